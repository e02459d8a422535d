/*
 * Maps PrintRangeEntity objects to PRINT_RANGE_ENTITY, keyed by a numeric id column declared
 * INTEGER PRIMARY KEY, and creates an ascending index on SCHEME_ID along with the table. Each
 * column's ordinal in Properties sets the CREATE TABLE order, the bind index (ordinal plus one)
 * and the cursor position (offset plus ordinal). The Java id is a primitive long, so it is always
 * bound and always read. After an insert, updateKeyAfterInsert copies the SQLite row id back into
 * the entity.
 */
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
        /**
         * The id is a primitive long and can never be null; the DAO's Long key type comes from
         * boxing it.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property SchemeId = new Property(1, int.class, "schemeId", false, "SCHEME_ID");
        public final static Property MerchantId = new Property(2, int.class, "merchantId", false, "MERCHANT_ID");
        public final static Property MealId = new Property(3, int.class, "mealId", false, "MEAL_ID");
        public final static Property MealSpecId = new Property(4, int.class, "mealSpecId", false, "MEAL_SPEC_ID");
        public final static Property LinkedData = new Property(5, String.class, "linkedData", false, "LINKED_DATA");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public PrintRangeEntityDao(DaoConfig config) {
        super(config);
    }

    public PrintRangeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for CREATE INDEX, so with ifNotExists true both statements
        // tolerate objects that already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the rowid itself, which links ID to the rowId
        // passed to updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"PRINT_RANGE_ENTITY\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"SCHEME_ID\" INTEGER NOT NULL," + // 1: schemeId
                "\"MERCHANT_ID\" INTEGER NOT NULL," + // 2: merchantId
                "\"MEAL_ID\" INTEGER NOT NULL," + // 3: mealId
                "\"MEAL_SPEC_ID\" INTEGER NOT NULL," + // 4: mealSpecId
                "\"LINKED_DATA\" TEXT," + // 5: linkedData
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 6: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 7: updateTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_RANGE_ENTITY_SCHEME_ID ON \"PRINT_RANGE_ENTITY\"" +
                " (\"SCHEME_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named here; SQLite removes IDX_PRINT_RANGE_ENTITY_SCHEME_ID together
        // with its table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINT_RANGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrintRangeEntity entity) {
        stmt.clearBindings();
        // The id is bound unconditionally, so the row gets the entity's current id instead of one
        // SQLite picks.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSchemeId());
        stmt.bindLong(3, entity.getMerchantId());
        stmt.bindLong(4, entity.getMealId());
        stmt.bindLong(5, entity.getMealSpecId());
 
        // LINKED_DATA is the only nullable column. A null string is left unbound and stored as
        // NULL.
        String linkedData = entity.getLinkedData();
        if (linkedData != null) {
            stmt.bindString(6, linkedData);
        }
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getUpdateTime());
    }

    /**
     * Performs the same binding for the platform statement type, so keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PrintRangeEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSchemeId());
        stmt.bindLong(3, entity.getMerchantId());
        stmt.bindLong(4, entity.getMealId());
        stmt.bindLong(5, entity.getMealSpecId());
 
        String linkedData = entity.getLinkedData();
        if (linkedData != null) {
            stmt.bindString(6, linkedData);
        }
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Has no null check because the key column is NOT NULL. getLong's result is boxed into the
        // Long key.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public PrintRangeEntity readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order. With offset 2, id comes from column 2 and
        // updateTime from column 9.
        PrintRangeEntity entity = new PrintRangeEntity(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // schemeId
            cursor.getInt(offset + 2), // merchantId
            cursor.getInt(offset + 3), // mealId
            cursor.getInt(offset + 4), // mealSpecId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // linkedData
            cursor.getLong(offset + 6), // createTime
            cursor.getLong(offset + 7) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PrintRangeEntity entity, int offset) {
        // Refills an existing entity from the same columns, in the same order as the constructor
        // path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSchemeId(cursor.getInt(offset + 1));
        entity.setMerchantId(cursor.getInt(offset + 2));
        entity.setMealId(cursor.getInt(offset + 3));
        entity.setMealSpecId(cursor.getInt(offset + 4));
        entity.setLinkedData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
     }
    
    /**
     * Writes rowId into the entity and returns it as the key. Because ID aliases the rowid, an
     * entity inserted with id 42 gets rowId 42 and keeps id 42.
     */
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

    /**
     * Always throws UnsupportedOperationException, so any framework path that asks this DAO
     * whether an entity has a key fails instead of getting an answer.
     */
    @Override
    public boolean hasKey(PrintRangeEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Reports that stored entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
