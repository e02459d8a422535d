/*
 * Maps PrintCaseEntity objects to the PRINT_CASE_ENTITY table, keyed by the caseId string. Each of
 * its twelve columns has an ordinal in Properties that fixes the CREATE TABLE order, the bind
 * index (ordinal plus one) and the cursor column (offset plus ordinal). This DAO also keeps the
 * DaoSession it was built with and hands it to every entity it attaches, so a loaded or inserted
 * entity can reach the session. Rows are read in one of two ways: a new entity built with the
 * all-argument constructor, or an existing entity refilled through its setters.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.PrintCaseEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRINT_CASE_ENTITY".
*/
public class PrintCaseEntityDao extends AbstractDao<PrintCaseEntity, String> {

    public static final String TABLENAME = "PRINT_CASE_ENTITY";

    /**
     * Properties of entity PrintCaseEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * caseId is the primary key (its flag is true). printCaseId is an ordinary nullable
         * column, not the key.
         */
        public final static Property CaseId = new Property(0, String.class, "caseId", true, "CASE_ID");
        public final static Property PrintCaseId = new Property(1, String.class, "printCaseId", false, "PRINT_CASE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property ShopId = new Property(3, String.class, "shopId", false, "SHOP_ID");
        public final static Property DeviceNo = new Property(4, String.class, "deviceNo", false, "DEVICE_NO");
        public final static Property Msn = new Property(5, String.class, "msn", false, "MSN");
        public final static Property Sequence = new Property(6, long.class, "sequence", false, "SEQUENCE");
        public final static Property TerminalUpdatedAt = new Property(7, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(8, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(9, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * isDeleted is a Java short stored in an INTEGER column. It is bound with bindLong and
         * read back with getShort.
         */
        public final static Property IsDeleted = new Property(10, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(11, int.class, "isUpdated", false, "IS_UPDATED");
    }

    /**
     * Only the two-argument constructor sets this field. It stays null when the one-argument
     * constructor is used, and attachEntity then passes that null on.
     */
    private DaoSession daoSession;


    public PrintCaseEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps the session as well as passing it up, because attachEntity needs it later.
     */
    public PrintCaseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The string columns are nullable and every numeric column is NOT NULL. This matches the
        // null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"PRINT_CASE_ENTITY\" (" +
                "\"CASE_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: caseId
                "\"PRINT_CASE_ID\" TEXT," + // 1: printCaseId
                "\"TITLE\" TEXT," + // 2: title
                "\"SHOP_ID\" TEXT," + // 3: shopId
                "\"DEVICE_NO\" TEXT," + // 4: deviceNo
                "\"MSN\" TEXT," + // 5: msn
                "\"SEQUENCE\" INTEGER NOT NULL," + // 6: sequence
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL," + // 7: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL," + // 8: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL," + // 9: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL," + // 10: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL);"); // 11: isUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINT_CASE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrintCaseEntity entity) {
        // Clears values left from the previous entity, so each null string that is skipped ends up
        // stored as NULL.
        stmt.clearBindings();
 
        String caseId = entity.getCaseId();
        if (caseId != null) {
            // If caseId is null, parameter 1 stays NULL and the NOT NULL primary key rejects the
            // insert, so the key must be set first.
            stmt.bindString(1, caseId);
        }
 
        String printCaseId = entity.getPrintCaseId();
        if (printCaseId != null) {
            stmt.bindString(2, printCaseId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(4, shopId);
        }
 
        String deviceNo = entity.getDeviceNo();
        if (deviceNo != null) {
            stmt.bindString(5, deviceNo);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(6, msn);
        }
        // Parameters 7 to 12 are primitives and are always bound. sequence and the three
        // timestamps are longs, while isDeleted and isUpdated are widened to long.
        stmt.bindLong(7, entity.getSequence());
        stmt.bindLong(8, entity.getTerminalUpdatedAt());
        stmt.bindLong(9, entity.getTerminalCreatedAt());
        stmt.bindLong(10, entity.getDeletedAt());
        stmt.bindLong(11, entity.getIsDeleted());
        stmt.bindLong(12, entity.getIsUpdated());
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does, because the parameter indexes and
     * null handling are written out twice rather than shared.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PrintCaseEntity entity) {
        stmt.clearBindings();
 
        String caseId = entity.getCaseId();
        if (caseId != null) {
            stmt.bindString(1, caseId);
        }
 
        String printCaseId = entity.getPrintCaseId();
        if (printCaseId != null) {
            stmt.bindString(2, printCaseId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(4, shopId);
        }
 
        String deviceNo = entity.getDeviceNo();
        if (deviceNo != null) {
            stmt.bindString(5, deviceNo);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(6, msn);
        }
        stmt.bindLong(7, entity.getSequence());
        stmt.bindLong(8, entity.getTerminalUpdatedAt());
        stmt.bindLong(9, entity.getTerminalCreatedAt());
        stmt.bindLong(10, entity.getDeletedAt());
        stmt.bindLong(11, entity.getIsDeleted());
        stmt.bindLong(12, entity.getIsUpdated());
    }

    /**
     * Runs the superclass bookkeeping first, then gives the entity the stored session through its
     * __setDaoSession hook.
     */
    @Override
    protected final void attachEntity(PrintCaseEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns caseId from the first column of the block, with an SQL NULL mapped to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PrintCaseEntity readEntity(Cursor cursor, int offset) {
        // The arguments must follow the parameter order of the PrintCaseEntity constructor. With
        // offset 0, column 6 supplies sequence and column 11 supplies isUpdated.
        PrintCaseEntity entity = new PrintCaseEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // caseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // printCaseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shopId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msn
            cursor.getLong(offset + 6), // sequence
            cursor.getLong(offset + 7), // terminalUpdatedAt
            cursor.getLong(offset + 8), // terminalCreatedAt
            cursor.getLong(offset + 9), // deletedAt
            cursor.getShort(offset + 10), // isDeleted
            cursor.getInt(offset + 11) // isUpdated
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the same columns, for refreshing an object
     * instead of creating one.
     */
    @Override
    public void readEntity(Cursor cursor, PrintCaseEntity entity, int offset) {
        entity.setCaseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPrintCaseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShopId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSequence(cursor.getLong(offset + 6));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 7));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 8));
        entity.setDeletedAt(cursor.getLong(offset + 9));
        entity.setIsDeleted(cursor.getShort(offset + 10));
        entity.setIsUpdated(cursor.getInt(offset + 11));
     }
    
    /**
     * The rowId is ignored because the key is the caller-supplied caseId, which is returned as it
     * is on the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(PrintCaseEntity entity, long rowId) {
        return entity.getCaseId();
    }
    
    /**
     * A null entity gives a null key instead of throwing.
     */
    @Override
    public String getKey(PrintCaseEntity entity) {
        if(entity != null) {
            return entity.getCaseId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so a null entity throws. It returns true when caseId is set.
     */
    @Override
    public boolean hasKey(PrintCaseEntity entity) {
        return entity.getCaseId() != null;
    }

    /**
     * Reports that stored entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
