/*
 * Maps WorkStateEntity objects to the WORK_STATE_ENTITY table through greenDAO, keyed by the text
 * column HID. createTable also builds ascending indexes on USER_ID and SHOP_ID, which lets SQLite
 * use them for lookups by those columns. Fifteen fields share one order across Properties ordinals
 * 0–14, the CREATE TABLE columns, bind parameters 1–15 and cursor offsets. String fields are
 * nullable and bound only when set. Numeric fields are NOT NULL and always bound.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.WorkStateEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WorkStateEntityDao extends AbstractDao<WorkStateEntity, String> {

    /**
     * Same name as the quoted table name in createTable, the index statements and dropTable.
     */
    public static final String TABLENAME = "WORK_STATE_ENTITY";

    /**
     * Properties of entity WorkStateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property flagged as primary key, so hid is the entity's identity and must be
         * set before insert.
         */
        public final static Property Hid = new Property(0, String.class, "hid", true, "HID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property ShopId = new Property(2, String.class, "shopId", false, "SHOP_ID");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "PARENT_ID");
        public final static Property TopId = new Property(4, String.class, "topId", false, "TOP_ID");
        public final static Property Msn = new Property(5, String.class, "msn", false, "MSN");
        public final static Property Token = new Property(6, String.class, "token", false, "TOKEN");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property SalesMoney = new Property(8, String.class, "salesMoney", false, "SALES_MONEY");
        public final static Property Cash = new Property(9, String.class, "cash", false, "CASH");
        /**
         * These three long timestamps are NOT NULL columns and are always bound, even if never set
         * on the entity.
         */
        public final static Property TerminalUpdatedAt = new Property(10, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(11, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(12, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * Declared as short, and read back with getShort to match, while binding widens it through
         * bindLong.
         */
        public final static Property IsDeleted = new Property(13, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(14, int.class, "isUpdated", false, "IS_UPDATED");
    }


    public WorkStateEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WorkStateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is reused for both CREATE INDEX statements, so a repeated
        // call skips the table and both indexes instead of failing on any of them.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_STATE_ENTITY\" (" + //
                "\"HID\" TEXT PRIMARY KEY NOT NULL ," + // 0: hid
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SHOP_ID\" TEXT," + // 2: shopId
                "\"PARENT_ID\" TEXT," + // 3: parentId
                "\"TOP_ID\" TEXT," + // 4: topId
                "\"MSN\" TEXT," + // 5: msn
                "\"TOKEN\" TEXT," + // 6: token
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"SALES_MONEY\" TEXT," + // 8: salesMoney
                "\"CASH\" TEXT," + // 9: cash
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 10: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 11: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 12: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 13: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL );"); // 14: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_WORK_STATE_ENTITY_USER_ID" +
                " ON \"WORK_STATE_ENTITY\"" +
                " (\"USER_ID\" ASC);");
        // Second index, on SHOP_ID; index names must be unique in the database, hence the table
        // name inside them.
        db.execSQL("CREATE INDEX " + constraint + "IDX_WORK_STATE_ENTITY_SHOP_ID" +
                " ON \"WORK_STATE_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's two indexes together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_STATE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkStateEntity entity) {
        // Nine string fields may be skipped below, so clearing first makes each skipped parameter
        // NULL instead of a value left over from the previous entity.
        stmt.clearBindings();
 
        String hid = entity.getHid();
        if (hid != null) {
            // A null hid leaves parameter 1 NULL, which the NOT NULL primary key rejects.
            stmt.bindString(1, hid);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }
 
        String topId = entity.getTopId();
        if (topId != null) {
            stmt.bindString(5, topId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(6, msn);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(7, token);
        }
        // type has ordinal 7 and so is bound at parameter 8; each index is ordinal + 1.
        stmt.bindLong(8, entity.getType());
 
        String salesMoney = entity.getSalesMoney();
        if (salesMoney != null) {
            stmt.bindString(9, salesMoney);
        }
 
        String cash = entity.getCash();
        if (cash != null) {
            stmt.bindString(10, cash);
        }
        // Parameters 11–15 are all primitives, bound whatever their value.
        stmt.bindLong(11, entity.getTerminalUpdatedAt());
        stmt.bindLong(12, entity.getTerminalCreatedAt());
        stmt.bindLong(13, entity.getDeletedAt());
        // The short isDeleted is widened to long for binding.
        stmt.bindLong(14, entity.getIsDeleted());
        stmt.bindLong(15, entity.getIsUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkStateEntity entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type; keep both
        // identical.
        stmt.clearBindings();
 
        String hid = entity.getHid();
        if (hid != null) {
            stmt.bindString(1, hid);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }
 
        String topId = entity.getTopId();
        if (topId != null) {
            stmt.bindString(5, topId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(6, msn);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(7, token);
        }
        stmt.bindLong(8, entity.getType());
 
        String salesMoney = entity.getSalesMoney();
        if (salesMoney != null) {
            stmt.bindString(9, salesMoney);
        }
 
        String cash = entity.getCash();
        if (cash != null) {
            stmt.bindString(10, cash);
        }
        stmt.bindLong(11, entity.getTerminalUpdatedAt());
        stmt.bindLong(12, entity.getTerminalCreatedAt());
        stmt.bindLong(13, entity.getDeletedAt());
        stmt.bindLong(14, entity.getIsDeleted());
        stmt.bindLong(15, entity.getIsUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL value comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WorkStateEntity readEntity(Cursor cursor, int offset) {
        // Each value is read from offset + ordinal; with offset 2, cash (ordinal 9) comes from
        // cursor column 11, and isDeleted is read with getShort to match its short type.
        WorkStateEntity entity = new WorkStateEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // hid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // topId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msn
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // token
            cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // salesMoney
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cash
            cursor.getLong(offset + 10), // terminalUpdatedAt
            cursor.getLong(offset + 11), // terminalCreatedAt
            cursor.getLong(offset + 12), // deletedAt
            cursor.getShort(offset + 13), // isDeleted
            cursor.getInt(offset + 14) // isUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WorkStateEntity entity, int offset) {
        // Refills an existing entity in place, in the same order as the constructor call.
        entity.setHid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTopId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setSalesMoney(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCash(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 10));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 11));
        entity.setDeletedAt(cursor.getLong(offset + 12));
        entity.setIsDeleted(cursor.getShort(offset + 13));
        entity.setIsUpdated(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(WorkStateEntity entity, long rowId) {
        // The key is text supplied by the entity, so the returned rowId is ignored.
        return entity.getHid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(WorkStateEntity entity) {
        if(entity != null) {
            // A null entity gives a null key instead of an exception.
            return entity.getHid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WorkStateEntity entity) {
        // True once hid is set; the entity itself must not be null.
        return entity.getHid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Rows of this table may be updated through the DAO.
        return true;
    }
    
}
