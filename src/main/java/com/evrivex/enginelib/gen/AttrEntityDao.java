/*
 * Maps AttrEntity objects to rows of the SQLite table ATTR_ENTITY through greenDAO's AbstractDao,
 * keyed by the string attrId rather than by SQLite's row id. The static createTable and dropTable
 * manage the schema, including four single-column indexes. Writes go through bindValues, which
 * fills statement parameters 1 to 24 in the same column order as the Properties ordinals, and the
 * readEntity overloads read that order back from a cursor at offset+0 to offset+23. Any change to
 * a column must therefore be made in the same place in Properties, the CREATE TABLE text, both
 * bindValues overloads and both readEntity overloads. A lazily built, cached query lists the rows
 * belonging to one tagId for TagEntity's attrList relationship.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.AttrEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "ATTR_ENTITY".
*/
public class AttrEntityDao extends AbstractDao<AttrEntity, String> {

    /**
     * The same quoted name is written out literally in createTable and dropTable, so renaming the
     * table means editing all three places.
     */
    public static final String TABLENAME = "ATTR_ENTITY";

    /**
     * Properties of entity AttrEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is the column ordinal: the value is read at cursor
         * offset+ordinal and bound at parameter ordinal+1. For example, Price has ordinal 6, is
         * read at offset+6 and is bound at index 7. Only AttrId passes true for the primary-key
         * flag.
         */
        public final static Property AttrId = new Property(0, String.class, "attrId", true, "ATTR_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Msn = new Property(3, String.class, "msn", false, "MSN");
        /**
         * TagId is the only non-key String column declared NOT NULL in the schema, so it is bound
         * and read without the null checks used for the other strings.
         */
        public final static Property TagId = new Property(4, String.class, "tagId", false, "TAG_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Price = new Property(6, String.class, "price", false, "PRICE");
        /**
         * Primitive-typed properties map to INTEGER NOT NULL columns; the short-typed IsDeleted
         * and Status are still stored as INTEGER and widened to long when bound.
         */
        public final static Property Sales = new Property(7, long.class, "sales", false, "SALES");
        public final static Property Sequence = new Property(8, long.class, "sequence", false, "SEQUENCE");
        public final static Property TerminalUpdatedAt = new Property(9, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(10, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(11, long.class, "deletedAt", false, "DELETED_AT");
        public final static Property IsDeleted = new Property(12, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(13, int.class, "isUpdated", false, "IS_UPDATED");
        public final static Property CnName = new Property(14, String.class, "cnName", false, "CN_NAME");
        public final static Property IceLevel = new Property(15, int.class, "iceLevel", false, "ICE_LEVEL");
        public final static Property SugarLevel = new Property(16, int.class, "sugarLevel", false, "SUGAR_LEVEL");
        public final static Property BubbleTeaDimension = new Property(17, int.class, "bubbleTeaDimension", false, "BUBBLE_TEA_DIMENSION");
        public final static Property BubbleTeaCode = new Property(18, String.class, "bubbleTeaCode", false, "BUBBLE_TEA_CODE");
        public final static Property KitchenName = new Property(19, String.class, "kitchenName", false, "KITCHEN_NAME");
        public final static Property KitchenCnName = new Property(20, String.class, "kitchenCnName", false, "KITCHEN_CN_NAME");
        public final static Property StockNum = new Property(21, long.class, "stockNum", false, "STOCK_NUM");
        public final static Property Status = new Property(22, short.class, "status", false, "STATUS");
        public final static Property SortIndex = new Property(23, int.class, "sortIndex", false, "SORT_INDEX");
    }

    /**
     * Built once, on the first call of _queryTagEntity_AttrList, and then reused; its creation is
     * guarded by synchronized(this).
     */
    private Query<AttrEntity> tagEntity_AttrListQuery;

    public AttrEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors hand the config to AbstractDao; this one also passes the DaoSession that
     * the DAO is attached to.
     */
    public AttrEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to all four indexes. When ifNotExists is
        // false, running this against an existing schema makes SQLite reject the CREATE
        // statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order matches the Properties ordinals. Apart from ATTR_ID and TAG_ID, the TEXT
        // columns accept NULL, while every INTEGER column is NOT NULL because it backs a primitive
        // field.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTR_ENTITY\" (" + //
                "\"ATTR_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: attrId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"TOKEN\" TEXT," + // 2: token
                "\"MSN\" TEXT," + // 3: msn
                "\"TAG_ID\" TEXT NOT NULL ," + // 4: tagId
                "\"NAME\" TEXT," + // 5: name
                "\"PRICE\" TEXT," + // 6: price
                "\"SALES\" INTEGER NOT NULL ," + // 7: sales
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 8: sequence
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 9: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 10: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 11: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 12: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 13: isUpdated
                "\"CN_NAME\" TEXT," + // 14: cnName
                "\"ICE_LEVEL\" INTEGER NOT NULL ," + // 15: iceLevel
                "\"SUGAR_LEVEL\" INTEGER NOT NULL ," + // 16: sugarLevel
                "\"BUBBLE_TEA_DIMENSION\" INTEGER NOT NULL ," + // 17: bubbleTeaDimension
                "\"BUBBLE_TEA_CODE\" TEXT," + // 18: bubbleTeaCode
                "\"KITCHEN_NAME\" TEXT," + // 19: kitchenName
                "\"KITCHEN_CN_NAME\" TEXT," + // 20: kitchenCnName
                "\"STOCK_NUM\" INTEGER NOT NULL ," + // 21: stockNum
                "\"STATUS\" INTEGER NOT NULL ," + // 22: status
                "\"SORT_INDEX\" INTEGER NOT NULL );"); // 23: sortIndex
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ATTR_ENTITY_SHOP_ID ON \"ATTR_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        // The TAG_ID index serves the TAG_ID equality filter in _queryTagEntity_AttrList; the
        // SHOP_ID, SEQUENCE and STATUS indexes are created the same way.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ATTR_ENTITY_TAG_ID ON \"ATTR_ENTITY\"" +
                " (\"TAG_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ATTR_ENTITY_SEQUENCE ON \"ATTR_ENTITY\"" +
                " (\"SEQUENCE\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ATTR_ENTITY_STATUS ON \"ATTR_ENTITY\"" +
                " (\"STATUS\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named; SQLite removes a table's indexes together with the table, so
        // the four IDX_ATTR_ENTITY_* indexes go with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTR_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AttrEntity entity) {
        // Clearing is needed because statements are reused across entities and null strings are
        // skipped below. Without it, a value left from the previous entity would stay bound,
        // whereas a cleared parameter is written as NULL.
        stmt.clearBindings();
 
        String attrId = entity.getAttrId();
        // When attrId is null nothing is bound, so NULL reaches the PRIMARY KEY NOT NULL column
        // and SQLite rejects the row.
        if (attrId != null) {
            stmt.bindString(1, attrId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(4, msn);
        }
        // Bound with no null check, matching its NOT NULL column; callers must set tagId before
        // the entity is inserted or updated.
        stmt.bindString(5, entity.getTagId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }
        // The primitive fields are all bound with bindLong; short and int values widen without
        // loss, for example an isDeleted of 1 is bound as 1L at index 13.
        stmt.bindLong(8, entity.getSales());
        stmt.bindLong(9, entity.getSequence());
        stmt.bindLong(10, entity.getTerminalUpdatedAt());
        stmt.bindLong(11, entity.getTerminalCreatedAt());
        stmt.bindLong(12, entity.getDeletedAt());
        stmt.bindLong(13, entity.getIsDeleted());
        stmt.bindLong(14, entity.getIsUpdated());
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(15, cnName);
        }
        stmt.bindLong(16, entity.getIceLevel());
        stmt.bindLong(17, entity.getSugarLevel());
        stmt.bindLong(18, entity.getBubbleTeaDimension());
 
        String bubbleTeaCode = entity.getBubbleTeaCode();
        if (bubbleTeaCode != null) {
            stmt.bindString(19, bubbleTeaCode);
        }
 
        String kitchenName = entity.getKitchenName();
        if (kitchenName != null) {
            stmt.bindString(20, kitchenName);
        }
 
        String kitchenCnName = entity.getKitchenCnName();
        if (kitchenCnName != null) {
            stmt.bindString(21, kitchenCnName);
        }
        stmt.bindLong(22, entity.getStockNum());
        stmt.bindLong(23, entity.getStatus());
        stmt.bindLong(24, entity.getSortIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AttrEntity entity) {
        // Mirrors the DatabaseStatement overload parameter for parameter; the two must be changed
        // together or the two statement paths will write different columns.
        stmt.clearBindings();
 
        String attrId = entity.getAttrId();
        if (attrId != null) {
            stmt.bindString(1, attrId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(4, msn);
        }
        stmt.bindString(5, entity.getTagId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }
        stmt.bindLong(8, entity.getSales());
        stmt.bindLong(9, entity.getSequence());
        stmt.bindLong(10, entity.getTerminalUpdatedAt());
        stmt.bindLong(11, entity.getTerminalCreatedAt());
        stmt.bindLong(12, entity.getDeletedAt());
        stmt.bindLong(13, entity.getIsDeleted());
        stmt.bindLong(14, entity.getIsUpdated());
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(15, cnName);
        }
        stmt.bindLong(16, entity.getIceLevel());
        stmt.bindLong(17, entity.getSugarLevel());
        stmt.bindLong(18, entity.getBubbleTeaDimension());
 
        String bubbleTeaCode = entity.getBubbleTeaCode();
        if (bubbleTeaCode != null) {
            stmt.bindString(19, bubbleTeaCode);
        }
 
        String kitchenName = entity.getKitchenName();
        if (kitchenName != null) {
            stmt.bindString(20, kitchenName);
        }
 
        String kitchenCnName = entity.getKitchenCnName();
        if (kitchenCnName != null) {
            stmt.bindString(21, kitchenCnName);
        }
        stmt.bindLong(22, entity.getStockNum());
        stmt.bindLong(23, entity.getStatus());
        stmt.bindLong(24, entity.getSortIndex());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only column offset+0, the attrId, is read. The offset lets this DAO's columns start
        // part-way through a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public AttrEntity readEntity(Cursor cursor, int offset) {
        // The arguments are passed positionally, so their order must match the AttrEntity
        // constructor's parameter order as well as the column ordinals. Nullable strings go
        // through isNull, and tagId and the primitives are read directly.
        AttrEntity entity = new AttrEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // attrId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msn
            cursor.getString(offset + 4), // tagId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // price
            cursor.getLong(offset + 7), // sales
            cursor.getLong(offset + 8), // sequence
            cursor.getLong(offset + 9), // terminalUpdatedAt
            cursor.getLong(offset + 10), // terminalCreatedAt
            cursor.getLong(offset + 11), // deletedAt
            cursor.getShort(offset + 12), // isDeleted
            cursor.getInt(offset + 13), // isUpdated
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cnName
            cursor.getInt(offset + 15), // iceLevel
            cursor.getInt(offset + 16), // sugarLevel
            cursor.getInt(offset + 17), // bubbleTeaDimension
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // bubbleTeaCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // kitchenName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // kitchenCnName
            cursor.getLong(offset + 21), // stockNum
            cursor.getShort(offset + 22), // status
            cursor.getInt(offset + 23) // sortIndex
        );
        // A new instance is built for every call; the cursor is not advanced here.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AttrEntity entity, int offset) {
        // Overwrites every field of the given instance from the current cursor row, using the same
        // offsets as the constructor-based overload above.
        entity.setAttrId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTagId(cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSales(cursor.getLong(offset + 7));
        entity.setSequence(cursor.getLong(offset + 8));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 9));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 10));
        entity.setDeletedAt(cursor.getLong(offset + 11));
        entity.setIsDeleted(cursor.getShort(offset + 12));
        entity.setIsUpdated(cursor.getInt(offset + 13));
        entity.setCnName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIceLevel(cursor.getInt(offset + 15));
        entity.setSugarLevel(cursor.getInt(offset + 16));
        entity.setBubbleTeaDimension(cursor.getInt(offset + 17));
        entity.setBubbleTeaCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setKitchenName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setKitchenCnName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStockNum(cursor.getLong(offset + 21));
        entity.setStatus(cursor.getShort(offset + 22));
        entity.setSortIndex(cursor.getInt(offset + 23));
     }
    
    @Override
    protected final String updateKeyAfterInsert(AttrEntity entity, long rowId) {
        // rowId is ignored because the key is the attrId already set on the entity before the
        // insert, so the existing key is returned unchanged.
        return entity.getAttrId();
    }
    
    @Override
    public String getKey(AttrEntity entity) {
        // Tolerates a null entity and returns null for it.
        if(entity != null) {
            return entity.getAttrId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AttrEntity entity) {
        // Unlike getKey, this dereferences entity, so the caller must pass a non-null one; it
        // returns true whenever attrId is set, whether or not a matching row exists.
        return entity.getAttrId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update operations run for this entity.
        return true;
    }
    
    /** Internal query to resolve the "attrList" to-many relationship of TagEntity. */
    public List<AttrEntity> _queryTagEntity_AttrList(String tagId) {
        // Locking on the DAO instance means that when several threads make the first call at once,
        // the query is built and stored only once.
        synchronized (this) {
            if (tagEntity_AttrListQuery == null) {
                QueryBuilder<AttrEntity> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0; the real tagId is supplied on each
                // call through setParameter.
                queryBuilder.where(Properties.TagId.eq(null));
                tagEntity_AttrListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a Query instance owned by the calling thread, so setting
        // parameter 0 here does not disturb the same query running on another thread.
        Query<AttrEntity> query = tagEntity_AttrListQuery.forCurrentThread();
        query.setParameter(0, tagId);
        // Returns every row whose TAG_ID equals tagId, in no specified order, and an empty list
        // when none match. For example, calling with a tagId of "t1" lists all attributes stored
        // with TAG_ID "t1".
        return query.list();
    }

}
