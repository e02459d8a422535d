/*
 * Snapshot of the current shift: start and current times, money totals as strings, order counts, a
 * payment breakdown and a recent-shifts chart. detailList reuses PayStatsBean.PayDetailInfo and
 * recentBean reuses OrderStatsBean.OrderStatsRecentBean, so their parcel layouts are part of this
 * class's layout. writeToParcel and the Parcel constructor go through all eleven fields in the
 * same order.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WorkStateStatsBean implements Parcelable {
    public long startWorkTime;
    public long nowTime;
    public String cash;
    public String realMoney;
    public String discountMoney;//折扣减免
    public long sumNum;
    public long unPayNum;
    public String backAmount;
    public String salesAmount;
    public List<PayStatsBean.PayDetailInfo> detailList;//当前结算info
    public OrderStatsBean.OrderStatsRecentBean recentBean;//近期交班报表


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startWorkTime);
        dest.writeLong(this.nowTime);
        dest.writeString(this.cash);
        dest.writeString(this.realMoney);
        dest.writeString(this.discountMoney);
        dest.writeLong(this.sumNum);
        dest.writeLong(this.unPayNum);
        dest.writeString(this.backAmount);
        dest.writeString(this.salesAmount);
        dest.writeTypedList(this.detailList);
        dest.writeParcelable(this.recentBean, flags);
    }

    public WorkStateStatsBean() {
    }

    protected WorkStateStatsBean(Parcel in) {
        this.startWorkTime = in.readLong();
        this.nowTime = in.readLong();
        this.cash = in.readString();
        this.realMoney = in.readString();
        this.discountMoney = in.readString();
        this.sumNum = in.readLong();
        this.unPayNum = in.readLong();
        this.backAmount = in.readString();
        this.salesAmount = in.readString();
        // Each PayDetailInfo also rebuilds its own childList recursively.
        this.detailList = in.createTypedArrayList(PayStatsBean.PayDetailInfo.CREATOR);
        // A null recentBean round-trips as null. The class loader lets readParcelable find
        // OrderStatsRecentBean's CREATOR.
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
