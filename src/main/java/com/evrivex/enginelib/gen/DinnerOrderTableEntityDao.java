/*
 * Maps DinnerOrderTableEntity objects to rows of the DINNER_ORDER_TABLE_ENTITY SQLite table
 * through greenDAO's AbstractDao, keyed by the String orderTableId. createTable builds the
 * twelve-column table plus three secondary indexes, and dropTable removes it. The base class uses
 * bindValues to write an entity into a prepared insert or update statement, and readKey or
 * readEntity to rebuild a key or entity from a cursor row. One column layout is shared by the
 * Properties ordinals, the CREATE TABLE list, the 1-based bind indices and the cursor offsets. Any
 * new or reordered column must be changed consistently in every one of them.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.DinnerOrderTableEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DINNER_ORDER_TABLE_ENTITY".
*/
public class DinnerOrderTableEntityDao extends AbstractDao<DinnerOrderTableEntity, String> {

    /**
     * The quoted table name is repeated literally in createTable, dropTable and each index
     * statement, none of which read this constant, so all of them must change together.
     */
    public static final String TABLENAME = "DINNER_ORDER_TABLE_ENTITY";

    /**
     * Properties of entity DinnerOrderTableEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is flagged true as the primary key. Bind index is always ordinal plus one, so
         * OrderTableId binds at 1 and IsUpdated at 12, and the cursor column is offset plus the
         * ordinal.
         */
        public final static Property OrderTableId = new Property(0, String.class, "orderTableId", true, "ORDER_TABLE_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property OrderId = new Property(2, String.class, "orderId", false, "ORDER_ID");
        public final static Property TableId = new Property(3, String.class, "tableId", false, "TABLE_ID");
        /**
         * An int on the entity stored in an INTEGER NOT NULL column; it is widened by bindLong
         * when written and read back with getInt.
         */
        public final static Property CustomerNumber = new Property(4, int.class, "customerNumber", false, "CUSTOMER_NUMBER");
        public final static Property StartTableTime = new Property(5, long.class, "startTableTime", false, "START_TABLE_TIME");
        public final static Property ClearTableTime = new Property(6, long.class, "clearTableTime", false, "CLEAR_TABLE_TIME");
        public final static Property TerminalUpdatedAt = new Property(7, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(8, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(9, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * Kept as a short but stored as INTEGER; bindLong widens it on write and readEntity
         * narrows it with getShort.
         */
        public final static Property IsDeleted = new Property(10, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(11, int.class, "isUpdated", false, "IS_UPDATED");
    }


    public DinnerOrderTableEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DinnerOrderTableEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The one prefix governs the table and all three indexes. With ifNotExists true, a
        // repeated call on an existing schema does nothing, while with false SQLite rejects the
        // CREATE TABLE once the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DINNER_ORDER_TABLE_ENTITY\" (" +
                "\"ORDER_TABLE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: orderTableId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"ORDER_ID\" TEXT," + // 2: orderId
                "\"TABLE_ID\" TEXT," + // 3: tableId
                "\"CUSTOMER_NUMBER\" INTEGER NOT NULL ," + // 4: customerNumber
                "\"START_TABLE_TIME\" INTEGER NOT NULL ," + // 5: startTableTime
                "\"CLEAR_TABLE_TIME\" INTEGER NOT NULL ," + // 6: clearTableTime
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 7: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 8: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 9: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 10: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL );"); // 11: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DINNER_ORDER_TABLE_ENTITY_SHOP_ID " +
                "ON \"DINNER_ORDER_TABLE_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        // Along with the SHOP_ID and TABLE_ID indexes, this lets queries filtering on
        // Properties.OrderId use an index lookup instead of scanning every row.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DINNER_ORDER_TABLE_ENTITY_ORDER_ID " +
                "ON \"DINNER_ORDER_TABLE_ENTITY\"" +
                " (\"ORDER_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DINNER_ORDER_TABLE_ENTITY_TABLE_ID " +
                "ON \"DINNER_ORDER_TABLE_ENTITY\"" +
                " (\"TABLE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes when the table is dropped, so the three indexes from
        // createTable go with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DINNER_ORDER_TABLE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Overload for greenDAO's Database statement wrapper; it must bind the same fields at the same
     * indices as the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DinnerOrderTableEntity entity) {
        // Without this, a null string field that is skipped below could keep a value bound at that
        // index for an earlier entity on the same statement.
        stmt.clearBindings();
 
        String orderTableId = entity.getOrderTableId();
        // A null orderTableId leaves index 1 unbound, so the insert violates the NOT NULL PRIMARY
        // KEY column and SQLite rejects it.
        if (orderTableId != null) {
            stmt.bindString(1, orderTableId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String orderId = entity.getOrderId();
        // The shopId, orderId and tableId columns have no NOT NULL, so a null here is simply
        // stored as NULL.
        if (orderId != null) {
            stmt.bindString(3, orderId);
        }
 
        String tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindString(4, tableId);
        }
        // The eight primitive fields fill indices 5 to 12 unconditionally, matching their NOT NULL
        // columns; a customerNumber of 4 binds as the long 4.
        stmt.bindLong(5, entity.getCustomerNumber());
        stmt.bindLong(6, entity.getStartTableTime());
        stmt.bindLong(7, entity.getClearTableTime());
        stmt.bindLong(8, entity.getTerminalUpdatedAt());
        stmt.bindLong(9, entity.getTerminalCreatedAt());
        stmt.bindLong(10, entity.getDeletedAt());
        stmt.bindLong(11, entity.getIsDeleted());
        stmt.bindLong(12, entity.getIsUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DinnerOrderTableEntity entity) {
        stmt.clearBindings();
 
        String orderTableId = entity.getOrderTableId();
        if (orderTableId != null) {
            stmt.bindString(1, orderTableId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(3, orderId);
        }
 
        String tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindString(4, tableId);
        }
        stmt.bindLong(5, entity.getCustomerNumber());
        stmt.bindLong(6, entity.getStartTableTime());
        stmt.bindLong(7, entity.getClearTableTime());
        stmt.bindLong(8, entity.getTerminalUpdatedAt());
        stmt.bindLong(9, entity.getTerminalCreatedAt());
        stmt.bindLong(10, entity.getDeletedAt());
        stmt.bindLong(11, entity.getIsDeleted());
        stmt.bindLong(12, entity.getIsUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the key column is read, the first of this entity's columns at offset; a NULL value
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DinnerOrderTableEntity readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. With offset 12, orderTableId comes from
        // column 12, customerNumber from column 16 and isUpdated from column 23.
        DinnerOrderTableEntity entity = new DinnerOrderTableEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderTableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tableId
            cursor.getInt(offset + 4), // customerNumber
            cursor.getLong(offset + 5), // startTableTime
            cursor.getLong(offset + 6), // clearTableTime
            cursor.getLong(offset + 7), // terminalUpdatedAt
            cursor.getLong(offset + 8), // terminalCreatedAt
            cursor.getLong(offset + 9), // deletedAt
            cursor.getShort(offset + 10), // isDeleted
            cursor.getInt(offset + 11) // isUpdated
        );
        return entity;
    }
     
    /**
     * Refills an existing instance and must read the same columns at the same offsets as the
     * constructor-based overload above.
     */
    @Override
    public void readEntity(Cursor cursor, DinnerOrderTableEntity entity, int offset) {
        entity.setOrderTableId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTableId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerNumber(cursor.getInt(offset + 4));
        entity.setStartTableTime(cursor.getLong(offset + 5));
        entity.setClearTableTime(cursor.getLong(offset + 6));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 7));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 8));
        entity.setDeletedAt(cursor.getLong(offset + 9));
        entity.setIsDeleted(cursor.getShort(offset + 10));
        entity.setIsUpdated(cursor.getInt(offset + 11));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DinnerOrderTableEntity entity, long rowId) {
        // The key is a caller-supplied text id, so the SQLite rowId is ignored and the entity's
        // own orderTableId is returned.
        return entity.getOrderTableId();
    }
    
    @Override
    public String getKey(DinnerOrderTableEntity entity) {
        // A null entity yields a null key rather than a dereference.
        if(entity != null) {
            return entity.getOrderTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DinnerOrderTableEntity entity) {
        // Unlike getKey, this reads from entity without a null check, so the argument must be
        // non-null; an entity whose orderTableId is still null reports no key.
        return entity.getOrderTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
