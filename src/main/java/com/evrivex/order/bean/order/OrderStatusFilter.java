/*
 * Enumerates order payment states used as filters, each pairing a label with a numeric state code,
 * and turns either a constant or a raw code into a localized label, optionally for a given Locale.
 */
package com.evrivex.order.bean.order;

import com.evrivex.order.R;
import com.evrivex.order.utils.ResourcesUtils;

import java.util.Locale;

public enum OrderStatusFilter {
    /**
     * Labels are resolved once at class load, but getName looks the string up again on each call
     * instead of returning this cached label. State codes do not follow declaration order, e.g.
     * SUCCESS is 1 and WAIT is 4.
     */
    ALL(ResourcesUtils.getString(R.string.all_state),0),
    WAIT(ResourcesUtils.getString(R.string.order_manager_charge_wait),4),
    SUCCESS(ResourcesUtils.getString(R.string.order_manager_checkout),1),
    PAYING_PART(ResourcesUtils.getString(R.string.order_paying_part),7),
    DISCHARGEING_PART(ResourcesUtils.getString(R.string.order_backing_part),9),    //部分退款
    DISCHARGE(ResourcesUtils.getString(R.string.order_manager_charge_back),2), //退款成功
    CANCEL(ResourcesUtils.getString(R.string.order_status_cancel),10);
    private final String name;
    private final int state;

    public String getName() {
        switch (this){
            case ALL:
                return ResourcesUtils.getString(R.string.all_state);
            case WAIT:
                return ResourcesUtils.getString(R.string.order_manager_charge_wait);
            case PAYING_PART:
                return ResourcesUtils.getString(R.string.order_paying_part);
            case SUCCESS:
                return ResourcesUtils.getString(R.string.order_manager_checkout);
            case DISCHARGEING_PART:
                return ResourcesUtils.getString(R.string.order_backing_part);
            case DISCHARGE:
                return ResourcesUtils.getString(R.string.order_manager_charge_back);
            case CANCEL:
                return ResourcesUtils.getString(R.string.order_status_cancel);
        }
        // Each constant has a case above, so this fallback is reached only for a constant added
        // without one.
        return name;

    }

    /**
     * Uses the same constant-to-string mapping as getName, but reads each string for the given
     * locale.
     */
    public String getName(Locale locale) {
        switch (this){
            case ALL:
                return ResourcesUtils.getStringWithLocal(R.string.all_state,locale);
            case WAIT:
                return ResourcesUtils.getStringWithLocal(R.string.order_manager_charge_wait,locale);
            case PAYING_PART:
                return ResourcesUtils.getStringWithLocal(R.string.order_paying_part,locale);
            case SUCCESS:
                return ResourcesUtils.getStringWithLocal(R.string.order_manager_checkout,locale);
            case DISCHARGEING_PART:
                return ResourcesUtils.getStringWithLocal(R.string.order_backing_part,locale);
            case DISCHARGE:
                return ResourcesUtils.getStringWithLocal(R.string.order_manager_charge_back,locale);
            case CANCEL:
                return ResourcesUtils.getStringWithLocal(R.string.order_status_cancel,locale);
        }
        return name;

    }

    public int getState() {
        return state;
    }
    OrderStatusFilter(String name, int state){
        this.name = name;
        this.state = state;
    }

    /**
     * Linear search over values(); e.g. state 7 returns the PAYING_PART label, while an unknown
     * code such as 3 returns an empty string, not null. The label comes from the no-argument
     * getName.
     */
    public static String getNameByState(int state) {
        for (int i = 0; i < OrderStatusFilter.values().length; i++) {
            if (OrderStatusFilter.values()[i].state == state) {
                return OrderStatusFilter.values()[i].getName();
            }
        }
        return "";
    }
}
