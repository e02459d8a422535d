/*
 * Maps MerchantSettingEntity objects to and from rows of the MERCHANT_SETTING_ENTITY SQLite table
 * for greenDAO, keyed by the text merchantId. The Properties ordinals, the CREATE TABLE column
 * order, the statement bind indices and the cursor offsets all describe the same 44 columns: a
 * field with ordinal n is bound at index n + 1 and read from cursor column offset + n. Writes flow
 * from an entity through bindValues into a prepared statement, and four nested values are turned
 * into TEXT by the converter fields on the way. Reads flow from a cursor through readEntity back
 * into an entity, using the same converters in reverse. createTable must have run before any
 * insert or query.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.DeliverySettingBean;
import com.evrivex.enginelib.entity.MerchantSettingEntity;
import com.evrivex.enginelib.entity.PackBean;
import com.evrivex.enginelib.entity.ShopGratuityBean;
import com.evrivex.enginelib.entity.WeekDayTimeLimitBean;
import com.evrivex.enginelib.entity.covert.MerchantSettingDeliverySettingConvert;
import com.evrivex.enginelib.entity.covert.MerchantSettingPackFeeConvert;
import com.evrivex.enginelib.entity.covert.ShopGratuityBeanConvert;
import com.evrivex.enginelib.entity.covert.TopMenuBusinessTimeConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The generic arguments tell the greenDAO base class that rows hold MerchantSettingEntity and that
 * the key is a String, so key lookups, deletes by key and identity caching use merchantId rather
 * than the SQLite rowid.
 */
public class MerchantSettingEntityDao extends AbstractDao<MerchantSettingEntity, String> {

    /**
     * This name must equal the quoted table name used literally in createTable and dropTable,
     * since those two methods do not read this constant.
     */
    public static final String TABLENAME = "MERCHANT_SETTING_ENTITY";

    /**
     * Properties of entity MerchantSettingEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, entity field name, primary-key flag and column
         * name. Only this one is flagged as primary key. Its ordinal 0 is why readKey and the
         * first readEntity argument read cursor column offset + 0 and why bindValues binds it at
         * index 1.
         */
        public final static Property MerchantId = new Property(0, String.class, "merchantId", true, "MERCHANT_ID");
        /**
         * Primitive int properties like this one map to INTEGER NOT NULL columns and are bound on
         * every write with no null check. When read, cursor.getInt goes straight into the
         * primitive field.
         */
        public final static Property PinCodeLength = new Property(1, int.class, "pinCodeLength", false, "PIN_CODE_LENGTH");
        public final static Property PackFeeVO = new Property(2, String.class, "packFeeVO", false, "PACK_FEE_VO");
        public final static Property DeliverySettingVO = new Property(3, String.class, "deliverySettingVO", false, "DELIVERY_SETTING_VO");
        public final static Property PosTransactionFee = new Property(4, String.class, "posTransactionFee", false, "POS_TRANSACTION_FEE");
        public final static Property PosTransactionFeeEnable = new Property(5, int.class, "posTransactionFeeEnable", false, "POS_TRANSACTION_FEE_ENABLE");
        public final static Property CardTipAndGratuityVO = new Property(6, String.class, "cardTipAndGratuityVO", false, "CARD_TIP_AND_GRATUITY_VO");
        public final static Property PayFirstEnable = new Property(7, int.class, "payFirstEnable", false, "PAY_FIRST_ENABLE");
        public final static Property PayfirstManualOrderEnable = new Property(8, int.class, "payfirstManualOrderEnable", false, "PAYFIRST_MANUAL_ORDER_ENABLE");
        public final static Property PayFirstSetting = new Property(9, String.class, "payFirstSetting", false, "PAY_FIRST_SETTING");
        public final static Property OrderEnterEnable = new Property(10, int.class, "orderEnterEnable", false, "ORDER_ENTER_ENABLE");
        public final static Property OrderEnterSetting = new Property(11, String.class, "orderEnterSetting", false, "ORDER_ENTER_SETTING");
        public final static Property BusinessTime = new Property(12, String.class, "businessTime", false, "BUSINESS_TIME");
        public final static Property BusinessTimeType = new Property(13, int.class, "businessTimeType", false, "BUSINESS_TIME_TYPE");
        public final static Property EstimatesTime = new Property(14, int.class, "estimatesTime", false, "ESTIMATES_TIME");
        public final static Property IsOnlyOpenTable = new Property(15, int.class, "isOnlyOpenTable", false, "IS_ONLY_OPEN_TABLE");
        public final static Property IsOpenTableInputManNum = new Property(16, int.class, "isOpenTableInputManNum", false, "IS_OPEN_TABLE_INPUT_MAN_NUM");
        public final static Property IsAutoClearTable = new Property(17, int.class, "isAutoClearTable", false, "IS_AUTO_CLEAR_TABLE");
        public final static Property IsOpenBubbleTea = new Property(18, int.class, "isOpenBubbleTea", false, "IS_OPEN_BUBBLE_TEA");
        public final static Property BubbleTeaStatusList = new Property(19, String.class, "bubbleTeaStatusList", false, "BUBBLE_TEA_STATUS_LIST");
        public final static Property IsF4Enable = new Property(20, int.class, "isF4Enable", false, "IS_F4_ENABLE");
        public final static Property PointsEnable = new Property(21, String.class, "pointsEnable", false, "POINTS_ENABLE");
        public final static Property OrderObtainEnable = new Property(22, String.class, "orderObtainEnable", false, "ORDER_OBTAIN_ENABLE");
        public final static Property ObtainType = new Property(23, int.class, "obtainType", false, "OBTAIN_TYPE");
        /**
         * Boxed Long properties map to nullable INTEGER columns. A null value is skipped when
         * binding and comes back as null on read, so "no value" survives the round trip. A stored
         * 0 comes back as 0.
         */
        public final static Property ObtainTime = new Property(24, Long.class, "obtainTime", false, "OBTAIN_TIME");
        public final static Property RedeemEnable = new Property(25, int.class, "redeemEnable", false, "REDEEM_ENABLE");
        public final static Property EarnNum = new Property(26, String.class, "earnNum", false, "EARN_NUM");
        public final static Property RedeemNum = new Property(27, String.class, "redeemNum", false, "REDEEM_NUM");
        public final static Property ExpireType = new Property(28, int.class, "expireType", false, "EXPIRE_TYPE");
        public final static Property ExpireTime = new Property(29, Long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property PaymentToVipEnable = new Property(30, int.class, "paymentToVipEnable", false, "PAYMENT_TO_VIP_ENABLE");
        public final static Property PaymentToVipFirstBonusNum = new Property(31, int.class, "paymentToVipFirstBonusNum", false, "PAYMENT_TO_VIP_FIRST_BONUS_NUM");
        public final static Property AllowPartialPayment = new Property(32, int.class, "allowPartialPayment", false, "ALLOW_PARTIAL_PAYMENT");
        public final static Property TaxExemptNumberEnable = new Property(33, int.class, "taxExemptNumberEnable", false, "TAX_EXEMPT_NUMBER_ENABLE");
        public final static Property ReviewfeatureEnabled = new Property(34, String.class, "reviewfeatureEnabled", false, "REVIEWFEATURE_ENABLED");
        public final static Property UpdateTime = new Property(35, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property OrderScreenPic = new Property(36, String.class, "orderScreenPic", false, "ORDER_SCREEN_PIC");
        public final static Property SecondScreenPic = new Property(37, String.class, "secondScreenPic", false, "SECOND_SCREEN_PIC");
        /**
         * Boxed Integer properties from here on behave like the Long ones: the column is nullable
         * INTEGER, and the value is widened to long when bound and read back with getInt.
         */
        public final static Property KioskMode = new Property(38, Integer.class, "kioskMode", false, "KIOSK_MODE");
        public final static Property KioskScreenPic = new Property(39, String.class, "kioskScreenPic", false, "KIOSK_SCREEN_PIC");
        public final static Property KioskPicSwitchSpeed = new Property(40, Integer.class, "kioskPicSwitchSpeed", false, "KIOSK_PIC_SWITCH_SPEED");
        public final static Property PosMenuJumpRule = new Property(41, Integer.class, "posMenuJumpRule", false, "POS_MENU_JUMP_RULE");
        public final static Property HelpCenterCode = new Property(42, String.class, "helpCenterCode", false, "HELP_CENTER_CODE");
        /**
         * This is the highest ordinal, 43, so the table has 44 columns. A new property would need
         * ordinal 44, a matching column at the end of createTable, bind index 45 in both
         * bindValues overloads, and offset + 44 in both readEntity overloads. Otherwise reads and
         * writes shift onto the wrong columns.
         */
        public final static Property DeliveryOrderSelectPersonEnable = new Property(43, Integer.class, "deliveryOrderSelectPersonEnable", false, "DELIVERY_ORDER_SELECT_PERSON_ENABLE");
    }

    /**
     * The converter instances are created once per DAO and shared by the write and read paths.
     * Each bean column round-trips only if convertToDatabaseValue and convertToEntityProperty of
     * the same converter are inverses of each other.
     */
    private final MerchantSettingPackFeeConvert packFeeVOConverter = new MerchantSettingPackFeeConvert();
    private final MerchantSettingDeliverySettingConvert deliverySettingVOConverter = new MerchantSettingDeliverySettingConvert();
    /**
     * Stores the ShopGratuityBean held in cardTipAndGratuityVO as TEXT at ordinal 6, bind index 7.
     */
    private final ShopGratuityBeanConvert cardTipAndGratuityVOConverter = new ShopGratuityBeanConvert();
    /**
     * Unlike the three bean converters, this one converts a whole List of WeekDayTimeLimitBean
     * into one TEXT value at ordinal 12, so the entire list is written and read back as a single
     * column.
     */
    private final TopMenuBusinessTimeConvert businessTimeConverter = new TopMenuBusinessTimeConvert();

    /**
     * The DaoConfig supplies the database, the table metadata and the cached statements that the
     * base class uses for every operation.
     */
    public MerchantSettingEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession, which is passed to the base class together with
     * the config.
     */
    public MerchantSettingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS
        // "MERCHANT_SETTING_ENTITY" and calling it on an existing table does nothing. With false,
        // SQLite rejects the statement if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must follow the Property ordinals, since the read code accesses
        // columns by position. Only primitive int fields and the key get NOT NULL. Converted beans
        // and the business-time list are plain TEXT, and Long and Integer wrappers are nullable
        // INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"MERCHANT_SETTING_ENTITY\" (" +
                "\"MERCHANT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: merchantId
                "\"PIN_CODE_LENGTH\" INTEGER NOT NULL ," + // 1: pinCodeLength
                "\"PACK_FEE_VO\" TEXT," + // 2: packFeeVO
                "\"DELIVERY_SETTING_VO\" TEXT," + // 3: deliverySettingVO
                "\"POS_TRANSACTION_FEE\" TEXT," + // 4: posTransactionFee
                "\"POS_TRANSACTION_FEE_ENABLE\" INTEGER NOT NULL ," + // 5: posTransactionFeeEnable
                "\"CARD_TIP_AND_GRATUITY_VO\" TEXT," + // 6: cardTipAndGratuityVO
                "\"PAY_FIRST_ENABLE\" INTEGER NOT NULL ," + // 7: payFirstEnable
                "\"PAYFIRST_MANUAL_ORDER_ENABLE\" INTEGER NOT NULL ," + // 8: payfirstManualOrderEnable
                "\"PAY_FIRST_SETTING\" TEXT," + // 9: payFirstSetting
                "\"ORDER_ENTER_ENABLE\" INTEGER NOT NULL ," + // 10: orderEnterEnable
                "\"ORDER_ENTER_SETTING\" TEXT," + // 11: orderEnterSetting
                "\"BUSINESS_TIME\" TEXT," + // 12: businessTime
                "\"BUSINESS_TIME_TYPE\" INTEGER NOT NULL ," + // 13: businessTimeType
                "\"ESTIMATES_TIME\" INTEGER NOT NULL ," + // 14: estimatesTime
                "\"IS_ONLY_OPEN_TABLE\" INTEGER NOT NULL ," + // 15: isOnlyOpenTable
                "\"IS_OPEN_TABLE_INPUT_MAN_NUM\" INTEGER NOT NULL ," + // 16: isOpenTableInputManNum
                "\"IS_AUTO_CLEAR_TABLE\" INTEGER NOT NULL ," + // 17: isAutoClearTable
                "\"IS_OPEN_BUBBLE_TEA\" INTEGER NOT NULL ," + // 18: isOpenBubbleTea
                "\"BUBBLE_TEA_STATUS_LIST\" TEXT," + // 19: bubbleTeaStatusList
                "\"IS_F4_ENABLE\" INTEGER NOT NULL ," + // 20: isF4Enable
                "\"POINTS_ENABLE\" TEXT," + // 21: pointsEnable
                "\"ORDER_OBTAIN_ENABLE\" TEXT," + // 22: orderObtainEnable
                "\"OBTAIN_TYPE\" INTEGER NOT NULL ," + // 23: obtainType
                "\"OBTAIN_TIME\" INTEGER," + // 24: obtainTime
                "\"REDEEM_ENABLE\" INTEGER NOT NULL ," + // 25: redeemEnable
                "\"EARN_NUM\" TEXT," + // 26: earnNum
                "\"REDEEM_NUM\" TEXT," + // 27: redeemNum
                "\"EXPIRE_TYPE\" INTEGER NOT NULL ," + // 28: expireType
                "\"EXPIRE_TIME\" INTEGER," + // 29: expireTime
                "\"PAYMENT_TO_VIP_ENABLE\" INTEGER NOT NULL ," + // 30: paymentToVipEnable
                "\"PAYMENT_TO_VIP_FIRST_BONUS_NUM\" INTEGER NOT NULL ," + // 31: paymentToVipFirstBonusNum
                "\"ALLOW_PARTIAL_PAYMENT\" INTEGER NOT NULL ," + // 32: allowPartialPayment
                "\"TAX_EXEMPT_NUMBER_ENABLE\" INTEGER NOT NULL ," + // 33: taxExemptNumberEnable
                "\"REVIEWFEATURE_ENABLED\" TEXT," + // 34: reviewfeatureEnabled
                "\"UPDATE_TIME\" INTEGER," + // 35: updateTime
                "\"ORDER_SCREEN_PIC\" TEXT," + // 36: orderScreenPic
                "\"SECOND_SCREEN_PIC\" TEXT," + // 37: secondScreenPic
                "\"KIOSK_MODE\" INTEGER," + // 38: kioskMode
                "\"KIOSK_SCREEN_PIC\" TEXT," + // 39: kioskScreenPic
                "\"KIOSK_PIC_SWITCH_SPEED\" INTEGER," + // 40: kioskPicSwitchSpeed
                "\"POS_MENU_JUMP_RULE\" INTEGER," + // 41: posMenuJumpRule
                "\"HELP_CENTER_CODE\" TEXT," + // 42: helpCenterCode
                "\"DELIVERY_ORDER_SELECT_PERSON_ENABLE\" INTEGER);"); // 43: deliveryOrderSelectPersonEnable
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS "MERCHANT_SETTING_ENTITY", which
        // succeeds even when the table is absent. With false, SQLite rejects the statement if the
        // table does not exist. Dropping deletes every stored merchant setting row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MERCHANT_SETTING_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's Database abstraction.
     * Its SQLiteStatement twin below must bind exactly the same values at the same indices,
     * because the base class picks one overload or the other depending on the underlying database.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MerchantSettingEntity entity) {
        // Prepared statements are cached and reused. Clearing first resets every parameter to
        // NULL, so a nullable field skipped below is stored as NULL instead of keeping the value
        // from the previous entity bound on this statement.
        stmt.clearBindings();

        // A null merchantId leaves parameter 1 NULL, which the NOT NULL primary-key column
        // refuses. Callers must therefore set the key before inserting.
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(1, merchantId);
        }
        // The int getter result is widened to long for bindLong. Primitive columns are never
        // skipped, so an unset field is stored as 0.
        stmt.bindLong(2, entity.getPinCodeLength());

        PackBean packFeeVO = entity.getPackFeeVO();
        if (packFeeVO != null) {
            // Only a non-null PackBean reaches the converter, and the converted string becomes the
            // stored TEXT. A null bean leaves index 3 NULL after clearBindings.
            stmt.bindString(3, packFeeVOConverter.convertToDatabaseValue(packFeeVO));
        }

        DeliverySettingBean deliverySettingVO = entity.getDeliverySettingVO();
        if (deliverySettingVO != null) {
            stmt.bindString(4, deliverySettingVOConverter.convertToDatabaseValue(deliverySettingVO));
        }

        String posTransactionFee = entity.getPosTransactionFee();
        if (posTransactionFee != null) {
            stmt.bindString(5, posTransactionFee);
        }
        // This int sits between two nullable values, and its index 6 is its ordinal 5 plus one,
        // the same offset used for every column.
        stmt.bindLong(6, entity.getPosTransactionFeeEnable());

        ShopGratuityBean cardTipAndGratuityVO = entity.getCardTipAndGratuityVO();
        if (cardTipAndGratuityVO != null) {
            stmt.bindString(7, cardTipAndGratuityVOConverter.convertToDatabaseValue(cardTipAndGratuityVO));
        }
        stmt.bindLong(8, entity.getPayFirstEnable());
        stmt.bindLong(9, entity.getPayfirstManualOrderEnable());

        String payFirstSetting = entity.getPayFirstSetting();
        if (payFirstSetting != null) {
            stmt.bindString(10, payFirstSetting);
        }
        stmt.bindLong(11, entity.getOrderEnterEnable());

        String orderEnterSetting = entity.getOrderEnterSetting();
        if (orderEnterSetting != null) {
            stmt.bindString(12, orderEnterSetting);
        }

        // A null list is skipped and stored as NULL. A non-null list, including an empty one, is
        // always handed to the converter, so empty and null can be told apart only if the
        // converter's output makes them distinct.
        List<WeekDayTimeLimitBean> businessTime = entity.getBusinessTime();
        if (businessTime != null) {
            // Bound at 13 because businessTime has ordinal 12. Reading uses offset + 12 with the
            // same converter.
            stmt.bindString(13, businessTimeConverter.convertToDatabaseValue(businessTime));
        }
        stmt.bindLong(14, entity.getBusinessTimeType());
        stmt.bindLong(15, entity.getEstimatesTime());
        stmt.bindLong(16, entity.getIsOnlyOpenTable());
        stmt.bindLong(17, entity.getIsOpenTableInputManNum());
        stmt.bindLong(18, entity.getIsAutoClearTable());
        stmt.bindLong(19, entity.getIsOpenBubbleTea());

        String bubbleTeaStatusList = entity.getBubbleTeaStatusList();
        if (bubbleTeaStatusList != null) {
            stmt.bindString(20, bubbleTeaStatusList);
        }
        stmt.bindLong(21, entity.getIsF4Enable());

        String pointsEnable = entity.getPointsEnable();
        if (pointsEnable != null) {
            stmt.bindString(22, pointsEnable);
        }

        String orderObtainEnable = entity.getOrderObtainEnable();
        if (orderObtainEnable != null) {
            stmt.bindString(23, orderObtainEnable);
        }
        stmt.bindLong(24, entity.getObtainType());

        // The Long is auto-unboxed for bindLong only after the null check, which prevents a
        // NullPointerException when obtainTime is unset.
        Long obtainTime = entity.getObtainTime();
        if (obtainTime != null) {
            stmt.bindLong(25, obtainTime);
        }
        stmt.bindLong(26, entity.getRedeemEnable());

        String earnNum = entity.getEarnNum();
        if (earnNum != null) {
            stmt.bindString(27, earnNum);
        }

        String redeemNum = entity.getRedeemNum();
        if (redeemNum != null) {
            stmt.bindString(28, redeemNum);
        }
        stmt.bindLong(29, entity.getExpireType());

        Long expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindLong(30, expireTime);
        }
        stmt.bindLong(31, entity.getPaymentToVipEnable());
        stmt.bindLong(32, entity.getPaymentToVipFirstBonusNum());
        stmt.bindLong(33, entity.getAllowPartialPayment());
        stmt.bindLong(34, entity.getTaxExemptNumberEnable());

        String reviewfeatureEnabled = entity.getReviewfeatureEnabled();
        if (reviewfeatureEnabled != null) {
            stmt.bindString(35, reviewfeatureEnabled);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(36, updateTime);
        }

        String orderScreenPic = entity.getOrderScreenPic();
        if (orderScreenPic != null) {
            stmt.bindString(37, orderScreenPic);
        }

        String secondScreenPic = entity.getSecondScreenPic();
        if (secondScreenPic != null) {
            stmt.bindString(38, secondScreenPic);
        }

        // The Integer is unboxed and widened to long. For example, kioskMode 2 is bound as 2L at
        // index 39 and read back by getInt from column offset + 38.
        Integer kioskMode = entity.getKioskMode();
        if (kioskMode != null) {
            stmt.bindLong(39, kioskMode);
        }

        String kioskScreenPic = entity.getKioskScreenPic();
        if (kioskScreenPic != null) {
            stmt.bindString(40, kioskScreenPic);
        }

        Integer kioskPicSwitchSpeed = entity.getKioskPicSwitchSpeed();
        if (kioskPicSwitchSpeed != null) {
            stmt.bindLong(41, kioskPicSwitchSpeed);
        }

        Integer posMenuJumpRule = entity.getPosMenuJumpRule();
        if (posMenuJumpRule != null) {
            stmt.bindLong(42, posMenuJumpRule);
        }

        String helpCenterCode = entity.getHelpCenterCode();
        if (helpCenterCode != null) {
            stmt.bindString(43, helpCenterCode);
        }

        Integer deliveryOrderSelectPersonEnable = entity.getDeliveryOrderSelectPersonEnable();
        if (deliveryOrderSelectPersonEnable != null) {
            // Index 44 is the last parameter, matching ordinal 43 and the 44th column of
            // createTable.
            stmt.bindLong(44, deliveryOrderSelectPersonEnable);
        }
    }

    /**
     * A field-for-field copy of the DatabaseStatement overload, written against Android's own
     * SQLiteStatement. Any change to binding order, null checks or converters must be made in both
     * overloads, or rows will differ depending on which path the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MerchantSettingEntity entity) {
        // As in the other overload, this clears stale parameters from the reused statement so
        // skipped nullable fields become NULL.
        stmt.clearBindings();

        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(1, merchantId);
        }
        // pinCodeLength is primitive and always bound, so an unset value is stored as 0.
        stmt.bindLong(2, entity.getPinCodeLength());

        PackBean packFeeVO = entity.getPackFeeVO();
        if (packFeeVO != null) {
            stmt.bindString(3, packFeeVOConverter.convertToDatabaseValue(packFeeVO));
        }

        DeliverySettingBean deliverySettingVO = entity.getDeliverySettingVO();
        if (deliverySettingVO != null) {
            stmt.bindString(4, deliverySettingVOConverter.convertToDatabaseValue(deliverySettingVO));
        }

        String posTransactionFee = entity.getPosTransactionFee();
        if (posTransactionFee != null) {
            stmt.bindString(5, posTransactionFee);
        }
        stmt.bindLong(6, entity.getPosTransactionFeeEnable());

        ShopGratuityBean cardTipAndGratuityVO = entity.getCardTipAndGratuityVO();
        if (cardTipAndGratuityVO != null) {
            stmt.bindString(7, cardTipAndGratuityVOConverter.convertToDatabaseValue(cardTipAndGratuityVO));
        }
        stmt.bindLong(8, entity.getPayFirstEnable());
        stmt.bindLong(9, entity.getPayfirstManualOrderEnable());

        String payFirstSetting = entity.getPayFirstSetting();
        if (payFirstSetting != null) {
            stmt.bindString(10, payFirstSetting);
        }
        stmt.bindLong(11, entity.getOrderEnterEnable());

        String orderEnterSetting = entity.getOrderEnterSetting();
        if (orderEnterSetting != null) {
            stmt.bindString(12, orderEnterSetting);
        }

        List<WeekDayTimeLimitBean> businessTime = entity.getBusinessTime();
        if (businessTime != null) {
            // The same business-time converter as the other overload, keeping the TEXT format
            // identical on both write paths.
            stmt.bindString(13, businessTimeConverter.convertToDatabaseValue(businessTime));
        }
        stmt.bindLong(14, entity.getBusinessTimeType());
        stmt.bindLong(15, entity.getEstimatesTime());
        stmt.bindLong(16, entity.getIsOnlyOpenTable());
        stmt.bindLong(17, entity.getIsOpenTableInputManNum());
        stmt.bindLong(18, entity.getIsAutoClearTable());
        stmt.bindLong(19, entity.getIsOpenBubbleTea());

        String bubbleTeaStatusList = entity.getBubbleTeaStatusList();
        if (bubbleTeaStatusList != null) {
            stmt.bindString(20, bubbleTeaStatusList);
        }
        stmt.bindLong(21, entity.getIsF4Enable());

        String pointsEnable = entity.getPointsEnable();
        if (pointsEnable != null) {
            stmt.bindString(22, pointsEnable);
        }

        String orderObtainEnable = entity.getOrderObtainEnable();
        if (orderObtainEnable != null) {
            stmt.bindString(23, orderObtainEnable);
        }
        stmt.bindLong(24, entity.getObtainType());

        Long obtainTime = entity.getObtainTime();
        if (obtainTime != null) {
            stmt.bindLong(25, obtainTime);
        }
        stmt.bindLong(26, entity.getRedeemEnable());

        String earnNum = entity.getEarnNum();
        if (earnNum != null) {
            stmt.bindString(27, earnNum);
        }

        String redeemNum = entity.getRedeemNum();
        if (redeemNum != null) {
            stmt.bindString(28, redeemNum);
        }
        stmt.bindLong(29, entity.getExpireType());

        Long expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindLong(30, expireTime);
        }
        stmt.bindLong(31, entity.getPaymentToVipEnable());
        stmt.bindLong(32, entity.getPaymentToVipFirstBonusNum());
        stmt.bindLong(33, entity.getAllowPartialPayment());
        stmt.bindLong(34, entity.getTaxExemptNumberEnable());

        String reviewfeatureEnabled = entity.getReviewfeatureEnabled();
        if (reviewfeatureEnabled != null) {
            stmt.bindString(35, reviewfeatureEnabled);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(36, updateTime);
        }

        String orderScreenPic = entity.getOrderScreenPic();
        if (orderScreenPic != null) {
            stmt.bindString(37, orderScreenPic);
        }

        String secondScreenPic = entity.getSecondScreenPic();
        if (secondScreenPic != null) {
            stmt.bindString(38, secondScreenPic);
        }

        Integer kioskMode = entity.getKioskMode();
        if (kioskMode != null) {
            stmt.bindLong(39, kioskMode);
        }

        String kioskScreenPic = entity.getKioskScreenPic();
        if (kioskScreenPic != null) {
            stmt.bindString(40, kioskScreenPic);
        }

        Integer kioskPicSwitchSpeed = entity.getKioskPicSwitchSpeed();
        if (kioskPicSwitchSpeed != null) {
            stmt.bindLong(41, kioskPicSwitchSpeed);
        }

        Integer posMenuJumpRule = entity.getPosMenuJumpRule();
        if (posMenuJumpRule != null) {
            stmt.bindLong(42, posMenuJumpRule);
        }

        String helpCenterCode = entity.getHelpCenterCode();
        if (helpCenterCode != null) {
            stmt.bindString(43, helpCenterCode);
        }

        Integer deliveryOrderSelectPersonEnable = entity.getDeliveryOrderSelectPersonEnable();
        if (deliveryOrderSelectPersonEnable != null) {
            // The final bind at 44 closes the same 44-parameter sequence as the DatabaseStatement
            // overload.
            stmt.bindLong(44, deliveryOrderSelectPersonEnable);
        }
    }

    /**
     * Reads only the primary-key column at offset + 0, so the base class can get a row's key
     * without building the whole entity, for example to check whether the entity is already
     * cached.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The isNull check returns null for a NULL column instead of whatever getString gives,
        // though the NOT NULL primary key should always hold a value.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MerchantSettingEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row. The arguments are positional and must follow the
        // constructor's parameter order, which here matches ordinals 0 to 43. NOT NULL int columns
        // use getInt directly, and nullable columns are checked with isNull first. A non-zero
        // offset shifts every column: with offset 10, merchantId is read from column 10 and
        // deliveryOrderSelectPersonEnable from column 53.
        MerchantSettingEntity entity = new MerchantSettingEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // merchantId
                cursor.getInt(offset + 1), // pinCodeLength
                cursor.isNull(offset + 2) ? null : packFeeVOConverter.convertToEntityProperty(cursor.getString(offset + 2)), // packFeeVO
                cursor.isNull(offset + 3) ? null : deliverySettingVOConverter.convertToEntityProperty(cursor.getString(offset + 3)), // deliverySettingVO
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // posTransactionFee
                cursor.getInt(offset + 5), // posTransactionFeeEnable
                cursor.isNull(offset + 6) ? null : cardTipAndGratuityVOConverter.convertToEntityProperty(cursor.getString(offset + 6)), // cardTipAndGratuityVO
                cursor.getInt(offset + 7), // payFirstEnable
                cursor.getInt(offset + 8), // payfirstManualOrderEnable
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // payFirstSetting
                cursor.getInt(offset + 10), // orderEnterEnable
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // orderEnterSetting
                cursor.isNull(offset + 12) ? null : businessTimeConverter.convertToEntityProperty(cursor.getString(offset + 12)), // businessTime
                cursor.getInt(offset + 13), // businessTimeType
                cursor.getInt(offset + 14), // estimatesTime
                cursor.getInt(offset + 15), // isOnlyOpenTable
                cursor.getInt(offset + 16), // isOpenTableInputManNum
                cursor.getInt(offset + 17), // isAutoClearTable
                cursor.getInt(offset + 18), // isOpenBubbleTea
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // bubbleTeaStatusList
                cursor.getInt(offset + 20), // isF4Enable
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // pointsEnable
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // orderObtainEnable
                cursor.getInt(offset + 23), // obtainType
                cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // obtainTime
                cursor.getInt(offset + 25), // redeemEnable
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // earnNum
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // redeemNum
                cursor.getInt(offset + 28), // expireType
                cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // expireTime
                cursor.getInt(offset + 30), // paymentToVipEnable
                cursor.getInt(offset + 31), // paymentToVipFirstBonusNum
                cursor.getInt(offset + 32), // allowPartialPayment
                cursor.getInt(offset + 33), // taxExemptNumberEnable
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // reviewfeatureEnabled
                cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // updateTime
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // orderScreenPic
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // secondScreenPic
                cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // kioskMode
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // kioskScreenPic
                cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40), // kioskPicSwitchSpeed
                cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41), // posMenuJumpRule
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // helpCenterCode
                cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43) // deliveryOrderSelectPersonEnable
        );
        // The entity is returned unattached. Any caching or attaching to the session is left to
        // the base class.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MerchantSettingEntity entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same column
        // positions, null checks and converters as the constructor-based overload. Both overloads
        // must change together.
        entity.setMerchantId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // getInt reads the NOT NULL column directly. A stored 4 becomes pinCodeLength 4 with no
        // null handling.
        entity.setPinCodeLength(cursor.getInt(offset + 1));
        // A NULL column gives a null PackBean and never reaches the converter, so the converter
        // only ever sees stored non-null text.
        entity.setPackFeeVO(cursor.isNull(offset + 2) ? null : packFeeVOConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setDeliverySettingVO(cursor.isNull(offset + 3) ? null : deliverySettingVOConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setPosTransactionFee(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPosTransactionFeeEnable(cursor.getInt(offset + 5));
        entity.setCardTipAndGratuityVO(cursor.isNull(offset + 6) ? null : cardTipAndGratuityVOConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setPayFirstEnable(cursor.getInt(offset + 7));
        entity.setPayfirstManualOrderEnable(cursor.getInt(offset + 8));
        entity.setPayFirstSetting(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrderEnterEnable(cursor.getInt(offset + 10));
        entity.setOrderEnterSetting(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // The whole business-time list is rebuilt from the single TEXT column at offset + 12. A
        // NULL column leaves the field null rather than an empty list.
        entity.setBusinessTime(cursor.isNull(offset + 12) ? null : businessTimeConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setBusinessTimeType(cursor.getInt(offset + 13));
        entity.setEstimatesTime(cursor.getInt(offset + 14));
        entity.setIsOnlyOpenTable(cursor.getInt(offset + 15));
        entity.setIsOpenTableInputManNum(cursor.getInt(offset + 16));
        entity.setIsAutoClearTable(cursor.getInt(offset + 17));
        entity.setIsOpenBubbleTea(cursor.getInt(offset + 18));
        entity.setBubbleTeaStatusList(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsF4Enable(cursor.getInt(offset + 20));
        entity.setPointsEnable(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOrderObtainEnable(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setObtainType(cursor.getInt(offset + 23));
        // getLong returns a primitive, which the ternary boxes to Long. A NULL column gives null,
        // not 0.
        entity.setObtainTime(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setRedeemEnable(cursor.getInt(offset + 25));
        entity.setEarnNum(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRedeemNum(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExpireType(cursor.getInt(offset + 28));
        entity.setExpireTime(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setPaymentToVipEnable(cursor.getInt(offset + 30));
        entity.setPaymentToVipFirstBonusNum(cursor.getInt(offset + 31));
        entity.setAllowPartialPayment(cursor.getInt(offset + 32));
        entity.setTaxExemptNumberEnable(cursor.getInt(offset + 33));
        entity.setReviewfeatureEnabled(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setUpdateTime(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setOrderScreenPic(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setSecondScreenPic(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        // kioskMode and the other Integer columns give null for NULL and otherwise box the getInt
        // result, matching how bindValues skips nulls.
        entity.setKioskMode(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setKioskScreenPic(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setKioskPicSwitchSpeed(cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40));
        entity.setPosMenuJumpRule(cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41));
        entity.setHelpCenterCode(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        // The last column, offset + 43, completes the 44 reads of the row.
        entity.setDeliveryOrderSelectPersonEnable(cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(MerchantSettingEntity entity, long rowId) {
        // rowId is SQLite's internal rowid. It is ignored because the key is the text merchantId,
        // which is already on the entity and is returned unchanged.
        return entity.getMerchantId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(MerchantSettingEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getMerchantId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(MerchantSettingEntity entity) {
        // Unlike getKey, this dereferences the entity directly and expects a non-null argument. It
        // answers true only when merchantId has been set.
        return entity.getMerchantId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class the entity is mutable, which fits the in-place readEntity overload
        // that rewrites every field through setters.
        return true;
    }

}
