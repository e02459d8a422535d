/*
 * Holds one row linking an order to a table, with the guest count, open and clear times,
 * timestamps and deleted and upload flags, and copies it across Android Parcels. Unlike the other
 * dinner entities here, its string fields start as null rather than empty, so code that reads them
 * from a default-built instance must expect null. writeToParcel and the protected Parcel
 * constructor must keep the same twelve-field order.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单所在桌台表
 */
public class DinnerOrderTableEntity implements Parcelable {

    /**订单桌台编码 UUID*/
    public String orderTableId;
    /**门店id*/
    public String shopId;
    /**订单编码 UUID*/
    public String orderId;
    /**桌台编码 UUID*/
    public String tableId;
    /**顾客数量*/
    public int customerNumber;
    /**开台时间*/
    public long startTableTime;
    /**清台时间*/
    public long clearTableTime;
    /**客户端最后一次更新数据的时间戳(毫秒单位)*/
    public long terminalUpdatedAt;
    /**客户端数据被创建的时间戳(毫秒单位)*/
    public long terminalCreatedAt;
    /**云同步时记录历史已删除的数据的时间戳(毫秒单位)*/
    public long deletedAt;
    /**是否已经被删除 0:否 1:是*/
    public short isDeleted;

    /**
     * 是否已经被上传修改0:未变更 1:新增 2:修改
     */
    public int isUpdated;

    public String getOrderTableId() {
        return this.orderTableId;
    }
    public void setOrderTableId(String orderTableId) {
        this.orderTableId = orderTableId;
    }
    public String getShopId() {
        return this.shopId;
    }
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
    public String getOrderId() {
        return this.orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getTableId() {
        return this.tableId;
    }
    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
    public int getCustomerNumber() {
        return this.customerNumber;
    }
    public void setCustomerNumber(int customerNumber) {
        // No range check is done, so any int, including zero or a negative value, is kept.
        this.customerNumber = customerNumber;
    }
    public long getStartTableTime() {
        return this.startTableTime;
    }
    public void setStartTableTime(long startTableTime) {
        this.startTableTime = startTableTime;
    }
    public long getClearTableTime() {
        return this.clearTableTime;
    }
    public void setClearTableTime(long clearTableTime) {
        // Stored as given; nothing here compares it with startTableTime.
        this.clearTableTime = clearTableTime;
    }
    public long getTerminalUpdatedAt() {
        return this.terminalUpdatedAt;
    }
    public void setTerminalUpdatedAt(long terminalUpdatedAt) {
        this.terminalUpdatedAt = terminalUpdatedAt;
    }
    public long getTerminalCreatedAt() {
        return this.terminalCreatedAt;
    }
    public void setTerminalCreatedAt(long terminalCreatedAt) {
        this.terminalCreatedAt = terminalCreatedAt;
    }
    public long getDeletedAt() {
        return this.deletedAt;
    }
    public void setDeletedAt(long deletedAt) {
        this.deletedAt = deletedAt;
    }
    public short getIsDeleted() {
        return this.isDeleted;
    }
    public void setIsDeleted(short isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Leaves all four strings null and every number 0.
     */
    public DinnerOrderTableEntity() {
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are held.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is four strings, customerNumber, the two table times, three timestamps,
        // isDeleted and then isUpdated, and the Parcel constructor reads the same sequence.
        dest.writeString(orderTableId);
        dest.writeString(shopId);
        dest.writeString(orderId);
        dest.writeString(tableId);
        dest.writeInt(customerNumber);
        dest.writeLong(startTableTime);
        dest.writeLong(clearTableTime);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        // isDeleted is a short widened to int here, and the reader narrows it back.
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    /**
     * No check is made that the value is one of the listed codes.
     */
    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    /**
     * Reads back what writeToParcel wrote, in the same order; for example, reading clearTableTime
     * before startTableTime would swap the two times.
     */
    protected DinnerOrderTableEntity(Parcel in) {
        orderTableId = in.readString();
        shopId = in.readString();
        orderId = in.readString();
        tableId = in.readString();
        customerNumber = in.readInt();
        startTableTime = in.readLong();
        clearTableTime = in.readLong();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        // Narrows to short, so a value outside the short range would wrap, but writeToParcel only
        // ever writes a short here.
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
    }

    /**
     * Rebuilds entities through the protected Parcel constructor; newArray only allocates.
     */
    public static final Creator<DinnerOrderTableEntity> CREATOR = new Creator<DinnerOrderTableEntity>() {
        @Override
        public DinnerOrderTableEntity createFromParcel(Parcel in) {
            return new DinnerOrderTableEntity(in);
        }
        @Override
        public DinnerOrderTableEntity[] newArray(int size) {
            return new DinnerOrderTableEntity[size];
        }
    };

    /**
     * Sets all twelve fields directly with no checks, so nulls and any numbers pass through.
     */
    public DinnerOrderTableEntity(String orderTableId, String shopId, String orderId, String tableId, int customerNumber, long startTableTime, long clearTableTime, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated) {
        this.orderTableId = orderTableId;
        this.shopId = shopId;
        this.orderId = orderId;
        this.tableId = tableId;
        this.customerNumber = customerNumber;
        this.startTableTime = startTableTime;
        this.clearTableTime = clearTableTime;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }
}
