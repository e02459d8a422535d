/*
 * Maps AutoVoidRecordEntity objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by the text column RECORD_ID. The Properties ordinals, the column order in createTable,
 * the 1-based bind indexes in both bindValues methods and the cursor offsets in readKey and
 * readEntity all follow one fixed order of 20 columns, so any of them must change together. String
 * fields may be NULL in the table, while type, paymentPlatformType and autoVoidTime are NOT NULL
 * integers that are always bound and read as primitives. Writing goes through bindValues, reading
 * through the readEntity pair, and the key methods let the base class find rows by recordId.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.AutoVoidRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 *DAO for table "AUTO_VOID_RECORD_ENTITY".
*/

public class AutoVoidRecordEntityDao extends AbstractDao<AutoVoidRecordEntity, String> {

    /**
     * Table name used by the SQL in createTable and dropTable, which spell it out again rather
     * than reading this constant, so renaming needs all three changed.
     */
    public static final String TABLENAME = "AUTO_VOID_RECORD_ENTITY";

    /**
     * Properties of entity AutoVoidRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds (ordinal, Java type, field name, primary-key flag, column name); the
         * ordinal is the column's position, so TipAmount with ordinal 11 is read at cursor offset
         * + 11 and bound at statement index 12. Only RecordId has the primary-key flag set.
         */
        public final static Property RecordId = new Property(0, String.class, "recordId", true, "RECORD_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property PaymentPlatformType = new Property(3, int.class, "paymentPlatformType", false, "PAYMENT_PLATFORM_TYPE");
        public final static Property TransId = new Property(4, String.class, "transId", false, "TRANS_ID");
        public final static Property AuthCode = new Property(5, String.class, "authCode", false, "AUTH_CODE");
        public final static Property CardType = new Property(6, String.class, "cardType", false, "CARD_TYPE");
        public final static Property CardLastNum = new Property(7, String.class, "cardLastNum", false, "CARD_LAST_NUM");
        public final static Property CardFirstNum = new Property(8, String.class, "cardFirstNum", false, "CARD_FIRST_NUM");
        public final static Property CardDeviceSN = new Property(9, String.class, "cardDeviceSN", false, "CARD_DEVICE_SN");
        public final static Property BaseAmount = new Property(10, String.class, "baseAmount", false, "BASE_AMOUNT");
        public final static Property TipAmount = new Property(11, String.class, "tipAmount", false, "TIP_AMOUNT");
        public final static Property ApprovedAmount = new Property(12, String.class, "approvedAmount", false, "APPROVED_AMOUNT");
        public final static Property OriginReceiveData = new Property(13, String.class, "originReceiveData", false, "ORIGIN_RECEIVE_DATA");
        public final static Property RefNum = new Property(14, String.class, "refNum", false, "REF_NUM");
        public final static Property TransTime = new Property(15, String.class, "transTime", false, "TRANS_TIME");
        /**
         * Java long stored in an INTEGER NOT NULL column, unlike the other time value TransTime,
         * which is kept as TEXT.
         */
        public final static Property AutoVoidTime = new Property(16, long.class, "autoVoidTime", false, "AUTO_VOID_TIME");
        public final static Property AutoVoidMsn = new Property(17, String.class, "autoVoidMsn", false, "AUTO_VOID_MSN");
        public final static Property AutoVoidUser = new Property(18, String.class, "autoVoidUser", false, "AUTO_VOID_USER");
        public final static Property AutoVoidUserId = new Property(19, String.class, "autoVoidUserId", false, "AUTO_VOID_USER_ID");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session passed to the base class.
     */
    public AutoVoidRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor but also hands the session to AbstractDao.
     */
    public AutoVoidRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space matters: with ifNotExists true the statement reads CREATE TABLE IF
        // NOT EXISTS "AUTO_VOID_RECORD_ENTITY" (...); with false it is plain CREATE TABLE and
        // fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; only RECORD_ID is the primary key,
        // and only TYPE, PAYMENT_PLATFORM_TYPE and AUTO_VOID_TIME forbid NULL, matching the three
        // primitive fields.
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
        // For ifExists true this yields DROP TABLE IF EXISTS "AUTO_VOID_RECORD_ENTITY"; for false
        // the drop fails when the table is missing. All stored rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTO_VOID_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Copies every entity field into a greenDAO DatabaseStatement, using index ordinal + 1 because
     * statement parameters start at 1. The SQLiteStatement overload below does the same work and
     * the two must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoVoidRecordEntity entity) {
        // Clearing first resets every parameter to NULL, so a skipped null string is written as
        // NULL instead of keeping the value bound for an earlier entity when the statement is
        // reused.
        stmt.clearBindings();
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(1, recordId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
        // Primitive fields cannot be null, so they are bound without a check; both ints go through
        // bindLong, widening them without loss.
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
        // autoVoidTime is bound unconditionally, so a field never set on the entity is stored as 0
        // rather than NULL.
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
     * Same mapping as the DatabaseStatement overload, for the Android SQLiteStatement type; a
     * column added or reordered must be changed in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoVoidRecordEntity entity) {
        // Reset before binding, as in the other overload, so null string fields end up as SQL
        // NULL.
        stmt.clearBindings();
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(1, recordId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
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

    /**
     * Returns only the primary key from a row; offset is the cursor column where this entity's
     * columns begin, which can be above 0 when the query returns other columns first.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL RECORD_ID yields a null key rather than an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AutoVoidRecordEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 20 columns starting at offset, passing them to the
        // constructor in Properties order; a NULL text column becomes null, while the three NOT
        // NULL integer columns are read straight into primitives.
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
        // The entity is returned as read; nothing here adds it to any cache.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AutoVoidRecordEntity entity, int offset) {
        // Overwrites every field of an existing entity from the row at offset, in the same column
        // order as the constructor call above, so values left over from earlier contents are all
        // replaced.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // getInt is used without a NULL check because TYPE and PAYMENT_PLATFORM_TYPE are declared
        // NOT NULL in createTable.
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
        // AUTO_VOID_TIME is read with getLong to match the long field bound with bindLong.
        entity.setAutoVoidTime(cursor.getLong(offset + 16));
        entity.setAutoVoidMsn(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAutoVoidUser(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAutoVoidUserId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AutoVoidRecordEntity entity, long rowId) {
        // rowId is ignored because the key is the text RECORD_ID supplied by the entity, not
        // SQLite's numeric row id; the entity's own recordId is returned unchanged.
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
        // Unlike getKey, this calls getRecordId directly, so the entity passed in must be
        // non-null; an entity whose recordId is null counts as having no key.
        return entity.getRecordId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated in place,
        // which uses the same bindValues mapping as inserts.
        return true;
    }
    
}
