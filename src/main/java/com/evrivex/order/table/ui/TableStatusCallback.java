/*
 * Handles the server's reply to a status lookup of the target table made before an order move.
 * Missing data or status 1 lets the presenter singleton move the order from the old table to the
 * target table, reporting through MoveResultCallback. Any other status shows a table-updated hint
 * and refreshes the tables through RefreshCallback. Both paths run on the UI thread and pass this
 * object on, so the follow-up callbacks reach the fragment through it.
 */
package com.evrivex.order.table.ui;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.order.R;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.table.mvp.TablePresenterImpl;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastCustomUtils;

class TableStatusCallback implements NetCallback<ResponseProtocol<DinnerTableEntity>> {
    final TableFragment tableFragment;
    final TableBean tableBeanOld;
    final TableBean tableBeanTarget;

    TableStatusCallback(final TableFragment tableFragment, final TableBean tableBeanOld, final TableBean tableBeanTarget) {
        this.tableFragment = tableFragment;
        this.tableBeanOld = tableBeanOld;
        this.tableBeanTarget = tableBeanTarget;
    }

    @Override
    public void onResult(ResponseProtocol<DinnerTableEntity> data) {
        tableFragment._mActivity.runOnUiThread(() -> {
            // Null data counts the same as status 1, so the move goes ahead without a confirmed
            // status.
            if (data.data != null && data.data.status != 1) {
                ToastCustomUtils.showToastHint(tableFragment.getContext(), ResourcesUtils.getString(R.string.open_table_form_table_updated));
                TablePresenterImpl.getInstance().refreshWithCallback(new RefreshCallback(this));
            } else {
                TablePresenterImpl.getInstance().moveTable(tableBeanOld, tableBeanTarget, new MoveResultCallback(this));
            }
        });
    }

    /**
     * On a network failure no move is attempted; the error is shown and the tables are refreshed.
     */
    @Override
    public void onFail(Throwable e) {
        tableFragment._mActivity.runOnUiThread(() -> {
            // Falls back to the exception's toString when its message is null, so the hint always
            // has text.
            ToastCustomUtils.showToastHint(tableFragment.getContext(), e.getMessage() != null ? e.getMessage() : e.toString());
            TablePresenterImpl.getInstance().refreshWithCallback(new RefreshCallback(this));
        });
    }

    @Override
    public void onComplete() {

    }
}
