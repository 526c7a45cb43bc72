/*
 * Lazily creates two process-wide executors and hands every caller the same instance: a cached
 * pool for background work and a scheduled pool with two core threads for timed work.
 */
package com.fentador.qcdzhapp.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 线程池：后台任务线程池与定时任务线程池
 */
public class ThreadPoolUtil {

    private static ExecutorService workThread;
    private static ScheduledExecutorService scheduledThread;

    /** 后台任务线程池 */
    public static synchronized ExecutorService getWorkThread() {
        // The methods are synchronized, so two first calls at once still create only one pool.
        if (workThread == null) {
            workThread = Executors.newCachedThreadPool();
        }
        return workThread;
    }

    /** 定时任务线程池 */
    public static synchronized ScheduledExecutorService newScheduledThreadPool() {
        if (scheduledThread == null) {
            scheduledThread = Executors.newScheduledThreadPool(2);
        }
        return scheduledThread;
    }
}
