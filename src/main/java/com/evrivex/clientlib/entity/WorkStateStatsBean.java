/*
 * Holds the current business-state statistics as counters and string amounts, a list of
 * per-payment detail entries and a recent-orders summary, and copies them through a Parcel. Both
 * nested types must themselves be Parcelable for the write and read here to work. The read order
 * in the Parcel constructor mirrors the write order field for field.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 当前营业状态数据
 */
public class WorkStateStatsBean implements Parcelable {
    public long startWorkTime;
    public long nowTime;
    public String cash;
    public String realMoney;
    public String discountMoney;
    public String salesAmount;
    public String backAmount;
    public long sumNum;
    public long unPayNum;

    public List<PayStatsBean.PayDetailInfo> detailList;

    public OrderStatsBean.OrderStatsRecentBean recentBean;


    public WorkStateStatsBean() {

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startWorkTime);
        dest.writeLong(this.nowTime);
        dest.writeString(this.cash);
        dest.writeString(this.realMoney);
        dest.writeString(this.discountMoney);
        dest.writeString(this.salesAmount);
        dest.writeString(this.backAmount);
        dest.writeLong(this.sumNum);
        dest.writeLong(this.unPayNum);
        // A null list is written as a marker, and createTypedArrayList returns null for it on the
        // reading side.
        dest.writeTypedList(this.detailList);
        // writeParcelable records the concrete class name before the content, so the reader can
        // rebuild the right type. A null value round-trips as null.
        dest.writeParcelable(this.recentBean, flags);
    }

    protected WorkStateStatsBean(Parcel in) {
        this.startWorkTime = in.readLong();
        this.nowTime = in.readLong();
        this.cash = in.readString();
        this.realMoney = in.readString();
        this.discountMoney = in.readString();
        this.salesAmount = in.readString();
        this.backAmount = in.readString();
        this.sumNum = in.readLong();
        this.unPayNum = in.readLong();
        this.detailList = in.createTypedArrayList(PayStatsBean.PayDetailInfo.CREATOR);
        // The class loader of OrderStatsRecentBean resolves the class name that writeParcelable
        // stored.
        this.recentBean = in.readParcelable(OrderStatsBean.OrderStatsRecentBean.class.getClassLoader());
    }

    public static final Creator<WorkStateStatsBean> CREATOR = new Creator<WorkStateStatsBean>() {
        @Override
        public WorkStateStatsBean createFromParcel(Parcel source) {
            return new WorkStateStatsBean(source);
        }

        @Override
        public WorkStateStatsBean[] newArray(int size) {
            return new WorkStateStatsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
