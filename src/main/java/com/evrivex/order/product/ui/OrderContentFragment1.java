/*
 * Shows the goods of the current top menu as a five-column grid, with a title row for each
 * category and a vernier side bar kept in step with the scroll position through GroupScrollHelper.
 * Data comes from the ProductPresenterImpl singleton: updateTopMenu picks the menu for the current
 * order's channel, changeTopMenu stores that menu id and reloads, and updateDate flattens the
 * categories into rows and redraws the bar. A tap on an item goes to the presenter's
 * addProductToCart, which calls back here to ask for a weight, a SKU, a package or special
 * requirements. The presenter's needGetProductData flag decides whether becoming visible reloads
 * data; screens opened from here clear it so that coming back skips one reload. Event-bus
 * registration scoped to the activity starts in initPresenter and ends in onDestroyView, and a
 * main-thread handler refreshes the menu's sale status while the fragment is visible.
 */
package com.evrivex.order.product.ui;

import com.evrivex.order.Constants;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.franmontiel.localechanger.LocaleChanger;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.enginelib.business.bean.WeightConfigureBean;
import com.evrivex.enginelib.entity.TopMenuEntity;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.bean.enums.UserPermissionEnum;
import com.evrivex.order.bean.order.CategoryBean;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.common.inject.factory.OrderModelFactory;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.bean.order.OrderProductExt;
import com.evrivex.order.bean.order.ProductBean;
import com.evrivex.order.event.ChangeLanguageEvent;
import com.evrivex.order.event.DrawerOpenEvent;
import com.evrivex.order.event.OrderEvent;
import com.evrivex.order.event.OrderTypeChangeEvent;
import com.evrivex.order.event.ProductEvent;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.log.LogReportManger;
import com.evrivex.order.log.LogScene;
import com.evrivex.order.log.UploadLogEntity;
import com.evrivex.order.login.adapter.LanguageSelectAdapter;
import com.evrivex.order.manager.OrderTypeManager;
import com.evrivex.order.manager.PrintManager;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.order.viewmodel.OrderControlModel;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.product.ProductContract;
import com.evrivex.order.product.adapter.ProductContentApater;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.evrivex.order.product.pop.DotNumPopConfigure;
import com.evrivex.order.product.pop.FoodSkuSelectPop;
import com.evrivex.order.product.pop.FoodSkuStockPop;
import com.evrivex.order.product.pop.ProductSnapStockPop;
import com.evrivex.order.product.pop.SkuPop;
import com.evrivex.order.product.pop.WeightInputPop;
import com.evrivex.order.table.adapter.ChangeMenuAdapter;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.ui.dialog.GrantDialog;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.ui.view.vernier.GroupScrollHelper;
import com.evrivex.order.ui.view.vernier.OnSelectIndexItemListener;
import com.evrivex.order.ui.view.vernier.OrderVernierBarView;
import com.evrivex.order.ui.view.vernier.VernierTabItem;
import com.evrivex.order.utils.LanguageUtil;
import com.evrivex.order.utils.ToastUtil;
import com.orhanobut.logger.Logger;
import com.sunmi.widget.view.LoadingView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页中的菜单页面
 */
@Deprecated(since = "merged to GoodsPagerFragment")
public class OrderContentFragment1 extends BaseFragment implements ProductContract.ProductView, GroupScrollHelper.OnGroupChangeListener {

    /**
     * The shared singleton presenter; initPresenter makes this fragment its view so that callbacks
     * such as updateTopMenu and updateDate reach this class.
     */
    ProductContract.ProductContractPresenter productContractPresenter;
    ConstraintLayout clMenu;
    TextView tvMenuName;
    RecyclerView rvGoodsList;
    OrderVernierBarView orderVernier;
    TextView tvRefresh;
    ImageView ivCashbox;
    FrameLayout flSearch;
    LinearLayout ll_change_language_container; // 切换语言

    /**
     * Maps list scroll positions to vernier indexes. It gets the RecyclerView and bar length in
     * drawVernier and reports scrolling back through onChange and onChangeOver.
     */
    GroupScrollHelper groupScrollHelper = new GroupScrollHelper();
    /**
     * Shown only while the sale monitor reports the current top menu as not on sale.
     */
    private View tvOutOfSaleTime;

    /**
     * Five spans; title rows take all five and goods take one each.
     */
    GridLayoutManager gridLayoutManager;

    ProductContentApater productAdapter;

    private LoadingView loadingView;

    /**
     * Built on first use in changeMenu and reused afterwards; menuAdapter is created together with
     * it.
     */
    private PopupWindow popMenu;
    private ChangeMenuAdapter menuAdapter;
    /**
     * Request code for the search screen; onFragmentResult acts only on results carrying this
     * code.
     */
    private static final int SEARCH = 1;
    /**
     * Fetched from the activity's ViewModelProvider, so fragments that ask the same activity get
     * the same instance. The factory's empty OrderBean is used only when the model is first
     * created.
     */
    private OrderControlModel orderControlModel;
    TextView tv_current_language;// 当前所选择的语言

    /**
     * Finds views and wires clicks. The cashbox icon has two actions: a short tap only shows a
     * tip, and a long press asks for permission and then opens the drawer.
     */
    @Override
    public void bindView() {
        super.bindView();
        ll_change_language_container = rootView.findViewById(R.id.ll_change_language_container);
        tv_current_language = rootView.findViewById(R.id.tv_current_language);
        rvGoodsList = rootView.findViewById(R.id.rv_goods_list);
        orderVernier = rootView.findViewById(R.id.order_vernier);
        ivCashbox = rootView.findViewById(R.id.iv_cashbox);
        tvRefresh = rootView.findViewById(R.id.tv_refresh);
        flSearch = rootView.findViewById(R.id.fl_search);
        clMenu = rootView.findViewById(R.id.cl_menu);
        tvMenuName = rootView.findViewById(R.id.tv_menu_name);
        tvOutOfSaleTime = rootView.findViewById(R.id.tv_out_of_sale_time);
        rootView.findViewById(R.id.tv_refresh).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.fl_search).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_cashbox).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.cl_menu).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_cashbox).setOnLongClickListener(this::onLongViewClicked);
        ll_change_language_container.setOnClickListener((view) -> {
            changeLanguage();
        });
    }

    /**
     * Binds the singleton presenter to this view and copies the cached top menu id into it. It
     * also registers with the activity-scoped event bus; onDestroyView unregisters, so each view
     * lifetime has one registration.
     */
    @Override
    public void initPresenter() {
        Logger.e(TAG + "initPresenter: ");
        productContractPresenter = ProductPresenterImpl.getInstance();
        productContractPresenter.setmView(this);
        ProductPresenterImpl.getInstance().topMenuId = CacheModel.getTopMenuId();
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_order_content1;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Sets up the grid, shows the loading state, and watches the shared order so that the top menu
     * follows a change of order.
     */
    @Override
    protected void initView() {
        Logger.e(TAG + "initView: ");
        // The quick-service screen's own order model when no order screen made one on the activity.
        orderControlModel = new ViewModelProvider(_mActivity, new OrderModelFactory(_mActivity.getApplication(),
                new OrderBean(new com.evrivex.clientlib.entity.OrderInfoBean()))).get(OrderControlModel.class);
        tvRefresh.setClipToOutline(true);
        tvRefresh.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(20));
        productAdapter = new ProductContentApater(new ArrayList<>());
        // A null item or a title row (item type 1) spans all five columns, and goods span one. For
        // example, a category with 7 sellable goods lays out as a title row, a row of 5 and a row
        // of 2.
        productAdapter.setSpanSizeLookup((gridLayoutManager, i) -> {
            if (productAdapter.getItem(i) == null) {
                Logger.d(TAG + "setSpanSizeLookup: ");
                return 5;
            }
            if (productAdapter.getItem(i).getItemType() == 1) {
                return 5;
            } else {
                return 1;
            }
        });
        gridLayoutManager = new GridLayoutManager(_mActivity, 5);
        rvGoodsList.setLayoutManager(gridLayoutManager);
        rvGoodsList.setItemAnimator(null);
        rvGoodsList.setAdapter(productAdapter);
        // The empty view is the loading layout. While there is no data, its retry text is hidden
        // and a spinner is shown; noDate later swaps these back.
        productAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvGoodsList.getParent());
        if (productAdapter.getData().size() == 0) {
            productAdapter.getEmptyView().findViewById(R.id.tv_empty).setVisibility(View.GONE);
            _showLoading();
        }
        // Span sizes depend only on item type, so cached span indexes stay valid until the data
        // changes.
        gridLayoutManager.getSpanSizeLookup().setSpanIndexCacheEnabled(true);
        Logger.d(TAG + "getIndexCount: " + "共" + groupScrollHelper.getIndexCount());
        // If either the remembered order id or the new order's id is empty, a non-empty new id is
        // only recorded. If both are set and differ, the order has switched, and the menu for its
        // channel is selected again. For example, remembered "A" and new "B" runs selectTopMenu,
        // while remembered empty and new "B" only stores "B".
        orderControlModel.getOrderBeanData().observe(getViewLifecycleOwner(), orderBeanWrapper -> {
            if (TextUtils.isEmpty(OrderTypeManager.getCurOrderId()) || TextUtils.isEmpty(orderBeanWrapper.getOrderBean().getOrderId())) {
                if (!TextUtils.isEmpty(orderBeanWrapper.getOrderBean().getOrderId())) {
                    OrderTypeManager.setCurOrderId(orderBeanWrapper.getOrderBean().getOrderId());
                }
            } else if (!OrderTypeManager.getCurOrderId().equals(orderBeanWrapper.getOrderBean().getOrderId())) {
                selectTopMenu();
            }
        });
    }

    /**
     * Builds a new popup on every call, listing LanguageUtil.locales. It is focusable and
     * touchable outside, so a tap elsewhere closes it, and the transparent background leaves the
     * layout's own look unchanged.
     */
    private void changeLanguage() {
        // 设置选择语言弹窗
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_lannguage, null);
        @SuppressLint("ResourceType") PopupWindow popupWindow = new PopupWindow(getContext());
        popupWindow.setContentView(inflate);
        // 设置弹窗内容的宽高, 让弹窗显示在指定view的正下方
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        RecyclerView recyclerViewLanguage = inflate.findViewById(R.id.recyclerView);
        LanguageSelectAdapter languageSelectAdapter = new LanguageSelectAdapter(LanguageUtil.locales);
        recyclerViewLanguage.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerViewLanguage.setAdapter(languageSelectAdapter);
        languageSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            popupWindow.dismiss();
            handleSwitchLanguageUi(position);
        });

        // Anchored under the language row and shifted 28 px to the left.
        popupWindow.showAsDropDown(ll_change_language_container, -28, 0);
    }

    /**
     * 设置切换语言的回调
     *
     * @param position
     */
    private void handleSwitchLanguageUi(int position) {
        // The position indexes the same LanguageUtil.locales list the adapter was built from.
        // Choosing the language already in use returns at once, with no log and no event. The old
        // language code is read before setLocale changes it, so the log holds the real from and to
        // pair.
        Locale selectLocale = LanguageUtil.locales.get(position);
        if (LanguageUtil.isCurrentLanguageSame(getContext(), selectLocale)) return;
        // 埋点数据开始
        String currentLanguageCode = LanguageUtil.getCurrentLocale(getContext()).getLanguage();
        // 埋点数据结束
        LocaleChanger.setLocale(selectLocale);
        LanguageUtil.setLocale(selectLocale);
        String currentLanguageSimpleString = LanguageUtil.getInstance().getCurrentLanguageSimpleString();
        tv_current_language.setText(currentLanguageSimpleString);
        // 埋点上报数据 开始
        String targetLanguageCode = selectLocale.getLanguage();
        Map<String, String> map = new HashMap<>();
        map.put("actionPosition", "菜品页切换语言");
        map.put("actionView", "OrderContentFragment1");
        map.put("fromLanguage", currentLanguageCode);
        map.put("toLanguage", targetLanguageCode);
        // After the log is sent, ChangeLanguageEvent tells the rest of the activity to refresh its
        // text.
        LogReportManger.INSTANCE.uploadLog(new UploadLogEntity.SimpleLog(LogScene.APP_SWITCH_LANGUAGE, map));
        // 埋点上报数据 结束
        EventBusActivityScope.getDefault(_mActivity).post(new ChangeLanguageEvent());
    }

    /**
     * Relabels the vernier and gives the adapter the new language flag before rebinding every row;
     * the top menu name is left as it is.
     */
    @Override
    protected void updateViewsWithNewLanguage() {
        orderVernier.refresh();
        // 不再更新菜单名称，更新其它内容即可
        productAdapter.isChines = LanguageUtil.getInstance().isChines();
        productAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initData() {
        // 切换语言
        tv_current_language.setText(LanguageUtil.getInstance().getCurrentLanguageSimpleString());
        // Fills the grid at once from the model's cached category list, before any reload started
        // in onSupportVisible completes.
        List<CategoryBean> categoryList = ((ProductContract.ProductModel) ProductPresenterImpl.getInstance().mModel).getCategoryList();
        updateDate(categoryList);
    }

    /**
     * Reloads the top menu and goods unless a screen opened from here cleared needGetProductData.
     * The flag is then set back to true, so each clear skips exactly one reload. The sale monitor
     * runs only while the fragment is visible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (ProductPresenterImpl.getInstance().needGetProductData) {
            productContractPresenter.updateTopMenu();
            onLoadingProduct();
        }
        ProductPresenterImpl.getInstance().needGetProductData = true;

        startMenuSaleStatusMonitor();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        stopMenuSaleStatusMonitor();
    }


    //主线程的handler对象
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Reads the cached top menu id; if it is empty, the runnable does not post itself again and
     * the monitor stays idle until restarted. Otherwise it passes the sale status to the adapter
     * and the out-of-sale label.
     */
    private Runnable updateMenuSaleStatusRunnable = new Runnable() {
        @Override
        public void run() {

            String topMenuId = CacheModel.getTopMenuId();
            if (TextUtils.isEmpty(topMenuId)) {
                return;
            }

            MenuSaleTimeManager.MenuSaleStatus menuSaleStatus = MenuSaleTimeManager.INSTANCE.getMenuSaleStatus(topMenuId);

            productAdapter.setMenuSaleStatus(menuSaleStatus);
            productAdapter.notifyDataSetChanged();

            updateMenuSaleTimeText(menuSaleStatus);

            // getNextChangeTimeMillis is passed to postDelayed, so it is used as the wait before
            // the next check. A value of 60000 re-runs this a minute later, and -1 ends the chain.
            if (menuSaleStatus.getNextChangeTimeMillis() != -1) {
                mainThreadHandler.postDelayed(this, menuSaleStatus.getNextChangeTimeMillis());
            }
        }
    };

    private void updateMenuSaleTimeText(MenuSaleTimeManager.MenuSaleStatus menuSaleStatus) {

        if (menuSaleStatus.isSale()) {
            tvOutOfSaleTime.setVisibility(View.GONE);
        } else {
            tvOutOfSaleTime.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Removing first keeps at most one chain of this runnable queued; posting at the front of the
     * queue runs the first check ahead of other pending main-thread messages.
     */
    private void startMenuSaleStatusMonitor() {

        //先停止在开始
        stopMenuSaleStatusMonitor();

        mainThreadHandler.postAtFrontOfQueue(updateMenuSaleStatusRunnable);
    }

    /**
     * Removes both a pending first run and any delayed repost.
     */
    private void stopMenuSaleStatusMonitor() {
        mainThreadHandler.removeCallbacks(updateMenuSaleStatusRunnable);
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void initAction() {
        super.initAction();
        // Action 0 on an index item jumps the list to that group, and other actions are ignored.
        // Dragging scrolls the list by the bar's offsets, and a tab tap jumps to that tab.
        orderVernier.setOnSelectIndexItemListener(new OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(int position, float x, float y, int action) {
                if (action == 0) {
                    Logger.d(TAG + "onSelectIndexItem: " + position);

                    groupScrollHelper.scrollToIndex(position);
                }
            }

            @Override
            public void onScrollIndexItem(int position, float x, float y) {

                groupScrollHelper.scrollByD(x, y);
            }

            @Override
            public void onSelectTabItem(int position, float x, float y) {

                groupScrollHelper.scrollToTab(position);
            }
        });
        // This fragment receives the list's group changes and moves the vernier to match.
        groupScrollHelper.setOnGroupChangeListener(this);
        // Taps are ignored while payment is in progress. If the current table's order cannot
        // change or carries a coupon deduction, a toast explains why and nothing is added. Title
        // rows are ignored; goods go through addFoodToCart.
        productAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 结账过程中不响应点击
            if (GlobalDataManger.isEnterPaying) {
                return;
            }
            // 检查订单是否允许修改
            TableBean tableBean = GlobalDataManger.INSTANCE.getTableManger().getCurrentTable();
            if (tableBean != null && tableBean.orderBean != null) {
                if (!tableBean.orderBean.orderCanChange() || tableBean.orderBean.orderHasCouponDeductPrice()) {
                    // 提示不能修改订单,
                    String orderCanNotChangeToastMsg = tableBean.orderBean.getOrderCanNotChangeToastMsg();
                    ToastUtil.showToast(orderCanNotChangeToastMsg);
                    return;
                }
            }
            OrderProductBean orderProductBean = productAdapter.getItem(position);
            if (orderProductBean != null && orderProductBean.getItemType() != 1) {
                addFoodToCart(orderProductBean);
            }
        });
        // Always consumes the long press, so no click follows it. For goods the presenter allows,
        // it opens the temporary stock editor; title rows and the payment state do nothing.
        productAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (GlobalDataManger.isEnterPaying) {
                return true;
            }
            OrderProductBean orderProductBean = productAdapter.getItem(position);
            if (orderProductBean.getItemType() == 1) {
                return true;
            }
            if (productContractPresenter.isCanAddTemporaryStock(productAdapter.getItem(position))) {
                showSnapStock(position, view);
            }
            return true;
        });
        // The retry text on the empty view reloads both the top menu list and the goods.
        productAdapter.getEmptyView().findViewById(R.id.tv_empty).setOnClickListener((view) -> {
            productContractPresenter.updateTopMenu();
            onLoadingProduct();
        });
    }

    /**
     * The presenter chooses the flow and calls back for the input it needs. Weight and SKU answers
     * return through the listeners it passes in, while the package and special-requirement paths
     * hand off to a drawer or another screen. The casts to ProductBean require the presenter to
     * pass ProductBean instances.
     */
    private void addFoodToCart(OrderProductBean orderProductBean) {
        productContractPresenter.addProductToCart(orderProductBean, new ProductContract.OnAddProductToCartListener() {
            @Override
            public void onInputWeight(WeightConfigureBean weightEntity, OrderProductBean orderProductBean, SkuEntity skuEntity, ProductContract.OnInputWeightListener inputWeightListener) {
                showWeightInput(weightEntity, (ProductBean) orderProductBean, skuEntity, inputWeightListener);
            }

            @Override
            public void onChooseSku(OrderProductBean orderProductBean, ProductContract.OnChooseSkuListener chooseSkuListener) {
                chooseSku((ProductBean) orderProductBean, chooseSkuListener);
            }

            @Override
            public void onChoosePackage(OrderProductBean productBean) {
                chooseGroup(orderProductBean);
            }

            @Override
            public void onChooseSpecialRequirement(OrderProductBean orderProductBean, SkuEntity skuEntity) {
                toMustSelectModifyFragment((ProductBean) orderProductBean, skuEntity);
            }
        });
    }

    /**
     * Stores the product and SKU in the shared select manager with the order list bean cleared,
     * then opens the special-requirement screen. It clears needGetProductData so that returning
     * here does not reload goods.
     */
    private void toMustSelectModifyFragment(ProductBean productBean, SkuEntity skuEntity) {
        // 必选菜品口味
        OrderPresenterImpl.getInstance().getOrderSelectProductSkuManger().setOrderListBean(null);
        OrderPresenterImpl.getInstance().getOrderSelectProductSkuManger().setProductBean(productBean);
        OrderPresenterImpl.getInstance().getOrderSelectProductSkuManger().setSkuEntity(skuEntity);
        startNewTaskFragment(newInstance(FoodModifySpecialRequirementFragment.class, null));
        ProductPresenterImpl.getInstance().needGetProductData = false;
    }

    /**
     * The pop allows up to Constants.MAX_INPUT_NUM_WEIGHT, using the weight config's accuracy, the
     * product name and the SKU price. A confirmed value goes to the presenter's listener as both a
     * number and display text.
     */
    private void showWeightInput(WeightConfigureBean weightEntity, ProductBean productBean, SkuEntity skuEntity, ProductContract.OnInputWeightListener inputWeightListener) {
        WeightInputPop weightInputPop = new WeightInputPop(requireContext(), new DotNumPopConfigure(1, "", new BigDecimal(Constants.MAX_INPUT_NUM_WEIGHT),
                weightEntity.getAccuracy(), productBean.getName(), skuEntity.price, weightEntity, "", true), (showView) -> {
            addBaseShowView(showView);
            return null;
        }, (dialog) -> {
            addBaseShowView(dialog);
            return null;
        }, (dotConfigure, num, unitPrice, displayNumber) -> {
            inputWeightListener.inputWeight(num, displayNumber);
            return null;
        });
        // Caps the entered amount at what is left. It checks the goods' first SKU when a SKU list
        // exists, otherwise the SKU given. For example, with 5 left and 3 already ordered,
        // entering 4 gives 7 > 5, so 2 is returned; entering 1 is returned unchanged.
        weightInputPop.setCheckCanOrderNumberBlock((num) -> {
            SkuEntity skuEntityInner = skuEntity;
            if (productBean.getProductBean() != null && ((GoodsEntity) productBean.getProductBean()).skuList != null && !((GoodsEntity) productBean.getProductBean()).skuList.isEmpty()) {
                skuEntityInner = ((GoodsEntity) productBean.getProductBean()).skuList.get(0);
            }
            BigDecimal hadChoseNum = OrderPresenterImpl.getInstance().calHasOrderNumber(productBean, skuEntityInner);
            BigDecimal totalNum = OrderProductExt.INSTANCE.skuHasLeftCount(skuEntityInner);
            if (num.add(hadChoseNum).compareTo(totalNum) > 0) {
                return totalNum.add(hadChoseNum.negate());
            }
            return num;
        });
        XPopupExt.show(weightInputPop);
        this.addBaseShowView(weightInputPop);
    }

    /**
     * Refresh does not reload here: it sets isClickRefresh and starts the hide animation, and the
     * reload runs when that animation ends. Opening search clears needGetProductData so that
     * coming back skips a reload.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_menu:
                changeMenu();
                break;
            case R.id.fl_search:
                startForResult(newInstance(ProductSearchFragment.class), SEARCH);
                ProductPresenterImpl.getInstance().needGetProductData = false;
                break;
            case R.id.iv_cashbox:
                ToastUtil.showToast(R.string.open_cashbox_tips);
                break;
            case R.id.tv_refresh:
                isClickRefresh = true;
                hideRefresh();
                break;
        }
    }

    /**
     * Only the cashbox handles long presses. The drawer opens after the GrantDialog check for the
     * CashDrawer permission passes; other views return false so the press is not consumed.
     */
    public boolean onLongViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cashbox:
                GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.CashDrawer).show((dialog) -> {
                    PrintManager.Companion.getInstance().openCashbox(null);
                });
                return true;
        }
        return false;
    }

    /**
     * On an OK search result with data, this fragment becomes the presenter's view again and every
     * row is rebound.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == SEARCH && resultCode == RESULT_OK) {
            if (data != null) {
                productContractPresenter.setmView(this);
                productAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Both event kinds are ignored when the SKU or product is missing. A FoodSkuSelectedEvent adds
     * the goods by SKU and count; a FoodModifySpecialChangeEvent adds them with attributes,
     * discount, count and take-away flag, and only when its type is 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderUpdateEvent(OrderEvent orderEvent) {
        Logger.d(TAG + "onOrderUpdateEvent: ");
        if (orderEvent instanceof OrderEvent.FoodSkuSelectedEvent) {
            OrderEvent.FoodSkuSelectedEvent selectedEvent = (OrderEvent.FoodSkuSelectedEvent) orderEvent;
            SkuEntity skuEntity = selectedEvent.skuEntity;
            ProductBean productBean = selectedEvent.productBean;
            int num = selectedEvent.foodNumber;
            if (skuEntity == null || productBean == null) {
                return;
            }
            productContractPresenter.addProductToOrderBySku(productBean, skuEntity, num);
        } else if (orderEvent instanceof OrderEvent.FoodModifySpecialChangeEvent) {
            OrderEvent.FoodModifySpecialChangeEvent modifySpecialChangeEvent = (OrderEvent.FoodModifySpecialChangeEvent) orderEvent;
            SkuEntity skuEntity = modifySpecialChangeEvent.skuEntity;
            ProductBean productBean = modifySpecialChangeEvent.productBean;
            int num = modifySpecialChangeEvent.foodNumber;
            if (skuEntity == null || productBean == null) {
                return;
            }
            List<AttrEntity> attrEntityList = modifySpecialChangeEvent.attrEntityList;
            String discount = modifySpecialChangeEvent.discount;
            OrderListBean orderListBean = modifySpecialChangeEvent.orderListBean;
            int type = modifySpecialChangeEvent.type;
            int isTogo = modifySpecialChangeEvent.isTogo;
            if (type == 0) {
                // 再次加入购物车
                productContractPresenter.addProductToOrderBySkuModifyDiscount(productBean, skuEntity, attrEntityList, discount, num, isTogo);
            }
        }
    }

    /**
     * Server pushes are passed straight to the presenter to apply goods changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseProtocol responseProtocol) {
        ProductPresenterImpl.getInstance().updateFoodChangeFromServer(responseProtocol);
    }

    /**
     * Only ProductNeedUpdateEvent causes a rebind; other product events are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductEvent productEvent) {
        if (productEvent instanceof ProductEvent.ProductNeedUpdateEvent) {
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles the top menu popup, building it the first time. Tapping the menu already checked
     * just closes the popup. Tapping another one checks it, switches to it through changeTopMenu,
     * then closes the popup; a null entity is ignored.
     */
    private void changeMenu() {
        Log.d("selectTopMenu", "changeMenu 2 : " + menuAdapter);
        if (popMenu == null || menuAdapter == null) {
            popMenu = new PopupWindow(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_menu_change, null);
            popMenu.setContentView(view);
            popMenu.setBackgroundDrawable(new ColorDrawable());
            // The width is read from clMenu only when the popup is built, so it keeps that first
            // width.
            popMenu.setWidth(clMenu.getWidth());
            popMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popMenu.setAnimationStyle(R.anim.slide_down);
            popMenu.setOutsideTouchable(true);
            menuAdapter = new ChangeMenuAdapter();
            RecyclerView rvMenuName = view.findViewById(R.id.rv_menu_name);
            rvMenuName.setLayoutManager(new LinearLayoutManager(getContext()));
            rvMenuName.setAdapter(menuAdapter);
            menuAdapter.setOnItemClickListener((adapter, view1, position) -> {
                TopMenuEntity topMenu = menuAdapter.getItem(position).getEntity();
                if (topMenu == null) {
                    return;
                }
                if (topMenu.isChecked) {//如果已经选中
                    popMenu.dismiss();
                } else {
                    menuAdapter.selectEntity(topMenu);
                    changeTopMenu(topMenu);
                    popMenu.dismiss();
                }
            });
        }
        if (popMenu.isShowing()) {
            popMenu.dismiss();
        } else {
            int interval = getResources().getDimensionPixelSize(R.dimen.front_10px);
            popMenu.showAsDropDown(clMenu, 0, -interval);
        }
    }


    /**
     * Lists the goods' skuList; the SKU the user picks goes to the presenter's listener.
     */
    private void chooseSku(ProductBean productBean, ProductContract.OnChooseSkuListener chooseSkuListener) {
        FoodSkuSelectPop foodSkuSelectPop = new FoodSkuSelectPop(getContext(), ((GoodsEntity) productBean.getProductBean()).skuList);
        foodSkuSelectPop.setCallBack((skuEntity) -> {
            chooseSkuListener.choosedSku(skuEntity);
            return null;
        });
        XPopupExt.show(foodSkuSelectPop);
        this.addBaseShowView(foodSkuSelectPop);
    }


    SkuPop skuPop;

    ProductSnapStockPop prodSelloutPop;
    FoodSkuStockPop skusSelloutPop;

    /**
     * Goods with SKUs use the per-SKU stock pop, which opens or closes temporary stock by SKU id.
     * Other goods use the product pop anchored at the pressed view, which gets its SKU id from
     * foodsSkuId. Any earlier pop of the same kind is dismissed first, so at most one of each is
     * open.
     */
    private void showSnapStock(int index, View view) {
        OrderProductBean orderProductBean = productAdapter.getItem(index);
        if (orderProductBean.isSku()) {
            if (skusSelloutPop != null) {
                skusSelloutPop.dismiss();
            }
            skusSelloutPop = new FoodSkuStockPop(getContext());
            skusSelloutPop.setOnActionListener((isOpen, num, goods, sku) -> {
                if (isOpen) {
                    productContractPresenter.setTemporaryStock(BigDecimal.valueOf(num), goods, sku.skuId);
                } else {
                    productContractPresenter.closeTemporaryStock(goods, sku.skuId);
                }
            });
            skusSelloutPop.setOrderProductBean(orderProductBean);
            XPopupExt.show(skusSelloutPop);
            this.addBaseShowView(skusSelloutPop);
        } else {
            if (prodSelloutPop != null) {
                prodSelloutPop.dismiss();
            }
            prodSelloutPop = new ProductSnapStockPop(getContext());
            prodSelloutPop.setOnCompleteListener(new ProductSnapStockPop.OnCompleteListener() {
                @Override
                public void onCancel(OrderProductBean productBean) {
                    String skuId = OrderProductExt.INSTANCE.foodsSkuId(productBean);
                    productContractPresenter.closeTemporaryStock(productBean, skuId);
                }

                @Override
                public void onComplete(BigDecimal stock, OrderProductBean productBean) {
                    String skuId = OrderProductExt.INSTANCE.foodsSkuId(productBean);
                    productContractPresenter.setTemporaryStock(stock, productBean, skuId);
                }
            });
            prodSelloutPop.setOrderProductBean(orderProductBean);
            prodSelloutPop.showPopupWindow(view);
        }
    }


    /**
     * Stores the goods in the shared setting manager before posting the event, so whatever opens
     * the end drawer can read them. The event also carries the product type.
     */
    private void chooseGroup(OrderProductBean orderProductBean) {
        OrderPresenterImpl.getInstance().getOrderSettingProductManager().setOrderProductBean(orderProductBean);
        DrawerOpenEvent drawerOpenEvent = new DrawerOpenEvent(GravityCompat.END);
        drawerOpenEvent.type = orderProductBean.getProductType();
        EventBusActivityScope.getDefault(_mActivity).post(drawerOpenEvent);
    }

    private void addOrderToMenu(int num, OrderProductBean orderProductBean) {
        productContractPresenter.addProductToOrder(num, orderProductBean);
    }


    /**
     * Asks the presenter for the goods and for a fresh weight configuration. The spinner is shown
     * only when the grid is empty, so a reload over existing rows happens in the background.
     */
    public void onLoadingProduct() {
        productContractPresenter.updateMenu();
        if (productAdapter.getData().size() == 0) {

            productAdapter.getEmptyView().findViewById(R.id.tv_empty).setVisibility(View.GONE);

            _showLoading();
        }
        productContractPresenter.updateWeightConfigure();
    }

    /**
     * Empty state: clears the rows, shows the retry text and removes the spinner.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void noDate() {
        productAdapter.getData().clear();
        productAdapter.notifyDataSetChanged();
        productAdapter.getEmptyView().findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        _hideLoading();
    }

    /**
     * Each call adds a new 120 px square spinner into lv_loading; _hideLoading removes every child
     * at once.
     */
    private void _showLoading() {
        loadingView = new LoadingView(_mActivity);
        loadingView.setSize(2);
        loadingView.setStyle(1);
        FrameLayout llLoading = productAdapter.getEmptyView().findViewById(R.id.lv_loading);
        llLoading.addView(loadingView, getResources().getDimensionPixelSize(R.dimen.front_120px), getResources().getDimensionPixelSize(R.dimen.front_120px));
    }

    private void _hideLoading() {
        FrameLayout llLoading = productAdapter.getEmptyView().findViewById(R.id.lv_loading);
        llLoading.removeAllViews();
        loadingView = null;
    }


    // 更新顶级菜单
    private void changeTopMenu(TopMenuEntity topMenu) {
        // Unchecks every entry in the presenter's list and checks the chosen one, then fades in
        // its name. It restarts the sale monitor, stores the id in both the presenter and the
        // cache, and reloads the goods. A null menu changes nothing.
        if (topMenu == null) {
            return;
        }

        List<TopMenuEntity> topMenuEntities = ProductPresenterImpl.getInstance().topMenuList;
        if (topMenuEntities != null && !topMenuEntities.isEmpty()) {
            Iterator<TopMenuEntity> iterator = topMenuEntities.iterator();
            while (iterator.hasNext()) {
                TopMenuEntity menuEntity = iterator.next();
                menuEntity.isChecked = false;
            }
        }
        topMenu.isChecked = true;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }

        if (tvMenuName != null && topMenu.name != null) {
            smoothUpdateText(tvMenuName, topMenu.name, 100);
        }

        //切换顶级菜单-开启-顶级菜单销售状态监听
        startMenuSaleStatusMonitor();

        // The monitor started just above reads the cached id only when its runnable runs, which is
        // after this main-thread call returns, so it sees the id saved here.
        ProductPresenterImpl.getInstance().topMenuId = topMenu.categoryId;
        CacheModel.saveTopMenuId(topMenu.categoryId);

        // 拿新的已有菜单 异步
        onLoadingProduct();

    }

    /**
     * Runs on the UI thread. An empty list shows the empty state. Otherwise it picks the menu for
     * the current order's channel; if none matches, it logs and keeps the current menu.
     */
    @Override
    public void updateTopMenu(List<TopMenuEntity> entityList) {
        _mActivity.runOnUiThread(() -> {
            if (entityList.isEmpty()) {
                noDate();
                return;
            }
            String channelId = orderControlModel.getOrderBeanData().getValue().getOrderBean().getChannelId();
            Log.i("lnn", "updateTopMenu" + " channelId=" + channelId);
            TopMenuEntity rightMenu = ProductPresenterImpl.getInstance().getTopMenu(channelId, entityList);
            if (rightMenu == null) {
                Log.e("lnn", "updateTopMenu" + " topMenu == null");
                return;
            }
            changeTopMenu(rightMenu);
        });
    }


    /**
     * Does nothing once the fragment is detached. New data makes the refresh button pointless, so
     * it is hidden first, without a reload because isClickRefresh stays false.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void updateDate(List<CategoryBean> categoryBeans) {
        if (!isAdded()) {
            return;
        }
        _mActivity.runOnUiThread(() -> {
            // 更新 已有菜单
            hideRefresh();
            List<OrderProductBean> orderProductBeans = addRecyclerviewTitle(categoryBeans);
            productAdapter.setNewData(orderProductBeans);
            if (orderProductBeans.isEmpty()) {
                noDate();
            }

            drawVernier();
        });


    }


    /**
     * Each category adds a title row (a ProductBean with no goods and item type 1) followed by its
     * sellable goods. The title is removed when none of its goods are sellable. For example, a
     * category with 3 goods of which 1 is sellable gives [title, goods], and a category with none
     * sellable gives nothing.
     */
    private List<OrderProductBean> addRecyclerviewTitle(List<CategoryBean> categoryBeanList) {
        List<OrderProductBean> result = new ArrayList<>();
        for (CategoryBean item : categoryBeanList) {
            boolean isEmpty = true;
            ProductBean parentBean = new ProductBean(null);
            parentBean.setItemType(1);
            parentBean.parentName = item.categoryEntity.name;
            parentBean.parentCnName = item.categoryEntity.cnName;
            parentBean.parentId = item.categoryEntity.categoryId;
            result.add(parentBean);
            // Iterates while holding the list's monitor, so writers that also synchronize on
            // goodsList cannot change it during the loop.
            synchronized (item.goodsList) {
                for (OrderProductBean bean : item.goodsList) {
                    if (bean.isSell()) {
                        isEmpty = false;
                        result.add(bean);
                    }
                }
            }

            if (isEmpty) {
                result.remove(parentBean);
            }
        }
        return result;
    }

    /**
     * A data change from the presenter only slides in the refresh button; the reload waits for the
     * user's tap.
     */
    @Override
    public void needUpdateDate() {
        _mActivity.runOnUiThread(() -> {
            showRefresh();
        });

    }

    /**
     * Closes the menu popup so it does not cover the button. If the button is already visible,
     * nothing is done.
     */
    private void showRefresh() {
        if (this.popMenu != null && this.popMenu.isShowing()) {
            this.popMenu.dismiss();
        }
        if (this.tvRefresh.getVisibility() == View.VISIBLE) {
            return;
        }
        // Starts the button its own width plus end margin to the right, then slides it to 0 over
        // 500 ms. For example, width 200 and margin 20 start it 220 px off.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.tvRefresh, "translationX", this.tvRefresh.getWidth() + ((FrameLayout.LayoutParams) this.tvRefresh.getLayoutParams()).getMarginEnd(), 0);
        objectAnimator.setDuration(500);
        objectAnimator.start();
        this.tvRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * Set only by the refresh tap. It makes the end of the hide animation reload data; a hide
     * started by updateDate leaves it false.
     */
    private boolean isClickRefresh = false;

    /**
     * Slides the button back off to the right. When the animation ends and the fragment is still
     * attached, the button is hidden and, if the user tapped it, top menu and goods are reloaded.
     * The flag is then cleared.
     */
    private void hideRefresh() {
        if (this.tvRefresh == null) {
            return;
        }
        if (this.tvRefresh.getVisibility() == View.GONE) {
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.tvRefresh, "translationX", 0, this.tvRefresh.getWidth() + ((FrameLayout.LayoutParams) this.tvRefresh.getLayoutParams()).getMarginEnd());
        objectAnimator.setDuration(500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isAdded()) {
                    if (tvRefresh != null) {
                        tvRefresh.setVisibility(View.GONE);
                    }
                    if (isClickRefresh) {
                        productContractPresenter.updateTopMenu();
                        onLoadingProduct();
                    }
                    isClickRefresh = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Does nothing once the fragment is detached or the list is gone.
     */
    private void drawVernier() {
        if (!isAdded()) {
            return;
        }
        if (rvGoodsList == null) {
            return;
        }
        // Deferred to a later main-thread message, after the adapter change in updateDate. If the
        // vernier rejects the items, search and the footer are removed; otherwise search is shown
        // and the footer is added.
        rvGoodsList.post(() -> {
            if (rvGoodsList == null) {
                return;
            }
            rvGoodsList.scrollToPosition(0);
            groupScrollHelper.setRecycleView(rvGoodsList);
            groupScrollHelper.setSideBar(orderVernier.getSideBarLength());
            boolean isOK = orderVernier.setIndexItems(getVernierTabList(), groupScrollHelper.getItemIndexCount());
            if (!isOK) {
                flSearch.setVisibility(View.GONE);
                productAdapter.removeAllFooterView();
                return;
            }
            flSearch.setVisibility(View.VISIBLE);
            addFooterView();
        });
    }

    /**
     * Builds one tab for each category with at least one sellable good, read from the model's
     * current category list.
     */
    private List<VernierTabItem> getVernierTabList() {
        List<VernierTabItem> vernierTabList = new ArrayList<>();
        List<CategoryBean> categoryBeans = ((ProductContract.ProductModel) ProductPresenterImpl.getInstance().mModel).getCategoryList();

        for (CategoryBean item : categoryBeans) {
            if (item.goodsList == null || item.goodsList.isEmpty()) {
                continue;
            }
            List<OrderProductBean> sell = new ArrayList<>();
            for (OrderProductBean bean : item.goodsList) {
                if (bean.isSell()) {
                    sell.add(bean);
                }
            }
            int size = sell.size();
            if (size == 0) {
                continue;
            }

            // Row count for five columns, not counting the title row: 7 sellable gives ceil(1.4) =
            // 2 rows, and 5 gives 1 row.
            VernierTabItem bean = new VernierTabItem(item.categoryEntity.name, (int) Math.ceil(size / 5.0));
            bean.setCategoryBean(item);
            bean.setMenuGroupLanguage(CacheModel.getMenuGroupLanguage());
            vernierTabList.add(bean);
        }
        return vernierTabList;
    }

    /**
     * Adds a footer whose center block opens search, like the search button, and clears
     * needGetProductData.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addFooterView() {
        View footerView = View.inflate(this.getContext(), R.layout.footer_order_content, null);

        LinearLayout view = footerView.findViewById(R.id.ll_footer_order_center);
        view.setClipToOutline(true);
        view.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(40));
        // The footer height is the screen height minus front_180px, applied as a
        // match-parent-width FrameLayout.LayoutParams.
        int i = this.getResources().getDisplayMetrics().heightPixels - this.getResources().getDimensionPixelSize(R.dimen.front_180px);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, i);
        footerView.setLayoutParams(layoutParams);

        footerView.findViewById(R.id.ll_footer_order_center).setOnClickListener(view1 -> {
            startForResult(newInstance(ProductSearchFragment.class), SEARCH);
            ProductPresenterImpl.getInstance().needGetProductData = false;
        });
        productAdapter.setFooterView(footerView);
    }


    /**
     * Any change to the order rebinds every row.
     */
    @Override
    public void updateOrder(List<OrderProductBean> orderProducts) {
        _mActivity.runOnUiThread(() -> {
            productAdapter.notifyDataSetChanged();
        });

    }

    /**
     * Finds the row by equals and rebinds just that one; goods not in the grid are ignored.
     */
    @Override
    public void updateOrder(OrderProductBean orderProductBean) {
        _mActivity.runOnUiThread(() -> {
            int position = productAdapter.getData().indexOf(orderProductBean);
            Logger.e(TAG + "updateOrder: " + position);
            if (position >= 0 && position < productAdapter.getData().size()) {
                productAdapter.notifyItemChanged(position);
            }
        });
    }


    /**
     * The failure reason is not shown; the grid only switches to the empty state.
     */
    @Override
    public void onFailLoading(String reason) {
        _mActivity.runOnUiThread(this::noDate);
    }

    /**
     * Fades and scales the footer as it rises, then moves the vernier with the scroll.
     */
    @Override
    public void onChange(int firstVisibleTitleIndex, int dx, int dy) {
        if (productAdapter.getFooterLayoutCount() == 1) {
            View footerLayout = productAdapter.getFooterLayout();
            float y = footerLayout.getY() - this.getResources().getDimensionPixelSize(R.dimen.front_180px);
            if (y >= 0) {
                View llFooter = productAdapter.getFooterLayout().findViewById(R.id.ll_footer_order_center);
                // With y as the footer's top minus front_180px, the factor is 1 - 2y/extent. For
                // an extent of 1000, y = 250 gives 0.5, y = 0 gives 1, and y = 500 gives 0. Values
                // of y below 0 leave the footer as it was.
                llFooter.setAlpha(1.0F * y / -rvGoodsList.computeVerticalScrollExtent() * 2 + 1);
                llFooter.setScaleX(1.0F * y / -rvGoodsList.computeVerticalScrollExtent() * 2 + 1);
                llFooter.setScaleY(1.0F * y / -rvGoodsList.computeVerticalScrollExtent() * 2 + 1);
            }
        }

        Log.i("", String.format("dx:%s    dy:%s", dx, dy));

        // List scroll deltas are divided by the helper's distance ratio to turn them into bar
        // movement.
        orderVernier.scrollToBegin(firstVisibleTitleIndex, dx / groupScrollHelper.getDistanceRatio(), dy / groupScrollHelper.getDistanceRatio());
    }

    /**
     * Tells the vernier that the scroll has stopped.
     */
    @Override
    public void onChangeOver() {
        orderVernier.scrollToEnd();
    }

    /**
     * Stops the monitor, closes every popup, detaches the group listener and the presenter, and
     * unregisters from the event bus before the view is destroyed.
     */
    @Override
    public void onDestroyView() {

        stopMenuSaleStatusMonitor();

        // Reset so that the next view created here loads goods even if a child screen had cleared
        // the flag.
        ProductPresenterImpl.getInstance().needGetProductData = true;
        if (this.popMenu != null && this.popMenu.isShowing()) {
            this.popMenu.dismiss();
        }
        groupScrollHelper.setOnGroupChangeListener(null);
        productContractPresenter.onDestroy();
        if (prodSelloutPop != null) {
            prodSelloutPop.dismiss();
            prodSelloutPop = null;
        }
        if (skusSelloutPop != null) {
            skusSelloutPop.dismiss();
            skusSelloutPop = null;
        }
        if (skuPop != null) {
            skuPop.dismiss();
            skuPop = null;
        }
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        super.onDestroyView();
    }


    /**
     * A change of order type reselects the top menu for the current order's channel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderTypeChangeEvent orderTypeChangeEvent) {
        selectTopMenu();
    }

    /**
     * Returns when there are no top menus or the order has no channel id. Otherwise it records the
     * order id and applies the menu matching the channel; changeTopMenu ignores a null match. Any
     * exception, such as a missing order value, is logged and the current menu is kept.
     */
    private void selectTopMenu() {
        Log.d("selectTopMenu", "selectTopMenu 1 : " + menuAdapter);
        if (ProductPresenterImpl.getInstance().topMenuList.isEmpty()) {
            return;
        }
        try {
            OrderBean orderBean = orderControlModel.getOrderBeanData().getValue().getOrderBean();

            String channelId = orderBean.getChannelId();
            if (TextUtils.isEmpty(channelId)) {
                return;
            }
            if (orderBean.getOrderId() != null) {
                OrderTypeManager.setCurOrderId(orderBean.getOrderId());
            }
            TopMenuEntity topMenu = ProductPresenterImpl.getInstance().getTopMenu(channelId, ProductPresenterImpl.getInstance().topMenuList);
            changeTopMenu(topMenu);
        } catch (Exception e) {
            Log.e("lnn", "selectTopMenu:" + e.getMessage());
        }
    }

    /**
     * Fades the text out over the given duration, swaps it when the fade ends, then fades it back
     * in over the same duration; 100 ms gives a 200 ms change in total.
     */
    private void smoothUpdateText(TextView textView, String newText, long duration) {
        textView.animate()
                .alpha(0f)
                .setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(newText);
                        textView.animate()
                                .alpha(1f)
                                .setDuration(duration)
                                .start();
                    }
                })
                .start();
    }

    @Override
    public void onError(String errorMsg) {
    }

}
