package com.evrivex.enginelib.business.model;

import android.database.Cursor;
import android.text.TextUtils;
import com.evrivex.common.utils.MathUtils;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderSplitCustomerBean;
import com.evrivex.enginelib.business.bean.TipHistoryBean;
import com.evrivex.enginelib.business.bean.TipHistoryVO;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum;
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.ShopUserStatusEnum;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;
import com.evrivex.enginelib.entity.OrderSplitItemEntity;
import com.evrivex.enginelib.entity.ShopUserEntity;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao;
import com.evrivex.enginelib.gen.ShopUserEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DateUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class OrderModel {

    /**
     * 订单拆单转换
     */
    private List<OrderSplitCustomerEntity> transformOrderSplitCustomerEntity(List<OrderSplitCustomerBean> dataList, long currTime,
                                                                             String deviceId) {
        List<OrderSplitCustomerEntity> splitCustomerEntities = new ArrayList<>();
        // dataList must not be null. This loop has no empty or null guard.
        for (OrderSplitCustomerBean bean : dataList) {
            OrderSplitCustomerEntity entity = new OrderSplitCustomerEntity();
            entity.customerId = bean.customerId;
            entity.parentId = bean.parentId;
            entity.orderId = bean.orderId;
            entity.orderNo = bean.orderNo;
            entity.shopId = bean.shopId;
            entity.tradeInfo = bean.tradeInfo;
            entity.memberId = bean.memberId;
            entity.msn = deviceId;
            entity.splitType = bean.splitType;
            entity.isFixedAmount = bean.isFixedAmount;
            entity.amountType = bean.amountType;
            entity.amountPercentage = bean.amountPercentage;
            entity.roundOffType = bean.roundOffType;
            entity.goodsTaxs = bean.goodsTaxs;
            entity.note = bean.note;
            entity.totalPrice = bean.totalPrice;
            entity.discountMethod = bean.discountMethod;
            entity.discountMethodTitle = bean.discountMethodTitle;
            entity.discountPercentage = bean.discountPercentage;
            entity.discountPrice = bean.discountPrice;
            entity.tipMethod = bean.tipMethod;
            entity.tipMethodTitle = bean.tipMethodTitle;
            entity.isTipCustom = bean.isTipCustom;
            entity.tipPercentage = bean.tipPercentage;
            entity.tipPrice = bean.tipPrice;
            entity.taxPrice = bean.taxPrice;
            entity.price = bean.price;
            entity.status = bean.status;
            entity.backNote = bean.backNote;
            entity.payMethod = bean.payMethod;
            entity.payMethodTitle = bean.payMethodTitle;
            entity.setIsTipGCustom(bean.isTipGCustom);
            entity.tipGPercentage = bean.tipGPercentage;
            entity.tipGPrice = bean.tipGPrice;
            entity.tipGMethod = bean.tipGMethod;
            // An existing creation time is kept. Only a 0 value is replaced by now. The update
            // time is always now.
            entity.terminalCreatedAt = bean.terminalCreatedAt == 0 ? currTime : bean.terminalCreatedAt;
            entity.terminalUpdatedAt = currTime;
            entity.mergeNum = bean.mergeNum;
            entity.userId = bean.userId;
            entity.username = bean.username;
            entity.backUserId = bean.backUserId;
            entity.backUsername = bean.backUsername;
            entity.isDeleted = 0;
            entity.isUpdated = 1;
            entity.isVoid = bean.isVoid;
            entity.paymentStatus = bean.paymentStatus;
            entity.actualPrice = bean.actualPrice;
            entity.memberCardNumber = bean.memberCardNumber;
            entity.memberCardId = bean.memberCardId;
            entity.usedMemberPoint = bean.usedMemberPoint;
            entity.pointDeductPrice = bean.pointDeductPrice;
            entity.couponCode = bean.couponCode;
            entity.couponDeductPrice = bean.couponDeductPrice;
            entity.couponPointsShareEnable = bean.couponPointsShareEnable;
            entity.actualCouponDeductPrice = bean.actualCouponDeductPrice;
            entity.clientPhoneNum = bean.clientPhoneNum;
            entity.clientName = bean.clientName;
            entity.pickFee = bean.pickFee;
            entity.clientAddress = bean.clientAddress;
            entity.clientSupplementAddress = bean.clientSupplementAddress;
            entity.clientCountry = bean.clientCountry;
            entity.clientCity = bean.clientCity;
            entity.clientState = bean.clientState;
            entity.clientPostalCode = bean.clientPostalCode;
            entity.deliveryTime = bean.deliveryTime;
            entity.deliveryFee = bean.deliveryFee;
            entity.deliveryRange = bean.deliveryRange;
            // A fresh sequence is created on every transform, so re-transforming the same customer
            // changes it.
            entity.sequence = CommonUtil.createSequence();
            entity.extInfo = bean.extInfo;

            // Pay and back times are set only for completed orders. Full payment clears backTime
            // and keeps the bean's payTime, or stamps now if it is 0. Full refund does the
            // reverse. Any other status leaves both fields at the entity's defaults.
            if (bean.status == OrderStatusEnum.COMPLETED.getStatus()) {
                if (bean.paymentStatus == OrderPaymentStatusEnum.FULL_PAID.getStatus()) {
                    entity.backTime = 0L;
                    entity.payTime = bean.payTime == 0L ? currTime : bean.payTime;
                } else if (bean.paymentStatus == OrderPaymentStatusEnum.FULL_REFUND.getStatus()) {
                    entity.payTime = 0L;
                    entity.backTime = bean.backTime == 0L ? currTime : bean.backTime;
                }
            }

            entity.convFee = bean.convFee;
            entity.isFreeTax = bean.isFreeTax;
            entity.freeTaxNum = bean.freeTaxNum;
            entity.type = bean.type;
            entity.pointsAmount = bean.pointsAmount;
            entity.consumeAmount = bean.consumeAmount;
            entity.cashDiscount = bean.cashDiscount;
            entity.cashDiscountTax = bean.cashDiscountTax;
            entity.cashDiscountGtip = bean.cashDiscountGtip;
            entity.cashDiscountType = bean.cashDiscountType;

            //保存订单相关支付记录
            saveSplitOrderPaymentRecord(currTime, bean);

            // Payment records for this bean are already saved above, even though the entity itself
            // is only returned. Those records persist even if the caller never stores the list.
            splitCustomerEntities.add(entity);
        }
        return splitCustomerEntities;
    }

    /**
     * 订单拆单项目转换
     */
    private List<OrderSplitItemEntity> transformOrderItemEntity(List<OrderInfoBean.OrderGoodsBean> dataList, long currTime,
                                                                String deviceId) {
        List<OrderSplitItemEntity> entities = new ArrayList<>();
        // Null or empty input yields an empty, mutable list rather than null.
        if (dataList == null || dataList.isEmpty()) {
            return entities;
        }
        for (OrderInfoBean.OrderGoodsBean bean : dataList) {
            OrderSplitItemEntity item = new OrderSplitItemEntity();
            item.oPId = bean.oPId;
            // Items without an id get a new one, so every returned item has a non-empty itemId.
            item.itemId = TextUtils.isEmpty(bean.itemId) ? CommonUtil.createId() : bean.itemId;
            item.msn = deviceId;
            item.subOpId = bean.subOpId;
            item.orderId = bean.orderId;
            item.shopId = bean.shopId;
            // The cast to short keeps only the low 16 bits when type is outside the short range.
            item.type = (short) bean.type;
            item.goodsId = bean.goodsId;
            item.packageId = bean.packageId;
            item.goodsName = bean.name;
            item.skuName = bean.skuName;
            item.skuId = bean.skuId;
            item.sumPrice = bean.sumPrice;
            item.price = bean.price;
            item.plusPrice = bean.plusPrice;
            item.discountPrice = bean.discountPrice;
            item.quantity = bean.quantity;
            // The item's own time is its creation time, with 0 replaced by now.
            item.terminalCreatedAt = bean.time == 0 ? currTime : bean.time;
            item.terminalUpdatedAt = currTime;
            item.dishType = bean.dishType;
            item.quitDishReason = bean.quitDishReason;
            item.customerId = bean.customerId;
            item.setFractionNumBean(bean.fractionNum);
            item.setGoodsTaxs(bean.changeTaxVOS);
            item.sumTaxPrice = bean.sumTaxPrice;
            item.taxPrice = bean.taxPrice;
            item.realPayPrice = bean.realPayPrice;
            item.kitchenName = bean.kitchenName;
            item.enName = bean.enName;
            item.kitchenEnName = bean.kitchenEnName;
            item.skuCnName = bean.skuCnName;
            item.originalSumPrice = bean.originalSumPrice;
            item.singleItemDiscountPrice = bean.singleItemDiscountPrice;
            item.menuType = bean.menuType;
            item.topMenuId = bean.topMenuId;
            item.isDeleted = 0;
            item.isUpdated = 1;
            item.drinkRecipeNumber=bean.drinkRecipeNumber;

            entities.add(item);
        }
        return entities;
    }


    /**
     * 重置成未拆单
     */
    private void resetToUnSplit(String orderId) {
        // An empty or null orderId is a no-op.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        long currTime = CommonUtil.createTime();
        // Customer rows are soft-deleted except those with status 3. Those stay live, while every
        // live item row of the order is deleted regardless of status.
        List<OrderSplitCustomerEntity> customerEntities =
                EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().queryBuilder()
                        .where(OrderSplitCustomerEntityDao.Properties.OrderId.eq(orderId),
                                OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0),
                                OrderSplitCustomerEntityDao.Properties.Status.notEq(3))
                        .list();
        if (!customerEntities.isEmpty()) {
            for (OrderSplitCustomerEntity item : customerEntities) {
                item.isDeleted = 1;
                item.isUpdated = 1;
                item.terminalUpdatedAt = currTime;
            }
            // Each group is written in one transaction. Customers and items are separate
            // transactions, so a failure between them leaves customers deleted and items live.
            EngineHelper.getInstance().getDaoSession().getOrderSplitCustomerEntityDao().insertOrReplaceInTx(customerEntities);
        }

        List<OrderSplitItemEntity> itemEntities =
                EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().queryBuilder()
                        .where(OrderSplitItemEntityDao.Properties.OrderId.eq(orderId),
                                OrderSplitItemEntityDao.Properties.IsDeleted.eq(0))
                        .list();
        if (!itemEntities.isEmpty()) {
            for (OrderSplitItemEntity item : itemEntities) {
                item.isDeleted = 1;
                item.isUpdated = 1;
                item.terminalUpdatedAt = currTime;
            }
            EngineHelper.getInstance().getDaoSession().getOrderSplitItemEntityDao().insertOrReplaceInTx(itemEntities);
        }
    }

    /**
     * 获取指定时间小费历史
     *
     * @param shopId    门店id
     * @param userId    订单结账员工
     * @param startTime 开始时间戳
     * @param endTime   结束时间戳
     */
    public ResponseProtocol getTipListByTime(String shopId, String userId, long startTime, long endTime) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        List<TipHistoryBean> tipHistoryList = getTipHistoryList(shopId, userId, startTime, endTime);
        responseProtocol.code = 1;
        responseProtocol.data = tipHistoryList;
        return responseProtocol;
    }


    /**
     * 获取指定时间小费历史
     *
     * @param shopId    门店id
     * @param userId    订单结账员工
     * @param startTime 开始时间戳
     * @param endTime   结束时间戳
     */
    private List<TipHistoryBean> getTipHistoryList(String shopId, String userId, long startTime, long endTime) {
        // Order rows are limited to splitType 0, and split customer rows are read separately. Both
        // need status 1, the given user, and payTime within the inclusive range
        // startTime..endTime.
        List<OrderEntity> orderEntityList = EngineHelper.getInstance().getDaoSession().
                getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderEntityDao.Properties.Status.eq(1))
                .where(OrderEntityDao.Properties.SplitType.eq(0))
                .where(OrderEntityDao.Properties.UserId.eq(userId))
                .where(OrderEntityDao.Properties.PayTime.ge(startTime))
                .where(OrderEntityDao.Properties.PayTime.le(endTime)).list();

        List<OrderSplitCustomerEntity> orderSplitCustomerEntityList = EngineHelper.getInstance().getDaoSession().
                getOrderSplitCustomerEntityDao().queryBuilder()
                .where(OrderSplitCustomerEntityDao.Properties.IsDeleted.eq(0))
                .where(OrderSplitCustomerEntityDao.Properties.ShopId.eq(shopId))
                .where(OrderSplitCustomerEntityDao.Properties.Status.eq(1))
                .where(OrderSplitCustomerEntityDao.Properties.UserId.eq(userId))
                .where(OrderSplitCustomerEntityDao.Properties.PayTime.ge(startTime))
                .where(OrderSplitCustomerEntityDao.Properties.PayTime.le(endTime)).list();
        List<TipHistoryBean> tipHistoryList = new ArrayList<>();
        if (orderEntityList.size() > 0) {
            for (OrderEntity item : orderEntityList) {
                TipHistoryBean data = new TipHistoryBean();
                data.setOrderId(item.orderId);
                data.setOrderNo(item.orderNo);
                data.setPayTime(item.payTime);
                data.setTipPrice(item.tipPrice);
                // A null total or tax counts as "0". The grand total is total plus tax, e.g.
                // "12.50" + "1.10" gives "13.60". A non-numeric string throws
                // NumberFormatException.
                String totalPrice = CommonUtil.checkNull(item.totalPrice, "0");
                String taxPrice = CommonUtil.checkNull(item.taxPrice, "0");
                String sumPrice = new BigDecimal(totalPrice).add(new BigDecimal(taxPrice)).toString();
                data.setGrandTotal(sumPrice.toString());
                tipHistoryList.add(data);
            }
        }
        if (orderSplitCustomerEntityList.size() > 0) {
            for (OrderSplitCustomerEntity item : orderSplitCustomerEntityList) {
                TipHistoryBean data = new TipHistoryBean();
                data.setOrderId(item.orderId);
                data.setOrderNo(item.orderNo);
                data.setPayTime(item.payTime);
                data.setTipPrice(item.tipPrice);
                String totalPrice = CommonUtil.checkNull(item.totalPrice, "0");
                String taxPrice = CommonUtil.checkNull(item.taxPrice, "0");
                String sumPrice = new BigDecimal(totalPrice).add(new BigDecimal(taxPrice)).toString();
                data.setGrandTotal(sumPrice.toString());
                tipHistoryList.add(data);
            }
        }
        if (!tipHistoryList.isEmpty()) {
            // Entries are sorted newest first by payTime. Entries from the order and customer
            // tables are interleaved.
            Collections.sort(tipHistoryList, new Comparator<TipHistoryBean>() {
                @Override
                public int compare(TipHistoryBean o1, TipHistoryBean o2) {
                    return Long.compare(o2.getPayTime(), o1.getPayTime());
                }
            });
        }
        return tipHistoryList;
    }

    /**
     * 当日小费总计统计
     */
    public ResponseProtocol getTodayTipsTotal(String shopId, String userId) {
        // The range runs from DateUtil.getTodayStamp(now) up to now. The string round trip leaves
        // the value unchanged.
        long timeEnd = CommonUtil.createMillisTime();
        String timeStart = String.valueOf(DateUtil.getTodayStamp(timeEnd));
        long timeStartLong = Long.parseLong(timeStart);
        List<TipHistoryBean> tipHistoryList = getTipHistoryList(shopId, userId, timeStartLong, timeEnd);
        BigDecimal tips = new BigDecimal("0");
        for (TipHistoryBean item : tipHistoryList) {
            // Every tipPrice must be a numeric string. A null or blank value makes new BigDecimal
            // throw. With no tips the result is "0".
            tips = MathUtils.INSTANCE.add(tips, new BigDecimal(item.getTipPrice()));
        }
        ResponseProtocol responseProtocol = new ResponseProtocol();
        responseProtocol.code = 1;
        responseProtocol.data = tips.toString();
        return responseProtocol;
    }

    /**
     * 获取指定用户指定时间小费历史
     *
     * @param shopId     店铺id
     * @param userIdList 筛选用户(空:查询所有用户)
     * @param startTime  开始时间戳
     * @param endTime    结束时间戳
     */
    public ResponseProtocol getTipListByUsersAndTime(String shopId, List<String> userIdList,
                                                     long startTime, long endTime) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        List<TipHistoryVO> tipHistoryVOList = new ArrayList<>();
        QueryBuilder<ShopUserEntity> builder = EngineHelper.getInstance().getDaoSession().getShopUserEntityDao().queryBuilder()
                .where(ShopUserEntityDao.Properties.IsDel.eq(0))
                .where(ShopUserEntityDao.Properties.MerchantId.eq(shopId))
                .where(ShopUserEntityDao.Properties.Status.in(ShopUserStatusEnum.JOINED.getStatus(),
                        ShopUserStatusEnum.UN_ACTIVATED.getStatus(),
                        ShopUserStatusEnum.ACTIVATED.getStatus()));
        // A null or empty userIdList means all shop users plus the kiosk entry.
        boolean needKiosk = true;
        if (userIdList != null && !userIdList.isEmpty()) {
            // When the list is non-empty, the kiosk appears only if "sys_kiosk" was requested. It
            // is removed from the caller's own list before the IN filter, and remove drops only
            // the first occurrence.
            needKiosk = userIdList.contains("sys_kiosk");
            if (needKiosk) {
                userIdList.remove("sys_kiosk");
            }
            builder.where(ShopUserEntityDao.Properties.AccountId.in(userIdList));
        }
        List<ShopUserEntity> shopUserList = builder.list();
        if (needKiosk) {
            // The kiosk entry is built in memory, not read from the user table, so its icon and
            // mobile are null.
            ShopUserEntity kiosk = new ShopUserEntity();
            kiosk.accountId = "sys_kiosk";
            kiosk.userName = "sys_kiosk";
            shopUserList.add(kiosk);
        }
        for (ShopUserEntity shopUserEntity : shopUserList) {
            TipHistoryVO tipHistoryVO = new TipHistoryVO();
            tipHistoryVO.setUserId(shopUserEntity.accountId);
            tipHistoryVO.setUserName(shopUserEntity.userName);
            tipHistoryVO.setUserIcon(shopUserEntity.headImg);
            tipHistoryVO.setUserMobile(shopUserEntity.mobile);
            // Each user runs its own pair of order and customer queries, so cost grows with the
            // number of users.
            List<TipHistoryBean> tipHistoryList = getTipHistoryList(shopId, tipHistoryVO.getUserId(), startTime, endTime);
            tipHistoryVO.setTipList(tipHistoryList);

            tipHistoryVOList.add(tipHistoryVO);
        }
        responseProtocol.code = 1;
        responseProtocol.data = tipHistoryVOList;
        return responseProtocol;
    }

    /**
     * Saves or replaces one payment record and returns all records of the same order or split
     * customer. A null record is rejected with code 0.
     */
    public ResponseProtocol addPaymentRecord(String shopId, OrderPayRecordEntity recordEntity) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (recordEntity == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "payment record entity is null";
            return responseProtocol;
        }

        // A missing id is generated, so the record is inserted as new. An existing id replaces the
        // stored row.
        if (TextUtils.isEmpty(recordEntity.orderRecordId)) {
            recordEntity.orderRecordId = CommonUtil.createId();
        }
        long currTime = CommonUtil.createTime();
        recordEntity.isUpdated = 1;
        recordEntity.terminalUpdatedAt = currTime;

        EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplace(recordEntity);
        // A non-empty customerId marks a split-order payment. The list is then looked up by
        // customerId instead of orderId.
        boolean isSplitOrder = !TextUtils.isEmpty(recordEntity.customerId);//属于客台的支付记录为拆单
        List<OrderPayRecordEntity> list = getOrderPaymentRecordList(shopId, isSplitOrder, isSplitOrder ? recordEntity.customerId : recordEntity.orderId);
        responseProtocol.code = 1;
        responseProtocol.data = list;
        responseProtocol.msg = "success";
        return responseProtocol;
    }

    /**
     * @param orderRecordId 支付记录id(收款单id)
     * @param extInfoJson   json扩展字段
     */
    public ResponseProtocol savePaymentRecordExtInfo(String shopId, String orderRecordId, String extInfoJson) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(orderRecordId)) {
            responseProtocol.code = 0;
            responseProtocol.msg = "shopId or orderRecordId is null";
            return responseProtocol;
        }
        // Only null extInfo is rejected. Any other string replaces the stored value as given.
        if (extInfoJson == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "extInfo is null";
            return responseProtocol;
        }

        // greenDAO unique() throws if more than one record matches this shop and id.
        OrderPayRecordEntity recordEntity = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().queryBuilder()
                .where(OrderPayRecordEntityDao.Properties.ShopId.eq(shopId),
                        OrderPayRecordEntityDao.Properties.OrderRecordId.eq(orderRecordId))
                .unique();
        if (recordEntity == null) {
            responseProtocol.code = 0;
            responseProtocol.msg = "payment record not found";
            return responseProtocol;
        }

        long currTime = CommonUtil.createTime();
        recordEntity.extInfo = extInfoJson;
        recordEntity.isUpdated = 1;
        recordEntity.terminalUpdatedAt = currTime;

        EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().insertOrReplace(recordEntity);
        responseProtocol.code = 1;
        responseProtocol.msg = "success";
        // The response holds the refreshed order detail, not the updated payment record.
        responseProtocol.data = getDetailOrderInfo(shopId, recordEntity.orderId);
        return responseProtocol;
    }

    /**
     * 获取 EDC(窄带pos) 和 CardReader(卡机) 设备信息
     *
     * @param shopId              门店id
     * @param payMethodEnum       支付方式
     * @param paymentRecordEnum   获取设备的类型(消费收款,退款)
     * @param paymentPlatformType 支付平台类型
     * @return ResponseProtocol
     */
    public ResponseProtocol<List<OrderPayRecordEntity>> queryPaymentDevices(String shopId, PayMethodEnum payMethodEnum, PaymentRecordTypeEnum paymentRecordEnum,
                                                                            int paymentPlatformType) {
        ResponseProtocol<List<OrderPayRecordEntity>> response = new ResponseProtocol<>();
        // Code is 1 and data is an empty list when no device matches. Callers cannot tell "no
        // devices" from success by the code.
        response.code = 1;
        response.data = new ArrayList<>();

        // Only rows created within the last seven days count. The cutoff is now minus
        // 1000L*60*60*24*7 = 604,800,000 ms, and 1000L keeps the product in long. Both sides of
        // the comparison must use the same time unit.
        StringBuilder sb = new StringBuilder("select msn,card_device_sn,m_id from ORDER_PAY_RECORD_ENTITY ");
        //当前时间一周前的时间戳
        long seven_days_ago_time = Calendar.getInstance().getTimeInMillis() - 1000L * 60 * 60 * 24 * 7;
        // Platform type 3 gets one extra rule: rows where the card device serial equals the
        // terminal msn are dropped. Every other platform type keeps them. The value 3 itself is
        // matched only here.
        if (paymentPlatformType != 3) {
            sb.append(String.format("where shop_id=? and terminal_created_at>%s and pay_method=%s and type=%s and payment_platform_type=%s " +
                            "and LENGTH(m_id)>0 and LENGTH(card_device_sn)>0 ",
                    seven_days_ago_time, payMethodEnum.getType(), paymentRecordEnum.getType(), paymentPlatformType));
        } else {
            //排除卡机序列号与终端msn相同的记录
            sb.append(String.format("where shop_id=? and terminal_created_at>%s and pay_method=%s and type=%s " +
                            "and payment_platform_type=%s and LENGTH(m_id)>0 and LENGTH(card_device_sn)>0 and msn<>card_device_sn ",
                    seven_days_ago_time, payMethodEnum.getType(), paymentRecordEnum.getType(), paymentPlatformType));
        }

        // Grouping on all three columns returns each msn, card device serial and m_id combination
        // once, however many payments used it.
        sb.append("group by msn,card_device_sn,m_id ");
        Cursor cursor = EngineHelper.getInstance().getDaoSession().getOrderPayRecordEntityDao().getDatabase()
                .rawQuery(sb.toString(), new String[]{String.valueOf(shopId)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // A row whose columns cannot be read is skipped, and the rest of the cursor is
                    // still read.
                    try {
                        OrderPayRecordEntity data = new OrderPayRecordEntity();
                        data.setMsn(cursor.getString(cursor.getColumnIndex("msn")));
                        data.setCardDeviceSN(cursor.getString(cursor.getColumnIndex("card_device_sn")));
                        data.setMId(cursor.getString(cursor.getColumnIndex("m_id")));
                        response.data.add(data);
                    } catch (Exception ignore) {
                    }
                } while (cursor.moveToNext());


            }
        } finally {
            // The cursor is closed in finally, so it is released even when reading throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return response;
    }
}
