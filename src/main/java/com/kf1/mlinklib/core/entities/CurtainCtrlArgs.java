/*
 * Builds a length-prefixed hex payload for curtain control from a function code and, depending on
 * that code, one of speed, position or distance. OPEN, CLOSE and STOP are shared instances with
 * codes 1, 2 and 3; since setters change and return the same object, calling one on a constant
 * changes it for every user.
 */
package com.kf1.mlinklib.core.entities;

public class CurtainCtrlArgs {

    public static final CurtainCtrlArgs OPEN = new CurtainCtrlArgs((byte) 1);
    public static final CurtainCtrlArgs CLOSE = new CurtainCtrlArgs((byte) 2);
    public static final CurtainCtrlArgs STOP = new CurtainCtrlArgs((byte) 3);

    private byte funcCode;
    private int position;
    private int speed;
    private int distance;

    public CurtainCtrlArgs(byte funcCode) {
        this.funcCode = funcCode;
    }

    public byte getFuncCode() {
        return funcCode;
    }

    public int getPosition() {
        return position;
    }

    public int getSpeed() {
        return speed;
    }

    public int getDistance() {
        return distance;
    }

    public CurtainCtrlArgs setFuncCode(byte funcCode) {
        this.funcCode = funcCode;
        return this;
    }

    public CurtainCtrlArgs setPosition(int position) {
        this.position = position & 0xFF;
        return this;
    }

    public CurtainCtrlArgs setSpeed(int speed) {
        this.speed = speed & 0xFF;
        return this;
    }

    public CurtainCtrlArgs setDistance(int distance) {
        this.distance = distance & 0xFF;
        return this;
    }

    /**
     * Codes 1-3 append speed, 4-5 position, 6-7 distance, and any other code appends nothing.
     * Example: OPEN with speed 5 builds 0105, then the prefix 02 (four hex digits / 2) gives
     * 020105; code 8 alone gives 0108.
     */
    public String toHexValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("%02X", getFuncCode() & 0xFF));
        switch (getFuncCode()) {
            case 1:
            case 2:
            case 3:
                builder.append(String.format("%02X", getSpeed() & 0xFF));
                break;
            case 4:
            case 5:
                builder.append(String.format("%02X", getPosition() & 0xFF));
                break;
            case 6:
            case 7:
                builder.append(String.format("%02X", getDistance() & 0xFF));
                break;
        }

        // 前置长度字节
        builder.insert(0, String.format("%02X", (builder.length() / 2) & 0xFF));
        return builder.toString();
    }

}
