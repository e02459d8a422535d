// Stand-in for BRVAH 2.x com.chad.library.adapter.base.entity.AbstractExpandableItem: an item with sub items
// that BaseQuickAdapter.expand/collapse show and hide as the rows below it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public abstract class AbstractExpandableItem<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    /** The nesting depth (0 for top-level items); collapse removes the rows up to the next item of this level or less. */
    public abstract int getLevel();

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public boolean hasSubItem() {
        return mSubItems != null && !mSubItems.isEmpty();
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }
}
