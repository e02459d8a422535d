/*
 * Pairs a product category with its products for printer configuration, and marks the category
 * checked when every product in it is checked.
 */
package com.evrivex.order.bean;

import com.evrivex.order.bean.order.CategoryBean;
import com.evrivex.order.bean.order.OrderProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * 打印机配置中分类和商品的对应明细
 */
public class PrinterCategoryProduct implements Serializable {
    public static final long serialVersionUID = 1090L;

    public String categoryId;
    public String categoryName;
    public List<OrderProductBean> list;
    public boolean isChecked;//全部选择则为true

    public PrinterCategoryProduct() {
    }

    public PrinterCategoryProduct(CategoryBean categoryBean) {
        this.categoryId = categoryBean.categoryEntity.categoryId;
        this.categoryName = categoryBean.categoryEntity.name;
        // Keeps the category's own list object, so checking a product through either reference
        // affects both.
        this.list = categoryBean.goodsList;
        // Computed once here; later changes to a product's isChecked do not update it.
        this.isChecked = allProductSelected();
    }

    //分类下所有的商品全部勾选则分类勾选，反之分类不勾选
    private boolean allProductSelected() {
        // An empty list has no unchecked product, so it yields true.
        for (OrderProductBean bean : list) {
            if (!bean.isChecked) {
                return false;
            }
        }
        return true;
    }
}
