/*
 * Public-field messages that describe a drawer to open or close. The base class holds the side as
 * an Android Gravity value, a close flag and an integer type code. Each nested subclass fixes the
 * side to END, sets its own type code and carries an order and a goods list.
 */
package com.evrivex.order.event;

import android.view.Gravity;

import com.evrivex.clientlib.entity.OrderInfoBean;

import java.util.List;

public class DrawerOpenEvent {
    public int gravity;
    public boolean isClose;
    public int type;

    public DrawerOpenEvent(int gravity) {
        this.gravity = gravity;
    }

    public static class DrawerOpenSelectOrderEvent extends DrawerOpenEvent {
        public OrderInfoBean fromOrder;
        public List<OrderInfoBean.OrderGoodsBean> goodsList;

        public DrawerOpenSelectOrderEvent() {
            super(Gravity.END);
            this.fromOrder = null;
            this.goodsList = null;
            // Type 6 separates this subclass from the get-select one below, which uses 7.
            this.type = 6;
        }
    }

    public static class DrawerOpenGetSelectOrderEvent extends DrawerOpenEvent {
        public List<OrderInfoBean.OrderGoodsBean> goodsList = null;
        public OrderInfoBean selectOrder = null;

        public DrawerOpenGetSelectOrderEvent() {
            super(Gravity.END);
            this.type = 7;
            this.isClose = false;
        }
    }
}
