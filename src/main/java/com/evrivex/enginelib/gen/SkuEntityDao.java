/*
 * Maps SkuEntity objects to rows of the SKU_ENTITY SQLite table through greenDAO's AbstractDao,
 * keyed by the String skuId. Each Property ordinal in Properties is also that field's column
 * position in createTable, its statement slot minus one in both bindValues overloads, and its
 * cursor index relative to offset in both readEntity methods. All four places must change together
 * when a field is added or moved. Writes flow through bindValues and reads through readEntity;
 * attachEntity then hands each tracked entity the session. _queryGoodsEntity_SkuList lazily builds
 * a single GOODS_ID query and reuses it across calls.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.SkuEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "SKU_ENTITY".
 */
public class SkuEntityDao extends AbstractDao<SkuEntity, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable, which repeat it as a
     * literal instead of using this constant.
     */
    public static final String TABLENAME = "SKU_ENTITY";

    /**
     * Properties of entity SkuEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the first column; the true flag marks the primary key, which is why readKey
         * and getKey both read skuId.
         */
        public final static Property SkuId = new Property(0, String.class, "skuId", true, "SKU_ID");
        public final static Property GoodsId = new Property(1, String.class, "goodsId", false, "GOODS_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Price = new Property(3, String.class, "price", false, "PRICE");
        public final static Property LhPrice = new Property(4, String.class, "lhPrice", false, "LH_PRICE");
        public final static Property Token = new Property(5, String.class, "token", false, "TOKEN");
        /**
         * Primitive long fields map to INTEGER NOT NULL columns, so readEntity reads them without
         * an isNull check and bindValues binds them unconditionally.
         */
        public final static Property Sales = new Property(6, long.class, "sales", false, "SALES");
        public final static Property ShopId = new Property(7, String.class, "shopId", false, "SHOP_ID");
        public final static Property Msn = new Property(8, String.class, "msn", false, "MSN");
        public final static Property StockNum = new Property(9, long.class, "stockNum", false, "STOCK_NUM");
        public final static Property RepertoryWeight = new Property(10, String.class, "repertoryWeight", false, "REPERTORY_WEIGHT");
        public final static Property RepertoryNumType = new Property(11, int.class, "repertoryNumType", false, "REPERTORY_NUM_TYPE");
        public final static Property RepertoryType = new Property(12, long.class, "repertoryType", false, "REPERTORY_TYPE");
        /**
         * A short in the entity, stored as INTEGER; bindValues widens it to long and readEntity
         * narrows it back with getShort.
         */
        public final static Property Status = new Property(13, short.class, "status", false, "STATUS");
        public final static Property Sequence = new Property(14, long.class, "sequence", false, "SEQUENCE");
        public final static Property TerminalUpdatedAt = new Property(15, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(16, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(17, long.class, "deletedAt", false, "DELETED_AT");
        public final static Property IsDeleted = new Property(18, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(19, int.class, "isUpdated", false, "IS_UPDATED");
        public final static Property CnName = new Property(20, String.class, "cnName", false, "CN_NAME");
        public final static Property WeightUnitId = new Property(21, long.class, "weightUnitId", false, "WEIGHT_UNIT_ID");
        public final static Property DrinkRecipeNumber = new Property(22, int.class, "drinkRecipeNumber", false, "DRINK_RECIPE_NUMBER");
        public final static Property BubbleTeaRecipeCode = new Property(23, String.class, "bubbleTeaRecipeCode", false, "BUBBLE_TEA_RECIPE_CODE");
        public final static Property BubbleTeaCupTypeCode = new Property(24, String.class, "bubbleTeaCupTypeCode", false, "BUBBLE_TEA_CUP_TYPE_CODE");
        public final static Property AutoOpenEnable = new Property(25, String.class, "autoOpenEnable", false, "AUTO_OPEN_ENABLE");
        public final static Property FullScreenEnable = new Property(26, String.class, "fullScreenEnable", false, "FULL_SCREEN_ENABLE");
    }

    /**
     * Set only by the two-argument constructor; with the single-argument constructor it stays
     * null, and attachEntity passes that null on.
     */
    private DaoSession daoSession;

    /**
     * Built once, on first use, by _queryGoodsEntity_SkuList and then shared by every later call;
     * guarded by the lock on this DAO.
     */
    private Query<SkuEntity> goodsEntity_SkuListQuery;

    public SkuEntityDao(DaoConfig config) {
        super(config);
    }

    public SkuEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the table and for all four indexes, so one flag makes the
        // whole schema creation idempotent or not.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here defines the positions that Properties, bindValues and readEntity rely
        // on; GOODS_ID is the only NOT NULL text column besides the key.
        db.execSQL("CREATE TABLE " + constraint + "\"SKU_ENTITY\" (" + //
                "\"SKU_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: skuId
                "\"GOODS_ID\" TEXT NOT NULL ," + // 1: goodsId
                "\"NAME\" TEXT," + // 2: name
                "\"PRICE\" TEXT," + // 3: price
                "\"LH_PRICE\" TEXT," + // 4: lhPrice
                "\"TOKEN\" TEXT," + // 5: token
                "\"SALES\" INTEGER NOT NULL ," + // 6: sales
                "\"SHOP_ID\" TEXT," + // 7: shopId
                "\"MSN\" TEXT," + // 8: msn
                "\"STOCK_NUM\" INTEGER NOT NULL ," + // 9: stockNum
                "\"REPERTORY_WEIGHT\" TEXT," + // 10: repertoryWeight
                "\"REPERTORY_NUM_TYPE\" INTEGER NOT NULL ," + // 11: repertoryNumType
                "\"REPERTORY_TYPE\" INTEGER NOT NULL ," + // 12: repertoryType
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 14: sequence
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 15: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 16: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 17: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 18: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 19: isUpdated
                "\"CN_NAME\" TEXT," + // 20: cnName
                "\"WEIGHT_UNIT_ID\" INTEGER NOT NULL ," + // 21: weightUnitId
                "\"DRINK_RECIPE_NUMBER\" INTEGER NOT NULL ," + // 22: drinkRecipeNumber
                "\"BUBBLE_TEA_RECIPE_CODE\" TEXT," + // 23: bubbleTeaRecipeCode
                "\"BUBBLE_TEA_CUP_TYPE_CODE\" TEXT," + // 24: bubbleTeaCupTypeCode
                "\"AUTO_OPEN_ENABLE\" TEXT," + // 25: autoOpenEnable
                "\"FULL_SCREEN_ENABLE\" TEXT);"); // 26: fullScreenEnable
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SKU_ENTITY_GOODS_ID ON \"SKU_ENTITY\"" +
                " (\"GOODS_ID\" ASC);");
        // The GOODS_ID index above backs the lookup in _queryGoodsEntity_SkuList; this index and
        // the two below index SHOP_ID, STATUS and SEQUENCE, which the shown code does not query on
        // its own.
        db.execSQL("CREATE INDEX " + constraint + "IDX_SKU_ENTITY_SHOP_ID ON \"SKU_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_SKU_ENTITY_STATUS ON \"SKU_ENTITY\"" +
                " (\"STATUS\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_SKU_ENTITY_SEQUENCE ON \"SKU_ENTITY\"" +
                " (\"SEQUENCE\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SKU_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SkuEntity entity) {
        // The statement is reused across entities, and null strings are skipped rather than bound;
        // clearing first makes each skipped slot NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        String skuId = entity.getSkuId();
        if (skuId != null) {
            // Slot numbers are ordinal plus one: skuId has ordinal 0 and goes to slot 1,
            // fullScreenEnable has ordinal 26 and goes to slot 27.
            stmt.bindString(1, skuId);
        }
        // goodsId is bound with no null check, so the entity must carry a non-null goodsId; this
        // matches the NOT NULL column.
        stmt.bindString(2, entity.getGoodsId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(4, price);
        }

        String lhPrice = entity.getLhPrice();
        if (lhPrice != null) {
            stmt.bindString(5, lhPrice);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
        // Primitive fields cannot be null, so they are always bound; a value of 0 is stored as 0,
        // not NULL.
        stmt.bindLong(7, entity.getSales());

        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(8, shopId);
        }

        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(9, msn);
        }
        stmt.bindLong(10, entity.getStockNum());

        String repertoryWeight = entity.getRepertoryWeight();
        if (repertoryWeight != null) {
            stmt.bindString(11, repertoryWeight);
        }
        stmt.bindLong(12, entity.getRepertoryNumType());
        stmt.bindLong(13, entity.getRepertoryType());
        // Status and isDeleted are shorts, and repertoryNumType, isUpdated and drinkRecipeNumber
        // are ints; bindLong widens each of them without loss.
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getSequence());
        stmt.bindLong(16, entity.getTerminalUpdatedAt());
        stmt.bindLong(17, entity.getTerminalCreatedAt());
        stmt.bindLong(18, entity.getDeletedAt());
        stmt.bindLong(19, entity.getIsDeleted());
        stmt.bindLong(20, entity.getIsUpdated());

        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(21, cnName);
        }
        stmt.bindLong(22, entity.getWeightUnitId());
        stmt.bindLong(23, entity.getDrinkRecipeNumber());

        String bubbleTeaRecipeCode = entity.getBubbleTeaRecipeCode();
        if (bubbleTeaRecipeCode != null) {
            stmt.bindString(24, bubbleTeaRecipeCode);
        }

        String bubbleTeaCupTypeCode = entity.getBubbleTeaCupTypeCode();
        if (bubbleTeaCupTypeCode != null) {
            stmt.bindString(25, bubbleTeaCupTypeCode);
        }

        String autoOpenEnable = entity.getAutoOpenEnable();
        if (autoOpenEnable != null) {
            stmt.bindString(26, autoOpenEnable);
        }

        String fullScreenEnable = entity.getFullScreenEnable();
        if (fullScreenEnable != null) {
            // Slot 27 is the last column; binding past it would not match the 27 columns declared
            // in createTable.
            stmt.bindString(27, fullScreenEnable);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SkuEntity entity) {
        // Same mapping as the DatabaseStatement overload, for a raw Android SQLiteStatement; any
        // change to slots or null handling must be made in both methods.
        stmt.clearBindings();

        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(1, skuId);
        }
        // As in the other overload, goodsId is bound unconditionally and must not be null.
        stmt.bindString(2, entity.getGoodsId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(4, price);
        }

        String lhPrice = entity.getLhPrice();
        if (lhPrice != null) {
            stmt.bindString(5, lhPrice);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
        // Every primitive field from here on is written in the same slot as in the
        // DatabaseStatement overload.
        stmt.bindLong(7, entity.getSales());

        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(8, shopId);
        }

        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(9, msn);
        }
        stmt.bindLong(10, entity.getStockNum());

        String repertoryWeight = entity.getRepertoryWeight();
        if (repertoryWeight != null) {
            stmt.bindString(11, repertoryWeight);
        }
        stmt.bindLong(12, entity.getRepertoryNumType());
        stmt.bindLong(13, entity.getRepertoryType());
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getSequence());
        stmt.bindLong(16, entity.getTerminalUpdatedAt());
        stmt.bindLong(17, entity.getTerminalCreatedAt());
        stmt.bindLong(18, entity.getDeletedAt());
        stmt.bindLong(19, entity.getIsDeleted());
        stmt.bindLong(20, entity.getIsUpdated());

        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(21, cnName);
        }
        stmt.bindLong(22, entity.getWeightUnitId());
        stmt.bindLong(23, entity.getDrinkRecipeNumber());

        String bubbleTeaRecipeCode = entity.getBubbleTeaRecipeCode();
        if (bubbleTeaRecipeCode != null) {
            stmt.bindString(24, bubbleTeaRecipeCode);
        }

        String bubbleTeaCupTypeCode = entity.getBubbleTeaCupTypeCode();
        if (bubbleTeaCupTypeCode != null) {
            stmt.bindString(25, bubbleTeaCupTypeCode);
        }

        String autoOpenEnable = entity.getAutoOpenEnable();
        if (autoOpenEnable != null) {
            stmt.bindString(26, autoOpenEnable);
        }

        String fullScreenEnable = entity.getFullScreenEnable();
        if (fullScreenEnable != null) {
            // Final slot, matching ordinal 26 in Properties and offset + 26 in readEntity.
            stmt.bindString(27, fullScreenEnable);
        }
    }

    @Override
    protected final void attachEntity(SkuEntity entity) {
        // The base class records the entity first; the session is then stored on the entity so it
        // holds the same session as this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only column offset + 0 is read, so the key can be taken from a row without building the
        // whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SkuEntity readEntity(Cursor cursor, int offset) {
        // Arguments are positional in Property order. offset is where this entity's columns begin
        // in the cursor, so with offset 5 skuId comes from column 5 and fullScreenEnable from
        // column 31. Nullable text columns go through isNull, while goodsId and the primitive
        // columns are read directly.
        SkuEntity entity = new SkuEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // skuId
            cursor.getString(offset + 1), // goodsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // price
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lhPrice
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // token
            cursor.getLong(offset + 6), // sales
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shopId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // msn
            cursor.getLong(offset + 9), // stockNum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // repertoryWeight
            cursor.getInt(offset + 11), // repertoryNumType
            cursor.getLong(offset + 12), // repertoryType
            cursor.getShort(offset + 13), // status
            cursor.getLong(offset + 14), // sequence
            cursor.getLong(offset + 15), // terminalUpdatedAt
            cursor.getLong(offset + 16), // terminalCreatedAt
            cursor.getLong(offset + 17), // deletedAt
            cursor.getShort(offset + 18), // isDeleted
            cursor.getInt(offset + 19), // isUpdated
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // cnName
            cursor.getLong(offset + 21), // weightUnitId
            cursor.getInt(offset + 22), // drinkRecipeNumber
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // bubbleTeaRecipeCode
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // bubbleTeaCupTypeCode
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // autoOpenEnable
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // fullScreenEnable
        );
        // A new instance each call; identity-scope reuse of cached instances, if any, is handled
        // by the base class.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SkuEntity entity, int offset) {
        // Refreshes an existing instance in place using the same column mapping and offsets as the
        // constructor-based readEntity.
        entity.setSkuId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // goodsId is read without an isNull check, relying on the NOT NULL column.
        entity.setGoodsId(cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLhPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToken(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSales(cursor.getLong(offset + 6));
        entity.setShopId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStockNum(cursor.getLong(offset + 9));
        entity.setRepertoryWeight(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRepertoryNumType(cursor.getInt(offset + 11));
        entity.setRepertoryType(cursor.getLong(offset + 12));
        // getShort narrows the stored INTEGER back to the entity's short type, as bindValues
        // widened it.
        entity.setStatus(cursor.getShort(offset + 13));
        entity.setSequence(cursor.getLong(offset + 14));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 15));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 16));
        entity.setDeletedAt(cursor.getLong(offset + 17));
        entity.setIsDeleted(cursor.getShort(offset + 18));
        entity.setIsUpdated(cursor.getInt(offset + 19));
        entity.setCnName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setWeightUnitId(cursor.getLong(offset + 21));
        entity.setDrinkRecipeNumber(cursor.getInt(offset + 22));
        entity.setBubbleTeaRecipeCode(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setBubbleTeaCupTypeCode(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAutoOpenEnable(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // Must stay in step with the constructor-based readEntity above so that refresh and load
        // produce the same field values.
        entity.setFullScreenEnable(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SkuEntity entity, long rowId) {
        // The key is the entity's own skuId, not the SQLite row id, so rowId is ignored and the
        // entity's key is returned unchanged.
        return entity.getSkuId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SkuEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getSkuId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SkuEntity entity) {
        // Unlike getKey, this dereferences entity directly, so the caller must pass a non-null
        // entity.
        return entity.getSkuId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh or update entities in place through
        // readEntity(Cursor, SkuEntity, int).
        return true;
    }
    
    /** Internal query to resolve the "skuList" to-many relationship of GoodsEntity. */
    public List<SkuEntity> _queryGoodsEntity_SkuList(String goodsId) {
        // Locking on this DAO makes sure two threads arriving together build the shared query only
        // once.
        synchronized (this) {
            if (goodsEntity_SkuListQuery == null) {
                QueryBuilder<SkuEntity> queryBuilder = queryBuilder();
                // eq(null) creates the parameter slot with a placeholder value; the real goodsId
                // is set per call at index 0.
                queryBuilder.where(Properties.GoodsId.eq(null));
                goodsEntity_SkuListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not disturb a caller on another thread using the shared query.
        Query<SkuEntity> query = goodsEntity_SkuListQuery.forCurrentThread();
        query.setParameter(0, goodsId);
        // Runs the GOODS_ID lookup and returns every matching SkuEntity, or an empty list when no
        // row has that goodsId.
        return query.list();
    }

}
