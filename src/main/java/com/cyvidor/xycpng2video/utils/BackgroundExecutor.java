package com.cyvidor.xycpng2video.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台线程池：任务不在 UI 线程执行
 */
public class BackgroundExecutor {

    // Daemon threads, so pending work never keeps the process alive.
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BackgroundExecutor");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
