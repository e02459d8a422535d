/*
 * Carries an order, the tables it started on, an integer type and the ids of newly added goods
 * between Android components as a Parcelable. The parcel constructor reads the fields in exactly
 * the order writeToParcel writes them: order, typed table list, type, then string list.
 */
package com.evrivex.order.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HandOrderInfo implements Parcelable {
    public OrderInfoBean orderInfoBean;
    public List<DinnerTableEntity> originTableEntityList;
    public int type;
    /**
     * Starts empty only for instances built with the no-arg constructor; after unparcelling it
     * holds the list read from the parcel.
     */
    public List<String> newAddGoodsOpids = new ArrayList<>();

    public HandOrderInfo(){

    }

    /**
     * Reordering these reads without changing writeToParcel in step would misread every later
     * field.
     */
    protected HandOrderInfo(Parcel in) {
        orderInfoBean = in.readParcelable(OrderInfoBean.class.getClassLoader());
        originTableEntityList = in.createTypedArrayList(DinnerTableEntity.CREATOR);
        type = in.readInt();
        newAddGoodsOpids = in.createStringArrayList();
    }

    public static final Creator<HandOrderInfo> CREATOR = new Creator<HandOrderInfo>() {
        @Override
        public HandOrderInfo createFromParcel(Parcel in) {
            return new HandOrderInfo(in);
        }

        @Override
        public HandOrderInfo[] newArray(int size) {
            return new HandOrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(orderInfoBean, flags);
        dest.writeTypedList(originTableEntityList);
        dest.writeInt(type);
        dest.writeStringList(newAddGoodsOpids);
    }
}
