/*
 * Singleton presenter behind the order cart. It passes cart line changes to the order view and to
 * ProductPresenterImpl, and turns cart lines into an OrderBean: it copies the lines, reprices them
 * with OrderCalculator and stamps device, shop and operator details. Refund and void requests go
 * to the content server through SendToContentServer; after a successful reply, kitchen and receipt
 * tickets are printed from the returned order. Single-field edits are posted to
 * "order/modify/single" with a numeric type code. calculateTax2 computes tax, totals and the G-tip
 * for those edits and writes tax fields back onto each goods bean. Stock checks compare cart
 * quantities with the temporary stock map in ProductPresenterImpl's model, and read the cart
 * through shopMangerInterface, which is dropped again in onDestroy.
 */
package com.evrivex.order.order.mvp;

import android.os.Build;
import android.text.TextUtils;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.GoodsGroupEntity;
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.common.utils.MathUtils;
import com.evrivex.enginelib.business.bean.WeightGoodsModifyBean;
import com.evrivex.enginelib.business.model.refactor.DishType;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DeepCloneUtils;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.BasePresenter;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.ShopCartAmountBean;
import com.evrivex.order.bean.TaxTypeBean;
import com.evrivex.order.bean.UserModifyBean;
import com.evrivex.order.bean.order.ComboSelection;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.bean.order.ProductBean;
import com.evrivex.order.common.state.GTipType;
import com.evrivex.order.golobal.SettleManger;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.log.LogReportManger;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.order.OrderContract;
import com.evrivex.order.order.OrderManager;
import com.evrivex.order.order.util.AbnormalOperateHelper;
import com.evrivex.order.order.util.AbnormalOperateHelperKt;
import com.evrivex.order.payment.cal.OrderCalculator;
import com.evrivex.order.printer.NewPrintManger;
import com.evrivex.order.printer.PrintBusinessDataExt;
import com.evrivex.order.product.ProductContract;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.evrivex.order.user.UserManager;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.order.utils.GoodsTaxUtils;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.RequestInterface;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeUtils;
import com.evrivex.order.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * One shared instance serves every caller, so the stored orders list and the cart provider are
 * process-wide state, not per-screen state.
 */
public class OrderPresenterImpl extends OrderContract.OrderPresenter<OrderContract.OrderModel> {
    /**
     * Orders kept by storageOrder and removed by closeOrder. reset clears it only while a view is
     * attached. getOrders hands out this same list, so callers see and can change the live
     * contents.
     */
    private final List<OrderBean> orders = new ArrayList<>();
    /**
     * Supplies the current cart lines to getShopFoods and to each calHasOrderNumber overload.
     * While it is null, every stock count treats the cart as empty.
     */
    public ShopMangerInterface shopMangerInterface;

    /**
     * Private so that instances come only from getInstance.
     */
    private OrderPresenterImpl() {
    }

    /**
     * The JVM initialises this holder on the first getInstance call. That makes creation lazy and
     * guarded by class-initialisation locking.
     */
    private static class SingletonHolder {
        private static final com.evrivex.order.order.mvp.OrderPresenterImpl INSTANCE = new com.evrivex.order.order.mvp.OrderPresenterImpl();
    }

    /**
     * Created together with the singleton, so one settings manager is shared for the whole
     * process.
     */
    private final OrderSettingProductManager orderSettingProductManager = new OrderSettingProductManager();

    @Override
    public OrderSettingProductManager getOrderSettingProductManager() {
        return orderSettingProductManager;
    }

    /**
     * Also created once with the singleton and shared by all callers.
     */
    private final OrderSelectProductSkuManger orderSelectProductSkuManger = new OrderSelectProductSkuManger();

    public OrderSelectProductSkuManger getOrderSelectProductSkuManger() {
        return orderSelectProductSkuManger;
    }

    public static com.evrivex.order.order.mvp.OrderPresenterImpl getInstance() {
        return com.evrivex.order.order.mvp.OrderPresenterImpl.SingletonHolder.INSTANCE;
    }

    /**
     * Implemented by whichever component owns the cart lines. It is the only source getShopFoods
     * reads from.
     */
    public interface ShopMangerInterface {
        List<OrderListBean> getShopFoods();
    }

    /**
     * Does nothing without an attached view. Otherwise it drops every stored order, then empties
     * both the order view and the product side's cart.
     */
    @Override
    public void reset() {
        if (mView != null) {
            orders.clear();
            ((OrderContract.OrderView) mView).loadOrder(new ArrayList<>());
            // The product screen keeps its own per-product counts, so it is cleared together with
            // the order view.
            ProductPresenterImpl.getInstance().clearOrder();
        }
    }

    /**
     * Same as reset, except the stored orders list is left untouched.
     */
    @Override
    public void clearOrder() {
        if (mView == null) return;
        ((OrderContract.OrderView) mView).loadOrder(new ArrayList<>());
        ProductPresenterImpl.getInstance().clearOrder();
    }

    /**
     * 添加订单时还需要检查
     *
     * @param orderListBean 要检查的商品
     * @param add           添加的数量
     * @return 是否可以继续添加
     */
    @Override
    public boolean add(OrderListBean orderListBean, int add) {
        // The count is checked as a BigDecimal against the product side's stock rules. When
        // refused, nothing is added and false tells the caller to stop. The product side, not this
        // presenter's view, receives the added line.
        if (!ProductPresenterImpl.getInstance().isCanSell(orderListBean, BigDecimal.valueOf(add)))
            return false;
        ProductPresenterImpl.getInstance().addOrder(orderListBean.getOrderProductBean(), add);
        return true;
    }


    /**
     * A false return tells the caller the line was not shown because no view is attached.
     */
    @Override
    public boolean addLine(OrderListBean orderListBean) {
        if (mView == null) return false;
        mView.addLine(orderListBean);
        return true;
    }


    /**
     * Builds one cart line for num units. A single product (productType 1) gets its own deep copy
     * and starts on its first sku, so skuList must hold at least one entry. Any other type is
     * treated as a combo: it keeps the passed bean and preselects only groups whose limit maps to
     * ComboSelection.ALL.
     */
    public static OrderListBean createOneListOrder(OrderProductBean productBean, int num) {

        OrderListBean orderListBean = new OrderListBean();
        if (productBean.getProductType() == 1) {
            // Cloning lets setOrderNum and later edits change only this line's copy, not the
            // catalog bean other lines still use.
            ProductBean productBean1 = (ProductBean) DeepCloneUtils.cloneByType(productBean, new TypeToken<ProductBean>() {
            }.getType());
            orderListBean.setOrderProductBean(productBean1);
            orderListBean.setSku(((GoodsEntity) productBean1.getProductBean()).skuList.get(0), num);
            productBean1.setOrderNum(num);
        } else {
            orderListBean.setOrderProductBean(productBean);
            List<GoodsGroupEntity> goodsGroupEntities = new ArrayList<>();
            for (GoodsGroupEntity goosGroup : ((GoodsEntity) productBean.getProductBean()).groupList) {
                if (ComboSelection.getComboSelection(goosGroup.groupLimit) == ComboSelection.ALL) {
                    // Groups marked ALL but with a null or empty item list are left out, so
                    // formatSetProduct never receives an empty group.
                    if (goosGroup.itemList == null || goosGroup.itemList.isEmpty()) continue;
                    goodsGroupEntities.add(goosGroup);
                }
            }
            orderListBean.formatSetProduct(goodsGroupEntities, num);
        }
        // The grant value moves onto the new line and is then reset to 0 on the source bean, so
        // the next line built from the same product does not inherit it.
        orderListBean.setOrderDishGrant(productBean.orderDishGrant);
        productBean.orderDishGrant = 0;
        return orderListBean;
    }


    /**
     * 从订单中删除时还需要检查
     */
    @Override
    public void delete(OrderListBean orderListBean, int num) {
        // Lines whose product no longer exists are ignored. The count is reduced by num without a
        // lower bound, and the product side is told only while its own view is attached.
        if (!orderListBean.isProductExist()) return;
        if (mView == null) return;
        orderListBean.setNum(orderListBean.getNum() - num);
        mView.updateLine(orderListBean);
        if (ProductPresenterImpl.getInstance().mView != null) {
            ProductPresenterImpl.getInstance().deleteOrder(orderListBean.getOrderProductBean(), num);
        }
    }


    /**
     * Returns 0 when no line is delayed, 1 when delayed lines are fewer than unsent lines, and 2
     * otherwise. Example: 3 unsent lines with 1 delayed gives 1; 2 unsent lines both delayed gives
     * 2. Delayed lines are counted even when already sent, so count can exceed unOrderedCount and
     * still yield 2.
     */
    public int checkDelay(List<OrderListBean> items) {
        //1部分延时,2全部延时
        int count = 0, unOrderedCount = 0;
        for (OrderListBean item : items) {
            if (item.getOrderGoodsBean().isDelayNow()) {
                count++;
            }

            if (!item.isOrdered()) {
                unOrderedCount++;
            }
        }


        if (count == 0) {
            return 0;
        } else if (count < unOrderedCount) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Set from outside and used only to tag the log entry written when checkProduct rejects a QR
     * order.
     */
    private String qrOrderId;

    public void setQrOrderId(String qrOrderId) {
        this.qrOrderId = qrOrderId;
    }


    /**
     * Sums demand per stock key and compares each sum with ProductPresenterImpl's temporary stock
     * map. Single goods are keyed by skuId; combo items are keyed by their own goodsId. Keys
     * missing from the map are not limited. Refunded lines add nothing. The first key over its
     * limit shows a toast, uploads a log and returns false.
     */
    @Override
    public boolean checkProduct(List<OrderListBean> items) {

        Map<String, BigDecimal> skuCount = new HashMap<>();
        Map<String, String> skuNameMap = new HashMap<>();
        for (OrderListBean item : items) {

            if (item.isRefund()) continue;

            BigDecimal orderNum = item.getOrderNum();
            BigDecimal unOrderNum = item.getTempModifiedStock().fetchStockNum();
            // A pending change of Long.MAX_VALUE is read as "no pending change" and counted as
            // zero.
            if (unOrderNum.equals(BigDecimal.valueOf(Long.MAX_VALUE))) unOrderNum = BigDecimal.ZERO;
            // For locked, sent or delay-saved lines only a pending weight change counts, and only
            // for weighed goods. Every other such line is skipped. Unsent lines count their order
            // number plus any pending change; for example, 2 ordered with a pending 0.5 gives 2.5.
            if (item.isLock() || item.isDelaySavedOrOrdered()) {
                if (!item.getOrderGoodsBean().isWeight() || BigDecimal.ZERO.equals(unOrderNum))
                    continue;
            } else {
                unOrderNum = orderNum.add(unOrderNum);
            }
            // Type 1 marks a single goods line, which is counted under its sku. Every other type
            // is walked as a combo.
            if (item.getOrderGoodsBean().type == 1) {
                String skuKey = item.getOrderGoodsBean().skuId;
                if (((ProductContract.ProductModel) ProductPresenterImpl.getInstance().mModel).getTemporaryStockMap().containsKey(skuKey)) {
                    if (skuCount.containsKey(skuKey)) {
                        skuCount.put(skuKey, skuCount.get(skuKey).add(unOrderNum));
                    } else {
                        skuCount.put(skuKey, unOrderNum);
                        skuNameMap.put(skuKey, item.getName());
                    }
                }
            } else {

                // Combo demand is item quantity times line count, so 2 of an item in a combo
                // ordered 3 times needs 6. The pending-change value computed above is not used for
                // combos.
                for (OrderInfoBean.OrderGroupInfoBean orderGroupInfoBean : item.getOrderGoodsBean().groupList) {

                    for (OrderInfoBean.OrderGroupItemBean orderGroupItemBean : orderGroupInfoBean.itemList) {
                        String skuKey = orderGroupItemBean.goodsId;
                        if (((ProductContract.ProductModel) ProductPresenterImpl.getInstance().mModel).getTemporaryStockMap().containsKey(skuKey)) {
                            if (skuCount.containsKey(skuKey)) {
                                skuCount.put(skuKey, skuCount.get(skuKey).add(BigDecimal.valueOf(orderGroupItemBean.quantity * item.getNum())));
                            } else {
                                skuCount.put(skuKey, BigDecimal.valueOf(orderGroupItemBean.quantity * item.getNum()));
                                skuNameMap.put(skuKey, orderGroupItemBean.goodsName);
                            }
                        }
                    }
                }

            }


        }

        // HashMap iteration order decides which key is checked first, so when several keys are
        // short, which name appears in the toast is not fixed.
        for (String skuKey : skuCount.keySet()) {
            Logger.e(TAG + "checkProduct: ===" + ((ProductContract.ProductModel) ProductPresenterImpl.getInstance().mModel).getTemporaryStockMap().get(skuKey) + "  " + skuCount.get(skuKey));
            if (skuCount.get(skuKey).compareTo(((ProductContract.ProductModel) ProductPresenterImpl.getInstance().mModel).getTemporaryStockMap().get(skuKey)) > 0) {
                ToastUtil.showToast(skuNameMap.get(skuKey) + ResourcesUtils.getString(R.string.insufficient_quantity));
                LogReportManger.uploadQrCodeOrderLog("QrOrderToPos: checkProduct: " + skuNameMap.get(skuKey), qrOrderId, null, null);
                return false;
            }
        }

        return true;
    }

    @Override
    public OrderBean createOrder(OrderBean order, List<OrderListBean> item) {
        // Each line is copied into a fresh OrderListBean before its goods bean goes into the
        // order. A null or empty item list yields an order with no goods.
        List<OrderListBean> nowList = new ArrayList<>();
        if (item != null && !item.isEmpty()) {
            for (OrderListBean orderListBean : item) {
                OrderListBean target = new OrderListBean();
                target.copy(orderListBean);
                nowList.add(target);
            }
        }
        // A null order is replaced by a new one. Otherwise the passed order is changed in place
        // and returned as the same object.
        if (order == null) order = new OrderBean(new OrderInfoBean());
        order.getOrderInfoBean().list = createOrderGoodsBeanList(nowList);
        // Prices are recomputed from the new goods list before the device, shop and user details
        // are stamped.
        OrderCalculator.INSTANCE.updateOrderPrice(order.getOrderInfoBean());

        setUpOrderInfo(order);
        return order;
    }

    /**
     * Stamps the device serial, the note from the order info and the shop id. For orders that are
     * not online, it also sets the logged-in account as operator and user. A null order is
     * ignored.
     */
    public void setUpOrderInfo(OrderBean order) {
        if (order == null) return;
        order.setMSN(DeviceUtils.getSN());
        order.setNote(order.getOrderInfoBean().note);
        order.setShopId(CacheModel.getAccountInfo().shopId);

        if (!order.isOnline()) {
            AccountInfo accountInfo = CacheModel.getAccountInfo();

            order.setOperator(accountInfo.username);
            order.setUserId(accountInfo.userId);


            // When a user is supplied with a non-empty id, that user replaces the order-info
            // userId and username. A null name becomes an empty string; an empty id leaves both
            // fields as they were.
            UserManager.INSTANCE.supplyUserInfo((userIdN, nameN) -> {
                if (TextUtils.isEmpty(userIdN)) {
                    return null;
                }

                order.getOrderInfoBean().userId = userIdN;
                order.getOrderInfoBean().username = nameN == null ? "" : nameN;
                return null;
            });
        }
    }

    /**
     * 退菜，结果通过回调返回
     */
    @Override
    public void refundGoods(OrderBean orderBean, OrderListBean orderListBean,
                            List<OrderListBean> addList, int refundNum, String reason, BasePresenter.CallBack<OrderBean> callBack) {
        // Fails through the callback, without changing anything, when more is refunded than the
        // line holds or the line is already refunded. A full refund marks the line itself. A
        // partial refund splits off a refunded copy. The order is then rebuilt from addList only
        // and sent; any line not in addList drops out of what is sent.
        if (refundNum > orderListBean.getNum()) {
            if (callBack != null) {
                callBack.onFail("退菜失败，商品大于已点商品");
            }
            return;
        }
        OrderInfoBean.OrderGoodsBean backOrderGoods;
        if (orderListBean.isRefund()) {
            if (callBack != null) {
                callBack.onFail("已退菜");
            }
            return;
        }
        // Refunding the whole count marks the existing line and stores the reason on it, with null
        // or empty becoming an empty string.
        if (refundNum == orderListBean.getNum()) {
            orderListBean.setRefund();
            orderListBean.getOrderGoodsBean().quitDishReason = TextUtils.isEmpty(reason) ? "" : reason;
            backOrderGoods = orderListBean.getOrderGoodsBean();
        } else {
            // Partial refund: for example, 5 ordered and 2 refunded leaves the original at 3. A
            // new line of 2, marked refunded, is then added.
            orderListBean.setNum(orderListBean.getNum() - refundNum);
            Logger.d(TAG + "refundGoods: " + orderListBean.getNum());
            OrderListBean newOrderBean = new OrderListBean();
            newOrderBean.copy(orderListBean);
            // The split line's oPId and every attribute itemId, including nested ones, are cleared
            // so it shares no ids with the line it came from. printBackGoods matches lines by
            // these ids.
            newOrderBean.getOrderGoodsBean().oPId = ""; //订单id
            if (newOrderBean.getOrderGoodsBean().attrEntityList != null) {
                for (AttrEntity attrEntity : newOrderBean.getOrderGoodsBean().attrEntityList) {
                    attrEntity.itemId = "";//附加表订单id

                    if (attrEntity.attrEntityList != null) {
                        for (AttrEntity subAttr : attrEntity.attrEntityList) {
                            subAttr.itemId = "";
                        }
                    }
                }

            }
            newOrderBean.setNum(refundNum);
            newOrderBean.setRefund();
            newOrderBean.getOrderGoodsBean().quitDishReason = TextUtils.isEmpty(reason) ? "" : reason;
            // The refund line goes to the front of the caller's addList, so the caller's list is
            // changed as well.
            addList.add(0, newOrderBean);
            backOrderGoods = newOrderBean.getOrderGoodsBean();
        }

        // The return value is not needed, because createOrder fills orderBean in place.
        createOrder(orderBean, addList);

        // Records which line ids exist before sending. After the reply, any line id not in this
        // list is new, and printBackGoods uses that to find lines to print.
        List<String> hasOrderList = new ArrayList<>();
        if (orderBean.getGoodsList() != null) {
            for (OrderInfoBean.OrderGoodsBean orderGoodsBean : orderBean.getGoodsList()) {
                if (!TextUtils.isEmpty(orderGoodsBean.oPId))
                    hasOrderList.add(orderGoodsBean.oPId);
            }
        }
        SendToContentServer.sendOrder(orderBean, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<OrderInfoBean> content) {
                Logger.v(TAG + "refundGoods ==onResult: " + AppManager.getGson().toJson(content));
                // Code 1 is the only success case. Printing happens before the callback, and only
                // for a successful reply.
                if (content.code == 1) {
                    OrderBean result = new OrderBean(content.data);
                    printBackGoods(result, backOrderGoods, hasOrderList);
                    if (callBack != null) {
                        callBack.onSuccess(result);
                    }
                } else if (callBack != null) {
                    callBack.onFail("退菜失败" + content.msg);
                }
            }

            @Override
            public void onFail(Throwable exception) {
                if (callBack != null) {
                    callBack.onFail("退菜失败,请检查数据引擎");
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Marks the whole order as voided (state 10) with the reason and the voiding user, and records
     * an abnormal operation. It then sends the order and, on success, prints void tickets for
     * lines that were not already voided.
     */
    @Override
    public void voidAllOrder(OrderBean orderBean, String reason, BasePresenter.CallBack<OrderBean> callBack) {
        // Taken before any line or state changes, so the abnormal-operation record gets the count
        // from before the void.
        long beforePrice = AbnormalOperateHelperKt.getLeftGoodsCount(orderBean);
        setUpOrderInfo(orderBean);


        orderBean.setOrderState(10);
        orderBean.setBackNote(reason);

        UserManager.INSTANCE.supplyUserInfo((userId, userName) -> {
            if (TextUtils.isEmpty(userId)) {
                return null;
            }
            // The void user is applied only when a non-empty id is supplied; otherwise backUserId
            // and backUsername keep their earlier values.
            orderBean.getOrderInfoBean().backUserId = userId == null ? "" : userId;
            orderBean.getOrderInfoBean().backUsername = userName == null ? "" : userName;
            return null;
        });

        List<String> hasOrderList = new ArrayList<>();
        if (orderBean.getGoodsList() != null) {
            for (OrderInfoBean.OrderGoodsBean orderGoodsBean : orderBean.getGoodsList()) {
                // Lines that already had dishType 1 and an id are remembered here, so they are not
                // sent to the kitchen printer again.
                if (orderGoodsBean.dishType == 1 && !TextUtils.isEmpty(orderGoodsBean.oPId))
                    hasOrderList.add(orderGoodsBean.oPId);
            }

            // Every line is then switched to dishType 1, the same value calculateTax2 treats as
            // carrying no tax.
            for (OrderInfoBean.OrderGoodsBean orderGoodsBean : orderBean.getGoodsList()) {
                orderGoodsBean.dishType = 1;
            }
        }
        AbnormalOperateHelper.INSTANCE.saveAbnormalOperateTYPE_OPERATOR_INFO_ORDER_VOID(orderBean, beforePrice);
        SendToContentServer.sendOrder(orderBean, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<OrderInfoBean> content) {
                Logger.v(TAG + "refundGoods ==onResult: " + AppManager.getGson().toJson(content));
                if (content.code == 1) {
                    OrderBean order = new OrderBean(content.data);
                    // The caller gets the result before printing starts. A failure inside printing
                    // does not undo the success already reported.
                    if (callBack != null) {
                        callBack.onSuccess(order);
                    }


                    // Order, packer and kitchen print schemes are merged into one untyped list
                    // handed to the printer.
                    List list = new ArrayList<>();
                    list.addAll(NewPrintManger.INSTANCE.getOrderSchemeList(order));
                    list.addAll(NewPrintManger.INSTANCE.getPackerSchemeList(order));
                    list.addAll(NewPrintManger.INSTANCE.getKitchenSchemeList(order));

                    // Lines whose ids were not recorded before the void, and whose saveStatus is
                    // 0, are flagged for the kitchen printer.
                    for (OrderInfoBean.OrderGoodsBean orderGoodsBean : order.getGoodsList()) {
                        if (!hasOrderList.contains(orderGoodsBean.oPId)) {
                            //暂存的商品不需要重新打单
                            if (orderGoodsBean.saveStatus == 0)
                                orderGoodsBean.needPrintKitchen = true;

                        }
                    }

                    PrintBusinessDataExt printBusinessDataExt = PrintBusinessDataExt.Companion.voidOrderDataExt();


                    NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), list, order, printBusinessDataExt);

                } else if (callBack != null) {
                    callBack.onFail("退菜失败" + content.msg);
                }
            }

            @Override
            public void onFail(Throwable exception) {
                if (callBack != null) {
                    callBack.onFail("退菜失败,请检查数据引擎");
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Prints refund tickets from a copy of the server result, so the returned order is not
     * changed. The loop flags at most one line, then stops: the first line whose oPId equals the
     * refunded line's, or whose oPId was not recorded before sending.
     */
    private void printBackGoods(OrderBean result, OrderInfoBean.OrderGoodsBean backOrderGoods, List<String> hasOrderList) {
        OrderBean order = OrderManager.copy(result);
        List list = new ArrayList<>();
        list.addAll(NewPrintManger.INSTANCE.getOrderSchemeList(order));
        list.addAll(NewPrintManger.INSTANCE.getPackerSchemeList(order));
        list.addAll(NewPrintManger.INSTANCE.getKitchenSchemeList(order));

        PrintBusinessDataExt printBusinessDataExt = PrintBusinessDataExt.Companion.voidItemDataExt();

        for (OrderInfoBean.OrderGoodsBean goodsBean : order.getGoodsList()) {
            // For a split refund, backOrderGoods.oPId was cleared to an empty string, so this test
            // matches only a reply line with an empty oPId.
            if (TextUtils.equals(goodsBean.oPId, backOrderGoods.oPId)) {
                goodsBean.needPrintKitchen = true;
                break;
            }

            if (!hasOrderList.contains(goodsBean.oPId)) {
                goodsBean.needPrintKitchen = true;
                break;
            }
        }

        NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), list, order, printBusinessDataExt);
    }

    /**
     * Joins the device model, two random decimal digits (00 to 99), today's date as yyyyMMdd and
     * the cached serial number. A new Random is created on every call.
     */
    public static String createOrderNo() {
        Random random = new Random();
        String result = "";
        for (int i = 0; i < 2; i++) {
            result += random.nextInt(10);
        }
        return Build.MODEL + result + TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd") + getSerialNum();
    }

    /**
     * Zero-pads the cached serial to at least four digits: 7 becomes "0007", while 12345 stays at
     * five digits.
     */
    private static String getSerialNum() {
        int num = CacheModel.getSerialNum();
        String stringNum = String.format("%04d", num);
        return stringNum;
    }

    @Override
    public void closeOrder(OrderBean orderBean) {
        // Removes the first stored entry equal to orderBean. An order that is not stored is
        // ignored.
        orders.remove(orderBean);
    }

    @Override
    public void updateOrderLine(OrderListBean orderListBean) {
        if (mView == null) return;
        mView.updateLine(orderListBean);
    }

    @Override
    public void loadingOrder(List<OrderListBean> items) {
        // Without a view, neither the order view nor the product side is reloaded.
        if (mView == null) return;
        ((OrderContract.OrderView) mView).loadOrder(items);
        ProductPresenterImpl.getInstance().loadingOrder(items);
    }

    @Override
    public OrderBean storageOrder(OrderBean order, List<OrderListBean> item) {
        // The order is built first and then stored. Storing the same non-null order twice adds the
        // same reference twice, because createOrder returns the object passed in.
        OrderBean tag = createOrder(order, item);
        orders.add(tag);
        return tag;
    }

    @Override
    public List<OrderBean> getOrders() {
        return orders;
    }

    /**
     * * 订单修改备注
     */
    @Override
    public void modifyNote(String orderId, String note) {
        // Empty ids return without a request. Every modify method sends a map of type, id and data
        // through modifyOrderSingle; here type "2" carries the note text, and no callback is
        // given.
        if (TextUtils.isEmpty(orderId)) return;
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("id", orderId);
        params.put("data", note);
        modifyOrderSingle(params, null);
    }

    /**
     * 更新人数
     */
    @Override
    public void modifyCustomerNum(String orderId, int num, RequestInterface callBack) {
        // Type "1" carries the customer count as decimal text. An empty id returns without calling
        // callBack.
        if (TextUtils.isEmpty(orderId)) return;
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("id", orderId);
        params.put("data", String.valueOf(num));
        modifyOrderSingle(params, callBack);
    }

    /***
     * 修改G-TIP信息
     * */
    @Override
    public void modifyGTip(String orderId, int gTipMethod, String gTipPercent,
                           String gTipPrice, boolean customerSet, RequestInterface callBack) {
        // Type "8" carries a JSON object as data. The custom flag is sent as the text "true" or
        // "false", and the method code as its decimal text.
        if (TextUtils.isEmpty(orderId)) return;
        Map<String, String> params = new HashMap<>();
        params.put("type", "8");
        params.put("id", orderId);
        Map<String, String> data = new HashMap<>();
        data.put("orderGTipCustomer", customerSet ? "true" : "false");
        data.put("orderGTipMethod", gTipMethod + "");
        data.put("orderGTipPercent", gTipPercent);
        data.put("orderGTipPrice", gTipPrice);
        params.put("data", AppManager.getGson().toJson(data));
        modifyOrderSingle(params, callBack);
    }

    @Override
    public void modifyCustomer(String orderId, String customerId, String userId, String userName, RequestInterface callBack) {
        // Type "3" sends the user and customer ids and the user name, serialised together as one
        // JSON object.
        if (TextUtils.isEmpty(orderId)) return;
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("id", orderId);
        UserModifyBean taxOrPhoneBean = new UserModifyBean(userId, userName, customerId);
        params.put("data", AppManager.getGson().toJson(taxOrPhoneBean));
        modifyOrderSingle(params, callBack);
    }

    @Override
    public void modifyPrice(OrderBean orderBean, OrderListBean orderListBean, RequestInterface callBack) {
        // Type "4" needs both the order id and the line id; if either is empty, nothing is sent.
        // Taxes for the whole order are recomputed with this line selected, so the reply to
        // calculateTax carries this line's updated tax and amount paid.
        String orderId = orderBean.getOrderInfoBean().orderId;
        String oPid = orderListBean.getOrderGoodsBean().oPId;
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(oPid)) return;
        Map<String, String> params = new HashMap<>();
        params.put("type", "4");
        params.put("id", orderId);
        Map<String, String> itemData = new HashMap<>();
        itemData.put("oPid", oPid);
        itemData.put("orderId", orderId);
        itemData.put("sumPrice", orderListBean.getSumPrice());
        itemData.put("discount", orderListBean.getDiscountPrice());
        itemData.put("foodDiscountPercent", orderListBean.getFoodDiscountPercent());
        itemData.put("foodDiscountPrice", orderListBean.getFoodDiscountPrice());
        itemData.put("foodDiscountReason", orderListBean.getFoodDiscountReason());
        itemData.put("foodDiscountPrintReason", orderListBean.getFoodDiscountPrintReason());
        itemData.put("operationType", "1");
        int orderType = orderBean.getOrderInfoBean().type;
        ShopCartAmountBean amountBean = calculateTax(getOrderListBean(orderBean.getOrderInfoBean()), orderBean, orderListBean.getOrderGoodsBean());
        // The selected bean is null only when the order has no lines, in which case the line-level
        // tax fields are left out.
        if (amountBean.getCGoodsBean() != null) {
            itemData.put("goodsTaxPrice", amountBean.getCGoodsBean().sumTaxPrice);
            itemData.put("goodsRealPayPrice", amountBean.getCGoodsBean().realPayPrice);
        }

        itemData.put("orderSubTotalPrice", amountBean.getSubTotal());
        // The order-level discount is sent only when discountMethod is 2.
        if (orderBean.getOrderInfoBean().discountMethod == 2) {
            itemData.put("orderDiscountPrice", amountBean.getDiscount());
        }
        itemData.put("orderPrice", amountBean.getTotalDealAmount());
        itemData.put("orderTaxPrice", amountBean.getTax());
        params.put("data", AppManager.getGson().toJson(itemData));
        modifyOrderSingle(params, callBack);
    }

    @Override
    public void modifyWeightGoods(OrderBean orderBean, OrderListBean orderListBean, RequestInterface callBack) {
        String orderId = orderBean.getOrderInfoBean().orderId;
        String oPid = orderListBean.getOrderGoodsBean().oPId;
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(oPid)) return;
        Map<String, String> params = new HashMap<>();
        params.put("type", "9");
        params.put("id", orderId);
        WeightGoodsModifyBean weightGoodsModifyBean = new WeightGoodsModifyBean();
        weightGoodsModifyBean.setOpId(oPid);
        weightGoodsModifyBean.setGoodsId(orderListBean.getOrderGoodsBean().goodsId);
        weightGoodsModifyBean.setGoodsWeight(orderListBean.getOrderGoodsBean().goodsWeight);
        if (!TextUtils.isEmpty(orderListBean.getOrderGoodsBean().extInfo)) {
            OrderItemEntity.ItemExtInfo itemExtInfo = GsonUtil.fromJson(orderListBean.getOrderGoodsBean().extInfo, OrderItemEntity.ItemExtInfo.class);
            weightGoodsModifyBean.setGoodsWeightNo(itemExtInfo.weightNo);
        }
        weightGoodsModifyBean.setGoodsSumPrice(orderListBean.getSumPrice());
        ShopCartAmountBean amountBean = calculateTax(getOrderListBean(orderBean.getOrderInfoBean()), orderBean, orderListBean.getOrderGoodsBean());
        if (amountBean.getCGoodsBean() != null) {
            weightGoodsModifyBean.setGoodsTaxPrice(amountBean.getCGoodsBean().sumTaxPrice);
            weightGoodsModifyBean.setGoodsRealPayPrice(amountBean.getCGoodsBean().realPayPrice);
        }
        weightGoodsModifyBean.setOrderSubtotal(amountBean.getSubTotal());

        weightGoodsModifyBean.setOrderTaxPrice(amountBean.getTax());
        if (orderBean.getOrderInfoBean().discountMethod == 2) {
            weightGoodsModifyBean.setOrderDiscountPrice(amountBean.getDiscount());
        }
        weightGoodsModifyBean.setOrderPrice(amountBean.getTotalDealAmount());
        params.put("data", AppManager.getGson().toJson(weightGoodsModifyBean));
        modifyOrderSingle(params, callBack);
    }

    /***
     * 修改免税信息
     * */
    @Override
    public void modifyFreeTaxInfo(OrderBean orderBean, String orderId,
                                  Boolean freeTaxFlag, String freeTaxNum,
                                  RequestInterface callBack) {
        // Type "5" with operationType "1" toggles tax exemption. The totals sent here come from
        // orderBean.getFreeTaxFlag() inside calculateTax2, not from the freeTaxFlag argument.
        if (TextUtils.isEmpty(orderId)) return;
        Map<String, String> params = new HashMap<>();
        params.put("type", "5");
        params.put("id", orderId);
        Map<String, String> data = new HashMap<>();
        data.put("operationType", "1");
        data.put("orderId", orderId);
        // Only an explicit false maps to "0"; true maps to "1".
        data.put("isFreeTax", freeTaxFlag == false ? "0" : "1");
        data.put("freeTaxNum", freeTaxNum);
        int orderType = orderBean.getOrderInfoBean().type;
        ShopCartAmountBean amountBean = calculateTax(getOrderListBean(orderBean.getOrderInfoBean()), orderBean, null);
        data.put("orderSubTotalPrice", amountBean.getSubTotal());
        if (orderBean.getOrderInfoBean().discountMethod == 2) {
            data.put("orderDiscountPrice", amountBean.getDiscount());
        }
        data.put("orderPrice", amountBean.getTotalDealAmount());
        data.put("orderTaxPrice", amountBean.getTax());
        params.put("data", AppManager.getGson().toJson(data));
        modifyOrderSingle(params, callBack);
    }

    /***
     * 订单的Tip信息
     * */
    @Override
    public void modifyOrderTipInfo(String orderId, String customerId, String recordId, String tipAmount, RequestInterface callBack) {
        // Type "6". Unlike the other modify methods, this one has no empty-id check, so the
        // request is sent whatever orderId is.
        Map<String, String> params = new HashMap<>();
        params.put("type", "6");
        params.put("id", orderId);
        Map<String, String> data = new HashMap<>();
        data.put("customerId", customerId);
        data.put("recordId", recordId);
        data.put("tipAmount", tipAmount);
        params.put("data", AppManager.getGson().toJson(data));
        modifyOrderSingle(params, callBack);
    }

    /**
     * 订单修改折扣信息
     */
    @Override
    public void modifyOrderDiscountInfo(OrderBean orderBean, String orderId,
                                        String discountPrice,
                                        String discountMethod, String discountPercentage,
                                        RequestInterface callBack) {
        // Type "5" with operationType "2" changes the order discount. The totals are read from
        // values already stored on orderBean, without running calculateTax2.
        if (TextUtils.isEmpty(orderId)) return;
        Map<String, String> params = new HashMap<>();
        params.put("type", "5");
        params.put("id", orderId);
        Map<String, String> data = new HashMap<>();
        data.put("operationType", "2");
        data.put("orderId", orderId);
        data.put("discountMethod", discountMethod);
        data.put("discountPrice", discountPrice);
        data.put("discountPercentage", discountPercentage);
        int orderType = orderBean.getOrderInfoBean().type;
        data.put("orderSubTotalPrice", orderBean.getOrderSubtotal());
        // With discountMethod 2 the order's stored discount is sent; otherwise the discountPrice
        // argument is sent.
        if (orderBean.getOrderInfoBean().discountMethod == 2) {
            data.put("orderDiscountPrice", orderBean.getDiscountPriceStr());
        } else {
            data.put("orderDiscountPrice", discountPrice);
        }
        data.put("orderPrice", orderBean.getPriceStr());
        data.put("orderTaxPrice", orderBean.getTaxPrice());
        params.put("data", AppManager.getGson().toJson(data));

        modifyOrderSingle(params, callBack);
    }

    /***
     * 修改订单桌台信息
     * */
    @Override
    public void modifyPlate(String orderId, String plate, RequestInterface callBack) {
        // Type "7" sends the plate text as-is as data.
        if (TextUtils.isEmpty(orderId)) return;
        Map<String, String> params = new HashMap<>();
        params.put("type", "7");
        params.put("id", orderId);
        params.put("data", plate);
        modifyOrderSingle(params, callBack);
    }

    /**
     * Every single-field edit ends here. Any reply reaches the callback with content.data,
     * whatever content.code is; a network failure passes null data and the exception. The third
     * argument is always 0, and a null callback is allowed.
     */
    private void modifyOrderSingle(Map<String, String> params, RequestInterface callBack) {
        SendToContentServer.sendData("order/modify/single", params, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<OrderInfoBean> content) {
                if (callBack != null)
                    callBack.request(content.data, null, 0);

            }

            @Override
            public void onFail(Throwable exception) {
                if (callBack != null) {
                    callBack.request(null, exception, 0);
                }
            }

            @Override
            public void onComplete() {
                //不做处理
            }
        });
    }

    /**
     * Keeps list order and takes each line's goods bean as it is, with no filtering.
     */
    public List<OrderInfoBean.OrderGoodsBean> createOrderGoodsBeanList(List<OrderListBean> orderListBean) {
        List<OrderInfoBean.OrderGoodsBean> goodsBeanList = new ArrayList<>();
        for (OrderListBean bean : orderListBean) {

            goodsBeanList.add(bean.getOrderGoodsBean());
        }
        return goodsBeanList;
    }

    /**
     * Wraps each goods bean in a line and rebuilds its product bean from that goods data. A null
     * or empty goods list gives an empty result.
     */
    public List<OrderListBean> getOrderListBean(OrderInfoBean orderInfoBean) {
        List<OrderListBean> orderListBeans = new ArrayList<>();
        if (orderInfoBean.list == null || orderInfoBean.list.size() <= 0) {
            return orderListBeans;
        }
        for (OrderInfoBean.OrderGoodsBean item : orderInfoBean.list) {
            OrderListBean orderListBean = new OrderListBean();
            orderListBean.setOrderGoodsBean(item);
            orderListBean.setOrderProductBean(orderListBean.getOrderProductByOrderListBean());
            orderListBeans.add(orderListBean);
        }
        return orderListBeans;
    }

    /**
     * Lines from the server are wrapped without product beans. After them come cart lines whose
     * goods bean has an empty orderId, meaning lines that do not yet belong to the order.
     */
    public List<OrderListBean> getOrderListBeanByDelaySendRefresh(OrderInfoBean orderInfoBean, List<OrderListBean> orderShopCart) {
        List<OrderListBean> orderListBeans = new ArrayList<>();
        if (orderInfoBean.list == null || orderInfoBean.list.size() <= 0) {
            return orderListBeans;
        }
        for (OrderInfoBean.OrderGoodsBean item : orderInfoBean.list) {
            OrderListBean orderListBean = new OrderListBean();
            orderListBean.setOrderGoodsBean(item);
            orderListBeans.add(orderListBean);
        }

        for (OrderListBean orderListBean : orderShopCart) {
            OrderInfoBean.OrderGoodsBean goodsBean = orderListBean.getOrderGoodsBean();

            if (TextUtils.isEmpty(goodsBean.orderId)) {
                orderListBeans.add(orderListBean);
            }
        }
        return orderListBeans;
    }


    /***
     * 计算订单的其他消费项
     * */
    public ShopCartAmountBean calculateTax(List<OrderListBean> item, OrderBean orderBean, OrderInfoBean.OrderGoodsBean cGoodsBean) {
        // An empty or null list returns a default amount bean. In that case no goods bean, tax
        // field or G-tip on orderBean is touched.
        if (item == null || item.isEmpty()) {
            return new ShopCartAmountBean();
        }
        List<OrderInfoBean.OrderGoodsBean> nowItem = new ArrayList<>();
        for (OrderListBean orderListBean : item) {
            nowItem.add(orderListBean.getOrderGoodsBean());
        }
        return calculateTax2(nowItem, orderBean, cGoodsBean);
    }

    /***
     * 计算订单的其他消费项
     * */
    public ShopCartAmountBean calculateTax2(List<OrderInfoBean.OrderGoodsBean> item, OrderBean orderBean, OrderInfoBean.OrderGoodsBean cGoodsBean) {

        // Reprices every line whose dishType is not 1 and writes sumTaxPrice, taxPrice,
        // discountPrice and realPayPrice back onto it. Per-line tax is kept at four decimals,
        // while each tax type's total is rounded to two. Example, when getRealTax returns 0.0825
        // and the tax base is price minus discount: sumPrice 10.00 with discount 1.00 gives a base
        // of 9.00. The tax is then 0.7425, and realPayPrice is 10 + 0.7425 − 1 = 9.7425.
        boolean freeTaxFlag = orderBean.getFreeTaxFlag();
        int orderType = orderBean.getOrderInfoBean().type;
        HashMap<Long, TaxTypeBean> taxTypeMap = new HashMap<>();
        HashMap<Long, OrderGoodsTaxEntity> taxList = new HashMap<>();
        BigDecimal orderTax = new BigDecimal("0");
        BigDecimal discountAllPriceStr = new BigDecimal("0");
        BigDecimal sumPriceStr = new BigDecimal("0");

        OrderInfoBean.OrderGoodsBean nextSelectBean = cGoodsBean;
        for (OrderInfoBean.OrderGoodsBean orderGoodsBean : item) {
            // Lines with dishType 1 have every tax entry zeroed and add nothing to the subtotal,
            // discount or tax.
            if (orderGoodsBean.dishType == 1) {
                if (orderGoodsBean.changeTaxVOS != null) {
                    for (OrderGoodsTaxEntity orderGoodsTaxEntity : orderGoodsBean.changeTaxVOS) {
                        orderGoodsTaxEntity.setTaxPrice("0.0000");
                    }
                }
                continue;
            }
            //商品税
            BigDecimal discountPriceStr = new BigDecimal(orderGoodsBean.discountPrice);
            BigDecimal sumOrderGoodsPriceStr = new BigDecimal(orderGoodsBean.sumPrice);

            BigDecimal goodsTax = BigDecimal.ZERO;

            BigDecimal realPayPrice = BigDecimal.ZERO;

            sumPriceStr = sumPriceStr.add(sumOrderGoodsPriceStr);
            discountAllPriceStr = discountAllPriceStr.add(discountPriceStr);

            if (orderGoodsBean.changeTaxVOS != null) {
                for (OrderGoodsTaxEntity orderGoodsTaxEntity : orderGoodsBean.changeTaxVOS) {
                    BigDecimal taxSource;
                    // Tax calculation type 1 taxes the full line price; any other value taxes the
                    // price after the line discount.
                    if (SettleManger.INSTANCE.getTaxCalculateType() == 1) {
                        taxSource = sumOrderGoodsPriceStr;
                    } else {
                        taxSource = sumOrderGoodsPriceStr.subtract(discountPriceStr);
                    }
                    BigDecimal taxRate = orderGoodsTaxEntity.getRealTax(orderType);

                    BigDecimal oneGoodsTaxSourceData;
                    // Tax-exempt orders still walk every tax entry, so each entry is zeroed and
                    // still listed in goodsTaxs.
                    if (freeTaxFlag) {
                        oneGoodsTaxSourceData = new BigDecimal("0.0000");
                    } else {
                        oneGoodsTaxSourceData = new BigDecimal(PriceStringFormat.formatWithScale4NoRound(taxSource.multiply(taxRate).toString()));
                    }
                    orderGoodsTaxEntity.setTaxPrice(oneGoodsTaxSourceData.toString());

                    goodsTax = goodsTax.add(oneGoodsTaxSourceData);

                    //跨商品税种处理
                    if (taxList.containsKey(orderGoodsTaxEntity.taxId)) {
                        OrderGoodsTaxEntity taxEntity = taxList.get(orderGoodsTaxEntity.taxId);

                        taxEntity.setTaxPrice(oneGoodsTaxSourceData.add(new BigDecimal(taxEntity.getTaxPrice())).toString());
                    } else {
                        taxList.put(orderGoodsTaxEntity.taxId, GsonUtil.fromJson(GsonUtil.jsonToString(orderGoodsTaxEntity), OrderGoodsTaxEntity.class));
                    }

                    // Tax-exempt orders leave taxTypeMap empty. Otherwise each taxId collects its
                    // summed taxable base together with the rate of the first line that used it.
                    if (!freeTaxFlag) {
                        if (taxTypeMap.containsKey(orderGoodsTaxEntity.taxId)) {
                            TaxTypeBean taxTypeBean = taxTypeMap.get(orderGoodsTaxEntity.taxId);
                            taxTypeBean.setAssTaxAmount(taxTypeBean.getAssTaxAmount().add(taxSource));
                        } else {
                            taxTypeMap.put(orderGoodsTaxEntity.taxId, new TaxTypeBean(
                                    taxSource,
                                    taxRate,
                                    GoodsTaxUtils.INSTANCE.getTaxShowName(orderGoodsTaxEntity),
                                    orderGoodsTaxEntity.nameKey));
                        }
                    }

                }
            }
            realPayPrice = realPayPrice.add(sumOrderGoodsPriceStr).add(goodsTax).subtract(discountPriceStr);
            orderGoodsBean.sumTaxPrice = goodsTax.toString();
            orderGoodsBean.taxPrice = goodsTax.toString();
            orderGoodsBean.discountPrice = discountPriceStr.toString();
            orderGoodsBean.realPayPrice = realPayPrice.toString();

            // When the selected line's oPId matches, the updated bean from the list is returned.
            // Otherwise the passed cGoodsBean is returned unchanged, which may be null.
            if (cGoodsBean != null && TextUtils.equals(cGoodsBean.oPId, orderGoodsBean.oPId)) {

                nextSelectBean = orderGoodsBean;
            }

        }
        // Rounding is done once per tax type, not per line. Two lines of 0.7425 under one taxId
        // give 1.4850, and under HALF_UP that rounds to 1.49 rather than 0.74 + 0.74.
        for (OrderGoodsTaxEntity orderGoodsTaxEntity : taxList.values()) {

            orderGoodsTaxEntity.getRealTax(orderType);
            BigDecimal taxSource = new BigDecimal(orderGoodsTaxEntity.getTaxPrice()).setScale(2, SettleManger.INSTANCE.getTaxRoundingMode());

            orderGoodsTaxEntity.setTaxPrice(taxSource.toString());
            orderTax = orderTax.add(taxSource);
        }
        // The rounded per-type totals are stored on the order as JSON.
        orderBean.getOrderInfoBean().goodsTaxs = GsonUtil.jsonToString(taxList.values());

        //自动匹配GTip信息，可能是自定义信息
        setGTip(item, orderBean, orderBean.isGTipCustom(), orderBean.getGtipPercentage());
        // Uses the unrounded subtotal and line discounts plus the rounded tax; the two-decimal
        // formatting comes afterwards.
        BigDecimal totalDealAmount = BigDecimal.ZERO.add(sumPriceStr).add(orderTax).subtract(discountAllPriceStr);
        BigDecimal orderPayableAmount = BigDecimal.ZERO.add(totalDealAmount);

        // Pick-up and delivery fees apply only to orders that are not dine-in. A null fee counts
        // as "0".
        if (!orderBean.isDineOrder()) {
            orderPayableAmount = orderPayableAmount.add(new BigDecimal(CommonUtil.checkNull(orderBean.getOrderInfoBean().pickFee, "0")))
                    .add(new BigDecimal(CommonUtil.checkNull(orderBean.getOrderInfoBean().deliveryFee, "0")));
        }
        orderPayableAmount = orderPayableAmount.add(new BigDecimal(CommonUtil.checkNull(orderBean.getTipPrice(), "0")))
                .add(new BigDecimal(CommonUtil.checkNull(orderBean.getGTipPrice(), "0")))
                .subtract(new BigDecimal(CommonUtil.checkNull(orderBean.getMemberDeductPrice(), "0")))
                .add(new BigDecimal(CommonUtil.checkNull(orderBean.getConvFeePrice(), "0")));
        String sumPriceStr2 = PriceStringFormat.formatWithScale2(sumPriceStr.toString());
        //总折扣
        String discountAllPriceStr2 = PriceStringFormat.formatWithScale2(CommonUtil.checkNull(orderBean.getDiscountPriceStr(), "0"));
        //税
        String orderTax2 = PriceStringFormat.formatWithScale2(orderTax.toString());
        //总价格
        String totalDealAmount2 = PriceStringFormat.formatWithScale2(totalDealAmount.toString());
        //应付款
        String orderPayableAmount2 = PriceStringFormat.formatWithScale2(orderPayableAmount.toString());
        return new ShopCartAmountBean(sumPriceStr2, discountAllPriceStr2, orderTax2
                , totalDealAmount2, orderPayableAmount2, taxTypeMap, nextSelectBean);
    }

    /**
     * 更新GTip信息，可能手动修改，可能根据设置的比例算
     */
    private void setGTip(List<OrderInfoBean.OrderGoodsBean> item, OrderBean orderBean, boolean gTipCustom, String gTipPercentage) {
        // Leaves the G-tip alone when the order has a customer entity or the percentage is "-1". A
        // negative subtotal counts as zero. With the percentage method, a subtotal of 80.00 at
        // "15" gives 80.00 × 15 / 100 = 12.00. With the amount method, the stored price is
        // reformatted and stored again.
        if (orderBean.getCustomerEntity() != null) return;
        if (TextUtils.equals(gTipPercentage, "-1")) return; //未设置
        String subTotal = orderBean.getGoodListSubTotalWithGoodsBean(item);
        BigDecimal sumPriceStr = new BigDecimal(CommonUtil.checkNull(subTotal, "0"));
        if (sumPriceStr.compareTo(BigDecimal.ZERO) < 0) sumPriceStr = BigDecimal.ZERO;
        BigDecimal gTip;
        if (orderBean.getGTipMethod() == GTipType.AMOUNT.ordinal()) {//使用金额
            gTip = new BigDecimal(orderBean.getGTipPrice());
        } else {//使用比例
            BigDecimal b1 = MathUtils.INSTANCE.mul(sumPriceStr, new BigDecimal(gTipPercentage));
            gTip = MathUtils.INSTANCE.div(b1, new BigDecimal("100"));
        }
        String tipPriceStr = PriceStringFormat.formatWithScale2(gTip.toString());
        // The flag and percentage are written back as passed; calculateTax2 passes in the order's
        // own values.
        orderBean.setIsGTipCustom(gTipCustom);
        orderBean.setGTipPriceStr(tipPriceStr);
        orderBean.setGTipPercentage(gTipPercentage);
    }

    /**
     * Refunded lines are skipped. The sum is returned unformatted, and an empty list gives "0".
     */
    public static String getTotalMoneyStr(List<OrderListBean> item) {
        BigDecimal totalMoney = new BigDecimal("0");
        for (OrderListBean bean : item) {
            if (bean.isRefund()) {
                continue;
            }
            totalMoney = totalMoney.add(new BigDecimal(bean.getSumPrice()));
        }

        return totalMoney.toString();
    }


    /**
     * Adds the line counts of lines that are not refunded; an empty list gives 0.
     */
    public static int getOrderProductNumber(List<OrderListBean> item) {
        int totalNumber = 0;
        for (OrderListBean orderListBean : item) {
            if (orderListBean.isRefund()) continue;
            totalNumber += orderListBean.getNum();
        }
        return totalNumber;
    }


    /**
     * Without a provider, a new empty list is returned, so callers that add to it do not change
     * any cart.
     */
    public List<OrderListBean> getShopFoods() {
        if (shopMangerInterface != null) {
            return shopMangerInterface.getShopFoods();
        }
        return new ArrayList<>();
    }


    /**
     * Counts units of this product, matched on both category and goods id, in lines that are saved
     * (saveStatus not 0) or not yet sent (no oPId). Refund lines and lines whose product is
     * missing are skipped.
     */
    public int calHasOrderNumber(ProductBean productBean) {
        int totalNumber = 0;
        for (OrderListBean orderListBean : getShopFoods()) {
            //统计单品
            //统计商品套餐里的单品
            OrderInfoBean.OrderGoodsBean orderGoodsBean = orderListBean.getOrderGoodsBean();
            if (orderGoodsBean.saveStatus != 0 || TextUtils.isEmpty(orderGoodsBean.oPId)) {
                if (orderGoodsBean.dishType != DishType.REFUND.ordinal()) {//不是退菜
                    //订单菜品，或者套餐菜品
                    if (orderListBean.isProductExist()) {
                        GoodsEntity orderProductBean = (GoodsEntity) orderListBean.getOrderProductBean().getProductBean();
                        if (((GoodsEntity) productBean.getProductBean()).categoryId.equals(orderProductBean.categoryId) && ((GoodsEntity) productBean.getProductBean()).goodsId.equals(orderProductBean.goodsId)) {
                            totalNumber += orderListBean.getOrderGoodsBean().quantity;
                        }
                    }
                }
            }
        }
        return totalNumber;
    }

    /**
     * Caps a number entered for this product at the stock still free for its sku (the first sku
     * of a weighed product with several), after what the cart already holds.
     */
    public BigDecimal checkCanOrderNumber(ProductBean productBean, SkuEntity skuEntity, BigDecimal number) {
        // Example: 10 left with 7 already in the cart and 5 requested, so 12 exceeds 10 and the
        // result is 3. When the cart already holds more than is left, the result is zero or
        // negative.
        SkuEntity sku = skuEntity;
        // A missing sku, or a weighed sku (repertoryNumType 1), is replaced by the product's first
        // sku when it has any.
        if ((skuEntity == null || skuEntity.repertoryNumType == 1) && productBean.getProductBean() != null && ((GoodsEntity) productBean.getProductBean()).skuList != null && !((GoodsEntity) productBean.getProductBean()).skuList.isEmpty()) {
            sku = ((GoodsEntity) productBean.getProductBean()).skuList.get(0);
        }
        BigDecimal hasOrderNumber = calHasOrderNumber(productBean, sku);
        BigDecimal leftCount = com.evrivex.order.bean.order.OrderProductExt.INSTANCE.skuHasLeftCount(sku);
        return number.add(hasOrderNumber).compareTo(leftCount) > 0 ? leftCount.subtract(hasOrderNumber) : number;
    }

    /**
     * For lines with the same category, goods id and sku, unsent lines add their weight (for
     * weighed skus) or their quantity. Every matching line also adds its pending stock change.
     * Sent or delay-saved lines with no pending change are skipped.
     */
    public BigDecimal calHasOrderNumber(ProductBean productBean, SkuEntity skuEntity) {

        List<OrderListBean> shopFoods = getShopFoods();
        BigDecimal total = BigDecimal.ZERO;
        for (OrderListBean orderListBean : shopFoods) {
            //统计单品
            //统计商品套餐里的单品
            OrderInfoBean.OrderGoodsBean orderGoodsBean = orderListBean.getOrderGoodsBean();

            BigDecimal leftNum = orderListBean.getTempModifiedStock().fetchStockNum();
            // As in checkProduct, a pending value of Long.MAX_VALUE means no pending change and
            // counts as zero.
            if (leftNum.equals(BigDecimal.valueOf(Long.MAX_VALUE))) leftNum = BigDecimal.ZERO;
            if ((orderListBean.isOrdered() || orderListBean.isDelaySavedOrOrdered()) && BigDecimal.ZERO.equals(leftNum))
                continue;

            //订单菜品，或者套餐菜品
            if (orderListBean.isProductExist()) {
                GoodsEntity orderProductBean = (GoodsEntity) orderListBean.getOrderProductBean().getProductBean();
                if (((GoodsEntity) productBean.getProductBean()).categoryId.equals(orderProductBean.categoryId) && ((GoodsEntity) productBean.getProductBean()).goodsId.equals(orderProductBean.goodsId)) {
                    if (TextUtils.equals(orderGoodsBean.skuId, skuEntity.skuId)) {
                        if (!orderListBean.isOrdered() && !orderListBean.isDelaySavedOrOrdered()) {
                            if (skuEntity.repertoryNumType == 1) {
                                total = total.add(new BigDecimal(orderListBean.getOrderGoodsBean().goodsWeight));
                            } else {
                                total = total.add(BigDecimal.valueOf(orderListBean.getOrderGoodsBean().quantity));
                            }
                        }
                        // For sent lines this pending change is the only part counted, so a sent
                        // line whose weight was raised by 0.3 adds 0.3.
                        total = total.add(leftNum);
                    }
                }
            }

        }
        return total;
    }

    /**
     * Sums num of this attribute (same attrId) on saved or unsent lines, skipping refunds.
     */
    public int calHasOrderNumber(AttrEntity attrEntity) {

        int totalNumber = 0;
        for (OrderListBean orderListBean : getShopFoods()) {
            //统计单品
            //统计商品套餐里的单品
            OrderInfoBean.OrderGoodsBean orderGoodsBean = orderListBean.getOrderGoodsBean();
            // Uses the same saved-or-unsent filter as the product count. Only top-level attributes
            // are compared, so nested attribute lists are not counted.
            if ((orderGoodsBean.saveStatus != 0 || TextUtils.isEmpty(orderGoodsBean.oPId)) && orderGoodsBean.dishType != DishType.REFUND.ordinal()) {
                //订单菜品，或者套餐菜品
                List<AttrEntity> attrEntityList = orderGoodsBean.attrEntityList;
                if (attrEntityList != null && attrEntityList.size() > 0) {

                    for (AttrEntity attrEntity1 : attrEntityList) {
                        if (TextUtils.equals(attrEntity1.attrId, attrEntity.attrId))
                            totalNumber += attrEntity1.num;
                    }
                }

            }
        }
        return totalNumber;
    }

    /**
     * Goods ids are de-duplicated before the query. With no ids the callback succeeds at once with
     * an empty list. Errors and failures are passed on to the callback.
     */
    public void getFoodProductOfGoods(ArrayList<OrderInfoBean.OrderGoodsBean> item, BaseModel.Callback<List<OrderProductBean>> callback) {
        // Removes duplicate ids while keeping the order in which they first appear, so each
        // product is queried only once.
        List<String> allGoods = new ArrayList<>();
        for (OrderInfoBean.OrderGoodsBean goods : item) {
            if (!allGoods.contains(goods.goodsId))
                allGoods.add(goods.goodsId);
        }
        if (allGoods.isEmpty()) {
            callback.onSuccess(new ArrayList<>());
            return;
        }
        ((ProductContract.ProductModel) ProductPresenterImpl.getInstance().mModel).queryProduct(allGoods.toArray(new String[0]), new BaseModel.Callback<List<OrderProductBean>>() {
            @Override
            public void onSuccess(List<OrderProductBean> item) {
                callback.onSuccess(item);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onFailure(int code, String error) {
                callback.onFailure(code, error);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dropping the cart provider makes later stock counts see an empty cart. Stored orders are
        // kept.
        super.onDestroy();
        shopMangerInterface = null;
    }
}
