/*
 * Callbacks that OrderAntiDialog fires with its order: onAnti on confirm, onBack on back.
 */
package com.evrivex.order.order.dialog;

import com.evrivex.order.bean.order.OrderBean;

public interface OnOrderAntiListener {
    void onAnti(OrderBean order);

    void onBack(OrderBean order);
}
