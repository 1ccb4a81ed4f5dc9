/*
 * Holds the integer and string codes for music-box settings: power, mute, playback operation and
 * status, play mode, sound source and effect, plus per-field ignore values and extended command
 * strings. None of these enums defines a valueOf(int) lookup; each exposes only value(), so
 * turning a received code back into a constant is left to callers. Ignore takes several of its
 * values from the IGNORE constants of other enums here, so changing those constants also changes
 * what Ignore reports.
 */
package com.kf1.mlinklib.core.enums;

/**
 * 音乐盒相关枚举
 */
public interface BgmEnums {

    /**
     * 开关
     */
    public enum Switch {
        /**
         * ON is 1 and OFF is 0 here, the reverse of Mute below, so the same number means opposite
         * things in the two enums.
         */
        ON(1),     // 开
        OFF(0);    // 关

        private int mVal;

        Switch(int mVal) {
            this.mVal = mVal;
        }

        public int value() {
            return mVal;
        }
    }

    /**
     * 静音
     */
    public enum Mute {
        /**
         * Muting is code 0 and unmuting code 1, the opposite ordering from Switch.
         */
        ON(0),      // 静音
        OFF(1);     // 取消静音

        private int mVal;

        Mute(int mVal) {
            this.mVal = mVal;
        }

        public int value() {
            return mVal;
        }
    }

    /**
     * 操作
     */
    public enum Operate {
        /**
         * Operate and Status share codes 0 to 2 for play, pause and stop; Status adds 3 and 4 for
         * connection states that have no matching operation.
         */
        PLAY(0),        // 播放
        PAUSE(1),       // 暂停
        STOP(2);        // 停止

        private int mVal;

        Operate(int mVal) {
            this.mVal = mVal;
        }

        public int value() {
            return mVal;
        }
    }

    /**
     * 状态
     */
    public enum Status {
        PLAY(0),            // 播放
        PAUSE(1),           // 暂停
        STOP(2),            // 停止
        CONNECTING(3),      // 连接中
        CONNECT_FAIL(4);    // 连接失败

        private int mVal;

        Status(int mVal) {
            this.mVal = mVal;
        }

        public int value() {
            return mVal;
        }
    }

    /**
     * 模式
     */
    public enum Mode {
        SINGLE(0),          // 单曲(只播放某一首)
        SINGLE_CIRCLE(1),   // 单曲循环
        SEQUENCE(2),        // 顺序播放
        LIST_CIRCLE(3),     // 列表循环
        RANDOM(4),          // 随机(顺序打乱)
        /**
         * IGNORE skips codes 5 and 6 and takes 7, the value Ignore.MODE reports.
         */
        IGNORE(7);          // 忽略

        private int mVal;

        Mode(int mVal) {
            this.mVal = mVal;
        }

        public int value() {
            return mVal;
        }
    }

    /**
     * 音源
     */
    public enum Source {
        INNER(0),
        FM(1),
        TUNER(2),
        TV(3),
        DVD(4),
        AUX(5),
        PC(6),
        IPOD(7),
        USB(8),
        SD(9),
        BLUETOOTH(10),
        DLNA(11),
        NET_RADIO(12),
        NET_MUSIC(13),
        AIR_PLAY(14),
        /**
         * IGNORE is 15, one past AIR_PLAY, and Ignore.SOURCE reads it.
         */
        IGNORE(15);

        private int mVal;

        Source(int mVal) {
            this.mVal = mVal;
        }

        public int value() {
            return mVal;
        }
    }

    /**
     * 音效
     */
    public enum Effect {
        STANDARD(0),        // 标准
        POP(1),             // 流行
        CLASSICAL(2),       // 古典
        JAZZ(3),            // 爵士
        ROCK(4),            // 摇滚
        VOCAL(5),           // 人声
        METAL(6),           // 金属
        SAD(7),
        DANCE(8),
        CUSTOM(9),          // 自定义
        /**
         * IGNORE jumps from CUSTOM's 9 to 15, the value Ignore.EFFECT reports.
         */
        IGNORE(15);         // 忽略

        private int mVal;

        Effect(int mVal) {
            this.mVal = mVal;
        }

        public int value() {
            return mVal;
        }
    }

    /**
     * 各字段的忽略值
     */
    public enum Ignore {
        /**
         * The MODE, SOURCE and EFFECT entries copy the IGNORE codes of those enums (7, 15 and 15);
         * VOLUME, TREBLE and BASS have no enum of their own and use literal values instead.
         */
        MODE(Mode.IGNORE.value()),
        VOLUME(63),
        TREBLE(31),
        BASS(31),
        SOURCE(Source.IGNORE.value()),
        EFFECT(Effect.IGNORE.value());

        private int mVal;

        Ignore(int mVal) {
            this.mVal = mVal;
        }

        public int value() {
            return mVal;
        }
    }

    /**
     * 扩展的命令枚举
     */
    public enum ExtFunc {
        /**
         * Codes are kept as strings and returned unchanged by value(). SWITCH to NEXT share a
         * common prefix and differ only in their last two characters, which run from 01 to 0A.
         * QUERY_SOURCE is a shorter four-character code.
         */
        SWITCH("020101"),       // 开关
        MUTE("020102"),         // 静音
        PLAY_OR_PAUSE("020103"),// 播放或暂停
        EFFECT("020104"),       // 音效
        VOLUME_UP("020105"),    // 音量+
        VOLUME_DOWN("020106"),  // 音量-
        PRE_SOURCE("020107"),   // 上一音源
        NEXT_SOURCE("020108"),  // 下一音源
        PREVIOUS("020109"),     // 上一首
        NEXT("02010A"),         // 下一首

        QUERY_SOURCE("0102");   // 查询音源列表

        private String mVal;

        private ExtFunc(String val) {
            mVal = val;
        }

        public String value() {
            return mVal;
        }
    }

}
