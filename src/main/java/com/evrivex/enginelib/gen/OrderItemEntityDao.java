/*
 * Maps OrderItemEntity objects to rows of the ORDER_ITEM_ENTITY SQLite table through greenDAO's
 * AbstractDao, using the String column O_PID as the primary key. The Properties table fixes a
 * position for each of the 60 columns, and that position is shared by createTable, both bindValues
 * overloads and both readEntity overloads. Writes go entity to statement, with bind index equal to
 * position plus one; reads go cursor to entity, with column equal to offset plus position. Adding,
 * removing or reordering a column means changing all five places in step, or values land in the
 * wrong fields. The cached to-many query loads the items that belong to one order by ORDER_ID.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OrderItemEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
* DAO for table "ORDER_ITEM_ENTITY".
*/
public class OrderItemEntityDao extends AbstractDao<OrderItemEntity, String> {

    /**
     * Table name used by greenDAO when it builds SQL for this DAO; it must match the name quoted
     * in createTable and dropTable.
     */
    public static final String TABLENAME = "ORDER_ITEM_ENTITY";

    /**
     * Properties of entity OrderItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Position 0 and the true flag make O_PID the primary key. readKey and getKey read this
         * column, and bindValues binds it at index 1 because statement bindings count from 1 while
         * positions count from 0.
         */
        public final static Property OPId = new Property(0, String.class, "oPId", true, "O_PID");
        /**
         * ORDER_ID is the column that _queryOrderEntity_DetailList filters on, and createTable
         * gives it its own index so that lookup does not scan the whole table.
         */
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property ShopId = new Property(2, String.class, "shopId", false, "SHOP_ID");
        public final static Property GoodsId = new Property(3, String.class, "goodsId", false, "GOODS_ID");
        public final static Property SkuId = new Property(4, String.class, "skuId", false, "SKU_ID");
        public final static Property PackageId = new Property(5, String.class, "packageId", false, "PACKAGE_ID");
        public final static Property GroupId = new Property(6, String.class, "groupId", false, "GROUP_ID");
        public final static Property ParentId = new Property(7, String.class, "parentId", false, "PARENT_ID");
        public final static Property AttrId = new Property(8, String.class, "attrId", false, "ATTR_ID");
        public final static Property AttrPrice = new Property(9, String.class, "attrPrice", false, "ATTR_PRICE");
        public final static Property Token = new Property(10, String.class, "token", false, "TOKEN");
        public final static Property Msn = new Property(11, String.class, "msn", false, "MSN");
        /**
         * Declared as short, so bindValues widens it to long when binding and readEntity narrows
         * it back with getShort; the column itself is a NOT NULL INTEGER.
         */
        public final static Property Type = new Property(12, short.class, "type", false, "TYPE");
        public final static Property DishType = new Property(13, short.class, "dishType", false, "DISH_TYPE");
        public final static Property QuitDishReason = new Property(14, String.class, "quitDishReason", false, "QUIT_DISH_REASON");
        public final static Property GoodsName = new Property(15, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property EnName = new Property(16, String.class, "enName", false, "EN_NAME");
        public final static Property PackageName = new Property(17, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property SkuName = new Property(18, String.class, "skuName", false, "SKU_NAME");
        public final static Property SumPrice = new Property(19, String.class, "sumPrice", false, "SUM_PRICE");
        public final static Property OriginalSumPrice = new Property(20, String.class, "originalSumPrice", false, "ORIGINAL_SUM_PRICE");
        public final static Property ModifyPriceReason = new Property(21, String.class, "modifyPriceReason", false, "MODIFY_PRICE_REASON");
        public final static Property Price = new Property(22, String.class, "price", false, "PRICE");
        public final static Property PlusPrice = new Property(23, String.class, "plusPrice", false, "PLUS_PRICE");
        public final static Property DiscountPrice = new Property(24, String.class, "discountPrice", false, "DISCOUNT_PRICE");
        /**
         * Quantity sits at position 25, so it is bound at index 26 and read from cursor column
         * offset + 25; with offset 0 that is column 25.
         */
        public final static Property Quantity = new Property(25, long.class, "quantity", false, "QUANTITY");
        public final static Property TerminalUpdatedAt = new Property(26, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(27, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(28, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * Like TYPE, IS_DELETED is a short stored in a NOT NULL INTEGER column and read back with
         * getShort.
         */
        public final static Property IsDeleted = new Property(29, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(30, int.class, "isUpdated", false, "IS_UPDATED");
        public final static Property Sequence = new Property(31, long.class, "sequence", false, "SEQUENCE");
        public final static Property GoodsTaxs = new Property(32, String.class, "goodsTaxs", false, "GOODS_TAXS");
        public final static Property SumTaxPrice = new Property(33, String.class, "sumTaxPrice", false, "SUM_TAX_PRICE");
        public final static Property RealPayPrice = new Property(34, String.class, "realPayPrice", false, "REAL_PAY_PRICE");
        public final static Property KitchenName = new Property(35, String.class, "kitchenName", false, "KITCHEN_NAME");
        public final static Property KitchenEnName = new Property(36, String.class, "kitchenEnName", false, "KITCHEN_EN_NAME");
        public final static Property MenuType = new Property(37, int.class, "menuType", false, "MENU_TYPE");
        public final static Property TopMenuId = new Property(38, String.class, "topMenuId", false, "TOP_MENU_ID");
        public final static Property SingleItemDiscountPrice = new Property(39, String.class, "singleItemDiscountPrice", false, "SINGLE_ITEM_DISCOUNT_PRICE");
        public final static Property SkuCnName = new Property(40, String.class, "skuCnName", false, "SKU_CN_NAME");
        public final static Property WeightEnable = new Property(41, int.class, "weightEnable", false, "WEIGHT_ENABLE");
        public final static Property WeightUnitId = new Property(42, long.class, "weightUnitId", false, "WEIGHT_UNIT_ID");
        public final static Property WeightUnit = new Property(43, String.class, "weightUnit", false, "WEIGHT_UNIT");
        public final static Property WeightCnName = new Property(44, String.class, "weightCnName", false, "WEIGHT_CN_NAME");
        public final static Property GoodsWeight = new Property(45, String.class, "goodsWeight", false, "GOODS_WEIGHT");
        public final static Property FoodDiscountPercent = new Property(46, String.class, "foodDiscountPercent", false, "FOOD_DISCOUNT_PERCENT");
        public final static Property FoodDiscountPrice = new Property(47, String.class, "foodDiscountPrice", false, "FOOD_DISCOUNT_PRICE");
        public final static Property FoodDiscountReason = new Property(48, String.class, "foodDiscountReason", false, "FOOD_DISCOUNT_REASON");
        public final static Property FoodDiscountPrintReason = new Property(49, String.class, "foodDiscountPrintReason", false, "FOOD_DISCOUNT_PRINT_REASON");
        public final static Property SaveStatus = new Property(50, int.class, "saveStatus", false, "SAVE_STATUS");
        public final static Property DelaySendTime = new Property(51, long.class, "delaySendTime", false, "DELAY_SEND_TIME");
        public final static Property DelayTotalMinutes = new Property(52, String.class, "delayTotalMinutes", false, "DELAY_TOTAL_MINUTES");
        public final static Property DealMethod = new Property(53, int.class, "dealMethod", false, "DEAL_METHOD");
        public final static Property ServerUserName = new Property(54, String.class, "serverUserName", false, "SERVER_USER_NAME");
        public final static Property DrinkRecipeNumber = new Property(55, int.class, "drinkRecipeNumber", false, "DRINK_RECIPE_NUMBER");
        /**
         * SQLite has no boolean type, so WITH_DIVIDER is written as 1 or 0 and read back as true
         * for any non-zero value.
         */
        public final static Property WithDivider = new Property(56, boolean.class, "withDivider", false, "WITH_DIVIDER");
        public final static Property SortPrimary = new Property(57, int.class, "sortPrimary", false, "SORT_PRIMARY");
        public final static Property SortSecondary = new Property(58, int.class, "sortSecondary", false, "SORT_SECONDARY");
        /**
         * Position 59 is the last column, so a full row takes cursor columns offset through offset
         * + 59 and bind indexes 1 through 60.
         */
        public final static Property ExtInfo = new Property(59, String.class, "extInfo", false, "EXT_INFO");
    }

    /**
     * Built once by _queryOrderEntity_DetailList and reused afterwards. It is guarded by this
     * object's monitor while it is being created.
     */
    private Query<OrderItemEntity> orderEntity_DetailListQuery;

    /**
     * Constructor for use without a session; the DaoConfig carries the table and column setup that
     * AbstractDao needs.
     */
    public OrderItemEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor that also ties the DAO to a DaoSession, which greenDAO passes along so related
     * entities can be resolved.
     */
    public OrderItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes onto the table statement and onto all three index statements, so
        // calling createTable(db, true) on a database that already has the table and indexes does
        // nothing, while createTable(db, false) there fails on the first CREATE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every String property becomes a nullable TEXT column, and every primitive property
        // (short, int, long, boolean) becomes INTEGER NOT NULL, which matches bindValues binding
        // primitives without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_ITEM_ENTITY\" (" + //
                "\"O_PID\" TEXT PRIMARY KEY NOT NULL ," + // 0: OPId
                "\"ORDER_ID\" TEXT," + // 1: orderId
                "\"SHOP_ID\" TEXT," + // 2: shopId
                "\"GOODS_ID\" TEXT," + // 3: goodsId
                "\"SKU_ID\" TEXT," + // 4: skuId
                "\"PACKAGE_ID\" TEXT," + // 5: packageId
                "\"GROUP_ID\" TEXT," + // 6: groupId
                "\"PARENT_ID\" TEXT," + // 7: parentId
                "\"ATTR_ID\" TEXT," + // 8: attrId
                "\"ATTR_PRICE\" TEXT," + // 9: attrPrice
                "\"TOKEN\" TEXT," + // 10: token
                "\"MSN\" TEXT," + // 11: msn
                "\"TYPE\" INTEGER NOT NULL ," + // 12: type
                "\"DISH_TYPE\" INTEGER NOT NULL ," + // 13: dishType
                "\"QUIT_DISH_REASON\" TEXT," + // 14: quitDishReason
                "\"GOODS_NAME\" TEXT," + // 15: goodsName
                "\"EN_NAME\" TEXT," + // 16: enName
                "\"PACKAGE_NAME\" TEXT," + // 17: packageName
                "\"SKU_NAME\" TEXT," + // 18: skuName
                "\"SUM_PRICE\" TEXT," + // 19: sumPrice
                "\"ORIGINAL_SUM_PRICE\" TEXT," + // 20: originalSumPrice
                "\"MODIFY_PRICE_REASON\" TEXT," + // 21: modifyPriceReason
                "\"PRICE\" TEXT," + // 22: price
                "\"PLUS_PRICE\" TEXT," + // 23: plusPrice
                "\"DISCOUNT_PRICE\" TEXT," + // 24: discountPrice
                "\"QUANTITY\" INTEGER NOT NULL ," + // 25: quantity
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 26: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 27: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 28: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 29: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 30: isUpdated
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 31: sequence
                "\"GOODS_TAXS\" TEXT," + // 32: goodsTaxs
                "\"SUM_TAX_PRICE\" TEXT," + // 33: sumTaxPrice
                "\"REAL_PAY_PRICE\" TEXT," + // 34: realPayPrice
                "\"KITCHEN_NAME\" TEXT," + // 35: kitchenName
                "\"KITCHEN_EN_NAME\" TEXT," + // 36: kitchenEnName
                "\"MENU_TYPE\" INTEGER NOT NULL ," + // 37: menuType
                "\"TOP_MENU_ID\" TEXT," + // 38: topMenuId
                "\"SINGLE_ITEM_DISCOUNT_PRICE\" TEXT," + // 39: singleItemDiscountPrice
                "\"SKU_CN_NAME\" TEXT," + // 40: skuCnName
                "\"WEIGHT_ENABLE\" INTEGER NOT NULL ," + // 41: weightEnable
                "\"WEIGHT_UNIT_ID\" INTEGER NOT NULL ," + // 42: weightUnitId
                "\"WEIGHT_UNIT\" TEXT," + // 43: weightUnit
                "\"WEIGHT_CN_NAME\" TEXT," + // 44: weightCnName
                "\"GOODS_WEIGHT\" TEXT," + // 45: goodsWeight
                "\"FOOD_DISCOUNT_PERCENT\" TEXT," + // 46: foodDiscountPercent
                "\"FOOD_DISCOUNT_PRICE\" TEXT," + // 47: foodDiscountPrice
                "\"FOOD_DISCOUNT_REASON\" TEXT," + // 48: foodDiscountReason
                "\"FOOD_DISCOUNT_PRINT_REASON\" TEXT," + // 49: foodDiscountPrintReason
                "\"SAVE_STATUS\" INTEGER NOT NULL ," + // 50: saveStatus
                "\"DELAY_SEND_TIME\" INTEGER NOT NULL ," + // 51: delaySendTime
                "\"DELAY_TOTAL_MINUTES\" TEXT," + // 52: delayTotalMinutes
                "\"DEAL_METHOD\" INTEGER NOT NULL ," + // 53: dealMethod
                "\"SERVER_USER_NAME\" TEXT," + // 54: serverUserName
                "\"DRINK_RECIPE_NUMBER\" INTEGER NOT NULL ," + // 55: drinkRecipeNumber
                "\"WITH_DIVIDER\" INTEGER NOT NULL ," + // 56: withDivider
                "\"SORT_PRIMARY\" INTEGER NOT NULL ," + // 57: sortPrimary
                "\"SORT_SECONDARY\" INTEGER NOT NULL ," + // 58: sortSecondary
                "\"EXT_INFO\" TEXT);"); // 59: extInfo
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ITEM_ENTITY_ORDER_ID ON \"ORDER_ITEM_ENTITY\"" +
                " (\"ORDER_ID\" ASC);");
        // Index on SHOP_ID so that queries filtering by shop can use an index lookup instead of
        // scanning every row.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ITEM_ENTITY_SHOP_ID ON \"ORDER_ITEM_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        // Index on SEQUENCE so that queries filtering or ordering on this column can use it.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ITEM_ENTITY_SEQUENCE ON \"ORDER_ITEM_ENTITY\"" +
                " (\"SEQUENCE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws. SQLite drops the
        // table's indexes together with the table, so no separate DROP INDEX statements are
        // issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's Database wrapper. The
     * SQLiteStatement overload below does exactly the same, so the two must be edited together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderItemEntity entity) {
        // Clearing first matters because greenDAO reuses statements. A string field that is null
        // on this entity is then skipped and stays NULL, rather than keeping the value bound for
        // the previous entity.
        stmt.clearBindings();
 
        // A null key leaves index 1 unbound, so it is written as NULL, and the table's O_PID NOT
        // NULL constraint makes the insert fail; hasKey reports this case as false.
        String oPId = entity.getOPId();
        if (oPId != null) {
            stmt.bindString(1, oPId);
        }
 
        // Each String column follows this pattern: bind when the value is non-null, otherwise
        // leave the slot NULL. readEntity turns a NULL back into null, so a round trip keeps null.
        // An empty string is bound as an empty string, not as NULL.
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(4, goodsId);
        }
 
        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(5, skuId);
        }
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(6, packageId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(8, parentId);
        }
 
        String attrId = entity.getAttrId();
        if (attrId != null) {
            stmt.bindString(9, attrId);
        }
 
        String attrPrice = entity.getAttrPrice();
        if (attrPrice != null) {
            stmt.bindString(10, attrPrice);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(11, token);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(12, msn);
        }
        // Primitive columns are bound unconditionally because the entity cannot hold null for them
        // and the schema marks them NOT NULL; a short such as type is widened to long for
        // bindLong.
        stmt.bindLong(13, entity.getType());
        stmt.bindLong(14, entity.getDishType());
 
        String quitDishReason = entity.getQuitDishReason();
        if (quitDishReason != null) {
            stmt.bindString(15, quitDishReason);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(16, goodsName);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(17, enName);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(18, packageName);
        }
 
        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(19, skuName);
        }
 
        String sumPrice = entity.getSumPrice();
        if (sumPrice != null) {
            stmt.bindString(20, sumPrice);
        }
 
        String originalSumPrice = entity.getOriginalSumPrice();
        if (originalSumPrice != null) {
            stmt.bindString(21, originalSumPrice);
        }
 
        String modifyPriceReason = entity.getModifyPriceReason();
        if (modifyPriceReason != null) {
            stmt.bindString(22, modifyPriceReason);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(23, price);
        }
 
        String plusPrice = entity.getPlusPrice();
        if (plusPrice != null) {
            stmt.bindString(24, plusPrice);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(25, discountPrice);
        }
        // Indexes 26 to 32 are the run of NOT NULL integer columns QUANTITY through SEQUENCE.
        // isDeleted is a short and isUpdated an int, both widened to long here.
        stmt.bindLong(26, entity.getQuantity());
        stmt.bindLong(27, entity.getTerminalUpdatedAt());
        stmt.bindLong(28, entity.getTerminalCreatedAt());
        stmt.bindLong(29, entity.getDeletedAt());
        stmt.bindLong(30, entity.getIsDeleted());
        stmt.bindLong(31, entity.getIsUpdated());
        stmt.bindLong(32, entity.getSequence());
 
        String goodsTaxs = entity.getGoodsTaxs();
        if (goodsTaxs != null) {
            stmt.bindString(33, goodsTaxs);
        }
 
        String sumTaxPrice = entity.getSumTaxPrice();
        if (sumTaxPrice != null) {
            stmt.bindString(34, sumTaxPrice);
        }
 
        String realPayPrice = entity.getRealPayPrice();
        if (realPayPrice != null) {
            stmt.bindString(35, realPayPrice);
        }
 
        String kitchenName = entity.getKitchenName();
        if (kitchenName != null) {
            stmt.bindString(36, kitchenName);
        }
 
        String kitchenEnName = entity.getKitchenEnName();
        if (kitchenEnName != null) {
            stmt.bindString(37, kitchenEnName);
        }
        stmt.bindLong(38, entity.getMenuType());
 
        String topMenuId = entity.getTopMenuId();
        if (topMenuId != null) {
            stmt.bindString(39, topMenuId);
        }
 
        String singleItemDiscountPrice = entity.getSingleItemDiscountPrice();
        if (singleItemDiscountPrice != null) {
            stmt.bindString(40, singleItemDiscountPrice);
        }
 
        String skuCnName = entity.getSkuCnName();
        if (skuCnName != null) {
            stmt.bindString(41, skuCnName);
        }
        stmt.bindLong(42, entity.getWeightEnable());
        stmt.bindLong(43, entity.getWeightUnitId());
 
        String weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindString(44, weightUnit);
        }
 
        String weightCnName = entity.getWeightCnName();
        if (weightCnName != null) {
            stmt.bindString(45, weightCnName);
        }
 
        String goodsWeight = entity.getGoodsWeight();
        if (goodsWeight != null) {
            stmt.bindString(46, goodsWeight);
        }
 
        String foodDiscountPercent = entity.getFoodDiscountPercent();
        if (foodDiscountPercent != null) {
            stmt.bindString(47, foodDiscountPercent);
        }
 
        String foodDiscountPrice = entity.getFoodDiscountPrice();
        if (foodDiscountPrice != null) {
            stmt.bindString(48, foodDiscountPrice);
        }
 
        String foodDiscountReason = entity.getFoodDiscountReason();
        if (foodDiscountReason != null) {
            stmt.bindString(49, foodDiscountReason);
        }
 
        String foodDiscountPrintReason = entity.getFoodDiscountPrintReason();
        if (foodDiscountPrintReason != null) {
            stmt.bindString(50, foodDiscountPrintReason);
        }
        stmt.bindLong(51, entity.getSaveStatus());
        stmt.bindLong(52, entity.getDelaySendTime());
 
        String delayTotalMinutes = entity.getDelayTotalMinutes();
        if (delayTotalMinutes != null) {
            stmt.bindString(53, delayTotalMinutes);
        }
        stmt.bindLong(54, entity.getDealMethod());
 
        String serverUserName = entity.getServerUserName();
        if (serverUserName != null) {
            stmt.bindString(55, serverUserName);
        }
        stmt.bindLong(56, entity.getDrinkRecipeNumber());
        // Maps the boolean to 1L or 0L, which readEntity turns back into true for any non-zero
        // value and false for 0.
        stmt.bindLong(57, entity.getWithDivider() ? 1L: 0L);
        stmt.bindLong(58, entity.getSortPrimary());
        stmt.bindLong(59, entity.getSortSecondary());
 
        // EXT_INFO is the last column and is bound at index 60, one past its property position 59.
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(60, extInfo);
        }
    }

    /**
     * Same binding as the Database overload, but against the platform SQLiteStatement. Any column
     * change must appear in both overloads with identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderItemEntity entity) {
        // Clears earlier bindings so that skipped null strings end up NULL, as in the other
        // overload.
        stmt.clearBindings();
 
        String oPId = entity.getOPId();
        if (oPId != null) {
            stmt.bindString(1, oPId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(4, goodsId);
        }
 
        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(5, skuId);
        }
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(6, packageId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(8, parentId);
        }
 
        String attrId = entity.getAttrId();
        if (attrId != null) {
            stmt.bindString(9, attrId);
        }
 
        String attrPrice = entity.getAttrPrice();
        if (attrPrice != null) {
            stmt.bindString(10, attrPrice);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(11, token);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(12, msn);
        }
        stmt.bindLong(13, entity.getType());
        stmt.bindLong(14, entity.getDishType());
 
        String quitDishReason = entity.getQuitDishReason();
        if (quitDishReason != null) {
            stmt.bindString(15, quitDishReason);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(16, goodsName);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(17, enName);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(18, packageName);
        }
 
        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(19, skuName);
        }
 
        String sumPrice = entity.getSumPrice();
        if (sumPrice != null) {
            stmt.bindString(20, sumPrice);
        }
 
        String originalSumPrice = entity.getOriginalSumPrice();
        if (originalSumPrice != null) {
            stmt.bindString(21, originalSumPrice);
        }
 
        String modifyPriceReason = entity.getModifyPriceReason();
        if (modifyPriceReason != null) {
            stmt.bindString(22, modifyPriceReason);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(23, price);
        }
 
        String plusPrice = entity.getPlusPrice();
        if (plusPrice != null) {
            stmt.bindString(24, plusPrice);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(25, discountPrice);
        }
        stmt.bindLong(26, entity.getQuantity());
        stmt.bindLong(27, entity.getTerminalUpdatedAt());
        stmt.bindLong(28, entity.getTerminalCreatedAt());
        stmt.bindLong(29, entity.getDeletedAt());
        stmt.bindLong(30, entity.getIsDeleted());
        stmt.bindLong(31, entity.getIsUpdated());
        stmt.bindLong(32, entity.getSequence());
 
        String goodsTaxs = entity.getGoodsTaxs();
        if (goodsTaxs != null) {
            stmt.bindString(33, goodsTaxs);
        }
 
        String sumTaxPrice = entity.getSumTaxPrice();
        if (sumTaxPrice != null) {
            stmt.bindString(34, sumTaxPrice);
        }
 
        String realPayPrice = entity.getRealPayPrice();
        if (realPayPrice != null) {
            stmt.bindString(35, realPayPrice);
        }
 
        String kitchenName = entity.getKitchenName();
        if (kitchenName != null) {
            stmt.bindString(36, kitchenName);
        }
 
        String kitchenEnName = entity.getKitchenEnName();
        if (kitchenEnName != null) {
            stmt.bindString(37, kitchenEnName);
        }
        stmt.bindLong(38, entity.getMenuType());
 
        String topMenuId = entity.getTopMenuId();
        if (topMenuId != null) {
            stmt.bindString(39, topMenuId);
        }
 
        String singleItemDiscountPrice = entity.getSingleItemDiscountPrice();
        if (singleItemDiscountPrice != null) {
            stmt.bindString(40, singleItemDiscountPrice);
        }
 
        String skuCnName = entity.getSkuCnName();
        if (skuCnName != null) {
            stmt.bindString(41, skuCnName);
        }
        stmt.bindLong(42, entity.getWeightEnable());
        stmt.bindLong(43, entity.getWeightUnitId());
 
        String weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindString(44, weightUnit);
        }
 
        String weightCnName = entity.getWeightCnName();
        if (weightCnName != null) {
            stmt.bindString(45, weightCnName);
        }
 
        String goodsWeight = entity.getGoodsWeight();
        if (goodsWeight != null) {
            stmt.bindString(46, goodsWeight);
        }
 
        String foodDiscountPercent = entity.getFoodDiscountPercent();
        if (foodDiscountPercent != null) {
            stmt.bindString(47, foodDiscountPercent);
        }
 
        String foodDiscountPrice = entity.getFoodDiscountPrice();
        if (foodDiscountPrice != null) {
            stmt.bindString(48, foodDiscountPrice);
        }
 
        String foodDiscountReason = entity.getFoodDiscountReason();
        if (foodDiscountReason != null) {
            stmt.bindString(49, foodDiscountReason);
        }
 
        String foodDiscountPrintReason = entity.getFoodDiscountPrintReason();
        if (foodDiscountPrintReason != null) {
            stmt.bindString(50, foodDiscountPrintReason);
        }
        stmt.bindLong(51, entity.getSaveStatus());
        stmt.bindLong(52, entity.getDelaySendTime());
 
        String delayTotalMinutes = entity.getDelayTotalMinutes();
        if (delayTotalMinutes != null) {
            stmt.bindString(53, delayTotalMinutes);
        }
        stmt.bindLong(54, entity.getDealMethod());
 
        String serverUserName = entity.getServerUserName();
        if (serverUserName != null) {
            stmt.bindString(55, serverUserName);
        }
        stmt.bindLong(56, entity.getDrinkRecipeNumber());
        stmt.bindLong(57, entity.getWithDivider() ? 1L: 0L);
        stmt.bindLong(58, entity.getSortPrimary());
        stmt.bindLong(59, entity.getSortSecondary());
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(60, extInfo);
        }
    }

    /**
     * Reads only the primary key of a row. greenDAO can use it, for example, to look up an already
     * cached entity before building a new one.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset + 0. offset is the column where this entity's data starts in
        // the cursor; it is 0 for a plain query and larger when other columns come first, so with
        // offset 10 the key is read from column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from the row starting at offset, passing all 60 values to the
     * constructor in Properties order. Reordering the constructor's parameters without changing
     * this call would put values into the wrong fields.
     */
    @Override
    public OrderItemEntity readEntity(Cursor cursor, int offset) {
        // String columns are checked with isNull so that NULL becomes null. Primitive columns are
        // read directly, which is sound because the schema declares them NOT NULL.
        OrderItemEntity entity = new OrderItemEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // oPId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // goodsId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // skuId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // packageId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // parentId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // attrId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // attrPrice
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // token
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // msn
            cursor.getShort(offset + 12), // type
            cursor.getShort(offset + 13), // dishType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // quitDishReason
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // goodsName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // enName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // packageName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // skuName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // sumPrice
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // originalSumPrice
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // modifyPriceReason
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // price
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // plusPrice
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // discountPrice
            cursor.getLong(offset + 25), // quantity
            cursor.getLong(offset + 26), // terminalUpdatedAt
            cursor.getLong(offset + 27), // terminalCreatedAt
            cursor.getLong(offset + 28), // deletedAt
            cursor.getShort(offset + 29), // isDeleted
            cursor.getInt(offset + 30), // isUpdated
            cursor.getLong(offset + 31), // sequence
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // goodsTaxs
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // sumTaxPrice
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // realPayPrice
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // kitchenName
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // kitchenEnName
            cursor.getInt(offset + 37), // menuType
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // topMenuId
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // singleItemDiscountPrice
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // skuCnName
            cursor.getInt(offset + 41), // weightEnable
            cursor.getLong(offset + 42), // weightUnitId
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // weightUnit
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // weightCnName
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // goodsWeight
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // foodDiscountPercent
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // foodDiscountPrice
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // foodDiscountReason
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // foodDiscountPrintReason
            cursor.getInt(offset + 50), // saveStatus
            cursor.getLong(offset + 51), // delaySendTime
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // delayTotalMinutes
            cursor.getInt(offset + 53), // dealMethod
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // serverUserName
            cursor.getInt(offset + 55), // drinkRecipeNumber
            cursor.getShort(offset + 56) != 0, // withDivider
            cursor.getInt(offset + 57), // sortPrimary
            cursor.getInt(offset + 58), // sortSecondary
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59) // extInfo
        );
        // The entity comes back unattached; AbstractDao does any caching or session attaching
        // after this method returns.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity with the row's values, for example when
     * greenDAO refreshes an entity from the database. Unlike the other overload it creates no
     * object, but it reads the same columns in the same order.
     */
    @Override
    public void readEntity(Cursor cursor, OrderItemEntity entity, int offset) {
        // Even the key field is reset from the row, so after this call the entity's O_PID always
        // matches the row that was read.
        entity.setOPId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGoodsId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSkuId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPackageId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParentId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAttrId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAttrPrice(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setToken(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMsn(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Reads TYPE back as a short; values were written with bindLong after widening, so values
        // in short range round-trip unchanged.
        entity.setType(cursor.getShort(offset + 12));
        entity.setDishType(cursor.getShort(offset + 13));
        entity.setQuitDishReason(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGoodsName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEnName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPackageName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSkuName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSumPrice(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setOriginalSumPrice(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setModifyPriceReason(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPrice(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPlusPrice(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDiscountPrice(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setQuantity(cursor.getLong(offset + 25));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 26));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 27));
        entity.setDeletedAt(cursor.getLong(offset + 28));
        entity.setIsDeleted(cursor.getShort(offset + 29));
        entity.setIsUpdated(cursor.getInt(offset + 30));
        entity.setSequence(cursor.getLong(offset + 31));
        entity.setGoodsTaxs(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setSumTaxPrice(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRealPayPrice(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setKitchenName(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setKitchenEnName(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setMenuType(cursor.getInt(offset + 37));
        entity.setTopMenuId(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setSingleItemDiscountPrice(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setSkuCnName(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setWeightEnable(cursor.getInt(offset + 41));
        entity.setWeightUnitId(cursor.getLong(offset + 42));
        entity.setWeightUnit(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setWeightCnName(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setGoodsWeight(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setFoodDiscountPercent(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setFoodDiscountPrice(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setFoodDiscountReason(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setFoodDiscountPrintReason(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setSaveStatus(cursor.getInt(offset + 50));
        entity.setDelaySendTime(cursor.getLong(offset + 51));
        entity.setDelayTotalMinutes(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setDealMethod(cursor.getInt(offset + 53));
        entity.setServerUserName(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setDrinkRecipeNumber(cursor.getInt(offset + 55));
        // Any non-zero stored value gives true; bindValues only writes 1 or 0, so a row written by
        // this DAO gives back exactly the boolean it stored.
        entity.setWithDivider(cursor.getShort(offset + 56) != 0);
        entity.setSortPrimary(cursor.getInt(offset + 57));
        entity.setSortSecondary(cursor.getInt(offset + 58));
        entity.setExtInfo(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
     }
    
    /**
     * The database row id is ignored because the key is the string O_PID that the entity already
     * held before the insert. The value returned is the key the entity was inserted with, which
     * greenDAO then uses for its identity cache.
     */
    @Override
    protected final String updateKeyAfterInsert(OrderItemEntity entity, long rowId) {
        // For an entity inserted with O_PID "A", this returns "A" whatever rowId SQLite reported.
        return entity.getOPId();
    }
    
    /**
     * Gives the identity key that greenDAO uses for caching and for update or delete by key. A
     * null entity gives a null key rather than an exception.
     */
    @Override
    public String getKey(OrderItemEntity entity) {
        if(entity != null) {
            return entity.getOPId();
        } else {
            return null;
        }
    }

    /**
     * True only when the entity has an O_PID. Unlike getKey, it expects a non-null entity, because
     * it calls getOPId on it directly.
     */
    @Override
    public boolean hasKey(OrderItemEntity entity) {
        return entity.getOPId() != null;
    }

    /**
     * Returning true lets greenDAO run update and refresh on these entities, using bindValues and
     * the second readEntity overload.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "orderEntity_DetailList" to-many relationship of OrderEntity. */
    public List<OrderItemEntity> _queryOrderEntity_DetailList(String orderId) {
        // The lock makes sure the query is built only once, even when several threads call this
        // method at the same time for the first time.
        synchronized (this) {
            // Later calls find the query already built and skip straight to the per-thread copy
            // below.
            if (orderEntity_DetailListQuery == null) {
                QueryBuilder<OrderItemEntity> queryBuilder = queryBuilder();
                // The null only reserves parameter 0 in the built query; the real order id is put
                // in for each call through setParameter.
                queryBuilder.where(Properties.OrderId.eq((Object) null));
                orderEntity_DetailListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy tied to the calling thread, so setting the parameter
        // below does not change the query another thread is running.
        Query<OrderItemEntity> query = orderEntity_DetailListQuery.forCurrentThread();
        // Parameter 0 is the ORDER_ID placeholder; passing orderId "X" restricts the result to
        // rows whose ORDER_ID is "X".
        query.setParameter(0, orderId);
        // Runs the query and returns every matching row as a list of entities, served through the
        // ORDER_ID index. The list is empty if the order has no items.
        return query.list();
    }

}
