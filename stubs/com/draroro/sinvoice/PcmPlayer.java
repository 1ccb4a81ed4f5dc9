/*
 * Small working replacement for the SinVoice sound-wave engine (not the original code): plays the
 * PCM that SinVoiceSender encodes.
 */
package com.draroro.sinvoice;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 播放 PCM：从 Callback 取满的缓冲写入 AudioTrack，写完还回去；取到结束标记或被 stop 时停止。
 */
public class PcmPlayer {

    public interface Listener {
        void onPlayStart();

        void onPlayStop();
    }

    public interface Callback {
        BufferData getPlayBuffer();

        void freePlayData(BufferData data);
    }

    private final Callback mCallback;
    private Listener mListener;
    private final AudioTrack mAudio;
    private volatile boolean mPlaying;

    public PcmPlayer(Callback callback, int sampleRate, int channel, int format, int bufferSize) {
        mCallback = callback;
        mAudio = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channel, format, bufferSize,
                AudioTrack.MODE_STREAM);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** 在调用线程上播放，直到数据结束或 stop */
    public void start() {
        mPlaying = true;
        if (mListener != null) {
            mListener.onPlayStart();
        }
        mAudio.play();
        while (mPlaying) {
            BufferData data = mCallback.getPlayBuffer();
            if (data == null) {
                break;
            }
            if (data.isEnd()) {
                mCallback.freePlayData(data);
                break;
            }
            mAudio.write(data.mData, 0, data.getFilledSize());
            mCallback.freePlayData(data);
        }
        mAudio.stop();
        boolean stoppedByData = mPlaying;
        mPlaying = false;
        if (stoppedByData && mListener != null) {
            mListener.onPlayStop();
        }
    }

    public void stop() {
        mPlaying = false;
    }

    public void destroy() {
        mPlaying = false;
        mAudio.release();
    }
}
