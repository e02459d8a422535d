/*
 * Combines a password field, a confirm button, a "forget" link and a PasswordKeyboardView into one
 * form that switches between password and token entry. XML attributes set the hint and the initial
 * mode, and setShowPassword later changes the hint, the masking and the link's visibility. The
 * keyboard keeps its own typed string, and this view implements the keyboard's click callback to
 * copy that string into the field on each key press. The confirm button passes the non-empty field
 * text to the PasswordInputListener, and the link calls forget.
 */
package com.evrivex.order.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivex.order.R;
import com.evrivex.order.utils.ToastUtil;

public class PasswordInputView extends LinearLayout implements PasswordKeyboardView.KeyboardClickListener {

    private EditText mEtPassword;
    private PasswordKeyboardView mKeyboard;

    private PasswordInputListener mListener;
    private String mHintText;
    /**
     * True selects password mode and false token mode, following setShowPassword's doc comment.
     */
    private boolean mIsShowPassword;
    private TextView mTvForget;

    public PasswordInputView(Context context) {
        super(context);
        init(context, null);

    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes must be read first because initView applies the hint and mode they set.
        initTypedArray(context, attrs);
        initView(context);

    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputView);
        // Index 0 is the hint text and index 1 the mode flag, which defaults to token mode.
        mHintText = typedArray.getString(0);
        mIsShowPassword = typedArray.getBoolean(1, false);
        typedArray.recycle();
    }

    private void bindView(View rootView){
        mEtPassword = rootView.findViewById(R.id.et_password);
        mKeyboard = rootView.findViewById(R.id.keyboard);
        mTvForget = rootView.findViewById(R.id.tv_forget);

        rootView.findViewById(R.id.btn_confirm).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_forget).setOnClickListener(this::onViewClicked);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_password_input, this);

        bindView(rootView);

        mEtPassword.setHint(mHintText);
        // INVISIBLE keeps the link's space, so the layout does not shift when the mode changes.
        mTvForget.setVisibility(mIsShowPassword?INVISIBLE:VISIBLE);
        if (mIsShowPassword) {
            // TYPE_NULL keeps the system soft keyboard from editing the field in password mode.
            mEtPassword.setInputType(InputType.TYPE_NULL);
        } else {
            mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        }
        mKeyboard.setClickListener(this);
    }

    public void setPasswordTitle(CharSequence title) {
        // Replaces whatever text the field holds.
        mEtPassword.setText(title);
    }

    /**
     * 密码或token
     *
     * @param isShowPassword true 密码 false token
     */

    public void setShowPassword(boolean isShowPassword) {
        // Only the hint, the masking and the link's visibility change here; the input type chosen
        // in initView stays.
        mIsShowPassword = isShowPassword;
        if (isShowPassword) {
            mEtPassword.setHint(mEtPassword.getContext().getString(R.string.setting_password_set));
            mTvForget.setVisibility(INVISIBLE);
            // Password mode shows the entered text in plain form, while token mode masks it.
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEtPassword.setHint(mEtPassword.getContext().getString(R.string.input_login_token_text));
            mTvForget.setVisibility(VISIBLE);
        }
    }

    public void setPasswordListener(PasswordInputListener listener) {
        this.mListener = listener;
    }

    @Override
    public void click(String number) {
        // The keyboard sends its full accumulated string, so the field is replaced rather than
        // appended to, and anything typed into the field directly is overwritten on the next key
        // press.
        mEtPassword.setText(number);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // With no listener set, a confirm tap is ignored entirely, including the
                // empty-input toast.
                if (mListener != null) {
                    String passWord = mEtPassword.getText().toString();
                    // Empty text shows a toast and never reaches confirm.
                    if(TextUtils.isEmpty(passWord)){
                        ToastUtil.showToast(mEtPassword.getContext().getString(R.string.token_is_empty_text));
                        return;
                    }
                    mListener.confirm(passWord);
                }
                break;
            case R.id.tv_forget:
                if (mListener != null) {
                    mListener.forget();
                }
                break;
            default:
                break;
        }
    }


    public interface PasswordInputListener {
        /**
         * 密码确认
         *
         * @param passWord 密码
         */
        void confirm(String passWord);

        /**
         * 忘记密码
         */
        void forget();
    }
}
