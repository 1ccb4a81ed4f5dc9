/*
 * Plain stand-in for the PlayM4 media player (not the original code; no decoder here): the player callbacks.
 */
package org.MediaPlayer.PlayM4;

public final class PlayerCallBack {

    private PlayerCallBack() {
    }

    public interface PlayerDisplayCB {
        void onDisplay(int nPort, byte[] data, int nDataLen, int nWidth, int nHeight, int nFrameTime, int nDataType, int reserved);
    }

    public interface PlayerFileRefCB {
        void onFileRefDone(int nPort);
    }

    public interface PlayerPlayEndCB {
        void onPlayEnd(int nPort);
    }
}
