package com.evrivex.order.table.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a table list: an area title (str and num), a table (data, id and state) or the
 * trailing settings cell. itemType picks the row's layout; the state filter rows use id as their
 * name and icon as their picture.
 */
public class TypeItem<T> implements MultiItemEntity {
    public int itemType;
    public String str;
    public long num;
    public T data;
    public String id;
    public int state;
    public int icon;

    @Override
    public int getItemType() {
        return itemType;
    }
}
