/*
 * Carries fresh-air unit settings (power switch, control mode, supply and return air volume,
 * temperature), and every setter masks its value to one byte. toHexValue writes these five bytes
 * in that order. parse expects the same five fields in the same order as exactly ten hex digits,
 * two per field.
 */
package com.kf1.mlinklib.core.entities;

import com.kf1.mlinklib.utils.ByteUtils;

public class FreshAirArgs {
    public static final int MODE_AUTO = 0; //自动控制
    public static final int MODE_MANUAL = 1; //手动控制
    public static final int MODE_TIMING = 2; //定时控制

    public static final int VOLUME_AUTO = 0; //自动
    /**
     * Volume codes are 0 for auto, 128 for stop and 129 to 133 for levels 1 to 5. No setter checks
     * for them, so any byte value is accepted.
     */
    public static final int VOLUME_STOP = 128; //停止送风或回风
    public static final int VOLUME_MIN = 129; //1档
    public static final int VOLUME_LOW = 130; //2档
    public static final int VOLUME_MID = 131; //3档
    public static final int VOLUME_HIGH = 132; //4档
    public static final int VOLUME_MAX = 133; //5档

    private boolean turnOn; //总开关
    private int mode; //控制方式 0-自动 1-手动 2-定时
    private int inVolume; //送风风量 0-自动 128-停止送风 129~133-1~5档
    private int outVolume; //回风风量 0-自动 128-停止回风 129~133-1~5档
    private int temperature; //温度

    public FreshAirArgs(boolean turnOn) {
        this.turnOn = turnOn;
    }

    public boolean isTurnOn() {
        return turnOn;
    }

    public int getMode() {
        return mode;
    }

    public int getInVolume() {
        return inVolume;
    }

    public int getOutVolume() {
        return outVolume;
    }

    public int getTemperature() {
        return temperature;
    }

    public FreshAirArgs setTurnOn(boolean turnOn) {
        this.turnOn = turnOn;
        return this;
    }

    public FreshAirArgs setMode(int mode) {
        this.mode = mode &0xff;
        return this;
    }

    public FreshAirArgs setInVolume(int inVolume) {
        // Keeps only the low byte, so 0x185 is stored as 0x85 = 133, which is level 5.
        this.inVolume = inVolume &0xff;
        return this;
    }

    public FreshAirArgs setOutVolume(int outVolume) {
        this.outVolume = outVolume &0xff;
        return this;
    }

    public FreshAirArgs setTemperature(int temperature) {
        this.temperature = temperature &0xff;
        return this;
    }

    public String toHexValue() {
        return ByteUtils.toHexString(new byte[]{(byte) (isTurnOn() ? 1 : 0),
                (byte) (getMode() &0xff),
                (byte) (getInVolume() &0xff),
                (byte) (getOutVolume() &0xff),
                (byte) (getTemperature() &0xff)});
    }

    public static FreshAirArgs parse(String value) {
        // Any other length, and null, gives null.
        if (value == null || value.length() != 10) {
            return null;
        }
        // Each pair of digits is read as hex; a non-hex character throws NumberFormatException.
        // For example, "0101818414" gives switch on, mode 1, supply 129 (level 1), return 132
        // (level 4) and temperature 0x14 = 20.
        int turnOnInt = Integer.valueOf(value.substring(0, 2), 16);
        // Any non-zero first byte counts as switched on.
        boolean turnOn = turnOnInt > 0;
        int mode = Integer.valueOf(value.substring(2, 4), 16);
        int inVolume = Integer.valueOf(value.substring(4, 6), 16);
        int outVolume = Integer.valueOf(value.substring(6, 8), 16);
        int temperature = Integer.valueOf(value.substring(8, 10), 16);
        return new FreshAirArgs(turnOn)
                .setMode(mode)
                .setInVolume(inVolume)
                .setOutVolume(outVolume)
                .setTemperature(temperature);
    }
}
