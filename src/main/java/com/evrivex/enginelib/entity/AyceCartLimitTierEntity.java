/*
 * Holds one cap tier of a buffet cart configuration as a plain record and passes it between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel mirror each other
 * field by field, and CREATOR connects that constructor to Parcel readers. The getters and setters
 * only read and write the public fields and apply no checks. Every number is boxed, so an unset
 * value stays null through a parcel round trip instead of turning into zero.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自助餐购物车封顶档位
 */
public class AyceCartLimitTierEntity implements Parcelable {

    public String id;
    public String configId;
    /**
     * Like every boxed field here, it may be null; the class sets no default and enforces no
     * range.
     */
    public Integer tierIndex;
    public Integer totalOnceLimitType;
    public Long totalOnceLimitValue;
    public Integer submitIntervalMinutes;
    public Long createTime;
    public Long updateTime;
    public Integer isDelete;
    /**
     * Nothing here ties minPeople to maxPeople: a tier with minPeople 6 and maxPeople 2 is stored
     * and parcelled unchanged.
     */
    public Integer minPeople;
    public Integer maxPeople;

    public AyceCartLimitTierEntity() {
    }

    public AyceCartLimitTierEntity(String id, String configId, Integer tierIndex, Integer totalOnceLimitType, Long totalOnceLimitValue, Integer submitIntervalMinutes, Long createTime, Long updateTime, Integer isDelete, Integer minPeople, Integer maxPeople) {
        this.id = id;
        this.configId = configId;
        this.tierIndex = tierIndex;
        this.totalOnceLimitType = totalOnceLimitType;
        this.totalOnceLimitValue = totalOnceLimitValue;
        this.submitIntervalMinutes = submitIntervalMinutes;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.isDelete = isDelete;
        this.minPeople = minPeople;
        this.maxPeople = maxPeople;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. A parcel carries no field
     * names, so inserting, dropping or reordering a field on only one side shifts every later read
     * onto the wrong value.
     */
    protected AyceCartLimitTierEntity(Parcel in) {
        id = in.readString();
        configId = in.readString();
        // readValue returns whatever value writeValue stored at this position. A null tierIndex
        // comes back as null and Integer 3 comes back as Integer 3; the cast throws
        // ClassCastException if another type sits here.
        tierIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        totalOnceLimitType = (Integer) in.readValue(Integer.class.getClassLoader());
        totalOnceLimitValue = (Long) in.readValue(Long.class.getClassLoader());
        submitIntervalMinutes = (Integer) in.readValue(Integer.class.getClassLoader());
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        updateTime = (Long) in.readValue(Long.class.getClassLoader());
        isDelete = (Integer) in.readValue(Integer.class.getClassLoader());
        minPeople = (Integer) in.readValue(Integer.class.getClassLoader());
        maxPeople = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue prefixes each boxed number with a type tag, which is what lets null survive.
        // Switching a field to writeInt or writeLong would need a non-null value and a matching
        // change in the reading constructor.
        dest.writeString(id);
        dest.writeString(configId);
        dest.writeValue(tierIndex);
        dest.writeValue(totalOnceLimitType);
        dest.writeValue(totalOnceLimitValue);
        dest.writeValue(submitIntervalMinutes);
        dest.writeValue(createTime);
        dest.writeValue(updateTime);
        dest.writeValue(isDelete);
        dest.writeValue(minPeople);
        dest.writeValue(maxPeople);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<AyceCartLimitTierEntity> CREATOR = new Creator<AyceCartLimitTierEntity>() {
        @Override
        public AyceCartLimitTierEntity createFromParcel(Parcel in) {
            return new AyceCartLimitTierEntity(in);
        }

        @Override
        public AyceCartLimitTierEntity[] newArray(int size) {
            return new AyceCartLimitTierEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public Integer getTierIndex() {
        return tierIndex;
    }

    public void setTierIndex(Integer tierIndex) {
        this.tierIndex = tierIndex;
    }

    public Integer getTotalOnceLimitType() {
        return totalOnceLimitType;
    }

    public void setTotalOnceLimitType(Integer totalOnceLimitType) {
        this.totalOnceLimitType = totalOnceLimitType;
    }

    public Long getTotalOnceLimitValue() {
        return totalOnceLimitValue;
    }

    public void setTotalOnceLimitValue(Long totalOnceLimitValue) {
        this.totalOnceLimitValue = totalOnceLimitValue;
    }

    public Integer getSubmitIntervalMinutes() {
        return submitIntervalMinutes;
    }

    public void setSubmitIntervalMinutes(Integer submitIntervalMinutes) {
        this.submitIntervalMinutes = submitIntervalMinutes;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public Integer getMinPeople() {
        return minPeople;
    }

    public void setMinPeople(Integer minPeople) {
        this.minPeople = minPeople;
    }

    public Integer getMaxPeople() {
        return maxPeople;
    }

    public void setMaxPeople(Integer maxPeople) {
        this.maxPeople = maxPeople;
    }
}
