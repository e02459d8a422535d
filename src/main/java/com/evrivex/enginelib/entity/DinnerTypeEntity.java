/*
 * Holds one meal-type row of a shop, with its sort order, people count, minimum spend kept as text
 * and a flag for whether that spend may be set freely, plus timestamps and deleted and upload
 * flags. It copies itself across Android Parcels, with writeToParcel and the protected Parcel
 * constructor walking the same twelve fields in the same order. It holds no DAO session and has no
 * database behavior of its own.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 餐别Entity
 */
public class DinnerTypeEntity implements Parcelable {

    /**
     * 餐别ID
     */
    public String typeId = "";
    /**
     * 门店ID
     */
    public String shopId = "";
    /**
     * 餐别名字
     */
    public String name = "";
    /**
     * 排序序号
     */
    public long sequence;
    /**
     * 就餐分人数
     */
    public int peopleNumber;
    /**
     * 对应的最低消费价格
     */
    public String minimumConsumption;
    /**
     * 对应的包间最低消费规格是否需要设置:0: 根据最低消费默认设置，1：可以自主设置
     */
    public int isMinimumConsumption;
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
     * Leaves typeId, shopId and name empty but minimumConsumption null, and all numbers 0.
     */
    public DinnerTypeEntity() {

    }

    /**
     * The sixth value read is minimumConsumption, a string that sits between peopleNumber and
     * isMinimumConsumption; moving it on one side only would misread every later field.
     */
    protected DinnerTypeEntity(Parcel in) {
        typeId = in.readString();
        shopId = in.readString();
        name = in.readString();
        sequence = in.readLong();
        peopleNumber = in.readInt();
        minimumConsumption = in.readString();
        isMinimumConsumption = in.readInt();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        // isDeleted arrives as an int and is narrowed to short.
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
    }

    /**
     * Sets all twelve fields with no checks, so a null minimumConsumption stays null.
     */
    public DinnerTypeEntity(String typeId, String shopId, String name, long sequence, int peopleNumber, String minimumConsumption, int isMinimumConsumption, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated) {
        this.typeId = typeId;
        this.shopId = shopId;
        this.name = name;
        this.sequence = sequence;
        this.peopleNumber = peopleNumber;
        this.minimumConsumption = minimumConsumption;
        this.isMinimumConsumption = isMinimumConsumption;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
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

    public long getSequence() {
        return this.sequence;
    }

    public void setSequence(long sequence) {
        // A plain long sort key; nothing here keeps it unique.
        this.sequence = sequence;
    }

    public int getPeopleNumber() {
        return this.peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        // No range check is done, so zero or negative counts are kept.
        this.peopleNumber = peopleNumber;
    }

    public String getMinimumConsumption() {
        return this.minimumConsumption;
    }

    /**
     * Stored as text with no parsing or check here, so any string, whether empty or null, is kept.
     */
    public void setMinimumConsumption(String minimumConsumption) {
        this.minimumConsumption = minimumConsumption;
    }

    public int getIsMinimumConsumption() {
        return this.isMinimumConsumption;
    }

    /**
     * No check is made that the value is 0 or 1.
     */
    public void setIsMinimumConsumption(int isMinimumConsumption) {
        this.isMinimumConsumption = isMinimumConsumption;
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

    @Override
    public int describeContents() {
        // 0 means no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeId);
        dest.writeString(shopId);
        dest.writeString(name);
        dest.writeLong(sequence);
        dest.writeInt(peopleNumber);
        // Written as a string, so a null value survives the Parcel trip as null.
        dest.writeString(minimumConsumption);
        dest.writeInt(isMinimumConsumption);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        // Widens the short isDeleted to int to match the readInt in the Parcel constructor.
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    /**
     * Android rebuilds entities through this, using the protected Parcel constructor.
     */
    public static final Creator<DinnerTypeEntity> CREATOR = new Creator<DinnerTypeEntity>() {
        @Override
        public DinnerTypeEntity createFromParcel(Parcel in) {
            return new DinnerTypeEntity(in);
        }

        @Override
        public DinnerTypeEntity[] newArray(int size) {
            return new DinnerTypeEntity[size];
        }
    };
}
