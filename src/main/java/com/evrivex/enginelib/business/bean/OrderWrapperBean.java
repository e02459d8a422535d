/*
 * Bundles an order's goods, its order info, the selected and original table lists, and ids of
 * newly added goods into one Parcelable for handing between components. The Parcel constructor
 * mirrors writeToParcel field by field. Each list keeps the difference between null and empty
 * through the round trip.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.GoodsEntity;

import java.util.List;

/**
 * 订单包装类
 */
public class OrderWrapperBean implements Parcelable {
    public List<GoodsEntity> list;
    public OrderInfoBean orderInfoBean;
    public int keepCode;
    public int type;
    //是否已经打印过
    public boolean isPrint = false;
    /**
     * New instances start with an empty string, but unparceling a written null restores null.
     */
    public String kioskPrintSn = "";

    //存储选中的桌位
    public List<DinnerTableEntity> tableEntityList;
    //存储原始的点餐台位
    public List<DinnerTableEntity> originTableEntityList;
    //存储新增的菜品
    public List<String> newAddGoodsOpids;

    public OrderWrapperBean() {
    }

    protected OrderWrapperBean(Parcel in) {
        list = in.createTypedArrayList(GoodsEntity.CREATOR);
        orderInfoBean = in.readParcelable(OrderInfoBean.class.getClassLoader());
        keepCode = in.readInt();
        type = in.readInt();
        // isPrint travels as one byte. writeToParcel writes only 1 or 0, and any nonzero byte
        // reads back as true.
        isPrint = in.readByte() != 0;
        tableEntityList = in.createTypedArrayList(DinnerTableEntity.CREATOR);
        originTableEntityList = in.createTypedArrayList(DinnerTableEntity.CREATOR);
        // kioskPrintSn is read after the two table lists, matching the write order rather than the
        // order the fields are declared.
        kioskPrintSn = in.readString();
        newAddGoodsOpids = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeParcelable(orderInfoBean, flags);
        dest.writeInt(keepCode);
        dest.writeInt(type);
        dest.writeByte((byte) (isPrint ? 1 : 0));
        dest.writeTypedList(tableEntityList);
        dest.writeTypedList(originTableEntityList);
        dest.writeString(kioskPrintSn);
        dest.writeStringList(newAddGoodsOpids);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderWrapperBean> CREATOR = new Creator<OrderWrapperBean>() {
        @Override
        public OrderWrapperBean createFromParcel(Parcel in) {
            return new OrderWrapperBean(in);
        }

        @Override
        public OrderWrapperBean[] newArray(int size) {
            return new OrderWrapperBean[size];
        }
    };
}
