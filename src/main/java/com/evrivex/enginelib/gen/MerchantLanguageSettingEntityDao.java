/*
 * Maps MerchantLanguageSettingEntity objects to the nine-column MERCHANT_LANGUAGE_SETTING_ENTITY
 * table for greenDAO, keyed by the String id. The table gets no secondary index, so filters on
 * MERCHANT_ID or CODE scan all rows. Property ordinal n is bind position n+1 in both bindValues
 * overloads and cursor column offset+n in both readEntity methods. A new column must therefore go
 * into Properties, createTable, both bindings and both reads in the same slot.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.MerchantLanguageSettingEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MERCHANT_LANGUAGE_SETTING_ENTITY".
*/
public class MerchantLanguageSettingEntityDao extends AbstractDao<MerchantLanguageSettingEntity, String> {

    public static final String TABLENAME = "MERCHANT_LANGUAGE_SETTING_ENTITY";

    /**
     * Properties of entity MerchantLanguageSettingEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key, so it is bound at position 1 and
         * read from offset+0.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MerchantId = new Property(1, String.class, "merchantId", false, "MERCHANT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Code = new Property(3, String.class, "code", false, "CODE");
        /**
         * Sort, Status and IsDeleted are primitive ints, so their columns are INTEGER NOT NULL and
         * always bound, even when the field still holds its default 0.
         */
        public final static Property Sort = new Property(4, int.class, "sort", false, "SORT");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        /**
         * An int flag in an INTEGER column rather than a Java boolean, so any value such as 2 is
         * stored and read back unchanged instead of collapsing to 0 or 1.
         */
        public final static Property IsDeleted = new Property(6, int.class, "isDeleted", false, "IS_DELETED");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public MerchantLanguageSettingEntityDao(DaoConfig config) {
        super(config);
    }

    public MerchantLanguageSettingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call leaves the existing table alone; with false, the
        // CREATE fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every TEXT column except ID accepts NULL. ID is TEXT PRIMARY KEY NOT NULL, so inserting
        // an entity whose id is null fails.
        db.execSQL("CREATE TABLE " + constraint + "\"MERCHANT_LANGUAGE_SETTING_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"MERCHANT_ID\" TEXT," + // 1: merchantId
                "\"NAME\" TEXT," + // 2: name
                "\"CODE\" TEXT," + // 3: code
                "\"SORT\" INTEGER NOT NULL," + // 4: sort
                "\"STATUS\" INTEGER NOT NULL," + // 5: status
                "\"IS_DELETED\" INTEGER NOT NULL," + // 6: isDeleted
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 7: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 8: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MERCHANT_LANGUAGE_SETTING_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the nine columns in ordinal order for the Database wrapper: positions 1 to 4 are the
     * nullable strings and 5 to 9 are the int and long values.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MerchantLanguageSettingEntity entity) {
        // Clearing first means a null string that is skipped below lands as NULL, instead of
        // keeping the value left over from the statement's previous use.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
        // Primitive values need no null check, and sort, status and isDeleted widen from int to
        // long.
        stmt.bindLong(5, entity.getSort());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getIsDeleted());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does, position for position, so both
     * write paths store the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MerchantLanguageSettingEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
        stmt.bindLong(5, entity.getSort());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getIsDeleted());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
    }

    /**
     * Reads only the id column at offset+0, without building an entity.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Constructor arguments follow column order, so with offset 2, id is read from column 2 and
     * updateTime from column 10. NULL TEXT becomes Java null, and the INTEGER columns are read
     * directly since they are NOT NULL.
     */
    @Override
    public MerchantLanguageSettingEntity readEntity(Cursor cursor, int offset) {
        MerchantLanguageSettingEntity entity = new MerchantLanguageSettingEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // merchantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // code
            cursor.getInt(offset + 4), // sort
            cursor.getInt(offset + 5), // status
            cursor.getInt(offset + 6), // isDeleted
            cursor.getLong(offset + 7), // createTime
            cursor.getLong(offset + 8) // updateTime
        );
        return entity;
    }
     
    /**
     * Refills an existing instance from the same layout, replacing every field, including
     * resetting strings to null where the row holds NULL.
     */
    @Override
    public void readEntity(Cursor cursor, MerchantLanguageSettingEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSort(cursor.getInt(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setIsDeleted(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
     }
    
    /**
     * The key is the entity's own id string, so the SQLite rowId argument plays no part.
     */
    @Override
    protected final String updateKeyAfterInsert(MerchantLanguageSettingEntity entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * A null entity gives a null key rather than an exception.
     */
    @Override
    public String getKey(MerchantLanguageSettingEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; false means the id field itself is null.
     */
    @Override
    public boolean hasKey(MerchantLanguageSettingEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Marks the entity as changeable after construction, so the base class may write into existing
     * instances.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
