/*
 * Holds order statistics for a report: counts as long or int, money amounts as preformatted
 * strings, and a nested chart series in recentBean. Every class here flattens itself with
 * writeToParcel and rebuilds through a protected constructor that takes a Parcel. Both methods go
 * through the same fields in the same order. OrderStatsRecentBean holds the chart rows and the
 * labels for the left and right axes. OrderStatsDataBean is one row of that chart.
 * WorkStateStatsBean reuses OrderStatsRecentBean, so changing its layout changes that class's
 * parcel layout too.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 订单统计
 */
public class OrderStatsBean implements Parcelable {
    public long sumNum;//总 订单数
    public long unPayNum;//未结账 订单数
    /**
     * The amounts are kept as text, so no arithmetic or rounding happens in this class; parceling
     * carries each string through unchanged, null included.
     */
    public String backAmount;//退款金额
    public String discountAmount;//优惠金额
    public String salesAmount;//销售金额
    public String unitPrice;//客单价
    public String realMoney;//实收金额
    public String taxAmount;//税额

    public long customerNum;//客流量
    public int backOrderNum;//退菜数

    /**
     * The rates are whole ints, so a fractional rate has to be scaled or rounded before it is
     * stored here.
     */
    public int openTableRate;//开台率
    public int overTableRate;//翻台率
    public String avgUserPrice;//人均消费

    /**
     * May be null; writeParcelable writes the null and readParcelable gives null back.
     */
    public OrderStatsRecentBean recentBean;

    public OrderStatsBean() {
    }

    /**
     * A Parcel has no field names, so each read takes the next value in the stream. This reads
     * realMoney, sumNum and so on, with taxAmount and backOrderNum last, mirroring writeToParcel.
     * Moving or retyping one line without the matching line there misaligns every field after it.
     */
    protected OrderStatsBean(Parcel in) {
        realMoney = in.readString();
        sumNum = in.readLong();
        unitPrice = in.readString();
        salesAmount = in.readString();
        unPayNum = in.readLong();
        discountAmount = in.readString();
        backAmount = in.readString();
        customerNum = in.readLong();
        openTableRate = in.readInt();
        overTableRate = in.readInt();
        avgUserPrice = in.readString();
        // The class loader lets readParcelable find the CREATOR of the class whose name
        // writeParcelable stored.
        recentBean = in.readParcelable(OrderStatsRecentBean.class.getClassLoader());
        taxAmount = in.readString();
        backOrderNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realMoney);
        dest.writeLong(sumNum);
        dest.writeString(unitPrice);
        dest.writeString(salesAmount);
        dest.writeLong(unPayNum);
        dest.writeString(discountAmount);
        dest.writeString(backAmount);
        dest.writeLong(customerNum);
        dest.writeInt(openTableRate);
        dest.writeInt(overTableRate);
        dest.writeString(avgUserPrice);
        dest.writeParcelable(recentBean, flags);
        dest.writeString(taxAmount);
        dest.writeInt(backOrderNum);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract needs this static field. createFromParcel hands off to the protected
     * constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<OrderStatsBean> CREATOR = new Creator<OrderStatsBean>() {
        @Override
        public OrderStatsBean createFromParcel(Parcel in) {
            return new OrderStatsBean(in);
        }

        @Override
        public OrderStatsBean[] newArray(int size) {
            return new OrderStatsBean[size];
        }
    };

    /**
     * A chart series made of data rows plus label lists for the left and right y axes. Each list
     * is written with a length prefix: a null list is written as -1 and read back as null, and an
     * empty list comes back as an empty ArrayList.
     */
    public static class OrderStatsRecentBean implements Parcelable {

        //报表数据
        public List<OrderStatsDataBean> data;
        public List<String> yLeftAxle;
        public List<String> yRightAxle;

        public OrderStatsRecentBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.data);
            dest.writeStringList(this.yLeftAxle);
            dest.writeStringList(this.yRightAxle);
        }

        protected OrderStatsRecentBean(Parcel in) {
            // Each element is rebuilt with OrderStatsDataBean.CREATOR, so the element layout is
            // whatever OrderStatsDataBean.writeToParcel writes.
            this.data = in.createTypedArrayList(OrderStatsDataBean.CREATOR);
            this.yLeftAxle = in.createStringArrayList();
            this.yRightAxle = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OrderStatsRecentBean> CREATOR = new Creator<OrderStatsRecentBean>() {
            @Override
            public OrderStatsRecentBean createFromParcel(Parcel source) {
                return new OrderStatsRecentBean(source);
            }

            @Override
            public OrderStatsRecentBean[] newArray(int size) {
                return new OrderStatsRecentBean[size];
            }
        };
    }


    /**
     * One chart point: a time value, an order count and a price label. The "0.00" default applies
     * only to the no-argument constructor; the parcel constructor overwrites it with the written
     * value, null included.
     */
    public static class OrderStatsDataBean implements Parcelable {
        //时间点标签
        public long time;
        //订单数
        public long orders;
        //折线上面标记价格
        public String price = "0.00";

        public OrderStatsDataBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.time);
            dest.writeLong(this.orders);
            dest.writeString(this.price);
        }

        /**
         * Reads time, orders and price in the order writeToParcel writes them.
         */
        protected OrderStatsDataBean(Parcel in) {
            this.time = in.readLong();
            this.orders = in.readLong();
            this.price = in.readString();
        }

        public static final Creator<OrderStatsBean.OrderStatsDataBean> CREATOR = new Creator<OrderStatsBean.OrderStatsDataBean>() {
            @Override
            public OrderStatsBean.OrderStatsDataBean createFromParcel(Parcel source) {
                return new OrderStatsBean.OrderStatsDataBean(source);
            }

            @Override
            public OrderStatsBean.OrderStatsDataBean[] newArray(int size) {
                return new OrderStatsBean.OrderStatsDataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
