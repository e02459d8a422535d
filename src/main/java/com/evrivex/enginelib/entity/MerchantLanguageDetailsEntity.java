package com.evrivex.enginelib.entity;

/**
 * Row of table "MERCHANT_LANGUAGE_DETAILS_ENTITY" (see MerchantLanguageDetailsEntityDao).
 */
public class MerchantLanguageDetailsEntity {

    public String id;
    public String merchantId;
    public int keyType;
    public String keyId;
    public String languageId;
    public String value;
    public long createTime;
    public long updateTime;
    public int isDeleted;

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
