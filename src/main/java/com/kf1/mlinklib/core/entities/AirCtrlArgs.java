/*
 * Builds and parses a five-byte air-conditioner control payload: power flag, mode, temperature,
 * fan volume and swing direction. Chained setters keep each field to its low eight bits,
 * toHexValue packs the fields in that order into a hex string, and parse reads the same order back
 * from ten hex digits, two per field.
 */
package com.kf1.mlinklib.core.entities;

import com.kf1.mlinklib.utils.ByteUtils;

public class AirCtrlArgs {

    private boolean turnOn;
    private int mode;
    private int temperature;
    private int volume;
    private int direction;

    public static final int MODE_AUTO = 0;
    public static final int MODE_COLD = 1;
    public static final int MODE_WARM = 2;
    public static final int MODE_DRY  = 3;
    public static final int MODE_WIND = 4;

    public static final int VOLUME_AUTO = 0;
    public static final int VOLUME_STOP = 128;  //不送风
    public static final int VOLUME_LOW  = 130;
    public static final int VOLUME_MID  = 131;
    public static final int VOLUME_HIGH = 132;
    public static final int VOLUME_MIN  = 129;
    public static final int VOLUME_MAX  = 133;

    public static final int DIRECTION_AUTO = 0;
    public static final int DIRECTION_STOP = 128;       //摆风停止
    public static final int DIRECTION_HORIZONTAL = 1;   //水平摆动
    public static final int DIRECTION_VERTICAL = 2;     //垂直摆动
    public static final int DIRECTION_POSITION1 = 129;  //固定方向1
    public static final int DIRECTION_POSITION2 = 130;  //固定方向2
    public static final int DIRECTION_POSITION3 = 131;  //固定方向3
    public static final int DIRECTION_POSITION4 = 132;  //固定方向4
    public static final int DIRECTION_POSITION5 = 133;  //固定方向5


    /**
     * Mode, temperature, volume and direction start at 0, which matches MODE_AUTO, VOLUME_AUTO and
     * DIRECTION_AUTO.
     */
    public AirCtrlArgs(boolean turnOn) {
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

    public int getVolume() {
        return volume;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Example: on, MODE_COLD, temperature 26, VOLUME_LOW and DIRECTION_AUTO give the bytes 01 01
     * 1A 82 00.
     */
    public String toHexValue() {
        byte[] bytes = new byte[5];
        bytes[0] = (byte) (isTurnOn() ? 1 : 0);
        bytes[1] = (byte) (getMode() & 0xFF);
        bytes[2] = (byte) (getTemperature() & 0xFF);
        bytes[3] = (byte) (getVolume() & 0xFF);
        bytes[4] = (byte) (getDirection() & 0xFF);
        return ByteUtils.toHexString(bytes);
    }

    public AirCtrlArgs setTurnOn(boolean turnOn) {
        this.turnOn = turnOn;
        return this;
    }

    public AirCtrlArgs setMode(int mode) {
        this.mode = mode & 0xFF;
        return this;
    }

    public AirCtrlArgs setTemperature(int temperature) {
        // The byte cast turns 128 to 255 negative: 200 is stored as -56, which getTemperature
        // returns, while toHexValue masks it back to C8.
        this.temperature = (byte) (temperature & 0xFF);
        return this;
    }

    public AirCtrlArgs setVolume(int volume) {
        this.volume = volume & 0xFF;
        return this;
    }

    public AirCtrlArgs setDirection(int direction) {
        this.direction = direction & 0xFF;
        return this;
    }

    public static AirCtrlArgs parse(String hexValue) {
        // Anything other than exactly ten characters yields null; non-hex characters make
        // Integer.valueOf throw NumberFormatException.
        if (hexValue == null || hexValue.length() != 10) return null;

        int pwr = Integer.valueOf(hexValue.substring(0, 2), 16);
        int md = Integer.valueOf(hexValue.substring(2, 4), 16);
        int tp = Integer.valueOf(hexValue.substring(4, 6), 16);
        int vlm = Integer.valueOf(hexValue.substring(6, 8), 16);
        int drt = Integer.valueOf(hexValue.substring(8, 10), 16);

        // Any nonzero first byte counts as powered on; for example "01011A8200" gives on, mode 1,
        // temperature 26, volume 130 and direction 0.
        return new AirCtrlArgs(pwr > 0)
                .setMode(md)
                .setTemperature(tp)
                .setVolume(vlm)
                .setDirection(drt);
    }

}
