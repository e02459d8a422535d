/*
 * Carries delivery settings between Android components as a Parcelable: two limits kept as strings
 * and a nested typed list of options.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 快餐配送设置
 */
public class DeliverySettingBean implements Parcelable {

    public String minOrderAmount; // 起送金额
    public String maxDelivery; // 最大配送距离
    public List<DeliveryOptionBean> deliveryOptionVOList; // 配送范围与配送费

    public DeliverySettingBean() {
    }

    protected DeliverySettingBean(Parcel in) {
        minOrderAmount = in.readString();
        maxDelivery = in.readString();
        // createTypedArrayList pairs with writeTypedList below and rebuilds each element through
        // DeliveryOptionBean.CREATOR. These two calls must stay at the same position on both
        // sides.
        deliveryOptionVOList = in.createTypedArrayList(DeliveryOptionBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(minOrderAmount);
        dest.writeString(maxDelivery);
        dest.writeTypedList(deliveryOptionVOList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeliverySettingBean> CREATOR = new Creator<DeliverySettingBean>() {
        @Override
        public DeliverySettingBean createFromParcel(Parcel in) {
            return new DeliverySettingBean(in);
        }

        @Override
        public DeliverySettingBean[] newArray(int size) {
            return new DeliverySettingBean[size];
        }
    };
}
