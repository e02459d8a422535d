/*
 * Searches products by name as the user types and shows the matches in a paged grid, with a strip
 * of page numbers underneath that follows and drives the grid. Each text change asks the shared
 * presenter singleton to search, and the presenter calls back updateDate with categories that are
 * flattened into the grid. Tapping a result runs order and sale checks, then hands the product to
 * the presenter, which picks a follow-up (SKU, weight, package or special requirement) through
 * callbacks that open popups or screens here. Long-press opens temporary-stock popups. The fields
 * pageCount and menuCount hold the current strip and grid pages between the two page listeners.
 * Event-bus registration and the sale-status monitor job are tied to the fragment's view lifecycle
 * and visibility.
 */
package com.evrivex.order.product.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.enginelib.business.bean.WeightConfigureBean;
import com.evrivex.enginelib.entity.TopMenuEntity;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.CategoryBean;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.bean.order.OrderProductExt;
import com.evrivex.order.bean.order.ProductBean;
import com.evrivex.order.event.DrawerOpenEvent;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.order.event.ClearEditFouceEvent;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.product.ProductContract;
import com.evrivex.order.product.adapter.OrderProductAdapter;
import com.evrivex.order.product.adapter.ProductPageAdapter;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.evrivex.order.product.pop.DotNumPopConfigure;
import com.evrivex.order.product.pop.FoodSkuSelectPop;
import com.evrivex.order.product.pop.FoodSkuStockPop;
import com.evrivex.order.product.pop.ProductSnapStockPop;
import com.evrivex.order.product.pop.SkuPop;
import com.evrivex.order.product.pop.WeightInputPop;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.ui.fragment.base.BackFragment;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.ui.view.pagerlayoutmanager.PagerGridLayoutManager;
import com.evrivex.order.ui.view.pagerlayoutmanager.PagerGridSnapHelper;
import com.evrivex.order.utils.SoftInputUtils;
import com.evrivex.order.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the PageListener of the result grid; the page-number strip has its own anonymous
 * listener, pageChangeListener, so the two callbacks of the same name serve different layouts.
 */
public class ProductSearchFragment extends BackFragment implements ProductContract.ProductView, PagerGridLayoutManager.PageListener {


    EditText etInput;

    ImageView ivDelete;
    FrameLayout flEdit;

    Button btnCancel;

    RecyclerView rvMenu;

    ImageView tvPageUp;

    RecyclerView rvPage;

    ImageView tvPageDown;

    /**
     * Fills the view fields from rootView, so they stay null until this runs; the four clickable
     * views all route to onViewClicked, which tells them apart by id.
     */
    @Override
    public void bindView() {
        super.bindView();
        etInput = rootView.findViewById(R.id.et_input);
        ivDelete = rootView.findViewById(R.id.iv_delete);
        flEdit = rootView.findViewById(R.id.fl_edit);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        rvMenu = rootView.findViewById(R.id.rv_menu);
        tvPageUp = rootView.findViewById(R.id.tv_page_up);
        rvPage = rootView.findViewById(R.id.rv_page);
        tvPageDown = rootView.findViewById(R.id.tv_page_down);

        rootView.findViewById(R.id.iv_delete).setOnClickListener(this::onViewClicked);

        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this::onViewClicked);

        rootView.findViewById(R.id.tv_page_up).setOnClickListener(this::onViewClicked);

        rootView.findViewById(R.id.tv_page_down).setOnClickListener(this::onViewClicked);
    }

    ProductContract.ProductContractPresenter productContractPresenter;
    PagerGridLayoutManager menuGridLayoutManager;
    OrderProductAdapter productAdapter;
    ProductPageAdapter myPageAdapter;
    /**
     * Created with the field and attached to the result grid in initView.
     */
    PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
    PagerGridLayoutManager pagerGridLayoutManager;
    /**
     * Number of page-number cells in one page of the strip; updatePage and onPageSelect use it to
     * decide when the arrows show and when the strip must turn.
     */
    private final int count = 10;
    SkuPop skuPop;
    /**
     * Kept so a popup already showing can be dismissed before a new one replaces it, and again in
     * onDestroyView.
     */
    ProductSnapStockPop productSnapStockPop;
    FoodSkuStockPop skusSelloutPop;

    /**
     * Registers on the activity-scoped bus so onEvent gets ClearEditFouceEvent; onDestroyView
     * unregisters. setmView points the shared presenter at this fragment so it calls back
     * updateDate and updateOrder here.
     */
    @Override
    public void initPresenter() {
        EventBusActivityScope.getDefault(getActivity()).register(this);
        productContractPresenter = ProductPresenterImpl.getInstance();
        productContractPresenter.setmView(this);
    }

    @Override
    protected void initView() {
        // Grid for the search results; this fragment listens to its paging, so its page count
        // feeds updatePage and its selected page feeds onPageSelect.
        menuGridLayoutManager = new PagerGridLayoutManager(5,
                5, 1);

        rvMenu.setLayoutManager(menuGridLayoutManager);
        productAdapter = new OrderProductAdapter(new ArrayList<>());
        rvMenu.setAdapter(productAdapter);
        pageSnapHelper.attachToRecyclerView(rvMenu);
        pageSnapHelper.setFlingThreshold(2000);
        menuGridLayoutManager.setPageListener(this);


        // Page-number strip; with count in its layout, one strip page holds count numbers, which
        // the arithmetic in onPageSelect relies on.
        pagerGridLayoutManager = new PagerGridLayoutManager(1,
                count, 1);

        rvPage.setLayoutManager(pagerGridLayoutManager);
        myPageAdapter = new ProductPageAdapter(new ArrayList<>());
        rvPage.setAdapter(myPageAdapter);
        rvPage.setNestedScrollingEnabled(false);
        pagerGridLayoutManager.setPageListener(pageChangeListener);

        btnCancel.setClipToOutline(true);
        btnCancel.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(20f));

        etInput.setClipToOutline(true);
        etInput.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(10f));
    }

    @Override
    protected void initData() {
        // Seeds the strip with a single "1" cell before any results arrive; since 1 is not above
        // count, both arrows start hidden.
        updatePage(1);
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_product_search;
    }

    @Override
    protected void initAction() {
        etInput.addTextChangedListener(textWatcher);


        // Hides the keyboard, then refuses the add with a toast if the current table has an order
        // that cannot change or already has a coupon deduction; after that the presenter's
        // isCanSell must pass before addFoodToCart runs.
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideSoftInput();
                TableBean currentTable = GlobalDataManger.INSTANCE.getTableManger().getCurrentTable();
                if (currentTable != null && currentTable.orderBean != null) {
                    if (!currentTable.orderBean.orderCanChange() || currentTable.orderBean.orderHasCouponDeductPrice()) {
                        ToastUtil.showToast(currentTable.orderBean.getOrderCanNotChangeToastMsg());
                        return;
                    }
                }
                OrderProductBean item = productAdapter.getItem(position);
                if (!productContractPresenter.isCanSell(item)) {
                    return;
                }
                addFoodToCart(item);
            }
        });

        // Returning true consumes the long-press even when no stock popup is shown.
        productAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                hideSoftInput();
                if (productContractPresenter.isCanAddTemporaryStock(productAdapter.getItem(position))) {
                    showSellout(productAdapter.getItem(position), view);
                }
                return true;
            }
        });

        // Intercept always returns true, so the strip's children never get touches and the strip's
        // own drag scrolling does not run. Pressing or dragging over a cell takes that cell's
        // position as a grid page index, so sliding a finger along the strip scrubs through result
        // pages.
        rvPage.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                View view = rv.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        int p = rv.getChildLayoutPosition(view);
                        updateMenuByPage(p);
                    }
                }
                return true;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                View view = rv.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    if (e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_DOWN) {
                        int p = rv.getChildLayoutPosition(view);
                        updateMenuByPage(p);
                    }
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    /**
     * Only afterTextChanged acts. Non-empty text starts a presenter search on every edit; empty
     * text only hides the delete icon and leaves the last results in the grid.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                ivDelete.setVisibility(View.VISIBLE);
                productContractPresenter.getProductByName(s.toString());

            } else {
                ivDelete.setVisibility(View.GONE);
            }

        }
    };


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete: {
                // Setting empty text fires afterTextChanged, which hides the delete icon; no
                // search is started for empty text.
                etInput.setText("");
                break;
            }
            case R.id.btn_cancel: {
                hideSoftInput();
                Bundle bundle = new Bundle();
                // Closes the search with RESULT_OK and an empty bundle, so the caller gets no
                // search data back.
                setFragmentResult(Activity.RESULT_OK, bundle);
                pop();
                break;
            }
            case R.id.tv_page_up: {
                // The arrows turn the page-number strip, not the result grid.
                pagerGridLayoutManager.smoothPrePage();
                break;
            }

            case R.id.tv_page_down: {
                pagerGridLayoutManager.smoothNextPage();
                break;
            }
        }
    }

    /**
     * The monitor starts each time the fragment becomes visible and stops in onSupportInvisible;
     * hint and button text are set again on each show.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        startMenuSaleStatusMonitor();
        initLanguageData();
    }

    private void initLanguageData() {

        etInput.setHint(R.string.product_search_et_tips);
        btnCancel.setText(R.string.cancel);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        stopMenuSaleStatusMonitor();
    }

    /**
     * The presenter decides which follow-up the product needs and calls one of these callbacks;
     * the casts assume it passes ProductBean instances.
     */
    private void addFoodToCart(OrderProductBean orderProductBean) {
        productContractPresenter.addProductToCart(orderProductBean, new ProductContract.OnAddProductToCartListener() {

            @Override
            public void onChooseSpecialRequirement(OrderProductBean productBean, SkuEntity skuEntity) {
                toMustSelectModifyFragment((ProductBean) productBean, skuEntity);

            }

            @Override
            public void onChoosePackage(OrderProductBean productBean) {
                chooseGroup(orderProductBean);

            }

            @Override
            public void onChooseSku(OrderProductBean productBean, ProductContract.OnChooseSkuListener choose) {
                chooseSku((ProductBean) productBean, choose);
            }

            @Override
            public void onInputWeight(WeightConfigureBean weightEntity, OrderProductBean bean, SkuEntity entity, ProductContract.OnInputWeightListener input) {
                showWeightInput(weightEntity, (ProductBean) bean, entity, input);
            }
        });
    }


    private void showWeightInput(WeightConfigureBean weightEntity, ProductBean productBean, SkuEntity skuEntity, ProductContract.OnInputWeightListener callback) {
        // The popup caps input at 99999.99 and uses the configured accuracy; its view and dialog
        // callbacks register the popup pieces through addBaseShowView, and the result callback
        // passes the entered amount and text to the presenter's listener.
        WeightInputPop WeightInputPop = new WeightInputPop(requireContext(),
                new DotNumPopConfigure(1,
                        "", new BigDecimal("99999.99"), weightEntity.getAccuracy(),
                        productBean.getName(),
                        skuEntity.price,
                        weightEntity,
                        "",
                        true), view -> {
            addBaseShowView(view);
            return null;
        }, dialog -> {
            addBaseShowView(dialog);
            return null;
        }, (integer, decimal, decimal1, s) -> {
            callback.inputWeight(decimal, s);
            return null;
        });

        // Clamps the entered weight to what stock still allows. Example: limit 5, already ordered
        // 2, input 4 gives 6 > 5, so it returns 5 - 2 = 3; input 2 gives 4, which is not over, so
        // 2 is returned.
        WeightInputPop.setCheckCanOrderNumberBlock(decimal -> {
            SkuEntity skuData = skuEntity;
            if (productBean.getProductBean() != null
                    && ((GoodsEntity) productBean.getProductBean()).skuList != null
                    && !((GoodsEntity) productBean.getProductBean()).skuList.isEmpty()) {
                skuData = ((GoodsEntity) productBean.getProductBean()).skuList.get(0); //多规格称重商品可以看作单规判断是否沽清
            }
            BigDecimal skuOrderHasNumber = OrderPresenterImpl.getInstance().calHasOrderNumber(productBean, skuData);
            BigDecimal limitCount = OrderProductExt.INSTANCE.skuHasLeftCount(skuData);
            boolean sellOut = decimal.add(skuOrderHasNumber).compareTo(limitCount) > 0;
            if (sellOut) {
                return limitCount.add(skuOrderHasNumber.negate());
            }
            return decimal;
        });
        XPopupExt.show(WeightInputPop);
        addBaseShowView(WeightInputPop);
    }

    private void toMustSelectModifyFragment(ProductBean productBean, SkuEntity skuEntity) {
        // The special-requirement screen reads product and SKU from this shared manager, so they
        // are set (with the order-list bean cleared) before it starts; needGetProductData is then
        // set false.
        OrderPresenterImpl.getInstance().getOrderSelectProductSkuManger().setOrderListBean(null);
        OrderPresenterImpl.getInstance().getOrderSelectProductSkuManger().setProductBean(productBean);
        OrderPresenterImpl.getInstance().getOrderSelectProductSkuManger().setSkuEntity(skuEntity);
        startNewTaskFragment(newInstance(FoodModifySpecialRequirementFragment.class, null));
        ProductPresenterImpl.getInstance().needGetProductData = false;
    }

    /**
     * Handle of the running sale-status monitor job; the start and stop helpers receive this
     * fragment and work through the getter and setter.
     */
    private Job jobUpdateMenuSaleStatus = null;

    public Job getJobUpdateMenuSaleStatus() {
        return jobUpdateMenuSaleStatus;
    }

    /**
     * Cancels the job being replaced, so at most one monitor job is held; setting null cancels the
     * current one.
     */
    public void setJobUpdateMenuSaleStatus(Job value) {
        if (jobUpdateMenuSaleStatus != null) {
            jobUpdateMenuSaleStatus.cancel(null);
        }
        jobUpdateMenuSaleStatus = value;
    }

    private void startMenuSaleStatusMonitor() {
        ProductSearchFragmentExt.startMenuSaleStatusMonitor(this);
    }

    private void stopMenuSaleStatusMonitor() {
        ProductSearchFragmentExt.stopMenuSaleStatusMonitor(this);
    }

    /**
     * 显示沽清弹窗
     *
     * @param productBean 菜品
     * @param atView      锚点
     */
    private void showSellout(OrderProductBean productBean, View atView) {
        // A null item is ignored.
        if (productBean == null) {
            return;
        }
        // SKU products get a popup listing their SKUs; other products get a stock popup anchored
        // to the long-pressed cell.
        if (productBean.isSku()) {
            // Dismissing the earlier popup first keeps only one live and the field pointing at the
            // one showing.
            if (skusSelloutPop != null) {
                skusSelloutPop.dismiss();
            }
            skusSelloutPop = new FoodSkuStockPop(getContext());
            skusSelloutPop.setOnActionListener((setStock, stock, orderProductBean, skuEntity) -> {
                // setStock true stores the entered number as a temporary stock for that SKU; false
                // removes the temporary stock.
                if (setStock) {
                    productContractPresenter.setTemporaryStock(BigDecimal.valueOf(stock), orderProductBean, skuEntity.skuId);
                } else {
                    productContractPresenter.closeTemporaryStock(orderProductBean, skuEntity.skuId);
                }
            });
            skusSelloutPop.setOrderProductBean(productBean);
            XPopupExt.show(skusSelloutPop);
            addBaseShowView(skusSelloutPop);
        } else {
            showSnapStock(productBean, atView);
        }
    }

    /**
     * 显示沾沽设置
     *
     * @param productBean 菜品
     * @param atView      锚点
     */
    private void showSnapStock(OrderProductBean productBean, View atView) {
        if (productSnapStockPop != null) {
            productSnapStockPop.dismiss();
        }
        productSnapStockPop = new ProductSnapStockPop(getContext());
        productSnapStockPop.setOnCompleteListener(new ProductSnapStockPop.OnCompleteListener() {
            @Override
            public void onCancel(OrderProductBean orderProductBean) {
                // The SKU id is derived from the product itself, since this popup edits a
                // single-spec item.
                String skuId = OrderProductExt.INSTANCE.foodsSkuId(orderProductBean);
                productContractPresenter.closeTemporaryStock(orderProductBean, skuId);
            }

            @Override
            public void onComplete(BigDecimal stock, OrderProductBean orderProductBean) {
                String skuId = OrderProductExt.INSTANCE.foodsSkuId(orderProductBean);
                productContractPresenter.setTemporaryStock(stock, orderProductBean, skuId);
            }
        });
        productSnapStockPop.setOrderProductBean(productBean);
        productSnapStockPop.showPopupWindow(atView);
    }

    /**
     * p is a strip position and is used directly as the grid page index. The early return stops
     * repeated scrolling while MOVE events keep reporting the same cell.
     */
    private void updateMenuByPage(int p) {
        Log.d(TAG, "updateMenuByPage: " + p);
        if (p == myPageAdapter.getCheck()) {
            return;
        }
        myPageAdapter.setCheck(p);
        menuGridLayoutManager.scrollToPage(p);

    }


    /**
     * Stores the package product in the shared settings manager, which the drawer opened by the
     * END-gravity event (carrying the product type) reads.
     */
    private void chooseGroup(OrderProductBean item) {
        OrderPresenterImpl.getInstance().getOrderSettingProductManager().setOrderProductBean(item);
        DrawerOpenEvent openEvent = new DrawerOpenEvent(Gravity.END);
        openEvent.type = item.getProductType();
        EventBusActivityScope.getDefault(_mActivity).post(openEvent);
    }


    /**
     * Adds quantity 1 of the chosen SKU straight to the order; products that are not SKU products
     * get no popup.
     */
    private void chooseSku(ProductBean productBean, View v) {
        if (productBean.isSku()) {
            FoodSkuSelectPop foodSkuSelectPop = new FoodSkuSelectPop(getContext(), ((GoodsEntity) productBean.getProductBean()).skuList);
            foodSkuSelectPop.setCallBack(entity -> {
                productContractPresenter.addProductToOrderBySku(productBean, entity, 1);
                return null;
            });
            XPopupExt.show(foodSkuSelectPop);
            addBaseShowView(foodSkuSelectPop);
        }
    }

    /**
     * Passes the chosen SKU back to the presenter's listener; it assumes the wrapped product is a
     * GoodsEntity with a SKU list.
     */
    private void chooseSku(ProductBean productBean, ProductContract.OnChooseSkuListener choose) {
        FoodSkuSelectPop foodSkuSelectPop = new FoodSkuSelectPop(getContext(), ((GoodsEntity) productBean.getProductBean()).skuList);
        foodSkuSelectPop.setCallBack(entity -> {
            choose.choosedSku(entity);
            return null;
        });
        XPopupExt.show(foodSkuSelectPop);
        addBaseShowView(foodSkuSelectPop);
    }

    private void addOrderToMenu(int position, OrderProductBean orderProductBean) {
        productContractPresenter.addProductToOrder(position, orderProductBean);
    }

    /**
     * Index of the strip page showing, written by pageChangeListener and read by onPageSelect;
     * menuCount holds the grid page last selected.
     */
    int pageCount = 0;

    int menuCount = 0;


    /**
     * Rebuilds the strip cells "1" to p only when p differs from the current cell count. Arrows
     * show only when there are more pages than fit one strip page, e.g. p = 12 with count = 10;
     * the up arrow starts transparent because the strip sits on its first page.
     */
    private void updatePage(int p) {
        Log.d(TAG, "updatePage: " + p + "  " + myPageAdapter.getData().size());
        if (p != myPageAdapter.getData().size()) {
            myPageAdapter.getData().clear();
            myPageAdapter.notifyDataSetChanged();
            for (int i = 1; i <= p; i++) {
                myPageAdapter.addData(i + "");
            }
        }
        if (p > count) {
            tvPageUp.setVisibility(View.VISIBLE);
            tvPageDown.setVisibility(View.VISIBLE);
            tvPageDown.setImageAlpha(255);
            tvPageUp.setImageAlpha(0);
        } else {
            tvPageUp.setVisibility(View.GONE);
            tvPageDown.setVisibility(View.GONE);
        }
    }

    /**
     * Tracks the strip's own page count so the down arrow fades out on its last page and the up
     * arrow on its first; setImageAlpha changes only the image, not the visibility.
     */
    PagerGridLayoutManager.PageListener pageChangeListener = new PagerGridLayoutManager.PageListener() {
        int totalPageCount = 0;

        @Override
        public void onPageSizeChanged(int pageSize) {
            Log.e(TAG, "onPageSizeChanged === " + pageSize);
            this.totalPageCount = pageSize;

        }

        @Override
        public void onPageSelect(int pageIndex) {
            Log.e(TAG, "onPageSelect ==== " + pageIndex);
            pageCount = pageIndex;
            if (pageIndex == 0) {
                tvPageUp.setImageAlpha(0);
            } else {
                tvPageUp.setImageAlpha(255);
            }
            if (pageIndex + 1 == totalPageCount) {
                tvPageDown.setImageAlpha(0);
            } else {
                tvPageDown.setImageAlpha(255);
            }
        }
    };


    /**
     * Runs on the UI thread because the presenter may call back from another thread. Results from
     * every category are merged into one flat list, the grid returns to its first page and the
     * monitor restarts for the new items.
     */
    @Override
    public void updateDate(List<CategoryBean> categoryBeans) {

        _mActivity.runOnUiThread(() -> {
            List<OrderProductBean> list = new ArrayList<>();
            for (CategoryBean categoryBean : categoryBeans) {
                list.addAll(categoryBean.goodsList);
            }
            productAdapter.setNewData(list);
            menuGridLayoutManager.scrollToPage(0);
            startMenuSaleStatusMonitor();
            setFullScreen();
        });
    }

    @Override
    public void updateTopMenu(List<TopMenuEntity> topMenuList) {

    }

    @Override
    public void needUpdateDate() {

    }

    @Override
    public void updateOrder(List<OrderProductBean> orderProductBeans) {
        // The monitor restarts and every cell is redrawn so each result rebinds against the
        // changed order.
        startMenuSaleStatusMonitor();
        //通知所有的 item 更新
        _mActivity.runOnUiThread(() -> productAdapter.notifyDataSetChanged());
    }

    @Override
    public void updateOrder(OrderProductBean orderProductBean) {
        startMenuSaleStatusMonitor();
        //通知所有的 item 更新
        _mActivity.runOnUiThread(() -> productAdapter.notifyDataSetChanged());
    }

    /**
     * A new grid page count rebuilds the page-number strip.
     */
    @Override
    public void onPageSizeChanged(int pageSize) {
        Log.e(TAG, "总页数 = " + pageSize);
        updatePage(pageSize);
    }

    /**
     * Marks the grid page in the strip and turns the strip one page when the page falls outside
     * it. Example with count 10: pageCount 0 covers pages 1 to 10, so index 10 gives 11 > 10 and
     * the strip moves forward; with pageCount 1, index 9 gives 10 <= 10 and it moves back.
     */
    @Override
    public void onPageSelect(int index) {

        menuCount = index;
        Log.e(TAG, "onPageSelect = " + index);
        myPageAdapter.setCheck(index);
        if (index + 1 > (pageCount + 1) * count) {
            pagerGridLayoutManager.smoothNextPage();
        } else if (index + 1 <= pageCount * count) {
            pagerGridLayoutManager.smoothPrePage();
        }
    }

    @Override
    public void onError(String string) {
    }

    @Override
    public void onFailLoading(String msg) {

    }

    @Override
    public void onDestroyView() {
        // Stops the monitor job and dismisses any open popups before the view goes, then leaves
        // the activity-scoped bus.
        stopMenuSaleStatusMonitor();
        if (skuPop != null) {
            skuPop.dismiss();
            skuPop = null;
        }
        if (productSnapStockPop != null) {
            productSnapStockPop.dismiss();
            productSnapStockPop = null;
        }

        if (skusSelloutPop != null) {
            skusSelloutPop.dismiss();
            skusSelloutPop = null;
        }
        EventBusActivityScope.getDefault(getActivity()).unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread; the activity check guards hiding the keyboard when the
     * fragment is no longer attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearEditFouceEvent event) {
        etInput.clearFocus();
        if (getActivity() != null) {
            SoftInputUtils.INSTANCE.hideSoftInput(getActivity(), etInput);
        }
    }
}
