/*
 * Holds one order-type record as public fields with matching getters and setters, and moves it
 * across Android Parcels through writeToParcel, the Parcel constructor and CREATOR. Those two
 * methods share a fixed sequence of fifteen values that must stay in step, because a Parcel
 * carries no field names. Three fields are private and reachable only through their accessors. The
 * two chooseMenu getters pass their values through StringUtils.getString instead of returning them
 * directly.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.util.StringUtils;

/**
 * 订单类型实体
 */
public class OrderTypeEntity implements Parcelable {

    /**
     * id and name start as "" while merchantId and the two chooseMenu strings start as null. The
     * full and Parcel constructors overwrite these defaults, so a null passed or read in replaces
     * the empty string.
     */
    public String id = "";
    public String name = "";
    public int isEnable = 0;
    public long sort = 0l;
    public int isChange = 0;
    public int isDefault = 0;
    public int type = 0;
    public int orderType = 0;
    public int isDel = 0;
    public long createTime = 0l;
    public long updateTime = 0l;
    public String merchantId;
    /**
     * Unlike the fields above, these three are private, so outside code reads and writes them only
     * through their getters and setters.
     */
    private int dingStyleId = 0;
    private String chooseMenuName;
    private String chooseMenuId;

    public OrderTypeEntity() {
    }

    /**
     * Sets every field except chooseMenuName, which keeps its null default; the arguments follow
     * the field declarations with chooseMenuName skipped.
     */
    public OrderTypeEntity(String id, String name, int isEnable, long sort, int isChange, int isDefault, int type, int orderType, int isDel, long createTime, long updateTime, String merchantId, int dingStyleId, String chooseMenuId) {
        this.id = id;
        this.name = name;
        this.isEnable = isEnable;
        this.sort = sort;
        this.isChange = isChange;
        this.isDefault = isDefault;
        this.type = type;
        this.orderType = orderType;
        this.isDel = isDel;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.merchantId = merchantId;
        this.dingStyleId = dingStyleId;
        this.chooseMenuId = chooseMenuId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public int getIsChange() {
        return isChange;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public int getDingStyleId() {
        return dingStyleId;
    }

    public void setDingStyleId(int dingStyleId) {
        this.dingStyleId = dingStyleId;
    }

    public String getChooseMenuId() {
        // Passes the raw field, with "" as the second argument, to StringUtils.getString rather
        // than returning it as the other getters do, so callers receive whatever that helper
        // yields for a null chooseMenuId.
        return StringUtils.getString(chooseMenuId, "");
    }

    public void setChooseMenuId(String chooseMenuId) {
        this.chooseMenuId = chooseMenuId;
    }

    public String getChooseMenuName() {
        return StringUtils.getString(chooseMenuName, "");
    }

    public void setChooseMenuName(String chooseMenuName) {
        this.chooseMenuName = chooseMenuName;
    }

    /**
     * Zero because no written field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fifteen values, and the Parcel constructor must read the same types in the same
        // order. For example, sort is the fourth value and a long, so adding a field means
        // inserting it at the same position on both sides.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.isEnable);
        dest.writeLong(this.sort);
        dest.writeInt(this.isChange);
        dest.writeInt(this.isDefault);
        dest.writeInt(this.type);
        dest.writeInt(this.orderType);
        dest.writeInt(this.isDel);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeString(this.merchantId);
        dest.writeInt(this.dingStyleId);
        dest.writeString(this.chooseMenuName);
        dest.writeString(this.chooseMenuId);
    }

    protected OrderTypeEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.isEnable = in.readInt();
        this.sort = in.readLong();
        this.isChange = in.readInt();
        this.isDefault = in.readInt();
        this.type = in.readInt();
        this.orderType = in.readInt();
        this.isDel = in.readInt();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.merchantId = in.readString();
        this.dingStyleId = in.readInt();
        // chooseMenuName is read before chooseMenuId to match the write order; because both are
        // Strings, swapping them would silently exchange the two values without any error.
        this.chooseMenuName=in.readString();
        this.chooseMenuId=in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR by reflection when unparceling;
     * newArray returns an array filled with nulls.
     */
    public static final Creator<OrderTypeEntity> CREATOR = new Creator<OrderTypeEntity>() {
        @Override
        public OrderTypeEntity createFromParcel(Parcel source) {
            return new OrderTypeEntity(source);
        }

        @Override
        public OrderTypeEntity[] newArray(int size) {
            return new OrderTypeEntity[size];
        }
    };
}
