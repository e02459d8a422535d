/*
 * Stores and loads OrderSplitCustomerEntity records in one SQLite table of 87 columns keyed by the
 * text CUSTOMER_ID, by filling in the hooks of greenDAO's AbstractDao. The static createTable and
 * dropTable manage the schema and its eight single-column indexes. bindValues copies an entity
 * into a prepared insert or update statement, and the two readEntity methods either build a new
 * entity from a cursor row or refresh an existing one. All of these depend on one shared column
 * order, the ordinals 0 to 86 in Properties: ordinal n is always read at cursor offset + n and
 * bound to slot n + 1. A cached query returns the rows that share an ORDER_ID, and each attached
 * entity is handed the DaoSession.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OrderSplitCustomerEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "ORDER_SPLIT_CUSTOMER_ENTITY".
*/
public class OrderSplitCustomerEntityDao extends AbstractDao<OrderSplitCustomerEntity, String> {

    /**
     * Table name kept as a public constant for outside use. createTable, dropTable and the index
     * names spell the same name out in their own string literals rather than reading this
     * constant, so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "ORDER_SPLIT_CUSTOMER_ENTITY";

    /**
     * Properties of entity OrderSplitCustomerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key, through the fourth argument true.
         * Its ordinal fixes cursor offset + 0 in readKey and readEntity and bind slot 1 in
         * bindValues. Every Property in this class follows the same rule: ordinal n means cursor
         * column offset + n and bind index n + 1.
         */
        public final static Property CustomerId = new Property(0, String.class, "customerId", true, "CUSTOMER_ID");
        public final static Property ParentId = new Property(1, String.class, "parentId", false, "PARENT_ID");
        /**
         * ORDER_ID links a row to an order. It is the column that the to-many query at the end of
         * the class filters on, and createTable gives it its own ascending index so that lookup
         * does not scan the whole table.
         */
        public final static Property OrderId = new Property(2, String.class, "orderId", false, "ORDER_ID");
        public final static Property OrderNo = new Property(3, String.class, "orderNo", false, "ORDER_NO");
        public final static Property ShopId = new Property(4, String.class, "shopId", false, "SHOP_ID");
        public final static Property TradeInfo = new Property(5, String.class, "tradeInfo", false, "TRADE_INFO");
        public final static Property MemberId = new Property(6, String.class, "memberId", false, "MEMBER_ID");
        public final static Property MemberEmail = new Property(7, String.class, "memberEmail", false, "MEMBER_EMAIL");
        public final static Property Msn = new Property(8, String.class, "msn", false, "MSN");
        /**
         * SPLIT_TYPE is the first primitive short property. Properties typed short, int, long or
         * boolean become INTEGER NOT NULL columns in createTable, so a row always holds a number
         * there and readEntity reads them without a null check.
         */
        public final static Property SplitType = new Property(9, short.class, "splitType", false, "SPLIT_TYPE");
        /**
         * A primitive boolean is kept as INTEGER NOT NULL. bindValues writes 1 for true and 0 for
         * false, and readEntity turns any nonzero value back into true.
         */
        public final static Property IsFixedAmount = new Property(10, boolean.class, "isFixedAmount", false, "IS_FIXED_AMOUNT");
        public final static Property AmountType = new Property(11, short.class, "amountType", false, "AMOUNT_TYPE");
        public final static Property AmountPercentage = new Property(12, String.class, "amountPercentage", false, "AMOUNT_PERCENTAGE");
        public final static Property RoundOffType = new Property(13, short.class, "roundOffType", false, "ROUND_OFF_TYPE");
        public final static Property GoodsTaxs = new Property(14, String.class, "goodsTaxs", false, "GOODS_TAXS");
        public final static Property Note = new Property(15, String.class, "note", false, "NOTE");
        /**
         * Amounts such as this one are String properties stored in TEXT columns, so the table
         * keeps exactly the text the entity holds. Any SQL comparison or ORDER BY on these columns
         * follows text order, in which "10.00" sorts before "9.00".
         */
        public final static Property TotalPrice = new Property(16, String.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property DiscountMethod = new Property(17, short.class, "discountMethod", false, "DISCOUNT_METHOD");
        public final static Property DiscountMethodTitle = new Property(18, String.class, "discountMethodTitle", false, "DISCOUNT_METHOD_TITLE");
        public final static Property DiscountPercentage = new Property(19, String.class, "discountPercentage", false, "DISCOUNT_PERCENTAGE");
        public final static Property DiscountPrice = new Property(20, String.class, "discountPrice", false, "DISCOUNT_PRICE");
        public final static Property TipMethod = new Property(21, short.class, "tipMethod", false, "TIP_METHOD");
        public final static Property TipMethodTitle = new Property(22, String.class, "tipMethodTitle", false, "TIP_METHOD_TITLE");
        public final static Property IsTipCustom = new Property(23, boolean.class, "isTipCustom", false, "IS_TIP_CUSTOM");
        public final static Property TipPercentage = new Property(24, String.class, "tipPercentage", false, "TIP_PERCENTAGE");
        public final static Property TipPrice = new Property(25, String.class, "tipPrice", false, "TIP_PRICE");
        public final static Property TaxPrice = new Property(26, String.class, "taxPrice", false, "TAX_PRICE");
        public final static Property Price = new Property(27, String.class, "price", false, "PRICE");
        /**
         * STATUS is a short column, NOT NULL and indexed, so filtering by status can use the
         * index. PAYMENT_STATUS at ordinal 46 is handled the same way, but as an int.
         */
        public final static Property Status = new Property(28, short.class, "status", false, "STATUS");
        public final static Property BackNote = new Property(29, String.class, "backNote", false, "BACK_NOTE");
        public final static Property PayMethod = new Property(30, short.class, "payMethod", false, "PAY_METHOD");
        public final static Property PayMethodTitle = new Property(31, String.class, "payMethodTitle", false, "PAY_METHOD_TITLE");
        /**
         * Long columns like PAY_TIME go through bindLong and getLong without narrowing, so the
         * full 64-bit range survives a round trip. PAY_TIME is one of the indexed columns.
         */
        public final static Property PayTime = new Property(32, long.class, "payTime", false, "PAY_TIME");
        public final static Property BackTime = new Property(33, long.class, "backTime", false, "BACK_TIME");
        public final static Property TerminalCreatedAt = new Property(34, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property TerminalUpdatedAt = new Property(35, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property IsDeleted = new Property(36, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(37, short.class, "isUpdated", false, "IS_UPDATED");
        /**
         * MERGE_NUM is an int. It is written with bindLong and read back with getInt, so any value
         * that came from the int field returns unchanged.
         */
        public final static Property MergeNum = new Property(38, int.class, "mergeNum", false, "MERGE_NUM");
        /**
         * SEQUENCE is a long column, NOT NULL and indexed. It is read with getLong at offset + 39
         * and bound to slot 40.
         */
        public final static Property Sequence = new Property(39, long.class, "sequence", false, "SEQUENCE");
        public final static Property UserId = new Property(40, String.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(41, String.class, "username", false, "USERNAME");
        public final static Property BackUserId = new Property(42, String.class, "backUserId", false, "BACK_USER_ID");
        public final static Property BackUsername = new Property(43, String.class, "backUsername", false, "BACK_USERNAME");
        public final static Property FreeTaxNum = new Property(44, String.class, "freeTaxNum", false, "FREE_TAX_NUM");
        /**
         * This property is a boxed Boolean rather than a boolean, so IS_FREE_TAX is created as
         * plain INTEGER without NOT NULL. The column can therefore hold three states: null, false
         * stored as 0, and true stored as 1.
         */
        public final static Property IsFreeTax = new Property(45, Boolean.class, "isFreeTax", false, "IS_FREE_TAX");
        public final static Property PaymentStatus = new Property(46, int.class, "paymentStatus", false, "PAYMENT_STATUS");
        /**
         * Uses the same nullable boxed Boolean scheme as IsFreeTax. The Java name has a capital G
         * in the middle, but the column is spelled IS_TIP_GCUSTOM, so raw SQL must use that exact
         * column name.
         */
        public final static Property IsTipGCustom = new Property(47, Boolean.class, "isTipGCustom", false, "IS_TIP_GCUSTOM");
        public final static Property TipGPercentage = new Property(48, String.class, "tipGPercentage", false, "TIP_GPERCENTAGE");
        public final static Property TipGPrice = new Property(49, String.class, "tipGPrice", false, "TIP_GPRICE");
        public final static Property OnlineTipPercent = new Property(50, String.class, "onlineTipPercent", false, "ONLINE_TIP_PERCENT");
        public final static Property ActualPrice = new Property(51, String.class, "actualPrice", false, "ACTUAL_PRICE");
        public final static Property UsedMemberPoint = new Property(52, String.class, "usedMemberPoint", false, "USED_MEMBER_POINT");
        public final static Property MemberCardNumber = new Property(53, String.class, "memberCardNumber", false, "MEMBER_CARD_NUMBER");
        public final static Property MemberCardId = new Property(54, String.class, "memberCardId", false, "MEMBER_CARD_ID");
        public final static Property PointDeductPrice = new Property(55, String.class, "pointDeductPrice", false, "POINT_DEDUCT_PRICE");
        public final static Property CouponDeductPrice = new Property(56, String.class, "couponDeductPrice", false, "COUPON_DEDUCT_PRICE");
        public final static Property CouponCode = new Property(57, String.class, "couponCode", false, "COUPON_CODE");
        public final static Property CouponPointsShareEnable = new Property(58, String.class, "couponPointsShareEnable", false, "COUPON_POINTS_SHARE_ENABLE");
        public final static Property ActualCouponDeductPrice = new Property(59, String.class, "actualCouponDeductPrice", false, "ACTUAL_COUPON_DEDUCT_PRICE");
        public final static Property ClientPhoneNum = new Property(60, String.class, "clientPhoneNum", false, "CLIENT_PHONE_NUM");
        public final static Property ClientName = new Property(61, String.class, "clientName", false, "CLIENT_NAME");
        public final static Property PickFee = new Property(62, String.class, "pickFee", false, "PICK_FEE");
        public final static Property ClientAddress = new Property(63, String.class, "clientAddress", false, "CLIENT_ADDRESS");
        public final static Property ClientSupplementAddress = new Property(64, String.class, "clientSupplementAddress", false, "CLIENT_SUPPLEMENT_ADDRESS");
        public final static Property ClientCountry = new Property(65, String.class, "clientCountry", false, "CLIENT_COUNTRY");
        public final static Property ClientCity = new Property(66, String.class, "clientCity", false, "CLIENT_CITY");
        public final static Property ClientState = new Property(67, String.class, "clientState", false, "CLIENT_STATE");
        public final static Property ClientPostalCode = new Property(68, String.class, "clientPostalCode", false, "CLIENT_POSTAL_CODE");
        public final static Property DeliveryTime = new Property(69, String.class, "deliveryTime", false, "DELIVERY_TIME");
        public final static Property DeliveryFee = new Property(70, String.class, "deliveryFee", false, "DELIVERY_FEE");
        public final static Property DeliveryRange = new Property(71, String.class, "deliveryRange", false, "DELIVERY_RANGE");
        public final static Property ConvFee = new Property(72, String.class, "convFee", false, "CONV_FEE");
        public final static Property ExtInfo = new Property(73, String.class, "extInfo", false, "EXT_INFO");
        public final static Property TipGMethod = new Property(74, int.class, "tipGMethod", false, "TIP_GMETHOD");
        public final static Property Type = new Property(75, int.class, "type", false, "TYPE");
        public final static Property ServiceFeeList = new Property(76, String.class, "serviceFeeList", false, "SERVICE_FEE_LIST");
        public final static Property CustomerNumber = new Property(77, int.class, "customerNumber", false, "CUSTOMER_NUMBER");
        public final static Property OriginType = new Property(78, int.class, "originType", false, "ORIGIN_TYPE");
        public final static Property PointsAmount = new Property(79, String.class, "pointsAmount", false, "POINTS_AMOUNT");
        public final static Property ConsumeAmount = new Property(80, String.class, "consumeAmount", false, "CONSUME_AMOUNT");
        public final static Property CashDiscount = new Property(81, String.class, "cashDiscount", false, "CASH_DISCOUNT");
        public final static Property CashDiscountTax = new Property(82, String.class, "cashDiscountTax", false, "CASH_DISCOUNT_TAX");
        public final static Property CashDiscountGtip = new Property(83, String.class, "cashDiscountGtip", false, "CASH_DISCOUNT_GTIP");
        public final static Property CashDiscountType = new Property(84, int.class, "cashDiscountType", false, "CASH_DISCOUNT_TYPE");
        public final static Property OriginPrice = new Property(85, String.class, "originPrice", false, "ORIGIN_PRICE");
        /**
         * The last ordinal is 86, giving 87 columns in all. A new column has to take ordinal 87
         * here and be appended in the same position in createTable, in both bindValues methods at
         * slot 88, in the readEntity constructor call and in the setter-based readEntity.
         */
        public final static Property ActualTipGPrice = new Property(86, String.class, "actualTipGPrice", false, "ACTUAL_TIP_GPRICE");
    }

    /**
     * Lazily built query template shared by every call to _queryOrderEntity_CustomerList. It stays
     * null until the first call builds it under the DAO's lock, and is reused from then on.
     */
    private Query<OrderSplitCustomerEntity> orderEntity_CustomerListQuery;
    /**
     * The session handed to each attached entity. Only the two-argument constructor sets it; with
     * the one-argument constructor it stays null and attachEntity passes that null on.
     */
    private DaoSession daoSession;


    /**
     * Hands the table configuration to AbstractDao without a session. Entities attached through a
     * DAO built this way receive null from attachEntity.
     */
    public OrderSplitCustomerEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to two places: the superclass receives it for its own use, and the local
     * field copy is the one attachEntity gives to every entity it attaches.
     */
    public OrderSplitCustomerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix "IF NOT EXISTS " goes into the table statement and
        // into all eight index statements. Calling createTable on a database that already has them
        // then does nothing instead of failing. When it is false, an existing table or index makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A single CREATE TABLE statement lists the 87 columns in ordinal order. Primitive
        // properties get INTEGER NOT NULL, Strings get nullable TEXT and the boxed Booleans get
        // nullable INTEGER. Only CUSTOMER_ID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a row
        // inserted without a customer id.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_SPLIT_CUSTOMER_ENTITY\" (" + //
                "\"CUSTOMER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: customerId
                "\"PARENT_ID\" TEXT," + // 1: parentId
                "\"ORDER_ID\" TEXT," + // 2: orderId
                "\"ORDER_NO\" TEXT," + // 3: orderNo
                "\"SHOP_ID\" TEXT," + // 4: shopId
                "\"TRADE_INFO\" TEXT," + // 5: tradeInfo
                "\"MEMBER_ID\" TEXT," + // 6: memberId
                "\"MEMBER_EMAIL\" TEXT," + // 7: memberEmail
                "\"MSN\" TEXT," + // 8: msn
                "\"SPLIT_TYPE\" INTEGER NOT NULL ," + // 9: splitType
                "\"IS_FIXED_AMOUNT\" INTEGER NOT NULL ," + // 10: isFixedAmount
                "\"AMOUNT_TYPE\" INTEGER NOT NULL ," + // 11: amountType
                "\"AMOUNT_PERCENTAGE\" TEXT," + // 12: amountPercentage
                "\"ROUND_OFF_TYPE\" INTEGER NOT NULL ," + // 13: roundOffType
                "\"GOODS_TAXS\" TEXT," + // 14: goodsTaxs
                "\"NOTE\" TEXT," + // 15: note
                "\"TOTAL_PRICE\" TEXT," + // 16: totalPrice
                "\"DISCOUNT_METHOD\" INTEGER NOT NULL ," + // 17: discountMethod
                "\"DISCOUNT_METHOD_TITLE\" TEXT," + // 18: discountMethodTitle
                "\"DISCOUNT_PERCENTAGE\" TEXT," + // 19: discountPercentage
                "\"DISCOUNT_PRICE\" TEXT," + // 20: discountPrice
                "\"TIP_METHOD\" INTEGER NOT NULL ," + // 21: tipMethod
                "\"TIP_METHOD_TITLE\" TEXT," + // 22: tipMethodTitle
                "\"IS_TIP_CUSTOM\" INTEGER NOT NULL ," + // 23: isTipCustom
                "\"TIP_PERCENTAGE\" TEXT," + // 24: tipPercentage
                "\"TIP_PRICE\" TEXT," + // 25: tipPrice
                "\"TAX_PRICE\" TEXT," + // 26: taxPrice
                "\"PRICE\" TEXT," + // 27: price
                "\"STATUS\" INTEGER NOT NULL ," + // 28: status
                "\"BACK_NOTE\" TEXT," + // 29: backNote
                "\"PAY_METHOD\" INTEGER NOT NULL ," + // 30: payMethod
                "\"PAY_METHOD_TITLE\" TEXT," + // 31: payMethodTitle
                "\"PAY_TIME\" INTEGER NOT NULL ," + // 32: payTime
                "\"BACK_TIME\" INTEGER NOT NULL ," + // 33: backTime
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 34: terminalCreatedAt
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 35: terminalUpdatedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 36: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 37: isUpdated
                "\"MERGE_NUM\" INTEGER NOT NULL ," + // 38: mergeNum
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 39: sequence
                "\"USER_ID\" TEXT," + // 40: userId
                "\"USERNAME\" TEXT," + // 41: username
                "\"BACK_USER_ID\" TEXT," + // 42: backUserId
                "\"BACK_USERNAME\" TEXT," + // 43: backUsername
                "\"FREE_TAX_NUM\" TEXT," + // 44: freeTaxNum
                "\"IS_FREE_TAX\" INTEGER," + // 45: isFreeTax
                "\"PAYMENT_STATUS\" INTEGER NOT NULL ," + // 46: paymentStatus
                "\"IS_TIP_GCUSTOM\" INTEGER," + // 47: isTipGCustom
                "\"TIP_GPERCENTAGE\" TEXT," + // 48: tipGPercentage
                "\"TIP_GPRICE\" TEXT," + // 49: tipGPrice
                "\"ONLINE_TIP_PERCENT\" TEXT," + // 50: onlineTipPercent
                "\"ACTUAL_PRICE\" TEXT," + // 51: actualPrice
                "\"USED_MEMBER_POINT\" TEXT," + // 52: usedMemberPoint
                "\"MEMBER_CARD_NUMBER\" TEXT," + // 53: memberCardNumber
                "\"MEMBER_CARD_ID\" TEXT," + // 54: memberCardId
                "\"POINT_DEDUCT_PRICE\" TEXT," + // 55: pointDeductPrice
                "\"COUPON_DEDUCT_PRICE\" TEXT," + // 56: couponDeductPrice
                "\"COUPON_CODE\" TEXT," + // 57: couponCode
                "\"COUPON_POINTS_SHARE_ENABLE\" TEXT," + // 58: couponPointsShareEnable
                "\"ACTUAL_COUPON_DEDUCT_PRICE\" TEXT," + // 59: actualCouponDeductPrice
                "\"CLIENT_PHONE_NUM\" TEXT," + // 60: clientPhoneNum
                "\"CLIENT_NAME\" TEXT," + // 61: clientName
                "\"PICK_FEE\" TEXT," + // 62: pickFee
                "\"CLIENT_ADDRESS\" TEXT," + // 63: clientAddress
                "\"CLIENT_SUPPLEMENT_ADDRESS\" TEXT," + // 64: clientSupplementAddress
                "\"CLIENT_COUNTRY\" TEXT," + // 65: clientCountry
                "\"CLIENT_CITY\" TEXT," + // 66: clientCity
                "\"CLIENT_STATE\" TEXT," + // 67: clientState
                "\"CLIENT_POSTAL_CODE\" TEXT," + // 68: clientPostalCode
                "\"DELIVERY_TIME\" TEXT," + // 69: deliveryTime
                "\"DELIVERY_FEE\" TEXT," + // 70: deliveryFee
                "\"DELIVERY_RANGE\" TEXT," + // 71: deliveryRange
                "\"CONV_FEE\" TEXT," + // 72: convFee
                "\"EXT_INFO\" TEXT," + // 73: extInfo
                "\"TIP_GMETHOD\" INTEGER NOT NULL ," + // 74: tipGMethod
                "\"TYPE\" INTEGER NOT NULL ," + // 75: type
                "\"SERVICE_FEE_LIST\" TEXT," + // 76: serviceFeeList
                "\"CUSTOMER_NUMBER\" INTEGER NOT NULL ," + // 77: customerNumber
                "\"ORIGIN_TYPE\" INTEGER NOT NULL ," + // 78: originType
                "\"POINTS_AMOUNT\" TEXT," + // 79: pointsAmount
                "\"CONSUME_AMOUNT\" TEXT," + // 80: consumeAmount
                "\"CASH_DISCOUNT\" TEXT," + // 81: cashDiscount
                "\"CASH_DISCOUNT_TAX\" TEXT," + // 82: cashDiscountTax
                "\"CASH_DISCOUNT_GTIP\" TEXT," + // 83: cashDiscountGtip
                "\"CASH_DISCOUNT_TYPE\" INTEGER NOT NULL ," + // 84: cashDiscountType
                "\"ORIGIN_PRICE\" TEXT," + // 85: originPrice
                "\"ACTUAL_TIP_GPRICE\" TEXT);"); // 86: actualTipGPrice
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_SPLIT_CUSTOMER_ENTITY_ORDER_ID ON \"ORDER_SPLIT_CUSTOMER_ENTITY\"" +
                " (\"ORDER_ID\" ASC);");
        // Each index covers one column in ascending order. They serve lookups and sorts by shop,
        // status, time stamps, sequence and payment status, while the ORDER_ID index above serves
        // _queryOrderEntity_CustomerList. Every extra index also adds work to each insert and to
        // each update that changes its column.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_SPLIT_CUSTOMER_ENTITY_SHOP_ID ON \"ORDER_SPLIT_CUSTOMER_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_SPLIT_CUSTOMER_ENTITY_STATUS ON \"ORDER_SPLIT_CUSTOMER_ENTITY\"" +
                " (\"STATUS\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_SPLIT_CUSTOMER_ENTITY_PAY_TIME ON \"ORDER_SPLIT_CUSTOMER_ENTITY\"" +
                " (\"PAY_TIME\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_SPLIT_CUSTOMER_ENTITY_TERMINAL_CREATED_AT ON \"ORDER_SPLIT_CUSTOMER_ENTITY\"" +
                " (\"TERMINAL_CREATED_AT\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_SPLIT_CUSTOMER_ENTITY_TERMINAL_UPDATED_AT ON \"ORDER_SPLIT_CUSTOMER_ENTITY\"" +
                " (\"TERMINAL_UPDATED_AT\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_SPLIT_CUSTOMER_ENTITY_SEQUENCE ON \"ORDER_SPLIT_CUSTOMER_ENTITY\"" +
                " (\"SEQUENCE\" ASC);");
        // PAYMENT_STATUS is the last of the eight indexes. dropTable names none of them, because
        // SQLite drops a table's indexes together with the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_SPLIT_CUSTOMER_ENTITY_PAYMENT_STATUS ON \"ORDER_SPLIT_CUSTOMER_ENTITY\"" +
                " (\"PAYMENT_STATUS\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The optional "IF EXISTS " turns dropping an absent table into a no-op; without it SQLite
        // reports an error for a missing table. Every row in the table is lost, so a caller that
        // wants to keep the data must copy it out before calling this.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_SPLIT_CUSTOMER_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from one entity, putting the property of ordinal
     * n into slot n + 1. For example, orderId has ordinal 2 and goes to slot 3. The order of the
     * bind calls does not matter, only the slot numbers, and these must match the column list the
     * statement was prepared with.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderSplitCustomerEntity entity) {
        // Statements are cached and reused across entities, so earlier bindings are wiped first.
        // Any String or Boolean that is null below is simply not bound, so it goes in as SQL NULL
        // rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        // customerId is the primary key. If it is null, nothing is bound, the slot stays NULL and
        // an insert fails the NOT NULL constraint on CUSTOMER_ID. The caller must therefore set
        // the id before saving.
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(3, orderId);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(4, orderNo);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(5, shopId);
        }
 
        String tradeInfo = entity.getTradeInfo();
        if (tradeInfo != null) {
            stmt.bindString(6, tradeInfo);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(7, memberId);
        }
 
        String memberEmail = entity.getMemberEmail();
        if (memberEmail != null) {
            stmt.bindString(8, memberEmail);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(9, msn);
        }
        // Primitive values are bound on every call without a null check, because a primitive
        // getter cannot return null. A short such as splitType widens to long unchanged; for
        // example, 3 is bound as 3L.
        stmt.bindLong(10, entity.getSplitType());
        // SQLite has no separate boolean type, so true becomes 1L and false becomes 0L. readEntity
        // reverses this with getShort(...) != 0.
        stmt.bindLong(11, entity.getIsFixedAmount() ? 1L: 0L);
        stmt.bindLong(12, entity.getAmountType());
 
        String amountPercentage = entity.getAmountPercentage();
        if (amountPercentage != null) {
            stmt.bindString(13, amountPercentage);
        }
        stmt.bindLong(14, entity.getRoundOffType());
 
        String goodsTaxs = entity.getGoodsTaxs();
        if (goodsTaxs != null) {
            stmt.bindString(15, goodsTaxs);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(16, note);
        }
 
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(17, totalPrice);
        }
        stmt.bindLong(18, entity.getDiscountMethod());
 
        String discountMethodTitle = entity.getDiscountMethodTitle();
        if (discountMethodTitle != null) {
            stmt.bindString(19, discountMethodTitle);
        }
 
        String discountPercentage = entity.getDiscountPercentage();
        if (discountPercentage != null) {
            stmt.bindString(20, discountPercentage);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(21, discountPrice);
        }
        stmt.bindLong(22, entity.getTipMethod());
 
        String tipMethodTitle = entity.getTipMethodTitle();
        if (tipMethodTitle != null) {
            stmt.bindString(23, tipMethodTitle);
        }
        stmt.bindLong(24, entity.getIsTipCustom() ? 1L: 0L);
 
        String tipPercentage = entity.getTipPercentage();
        if (tipPercentage != null) {
            stmt.bindString(25, tipPercentage);
        }
 
        String tipPrice = entity.getTipPrice();
        if (tipPrice != null) {
            stmt.bindString(26, tipPrice);
        }
 
        String taxPrice = entity.getTaxPrice();
        if (taxPrice != null) {
            stmt.bindString(27, taxPrice);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(28, price);
        }
        stmt.bindLong(29, entity.getStatus());
 
        String backNote = entity.getBackNote();
        if (backNote != null) {
            stmt.bindString(30, backNote);
        }
        stmt.bindLong(31, entity.getPayMethod());
 
        String payMethodTitle = entity.getPayMethodTitle();
        if (payMethodTitle != null) {
            stmt.bindString(32, payMethodTitle);
        }
        stmt.bindLong(33, entity.getPayTime());
        stmt.bindLong(34, entity.getBackTime());
        stmt.bindLong(35, entity.getTerminalCreatedAt());
        stmt.bindLong(36, entity.getTerminalUpdatedAt());
        stmt.bindLong(37, entity.getIsDeleted());
        stmt.bindLong(38, entity.getIsUpdated());
        stmt.bindLong(39, entity.getMergeNum());
        stmt.bindLong(40, entity.getSequence());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(41, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(42, username);
        }
 
        String backUserId = entity.getBackUserId();
        if (backUserId != null) {
            stmt.bindString(43, backUserId);
        }
 
        String backUsername = entity.getBackUsername();
        if (backUsername != null) {
            stmt.bindString(44, backUsername);
        }
 
        String freeTaxNum = entity.getFreeTaxNum();
        if (freeTaxNum != null) {
            stmt.bindString(45, freeTaxNum);
        }
 
        // For this boxed Boolean, only a non-null value is bound. A null leaves slot 46 as SQL
        // NULL while false still writes 0, which keeps the three states apart. Unboxing happens
        // inside the conditional, after the null check.
        Boolean isFreeTax = entity.getIsFreeTax();
        if (isFreeTax != null) {
            stmt.bindLong(46, isFreeTax ? 1L: 0L);
        }
        // paymentStatus is an int and is always bound, unlike the nullable Booleans on either side
        // of it.
        stmt.bindLong(47, entity.getPaymentStatus());
 
        Boolean isTipGCustom = entity.getIsTipGCustom();
        if (isTipGCustom != null) {
            stmt.bindLong(48, isTipGCustom ? 1L: 0L);
        }
 
        String tipGPercentage = entity.getTipGPercentage();
        if (tipGPercentage != null) {
            stmt.bindString(49, tipGPercentage);
        }
 
        String tipGPrice = entity.getTipGPrice();
        if (tipGPrice != null) {
            stmt.bindString(50, tipGPrice);
        }
 
        String onlineTipPercent = entity.getOnlineTipPercent();
        if (onlineTipPercent != null) {
            stmt.bindString(51, onlineTipPercent);
        }
 
        String actualPrice = entity.getActualPrice();
        if (actualPrice != null) {
            stmt.bindString(52, actualPrice);
        }
 
        String usedMemberPoint = entity.getUsedMemberPoint();
        if (usedMemberPoint != null) {
            stmt.bindString(53, usedMemberPoint);
        }
 
        String memberCardNumber = entity.getMemberCardNumber();
        if (memberCardNumber != null) {
            stmt.bindString(54, memberCardNumber);
        }
 
        String memberCardId = entity.getMemberCardId();
        if (memberCardId != null) {
            stmt.bindString(55, memberCardId);
        }
 
        String pointDeductPrice = entity.getPointDeductPrice();
        if (pointDeductPrice != null) {
            stmt.bindString(56, pointDeductPrice);
        }
 
        String couponDeductPrice = entity.getCouponDeductPrice();
        if (couponDeductPrice != null) {
            stmt.bindString(57, couponDeductPrice);
        }
 
        String couponCode = entity.getCouponCode();
        if (couponCode != null) {
            stmt.bindString(58, couponCode);
        }
 
        String couponPointsShareEnable = entity.getCouponPointsShareEnable();
        if (couponPointsShareEnable != null) {
            stmt.bindString(59, couponPointsShareEnable);
        }
 
        String actualCouponDeductPrice = entity.getActualCouponDeductPrice();
        if (actualCouponDeductPrice != null) {
            stmt.bindString(60, actualCouponDeductPrice);
        }
 
        String clientPhoneNum = entity.getClientPhoneNum();
        if (clientPhoneNum != null) {
            stmt.bindString(61, clientPhoneNum);
        }
 
        String clientName = entity.getClientName();
        if (clientName != null) {
            stmt.bindString(62, clientName);
        }
 
        String pickFee = entity.getPickFee();
        if (pickFee != null) {
            stmt.bindString(63, pickFee);
        }
 
        String clientAddress = entity.getClientAddress();
        if (clientAddress != null) {
            stmt.bindString(64, clientAddress);
        }
 
        String clientSupplementAddress = entity.getClientSupplementAddress();
        if (clientSupplementAddress != null) {
            stmt.bindString(65, clientSupplementAddress);
        }
 
        String clientCountry = entity.getClientCountry();
        if (clientCountry != null) {
            stmt.bindString(66, clientCountry);
        }
 
        String clientCity = entity.getClientCity();
        if (clientCity != null) {
            stmt.bindString(67, clientCity);
        }
 
        String clientState = entity.getClientState();
        if (clientState != null) {
            stmt.bindString(68, clientState);
        }
 
        String clientPostalCode = entity.getClientPostalCode();
        if (clientPostalCode != null) {
            stmt.bindString(69, clientPostalCode);
        }
 
        String deliveryTime = entity.getDeliveryTime();
        if (deliveryTime != null) {
            stmt.bindString(70, deliveryTime);
        }
 
        String deliveryFee = entity.getDeliveryFee();
        if (deliveryFee != null) {
            stmt.bindString(71, deliveryFee);
        }
 
        String deliveryRange = entity.getDeliveryRange();
        if (deliveryRange != null) {
            stmt.bindString(72, deliveryRange);
        }
 
        String convFee = entity.getConvFee();
        if (convFee != null) {
            stmt.bindString(73, convFee);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(74, extInfo);
        }
        // tipGMethod and type are ints bound with bindLong into slots 75 and 76. Both columns are
        // NOT NULL, so they always get a value, 0 included.
        stmt.bindLong(75, entity.getTipGMethod());
        stmt.bindLong(76, entity.getType());
 
        String serviceFeeList = entity.getServiceFeeList();
        if (serviceFeeList != null) {
            stmt.bindString(77, serviceFeeList);
        }
        stmt.bindLong(78, entity.getCustomerNumber());
        stmt.bindLong(79, entity.getOriginType());
 
        String pointsAmount = entity.getPointsAmount();
        if (pointsAmount != null) {
            stmt.bindString(80, pointsAmount);
        }
 
        String consumeAmount = entity.getConsumeAmount();
        if (consumeAmount != null) {
            stmt.bindString(81, consumeAmount);
        }
 
        String cashDiscount = entity.getCashDiscount();
        if (cashDiscount != null) {
            stmt.bindString(82, cashDiscount);
        }
 
        String cashDiscountTax = entity.getCashDiscountTax();
        if (cashDiscountTax != null) {
            stmt.bindString(83, cashDiscountTax);
        }
 
        String cashDiscountGtip = entity.getCashDiscountGtip();
        if (cashDiscountGtip != null) {
            stmt.bindString(84, cashDiscountGtip);
        }
        stmt.bindLong(85, entity.getCashDiscountType());
 
        String originPrice = entity.getOriginPrice();
        if (originPrice != null) {
            stmt.bindString(86, originPrice);
        }
 
        // Slot 87 is the last one and matches ordinal 86. If the prepared statement had fewer
        // parameters, this index would be out of range, so the column list and this method must
        // grow together.
        String actualTipGPrice = entity.getActualTipGPrice();
        if (actualTipGPrice != null) {
            stmt.bindString(87, actualTipGPrice);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on Android's own
     * SQLiteStatement; which overload runs depends on the statement type AbstractDao holds. A
     * change to one method must be repeated slot for slot in the other, or the two paths will
     * write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderSplitCustomerEntity entity) {
        // Without this call, a reused statement would carry the previous row's text into any slot
        // this entity leaves unbound.
        stmt.clearBindings();
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(3, orderId);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(4, orderNo);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(5, shopId);
        }
 
        String tradeInfo = entity.getTradeInfo();
        if (tradeInfo != null) {
            stmt.bindString(6, tradeInfo);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(7, memberId);
        }
 
        String memberEmail = entity.getMemberEmail();
        if (memberEmail != null) {
            stmt.bindString(8, memberEmail);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(9, msn);
        }
        stmt.bindLong(10, entity.getSplitType());
        // As an example, isFixedAmount set to true binds slot 11 to 1L. A later readEntity sees
        // getShort(offset + 10) equal to 1, which is != 0, so the entity gets true back.
        stmt.bindLong(11, entity.getIsFixedAmount() ? 1L: 0L);
        stmt.bindLong(12, entity.getAmountType());
 
        String amountPercentage = entity.getAmountPercentage();
        if (amountPercentage != null) {
            stmt.bindString(13, amountPercentage);
        }
        stmt.bindLong(14, entity.getRoundOffType());
 
        String goodsTaxs = entity.getGoodsTaxs();
        if (goodsTaxs != null) {
            stmt.bindString(15, goodsTaxs);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(16, note);
        }
 
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(17, totalPrice);
        }
        stmt.bindLong(18, entity.getDiscountMethod());
 
        String discountMethodTitle = entity.getDiscountMethodTitle();
        if (discountMethodTitle != null) {
            stmt.bindString(19, discountMethodTitle);
        }
 
        String discountPercentage = entity.getDiscountPercentage();
        if (discountPercentage != null) {
            stmt.bindString(20, discountPercentage);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(21, discountPrice);
        }
        stmt.bindLong(22, entity.getTipMethod());
 
        String tipMethodTitle = entity.getTipMethodTitle();
        if (tipMethodTitle != null) {
            stmt.bindString(23, tipMethodTitle);
        }
        stmt.bindLong(24, entity.getIsTipCustom() ? 1L: 0L);
 
        String tipPercentage = entity.getTipPercentage();
        if (tipPercentage != null) {
            stmt.bindString(25, tipPercentage);
        }
 
        String tipPrice = entity.getTipPrice();
        if (tipPrice != null) {
            stmt.bindString(26, tipPrice);
        }
 
        String taxPrice = entity.getTaxPrice();
        if (taxPrice != null) {
            stmt.bindString(27, taxPrice);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(28, price);
        }
        stmt.bindLong(29, entity.getStatus());
 
        String backNote = entity.getBackNote();
        if (backNote != null) {
            stmt.bindString(30, backNote);
        }
        stmt.bindLong(31, entity.getPayMethod());
 
        String payMethodTitle = entity.getPayMethodTitle();
        if (payMethodTitle != null) {
            stmt.bindString(32, payMethodTitle);
        }
        // The four long time values, payTime, backTime, terminalCreatedAt and terminalUpdatedAt,
        // fill slots 33 to 36 without gaps. Three of them are indexed, so an update that changes
        // them also updates those indexes.
        stmt.bindLong(33, entity.getPayTime());
        stmt.bindLong(34, entity.getBackTime());
        stmt.bindLong(35, entity.getTerminalCreatedAt());
        stmt.bindLong(36, entity.getTerminalUpdatedAt());
        stmt.bindLong(37, entity.getIsDeleted());
        stmt.bindLong(38, entity.getIsUpdated());
        stmt.bindLong(39, entity.getMergeNum());
        stmt.bindLong(40, entity.getSequence());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(41, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(42, username);
        }
 
        String backUserId = entity.getBackUserId();
        if (backUserId != null) {
            stmt.bindString(43, backUserId);
        }
 
        String backUsername = entity.getBackUsername();
        if (backUsername != null) {
            stmt.bindString(44, backUsername);
        }
 
        String freeTaxNum = entity.getFreeTaxNum();
        if (freeTaxNum != null) {
            stmt.bindString(45, freeTaxNum);
        }
 
        Boolean isFreeTax = entity.getIsFreeTax();
        if (isFreeTax != null) {
            stmt.bindLong(46, isFreeTax ? 1L: 0L);
        }
        stmt.bindLong(47, entity.getPaymentStatus());
 
        // For isTipGCustom, Boolean.FALSE binds 0L and Boolean.TRUE binds 1L. A null leaves slot
        // 48 empty, and readEntity later returns that as null.
        Boolean isTipGCustom = entity.getIsTipGCustom();
        if (isTipGCustom != null) {
            stmt.bindLong(48, isTipGCustom ? 1L: 0L);
        }
 
        String tipGPercentage = entity.getTipGPercentage();
        if (tipGPercentage != null) {
            stmt.bindString(49, tipGPercentage);
        }
 
        String tipGPrice = entity.getTipGPrice();
        if (tipGPrice != null) {
            stmt.bindString(50, tipGPrice);
        }
 
        String onlineTipPercent = entity.getOnlineTipPercent();
        if (onlineTipPercent != null) {
            stmt.bindString(51, onlineTipPercent);
        }
 
        String actualPrice = entity.getActualPrice();
        if (actualPrice != null) {
            stmt.bindString(52, actualPrice);
        }
 
        String usedMemberPoint = entity.getUsedMemberPoint();
        if (usedMemberPoint != null) {
            stmt.bindString(53, usedMemberPoint);
        }
 
        String memberCardNumber = entity.getMemberCardNumber();
        if (memberCardNumber != null) {
            stmt.bindString(54, memberCardNumber);
        }
 
        String memberCardId = entity.getMemberCardId();
        if (memberCardId != null) {
            stmt.bindString(55, memberCardId);
        }
 
        String pointDeductPrice = entity.getPointDeductPrice();
        if (pointDeductPrice != null) {
            stmt.bindString(56, pointDeductPrice);
        }
 
        String couponDeductPrice = entity.getCouponDeductPrice();
        if (couponDeductPrice != null) {
            stmt.bindString(57, couponDeductPrice);
        }
 
        String couponCode = entity.getCouponCode();
        if (couponCode != null) {
            stmt.bindString(58, couponCode);
        }
 
        String couponPointsShareEnable = entity.getCouponPointsShareEnable();
        if (couponPointsShareEnable != null) {
            stmt.bindString(59, couponPointsShareEnable);
        }
 
        String actualCouponDeductPrice = entity.getActualCouponDeductPrice();
        if (actualCouponDeductPrice != null) {
            stmt.bindString(60, actualCouponDeductPrice);
        }
 
        String clientPhoneNum = entity.getClientPhoneNum();
        if (clientPhoneNum != null) {
            stmt.bindString(61, clientPhoneNum);
        }
 
        String clientName = entity.getClientName();
        if (clientName != null) {
            stmt.bindString(62, clientName);
        }
 
        String pickFee = entity.getPickFee();
        if (pickFee != null) {
            stmt.bindString(63, pickFee);
        }
 
        String clientAddress = entity.getClientAddress();
        if (clientAddress != null) {
            stmt.bindString(64, clientAddress);
        }
 
        String clientSupplementAddress = entity.getClientSupplementAddress();
        if (clientSupplementAddress != null) {
            stmt.bindString(65, clientSupplementAddress);
        }
 
        String clientCountry = entity.getClientCountry();
        if (clientCountry != null) {
            stmt.bindString(66, clientCountry);
        }
 
        String clientCity = entity.getClientCity();
        if (clientCity != null) {
            stmt.bindString(67, clientCity);
        }
 
        String clientState = entity.getClientState();
        if (clientState != null) {
            stmt.bindString(68, clientState);
        }
 
        String clientPostalCode = entity.getClientPostalCode();
        if (clientPostalCode != null) {
            stmt.bindString(69, clientPostalCode);
        }
 
        String deliveryTime = entity.getDeliveryTime();
        if (deliveryTime != null) {
            stmt.bindString(70, deliveryTime);
        }
 
        String deliveryFee = entity.getDeliveryFee();
        if (deliveryFee != null) {
            stmt.bindString(71, deliveryFee);
        }
 
        String deliveryRange = entity.getDeliveryRange();
        if (deliveryRange != null) {
            stmt.bindString(72, deliveryRange);
        }
 
        String convFee = entity.getConvFee();
        if (convFee != null) {
            stmt.bindString(73, convFee);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(74, extInfo);
        }
        stmt.bindLong(75, entity.getTipGMethod());
        stmt.bindLong(76, entity.getType());
 
        String serviceFeeList = entity.getServiceFeeList();
        if (serviceFeeList != null) {
            stmt.bindString(77, serviceFeeList);
        }
        stmt.bindLong(78, entity.getCustomerNumber());
        stmt.bindLong(79, entity.getOriginType());
 
        String pointsAmount = entity.getPointsAmount();
        if (pointsAmount != null) {
            stmt.bindString(80, pointsAmount);
        }
 
        String consumeAmount = entity.getConsumeAmount();
        if (consumeAmount != null) {
            stmt.bindString(81, consumeAmount);
        }
 
        String cashDiscount = entity.getCashDiscount();
        if (cashDiscount != null) {
            stmt.bindString(82, cashDiscount);
        }
 
        String cashDiscountTax = entity.getCashDiscountTax();
        if (cashDiscountTax != null) {
            stmt.bindString(83, cashDiscountTax);
        }
 
        String cashDiscountGtip = entity.getCashDiscountGtip();
        if (cashDiscountGtip != null) {
            stmt.bindString(84, cashDiscountGtip);
        }
        // cashDiscountType is an int bound as a long and is always written. Its text neighbours,
        // cashDiscount, cashDiscountTax and cashDiscountGtip, may stay NULL.
        stmt.bindLong(85, entity.getCashDiscountType());
 
        String originPrice = entity.getOriginPrice();
        if (originPrice != null) {
            stmt.bindString(86, originPrice);
        }
 
        String actualTipGPrice = entity.getActualTipGPrice();
        if (actualTipGPrice != null) {
            stmt.bindString(87, actualTipGPrice);
        }
    }

    /**
     * AbstractDao calls this when it ties an entity to this DAO. The superclass step runs first,
     * and then the entity is given this DAO's daoSession field, which is null if the one-argument
     * constructor was used.
     */
    @Override
    protected final void attachEntity(OrderSplitCustomerEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the primary key, from column offset + 0 of the current cursor row, and returns
     * null for a NULL cell. This lets AbstractDao get a row's key without building the full
     * 87-column entity.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from 87 consecutive cursor columns starting at offset, so offset + 0 is
     * customerId and offset + 86 is actualTipGPrice. A nonzero offset lets the same code read this
     * table's columns when they follow other columns in a wider row. The arguments must stay in
     * the entity constructor's parameter order, which is the ordinal order of Properties.
     */
    @Override
    public OrderSplitCustomerEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are read behind an isNull test. For the boxed Booleans at offsets 45
        // and 47, this test is what keeps null apart from false, since getShort on a NULL cell
        // returns 0. Primitive columns skip the test because createTable declared them NOT NULL.
        OrderSplitCustomerEntity entity = new OrderSplitCustomerEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // customerId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shopId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tradeInfo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // memberId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // memberEmail
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // msn
            cursor.getShort(offset + 9), // splitType
            cursor.getShort(offset + 10) != 0, // isFixedAmount
            cursor.getShort(offset + 11), // amountType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // amountPercentage
            cursor.getShort(offset + 13), // roundOffType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // goodsTaxs
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // note
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // totalPrice
            cursor.getShort(offset + 17), // discountMethod
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // discountMethodTitle
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // discountPercentage
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // discountPrice
            cursor.getShort(offset + 21), // tipMethod
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // tipMethodTitle
            cursor.getShort(offset + 23) != 0, // isTipCustom
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // tipPercentage
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // tipPrice
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // taxPrice
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // price
            cursor.getShort(offset + 28), // status
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // backNote
            cursor.getShort(offset + 30), // payMethod
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // payMethodTitle
            cursor.getLong(offset + 32), // payTime
            cursor.getLong(offset + 33), // backTime
            cursor.getLong(offset + 34), // terminalCreatedAt
            cursor.getLong(offset + 35), // terminalUpdatedAt
            cursor.getShort(offset + 36), // isDeleted
            cursor.getShort(offset + 37), // isUpdated
            cursor.getInt(offset + 38), // mergeNum
            cursor.getLong(offset + 39), // sequence
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // userId
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // username
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // backUserId
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // backUsername
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // freeTaxNum
            cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0, // isFreeTax
            cursor.getInt(offset + 46), // paymentStatus
            cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0, // isTipGCustom
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // tipGPercentage
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // tipGPrice
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // onlineTipPercent
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // actualPrice
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // usedMemberPoint
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // memberCardNumber
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // memberCardId
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // pointDeductPrice
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // couponDeductPrice
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // couponCode
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // couponPointsShareEnable
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // actualCouponDeductPrice
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // clientPhoneNum
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // clientName
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // pickFee
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // clientAddress
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // clientSupplementAddress
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // clientCountry
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // clientCity
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // clientState
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // clientPostalCode
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // deliveryTime
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // deliveryFee
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // deliveryRange
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // convFee
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // extInfo
            cursor.getInt(offset + 74), // tipGMethod
            cursor.getInt(offset + 75), // type
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // serviceFeeList
            cursor.getInt(offset + 77), // customerNumber
            cursor.getInt(offset + 78), // originType
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // pointsAmount
            cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80), // consumeAmount
            cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81), // cashDiscount
            cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82), // cashDiscountTax
            cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // cashDiscountGtip
            cursor.getInt(offset + 84), // cashDiscountType
            cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85), // originPrice
            cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86) // actualTipGPrice
        );
        // The new entity is not attached here. AbstractDao attaches it separately, and that is the
        // point at which attachEntity passes the session in.
        return entity;
    }
     
    /**
     * Overwrites every property of an existing entity from the cursor row instead of creating a
     * new one, so an instance already held in memory can be refreshed. It reads the same offsets
     * as the constructor-based readEntity, so the two methods must be changed together.
     */
    @Override
    public void readEntity(Cursor cursor, OrderSplitCustomerEntity entity, int offset) {
        // The key is overwritten like any other column, so the entity takes whatever CUSTOMER_ID
        // the row holds.
        entity.setCustomerId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShopId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTradeInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMemberId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMemberEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSplitType(cursor.getShort(offset + 9));
        // Nonzero means true. A stored 1 gives true and a stored 0 gives false; any other number
        // would also read as true.
        entity.setIsFixedAmount(cursor.getShort(offset + 10) != 0);
        entity.setAmountType(cursor.getShort(offset + 11));
        entity.setAmountPercentage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRoundOffType(cursor.getShort(offset + 13));
        entity.setGoodsTaxs(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNote(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTotalPrice(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDiscountMethod(cursor.getShort(offset + 17));
        entity.setDiscountMethodTitle(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDiscountPercentage(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDiscountPrice(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTipMethod(cursor.getShort(offset + 21));
        entity.setTipMethodTitle(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIsTipCustom(cursor.getShort(offset + 23) != 0);
        entity.setTipPercentage(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTipPrice(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTaxPrice(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPrice(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setStatus(cursor.getShort(offset + 28));
        entity.setBackNote(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setPayMethod(cursor.getShort(offset + 30));
        entity.setPayMethodTitle(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setPayTime(cursor.getLong(offset + 32));
        entity.setBackTime(cursor.getLong(offset + 33));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 34));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 35));
        // isDeleted and isUpdated are read back with getShort into short setters, matching the
        // short values bindValues wrote. Numbers other than 0 and 1 therefore survive a round trip
        // instead of being reduced to a boolean.
        entity.setIsDeleted(cursor.getShort(offset + 36));
        entity.setIsUpdated(cursor.getShort(offset + 37));
        entity.setMergeNum(cursor.getInt(offset + 38));
        entity.setSequence(cursor.getLong(offset + 39));
        entity.setUserId(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setUsername(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setBackUserId(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setBackUsername(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setFreeTaxNum(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        // This is a tri-state read: a NULL cell gives null, otherwise 0 gives false and any other
        // value gives true, mirroring the conditional bind in bindValues. The conditional
        // expression has type Boolean, so null can reach setIsFreeTax.
        entity.setIsFreeTax(cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0);
        entity.setPaymentStatus(cursor.getInt(offset + 46));
        entity.setIsTipGCustom(cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0);
        entity.setTipGPercentage(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setTipGPrice(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setOnlineTipPercent(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setActualPrice(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setUsedMemberPoint(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setMemberCardNumber(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setMemberCardId(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setPointDeductPrice(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setCouponDeductPrice(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setCouponCode(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setCouponPointsShareEnable(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setActualCouponDeductPrice(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setClientPhoneNum(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setClientName(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setPickFee(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setClientAddress(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setClientSupplementAddress(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setClientCountry(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setClientCity(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setClientState(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setClientPostalCode(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setDeliveryTime(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setDeliveryFee(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setDeliveryRange(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setConvFee(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setExtInfo(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setTipGMethod(cursor.getInt(offset + 74));
        entity.setType(cursor.getInt(offset + 75));
        entity.setServiceFeeList(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setCustomerNumber(cursor.getInt(offset + 77));
        // customerNumber and originType are ints read with getInt at offsets 77 and 78, matching
        // slots 78 and 79 in bindValues.
        entity.setOriginType(cursor.getInt(offset + 78));
        entity.setPointsAmount(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setConsumeAmount(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setCashDiscount(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setCashDiscountTax(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setCashDiscountGtip(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setCashDiscountType(cursor.getInt(offset + 84));
        entity.setOriginPrice(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        // Offset + 86 is the last column. A newly added column must be read at offset + 87 and set
        // here as well, or refreshed entities would keep their old value for it.
        entity.setActualTipGPrice(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
     }
    
    /**
     * The key is the entity's own customerId, not SQLite's rowid, so the rowId argument plays no
     * part and the id set before insert comes back unchanged. AbstractDao uses this result as the
     * key under which it registers the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(OrderSplitCustomerEntity entity, long rowId) {
        return entity.getCustomerId();
    }
    
    /**
     * Returns null both for a null entity and for an entity whose customerId is unset, so the
     * result alone does not tell those two cases apart.
     */
    @Override
    public String getKey(OrderSplitCustomerEntity entity) {
        if(entity != null) {
            return entity.getCustomerId();
        } else {
            return null;
        }
    }

    /**
     * True exactly when customerId is set. Unlike getKey, it reads the entity directly, so the
     * entity passed in must not be null.
     */
    @Override
    public boolean hasKey(OrderSplitCustomerEntity entity) {
        return entity.getCustomerId() != null;
    }

    /**
     * Returning true lets AbstractDao treat the entity as changeable after insert: it calls
     * updateKeyAfterInsert and attaches the entity under the key returned. Here that key is the id
     * the caller already set, so the entity itself does not change.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "customerList" to-many relationship of OrderEntity. */
    public List<OrderSplitCustomerEntity> _queryOrderEntity_CustomerList(String orderId) {
        // The lock on this DAO ensures that only one thread builds the shared query template.
        // Threads that arrive later find it non-null and skip the builder.
        synchronized (this) {
            if (orderEntity_CustomerListQuery == null) {
                QueryBuilder<OrderSplitCustomerEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the WHERE clause on ORDER_ID. The real
                // order id is filled in on each call by setParameter below.
                queryBuilder.where(Properties.OrderId.eq(null));
                // The template is built once, and every later call reuses it, paying only for
                // parameter binding and execution.
                orderEntity_CustomerListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a Query instance tied to the calling thread, so setting its
        // parameter does not disturb other threads using the same template. This step runs outside
        // the synchronized block because it does not change the template.
        Query<OrderSplitCustomerEntity> query = orderEntity_CustomerListQuery.forCurrentThread();
        // Parameter 0 is the ORDER_ID placeholder. A null orderId matches no rows, because an SQL
        // equality test against NULL is never true.
        query.setParameter(0, orderId);
        // Runs the query and loads every matching row into a list. No ORDER BY was added, so the
        // rows come back in whatever order SQLite returns them, and an order id with no rows gives
        // an empty list.
        return query.list();
    }

}
