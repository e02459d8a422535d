/*
 * Maps PaymentTxnEntity objects to rows of the PAYMENT_TXN_ENTITY SQLite table for greenDAO's
 * AbstractDao, which calls these hooks during inserts, updates and loads. Its key is a Long stored
 * in the "_id" INTEGER PRIMARY KEY column. SQLite can fill that key itself, and
 * updateKeyAfterInsert copies the new value back into the entity. createTable also adds a unique
 * index over shop, business type and order. The bindValues overloads and readEntity methods share
 * one column order, fixed by Properties.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.PaymentTxnEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PAYMENT_TXN_ENTITY".
*/
public class PaymentTxnEntityDao extends AbstractDao<PaymentTxnEntity, Long> {

    /**
     * Table name shared with createTable and dropTable, which repeat it as a quoted literal.
     */
    public static final String TABLENAME = "PAYMENT_TXN_ENTITY";

    /**
     * Properties of entity PaymentTxnEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only primary-key property; it maps to the column "_id" instead of an upper-case
         * field name, and being a boxed Long it may be null before the row is inserted.
         */
        public final static Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
        public final static Property TransId = new Property(1, String.class, "transId", false, "TRANS_ID");
        public final static Property BizType = new Property(2, int.class, "bizType", false, "BIZ_TYPE");
        public final static Property OrderId = new Property(3, String.class, "orderId", false, "ORDER_ID");
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
        /**
         * Unlike the string shop ids of the order-user table, this shop id is a long stored as
         * INTEGER.
         */
        public final static Property ShopId = new Property(5, long.class, "shopId", false, "SHOP_ID");
        public final static Property PosSn = new Property(6, String.class, "posSn", false, "POS_SN");
        public final static Property Operator = new Property(7, String.class, "operator", false, "OPERATOR");
        public final static Property OperatorId = new Property(8, String.class, "operatorId", false, "OPERATOR_ID");
        /**
         * The requested amount is stored as TEXT and passed through unchanged; nothing here parses
         * or rounds it.
         */
        public final static Property ReqAmount = new Property(9, String.class, "reqAmount", false, "REQ_AMOUNT");
        public final static Property PaySn = new Property(10, String.class, "paySn", false, "PAY_SN");
        public final static Property PayDeviceType = new Property(11, int.class, "payDeviceType", false, "PAY_DEVICE_TYPE");
        public final static Property PayDeviceName = new Property(12, String.class, "payDeviceName", false, "PAY_DEVICE_NAME");
        public final static Property PosName = new Property(13, String.class, "posName", false, "POS_NAME");
        public final static Property RecordStatus = new Property(14, int.class, "recordStatus", false, "RECORD_STATUS");
        public final static Property UpdateTime = new Property(15, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsUpdated = new Property(16, int.class, "isUpdated", false, "IS_UPDATED");
        public final static Property IsDeleted = new Property(17, int.class, "isDeleted", false, "IS_DELETED");
    }


    public PaymentTxnEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PaymentTxnEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards the unique index, so repeated calls with ifNotExists set leave an
        // existing schema untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAYMENT_TXN_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: recordId
                "\"TRANS_ID\" TEXT NOT NULL ," + // 1: transId
                "\"BIZ_TYPE\" INTEGER NOT NULL ," + // 2: bizType
                "\"ORDER_ID\" TEXT," + // 3: orderId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: createTime
                "\"SHOP_ID\" INTEGER NOT NULL ," + // 5: shopId
                "\"POS_SN\" TEXT," + // 6: posSn
                "\"OPERATOR\" TEXT," + // 7: operator
                "\"OPERATOR_ID\" TEXT," + // 8: operatorId
                "\"REQ_AMOUNT\" TEXT," + // 9: reqAmount
                "\"PAY_SN\" TEXT," + // 10: paySn
                "\"PAY_DEVICE_TYPE\" INTEGER NOT NULL ," + // 11: payDeviceType
                "\"PAY_DEVICE_NAME\" TEXT," + // 12: payDeviceName
                "\"POS_NAME\" TEXT," + // 13: posName
                "\"RECORD_STATUS\" INTEGER NOT NULL ," + // 14: recordStatus
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 15: updateTime
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 16: isUpdated
                "\"IS_DELETED\" INTEGER NOT NULL );"); // 17: isDeleted
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PAYMENT_TXN_ENTITY_SHOP_ID_BIZ_TYPE_ORDER_ID ON \"PAYMENT_TXN_ENTITY\"" +
                " (\"SHOP_ID\" ASC,\"BIZ_TYPE\" ASC,\"ORDER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAYMENT_TXN_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PaymentTxnEntity entity) {
        // greenDAO reuses this statement, so clearing stops a skipped null field, such as a
        // missing recordId, from inheriting the previous entity's bound value.
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            // When recordId is null, index 1 stays unbound (NULL), which lets SQLite assign the
            // key on insert.
            stmt.bindLong(1, recordId);
        }
        // TRANS_ID is NOT NULL, so transId must be set before the entity is written.
        stmt.bindString(2, entity.getTransId());
        stmt.bindLong(3, entity.getBizType());
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(4, orderId);
        }
        stmt.bindLong(5, entity.getCreateTime());
        // shopId, bizType and orderId together form the unique index key, so changing any of them
        // on update can clash with another row.
        stmt.bindLong(6, entity.getShopId());
 
        String posSn = entity.getPosSn();
        if (posSn != null) {
            stmt.bindString(7, posSn);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(8, operator);
        }
 
        String operatorId = entity.getOperatorId();
        if (operatorId != null) {
            stmt.bindString(9, operatorId);
        }
 
        String reqAmount = entity.getReqAmount();
        if (reqAmount != null) {
            stmt.bindString(10, reqAmount);
        }
 
        String paySn = entity.getPaySn();
        if (paySn != null) {
            stmt.bindString(11, paySn);
        }
        stmt.bindLong(12, entity.getPayDeviceType());
 
        String payDeviceName = entity.getPayDeviceName();
        if (payDeviceName != null) {
            stmt.bindString(13, payDeviceName);
        }
 
        String posName = entity.getPosName();
        if (posName != null) {
            stmt.bindString(14, posName);
        }
        stmt.bindLong(15, entity.getRecordStatus());
        stmt.bindLong(16, entity.getUpdateTime());
        stmt.bindLong(17, entity.getIsUpdated());
        // Index 18 is the last column, ordinal 17; the bind index is always one more than the
        // Property ordinal.
        stmt.bindLong(18, entity.getIsDeleted());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PaymentTxnEntity entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; the two must
        // stay in step when columns change.
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        stmt.bindString(2, entity.getTransId());
        stmt.bindLong(3, entity.getBizType());
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(4, orderId);
        }
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getShopId());
 
        String posSn = entity.getPosSn();
        if (posSn != null) {
            stmt.bindString(7, posSn);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(8, operator);
        }
 
        String operatorId = entity.getOperatorId();
        if (operatorId != null) {
            stmt.bindString(9, operatorId);
        }
 
        String reqAmount = entity.getReqAmount();
        if (reqAmount != null) {
            stmt.bindString(10, reqAmount);
        }
 
        String paySn = entity.getPaySn();
        if (paySn != null) {
            stmt.bindString(11, paySn);
        }
        stmt.bindLong(12, entity.getPayDeviceType());
 
        String payDeviceName = entity.getPayDeviceName();
        if (payDeviceName != null) {
            stmt.bindString(13, payDeviceName);
        }
 
        String posName = entity.getPosName();
        if (posName != null) {
            stmt.bindString(14, posName);
        }
        stmt.bindLong(15, entity.getRecordStatus());
        stmt.bindLong(16, entity.getUpdateTime());
        stmt.bindLong(17, entity.getIsUpdated());
        stmt.bindLong(18, entity.getIsDeleted());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the "_id" column at the offset and yields null only if it is NULL, letting the
        // base class use the key before the whole entity is read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PaymentTxnEntity readEntity(Cursor cursor, int offset) {
        // Columns are read by offset plus ordinal, so a row whose columns start at offset 10 reads
        // transId from column 11. Nullable text columns return null when NULL; numeric NOT NULL
        // columns are read without a check.
        PaymentTxnEntity entity = new PaymentTxnEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
            cursor.getString(offset + 1), // transId
            cursor.getInt(offset + 2), // bizType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderId
            cursor.getLong(offset + 4), // createTime
            cursor.getLong(offset + 5), // shopId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // posSn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // operator
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // operatorId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // reqAmount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // paySn
            cursor.getInt(offset + 11), // payDeviceType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // payDeviceName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // posName
            cursor.getInt(offset + 14), // recordStatus
            cursor.getLong(offset + 15), // updateTime
            cursor.getInt(offset + 16), // isUpdated
            cursor.getInt(offset + 17) // isDeleted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PaymentTxnEntity entity, int offset) {
        // Updates an existing instance in place from the same columns as the constructor path,
        // recordId included.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTransId(cursor.getString(offset + 1));
        entity.setBizType(cursor.getInt(offset + 2));
        entity.setOrderId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setShopId(cursor.getLong(offset + 5));
        entity.setPosSn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOperator(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOperatorId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReqAmount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPaySn(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPayDeviceType(cursor.getInt(offset + 11));
        entity.setPayDeviceName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPosName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRecordStatus(cursor.getInt(offset + 14));
        entity.setUpdateTime(cursor.getLong(offset + 15));
        entity.setIsUpdated(cursor.getInt(offset + 16));
        entity.setIsDeleted(cursor.getInt(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PaymentTxnEntity entity, long rowId) {
        // Stores the rowid SQLite generated, or the one the caller supplied, back into the entity:
        // inserting with recordId null and getting rowId 42 leaves getRecordId() equal to 42,
        // which is also returned as the key.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PaymentTxnEntity entity) {
        if(entity != null) {
            // May still be null for an entity that has not been inserted yet.
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PaymentTxnEntity entity) {
        // A null recordId marks an entity that has no row yet; the entity itself must be non-null
        // here.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Required so the base class may write the generated rowid into inserted entities through
        // updateKeyAfterInsert.
        return true;
    }
    
}
