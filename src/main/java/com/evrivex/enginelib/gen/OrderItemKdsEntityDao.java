/*
 * Maps OrderItemKdsEntity objects to rows of the ORDER_ITEM_KDS_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by the String O_PID column. createTable and dropTable manage the
 * schema. The two bindValues overloads copy an entity's 18 fields into a prepared statement, and
 * readKey and the two readEntity methods rebuild keys and entities from a cursor row. Properties,
 * the CREATE TABLE column list, the bind indexes and the cursor offsets all follow one column
 * order, so adding or moving a field means changing every one of them together.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OrderItemKdsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_ITEM_KDS_ENTITY".
*/
public class OrderItemKdsEntityDao extends AbstractDao<OrderItemKdsEntity, String> {

    /**
     * The SQL in createTable, dropTable and the index names repeats this name as a literal instead
     * of using the constant, so renaming the table means editing each of those strings too.
     */
    public static final String TABLENAME = "ORDER_ITEM_KDS_ENTITY";

    /**
     * Properties of entity OrderItemKdsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column read at offset plus ordinal, and one less than the bind
         * index. For example, Quantity has ordinal 6, is read from offset + 6 and is bound at
         * index 7. Only OPId has the primary-key flag set.
         */
        public final static Property OPId = new Property(0, String.class, "oPId", true, "O_PID");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property ShopId = new Property(2, String.class, "shopId", false, "SHOP_ID");
        /**
         * DishType and IsDeleted are short in Java but stored as INTEGER. They are widened by
         * bindLong on write and narrowed to 16 bits by getShort on read.
         */
        public final static Property DishType = new Property(3, short.class, "dishType", false, "DISH_TYPE");
        public final static Property IsDeleted = new Property(4, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property WeightEnable = new Property(5, int.class, "weightEnable", false, "WEIGHT_ENABLE");
        public final static Property Quantity = new Property(6, double.class, "quantity", false, "QUANTITY");
        public final static Property KdsState = new Property(7, int.class, "kdsState", false, "KDS_STATE");
        public final static Property KdsOpId = new Property(8, String.class, "kdsOpId", false, "KDS_OP_ID");
        public final static Property KdsOpAccountId = new Property(9, String.class, "kdsOpAccountId", false, "KDS_OP_ACCOUNT_ID");
        public final static Property KdsProcessedQuality = new Property(10, double.class, "kdsProcessedQuality", false, "KDS_PROCESSED_QUALITY");
        public final static Property KdsGroupOpStates = new Property(11, String.class, "kdsGroupOpStates", false, "KDS_GROUP_OP_STATES");
        public final static Property KdsStartTime = new Property(12, long.class, "kdsStartTime", false, "KDS_START_TIME");
        public final static Property KdsUpdateTime = new Property(13, long.class, "kdsUpdateTime", false, "KDS_UPDATE_TIME");
        public final static Property IsUpdated = new Property(14, int.class, "isUpdated", false, "IS_UPDATED");
        public final static Property TerminalUpdatedAt = new Property(15, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(16, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DrawPrintDishesExtInfo = new Property(17, String.class, "drawPrintDishesExtInfo", false, "DRAW_PRINT_DISHES_EXT_INFO");
    }


    public OrderItemKdsEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession to AbstractDao, linking this DAO to that session.
     */
    public OrderItemKdsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table statement and both index statements. With ifNotExists
        // true a repeated call changes nothing; with false, an existing table or index makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields become nullable TEXT columns and every primitive field becomes NOT NULL.
        // This matches bindValues, which binds primitives unconditionally and binds strings only
        // when they are non-null.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_ITEM_KDS_ENTITY\" (" +
                "\"O_PID\" TEXT PRIMARY KEY NOT NULL ," + // 0: oPId
                "\"ORDER_ID\" TEXT," + // 1: orderId
                "\"SHOP_ID\" TEXT," + // 2: shopId
                "\"DISH_TYPE\" INTEGER NOT NULL ," + // 3: dishType
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 4: isDeleted
                "\"WEIGHT_ENABLE\" INTEGER NOT NULL ," + // 5: weightEnable
                "\"QUANTITY\" REAL NOT NULL ," + // 6: quantity
                "\"KDS_STATE\" INTEGER NOT NULL ," + // 7: kdsState
                "\"KDS_OP_ID\" TEXT," + // 8: kdsOpId
                "\"KDS_OP_ACCOUNT_ID\" TEXT," + // 9: kdsOpAccountId
                "\"KDS_PROCESSED_QUALITY\" REAL NOT NULL ," + // 10: kdsProcessedQuality
                "\"KDS_GROUP_OP_STATES\" TEXT," + // 11: kdsGroupOpStates
                "\"KDS_START_TIME\" INTEGER NOT NULL ," + // 12: kdsStartTime
                "\"KDS_UPDATE_TIME\" INTEGER NOT NULL ," + // 13: kdsUpdateTime
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 14: isUpdated
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 15: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 16: terminalCreatedAt
                "\"DRAW_PRINT_DISHES_EXT_INFO\" TEXT);"); // 17: drawPrintDishesExtInfo
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ITEM_KDS_ENTITY_ORDER_ID ON \"ORDER_ITEM_KDS_ENTITY\"" +
                " (\"ORDER_ID\" ASC);");
        // The second ascending index, on SHOP_ID, joins the ORDER_ID index above so that lookups
        // by order or by shop need not scan the whole table. The O_PID primary key is already
        // indexed by SQLite.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ITEM_KDS_ENTITY_SHOP_ID ON \"ORDER_ITEM_KDS_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw. SQLite drops the
        // table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_ITEM_KDS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderItemKdsEntity entity) {
        // A statement may be reused across entities. Clearing it first makes a skipped null string
        // land as SQL NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so column ordinal n binds at n + 1. A null oPId leaves the
        // primary key unbound, and the NOT NULL constraint then rejects the row when the statement
        // runs.
        String oPId = entity.getOPId();
        if (oPId != null) {
            stmt.bindString(1, oPId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
        // Primitive getters are bound with no null check. The short and int values are widened to
        // long, and the doubles go to REAL columns.
        stmt.bindLong(4, entity.getDishType());
        stmt.bindLong(5, entity.getIsDeleted());
        stmt.bindLong(6, entity.getWeightEnable());
        stmt.bindDouble(7, entity.getQuantity());
        stmt.bindLong(8, entity.getKdsState());
 
        String kdsOpId = entity.getKdsOpId();
        if (kdsOpId != null) {
            stmt.bindString(9, kdsOpId);
        }
 
        String kdsOpAccountId = entity.getKdsOpAccountId();
        if (kdsOpAccountId != null) {
            stmt.bindString(10, kdsOpAccountId);
        }
        stmt.bindDouble(11, entity.getKdsProcessedQuality());
 
        String kdsGroupOpStates = entity.getKdsGroupOpStates();
        if (kdsGroupOpStates != null) {
            stmt.bindString(12, kdsGroupOpStates);
        }
        stmt.bindLong(13, entity.getKdsStartTime());
        stmt.bindLong(14, entity.getKdsUpdateTime());
        stmt.bindLong(15, entity.getIsUpdated());
        stmt.bindLong(16, entity.getTerminalUpdatedAt());
        stmt.bindLong(17, entity.getTerminalCreatedAt());
 
        String drawPrintDishesExtInfo = entity.getDrawPrintDishesExtInfo();
        if (drawPrintDishesExtInfo != null) {
            stmt.bindString(18, drawPrintDishesExtInfo);
        }
    }

    /**
     * Performs the same bindings on Android's native SQLiteStatement instead of greenDAO's
     * DatabaseStatement. The two overloads must match index for index, or rows written through one
     * path would read back wrongly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderItemKdsEntity entity) {
        stmt.clearBindings();
 
        String oPId = entity.getOPId();
        if (oPId != null) {
            stmt.bindString(1, oPId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
        stmt.bindLong(4, entity.getDishType());
        stmt.bindLong(5, entity.getIsDeleted());
        stmt.bindLong(6, entity.getWeightEnable());
        stmt.bindDouble(7, entity.getQuantity());
        stmt.bindLong(8, entity.getKdsState());
 
        String kdsOpId = entity.getKdsOpId();
        if (kdsOpId != null) {
            stmt.bindString(9, kdsOpId);
        }
 
        String kdsOpAccountId = entity.getKdsOpAccountId();
        if (kdsOpAccountId != null) {
            stmt.bindString(10, kdsOpAccountId);
        }
        stmt.bindDouble(11, entity.getKdsProcessedQuality());
 
        String kdsGroupOpStates = entity.getKdsGroupOpStates();
        if (kdsGroupOpStates != null) {
            stmt.bindString(12, kdsGroupOpStates);
        }
        stmt.bindLong(13, entity.getKdsStartTime());
        stmt.bindLong(14, entity.getKdsUpdateTime());
        stmt.bindLong(15, entity.getIsUpdated());
        stmt.bindLong(16, entity.getTerminalUpdatedAt());
        stmt.bindLong(17, entity.getTerminalCreatedAt());
 
        String drawPrintDishesExtInfo = entity.getDrawPrintDishesExtInfo();
        if (drawPrintDishesExtInfo != null) {
            stmt.bindString(18, drawPrintDishesExtInfo);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is non-zero when they
        // follow another table's columns in a joined query. The key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderItemKdsEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor, whose argument order must match
        // the column order. Nullable TEXT columns are checked with isNull so NULL becomes a Java
        // null, and NOT NULL columns are read directly. For example, with offset 3, oPId comes
        // from cursor column 3 and drawPrintDishesExtInfo from column 20.
        OrderItemKdsEntity entity = new OrderItemKdsEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // oPId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopId
            cursor.getShort(offset + 3), // dishType
            cursor.getShort(offset + 4), // isDeleted
            cursor.getInt(offset + 5), // weightEnable
            cursor.getDouble(offset + 6), // quantity
            cursor.getInt(offset + 7), // kdsState
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // kdsOpId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // kdsOpAccountId
            cursor.getDouble(offset + 10), // kdsProcessedQuality
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // kdsGroupOpStates
            cursor.getLong(offset + 12), // kdsStartTime
            cursor.getLong(offset + 13), // kdsUpdateTime
            cursor.getInt(offset + 14), // isUpdated
            cursor.getLong(offset + 15), // terminalUpdatedAt
            cursor.getLong(offset + 16), // terminalCreatedAt
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // drawPrintDishesExtInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderItemKdsEntity entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructor-based readEntity. Both must change together when a column is added.
        entity.setOPId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDishType(cursor.getShort(offset + 3));
        entity.setIsDeleted(cursor.getShort(offset + 4));
        entity.setWeightEnable(cursor.getInt(offset + 5));
        entity.setQuantity(cursor.getDouble(offset + 6));
        entity.setKdsState(cursor.getInt(offset + 7));
        entity.setKdsOpId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setKdsOpAccountId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setKdsProcessedQuality(cursor.getDouble(offset + 10));
        entity.setKdsGroupOpStates(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setKdsStartTime(cursor.getLong(offset + 12));
        entity.setKdsUpdateTime(cursor.getLong(offset + 13));
        entity.setIsUpdated(cursor.getInt(offset + 14));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 15));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 16));
        entity.setDrawPrintDishesExtInfo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(OrderItemKdsEntity entity, long rowId) {
        // The key is the String O_PID supplied on the entity, not the SQLite rowid, so rowId goes
        // unused and the entity's own value is returned.
        return entity.getOPId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderItemKdsEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getOPId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OrderItemKdsEntity entity) {
        // True only when oPId has been set on the entity.
        return entity.getOPId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns a fixed true, so the base class treats every entity of this type as updatable.
        return true;
    }
    
}
