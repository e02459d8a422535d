/*
 * Order statistics plus a nested series for a recent-trend chart, carried between Android
 * components as Parcelables. Each of the three classes pairs a Parcel constructor with a
 * writeToParcel, and each pair must keep the same field sequence. The outer bean embeds
 * OrderStatsRecentBean, which holds a typed list of OrderStatsDataBean points and two string lists
 * of axis labels. Money values are kept as strings and counts as long or int.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderStatsBean implements Parcelable {

    public long sumNum;
    public String realMoney;
    public String unitPrice;
    public String salesAmount;
    public long customerNum;
    public String discountAmount;
    public String taxAmount;
    public int backOrderNum;  //总退单量
    public String backAmount;  //总退单金额
    public long unPayNum;
    public String avgUserPrice;

    /**
     * An int percentage, so 85 means 85%; fractions cannot be stored.
     */
    public int openTableRate; // 开台率，单位 % （百分比）
    public int overTableRate; //  翻台率

    public OrderStatsRecentBean recentBean;


    public OrderStatsBean() {
    }

    /**
     * Reads in writeToParcel's order, not declaration order: realMoney comes before sumNum, and
     * taxAmount and backOrderNum come last.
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

        // The class loader lets readParcelable find the nested CREATOR. A null recentBean written
        // by writeParcelable reads back as null.
        recentBean = in.readParcelable(OrderStatsRecentBean.class.getClassLoader());
        avgUserPrice=in.readString();
        taxAmount = in.readString();
        backOrderNum = in.readInt();

    }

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

    @Override
    public int describeContents() {
        return 0;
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

        // Writes the nested bean's class name and then its fields, so the constructor must read it
        // at this same position.
        dest.writeParcelable(recentBean, flags);
        dest.writeString(avgUserPrice);
        dest.writeString(taxAmount);
        dest.writeInt(backOrderNum);

    }


    /**
     * Chart data: a list of points plus label lists for a left and a right vertical axis. Each
     * list may be null and round-trips as null.
     */
    public static class OrderStatsRecentBean implements Parcelable {

        public List<OrderStatsDataBean> data;
        public List<String> yLeftAxle;
        public List<String> yRightAxle;

        public OrderStatsRecentBean() {}

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The constructor reads these three in the same order: the point list, then the left
            // labels, then the right labels.
            dest.writeTypedList(data);
            dest.writeStringList(yLeftAxle);
            dest.writeStringList(yRightAxle);
        }

        protected OrderStatsRecentBean(Parcel in) {
            data = in.createTypedArrayList(OrderStatsDataBean.CREATOR);
            yLeftAxle = in.createStringArrayList();
            yRightAxle = in.createStringArrayList();
        }

        public static final Creator<OrderStatsRecentBean> CREATOR = new Creator<OrderStatsRecentBean>() {
            @Override
            public OrderStatsRecentBean createFromParcel(Parcel in) {
                return new OrderStatsRecentBean(in);
            }

            @Override
            public OrderStatsRecentBean[] newArray(int size) {
                return new OrderStatsRecentBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One chart point: a timestamp, an order count and a price string.
     */
    public static class OrderStatsDataBean implements Parcelable {

        /**
         * time : 1553495288
         * orders : 0
         * price : 0.00
         */

        public long time;
        public long orders;
        /**
         * "0.00" applies only to instances built with the no-arg constructor. The Parcel
         * constructor overwrites it, possibly with null.
         */
        public String price = "0.00";

        public OrderStatsDataBean() {

        }

        /**
         * Reads time, orders and price in the same order writeToParcel writes them.
         */
        protected OrderStatsDataBean(Parcel in) {
            time = in.readLong();
            orders = in.readLong();
            price = in.readString();
        }

        public static final Creator<OrderStatsDataBean> CREATOR = new Creator<OrderStatsDataBean>() {
            @Override
            public OrderStatsDataBean createFromParcel(Parcel source) {
                return new OrderStatsDataBean(source);
            }

            @Override
            public OrderStatsDataBean[] newArray(int size) {
                return new OrderStatsDataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(time);
            dest.writeLong(orders);
            dest.writeString(price);
        }
    }
}
