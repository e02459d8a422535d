/*
 * Carries goods statistics (counts, sales, a movable-item rate string and a nested recent-sales
 * series) through Android Parcels. Each class pairs a Parcel constructor with a writeToParcel that
 * handle the same fields in the same order. The outer bean writes its nested GoodsStatsRecentBean
 * with writeParcelable, so that class's CREATOR rebuilds it while the outer bean is being read.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GoodsStatsBean implements Parcelable {
    /**
     * 商品总个数
     */
    public long sumGoods = 0;
    /**
     * 类目总个数
     */
    public long sumCategory = 0;
    /**
     * 总销量
     */
    public long sumSales = 0;
    /**
     * 在售品项
     */
    public long onSalesNum = 0;
    /**
     * 可移动品项
     */
    public long movableNum = 0;
    /**
     * 可移动品项占比
     */
    public String movableRate = "0%";
    /**
     * May be null; writeParcelable and readParcelable carry null through, so code reading an
     * unparcelled bean must still check it.
     */
    public GoodsStatsRecentBean recentBean;

    public GoodsStatsBean() {
    }

    /**
     * Reads the five counts, then the rate, then the nested bean, exactly as writeToParcel writes
     * them; reordering either side shifts every later field.
     */
    protected GoodsStatsBean(Parcel in) {
        this.sumGoods = in.readLong();
        sumCategory = in.readLong();
        sumSales = in.readLong();
        onSalesNum = in.readLong();
        movableNum = in.readLong();
        // Replaces the "0%" default with whatever string was written, null included.
        movableRate = in.readString();
        // The nested class's loader lets the framework find GoodsStatsRecentBean's CREATOR from
        // the class name that writeParcelable stored.
        recentBean = in.readParcelable(GoodsStatsRecentBean.class.getClassLoader());
    }

    public static final Creator<GoodsStatsBean> CREATOR = new Creator<GoodsStatsBean>() {
        @Override
        public GoodsStatsBean createFromParcel(Parcel source) {
            return new GoodsStatsBean(source);
        }

        @Override
        public GoodsStatsBean[] newArray(int size) {
            return new GoodsStatsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.sumGoods);
        dest.writeLong(this.sumCategory);
        dest.writeLong(this.sumSales);
        dest.writeLong(this.onSalesNum);
        dest.writeLong(this.movableNum);
        dest.writeString(this.movableRate);
        dest.writeParcelable(this.recentBean, flags);
    }

    /**
     * 商品销量统计
     */
    public static class GoodsStatsRecentBean implements Parcelable {
        /**
         * 近七天销量值
         */
        public List<Long> yAxle;
        /**
         * 近七天销量总和
         */
        public List<Long> yNum;
        /**
         * 近七天销量时间
         */
        public List<String> xAxle;


        public GoodsStatsRecentBean() {
        }

        protected GoodsStatsRecentBean(Parcel in) {
            // New lists are created before readList fills them, so yAxle and yNum are non-null
            // after unparcelling, while xAxle comes from createStringArrayList and can be null.
            this.yAxle = new ArrayList<>();
            in.readList(this.yAxle, Long.class.getClassLoader());
            this.yNum = new ArrayList<>();
            in.readList(this.yNum, Long.class.getClassLoader());
            this.xAxle = in.createStringArrayList();
        }

        public static final Creator<GoodsStatsRecentBean> CREATOR = new Creator<GoodsStatsRecentBean>() {
            @Override
            public GoodsStatsRecentBean createFromParcel(Parcel source) {
                return new GoodsStatsRecentBean(source);
            }

            @Override
            public GoodsStatsRecentBean[] newArray(int size) {
                return new GoodsStatsRecentBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Both Long lists are written untyped, with a type tag per element, and the String
            // list goes last; the Parcel constructor reads in this same order.
            dest.writeList(this.yAxle);
            dest.writeList(this.yNum);
            dest.writeStringList(this.xAxle);
        }
    }

}
