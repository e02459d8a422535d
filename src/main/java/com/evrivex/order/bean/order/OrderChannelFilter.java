/*
 * Enumerates order channels used as filters, each with a fallback name and an integer type code,
 * and resolves a localized display name for each constant.
 */
package com.evrivex.order.bean.order;

import com.evrivex.order.R;
import com.evrivex.order.utils.ResourcesUtils;

public enum OrderChannelFilter {
    All("ALL",0),
    Dinein("Dinein",2),
    Pickup("Pickup",10),
    Walkin("Walkin",11),
    Delivery("Delivery",12),
    /**
     * Shares the fallback name "Dinein" with Dinein but has its own code 13, so only the code
     * tells the two apart.
     */
    DineinNoTable("Dinein",13);
    private String name;
    private int type;

    public int getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so setType and setName change the value for
     * every user of that constant for the rest of the process.
     */
    public void setType(int type) {
        this.type = type;
    }

    OrderChannelFilter(String name, int type){
        this.type = type;
        this.name = name;
    }

    /**
     * Each constant has a case here, so the stored name is returned only for a constant added
     * without a matching case.
     */
    public String getName(){
        switch (this) {
            case All:
                return ResourcesUtils.getString(R.string.all_order_type);
            case Dinein:
                return ResourcesUtils.getString(R.string.channel_type_table);
            case DineinNoTable:
                return ResourcesUtils.getString(R.string.channel_type_no_table);
            case Pickup:
                return ResourcesUtils.getString(R.string.channel_type_pickup);
            case Walkin:
                return ResourcesUtils.getString(R.string.channel_type_walkin);
            case Delivery:
                return ResourcesUtils.getString(R.string.channel_type_delivery);

        }
        return name;
    }

    public void setName(String name){
        this.name=name;
    }

}
