/*
 * Maps CashPayoutRecordEntity objects to rows of the CASH_PAYOUT_RECORD_ENTITY SQLite table
 * through greenDAO's AbstractDao, keyed by the text recordId column. createTable builds the table
 * with indexes on MERCHANT_ID and TERMINAL_UPDATED_AT. bindValues fills write statements, and
 * readKey and readEntity rebuild keys and entities from cursor rows. Eight String fields are
 * nullable; the three long timestamps and the two int flags are primitives stored in NOT NULL
 * columns. Properties ordinal n, table column n, cursor column offset + n and statement parameter
 * n + 1 all refer to the same field.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.CashPayoutRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CASH_PAYOUT_RECORD_ENTITY".
*/
public class CashPayoutRecordEntityDao extends AbstractDao<CashPayoutRecordEntity, String> {

    /**
     * Matches the quoted table name written out in createTable, dropTable and both index names.
     */
    public static final String TABLENAME = "CASH_PAYOUT_RECORD_ENTITY";

    /**
     * Properties of entity CashPayoutRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * RecordId is the only property flagged as primary key, matching the TEXT PRIMARY KEY
         * column.
         */
        public final static Property RecordId = new Property(0, String.class, "recordId", true, "RECORD_ID");
        public final static Property MerchantId = new Property(1, String.class, "merchantId", false, "MERCHANT_ID");
        public final static Property Purpose = new Property(2, String.class, "purpose", false, "PURPOSE");
        /**
         * outAmount is a String stored in a TEXT column, so it is written and read back as text
         * with no numeric conversion here.
         */
        public final static Property OutAmount = new Property(3, String.class, "outAmount", false, "OUT_AMOUNT");
        public final static Property Note = new Property(4, String.class, "note", false, "NOTE");
        public final static Property ServerId = new Property(5, String.class, "serverId", false, "SERVER_ID");
        public final static Property ServerName = new Property(6, String.class, "serverName", false, "SERVER_NAME");
        public final static Property DeviceSn = new Property(7, String.class, "deviceSn", false, "DEVICE_SN");
        /**
         * The ordinals 8 to 12 are primitive long or int fields, so their columns are NOT NULL and
         * they need no null handling.
         */
        public final static Property TerminalCreatedAt = new Property(8, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property TerminalUpdatedAt = new Property(9, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property DeletedAt = new Property(10, long.class, "deletedAt", false, "DELETED_AT");
        public final static Property IsDeleted = new Property(11, int.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(12, int.class, "isUpdated", false, "IS_UPDATED");
    }


    public CashPayoutRecordEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the DaoSession on to AbstractDao so this DAO is tied to that session.
     */
    public CashPayoutRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix guards the table and both indexes, so with ifNotExists false a repeated call
        // fails once any of them exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CASH_PAYOUT_RECORD_ENTITY\" (" +
                "\"RECORD_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: recordId
                "\"MERCHANT_ID\" TEXT," + // 1: merchantId
                "\"PURPOSE\" TEXT," + // 2: purpose
                "\"OUT_AMOUNT\" TEXT," + // 3: outAmount
                "\"NOTE\" TEXT," + // 4: note
                "\"SERVER_ID\" TEXT," + // 5: serverId
                "\"SERVER_NAME\" TEXT," + // 6: serverName
                "\"DEVICE_SN\" TEXT," + // 7: deviceSn
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL," + // 8: terminalCreatedAt
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL," + // 9: terminalUpdatedAt
                "\"DELETED_AT\" INTEGER NOT NULL," + // 10: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL," + // 11: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL);"); // 12: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CASH_PAYOUT_RECORD_ENTITY_MERCHANT_ID ON \"CASH_PAYOUT_RECORD_ENTITY\"" +
                " (\"MERCHANT_ID\" ASC);");
        // Second index, on TERMINAL_UPDATED_AT, built after the MERCHANT_ID one; both are
        // ascending single-column indexes.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CASH_PAYOUT_RECORD_ENTITY_TERMINAL_UPDATED_AT ON \"CASH_PAYOUT_RECORD_ENTITY\"" +
                " (\"TERMINAL_UPDATED_AT\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops both indexes together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CASH_PAYOUT_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CashPayoutRecordEntity entity) {
        // Sets all parameters to NULL so that String fields skipped below as null do not keep
        // values from the last entity bound to a reused statement.
        stmt.clearBindings();
 
        // Parameters are ordinal plus one, e.g. recordId (ordinal 0) at 1 and deviceSn (ordinal 7)
        // at 8.
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(1, recordId);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        String purpose = entity.getPurpose();
        if (purpose != null) {
            stmt.bindString(3, purpose);
        }
 
        String outAmount = entity.getOutAmount();
        if (outAmount != null) {
            stmt.bindString(4, outAmount);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
 
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(6, serverId);
        }
 
        String serverName = entity.getServerName();
        if (serverName != null) {
            stmt.bindString(7, serverName);
        }
 
        String deviceSn = entity.getDeviceSn();
        if (deviceSn != null) {
            stmt.bindString(8, deviceSn);
        }
        // Timestamps and flags are bound unconditionally at parameters 9 to 13, which keeps their
        // NOT NULL columns filled.
        stmt.bindLong(9, entity.getTerminalCreatedAt());
        stmt.bindLong(10, entity.getTerminalUpdatedAt());
        stmt.bindLong(11, entity.getDeletedAt());
        stmt.bindLong(12, entity.getIsDeleted());
        stmt.bindLong(13, entity.getIsUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CashPayoutRecordEntity entity) {
        // Same steps as the DatabaseStatement overload for Android's SQLiteStatement; keep the two
        // in step when columns change.
        stmt.clearBindings();
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(1, recordId);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        String purpose = entity.getPurpose();
        if (purpose != null) {
            stmt.bindString(3, purpose);
        }
 
        String outAmount = entity.getOutAmount();
        if (outAmount != null) {
            stmt.bindString(4, outAmount);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
 
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(6, serverId);
        }
 
        String serverName = entity.getServerName();
        if (serverName != null) {
            stmt.bindString(7, serverName);
        }
 
        String deviceSn = entity.getDeviceSn();
        if (deviceSn != null) {
            stmt.bindString(8, deviceSn);
        }
        stmt.bindLong(9, entity.getTerminalCreatedAt());
        stmt.bindLong(10, entity.getTerminalUpdatedAt());
        stmt.bindLong(11, entity.getDeletedAt());
        stmt.bindLong(12, entity.getIsDeleted());
        stmt.bindLong(13, entity.getIsUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads recordId from the first column of this entity's block at offset; NULL gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CashPayoutRecordEntity readEntity(Cursor cursor, int offset) {
        // String columns go through isNull so NULL stays null; the primitive columns 8 to 12 are
        // read directly, relying on NOT NULL, since a NULL would read as 0.
        CashPayoutRecordEntity entity = new CashPayoutRecordEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // recordId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // merchantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // purpose
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // outAmount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // note
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // serverId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // serverName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceSn
            cursor.getLong(offset + 8), // terminalCreatedAt
            cursor.getLong(offset + 9), // terminalUpdatedAt
            cursor.getLong(offset + 10), // deletedAt
            cursor.getInt(offset + 11), // isDeleted
            cursor.getInt(offset + 12) // isUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CashPayoutRecordEntity entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor path.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPurpose(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOutAmount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setServerId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServerName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceSn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 8));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 9));
        entity.setDeletedAt(cursor.getLong(offset + 10));
        entity.setIsDeleted(cursor.getInt(offset + 11));
        entity.setIsUpdated(cursor.getInt(offset + 12));
     }
    
    @Override
    protected final String updateKeyAfterInsert(CashPayoutRecordEntity entity, long rowId) {
        // The key is the caller-supplied recordId rather than the SQLite rowId, so the rowId is
        // ignored.
        return entity.getRecordId();
    }
    
    @Override
    public String getKey(CashPayoutRecordEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CashPayoutRecordEntity entity) {
        // Needs a non-null entity. A null recordId counts as no key, and inserting it breaks
        // RECORD_ID's NOT NULL constraint.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update rows of this table by key.
        return true;
    }
    
}
