/*
 * Maps StockEntity objects to rows of STOCK_ENTITY for greenDAO's AbstractDao, keyed by a String
 * stockId rather than by SQLite's row id. The column order fixed by Properties is repeated in
 * createTable, in both bindValues overloads and in both readEntity methods, so any column change
 * must be made in all of them. Besides the standard hooks, it keeps one lazily built query that
 * lists the rows with a given skuId. That query is created under a lock on the DAO and copied per
 * thread before each use.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.StockEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "STOCK_ENTITY".
*/
public class StockEntityDao extends AbstractDao<StockEntity, String> {

    public static final String TABLENAME = "STOCK_ENTITY";

    /**
     * Properties of entity StockEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is STOCK_ID rather than "_id", so the table's row id is separate from the
         * key. Each ordinal here is the cursor offset read in readEntity and one less than the
         * bind index in bindValues.
         */
        public final static Property StockId = new Property(0, String.class, "stockId", true, "STOCK_ID");
        public final static Property SkuId = new Property(1, String.class, "skuId", false, "SKU_ID");
        public final static Property ShopId = new Property(2, String.class, "shopId", false, "SHOP_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property Msn = new Property(4, String.class, "msn", false, "MSN");
        public final static Property Num = new Property(5, long.class, "num", false, "NUM");
        public final static Property Weight = new Property(6, String.class, "weight", false, "WEIGHT");
        public final static Property WeightEnable = new Property(7, int.class, "weightEnable", false, "WEIGHT_ENABLE");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property TerminalUpdatedAt = new Property(9, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(10, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(11, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * isDeleted is a short in Java but an INTEGER column: bindValues widens it through
         * bindLong, and readEntity narrows it back with getShort.
         */
        public final static Property IsDeleted = new Property(12, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(13, int.class, "isUpdated", false, "IS_UPDATED");
    }

    /**
     * Built once inside _querySkuEntity_StockEntityList and shared by all threads. It is run only
     * through a per-thread copy, never directly.
     */
    private Query<StockEntity> skuEntity_StockEntityListQuery;

    public StockEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StockEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Used for the table and for both indexes, so with ifNotExists true all three statements
        // skip objects that already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // STOCK_ID is a TEXT primary key declared NOT NULL, so the caller must set stockId before
        // an insert. Every other NOT NULL column is backed by a primitive field, which bindValues
        // always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"STOCK_ENTITY\" (" +
                "\"STOCK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: stockId
                "\"SKU_ID\" TEXT," + // 1: skuId
                "\"SHOP_ID\" TEXT," + // 2: shopId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"MSN\" TEXT," + // 4: msn
                "\"NUM\" INTEGER NOT NULL ," + // 5: num
                "\"WEIGHT\" TEXT," + // 6: weight
                "\"WEIGHT_ENABLE\" INTEGER NOT NULL ," + // 7: weightEnable
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 9: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 10: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 11: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 12: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL );"); // 13: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_STOCK_ENTITY_SKU_ID" +
                " ON \"STOCK_ENTITY\"" +
                " (\"SKU_ID\" ASC);");
        // Speeds conditions on SHOP_ID. The SKU_ID index above backs the per-SKU query near the
        // end of this class.
        db.execSQL("CREATE INDEX " + constraint + "IDX_STOCK_ENTITY_SHOP_ID" +
                " ON \"STOCK_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, the drop throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STOCK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StockEntity entity) {
        // Resets all parameters to NULL so that a null String field, which the checks below skip,
        // does not carry over the statement's previous value.
        stmt.clearBindings();
 
        // Bound at index 1 because its ordinal is 0. The same ordinal-plus-one rule puts
        // isUpdated, ordinal 13, at index 14.
        String stockId = entity.getStockId();
        if (stockId != null) {
            stmt.bindString(1, stockId);
        }
 
        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(2, skuId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(5, msn);
        }
        stmt.bindLong(6, entity.getNum());
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(7, weight);
        }
        stmt.bindLong(8, entity.getWeightEnable());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getTerminalUpdatedAt());
        stmt.bindLong(11, entity.getTerminalCreatedAt());
        stmt.bindLong(12, entity.getDeletedAt());
        stmt.bindLong(13, entity.getIsDeleted());
        stmt.bindLong(14, entity.getIsUpdated());
    }

    /**
     * Must match the overload above index for index. This one takes a raw Android SQLiteStatement
     * instead of greenDAO's DatabaseStatement wrapper.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StockEntity entity) {
        stmt.clearBindings();
 
        String stockId = entity.getStockId();
        if (stockId != null) {
            stmt.bindString(1, stockId);
        }
 
        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(2, skuId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(5, msn);
        }
        stmt.bindLong(6, entity.getNum());
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(7, weight);
        }
        stmt.bindLong(8, entity.getWeightEnable());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getTerminalUpdatedAt());
        stmt.bindLong(11, entity.getTerminalCreatedAt());
        stmt.bindLong(12, entity.getDeletedAt());
        stmt.bindLong(13, entity.getIsDeleted());
        stmt.bindLong(14, entity.getIsUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL key column comes back as null rather than as a default value.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StockEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, stockId comes from column 0 and isUpdated from column 13. A larger offset
        // shifts every column by the same amount, so the entity can be read out of a wider joined
        // row. The numeric columns skip the isNull check because they are NOT NULL.
        StockEntity entity = new StockEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // stockId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // skuId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msn
            cursor.getLong(offset + 5), // num
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // weight
            cursor.getInt(offset + 7), // weightEnable
            cursor.getInt(offset + 8), // type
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
    public void readEntity(Cursor cursor, StockEntity entity, int offset) {
        // Refills an existing instance field by field, in the constructor's column order.
        entity.setStockId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSkuId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNum(cursor.getLong(offset + 5));
        entity.setWeight(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeightEnable(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 9));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 10));
        entity.setDeletedAt(cursor.getLong(offset + 11));
        entity.setIsDeleted(cursor.getShort(offset + 12));
        entity.setIsUpdated(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(StockEntity entity, long rowId) {
        // The row id from SQLite is ignored because the key is the caller-set stockId. Returning
        // that value leaves the entity unchanged.
        return entity.getStockId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(StockEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getStockId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StockEntity entity) {
        // A String key can be absent, so a null stockId marks an entity that has no key yet. The
        // entity itself is not null-checked here, unlike in getKey.
        return entity.getStockId() != null;
    }

    /** Internal query for the stock entities that belong to a SKU. */
    public List<StockEntity> _querySkuEntity_StockEntityList(String skuId) {
        // Locking only around the build ensures that concurrent first calls create a single shared
        // query. Setting the parameter and running the query happen outside the lock.
        synchronized (this) {
            if (skuEntity_StockEntityListQuery == null) {
                QueryBuilder<StockEntity> queryBuilder = queryBuilder();
                // The eq(null) condition only reserves parameter slot 0; the real SKU id is set on
                // each call below.
                queryBuilder.where(Properties.SkuId.eq(null));
                skuEntity_StockEntityListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy tied to the calling thread, so setting its parameter
        // cannot change what another thread's call is about to run.
        Query<StockEntity> query = skuEntity_StockEntityListQuery.forCurrentThread();
        query.setParameter(0, skuId);
        // Loads every matching row into a list. No ORDER BY is applied, so the row order is
        // whatever SQLite returns.
        return query.list();
    }

    /**
     * Declares to the base class that loaded instances may be changed.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
