/*
 * Holds one tab's title and item count for SideBar, plus an optional category whose Chinese name
 * it returns, or an empty string when missing.
 */
package com.evrivex.order.ui.view.vernier;

import android.text.TextUtils;

import com.evrivex.order.bean.order.CategoryBean;

public class VernierTabItem {

    String title;
    /**
     * Item count of this tab; SideBar divides it by the total to get the tab's share of the
     * height.
     */
    int num;
    int menuGroupLanguage = 0;
    CategoryBean categoryBean;

    public VernierTabItem(String title, int num) {
        this.title = title;
        this.num = num;
    }

    public void setCategoryBean(CategoryBean categoryBean) {
        this.categoryBean = categoryBean;
    }

    public String getCategoryChineseName() {
        if (categoryBean == null) {
            return "";
        }
        if (TextUtils.isEmpty(categoryBean.categoryEntity.cnName)) {
            return "";
        }
        return categoryBean.categoryEntity.cnName;
    }

    public void setMenuGroupLanguage(int menuGroupLanguage) {
        this.menuGroupLanguage = menuGroupLanguage;
    }
}
