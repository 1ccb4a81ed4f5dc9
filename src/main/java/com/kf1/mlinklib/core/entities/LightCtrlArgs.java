/*
 * Builds the dimming argument string for a light. The function code picks which of brightness,
 * speed, delay, direction and long-press speed are encoded. toHexValue writes the code and the
 * chosen fields as two uppercase hex digits each, then puts the total byte count in front.
 */
package com.kf1.mlinklib.core.entities;

/**
 * 灯具调光参数
 */
public class LightCtrlArgs {
    private byte funcCode; //调光功能代码
    private byte brightness; //亮灯时的亮度，调光功能代码为0x02时使用
    private byte speed; //调节速率
    private int delay;// 调节时间，调光功能代码为0x02、0x0b、0x0c时使用
    private boolean turnUp; //调光方向，调光功能代码为0x03时使用；上为true，下为false
    private byte longPressSpeed; //长按调光的速率，调光功能代码为0x09、0x0a时使用

    public LightCtrlArgs(byte funcCode) {
        this.funcCode = funcCode;
    }

    public byte getFuncCode() {
        return funcCode;
    }

    public byte getBrightness() {
        return brightness;
    }

    public byte getSpeed() {
        return speed;
    }

    public int getDelay() {
        return delay;
    }

    public boolean isTurnUp() {
        return turnUp;
    }

    public byte getLongPressSpeed() {
        return longPressSpeed;
    }

    public LightCtrlArgs setFuncCode(byte funcCode) {
        this.funcCode = funcCode;
        return this;
    }

    public LightCtrlArgs setBrightness(byte brightness) {
        this.brightness = brightness;
        return this;
    }

    public LightCtrlArgs setSpeed(byte speed) {
        this.speed = speed;
        return this;
    }

    public LightCtrlArgs setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public LightCtrlArgs setTurnUp(boolean turnUp) {
        this.turnUp = turnUp;
        return this;
    }

    public LightCtrlArgs setLongPressSpeed(byte longPressSpeed) {
        this.longPressSpeed = longPressSpeed;
        return this;
    }

    /**
     * 生成16进制调光参数字符串，首字节为参数字节数
     */
    public String toHexValue() {

        StringBuilder sb = new StringBuilder();
        // Masking with 0xff turns the signed byte into 0..255, so each field always takes exactly
        // two hex digits.
        sb.append(String.format("%02X", getFuncCode() &0xff));
        // The switch runs on the signed byte, so codes of 0x80 and above are negative and fall to
        // default. Codes that are not listed, such as 4, 13 and 15, get no bytes after the
        // function code.
        switch (getFuncCode()) {
            case 1:
            case 5:
            case 6:
            case 7:
            case 8:
            case 14:
            case 16:
            case 17:
            case 18:
            {// 功能代码+速率
                sb.append(String.format("%02X", getSpeed()&0xff));
                break;
            }
            case 2:
            {// 功能代码+亮度+速率+4字节时间
                sb.append(String.format("%02X", getBrightness()&0xff));
                sb.append(String.format("%02X", getSpeed()&0xff));
                // Delay is written as four bytes, low byte first. For example, 1000 = 0x3E8 gives
                // "E8030000".
                sb.append(String.format("%02X", getDelay()&0xff));
                sb.append(String.format("%02X", ((getDelay() >> 8)&0xff)));
                sb.append(String.format("%02X", ((getDelay() >> 16)&0xff)));
                sb.append(String.format("%02X", ((getDelay() >> 24)&0xff)));
                break;
            }
            case 3:
            {// 功能代码+方向+速率
                // Direction is written as one byte: 01 for up, 00 for down.
                sb.append(isTurnUp() ? "01" : "00");
                sb.append(String.format("%02X", getSpeed()&0xff));
                break;
            }
            case 9:
            case 10: {// 功能代码+速率+长按速率
                sb.append(String.format("%02X", getSpeed()&0xff));
                sb.append(String.format("%02X", getLongPressSpeed()&0xff));
                break;
            }
            case 11:
            case 12: {// 功能代码+速率+4字节时间
                sb.append(String.format("%02X", getSpeed()&0xff));
                sb.append(String.format("%02X", getDelay()&0xff));
                sb.append(String.format("%02X", ((getDelay() >> 8)&0xff)));
                sb.append(String.format("%02X", ((getDelay() >> 16)&0xff)));
                sb.append(String.format("%02X", ((getDelay() >> 24)&0xff)));
                break;
            }
            default:
                break;
        }

        // Each byte is two characters, so length/2 counts the bytes written so far, which leaves
        // the count byte itself out. For example, code 3, up, speed 5 gives "030105", which is 3
        // bytes, so the result is "03030105". Code 2 always gives 07 and an unlisted code gives
        // 01.
        sb.insert(0, String.format("%02X", (sb.length()/2)&0xff));

        return sb.toString();
    }
}
