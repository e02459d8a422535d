/*
 * Maps DeviceEntity objects to rows of the DEVICE_ENTITY SQLite table for greenDAO, keyed by the
 * text ID column rather than an SQLite row id. The static createTable and dropTable manage the
 * schema. The base AbstractDao calls bindValues to fill insert and update statements, and readKey
 * or readEntity to turn cursor rows back into objects. A field's Property ordinal, its column
 * position in createTable, its cursor offset and its bind index minus one must all agree, or
 * values land in the wrong columns.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.DeviceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE_ENTITY".
*/
public class DeviceEntityDao extends AbstractDao<DeviceEntity, String> {

    public static final String TABLENAME = "DEVICE_ENTITY";

    /**
     * Properties of entity DeviceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; APP_TYPE at ordinal 3, for example, is bound as parameter
         * 4 and read from offset + 3.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MerchantId = new Property(1, String.class, "merchantId", false, "MERCHANT_ID");
        public final static Property SerialNumber = new Property(2, String.class, "serialNumber", false, "SERIAL_NUMBER");
        public final static Property AppType = new Property(3, int.class, "appType", false, "APP_TYPE");
        public final static Property RealDeviceName = new Property(4, String.class, "realDeviceName", false, "REAL_DEVICE_NAME");
        public final static Property IsDel = new Property(5, int.class, "isDel", false, "IS_DEL");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public DeviceEntityDao(DaoConfig config) {
        super(config);
    }

    public DeviceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is reused for the index statement too, so with true an existing table and
        // index are both left as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"MERCHANT_ID\" TEXT," + // 1: merchantId
                "\"SERIAL_NUMBER\" TEXT," + // 2: serialNumber
                "\"APP_TYPE\" INTEGER NOT NULL," + // 3: appType
                "\"REAL_DEVICE_NAME\" TEXT," + // 4: realDeviceName
                "\"IS_DEL\" INTEGER NOT NULL," + // 5: isDel
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 6: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 7: updateTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DEVICE_ENTITY_MERCHANT_ID ON \"DEVICE_ENTITY\"" +
                " (\"MERCHANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceEntity entity) {
        // Prepared statements can be reused across entities, and null strings below are skipped
        // rather than bound, so clearing first is what makes a skipped slot go in as SQL NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(3, serialNumber);
        }
        // Int fields are widened to long because integer parameters are bound only as long.
        stmt.bindLong(4, entity.getAppType());
 
        String realDeviceName = entity.getRealDeviceName();
        if (realDeviceName != null) {
            stmt.bindString(5, realDeviceName);
        }
        stmt.bindLong(6, entity.getIsDel());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getUpdateTime());
    }

    /**
     * Must bind exactly what the DatabaseStatement overload binds, in the same order, since either
     * can be used to write rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(3, serialNumber);
        }
        stmt.bindLong(4, entity.getAppType());
 
        String realDeviceName = entity.getRealDeviceName();
        if (realDeviceName != null) {
            stmt.bindString(5, realDeviceName);
        }
        stmt.bindLong(6, entity.getIsDel());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which lets a wider row with
        // other columns in front be read; the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DeviceEntity readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull and become null; integer columns are read directly,
        // as their NOT NULL declarations allow. With offset 5, createTime comes from column 11.
        DeviceEntity entity = new DeviceEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // merchantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serialNumber
            cursor.getInt(offset + 3), // appType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // realDeviceName
            cursor.getInt(offset + 5), // isDel
            cursor.getLong(offset + 6), // createTime
            cursor.getLong(offset + 7) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceEntity entity, int offset) {
        // Overwrites every field of the given instance using the same offsets as the constructing
        // readEntity, so a refilled object ends with the same values a newly built one would have.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSerialNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppType(cursor.getInt(offset + 3));
        entity.setRealDeviceName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsDel(cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
     }
    
    /**
     * The key is the entity's own text id, so the rowId reported after insert is ignored and
     * nothing on the entity changes.
     */
    @Override
    protected final String updateKeyAfterInsert(DeviceEntity entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(DeviceEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceEntity entity) {
        // Unlike getKey this dereferences the entity, so it needs a non-null one; an entity with a
        // null id has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
