/*
 * Maps MerchantSetExtOfflineEntity objects to a five-column table for greenDAO, with merchantId as
 * the String primary key, so each merchant id has at most one row. Writes go through the two
 * bindValues overloads and reads through the two readEntity methods, which share one layout:
 * property ordinal n is bind position n+1 and cursor column offset+n. Apart from the key, every
 * column is an int or long declared NOT NULL.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.MerchantSetExtOfflineEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MERCHANT_SET_EXT_OFFLINE_ENTITY".
*/
public class MerchantSetExtOfflineEntityDao extends AbstractDao<MerchantSetExtOfflineEntity, String> {

    public static final String TABLENAME = "MERCHANT_SET_EXT_OFFLINE_ENTITY";

    /**
     * Properties of entity MerchantSetExtOfflineEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key and the only String column, and therefore the only parameter that can be
         * left unbound as NULL, which the NOT NULL key then rejects on insert.
         */
        public final static Property MerchantId = new Property(0, String.class, "merchantId", true, "MERCHANT_ID");
        /**
         * A primitive int at ordinal 1, bound at position 2 with no null check.
         */
        public final static Property KdsPrintSetMode = new Property(1, int.class, "kdsPrintSetMode", false, "KDS_PRINT_SET_MODE");
        /**
         * TerminalUpdatedAt and TerminalCreatedAt are Java longs at ordinals 2 and 3, bound at
         * positions 3 and 4 and read from offset+2 and offset+3.
         */
        public final static Property TerminalUpdatedAt = new Property(2, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(3, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        /**
         * An int flag, bound at position 5 and read from offset+4; values other than 0 and 1 are
         * kept as written.
         */
        public final static Property IsUpdated = new Property(4, int.class, "isUpdated", false, "IS_UPDATED");
    }


    public MerchantSetExtOfflineEntityDao(DaoConfig config) {
        super(config);
    }

    public MerchantSetExtOfflineEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call does nothing; with false, it fails if the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MERCHANT_SET_EXT_OFFLINE_ENTITY\" (" +
                "\"MERCHANT_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: merchantId
                "\"KDS_PRINT_SET_MODE\" INTEGER NOT NULL," + // 1: kdsPrintSetMode
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL," + // 2: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL," + // 3: terminalCreatedAt
                "\"IS_UPDATED\" INTEGER NOT NULL);"); // 4: isUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MERCHANT_SET_EXT_OFFLINE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Writes the key at position 1 and the four primitives at positions 2 to 5 for the Database
     * wrapper; the SQLiteStatement overload must match it exactly.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MerchantSetExtOfflineEntity entity) {
        // Clearing first makes an unbound merchantId NULL instead of the value from the
        // statement's previous use.
        stmt.clearBindings();
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(1, merchantId);
        }
        // The int and long getters are always bound, since their columns are NOT NULL.
        stmt.bindLong(2, entity.getKdsPrintSetMode());
        stmt.bindLong(3, entity.getTerminalUpdatedAt());
        stmt.bindLong(4, entity.getTerminalCreatedAt());
        stmt.bindLong(5, entity.getIsUpdated());
    }

    /**
     * Same bindings for Android's statement type; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MerchantSetExtOfflineEntity entity) {
        stmt.clearBindings();
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(1, merchantId);
        }
        stmt.bindLong(2, entity.getKdsPrintSetMode());
        stmt.bindLong(3, entity.getTerminalUpdatedAt());
        stmt.bindLong(4, entity.getTerminalCreatedAt());
        stmt.bindLong(5, entity.getIsUpdated());
    }

    /**
     * Reads only the key from offset+0, without building an entity.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * With offset 0, merchantId is column 0 and isUpdated column 4; with offset 3, they shift to
     * columns 3 and 7. Only the TEXT key is checked for NULL.
     */
    @Override
    public MerchantSetExtOfflineEntity readEntity(Cursor cursor, int offset) {
        MerchantSetExtOfflineEntity entity = new MerchantSetExtOfflineEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // merchantId
            cursor.getInt(offset + 1), // kdsPrintSetMode
            cursor.getLong(offset + 2), // terminalUpdatedAt
            cursor.getLong(offset + 3), // terminalCreatedAt
            cursor.getInt(offset + 4) // isUpdated
        );
        return entity;
    }
     
    /**
     * Overwrites all five fields of an existing instance from the same layout.
     */
    @Override
    public void readEntity(Cursor cursor, MerchantSetExtOfflineEntity entity, int offset) {
        entity.setMerchantId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKdsPrintSetMode(cursor.getInt(offset + 1));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 2));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 3));
        entity.setIsUpdated(cursor.getInt(offset + 4));
     }
    
    /**
     * The key is merchantId, not the rowid, so rowId is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(MerchantSetExtOfflineEntity entity, long rowId) {
        return entity.getMerchantId();
    }
    
    /**
     * A null entity yields a null key.
     */
    @Override
    public String getKey(MerchantSetExtOfflineEntity entity) {
        if(entity != null) {
            return entity.getMerchantId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; false only when merchantId is null.
     */
    @Override
    public boolean hasKey(MerchantSetExtOfflineEntity entity) {
        return entity.getMerchantId() != null;
    }

    /**
     * Lets the base class write into existing instances of this entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
