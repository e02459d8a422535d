/*
 * After a table refresh succeeds, takes the table-shape view out of transfer mode on the UI
 * thread. Completion, errors and failures are ignored, so the view stays in transfer mode if the
 * refresh fails.
 */
package com.evrivex.order.table.ui;

import com.evrivex.order.base.BaseModel;

class RefreshCallback implements BaseModel.Callback {
    final TableStatusCallback statusCallback;

    RefreshCallback(final TableStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void onSuccess(Object data) {
        statusCallback.tableFragment._mActivity.runOnUiThread(() -> {
            statusCallback.tableFragment.tableShapeShowView.onCancelTransferOrdering();
        });
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onFailure(int errorCode, String msg) {

    }
}
