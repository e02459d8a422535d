/*
 * Describes one goods entry within a set-meal group. It records which SKU or goods it refers to,
 * its names, its price and added price as strings, its quantity, ordering, sale status and stock.
 * It parcels its fields in declaration order and is also Serializable, so it can sit inside a
 * GoodsGroupEntity list under either mechanism.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GoodsGroupItemEntity implements Parcelable, Serializable {
    /**
     * Serialization checks this value when reading, so it must stay fixed for existing serialized
     * data to load.
     */
    public static final long serialVersionUID = 1L;
    public String packageGoodsId; // 套餐关联商品id
    public String groupId; // 分组id
    public String packageId; // 使用套餐id
    public String skuId; // 商品skuId
    public String goodsId; // 商品id，多规格商品该字段为空
    public String shopId; // 店铺id
    public String skuName; // 商品规格名称
    public String goodsName; // 商品名称
    public String price; // 商品价格
    public String plusPrice; // 加价
    /**
     * isMultiSku is an int flag, not a boolean, and goes through the Parcel with writeInt.
     */
    public int isMultiSku; // 是否多规格
    public long nums; // 商品数量
    public long sequence; // 排序
    public short status = 0; // 可用状态 0:有售 1:停售 2:沽清(售罄) 3:定时沽清(外卖)
    public int stockNum; // 库存

    public GoodsGroupItemEntity() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly. nums and sequence are longs, and
        // status is widened from short to int.
        dest.writeString(this.packageGoodsId);
        dest.writeString(this.groupId);
        dest.writeString(this.packageId);
        dest.writeString(this.skuId);
        dest.writeString(this.goodsId);
        dest.writeString(this.shopId);
        dest.writeString(this.skuName);
        dest.writeString(this.goodsName);
        dest.writeString(this.price);
        dest.writeString(this.plusPrice);
        dest.writeInt(this.isMultiSku);
        dest.writeLong(this.nums);
        dest.writeLong(this.sequence);
        dest.writeInt(this.status);
        dest.writeInt(this.stockNum);
    }

    protected GoodsGroupItemEntity(Parcel in) {
        this.packageGoodsId = in.readString();
        this.groupId = in.readString();
        this.packageId = in.readString();
        this.skuId = in.readString();
        this.goodsId = in.readString();
        this.shopId = in.readString();
        this.skuName = in.readString();
        this.goodsName = in.readString();
        this.price = in.readString();
        this.plusPrice = in.readString();
        this.isMultiSku = in.readInt();
        this.nums = in.readLong();
        this.sequence = in.readLong();
        // status is narrowed back to short after being written as an int.
        this.status = (short) in.readInt();
        this.stockNum = in.readInt();
    }

    /**
     * Used by GoodsGroupEntity's Parcel constructor to rebuild its itemList.
     */
    public static final Creator<GoodsGroupItemEntity> CREATOR = new Creator<GoodsGroupItemEntity>() {
        @Override
        public GoodsGroupItemEntity createFromParcel(Parcel source) {
            return new GoodsGroupItemEntity(source);
        }

        @Override
        public GoodsGroupItemEntity[] newArray(int size) {
            return new GoodsGroupItemEntity[size];
        }
    };
}
