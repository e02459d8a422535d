/*
 * Contract for views: liveness check plus loading indicator control.
 */
package com.evrivex.order.base;

/**
 * @description base
 */
public interface IBaseView {

    boolean isActive();

    void showLoading();

    default void showLoading(boolean cancelable) {

    }

    void hideLoading();
}
