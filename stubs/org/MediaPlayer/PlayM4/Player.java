/*
 * Plain stand-in for the PlayM4 media player (not the original code; no decoder here): it hands out no port (getPort() is -1), and every
 * call fails (false / -1), with getLastError() telling that no decoder is present.
 */
package org.MediaPlayer.PlayM4;

import android.view.SurfaceHolder;

public class Player {

    /** Error code: the player library is not available. */
    public static final int ERROR_NOT_AVAILABLE = 1;

    private static final Player INSTANCE = new Player();

    /** An int passed by reference. */
    public static class MPInteger {
        public int value;
    }

    private Player() {
    }

    public static Player getInstance() {
        return INSTANCE;
    }

    public int getPort() {
        return -1;
    }

    public boolean freePort(int port) {
        return false;
    }

    public int getLastError(int port) {
        return ERROR_NOT_AVAILABLE;
    }

    public boolean setFileRefCB(int port, PlayerCallBack.PlayerFileRefCB cb) {
        return false;
    }

    public boolean setFileEndCB(int port, PlayerCallBack.PlayerPlayEndCB cb) {
        return false;
    }

    public boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB cb) {
        return false;
    }

    public boolean openFile(int port, String path) {
        return false;
    }

    public boolean closeFile(int port) {
        return false;
    }

    public boolean closeStream(int port) {
        return false;
    }

    public boolean renderPrivateData(int port, int type, int flag) {
        return false;
    }

    public boolean play(int port, SurfaceHolder holder) {
        return false;
    }

    public boolean stop(int port) {
        return false;
    }

    public boolean pause(int port, int pause) {
        return false;
    }

    public boolean playSound(int port) {
        return false;
    }

    public boolean stopSound() {
        return false;
    }

    public boolean setVideoWindow(int port, int regionNum, SurfaceHolder holder) {
        return false;
    }

    public long getFileTime(int port) {
        return -1;
    }

    public int getFileTotalFrames(int port) {
        return -1;
    }

    public boolean setCurrentFrameNum(int port, int frame) {
        return false;
    }

    public int getPlayedTime(int port) {
        return -1;
    }

    public boolean getJPEG(int port, byte[] buffer, int size, MPInteger realLength) {
        return false;
    }

    public boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        return false;
    }
}
