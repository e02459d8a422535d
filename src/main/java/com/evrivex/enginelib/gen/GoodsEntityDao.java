/*
 * Maps GoodsEntity objects to rows of the GOODS_ENTITY SQLite table through greenDAO's
 * AbstractDao. Each Properties ordinal fixes a field's column position. createTable lays the
 * columns out in that order, bindValues writes an entity into statement parameters, and the two
 * readEntity methods rebuild or refill an entity from a cursor row. Three list or bean fields are
 * stored as TEXT through converter instances that the write and read paths share. The key is the
 * String id rather than the SQLite rowid, and two lazily built, cached queries load goods for the
 * CategoryEntity and PrintCaseEntity relations.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.MenuChannelBean;
import com.evrivex.enginelib.entity.WeekDayTimeLimitBean;
import com.evrivex.enginelib.entity.covert.ListStringConvert;
import com.evrivex.enginelib.entity.covert.MenuChannelConvert;
import com.evrivex.enginelib.entity.covert.TopMenuBusinessTimeConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "GOODS_ENTITY".
*/
public class GoodsEntityDao extends AbstractDao<GoodsEntity, String> {

    /**
     * The same quoted name is also written literally into createTable, dropTable and every index
     * statement, so a rename must touch all of them together.
     */
    public static final String TABLENAME = "GOODS_ENTITY";

    /**
     * Properties of entity GoodsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position. createTable lists the columns in this order,
         * readEntity reads column offset plus the ordinal, and bindValues binds parameter ordinal
         * plus one. Id is the only property flagged true as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property GoodsId = new Property(1, String.class, "goodsId", false, "GOODS_ID");
        public final static Property PackageId = new Property(2, String.class, "packageId", false, "PACKAGE_ID");
        public final static Property ShopId = new Property(3, String.class, "shopId", false, "SHOP_ID");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        public final static Property Msn = new Property(5, String.class, "msn", false, "MSN");
        public final static Property CategoryId = new Property(6, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property EnName = new Property(8, String.class, "enName", false, "EN_NAME");
        public final static Property Image = new Property(9, String.class, "image", false, "IMAGE");
        /**
         * Traced for Sales, ordinal 10: it is the eleventh column in createTable, bindValues binds
         * it as parameter 11 with bindLong, and readEntity reads it with getLong at offset + 10.
         * Inserting or moving any property shifts all three positions for every later field.
         */
        public final static Property Sales = new Property(10, long.class, "sales", false, "SALES");
        public final static Property PyName = new Property(11, String.class, "pyName", false, "PY_NAME");
        public final static Property Code = new Property(12, String.class, "code", false, "CODE");
        public final static Property Status = new Property(13, short.class, "status", false, "STATUS");
        public final static Property Type = new Property(14, short.class, "type", false, "TYPE");
        public final static Property Price = new Property(15, String.class, "price", false, "PRICE");
        public final static Property StockNum = new Property(16, int.class, "stockNum", false, "STOCK_NUM");
        public final static Property Sequence = new Property(17, long.class, "sequence", false, "SEQUENCE");
        public final static Property TerminalUpdatedAt = new Property(18, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(19, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(20, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * The primitive types here (long, short, int) pair with NOT NULL INTEGER columns. The
         * String properties map to nullable TEXT columns, except CategoryId, which is NOT NULL.
         */
        public final static Property IsDeleted = new Property(21, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(22, int.class, "isUpdated", false, "IS_UPDATED");
        public final static Property GoodsTaxs = new Property(23, String.class, "goodsTaxs", false, "GOODS_TAXS");
        public final static Property KitchenName = new Property(24, String.class, "kitchenName", false, "KITCHEN_NAME");
        public final static Property KitchenEnName = new Property(25, String.class, "kitchenEnName", false, "KITCHEN_EN_NAME");
        public final static Property MenuType = new Property(26, int.class, "menuType", false, "MENU_TYPE");
        public final static Property WeightEnable = new Property(27, int.class, "weightEnable", false, "WEIGHT_ENABLE");
        public final static Property GoodsDesc = new Property(28, String.class, "goodsDesc", false, "GOODS_DESC");
        public final static Property GoodsDescCn = new Property(29, String.class, "goodsDescCn", false, "GOODS_DESC_CN");
        /**
         * Labels, MealChannel and WeekAvailableTimeVO are declared String even though the entity
         * holds a list or a bean, because the column stores the converter's text form.
         */
        public final static Property Labels = new Property(30, String.class, "labels", false, "LABELS");
        public final static Property MealChannel = new Property(31, String.class, "mealChannel", false, "MEAL_CHANNEL");
        public final static Property SalesTimeExtendType = new Property(32, int.class, "salesTimeExtendType", false, "SALES_TIME_EXTEND_TYPE");
        public final static Property LimitType = new Property(33, int.class, "limitType", false, "LIMIT_TYPE");
        public final static Property AvailableType = new Property(34, int.class, "availableType", false, "AVAILABLE_TYPE");
        public final static Property AllowPosOrderOffSaleTime = new Property(35, int.class, "allowPosOrderOffSaleTime", false, "ALLOW_POS_ORDER_OFF_SALE_TIME");
        public final static Property WeekAvailableTimeVO = new Property(36, String.class, "weekAvailableTimeVO", false, "WEEK_AVAILABLE_TIME_VO");
    }

    /**
     * The converters turn the labels list, the meal channel bean and the weekday time-limit list
     * into the TEXT stored in LABELS, MEAL_CHANNEL and WEEK_AVAILABLE_TIME_VO, and back again. The
     * same instances serve both bindValues overloads and both readEntity methods.
     */
    private final ListStringConvert labelsConverter = new ListStringConvert();
    private final MenuChannelConvert mealChannelConverter = new MenuChannelConvert();
    private final TopMenuBusinessTimeConvert weekAvailableTimeVOConverter = new TopMenuBusinessTimeConvert();

    /**
     * Only the two-argument constructor sets this. attachEntity passes it to every attached
     * entity, so with the one-argument constructor those entities receive null.
     */
    private DaoSession daoSession;

    /**
     * Each cached query is built on first use by its matching _query method and reused afterwards.
     * Construction is guarded by synchronizing on this DAO.
     */
    private Query<GoodsEntity> categoryEntity_GoodsListQuery;
    private Query<GoodsEntity> printCaseEntity_GoodsEntityListQuery;

    /**
     * Leaves daoSession null, so attachEntity hands entities a null session.
     */
    public GoodsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GoodsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the same prefix is spliced into CREATE TABLE and into every
        // CREATE INDEX below, so running this on an existing schema changes nothing. With false, a
        // second call fails at the first statement because SQLite rejects an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must follow the Properties ordinals. CATEGORY_ID and every INTEGER
        // column are NOT NULL, which matches bindValues binding them without null checks and
        // readEntity reading them without isNull tests.
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"GOODS_ID\" TEXT," + // 1: goodsId
                "\"PACKAGE_ID\" TEXT," + // 2: packageId
                "\"SHOP_ID\" TEXT," + // 3: shopId
                "\"TOKEN\" TEXT," + // 4: token
                "\"MSN\" TEXT," + // 5: msn
                "\"CATEGORY_ID\" TEXT NOT NULL ," + // 6: categoryId
                "\"NAME\" TEXT," + // 7: name
                "\"EN_NAME\" TEXT," + // 8: enName
                "\"IMAGE\" TEXT," + // 9: image
                "\"SALES\" INTEGER NOT NULL ," + // 10: sales
                "\"PY_NAME\" TEXT," + // 11: pyName
                "\"CODE\" TEXT," + // 12: code
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"TYPE\" INTEGER NOT NULL ," + // 14: type
                "\"PRICE\" TEXT," + // 15: price
                "\"STOCK_NUM\" INTEGER NOT NULL ," + // 16: stockNum
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 17: sequence
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 18: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 19: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 20: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 21: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 22: isUpdated
                "\"GOODS_TAXS\" TEXT," + // 23: goodsTaxs
                "\"KITCHEN_NAME\" TEXT," + // 24: kitchenName
                "\"KITCHEN_EN_NAME\" TEXT," + // 25: kitchenEnName
                "\"MENU_TYPE\" INTEGER NOT NULL ," + // 26: menuType
                "\"WEIGHT_ENABLE\" INTEGER NOT NULL ," + // 27: weightEnable
                "\"GOODS_DESC\" TEXT," + // 28: goodsDesc
                "\"GOODS_DESC_CN\" TEXT," + // 29: goodsDescCn
                "\"LABELS\" TEXT," + // 30: labels
                "\"MEAL_CHANNEL\" TEXT," + // 31: mealChannel
                "\"SALES_TIME_EXTEND_TYPE\" INTEGER NOT NULL ," + // 32: salesTimeExtendType
                "\"LIMIT_TYPE\" INTEGER NOT NULL ," + // 33: limitType
                "\"AVAILABLE_TYPE\" INTEGER NOT NULL ," + // 34: availableType
                "\"ALLOW_POS_ORDER_OFF_SALE_TIME\" INTEGER NOT NULL ," + // 35: allowPosOrderOffSaleTime
                "\"WEEK_AVAILABLE_TIME_VO\" TEXT);"); // 36: weekAvailableTimeVO
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_ENTITY_GOODS_ID ON \"GOODS_ENTITY\"" +
                " (\"GOODS_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_ENTITY_SHOP_ID ON \"GOODS_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        // The single-column CATEGORY_ID index matches the filter used by
        // _queryCategoryEntity_GoodsList below.
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_ENTITY_CATEGORY_ID ON \"GOODS_ENTITY\"" +
                " (\"CATEGORY_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_ENTITY_STATUS ON \"GOODS_ENTITY\"" +
                " (\"STATUS\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_ENTITY_SEQUENCE ON \"GOODS_ENTITY\"" +
                " (\"SEQUENCE\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_ENTITY_MEAL_CHANNEL ON \"GOODS_ENTITY\"" +
                " (\"MEAL_CHANNEL\" ASC);");
        // Under SQLite's leftmost-prefix rule, this composite index covers lookups on GOODS_ID
        // alone or on GOODS_ID together with CATEGORY_ID.
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_ENTITY_GOODS_ID_CATEGORY_ID ON \"GOODS_ENTITY\"" +
                " (\"GOODS_ID\" ASC,\"CATEGORY_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error. SQLite
        // removes the table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Writes the 37 fields into parameters 1 to 37 in Properties order. A nullable String or
     * converted field is bound only when it is non-null, so its parameter stays NULL otherwise.
     * Primitive fields are always bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsEntity entity) {
        // Skipped parameters would otherwise keep whatever value was bound for an earlier entity.
        // Clearing first is what makes a null field land as NULL.
        stmt.clearBindings();
 
        // A null id binds nothing and leaves parameter 1 NULL. The ID column is declared PRIMARY
        // KEY NOT NULL, so callers set id before inserting.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(2, goodsId);
        }
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(3, packageId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(4, shopId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(6, msn);
        }
        // categoryId is bound with no null check, so it must be non-null on every entity written.
        // This matches the NOT NULL CATEGORY_ID column.
        stmt.bindString(7, entity.getCategoryId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(9, enName);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(10, image);
        }
        stmt.bindLong(11, entity.getSales());
 
        String pyName = entity.getPyName();
        if (pyName != null) {
            stmt.bindString(12, pyName);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(13, code);
        }
        // status and type are shorts widened to long for binding. readEntity narrows them back
        // with getShort, so values outside the short range cannot come from this entity.
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getType());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(16, price);
        }
        stmt.bindLong(17, entity.getStockNum());
        stmt.bindLong(18, entity.getSequence());
        // The three timestamps and isDeleted/isUpdated are bound as plain longs. A zero value is
        // stored as 0, not NULL, because these columns are NOT NULL.
        stmt.bindLong(19, entity.getTerminalUpdatedAt());
        stmt.bindLong(20, entity.getTerminalCreatedAt());
        stmt.bindLong(21, entity.getDeletedAt());
        stmt.bindLong(22, entity.getIsDeleted());
        stmt.bindLong(23, entity.getIsUpdated());
 
        String goodsTaxs = entity.getGoodsTaxs();
        if (goodsTaxs != null) {
            stmt.bindString(24, goodsTaxs);
        }
 
        String kitchenName = entity.getKitchenName();
        if (kitchenName != null) {
            stmt.bindString(25, kitchenName);
        }
 
        String kitchenEnName = entity.getKitchenEnName();
        if (kitchenEnName != null) {
            stmt.bindString(26, kitchenEnName);
        }
        stmt.bindLong(27, entity.getMenuType());
        stmt.bindLong(28, entity.getWeightEnable());
 
        String goodsDesc = entity.getGoodsDesc();
        if (goodsDesc != null) {
            stmt.bindString(29, goodsDesc);
        }
 
        String goodsDescCn = entity.getGoodsDescCn();
        if (goodsDescCn != null) {
            stmt.bindString(30, goodsDescCn);
        }
 
        // The converter turns the whole list into one string. An empty list still goes through the
        // converter, and only a null list leaves LABELS NULL.
        List<String> labels = entity.getLabels();
        if (labels != null) {
            stmt.bindString(31, labelsConverter.convertToDatabaseValue(labels));
        }
 
        // The bean is serialized to a single string in MEAL_CHANNEL, which has its own index in
        // createTable.
        MenuChannelBean mealChannel = entity.getMealChannel();
        if (mealChannel != null) {
            stmt.bindString(32, mealChannelConverter.convertToDatabaseValue(mealChannel));
        }
        stmt.bindLong(33, entity.getSalesTimeExtendType());
        stmt.bindLong(34, entity.getLimitType());
        stmt.bindLong(35, entity.getAvailableType());
        stmt.bindLong(36, entity.getAllowPosOrderOffSaleTime());
 
        // The last parameter, 37, matches ordinal 36. A null list leaves the column NULL, and
        // readEntity then restores null rather than an empty list.
        List<WeekDayTimeLimitBean> weekAvailableTimeVO = entity.getWeekAvailableTimeVO();
        if (weekAvailableTimeVO != null) {
            stmt.bindString(37, weekAvailableTimeVOConverter.convertToDatabaseValue(weekAvailableTimeVO));
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload but on a raw Android
     * SQLiteStatement. Either overload may be used depending on the statement type, so the two
     * must keep identical indices and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(2, goodsId);
        }
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(3, packageId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(4, shopId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(6, msn);
        }
        stmt.bindString(7, entity.getCategoryId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(9, enName);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(10, image);
        }
        stmt.bindLong(11, entity.getSales());
 
        String pyName = entity.getPyName();
        if (pyName != null) {
            stmt.bindString(12, pyName);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(13, code);
        }
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getType());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(16, price);
        }
        stmt.bindLong(17, entity.getStockNum());
        stmt.bindLong(18, entity.getSequence());
        stmt.bindLong(19, entity.getTerminalUpdatedAt());
        stmt.bindLong(20, entity.getTerminalCreatedAt());
        stmt.bindLong(21, entity.getDeletedAt());
        stmt.bindLong(22, entity.getIsDeleted());
        stmt.bindLong(23, entity.getIsUpdated());
 
        String goodsTaxs = entity.getGoodsTaxs();
        if (goodsTaxs != null) {
            stmt.bindString(24, goodsTaxs);
        }
 
        String kitchenName = entity.getKitchenName();
        if (kitchenName != null) {
            stmt.bindString(25, kitchenName);
        }
 
        String kitchenEnName = entity.getKitchenEnName();
        if (kitchenEnName != null) {
            stmt.bindString(26, kitchenEnName);
        }
        stmt.bindLong(27, entity.getMenuType());
        stmt.bindLong(28, entity.getWeightEnable());
 
        String goodsDesc = entity.getGoodsDesc();
        if (goodsDesc != null) {
            stmt.bindString(29, goodsDesc);
        }
 
        String goodsDescCn = entity.getGoodsDescCn();
        if (goodsDescCn != null) {
            stmt.bindString(30, goodsDescCn);
        }
 
        List<String> labels = entity.getLabels();
        if (labels != null) {
            stmt.bindString(31, labelsConverter.convertToDatabaseValue(labels));
        }
 
        MenuChannelBean mealChannel = entity.getMealChannel();
        if (mealChannel != null) {
            stmt.bindString(32, mealChannelConverter.convertToDatabaseValue(mealChannel));
        }
        stmt.bindLong(33, entity.getSalesTimeExtendType());
        stmt.bindLong(34, entity.getLimitType());
        stmt.bindLong(35, entity.getAvailableType());
        stmt.bindLong(36, entity.getAllowPosOrderOffSaleTime());
 
        List<WeekDayTimeLimitBean> weekAvailableTimeVO = entity.getWeekAvailableTimeVO();
        if (weekAvailableTimeVO != null) {
            stmt.bindString(37, weekAvailableTimeVOConverter.convertToDatabaseValue(weekAvailableTimeVO));
        }
    }

    /**
     * Registers the entity with the base class first, then gives it this DAO's session.
     */
    @Override
    protected final void attachEntity(GoodsEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * offset is where this table's columns begin in the cursor row. Only the id column at offset +
     * 0 is read, and SQL NULL becomes null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity through the all-arguments constructor, whose argument order must match
     * the column order. Nullable TEXT columns are checked with isNull and mapped to null.
     * Converted columns are parsed only when non-null. INTEGER columns and categoryId are read
     * directly because the schema declares them NOT NULL.
     */
    @Override
    public GoodsEntity readEntity(Cursor cursor, int offset) {
        GoodsEntity entity = new GoodsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // goodsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packageId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shopId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msn
            cursor.getString(offset + 6), // categoryId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // enName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // image
            cursor.getLong(offset + 10), // sales
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pyName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // code
            cursor.getShort(offset + 13), // status
            cursor.getShort(offset + 14), // type
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // price
            cursor.getInt(offset + 16), // stockNum
            cursor.getLong(offset + 17), // sequence
            cursor.getLong(offset + 18), // terminalUpdatedAt
            cursor.getLong(offset + 19), // terminalCreatedAt
            cursor.getLong(offset + 20), // deletedAt
            cursor.getShort(offset + 21), // isDeleted
            cursor.getInt(offset + 22), // isUpdated
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // goodsTaxs
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // kitchenName
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // kitchenEnName
            cursor.getInt(offset + 26), // menuType
            cursor.getInt(offset + 27), // weightEnable
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // goodsDesc
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // goodsDescCn
            cursor.isNull(offset + 30) ? null : labelsConverter.convertToEntityProperty(cursor.getString(offset + 30)), // labels
            cursor.isNull(offset + 31) ? null : mealChannelConverter.convertToEntityProperty(cursor.getString(offset + 31)), // mealChannel
            cursor.getInt(offset + 32), // salesTimeExtendType
            cursor.getInt(offset + 33), // limitType
            cursor.getInt(offset + 34), // availableType
            cursor.getInt(offset + 35), // allowPosOrderOffSaleTime
            cursor.isNull(offset + 36) ? null : weekAvailableTimeVOConverter.convertToEntityProperty(cursor.getString(offset + 36)) // weekAvailableTimeVO
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place with the same column mapping, one setter per column.
     * Code holding that object sees the refreshed values without receiving a new entity.
     */
    @Override
    public void readEntity(Cursor cursor, GoodsEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGoodsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShopId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Like the constructor path, this reads categoryId without an isNull test, relying on the
        // NOT NULL column.
        entity.setCategoryId(cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEnName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSales(cursor.getLong(offset + 10));
        entity.setPyName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // getShort narrows the stored INTEGER back to the entity's short fields, mirroring the
        // widening in bindValues.
        entity.setStatus(cursor.getShort(offset + 13));
        entity.setType(cursor.getShort(offset + 14));
        entity.setPrice(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStockNum(cursor.getInt(offset + 16));
        entity.setSequence(cursor.getLong(offset + 17));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 18));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 19));
        entity.setDeletedAt(cursor.getLong(offset + 20));
        entity.setIsDeleted(cursor.getShort(offset + 21));
        entity.setIsUpdated(cursor.getInt(offset + 22));
        entity.setGoodsTaxs(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setKitchenName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setKitchenEnName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setMenuType(cursor.getInt(offset + 26));
        entity.setWeightEnable(cursor.getInt(offset + 27));
        entity.setGoodsDesc(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setGoodsDescCn(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // A converter is called only for non-null text, so a NULL column yields a null list or
        // bean and never reaches the converter.
        entity.setLabels(cursor.isNull(offset + 30) ? null : labelsConverter.convertToEntityProperty(cursor.getString(offset + 30)));
        entity.setMealChannel(cursor.isNull(offset + 31) ? null : mealChannelConverter.convertToEntityProperty(cursor.getString(offset + 31)));
        entity.setSalesTimeExtendType(cursor.getInt(offset + 32));
        entity.setLimitType(cursor.getInt(offset + 33));
        entity.setAvailableType(cursor.getInt(offset + 34));
        entity.setAllowPosOrderOffSaleTime(cursor.getInt(offset + 35));
        entity.setWeekAvailableTimeVO(cursor.isNull(offset + 36) ? null : weekAvailableTimeVOConverter.convertToEntityProperty(cursor.getString(offset + 36)));
     }
    
    /**
     * rowId is ignored. The key is the String id already held by the entity, not SQLite's integer
     * rowid, so the entity is returned unchanged in key terms.
     */
    @Override
    protected final String updateKeyAfterInsert(GoodsEntity entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Returns null for a null entity instead of dereferencing it.
     */
    @Override
    public String getKey(GoodsEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * This dereferences entity directly, so it needs a non-null argument. An entity counts as
     * keyed whenever its id field is non-null.
     */
    @Override
    public boolean hasKey(GoodsEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true for every entity. The base class reads this flag when deciding whether existing
     * instances may be refilled, which the setter-based readEntity supports.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "goodsList" to-many relationship of CategoryEntity. */
    public List<GoodsEntity> _queryCategoryEntity_GoodsList(String categoryId) {
        // The lock keeps two threads from building the query twice. The where clause passes null
        // as a placeholder for parameter 0, which each call replaces.
        synchronized (this) {
            if (categoryEntity_GoodsListQuery == null) {
                QueryBuilder<GoodsEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CategoryId.eq(null));
                categoryEntity_GoodsListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the cached query, so setting
        // parameter 0 does not disturb other threads. For example, categoryId "c1" returns every
        // row whose CATEGORY_ID equals "c1", or an empty list if none match.
        Query<GoodsEntity> query = categoryEntity_GoodsListQuery.forCurrentThread();
        query.setParameter(0, categoryId);
        return query.list();
    }

    /** Internal query to resolve the "goodsEntityList" to-many relationship of PrintCaseEntity. */
    public List<GoodsEntity> _queryPrintCaseEntity_GoodsEntityList(String id) {
        // Uses the same locked, lazy build as the category query, but filters on the ID column
        // instead.
        synchronized (this) {
            if (printCaseEntity_GoodsEntityListQuery == null) {
                QueryBuilder<GoodsEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Id.eq(null));
                printCaseEntity_GoodsEntityListQuery = queryBuilder.build();
            }
        }
        // Because ID is the primary key, the list holds at most one entity. Passing "g7" yields
        // either that single row or an empty list.
        Query<GoodsEntity> query = printCaseEntity_GoodsEntityListQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

}
