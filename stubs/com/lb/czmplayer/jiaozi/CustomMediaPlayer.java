/*
 * Plain stand-in for czmplayer's ijkplayer engine (not the original code; no native player here):
 * JZMediaIjkplayer keeps the state a jzvd player asks about and plays nothing.
 */
package com.lb.czmplayer.jiaozi;

import cn.jzvd.JZMediaInterface;

public class CustomMediaPlayer {

    /**
     * Plain stand-in for the ijkplayer engine: prepare/start/pause only track state, position and
     * duration stay 0.
     */
    public static class JZMediaIjkplayer extends JZMediaInterface {

        private boolean prepared;
        private boolean playing;
        private long position;

        @Override
        public void prepare() {
            prepared = jzDataSource != null;
            playing = false;
            position = 0;
        }

        @Override
        public void start() {
            playing = prepared;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void seekTo(long time) {
            position = time;
        }

        @Override
        public void release() {
            prepared = false;
            playing = false;
            position = 0;
        }

        @Override
        public long getCurrentPosition() {
            return position;
        }

        @Override
        public long getDuration() {
            return 0;
        }
    }
}
