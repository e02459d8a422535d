/*
 * Maps GoodsPrintCaseEntity objects to the GOODS_PRINT_CASE_ENTITY table through greenDAO's
 * AbstractDao, keyed by the String goodsPrintId. It follows the same ordinal contract: Properties
 * ordinal, column position in createTable, cursor offset in readEntity, and parameter index minus
 * one in bindValues. Unlike most text columns, ID and PRINT_CASE_ID are NOT NULL, so they are
 * bound and read without null checks. _queryGoodsEntity_PrintCaseEntityList fetches rows by their
 * ID column through a lazily built query that each thread copies.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.GoodsPrintCaseEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "GOODS_PRINT_CASE_ENTITY".
*/
public class GoodsPrintCaseEntityDao extends AbstractDao<GoodsPrintCaseEntity, String> {

    public static final String TABLENAME = "GOODS_PRINT_CASE_ENTITY";

    /**
     * Properties of entity GoodsPrintCaseEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GoodsPrintId = new Property(0, String.class, "goodsPrintId", true, "GOODS_PRINT_ID");
        /**
         * Id is not the primary key (its flag is false); goodsPrintId is. Id is the column the
         * relationship query filters on.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property PrintCaseId = new Property(2, String.class, "printCaseId", false, "PRINT_CASE_ID");
        public final static Property ShopId = new Property(3, String.class, "shopId", false, "SHOP_ID");
        public final static Property Msn = new Property(4, String.class, "msn", false, "MSN");
        public final static Property TerminalUpdatedAt = new Property(5, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(6, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(7, long.class, "deletedAt", false, "DELETED_AT");
        public final static Property IsDeleted = new Property(8, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(9, int.class, "isUpdated", false, "IS_UPDATED");
    }

    /**
     * Lazily built template for the relationship query, created under the DAO's lock and reused
     * across calls.
     */
    private Query<GoodsPrintCaseEntity> goodsEntity_PrintCaseEntityListQuery;

    public GoodsPrintCaseEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GoodsPrintCaseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID and PRINT_CASE_ID are the only NOT NULL text columns apart from the key, which is why
        // their bind and read code skips null checks.
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS_PRINT_CASE_ENTITY\" (" +
                "\"GOODS_PRINT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: goodsPrintId
                "\"ID\" TEXT NOT NULL ," + // 1: id
                "\"PRINT_CASE_ID\" TEXT NOT NULL ," + // 2: printCaseId
                "\"SHOP_ID\" TEXT," + // 3: shopId
                "\"MSN\" TEXT," + // 4: msn
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 5: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 6: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 7: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 8: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL );"); // 9: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_PRINT_CASE_ENTITY_ID " +
                "ON \"GOODS_PRINT_CASE_ENTITY\"" +
                " (\"ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_PRINT_CASE_ENTITY_PRINT_CASE_ID " +
                "ON \"GOODS_PRINT_CASE_ENTITY\"" +
                " (\"PRINT_CASE_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_PRINT_CASE_ENTITY_SHOP_ID " +
                "ON \"GOODS_PRINT_CASE_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS_PRINT_CASE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsPrintCaseEntity entity) {
        // Clearing first makes skipped null strings bind as NULL instead of keeping the previous
        // entity's values.
        stmt.clearBindings();
 
        String goodsPrintId = entity.getGoodsPrintId();
        if (goodsPrintId != null) {
            stmt.bindString(1, goodsPrintId);
        }
        // No null check here: the entity must carry a non-null id and printCaseId, matching the
        // NOT NULL columns.
        stmt.bindString(2, entity.getId());
        stmt.bindString(3, entity.getPrintCaseId());
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(4, shopId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(5, msn);
        }
        // Numeric fields are primitives, bound at ordinal + 1. For example, isUpdated has ordinal
        // 9 and binds to parameter 10.
        stmt.bindLong(6, entity.getTerminalUpdatedAt());
        stmt.bindLong(7, entity.getTerminalCreatedAt());
        stmt.bindLong(8, entity.getDeletedAt());
        stmt.bindLong(9, entity.getIsDeleted());
        stmt.bindLong(10, entity.getIsUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsPrintCaseEntity entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; keep the two
        // identical.
        stmt.clearBindings();
 
        String goodsPrintId = entity.getGoodsPrintId();
        if (goodsPrintId != null) {
            stmt.bindString(1, goodsPrintId);
        }
        stmt.bindString(2, entity.getId());
        stmt.bindString(3, entity.getPrintCaseId());
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(4, shopId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(5, msn);
        }
        stmt.bindLong(6, entity.getTerminalUpdatedAt());
        stmt.bindLong(7, entity.getTerminalCreatedAt());
        stmt.bindLong(8, entity.getDeletedAt());
        stmt.bindLong(9, entity.getIsDeleted());
        stmt.bindLong(10, entity.getIsUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public GoodsPrintCaseEntity readEntity(Cursor cursor, int offset) {
        // id and printCaseId are read without isNull because the schema forbids NULL in those
        // columns; the nullable shopId and msn are checked.
        GoodsPrintCaseEntity entity = new GoodsPrintCaseEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // goodsPrintId
            cursor.getString(offset + 1), // id
            cursor.getString(offset + 2), // printCaseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shopId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msn
            cursor.getLong(offset + 5), // terminalUpdatedAt
            cursor.getLong(offset + 6), // terminalCreatedAt
            cursor.getLong(offset + 7), // deletedAt
            cursor.getShort(offset + 8), // isDeleted
            cursor.getInt(offset + 9) // isUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GoodsPrintCaseEntity entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructing
        // overload.
        entity.setGoodsPrintId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.getString(offset + 1));
        entity.setPrintCaseId(cursor.getString(offset + 2));
        entity.setShopId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 5));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 6));
        entity.setDeletedAt(cursor.getLong(offset + 7));
        entity.setIsDeleted(cursor.getShort(offset + 8));
        entity.setIsUpdated(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final String updateKeyAfterInsert(GoodsPrintCaseEntity entity, long rowId) {
        // rowId is ignored because the key is the entity's own String goodsPrintId, not the SQLite
        // row id.
        return entity.getGoodsPrintId();
    }
    
    @Override
    public String getKey(GoodsPrintCaseEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getGoodsPrintId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GoodsPrintCaseEntity entity) {
        // Needs a non-null entity; a null goodsPrintId counts as having no key.
        return entity.getGoodsPrintId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the print case list to-many relationship of GoodsEntity. */
    public List<GoodsPrintCaseEntity> _queryGoodsEntity_PrintCaseEntityList(String id) {
        // The lock ensures only one thread builds the shared template.
        synchronized (this) {
            if (goodsEntity_PrintCaseEntityListQuery == null) {
                QueryBuilder<GoodsPrintCaseEntity> queryBuilder = queryBuilder();
                // eq(null) creates parameter 0, which each call replaces with the requested id.
                queryBuilder.where(Properties.Id.eq(null));
                goodsEntity_PrintCaseEntityListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so setParameter on it cannot race with other callers.
        Query<GoodsPrintCaseEntity> query = goodsEntity_PrintCaseEntityListQuery.forCurrentThread();
        query.setParameter(0, id);
        // Returns all rows whose ID column equals id, or an empty list when none match.
        return query.list();
    }

}
