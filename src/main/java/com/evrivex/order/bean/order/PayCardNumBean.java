/*
 * Holds settings for a pay card number: an auto flag, the current number, a tag and a minimum and
 * maximum.
 */
package com.evrivex.order.bean.order;

import java.io.Serializable;

public class PayCardNumBean implements Serializable {
    public static final long serialVersionUID = 1110L;
    /**
     * Shared default with auto on, number 1, an empty tag and a range of 1 to 999; its fields are
     * public and mutable, so changing them affects every holder of DEFAULT.
     */
    public static final PayCardNumBean DEFAULT = new PayCardNumBean(true, 1, "", 1, 999);
    public boolean isAuto;
    public int payCardNum;
    public String tag;
    public int min;
    public int max;

    public PayCardNumBean(boolean isAuto, int payCardNum, String tag, int min, int max) {
        this.isAuto = isAuto;
        this.payCardNum = payCardNum;
        this.tag = tag;
        this.min = min;
        this.max = max;
    }
}
