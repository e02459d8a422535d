package com.evrivex.order.utils.payment;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The PAX POSLink calls block until the terminal answers: they run one after another on a single
 * worker thread, and their results are handed back on the UI thread.
 */
public class POSLinkThreadPool {

    private static volatile POSLinkThreadPool instance;

    private final ExecutorService singleThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "POSLink");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private POSLinkThreadPool() {
    }

    public static POSLinkThreadPool getInstance() {
        if (instance == null) {
            synchronized (POSLinkThreadPool.class) {
                if (instance == null) {
                    instance = new POSLinkThreadPool();
                }
            }
        }
        return instance;
    }

    public void runInSingleThread(Runnable runnable) {
        singleThread.execute(runnable);
    }

    public void runUIThread(Runnable runnable) {
        uiHandler.post(runnable);
    }
}
