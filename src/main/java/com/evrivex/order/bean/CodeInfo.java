/*
 * Captures the cached account's shop and user details, the device serial and an IP address when
 * constructed. An existing instance does not see later account changes.
 */
package com.evrivex.order.bean;

import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.order.utils.IpUtil;

public class CodeInfo {
    public String shop_id;
    public String app_id;
    public String msn;
    public String user_id;
    public String shop_name;
    public String shop_icon;
    public String ip;

    public CodeInfo() {
        this.shop_id = CacheModel.getAccountInfo().shopId;
        this.app_id = "YOUR_APP_ID";
        this.msn = DeviceUtils.getSN();
        this.user_id = CacheModel.getAccountInfo().userId;
        this.shop_name = CacheModel.getAccountInfo().shopName;
        this.shop_icon = CacheModel.getAccountInfo().shopIcon;
        // When the cached server IP is the loopback address, this device's own inner address is
        // used instead.
        this.ip = "127.0.0.1".equals(CacheModel.getServerIp()) ? IpUtil.getInnerIpAddress(true) : CacheModel.getServerIp();
    }
}
