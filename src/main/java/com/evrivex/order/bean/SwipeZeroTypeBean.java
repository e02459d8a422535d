/*
 * Pairs a rounding level with a checked flag in a mutable Serializable holder; the fixed
 * serialVersionUID keeps serialized instances readable after the class is recompiled.
 */
package com.evrivex.order.bean;

import java.io.Serializable;

public class SwipeZeroTypeBean implements Serializable {
    private static final long  serialVersionUID = 5907765743716853469L;
    public boolean      isChecked;
    public SwipeZeroType type;

    public SwipeZeroTypeBean(boolean isChecked,SwipeZeroType type){
        this.isChecked = isChecked;
        this.type = type;
    }
}
