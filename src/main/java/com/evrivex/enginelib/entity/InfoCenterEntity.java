/*
 * Holds one message record of thirteen fields and moves it between Android components as a Parcel.
 * writeToParcel and the Parcel constructor walk the fields in one shared order: three strings, an
 * int, six strings, an int and two longs. CREATOR links unparceling to that constructor. Getters
 * and setters give plain access with no checks, and the full constructor takes its thirteen
 * arguments in the order the fields are declared.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息中心
 */
public class InfoCenterEntity implements Parcelable {

    public String infoId;
    public String shopId;
    public String msn;
    /**
     * type and readStatus are plain ints with no range check anywhere in this class, so whatever
     * value is set is parceled as is.
     */
    public int type;
    public String clientOrderId;
    public String orderId;
    /**
     * This class never parses data; it is stored and parceled as an opaque string, and a null goes
     * through the Parcel as null.
     */
    public String data;
    public String operationReason;
    public String userId;
    public String userName;
    public int readStatus;
    public long createTime;
    public long updateTime;

    /**
     * Leaves strings null and numbers 0, for callers that fill fields one at a time.
     */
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


    /**
     * A read order that differs from writeToParcel would load values into the wrong fields,
     * because Parcel records no field names. When adding a field, keep this constructor and
     * writeToParcel in step.
     */
    protected InfoCenterEntity(Parcel in) {
        infoId = in.readString();
        shopId = in.readString();
        msn = in.readString();
        type = in.readInt();
        clientOrderId = in.readString();
        orderId = in.readString();
        data = in.readString();
        operationReason = in.readString();
        userId = in.readString();
        userName = in.readString();
        readStatus = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
    }

    /**
     * flags is ignored, so the same layout is written on every call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoId);
        dest.writeString(shopId);
        dest.writeString(msn);
        dest.writeInt(type);
        dest.writeString(clientOrderId);
        dest.writeString(orderId);
        dest.writeString(data);
        dest.writeString(operationReason);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(readStatus);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
    }

    /**
     * 0 declares that the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name when rebuilding the object; newArray returns
     * an array of nulls of the given size.
     */
    public static final Creator<InfoCenterEntity> CREATOR = new Creator<InfoCenterEntity>() {
        @Override
        public InfoCenterEntity createFromParcel(Parcel in) {
            return new InfoCenterEntity(in);
        }

        @Override
        public InfoCenterEntity[] newArray(int size) {
            return new InfoCenterEntity[size];
        }
    };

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
