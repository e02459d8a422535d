/*
 * Callbacks from the index bars to their host: an entry tap, a drag and a tab tap.
 */
package com.evrivex.order.ui.view.vernier;

public interface OnSelectIndexItemListener {
    //index（选中角标） x,y（点击位置）
    void onSelectIndexItem(int index,float x, float y,int showModel);

    void onScrollIndexItem(int index,float x, float y);

    void onSelectTabItem(int index,float x, float y);
}
