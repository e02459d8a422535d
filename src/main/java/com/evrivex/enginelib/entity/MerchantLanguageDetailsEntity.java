/*
 * Holds one record of nine fields and carries it through Android Parcels: string ids, an int key
 * type, a string value, two long timestamps and an int deletion flag. writeToParcel and the Parcel
 * constructor share one order: two strings, an int, three strings, two longs and an int. CREATOR
 * ties unparceling to that constructor. The setters and getters copy values with no checks.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of table "MERCHANT_LANGUAGE_DETAILS_ENTITY" (see MerchantLanguageDetailsEntityDao).
 */
public class MerchantLanguageDetailsEntity implements Parcelable {

    public String id;
    public String merchantId;
    public int keyType;
    public String keyId;
    public String languageId;
    public String value;
    public long createTime;
    public long updateTime;
    /**
     * Unlike GoodsGroupItemEntity, isDeleted here is an int throughout, so it is written and read
     * with no narrowing.
     */
    public int isDeleted;

    /**
     * Leaves strings null and numbers 0 until fields are set.
     */
    public MerchantLanguageDetailsEntity() {
    }

    public MerchantLanguageDetailsEntity(String id, String merchantId, int keyType, String keyId, String languageId, String value, long createTime, long updateTime, int isDeleted) {
        this.id = id;
        this.merchantId = merchantId;
        this.keyType = keyType;
        this.keyId = keyId;
        this.languageId = languageId;
        this.value = value;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.isDeleted = isDeleted;
    }


    /**
     * Mirrors writeToParcel read for read; since Parcel stores no field names, a change to one
     * method must be made in the other too.
     */
    protected MerchantLanguageDetailsEntity(Parcel in) {
        id = in.readString();
        merchantId = in.readString();
        keyType = in.readInt();
        keyId = in.readString();
        languageId = in.readString();
        value = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        isDeleted = in.readInt();
    }

    /**
     * flags is not consulted, so every call writes the same layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(merchantId);
        dest.writeInt(keyType);
        dest.writeString(keyId);
        dest.writeString(languageId);
        dest.writeString(value);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeInt(isDeleted);
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are in the flattened data.
        return 0;
    }

    /**
     * Android finds this public static field by name when unparceling; newArray returns an array
     * of nulls of the requested length.
     */
    public static final Creator<MerchantLanguageDetailsEntity> CREATOR = new Creator<MerchantLanguageDetailsEntity>() {
        @Override
        public MerchantLanguageDetailsEntity createFromParcel(Parcel in) {
            return new MerchantLanguageDetailsEntity(in);
        }

        @Override
        public MerchantLanguageDetailsEntity[] newArray(int size) {
            return new MerchantLanguageDetailsEntity[size];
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

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }
}
