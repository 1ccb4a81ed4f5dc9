/*
 * Carries a socket delay, made of an on/off flag and a delay value, to and from a three-byte form.
 * toString passes the delay low byte, the delay high byte and then the flag to
 * ByteUtils.toHexString. parse reads either a "HEX:"-prefixed six-digit string in that byte order
 * or a decimal integer that packs the same bytes, low byte first.
 */
package com.kf1.mlinklib.core.entities;

import com.kf1.mlinklib.utils.ByteUtils;

public class SocketDelayArgs {
    /**
     * Shared preset: off, with zero delay.
     */
    public static final SocketDelayArgs CANCEL = new SocketDelayArgs().setTurnOn(false).setDelay(0);

    private boolean turnOn;
    private int delay;

    public boolean isTurnOn() {
        return this.turnOn;
    }

    public int getDelay() {
        return this.delay;
    }

    public SocketDelayArgs setTurnOn(boolean turnOn) {
        this.turnOn = turnOn;

        return this;
    }

    public SocketDelayArgs setDelay(int second) {
        this.delay = second;

        return this;
    }

    @Override
    public String toString() {
        byte v = 0x00;
        byte[] bytes = new byte[3];

        // Only the low 16 bits of delay are kept. For example, delay 300 (0x012C) gives the bytes
        // 2C and 01, then 01 or 00 for the flag.
        v = (byte)(delay & 0xFF);
        bytes[0] = v;

        v = (byte)((delay >> 8) & 0xFF);
        bytes[1] = v;

        v = (byte)(turnOn ? 0x01 : 0x00);
        bytes[2] = v;

        return ByteUtils.toHexString(bytes);
    }

    public static SocketDelayArgs parse(String str) {
        boolean hex = str.startsWith("HEX:");

        if(hex) {
            str = str.replace("HEX:", "");

            // Any length other than six hex digits after the prefix returns null.
            if(str.length() == 6){
                int b1 = Integer.valueOf(str.substring(0, 2), 16);
                int b2 = Integer.valueOf(str.substring(2, 4), 16);
                int b3 = Integer.valueOf(str.substring(4), 16);

                b1 &= 0xFFFF;
                b2 &= 0xFFFF;

                // Low byte first: "HEX:2C0101" gives 0x2C + (0x01 << 8) = 300, and turnOn is true.
                int delay = b1 + (b2 << 8);
                boolean turnOn = b3 > 0;
                return new SocketDelayArgs().setDelay(delay).setTurnOn(turnOn);
            } else {
                return null;
            }
        } else {
            // The decimal form packs the same bytes: 65836 is 0x01012C, which gives delay 300 and
            // turnOn true. Text that is not a number throws NumberFormatException here.
            int val = Integer.valueOf(str);

            int b1 = val & 0xFF;
            int b2 = (val >> 8) & 0xFF;
            int b3 = (val >> 16) & 0xFF;

            b1 &= 0xFFFF;
            b2 &= 0xFFFF;

            int delay = b1 + (b2 << 8);
            boolean turnOn = b3 > 0;
            return new SocketDelayArgs().setDelay(delay).setTurnOn(turnOn);
        }
    }
}
