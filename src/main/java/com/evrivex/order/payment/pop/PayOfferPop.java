/*
 * Popup numeric entry pad that shows the typed value in a text view and reports that value to a
 * listener after each key press. Key presses come from the embedded card number pad through its
 * click listener, which edits the text in one of three modes. Phone mode appends digits freely.
 * Decimal mode caps the length, checks the value against maxNum and allows two fractional digits.
 * Plain mode keeps at most two digits. The isDot and dotNum fields carry the decimal state between
 * presses and are reset by clear and by setDot(false).
 */
package com.evrivex.order.payment.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.ui.view.PayCardNumView;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 弹出输入框
 */

public class PayOfferPop extends BasePopupWindow {
    private TextView tvNumber;
    private LinearLayout llRoot;
    private PayCardNumView payCardNumView;
    /**
     * Exclusive upper bound for decimal-mode amounts. It stays 0 until setMaxNum is called, and at
     * 0 no digit passes the value check in onNumber.
     */
    private float maxNum;
    /**
     * When true, digits are appended with no length or value limit and the dot key does nothing.
     */
    private boolean isPhone;//自定义手机输入键盘
    private TextView tvPayCardNumToAuto;
    /**
     * Receives the current text after every digit or dot press, and onCancel after clear; every
     * call to it is null-checked.
     */
    OnCompleteListener onCompleteListener;
    // 是否按下小数点
    private boolean isDot;
    // 小数点后已输入的位数
    private int dotNum;

    public interface OnCompleteListener {
        void onComplete(String number);

        void onCancel();
    }

    public void setTitleHint(String hint) {
        tvNumber.setHint(hint);
    }

    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
    }

    public void setNumber(String currentPrice){
        if(tvNumber !=null){
            tvNumber.setText(currentPrice);
        }
    }

    /**
     * Passing false also drops the fractional state, so the next digit is treated as whole-number
     * input. Passing true only switches the pad. The pad's own flag, not isDot, picks the branch
     * in onNumber.
     */
    public void setDot(boolean isDot){
        if(!isDot){
            this.isDot=false;
            dotNum=0;
        }
        payCardNumView.setDot(isDot);
    }

    public void setPhone(boolean phone) {
        isPhone = phone;
    }

    public String getNumber(){
        if(tvNumber !=null){
            return tvNumber.getText().toString();
        }else{
            return null;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pay_num_card);
    }

    public BasePopupWindow setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
        return this;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);
    }

    public PayOfferPop(Context context) {
        super(context);
        setBackgroundColor(0);
        initView();
        // The number view is clipped to a rounded outline of radius 10 on a transparent window
        // background.
        tvNumber.setClipToOutline(true);
        tvNumber.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(10));
        // Dismissing empties the shown value before the next opening.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                tvNumber.setText("");
            }
        });
        payCardNumView.setOnKeyClickListener(new PayCardNumView.OnKeyClickListener() {
            @Override
            public void onClear() {
                // Clear resets the decimal state together with the text, then reports a cancel
                // rather than a completion.
                dotNum =0;
                isDot=false;
                tvNumber.setText("");
                if (onCompleteListener != null)
                    onCompleteListener.onCancel();
            }

            @Override
            public void onDot() {
                // 按下了小数点
                if(isDot || isPhone)return;
                final String s1 = tvNumber.getText().toString();
                isDot=true;
                dotNum=0;
                // A dot is appended only while the text is under 7 characters, e.g. "12" becomes
                // "12." and an empty text becomes ".".
                if (s1.length() < 7) {
                    if (TextUtils.isEmpty(s1)){
                        tvNumber.setText(".");
                    }
                    else {
                        tvNumber.setText(s1+".");
                    }
                }
                // The listener is notified even when the length limit kept the dot from being
                // appended.
                if (onCompleteListener != null) {
                    onCompleteListener.onComplete(getNumber());
                }
            }

            @Override
            public void onNumber(String num) {
                // 点击了0-9数字
                String s = tvNumber.getText().toString();
                // Phone mode skips every limit below, including the fractional-digit count.
                if(isPhone){
                    tvNumber.setText(s + num);
                }else {
                    // Once two digits follow the dot, further digits are dropped, so "12.34" stays
                    // as it is.
                    if(isDot && dotNum ==2)return;
                    if (payCardNumView.isDot()) {
                        if (s.length() < 7) {
                            // The candidate value is parsed before it is appended. With maxNum
                            // 100, "9" + "9" gives 99 and is kept, while "10" + "0" gives 100,
                            // which is not below the limit, so a toast is shown instead. A text of
                            // "." parses as a fraction, so "." + "5" gives 0.5.
                            float x = Float.parseFloat(s + num);
                            if (Float.compare(x, maxNum) < 0) {
                                if (TextUtils.isEmpty(s))
                                    tvNumber.setText(num);
                                else
                                    tvNumber.setText(s + num);
                            }else {
                                ToastUtil.showToast(ResourcesUtils.getString(R.string.wrong_amount));//输入金额错误
                            }
                        }
                    } else {
                        // Without decimal input only one- or two-digit values are accepted, and a
                        // third digit is silently ignored.
                        if (s.length() < 2) {
                            if (TextUtils.isEmpty(s))
                                tvNumber.setText(num);
                            else
                                tvNumber.setText(s + num);
                        }
                    }
                    // dotNum counts only the digits actually appended after the dot, so a digit
                    // rejected by the length or value check does not use up one of the two
                    // fractional places.
                    if(isDot && !s.equals(tvNumber.getText().toString()))
                        dotNum++;
                }
                if (onCompleteListener != null){
                    onCompleteListener.onComplete(getNumber());
                }
            }

        });

        // The auto button is hidden, and initView also hides its row, so only the pad drives
        // input.
        tvPayCardNumToAuto.setVisibility(View.GONE);
    }

    /**
     * This must run before any other setup in the constructor, because the outline, dismiss and
     * key listeners dereference the views it finds. The number view starts out GONE here.
     */
    void initView() {
        llRoot = findViewById(R.id.ll_root);
        tvNumber = findViewById(R.id.tv_number);
        tvNumber.setVisibility(View.GONE);

        payCardNumView = findViewById(R.id.pay_card_num_view);
        tvPayCardNumToAuto = findViewById(R.id.tv_pay_card_num_to_auto);
        findViewById(R.id.ll_root_auto).setVisibility(View.GONE);

    }

}
