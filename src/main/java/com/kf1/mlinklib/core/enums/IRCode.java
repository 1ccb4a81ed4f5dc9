/*
 * Holds infrared key codes for two device families, manufacturer-defined keys and television keys,
 * each constant carrying an integer read through getCode(). Both enums start with open as 1 and
 * close as 2, so a code alone does not say which family it belongs to. Neither enum provides a
 * reverse lookup from code to constant.
 */
package com.kf1.mlinklib.core.enums;

/**
 * 红外码流
 */
public interface IRCode {

    /**
     * 厂家自定义码
     */
    public enum CustomCode {
        OPEN(1),            // 打开
        CLOSE(2),           // 关闭
        C_03(3),            // 自定义3
        C_04(4),            // 自定义4
        C_05(5),            // 自定义5
        C_06(6),            // 自定义6
        C_07(7),            // 自定义7
        C_08(8),            // 自定义8
        C_09(9),            // 自定义9
        /**
         * Codes 3 to 10 are generic slots whose numbers match their names.
         */
        C_10(10);           // 自定义10

        private int mCode;

        CustomCode(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }
    }

    /**
     * 电视机码
     */
    public enum TvCode {
        OPEN(1),                        // 打开
        CLOSE(2),                       // 关闭
        CHANNEL_IN(3),                  // 增加频道
        CHANNEL_DE(4),                  // 减少频道
        VOLUME_IN(5),                   // 增加音量
        VOLUME_DE(6),                   // 减少音量
        MUTE(7),                        // 静音
        AV_TV(8),                       // AV/电视切换
        /**
         * CUSTOM takes code 9, the next free value after AV_TV.
         */
        CUSTOM(9);                      // 厂家自定

        private int mCode;

        TvCode(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }
    }

}
