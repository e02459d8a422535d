/*
 * Maps PrinterDeviceLinkEntity objects to rows of the PRINTER_DEVICE_LINK_ENTITY table through
 * greenDAO's AbstractDao, with the string ID column as the key. A row holds a merchant id, a
 * printer id and a device app version id, plus a deleted flag and two timestamps. The Properties
 * ordinals, createTable's column order, the 1-based bind positions and the 0-based cursor offsets
 * must all agree, so any column change touches each of them. No field uses a converter, so every
 * value is bound and read as a plain string, int or long.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.PrinterDeviceLinkEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRINTER_DEVICE_LINK_ENTITY".
*/
public class PrinterDeviceLinkEntityDao extends AbstractDao<PrinterDeviceLinkEntity, String> {

    /**
     * The same name is repeated as a literal in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "PRINTER_DEVICE_LINK_ENTITY";

    /**
     * Properties of entity PrinterDeviceLinkEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ID at ordinal 0 is the primary key; readKey's offset + 0 and bind position 1 both depend
         * on that ordinal.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MerchantId = new Property(1, String.class, "merchantId", false, "MERCHANT_ID");
        public final static Property PrinterId = new Property(2, String.class, "printerId", false, "PRINTER_ID");
        public final static Property DeviceAppVersionId = new Property(3, String.class, "deviceAppVersionId", false, "DEVICE_APP_VERSION_ID");
        /**
         * The three primitive fields map to NOT NULL INTEGER columns and are always bound, never
         * skipped.
         */
        public final static Property IsDeleted = new Property(4, int.class, "isDeleted", false, "IS_DELETED");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public PrinterDeviceLinkEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PrinterDeviceLinkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is either empty or "IF NOT EXISTS " and applies to the table and to all three
        // index statements, so a repeated call with true does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order follows the Properties ordinals; ID must be non-null because it is the TEXT
        // primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"PRINTER_DEVICE_LINK_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"MERCHANT_ID\" TEXT," + // 1: merchantId
                "\"PRINTER_ID\" TEXT," + // 2: printerId
                "\"DEVICE_APP_VERSION_ID\" TEXT," + // 3: deviceAppVersionId
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 4: isDeleted
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 6: updateTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINTER_DEVICE_LINK_ENTITY_MERCHANT_ID " +
                "ON \"PRINTER_DEVICE_LINK_ENTITY\" (\"MERCHANT_ID\" ASC);");
        // The indexes cover MERCHANT_ID, PRINTER_ID and DEVICE_APP_VERSION_ID, the three nullable
        // text columns; the flag and time columns get none.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINTER_DEVICE_LINK_ENTITY_PRINTER_ID " +
                "ON \"PRINTER_DEVICE_LINK_ENTITY\" (\"PRINTER_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINTER_DEVICE_LINK_ENTITY_DEVICE_APP_VERSION_ID " +
                "ON \"PRINTER_DEVICE_LINK_ENTITY\" (\"DEVICE_APP_VERSION_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINTER_DEVICE_LINK_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n takes the column with ordinal n-1, so updateTime (ordinal 6) binds at 7.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PrinterDeviceLinkEntity entity) {
        // The statement is reused, so bindings are cleared first; a null string then leaves its
        // parameter NULL instead of the previous row's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(3, printerId);
        }
 
        String deviceAppVersionId = entity.getDeviceAppVersionId();
        if (deviceAppVersionId != null) {
            stmt.bindString(4, deviceAppVersionId);
        }
        // Primitive fields are bound unconditionally as longs.
        stmt.bindLong(5, entity.getIsDeleted());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());
    }

    /**
     * Must mirror the DatabaseStatement overload above exactly, parameter for parameter.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PrinterDeviceLinkEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(3, printerId);
        }
 
        String deviceAppVersionId = entity.getDeviceAppVersionId();
        if (deviceAppVersionId != null) {
            stmt.bindString(4, deviceAppVersionId);
        }
        stmt.bindLong(5, entity.getIsDeleted());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from offset + 0, where ID sits because its ordinal is 0; a NULL column
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PrinterDeviceLinkEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order, offset by the row's start; with offset 2, id
        // comes from cursor column 2 and updateTime from column 8. Only the nullable text columns
        // get an isNull check.
        PrinterDeviceLinkEntity entity = new PrinterDeviceLinkEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // merchantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // printerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceAppVersionId
            cursor.getInt(offset + 4), // isDeleted
            cursor.getLong(offset + 5), // createTime
            cursor.getLong(offset + 6) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PrinterDeviceLinkEntity entity, int offset) {
        // Refills an existing entity through setters with the same mapping as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPrinterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceAppVersionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsDeleted(cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PrinterDeviceLinkEntity entity, long rowId) {
        // The string id is the key, so the SQLite rowId from the insert is ignored.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PrinterDeviceLinkEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PrinterDeviceLinkEntity entity) {
        // Requires a non-null entity; returns false until an id has been assigned.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares these entities updatable, so update operations are allowed on
        // this table.
        return true;
    }
    

}
