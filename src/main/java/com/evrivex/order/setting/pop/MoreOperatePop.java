/*
 * A small popup menu with update and remove entries that forwards the chosen action to an
 * OnCompleteListener. The constructor clips the content view to the outline from
 * OutlineProviderHelper.getOutlineProvider(20). It relies on the content from onCreateContentView
 * already existing once super returns.
 */
package com.evrivex.order.setting.pop;

import android.content.Context;
import android.view.View;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.OutlineProviderHelper;

import razerdp.basepopup.BasePopupWindow;

public class MoreOperatePop extends BasePopupWindow implements View.OnClickListener {

    private OnCompleteListener onCompleteListener;

    public MoreOperatePop(Context context) {
        super(context);
        getContentView().setClipToOutline(true);
        getContentView().setOutlineProvider(OutlineProviderHelper.getOutlineProvider(20));
        findViewById(R.id.update).setOnClickListener(this);
        findViewById(R.id.remove).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_printer_more_operate);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.update) {
            if (onCompleteListener != null) {
                onCompleteListener.onUpdate();
            }
            // The popup closes after either choice even when no listener is set, so in that case
            // the choice is silently dropped.
            dismiss();
        } else if (viewId == R.id.remove) {
            if (onCompleteListener != null) {
                onCompleteListener.onRemove();
            }
            dismiss();
        }
    }

    public interface OnCompleteListener {
        void onUpdate();

        void onRemove();
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }
}
