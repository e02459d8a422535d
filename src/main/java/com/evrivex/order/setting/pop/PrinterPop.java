/*
 * A popup offering to search for printers or add one, passing the choice to an OnCompleteListener.
 * Its content view is clipped to the outline from OutlineProviderHelper.getOutlineProvider(20).
 * This needs the layout from onCreateContentView to exist by the time the constructor's super call
 * returns.
 */
package com.evrivex.order.setting.pop;

import android.content.Context;
import android.view.View;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.OutlineProviderHelper;

import razerdp.basepopup.BasePopupWindow;

public class PrinterPop extends BasePopupWindow implements View.OnClickListener {

    private OnCompleteListener onCompleteListener;

    public PrinterPop(Context context) {
        super(context);
        getContentView().setClipToOutline(true);
        getContentView().setOutlineProvider(OutlineProviderHelper.getOutlineProvider(20));
        findViewById(R.id.search_printer).setOnClickListener(this);
        findViewById(R.id.add_printer).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_operate_printer);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.search_printer) {
            if (onCompleteListener != null) {
                onCompleteListener.onSearch();
            }
            // Dismissal happens whether or not a listener is registered; the listener runs first,
            // while the popup is still showing.
            dismiss();
        } else if (viewId == R.id.add_printer) {
            if (onCompleteListener != null) {
                onCompleteListener.onAdd();
            }
            dismiss();
        }
    }

    public interface OnCompleteListener {
        void onSearch();

        void onAdd();
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }
}
