/*
 * A login screen takes a phone number or email and a password and hands them to the presenter's
 * login view model. The presenter comes from the host context in onAttach. bindView looks up the
 * layout's views, and initView then builds the clickable agreement text, attaches one shared text
 * watcher and shows the app version. The watcher enables the login button only while both fields
 * hold text, and it shows the password clear control only while the password field holds text. On
 * success the response's account fields are merged into the cached account, the food load flags
 * are cleared and the presenter is asked to go back; errors appear as toasts.
 */
package com.evrivex.order.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evrivex.clientlib.Constant;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.login.model.ZBSLoginPresenter;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.utils.InstallApkUtils;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class ZBSAccountLoginUserPwdFragment extends BaseFragment {

    TextView mUserMark;
    EditText mUserName;
    EditText mPwd;
    Button mLoginBtton;
    View clearPwdTextView;
    ImageView ivPassword;
    TextView version_text_view;
    TextView forgotPwd;
    TextView createAccount;

    /**
     * Set only when the host context implements PresenterProvider, otherwise it stays null; the
     * click handlers and span clicks call it without a null check, so the host must provide it.
     */
    private ZBSLoginPresenter mLoginPresenter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = ((ZBSLoginPresenter.PresenterProvider) context).providePresenter();
        }
    }

    @Override
    protected int getLayoutResource() {
        return  R.layout.zbs_fragment_account_login_username_pwd;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initPresenter() {
        // Registers with the activity-scoped event bus; the matching unregister is in
        // onDestroyView, so each registration pairs with one view destruction.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public void bindView() {
        super.bindView();
        mUserMark = rootView.findViewById(R.id.user_mark);
        mUserName = rootView.findViewById(R.id.phone_mail_edit);
        mPwd = rootView.findViewById(R.id.pwd_edit);
        mLoginBtton = rootView.findViewById(R.id.login_btn);
        clearPwdTextView = rootView.findViewById(R.id.clear_text);
        ivPassword = rootView.findViewById(R.id.iv_hide);
        version_text_view = rootView.findViewById(R.id.version_text_view);
        forgotPwd = rootView.findViewById(R.id.forgot_pwd);
        createAccount = rootView.findViewById(R.id.create_account);

        // All five clickable views route to onClicked, which picks the action by view id.
        forgotPwd.setOnClickListener(this::onClicked);
        createAccount.setOnClickListener(this::onClicked);
        rootView.findViewById(R.id.login_btn).setOnClickListener(this::onClicked);
        rootView.findViewById(R.id.clear_text).setOnClickListener(this::onClicked);
        rootView.findViewById(R.id.iv_hide).setOnClickListener(this::onClicked);


    }

    @Override
    protected void initView() {
        // Each link phrase is found by indexOf inside the full agreement sentence and covered by a
        // span, so the phrase strings must appear verbatim in the sentence; for example, "Terms"
        // at index 11 gives a span from 11 to 16, but a missing phrase gives -1 and setSpan
        // rejects that range.
        String markStr = getContext().getString(R.string.login_user_agreement_mark);
        int termOfServiceIndex = markStr.indexOf(getContext().getString(R.string.login_term_of_service));
        int termOfServiceIndexEnd = termOfServiceIndex + getContext().getString(R.string.login_term_of_service).length();
        SpannableString spanStr = new SpannableString(markStr);
        ClickableSpan termOfServiceClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mLoginPresenter.termOfService();
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline and link colour so the clickable phrases are
                // drawn in the fixed grey set on the next line.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4A4A4A"));
            }
        };

        ClickableSpan termOfPrivacyAgreementClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mLoginPresenter.privacyAgreement();
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4A4A4A"));
            }
        };

        spanStr.setSpan(termOfServiceClick, termOfServiceIndex, termOfServiceIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int termOfPrivacyAgreementIndex = markStr.indexOf(getContext().getString(R.string.login_term_of_privacy));
        spanStr.setSpan(termOfPrivacyAgreementClick, termOfPrivacyAgreementIndex, termOfPrivacyAgreementIndex + getContext().getString(R.string.login_term_of_privacy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        mUserMark.setText(spanStr);
        // LinkMovementMethod is what delivers taps to the spans' onClick; without it the spans are
        // drawn but never fire.
        mUserMark.setMovementMethod(LinkMovementMethod.getInstance());
        mUserMark.setBackground(null);
        // Starts disabled with grey text because both fields are empty when the screen first
        // shows; from here on the watcher decides the state.
        mLoginBtton.setEnabled(false);
        mLoginBtton.setTextColor(Color.parseColor("#D2D2D2"));
        // A single watcher can serve both fields because afterTextChanged rechecks both of them,
        // whichever one changed.
        LoginTextWatcher loginTextWatcher = new LoginTextWatcher();
        mUserName.addTextChangedListener(loginTextWatcher);
        mPwd.addTextChangedListener(loginTextWatcher);

        String packageName = getContext().getPackageName();
        String versionName = InstallApkUtils.getAppVersion(getContext(), packageName);
        // The label is the localized prefix followed by the installed version name of this app's
        // own package.
        version_text_view.setText(ResourcesUtils.getString(R.string.version_name_mark) + versionName);

        // Runs once here so the clear control matches any text already in the password field
        // before the user types anything.
        setPwdEditRightImage();
    }

    @Override
    protected void updateViewsWithNewLanguage() {
        // Re-runs initView so the agreement spans and the version label are rebuilt from the new
        // language's strings, then resets the hints and button labels, which initView does not
        // set.
        initView();
        this.mUserName.setHint(R.string.login_please_input_phone_mail);
        this.mPwd.setHint(R.string.login_please_input_pwd);
        this.mLoginBtton.setText(R.string.login_login);
        this.forgotPwd.setText(R.string.login_forget_pwd);
        this.createAccount.setText(R.string.login_create_account);
    }

    private class LoginTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: with a username entered and an empty password the button is disabled and
            // grey, and the first password character enables it with white text. Spaces count as
            // text here, even though login trims them.
            if (mUserName.getText().toString().isEmpty() || mPwd.getText().toString().isEmpty()) {
                mLoginBtton.setEnabled(false);
                mLoginBtton.setTextColor(Color.parseColor("#D2D2D2"));
            } else {
                mLoginBtton.setEnabled(true);
                mLoginBtton.setTextColor(Color.parseColor("#FFFFFF"));
            }
            setPwdEditRightImage();
        }
    }

    /**
     * While the password is non-empty, shows the delete icon as the right-hand drawable and makes
     * the clear view visible; when it is empty, both are removed. setCompoundDrawables uses the
     * drawable's own bounds, which is why they are set to 40 by 40 pixels first.
     */
    private void setPwdEditRightImage() {
        String pwdStr = mPwd.getText().toString();
        if (!pwdStr.isEmpty()) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.sv_delete_circle);
            if (drawable != null) {
                drawable.setBounds(0, 0, 40, 40);
            }
            mPwd.setCompoundDrawables(null, null, drawable, null);
            clearPwdTextView.setVisibility(View.VISIBLE);
        } else {
            mPwd.setCompoundDrawables(null, null, null, null);
            clearPwdTextView.setVisibility(View.GONE);
        }
    }

    private void changePasswordVisible() {
        // The field counts as hidden only when its input type is exactly text plus the password
        // variation; any other value, including one with extra flags, is treated as visible and
        // switched to hidden.
        boolean hidden = (mPwd.getInputType() == (
                InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
        ));
        if (hidden) {
            ivPassword.setImageResource(R.drawable.ic_password_show);
            mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            ivPassword.setImageResource(R.drawable.ic_password_hide);
            mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        int pos = mPwd.length();
        mPwd.setSelection(pos);
    }

    @Override
    protected void initAction() {
        // Returning false lets the default handling of the IME action run as well, after focus has
        // moved to the password.
        mUserName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                mPwd.requestFocus();
            }
            return false;
        });

        mPwd.setOnEditorActionListener((v, actionId, event) -> {
            // Any editor action on the password field restores full-screen mode; returning false
            // keeps the default action.
            setFullScreen();
            return false;
        });
    }

    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_text: {
                // Clearing the text triggers the watcher, which disables the login button and
                // hides the clear control.
                mPwd.setText("");
                break;
            }

            case R.id.login_btn: {
                // The keyboard is hidden and focus cleared before the request starts, so
                // full-screen mode holds while the loading indicator shows.
                hideSoftInput();
                mUserName.clearFocus();
                mPwd.clearFocus();
                setFullScreen();
                // Both values are trimmed before sending, so "  abc  " goes out as "abc"; these
                // trimmed values are also what gets cached on success.
                String phoneMail = mUserName.getText().toString().trim();
                String pwd = mPwd.getText().toString().trim();
                showLoading();
                mLoginPresenter.loginViewModel.login(phoneMail, pwd, (response, error, code) -> {
                    Logger.d("response: " + response);
                    hideLoading();
                    if (error != null) {
                        // A 400 code is shown as the phone-format message; any other error shows
                        // the error's own message. Either way nothing is cached.
                        if(code == 400) {
                            ToastUtil.showToast(R.string.error_phone_format);
                        }else {
                            ToastUtil.showToast(error.getMessage());
                        }
                        return;
                    }

                    // The credentials are cached only after a response without an error.
                    CacheModel.userMobile = phoneMail;
                    CacheModel.userPwd = pwd;

                    AccountInfo responseInfo = (AccountInfo) response;
                    // The cached account is reused when one exists, so fields other than the six
                    // copied below keep their cached values.
                    AccountInfo accountInfo = CacheModel.getAccountInfo();
                    if (accountInfo == null) {
                        accountInfo = new AccountInfo();
                    }
                    accountInfo.userId = responseInfo.userId;
                    accountInfo.headImg = responseInfo.headImg;
                    accountInfo.username = responseInfo.username;
                    accountInfo.email = responseInfo.email;
                    accountInfo.mobile = responseInfo.mobile;
                    accountInfo.token = responseInfo.token;
                    // Sets the global AES key from the merged account's terminalPublicKey, which
                    // keeps its cached value because the response does not overwrite it.
                    Constant.AES_KEY = accountInfo.terminalPublicKey;
                    CacheModel.saveAccountInfo(accountInfo);

                    // Clears the food manager's load flags once the account has changed.
                    GlobalDataManger.getFoodManger().clearAllLoadFlag();

                    // The callback can arrive after onDestroyView has nulled these fields, so the
                    // inputs are cleared only while the views still exist.
                    if (mUserName != null && mPwd != null) {
                        mUserName.setText("");
                        mPwd.setText("");
                    }
                    // Navigation is left to the presenter; this screen passes 2, while the
                    // forgot-password screen passes 1.
                    mLoginPresenter.backToAccount(2);

                });
                break;
            }

            case R.id.forgot_pwd: {
                mLoginPresenter.forgetPwd();
                break;
            }

            case R.id.create_account: {
                mLoginPresenter.createAccount();
                break;
            }

            case R.id.iv_hide: {
                changePasswordVisible();
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);

        // Drops the view references so the fragment no longer holds the destroyed view tree.
        mUserMark = null;
        mUserName = null;
        mPwd = null;
        mLoginBtton = null;
        clearPwdTextView = null;
        ivPassword = null;
        version_text_view = null;
    }


}
