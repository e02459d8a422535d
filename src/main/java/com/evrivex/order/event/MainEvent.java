/*
 * Message with an integer type taken from the constants below. The money field sits under the
 * ISSHIFT banner, so it goes with that type.
 */
package com.evrivex.order.event;

public class MainEvent {
    public static final int QUIT = 0;
    public static final int SHIFT = 1;
    public static final int ISSHIFT = 2;
    public static final int SHUTUP = 3;
    public static final int CONNECT_SUCCESS = 4;
    //退出自动跳转登录页
    public static final int QUIT_AUTO = 5;
    //进入登录自动跳转登录页
    public static final int ENTER_LOGIN_AUTO = 6; //进入登录页

    public static final int BACK_LOGIN_PAGE = 7; //返回登录页

    public MainEvent(int type) {
        this.type = type;
    }
    public int type;
    /*************ISSHIFT*****************/
    public String money;
}
