/*
 * Full-screen dialog telling the user their authorisation has expired, with the account's username
 * formatted into the hint text. Its single quit button notifies the OnNoParamListener and then
 * closes the dialog.
 */
package com.evrivex.order.login.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrivex.order.R;
import com.evrivex.order.base.BaseDialogFragment;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.listener.OnNoParamListener;

/**
 * 描述:  授权过期 对话框
 */

public class NoAuthDialog extends BaseDialogFragment {


    TextView mHint;
    private OnNoParamListener mListener;
    private AccountInfo mInfo;

    @Override
    public int getLayoutId() {

        return R.layout.dialog_auth;
    }

    @Override
    public View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        mHint = v.findViewById(R.id.hint);

        v.findViewById(R.id.quit).setOnClickListener(this::onViewClicked);

    }


    /**
     * 设置对话框样式
     *
     * @param savedInstanceState 保持时的实例状态
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.fullScreenDialogStyle);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setAccountInfo must be called before the view is created, since the username is read
        // here without a null check.
        mHint.setText(getString(R.string.dialog_auth_hint, mInfo.username));
    }


    public void onViewClicked(View view) {
        int id = view.getId();
        // Only the quit view is wired to this handler; with no listener set, tapping quit neither
        // notifies nor dismisses.
        if (id == R.id.quit) {
            if (mListener != null) {
                mListener.onclick();
                dismiss();
            }
        }
    }

    public void setOnNoParamListener(OnNoParamListener listener) {
        mListener = listener;
    }

    public void setAccountInfo(AccountInfo info) {
        mInfo = info;
    }
}
