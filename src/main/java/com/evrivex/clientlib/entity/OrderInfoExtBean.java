/*
 * Holds per-order extension data and carries it across Android components with Parcel: two lists
 * of string ids, two send timestamps, a send counter and a food-out time. The Parcel constructor
 * must read the types in the same sequence that writeToParcel writes them: list, long, long, int,
 * long, list. A wrong type or a wrong order at any point corrupts every field after it. A new
 * field needs the same slot in both methods.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 订单扩展信息 (the engine's OrderInfoExtBean as the client reads it).
 */
public class OrderInfoExtBean implements Parcelable {
    public List<String> authedAyceMenuIds; // 已存在的自助点系列菜品Id
    public long lastStationSendTime; // 岗位机最后一次打印上送的时间
    public long lastPadSendTime; // 平板最后一次打印上送的时间
    public int sendOrderTimes; // 当前订单上送后厨的次数
    public long orderFoodTime; // 当前订单后厨出品时间
    public List<String> orderFoodTimeWarnDevices; // 出品超时的警告设备

    public OrderInfoExtBean() {
    }

    protected OrderInfoExtBean(Parcel in) {
        // A list written as null by writeStringList comes back from createStringArrayList as null,
        // not empty, so both list fields may be null after unparcelling.
        authedAyceMenuIds = in.createStringArrayList();
        lastStationSendTime = in.readLong();
        lastPadSendTime = in.readLong();
        sendOrderTimes = in.readInt();
        orderFoodTime = in.readLong();
        orderFoodTimeWarnDevices = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(authedAyceMenuIds);
        dest.writeLong(lastStationSendTime);
        dest.writeLong(lastPadSendTime);
        dest.writeInt(sendOrderTimes);
        dest.writeLong(orderFoodTime);
        dest.writeStringList(orderFoodTimeWarnDevices);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderInfoExtBean> CREATOR = new Creator<OrderInfoExtBean>() {
        @Override
        public OrderInfoExtBean createFromParcel(Parcel in) {
            return new OrderInfoExtBean(in);
        }

        @Override
        public OrderInfoExtBean[] newArray(int size) {
            return new OrderInfoExtBean[size];
        }
    };
}
