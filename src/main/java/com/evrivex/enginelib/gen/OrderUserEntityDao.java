/*
 * Maps OrderUserEntity objects to rows of the ORDER_USER_ENTITY SQLite table for greenDAO's
 * AbstractDao, which calls these hooks during inserts, updates and loads. createTable builds the
 * table, keyed by a caller-supplied text key, with three secondary indexes, and dropTable removes
 * it. The two bindValues overloads write entity fields into a prepared statement, and the two
 * readEntity methods read them back from a cursor. Both depend on the single column order fixed by
 * Properties. The key is the entity's own orderProductUserId string, so inserting never assigns
 * one.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OrderUserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_USER_ENTITY".
*/
public class OrderUserEntityDao extends AbstractDao<OrderUserEntity, String> {

    public static final String TABLENAME = "ORDER_USER_ENTITY";

    /**
     * Properties of entity OrderUserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which must match both the 1-based bind
         * index minus one and the cursor offset used below: Quantity, ordinal 6, is bound at index
         * 7 and read at offset + 6. The fourth argument marks the primary key, and only this
         * property sets it.
         */
        public final static Property OrderProductUserId = new Property(0, String.class, "orderProductUserId", true, "ORDER_PRODUCT_USER_ID");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property ShopId = new Property(2, String.class, "shopId", false, "SHOP_ID");
        public final static Property OPId = new Property(3, String.class, "oPId", false, "O_PID");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property AppUserId = new Property(5, String.class, "appUserId", false, "APP_USER_ID");
        /**
         * Declared as a primitive long, so an entity can never hold null here, matching the NOT
         * NULL column.
         */
        public final static Property Quantity = new Property(6, long.class, "quantity", false, "QUANTITY");
        public final static Property Username = new Property(7, String.class, "username", false, "USERNAME");
        public final static Property Headsmall = new Property(8, String.class, "headsmall", false, "HEADSMALL");
        public final static Property TerminalUpdatedAt = new Property(9, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(10, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(11, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * Held as a short in the entity but stored in an INTEGER column; bindValues widens it
         * through bindLong and readEntity narrows it back with getShort.
         */
        public final static Property IsDeleted = new Property(12, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(13, int.class, "isUpdated", false, "IS_UPDATED");
    }


    public OrderUserEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OrderUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the same prefix guards the table and each index, so calling this
        // on an existing schema is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_USER_ENTITY\" (" +
                "\"ORDER_PRODUCT_USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: orderProductUserId
                "\"ORDER_ID\" TEXT NOT NULL ," + // 1: orderId
                "\"SHOP_ID\" TEXT NOT NULL ," + // 2: shopId
                "\"O_PID\" TEXT," + // 3: oPId
                "\"USER_ID\" TEXT," + // 4: userId
                "\"APP_USER_ID\" TEXT," + // 5: appUserId
                "\"QUANTITY\" INTEGER NOT NULL ," + // 6: quantity
                "\"USERNAME\" TEXT," + // 7: username
                "\"HEADSMALL\" TEXT," + // 8: headsmall
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 9: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 10: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 11: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 12: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL );"); // 13: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_USER_ENTITY_ORDER_ID ON \"ORDER_USER_ENTITY\"" +
                " (\"ORDER_ID\" ASC);");
        // These indexes are not unique, so many rows may share one order, shop or user.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_USER_ENTITY_SHOP_ID ON \"ORDER_USER_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_USER_ENTITY_USER_ID ON \"ORDER_USER_ENTITY\"" +
                " (\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops its indexes in SQLite; with ifExists false, a missing
        // table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderUserEntity entity) {
        // Clearing first matters because greenDAO reuses prepared statements: a null field is
        // skipped rather than bound, so without the clear it would keep the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        String orderProductUserId = entity.getOrderProductUserId();
        if (orderProductUserId != null) {
            stmt.bindString(1, orderProductUserId);
        }
        // No null check here: ORDER_ID and SHOP_ID are NOT NULL columns, so callers must set both
        // before inserting or updating.
        stmt.bindString(2, entity.getOrderId());
        stmt.bindString(3, entity.getShopId());
 
        String oPId = entity.getOPId();
        if (oPId != null) {
            stmt.bindString(4, oPId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindString(6, appUserId);
        }
        // Primitive values are always bound; isDeleted and isUpdated below are widened to long.
        stmt.bindLong(7, entity.getQuantity());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(8, username);
        }
 
        String headsmall = entity.getHeadsmall();
        if (headsmall != null) {
            stmt.bindString(9, headsmall);
        }
        stmt.bindLong(10, entity.getTerminalUpdatedAt());
        stmt.bindLong(11, entity.getTerminalCreatedAt());
        stmt.bindLong(12, entity.getDeletedAt());
        stmt.bindLong(13, entity.getIsDeleted());
        stmt.bindLong(14, entity.getIsUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderUserEntity entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; any
        // column change must be made in both.
        stmt.clearBindings();
 
        String orderProductUserId = entity.getOrderProductUserId();
        if (orderProductUserId != null) {
            stmt.bindString(1, orderProductUserId);
        }
        stmt.bindString(2, entity.getOrderId());
        stmt.bindString(3, entity.getShopId());
 
        String oPId = entity.getOPId();
        if (oPId != null) {
            stmt.bindString(4, oPId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String appUserId = entity.getAppUserId();
        if (appUserId != null) {
            stmt.bindString(6, appUserId);
        }
        stmt.bindLong(7, entity.getQuantity());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(8, username);
        }
 
        String headsmall = entity.getHeadsmall();
        if (headsmall != null) {
            stmt.bindString(9, headsmall);
        }
        stmt.bindLong(10, entity.getTerminalUpdatedAt());
        stmt.bindLong(11, entity.getTerminalCreatedAt());
        stmt.bindLong(12, entity.getDeletedAt());
        stmt.bindLong(13, entity.getIsDeleted());
        stmt.bindLong(14, entity.getIsUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, returning null when it is NULL, so the
        // base class can look up a cached instance before building a whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderUserEntity readEntity(Cursor cursor, int offset) {
        // Offset lets this row's columns start anywhere in the cursor, so one query can hold
        // several tables' columns side by side. Nullable text columns check isNull first; the NOT
        // NULL columns are read directly.
        OrderUserEntity entity = new OrderUserEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderProductUserId
            cursor.getString(offset + 1), // orderId
            cursor.getString(offset + 2), // shopId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // oPId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appUserId
            cursor.getLong(offset + 6), // quantity
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // username
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // headsmall
            cursor.getLong(offset + 9), // terminalUpdatedAt
            cursor.getLong(offset + 10), // terminalCreatedAt
            cursor.getLong(offset + 11), // deletedAt
            cursor.getShort(offset + 12), // isDeleted
            cursor.getInt(offset + 13) // isUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderUserEntity entity, int offset) {
        // Overwrites every field of an existing instance from the same columns the constructor
        // path reads, so a refreshed entity matches a freshly loaded one.
        entity.setOrderProductUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderId(cursor.getString(offset + 1));
        entity.setShopId(cursor.getString(offset + 2));
        entity.setOPId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuantity(cursor.getLong(offset + 6));
        entity.setUsername(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHeadsmall(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 9));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 10));
        entity.setDeletedAt(cursor.getLong(offset + 11));
        entity.setIsDeleted(cursor.getShort(offset + 12));
        entity.setIsUpdated(cursor.getInt(offset + 13));
     }
    
    @Override
    protected final String updateKeyAfterInsert(OrderUserEntity entity, long rowId) {
        // The SQLite rowId is ignored because the key is a text value chosen before insert, not
        // generated by the database.
        return entity.getOrderProductUserId();
    }
    
    @Override
    public String getKey(OrderUserEntity entity) {
        // Null-tolerant, unlike hasKey below, which dereferences its argument and so needs a
        // non-null entity.
        if(entity != null) {
            return entity.getOrderProductUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderUserEntity entity) {
        return entity.getOrderProductUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities can be written after creation, which the
        // three-argument readEntity relies on.
        return true;
    }
    
}
