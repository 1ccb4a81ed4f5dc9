/*
 * Receives data sent as sound: one worker thread records 44100 Hz mono 16-bit PCM while another
 * runs VoiceRecognition over it, and the two trade buffers through a shared BufferQueue. Record
 * takes empty buffers and hands them back filled; recognition takes filled buffers and hands them
 * back empty, so one fixed set of buffers keeps cycling between the two threads. Recognition
 * events are posted to a Handler, so the Listener is called on the thread that built the receiver.
 * startListen and stopListen check mState first, so a second call in the same state does nothing.
 */
package com.draroro.sinvoice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;

public class SinVoiceReceiver implements Record.Listener, Record.Callback, VoiceRecognition.Listener,
                                         VoiceRecognition.Callback {
    /**
     * Callbacks delivered through mHandler; onSinVoiceRecognitionEnd gets the decoded UTF-8 text,
     * or null when recognition reported no bytes.
     */
    public interface Listener {
        void onSinVoiceStartListen();
        void onSinVoiceRecognitionStart();
        void onSinVoiceRecognitionEnd(String result);
        void onSinVoiceStopListen();
    }

    private final static String TAG = "SinVoiceReceiver";

    private final static int STATE_START = 1;
    private final static int STATE_STOP = 2;

    /**
     * Message codes posted to mHandler; handleMessage maps each one to exactly one Listener
     * method.
     */
    private final static int MSG_REG_START = 1;
    private final static int MSG_REG_END = 2;
    private final static int MSG_START_LISTEN = 3;
    private final static int MSG_STOP_LISTEN = 4;

    private VoiceRecognition mRecognition;
    private BufferQueue mBufferQueue;
    private Record mRecord;
    private Thread mRecordThread;
    private Thread mRecognitionThread;
    /**
     * Stays STATE_STOP until startListen; only startListen and stopListen change it, and
     * isListening reads it.
     */
    private int mState = STATE_STOP;
    private Listener mListener;
    private Handler mHandler;

    /**
     * 构造函数
     *
     * @see Listener
     */
    public SinVoiceReceiver(Context context, Listener listener) {
        this(context, listener, 3); // 3 buffers in the queue
    }

    /**
     * Each queue buffer is AudioRecord's minimum buffer size for 44100 Hz mono 16-bit, so the
     * default of three buffers means three such chunks; Record gets the same size.
     */
    public SinVoiceReceiver(Context context, Listener listener, int bufferCount) {
        mListener = listener;
        int bufSize = AudioRecord.getMinBufferSize(
                44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mBufferQueue = new BufferQueue(bufferCount, bufSize);
        mRecord = new Record(this, 44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufSize);
        mRecord.setListener(this);

        mRecognition = new VoiceRecognition(this);
        mRecognition.setListener(this);
        mRecognition.create(context);

        // Handler(Callback) binds to the constructing thread's Looper, so the receiver must be
        // built on a thread that has one, and every Listener call runs there. mListener is read
        // when a message is handled, so setListener also affects messages already queued.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REG_START:
                        if (null != mListener) {
                            mListener.onSinVoiceRecognitionStart();
                        }
                        break;
                    case MSG_REG_END:
                        if (null != mListener) {
                            mListener.onSinVoiceRecognitionEnd((String) msg.obj);
                        }
                        break;
                    case MSG_START_LISTEN:
                        if (null != mListener) {
                            mListener.onSinVoiceStartListen();
                        }
                        break;
                    case MSG_STOP_LISTEN:
                        if (null != mListener) {
                            mListener.onSinVoiceStopListen();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 设置监听者
     */
    public void setListener(Listener l) {
        mListener = l;
    }

    /**
     * 设置是否将录制的音频数据写入文件。
     *
     * {@link #setEffect(int)}
     * {@link #startListen(boolean)}
     */
    public void enableWritePcmToFile(boolean enable) {
        mRecognition.enableWritePcmToFile(enable);
    }

    /**
     * 返回是否将录制的音频数据写入文件
     */
    public boolean enableWritePcmToFile() {
        return mRecognition.enableWritePcmToFile();
    }

    /**
     * see {@link VoiceRecognition#setEffect(int)}
     */
    public void setEffect(int effectId) {
        mRecognition.setEffect(effectId);
    }

    /**
     * 释放和取消初始化资源
     */
    public void destroy() {
        mRecognition.destroy();
    }

    /**
     * 检查是否正在聆听
     */
    public boolean isListening() {
        return (STATE_START == mState);
    }

    /**
     * 开始侦听传入的音频源
     *
     * @see #stopListen()
     */
    public void startListen(final boolean isToPlayAudioSource) {
        // Only a stopped receiver starts; calling this again while listening is ignored.
        if (STATE_STOP == mState) {
            mState = STATE_START;
            // The shared queue is readied before either worker thread exists, so neither can ask
            // it for a buffer first.
            mBufferQueue.set();
            // start recognition
            mRecognitionThread = new Thread() {
                public void run() {
                    mRecognition.start();
                }
            };
            if (null != mRecognitionThread) {
                mRecognitionThread.start();
            }

            // start record
            mRecordThread = new Thread() {
                public void run() {
                    mRecord.start(isToPlayAudioSource);
                }
            };
            if (null != mRecordThread) {
                mRecordThread.start();
            }
        }
    }

    /**
     * 停止监听声音
     * @see #startListen(boolean)
     */
    public void stopListen() {
        // Record and recognition are stopped and the queue reset before the joins, then the caller
        // blocks until both worker threads have returned from start(). An interrupt while waiting
        // is printed, and finally still clears the thread reference.
        if (STATE_START == mState ) {
            mState = STATE_STOP;
            mRecord.stop();
            mRecognition.stop();
            mBufferQueue.reset();
            if (null != mRecordThread) {
                try {
                    mRecordThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    mRecordThread = null;
                }
            }

            if (null != mRecognitionThread) {
                try {
                    mRecognitionThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    mRecognitionThread = null;
                }
            }
        }
    }

    @Override
    public void onStartRecord() {
    }

    @Override
    public BufferData getRecordBuffer() {
        // Called by Record for a buffer to fill; a null result is logged and returned to Record
        // unchanged.
        BufferData buffer = mBufferQueue.getEmpty();
        if (null == buffer) {
            LogHelper.e(TAG, "get null empty buffer");
        }
        return buffer;
    }

    @Override
    public void freeRecordBuffer(BufferData data) {
        // A null buffer is ignored; otherwise the filled buffer goes onto the full side of the
        // queue for recognition to read.
        if (null != data && !mBufferQueue.putFull(data)) {
            LogHelper.e(TAG, "put full buffer failed");
        }
    }

    @Override
    public void onStopRecord() {
    }

    @Override
    public BufferData getRecognitionBuffer() {
        // Called by VoiceRecognition for recorded audio; a null result is logged and returned
        // unchanged.
        BufferData buffer = mBufferQueue.getFull();
        if (null == buffer) {
            LogHelper.e(TAG, "get null full buffer");
        }
        return buffer;
    }

    @Override
    public void freeRecognitionBuffer(BufferData data) {
        // Hands the analysed buffer back to the empty side so Record can refill it.
        if (null != data && !mBufferQueue.putEmpty(data)) {
            LogHelper.e(TAG, "put empty buffer failed");
        }
    }

    @Override
    public void onStartListen() {
        mHandler.sendEmptyMessage(MSG_START_LISTEN);
    }

    @Override
    public void onRecognizing() {
        mHandler.sendEmptyMessage(MSG_REG_START);
    }

    @Override
    public void onRecognized(byte[] text) {
        // Bytes are decoded as UTF-8; a null array still ends recognition, with a null result. If
        // the decoding throws, no end message is posted and the listener never gets
        // onSinVoiceRecognitionEnd.
        if (null != text) {
            try {
                mHandler.sendMessage(
                        mHandler.obtainMessage(MSG_REG_END, new String(text, "UTF8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            mHandler.sendEmptyMessage(MSG_REG_END);
        }
    }

    @Override
    public void onStopListen() {
        mHandler.sendEmptyMessage(MSG_STOP_LISTEN);
    }
}
