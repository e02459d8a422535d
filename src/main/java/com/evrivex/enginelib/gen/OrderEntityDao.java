/*
 * Maps OrderEntity objects to the 98-column ORDER_ENTITY table for greenDAO, keyed by the String
 * orderId. Each Properties ordinal n fixes the column's slot everywhere: bind position n+1 in both
 * bindValues overloads and cursor column offset+n in both readEntity methods, so no column can be
 * reordered or inserted in one place alone. String fields, including every price and amount, are
 * nullable TEXT; int, long and short fields are INTEGER NOT NULL. Booleans are stored as INTEGER 0
 * or 1, nullable only for the boxed Boolean ones. Unlike the other DAOs here, it keeps its
 * DaoSession and hands it to each entity it attaches.
 */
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

    /**
     * Same name as the quoted table in the CREATE TABLE, the three CREATE INDEX statements and
     * DROP TABLE; all must change together.
     */
    public static final String TABLENAME = "ORDER_ENTITY";

    /**
     * Properties of entity OrderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property, so it is bound at position 1 and read from
         * offset+0. Its column is TEXT PRIMARY KEY NOT NULL, so an entity with a null orderId
         * cannot be inserted.
         */
        public final static Property OrderId = new Property(0, String.class, "orderId", true, "ORDER_ID");
        /**
         * Price and amount fields are Strings and so TEXT columns. SQL comparisons and ORDER BY on
         * them compare characters, not numbers: '10.00' sorts before '9.50' because '1' comes
         * before '9'.
         */
        public final static Property ActualCouponDeductPrice = new Property(1, String.class, "actualCouponDeductPrice", false, "ACTUAL_COUPON_DEDUCT_PRICE");
        public final static Property ActualPrice = new Property(2, String.class, "actualPrice", false, "ACTUAL_PRICE");
        /**
         * The column name runs the G into the next word, so SQL must spell it ACTUAL_TIP_GPRICE,
         * not ACTUAL_TIP_G_PRICE; the same spelling holds for IS_TIP_GCUSTOM,
         * ORIGINAL_GTIP_AMOUNT, TIP_GMETHOD, TIP_GPERCENTAGE and TIP_GPRICE.
         */
        public final static Property ActualTipGPrice = new Property(3, String.class, "actualTipGPrice", false, "ACTUAL_TIP_GPRICE");
        public final static Property BackNote = new Property(4, String.class, "backNote", false, "BACK_NOTE");
        /**
         * A primitive long, so BACK_TIME is INTEGER NOT NULL and is always bound, holding 0 when
         * the field was never set.
         */
        public final static Property BackTime = new Property(5, long.class, "backTime", false, "BACK_TIME");
        public final static Property BackUserId = new Property(6, String.class, "backUserId", false, "BACK_USER_ID");
        public final static Property BackUsername = new Property(7, String.class, "backUsername", false, "BACK_USERNAME");
        public final static Property CardNum = new Property(8, String.class, "cardNum", false, "CARD_NUM");
        public final static Property ChannelId = new Property(9, String.class, "channelId", false, "CHANNEL_ID");
        /**
         * Primitive int at ordinal 10, bound at position 11 with no null check and read with
         * getInt from offset+10.
         */
        public final static Property ChannelType = new Property(10, int.class, "channelType", false, "CHANNEL_TYPE");
        public final static Property ClientAddress = new Property(11, String.class, "clientAddress", false, "CLIENT_ADDRESS");
        public final static Property ClientCity = new Property(12, String.class, "clientCity", false, "CLIENT_CITY");
        public final static Property ClientCountry = new Property(13, String.class, "clientCountry", false, "CLIENT_COUNTRY");
        public final static Property ClientName = new Property(14, String.class, "clientName", false, "CLIENT_NAME");
        public final static Property ClientOrderId = new Property(15, String.class, "clientOrderId", false, "CLIENT_ORDER_ID");
        /**
         * Ordinals follow this list, not the alphabet: Token sits at 16 between clientOrderId and
         * clientPhoneNum, so it is bound at 17 and read from offset+16. Moving it would shift
         * every column after it.
         */
        public final static Property Token = new Property(16, String.class, "token", false, "TOKEN");
        public final static Property ClientPhoneNum = new Property(17, String.class, "clientPhoneNum", false, "CLIENT_PHONE_NUM");
        public final static Property ClientPostalCode = new Property(18, String.class, "clientPostalCode", false, "CLIENT_POSTAL_CODE");
        public final static Property ClientState = new Property(19, String.class, "clientState", false, "CLIENT_STATE");
        public final static Property ClientSupplementAddress = new Property(20, String.class, "clientSupplementAddress", false, "CLIENT_SUPPLEMENT_ADDRESS");
        public final static Property ConsumeAmount = new Property(21, String.class, "consumeAmount", false, "CONSUME_AMOUNT");
        public final static Property ConvFee = new Property(22, String.class, "convFee", false, "CONV_FEE");
        public final static Property CouponCode = new Property(23, String.class, "couponCode", false, "COUPON_CODE");
        public final static Property CouponDeductPrice = new Property(24, String.class, "couponDeductPrice", false, "COUPON_DEDUCT_PRICE");
        public final static Property CouponPointsShareEnable = new Property(25, String.class, "couponPointsShareEnable", false, "COUPON_POINTS_SHARE_ENABLE");
        /**
         * CustomerNumber and DealMethod are primitive ints at ordinals 26 and 27, always bound at
         * positions 27 and 28.
         */
        public final static Property CustomerNumber = new Property(26, int.class, "customerNumber", false, "CUSTOMER_NUMBER");
        public final static Property DealMethod = new Property(27, int.class, "dealMethod", false, "DEAL_METHOD");
        public final static Property DeliveryFee = new Property(28, String.class, "deliveryFee", false, "DELIVERY_FEE");
        public final static Property DeliveryRange = new Property(29, String.class, "deliveryRange", false, "DELIVERY_RANGE");
        public final static Property DeliveryTime = new Property(30, String.class, "deliveryTime", false, "DELIVERY_TIME");
        /**
         * A short field stored in an INTEGER column. It is widened to long for bindLong and read
         * back with getShort; a value written from this short field always fits, so it round-trips
         * exactly, for example -1 stays -1.
         */
        public final static Property DiscountMethod = new Property(31, short.class, "discountMethod", false, "DISCOUNT_METHOD");
        public final static Property DiscountMethodTitle = new Property(32, String.class, "discountMethodTitle", false, "DISCOUNT_METHOD_TITLE");
        public final static Property DiscountPercentage = new Property(33, String.class, "discountPercentage", false, "DISCOUNT_PERCENTAGE");
        public final static Property DiscountPrice = new Property(34, String.class, "discountPrice", false, "DISCOUNT_PRICE");
        public final static Property ExtInfo = new Property(35, String.class, "extInfo", false, "EXT_INFO");
        public final static Property FreeTaxNum = new Property(36, String.class, "freeTaxNum", false, "FREE_TAX_NUM");
        public final static Property GoodsTaxs = new Property(37, String.class, "goodsTaxs", false, "GOODS_TAXS");
        /**
         * A boxed Boolean, so the column is nullable INTEGER and has three states. NULL means the
         * field was null, 0 means false and 1 means true.
         */
        public final static Property IsFreeTax = new Property(38, Boolean.class, "isFreeTax", false, "IS_FREE_TAX");
        /**
         * A primitive boolean, so the column is INTEGER NOT NULL and always holds 0 or 1 when
         * written by this DAO.
         */
        public final static Property IsTipCustom = new Property(39, boolean.class, "isTipCustom", false, "IS_TIP_CUSTOM");
        /**
         * Boxed like IsFreeTax: null is kept as NULL rather than being turned into false.
         */
        public final static Property IsTipGCustom = new Property(40, Boolean.class, "isTipGCustom", false, "IS_TIP_GCUSTOM");
        public final static Property MemberCardId = new Property(41, String.class, "memberCardId", false, "MEMBER_CARD_ID");
        public final static Property MemberCardNumber = new Property(42, String.class, "memberCardNumber", false, "MEMBER_CARD_NUMBER");
        public final static Property MemberEmail = new Property(43, String.class, "memberEmail", false, "MEMBER_EMAIL");
        public final static Property MemberId = new Property(44, String.class, "memberId", false, "MEMBER_ID");
        public final static Property Msn = new Property(45, String.class, "msn", false, "MSN");
        public final static Property Note = new Property(46, String.class, "note", false, "NOTE");
        public final static Property OnlineTipPercent = new Property(47, String.class, "onlineTipPercent", false, "ONLINE_TIP_PERCENT");
        public final static Property OrderNo = new Property(48, String.class, "orderNo", false, "ORDER_NO");
        public final static Property OrderSourceName = new Property(49, String.class, "orderSourceName", false, "ORDER_SOURCE_NAME");
        public final static Property OriginType = new Property(50, int.class, "originType", false, "ORIGIN_TYPE");
        /**
         * Ordinal 51, a String amount stored as TEXT in column ORIGINAL_GTIP_AMOUNT.
         */
        public final static Property OriginalGTipAmount = new Property(51, String.class, "originalGTipAmount", false, "ORIGINAL_GTIP_AMOUNT");
        public final static Property ParentId = new Property(52, String.class, "parentId", false, "PARENT_ID");
        /**
         * PayMethod is a short at ordinal 53, bound at position 54 and read with getShort from
         * offset+53.
         */
        public final static Property PayMethod = new Property(53, short.class, "payMethod", false, "PAY_METHOD");
        public final static Property PayMethodTitle = new Property(54, String.class, "payMethodTitle", false, "PAY_METHOD_TITLE");
        /**
         * PayTime, PaymentSequence and PaymentStatus are a long and two ints at ordinals 55 to 57,
         * bound at positions 56 to 58.
         */
        public final static Property PayTime = new Property(55, long.class, "payTime", false, "PAY_TIME");
        public final static Property PaymentSequence = new Property(56, int.class, "paymentSequence", false, "PAYMENT_SEQUENCE");
        public final static Property PaymentStatus = new Property(57, int.class, "paymentStatus", false, "PAYMENT_STATUS");
        public final static Property PickFee = new Property(58, String.class, "pickFee", false, "PICK_FEE");
        public final static Property PointDeductPrice = new Property(59, String.class, "pointDeductPrice", false, "POINT_DEDUCT_PRICE");
        public final static Property PointsAmount = new Property(60, String.class, "pointsAmount", false, "POINTS_AMOUNT");
        public final static Property Price = new Property(61, String.class, "price", false, "PRICE");
        public final static Property PrintedInfo = new Property(62, String.class, "printedInfo", false, "PRINTED_INFO");
        /**
         * PrintingType and RoundOffType are shorts at ordinals 63 and 65, with the nullable
         * PrivateNote string between them.
         */
        public final static Property PrintingType = new Property(63, short.class, "printingType", false, "PRINTING_TYPE");
        public final static Property PrivateNote = new Property(64, String.class, "privateNote", false, "PRIVATE_NOTE");
        public final static Property RoundOffType = new Property(65, short.class, "roundOffType", false, "ROUND_OFF_TYPE");
        public final static Property ServiceFeeList = new Property(66, String.class, "serviceFeeList", false, "SERVICE_FEE_LIST");
        public final static Property ShopId = new Property(67, String.class, "shopId", false, "SHOP_ID");
        public final static Property SplitType = new Property(68, short.class, "splitType", false, "SPLIT_TYPE");
        /**
         * Status is a short at ordinal 69 and the column behind the IDX_ORDER_ENTITY_STATUS index,
         * so filters on order status can use an index.
         */
        public final static Property Status = new Property(69, short.class, "status", false, "STATUS");
        /**
         * A primitive boolean at ordinal 70, stored as 1 or 0 at bind position 71 and read back as
         * true for any nonzero value.
         */
        public final static Property SupportFixedAmount = new Property(70, boolean.class, "supportFixedAmount", false, "SUPPORT_FIXED_AMOUNT");
        public final static Property TaxPrice = new Property(71, String.class, "taxPrice", false, "TAX_PRICE");
        /**
         * TipGMethod is an int while TipMethod at ordinal 75 is a short, so they are read with
         * getInt and getShort respectively; a value that fits an int may not fit the short field.
         */
        public final static Property TipGMethod = new Property(72, int.class, "tipGMethod", false, "TIP_GMETHOD");
        public final static Property TipGPercentage = new Property(73, String.class, "tipGPercentage", false, "TIP_GPERCENTAGE");
        public final static Property TipGPrice = new Property(74, String.class, "tipGPrice", false, "TIP_GPRICE");
        /**
         * Short at ordinal 75, bound at position 76.
         */
        public final static Property TipMethod = new Property(75, short.class, "tipMethod", false, "TIP_METHOD");
        public final static Property TipMethodTitle = new Property(76, String.class, "tipMethodTitle", false, "TIP_METHOD_TITLE");
        public final static Property TipPercentage = new Property(77, String.class, "tipPercentage", false, "TIP_PERCENTAGE");
        public final static Property TipPrice = new Property(78, String.class, "tipPrice", false, "TIP_PRICE");
        public final static Property TotalPrice = new Property(79, String.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property TradeInfo = new Property(80, String.class, "tradeInfo", false, "TRADE_INFO");
        public final static Property Type = new Property(81, int.class, "type", false, "TYPE");
        public final static Property TypeName = new Property(82, String.class, "typeName", false, "TYPE_NAME");
        public final static Property UsedMemberPoint = new Property(83, String.class, "usedMemberPoint", false, "USED_MEMBER_POINT");
        public final static Property UserId = new Property(84, String.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(85, String.class, "username", false, "USERNAME");
        /**
         * LocalOrderId and OrderNoShow are nullable TEXT at ordinals 86 and 87, separate from the
         * OrderId primary key.
         */
        public final static Property LocalOrderId = new Property(86, String.class, "localOrderId", false, "LOCAL_ORDER_ID");
        public final static Property OrderNoShow = new Property(87, String.class, "orderNoShow", false, "ORDER_NO_SHOW");
        public final static Property CashDiscount = new Property(88, String.class, "cashDiscount", false, "CASH_DISCOUNT");
        /**
         * CashDiscountType is an int at ordinal 89 set among three nullable String cash-discount
         * fields, so it is the only one of the four always bound.
         */
        public final static Property CashDiscountType = new Property(89, int.class, "cashDiscountType", false, "CASH_DISCOUNT_TYPE");
        public final static Property CashDiscountTax = new Property(90, String.class, "cashDiscountTax", false, "CASH_DISCOUNT_TAX");
        public final static Property CashDiscountGtip = new Property(91, String.class, "cashDiscountGtip", false, "CASH_DISCOUNT_GTIP");
        public final static Property OriginPrice = new Property(92, String.class, "originPrice", false, "ORIGIN_PRICE");
        /**
         * TerminalUpdatedAt is a long at ordinal 93 with its own ascending index, so range and
         * sort queries on it can avoid a full scan.
         */
        public final static Property TerminalUpdatedAt = new Property(93, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(94, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        /**
         * DeletedAt is a NOT NULL long, so an order with no deletion time still stores a number, 0
         * when the field was never set.
         */
        public final static Property DeletedAt = new Property(95, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * IsDeleted is a short but IsUpdated is an int, so readEntity uses getShort for ordinal 96
         * and getInt for ordinal 97, the last slot, bound at position 98.
         */
        public final static Property IsDeleted = new Property(96, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(97, int.class, "isUpdated", false, "IS_UPDATED");
    }

    /**
     * Holds the session passed to the two-argument constructor, for attachEntity to hand on to
     * entities; it stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so every entity this DAO attaches is given a null session.
     */
    public OrderEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to the base class and also keeps it here, because attachEntity needs it
     * later.
     */
    public OrderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix also goes on all three indexes, so a repeated call
        // does nothing. With false, an existing table makes the CREATE TABLE fail before any index
        // is created.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT columns accept NULL except ORDER_ID. Every int, long, short and primitive boolean
        // field is INTEGER NOT NULL, while IS_FREE_TAX and IS_TIP_GCUSTOM are INTEGER without NOT
        // NULL because their fields are boxed Booleans.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_ENTITY\" (" +
                "\"ORDER_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: orderId
                "\"ACTUAL_COUPON_DEDUCT_PRICE\" TEXT," + // 1: actualCouponDeductPrice
                "\"ACTUAL_PRICE\" TEXT," + // 2: actualPrice
                "\"ACTUAL_TIP_GPRICE\" TEXT," + // 3: actualTipGPrice
                "\"BACK_NOTE\" TEXT," + // 4: backNote
                "\"BACK_TIME\" INTEGER NOT NULL," + // 5: backTime
                "\"BACK_USER_ID\" TEXT," + // 6: backUserId
                "\"BACK_USERNAME\" TEXT," + // 7: backUsername
                "\"CARD_NUM\" TEXT," + // 8: cardNum
                "\"CHANNEL_ID\" TEXT," + // 9: channelId
                "\"CHANNEL_TYPE\" INTEGER NOT NULL," + // 10: channelType
                "\"CLIENT_ADDRESS\" TEXT," + // 11: clientAddress
                "\"CLIENT_CITY\" TEXT," + // 12: clientCity
                "\"CLIENT_COUNTRY\" TEXT," + // 13: clientCountry
                "\"CLIENT_NAME\" TEXT," + // 14: clientName
                "\"CLIENT_ORDER_ID\" TEXT," + // 15: clientOrderId
                "\"TOKEN\" TEXT," + // 16: token
                "\"CLIENT_PHONE_NUM\" TEXT," + // 17: clientPhoneNum
                "\"CLIENT_POSTAL_CODE\" TEXT," + // 18: clientPostalCode
                "\"CLIENT_STATE\" TEXT," + // 19: clientState
                "\"CLIENT_SUPPLEMENT_ADDRESS\" TEXT," + // 20: clientSupplementAddress
                "\"CONSUME_AMOUNT\" TEXT," + // 21: consumeAmount
                "\"CONV_FEE\" TEXT," + // 22: convFee
                "\"COUPON_CODE\" TEXT," + // 23: couponCode
                "\"COUPON_DEDUCT_PRICE\" TEXT," + // 24: couponDeductPrice
                "\"COUPON_POINTS_SHARE_ENABLE\" TEXT," + // 25: couponPointsShareEnable
                "\"CUSTOMER_NUMBER\" INTEGER NOT NULL," + // 26: customerNumber
                "\"DEAL_METHOD\" INTEGER NOT NULL," + // 27: dealMethod
                "\"DELIVERY_FEE\" TEXT," + // 28: deliveryFee
                "\"DELIVERY_RANGE\" TEXT," + // 29: deliveryRange
                "\"DELIVERY_TIME\" TEXT," + // 30: deliveryTime
                "\"DISCOUNT_METHOD\" INTEGER NOT NULL," + // 31: discountMethod
                "\"DISCOUNT_METHOD_TITLE\" TEXT," + // 32: discountMethodTitle
                "\"DISCOUNT_PERCENTAGE\" TEXT," + // 33: discountPercentage
                "\"DISCOUNT_PRICE\" TEXT," + // 34: discountPrice
                "\"EXT_INFO\" TEXT," + // 35: extInfo
                "\"FREE_TAX_NUM\" TEXT," + // 36: freeTaxNum
                "\"GOODS_TAXS\" TEXT," + // 37: goodsTaxs
                "\"IS_FREE_TAX\" INTEGER," + // 38: isFreeTax
                "\"IS_TIP_CUSTOM\" INTEGER NOT NULL," + // 39: isTipCustom
                "\"IS_TIP_GCUSTOM\" INTEGER," + // 40: isTipGCustom
                "\"MEMBER_CARD_ID\" TEXT," + // 41: memberCardId
                "\"MEMBER_CARD_NUMBER\" TEXT," + // 42: memberCardNumber
                "\"MEMBER_EMAIL\" TEXT," + // 43: memberEmail
                "\"MEMBER_ID\" TEXT," + // 44: memberId
                "\"MSN\" TEXT," + // 45: msn
                "\"NOTE\" TEXT," + // 46: note
                "\"ONLINE_TIP_PERCENT\" TEXT," + // 47: onlineTipPercent
                "\"ORDER_NO\" TEXT," + // 48: orderNo
                "\"ORDER_SOURCE_NAME\" TEXT," + // 49: orderSourceName
                "\"ORIGIN_TYPE\" INTEGER NOT NULL," + // 50: originType
                "\"ORIGINAL_GTIP_AMOUNT\" TEXT," + // 51: originalGTipAmount
                "\"PARENT_ID\" TEXT," + // 52: parentId
                "\"PAY_METHOD\" INTEGER NOT NULL," + // 53: payMethod
                "\"PAY_METHOD_TITLE\" TEXT," + // 54: payMethodTitle
                "\"PAY_TIME\" INTEGER NOT NULL," + // 55: payTime
                "\"PAYMENT_SEQUENCE\" INTEGER NOT NULL," + // 56: paymentSequence
                "\"PAYMENT_STATUS\" INTEGER NOT NULL," + // 57: paymentStatus
                "\"PICK_FEE\" TEXT," + // 58: pickFee
                "\"POINT_DEDUCT_PRICE\" TEXT," + // 59: pointDeductPrice
                "\"POINTS_AMOUNT\" TEXT," + // 60: pointsAmount
                "\"PRICE\" TEXT," + // 61: price
                "\"PRINTED_INFO\" TEXT," + // 62: printedInfo
                "\"PRINTING_TYPE\" INTEGER NOT NULL," + // 63: printingType
                "\"PRIVATE_NOTE\" TEXT," + // 64: privateNote
                "\"ROUND_OFF_TYPE\" INTEGER NOT NULL," + // 65: roundOffType
                "\"SERVICE_FEE_LIST\" TEXT," + // 66: serviceFeeList
                "\"SHOP_ID\" TEXT," + // 67: shopId
                "\"SPLIT_TYPE\" INTEGER NOT NULL," + // 68: splitType
                "\"STATUS\" INTEGER NOT NULL," + // 69: status
                "\"SUPPORT_FIXED_AMOUNT\" INTEGER NOT NULL," + // 70: supportFixedAmount
                "\"TAX_PRICE\" TEXT," + // 71: taxPrice
                "\"TIP_GMETHOD\" INTEGER NOT NULL," + // 72: tipGMethod
                "\"TIP_GPERCENTAGE\" TEXT," + // 73: tipGPercentage
                "\"TIP_GPRICE\" TEXT," + // 74: tipGPrice
                "\"TIP_METHOD\" INTEGER NOT NULL," + // 75: tipMethod
                "\"TIP_METHOD_TITLE\" TEXT," + // 76: tipMethodTitle
                "\"TIP_PERCENTAGE\" TEXT," + // 77: tipPercentage
                "\"TIP_PRICE\" TEXT," + // 78: tipPrice
                "\"TOTAL_PRICE\" TEXT," + // 79: totalPrice
                "\"TRADE_INFO\" TEXT," + // 80: tradeInfo
                "\"TYPE\" INTEGER NOT NULL," + // 81: type
                "\"TYPE_NAME\" TEXT," + // 82: typeName
                "\"USED_MEMBER_POINT\" TEXT," + // 83: usedMemberPoint
                "\"USER_ID\" TEXT," + // 84: userId
                "\"USERNAME\" TEXT," + // 85: username
                "\"LOCAL_ORDER_ID\" TEXT," + // 86: localOrderId
                "\"ORDER_NO_SHOW\" TEXT," + // 87: orderNoShow
                "\"CASH_DISCOUNT\" TEXT," + // 88: cashDiscount
                "\"CASH_DISCOUNT_TYPE\" INTEGER NOT NULL," + // 89: cashDiscountType
                "\"CASH_DISCOUNT_TAX\" TEXT," + // 90: cashDiscountTax
                "\"CASH_DISCOUNT_GTIP\" TEXT," + // 91: cashDiscountGtip
                "\"ORIGIN_PRICE\" TEXT," + // 92: originPrice
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL," + // 93: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL," + // 94: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL," + // 95: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL," + // 96: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL);"); // 97: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ENTITY_SHOP_ID ON \"ORDER_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        // Together with the SHOP_ID index above, this gives ascending indexes on SHOP_ID, STATUS
        // and TERMINAL_UPDATED_AT, the three columns that order lookups can filter or sort on
        // without scanning all 98-column rows.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ENTITY_STATUS ON \"ORDER_ENTITY\"" +
                " (\"STATUS\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ENTITY_TERMINAL_UPDATED_AT ON \"ORDER_ENTITY\"" +
                " (\"TERMINAL_UPDATED_AT\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table raises an error. SQLite drops the three indexes
        // together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Copies one entity into a 98-parameter statement for greenDAO's Database wrapper, in ordinal
     * order. The SQLiteStatement overload below must bind exactly the same positions.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderEntity entity) {
        // A reused statement keeps old values until cleared. Clearing first makes each skipped
        // null String or Boolean land as NULL rather than the previous order's value.
        stmt.clearBindings();
 
        String orderId = entity.getOrderId();
        // Left unbound when null, which then violates the NOT NULL primary key on insert.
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
 
        String actualTipGPrice = entity.getActualTipGPrice();
        if (actualTipGPrice != null) {
            stmt.bindString(4, actualTipGPrice);
        }
 
        String backNote = entity.getBackNote();
        if (backNote != null) {
            stmt.bindString(5, backNote);
        }
        // The first primitive: backTime at ordinal 5 goes to position 6 with no null check, since
        // a long cannot be null.
        stmt.bindLong(6, entity.getBackTime());
 
        String backUserId = entity.getBackUserId();
        if (backUserId != null) {
            stmt.bindString(7, backUserId);
        }
 
        String backUsername = entity.getBackUsername();
        if (backUsername != null) {
            stmt.bindString(8, backUsername);
        }
 
        String cardNum = entity.getCardNum();
        if (cardNum != null) {
            stmt.bindString(9, cardNum);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(10, channelId);
        }
        // channelType is an int widened to long; a value of 2 is stored as INTEGER 2.
        stmt.bindLong(11, entity.getChannelType());
 
        String clientAddress = entity.getClientAddress();
        if (clientAddress != null) {
            stmt.bindString(12, clientAddress);
        }
 
        String clientCity = entity.getClientCity();
        if (clientCity != null) {
            stmt.bindString(13, clientCity);
        }
 
        String clientCountry = entity.getClientCountry();
        if (clientCountry != null) {
            stmt.bindString(14, clientCountry);
        }
 
        String clientName = entity.getClientName();
        if (clientName != null) {
            stmt.bindString(15, clientName);
        }
 
        String clientOrderId = entity.getClientOrderId();
        if (clientOrderId != null) {
            stmt.bindString(16, clientOrderId);
        }
 
        // Token is bound at 17 because of its ordinal 16, between clientOrderId at 16 and
        // clientPhoneNum at 18.
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(17, token);
        }
 
        String clientPhoneNum = entity.getClientPhoneNum();
        if (clientPhoneNum != null) {
            stmt.bindString(18, clientPhoneNum);
        }
 
        String clientPostalCode = entity.getClientPostalCode();
        if (clientPostalCode != null) {
            stmt.bindString(19, clientPostalCode);
        }
 
        String clientState = entity.getClientState();
        if (clientState != null) {
            stmt.bindString(20, clientState);
        }
 
        String clientSupplementAddress = entity.getClientSupplementAddress();
        if (clientSupplementAddress != null) {
            stmt.bindString(21, clientSupplementAddress);
        }
 
        String consumeAmount = entity.getConsumeAmount();
        if (consumeAmount != null) {
            stmt.bindString(22, consumeAmount);
        }
 
        String convFee = entity.getConvFee();
        if (convFee != null) {
            stmt.bindString(23, convFee);
        }
 
        String couponCode = entity.getCouponCode();
        if (couponCode != null) {
            stmt.bindString(24, couponCode);
        }
 
        String couponDeductPrice = entity.getCouponDeductPrice();
        if (couponDeductPrice != null) {
            stmt.bindString(25, couponDeductPrice);
        }
 
        String couponPointsShareEnable = entity.getCouponPointsShareEnable();
        if (couponPointsShareEnable != null) {
            stmt.bindString(26, couponPointsShareEnable);
        }
        // customerNumber and dealMethod are primitives at positions 27 and 28, so they are bound
        // even when 0.
        stmt.bindLong(27, entity.getCustomerNumber());
        stmt.bindLong(28, entity.getDealMethod());
 
        String deliveryFee = entity.getDeliveryFee();
        if (deliveryFee != null) {
            stmt.bindString(29, deliveryFee);
        }
 
        String deliveryRange = entity.getDeliveryRange();
        if (deliveryRange != null) {
            stmt.bindString(30, deliveryRange);
        }
 
        String deliveryTime = entity.getDeliveryTime();
        if (deliveryTime != null) {
            stmt.bindString(31, deliveryTime);
        }
        // A short getter widened to long; any short from -32768 to 32767 is stored unchanged.
        stmt.bindLong(32, entity.getDiscountMethod());
 
        String discountMethodTitle = entity.getDiscountMethodTitle();
        if (discountMethodTitle != null) {
            stmt.bindString(33, discountMethodTitle);
        }
 
        String discountPercentage = entity.getDiscountPercentage();
        if (discountPercentage != null) {
            stmt.bindString(34, discountPercentage);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(35, discountPrice);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(36, extInfo);
        }
 
        String freeTaxNum = entity.getFreeTaxNum();
        if (freeTaxNum != null) {
            stmt.bindString(37, freeTaxNum);
        }
 
        String goodsTaxs = entity.getGoodsTaxs();
        if (goodsTaxs != null) {
            stmt.bindString(38, goodsTaxs);
        }
 
        // A boxed Boolean is bound only when non-null: true becomes 1, false becomes 0, and null
        // leaves position 39 NULL after clearBindings. Unboxing happens only after the null check,
        // so a null value cannot throw here.
        Boolean isFreeTax = entity.getIsFreeTax();
        if (isFreeTax != null) {
            stmt.bindLong(39, isFreeTax ? 1L: 0L);
        }
        // A primitive boolean is always bound, true as 1 and false as 0, so IS_TIP_CUSTOM is never
        // NULL.
        stmt.bindLong(40, entity.getIsTipCustom() ? 1L: 0L);
 
        // Same three-state handling as isFreeTax, at position 41.
        Boolean isTipGCustom = entity.getIsTipGCustom();
        if (isTipGCustom != null) {
            stmt.bindLong(41, isTipGCustom ? 1L: 0L);
        }
 
        String memberCardId = entity.getMemberCardId();
        if (memberCardId != null) {
            stmt.bindString(42, memberCardId);
        }
 
        String memberCardNumber = entity.getMemberCardNumber();
        if (memberCardNumber != null) {
            stmt.bindString(43, memberCardNumber);
        }
 
        String memberEmail = entity.getMemberEmail();
        if (memberEmail != null) {
            stmt.bindString(44, memberEmail);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(45, memberId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(46, msn);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(47, note);
        }
 
        String onlineTipPercent = entity.getOnlineTipPercent();
        if (onlineTipPercent != null) {
            stmt.bindString(48, onlineTipPercent);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(49, orderNo);
        }
 
        String orderSourceName = entity.getOrderSourceName();
        if (orderSourceName != null) {
            stmt.bindString(50, orderSourceName);
        }
        // originType, an int at ordinal 50, fills position 51 between the orderSourceName and
        // originalGTipAmount strings.
        stmt.bindLong(51, entity.getOriginType());
 
        String originalGTipAmount = entity.getOriginalGTipAmount();
        if (originalGTipAmount != null) {
            stmt.bindString(52, originalGTipAmount);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(53, parentId);
        }
        // payMethod is a short, bound at 54 right after parentId at 53.
        stmt.bindLong(54, entity.getPayMethod());
 
        String payMethodTitle = entity.getPayMethodTitle();
        if (payMethodTitle != null) {
            stmt.bindString(55, payMethodTitle);
        }
        // payTime, paymentSequence and paymentStatus fill positions 56, 57 and 58 with no null
        // checks.
        stmt.bindLong(56, entity.getPayTime());
        stmt.bindLong(57, entity.getPaymentSequence());
        stmt.bindLong(58, entity.getPaymentStatus());
 
        String pickFee = entity.getPickFee();
        if (pickFee != null) {
            stmt.bindString(59, pickFee);
        }
 
        String pointDeductPrice = entity.getPointDeductPrice();
        if (pointDeductPrice != null) {
            stmt.bindString(60, pointDeductPrice);
        }
 
        String pointsAmount = entity.getPointsAmount();
        if (pointsAmount != null) {
            stmt.bindString(61, pointsAmount);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(62, price);
        }
 
        String printedInfo = entity.getPrintedInfo();
        if (printedInfo != null) {
            stmt.bindString(63, printedInfo);
        }
        // printingType and roundOffType are shorts at positions 64 and 66, with privateNote at 65
        // between them.
        stmt.bindLong(64, entity.getPrintingType());
 
        String privateNote = entity.getPrivateNote();
        if (privateNote != null) {
            stmt.bindString(65, privateNote);
        }
        stmt.bindLong(66, entity.getRoundOffType());
 
        String serviceFeeList = entity.getServiceFeeList();
        if (serviceFeeList != null) {
            stmt.bindString(67, serviceFeeList);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(68, shopId);
        }
        // splitType and status are shorts at 69 and 70; status feeds the STATUS index.
        stmt.bindLong(69, entity.getSplitType());
        stmt.bindLong(70, entity.getStatus());
        // supportFixedAmount is a primitive boolean, stored as 1 for true and 0 for false at
        // position 71.
        stmt.bindLong(71, entity.getSupportFixedAmount() ? 1L: 0L);
 
        String taxPrice = entity.getTaxPrice();
        if (taxPrice != null) {
            stmt.bindString(72, taxPrice);
        }
        // tipGMethod is an int at position 73, while tipMethod at 76 is a short; both use
        // bindLong.
        stmt.bindLong(73, entity.getTipGMethod());
 
        String tipGPercentage = entity.getTipGPercentage();
        if (tipGPercentage != null) {
            stmt.bindString(74, tipGPercentage);
        }
 
        String tipGPrice = entity.getTipGPrice();
        if (tipGPrice != null) {
            stmt.bindString(75, tipGPrice);
        }
        stmt.bindLong(76, entity.getTipMethod());
 
        String tipMethodTitle = entity.getTipMethodTitle();
        if (tipMethodTitle != null) {
            stmt.bindString(77, tipMethodTitle);
        }
 
        String tipPercentage = entity.getTipPercentage();
        if (tipPercentage != null) {
            stmt.bindString(78, tipPercentage);
        }
 
        String tipPrice = entity.getTipPrice();
        if (tipPrice != null) {
            stmt.bindString(79, tipPrice);
        }
 
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(80, totalPrice);
        }
 
        String tradeInfo = entity.getTradeInfo();
        if (tradeInfo != null) {
            stmt.bindString(81, tradeInfo);
        }
        // type is an int at position 82, followed by the nullable typeName string at 83.
        stmt.bindLong(82, entity.getType());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(83, typeName);
        }
 
        String usedMemberPoint = entity.getUsedMemberPoint();
        if (usedMemberPoint != null) {
            stmt.bindString(84, usedMemberPoint);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(85, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(86, username);
        }
 
        String localOrderId = entity.getLocalOrderId();
        if (localOrderId != null) {
            stmt.bindString(87, localOrderId);
        }
 
        String orderNoShow = entity.getOrderNoShow();
        if (orderNoShow != null) {
            stmt.bindString(88, orderNoShow);
        }
 
        String cashDiscount = entity.getCashDiscount();
        if (cashDiscount != null) {
            stmt.bindString(89, cashDiscount);
        }
        // cashDiscountType at position 90 is the only always-bound value among positions 89 to 92.
        stmt.bindLong(90, entity.getCashDiscountType());
 
        String cashDiscountTax = entity.getCashDiscountTax();
        if (cashDiscountTax != null) {
            stmt.bindString(91, cashDiscountTax);
        }
 
        String cashDiscountGtip = entity.getCashDiscountGtip();
        if (cashDiscountGtip != null) {
            stmt.bindString(92, cashDiscountGtip);
        }
 
        String originPrice = entity.getOriginPrice();
        if (originPrice != null) {
            stmt.bindString(93, originPrice);
        }
        // The last five parameters, 94 to 98, are all primitives: the two terminal timestamps,
        // deletedAt, the short isDeleted and the int isUpdated. Position 98 is the highest,
        // matching ordinal 97.
        stmt.bindLong(94, entity.getTerminalUpdatedAt());
        stmt.bindLong(95, entity.getTerminalCreatedAt());
        stmt.bindLong(96, entity.getDeletedAt());
        stmt.bindLong(97, entity.getIsDeleted());
        stmt.bindLong(98, entity.getIsUpdated());
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's own statement type. With 98
     * positions, an edit made in only one overload would make the two write paths store different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderEntity entity) {
        // Clearing first matters even more with so many nullable columns: any of the 77 nullable
        // parameters skipped below must not keep the prior order's value.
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
 
        String actualTipGPrice = entity.getActualTipGPrice();
        if (actualTipGPrice != null) {
            stmt.bindString(4, actualTipGPrice);
        }
 
        String backNote = entity.getBackNote();
        if (backNote != null) {
            stmt.bindString(5, backNote);
        }
        stmt.bindLong(6, entity.getBackTime());
 
        String backUserId = entity.getBackUserId();
        if (backUserId != null) {
            stmt.bindString(7, backUserId);
        }
 
        String backUsername = entity.getBackUsername();
        if (backUsername != null) {
            stmt.bindString(8, backUsername);
        }
 
        String cardNum = entity.getCardNum();
        if (cardNum != null) {
            stmt.bindString(9, cardNum);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(10, channelId);
        }
        stmt.bindLong(11, entity.getChannelType());
 
        String clientAddress = entity.getClientAddress();
        if (clientAddress != null) {
            stmt.bindString(12, clientAddress);
        }
 
        String clientCity = entity.getClientCity();
        if (clientCity != null) {
            stmt.bindString(13, clientCity);
        }
 
        String clientCountry = entity.getClientCountry();
        if (clientCountry != null) {
            stmt.bindString(14, clientCountry);
        }
 
        String clientName = entity.getClientName();
        if (clientName != null) {
            stmt.bindString(15, clientName);
        }
 
        String clientOrderId = entity.getClientOrderId();
        if (clientOrderId != null) {
            stmt.bindString(16, clientOrderId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(17, token);
        }
 
        String clientPhoneNum = entity.getClientPhoneNum();
        if (clientPhoneNum != null) {
            stmt.bindString(18, clientPhoneNum);
        }
 
        String clientPostalCode = entity.getClientPostalCode();
        if (clientPostalCode != null) {
            stmt.bindString(19, clientPostalCode);
        }
 
        String clientState = entity.getClientState();
        if (clientState != null) {
            stmt.bindString(20, clientState);
        }
 
        String clientSupplementAddress = entity.getClientSupplementAddress();
        if (clientSupplementAddress != null) {
            stmt.bindString(21, clientSupplementAddress);
        }
 
        String consumeAmount = entity.getConsumeAmount();
        if (consumeAmount != null) {
            stmt.bindString(22, consumeAmount);
        }
 
        String convFee = entity.getConvFee();
        if (convFee != null) {
            stmt.bindString(23, convFee);
        }
 
        String couponCode = entity.getCouponCode();
        if (couponCode != null) {
            stmt.bindString(24, couponCode);
        }
 
        String couponDeductPrice = entity.getCouponDeductPrice();
        if (couponDeductPrice != null) {
            stmt.bindString(25, couponDeductPrice);
        }
 
        String couponPointsShareEnable = entity.getCouponPointsShareEnable();
        if (couponPointsShareEnable != null) {
            stmt.bindString(26, couponPointsShareEnable);
        }
        stmt.bindLong(27, entity.getCustomerNumber());
        stmt.bindLong(28, entity.getDealMethod());
 
        String deliveryFee = entity.getDeliveryFee();
        if (deliveryFee != null) {
            stmt.bindString(29, deliveryFee);
        }
 
        String deliveryRange = entity.getDeliveryRange();
        if (deliveryRange != null) {
            stmt.bindString(30, deliveryRange);
        }
 
        String deliveryTime = entity.getDeliveryTime();
        if (deliveryTime != null) {
            stmt.bindString(31, deliveryTime);
        }
        stmt.bindLong(32, entity.getDiscountMethod());
 
        String discountMethodTitle = entity.getDiscountMethodTitle();
        if (discountMethodTitle != null) {
            stmt.bindString(33, discountMethodTitle);
        }
 
        String discountPercentage = entity.getDiscountPercentage();
        if (discountPercentage != null) {
            stmt.bindString(34, discountPercentage);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(35, discountPrice);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(36, extInfo);
        }
 
        String freeTaxNum = entity.getFreeTaxNum();
        if (freeTaxNum != null) {
            stmt.bindString(37, freeTaxNum);
        }
 
        String goodsTaxs = entity.getGoodsTaxs();
        if (goodsTaxs != null) {
            stmt.bindString(38, goodsTaxs);
        }
 
        // A Boolean.FALSE is bound as 0 and a null is left unbound, so the stored row keeps the
        // difference between false and not set.
        Boolean isFreeTax = entity.getIsFreeTax();
        if (isFreeTax != null) {
            stmt.bindLong(39, isFreeTax ? 1L: 0L);
        }
        stmt.bindLong(40, entity.getIsTipCustom() ? 1L: 0L);
 
        Boolean isTipGCustom = entity.getIsTipGCustom();
        if (isTipGCustom != null) {
            stmt.bindLong(41, isTipGCustom ? 1L: 0L);
        }
 
        String memberCardId = entity.getMemberCardId();
        if (memberCardId != null) {
            stmt.bindString(42, memberCardId);
        }
 
        String memberCardNumber = entity.getMemberCardNumber();
        if (memberCardNumber != null) {
            stmt.bindString(43, memberCardNumber);
        }
 
        String memberEmail = entity.getMemberEmail();
        if (memberEmail != null) {
            stmt.bindString(44, memberEmail);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(45, memberId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(46, msn);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(47, note);
        }
 
        String onlineTipPercent = entity.getOnlineTipPercent();
        if (onlineTipPercent != null) {
            stmt.bindString(48, onlineTipPercent);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(49, orderNo);
        }
 
        String orderSourceName = entity.getOrderSourceName();
        if (orderSourceName != null) {
            stmt.bindString(50, orderSourceName);
        }
        stmt.bindLong(51, entity.getOriginType());
 
        String originalGTipAmount = entity.getOriginalGTipAmount();
        if (originalGTipAmount != null) {
            stmt.bindString(52, originalGTipAmount);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(53, parentId);
        }
        stmt.bindLong(54, entity.getPayMethod());
 
        String payMethodTitle = entity.getPayMethodTitle();
        if (payMethodTitle != null) {
            stmt.bindString(55, payMethodTitle);
        }
        stmt.bindLong(56, entity.getPayTime());
        stmt.bindLong(57, entity.getPaymentSequence());
        stmt.bindLong(58, entity.getPaymentStatus());
 
        String pickFee = entity.getPickFee();
        if (pickFee != null) {
            stmt.bindString(59, pickFee);
        }
 
        String pointDeductPrice = entity.getPointDeductPrice();
        if (pointDeductPrice != null) {
            stmt.bindString(60, pointDeductPrice);
        }
 
        String pointsAmount = entity.getPointsAmount();
        if (pointsAmount != null) {
            stmt.bindString(61, pointsAmount);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(62, price);
        }
 
        String printedInfo = entity.getPrintedInfo();
        if (printedInfo != null) {
            stmt.bindString(63, printedInfo);
        }
        stmt.bindLong(64, entity.getPrintingType());
 
        String privateNote = entity.getPrivateNote();
        if (privateNote != null) {
            stmt.bindString(65, privateNote);
        }
        stmt.bindLong(66, entity.getRoundOffType());
 
        String serviceFeeList = entity.getServiceFeeList();
        if (serviceFeeList != null) {
            stmt.bindString(67, serviceFeeList);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(68, shopId);
        }
        stmt.bindLong(69, entity.getSplitType());
        stmt.bindLong(70, entity.getStatus());
        // A primitive true becomes 1L and false 0L, so the column never holds NULL for this field.
        stmt.bindLong(71, entity.getSupportFixedAmount() ? 1L: 0L);
 
        String taxPrice = entity.getTaxPrice();
        if (taxPrice != null) {
            stmt.bindString(72, taxPrice);
        }
        stmt.bindLong(73, entity.getTipGMethod());
 
        String tipGPercentage = entity.getTipGPercentage();
        if (tipGPercentage != null) {
            stmt.bindString(74, tipGPercentage);
        }
 
        String tipGPrice = entity.getTipGPrice();
        if (tipGPrice != null) {
            stmt.bindString(75, tipGPrice);
        }
        stmt.bindLong(76, entity.getTipMethod());
 
        String tipMethodTitle = entity.getTipMethodTitle();
        if (tipMethodTitle != null) {
            stmt.bindString(77, tipMethodTitle);
        }
 
        String tipPercentage = entity.getTipPercentage();
        if (tipPercentage != null) {
            stmt.bindString(78, tipPercentage);
        }
 
        String tipPrice = entity.getTipPrice();
        if (tipPrice != null) {
            stmt.bindString(79, tipPrice);
        }
 
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(80, totalPrice);
        }
 
        String tradeInfo = entity.getTradeInfo();
        if (tradeInfo != null) {
            stmt.bindString(81, tradeInfo);
        }
        stmt.bindLong(82, entity.getType());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(83, typeName);
        }
 
        String usedMemberPoint = entity.getUsedMemberPoint();
        if (usedMemberPoint != null) {
            stmt.bindString(84, usedMemberPoint);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(85, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(86, username);
        }
 
        String localOrderId = entity.getLocalOrderId();
        if (localOrderId != null) {
            stmt.bindString(87, localOrderId);
        }
 
        String orderNoShow = entity.getOrderNoShow();
        if (orderNoShow != null) {
            stmt.bindString(88, orderNoShow);
        }
 
        String cashDiscount = entity.getCashDiscount();
        if (cashDiscount != null) {
            stmt.bindString(89, cashDiscount);
        }
        stmt.bindLong(90, entity.getCashDiscountType());
 
        String cashDiscountTax = entity.getCashDiscountTax();
        if (cashDiscountTax != null) {
            stmt.bindString(91, cashDiscountTax);
        }
 
        String cashDiscountGtip = entity.getCashDiscountGtip();
        if (cashDiscountGtip != null) {
            stmt.bindString(92, cashDiscountGtip);
        }
 
        String originPrice = entity.getOriginPrice();
        if (originPrice != null) {
            stmt.bindString(93, originPrice);
        }
        // Same tail as the other overload: positions 94 to 98, all primitives, so all are bound.
        stmt.bindLong(94, entity.getTerminalUpdatedAt());
        stmt.bindLong(95, entity.getTerminalCreatedAt());
        stmt.bindLong(96, entity.getDeletedAt());
        stmt.bindLong(97, entity.getIsDeleted());
        stmt.bindLong(98, entity.getIsUpdated());
    }

    /**
     * The base class calls this hook when it associates an entity with this DAO. After the base
     * class's own step, each attached OrderEntity receives a reference to the same session this
     * DAO holds.
     */
    @Override
    protected final void attachEntity(OrderEntity entity) {
        super.attachEntity(entity);
        // Passes the stored session, which is null if this DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key from offset+0, without building the 98-field entity.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity through the 98-argument constructor in ordinal order. With offset 0,
     * orderId is column 0 and isUpdated column 97; with offset 10, they shift to columns 10 and
     * 107. TEXT and boxed Boolean columns are checked with isNull so SQL NULL becomes Java null.
     * NOT NULL INTEGER columns go straight through getInt, getLong or getShort, and primitive
     * booleans are read as getShort != 0.
     */
    @Override
    public OrderEntity readEntity(Cursor cursor, int offset) {
        OrderEntity entity = new OrderEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // actualCouponDeductPrice
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // actualPrice
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // actualTipGPrice
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // backNote
            cursor.getLong(offset + 5), // backTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // backUserId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // backUsername
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cardNum
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // channelId
            cursor.getInt(offset + 10), // channelType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // clientAddress
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // clientCity
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // clientCountry
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // clientName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // clientOrderId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // token
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // clientPhoneNum
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // clientPostalCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // clientState
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // clientSupplementAddress
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // consumeAmount
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // convFee
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // couponCode
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // couponDeductPrice
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // couponPointsShareEnable
            cursor.getInt(offset + 26), // customerNumber
            cursor.getInt(offset + 27), // dealMethod
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // deliveryFee
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // deliveryRange
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // deliveryTime
            cursor.getShort(offset + 31), // discountMethod
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // discountMethodTitle
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // discountPercentage
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // discountPrice
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // extInfo
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // freeTaxNum
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // goodsTaxs
            cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0, // isFreeTax
            cursor.getShort(offset + 39) != 0, // isTipCustom
            cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0, // isTipGCustom
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // memberCardId
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // memberCardNumber
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // memberEmail
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // memberId
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // msn
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // note
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // onlineTipPercent
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // orderNo
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // orderSourceName
            cursor.getInt(offset + 50), // originType
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // originalGTipAmount
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // parentId
            cursor.getShort(offset + 53), // payMethod
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // payMethodTitle
            cursor.getLong(offset + 55), // payTime
            cursor.getInt(offset + 56), // paymentSequence
            cursor.getInt(offset + 57), // paymentStatus
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // pickFee
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // pointDeductPrice
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // pointsAmount
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // price
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // printedInfo
            cursor.getShort(offset + 63), // printingType
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // privateNote
            cursor.getShort(offset + 65), // roundOffType
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // serviceFeeList
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // shopId
            cursor.getShort(offset + 68), // splitType
            cursor.getShort(offset + 69), // status
            cursor.getShort(offset + 70) != 0, // supportFixedAmount
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // taxPrice
            cursor.getInt(offset + 72), // tipGMethod
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // tipGPercentage
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // tipGPrice
            cursor.getShort(offset + 75), // tipMethod
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // tipMethodTitle
            cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // tipPercentage
            cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // tipPrice
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // totalPrice
            cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80), // tradeInfo
            cursor.getInt(offset + 81), // type
            cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82), // typeName
            cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // usedMemberPoint
            cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84), // userId
            cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85), // username
            cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86), // localOrderId
            cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87), // orderNoShow
            cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88), // cashDiscount
            cursor.getInt(offset + 89), // cashDiscountType
            cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90), // cashDiscountTax
            cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91), // cashDiscountGtip
            cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92), // originPrice
            cursor.getLong(offset + 93), // terminalUpdatedAt
            cursor.getLong(offset + 94), // terminalCreatedAt
            cursor.getLong(offset + 95), // deletedAt
            cursor.getShort(offset + 96), // isDeleted
            cursor.getInt(offset + 97) // isUpdated
        );
        // The entity is returned without a session; attachEntity is the step that sets one.
        return entity;
    }
     
    /**
     * Overwrites all 98 fields of an existing instance from the same layout. A string or boxed
     * Boolean becomes null where the row holds NULL, so no stale value survives.
     */
    @Override
    public void readEntity(Cursor cursor, OrderEntity entity, int offset) {
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setActualCouponDeductPrice(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActualPrice(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActualTipGPrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackTime(cursor.getLong(offset + 5));
        entity.setBackUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBackUsername(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCardNum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChannelId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChannelType(cursor.getInt(offset + 10));
        entity.setClientAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClientCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClientCountry(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setClientName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setClientOrderId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setToken(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setClientPhoneNum(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setClientPostalCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setClientState(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setClientSupplementAddress(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setConsumeAmount(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setConvFee(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCouponCode(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCouponDeductPrice(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCouponPointsShareEnable(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCustomerNumber(cursor.getInt(offset + 26));
        entity.setDealMethod(cursor.getInt(offset + 27));
        entity.setDeliveryFee(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setDeliveryRange(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setDeliveryTime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setDiscountMethod(cursor.getShort(offset + 31));
        entity.setDiscountMethodTitle(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setDiscountPercentage(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setDiscountPrice(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setExtInfo(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setFreeTaxNum(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setGoodsTaxs(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        // The isNull check keeps three states: NULL gives null, 0 gives false, and any other
        // number, such as 1 or 2, gives true.
        entity.setIsFreeTax(cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0);
        // A primitive boolean has no null branch; any nonzero value reads as true and 0 as false.
        entity.setIsTipCustom(cursor.getShort(offset + 39) != 0);
        entity.setIsTipGCustom(cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0);
        entity.setMemberCardId(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setMemberCardNumber(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setMemberEmail(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setMemberId(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setMsn(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setNote(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setOnlineTipPercent(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setOrderNo(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setOrderSourceName(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setOriginType(cursor.getInt(offset + 50));
        entity.setOriginalGTipAmount(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setParentId(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setPayMethod(cursor.getShort(offset + 53));
        entity.setPayMethodTitle(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setPayTime(cursor.getLong(offset + 55));
        entity.setPaymentSequence(cursor.getInt(offset + 56));
        entity.setPaymentStatus(cursor.getInt(offset + 57));
        entity.setPickFee(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setPointDeductPrice(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setPointsAmount(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setPrice(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setPrintedInfo(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setPrintingType(cursor.getShort(offset + 63));
        entity.setPrivateNote(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setRoundOffType(cursor.getShort(offset + 65));
        entity.setServiceFeeList(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setShopId(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setSplitType(cursor.getShort(offset + 68));
        entity.setStatus(cursor.getShort(offset + 69));
        // Read as a short and compared with 0, so a stored 1 gives true.
        entity.setSupportFixedAmount(cursor.getShort(offset + 70) != 0);
        entity.setTaxPrice(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setTipGMethod(cursor.getInt(offset + 72));
        entity.setTipGPercentage(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setTipGPrice(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setTipMethod(cursor.getShort(offset + 75));
        entity.setTipMethodTitle(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setTipPercentage(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setTipPrice(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setTotalPrice(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setTradeInfo(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setType(cursor.getInt(offset + 81));
        entity.setTypeName(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setUsedMemberPoint(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setUserId(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setUsername(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setLocalOrderId(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setOrderNoShow(cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87));
        entity.setCashDiscount(cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88));
        entity.setCashDiscountType(cursor.getInt(offset + 89));
        entity.setCashDiscountTax(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
        entity.setCashDiscountGtip(cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91));
        entity.setOriginPrice(cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 93));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 94));
        entity.setDeletedAt(cursor.getLong(offset + 95));
        // isDeleted is read as a short; values written by this DAO come from a short field and so
        // always fit.
        entity.setIsDeleted(cursor.getShort(offset + 96));
        // isUpdated, the last column at offset+97, is read as an int.
        entity.setIsUpdated(cursor.getInt(offset + 97));
     }
    
    /**
     * The key is the entity's own orderId string, not SQLite's rowid, so rowId plays no part.
     */
    @Override
    protected final String updateKeyAfterInsert(OrderEntity entity, long rowId) {
        return entity.getOrderId();
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(OrderEntity entity) {
        if(entity != null) {
            return entity.getOrderId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; false means orderId itself is null.
     */
    @Override
    public boolean hasKey(OrderEntity entity) {
        return entity.getOrderId() != null;
    }

    /**
     * Tells the base class that OrderEntity objects can be changed after construction, so it may
     * write into existing instances, as the in-place readEntity does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
