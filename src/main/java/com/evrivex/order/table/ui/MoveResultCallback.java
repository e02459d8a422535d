/*
 * Handles the result of moving an order to another table, reaching the fragment through the status
 * callback that created it. Success logs the result, takes the table-shape view out of transfer
 * mode and shows a success toast. Failure shows the server's message and leaves transfer mode on.
 */
package com.evrivex.order.table.ui;

import com.evrivex.order.R;
import com.evrivex.order.base.BasePresenter;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastCustomUtils;
import com.orhanobut.logger.Logger;

class MoveResultCallback implements BasePresenter.CallBack {
    final TableStatusCallback statusCallback;

    MoveResultCallback(final TableStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void onSuccess(Object data) {
        statusCallback.tableFragment._mActivity.runOnUiThread(() -> {
            Logger.d(statusCallback.tableFragment.TAG + "onSuccess: " + data.toString());
            statusCallback.tableFragment.tableShapeShowView.onCancelTransferOrdering();
            ToastCustomUtils.showToastOK(statusCallback.tableFragment.getContext(), ResourcesUtils.getString(R.string.table_shape_change_transfer_success));
        });

    }

    @Override
    public void onFail(String msg) {
        statusCallback.tableFragment._mActivity.runOnUiThread(() -> {
            ToastCustomUtils.showToastFails(statusCallback.tableFragment.getContext(), msg);
        });
    }
}
