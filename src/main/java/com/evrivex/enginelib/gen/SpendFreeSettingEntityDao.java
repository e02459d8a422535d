/*
 * Maps SpendFreeSettingEntity objects to rows of the SPEND_FREE_SETTING_ENTITY table for
 * greenDAO's AbstractDao, which calls these hooks when inserting, updating and loading. One column
 * order is fixed by Properties and repeated in createTable, in both bindValues overloads and in
 * both readEntity methods, so adding or moving a column means changing all of them together. The
 * long id is the table's INTEGER primary key, so the row id SQLite reports after an insert becomes
 * the key. The list of free-item rules is stored in one TEXT column, and every write and read path
 * goes through the same converter instance.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.SpendFreeSettingEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SPEND_FREE_SETTING_ENTITY".
*/
public class SpendFreeSettingEntityDao extends AbstractDao<SpendFreeSettingEntity, Long> {

    /**
     * Matches the quoted table name written out in createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "SPEND_FREE_SETTING_ENTITY";

    /**
     * Properties of entity SpendFreeSettingEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its zero-based column position. That position is the
         * cursor offset read in readEntity and one less than the bind index used in bindValues.
         * The boolean marks the primary key, which here maps to the "_id" column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property MerchantId = new Property(1, String.class, "merchantId", false, "MERCHANT_ID");
        public final static Property ActivityEnable = new Property(2, int.class, "activityEnable", false, "ACTIVITY_ENABLE");
        public final static Property ActivityChannels = new Property(3, String.class, "activityChannels", false, "ACTIVITY_CHANNELS");
        public final static Property ActivityCrowd = new Property(4, int.class, "activityCrowd", false, "ACTIVITY_CROWD");
        public final static Property ActivityWeeks = new Property(5, String.class, "activityWeeks", false, "ACTIVITY_WEEKS");
        public final static Property ActivityTimes = new Property(6, String.class, "activityTimes", false, "ACTIVITY_TIMES");
        public final static Property AlwaysEnable = new Property(7, int.class, "alwaysEnable", false, "ALWAYS_ENABLE");
        public final static Property EnName = new Property(8, String.class, "enName", false, "EN_NAME");
        public final static Property ZhName = new Property(9, String.class, "zhName", false, "ZH_NAME");
        public final static Property StartDay = new Property(10, Long.class, "startDay", false, "START_DAY");
        public final static Property EndDay = new Property(11, Long.class, "endDay", false, "END_DAY");
        /**
         * The Java name differs from the column name, so queries built on this property filter on
         * FREE_ITEM_RULES, which holds the converter's text form of the rules list.
         */
        public final static Property MerchantFreeItemRulesList = new Property(12, String.class, "merchantFreeItemRulesList", false, "FREE_ITEM_RULES");
        public final static Property CreateTime = new Property(13, long.class, "createTime", false, "CREATE_TIME");
        public final static Property IsDeleted = new Property(14, int.class, "isDeleted", false, "IS_DELETED");
    }

    /**
     * Turns the rules list into one string for binding and turns it back when reading. It is a
     * single instance held by the DAO and shared by both bindValues overloads and both readEntity
     * methods.
     */
    private final SpendFreeSettingEntity.SpendFreeItemConvert merchantFreeItemRulesListConverter = new SpendFreeSettingEntity.SpendFreeItemConvert();

    public SpendFreeSettingEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SpendFreeSettingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Applies to both the CREATE TABLE and the CREATE INDEX, so with ifNotExists true,
        // rerunning over an existing schema fails on neither statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns declared NOT NULL are exactly the ones backed by primitive fields, and
        // bindValues always binds those. The TEXT columns and the boxed START_DAY and END_DAY take
        // NULL when their field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"SPEND_FREE_SETTING_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"MERCHANT_ID\" TEXT," + // 1: merchantId
                "\"ACTIVITY_ENABLE\" INTEGER NOT NULL ," + // 2: activityEnable
                "\"ACTIVITY_CHANNELS\" TEXT," + // 3: activityChannels
                "\"ACTIVITY_CROWD\" INTEGER NOT NULL ," + // 4: activityCrowd
                "\"ACTIVITY_WEEKS\" TEXT," + // 5: activityWeeks
                "\"ACTIVITY_TIMES\" TEXT," + // 6: activityTimes
                "\"ALWAYS_ENABLE\" INTEGER NOT NULL ," + // 7: alwaysEnable
                "\"EN_NAME\" TEXT," + // 8: enName
                "\"ZH_NAME\" TEXT," + // 9: zhName
                "\"START_DAY\" INTEGER," + // 10: startDay
                "\"END_DAY\" INTEGER," + // 11: endDay
                "\"FREE_ITEM_RULES\" TEXT," + // 12: merchantFreeItemRulesList
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 13: createTime
                "\"IS_DELETED\" INTEGER NOT NULL );"); // 14: isDeleted
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SPEND_FREE_SETTING_ENTITY_MERCHANT_ID" +
                " ON \"SPEND_FREE_SETTING_ENTITY\"" +
                " (\"MERCHANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPEND_FREE_SETTING_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpendFreeSettingEntity entity) {
        // Clearing first resets every parameter to NULL. This matters because the null checks
        // below skip binding, and without the reset a null field would keep whatever value the
        // statement last held.
        stmt.clearBindings();
        // Parameter indexes start at 1, one above the Property ordinal: id is ordinal 0 and bound
        // at 1, and isDeleted is ordinal 14 and bound at 15.
        stmt.bindLong(1, entity.getId());
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
        stmt.bindLong(3, entity.getActivityEnable());
 
        String activityChannels = entity.getActivityChannels();
        if (activityChannels != null) {
            stmt.bindString(4, activityChannels);
        }
        stmt.bindLong(5, entity.getActivityCrowd());
 
        String activityWeeks = entity.getActivityWeeks();
        if (activityWeeks != null) {
            stmt.bindString(6, activityWeeks);
        }
 
        String activityTimes = entity.getActivityTimes();
        if (activityTimes != null) {
            stmt.bindString(7, activityTimes);
        }
        stmt.bindLong(8, entity.getAlwaysEnable());
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(9, enName);
        }
 
        String zhName = entity.getZhName();
        if (zhName != null) {
            stmt.bindString(10, zhName);
        }
 
        // The boxed Long is unboxed by bindLong only after the null check, so an unset start day
        // is stored as NULL instead of causing a NullPointerException.
        Long startDay = entity.getStartDay();
        if (startDay != null) {
            stmt.bindLong(11, startDay);
        }
 
        Long endDay = entity.getEndDay();
        if (endDay != null) {
            stmt.bindLong(12, endDay);
        }
 
        // A null list leaves FREE_ITEM_RULES as NULL and the converter is not called. A non-null
        // list, even an empty one, goes through the converter and is stored as the resulting
        // string.
        List<SpendFreeSettingEntity.SpendFreeItemBean> merchantFreeItemRulesList = entity.getMerchantFreeItemRulesList();
        if (merchantFreeItemRulesList != null) {
            stmt.bindString(13, merchantFreeItemRulesListConverter.convertToDatabaseValue(merchantFreeItemRulesList));
        }
        stmt.bindLong(14, entity.getCreateTime());
        stmt.bindLong(15, entity.getIsDeleted());
    }

    /**
     * This overload receives a raw Android SQLiteStatement instead of greenDAO's DatabaseStatement
     * wrapper. It must bind the same values at the same indexes as the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SpendFreeSettingEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
        stmt.bindLong(3, entity.getActivityEnable());
 
        String activityChannels = entity.getActivityChannels();
        if (activityChannels != null) {
            stmt.bindString(4, activityChannels);
        }
        stmt.bindLong(5, entity.getActivityCrowd());
 
        String activityWeeks = entity.getActivityWeeks();
        if (activityWeeks != null) {
            stmt.bindString(6, activityWeeks);
        }
 
        String activityTimes = entity.getActivityTimes();
        if (activityTimes != null) {
            stmt.bindString(7, activityTimes);
        }
        stmt.bindLong(8, entity.getAlwaysEnable());
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(9, enName);
        }
 
        String zhName = entity.getZhName();
        if (zhName != null) {
            stmt.bindString(10, zhName);
        }
 
        Long startDay = entity.getStartDay();
        if (startDay != null) {
            stmt.bindLong(11, startDay);
        }
 
        Long endDay = entity.getEndDay();
        if (endDay != null) {
            stmt.bindLong(12, endDay);
        }
 
        List<SpendFreeSettingEntity.SpendFreeItemBean> merchantFreeItemRulesList = entity.getMerchantFreeItemRulesList();
        if (merchantFreeItemRulesList != null) {
            stmt.bindString(13, merchantFreeItemRulesListConverter.convertToDatabaseValue(merchantFreeItemRulesList));
        }
        stmt.bindLong(14, entity.getCreateTime());
        stmt.bindLong(15, entity.getIsDeleted());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is INTEGER NOT NULL, so it is read with no isNull check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SpendFreeSettingEntity readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's first column sits in the cursor, which lets the same
        // code read wider joined rows. With offset 3, id comes from column 3 and isDeleted from
        // column 17. Checking isNull keeps a NULL START_DAY as null instead of 0, and a NULL rules
        // column yields a null list without calling the converter.
        SpendFreeSettingEntity entity = new SpendFreeSettingEntity(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // merchantId
            cursor.getInt(offset + 2), // activityEnable
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // activityChannels
            cursor.getInt(offset + 4), // activityCrowd
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // activityWeeks
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // activityTimes
            cursor.getInt(offset + 7), // alwaysEnable
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // enName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // zhName
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // startDay
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // endDay
            cursor.isNull(offset + 12) ? null : merchantFreeItemRulesListConverter.convertToEntityProperty(cursor.getString(offset + 12)), // merchantFreeItemRulesList
            cursor.getLong(offset + 13), // createTime
            cursor.getInt(offset + 14) // isDeleted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SpendFreeSettingEntity entity, int offset) {
        // Overwrites every field of an existing instance in the same column order as the
        // constructor call above, so the reloaded entity keeps no stale values.
        entity.setId(cursor.getLong(offset + 0));
        entity.setMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActivityEnable(cursor.getInt(offset + 2));
        entity.setActivityChannels(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActivityCrowd(cursor.getInt(offset + 4));
        entity.setActivityWeeks(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setActivityTimes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlwaysEnable(cursor.getInt(offset + 7));
        entity.setEnName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setZhName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStartDay(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setEndDay(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setMerchantFreeItemRulesList(cursor.isNull(offset + 12) ? null : merchantFreeItemRulesListConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setCreateTime(cursor.getLong(offset + 13));
        entity.setIsDeleted(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SpendFreeSettingEntity entity, long rowId) {
        // Because the INTEGER PRIMARY KEY column is SQLite's row id, the row id returned by the
        // insert is the key. Writing it back gives the in-memory entity the id the database
        // stored.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SpendFreeSettingEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SpendFreeSettingEntity entity) {
        // The id is a primitive long and has no unset state, so this DAO cannot tell a new entity
        // from a stored one by its key. It throws UnsupportedOperationException whenever it is
        // asked.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returns true, declaring to the base class that entities of this type may be changed after
     * they are loaded.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
