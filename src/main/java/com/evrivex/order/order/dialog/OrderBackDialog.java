package com.evrivex.order.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evrivex.order.R;
import com.evrivex.order.base.NormalDialogFragment;

/**
 * Charge-back dialog: a title (the amount to give back), a note input and two buttons. Both
 * buttons go to the listener set with setOnClickListener, which tells them apart by id
 * (btn_one, btn_two) and reads the note through getInputString.
 */
public class OrderBackDialog extends NormalDialogFragment {

    private TextView mTvTitle;
    private EditText mEtInput;

    private CharSequence mTitle;
    private View.OnClickListener mListener;

    @Override
    public void bindView(View view) {
        super.bindView(view);
        mTvTitle = view.findViewById(R.id.tv_title);
        mEtInput = view.findViewById(R.id.et_input);
        view.findViewById(R.id.btn_one).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_two).setOnClickListener(this::onViewClicked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_charge_back;
    }

    @Override
    public View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTitle.setText(mTitle);
    }

    /**
     * May be called before or after the dialog is shown.
     */
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * The note as typed, trimmed; empty before the view exists.
     */
    public String getInputString() {
        return mEtInput == null ? "" : mEtInput.getText().toString().trim();
    }

    private void onViewClicked(View view) {
        if (mListener != null) {
            mListener.onClick(view);
        }
    }
}
