/*
 * Wraps one GoodsGroupItemEntity, a single item inside a package group, so it can be handled
 * through the OrderProductBean interface and listed as a MultiItemEntity by the adapter library.
 * Identity, name, price, status and stock come from the entity. Most other accessors return fixed
 * "", "0", 0 or null, and the setters for weight, stock, tags and sell state do nothing, so
 * setStatus is the only setter that changes the entity. itemType is set by ProductSetBean.init and
 * reported through getItemType.
 */
package com.evrivex.order.bean.order;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evrivex.clientlib.entity.GoodsGroupItemEntity;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.enginelib.util.DeepCloneUtils;
import com.evrivex.order.R;
import com.evrivex.order.utils.ResourcesUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductSetItemBean extends OrderProductBean<GoodsGroupItemEntity> implements MultiItemEntity {
    /**
     * Defaults to 0. ProductSetBean.init sets it to 1 for items in groups whose limit is not ALL.
     */
    int itemType;

    public ProductSetItemBean(GoodsGroupItemEntity productBean) {
        super(productBean);
    }


    @Override
    public String getId() {
        // Uses packageGoodsId, while getProductId and getGoodsId both return goodsId.
        return productBean.packageGoodsId;
    }

    @Override
    public String getName() {
        return productBean.goodsName;
    }

    @Override
    public String getDefaultPrice() {
        return productBean.price;
    }

    @Override
    public String getUnit() {
        return ResourcesUtils.getString(R.string.part);
    }

    @Override
    public boolean isSku() {
        // True when the item names a specific SKU through a non-empty skuName.
        return !TextUtils.isEmpty(productBean.skuName);
    }

    @Override
    public int getStatus() {
        return productBean.status;
    }

    @Override
    public void setStatus(short status) {
        productBean.status = status;
    }

    @Override
    public List<String> getTagList() {
        // Returns a new empty list on every call, and setTagList does nothing, so tags never stick
        // to an item.
        return new ArrayList<>();
    }

    @Override
    public BigDecimal getStockNum() {
        return BigDecimal.valueOf(productBean.stockNum);
    }

    @Override
    public boolean isTemporaryStock() {
        // Status 3 means temporary stock, the same rule ProductSetBean uses. Status 2 means not
        // for sale.
        return productBean.status == 3;
    }

    @Override
    public boolean isSell() {
        return productBean.status != 2;
    }

    @Override
    public String getProductId() {
        return productBean.goodsId;
    }


    public String getPlusPrice() {
        return productBean.plusPrice;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String getGoodsId() {
        return productBean.goodsId;
    }


    @Override
    public ProductSetItemBean deepClone() {
        return DeepCloneUtils.deepClone(ProductSetItemBean.this);
    }

    @Override
    public String getChineseName() {
        return "";
    }

    @Override
    public String getCode() {
        // getCode, getIcon and getNameCode return null rather than "", so callers must handle
        // null.
        return null;
    }

    @Override
    public String getEnName() {
        return "";
    }

    @Override
    public String getGoodsTaxs() {
        return "";
    }

    @Override
    public String getGoodsWeight() {
        // Weight is "0" rather than "".
        return "0";
    }

    @Override
    public String getGoodsWeightNo() {
        return "";
    }

    @Override
    public String getGoodsWeightUnit() {
        return "";
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public String getKitchenEnName() {
        return "";
    }

    @Override
    public String getKitchenName() {
        return "";
    }

    @Override
    public String getNameCode() {
        return null;
    }

    @Override
    public int getProductType() {
        // Same type 2 as the package that contains the item.
        return 2;
    }

    @Override
    public boolean isTagMustSelect() {
        return false;
    }

    @Override
    public boolean isTagMustSelect(SkuEntity skuEntity) {
        return false;
    }

    @Override
    public String minPriceOfSku() {
        return "";
    }

    @Override
    public void setGoodsWeight(String goodsWeight) {}

    @Override
    public void setGoodsWeightNo(String goodsWeightNo) {}

    /**
     * Does nothing, so isSell changes only when setStatus writes 2 or another status.
     */
    @Override
    public void setSell(boolean sell) {}

    @Override
    public void setStockNum(BigDecimal stockNum) {}

    @Override
    public void setTagList(List<String> tagList) {}

    @Override
    public int weightEnable() {
        return 0;
    }
}
