/*
 * Holds one order record (shop, terminal, order, user, reason, timestamps and deletion and update
 * flags) and carries it between Android components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two methods must always be changed together. Apart from parcelling, the
 * class is a mutable bean: every field is public and also has a getter and setter that store
 * values without any check.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AntiOrderRecordEntity implements Parcelable {
    /**
     * Reads fields strictly in the order writeToParcel wrote them. A Parcel carries no field
     * names, so adding, removing or reordering one read without the matching write shifts every
     * later value, for example reading a long where an int was written.
     */
    protected AntiOrderRecordEntity(Parcel in) {
        this.antiId = in.readString();
        this.shopId = in.readString();
        this.msn = in.readString();
        this.orderId = in.readString();
        this.orderType = in.readInt();
        this.orderNo = in.readString();
        this.userId = in.readString();
        this.username = in.readString();
        this.reason = in.readString();
        this.time = in.readLong();
        this.terminalUpdatedAt = in.readLong();
        this.terminalCreatedAt = in.readLong();
        this.deletedAt = in.readLong();
        // isDeleted was written with writeInt, so it is read as an int and narrowed back to short.
        // writeToParcel only ever writes a short widened to int, so the round trip is exact.
        this.isDeleted = (short) in.readInt();
        this.isUpdated = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     * newArray lets it allocate a typed array when an array of this entity is unparcelled.
     */
    public static final Parcelable.Creator<AntiOrderRecordEntity> CREATOR = new Parcelable.Creator<AntiOrderRecordEntity>() {
        @Override
        public AntiOrderRecordEntity createFromParcel(Parcel source) {
            return new AntiOrderRecordEntity(source);
        }

        @Override
        public AntiOrderRecordEntity[] newArray(int size) {
            return new AntiOrderRecordEntity[size];
        }
    };

    /**
     * Returns 0 because the flattened data holds no file descriptors; every field is a string or a
     * primitive.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.antiId);
        dest.writeString(this.shopId);
        dest.writeString(this.msn);
        dest.writeString(this.orderId);
        dest.writeInt(this.orderType);
        dest.writeString(this.orderNo);
        dest.writeString(this.userId);
        dest.writeString(this.username);
        dest.writeString(this.reason);
        dest.writeLong(this.time);
        dest.writeLong(this.terminalUpdatedAt);
        dest.writeLong(this.terminalCreatedAt);
        dest.writeLong(this.deletedAt);
        // The short is widened to int here; the Parcel constructor narrows it back.
        dest.writeInt(this.isDeleted);
        dest.writeInt(this.isUpdated);
    }

    public String antiId;

    public String shopId;
    public String msn;
    public String orderId;
    public int orderType;
    public String orderNo;
    public String userId;
    public String username;
    public String reason;

    /**
     * time, the terminal timestamps and deletedAt are plain long values that default to 0. This
     * class does not fix their unit.
     */
    public long time;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;
    public short isDeleted;
    public int isUpdated;

    public String getAntiId() {
        return antiId;
    }

    public void setAntiId(String antiId) {
        this.antiId = antiId;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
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

    /**
     * Leaves every string null and every number 0, for callers that fill the record through
     * setters or direct field writes.
     */
    public AntiOrderRecordEntity() {}

    /**
     * Stores each argument as given, with no validation. A null string stays null, and writeString
     * and readString carry that null through a Parcel unchanged.
     */
    public AntiOrderRecordEntity(String antiId, String shopId, String msn,
            String orderId, int orderType, String orderNo, String userId, String username,
            String reason, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt,
            short isDeleted, int isUpdated) {
        this.antiId = antiId;
        this.shopId = shopId;
        this.msn = msn;
        this.orderId = orderId;
        this.orderType = orderType;
        this.orderNo = orderNo;
        this.userId = userId;
        this.username = username;
        this.reason = reason;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }
}
