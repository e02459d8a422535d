/*
 * Fragment shown after a successful payment. It either completes the order when a countdown
 * finishes or lets the user type a card number first. initPresenter configures a countdown
 * starting at 30 whose ticks rewrite the success tip and whose finish completes the order.
 * Pressing the card button cancels the countdown and animates the layout to reveal a number
 * keyboard, while the OK button completes at once. Every completion path ends in
 * sendPaySuccessToOthers.
 */
package com.evrivex.order.payment.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivex.order.R;
import com.evrivex.order.manager.CountDownPresent;
import com.evrivex.order.payment.mvp.PayPresenterImpl;
import com.evrivex.order.presentation.ImageDisplayManager;
import com.evrivex.order.ui.fragment.base.NoBackFragment;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.ui.view.PayKeyboardPopView;
import com.evrivex.order.utils.CodeUtils;
import com.evrivex.order.utils.ToastUtil;

/**
 * 支付完成后的页面
 */

public class PayResultFragment extends NoBackFragment implements CountDownPresent.CountDownCallback {
    PayPresenterImpl payPresenter;
    CountDownPresent countDownPresent;
    TextView btnOk;
    /**
     * Optional. When it is null, completion still notifies the presenter and shows the toast, but
     * the fragment is not popped here.
     */
    CallBackInterface callBackInterface;
    TextView tvPaySuccess;
    TextView tvPayNumCard;
    FrameLayout btnPayNumCard;
    LinearLayout llSuccess;
    PayKeyboardPopView payKeyboardNumCard;
    ImageView ivIcon;
    FrameLayout flSuccess;

    @Override
    public void bindView() {
        super.bindView();
        tvPaySuccess = (TextView) rootView.findViewById(R.id.tv_pay_success);
        tvPayNumCard = (TextView) rootView.findViewById(R.id.tv_pay_num_card);
        btnPayNumCard = (FrameLayout) rootView.findViewById(R.id.btn_pay_num_card);
        llSuccess = (LinearLayout) rootView.findViewById(R.id.ll_success);
        btnOk = (TextView) rootView.findViewById(R.id.btn_ok);
        payKeyboardNumCard = (PayKeyboardPopView) rootView.findViewById(R.id.pay_keyboard_num_card);
        flSuccess = (FrameLayout) rootView.findViewById(R.id.fl_success);
        ivIcon = (ImageView) rootView.findViewById(R.id.iv_icon);


        // Both buttons share onViewClicked, which switches on the view id.
        rootView.findViewById(R.id.btn_pay_num_card).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.btn_ok).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initPresenter() {
        // The countdown is configured here and cancelled on every exit: card entry, OK, finish and
        // destroy.
        countDownPresent=new CountDownPresent();
        countDownPresent.setStartTime(30);
        countDownPresent.setCountDownCallback(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling on destroy keeps ticks and the finish callback from completing the order
        // after the fragment is gone.
        if (countDownPresent != null) {
            countDownPresent.cancel();
        }
        super.onDestroy();
    }

    public interface CallBackInterface {
        void callBack();
    }

    @Override
    protected void initView() {
        btnOk.setClipToOutline(true);
        btnOk.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(20));
        // The card keyboard has no decimal point, and its key_x key is enabled.
        payKeyboardNumCard.setViewEnabled(R.id.key_x, true);
        payKeyboardNumCard.setDot(false);
        ImageDisplayManager.showPaySuccess();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_pay_result;
    }

    @Override
    protected View initBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return null;
    }

    @Override
    protected void initData() {
        // Prefills the card field with the number already on the order. This dereferences
        // payPresenter, so setPayPresenter must be called before initData runs.
        final String numCard = payPresenter.getOrderBean().getNumCard();
        tvPayNumCard.setText(numCard);
    }

    @Override
    protected void initAction() {
        super.initAction();
        payKeyboardNumCard.setOnKeyClickListener(new PayKeyboardPopView.OnKeyClickListener() {
            @Override
            public void onConfirm() {
                // Confirm stores the typed card number on the presenter before completing, so the
                // order carries the edited value.
                payPresenter.updateNumCard(tvPayNumCard.getText().toString());
                sendPaySuccessToOthers();
            }

            @Override
            public void onClear() {
                tvPayNumCard.setText("");
            }

            @Override
            public void onDelete() {
                // Deletes the last character, e.g. "123" becomes "12"; an empty text stays empty.
                final String s = tvPayNumCard.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    final String substring = s.substring(0, s.length() - 1);
                    tvPayNumCard.setText(substring);
                } else {
                    tvPayNumCard.setText("");
                }
            }

            @Override
            public void onDot() {

            }

            @Override
            public void onNumber(String number) {
                final String s1 = tvPayNumCard.getText().toString();
                // Card numbers are capped at 5 characters, so "12345" ignores any further digit.
                if (s1.length() < 5) {
                    if (TextUtils.isEmpty(s1)) {
                        tvPayNumCard.setText(number);
                    } else {
                        tvPayNumCard.setText(s1 + number);
                    }
                }
            }

            @Override
            public void onOthers(String text) {

            }
        });
    }


    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_pay_num_card:
                // 输入取牌号码
                if (payKeyboardNumCard.getVisibility() == View.GONE) {
                    // The GONE check lets the switch to card entry run only once, because after
                    // the animation the keyboard is VISIBLE and further presses do nothing. The
                    // countdown is stopped so the page no longer completes on its own, and OK is
                    // disabled while it animates away.
                    countDownPresent.cancel();
                    tvPaySuccess.setText(R.string.pay_result_success_tips);
                    btnOk.setEnabled(false);
                    startPayNumberCardAnim();
                }

                break;
            case R.id.btn_ok:
                // The countdown is cancelled first so that onFinish cannot complete the order a
                // second time.
                countDownPresent.cancel();
                sendPaySuccessToOthers();
                break;
        }
    }

    public PayResultFragment setPayPresenter(PayPresenterImpl payPresenter) {
        this.payPresenter = payPresenter;
        return this;
    }

    /**
     * Steps run in this order: presenter completion first, then the pop and the callback only when
     * a callback exists, then the toast in every case.
     */
    private void sendPaySuccessToOthers() {
        payPresenter.onComplete(_mActivity);
        if (callBackInterface != null) {
            pop();
            callBackInterface.callBack();
        }
        ToastUtil.showToast(R.string.pay_complete);
    }


    private void startPayNumberCardAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(btnOk, "alpha", 1, 0);
        // The icon, the tip and the card button slide up by the front_140px, front_180px and
        // front_220px dimensions respectively, while the icon also shrinks to half size.
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(ivIcon, "translationY", 0, -getResources().getDimensionPixelSize(R.dimen.front_140px));
        final ObjectAnimator oa_1 = ObjectAnimator.ofFloat(tvPaySuccess, "translationY", 0, -getResources().getDimensionPixelSize(R.dimen.front_180px));
        final ObjectAnimator oa_2 = ObjectAnimator.ofFloat(btnPayNumCard, "translationY", 0, -getResources().getDimensionPixelSize(R.dimen.front_220px));
        final ObjectAnimator oa2_1 = ObjectAnimator.ofFloat(ivIcon, "scaleX", 1, 0.5f);
        final ObjectAnimator oa2_2 = ObjectAnimator.ofFloat(ivIcon, "scaleY", 1, 0.5f);
        // Widens OK from its current measured width to the front_480px dimension by rewriting its
        // layout params on each frame. The cast requires those params to be
        // FrameLayout.LayoutParams.
        ValueAnimator va = ValueAnimator.ofInt(btnOk.getWidth(), getResources().getDimensionPixelOffset(R.dimen.front_480px));
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) btnOk.getLayoutParams();
                layoutParams.width = ((int) animation.getAnimatedValue());
                btnOk.setLayoutParams(layoutParams);
            }
        });
        // All seven animators play together over 500 ms with deceleration.
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(oa2, oa1, oa2_1, oa2_2, oa_1, oa_2, va);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only after the set ends is OK removed from the layout and the keyboard faded in
                // over another 500 ms. Making the keyboard VISIBLE also marks card entry as
                // started for the check in onViewClicked.
                btnOk.setVisibility(View.GONE);
                ObjectAnimator keyboard = ObjectAnimator.ofFloat(payKeyboardNumCard, "alpha", 0f, 1.0f);
                keyboard.setInterpolator(new DecelerateInterpolator());
                keyboard.setDuration(500);
                keyboard.start();
                payKeyboardNumCard.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    // 剩余多少s
    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks can arrive after the fragment is detached, where getString would throw, so they
        // are dropped.
        if(!isAdded())return;
        final String string = getString(R.string.pay_result_success_tips);
        // The remaining count is appended after a space, and the text is styled through CodeUtils
        // with color #FF6000.
        final String tips = string + " " + millisUntilFinished;
        SpannableStringBuilder spannableStringBuilder = CodeUtils.setNumColorAndSize(tips, Color
                .parseColor("#FF6000"), 0);
        tvPaySuccess.setText(spannableStringBuilder);
    }

    @Override
    public void onFinish() {
        // A timeout completes the order just as OK does, without calling updateNumCard.
        countDownPresent.cancel();
        sendPaySuccessToOthers();
    }
}
