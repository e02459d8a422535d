package com.evrivex.enginelib.entity;

/**
 * 消息中心
 */
public class InfoCenterEntity {

    public String infoId;
    public String shopId;
    public String msn;
    public int type;
    public String clientOrderId;
    public String orderId;
    public String data;
    public String operationReason;
    public String userId;
    public String userName;
    public int readStatus;
    public long createTime;
    public long updateTime;

    public InfoCenterEntity() {
    }

    public InfoCenterEntity(String infoId, String shopId, String msn, int type, String clientOrderId, String orderId, String data, String operationReason, String userId, String userName, int readStatus, long createTime, long updateTime) {
        this.infoId = infoId;
        this.shopId = shopId;
        this.msn = msn;
        this.type = type;
        this.clientOrderId = clientOrderId;
        this.orderId = orderId;
        this.data = data;
        this.operationReason = operationReason;
        this.userId = userId;
        this.userName = userName;
        this.readStatus = readStatus;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClientOrderId() {
        return clientOrderId;
    }

    public void setClientOrderId(String clientOrderId) {
        this.clientOrderId = clientOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOperationReason() {
        return operationReason;
    }

    public void setOperationReason(String operationReason) {
        this.operationReason = operationReason;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
