/*
 * Holds one goods-group item record as a plain data object and lets Android pass it between
 * components as a Parcel. writeToParcel flattens the twenty record fields and then the two runtime
 * fields, status and stockNum, in one fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so both lists must change together. The full
 * constructor and the setters fill only the record fields; status and stockNum are set directly on
 * their public fields.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of table "GOODS_GROUP_ITEM_ENTITY" (see GoodsGroupItemEntityDao).
 */
public class GoodsGroupItemEntity implements Parcelable {

    /**
     * Every field is public and also has a getter and setter, so callers may use either path; no
     * accessor validates or converts, apart from setIsDeleted.
     */
    public String packageGoodsId;
    public String groupId;
    public String packageId;
    public String skuId;
    public String goodsId;
    public String shopId;
    public String skuName;
    public String goodsName;
    public String token;
    public String msn;
    /**
     * Prices are kept as strings, so this class does no rounding or numeric parsing; the text set
     * here is what goes through the Parcel.
     */
    public String price;
    public String plusPrice;
    public int isMultiSku;
    public long nums;
    public long sequence;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;
    /**
     * Held as a short, but written with writeInt and narrowed back with a cast on read, so any
     * short value survives the round trip.
     */
    public short isDeleted;
    /**
     * No setter in this class touches isUpdated, so changing another field leaves it as it was.
     */
    public int isUpdated;

    /**
     * Leaves strings null and numbers 0, for code that fills the object field by field.
     */
    public GoodsGroupItemEntity() {
    }

    /**
     * Copies each argument into the field of the same name; status and stockNum are not
     * parameters, so they stay 0 here.
     */
    public GoodsGroupItemEntity(String packageGoodsId, String groupId, String packageId, String skuId, String goodsId, String shopId, String skuName, String goodsName, String token, String msn, String price, String plusPrice, int isMultiSku, long nums, long sequence, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated) {
        this.packageGoodsId = packageGoodsId;
        this.groupId = groupId;
        this.packageId = packageId;
        this.skuId = skuId;
        this.goodsId = goodsId;
        this.shopId = shopId;
        this.skuName = skuName;
        this.goodsName = goodsName;
        this.token = token;
        this.msn = msn;
        this.price = price;
        this.plusPrice = plusPrice;
        this.isMultiSku = isMultiSku;
        this.nums = nums;
        this.sequence = sequence;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }


    /**
     * Reads in exactly the order writeToParcel wrote: twelve strings, an int, five longs, then
     * four ints. Parcel stores no field names, so a reordered or skipped read loads every later
     * value into the wrong field.
     */
    protected GoodsGroupItemEntity(Parcel in) {
        packageGoodsId = in.readString();
        groupId = in.readString();
        packageId = in.readString();
        skuId = in.readString();
        goodsId = in.readString();
        shopId = in.readString();
        skuName = in.readString();
        goodsName = in.readString();
        token = in.readString();
        msn = in.readString();
        price = in.readString();
        plusPrice = in.readString();
        isMultiSku = in.readInt();
        nums = in.readLong();
        sequence = in.readLong();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        // isDeleted and status were widened to int on write, so these casts restore them unchanged
        // for data written by writeToParcel.
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
        status = (short) in.readInt();
        stockNum = in.readInt();
    }

    /**
     * flags is not consulted, so every call writes the same layout, with the two runtime fields
     * last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageGoodsId);
        dest.writeString(groupId);
        dest.writeString(packageId);
        dest.writeString(skuId);
        dest.writeString(goodsId);
        dest.writeString(shopId);
        dest.writeString(skuName);
        dest.writeString(goodsName);
        dest.writeString(token);
        dest.writeString(msn);
        dest.writeString(price);
        dest.writeString(plusPrice);
        dest.writeInt(isMultiSku);
        dest.writeLong(nums);
        dest.writeLong(sequence);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
        // status is a short and widens to int here; the matching read casts it back.
        dest.writeInt(status);
        dest.writeInt(stockNum);
    }

    /**
     * 0 declares that the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name when rebuilding the object;
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns a typed
     * array of the requested length filled with nulls.
     */
    public static final Creator<GoodsGroupItemEntity> CREATOR = new Creator<GoodsGroupItemEntity>() {
        @Override
        public GoodsGroupItemEntity createFromParcel(Parcel in) {
            return new GoodsGroupItemEntity(in);
        }

        @Override
        public GoodsGroupItemEntity[] newArray(int size) {
            return new GoodsGroupItemEntity[size];
        }
    };

    public String getPackageGoodsId() {
        return packageGoodsId;
    }

    public void setPackageGoodsId(String packageGoodsId) {
        this.packageGoodsId = packageGoodsId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPlusPrice() {
        return plusPrice;
    }

    public void setPlusPrice(String plusPrice) {
        this.plusPrice = plusPrice;
    }

    public int getIsMultiSku() {
        return isMultiSku;
    }

    public void setIsMultiSku(int isMultiSku) {
        this.isMultiSku = isMultiSku;
    }

    public long getNums() {
        return nums;
    }

    public void setNums(long nums) {
        this.nums = nums;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public long getTerminalUpdatedAt() {
        return terminalUpdatedAt;
    }

    public void setTerminalUpdatedAt(long terminalUpdatedAt) {
        this.terminalUpdatedAt = terminalUpdatedAt;
    }

    public long getTerminalCreatedAt() {
        return terminalCreatedAt;
    }

    public void setTerminalCreatedAt(long terminalCreatedAt) {
        this.terminalCreatedAt = terminalCreatedAt;
    }

    public long getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public short getIsDeleted() {
        return isDeleted;
    }

    /**
     * Takes an int but stores a short, so only the low 16 bits are kept: 1 stays 1, while 70000
     * becomes 4464.
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = (short) isDeleted;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    // The goods' current state, filled when the menu is loaded; not columns.
    public short status;
    /**
     * Like status, stockNum is absent from the full constructor but is included in the Parcel, so
     * it survives being passed between components.
     */
    public int stockNum;
}
