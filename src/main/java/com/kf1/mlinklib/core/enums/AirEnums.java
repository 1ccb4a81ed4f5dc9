/*
 * Groups three air-conditioner enums, Mode, Volume (fan speed) and Direction, each pairing a
 * constant with an integer code and offering value() and a valueOf(int) lookup. Every lookup scans
 * its values() and falls back to AUTO, whose code is 0, without logging. An unknown code therefore
 * reads the same as an explicit auto setting.
 */
package com.kf1.mlinklib.core.enums;

/**
 * 空调模式、风速、风向等枚举
 */
public interface AirEnums {

    /**
     * 模式
     */
    public enum Mode {
        AUTO(0),       // 自动模式
        COLD(1),       // 制冷模式
        WARM(2),       // 制热模式
        DRY(3),        // 除湿模式
        WIND(4);       // 风扇模式

        private int mVal;

        Mode(int mVal) {
            this.mVal = mVal;
        }

        public int value() {
            return mVal;
        }

        public static Mode valueOf(int val) {
            for (Mode mode : Mode.values()) {
                if (mode.value() == val) {
                    return mode;
                }
            }
            return Mode.AUTO;
        }
    }

    /**
     * 风速
     */
    public enum Volume {
        AUTO(0),                // 自动
        /**
         * Fixed speeds use the 0x80 range: STOP is 0x80, and MIN to MAX count up from 0x81 to
         * 0x85, while AUTO stays at 0.
         */
        STOP(0x80),             // 停止
        MIN(0x81),              // 最小
        LOW(0x82),              // 低
        MID(0x83),              // 中
        HIGH(0x84),             // 高
        MAX(0x85);              // 最大

        private int mVal;

        Volume(int mVal) {
            this.mVal = mVal;
        }

        public int value() {
            return mVal;
        }

        /**
         * For example, valueOf(0x83) returns MID, while valueOf(3) matches nothing and returns
         * AUTO.
         */
        public static Volume valueOf(int val) {
            for (Volume volume : Volume.values()) {
                if (volume.value() == val) {
                    return volume;
                }
            }
            return Volume.AUTO;
        }
    }

    /**
     * 风向
     */
    public enum Direction {
        AUTO(0),        // 自动
        HORIZONTAL(1),  // 水平
        VERTICAL(2),    // 垂直
        /**
         * As with Volume, STOP is 0x80 and the fixed positions run 0x81 to 0x85, while AUTO,
         * HORIZONTAL and VERTICAL stay at 0 to 2.
         */
        STOP(0x80),     // 停止
        POSITION1(0x81),// 固定风向1
        POSITION2(0x82),// 固定风向2
        POSITION3(0x83),// 固定风向3
        POSITION4(0x84),// 固定风向4
        POSITION5(0x85);// 固定风向5

        private int mVal;

        Direction(int mVal) {
            this.mVal = mVal;
        }

        public int value() {
            return mVal;
        }

        public static Direction valueOf(int val) {
            for (Direction direction : Direction.values()) {
                if (direction.value() == val) {
                    return direction;
                }
            }
            return Direction.AUTO;
        }
    }

}
