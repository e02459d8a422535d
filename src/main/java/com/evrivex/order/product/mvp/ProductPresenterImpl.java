/*
 * Keeps the product-list state for ordering in one process-wide instance. It loads top menus,
 * weight configurations and per-menu category lists through the model, sets each item's sale
 * status from its menu's sale time, and pushes the results to the attached view, retrying once
 * after a second when no view is attached. It tracks ordered counts on product beans in orderList
 * and copies them onto the matching entries of the model's product list; loadingOrder restores the
 * counts from a loaded order and clearOrder sets them to zero. Stock checks compare
 * temporary-stock or SKU left counts with the quantity already in the cart, as counted by
 * OrderPresenterImpl. Adding to the cart passes through table, stock, weighing and SKU/modifier
 * checks, then builds a one-line order item that goes through the sale-timeout authorization
 * before it reaches the order control model; updateMenu does nothing until topMenuId is set.
 */
package com.evrivex.order.product.mvp;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.clientlib.entity.TagEntity;
import com.evrivex.enginelib.business.bean.WeightConfigureBean;
import com.evrivex.enginelib.entity.OrderTypeEntity;
import com.evrivex.enginelib.entity.TopMenuEntity;
import com.evrivex.enginelib.entity.WeekDayTimeLimitBean;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.evrivex.order.R;
import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.ModelNormalCallback;
import com.evrivex.order.bean.order.CategoryBean;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.bean.order.OrderListBeanExt;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.bean.order.OrderProductExt;
import com.evrivex.order.bean.order.ProductBean;
import com.evrivex.order.common.event.ProgressEventKt;
import com.evrivex.order.common.inject.PosOrderModule;
import com.evrivex.order.event.CartPageGoodsRefreshEvent;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.manager.grants.GrantManager;
import com.evrivex.order.manager.grants.stategy.GoodsSaleTimeoutAuthParam;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.product.ProductContract;
import com.evrivex.order.product.ui.MenuSaleTimeManager;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.utils.DelayedUtils;
import com.evrivex.order.utils.MainThreadExecutor;
import com.evrivex.order.utils.RxUtil;
import com.evrivex.order.utils.ToastUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 商品列表
 */
public class ProductPresenterImpl extends ProductContract.ProductContractPresenter<ProductModelImpl> {

    /**
     * Holder-class idiom: INSTANCE is created on the first call to getInstance, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final ProductPresenterImpl INSTANCE = new ProductPresenterImpl();
    }

    public static ProductPresenterImpl getInstance() {
        return ProductPresenterImpl.SingletonHolder.INSTANCE;
    }

    /**
     * Product beans with a nonzero ordered count. addOrder adds a bean when it takes the bean from
     * zero to its first count, and deleteOrder removes it when its count returns to exactly zero.
     * clearOrder and parseLoadingOrder zero every entry before clearing the list.
     */
    private final List<OrderProductBean> orderList = new ArrayList<>();

    public boolean needGetProductData = true;

    private HashMap<Integer, WeekDayTimeLimitBean> timeLimitMap = new HashMap<>();

    private ProductPresenterImpl() {
    }

    /**
     * Acts only when a view is attached: clearOrder zeroes the ordered counts and refreshes the
     * view, then the model's category list used by the name search is emptied.
     */
    @Override
    public void reset() {
        if (mView != null) {
            clearOrder();
            mModel.getCategoryList().clear();
        }
    }

    @Override
    public List<OrderProductBean> getProductList() {
        return mModel.getProductList();
    }

    /**
     * Passes a server push straight to the model; no presenter state changes here.
     */
    public void updateFoodChangeFromServer(ResponseProtocol fooDataObjsRace) {
        mModel.getMsgFromServer(fooDataObjsRace);
    }

    @Override
    public void initConnect() {
        // Registers the long-connection callback on the model, and updateMenu registers it again
        // on every load. A null item clears all food load flags and asks the view to fetch again;
        // a non-null item refreshes that single product on the view.
        mModel.initLongConnection(new ModelNormalCallback<OrderProductBean>() {
            @Override
            public void onMainSuccess(OrderProductBean data) {
                if (mView != null) {
                    if (data == null) {
                        GlobalDataManger.getFoodManger().clearAllLoadFlag();
                        mView.needUpdateDate();
                    } else {
                        mView.updateOrder(data);
                    }
                }
            }

            @Override
            public void onComplete() {
                // When the connection stream completes, the load flags are cleared. If a view is
                // attached, the menu reloads after 5000 ms, and that reload calls initConnect
                // again, so the cycle repeats until onDestroy cancels the pending delay.
                GlobalDataManger.getFoodManger().clearAllLoadFlag();
                if (mView != null) {
                    delayedUtils.delayExecute(5 * 1000, () -> {
                            updateMenu();
                        return null;
                    });
                }
            }
        });
    }

    /**
     * Last top-menu list received from the model. isMenuAvailable looks up topMenuId here and
     * treats an empty list as available.
     */
    public List<TopMenuEntity> topMenuList = new ArrayList<>();

    //拉取商品顶部菜单栏
    @Override
    public void updateTopMenu() {
        mModel.getTopMenuList(new ModelNormalCallback<List<TopMenuEntity>>() {
            @Override
            public void onMainSuccess(List<TopMenuEntity> data) {
                // Stored before the view check, so isMenuAvailable can use the list even when no
                // view is attached.
                topMenuList = data;
                if (mView != null) {
                    mView.updateTopMenu(data);
                } else {
                    // The view is not attached, so retry once after one second on the main
                    // thread. If the view is still absent, the menu list stays stored in
                    // topMenuList only.
                    MainThreadExecutor.runOnMainThreadDelayed(1000, () -> {
                        if (mView != null) {
                            mView.updateTopMenu(data);
                        }
                    });
                }
            }

            @Override
            public void onMainFailure(int code, String message) {
                if (mView != null) {
                    mView.onFailLoading(message);
                }
                // The loading indicator is hidden on every failure, even when no view is attached
                // to show the message.
                ProgressEventKt.hideNormalLoading();
            }
        });
    }

    //称重配置
    public Map<Long, WeightConfigureBean> weightMap = new HashMap<>();

    @Override
    public void updateWeightConfigure() {
        // Only onSuccess acts. Error, failure and completion do nothing, so a failed fetch keeps
        // the previous map contents.
        mModel.getWeightConfigureList(new BaseModel.Callback<List<WeightConfigureBean>>() {

            @Override
            public void onSuccess(List<WeightConfigureBean> data) {
                // The map is rebuilt from scratch and keyed by configuration id. addProductToCart
                // looks up a weighed item's first-SKU weightUnitId here.
                weightMap.clear();
                for (WeightConfigureBean bean : data) {
                    weightMap.put(bean.getId(), bean);
                }

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int code,String message) {

            }
        });
    }

    /**
     * Id of the menu currently selected. Empty makes updateMenu return at once. Each load compares
     * this field with the snapshot it took at the start, so results for a menu that is no longer
     * selected are dropped.
     */
    public String topMenuId = "";

    @Override
    public void updateMenu() {
        if (TextUtils.isEmpty(topMenuId)) {
            return;
        }
        // Registers the long-connection callback again before each menu load.
        initConnect();
        // Snapshot of the menu this load is for. If topMenuId changes before the result arrives,
        // both onMainSuccess and its delayed retry discard the result.
        String menuId = this.topMenuId;

        mModel.initAllProductList(topMenuId, new ModelNormalCallback<List<CategoryBean>>() {

            @Override
            public void onSuccess(List<CategoryBean> data) {
                // Before the data is passed on, each item's sale status is recomputed from its
                // menu id, category id, goods id and current status. A category with a null
                // goodsList is skipped, and a missing categoryEntity passes an empty category id.
                if (data != null) {
                    for (CategoryBean bean : data) {
                        if (bean.goodsList == null) {
                            continue;
                        }
                        for (OrderProductBean orderProductBean : bean.goodsList) {
                            orderProductBean.setSaleStatus(MenuSaleTimeManager.getMenuSaleStatus(
                                    orderProductBean.getMenuId(),
                                    bean.categoryEntity != null ? bean.categoryEntity.categoryId : "",
                                    orderProductBean.getGoodsId(),
                                    orderProductBean.getSaleStatus()));
                        }
                    }
                }
                // The base callback is called only after every item's status is set.
                super.onSuccess(data);
            }

            @Override
            public void onMainSuccess(List<CategoryBean> categoryBeans) {
                if (!Objects.equals(menuId, topMenuId)) {
                    return;
                }
                if (mView != null) {
                    mView.updateDate(categoryBeans);
                    // After the view shows the categories, a cart-page refresh event goes to the
                    // current activity's scoped event bus. If there is no current activity, no
                    // event is sent.
                    Activity activity = ActivtyInstance.getInstance().current();
                    if (activity != null) {
                        EventBusActivityScope.getDefault(activity).post(new CartPageGoodsRefreshEvent());
                    }
                } else {
                    // No view yet: retry once after one second. The menu id is checked again
                    // first, so a result for a menu that was switched away from in the meantime is
                    // dropped.
                    MainThreadExecutor.runOnMainThreadDelayed(1000, () -> {
                        if (!Objects.equals(menuId, topMenuId)) {
                            return;
                        }
                        if (mView != null) {
                            mView.updateDate(categoryBeans);
                            Activity activity = ActivtyInstance.getInstance().current();
                            if (activity != null) {
                                EventBusActivityScope.getDefault(activity).post(new CartPageGoodsRefreshEvent());
                            }
                        }
                    });
                }
            }

            @Override
            public void onMainFailure(int code,String message) {
                if (mView != null) {
                    mView.onFailLoading(message);
                }
            }
        });
    }

    //拉取指定ID的列表
    public void fetchTopMenuWith(String menuId, BaseModel.Callback<List<CategoryBean>> callback) {
        // Unlike updateMenu, this method does not set sale status, check topMenuId or update the
        // view; the result goes straight to the caller's callback.
        mModel.fetchAllProductList(menuId, callback);
    }

    @Override
    public void setSell(OrderProductBean orderProductBean) {
        // A null callback is passed, so the outcome is not observed here.
        mModel.setSell(orderProductBean, null);
    }

    @Override
    public void setTemporaryStock(BigDecimal num, OrderProductBean bean, String skuId) {
        // The local bean is changed before the request is sent. Status 3 here and 1 in
        // closeTemporaryStock are written both to the bean and to the request.
        bean.setStockNum(num);
        bean.setStatus((short) 3);
        // Audit record: operator, item name and category, quantity as a string, SKU, status and
        // timestamp. It is serialized with Gson and logged under the MENU module before the
        // request goes out.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", CacheModel.getAccountInfo().userId);
        map.put("userName", CacheModel.getAccountInfo().username);
        map.put("foodName", bean.getName());
        map.put("foodCategoryName", bean.getCategoryName());
        map.put("num", num + "");
        map.put("skuId", skuId);
        map.put("status", 3);
        map.put("timeStamp", System.currentTimeMillis());
        map.put("action", "设置菜品估清");
        LogReport.i(LogModuleEnum.MENU.getDescriptionZh(), LogModuleEnum.MENU.getDescriptionEn(), new Gson().toJson(map), LogModuleEnum.MENU);
        // Sends the bean's id and product id with a null callback, so the bean fields set above
        // stay as they are whatever the request returns.
        updateTemporaryStock(num, 3, bean.getId(), bean.getProductId(), skuId, null);
    }

    @Override
    public void closeTemporaryStock(OrderProductBean bean, String skuId) {
        // Clearing sets the local stock to zero and the status to 1 before the request, in the
        // same order as setTemporaryStock.
        bean.setStockNum(BigDecimal.ZERO);
        bean.setStatus((short) 1);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", CacheModel.getAccountInfo().userId);
        map.put("userName", CacheModel.getAccountInfo().username);
        map.put("foodName", bean.getName());
        map.put("foodCategoryName", bean.getCategoryName());
        map.put("num", 0 + "");
        map.put("skuId", skuId);
        map.put("status", 1);
        map.put("timeStamp", System.currentTimeMillis());
        map.put("action", "设置菜品估清");
        LogReport.i(LogModuleEnum.MENU.getDescriptionZh(), LogModuleEnum.MENU.getDescriptionEn(), new Gson().toJson(map), LogModuleEnum.MENU);
        updateTemporaryStock(BigDecimal.ZERO, 1, bean.getId(), bean.getProductId(), skuId, null);
    }

    /**
     * Shared sender for setting and clearing stock; converts the BigDecimal amount and int status
     * to the strings the model takes.
     */
    private void updateTemporaryStock(BigDecimal num, int status, String id, String goodsId, String skuId, BaseModel.Callback callback) {
        mModel.setTemporaryStock(num.toString(), status + "", id, goodsId, skuId, callback);
    }

    /**
     * Modifier (taste/add-on) stock: logs an audit record with the given string amount and status,
     * then forwards both unchanged along with the caller's callback, so the caller sees the
     * result. No local bean is changed on this path.
     */
    public void setTemporaryGoodsAttrSock(String stockNum, String status, String goodsAttrId, BaseModel.Callback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", CacheModel.getAccountInfo().userId);
        map.put("userName", CacheModel.getAccountInfo().username);
        map.put("goodsAttrId", goodsAttrId);
        map.put("num", stockNum);
        map.put("status", status);
        map.put("timeStamp", System.currentTimeMillis());
        map.put("action", "设置口味加料估清");
        LogReport.i(LogModuleEnum.MENU.getDescriptionZh(), LogModuleEnum.MENU.getDescriptionEn(), new Gson().toJson(map), LogModuleEnum.MENU);
        mModel.setGoodsAttrTemporarySock(stockNum, status, goodsAttrId, callback);
    }

    //是否可售
    @Override
    public boolean isCanSell(OrderProductBean bean) {
        //购物车中当前商品数量
        int hasOrder = OrderPresenterImpl.getInstance().calHasOrderNumber((ProductBean) bean);
        // Example: temporary stock 3 with 2 already in the cart is sellable; stock 2 with 2 in the
        // cart is not, because stock must be strictly greater than the cart count.
        if (bean.isTemporaryStock()) {
            //估清数量>0，购物车中数量>0时：当商品的当前数量>购物车中预点数量，可售；
            //估清数量>0，购物车中数量=0时：可售；
            return bean.getStockNum().compareTo(BigDecimal.ZERO) > 0 && (hasOrder == 0 || bean.getStockNum().compareTo(BigDecimal.valueOf(hasOrder)) > 0);
        } else {
            //未设估清时：可售；
            return true;
        }
    }

    //建立临时估清数据，判断当前商品是否可售，可售数量>0或未设估清 + 估清数量>0
    @Override
    public boolean isCanSell(OrderProductBean bean, SkuEntity subSku) {
        // Cart quantity counted for this product and SKU only.
        BigDecimal hasOrder = OrderPresenterImpl.getInstance().calHasOrderNumber((ProductBean) bean, subSku);
        // && binds tighter than ||, so this reads: stock not set, OR (left > 0 AND (nothing in the
        // cart OR left > cart count)). Left 5 with 4 in the cart is sellable; left 5 with 5 in the
        // cart is not.
        return !OrderProductExt.INSTANCE.skuHasSetStock(subSku) ||
                OrderProductExt.INSTANCE.skuHasLeftCount(subSku).compareTo(BigDecimal.ZERO) > 0 &&
                        (BigDecimal.ZERO.equals(hasOrder) || OrderProductExt.INSTANCE.skuHasLeftCount(subSku).compareTo(hasOrder) > 0);
    }

    //判断当前的点单商品再加上指定数量后是否可售，没设置估清时可售
    public boolean isCanSell(OrderListBean bean, BigDecimal orderCount) {
        OrderProductBean orderProductBean = bean.getOrderProductBean();

        if (orderProductBean == null) {
            return false;
        }

        OrderProductBean<?> mProductBean = orderProductBean;
        // Swaps the order line's bean for the bean with the same id in the current product list,
        // whose SKUs carry the current stock. The loop does not break, so with duplicate ids the
        // last match wins; with no match the line's own bean is kept.
        for (OrderProductBean productBean : mModel.getProductList()) {
            if (productBean.getId().equals(orderProductBean.getId())) {
                mProductBean = productBean;
            }
        }
        // 正常不会出现
        if (mProductBean == null) {
            return false;
        }

        // 正常不会出现
        if (mProductBean.Sku() == null) {
            // The line's product is cast to GoodsEntity only to log its goods id and name.
            GoodsEntity goodsEntity = (GoodsEntity) bean.getOrderProductBean().getProductBean();
            LogReport.INSTANCE.w(LogModuleEnum.ORDER.getDescriptionZh(), LogModuleEnum.ORDER.getDescriptionEn(),
                    "菜品规格列表为空了，goodsId:" + goodsEntity.goodsId + ",goodsName:" + goodsEntity.name
                    , LogModuleEnum.ORDER);
            return false;
        }
        // 优先匹配sku
        SkuEntity matchedSku = null;
        for (int i = 0; i < mProductBean.Sku().size(); i++) {
            SkuEntity it = mProductBean.Sku().get(i);
            // Matches on the order line's SKU id, comparing characters with contentEquals. If
            // nothing matches, matchedSku stays null and is passed as null to the count and stock
            // helpers below.
            if (it.skuId.contentEquals(bean.getOrderGoodsBean().skuId)) {
                matchedSku = it;
                break;
            }
        }

        //购物车中当前商品数量
        BigDecimal hasOrder = OrderPresenterImpl.getInstance().calHasOrderNumber((ProductBean) mProductBean, matchedSku);

        BigDecimal leftCount = OrderProductExt.INSTANCE.skuHasLeftCount(matchedSku);
        // Unlike the other overloads this uses >=, so adding exactly the remaining amount is
        // allowed. Left 5 with 3 in the cart: adding 2 passes, adding 3 fails.
        return !OrderProductExt.INSTANCE.skuHasSetStock(matchedSku) ||
                leftCount.compareTo(hasOrder.add(orderCount)) >= 0;
    }

    /**
     * Same product-list lookup and SKU match as isCanSell(OrderListBean, BigDecimal). Returns the
     * matched SKU, or null when the line's SKU id matches none.
     */
    public SkuEntity getProductStockEntity(OrderListBean bean) {
        OrderProductBean orderProductBean = bean.getOrderProductBean();

        OrderProductBean<?> mProductBean = orderProductBean;
        for (OrderProductBean productBean : mModel.getProductList()) {
            if (productBean.getId().equals(orderProductBean.getId())) {
                mProductBean = productBean;
            }
        }
        // 正常不会出现
        if (mProductBean == null) {
            return null;
        }

        // 优先匹配sku
        SkuEntity matchedSku = null;
        for (int i = 0; i < mProductBean.Sku().size(); i++) {
            SkuEntity it = mProductBean.Sku().get(i);
            if (it.skuId.contentEquals(bean.getOrderGoodsBean().skuId)) {
                matchedSku = it;
                break;
            }
        }
        return matchedSku;
    }

    public BigDecimal getProductLeftCount(OrderListBean bean) {
        // Remaining count for the order line's SKU; the helper receives null when no SKU matched.
        SkuEntity s = getProductStockEntity(bean);
        return OrderProductExt.INSTANCE.skuHasLeftCount(s);
    }

    //建立临时估清数据，判断当前商品是否可售，可售数量>0或未设估清 + 估清数量>0
    public boolean isCanSell(OrderProductBean bean, int orderCount) {
        //购物车中当前商品数量
        int hasOrder = OrderPresenterImpl.getInstance().calHasOrderNumber((ProductBean) bean) + orderCount;
        // Same rule as the single-argument overload, but orderCount is added to the cart count
        // first. Stock 3 with 1 in the cart: adding 2 gives 3, which is not below the stock, so
        // not sellable.
        if (bean.isTemporaryStock()) {
            //估清数量>0，购物车中数量>0时：当商品的当前数量>购物车中预点数量，可售；
            //估清数量>0，购物车中数量=0时：可售；
            return bean.getStockNum().compareTo(BigDecimal.ZERO) > 0 && (hasOrder == 0 || bean.getStockNum().compareTo(BigDecimal.valueOf(hasOrder)) > 0);
        } else {
            //未设估清时：可售；
            return true;
        }
    }

    public boolean isMenuAvailable(TopMenuEntity t) {
        // Sale status is looked up by the menu's categoryId. getTopMenu also uses this when it
        // picks the first menu that is on sale.
        return MenuSaleTimeManager.INSTANCE
                .getMenuSaleStatus(t.categoryId)
                .isSale();
    }

    @Override
    public boolean isMenuAvailable() {
        // No menus loaded yet counts as available.
        if (topMenuList.isEmpty()) {
            return true;
        }

        Calendar current = Calendar.getInstance();
        TopMenuEntity currentMenu = null;
        for (TopMenuEntity t : topMenuList) {
            if (TextUtils.equals(this.topMenuId, t.categoryId)) {
                currentMenu = t;
                break;
            }
        }
        // A selected id that is not among the loaded menus also counts as available; only a menu
        // that is found is checked against its sale time.
        if (currentMenu == null) {
            return true;
        }
        return isMenuAvailable(currentMenu);
    }

    //是否能设置估清
    @Override
    public boolean isCanAddTemporaryStock(OrderProductBean bean) {
        //购物车中没有该商品时才可设置估清
        return bean.getOrderNum() <= 0;
    }

    private OrderProductBean getProductAtIndex(int position) {
        // An index of -1 from indexOf (bean not in the list) returns null, so callers skip copying
        // the count to the list entry.
        if (position < 0 || position >= mModel.getProductList().size()) {
            return null;
        }
        return mModel.getProductList().get(position);
    }

    @Override
    public void deleteOrder(OrderProductBean bean, int orderNum) {
        if (mView == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        // indexOf finds the list entry that compares equal to this bean, which may be a different
        // object holding its own count.
        int index = mModel.getProductList().indexOf(bean);

        Log.d(TAG, "deleteOrder: " + index);
        //当前数量大于0，才可减
        if (bean.getOrderNum() > 0) {
            // The count is reduced by orderNum and copied to the equal list entry, if there is
            // one. The bean leaves orderList only when the new count is exactly 0.
            bean.setOrderNum(bean.getOrderNum() - orderNum);
            OrderProductBean bean1 = getProductAtIndex(index);
            if (bean1 != null) {
                bean1.setOrderNum(bean.getOrderNum());
            }
            mView.updateOrder(bean);
            //减到0时，从当前点单列表中移除
            if (bean.getOrderNum() == 0) {
                orderList.remove(bean);
            }
        } else {
            // With nothing ordered, the view is still refreshed for this bean.
            mView.updateOrder(bean);
        }
    }

    @Override
    public void addOrder(OrderProductBean bean, int orderNum) {
        if (mView == null) {
            return;
        }

        Log.d(TAG, "addOrder: " + bean.getName());

        // Weight fields on the product bean are cleared on every add. addProductToOrder creates
        // its order line from the bean before this method runs.
        bean.setGoodsWeight(null);
        bean.setGoodsWeightNo(null);
        //同步更新商品列表中对应位置的商品数量
        int index = mModel.getProductList().indexOf(bean);
        // Beans with a negative count are left unchanged and the view is not refreshed.
        if (bean.getOrderNum() >= 0) {
            bean.setOrderNum(bean.getOrderNum() + orderNum);
            OrderProductBean bean1 = getProductAtIndex(index);
            if (bean1 != null) {
                bean1.setOrderNum(bean.getOrderNum());
            }
            mView.updateOrder(bean);

            // Detects the add that took the count from 0. Example: 0 + 2 = 2 equals orderNum, so
            // the bean is added; 2 + 2 = 4 does not, so it is not added twice.
            if (bean.getOrderNum() == orderNum) {
                orderList.add(bean);
            }
        }
    }

    @Override
    public void clearOrder() {
        //主要操作两个ArrayList
        if (orderList != null) {
            // Counts are zeroed both on the ordered beans and on every product-list bean, because
            // the two can be separate objects. The view then gets the whole list.
            for (OrderProductBean bean : orderList) {
                bean.setOrderNum(0);
            }

            orderList.clear();
        }

        //对原始列表中的数据进行重置
        if (mModel.getProductList() != null) {
            for (OrderProductBean bean : mModel.getProductList()) {
                bean.setOrderNum(0);
            }
        }

        if (mView != null) {
            this.mView.updateOrder(mModel.getProductList());
        }
    }

    /**
     * 按新旧数量差增减已点数量
     */
    @Override
    public void updateOrderProductNum(OrderProductBean bean, int oldOrderNum, int orderNum) {
        // Example: old 5, new 2 deletes 3; old 2, new 5 adds 3; equal counts do nothing.
        int delNum = oldOrderNum - orderNum;
        if (delNum > 0) {
            deleteOrder(bean, delNum);
        } else if (delNum < 0) {
            addOrder(bean, orderNum - oldOrderNum);
        }
    }

    @Override
    public void loadingOrder(List<OrderListBean> orderListBeanList) {
        parseLoadingOrder(orderListBeanList);
    }

    private void parseLoadingOrder(List<OrderListBean> orderListBeanList) {
        //清除数据
        if (!orderList.isEmpty()) {
            for (OrderProductBean orderPr : orderList) {
                orderPr.setOrderNum(0);
            }
            orderList.clear();
        }
        for (OrderListBean olb : orderListBeanList) {
            OrderProductBean bean = olb.getOrderProductBean();
            if (bean == null) {
                continue;
            }
            // Lines whose product is not in the current product list are skipped.
            int position = getProductList().indexOf(bean);
            if (position < 0) {
                continue;
            }

            // Two lines of the same product add their quantities onto the same list bean.
            OrderProductBean<?> value = getProductList().get(position);
            //已点数量
            value.setOrderNum(value.getOrderNum() + olb.getNum());

            SkuEntity findSelected = null;
            // If several lines of one product have different SKUs, the tag list ends up as that of
            // the last line processed.
            for (SkuEntity s : value.Sku()) {
                if (TextUtils.equals(s.skuId, olb.getOrderGoodsBean().skuId)) {
                    findSelected = s;
                    break;
                }
            }

            //恢复所点规格的口味
            if (findSelected != null) {
                value.setTagList(findSelected.tagEntityList);
            }

            // The line is pointed at the shared list bean. orderList gets one entry per line, so a
            // product with two lines appears twice.
            olb.setOrderProductBean(value);
            orderList.add(value);
        }
        if (mView != null) {
            this.mView.updateOrder(mModel.getProductList());
        }
    }

    /**
     * Refreshes the view with the whole product list without changing any counts.
     */
    public void updateProductData() {
        if (mView != null) {
            this.mView.updateOrder(mModel.getProductList());
        }
    }

    @Override
    public void getProductByName(final String name) {
        // Filtering runs inside a Flowable on the schedulers from RxUtil.rxSchedulerHelper, over a
        // copy of the category list taken at the start.
        Flowable.create((FlowableOnSubscribe<List<CategoryBean>>) emitter -> {
            List<CategoryBean> result = new ArrayList<>();
            List<CategoryBean> categoryList = new ArrayList<>();
            categoryList.addAll(mModel.getCategoryList());
            for (int categoryIndex = 0; categoryIndex < categoryList.size(); categoryIndex++) {
                CategoryBean category = categoryList.get(categoryIndex);
                // One result category is added for every source category, including empty ones and
                // those with a null goodsList, so the positions in the result match the category
                // list. These result entries get no categoryEntity.
                CategoryBean bsAll = new CategoryBean();
                bsAll.goodsList = new ArrayList<>();
                result.add(bsAll);
                if (category.goodsList == null) {
                    continue;
                }
                for (int i = 0; i < category.goodsList.size(); i++) {
                    OrderProductBean p = category.goodsList.get(i);
                    // Items with a status above 1 are left out of the search results.
                    if (p.getStatus() > 1) {
                        continue;
                    }
                    boolean match = false;
                    // Case-insensitive substring match on the name, then on the English name;
                    // either match adds the item once.
                    if (p.getName().toLowerCase().contains(name.toLowerCase())) {
                        match = true;
                        bsAll.goodsList.add(p);
                    } else if (p.getEnName().toLowerCase().contains(name.toLowerCase())) {
                        match = true;
                        bsAll.goodsList.add(p);
                    }

                    if (match) {
                        // Matched items get their sale status recomputed with the three-argument
                        // overload, which takes no previous status.
                        p.setSaleStatus(MenuSaleTimeManager.getMenuSaleStatus(p.getMenuId(),
                                category.categoryEntity != null ? category.categoryEntity.categoryId : "",
                                p.getGoodsId()));
                    }
                }
            }
            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<List<CategoryBean>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests everything up front; the source emits one list and then
                        // completes.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<CategoryBean> categoryBeans) {
                        // Switches to the main thread and drops the result if the view has gone.
                        MainThreadExecutor.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mView == null) {
                                    return;
                                }
                                mView.updateDate(categoryBeans);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are only logged; the view is not told.
                        Logger.e(TAG + "getProductByName: " + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void addProductToOrder(int orderNum, OrderProductBean bean) {

        // Quantities below 1 become 1; for example 0 or -2 gives 1.
        int startNum = orderNum < 1 ? 1 : orderNum;
        //创建1人量的点单项对象----当前的点单项是集合
        OrderListBean orderListBean = OrderPresenterImpl.createOneListOrder(bean, startNum);
        // All cart changes happen inside the callback passed to the sale-timeout authorization, so
        // nothing is added here if that callback is never run.
        GrantManager.INSTANCE.onGoodsSaleTimeoutAuth(new GoodsSaleTimeoutAuthParam(orderListBean, true),
                () -> {
                    if (OrderListBeanExt.Modifier.INSTANCE.enableNewMode() ){
                        // In the new modifier mode, the chained assignment gives both flags the
                        // same value: true when the line does not yet fully match its modifier
                        // requirements.
                        orderListBean.enableAutoSwitchModifierCat =
                                orderListBean.shouldForceShowModifier = !OrderListBeanExt.Modifier.INSTANCE.checkHasFullMatched(orderListBean);
                    }
                    // Order of effects: the cart model, then OrderPresenterImpl's line list, then
                    // the local count via addOrder.
                    PosOrderModule.getOrderControlModel().addGoodsItem(orderListBean, startNum, false,true);
                    // The quick-service screen's cart (OrderMenuFragment) takes the line too, when it is shown.
                    OrderPresenterImpl.getInstance().addLine(orderListBean);
                    addOrder(bean, startNum);
                    return null;
                });

    }

    @Override
    public void addProductToOrderBySku(OrderProductBean bean, SkuEntity subSku, int orderNum) {
        //创建1人量的点单项对象----当前的点单项是集合
        OrderListBean orderListBean = OrderPresenterImpl.createOneListOrder(bean, orderNum);
        // SKU and quantity are set first. If the SKU has attributes, they become the line's type
        // list and the price is recalculated.
        orderListBean.setSku(subSku, orderNum);
        if (subSku.attrEntityList != null && !subSku.attrEntityList.isEmpty()) {
            orderListBean.setTypeList(subSku.attrEntityList);
            orderListBean.calSumPrice();
        }
        GrantManager.INSTANCE.onGoodsSaleTimeoutAuth(new GoodsSaleTimeoutAuthParam(orderListBean, true),
                () -> {
                    if (OrderListBeanExt.Modifier.INSTANCE.enableNewMode() ){
                        orderListBean.enableAutoSwitchModifierCat =
                                orderListBean.shouldForceShowModifier = !OrderListBeanExt.Modifier.INSTANCE.checkHasFullMatched(orderListBean);
                    }
                    // Here the local count is updated before the line goes into the cart model,
                    // the reverse of addProductToOrder, and OrderPresenterImpl.addLine is not
                    // called.
                    addOrder(bean, orderNum);
                    PosOrderModule.getOrderControlModel().addGoodsItem(orderListBean, orderNum, false,true);
                    return null;
                });
    }

    @Override
    public void updateOrderListBeanBySkuModifyDiscount(OrderListBean oldBean, SkuEntity subSku, List<AttrEntity> tagList, String modifyPriceResult, int orderNum) {
    }

    @Override
    public void addProductToOrderBySkuModifyDiscount(
            OrderProductBean bean,
            SkuEntity subSku,
            List<AttrEntity> tagList,
            String modifyPriceResult,
            int orderNum,
            int togo
    ) {
        //创建1人量的点单项对象----当前的点单项是集合
        OrderListBean orderListBean = OrderPresenterImpl.createOneListOrder(bean, orderNum);
        // The price is recalculated after each change that is applied: once after non-empty tags,
        // again after a non-empty modified price.
        orderListBean.setSku(subSku, orderNum);
        if (tagList != null && !tagList.isEmpty()) {
            orderListBean.setTypeList(tagList);
            orderListBean.calSumPrice();
        }

        if (!TextUtils.isEmpty(modifyPriceResult)){
            orderListBean.setDiscountPrice(modifyPriceResult);
            orderListBean.calSumPrice();
        }
        orderListBean.setTogo(togo);

        // The modifier flags are set without the enableNewMode check, and this path runs no
        // sale-timeout authorization before adding.
        orderListBean.enableAutoSwitchModifierCat =
                orderListBean.shouldForceShowModifier = !OrderListBeanExt.Modifier.INSTANCE.checkHasFullMatched(orderListBean);
        addOrder(bean, orderNum);
        PosOrderModule.getOrderControlModel().addGoodsItem(orderListBean, orderNum, false,true);
    }

    public void convertOrderedFoodList(ArrayList<OrderInfoBean.OrderGoodsBean> orderGoodsBeans) {
    }

    @Override
    public void addProductToCart(OrderProductBean orderProductBean, ProductContract.OnAddProductToCartListener callback) {
        //取当前桌台
        TableBean currentTable = GlobalDataManger.INSTANCE.getTableManger().getCurrentTable();

        // A locked order, or one whose coupon deduction has already been applied, blocks any
        // addition and shows the order's own message.
        if (currentTable != null && currentTable.orderBean != null &&
                (!currentTable.orderBean.orderCanChange() || currentTable.orderBean.orderHasCouponDeductPrice())) {
            // 订单不能修改或者折扣券已经使用了折扣金额
            ToastUtil.showToast(currentTable.orderBean.getOrderCanNotChangeToastMsg());
            return;
        }

        //对商品的基本参数进行判断
        if (orderProductBean == null || orderProductBean.getItemType() == 1 || orderProductBean.getProductBean() == null) {
            // Returns silently for a null bean, itemType 1, or a bean without its product data.
            return;
        }

        //不可售时不能点菜
        if (!orderProductBean.isSku() && !isCanSell(orderProductBean)) {
            // Items without SKUs are checked against temporary stock here; SKU items are checked
            // for the chosen SKU inside the selection callback.
            return;
        }

        //如果称重商品是先分单后点菜，则提示“分单无法加称重商品”
        if (orderProductBean.weightEnable() == 1 && currentTable != null &&
                currentTable.orderBean != null &&
                currentTable.orderBean.getOrderInfoBean().customerList != null &&
                currentTable.orderBean.getOrderInfoBean().customerList.size() > 0) {
            // Weighed items cannot be added once the order has customers split out.
            ToastUtil.showToast(R.string.has_split_can_not_add_weight_food);
            return;
        }

        if (orderProductBean.isSku()) {
            //多口味/多规格商品
            if (orderProductBean.getProductType() == 1) {
                // productType 1 goes to SKU selection; other SKU products go to package selection.
                ProductBean productBean = (ProductBean) orderProductBean;
                if (orderProductBean.weightEnable() == 1) {
                    ToastUtil.showToast("Multi-sku products do not support weighing now");
                    return;
                }
                // After a SKU is chosen, its stock is checked. In the old modifier mode, a
                // mandatory tag or autoOpenEnable "1" opens the requirements dialog; otherwise one
                // unit is added directly.
                callback.onChooseSku(productBean, (entity) -> {
                    if (!isCanSell(productBean, entity)) {
                        return;
                    }
                    // 点菜时）判断是否要弹出点菜时选择“口味”，有两个条件满足其一即可：【必选】、【点菜时选口味】。
                    if (!OrderListBeanExt.Modifier.INSTANCE.enableNewMode()
                            &&(productBean.isTagMustSelect(entity) || "1".equals(entity.autoOpenEnable))) {
                        callback.onChooseSpecialRequirement(productBean, entity);
                    } else {
                        addProductToOrderBySku(productBean, entity, 1);
                    }
                });
            } else {
                //处理套餐选择
                callback.onChoosePackage(orderProductBean);
            }
        } else {
            // Path without SKUs: only ProductBean instances are handled, using the first SKU of
            // the goods entity; if that SKU list is null or empty, nothing happens.
            boolean isTagMustSelect = orderProductBean.isTagMustSelect();

            if (orderProductBean instanceof ProductBean) {
                ProductBean bean = (ProductBean) orderProductBean;

                //取第一个规格
                if (((GoodsEntity) bean.getProductBean()).skuList != null && !((GoodsEntity) bean.getProductBean()).skuList.isEmpty()) {
                    SkuEntity entity = ((GoodsEntity) bean.getProductBean()).skuList.get(0);
                    if (orderProductBean.weightEnable() == 1) {
                        // A weighed item needs a configuration in weightMap, filled by
                        // updateWeightConfigure, for its SKU's weightUnitId; if there is none, a
                        // toast is shown and nothing is added.
                        WeightConfigureBean weightBean = ProductPresenterImpl.getInstance().weightMap.get(entity.weightUnitId);
                        if (weightBean == null) {
                            ToastUtil.showToast("weight configure error");
                            return;
                        }
                        //处理称重
                        callback.onInputWeight(weightBean, bean, entity, (weight, weightNo) -> {
                            //称的分量，
                            bean.setGoodsWeight(weight.toString());
                            bean.setGoodsWeightNo(weightNo);
                            //判断是否要弹出点菜时选择“口味”，满足【必选】或【在点菜时选择口味】
                            if (isTagMustSelect || "1".equals(entity.autoOpenEnable)) {
                                // In the new modifier mode the requirements dialog is skipped and
                                // one unit is added with the entered weight.
                                if (!OrderListBeanExt.Modifier.INSTANCE.enableNewMode()) {
                                    // 弹规格的情况下
                                    callback.onChooseSpecialRequirement(bean, entity);
                                } else {
                                    //直接把菜品加入购物车里面的点单项集合
                                    addProductToOrder(1, orderProductBean);
                                }
                            } else {
                                addProductToOrder(1, orderProductBean);
                            }
                        });
                    } else {
                        // 如果选规格是必选项弹规格，如果点菜时选口味是开启的弹规格
                        if (("1".equals(entity.autoOpenEnable) || isTagMustSelect) &&
                                !OrderListBeanExt.Modifier.INSTANCE.enableNewMode()) {
                            callback.onChooseSpecialRequirement(bean, entity);
                        } else {
                            //直接加入购物车
                            addProductToOrder(1, orderProductBean);
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<TagEntity> formatTagToProduct(List<String> tags) {
        // Tag ids are mapped to entities from the model's tag map. Blank ids, unknown ids and tags
        // without attributes are skipped. Null or empty input gives an empty list, never null.
        List<TagEntity> result = new ArrayList<>();
        if (tags == null || tags.isEmpty()) {
            return result;
        }
        for (String id : tags) {
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            TagEntity entity = mModel.getTagMap().get(id);
            if (entity == null || entity.attrList == null || entity.attrList.isEmpty()) {
                continue;
            }
            result.add(entity);
        }
        return result;
    }

    public List<TagEntity> allSpecialRequirementData() {
        // A new list holding the same entity objects, so callers can add to or remove from it
        // without changing the model's list; the entities themselves are shared.
        List<TagEntity> result = new ArrayList<>();
        //复制集合
        for (TagEntity entity : mModel.getSpecialTypeList()) {
            result.add(entity);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Cancels the pending menu reload and clears the long-connection callback. reset runs
        // before super.onDestroy because it acts only while a view is attached.
        delayedUtils.cancel();
        mModel.initLongConnection(null);
        reset();
        super.onDestroy();
    }

    /**
     * Delay helper for the five-second reload scheduled in initConnect; onDestroy cancels it.
     */
    DelayedUtils delayedUtils = new DelayedUtils();

    /**
     * Set by the owner of the focused cart line; getFocusProduct returns null until it is set.
     */
    private Function0<OrderListBean> focusItemCallback;
    private Function0<Void> addFocusItemOneCallback;

    public void setFocusItemCallback(Function0<OrderListBean> callback) {
        focusItemCallback = callback;
    }

    /**
     * Set by the owner of the focused cart line; addFocusItemOne does nothing until it is set.
     */
    public void setAddFocusItemOneCallback(Function0<Void> addFocusItemOneCallback) {
        this.addFocusItemOneCallback = addFocusItemOneCallback;
    }

    public OrderListBean getFocusProduct() {
        if (focusItemCallback != null) {
            return focusItemCallback.invoke();
        }
        return null;
    }

    public void addFocusItemOne() {
        if (addFocusItemOneCallback != null) {
            addFocusItemOneCallback.invoke();
        }
    }

    /**
     * Returns the chosen menu id of the shop order type whose id equals channelId. A null
     * channelId, a null list, no match or a null menu id all give "".
     */
    public String getDefaultMenu(String channelId) {
        String channelMenuId = "";
        List<OrderTypeEntity> orderTypeList = GlobalDataManger.getShopInfoManger().getShopOrderTypeList();
        if (orderTypeList != null) {
            for (OrderTypeEntity item : GlobalDataManger.getShopInfoManger().getShopOrderTypeList()) {
                if (channelId != null && channelId.equals(item.getId())) {
                    Log.i(TAG, "getDefaultMenu " + channelId + " " + item.getChooseMenuId() + " " + item.getChooseMenuName());
                    channelMenuId = item.getChooseMenuId() != null ? item.getChooseMenuId() : "";
                    break;
                }
            }
        }
        return channelMenuId;
    }

    /**
     * Clears every isChecked flag, then picks one menu and marks it checked: the channel's default
     * menu if one is set; otherwise, with jump rule 2, the first menu on sale, or else the cached
     * top menu id; finally the first entry. A null or empty list returns null.
     */
    public TopMenuEntity getTopMenu(String channelId, List<TopMenuEntity> dataList) {
        Log.i("TopMenu", "getTopMenu=" + channelId);
        TopMenuEntity bean = null;
        if (dataList != null && !dataList.isEmpty()) {
            Log.i("TopMenu", "getTopMenu size=" + dataList.size());
            for (TopMenuEntity entity1 : dataList) {
                entity1.isChecked = false;
            }
            String channelMenuId = getDefaultMenu(channelId);

            // do-while(false) serves as a block that can be left with break; it is skipped when
            // the channel already names a menu.
            do {
                if (channelMenuId != null && !channelMenuId.isEmpty()) {
                    break;
                }
                String checkMenuId = null;
                if (GlobalDataManger.getShopInfoManger().getShopSettingEntity() != null
                        && GlobalDataManger.getShopInfoManger().getShopSettingEntity().getPosMenuJumpRule() == 2) {
                    for (TopMenuEntity item : dataList) {
                        if (ProductPresenterImpl.getInstance().isMenuAvailable(item)) {
                            checkMenuId = item.getCategoryId();
                            bean = item;
                            bean.isChecked = true;
                            Log.i(TAG, "查找第一个符合可售时间的菜单:" + bean.getCategoryId() + " " + bean.getCnName());
                            break;
                        }
                    }
                } else {
                    checkMenuId = CacheModel.getTopMenuId();
                }
                if (checkMenuId != null) {
                    channelMenuId = checkMenuId;
                }
            } while (false);

            // Resolves the chosen id to an entry unless the sale-time rule has already picked one;
            // an id not in the list leaves bean null.
            do {
                if (bean != null) {
                    break;
                }
                if (channelMenuId == null || channelMenuId.isEmpty()) {
                    break;
                }
                for (TopMenuEntity item : dataList) {
                    if (channelMenuId.equals(item.getCategoryId())) {
                        bean = item;
                        bean.isChecked = true;
                        Log.i(TAG, "a选中菜单:" + bean.getCategoryId() + " " + bean.getCnName());
                        break;
                    }
                }
            } while (false);

            // Fallback, for example when the channel's menu id is not in the list or, under jump
            // rule 2, no menu is on sale: the first entry is selected.
            if (bean == null) {
                bean = dataList.get(0);
                bean.isChecked = true;
                Log.i(TAG, "b选中菜单:" + bean.getCategoryId() + " " + bean.getCnName());
            }
        }
        return bean;
    }
}
