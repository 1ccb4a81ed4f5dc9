/*
 * Maps air-conditioner settings to and from a single integer key from 0 to 804. from packs mode,
 * temperature, fan volume and direction into the key, and toAirCtrlArgs unpacks it. Key 804 means
 * power off, and 800 to 803 decode to four fixed heating presets that from never produces.
 */
package com.kf1.mlinklib.core.helper;

import com.kf1.mlinklib.core.entities.AirCtrlArgs;

public class UniversalIRCodeConverter {
    /**
     * When on, the key is the sum of four terms: 400 for mode 2 (cooling), (temperature - 11) *
     * 16, then 0/4/8/12 for weak/medium/strong/auto volume, then 0/1/2/3 for fixed 1/swing/fixed
     * 2/auto direction. Example: cooling, 26 degrees, medium, swing gives 400 + 240 + 4 + 1 = 645.
     * An unlisted volume or direction adds 0, the same as weak or fixed 1. The temperature term
     * stays below 400 only for 11 to 35 degrees.
     */
    public static int from(AirCtrlArgs args) {
        int customKey = 0;

        // 开机
        if(args.isTurnOn()) {
            // 制式
            if(args.getMode() == 2) {  // 制冷
                customKey += 400;
            } else {
                customKey += 0;
            }

            // 温度
            customKey += (args.getTemperature() - 11) * 16;

            // 风速
            switch (args.getVolume()) {
                case 0: // 自动
                    customKey += 12;
                    break;
                case 129: // 弱
                    customKey += 0;
                    break;
                case 131: // 中
                    customKey += 4;
                    break;
                case 133: // 强
                    customKey += 8;
                    break;
                default:
                    break;
            }

            // 方向
            switch (args.getDirection()) {
                case 0: // 自动
                    customKey += 3;
                    break;
                case 129: // 固定1
                    customKey += 0;
                    break;
                case 131: // 摆动
                    customKey += 1;
                    break;
                case 133: // 固定2(移动)
                    customKey += 2;
                    break;
                default:
                    break;
            }
        }
        // 关机
        else {
            // When off, all other settings are ignored.
            customKey = 804;
        }

        return customKey;
    }

    /**
     * Returns null outside 0..804. Example decode of 645: 645/400 = 1, so cooling; 645%400 = 245
     * and 245/16 = 15, so 26 degrees; 245%16 = 5, then 5/4 = 1 gives medium and 5%4 = 1 gives
     * swing.
     */
    public static AirCtrlArgs toAirCtrlArgs(int customKey) {
        // 无效值    // 不支持(超过定义的key的最大值)
        if(customKey < 0 || customKey > 804) {

            return null;
        }

        // 断电
        if(customKey == 804) {
            // Power off still carries default settings: mode 1, 25 degrees, and auto volume and
            // direction.
            AirCtrlArgs args = new AirCtrlArgs(false);
            args.setMode(1);
            args.setTemperature(25);

            args.setVolume(0);
            args.setDirection(0);

            return args;
        }

        // 有电
        AirCtrlArgs args = new AirCtrlArgs(true);

        // 固化的4个状态
        if(customKey == 800) {  // 制热 26 自动 自动
            args.setMode(1);                // 制式
            args.setTemperature(26);        // 温度

            args.setVolume(0);              // 风速
            args.setDirection(0);           // 方向
            return args;
        }

        if(customKey == 801) {  // 制热 28 自动 自动
            args.setMode(1);                // 制式
            args.setTemperature(28);        // 温度

            args.setVolume(0);              // 风速
            args.setDirection(0);           // 方向
            return args;
        }

        if(customKey == 802) {  // 制热 27 自动 自动
            args.setMode(1);                // 制式
            args.setTemperature(27);        // 温度

            args.setVolume(0);              // 风速
            args.setDirection(0);           // 方向
            return args;
        }

        if(customKey == 803) {   // 制热 28 弱 自动
            args.setMode(1);                // 制式
            args.setTemperature(28);        // 温度

            args.setVolume(129);            // 风速
            args.setDirection(0);           // 方向
            return args;
        }

        // 制式
        int mode = (customKey/400 == 0) ? 1 : 2;
        args.setMode(mode);             // 制式

        customKey = customKey%400;
        args.setTemperature(((customKey/16) + 11));        // 温度

        // The remainder is now 0..15. Its upper two bits choose the volume, where quotient 3
        // (values 12..15) falls to auto, and its lower two bits choose the direction, where
        // remainder 3 falls to auto.
        customKey = customKey%16;
        switch (customKey/4) {
            case 0:
                args.setVolume(129);    // 风速 弱
                break;
            case 1:
                args.setVolume(131);    // 风速 中
                break;
            case 2:
                args.setVolume(133);    // 风速 强
                break;
            default:
                args.setVolume(0);      // 风速 自动
                break;
        }

        switch (customKey%4) {
            case 0:
                args.setDirection(129); // 方向 固定1
                break;
            case 1:
                args.setDirection(131); // 方向 摆动
                break;
            case 2:
                args.setDirection(133); // 方向 固定2(移动)
                break;
            default:
                args.setDirection(0);   // 方向 自动
                break;
        }

        return args;
    }
}
