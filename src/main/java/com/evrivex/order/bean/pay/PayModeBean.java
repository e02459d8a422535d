package com.evrivex.order.bean.pay;

/**
 * A pay mode offered on the pay screen: name, icon and mode number.
 */
public class PayModeBean {
    private String name;
    private int icon;
    private int payMode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }
}
