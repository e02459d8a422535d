/*
 * Maps OrderAttrItemKdsEntity objects to rows of one SQLite table through greenDAO's AbstractDao,
 * using the String orderAttrId column as the primary key. createTable and dropTable manage the
 * schema. The index in each Properties entry must match three other things: the column order in
 * CREATE TABLE, the 1-based positions in bindValues, and the 0-based cursor offsets in readEntity.
 * Writes pass through bindValues, reads come back through readEntity and readKey, and the key
 * methods tell the base class that the key comes from the entity itself rather than from SQLite's
 * rowid.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OrderAttrItemKdsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_ATTR_ITEM_KDS_ENTITY".
*/
public class OrderAttrItemKdsEntityDao extends AbstractDao<OrderAttrItemKdsEntity, String> {

    /**
     * The SQL strings below spell out the same table name literally, so a rename has to change
     * both this constant and those strings.
     */
    public static final String TABLENAME = "ORDER_ATTR_ITEM_KDS_ENTITY";

    /**
     * Properties of entity OrderAttrItemKdsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the row, and the fourth marks the primary
         * key; orderAttrId is the only property with that flag set to true.
         */
        public final static Property OrderAttrId = new Property(0, String.class, "orderAttrId", true, "ORDER_ATTR_ID");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property OPId = new Property(2, String.class, "oPId", false, "O_PID");
        public final static Property AttrId = new Property(3, String.class, "attrId", false, "ATTR_ID");
        public final static Property ShopId = new Property(4, String.class, "shopId", false, "SHOP_ID");
        public final static Property ItemId = new Property(5, String.class, "itemId", false, "ITEM_ID");
        /**
         * dishType and isDeleted are Java shorts stored in INTEGER columns. They are widened to
         * long when bound and read back with getShort.
         */
        public final static Property DishType = new Property(6, short.class, "dishType", false, "DISH_TYPE");
        public final static Property IsDeleted = new Property(7, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property Num = new Property(8, long.class, "num", false, "NUM");
        public final static Property TerminalUpdatedAt = new Property(9, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(10, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property IsUpdated = new Property(11, int.class, "isUpdated", false, "IS_UPDATED");
        public final static Property KdsState = new Property(12, int.class, "kdsState", false, "KDS_STATE");
        public final static Property KdsOpId = new Property(13, String.class, "kdsOpId", false, "KDS_OP_ID");
        public final static Property KdsOpAccountId = new Property(14, String.class, "kdsOpAccountId", false, "KDS_OP_ACCOUNT_ID");
        /**
         * This is the only floating-point property; it is stored as REAL, bound with bindDouble
         * and read with getDouble.
         */
        public final static Property KdsProcessedQuality = new Property(15, double.class, "kdsProcessedQuality", false, "KDS_PROCESSED_QUALITY");
        public final static Property KdsGroupOpStates = new Property(16, String.class, "kdsGroupOpStates", false, "KDS_GROUP_OP_STATES");
        public final static Property KdsStartTime = new Property(17, long.class, "kdsStartTime", false, "KDS_START_TIME");
        public final static Property KdsUpdateTime = new Property(18, long.class, "kdsUpdateTime", false, "KDS_UPDATE_TIME");
    }


    /**
     * Builds the DAO from the table configuration alone, without a session.
     */
    public OrderAttrItemKdsEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also passes the owning session to the base class.
     */
    public OrderAttrItemKdsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to each index, so calling with true on an
        // existing schema does nothing instead of failing on the first CREATE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by Java primitives are declared NOT NULL, while String columns may hold
        // NULL. The order of columns here fixes every bind position and cursor offset used below.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_ATTR_ITEM_KDS_ENTITY\" (" +
                "\"ORDER_ATTR_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: orderAttrId
                "\"ORDER_ID\" TEXT," + // 1: orderId
                "\"O_PID\" TEXT," + // 2: oPId
                "\"ATTR_ID\" TEXT," + // 3: attrId
                "\"SHOP_ID\" TEXT," + // 4: shopId
                "\"ITEM_ID\" TEXT," + // 5: itemId
                "\"DISH_TYPE\" INTEGER NOT NULL ," + // 6: dishType
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 7: isDeleted
                "\"NUM\" INTEGER NOT NULL ," + // 8: num
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 9: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 10: terminalCreatedAt
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 11: isUpdated
                "\"KDS_STATE\" INTEGER NOT NULL ," + // 12: kdsState
                "\"KDS_OP_ID\" TEXT," + // 13: kdsOpId
                "\"KDS_OP_ACCOUNT_ID\" TEXT," + // 14: kdsOpAccountId
                "\"KDS_PROCESSED_QUALITY\" REAL NOT NULL ," + // 15: kdsProcessedQuality
                "\"KDS_GROUP_OP_STATES\" TEXT," + // 16: kdsGroupOpStates
                "\"KDS_START_TIME\" INTEGER NOT NULL ," + // 17: kdsStartTime
                "\"KDS_UPDATE_TIME\" INTEGER NOT NULL );"); // 18: kdsUpdateTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ATTR_ITEM_KDS_ENTITY_ORDER_ID ON \"ORDER_ATTR_ITEM_KDS_ENTITY\"" +
                " (\"ORDER_ID\" ASC);");
        // Each of ORDER_ID, O_PID, ATTR_ID and SHOP_ID gets its own single-column ascending index,
        // so lookups filtered on one of them avoid a full table scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ATTR_ITEM_KDS_ENTITY_O_PID ON \"ORDER_ATTR_ITEM_KDS_ENTITY\"" +
                " (\"O_PID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ATTR_ITEM_KDS_ENTITY_ATTR_ID ON \"ORDER_ATTR_ITEM_KDS_ENTITY\"" +
                " (\"ATTR_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ATTR_ITEM_KDS_ENTITY_SHOP_ID ON \"ORDER_ATTR_ITEM_KDS_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named here; in SQLite, dropping a table also removes the indexes
        // created on it in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_ATTR_ITEM_KDS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderAttrItemKdsEntity entity) {
        // Clearing comes first because a null String column is skipped rather than bound. Without
        // the clear, a reused statement would keep the previous entity's value at that position;
        // with it, the position stays NULL.
        stmt.clearBindings();
 
        // Each bind position equals the property's index plus one. For example, orderAttrId at
        // index 0 binds to position 1, and kdsUpdateTime at index 18 binds to position 19.
        String orderAttrId = entity.getOrderAttrId();
        if (orderAttrId != null) {
            stmt.bindString(1, orderAttrId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
 
        String oPId = entity.getOPId();
        if (oPId != null) {
            stmt.bindString(3, oPId);
        }
 
        String attrId = entity.getAttrId();
        if (attrId != null) {
            stmt.bindString(4, attrId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(5, shopId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(6, itemId);
        }
        // Primitive fields are bound every time with no null check, which matches their NOT NULL
        // columns; short and int values widen to long here.
        stmt.bindLong(7, entity.getDishType());
        stmt.bindLong(8, entity.getIsDeleted());
        stmt.bindLong(9, entity.getNum());
        stmt.bindLong(10, entity.getTerminalUpdatedAt());
        stmt.bindLong(11, entity.getTerminalCreatedAt());
        stmt.bindLong(12, entity.getIsUpdated());
        stmt.bindLong(13, entity.getKdsState());
 
        String kdsOpId = entity.getKdsOpId();
        if (kdsOpId != null) {
            stmt.bindString(14, kdsOpId);
        }
 
        String kdsOpAccountId = entity.getKdsOpAccountId();
        if (kdsOpAccountId != null) {
            stmt.bindString(15, kdsOpAccountId);
        }
        // Binds at position 16, which is index 15 in Properties.
        stmt.bindDouble(16, entity.getKdsProcessedQuality());
 
        String kdsGroupOpStates = entity.getKdsGroupOpStates();
        if (kdsGroupOpStates != null) {
            stmt.bindString(17, kdsGroupOpStates);
        }
        stmt.bindLong(18, entity.getKdsStartTime());
        stmt.bindLong(19, entity.getKdsUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderAttrItemKdsEntity entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. The two bodies
        // must stay identical field for field, or rows written by the two paths will differ.
        stmt.clearBindings();
 
        String orderAttrId = entity.getOrderAttrId();
        if (orderAttrId != null) {
            stmt.bindString(1, orderAttrId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
 
        String oPId = entity.getOPId();
        if (oPId != null) {
            stmt.bindString(3, oPId);
        }
 
        String attrId = entity.getAttrId();
        if (attrId != null) {
            stmt.bindString(4, attrId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(5, shopId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(6, itemId);
        }
        stmt.bindLong(7, entity.getDishType());
        stmt.bindLong(8, entity.getIsDeleted());
        stmt.bindLong(9, entity.getNum());
        stmt.bindLong(10, entity.getTerminalUpdatedAt());
        stmt.bindLong(11, entity.getTerminalCreatedAt());
        stmt.bindLong(12, entity.getIsUpdated());
        stmt.bindLong(13, entity.getKdsState());
 
        String kdsOpId = entity.getKdsOpId();
        if (kdsOpId != null) {
            stmt.bindString(14, kdsOpId);
        }
 
        String kdsOpAccountId = entity.getKdsOpAccountId();
        if (kdsOpAccountId != null) {
            stmt.bindString(15, kdsOpAccountId);
        }
        stmt.bindDouble(16, entity.getKdsProcessedQuality());
 
        String kdsGroupOpStates = entity.getKdsGroupOpStates();
        if (kdsGroupOpStates != null) {
            stmt.bindString(17, kdsGroupOpStates);
        }
        stmt.bindLong(18, entity.getKdsStartTime());
        stmt.bindLong(19, entity.getKdsUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns. The offset allows reading when those
        // columns start partway through a wider cursor, and a NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderAttrItemKdsEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed in the order the entity constructor expects. With offset 0 the
        // columns read are 0 to 18; with offset 5, orderAttrId comes from column 5 and
        // kdsUpdateTime from column 23. String columns are checked for NULL first, and primitive
        // columns are read directly.
        OrderAttrItemKdsEntity entity = new OrderAttrItemKdsEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderAttrId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // oPId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // attrId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shopId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // itemId
            cursor.getShort(offset + 6), // dishType
            cursor.getShort(offset + 7), // isDeleted
            cursor.getLong(offset + 8), // num
            cursor.getLong(offset + 9), // terminalUpdatedAt
            cursor.getLong(offset + 10), // terminalCreatedAt
            cursor.getInt(offset + 11), // isUpdated
            cursor.getInt(offset + 12), // kdsState
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // kdsOpId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // kdsOpAccountId
            cursor.getDouble(offset + 15), // kdsProcessedQuality
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // kdsGroupOpStates
            cursor.getLong(offset + 17), // kdsStartTime
            cursor.getLong(offset + 18) // kdsUpdateTime
        );
        // The caller receives a new instance for every row read.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderAttrItemKdsEntity entity, int offset) {
        // Overwrites every field of an existing instance, the key included, using the same
        // column-to-field mapping as the constructor-based readEntity.
        entity.setOrderAttrId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOPId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAttrId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShopId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setItemId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDishType(cursor.getShort(offset + 6));
        entity.setIsDeleted(cursor.getShort(offset + 7));
        entity.setNum(cursor.getLong(offset + 8));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 9));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 10));
        entity.setIsUpdated(cursor.getInt(offset + 11));
        entity.setKdsState(cursor.getInt(offset + 12));
        entity.setKdsOpId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setKdsOpAccountId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setKdsProcessedQuality(cursor.getDouble(offset + 15));
        entity.setKdsGroupOpStates(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setKdsStartTime(cursor.getLong(offset + 17));
        entity.setKdsUpdateTime(cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(OrderAttrItemKdsEntity entity, long rowId) {
        // The rowId SQLite assigned is ignored. The key is the String the entity already carried
        // before insert, so it must be set before inserting; a null one would violate the table's
        // NOT NULL constraint.
        return entity.getOrderAttrId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderAttrItemKdsEntity entity) {
        // Returns null for a null entity instead of throwing, and otherwise returns the entity's
        // orderAttrId, which may itself be null.
        if(entity != null) {
            return entity.getOrderAttrId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OrderAttrItemKdsEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity. It reports true as soon as orderAttrId is set, whether or not a matching row
        // exists.
        return entity.getOrderAttrId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns a constant true for the base class's check of whether entities of this type are
        // updateable.
        return true;
    }
    

}
