/*
 * Callbacks that SocketManager delivers to registered listeners. onInit and onConnect receive the
 * current socket; the other callbacks receive no arguments.
 */
package com.evrivex.enginelib.socket;

import io.socket.client.Socket;

public interface SocketConnListener {

    void onInit(Socket socket);

    void onConnect(Socket socket);

    void onConnecting();

    void onDisconnect();

    void onConnectError();

    void onConnectTimeout();

    void onRelease(Socket socket);
}
