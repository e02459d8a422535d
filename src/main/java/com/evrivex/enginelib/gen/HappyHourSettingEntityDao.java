/*
 * Maps HappyHourSettingEntity objects to rows of HAPPY_HOUR_SETTING_ENTITY for greenDAO's
 * AbstractDao, keyed by a long id stored in the _id column. Property ordinals drive the CREATE
 * TABLE column order, the 1-based bind indices in both bindValues methods and the cursor positions
 * in both readEntity methods, so all of them must stay aligned. The chosenNameVOs list has no SQL
 * type of its own: one shared HappyHourAssConvert instance turns it into text for the
 * ASSOCIATION_IDS column on write and back into a list on read. After an insert the base class
 * calls updateKeyAfterInsert, which writes the row id back into the entity.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.HappyHourAssBean;
import com.evrivex.enginelib.entity.HappyHourSettingEntity;
import com.evrivex.enginelib.entity.covert.HappyHourAssConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HAPPY_HOUR_SETTING_ENTITY".
*/
public class HappyHourSettingEntityDao extends AbstractDao<HappyHourSettingEntity, Long> {

    public static final String TABLENAME = "HAPPY_HOUR_SETTING_ENTITY";

    /**
     * Properties of entity HappyHourSettingEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is a primitive long, so it is never null and is always bound; an entity still holding
         * 0 is inserted with _id 0 rather than a generated value.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property MerchantId = new Property(1, String.class, "merchantId", false, "MERCHANT_ID");
        public final static Property EnName = new Property(2, String.class, "enName", false, "EN_NAME");
        public final static Property ZhName = new Property(3, String.class, "zhName", false, "ZH_NAME");
        /**
         * startDay and endDay use boxed Long, unlike the int flags, so null is a valid value and
         * maps to SQL NULL.
         */
        public final static Property StartDay = new Property(4, Long.class, "startDay", false, "START_DAY");
        public final static Property EndDay = new Property(5, Long.class, "endDay", false, "END_DAY");
        public final static Property AlwaysEnable = new Property(6, int.class, "alwaysEnable", false, "ALWAYS_ENABLE");
        public final static Property ActivityEnable = new Property(7, int.class, "activityEnable", false, "ACTIVITY_ENABLE");
        public final static Property ActivitySceneType = new Property(8, int.class, "activitySceneType", false, "ACTIVITY_SCENE_TYPE");
        public final static Property ActivityCrowd = new Property(9, int.class, "activityCrowd", false, "ACTIVITY_CROWD");
        public final static Property ActivityChannels = new Property(10, String.class, "activityChannels", false, "ACTIVITY_CHANNELS");
        public final static Property ActivityWeeks = new Property(11, String.class, "activityWeeks", false, "ACTIVITY_WEEKS");
        public final static Property ActivityTimes = new Property(12, String.class, "activityTimes", false, "ACTIVITY_TIMES");
        public final static Property DiscountRate = new Property(13, String.class, "discountRate", false, "DISCOUNT_RATE");
        public final static Property IsDeleted = new Property(14, int.class, "isDeleted", false, "IS_DELETED");
        /**
         * Field name and column name differ: chosenNameVOs lives in ASSOCIATION_IDS, so conditions
         * built from this Property apply to that column.
         */
        public final static Property ChosenNameVOs = new Property(15, String.class, "chosenNameVOs", false, "ASSOCIATION_IDS");
    }

    /**
     * One converter instance serves every bind and read on this DAO; the text it produces from a
     * list must convert back to an equal list for values to round-trip.
     */
    private final HappyHourAssConvert chosenNameVOsConverter = new HappyHourAssConvert();

    public HappyHourSettingEntityDao(DaoConfig config) {
        super(config);
    }
    
    public HappyHourSettingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is reused for the MERCHANT_ID index too, so with ifNotExists true a repeated
        // call does nothing, while with false a second call fails once the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, which is why the row
        // id an insert returns equals the id bound at index 1.
        db.execSQL("CREATE TABLE " + constraint + "\"HAPPY_HOUR_SETTING_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"MERCHANT_ID\" TEXT," + // 1: merchantId
                "\"EN_NAME\" TEXT," + // 2: enName
                "\"ZH_NAME\" TEXT," + // 3: zhName
                "\"START_DAY\" INTEGER," + // 4: startDay
                "\"END_DAY\" INTEGER," + // 5: endDay
                "\"ALWAYS_ENABLE\" INTEGER NOT NULL ," + // 6: alwaysEnable
                "\"ACTIVITY_ENABLE\" INTEGER NOT NULL ," + // 7: activityEnable
                "\"ACTIVITY_SCENE_TYPE\" INTEGER NOT NULL ," + // 8: activitySceneType
                "\"ACTIVITY_CROWD\" INTEGER NOT NULL ," + // 9: activityCrowd
                "\"ACTIVITY_CHANNELS\" TEXT," + // 10: activityChannels
                "\"ACTIVITY_WEEKS\" TEXT," + // 11: activityWeeks
                "\"ACTIVITY_TIMES\" TEXT," + // 12: activityTimes
                "\"DISCOUNT_RATE\" TEXT," + // 13: discountRate
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 14: isDeleted
                "\"ASSOCIATION_IDS\" TEXT);"); // 15: chosenNameVOs
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_HAPPY_HOUR_SETTING_ENTITY_MERCHANT_ID ON \"HAPPY_HOUR_SETTING_ENTITY\"" +
                " (\"MERCHANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its MERCHANT_ID index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HAPPY_HOUR_SETTING_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HappyHourSettingEntity entity) {
        // Clearing first resets every parameter to NULL, so each field skipped by a null check
        // below is written as NULL instead of a value left over from an earlier entity.
        stmt.clearBindings();
        // Bound without a check because the primitive id always has a value; for example, a new
        // entity holding 0 is written with _id 0.
        stmt.bindLong(1, entity.getId());
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(3, enName);
        }
 
        String zhName = entity.getZhName();
        if (zhName != null) {
            stmt.bindString(4, zhName);
        }
 
        // A null startDay or endDay leaves its parameter NULL, and readEntity turns that NULL back
        // into null.
        Long startDay = entity.getStartDay();
        if (startDay != null) {
            stmt.bindLong(5, startDay);
        }
 
        Long endDay = entity.getEndDay();
        if (endDay != null) {
            stmt.bindLong(6, endDay);
        }
        // The four int settings here, and isDeleted at index 15, sit in NOT NULL columns and are
        // widened to long without checks.
        stmt.bindLong(7, entity.getAlwaysEnable());
        stmt.bindLong(8, entity.getActivityEnable());
        stmt.bindLong(9, entity.getActivitySceneType());
        stmt.bindLong(10, entity.getActivityCrowd());
 
        String activityChannels = entity.getActivityChannels();
        if (activityChannels != null) {
            stmt.bindString(11, activityChannels);
        }
 
        String activityWeeks = entity.getActivityWeeks();
        if (activityWeeks != null) {
            stmt.bindString(12, activityWeeks);
        }
 
        String activityTimes = entity.getActivityTimes();
        if (activityTimes != null) {
            stmt.bindString(13, activityTimes);
        }
 
        String discountRate = entity.getDiscountRate();
        if (discountRate != null) {
            stmt.bindString(14, discountRate);
        }
        stmt.bindLong(15, entity.getIsDeleted());
 
        // A null list leaves ASSOCIATION_IDS NULL and the converter is not called; an empty list
        // is passed to the converter like any other.
        List<HappyHourAssBean> chosenNameVOs = entity.getChosenNameVOs();
        if (chosenNameVOs != null) {
            stmt.bindString(16, chosenNameVOsConverter.convertToDatabaseValue(chosenNameVOs));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HappyHourSettingEntity entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type;
        // both must change together when a column is added or reordered.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(3, enName);
        }
 
        String zhName = entity.getZhName();
        if (zhName != null) {
            stmt.bindString(4, zhName);
        }
 
        Long startDay = entity.getStartDay();
        if (startDay != null) {
            stmt.bindLong(5, startDay);
        }
 
        Long endDay = entity.getEndDay();
        if (endDay != null) {
            stmt.bindLong(6, endDay);
        }
        stmt.bindLong(7, entity.getAlwaysEnable());
        stmt.bindLong(8, entity.getActivityEnable());
        stmt.bindLong(9, entity.getActivitySceneType());
        stmt.bindLong(10, entity.getActivityCrowd());
 
        String activityChannels = entity.getActivityChannels();
        if (activityChannels != null) {
            stmt.bindString(11, activityChannels);
        }
 
        String activityWeeks = entity.getActivityWeeks();
        if (activityWeeks != null) {
            stmt.bindString(12, activityWeeks);
        }
 
        String activityTimes = entity.getActivityTimes();
        if (activityTimes != null) {
            stmt.bindString(13, activityTimes);
        }
 
        String discountRate = entity.getDiscountRate();
        if (discountRate != null) {
            stmt.bindString(14, discountRate);
        }
        stmt.bindLong(15, entity.getIsDeleted());
 
        List<HappyHourAssBean> chosenNameVOs = entity.getChosenNameVOs();
        if (chosenNameVOs != null) {
            stmt.bindString(16, chosenNameVOsConverter.convertToDatabaseValue(chosenNameVOs));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is NOT NULL, so it is read without an isNull check and the boxed key is never null.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HappyHourSettingEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order; NULL in startDay or endDay becomes a null Long, and NULL
        // in ASSOCIATION_IDS becomes a null list without calling the converter.
        HappyHourSettingEntity entity = new HappyHourSettingEntity(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // merchantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // enName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // zhName
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // startDay
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // endDay
            cursor.getInt(offset + 6), // alwaysEnable
            cursor.getInt(offset + 7), // activityEnable
            cursor.getInt(offset + 8), // activitySceneType
            cursor.getInt(offset + 9), // activityCrowd
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // activityChannels
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // activityWeeks
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // activityTimes
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // discountRate
            cursor.getInt(offset + 14), // isDeleted
            cursor.isNull(offset + 15) ? null : chosenNameVOsConverter.convertToEntityProperty(cursor.getString(offset + 15)) // chosenNameVOs
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HappyHourSettingEntity entity, int offset) {
        // Overwrites every field of an existing instance, in the same order and with the same null
        // handling as the constructing readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setZhName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartDay(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEndDay(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAlwaysEnable(cursor.getInt(offset + 6));
        entity.setActivityEnable(cursor.getInt(offset + 7));
        entity.setActivitySceneType(cursor.getInt(offset + 8));
        entity.setActivityCrowd(cursor.getInt(offset + 9));
        entity.setActivityChannels(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setActivityWeeks(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setActivityTimes(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDiscountRate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsDeleted(cursor.getInt(offset + 14));
        // The converter only receives non-NULL text, so it never gets a null string from this
        // call.
        entity.setChosenNameVOs(cursor.isNull(offset + 15) ? null : chosenNameVOsConverter.convertToEntityProperty(cursor.getString(offset + 15)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HappyHourSettingEntity entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes by key find the row;
        // because _id aliases rowid, rowId equals the id bound at index 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HappyHourSettingEntity entity) {
        // A null entity yields null; otherwise the primitive id is boxed, so a non-null entity
        // never yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HappyHourSettingEntity entity) {
        // Every call throws: a primitive long id has no null state, so whether the entity has a
        // key cannot be told from the field.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
