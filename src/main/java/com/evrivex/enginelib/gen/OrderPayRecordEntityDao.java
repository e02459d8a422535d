/*
 * Maps OrderPayRecordEntity objects to rows of the ORDER_PAY_RECORD_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by the text column ORDER_RECORD_ID. createTable and dropTable
 * manage the schema and its four indexes. On writes, bindValues copies the entity's 48 fields into
 * statement parameters 1 to 48; on reads, the two readEntity methods take them back from cursor
 * columns offset+0 to offset+47. The Properties ordinals, the CREATE TABLE column order, the bind
 * indexes and the cursor indexes therefore have to change together. Two lazily built, cached
 * queries load the pay records that share a given orderId or customerId, newest first by
 * TERMINAL_CREATED_AT.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OrderPayRecordEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
* DAO for table "ORDER_PAY_RECORD_ENTITY".
*/
public class OrderPayRecordEntityDao extends AbstractDao<OrderPayRecordEntity, String> {

    /**
     * Name of the backing table; createTable, dropTable and every index statement spell the same
     * name out literally instead of using this constant, so renaming the table means editing all
     * of those strings as well.
     */
    public static final String TABLENAME = "ORDER_PAY_RECORD_ENTITY";

    /**
     * Properties of entity OrderPayRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the 0-based cursor column (offset+0) and one less than the bind parameter
         * index (1). The true flag makes this the only primary-key property, matching
         * ORDER_RECORD_ID TEXT PRIMARY KEY NOT NULL in createTable.
         */
        public final static Property OrderRecordId = new Property(0, String.class, "orderRecordId", true, "ORDER_RECORD_ID");
        /**
         * orderId is a NOT NULL text column with its own index. It is also the filter column of
         * _queryOrderEntity_PayRecordList, which selects every pay record carrying one orderId.
         */
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property OrderSn = new Property(2, String.class, "orderSn", false, "ORDER_SN");
        public final static Property PayGtip = new Property(3, String.class, "payGtip", false, "PAY_GTIP");
        /**
         * shopId is the other non-key text column declared NOT NULL, so it is bound and read
         * without the null checks the optional strings get.
         */
        public final static Property ShopId = new Property(4, String.class, "shopId", false, "SHOP_ID");
        public final static Property Msn = new Property(5, String.class, "msn", false, "MSN");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(7, String.class, "username", false, "USERNAME");
        /**
         * Stored as a NOT NULL INTEGER and indexed. Both relationship queries sort on this column
         * in descending order, so the largest value comes first in their results.
         */
        public final static Property TerminalCreatedAt = new Property(8, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property TerminalUpdatedAt = new Property(9, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        /**
         * The primitive properties at ordinals 8, 9, 10, 12, 13, 21, 31 and 44 all map to NOT NULL
         * INTEGER columns. They are bound with bindLong and read back with getLong or getInt, with
         * no null handling.
         */
        public final static Property IsUpdated = new Property(10, int.class, "isUpdated", false, "IS_UPDATED");
        /**
         * originRecordId may be null but still has an index,
         * IDX_ORDER_PAY_RECORD_ENTITY_ORIGIN_RECORD_ID.
         */
        public final static Property OriginRecordId = new Property(11, String.class, "originRecordId", false, "ORIGIN_RECORD_ID");
        public final static Property Type = new Property(12, int.class, "type", false, "TYPE");
        public final static Property SplitType = new Property(13, int.class, "splitType", false, "SPLIT_TYPE");
        /**
         * Nullable text column used as the filter of _queryOrderSplitCustomerEntity_PayRecordList.
         * A row whose customerId is NULL is never matched by that equality query.
         */
        public final static Property CustomerId = new Property(14, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property CustomerNo = new Property(15, String.class, "customerNo", false, "CUSTOMER_NO");
        public final static Property CashPrice = new Property(16, String.class, "cashPrice", false, "CASH_PRICE");
        public final static Property CardFee = new Property(17, String.class, "cardFee", false, "CARD_FEE");
        public final static Property CardPrice = new Property(18, String.class, "cardPrice", false, "CARD_PRICE");
        public final static Property GiveChange = new Property(19, String.class, "giveChange", false, "GIVE_CHANGE");
        public final static Property TipPrice = new Property(20, String.class, "tipPrice", false, "TIP_PRICE");
        /**
         * Worked mapping: payMethod has ordinal 21, so bindValues writes it with bindLong(22, ...)
         * and readEntity reads it from cursor column offset+21. With offset 0, that is column 21.
         */
        public final static Property PayMethod = new Property(21, int.class, "payMethod", false, "PAY_METHOD");
        public final static Property PayMethodTitle = new Property(22, String.class, "payMethodTitle", false, "PAY_METHOD_TITLE");
        public final static Property TransId = new Property(23, String.class, "transId", false, "TRANS_ID");
        public final static Property AuthCode = new Property(24, String.class, "authCode", false, "AUTH_CODE");
        public final static Property CardType = new Property(25, String.class, "cardType", false, "CARD_TYPE");
        public final static Property CardLastNum = new Property(26, String.class, "cardLastNum", false, "CARD_LAST_NUM");
        public final static Property CardFirstNum = new Property(27, String.class, "cardFirstNum", false, "CARD_FIRST_NUM");
        public final static Property CardMethod = new Property(28, String.class, "cardMethod", false, "CARD_METHOD");
        public final static Property MId = new Property(29, String.class, "mId", false, "M_ID");
        public final static Property AId = new Property(30, String.class, "aId", false, "A_ID");
        public final static Property PaymentPlatformType = new Property(31, int.class, "paymentPlatformType", false, "PAYMENT_PLATFORM_TYPE");
        public final static Property CardRates = new Property(32, String.class, "cardRates", false, "CARD_RATES");
        public final static Property CardDeviceSN = new Property(33, String.class, "cardDeviceSN", false, "CARD_DEVICE_SN");
        public final static Property RefundReason = new Property(34, String.class, "refundReason", false, "REFUND_REASON");
        public final static Property RequestedAmount = new Property(35, String.class, "requestedAmount", false, "REQUESTED_AMOUNT");
        public final static Property ApprovedAmount = new Property(36, String.class, "approvedAmount", false, "APPROVED_AMOUNT");
        public final static Property AmountDue = new Property(37, String.class, "amountDue", false, "AMOUNT_DUE");
        public final static Property ExpDate = new Property(38, String.class, "expDate", false, "EXP_DATE");
        public final static Property OriginReceiveData = new Property(39, String.class, "originReceiveData", false, "ORIGIN_RECEIVE_DATA");
        public final static Property TipPercent = new Property(40, String.class, "tipPercent", false, "TIP_PERCENT");
        public final static Property ExtInfo = new Property(41, String.class, "extInfo", false, "EXT_INFO");
        public final static Property IdInPax = new Property(42, String.class, "idInPax", false, "ID_IN_PAX");
        public final static Property CashDiscount = new Property(43, String.class, "cashDiscount", false, "CASH_DISCOUNT");
        public final static Property CashDiscountType = new Property(44, int.class, "cashDiscountType", false, "CASH_DISCOUNT_TYPE");
        public final static Property CashDiscountTax = new Property(45, String.class, "cashDiscountTax", false, "CASH_DISCOUNT_TAX");
        public final static Property CashDiscountGtip = new Property(46, String.class, "cashDiscountGtip", false, "CASH_DISCOUNT_GTIP");
        /**
         * Ordinal 47 is the last, giving 48 columns in all. An added property would take ordinal
         * 48, bind index 49 and cursor column offset+48, plus a matching column at the end of
         * CREATE TABLE.
         */
        public final static Property RemainPercentage = new Property(47, String.class, "remainPercentage", false, "REMAIN_PERCENTAGE");
    }

    /**
     * Query that resolves an order's pay records. It stays null until the first call to
     * _queryOrderEntity_PayRecordList, which builds it while holding this DAO's monitor.
     */
    private Query<OrderPayRecordEntity> orderEntity_PayRecordListQuery;
    /**
     * Customer-side counterpart of the field above, built on first use by
     * _queryOrderSplitCustomerEntity_PayRecordList under the same lock.
     */
    private Query<OrderPayRecordEntity> orderSplitCustomerEntity_PayRecordListQuery;

    /**
     * Builds the DAO from the table configuration alone, with no session passed to the base class.
     */
    public OrderPayRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to AbstractDao together with the configuration, so the base
     * class works within that session.
     */
    public OrderPayRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into the CREATE TABLE and into all four CREATE INDEX statements.
        // With ifNotExists true, rerunning against an existing schema changes nothing; with false,
        // an existing table or index makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Properties ordinals, since bind and cursor indexes are
        // positional. NOT NULL is set on the key, ORDER_ID, SHOP_ID and every INTEGER column;
        // every other text column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_PAY_RECORD_ENTITY\" (" + //
                "\"ORDER_RECORD_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: orderRecordId
                "\"ORDER_ID\" TEXT NOT NULL ," + // 1: orderId
                "\"ORDER_SN\" TEXT," + // 2: orderSn
                "\"PAY_GTIP\" TEXT," + // 3: payGtip
                "\"SHOP_ID\" TEXT NOT NULL ," + // 4: shopId
                "\"MSN\" TEXT," + // 5: msn
                "\"USER_ID\" TEXT," + // 6: userId
                "\"USERNAME\" TEXT," + // 7: username
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 8: terminalCreatedAt
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 9: terminalUpdatedAt
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 10: isUpdated
                "\"ORIGIN_RECORD_ID\" TEXT," + // 11: originRecordId
                "\"TYPE\" INTEGER NOT NULL ," + // 12: type
                "\"SPLIT_TYPE\" INTEGER NOT NULL ," + // 13: splitType
                "\"CUSTOMER_ID\" TEXT," + // 14: customerId
                "\"CUSTOMER_NO\" TEXT," + // 15: customerNo
                "\"CASH_PRICE\" TEXT," + // 16: cashPrice
                "\"CARD_FEE\" TEXT," + // 17: cardFee
                "\"CARD_PRICE\" TEXT," + // 18: cardPrice
                "\"GIVE_CHANGE\" TEXT," + // 19: giveChange
                "\"TIP_PRICE\" TEXT," + // 20: tipPrice
                "\"PAY_METHOD\" INTEGER NOT NULL ," + // 21: payMethod
                "\"PAY_METHOD_TITLE\" TEXT," + // 22: payMethodTitle
                "\"TRANS_ID\" TEXT," + // 23: transId
                "\"AUTH_CODE\" TEXT," + // 24: authCode
                "\"CARD_TYPE\" TEXT," + // 25: cardType
                "\"CARD_LAST_NUM\" TEXT," + // 26: cardLastNum
                "\"CARD_FIRST_NUM\" TEXT," + // 27: cardFirstNum
                "\"CARD_METHOD\" TEXT," + // 28: cardMethod
                "\"M_ID\" TEXT," + // 29: mId
                "\"A_ID\" TEXT," + // 30: aId
                "\"PAYMENT_PLATFORM_TYPE\" INTEGER NOT NULL ," + // 31: paymentPlatformType
                "\"CARD_RATES\" TEXT," + // 32: cardRates
                "\"CARD_DEVICE_SN\" TEXT," + // 33: cardDeviceSN
                "\"REFUND_REASON\" TEXT," + // 34: refundReason
                "\"REQUESTED_AMOUNT\" TEXT," + // 35: requestedAmount
                "\"APPROVED_AMOUNT\" TEXT," + // 36: approvedAmount
                "\"AMOUNT_DUE\" TEXT," + // 37: amountDue
                "\"EXP_DATE\" TEXT," + // 38: expDate
                "\"ORIGIN_RECEIVE_DATA\" TEXT," + // 39: originReceiveData
                "\"TIP_PERCENT\" TEXT," + // 40: tipPercent
                "\"EXT_INFO\" TEXT," + // 41: extInfo
                "\"ID_IN_PAX\" TEXT," + // 42: idInPax
                "\"CASH_DISCOUNT\" TEXT," + // 43: cashDiscount
                "\"CASH_DISCOUNT_TYPE\" INTEGER NOT NULL ," + // 44: cashDiscountType
                "\"CASH_DISCOUNT_TAX\" TEXT," + // 45: cashDiscountTax
                "\"CASH_DISCOUNT_GTIP\" TEXT," + // 46: cashDiscountGtip
                "\"REMAIN_PERCENTAGE\" TEXT);"); // 47: remainPercentage
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_PAY_RECORD_ENTITY_ORDER_ID ON \"ORDER_PAY_RECORD_ENTITY\"" +
                " (\"ORDER_ID\" ASC);");
        // Each index covers one column in ascending order. The ORDER_ID index created just above
        // supports the equality filter of the order relationship query.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_PAY_RECORD_ENTITY_SHOP_ID ON \"ORDER_PAY_RECORD_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        // This index serves the TERMINAL_CREATED_AT column that both relationship queries sort on.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_PAY_RECORD_ENTITY_TERMINAL_CREATED_AT ON \"ORDER_PAY_RECORD_ENTITY\"" +
                " (\"TERMINAL_CREATED_AT\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_PAY_RECORD_ENTITY_ORIGIN_RECORD_ID ON \"ORDER_PAY_RECORD_ENTITY\"" +
                " (\"ORIGIN_RECORD_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes along with the table, so no DROP INDEX statements are
        // needed. With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_PAY_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Writes an entity into a greenDAO DatabaseStatement for insert or update. Parameter n carries
     * the property with ordinal n-1, so this method, the SQLiteStatement overload and both
     * readEntity methods must keep the same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderPayRecordEntity entity) {
        // Statements are reused across entities, so every earlier binding is cleared first.
        // Otherwise a null field skipped below would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null orderRecordId leaves parameter 1 unbound, which SQLite treats as NULL. The
        // PRIMARY KEY NOT NULL column then rejects the row, so every entity needs its key set
        // before it is stored.
        String orderRecordId = entity.getOrderRecordId();
        if (orderRecordId != null) {
            stmt.bindString(1, orderRecordId);
        }
        // orderId is bound without a null check because its column is NOT NULL; callers must set
        // it on every entity.
        stmt.bindString(2, entity.getOrderId());
 
        // Each optional string follows this pattern: it is bound only when non-null, and after
        // clearBindings a skipped parameter stores NULL.
        String orderSn = entity.getOrderSn();
        if (orderSn != null) {
            stmt.bindString(3, orderSn);
        }
 
        String payGtip = entity.getPayGtip();
        if (payGtip != null) {
            stmt.bindString(4, payGtip);
        }
        // shopId, like orderId, is bound unconditionally to match its NOT NULL column.
        stmt.bindString(5, entity.getShopId());
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(6, msn);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(8, username);
        }
        // Primitive getters cannot return null, so the three numeric fields are always bound. Ints
        // are widened to long for bindLong.
        stmt.bindLong(9, entity.getTerminalCreatedAt());
        stmt.bindLong(10, entity.getTerminalUpdatedAt());
        stmt.bindLong(11, entity.getIsUpdated());
 
        // originRecordId takes parameter 12 because its ordinal is 11.
        String originRecordId = entity.getOriginRecordId();
        if (originRecordId != null) {
            stmt.bindString(12, originRecordId);
        }
        stmt.bindLong(13, entity.getType());
        stmt.bindLong(14, entity.getSplitType());
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(15, customerId);
        }
 
        String customerNo = entity.getCustomerNo();
        if (customerNo != null) {
            stmt.bindString(16, customerNo);
        }
 
        String cashPrice = entity.getCashPrice();
        if (cashPrice != null) {
            stmt.bindString(17, cashPrice);
        }
 
        String cardFee = entity.getCardFee();
        if (cardFee != null) {
            stmt.bindString(18, cardFee);
        }
 
        String cardPrice = entity.getCardPrice();
        if (cardPrice != null) {
            stmt.bindString(19, cardPrice);
        }
 
        String giveChange = entity.getGiveChange();
        if (giveChange != null) {
            stmt.bindString(20, giveChange);
        }
 
        String tipPrice = entity.getTipPrice();
        if (tipPrice != null) {
            stmt.bindString(21, tipPrice);
        }
        // payMethod is ordinal 21, so it goes to parameter 22.
        stmt.bindLong(22, entity.getPayMethod());
 
        String payMethodTitle = entity.getPayMethodTitle();
        if (payMethodTitle != null) {
            stmt.bindString(23, payMethodTitle);
        }
 
        String transId = entity.getTransId();
        if (transId != null) {
            stmt.bindString(24, transId);
        }
 
        String authCode = entity.getAuthCode();
        if (authCode != null) {
            stmt.bindString(25, authCode);
        }
 
        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(26, cardType);
        }
 
        String cardLastNum = entity.getCardLastNum();
        if (cardLastNum != null) {
            stmt.bindString(27, cardLastNum);
        }
 
        String cardFirstNum = entity.getCardFirstNum();
        if (cardFirstNum != null) {
            stmt.bindString(28, cardFirstNum);
        }
 
        String cardMethod = entity.getCardMethod();
        if (cardMethod != null) {
            stmt.bindString(29, cardMethod);
        }
 
        String mId = entity.getMId();
        if (mId != null) {
            stmt.bindString(30, mId);
        }
 
        String aId = entity.getAId();
        if (aId != null) {
            stmt.bindString(31, aId);
        }
        // paymentPlatformType is ordinal 31, so it goes to parameter 32, always bound as a number.
        stmt.bindLong(32, entity.getPaymentPlatformType());
 
        String cardRates = entity.getCardRates();
        if (cardRates != null) {
            stmt.bindString(33, cardRates);
        }
 
        String cardDeviceSN = entity.getCardDeviceSN();
        if (cardDeviceSN != null) {
            stmt.bindString(34, cardDeviceSN);
        }
 
        String refundReason = entity.getRefundReason();
        if (refundReason != null) {
            stmt.bindString(35, refundReason);
        }
 
        String requestedAmount = entity.getRequestedAmount();
        if (requestedAmount != null) {
            stmt.bindString(36, requestedAmount);
        }
 
        String approvedAmount = entity.getApprovedAmount();
        if (approvedAmount != null) {
            stmt.bindString(37, approvedAmount);
        }
 
        String amountDue = entity.getAmountDue();
        if (amountDue != null) {
            stmt.bindString(38, amountDue);
        }
 
        String expDate = entity.getExpDate();
        if (expDate != null) {
            stmt.bindString(39, expDate);
        }
 
        String originReceiveData = entity.getOriginReceiveData();
        if (originReceiveData != null) {
            stmt.bindString(40, originReceiveData);
        }
 
        String tipPercent = entity.getTipPercent();
        if (tipPercent != null) {
            stmt.bindString(41, tipPercent);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(42, extInfo);
        }
 
        String idInPax = entity.getIdInPax();
        if (idInPax != null) {
            stmt.bindString(43, idInPax);
        }
 
        String cashDiscount = entity.getCashDiscount();
        if (cashDiscount != null) {
            stmt.bindString(44, cashDiscount);
        }
        // cashDiscountType is ordinal 44, so it goes to parameter 45; it is the last primitive
        // column.
        stmt.bindLong(45, entity.getCashDiscountType());
 
        String cashDiscountTax = entity.getCashDiscountTax();
        if (cashDiscountTax != null) {
            stmt.bindString(46, cashDiscountTax);
        }
 
        String cashDiscountGtip = entity.getCashDiscountGtip();
        if (cashDiscountGtip != null) {
            stmt.bindString(47, cashDiscountGtip);
        }
 
        // Parameter 48 is the last one. Its ordinal, 47, is the highest in Properties and its
        // column is the last in CREATE TABLE.
        String remainPercentage = entity.getRemainPercentage();
        if (remainPercentage != null) {
            stmt.bindString(48, remainPercentage);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, applied to a raw Android SQLiteStatement.
     * Any change to one overload has to be made to the other, or the two write paths will store
     * different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderPayRecordEntity entity) {
        // Cleared for the same reason as in the other overload, so that skipped nulls really store
        // NULL and not a value left over from a previous entity.
        stmt.clearBindings();
 
        String orderRecordId = entity.getOrderRecordId();
        if (orderRecordId != null) {
            stmt.bindString(1, orderRecordId);
        }
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for a null value,
        // so on this path a missing orderId fails before anything reaches the database.
        stmt.bindString(2, entity.getOrderId());
 
        String orderSn = entity.getOrderSn();
        if (orderSn != null) {
            stmt.bindString(3, orderSn);
        }
 
        String payGtip = entity.getPayGtip();
        if (payGtip != null) {
            stmt.bindString(4, payGtip);
        }
        // shopId has the same non-null requirement as orderId in this overload.
        stmt.bindString(5, entity.getShopId());
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(6, msn);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(8, username);
        }
        // The timestamps and the int flags are bound with bindLong whatever their value, zero
        // included.
        stmt.bindLong(9, entity.getTerminalCreatedAt());
        stmt.bindLong(10, entity.getTerminalUpdatedAt());
        stmt.bindLong(11, entity.getIsUpdated());
 
        String originRecordId = entity.getOriginRecordId();
        if (originRecordId != null) {
            stmt.bindString(12, originRecordId);
        }
        stmt.bindLong(13, entity.getType());
        stmt.bindLong(14, entity.getSplitType());
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(15, customerId);
        }
 
        String customerNo = entity.getCustomerNo();
        if (customerNo != null) {
            stmt.bindString(16, customerNo);
        }
 
        String cashPrice = entity.getCashPrice();
        if (cashPrice != null) {
            stmt.bindString(17, cashPrice);
        }
 
        String cardFee = entity.getCardFee();
        if (cardFee != null) {
            stmt.bindString(18, cardFee);
        }
 
        String cardPrice = entity.getCardPrice();
        if (cardPrice != null) {
            stmt.bindString(19, cardPrice);
        }
 
        String giveChange = entity.getGiveChange();
        if (giveChange != null) {
            stmt.bindString(20, giveChange);
        }
 
        String tipPrice = entity.getTipPrice();
        if (tipPrice != null) {
            stmt.bindString(21, tipPrice);
        }
        // Parameter 22 holds payMethod (ordinal 21); the index must match the DatabaseStatement
        // overload.
        stmt.bindLong(22, entity.getPayMethod());
 
        String payMethodTitle = entity.getPayMethodTitle();
        if (payMethodTitle != null) {
            stmt.bindString(23, payMethodTitle);
        }
 
        String transId = entity.getTransId();
        if (transId != null) {
            stmt.bindString(24, transId);
        }
 
        String authCode = entity.getAuthCode();
        if (authCode != null) {
            stmt.bindString(25, authCode);
        }
 
        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(26, cardType);
        }
 
        String cardLastNum = entity.getCardLastNum();
        if (cardLastNum != null) {
            stmt.bindString(27, cardLastNum);
        }
 
        String cardFirstNum = entity.getCardFirstNum();
        if (cardFirstNum != null) {
            stmt.bindString(28, cardFirstNum);
        }
 
        String cardMethod = entity.getCardMethod();
        if (cardMethod != null) {
            stmt.bindString(29, cardMethod);
        }
 
        String mId = entity.getMId();
        if (mId != null) {
            stmt.bindString(30, mId);
        }
 
        String aId = entity.getAId();
        if (aId != null) {
            stmt.bindString(31, aId);
        }
        // Parameter 32 holds paymentPlatformType (ordinal 31).
        stmt.bindLong(32, entity.getPaymentPlatformType());
 
        String cardRates = entity.getCardRates();
        if (cardRates != null) {
            stmt.bindString(33, cardRates);
        }
 
        String cardDeviceSN = entity.getCardDeviceSN();
        if (cardDeviceSN != null) {
            stmt.bindString(34, cardDeviceSN);
        }
 
        String refundReason = entity.getRefundReason();
        if (refundReason != null) {
            stmt.bindString(35, refundReason);
        }
 
        String requestedAmount = entity.getRequestedAmount();
        if (requestedAmount != null) {
            stmt.bindString(36, requestedAmount);
        }
 
        String approvedAmount = entity.getApprovedAmount();
        if (approvedAmount != null) {
            stmt.bindString(37, approvedAmount);
        }
 
        String amountDue = entity.getAmountDue();
        if (amountDue != null) {
            stmt.bindString(38, amountDue);
        }
 
        String expDate = entity.getExpDate();
        if (expDate != null) {
            stmt.bindString(39, expDate);
        }
 
        String originReceiveData = entity.getOriginReceiveData();
        if (originReceiveData != null) {
            stmt.bindString(40, originReceiveData);
        }
 
        String tipPercent = entity.getTipPercent();
        if (tipPercent != null) {
            stmt.bindString(41, tipPercent);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(42, extInfo);
        }
 
        String idInPax = entity.getIdInPax();
        if (idInPax != null) {
            stmt.bindString(43, idInPax);
        }
 
        String cashDiscount = entity.getCashDiscount();
        if (cashDiscount != null) {
            stmt.bindString(44, cashDiscount);
        }
        // Parameter 45 holds cashDiscountType (ordinal 44).
        stmt.bindLong(45, entity.getCashDiscountType());
 
        String cashDiscountTax = entity.getCashDiscountTax();
        if (cashDiscountTax != null) {
            stmt.bindString(46, cashDiscountTax);
        }
 
        String cashDiscountGtip = entity.getCashDiscountGtip();
        if (cashDiscountGtip != null) {
            stmt.bindString(47, cashDiscountGtip);
        }
 
        // Final parameter, 48, holds remainPercentage (ordinal 47).
        String remainPercentage = entity.getRemainPercentage();
        if (remainPercentage != null) {
            stmt.bindString(48, remainPercentage);
        }
    }

    /**
     * Reads only the primary key from the first of this table's columns, at cursor position
     * offset+0. It returns null when that column is NULL, so no entity is built.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Example: with offset 0 the key comes from column 0; with offset 5 it would come from
        // column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderPayRecordEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from cursor columns offset+0 to offset+47. The argument order must
        // match the OrderPayRecordEntity constructor's parameter order exactly, because the
        // constructor is called by position.
        OrderPayRecordEntity entity = new OrderPayRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderRecordId
            cursor.getString(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderSn
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // payGtip
            cursor.getString(offset + 4), // shopId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msn
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // username
            cursor.getLong(offset + 8), // terminalCreatedAt
            cursor.getLong(offset + 9), // terminalUpdatedAt
            cursor.getInt(offset + 10), // isUpdated
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // originRecordId
            cursor.getInt(offset + 12), // type
            cursor.getInt(offset + 13), // splitType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // customerId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // customerNo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // cashPrice
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // cardFee
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // cardPrice
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // giveChange
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // tipPrice
            cursor.getInt(offset + 21), // payMethod
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // payMethodTitle
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // transId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // authCode
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // cardType
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // cardLastNum
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // cardFirstNum
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // cardMethod
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // mId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // aId
            cursor.getInt(offset + 31), // paymentPlatformType
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // cardRates
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // cardDeviceSN
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // refundReason
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // requestedAmount
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // approvedAmount
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // amountDue
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // expDate
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // originReceiveData
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // tipPercent
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // extInfo
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // idInPax
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // cashDiscount
            cursor.getInt(offset + 44), // cashDiscountType
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // cashDiscountTax
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // cashDiscountGtip
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47) // remainPercentage
        );
        // The new instance is returned to the base class as it is; nothing here registers it
        // anywhere.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderPayRecordEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column positions
        // as the constructor-based overload. Nullable text columns become null, and no field keeps
        // its old value.
        entity.setOrderRecordId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // orderId and shopId, at columns offset+1 and offset+4, are read without isNull because
        // the schema forbids NULL there.
        entity.setOrderId(cursor.getString(offset + 1));
        entity.setOrderSn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPayGtip(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShopId(cursor.getString(offset + 4));
        entity.setMsn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUsername(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Numeric columns are read directly with getLong and getInt, matching their NOT NULL
        // INTEGER declarations.
        entity.setTerminalCreatedAt(cursor.getLong(offset + 8));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 9));
        entity.setIsUpdated(cursor.getInt(offset + 10));
        entity.setOriginRecordId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.getInt(offset + 12));
        entity.setSplitType(cursor.getInt(offset + 13));
        entity.setCustomerId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCustomerNo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCashPrice(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCardFee(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCardPrice(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setGiveChange(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTipPrice(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPayMethod(cursor.getInt(offset + 21));
        entity.setPayMethodTitle(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTransId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAuthCode(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCardType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCardLastNum(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCardFirstNum(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCardMethod(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setMId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setAId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setPaymentPlatformType(cursor.getInt(offset + 31));
        entity.setCardRates(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCardDeviceSN(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRefundReason(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setRequestedAmount(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setApprovedAmount(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setAmountDue(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setExpDate(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setOriginReceiveData(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setTipPercent(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setExtInfo(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setIdInPax(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setCashDiscount(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setCashDiscountType(cursor.getInt(offset + 44));
        entity.setCashDiscountTax(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setCashDiscountGtip(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        // Column offset+47 is the last column belonging to this table in the cursor.
        entity.setRemainPercentage(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(OrderPayRecordEntity entity, long rowId) {
        // The key is the entity's own text id, not SQLite's row id, so the rowId argument is
        // ignored and the key set before insert is returned unchanged.
        return entity.getOrderRecordId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderPayRecordEntity entity) {
        // Unlike hasKey, this method accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getOrderRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OrderPayRecordEntity entity) {
        // An entity counts as having a key exactly when its orderRecordId is non-null; an empty
        // string still counts as a key.
        return entity.getOrderRecordId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that entity instances can be changed after creation, which the
        // setter-based readEntity overload depends on.
        return true;
    }
    
    /** Internal query to resolve the "payRecordList" to-many relationship of OrderEntity. */
    public List<OrderPayRecordEntity> _queryOrderEntity_PayRecordList(String orderId) {
        // The query is built only once. The synchronized block keeps two threads from both seeing
        // null and each building their own copy.
        synchronized (this) {
            if (orderEntity_PayRecordListQuery == null) {
                QueryBuilder<OrderPayRecordEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves positional parameter 0; its real value is supplied by
                // setParameter on every call.
                queryBuilder.where(Properties.OrderId.eq(null));
                // greenDAO aliases the table as T in the SELECTs it builds, so this raw clause
                // must keep that prefix. DESC puts the largest TERMINAL_CREATED_AT first.
                queryBuilder.orderRaw("T.'TERMINAL_CREATED_AT' DESC");
                orderEntity_PayRecordListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance of the shared query, so setParameter
        // calls from different threads do not overwrite each other's parameter.
        Query<OrderPayRecordEntity> query = orderEntity_PayRecordListQuery.forCurrentThread();
        // Index 0 is the single WHERE parameter set up above.
        query.setParameter(0, orderId);
        // Loads every matching row into memory at once; an orderId with no pay records returns an
        // empty list.
        return query.list();
    }

    /** Internal query to resolve the "payRecordList" to-many relationship of OrderSplitCustomerEntity. */
    public List<OrderPayRecordEntity> _queryOrderSplitCustomerEntity_PayRecordList(String customerId) {
        // Same lazy, locked, build-once pattern as the order query, caching its result in the
        // second field.
        synchronized (this) {
            if (orderSplitCustomerEntity_PayRecordListQuery == null) {
                QueryBuilder<OrderPayRecordEntity> queryBuilder = queryBuilder();
                // Filters on CUSTOMER_ID, with the value again supplied as parameter 0 on each
                // call.
                queryBuilder.where(Properties.CustomerId.eq(null));
                // Uses the same newest-first ordering on the T alias as the order query.
                queryBuilder.orderRaw("T.'TERMINAL_CREATED_AT' DESC");
                orderSplitCustomerEntity_PayRecordListQuery = queryBuilder.build();
            }
        }
        // A per-thread copy again keeps concurrent callers from sharing parameter state.
        Query<OrderPayRecordEntity> query = orderSplitCustomerEntity_PayRecordListQuery.forCurrentThread();
        query.setParameter(0, customerId);
        // Returns all pay records for the given customerId, or an empty list when none match.
        return query.list();
    }

}
