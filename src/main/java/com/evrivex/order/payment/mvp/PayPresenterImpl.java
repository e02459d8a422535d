/*
 * Keeps one OrderBean as the order being settled and does the cashier-side money work on it: it
 * spreads an order discount over the items, works out per-item and per-tax totals for a whole
 * order, an item split or an amount split, records payments and refunds, saves the order to the
 * server and prints tickets. A typical flow is createOrder, then shareDiscountToGoods and a tax
 * calculation, then either pay, which dispatches on a numeric pay mode and can end in paySuccess,
 * or addPaymentRecord, which builds a PaymentRecordEntity and saves it through saveOrder. Server
 * replies can replace the held orderBean, so callers should read getOrderBean after a callback
 * rather than keep an old reference. The isSending flag is shared by saveOrder(OrderBean,
 * PaymentRecordEntity, ...) and paySuccess, so only one of those uploads runs at a time. Results
 * reach the caller through PayResultCallback, either the one set by setResultCallback or one
 * passed into a single call.
 */
package com.evrivex.order.payment.mvp;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.MemberInfo;
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity;
import com.evrivex.clientlib.entity.PaymentRecordEntity;
import com.evrivex.common.model.CardResultBean;
import com.evrivex.common.utils.MathUtils;
import com.evrivex.enginelib.business.bean.LockTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum;
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DateUtil;
import com.evrivex.enginelib.util.DeepCloneUtils;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.SwipeZeroType;
import com.evrivex.order.bean.SwipeZeroTypeBean;
import com.evrivex.order.bean.TaxTypeBean;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderStatusFilter;
import com.evrivex.order.bean.pay.PayModeBean;
import com.evrivex.order.bean.pay.PaymentResponse;
import com.evrivex.order.event.OrderPayEvent;
import com.evrivex.order.golobal.LockOrderManger;
import com.evrivex.order.golobal.SettleManger;
import com.evrivex.order.http.RequestModel;
import com.evrivex.order.http.Result;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.manager.LockInfoBuilder;
import com.evrivex.order.manager.LockManager;
import com.evrivex.order.manager.PayCardNumManager;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.payment.model.PaymentParamModel;
import com.evrivex.order.payment.pop.NoticePartialApprovalPop;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.payment.state.ReceiptGetMethod;
import com.evrivex.order.printer.NewPrintManger;
import com.evrivex.order.printer.PrintBusinessDataExt;
import com.evrivex.order.setting.NormalConstant;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.table.mvp.TablePresenterImpl;
import com.evrivex.order.user.UserManager;
import com.evrivex.order.utils.ActivityManager;
import com.evrivex.order.utils.DefaultPayMethod;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.order.utils.GoodsTaxUtils;
import com.evrivex.order.utils.MainThreadExecutor;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.RequestInterface;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

/**
 * Also acts as the result listener for the payBySunmiPay helper. execute, refund and
 * startSunmiPayAndSendOrderToCloud register this instance before starting that helper, and its
 * outcome comes back through onPaySuccess and onPayFail below.
 */
public class PayPresenterImpl implements PayBySunmiPay.PayBySunmiPayCallBack {
    //默认优惠方式
    public static int DEFAULT_OFFER_MODE = 0;
    /**
     * Ratio of the customer's share to the whole order total, written by calAmountSplitTax and
     * kept for later reads.
     */
    public BigDecimal weight;
    /**
     * Order every instance method works on. It is set by createOrder or refund and replaced with
     * server data in paySuccess, in saveOrder(OrderBean, RequestInterface) and in
     * uploadBackOrderToServer.
     */
    OrderBean orderBean;
    /**
     * Set by setResultCallback and cleared by onDestroy. Most paths test it for null before
     * calling it, so results that arrive after onDestroy are dropped.
     */
    protected PayResultCallback payResultCallback;
    private int offerMode = DEFAULT_OFFER_MODE;
    /**
     * When true, a PAYMENT record is held in needPrintSignNameRecord after saving instead of being
     * printed, and printSignNamePayRecord prints it later.
     */
    public boolean needCustomerSignName = false;
    public PaymentRecordEntity needPrintSignNameRecord = null;
    /**
     * Passed to SendToContentServer.addPaymentRecordSplitOrder when a split customer's payment is
     * saved. The full-order save passes false in the same position.
     */
    public boolean needUpdateMasterStatus = true;//AA订单（断开/全部）是否更新主单生命周期
    /**
     * Keyed by taxId. Each tax calculation clears and rebuilds it, and for each tax type it holds
     * the taxable base collected so far together with the rate and display name.
     */
    public HashMap<Long,TaxTypeBean> taxTypeMap = new HashMap<>();

    public OrderBean getOrderBean() {
        return orderBean;
    }

    /**
     * Requires createOrder to have been called first. An order counts as saved once the server has
     * given it a non-empty orderId.
     */
    public boolean orderBeanCanSave() {
        return !TextUtils.isEmpty(getOrderBean().getOrderInfoBean().orderId);
    }

    //生成一个订单
    public void createOrder(OrderBean orderBean) {
        this.orderBean = orderBean;
    }

    public String getOrderGoodsTotalPrice() {
        // A split customer's own total takes precedence over the whole order's total.
        if (orderBean.getCustomerEntity() != null) {
            return PriceStringFormat.formatWithScale2(orderBean.getCustomerEntity().totalPrice);
        }
        return PriceStringFormat.formatWithScale2(orderBean.getOrderInfoBean().totalPrice);
    }

    /**
     * Works out item and order tax in two passes. The first pass taxes each item and sums tax per
     * taxId, and the second rounds each tax total to two places and adds them up. Example with tax
     * type not 1: price 10.00, discount 2.00, rate 0.08 gives a base of 8.00, tax 0.64 and
     * realPayPrice 10.00 + 0.64 - 2.00 = 8.64. It reads each item's discountPrice, so
     * shareDiscountToGoods has to run first for an order discount to count. With isSplitTax the
     * customer entity has to be non-null.
     */
    public void calGoodsTotalTax(boolean isSplitTax, List<OrderInfoBean.OrderGoodsBean> goodsList) {
        // Cleared first so tax types left from an earlier calculation do not carry over into this
        // one.
        taxTypeMap.clear();
        boolean isFreeTax = orderBean.getFreeTaxFlag();
        int orderType = orderBean.getType().getType();
        //去除关联关系商品
        HashMap<Long, OrderGoodsTaxEntity> taxEntityHashMap = new HashMap<>();
        List<OrderInfoBean.OrderGoodsBean> taxGoodsList = goodsList;
        BigDecimal orderGoodsTaxTotal = new BigDecimal("0");
        BigDecimal goodsPrice;
        BigDecimal orederDiscountPrice = new BigDecimal("0");
        BigDecimal totalPrice = new BigDecimal("0");
        for (OrderInfoBean.OrderGoodsBean bean : taxGoodsList) {


            //关联关系商品
            if (bean.dishType == 1) {
                // Linked items, dishType 1, add nothing to the price, discount or tax totals.
                continue;
            }

            BigDecimal taxPriceTotal = new BigDecimal("0");
            // A split uses the item's price field and a whole order uses sumPrice. Both are parsed
            // as decimal strings, so a null or non-numeric value throws here.
            goodsPrice = new BigDecimal((isSplitTax ? bean.price : bean.sumPrice));
            BigDecimal discountPrice = new BigDecimal(bean.discountPrice);
            // Discounts and prices are summed over every non-linked item, including items without
            // any tax entries.
            orederDiscountPrice = orederDiscountPrice.add(discountPrice);
            totalPrice = totalPrice.add(goodsPrice);
            if (bean.changeTaxVOS != null && bean.changeTaxVOS.size() > 0) {
                for (OrderGoodsTaxEntity taxEntity : bean.changeTaxVOS) {

                    BigDecimal diffGoodsPrice;

                    //不限制商品价格完全优惠
                    if (SettleManger.INSTANCE.getTaxCalculateType() == 1) {
                        // With tax calculation type 1 the full item price is taxed and the
                        // discount is ignored. Any other type taxes price minus discount.
                        diffGoodsPrice = goodsPrice;
                    } else {
                        //商品金额-优惠金额=实付金额（用于计算实际税额）
                        diffGoodsPrice = goodsPrice.subtract(discountPrice);
                    }
                    BigDecimal taxRate = taxEntity.getRealTax(orderType);//真实税率

                    // A tax-free order records 0.0000 for every tax entry but still keeps the
                    // entry, so the per-tax list stays complete.
                    BigDecimal taxPrice = isFreeTax ? new BigDecimal("0.0000") : new BigDecimal(PriceStringFormat.formatWithScale4NoRound(diffGoodsPrice.multiply(taxRate).toString()));//商品税额

                    // The computed tax is written back onto the item's own tax entry, so the item
                    // list itself carries the result.
                    taxEntity.setTaxPrice(taxPrice.toString());

                    taxPriceTotal = taxPriceTotal.add(taxPrice);

                    // For a taxId already in the map, this item's tax is added to the stored
                    // total. The first time a taxId appears, a JSON round-trip copy is stored
                    // instead, which already holds this item's tax from the line above. Because
                    // the copy is a separate object, later totals never change the item's own
                    // entry.
                    if (taxEntityHashMap.containsKey(taxEntity.taxId)) {
                        //如果税种合并过，再以后的商品需要累加
                        OrderGoodsTaxEntity needUpdateTaxEntity = taxEntityHashMap.get(taxEntity.taxId);
                        needUpdateTaxEntity.setTaxPrice(taxPrice.add(new BigDecimal(needUpdateTaxEntity.getTaxPrice())).toString());//累加税额
                    } else {
                        //需要内存copy
                        OrderGoodsTaxEntity cloneTaxEntity = (OrderGoodsTaxEntity) GsonUtil.fromJson(GsonUtil.jsonToString(taxEntity), OrderGoodsTaxEntity.class);
                        taxEntityHashMap.put(taxEntity.taxId, cloneTaxEntity);
                    }

                    // The taxable base, price less discount unless the type is 1, is summed per
                    // taxId for display. Tax-free orders add nothing, so the map stays empty for
                    // them.
                    if(!isFreeTax){
                        if(taxTypeMap.containsKey(taxEntity.taxId)){
                            TaxTypeBean updateTaxEntity = taxTypeMap.get(taxEntity.taxId);
                            updateTaxEntity.setAssTaxAmount(updateTaxEntity.getAssTaxAmount().add(diffGoodsPrice));
                        }else{
                            taxTypeMap.put(taxEntity.taxId,new TaxTypeBean(diffGoodsPrice,taxRate, GoodsTaxUtils.INSTANCE.getTaxShowName(taxEntity),taxEntity.nameKey));
                        }
                    }

                }

            }

            // Worked per item: price plus the tax summed over its entries minus its discount.
            BigDecimal goodsRealPayPrice = goodsPrice.add(taxPriceTotal).subtract(discountPrice);

            if(!isSplitTax){
                // sumTaxPrice is left alone for a split. taxPrice and realPayPrice are always
                // overwritten.
                bean.sumTaxPrice = taxPriceTotal.toString(); //拆账不算总税
            }
            bean.taxPrice = taxPriceTotal.toString();//商品税额
            bean.realPayPrice = goodsRealPayPrice.toString();//应付金额

        }

        // Rounding happens once per tax type after summing, not per item. Two items taxed 0.3333
        // and 0.3333 under one taxId give 0.6666, which rounds with the configured mode to 0.67
        // (HALF_UP) or 0.66 (DOWN), and only these rounded figures go into the order tax.
        Iterator<OrderGoodsTaxEntity> iterator = taxEntityHashMap.values().iterator();
        while (iterator.hasNext()) {
            OrderGoodsTaxEntity orderGoodsTaxEntity = iterator.next();
            BigDecimal taxPrice = new BigDecimal(orderGoodsTaxEntity.getTaxPrice()).setScale(2, SettleManger.INSTANCE.getTaxRoundingMode());
            orderGoodsTaxEntity.setTaxPrice(taxPrice.toString());
            orderGoodsTaxTotal = orderGoodsTaxTotal.add(taxPrice);
        }


        //订单商品实付=商品金额+商品总税额-商品总优惠金额+订单其他金额（小费，服务费，配送费，手续费，减去会员抵扣金额）
        BigDecimal paidAmount = (BigDecimal.ZERO).add(totalPrice).add(orderGoodsTaxTotal).subtract(orederDiscountPrice)
                .add(new BigDecimal(CommonUtil.checkNull(orderBean.getGTipPrice(),"0")))//小费
                .add(new BigDecimal(CommonUtil.checkNull(orderBean.getPickFeePrice(),"0")))//服务费
                .add(new BigDecimal(CommonUtil.checkNull(orderBean.getDeliveryFeePrice(),"0")))//配送费
                .subtract(new BigDecimal(CommonUtil.checkNull(orderBean.getMemberDeductPrice(),"0")))//会员抵扣金额
                .add(new BigDecimal(CommonUtil.checkNull(orderBean.getConvFeePrice(),"0")));//不参与税的手续费金额
        // Clamped at zero, so a discount or member deduction larger than the rest never yields a
        // negative amount due. For example, goods 20.00 + tax 1.60 - discount 25.00 gives -3.40,
        // which becomes 0.
        paidAmount = paidAmount.compareTo(BigDecimal.ZERO)<0? BigDecimal.ZERO : paidAmount;
        // Both values are formatted to two places before they are stored on the order or customer.
        String ortherOrderTaxStr = PriceStringFormat.formatWithScale2(orderGoodsTaxTotal.toString());
        String totalPriceStr = PriceStringFormat.formatWithScale2(paidAmount.toString());
        // The tax summary, tax and amount due go to the customer entity for a split and to the
        // order info otherwise, and goodsTaxs is the JSON of the rounded per-tax totals.
        if (isSplitTax) {
            orderBean.getCustomerEntity().goodsTaxs = GsonUtil.jsonToString(taxEntityHashMap.values());
            orderBean.getCustomerEntity().taxPrice = ortherOrderTaxStr;
            orderBean.getCustomerEntity().price = totalPriceStr;
        } else {
            orderBean.getOrderInfoBean().goodsTaxs = GsonUtil.jsonToString(taxEntityHashMap.values());
            orderBean.getOrderInfoBean().taxPrice = ortherOrderTaxStr;
            orderBean.getOrderInfoBean().price = totalPriceStr;
        }
    }

    /**
     * 金额拆账税额生成
     */
    public void calAmountSplitTax() {

        // Splits the order by amount rather than by item. Each item of a deep-copied list gets the
        // share of its sumPrice given by weight, it is taxed like calGoodsTotalTax, and the
        // results are stored on the customer entity. Requires a non-null customer entity and a
        // non-zero order total, since weight divides by it.
        boolean isFreeTax = orderBean.getFreeTaxFlag();
        int orderType = orderBean.getType().getType();
        // weight = customer total / order total. With a customer total of 30 and an order total of
        // 120, weight is 0.25, so an item with sumPrice 40 gets a share of 10.
        taxTypeMap.clear();
        //均摊比
         weight = MathUtils.INSTANCE.div(new BigDecimal(orderBean.getCustomerEntity().totalPrice),new BigDecimal(orderBean.getTotalPrice()));

        //商品均摊
        DeepCloneUtils deepCloneUtils = DeepCloneUtils.INSTANCE;
        // Works on a copy so the order's own item list keeps its prices. The copy becomes the
        // customer's goodsList at the end.
        List<OrderInfoBean.OrderGoodsBean> shareDiscountList = deepCloneUtils.cloneByType(orderBean.getOrderInfoBean().list,new TypeToken<List<OrderInfoBean.OrderGoodsBean>>() {
        }.getType());

        HashMap<Long, OrderGoodsTaxEntity> taxEntityHashMap = new HashMap<>();
        // The item at the last index receives whatever the earlier shares leave of the customer
        // total, so the shares add up to that total exactly.
        int lastEquals = shareDiscountList.size() - 1;
        BigDecimal totalOrderTax = new BigDecimal("0");

        BigDecimal totalOrderGoodsPrice = new BigDecimal("0");
        for (int i = 0; i < shareDiscountList.size(); i++) {
            OrderInfoBean.OrderGoodsBean bean = shareDiscountList.get(i);
            // The discount is the item's own full discountPrice and is not scaled by weight.
            BigDecimal discountPrice = new BigDecimal(bean.discountPrice);
            BigDecimal goodsPrice;
            BigDecimal totalGoodsTax = new BigDecimal("0");
            if (bean.dishType == 1) {
            //关联关系商品
                continue;
            }
            // Example: customer total 10.00 over three items whose shares come out as 3.33 each.
            // The first two take 6.66 and the last takes 10.00 - 6.66 = 3.34.
            if (i == lastEquals) {
                //最后一个商品取剩余金额
                 goodsPrice = new BigDecimal(orderBean.getCustomerEntity().totalPrice).subtract(totalOrderGoodsPrice);
            } else {
                goodsPrice = MathUtils.INSTANCE.mul(weight,new BigDecimal(bean.sumPrice));
                // Only shares from the non-last branch go into the running total that the last
                // item's remainder is taken from.
                totalOrderGoodsPrice = totalOrderGoodsPrice.add(goodsPrice);
            }




            if (bean.changeTaxVOS != null && bean.changeTaxVOS.size() > 0) {
                for (OrderGoodsTaxEntity taxEntity : bean.changeTaxVOS) {
                    BigDecimal diffGoodsPrice;

                    //商品金额-优惠金额=实付金额（用于计算实际税额）
                    //不限制商品价格完全优惠
                    if (SettleManger.INSTANCE.getTaxCalculateType() == 1) {
                        // Same tax-type rule as calGoodsTotalTax: type 1 taxes the full share and
                        // any other type taxes the share less the item discount.
                        diffGoodsPrice = goodsPrice;
                    } else {
                        diffGoodsPrice = goodsPrice.subtract(discountPrice);

                    }
                    BigDecimal taxRate = taxEntity.getRealTax(orderType);//真实税率

                    // Tax is formatted to four places here, and rounding to two places waits until
                    // the per-tax totals are summed.
                    BigDecimal goodsTaxPrice = isFreeTax ? new BigDecimal("0.0000") : new BigDecimal(PriceStringFormat.formatWithScale4NoRound(diffGoodsPrice.multiply(taxRate).toString()));//商品税额

                    taxEntity.setTaxPrice(goodsTaxPrice.toString());
                    totalGoodsTax = totalGoodsTax.add(goodsTaxPrice);

                    // Sums per taxId in a JSON-cloned entry, so the cloned item's own tax entry
                    // keeps only its own figure.
                    if (taxEntityHashMap.containsKey(taxEntity.taxId)) {
                        //如果税种合并过，再以后的商品需要累加
                        OrderGoodsTaxEntity needUpdateTaxEntity = taxEntityHashMap.get(taxEntity.taxId);
                        needUpdateTaxEntity.setTaxPrice(goodsTaxPrice.add(new BigDecimal(needUpdateTaxEntity.getTaxPrice())).toString());//累加税额
                    } else {
                        //需要内存copy
                        OrderGoodsTaxEntity cloneTaxEntity = (OrderGoodsTaxEntity) GsonUtil.fromJson(GsonUtil.jsonToString(taxEntity), OrderGoodsTaxEntity.class);
                        taxEntityHashMap.put(taxEntity.taxId, cloneTaxEntity);
                    }

                    // Tax-free orders collect no taxable base, which matters for the fallback in
                    // the loop below.
                    if (!isFreeTax) {
                        if(taxTypeMap.containsKey(taxEntity.taxId)){
                            TaxTypeBean updateTaxEntity = taxTypeMap.get(taxEntity.taxId);
                            updateTaxEntity.setAssTaxAmount(updateTaxEntity.getAssTaxAmount().add(diffGoodsPrice));
                        }else{
                            taxTypeMap.put(taxEntity.taxId,new TaxTypeBean(diffGoodsPrice,taxRate, GoodsTaxUtils.INSTANCE.getTaxShowName(taxEntity),taxEntity.nameKey));
                        }
                    }



                }
            }
            BigDecimal goodsRealPayPrice = goodsPrice.add(totalGoodsTax).subtract(discountPrice);
            // The item copy now carries its allocated share as price, and it is this copy that the
            // customer's goods list will hold.
            bean.taxPrice = totalGoodsTax.toString();
            bean.price = goodsPrice.toString();
            bean.realPayPrice = goodsRealPayPrice.toString();//应付金额

        }


        // Rounds each per-tax total to two places with the configured rounding mode and adds it to
        // the order tax. Each taxTypeMap entry is then rebuilt with the rate taken from the stored
        // entry.
        Iterator<OrderGoodsTaxEntity> iterator = taxEntityHashMap.values().iterator();
        while (iterator.hasNext()) {
            OrderGoodsTaxEntity orderGoodsTaxEntity = iterator.next();
            // The rate is read again from the accumulated clone because the rebuilt TaxTypeBean
            // needs it.
            BigDecimal taxRate = orderGoodsTaxEntity.getRealTax(orderType);//真实税率
            BigDecimal taxPrice = new BigDecimal(orderGoodsTaxEntity.getTaxPrice()).setScale(2, SettleManger.INSTANCE.getTaxRoundingMode());
            orderGoodsTaxEntity.setTaxPrice(taxPrice.toString());
            totalOrderTax = totalOrderTax.add(taxPrice);
            // Every tax entry is replaced after the loop. Here the first TaxTypeBean value is the
            // taxable base the loop collected, or the rounded tax amount when none was collected.
            BigDecimal assTaxAmount = taxTypeMap.containsKey(orderGoodsTaxEntity.taxId) ? taxTypeMap.get(orderGoodsTaxEntity.taxId).getAssTaxAmount() : taxPrice;
            taxTypeMap.put(orderGoodsTaxEntity.taxId,new TaxTypeBean(assTaxAmount,taxRate,GoodsTaxUtils.INSTANCE.getTaxShowName(orderGoodsTaxEntity),orderGoodsTaxEntity.nameKey));
        }

        // The order info's goodsTaxs is also overwritten, with the totals computed for this
        // customer's share.
        orderBean.getOrderInfoBean().goodsTaxs = GsonUtil.jsonToString(taxEntityHashMap.values());

        // Amount due = customer total + rounded tax - order discount - member deduction, clamped
        // at zero. Fees are added after the clamp, so with total 10, tax 0.80, discount 15,
        // delivery 3, the result is max(0, -4.20) + 3 = 3.00.
        BigDecimal paidAmount = new BigDecimal(orderBean.getCustomerEntity().totalPrice).add(totalOrderTax).subtract(new BigDecimal(orderBean.getDiscountPrice()+""))//优惠金额
                .subtract(new BigDecimal(CommonUtil.checkNull(orderBean.getMemberDeductPrice(),"0")));//会员抵扣金额
        paidAmount = paidAmount.compareTo(BigDecimal.ZERO)<0? BigDecimal.ZERO : paidAmount;
        // Pick-up and delivery fees are added after clamping and never cancel against the
        // discount.
        paidAmount = paidAmount.add(new BigDecimal(CommonUtil.checkNull(orderBean.getPickFeePrice(),"0")))
                .add(new BigDecimal(CommonUtil.checkNull(orderBean.getDeliveryFeePrice(),"0")));//配送费
        String ortherOrderTaxStr = PriceStringFormat.formatWithScale2(totalOrderTax.toString());
        String totalPriceStr = PriceStringFormat.formatWithScale2(paidAmount.toString());

        // The customer entity receives the per-tax JSON, the formatted tax and amount, and the
        // copied items with their shares.
        orderBean.getCustomerEntity().goodsTaxs = GsonUtil.jsonToString(taxEntityHashMap.values());
        orderBean.getCustomerEntity().taxPrice = ortherOrderTaxStr;
        orderBean.getCustomerEntity().price = totalPriceStr;
        orderBean.getCustomerEntity().goodsList = shareDiscountList;
        Logger.d("calAmountSplitTaxRes: " + GsonUtil.jsonToString(orderBean));
    }

    /**
     * @return 获取当前订单商品
     */
    public List<OrderInfoBean.OrderGoodsBean> getOrderGoods() {
        // A customer with splitType 1 has its own item list. Any other customer, or none at all,
        // uses the whole order's list.
        boolean isSplit = orderBean.getCustomerEntity() != null && orderBean.getCustomerEntity().splitType == 1;
        return isSplit ? orderBean.getCustomerEntity().goodsList : orderBean.getOrderInfoBean().list;
    }


    /**
     * 订单折扣均摊到商品
     * @param discount
     */
    public void shareDiscountToGoods(String discount) {

        // Spreads an order discount over the non-linked items in proportion to their price, so
        // each item gets price / total * discount. Example: total 50 with items of 30 and 20 and a
        // discount of 10 gives 6 and 4. The item price field is used for a split and sumPrice
        // otherwise, matching getOrderGoods.
        boolean isSplit = orderBean.getCustomerEntity() != null && orderBean.getCustomerEntity().splitType == 1;
        String totalPrice = isSplit ? orderBean.getCustomerEntity().totalPrice : orderBean.getOrderInfoBean().totalPrice;
        List<OrderInfoBean.OrderGoodsBean> goodsList = (isSplit) ? orderBean.getCustomerEntity().goodsList : orderBean.getOrderInfoBean().list;

        BigDecimal totalGoodsPrice = new BigDecimal(totalPrice);

        // A zero total returns before any division, and every discountPrice stays as it was.
        if (totalGoodsPrice.compareTo(BigDecimal.ZERO) == 0) {
            //商品总金额为0则不用均摊
            return;
        }

        // A null discount counts as zero. An empty string is parsed as written and is not
        // replaced.
        BigDecimal discountPirce = new BigDecimal(CommonUtil.checkNull(discount, "0"));

        // When the discount exceeds the total, every non-linked item is fully discounted and no
        // proportional split is done.
        if (discountPirce.compareTo(totalGoodsPrice) > 0) {
            //优惠金额大于商品总金额时，商品全额优惠
            for (int i = 0; i < goodsList.size(); i++) {
                OrderInfoBean.OrderGoodsBean bean = goodsList.get(i);

                if (bean.dishType == 1) {
                    //过滤关联关系
                    continue;
                }

                // Each item's discount becomes its full price string, so its pay amount before tax
                // is zero.
                bean.discountPrice = isSplit ? bean.price : bean.sumPrice;
            }
            String couponDeductPrice = orderBean.getCouponDeductPrice();
            // The coupon amount actually used is capped at the goods total. A coupon of 80 on
            // goods of 50 records 50.
            if (new BigDecimal(CommonUtil.checkNull(couponDeductPrice, "0")).compareTo(totalGoodsPrice) > 0) {
                orderBean.setActualCouponDeductPrice(totalPrice);
            } else {
                orderBean.setActualCouponDeductPrice(couponDeductPrice);
            }
            return;
        }

        BigDecimal totalDiscount = new BigDecimal("0");

        OrderInfoBean.OrderGoodsBean lastBean = null;
        for (int i = 0; i < goodsList.size(); i++) {
            OrderInfoBean.OrderGoodsBean bean = goodsList.get(i);
            if (bean.dishType == 1) {
                //过滤关联关系
                continue;
            }
            // Tracks the last non-linked item, which receives any rounding remainder.
            lastBean = bean;
            BigDecimal discountGoodsPrice = new BigDecimal(isSplit ? bean.price : bean.sumPrice);
            //商品金额/商品总金额*优惠总金额  = 商品优惠金额
            BigDecimal goodsDiscountPrice = com.evrivex.clientlib.util.MathUtils.INSTANCE.div(discountGoodsPrice.multiply(discountPirce), totalGoodsPrice);

            totalDiscount = totalDiscount.add(goodsDiscountPrice);
            bean.discountPrice = goodsDiscountPrice.toString();

        }


        //如果计算后有剩余，将剩余给到最后一个商品
        BigDecimal remainderDiscount = discountPirce.subtract(totalDiscount);
        // Adds any leftover to the last item, so item discounts sum to the requested discount
        // exactly. Example: 10 over three items of 10 each, total 30; if each share rounds to
        // 3.33, the total is 9.99, the remainder 0.01 goes to the last item and it ends at 3.34.
        if (lastBean != null && remainderDiscount.compareTo(new BigDecimal("0")) != 0) {
            String olddiscount = CommonUtil.checkNull(lastBean.discountPrice, "0");
            // The discount parameter is reused here to hold the last item's new value and is not
            // read again.
            discount = new BigDecimal(olddiscount).add(remainderDiscount).toString();
            lastBean.discountPrice = discount;
        }

        String couponDeductPrice = orderBean.getCouponDeductPrice();
        // Below the cap the coupon amount is recorded unchanged.
        orderBean.setActualCouponDeductPrice(couponDeductPrice);

        Logger.d("sharedDiscountRes: " + GsonUtil.jsonToString(orderBean));
    }

    /**
     * 计算优惠后的订单金额
     *
     * @return
     */
    public float offer(String off, int offerMode) {
        // Applies an order-level reduction to the order's float total and returns the new price.
        // Mode 2 treats off as a percentage to pay, and any other mode subtracts off as an amount.
        // The reduction is stored as discountPrice = total - price. It writes the order's offer
        // mode, not this presenter's offerMode field.
        float total = orderBean.getTotalPrice();
        orderBean.setOfferMode(offerMode);
        double price = total;
        Log.i("fdsafsa", "off:" + off + "  mode = " + offerMode);
        // Empty input or a lone "." leaves the price at the total, so the discount becomes 0.
        if (!TextUtils.isEmpty(off) && !TextUtils.equals(off, ".")) {
            if (offerMode == 2) {
                //折扣
                if (off.length() == 1) {
                    // A single digit is read as tens, so "8" becomes "80" and 80 / 100 = 0.8. On a
                    // total of 100 that gives 80.00, and "85" gives 85.00.
                    off = off + "0";
                }
                // Double.parseDouble throws NumberFormatException for input that is not numeric,
                // such as "8.5." from a keypad.
                price = MathUtils.INSTANCE.mul(new BigDecimal(total), new BigDecimal(Double.parseDouble(off) / 100f)).doubleValue();
            } else {
                //定额减免
                price = MathUtils.INSTANCE.sub(new BigDecimal(total), new BigDecimal(off)).doubleValue();
            }
        }

        // Price and discount both pass through MathUtils.getValue, and the price is stored as a
        // float again.
        orderBean.setPrice(MathUtils.INSTANCE.getValue(new BigDecimal(price)).floatValue());
        orderBean.setDiscountPrice(MathUtils.INSTANCE.getValue(MathUtils.INSTANCE.sub(new BigDecimal(total), new BigDecimal(price))));
        return orderBean.getPrice();
    }

    /**
     * 添加会员
     *
     * @param memberInfo
     */
    public void setMemberId(MemberInfo memberInfo) {
        // Only attaches the member to the order. No totals are recalculated here.
        orderBean.setMemberInfo(memberInfo);
    }


    /**
     * 结算
     */
    public void pay(float price, int payMode, String code, String payPlatform) {
        // Sets the pay method, its default name, the device serial number and the cashier, then
        // dispatches on payMode. Mode 1 finishes at once, mode 2 goes to the QR path, mode 3 to
        // the face path, and modes 4 and 5 are named after payPlatform and then finish. Any other
        // mode sets the fields and stops there.
        orderBean.setPayMethod(payMode);
        //设置支付方式
        orderBean.setPayMethodName(getPayModeName(payMode, null));
        //设置设备SN
        orderBean.setMSN(DeviceUtils.getSN());

        //设置收银员信息
        if (orderBean.getCustomerEntity() != null) {
            // The cached account fills the customer's cashier first. supplyUserInfo overwrites it
            // only when it supplies a non-empty userId.
            AccountInfo accountInfo = CacheModel.getAccountInfo();
            orderBean.getCustomerEntity().userId = accountInfo.userId;
            orderBean.getCustomerEntity().username = accountInfo.username;
            UserManager.INSTANCE.supplyUserInfo((userId, username) -> {
                if (TextUtils.isEmpty(userId)) {
                    return null;
                }
                orderBean.getCustomerEntity().userId = userId;
                orderBean.getCustomerEntity().username = username==null?"":username;
                return null;
            });

        } else {
            // Without a split customer the cashier goes on the order info. An empty userId from
            // supplyUserInfo leaves the existing value alone.
            UserManager.INSTANCE.supplyUserInfo((userId, username) -> {
                if (TextUtils.isEmpty(userId)) {
                    return null;
                }
                orderBean.getOrderInfoBean().userId = userId;
                orderBean.getOrderInfoBean().username = username==null?"":username;
                return null;
            });

        }

        //设置牌号
        if (!NormalConstant.IS_DINNER && PayCardNumManager.isAuto()) {
            // An automatic card number is assigned only outside dinner mode.
            orderBean.setNumCard(PayCardNumManager.getPayCardNum());
        }

        switch (payMode) {
            case 1://现金
                paySuccess();
                break;
            case 2://二维码支付
                payByQrcode(code, price);
                break;
            case 3://刷脸支付
                payByFace(price);
                break;
            case 4:
            case 5:
                // This overrides the name set at the start, which getPayModeName leaves empty for
                // modes 4 and 5.
                orderBean.setPayMethodName(payPlatform);
                paySuccess();

                break;
        }
    }

    /**
     * Numbers a split customer as one plus the count of order customers with a non-zero status
     * that count as the same kind. A customer with splitType 1 counts every such entry, while
     * other customers count only entries that match their fixed-amount flag. Example: two active
     * fixed-amount entries for a fixed-amount customer give "f3", and the result has no prefix for
     * splitType 1 and an "a" prefix for the other kinds. Without a customer entity the result is
     * "e".
     */
    private String getSplitCustomerNo(OrderBean orderBean) {
        int splitNo = 1;
        OrderSplitCustomerEntity customberNo = orderBean.getCustomerEntity();
        if (customberNo == null) {
            return "e";
        }
        List<OrderSplitCustomerEntity> goGoodsEntityList = orderBean.getOrderInfoBean().customerList;
        for (int i = 0; i < goGoodsEntityList.size(); i++) {
            OrderSplitCustomerEntity entity = goGoodsEntityList.get(i);
            if (entity.status != 0) {
                //全单不用比较，普通拆账比较普通
                if ((customberNo.splitType == 1)||( (customberNo.isFixedAmount && entity.isFixedAmount)) || ( !customberNo.isFixedAmount && !entity.isFixedAmount)) {
                    splitNo++;
                }

            }
        }
        if (customberNo.splitType == 1) {
            return String.valueOf(splitNo);
        } else if (customberNo.isFixedAmount) {
            return "f" + splitNo;
        }

            return "a" + splitNo;

    }

    /**
     * 现金支付
     *
     * @param price
     */
    private void payByCash(float price) {
        // State 1 makes a later onPaySuccess treat the result as a payment. paySuccess sets it
        // again anyway.
        orderBean.setOrderState(1);
        paySuccess();
    }

    /**
     * 二维码支付
     *
     * @param price
     */
    private void payByQrcode(String payCode, float price) {
        //判断是否是体验账号
        if (AccountInfo.isExperience()) {
            // An experience account reports success after 500 ms without charging, through a
            // Handler on the calling thread's Looper, so the caller has to be on a Looper thread
            // such as the main thread. Every other account goes to execute with flag "01" and the
            // scanned code.
            new Handler().postDelayed(() -> {
                orderBean.setPayMethodName("体验");
                paySuccess();
            }, 500);
        } else {
            execute("01", payCode, price);
        }
    }

    /**
     * 刷脸支付
     *
     * @param price
     */
    private void payByFace(float price) {

        // Passes flag "51" with no scanned code. The flag is only handed through to the
        // payBySunmiPay helper.
        execute("51", "", price);
    }

    /**
     * 其他方式
     *
     * @param price
     */
    private void payByOthers(float price, String payPlatform) {
        // Marks the order paid under the platform's name and finishes without contacting any
        // external payment service.
        orderBean.setOrderState(1);
        orderBean.setPayMethodName(payPlatform);
        paySuccess();
    }

    /**
     * 调用商米能力支付
     *
     * @param scanCode
     */
    private void execute(String flag, String scanCode, float price) {
        // Starts the payBySunmiPay helper only when a callback is set and the order's pay method
        // is 2 or 3. State 1 is set first so onPaySuccess treats the outcome as a payment, and the
        // order's oid joined to its shop id with "|" is sent along. With a callback but another
        // pay method it reports failure, and with no callback it does nothing.
        if (payResultCallback != null && isSunmiPay(orderBean.getPayMethod())) {
            orderBean.setOrderState(1);
            payBySunmiPay.setPayBySunmiPayCallBack(this);
            payBySunmiPay.execute(flag, orderBean.getOid(), orderBean.getOid() + "|" + orderBean.getShopId(), scanCode, price);
        } else if (payResultCallback != null) {
            payResultCallback.onPayFail("交易失败，请检查数据");
        }
    }

    //调用商米能力
    private final PayBySunmiPay payBySunmiPay = new PayBySunmiPay(AppManager.getApplication());

    /**
     * 上传订单到云单后调用商米能力支付
     *
     * @param orderInfoBean
     * @param
     */
    private void startSunmiPayAndSendOrderToCloud(OrderInfoBean orderInfoBean, String flag, String scanCode, float price) {
        // Saves the order to the server first, on the io scheduler with the result observed on the
        // main thread. The payBySunmiPay helper is started only when the reply code is 1 and the
        // pay method is 2 or 3, and a non-1 code or a network error is reported to
        // payResultCallback when one is set.
        RequestModel.getInstance().createOrder(orderInfoBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result t) {
                        if (t.code == 1) {//订单保存成功，开始调用商米能力
                            if (isSunmiPay(orderBean.getPayMethod())) {
                                payBySunmiPay.setPayBySunmiPayCallBack(PayPresenterImpl.this);
                                payBySunmiPay.execute(flag, orderBean.getOid(), orderBean.getOid() + "|" + orderBean.getShopId(), scanCode, price);
                            }
                        } else if (payResultCallback != null) {
                            payResultCallback.onPayFail(t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (payResultCallback != null) {
                            payResultCallback.onPayFail("网络连接失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * 主动查询云单
     *
     * @param resultCallback
     */
    public void queryOrderByCloud(PayResultCallback resultCallback) {
        // Checks the saved order on the server. Code 1 reports the current orderBean as paid and
        // anything else reports the server's message. resultCallback is called without a null
        // check, so it has to be non-null.
        RequestModel.getInstance().queryOrder(orderBean.getOrderInfoBean().orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.code == 1) {
                            resultCallback.onPaySuccess(orderBean);
                        } else {
                            resultCallback.onPayFail(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        resultCallback.onPayFail("网络连接失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Order state tells the two outcomes apart. Payment paths set state 1 and refund sets state 2,
     * so anything other than 1 is treated as a finished refund and uploaded.
     */
    @Override
    public void onPaySuccess(PaymentResponse paymentResponse) {
        Logger.d("onSuccess: " + orderBean.getOrderState() + " " + orderBean.getPayMethod() + " " + paymentResponse.platform);
        if (orderBean.getOrderState() == 1) {
            if (isSunmiPay(orderBean.getPayMethod())) {
                // For pay methods 2 and 3 the recorded name becomes the one for the platform that
                // actually handled the charge.
                orderBean.setPayMethodName(getPayModeNameBySunmiPay(orderBean.getPayMethod(), paymentResponse.platform));//如果是商米支付，需要根据第三方支付渠道设置单据
            }
            //支付成功
            paySuccess();
        } else {
            //退款成功
            //上传云单
            uploadBackOrderToServer("", 0);
        }
    }

    /**
     * Hands on only the response's resultMsg, and only when a callback is set.
     */
    @Override
    public void onPayFail(PaymentResponse paymentResponse) {
        if (payResultCallback != null) {
            payResultCallback.onPayFail(paymentResponse.resultMsg);
        }
    }

    /**
     * Shorthand for the full overload with isReserved and isGift both false.
     */
    public void addPaymentRecord(String originPrice, String tipPrice, PaymentParamModel paymentParamModel,String givechangePrice, PaymentRecordTypeEnum typeEnum, PayMethodEnum payMethodEnum, String payMethodTitle, CardResultBean cardResultBean, PaymentRecordEntity originPaymentRecord, String cardFee, PayResultCallback payResultCallback) {
        addPaymentRecord(originPrice, tipPrice, paymentParamModel, givechangePrice, typeEnum, payMethodEnum, payMethodTitle, cardResultBean, originPaymentRecord, cardFee,false,false, payResultCallback);
    }

    /**
     * @param originPrice      支付金额
     * @param tipPrice         小费金额
     * @param paymentParamModel 参数模型
     * @param givechangePrice  找零金额
     * @param typeEnum         类型(付款，作废，退款，修改)
     * @param payMethodEnum    支付方式
     * @param payMethodTitle   支付方式名称
     * @param cardResultBean   刷卡或者会员结果传递的参数
     * @param orginPaymentRecord 原支付记录（作废、退款时必传）
     * @param cardFee                 信用卡手续费(0 - 1)
     */
    public void addPaymentRecord(String originPrice, String tipPrice, PaymentParamModel paymentParamModel,
                                 String givechangePrice, PaymentRecordTypeEnum typeEnum, PayMethodEnum payMethodEnum,
                                 String payMethodTitle, CardResultBean cardResultBean,
                                 PaymentRecordEntity orginPaymentRecord, String cardFee, boolean isReserved, boolean isGift
                                 , PayResultCallback payCallback) {
        // payCallback is called without a null check, so it has to be non-null. An empty amount
        // fails at once.
        if (TextUtils.isEmpty(originPrice)) {
            payCallback.onPayFail("amount is null");
            return;
        }
        // Void and refund records must point at an existing record through its orderRecordId.
        // Without one, nothing is saved.
        if ((typeEnum == PaymentRecordTypeEnum.VOID || typeEnum == PaymentRecordTypeEnum.REFUND)
                && (orginPaymentRecord == null || TextUtils.isEmpty(orginPaymentRecord.orderRecordId))) {
            payCallback.onPayFail("void or refund must need originRecordId");
            return;
        }

        // Pay-first orders are saved with the payment in a single request, and that path changes
        // orderBean itself. Every other order goes through actualAddPaymentRecord, which works on
        // a copy.
        if (orderBean.isPayFirst()) {
            saveOrderedAndAddPaymentRecord(originPrice, tipPrice, paymentParamModel, givechangePrice, typeEnum, payMethodEnum,
                    payMethodTitle, cardResultBean, orginPaymentRecord, cardFee,
                    isReserved, isGift, payCallback);
            return;
        }

        actualAddPaymentRecord(originPrice,
                tipPrice,
                paymentParamModel,
                givechangePrice,
                typeEnum,
                payMethodEnum,
                payMethodTitle,
                cardResultBean,
                orginPaymentRecord,
                cardFee,
                isReserved,
                isGift,
                payCallback);
    }

    /**
     * Builds the payment record on a deep copy of the order and sends the copy with only that
     * record attached. A failed save leaves orderBean unchanged, and the saved order goes to the
     * callback without replacing orderBean.
     */
    private void actualAddPaymentRecord(String originPrice, String tipPrice,
                                        PaymentParamModel paymentParamModel,
                                        String givechangePrice, PaymentRecordTypeEnum typeEnum,
                                        PayMethodEnum payMethodEnum, String payMethodTitle,
                                        CardResultBean cardResultBean,
                                        PaymentRecordEntity orginPaymentRecord, String cardFee,
                                        boolean isReserved, boolean isGift, PayResultCallback payCallback) {

        DeepCloneUtils deepCloneUtils = DeepCloneUtils.INSTANCE;
        OrderBean cloneOrderBean = deepCloneUtils.clone(orderBean, OrderBean.class);

        // The cashier is written onto the copy: the customer entity for a split, the order info
        // otherwise. An empty staffId leaves it as it was.
        UserManager.INSTANCE.supplyUserInfo((staffId, staffName) -> {
            if (TextUtils.isEmpty(staffId)) {
                return null;
            }

            if (cloneOrderBean.getCustomerEntity() != null) {
                cloneOrderBean.getCustomerEntity().userId = staffId;
                cloneOrderBean.getCustomerEntity().username = (staffName == null) ? "" : staffName;
            } else {
                cloneOrderBean.getOrderInfoBean().userId = staffId;
                cloneOrderBean.getOrderInfoBean().username = staffName == null ? "":staffName;
            }
            return null;
        });

        //构建支付实体
        PaymentRecordEntity paymentRecord = createPaymentRecord(cloneOrderBean, originPrice, tipPrice, paymentParamModel,
                givechangePrice, typeEnum, payMethodEnum, payMethodTitle,
                cardResultBean, orginPaymentRecord, cardFee);

        // Only the new record is attached, so the request carries this one payment rather than the
        // full history.
        List<PaymentRecordEntity> paymentRecordEntities = new ArrayList<>();
        paymentRecordEntities.add(paymentRecord);
        cloneOrderBean.setPaymentRecordList(paymentRecordEntities);//先本地构建单据


        // saveOrder checks isSending, and while another save is running it returns at once without
        // calling either method of this callback.
        saveOrder(cloneOrderBean, paymentRecord, new PayResultCallback() {
            @Override
            public void onPaySuccess(OrderBean afterSaveOrder) {

                // 先付款后下单的订单打印
                checkPayFirstOrderAndPrint(new TableBean(cloneOrderBean), new TableBean(afterSaveOrder));

                // A PAYMENT record waiting for a signature is only held and not printed. Void,
                // refund and other record types always go on to printing.
                if (needCustomerSignName && paymentRecord.type == PaymentRecordTypeEnum.PAYMENT.getType()) {
                    // 消费者选择签名后才进行保存，暂时本地存储，再打印
                    needPrintSignNameRecord = paymentRecord;
                } else {
                    // A reserved (partially approved) card result shows the requested, approved
                    // and due amounts, adding the gift-card reason when isGift is set, and prints
                    // only when the popup's action runs.
                    if (isReserved && cardResultBean != null) {
                        //未全额授权，需要提示消费者
                        MainThreadExecutor.runOnMainThread(() -> {
                            NoticePartialApprovalPop pop = new NoticePartialApprovalPop(ActivityManager.getInstance().currentActivity(),
                                    cardResultBean.getRequestedAmount(),
                                    cardResultBean.getApprovedAmount(),
                                    cardResultBean.getAmountDue(),
                                    isGift ? ResourcesUtils.getString(R.string.reason_partial_approval_gift_card) : "",
                                    () -> {

                                        if (cloneOrderBean.getCustomerEntity() != null) {
                                            // For a split customer only card payments print a
                                            // receipt, while a whole order prints one for every
                                            // payment method.
                                            if (paymentRecord.payMethod == PayMethodEnum.CARD.getType()) {//信用卡支付才打印
                                                printPayTradeReceipt(afterSaveOrder, paymentRecord);
                                            }
                                        } else {
                                            printPayTradeReceipt(afterSaveOrder, paymentRecord);
                                        }
                                        return null;
                                    });
                            XPopupExt.show(pop, false);
                        });
                    } else {
                        if (cloneOrderBean.getCustomerEntity() != null) {
                            if (paymentRecord.payMethod == PayMethodEnum.CARD.getType()) {//信用卡支付才打印
                                printPayTradeReceipt(afterSaveOrder, paymentRecord);
                            }
                        } else {
                            printPayTradeReceipt(afterSaveOrder, paymentRecord);
                        }
                    }

                }

                // Success is reported right after the popup is posted, so it does not wait for the
                // popup to close or for printing.
                payCallback.onPaySuccess(afterSaveOrder);
            }

            @Override
            public void onPayFail(String msg) {
                payCallback.onPayFail(msg);
            }
        });

    }

    /**
     * The pay-first path: sets payment method, actual price, pay time, tip and status directly on
     * orderBean, then sends the whole order. On success the order is entered and locked for
     * payment and the receipt is printed, or held for a signature, as in actualAddPaymentRecord.
     */
    private void saveOrderedAndAddPaymentRecord(String originPrice, String tipPrice, PaymentParamModel paymentParamModel,
                                                String givechangePrice, PaymentRecordTypeEnum typeEnum,
                                                PayMethodEnum payMethodEnum, String payMethodTitle,
                                                CardResultBean cardResultBean, PaymentRecordEntity orginPaymentRecord,
                                                String cardFee, boolean isReserved, boolean isGift, PayResultCallback payCallback) {
        // The order price is formatted to two places before the record is built, because the
        // completion check below compares it with the amount paid.
        String orderPrice = PriceStringFormat.formatWithScale2(orderBean.getPriceStr());
        PaymentRecordEntity paymentRecord = createPaymentRecord(orderBean, originPrice, tipPrice, paymentParamModel, givechangePrice,
                typeEnum, payMethodEnum, payMethodTitle, cardResultBean, orginPaymentRecord, cardFee);

        List<PaymentRecordEntity> paymentRecordEntities = new ArrayList<>();
        paymentRecordEntities.add(paymentRecord);
        // This replaces the order's payment list with just this record.
        orderBean.getOrderInfoBean().paymentRecordList = paymentRecordEntities;//更新单据状态
        orderBean.getOrderInfoBean().payMethod = (short) payMethodEnum.getType();
        orderBean.getOrderInfoBean().payMethodTitle = payMethodTitle;

        //实付
        BigDecimal interRealAmount = new BigDecimal(CommonUtil.checkNull(originPrice, "0")).add(new BigDecimal(CommonUtil.checkNull(tipPrice, "0")));

        if(payMethodEnum == PayMethodEnum.FREE){
            //实付金额为0
            orderBean.getOrderInfoBean().actualPrice = PriceStringFormat.formatWithScale2("0");
        }else{
            orderBean.getOrderInfoBean().actualPrice = PriceStringFormat.formatWithScale2(interRealAmount.toString());
        }


        orderBean.getOrderInfoBean().payTime = System.currentTimeMillis();

        //小费
        orderBean.getOrderInfoBean().tipPrice = CommonUtil.checkNull(tipPrice, "0");

        BigDecimal orderAmount = new BigDecimal(CommonUtil.checkNull(orderPrice, "0"));
        // For card payments cashPrice excludes the card fee, because calCardPrice takes it out of
        // the charged amount.
        BigDecimal paidAmount = new BigDecimal(CommonUtil.checkNull(paymentRecord.cashPrice, "0"));

        // Paid at least the order price marks the order completed and fully paid, and less marks
        // it uncompleted and partly paid. On an order of 50.00, paying 50.00 completes it and
        // paying 30.00 does not.
        if (orderAmount.compareTo(paidAmount) <= 0) {
            //订单金额小于等于付款金额为全额付款
            orderBean.getOrderInfoBean().status = (short) OrderStatusEnum.COMPLETED.getStatus();
            orderBean.getOrderInfoBean().paymentStatus = OrderPaymentStatusEnum.FULL_PAID.getStatus();
        } else {
            orderBean.getOrderInfoBean().status = (short) OrderStatusEnum.UNCOMPLETED.getStatus();
            orderBean.getOrderInfoBean().paymentStatus = OrderPaymentStatusEnum.PARTIAL_PAID.getStatus();
        }


        DeepCloneUtils deepCloneUtils = DeepCloneUtils.INSTANCE;
        // A snapshot taken before saving becomes the "before" side of the pay-first print
        // comparison.
        OrderBean preOrderBean = deepCloneUtils.clone(orderBean, OrderBean.class);

        // This overload skips the isSending check. On success it replaces orderBean with the
        // server's order, so the lambda's later reads of orderBean already see the saved version.
        // A code-1 reply without data never reaches this lambda.
        saveOrder(getOrderBean(), (savedOrderBean, throwable, stateCode) -> {
            if (throwable != null) {
                payCallback.onPayFail(throwable.getMessage());
            } else {

                //进入并锁定订单
                LockOrderManger.INSTANCE.enterOrder(((OrderBean) savedOrderBean).getOrderInfoBean().orderId, null);
                LockManager.onLock(LockInfoBuilder.buildLockOrderPay(LockTypeEnum.LOCK_ORDER_PAY, ((OrderBean) savedOrderBean).getOrderInfoBean().orderId), null);
                if (needCustomerSignName && paymentRecord.type == PaymentRecordTypeEnum.PAYMENT.getType()) {
                    // 消费者选择签名后才进行保存，暂时本地存储，再打印
                    needPrintSignNameRecord = paymentRecord;
                } else {
                    if (isReserved && cardResultBean != null) {

                        //未全额授权，需要提示消费者
                        MainThreadExecutor.runOnMainThread(() -> {
                            NoticePartialApprovalPop pop = new NoticePartialApprovalPop(ActivityManager.getInstance().currentActivity(),
                                    cardResultBean.getRequestedAmount(),
                                    cardResultBean.getApprovedAmount(),
                                    cardResultBean.getAmountDue(),
                                    isGift ? ResourcesUtils.getString(R.string.reason_partial_approval_gift_card) : "",
                                    () -> {
                                        if (orderBean.getCustomerEntity() != null) {
                                            if (paymentRecord.payMethod == PayMethodEnum.CARD.getType()) {//信用卡支付才打印
                                                printPayTradeReceipt((OrderBean) savedOrderBean, paymentRecord);
                                            }
                                        } else {
                                            printPayTradeReceipt((OrderBean) savedOrderBean, paymentRecord);
                                        }
                                        return null;
                                    });
                            XPopupExt.show(pop, false);
                        });
                    } else {
                        if (orderBean.getCustomerEntity() != null) {
                            if (paymentRecord.payMethod == PayMethodEnum.CARD.getType()) {//信用卡支付才打印
                                printPayTradeReceipt((OrderBean) savedOrderBean, paymentRecord);
                            }
                        } else {
                            printPayTradeReceipt((OrderBean) savedOrderBean, paymentRecord);
                        }
                    }

                }


                // Success goes to the caller before the pay-first ticket check below.
                payCallback.onPaySuccess((OrderBean) savedOrderBean);

                TableBean postTableVO = new TableBean();
                postTableVO.orderBean = (OrderBean) savedOrderBean;
                checkPayFirstOrderAndPrint(new TableBean(preOrderBean), postTableVO);


            }
        });

    }

    private void checkPayFirstOrderAndPrint(TableBean preTableVO, TableBean tableVO) {

        // Reads the pay-first-then-order flag from the presenter's current orderBean, not from
        // either TableBean.
        if (!orderBean.isPayFirstThanOrder()) {
            return;
        }
        // Prints only when the saved order's status is SUCCESS, handing over both states so the
        // ticket can reflect the difference.
        if (tableVO.orderBean.getOrderInfoStatus() == OrderStatusFilter.SUCCESS) {

            TablePresenterImpl.getInstance().printOrder(preTableVO, tableVO);

        }
    }

    /**
     * Builds one payment record from the given order. Card methods get a fee split through
     * calCardPrice, and card details come from cardResultBean, falling back to the original
     * record's values when a field is empty. For VOID it also lowers the given order's tip, so the
     * passed order object is changed.
     */
    public PaymentRecordEntity createPaymentRecord(OrderBean orderBean,String amount, String tipPrice,
                                                   PaymentParamModel paymentParamModel,
                                                   String givechangePrice, PaymentRecordTypeEnum typeEnum,
                                                   PayMethodEnum payMethodEnum, String payMethodTitle,
                                                   CardResultBean cardResultBean,
                                                   PaymentRecordEntity orginPaymentRecord, String cardFee) {
        PaymentRecordEntity paymentRecord = new PaymentRecordEntity();
        paymentRecord.orderId = orderBean.getOrderInfoBean().orderId;
        paymentRecord.orderSn = orderBean.getOrderInfoBean().orderNo;
        paymentRecord.shopId = orderBean.getShopId();
        paymentRecord.msn = DeviceUtils.getSN();
        // The tip defaults to "0", and the tip percent is "0" when no parameter model is given.
        paymentRecord.tipPrice = CommonUtil.checkNull(tipPrice, "0");
        paymentRecord.tipPercent = paymentParamModel != null ? CommonUtil.checkNull(paymentParamModel.getTipPercent(), "0") : "0";
        UserManager.INSTANCE.supplyUserInfo((staffId, staffName) -> {
            if (TextUtils.isEmpty(staffId)) {
                return null;
            }
            paymentRecord.userId = staffId;
            paymentRecord.username = (staffName==null?"":staffName);
            return null;
        });
        // Each record gets an operator entry with the cached account's name and id and the current
        // time.
        PaymentRecordEntity.ExtInfoBean extInfoBean = paymentRecord.getExtInfo();
        Map<String, String> data = new HashMap<>();
        AccountInfo accountInfo = CacheModel.getAccountInfo();
        data.put("operatorUserName", accountInfo.username);
        data.put("operatorUserId", accountInfo.userId);
        data.put("time", DateUtil.getCurrentTime());
        extInfoBean.getPayOperatorList().add(data);
        paymentRecord.setExtInfo(extInfoBean);


        if (orginPaymentRecord != null) {
            paymentRecord.originRecordId = orginPaymentRecord.orderRecordId;
            //如果是作废单据，赋值老的小费到新单据
            if (typeEnum == PaymentRecordTypeEnum.VOID) {
                paymentRecord.tipPrice = orginPaymentRecord.tipPrice;
                //订单小费扣除原记录小费
                BigDecimal interRealAmount = new BigDecimal(CommonUtil.checkNull(orderBean.getTipPrice(),"0")).subtract(new BigDecimal(CommonUtil.checkNull(orginPaymentRecord.tipPrice,"0")));
                interRealAmount = interRealAmount.compareTo(BigDecimal.ZERO)<0?BigDecimal.ZERO:interRealAmount;
                orderBean.setTipPrice(interRealAmount.toString());

            } else if (typeEnum == PaymentRecordTypeEnum.REFUND) {
                //退款不退小费
                paymentRecord.tipPrice = "0";
            }
        }


        paymentRecord.type = typeEnum.getType();
        paymentRecord.splitType = orderBean.getSplitType();
        // Customer id and number are filled only for a split customer.
        if (orderBean.getCustomerEntity() != null) {
            paymentRecord.customerId = orderBean.getCustomerEntity().customerId;
            paymentRecord.customerNo = orderBean.getCustomerEntity().orderNo;
        }
        paymentRecord.payMethod = payMethodEnum.getType();
        paymentRecord.payMethodTitle = payMethodTitle;
        // Change is recorded only for cash, and only when a value is given.
        if (payMethodEnum == PayMethodEnum.CASH && !TextUtils.isEmpty(givechangePrice)) {
            paymentRecord.giveChange = givechangePrice;
        }
        if (!TextUtils.isEmpty(cardFee)) {
            paymentRecord.cardRates = cardFee;
        }
        // For a card payment calCardPrice sets cashPrice, cardPrice and cardFee. Every other
        // method records the amount as cashPrice and leaves the card fields unset.
        if (payMethodEnum == PayMethodEnum.CARD) {//信用卡支付，计算信用卡费用
            calCardPrice(amount, cardFee, paymentRecord);
        } else {
            paymentRecord.cashPrice = amount;

        }
        if (cardResultBean != null) {
            paymentRecord.transId = cardResultBean.getTransId();
            // Each card field falls back to the original record's value when the new result leaves
            // it empty, which keeps card details on voids and refunds that return fewer fields.
            // transId, platform type and device serial number do not fall back.
            paymentRecord.authCode = (TextUtils.isEmpty(cardResultBean.getAuthCode()) && orginPaymentRecord != null) ? orginPaymentRecord.authCode : cardResultBean.getAuthCode();
            paymentRecord.cardType = (TextUtils.isEmpty(cardResultBean.getCardType()) && orginPaymentRecord != null) ? orginPaymentRecord.cardType : cardResultBean.getCardType();
            paymentRecord.cardLastNum = (TextUtils.isEmpty(cardResultBean.getCardLastNum()) && orginPaymentRecord != null) ? orginPaymentRecord.cardLastNum : cardResultBean.getCardLastNum();
            paymentRecord.cardFirstNum = (TextUtils.isEmpty(cardResultBean.getCardFirstNum()) && orginPaymentRecord != null) ? orginPaymentRecord.cardFirstNum : cardResultBean.getCardFirstNum();
            paymentRecord.cardMethod = (TextUtils.isEmpty(cardResultBean.getCardMethod()) && orginPaymentRecord != null) ? orginPaymentRecord.cardMethod : cardResultBean.getCardMethod();
            paymentRecord.mId = (TextUtils.isEmpty(cardResultBean.getMId()) && orginPaymentRecord != null) ? orginPaymentRecord.mId : cardResultBean.getMId();
            paymentRecord.aId = (TextUtils.isEmpty(cardResultBean.getAId()) && orginPaymentRecord != null) ? orginPaymentRecord.aId : cardResultBean.getAId();
            paymentRecord.paymentPlatformType = cardResultBean.getPaymentPlatformType();
            paymentRecord.cardDeviceSN = cardResultBean.getCardDeviceSN();

            //授权返回信息
            paymentRecord.requestedAmount = cardResultBean.getRequestedAmount();
            paymentRecord.approvedAmount = cardResultBean.getApprovedAmount();
            paymentRecord.amountDue = cardResultBean.getAmountDue();
            paymentRecord.expDate = cardResultBean.getExpDate();
            paymentRecord.idInPax = cardResultBean.getIdInPax();
            paymentRecord.originReceiveData = cardResultBean.getOriginReceiveData();
        }
        return paymentRecord;
    }

    /**
     * Treats the charged amount as already including the fee. fee = amount * rate / (1 + rate) to
     * two places, cashPrice = amount - fee and cardPrice = amount. Example: 103.00 at rate 0.03
     * gives 3.09 / 1.03 = 3.00, so cashPrice is 100.00.
     */
    private void calCardPrice(String amount, String cardFee, PaymentRecordEntity paymentRecord) {
        // An empty or zero rate records a fee of 0.00, and cash and card price both equal the
        // amount.
        if (TextUtils.isEmpty(cardFee) || new BigDecimal(cardFee).compareTo(BigDecimal.ZERO) == 0) {
            paymentRecord.cardFee = "0.00";
            paymentRecord.cashPrice = amount;
            paymentRecord.cardPrice = amount;
            return;
        }

        // new BigDecimal throws NumberFormatException for an empty or non-numeric amount here.
        BigDecimal bigAmount = new BigDecimal(amount);
        BigDecimal bigCardFee = new BigDecimal(cardFee);
        BigDecimal one = new BigDecimal("1");
        BigDecimal totalValue = bigAmount.multiply(bigCardFee);
        BigDecimal bottomValue = one.add(bigCardFee);
        BigDecimal diff = MathUtils.INSTANCE.divide(totalValue, bottomValue,2,null);
        BigDecimal realCardPrice = MathUtils.INSTANCE.sub(bigAmount, diff);
        paymentRecord.cardFee = diff.toString();
        paymentRecord.cashPrice = realCardPrice.toString();
        paymentRecord.cardPrice = amount;
    }

    /**
     * Prints the held signature record against the saved order. Unlike the next overload it does
     * not check for a null record first.
     */
    public void printSignNamePayRecord(OrderBean afterSavedOrderBean) {
        List printSchemeList = new ArrayList<>();
        printSchemeList.addAll(NewPrintManger.INSTANCE.getTradeReceiptSchemeList(afterSavedOrderBean));
        NewPrintManger.INSTANCE.printOrderTradeReceiptInfo(ActivtyInstance.getInstance().current(), printSchemeList, afterSavedOrderBean, needPrintSignNameRecord, PrintBusinessDataExt.Companion.payOrderDataExt());
    }

    public void printSignNamePayRecord(boolean isSignatureCopy, OrderBean afterSavedOrderBean) {
        // With nothing held, it logs an event with the order id, and the customer id for a split,
        // and prints nothing.
        if (needPrintSignNameRecord == null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("error", "打印支付记录为空");
            data.put("orderId", afterSavedOrderBean.getOrderId());
            if (getOrderBean().getCustomerEntity() != null) {
                data.put("customerId", getOrderBean().getCustomerEntity().customerId);
            }
            LogReport.INSTANCE.i(LogModuleEnum.PRINT.getDescriptionZh(), LogModuleEnum.PRINT.getDescriptionEn(), data.toString(), LogModuleEnum.PRINT);
            return;
        }

        List printSchemeList = new ArrayList<>();
        printSchemeList.addAll(NewPrintManger.INSTANCE.getTradeReceiptSchemeList(afterSavedOrderBean));
        // isSignatureCopy is passed to the print manager along with the held record.
        NewPrintManger.INSTANCE.printOrderTradeReceiptInfo(ActivtyInstance.getInstance().current(), printSchemeList, afterSavedOrderBean, needPrintSignNameRecord, PrintBusinessDataExt.Companion.payOrderDataExt(), isSignatureCopy);
    }

    /**
     * Prints the trade receipt for one payment record, using the saved order's receipt schemes and
     * the current activity.
     */
    public void printPayTradeReceipt(OrderBean afterSavedOrderBean, PaymentRecordEntity paymentRecord) {
        List printSchemeList = new ArrayList<>();
        printSchemeList.addAll(NewPrintManger.INSTANCE.getTradeReceiptSchemeList(afterSavedOrderBean));
        NewPrintManger.INSTANCE.printOrderTradeReceiptInfo(ActivtyInstance.getInstance().current(), printSchemeList, afterSavedOrderBean, paymentRecord, PrintBusinessDataExt.Companion.payOrderDataExt());
    }

    /**
     * Set while saveOrder(OrderBean, PaymentRecordEntity, ...) or paySuccess has an upload
     * running, and cleared when that upload ends. While it is set, later calls to either method
     * return without calling back.
     */
    private boolean isSending = false;

    /**
     * Sends the order with its attached payment record. A split customer is sent through
     * addPaymentRecordSplitOrder and a whole order through addPaymentRecordFullOrder. Success
     * needs code 1 and non-null data, and the reply is wrapped in a new OrderBean for the
     * callback.
     */
    public void saveOrder(OrderBean cloneOrderBean, PaymentRecordEntity paymentRecord, PayResultCallback payResultCallback) {
        if(isSending){
            return;
        }
        isSending = true;
        if (cloneOrderBean.getCustomerEntity() != null) {

            // The second argument is false, and the third is needUpdateMasterStatus, which the
            // full-order call below passes as false.
            SendToContentServer.addPaymentRecordSplitOrder(cloneOrderBean.getCustomerEntity(), false, needUpdateMasterStatus, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
                @Override
                public void onResult(ResponseProtocol<OrderInfoBean> t) {
                    if (t.code == 1 && t.data != null) {
                        OrderBean afterSaveOrder = new OrderBean(t.data);
                        //立刻更新内存，否则无法马上更新单据记录报文，而且分单ID没有
                        afterSaveOrder.focusCustomer(cloneOrderBean.getCustomerEntity());
                        payResultCallback.onPaySuccess(afterSaveOrder);
                    } else {
                        payResultCallback.onPayFail(t.msg);
                    }
                    // The flag is cleared here and again in onFail and onComplete, so any way the
                    // request ends lets the next save through.
                    isSending = false;
                }

                @Override
                public void onFail(Throwable e) {
                    isSending = false;
                    payResultCallback.onPayFail(e.getMessage());
                }

                @Override
                public void onComplete() {
                    isSending = false;
                }
            });
        } else {

            // A whole-order save passes false for both flags.
            SendToContentServer.addPaymentRecordFullOrder(cloneOrderBean.getOrderInfoBean(), false, false, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
                @Override
                public void onResult(ResponseProtocol<OrderInfoBean> t) {
                    if (t.code == 1 && t.data != null) {
                        OrderBean afterSaveOrder = new OrderBean(t.data);
                        payResultCallback.onPaySuccess(afterSaveOrder);
                    } else {
                        payResultCallback.onPayFail(t.msg);
                    }
                    isSending = false;
                }

                @Override
                public void onFail(Throwable e) {
                    isSending = false;
                    payResultCallback.onPayFail(e.getMessage());
                }

                @Override
                public void onComplete() {
                    isSending = false;
                }
            });
        }
    }

    /**
     * Finishes a payment locally: folds the swipe-zero amount into the discount, stamps the pay
     * time and marks the order paid. A split customer is reported at once, and a whole order is
     * uploaded first. For a whole order the success callback gets null, and the saved order is
     * read through getOrderBean.
     */
    public void paySuccess() {

        //优惠金额加上抹零金额
        orderBean.setDiscountPrice(new BigDecimal(com.evrivex.order.utils.MathUtils.add(orderBean.getDiscountPrice(), orderBean.getSwipeZeroPrice())));//抹零金额优惠
        //支付时间
        orderBean.setPayTime(System.currentTimeMillis());
        // 支付成功
        orderBean.setOrderState(1);

        //重置临时拆账
        if (orderBean.getOrderInfoBean().tempSplitType == 1) {
            // A temporary split ends at payment, so the order's split type goes back to 0.
            orderBean.getOrderInfoBean().splitType = 0;
        }
        // These state changes have already happened by the time a save in progress makes this
        // return, and no callback follows.
        if(isSending){
            return;
        }
        isSending = true;
        if (orderBean.getCustomerEntity() != null) {
            // A split customer is not uploaded here, so the flag is released right away and the
            // in-memory order goes to the callback.
            isSending = false;
            if (payResultCallback != null) {
                payResultCallback.onPaySuccess(orderBean);
            }
        } else
            //支付完成上传订单到云单
            SendToContentServer.sendOrder(orderBean, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
                @Override
                public void onResult(ResponseProtocol<OrderInfoBean> t) {
                    Log.i("home", "onResult: " + new Gson().toJson(t));
                    if (t.code == 1) {
                        //更新订单号
                        if (t.data != null) {
                            // With code 1 the server's order replaces the one held here, when the
                            // reply carries one.
                            orderBean = new OrderBean(t.data);//更新内存
                        }
                        if (payResultCallback != null)
                            payResultCallback.onPaySuccess(null);
                    } else {
                        if (payResultCallback != null)
                            payResultCallback.onPayFail("交易失败:" + t.msg);
                    }
                    // Only onResult and onFail release the flag here. This onComplete leaves it as
                    // it is.
                    isSending = false;
                }

                @Override
                public void onFail(Throwable e) {
                    isSending = false;
                    if (payResultCallback != null)
                        payResultCallback.onPayFail(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
    }


    /**
     * Uploads the order with sendOrder, ignoring isSending. With code 1 and data, orderBean is
     * replaced and callBack gets it with a null error and code 0. With another code it gets a
     * Throwable holding the server message and that code, and a network failure gives code 0.
     */
    public void saveOrder(OrderBean orderBean, RequestInterface callBack) {
        //上传订单到云单
        SendToContentServer.sendOrder(orderBean, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<OrderInfoBean> t) {
                if (t.code == 1) {
                    //更新订单号
                    if (t.data != null) {
                        PayPresenterImpl.this.orderBean = new OrderBean(t.data);//更新内存
                        if (callBack != null) {
                            callBack.request(PayPresenterImpl.this.orderBean, null, 0);
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.request(null, new Throwable(t.msg), t.code);
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {

                if (callBack != null) {
                    callBack.request(null, e, 0);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * Same as the two-argument overload with no receipt method.
     */
    public void onComplete(Activity activity) {
        this.onComplete(activity, null);
    }

    /**
     * 支付完成
     */
    public void onComplete(Activity activity, ReceiptGetMethod receiptGetMethod) {
        //主线程执行
        activity.runOnUiThread(() -> {
            //发送事件
            OrderPayEvent event = new OrderPayEvent(1);
            // Posts a type-1 OrderPayEvent with the current order on the activity-scoped bus, on
            // the UI thread, and then prints tickets.
            event.mOrderBean = orderBean;
            Logger.d("TTTTT payOnComplete: " + GsonUtil.jsonToString(event));


            EventBusActivityScope.getDefault(activity).post(event);

            //开启打印
            printTick(receiptGetMethod);
        });

    }

    public void onCompleteNoPrint(Activity activity) {
        //主线程执行
        activity.runOnUiThread(() -> {
            //发送事件
            OrderPayEvent event = new OrderPayEvent(1);
            // Posts the same event as onComplete and prints nothing.
            event.mOrderBean = orderBean;
            Logger.d("TTTTT payOnComplete: " + GsonUtil.jsonToString(event));
            EventBusActivityScope.getDefault(activity).post(event);
        });

    }

    /**
     * Prints with no receipt method given.
     */
    public void printTick() {
        printTick(null);
    }

    /**
     * 打印
     */
    public void printTick(ReceiptGetMethod receiptGetMethod) {
        // Prints the order tickets for the current order. Pay-first-then-order orders use the
        // pay-first data extension, and every other order uses the pay-order one.
        Log.i("onComplete", "time:" + orderBean.getTime());

        List printSchemeList = new ArrayList<>();
        printSchemeList.addAll(NewPrintManger.INSTANCE.getOrderSchemeList(orderBean));

        if (!orderBean.isPayFirstThanOrder()) {
            //非先付款后下单
            NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), printSchemeList, orderBean, PrintBusinessDataExt.Companion.payOrderDataExt(),receiptGetMethod);

        } else {
            //先付款后下单
            NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), printSchemeList, orderBean, PrintBusinessDataExt.Companion.payFirstOrderDataExt(),receiptGetMethod);
        }
    }

    /**
     * 手动打印
     */
    public void printTickManual() {
        // Prints the current order again on demand. It marks printingType 1 and records the
        // manual-print tag before printing.
        TableBean tableBean = new TableBean();
        tableBean.orderBean = orderBean;
        // With no current order there is nothing to print. The TableBean built above is simply
        // discarded.
        if (orderBean == null) {

            return;
        }

        ArrayList schemeList = new ArrayList<>(NewPrintManger.INSTANCE.getOrderSchemeList(tableBean.orderBean));
        //手动打印日志记录
        tableBean.orderBean.getOrderInfoBean().printingType = 1;//1为手动
        NewPrintManger.INSTANCE.recordManualPrintTag(tableBean.orderBean);

        NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), schemeList, tableBean.orderBean, PrintBusinessDataExt.Companion.manualOrderDataExt());

    }

    /**
     * 修改牌号
     *
     * @param numCard
     */
    public void updateNumCard(String numCard) {
        // The card number changes in memory first and is then sent to order/modify. The reply and
        // failures are ignored, so a failed request leaves the server on the old number.
        orderBean.setNumCard(numCard);
        Map<String, String> data = new HashMap<>();
        data.put("id", orderBean.getOrderInfoBean().orderId);
        data.put("num", orderBean.getNumCard());
        SendToContentServer.sendData("order/modify", data, new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol t) {

            }

            @Override
            public void onFail(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 退款
     */
    public void refund(OrderBean orderBean, String orderNo, float price) {

        // Takes over the given order as the current one and stamps the refund operator, user id
        // and time. State 2 makes onPaySuccess treat the payment helper's outcome as a refund.
        this.orderBean = orderBean;
        AccountInfo accountInfo = CacheModel.getAccountInfo();
        this.orderBean.setBackOperator(accountInfo.username);
        this.orderBean.setBackUserId(accountInfo.userId);
        this.orderBean.setBackTime(System.currentTimeMillis());
        this.orderBean.setOrderState(2);
        /*通知商米*/
        if (isSunmiPay(orderBean.getPayMethod())) {
            // Pay methods 2 and 3 refund through the payBySunmiPay helper, whose success comes
            // back through onPaySuccess and then uploads the refunded order.
            payBySunmiPay.setPayBySunmiPayCallBack(this);
            payBySunmiPay.refund(orderBean.getOid(), orderNo, orderBean.getOid() + "|" + orderBean.getShopId(), price, orderBean.getBackNote());
        } else if (isMemberPay(orderBean.getPayMethod()) && orderBean.getMemberInfo() != null) {
            memberBackPay(orderBean.getOrderInfoBean().orderId, orderBean.getMemberInfo().memberId, String.valueOf(price));
        } else
            //其他方式直接上传订单
            uploadBackOrderToServer(orderNo, price);
    }

    /**
     * 传退款订单到云单
     *
     * @param price
     */
    private void uploadBackOrderToServer(String orderNo, float price) {

        // Sends the refunded order to order/create as JSON and, on success, replaces orderBean
        // with the reply and reports through refundSuccess. The payload is serialized before
        // generalOrderInfoGoodsOPid runs, so the request carries the item ids as they were before
        // regeneration.
        Map<String, String> data = new HashMap<>();
        data.put("id", orderBean.getOrderInfoBean().orderId);
        data.put("data", AppManager.getGson().toJson(orderBean.getOrderInfoBean()));

        //orderBean 重新生成oPid
        orderBean.generalOrderInfoGoodsOPid();

        SendToContentServer.sendData("order/create", data, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<OrderInfoBean> t) {
                // For an experience account any reply counts as success, whatever its code, and
                // its data becomes the current order.
                if (AccountInfo.isExperience()) {
                    PayPresenterImpl.this.orderBean = new OrderBean(t.data);//更新内存
                    refundSuccess();
                } else if (t.code == 1) {
                    //更新内存
                    PayPresenterImpl.this.orderBean = new OrderBean(t.data);
                    refundSuccess();
                } else {
                    if (payResultCallback != null)
                        payResultCallback.onPayFail(t.msg);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (payResultCallback != null)
                    payResultCallback.onPayFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 上传订单到云单
     *
     * @param orderInfoBean
     */
    private void sendRefundToCloud(OrderInfoBean orderInfoBean, String orderNo, float price) {
        // Saves the order through createOrder, then starts a refund by pay method as refund does.
        // A non-1 code ends with no callback, while a network error reports a failure.
        RequestModel.getInstance().createOrder(orderInfoBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result t) {
                        if (t.code == 1) {//订单保存成功，开始退款
                            if (isSunmiPay(orderBean.getPayMethod())) {
                                payBySunmiPay.setPayBySunmiPayCallBack(PayPresenterImpl.this);
                                payBySunmiPay.refund(orderBean.getOid(), orderNo, orderBean.getOid() + "|" + orderBean.getShopId(), price, orderBean.getBackNote());
                            } else if (isMemberPay(orderBean.getPayMethod()) && orderBean.getMemberInfo() != null) {
                                memberBackPay(orderBean.getOrderInfoBean().orderId, orderBean.getMemberInfo().memberId, String.valueOf(price));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (payResultCallback != null) {
                            payResultCallback.onPayFail("网络连接失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 会员退款
     *
     * @param orderId
     * @param memberId
     * @param backMoney
     */
    private void memberBackPay(String orderId, String memberId, String backMoney) {
        // Returns without any callback when the member id is empty or no account or shop id is
        // cached.
        if (TextUtils.isEmpty(memberId) || CacheModel.getAccountInfo() == null || TextUtils.isEmpty(CacheModel.getAccountInfo().shopId)) {
            return;
        }
        RequestModel.getInstance().backMemberPay(CacheModel.getAccountInfo().userId, orderId, memberId, backMoney, CacheModel.getAccountInfo().shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result t) {
                        // A null result is ignored and no callback is made.
                        if (t == null) {
                            return;
                        }

                        // Code 1 means the member balance was refunded, and the order is then
                        // uploaded as refunded with an empty order number and a price of 0.
                        if (t.code == 1) {
                            //退款成功
                            //上传云单
                            uploadBackOrderToServer("", 0);
                        } else {
                            if (payResultCallback != null) {
                                payResultCallback.onPayFail(t.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("hello", "onError: " + e.getMessage());
                        if (payResultCallback != null) {
                            payResultCallback.onPayFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 退款成功
     */
    private void refundSuccess() {
        // Reports the current orderBean, which at this point holds the server's reply.
        if (payResultCallback != null) {
            payResultCallback.onPaySuccess(orderBean);
        }
    }

    //-------------------------------------------------打折-------------------------------------------------

    public int getOfferMode() {
        // This presenter's own offer mode, separate from the mode offer() writes onto the order.
        return offerMode;
    }

    /**
     * Stores the mode and returns its display name from getOfferName.
     */
    public String setOfferMode(int offerMode) {
        this.offerMode = offerMode;
        return getOfferName(offerMode);
    }

    private String getOfferName(int offerMode) {
        String name;
        // Mode 1 is named like the cash pay mode and mode 3 is member discount. Every other mode,
        // including 2, gets the discount-by-off label.
        switch (offerMode) {
            case 1:
                name = ResourcesUtils.getString(R.string.pay_mode_cash);
                break;
            case 3:
                name = ResourcesUtils.getString(R.string.member_discount);
                break;
            default:
                name = ResourcesUtils.getString(R.string.pay_discount_by_off);
                break;
        }
        return name;
    }


    /**
     * @param payMode
     * @param payPlatform alipay/wxpay
     * @return
     */
    public static String getPayModeNameBySunmiPay(int payMode, String payPlatform) {
        // Names a payment by the platform code the payment result returned. Only modes 2 and 3
        // look at the platform, and any other mode gets the QR-code label it starts with.
        String tip = ResourcesUtils.getString(R.string.qrcode);
        switch (payMode) {
            case 2:
                //二维码支付
                if ("alipay".equals(payPlatform)) {
                    tip = ResourcesUtils.getString(R.string.alipay);
                } else if ("wxpay".equals(payPlatform)) {
                    tip = ResourcesUtils.getString(R.string.wechat);
                } else {
                    tip = ResourcesUtils.getString(R.string.qrcode);
                }
                break;
            case 3:
                //刷脸
                if ("alipay".equals(payPlatform)) {
                    tip = ResourcesUtils.getString(R.string.alipay);
                } else if ("wxpay".equals(payPlatform)) {
                    tip = ResourcesUtils.getString(R.string.wechat);
                } else {
                    tip = ResourcesUtils.getString(R.string.face_recognition);
                }
                break;
            default:
                break;
        }
        return tip;
    }

    /**
     * @param payMode
     * @param payPlatform 支付平台
     * @return
     */
    public static String getPayModeName(int payMode, String payPlatform) {
        // Mode 2 compares the platform with both localized platform names, while mode 3 compares
        // the first localized name and then the raw second platform code. A mode not listed
        // returns an empty string.
        String tip = "";
        switch (payMode) {
            case 1:
                tip = DefaultPayMethod.CASH.getList().get(0);
                break;
            case 2:
                //二维码支付
                if (ResourcesUtils.getString(R.string.alipay).equals(payPlatform)) {
                    tip = "支付宝扫码";
                } else if (ResourcesUtils.getString(R.string.wechat).equals(payPlatform)) {
                    tip = "微信扫码";
                } else {
                    tip = ResourcesUtils.getString(R.string.qrcode);
                }
                break;
            case 3:
                //刷脸
                if (ResourcesUtils.getString(R.string.alipay).equals(payPlatform)) {
                    tip = "支付宝刷脸";
                } else if ("wxpay".equals(payPlatform)) {
                    tip = "微信刷脸";
                } else {
                    tip = ResourcesUtils.getString(R.string.face_recognition);
                }
                break;
        }
        return tip;
    }

    /**
     * @param payMode
     * @return
     */
    public static boolean isMemberPay(int payMode) {
        // Only pay mode 5 counts as a member payment, which is why refunds check member info only
        // for it.
        return payMode == 5;
    }


    /**
     * @param payMode
     * @return
     */
    public static boolean isSunmiPay(int payMode) {

        // Modes 2 (QR code) and 3 (face) are the ones handled by the payBySunmiPay helper.
        if (payMode == 2 || payMode == 3) {
            return true;
        }
        return false;
    }


    public static boolean canSunmiPay() {
        // Shows a toast asking for the payment app to be installed when the application reports it
        // missing, and returns false.
        if (!AppManager.getApplication().isHaveSunmiPayment) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.please_install_sunmi_cashier));
            return false;
        }
        return true;
    }

    public static List<PayModeBean> getPayModeList() {
        // Builds one entry for each value in payMode, taking the name and icon at the same index.
        // Modes 2 and 3 are shown only when their cached payment switch is on, and mode 3 also
        // needs a face camera and the payment app, while any other mode is always shown.
        List<PayModeBean> payModeBeans = new ArrayList<>();
        String[] names = {
                ResourcesUtils.getString(R.string.pay_mode_cash),
                ResourcesUtils.getString(R.string.model_card),
                ResourcesUtils.getString(R.string.pay_mode_qrcode),
                ResourcesUtils.getString(R.string.pay_mode_face),
                ResourcesUtils.getString(R.string.pay_mode_others),
        };
        int[] png = {R.drawable.pay_mode_cash, R.drawable.pay_mode_other, R.drawable.pay_mode_qr, R.drawable.pay_mode_face, R.drawable.pay_mode_other,
        };
        int[] payMode = {1, 6};
        for (int i = 0; i < payMode.length; i++) {
            boolean isOpen = true;
            switch (payMode[i]) {
                case 2:
                    isOpen = CacheModel.getPaymentStatus().qrCode;
                    break;
                case 3:
                    isOpen = CacheModel.getPaymentStatus().face && DeviceUtils.isHaveFaceCamera(AppManager.getApplication()) && AppManager.getApplication().isHaveSunmiPayment;
                    break;
            }
            if (isOpen) {
                PayModeBean payModeBean = new PayModeBean();
                payModeBean.setIcon(png[i]);
                payModeBean.setName(names[i]);
                payModeBean.setPayMode(payMode[i]);
                payModeBeans.add(payModeBean);
            }
        }

        return payModeBeans;
    }


    /**
     * Lists the five swipe-zero options in a fixed order. Only the one whose id matches the cached
     * type is marked selected, and if none matches, none is.
     */
    public List<SwipeZeroTypeBean> getSwipeZeroTypeList() {


        int recordSwipeZerType = CacheModel.getSwipeZeroType();
        List<SwipeZeroTypeBean> list = new ArrayList<>();

        SwipeZeroTypeBean fenBean = new SwipeZeroTypeBean(SwipeZeroType.NOSWIPE.getId() ==recordSwipeZerType,SwipeZeroType.NOSWIPE);
       list.add(fenBean);
       fenBean = new SwipeZeroTypeBean(SwipeZeroType.SWIPEFEN.getId() ==recordSwipeZerType,SwipeZeroType.SWIPEFEN);
       list.add(fenBean);
       SwipeZeroTypeBean jiaoBean = new SwipeZeroTypeBean(SwipeZeroType.SWIPEJIAO.getId() ==recordSwipeZerType,SwipeZeroType.SWIPEJIAO);
       list.add(jiaoBean);
      SwipeZeroTypeBean yuanBean = new SwipeZeroTypeBean(SwipeZeroType.SWIPEYUAN.getId() ==recordSwipeZerType,SwipeZeroType.SWIPEYUAN);
      list.add(yuanBean);
      SwipeZeroTypeBean shiyuanBean = new SwipeZeroTypeBean(SwipeZeroType.SWIPESHIYUAN.getId() ==recordSwipeZerType,SwipeZeroType.SWIPESHIYUAN);
       list.add(shiyuanBean);

        return list;
    }

    /**
     * 获取已付金额之和（只计正数）
     *
     * @param map
     * @return
     */
    public BigDecimal getPaidCash(Map<String, BigDecimal> map) {
        // Sums only amounts above zero. compareTo < 1 skips zero and negatives, so {10, -3, 0}
        // gives 10. A null or empty map gives zero.
        if (map == null || map.isEmpty()) {
            return BigDecimal.ZERO;
        } else {
            BigDecimal total = BigDecimal.ZERO;
            for (Map.Entry<String, BigDecimal> entry : map.entrySet()) {
                BigDecimal value = entry.getValue();
                if (value.compareTo(BigDecimal.ZERO) < 1) {
                    continue;
                }
                total = total.add(value);
            }
            return total;
        }
    }

    /**
     * 单独设置支付回调
     *
     * @param callback
     */
    public void setResultCallback(PayResultCallback callback) {
        // Replaces any earlier callback. pay, execute, refund and paySuccess report through
        // whichever one is set when a result arrives.
        this.payResultCallback = callback;
    }



    public void onDestroy() {
        // Dropping the callback makes later replies that check it report nothing. The payment
        // helper is then released.
        payResultCallback = null;
        payBySunmiPay.onDestroy();
    }

    /**
     * onPaySuccess can receive the saved order, the in-memory order or null. The whole-order
     * paySuccess passes null, so listeners read getOrderBean in that case.
     */
    public interface PayResultCallback {
        void onPaySuccess(OrderBean eventOrderBean);

        void onPayFail(String errorMsg);


    }

}
