/*
 * Maps OrderKdsEntity objects to rows of the ORDER_KDS_ENTITY SQLite table through greenDAO's
 * AbstractDao, keyed by the String ORDER_ID column. createTable builds the table plus two
 * timestamp indexes, and dropTable removes it. The bindValues overloads write an entity's 15
 * fields into a prepared statement, and readKey and readEntity rebuild them from a cursor row.
 * Properties ordinals, the CREATE TABLE column list, the 1-based bind indexes and the cursor
 * offsets share one column order and must stay aligned.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OrderKdsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_KDS_ENTITY".
*/
public class OrderKdsEntityDao extends AbstractDao<OrderKdsEntity, String> {

    /**
     * createTable, dropTable and the index names repeat this table name as a literal, so a rename
     * has to edit those strings as well.
     */
    public static final String TABLENAME = "ORDER_KDS_ENTITY";

    /**
     * Properties of entity OrderKdsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor column at offset plus ordinal and is one below the bind
         * index. For example, ReadyTime has ordinal 11, is read at offset + 11 and is bound at
         * index 12. OrderId is the only primary-key property.
         */
        public final static Property OrderId = new Property(0, String.class, "orderId", true, "ORDER_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property OriginType = new Property(2, int.class, "originType", false, "ORIGIN_TYPE");
        public final static Property KdsState = new Property(3, int.class, "kdsState", false, "KDS_STATE");
        public final static Property KdsOpId = new Property(4, String.class, "kdsOpId", false, "KDS_OP_ID");
        public final static Property KdsOpAccountId = new Property(5, String.class, "kdsOpAccountId", false, "KDS_OP_ACCOUNT_ID");
        public final static Property KdsStartTime = new Property(6, long.class, "kdsStartTime", false, "KDS_START_TIME");
        public final static Property KdsUpdateTime = new Property(7, long.class, "kdsUpdateTime", false, "KDS_UPDATE_TIME");
        public final static Property KdsLastOpId = new Property(8, String.class, "kdsLastOpId", false, "KDS_LAST_OP_ID");
        public final static Property KdsPrintSchemeRecalls = new Property(9, String.class, "kdsPrintSchemeRecalls", false, "KDS_PRINT_SCHEME_RECALLS");
        public final static Property KdsGroupOpStates = new Property(10, String.class, "kdsGroupOpStates", false, "KDS_GROUP_OP_STATES");
        public final static Property ReadyTime = new Property(11, long.class, "readyTime", false, "READY_TIME");
        public final static Property IsUpdated = new Property(12, int.class, "isUpdated", false, "IS_UPDATED");
        public final static Property TerminalUpdatedAt = new Property(13, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(14, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
    }


    public OrderKdsEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession up to AbstractDao, tying this DAO to that session.
     */
    public OrderKdsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves the table statement and both index statements. With true, a repeated
        // call is harmless; with false, an existing table or index makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields map to nullable TEXT and every primitive field maps to NOT NULL INTEGER.
        // This matches bindValues, which binds primitives unconditionally and strings only when
        // non-null.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_KDS_ENTITY\" (" +
                "\"ORDER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: orderId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"ORIGIN_TYPE\" INTEGER NOT NULL ," + // 2: originType
                "\"KDS_STATE\" INTEGER NOT NULL ," + // 3: kdsState
                "\"KDS_OP_ID\" TEXT," + // 4: kdsOpId
                "\"KDS_OP_ACCOUNT_ID\" TEXT," + // 5: kdsOpAccountId
                "\"KDS_START_TIME\" INTEGER NOT NULL ," + // 6: kdsStartTime
                "\"KDS_UPDATE_TIME\" INTEGER NOT NULL ," + // 7: kdsUpdateTime
                "\"KDS_LAST_OP_ID\" TEXT," + // 8: kdsLastOpId
                "\"KDS_PRINT_SCHEME_RECALLS\" TEXT," + // 9: kdsPrintSchemeRecalls
                "\"KDS_GROUP_OP_STATES\" TEXT," + // 10: kdsGroupOpStates
                "\"READY_TIME\" INTEGER NOT NULL ," + // 11: readyTime
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 12: isUpdated
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 13: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL );"); // 14: terminalCreatedAt
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_KDS_ENTITY_TERMINAL_UPDATED_AT ON \"ORDER_KDS_ENTITY\"" +
                " (\"TERMINAL_UPDATED_AT\" ASC);");
        // The second ascending index, on TERMINAL_CREATED_AT, pairs with the TERMINAL_UPDATED_AT
        // index above so that filters or ordering on either timestamp can use an index. ORDER_ID
        // is already indexed as the primary key.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_KDS_ENTITY_TERMINAL_CREATED_AT ON \"ORDER_KDS_ENTITY\"" +
                " (\"TERMINAL_CREATED_AT\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw. SQLite removes the
        // table's indexes with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_KDS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderKdsEntity entity) {
        // Clearing first matters because a statement may be reused. A null string that is skipped
        // below then binds as SQL NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so ordinal n is bound at n + 1. A null orderId leaves the
        // primary key unbound, which the NOT NULL constraint rejects when the statement executes.
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
        // Primitive int and long getters are bound with no null check, with int values widened to
        // long.
        stmt.bindLong(3, entity.getOriginType());
        stmt.bindLong(4, entity.getKdsState());
 
        String kdsOpId = entity.getKdsOpId();
        if (kdsOpId != null) {
            stmt.bindString(5, kdsOpId);
        }
 
        String kdsOpAccountId = entity.getKdsOpAccountId();
        if (kdsOpAccountId != null) {
            stmt.bindString(6, kdsOpAccountId);
        }
        stmt.bindLong(7, entity.getKdsStartTime());
        stmt.bindLong(8, entity.getKdsUpdateTime());
 
        String kdsLastOpId = entity.getKdsLastOpId();
        if (kdsLastOpId != null) {
            stmt.bindString(9, kdsLastOpId);
        }
 
        String kdsPrintSchemeRecalls = entity.getKdsPrintSchemeRecalls();
        if (kdsPrintSchemeRecalls != null) {
            stmt.bindString(10, kdsPrintSchemeRecalls);
        }
 
        String kdsGroupOpStates = entity.getKdsGroupOpStates();
        if (kdsGroupOpStates != null) {
            stmt.bindString(11, kdsGroupOpStates);
        }
        // readyTime, isUpdated and both terminal timestamps occupy bind indexes 12 to 15, matching
        // ordinals 11 to 14.
        stmt.bindLong(12, entity.getReadyTime());
        stmt.bindLong(13, entity.getIsUpdated());
        stmt.bindLong(14, entity.getTerminalUpdatedAt());
        stmt.bindLong(15, entity.getTerminalCreatedAt());
    }

    /**
     * Repeats the DatabaseStatement bindings for Android's native SQLiteStatement. Both overloads
     * must use identical indexes, or data written through one path would be read back into the
     * wrong fields.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderKdsEntity entity) {
        stmt.clearBindings();
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
        stmt.bindLong(3, entity.getOriginType());
        stmt.bindLong(4, entity.getKdsState());
 
        String kdsOpId = entity.getKdsOpId();
        if (kdsOpId != null) {
            stmt.bindString(5, kdsOpId);
        }
 
        String kdsOpAccountId = entity.getKdsOpAccountId();
        if (kdsOpAccountId != null) {
            stmt.bindString(6, kdsOpAccountId);
        }
        stmt.bindLong(7, entity.getKdsStartTime());
        stmt.bindLong(8, entity.getKdsUpdateTime());
 
        String kdsLastOpId = entity.getKdsLastOpId();
        if (kdsLastOpId != null) {
            stmt.bindString(9, kdsLastOpId);
        }
 
        String kdsPrintSchemeRecalls = entity.getKdsPrintSchemeRecalls();
        if (kdsPrintSchemeRecalls != null) {
            stmt.bindString(10, kdsPrintSchemeRecalls);
        }
 
        String kdsGroupOpStates = entity.getKdsGroupOpStates();
        if (kdsGroupOpStates != null) {
            stmt.bindString(11, kdsGroupOpStates);
        }
        stmt.bindLong(12, entity.getReadyTime());
        stmt.bindLong(13, entity.getIsUpdated());
        stmt.bindLong(14, entity.getTerminalUpdatedAt());
        stmt.bindLong(15, entity.getTerminalCreatedAt());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the first cursor column belonging to this entity, which is non-zero when its
        // columns follow another table's in a joined query. The key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderKdsEntity readEntity(Cursor cursor, int offset) {
        // Creates the entity through its all-fields constructor, whose argument order must match
        // the column order. Each nullable TEXT column is checked with isNull so NULL maps to Java
        // null, while NOT NULL columns are read directly. For example, with offset 2, orderId
        // comes from column 2 and terminalCreatedAt from column 16.
        OrderKdsEntity entity = new OrderKdsEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.getInt(offset + 2), // originType
            cursor.getInt(offset + 3), // kdsState
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // kdsOpId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // kdsOpAccountId
            cursor.getLong(offset + 6), // kdsStartTime
            cursor.getLong(offset + 7), // kdsUpdateTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // kdsLastOpId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // kdsPrintSchemeRecalls
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // kdsGroupOpStates
            cursor.getLong(offset + 11), // readyTime
            cursor.getInt(offset + 12), // isUpdated
            cursor.getLong(offset + 13), // terminalUpdatedAt
            cursor.getLong(offset + 14) // terminalCreatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderKdsEntity entity, int offset) {
        // Refreshes an existing entity in place from the cursor row, using the same offsets as the
        // constructor-based readEntity.
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOriginType(cursor.getInt(offset + 2));
        entity.setKdsState(cursor.getInt(offset + 3));
        entity.setKdsOpId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKdsOpAccountId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKdsStartTime(cursor.getLong(offset + 6));
        entity.setKdsUpdateTime(cursor.getLong(offset + 7));
        entity.setKdsLastOpId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setKdsPrintSchemeRecalls(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setKdsGroupOpStates(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReadyTime(cursor.getLong(offset + 11));
        entity.setIsUpdated(cursor.getInt(offset + 12));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 13));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(OrderKdsEntity entity, long rowId) {
        // The primary key is the caller-supplied orderId, not the SQLite rowid, so rowId is unused
        // and the entity's current key is returned.
        return entity.getOrderId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderKdsEntity entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getOrderId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OrderKdsEntity entity) {
        // True only when orderId has been set.
        return entity.getOrderId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns a fixed true, so the base class treats entities of this type as updatable.
        return true;
    }
    
}
