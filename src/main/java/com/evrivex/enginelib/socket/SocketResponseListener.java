/*
 * Generic callback that receives a typed payload through onData.
 */
package com.evrivex.enginelib.socket;

public interface SocketResponseListener<T> {
    void onData(T o);
}
