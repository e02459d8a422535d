/*
 * Callback carrying one string argument, passed in as the type.
 */
package com.evrivex.order.listener;

/**
 * 单参数监听
 */
public interface OnSingleParamListener {

    void onclick(String type);

}
