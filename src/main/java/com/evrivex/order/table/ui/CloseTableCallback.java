/*
 * Shows a close-success toast when closing a table succeeds; a failure is ignored and no message
 * is shown.
 */
package com.evrivex.order.table.ui;

import com.evrivex.order.R;
import com.evrivex.order.base.BasePresenter;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;

class CloseTableCallback implements BasePresenter.CallBack {
    final TableFragment tableFragment;

    CloseTableCallback(final TableFragment tableFragment) {
        this.tableFragment = tableFragment;
    }

    @Override
    public void onSuccess(Object data) {
        // The toast goes through the activity's runOnUiThread, so it shows whichever thread
        // delivers the result.
        tableFragment._mActivity.runOnUiThread(() -> ToastUtil.showToast(ResourcesUtils.getString(R.string.table_close_success)));
    }

    @Override
    public void onFail(String msg) {

    }
}
