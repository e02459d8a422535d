/*
 * Lists order-type filters, each with a label read from resources when the enum class loads and an
 * integer state code.
 */
package com.evrivex.order.bean;

import com.evrivex.order.R;
import com.evrivex.order.utils.ResourcesUtils;

public enum TableTypeFilter {
    /**
     * State codes do not follow declaration order (QUICK is 1, NORMAL is 2, DISCHARGE is 3), so
     * callers must use getState, not ordinal(); ALL carries 0.
     */
    ALL(ResourcesUtils.getString(R.string.type_all),0),
    NORMAL(ResourcesUtils.getString(R.string.order_type_dinner),2),
    TEMP(ResourcesUtils.getString(R.string.order_type_template),4),
    QUICK(ResourcesUtils.getString(R.string.order_type_snack),1),
    DISCHARGE(ResourcesUtils.getString(R.string.order_type_back),3);//退单

    private final String name;
    private final int state;

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    TableTypeFilter(String name, int state) {
        this.name = name;
        this.state = state;
    }
}
