/*
 * Edits one combo order line inside the end drawer. initData runs only when the order-setting
 * manager's type is 2. It resets the combo bean, fills the adapter with its SKU groups, restores
 * previously ordered item quantities from the line's group list, and then sets the quantity
 * counter limits, name, price and icon. Price is recalculated whenever the adapter reports a
 * change. Confirming rebuilds the groups from items with a positive quantity, writes them and the
 * counter value back into the line, has the manager update it, and posts a close event.
 */
package com.evrivex.order.order.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrivex.clientlib.entity.GoodsGroupEntity;
import com.evrivex.clientlib.entity.GoodsGroupItemEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.bean.order.ComboSelection;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.bean.order.ProductSetBean;
import com.evrivex.order.bean.order.ProductSetItemBean;
import com.evrivex.order.bean.order.ProductSetSkuBean;
import com.evrivex.order.event.DrawerOpenEvent;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.order.adapter.ComboGoodsGroupAdapter;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.ui.fragment.base.ReplaceFragment;
import com.evrivex.order.ui.view.CustomCarGoodsCounterView;
import com.evrivex.order.utils.CodeUtils;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class OrderSetChooseTypeFragment extends ReplaceFragment {

    ImageView mComboImage;
    TextView mComboName,
            mComboPrice;
    RelativeLayout mComboEdit;
    RecyclerView mRecyclerGroup;
    CustomCarGoodsCounterView carNum;
    NestedScrollView scrollView;
    private ComboGoodsGroupAdapter mGoodsAdapter;
    /**
     * The line being edited, assigned by initData; getTotalPrice and the confirm handler
     * dereference it, so initData must have run first.
     */
    OrderListBean orderListBean;
    @Override
    public void bindView() {
        super.bindView();
        mComboImage = (ImageView) rootView.findViewById(R.id.comboImage);
        mComboName = (TextView) rootView.findViewById(R.id.comboName);
        mComboPrice = (TextView) rootView.findViewById(R.id.comboPrice);
        mComboEdit = (RelativeLayout) rootView.findViewById(R.id.comboEdit);
        mRecyclerGroup = (RecyclerView) rootView.findViewById(R.id.recycler_group);
        carNum = (CustomCarGoodsCounterView)rootView.findViewById(R.id.car_num);
        scrollView = (NestedScrollView)rootView.findViewById(R.id.scrollView);
        rootView.findViewById(R.id.tv_default).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_clear).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.btn_ok).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Starts empty; initData fills it each time the drawer opens for a combo.
        mGoodsAdapter = new ComboGoodsGroupAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerGroup.setLayoutManager(manager);
        // Nested scrolling is turned off so the list scrolls together with the surrounding
        // NestedScrollView.
        mRecyclerGroup.setNestedScrollingEnabled(false);
        mRecyclerGroup.setAdapter(mGoodsAdapter);
        carNum.configNum();
    }

    /**
     * Keeps the counter's isVisibleToUser flag in step with the drawer. Closing clears the
     * counter's scan-view focus, and opening re-runs configNum.
     */
    public void setDrawViewShow(boolean close){
        carNum.isVisibleToUser = !close;
        if (close){
            carNum.clearScanViewFouce();
        }else {
            carNum.configNum();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Passes the negated flag, which re-applies the current state. If the flag is true, the
        // call is close=false, so the counter stays visible and is reconfigured; if the flag is
        // false, the call is close=true, so it stays hidden.
        setDrawViewShow(!carNum.isVisibleToUser);
    }

    @Override
    public void initData() {
        // Non-combo lines leave whatever the panel showed last untouched.
        if (OrderPresenterImpl.getInstance().getOrderSettingProductManager().getType() != 2)
            return;
        orderListBean = OrderPresenterImpl.getInstance().getOrderSettingProductManager().getOrderListBean();
        ((ProductSetBean) orderListBean.getOrderProductBean()).reset();
        // Without this clear, every reopen would append the groups a second time.
        mGoodsAdapter.getData().clear();
        if (!orderListBean.getOrderProductBean().isSku()){
            mRecyclerGroup.setVisibility(View.GONE);
        }else {
            mRecyclerGroup.setVisibility(View.VISIBLE);
            addProduceGoods(orderListBean,mGoodsAdapter);
        }

        mGoodsAdapter.notifyDataSetChanged();
        // Each time initData runs, the view scrolls back to the top.
        scrollView.scrollTo(0,0);
        carNum.setGoodsNumber(orderListBean.getNum());
        if (orderListBean.getOrderProductBean().isTemporaryStock()){
            if (OrderPresenterImpl.getInstance().getOrderSettingProductManager().isAdd()){
                carNum.setmMaxCount(orderListBean.getOrderProductBean().getStockNum().intValue() - orderListBean.getOrderProductBean().getOrderNum());
            }else {
                carNum.setmMaxCount(orderListBean.getOrderProductBean().getStockNum().intValue() - orderListBean.getOrderProductBean().getOrderNum() + orderListBean.getNum());
            }
        }else {
            carNum.setmMaxCount(Integer.MAX_VALUE);
        }
        // A combo line can never be lowered below one unit from this panel.
        carNum.setmMinCount(1);
        mComboName.setText(orderListBean.getOrderProductBean().getName());
        mComboPrice.setText(getString(R.string.money_unit) + getTotalPrice());
        if (!TextUtils.isEmpty(orderListBean.getOrderProductBean().getIcon())) {
            // Absolute URLs are loaded as they are. A relative path has its first character
            // dropped and the server address prepended, so "/img/a.png" becomes SERVER_ADDRESS +
            // "img/a.png".
            if (orderListBean.getOrderProductBean().getIcon().startsWith("http")) {
                Glide.with(getContext()).load(orderListBean.getOrderProductBean().getIcon()).centerCrop().placeholder(R.drawable.product_default_icon).into(mComboImage);
            } else {
                Glide.with(getContext()).load(ApiConstants.SERVER_ADDRESS + orderListBean.getOrderProductBean().getIcon().substring(1)).centerCrop().placeholder(R.drawable.product_default_icon).into(mComboImage);
            }
        }
    }

    /**
     * Adds every SKU group to the adapter, then restores quantities for groups whose limit is not
     * ComboSelection.ALL. It pairs each group with the ordered group that has the same groupId,
     * and pairs items whose non-empty skuId matches an ordered item's skuId. Returns without
     * adding anything when the line has no product.
     */
    private void addProduceGoods(OrderListBean orderListBean,ComboGoodsGroupAdapter goodsGroupAdapter) {
        if (!orderListBean.isProductExist()) return;
        ProductSetBean orderProductBean = (ProductSetBean) orderListBean.getOrderProductBean();
        goodsGroupAdapter.addData(orderProductBean.productSetSkuBeans);
        for (ProductSetSkuBean setSkuBean:orderProductBean.productSetSkuBeans){
            if (setSkuBean.getLimit() == ComboSelection.ALL) continue;
            for (OrderInfoBean.OrderGroupInfoBean infoBean:orderListBean.getOrderGoodsBean().groupList) {
                if (infoBean.groupId == setSkuBean.goodsGroupEntitie.groupId){
                        for (ProductSetItemBean itemBean:setSkuBean.list){
                            for (OrderInfoBean.OrderGroupItemBean itemBean1:infoBean.itemList){
                                if (!TextUtils.isEmpty(((GoodsGroupItemEntity)itemBean.getProductBean()).skuId) && ((GoodsGroupItemEntity)itemBean.getProductBean()).skuId.equals(itemBean1.skuId)){
                                    // The ordered quantity is truncated to an int, so 2.7 becomes
                                    // 2.
                                    itemBean.setOrderNum((int) itemBean1.quantity);
                                }
                            }
                        }
                }
            }

        }
    }


    @Override
    protected void initAction() {
        // Keeps the price label current as item quantities change in the adapter.
        mGoodsAdapter.setOnDateChangeListener(()->{
            mComboPrice.setText(getString(R.string.money_unit) + getTotalPrice());
        });
    }

    /**
     * Total = default price + sum of (plusPrice × orderNum) over all items + the line's tag price.
     * For example, default 20, one item at plus 3 ordered twice, and tag price 1 give 27. A null
     * default price counts as 0 and items with an empty plusPrice are skipped. With no product it
     * returns 0 without adding the tag price.
     */
    private BigDecimal getTotalPrice(){
        if (!orderListBean.isProductExist()) return new BigDecimal(0);
        BigDecimal sum = new BigDecimal(CommonUtil.checkNull(orderListBean.getOrderProductBean().getDefaultPrice(),"0"));
        for (ProductSetSkuBean bean:mGoodsAdapter.getData()){
            for (ProductSetItemBean itemBean:bean.list){
                if (!TextUtils.isEmpty(itemBean.getPlusPrice())) {
                    sum = sum.add(((new BigDecimal(CommonUtil.checkNull(itemBean.getPlusPrice(), "0"))).multiply(new BigDecimal(itemBean.getOrderNum()))));
                }
            }
        }
        return sum.add(orderListBean.getTagPrice());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_default:
                //重置
                initData();
                break;
            case R.id.iv_clear:
                //关闭
                DrawerOpenEvent e = new DrawerOpenEvent(Gravity.END);
                e.isClose = true;
                EventBusActivityScope.getDefault(_mActivity).post(e);
                break;
            case R.id.btn_ok:
                // Each group copies its id, name and limit from the adapter's group and keeps only
                // items ordered at least once; groups left with no items are dropped.
                List<GoodsGroupEntity> goodsGroupEntities = new ArrayList<>();
                for (ProductSetSkuBean bean : mGoodsAdapter.getData()) {
                    GoodsGroupEntity goodsGroupEntity = new GoodsGroupEntity();
                    goodsGroupEntity.itemList = new ArrayList<>();
                    goodsGroupEntity.groupId = bean.goodsGroupEntitie.groupId;
                    goodsGroupEntity.name = bean.goodsGroupEntitie.name;
                    goodsGroupEntity.groupLimit = bean.goodsGroupEntitie.groupLimit;
                    for (ProductSetItemBean itemBean:bean.list){
                        Logger.d(TAG + "orderListBean: " + itemBean.getName() + " " + itemBean.getOrderNum());
                        if (itemBean.getOrderNum() > 0) {
                            // Converts the item's product bean into a GoodsGroupItemEntity with
                            // the app's Gson, then sets its nums to the chosen quantity.
                            GoodsGroupItemEntity itemEntity = CodeUtils.beanToChildBean(AppManager.getGson(),itemBean.getProductBean(),GoodsGroupItemEntity.class);
                            itemEntity.nums = itemBean.getOrderNum();
                            goodsGroupEntity.itemList.add(itemEntity);
                        }
                    }
                    if (!goodsGroupEntity.itemList.isEmpty()) {
                        goodsGroupEntities.add(goodsGroupEntity);
                    }
                }
                // The old quantity is captured before formatSetProduct applies the new count, so
                // updateOrderLine receives both the old and the new number.
                int n = orderListBean.getNum();
                orderListBean.formatSetProduct(goodsGroupEntities,carNum.getGoodsNumber().intValue());
                OrderPresenterImpl.getInstance().getOrderSettingProductManager().updateOrderLine(orderListBean,n,carNum.getGoodsNumber().intValue());
                DrawerOpenEvent closeEvent = new DrawerOpenEvent(Gravity.END);
                closeEvent.isClose = true;
                EventBusActivityScope.getDefault(_mActivity).post(closeEvent);
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_order_choose_combo;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
