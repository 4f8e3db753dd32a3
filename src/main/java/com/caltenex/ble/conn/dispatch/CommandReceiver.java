/*
 * Reassembles notification frames from a BLE device into whole packets and routes each packet by
 * its command byte to a parser and the matching registered callback or listener.
 * onCharacteristicChanged is the entry point. Frames from the step and heart-rate characteristics
 * are handled at once, and every other frame goes through assemblePacket, which keeps the partial
 * packet in packetBuffer, expectedLength and receivedLength across calls. When a packet completes,
 * dispatchCommand reads the command at CMD_INDEX and hands the bytes after HEADER_LENGTH to that
 * command's case. Callbacks and listeners come in through the setters, and each case skips its
 * callback while it is null.
 */
package com.caltenex.ble.conn.dispatch;

import android.bluetooth.BluetoothGattCharacteristic;

import com.caltenex.ble.conn.command.AlarmClockCommand;
import com.caltenex.ble.conn.command.QuickViewCommand;
import com.caltenex.ble.conn.command.OtherMessageCommand;
import com.caltenex.ble.conn.command.SedentaryReminderCommand;
import com.caltenex.ble.conn.command.DeviceVersionCommand;
import com.caltenex.ble.conn.command.MetricSystemCommand;
import com.caltenex.ble.conn.command.DominantHandCommand;
import com.caltenex.ble.conn.command.LanguageCommand;
import com.caltenex.ble.conn.command.GoalStepCommand;
import com.caltenex.ble.conn.command.WatchFacesCommand;
import com.caltenex.ble.conn.command.TimeCommand;
import com.caltenex.ble.conn.bean.CRPAlarmClockInfo;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.callback.CRPDeviceAlarmClockCallback;
import com.caltenex.ble.conn.callback.CRPDeviceDominantHandCallback;
import com.caltenex.ble.conn.callback.CRPDeviceGoalStepCallback;
import com.caltenex.ble.conn.callback.CRPDeviceLanguageCallback;
import com.caltenex.ble.conn.callback.CRPDeviceMetricSystemCallback;
import com.caltenex.ble.conn.callback.CRPDeviceOtherMessageCallback;
import com.caltenex.ble.conn.callback.CRPDeviceQuickViewCallback;
import com.caltenex.ble.conn.callback.CRPDeviceSedentaryReminderCallback;
import com.caltenex.ble.conn.callback.CRPDeviceTimeSystemCallback;
import com.caltenex.ble.conn.callback.CRPDeviceVersionCallback;
import com.caltenex.ble.conn.callback.CRPDeviceWatchFacesCallback;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPMusicOperationListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.caltenex.ble.conn.parser.BloodPressureParser;
import com.caltenex.ble.conn.parser.HeartRateParser;
import com.caltenex.ble.conn.parser.SleepParser;
import com.caltenex.ble.conn.parser.StepParser;
import com.caltenex.ble.upgrade.ota.UpgradeResponse;
import com.caltenex.ble.upgrade.ota.UpgradeResponseHandler;
import com.caltenex.ble.util.BleLog;
import com.caltenex.ble.util.BleUuids;

import java.util.List;
import java.util.UUID;

/**
 * 命令接收器
 *
 */
public class CommandReceiver extends GattOperation {

    /**
     * 命令头长度
     */
    private static final int HEADER_LENGTH = 5;
    /**
     * 命令类型在 Value 的索引
     */
    private static final int CMD_INDEX = 4;

    /**
     * 标识是否需要拼包，需要则为 false
     */
    private boolean packetComplete = true;
    /**
     * 期望拼包数据的长度
     */
    private int expectedLength = 0;
    /**
     * 已接收数据的长度
     */
    private int receivedLength = 0;
    /**
     * 拼包缓存数组
     */
    private byte[] packetBuffer = null;
    /**
     * 步数包解析
     */
    private StepParser stepParser = new StepParser();
    /**
     * 睡眠包解析
     */
    private SleepParser sleepParser = new SleepParser();

    /**
     * Unlike the heart-rate parser, this parser is created here and always receives the
     * blood-pressure listener, even while that listener is null, so what happens without a
     * listener is up to parseBloodPressure.
     */
    private BloodPressureParser bloodPressureParser = new BloodPressureParser();

    /**
     * Callbacks for replies to watch-setting queries. Each stays null until its setter is called,
     * and while it is null its dispatch case still parses the payload but drops the result.
     */
    private CRPDeviceAlarmClockCallback alarmClockCallback;
    private CRPDeviceGoalStepCallback goalStepCallback;

    private CRPDeviceTimeSystemCallback timeSystemCallback;
    private CRPDeviceDominantHandCallback dominantHandCallback;
    private CRPDeviceQuickViewCallback quickViewCallback;
    private CRPDeviceWatchFacesCallback watchFacesCallback;
    private CRPDeviceMetricSystemCallback metricSystemCallback;
    private CRPDeviceLanguageCallback languageCallback;
    private CRPDeviceSedentaryReminderCallback sedentaryReminderCallback;
    private CRPDeviceOtherMessageCallback otherMessageCallback;
    private CRPDeviceVersionCallback deviceVersionCallback;

    /**
     * Listeners for pushed data. The step and sleep listeners also receive past-day records from
     * command 51, and the step listener is handed to StepParser for real-time step frames.
     */
    private CRPStepChangeListener stepChangeListener;
    private CRPSleepChangeListener sleepChangeListener;
    /**
     * Set only together with the heart-rate listener. While it is null, commands 52 and 53 deliver
     * nothing and real-time heart-rate frames report -1.
     */
    private HeartRateParser heartRateParser;
    private CRPHeartRateChangeListener heartRateChangeListener;
    private CRPMusicOperationListener musicOperationListener;
    private CRPBloodOxygenChangeListener bloodOxygenChangeListener;
    private CRPBloodPressureChangeListener bloodPressureChangeListener;


    /**
     * 根据命令值处理命令
     */
    private void dispatchCommand() {
        // packetBuffer is sized by the length byte of the packet's first frame, so a declared
        // length below 5, including 0, ends here with nothing dispatched.
        if (packetBuffer == null || packetBuffer.length < HEADER_LENGTH) {
            return;
        }

        byte cmd = packetBuffer[CMD_INDEX];
        // The payload is everything after the 5-byte header. For example, a 12-byte packet has cmd
        // at index 4 and a 7-byte value taken from indexes 5 to 11.
        byte[] value = new byte[packetBuffer.length - HEADER_LENGTH];
        System.arraycopy(packetBuffer, HEADER_LENGTH, value, 0, value.length);

        // The log prints the signed byte, so codes above 127 show as negative here.
        BleLog.d("cmd: " + cmd);
        // Masking with 0XFF turns the signed byte into 0 to 255, so codes from 128 to 255 match
        // positive case labels.
        switch (cmd & 0XFF) {
            // 软件信息响应
            case 46:
                byte deviceVersion = DeviceVersionCommand.parseDeviceVersion(value);
                if (deviceVersionCallback != null) {
                    deviceVersionCallback.onDeviceVersion(deviceVersion);
                }
                break;
            // 运动、睡眠数据 ------------------------------------------
            case 51:
                if (value != null && value.length > 0) {
                    // day is a signed byte, so raw values 0x80 to 0xFF also compare as 2 or
                    // less.
                    byte day = value[0];
                    // With a one-byte value, dayValue is empty and the chosen parser receives a
                    // zero-length array.
                    byte[] dayValue = new byte[value.length - 1];
                    System.arraycopy(value, 1, dayValue, 0, dayValue.length);

                    // A day of 2 or less goes to the step listener when one is set, any other day
                    // to the sleep listener.
                    if (day <= 2 && stepChangeListener != null) {
                        stepChangeListener.onPastStepChange(day, stepParser.parseStepInfo(dayValue));
                    } else if (day > 2 && sleepChangeListener != null) {
                        // A day of 2 or less with no step listener is dropped and never reaches
                        // this branch. The same parser handles real-time sleep in case 50 with
                        // false, while here it gets true for a past-day record.
                        sleepChangeListener.onPastSleepChange(day, sleepParser.parseSleepInfo(dayValue, true));
                    }
                }
                break;
            // 实时睡眠
            case 50:
                CRPSleepInfo sleepInfo = sleepParser.parseSleepInfo(value, false);
                if (sleepChangeListener != null) {
                    sleepChangeListener.onSleepChange(sleepInfo);
                }
                break;

            // 手表设置 ------------------------------------------
            // 闹钟
            case 33:
                List<CRPAlarmClockInfo> alarmClocks = AlarmClockCommand.parseAlarmClocks(value);
                if (alarmClockCallback != null) {
                    alarmClockCallback.onAlarmClock(alarmClocks);
                }
                break;
            // 久坐提醒
            case 45:
                boolean sedentaryReminder = SedentaryReminderCommand.parseSedentaryReminder(value);
                if (sedentaryReminderCallback != null) {
                    sedentaryReminderCallback.onSedentaryReminder(sedentaryReminder);
                }
                break;
            // 表盘类型
            case 41:
                int watchFaces = WatchFacesCommand.parseWatchFaces(value);
                if (watchFacesCallback != null) {
                    watchFacesCallback.onWatchFaces(watchFaces);
                }
                break;
            // 主手
            case 36:
                int dominantHand = DominantHandCommand.parseDominantHand(value);
                if (dominantHandCallback != null) {
                    dominantHandCallback.onDominantHand(dominantHand);
                }
                break;
            // 快捷显示
            case 40:
                boolean quickView = QuickViewCommand.parseQuickView(value);
                if (quickViewCallback != null) {
                    quickViewCallback.onQuickView(quickView);
                }
                break;
            // 目标步数
            case 38:
                int step = GoalStepCommand.parseGoalStep(value);
                if (goalStepCallback != null) {
                    goalStepCallback.onGoalStep(step);
                }
                break;
            // 公英制问题
            case 42:
                int metricSystem = MetricSystemCommand.parseMetricSystem(value);
                if (metricSystemCallback != null) {
                    metricSystemCallback.onMetricSystem(metricSystem);
                }
                break;
            // 时间制问题
            case 39:
                int timeSystem = TimeCommand.parseTimeSystem(value);
                if (timeSystemCallback != null) {
                    timeSystemCallback.onTimeSystem(timeSystem);
                }
                break;
            // 语言
            case 43:
                int language = LanguageCommand.parseLanguage(value);
                if (languageCallback != null) {
                    languageCallback.onDeviceLanguage(language);
                }
                break;
            // 其他消息
            case 44:
                boolean otherMessage = OtherMessageCommand.parseOtherMessage(value);
                if (otherMessageCallback != null) {
                    otherMessageCallback.onOtherMessage(otherMessage);
                }
                break;
            // 心率 --------------------------------------------------
            // 测量中
            case 104:
                // -1 stands for an empty payload. Otherwise the first byte is read unsigned, so
                // 0xB4 becomes 180 rather than -76.
                int heartRateValue = -1;
                if (value != null && value.length > 0) {
                    heartRateValue = value[0] & 0XFF;
                }
                if (heartRateChangeListener != null) {
                    heartRateChangeListener.onMeasuring(heartRateValue);
                }
                break;
            // 测量结果
            case 52:
                // Both a parser and a listener are needed: without a parser the result stays null,
                // and a null result from the parser is not passed on either.
                CRPHeartRateInfo realHeartRateInfo = null;
                if (heartRateParser != null) {
                    realHeartRateInfo = heartRateParser.parseMeasureResult(value);
                }

                if (heartRateChangeListener != null && realHeartRateInfo != null) {
                    heartRateChangeListener.onMeasureComplete(realHeartRateInfo);
                }
                break;
            // 24小时心率
            case 53:
                CRPHeartRateInfo pastHeartRateInfo = null;
                if (heartRateParser != null) {
                    // Follows the same rule as case 52, using the parser's 24-hour method.
                    pastHeartRateInfo = heartRateParser.parse24HourResult(value);
                }

                if (heartRateChangeListener != null && pastHeartRateInfo != null) {
                    heartRateChangeListener.on24HourMeasureResult(pastHeartRateInfo);
                }
                break;
            // 升级 ---------------------------------------------
            case 99:
                // Upgrade responses always go to the shared UpgradeResponseHandler singleton,
                // whatever listeners are set here, even when the payload is empty.
                UpgradeResponse response = new UpgradeResponse(value);
                UpgradeResponseHandler.getInstance().handle(response);
                break;
            // 血氧 ---------------------------------------------
            case 107:
                if (bloodOxygenChangeListener != null && value != null && value.length != 0) {
                    // Only the first payload byte is passed, and it stays signed, so a raw value
                    // above 127 arrives negative.
                    bloodOxygenChangeListener.onBloodOxygenChange(value[0]);
                }
                break;
            // 血压---------------------------------------------
            case 105:
                bloodPressureParser.parseBloodPressure(value, bloodPressureChangeListener);
                break;
            // 音乐控制 ------------------------------------------
            case 103:
                if (value != null && value.length > 0 && musicOperationListener != null) {
                    // Only the first payload byte is used, and any further bytes are ignored.
                    musicOperationListener.onMusicOperationChange(value[0]);
                }
                break;
            default:
                // Unknown commands are only logged, and the packet is discarded.
                BleLog.d("default cmd: " + cmd);
                break;
        }
    }

    /**
     * 处理实时测量中的心率值
     *
     * @param value
     */
    private void handleMeasuring(byte[] value) {
        // Heart-rate characteristic frames arrive unassembled, and parseMeasuring works on the raw
        // frame. The listener is still called while no parser is set, and it then receives -1.
        int heartRateValue = -1;
        if (heartRateParser != null) {
            heartRateValue = heartRateParser.parseMeasuring(value);
        }
        if (heartRateChangeListener != null) {
            heartRateChangeListener.onMeasuring(heartRateValue);
        }
    }

    /**
     * 拼包
     *
     * @param value
     * @return
     */
    private boolean assemblePacket(byte[] value) {
        // 每取完一段数据后紧接着开始下一段数据的拼包
        if (packetComplete && value.length > 3 && ((value[0] & 0XFF) == 0XFE)) {
            // The fourth byte gives the whole packet length, header included, read unsigned, so up
            // to 255 bytes. For example, FE ?? ?? 0C starts a 12-byte packet. A new packet starts
            // only while none is pending. During a pending packet, even a frame starting with 0xFE
            // is appended as continuation data.
            expectedLength = value[3] & 0XFF;
            packetBuffer = new byte[expectedLength];
            packetComplete = false;
            receivedLength = 0;
        } else if (packetComplete) {
            // A frame that starts no packet while none is pending is dropped.
            return false;
        }

        // Frames are copied whole, header included, starting at buffer index receivedLength. For
        // example, with expectedLength 30, frames of 20 and 20 bytes copy 20 and then 10, and the
        // last 10 bytes of the second frame are dropped.
        if (packetBuffer != null && receivedLength < expectedLength) {
            int copyLength = Math.min(value.length, expectedLength - receivedLength);
            System.arraycopy(value, 0, packetBuffer, receivedLength, copyLength);
            receivedLength += copyLength;
            // The surplus bytes of an overrunning frame are discarded and never kept as the start
            // of a next packet.
            if (copyLength < value.length) {
                receivedLength = expectedLength;
            }
        }

        // A declared length of 0 also completes here, on its starting frame, with nothing copied.
        if (receivedLength >= expectedLength) {
            packetComplete = true;
        }

        // True once this frame has finished a packet; the caller then dispatches it.
        return packetComplete;
    }

    public CommandReceiver() {
        super();
    }

    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        // A null value is ignored and leaves any pending packet as it is.
        byte[] value = characteristic.getValue();
        if (value == null) {
            return;
        }
        // Step and heart-rate frames never touch the assembly fields, so they can arrive between
        // the frames of a pending multi-frame packet without affecting it.
        UUID characteristicUuid = characteristic.getUuid();

        // Receive real time step data.
        if (BleUuids.STEP_CHARACTERISTIC_UUID.equals(characteristicUuid)) {
            // Real-time step frames go to StepParser together with the listener, which may still
            // be null.
            stepParser.parseStepChange(value, stepChangeListener);
        } else if (BleUuids.HEART_RATE_CHARACTERISTIC_UUID.equals(characteristicUuid)) {
            handleMeasuring(value);
        } else if (assemblePacket(value)) {
            // If complete data packet did obtain from the ble device, it will be dispatched.
            dispatchCommand();
        }
    }

    public void setAlarmClockCallback(CRPDeviceAlarmClockCallback alarmClockCallback) {
        this.alarmClockCallback = alarmClockCallback;
    }

    public void setDominantHandCallback(CRPDeviceDominantHandCallback dominantHandCallback) {
        this.dominantHandCallback = dominantHandCallback;
    }

    public void setGoalStepCallback(CRPDeviceGoalStepCallback goalStepCallback) {
        this.goalStepCallback = goalStepCallback;
    }

    public void setLanguageCallback(CRPDeviceLanguageCallback languageCallback) {
        this.languageCallback = languageCallback;
    }

    public void setMetricSystemCallback(CRPDeviceMetricSystemCallback metricSystemCallback) {
        this.metricSystemCallback = metricSystemCallback;
    }

    public void setOtherMessageCallback(CRPDeviceOtherMessageCallback otherMessageCallback) {
        this.otherMessageCallback = otherMessageCallback;
    }

    public void setQuickViewCallback(CRPDeviceQuickViewCallback quickViewCallback) {
        this.quickViewCallback = quickViewCallback;
    }

    public void setSedentaryReminderCallback(CRPDeviceSedentaryReminderCallback sedentaryReminderCallback) {
        this.sedentaryReminderCallback = sedentaryReminderCallback;
    }

    public void setTimeSystemCallback(CRPDeviceTimeSystemCallback timeSystemCallback) {
        this.timeSystemCallback = timeSystemCallback;
    }

    public void setDeviceVersionCallback(CRPDeviceVersionCallback deviceVersionCallback) {
        this.deviceVersionCallback = deviceVersionCallback;
    }

    public void setWatchFacesCallback(CRPDeviceWatchFacesCallback watchFacesCallback) {
        this.watchFacesCallback = watchFacesCallback;
    }

    public void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener bloodOxygenChangeListener) {
        this.bloodOxygenChangeListener = bloodOxygenChangeListener;
    }

    public void setBloodPressureChangeListener(CRPBloodPressureChangeListener bloodPressureChangeListener) {
        this.bloodPressureChangeListener = bloodPressureChangeListener;
    }

    /**
     * The listener and parser are replaced together. Passing a null parser stops measure results
     * even though the listener stays set.
     */
    public void setHeartRateChangeListener(CRPHeartRateChangeListener heartRateChangeListener, HeartRateParser heartRateParser) {
        this.heartRateChangeListener = heartRateChangeListener;
        this.heartRateParser = heartRateParser;
    }

    public void setMusicOperationListener(CRPMusicOperationListener musicOperationListener) {
        this.musicOperationListener = musicOperationListener;
    }

    public void setSleepChangeListener(CRPSleepChangeListener sleepChangeListener) {
        this.sleepChangeListener = sleepChangeListener;
    }

    public void setStepChangeListener(CRPStepChangeListener stepChangeListener) {
        this.stepChangeListener = stepChangeListener;
    }
}
