/*
 * Groups the parts of pushed orders (orders, order items, item users, attribute items and table
 * info) with a type code and moves them as one Parcelable. type is written first, then the five
 * typed lists in a fixed order. The constructor reads them back in that order, using each entity's
 * CREATOR. A null list is written as length -1 and comes back as null, while an empty list comes
 * back as an empty ArrayList.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.entity.DinnerOrderTableEntity;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderUserEntity;

import java.util.List;

/**
 * 包裹类
 */
public class PushOrderBean implements Parcelable {

    public List<OrderEntity> orderList;
    public List<OrderItemEntity> orderProductList;
    public List<OrderUserEntity> orderProductUserList;
    public List<OrderAttrItemEntity> orderAttrList;

    public List<DinnerOrderTableEntity> orderTableInfo;

    public int type;

    public PushOrderBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type is declared last but written first, and the constructor reads it first to match.
        dest.writeInt(this.type);
        dest.writeTypedList(this.orderList);
        dest.writeTypedList(this.orderProductList);
        dest.writeTypedList(this.orderProductUserList);
        dest.writeTypedList(this.orderAttrList);
        dest.writeTypedList(this.orderTableInfo);
    }

    protected PushOrderBean(Parcel in) {
        this.type = in.readInt();
        this.orderList = in.createTypedArrayList(OrderEntity.CREATOR);
        this.orderProductList = in.createTypedArrayList(OrderItemEntity.CREATOR);
        this.orderProductUserList = in.createTypedArrayList(OrderUserEntity.CREATOR);
        this.orderAttrList = in.createTypedArrayList(OrderAttrItemEntity.CREATOR);
        this.orderTableInfo = in.createTypedArrayList(DinnerOrderTableEntity.CREATOR);
    }

    public static final Creator<PushOrderBean> CREATOR = new Creator<PushOrderBean>() {
        @Override
        public PushOrderBean createFromParcel(Parcel source) {
            return new PushOrderBean(source);
        }

        @Override
        public PushOrderBean[] newArray(int size) {
            return new PushOrderBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
