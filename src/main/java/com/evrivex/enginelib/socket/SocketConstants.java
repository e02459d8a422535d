/*
 * Shared numbers for the socket layer: connection states, message codes, timings in milliseconds
 * and the server address.
 */
package com.evrivex.enginelib.socket;

public class SocketConstants {
    /**
     * Values stored in SocketManager's mConnectState, which starts at -1 before any attempt.
     */
    public static final int CONNECT_STATE_CONNECT = 0;
    public static final int CONNECT_STATE_CONNECTING = 1;
    public static final int CONNECT_STATE_DISCONNECT = 2;
    public static final int CONNECT_STATE_NETWORK_UNAVAILABLE = 3;
    public static final int CONNECT_STATE_BINDED = 4;
    public static final int CONNECT_STATE_STREAMING = 5;

    public static final long HEART_SEND_INTERVAL_TIME = 5000;

    /**
     * The delay, 10000 ms, after a connecting event before MSG_CONNECTING_TIMEOUT clears the
     * waiting flag.
     */
    public static final int CONNECTING_TIMEOUT = 10000;

    public static final int MSG_RECONNECT = 0x03E9; //1001
    public static final int MSG_HEART = 0x03EA; //1002
    public static final int MSG_CONNECTING_TIMEOUT = 3;

    /**
     * 1000 * 60 * 5 = 300000 ms, which is five minutes. The value below is 5000 ms.
     */
    public static final long RECONNECT_MAX_INTERVAL_TIME = 1000 * 60 * 5;

    public static final long RECONNECT_INCREASE_TIME = 5 * 1000;

    /**
     * SocketManager.init trims this and reads it for every new socket. It is not final, so it can
     * be changed before init.
     */
    public static String URI="http://orders-socket.test.example";//订单服


}
