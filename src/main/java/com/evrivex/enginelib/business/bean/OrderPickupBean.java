/*
 * Describes one order on the pickup calling screen: its shop and order ids, the order number
 * shown, a pickup status held as a short and an update time held as a long. It is a plain
 * getter-and-setter bean with no checks, so callers keep the status and the time consistent.
 */
package com.evrivex.enginelib.business.bean;

/**
 * 取餐叫号屏上的一个订单
 */
public class OrderPickupBean {
    private String orderId;
    private String shopId;
    private String orderNo;
    private short pickupStatus;
    private long pickupUpdateTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public short getPickupStatus() {
        return pickupStatus;
    }

    public void setPickupStatus(short pickupStatus) {
        this.pickupStatus = pickupStatus;
    }

    public long getPickupUpdateTime() {
        return pickupUpdateTime;
    }

    public void setPickupUpdateTime(long pickupUpdateTime) {
        this.pickupUpdateTime = pickupUpdateTime;
    }
}
