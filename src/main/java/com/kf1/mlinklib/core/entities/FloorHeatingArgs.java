/*
 * Carries floor-heating settings (power switch, control mode, temperature), and the setters keep
 * mode and temperature within one byte. toHexValue packs three bytes in the order switch, mode,
 * temperature, and parse reads a decimal integer whose low byte is the switch.
 */
package com.kf1.mlinklib.core.entities;

import com.kf1.mlinklib.utils.ByteUtils;

public class FloorHeatingArgs {
    public static final int MODE_AUTO = 0; //自动控制
    public static final int MODE_MANUAL = 1; //手动控制

    private boolean turnOn; //总开关
    private int mode; //控制方式 0-自动 1-手动
    private int temperature; //温度

    public FloorHeatingArgs(boolean turnOn) {
        this.turnOn = turnOn;
    }

    public boolean isTurnOn() {
        return turnOn;
    }

    public int getMode() {
        return mode;
    }

    public int getTemperature() {
        return temperature;
    }

    public FloorHeatingArgs setTurnOn(boolean turnOn) {
        this.turnOn = turnOn;
        return this;
    }

    public FloorHeatingArgs setMode(int mode) {
        // Masks to 0..255, so 300 is stored as 44; temperature is masked the same way.
        this.mode = mode &0xff;
        return this;
    }

    public FloorHeatingArgs setTemperature(int temperature) {
        this.temperature = temperature &0xff;
        return this;
    }

    public String toHexValue() {
        // Bytes go in the order switch (1 or 0), mode, temperature, and ByteUtils renders the hex
        // text.
        return ByteUtils.toHexString(new byte[]{(byte) (isTurnOn() ? 1 : 0),
                (byte) (getMode() &0xff),
                (byte) (getTemperature() &0xff)});
    }

    public static FloorHeatingArgs parse(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        // The text is decimal, not hex. For example, "1442049" is 0x160101, which gives switch on,
        // mode 1 (manual) and temperature 0x16 = 22. Bits above the third byte are ignored, and
        // non-numeric text throws NumberFormatException.
        int val = Integer.valueOf(value);
        boolean turnOn = (val &0xff) > 0;
        int mode = (val >> 8) &0xff;
        int temperature = (val >> 16) &0xff;
        return new FloorHeatingArgs(turnOn)
                .setMode(mode)
                .setTemperature(temperature);
    }
}
