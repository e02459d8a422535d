/*
 * Order dialog callbacks; OrderDischargeDialog calls only onChange, passing its closed order.
 */
package com.evrivex.order.order.dialog;

import com.evrivex.order.bean.order.OrderBean;

public interface OnOrderChangeListener {
    void onAnti(OrderBean order);

    void onDischarge(OrderBean order);

    void onChange(OrderBean order);
}
