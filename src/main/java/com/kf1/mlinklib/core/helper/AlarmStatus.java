/*
 * Holds an alarm device's status fields and fills them from key-typed endpoint values. The
 * setStatus chain inherited from BaseStatus ends in setValue here, where each key type writes one
 * field. The packed key type 10 value splits into four byte fields. Because the packed bytes only
 * fill fields still at 0xFF, a separate key type 21, 22 or 23 value wins in either arrival order,
 * unless that value is itself 255. Unrecognised key types are ignored.
 */
package com.kf1.mlinklib.core.helper;

import com.kf1.mlinklib.core.entities.EndpointStatus;
import com.kf1.mlinklib.core.enums.DevStatus;

import java.util.List;

public final class AlarmStatus extends BaseStatus {

    private int devStatus;
    private int powerStatus;
    private int tamperAlarm;
    private int faultCode;
    private int alertStatus;
    private int alarmStatus;
    private int alertMode;
    private int alarmDelay;

    /**
     * Power, tamper and fault start at 0xFF, which setValue treats as unset. The other numeric
     * fields start at -1, and the device status starts as online.
     */
    public AlarmStatus() {
        this.devStatus    = DevStatus.ONLINE.value();
        this.powerStatus  = 0xFF;
        this.tamperAlarm  = 0xFF;
        this.faultCode    = 0xFF;
        this.alertStatus  = -1;
        this.alarmStatus  = -1;
        this.alertMode    = -1;
        this.alarmDelay   = -1;
    }

    /**
     * These overrides only narrow the return type so chained calls keep AlarmStatus; the cast
     * holds because the base methods return this.
     */
    @Override
    public AlarmStatus setStatus(EndpointStatus item) {
        return (AlarmStatus)super.setStatus(item);
    }

    @Override
    public AlarmStatus setStatus(List<EndpointStatus> items) {
        return (AlarmStatus)super.setStatus(items);
    }

    @Override
    public AlarmStatus setStatus(String arguments) {
        return (AlarmStatus)super.setStatus(arguments);
    }

    public int getDeviceStatus() {
        return this.devStatus;
    }

    public int getPowerStatus() {
        return this.powerStatus;
    }

    public int getTamperAlarm() {
        return this.tamperAlarm;
    }

    public int getFaultCode() {
        return this.faultCode;
    }

    public int getAlertStatus() {
        return this.alertStatus;
    }

    public int getAlarmStatus() {
        return this.alarmStatus;
    }

    public int getAlertMode() {
        return this.alertMode;
    }

    public int getAlarmDelay() {
        return this.alarmDelay;
    }

    @Override
    void setValue(int keyType, String key, String value) {
        // Example: value "16909060" is 0x01020304, giving devStatus 4 and, where still 0xFF, power
        // 3, tamper 2 and fault 1.
        if (keyType == 10) {
            // packed value: byte 0 is the device status; bytes 1-3 only fill power, tamper and fault while still unset
            long devStatus = Long.valueOf(value);
            this.devStatus    = (int)((devStatus >> 0 ) & 0xFF);
            this.powerStatus  = this.powerStatus == 0xFF ? (int)((devStatus >> 8 ) & 0xFF) : this.powerStatus;
            this.tamperAlarm  = this.tamperAlarm == 0xFF ? (int)((devStatus >> 16) & 0xFF) : this.tamperAlarm;
            this.faultCode    = this.faultCode == 0xFF ? (int)((devStatus >> 24) & 0xFF) : this.faultCode;
        }
        else if (keyType == 21) {
            // Integer.valueOf throws on non-numeric text. A later entry of the same key type
            // overwrites this one.
            this.powerStatus = Integer.valueOf(value);
        }
        else if (keyType == 22) {
            this.tamperAlarm = Integer.valueOf(value);
        }
        else if (keyType == 23) {
            this.faultCode = Integer.valueOf(value);
        }
        else if (keyType == 11) {
            this.alertStatus = Integer.valueOf(value);
        }
        else if (keyType == 20) {
            this.alarmStatus = Integer.valueOf(value);
        }
        else if (keyType == 30) {
            this.alertMode = Integer.valueOf(value);
        }
        else if (keyType == 31) {
            this.alarmDelay = Integer.valueOf(value);
        }
    }
}
