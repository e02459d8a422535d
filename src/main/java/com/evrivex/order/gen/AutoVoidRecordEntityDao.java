/*
 * Maps AutoVoidRecordEntity objects to the AUTO_VOID_RECORD_ENTITY SQLite table through greenDAO,
 * keyed by the string recordId. createTable and dropTable manage the schema. The two bindValues
 * overloads copy the entity's twenty fields into statement parameters 1 to 20, and the two
 * readEntity overloads read them back from cursor columns offset to offset+19. The Properties
 * ordinals, the CREATE TABLE column order, the bind indices and the cursor offsets are all matched
 * by position, so they must change together. The key and three primitive columns are NOT NULL; the
 * other sixteen are nullable text.
 */
package com.evrivex.order.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.order.dbp.entity.AutoVoidRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUTO_VOID_RECORD_ENTITY".
 */
public class AutoVoidRecordEntityDao extends AbstractDao<AutoVoidRecordEntity, String> {

    /**
     * Must match the quoted table name hard-coded in createTable and dropTable; renaming one
     * without the others makes them refer to different tables.
     */
    public static final String TABLENAME = "AUTO_VOID_RECORD_ENTITY";

    /**
     * Properties of entity AutoVoidRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the cursor offset used in readEntity and is one less than the
         * bind index in bindValues. For example, ShopId has ordinal 1, is read at offset+1 and is
         * bound at index 2.
         */
        public final static Property RecordId = new Property(0, String.class, "recordId", true, "RECORD_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        /**
         * Type and PaymentPlatformType are primitive ints, so they are always bound and read
         * without a null check and stored as INTEGER NOT NULL.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property PaymentPlatformType = new Property(3, int.class, "paymentPlatformType", false, "PAYMENT_PLATFORM_TYPE");
        public final static Property TransId = new Property(4, String.class, "transId", false, "TRANS_ID");
        public final static Property AuthCode = new Property(5, String.class, "authCode", false, "AUTH_CODE");
        public final static Property CardType = new Property(6, String.class, "cardType", false, "CARD_TYPE");
        public final static Property CardLastNum = new Property(7, String.class, "cardLastNum", false, "CARD_LAST_NUM");
        public final static Property CardFirstNum = new Property(8, String.class, "cardFirstNum", false, "CARD_FIRST_NUM");
        public final static Property CardDeviceSN = new Property(9, String.class, "cardDeviceSN", false, "CARD_DEVICE_SN");
        /**
         * The three amount properties are String-typed, so amounts are stored and returned as the
         * exact strings given, with no numeric parsing in this class.
         */
        public final static Property BaseAmount = new Property(10, String.class, "baseAmount", false, "BASE_AMOUNT");
        public final static Property TipAmount = new Property(11, String.class, "tipAmount", false, "TIP_AMOUNT");
        public final static Property ApprovedAmount = new Property(12, String.class, "approvedAmount", false, "APPROVED_AMOUNT");
        public final static Property OriginReceiveData = new Property(13, String.class, "originReceiveData", false, "ORIGIN_RECEIVE_DATA");
        public final static Property RefNum = new Property(14, String.class, "refNum", false, "REF_NUM");
        public final static Property TransTime = new Property(15, String.class, "transTime", false, "TRANS_TIME");
        /**
         * AutoVoidTime is a primitive long, so an unset value is stored as 0 rather than NULL,
         * which fits its NOT NULL column.
         */
        public final static Property AutoVoidTime = new Property(16, long.class, "autoVoidTime", false, "AUTO_VOID_TIME");
        public final static Property AutoVoidMsn = new Property(17, String.class, "autoVoidMsn", false, "AUTO_VOID_MSN");
        public final static Property AutoVoidUser = new Property(18, String.class, "autoVoidUser", false, "AUTO_VOID_USER");
        public final static Property AutoVoidUserId = new Property(19, String.class, "autoVoidUserId", false, "AUTO_VOID_USER_ID");
    }


    /**
     * Builds the DAO from its config alone, with no session attached.
     */
    public AutoVoidRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The form DaoSession uses, passing its cloned config and itself.
     */
    public AutoVoidRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so a call on an
        // existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order is the positional contract for binds and reads. RECORD_ID is a TEXT
        // primary key, so a second plain insert with the same recordId violates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTO_VOID_RECORD_ENTITY\" (" + //
                "\"RECORD_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: recordId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"PAYMENT_PLATFORM_TYPE\" INTEGER NOT NULL ," + // 3: paymentPlatformType
                "\"TRANS_ID\" TEXT," + // 4: transId
                "\"AUTH_CODE\" TEXT," + // 5: authCode
                "\"CARD_TYPE\" TEXT," + // 6: cardType
                "\"CARD_LAST_NUM\" TEXT," + // 7: cardLastNum
                "\"CARD_FIRST_NUM\" TEXT," + // 8: cardFirstNum
                "\"CARD_DEVICE_SN\" TEXT," + // 9: cardDeviceSN
                "\"BASE_AMOUNT\" TEXT," + // 10: baseAmount
                "\"TIP_AMOUNT\" TEXT," + // 11: tipAmount
                "\"APPROVED_AMOUNT\" TEXT," + // 12: approvedAmount
                "\"ORIGIN_RECEIVE_DATA\" TEXT," + // 13: originReceiveData
                "\"REF_NUM\" TEXT," + // 14: refNum
                "\"TRANS_TIME\" TEXT," + // 15: transTime
                "\"AUTO_VOID_TIME\" INTEGER NOT NULL ," + // 16: autoVoidTime
                "\"AUTO_VOID_MSN\" TEXT," + // 17: autoVoidMsn
                "\"AUTO_VOID_USER\" TEXT," + // 18: autoVoidUser
                "\"AUTO_VOID_USER_ID\" TEXT);"); // 19: autoVoidUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an error when the table is absent; the drop deletes every stored
        // record.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTO_VOID_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoVoidRecordEntity entity) {
        // The clear is needed because a null field is skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            // Bind indices start at 1 while Properties ordinals start at 0, so recordId, ordinal
            // 0, binds at 1. A null recordId leaves parameter 1 NULL, which the NOT NULL primary
            // key rejects.
            stmt.bindString(1, recordId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
        // Primitive fields are bound unconditionally at ordinal plus one; for example, type,
        // ordinal 2, binds at 3.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getPaymentPlatformType());
 
        String transId = entity.getTransId();
        if (transId != null) {
            stmt.bindString(5, transId);
        }
 
        String authCode = entity.getAuthCode();
        if (authCode != null) {
            stmt.bindString(6, authCode);
        }
 
        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(7, cardType);
        }
 
        String cardLastNum = entity.getCardLastNum();
        if (cardLastNum != null) {
            stmt.bindString(8, cardLastNum);
        }
 
        String cardFirstNum = entity.getCardFirstNum();
        if (cardFirstNum != null) {
            stmt.bindString(9, cardFirstNum);
        }
 
        String cardDeviceSN = entity.getCardDeviceSN();
        if (cardDeviceSN != null) {
            stmt.bindString(10, cardDeviceSN);
        }
 
        String baseAmount = entity.getBaseAmount();
        if (baseAmount != null) {
            stmt.bindString(11, baseAmount);
        }
 
        String tipAmount = entity.getTipAmount();
        if (tipAmount != null) {
            stmt.bindString(12, tipAmount);
        }
 
        String approvedAmount = entity.getApprovedAmount();
        if (approvedAmount != null) {
            stmt.bindString(13, approvedAmount);
        }
 
        String originReceiveData = entity.getOriginReceiveData();
        if (originReceiveData != null) {
            stmt.bindString(14, originReceiveData);
        }
 
        String refNum = entity.getRefNum();
        if (refNum != null) {
            stmt.bindString(15, refNum);
        }
 
        String transTime = entity.getTransTime();
        if (transTime != null) {
            stmt.bindString(16, transTime);
        }
        // autoVoidTime, ordinal 16, binds at 17 as a full long.
        stmt.bindLong(17, entity.getAutoVoidTime());
 
        String autoVoidMsn = entity.getAutoVoidMsn();
        if (autoVoidMsn != null) {
            stmt.bindString(18, autoVoidMsn);
        }
 
        String autoVoidUser = entity.getAutoVoidUser();
        if (autoVoidUser != null) {
            stmt.bindString(19, autoVoidUser);
        }
 
        String autoVoidUserId = entity.getAutoVoidUserId();
        if (autoVoidUserId != null) {
            stmt.bindString(20, autoVoidUserId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on a raw Android SQLiteStatement; a
     * column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoVoidRecordEntity entity) {
        // Cleared for the same reason as above, so skipped nulls do not inherit old bindings.
        stmt.clearBindings();
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(1, recordId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
        // Index order here mirrors the overload above, for example paymentPlatformType at 4.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getPaymentPlatformType());
 
        String transId = entity.getTransId();
        if (transId != null) {
            stmt.bindString(5, transId);
        }
 
        String authCode = entity.getAuthCode();
        if (authCode != null) {
            stmt.bindString(6, authCode);
        }
 
        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(7, cardType);
        }
 
        String cardLastNum = entity.getCardLastNum();
        if (cardLastNum != null) {
            stmt.bindString(8, cardLastNum);
        }
 
        String cardFirstNum = entity.getCardFirstNum();
        if (cardFirstNum != null) {
            stmt.bindString(9, cardFirstNum);
        }
 
        String cardDeviceSN = entity.getCardDeviceSN();
        if (cardDeviceSN != null) {
            stmt.bindString(10, cardDeviceSN);
        }
 
        String baseAmount = entity.getBaseAmount();
        if (baseAmount != null) {
            stmt.bindString(11, baseAmount);
        }
 
        String tipAmount = entity.getTipAmount();
        if (tipAmount != null) {
            stmt.bindString(12, tipAmount);
        }
 
        String approvedAmount = entity.getApprovedAmount();
        if (approvedAmount != null) {
            stmt.bindString(13, approvedAmount);
        }
 
        String originReceiveData = entity.getOriginReceiveData();
        if (originReceiveData != null) {
            stmt.bindString(14, originReceiveData);
        }
 
        String refNum = entity.getRefNum();
        if (refNum != null) {
            stmt.bindString(15, refNum);
        }
 
        String transTime = entity.getTransTime();
        if (transTime != null) {
            stmt.bindString(16, transTime);
        }
        stmt.bindLong(17, entity.getAutoVoidTime());
 
        String autoVoidMsn = entity.getAutoVoidMsn();
        if (autoVoidMsn != null) {
            stmt.bindString(18, autoVoidMsn);
        }
 
        String autoVoidUser = entity.getAutoVoidUser();
        if (autoVoidUser != null) {
            stmt.bindString(19, autoVoidUser);
        }
 
        String autoVoidUserId = entity.getAutoVoidUserId();
        if (autoVoidUserId != null) {
            stmt.bindString(20, autoVoidUserId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway into a cursor row; with offset 3 the key
        // is read from column 3. A NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AutoVoidRecordEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-field constructor in ordinal order. Several adjacent
        // arguments are Strings, so a swapped order would still compile but would store values in
        // the wrong fields.
        AutoVoidRecordEntity entity = new AutoVoidRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // recordId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.getInt(offset + 2), // type
            cursor.getInt(offset + 3), // paymentPlatformType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // transId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // authCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cardType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cardLastNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cardFirstNum
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cardDeviceSN
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // baseAmount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tipAmount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // approvedAmount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // originReceiveData
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // refNum
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // transTime
            cursor.getLong(offset + 16), // autoVoidTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // autoVoidMsn
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // autoVoidUser
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // autoVoidUserId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AutoVoidRecordEntity entity, int offset) {
        // Refills an existing entity in place with the same offsets as the constructor path, so
        // both read paths must change together.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setPaymentPlatformType(cursor.getInt(offset + 3));
        entity.setTransId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCardType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCardLastNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCardFirstNum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCardDeviceSN(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBaseAmount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTipAmount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setApprovedAmount(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOriginReceiveData(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRefNum(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTransTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // getLong keeps the full 64-bit autoVoidTime.
        entity.setAutoVoidTime(cursor.getLong(offset + 16));
        entity.setAutoVoidMsn(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAutoVoidUser(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAutoVoidUserId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AutoVoidRecordEntity entity, long rowId) {
        // The key is the recordId held by the entity, not the SQLite rowId, so rowId is ignored
        // and the existing id is returned unchanged.
        return entity.getRecordId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AutoVoidRecordEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AutoVoidRecordEntity entity) {
        // Unlike getKey, this method dereferences the entity directly, so it needs a non-null
        // argument; it reports only whether recordId is set.
        return entity.getRecordId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally, marking this entity type as updatable to the base DAO.
        return true;
    }
    
}
