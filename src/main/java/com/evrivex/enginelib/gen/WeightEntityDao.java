/*
 * Maps WeightEntity objects to the WEIGHT_ENTITY table through greenDAO, keyed by a long id stored
 * in the "_id" column. Being INTEGER PRIMARY KEY, that column is SQLite's rowid. Seven fields move
 * between entity and row in one shared order: Properties ordinals 0–6, the CREATE TABLE columns,
 * bind parameters 1–7 and cursor offsets. After an insert, updateKeyAfterInsert copies the rowid
 * SQLite returns back into the entity.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.WeightEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WeightEntityDao extends AbstractDao<WeightEntity, Long> {

    public static final String TABLENAME = "WEIGHT_ENTITY";

    /**
     * Properties of entity WeightEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is named "_id", unlike the upper-case names of the other columns; queries
         * must use that exact name.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Min = new Property(1, long.class, "min", false, "MIN");
        public final static Property Max = new Property(2, long.class, "max", false, "MAX");
        public final static Property Accuracy = new Property(3, int.class, "accuracy", false, "ACCURACY");
        public final static Property Unit = new Property(4, String.class, "unit", false, "UNIT");
        public final static Property CnName = new Property(5, String.class, "cnName", false, "CN_NAME");
        public final static Property IsDeleted = new Property(6, int.class, "isDeleted", false, "IS_DELETED");
    }


    public WeightEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WeightEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes "_id" an alias of SQLite's rowid, so the bound id is the row's
        // rowid and must be unique.
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"MIN\" INTEGER NOT NULL ," + // 1: min
                "\"MAX\" INTEGER NOT NULL ," + // 2: max
                "\"ACCURACY\" INTEGER NOT NULL ," + // 3: accuracy
                "\"UNIT\" TEXT," + // 4: unit
                "\"CN_NAME\" TEXT," + // 5: cnName
                "\"IS_DELETED\" INTEGER NOT NULL );"); // 6: isDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeightEntity entity) {
        // Clearing turns a skipped null unit or cnName into NULL rather than a value left over on
        // a reused statement.
        stmt.clearBindings();
        // The primitive id is always bound, so an insert stores the entity's current id as the
        // rowid, and two entities with the same id collide on the key.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMin());
        stmt.bindLong(3, entity.getMax());
        stmt.bindLong(4, entity.getAccuracy());
 
        // Only the two text columns may be NULL; they are bound only when set.
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(5, unit);
        }
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(6, cnName);
        }
        stmt.bindLong(7, entity.getIsDeleted());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeightEntity entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMin());
        stmt.bindLong(3, entity.getMax());
        stmt.bindLong(4, entity.getAccuracy());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(5, unit);
        }
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(6, cnName);
        }
        stmt.bindLong(7, entity.getIsDeleted());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from offset + 0 and boxes it to Long.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeightEntity readEntity(Cursor cursor, int offset) {
        // Values come from offset + ordinal; with offset 0, isDeleted (ordinal 6) is read from
        // column 6.
        WeightEntity entity = new WeightEntity( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // min
            cursor.getLong(offset + 2), // max
            cursor.getInt(offset + 3), // accuracy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unit
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cnName
            cursor.getInt(offset + 6) // isDeleted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeightEntity entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor call.
        entity.setId(cursor.getLong(offset + 0));
        entity.setMin(cursor.getLong(offset + 1));
        entity.setMax(cursor.getLong(offset + 2));
        entity.setAccuracy(cursor.getInt(offset + 3));
        entity.setUnit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCnName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsDeleted(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WeightEntity entity, long rowId) {
        // Stores the rowid SQLite assigned into the entity and returns it as the key, so the
        // entity and the row agree after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WeightEntity entity) {
        if(entity != null) {
            // The primitive id is boxed; a null entity yields null.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WeightEntity entity) {
        // Any call throws UnsupportedOperationException, so code paths that ask whether an entity
        // has a key cannot be used with this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Rows of this table may be updated through the DAO.
        return true;
    }
    
}
