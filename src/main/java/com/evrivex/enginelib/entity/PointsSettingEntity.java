/*
 * Holds a merchant's points settings, with every numeric setting boxed so that an unset value can
 * be told apart from zero. Fields are public and mirrored by getters and setters, and instances
 * are written to a Parcel by writeToParcel and rebuilt by the Parcel constructor that CREATOR
 * calls. Strings travel through writeString and readString, while boxed numbers travel through
 * writeValue and readValue, which tag each value with its type. Both methods walk the twenty
 * fields in the same order.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实体类 : 积分设置
 */

public class PointsSettingEntity implements Parcelable {
    /**
     * merchantId is the only field with an initializer; both the full and the Parcel constructors
     * overwrite it, so it can still end up null.
     */
    public String merchantId="";
    public Long earnNum;
    /**
     * excludedActivities, expireTime and mealIds are plain strings whose internal format is not
     * parsed anywhere in this class.
     */
    public String excludedActivities;
    public String expireTime;
    public Long expireType;
    public Double maxPoints;
    public String mealIds;
    public Long minAmount;
    public Double minPoints;
    public Long obtainTime;
    public Long obtainType;
    public Long orderObtainEnable;
    public Long orderRefundDeductEnable;
    public Long paymentToVipEnable;
    public Long paymentToVipFirstBonusNum;
    public Long pointsEnable;
    public Long pointsLimitEnable;
    public Long ptmEnable;
    /**
     * Flags such as pointsEnable and redeemEnable are Long, not boolean, and nothing here
     * restricts them to 0 or 1.
     */
    public Long redeemEnable;
    public Double redeemNum;


    /**
     * Sets nothing, so every Long and Double stays null.
     */
    public PointsSettingEntity() {
    }

    /**
     * Takes all twenty fields in declaration order; null is allowed for any argument and is stored
     * as is.
     */
    public PointsSettingEntity(String merchantId, Long earnNum, String excludedActivities,
                               String expireTime, Long expireType, Double maxPoints,
                               String mealIds, Long minAmount, Double minPoints,
                               Long obtainTime, Long obtainType, Long orderObtainEnable,
                               Long orderRefundDeductEnable, Long paymentToVipEnable,
                               Long paymentToVipFirstBonusNum, Long pointsEnable,
                               Long pointsLimitEnable, Long ptmEnable,
                               Long redeemEnable, Double redeemNum) {
        this.merchantId = merchantId;
        this.earnNum = earnNum;
        this.excludedActivities = excludedActivities;
        this.expireTime = expireTime;
        this.expireType = expireType;
        this.maxPoints = maxPoints;
        this.mealIds = mealIds;
        this.minAmount = minAmount;
        this.minPoints = minPoints;
        this.obtainTime = obtainTime;
        this.obtainType = obtainType;
        this.orderObtainEnable = orderObtainEnable;
        this.orderRefundDeductEnable = orderRefundDeductEnable;
        this.paymentToVipEnable = paymentToVipEnable;
        this.paymentToVipFirstBonusNum = paymentToVipFirstBonusNum;
        this.pointsEnable = pointsEnable;
        this.pointsLimitEnable = pointsLimitEnable;
        this.ptmEnable = ptmEnable;
        this.redeemEnable = redeemEnable;
        this.redeemNum = redeemNum;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * The Long and Double getters return the boxed value unchanged, so a caller that assigns the
     * result to a primitive long or double gets a NullPointerException when the setting is null.
     */
    public Long getEarnNum() {
        return earnNum;
    }

    public void setEarnNum(Long earnNum) {
        this.earnNum = earnNum;
    }

    public String getExcludedActivities() {
        return excludedActivities;
    }

    public void setExcludedActivities(String excludedActivities) {
        this.excludedActivities = excludedActivities;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public Long getExpireType() {
        return expireType;
    }

    public void setExpireType(Long expireType) {
        this.expireType = expireType;
    }

    public Double getMaxPoints() {
        return maxPoints;
    }

    public void setMaxPoints(Double maxPoints) {
        this.maxPoints = maxPoints;
    }

    public String getMealIds() {
        return mealIds;
    }

    public void setMealIds(String mealIds) {
        this.mealIds = mealIds;
    }

    public Long getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(Long minAmount) {
        this.minAmount = minAmount;
    }

    public Double getMinPoints() {
        return minPoints;
    }

    public void setMinPoints(Double minPoints) {
        this.minPoints = minPoints;
    }

    public Long getObtainTime() {
        return obtainTime;
    }

    public void setObtainTime(Long obtainTime) {
        this.obtainTime = obtainTime;
    }

    public Long getObtainType() {
        return obtainType;
    }

    public void setObtainType(Long obtainType) {
        this.obtainType = obtainType;
    }

    public Long getOrderObtainEnable() {
        return orderObtainEnable;
    }

    public void setOrderObtainEnable(Long orderObtainEnable) {
        this.orderObtainEnable = orderObtainEnable;
    }

    public Long getOrderRefundDeductEnable() {
        return orderRefundDeductEnable;
    }

    public void setOrderRefundDeductEnable(Long orderRefundDeductEnable) {
        this.orderRefundDeductEnable = orderRefundDeductEnable;
    }

    public Long getPaymentToVipEnable() {
        return paymentToVipEnable;
    }

    public void setPaymentToVipEnable(Long paymentToVipEnable) {
        this.paymentToVipEnable = paymentToVipEnable;
    }

    public Long getPaymentToVipFirstBonusNum() {
        return paymentToVipFirstBonusNum;
    }

    public void setPaymentToVipFirstBonusNum(Long paymentToVipFirstBonusNum) {
        this.paymentToVipFirstBonusNum = paymentToVipFirstBonusNum;
    }

    public Long getPointsEnable() {
        return pointsEnable;
    }

    public void setPointsEnable(Long pointsEnable) {
        this.pointsEnable = pointsEnable;
    }

    public Long getPointsLimitEnable() {
        return pointsLimitEnable;
    }

    public void setPointsLimitEnable(Long pointsLimitEnable) {
        this.pointsLimitEnable = pointsLimitEnable;
    }

    public Long getPtmEnable() {
        return ptmEnable;
    }

    public void setPtmEnable(Long ptmEnable) {
        this.ptmEnable = ptmEnable;
    }

    public Long getRedeemEnable() {
        return redeemEnable;
    }

    public void setRedeemEnable(Long redeemEnable) {
        this.redeemEnable = redeemEnable;
    }

    public Double getRedeemNum() {
        return redeemNum;
    }

    public void setRedeemNum(Double redeemNum) {
        this.redeemNum = redeemNum;
    }

    /**
     * Zero because nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue keeps each boxed Long and Double as it is, null included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // merchantId goes through writeString, not writeValue, so the read side must call
        // readString at this same first position.
        dest.writeString(this.merchantId);
        // Example: earnNum = 5L writes a Long type tag followed by 5, while earnNum = null writes
        // only the null tag. readValue then returns Long 5 or null, and the Long cast accepts
        // both.
        dest.writeValue(this.earnNum);
        // Strings sit at positions 1, 3, 4 and 7 of the twenty values. Moving one on only one side
        // would make readString consume a tagged value, or the reverse, and every later field
        // would be misread.
        dest.writeString(this.excludedActivities);
        dest.writeString(this.expireTime);
        dest.writeValue(this.expireType);
        dest.writeValue(this.maxPoints);
        dest.writeString(this.mealIds);
        dest.writeValue(this.minAmount);
        dest.writeValue(this.minPoints);
        dest.writeValue(this.obtainTime);
        dest.writeValue(this.obtainType);
        dest.writeValue(this.orderObtainEnable);
        dest.writeValue(this.orderRefundDeductEnable);
        dest.writeValue(this.paymentToVipEnable);
        dest.writeValue(this.paymentToVipFirstBonusNum);
        dest.writeValue(this.pointsEnable);
        dest.writeValue(this.pointsLimitEnable);
        dest.writeValue(this.ptmEnable);
        dest.writeValue(this.redeemEnable);
        // A new field belongs after redeemNum on both sides, so that every earlier position keeps
        // its meaning.
        dest.writeValue(this.redeemNum);
    }

    /**
     * Reads in writeToParcel's order. A field written as null comes back null.
     */
    protected PointsSettingEntity(Parcel in) {
        this.merchantId = in.readString();
        // The class loader argument matters only for values that need a class lookup, such as
        // Parcelables. Boxed Long and Double read the same with any loader, including the null
        // that Long.class.getClassLoader() returns for a bootstrap class.
        this.earnNum = (Long) in.readValue(Long.class.getClassLoader());
        this.excludedActivities = in.readString();
        this.expireTime = in.readString();
        this.expireType = (Long) in.readValue(Long.class.getClassLoader());
        // maxPoints, minPoints and redeemNum are the only Double slots, and every other numeric
        // field is a Long. Casting a slot to the other type would throw, so keep the casts
        // matched to the fields.
        this.maxPoints = (Double) in.readValue(Double.class.getClassLoader());
        // mealIds is the seventh value, the String between the Double maxPoints and the Long
        // minAmount.
        this.mealIds = in.readString();
        this.minAmount = (Long) in.readValue(Long.class.getClassLoader());
        this.minPoints = (Double) in.readValue(Double.class.getClassLoader());
        this.obtainTime = (Long) in.readValue(Long.class.getClassLoader());
        this.obtainType = (Long) in.readValue(Long.class.getClassLoader());
        this.orderObtainEnable = (Long) in.readValue(Long.class.getClassLoader());
        this.orderRefundDeductEnable = (Long) in.readValue(Long.class.getClassLoader());
        this.paymentToVipEnable = (Long) in.readValue(Long.class.getClassLoader());
        this.paymentToVipFirstBonusNum = (Long) in.readValue(Long.class.getClassLoader());
        this.pointsEnable = (Long) in.readValue(Long.class.getClassLoader());
        this.pointsLimitEnable = (Long) in.readValue(Long.class.getClassLoader());
        this.ptmEnable = (Long) in.readValue(Long.class.getClassLoader());
        this.redeemEnable = (Long) in.readValue(Long.class.getClassLoader());
        // After this read the Parcel position sits just past the twentieth value. This matters
        // when this object is nested inside another Parcelable that goes on reading.
        this.redeemNum = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Public static Creator that the Parcel framework finds by the name CREATOR; newArray returns
     * an array of nulls for typed-array reads.
     */
    public static final Creator<PointsSettingEntity> CREATOR = new Creator<PointsSettingEntity>() {
        @Override
        public PointsSettingEntity createFromParcel(Parcel source) {
            return new PointsSettingEntity(source);
        }

        @Override
        public PointsSettingEntity[] newArray(int size) {
            return new PointsSettingEntity[size];
        }
    };
}
