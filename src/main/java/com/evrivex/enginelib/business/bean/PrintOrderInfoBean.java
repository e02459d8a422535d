/*
 * Carries what printing needs about an order: the order info, the original table list, a type code
 * and the ids of newly added goods. The Parcel constructor reads the four fields in the order
 * writeToParcel writes them. A null orderInfoBean or null list round-trips as null.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.entity.DinnerTableEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印信息
 */
public class PrintOrderInfoBean implements Parcelable {
    public OrderInfoBean orderInfoBean;
    public List<DinnerTableEntity> originTableEntityList;
    public int type;
    /**
     * Starts as an empty ArrayList so a new instance can be added to at once. Unparceling a
     * written null replaces it with null.
     */
    public List<String> newAddGoodsOpids = new ArrayList<String>();

    public PrintOrderInfoBean() {

    }

    protected PrintOrderInfoBean(Parcel in) {
        // Uses OrderInfoBean's class loader so readParcelable can find its CREATOR.
        orderInfoBean = in.readParcelable(OrderInfoBean.class.getClassLoader());
        originTableEntityList = in.createTypedArrayList(DinnerTableEntity.CREATOR);
        type = in.readInt();
        newAddGoodsOpids = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(orderInfoBean, flags);
        dest.writeTypedList(originTableEntityList);
        dest.writeInt(type);
        dest.writeStringList(newAddGoodsOpids);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrintOrderInfoBean> CREATOR = new Creator<PrintOrderInfoBean>() {
        @Override
        public PrintOrderInfoBean createFromParcel(Parcel in) {
            return new PrintOrderInfoBean(in);
        }

        @Override
        public PrintOrderInfoBean[] newArray(int size) {
            return new PrintOrderInfoBean[size];
        }
    };
}
