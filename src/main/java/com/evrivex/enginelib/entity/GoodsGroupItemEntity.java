package com.evrivex.enginelib.entity;

/**
 * Row of table "GOODS_GROUP_ITEM_ENTITY" (see GoodsGroupItemEntityDao).
 */
public class GoodsGroupItemEntity {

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
    public String price;
    public String plusPrice;
    public int isMultiSku;
    public long nums;
    public long sequence;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;
    public short isDeleted;
    public int isUpdated;

    public GoodsGroupItemEntity() {
    }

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

    public void setIsDeleted(short isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }
}
