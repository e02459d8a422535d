/*
 * Wraps a product object of generic type T as a multi-type list entry, holding order-screen state
 * such as the check mark, span size, order count, parent category names and sale-time status.
 * Subclasses supply all product data through the abstract accessors and deepClone. The base class
 * adds category naming driven by the app language and the menu group language setting, menu id
 * access when the wrapped object is a GoodsEntity, and an out-of-sale-time check.
 */
package com.evrivex.order.bean.order;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.enginelib.util.StringUtils;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.product.ui.MenuSaleTimeManager;
import com.evrivex.order.utils.LanguageUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class OrderProductBean<T> implements MultiItemEntity, Serializable {
    public static final long serialVersionUID = 1100L;

    public boolean isChecked = false;

    public int spanSize;

    public String parentId;

    public String parentName;

    public String parentCnName;

    public int orderDishGrant = 0;

    /**
     * 菜品类型
     */
    private int itemType;

    /**
     * 商品
     */
    T productBean;

    public OrderProductBean(T productBean) {
        this.productBean = productBean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderProductBean that = (OrderProductBean) o;
        // A distinct entry of item type 1, or a comparison against an entry with no product, is
        // never equal; otherwise equality is by getProductId, which must be non-null on this side.
        if (this.getItemType() == 1 || that.getProductBean() == null) {
            return false;
        }
        return this.getProductId().equals(that.getProductId());
    }

    public T getProductBean() {
        return productBean;
    }

    public void setProductBean(T productBean) {
        this.productBean = productBean;
    }

    public abstract String getId();
    public abstract int getStatus();
    public abstract String getProductId();
    public abstract String getUnit();
    public abstract String getCode();

    public abstract BigDecimal getStockNum();

    public abstract String getIcon();

    public abstract String getName();
    public abstract String getNameCode();
    public abstract String getChineseName();
    public abstract String getEnName();
    public abstract String getKitchenName();
    public abstract String getKitchenEnName();
    public abstract boolean isTemporaryStock();

    public abstract int getProductType();

    public abstract boolean isSell();

    public abstract boolean isSku();

    public abstract int weightEnable();

    public abstract String getGoodsWeight();
    public abstract String getGoodsWeightUnit();
    public abstract String getGoodsWeightNo();

    public abstract String getDefaultPrice();

    public abstract String getGoodsTaxs();

    public abstract boolean isTagMustSelect(SkuEntity skuEntity);

    public abstract boolean isTagMustSelect();

    public abstract List<String> getTagList();

    public abstract void setTagList(List<String> tagList);

    public abstract OrderProductBean<T> deepClone();

    public abstract String minPriceOfSku();

    public abstract String getGoodsId();

    public abstract void setGoodsWeight(String weight);

    public abstract void setGoodsWeightNo(String weightNo);

    public abstract void setSell(boolean sell);

    public abstract void setStockNum(BigDecimal stockNum);

    public abstract void setStatus(short status);

    /**
     * Returns a new empty list on each call, so changes made to it are not kept.
     */
    public List<SkuEntity> Sku() {
        return new ArrayList<>();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * 点餐的食物数量
     */
    private int orderNum;

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getCategoryName() {
        boolean chines = LanguageUtil.getInstance().isChines();
        int menuGroupLanguage = CacheModel.getMenuGroupLanguage();
        // Setting 0 shows a single name chosen by app language, 1 shows both with the app language
        // first, and any other value shows only parentName. E.g. with setting 1, parentName "Soup"
        // and parentCnName "汤": a Chinese UI gives "汤 Soup", otherwise "Soup 汤". An empty
        // parentCnName always falls back to parentName.
        if (menuGroupLanguage == 0) {
            // 中文时 都一样走中文
            if (chines) {
                if (TextUtils.isEmpty(parentCnName)) {
                    return parentName;
                }
                return parentCnName;
            }
            return parentName;
        }

        else if (menuGroupLanguage == 1) {
            if (chines) {
                // 中文
                if (TextUtils.isEmpty(parentCnName)) {
                    return parentName;
                }
                return parentCnName + " " + parentName;
            }

            // 同时展示中文
            if (TextUtils.isEmpty(parentCnName)) {
                return parentName;
            }
            return parentName + " " + parentCnName;
        }

        return parentName;
    }

    public String getMenuId() {
        // A null product or one that is not a GoodsEntity yields an empty string.
        if (productBean == null || !(productBean instanceof GoodsEntity)) {
            return "";
        }

        return StringUtils.getString(((GoodsEntity) productBean).menuId, "");
    }

    public void setMenuId(String menuId) {
        // Ignored for products that are not a GoodsEntity, so getMenuId keeps returning empty for
        // them.
        if (productBean == null || !(productBean instanceof GoodsEntity)) {
            return;
        }

        ((GoodsEntity) productBean).menuId = menuId;
    }

    private MenuSaleTimeManager.MenuSaleStatus saleStatus;

    public MenuSaleTimeManager.MenuSaleStatus getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(MenuSaleTimeManager.MenuSaleStatus saleStatus) {
        this.saleStatus = saleStatus;
    }

    public boolean isOutOfSaleTime() {
        // True only when a status has been set, says not on sale and does not allow selling out of
        // range; a null status counts as in time.
        return saleStatus != null && !saleStatus.isSale() && !saleStatus.isCanSaleWhenOutOfRange();
    }

}
