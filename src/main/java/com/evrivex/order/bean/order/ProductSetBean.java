/*
 * Represents a package built from a GoodsEntity's groupList. init turns each group that has items
 * into a ProductSetSkuBean holding one ProductSetItemBean per item. In groups whose limit is
 * ComboSelection.ALL, every item is preset to one unit; in other groups, items are given item type
 * 1, and reset clears only their quantities. init runs from the constructor and again in
 * setProductBean, so productSetSkuBeans follows the current entity and earlier selections are
 * dropped. Price, product ID and stock come from package-level fields, not from SKUs.
 */
package com.evrivex.order.bean.order;

import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.GoodsGroupEntity;
import com.evrivex.clientlib.entity.GoodsGroupItemEntity;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.order.R;
import com.evrivex.order.utils.ResourcesUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductSetBean extends ProductBean {
    public List<ProductSetSkuBean> productSetSkuBeans;

    public ProductSetBean(GoodsEntity productBean) {
        super(productBean);
        init();
    }

    public void init() {
        // A new list is built on every call, so references to the old list keep their old items.
        productSetSkuBeans = new ArrayList<>();

        if (productBean.groupList == null || productBean.groupList.isEmpty()) return;
        for (GoodsGroupEntity groupListBean : productBean.groupList) {
            if (groupListBean.itemList == null || groupListBean.itemList.isEmpty()) continue;
            ProductSetSkuBean bean = new ProductSetSkuBean(groupListBean);
            for (GoodsGroupItemEntity entity : groupListBean.itemList) {
                ProductSetItemBean itemBean = new ProductSetItemBean(entity);
                // In groups the customer chooses from, items get item type 1. In ALL groups the
                // type keeps its default of 0.
                if (bean.getLimit() != ComboSelection.ALL) {
                    itemBean.setItemType(1);
                } else {
                    // 这里套餐不需要选择数量，只需要添加组内的所有商品，每个sku默认选择1个
                    itemBean.setOrderNum(1);
                }
                bean.list.add(itemBean);
            }
            productSetSkuBeans.add(bean);
        }
    }

    @Override
    public void setProductBean(GoodsEntity productBean) {
        super.setProductBean(productBean);
        // Rebuilds the groups so they match the new entity.
        init();
    }

    @Override
    public String getProductId() {
        // Uses packageId. The inherited getGoodsId still returns goodsId.
        return productBean.packageId;
    }

    @Override
    public List<String> getTagList() {
        return super.getTagList();
    }

    @Override
    public void setTagList(List<String> tagList) {
        super.setTagList(tagList);
    }

    @Override
    public String getDefaultPrice() {
        return productBean.price;
    }

    @Override
    public String getUnit() {
        return ResourcesUtils.getString(R.string.combo);
    }

    @Override
    public boolean isSku() {
        // True whenever groupList is non-empty, even if every group lacks items and init built no
        // ProductSetSkuBean.
        return productBean.groupList != null && !productBean.groupList.isEmpty();
    }

    /**
     * Sets orderNum to 0 only in groups with a limit other than ALL, so items in ALL groups keep
     * their preset quantity of 1.
     */
    public void reset() {
        for (ProductSetSkuBean setSkuBean : productSetSkuBeans) {
            if (setSkuBean.getLimit() != ComboSelection.ALL) {
                for (ProductSetItemBean itemBean : setSkuBean.list) {
                    itemBean.setOrderNum(0);
                }
            }
        }
    }

    @Override
    public int weightEnable() {
        return super.weightEnable();
    }

    @Override
    public void setGoodsWeight(String goodsWeight) {
        super.setGoodsWeight(goodsWeight);
    }

    @Override
    public String getGoodsWeight() {
        return super.getGoodsWeight();
    }

    @Override
    public void setGoodsWeightNo(String goodsWeightNo) {
        super.setGoodsWeightNo(goodsWeightNo);
    }

    @Override
    public String getGoodsWeightNo() {
        return super.getGoodsWeightNo();
    }

    @Override
    public String getGoodsWeightUnit() {
        // Packages report no weight unit, while the other weight accessors pass straight through
        // to ProductBean.
        return "";
    }

    @Override
    public int getProductType() {
        return 2;
    }

    /**
     * Packages never require a tag choice and have no SKU minimum price.
     */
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

    /** A package has no SKUs: its own status 3 marks temporary stock, and its own stockNum holds it. */
    @Override
    public boolean isTemporaryStock() {
        return productBean.status == 3;
    }

    @Override
    public BigDecimal getStockNum() {
        // The package's own int stockNum, as a BigDecimal with scale 0.
        return BigDecimal.valueOf(productBean.stockNum);
    }
}
