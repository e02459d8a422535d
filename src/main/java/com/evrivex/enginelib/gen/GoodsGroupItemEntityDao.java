/*
 * Maps GoodsGroupItemEntity objects to rows of the GOODS_GROUP_ITEM_ENTITY table through
 * greenDAO's AbstractDao, keyed by the String packageGoodsId. Properties fixes each field's
 * ordinal. The ordinal is the column's position in createTable, its cursor offset in readEntity,
 * and one less than its parameter index in bindValues, so all four must stay in step when a column
 * is added or moved. The base class calls bindValues when writing, readKey and readEntity when
 * loading, and getKey, hasKey and updateKeyAfterInsert to track identity.
 * _queryGoodsGroupEntity_ItemList lazily builds one shared query and gives each thread its own
 * copy to fetch the items of one group.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.GoodsGroupItemEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "GOODS_GROUP_ITEM_ENTITY".
*/
public class GoodsGroupItemEntityDao extends AbstractDao<GoodsGroupItemEntity, String> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "GOODS_GROUP_ITEM_ENTITY";

    /**
     * Properties of entity GoodsGroupItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key, which is why readKey reads column
         * offset + 0 and getKey returns packageGoodsId.
         */
        public final static Property PackageGoodsId = new Property(0, String.class, "packageGoodsId", true, "PACKAGE_GOODS_ID");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property PackageId = new Property(2, String.class, "packageId", false, "PACKAGE_ID");
        public final static Property SkuId = new Property(3, String.class, "skuId", false, "SKU_ID");
        public final static Property GoodsId = new Property(4, String.class, "goodsId", false, "GOODS_ID");
        public final static Property ShopId = new Property(5, String.class, "shopId", false, "SHOP_ID");
        public final static Property SkuName = new Property(6, String.class, "skuName", false, "SKU_NAME");
        public final static Property GoodsName = new Property(7, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property Token = new Property(8, String.class, "token", false, "TOKEN");
        public final static Property Msn = new Property(9, String.class, "msn", false, "MSN");
        public final static Property Price = new Property(10, String.class, "price", false, "PRICE");
        public final static Property PlusPrice = new Property(11, String.class, "plusPrice", false, "PLUS_PRICE");
        /**
         * From here on the Java types are primitives, so these columns are declared INTEGER NOT
         * NULL and bound without null checks.
         */
        public final static Property IsMultiSku = new Property(12, int.class, "isMultiSku", false, "IS_MULTI_SKU");
        public final static Property Nums = new Property(13, long.class, "nums", false, "NUMS");
        public final static Property Sequence = new Property(14, long.class, "sequence", false, "SEQUENCE");
        public final static Property TerminalUpdatedAt = new Property(15, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(16, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(17, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * Stored as a short but written with bindLong, which widens it; getShort reads it back.
         */
        public final static Property IsDeleted = new Property(18, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(19, int.class, "isUpdated", false, "IS_UPDATED");
    }

    /**
     * Built once on first use under the DAO's lock, then reused as a template for every call of
     * the relationship query.
     */
    private Query<GoodsGroupItemEntity> goodsGroupEntity_ItemListQuery;

    public GoodsGroupItemEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GoodsGroupItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on each index, so with ifNotExists true a repeated
        // call leaves an existing schema alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here equals the Properties ordinals. String columns other than the key
        // accept NULL; every numeric column is NOT NULL. The GROUP_ID index created next serves
        // the filter in _queryGoodsGroupEntity_ItemList.
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS_GROUP_ITEM_ENTITY\" (" +
                "\"PACKAGE_GOODS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: packageGoodsId
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"PACKAGE_ID\" TEXT," + // 2: packageId
                "\"SKU_ID\" TEXT," + // 3: skuId
                "\"GOODS_ID\" TEXT," + // 4: goodsId
                "\"SHOP_ID\" TEXT," + // 5: shopId
                "\"SKU_NAME\" TEXT," + // 6: skuName
                "\"GOODS_NAME\" TEXT," + // 7: goodsName
                "\"TOKEN\" TEXT," + // 8: token
                "\"MSN\" TEXT," + // 9: msn
                "\"PRICE\" TEXT," + // 10: price
                "\"PLUS_PRICE\" TEXT," + // 11: plusPrice
                "\"IS_MULTI_SKU\" INTEGER NOT NULL ," + // 12: isMultiSku
                "\"NUMS\" INTEGER NOT NULL ," + // 13: nums
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 14: sequence
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 15: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 16: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 17: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 18: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL );"); // 19: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_GROUP_ITEM_ENTITY_GROUP_ID " +
                "ON \"GOODS_GROUP_ITEM_ENTITY\"" +
                " (\"GROUP_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_GROUP_ITEM_ENTITY_PACKAGE_ID " +
                "ON \"GOODS_GROUP_ITEM_ENTITY\"" +
                " (\"PACKAGE_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_GROUP_ITEM_ENTITY_SHOP_ID " +
                "ON \"GOODS_GROUP_ITEM_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_GROUP_ITEM_ENTITY_SEQUENCE " +
                "ON \"GOODS_GROUP_ITEM_ENTITY\"" +
                " (\"SEQUENCE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS_GROUP_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsGroupItemEntity entity) {
        // Null strings are skipped below rather than bound. Clearing first makes those parameters
        // NULL instead of leaving a value from the previous entity on a reused statement.
        stmt.clearBindings();
 
        // Parameter index is ordinal + 1 because statement parameters start at 1. For example,
        // groupId has ordinal 1 and binds to parameter 2.
        String packageGoodsId = entity.getPackageGoodsId();
        if (packageGoodsId != null) {
            stmt.bindString(1, packageGoodsId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(3, packageId);
        }
 
        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(4, skuId);
        }
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(5, goodsId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(6, shopId);
        }
 
        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(7, skuName);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(8, goodsName);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(10, msn);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }
 
        String plusPrice = entity.getPlusPrice();
        if (plusPrice != null) {
            stmt.bindString(12, plusPrice);
        }
        // Primitive fields cannot be null, so they are bound unconditionally. The int isMultiSku
        // is widened to long for bindLong.
        stmt.bindLong(13, entity.getIsMultiSku());
        stmt.bindLong(14, entity.getNums());
        stmt.bindLong(15, entity.getSequence());
        stmt.bindLong(16, entity.getTerminalUpdatedAt());
        stmt.bindLong(17, entity.getTerminalCreatedAt());
        stmt.bindLong(18, entity.getDeletedAt());
        stmt.bindLong(19, entity.getIsDeleted());
        stmt.bindLong(20, entity.getIsUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsGroupItemEntity entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // Both overloads must be changed together.
        stmt.clearBindings();
 
        String packageGoodsId = entity.getPackageGoodsId();
        if (packageGoodsId != null) {
            stmt.bindString(1, packageGoodsId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(3, packageId);
        }
 
        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(4, skuId);
        }
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(5, goodsId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(6, shopId);
        }
 
        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(7, skuName);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(8, goodsName);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(10, msn);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }
 
        String plusPrice = entity.getPlusPrice();
        if (plusPrice != null) {
            stmt.bindString(12, plusPrice);
        }
        stmt.bindLong(13, entity.getIsMultiSku());
        stmt.bindLong(14, entity.getNums());
        stmt.bindLong(15, entity.getSequence());
        stmt.bindLong(16, entity.getTerminalUpdatedAt());
        stmt.bindLong(17, entity.getTerminalCreatedAt());
        stmt.bindLong(18, entity.getDeletedAt());
        stmt.bindLong(19, entity.getIsDeleted());
        stmt.bindLong(20, entity.getIsUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a cursor row. For example,
        // with offset 5 the key is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public GoodsGroupItemEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order. Only the string columns are checked with isNull; the
        // numeric columns are NOT NULL in the schema, so they are read directly.
        GoodsGroupItemEntity entity = new GoodsGroupItemEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // packageGoodsId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packageId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // skuId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // goodsId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // shopId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // skuName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // goodsName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // token
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // msn
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // price
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // plusPrice
            cursor.getInt(offset + 12), // isMultiSku
            cursor.getLong(offset + 13), // nums
            cursor.getLong(offset + 14), // sequence
            cursor.getLong(offset + 15), // terminalUpdatedAt
            cursor.getLong(offset + 16), // terminalCreatedAt
            cursor.getLong(offset + 17), // deletedAt
            cursor.getShort(offset + 18), // isDeleted
            cursor.getInt(offset + 19) // isUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GoodsGroupItemEntity entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructing
        // overload, so the two must match.
        entity.setPackageGoodsId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSkuId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGoodsId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShopId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSkuName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGoodsName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMsn(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPlusPrice(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsMultiSku(cursor.getInt(offset + 12));
        entity.setNums(cursor.getLong(offset + 13));
        entity.setSequence(cursor.getLong(offset + 14));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 15));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 16));
        entity.setDeletedAt(cursor.getLong(offset + 17));
        entity.setIsDeleted(cursor.getShort(offset + 18));
        entity.setIsUpdated(cursor.getInt(offset + 19));
     }
    
    @Override
    protected final String updateKeyAfterInsert(GoodsGroupItemEntity entity, long rowId) {
        // The key is the entity's own String id, not the SQLite row id, so rowId is ignored and
        // the key comes back unchanged.
        return entity.getPackageGoodsId();
    }
    
    @Override
    public String getKey(GoodsGroupItemEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getPackageGoodsId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GoodsGroupItemEntity entity) {
        // Unlike getKey, this has no null guard, so callers must pass a non-null entity. A null
        // packageGoodsId means the entity has no key yet.
        return entity.getPackageGoodsId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the item list to-many relationship of GoodsGroupEntity. */
    public List<GoodsGroupItemEntity> _queryGoodsGroupEntity_ItemList(String groupId) {
        // The lock keeps two threads from both building the template the first time.
        synchronized (this) {
            if (goodsGroupEntity_ItemListQuery == null) {
                QueryBuilder<GoodsGroupItemEntity> queryBuilder = queryBuilder();
                // eq(null) only creates positional parameter 0; each call fills it with
                // setParameter before running.
                queryBuilder.where(Properties.GroupId.eq(null));
                goodsGroupEntity_ItemListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting its parameter
        // never disturbs the shared template or other threads' queries.
        Query<GoodsGroupItemEntity> query = goodsGroupEntity_ItemListQuery.forCurrentThread();
        query.setParameter(0, groupId);
        // Returns every row whose GROUP_ID equals groupId, or an empty list if none match.
        return query.list();
    }

}
