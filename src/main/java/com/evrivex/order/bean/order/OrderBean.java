/*
 * Wraps one OrderInfoBean and, when a split-bill customer is focused through customerEntity, sends
 * most reads and writes to that customer instead of the whole order. With no customer focused, the
 * same calls fall back to the order-level fields. On top of these paired accessors it works out
 * payment state: the refundable amount of each payment record, card fees, and a display filter
 * built from the order and payment status pair. It also spreads order discounts across goods lines
 * and recomputes tax totals, prices and tax amounts for the whole order, for a goods-split
 * customer or for an amount-split customer. Parcelling carries only the OrderInfoBean, so the
 * focus and the other public fields start from their defaults after unparcelling.
 */
package com.evrivex.order.bean.order;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.clientlib.entity.MemberInfo;
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity;
import com.evrivex.clientlib.entity.PaymentRecordEntity;
import com.evrivex.common.utils.MathUtils;
import com.evrivex.enginelib.business.bean.enumtype.FoodStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnumKt;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnumKt;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnumKt;
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum;
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum;
import com.evrivex.enginelib.calculator.CashDiscountCalculator;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DeepCloneUtils;
import com.evrivex.enginelib.util.StringUtils;
import com.evrivex.order.R;
import com.evrivex.order.bean.ChannelMethod;
import com.evrivex.order.golobal.SettleManger;
import com.evrivex.order.googlemap.GoogleMapUtils;
import com.evrivex.order.payment.cal.PaymentCalculator;
import com.evrivex.order.payment.cal.PaymentRemainResponse;
import com.evrivex.order.utils.CollectionUtils;
import com.evrivex.order.utils.DefaultValueTranslateUtils;
import com.evrivex.order.utils.PayMethodTitleUtils;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.ResourcesUtils;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Acts as an expandable adapter item whose children are OrderSplitCustomerEntity rows; getLevel
 * and getItemType fix it at level 0 and item type 1.
 */
public class OrderBean extends AbstractExpandableItem<OrderSplitCustomerEntity> implements Parcelable, MultiItemEntity {
    public boolean needUpdateMasterStatus = true;

    public String customerIndex;
    public String customerName;

    public Bitmap displaySignatureViewBitMap;
    public String displaySignatureViewBitMapPayId;
    /**
     * Display rows whose goods beans refreshGoodsDiscount hands to reCalDiscount; the field is
     * final, so callers fill and clear this list in place rather than replacing it.
     */
    public final ArrayList<OrderListBean> orderListBeanList = new ArrayList<>();
    /**
     * Copied from orderInfoBean.splitType by the OrderInfoBean constructor and by
     * setOrderInfoBean, but not by the Parcel constructor; getSplitType reads orderInfoBean
     * directly, not this copy.
     */
    public int splitType = 0;
    public boolean isPrintKitchenHeaderInfo = true;
    public boolean isPrintModifyBackFood = false;
    public boolean isPrintModifyFood = false;

    /**
     * The focused split customer; while non-null, most paired getters and setters below act on it
     * instead of orderInfoBean. focusCustomer and refreshCustomer point it at the matching
     * instance inside orderInfoBean.customerList.
     */
    private OrderSplitCustomerEntity customerEntity;
    private OrderInfoBean orderInfoBean;

    /**
     * Receives the five amounts that PaymentCalculator writes into a PaymentRemainResponse during
     * updateRemainingAmount.
     */
    public interface UpdateOrderPriceInfoDelegate {
        void updatePriceInfo(
                String cardPrice,
                String realCashAmount,
                String realCardAmount,
                String remainingAmount,
                String remainingCardAmount
        );
    }


    /**
     * Restores only orderInfoBean, matching writeToParcel; customerEntity stays null and the
     * splitType field stays 0.
     */
    protected OrderBean(Parcel in) {
        orderInfoBean = in.readParcelable(OrderInfoBean.class.getClassLoader());
    }

    /**
     * Accepts null; splitType is copied only when a bean is given.
     */
    public OrderBean(OrderInfoBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
        if (orderInfoBean != null) {
            this.splitType = orderInfoBean.splitType;
        }
    }

    public OrderSplitCustomerEntity getCustomerEntity() {
        return customerEntity;
    }

    /**
     * 切换数据源的时候，需要刷新一下，当前的客户数据
     */
    public void refocusCurrentCustomerEntity() {
        // Re-resolves the focused customer by id, so customerEntity points at the instance inside
        // the current customerList; when no entry matches, the old reference stays.
        OrderSplitCustomerEntity customer = getCustomerEntity();
        focusCustomer(customer);
    }


    /**
     * 订单是否已完成
     */
    public boolean hasComplete() {
        if (orderInfoBean == null) {
            return false;
        }
        return orderInfoBean.status == OrderStatusEnum.COMPLETED.getStatus();
    }

    /**
     * Returns null when customerList is null or empty or when no entry matches; TextUtils.equals
     * treats two nulls as equal, so a null id matches the first customer that has no id.
     */
    public OrderSplitCustomerEntity getCustomerByCustomerId(String customerId) {
        OrderSplitCustomerEntity orderSplitCustomerEntity = null;
        if (getOrderInfoBean().customerList == null || getOrderInfoBean().customerList.size() == 0) {
            return orderSplitCustomerEntity;
        }
        for (OrderSplitCustomerEntity entity : getOrderInfoBean().customerList) {
            if (TextUtils.equals(entity.customerId, customerId)) {
                return entity;
            }
        }
        return orderSplitCustomerEntity;
    }

    public void replaceCustomerEntityToCustomerList() {

        if (customerEntity != null) {

            String customerId = customerEntity.customerId;
            // i stays -1 only for an empty list; when nothing matches, the loop ends with i on the
            // last index, so the equals check below is what keeps an unrelated customer from being
            // overwritten.
            int i = -1;
            for (OrderSplitCustomerEntity entity : getOrderInfoBean().customerList) {
                i++;
                if (entity.customerId.equals(customerId)) {
                    break;
                }
            }
            if (i != -1 && getOrderInfoBean().customerList.get(i).customerId.equals(customerId)) {
                // Writes the focused instance back into its slot, so edits made on a separate copy
                // become visible through customerList.
                getOrderInfoBean().customerList.set(i, customerEntity);
            }
        }
    }

    /// 修改外卖费
    public void updatePickFee(String pickFee) {
        // Takes the old pick-up fee out of the payable price and puts the new one in. Example:
        // price 30.00 with an old fee of 2.00 and a new fee of 3.50 gives 31.50. Empty old values
        // count as zero, but pickFee itself must parse, or the BigDecimal constructor throws
        // before anything is stored.
        BigDecimal oldTotalFee = TextUtils.isEmpty(getPickFeePrice()) ? BigDecimal.ZERO : new BigDecimal(getPickFeePrice());
        BigDecimal priceB = TextUtils.isEmpty(getPriceStr()) ? BigDecimal.ZERO : new BigDecimal(getPriceStr());
        BigDecimal pickFeeB = new BigDecimal(pickFee);
        String newPrice = PriceStringFormat.formatWithScale2(priceB
                .subtract(oldTotalFee)
                .add(pickFeeB)
                .toString());

        // Both writes go through the focus-aware setters, so the fee and the price change on the
        // same target, customer or order.
        setPickFeePrice(pickFee);
        setPriceStr(newPrice);
    }

    /// 修改配送费
    public void updateDeliveryFee(String deliveryFee) {
        // Same arithmetic as updatePickFee, applied to the delivery fee: price minus the old fee
        // plus the new one, formatted to two places.
        BigDecimal oldTotalFee = TextUtils.isEmpty(getDeliveryFeePrice()) ? BigDecimal.ZERO : new BigDecimal(getDeliveryFeePrice());
        BigDecimal priceB = TextUtils.isEmpty(getPriceStr()) ? BigDecimal.ZERO : new BigDecimal(getPriceStr());
        BigDecimal deliveryFeeB = new BigDecimal(deliveryFee);
        String newPrice = PriceStringFormat.formatWithScale2(priceB
                .subtract(oldTotalFee)
                .add(deliveryFeeB)
                .toString());

        setDeliveryFeePrice(deliveryFee);
        setPriceStr(newPrice);
    }


    /**
     * A null status leaves every delivery field as it was, and only the person-id update at the
     * end can still apply. Pending stores deliveryTime as an ISO-8601 instant string, while
     * Delivering and Completed store epoch milliseconds in the departure and arrival fields. All
     * writes go to orderInfoBean, whatever customer is focused.
     */
    public void updateDeliveryStatus(OrderDeliveryStatus deliveryStatus, String deliveryPersonId) {

        if (deliveryStatus != null) {
            orderInfoBean.deliveryStatus = deliveryStatus.getType();
            switch (deliveryStatus) {
                case None:
                    orderInfoBean.deliveryPersonId = null;
                    orderInfoBean.deliveryTime = null;
                    orderInfoBean.deliveryDepartureTime = 0;
                    orderInfoBean.deliveryArrivedTime = 0;
                    break;
                case Pending:
                    orderInfoBean.deliveryPersonId = deliveryPersonId;
                    orderInfoBean.deliveryTime = Instant.now().toString();
                    orderInfoBean.deliveryDepartureTime = 0;
                    orderInfoBean.deliveryArrivedTime = 0;
                    break;
                case Delivering:
                    orderInfoBean.deliveryDepartureTime = Instant.now().toEpochMilli();
                    orderInfoBean.deliveryArrivedTime = 0;
                    break;
                case Completed:
                    orderInfoBean.deliveryArrivedTime = Instant.now().toEpochMilli();
                    break;
                default:
                    break;
            }
        }

        // Runs after the switch, so a non-null id is kept even when None has just cleared
        // deliveryPersonId.
        if (deliveryPersonId != null) {
            orderInfoBean.deliveryPersonId = deliveryPersonId;
        }
    }

    /**
     * Requires a non-null orderInfoBean; channelType 1 is the same test getCustomerChannelName
     * uses.
     */
    public boolean isTripartitePlatformOrder() {
        return orderInfoBean.channelType == 1;
    }


    /**
     * True as soon as any customer in customerList has at least one payment with a positive
     * refundable amount, as computed by getUnFullRefundRecordList with free payments included;
     * canRefundPrice is written onto the records as a side effect.
     */
    public boolean customerHasPayList() {
        if (getOrderInfoBean().customerList == null || getOrderInfoBean().customerList.size() == 0) {
            return false;
        }

        for (OrderSplitCustomerEntity entity : getOrderInfoBean().customerList) {
            List<PaymentRecordEntity> currentRecordList = entity.paymentRecordList;
            //这里使用我们现有的这一套逻辑，算是兼容我们应该有的可退款金额并，也能计算出来是否应该显示的退款按钮
            if (currentRecordList != null && !currentRecordList.isEmpty()) {
                List<PaymentRecordEntity> unFullRefundRecordList = getUnFullRefundRecordList(currentRecordList);
                if (unFullRefundRecordList.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean customerHasPayList(OrderSplitCustomerEntity currentCustomer) {
        // A customer with status 1 counts as having payments without looking at its records;
        // otherwise the same refundable-amount test as the list overload runs on its own records.
        if (currentCustomer.status == 1) {
            return true;
        }
        List<PaymentRecordEntity> currentRecordList = currentCustomer.paymentRecordList;
        //这里使用我们现有的这一套逻辑，算是兼容我们应该有的可退款金额并，也能计算出来是否应该显示的退款按钮
        if (currentRecordList != null && !currentRecordList.isEmpty()) {
            List<PaymentRecordEntity> unFullRefundRecordList = getUnFullRefundRecordList(currentRecordList);
            return unFullRefundRecordList.size() > 0;
        }

        return false;
    }

    /**
     * True when the order-level payment list is null or empty; a focused customer's records are
     * not consulted.
     */
    public boolean checkHasNotPayList() {
        return CollectionUtils.isNullOrEmpty(orderInfoBean.paymentRecordList);
    }

    public boolean isPayFirst() {
        return isPayFirstThanOrder();
    }

    /**
     * Matches an order that exists only locally (no orderId yet, but a localOrderId) and already
     * has at least one table attached.
     */
    public boolean isAddMultiOrderTable() {
        if (orderInfoBean == null){
            return false;
        }
        return TextUtils.isEmpty(orderInfoBean.orderId) && !TextUtils.isEmpty(orderInfoBean.localOrderId) && orderInfoBean.tableEntityList != null && !orderInfoBean.tableEntityList.isEmpty();
    }


    public boolean isPayFirstToPay() {
        return isPayFirstThanOrder();
    }

    /**
     * Uses the order-level records only and, like the customer checks, writes canRefundPrice onto
     * each returned record.
     */
    public boolean hasPayList() {
        List<PaymentRecordEntity> unFullRefundRecordList = getUnFullRefundRecordList(orderInfoBean.paymentRecordList);
        return unFullRefundRecordList.size() > 0;
    }

    /**
     * getGoodsList follows the focus rules, so with a focused goods-split customer only that
     * customer's lines are checked.
     */
    public boolean hasItemDelay() {
        List<OrderInfoBean.OrderGoodsBean> orderInfoBeans = getGoodsList();
        int i = 0;
        for (OrderInfoBean.OrderGoodsBean orderGoodsBean : orderInfoBeans) {
            if (orderGoodsBean.isDelayNow()) {
                i++;
            }
        }
        return i > 0;
    }

    public boolean hasItemSave() {
        List<OrderInfoBean.OrderGoodsBean> orderInfoBeans = getGoodsList();
        int i = 0;
        for (OrderInfoBean.OrderGoodsBean orderGoodsBean : orderInfoBeans) {
            if (orderGoodsBean.saveStatus == 1) {
                i++;
            }
        }
        return i > 0;
    }


    /**
     * Keeps free payments; same as the two-argument overload with containFree true.
     */
    public List<PaymentRecordEntity> getUnFullRefundRecordList(List<PaymentRecordEntity> paymentRecordList) {

        return getUnFullRefundRecordList(paymentRecordList, true);
    }

    /**
     * Works in two passes. The first groups every VOID or REFUND record that names an
     * originRecordId under that id. The second walks the PAYMENT records and links each one to its
     * group through its own orderRecordId. Records of other types are ignored. The input records
     * are changed: canRefundPrice is set on every payment that is returned.
     */
    public List<PaymentRecordEntity> getUnFullRefundRecordList(List<PaymentRecordEntity> paymentRecordList, boolean containFree) {

        if (paymentRecordList == null || paymentRecordList.isEmpty()) {
            return new ArrayList<>();
        }

        HashMap<String, List<PaymentRecordEntity>> originRecordIdMap = new HashMap<>();
        for (PaymentRecordEntity record : paymentRecordList) {
            if (record.type == PaymentRecordTypeEnum.VOID.getType() ||
                    record.type == PaymentRecordTypeEnum.REFUND.getType()) {
                if (!TextUtils.isEmpty(record.originRecordId)) {
                    List<PaymentRecordEntity> recordList = originRecordIdMap.get(record.originRecordId);
                    if (recordList == null) {
                        recordList = new ArrayList<>();
                    }
                    recordList.add(record);
                    originRecordIdMap.put(record.originRecordId, recordList);

                }

            }

        }

        List<PaymentRecordEntity> list = new ArrayList<>();
        for (PaymentRecordEntity record : paymentRecordList) {
            if (record.type == PaymentRecordTypeEnum.PAYMENT.getType()) {
                if (!containFree && record.payMethod == PayMethodEnum.FREE.getType()) {
                    // 免费项，如果不包含免费项，则跳过。
                    continue;
                }

                // A payment's refundable base is its tip plus its card price for card payments or
                // its cash price otherwise; the refunds below use the same field choice.
                boolean isCardPayment = record.payMethod == PayMethodEnum.CARD.getType();
                BigDecimal payAmount = new BigDecimal(CommonUtil.checkNull(record.tipPrice, "0"));
                payAmount = payAmount.add(new BigDecimal(isCardPayment ? record.cardPrice : record.cashPrice));

                List<PaymentRecordEntity> refundRecordList = originRecordIdMap.get(record.orderRecordId);
                // With no linked refunds, the whole base is refundable.
                if (refundRecordList == null || refundRecordList.isEmpty()) {
                    record.canRefundPrice = payAmount.toString();
                    list.add(record);
                    continue;
                }

                // Each linked refund subtracts its card or cash price, picked by the original
                // payment's method, plus its tip. Example: a card payment with cardPrice 20 and
                // tip 3 gives 23; one refund with cardPrice 5 and tip 1 gives 6, so canRefundPrice
                // becomes 17.
                BigDecimal refundAmount = new BigDecimal("0");
                for (PaymentRecordEntity refundRecord : refundRecordList) {
                    refundAmount = refundAmount.add(new BigDecimal(isCardPayment ? refundRecord.cardPrice : refundRecord.cashPrice));
                    if (refundRecord.type == PaymentRecordTypeEnum.VOID.getType() ||
                            refundRecord.type == PaymentRecordTypeEnum.REFUND.getType()) {
                        refundAmount = refundAmount.add(new BigDecimal(CommonUtil.checkNull(refundRecord.tipPrice, "0")));
                    }
                }
                BigDecimal unRefundedAmount = payAmount.subtract(refundAmount);
                // Payments refunded down to zero or below are left out of the result and keep
                // whatever canRefundPrice they had before.
                if (unRefundedAmount.compareTo(BigDecimal.ZERO) > 0) {
                    record.canRefundPrice = unRefundedAmount.toString();
                    list.add(record);
                }
            }

        }
        return list;
    }

    public void setCustomerEntity(OrderSplitCustomerEntity customerEntity) {
        this.customerEntity = customerEntity;
    }

    /**
     * Returns the focused customer's records when there is one, else the order's; the setter below
     * follows the same choice.
     */
    public List<PaymentRecordEntity> getPaymentRecordList() {
        if (this.customerEntity != null) {
            return this.customerEntity.paymentRecordList;
        }
        return orderInfoBean.paymentRecordList;
    }

    public void setPaymentRecordList(List<PaymentRecordEntity> paymentRecordList) {
        if (this.customerEntity == null) {
            orderInfoBean.paymentRecordList = paymentRecordList;
        } else {
            this.customerEntity.paymentRecordList = paymentRecordList;
        }
    }


    public OrderInfoBean getOrderInfoBean() {
        return orderInfoBean;
    }

    /**
     * Assigns localOPid on every line of the order list; does nothing when the bean or its list is
     * missing or empty.
     */
    public void generalOrderInfoGoodsOPid() {
        if (orderInfoBean == null) {
            return;
        }

        if (CollectionUtils.isNullOrEmpty(orderInfoBean.list)) {
            return;
        }

        generalOrderInfoGoodsOPid(orderInfoBean.list);
    }

    public void generalOrderInfoGoodsOPid(List<OrderInfoBean.OrderGoodsBean> needProcessGoodsList) {

        if (CollectionUtils.isNullOrEmpty(needProcessGoodsList)) {
            return;
        }

        // A line with a server oPId always copies it into localOPid; a line without one gets a
        // generated id only once, so repeated calls keep a stable local id.
        for (OrderInfoBean.OrderGoodsBean orderGoodsBean : needProcessGoodsList) {
            if (TextUtils.isEmpty(orderGoodsBean.oPId)) {
                if (TextUtils.isEmpty(orderGoodsBean.localOPid)) {
                    orderGoodsBean.localOPid = CommonUtil.createId();
                }
            } else {
                orderGoodsBean.localOPid = orderGoodsBean.oPId;
            }
        }

    }

    /**
     * Treats a line as ordered when saveStatus is 0 and the server has assigned it an oPId.
     */
    public boolean isFoodOrdered(OrderInfoBean.OrderGoodsBean goods) {
        return goods.saveStatus == 0
                && !TextUtils.isEmpty(goods.oPId);
    }

    /**
     * Applies to every line of the order list whatever customer is focused, and skips lines that
     * isFoodOrdered already treats as ordered. FOOD_SAVED ignores needSaveGoodsList; any other
     * status leaves the lines unchanged.
     */
    public void setFoodSaveStatus(FoodStatusEnum foodSaveStatus, List<OrderInfoBean.OrderGoodsBean> needSaveGoodsList) {
        if (orderInfoBean == null) {
            return;
        }

        if (CollectionUtils.isNullOrEmpty(orderInfoBean.list)) {
            return;
        }

        if (foodSaveStatus == FoodStatusEnum.FOOD_SAVED) {

            for (OrderInfoBean.OrderGoodsBean goodsBean : orderInfoBean.list) {
                /// 如果已经下单，将不能改成已保存
                if (isFoodOrdered(goodsBean)) {
                    continue;
                }

                goodsBean.saveStatus = foodSaveStatus.getType();
            }

        } else if (foodSaveStatus == FoodStatusEnum.FOOD_ORDERED) {

            for (OrderInfoBean.OrderGoodsBean goodsBean : orderInfoBean.list) {
                /// 如果已经下单，将不能改成已保存
                if (isFoodOrdered(goodsBean)) {
                    continue;
                }

                goodsBean.saveStatus = foodSaveStatus.getType();

                // Within FOOD_ORDERED, lines whose oPId matches an entry of needSaveGoodsList are
                // set back to saved. TextUtils.equals matches two null ids, so a line without an
                // oPId is saved whenever the list also holds an entry without one.
                // needSaveGoodsList must be non-null here.
                for (OrderInfoBean.OrderGoodsBean needSaveGoods : needSaveGoodsList) {
                    if (TextUtils.equals(goodsBean.oPId, needSaveGoods.oPId)) {
                        goodsBean.saveStatus = FoodStatusEnum.FOOD_SAVED.getType();
                    }
                }
            }
        }
    }

    /**
     * Same as the two-argument overload without the exception list: either status is written to
     * every line not yet ordered.
     */
    public void setFoodSaveStatus(FoodStatusEnum foodSaveStatus) {
        if (orderInfoBean == null) {
            return;
        }

        if (CollectionUtils.isNullOrEmpty(orderInfoBean.list)) {
            return;
        }

        if (foodSaveStatus == FoodStatusEnum.FOOD_SAVED) {

            for (OrderInfoBean.OrderGoodsBean goodsBean : orderInfoBean.list) {
                /// 如果已经下单，将不能改成已保存
                if (isFoodOrdered(goodsBean)) {
                    continue;
                }

                goodsBean.saveStatus = foodSaveStatus.getType();
            }

        } else if (foodSaveStatus == FoodStatusEnum.FOOD_ORDERED) {

            for (OrderInfoBean.OrderGoodsBean goodsBean : orderInfoBean.list) {
                /// 如果已经下单，将不能改成已保存
                if (isFoodOrdered(goodsBean)) {
                    continue;
                }

                goodsBean.saveStatus = foodSaveStatus.getType();
            }
        }
    }

    /**
     * paymentSequence 1 marks pay-before-order; isPayFirst and isPayFirstToPay both return this
     * same value.
     */
    public boolean isPayFirstThanOrder() {
        return orderInfoBean.paymentSequence == 1;
    }

    /**
     * Leaves customerEntity alone, so a customer focused on the previous bean stays focused until
     * focusCustomer or refreshCustomer re-resolves it.
     */
    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
        if (orderInfoBean != null) {
            this.splitType = orderInfoBean.splitType;
        }
    }

    /**
     * Focuses the customerList entry whose customerId equals the given customer's, not the passed
     * object itself; null or an unmatched id leaves the current focus unchanged.
     */
    public void focusCustomer(OrderSplitCustomerEntity customer) {
        if (customer != null) {

            String customerId = customer.customerId;
            //将数据对齐到orderInfoBean中
            for (OrderSplitCustomerEntity entity : getOrderInfoBean().customerList) {
                if (entity.customerId.equals(customerId)) {
                    setCustomerEntity(entity);
                    break;
                }
            }
        }
    }

    /**
     * 从orderInfoBean中重新取一下当前客户数据
     */
    public void refreshCustomer() {

        // Same lookup as focusCustomer, applied to the current focus; with no focus it does
        // nothing.
        if (customerEntity != null) {
            String customerId = customerEntity.customerId;
            //将数据对齐到orderInfoBean中
            for (OrderSplitCustomerEntity entity : getOrderInfoBean().customerList) {
                if (entity.customerId.equals(customerId)) {
                    setCustomerEntity(entity);
                    break;
                }
            }
        }
    }


    /**
     * 订单是否可以修改
     */
    public boolean orderCanChange() {
        return OrderBeanExt.INSTANCE.isOrderCanChange(this);
    }

    /**
     * True only for a coupon deduction strictly above zero; null or zero counts as no coupon.
     */
    public boolean orderHasCouponDeductPrice() {
        String couponDeductPrice = getCouponDeductPrice();
        if (couponDeductPrice != null && new BigDecimal(CommonUtil.checkNull(couponDeductPrice, "0")).compareTo(BigDecimal.ZERO) > 0) {
            return true;
        }
        return false;
    }

    public String getOrderCanNotChangeToastMsg() {
        return ResourcesUtils.getString(R.string.use_coupoon_and_has_payment_items);
    }

    /**
     * A positive points deduction blocks changes outright. Otherwise an undefined order or payment
     * status allows changes. A defined pair allows them only for an uncompleted or table-opened
     * order that is unpaid or fully refunded. Coupons are not checked here.
     */
    public boolean orderCanChangeExceptCoupon() {
        String useMemberPoint = getMemberDeductPrice();
        if (useMemberPoint != null && new BigDecimal(CommonUtil.checkNull(useMemberPoint, "0")).compareTo(BigDecimal.ZERO) > 0) {
            return false;
        }

        OrderStatusEnum orderInfoStatus = getOrderStatus();
        OrderPaymentStatusEnum payStatus = getOrderPaymentStatus();

        boolean result = false;
        if (payStatus.equals(OrderPaymentStatusEnum.NO_DEFINE) || orderInfoStatus.equals(OrderStatusEnum.NO_DEFINE)) {
            result = true;
        } else {
            if (orderInfoStatus.equals(OrderStatusEnum.UNCOMPLETED) || orderInfoStatus.equals(OrderStatusEnum.TABLE_OPENED)) {
                switch (payStatus) {
                    case UNPAID:
                    case FULL_REFUND:
                        result = true;
                        break;
                }
            }
        }
        return result;
    }


    public void setTableEntityList(List<DinnerTableEntity> tableEntityList) {
        orderInfoBean.tableEntityList = tableEntityList;
    }

    /**
     * Returns a fresh empty list for a missing bean but passes a null tableEntityList through
     * unchanged, so callers still check for null.
     */
    public List<DinnerTableEntity> getTableEntityList() {
        if (orderInfoBean == null) {
            return new ArrayList<>();
        }
        return orderInfoBean.tableEntityList;
    }

    public String getShopId() {
        return orderInfoBean.shopId;
    }

    public void setShopId(String shopId) {
        orderInfoBean.shopId = shopId;
    }

    public void setStatus(short newStatus) {
        orderInfoBean.status = newStatus;
    }

    public String getParentId() {
        return orderInfoBean.parentId;
    }

    /**
     * Returns the id it was given, after storing it on the order.
     */
    public String setParentId(String parentId) {
        orderInfoBean.parentId = parentId;
        return parentId;
    }

    /**
     * Same source as getOrderNo: the focused customer's orderNo, else the order's.
     */
    public String getOid() {
        if (customerEntity != null) {
            return customerEntity.orderNo;
        }
        return orderInfoBean.orderNo;
    }

    public String getOrderId() {
        if (customerEntity != null) {
            return customerEntity.orderId;
        }
        return orderInfoBean.orderId;
    }

    /**
     * Falls back to clientOrderId when orderId is null or empty; it always reads the order, never
     * the focused customer.
     */
    public String getOrderIdIfNullLocalOrderId() {
        String orderId = orderInfoBean.orderId;
        if (TextUtils.isEmpty(orderId)){
            return orderInfoBean.clientOrderId;
        }

        return orderId;
    }


    /**
     * The first table in the list counts as the main one; this order is the main order when that
     * table's orderId equals its own, and Objects.equals also matches two nulls.
     */
    public boolean isMainOrderTable() {
        List<DinnerTableEntity> tableEntityList = getTableEntityList();
        if (tableEntityList == null || tableEntityList.isEmpty()) {
            return false;
        }
        DinnerTableEntity dinnerTableEntity = tableEntityList.get(0);//找到第一个table
        if (dinnerTableEntity == null) {
            return false;
        }
        //orderId == currentOrderId
        return Objects.equals(orderInfoBean.orderId, dinnerTableEntity.orderId);
    }

    public String getOrderNo() {
        if (customerEntity != null) {
            return customerEntity.orderNo;
        }
        return orderInfoBean.orderNo;
    }


    public String getOrderType() {
        String channelType = ChannelMethod.parseName(orderInfoBean.type);
        return channelType;
    }

    public int getChannelType() {
        if (orderInfoBean == null) {
            return 0;
        }
        return orderInfoBean.channelType;
    }

    public String getChannelId() {
        if (orderInfoBean == null) {
            return "";
        }
        String channelId = StringUtils.getString(orderInfoBean.channelId, "");
        return channelId;
    }

    public ChannelMethod getOrderTypeEnum() {
        ChannelMethod channelType = ChannelMethod.of(orderInfoBean.type);
        return channelType;
    }


    public void setOid(String oid) {
        orderInfoBean.orderNo = oid;
    }

    public String getTypeName() {
        return orderInfoBean.typeName;
    }

    /**
     * Gives typeName only for channelType 1, the same test as isTripartitePlatformOrder; other
     * channels get an empty string.
     */
    public String getCustomerChannelName() {
        if (orderInfoBean.channelType == 1) {
            return orderInfoBean.typeName;
        }

        return "";
    }

    public OrderTypeEnum getType() {
        return OrderTypeEnumKt.getOrderType(orderInfoBean.type);
    }

    public void setType(int type) {
        orderInfoBean.type = type;
    }

    /**
     * Compares the raw type with 2, while isDelivery goes through OrderTypeEnum.
     */
    public boolean isDineOrder() {
        return orderInfoBean.type == 2;
    }

    public boolean isDelivery() {
        return orderInfoBean.type == OrderTypeEnum.DELIVERY.getType();
    }

    public boolean isKiosk() {
        //往userId塞的sys_kiosk表示是KIOSK
        return TextUtils.equals(orderInfoBean.userId, "sys_kiosk");
    }

    /**
     * Parses extInfo on each call and looks for the exact token "5" in the comma-separated
     * orderSource. Tokens are not trimmed, so "1, 5" does not match. A missing bean, empty
     * extInfo, a null parse result or an empty source all give false.
     */
    public boolean isKioskPad() {
        if (orderInfoBean == null) {
            return false;
        }

        if (TextUtils.isEmpty(orderInfoBean.extInfo)) {
            return false;
        }

        OrderEntity.OrderExtInfo orderExtInfo = GsonUtil.fromJson(orderInfoBean.extInfo, OrderEntity.OrderExtInfo.class);
        if (orderExtInfo == null) {
            return false;
        }

        if (TextUtils.isEmpty(orderExtInfo.orderSource)) {
            return false;
        }
        // orderSource 以逗号分隔，5 表示 kiosk-pad
        String[] split = orderExtInfo.orderSource.split(",");
        for (String item : split) {
            if (Objects.equals(item, "5")) {
                return true;

            }
        }

        return false;
    }

    /**
     * Same parsing as isKioskPad, looking for the token "6" instead.
     */
    public boolean isLaneWalkIn() {
        if (orderInfoBean == null) {
            return false;
        }

        if (TextUtils.isEmpty(orderInfoBean.extInfo)) {
            return false;
        }

        OrderEntity.OrderExtInfo orderExtInfo = GsonUtil.fromJson(orderInfoBean.extInfo, OrderEntity.OrderExtInfo.class);
        if (orderExtInfo == null) {
            return false;
        }

        if (TextUtils.isEmpty(orderExtInfo.orderSource)) {
            return false;
        }
        // orderSource 以逗号分隔，6 表示 lane walk-in
        String[] split = orderExtInfo.orderSource.split(",");
        for (String item : split) {
            if (Objects.equals(item, "6")) {
                return true;
            }
        }

        return false;
    }


    /**
     * originType 1 and 4 both count as online; a missing bean gives false.
     */
    public boolean isOnline() {
        if (orderInfoBean == null) {
            return false;
        }
        return orderInfoBean.originType == 1 || orderInfoBean.originType == 4;
    }

    public boolean isQrCode() {
        //originType，2-QR code
        return orderInfoBean.originType == 2;
    }

    public String getClientFullAddress() {
        return GoogleMapUtils.INSTANCE.getFullAddress(
                orderInfoBean.clientAddress,
                orderInfoBean.clientSupplementAddress,
                orderInfoBean.clientCountry,
                orderInfoBean.clientState,
                orderInfoBean.clientCity,
                orderInfoBean.clientPostalCode
        );
    }


    /**
     * Upper-cases the localized label; any type not listed, undefined ones included, shows the
     * takeout label.
     */
    public String getOrderTypeName() {
        OrderTypeEnum orderTypeEnum = OrderTypeEnumKt.getOrderType(orderInfoBean.type);

        switch (orderTypeEnum) {
            case WALK_IN:

                return ResourcesUtils.getString(R.string.channel_type_walkin).toUpperCase();
            case DINE_IN:
                return ResourcesUtils.getString(R.string.channel_type_table).toUpperCase();

            case PICK_UP:
                return ResourcesUtils.getString(R.string.channel_type_pickup).toUpperCase();
            case DELIVERY:
                return ResourcesUtils.getString(R.string.channel_type_delivery).toUpperCase();
            default:
                return ResourcesUtils.getString(R.string.type_takeout).toUpperCase();
        }

    }

    public long getTime() {
        return orderInfoBean.createTime;
    }

    public long getUpdateTime() {
        return orderInfoBean.updateTime;
    }


    public void setTime(long time) {
        orderInfoBean.createTime = time;
    }

    public long getPayTime() {
        if (this.customerEntity != null) {
            long payTum = customerEntity.payTime;
            return payTum;
        }

        return orderInfoBean.payTime;
    }

    public void setPayTime(long nowTime) {
        if (this.customerEntity == null) {
            orderInfoBean.payTime = nowTime;
        } else {
            this.customerEntity.payTime = nowTime;
        }
    }


    /**
     * With no tables, the card number is used as the name, which is empty when no card number is
     * set; otherwise the first table's name is resolved by DefaultValueTranslateUtils.
     */
    public String getTableName() {
        if (orderInfoBean.tableEntityList == null || orderInfoBean.tableEntityList.isEmpty()) {
            return getNumCard();
        }

        DinnerTableEntity dinnerTableEntity = orderInfoBean.tableEntityList.get(0);
        String tableName = DefaultValueTranslateUtils.INSTANCE.getTableName(dinnerTableEntity);
        return tableName;
    }

    public String getTableId() {

        if (orderInfoBean.tableEntityList == null || orderInfoBean.tableEntityList.isEmpty()) {
            return "";
        }
        DinnerTableEntity dinnerTableEntity = orderInfoBean.tableEntityList.get(0);
        String tableId = dinnerTableEntity.tableId;

        return tableId;
    }


    /**
     * Parses the stored string as a float; null or empty gives 0, but a non-numeric value makes
     * parseFloat throw.
     */
    public float getTotalPrice() {
        if (TextUtils.isEmpty(orderInfoBean.totalPrice)) {
            return 0;
        }
        return Float.parseFloat(orderInfoBean.totalPrice);
    }


    public void setTotalPrice(String totalPrice) {
        orderInfoBean.totalPrice = totalPrice;
    }


    public float getPrice() {
        if (TextUtils.isEmpty(orderInfoBean.price)) {
            return 0;
        }
        return Float.parseFloat(orderInfoBean.price);
    }


    /**
     * Focus-aware counterpart of getPrice that returns the raw string without parsing; getPrice
     * reads only the order.
     */
    public String getPriceStr() {
        if (customerEntity != null) {
            return customerEntity.price;
        }

        return orderInfoBean.price;
    }

    /**
     * A zero originPrice falls back to getPriceStr; otherwise the points deduction is subtracted.
     * Example: originPrice 50.00 with pointDeductPrice 5.00 gives "45.00". originPrice must be a
     * numeric string, or the BigDecimal constructor throws.
     */
    public String getOriginPriceStr() {
        if (customerEntity != null) {

            if (new BigDecimal(customerEntity.originPrice).compareTo(BigDecimal.ZERO) == 0) {
                return getPriceStr();
            }

            String originPrice = new BigDecimal(customerEntity.originPrice)
                    //积分抵扣属于折扣项,原价无包含积分抵扣
                    .subtract(new BigDecimal(CommonUtil.checkNull(customerEntity.pointDeductPrice, "0")))
                    .toPlainString();
            return originPrice;
        }

        if (new BigDecimal(orderInfoBean.originPrice).compareTo(BigDecimal.ZERO) == 0) {
            return getPriceStr();
        }

        String originPrice = new BigDecimal(orderInfoBean.originPrice)
                .subtract(new BigDecimal(CommonUtil.checkNull(orderInfoBean.pointDeductPrice, "0")))
                .toPlainString();

        return originPrice;
    }

    /**
     * 获取实际支付
     */

    public String getActualPrice() {
        if (customerEntity != null) {
            return customerEntity.actualPrice;
        }

        return orderInfoBean.actualPrice;

    }

    /**
     * 获取 需要支付 还是实际收款（已付）
     */
    public String getPayableOrPaidPrice() {
        // A completed order or customer reports the amount actually collected, anything else the
        // amount still due; the status is read from the same object as the amounts.
        if (this.customerEntity != null) {
            if (this.customerEntity.status == OrderStatusEnum.COMPLETED.getStatus()) {
                return customerEntity.actualPrice;
            } else {
                return customerEntity.price;
            }
        }

        if (orderInfoBean.status == OrderStatusEnum.COMPLETED.getStatus()) {
            return orderInfoBean.actualPrice;
        } else {
            return orderInfoBean.price;
        }
    }

    /**
     * 减掉现金折扣后的订单金额
     */
    public String getCashDicountOrderTotal() {
        // CashDiscountCalculator derives the cash discount from the subtotal and the service-fee
        // list string, and that discount is taken off getOriginPriceStr. Example: origin 100.00
        // with a computed discount of 3.00 gives 97.00.
        BigDecimal orderTotalCashDiscount = CashDiscountCalculator.INSTANCE.getOrderTotalCashDiscount(getTotalPriceStr(), getServiceFeeList());
        BigDecimal realTotalPrice = new BigDecimal(getOriginPriceStr()).subtract(orderTotalCashDiscount);

        return realTotalPrice.toString();
    }

    /**
     * Only the service-fee part of the cash discount; getOrderTotalCashDiscount also passes the
     * subtotal.
     */
    public String getTotalCashDiscount() {
        BigDecimal opfDiscount = CashDiscountCalculator.INSTANCE.getOpfDiscount(getServiceFeeList());
        return opfDiscount.toString();
    }

    public BigDecimal getOrderTotalCashDiscount() {
        BigDecimal orderTotalCashDiscount = CashDiscountCalculator.INSTANCE.getOrderTotalCashDiscount(getTotalPriceStr(), getServiceFeeList());
        return orderTotalCashDiscount;
    }


    /*
    积分支付
     */
    public String getPointsPaidPrice() {
        // Completed returns pointsAmount; not completed returns the payable price rather than a
        // points figure.
        if (customerEntity != null) {
            if (this.customerEntity.status == OrderStatusEnum.COMPLETED.getStatus()) {
                return customerEntity.pointsAmount;
            } else {
                return customerEntity.price;
            }
        }

        if (orderInfoBean.status == OrderStatusEnum.COMPLETED.getStatus()) {
            return orderInfoBean.pointsAmount;
        } else {
            return orderInfoBean.price;
        }


    }

    /**
     * 消费金额
     */
    public String getConsumePrice() {
        if (customerEntity != null) {
            return customerEntity.consumeAmount;
        }

        return orderInfoBean.consumeAmount;

    }

    /**
     * Writes the focused customer's price when there is one; setPriceStrOfAllOrder below always
     * writes the order.
     */
    public void setPriceStr(String priceStr) {
        if (customerEntity == null) {
            orderInfoBean.price = priceStr;
        } else {
            customerEntity.price = priceStr;
        }
    }

    public void setPriceStrOfAllOrder(String priceStr) {
        orderInfoBean.price = priceStr;
    }

    /**
     * Stores String.valueOf of the float, so 12.5f becomes "12.5"; always writes the order.
     */
    public void setPrice(float price) {
        orderInfoBean.price = String.valueOf(price);
    }

    /**
     * 小费的数量
     */

    public void setTipPrice(String tipPirce) {
        if (customerEntity == null) {
            orderInfoBean.tipPrice = tipPirce;
        } else {
            this.customerEntity.tipPrice = tipPirce;
        }
    }

    public String getTipPrice() {
        if (customerEntity != null) {
            return customerEntity.tipPrice;
        }
        return orderInfoBean.tipPrice;
    }

    /**
     * 小费的方式
     */

    public void setTipMethod(Short tipMethod) {
        if (tipMethod == null) {
            return;
        }
        if (this.customerEntity == null) {
            orderInfoBean.tipMethod = tipMethod;
        } else {
            this.customerEntity.tipMethod = tipMethod;
        }
    }

    /**
     * 小费的百分比
     */

    public void setTipPercentage(String tipPercentage) {
        // The "<1" display value is stored as "0", so the field stays numeric.
        if (TextUtils.equals(tipPercentage, "<1")) {
            tipPercentage = "0";
        }

        if (this.customerEntity == null) {
            orderInfoBean.tipPercentage = tipPercentage;
        } else {
            this.customerEntity.tipPercentage = tipPercentage;
        }
    }

    public String getTipPercentage() {
        if (customerEntity != null) {
            return customerEntity.tipPercentage;
        }

        return orderInfoBean.tipPercentage;
    }

    public void isTipCustom(boolean isCustom) {
        if (this.customerEntity == null) {
            orderInfoBean.isTipCustom = isCustom;
        } else {
            this.customerEntity.isTipCustom = isCustom;
        }
    }


    public String getTaxPrice() {
        if (this.customerEntity != null) {
            return customerEntity.taxPrice;
        }

        return orderInfoBean.taxPrice;
    }

    /**
     * Unlike most setters, the order-level taxPrice is overwritten even while a customer is
     * focused, on top of the customer's own.
     */
    public void setTaxPrice(String taxPrice) {
        if (this.customerEntity != null) {
            this.customerEntity.taxPrice = taxPrice;
        }

        orderInfoBean.taxPrice = taxPrice;
    }


    /**
     * 解析保存的各税种税额明细，解析失败时返回空列表
     */
    public List<OrderGoodsTaxEntity> getGoodsTaxList() {
        // Starts from an empty list, which is returned when the focused source has no goodsTaxs,
        // when the bean is missing, or when parsing throws; the exception is swallowed.
        List<OrderGoodsTaxEntity> taxEntityList = new ArrayList<>();
        String goodsTaxs;
        if (customerEntity != null) {
            goodsTaxs = customerEntity.goodsTaxs;
        } else {
            if (orderInfoBean == null) {
                return taxEntityList;
            }
            goodsTaxs = orderInfoBean.goodsTaxs;
        }
        if (!TextUtils.isEmpty(goodsTaxs)) {
            try {
                taxEntityList = (List<OrderGoodsTaxEntity>) GsonUtil.fromJson(goodsTaxs, new TypeToken<List<OrderGoodsTaxEntity>>() {
                }.getType());
            } catch (Throwable tx) {
            }
        }
        return taxEntityList;
    }


    public String getTotalPriceStr() {
        if (customerEntity != null) {
            return customerEntity.totalPrice;
        }

        return orderInfoBean.totalPrice;
    }


    /**
     * splitType 2 always uses the order's lines; for other split types, a focused customer
     * supplies its own goodsList.
     */
    public List<OrderInfoBean.OrderGoodsBean> getGoodsList() {

        if (orderInfoBean.splitType == 2) {
            return orderInfoBean.list;
        } else {

            if (customerEntity != null) {
                return customerEntity.goodsList;
            }
        }

        return orderInfoBean.list;
    }


    /**
     * Writes the same list to the focused customer and to the order, so both then share one list
     * instance.
     */
    public void setGoodsList(List<OrderInfoBean.OrderGoodsBean> goodsList) {

        if (customerEntity != null) {
            customerEntity.goodsList = goodsList;
        }

        orderInfoBean.list = goodsList;
    }

    public void setMemberInfo(MemberInfo memberEntity) {
        orderInfoBean.memberEntity = memberEntity;
    }


    public MemberInfo getMemberInfo() {
        return orderInfoBean.memberEntity;
    }

    /**
     * An order counts as placed once it has an order number, taken from the focused customer when
     * there is one.
     */
    public boolean isOrdered() {
        return !TextUtils.isEmpty(getOrderNo());
    }

    public boolean isAntiOrder() {
        if (orderInfoBean.antiOrderRecordEntityList != null && orderInfoBean.antiOrderRecordEntityList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads the last anti-order record, so the most recently appended one wins.
     */
    public String getAntiOrderReason() {
        if (isAntiOrder()) {
            return orderInfoBean.antiOrderRecordEntityList.get(orderInfoBean.antiOrderRecordEntityList.size() - 1).reason;
        }
        return "";
    }

    public long getAntiOrderTime() {
        if (isAntiOrder()) {
            return orderInfoBean.antiOrderRecordEntityList.get(orderInfoBean.antiOrderRecordEntityList.size() - 1).time;
        }
        return 0;
    }

    /**
     * Sums discountPrice over all order lines except dishType 1; each counted line must carry a
     * numeric discountPrice.
     */
    public String getAllFoodDiscountStr() {
        BigDecimal totalDiscountPrice = new BigDecimal("0");
        for (OrderInfoBean.OrderGoodsBean goods : orderInfoBean.list) {
            if (goods.dishType == 1) {
                continue;
            }
            BigDecimal currentPrice = new BigDecimal(goods.discountPrice);
            totalDiscountPrice = totalDiscountPrice.add(currentPrice);
        }
        return totalDiscountPrice.toString();
    }

    /**
     * Only whole-order mode (split type 0) contributes; other split types return 0 formatted to
     * two places.
     */
    public String getFoodsDiscountStr() {

        BigDecimal totalDiscountPrice = BigDecimal.ZERO;
        //整单模式才有
        if (this.getSplitType() == 0) {
            for (OrderInfoBean.OrderGoodsBean goods : orderInfoBean.list) {
                if (goods.dishType == 1) {
                    continue;
                }
                String checkNull = CommonUtil.checkNull(goods.foodDiscountPrice, "0");
                BigDecimal currentPrice = new BigDecimal(checkNull);
                totalDiscountPrice = totalDiscountPrice.add(currentPrice);
            }
        }
        return PriceStringFormat.formatWithScale2(totalDiscountPrice.toString());
    }

    /**
     * With no focus, or for split type 2, the result is "0"; otherwise all of the customer's lines
     * are summed with no dishType filter.
     */
    public String getCustomerEntityFoodDiscountStr() {
        if (customerEntity == null) {
            return "0";
        }
        //aa制的菜品折扣，不成立
        if (customerEntity.splitType == 2) {
            return "0";
        }
        BigDecimal totalDiscountPrice = new BigDecimal("0");
        for (OrderInfoBean.OrderGoodsBean goods : customerEntity.goodsList) {
            BigDecimal currentPrice = new BigDecimal(goods.discountPrice);
            totalDiscountPrice = totalDiscountPrice.add(currentPrice);
        }
        return totalDiscountPrice.toString();
    }

    public String getDiscountPriceStr() {
        if (customerEntity != null) {
            return customerEntity.discountPrice;
        }
        return orderInfoBean.discountPrice;

    }

    /**
     * Parses the focus-aware discount string as a float, with empty meaning 0.
     */
    public float getDiscountPrice() {
        String discountPrice = "";

        if (customerEntity != null) {
            discountPrice = customerEntity.discountPrice;

        } else {
            discountPrice = orderInfoBean.discountPrice;
        }

        if (TextUtils.isEmpty(discountPrice)) {
            return 0;
        }
        return Float.parseFloat(discountPrice);
    }

    public void setDiscountPrice(BigDecimal price) {
        if (customerEntity == null) {
            orderInfoBean.discountPrice = String.valueOf(price);
        } else {
            customerEntity.discountPrice = String.valueOf(price);

        }
    }

    public void setDiscountPriceStr(String price) {

        if (customerEntity == null) {
            orderInfoBean.discountPrice = price;
        } else {
            customerEntity.discountPrice = price;

        }
    }

    public void setDiscountMethod(short method) {

        if (customerEntity == null) {
            orderInfoBean.discountMethod = method;
        } else {
            customerEntity.discountMethod = method;

        }
    }

    public short getDiscountMethod() {

        if (customerEntity == null) {
            return orderInfoBean.discountMethod;
        }

        return customerEntity.discountMethod;

    }

    public void setDiscountPercentage(String percentage) {
        if (customerEntity == null) {
            orderInfoBean.discountPercentage = percentage;
        } else {
            customerEntity.discountPercentage = percentage;

        }
    }

    public String getDiscountPercentage() {

        if (customerEntity == null) {
            return orderInfoBean.discountPercentage;
        }

        return customerEntity.discountPercentage;
    }


    public void setGTipPriceStr(String price) {
        if (customerEntity == null) {
            orderInfoBean.tipGPrice = price;
        } else {
            customerEntity.tipGPrice = price;
        }
    }

    public void setGTipPercentage(String percentage) {
        if (customerEntity == null) {
            orderInfoBean.tipGPercentage = percentage;
        } else {
            customerEntity.tipGPercentage = percentage;
        }
    }

    public void setIsGTipCustom(boolean method) {
        if (customerEntity == null) {
            orderInfoBean.isTipGCustom = method;
        } else {
            customerEntity.isTipGCustom = method;
        }
    }

    public String getGTipPrice() {

        if (customerEntity == null) {
            return orderInfoBean.tipGPrice;
        }

        return customerEntity.tipGPrice;
    }


    public boolean isFreeTax() {
        if (customerEntity != null) {
            return customerEntity.isFreeTax;
        }
        return orderInfoBean.isFreeTax;
    }

    public String getOnlineTipPercent() {
        return orderInfoBean.onlineTipPercent;
    }


    /**
     * Stores the value only when no customer is focused; with a focus, the call does nothing.
     */
    public void setOriginalGTip(String originalGTipAmount) {
        if (customerEntity == null) {
            orderInfoBean.originalGTipAmount = originalGTipAmount;
        }
    }

    public int getGTipMethod() {

        if (customerEntity == null) {
            return orderInfoBean.tipGMethod;
        }

        return customerEntity.tipGMethod;
    }

    public void setTipGMethod(int tipGMethod) {
        if (customerEntity == null) {
            orderInfoBean.tipGMethod = tipGMethod;
        } else {
            customerEntity.tipGMethod = tipGMethod;
        }
    }


    public String getConvFeePrice() {

        if (customerEntity == null) {
            return orderInfoBean.convFee;
        }

        return customerEntity.convFee;
    }

    public String getPickFeePrice() {
        if (customerEntity == null) {
            return orderInfoBean.pickFee;
        }
        return customerEntity.pickFee;
    }

    public String getDeliveryFeePrice() {
        if (customerEntity == null) {
            return orderInfoBean.deliveryFee;
        }
        return customerEntity.deliveryFee;
    }

    // 已完成时按支付记录汇总手续费，未完成返回 "0"
    public String getCardFeePrice(OrderSplitCustomerEntity customerEntity) {
        // The parameter hides the field. A completed customer passed in uses its own records.
        // Otherwise the order's own status and records decide, even when a customer that is not
        // completed was passed.
        if (customerEntity != null && customerEntity.status == OrderStatusEnum.COMPLETED.getStatus()) {
            return PriceStringFormat.formatWithScale2(getCardFee(customerEntity.paymentRecordList).toString());
        }

        if (orderInfoBean.status == OrderStatusEnum.COMPLETED.getStatus()) {
            return PriceStringFormat.formatWithScale2(getCardFee(orderInfoBean.paymentRecordList).toString());
        }
        return "0";
    }

    /**
     * Nets free-method cash amounts: PAYMENT records add, records of any other type subtract, and
     * a negative net is clamped to zero.
     */
    private BigDecimal getFreeAmount(List<PaymentRecordEntity> paymentRecordList) {
        if (paymentRecordList == null || paymentRecordList.isEmpty()) {
            return BigDecimal.ZERO;
        }
        BigDecimal freeAmount = BigDecimal.ZERO;
        for (PaymentRecordEntity recordEntity : paymentRecordList) {
            if (recordEntity.payMethod != PayMethodEnum.FREE.getType()) {
                continue;
            }

            BigDecimal freePrice = new BigDecimal(CommonUtil.checkNull(recordEntity.cashPrice, "0"));
            if (recordEntity.type == PaymentRecordTypeEnum.PAYMENT.getType()) {
                freeAmount = freeAmount.add(freePrice);
            } else {
                freeAmount = freeAmount.subtract(freePrice);
            }
        }
        if (freeAmount.compareTo(BigDecimal.ZERO) < 0) {
            freeAmount = BigDecimal.ZERO;
        }

        return freeAmount;
    }

    /**
     * Payments add their cardFee and every other record type subtracts it, with a floor of zero.
     * Example: payment fees 1.20 and 0.80 with a refund fee of 0.50 give 1.50.
     */
    private BigDecimal getCardFee(List<PaymentRecordEntity> paymentRecordList) {
        if (paymentRecordList == null || paymentRecordList.isEmpty()) {
            return BigDecimal.ZERO;
        }

        BigDecimal cardAmount = BigDecimal.ZERO;
        for (PaymentRecordEntity recordEntity : paymentRecordList) {
            BigDecimal cardFee = new BigDecimal(CommonUtil.checkNull(recordEntity.cardFee, "0"));
            if (recordEntity.type == PaymentRecordTypeEnum.PAYMENT.getType()) {
                cardAmount = cardAmount.add(cardFee);
            } else {
                cardAmount = cardAmount.subtract(cardFee);
            }
        }
        if (cardAmount.compareTo(BigDecimal.ZERO) < 0) {
            cardAmount = BigDecimal.ZERO;
        }

        return cardAmount;
    }

    /**
     * Focuses currentCustomer before calculating and leaves it focused afterwards; passing null
     * switches back to whole-order mode. PaymentCalculator reads this bean to fill the response,
     * and the delegate, if given, receives its five values.
     */
    public void updateRemainingAmount(OrderSplitCustomerEntity currentCustomer, UpdateOrderPriceInfoDelegate delegate) {
        customerEntity = currentCustomer;
        PaymentRemainResponse paymentRemainResponse = new PaymentRemainResponse();
        PaymentCalculator.INSTANCE.updateRemainingAmount(paymentRemainResponse, this);
        if (delegate != null) {
            delegate.updatePriceInfo(
                    paymentRemainResponse.getCardPrice(),
                    paymentRemainResponse.getRealCashAmount(),
                    paymentRemainResponse.getRealCardAmount(),
                    paymentRemainResponse.getRemainingAmount(),
                    paymentRemainResponse.getRemainingCardAmount()
            );
        }
    }


    /**
     * A focused customer's empty price reads as "0"; the order price is returned as stored.
     */
    public String getCashTotalPrice() {
        if (customerEntity != null) {
            return TextUtils.isEmpty(customerEntity.price) ? "0" : customerEntity.price;
        }
        return orderInfoBean.price;

    }

    /**
     * Completion is checked on the order even while a customer is focused. A completed order
     * reports the paid or payable amount minus the tip: 55.00 paid with a 5.00 tip gives 50.00.
     */
    public String getCardTotalPrice() {
        if (orderInfoBean.status == OrderStatusEnum.COMPLETED.getStatus()) {
            String payableOrPaidPrice = getPayableOrPaidPrice();
            BigDecimal subtract = new BigDecimal(CommonUtil.checkNull(payableOrPaidPrice, "0")).subtract(new BigDecimal(CommonUtil.checkNull(getTipPrice(), "0")));
            return PriceStringFormat.formatWithScale2(subtract.toString());
        }

        return getPayableOrPaidPrice();

    }

    public void setPickFeePrice(String pickFeePrice) {
        if (customerEntity == null) {
            orderInfoBean.pickFee = pickFeePrice;
        } else {
            customerEntity.pickFee = pickFeePrice;
        }
    }

    public void setDeliveryFeePrice(String deliveryFeePrice) {
        if (customerEntity == null) {
            orderInfoBean.deliveryFee = deliveryFeePrice;
        } else {
            customerEntity.deliveryFee = deliveryFeePrice;
        }
    }

    public int getGtipMethod() {
        if (customerEntity == null) {
            return orderInfoBean.tipGMethod;
        }

        return customerEntity.tipGMethod;
    }

    public String getGtipPercentage() {
        if (customerEntity == null) {
            return orderInfoBean.tipGPercentage;
        }

        return customerEntity.tipGPercentage;
    }

    public boolean isGTipCustom() {
        if (customerEntity == null) {
            return orderInfoBean.isTipGCustom;
        }
        return customerEntity.isTipGCustom;
    }

    /**
     * Stores String.valueOf of the float; getSwipeZeroPrice parses it back, with empty meaning 0.
     */
    public void setSwipeZeroPrice(float swipeZeroPrice) {

        orderInfoBean.swipeZeroPrice = String.valueOf(swipeZeroPrice);
    }

    public float getSwipeZeroPrice() {

        if (TextUtils.isEmpty(orderInfoBean.swipeZeroPrice)) {
            return 0;
        }

        return Float.parseFloat(orderInfoBean.swipeZeroPrice);
    }

    /**
     * Reads and writes the order's discountMethod directly, ignoring any focused customer.
     */
    public int getOfferMode() {
        return orderInfoBean.discountMethod;
    }

    public void setOfferMode(int offerMode) {
        orderInfoBean.discountMethod = (short) offerMode;
    }


    public String getNote() {
        if (customerEntity != null) {
            return customerEntity.note;
        }
        return orderInfoBean.note;
    }

    /**
     * getNote is focus-aware, but setNote always writes the order.
     */
    public void setNote(String note) {
        orderInfoBean.note = note;
    }

    public String getPrivateNote() {
        return orderInfoBean.privateNote;
    }

    public void setPrivateNote(String note) {
        orderInfoBean.privateNote = note;
    }


    /**
     * Sums quantities over the whole order list even while a customer is focused.
     */
    public int getNum() {
        int num = 0;
        if (orderInfoBean.list == null || orderInfoBean.list.isEmpty()) {
            return num;
        }

        for (OrderInfoBean.OrderGoodsBean itemGoodsList : orderInfoBean.list) {
            num += itemGoodsList.quantity;
        }

        return num;
    }


    public int getOrderState() {

        if (this.customerEntity != null) {
            return customerEntity.status;
        }

        return orderInfoBean.status;
    }


    /**
     * Narrows to short, so values outside the short range wrap around.
     */
    public void setOrderState(int orderState) {
        if (this.customerEntity == null) {
            orderInfoBean.status = (short) orderState;

        } else {
            customerEntity.status = (short) orderState;
        }
    }


    /**
     * 设置支付状态，有当前客户时设置到客户上
     */
    public void setOrderPaymentStatus(OrderPaymentStatusEnum paymentStatus) {
        // A null status is ignored.
        if (paymentStatus == null) {
            return;
        }
        if (this.customerEntity == null) {
            orderInfoBean.paymentStatus = paymentStatus.getStatus();

        } else {
            customerEntity.paymentStatus = paymentStatus.getStatus();
        }
    }

    public OrderPaymentStatusEnum getOrderPaymentStatus() {
        int paymentStatus = 0;

        if (this.customerEntity != null) {
            paymentStatus = customerEntity.paymentStatus;
        } else {
            paymentStatus = orderInfoBean.paymentStatus;
        }

        return OrderPaymentStatusEnumKt.getPaymentStatus(paymentStatus);
    }

    /**
     * Combines the focus-aware payment status and order status through generateOrderStatusFilter.
     */
    public OrderStatusFilter getOrderInfoStatus() {
        return generateOrderStatusFilter(getOrderPaymentStatus(), getOrderStatus());
    }

    public OrderStatusEnum getOrderStatus() {
        if (this.customerEntity != null) {
            int status = customerEntity.status;
            return OrderStatusEnumKt.getOrderStatus(status);
        }

        return OrderStatusEnumKt.getOrderStatus((int) orderInfoBean.status);
    }

    public String getNumCard() {
        if (orderInfoBean == null)
            return "";
        if (!TextUtils.isEmpty(orderInfoBean.cardNum)) {
            return orderInfoBean.cardNum;
        }

        return "";
    }

    public String getClientName() {
        if (orderInfoBean == null)
            return "";
        if (!TextUtils.isEmpty(orderInfoBean.clientName)) {
            return orderInfoBean.clientName;
        }

        return "";
    }

    public void setClientName(String name) {
        orderInfoBean.clientName = name;
    }

    public String getClientPhone() {
        if (orderInfoBean == null)
            return "";
        if (!TextUtils.isEmpty(orderInfoBean.clientPhoneNum)) {
            return orderInfoBean.clientPhoneNum;
        }
        return "";
    }

    /**
     * Returns the order's memberCardNumber, not a focused customer's; getMemberMobile is the
     * focus-aware variant.
     */
    public String getMemberPhone() {
        if (orderInfoBean == null)
            return "";
        if (!TextUtils.isEmpty(orderInfoBean.memberCardNumber)) {
            return orderInfoBean.memberCardNumber;
        }
        return "";
    }


    public void setClientPhone(String phoneNumnber) {
        orderInfoBean.clientPhoneNum = phoneNumnber;
    }


    public String getFirstGoodsName() {
        if (orderInfoBean != null && orderInfoBean.list != null && !orderInfoBean.list.isEmpty()) {
            String name = orderInfoBean.list.get(0).name;
            return name;
        }
        return "";
    }


    public void setNumCard(String cardNum) {
        orderInfoBean.cardNum = cardNum;
    }


    public int getPeopleNum() {
        if (orderInfoBean == null)
            return 0;

        return orderInfoBean.customerNumber;
    }

    public void setPeopleNum(int num) {
        orderInfoBean.customerNumber = num;
    }

    public int getPayMethod() {
        if (customerEntity != null) {
            return customerEntity.payMethod;
        }
        return orderInfoBean.payMethod;
    }


    public void setPayCardTrade(String info) {
        if (this.customerEntity == null) {
            orderInfoBean.tradeInfo = info;

        } else {
            customerEntity.tradeInfo = info;
        }
    }


    public String getPayCardTrade() {

        if (customerEntity != null) {
            return customerEntity.tradeInfo;
        }
        return orderInfoBean.tradeInfo;
    }


    public String getMemberEmail() {

        if (this.customerEntity == null) {
            return orderInfoBean.memberEmail;
        }

        return customerEntity.memberEmail;
    }

    public void setMemberEmail(String email) {
        if (this.customerEntity == null) {
            orderInfoBean.memberEmail = email;

        } else {
            customerEntity.memberEmail = email;
        }
    }

    public String getMemberMobile() {
        if (this.customerEntity == null) {
            return orderInfoBean.memberCardNumber;
        }

        return customerEntity.memberCardNumber;
    }


    public void setMemberMobile(String cardNumber) {
        if (this.customerEntity == null) {
            orderInfoBean.memberCardNumber = cardNumber;

        } else {
            customerEntity.memberCardNumber = cardNumber;
        }
    }


    public void setMemberCardId(String memberCardId) {

        if (this.customerEntity == null) {
            orderInfoBean.memberCardId = memberCardId;

        } else {
            customerEntity.memberCardId = memberCardId;
        }
    }


    public String getOrderNote() {

        if (this.customerEntity == null) {
            return orderInfoBean.note;
        } else {
            return customerEntity.note;
        }
    }


    public String getMemberCardId() {
        if (this.customerEntity == null) {
            return orderInfoBean.memberCardId;
        }

        return customerEntity.memberCardId;
    }


    public void setMemberPoint(String memberPoint) {
        if (this.customerEntity == null) {
            orderInfoBean.usedMemberPoint = memberPoint;
        } else {
            customerEntity.usedMemberPoint = memberPoint;
        }
    }

    public void setPointDeductPrice(String pointDeductPrice) {
        if (this.customerEntity == null) {
            orderInfoBean.pointDeductPrice = pointDeductPrice;
        } else {
            customerEntity.pointDeductPrice = pointDeductPrice;
        }
    }

    public void setCouponDeductPrice(String couponDeductPrice) {
        if (this.customerEntity == null) {
            orderInfoBean.couponDeductPrice = couponDeductPrice;
        } else {
            customerEntity.couponDeductPrice = couponDeductPrice;
        }
    }


    public void setActualCouponDeductPrice(String deductAmount) {
        if (this.customerEntity == null) {
            orderInfoBean.actualCouponDeductPrice = deductAmount;
        } else {
            customerEntity.actualCouponDeductPrice = deductAmount;
        }
    }

    public String getActualCouponDeductPrice() {
        if (this.customerEntity == null) {
            return orderInfoBean.actualCouponDeductPrice;
        }

        return customerEntity.actualCouponDeductPrice;
    }


    public void setCouponCode(String couponCode) {
        if (this.customerEntity == null) {
            orderInfoBean.couponCode = couponCode;
        } else {
            customerEntity.couponCode = couponCode;
        }
    }

    public String getCouponCode() {

        if (this.customerEntity == null) {
            return orderInfoBean.couponCode;
        }

        return customerEntity.couponCode;
    }


    public void setCouponPointsShareEnable(String couponPointsShareEnable) {
        if (this.customerEntity == null) {
            orderInfoBean.couponPointsShareEnable = couponPointsShareEnable;
        } else {
            customerEntity.couponPointsShareEnable = couponPointsShareEnable;
        }
    }

    public String getCouponPointsShareEnable() {

        if (this.customerEntity == null) {
            return orderInfoBean.couponPointsShareEnable;
        }

        return customerEntity.couponPointsShareEnable;
    }


    public String getCouponDeductPrice() {

        if (this.customerEntity == null) {
            return orderInfoBean.couponDeductPrice;
        }

        return customerEntity.couponDeductPrice;
    }


    /**
     * Parses the focus-aware extInfo JSON; a null result or any exception yields a new empty
     * OrderExtInfo, so callers always get an object.
     */
    public OrderEntity.OrderExtInfo getExtInfo() {

        String extInfo = "";
        if (this.customerEntity == null) {
            extInfo = orderInfoBean.extInfo;
        } else {
            extInfo = customerEntity.extInfo;
        }

        OrderEntity.OrderExtInfo orderExtInfo;
        try {
            orderExtInfo = GsonUtil.fromJson(extInfo, OrderEntity.OrderExtInfo.class);
            if (orderExtInfo == null) {
                orderExtInfo = new OrderEntity.OrderExtInfo();
            }

        } catch (Exception ex) {
            orderExtInfo = new OrderEntity.OrderExtInfo();

        }

        return orderExtInfo;
    }

    /**
     * Serializes the object. With a focused customer, it stores the value on that customer and on
     * the customerList entry with the same id, so the two stay in step even when they are
     * different instances. Without a focus it writes the order.
     */
    public void setExtInfo(OrderEntity.OrderExtInfo orderExtInfo) {
        String value = GsonUtil.jsonToString(orderExtInfo);

        // 当前客户存在时，同时更新customerList中对应的客户
        if (this.customerEntity != null) {
            this.customerEntity.extInfo = value;

            if (orderInfoBean != null && orderInfoBean.customerList != null) {
                for (OrderSplitCustomerEntity customerEntity : orderInfoBean.customerList) {
                    if (customerEntity.customerId.equals(this.customerEntity.customerId)) {
                        customerEntity.extInfo = value;
                        break;
                    }
                }
            }

        } else {
            orderInfoBean.extInfo = value;
        }
    }

    /**
     * Always reads the order-level extInfo, ignoring the focus, with the same empty fallback as
     * getExtInfo.
     */
    public OrderEntity.OrderExtInfo getOrderExtInfo() {

        String extInfo = "";
        extInfo = orderInfoBean.extInfo;

        OrderEntity.OrderExtInfo orderExtInfo;
        try {
            orderExtInfo = GsonUtil.fromJson(extInfo, OrderEntity.OrderExtInfo.class);
            if (orderExtInfo == null) {
                orderExtInfo = new OrderEntity.OrderExtInfo();
            }

        } catch (Exception ex) {
            orderExtInfo = new OrderEntity.OrderExtInfo();

        }

        return orderExtInfo;
    }

    public void setOrderExtInfo(OrderEntity.OrderExtInfo orderExtInfo) {
        String value = GsonUtil.jsonToString(orderExtInfo);
        orderInfoBean.extInfo = value;
    }

    public boolean hasMemberCardMobile() {

        if (this.customerEntity == null) {
            return !TextUtils.isEmpty(orderInfoBean.memberCardNumber);
        } else {
            return !TextUtils.isEmpty(customerEntity.memberCardNumber);
        }
    }

    public String getMemberDeductPrice() {

        if (this.customerEntity == null) {
            return orderInfoBean.pointDeductPrice;
        }

        return customerEntity.pointDeductPrice;
    }

    public String getUsedMemberPoint() {
        if (this.customerEntity == null) {
            return orderInfoBean.usedMemberPoint;
        }

        return customerEntity.usedMemberPoint;
    }


    public void setPayMethod(int payMethod) {

        if (this.customerEntity == null) {
            orderInfoBean.payMethod = (short) payMethod;

        } else {
            customerEntity.payMethod = (short) payMethod;

        }
    }

    public String getPayMethodTitle() {
        if (this.customerEntity != null) {
            return customerEntity.payMethodTitle;
        }
        return orderInfoBean.payMethodTitle;
    }

    public String getPayMethodName() {
        String methodTitle = getPayMethodTitle();
        return PayMethodTitleUtils.getCustomMethodTitle(methodTitle);
    }

    public String getPayMethodName(boolean isCh) {
        String methodTitle = getPayMethodTitle();
        return PayMethodTitleUtils.getCustomMethodTitle(methodTitle, Boolean.valueOf(isCh));
    }


    /**
     * Writes only the order, and clearing also blanks freeTaxNum; the getters check a focused
     * customer's own flag first.
     */
    public void setFreeTax(boolean freeTaxFlag, String taxNumber) {

        if (freeTaxFlag) {
            orderInfoBean.isFreeTax = true;
            orderInfoBean.freeTaxNum = taxNumber;
        } else {
            orderInfoBean.isFreeTax = false;
            orderInfoBean.freeTaxNum = "";
        }


    }

    /**
     * Sums getSumPrice of the rows not marked refunded.
     */
    private String getTotalMoneyStr(List<OrderListBean> mOrderListBeanList) {
        BigDecimal orderTotalMoney = new BigDecimal("0");
        // 跳过已退款的菜品
        for (OrderListBean orderListBean : mOrderListBeanList) {
            if (orderListBean.isRefund()){
                continue;
            }
            orderTotalMoney = orderTotalMoney.add(new BigDecimal(orderListBean.getSumPrice()));
        }
        return orderTotalMoney.toString();
    }

    /**
     * Spreads newDiscount over the rows' goods in proportion to sumPrice, using the total of the
     * rows not marked refunded as the denominator.
     */
    public void shareDiscountToGoods(String newDiscount, List<OrderListBean> mOrderListBeanList) {
        String totalPrice = getTotalMoneyStr(mOrderListBeanList);
        List<OrderInfoBean.OrderGoodsBean> orderGoodsBeans = new ArrayList<>();
        for (OrderListBean item : mOrderListBeanList) {
            orderGoodsBeans.add(item.orderGoodsBean);
        }
        shareDiscountToGoods(totalPrice, newDiscount, false, orderGoodsBeans);
    }


    public List<OrderInfoBean.OrderGoodsBean> getOrderGoodsBean(List<OrderListBean> mOrderListBeanList) {

        List<OrderInfoBean.OrderGoodsBean> orderGoodsBeans = new ArrayList<>();
        for (OrderListBean item : mOrderListBeanList) {
            orderGoodsBeans.add(item.orderGoodsBean);
        }
        return orderGoodsBeans;
    }


    public String getGoodListSubTotal(List<OrderListBean> mOrderListBeanList) {
        List<OrderInfoBean.OrderGoodsBean> orderGoodsBeans = new ArrayList<>();
        for (OrderListBean item : mOrderListBeanList) {
            orderGoodsBeans.add(item.orderGoodsBean);
        }

        return getGoodListSubTotalWithGoodsBean(orderGoodsBeans);
    }


    /**
     * Adds sumPrice of every line except dishType 1; each counted line must have a numeric
     * sumPrice.
     */
    public String getGoodListSubTotalWithGoodsBean(List<OrderInfoBean.OrderGoodsBean> mOrderListBeanList) {
        BigDecimal orderTotalMoney = new BigDecimal("0");
        for (OrderInfoBean.OrderGoodsBean orderGoodsBean : mOrderListBeanList) {
            if (orderGoodsBean.dishType == 1) {
                continue;
            }

            orderTotalMoney = orderTotalMoney.add(new BigDecimal(orderGoodsBean.sumPrice));
        }
        return orderTotalMoney.toString();
    }

    public void refreshGoodsDiscount() {
        reCalDiscount(orderListBeanList);
    }

    /**
     * Works from order-level discount fields only. Method 1 spreads the fixed discount plus the
     * actual coupon amount. Method 2 applies the percentage to the subtotal after the coupon,
     * spreads that plus the coupon, and stores only the percentage part back. Example: subtotal
     * 100, coupon 10 and 20% give 90 × 20 / 100 = 18, so 28 is spread and discountPrice becomes
     * 18. Other methods change nothing.
     */
    public void reCalDiscount(List<OrderListBean> mOrderListBeanList) {
        short discountMethod = orderInfoBean.discountMethod;
        String discountPrice = orderInfoBean.discountPrice;
        String discountPercentage = orderInfoBean.discountPercentage;//折扣率
        String actualCouponDeductPrice = orderInfoBean.actualCouponDeductPrice;//实际使用的优惠券金额
        if (discountMethod == 1) {
            String newDiscount = new BigDecimal(discountPrice).add(new BigDecimal(CommonUtil.checkNull(actualCouponDeductPrice, "0"))).toString();
            shareDiscountToGoods(newDiscount, mOrderListBeanList);

        } else if (discountMethod == 2) {
            String goodListSubTotal = getGoodListSubTotal(mOrderListBeanList);
            goodListSubTotal = new BigDecimal(goodListSubTotal).subtract(new BigDecimal(CommonUtil.checkNull(actualCouponDeductPrice, "0"))).toString();

            BigDecimal mul = new BigDecimal(goodListSubTotal).multiply(new BigDecimal(discountPercentage));
            BigDecimal div = MathUtils.INSTANCE.div(mul, new BigDecimal("100"));

            String newDiscountPrice = div.toString();
            newDiscountPrice =  new BigDecimal(newDiscountPrice).add(new BigDecimal(CommonUtil.checkNull(actualCouponDeductPrice, "0"))).toString();


            shareDiscountToGoods(newDiscountPrice, mOrderListBeanList);
            //新的discountPrice
            orderInfoBean.discountPrice = div.toString();
        }
    }

    /**
     * Same sum as getAllFoodDiscountStr, over a list the caller supplies.
     */
    public String getDiscountPriceOfFoods2(List<OrderInfoBean.OrderGoodsBean> mOrderGoodsBeanList) {

        BigDecimal currentPrice = new BigDecimal("0");
        for (OrderInfoBean.OrderGoodsBean goods : mOrderGoodsBeanList) {
            if (goods.dishType == 1) {
                continue;
            }
            currentPrice = currentPrice.add(new BigDecimal(goods.discountPrice));
        }

        return currentPrice.toString();
    }


    /**
     * 按价格比例将折扣均摊到菜品，尾差计入最后一个菜品
     */
    public void shareDiscountToGoods(String totalPriceStr, String discount, boolean isGoodsSplit, List<OrderInfoBean.OrderGoodsBean> mOrderListBeanList) {

        // A zero or missing total returns early and leaves every line untouched, which also avoids
        // dividing by zero below.
        BigDecimal totalPrice = new BigDecimal(CommonUtil.checkNull(totalPriceStr, "0"));
        if (totalPrice.compareTo(new BigDecimal("0")) == 0){
            return;
        }
        BigDecimal discountPrice = new BigDecimal(CommonUtil.checkNull(discount, "0"));

        // A discount larger than the total fully discounts every eligible line: its discountPrice
        // is set to its own price (price when isGoodsSplit, else sumPrice).
        if (discountPrice.compareTo(totalPrice) > 0) {
            for (int i = 0; i < mOrderListBeanList.size(); i++) {
                OrderInfoBean.OrderGoodsBean tempOrderGoods = mOrderListBeanList.get(i);
                if (tempOrderGoods.dishType == 1) {
                    continue;
                }
                tempOrderGoods.discountPrice = isGoodsSplit ? tempOrderGoods.price : tempOrderGoods.sumPrice;

            }
            return;
        }

        OrderInfoBean.OrderGoodsBean lastOrderGoods = null;
        BigDecimal cur = new BigDecimal("0");
        // Each eligible line gets price × discount / total. Example: lines of 10 and 20 with total
        // 30 and discount 6 get 2 and 4. dishType 1 lines are skipped and keep their
        // discountPrice.
        for (int i = 0; i < mOrderListBeanList.size(); i++) {
            OrderInfoBean.OrderGoodsBean tempOrderGoods = mOrderListBeanList.get(i);
            if (tempOrderGoods.dishType == 1) {
                continue;
            }

            String mCurrentPrice = isGoodsSplit ? tempOrderGoods.price : tempOrderGoods.sumPrice;

            BigDecimal tempDiscount = com.evrivex.clientlib.util.MathUtils.INSTANCE.div(new BigDecimal(mCurrentPrice).multiply(discountPrice), totalPrice);
            cur = cur.add(tempDiscount);
            tempOrderGoods.discountPrice = tempDiscount.toString();

            lastOrderGoods = tempOrderGoods;
        }


        // Whatever the per-line divisions lost or gained is added to the last eligible line, so
        // the lines add up to the discount; if three equal lines each got 3.33 of 10.00, the last
        // becomes 3.34.
        discountPrice = discountPrice.subtract(cur);

        if (lastOrderGoods != null && discountPrice.compareTo(new BigDecimal("0")) != 0) {
            //除了最后一个，都是按照百分比来算，只有最后一个是优化后的结果
            String discountPrice2 = CommonUtil.checkNull(lastOrderGoods.discountPrice, "0");
            lastOrderGoods.discountPrice = new BigDecimal(discountPrice2).add(discountPrice).toString();
        }
        // Serializes the whole bean to the log on every call.
        Logger.d("sharedDiscountRes: " + GsonUtil.jsonToString(this));


    }

    /**
     * Percentage form: each eligible line's discount is its price times discountPercentage divided
     * by 100, so 15 on 40.00 gives 6. There is no remainder correction, and the result replaces
     * any earlier discountPrice.
     */
    public void shareDiscountToGoods(String discountPercentage, boolean isGoodsSplit, List<OrderInfoBean.OrderGoodsBean> mOrderListBeanList) {
        BigDecimal dis = new BigDecimal(discountPercentage);
        BigDecimal totalPrice = new BigDecimal("100");


        for (int i = 0; i < mOrderListBeanList.size(); i++) {
            OrderInfoBean.OrderGoodsBean tempOrderGoods = mOrderListBeanList.get(i);
            if (tempOrderGoods.dishType == 1) {
                continue;
            }
            String mCurrentPrice = isGoodsSplit ? tempOrderGoods.price : tempOrderGoods.sumPrice;

            BigDecimal tempDiscount = com.evrivex.clientlib.util.MathUtils.INSTANCE.div(new BigDecimal(mCurrentPrice).multiply(dis), totalPrice);

            tempOrderGoods.discountPrice = tempDiscount.toString();
        }
        Logger.d("sharedDiscountRes: " + GsonUtil.jsonToString(this));


    }

    public boolean getFreeTaxFlag() {
        if (this.customerEntity != null) {
            return customerEntity.isFreeTax;
        }
        return orderInfoBean.isFreeTax;
    }

    public String getFreeTaxNum() {
        if (this.customerEntity != null) {
            return customerEntity.freeTaxNum;
        }

        return orderInfoBean.freeTaxNum;
    }

    public void setPayMethodName(String methodTitle) {
        if (this.customerEntity == null) {
            orderInfoBean.payMethodTitle = methodTitle;
        } else {
            customerEntity.payMethodTitle = methodTitle;
        }
    }


    public String getOperator() {
        if (this.customerEntity == null) {
            return orderInfoBean.username;
        }

        return customerEntity.username;
    }


    /**
     * setOperator writes only the order, while setOperator2 also writes the focused customer;
     * setUserId and setUserId2 split the same way.
     */
    public void setOperator(String operator) {
        orderInfoBean.username = operator;
    }

    public void setOperator2(String operator) {
        if (this.customerEntity != null) {
            customerEntity.username = operator;
        }
        orderInfoBean.username = operator;
    }


    public void setUserId2(String userId) {
        if (this.customerEntity != null) {
            customerEntity.userId = userId;
        }
        orderInfoBean.userId = userId;

    }

    public void setUserId(String userId) {
        orderInfoBean.userId = userId;
    }


    public String getUserId() {
        if (this.customerEntity != null) {
            return customerEntity.userId;
        }

        return orderInfoBean.userId;
    }


    public void setMSN(String msn) {
        if (this.customerEntity == null) {
            orderInfoBean.msn = msn;

        } else {
            customerEntity.msn = msn;
        }
    }

    public String getMsn() {
        if (this.customerEntity == null) {
            return orderInfoBean.msn;

        }

        return customerEntity.msn;
    }


    public long getBackTime() {
        return orderInfoBean.backTime;
    }

    public void setBackTime(long backTime) {
        orderInfoBean.backTime = backTime;
    }

    public String getBackOperator() {
        return orderInfoBean.backUsername;
    }

    public void setBackOperator(String backOperator) {
        orderInfoBean.backUsername = backOperator;
    }


    public void setBackUserId(String backOperator) {
        orderInfoBean.backUserId = backOperator;
    }

    public String getBackNote() {
        return orderInfoBean.backNote;
    }

    public void setBackNote(String backNote) {
        orderInfoBean.backNote = backNote;
    }

    public int getSplitType() {
        return orderInfoBean.splitType;
    }

    public int getOriginType() {
        if (orderInfoBean == null) {
            return 0;
        }
        return orderInfoBean.originType;
    }


    public int getTableState() {
        if (orderInfoBean.tableEntityList == null || orderInfoBean.tableEntityList.isEmpty()) {
            return 0;
        }
        DinnerTableEntity dinnerTableEntity = orderInfoBean.tableEntityList.get(0);
        if (dinnerTableEntity == null) {
            return 0;
        }
        return dinnerTableEntity.status;
    }


    public OrderDeliveryStatus getDeliveryStatus() {
        return OrderDeliveryStatus.Companion.of(orderInfoBean.deliveryStatus);
    }


    public String getDeliveryPersonId() {
        return orderInfoBean.deliveryPersonId;
    }

    public String getOrderSubtotal() {//小计
        if (this.customerEntity != null) {
            String checkNull = customerEntity.totalPrice;
            return PriceStringFormat.formatWithScale2(checkNull);
        }

        return PriceStringFormat.formatWithScale2(orderInfoBean.totalPrice);
    }

    public int getCustomerStatus2() {
        // 拆单且主单已完成时，若仍有客户处于状态1，返回7
        int orderState = orderInfoBean.status;
        // Whole-order mode (split type 0) always returns the stored status; the scan for active
        // customers runs only when the order status is 4, and customerList must then be non-null.
        if (orderInfoBean.splitType != 0) {
            List<OrderSplitCustomerEntity> entityList = orderInfoBean.customerList;
            if (orderState == 4) {
                boolean hasSomeActive = false;
                for (OrderSplitCustomerEntity customerEntity : entityList) {
                    if (customerEntity.status == 1) {
                        hasSomeActive = true;
                        break;
                    }
                }
                if (hasSomeActive) {
                    return 7;
                }
            }
        }

        return orderState;
    }

    /**
     * Builds the filter from a customer's own payment and order status, without touching the
     * focus.
     */
    public static OrderStatusFilter getSplitCustomerStatus(OrderSplitCustomerEntity splitCustomerEntity) {
        OrderStatusFilter orderStatusFilter = generateOrderStatusFilter(OrderPaymentStatusEnumKt.getPaymentStatus(splitCustomerEntity.paymentStatus), OrderStatusEnumKt.getOrderStatus((int) splitCustomerEntity.status));
        return orderStatusFilter;
    }


    /**
     * Cancellation wins over any payment state. After that, unpaid gives WAIT, partial payment
     * PAYING_PART and full payment SUCCESS. A partial refund is SUCCESS only for a completed
     * order, else DISCHARGEING_PART. A full refund is WAIT for an uncompleted order, else
     * DISCHARGE. Any other payment status falls back to WAIT.
     */
    private static OrderStatusFilter generateOrderStatusFilter(OrderPaymentStatusEnum orderPaymentStatusEnum, OrderStatusEnum ordeStatusEnum) {
        if (ordeStatusEnum == OrderStatusEnum.CANCELED) {
            return OrderStatusFilter.CANCEL;
        }
        if (orderPaymentStatusEnum == OrderPaymentStatusEnum.UNPAID) {
            return OrderStatusFilter.WAIT;
        } else if (orderPaymentStatusEnum == OrderPaymentStatusEnum.PARTIAL_PAID) {
            return OrderStatusFilter.PAYING_PART;
        } else if (orderPaymentStatusEnum == OrderPaymentStatusEnum.PARTIAL_REFUND) {
            if (ordeStatusEnum == OrderStatusEnum.COMPLETED) {
                return OrderStatusFilter.SUCCESS;
            } else {
                return OrderStatusFilter.DISCHARGEING_PART;
            }

        } else if (orderPaymentStatusEnum == OrderPaymentStatusEnum.FULL_REFUND) {
            if (ordeStatusEnum == OrderStatusEnum.UNCOMPLETED) {
                return OrderStatusFilter.WAIT;
            } else {
                return OrderStatusFilter.DISCHARGE;
            }
        } else if (orderPaymentStatusEnum == OrderPaymentStatusEnum.FULL_PAID) {
            return OrderStatusFilter.SUCCESS;
        }
        return OrderStatusFilter.WAIT;

    }


    /**
     * No customer means whole-order tax over bean.list. A customer with split type 1 is taxed over
     * its own lines at line price; any other split type is handled as an amount split.
     */
    public void calculateTax(OrderInfoBean bean, OrderSplitCustomerEntity currentCustomer, boolean isSplitGTipCustomer) {
        if (currentCustomer == null) {
            calGoodsTotalTax(false, bean.list, bean, null, false);
            return;
        }


        //goods
        if (currentCustomer.splitType == 1) {
            calGoodsTotalTax(true, currentCustomer.goodsList, bean, currentCustomer, isSplitGTipCustomer);
        } else {//customer
            calAmountSplitTax(bean, currentCustomer);
        }

    }

    //【订单模式】和按菜品拆单时计算税；
    //结果：税的明细【税名，税id，税小计】以及菜品的实际收款额
    private void calGoodsTotalTax(boolean splitGoods, List<OrderInfoBean.OrderGoodsBean> orderGoodsList, OrderInfoBean mItem, OrderSplitCustomerEntity currentCustomer, boolean isSplitGTipCustomer) {
        // The free-tax flag is focus-aware, so a focused customer's exemption applies.
        boolean goodsFreeTax = getFreeTaxFlag();
        int orderType = mItem.type;

        HashMap<Long, OrderGoodsTaxEntity> mTempMap = new HashMap<>();

        BigDecimal totalDiscount = new BigDecimal("0");
        BigDecimal realPrice = new BigDecimal("0");

        for (OrderInfoBean.OrderGoodsBean mGoods : orderGoodsList) {
            // Refunded or fully modified lines add nothing to price, discount or tax, and keep
            // their previous tax fields.
            if(OrderGoodsBeanExt.isRefundOrFullModified(mGoods)){
                continue;
            }
            // Goods-split customers use the line's price, whole orders its sumPrice.
            BigDecimal goodsPrice = new BigDecimal(splitGoods ? mGoods.price : mGoods.sumPrice);
            BigDecimal taxAllPrice = new BigDecimal("0");
            BigDecimal currentDiscount = new BigDecimal(mGoods.discountPrice);

            realPrice = realPrice.add(goodsPrice);
            totalDiscount = totalDiscount.add(currentDiscount);

            if (mGoods.changeTaxVOS != null) {
                for (OrderGoodsTaxEntity goodsTax : mGoods.changeTaxVOS) {

                    // The value getRealTax returns for this order type multiplies the base, and
                    // the product is cut to four places. Example with a tax calculation type other
                    // than 1: price 10.00, discount 1.00 and rate 0.08 give 9.00 × 0.08 = 0.72,
                    // and realPayPrice becomes 10.00 + 0.72 − 1.00 = 9.72.
                    BigDecimal taxPercentage = goodsTax.getRealTax(orderType);

                    BigDecimal mgoodsPrice;
                    if (goodsFreeTax) {
                        mgoodsPrice = new BigDecimal("0.0000");
                    } else {
                        //税计算方式为1时按原价计税，否则先减去折扣
                        mgoodsPrice = new BigDecimal(PriceStringFormat.formatWithScale4NoRound(
                                (SettleManger.INSTANCE.getTaxCalculateType() == 1 ? goodsPrice : goodsPrice.subtract(currentDiscount))
                                        .multiply(taxPercentage)
                                        .toString())
                        );
                    }

                    // Writes into the line's own tax entry, so changeTaxVOS holds the per-line
                    // amount afterwards.
                    goodsTax.setTaxPrice(mgoodsPrice.toString());
                    taxAllPrice = taxAllPrice.add(mgoodsPrice);


                    //同一税种的税额求和
                    if (mTempMap.containsKey(goodsTax.taxId)) {
                        OrderGoodsTaxEntity t = mTempMap.get(goodsTax.taxId);
                        BigDecimal ts = new BigDecimal(t.getTaxPrice());

                        ts = ts.add(mgoodsPrice);
                        t.setTaxPrice(ts.toString());
                    } else {
                        OrderGoodsTaxEntity newTax = GsonUtil.fromJson(
                                GsonUtil.jsonToString(goodsTax),
                                OrderGoodsTaxEntity.class);
                        mTempMap.put(goodsTax.taxId, newTax);
                    }
                }
            }

            BigDecimal realPayPrice = goodsPrice.add(taxAllPrice).subtract(currentDiscount);

            //非拆单时才更新菜品的税小计
            if (!splitGoods) {
                mGoods.sumTaxPrice = taxAllPrice.toString();
            }
            mGoods.taxPrice = taxAllPrice.toString();
            mGoods.realPayPrice = realPayPrice.toString();
            mGoods.discountPrice = currentDiscount.toString();

        }

        //mTempMap精确度保留2位
        BigDecimal taxAllPrice = new BigDecimal("0");
        // Rounding to two places happens once per tax total, with the configured rounding mode,
        // not per line. Example: three lines of 0.3333 under one tax give 0.9999, which rounds
        // once to 1.00 under a half-up mode.
        for (OrderGoodsTaxEntity goodsTax : mTempMap.values()) {
            BigDecimal bigDecimal = new BigDecimal(goodsTax.getTaxPrice()).setScale(2, SettleManger.INSTANCE.getTaxRoundingMode());
            goodsTax.setTaxPrice(bigDecimal.toString());

            //累加, 原本的税额
            taxAllPrice = taxAllPrice.add(bigDecimal);
        }

        //税最终的金额
        BigDecimal newTotalPrice = BigDecimal.ZERO;
        // The payable total is the subtotal plus the rounded tax minus the discount; pick-up,
        // delivery and gratuity amounts are added only in the goods-split branch below.
        newTotalPrice = newTotalPrice.add(realPrice).add(taxAllPrice).subtract(totalDiscount);

        //税之后四舍五入的税额
        String tax = PriceStringFormat.formatWithScale2(taxAllPrice.toString());
        //税之后四舍五入的总额
        String totalPrice = PriceStringFormat.formatWithScale2(newTotalPrice.toString());
        String discount = PriceStringFormat.formatWithScale2(totalDiscount.toString());
        String realPriceStr = PriceStringFormat.formatWithScale2(realPrice.toString());//价格

        if (splitGoods) {
            BigDecimal realPriceBig = new BigDecimal(totalPrice);

            //按百分比时按小计重新计算单个gtip
            if (currentCustomer.tipGMethod == 0) {
                // Uses the pre-tax subtotal: 50.00 with tipGPercentage 18 gives 50.00 × 18 / 100 =
                // 9.00.
                currentCustomer.tipGPrice = MathUtils.INSTANCE.div(MathUtils.INSTANCE.mul(new BigDecimal(realPriceStr), new BigDecimal(CommonUtil.checkNull(currentCustomer.tipGPercentage, "0"))), new BigDecimal(100)).toString();

            } else {
                //保存单个的时候，需要重新计算单个gtip,但如果是客户模式，用之前计算的G-TIP 和G-TIP 百分比
                if (!isSplitGTipCustomer) {
                    currentCustomer.tipGPrice = OrderBeanCalTools.calSplitGTipAmount(mItem, realPriceStr);

                }
            }


            // The customer's price is the taxed total plus its pick-up fee, delivery fee and
            // gratuity, each null value passed through checkNull with a "0" fallback.
            String finalPrice = realPriceBig.add(new BigDecimal(CommonUtil.checkNull(currentCustomer.pickFee, "0")))
                    .add(new BigDecimal(CommonUtil.checkNull(currentCustomer.deliveryFee, "0")))
                    .add(new BigDecimal(CommonUtil.checkNull(currentCustomer.tipGPrice, "0"))).toString();

            currentCustomer.goodsTaxs = GsonUtil.jsonToString(mTempMap.values());
            currentCustomer.totalPrice = realPriceStr;
            currentCustomer.taxPrice = tax;
            currentCustomer.price = PriceStringFormat.formatWithScale2(CommonUtil.checkNull(finalPrice, "0"));
            currentCustomer.discountPrice = discount;

        } else {

            // Whole-order mode stores the taxed total as price without adding fees or gratuity.
            mItem.goodsTaxs = GsonUtil.jsonToString(mTempMap.values());
            mItem.totalPrice = realPriceStr;
            mItem.taxPrice = tax;
            mItem.price = totalPrice; //含税后的价格
            mItem.discountPrice = discount;
        }
    }


    //按金额拆单时计算税
    private void calAmountSplitTax(OrderInfoBean bean, OrderSplitCustomerEntity currentCustomer) {
        // Needs a non-zero order totalPrice, since the customer's share of it is the ratio every
        // line is scaled by.
        boolean orderFreeTax = getFreeTaxFlag();
        int orderType = bean.type;

        //总的占比
        BigDecimal totalBig = MathUtils.INSTANCE.div(new BigDecimal(currentCustomer.totalPrice), new BigDecimal(bean.totalPrice));

        //重新计算一下菜品的税和价格
        List<OrderInfoBean.OrderGoodsBean> orders = DeepCloneUtils.cloneByType(
                bean.list,
                new TypeToken<List<OrderInfoBean.OrderGoodsBean>>() {
                }.getType());
        // Works on a deep copy of the order lines, so each customer gets its own list and the
        // order's lines keep their values.
        HashMap<Long, OrderGoodsTaxEntity> mTempMap = new HashMap<>();


        int goodsSize = orders.size();
        //最后一个索引
        int lastIndex = goodsSize - 1;
        //累计计算总额，为了精确修改最后一个菜品
        BigDecimal cur = new BigDecimal("0");

        // Each non-dishType-1 line except the last gets ratio × sumPrice; the last index gets the
        // customer total minus what earlier lines took, so the shares add up exactly. Example: a
        // customer share of 30 of an order of 100 gives ratio 0.3, and lines of 60 and 40 get 18
        // and 30 − 18 = 12.
        for (int goodsCount = 0; goodsCount < orders.size(); goodsCount++) {
            OrderInfoBean.OrderGoodsBean mGoods = orders.get(goodsCount);

            BigDecimal currentDiscount = new BigDecimal(mGoods.discountPrice);

            BigDecimal taxAllPrice = new BigDecimal("0");

            if (mGoods.dishType != 1) {
                BigDecimal realPrice;
                if (goodsCount == lastIndex) {
                    realPrice = new BigDecimal(currentCustomer.totalPrice).subtract(cur);
                } else {
                    //价格按照：本身的总价格：乘以比例，就获得了支付方式对应的菜品的金额
                    BigDecimal mPriceBig = new BigDecimal(mGoods.sumPrice);
                    realPrice = MathUtils.INSTANCE.mul(totalBig, mPriceBig);
                    cur = cur.add(realPrice);
                }


                //保存税
                if (mGoods.changeTaxVOS != null) {
                    // Taxes use the same base, four-place cut and per-taxId totals as
                    // calGoodsTotalTax, applied to the scaled share.
                    for (OrderGoodsTaxEntity goodsTax : mGoods.changeTaxVOS) {

                        BigDecimal taxPercentage = goodsTax.getRealTax(orderType);
                        BigDecimal mgoodsPrice;

                        if (orderFreeTax) {
                            mgoodsPrice = new BigDecimal("0.0000");
                        } else {
                            //税计算方式为1时按原价计税，否则先减去折扣
                            mgoodsPrice = new BigDecimal(PriceStringFormat.formatWithScale4NoRound(
                                    (SettleManger.INSTANCE.getTaxCalculateType() == 1 ? realPrice : realPrice.subtract(currentDiscount))
                                            .multiply(taxPercentage)
                                            .toString())
                            );
                        }

                        goodsTax.setTaxPrice(mgoodsPrice.toString());

                        //累加单品的税收
                        taxAllPrice = taxAllPrice.add(mgoodsPrice);

                        //同一税种的税额求和
                        if (mTempMap.containsKey(goodsTax.taxId)) {
                            OrderGoodsTaxEntity t = mTempMap.get(goodsTax.taxId);
                            BigDecimal ts = new BigDecimal(t.getTaxPrice());

                            ts = ts.add(mgoodsPrice);
                            t.setTaxPrice(ts.toString());
                        } else {

                            OrderGoodsTaxEntity newTax = GsonUtil.fromJson(
                                    GsonUtil.jsonToString(goodsTax),
                                    OrderGoodsTaxEntity.class);

                            mTempMap.put(goodsTax.taxId, newTax);
                        }
                    }

                }

                BigDecimal realPayPrice = realPrice.add(taxAllPrice).subtract(currentDiscount);

                //更新部分 价格，实际支付和单一税（这里是orders，并没有影响eodr）
                mGoods.taxPrice = taxAllPrice.toString();
                mGoods.price = realPrice.toString();
                mGoods.realPayPrice = realPayPrice.toString();
            }
        }


        //mTempMap精确度保留2位
        BigDecimal taxAllPrice = new BigDecimal("0");
        for (OrderGoodsTaxEntity goodsTax : mTempMap.values()) {

            // Each tax total is rounded once with the configured mode, and the rounded totals are
            // summed into the customer's tax.
            BigDecimal bigDecimal = new BigDecimal(goodsTax.getTaxPrice()).setScale(2, SettleManger.INSTANCE.getTaxRoundingMode());
            goodsTax.setTaxPrice(bigDecimal.toString());

            //累加, 原本的税额
            taxAllPrice = taxAllPrice.add(bigDecimal);
        }
        //新的总额
        BigDecimal newTotalPrice = new BigDecimal(currentCustomer.totalPrice).add(taxAllPrice);

        //税之后四舍五入的税额
        String tax = PriceStringFormat.formatWithScale2(taxAllPrice.toString());
        //税之后四舍五入的总额
        String totalPrice = PriceStringFormat.formatWithScale2(newTotalPrice.toString());

        // The customer's price adds the pick-up and delivery fees to the taxed share, with no
        // gratuity in amount-split mode. Example: share 30.00, tax 2.40 and delivery 5.00 give
        // 37.40.
        String finalPrice = new BigDecimal(CommonUtil.checkNull(totalPrice, "0")).add(new BigDecimal(CommonUtil.checkNull(currentCustomer.pickFee, "0"))).add(new BigDecimal(CommonUtil.checkNull(currentCustomer.deliveryFee, "0"))).toString();

        currentCustomer.goodsTaxs = GsonUtil.jsonToString(mTempMap.values());
        currentCustomer.taxPrice = tax;
        currentCustomer.price = PriceStringFormat.formatWithScale2(CommonUtil.checkNull(finalPrice, "0"));

        //每个客户数据相互独立
        currentCustomer.goodsList = orders;
    }



    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only orderInfoBean is written; the focus, the bitmap and the print flags are not carried
     * across.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(orderInfoBean, flags);
    }

    public String getServiceFeeList() {
        if (customerEntity != null) {
            return customerEntity.serviceFeeList;
        }

        return orderInfoBean.serviceFeeList;
    }

    public int getCashDiscountType() {

        if (customerEntity != null) {
            return customerEntity.cashDiscountType;
        }
        return orderInfoBean.cashDiscountType;
    }

    public String getCashDiscount() {
        if (customerEntity != null) {
            return customerEntity.cashDiscount;
        }
        return orderInfoBean.cashDiscount;
    }


    /**
     * Parcelable factory the Android framework uses to rebuild beans through the Parcel
     * constructor.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
}
