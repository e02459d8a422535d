/*
 * Represents one group inside a set-meal package, with its limit count, ordering and list of
 * items. It parcels every field in declaration order, with the item list last through
 * GoodsGroupItemEntity's CREATOR. It is also Serializable.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class GoodsGroupEntity implements Parcelable, Serializable {
    /**
     * Serialization checks this value on read, so changing it breaks loading of previously
     * serialized groups.
     */
    public static final long serialVersionUID = 1L;

	public String groupId; // 套餐分组id
    public String packageId; // 使用套餐id
    public String name; // 套餐名称
    public String shopId; // 所属店铺id
    public short groupLimit; // 限制数量
    public long sequence; // 排序
    public List<GoodsGroupItemEntity> itemList;


    public GoodsGroupEntity() {}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.packageId);
        dest.writeString(this.name);
        dest.writeString(this.shopId);
        // groupLimit is widened to int here and cast back to short on read.
        dest.writeInt(this.groupLimit);
        dest.writeLong(this.sequence);
        // A null itemList is written as a null marker and read back as null.
        dest.writeTypedList(this.itemList);
    }

    protected GoodsGroupEntity(Parcel in) {
        this.groupId = in.readString();
        this.packageId = in.readString();
        this.name = in.readString();
        this.shopId = in.readString();
        this.groupLimit = (short) in.readInt();
        this.sequence = in.readLong();
        this.itemList = in.createTypedArrayList(GoodsGroupItemEntity.CREATOR);
    }

    public static final Creator<GoodsGroupEntity> CREATOR = new Creator<GoodsGroupEntity>() {
        @Override
        public GoodsGroupEntity createFromParcel(Parcel source) {
            return new GoodsGroupEntity(source);
        }

        @Override
        public GoodsGroupEntity[] newArray(int size) {
            return new GoodsGroupEntity[size];
        }
    };
}
