/*
 * Lazily created singleton that builds the order socket controller and registers it with
 * SocketManager.
 */
package com.evrivex.enginelib.socket;

public class SocketControlServer {

    /**
     * volatile is required for the double-checked locking in getInstance.
     */
    private volatile static SocketControlServer instance;
    private OrderSocketControl orderSocketControl;

    private SocketControlServer() {
    }

    public static SocketControlServer getInstance() {
        if (instance == null) {
            synchronized (SocketControlServer.class) {
                if (instance == null) {
                    instance = new SocketControlServer();
                }
            }
        }
        return instance;
    }

    /**
     * Each call creates and registers a new controller. Registration matches on equals, so an
     * earlier controller stays registered as well.
     */
    public void init(){
        orderSocketControl = new OrderSocketControl();
        SocketManager.get().registerSocketConnListener(orderSocketControl);
    }

    /**
     * Returns null until init has run.
     */
    public OrderSocketControl getOrderSocketControl(){
        return orderSocketControl;
    }
}
