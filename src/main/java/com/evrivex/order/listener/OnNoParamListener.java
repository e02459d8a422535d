/*
 * Callback with no arguments, used where only the event itself matters.
 */
package com.evrivex.order.listener;

/**
 * 无参数监听
 */
public interface OnNoParamListener {

    void onclick();

}
