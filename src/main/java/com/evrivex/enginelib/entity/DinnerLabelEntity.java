/*
 * Holds one label row of a shop, tied to a table through tableId, with timestamps and deleted and
 * upload flags, and copies it across Android Parcels. The Parcel constructor reads the nine fields
 * back in the same order that writeToParcel writes them, so both sides must change together. It
 * holds no DAO session and has no database behavior of its own.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 标签Entity
 */
public class DinnerLabelEntity implements Parcelable {

    /**
     * 标签ID
     */
    public String labelId = "";
    /**
     * 门店ID
     */
    public String shopId = "";
    /**
     * 标签名字
     */
    public String name = "";
    /**
     * 桌台Id
     */
    public String tableId = "";
    /**
     * 客户端最后一次更新数据的时间戳(毫秒单位)
     */
    public long terminalUpdatedAt;
    /**
     * 客户端数据被创建的时间戳(毫秒单位)
     */
    public long terminalCreatedAt;
    /**
     * 云同步时记录历史已删除的数据的时间戳(毫秒单位)
     */
    public long deletedAt;
    /**
     * 是否已经被删除 0:否 1:是
     */
    public short isDeleted;

    /**
     * 是否已经被上传修改0:未变更 1:新增 2:修改
     */
    public int isUpdated;

    /**
     * Leaves the four strings empty and all numbers 0.
     */
    public DinnerLabelEntity() {

    }

    /**
     * Each read mirrors one write in writeToParcel, so for example the fourth string read is
     * tableId; isDeleted travels as an int and is narrowed back to short here.
     */
    protected DinnerLabelEntity(Parcel in) {
        labelId = in.readString();
        shopId = in.readString();
        name = in.readString();
        tableId = in.readString();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
    }

    /**
     * Sets all nine fields, so passing null strings replaces the empty defaults with null.
     */
    public DinnerLabelEntity(String labelId, String shopId, String name, String tableId, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated) {
        this.labelId = labelId;
        this.shopId = shopId;
        this.name = name;
        this.tableId = tableId;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }

    public String getLabelId() {
        return this.labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTableId() {
        return this.tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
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

    /**
     * Takes a short, unlike the area entity's setter, which accepts an int and narrows it.
     */
    public void setIsDeleted(short isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(labelId);
        dest.writeString(shopId);
        dest.writeString(name);
        dest.writeString(tableId);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        // Widens isDeleted to int; the Parcel constructor casts it back.
        dest.writeInt(isDeleted);
        // isUpdated is written last and is also read last.
        dest.writeInt(isUpdated);
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    /**
     * Rebuilds entities through the protected Parcel constructor; newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<DinnerLabelEntity> CREATOR = new Creator<DinnerLabelEntity>() {
        @Override
        public DinnerLabelEntity createFromParcel(Parcel in) {
            return new DinnerLabelEntity(in);
        }

        @Override
        public DinnerLabelEntity[] newArray(int size) {
            return new DinnerLabelEntity[size];
        }
    };
}
