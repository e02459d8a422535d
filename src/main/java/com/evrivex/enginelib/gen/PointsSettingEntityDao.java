/*
 * Maps PointsSettingEntity objects to and from one SQLite table whose primary key is the text
 * merchant id, using greenDAO's AbstractDao for the generic insert, query, update and delete
 * logic. Every column has one fixed position shared by four places: the Properties ordinals, the
 * column list in createTable, the 1-based parameter indices in both bindValues methods, and the
 * 0-based cursor offsets in readEntity and readKey. Writes go through bindValues and reads go
 * through readEntity, while getKey, hasKey and updateKeyAfterInsert give the base class each
 * entity's identity. createTable must have run on the database before the DAO reads or writes
 * rows, and dropTable removes the table and all its rows.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.PointsSettingEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POINTS_SETTING_ENTITY".
 */
public class PointsSettingEntityDao extends AbstractDao<PointsSettingEntity, String> {

    /**
     * The same name is written as a quoted literal inside createTable and dropTable, so renaming
     * the table means changing all three places together.
     */
    public static final String TABLENAME = "POINTS_SETTING_ENTITY";

    /**
     * Properties of entity PointsSettingEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name, and its ordinal equals the cursor column used in readEntity and is one less than
         * the bind index. For example, ExpireType has ordinal 4, so it is read from offset + 4 and
         * bound at parameter 5. Only MerchantId has the primary-key flag set to true.
         */
        public final static Property MerchantId = new Property(0, String.class, "merchantId", true, "MERCHANT_ID");
        public final static Property EarnNum = new Property(1, Long.class, "earnNum", false, "EARN_NUM");
        public final static Property ExcludedActivities = new Property(2, String.class, "excludedActivities", false, "EXCLUDED_ACTIVITIES");
        public final static Property ExpireTime = new Property(3, String.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property ExpireType = new Property(4, Long.class, "expireType", false, "EXPIRE_TYPE");
        /**
         * Double-typed properties such as this one are stored in REAL columns and bound with
         * bindDouble, while Long properties use INTEGER columns and String properties use TEXT
         * columns.
         */
        public final static Property MaxPoints = new Property(5, Double.class, "maxPoints", false, "MAX_POINTS");
        public final static Property MealIds = new Property(6, String.class, "mealIds", false, "MEAL_IDS");
        public final static Property MinAmount = new Property(7, Long.class, "minAmount", false, "MIN_AMOUNT");
        public final static Property MinPoints = new Property(8, Double.class, "minPoints", false, "MIN_POINTS");
        public final static Property ObtainTime = new Property(9, Long.class, "obtainTime", false, "OBTAIN_TIME");
        public final static Property ObtainType = new Property(10, Long.class, "obtainType", false, "OBTAIN_TYPE");
        public final static Property OrderObtainEnable = new Property(11, Long.class, "orderObtainEnable", false, "ORDER_OBTAIN_ENABLE");
        public final static Property OrderRefundDeductEnable = new Property(12, Long.class, "orderRefundDeductEnable", false, "ORDER_REFUND_DEDUCT_ENABLE");
        public final static Property PaymentToVipEnable = new Property(13, Long.class, "paymentToVipEnable", false, "PAYMENT_TO_VIP_ENABLE");
        public final static Property PaymentToVipFirstBonusNum = new Property(14, Long.class, "paymentToVipFirstBonusNum", false, "PAYMENT_TO_VIP_FIRST_BONUS_NUM");
        public final static Property PointsEnable = new Property(15, Long.class, "pointsEnable", false, "POINTS_ENABLE");
        public final static Property PointsLimitEnable = new Property(16, Long.class, "pointsLimitEnable", false, "POINTS_LIMIT_ENABLE");
        public final static Property PtmEnable = new Property(17, Long.class, "ptmEnable", false, "PTM_ENABLE");
        public final static Property RedeemEnable = new Property(18, Long.class, "redeemEnable", false, "REDEEM_ENABLE");
        public final static Property RedeemNum = new Property(19, Double.class, "redeemNum", false, "REDEEM_NUM");
    }


    /**
     * Passes the config to AbstractDao without a session.
     */
    public PointsSettingEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the config and the owning DaoSession to AbstractDao.
     */
    public PointsSettingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space lets the clause join directly to the table name. With true, the SQL
        // begins CREATE TABLE IF NOT EXISTS "POINTS_SETTING_ENTITY", so a second call does nothing
        // instead of failing because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only MERCHANT_ID is declared NOT NULL, and the other nineteen columns accept NULL, which
        // matches the boxed Long, Double and String fields. The per-line index comments must stay
        // in step with the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"POINTS_SETTING_ENTITY\" (" +
                "\"MERCHANT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: merchantId
                "\"EARN_NUM\" INTEGER," + // 1: earnNum
                "\"EXCLUDED_ACTIVITIES\" TEXT," + // 2: excludedActivities
                "\"EXPIRE_TIME\" TEXT," + // 3: expireTime
                "\"EXPIRE_TYPE\" INTEGER," + // 4: expireType
                "\"MAX_POINTS\" REAL," + // 5: maxPoints
                "\"MEAL_IDS\" TEXT," + // 6: mealIds
                "\"MIN_AMOUNT\" INTEGER," + // 7: minAmount
                "\"MIN_POINTS\" REAL," + // 8: minPoints
                "\"OBTAIN_TIME\" INTEGER," + // 9: obtainTime
                "\"OBTAIN_TYPE\" INTEGER," + // 10: obtainType
                "\"ORDER_OBTAIN_ENABLE\" INTEGER," + // 11: orderObtainEnable
                "\"ORDER_REFUND_DEDUCT_ENABLE\" INTEGER," + // 12: orderRefundDeductEnable
                "\"PAYMENT_TO_VIP_ENABLE\" INTEGER," + // 13: paymentToVipEnable
                "\"PAYMENT_TO_VIP_FIRST_BONUS_NUM\" INTEGER," + // 14: paymentToVipFirstBonusNum
                "\"POINTS_ENABLE\" INTEGER," + // 15: pointsEnable
                "\"POINTS_LIMIT_ENABLE\" INTEGER," + // 16: pointsLimitEnable
                "\"PTM_ENABLE\" INTEGER," + // 17: ptmEnable
                "\"REDEEM_ENABLE\" INTEGER," + // 18: redeemEnable
                "\"REDEEM_NUM\" REAL);"); // 19: redeemNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent. With true, the
        // call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINTS_SETTING_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PointsSettingEntity entity) {
        // Statements can be reused across entities, and a null field below is skipped rather than
        // bound. Clearing first makes each skipped parameter NULL, so a value left over from the
        // previous entity cannot be written into this row.
        stmt.clearBindings();
 
        // Parameter 1 is the primary key. If merchantId is null it stays unbound, so SQLite sees
        // NULL and rejects the row under the NOT NULL constraint.
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(1, merchantId);
        }
 
        // The Long is unboxed only after the null check, so a null field cannot throw here and
        // instead leaves column 2 as NULL.
        Long earnNum = entity.getEarnNum();
        if (earnNum != null) {
            stmt.bindLong(2, earnNum);
        }
 
        String excludedActivities = entity.getExcludedActivities();
        if (excludedActivities != null) {
            stmt.bindString(3, excludedActivities);
        }
 
        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(4, expireTime);
        }
 
        Long expireType = entity.getExpireType();
        if (expireType != null) {
            stmt.bindLong(5, expireType);
        }
 
        // A null maxPoints is not turned into 0.0. The REAL column stays NULL, and readEntity
        // later gives back null.
        Double maxPoints = entity.getMaxPoints();
        if (maxPoints != null) {
            stmt.bindDouble(6, maxPoints);
        }
 
        // Any String value is bound as it is, including an empty string, which is stored as a
        // non-NULL empty TEXT value.
        String mealIds = entity.getMealIds();
        if (mealIds != null) {
            stmt.bindString(7, mealIds);
        }
 
        Long minAmount = entity.getMinAmount();
        if (minAmount != null) {
            stmt.bindLong(8, minAmount);
        }
 
        Double minPoints = entity.getMinPoints();
        if (minPoints != null) {
            stmt.bindDouble(9, minPoints);
        }
 
        Long obtainTime = entity.getObtainTime();
        if (obtainTime != null) {
            stmt.bindLong(10, obtainTime);
        }
 
        Long obtainType = entity.getObtainType();
        if (obtainType != null) {
            stmt.bindLong(11, obtainType);
        }
 
        Long orderObtainEnable = entity.getOrderObtainEnable();
        if (orderObtainEnable != null) {
            stmt.bindLong(12, orderObtainEnable);
        }
 
        Long orderRefundDeductEnable = entity.getOrderRefundDeductEnable();
        if (orderRefundDeductEnable != null) {
            stmt.bindLong(13, orderRefundDeductEnable);
        }
 
        Long paymentToVipEnable = entity.getPaymentToVipEnable();
        if (paymentToVipEnable != null) {
            stmt.bindLong(14, paymentToVipEnable);
        }
 
        Long paymentToVipFirstBonusNum = entity.getPaymentToVipFirstBonusNum();
        if (paymentToVipFirstBonusNum != null) {
            stmt.bindLong(15, paymentToVipFirstBonusNum);
        }
 
        Long pointsEnable = entity.getPointsEnable();
        if (pointsEnable != null) {
            stmt.bindLong(16, pointsEnable);
        }
 
        Long pointsLimitEnable = entity.getPointsLimitEnable();
        if (pointsLimitEnable != null) {
            stmt.bindLong(17, pointsLimitEnable);
        }
 
        Long ptmEnable = entity.getPtmEnable();
        if (ptmEnable != null) {
            stmt.bindLong(18, ptmEnable);
        }
 
        Long redeemEnable = entity.getRedeemEnable();
        if (redeemEnable != null) {
            stmt.bindLong(19, redeemEnable);
        }
 
        // Parameter 20 is the last one, matching the twentieth column REDEEM_NUM, so the statement
        // the base class prepares must list the columns in the same order.
        Double redeemNum = entity.getRedeemNum();
        if (redeemNum != null) {
            stmt.bindDouble(20, redeemNum);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement version, but on Android's own
     * SQLiteStatement. Any change to a column's index or type has to be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PointsSettingEntity entity) {
        stmt.clearBindings();
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(1, merchantId);
        }
 
        Long earnNum = entity.getEarnNum();
        if (earnNum != null) {
            stmt.bindLong(2, earnNum);
        }
 
        String excludedActivities = entity.getExcludedActivities();
        if (excludedActivities != null) {
            stmt.bindString(3, excludedActivities);
        }
 
        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(4, expireTime);
        }
 
        Long expireType = entity.getExpireType();
        if (expireType != null) {
            stmt.bindLong(5, expireType);
        }
 
        Double maxPoints = entity.getMaxPoints();
        if (maxPoints != null) {
            stmt.bindDouble(6, maxPoints);
        }
 
        String mealIds = entity.getMealIds();
        if (mealIds != null) {
            stmt.bindString(7, mealIds);
        }
 
        Long minAmount = entity.getMinAmount();
        if (minAmount != null) {
            stmt.bindLong(8, minAmount);
        }
 
        Double minPoints = entity.getMinPoints();
        if (minPoints != null) {
            stmt.bindDouble(9, minPoints);
        }
 
        Long obtainTime = entity.getObtainTime();
        if (obtainTime != null) {
            stmt.bindLong(10, obtainTime);
        }
 
        Long obtainType = entity.getObtainType();
        if (obtainType != null) {
            stmt.bindLong(11, obtainType);
        }
 
        Long orderObtainEnable = entity.getOrderObtainEnable();
        if (orderObtainEnable != null) {
            stmt.bindLong(12, orderObtainEnable);
        }
 
        Long orderRefundDeductEnable = entity.getOrderRefundDeductEnable();
        if (orderRefundDeductEnable != null) {
            stmt.bindLong(13, orderRefundDeductEnable);
        }
 
        Long paymentToVipEnable = entity.getPaymentToVipEnable();
        if (paymentToVipEnable != null) {
            stmt.bindLong(14, paymentToVipEnable);
        }
 
        Long paymentToVipFirstBonusNum = entity.getPaymentToVipFirstBonusNum();
        if (paymentToVipFirstBonusNum != null) {
            stmt.bindLong(15, paymentToVipFirstBonusNum);
        }
 
        Long pointsEnable = entity.getPointsEnable();
        if (pointsEnable != null) {
            stmt.bindLong(16, pointsEnable);
        }
 
        Long pointsLimitEnable = entity.getPointsLimitEnable();
        if (pointsLimitEnable != null) {
            stmt.bindLong(17, pointsLimitEnable);
        }
 
        Long ptmEnable = entity.getPtmEnable();
        if (ptmEnable != null) {
            stmt.bindLong(18, ptmEnable);
        }
 
        Long redeemEnable = entity.getRedeemEnable();
        if (redeemEnable != null) {
            stmt.bindLong(19, redeemEnable);
        }
 
        Double redeemNum = entity.getRedeemNum();
        if (redeemNum != null) {
            stmt.bindDouble(20, redeemNum);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key is read from
        // there and not from column 0. For example, with offset 5 the merchant id comes from
        // column 5. A NULL value gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PointsSettingEntity readEntity(Cursor cursor, int offset) {
        // The arguments must follow the parameter order of PointsSettingEntity's all-fields
        // constructor. Each isNull check is needed because the cursor's primitive getters cannot
        // return null, so without the check a NULL column would come back as 0 or 0.0 instead of
        // null.
        PointsSettingEntity entity = new PointsSettingEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // merchantId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // earnNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // excludedActivities
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // expireTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // expireType
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // maxPoints
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mealIds
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // minAmount
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // minPoints
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // obtainTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // obtainType
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // orderObtainEnable
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // orderRefundDeductEnable
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // paymentToVipEnable
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // paymentToVipFirstBonusNum
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // pointsEnable
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // pointsLimitEnable
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // ptmEnable
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // redeemEnable
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19) // redeemNum
        );
        // Always returns a new instance. The overload below fills an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PointsSettingEntity entity, int offset) {
        // Overwrites every field of the given entity in place, including setting fields to null
        // when their column is NULL, so no value from before the call survives a refresh.
        entity.setMerchantId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEarnNum(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExcludedActivities(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExpireTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpireType(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // The REAL column is read with getDouble to match the Double setter, and reading it with
        // getLong would drop the fraction.
        entity.setMaxPoints(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setMealIds(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMinAmount(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setMinPoints(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setObtainTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setObtainType(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setOrderObtainEnable(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setOrderRefundDeductEnable(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setPaymentToVipEnable(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setPaymentToVipFirstBonusNum(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setPointsEnable(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setPointsLimitEnable(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setPtmEnable(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setRedeemEnable(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        // offset + 19 is the last of the twenty columns this entity uses, and any columns after it
        // in the cursor belong to other data.
        entity.setRedeemNum(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PointsSettingEntity entity, long rowId) {
        // The key is the merchant id the entity already carries, so the SQLite rowId from the
        // insert is not used and the entity is left unchanged.
        return entity.getMerchantId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PointsSettingEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getMerchantId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PointsSettingEntity entity) {
        // Reports whether the merchant id is set, which is the only condition this DAO uses to
        // decide whether an entity has a key.
        return entity.getMerchantId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows and refresh loaded entities in
        // place through readEntity(cursor, entity, offset).
        return true;
    }
    
}
