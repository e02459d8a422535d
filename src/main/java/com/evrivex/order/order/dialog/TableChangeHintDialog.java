/*
 * Shows a fixed hint dialog from its layout whose confirm button only closes it; no data is passed
 * in and nothing is reported back.
 */
package com.evrivex.order.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evrivex.order.R;
import com.evrivex.order.base.NormalDialogFragment;

public class TableChangeHintDialog extends NormalDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_table_change_hint;
    }

    @Override
    public View initBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // The confirm button is the only view wired here, so other taps have no handler.
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onViewClicked(View view) {
        // Checks the id so this handler only ever dismisses for confirm.
        if (view.getId() == R.id.btn_confirm) {
            dismiss();
        }
    }
}
