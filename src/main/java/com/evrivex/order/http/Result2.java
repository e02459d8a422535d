/*
 * Envelope variant with a string code and explicit success flag.
 */
package com.evrivex.order.http;

import java.io.Serializable;

public class Result2<T> implements Serializable {

    public String code;
    public String msg;
    public T data;
    public boolean success;


}
