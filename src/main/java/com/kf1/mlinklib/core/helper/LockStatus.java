/*
 * Decodes a lock status from either "HEX:" followed by exactly four hex digits, or a decimal
 * integer. Both forms yield a device status byte and five flags taken from bits 0 to 4 of a second
 * byte. The two forms place these bytes in opposite order.
 */
package com.kf1.mlinklib.core.helper;

import com.kf1.mlinklib.utils.LogUtils;

public class LockStatus {

    private int     devStatus;
    private boolean lockOut;
    private boolean lowVoltage;
    private boolean tamperAlarm;
    private boolean lockFault;
    private boolean doorOpen;

    public LockStatus() {


    }

    public int getDevStatus() {return this.devStatus;}

    public boolean isLockOut() {
        return this.lockOut;
    }

    public boolean isLowVoltage() {
        return this.lowVoltage;
    }

    public boolean isTamperAlarm() {
        return this.tamperAlarm;
    }

    public boolean isLockFault() {
        return this.lockFault;
    }

    public boolean isDoorOpen() {
        return this.doorOpen;
    }

    public static LockStatus parse(String arguments) {
        LockStatus ls;
        // In hex form the first pair is the device status and the second holds the flags.
        // "HEX:0105" gives devStatus 1 and bits 0 and 2, so lockOut and tamperAlarm are set.
        boolean isHexValue = arguments.startsWith("HEX:");
        if (isHexValue) {
            String content = arguments.replace("HEX:", "");
            // A wrong length is logged and returns null. Non-hex digits instead throw
            // NumberFormatException, which is not caught.
            if (content.length() != 4) {
                LogUtils.d("IllegalArgument: LockStatus.parse({})", arguments);
                return null;
            }
            int v1 = Integer.valueOf(content.substring(0, 2), 16);
            int v2 = Integer.valueOf(content.substring(2, 4), 16);
            ls = new LockStatus();
            ls.devStatus = v1;
            ls.lockOut = (v2 & 1) == 1;
            ls.lowVoltage = ((v2 >> 1) & 1) == 1;
            ls.tamperAlarm = ((v2 >> 2) & 1) == 1;
            ls.lockFault = ((v2 >> 3) & 1) == 1;
            ls.doorOpen = ((v2 >> 4) & 1) == 1;
        }
        else {
            // In decimal form the low byte is the device status and the next byte holds the flags.
            // 513 is 0x0201, giving devStatus 1 and lowVoltage. Non-numeric text throws.
            int v = Integer.valueOf(arguments);
            int v1 = (v >> 8) & 0xFF;
            ls = new LockStatus();
            ls.devStatus = v & 0xFF;
            ls.lockOut = (v1 & 1) == 1;
            ls.lowVoltage = ((v1 >> 1) & 1) == 1;
            ls.tamperAlarm = ((v1 >> 2) & 1) == 1;
            ls.lockFault = ((v1 >> 3) & 1) == 1;
            ls.doorOpen = ((v1 >> 4) & 1) == 1;
        }

        return ls;
    }
}
