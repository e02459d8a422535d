/*
 * Adapts a GoodsEntity to the OrderProductBean contract by reading and writing the wrapped
 * entity's fields directly, so values set through this bean land on that entity. SKU answers come
 * from the entity's skuList: the first SKU supplies the default price and weight unit, and the
 * list size decides whether the product counts as having SKUs. Tag requirements and weight units
 * are looked up through the ProductPresenterImpl singleton, so its tag formatting and weightMap
 * must be ready before these methods run. Stock is computed by OrderProductExt, and a result equal
 * to Long.MAX_VALUE is read as having no temporary stock.
 */
package com.evrivex.order.bean.order;

import android.text.TextUtils;

import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.clientlib.entity.TagEntity;
import com.evrivex.enginelib.business.bean.WeightConfigureBean;
import com.evrivex.enginelib.util.DeepCloneUtils;
import com.evrivex.order.R;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.evrivex.order.utils.ResourcesUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductBean extends OrderProductBean<GoodsEntity> {
    public ProductBean(GoodsEntity productBean) {
        super(productBean);
    }

    @Override
    public List<String> getTagList() {
        // Puts an empty list on the entity when none exists, so tags a caller adds to the returned
        // list stay on the entity.
        if (productBean.tagEntityList == null) productBean.tagEntityList = new ArrayList<>();
        return productBean.tagEntityList;
    }

    @Override
    public boolean isTagMustSelect() {
        // Returns true at the first SKU whose formatted tags include one with minNum above zero,
        // and skips SKUs without tags. For example, if the first SKU's tags all have minNum 0 and
        // the second SKU has a tag with minNum 1, the result is true.
        if (productBean.skuList == null || productBean.skuList.isEmpty()) return false;
        boolean mustSelectedTags = false;
        for (SkuEntity sku : productBean.skuList) {
            if (sku.tagEntityList == null || sku.tagEntityList.isEmpty()) continue;
            List<TagEntity> allTagList =
                ProductPresenterImpl.getInstance().formatTagToProduct(sku.tagEntityList);
            if (allTagList != null && !allTagList.isEmpty()) {
                for (TagEntity tag : allTagList) {
                    if (tag.minNum > 0) {
                        mustSelectedTags = true;
                        break;
                    }
                }
                if (mustSelectedTags) {
                    return mustSelectedTags;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isTagMustSelect(SkuEntity skuEntity) {
        // Checks the tags of one given SKU only. If any formatted tag has minNum above zero, a
        // choice is required. A null or empty formatted list means nothing is required.
        List<TagEntity> allTagList =
                ProductPresenterImpl.getInstance().formatTagToProduct(skuEntity.tagEntityList);
        if (allTagList == null || allTagList.isEmpty()) return false;

        for (TagEntity tag : allTagList) {
            if (tag.minNum > 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void setTagList(List<String> tagList) {
        productBean.tagEntityList = tagList;
    }

    @Override
    public String getKitchenName() {
        return productBean.kitchenName;
    }

    @Override
    public String getEnName() {
        return productBean.enName;
    }

    @Override
    public String getKitchenEnName() {
        return productBean.kitchenEnName;
    }

    @Override
    public String getProductId() {
        return productBean.goodsId;
    }

    @Override
    public String getId() {
        return productBean.id;
    }

    @Override
    public String getName() {
        return productBean.name;
    }

    @Override
    public String getChineseName() {
        // Reads enName, not a separate Chinese-name field, and turns null or empty into "".
        // getGoodsCnName reads the same field.
        return TextUtils.isEmpty(productBean.enName) ? "" : productBean.enName;
    }

    @Override
    public String getNameCode() {
        return productBean.pyName;
    }

    @Override
    public String getCode() {
        return productBean.code;
    }

    @Override
    public String getDefaultPrice() {
        if (productBean.skuList == null || productBean.skuList.isEmpty()) return "";
        // The default price is the first SKU's price string as it is stored, or "" when there are
        // no SKUs.
        return productBean.skuList.get(0).price;
    }

    @Override
    public String getUnit() {
        // Always the R.string.part resource. ProductSetBean uses R.string.combo instead.
        return ResourcesUtils.getString(R.string.part);
    }

    @Override
    public String getIcon() {
        return productBean.image;
    }

    @Override
    public boolean isSku() {
        // True only for two or more SKUs, so a product with a single SKU is treated as a plain
        // product.
        return productBean.skuList != null && !productBean.skuList.isEmpty() && productBean.skuList.size() > 1;
    }

    @Override
    public List<SkuEntity> Sku() {
        return productBean.skuList;
    }

    /**
     * True only for four or more SKUs.
     */
    public boolean isSkuMoreThan3() {
        if (productBean.skuList == null) return false;
        if (productBean.skuList.isEmpty()) return false;
        return productBean.skuList.size() > 3;
    }

    @Override
    public String minPriceOfSku() {
        if (productBean.skuList == null) return "";
        if (productBean.skuList.isEmpty()) return "";
        // Starts from the first SKU and switches only to a strictly lower price, so a tie keeps
        // the earlier SKU. For example, prices "12.5", "9" and "9.00" return "9". Every price must
        // parse as a BigDecimal, or the constructor throws NumberFormatException.
        SkuEntity skuEntity = productBean.skuList.get(0);
        for (SkuEntity sku : productBean.skuList) {
            int result = new BigDecimal(sku.price).compareTo(new BigDecimal(skuEntity.price));
            if (result < 0) {
                skuEntity = sku;
            }
        }
        if (skuEntity == null) return "";
        else return skuEntity.price;
    }

    @Override
    public int weightEnable() {
        return productBean.weightEnable;
    }

    @Override
    public void setGoodsWeight(String goodsWeight) {
        productBean.goodsWeight = goodsWeight;
    }

    @Override
    public String getGoodsWeight() {
        return productBean.goodsWeight;
    }

    @Override
    public void setGoodsWeightNo(String goodsWeightNo) {
        productBean.goodsWeightNo = goodsWeightNo;
    }

    @Override
    public String getGoodsWeightNo() {
        return productBean.goodsWeightNo;
    }

    @Override
    public String getGoodsWeightUnit() {
        if (productBean == null) return "";
        if (productBean.skuList == null || productBean.skuList.isEmpty()) {
            return "";
        }
        // Only the first SKU's weightUnitId is used. The unit is returned upper-cased, so "kg"
        // becomes "KG", and only when weightEnable is 1 and weightMap has an entry for that id.
        SkuEntity skuBean = productBean.skuList.get(0);
        WeightConfigureBean weightConfigure = ProductPresenterImpl.getInstance().weightMap.get(skuBean.weightUnitId);

        if (productBean.weightEnable == 1 && weightConfigure != null) {
            return weightConfigure.getUnit().toUpperCase();
        }
        return "";
    }

    @Override
    public String getGoodsTaxs() {
        if (productBean == null) return "";
        return productBean.goodsTaxs;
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
    public BigDecimal getStockNum() {
        return OrderProductExt.INSTANCE.foodsStockNumber(this);
    }

    @Override
    public void setStockNum(BigDecimal stockNum) {
        // intValue drops any fraction, so a stock of 2.7 is stored as 2.
        productBean.stockNum = stockNum.intValue();
    }

    @Override
    public boolean isTemporaryStock() {
        // Compared with equals, so the result must match Long.MAX_VALUE in both value and scale to
        // count as untracked stock.
        return !OrderProductExt.INSTANCE.foodsStockNumber(this).equals(BigDecimal.valueOf(Long.MAX_VALUE));
    }

    @Override
    public boolean isSell() {
        // Only status 2 means not for sale. setSell writes 1 for selling and 2 for not selling.
        return productBean.status != 2;
    }

    @Override
    public void setSell(boolean sell) {
        productBean.status = (short) (sell ? 1 : 2);
    }

    public String getGoodsDefaultName() {
        return productBean.name;
    }

    /**
     * 商品菜品中文名称
     *
     * @param needDefault 如果中文名称为空，是否需要返回默认名称
     */
    public String getGoodsCnName(boolean needDefault) {
        // Falls back to name only when enName is empty and needDefault is true, for example enName
        // "" with needDefault true returns name.
        if (!TextUtils.isEmpty(productBean.enName)) {
            return productBean.enName;
        }

        return needDefault ? productBean.name : "";
    }


    @Override
    public String getGoodsId() {
        return productBean.goodsId;
    }


    @Override
    public ProductBean deepClone() {
        return DeepCloneUtils.deepClone(ProductBean.this);
    }

    @Override
    public int getProductType() {
        // Type 1 marks a single product. ProductSetBean and ProductSetItemBean both return 2.
        return 1;
    }
}
