/*
 * Holds one package group, meaning its GoodsGroupEntity and the items ProductSetBean.init builds
 * from it, with its selection limit decoded by ComboSelection.
 */
package com.evrivex.order.bean.order;

import com.evrivex.clientlib.entity.GoodsGroupEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductSetSkuBean {
    public List<ProductSetItemBean> list = new ArrayList<>();
    public GoodsGroupEntity goodsGroupEntitie;

    public ProductSetSkuBean(GoodsGroupEntity goodsGroupEntitie) {
        this.goodsGroupEntitie = goodsGroupEntitie;
    }

    public ComboSelection getLimit() {
        return ComboSelection.getComboSelection(goodsGroupEntitie.groupLimit);
    }

    public String getName() {
        return goodsGroupEntitie.name;
    }

    public String getProductId() {
        return goodsGroupEntitie.groupId;
    }

    public boolean isSku() {
        // True for two or more items. itemList must not be null, and ProductSetBean.init builds
        // beans only for groups that have items.
        return !goodsGroupEntitie.itemList.isEmpty() && goodsGroupEntitie.itemList.size() > 1;
    }

}
