/*
 * Holds one record of nine fields and moves it between Android components as a Parcel. The fields
 * are string ids, name and code, int sort, status and deletion flag, and two long timestamps.
 * writeToParcel and the Parcel constructor share the order four strings, three ints, two longs,
 * and CREATOR routes unparceling to that constructor. Accessors copy values without checks.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商户语言设置
 */
public class MerchantLanguageSettingEntity implements Parcelable {

    public String id;
    public String merchantId;
    public String name;
    public String code;
    /**
     * sort is stored as given; this class never compares or orders by it.
     */
    public int sort;
    public int status;
    public int isDeleted;
    public long createTime;
    public long updateTime;

    /**
     * Leaves strings null and numbers 0 for field-by-field filling.
     */
    public MerchantLanguageSettingEntity() {
    }

    public MerchantLanguageSettingEntity(String id, String merchantId, String name, String code, int sort, int status, int isDeleted, long createTime, long updateTime) {
        this.id = id;
        this.merchantId = merchantId;
        this.name = name;
        this.code = code;
        this.sort = sort;
        this.status = status;
        this.isDeleted = isDeleted;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }


    /**
     * Reads in the same order writeToParcel writes; a mismatch would shift values into the wrong
     * fields, since a Parcel carries no field names.
     */
    protected MerchantLanguageSettingEntity(Parcel in) {
        id = in.readString();
        merchantId = in.readString();
        name = in.readString();
        code = in.readString();
        sort = in.readInt();
        status = in.readInt();
        isDeleted = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
    }

    /**
     * flags is not consulted, so the layout is the same on every call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(merchantId);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeInt(sort);
        dest.writeInt(status);
        dest.writeInt(isDeleted);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
    }

    /**
     * 0 declares that no file descriptors are in the flattened data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name when rebuilding the object from a Parcel.
     */
    public static final Creator<MerchantLanguageSettingEntity> CREATOR = new Creator<MerchantLanguageSettingEntity>() {
        @Override
        public MerchantLanguageSettingEntity createFromParcel(Parcel in) {
            return new MerchantLanguageSettingEntity(in);
        }

        @Override
        public MerchantLanguageSettingEntity[] newArray(int size) {
            return new MerchantLanguageSettingEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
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
