/*
 * Maps AyceCartLimitTierEntity objects to rows of the AYCE_CART_LIMIT_TIER_ENTITY SQLite table
 * through greenDAO's AbstractDao, keyed by the text id column. Apart from the key, every field is
 * a nullable wrapper (String, Integer or Long), so every column except ID allows NULL. Each value
 * is checked for null in both directions: writes skip null values and leave NULL in place, and
 * reads turn NULL back into null. Column order ties Properties ordinals, CREATE TABLE columns,
 * cursor offsets and statement parameters together, as in the other DAOs.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.AyceCartLimitTierEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AYCE_CART_LIMIT_TIER_ENTITY".
*/
public class AyceCartLimitTierEntityDao extends AbstractDao<AyceCartLimitTierEntity, String> {

    /**
     * Matches the quoted table name written out in createTable, dropTable and the CONFIG_ID index
     * name.
     */
    public static final String TABLENAME = "AYCE_CART_LIMIT_TIER_ENTITY";

    /**
     * Properties of entity AyceCartLimitTierEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, matching the TEXT PRIMARY KEY column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ConfigId = new Property(1, String.class, "configId", false, "CONFIG_ID");
        /**
         * Wrapper types such as Integer make TIER_INDEX and every later column nullable in the
         * schema.
         */
        public final static Property TierIndex = new Property(2, Integer.class, "tierIndex", false, "TIER_INDEX");
        public final static Property TotalOnceLimitType = new Property(3, Integer.class, "totalOnceLimitType", false, "TOTAL_ONCE_LIMIT_TYPE");
        /**
         * totalOnceLimitValue and the two time fields are Long and read with getLong; the other
         * numeric fields are Integer and read with getInt.
         */
        public final static Property TotalOnceLimitValue = new Property(4, Long.class, "totalOnceLimitValue", false, "TOTAL_ONCE_LIMIT_VALUE");
        public final static Property SubmitIntervalMinutes = new Property(5, Integer.class, "submitIntervalMinutes", false, "SUBMIT_INTERVAL_MINUTES");
        public final static Property CreateTime = new Property(6, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(7, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsDelete = new Property(8, Integer.class, "isDelete", false, "IS_DELETE");
        public final static Property MinPeople = new Property(9, Integer.class, "minPeople", false, "MIN_PEOPLE");
        public final static Property MaxPeople = new Property(10, Integer.class, "maxPeople", false, "MAX_PEOPLE");
    }


    public AyceCartLimitTierEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the DaoSession on to AbstractDao so this DAO is tied to that session.
     */
    public AyceCartLimitTierEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix guards both the table and the CONFIG_ID index, so with ifNotExists false a
        // repeated call fails once either already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AYCE_CART_LIMIT_TIER_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"CONFIG_ID\" TEXT," + // 1: configId
                "\"TIER_INDEX\" INTEGER," + // 2: tierIndex
                "\"TOTAL_ONCE_LIMIT_TYPE\" INTEGER," + // 3: totalOnceLimitType
                "\"TOTAL_ONCE_LIMIT_VALUE\" INTEGER," + // 4: totalOnceLimitValue
                "\"SUBMIT_INTERVAL_MINUTES\" INTEGER," + // 5: submitIntervalMinutes
                "\"CREATE_TIME\" INTEGER," + // 6: createTime
                "\"UPDATE_TIME\" INTEGER," + // 7: updateTime
                "\"IS_DELETE\" INTEGER," + // 8: isDelete
                "\"MIN_PEOPLE\" INTEGER," + // 9: minPeople
                "\"MAX_PEOPLE\" INTEGER);"); // 10: maxPeople
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_AYCE_CART_LIMIT_TIER_ENTITY_CONFIG_ID ON \"AYCE_CART_LIMIT_TIER_ENTITY\"" +
                " (\"CONFIG_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the CONFIG_ID index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AYCE_CART_LIMIT_TIER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AyceCartLimitTierEntity entity) {
        // Resets every parameter to NULL first. Each field below is bound only when non-null, so
        // without this a reused statement would carry the previous tier's values into fields that
        // are now null.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String configId = entity.getConfigId();
        if (configId != null) {
            stmt.bindString(2, configId);
        }
 
        // Integer values unbox and widen into bindLong, e.g. tierIndex 2 binds as 2L at parameter
        // 3 (ordinal 2 plus one).
        Integer tierIndex = entity.getTierIndex();
        if (tierIndex != null) {
            stmt.bindLong(3, tierIndex);
        }
 
        Integer totalOnceLimitType = entity.getTotalOnceLimitType();
        if (totalOnceLimitType != null) {
            stmt.bindLong(4, totalOnceLimitType);
        }
 
        // Long values are bound directly; all numeric columns are INTEGER, so ints and longs share
        // one binding call.
        Long totalOnceLimitValue = entity.getTotalOnceLimitValue();
        if (totalOnceLimitValue != null) {
            stmt.bindLong(5, totalOnceLimitValue);
        }
 
        Integer submitIntervalMinutes = entity.getSubmitIntervalMinutes();
        if (submitIntervalMinutes != null) {
            stmt.bindLong(6, submitIntervalMinutes);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime);
        }
 
        Integer isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindLong(9, isDelete);
        }
 
        Integer minPeople = entity.getMinPeople();
        if (minPeople != null) {
            stmt.bindLong(10, minPeople);
        }
 
        Integer maxPeople = entity.getMaxPeople();
        if (maxPeople != null) {
            stmt.bindLong(11, maxPeople);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AyceCartLimitTierEntity entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must list the
        // same parameters in the same order.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String configId = entity.getConfigId();
        if (configId != null) {
            stmt.bindString(2, configId);
        }
 
        Integer tierIndex = entity.getTierIndex();
        if (tierIndex != null) {
            stmt.bindLong(3, tierIndex);
        }
 
        Integer totalOnceLimitType = entity.getTotalOnceLimitType();
        if (totalOnceLimitType != null) {
            stmt.bindLong(4, totalOnceLimitType);
        }
 
        Long totalOnceLimitValue = entity.getTotalOnceLimitValue();
        if (totalOnceLimitValue != null) {
            stmt.bindLong(5, totalOnceLimitValue);
        }
 
        Integer submitIntervalMinutes = entity.getSubmitIntervalMinutes();
        if (submitIntervalMinutes != null) {
            stmt.bindLong(6, submitIntervalMinutes);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime);
        }
 
        Integer isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindLong(9, isDelete);
        }
 
        Integer minPeople = entity.getMinPeople();
        if (minPeople != null) {
            stmt.bindLong(10, minPeople);
        }
 
        Integer maxPeople = entity.getMaxPeople();
        if (maxPeople != null) {
            stmt.bindLong(11, maxPeople);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block at offset; a NULL here gives
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public AyceCartLimitTierEntity readEntity(Cursor cursor, int offset) {
        // The isNull check comes before each numeric read because getInt on NULL returns 0; e.g.
        // an unset MIN_PEOPLE stays null instead of becoming 0 people.
        AyceCartLimitTierEntity entity = new AyceCartLimitTierEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // configId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // tierIndex
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // totalOnceLimitType
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // totalOnceLimitValue
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // submitIntervalMinutes
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // updateTime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isDelete
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // minPeople
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // maxPeople
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AyceCartLimitTierEntity entity, int offset) {
        // Overwrites every field of an existing entity, keeping nulls for NULL columns just as the
        // constructor path does.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConfigId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTierIndex(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTotalOnceLimitType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTotalOnceLimitValue(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSubmitIntervalMinutes(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setIsDelete(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMinPeople(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMaxPeople(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    @Override
    protected final String updateKeyAfterInsert(AyceCartLimitTierEntity entity, long rowId) {
        // The key is the caller-set text id, so the insert's rowId plays no part and the key stays
        // unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(AyceCartLimitTierEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AyceCartLimitTierEntity entity) {
        // Requires a non-null entity. A null id counts as no key, and inserting such an entity
        // breaks ID's NOT NULL constraint.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update rows of this table by key.
        return true;
    }
    
}
