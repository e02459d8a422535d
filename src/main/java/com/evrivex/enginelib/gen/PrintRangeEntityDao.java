package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.PrintRangeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRINT_RANGE_ENTITY".
*/
public class PrintRangeEntityDao extends AbstractDao<PrintRangeEntity, Long> {

    public static final String TABLENAME = "PRINT_RANGE_ENTITY";

    /**
     * Properties of entity PrintRangeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SchemeId = new Property(0, int.class, "schemeId", false, "SCHEME_ID");
        public final static Property MerchantId = new Property(1, int.class, "merchantId", false, "MERCHANT_ID");
        public final static Property MealId = new Property(2, int.class, "mealId", false, "MEAL_ID");
        public final static Property MealSpecId = new Property(3, int.class, "mealSpecId", false, "MEAL_SPEC_ID");
        public final static Property IdentifyKey = new Property(4, String.class, "identifyKey", false, "IDENTIFY_KEY");
        public final static Property LinkedData = new Property(5, String.class, "linkedData", false, "LINKED_DATA");
        public final static Property Id = new Property(6, long.class, "id", true, "ID");
        public final static Property RangeType = new Property(7, int.class, "rangeType", false, "RANGE_TYPE");
        public final static Property RelType = new Property(8, int.class, "relType", false, "REL_TYPE");
        public final static Property RelSpecId = new Property(9, int.class, "relSpecId", false, "REL_SPEC_ID");
        public final static Property MaterialId = new Property(10, int.class, "materialId", false, "MATERIAL_ID");
        public final static Property OptionId = new Property(11, int.class, "optionId", false, "OPTION_ID");
        public final static Property CreateTime = new Property(12, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(13, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Priority = new Property(14, int.class, "priority", false, "PRIORITY");
    }


    public PrintRangeEntityDao(DaoConfig config) {
        super(config);
    }

    public PrintRangeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRINT_RANGE_ENTITY\" (" +
                "\"SCHEME_ID\" INTEGER NOT NULL," + // 0: schemeId
                "\"MERCHANT_ID\" INTEGER NOT NULL," + // 1: merchantId
                "\"MEAL_ID\" INTEGER NOT NULL," + // 2: mealId
                "\"MEAL_SPEC_ID\" INTEGER NOT NULL," + // 3: mealSpecId
                "\"IDENTIFY_KEY\" TEXT," + // 4: identifyKey
                "\"LINKED_DATA\" TEXT," + // 5: linkedData
                "\"ID\" INTEGER PRIMARY KEY NOT NULL," + // 6: id
                "\"RANGE_TYPE\" INTEGER NOT NULL," + // 7: rangeType
                "\"REL_TYPE\" INTEGER NOT NULL," + // 8: relType
                "\"REL_SPEC_ID\" INTEGER NOT NULL," + // 9: relSpecId
                "\"MATERIAL_ID\" INTEGER NOT NULL," + // 10: materialId
                "\"OPTION_ID\" INTEGER NOT NULL," + // 11: optionId
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 12: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 13: updateTime
                "\"PRIORITY\" INTEGER NOT NULL);"); // 14: priority
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_RANGE_ENTITY_SCHEME_ID ON \"PRINT_RANGE_ENTITY\"" +
                " (\"SCHEME_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINT_RANGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrintRangeEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSchemeId());
        stmt.bindLong(2, entity.getMerchantId());
        stmt.bindLong(3, entity.getMealId());
        stmt.bindLong(4, entity.getMealSpecId());
 
        String identifyKey = entity.getIdentifyKey();
        if (identifyKey != null) {
            stmt.bindString(5, identifyKey);
        }
 
        String linkedData = entity.getLinkedData();
        if (linkedData != null) {
            stmt.bindString(6, linkedData);
        }
        stmt.bindLong(7, entity.getId());
        stmt.bindLong(8, entity.getRangeType());
        stmt.bindLong(9, entity.getRelType());
        stmt.bindLong(10, entity.getRelSpecId());
        stmt.bindLong(11, entity.getMaterialId());
        stmt.bindLong(12, entity.getOptionId());
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getUpdateTime());
        stmt.bindLong(15, entity.getPriority());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrintRangeEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSchemeId());
        stmt.bindLong(2, entity.getMerchantId());
        stmt.bindLong(3, entity.getMealId());
        stmt.bindLong(4, entity.getMealSpecId());
 
        String identifyKey = entity.getIdentifyKey();
        if (identifyKey != null) {
            stmt.bindString(5, identifyKey);
        }
 
        String linkedData = entity.getLinkedData();
        if (linkedData != null) {
            stmt.bindString(6, linkedData);
        }
        stmt.bindLong(7, entity.getId());
        stmt.bindLong(8, entity.getRangeType());
        stmt.bindLong(9, entity.getRelType());
        stmt.bindLong(10, entity.getRelSpecId());
        stmt.bindLong(11, entity.getMaterialId());
        stmt.bindLong(12, entity.getOptionId());
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getUpdateTime());
        stmt.bindLong(15, entity.getPriority());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 6);
    }    

    @Override
    public PrintRangeEntity readEntity(Cursor cursor, int offset) {
        PrintRangeEntity entity = new PrintRangeEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PrintRangeEntity entity, int offset) {
        entity.setSchemeId(cursor.getInt(offset + 0));
        entity.setMerchantId(cursor.getInt(offset + 1));
        entity.setMealId(cursor.getInt(offset + 2));
        entity.setMealSpecId(cursor.getInt(offset + 3));
        entity.setIdentifyKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLinkedData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setId(cursor.getLong(offset + 6));
        entity.setRangeType(cursor.getInt(offset + 7));
        entity.setRelType(cursor.getInt(offset + 8));
        entity.setRelSpecId(cursor.getInt(offset + 9));
        entity.setMaterialId(cursor.getInt(offset + 10));
        entity.setOptionId(cursor.getInt(offset + 11));
        entity.setCreateTime(cursor.getLong(offset + 12));
        entity.setUpdateTime(cursor.getLong(offset + 13));
        entity.setPriority(cursor.getInt(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PrintRangeEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PrintRangeEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PrintRangeEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
