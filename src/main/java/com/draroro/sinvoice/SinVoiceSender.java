/*
 * Plays data as sound: an Encoder thread turns UTF-8 bytes into PCM and a PcmPlayer thread plays
 * it, trading buffers through a shared BufferQueue. The encoder takes empty buffers and hands them
 * back filled; the player takes filled ones and hands them back empty. send starts both threads
 * and calls onSinVoicePlayStart on the caller's thread; when the player reports it has stopped, a
 * Handler message runs stopSend, which stops both, joins them and calls onSinVoicePlayEnd. mState
 * gates both paths, so a send made while already sending is ignored.
 */
package com.draroro.sinvoice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;

public class SinVoiceSender implements Encoder.Listener, Encoder.Callback, PcmPlayer.Listener,
                                       PcmPlayer.Callback {
    public interface Listener {
        void onSinVoicePlayStart();
        void onSinVoicePlayEnd();
    }

    private final static String TAG = "SinVoiceSender";

    private final static int STATE_START = 1;
    private final static int STATE_STOP = 2;
    /**
     * Posted by onPlayStop; the Handler turns it into a stopSend call on its own thread.
     */
    private final static int MSG_END = 2;
    private static final int DEFAULT_MUTE_INTERVAL = 0;

    private PcmPlayer mPlayer;
    private BufferQueue mBufferQueue;
    private Encoder mEncoder;
    private Thread mPlayThread;
    private Thread mEncodeThread;
    private Listener mListener;
    /**
     * volatile because isSending and send read it on the caller's thread while stopSend, which may
     * run on the Handler's thread, changes it.
     */
    private volatile int mState = STATE_STOP;
    private int mBufferSize;
    private Handler mHandler;

    /**
     * 构造函数
     *
     * @see Listener
     */
    public SinVoiceSender(Context context, Listener listener) {
        this(context, listener, 44100, 3); // 3 buffers in the queue
    }

    /**
     * Buffers are sized to AudioTrack's minimum for the given rate, mono, 16-bit; the public
     * constructor uses 44100 Hz and three buffers. The same size is passed to the player here and
     * to the encoder in send.
     */
    private SinVoiceSender(Context context, Listener listener, int sampleRate, int bufferCount) {
        mListener = listener;
        int bufSize = AudioTrack.getMinBufferSize(sampleRate,
                                      AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mBufferQueue = new BufferQueue(bufferCount, bufSize);

        mBufferSize = bufSize;

        mEncoder = new Encoder(this);
        mEncoder.setListener(this);
        mEncoder.create(context);

        mPlayer = new PcmPlayer(this, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                                AudioFormat.ENCODING_PCM_16BIT, mBufferSize);

        mPlayer.setListener(this);

        // The no-argument Handler binds to the constructing thread's Looper, so a stopSend
        // triggered by the end of playback runs on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (MSG_END == msg.what) {
                    stopSend();
                }
            }
        };
    }

    /**
     * 检查是否在发送
     */
    public boolean isSending() {
        return (STATE_START == mState);
    }

    /**
     * 设置参数
     */
    public void setEffectParam(int useTrigerParam) {
        mEncoder.setEffectParam(useTrigerParam);
    }

    /**
     * 设置效果
     *
     * @see VoiceRecognition#setEffect(int)
     */
    public void setEffect(int effect) {
        mEncoder.setEffect(effect);
    }

    /**
     * 设置是否将编码后的音频数据写入文件。
     *
     * {@link #setEffect(int)}
     */
    public void enableWritePcmToFile(boolean enable) {
        mEncoder.enableWritePcmToFile(enable);
    }

    /**
     * 返回是否将编码后的音频数据写入文件
     */
    public boolean enableWritePcmToFile() {
        return mEncoder.enableWritePcmToFile();
    }

    /**
     * 释放和取消初始化资源
     */
    public void destroy() {
        mEncoder.destroy();
        mPlayer.destroy();
    }

    /**
     * 设置监听器
     *
     * @see Listener
     */
    public void setListener(Listener l) {
        mListener = l;
    }

    /**
     * 发送文字
     *
     * @param text 文字
     * @see #send(String, boolean, int)
     */
    public void send(String text) {
        this.send(text, false, DEFAULT_MUTE_INTERVAL);
    }

    /**
     * 重复发送
     * @param text 文字
     * @param repeat 是否重复
     * @see #stopSend()
     * @see #send(String)
     */
    public void send(String text, boolean repeat, int muteInterval) {
        // Null text, or text whose UTF-8 encoding throws, sends nothing and fires no callbacks.
        byte[] data = null;
        if (text != null) {
            try {
                data = text.getBytes("UTF8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (null != data) {
            send(data, repeat, muteInterval);
        }
    }

    private void send(final byte[] data, final boolean repeat, final int muteInterval) {
        // Only a stopped sender starts; a second send while sending is dropped, not queued.
        if (STATE_STOP == mState) {
            mState = STATE_START;
            mBufferQueue.set();
            mPlayThread = new Thread() {
                public void run() {
                    mPlayer.start();
                };
            };
            if (null != mPlayThread) {
                mPlayThread.start();
            }

            mEncodeThread = new Thread() {
                public void run() {
                    mEncoder.start(mBufferSize, data, muteInterval, repeat);
                }
            };

            if (null != mEncodeThread) {
                mEncodeThread.start();
            }

            // Called right after both threads are launched, before any audio has necessarily
            // played.
            if (null != mListener) {
                mListener.onSinVoicePlayStart();
            }
        }
    }

    /**
     * 停止播放
     *
     * @see #send(String)
     */
    public void stopSend() {
        // Can be reached from a user call and from MSG_END; the state check makes whichever comes
        // second a no-op.
        if (STATE_START == mState) {
            mState = STATE_STOP;
            mEncoder.stop();
            mPlayer.stop();
            mBufferQueue.reset();
            if (null != mPlayThread) {
                try {
                    mPlayThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mPlayThread = null;
            }

            if (null != mEncodeThread) {
                try {
                    mEncodeThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mEncodeThread = null;
            }

            // Drops any MSG_END still queued, such as one posted by onPlayStop during this
            // shutdown, so it cannot stop a later send started before it is handled.
            mHandler.removeMessages(MSG_END);

            if (null != mListener) {
                // Runs on whichever thread called stopSend: the caller's, or the Handler's when
                // playback ended.
                mListener.onSinVoicePlayEnd();
            }
        }
    }

    @Override
    public void onStartEncode() {

    }

    @Override
    public void onEndEncode() {

    }

    @Override
    public void freeEncodeBuffer(BufferData data) {
        // The encoder hands back a filled buffer, which goes onto the full side for the player.
        mBufferQueue.putFull(data);
    }

    @Override
    public BufferData getEncodeBuffer() {
        return mBufferQueue.getEmpty();
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public BufferData getPlayBuffer() {
        return mBufferQueue.getFull();
    }

    @Override
    public void freePlayData(BufferData data) {
        // The player returns a played buffer so the encoder can refill it.
        mBufferQueue.putEmpty(data);
    }

    @Override
    public void onPlayStop() {
        // Ends the session through the Handler rather than inline, because stopSend joins
        // mPlayThread and must not do so from that thread itself.
        mHandler.sendEmptyMessage(MSG_END);
    }
}
