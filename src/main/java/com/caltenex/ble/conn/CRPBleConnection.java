/*
 * Contract for talking to one band. Query methods return nothing and hand the answer to the
 * callback passed in, send methods carry one setting value, and sync methods ask the band for
 * data. Start/stop pairs bracket a measurement, and the listeners set at the end receive pushed
 * data. Callers get an instance from CRPBleDevice.connect or BleConnector.connect.
 */
package com.caltenex.ble.conn;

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
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPMusicOperationListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;

/**
 * What a caller can ask of a connected band. Queries answer through their callback once the band
 * replies; commands given before the connection is ready wait for it.
 */
public interface CRPBleConnection {

    void queryDeviceBattery(CRPDeviceBatteryCallback callback);

    void syncTime();

    /**
     * Sync, measure and heart-rate methods take no callback, so what they bring back can only
     * arrive through the change listeners set at the end.
     */
    void syncStep();

    void syncSleep();

    /**
     * day is a byte, so a value above 127 must be cast by the caller and arrives negative.
     */
    void syncPastSleep(byte day);

    void queryDominantHand(CRPDeviceDominantHandCallback callback);

    /**
     * The setting goes out as a byte, but the query answers with an int, where -1 stands for an
     * empty reply.
     */
    void sendDominantHand(byte dominantHand);

    void queryWatchFaces(CRPDeviceWatchFacesCallback callback);

    void sendWatchFaces(byte watchFaces);

    void queryTimeSystem(CRPDeviceTimeSystemCallback callback);

    void sendTimeSystem(byte timeSystem);

    void queryMetricSystem(CRPDeviceMetricSystemCallback callback);

    void sendMetricSystem(byte metricSystem);

    void queryDeviceLanguage(CRPDeviceLanguageCallback callback);

    void sendDeviceLanguage(byte language);

    void queryDeviceVersion(CRPDeviceVersionCallback callback);

    void sendDeviceVersion(byte version);

    void queryFirmwareVersion(CRPDeviceFirmwareVersionCallback callback);

    void queryGoalStep(CRPDeviceGoalStepCallback callback);

    /**
     * The only setting taken as an int rather than a byte or boolean, so a goal such as 10000
     * needs no cast.
     */
    void sendGoalSteps(int goalSteps);

    void queryQuickView(CRPDeviceQuickViewCallback callback);

    /**
     * The on/off settings take a boolean, and their queries answer with a boolean that has no
     * separate value for an empty reply.
     */
    void sendQuickView(boolean isOpen);

    void queryOtherMessageState(CRPDeviceOtherMessageCallback callback);

    void sendOtherMessageState(boolean isOpen);

    void querySedentaryReminder(CRPDeviceSedentaryReminderCallback callback);

    void sendSedentaryReminder(boolean isOpen);

    /**
     * Each start has a matching stop; a stop carries no state of its own and can be called without
     * a prior start.
     */
    void startMeasureBloodOxygen();

    void stopMeasureBloodOxygen();

    void startMeasureBloodPressure();

    void stopMeasureBloodPressure();

    void startMeasureDynamicRate();

    void stopMeasureDynamicRate();

    void queryLastDynamicRate();

    /**
     * timeInterval is an int here; close24HourHeartRate undoes it.
     */
    void open24HourHeartRate(int timeInterval);

    void close24HourHeartRate();

    void queryTodayHeartRate();

    void queryPastHeartRate();

    void findDevice();

    void syncPastStep(byte day);

    /**
     * The callback may receive null instead of an empty list, so check before iterating.
     */
    void queryAllAlarmClock(CRPDeviceAlarmClockCallback callback);

    /**
     * Sends one alarm at a time; its id tells it apart from the band's other alarms.
     */
    void sendAlarmClock(CRPAlarmClockInfo alarmClockInfo);

    void sendUserInfo(CRPUserInfo userInfo);

    /**
     * The text goes with a sensorId byte that is passed as given.
     */
    void sendMessage(String message, byte sensorId);

    void sendTodayWeather(CRPTodayWeatherInfo todayWeatherInfo);

    void sendFutureWeather(CRPFutureWeatherInfo futureWeatherInfo);

    /**
     * abortFirmwareUpgrade ends an upgrade started here; progress and the outcome go to the
     * listener passed in.
     */
    void startFirmwareUpgrade(CRPBleFirmwareUpgradeListener bleFirmwareUpgradeListener);

    void abortFirmwareUpgrade();

    /**
     * An int state, not an enum; ConnectionContext reports it with the STATE_ constants of
     * CRPBleConnectionStateListener.
     */
    int getConnectionState();

    void setConnectionStateListener(CRPBleConnectionStateListener connectionStateListener);

    void setStepChangeListener(CRPStepChangeListener stepChangeListener);

    void setSleepChangeListener(CRPSleepChangeListener sleepChangeListener);

    void setHeartRateChangeListener(CRPHeartRateChangeListener heartRateChangeListener);

    void setBloodPressureChangeListener(CRPBloodPressureChangeListener bloodPressureChangeListener);

    void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener bloodOxygenChangeListener);

    void setMusicOperationListener(CRPMusicOperationListener musicOperationListener);
}
