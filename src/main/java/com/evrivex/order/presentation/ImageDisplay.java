/*
 * Runs the customer-facing second screen of the point of sale: an image carousel while idle, the
 * order list with card and cash totals, member login and sign-up panels, and the payment dialog
 * with tip selection, a custom tip keypad, signature capture and card payment status. The main
 * screen drives it through onUpdateScenes, which applies only events flagged as main-screen and
 * switches the visible panel for each scene. Customer actions go back through
 * manager.postScenesEvent as scene events flagged false. The two tip flows, before payment and
 * after payment, share one keypad page, the order amount in chooseTipCardAmount, the
 * isInTipSelectAfterPayFlow and isInCustomTipInput flags, and snapshots of the selection taken
 * before custom entry so that cancel can restore it. onCreate must find all views in initView
 * before the adapters are configured, and onStart attaches the member view-model observers that
 * feed the login panels.
 */
package com.evrivex.order.presentation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.common.utils.MathUtils;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.calculator.CashDiscountCalculator;
import com.evrivex.enginelib.entity.HappyHourSettingEntity;
import com.evrivex.enginelib.entity.MerchantSettingEntity;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.order.MainActivity;
import com.evrivex.order.R;
import com.evrivex.order.bean.MerchantMemberBean;
import com.evrivex.order.bean.NewMemberCoupon;
import com.evrivex.order.bean.PointsSettingBean;
import com.evrivex.order.bean.TipSettingsBean;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.bean.pay.PayModeBean;
import com.evrivex.order.common.ext.ResourcesUtilsExtKt;
import com.evrivex.order.common.ext.TextViewExtKt;
import com.evrivex.order.data.PosDataConfig;
import com.evrivex.order.event.PayPresentationEvent;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.member.state.MemberOwnerState;
import com.evrivex.order.member.viewmodel.MemberBecomeViewModel;
import com.evrivex.order.member.viewmodel.MemberLoginViewModel;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.payment.adapter.TipAfterPayUiProfile;
import com.evrivex.order.payment.mvp.PayPresentationManager;
import com.evrivex.order.payment.mvp.PayPresentationUI;
import com.evrivex.order.payment.mvp.PayPresenterImpl;
import com.evrivex.order.payment.state.PayPresentationScenes;
import com.evrivex.order.payment.state.ReceiptGetMethod;
import com.evrivex.order.presentation.adapter.DisplayTipSelectAdapter;
import com.evrivex.order.presentation.base.BasePresentation;
import com.evrivex.order.table.adapter.CartPriceAdapter;
import com.evrivex.order.table.adapter.TableOrderAdapter;
import com.evrivex.order.table.bean.CardPriceBean;
import com.evrivex.order.ui.view.NumberBarKeyboardView;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.ui.view.PriceNumberKeyboardView;
import com.evrivex.order.ui.view.WeightKeyboardView;
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration;
import com.evrivex.order.utils.AnimUtil;
import com.evrivex.order.utils.CommonUtil;
import com.evrivex.order.utils.LanguageUtil;
import com.evrivex.order.utils.MemberConfig;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.RegexUtil;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.SharedPreferencesUtil;
import com.evrivex.order.utils.SpiritIslandViewModelManager;
import com.evrivex.order.utils.StringExtKt;
import com.evrivex.common.utils.StringUtils;
import com.evrivex.order.utils.ToastUtil;
import com.evrivex.order.utils.oneclick.AntiShake;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Passed to PayPresentationManager as its UI, so scene changes arrive in onUpdateScenes;
 * BasePresentation supplies the window, context and lifecycle hooks that this class overrides.
 */
public class ImageDisplay extends BasePresentation implements PayPresentationUI {
    private final static Logger log = LoggerFactory.getLogger(ImageDisplay.class);

    String TAG = "ImageDisplay";
    /**
     * Built with this instance as its UI during field initialisation; every customer action on
     * this screen is posted through it. dismiss calls dealloc and then nulls the field, so nothing
     * may be posted after dismiss.
     */
    protected PayPresentationManager manager = new PayPresentationManager(getContext(), this);
    /**
     * Drives member login: onStart observes its owner, account, logged-in and not-found streams,
     * while the keypad calls changeAccount and checkUserInputNPhone calls loginMember.
     */
    MemberLoginViewModel memberViewModel = MemberLoginViewModel.Companion.newInstance();
    /**
     * Sign-up model: onStart resets it before observing its phone, points and coupon streams, and
     * showMemberLogin asks it to query points and coupons.
     */
    protected MemberBecomeViewModel becomeMemberViewModel = MemberBecomeViewModel.Companion.newInstance();
    /**
     * Self reference assigned in onCreate before initView, used to hand this instance to the
     * ImageDisplayExtKt helpers from inside anonymous classes and lambdas, where this would mean
     * the inner object.
     */
    private ImageDisplay mImageDisplay;

    // -------------------- View References --------------------//
    protected FrameLayout dialog_container, signatureContainer, member_container;
    private SignatureView signatureView;
    private View tip_select_after_pay_container;//带签名的后收小费页面外层容器
    private com.evrivex.order.presentation.adapter.DisplayTipSelectAdapter tipSelectAfterPayAdapter;//后收小费页面的 adapter
    private RecyclerView tip_select_after_pay_recycle_view;//后收小费页面的 RecyclerView
    private FrameLayout tip_select_container;
    private TextView tip_select_container_current_pay_price;
    private RecyclerView tip_select_recycle_view;
    private FrameLayout wait_clover_container, tip_customer_container, pay_success_container, pay_failure_container, pay_container;
    private LinearLayout tip_customer_back;
    private TextView tvCardPrice;
    private TextView tv_pay_subscrip, toast_mock;
    private TextView pay_container_total_price_text_view;
    private TextView signature_view_container_confirm, total_tip_text_view, tv_wait_clover_subscrip;
    private TextView tv_num_input;
    private PriceNumberKeyboardView keyboard_view;
    private TextView clear_signature_container;//清空签名按钮
    private RecyclerView rvCartPrice;
    private RecyclerView rvOrderDetail;
    private TextView tvMoney;
    private LinearLayout llOrder;
    private FrameLayout flPay;
    private LinearLayout llPaying;
    private LinearLayout llPaySuccess;
    private LinearLayout llPayFail;
    private FrameLayout flOrderToPay;
    private TextView tvOrderNum;
    private FrameLayout flChangeImages;
    private FrameLayout layoutDialogLoading;

    private TextView tvCash;//现金
    private TextView tvAli;//支付宝
    private TextView tvWechat;//微信支付
    private TextView tvFace;//刷脸支付
    private ImageView ivShopLogo;//店铺logo
    private LinearLayout cash_pay_container;
    private TextView card_title_text_view;
    /**
     * Item width measured for the price grid. 0 means the grid has not been laid out yet, so
     * updateCardPrice waits for the first global layout before filling the adapter.
     */
    private int mWidthrvCartPrice = 0;
    //----------------------------------------------------
    private FrameLayout member_login_input_delete;
    private ConstraintLayout member_login_container;
    private ConstraintLayout member_notfound_container;
    private ConstraintLayout member_success_container;
    private View member_info_container;
    protected NumberBarKeyboardView member_become_keyboard;
    protected LinearLayout member_become_input_wrap;
    protected FrameLayout member_become_input_delete;
    protected TextView member_become_title;
    protected TextView member_become_card_number, member_become_card_phone, member_become_input_text;
    private TextView member_info_account_tv, member_info_phone_tv, member_info_points_tv;
    private TextView member_login_input_text;
    private WeightKeyboardView member_login_keyboard;
    private LinearLayout member_login_action;
    private ImageView member_login_action_loading;
    private TextView member_notfound_title;
    private Button member_notfound_action;
    private TextView member_notfound_action_back;
    private TextView member_login_protocol_tv;
    protected ConstraintLayout member_become_container;
    protected Button member_become_action_giveup;
    protected Button member_become_action_confirm;
    protected CheckBox member_become_card_isbind;
    protected ImageView ic_member_card;
    private SubSelectTicketsPop subSelectTicketsPop;
    /**
     * Last owner state seen by the login observer. Only in OwnerGuest does a 10-digit number start
     * a login and typed text get echoed to ImageDisplayConfig.
     */
    private MemberOwnerState keywordType = MemberOwnerState.OwnerGuest;
    /**
     * Becomes true in showLoginUi; from then on the owner-state observer redraws the login panel
     * on every emission, not only when the state actually changes.
     */
    private Boolean isInitKeywordType = false;
    /**
     * String resource chosen by getPointsSettingRes for the points line; 0 means the line is
     * hidden.
     */
    protected int showPointsResId;
    /**
     * Raw digits typed on the member login keypad, capped at 10 by the key listener;
     * CommonUtil.formatNewPhoneNum formats it only for display.
     */
    protected String inputPhoneNumber = "";

    /**
     * Set by initView from marker views in the inflated layout: 1 when need_enlarge_size_flag_view
     * exists, 2 when only need_enlarge_size_flag_view1 exists, otherwise 0. onCreate copies it to
     * both the order adapter and the price adapter.
     */
    private int needEnlargeSizeFlag = 0;//是否放大尺寸
    //启动图
    private List<String> mPaths = new ArrayList<>();
    /**
     * Image views inside flChangeImages. After updateImages(List) it holds exactly one, the
     * background view at index 0, and every carousel tick loads into that view.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    /**
     * Two-column card price grid on this screen, marked as second screen and sized in onCreate and
     * updateCardPrice.
     */
    private CartPriceAdapter cartPriceAdapter = new CartPriceAdapter();
    /**
     * Created in onCreate with an empty list. updateOrder fills it and sets its main order, and
     * hideCardPaymentView reads the payment status of that order.
     */
    private TableOrderAdapter mOrderAdapter;
    /**
     * Adapter for the tip list shown before payment; its click handler is registered in onCreate
     * with isAfterPayFlow false.
     */
    private DisplayTipSelectAdapter tipSelectAdapter = new DisplayTipSelectAdapter();
    /**
     * Countdown timer state. delayHandler is bound to the main looper, and delayRunnable holds the
     * one active tick loop, so starting a new countdown or calling stopDelayHandler cancels the
     * previous one.
     */
    private Handler delayHandler = null;
    private Runnable delayRunnable = null;
    private View containerLoyaltyRewards;
    private TextView tvHappyHour;
    private TextView tvNewMemberRegUpon;
    private TextView tvPointsSetting;
    /**
     * Order amount without tip, as a decimal string. Each tip event recomputes it as the event's
     * pay price minus the selected tip, e.g. 23.00 minus 3 gives 20.00, and every tip formula and
     * total adds the tip onto it.
     */
    private String chooseTipCardAmount = "0";
    /**
     * Set from DisplayCanOperation scene events. While it is false, tip list clicks and the
     * after-pay Done button are ignored.
     */
    Boolean displayCanOperation = true;
    /**
     * Carousel position. It is reset to 0 for each new path list and advanced before each image
     * load.
     */
    private int imageIndex = 0;

    /**
     * Milliseconds between carousel image changes, and also the delay before the first change
     * after a new list is loaded.
     */
    private final int adDuration = 3000;

    private boolean isShowOrder = false;//是否显示订单
    protected boolean isShowLoginUi = false;//是否显示会员相关界面
    protected boolean isShowBewardsRights = false;//是否显示会员权益相关界面
    /**
     * Set by showMemberLogin when getHappyHourAvailableList(5) returns at least one entry; it
     * decides whether the happy hour line is visible.
     */
    protected boolean isShowHappyHour = false;
    /**
     * Set by updateNewMemberCoupon when NewMemberCoupon.availableCoupons returns a non-empty list.
     */
    protected boolean isShowNewMemberCoupon = false;
    private String tipAfterPayCustomPriceBeforeEdit;// 进入自定义金额前的自定义金额，取消时用于还原
    private boolean isInCustomTipInput = false;// 是否正在显示「自定义金额输入」页面
    private boolean isInTipSelectAfterPayFlow = false;// 当前是否为后收小费流程
    private int tipAfterPayPreviousPositionBeforeCustom = -1;// 进入自定义前已选项（取消时还原）
    private boolean needSignatureForTipAfterPay = false;// 后收小费是否需要签名
    private int tipBeforePayPreviousPositionBeforeCustom = -1;// 先收小费流程进入自定义前已选项（取消时还原）
    private String tipBeforePayCustomPriceBeforeEdit;// 先收小费流程进入自定义前的自定义金额，取消时用于还原

    public ImageDisplay(Context outerContext) {
        super(outerContext);
    }

    /**
     * Builds the screen in a fixed order: layout, views, click wiring, feature switches from
     * preferences, the carousel, then the order, price and tip lists. The adapters are configured
     * only after initView has found every view and set needEnlargeSizeFlag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presentation_image);
        mImageDisplay = this;
        // initView must run before anything below: it finds every view and sets
        // needEnlargeSizeFlag, which both adapters copy a few lines later.
        initView();
        initAction();
        // Feature switches read from preferences, each defaulting to true when unset. isShowOrder
        // gates updateOrder, showPaySuccess and closePayAnim; isShowLoginUi gates the not-found,
        // success and info panels.
        isShowOrder = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_SHOW_ORDER", true);
        isShowLoginUi = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_LOGIN", true);
        isShowBewardsRights = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_SHOW_BEWARDS_RIGHTS", true);
        // Runs while mOrderState is still false, so when the remote paths are newer the idle
        // remote list is used rather than the order-time list.
        updateImages();
        Log.d("@@@", "onCreate: " + getContext().getResources().getDisplayMetrics().toString() + isShowOrder);
        // Countdown handler bound to the main looper, whichever thread creates the screen.
        delayHandler = new Handler(Looper.getMainLooper());
        mOrderAdapter = new TableOrderAdapter(new ArrayList<>(0), true);
        rvOrderDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        // The enlarged-size mode must reach the adapter before it is attached so the first bind
        // already uses it.
        mOrderAdapter.needEnlargeSizeFlag = needEnlargeSizeFlag;
        rvOrderDetail.setAdapter(mOrderAdapter);
        cartPriceAdapter.setNeedEnlargeSizeFlag(needEnlargeSizeFlag);
        LogUtil.e("needEnlargeSizeFlagView", "needEnlargeSizeFlag = " + needEnlargeSizeFlag);
        cartPriceAdapter.setSecondScreen(true);
        // Two-column price grid. Its front_50px spacing is the same value updateCardPrice passes
        // to getRecyclerViewItemWidth, so measured item width and decoration agree.
        rvCartPrice.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvCartPrice.addItemDecoration(new GridSpaceItemDecoration(ResourcesUtils.getDimen(R.dimen.front_50px), 2, false));
        rvCartPrice.setAdapter(cartPriceAdapter);
        tip_select_recycle_view.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Adds front_18px of right spacing after every tip item except the last, so the horizontal
        // row ends without a trailing gap.
        tip_select_recycle_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
                    outRect.set(0, 0, getResources().getDimensionPixelSize(R.dimen.front_18px), 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        tip_select_recycle_view.setAdapter(tipSelectAdapter);
        // Clicks in the before-pay list go through the shared handler with isAfterPayFlow false.
        tipSelectAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onTipListItemClick(tipSelectAdapter, i, false));
    }

    /**
     * 小费列表单项点击的公共逻辑
     *
     * @param adapter        tipSelectAdapter 或 tipSelectAfterPayAdapter
     * @param position       点击的 item 位置
     * @param isAfterPayFlow 是否为后收小费流程，用于进入自定义时写入 afterPay 快照
     */
    private void onTipListItemClick(DisplayTipSelectAdapter adapter, int position, boolean isAfterPayFlow) {
        // Clicks are ignored while the main screen has disabled operation or when the adapter is
        // missing. For the custom row, the current choice is saved for cancel, only the custom row
        // is selected, and the keypad opens prefilled with its price before the amount is
        // reported. For a preset, the row is selected, the custom price is zeroed, the flow's page
        // is refreshed, the list is reported and Done is re-evaluated.
        if (displayCanOperation == false) return;
        if (adapter == null) return;
        List<TipSettingsBean> dataList = adapter.getData();
        TipSettingsBean item = dataList.get(position);
        if (item == null) return;

        boolean isCustom = item.isCustom();
        if (isCustom) {
            if (isAfterPayFlow) {
                // The snapshot must come before the selection loop, because it records the index
                // that is selected now and the loop overwrites it.
                captureTipAfterPaySnapshotBeforeEnterCustom();
            } else {
                captureTipBeforePaySnapshotBeforeEnterCustom();
            }

            // Only the custom row stays selected, so the keypad's total and the list agree while
            // the customer types.
            for (int j = 0; j < dataList.size(); j++) {
                TipSettingsBean tipSettingsBean = dataList.get(j);
                boolean isSelect = j == position;
                tipSettingsBean.setSelect(isSelect);
            }
            adapter.notifyDataSetChanged();

            // A null price is treated as 0, so the keypad opens with an empty entry.
            String tip = item.getTipPrice();
            tip = CommonUtil.checkNull(tip, "0");

            // Built only to feed the apply methods below and not posted; postCustomerTipEvent
            // builds the event that is actually sent.
            PayPresentationEvent customTipEvent = new PayPresentationEvent(PayPresentationScenes.TipCustomerSet, true);
            customTipEvent.setCustomerSetTipValue(tip);
            // The keypad works in integer cents: a tip of 2.50 becomes 250, and 0 becomes an empty
            // string so the keypad starts blank.
            customTipEvent.setKeyboardInput(dollarTipToKeyboardCents(tip));

            // The snapshot index just taken is passed as the hint, so the apply method keeps it
            // instead of capturing again.
            if (isAfterPayFlow) {
                customTipEvent.setPreviousSelectedPositionBeforeCustom(tipAfterPayPreviousPositionBeforeCustom);
                applyAfterPayCustomTipFromRemote(customTipEvent);
            } else {
                customTipEvent.setPreviousSelectedPositionBeforeCustom(tipBeforePayPreviousPositionBeforeCustom);
                applyBeforePayCustomTipFromRemote(customTipEvent);
            }
            // The custom amount is reported only after the keypad page has been opened locally.
            postCustomerTipEvent(tip);
        } else {
            // applyPresetTipSelection resets the custom row's price to 0, so a custom amount typed
            // earlier is dropped once a preset is chosen.
            applyPresetTipSelection(dataList, position);
            adapter.notifyDataSetChanged();
            if (isAfterPayFlow) {
                applyAfterPayTipListStateAfterLocalPreset(dataList);
            } else {
                // A null price keeps chooseTipCardAmount as it is, since only the selection
                // changed and the order amount did not.
                applyBeforePayTipListState(dataList, null);
            }
            postTipSelectEvent();
            updateChooseTipDoneButtonState();
        }
    }

    /**
     * Selects only the item at selectedPosition and zeroes the price of every custom row. With a
     * position outside the list nothing stays selected.
     */
    private static void applyPresetTipSelection(List<TipSettingsBean> dataList, int selectedPosition) {
        for (int i = 0; i < dataList.size(); i++) {
            TipSettingsBean tipSettingsBean = dataList.get(i);
            tipSettingsBean.setSelect(i == selectedPosition);
            if (tipSettingsBean.isCustom()) {
                tipSettingsBean.setTipPrice("0");
            }
        }
    }

    /**
     * Formula text view inside the after-pay container. It is looked up on first use and reset to
     * null whenever the flow leaves after-pay or the payment exits.
     */
    private TextView tvTipAmountFormulaAfterPay;

    /**
     * Writes "unit + order + unit + tip = unit + sum" into the formula view of the active flow,
     * e.g. order 20.00 with tip 3 gives 20.00 + 3.00 = 23.00, each amount passed through
     * formatWithScale2 and prefixed with the money unit. Both strings must parse as BigDecimal;
     * callers pass amounts from getSelectedTipAmount, which turns an empty price into 0.
     */
    private void updateChooseTipFormula(String tipAmount) {
        final TextView tvTotalFromScene;
        if (isInTipSelectAfterPayFlow) {
            if (tip_select_after_pay_container == null) return;
            if (tvTipAmountFormulaAfterPay == null) {
                tvTipAmountFormulaAfterPay = tip_select_after_pay_container.findViewById(R.id.tv_amount_formula);
            }
            tvTotalFromScene = tvTipAmountFormulaAfterPay;
        } else {
            tvTotalFromScene = tip_select_container_current_pay_price;
            if (tvTotalFromScene == null) return;
        }
        if (tvTotalFromScene == null) return;

        // 获取当前的 chooseTipCardAmount（注意：这里假设 chooseTipCardAmount 已经是不含小费的原始订单金额字符串）
        BigDecimal mainText = new BigDecimal(chooseTipCardAmount);
        // The sum is computed from the unformatted strings, so formatting affects only the
        // displayed text.
        BigDecimal payTip = new BigDecimal(tipAmount);
        BigDecimal sum = mainText.add(payTip);

        // The unit is taken from English resources, matching the other texts on this screen.
        String unit = ResourcesUtils.getStringWithLocal(R.string.money_unit, Locale.ENGLISH);
        String formula = unit +
                PriceStringFormat.formatWithScale2(chooseTipCardAmount) +
                " + " + unit + PriceStringFormat.formatWithScale2(tipAmount) + " = " +
                unit + PriceStringFormat.formatWithScale2(sum.toString());

        tvTotalFromScene.setText(formula);
    }

    /**
     * 自定义小费输入时，更新底部 Total（订单金额 + 小费）。
     */
    private void updateChooseTipCustomTotalDisplay(String tipAmountStr) {
        // Only runs while the keypad page is open. Null or empty input counts as 0, e.g. an order
        // of 20.00 with input 2.5 shows the total prefix, a dollar sign and the formatted 22.50.
        if (isInCustomTipInput == false) return;
        if (total_tip_text_view == null) return;

        String tipStr = CommonUtil.checkNull(tipAmountStr, "0");
        if (tipStr.isEmpty()) {
            tipStr = "0";
        }
        // A null order amount also counts as 0, so the total shows just the tip.
        BigDecimal sum = new BigDecimal(CommonUtil.checkNull(chooseTipCardAmount, "0"))
                .add(new BigDecimal(tipStr));
        String prefix = ResourcesUtils.getStringWithLocal(R.string.cardpay_payable_total, Locale.ENGLISH);
        String line = prefix + " $" + PriceStringFormat.formatWithScale2(sum.toString());
        total_tip_text_view.setText(line);
    }

    /**
     * 将小费金额（美元，可带两位小数）转为数字键盘使用的整数分字符串，为 0 时返回空串。
     */
    private static String dollarTipToKeyboardCents(String tipDollar) {
        // A null tip becomes 0. The amount is multiplied by 100, and fractions of a cent are cut
        // off by toBigInteger, e.g. 1.239 gives 123.9 and then 123.
        String s = CommonUtil.checkNull(tipDollar, "0");
        BigDecimal cents = new BigDecimal(s).multiply(new BigDecimal("100"));
        // compareTo rather than equals, so 0, 0.0 and 0.00 all count as zero whatever their scale.
        if (cents.compareTo(BigDecimal.ZERO) == 0) {
            return "";
        }
        return cents.toBigInteger().toString();
    }

    /**
     * Finds Done in the container of the active flow and enables it only for a valid selection as
     * judged by isTipSelectionValid. Returns the button, or null when the container, adapter or
     * button is missing, so callers can decide whether to attach a listener.
     */
    private Button updateChooseTipDoneButtonState() {
        View root = isInTipSelectAfterPayFlow ? tip_select_after_pay_container : tip_select_container;
        DisplayTipSelectAdapter adapter = isInTipSelectAfterPayFlow ? tipSelectAfterPayAdapter : tipSelectAdapter;
        if (root == null || adapter == null) {
            return null;
        }
        Button doneButton = root.findViewById(R.id.bt_done);
        if (doneButton == null) {
            return null;
        }
        doneButton.setEnabled(isTipSelectionValid(getSelectedTipBean(adapter.getData())));
        return doneButton;
    }

    /**
     * Called from showTipSelectView on every display. setOnClickListener replaces any earlier
     * listener, and the listener reads the flow flag at click time to pick the before-pay or
     * after-pay handler.
     */
    private void initChooseTipDoneButton() {
        Button doneButton = updateChooseTipDoneButtonState();
        if (doneButton == null) {
            return;
        }
        doneButton.setOnClickListener(v -> {
            if (isInTipSelectAfterPayFlow) {
                onTipSelectAfterPayDoneClicked();
            } else {
                onChooseTipDoneClicked();
            }
        });
    }

    /**
     * Before-pay Done: a valid selection posts ChooseTipDone with the whole list and the new pay
     * price, the order amount plus the selected row's price, e.g. 20.00 + 3 = 23.00. An invalid
     * one shows the please-choose toast instead.
     */
    private void onChooseTipDoneClicked() {
        if (tipSelectAdapter == null) {
            return;
        }
        TipSettingsBean selectTipBean = getSelectedTipBean(tipSelectAdapter.getData());
        if (!isTipSelectionValid(selectTipBean)) {
            showToastMock(ResourcesUtils.getStringWithLocal(R.string.please_choose_tip, Locale.ENGLISH));
            return;
        }

        PayPresentationEvent chooseTipDoneEvent = new PayPresentationEvent(PayPresentationScenes.ChooseTipDone, false);
        chooseTipDoneEvent.setTipList(tipSelectAdapter.getData());
        chooseTipDoneEvent.setCurrentPayPrice(new BigDecimal(chooseTipCardAmount).add(new BigDecimal(selectTipBean.getTipPrice())).toString());
        manager.postScenesEvent(chooseTipDoneEvent);
    }

    /**
     * Returns the first selected item, skipping null entries; null for a null list or when nothing
     * is selected.
     */
    private TipSettingsBean getSelectedTipBean(List<TipSettingsBean> tipList) {
        if (tipList == null) {
            return null;
        }
        for (TipSettingsBean item : tipList) {
            if (item != null && item.isSelect()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Reads from the adapter of the active flow, so the after-pay adapter must already exist
     * whenever isInTipSelectAfterPayFlow is true.
     */
    private String getSelectedTipAmount() {
        return getSelectedTipAmount(isInTipSelectAfterPayFlow ? tipSelectAfterPayAdapter.getData() : tipSelectAdapter.getData());
    }

    /**
     * Maps the selection to a tip amount string: no selection, a No Tip row or an empty price all
     * give 0, otherwise the row's price as stored.
     */
    private String getSelectedTipAmount(List<TipSettingsBean> tipList) {
        TipSettingsBean selected = getSelectedTipBean(tipList);
        if (selected == null) {
            return "0";
        }
        if (selected.isNoTip()) {
            return "0";
        }
        String selectedTip = selected.getTipPrice();
        return selectedTip.isEmpty() ? "0" : selectedTip;
    }

    /**
     * Presets are always valid. A custom row needs a non-empty price, so a custom row left at 0
     * still counts as valid.
     */
    private boolean isTipSelectionValid(TipSettingsBean tipSettingsBean) {
        if (tipSettingsBean == null) {
            return false;
        }
        if (tipSettingsBean.isCustom() == false) {
            return true;
        }
        return tipSettingsBean.getTipPrice().isEmpty() == false;
    }

    /**
     * Attaches the login and sign-up observers, then queries points and coupons when rewards are
     * shown; the view models call back into the panels below.
     */
    @Override
    protected void onStart(){
        super.onStart();
        memberViewModel.observes(new MemberLoginViewModel.OnMemberLoginObserverListener() {
            @Override
            public Observer<MemberOwnerState> getObserveOwner() {
                // Redraws the login panel on an owner change, or on every emission after
                // showLoginUi. In OwnerHost the keypad, input text and delete button are disabled;
                // any other state enables them again.
                return state -> {
                    if (keywordType != state || isInitKeywordType) {
                        ImageDisplayExtKt.showLogin(mImageDisplay, true, false);
                        member_login_keyboard.setEnable(state != MemberOwnerState.OwnerHost);
                        member_login_input_text.setEnabled(state != MemberOwnerState.OwnerHost);
                        member_login_input_delete.setEnabled(state != MemberOwnerState.OwnerHost);
                    }
                    keywordType = state;
                };
            }

            @Override
            public Observer<String> getObserveAccount() {
                return new Observer<String>() {
                    @Override
                    public void onChanged(String account) {
                        // Each account change stores the raw digits, shows them formatted, may
                        // start a login once 10 digits are present, and hides the delete button
                        // while the input is empty.
                        inputPhoneNumber = account != null ? account : "";
                        member_login_input_text.setText(CommonUtil.formatNewPhoneNum(inputPhoneNumber));
                        checkUserInputNPhone(inputPhoneNumber);
                        member_login_input_delete.setVisibility(TextUtils.isEmpty(inputPhoneNumber) ? View.GONE : View.VISIBLE);
                    }
                };
            }

            @Override
            public Observer<MerchantMemberBean> getObserveLogined() {
                // A null member leaves the panels as they are.
                return memberInfo -> {
                    if (memberInfo != null) {
                        showMemberSuccess(memberInfo);
                    }
                };
            }

            @Override
            public Observer<String> getObserveNofound() {
                // Only a non-empty number opens the not-found panel.
                return inputMobile -> {
                    if (!TextUtils.isEmpty(inputMobile)) {
                        showMemberNofound(inputMobile);
                    }
                };
            }

        });

        // The sign-up model is cleared before its observers are attached.
        becomeMemberViewModel.reset();
        becomeMemberViewModel.observes(new MemberBecomeViewModel.OnMemberBecomeObserverListener() {
            @Override
            public Observer<Boolean> getObserveIsBindCard() {
                return new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isBind) {

                    }
                };
            }

            @Override
            public Observer<String> getObserveBankCard() {
                return new Observer<String>() {
                    @Override
                    public void onChanged(String bankCard) {
                        boolean isEmpty = TextUtils.isEmpty(bankCard);
                    }
                };
            }

            @Override
            public Observer<String> getObserveAccount() {
                return new Observer<String>() {
                    @Override
                    public void onChanged(String account) {
                        // Confirm is enabled only for a number RegexUtil.telephone accepts. Empty
                        // input hides delete, deactivates the input wrapper and shows the prompt
                        // hint; otherwise the hint is cleared. The keypad value is set to the
                        // account so keypad and text stay in step.
                        boolean legalAccount = RegexUtil.telephone(account);
                        String phoneString = CommonUtil.formatNewPhoneNum(account);
                        if (TextUtils.isEmpty(account)) {
                            member_become_input_delete.setVisibility(View.GONE);
                            member_become_input_wrap.setActivated(false);
                            member_become_input_text.setHint(ResourcesUtilsExtKt.getEnglishString(R.string.become_member_please_input_phone));
                        } else {
                            member_become_input_delete.setVisibility(View.VISIBLE);
                            member_become_input_wrap.setActivated(true);
                            member_become_input_text.setHint("");
                        }
                        member_become_input_text.setText(phoneString);
                        member_become_card_phone.setText(phoneString);
                        member_become_keyboard.setValue(account);
                        member_become_action_confirm.setEnabled(legalAccount);

                    }
                };
            }

            @Override
            public Observer<PointsSettingBean> getObservePointsSetting() {
                return new Observer<PointsSettingBean>() {
                    @Override
                    public void onChanged(PointsSettingBean s) {
                        updatePointsSetting(s);
                    }
                };
            }

            @Override
            public Observer<List<NewMemberCoupon>> getObserveNewMemberCoupons() {
                return new Observer<List<NewMemberCoupon>>() {
                    @Override
                    public void onChanged(List<NewMemberCoupon> s) {
                        updateNewMemberCoupon(s);
                    }
                };
            }
        });

        // Points and coupon queries run only when rewards are shown; their results arrive through
        // the two observers above.
        if (isShowBewardsRights) {
            becomeMemberViewModel.queryPointsSetting();
            becomeMemberViewModel.queryNewMemberCoupon();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Deselects every item of the active flow's list without notifying the adapter; the caller
     * refreshes it.
     */
    private void clearTipDataSelectStatus() {
        List<TipSettingsBean> dataList = isInTipSelectAfterPayFlow ? tipSelectAfterPayAdapter.getData() : tipSelectAdapter.getData();
        for (TipSettingsBean i : dataList) {
            i.setSelect(false);
        }
    }

    /**
     * Reports the current list and pay price for the active flow: ChooseTip before payment,
     * SelectTipAfterPay after it. In only-sub-selection mode the before-pay flow posts nothing,
     * while the after-pay flow always posts.
     */
    private void postTipSelectEvent() {
        if (!isInTipSelectAfterPayFlow && PosDataConfig.INSTANCE.isOnlySubTipSelectionMode()) {
            return;
        }
        List<TipSettingsBean> dataList;
        PayPresentationEvent event;
        if (isInTipSelectAfterPayFlow) {
            dataList = tipSelectAfterPayAdapter.getData();
            event = new PayPresentationEvent(PayPresentationScenes.SelectTipAfterPay, false);
        } else {
            dataList = tipSelectAdapter.getData();
            event = new PayPresentationEvent(PayPresentationScenes.ChooseTip, false);
        }
        // The same list object is sent, so the receiver sees the selection flags set above.
        event.setTipList(dataList);
        fillTipEventCurrentPayPrice(event);
        manager.postScenesEvent(event);
    }

    /**
     * 事件中带上当前应付金额（订单金额 + 已选小费）
     */
    private void fillTipEventCurrentPayPrice(PayPresentationEvent event) {
        // Pay price is the order amount plus the selected tip, e.g. 20.00 + 3 = 23.00, sent with
        // toPlainString. A parse failure is swallowed, leaving the price unset while the event is
        // still posted.
        try {
            String selectedTip = getSelectedTipAmount();
            BigDecimal current = new BigDecimal(CommonUtil.checkNull(chooseTipCardAmount, "0"))
                    .add(new BigDecimal(CommonUtil.checkNull(selectedTip, "0")));
            event.setCurrentPayPrice(current.toPlainString());
        } catch (Exception ignored) {
        }
    }

    /**
     * 按自定义小费金额计算当前应付金额。
     */
    private void fillTipEventCurrentPayPriceForCustomAmount(PayPresentationEvent event, String tipDollarAmount) {
        // Same sum, but with the typed custom amount instead of the selected row, e.g. 20.00 + 2.5
        // = 22.50.
        try {
            BigDecimal current = new BigDecimal(CommonUtil.checkNull(chooseTipCardAmount, "0"))
                    .add(new BigDecimal(CommonUtil.checkNull(tipDollarAmount, "0")));
            event.setCurrentPayPrice(current.toPlainString());
        } catch (Exception ignored) {
        }
    }

    private void postCustomerTipEvent(String tip) {
        // Before payment in only-sub-selection mode the custom amount is not reported either,
        // matching postTipSelectEvent.
        if (!isInTipSelectAfterPayFlow && PosDataConfig.INSTANCE.isOnlySubTipSelectionMode()) {
            return;
        }
        PayPresentationEvent customTipEvent = new PayPresentationEvent(PayPresentationScenes.TipCustomerSet, false);
        customTipEvent.setCustomerSetTipValue(tip);
        // Carries the raw keypad content alongside the amount, together with the snapshot index of
        // the active flow.
        customTipEvent.setKeyboardInput(keyboard_view.getContent());
        if (isInTipSelectAfterPayFlow) {
            customTipEvent.setPreviousSelectedPositionBeforeCustom(tipAfterPayPreviousPositionBeforeCustom);
        } else {
            customTipEvent.setPreviousSelectedPositionBeforeCustom(tipBeforePayPreviousPositionBeforeCustom);
        }
        fillTipEventCurrentPayPriceForCustomAmount(customTipEvent, tip);
        manager.postScenesEvent(customTipEvent);
    }

    /**
     * 后收小费流程进入自定义前，缓存已选位置和自定义金额（取消时还原）。
     */
    private void captureTipAfterPaySnapshotBeforeEnterCustom() {
        // Records the index of the first selected row, or -1 when none is selected, and the custom
        // row's price, or 0 when there is no custom row. Both are restored by
        // cancelChooseTipCustomInput.
        tipAfterPayPreviousPositionBeforeCustom = -1;
        if (tipSelectAfterPayAdapter == null) return;
        List<TipSettingsBean> list = tipSelectAfterPayAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            TipSettingsBean tipSettingsBean = list.get(i);
            if (tipSettingsBean != null && tipSettingsBean.isSelect()) {
                tipAfterPayPreviousPositionBeforeCustom = i;
                break;
            }
        }
        TipSettingsBean custom = getChooseTipCustomBean();
        tipAfterPayCustomPriceBeforeEdit = custom != null ? CommonUtil.checkNull(custom.getTipPrice(), "0") : "0";
    }

    private void clearTipAfterPayCustomSnapshot() {
        // Resets to the empty snapshot; restoring from it selects nothing and sets the custom
        // price to 0.
        tipAfterPayPreviousPositionBeforeCustom = -1;
        tipAfterPayCustomPriceBeforeEdit = null;
    }

    /**
     * 先收小费流程进入自定义前，缓存已选位置和自定义金额（取消时还原）。
     */
    private void captureTipBeforePaySnapshotBeforeEnterCustom() {
        // Same capture for the before-pay list. An earlier snapshot is always reset to -1 first,
        // so a missing adapter leaves no stale index.
        tipBeforePayPreviousPositionBeforeCustom = -1;
        if (tipSelectAdapter == null) {
            return;
        }
        List<TipSettingsBean> list = tipSelectAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            TipSettingsBean tipSettingsBean = list.get(i);
            if (tipSettingsBean != null && tipSettingsBean.isSelect()) {
                tipBeforePayPreviousPositionBeforeCustom = i;
                break;
            }
        }
        TipSettingsBean custom = getChooseTipCustomBean();
        tipBeforePayCustomPriceBeforeEdit = custom != null ? CommonUtil.checkNull(custom.getTipPrice(), "0") : "0";
    }

    private void clearTipBeforePayCustomSnapshot() {
        // Clears the before-pay snapshot; called when the keypad is confirmed or cancelled, and
        // when a flow starts or exits.
        tipBeforePayPreviousPositionBeforeCustom = -1;
        tipBeforePayCustomPriceBeforeEdit = null;
    }

    /**
     * 新列表时 setNewData，列表引用未变时只 notifyDataSetChanged。
     */
    private void bindBeforePayTipSelectAdapterIfChanged(List<TipSettingsBean> tipList) {
        // Comparing by reference avoids replacing the adapter data when the event carries the list
        // object it already shows; a different list replaces the data, and null empties it.
        if (tipSelectAdapter == null) return;
        if (tipList == null) {
            tipSelectAdapter.setNewData(null);
            return;
        }
        if (tipSelectAdapter.getData() == tipList) {
            tipSelectAdapter.notifyDataSetChanged();
        } else {
            tipSelectAdapter.setNewData(tipList);
        }
    }

    /**
     * 切回先收小费选择页，并刷新金额公式。
     */
    private void applyBeforePayTipListState(List<TipSettingsBean> tipList, String currentPayPriceFromEvent) {
        // A null list changes nothing. The flow flag and cached after-pay formula view are reset
        // first, because showTipSelectView, the Done button and updateChooseTipFormula all pick
        // their views from the flag. With a price, the order amount is derived again, e.g. 23.00
        // with 3 selected gives 20.00; without one it is kept. Keypad input and snapshots are
        // discarded.
        if (tipList == null) return;
        isInTipSelectAfterPayFlow = false;
        tvTipAmountFormulaAfterPay = null;
        bindBeforePayTipSelectAdapterIfChanged(tipList);
        String selectedTip = getSelectedTipAmount(tipList);
        if (currentPayPriceFromEvent != null && !currentPayPriceFromEvent.isEmpty()) {
            chooseTipCardAmount = new BigDecimal(currentPayPriceFromEvent).subtract(new BigDecimal(selectedTip)).toString();
        }
        showTipSelectView();
        isInCustomTipInput = false;
        clearTipBeforePayCustomSnapshot();
        if (null != keyboard_view) {
            keyboard_view.clearInputCache();
        }
        if (tv_num_input != null) {
            tv_num_input.setText("");
        }
        updateChooseTipFormula(selectedTip);
    }

    /**
     * 根据事件进入后收小费选择页。
     */
    private void applyAfterPayTipListStateFromEvent(PayPresentationEvent tipPayCustomerEvent) {
        // isFirst is true only when arriving from the other flow, and only then is the signature
        // cleared, so repeated SelectTipAfterPay events keep what the customer has drawn. The
        // signature flag is read before the page is shown because the adapter mode and layout
        // depend on it.
        boolean isFirst = !isInTipSelectAfterPayFlow;
        isInTipSelectAfterPayFlow = true;
        needSignatureForTipAfterPay = tipPayCustomerEvent.getNeedSignatureForTipAfterPay();
        List<TipSettingsBean> tipList = tipPayCustomerEvent.getTipList();
        showTipSelectAfterPayView(isFirst);
        isInCustomTipInput = false;
        clearTipAfterPayCustomSnapshot();
        clearTipBeforePayCustomSnapshot();
        // Data is set after the page is shown because the after-pay adapter is created inside
        // showTipSelectAfterPayView on first use.
        if (tipSelectAfterPayAdapter != null && tipList != null) {
            tipSelectAfterPayAdapter.setNewData(tipList);
        }
        String curEv = tipPayCustomerEvent.getCurrentPayPrice();
        String selectedTip = getSelectedTipAmount(tipList);
        // Same derivation as before payment: e.g. a pay price of 25.00 with 5 selected stores
        // 20.00 as the order amount.
        if (curEv != null && !curEv.isEmpty()) {
            chooseTipCardAmount = new BigDecimal(curEv).subtract(new BigDecimal(selectedTip)).toString();
        }
        updateChooseTipFormula(selectedTip);
        // Done gets its listener only if it has none yet; the clear-signature button and signature
        // callback are bound again on every call.
        Button doneButton = updateChooseTipDoneButtonState();
        if (doneButton != null && !doneButton.hasOnClickListeners()) {
            initTipSelectAfterPayDoneButton();
        }
        initTipSelectAfterPayClearButton();
    }

    /**
     * 后收小费流程中本地选中预设项后，刷新后收小费页面。
     */
    private void applyAfterPayTipListStateAfterLocalPreset(List<TipSettingsBean> tipList) {
        // Same refresh as the event path, but keeps the signature and the order amount, since only
        // the local selection changed.
        showTipSelectAfterPayView(false);
        isInCustomTipInput = false;
        clearTipAfterPayCustomSnapshot();
        clearTipBeforePayCustomSnapshot();
        if (tipSelectAfterPayAdapter != null) {
            if (tipSelectAfterPayAdapter.getData() == tipList) {
                tipSelectAfterPayAdapter.notifyDataSetChanged();
            } else {
                tipSelectAfterPayAdapter.setNewData(tipList);
            }
        }
        updateChooseTipFormula(getSelectedTipAmount(tipList));
        Button doneButton = updateChooseTipDoneButtonState();
        if (doneButton != null && !doneButton.hasOnClickListeners()) {
            initTipSelectAfterPayDoneButton();
        }
        initTipSelectAfterPayClearButton();
    }

    /**
     * 进入自定义小费输入页，并同步自定义金额与 Total。
     */
    private void applyCommonCustomTipFromRemote(PayPresentationEvent customTipEvent) {
        // The flag is set first, because enterCustomerTipSetting and
        // updateChooseTipCustomTotalDisplay leave the total untouched while it is false. A null
        // tip value keeps the custom row's price but still opens the keypad showing 0.
        isInCustomTipInput = true;
        String eTip = customTipEvent.getCustomerSetTipValue();
        if (eTip != null) {
            TipSettingsBean customTipBean = getChooseTipCustomBean();
            if (customTipBean != null) {
                customTipBean.setTipPrice(eTip);
            }
        }
        enterCustomerTipSetting();
        String aTip = CommonUtil.checkNull(eTip, "0");
        updateCustomerSetTip(aTip, customTipEvent.getKeyboardInput());
        updateChooseTipCustomTotalDisplay(aTip);
    }

    /**
     * A non-negative hint from the event wins. Otherwise a snapshot is taken only while the keypad
     * page is still hidden, so repeated TipCustomerSet events during typing do not overwrite the
     * pre-custom selection with the custom row.
     */
    private void applyBeforePayCustomTipFromRemote(PayPresentationEvent customTipEvent) {
        int hint = customTipEvent.getPreviousSelectedPositionBeforeCustom();
        if (hint >= 0) {
            tipBeforePayPreviousPositionBeforeCustom = hint;
        } else if (tip_customer_container != null
                && tip_customer_container.getVisibility() != View.VISIBLE) {
            // 事件未带已选位置且自定义页未显示时，补一次快照
            captureTipBeforePaySnapshotBeforeEnterCustom();
        }
        applyCommonCustomTipFromRemote(customTipEvent);
    }

    /**
     * Same rule as applyBeforePayCustomTipFromRemote, for the after-pay snapshot.
     */
    private void applyAfterPayCustomTipFromRemote(PayPresentationEvent customTipEvent) {
        int hint = customTipEvent.getPreviousSelectedPositionBeforeCustom();
        if (hint >= 0) {
            tipAfterPayPreviousPositionBeforeCustom = hint;
        } else if (tip_customer_container != null
                && tip_customer_container.getVisibility() != View.VISIBLE) {
            // 事件未带已选位置且自定义页未显示时，补一次快照
            captureTipAfterPaySnapshotBeforeEnterCustom();
        }
        applyCommonCustomTipFromRemote(customTipEvent);
    }

    /**
     * Puts the custom price back, null becoming 0, deselects every row, then reselects
     * prevPosition if it lies inside the list. E.g. prevPosition 2 in a four-row list reselects
     * the third row, while -1 leaves nothing selected, which disables Done.
     */
    private void restoreTipListAfterCancelCustom(DisplayTipSelectAdapter adapter, String priceBeforeSelectedId, int prevPosition) {
        if (adapter == null) return;
        TipSettingsBean customTipBean = getChooseTipCustomBean();
        if (customTipBean != null) {
            customTipBean.setTipPrice(CommonUtil.checkNull(priceBeforeSelectedId, "0"));
        }
        List<TipSettingsBean> list = adapter.getData();
        for (TipSettingsBean tipSettingsBean : list) {
            if (tipSettingsBean != null) {
                tipSettingsBean.setSelect(false);
            }
        }
        if (prevPosition >= 0 && prevPosition < list.size()) {
            TipSettingsBean tipSettingsBean = list.get(prevPosition);
            if (tipSettingsBean != null) {
                tipSettingsBean.setSelect(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Wires the keypad page, the payment signature confirm and the total line; called once from
     * onCreate after initView has found these views.
     */
    private void initAction() {
        tip_customer_back.setOnClickListener(this::onClicked);
        // Each keypress shows the keypad's string as the amount, reports it as the custom tip and
        // refreshes the total line.
        keyboard_view.setInputPriceCallBack((str) -> {
            updateNum(str);
            // 自定义小费键盘输入时上报 TipCustomerSet
            postCustomerTipEvent(str);
            updateChooseTipCustomTotalDisplay(str);
            return null;
        });
        signature_view_container_confirm.setOnClickListener(this::onClicked);
        // The payment signature pad posts WaitingSigning whenever its block is called with true.
        signatureView.setSignatureBlock(it -> {
            if (it) {
                PayPresentationEvent signatureCompleteEvent = new PayPresentationEvent(PayPresentationScenes.WaitingSigning, false);
                manager.postScenesEvent(signatureCompleteEvent);
            }
            return null;
        });
        // The total line also acts as the keypad's confirm button; see onClicked.
        total_tip_text_view.setOnClickListener(this::onClicked);
    }

    private void updateNum(String str) {
        tv_num_input.setText(str);
    }

    /**
     * Opens the keypad page on top of the dialog and shows the current total.
     * hideDialogContainerSubView clears FLAG_NOT_FOCUSABLE, so the flag is set again afterwards to
     * keep this window from taking input focus.
     */
    private void enterCustomerTipSetting() {
        showCardPaymentView();
        hideDialogContainerSubView();
        tip_customer_container.setVisibility(View.VISIBLE);
        updateChooseTipCustomTotalDisplay(getSelectedTipAmount());
        Log.i("lnn", "set FLAG_NOT_FOCUSABLE2");
        // The flag is ORed into the existing window attributes and written back, keeping every
        // other attribute as it was.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getWindow().setAttributes(attributes);
    }

    /**
     * The signature container, the clear button and the adapter's signature mode all follow
     * needSignatureForTipAfterPay, and TipAfterPayUiProfile then resizes the layout for that mode.
     * The clear button state is refreshed only when a signature is required.
     */
    private void updateTipSelectAfterPaySignatureVisibility() {
        if (tip_select_after_pay_container == null) return;

        // 按是否需要签名显示签名容器
        View signContainer = tip_select_after_pay_container.findViewById(R.id.signature_container);
        if (signContainer != null) {
            signContainer.setVisibility(needSignatureForTipAfterPay ? View.VISIBLE : View.GONE);
        }
        if (tipSelectAfterPayAdapter != null) {
            tipSelectAfterPayAdapter.setAfterPaySignatureVisible(needSignatureForTipAfterPay);
        }

        View sigArea = tip_select_after_pay_container.findViewById(R.id.bt_clear_signature);
        if (sigArea != null) {
            sigArea.setVisibility(needSignatureForTipAfterPay ? View.VISIBLE : View.GONE);
            if (needSignatureForTipAfterPay) {
                updateTipSelectAfterPayClearSignatureButtonState();
            }
        }

        // 按是否需要签名重新设置布局尺寸
        TipAfterPayUiProfile.INSTANCE.applyTipAfterPayLayoutDimens(
                tip_select_after_pay_container.getContext(),
                tip_select_after_pay_container,
                needSignatureForTipAfterPay,
                true
        );
    }

    /**
     * Binds Done in the after-pay container; does nothing when the container or button is missing.
     */
    private void initTipSelectAfterPayDoneButton() {
        if (tip_select_after_pay_container == null) return;
        Button btnDone = tip_select_after_pay_container.findViewById(R.id.bt_done);
        if (btnDone == null) return;
        btnDone.setOnClickListener(v -> onTipSelectAfterPayDoneClicked());
    }

    /**
     * Clear wipes the after-pay signature and updates its own enabled state; the signature block
     * re-checks the clear button whenever SignatureView calls it.
     */
    private void initTipSelectAfterPayClearButton() {
        if (tip_select_after_pay_container == null) return;
        Button clearBtn = tip_select_after_pay_container.findViewById(R.id.bt_clear_signature);
        SignatureView sig = tip_select_after_pay_container.findViewById(R.id.signature_view);
        if (clearBtn == null || sig == null) return;
        clearBtn.setOnClickListener(v -> {
            sig.clear();
            updateTipSelectAfterPayClearSignatureButtonState();
        });
        sig.setSignatureBlock(hasContent -> {
            updateTipSelectAfterPayClearSignatureButtonState();
            return Unit.INSTANCE;
        });
    }

    /**
     * Clear is enabled only while something is drawn, and the state is updated only when a
     * signature is required.
     */
    private void updateTipSelectAfterPayClearSignatureButtonState() {
        if (tip_select_after_pay_container == null || !needSignatureForTipAfterPay) return;
        Button clearBtn = tip_select_after_pay_container.findViewById(R.id.bt_clear_signature);
        SignatureView sig = tip_select_after_pay_container.findViewById(R.id.signature_view);
        if (clearBtn == null || sig == null) return;
        clearBtn.setEnabled(!sig.isSignatureEmpty());
    }

    /**
     * Validates the selection like Done before payment and shows the same toast when invalid. The
     * signature bitmap is attached only when a signature is required and something is drawn;
     * otherwise null is sent and the event is still posted.
     */
    private void onTipSelectAfterPayDoneClicked() {
        if (tipSelectAfterPayAdapter == null) return;
        if (displayCanOperation == false) return;

        List<TipSettingsBean> list = tipSelectAfterPayAdapter.getData();
        TipSettingsBean selected = getSelectedTipBean(list);
        if (!isTipSelectionValid(selected)) {
            showToastMock(ResourcesUtils.getStringWithLocal(R.string.please_choose_tip, Locale.ENGLISH));
            return;
        }

        Bitmap signBitmap = null;
        if (needSignatureForTipAfterPay && tip_select_after_pay_container != null) {
            SignatureView sig = tip_select_after_pay_container.findViewById(R.id.signature_view);
            if (sig != null && !sig.isSignatureEmpty()) {
                signBitmap = sig.getSignatureBitmap();
            }
        }

        PayPresentationEvent event = new PayPresentationEvent(PayPresentationScenes.TipSelectAfterPayDone, false);
        event.setTipList(tipSelectAfterPayAdapter.getData());
        event.setSignNameBitmap(signBitmap);
        manager.postScenesEvent(event);
    }

    /**
     * Shows the paying panel and hides member panels. Only deviceType 2 starts the swipe countdown
     * in tv_pay_subscrip.
     */
    public void showPayingView(int deviceType, int deviceReadySecond) {
        showCardPaymentView();
        hideDialogContainerSubView();
        pay_container.setVisibility(View.VISIBLE);
        hideMember();
        if (deviceType == 2) {
            swipeCardCountdown(deviceReadySecond, ResourcesUtils.getStringWithLocal(R.string.clover_swipe_card_countdown_format, Locale.ENGLISH),
                    tv_pay_subscrip, () -> {

                    });
        }
    }

    /**
     * Shows the device waiting panel with a countdown in tv_wait_clover_subscrip for any device
     * type.
     */
    public void showWaitClover(int deviceType, int deviceReadySecond) {
        showCardPaymentView();
        hideDialogContainerSubView();
        wait_clover_container.setVisibility(View.VISIBLE);
        swipeCardCountdown(deviceReadySecond, ResourcesUtils.getStringWithLocal(R.string.clover_ready_togo_after_swipe_card_format, Locale.ENGLISH),
                tv_wait_clover_subscrip, () -> {

                });
    }

    /**
     * Stops any running countdown, then shows an emptied signature pad inside the dialog.
     */
    public void showSignaturePop() {
        stopDelayHandler();
        hideDialogContainerSubView();
        signatureContainer.setVisibility(View.VISIBLE);
        signatureView.setVisibility(View.VISIBLE);
        signatureView.clear();
        showCardPaymentView();
    }

    /**
     * Hides every panel in the dialog, dismisses the receipt popup and clears its toast block, and
     * removes FLAG_NOT_FOCUSABLE. The dialog show methods call this first so that one panel is
     * visible at a time, and the tip screens add the flag back afterwards.
     */
    protected void hideDialogContainerSubView() {
        signatureContainer.setVisibility(View.GONE);
        signatureView.setVisibility(View.GONE);
        tip_select_container.setVisibility(View.GONE);
        tip_select_after_pay_container.setVisibility(View.GONE);
        tip_customer_container.setVisibility(View.GONE);
        wait_clover_container.setVisibility(View.GONE);
        member_container.setVisibility(View.GONE);
        pay_success_container.setVisibility(View.GONE);
        pay_failure_container.setVisibility(View.GONE);
        pay_container.setVisibility(View.GONE);
        if (null != subSelectTicketsPop && subSelectTicketsPop.isShowing()) {
            subSelectTicketsPop.dismiss();
            subSelectTicketsPop.setShowToastBlock(null);
        }
        // After this the window can take focus again until a tip screen sets the flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        Log.i("lnn", "FLAG_NOT_FOCUSABLE");
    }

    /**
     * Stops the countdown before showing success so a pending tick cannot write into a hidden text
     * view.
     */
    public void showPaySuccessView() {
        stopDelayHandler();
        showCardPaymentView();
        hideDialogContainerSubView();
        pay_success_container.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the countdown and shows the failure panel with the given message.
     */
    public void showPayFailureView(String showMsg) {
        stopDelayHandler();
        showCardPaymentView();
        hideDialogContainerSubView();
        pay_failure_container.setVisibility(View.VISIBLE);
        TextView tv_msg = findViewById(R.id.tv_msg);
        // A null message falls back to a fixed English text.
        if (showMsg != null) {
            tv_msg.setText(showMsg);
        } else {
            tv_msg.setText("Payment Failed This Time");
        }
    }

    /**
     * Opens the dialog layer and hides the order list and member panel behind it.
     */
    public void showCardPaymentView() {
        dialog_container.setVisibility(View.VISIBLE);//控制支付dialog父容器
        llOrder.setVisibility(View.GONE);
        member_container.setVisibility(View.GONE);
    }

    /**
     * Closes the dialog. The order list and member login return only when there are order lines
     * and the main order is not fully paid; the VIP and sign-up dialogs are hidden whenever order
     * lines exist. With no order lines nothing else changes.
     */
    public void hideCardPaymentView() {
        dialog_container.setVisibility(View.GONE);
        if (!mOrderAdapter.getData().isEmpty()) {
            if (mOrderAdapter.mainOrder != null && mOrderAdapter.mainOrder.paymentStatus != OrderPaymentStatusEnum.FULL_PAID.getStatus()) {
                llOrder.setVisibility(View.VISIBLE);
                member_container.setVisibility(View.VISIBLE);
                ImageDisplayExtKt.showLogin(mImageDisplay, true, true);
            }
            ImageDisplayExtKt.hidePayIsVipDialog(mImageDisplay);
            ImageDisplayExtKt.hideMemberBecome(mImageDisplay);
        }
    }

    /**
     * @param isCleanGoodsList 是否需要清理订单列表
     */
    public void hideOrderView(boolean isCleanGoodsList) {
        // Switches the carousel back to the idle list, optionally empties the order lines,
        // refreshes the list, then hides the order panel if it is shown.
        switchImages(false);
        if (mOrderAdapter != null) {
            if (isCleanGoodsList) {
                mOrderAdapter.getData().clear();
            }
            mOrderAdapter.notifyDataSetChanged();//刷新列表
        }
        if (llOrder != null) {
            if (llOrder.getVisibility() == View.GONE) {
                return;
            }
            llOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while the payment dialog is open. Otherwise it switches the carousel to the
     * order list and shows the order panel when it has lines.
     */
    public void showOrderView() {
        if (dialog_container.getVisibility() == View.VISIBLE) {
            return;
        }
        switchImages(true);
        if (mOrderAdapter.getData().size() > 0 && llOrder.getVisibility() == View.GONE) {
            llOrder.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Carousel mode; true makes updateImages read the order-time remote list.
     */
    boolean mOrderState = false;

    /**
     * Reloads images only on an actual mode change, so repeated calls keep the carousel running at
     * its current position.
     */
    void switchImages(boolean state) {
        if (mOrderState == state) {
            return;
        }
        mOrderState = state;
        updateImages();
    }

    /**
     * Hides the member panel and every sub-panel, and also returns the carousel to idle mode.
     */
    public void hideMember() {
        member_container.setVisibility(View.GONE);
        member_login_container.setVisibility(View.GONE);
        member_notfound_container.setVisibility(View.GONE);
        member_success_container.setVisibility(View.GONE);
        member_info_container.setVisibility(View.GONE);
        member_become_container.setVisibility(View.GONE);
        switchImages(false);
    }

    /**
     * Hides the panels and clears member state held by SpiritIslandViewModelManager, MemberConfig
     * and ImageDisplayConfig, then hides the privacy protocol.
     */
    public void cleanMember() {
        hideMember();
        SpiritIslandViewModelManager.cleanConfig();
        MemberConfig.INSTANCE.setMemberExt();
        ImageDisplayConfig.cleanConfig();
        ImageDisplayExtKt.hidePrivacyProtocol(mImageDisplay);
    }

    /**
     * Resets to guest and shows only the login sub-panel with the stored number. The delete
     * listener and the keypad listener are replaced on each call.
     */
    public void showMemberLogin() {
        member_login_input_text.setEnabled(true);
        member_login_input_delete.setEnabled(true);
        keywordType = MemberOwnerState.OwnerGuest;
        member_container.setVisibility(View.VISIBLE);
        member_login_container.setVisibility(View.VISIBLE);
        member_notfound_container.setVisibility(View.GONE);
        member_success_container.setVisibility(View.GONE);
        member_info_container.setVisibility(View.GONE);
        member_become_container.setVisibility(View.GONE);
        member_login_input_text.setText(CommonUtil.formatNewPhoneNum(inputPhoneNumber));
        // Delete empties the number and pushes the empty value to ImageDisplayConfig and the view
        // model.
        member_login_input_delete.setOnClickListener(view -> {
            inputPhoneNumber = "";
            ImageDisplayConfig.userInput("");
            memberViewModel.changeAccount(inputPhoneNumber);
        });
        member_login_keyboard.showDot(false);
        member_login_keyboard.setEnable(true);
        // Key -2 removes the last digit, -1 is ignored, and any other key is appended while fewer
        // than 10 digits are stored; e.g. 9 digits plus 7 gives 10, and further digits are
        // dropped. Every key then pushes the number to ImageDisplayConfig and the view model,
        // whose account observer runs the login check.
        member_login_keyboard.setBackListener(key -> {
            switch (key) {
                case "-2":
                    String codeString;
                    if (!TextUtils.isEmpty(inputPhoneNumber)) {
                        codeString = inputPhoneNumber.substring(0, inputPhoneNumber.length() - 1);
                        inputPhoneNumber = codeString;
                    }
                    break;
                case "-1":
                    break;
                default:
                    if (inputPhoneNumber.length() < 10) {
                        inputPhoneNumber = inputPhoneNumber + key;
                    }
                    break;
            }
            ImageDisplayConfig.userInput(inputPhoneNumber);
            memberViewModel.changeAccount(inputPhoneNumber);
            return null;
        });
        switchImages(true);
        // Read again here so a changed preference applies the next time login shows.
        isShowBewardsRights = (boolean) SharedPreferencesUtil.get(getContext(), "PRESENTATION_SHOW_BEWARDS_RIGHTS", true);
        if (isShowBewardsRights) {
            containerLoyaltyRewards.setVisibility(View.VISIBLE);
            // The happy hour line is shown when at least one entry comes back.
            List<HappyHourSettingEntity> availableHappyHours = GlobalDataManger.getShopInfoManger().getHappyHourAvailableList(5);
            isShowHappyHour = availableHappyHours != null && availableHappyHours.isEmpty() == false;
            if (isShowHappyHour) {
                tvHappyHour.setVisibility(View.VISIBLE);
            } else {
                tvHappyHour.setVisibility(View.GONE);
            }
            becomeMemberViewModel.queryPointsSetting();
            becomeMemberViewModel.queryNewMemberCoupon();
        } else {
            containerLoyaltyRewards.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only when login UI is enabled and ImageDisplayConfig allows layouts. Register builds
     * member info from the number; Back clears member extension data, resets the owner to guest
     * and returns to login.
     */
    public void showMemberNofound(String mobile) {
        if (!isShowLoginUi) {
            return;
        }
        if (false == ImageDisplayConfig.isNeedShowLayout()) {
            return;
        }
        member_container.setVisibility(View.VISIBLE);
        member_login_container.setVisibility(View.GONE);
        member_notfound_container.setVisibility(View.VISIBLE);
        member_success_container.setVisibility(View.GONE);
        member_info_container.setVisibility(View.GONE);
        String phoneString = CommonUtil.formatNewPhoneNum(mobile);
        member_become_container.setVisibility(View.GONE);
        member_notfound_title.setText(String.format(Locale.ENGLISH, ResourcesUtils.getStringWithLocal(R.string.presentation_member_notfound_title_format, Locale.ENGLISH), phoneString));
        member_notfound_action.setOnClickListener(v -> ImageDisplayConfig.registerMember(ImageDisplayConfig.createMemberInfo(mobile)));
        member_notfound_action_back.setOnClickListener(v -> {
            MemberConfig.INSTANCE.setMemberExt();
            memberViewModel.changeOwner(MemberOwnerState.OwnerGuest, true);
            showMemberLogin();
        });
    }

    /**
     * The sign-up panel is hidden first, even when the rest returns early. When a success page is
     * wanted, it is shown with two toasts, and after 100 ms the member is saved and the info panel
     * replaces it; otherwise the member is saved and shown at once.
     */
    public void showMemberSuccess(MerchantMemberBean merchantMemberBean) {
        member_become_container.setVisibility(View.GONE);
        if (!isShowLoginUi) {
            return;
        }
        if (!ImageDisplayConfig.isNeedShowLayout()) {
            return;
        }
        if (ImageDisplayConfig.checkIsNeedShowSuccess()) {
            member_container.setVisibility(View.VISIBLE);
            member_login_container.setVisibility(View.GONE);
            member_notfound_container.setVisibility(View.GONE);
            member_info_container.setVisibility(View.GONE);
            member_success_container.setVisibility(View.VISIBLE);
            ToastUtil.showToast(ResourcesUtils.getString(R.string.member_logined_success_format, new Object[]{merchantMemberBean.mobile}));
            showToastMock(ResourcesUtilsExtKt.getEnglishString(R.string.member_login_success));
            // The delay handler uses the main looper, so the save and info display run on the UI
            // thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                ImageDisplayConfig.saveMemberInfo(merchantMemberBean);
                showMemberInfo(merchantMemberBean);
            }, 100);
        } else {
            ImageDisplayConfig.saveMemberInfo(merchantMemberBean);
            showMemberInfo(merchantMemberBean);
        }
    }

    /**
     * Hides the other sub-panels before the visibility checks, so they are hidden even when the
     * info panel is not shown.
     */
    public void showMemberInfo(MerchantMemberBean merchantMemberBean) {
        member_success_container.setVisibility(View.GONE);
        member_notfound_container.setVisibility(View.GONE);
        member_login_container.setVisibility(View.GONE);
        if (!isShowLoginUi) {
            return;
        }
        if (false == ImageDisplayConfig.isNeedShowLayout()) {
            return;
        }
        member_container.setVisibility(View.VISIBLE);
        member_info_account_tv.setText(merchantMemberBean.getMemberName());
        member_info_phone_tv.setText(StringExtKt.mobileFormat(merchantMemberBean.mobile));
        member_info_points_tv.setText(merchantMemberBean.getPoints());
        member_info_container.setVisibility(View.VISIBLE);
    }

    /**
     * Delegates to the Kotlin helper with this instance.
     */
    public void showMemberBecome(Boolean isDoPsyIsVip, ReceiptGetMethod getMethod) {
        ImageDisplayExtKt.showMemberBecome(mImageDisplay, isDoPsyIsVip, getMethod);
    }

    /**
     * Shows the loading layer if it exists and is currently gone.
     */
    public void showSubLoading() {
        if (layoutDialogLoading != null) {
            if (layoutDialogLoading.getVisibility() == View.GONE) {
                layoutDialogLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideSubLoading() {
        if (layoutDialogLoading != null) {
            if (layoutDialogLoading.getVisibility() == View.VISIBLE) {
                layoutDialogLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts to MainActivity's UI thread; requireNonNull throws when no MainActivity instance
     * exists.
     */
    public void showToastMock(String tip) {
        Objects.requireNonNull(MainActivity.getInstance()).runOnUiThread(() -> showToastMock(tip, null));
    }

    /**
     * Clears the pending delayed job, shows the text, and after 2000 ms hides it and runs the
     * callback if one is given. Without toast_mock nothing happens and the callback is not run.
     */
    public void showToastMock(String tip, ActionCallback callback) {
        if (null == toast_mock) {
            return;
        }
        ImageDisplayExtKt.setImageDisplayjobDelay(null);
        toast_mock.setText(tip);
        toast_mock.setVisibility(View.VISIBLE);
        ImageDisplayExtKt.delayAction(2000L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                toast_mock.setText("");
                toast_mock.setVisibility(View.GONE);
                if (callback != null) {
                    callback.action();
                }
                return null;
            }
        });
    }


    public void setShowOrder(boolean showOrder) {
        isShowOrder = showOrder;
    }

    public void setShowLoginUi(boolean showLoginUi) {
        isShowLoginUi = showLoginUi;
    }

    /**
     * Chooses the carousel list: when the remote modify time is newer than the local one, the
     * remote list for the current mode is used; otherwise the local list. A missing or empty
     * choice falls back to the local list. E.g. remote 200 and local 100 in order mode reads
     * PRESENTATION_IMAGE_ORDER_PATHS_REMOTE, and if that is empty the local paths are shown.
     */
    public void updateImages() {
        long remoteModifyTime = (long) SharedPreferencesUtil.get(getContext(), "PRESENTATION_IMAGE_PATHS_REMOTE_MODIFY_TIME", 0l);
        long modifyTime = (long) SharedPreferencesUtil.get(getContext(), "PRESENTATION_IMAGE_PATHS_MODIFY_TIME", 0l);
        List<String> localPaths = (List<String>) SharedPreferencesUtil.readObject(getContext(), "PRESENTATION_IMAGE_PATHS");
        List<String> remotePaths;
        if (remoteModifyTime > modifyTime) { // 远端图片更新时间较新时使用远端列表
            if (mOrderState) {
                remotePaths = (List<String>) SharedPreferencesUtil.readObject(getContext(), "PRESENTATION_IMAGE_ORDER_PATHS_REMOTE");
            } else {
                remotePaths = (List<String>) SharedPreferencesUtil.readObject(getContext(), "PRESENTATION_IMAGE_PATHS_REMOTE");
            }
        } else {
            remotePaths = localPaths;
        }

        List<String> paths = remotePaths;
        // With neither list available, an empty list is passed on, which shows only the default
        // background.
        if (null == paths || paths.isEmpty()) {
            if (localPaths != null && !localPaths.isEmpty()) {
                paths = localPaths;
            }
        }
        LogUtil.d("front", "updateImages mOrderState=" + mOrderState);
        updateImages(null == paths ? new ArrayList<>() : paths);
    }

    // --------------------- ViewShow --------------------//
    // --------------------- 支付动画 --------------------//
    public void showPaySuccess() {
        // Flip animations run only when the order view is enabled.
        if (!isShowOrder) {
            return;
        }
        // Flips from the paying face to the success face.
        AnimUtil.FlipAnimatorXViewShow(getContext(), llPaying, llPaySuccess, true);
    }

    public void closePayAnim() {
        if (!isShowOrder) {
            return;
        }
        if (flPay.getVisibility() == View.VISIBLE) {
            // Slides the payment panel down by half the screen height plus llPaying's height over
            // 500 ms, then resets it in onAnimationEnd.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, getResources().getDisplayMetrics().heightPixels / 2 + llPaying.getHeight());
            translateAnimation.setDuration(500);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    payShowOrHide(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            flPay.startAnimation(translateAnimation);
        }
    }

    /**
     * Resets for the next flip: paying face visible and opaque, success and fail faces
     * transparent, and every Y rotation back to 0.
     */
    private void payShowOrHide(boolean show) {
        flPay.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        llPaying.setVisibility(View.VISIBLE);
        llPaying.setAlpha(1);
        llPaySuccess.setAlpha(0);
        llPayFail.setAlpha(0);
        llPaying.setRotationY(0);
        llPaySuccess.setRotationY(0);
        llPayFail.setRotationY(0);
    }

    // --------------------- 改变订单详情Ui --------------------//
    public void updateOrder(ArrayList<OrderListBean> arrayList, String chargePrice, String chargePriceWithCashDiscount, OrderInfoBean mainOrder, int cashDiscountType, String serviceFeeList) {
        // Skipped when the order view is disabled or the adapter is not yet built.
        if (!isShowOrder) {
            return;
        }
        if (null == mOrderAdapter) {
            return;
        }
        mOrderAdapter.isChines = LanguageUtil.getInstance().isChines();
        // An empty list clears and hides the order panel; otherwise the count and cash total are
        // shown and the panel opens.
        if (arrayList.size() == 0) {
            mOrderAdapter.getData().clear();
            mOrderAdapter.notifyDataSetChanged();
            hideOrderView(true);
        } else {
            mOrderAdapter.mainOrder = mainOrder;
            // A null main order means split type 0.
            mOrderAdapter.splitType = mainOrder != null ? (int) mainOrder.splitType : 0;//更新分单类型
            // The item count comes from OrderPresenterImpl.getOrderProductNumber and is put into
            // the English in_total format.
            String numStr = String.format(ResourcesUtils.getStringWithLocal(R.string.in_total, Locale.ENGLISH), OrderPresenterImpl.getOrderProductNumber(arrayList));
            tvOrderNum.setText(numStr);
            TextViewExtKt.setColoredText(tvMoney, R.string.order_cash_num, Color.parseColor("#ff0000"), Locale.ENGLISH, new Object[]{StringUtils.getMoneyStr(chargePrice)});
            // A copy is handed to the adapter, so later changes to the caller's list do not show
            // until the next update.
            mOrderAdapter.setNewData(new ArrayList<>(arrayList));
            showOrderView();
        }
        if (null != tvCardPrice) {
            try {
                // Price lines depend on the shop setting; without it the lines are left unchanged.
                MerchantSettingEntity shopSettingEntity = GlobalDataManger.INSTANCE.getShopInfoManger().getShopSettingEntity();
                if (null != shopSettingEntity) {
                    boolean isPayCardPrice = shopSettingEntity.posTransactionFeeEnable == 1;
                    // With the transaction fee off and cash discount off, only one total line is
                    // shown and the cash container is hidden.
                    if (!isPayCardPrice && !CashDiscountCalculator.INSTANCE.isCashDiscountEnable(cashDiscountType, serviceFeeList)) {
                        cash_pay_container.setVisibility(View.GONE);
                        tvCardPrice.setVisibility(View.VISIBLE);
                        card_title_text_view.setText(ResourcesUtils.getStringWithLocal(R.string.cash, Locale.ENGLISH));
                        TextViewExtKt.setColoredText(tvCardPrice, R.string.order_total_num, Color.parseColor("#ff0000"), Locale.ENGLISH, new Object[]{ResourcesUtils.getStringWithLocal(R.string.money_unit, Locale.ENGLISH) + StringUtils.getMoneyStr(chargePrice)});
                    } else {
                        tvCardPrice.setVisibility(View.VISIBLE);
                        cash_pay_container.setVisibility(View.VISIBLE);
                        String posTransactionFee = shopSettingEntity.posTransactionFee;
                        // Strips everything but digits and dots so a unit-prefixed price parses,
                        // e.g. $10.00 becomes 10.00.
                        String chargePriceNum = chargePrice.replaceAll("[^0-9.]", "");
                        // E.g. 10.00 with a fee of 0.03 adds 0.30 to give 10.30 after two-decimal
                        // formatting. A null fee counts as 0, so the card price equals the price.
                        BigDecimal cardPrice = MathUtils.INSTANCE.mul(new BigDecimal(chargePriceNum), new BigDecimal(CommonUtil.checkNull(posTransactionFee, "0"))).add(new BigDecimal(chargePriceNum));
                        TextViewExtKt.setColoredText(tvCardPrice, R.string.order_card_num, Color.parseColor("#ff0000"), Locale.ENGLISH, new Object[]{ResourcesUtils.getStringWithLocal(R.string.money_unit, Locale.ENGLISH) + StringUtils.getMoneyStr(PriceStringFormat.formatWithScale2(cardPrice.toString()))});
                        card_title_text_view.setText(ResourcesUtils.getStringWithLocal(R.string.cash, Locale.ENGLISH));
                        TextViewExtKt.setColoredText(tvMoney, R.string.order_cash_num, Color.parseColor("#ff0000"), Locale.ENGLISH, new Object[]{ResourcesUtils.getStringWithLocal(R.string.money_unit, Locale.ENGLISH) + StringUtils.getMoneyStr(chargePrice)});
                        // Rewrites the cash line set just above when cash discount is enabled.
                        if (CashDiscountCalculator.INSTANCE.isCashDiscountEnable(cashDiscountType, serviceFeeList)) {
                            TextViewExtKt.setColoredText(tvMoney, R.string.order_cash_num, Color.parseColor("#ff0000"), Locale.ENGLISH, new Object[]{ResourcesUtils.getStringWithLocal(R.string.money_unit, Locale.ENGLISH) + StringUtils.getMoneyStr(chargePriceWithCashDiscount)});
                        }
                    }
                }
            } catch (Throwable throwable) {
                // Errors while building the price lines are printed and swallowed, so the order
                // list update above still stands.
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Marks the owner observer to redraw on every emission, then shows login.
     */
    public void showLoginUi(boolean isShowTip, boolean isCleanInputPhoneText) {
        isInitKeywordType = true;
        ImageDisplayExtKt.showLogin(mImageDisplay, isShowTip, isCleanInputPhoneText);
    }

    /**
     * Before the first layout the grid width is unknown, so a one-shot global-layout listener
     * measures the item width, stores it, removes itself and fills the data; later calls fill at
     * once.
     */
    public void updateCardPrice(List<CardPriceBean> list) {
        Log.i(TAG, "width=" + rvCartPrice.getWidth());
        if (mWidthrvCartPrice == 0) {
            rvCartPrice.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int itemWidth = cartPriceAdapter.getRecyclerViewItemWidth(rvCartPrice, ResourcesUtils.getDimen(R.dimen.front_50px));
                    Log.i("cartPriceAdapter", "updateCardPrice: " + itemWidth + "," + rvCartPrice.getWidth());

                    mWidthrvCartPrice = itemWidth;
                    cartPriceAdapter.setItemWidth(itemWidth);
                    rvCartPrice.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    cartPriceAdapter.updateData(list);

                }
            });
        } else {
            cartPriceAdapter.updateData(list);
        }
    }

    /**
     * Stops the countdown, shows the before-pay tip page and binds Done after the page is visible.
     */
    public void showTipSelectView() {
        stopDelayHandler();
        showCardPaymentView();
        hideDialogContainerSubView();
        tip_select_container.setVisibility(View.VISIBLE);
        initChooseTipDoneButton();
        Log.i("lnn", "set FLAG_NOT_FOCUSABLE");
        // The flag is added back because hideDialogContainerSubView cleared it.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getWindow().setAttributes(attributes);
    }

    /**
     * Keeps the after-pay container up but replaces its body and footer with the waiting note.
     */
    private void showTipSelectAfterPayWaitAdjustState() {
        showTipSelectOrWaitAdjust(false);
    }

    /**
     * true shows the body and footer and hides the waiting note; false does the reverse. The
     * container is made visible either way.
     */
    private void showTipSelectOrWaitAdjust(boolean showTipSelect) {
        if (tip_select_after_pay_container == null) return;
        tip_select_after_pay_container.setVisibility(View.VISIBLE);
        View lBody = tip_select_after_pay_container.findViewById(R.id.l_body);
        View lFooter = tip_select_after_pay_container.findViewById(R.id.l_footer);
        View lWaitAdjust = tip_select_after_pay_container.findViewById(R.id.l_wait_adjust_tip);
        if (showTipSelect) {
            if (lBody != null) lBody.setVisibility(View.VISIBLE);
            if (lFooter != null) lFooter.setVisibility(View.VISIBLE);
            if (lWaitAdjust != null) lWaitAdjust.setVisibility(View.GONE);
        } else {
            if (lBody != null) lBody.setVisibility(View.GONE);
            if (lFooter != null) lFooter.setVisibility(View.GONE);
            if (lWaitAdjust != null) lWaitAdjust.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示后收小费选择页，首次进入时清空签名。
     */
    public void showTipSelectAfterPayView(boolean isFirstEnter) {
        // Returns after hiding the other panels when the container is missing. The signature is
        // cleared only on first entry, then signature visibility and layout are applied, and the
        // window stops taking focus.
        stopDelayHandler();
        showCardPaymentView();
        hideDialogContainerSubView();
        if (tip_select_after_pay_container == null) return;
        showTipSelectOrWaitAdjust(true);

        // Creates the list on first entry so the adapter exists before any data is set.
        initTipSelectAfterPayRecyclerView();

        if (isFirstEnter && tip_select_after_pay_container != null) {
            SignatureView sigView = tip_select_after_pay_container.findViewById(R.id.signature_view);
            if (sigView != null) {
                sigView.clear();
            }
        }
        updateTipSelectAfterPaySignatureVisibility();

        android.view.WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags |= android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getWindow().setAttributes(attributes);
    }

    /**
     * Creates the after-pay adapter, layout manager and spacing only once.
     * needSignatureForTipAfterPay is read at creation; later changes reach the adapter through
     * setAfterPaySignatureVisible.
     */
    private void initTipSelectAfterPayRecyclerView() {
        if (tip_select_after_pay_container == null) return;
        tip_select_after_pay_recycle_view = tip_select_after_pay_container.findViewById(R.id.rv_tip_sel_after_pay);
        if (tip_select_after_pay_recycle_view == null) return;

        if (tipSelectAfterPayAdapter == null) {
            tipSelectAfterPayAdapter = new com.evrivex.order.presentation.adapter.DisplayTipSelectAdapter(java.util.Locale.ENGLISH, true, needSignatureForTipAfterPay);
            tip_select_after_pay_recycle_view.setLayoutManager(
                    new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            tip_select_after_pay_recycle_view.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
                        // Every item except the last gets the spacing TipAfterPayUiProfile
                        // resolves for this display.
                        outRect.set(0, 0, TipAfterPayUiProfile.INSTANCE.resolveSubItemSpacingDisplayPx(parent.getContext()), 0);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            });
            tip_select_after_pay_recycle_view.setAdapter(tipSelectAfterPayAdapter);
            // After-pay clicks go through the shared handler with isAfterPayFlow true.
            tipSelectAfterPayAdapter.setOnItemClickListener((a, v, pos) -> onTipListItemClick(tipSelectAfterPayAdapter, pos, true));
        }
    }

    /**
     * 检测 手机号码 文本输入框信息，并确认
     */
    private void checkUserInputNPhone(String inputPhone) {
        // Login runs only at exactly 10 digits in guest state. AntiShake.check returning true
        // skips the call as a repeat, and a number RegexUtil.telephone rejects shows a toast
        // instead. The callback goes through mHandler; errors and success each show a toast, and
        // the loading spinner is hidden either way.
        if (inputPhone.length() == 10 && keywordType == MemberOwnerState.OwnerGuest) {
            // 防止重复触发
            if (AntiShake.check("check_user_in_put")) {
                return;
            } else {
                if (!RegexUtil.telephone(inputPhone)) {
                    showToastMock(ResourcesUtils.getStringWithLocal(R.string.regex_phone, Locale.ENGLISH));
                    return;
                }
            }
            // Logs in with the stored inputPhoneNumber.
            memberViewModel.loginMember(inputPhoneNumber, (e, data) -> {
                mHandler.post(() -> {
                    if (e != null) {
                        showToastMock(e.getMessage());
                    }
                    if (data != null) {
                        showToastMock(ResourcesUtilsExtKt.getEnglishString(R.string.member_login_success));
                    }
                    member_login_action_loading.setVisibility(View.GONE);
                });
                return null;
            });

        }
    }

    /**
     * Shows the coupon line only when availableCoupons returns a non-empty list.
     */
    private void updateNewMemberCoupon(List<NewMemberCoupon> newMemberCoupons) {
        List<NewMemberCoupon> list = NewMemberCoupon.availableCoupons(newMemberCoupons);
        isShowNewMemberCoupon = list.isEmpty() == false;
        if (isShowNewMemberCoupon) {
            tvNewMemberRegUpon.setVisibility(View.VISIBLE);
        } else {
            tvNewMemberRegUpon.setVisibility(View.GONE);
        }
    }

    /**
     * A resource id of 0 hides the points line; any other id is shown in English.
     */
    private void updatePointsSetting(PointsSettingBean entity) {
        int resId = getPointsSettingRes(entity);
        showPointsResId = resId;
        if (resId == 0) {
            tvPointsSetting.setVisibility(View.GONE);
        } else {
            String text = ResourcesUtils.getStringWithLocal(resId, Locale.ENGLISH);
            tvPointsSetting.setText(text);
            tvPointsSetting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Points text appears only when points and order earning are both enabled, with null counting
     * as off. Redeem off gives earn only; redeem on with ptm off gives earn and use; both on gives
     * earn, use and redeem. Anything else returns 0, which hides the line.
     */
    private int getPointsSettingRes(PointsSettingBean entity) {
        if (entity == null) {
            return 0;
        } else {
            if (entity.getPointsEnable() != null && entity.getPointsEnable() != 0
                    && entity.getOrderObtainEnable() != null && entity.getOrderObtainEnable() != 0) {
                if (entity.getRedeemEnable() == null || entity.getRedeemEnable() == 0) {
                    return R.string.tip_show_earn_points;
                } else {
                    if (entity.getPtmEnable() == null || entity.getPtmEnable() == 0) {
                        return R.string.tip_show_earn_points_and_use;
                    } else {
                        return R.string.tip_show_earn_points_and_use_redeem;
                    }
                }
            } else {
                return 0;
            }
        }
    }

    /**
     * 倒计时文案：format 中的 %s 显示为剩余秒数并高亮，倒计时结束后隐藏并清空
     */
    private Runnable swipeCardCountdown(int time, String format, TextView view, ActionCallback endAction) {
        // Time below 1 or an empty format hides the view and starts no countdown. Otherwise the
        // format is split around each %s, the %s piece is replaced with the remaining seconds in
        // red and the rest drawn grey, e.g. "Ready in %s s" becomes "Ready in ", "3", " s". The
        // tick with -1 runs endAction and hides the view.
        if (time < 1 || format.isEmpty()) {
            view.setVisibility(View.GONE);
            view.setText("");
            return null;
        }
        return startDelayHandler(
                time,
                new TickCallback() {
                    @Override
                    public void ticking(int remaining) {
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        // Zero-width lookbehind and lookahead split at the edges of %s, so %s
                        // stays as its own piece instead of being removed.
                        String pattern = String.format("(?<=%s)|(?=%s)", Pattern.quote("%s"), Pattern.quote("%s"));
                        String[] split = format.split(pattern);
                        if (null != split) {
                            for (String str : split) {
                                boolean colorChange = str.equals("%s");
                                if (colorChange) {
                                    str = String.valueOf(remaining);
                                }
                                int color = Color.parseColor(colorChange ? "#FB5F58" : "#8089AC");
                                int length = sb.length();
                                sb.append(str);
                                sb.setSpan(new ForegroundColorSpan(color), length, length + str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }
                        view.setVisibility(View.VISIBLE);
                        view.setText(sb);
                        // The -1 tick first draws its text and then clears it, so the view ends
                        // hidden and empty.
                        if (remaining < 0) {
                            endAction.action();
                            view.setVisibility(View.GONE);
                            view.setText("");
                        }
                    }
                }
        );
    }


    private interface TickCallback {
        void ticking(int second);
    }

    private interface ActionCallback {
        void action();
    }


    /**
     * Cancels a running countdown, then ticks period, period minus 1, down to 0 once per second,
     * followed by a final tick with -1 after stopping itself; e.g. period 3 ticks 3, 2, 1, 0, -1
     * over about 4 seconds. Returns null for a period below 1.
     */
    private Runnable startDelayHandler(int period, TickCallback callback) {
        final AtomicInteger second = new AtomicInteger(period);
        if (null != delayRunnable) {
            stopDelayHandler();
        }
        if (second.get() < 1) {
            return null;
        }
        delayRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d("presentation", "" + second);
                // At -1 the runnable unregisters itself before the last tick.
                if (second.get() < 0) {
                    stopDelayHandler();
                }
                callback.ticking(second.get());
                // getAndDecrement returns the value before the decrement, so rescheduling
                // continues through 0 and stops once -1 has been ticked.
                if (second.getAndDecrement() >= 0) {
                    delayHandler.postDelayed(this, 1000);
                }
            }
        };
        if (null != delayRunnable && null != delayHandler) {
            delayHandler.post(delayRunnable);
        }
        return delayRunnable;
    }

    /**
     * Removes the pending tick and forgets the runnable; safe to call when nothing is running.
     */
    private void stopDelayHandler() {
        if (null != delayRunnable && null != delayHandler) {
            delayHandler.removeCallbacks(delayRunnable);
            delayRunnable = null;
        }
    }


    /**
     * Sets English text on the view, skipping views the layout lacks.
     */
    private void setTextViewEnglish(TextView textView, int resId) {
        if (textView != null) {
            String str = ResourcesUtils.getStringWithLocal(resId, Locale.ENGLISH);
            textView.setText(str);
        }
    }

    /**
     * Finds every view used elsewhere and must run before any other method touches them. It also
     * sets the enlarged-size flag, shows the available payment modes and sets English labels on
     * the tip containers.
     */
    private void initView() {
        ImageDisplayExtKt.initViewConfig(this);
        tip_select_after_pay_container = findViewById(R.id.tip_select_after_pay_container);
        tip_select_container_current_pay_price = findViewById(R.id.tip_select_container_current_pay_price);
        signature_view_container_confirm = findViewById(R.id.signature_view_container_confirm);
        pay_success_container = findViewById(R.id.pay_success_container);
        pay_failure_container = findViewById(R.id.pay_failure_container);
        pay_container = findViewById(R.id.pay_container);
        pay_container_total_price_text_view = findViewById(R.id.pay_container_total_price_text_view);
        tv_pay_subscrip = findViewById(R.id.tv_pay_subscrip);
        //---------------------------------
        tip_customer_container = findViewById(R.id.tip_customer_container);
        tip_customer_back = findViewById(R.id.tip_customer_back);
        tv_num_input = findViewById(R.id.tv_num_input);
        keyboard_view = findViewById(R.id.keyboard_view);
        total_tip_text_view = findViewById(R.id.total_tip_text_view);
        //---------------------------------
        dialog_container = findViewById(R.id.dialog_container);
        tip_select_container = findViewById(R.id.tip_select_container);
        tip_select_recycle_view = findViewById(R.id.tip_select_recycle_view);
        wait_clover_container = findViewById(R.id.wait_clover_container);
        tv_wait_clover_subscrip = findViewById(R.id.tv_wait_clover_subscrip);
        clear_signature_container = findViewById(R.id.clear_signature_container);
        signatureContainer = findViewById(R.id.signature_view_container);
        signatureView = findViewById(R.id.signature_view);
        tvCardPrice = findViewById(R.id.tv_money_card);
        rvCartPrice = findViewById(R.id.rv_price);
        rvOrderDetail = findViewById(R.id.rv_order_detail);
        tvMoney = findViewById(R.id.tv_money);
        llOrder = findViewById(R.id.ll_order);
        flPay = findViewById(R.id.fl_pay);
        llPaying = findViewById(R.id.ll_paying);
        llPaySuccess = findViewById(R.id.ll_pay_success);
        llPayFail = findViewById(R.id.ll_pay_fail);
        flOrderToPay = findViewById(R.id.fl_order_to_pay);
        tvOrderNum = findViewById(R.id.tv_order_num);
        flChangeImages = findViewById(R.id.fl_change_images);
        tvCash = findViewById(R.id.tv_cash);
        tvAli = findViewById(R.id.tv_ali);
        tvWechat = findViewById(R.id.tv_wechat);
        tvFace = findViewById(R.id.tv_face);
        ivShopLogo = findViewById(R.id.iv_shop_logo);
        card_title_text_view = findViewById(R.id.card_title_text_view);
        // Rounded outlines with clipping for the payment faces and the order-to-pay panel.
        llPaying.setClipToOutline(true);
        llPaying.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(20));
        llPaySuccess.setClipToOutline(true);
        llPaySuccess.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(20));
        llPayFail.setClipToOutline(true);
        llPayFail.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(20));
        flOrderToPay.setClipToOutline(true);
        flOrderToPay.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(20));
        containerLoyaltyRewards = findViewById(R.id.containerLoyaltyRewards);
        tvHappyHour = findViewById(R.id.tvHappyHour);
        tvNewMemberRegUpon = findViewById(R.id.tvNewMemberRegUpon);
        tvPointsSetting = findViewById(R.id.tvPointsSetting);

        member_container = findViewById(R.id.member_container);
        member_login_container = findViewById(R.id.member_login_container);

        member_notfound_container = findViewById(R.id.member_notfound_container);
        member_success_container = findViewById(R.id.member_success_container);
        member_info_container = findViewById(R.id.member_info_container);
        member_info_account_tv = findViewById(R.id.mic_account_tv);
        member_info_phone_tv = findViewById(R.id.mic_phone_tv);
        member_info_points_tv = findViewById(R.id.mic_points_tv);
        member_login_protocol_tv = findViewById(R.id.member_login_protocol_tv);
        // Tapping the protocol text opens the login privacy protocol.
        TextViewExtKt.getLoginProtocol(member_login_protocol_tv, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ImageDisplayExtKt.showLoginPrivacyProtocol(mImageDisplay);
                return null;
            }
        });
        member_notfound_title = findViewById(R.id.member_notfound_title);
        member_notfound_action = findViewById(R.id.member_notfound_action);
        member_notfound_action_back = findViewById(R.id.member_notfound_action_back);
        member_login_input_text = findViewById(R.id.member_login_input_text);
        member_login_input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a guest's input is echoed to ImageDisplayConfig.
                if (keywordType == MemberOwnerState.OwnerGuest) {
                    ImageDisplayConfig.userInput(inputPhoneNumber);
                }
            }
        });
        member_login_input_delete = findViewById(R.id.member_login_input_delete);
        member_login_keyboard = findViewById(R.id.member_login_keyboard);
        member_login_action = findViewById(R.id.member_login_action);
        member_login_action_loading =  findViewById(R.id.member_login_action_loading);
        layoutDialogLoading = findViewById(R.id.layout_dialog_loading);
        // The empty listener makes the loading layer consume taps, so views behind it cannot be
        // pressed.
        layoutDialogLoading.setOnClickListener(view -> {

        });

        toast_mock = findViewById(R.id.toast_mock);

        // Markers are checked in order, so a layout containing the first marker gets 1 even if it
        // also contains the second.
        View needEnlargeSizeFlagView = findViewById(R.id.need_enlarge_size_flag_view);
        LogUtil.e("needEnlargeSizeFlagView", "needEnlargeSizeFlagView:" + String.valueOf(needEnlargeSizeFlagView == null));
        if (null != needEnlargeSizeFlagView) {
            needEnlargeSizeFlag = 1;
        } else {
            View needEnlargeSizeFlagView1 = findViewById(R.id.need_enlarge_size_flag_view1);
            LogUtil.e("needEnlargeSizeFlagView", "need_enlarge_size_flag_view1:" + String.valueOf(needEnlargeSizeFlagView1 == null));
            if (null != needEnlargeSizeFlagView1) {
                needEnlargeSizeFlag = 2;
            }
        }

        cash_pay_container = findViewById(R.id.cash_pay_container);
        // Payment mode 1 shows tvCash, mode 2 shows tvAli and tvWechat, and mode 3 shows tvFace;
        // other modes show nothing extra.
        List<PayModeBean> payModeList = PayPresenterImpl.getPayModeList();
        for (PayModeBean payModeBean : payModeList) {
            switch (payModeBean.getPayMode()) {
                case 1:
                    tvCash.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvAli.setVisibility(View.VISIBLE);
                    tvWechat.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvFace.setVisibility(View.VISIBLE);
                    break;
            }
        }

        if (null != clear_signature_container) {
            clear_signature_container.setOnClickListener(this::onClicked);
        }
        // Ticket popup used by the receipt scenes and dismissed in hideDialogContainerSubView and
        // dismiss.
        subSelectTicketsPop = findViewById(R.id.sub_select_tickets_pop);
        // The empty listener makes the paying panel consume taps.
        pay_container.setOnClickListener(view -> {

        });

        // Labels in both tip containers use English strings.
        View tipAfterPayContainer = tip_select_after_pay_container;
        setTextViewEnglish(tipAfterPayContainer.findViewById(R.id.bt_clear_signature), R.string.clear_sign);
        setTextViewEnglish(tipAfterPayContainer.findViewById(R.id.bt_done), R.string.done);
        setTextViewEnglish(tipAfterPayContainer.findViewById(R.id.tv_title), R.string.select_tip_after_pay_title);
        setTextViewEnglish(tipAfterPayContainer.findViewById(R.id.tv_sign_here), R.string.please_sign_here);
        setTextViewEnglish(tipAfterPayContainer.findViewById(R.id.tv_wait_adjust_tip), R.string.waiting_adjust_tip);
        setTextViewEnglish(tip_select_container.findViewById(R.id.bt_done), R.string.done);
    }

    /**
     * Confirm and clear of the payment signature are debounced per view id by AntiShake.
     */
    private void onClicked(View view) {
        switch (view.getId()) {
            case R.id.signature_view_container_confirm:
                if (AntiShake.check(view.getId())) {
                    return;
                }
                postSignNameEvent();
                break;
            case R.id.total_tip_text_view://自定义键盘确认按钮
                confirmCustomTipInput();
                break;
            case R.id.tip_customer_back://取消按钮
                cancelChooseTipCustomInput();
                break;
            case R.id.clear_signature_container:
                if (AntiShake.check(view.getId())) {
                    return;
                }
                signatureView.clear();
                break;
            default:
                break;
        }
    }

    /**
     * 确认自定义小费输入：写入自定义行并选中，返回小费选择页后上报事件。
     */
    private void confirmCustomTipInput() {
        // Uses the displayed amount when present. Otherwise the keypad's cents divided by 100 are
        // used if positive, e.g. 250 becomes 2.5 and is then formatted; otherwise a formatted 0.
        // Without a custom row nothing changes and the keypad stays open.
        String tip = tv_num_input != null ? tv_num_input.getText().toString() : "";
        if (tip != null) {
            tip = tip.trim();
        }
        if (tip == null || tip.isEmpty()) {
            if (keyboard_view != null) {
                try {
                    String content = keyboard_view.getContent();
                    if (content != null && !content.isEmpty()) {
                        // Dividing by 100 always terminates, so divide needs no rounding mode; a
                        // non-numeric content throws and is swallowed.
                        BigDecimal d = new BigDecimal(content).divide(new BigDecimal("100"));
                        if (d.compareTo(BigDecimal.ZERO) > 0) {
                            tip = PriceStringFormat.formatWithScale2(d.toString());
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        if (tip == null || tip.isEmpty()) {
            tip = PriceStringFormat.formatWithScale2("0");
        }
        // The custom row is selected alone, the keypad closes, the flow's page returns, the choice
        // is reported, the formula and Done are refreshed, and the snapshot is dropped.
        TipSettingsBean customTipBean = getChooseTipCustomBean();
        if (customTipBean != null) {
            customTipBean.setTipPrice(tip);
            // 清除其他已选项，只保留自定义行选中
            clearTipDataSelectStatus();
            customTipBean.setSelect(true);
            if (isInTipSelectAfterPayFlow) {
                if (tipSelectAfterPayAdapter != null) {
                    tipSelectAfterPayAdapter.notifyDataSetChanged();
                }
            } else {
                tipSelectAdapter.notifyDataSetChanged();
            }
            // The keypad flag is cleared before the event is posted, so later total updates are
            // skipped.
            tip_customer_container.setVisibility(View.GONE);
            isInCustomTipInput = false;
            if (isInTipSelectAfterPayFlow) {
                tip_select_after_pay_container.setVisibility(View.VISIBLE);
            } else {
                tip_select_container.setVisibility(View.VISIBLE);
            }
            // postTipSelectEvent reads the selection just set, so the reported pay price includes
            // the confirmed amount.
            postTipSelectEvent();
            updateChooseTipFormula(tip);

            Button updateChooseTipDoneButton = updateChooseTipDoneButtonState();

            if (isInTipSelectAfterPayFlow) {
                clearTipAfterPayCustomSnapshot();
            } else {
                clearTipBeforePayCustomSnapshot();
            }
        }
    }

    /**
     * 从当前小费列表中取自定义行（isCustom）数据对象
     */
    private TipSettingsBean getChooseTipCustomBean() {
        // Custom row from the active flow's adapter; null when the adapter is missing or has no
        // custom row.
        DisplayTipSelectAdapter adapter = isInTipSelectAfterPayFlow ? tipSelectAfterPayAdapter : tipSelectAdapter;
        if (adapter == null) return null;
        List<TipSettingsBean> list = adapter.getData();
        for (TipSettingsBean tipSettingsBean : list) {
            if (tipSettingsBean != null && tipSettingsBean.isCustom()) {
                return tipSettingsBean;
            }
        }
        return null;
    }

    /**
     * 取消自定义小费输入，还原进入自定义前的选择并上报。
     */
    private void cancelChooseTipCustomInput() {
        // Closes the keypad, restores the pre-custom snapshot of the active flow, drops the
        // snapshot, then reports the restored list and refreshes the formula and Done.
        tip_customer_container.setVisibility(View.GONE);
        isInCustomTipInput = false;
        if (isInTipSelectAfterPayFlow) {
            tip_select_after_pay_container.setVisibility(View.VISIBLE);
            restoreTipListAfterCancelCustom(tipSelectAfterPayAdapter, tipAfterPayCustomPriceBeforeEdit,
                    tipAfterPayPreviousPositionBeforeCustom);
            clearTipAfterPayCustomSnapshot();
        } else {
            tip_select_container.setVisibility(View.VISIBLE);
            restoreTipListAfterCancelCustom(tipSelectAdapter, tipBeforePayCustomPriceBeforeEdit,
                    tipBeforePayPreviousPositionBeforeCustom);
            clearTipBeforePayCustomSnapshot();
        }
        // The snapshot is applied before posting, so the reported list and pay price are the
        // restored ones.
        postTipSelectEvent();
        updateChooseTipFormula(getSelectedTipAmount());
        updateChooseTipDoneButtonState();
    }

    private void postCustomerTipToPay() {
        PayPresentationEvent customTipEvent = new PayPresentationEvent(PayPresentationScenes.WaitingSwipeCard, false);
        manager.postScenesEvent(customTipEvent);
    }

    /**
     * An empty pad shows a toast; otherwise the bitmap is posted with SignatureComplete.
     */
    private void postSignNameEvent() {
        if (signatureView.isSignatureEmpty()) {
            showToastMock("Please sign here");
        } else {
            Bitmap signatureBitmap = signatureView.getSignatureBitmap();
            PayPresentationEvent eve = new PayPresentationEvent(PayPresentationScenes.SignatureComplete, false);
            eve.setSignNameBitmap(signatureBitmap);
            manager.postScenesEvent(eve);
        }

    }

    /**
     * After showing, loads the shop icon with Glide, centre-cropped over the shop_logo
     * placeholder, when account info has a non-empty icon; load errors are printed.
     */
    @Override
    public void show() {
        super.show();

        //设置店铺logo
        if (null != CacheModel.getAccountInfo() && !TextUtils.isEmpty(CacheModel.getAccountInfo().shopIcon)) {
            if (ivShopLogo != null) {
                try {
                    Glide.with(getContext()).load(CacheModel.getAccountInfo().shopIcon)
                            .centerCrop().placeholder(R.drawable.shop_logo).into(ivShopLogo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Teardown order: ticket popup, carousel messages, manager, countdown handler and delayed job,
     * then super.dismiss. The handler and manager fields are nulled so later callbacks find them
     * gone.
     */
    @Override
    public void dismiss() {
        if (null != subSelectTicketsPop) {
            subSelectTicketsPop.dismiss();//主动去销毁
        }

        // removeCallbacksAndMessages(null) drops every pending carousel tick and any login
        // callback posted through mHandler.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        if (null != manager) {
            manager.dealloc();
            manager = null;
        }
        //销毁倒计时handler
        if(null!=delayHandler) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler=null;
        }
        ImageDisplayExtKt.setImageDisplayjobDelay(null);
        super.dismiss();
    }

    @Override
    public void onUpdateScenes(PayPresentationEvent event) {
        // Only events flagged as main-screen are applied; events this class posts use false.
        if (!event.getMainScreen()) {
            return;
        }
        Log.d("AAAA", "subscreen updateScenes: " + event.getScenes());
        switch (event.getScenes()) {
            // Main UI hides the order list, member panel and dialog, leaving the carousel.
            case ShowImageDisplayMain:
                showMainUi();
                break;
            // The list and pay price arrive together; applyBeforePayTipListState derives the order
            // amount from them.
            case ChooseTip:
                applyBeforePayTipListState(event.getTipList(), event.getCurrentPayPrice());
                break;
            case SelectTipAfterPay:
                applyAfterPayTipListStateFromEvent(event);
                break;
            // Opens the ticket popup with the known phone and email; its toasts go through
            // showToastMock.
            case WaitingSelectTicket:
                stopDelayHandler();
                showCardPaymentView();
                hideDialogContainerSubView();
                subSelectTicketsPop.setShowToastBlock(text -> {
                    showToastMock(text);
                    return null;
                });
                subSelectTicketsPop.show(event.getInputPhone(), event.getInputEmail(), manager);
                break;
            case MainInputSelectTicket:
                // No method given: input enabled, SMS or email input closed and an empty main
                // form. SMS or Email: input disabled and the matching phone or email prefilled.
                if (null == event.getTicketSelectMethod()) {
                    //SMS or Email
                    subSelectTicketsPop.isEnableInput(true, event.getTicketSelectMethod());
                    subSelectTicketsPop.dismissInputSmsEmail();
                    subSelectTicketsPop.showInputFormMain("");
                } else {
                    subSelectTicketsPop.isEnableInput(false, event.getTicketSelectMethod());
                    subSelectTicketsPop.showInputSmsEmail();
                    if (event.getTicketSelectMethod() == ReceiptGetMethod.SMS) {
                        subSelectTicketsPop.showInputFormMain(event.getInputPhone());
                    } else if (event.getTicketSelectMethod() == ReceiptGetMethod.Email) {
                        subSelectTicketsPop.showInputFormMain(event.getInputEmail());
                    }
                }
                break;
            // Closes the popup, clears its toast block and hides loading.
            case SelectTicketComplete:
                subSelectTicketsPop.dismiss();
                subSelectTicketsPop.setShowToastBlock(null);
                hideSubLoading();
                break;
            case WaitingAdjustTip:
                showTipSelectAfterPayWaitAdjustState();
                break;
            // A typed custom amount from the main screen opens or updates the keypad in the
            // current flow.
            case TipCustomerSet:
                if (isInTipSelectAfterPayFlow) {
                    applyAfterPayCustomTipFromRemote(event);
                } else {
                    applyBeforePayCustomTipFromRemote(event);
                }
                break;
            // The main screen cancelled custom entry, so the snapshot is restored here too.
            case TipCustomerBack:
                cancelChooseTipCustomInput();
                break;
            case WaitingSwipeCard:
                showPayingView(event.getDeviceType(), event.getDeviceReadySeconds());
                // The total shows the event's pay price with the money unit, formatted with
                // formatWithScale2.
                pay_container_total_price_text_view.setText(ResourcesUtils.getStringWithLocal(R.string.money_unit, Locale.ENGLISH) + PriceStringFormat.formatWithScale2(event.getCurrentPayPrice()));
                break;
            case WaitingCloverRecover:
                showWaitClover(event.getDeviceType(), event.getDeviceReadySeconds());
                break;
            // Swipe complete and transaction complete both show the success panel.
            case SwipeCardComplete:
                showPaySuccessView();
                break;
            case TransactionComplete:
                showPaySuccessView();
                break;
            case SwipeCardFaild:
                showPayFailureView(event.getShowMsg());
                break;
            case WaitingSigning:
                showSignaturePop();
                break;
            // Exit ends the payment: member and dialog panels close, and both tip flows and their
            // snapshots reset so the next tip screen starts fresh.
            case Exit:
                ImageDisplayConfig.setIsPayEndState(false);
                hideMember();
                ImageDisplayExtKt.hidePayIsVipDialog(mImageDisplay);
                hideCardPaymentView();
                isInCustomTipInput = false;
                isInTipSelectAfterPayFlow = false;
                clearTipAfterPayCustomSnapshot();
                clearTipBeforePayCustomSnapshot();
                tvTipAmountFormulaAfterPay = null;
                break;
            // Enables or disables tip interaction on this screen.
            case DisplayCanOperation:
                displayCanOperation = event.getDisplayCanOperation();
                break;
            case BecomeMember:
                showMemberBecome(event.isPrint(), event.getPrintReceiptGetMethod());
                break;
            // Delegates the VIP payment step to the Kotlin helper with the print settings.
            case BecomeMemberDoPayIsVip:
                ImageDisplayExtKt.doPsyIsVip(mImageDisplay, event.isPrint(), event.getPrintReceiptGetMethod());
                break;
            case ShowLoading:
                showSubLoading();
                break;
            case HideLoading:
                hideSubLoading();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the order list, member panel and dialog, leaving the carousel.
     */
    private void showMainUi() {
        llOrder.setVisibility(View.GONE);
        member_container.setVisibility(View.GONE);
        dialog_container.setVisibility(View.GONE);
    }

    /**
     * The keypad receives its raw input and the amount line shows the tip.
     */
    private void updateCustomerSetTip(String tip, String text) {
        keyboard_view.setKeyBoardInput(text);
        updateNum(tip);
    }

    /**
     * Stops any pending tick, resets the index, rebuilds a single background view with the default
     * drawable, and schedules the first change after adDuration when paths exist. Each tick then
     * loads the next path into that view.
     */
    public void updateImages(List<String> paths) {
        LogUtil.i("ImageDisplay", "updateImages" + paths);
        if (mPaths==null) {
            mPaths=new ArrayList<>();
        }
        if (mHandler!=null) {
            mHandler.removeMessages(1);
        }
        imageIndex=0;
        mPaths.clear();
        imageViews.clear();
        flChangeImages.removeAllViews();
        // The list is used as given; a null list is replaced with an empty one below.
        mPaths = paths;
        ImageView backImageView =addBackView();
        backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getContext()).load(R.drawable.presentatiom_default_bg).into(backImageView);
        if(mPaths==null) mPaths=new ArrayList<>();
        // The single view created just above becomes fully opaque.
        imageViews.get(0).setAlpha(1f);
        if (mPaths.size()>=1) {
            if (mHandler!=null) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(1), adDuration);
            }
        }
    }

    // 轮播：每隔 adDuration 切换下一张图片
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Each tick advances and wraps the index before loading, so with 3 paths the order is
            // 1, 2, 0, 1; a single path shows index 0 each time. The tick posts itself again, so
            // the loop runs until removeMessages or dismiss.
            imageIndex++;
            if (imageIndex > (mPaths.size() - 1)) {
                imageIndex = 0;
            }
            // Every image goes into view 0, replacing the default background after the first tick.
            Glide.with(getContext()).load(mPaths.get(imageIndex)).centerCrop().into(imageViews.get(0));
            LogUtil.i("ImageDisplay", "handleMessage:" + Thread.currentThread().getName()
                    + ",currentIndex:" + imageIndex + ";" + mPaths.get(imageIndex));
            mHandler.sendMessageDelayed(mHandler.obtainMessage(1), adDuration);
        }
    };

    /**
     * Adds a match-parent, fully transparent image view to flChangeImages and to imageViews; the
     * caller sets its alpha and scale type.
     */
    private ImageView addBackView() {
        ImageView imageView = new ImageView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAlpha(0);
        imageViews.add(imageView);
        flChangeImages.addView(imageView);
        return imageView;
    }
}
