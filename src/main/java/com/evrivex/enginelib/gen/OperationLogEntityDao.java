/*
 * A greenDAO data-access class that stores OperationLogEntity objects as rows of the
 * OPERATION_LOG_ENTITY table, keyed by the text column LOG_ID. The nested Properties give each
 * field a fixed position, and the same position is used everywhere else. The CREATE TABLE column
 * order follows it. Both bindValues variants use that position plus one as the statement
 * parameter. Both readEntity variants read it as a cursor column relative to offset. Changing a
 * field means editing all of these places together, or values shift into the wrong columns.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OperationLogEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second type argument, String, is the key type, so loads and deletes by key take a logId
 * value rather than a numeric row id.
 */
public class OperationLogEntityDao extends AbstractDao<OperationLogEntity, String> {

    /**
     * The SQL in createTable and dropTable spells out the table name again instead of using this
     * constant, so a rename must touch both places.
     */
    public static final String TABLENAME = "OPERATION_LOG_ENTITY";

    /**
     * Properties of entity OperationLogEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, and only LogId passes true for the
         * primary-key flag. For example, Data at position 12 is read from cursor column offset+12
         * and bound as statement parameter 13.
         */
        public final static Property LogId = new Property(0, String.class, "logId", true, "LOG_ID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property ShopId = new Property(2, String.class, "shopId", false, "SHOP_ID");
        public final static Property SplitType = new Property(3, int.class, "splitType", false, "SPLIT_TYPE");
        public final static Property OrderId = new Property(4, String.class, "orderId", false, "ORDER_ID");
        public final static Property OrderNo = new Property(5, String.class, "orderNo", false, "ORDER_NO");
        public final static Property CustomerId = new Property(6, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property CustomerNo = new Property(7, String.class, "customerNo", false, "CUSTOMER_NO");
        public final static Property Msn = new Property(8, String.class, "msn", false, "MSN");
        public final static Property UserId = new Property(9, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(10, String.class, "userName", false, "USER_NAME");
        public final static Property OperationReason = new Property(11, String.class, "operationReason", false, "OPERATION_REASON");
        public final static Property Data = new Property(12, String.class, "data", false, "DATA");
        /**
         * CreateTime and UpdateTime are long columns, read with getLong and bound with bindLong.
         */
        public final static Property CreateTime = new Property(13, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(14, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsDeleted = new Property(15, int.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(16, int.class, "isUpdated", false, "IS_UPDATED");
    }

    ;

    /**
     * Builds the DAO without a session; the second constructor also passes a DaoSession through to
     * AbstractDao.
     */
    public OperationLogEntityDao(DaoConfig config) {
        super(config);
    }

    public OperationLogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to all four indexes, so calling with true on
        // an existing schema creates nothing and raises no error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by primitive fields are NOT NULL, and so is LOG_ID. The other text
        // columns accept NULL, which the read methods turn back into Java null.
        db.execSQL("CREATE TABLE " + constraint + "\"OPERATION_LOG_ENTITY\" (" +
                "\"LOG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: logId
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"SHOP_ID\" TEXT," + // 2: shopId
                "\"SPLIT_TYPE\" INTEGER NOT NULL ," + // 3: splitType
                "\"ORDER_ID\" TEXT," + // 4: orderId
                "\"ORDER_NO\" TEXT," + // 5: orderNo
                "\"CUSTOMER_ID\" TEXT," + // 6: customerId
                "\"CUSTOMER_NO\" TEXT," + // 7: customerNo
                "\"MSN\" TEXT," + // 8: msn
                "\"USER_ID\" TEXT," + // 9: userId
                "\"USER_NAME\" TEXT," + // 10: userName
                "\"OPERATION_REASON\" TEXT," + // 11: operationReason
                "\"DATA\" TEXT," + // 12: data
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 13: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 14: updateTime
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 15: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL );"); // 16: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_OPERATION_LOG_ENTITY_TYPE ON \"OPERATION_LOG_ENTITY\"" +
                " (\"TYPE\" ASC);");
        // The indexes cover TYPE, SHOP_ID, ORDER_ID and CUSTOMER_ID, so lookups filtered on these
        // columns can avoid a full scan. Lookups on other columns such as ORDER_NO or USER_ID get
        // no index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_OPERATION_LOG_ENTITY_SHOP_ID ON \"OPERATION_LOG_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OPERATION_LOG_ENTITY_ORDER_ID ON \"OPERATION_LOG_ENTITY\"" +
                " (\"ORDER_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OPERATION_LOG_ENTITY_CUSTOMER_ID ON \"OPERATION_LOG_ENTITY\"" +
                " (\"CUSTOMER_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPERATION_LOG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OperationLogEntity entity) {
        // A null String field is skipped, not bound, so clearing is what makes its parameter NULL.
        // Without it, a reused statement would still hold the previous entity's value in that
        // slot.
        stmt.clearBindings();

        String logId = entity.getLogId();
        if (logId != null) {
            // A null logId leaves parameter 1 unbound, which the NOT NULL primary key column then
            // rejects on insert.
            stmt.bindString(1, logId);
        }
        // Int fields are widened to long for bindLong, and they are always bound, matching their
        // NOT NULL columns.
        stmt.bindLong(2, entity.getType());

        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
        stmt.bindLong(4, entity.getSplitType());

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(5, orderId);
        }

        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(6, orderNo);
        }

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(7, customerId);
        }

        String customerNo = entity.getCustomerNo();
        if (customerNo != null) {
            stmt.bindString(8, customerNo);
        }

        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(9, msn);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(11, userName);
        }

        String operationReason = entity.getOperationReason();
        if (operationReason != null) {
            stmt.bindString(12, operationReason);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(13, data);
        }
        // The last four columns come from primitives, so they are bound unconditionally at
        // parameters 14 to 17.
        stmt.bindLong(14, entity.getCreateTime());
        stmt.bindLong(15, entity.getUpdateTime());
        stmt.bindLong(16, entity.getIsDeleted());
        stmt.bindLong(17, entity.getIsUpdated());
    }

    /**
     * Mirrors the DatabaseStatement variant for Android's SQLiteStatement, with the same parameter
     * numbers and null skipping, so the two must be edited in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OperationLogEntity entity) {
        stmt.clearBindings();

        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(1, logId);
        }
        stmt.bindLong(2, entity.getType());

        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
        stmt.bindLong(4, entity.getSplitType());

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(5, orderId);
        }

        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(6, orderNo);
        }

        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(7, customerId);
        }

        String customerNo = entity.getCustomerNo();
        if (customerNo != null) {
            stmt.bindString(8, customerNo);
        }

        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(9, msn);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(11, userName);
        }

        String operationReason = entity.getOperationReason();
        if (operationReason != null) {
            stmt.bindString(12, operationReason);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(13, data);
        }
        stmt.bindLong(14, entity.getCreateTime());
        stmt.bindLong(15, entity.getUpdateTime());
        stmt.bindLong(16, entity.getIsDeleted());
        stmt.bindLong(17, entity.getIsUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first entity column, so only offset+0 is read, and a NULL there comes
        // back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public OperationLogEntity readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's 17 columns start partway through a wider row. For example,
        // with offset 3, orderId is read from column 7. Each text column is checked with isNull
        // first so SQL NULL becomes Java null rather than whatever getString returns.
        OperationLogEntity entity = new OperationLogEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // logId
                cursor.getInt(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopId
                cursor.getInt(offset + 3), // splitType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // orderId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // orderNo
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // customerId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // customerNo
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // msn
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userName
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // operationReason
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // data
                cursor.getLong(offset + 13), // createTime
                cursor.getLong(offset + 14), // updateTime
                cursor.getInt(offset + 15), // isDeleted
                cursor.getInt(offset + 16) // isUpdated
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, OperationLogEntity entity, int offset) {
        // Overwrites every field of an existing instance from the same column positions as the
        // constructor path, so a caller can refresh an object in place without allocating a new
        // one.
        entity.setLogId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setShopId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSplitType(cursor.getInt(offset + 3));
        entity.setOrderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrderNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomerId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCustomerNo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOperationReason(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.getLong(offset + 13));
        entity.setUpdateTime(cursor.getLong(offset + 14));
        entity.setIsDeleted(cursor.getInt(offset + 15));
        entity.setIsUpdated(cursor.getInt(offset + 16));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(OperationLogEntity entity, long rowId) {
        // The key is the caller-supplied logId, not the SQLite rowId, so rowId is ignored and the
        // entity is returned unchanged.
        return entity.getLogId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(OperationLogEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getLogId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(OperationLogEntity entity) {
        // Reports true only when logId is set; it reads the entity directly, so the caller must
        // pass a non-null entity.
        return entity.getLogId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates and refreshes on this entity, not just
        // inserts and reads.
        return true;
    }

}
