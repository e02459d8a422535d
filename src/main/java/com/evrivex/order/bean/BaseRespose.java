package com.evrivex.order.bean;

/**
 * The envelope of the legacy cloud calls (product list, order list, send order, hand-over).
 */
public class BaseRespose<T> {
    public int code;
    public String msg;
    public T data;
}
