/*
 * Network message that pairs an integer type code with a boolean. The no-argument constructor
 * leaves type 0 and the flag false.
 */
package com.evrivex.order.event;

/**
 * 网络状况事件
 */
public class NetworkEvent {
       //长连接的状态发生变化
      public final static int LONG_CONNECT_CHANGE = 1;

    public NetworkEvent() {
    }

    public NetworkEvent(int type, boolean event) {
        this.type = type;
        this.event = event;
    }

    public int type;
    public boolean event;
}
