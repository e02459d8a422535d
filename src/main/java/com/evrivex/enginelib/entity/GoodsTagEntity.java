/*
 * Holds one tag assignment that ties a tag id to a goodsIncId, a skuId and a shop, with a sort
 * sequence, terminal timestamps and two integer flags, and makes it transferable between Android
 * components as a Parcel. The Parcel constructor reads the eleven fields in the same order
 * writeToParcel writes them, and CREATOR exposes that constructor to the framework. The getters
 * and setters do nothing beyond reading and assigning the public fields.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsTagEntity implements Parcelable {
    public String goodsTagId; //id主键	唯一标识
    public String tagId; //	标签ID
    public String goodsIncId; //商品ID
    public String skuId; //skuId
    public String shopId; //门店id
    /**
     * Stored and parceled as a long; nothing in this class orders by it or checks its range.
     */
    public long sequence; //排序
    public long terminalUpdatedAt; //终端更新时间
    public long terminalCreatedAt; //终端创建时间
    public long deletedAt; //删除时间
    /**
     * Parceled as an int and cast back to short when read. This is lossless because the field can
     * only hold short values.
     */
    public short isDeleted; //是否逻辑删除
    public int isUpdated; //是否已同步

    /**
     * Reads goodsTagId, tagId, goodsIncId, skuId and shopId, then sequence before the three
     * timestamps. writeToParcel must keep the identical sequence, because reordering either side
     * shifts every later value; for example, sequence would then be read as terminalUpdatedAt.
     */
    protected GoodsTagEntity(Parcel in) {
        goodsTagId = in.readString();
        tagId = in.readString();
        goodsIncId = in.readString();
        skuId = in.readString();
        shopId = in.readString();
        sequence = in.readLong();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsTagId);
        dest.writeString(tagId);
        dest.writeString(goodsIncId);
        dest.writeString(skuId);
        dest.writeString(shopId);
        dest.writeLong(sequence);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGoodsTagId() {
        return goodsTagId;
    }

    public void setGoodsTagId(String goodsTagId) {
        this.goodsTagId = goodsTagId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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

    public void setIsDeleted(short isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Leaves all strings null and all numbers 0; the flags and timestamps get no other defaults.
     */
    public GoodsTagEntity() {
    }

    /**
     * Assigns every field as passed, with no null checks or validation.
     */
    public GoodsTagEntity(String goodsTagId, String tagId, String goodsIncId, String skuId, String shopId, long sequence, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated) {
        this.goodsTagId = goodsTagId;
        this.tagId = tagId;
        this.goodsIncId = goodsIncId;
        this.skuId = skuId;
        this.shopId = shopId;
        this.sequence = sequence;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }

    public String getGoodsIncId() {
        return goodsIncId;
    }

    public void setGoodsIncId(String goodsIncId) {
        this.goodsIncId = goodsIncId;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * Required by Android for Parcelable types. newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<GoodsTagEntity> CREATOR = new Creator<GoodsTagEntity>() {
        @Override
        public GoodsTagEntity createFromParcel(Parcel in) {
            return new GoodsTagEntity(in);
        }

        @Override
        public GoodsTagEntity[] newArray(int size) {
            return new GoodsTagEntity[size];
        }
    };
}
