/*
 * Once a table is opened, records the new order id on the table and opens its order page with the
 * meals, info id and returned order. On failure a generic open-failure toast is shown and the
 * server's message is dropped.
 */
package com.evrivex.order.table.ui;

import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.order.R;
import com.evrivex.order.base.BasePresenter;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;

import java.util.ArrayList;

class OpenTableCallback implements BasePresenter.CallBack<OrderInfoBean> {
    final TableFragment tableFragment;
    final TableBean tableBean;
    final ArrayList meals;
    final String infoId;

    OpenTableCallback(final TableFragment tableFragment, final TableBean tableBean, final ArrayList meals, final String infoId) {
        this.tableFragment = tableFragment;
        this.tableBean = tableBean;
        this.meals = meals;
        this.infoId = infoId;
    }

    @Override
    public void onSuccess(OrderInfoBean orderInfoBean) {
        tableFragment._mActivity.runOnUiThread(() -> {
            // The order id is written before navigating, so the order page receives a table
            // already linked to the new order.
            tableBean.dinnerTableEntity.orderId = orderInfoBean.orderId;
            tableFragment.goTableOrderPage(tableBean, meals, 0, infoId, orderInfoBean);
        });
    }

    @Override
    public void onFail(String msg) {
        tableFragment._mActivity.runOnUiThread(() -> {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.opne_table_fail));
        });
    }
}
