/*
 * Callback for a login screen: credential submission and a server-address action.
 */
package com.evrivex.order.listener;

public interface OnLoginListener {

    void onclick(String username,String password);

    /**
     * 修改后台服务地址
     */
    void changeServerIp();

}
