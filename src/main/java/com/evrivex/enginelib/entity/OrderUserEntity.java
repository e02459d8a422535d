/*
 * Carries one row with order, shop and user identifiers, a quantity, display data, terminal
 * timestamps and the deletion and upload flags. Fields are public and also exposed through getters
 * and setters, and the object is passed through an Android Parcel. writeToParcel and the Parcel
 * constructor agree on a fixed sequence of fourteen values, so the order on one side must not
 * change without the other.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表名：用户桌位表
 */
public class OrderUserEntity implements Parcelable {

    /**
     * Only headsmall has an initializer; the other Strings start null and the numeric fields start
     * at zero.
     */
    public String orderProductUserId;
    public String orderId;
    public String shopId;
    public String oPId;
    public String userId;
    public String appUserId;
    /**
     * quantity is a long and is parceled with writeLong, so values beyond the int range survive
     * the round trip.
     */
    public long quantity;
    public String username;
    public String headsmall = "";
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;     // 删除时间
    public short isDeleted; // 是否删除，0-有效，1-删除
    public int isUpdated;  // 是否已上传，1-已上传，0-未上传

    public OrderUserEntity() {
    }

    /**
     * Assigns all fourteen fields in declaration order; unlike the no-arg constructor, it lets
     * headsmall become null if null is passed.
     */
    public OrderUserEntity(String orderProductUserId, String orderId, String shopId, String oPId, String userId, String appUserId, long quantity, String username, String headsmall, long terminalUpdatedAt,
                           long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated) {
        this.orderProductUserId = orderProductUserId;
        this.orderId = orderId;
        this.shopId = shopId;
        this.oPId = oPId;
        this.userId = userId;
        this.appUserId = appUserId;
        this.quantity = quantity;
        this.username = username;
        this.headsmall = headsmall;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }

    public String getOrderProductUserId() {
        return orderProductUserId;
    }

    public void setOrderProductUserId(String orderProductUserId) {
        this.orderProductUserId = orderProductUserId;
    }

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

    public String getOPId() {
        return oPId;
    }

    public void setOPId(String oPId) {
        this.oPId = oPId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getTerminalUpdatedAt() {
        return terminalUpdatedAt;
    }

    public void setTerminalUpdatedAt(long terminalUpdatedAt) {
        this.terminalUpdatedAt = terminalUpdatedAt;
    }

    public long getTerminalCreatedAt() {
        return terminalCreatedAt;
    }

    public void setTerminalCreatedAt(long terminalCreatedAt) {
        this.terminalCreatedAt = terminalCreatedAt;
    }

    public long getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public short getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(short isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these Strings may be null, since writeString and readString carry null through.
        // The order here is the contract the Parcel constructor reads against.
        dest.writeString(this.orderProductUserId);
        dest.writeString(this.orderId);
        dest.writeString(this.shopId);
        dest.writeString(this.oPId);
        dest.writeString(this.userId);
        dest.writeString(this.appUserId);
        dest.writeLong(this.quantity);
        dest.writeString(this.username);
        dest.writeString(this.headsmall);
        dest.writeLong(this.terminalUpdatedAt);
        dest.writeLong(this.terminalCreatedAt);
        dest.writeLong(this.deletedAt);
        // isDeleted is a short, but this code writes it with writeInt, widening it to int; the
        // Parcel constructor narrows it back with a cast.
        dest.writeInt(this.isDeleted);
        dest.writeInt(this.isUpdated);
    }

    protected OrderUserEntity(Parcel in) {
        this.orderProductUserId = in.readString();
        this.orderId = in.readString();
        this.shopId = in.readString();
        this.oPId = in.readString();
        this.userId = in.readString();
        this.appUserId = in.readString();
        this.quantity = in.readLong();
        this.username = in.readString();
        this.headsmall = in.readString();
        this.terminalUpdatedAt = in.readLong();
        this.terminalCreatedAt = in.readLong();
        this.deletedAt = in.readLong();
        // For a value that came from writeToParcel the cast returns the original short, e.g. 1
        // written as int 1 reads back as (short) 1; only an int from another writer could be
        // truncated.
        this.isDeleted = (short) in.readInt();
        this.isUpdated = in.readInt();
    }

    /**
     * These accessors sit after the Parcel constructor, but headsmall is still the ninth value in
     * both the write and the read order.
     */
    public String getHeadsmall() {
        return headsmall;
    }

    public void setHeadsmall(String headsmall) {
        this.headsmall = headsmall;
    }

    /**
     * Public static Creator that the Parcel framework looks up when rebuilding an OrderUserEntity;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<OrderUserEntity> CREATOR = new Creator<OrderUserEntity>() {
        @Override
        public OrderUserEntity createFromParcel(Parcel source) {
            return new OrderUserEntity(source);
        }

        @Override
        public OrderUserEntity[] newArray(int size) {
            return new OrderUserEntity[size];
        }
    };
}
