/*
 * Small working replacement for the SinVoice sound-wave engine (not the original code): the encoder
 * behind SinVoiceSender, data to sine-tone PCM.
 */
package com.draroro.sinvoice;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把数据编码为声波 PCM（44.1kHz、单声道、16 位）：每个字节拆成高低两个 4 位码，
 * 每个码用一个固定频率的正弦音表示，前面加起始音、后面加结束音。
 * 编码结果分块写入 Callback 提供的空缓冲，全部完成后再交出一个空的结束标记缓冲。
 */
public class Encoder {

    public interface Listener {
        void onStartEncode();

        void onEndEncode();
    }

    public interface Callback {
        BufferData getEncodeBuffer();

        void freeEncodeBuffer(BufferData data);
    }

    private static final int SAMPLE_RATE = 44100;
    /** 每个码的时长（毫秒） */
    private static final int TONE_MS = 50;
    /** 第一个码（0）的频率，之后每个码高 FREQ_STEP 赫兹 */
    private static final int BASE_FREQ = 1400;
    private static final int FREQ_STEP = 200;
    private static final int CODE_START = 16;
    private static final int CODE_END = 17;
    private static final int AMPLITUDE = 0x3fff;

    /** 效果：0 为纯正弦，其他值在每个音的首尾做淡入淡出以减少爆音 */
    public static final int EFFECT_NONE = 0;
    public static final int EFFECT_FADE = 1;

    private final Callback mCallback;
    private Listener mListener;
    private Context mContext;
    private volatile boolean mEncoding;
    private int mEffect = EFFECT_NONE;
    /** 起始音重复的次数（至少 1） */
    private int mTriggerCount = 1;
    private boolean mWritePcmToFile;
    private FileOutputStream mPcmFile;

    private BufferData mCurrent;

    public Encoder(Callback callback) {
        mCallback = callback;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void create(Context context) {
        mContext = context;
    }

    public void destroy() {
        mEncoding = false;
        mContext = null;
    }

    public void setEffectParam(int useTrigerParam) {
        mTriggerCount = Math.max(1, useTrigerParam);
    }

    public void setEffect(int effect) {
        mEffect = effect;
    }

    public void enableWritePcmToFile(boolean enable) {
        mWritePcmToFile = enable;
    }

    public boolean enableWritePcmToFile() {
        return mWritePcmToFile;
    }

    /**
     * 在调用线程上编码，repeat 时每遍之间插入 muteInterval 毫秒静音，直到 stop
     */
    public void start(int bufferSize, byte[] data, int muteInterval, boolean repeat) {
        mEncoding = true;
        openPcmFile();
        if (mListener != null) {
            mListener.onStartEncode();
        }
        do {
            for (int i = 0; i < mTriggerCount && mEncoding; i++) {
                writeTone(CODE_START);
            }
            for (int i = 0; i < data.length && mEncoding; i++) {
                writeTone((data[i] >> 4) & 0x0f);
                writeTone(data[i] & 0x0f);
            }
            writeTone(CODE_END);
            if (repeat && mEncoding && muteInterval > 0) {
                writeSilence(muteInterval);
            }
        } while (repeat && mEncoding);
        flush();
        // 结束标记：填充 0 字节的缓冲
        BufferData end = mCallback.getEncodeBuffer();
        if (end != null) {
            end.setFilledSize(0);
            mCallback.freeEncodeBuffer(end);
        }
        closePcmFile();
        mEncoding = false;
        if (mListener != null) {
            mListener.onEndEncode();
        }
    }

    public void stop() {
        mEncoding = false;
    }

    private void writeTone(int code) {
        double freq = BASE_FREQ + code * FREQ_STEP;
        int samples = SAMPLE_RATE * TONE_MS / 1000;
        int fade = samples / 10;
        for (int n = 0; n < samples && mEncoding; n++) {
            double gain = 1.0;
            if (mEffect != EFFECT_NONE) {
                if (n < fade) {
                    gain = (double) n / fade;
                } else if (n > samples - fade) {
                    gain = (double) (samples - n) / fade;
                }
            }
            short value = (short) (AMPLITUDE * gain * Math.sin(2 * Math.PI * freq * n / SAMPLE_RATE));
            writeSample(value);
        }
    }

    private void writeSilence(int ms) {
        int samples = SAMPLE_RATE * ms / 1000;
        for (int n = 0; n < samples && mEncoding; n++) {
            writeSample((short) 0);
        }
    }

    private void writeSample(short value) {
        if (mCurrent == null) {
            mCurrent = mCallback.getEncodeBuffer();
            if (mCurrent == null) {
                // 缓冲池已被重置：停止编码
                mEncoding = false;
                return;
            }
            mCurrent.setFilledSize(0);
        }
        int pos = mCurrent.getFilledSize();
        mCurrent.mData[pos] = (byte) (value & 0xff);
        mCurrent.mData[pos + 1] = (byte) ((value >> 8) & 0xff);
        mCurrent.setFilledSize(pos + 2);
        if (mCurrent.getFilledSize() + 2 > mCurrent.getMaxBufferSize()) {
            flush();
        }
    }

    private void flush() {
        if (mCurrent != null && mCurrent.getFilledSize() > 0) {
            if (mPcmFile != null) {
                try {
                    mPcmFile.write(mCurrent.mData, 0, mCurrent.getFilledSize());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mCallback.freeEncodeBuffer(mCurrent);
        }
        mCurrent = null;
    }

    private void openPcmFile() {
        if (mWritePcmToFile && mContext != null) {
            try {
                mPcmFile = new FileOutputStream(new File(mContext.getCacheDir(), "sinvoice_send.pcm"));
            } catch (IOException e) {
                e.printStackTrace();
                mPcmFile = null;
            }
        }
    }

    private void closePcmFile() {
        if (mPcmFile != null) {
            try {
                mPcmFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mPcmFile = null;
        }
    }
}
