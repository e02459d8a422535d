/*
 * Represents a menu category that owns a list of goods, with display names, a parent id, ordering
 * and sale-time settings. Only the first eight fields are written to a Parcel.
 * salesTimeExtendType, limitType, weekAvailableTimeVO, availableType and allowPosOrderOffSaleTime
 * are not written, so an instance rebuilt from a Parcel gets their initial values (1, 1, null, 3,
 * 1).
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CategoryEntity implements Parcelable {

    public String categoryId; // 分类id
    public String name; // 分类名称
    public int isDefault; // 是否显示
    public long sequence; // 排序
    public String pid; // 父id
    public String shopId; // 店铺id
    public List<GoodsEntity> goodsList; // 商品列表
    public String cnName = "";
    // 销售时间段类型 1. 正餐 2.下午茶 3.全时
    public int salesTimeExtendType = 1;
    public int limitType = 1;// 时间限制类型（全时可售 指定时段可售）
    public List<WeekDayTimeLimitBean> weekAvailableTimeVO;
    // 管家婆适配
    public int availableType = 3; // 1GPOS 2管家婆 3其他收银
    public int allowPosOrderOffSaleTime = 1;

    /**
     * Leaves goodsList null and keeps the sale-time fields at their initial values.
     */
    public CategoryEntity() {
    }

    public CategoryEntity(String name) {
        this.name = name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. goodsList goes through writeTypedList, so
        // each GoodsEntity writes its own nested lists, and a null list comes back null.
        dest.writeString(this.categoryId);
        dest.writeString(this.name);
        dest.writeInt(this.isDefault);
        dest.writeLong(this.sequence);
        dest.writeString(this.pid);
        dest.writeString(this.shopId);
        dest.writeTypedList(this.goodsList);
        dest.writeString(this.cnName);
    }

    protected CategoryEntity(Parcel in) {
        this.categoryId = in.readString();
        this.name = in.readString();
        this.isDefault = in.readInt();
        this.sequence = in.readLong();
        this.pid = in.readString();
        this.shopId = in.readString();
        this.goodsList = in.createTypedArrayList(GoodsEntity.CREATOR);
        this.cnName = in.readString();
    }

    public static final Creator<CategoryEntity> CREATOR = new Creator<CategoryEntity>() {
        @Override
        public CategoryEntity createFromParcel(Parcel in) {
            return new CategoryEntity(in);
        }

        @Override
        public CategoryEntity[] newArray(int size) {
            return new CategoryEntity[size];
        }
    };
}
