/*
 * Runs the cart panel of the ordering screen. OrderPresenterImpl fills an OrderApapter list of
 * OrderListBean lines through the OrderContract.OrderView callbacks addLine, loadOrder and
 * updateLine, and a RecyclerView data observer then recomputes totals, tax, the empty-state views
 * and which buttons are enabled. Clicks go through onViewClicked, which can add to, subtract from
 * or delete the checked line or its selected special-requirement tag, store the cart as a parked
 * order, or pay. Paying builds an OrderBean from mNewOrderBean, or from mAntiOrder when a paid
 * order was reopened, sends it to the server and opens the POS pay page. A later OrderPayEvent
 * with state 1 clears the cart, starts a fresh OrderBean and briefly shows a tag for the finished
 * order. The activity-scoped EventBus registration made in initPresenter is removed in
 * onDestroyView.
 */
package com.evrivex.order.order.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.TagEntity;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.base.BaseActivity;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.ShopCartAmountBean;
import com.evrivex.order.bean.enums.UserPermissionEnum;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.bean.pay.PaymentResponse;
import com.evrivex.order.event.DrawerOpenEvent;
import com.evrivex.order.event.NetworkEvent;
import com.evrivex.order.event.OrderEvent;
import com.evrivex.order.event.OrderPayEvent;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.http.RequestModel;
import com.evrivex.order.http.Result;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.manager.CountDownPresent;
import com.evrivex.order.manager.PayCardNumManager;
import com.evrivex.order.manager.ui.PayNumCardPop;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.mvp.presenter.UMPresenterImpl;
import com.evrivex.order.order.OrderContract;
import com.evrivex.order.order.OrderManager;
import com.evrivex.order.order.adapter.OrderApapter;
import com.evrivex.order.order.dialog.OfflineModeDialog;
import com.evrivex.order.order.dialog.OnOrderAntiListener;
import com.evrivex.order.order.dialog.OnOrderChangeListener;
import com.evrivex.order.order.dialog.OrderAntiDialog;
import com.evrivex.order.order.dialog.OrderBackDialog;
import com.evrivex.order.order.dialog.OrderSuccessDialog;
import com.evrivex.order.order.mvp.OrderManagerPresentImpl;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.order.pop.StorageListPop;
import com.evrivex.order.payment.mvp.PayBySunmiPay;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.presentation.ImageDisplayManager;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.evrivex.order.table.dialog.FoodAmountPop;
import com.evrivex.order.table.dialog.MoreActionPop;
import com.evrivex.order.table.dialog.SelectWaiterPop;
import com.evrivex.order.table.dialog.SpecialModifyPop;
import com.evrivex.order.table.dialog.VoidTaxPop;
import com.evrivex.order.ui.AppRouter;
import com.evrivex.order.ui.dialog.GrantDialog;
import com.evrivex.order.ui.dialog.InputDialog;
import com.evrivex.order.ui.view.NumberInputConfig;
import com.evrivex.order.ui.view.NumberInputPop;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.user.UserManager;
import com.evrivex.order.utils.MathUtils;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.ToastUtil;
import com.evrivex.order.utils.oneclick.AntiShake;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderMenuFragment extends BaseFragment implements OrderContract.OrderView {
    private static final String TAG = "OrderMenuFragment";

    ImageView ivNavigation;
    RelativeLayout mOfflineMode;
    ImageView mIvMore;
    CardView mLayoutTag;
    RecyclerView rvList;
    ImageButton ivAdd;
    ImageButton ivSub;
    ImageButton ivDelete;
    ImageButton ivInfo;
    TextView mSpecialTextView;
    LinearLayoutCompat foodDiscountLinearLayout;
    TextView foodDiscountTextView;
    LinearLayoutCompat moreActionContainer;
    View guideLineView;
    ImageView ivNote;
    ImageButton ivClear;
    AppCompatTextView subtotalTextView;
    AppCompatTextView discountTextView;
    AppCompatTextView taxTextView;
    LinearLayoutCompat orderDiscountLinearLayout;
    TextView tvTotalMoney;
    LinearLayout llOrderNumCard;
    TextView tvOrderNumCard;
    TextView btnPay;
    TextView tvEmpty;
    ImageView ivEmpty;

    /**
     * Created lazily by showPayNumCard, so it is null until that pop is first opened and every
     * reader checks for null. setNoteAndCardNum copies its number into an order and then blanks
     * it.
     */
    PayNumCardPop payNumCardPop;

    TextView tvStorage;
    TextView tvStorageOrderNum;
    LinearLayout llStorageOrder;
    TextView tvOrderListNumber;
    FrameLayout flOrderContent;

    TextView mTagNum;
    TextView mTagName;

    ImageView userIconImageView;
    AppCompatTextView userNameTextView;

    /**
     * Receives paired start and end calls keyed "order_12" and "pay_21" around cart editing and
     * the payment flow.
     */
    UMPresenterImpl umPresenter = new UMPresenterImpl();
    /**
     * Created by startCountDown after a payment; it is cancelled when the order tag is hidden and
     * again in onDestroyView.
     */
    private CountDownPresent mCountDownPresent;
    /**
     * Created once by initStorageListPop on the first storageOrder call. updateStorageOrderTips
     * and showOrHideStorageOrderList dereference it.
     */
    StorageListPop storageListPop;

    InputDialog inputDialog;
    /**
     * Order note, typed in showNoteDialog or taken from a restored stored order. clearOrderList
     * resets it to "", and so does the observer when the cart becomes empty. setNoteAndCardNum
     * copies it into outgoing orders.
     */
    String note;

    OrderPresenterImpl orderPresenter;
    OrderApapter orderApapter;
    /**
     * mAntiOrder holds a reopened paid order; createOrder prefers it over mNewOrderBean, and it is
     * reset to null after a successful payment. mNewOrderBean carries the order-level discount and
     * tax-exemption settings and is replaced by generalNewOrder or by a restored stored order.
     */
    private OrderBean mAntiOrder, mNewOrderBean;
    /**
     * Used only by chargeBack to submit refunds.
     */
    private OrderManagerPresentImpl mPresent;

    private OrderSuccessDialog mSuccessDialog;
    private OrderAntiDialog mAntiDialog;
    private OrderBackDialog orderBackDialog;
    private OfflineModeDialog mOfflineModeDialog;

    /**
     * Last paid order taken from OrderPayEvent. The order tag shows it, and tapping the tag opens
     * its detail dialog.
     */
    private OrderBean mOrderBean;

    /**
     * Result of the latest updateAmountInfo. voidTax reads the tax and the tax type map from it,
     * so an amount calculation must have run first; initData ensures this through
     * updateTotalMoney.
     */
    private ShopCartAmountBean shopCartAmountBean;

    /**
     * Account id of the waiter chosen in showWaiterPop. A payment or a business type change sets
     * it to null, which makes onSupportVisible load the logged-in account instead.
     */
    private String currentUserId = "";

    /**
     * Kept in a field so onDestroyView can unregister the same observer instance from the adapter.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver;

    /**
     * Looks up the widgets in rootView and routes the clickable ones to onViewClicked. Taps on
     * rows inside rv_list arrive through the adapter listeners set in initAction, not through this
     * click listener.
     */
    @Override
    public void bindView() {
        super.bindView();
        ivNavigation = rootView.findViewById(R.id.iv_navigation);
        rvList = rootView.findViewById(R.id.rv_list);
        ivAdd = rootView.findViewById(R.id.iv_add);
        ivSub = rootView.findViewById(R.id.iv_sub);
        ivDelete = rootView.findViewById(R.id.iv_delete);
        ivInfo = rootView.findViewById(R.id.iv_info);
        ivNote = rootView.findViewById(R.id.iv_note);
        ivClear = rootView.findViewById(R.id.iv_clear);
        tvTotalMoney = rootView.findViewById(R.id.tv_total_money);
        llOrderNumCard = rootView.findViewById(R.id.ll_order_num_card);
        tvOrderNumCard = rootView.findViewById(R.id.tv_order_num_card);
        btnPay = rootView.findViewById(R.id.btn_pay);
        tvEmpty = rootView.findViewById(R.id.tv_empty);
        ivEmpty = rootView.findViewById(R.id.iv_empty);
        tvStorage = rootView.findViewById(R.id.tv_storage);
        tvStorageOrderNum = rootView.findViewById(R.id.tv_storage_order_num);
        llStorageOrder = rootView.findViewById(R.id.ll_storage_order);
        tvOrderListNumber = rootView.findViewById(R.id.tv_order_list_number);
        flOrderContent = rootView.findViewById(R.id.fl_order_content);
        mTagNum = rootView.findViewById(R.id.tag_num);
        mTagName = rootView.findViewById(R.id.tag_name);
        mLayoutTag = rootView.findViewById(R.id.layout_tag);
        mOfflineMode = rootView.findViewById(R.id.offline_mode);
        mIvMore = rootView.findViewById(R.id.iv_more);
        subtotalTextView = rootView.findViewById(R.id.subtotal_text_view);
        discountTextView = rootView.findViewById(R.id.discount_text_view);
        taxTextView = rootView.findViewById(R.id.tax_text_view);
        mSpecialTextView = rootView.findViewById(R.id.special_info);
        userIconImageView = rootView.findViewById(R.id.iv_icon);
        userNameTextView = rootView.findViewById(R.id.user_name_text_view);
        foodDiscountLinearLayout = rootView.findViewById(R.id.food_discount_container);
        foodDiscountTextView = rootView.findViewById(R.id.food_discount_text_view);
        moreActionContainer = rootView.findViewById(R.id.more_action_container);
        guideLineView = rootView.findViewById(R.id.guideline);
        orderDiscountLinearLayout = rootView.findViewById(R.id.order_discount_container);
        mIvMore = rootView.findViewById(R.id.iv_more);
        rootView.findViewById(R.id.iv_navigation).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.rv_list).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.offline_mode).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_add).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_sub).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_delete).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_info).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_note).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.layout_tag).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_total_money).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_clear).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.btn_pay).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_storage).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_storage_order).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_order_num_card).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.special_info).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.waiter_container).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initPresenter() {
        EventBusActivityScope.getDefault(_mActivity).register(this);
        orderPresenter = OrderPresenterImpl.getInstance();
        orderPresenter.setmView(this);

        mPresent = new OrderManagerPresentImpl();

        generalNewOrder();
    }

    /**
     * Replaces the working order with an empty one. Any discount or tax exemption set on the
     * previous bean is dropped. Called after a payment and after storing an order.
     */
    private void generalNewOrder() {
        mNewOrderBean = new OrderBean(new OrderInfoBean());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_order_menu;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Clips the storage badge to an oval, the storage controls to half-height rounded ends and the
     * pay button to a radius of 20. It then shows the cached account's avatar or initial until
     * onSupportVisible loads fresh user data.
     */
    @Override
    protected void initView() {
        tvStorageOrderNum.setClipToOutline(true);
        tvStorageOrderNum.setOutlineProvider(OutlineProviderHelper.getOutlineProviderOval());
        llStorageOrder.setClipToOutline(true);
        llStorageOrder.setOutlineProvider(OutlineProviderHelper.getOutlineProviderHalfHeight());

        tvStorage.setClipToOutline(true);
        tvStorage.setOutlineProvider(OutlineProviderHelper.getOutlineProviderHalfHeight());

        btnPay.setClipToOutline(true);
        btnPay.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(20));

        updateUserInfo(CacheModel.getAccountInfo().headImg, CacheModel.getAccountInfo().username);
    }

    /**
     * Starts the list with an empty adapter. Running updateTotalMoney here sets shopCartAmountBean
     * and the total texts before any line exists.
     */
    @Override
    protected void initData() {
        orderApapter = new OrderApapter(new ArrayList<>(0));
        rvList.setLayoutManager(new LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false));
        rvList.setAdapter(orderApapter);
        // With the item animator removed, the frequent notify calls redraw rows without change
        // animations.
        rvList.setItemAnimator(null);
        updateTotalMoney();
        updateIconState();
    }

    @Override
    protected void initAction() {
        super.initAction();
        // Row taps use two steps. Tapping an unchecked row only moves the check. Tapping the row
        // that is already checked opens the end drawer: type 3 for product type 1 when the info
        // icon is enabled, and type 2 for an unlocked product of type 2.
        orderApapter.setOnItemClickListener((adapter, view, position) -> {
            // 点击订单列表，特殊需求项被选中状态时，点击其他内容会让其他菜品被选中，同时特殊需求项状态被取消
            if (hasSpecialTagSelected()) {
                OrderListBean bean = orderApapter.getData().get(position);
                // A locked line does not take over the selection; the tap falls through to the
                // normal handling with the special tag still selected.
                if (!bean.isLock()) {
                    cleanSelectStatusOfSpecialTag();
                    orderApapter.setCheck(position);
                    orderApapter.notifyDataSetChangedWithCallBack();
                    return;
                }
            }
            if (position == orderApapter.getCheck()) {
                // Lines whose product no longer exists ignore the second tap, so no drawer opens
                // for them.
                if (!orderApapter.getItem(position).isProductExist()) {
                    return;
                }
                //点击菜品相应的图标显示相对应的pop
                if (ivInfo.isEnabled() && orderApapter.getItem(position).getOrderProductBean().getProductType() == 1) {
                    setUpOrderBean(orderApapter.getCheck(), 3);
                }
                if (!orderApapter.getItem(position).isLock() && orderApapter.getItem(position).getOrderProductBean().getProductType() == 2) {
                    setUpOrderBean(orderApapter.getCheck(), 2);
                }
            } else {
                orderApapter.setCheck(position);
                orderApapter.notifyDataSetChangedWithCallBack();
            }
        });
        // Handles taps on a tag inside a line. The tapped line is checked first, and only one tag
        // is left selected because all others are cleared before this one is marked.
        orderApapter.itemClickListener = (item, tag) -> {
            int currentSelectIndex = orderApapter.getData().indexOf(item);
            orderApapter.setCheck(currentSelectIndex);

            // 如果有其他特殊要求选中的项，取消
            cleanSelectStatusOfSpecialTag();

            // 如果不是特殊需求的项，那么按照普通的点击菜品处理
            if (!tag.isSpecialRequirement()) {
                orderApapter.notifyDataSetChangedWithCallBack();
                setUpOrderBean(orderApapter.getCheck(), 3);
                return;
            }

            // 如果选中的是特殊需求项，则点击无效，并设置状态为选中
            tag.selected = true;
            orderApapter.notifyDataSetChangedWithCallBack();
            // 更新图标状态
            updateFoodRelateIcon(-1);
        };
        // The adapter reports the checked position here; updateFoodRelateIcon shows the per-food
        // discount control only for an in-range position.
        orderApapter.foodItemCheckListener = (this::updateFoodRelateIcon);
        // Both callbacks post to the UI thread. Activity.runOnUiThread runs the block at once when
        // already on that thread, so totals are current before updateDisplay reads tvTotalMoney.
        // onItemRangeChanged covers single-row updates such as add; onChanged covers whole-list
        // refreshes.
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                Logger.d(TAG + "onItemRangeChanged: ");
                _mActivity.runOnUiThread(() -> {
                    updateTotalMoney();
                    updateDisplay();
                    hideOrderTag();
                    updateIconState();
                    // An emptied cart closes the "order_12" span.
                    if (orderApapter.getData().isEmpty()) {
                        umPresenter.end("order_12");
                    }
                });
            }

            @Override
            public void onChanged() {
                super.onChanged();
                Logger.d(TAG + "onChanged: ");
                _mActivity.runOnUiThread(() -> {
                    // The span is restarted on each full refresh and closed again at once if the
                    // cart is empty.
                    umPresenter.start("order_12");
                    if (orderApapter.getData().isEmpty()) {
                        umPresenter.end("order_12");
                    }
                    hideOrderTag();
                    updateTotalMoney();
                    btnPay.setEnabled(!orderApapter.getData().isEmpty());
                    // The empty-state views change only when their visibility does not match the
                    // data. Entering the empty state also clears the note and hides the more icon,
                    // so a note never survives an emptied cart.
                    if (tvEmpty.getVisibility() == View.GONE && orderApapter.getData().isEmpty()) {
                        tvEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setVisibility(View.VISIBLE);
                        note = "";
                        mIvMore.setVisibility(View.GONE);
                    } else if (!orderApapter.getData().isEmpty() && tvEmpty.getVisibility() == View.VISIBLE) {
                        tvEmpty.setVisibility(View.GONE);
                        ivEmpty.setVisibility(View.GONE);
                    }
                    updateIconState();
                    updateDisplay();
                });
            }
        };
        orderApapter.registerAdapterDataObserver(adapterDataObserver);

        // Opens an amount pop seeded with the checked line's name and original sum price. The
        // returned price is stored on the line, and the notify call makes the observer recompute
        // every total. Cancelling restores full-screen mode.
        foodDiscountLinearLayout.setOnClickListener(v -> {
            OrderListBean currentSelectOrderListBean = orderApapter.getCurrentSelectOrderListBean();
            if (currentSelectOrderListBean == null) {
                ToastUtil.showToast(R.string.please_select_food_first);
                return;
            }
            FoodAmountPop pop = new FoodAmountPop(getContext(), currentSelectOrderListBean.getName(), currentSelectOrderListBean.getOriginalSumPrice(), "0");
            pop.setBackListener(modifyPrice -> {
                currentSelectOrderListBean.setModifyPrice(modifyPrice);
                orderApapter.notifyDataSetChangedWithCallBack();
                return null;
            });
            pop.setCancelListener(() -> {
                setFullScreen();
                return null;
            });
            XPopupExt.show(pop);
        });

        // The more-action pop is anchored to the guideline view and shifted by front_5px. Only
        // action "1" does anything, via dealMoreAction.
        moreActionContainer.setOnClickListener(v -> {
            MoreActionPop pop = new MoreActionPop(getContext());
            pop.setActionBlock(type -> {
                dealMoreAction(type);
                return null;
            });
            XPopupExt.defaultConfig(new XPopup.Builder(getContext()))
                    .popupAnimation(PopupAnimation.ScrollAlphaFromLeft)
                    .dismissOnTouchOutside(true)
                    .offsetX(getResources().getDimensionPixelSize(R.dimen.front_5px))
                    .atView(guideLineView)
                    .asCustom(pop)
                    .show();
        });

        // Order-level discount entry. The pop's type 3 maps to discount method 2, and every other
        // type maps to 1.
        orderDiscountLinearLayout.setOnClickListener(v -> {
            XPopupExt.show(new NumberInputPop(_mActivity, new NumberInputConfig(
                    3,
                    2,
                    "",
                    getResources().getString(R.string.discount_setting),
                    "",
                    "",
                    1
            ), (type, percentage, price) -> {
                setDiscount(percentage, type == 3 ? (short) 2 : (short) 1, price);
                return null;
            }));
        });
    }

    /**
     * An empty percentage is treated as "0" before it is formatted to two decimals. The text set
     * here is provisional: updateAmountInfo runs last and rewrites discountTextView from the
     * recomputed shopCartAmountBean.
     */
    private void setDiscount(String percentage, short type, String discountAmount) {
        String valueWithScale = PriceStringFormat.formatWithScale2(TextUtils.isEmpty(percentage) ? "0" : percentage);
        discountTextView.setText(String.format(getResources().getString(R.string.negative_amount), valueWithScale));
        mNewOrderBean.setDiscountPrice(new BigDecimal(CommonUtil.checkNull(valueWithScale, "0")));
        mNewOrderBean.setDiscountMethod(type);
        mNewOrderBean.setDiscountPercentage(discountAmount);
        updateAmountInfo();
    }

    /**
     * Any type other than "1" is ignored.
     */
    private void dealMoreAction(String type) {
        if (TextUtils.equals(type, "1")) {
            voidTax();
        }
    }

    /**
     * Requires a computed shopCartAmountBean whose tax type map is non-null; requireNonNull throws
     * otherwise. The pop is seeded with the current exemption flag and count, and its result is
     * written to mNewOrderBean before the amounts are recomputed.
     */
    private void voidTax() {
        VoidTaxPop pop = new VoidTaxPop(
                getContext(),
                mNewOrderBean.getFreeTaxFlag(),
                mNewOrderBean.getFreeTaxNum(),
                shopCartAmountBean.getTax(),
                Objects.requireNonNull(shopCartAmountBean.getTaxTypeMap())
        );
        pop.setBackListener((isFree, name) -> {
            mNewOrderBean.setFreeTax(isFree, name);
            updateAmountInfo();
            return null;
        });
        pop.setCancelListener(() -> {
            setFullScreen();
            return null;
        });
        XPopupExt.show(pop);
    }

    /**
     * Shows the control only for a valid index. With three lines, position 2 shows it, while -1
     * (sent when a special tag is selected) or 3 hides it.
     */
    private void updateFoodRelateIcon(int position) {
        boolean canUpdate = position >= 0 && position < orderApapter.getData().size();
        foodDiscountLinearLayout.setVisibility(canUpdate ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the selected flag on every tag of every line, which leaves the add, subtract and
     * delete buttons acting on whole lines again.
     */
    private void cleanSelectStatusOfSpecialTag() {
        for (OrderListBean bean: orderApapter.getData()) {
            for (AttrEntity tag : bean.getTypeList()) {
                tag.selected = false;
            }
        }
    }

    /**
     * Stops at the first selected tag found; the outer break ends the scan over lines as well.
     */
    private boolean hasSpecialTagSelected() {
        boolean selected = false;
        for (OrderListBean bean: orderApapter.getData()) {
            for (AttrEntity tag : bean.getTypeList()) {
                if (tag.selected) {
                    selected = true;
                    break;
                }
            }
            if (selected) {
                break;
            }
        }
        return selected;
    }

    /**
     * Editing buttons are enabled only while the cart has lines. The checked line comes back null
     * when the check index is out of range, and then the info button is disabled. Otherwise the
     * button is enabled only when the product's tag list yields at least one TagEntity. The
     * special-requirement entry is hidden while a tag is selected.
     */
    private void updateIconState() {
        ivAdd.setEnabled(!orderApapter.getData().isEmpty());
        ivSub.setEnabled(!orderApapter.getData().isEmpty());
        ivClear.setEnabled(!orderApapter.getData().isEmpty());
        ivDelete.setEnabled(!orderApapter.getData().isEmpty());
        mSpecialTextView.setEnabled(!orderApapter.getData().isEmpty());
        foodDiscountLinearLayout.setEnabled(!orderApapter.getData().isEmpty());

        boolean textBtnEnable = !orderApapter.getData().isEmpty();
        if (textBtnEnable) {
            mSpecialTextView.setTextColor(0xFF4A4A4A);
            foodDiscountTextView.setTextColor(0xFF4A4A4A);
        } else {
            mSpecialTextView.setTextColor(0xFFD2D2D2);
            foodDiscountTextView.setTextColor(0xFFD2D2D2);
        }

        OrderListBean orderListBean = orderApapter.getItem(orderApapter.getCheck());
        if (orderListBean == null) {
            ivInfo.setEnabled(false);
        } else {
            List<TagEntity> tagEntityList = ProductPresenterImpl.getInstance().formatTagToProduct(orderListBean.getOrderProductBean().getTagList());
            ivInfo.setEnabled(!tagEntityList.isEmpty());
        }

        if (hasSpecialTagSelected()) {
            mSpecialTextView.setVisibility(View.GONE);
        } else {
            mSpecialTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs each time the fragment becomes visible again, for example after returning from the pay
     * page. It closes the "pay_21" span, refreshes the card-number badge, resets the storage pop
     * when no stored orders remain, and reloads the user shown on the waiter button.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        umPresenter.end("pay_21");
        // In auto mode the badge shows a single space over the auto drawable instead of a number.
        if (PayCardNumManager.isAuto()) {
            tvOrderNumCard.setText(" ");
            tvOrderNumCard.setBackgroundResource(R.drawable.pay_card_num_auto);
        } else {
            if (payNumCardPop != null && payNumCardPop.getNumber() != null) {
                tvOrderNumCard.setText(payNumCardPop.getNumber());
            }
            tvOrderNumCard.setBackgroundResource(0);
        }

        if (orderPresenter.getOrders().size() == 0) {
            if (storageListPop != null) {
                storageListPop.reset();
                updateStorageOrderTips();
            }
        }

        // currentUserId starts as "", not null, so the second branch runs until a payment or a
        // business type change sets it to null. With null, the logged-in account's id is loaded
        // instead of a chosen waiter's.
        if (currentUserId == null) {
            // When no user is returned, the display falls back to the cached account's avatar and
            // name. A returned user is stored in UserManager before it is shown.
            UserManager.INSTANCE.loadUserInfo(CacheModel.getAccountInfo().userId, user -> {
                if (user == null) {
                    updateUserInfo(CacheModel.getAccountInfo().headImg, CacheModel.getAccountInfo().username);
                } else {
                    UserManager.INSTANCE.setUserInfo(user);
                    updateUserInfo(user.headImg, user.userName);
                }
                return null;
            });
        } else {
            UserManager.INSTANCE.loadUserInfo(currentUserId, user -> {
                if (user == null) {
                    updateUserInfo(CacheModel.getAccountInfo().headImg, CacheModel.getAccountInfo().username);
                } else {
                    UserManager.INSTANCE.setUserInfo(user);
                    updateUserInfo(user.headImg, user.userName);
                }
                return null;
            });
        }
    }

    /**
     * Sends the current lines and the displayed total text to ImageDisplayManager. That text was
     * set just before by updateTotalMoney in the observer callbacks.
     */
    private void updateDisplay() {
        ImageDisplayManager.updateOrder((ArrayList) orderApapter.getData(), tvTotalMoney.getText().toString(),
                null, null, 0, null);
    }

    /**
     * Sets the item-count label and a first total from getTotalMoneyStr. updateAmountInfo then
     * replaces tvTotalMoney with the deal amount after discount and tax.
     */
    private void updateTotalMoney() {
        _mActivity.runOnUiThread(() -> {
            String tvOrderNumber = getString(R.string.order_menu_total_money, OrderPresenterImpl.getOrderProductNumber(orderApapter.getData()));
            tvOrderListNumber.setText(tvOrderNumber);
            tvTotalMoney.setText(getString(R.string.money_unit) + OrderPresenterImpl.getTotalMoneyStr(orderApapter.getData()));
            updateAmountInfo();
        });
    }

    /**
     * The discount is recalculated against the current lines before calculateTax, so tax is based
     * on the fresh discount. The result is cached in shopCartAmountBean for voidTax to use.
     */
    private void updateAmountInfo() {
        mNewOrderBean.reCalDiscount(orderApapter.getData());
        this.shopCartAmountBean = orderPresenter.calculateTax(orderApapter.getData(), mNewOrderBean, null);
        subtotalTextView.setText(shopCartAmountBean.getSubTotal());
        discountTextView.setText("-" + shopCartAmountBean.getDiscount());
        taxTextView.setText(shopCartAmountBean.getTax());
        tvTotalMoney.setText(getString(R.string.money_unit) + shopCartAmountBean.getDealAmount());
    }

    /**
     * Single click router for the views wired in bindView. Add, subtract and delete act on the
     * selected special tag when one exists, and on the checked line otherwise.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                EventBusActivityScope.getDefault(getActivity()).post(new DrawerOpenEvent(Gravity.START));
                break;
            case R.id.iv_add:
                // 如果菜品中有特殊需求项，则特殊需求项发生变化；否则按照正常add选中的菜品
                if (hasSpecialTagSelected()) {
                    addSpecialTag(orderApapter.getCheck());
                } else {
                    add(orderApapter.getCheck());
                }
                break;
            case R.id.iv_sub:
                // 如果菜品中有特殊需求项，则特殊需求项发生变化；否则按照正常sub选中的菜品
                if (hasSpecialTagSelected()) {
                    deleteSpecialTag(orderApapter.getCheck(), false);
                } else {
                    delete(orderApapter.getCheck(), false);
                }
                break;
            case R.id.iv_delete:
                // 如果菜品中有特殊需求项，则特殊需求项发生变化；否则按照正常delete选中的菜品
                if (hasSpecialTagSelected()) {
                    deleteSpecialTag(orderApapter.getCheck(), true);
                } else {
                    delete(orderApapter.getCheck(), true);
                }
                break;
            case R.id.iv_info:
                setUpOrderBean(orderApapter.getCheck(), 3);
                break;
            case R.id.tv_storage: // 存单
                storageOrder();
                break;
            case R.id.ll_storage_order: //显示存单列表
                showOrHideStorageOrderList();
                break;
            case R.id.btn_pay:// 购物车去下单
                // A repeated tap that AntiShake reports as too quick is dropped, so at most one
                // order send starts from rapid taps.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                pay();
                break;
            case R.id.layout_tag:
                // Opens the detail of the last paid order and dismisses the floating tag.
                showOrderDetail(mOrderBean);
                hideOrderTag();
                break;
            case R.id.ll_order_num_card:
                showPayNumCard();
                break;
            case R.id.iv_clear://清空订单
                clearOrderList();
                break;
            case R.id.iv_note:
                showNoteDialog();
                break;
            case R.id.offline_mode:
                showOfflineModeDialog();
                break;
            case R.id.special_info:
                addSpecialInfo(orderApapter.getCheck());
                break;
            case R.id.waiter_container:
                showWaiterPop();
                break;
            default:
                break;
        }
    }

    /**
     * Loads an avatar when headImg is set, or when there is no username at all, in which case the
     * default drawable is used. The initial letter is shown only when headImg is empty and a
     * username exists; for example, "waiter" shows "W". Runs on the UI thread because UserManager
     * callbacks may arrive elsewhere.
     */
    private void updateUserInfo(String headImg, String username) {
        _mActivity.runOnUiThread(() -> {
            if (!TextUtils.isEmpty(headImg) || TextUtils.isEmpty(username)) {
                RequestBuilder<Drawable> load;
                if (TextUtils.isEmpty(headImg)) {
                    load = Glide.with(requireContext()).load(R.drawable.icon_account_default);
                } else {
                    load = Glide.with(requireContext()).load(headImg);
                }
                load.centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.icon_account_default).into(userIconImageView);
                userNameTextView.setVisibility(View.GONE);
                userIconImageView.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(username)) {
                    userNameTextView.setText(username.substring(0, 1).toUpperCase());
                }
                userIconImageView.setVisibility(View.GONE);
                userNameTextView.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 修改特殊需求项，输入delete为true时则删除
     */
    private void deleteSpecialTag(int position, boolean delete) {
        // Returns quietly for an out-of-range position or a missing line.
        if (orderApapter.getData().size() <= position || position < 0) {
            return;
        }
        OrderListBean orderListBean = orderApapter.getItem(position);
        if (orderListBean == null) {
            return;
        }

        // The last selected tag in the line's list is the one changed.
        AttrEntity orderSpecialTag = null;
        for (AttrEntity specialTag : orderListBean.getTypeList()) {
            if (specialTag.selected) {
                orderSpecialTag = specialTag;
            }
        }
        if (orderSpecialTag == null) {
            return;
        }

        // 根据删除类型执行操作
        if (delete) {
            List<AttrEntity> attrEntities = orderListBean.getTypeList();
            attrEntities.remove(orderSpecialTag);
            orderListBean.setTypeList(attrEntities);
        } else {
            orderSpecialTag.num = orderSpecialTag.num - 1;
            // 如果数量只剩一个，且执行减操作，直接删除该项
            if (orderSpecialTag.num < 1) {
                List<AttrEntity> attrEntities = orderListBean.getTypeList();
                attrEntities.remove(orderSpecialTag);
                orderListBean.setTypeList(attrEntities);
            }
        }

        // 刷新订单列表UI
        orderApapter.notifyDataSetChangedWithCallBack();

        // 重新设置订单列表总价，包括数据库数据
        orderListBean.calSumPrice();
        OrderPresenterImpl.getInstance().updateOrderLine(orderListBean);
    }

    /**
     * 如果存在被选中的特殊需求类型，add
     */
    private void addSpecialTag(int position) {
        // Same bounds and null guards as deleteSpecialTag.
        if (orderApapter.getData().size() <= position || position < 0) {
            return;
        }
        OrderListBean orderListBean = orderApapter.getItem(position);
        if (orderListBean == null) {
            return;
        }

        // Every selected tag in the line is incremented, for example 1 to 2, and then the line sum
        // is recomputed and written back through the presenter.
        for (AttrEntity specialTag : orderListBean.getTypeList()) {
            if (specialTag.selected) {
                specialTag.num += 1;
            }
        }

        // 重新设置订单列表总价，包括数据库数据
        orderListBean.calSumPrice();
        OrderPresenterImpl.getInstance().updateOrderLine(orderListBean);
    }

    /**
     * 打开特殊需求设置弹窗
     */
    private void addSpecialInfo(int position) {
        // No line is resolved for an empty cart or a negative check index; getItem also yields
        // null for an index past the end.
        OrderListBean orderListBean = orderApapter.getData().isEmpty() || position < 0 ? null : orderApapter.getItem(position);
        if (orderListBean == null) {
            return;
        }
        SpecialModifyPop pop = new SpecialModifyPop(getContext());
        pop.setDismissCall(() -> {
            setFullScreen();
            return null;
        });
        // The new tag is appended to the line's tag list, the sum is recomputed and persisted, and
        // the list scrolls back to that line.
        pop.setCallBack((newType) -> {
            List<AttrEntity> typeList = orderListBean.getTypeList();
            typeList.add(newType);
            orderListBean.setTypeList(typeList);
            orderListBean.calSumPrice();
            OrderPresenterImpl.getInstance().updateOrderLine(orderListBean);
            rvList.scrollToPosition(position);
            return null;
        });
        XPopupExt.showDefault(pop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkEvent event) {
        int type = event.type;
    }

    /**
     * The dialog instance is reused. It is shown only when no dialog is currently showing, so the
     * same DialogFragment is never shown twice at once.
     */
    private void showOfflineModeDialog() {
        if (mOfflineModeDialog == null) {
            mOfflineModeDialog = new OfflineModeDialog();
        }
        mOfflineModeDialog.setActivity((BaseActivity) _mActivity);
        Dialog dialog = mOfflineModeDialog.getDialog();
        if (null == dialog || !dialog.isShowing()) {
            mOfflineModeDialog.show(getChildFragmentManager(), "offline");
        }
    }

    /**
     * Changing the waiter requires the ChangeEmployee permission grant first. The chosen user's
     * avatar is shown, and their account id is kept so onSupportVisible reloads that user rather
     * than the logged-in one.
     */
    private void showWaiterPop() {
        GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.ChangeEmployee).show(dialog -> {
            SelectWaiterPop pop = new SelectWaiterPop(getContext());
            pop.setCallBack(vm -> {
                updateUserInfo(vm.getShopUserEntity().headImg, vm.getShopUserEntity().userName);
                currentUserId = vm.getShopUserEntity().accountId;
                return null;
            });
            XPopupExt.show(tvOrderListNumber, pop);
        });
    }

    /**
     * Acts only while the tag is visible, sliding it out and cancelling the auto-hide countdown.
     * The data observer calls this on every change, so any cart edit dismisses the tag.
     */
    private void hideOrderTag() {
        if (mLayoutTag.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(_mActivity, R.anim.slide_left_out);
            mLayoutTag.startAnimation(animation);
            mLayoutTag.setVisibility(View.GONE);
            if (mCountDownPresent != null) {
                mCountDownPresent.cancel();
            }
        }
    }

    /**
     * Receives a paid order to reopen. It becomes mAntiOrder, so the next createOrder builds on
     * it, and its lines are loaded into the cart through the presenter. Its card number is
     * restored when one exists, and the more icon follows whether the order has a note. pay() then
     * runs at once on the reloaded lines.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderInfoBean orderInfoBean) {
        mAntiOrder = new OrderBean(orderInfoBean);
        List<OrderListBean> orderListBeanList = OrderPresenterImpl.getInstance()
                .getOrderListBean(orderInfoBean);
        orderPresenter.loadingOrder(orderListBeanList);
        if (payNumCardPop != null && !TextUtils.isEmpty(orderInfoBean.cardNum)) {
            payNumCardPop.setNumber(orderInfoBean.cardNum);
        }
        if (TextUtils.isEmpty(orderInfoBean.note)) {
            mIvMore.setVisibility(View.GONE);
        } else {
            mIvMore.setVisibility(View.VISIBLE);
        }

        pay();
    }

    /**
     * Pops the tag in over 1000 ms: the scale goes 0.5, 1.2, 1.0 while the alpha fades in from 0.
     */
    private void showOrderTag() {
        mLayoutTag.setVisibility(View.VISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mLayoutTag, "scaleX", 0.5f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mLayoutTag, "scaleY", 0.5f, 1.2f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mLayoutTag, "alpha", 0f, 1.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY).with(alpha);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * Replaces any earlier countdown. The start time is set to 5, and onFinish cancels the
     * countdown and hides the order tag; onTick does nothing.
     */
    private void startCountDown() {
        mCountDownPresent = new CountDownPresent();
        mCountDownPresent.setStartTime(5);
        mCountDownPresent.setCountDownCallback(new CountDownPresent.CountDownCallback() {
            @Override
            public void onFinish() {
                mCountDownPresent.cancel();
                hideOrderTag();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        });
    }

    /**
     * 查看订单详情
     */
    private void showOrderDetail(OrderBean orderBean) {
        // The dialog instance is reused. A reopen request goes through checkAntiOrder, and a
        // refund request opens showOrderBackDialog; onChange is ignored.
        if (mSuccessDialog == null) {
            mSuccessDialog = new OrderSuccessDialog();
        }
        mSuccessDialog.setOrderBean(orderBean);
        mSuccessDialog.setBackOrder(null);
        mSuccessDialog.setActivity((BaseActivity) _mActivity);
        mSuccessDialog.setOnOrderListener(new OnOrderChangeListener() {
            @Override
            public void onChange(OrderBean orderBean) {
            }

            @Override
            public void onAnti(OrderBean orderBean) {
                checkAntiOrder(orderBean);
            }

            @Override
            public void onDischarge(OrderBean orderBean) {
                showOrderBackDialog(orderBean);
            }
        });
        Dialog dialog = mSuccessDialog.getDialog();
        if (null == dialog || !dialog.isShowing()) {
            mSuccessDialog.show(getChildFragmentManager(), "success");
        }
    }

    /**
     * 检测是否可以反结账
     */
    private void checkAntiOrder(OrderBean orderBean) {
        // Asks the server whether the order can be reopened. Only a response code of 1 leads to
        // the reopen dialog; any other response, or a failure, shows a toast.
        Map<String, String> map = new HashMap<>();
        map.put("id", orderBean.getOrderInfoBean().orderId);
        SendToContentServer.sendData("order/anti/account/check", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol data) {
                if (data != null && data.code == 1) {
                    showOrderAntiDialog(orderBean);
                } else {
                    ToastUtil.showToast(getString(R.string.anti_order_error));
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                ToastUtil.showToast(throwable.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 反结账dialog
     */
    private void showOrderAntiDialog(OrderBean orderBean) {
        // Reused dialog. Going back returns to the order detail, and confirming starts backOrder
        // with the reason typed in the dialog.
        if (mAntiDialog == null) {
            mAntiDialog = new OrderAntiDialog();
        }
        mAntiDialog.setOrderBean(orderBean);
        mAntiDialog.setActivity((BaseActivity) _mActivity);
        mAntiDialog.setListener(new OnOrderAntiListener() {
            @Override
            public void onBack(OrderBean orderBean) {
                showOrderDetail(orderBean);
            }

            @Override
            public void onAnti(OrderBean orderBean) {
                backOrder(orderBean, mAntiDialog.getAntiReason());
            }
        });
        Dialog dialog = mAntiDialog.getDialog();
        if (null == dialog || !dialog.isShowing()) {
            mAntiDialog.show(getChildFragmentManager(), "anti");
        }
    }

    /**
     * 反结账
     */
    private void backOrder(OrderBean orderBean, String remark) {
        // The loading view shown here is hidden on every failure path. Pay methods 2 and 3 are
        // refunded through PayBySunmiPay before the server reopen. A member order with pay method
        // 5 is refunded to the member first. Any other order is reopened directly. The refund
        // reference joins the order id and shop id with "|", so "A1" and "S9" give "A1|S9".
        showLoading();
        if (orderBean.getPayMethod() == 2 || orderBean.getPayMethod() == 3) {
            PayBySunmiPay payBySunmiPay = new PayBySunmiPay(AppManager.getApplication());
            payBySunmiPay.setPayBySunmiPayCallBack(new PayBySunmiPay.PayBySunmiPayCallBack() {
                @Override
                public void onPaySuccess(PaymentResponse paymentResponse) {
                    // The payment helper is destroyed in both callbacks before the flow continues.
                    payBySunmiPay.onDestroy();
                    antiOrder(orderBean, remark);
                }

                @Override
                public void onPayFail(PaymentResponse paymentResponse) {
                    payBySunmiPay.onDestroy();
                    hideLoading();
                    ToastUtil.showToast(paymentResponse.resultMsg);
                }
            });
            String oid = orderBean.getOid();
            payBySunmiPay.refund(orderBean.getOid(), oid, orderBean.getOid() + "|" + orderBean.getShopId(), orderBean.getPrice(), orderBean.getBackNote());
        } else if (orderBean.getMemberInfo() != null && orderBean.getPayMethod() == 5) {
            memberBackPay(orderBean, remark);
        } else {
            antiOrder(orderBean, remark);
        }
    }

    /**
     * 会员订单 -- 退款
     */
    private void memberBackPay(OrderBean orderBean, String remark) {
        // Quits with the loading view hidden when the order id, member id, account or shop id is
        // missing.
        String orderId = orderBean.getOrderInfoBean().orderId;
        String memberId = orderBean.getMemberInfo().memberId;
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(memberId) || null == CacheModel.getAccountInfo()) {
            hideLoading();
            return;
        }
        String userId = CacheModel.getAccountInfo().userId;
        String shopId = CacheModel.getAccountInfo().shopId;
        if (TextUtils.isEmpty(shopId)) {
            hideLoading();
            return;
        }
        // The request runs on the IO scheduler and its result arrives on the main thread. Only a
        // result code of 1 continues to antiOrder; any other result or error just hides the
        // loading view.
        RequestModel.getInstance().backMemberPay(userId, orderId, memberId, "" + orderBean.getPrice(), shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result == null || result.code != 1) {
                            hideLoading();
                        } else {
                            antiOrder(orderBean, remark);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 执行后台反结账
     */
    private void antiOrder(OrderBean orderBean, String remark) {
        // Posts the order id, order number, reason and the current account's id and name. On
        // success the server's returned order becomes mAntiOrder and its lines replace the cart,
        // so the reopened order can be edited and paid again.
        AccountInfo accountInfo = CacheModel.getAccountInfo();
        if (null == accountInfo) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", orderBean.getOrderInfoBean().orderId);
        map.put("order_no", orderBean.getOrderInfoBean().orderNo);
        map.put("remark", remark);
        map.put("uid", accountInfo.userId);
        map.put("user_name", accountInfo.username);
        SendToContentServer.sendData("order/anti/account", map, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<OrderInfoBean> data) {
                if (data != null && data.code == 1) {
                    mAntiOrder = new OrderBean(data.data);
                    List<OrderListBean> orderListBeanList = OrderPresenterImpl.getInstance().getOrderListBean(data.data);
                    orderPresenter.loadingOrder(orderListBeanList);
                } else {
                    ToastUtil.showToast(getString(R.string.anti_order_error));
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                ToastUtil.showToast(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                // Completion hides the loading view and dismisses the reopen dialog on the UI
                // thread, whatever the result was.
                if (mAntiDialog != null) {
                    _mActivity.runOnUiThread(() -> {
                        hideLoading();
                        mAntiDialog.dismiss();
                    });
                }
            }
        });
    }

    /**
     * 显示退款dialog
     */
    private void showOrderBackDialog(OrderBean orderBean) {
        // The title shows the refund label followed by the amount in orange, computed as the total
        // minus the discount and then rounded; a total of 20 with a discount of 5 gives 15. The
        // dialog field is cleared after any click, so each call builds a fresh dialog.
        Spanned html = Html.fromHtml(getString(R.string.pay_back_money) + "<font color='#FF6000'> " + getString(R.string.money_unit) + MathUtils.round(MathUtils.sub(orderBean.getTotalPrice(), orderBean.getDiscountPrice())) + "</font>");
        if (orderBackDialog == null) {
            orderBackDialog = new OrderBackDialog();
            orderBackDialog.setTitle(html);
        }
        orderBackDialog.setOnClickListener(v -> {
            // Only the second button submits the refund; every click closes the dialog and
            // restores full-screen mode without the keyboard.
            if (v.getId() == R.id.btn_two) {
                chargeBack(orderBean, orderBackDialog.getInputString());
            }
            orderBackDialog.dismiss();
            orderBackDialog = null;
            setFullScreen();
            hideSoftInput();
        });
        orderBackDialog.setTitle(html);
        orderBackDialog.show(getChildFragmentManager(), "ChargeBackDialog");
    }

    /**
     * 退款请求
     */
    private void chargeBack(OrderBean orderBean, String inputString) {
        // The refund note is set on a copy, so the bean shown in the detail dialog keeps its
        // original note. The copy's price is passed as the refund amount.
        orderBean = OrderManager.copy(orderBean);
        orderBean.setBackNote(inputString);
        mPresent.backOrder(orderBean, orderBean.getPrice(), null);
    }

    /**
     * A new dialog is built on each call. The current note is filled in after show(). Only the
     * second button saves the input, and the more icon is shown only when the saved note is
     * non-empty.
     */
    private void showNoteDialog() {
        inputDialog = new InputDialog();
        inputDialog.setTitle(getString(R.string.order_note));
        inputDialog.setContentHint(getString(R.string.order_note_tips));
        inputDialog.setOnClickListener(v -> {
            if (v.getId() == R.id.btn_two) {
                note = inputDialog.getInputString();
                if (TextUtils.isEmpty(note)) {
                    mIvMore.setVisibility(View.GONE);
                } else {
                    mIvMore.setVisibility(View.VISIBLE);
                }
            }
            setFullScreen();
            inputDialog.dismiss();
        });
        inputDialog.show(getChildFragmentManager(), "InputDialog");
        inputDialog.setInputString(TextUtils.isEmpty(note) ? "" : note);
    }

    private void pay() {
        // 创建订单前先判断是否有重量过小的称重菜品
        for (OrderListBean orderListBean : orderApapter.getData()) {
            // Refunded lines are skipped. A weighted line whose weight cannot be parsed counts as
            // 0, and any weight below 1e-6, such as "0.000" or "abc", blocks the order with a
            // toast.
            if (!orderListBean.isRefund() && orderListBean.getOrderGoodsBean().isWeight()) {
                double goodsWeight = 0;
                try {
                    goodsWeight = Double.parseDouble(orderListBean.getOrderGoodsBean().goodsWeight);
                } catch (Exception ignore) {
                }
                if (goodsWeight < 1e-6) {
                    ToastUtil.showToast(R.string.tip_bill_with_weight_zero);
                    return;
                }
            }
        }

        umPresenter.orderUserTime();
        umPresenter.start("pay_21");
        // Lines that fail the presenter's product check stop the payment after the "pay_21" span
        // has started.
        if (!orderPresenter.checkProduct(orderApapter.getData())) {
            return;
        }
        OrderBean orderBean = createOrder();
        String orderBeanString = AppManager.getGson().toJson(orderBean);
        Bundle bundle = new Bundle();
        // Only a response code of 1 opens the POS pay page with the order the server returned. A
        // failure code or an error closes the "pay_21" span and shows the message.
        SendToContentServer.sendOrder(orderBean, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<OrderInfoBean> content) {
                if (content.code == 1) {
                    AppRouter.toPosPayPage(new OrderBean(content.data), null, bundle);
                } else {
                    umPresenter.end("pay_21");
                    ToastUtil.showToast(content.msg);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                umPresenter.end("pay_21");
                ToastUtil.showToast(throwable.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private OrderBean createOrder() {
        // 构造订单
        OrderBean orderBean = mAntiOrder == null ? this.mNewOrderBean : mAntiOrder;
        orderBean = orderPresenter.createOrder(orderBean, orderApapter.getData());
        orderBean.setType(1);
        // 设置备注和备注卡号
        setNoteAndCardNum(orderBean);

        // 对于新的订单，默认不拆分
        orderBean.getOrderInfoBean().splitType = 0;
        // 清空用户信息
        orderBean.setCustomerEntity(null);
        return orderBean;
    }

    /**
     * The note is always written, as "" when absent. A card number is moved into the order and
     * then blanked on the pop and the badge, so the next order starts without it.
     */
    private void setNoteAndCardNum(OrderBean orderBean) {
        orderBean.setNote(TextUtils.isEmpty(note) ? "" : note);
        if (payNumCardPop != null && !TextUtils.isEmpty(payNumCardPop.getNumber())) {
            orderBean.setNumCard(payNumCardPop.getNumber());
            payNumCardPop.setNumber("");
            tvOrderNumCard.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPayEvent(OrderPayEvent event) {
        Logger.d(TAG + "onOrderPayEvent: " + event.payState);
        // Only payState 1 is handled. The waiter resets to the logged-in account, the reopened
        // order is dropped, the cart is cleared and a fresh working order is created. The paid
        // order, when one is provided, is then shown in the tag with its card number and first
        // item name, and the auto-hide countdown starts.
        if (event.payState == 1) {
            currentUserId = null;
            UserManager.INSTANCE.clearUserInfo();
            updateUserInfo(CacheModel.getAccountInfo().headImg, CacheModel.getAccountInfo().username);

            mAntiOrder = null;
            umPresenter.payComplete();
            clearOrderList();
            generalNewOrder();
            mOrderBean = event.mOrderBean;
            if (mOrderBean == null) {
                return;
            }
            mLayoutTag.setVisibility(View.VISIBLE);
            mTagNum.setText(mOrderBean.getNumCard());
            mTagName.setText(mOrderBean.getFirstGoodsName());
            showOrderTag();
            startCountDown();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderUpdateEvent(OrderEvent event) {
        // A business type change resets the selected waiter, so the next onSupportVisible loads
        // the logged-in account.
        if (event instanceof OrderEvent.BusinessTypeChangeEvent) {
            currentUserId = null;
        }
    }

    /**
     * Bounces the storage badge over 500 ms: the scale goes 1, 1.4, 0.9 and back to 1 with an
     * accelerating curve.
     */
    private void startStorageAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(tvStorageOrderNum, "scaleX", 1f, 1.4f, 0.9f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(tvStorageOrderNum, "scaleY", 1f, 1.4f, 0.9f, 1f);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * Builds the pop once. Item positions index orderPresenter.getOrders(), so the pop's list and
     * the presenter's list must stay in the same order.
     */
    private void initStorageListPop() {
        if (storageListPop == null) {
            storageListPop = new StorageListPop(_mActivity);
            storageListPop.setOnItemClickListener(new StorageListPop.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OrderBean orderBean = orderPresenter.getOrders().get(position);
                    Logger.d(TAG + "onItemClick: " + AppManager.getGson().toJson(orderBean));
                    // Restores a stored order. Its note drives the more icon, it becomes the
                    // working order so its discount and tax settings return with it, and its lines
                    // are loaded into the cart. closeOrder is then called on it before the count
                    // badge is refreshed.
                    note = orderBean.getOrderInfoBean().note;
                    if (TextUtils.isEmpty(note)) {
                        mIvMore.setVisibility(View.GONE);
                    } else {
                        mIvMore.setVisibility(View.VISIBLE);
                    }
                    mNewOrderBean = orderBean;
                    List<OrderListBean> orderListBeanList = OrderPresenterImpl.getInstance()
                            .getOrderListBean(orderBean.getOrderInfoBean());
                    orderPresenter.loadingOrder(orderListBeanList);
                    loadOrder(orderListBeanList);
                    orderPresenter.closeOrder(orderBean);
                    if (payNumCardPop != null && !TextUtils.isEmpty(orderBean.getNumCard())) {
                        payNumCardPop.setNumber(orderBean.getNumCard());
                    }
                    updateIconState();
                    storageListPop.dismiss();
                    updateStorageOrderTips();
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    OrderBean orderBean = orderPresenter.getOrders().get(position);
                    orderPresenter.closeOrder(orderBean);
                    updateStorageOrderTips();
                }
            });
        }
    }

    /**
     * Builds the pop once. Auto mode shows the auto drawable with a blank text; a typed number
     * replaces the drawable. The pop opens above the card-number control, lifted by front_40px.
     */
    private void showPayNumCard() {
        if (payNumCardPop == null) {
            payNumCardPop = new PayNumCardPop(this);
            payNumCardPop.setOnCompleteListener(new PayNumCardPop.OnCompleteListener() {
                @Override
                public void onAuto() {
                    tvOrderNumCard.setText(" ");
                    tvOrderNumCard.setBackgroundResource(R.drawable.pay_card_num_auto);
                }

                @Override
                public void onComplete(String number) {
                    tvOrderNumCard.setBackgroundResource(0);
                    tvOrderNumCard.setText(number);
                }
            });
        }
        payNumCardPop.setOffsetY(- getResources().getDimensionPixelSize(R.dimen.front_40px));
        payNumCardPop.setPopupGravity(Gravity.TOP);
        payNumCardPop.showPopupWindow(llOrderNumCard);
    }

    /**
     * Nothing happens for an empty cart or lines that fail the product check. The presenter builds
     * the stored order from the working order and the lines, and it is stamped with the current
     * time in milliseconds. The working order is replaced before the cart is cleared, so later
     * recalculation in updateAmountInfo uses the fresh bean and leaves the stored one alone.
     */
    private void storageOrder() {
        if (orderApapter.getData().isEmpty()) {
            return;
        }
        if (!orderPresenter.checkProduct(orderApapter.getData())) {
            return;
        }
        UMPresenterImpl.storageCount();
        initStorageListPop();
        OrderBean orderBean = orderPresenter.storageOrder(mNewOrderBean, orderApapter.getData());
        orderBean.getOrderInfoBean().restingTime = Calendar.getInstance().getTimeInMillis();
        setNoteAndCardNum(orderBean);
        storageListPop.addData(orderBean);
        updateStorageOrderTips();
        generalNewOrder();
        clearOrderList();
    }

    /**
     * Shows the stored-order count on a red badge when at least one order is stored. At zero the
     * pop is dismissed and the control is made INVISIBLE, which keeps its layout space. At zero
     * storageListPop must already exist. The bounce animation plays on every update.
     */
    private void updateStorageOrderTips() {
        tvStorageOrderNum.setText(orderPresenter.getOrders().size() + "");
        if (orderPresenter.getOrders().size() > 0) {
            llStorageOrder.setVisibility(View.VISIBLE);
            tvStorageOrderNum.setTextColor(0xffffffff);
            tvStorageOrderNum.setBackgroundColor(0xffff0000);
        } else {
            storageListPop.dismiss();
            llStorageOrder.setVisibility(View.INVISIBLE);
            tvStorageOrderNum.setTextColor(Color.parseColor("#FF9B9B9B"));
            tvStorageOrderNum.setBackgroundColor(0xffffffff);
        }
        startStorageAnim();
    }

    /**
     * Toggles the stored-order list. It opens only when stored orders exist, and a showing list is
     * closed without animation.
     */
    private void showOrHideStorageOrderList() {
        if (orderPresenter.getOrders().size() > 0 && !storageListPop.isShowing()) {
            storageListPop.showPopupWindow();
        } else {
            if (storageListPop.isShowing()) {
                storageListPop.dismissWithOutAnimate();
            }
        }
    }

    /**
     * Hands the checked line to the product settings manager, then asks the end drawer to open
     * with the given type. Does nothing for an empty cart or a negative index.
     */
    private void setUpOrderBean(int check, int eventType) {
        if (orderApapter.getData().isEmpty() || check < 0) {
            return;
        }
        orderPresenter.getOrderSettingProductManager().setOrderListBean(orderApapter.getItem(check));
        DrawerOpenEvent drawerOpenEvent = new DrawerOpenEvent(Gravity.END);
        drawerOpenEvent.type = eventType;
        EventBusActivityScope.getDefault(_mActivity).post(drawerOpenEvent);
    }

    /**
     * The presenter must accept the extra unit first. The quantity then goes up by one, for
     * example 2 to 3, and notifyItemChanged makes the observer recompute totals through
     * onItemRangeChanged.
     */
    public void add(int position) {
        OrderListBean item = orderApapter.getItem(position);
        if (item == null) {
            return;
        }
        if (orderPresenter.add(item, 1)) {
            item.setNum(item.getNum() + 1);
            orderApapter.notifyItemChanged(position);
        }
    }

    /**
     * Placement follows the foodOrderAddToBottom setting. The new line is either inserted at the
     * top with check 0, or appended with the check on the last index; either way the list scrolls
     * to the new line.
     */
    @Override
    public void addLine(OrderListBean orderListBean) {
        // 清除菜品中所有特殊需求项的选中状态
        cleanSelectStatusOfSpecialTag();
        if (!GlobalDataManger.INSTANCE.foodOrderAddToBottom()) {
            orderApapter.setCheck(0);
            orderApapter.addData(0, orderListBean);
            orderApapter.notifyDataSetChangedWithCallBack();
            rvList.scrollToPosition(0);
        } else {
            orderApapter.addData(orderListBean);
            orderApapter.setCheck(orderApapter.getData().size() - 1);
            orderApapter.notifyDataSetChangedWithCallBack();

            rvList.scrollToPosition(orderApapter.getData().size() - 1);
        }
    }

    /**
     * Swaps in the whole list on the UI thread; setNewData makes the observer run its full
     * onChanged refresh.
     */
    @Override
    public void loadOrder(List<OrderListBean> orderListBeanList) {
        _mActivity.runOnUiThread(() -> orderApapter.setNewData(orderListBeanList));
    }

    /**
     * Finds the row by indexOf, which uses the line's equals, and replaces it in place.
     */
    @Override
    public void updateLine(OrderListBean orderListBean) {
        int position = orderApapter.getData().indexOf(orderListBean);
        orderApapter.setData(position, orderListBean);
    }

    /**
     * Removes or decrements a line and keeps a valid check index. Callers pass the checked
     * position, which is why the presenter is handed the checked item. In bottom mode, deleting
     * index 2 of three lines leaves the check on index 1, and deleting the only line leaves it at
     * -1. In top mode, deleting index 0 keeps the check at 0, which is the next line. A
     * single-unit subtract removes the row only after the presenter has lowered the line's count
     * to 0.
     */
    public void delete(int position, boolean isAllDelete) {
        OrderListBean item = orderApapter.getItem(position);

        if (item == null) {
            return;
        }

        if (isAllDelete) {
            orderPresenter.delete(orderApapter.getItem(orderApapter.getCheck()), item.getNum());
            boolean distribution0 = GlobalDataManger.INSTANCE.foodOrderAddToBottom();
            if (distribution0) {
                if (position < orderApapter.getData().size()) {
                    orderApapter.setCheck(position);
                }
                orderApapter.notifyDataSetChangedWithCallBack();
            } else {
                if (position > 0 && position >= orderApapter.getData().size() - 1) {
                    orderApapter.setCheck(position - 1);
                }
            }
            item.setNum(0);
            orderApapter.remove(position);
            if (distribution0) {
                if (position >= orderApapter.getData().size()) {
                    orderApapter.setCheck(orderApapter.getData().size() - 1);
                }
            }
            orderApapter.notifyDataSetChangedWithCallBack();
        } else {
            orderPresenter.delete(orderApapter.getItem(orderApapter.getCheck()), 1);
            if (GlobalDataManger.INSTANCE.foodOrderAddToBottom()) {
                if (item.getNum() == 0) {
                    if (position < orderApapter.getData().size()) {
                        orderApapter.setCheck(position);
                    }
                    orderApapter.remove(position);
                    if (position >= orderApapter.getData().size()) {
                        orderApapter.setCheck(orderApapter.getData().size() - 1);
                    }
                    orderApapter.notifyDataSetChangedWithCallBack();
                }
            } else {
                if (item.getNum() == 0) {
                    if (position > 0 && position >= orderApapter.getData().size() - 1) {
                        orderApapter.setCheck(position - 1);
                    }
                    orderApapter.remove(position);
                    orderApapter.notifyDataSetChangedWithCallBack();
                }
            }
        }
    }

    /**
     * Resets the note, the more icon and the card number here, then has the presenter clear the
     * lines. The data observer redraws the emptied cart.
     */
    public void clearOrderList() {
        note = "";
        mIvMore.setVisibility(View.GONE);
        if (payNumCardPop != null) {
            payNumCardPop.setNumber("");
        }
        orderPresenter.clearOrder();
    }


    /**
     * Unregisters the observer, dismisses and drops the pops and the note dialog, and cancels the
     * countdown. It then releases the presenter and leaves the EventBus before the base class
     * tears down the view.
     */
    @Override
    public void onDestroyView() {
        if (orderApapter != null && adapterDataObserver != null) {
            orderApapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        if (storageListPop != null) {
            storageListPop.dismiss();
            storageListPop = null;
        }
        if (payNumCardPop != null) {
            payNumCardPop.dismiss();
            payNumCardPop = null;
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
        if (mCountDownPresent != null) {
            mCountDownPresent.cancel();
        }
        orderPresenter.onDestroy();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        super.onDestroyView();
    }
}
