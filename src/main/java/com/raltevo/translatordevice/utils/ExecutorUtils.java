/*
 * Lazily creates one app-wide cached thread pool and hands tasks to it. Both init and
 * getGlobalThreadPool replace a pool that has been shut down, so execute keeps working after a
 * shutdown.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App-wide background thread pool.
 */
public class ExecutorUtils {
    private static volatile ExecutorUtils mInstance;
    private ExecutorService globalThreadPool;

    private ExecutorUtils() {
    }

    public static ExecutorUtils getInstance() {
        if (mInstance == null) {
            synchronized (ExecutorUtils.class) {
                if (mInstance == null) {
                    mInstance = new ExecutorUtils();
                }
            }
        }
        return mInstance;
    }

    public synchronized void init(Context context) {
        if (globalThreadPool == null || globalThreadPool.isShutdown()) {
            // A cached pool starts threads as tasks arrive and reuses idle ones, so the number of
            // threads is not capped.
            globalThreadPool = Executors.newCachedThreadPool();
        }
    }

    public synchronized ExecutorService getGlobalThreadPool() {
        // Rebuilding here as well as in init covers callers that never ran init, and callers that
        // come after someone shut the pool down.
        if (globalThreadPool == null || globalThreadPool.isShutdown()) {
            globalThreadPool = Executors.newCachedThreadPool();
        }
        return globalThreadPool;
    }

    public void execute(Runnable runnable) {
        getGlobalThreadPool().execute(runnable);
    }
}
