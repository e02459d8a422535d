/*
 * A centered XPopup view with four ticket-type checkboxes. onCreate binds the boxes and the two
 * click targets. A print tap with at least one box checked packs the four flags into an
 * OrderPrintModel, passes it to the OnPrintListener, and closes the popup. With nothing checked, a
 * toast is shown and the popup stays open.
 */
package com.evrivex.order.order.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.evrivex.order.R;
import com.evrivex.order.utils.ToastUtil;
import com.evrivex.order.utils.oneclick.AntiShake;
import com.lxj.xpopup.core.CenterPopupView;

public class OrderPrintDialog extends CenterPopupView {

    CheckBox cbTicketFront;
    CheckBox cbTicketBack;
    CheckBox cbTicketLabel;

    CheckBox cbTicketPacker;

    private OnPrintListener onPrintListener;

    public void setOnPrintListener(OnPrintListener onPrintListener) {
        this.onPrintListener = onPrintListener;
    }

    public OrderPrintDialog(Context context) {
        super(context);
    }

    private void bindView(View view) {
        cbTicketFront = view.findViewById(R.id.cb_ticket_front);
        cbTicketBack = view.findViewById(R.id.cb_ticket_back);
        cbTicketLabel = view.findViewById(R.id.cb_ticket_label);
        cbTicketPacker = view.findViewById(R.id.cb_ticket_packer);
        cbTicketBack = view.findViewById(R.id.cb_ticket_back);

        view.findViewById(R.id.close).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_print).setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The popup itself is the lookup root, so the fields are set before any click can arrive.
        bindView(this);
        initView();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.btn_print) {
            // When AntiShake.check returns true for this key, the tap is dropped before
            // validation.
            if (AntiShake.check("print_confirm_button")) {
                return;
            }
            // Any single box is enough to pass; for example, only the label box checked goes on to
            // print.
            if (!cbTicketFront.isChecked() && !cbTicketPacker.isChecked() && !cbTicketBack.isChecked() && !cbTicketLabel.isChecked()) {
                ToastUtil.showToast(R.string.print_select_type_hint);
                return;
            }
            if (onPrintListener != null) {
                OrderPrintModel orderPrintModel = new OrderPrintModel();
                orderPrintModel.isPrintTicketFront = cbTicketFront.isChecked();
                // The packer checkbox feeds isPrintPackerFront.
                orderPrintModel.isPrintPackerFront = cbTicketPacker.isChecked();
                orderPrintModel.isPrintTicketBack = cbTicketBack.isChecked();
                orderPrintModel.isPrintTicketLabel = cbTicketLabel.isChecked();
                onPrintListener.onPrint(orderPrintModel);
            }

            // A valid selection closes the popup even when no listener is set.
            dismiss();
        }
    }

    private void initView() {

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_order_print;
    }

    public interface OnPrintListener {
        void onPrint(OrderPrintModel orderPrintModel);
    }

    /**
     * A plain flag holder, built fresh for each accepted print tap.
     */
    public static class OrderPrintModel {
        public boolean isPrintTicketFront;
        public boolean isPrintPackerFront;
        public boolean isPrintTicketBack;
        public boolean isPrintTicketLabel;
    }
}
