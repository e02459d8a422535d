/*
 * Pairs a category entity with its list of products and reports whether any product in that list
 * is currently marked as sellable.
 */
package com.evrivex.order.bean.order;

import com.evrivex.clientlib.entity.CategoryEntity;

import java.util.List;

public class CategoryBean {
    public CategoryEntity categoryEntity;
    public List<OrderProductBean> goodsList;

    /**
     * Returns false for a null or empty list and stops at the first product whose isSell() is
     * true.
     */
    public boolean hasCanSellFood(){
        if (goodsList != null && !goodsList.isEmpty()){
            for (OrderProductBean orderProductBean : goodsList) {
                if (orderProductBean.isSell()){
                    return true;
                }
            }
        }
        return false;
    }
}
