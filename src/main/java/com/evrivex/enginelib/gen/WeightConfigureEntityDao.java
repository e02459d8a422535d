/*
 * Maps WeightConfigureEntity objects to rows of the WEIGHT_CONFIGURE_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by the text column CONFIGURE_ID rather than by SQLite's rowid.
 * createTable and dropTable manage the schema. The two bindValues overloads write the nine fields
 * into statement parameters 1–9, and readKey and both readEntity methods read them back from a
 * cursor starting at a caller-given offset. The Properties ordinals, the CREATE TABLE column
 * order, the bind indices (ordinal + 1) and the cursor offsets (offset + ordinal) must all stay in
 * step, or values land in the wrong columns.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.WeightConfigureEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WeightConfigureEntityDao extends AbstractDao<WeightConfigureEntity, String> {

    /**
     * Same name as the quoted table name in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "WEIGHT_CONFIGURE_ENTITY";

    /**
     * Properties of entity WeightConfigureEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; this is
         * the only property flagged as key, so configureId is the entity's identity.
         */
        public final static Property ConfigureId = new Property(0, String.class, "configureId", true, "CONFIGURE_ID");
        /**
         * Despite its name, id is an ordinary NOT NULL column here, not the key and not the rowid.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Min = new Property(2, long.class, "min", false, "MIN");
        public final static Property Max = new Property(3, long.class, "max", false, "MAX");
        public final static Property Accuracy = new Property(4, int.class, "accuracy", false, "ACCURACY");
        public final static Property Unit = new Property(5, String.class, "unit", false, "UNIT");
        public final static Property CnName = new Property(6, String.class, "cnName", false, "CN_NAME");
        public final static Property IsDeleted = new Property(7, int.class, "isDeleted", false, "IS_DELETED");
        public final static Property ShopId = new Property(8, String.class, "shopId", false, "SHOP_ID");
    }


    public WeightConfigureEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the session as well as the table config and passes both to AbstractDao.
     */
    public WeightConfigureEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_CONFIGURE_ENTITY\" (" + //
                "\"CONFIGURE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: configureId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"MIN\" INTEGER NOT NULL ," + // 2: min
                "\"MAX\" INTEGER NOT NULL ," + // 3: max
                "\"ACCURACY\" INTEGER NOT NULL ," + // 4: accuracy
                "\"UNIT\" TEXT," + // 5: unit
                "\"CN_NAME\" TEXT," + // 6: cnName
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 7: isDeleted
                "\"SHOP_ID\" TEXT);"); // 8: shopId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_CONFIGURE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeightConfigureEntity entity) {
        // Null strings are skipped below rather than bound, so clearing first makes every skipped
        // parameter NULL instead of keeping the previous entity's value on a reused statement.
        stmt.clearBindings();
 
        String configureId = entity.getConfigureId();
        // A null configureId leaves parameter 1 NULL, which the NOT NULL primary key column
        // rejects.
        if (configureId != null) {
            stmt.bindString(1, configureId);
        }
        // Primitive fields are bound unconditionally at ordinal + 1; for example min has ordinal 2
        // and goes to parameter 3.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getMin());
        stmt.bindLong(4, entity.getMax());
        // The int accuracy is widened to long because the statement binds integers only as long.
        stmt.bindLong(5, entity.getAccuracy());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(6, unit);
        }
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(7, cnName);
        }
        stmt.bindLong(8, entity.getIsDeleted());
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(9, shopId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload for the platform statement type; the two must
     * be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeightConfigureEntity entity) {
        stmt.clearBindings();
 
        String configureId = entity.getConfigureId();
        if (configureId != null) {
            stmt.bindString(1, configureId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getMin());
        stmt.bindLong(4, entity.getMax());
        stmt.bindLong(5, entity.getAccuracy());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(6, unit);
        }
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(7, cnName);
        }
        stmt.bindLong(8, entity.getIsDeleted());
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(9, shopId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; offset lets these columns start later in a wider row, and a
        // NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeightConfigureEntity readEntity(Cursor cursor, int offset) {
        // Each value is read from offset + ordinal; with offset 4, max (ordinal 3) comes from
        // cursor column 7, and NULL text columns become null.
        WeightConfigureEntity entity = new WeightConfigureEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // configureId
            cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // min
            cursor.getLong(offset + 3), // max
            cursor.getInt(offset + 4), // accuracy
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // unit
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cnName
            cursor.getInt(offset + 7), // isDeleted
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // shopId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeightConfigureEntity entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor call
        // above.
        entity.setConfigureId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setMin(cursor.getLong(offset + 2));
        entity.setMax(cursor.getLong(offset + 3));
        entity.setAccuracy(cursor.getInt(offset + 4));
        entity.setUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCnName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsDeleted(cursor.getInt(offset + 7));
        entity.setShopId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(WeightConfigureEntity entity, long rowId) {
        // The key is text supplied by the entity, so the rowId SQLite returns is not used and the
        // entity is left as it is.
        return entity.getConfigureId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(WeightConfigureEntity entity) {
        if(entity != null) {
            // A null entity gives a null key instead of an exception.
            return entity.getConfigureId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WeightConfigureEntity entity) {
        // True once configureId is set; unlike getKey, the entity itself must not be null.
        return entity.getConfigureId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Rows of this table may be updated through the DAO.
        return true;
    }
    
}
