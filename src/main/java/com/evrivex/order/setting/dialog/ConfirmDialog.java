/*
 * A confirmation dialog with cancel and confirm buttons and an optional custom title. Call
 * setContent before the view is created, because the text is copied into the title only in
 * onViewCreated. setOnNoParamListener supplies the action that runs on confirm.
 */
package com.evrivex.order.setting.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrivex.order.R;
import com.evrivex.order.base.NormalDialogFragment;
import com.evrivex.order.databinding.DialogConfirmBinding;
import com.evrivex.order.listener.OnNoParamListener;

public class ConfirmDialog extends NormalDialogFragment {

    private OnNoParamListener mListener;
    private String content;
    private DialogConfirmBinding _binding;

    @Override
    public View initBinding(LayoutInflater inflater, ViewGroup container) {
        _binding = DialogConfirmBinding.inflate(inflater,container,false);
        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _binding.btnCancel.setOnClickListener(this::onViewClicked);
        _binding.btnConfirm.setOnClickListener(this::onViewClicked);
        // Null or empty content keeps whatever title the layout defines.
        if(!TextUtils.isEmpty(content)){
            _binding.title.setText(content);
        }
    }

    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_cancel) {
            dismiss();
        } else if (viewId == R.id.btn_confirm) {
            // Without a listener, confirm does nothing and the dialog stays open; cancel always
            // dismisses.
            if (mListener != null) {
                mListener.onclick();
                dismiss();
            }
        }
    }

    public void setOnNoParamListener(OnNoParamListener listener){
        this.mListener = listener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }
}
