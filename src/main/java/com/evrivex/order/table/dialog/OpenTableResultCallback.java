/*
 * Handles the server reply to a table-open request and decides whether opening should go on. If
 * the reply holds a table whose orderId differs from the selected table's, the table has changed:
 * a toast is shown, the table text is cleared and the popup is set up again. Otherwise the pop
 * confirms with the saved model and cloneOrder flag. Both paths, and the reset of the processing
 * flag, run on the pop's handler.
 */
package com.evrivex.order.table.dialog;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.order.R;
import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.utils.AutoMissDialogToast;
import com.evrivex.order.utils.ResourcesUtils;

class OpenTableResultCallback implements NetCallback<ResponseProtocol<DinnerTableEntity>> {

        final OpenTablePop pop;
        final TableBean selectedTable;
        final OpenTablePop.TableOpenModel model;
        final boolean cloneOrder;

        OpenTableResultCallback(final OpenTablePop pop,
                                       final TableBean selectedTable,
                                       final OpenTablePop.TableOpenModel model,
                                       final boolean cloneOrder) {
            this.pop = pop;
            this.selectedTable = selectedTable;
            this.model = model;
            this.cloneOrder = cloneOrder;
        }

        @Override
        public void onResult(ResponseProtocol<DinnerTableEntity> data) {
            pop.handler.post(() -> {
                // A reply with no data goes straight to confirm; the selected table's orderId must
                // not be null, since equals is called on it.
                if (data.data != null && !selectedTable.dinnerTableEntity.orderId.equals(data.data.orderId)) {
                    new AutoMissDialogToast(ActivtyInstance.getInstance().context(),ResourcesUtils.getString(R.string.open_table_form_table_updated)).show();
                    pop.tableView.setText("");
                    pop.initTablePop();
                } else {
                    pop.doConfirm(model, cloneOrder);
                }
            });
        }

        @Override
        public void onFail(Throwable e) {

        }

        @Override
        public void onComplete() {
            // Posted after the result handling, so the flag clears only once that has run.
            pop.handler.post(() -> pop.processing = false);
        }
    }
