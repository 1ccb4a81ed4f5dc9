/*
 * Small working replacement for the SinVoice sound-wave engine (not the original code): one PCM
 * buffer.
 */
package com.draroro.sinvoice;

/**
 * 一块 PCM 数据缓冲：mData 为存储区，mFilledSize 为已填充的字节数。
 * 填充字节数为 0 的缓冲表示数据结束。
 */
public class BufferData {
    public final byte[] mData;
    private int mFilledSize;
    private final int mMaxBufferSize;

    public BufferData(int maxBufferSize) {
        mMaxBufferSize = maxBufferSize;
        mData = new byte[maxBufferSize];
        mFilledSize = 0;
    }

    public void reset() {
        mFilledSize = 0;
    }

    public int getMaxBufferSize() {
        return mMaxBufferSize;
    }

    public void setFilledSize(int size) {
        mFilledSize = size;
    }

    public int getFilledSize() {
        return mFilledSize;
    }

    /** 是否为结束标记 */
    public boolean isEnd() {
        return mFilledSize == 0;
    }
}
