package com.evrivex.enginelib.business.model;
import android.text.TextUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderSplitCustomerBean;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderExtEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.entity.OrderSplitItemEntity;
import com.evrivex.enginelib.entity.ShopUserEntity;
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao;
import com.evrivex.enginelib.gen.ShopUserEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Reads and saves orders, their goods lines, attributes and split customer bills through the local
 * greenDAO session. Every read here skips rows whose IsDeleted is not 0.
 */
public class OrderModel {

    /**
     * Builds the full order view: the order, its goods with two levels of attributes, tables,
     * payment records and split customers. Returns null when no live order matches both orderId
     * and shopId. orderNoAsc only changes the tie-break order of the customer list.
     */
    public OrderInfoBean getDetailOrderInfo(String shopId, String orderId, boolean orderNoAsc) {
        // unique() throws if more than one live row matches the same orderId and shopId.
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(orderId), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).unique();
        if (orderEntity == null) return null;
        OrderExtEntity orderExtEntity = EngineHelper.getInstance().getDaoSession().getOrderExtEntityDao().load(orderId);
        // The delivery person is looked up only when an ext row exists and holds a non-empty
        // person id. If no ShopUser matches, null is set.
        if (orderExtEntity != null && !TextUtils.isEmpty(orderExtEntity.getDeliveryPersonId())) {
            ShopUserEntity shopUserEntity = EngineHelper.getInstance().getDaoSession().getShopUserEntityDao().queryBuilder().where(ShopUserEntityDao.Properties.AccountId.eq(orderExtEntity.getDeliveryPersonId())).unique();
            orderExtEntity.setDeliveryPerson(shopUserEntity);
        }
        orderEntity.setExt(orderExtEntity);
        OrderInfoBean orderInfoBean = TransformUtil.Companion.transformToOrderInfoBean(orderEntity);
        // When the order status is 2, goods are read under parentId instead of the order's own id.
        // Attributes below are still matched by the order's own id.
        List<OrderItemEntity> orderItemList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.ShopId.eq(shopId), OrderItemEntityDao.Properties.OrderId.eq(orderEntity.status == 2 ? orderEntity.parentId : orderEntity.orderId),
                        OrderItemEntityDao.Properties.IsDeleted.eq(0))
                .orderAsc(OrderItemEntityDao.Properties.SortPrimary, OrderItemEntityDao.Properties.SortSecondary, OrderItemEntityDao.Properties.Sequence, OrderItemEntityDao.Properties.TerminalCreatedAt).list();
        List<OrderInfoBean.OrderGoodsBean> orderGoodsList = new ArrayList<>();


        // With no goods rows the bean still gets an empty list, never null.
        if (orderItemList != null && !orderItemList.isEmpty()) {
            for (OrderItemEntity item : orderItemList) {
                OrderInfoBean.OrderGoodsBean orderGoods = TransformUtil.Companion.transformToOrderGoodsBean(item);
                orderGoodsList.add(orderGoods);
                // This runs one query per goods line, plus one more per first-level attribute.
                // Large orders cost many round trips.
                List<OrderAttrItemEntity> itemAttrList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                        .where(OrderAttrItemEntityDao.Properties.OrderId.eq(orderInfoBean.orderId), OrderAttrItemEntityDao.Properties.OPId.eq(item.oPId), OrderAttrItemEntityDao.Properties.ShopId.eq(item.shopId), OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                        .orderAsc(OrderAttrItemEntityDao.Properties.SortIndex, OrderAttrItemEntityDao.Properties.Sequence)
                        .list();
                // The goods line is already in the list. Skipping here leaves its attrEntityList
                // as the transform set it.
                if (itemAttrList == null || itemAttrList.isEmpty()) continue;
                List<AttrEntity> orderGoodsAttr = new ArrayList<>();
                for (OrderAttrItemEntity itemEntity : itemAttrList) {
                    AttrEntity attrEntity = TransformUtil.Companion.transformToAttrEntity(itemEntity);
                    orderGoodsAttr.add(attrEntity);
                    // Second-level attributes are rows whose OPId equals the first-level
                    // attribute's itemId. Nesting stops at this depth.
                    List<OrderAttrItemEntity> attrItemList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                            .where(OrderAttrItemEntityDao.Properties.OrderId.eq(orderInfoBean.orderId), OrderAttrItemEntityDao.Properties.OPId.eq(attrEntity.itemId), OrderAttrItemEntityDao.Properties.ShopId.eq(item.shopId), OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                            .orderAsc(OrderAttrItemEntityDao.Properties.Sequence).list();
                    if (attrItemList == null || attrItemList.isEmpty()) continue;
                    List<AttrEntity> attrListS = new ArrayList<>();
                    for (OrderAttrItemEntity attrItemEntity : attrItemList) {
                        AttrEntity attrItemBean = TransformUtil.Companion.transformToAttrEntity(attrItemEntity);
                        attrListS.add(attrItemBean);
                    }
                    attrEntity.attrEntityList = attrListS;
                }
                orderGoods.attrEntityList = orderGoodsAttr;
            }
        }
        orderInfoBean.list = orderGoodsList;
        orderInfoBean.tableEntityList = getDinnerTableList(shopId, orderEntity);
        // Payment records for the whole order use the flag false and the order id. Per-customer
        // records below use true and the customer id.
        orderInfoBean.paymentRecordList = getOrderPaymentRecordList(shopId, false, orderId);
        // greenDAO applies order clauses in the order they are added. Sequence is the primary key
        // of the sort, and the clause below only breaks ties.
        QueryBuilder<OrderSplitCustomerEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
                .queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderEntity.orderId))
                .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                .orderAsc(OrderSplitCustomerEntityDao.Properties.Sequence);
        if (orderNoAsc) {
            queryBuilder.orderAsc(OrderSplitCustomerEntityDao.Properties.OrderNo);
        } else {
            queryBuilder.orderDesc(OrderSplitCustomerEntityDao.Properties.TerminalCreatedAt);
        }
        List<OrderSplitCustomerEntity> customList = queryBuilder.list();

        List<OrderSplitCustomerBean> customerList = new ArrayList<>();
        if (customList != null && !customList.isEmpty()) {
            for (OrderSplitCustomerEntity customer : customList) {
                OrderSplitCustomerBean customerBean = TransformUtil.Companion.transformToOrderSplitCustomerBean(customer);
                // A customer with status 2 and a non-empty parentId takes its goods from the
                // parent customer. With an empty parentId it falls back to its own id.
                List<OrderSplitItemEntity> splitItemList = EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().
                        queryBuilder().where(OrderSplitItemEntityDao.Properties.CustomerId.eq((customer.status == 2 && !TextUtils.isEmpty(customer.parentId)) ? customer.parentId : customer.customerId),
                                OrderSplitItemEntityDao.Properties.IsDeleted.eq(0))
                        .orderAsc(OrderSplitItemEntityDao.Properties.SortPrimary, OrderSplitItemEntityDao.Properties.SortSecondary, OrderSplitItemEntityDao.Properties.Sequence, OrderSplitItemEntityDao.Properties.TerminalCreatedAt).list();
                List<OrderInfoBean.OrderGoodsBean> splitGoodsList = new ArrayList<>();

                if (splitItemList != null && !splitItemList.isEmpty()) {
                    splitGoodsList.addAll(transformOrderGoodsBean(splitItemList));
                }

                customerBean.goodsList = splitGoodsList;
                // customerBean.customerId comes from the transform, so the transform must fill it
                // before this call.
                customerBean.paymentRecordList = getOrderPaymentRecordList(shopId, true, customerBean.customerId);
                //订单支付信息
                customerBean.paymentStatus = customer.paymentStatus;
                customerBean.actualPrice = customer.actualPrice;
                customerBean.memberCardNumber = customer.memberCardNumber;
                customerBean.memberCardId = customer.memberCardId;
                customerBean.usedMemberPoint = customer.usedMemberPoint;
                customerBean.pointDeductPrice = customer.pointDeductPrice;
                customerBean.couponCode = customer.couponCode;
                customerBean.couponDeductPrice = customer.couponDeductPrice;
                customerBean.couponPointsShareEnable = customer.couponPointsShareEnable;
                customerBean.actualCouponDeductPrice = customer.actualCouponDeductPrice;
                //订单配送信息
                customerBean.clientPhoneNum = customer.clientPhoneNum;
                customerBean.clientName = customer.clientName;
                customerBean.pickFee = customer.pickFee;
                customerBean.clientAddress = customer.clientAddress;
                customerBean.clientSupplementAddress = customer.clientSupplementAddress;
                customerBean.clientCountry = customer.clientCountry;
                customerBean.clientCity = customer.clientCity;
                customerBean.clientState = customer.clientState;
                customerBean.clientPostalCode = customer.clientPostalCode;
                customerBean.deliveryTime = customer.deliveryTime;
                customerBean.deliveryFee = customer.deliveryFee;
                customerBean.deliveryRange = customer.deliveryRange;
                customerBean.extInfo = customer.extInfo;

                customerList.add(customerBean);
            }
        }
        orderInfoBean.customerList = customerList;
        // Always empty in this view.
        orderInfoBean.unSplitGoodsList = new ArrayList<>();
        return orderInfoBean;
    }

    /**
     * Returns the order header without goods or delivery ext. Returns null when the order is
     * missing, when its status is 10, or when it is split and every customer bill counts as
     * settled.
     */
    public OrderInfoBean getDetailOrderInfoNoGoods(String shopId, String orderId) {
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.eq(orderId), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0))
                .unique();
        if (orderEntity == null) return null;
        OrderInfoBean orderInfoBean = TransformUtil.Companion.transformToOrderInfoBean(orderEntity);
        if (orderInfoBean.status == 10) {
            return null;
        }

        orderInfoBean.list = new ArrayList<>();
        orderInfoBean.tableEntityList = getDinnerTableList(shopId, orderEntity);
        orderInfoBean.paymentRecordList = getOrderPaymentRecordList(shopId, false, orderId);
        QueryBuilder<OrderSplitCustomerEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao()
                .queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderEntity.orderId))
                .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                .orderAsc(OrderSplitCustomerEntityDao.Properties.Sequence);

        // Ties on Sequence are always broken by ascending OrderNo here.
        queryBuilder.orderAsc(OrderSplitCustomerEntityDao.Properties.OrderNo);
        List<OrderSplitCustomerEntity> customList = queryBuilder.list();
        List<OrderSplitCustomerBean> customerList = new ArrayList<>();
        //只要存在未付款成功且状态不为10的客账，就不过滤
        boolean allChildrenPaySuccess = true;
        if (customList != null && !customList.isEmpty()) {
            for (OrderSplitCustomerEntity customer : customList) {
                OrderSplitCustomerBean customerBean = TransformUtil.Companion.transformToOrderSplitCustomerBean(customer);
                List<OrderSplitItemEntity> splitItemList = EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().
                        queryBuilder().where(OrderSplitItemEntityDao.Properties.CustomerId.eq((customer.status == 2 && !TextUtils.isEmpty(customer.parentId)) ? customer.parentId : customer.customerId),
                                OrderSplitItemEntityDao.Properties.IsDeleted.eq(0))
                        .orderAsc(OrderSplitItemEntityDao.Properties.SortPrimary, OrderSplitItemEntityDao.Properties.SortSecondary, OrderSplitItemEntityDao.Properties.Sequence, OrderSplitItemEntityDao.Properties.TerminalCreatedAt).list();
                List<OrderInfoBean.OrderGoodsBean> splitGoodsList = new ArrayList<>();

                if (splitItemList != null && !splitItemList.isEmpty()) {
                    splitGoodsList.addAll(transformOrderGoodsBean(splitItemList));
                }

                customerBean.goodsList = splitGoodsList;
                customerBean.paymentRecordList = getOrderPaymentRecordList(shopId, true, customerBean.customerId);
                //订单支付信息
                customerBean.paymentStatus = customer.paymentStatus;
                customerBean.actualPrice = customer.actualPrice;
                customerBean.memberCardNumber = customer.memberCardNumber;
                customerBean.memberCardId = customer.memberCardId;
                customerBean.usedMemberPoint = customer.usedMemberPoint;
                customerBean.pointDeductPrice = customer.pointDeductPrice;
                customerBean.couponCode = customer.couponCode;
                customerBean.couponDeductPrice = customer.couponDeductPrice;
                customerBean.couponPointsShareEnable = customer.couponPointsShareEnable;
                customerBean.actualCouponDeductPrice = customer.actualCouponDeductPrice;
                //订单配送信息
                customerBean.clientPhoneNum = customer.clientPhoneNum;
                customerBean.clientName = customer.clientName;
                customerBean.pickFee = customer.pickFee;
                customerBean.clientAddress = customer.clientAddress;
                customerBean.clientSupplementAddress = customer.clientSupplementAddress;
                customerBean.clientCountry = customer.clientCountry;
                customerBean.clientCity = customer.clientCity;
                customerBean.clientState = customer.clientState;
                customerBean.clientPostalCode = customer.clientPostalCode;
                customerBean.deliveryTime = customer.deliveryTime;
                customerBean.deliveryFee = customer.deliveryFee;
                customerBean.deliveryRange = customer.deliveryRange;
                customerBean.extInfo = customer.extInfo;
                // A bill counts as settled only when status is 1 and paymentStatus is 4. A bill
                // with status 10 never clears the flag. Example: bills (1,4) and (10,0) keep it
                // true; bills (1,4) and (1,2) set it false.
                boolean cus_pay_success = (customer.status == 1 && customer.paymentStatus == 4);
                if (!cus_pay_success) {
                    if (allChildrenPaySuccess && customer.status != 10) {
                        allChildrenPaySuccess = false;
                    }
                }
                customerList.add(customerBean);
            }
        }
        // With no customer rows the flag stays true, so a split order (splitType not 0) without
        // customers also returns null.
        if (allChildrenPaySuccess && orderInfoBean.splitType != 0) {
            //已分账且所有客账都付款成功的订单，不返回
            return null;
        }
        orderInfoBean.customerList = customerList;
        orderInfoBean.unSplitGoodsList = new ArrayList<>();
        return orderInfoBean;
    }

    /**
     * 分割多个单号查询对应的订单
     *
     * @param orderIds 逗号分隔的订单id，如 id1,id2,...
     */
    public ResponseProtocol getOrderOnlyByIds(String shopId, String orderIds) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        // An empty string yields the single id "", and trailing commas are dropped by split.
        List<String> stringList = Arrays.asList(orderIds.split(","));
        List<OrderEntity> orderEntList = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.OrderId.in(stringList), OrderEntityDao.Properties.ShopId.eq(shopId), OrderEntityDao.Properties.IsDeleted.eq(0)).list();

        List<OrderInfoBean> lInfo = new ArrayList<>();

        for (OrderEntity enty : orderEntList) {
            lInfo.add(TransformUtil.Companion.transformToOrderInfoBean(enty));
        }

        responseProtocol.data = lInfo;
        responseProtocol.code = 1;
        return responseProtocol;
    }

    /**
     * Covers every shop: goods lines with SaveStatus 1, DelaySendTime above 0 and DishType 0.
     * Never returns null.
     */
    public List<OrderItemEntity> queryOrderItemEntityList() {
        List<OrderItemEntity> orderItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.IsDeleted.eq(0), OrderItemEntityDao.Properties.SaveStatus.eq(1),
                        OrderItemEntityDao.Properties.DelaySendTime.gt(0), OrderItemEntityDao.Properties.DishType.eq(0))
                .list();
        if (orderItemEntityList == null) return new ArrayList<>();
        return orderItemEntityList;
    }

    /**
     * Matches by OPId alone, across all shops and orders.
     */
    public List<OrderItemEntity> queryOrderItemEntityList(String opId) {
        List<OrderItemEntity> orderItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.IsDeleted.eq(0),
                        OrderItemEntityDao.Properties.OPId.eq(opId))
                .list();
        if (orderItemEntityList == null) return new ArrayList<>();
        return orderItemEntityList;
    }

    /**
     * Returns one flat list: first the attributes of the goods line, then their child attributes,
     * found by OPId in the parents' itemIds. Only two levels are read, and nothing is filtered by
     * shop or order.
     */
    public List<OrderAttrItemEntity> queryOrderItemAttrEntityList(String opId) {
        List<OrderAttrItemEntity> orderItemAttrEntityList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                .where(OrderAttrItemEntityDao.Properties.OPId.eq(opId), OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                .list();
        if (orderItemAttrEntityList == null) {
            orderItemAttrEntityList = new ArrayList<>();
        } else {
            List<OrderAttrItemEntity> attrItemLists = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                    .where(OrderAttrItemEntityDao.Properties.OPId.in(orderItemAttrEntityList.stream().map(o -> o.itemId).toArray()), OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)).list();
            if (attrItemLists != null) orderItemAttrEntityList.addAll(attrItemLists);
        }
        return orderItemAttrEntityList;
    }

    /**
     * 返回true表示保存成功，false保存失败
     */
    public boolean updateOrderItemEntity(OrderItemEntity orderItemEntity) {
        return EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().insertOrReplace(orderItemEntity) > -1;
    }

    /**
     * Returns null when no live row matches. Throws if several rows match.
     */
    public OrderEntity queryOrderEntity(String shopId, String orderId) {
        OrderEntity orderEntity = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0),
                        OrderEntityDao.Properties.OrderId.eq(orderId),
                        OrderEntityDao.Properties.ShopId.eq(shopId))
                .unique();
        return orderEntity;
    }

    /**
     * 返回true表示保存成功，false保存失败
     */
    public boolean updateOrderEntity(OrderEntity orderEntity) {
        return EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(orderEntity) > -1;
    }

    /**
     * Null in gives null out. goodsList is always empty here, so callers fill goods separately.
     */
    public static OrderSplitCustomerBean convertOrderSplitCustomerEntityToOrderSplitCustomerBean(OrderSplitCustomerEntity customer) {
        if (customer == null) return null;
        OrderSplitCustomerBean customerBean = new OrderSplitCustomerBean();
        customerBean.customerId = customer.getCustomerId();
        customerBean.parentId = customer.parentId;
        customerBean.orderId = customer.getOrderId();
        customerBean.orderNo = customer.getOrderNo();
        customerBean.shopId = customer.getShopId();
        customerBean.tradeInfo = customer.getTradeInfo();
        customerBean.memberId = customer.getMemberId();
        customerBean.msn = customer.getMsn();
        customerBean.splitType = customer.getSplitType();
        customerBean.isFixedAmount = customer.getIsFixedAmount();
        customerBean.amountType = customer.getAmountType();
        customerBean.amountPercentage = customer.getAmountPercentage();
        customerBean.roundOffType = customer.getRoundOffType();
        customerBean.goodsTaxs = customer.getGoodsTaxs();
        customerBean.note = customer.getNote();
        customerBean.totalPrice = customer.getTotalPrice();
        customerBean.discountMethod = customer.getDiscountMethod();
        customerBean.discountMethodTitle = customer.getDiscountMethodTitle();
        customerBean.discountPercentage = customer.getDiscountPercentage();
        customerBean.discountPrice = customer.getDiscountPrice();
        customerBean.tipMethod = customer.getTipMethod();
        customerBean.tipMethodTitle = customer.getTipMethodTitle();
        customerBean.isTipCustom = customer.getIsTipCustom();
        customerBean.tipPercentage = customer.getTipPercentage();
        customerBean.tipPrice = customer.getTipPrice();
        customerBean.taxPrice = customer.getTaxPrice();
        customerBean.price = customer.getPrice();
        customerBean.status = customer.getStatus();
        customerBean.backNote = customer.getBackNote();
        customerBean.payMethod = customer.getPayMethod();
        customerBean.payMethodTitle = customer.getPayMethodTitle();
        customerBean.payTime = customer.getPayTime();
        customerBean.backTime = customer.getBackTime();
        customerBean.terminalCreatedAt = customer.getTerminalCreatedAt();
        customerBean.mergeNum = customer.getMergeNum();
        customerBean.userId = customer.getUserId();
        customerBean.username = customer.getUsername();
        customerBean.backUserId = customer.getBackUserId();
        customerBean.backUsername = customer.getBackUsername();
        customerBean.isTipGCustom = customer.getIsTipGCustom();
        customerBean.tipGPrice = customer.tipGPrice;
        customerBean.tipGMethod = customer.tipGMethod;
        customerBean.tipGPercentage = customer.tipGPercentage;
        customerBean.goodsList = new ArrayList<>();
        //订单支付信息
        customerBean.paymentStatus = customer.paymentStatus;
        customerBean.actualPrice = customer.actualPrice;
        customerBean.memberCardNumber = customer.memberCardNumber;
        customerBean.memberCardId = customer.memberCardId;
        customerBean.usedMemberPoint = customer.usedMemberPoint;
        customerBean.pointDeductPrice = customer.pointDeductPrice;
        customerBean.couponCode = customer.couponCode;
        customerBean.couponDeductPrice = customer.couponDeductPrice;
        customerBean.couponPointsShareEnable = customer.couponPointsShareEnable;
        customerBean.actualCouponDeductPrice = customer.actualCouponDeductPrice;
        //订单配送信息
        customerBean.clientPhoneNum = customer.clientPhoneNum;
        customerBean.clientName = customer.clientName;
        customerBean.pickFee = customer.pickFee;
        customerBean.clientAddress = customer.clientAddress;
        customerBean.clientSupplementAddress = customer.clientSupplementAddress;
        customerBean.clientCountry = customer.clientCountry;
        customerBean.clientCity = customer.clientCity;
        customerBean.clientState = customer.clientState;
        customerBean.clientPostalCode = customer.clientPostalCode;
        customerBean.deliveryTime = customer.deliveryTime;
        customerBean.deliveryFee = customer.deliveryFee;
        customerBean.deliveryRange = customer.deliveryRange;
        customerBean.extInfo = customer.extInfo;
        // Clearing the cached to-many list first makes the getter below reload the payment records
        // from the database. Without it, a list cached earlier on the entity would be returned.
        customer.resetPayRecordList();
        customerBean.paymentRecordList = customer.getPayRecordList();


        /////////////////////////////////////现金折扣/////////////////////////
        customerBean.cashDiscount = customer.cashDiscount;
        customerBean.cashDiscountTax = customer.cashDiscountTax;
        customerBean.cashDiscountGtip = customer.cashDiscountGtip;
        customerBean.cashDiscountType = customer.cashDiscountType;
        return customerBean;
    }

}
