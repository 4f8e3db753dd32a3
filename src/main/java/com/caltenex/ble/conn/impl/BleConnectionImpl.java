/*
 * Turns each CRPBleConnection call into a byte packet from a command class (PacketBuilder directly
 * for findDevice) and hands it to the PacketSender for sending. Queries that take a callback,
 * except battery and firmware version, first store the callback on the CommandReceiver taken from
 * the ConnectionContext and then send the query packet. Battery, firmware-version and step
 * requests go to the DeviceInfoReader, also from the context, and send nothing through
 * commandSender here. Listener setters forward to the receiver (and to the reader for steps),
 * connection state is read from the context, and firmware upgrades run through a FirmwareUpgrader
 * created on first use.
 */
package com.caltenex.ble.conn.impl;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.command.AlarmClockCommand;
import com.caltenex.ble.conn.command.DeviceVersionCommand;
import com.caltenex.ble.conn.command.DominantHandCommand;
import com.caltenex.ble.conn.command.GoalStepCommand;
import com.caltenex.ble.conn.command.HeartRateCommand;
import com.caltenex.ble.conn.command.LanguageCommand;
import com.caltenex.ble.conn.command.BloodPressureCommand;
import com.caltenex.ble.conn.command.BloodOxygenCommand;
import com.caltenex.ble.conn.command.TextCommand;
import com.caltenex.ble.conn.command.MetricSystemCommand;
import com.caltenex.ble.conn.command.OtherMessageCommand;
import com.caltenex.ble.conn.command.QuickViewCommand;
import com.caltenex.ble.conn.command.SedentaryReminderCommand;
import com.caltenex.ble.conn.command.SleepCommand;
import com.caltenex.ble.conn.command.PastStepCommand;
import com.caltenex.ble.conn.command.TimeCommand;
import com.caltenex.ble.conn.command.UserInfoCommand;
import com.caltenex.ble.conn.command.WatchFacesCommand;
import com.caltenex.ble.conn.command.WeatherCommand;
import com.caltenex.ble.conn.command.PacketBuilder;
import com.caltenex.ble.conn.bean.CRPAlarmClockInfo;
import com.caltenex.ble.conn.bean.CRPFutureWeatherInfo;
import com.caltenex.ble.conn.bean.CRPTodayWeatherInfo;
import com.caltenex.ble.conn.bean.CRPUserInfo;
import com.caltenex.ble.conn.callback.CRPDeviceAlarmClockCallback;
import com.caltenex.ble.conn.callback.CRPDeviceBatteryCallback;
import com.caltenex.ble.conn.callback.CRPDeviceDominantHandCallback;
import com.caltenex.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPDeviceGoalStepCallback;
import com.caltenex.ble.conn.callback.CRPDeviceLanguageCallback;
import com.caltenex.ble.conn.callback.CRPDeviceMetricSystemCallback;
import com.caltenex.ble.conn.callback.CRPDeviceOtherMessageCallback;
import com.caltenex.ble.conn.callback.CRPDeviceQuickViewCallback;
import com.caltenex.ble.conn.callback.CRPDeviceSedentaryReminderCallback;
import com.caltenex.ble.conn.callback.CRPDeviceTimeSystemCallback;
import com.caltenex.ble.conn.callback.CRPDeviceVersionCallback;
import com.caltenex.ble.conn.callback.CRPDeviceWatchFacesCallback;
import com.caltenex.ble.conn.dispatch.CommandReceiver;
import com.caltenex.ble.conn.dispatch.DeviceInfoReader;
import com.caltenex.ble.conn.dispatch.PacketSender;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPMusicOperationListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.caltenex.ble.conn.parser.HeartRateParser;
import com.caltenex.ble.conn.registry.InfoReaderRegistry;
import com.caltenex.ble.upgrade.FirmwareUpgrader;

public class BleConnectionImpl implements CRPBleConnection {

    /**
     * Not taken from connectionContext; it is whatever PacketSender.getInstance() returns, and
     * every packet built in this class goes out through it.
     */
    private PacketSender commandSender;
    /**
     * Serves the battery and firmware-version callbacks, step requests and the step listener; none
     * of those calls build or send a packet from this class.
     */
    private DeviceInfoReader deviceInfoReader;
    /**
     * Holds the reply callbacks that the query methods register before sending, and the change
     * listeners set near the end of this class.
     */
    private CommandReceiver commandReceiver;
    /**
     * Null until the first startFirmwareUpgrade or abortFirmwareUpgrade call; ensureUpgrader
     * creates it then, and the same object is reused for the life of this connection.
     */
    private FirmwareUpgrader firmwareUpgrader;
    /**
     * Supplies the reader, the receiver and the connection state; GattConnector passes this same
     * object to connectGatt as the GATT callback.
     */
    private ConnectionContext connectionContext;

    public BleConnectionImpl(ConnectionContext connectionContext) {
        this.commandSender = PacketSender.getInstance();
        this.connectionContext = connectionContext;
        this.deviceInfoReader = this.connectionContext.getDeviceInfoReader();
        this.commandReceiver = this.connectionContext.getCommandReceiver();

        // The reader must be fetched from the context before this line, because the registry is
        // given the field's value; a registration happens on every construction.
        InfoReaderRegistry.register(deviceInfoReader);
    }

    @Override
    public void queryDeviceBattery(CRPDeviceBatteryCallback callback) {
        // Only stores the callback; no packet is sent from here, so whether and when it is called
        // depends on deviceInfoReader.
        deviceInfoReader.setBatteryCallback(callback);
    }

    @Override
    public void syncTime() {
        // TimeCommand builds the whole packet itself; no field of this object goes into it.
        byte[] transferData = TimeCommand.buildSyncTime();
        commandSender.send(transferData);
    }

    @Override
    public void syncStep() {
        // Step sync goes through deviceInfoReader rather than a packet built here.
        deviceInfoReader.requestStep();
    }

    @Override
    public void syncSleep() {
        byte[] transferData = SleepCommand.querySleep();
        commandSender.send(transferData);
    }

    @Override
    public void syncPastSleep(byte day) {
        // day is forwarded unchanged as a byte; no range is checked in this class, so any limit is
        // up to SleepCommand.
        byte[] transferData = SleepCommand.buildPastSleep(day);
        commandSender.send(transferData);
    }

    @Override
    public void queryDominantHand(CRPDeviceDominantHandCallback callback) {
        // The callback is stored before the query goes out, so commandReceiver already holds it
        // when the reply is handled; the other callback queries below use the same set-then-send
        // order.
        commandReceiver.setDominantHandCallback(callback);
        byte[] transferData = DominantHandCommand.queryDominantHand();
        commandSender.send(transferData);
    }

    @Override
    public void sendDominantHand(byte dominantHand) {
        // Setters like this one register no callback, so the caller gets no reply through this
        // class; use the matching query method to read the value back.
        byte[] transferData = DominantHandCommand.buildDominantHand(dominantHand);
        commandSender.send(transferData);
    }

    @Override
    public void queryWatchFaces(CRPDeviceWatchFacesCallback callback) {
        commandReceiver.setWatchFacesCallback(callback);
        byte[] transferData = WatchFacesCommand.queryWatchFaces();
        commandSender.send(transferData);
    }

    @Override
    public void sendWatchFaces(byte watchFaces) {
        byte[] transferData = WatchFacesCommand.buildWatchFaces(watchFaces);
        commandSender.send(transferData);
    }

    @Override
    public void queryTimeSystem(CRPDeviceTimeSystemCallback callback) {
        commandReceiver.setTimeSystemCallback(callback);
        byte[] transferData = TimeCommand.queryTimeSystem();
        commandSender.send(transferData);
    }

    @Override
    public void sendTimeSystem(byte timeSystem) {
        byte[] transferData = TimeCommand.buildTimeSystem(timeSystem);
        commandSender.send(transferData);
    }

    @Override
    public void queryMetricSystem(CRPDeviceMetricSystemCallback callback) {
        commandReceiver.setMetricSystemCallback(callback);
        byte[] transferData = MetricSystemCommand.queryMetricSystem();
        commandSender.send(transferData);
    }

    @Override
    public void sendMetricSystem(byte metricSystem) {
        byte[] transferData = MetricSystemCommand.buildMetricSystem(metricSystem);
        commandSender.send(transferData);
    }

    @Override
    public void queryDeviceLanguage(CRPDeviceLanguageCallback callback) {
        commandReceiver.setLanguageCallback(callback);
        byte[] transferData = LanguageCommand.queryLanguage();
        commandSender.send(transferData);
    }

    @Override
    public void sendDeviceLanguage(byte language) {
        byte[] transferData = LanguageCommand.buildLanguage(language);
        commandSender.send(transferData);
    }

    @Override
    public void queryDeviceVersion(CRPDeviceVersionCallback callback) {
        commandReceiver.setDeviceVersionCallback(callback);
        byte[] transferData = DeviceVersionCommand.queryDeviceVersion();
        commandSender.send(transferData);
    }

    @Override
    public void sendDeviceVersion(byte version) {
        byte[] transferData = DeviceVersionCommand.buildDeviceVersion(version);
        commandSender.send(transferData);
    }

    @Override
    public void queryFirmwareVersion(CRPDeviceFirmwareVersionCallback callback) {
        // Like queryDeviceBattery, this only hands the callback to deviceInfoReader and sends
        // nothing itself.
        deviceInfoReader.setFirmwareVersionCallback(callback);
    }

    @Override
    public void queryGoalStep(CRPDeviceGoalStepCallback callback) {
        commandReceiver.setGoalStepCallback(callback);
        byte[] transferData = GoalStepCommand.queryGoalStep();
        commandSender.send(transferData);
    }

    /**
     * Same pattern as the other queries: the callback is registered on commandReceiver first, then
     * the query packet is sent.
     */
    @Override
    public void sendGoalSteps(int goalSteps) {
        // goalSteps is passed on as an int with no range check in this class; any limit is up to
        // GoalStepCommand.
        byte[] transferData = GoalStepCommand.buildGoalStep(goalSteps);
        commandSender.send(transferData);
    }

    @Override
    public void queryQuickView(CRPDeviceQuickViewCallback callback) {
        commandReceiver.setQuickViewCallback(callback);
        byte[] transferData = QuickViewCommand.queryQuickView();
        commandSender.send(transferData);
    }

    @Override
    public void sendQuickView(boolean isOpen) {
        byte[] transferData = QuickViewCommand.buildQuickView(isOpen);
        commandSender.send(transferData);
    }

    @Override
    public void queryOtherMessageState(CRPDeviceOtherMessageCallback callback) {
        commandReceiver.setOtherMessageCallback(callback);
        byte[] transferData = OtherMessageCommand.queryOtherMessage();
        commandSender.send(transferData);
    }

    @Override
    public void sendOtherMessageState(boolean isOpen) {
        byte[] transferData = OtherMessageCommand.buildOtherMessage(isOpen);
        commandSender.send(transferData);
    }

    @Override
    public void querySedentaryReminder(CRPDeviceSedentaryReminderCallback callback) {
        commandReceiver.setSedentaryReminderCallback(callback);
        byte[] transferData = SedentaryReminderCommand.querySedentaryReminder();
        commandSender.send(transferData);
    }

    @Override
    public void sendSedentaryReminder(boolean isOpen) {
        byte[] transferData = SedentaryReminderCommand.buildSedentaryReminder(isOpen);
        commandSender.send(transferData);
    }

    @Override
    public void startMeasureBloodOxygen() {
        setBloodOxygenMeasure(true);
    }

    @Override
    public void stopMeasureBloodOxygen() {
        setBloodOxygenMeasure(false);
    }

    @Override
    public void startMeasureBloodPressure() {
        // Unlike blood oxygen, which uses one builder with a flag, blood pressure has separate
        // start and stop builders.
        byte[] transferData = BloodPressureCommand.buildStartMeasure();
        commandSender.send(transferData);
    }

    @Override
    public void stopMeasureBloodPressure() {
        byte[] transferData = BloodPressureCommand.buildStopMeasure();
        commandSender.send(transferData);
    }

    /**
     * Both blood oxygen calls route here and differ only in the flag passed to
     * buildMeasure.
     */
    private void setBloodOxygenMeasure(boolean isMeasure) {
        byte[] transferData = BloodOxygenCommand.buildMeasure(isMeasure);
        commandSender.send(transferData);
    }

    @Override
    public void startMeasureDynamicRate() {
        // true here and false in stopMeasureDynamicRate select start or stop through the same
        // builder.
        byte[] transferData = HeartRateCommand.buildDynamicRateMeasure(true);
        commandSender.send(transferData);
    }

    @Override
    public void stopMeasureDynamicRate() {
        byte[] transferData = HeartRateCommand.buildDynamicRateMeasure(false);
        commandSender.send(transferData);
    }

    @Override
    public void queryLastDynamicRate() {
        byte[] transferData = HeartRateCommand.queryLastDynamicRate();
        commandSender.send(transferData);
    }

    @Override
    public void open24HourHeartRate(int timeInterval) {
        // Only a positive interval is forwarded; zero or a negative value is dropped silently and
        // nothing is sent, e.g. open24HourHeartRate(0) does nothing.
        if (timeInterval > 0) {
            byte[] transferData = HeartRateCommand.build24HourHeartRate(timeInterval);
            commandSender.send(transferData);
        }
    }

    @Override
    public void close24HourHeartRate() {
        // -1 is passed straight to the builder, a value open24HourHeartRate would never forward
        // because it sends only positive intervals.
        byte[] transferData = HeartRateCommand.build24HourHeartRate(-1);
        commandSender.send(transferData);
    }

    @Override
    public void queryTodayHeartRate() {
        // The byte argument is fixed at 0 here and at 4 in queryPastHeartRate; callers cannot
        // choose any other value through this class.
        byte[] transferData = HeartRateCommand.queryHeartRate((byte) 0);
        commandSender.send(transferData);
    }

    @Override
    public void queryPastHeartRate() {
        byte[] transferData = HeartRateCommand.queryHeartRate((byte) 4);
        commandSender.send(transferData);
    }

    @Override
    public void findDevice() {
        // The packet is built directly with PacketBuilder, with 0x61 and a null second argument,
        // instead of through a command class as elsewhere in this class.
        byte[] transferData = PacketBuilder.buildPacket(0x61, null);
        commandSender.send(transferData);
    }

    @Override
    public void syncPastStep(byte day) {
        // day is forwarded unchanged; any range limit is up to PastStepCommand.
        byte[] transferData = PastStepCommand.buildPastStep(day);
        commandSender.send(transferData);
    }

    @Override
    public void queryAllAlarmClock(CRPDeviceAlarmClockCallback callback) {
        commandReceiver.setAlarmClockCallback(callback);
        // The callback is set before the query so it is in place for the reply.
        byte[] transferData = AlarmClockCommand.queryAlarmClocks();
        commandSender.send(transferData);
    }

    @Override
    public void sendAlarmClock(CRPAlarmClockInfo alarmClockInfo) {
        // alarmClockInfo goes to the builder as given; no null check is made here.
        byte[] transferData = AlarmClockCommand.buildAlarmClock(alarmClockInfo);
        commandSender.send(transferData);
    }

    @Override
    public void sendUserInfo(CRPUserInfo userInfo) {
        byte[] transferData = UserInfoCommand.buildUserInfo(userInfo);
        commandSender.send(transferData);
    }

    @Override
    public void sendMessage(String message, byte sensorId) {
        // message and sensorId go straight to TextCommand.encodeText with no null or length check
        // in this class.
        byte[] transferData = TextCommand.encodeText(message, sensorId);
        commandSender.send(transferData);
    }

    @Override
    public void sendTodayWeather(CRPTodayWeatherInfo todayWeatherInfo) {
        byte[] transferData = WeatherCommand.buildTodayWeather(todayWeatherInfo);
        commandSender.send(transferData);
    }

    @Override
    public void sendFutureWeather(CRPFutureWeatherInfo futureWeatherInfo) {
        byte[] transferData = WeatherCommand.buildFutureWeather(futureWeatherInfo);
        commandSender.send(transferData);
    }

    @Override
    public void startFirmwareUpgrade(CRPBleFirmwareUpgradeListener bleFirmwareUpgradeListener) {
        // Creates the upgrader on first use so firmwareUpgrader is non-null before start is
        // called.
        ensureUpgrader();
        firmwareUpgrader.start(bleFirmwareUpgradeListener);
    }

    @Override
    public void abortFirmwareUpgrade() {
        // Aborting before any start still creates a new upgrader and calls abort on that fresh
        // object.
        ensureUpgrader();
        firmwareUpgrader.abort();
    }

    private void ensureUpgrader() {
        // The first call creates the upgrader; later calls find it set and reuse it.
        if (firmwareUpgrader == null) {
            firmwareUpgrader = new FirmwareUpgrader();
        }
    }

    @Override
    public int getConnectionState() {
        // Read from connectionContext, not from the system BluetoothManager as
        // BleDeviceImpl.isConnected does, so the two can be checked independently.
        return connectionContext.getConnectionState();
    }

    @Override
    public void setConnectionStateListener(CRPBleConnectionStateListener connectionStateListener) {
        connectionContext.setConnectionStateListener(connectionStateListener);
    }

    @Override
    public void setStepChangeListener(CRPStepChangeListener stepChangeListener) {
        // Both the receiver and the reader get the same listener, so either one can notify it;
        // setting a listener on only one of them would leave the other holding the old one.
        commandReceiver.setStepChangeListener(stepChangeListener);
        deviceInfoReader.setStepChangeListener(stepChangeListener);
    }

    @Override
    public void setSleepChangeListener(CRPSleepChangeListener sleepChangeListener) {
        // Only commandReceiver gets the sleep listener; deviceInfoReader is not involved here.
        commandReceiver.setSleepChangeListener(sleepChangeListener);
    }

    @Override
    public void setHeartRateChangeListener(CRPHeartRateChangeListener heartRateChangeListener) {
        // A new parser is made on every call and handed over with the listener, so setting a new
        // listener also replaces the parser.
        HeartRateParser heartRateParser = new HeartRateParser();
        commandReceiver.setHeartRateChangeListener(heartRateChangeListener, heartRateParser);
    }

    @Override
    public void setBloodPressureChangeListener(CRPBloodPressureChangeListener
                                                       bloodPressureChangeListener) {
        commandReceiver.setBloodPressureChangeListener(bloodPressureChangeListener);
    }

    @Override
    public void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener
                                                     bloodOxygenChangeListener) {
        commandReceiver.setBloodOxygenChangeListener(bloodOxygenChangeListener);
    }

    @Override
    public void setMusicOperationListener(CRPMusicOperationListener musicOperationListener) {
        commandReceiver.setMusicOperationListener(musicOperationListener);
    }
}
