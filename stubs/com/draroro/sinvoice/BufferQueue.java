/*
 * Small working replacement for the SinVoice sound-wave engine (not the original code): the buffer
 * pool between SinVoiceSender's encoder and player.
 */
package com.draroro.sinvoice;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 生产者与消费者之间的缓冲池：空缓冲从 empty 队列取出、填满后放入 full 队列，
 * 消费后再放回 empty 队列。set 之后才可取用，reset 让等待中的取用立即返回 null。
 */
public class BufferQueue {
    private static final long WAIT_MS = 100;

    private final BlockingQueue<BufferData> mEmptyQueue;
    private final BlockingQueue<BufferData> mFullQueue;
    private final int mBufferCount;
    private final int mBufferSize;
    private volatile boolean mRunning;

    public BufferQueue(int bufferCount, int bufferSize) {
        mBufferCount = bufferCount;
        mBufferSize = bufferSize;
        mEmptyQueue = new LinkedBlockingQueue<BufferData>();
        mFullQueue = new LinkedBlockingQueue<BufferData>();
    }

    /** 开始一次生产/消费：所有缓冲清空后放回 empty 队列 */
    public synchronized void set() {
        mEmptyQueue.clear();
        mFullQueue.clear();
        for (int i = 0; i < mBufferCount; i++) {
            mEmptyQueue.add(new BufferData(mBufferSize));
        }
        mRunning = true;
    }

    /** 结束：等待中的 getEmpty/getFull 返回 null */
    public synchronized void reset() {
        mRunning = false;
        mEmptyQueue.clear();
        mFullQueue.clear();
    }

    public BufferData getEmpty() {
        return take(mEmptyQueue);
    }

    public boolean putEmpty(BufferData data) {
        if (!mRunning || data == null) {
            return false;
        }
        data.reset();
        return mEmptyQueue.offer(data);
    }

    public BufferData getFull() {
        return take(mFullQueue);
    }

    public boolean putFull(BufferData data) {
        if (!mRunning || data == null) {
            return false;
        }
        return mFullQueue.offer(data);
    }

    private BufferData take(BlockingQueue<BufferData> queue) {
        try {
            while (mRunning) {
                BufferData data = queue.poll(WAIT_MS, TimeUnit.MILLISECONDS);
                if (data != null) {
                    return data;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }
}
