/*
 * Process-wide registry that maps integer request ids to callbacks. The singleton is created
 * lazily through the holder class. Every method is synchronized on it, so threads can store, look
 * up and remove entries.
 */
package com.sunmi.opensdk.base;

import android.util.SparseArray;

/**
 * 提供对 callback 的管理，按 requestId 存取。
 */
public class CallBackManager {
    private SparseArray<BaseCallBack> callBacks = new SparseArray<>();

    private CallBackManager() {
    }

    private static class Holder {
        private static CallBackManager INSTANCE = new CallBackManager();
    }

    public static CallBackManager getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void removeCallBack(int key) {
        callBacks.remove(key);
    }

    /**
     * Negative ids and null callbacks are ignored, and a put for an existing id overwrites its
     * entry.
     */
    public synchronized void putCallBack(int requestId, BaseCallBack callback) {
        if (requestId >= 0 && callback != null) {
            callBacks.put(requestId, callback);
        }
    }

    public synchronized BaseCallBack getCallBack(int callbackId) {
        return callBacks.get(callbackId);
    }
}
