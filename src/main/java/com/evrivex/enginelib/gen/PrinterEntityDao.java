/*
 * Maps PrinterEntity objects to rows of the PRINTER_ENTITY SQLite table for greenDAO, keyed by a
 * TEXT id. createTable and dropTable manage the schema, bindValues writes an entity's sixteen
 * fields into a prepared statement in column order, and the readEntity overloads and readKey
 * rebuild entities or keys from a cursor in that same order. The Properties ordinals, the CREATE
 * TABLE column list, the bind indices and the cursor offsets all describe one layout, so adding or
 * reordering a column means changing all four together.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.PrinterEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The String type argument is the key type, matching the TEXT primary key in column ID.
 */
public class PrinterEntityDao extends AbstractDao<PrinterEntity, String> {

    public static final String TABLENAME = "PRINTER_ENTITY";

    /**
     * Properties of entity PrinterEntity.<br/>
     * Properties point to getters/setters of PrinterEntity.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal equals the column's zero-based position, which is why the bind index
         * is ordinal + 1 and the cursor index is offset + ordinal.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MerchantId = new Property(1, String.class, "merchantId", false, "MERCHANT_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property PrinterType = new Property(3, int.class, "printerType", false, "PRINTER_TYPE");
        public final static Property PrinterIp = new Property(4, String.class, "printerIp", false, "PRINTER_IP");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property SizeJson = new Property(6, String.class, "sizeJson", false, "SIZE_JSON");
        public final static Property CueToneJson = new Property(7, String.class, "cueToneJson", false, "CUE_TONE_JSON");
        public final static Property SpeedJson = new Property(8, String.class, "speedJson", false, "SPEED_JSON");
        public final static Property Sort = new Property(9, long.class, "sort", false, "SORT");
        public final static Property IsDeleted = new Property(10, int.class, "isDeleted", false, "IS_DELETED");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property BackupPrinterId = new Property(13, String.class, "backupPrinterId", false, "BACKUP_PRINTER_ID");
        public final static Property Brand = new Property(14, int.class, "brand", false, "BRAND");
        public final static Property BuzzerType = new Property(15, int.class, "buzzerType", false, "BUZZER_TYPE");
    }


    /**
     * Both constructors pass straight to AbstractDao; the second also hands it the DaoSession.
     */
    public PrinterEntityDao(DaoConfig config) {
        super(config);
    }

    public PrinterEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the same prefix goes on the table and all three indexes, so
        // running this against a database that already has them does nothing instead of failing;
        // createTable(db, true) issues CREATE TABLE IF NOT EXISTS "PRINTER_ENTITY" (...). Columns
        // backed by Java primitives are NOT NULL, while the String columns other than ID accept
        // NULL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRINTER_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"MERCHANT_ID\" TEXT," + // 1: merchantId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"PRINTER_TYPE\" INTEGER NOT NULL ," + // 3: printerType
                "\"PRINTER_IP\" TEXT," + // 4: printerIp
                "\"NAME\" TEXT," + // 5: name
                "\"SIZE_JSON\" TEXT," + // 6: sizeJson
                "\"CUE_TONE_JSON\" TEXT," + // 7: cueToneJson
                "\"SPEED_JSON\" TEXT," + // 8: speedJson
                "\"SORT\" INTEGER NOT NULL ," + // 9: sort
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 10: isDeleted
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 11: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 12: updateTime
                "\"BACKUP_PRINTER_ID\" TEXT," + // 13: backupPrinterId
                "\"BRAND\" INTEGER NOT NULL ," + // 14: brand
                "\"BUZZER_TYPE\" INTEGER NOT NULL );"); // 15: buzzerType
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINTER_ENTITY_MERCHANT_ID ON \"PRINTER_ENTITY\"" +
                " (\"MERCHANT_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINTER_ENTITY_SORT ON \"PRINTER_ENTITY\"" +
                " (\"SORT\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINTER_ENTITY_BACKUP_PRINTER_ID ON \"PRINTER_ENTITY\"" +
                " (\"BACKUP_PRINTER_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example dropTable(db, true) runs DROP TABLE IF EXISTS "PRINTER_ENTITY"; with false,
        // a missing table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINTER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrinterEntity entity) {
        // The statement may be reused across entities, so clearing first resets every parameter to
        // NULL; without it a null String field would keep the previous entity's value instead of
        // being stored as NULL.
        stmt.clearBindings();

        // Null Strings are skipped rather than bound, leaving the parameter NULL after
        // clearBindings; a null id therefore reaches the NOT NULL primary key column as NULL,
        // which that constraint rejects.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
        // int and long fields are always bound since they can't be null; an int is widened to long
        // with its sign kept, so type = -1 is stored as -1.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getPrinterType());

        String printerIp = entity.getPrinterIp();
        if (printerIp != null) {
            stmt.bindString(5, printerIp);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String sizeJson = entity.getSizeJson();
        if (sizeJson != null) {
            stmt.bindString(7, sizeJson);
        }

        String cueToneJson = entity.getCueToneJson();
        if (cueToneJson != null) {
            stmt.bindString(8, cueToneJson);
        }

        String speedJson = entity.getSpeedJson();
        if (speedJson != null) {
            stmt.bindString(9, speedJson);
        }
        stmt.bindLong(10, entity.getSort());
        stmt.bindLong(11, entity.getIsDeleted());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());

        String backupPrinterId = entity.getBackupPrinterId();
        if (backupPrinterId != null) {
            stmt.bindString(14, backupPrinterId);
        }
        stmt.bindLong(15, entity.getBrand());
        // Each parameter index is the Property ordinal plus one, so BuzzerType with ordinal 15
        // lands in parameter 16, the last of the sixteen.
        stmt.bindLong(16, entity.getBuzzerType());
    }

    /**
     * Same binding as the DatabaseStatement overload, on Android's SQLiteStatement; the two must
     * stay in step, or rows would be written differently depending on which statement type is
     * used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PrinterEntity entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getPrinterType());

        String printerIp = entity.getPrinterIp();
        if (printerIp != null) {
            stmt.bindString(5, printerIp);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String sizeJson = entity.getSizeJson();
        if (sizeJson != null) {
            stmt.bindString(7, sizeJson);
        }

        String cueToneJson = entity.getCueToneJson();
        if (cueToneJson != null) {
            stmt.bindString(8, cueToneJson);
        }

        String speedJson = entity.getSpeedJson();
        if (speedJson != null) {
            stmt.bindString(9, speedJson);
        }
        stmt.bindLong(10, entity.getSort());
        stmt.bindLong(11, entity.getIsDeleted());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());

        String backupPrinterId = entity.getBackupPrinterId();
        if (backupPrinterId != null) {
            stmt.bindString(14, backupPrinterId);
        }
        stmt.bindLong(15, entity.getBrand());
        stmt.bindLong(16, entity.getBuzzerType());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's slice of the row; offset lets that slice
        // start past other columns in a wider result, so with offset 4 the id is read from column
        // 4. A SQL NULL becomes a Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PrinterEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from sixteen consecutive columns starting at offset, in Property
        // order; String columns are null-checked so SQL NULL becomes null, while numeric columns
        // are read directly because the schema marks them NOT NULL. With offset 2, buzzerType
        // comes from column 17.
        PrinterEntity entity = new PrinterEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // merchantId
                cursor.getInt(offset + 2), // type
                cursor.getInt(offset + 3), // printerType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // printerIp
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sizeJson
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cueToneJson
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // speedJson
                cursor.getLong(offset + 9), // sort
                cursor.getInt(offset + 10), // isDeleted
                cursor.getLong(offset + 11), // createTime
                cursor.getLong(offset + 12), // updateTime
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // backupPrinterId
                cursor.getInt(offset + 14), // brand
                cursor.getInt(offset + 15) // buzzerType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PrinterEntity entity, int offset) {
        // Refreshes an existing instance in place using the same column order as the
        // constructor-based overload, overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setPrinterType(cursor.getInt(offset + 3));
        entity.setPrinterIp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSizeJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCueToneJson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSpeedJson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSort(cursor.getLong(offset + 9));
        entity.setIsDeleted(cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
        entity.setBackupPrinterId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBrand(cursor.getInt(offset + 14));
        entity.setBuzzerType(cursor.getInt(offset + 15));
    }

    @Override
    protected final String updateKeyAfterInsert(PrinterEntity entity, long rowId) {
        // The key is the entity's own TEXT id, so the SQLite rowId from the insert is ignored and
        // the id already set on the entity is returned unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(PrinterEntity entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PrinterEntity entity) {
        // True only when an id is set; the entity itself must be non-null here, since getId is
        // called on it directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true: the entity exposes a setter for every column, which the in-place readEntity
        // relies on.
        return true;
    }

}
