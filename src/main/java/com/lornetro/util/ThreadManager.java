package com.lornetro.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理：耗时任务(网络、数据库)放到 LongPool 中执行
 */
public class ThreadManager {

    private static ThreadPoolProxy mLongPool;

    public static synchronized ThreadPoolProxy getLongPool() {
        if (mLongPool == null) {
            mLongPool = new ThreadPoolProxy(5, 5, 5000L);
        }
        return mLongPool;
    }

    public static class ThreadPoolProxy {
        private ThreadPoolExecutor mPool;
        private final int mCorePoolSize;
        private final int mMaximumPoolSize;
        private final long mKeepAliveTime;

        private ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            mCorePoolSize = corePoolSize;
            mMaximumPoolSize = maximumPoolSize;
            mKeepAliveTime = keepAliveTime;
        }

        public synchronized void execute(Runnable run) {
            if (run == null) {
                return;
            }
            if (mPool == null || mPool.isShutdown()) {
                mPool = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
            }
            mPool.execute(run);
        }
    }
}
