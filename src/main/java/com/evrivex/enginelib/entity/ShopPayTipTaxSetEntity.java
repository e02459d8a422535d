/*
 * Stores one shop's pay, tip and tax setting record, with a numeric id, the shop id, a creation
 * time and the setting payload as a single string. It offers a no-argument constructor, a full
 * constructor, accessors and Parcel support. writeToParcel and the Parcel constructor use the same
 * order: id, shopId, createTimeAt, payTipTaxInfo.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopPayTipTaxSetEntity  implements  Parcelable{

    public  long id = 0;
    public  String shopId = "";
    public long createTimeAt = 0;
    public String payTipTaxInfo = "";

    /**
     * Keeps the defaults: id 0, empty shopId, creation time 0 and an empty payTipTaxInfo string.
     */
    public  ShopPayTipTaxSetEntity(){

    }

    /**
     * Assigns each argument directly, so null strings passed here are stored as null.
     */
    public  ShopPayTipTaxSetEntity(long id, String shopId, long createTimeAt, String payTipTaxInfo){
        this.id = id;
        this.shopId = shopId;
        this.createTimeAt = createTimeAt;
        this.payTipTaxInfo = payTipTaxInfo;
    }


    /**
     * Uses the long, string, long, string sequence of writeToParcel; changing the order on only
     * one side would shift every later value.
     */
    protected ShopPayTipTaxSetEntity(Parcel in){
        id = in.readLong();
        shopId = in.readString();
        createTimeAt = in.readLong();
        payTipTaxInfo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(shopId);
        dest.writeLong(createTimeAt);
        dest.writeString(payTipTaxInfo);
    }

    /**
     * Android's hook for rebuilding this entity from a Parcel and for allocating arrays of it.
     */
    public  final  static Creator<ShopPayTipTaxSetEntity> CREATOR = new Creator<ShopPayTipTaxSetEntity>() {
        @Override
        public ShopPayTipTaxSetEntity createFromParcel(Parcel source) {
            return new ShopPayTipTaxSetEntity(source);
        }

        @Override
        public ShopPayTipTaxSetEntity[] newArray(int size) {
            return new ShopPayTipTaxSetEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public long getCreateTimeAt() {
        return createTimeAt;
    }

    public void setCreateTimeAt(long createTimeAt) {
        this.createTimeAt = createTimeAt;
    }

    public String getPayTipTaxInfo() {
        return payTipTaxInfo;
    }

    public void setPayTipTaxInfo(String payTipTaxInfo) {
        this.payTipTaxInfo = payTipTaxInfo;
    }
}
