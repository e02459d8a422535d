/*
 * Maps GoodsTagEntity objects to rows of the GOODS_TAG_ENTITY table for greenDAO's AbstractDao,
 * keyed by the string goodsTagId. Properties fixes each field's ordinal and column name. That
 * ordinal order is shared by the CREATE TABLE column list, the 1-based parameter indices in
 * bindValues (ordinal plus one) and the cursor positions in readEntity (offset plus ordinal).
 * bindValues writes an entity into a prepared statement for the base class's insert and update
 * paths, and readKey and readEntity turn a cursor row back into a key or an entity. The key comes
 * from the entity itself, so inserting never assigns one.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.GoodsTagEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GOODS_TAG_ENTITY".
*/
public class GoodsTagEntityDao extends AbstractDao<GoodsTagEntity, String> {

    public static final String TABLENAME = "GOODS_TAG_ENTITY";

    /**
     * Properties of entity GoodsTagEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes goodsTagId the key column; changing any
         * ordinal here needs the same change in createTable and in both bindValues and both
         * readEntity methods.
         */
        public final static Property GoodsTagId = new Property(0, String.class, "goodsTagId", true, "GOODS_TAG_ID");
        public final static Property TagId = new Property(1, String.class, "tagId", false, "TAG_ID");
        public final static Property GoodsIncId = new Property(2, String.class, "goodsIncId", false, "GOODS_INC_ID");
        public final static Property SkuId = new Property(3, String.class, "skuId", false, "SKU_ID");
        public final static Property ShopId = new Property(4, String.class, "shopId", false, "SHOP_ID");
        public final static Property Sequence = new Property(5, long.class, "sequence", false, "SEQUENCE");
        public final static Property TerminalUpdatedAt = new Property(6, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(7, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(8, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * isDeleted is declared as short, so readEntity reads it with getShort while bindValues
         * writes it with bindLong, widening it on write and narrowing it on read.
         */
        public final static Property IsDeleted = new Property(9, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(10, int.class, "isUpdated", false, "IS_UPDATED");
    }


    public GoodsTagEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GoodsTagEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for every CREATE INDEX below, so with ifNotExists true a
        // repeated call does nothing, while with false a second call fails once the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL is set on goodsTagId, tagId and the six primitive-typed fields; goodsIncId,
        // skuId and shopId may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS_TAG_ENTITY\" (" +
                "\"GOODS_TAG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: goodsTagId
                "\"TAG_ID\" TEXT NOT NULL ," + // 1: tagId
                "\"GOODS_INC_ID\" TEXT," + // 2: goodsIncId
                "\"SKU_ID\" TEXT," + // 3: skuId
                "\"SHOP_ID\" TEXT," + // 4: shopId
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 5: sequence
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 6: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 7: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 8: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 9: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL );"); // 10: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_TAG_ENTITY_TAG_ID ON \"GOODS_TAG_ENTITY\"" +
                " (\"TAG_ID\" ASC);");
        // Each indexed column gets its own ascending index: TAG_ID, GOODS_INC_ID, SKU_ID, SHOP_ID
        // and SEQUENCE are indexed, while the time and flag columns are not.
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_TAG_ENTITY_GOODS_INC_ID ON \"GOODS_TAG_ENTITY\"" +
                " (\"GOODS_INC_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_TAG_ENTITY_SKU_ID ON \"GOODS_TAG_ENTITY\"" +
                " (\"SKU_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_TAG_ENTITY_SHOP_ID ON \"GOODS_TAG_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_TAG_ENTITY_SEQUENCE ON \"GOODS_TAG_ENTITY\"" +
                " (\"SEQUENCE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so the five indexes need no
        // separate DROP INDEX.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS_TAG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsTagEntity entity) {
        // Clearing first resets every parameter to NULL, so a field skipped by a null check below
        // writes NULL instead of a value left over from an earlier entity bound to the same
        // statement.
        stmt.clearBindings();
 
        String goodsTagId = entity.getGoodsTagId();
        // A null goodsTagId leaves parameter 1 NULL, which the NOT NULL primary key rejects, so
        // the key must be set before inserting.
        if (goodsTagId != null) {
            stmt.bindString(1, goodsTagId);
        }
        // tagId is bound without a null check, so it must be non-null here; its column is NOT NULL
        // as well.
        stmt.bindString(2, entity.getTagId());
 
        String goodsIncId = entity.getGoodsIncId();
        if (goodsIncId != null) {
            stmt.bindString(3, goodsIncId);
        }
 
        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(4, skuId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(5, shopId);
        }
        // Indices 6 to 11 follow ordinals 5 to 10; these primitive fields always hold a value, so
        // they are bound without checks.
        stmt.bindLong(6, entity.getSequence());
        stmt.bindLong(7, entity.getTerminalUpdatedAt());
        stmt.bindLong(8, entity.getTerminalCreatedAt());
        stmt.bindLong(9, entity.getDeletedAt());
        stmt.bindLong(10, entity.getIsDeleted());
        stmt.bindLong(11, entity.getIsUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsTagEntity entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type;
        // both must change together when a column is added or reordered.
        stmt.clearBindings();
 
        String goodsTagId = entity.getGoodsTagId();
        if (goodsTagId != null) {
            stmt.bindString(1, goodsTagId);
        }
        stmt.bindString(2, entity.getTagId());
 
        String goodsIncId = entity.getGoodsIncId();
        if (goodsIncId != null) {
            stmt.bindString(3, goodsIncId);
        }
 
        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(4, skuId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(5, shopId);
        }
        stmt.bindLong(6, entity.getSequence());
        stmt.bindLong(7, entity.getTerminalUpdatedAt());
        stmt.bindLong(8, entity.getTerminalCreatedAt());
        stmt.bindLong(9, entity.getDeletedAt());
        stmt.bindLong(10, entity.getIsDeleted());
        stmt.bindLong(11, entity.getIsUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so goodsTagId is read at offset
        // + 0 even when other columns come first; a NULL key becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GoodsTagEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow property ordinal order; nullable text columns map NULL to null, while
        // tagId and the numeric columns are read directly because their columns are NOT NULL.
        GoodsTagEntity entity = new GoodsTagEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // goodsTagId
            cursor.getString(offset + 1), // tagId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // goodsIncId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // skuId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shopId
            cursor.getLong(offset + 5), // sequence
            cursor.getLong(offset + 6), // terminalUpdatedAt
            cursor.getLong(offset + 7), // terminalCreatedAt
            cursor.getLong(offset + 8), // deletedAt
            cursor.getShort(offset + 9), // isDeleted
            cursor.getInt(offset + 10) // isUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GoodsTagEntity entity, int offset) {
        // Overwrites every field of an existing instance from the row, in the same column order as
        // the constructing version.
        entity.setGoodsTagId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTagId(cursor.getString(offset + 1));
        entity.setGoodsIncId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSkuId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShopId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSequence(cursor.getLong(offset + 5));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 6));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 7));
        entity.setDeletedAt(cursor.getLong(offset + 8));
        entity.setIsDeleted(cursor.getShort(offset + 9));
        entity.setIsUpdated(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(GoodsTagEntity entity, long rowId) {
        // rowId is ignored: the string key is supplied by the entity, so the key after insert is
        // whatever goodsTagId already held.
        return entity.getGoodsTagId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(GoodsTagEntity entity) {
        // A null entity yields null rather than an exception.
        if(entity != null) {
            return entity.getGoodsTagId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GoodsTagEntity entity) {
        // Needs a non-null entity; true only when goodsTagId has been set.
        return entity.getGoodsTagId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
