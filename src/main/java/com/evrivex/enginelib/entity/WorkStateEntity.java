/*
 * Holds one work-state record as public fields with plain getters and setters, and makes it an
 * Android Parcelable so it can be passed between components. writeToParcel writes the fifteen
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The two sequences must stay in step, because Parcel values carry no names.
 * String fields start as empty strings and numeric fields start at zero.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkStateEntity implements Parcelable {

    /**
     * Factory the platform calls to rebuild instances from a Parcel. createFromParcel delegates to
     * the protected constructor, and newArray only allocates an array of nulls of the requested
     * size.
     */
    public static final Creator<WorkStateEntity> CREATOR = new Creator<WorkStateEntity>() {
        @Override
        public WorkStateEntity createFromParcel(Parcel in) {
            return new WorkStateEntity(in);
        }

        @Override
        public WorkStateEntity[] newArray(int size) {
            return new WorkStateEntity[size];
        }
    };
    /**
     * String fields get a non-null empty default, so an object built with the no-arg constructor
     * returns a non-null value from these getters until a setter or the full constructor replaces
     * it.
     */
    public String hid = "";

    public String userId = "";
    /**
     * 门店Id
     */
    public String shopId = "";

    /**
     * 集团Id
     */
    public String parentId = "";

    /**
     * 品牌id
     */
    public String topId = "";

    /**
     * 设备号
     */
    public String msn = "";

    public String token = "";

    public int type;
    public String salesMoney = "";
    public String cash = "";

    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;
    public short isDeleted;
    public int isUpdated;

    public WorkStateEntity() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: seven strings, an int, two strings, three
     * longs and two ints. Adding, removing or reordering a field on one side without the other
     * shifts every later read onto the wrong value. A string that was written as null comes back
     * as null and replaces the empty default.
     */
    protected WorkStateEntity(Parcel in) {
        hid = in.readString();
        userId = in.readString();
        shopId = in.readString();
        parentId = in.readString();
        topId = in.readString();
        msn = in.readString();
        token = in.readString();
        type = in.readInt();
        salesMoney = in.readString();
        cash = in.readString();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        // isDeleted travels as an int because Parcel has no short writer. The cast narrows it
        // back, so only values that fit in a short survive unchanged; for example, 1 is written as
        // int 1 and read back as (short) 1.
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
    }

    /**
     * Copies every argument into its field without checks, so a null string passed here is stored
     * as null instead of the empty default.
     */
    public WorkStateEntity(String hid, String userId, String shopId, String parentId, String topId, String msn,
            String token, int type, String salesMoney, String cash, long terminalUpdatedAt, long terminalCreatedAt,
            long deletedAt, short isDeleted, int isUpdated) {
        this.hid = hid;
        this.userId = userId;
        this.shopId = shopId;
        this.parentId = parentId;
        this.topId = topId;
        this.msn = msn;
        this.token = token;
        this.type = type;
        this.salesMoney = salesMoney;
        this.cash = cash;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTopId() {
        return topId;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSalesMoney() {
        return salesMoney;
    }

    public void setSalesMoney(String salesMoney) {
        this.salesMoney = salesMoney;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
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

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. Every field is written unconditionally, in the order the Parcel
     * constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hid);
        dest.writeString(userId);
        dest.writeString(shopId);
        dest.writeString(parentId);
        dest.writeString(topId);
        dest.writeString(msn);
        dest.writeString(token);
        dest.writeInt(type);
        dest.writeString(salesMoney);
        dest.writeString(cash);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        // The short is widened to an int here, which pairs with the readInt and cast in the Parcel
        // constructor.
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);

    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }
}
