/*
 * Shows a popup for entering a pay card number of at most three digits, typed on the on-screen
 * keypad or read from a scanner, with a second face that shows an automatically assigned number.
 * The constructor finds and wires the views. showPopupWindow then chooses the visible face from
 * PayCardNumManager.isAuto(), resets both faces and clears isCloseAuto. Clicks flip between the
 * two faces with an animation and store the new mode in PayCardNumManager. On dismiss, a non-empty
 * number triggers UMPresenterImpl.payCardNum(). The listener gets the typed number only in manual
 * mode or after closeAuto() was called.
 */
package com.evrivex.order.manager.ui;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.manager.PayCardNumManager;
import com.evrivex.order.mvp.presenter.UMPresenterImpl;
import com.evrivex.order.setting.PayCardNumSettingFragment;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.ui.view.PayCardNumView;
import com.evrivex.order.ui.view.ScanView;
import com.evrivex.order.utils.AnimUtil;
import com.evrivex.order.utils.CodeUtils;
import com.evrivex.order.utils.ToastUtil;
import com.evrivex.order.utils.oneclick.AntiShake;
import com.orhanobut.logger.Logger;

import razerdp.basepopup.BasePopupWindow;

public class PayNumCardPop extends BasePopupWindow implements View.OnClickListener {

    /**
     * 最大值为三位数
     */
    private final int maxLength = 3;
    private LinearLayout llRoot;
    private TextView tvNumber;
    private PayCardNumView payCardNumView;
    private TextView tvPayCardNumToAuto;
    private FrameLayout flPayCardNumAutoBg;
    private TextView tvPayCardNumAuto;
    private TextView tvPayCardNumScope;
    private ImageView ivPayCardNumSettings;
    private TextView tvPayCardNumToManual;
    private ScanView svCode;
    private LinearLayout llRootAuto;
    private TextView tvRefresh;
    /**
     * Gets the final number on dismiss, and onAuto when switching to auto or refreshing; it may be
     * null, and each call site checks for that.
     */
    OnCompleteListener onCompleteListener;
    /**
     * Set only by closeAuto and cleared on each showPopupWindow; while it is true, dismiss still
     * reports the typed number even when auto mode is stored.
     */
    boolean isCloseAuto = false;
    BaseFragment mFragment;

    public void setNumber(String string) {
        if (tvNumber != null) {
            tvNumber.setText(string);
        }
    }

    public String getNumber() {
        if (tvNumber != null) {
            return tvNumber.getText().toString();
        }
        // Before the views are bound this returns an empty string, so the dismiss check treats it
        // as no number.
        return "";
    }

    public PayNumCardPop(BaseFragment baseFragment) {
        super(baseFragment.getContext());
        mFragment = baseFragment;
        setBackgroundColor(Color.TRANSPARENT);
        // initView must run before initAction and before the outline calls below, because both use
        // the fields it assigns.
        initView();
        initAction();
        tvNumber.setClipToOutline(true);
        // Clips the number field and the auto background to the outline that OutlineProviderHelper
        // builds for the argument 10.
        tvNumber.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(10));
        flPayCardNumAutoBg.setClipToOutline(true);
        flPayCardNumAutoBg.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(10));
        payCardNumView.setOnKeyClickListener(new PayCardNumView.OnKeyClickListener() {
            @Override
            public void onClear() {
                tvNumber.setText("");
            }

            // The dot key is ignored, so the field only ever holds digits.
            @Override
            public void onDot() {
            }

            @Override
            public void onNumber(String num) {
                String value = tvNumber.getText().toString();
                // Keys past the third digit are dropped: "12" plus "3" gives "123", and a further
                // "4" leaves "123".
                if (value.length() < maxLength) {
                    if (TextUtils.isEmpty(value)) {
                        tvNumber.setText(num);
                    } else {
                        tvNumber.setText(value + num);
                    }
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

                // An empty field skips the presenter call but still reaches the listener check
                // below.
                if (!TextUtils.isEmpty(getNumber())) {
                    UMPresenterImpl.payCardNum();
                }
                // In auto mode without closeAuto, onComplete is not called at all on dismiss.
                if ((!PayCardNumManager.isAuto() || isCloseAuto) && onCompleteListener != null) {
                    onCompleteListener.onComplete(getNumber());
                }
            }
        });
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pay_num_card);
    }

    public PayNumCardPop setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
        return this;
    }

    @Override
    public void showPopupWindow(View view) {
        super.showPopupWindow(view);
        // The auto number and the range text are re-read from PayCardNumManager on every show
        // rather than once at construction.
        tvPayCardNumAuto.setText(PayCardNumManager.getPayCardNum());
        SpannableStringBuilder string = CodeUtils.setNumColorAndSize(getContext().getString(R.string.pay_card_num_scope, PayCardNumManager.getPayCardNumBean().min, PayCardNumManager.getPayCardNumBean().max), Color.BLACK, 0);
        tvPayCardNumScope.setText(string);
        // Visibility and alpha of both faces are set together, and the rotation is reset below, so
        // each show starts from a known state whatever an earlier flip left behind.
        if (PayCardNumManager.isAuto()) {
            llRootAuto.setVisibility(View.VISIBLE);
            llRoot.setVisibility(View.GONE);
            llRootAuto.setAlpha(1f);
            llRoot.setAlpha(0f);
        } else {
            llRoot.setVisibility(View.VISIBLE);
            llRootAuto.setVisibility(View.GONE);
            llRoot.setAlpha(1f);
            llRootAuto.setAlpha(0f);
        }
        llRoot.setRotationY(0);
        llRootAuto.setRotationY(0);
        // Each show clears the closeAuto state, so closeAuto only takes effect when it is called
        // after this method.
        isCloseAuto = false;
        // Focus is moved to the scan view so that scanner key input reaches its listeners.
        svCode.requestFocus();
    }

    @Override
    public void onClick(View v) {
        Logger.d("onChange: ");
        // A repeat click on the same view that AntiShake.check flags within the 1500 window is
        // dropped.
        if (AntiShake.check(v.getId(), 1500)) return;
        switch (v.getId()) {
            case R.id.tv_pay_card_num_to_auto:
                //隐藏左边，展示右边
                PayCardNumManager.setAuto(true);
                if (onCompleteListener != null) {
                    onCompleteListener.onAuto();
                }
                ToastUtil.showToast(R.string.pay_card_num_change_to_auto_end);
                // true flips from the manual face to the auto face.
                AnimUtil.FlipAnimatorXViewShow(getContext(), llRoot, llRootAuto, true);
                break;
            case R.id.tv_pay_card_num_to_manual:
                PayCardNumManager.setAuto(false);
                ToastUtil.showToast(R.string.pay_card_num_change_to_manual_end);
                // false flips back from the auto face to the manual face.
                AnimUtil.FlipAnimatorXViewShow(getContext(), llRoot, llRootAuto, false);
                break;
            case R.id.iv_pay_card_num_settings:
                // Dismiss runs first, so the dismiss listener reports the number before the
                // settings fragment is started.
                dismiss();
                mFragment.startNewTaskFragment(BaseFragment.newInstance(PayCardNumSettingFragment.class));
                break;
            case R.id.tv_refresh:
                // Shows the value returned by PayCardNumManager.refresh and fires onAuto, the same
                // callback used when switching to auto.
                tvPayCardNumAuto.setText(PayCardNumManager.refresh());
                if (onCompleteListener != null) {
                    onCompleteListener.onAuto();
                }
                break;
        }
    }


    void initView() {
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        svCode = (ScanView) findViewById(R.id.sv_code);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        payCardNumView = (PayCardNumView) findViewById(R.id.pay_card_num_view);
        tvPayCardNumToAuto = (TextView) findViewById(R.id.tv_pay_card_num_to_auto);
        llRootAuto = (LinearLayout) findViewById(R.id.ll_root_auto);
        flPayCardNumAutoBg = (FrameLayout) findViewById(R.id.fl_pay_card_num_auto_bg);
        tvPayCardNumAuto = (TextView) findViewById(R.id.tv_pay_card_num_auto);
        tvPayCardNumScope = (TextView) findViewById(R.id.tv_pay_card_num_scope);
        ivPayCardNumSettings = (ImageView) findViewById(R.id.iv_pay_card_num_settings);
        tvPayCardNumToManual = (TextView) findViewById(R.id.tv_pay_card_num_to_manual);
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
    }


    void initAction() {
        tvPayCardNumToAuto.setOnClickListener(this);
        tvPayCardNumToManual.setOnClickListener(this);
        ivPayCardNumSettings.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        initScanView();
    }

    /**
     * Forces the manual face and hides the switch-to-auto button without changing the stored mode,
     * so the next dismiss reports the typed number. The button stays hidden on later shows,
     * because showPopupWindow never makes it visible again.
     */
    public void closeAuto() {
        isCloseAuto = true;
        llRoot.setVisibility(View.VISIBLE);
        llRootAuto.setVisibility(View.GONE);
        llRoot.setAlpha(1f);
        llRootAuto.setAlpha(0f);
        tvPayCardNumToAuto.setVisibility(View.INVISIBLE);
    }


    private void initScanView() {
        svCode.requestFocus();
        svCode.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK);
        svCode.setOnScanListener(barCode -> {
            // Empty scans and scans that are not all digits are ignored, so "12a" leaves the field
            // unchanged.
            if (TextUtils.isEmpty(barCode)) {
                return null;
            }
            if (!TextUtils.isDigitsOnly(barCode)) {
                return null;
            }
            String value = tvNumber.getText().toString();
            try {
                // The scanned string is appended only while the field holds fewer than three
                // characters, and digits beyond the third are dropped.
                if (value.length() >= maxLength) {
                    return null;
                }
                value = value + barCode;
                // For example, a field holding "1" and a scan of "2345" give "12345", which is cut
                // to "123".
                if (value.length() > maxLength) {
                    value = value.substring(0, maxLength);
                }
                tvNumber.setText(value);
            } catch (NumberFormatException e) {

            }
            return null;
        });
        svCode.setOnActionCallback(actionType -> {
            // The delete key removes the last character; on an empty field it just sets the empty
            // text again.
            if (actionType == KeyEvent.KEYCODE_DEL) {
                String value = tvNumber.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    value = value.substring(0, value.length() - 1);
                }
                tvNumber.setText(value);
            }
            return null;
        });

    }

    /**
     * onComplete gets the typed number, possibly empty, on dismiss; onAuto fires on switching to
     * auto and on refresh.
     */
    public interface OnCompleteListener {
        void onComplete(String num);

        void onAuto();
    }
}
