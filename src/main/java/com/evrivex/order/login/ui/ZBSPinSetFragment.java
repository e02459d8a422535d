/*
 * Runs a two-step PIN setup: the PIN is typed once and then typed again to confirm, while a row of
 * up to six dots shows progress. inputNum selects the phase, and each key event edits content1 or
 * content2 through changeContent; when the active string reaches shopPinCodeLength, that phase
 * ends. A finished first entry moves to confirmation. A finished confirmation either resets
 * everything on a mismatch or sends the PIN through the login presenter's shop manager, which
 * resets again on failure or replaces this fragment with the connect screen on success.
 */
package com.evrivex.order.login.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrivex.order.R;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.login.model.ZBSLoginPresenter;
import com.evrivex.order.ui.fragment.base.BackFragment;
import com.evrivex.order.ui.fragment.base.NewMainFragment;
import com.evrivex.order.utils.ToastUtil;
import com.evrivex.order.utils.ViewShakeAnimation;

public class ZBSPinSetFragment extends BackFragment {

    /**
     * Set only when the hosting context implements PresenterProvider; it is used without a null
     * check when the PIN is saved and when the not-set area is clicked.
     */
    private ZBSLoginPresenter mLoginPresenter;

    ZBSPinPasswordKeyboardViewV2 keyboardView;
    ConstraintLayout mPwdContainer;
    TextView topTextView;
    View pwd_1, pwd_2, pwd_3, pwd_4, pwd_5, pwd_6;
    private String content1 = "";
    private String content2 = "";
    private int inputNum = 0; // 0显示第一次密码  1 确认密码

    /**
     * Required PIN length; the default 4 holds until initPresenter replaces it with the shop's
     * configured value.
     */
    private int shopPinCodeLength = 4;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = ((ZBSLoginPresenter.PresenterProvider) context).providePresenter();
        }
    }

    @Override
    public void initPresenter() {
        shopPinCodeLength = GlobalDataManger.getShopInfoManger().getShopInfo().getShopPinCodeLength();
    }

    @Override
    public void bindView() {
        super.bindView();
        keyboardView = rootView.findViewById(R.id.keyboard);
        mPwdContainer = rootView.findViewById(R.id.pwd_container);
        topTextView = rootView.findViewById(R.id.top_text_2);
        pwd_1 = rootView.findViewById(R.id.pwd_1);
        pwd_2 = rootView.findViewById(R.id.pwd_2);
        pwd_3 = rootView.findViewById(R.id.pwd_3);
        pwd_4 = rootView.findViewById(R.id.pwd_4);
        pwd_5 = rootView.findViewById(R.id.pwd_5);
        pwd_6 = rootView.findViewById(R.id.pwd_6);
        // Only the not-set area gets a click handler here; digits come in through the keyboard
        // listener set in initView.
        rootView.findViewById(R.id.not_set_container).setOnClickListener(this::onViewClicked);
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        showPinCodeLength(shopPinCodeLength); // 设置支持的密码长度
        keyboardView.setListener((value, isDelete) -> {
            if (inputNum == 0) {
                // changeContent stores its result in the field chosen by inputNum, so the check
                // below reads the updated content1 and not the string that was passed in.
                changeContent(isDelete, value, content1);
                if (content1.length() >= shopPinCodeLength) {
                    // First entry complete: all dots are emptied for the confirmation and the
                    // phase switches, so the next key edits content2.
                    clearPinCodeUIStatus();
                    ToastUtil.showToast(R.string.pin_code_input_again);
                    topTextView.setText(R.string.login_pin_input_again_mark);
                    inputNum = 1;
                } else {
                    refreshPinCodeUI();
                }
            } else if (inputNum == 1) {
                changeContent(isDelete, value, content2);
                if (content2.length() >= shopPinCodeLength) {
                    // On a mismatch both strings and the phase are reset and the dots are shaken
                    // and emptied, so entry starts over from the first step.
                    if (!content1.equals(content2)) {
                        ToastUtil.showToast(R.string.pin_code_not_equally);
                        ViewShakeAnimation.shakeViewUpDown(mPwdContainer);
                        clearPinCodeUIStatus();
                        topTextView.setText(R.string.login_pin_input_mark);
                        inputNum = 0;
                        content1 = "";
                        content2 = "";
                    } else {
                        // All dots are filled before the request; the callback's boolean reports
                        // success, and its string is the message shown on failure, where the same
                        // full reset as a mismatch follows.
                        refreshPinCodeUI();
                        showLoading();
                        mLoginPresenter.shopManger.updatePinCode(content1, (b, s, integer) -> {
                            hideLoading();
                            if (!b) {
                                ToastUtil.showToast(s);
                                clearPinCodeUIStatus();
                                topTextView.setText(R.string.login_pin_input_mark);
                                inputNum = 0;
                                content1 = "";
                                content2 = "";
                                return null;
                            }
                            ToastUtil.showToast(R.string.pin_code_set_success);
                            // On success this fragment is popped and replaced by a
                            // ZBSConnectFragment built with true and NewMainFragment.class.
                            startWithPop(new ZBSConnectFragment(true, NewMainFragment.class));
                            return null;
                        });
                    }
                } else {
                    refreshPinCodeUI();
                }
            }
        });

    }

    /**
     * 刷新密码显示状态
     */
    private void refreshPinCodeUI() {
        if (inputNum == 0) {
            setPinCodeUiStatus(content1);
        } else if (inputNum == 1) {
            setPinCodeUiStatus(content2);
        }
    }

    /**
     * 设置密码显示状态
     */
    private void setPinCodeUiStatus(String content) {
        // Each typed character shows as a disabled dot. Clearing first lets deletes un-fill dots,
        // and the pre-decrement lowers the count by one per dot: for length 3 the checks see 3, 2,
        // 1 and 0, so dots 1 to 3 are disabled and 4 to 6 stay enabled; past six characters all
        // six are disabled.
        clearPinCodeUIStatus();
        int length = content.length();
        if (length > 0)
            pwd_1.setEnabled(false);
        if (--length > 0)
            pwd_2.setEnabled(false);
        if (--length > 0)
            pwd_3.setEnabled(false);
        if (--length > 0)
            pwd_4.setEnabled(false);
        if (--length > 0)
            pwd_5.setEnabled(false);
        if (--length > 0)
            pwd_6.setEnabled(false);
    }

    /**
     * 根据PIN码长度显示点
     */
    private void showPinCodeLength(int length) {
        // Hides all six dots, then shows the first length of them with the same pre-decrement
        // pattern; a length of 0 or less shows none and more than 6 shows all six.
        hidePinCodeUIStatus();
        if (length > 0)
            pwd_1.setVisibility(View.VISIBLE);
        if (--length > 0)
            pwd_2.setVisibility(View.VISIBLE);
        if (--length > 0)
            pwd_3.setVisibility(View.VISIBLE);
        if (--length > 0)
            pwd_4.setVisibility(View.VISIBLE);
        if (--length > 0)
            pwd_5.setVisibility(View.VISIBLE);
        if (--length > 0)
            pwd_6.setVisibility(View.VISIBLE);
    }

    private void clearPinCodeUIStatus() {
        pwd_1.setEnabled(true);
        pwd_2.setEnabled(true);
        pwd_3.setEnabled(true);
        pwd_4.setEnabled(true);
        pwd_5.setEnabled(true);
        pwd_6.setEnabled(true);
    }

    private void hidePinCodeUIStatus() {
        pwd_1.setVisibility(View.GONE);
        pwd_2.setVisibility(View.GONE);
        pwd_3.setVisibility(View.GONE);
        pwd_4.setVisibility(View.GONE);
        pwd_5.setVisibility(View.GONE);
        pwd_6.setVisibility(View.GONE);
    }

    /**
     * The content argument is only read, and the result is stored by inputNum. A delete on an
     * empty string changes nothing, and a delete ignores value, so "C" from the keypad also
     * removes just one character.
     */
    private void changeContent(boolean isDelete, String value, String content) {
        String resultContent;
        if (isDelete) {
            if (content.isEmpty()) {
                return;
            }
            resultContent = content.substring(0, content.length() - 1);
        } else {
            resultContent = content + value;
        }
        if (inputNum == 0) {
            content1 = resultContent;
        } else if (inputNum == 1) {
            content2 = resultContent;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.zbs_fragment_account_set_pin;
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.not_set_container) {
            // A nonzero switchFragmentId pops this fragment; otherwise backToAccount is called
            // with 4.
            if (mLoginPresenter.switchFragmentId != 0) {
                pop();
            } else {
                mLoginPresenter.backToAccount(4);
            }
        }
    }
}
