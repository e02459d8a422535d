/*
 * Callback for a channel order-list load that ignores the data and all error paths; it only
 * re-runs the fragment's channel data setup on the UI thread.
 */
package com.evrivex.order.table.ui;

import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.order.base.BaseModel;

import java.util.List;

class InitChannelCallback implements BaseModel.Callback<List<OrderInfoBean>> {
    final TableFragment tableFragment;

    InitChannelCallback(final TableFragment tableFragment) {
        this.tableFragment = tableFragment;
    }

    @Override
    public void onSuccess(List<OrderInfoBean> data) {
    }

    /**
     * The refresh is tied to onComplete rather than onSuccess, so it runs whenever completion is
     * signalled, whether or not data arrived.
     */
    @Override
    public void onComplete() {
        tableFragment._mActivity.runOnUiThread(() -> {
            tableFragment.initDataWithChannel();
        });

    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onFailure(int errorCode, String msg) {
    }
}
