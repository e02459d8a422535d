/*
 * Maps numeric order-type codes to ordering methods and to their display text. of() and ofResId2()
 * decode the same codes: 2, 10, 11, 12 and 13. Every other code goes to Unknow or to the unknown
 * string. getName() reads localized labels for the known methods.
 */
package com.evrivex.order.bean;

import com.evrivex.order.R;
import com.evrivex.order.utils.ResourcesUtils;

/**
 * 渠道类型
 */
public enum ChannelMethod {
    /**
     * Each constant pairs a fallback label with the order-type code that of() decodes and
     * getType() returns.
     */
    Unknow("Unknow", 0),
    Dinein("Dine In", 2),
    Pickup("Pick Up", 10),
    Walkin("Walk In", 11),
    Delivery("Delivery", 12),
    DineinNoTable("Dine In", 13);

    private String name;
    private int type;

    ChannelMethod(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Known methods read their label from resources on every call, so Dinein and DineinNoTable
     * show the same text. Only Unknow returns the stored English label.
     */
    public String getName() {
        switch (this) {
            case Dinein:
                return ResourcesUtils.getString(R.string.channel_type_table);
            case DineinNoTable:
                return ResourcesUtils.getString(R.string.channel_type_table);
            case Pickup:
                return ResourcesUtils.getString(R.string.channel_type_pickup);
            case Walkin:
                return ResourcesUtils.getString(R.string.channel_type_walkin);
            case Delivery:
                return ResourcesUtils.getString(R.string.channel_type_delivery);
            default:
                return name;
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Example: 13 gives DineinNoTable, while 0, negative numbers or any unlisted code give Unknow.
     */
    public static ChannelMethod of(int orderType) {
        switch (orderType) {
            case 2:
                return Dinein;
            case 10:
                return Pickup;
            case 11:
                return Walkin;
            case 12:
                return Delivery;
            case 13:
                return DineinNoTable;
        }
        return Unknow;
    }

    public static String parseName(int orderType) {
        return ChannelMethod.of(orderType).getName();
    }

    public static int parseResId2(int orderType) {
        return ofResId2(orderType);
    }

    /**
     * Uses the same code table as of() but points at the alternate string set, and returns a
     * resource id rather than text. Codes 2 and 13 share the table string, and any other code
     * gives R.string.unknown.
     */
    public static int ofResId2(int orderType) {
        int resId;
        switch (orderType) {
            case 2:
                resId = R.string.channel_type_table2;
                break;
            case 10:
                resId = R.string.channel_type_pickup2;
                break;
            case 11:
                resId = R.string.channel_type_walkin2;
                break;
            case 12:
                resId = R.string.channel_type_delivery2;
                break;
            case 13:
                resId = R.string.channel_type_table2;
                break;
            default:
                resId = R.string.unknown;
        }
        return resId;
    }
}
