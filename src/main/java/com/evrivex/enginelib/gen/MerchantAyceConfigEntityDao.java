/*
 * Maps MerchantAyceConfigEntity objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a text id. The Properties ordinals, the column order in createTable, the
 * bind indexes in both bindValues overloads and the cursor offsets in both readEntity methods all
 * follow one sequence of 21 columns. A column that is added or moved must therefore change in
 * every one of these places together. Writes go from entity getters through bindValues into a
 * prepared statement, and reads go from a cursor through readEntity into a new or existing entity.
 * The menu id list is the only non-scalar field and passes through one ListStringConvert instance
 * in both directions.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.MerchantAyceConfigEntity;
import com.evrivex.enginelib.entity.covert.ListStringConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MERCHANT_AYCE_CONFIG_ENTITY".
 */
public class MerchantAyceConfigEntityDao extends AbstractDao<MerchantAyceConfigEntity, String> {

    /**
     * The same table name is written out again inside the SQL strings of createTable, dropTable
     * and the index statement, so renaming it here alone would leave those statements pointing at
     * the old table.
     */
    public static final String TABLENAME = "MERCHANT_AYCE_CONFIG_ENTITY";

    /**
     * Properties of entity MerchantAyceConfigEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property pairs an ordinal with an entity field and a column name. The ordinal
         * equals the cursor offset used in readEntity and is one less than the bind index used in
         * bindValues. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MerchantId = new Property(1, String.class, "merchantId", false, "MERCHANT_ID");
        public final static Property Enabled = new Property(2, Integer.class, "enabled", false, "ENABLED");
        public final static Property MenuAuthEnabled = new Property(3, Integer.class, "menuAuthEnabled", false, "MENU_AUTH_ENABLED");
        /**
         * Typed as String because the column holds the converter's text form, even though the
         * entity exposes a List.
         */
        public final static Property MenuIds = new Property(4, String.class, "menuIds", false, "MENU_IDS");
        public final static Property TimeLimitEnabled = new Property(5, Integer.class, "timeLimitEnabled", false, "TIME_LIMIT_ENABLED");
        public final static Property TimeDurationMinutes = new Property(6, Integer.class, "timeDurationMinutes", false, "TIME_DURATION_MINUTES");
        public final static Property TimeRemindMinutes = new Property(7, Integer.class, "timeRemindMinutes", false, "TIME_REMIND_MINUTES");
        public final static Property OrderLimitEnabled = new Property(8, Integer.class, "orderLimitEnabled", false, "ORDER_LIMIT_ENABLED");
        public final static Property OrderItemLimitEnabled = new Property(9, Integer.class, "orderItemLimitEnabled", false, "ORDER_ITEM_LIMIT_ENABLED");
        public final static Property OrderTotalLimitMode = new Property(10, Integer.class, "orderTotalLimitMode", false, "ORDER_TOTAL_LIMIT_MODE");
        public final static Property OrderTotalLimitValue = new Property(11, Integer.class, "orderTotalLimitValue", false, "ORDER_TOTAL_LIMIT_VALUE");
        public final static Property CartLimitEnabled = new Property(12, Integer.class, "cartLimitEnabled", false, "CART_LIMIT_ENABLED");
        public final static Property CartLimitMode = new Property(13, Integer.class, "cartLimitMode", false, "CART_LIMIT_MODE");
        public final static Property CartTotalOnceLimitType = new Property(14, Integer.class, "cartTotalOnceLimitType", false, "CART_TOTAL_ONCE_LIMIT_TYPE");
        public final static Property CartTotalOnceLimitValue = new Property(15, Integer.class, "cartTotalOnceLimitValue", false, "CART_TOTAL_ONCE_LIMIT_VALUE");
        public final static Property CartSubmitIntervalMinutes = new Property(16, Integer.class, "cartSubmitIntervalMinutes", false, "CART_SUBMIT_INTERVAL_MINUTES");
        public final static Property CartSubmitTotalTimes = new Property(17, Integer.class, "cartSubmitTotalTimes", false, "CART_SUBMIT_TOTAL_TIMES");
        /**
         * Only the two timestamps use Long and are read with getLong. Every other numeric column
         * maps to Integer and is read with getInt.
         */
        public final static Property CreateTime = new Property(18, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(19, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsDelete = new Property(20, Integer.class, "isDelete", false, "IS_DELETE");
    }

    /**
     * A single converter per DAO instance, used by both bindValues overloads and both readEntity
     * methods. It runs only when the field or column is non-null, so a null list stays a NULL
     * column and a NULL column stays a null list.
     */
    private final ListStringConvert menuIdsConverter = new ListStringConvert();

    /**
     * Builds the DAO without a session, so the base class has no DaoSession to hand to entities.
     */
    public MerchantAyceConfigEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO with the DaoSession that owns it, which the base class keeps alongside the
     * config.
     */
    public MerchantAyceConfigEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the table and the index statements, so with ifNotExists
        // true a second call skips both instead of failing on either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an insert whose entity has a null id leaves
        // parameter 1 unbound. SQLite then treats it as NULL and rejects the row. Every other
        // column allows NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MERCHANT_AYCE_CONFIG_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"MERCHANT_ID\" TEXT," + // 1: merchantId
                "\"ENABLED\" INTEGER," + // 2: enabled
                "\"MENU_AUTH_ENABLED\" INTEGER," + // 3: menuAuthEnabled
                "\"MENU_IDS\" TEXT," + // 4: menuIds
                "\"TIME_LIMIT_ENABLED\" INTEGER," + // 5: timeLimitEnabled
                "\"TIME_DURATION_MINUTES\" INTEGER," + // 6: timeDurationMinutes
                "\"TIME_REMIND_MINUTES\" INTEGER," + // 7: timeRemindMinutes
                "\"ORDER_LIMIT_ENABLED\" INTEGER," + // 8: orderLimitEnabled
                "\"ORDER_ITEM_LIMIT_ENABLED\" INTEGER," + // 9: orderItemLimitEnabled
                "\"ORDER_TOTAL_LIMIT_MODE\" INTEGER," + // 10: orderTotalLimitMode
                "\"ORDER_TOTAL_LIMIT_VALUE\" INTEGER," + // 11: orderTotalLimitValue
                "\"CART_LIMIT_ENABLED\" INTEGER," + // 12: cartLimitEnabled
                "\"CART_LIMIT_MODE\" INTEGER," + // 13: cartLimitMode
                "\"CART_TOTAL_ONCE_LIMIT_TYPE\" INTEGER," + // 14: cartTotalOnceLimitType
                "\"CART_TOTAL_ONCE_LIMIT_VALUE\" INTEGER," + // 15: cartTotalOnceLimitValue
                "\"CART_SUBMIT_INTERVAL_MINUTES\" INTEGER," + // 16: cartSubmitIntervalMinutes
                "\"CART_SUBMIT_TOTAL_TIMES\" INTEGER," + // 17: cartSubmitTotalTimes
                "\"CREATE_TIME\" INTEGER," + // 18: createTime
                "\"UPDATE_TIME\" INTEGER," + // 19: updateTime
                "\"IS_DELETE\" INTEGER);"); // 20: isDelete
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MERCHANT_AYCE_CONFIG_ENTITY_MERCHANT_ID" +
                " ON \"MERCHANT_AYCE_CONFIG_ENTITY\" (\"MERCHANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is dropped by name; SQLite removes the MERCHANT_ID index together with
        // its table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MERCHANT_AYCE_CONFIG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MerchantAyceConfigEntity entity) {
        // Statements are reused across entities. Clearing first means a field that is null now
        // cannot keep the value bound for the previous entity, and an unbound parameter is taken
        // as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so each bind index is the Property ordinal plus one.
            // For example, cartLimitMode has ordinal 13 and is bound at index 14.
            stmt.bindString(1, id);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        Integer enabled = entity.getEnabled();
        if (enabled != null) {
            // The Integer is unboxed and widened to long, since the statement only offers a long
            // binder for INTEGER columns.
            stmt.bindLong(3, enabled);
        }
 
        Integer menuAuthEnabled = entity.getMenuAuthEnabled();
        if (menuAuthEnabled != null) {
            stmt.bindLong(4, menuAuthEnabled);
        }
 
        List menuIds = entity.getMenuIds();
        if (menuIds != null) {
            // The list is written as the single string the converter produces, and that string is
            // bound to MENU_IDS.
            stmt.bindString(5, menuIdsConverter.convertToDatabaseValue(menuIds));
        }
 
        Integer timeLimitEnabled = entity.getTimeLimitEnabled();
        if (timeLimitEnabled != null) {
            stmt.bindLong(6, timeLimitEnabled);
        }
 
        Integer timeDurationMinutes = entity.getTimeDurationMinutes();
        if (timeDurationMinutes != null) {
            stmt.bindLong(7, timeDurationMinutes);
        }
 
        Integer timeRemindMinutes = entity.getTimeRemindMinutes();
        if (timeRemindMinutes != null) {
            stmt.bindLong(8, timeRemindMinutes);
        }
 
        Integer orderLimitEnabled = entity.getOrderLimitEnabled();
        if (orderLimitEnabled != null) {
            stmt.bindLong(9, orderLimitEnabled);
        }
 
        Integer orderItemLimitEnabled = entity.getOrderItemLimitEnabled();
        if (orderItemLimitEnabled != null) {
            stmt.bindLong(10, orderItemLimitEnabled);
        }
 
        Integer orderTotalLimitMode = entity.getOrderTotalLimitMode();
        if (orderTotalLimitMode != null) {
            stmt.bindLong(11, orderTotalLimitMode);
        }
 
        Integer orderTotalLimitValue = entity.getOrderTotalLimitValue();
        if (orderTotalLimitValue != null) {
            stmt.bindLong(12, orderTotalLimitValue);
        }
 
        Integer cartLimitEnabled = entity.getCartLimitEnabled();
        if (cartLimitEnabled != null) {
            stmt.bindLong(13, cartLimitEnabled);
        }
 
        Integer cartLimitMode = entity.getCartLimitMode();
        if (cartLimitMode != null) {
            stmt.bindLong(14, cartLimitMode);
        }
 
        Integer cartTotalOnceLimitType = entity.getCartTotalOnceLimitType();
        if (cartTotalOnceLimitType != null) {
            stmt.bindLong(15, cartTotalOnceLimitType);
        }
 
        Integer cartTotalOnceLimitValue = entity.getCartTotalOnceLimitValue();
        if (cartTotalOnceLimitValue != null) {
            stmt.bindLong(16, cartTotalOnceLimitValue);
        }
 
        Integer cartSubmitIntervalMinutes = entity.getCartSubmitIntervalMinutes();
        if (cartSubmitIntervalMinutes != null) {
            stmt.bindLong(17, cartSubmitIntervalMinutes);
        }
 
        Integer cartSubmitTotalTimes = entity.getCartSubmitTotalTimes();
        if (cartSubmitTotalTimes != null) {
            stmt.bindLong(18, cartSubmitTotalTimes);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // Timestamps are bound as the stored Long with no conversion, and readEntity reads
            // them back with getLong.
            stmt.bindLong(19, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(20, updateTime);
        }
 
        Integer isDelete = entity.getIsDelete();
        if (isDelete != null) {
            // Index 21 is the last parameter and matches the 21st column, IS_DELETE, at ordinal
            // 20.
            stmt.bindLong(21, isDelete);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload field for field but binds to an Android
     * SQLiteStatement. Both overloads must keep identical indexes and null handling, or writes
     * would differ depending on which statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MerchantAyceConfigEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        Integer enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(3, enabled);
        }
 
        Integer menuAuthEnabled = entity.getMenuAuthEnabled();
        if (menuAuthEnabled != null) {
            stmt.bindLong(4, menuAuthEnabled);
        }
 
        List menuIds = entity.getMenuIds();
        if (menuIds != null) {
            stmt.bindString(5, menuIdsConverter.convertToDatabaseValue(menuIds));
        }
 
        Integer timeLimitEnabled = entity.getTimeLimitEnabled();
        if (timeLimitEnabled != null) {
            stmt.bindLong(6, timeLimitEnabled);
        }
 
        Integer timeDurationMinutes = entity.getTimeDurationMinutes();
        if (timeDurationMinutes != null) {
            stmt.bindLong(7, timeDurationMinutes);
        }
 
        Integer timeRemindMinutes = entity.getTimeRemindMinutes();
        if (timeRemindMinutes != null) {
            stmt.bindLong(8, timeRemindMinutes);
        }
 
        Integer orderLimitEnabled = entity.getOrderLimitEnabled();
        if (orderLimitEnabled != null) {
            stmt.bindLong(9, orderLimitEnabled);
        }
 
        Integer orderItemLimitEnabled = entity.getOrderItemLimitEnabled();
        if (orderItemLimitEnabled != null) {
            stmt.bindLong(10, orderItemLimitEnabled);
        }
 
        Integer orderTotalLimitMode = entity.getOrderTotalLimitMode();
        if (orderTotalLimitMode != null) {
            stmt.bindLong(11, orderTotalLimitMode);
        }
 
        Integer orderTotalLimitValue = entity.getOrderTotalLimitValue();
        if (orderTotalLimitValue != null) {
            stmt.bindLong(12, orderTotalLimitValue);
        }
 
        Integer cartLimitEnabled = entity.getCartLimitEnabled();
        if (cartLimitEnabled != null) {
            stmt.bindLong(13, cartLimitEnabled);
        }
 
        Integer cartLimitMode = entity.getCartLimitMode();
        if (cartLimitMode != null) {
            stmt.bindLong(14, cartLimitMode);
        }
 
        Integer cartTotalOnceLimitType = entity.getCartTotalOnceLimitType();
        if (cartTotalOnceLimitType != null) {
            stmt.bindLong(15, cartTotalOnceLimitType);
        }
 
        Integer cartTotalOnceLimitValue = entity.getCartTotalOnceLimitValue();
        if (cartTotalOnceLimitValue != null) {
            stmt.bindLong(16, cartTotalOnceLimitValue);
        }
 
        Integer cartSubmitIntervalMinutes = entity.getCartSubmitIntervalMinutes();
        if (cartSubmitIntervalMinutes != null) {
            stmt.bindLong(17, cartSubmitIntervalMinutes);
        }
 
        Integer cartSubmitTotalTimes = entity.getCartSubmitTotalTimes();
        if (cartSubmitTotalTimes != null) {
            stmt.bindLong(18, cartSubmitTotalTimes);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(19, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(20, updateTime);
        }
 
        Integer isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindLong(21, isDelete);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at the offset alone. A
        // NULL id yields null rather than an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MerchantAyceConfigEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order from offset to offset plus 20, so the entity
        // constructor's parameter order has to match this sequence. A non-zero offset lets this
        // entity be read from a cursor in which its columns do not start at position zero.
        MerchantAyceConfigEntity entity = new MerchantAyceConfigEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // merchantId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // enabled
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // menuAuthEnabled
            cursor.isNull(offset + 4) ? null : menuIdsConverter.convertToEntityProperty(cursor.getString(offset + 4)), // menuIds
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // timeLimitEnabled
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // timeDurationMinutes
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // timeRemindMinutes
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // orderLimitEnabled
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // orderItemLimitEnabled
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // orderTotalLimitMode
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // orderTotalLimitValue
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // cartLimitEnabled
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // cartLimitMode
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // cartTotalOnceLimitType
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // cartTotalOnceLimitValue
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // cartSubmitIntervalMinutes
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // cartSubmitTotalTimes
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // createTime
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // updateTime
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20) // isDelete
        );
        // Returns a fresh instance. The other readEntity overload instead overwrites the fields of
        // an instance the caller already holds.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MerchantAyceConfigEntity entity, int offset) {
        // Overwrites every field of the given entity, including setting null where the column is
        // NULL. No field keeps its earlier value after this method runs.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnabled(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMenuAuthEnabled(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // Same null rule as the constructor path: the converter only sees non-NULL text, and a
        // NULL column sets the list to null.
        entity.setMenuIds(cursor.isNull(offset + 4) ? null : menuIdsConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setTimeLimitEnabled(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTimeDurationMinutes(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTimeRemindMinutes(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setOrderLimitEnabled(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setOrderItemLimitEnabled(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setOrderTotalLimitMode(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setOrderTotalLimitValue(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCartLimitEnabled(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCartLimitMode(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setCartTotalOnceLimitType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCartTotalOnceLimitValue(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCartSubmitIntervalMinutes(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setCartSubmitTotalTimes(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setCreateTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setUpdateTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setIsDelete(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
     }
    
    /**
     * The primary key is the text id chosen before insert, so the SQLite rowId is ignored and the
     * entity's own id is returned as its key.
     */
    @Override
    protected final String updateKeyAfterInsert(MerchantAyceConfigEntity entity, long rowId) {
        // If the id was null, this returns null. This happens only when the insert was not already
        // rejected by the NOT NULL constraint.
        return entity.getId();
    }
    
    @Override
    public String getKey(MerchantAyceConfigEntity entity) {
        // Null-safe: passing null returns null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MerchantAyceConfigEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // instance. The result is true only when an id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows of this table and refresh held instances
        // of this entity through the in-place readEntity.
        return true;
    }
    
}
