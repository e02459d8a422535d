/*
 * Holds one record linking a print-case id to a shop and terminal, with creation, update and
 * deletion timestamps plus two integer flags, and lets Android pass it between components as a
 * Parcel. writeToParcel and the Parcel constructor must write and read the ten fields in the same
 * order and with the same types, because a Parcel carries no field names. CREATOR is the entry
 * point Android uses to rebuild instances. The getters and setters only read and assign the public
 * fields, so callers may also use the fields directly.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsPrintCaseEntity  implements Parcelable {
    public String goodsPrintId; //id主键	唯一标识
    public String id;
    public String printCaseId; //打印机id
    public String shopId; //门店id
    public String msn; //店铺msn
    /**
     * Timestamps are plain longs with no conversion here, and a default-constructed instance
     * leaves them at 0.
     */
    public long terminalUpdatedAt; //终端更新时间
    public long terminalCreatedAt; //终端创建时间
    public long deletedAt; //删除时间
    /**
     * Declared short but written to the Parcel as an int and cast back when read. Every short fits
     * in an int, so the value round-trips unchanged: 1 goes out as int 1 and returns as short 1.
     */
    public short isDeleted; //是否逻辑删除
    public int isUpdated; //是否已同步

    public String getGoodsPrintId() {
        return goodsPrintId;
    }

    public void setGoodsPrintId(String goodsPrintId) {
        this.goodsPrintId = goodsPrintId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrintCaseId() {
        return printCaseId;
    }

    public void setPrintCaseId(String printCaseId) {
        this.printCaseId = printCaseId;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings first, then the three longs, then the two flags as ints. Parcel
     * writes a null string as null and reads it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsPrintId);
        dest.writeString(this.id);
        dest.writeString(this.printCaseId);
        dest.writeString(this.shopId);
        dest.writeString(this.msn);
        dest.writeLong(this.terminalUpdatedAt);
        dest.writeLong(this.terminalCreatedAt);
        dest.writeLong(this.deletedAt);
        dest.writeInt(this.isDeleted);
        dest.writeInt(this.isUpdated);
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public GoodsPrintCaseEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both methods, or every later field is read from the wrong bytes.
     */
    protected GoodsPrintCaseEntity(Parcel in) {
        this.goodsPrintId = in.readString();
        this.id = in.readString();
        this.printCaseId = in.readString();
        this.shopId = in.readString();
        this.msn = in.readString();
        this.terminalUpdatedAt = in.readLong();
        this.terminalCreatedAt = in.readLong();
        this.deletedAt = in.readLong();
        this.isDeleted = (short) in.readInt();
        this.isUpdated = in.readInt();
    }

    public static final Parcelable.Creator<GoodsPrintCaseEntity> CREATOR = new Parcelable.Creator<GoodsPrintCaseEntity>() {
        @Override
        public GoodsPrintCaseEntity createFromParcel(Parcel source) {
            return new GoodsPrintCaseEntity(source);
        }

        @Override
        public GoodsPrintCaseEntity[] newArray(int size) {
            return new GoodsPrintCaseEntity[size];
        }
    };

    public GoodsPrintCaseEntity(String goodsPrintId, String id, String printCaseId, String shopId, String msn, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated) {
        this.goodsPrintId = goodsPrintId;
        this.id = id;
        this.printCaseId = printCaseId;
        this.shopId = shopId;
        this.msn = msn;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }
}
