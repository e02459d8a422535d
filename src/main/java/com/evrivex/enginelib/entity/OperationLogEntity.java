/*
 * Carries one operation-log record as public fields, with a getter and a setter for each field. It
 * implements Parcelable so a record can travel through an Android Parcel. writeToParcel writes the
 * record, and the protected Parcel constructor, reached through CREATOR, reads it back. Both walk
 * the same seventeen fields in the same order, and that shared order is the only contract between
 * them. Nothing in the class validates values or touches a database.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of table "OPERATION_LOG_ENTITY" (see OperationLogEntityDao).
 */
public class OperationLogEntity implements Parcelable {

    /**
     * Fields are public as well as wrapped in accessors, so callers may assign them directly.
     * Adding, removing or retyping a field has to be mirrored in the full constructor, the Parcel
     * constructor and writeToParcel.
     */
    public String logId;
    public int type;
    public String shopId;
    public int splitType;
    public String orderId;
    public String orderNo;
    public String customerId;
    public String customerNo;
    public String msn;
    public String userId;
    public String userName;
    public String operationReason;
    public String data;
    public long createTime;
    public long updateTime;
    public int isDeleted;
    public int isUpdated;

    /**
     * Leaves every String null and every int and long at zero, for callers that fill the record
     * later through setters or direct assignment.
     */
    public OperationLogEntity() {
    }

    /**
     * Assigns each argument straight to its field with no checks, so null Strings and any numeric
     * values are kept exactly as given.
     */
    public OperationLogEntity(String logId, int type, String shopId, int splitType, String orderId, String orderNo, String customerId, String customerNo, String msn, String userId, String userName, String operationReason, String data, long createTime, long updateTime, int isDeleted, int isUpdated) {
        this.logId = logId;
        this.type = type;
        this.shopId = shopId;
        this.splitType = splitType;
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.customerId = customerId;
        this.customerNo = customerNo;
        this.msn = msn;
        this.userId = userId;
        this.userName = userName;
        this.operationReason = operationReason;
        this.data = data;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }


    /**
     * Reads fields back in exactly the order writeToParcel wrote them. Parcel data carries no
     * field names, so swapping two reads of the same type, such as orderId and orderNo, would
     * silently exchange their values. A read of the wrong type would shift every later field.
     */
    protected OperationLogEntity(Parcel in) {
        logId = in.readString();
        type = in.readInt();
        shopId = in.readString();
        splitType = in.readInt();
        orderId = in.readString();
        orderNo = in.readString();
        customerId = in.readString();
        customerNo = in.readString();
        msn = in.readString();
        userId = in.readString();
        userName = in.readString();
        operationReason = in.readString();
        data = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        isDeleted = in.readInt();
        isUpdated = in.readInt();
    }

    /**
     * Strings go through writeString, which accepts null, so a null field comes back null on the
     * reading side. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logId);
        dest.writeInt(type);
        dest.writeString(shopId);
        dest.writeInt(splitType);
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeString(customerId);
        dest.writeString(customerNo);
        dest.writeString(msn);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(operationReason);
        dest.writeString(data);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
    }

    /**
     * Zero means the parcel holds no file descriptors, which matches what is written: only
     * Strings, ints and longs.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable types must expose this static CREATOR. createFromParcel hands the Parcel to the
     * protected constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<OperationLogEntity> CREATOR = new Creator<OperationLogEntity>() {
        @Override
        public OperationLogEntity createFromParcel(Parcel in) {
            return new OperationLogEntity(in);
        }

        @Override
        public OperationLogEntity[] newArray(int size) {
            return new OperationLogEntity[size];
        }
    };

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getSplitType() {
        return splitType;
    }

    public void setSplitType(int splitType) {
        this.splitType = splitType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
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

    public String getOperationReason() {
        return operationReason;
    }

    public void setOperationReason(String operationReason) {
        this.operationReason = operationReason;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * No unit or range is enforced for createTime or updateTime; the long is stored and parcelled
     * unchanged.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }
}
