/*
 * Maps PrintSchemeEntity objects to rows of the PRINT_SCHEME_ENTITY table through greenDAO's
 * AbstractDao, with the string ID column as the key. Four things describe the same column layout:
 * the Properties ordinals, the column order in createTable, the 1-based bind positions in
 * bindValues and the 0-based cursor offsets in readEntity. A column that is added or moved must
 * therefore change in all four together. Writes go from the entity through bindValues into a
 * statement, and reads go from a cursor through readEntity back into an entity. The two list
 * fields, materialIds and mealSpecIds, pass through ListStringConvert instances held by this DAO:
 * each list becomes one TEXT value on write and a list again on read.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.PrintSchemeEntity;
import com.evrivex.enginelib.entity.covert.ListStringConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRINT_SCHEME_ENTITY".
*/
public class PrintSchemeEntityDao extends AbstractDao<PrintSchemeEntity, String> {

    /**
     * Table name for this DAO; createTable and dropTable repeat the same name as a quoted literal
     * instead of reading this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "PRINT_SCHEME_ENTITY";

    /**
     * Properties of entity PrintSchemeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set: this String id is the key for load, update and
         * delete, and readKey reads it from cursor column offset + 0.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MerchantId = new Property(1, String.class, "merchantId", false, "MERCHANT_ID");
        /**
         * Type, PrinterType, IsDeleted, CreateTime and UpdateTime are primitives, so their columns
         * are NOT NULL and bindValues always binds them, never skipping them as null.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property PrinterType = new Property(3, int.class, "printerType", false, "PRINTER_TYPE");
        public final static Property PrinterIp = new Property(4, String.class, "printerIp", false, "PRINTER_IP");
        public final static Property DingStyleIds = new Property(5, String.class, "dingStyleIds", false, "DING_STYLE_IDS");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property LanguageIds = new Property(7, String.class, "languageIds", false, "LANGUAGE_IDS");
        public final static Property ExtendJson = new Property(8, String.class, "extendJson", false, "EXTEND_JSON");
        public final static Property TicketConfig = new Property(9, String.class, "ticketConfig", false, "TICKET_CONFIG");
        public final static Property IsDeleted = new Property(10, int.class, "isDeleted", false, "IS_DELETED");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
        /**
         * MaterialIds and MealSpecIds are declared as String columns although the entity holds
         * List<String>; the converter fields below translate between the two forms.
         */
        public final static Property MaterialIds = new Property(13, String.class, "materialIds", false, "MATERIAL_IDS");
        public final static Property MealSpecIds = new Property(14, String.class, "mealSpecIds", false, "MEAL_SPEC_IDS");
        public final static Property PrinterId = new Property(15, String.class, "printerId", false, "PRINTER_ID");
    }

    /**
     * One converter per list column, held for the DAO's lifetime and shared by both bindValues
     * overloads and both readEntity overloads.
     */
    private final ListStringConvert materialIdsConverter = new ListStringConvert();
    private final ListStringConvert mealSpecIdsConverter = new ListStringConvert();


    /**
     * Constructor without a session; the overload below also receives the DaoSession this DAO
     * belongs to.
     */
    public PrintSchemeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PrintSchemeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is either empty or "IF NOT EXISTS " and is spliced into the table statement
        // and every index statement, so with ifNotExists true a repeated call leaves existing
        // objects in place instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Properties ordinal order; the NOT NULL columns match the primitive
        // fields, and ID is a TEXT PRIMARY KEY, so every row needs a non-null id.
        db.execSQL("CREATE TABLE " + constraint + "\"PRINT_SCHEME_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"MERCHANT_ID\" TEXT," + // 1: merchantId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"PRINTER_TYPE\" INTEGER NOT NULL ," + // 3: printerType
                "\"PRINTER_IP\" TEXT," + // 4: printerIp
                "\"DING_STYLE_IDS\" TEXT," + // 5: dingStyleIds
                "\"NAME\" TEXT," + // 6: name
                "\"LANGUAGE_IDS\" TEXT," + // 7: languageIds
                "\"EXTEND_JSON\" TEXT," + // 8: extendJson
                "\"TICKET_CONFIG\" TEXT," + // 9: ticketConfig
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 10: isDeleted
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 11: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 12: updateTime
                "\"MATERIAL_IDS\" TEXT," + // 13: materialIds
                "\"MEAL_SPEC_IDS\" TEXT," + // 14: mealSpecIds
                "\"PRINTER_ID\" TEXT);"); // 15: printerId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_SCHEME_ENTITY_MERCHANT_ID " +
                "ON \"PRINT_SCHEME_ENTITY\" (\"MERCHANT_ID\" ASC);");
        // Like the MERCHANT_ID index above, this and the following indexes each cover a single
        // column in ascending order; the time columns and the two list columns get no index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_SCHEME_ENTITY_TYPE " +
                "ON \"PRINT_SCHEME_ENTITY\" (\"TYPE\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_SCHEME_ENTITY_PRINTER_TYPE " +
                "ON \"PRINT_SCHEME_ENTITY\" (\"PRINTER_TYPE\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_SCHEME_ENTITY_DING_STYLE_IDS " +
                "ON \"PRINT_SCHEME_ENTITY\" (\"DING_STYLE_IDS\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_SCHEME_ENTITY_LANGUAGE_IDS " +
                "ON \"PRINT_SCHEME_ENTITY\" (\"LANGUAGE_IDS\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_SCHEME_ENTITY_PRINTER_ID " +
                "ON \"PRINT_SCHEME_ENTITY\" (\"PRINTER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; SQLite
        // removes the table's indexes together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINT_SCHEME_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into an insert or update statement: parameter n holds the column with
     * ordinal n-1, so printerId (ordinal 15) goes to parameter 16.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PrintSchemeEntity entity) {
        // The statement is reused, so clearing comes first. A null field is handled by skipping
        // its bind, and that leaves the parameter NULL rather than carrying over the previous
        // entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // If id is null this stays unbound and NULL, which the NOT NULL primary key rejects on
            // insert.
            stmt.bindString(1, id);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
        // The ints widen to long for bindLong; as primitives they cannot be null, so no check is
        // needed.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getPrinterType());
 
        String printerIp = entity.getPrinterIp();
        if (printerIp != null) {
            stmt.bindString(5, printerIp);
        }
 
        String dingStyleIds = entity.getDingStyleIds();
        if (dingStyleIds != null) {
            stmt.bindString(6, dingStyleIds);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String languageIds = entity.getLanguageIds();
        if (languageIds != null) {
            stmt.bindString(8, languageIds);
        }
 
        String extendJson = entity.getExtendJson();
        if (extendJson != null) {
            stmt.bindString(9, extendJson);
        }
 
        String ticketConfig = entity.getTicketConfig();
        if (ticketConfig != null) {
            stmt.bindString(10, ticketConfig);
        }
        stmt.bindLong(11, entity.getIsDeleted());
        // Timestamps are bound as the raw long values the entity holds, with no unit conversion.
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());
 
        java.util.List<String> materialIds = entity.getMaterialIds();
        if (materialIds != null) {
            // The whole list is stored as the one string the converter returns; a null list skips
            // the converter and leaves the column NULL.
            stmt.bindString(14, materialIdsConverter.convertToDatabaseValue(materialIds));
        }
 
        java.util.List<String> mealSpecIds = entity.getMealSpecIds();
        if (mealSpecIds != null) {
            stmt.bindString(15, mealSpecIdsConverter.convertToDatabaseValue(mealSpecIds));
        }
 
        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(16, printerId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a plain Android SQLiteStatement; the
     * two must stay identical parameter for parameter.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PrintSchemeEntity entity) {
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
 
        String dingStyleIds = entity.getDingStyleIds();
        if (dingStyleIds != null) {
            stmt.bindString(6, dingStyleIds);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String languageIds = entity.getLanguageIds();
        if (languageIds != null) {
            stmt.bindString(8, languageIds);
        }
 
        String extendJson = entity.getExtendJson();
        if (extendJson != null) {
            stmt.bindString(9, extendJson);
        }
 
        String ticketConfig = entity.getTicketConfig();
        if (ticketConfig != null) {
            stmt.bindString(10, ticketConfig);
        }
        stmt.bindLong(11, entity.getIsDeleted());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());
 
        java.util.List<String> materialIds = entity.getMaterialIds();
        if (materialIds != null) {
            stmt.bindString(14, materialIdsConverter.convertToDatabaseValue(materialIds));
        }
 
        java.util.List<String> mealSpecIds = entity.getMealSpecIds();
        if (mealSpecIds != null) {
            stmt.bindString(15, mealSpecIdsConverter.convertToDatabaseValue(mealSpecIds));
        }
 
        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(16, printerId);
        }
    }

    /**
     * Reads only the key column, at offset + 0 because ID has ordinal 0; the offset lets the row
     * start after other columns in the cursor.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PrintSchemeEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose arguments must stay in
        // ordinal order; with offset 5, id comes from cursor column 5 and printerId from column
        // 20. Nullable columns are checked with isNull so SQL NULL becomes Java null, and the
        // converters run only on non-null text. The NOT NULL columns are read directly with getInt
        // or getLong.
        PrintSchemeEntity entity = new PrintSchemeEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // merchantId
            cursor.getInt(offset + 2), // type
            cursor.getInt(offset + 3), // printerType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // printerIp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dingStyleIds
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // languageIds
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extendJson
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ticketConfig
            cursor.getInt(offset + 10), // isDeleted
            cursor.getLong(offset + 11), // createTime
            cursor.getLong(offset + 12), // updateTime
            cursor.isNull(offset + 13) ? null : materialIdsConverter.convertToEntityProperty(cursor.getString(offset + 13)), // materialIds
            cursor.isNull(offset + 14) ? null : mealSpecIdsConverter.convertToEntityProperty(cursor.getString(offset + 14)), // mealSpecIds
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // printerId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PrintSchemeEntity entity, int offset) {
        // Refills an existing entity in place through setters, using the same column mapping as
        // the constructor path; a layout change must be mirrored here too.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setPrinterType(cursor.getInt(offset + 3));
        entity.setPrinterIp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDingStyleIds(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLanguageIds(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtendJson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTicketConfig(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsDeleted(cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
        // A NULL MATERIAL_IDS column becomes a null list; the converter is not called for it.
        entity.setMaterialIds(cursor.isNull(offset + 13) ? null : materialIdsConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setMealSpecIds(cursor.isNull(offset + 14) ? null : mealSpecIdsConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setPrinterId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PrintSchemeEntity entity, long rowId) {
        // The key is the entity's own string id, so the SQLite rowId from the insert is ignored
        // and nothing is written back to the entity.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PrintSchemeEntity entity) {
        // A null entity yields a null key here, whereas hasKey below calls getId directly and so
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PrintSchemeEntity entity) {
        // Needs a non-null entity; returns false while the id is still null.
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
