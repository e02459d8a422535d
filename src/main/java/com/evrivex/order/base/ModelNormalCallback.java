/*
 * Adapts BaseModel.Callback so each callback method passes its onMain counterpart to
 * MainThreadExecutor.runOnMainThread. Only onMainSuccess must be implemented; the error, failure
 * and completion hooks default to doing nothing.
 */
package com.evrivex.order.base;

import com.evrivex.order.utils.MainThreadExecutor;

/**
 * @description
 * @param <T>
 */
public abstract class ModelNormalCallback<T> implements BaseModel.Callback<T> {

    public abstract void onMainSuccess(T data);

    public void onMainError(String message) {

    }

    public void onMainFailure(int code, String message) {

    }

    public void onMainComplete() {

    }

    public void runOnUI(Runnable runnable) {
        MainThreadExecutor.runOnMainThread(runnable);
    }

    @Override
    public void onSuccess(T data) {
        runOnUI(() -> onMainSuccess(data));
    }

    @Override
    public void onError(String message) {
        runOnUI(() -> onMainError(message));
    }

    @Override
    public void onFailure(int code, String message) {
        runOnUI(() -> onMainFailure(code, message));
    }

    @Override
    public void onComplete() {
        runOnUI(() -> onMainComplete());
    }
}
