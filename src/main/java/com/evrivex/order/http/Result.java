/*
 * Generic response envelope; isSuccess treats only code 200 as success.
 */
package com.evrivex.order.http;

import java.io.Serializable;

public class Result<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess(){
        return code == 200;
    }

}
