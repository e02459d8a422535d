package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OrderEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_ENTITY".
*/
public class OrderEntityDao extends AbstractDao<OrderEntity, String> {

    public static final String TABLENAME = "ORDER_ENTITY";

    /**
     * Properties of entity OrderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property OrderId = new Property(0, String.class, "orderId", true, "ORDER_ID");
        public final static Property ActualCouponDeductPrice = new Property(1, String.class, "actualCouponDeductPrice", false, "ACTUAL_COUPON_DEDUCT_PRICE");
        public final static Property ActualPrice = new Property(2, String.class, "actualPrice", false, "ACTUAL_PRICE");
        public final static Property BackNote = new Property(3, String.class, "backNote", false, "BACK_NOTE");
        public final static Property BackTime = new Property(4, long.class, "backTime", false, "BACK_TIME");
        public final static Property BackUserId = new Property(5, String.class, "backUserId", false, "BACK_USER_ID");
        public final static Property BackUsername = new Property(6, String.class, "backUsername", false, "BACK_USERNAME");
        public final static Property CardNum = new Property(7, String.class, "cardNum", false, "CARD_NUM");
        public final static Property ChannelId = new Property(8, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property ChannelType = new Property(9, int.class, "channelType", false, "CHANNEL_TYPE");
        public final static Property ClientAddress = new Property(10, String.class, "clientAddress", false, "CLIENT_ADDRESS");
        public final static Property ClientCity = new Property(11, String.class, "clientCity", false, "CLIENT_CITY");
        public final static Property ClientCountry = new Property(12, String.class, "clientCountry", false, "CLIENT_COUNTRY");
        public final static Property ClientName = new Property(13, String.class, "clientName", false, "CLIENT_NAME");
        public final static Property ClientOrderId = new Property(14, String.class, "clientOrderId", false, "CLIENT_ORDER_ID");
        public final static Property Token = new Property(15, String.class, "token", false, "TOKEN");
        public final static Property ClientPhoneNum = new Property(16, String.class, "clientPhoneNum", false, "CLIENT_PHONE_NUM");
        public final static Property ClientPostalCode = new Property(17, String.class, "clientPostalCode", false, "CLIENT_POSTAL_CODE");
        public final static Property ClientState = new Property(18, String.class, "clientState", false, "CLIENT_STATE");
        public final static Property ClientSupplementAddress = new Property(19, String.class, "clientSupplementAddress", false, "CLIENT_SUPPLEMENT_ADDRESS");
        public final static Property ConsumeAmount = new Property(20, String.class, "consumeAmount", false, "CONSUME_AMOUNT");
        public final static Property ConvFee = new Property(21, String.class, "convFee", false, "CONV_FEE");
        public final static Property CouponCode = new Property(22, String.class, "couponCode", false, "COUPON_CODE");
        public final static Property CouponDeductPrice = new Property(23, String.class, "couponDeductPrice", false, "COUPON_DEDUCT_PRICE");
        public final static Property CouponPointsShareEnable = new Property(24, String.class, "couponPointsShareEnable", false, "COUPON_POINTS_SHARE_ENABLE");
        public final static Property CustomerNumber = new Property(25, int.class, "customerNumber", false, "CUSTOMER_NUMBER");
        public final static Property DealMethod = new Property(26, int.class, "dealMethod", false, "DEAL_METHOD");
        public final static Property DeliveryFee = new Property(27, String.class, "deliveryFee", false, "DELIVERY_FEE");
        public final static Property DeliveryRange = new Property(28, String.class, "deliveryRange", false, "DELIVERY_RANGE");
        public final static Property DeliveryTime = new Property(29, String.class, "deliveryTime", false, "DELIVERY_TIME");
        public final static Property DiscountMethod = new Property(30, short.class, "discountMethod", false, "DISCOUNT_METHOD");
        public final static Property DiscountMethodTitle = new Property(31, String.class, "discountMethodTitle", false, "DISCOUNT_METHOD_TITLE");
        public final static Property DiscountPercentage = new Property(32, String.class, "discountPercentage", false, "DISCOUNT_PERCENTAGE");
        public final static Property DiscountPrice = new Property(33, String.class, "discountPrice", false, "DISCOUNT_PRICE");
        public final static Property ExtInfo = new Property(34, String.class, "extInfo", false, "EXT_INFO");
        public final static Property FreeTaxNum = new Property(35, String.class, "freeTaxNum", false, "FREE_TAX_NUM");
        public final static Property GoodsTaxs = new Property(36, String.class, "goodsTaxs", false, "GOODS_TAXS");
        public final static Property IsFreeTax = new Property(37, Boolean.class, "isFreeTax", false, "IS_FREE_TAX");
        public final static Property IsTipCustom = new Property(38, boolean.class, "isTipCustom", false, "IS_TIP_CUSTOM");
        public final static Property IsTipGCustom = new Property(39, Boolean.class, "isTipGCustom", false, "IS_TIP_GCUSTOM");
        public final static Property MemberCardId = new Property(40, String.class, "memberCardId", false, "MEMBER_CARD_ID");
        public final static Property MemberCardNumber = new Property(41, String.class, "memberCardNumber", false, "MEMBER_CARD_NUMBER");
        public final static Property MemberEmail = new Property(42, String.class, "memberEmail", false, "MEMBER_EMAIL");
        public final static Property MemberId = new Property(43, String.class, "memberId", false, "MEMBER_ID");
        public final static Property Msn = new Property(44, String.class, "msn", false, "MSN");
        public final static Property Note = new Property(45, String.class, "note", false, "NOTE");
        public final static Property OnlineTipPercent = new Property(46, String.class, "onlineTipPercent", false, "ONLINE_TIP_PERCENT");
        public final static Property OrderNo = new Property(47, String.class, "orderNo", false, "ORDER_NO");
        public final static Property OrderSourceName = new Property(48, String.class, "orderSourceName", false, "ORDER_SOURCE_NAME");
        public final static Property OriginType = new Property(49, int.class, "originType", false, "ORIGIN_TYPE");
        public final static Property OriginalGTipAmount = new Property(50, String.class, "originalGTipAmount", false, "ORIGINAL_GTIP_AMOUNT");
        public final static Property ParentId = new Property(51, String.class, "parentId", false, "PARENT_ID");
        public final static Property PayMethod = new Property(52, short.class, "payMethod", false, "PAY_METHOD");
        public final static Property PayMethodTitle = new Property(53, String.class, "payMethodTitle", false, "PAY_METHOD_TITLE");
        public final static Property PayTime = new Property(54, long.class, "payTime", false, "PAY_TIME");
        public final static Property PaymentSequence = new Property(55, int.class, "paymentSequence", false, "PAYMENT_SEQUENCE");
        public final static Property PaymentStatus = new Property(56, int.class, "paymentStatus", false, "PAYMENT_STATUS");
        public final static Property PickFee = new Property(57, String.class, "pickFee", false, "PICK_FEE");
        public final static Property PointDeductPrice = new Property(58, String.class, "pointDeductPrice", false, "POINT_DEDUCT_PRICE");
        public final static Property PointsAmount = new Property(59, String.class, "pointsAmount", false, "POINTS_AMOUNT");
        public final static Property Price = new Property(60, String.class, "price", false, "PRICE");
        public final static Property PrintedInfo = new Property(61, String.class, "printedInfo", false, "PRINTED_INFO");
        public final static Property PrintingType = new Property(62, short.class, "printingType", false, "PRINTING_TYPE");
        public final static Property PrivateNote = new Property(63, String.class, "privateNote", false, "PRIVATE_NOTE");
        public final static Property RoundOffType = new Property(64, short.class, "roundOffType", false, "ROUND_OFF_TYPE");
        public final static Property ServiceFeeList = new Property(65, String.class, "serviceFeeList", false, "SERVICE_FEE_LIST");
        public final static Property ShopId = new Property(66, String.class, "shopId", false, "SHOP_ID");
        public final static Property SplitType = new Property(67, short.class, "splitType", false, "SPLIT_TYPE");
        public final static Property Status = new Property(68, short.class, "status", false, "STATUS");
        public final static Property SupportFixedAmount = new Property(69, boolean.class, "supportFixedAmount", false, "SUPPORT_FIXED_AMOUNT");
        public final static Property TaxPrice = new Property(70, String.class, "taxPrice", false, "TAX_PRICE");
        public final static Property TipGMethod = new Property(71, int.class, "tipGMethod", false, "TIP_GMETHOD");
        public final static Property TipGPercentage = new Property(72, String.class, "tipGPercentage", false, "TIP_GPERCENTAGE");
        public final static Property TipGPrice = new Property(73, String.class, "tipGPrice", false, "TIP_GPRICE");
        public final static Property TipMethod = new Property(74, short.class, "tipMethod", false, "TIP_METHOD");
        public final static Property TipMethodTitle = new Property(75, String.class, "tipMethodTitle", false, "TIP_METHOD_TITLE");
        public final static Property TipPercentage = new Property(76, String.class, "tipPercentage", false, "TIP_PERCENTAGE");
        public final static Property TipPrice = new Property(77, String.class, "tipPrice", false, "TIP_PRICE");
        public final static Property TotalPrice = new Property(78, String.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property TradeInfo = new Property(79, String.class, "tradeInfo", false, "TRADE_INFO");
        public final static Property Type = new Property(80, int.class, "type", false, "TYPE");
        public final static Property TypeName = new Property(81, String.class, "typeName", false, "TYPE_NAME");
        public final static Property UsedMemberPoint = new Property(82, String.class, "usedMemberPoint", false, "USED_MEMBER_POINT");
        public final static Property UserId = new Property(83, String.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(84, String.class, "username", false, "USERNAME");
        public final static Property LocalOrderId = new Property(85, String.class, "localOrderId", false, "LOCAL_ORDER_ID");
        public final static Property OrderNoShow = new Property(86, String.class, "orderNoShow", false, "ORDER_NO_SHOW");
        public final static Property CashDiscount = new Property(87, String.class, "cashDiscount", false, "CASH_DISCOUNT");
        public final static Property CashDiscountType = new Property(88, int.class, "cashDiscountType", false, "CASH_DISCOUNT_TYPE");
        public final static Property CashDiscountTax = new Property(89, String.class, "cashDiscountTax", false, "CASH_DISCOUNT_TAX");
        public final static Property CashDiscountGtip = new Property(90, String.class, "cashDiscountGtip", false, "CASH_DISCOUNT_GTIP");
        public final static Property OriginPrice = new Property(91, String.class, "originPrice", false, "ORIGIN_PRICE");
        public final static Property TerminalUpdatedAt = new Property(92, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(93, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(94, long.class, "deletedAt", false, "DELETED_AT");
        public final static Property IsDeleted = new Property(95, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(96, short.class, "isUpdated", false, "IS_UPDATED");
    }

    private DaoSession daoSession;


    public OrderEntityDao(DaoConfig config) {
        super(config);
    }

    public OrderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_ENTITY\" (" +
                "\"ORDER_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: orderId
                "\"ACTUAL_COUPON_DEDUCT_PRICE\" TEXT," + // 1: actualCouponDeductPrice
                "\"ACTUAL_PRICE\" TEXT," + // 2: actualPrice
                "\"BACK_NOTE\" TEXT," + // 3: backNote
                "\"BACK_TIME\" INTEGER NOT NULL," + // 4: backTime
                "\"BACK_USER_ID\" TEXT," + // 5: backUserId
                "\"BACK_USERNAME\" TEXT," + // 6: backUsername
                "\"CARD_NUM\" TEXT," + // 7: cardNum
                "\"CHANNEL_ID\" TEXT," + // 8: channelId
                "\"CHANNEL_TYPE\" INTEGER NOT NULL," + // 9: channelType
                "\"CLIENT_ADDRESS\" TEXT," + // 10: clientAddress
                "\"CLIENT_CITY\" TEXT," + // 11: clientCity
                "\"CLIENT_COUNTRY\" TEXT," + // 12: clientCountry
                "\"CLIENT_NAME\" TEXT," + // 13: clientName
                "\"CLIENT_ORDER_ID\" TEXT," + // 14: clientOrderId
                "\"TOKEN\" TEXT," + // 15: token
                "\"CLIENT_PHONE_NUM\" TEXT," + // 16: clientPhoneNum
                "\"CLIENT_POSTAL_CODE\" TEXT," + // 17: clientPostalCode
                "\"CLIENT_STATE\" TEXT," + // 18: clientState
                "\"CLIENT_SUPPLEMENT_ADDRESS\" TEXT," + // 19: clientSupplementAddress
                "\"CONSUME_AMOUNT\" TEXT," + // 20: consumeAmount
                "\"CONV_FEE\" TEXT," + // 21: convFee
                "\"COUPON_CODE\" TEXT," + // 22: couponCode
                "\"COUPON_DEDUCT_PRICE\" TEXT," + // 23: couponDeductPrice
                "\"COUPON_POINTS_SHARE_ENABLE\" TEXT," + // 24: couponPointsShareEnable
                "\"CUSTOMER_NUMBER\" INTEGER NOT NULL," + // 25: customerNumber
                "\"DEAL_METHOD\" INTEGER NOT NULL," + // 26: dealMethod
                "\"DELIVERY_FEE\" TEXT," + // 27: deliveryFee
                "\"DELIVERY_RANGE\" TEXT," + // 28: deliveryRange
                "\"DELIVERY_TIME\" TEXT," + // 29: deliveryTime
                "\"DISCOUNT_METHOD\" INTEGER NOT NULL," + // 30: discountMethod
                "\"DISCOUNT_METHOD_TITLE\" TEXT," + // 31: discountMethodTitle
                "\"DISCOUNT_PERCENTAGE\" TEXT," + // 32: discountPercentage
                "\"DISCOUNT_PRICE\" TEXT," + // 33: discountPrice
                "\"EXT_INFO\" TEXT," + // 34: extInfo
                "\"FREE_TAX_NUM\" TEXT," + // 35: freeTaxNum
                "\"GOODS_TAXS\" TEXT," + // 36: goodsTaxs
                "\"IS_FREE_TAX\" INTEGER," + // 37: isFreeTax
                "\"IS_TIP_CUSTOM\" INTEGER NOT NULL," + // 38: isTipCustom
                "\"IS_TIP_GCUSTOM\" INTEGER," + // 39: isTipGCustom
                "\"MEMBER_CARD_ID\" TEXT," + // 40: memberCardId
                "\"MEMBER_CARD_NUMBER\" TEXT," + // 41: memberCardNumber
                "\"MEMBER_EMAIL\" TEXT," + // 42: memberEmail
                "\"MEMBER_ID\" TEXT," + // 43: memberId
                "\"MSN\" TEXT," + // 44: msn
                "\"NOTE\" TEXT," + // 45: note
                "\"ONLINE_TIP_PERCENT\" TEXT," + // 46: onlineTipPercent
                "\"ORDER_NO\" TEXT," + // 47: orderNo
                "\"ORDER_SOURCE_NAME\" TEXT," + // 48: orderSourceName
                "\"ORIGIN_TYPE\" INTEGER NOT NULL," + // 49: originType
                "\"ORIGINAL_GTIP_AMOUNT\" TEXT," + // 50: originalGTipAmount
                "\"PARENT_ID\" TEXT," + // 51: parentId
                "\"PAY_METHOD\" INTEGER NOT NULL," + // 52: payMethod
                "\"PAY_METHOD_TITLE\" TEXT," + // 53: payMethodTitle
                "\"PAY_TIME\" INTEGER NOT NULL," + // 54: payTime
                "\"PAYMENT_SEQUENCE\" INTEGER NOT NULL," + // 55: paymentSequence
                "\"PAYMENT_STATUS\" INTEGER NOT NULL," + // 56: paymentStatus
                "\"PICK_FEE\" TEXT," + // 57: pickFee
                "\"POINT_DEDUCT_PRICE\" TEXT," + // 58: pointDeductPrice
                "\"POINTS_AMOUNT\" TEXT," + // 59: pointsAmount
                "\"PRICE\" TEXT," + // 60: price
                "\"PRINTED_INFO\" TEXT," + // 61: printedInfo
                "\"PRINTING_TYPE\" INTEGER NOT NULL," + // 62: printingType
                "\"PRIVATE_NOTE\" TEXT," + // 63: privateNote
                "\"ROUND_OFF_TYPE\" INTEGER NOT NULL," + // 64: roundOffType
                "\"SERVICE_FEE_LIST\" TEXT," + // 65: serviceFeeList
                "\"SHOP_ID\" TEXT," + // 66: shopId
                "\"SPLIT_TYPE\" INTEGER NOT NULL," + // 67: splitType
                "\"STATUS\" INTEGER NOT NULL," + // 68: status
                "\"SUPPORT_FIXED_AMOUNT\" INTEGER NOT NULL," + // 69: supportFixedAmount
                "\"TAX_PRICE\" TEXT," + // 70: taxPrice
                "\"TIP_GMETHOD\" INTEGER NOT NULL," + // 71: tipGMethod
                "\"TIP_GPERCENTAGE\" TEXT," + // 72: tipGPercentage
                "\"TIP_GPRICE\" TEXT," + // 73: tipGPrice
                "\"TIP_METHOD\" INTEGER NOT NULL," + // 74: tipMethod
                "\"TIP_METHOD_TITLE\" TEXT," + // 75: tipMethodTitle
                "\"TIP_PERCENTAGE\" TEXT," + // 76: tipPercentage
                "\"TIP_PRICE\" TEXT," + // 77: tipPrice
                "\"TOTAL_PRICE\" TEXT," + // 78: totalPrice
                "\"TRADE_INFO\" TEXT," + // 79: tradeInfo
                "\"TYPE\" INTEGER NOT NULL," + // 80: type
                "\"TYPE_NAME\" TEXT," + // 81: typeName
                "\"USED_MEMBER_POINT\" TEXT," + // 82: usedMemberPoint
                "\"USER_ID\" TEXT," + // 83: userId
                "\"USERNAME\" TEXT," + // 84: username
                "\"LOCAL_ORDER_ID\" TEXT," + // 85: localOrderId
                "\"ORDER_NO_SHOW\" TEXT," + // 86: orderNoShow
                "\"CASH_DISCOUNT\" TEXT," + // 87: cashDiscount
                "\"CASH_DISCOUNT_TYPE\" INTEGER NOT NULL," + // 88: cashDiscountType
                "\"CASH_DISCOUNT_TAX\" TEXT," + // 89: cashDiscountTax
                "\"CASH_DISCOUNT_GTIP\" TEXT," + // 90: cashDiscountGtip
                "\"ORIGIN_PRICE\" TEXT," + // 91: originPrice
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL," + // 92: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL," + // 93: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL," + // 94: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL," + // 95: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL);"); // 96: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ENTITY_SHOP_ID ON \"ORDER_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ENTITY_STATUS ON \"ORDER_ENTITY\"" +
                " (\"STATUS\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ENTITY_TERMINAL_UPDATED_AT ON \"ORDER_ENTITY\"" +
                " (\"TERMINAL_UPDATED_AT\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderEntity entity) {
        stmt.clearBindings();
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
 
        String actualCouponDeductPrice = entity.getActualCouponDeductPrice();
        if (actualCouponDeductPrice != null) {
            stmt.bindString(2, actualCouponDeductPrice);
        }
 
        String actualPrice = entity.getActualPrice();
        if (actualPrice != null) {
            stmt.bindString(3, actualPrice);
        }
 
        String backNote = entity.getBackNote();
        if (backNote != null) {
            stmt.bindString(4, backNote);
        }
        stmt.bindLong(5, entity.getBackTime());
 
        String backUserId = entity.getBackUserId();
        if (backUserId != null) {
            stmt.bindString(6, backUserId);
        }
 
        String backUsername = entity.getBackUsername();
        if (backUsername != null) {
            stmt.bindString(7, backUsername);
        }
 
        String cardNum = entity.getCardNum();
        if (cardNum != null) {
            stmt.bindString(8, cardNum);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(9, channelId);
        }
        stmt.bindLong(10, entity.getChannelType());
 
        String clientAddress = entity.getClientAddress();
        if (clientAddress != null) {
            stmt.bindString(11, clientAddress);
        }
 
        String clientCity = entity.getClientCity();
        if (clientCity != null) {
            stmt.bindString(12, clientCity);
        }
 
        String clientCountry = entity.getClientCountry();
        if (clientCountry != null) {
            stmt.bindString(13, clientCountry);
        }
 
        String clientName = entity.getClientName();
        if (clientName != null) {
            stmt.bindString(14, clientName);
        }
 
        String clientOrderId = entity.getClientOrderId();
        if (clientOrderId != null) {
            stmt.bindString(15, clientOrderId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(16, token);
        }
 
        String clientPhoneNum = entity.getClientPhoneNum();
        if (clientPhoneNum != null) {
            stmt.bindString(17, clientPhoneNum);
        }
 
        String clientPostalCode = entity.getClientPostalCode();
        if (clientPostalCode != null) {
            stmt.bindString(18, clientPostalCode);
        }
 
        String clientState = entity.getClientState();
        if (clientState != null) {
            stmt.bindString(19, clientState);
        }
 
        String clientSupplementAddress = entity.getClientSupplementAddress();
        if (clientSupplementAddress != null) {
            stmt.bindString(20, clientSupplementAddress);
        }
 
        String consumeAmount = entity.getConsumeAmount();
        if (consumeAmount != null) {
            stmt.bindString(21, consumeAmount);
        }
 
        String convFee = entity.getConvFee();
        if (convFee != null) {
            stmt.bindString(22, convFee);
        }
 
        String couponCode = entity.getCouponCode();
        if (couponCode != null) {
            stmt.bindString(23, couponCode);
        }
 
        String couponDeductPrice = entity.getCouponDeductPrice();
        if (couponDeductPrice != null) {
            stmt.bindString(24, couponDeductPrice);
        }
 
        String couponPointsShareEnable = entity.getCouponPointsShareEnable();
        if (couponPointsShareEnable != null) {
            stmt.bindString(25, couponPointsShareEnable);
        }
        stmt.bindLong(26, entity.getCustomerNumber());
        stmt.bindLong(27, entity.getDealMethod());
 
        String deliveryFee = entity.getDeliveryFee();
        if (deliveryFee != null) {
            stmt.bindString(28, deliveryFee);
        }
 
        String deliveryRange = entity.getDeliveryRange();
        if (deliveryRange != null) {
            stmt.bindString(29, deliveryRange);
        }
 
        String deliveryTime = entity.getDeliveryTime();
        if (deliveryTime != null) {
            stmt.bindString(30, deliveryTime);
        }
        stmt.bindLong(31, entity.getDiscountMethod());
 
        String discountMethodTitle = entity.getDiscountMethodTitle();
        if (discountMethodTitle != null) {
            stmt.bindString(32, discountMethodTitle);
        }
 
        String discountPercentage = entity.getDiscountPercentage();
        if (discountPercentage != null) {
            stmt.bindString(33, discountPercentage);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(34, discountPrice);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(35, extInfo);
        }
 
        String freeTaxNum = entity.getFreeTaxNum();
        if (freeTaxNum != null) {
            stmt.bindString(36, freeTaxNum);
        }
 
        String goodsTaxs = entity.getGoodsTaxs();
        if (goodsTaxs != null) {
            stmt.bindString(37, goodsTaxs);
        }
 
        Boolean isFreeTax = entity.getIsFreeTax();
        if (isFreeTax != null) {
            stmt.bindLong(38, isFreeTax ? 1L: 0L);
        }
        stmt.bindLong(39, entity.getIsTipCustom() ? 1L: 0L);
 
        Boolean isTipGCustom = entity.getIsTipGCustom();
        if (isTipGCustom != null) {
            stmt.bindLong(40, isTipGCustom ? 1L: 0L);
        }
 
        String memberCardId = entity.getMemberCardId();
        if (memberCardId != null) {
            stmt.bindString(41, memberCardId);
        }
 
        String memberCardNumber = entity.getMemberCardNumber();
        if (memberCardNumber != null) {
            stmt.bindString(42, memberCardNumber);
        }
 
        String memberEmail = entity.getMemberEmail();
        if (memberEmail != null) {
            stmt.bindString(43, memberEmail);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(44, memberId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(45, msn);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(46, note);
        }
 
        String onlineTipPercent = entity.getOnlineTipPercent();
        if (onlineTipPercent != null) {
            stmt.bindString(47, onlineTipPercent);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(48, orderNo);
        }
 
        String orderSourceName = entity.getOrderSourceName();
        if (orderSourceName != null) {
            stmt.bindString(49, orderSourceName);
        }
        stmt.bindLong(50, entity.getOriginType());
 
        String originalGTipAmount = entity.getOriginalGTipAmount();
        if (originalGTipAmount != null) {
            stmt.bindString(51, originalGTipAmount);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(52, parentId);
        }
        stmt.bindLong(53, entity.getPayMethod());
 
        String payMethodTitle = entity.getPayMethodTitle();
        if (payMethodTitle != null) {
            stmt.bindString(54, payMethodTitle);
        }
        stmt.bindLong(55, entity.getPayTime());
        stmt.bindLong(56, entity.getPaymentSequence());
        stmt.bindLong(57, entity.getPaymentStatus());
 
        String pickFee = entity.getPickFee();
        if (pickFee != null) {
            stmt.bindString(58, pickFee);
        }
 
        String pointDeductPrice = entity.getPointDeductPrice();
        if (pointDeductPrice != null) {
            stmt.bindString(59, pointDeductPrice);
        }
 
        String pointsAmount = entity.getPointsAmount();
        if (pointsAmount != null) {
            stmt.bindString(60, pointsAmount);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(61, price);
        }
 
        String printedInfo = entity.getPrintedInfo();
        if (printedInfo != null) {
            stmt.bindString(62, printedInfo);
        }
        stmt.bindLong(63, entity.getPrintingType());
 
        String privateNote = entity.getPrivateNote();
        if (privateNote != null) {
            stmt.bindString(64, privateNote);
        }
        stmt.bindLong(65, entity.getRoundOffType());
 
        String serviceFeeList = entity.getServiceFeeList();
        if (serviceFeeList != null) {
            stmt.bindString(66, serviceFeeList);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(67, shopId);
        }
        stmt.bindLong(68, entity.getSplitType());
        stmt.bindLong(69, entity.getStatus());
        stmt.bindLong(70, entity.getSupportFixedAmount() ? 1L: 0L);
 
        String taxPrice = entity.getTaxPrice();
        if (taxPrice != null) {
            stmt.bindString(71, taxPrice);
        }
        stmt.bindLong(72, entity.getTipGMethod());
 
        String tipGPercentage = entity.getTipGPercentage();
        if (tipGPercentage != null) {
            stmt.bindString(73, tipGPercentage);
        }
 
        String tipGPrice = entity.getTipGPrice();
        if (tipGPrice != null) {
            stmt.bindString(74, tipGPrice);
        }
        stmt.bindLong(75, entity.getTipMethod());
 
        String tipMethodTitle = entity.getTipMethodTitle();
        if (tipMethodTitle != null) {
            stmt.bindString(76, tipMethodTitle);
        }
 
        String tipPercentage = entity.getTipPercentage();
        if (tipPercentage != null) {
            stmt.bindString(77, tipPercentage);
        }
 
        String tipPrice = entity.getTipPrice();
        if (tipPrice != null) {
            stmt.bindString(78, tipPrice);
        }
 
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(79, totalPrice);
        }
 
        String tradeInfo = entity.getTradeInfo();
        if (tradeInfo != null) {
            stmt.bindString(80, tradeInfo);
        }
        stmt.bindLong(81, entity.getType());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(82, typeName);
        }
 
        String usedMemberPoint = entity.getUsedMemberPoint();
        if (usedMemberPoint != null) {
            stmt.bindString(83, usedMemberPoint);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(84, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(85, username);
        }
 
        String localOrderId = entity.getLocalOrderId();
        if (localOrderId != null) {
            stmt.bindString(86, localOrderId);
        }
 
        String orderNoShow = entity.getOrderNoShow();
        if (orderNoShow != null) {
            stmt.bindString(87, orderNoShow);
        }
 
        String cashDiscount = entity.getCashDiscount();
        if (cashDiscount != null) {
            stmt.bindString(88, cashDiscount);
        }
        stmt.bindLong(89, entity.getCashDiscountType());
 
        String cashDiscountTax = entity.getCashDiscountTax();
        if (cashDiscountTax != null) {
            stmt.bindString(90, cashDiscountTax);
        }
 
        String cashDiscountGtip = entity.getCashDiscountGtip();
        if (cashDiscountGtip != null) {
            stmt.bindString(91, cashDiscountGtip);
        }
 
        String originPrice = entity.getOriginPrice();
        if (originPrice != null) {
            stmt.bindString(92, originPrice);
        }
        stmt.bindLong(93, entity.getTerminalUpdatedAt());
        stmt.bindLong(94, entity.getTerminalCreatedAt());
        stmt.bindLong(95, entity.getDeletedAt());
        stmt.bindLong(96, entity.getIsDeleted());
        stmt.bindLong(97, entity.getIsUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderEntity entity) {
        stmt.clearBindings();
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
 
        String actualCouponDeductPrice = entity.getActualCouponDeductPrice();
        if (actualCouponDeductPrice != null) {
            stmt.bindString(2, actualCouponDeductPrice);
        }
 
        String actualPrice = entity.getActualPrice();
        if (actualPrice != null) {
            stmt.bindString(3, actualPrice);
        }
 
        String backNote = entity.getBackNote();
        if (backNote != null) {
            stmt.bindString(4, backNote);
        }
        stmt.bindLong(5, entity.getBackTime());
 
        String backUserId = entity.getBackUserId();
        if (backUserId != null) {
            stmt.bindString(6, backUserId);
        }
 
        String backUsername = entity.getBackUsername();
        if (backUsername != null) {
            stmt.bindString(7, backUsername);
        }
 
        String cardNum = entity.getCardNum();
        if (cardNum != null) {
            stmt.bindString(8, cardNum);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(9, channelId);
        }
        stmt.bindLong(10, entity.getChannelType());
 
        String clientAddress = entity.getClientAddress();
        if (clientAddress != null) {
            stmt.bindString(11, clientAddress);
        }
 
        String clientCity = entity.getClientCity();
        if (clientCity != null) {
            stmt.bindString(12, clientCity);
        }
 
        String clientCountry = entity.getClientCountry();
        if (clientCountry != null) {
            stmt.bindString(13, clientCountry);
        }
 
        String clientName = entity.getClientName();
        if (clientName != null) {
            stmt.bindString(14, clientName);
        }
 
        String clientOrderId = entity.getClientOrderId();
        if (clientOrderId != null) {
            stmt.bindString(15, clientOrderId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(16, token);
        }
 
        String clientPhoneNum = entity.getClientPhoneNum();
        if (clientPhoneNum != null) {
            stmt.bindString(17, clientPhoneNum);
        }
 
        String clientPostalCode = entity.getClientPostalCode();
        if (clientPostalCode != null) {
            stmt.bindString(18, clientPostalCode);
        }
 
        String clientState = entity.getClientState();
        if (clientState != null) {
            stmt.bindString(19, clientState);
        }
 
        String clientSupplementAddress = entity.getClientSupplementAddress();
        if (clientSupplementAddress != null) {
            stmt.bindString(20, clientSupplementAddress);
        }
 
        String consumeAmount = entity.getConsumeAmount();
        if (consumeAmount != null) {
            stmt.bindString(21, consumeAmount);
        }
 
        String convFee = entity.getConvFee();
        if (convFee != null) {
            stmt.bindString(22, convFee);
        }
 
        String couponCode = entity.getCouponCode();
        if (couponCode != null) {
            stmt.bindString(23, couponCode);
        }
 
        String couponDeductPrice = entity.getCouponDeductPrice();
        if (couponDeductPrice != null) {
            stmt.bindString(24, couponDeductPrice);
        }
 
        String couponPointsShareEnable = entity.getCouponPointsShareEnable();
        if (couponPointsShareEnable != null) {
            stmt.bindString(25, couponPointsShareEnable);
        }
        stmt.bindLong(26, entity.getCustomerNumber());
        stmt.bindLong(27, entity.getDealMethod());
 
        String deliveryFee = entity.getDeliveryFee();
        if (deliveryFee != null) {
            stmt.bindString(28, deliveryFee);
        }
 
        String deliveryRange = entity.getDeliveryRange();
        if (deliveryRange != null) {
            stmt.bindString(29, deliveryRange);
        }
 
        String deliveryTime = entity.getDeliveryTime();
        if (deliveryTime != null) {
            stmt.bindString(30, deliveryTime);
        }
        stmt.bindLong(31, entity.getDiscountMethod());
 
        String discountMethodTitle = entity.getDiscountMethodTitle();
        if (discountMethodTitle != null) {
            stmt.bindString(32, discountMethodTitle);
        }
 
        String discountPercentage = entity.getDiscountPercentage();
        if (discountPercentage != null) {
            stmt.bindString(33, discountPercentage);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(34, discountPrice);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(35, extInfo);
        }
 
        String freeTaxNum = entity.getFreeTaxNum();
        if (freeTaxNum != null) {
            stmt.bindString(36, freeTaxNum);
        }
 
        String goodsTaxs = entity.getGoodsTaxs();
        if (goodsTaxs != null) {
            stmt.bindString(37, goodsTaxs);
        }
 
        Boolean isFreeTax = entity.getIsFreeTax();
        if (isFreeTax != null) {
            stmt.bindLong(38, isFreeTax ? 1L: 0L);
        }
        stmt.bindLong(39, entity.getIsTipCustom() ? 1L: 0L);
 
        Boolean isTipGCustom = entity.getIsTipGCustom();
        if (isTipGCustom != null) {
            stmt.bindLong(40, isTipGCustom ? 1L: 0L);
        }
 
        String memberCardId = entity.getMemberCardId();
        if (memberCardId != null) {
            stmt.bindString(41, memberCardId);
        }
 
        String memberCardNumber = entity.getMemberCardNumber();
        if (memberCardNumber != null) {
            stmt.bindString(42, memberCardNumber);
        }
 
        String memberEmail = entity.getMemberEmail();
        if (memberEmail != null) {
            stmt.bindString(43, memberEmail);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(44, memberId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(45, msn);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(46, note);
        }
 
        String onlineTipPercent = entity.getOnlineTipPercent();
        if (onlineTipPercent != null) {
            stmt.bindString(47, onlineTipPercent);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(48, orderNo);
        }
 
        String orderSourceName = entity.getOrderSourceName();
        if (orderSourceName != null) {
            stmt.bindString(49, orderSourceName);
        }
        stmt.bindLong(50, entity.getOriginType());
 
        String originalGTipAmount = entity.getOriginalGTipAmount();
        if (originalGTipAmount != null) {
            stmt.bindString(51, originalGTipAmount);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(52, parentId);
        }
        stmt.bindLong(53, entity.getPayMethod());
 
        String payMethodTitle = entity.getPayMethodTitle();
        if (payMethodTitle != null) {
            stmt.bindString(54, payMethodTitle);
        }
        stmt.bindLong(55, entity.getPayTime());
        stmt.bindLong(56, entity.getPaymentSequence());
        stmt.bindLong(57, entity.getPaymentStatus());
 
        String pickFee = entity.getPickFee();
        if (pickFee != null) {
            stmt.bindString(58, pickFee);
        }
 
        String pointDeductPrice = entity.getPointDeductPrice();
        if (pointDeductPrice != null) {
            stmt.bindString(59, pointDeductPrice);
        }
 
        String pointsAmount = entity.getPointsAmount();
        if (pointsAmount != null) {
            stmt.bindString(60, pointsAmount);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(61, price);
        }
 
        String printedInfo = entity.getPrintedInfo();
        if (printedInfo != null) {
            stmt.bindString(62, printedInfo);
        }
        stmt.bindLong(63, entity.getPrintingType());
 
        String privateNote = entity.getPrivateNote();
        if (privateNote != null) {
            stmt.bindString(64, privateNote);
        }
        stmt.bindLong(65, entity.getRoundOffType());
 
        String serviceFeeList = entity.getServiceFeeList();
        if (serviceFeeList != null) {
            stmt.bindString(66, serviceFeeList);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(67, shopId);
        }
        stmt.bindLong(68, entity.getSplitType());
        stmt.bindLong(69, entity.getStatus());
        stmt.bindLong(70, entity.getSupportFixedAmount() ? 1L: 0L);
 
        String taxPrice = entity.getTaxPrice();
        if (taxPrice != null) {
            stmt.bindString(71, taxPrice);
        }
        stmt.bindLong(72, entity.getTipGMethod());
 
        String tipGPercentage = entity.getTipGPercentage();
        if (tipGPercentage != null) {
            stmt.bindString(73, tipGPercentage);
        }
 
        String tipGPrice = entity.getTipGPrice();
        if (tipGPrice != null) {
            stmt.bindString(74, tipGPrice);
        }
        stmt.bindLong(75, entity.getTipMethod());
 
        String tipMethodTitle = entity.getTipMethodTitle();
        if (tipMethodTitle != null) {
            stmt.bindString(76, tipMethodTitle);
        }
 
        String tipPercentage = entity.getTipPercentage();
        if (tipPercentage != null) {
            stmt.bindString(77, tipPercentage);
        }
 
        String tipPrice = entity.getTipPrice();
        if (tipPrice != null) {
            stmt.bindString(78, tipPrice);
        }
 
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(79, totalPrice);
        }
 
        String tradeInfo = entity.getTradeInfo();
        if (tradeInfo != null) {
            stmt.bindString(80, tradeInfo);
        }
        stmt.bindLong(81, entity.getType());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(82, typeName);
        }
 
        String usedMemberPoint = entity.getUsedMemberPoint();
        if (usedMemberPoint != null) {
            stmt.bindString(83, usedMemberPoint);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(84, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(85, username);
        }
 
        String localOrderId = entity.getLocalOrderId();
        if (localOrderId != null) {
            stmt.bindString(86, localOrderId);
        }
 
        String orderNoShow = entity.getOrderNoShow();
        if (orderNoShow != null) {
            stmt.bindString(87, orderNoShow);
        }
 
        String cashDiscount = entity.getCashDiscount();
        if (cashDiscount != null) {
            stmt.bindString(88, cashDiscount);
        }
        stmt.bindLong(89, entity.getCashDiscountType());
 
        String cashDiscountTax = entity.getCashDiscountTax();
        if (cashDiscountTax != null) {
            stmt.bindString(90, cashDiscountTax);
        }
 
        String cashDiscountGtip = entity.getCashDiscountGtip();
        if (cashDiscountGtip != null) {
            stmt.bindString(91, cashDiscountGtip);
        }
 
        String originPrice = entity.getOriginPrice();
        if (originPrice != null) {
            stmt.bindString(92, originPrice);
        }
        stmt.bindLong(93, entity.getTerminalUpdatedAt());
        stmt.bindLong(94, entity.getTerminalCreatedAt());
        stmt.bindLong(95, entity.getDeletedAt());
        stmt.bindLong(96, entity.getIsDeleted());
        stmt.bindLong(97, entity.getIsUpdated());
    }

    @Override
    protected final void attachEntity(OrderEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public OrderEntity readEntity(Cursor cursor, int offset) {
        OrderEntity entity = new OrderEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // actualCouponDeductPrice
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // actualPrice
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // backNote
            cursor.getLong(offset + 4), // backTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // backUserId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // backUsername
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cardNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // channelId
            cursor.getInt(offset + 9), // channelType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // clientAddress
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // clientCity
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // clientCountry
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // clientName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // clientOrderId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // token
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // clientPhoneNum
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // clientPostalCode
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // clientState
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // clientSupplementAddress
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // consumeAmount
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // convFee
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // couponCode
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // couponDeductPrice
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // couponPointsShareEnable
            cursor.getInt(offset + 25), // customerNumber
            cursor.getInt(offset + 26), // dealMethod
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // deliveryFee
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // deliveryRange
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // deliveryTime
            cursor.getShort(offset + 30), // discountMethod
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // discountMethodTitle
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // discountPercentage
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // discountPrice
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // extInfo
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // freeTaxNum
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // goodsTaxs
            cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0, // isFreeTax
            cursor.getShort(offset + 38) != 0, // isTipCustom
            cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0, // isTipGCustom
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // memberCardId
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // memberCardNumber
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // memberEmail
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // memberId
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // msn
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // note
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // onlineTipPercent
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // orderNo
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // orderSourceName
            cursor.getInt(offset + 49), // originType
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // originalGTipAmount
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // parentId
            cursor.getShort(offset + 52), // payMethod
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // payMethodTitle
            cursor.getLong(offset + 54), // payTime
            cursor.getInt(offset + 55), // paymentSequence
            cursor.getInt(offset + 56), // paymentStatus
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // pickFee
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // pointDeductPrice
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // pointsAmount
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // price
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // printedInfo
            cursor.getShort(offset + 62), // printingType
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // privateNote
            cursor.getShort(offset + 64), // roundOffType
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // serviceFeeList
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // shopId
            cursor.getShort(offset + 67), // splitType
            cursor.getShort(offset + 68), // status
            cursor.getShort(offset + 69) != 0, // supportFixedAmount
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // taxPrice
            cursor.getInt(offset + 71), // tipGMethod
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // tipGPercentage
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // tipGPrice
            cursor.getShort(offset + 74), // tipMethod
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // tipMethodTitle
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // tipPercentage
            cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // tipPrice
            cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // totalPrice
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // tradeInfo
            cursor.getInt(offset + 80), // type
            cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81), // typeName
            cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82), // usedMemberPoint
            cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // userId
            cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84), // username
            cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85), // localOrderId
            cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86), // orderNoShow
            cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87), // cashDiscount
            cursor.getInt(offset + 88), // cashDiscountType
            cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89), // cashDiscountTax
            cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90), // cashDiscountGtip
            cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91), // originPrice
            cursor.getLong(offset + 92), // terminalUpdatedAt
            cursor.getLong(offset + 93), // terminalCreatedAt
            cursor.getLong(offset + 94), // deletedAt
            cursor.getShort(offset + 95), // isDeleted
            cursor.getShort(offset + 96) // isUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OrderEntity entity, int offset) {
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setActualCouponDeductPrice(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActualPrice(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBackNote(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackTime(cursor.getLong(offset + 4));
        entity.setBackUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBackUsername(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCardNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChannelId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChannelType(cursor.getInt(offset + 9));
        entity.setClientAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClientCity(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClientCountry(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClientName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setClientOrderId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setToken(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setClientPhoneNum(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setClientPostalCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setClientState(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setClientSupplementAddress(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setConsumeAmount(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setConvFee(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCouponCode(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCouponDeductPrice(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCouponPointsShareEnable(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCustomerNumber(cursor.getInt(offset + 25));
        entity.setDealMethod(cursor.getInt(offset + 26));
        entity.setDeliveryFee(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setDeliveryRange(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setDeliveryTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setDiscountMethod(cursor.getShort(offset + 30));
        entity.setDiscountMethodTitle(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setDiscountPercentage(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setDiscountPrice(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setExtInfo(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setFreeTaxNum(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setGoodsTaxs(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setIsFreeTax(cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0);
        entity.setIsTipCustom(cursor.getShort(offset + 38) != 0);
        entity.setIsTipGCustom(cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0);
        entity.setMemberCardId(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setMemberCardNumber(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setMemberEmail(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setMemberId(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setMsn(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setNote(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setOnlineTipPercent(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setOrderNo(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setOrderSourceName(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setOriginType(cursor.getInt(offset + 49));
        entity.setOriginalGTipAmount(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setParentId(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setPayMethod(cursor.getShort(offset + 52));
        entity.setPayMethodTitle(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setPayTime(cursor.getLong(offset + 54));
        entity.setPaymentSequence(cursor.getInt(offset + 55));
        entity.setPaymentStatus(cursor.getInt(offset + 56));
        entity.setPickFee(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setPointDeductPrice(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setPointsAmount(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setPrice(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setPrintedInfo(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setPrintingType(cursor.getShort(offset + 62));
        entity.setPrivateNote(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setRoundOffType(cursor.getShort(offset + 64));
        entity.setServiceFeeList(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setShopId(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setSplitType(cursor.getShort(offset + 67));
        entity.setStatus(cursor.getShort(offset + 68));
        entity.setSupportFixedAmount(cursor.getShort(offset + 69) != 0);
        entity.setTaxPrice(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setTipGMethod(cursor.getInt(offset + 71));
        entity.setTipGPercentage(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setTipGPrice(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setTipMethod(cursor.getShort(offset + 74));
        entity.setTipMethodTitle(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setTipPercentage(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setTipPrice(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setTotalPrice(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setTradeInfo(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setType(cursor.getInt(offset + 80));
        entity.setTypeName(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setUsedMemberPoint(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setUserId(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setUsername(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setLocalOrderId(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setOrderNoShow(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setCashDiscount(cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87));
        entity.setCashDiscountType(cursor.getInt(offset + 88));
        entity.setCashDiscountTax(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        entity.setCashDiscountGtip(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
        entity.setOriginPrice(cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 92));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 93));
        entity.setDeletedAt(cursor.getLong(offset + 94));
        entity.setIsDeleted(cursor.getShort(offset + 95));
        entity.setIsUpdated(cursor.getShort(offset + 96));
     }
    
    @Override
    protected final String updateKeyAfterInsert(OrderEntity entity, long rowId) {
        return entity.getOrderId();
    }
    
    @Override
    public String getKey(OrderEntity entity) {
        if(entity != null) {
            return entity.getOrderId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderEntity entity) {
        return entity.getOrderId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
