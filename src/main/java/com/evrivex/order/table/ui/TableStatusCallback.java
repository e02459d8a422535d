package com.evrivex.order.table.ui;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.order.R;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.table.mvp.TablePresenterImpl;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastCustomUtils;

/**
 * Checks the target table's current status before moving an order onto it.
 */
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
            // Status 1 or no data goes ahead with the move. Any other status means the table
            // changed meanwhile, so the tables are refreshed instead.
            if (data.data != null && data.data.status != 1) {
                ToastCustomUtils.showToastHint(tableFragment.getContext(), ResourcesUtils.getString(R.string.open_table_form_table_updated));
                TablePresenterImpl.getInstance().refreshWithCallback(new RefreshCallback(this));
            } else {
                TablePresenterImpl.getInstance().moveTable(tableBeanOld, tableBeanTarget, new MoveResultCallback(this));
            }
        });
    }

    /**
     * On a network failure no move is attempted and nothing is shown.
     */
    @Override
    public void onFail(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
