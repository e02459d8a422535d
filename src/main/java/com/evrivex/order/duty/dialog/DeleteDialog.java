/*
 * Confirmation dialog for a delete. It shows an optional custom title, closes on cancel, and on
 * delete calls the no-argument listener and then closes. The title is read only in onViewCreated,
 * so setContent must be called before the dialog's view is created.
 */
package com.evrivex.order.duty.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrivex.order.R;
import com.evrivex.order.base.BaseDialogFragment;
import com.evrivex.order.listener.OnNoParamListener;

/**
 * 删除确认 Dialog
 */
public class DeleteDialog extends BaseDialogFragment {

    TextView mTitle;

    private OnNoParamListener mListener;

    private String content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the frameless style is in place before the dialog window is built.
        setStyle(STYLE_NO_FRAME, R.style.defaultDialogStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitle = (TextView) view.findViewById(R.id.title);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_delete).setOnClickListener(this::onViewClicked);
        // A null or empty content keeps the layout's default title.
        if (!TextUtils.isEmpty(content))
            mTitle.setText(content);
    }

    @Override
    public View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_delete:
                // With no listener set, the delete button does nothing and the dialog stays open.
                if (mListener != null) {
                    mListener.onclick();
                    dismiss();
                }
                break;
        }
    }

    public void setOnNoParamListener(OnNoParamListener listener) {
        this.mListener = listener;
    }

    public void setContent(String content) {
        this.content = content;
    }


}
