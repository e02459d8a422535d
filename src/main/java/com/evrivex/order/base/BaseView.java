package com.evrivex.order.base;

/**
 * @description base view
 */
public interface BaseView {
}
