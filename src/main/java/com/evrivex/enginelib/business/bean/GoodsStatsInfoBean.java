/*
 * Holds a goods statistics snapshot without recent sales: totals, a movable-item rate string,
 * per-category figures and top-selling goods, and moves it through Android Parcels. The outer bean
 * writes its two lists with writeTypedList and rebuilds them with createTypedArrayList, which
 * calls the CREATOR of CategoryStatsBean or TopGoodsBean once per element. Each nested class must
 * therefore read its fields in the order it writes them, or every element after the first
 * misaligns.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 近期商品数据统计-无销量
 */

public class GoodsStatsInfoBean implements Parcelable {
    /**
     * 商品总个数
     */
    public long sumGoods;
    /**
     * 可移动品项
     */
    public long movableNum;
    /**
     * 可移动品项占比
     */
    public String movableRate = "0%";
    /**
     * 商品分类统计
     */
    public List<CategoryStatsBean> categoryStatsBeans;
    /**
     * 商品销量统计
     */
    public List<TopGoodsBean> topGoodsBeans;

    public GoodsStatsInfoBean() {
    }

    /**
     * sumGoods, movableNum, movableRate and the two lists are read, matching writeToParcel.
     */
    protected GoodsStatsInfoBean(Parcel in) {
        this.sumGoods = in.readLong();
        this.movableNum = in.readLong();
        this.movableRate = in.readString();
        // createTypedArrayList returns null when a null list was written and an empty list for an
        // empty one, so callers must handle both.
        this.categoryStatsBeans = in.createTypedArrayList(CategoryStatsBean.CREATOR);
        this.topGoodsBeans = in.createTypedArrayList(TopGoodsBean.CREATOR);
    }

    public static final Creator<GoodsStatsInfoBean> CREATOR = new Creator<GoodsStatsInfoBean>() {
        @Override
        public GoodsStatsInfoBean createFromParcel(Parcel source) {
            return new GoodsStatsInfoBean(source);
        }

        @Override
        public GoodsStatsInfoBean[] newArray(int size) {
            return new GoodsStatsInfoBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor; the nested classes do the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay sumGoods, movableNum, movableRate, then the category list, then the
        // top goods list, to match the Parcel constructor.
        dest.writeLong(this.sumGoods);
        dest.writeLong(this.movableNum);
        dest.writeString(this.movableRate);
        dest.writeTypedList(this.categoryStatsBeans);
        dest.writeTypedList(this.topGoodsBeans);
    }

    /**
     * 热销商品
     */
    public static class TopGoodsBean implements Parcelable {
        /**
         * 商品id
         */
        public String id;
        /**
         * 权重
         */
        public long sales;
        /**
         * 名称
         */
        public String name;
        /**
         * 金额
         */
        public String price = "0";

        public TopGoodsBean() {
        }

        /**
         * Reads id, sales, name and price in writeToParcel's order; the "0" default of price is
         * replaced by the written value, which may be null.
         */
        protected TopGoodsBean(Parcel in) {
            this.id = in.readString();
            this.sales = in.readLong();
            this.name = in.readString();
            this.price = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer bean to rebuild each top-goods element from
         * the stream.
         */
        public static final Creator<TopGoodsBean> CREATOR = new Creator<TopGoodsBean>() {
            @Override
            public TopGoodsBean createFromParcel(Parcel source) {
                return new TopGoodsBean(source);
            }

            @Override
            public TopGoodsBean[] newArray(int size) {
                return new TopGoodsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This sequence is the per-element format for top goods; changing it without changing
            // the Parcel constructor misreads the rest of this element and every later one.
            dest.writeString(this.id);
            dest.writeLong(this.sales);
            dest.writeString(this.name);
            dest.writeString(this.price);
        }
    }

    /**
     * 商品分类统计
     */
    public static class CategoryStatsBean implements Parcelable {
        /**
         * 名称
         */
        public String name;
        /**
         * 权重
         */
        public long sales;
        /**
         * 商品数量
         */
        public int rate;


        /**
         * Declared ahead of the constructor, but writes name, sales and then rate as an int, the
         * same sequence the Parcel constructor reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeLong(this.sales);
            dest.writeInt(this.rate);
        }

        public CategoryStatsBean() {
        }

        protected CategoryStatsBean(Parcel in) {
            this.name = in.readString();
            this.sales = in.readLong();
            this.rate = in.readInt();
        }

        /**
         * Used by createTypedArrayList in the outer bean to rebuild each category element;
         * newArray serves array creation by the framework.
         */
        public static final Creator<CategoryStatsBean> CREATOR = new Creator<CategoryStatsBean>() {
            @Override
            public CategoryStatsBean createFromParcel(Parcel source) {
                return new CategoryStatsBean(source);
            }

            @Override
            public CategoryStatsBean[] newArray(int size) {
                return new CategoryStatsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
