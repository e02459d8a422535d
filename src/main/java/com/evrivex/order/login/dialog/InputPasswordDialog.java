/*
 * Collects a password through a PasswordInputView and forwards its events to an
 * OnPasswordClickListener. Callers set the account, the show-password flag and the listener before
 * the view is created, because onViewCreated reads them once. It uses them to configure the input
 * and then either hides the account block or fills in the name and avatar. Every dismissal,
 * whether from the close icon, the forget action or elsewhere, ends in onDismiss and the
 * listener's dismiss callback.
 */
package com.evrivex.order.login.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.base.BaseDialogFragment;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.ui.view.PasswordInputView;

/**
 * 输入密码对话框
 */
public class InputPasswordDialog extends BaseDialogFragment implements PasswordInputView.PasswordInputListener {


    /**
     * dismiss reports each close, enter receives an entered password, and login is invoked from
     * the forget action.
     */
    public interface OnPasswordClickListener {

        void dismiss();

        void enter(String password);

        void login();

    }

    PasswordInputView mPasswordInput;
    ImageView mIvAccountIcon;
    TextView mTvAccountName;
    LinearLayout mLlAccountInfo;
    private OnPasswordClickListener mListener;
    private AccountInfo mAccountInfo;
    private boolean isShowPassword = false;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_input_password;
    }


    @Override
    public View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        mPasswordInput = (PasswordInputView) v.findViewById(R.id.password_input);
        mIvAccountIcon = (ImageView) v.findViewById(R.id.iv_account_icon);
        mTvAccountName = (TextView) v.findViewById(R.id.tv_account_name);
        mLlAccountInfo = (LinearLayout) v.findViewById(R.id.ll_account_info);

        v.findViewById(R.id.iv_close).setOnClickListener(this::onViewClicked);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.defaultDialogStyle);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flag is applied only here, so calling setShowPassword after the view exists does not
        // change the input.
        mPasswordInput.setShowPassword(isShowPassword);
        mPasswordInput.setPasswordListener(this);
        if (isShowPassword) {
            mLlAccountInfo.setVisibility(View.GONE);
        } else {
            // mAccountInfo must already be set when the flag is false, since its fields are read
            // here without a null check.
            mTvAccountName.setText(mAccountInfo.username);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(AppManager.getApplication())
                    .load(TextUtils.isEmpty(mAccountInfo.headImg)?R.drawable.account_default_large:mAccountInfo.headImg)
                    .centerCrop()
                    .apply(requestOptions)
                    .into(mIvAccountIcon);
        }

    }


    public void setAccountInfo(AccountInfo info) {
        mAccountInfo = info;
    }

    public void setOnClickListener(OnPasswordClickListener listener) {

        mListener = listener;
    }

    public void setShowPassword(boolean showPassword) {
        isShowPassword = showPassword;
    }


    public void onViewClicked(View view) {
        dismiss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.dismiss();
        }
    }

    @Override
    public void confirm(String password) {
        if (mListener != null) {
            mListener.enter(password);
        }
    }

    @Override
    public void forget() {
        if (mListener != null) {
            // login runs first, then dismiss triggers onDismiss, which calls the listener's
            // dismiss, so the listener sees login followed by dismiss; with no listener the dialog
            // stays open.
            mListener.login();
            dismiss();
        }
    }
}
