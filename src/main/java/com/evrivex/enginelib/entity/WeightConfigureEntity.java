/*
 * Holds one weight configuration for a shop (range bounds, accuracy, unit and a deletion flag) and
 * supports parceling and copying. writeToParcel, the Parcel constructor and copy all list the
 * fields in the same order as the all-argument constructor, so a new field must be added in all
 * four places.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WeightConfigureEntity implements Parcelable {
    /**
     * configureId has no initial value and is null until set, while unit, cnName and shopId start
     * as "".
     */
    public String configureId;            //配置id
    public long id;                       //重量id
    /**
     * min and max are stored exactly as given; nothing here checks that min is at most max.
     */
    public long min;                      //最小重量
    public long max;                      //最大重量
    public int accuracy;                  //精度
    public String unit = "";              //单位
    public String cnName = "";            //中文名称
    /**
     * Unlike the other entities, isDeleted is an int here, so it is written and read with writeInt
     * and readInt without any cast.
     */
    public int isDeleted;                 //0:使用 1:删除
    public String shopId = "";



    public WeightConfigureEntity() {
    }

    public WeightConfigureEntity(String configureId, long id, long min, long max, int accuracy, String unit, String cnName, int isDeleted, String shopId) {
        this.configureId = configureId;
        this.id = id;
        this.min = min;
        this.max = max;
        this.accuracy = accuracy;
        this.unit = unit;
        this.cnName = cnName;
        this.isDeleted = isDeleted;
        this.shopId = shopId;
    }

    /**
     * Reads in writeToParcel's order; min and max are both longs, and a Parcel cannot tell them
     * apart, so swapping their reads would silently exchange the bounds.
     */
    protected WeightConfigureEntity(Parcel in) {
        configureId = in.readString();
        id = in.readLong();
        min = in.readLong();
        max = in.readLong();
        accuracy = in.readInt();
        unit = in.readString();
        cnName = in.readString();
        isDeleted = in.readInt();
        shopId = in.readString();
    }

    public static final Creator<WeightConfigureEntity> CREATOR = new Creator<WeightConfigureEntity>() {
        @Override
        public WeightConfigureEntity createFromParcel(Parcel in) {
            return new WeightConfigureEntity(in);
        }

        @Override
        public WeightConfigureEntity[] newArray(int size) {
            return new WeightConfigureEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(configureId);
        dest.writeLong(id);
        dest.writeLong(min);
        dest.writeLong(max);
        dest.writeInt(accuracy);
        dest.writeString(unit);
        dest.writeString(cnName);
        dest.writeInt(isDeleted);
        dest.writeString(shopId);
    }

    /**
     * Builds a separate instance through the all-argument constructor. The strings are shared,
     * which is harmless because Java strings are immutable, so changing a field on the copy leaves
     * the original untouched.
     */
    public WeightConfigureEntity copy() {
        return new WeightConfigureEntity(configureId,id,min,max,accuracy,unit,cnName,isDeleted,shopId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getConfigureId() {
        return configureId;
    }

    public void setConfigureId(String configureId) {
        this.configureId = configureId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMin() {
        return min;
    }

    public void setMin(long min) {
        this.min = min;
    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }
}
