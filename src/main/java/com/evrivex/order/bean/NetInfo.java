/*
 * Groups a tablet's network parameters for a shop. The fixed serialVersionUID keeps serialized
 * forms compatible when the class changes.
 */
package com.evrivex.order.bean;

import java.io.Serializable;

/**
 * 联网参数
 */
public class NetInfo implements Serializable {
    public static final long serialVersionUID = 1070L;
    public String shopId;   //门店ID
    public String msn;      //平板MSN
    public String ip;       //当前IP
    public String wifiName;     //网络名称
    public String subnetMask;   //子网掩码
    public String netType;      //网络类型
}
