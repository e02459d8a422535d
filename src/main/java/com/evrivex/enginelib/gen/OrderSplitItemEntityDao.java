/*
 * Maps OrderSplitItemEntity objects to rows of the ORDER_SPLIT_ITEM_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by the String itemId. Properties fixes each field's ordinal, and
 * that ordinal is used three ways: as the column's position in createTable, as the bind index
 * minus one in both bindValues overloads, and as the cursor offset in both readEntity methods. The
 * base class calls bindValues on insert and update, and calls readKey and readEntity when turning
 * query results into entities. The only state the class holds is a lazily built query for the
 * customer detail list, which builds once under a lock and is then copied per thread.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OrderSplitItemEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "ORDER_SPLIT_ITEM_ENTITY".
*/
public class OrderSplitItemEntityDao extends AbstractDao<OrderSplitItemEntity, String> {

    /**
     * The same table name is also written out as a literal inside the SQL strings of createTable,
     * dropTable and the index statements, so renaming the table means changing every one of them.
     */
    public static final String TABLENAME = "ORDER_SPLIT_ITEM_ENTITY";

    /**
     * Properties of entity OrderSplitItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property's ordinal is the column's zero-based position in the cursor and one less than
         * its bind index: ItemId is ordinal 0, bind index 1 and cursor column offset+0. ItemId is
         * the only property whose primary-key flag is true, which makes itemId the key type String
         * of this DAO.
         */
        public final static Property ItemId = new Property(0, String.class, "itemId", true, "ITEM_ID");
        public final static Property SubOpId = new Property(1, String.class, "subOpId", false, "SUB_OP_ID");
        /**
         * The column name here is O_PID, not OP_ID. Any hand-written SQL or query that refers to
         * this column must use O_PID exactly as createTable declares it.
         */
        public final static Property OPId = new Property(2, String.class, "oPId", false, "O_PID");
        public final static Property OrderId = new Property(3, String.class, "orderId", false, "ORDER_ID");
        public final static Property ShopId = new Property(4, String.class, "shopId", false, "SHOP_ID");
        public final static Property GoodsId = new Property(5, String.class, "goodsId", false, "GOODS_ID");
        public final static Property SkuId = new Property(6, String.class, "skuId", false, "SKU_ID");
        public final static Property PackageId = new Property(7, String.class, "packageId", false, "PACKAGE_ID");
        public final static Property GroupId = new Property(8, String.class, "groupId", false, "GROUP_ID");
        public final static Property ParentId = new Property(9, String.class, "parentId", false, "PARENT_ID");
        public final static Property AttrId = new Property(10, String.class, "attrId", false, "ATTR_ID");
        public final static Property AttrPrice = new Property(11, String.class, "attrPrice", false, "ATTR_PRICE");
        public final static Property Token = new Property(12, String.class, "token", false, "TOKEN");
        public final static Property Msn = new Property(13, String.class, "msn", false, "MSN");
        /**
         * The short, int and long properties are primitives on the entity, so they can never be
         * null. createTable declares their columns INTEGER NOT NULL, and bindValues binds them
         * without a null check.
         */
        public final static Property Type = new Property(14, short.class, "type", false, "TYPE");
        public final static Property DishType = new Property(15, short.class, "dishType", false, "DISH_TYPE");
        public final static Property SaveStatus = new Property(16, int.class, "saveStatus", false, "SAVE_STATUS");
        public final static Property QuitDishReason = new Property(17, String.class, "quitDishReason", false, "QUIT_DISH_REASON");
        public final static Property GoodsName = new Property(18, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property EnName = new Property(19, String.class, "enName", false, "EN_NAME");
        public final static Property PackageName = new Property(20, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property SkuName = new Property(21, String.class, "skuName", false, "SKU_NAME");
        public final static Property SumPrice = new Property(22, String.class, "sumPrice", false, "SUM_PRICE");
        public final static Property Price = new Property(23, String.class, "price", false, "PRICE");
        public final static Property PlusPrice = new Property(24, String.class, "plusPrice", false, "PLUS_PRICE");
        public final static Property DiscountPrice = new Property(25, String.class, "discountPrice", false, "DISCOUNT_PRICE");
        /**
         * Quantity is a long, so it is a whole number. Fractional amounts are not kept in this
         * column; GoodsWeight and FractionNum are separate TEXT columns.
         */
        public final static Property Quantity = new Property(26, long.class, "quantity", false, "QUANTITY");
        public final static Property TerminalUpdatedAt = new Property(27, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(28, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(29, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * IsDeleted is stored as an INTEGER flag next to the DeletedAt long. Rows are therefore
         * kept in the table and marked, and readers must filter on this column to leave marked
         * rows out.
         */
        public final static Property IsDeleted = new Property(30, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(31, int.class, "isUpdated", false, "IS_UPDATED");
        /**
         * CustomerId has its own index in createTable. _queryOrderSplitCustomerEntity_DetailList
         * matches on this column to load the items that belong to one customer.
         */
        public final static Property CustomerId = new Property(32, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property FractionNum = new Property(33, String.class, "fractionNum", false, "FRACTION_NUM");
        public final static Property GoodsTaxs = new Property(34, String.class, "goodsTaxs", false, "GOODS_TAXS");
        public final static Property SumTaxPrice = new Property(35, String.class, "sumTaxPrice", false, "SUM_TAX_PRICE");
        public final static Property TaxPrice = new Property(36, String.class, "taxPrice", false, "TAX_PRICE");
        public final static Property RealPayPrice = new Property(37, String.class, "realPayPrice", false, "REAL_PAY_PRICE");
        public final static Property KitchenName = new Property(38, String.class, "kitchenName", false, "KITCHEN_NAME");
        public final static Property KitchenEnName = new Property(39, String.class, "kitchenEnName", false, "KITCHEN_EN_NAME");
        public final static Property MenuType = new Property(40, int.class, "menuType", false, "MENU_TYPE");
        public final static Property TopMenuId = new Property(41, String.class, "topMenuId", false, "TOP_MENU_ID");
        public final static Property SkuCnName = new Property(42, String.class, "skuCnName", false, "SKU_CN_NAME");
        public final static Property DrinkRecipeNumber = new Property(43, int.class, "drinkRecipeNumber", false, "DRINK_RECIPE_NUMBER");
        public final static Property OriginalSumPrice = new Property(44, String.class, "originalSumPrice", false, "ORIGINAL_SUM_PRICE");
        public final static Property SingleItemDiscountPrice = new Property(45, String.class, "singleItemDiscountPrice", false, "SINGLE_ITEM_DISCOUNT_PRICE");
        public final static Property ModifyPriceReason = new Property(46, String.class, "modifyPriceReason", false, "MODIFY_PRICE_REASON");
        /**
         * Sequence is one of the three indexed columns, alongside ORDER_ID and CUSTOMER_ID, so
         * filtering or sorting on it can use the index.
         */
        public final static Property Sequence = new Property(47, long.class, "sequence", false, "SEQUENCE");
        public final static Property WeightEnable = new Property(48, int.class, "weightEnable", false, "WEIGHT_ENABLE");
        public final static Property WeightUnitId = new Property(49, long.class, "weightUnitId", false, "WEIGHT_UNIT_ID");
        public final static Property WeightUnit = new Property(50, String.class, "weightUnit", false, "WEIGHT_UNIT");
        public final static Property WeightCnName = new Property(51, String.class, "weightCnName", false, "WEIGHT_CN_NAME");
        public final static Property GoodsWeight = new Property(52, String.class, "goodsWeight", false, "GOODS_WEIGHT");
        public final static Property FoodDiscountPercent = new Property(53, String.class, "foodDiscountPercent", false, "FOOD_DISCOUNT_PERCENT");
        public final static Property FoodDiscountPrice = new Property(54, String.class, "foodDiscountPrice", false, "FOOD_DISCOUNT_PRICE");
        public final static Property FoodDiscountReason = new Property(55, String.class, "foodDiscountReason", false, "FOOD_DISCOUNT_REASON");
        public final static Property FoodDiscountPrintReason = new Property(56, String.class, "foodDiscountPrintReason", false, "FOOD_DISCOUNT_PRINT_REASON");
        public final static Property DealMethod = new Property(57, int.class, "dealMethod", false, "DEAL_METHOD");
        public final static Property DelaySendTime = new Property(58, long.class, "delaySendTime", false, "DELAY_SEND_TIME");
        public final static Property DelayTotalMinutes = new Property(59, String.class, "delayTotalMinutes", false, "DELAY_TOTAL_MINUTES");
        public final static Property ServerUserName = new Property(60, String.class, "serverUserName", false, "SERVER_USER_NAME");
        public final static Property SortPrimary = new Property(61, int.class, "sortPrimary", false, "SORT_PRIMARY");
        public final static Property SortSecondary = new Property(62, int.class, "sortSecondary", false, "SORT_SECONDARY");
        /**
         * ExtInfo is the last ordinal, 63, so the table has 64 columns. A new property added after
         * it would take ordinal 64, bind index 65 and cursor column offset+64, and it would need
         * matching edits in createTable, both bindValues overloads and both readEntity methods.
         */
        public final static Property ExtInfo = new Property(63, String.class, "extInfo", false, "EXT_INFO");
    }

    /**
     * This starts as null and is built once by _queryOrderSplitCustomerEntity_DetailList. After
     * that it acts as a template, and each thread gets its own copy of it through
     * forCurrentThread.
     */
    private Query<OrderSplitItemEntity> orderSplitCustomerEntity_DetailListQuery;

    /**
     * This constructor has no DaoSession. It suits standalone use where no entities are attached
     * to a session.
     */
    public OrderSplitItemEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passing the DaoSession lets the base class attach loaded entities to that session.
     */
    public OrderSplitItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the same prefix is added to the table and to all three
        // indexes. That lets the method run again on an existing database without failing on
        // objects that already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because readEntity reads by
        // position: the n-th column listed is read at offset+n. Price and amount fields are TEXT
        // columns and are stored exactly as the entity's strings.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_SPLIT_ITEM_ENTITY\" (" + //
                "\"ITEM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: itemId
                "\"SUB_OP_ID\" TEXT," + // 1: subOpId
                "\"O_PID\" TEXT," + // 2: oPId
                "\"ORDER_ID\" TEXT," + // 3: orderId
                "\"SHOP_ID\" TEXT," + // 4: shopId
                "\"GOODS_ID\" TEXT," + // 5: goodsId
                "\"SKU_ID\" TEXT," + // 6: skuId
                "\"PACKAGE_ID\" TEXT," + // 7: packageId
                "\"GROUP_ID\" TEXT," + // 8: groupId
                "\"PARENT_ID\" TEXT," + // 9: parentId
                "\"ATTR_ID\" TEXT," + // 10: attrId
                "\"ATTR_PRICE\" TEXT," + // 11: attrPrice
                "\"TOKEN\" TEXT," + // 12: token
                "\"MSN\" TEXT," + // 13: msn
                "\"TYPE\" INTEGER NOT NULL ," + // 14: type
                "\"DISH_TYPE\" INTEGER NOT NULL ," + // 15: dishType
                "\"SAVE_STATUS\" INTEGER NOT NULL ," + // 16: saveStatus
                "\"QUIT_DISH_REASON\" TEXT," + // 17: quitDishReason
                "\"GOODS_NAME\" TEXT," + // 18: goodsName
                "\"EN_NAME\" TEXT," + // 19: enName
                "\"PACKAGE_NAME\" TEXT," + // 20: packageName
                "\"SKU_NAME\" TEXT," + // 21: skuName
                "\"SUM_PRICE\" TEXT," + // 22: sumPrice
                "\"PRICE\" TEXT," + // 23: price
                "\"PLUS_PRICE\" TEXT," + // 24: plusPrice
                "\"DISCOUNT_PRICE\" TEXT," + // 25: discountPrice
                "\"QUANTITY\" INTEGER NOT NULL ," + // 26: quantity
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 27: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 28: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 29: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 30: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 31: isUpdated
                "\"CUSTOMER_ID\" TEXT," + // 32: customerId
                "\"FRACTION_NUM\" TEXT," + // 33: fractionNum
                "\"GOODS_TAXS\" TEXT," + // 34: goodsTaxs
                "\"SUM_TAX_PRICE\" TEXT," + // 35: sumTaxPrice
                "\"TAX_PRICE\" TEXT," + // 36: taxPrice
                "\"REAL_PAY_PRICE\" TEXT," + // 37: realPayPrice
                "\"KITCHEN_NAME\" TEXT," + // 38: kitchenName
                "\"KITCHEN_EN_NAME\" TEXT," + // 39: kitchenEnName
                "\"MENU_TYPE\" INTEGER NOT NULL ," + // 40: menuType
                "\"TOP_MENU_ID\" TEXT," + // 41: topMenuId
                "\"SKU_CN_NAME\" TEXT," + // 42: skuCnName
                "\"DRINK_RECIPE_NUMBER\" INTEGER NOT NULL ," + // 43: drinkRecipeNumber
                "\"ORIGINAL_SUM_PRICE\" TEXT," + // 44: originalSumPrice
                "\"SINGLE_ITEM_DISCOUNT_PRICE\" TEXT," + // 45: singleItemDiscountPrice
                "\"MODIFY_PRICE_REASON\" TEXT," + // 46: modifyPriceReason
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 47: sequence
                "\"WEIGHT_ENABLE\" INTEGER NOT NULL ," + // 48: weightEnable
                "\"WEIGHT_UNIT_ID\" INTEGER NOT NULL ," + // 49: weightUnitId
                "\"WEIGHT_UNIT\" TEXT," + // 50: weightUnit
                "\"WEIGHT_CN_NAME\" TEXT," + // 51: weightCnName
                "\"GOODS_WEIGHT\" TEXT," + // 52: goodsWeight
                "\"FOOD_DISCOUNT_PERCENT\" TEXT," + // 53: foodDiscountPercent
                "\"FOOD_DISCOUNT_PRICE\" TEXT," + // 54: foodDiscountPrice
                "\"FOOD_DISCOUNT_REASON\" TEXT," + // 55: foodDiscountReason
                "\"FOOD_DISCOUNT_PRINT_REASON\" TEXT," + // 56: foodDiscountPrintReason
                "\"DEAL_METHOD\" INTEGER NOT NULL ," + // 57: dealMethod
                "\"DELAY_SEND_TIME\" INTEGER NOT NULL ," + // 58: delaySendTime
                "\"DELAY_TOTAL_MINUTES\" TEXT," + // 59: delayTotalMinutes
                "\"SERVER_USER_NAME\" TEXT," + // 60: serverUserName
                "\"SORT_PRIMARY\" INTEGER NOT NULL ," + // 61: sortPrimary
                "\"SORT_SECONDARY\" INTEGER NOT NULL ," + // 62: sortSecondary
                "\"EXT_INFO\" TEXT);"); // 63: extInfo
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_SPLIT_ITEM_ENTITY_ORDER_ID" +
                " ON \"ORDER_SPLIT_ITEM_ENTITY\"" +
                " (\"ORDER_ID\" ASC);");
        // The index statements run after the table is created, because they name the table. With
        // constraint set to "IF NOT EXISTS ", an index that already exists is skipped rather than
        // causing an error.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_SPLIT_ITEM_ENTITY_CUSTOMER_ID" +
                " ON \"ORDER_SPLIT_ITEM_ENTITY\"" +
                " (\"CUSTOMER_ID\" ASC);");
        // Each index sorts one column in ascending order. Queries that filter on more than one of
        // these columns at once only get single-column indexes to work with.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_SPLIT_ITEM_ENTITY_SEQUENCE" +
                " ON \"ORDER_SPLIT_ITEM_ENTITY\"" +
                " (\"SEQUENCE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws an error from SQLite.
        // Dropping the table also removes the three indexes on it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_SPLIT_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills the reused insert or update statement from one entity. Bind indexes are ordinal + 1
     * because SQLite parameters start at 1; for example, SUM_PRICE at ordinal 22 is bound at index
     * 23.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderSplitItemEntity entity) {
        // Statements are reused from one entity to the next. Clearing first resets every parameter
        // to NULL, so a string field that is null on this entity is stored as NULL instead of
        // keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        // ITEM_ID is declared PRIMARY KEY NOT NULL. If itemId is null, its parameter stays NULL
        // after clearBindings, and SQLite rejects the insert under that constraint.
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(1, itemId);
        }
 
        String subOpId = entity.getSubOpId();
        if (subOpId != null) {
            stmt.bindString(2, subOpId);
        }
 
        String oPId = entity.getOPId();
        if (oPId != null) {
            stmt.bindString(3, oPId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(4, orderId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(5, shopId);
        }
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(6, goodsId);
        }
 
        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(7, skuId);
        }
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(8, packageId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(9, groupId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(10, parentId);
        }
 
        String attrId = entity.getAttrId();
        if (attrId != null) {
            stmt.bindString(11, attrId);
        }
 
        String attrPrice = entity.getAttrPrice();
        if (attrPrice != null) {
            stmt.bindString(12, attrPrice);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(13, token);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(14, msn);
        }
        // Type and DishType are shorts and SaveStatus is an int; bindLong widens each of them to
        // long. All three are bound on every call, because a primitive value is never null.
        stmt.bindLong(15, entity.getType());
        stmt.bindLong(16, entity.getDishType());
        stmt.bindLong(17, entity.getSaveStatus());
 
        String quitDishReason = entity.getQuitDishReason();
        if (quitDishReason != null) {
            stmt.bindString(18, quitDishReason);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(19, goodsName);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(20, enName);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(21, packageName);
        }
 
        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(22, skuName);
        }
 
        String sumPrice = entity.getSumPrice();
        if (sumPrice != null) {
            stmt.bindString(23, sumPrice);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(24, price);
        }
 
        String plusPrice = entity.getPlusPrice();
        if (plusPrice != null) {
            stmt.bindString(25, plusPrice);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(26, discountPrice);
        }
        // From bind index 27 to index 32 there are six primitive fields in a row, so none of them
        // has a null check. Their indexes must stay in line with ordinals 26 to 31.
        stmt.bindLong(27, entity.getQuantity());
        stmt.bindLong(28, entity.getTerminalUpdatedAt());
        stmt.bindLong(29, entity.getTerminalCreatedAt());
        stmt.bindLong(30, entity.getDeletedAt());
        // IsDeleted is a short and is widened to long here. readEntity narrows it back with
        // getShort.
        stmt.bindLong(31, entity.getIsDeleted());
        stmt.bindLong(32, entity.getIsUpdated());
 
        // CUSTOMER_ID is the column that the detail-list query matches on. If it is null, the
        // parameter stays NULL, and the row is never returned for any customer.
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(33, customerId);
        }
 
        String fractionNum = entity.getFractionNum();
        if (fractionNum != null) {
            stmt.bindString(34, fractionNum);
        }
 
        String goodsTaxs = entity.getGoodsTaxs();
        if (goodsTaxs != null) {
            stmt.bindString(35, goodsTaxs);
        }
 
        String sumTaxPrice = entity.getSumTaxPrice();
        if (sumTaxPrice != null) {
            stmt.bindString(36, sumTaxPrice);
        }
 
        String taxPrice = entity.getTaxPrice();
        if (taxPrice != null) {
            stmt.bindString(37, taxPrice);
        }
 
        String realPayPrice = entity.getRealPayPrice();
        if (realPayPrice != null) {
            stmt.bindString(38, realPayPrice);
        }
 
        String kitchenName = entity.getKitchenName();
        if (kitchenName != null) {
            stmt.bindString(39, kitchenName);
        }
 
        String kitchenEnName = entity.getKitchenEnName();
        if (kitchenEnName != null) {
            stmt.bindString(40, kitchenEnName);
        }
        // MenuType sits between string fields, so its index of 41 cannot be inferred from its
        // neighbours. It has to equal ordinal 40 plus one.
        stmt.bindLong(41, entity.getMenuType());
 
        String topMenuId = entity.getTopMenuId();
        if (topMenuId != null) {
            stmt.bindString(42, topMenuId);
        }
 
        String skuCnName = entity.getSkuCnName();
        if (skuCnName != null) {
            stmt.bindString(43, skuCnName);
        }
        // DrinkRecipeNumber is bound at index 44, matching ordinal 43. Inserting or moving a field
        // before it would shift this index.
        stmt.bindLong(44, entity.getDrinkRecipeNumber());
 
        String originalSumPrice = entity.getOriginalSumPrice();
        if (originalSumPrice != null) {
            stmt.bindString(45, originalSumPrice);
        }
 
        String singleItemDiscountPrice = entity.getSingleItemDiscountPrice();
        if (singleItemDiscountPrice != null) {
            stmt.bindString(46, singleItemDiscountPrice);
        }
 
        String modifyPriceReason = entity.getModifyPriceReason();
        if (modifyPriceReason != null) {
            stmt.bindString(47, modifyPriceReason);
        }
        // Sequence, WeightEnable and WeightUnitId are bound at indexes 48 to 50, matching ordinals
        // 47 to 49. WeightUnitId is a long, so it is stored as an integer and not as text.
        stmt.bindLong(48, entity.getSequence());
        stmt.bindLong(49, entity.getWeightEnable());
        stmt.bindLong(50, entity.getWeightUnitId());
 
        String weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindString(51, weightUnit);
        }
 
        String weightCnName = entity.getWeightCnName();
        if (weightCnName != null) {
            stmt.bindString(52, weightCnName);
        }
 
        String goodsWeight = entity.getGoodsWeight();
        if (goodsWeight != null) {
            stmt.bindString(53, goodsWeight);
        }
 
        String foodDiscountPercent = entity.getFoodDiscountPercent();
        if (foodDiscountPercent != null) {
            stmt.bindString(54, foodDiscountPercent);
        }
 
        String foodDiscountPrice = entity.getFoodDiscountPrice();
        if (foodDiscountPrice != null) {
            stmt.bindString(55, foodDiscountPrice);
        }
 
        String foodDiscountReason = entity.getFoodDiscountReason();
        if (foodDiscountReason != null) {
            stmt.bindString(56, foodDiscountReason);
        }
 
        String foodDiscountPrintReason = entity.getFoodDiscountPrintReason();
        if (foodDiscountPrintReason != null) {
            stmt.bindString(57, foodDiscountPrintReason);
        }
        // DealMethod and DelaySendTime are bound at indexes 58 and 59. Both are primitives and are
        // written even when their value is zero.
        stmt.bindLong(58, entity.getDealMethod());
        stmt.bindLong(59, entity.getDelaySendTime());
 
        String delayTotalMinutes = entity.getDelayTotalMinutes();
        if (delayTotalMinutes != null) {
            stmt.bindString(60, delayTotalMinutes);
        }
 
        String serverUserName = entity.getServerUserName();
        if (serverUserName != null) {
            stmt.bindString(61, serverUserName);
        }
        // SortPrimary and SortSecondary are bound at indexes 62 and 63 and are always written.
        // readEntity reads them back at offset+61 and offset+62.
        stmt.bindLong(62, entity.getSortPrimary());
        stmt.bindLong(63, entity.getSortSecondary());
 
        // ExtInfo takes the last bind index, 64, which is one more than its ordinal of 63.
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(64, extInfo);
        }
    }

    /**
     * This overload binds through Android's SQLiteStatement directly rather than greenDAO's
     * DatabaseStatement. It must bind the same fields at the same indexes as the other overload,
     * or rows written through the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderSplitItemEntity entity) {
        // Clearing has the same purpose as in the other overload: a null string leaves its
        // parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(1, itemId);
        }
 
        String subOpId = entity.getSubOpId();
        if (subOpId != null) {
            stmt.bindString(2, subOpId);
        }
 
        String oPId = entity.getOPId();
        if (oPId != null) {
            stmt.bindString(3, oPId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(4, orderId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(5, shopId);
        }
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(6, goodsId);
        }
 
        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(7, skuId);
        }
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(8, packageId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(9, groupId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(10, parentId);
        }
 
        String attrId = entity.getAttrId();
        if (attrId != null) {
            stmt.bindString(11, attrId);
        }
 
        String attrPrice = entity.getAttrPrice();
        if (attrPrice != null) {
            stmt.bindString(12, attrPrice);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(13, token);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(14, msn);
        }
        // The primitive fields are bound at indexes 15 to 17 here too, and the widening from short
        // and int to long works the same way as in the DatabaseStatement overload.
        stmt.bindLong(15, entity.getType());
        stmt.bindLong(16, entity.getDishType());
        stmt.bindLong(17, entity.getSaveStatus());
 
        String quitDishReason = entity.getQuitDishReason();
        if (quitDishReason != null) {
            stmt.bindString(18, quitDishReason);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(19, goodsName);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(20, enName);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(21, packageName);
        }
 
        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(22, skuName);
        }
 
        String sumPrice = entity.getSumPrice();
        if (sumPrice != null) {
            stmt.bindString(23, sumPrice);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(24, price);
        }
 
        String plusPrice = entity.getPlusPrice();
        if (plusPrice != null) {
            stmt.bindString(25, plusPrice);
        }
 
        String discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindString(26, discountPrice);
        }
        // Indexes 27 to 32 for Quantity through IsUpdated must stay identical to the
        // DatabaseStatement overload.
        stmt.bindLong(27, entity.getQuantity());
        stmt.bindLong(28, entity.getTerminalUpdatedAt());
        stmt.bindLong(29, entity.getTerminalCreatedAt());
        stmt.bindLong(30, entity.getDeletedAt());
        stmt.bindLong(31, entity.getIsDeleted());
        stmt.bindLong(32, entity.getIsUpdated());
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(33, customerId);
        }
 
        String fractionNum = entity.getFractionNum();
        if (fractionNum != null) {
            stmt.bindString(34, fractionNum);
        }
 
        String goodsTaxs = entity.getGoodsTaxs();
        if (goodsTaxs != null) {
            stmt.bindString(35, goodsTaxs);
        }
 
        String sumTaxPrice = entity.getSumTaxPrice();
        if (sumTaxPrice != null) {
            stmt.bindString(36, sumTaxPrice);
        }
 
        String taxPrice = entity.getTaxPrice();
        if (taxPrice != null) {
            stmt.bindString(37, taxPrice);
        }
 
        String realPayPrice = entity.getRealPayPrice();
        if (realPayPrice != null) {
            stmt.bindString(38, realPayPrice);
        }
 
        String kitchenName = entity.getKitchenName();
        if (kitchenName != null) {
            stmt.bindString(39, kitchenName);
        }
 
        String kitchenEnName = entity.getKitchenEnName();
        if (kitchenEnName != null) {
            stmt.bindString(40, kitchenEnName);
        }
        stmt.bindLong(41, entity.getMenuType());
 
        String topMenuId = entity.getTopMenuId();
        if (topMenuId != null) {
            stmt.bindString(42, topMenuId);
        }
 
        String skuCnName = entity.getSkuCnName();
        if (skuCnName != null) {
            stmt.bindString(43, skuCnName);
        }
        stmt.bindLong(44, entity.getDrinkRecipeNumber());
 
        String originalSumPrice = entity.getOriginalSumPrice();
        if (originalSumPrice != null) {
            stmt.bindString(45, originalSumPrice);
        }
 
        String singleItemDiscountPrice = entity.getSingleItemDiscountPrice();
        if (singleItemDiscountPrice != null) {
            stmt.bindString(46, singleItemDiscountPrice);
        }
 
        String modifyPriceReason = entity.getModifyPriceReason();
        if (modifyPriceReason != null) {
            stmt.bindString(47, modifyPriceReason);
        }
        // Sequence, WeightEnable and WeightUnitId are bound at indexes 48 to 50, the same as in
        // the other overload.
        stmt.bindLong(48, entity.getSequence());
        stmt.bindLong(49, entity.getWeightEnable());
        stmt.bindLong(50, entity.getWeightUnitId());
 
        String weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindString(51, weightUnit);
        }
 
        String weightCnName = entity.getWeightCnName();
        if (weightCnName != null) {
            stmt.bindString(52, weightCnName);
        }
 
        String goodsWeight = entity.getGoodsWeight();
        if (goodsWeight != null) {
            stmt.bindString(53, goodsWeight);
        }
 
        String foodDiscountPercent = entity.getFoodDiscountPercent();
        if (foodDiscountPercent != null) {
            stmt.bindString(54, foodDiscountPercent);
        }
 
        String foodDiscountPrice = entity.getFoodDiscountPrice();
        if (foodDiscountPrice != null) {
            stmt.bindString(55, foodDiscountPrice);
        }
 
        String foodDiscountReason = entity.getFoodDiscountReason();
        if (foodDiscountReason != null) {
            stmt.bindString(56, foodDiscountReason);
        }
 
        String foodDiscountPrintReason = entity.getFoodDiscountPrintReason();
        if (foodDiscountPrintReason != null) {
            stmt.bindString(57, foodDiscountPrintReason);
        }
        stmt.bindLong(58, entity.getDealMethod());
        stmt.bindLong(59, entity.getDelaySendTime());
 
        String delayTotalMinutes = entity.getDelayTotalMinutes();
        if (delayTotalMinutes != null) {
            stmt.bindString(60, delayTotalMinutes);
        }
 
        String serverUserName = entity.getServerUserName();
        if (serverUserName != null) {
            stmt.bindString(61, serverUserName);
        }
        stmt.bindLong(62, entity.getSortPrimary());
        stmt.bindLong(63, entity.getSortSecondary());
 
        // ExtInfo at index 64 completes the 64 parameters of the statement.
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(64, extInfo);
        }
    }

    /**
     * The key is read from column offset+0, where ITEM_ID sits. offset is non-zero when this
     * table's columns follow other columns in the same cursor: with offset 10, the key is read
     * from column 10.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderSplitItemEntity readEntity(Cursor cursor, int offset) {
        // The arguments must follow the entity constructor's parameter order, which is the same as
        // the ordinal order. With offset 0, itemId is read from column 0 and extInfo from column
        // 63; with offset 5, they come from columns 5 and 68.
        OrderSplitItemEntity entity = new OrderSplitItemEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // itemId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subOpId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // oPId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shopId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // goodsId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // skuId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // packageId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // groupId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // parentId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // attrId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // attrPrice
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // token
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // msn
            cursor.getShort(offset + 14), // type
            cursor.getShort(offset + 15), // dishType
            cursor.getInt(offset + 16), // saveStatus
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // quitDishReason
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // goodsName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // enName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // packageName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // skuName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // sumPrice
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // price
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // plusPrice
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // discountPrice
            cursor.getLong(offset + 26), // quantity
            cursor.getLong(offset + 27), // terminalUpdatedAt
            cursor.getLong(offset + 28), // terminalCreatedAt
            cursor.getLong(offset + 29), // deletedAt
            cursor.getShort(offset + 30), // isDeleted
            cursor.getInt(offset + 31), // isUpdated
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // customerId
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // fractionNum
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // goodsTaxs
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // sumTaxPrice
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // taxPrice
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // realPayPrice
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // kitchenName
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // kitchenEnName
            cursor.getInt(offset + 40), // menuType
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // topMenuId
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // skuCnName
            cursor.getInt(offset + 43), // drinkRecipeNumber
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // originalSumPrice
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // singleItemDiscountPrice
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // modifyPriceReason
            cursor.getLong(offset + 47), // sequence
            cursor.getInt(offset + 48), // weightEnable
            cursor.getLong(offset + 49), // weightUnitId
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // weightUnit
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // weightCnName
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // goodsWeight
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // foodDiscountPercent
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // foodDiscountPrice
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // foodDiscountReason
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // foodDiscountPrintReason
            cursor.getInt(offset + 57), // dealMethod
            cursor.getLong(offset + 58), // delaySendTime
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // delayTotalMinutes
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // serverUserName
            cursor.getInt(offset + 61), // sortPrimary
            cursor.getInt(offset + 62), // sortSecondary
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63) // extInfo
        );
        // A new instance is created for every row. Placing it in an identity scope, if that
        // happens, is left to the base class that calls this method.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderSplitItemEntity entity, int offset) {
        // This overload overwrites an existing instance in place, for example to refresh it from
        // the database. It reads the same positions as the constructing overload, so the two must
        // change together.
        entity.setItemId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSubOpId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOPId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShopId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGoodsId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSkuId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPackageId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGroupId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParentId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAttrId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAttrPrice(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setToken(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMsn(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Type and DishType are read with getShort to match their short fields. The schema makes
        // these columns NOT NULL, so there is no isNull check before reading them.
        entity.setType(cursor.getShort(offset + 14));
        entity.setDishType(cursor.getShort(offset + 15));
        entity.setSaveStatus(cursor.getInt(offset + 16));
        entity.setQuitDishReason(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGoodsName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setEnName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPackageName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSkuName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSumPrice(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPrice(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPlusPrice(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDiscountPrice(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // The timestamp fields and Quantity are read as longs from offsets 26 to 29, matching how
        // bindValues wrote them at indexes 27 to 30.
        entity.setQuantity(cursor.getLong(offset + 26));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 27));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 28));
        entity.setDeletedAt(cursor.getLong(offset + 29));
        entity.setIsDeleted(cursor.getShort(offset + 30));
        entity.setIsUpdated(cursor.getInt(offset + 31));
        entity.setCustomerId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setFractionNum(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setGoodsTaxs(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setSumTaxPrice(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setTaxPrice(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setRealPayPrice(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setKitchenName(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setKitchenEnName(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setMenuType(cursor.getInt(offset + 40));
        entity.setTopMenuId(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setSkuCnName(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setDrinkRecipeNumber(cursor.getInt(offset + 43));
        entity.setOriginalSumPrice(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setSingleItemDiscountPrice(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setModifyPriceReason(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        // Sequence and WeightUnitId are read as longs and WeightEnable as an int, at offsets 47 to
        // 49.
        entity.setSequence(cursor.getLong(offset + 47));
        entity.setWeightEnable(cursor.getInt(offset + 48));
        entity.setWeightUnitId(cursor.getLong(offset + 49));
        entity.setWeightUnit(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setWeightCnName(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setGoodsWeight(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setFoodDiscountPercent(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setFoodDiscountPrice(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setFoodDiscountReason(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setFoodDiscountPrintReason(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setDealMethod(cursor.getInt(offset + 57));
        entity.setDelaySendTime(cursor.getLong(offset + 58));
        entity.setDelayTotalMinutes(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setServerUserName(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setSortPrimary(cursor.getInt(offset + 61));
        entity.setSortSecondary(cursor.getInt(offset + 62));
        // ExtInfo at offset+63 is the last column. A cursor with fewer than offset+64 columns
        // fails here or earlier.
        entity.setExtInfo(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(OrderSplitItemEntity entity, long rowId) {
        // The rowId that SQLite assigns is ignored, because the key is the caller-supplied itemId
        // string rather than the rowid. The key returned is whatever itemId the entity held when
        // it was inserted.
        return entity.getItemId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderSplitItemEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getItemId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OrderSplitItemEntity entity) {
        // An entity with no itemId reports that it has no key.
        return entity.getItemId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that this entity can be changed after insert, so the
        // base class carries out its after-insert key step, updateKeyAfterInsert, for it.
        return true;
    }
    
    /** Internal query to resolve the detail list to-many relationship of OrderSplitCustomerEntity. */
    public List<OrderSplitItemEntity> _queryOrderSplitCustomerEntity_DetailList(String customerId) {
        // The lock is taken on the DAO itself, so concurrent first calls build the query only
        // once. Once the field is set, later calls skip the builder.
        synchronized (this) {
            if (orderSplitCustomerEntity_DetailListQuery == null) {
                QueryBuilder<OrderSplitItemEntity> queryBuilder = queryBuilder();
                // null is only a placeholder that creates parameter 0 in the compiled query. The
                // real customerId is supplied on each call through setParameter.
                queryBuilder.where(Properties.CustomerId.eq(null));
                orderSplitCustomerEntity_DetailListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance of the shared query. Setting the
        // parameter on it therefore does not disturb other threads using the same template.
        Query<OrderSplitItemEntity> query = orderSplitCustomerEntity_DetailListQuery.forCurrentThread();
        // Parameter 0 is the CUSTOMER_ID comparison from the where clause. For example, passing
        // "c1" returns every row whose CUSTOMER_ID is "c1".
        query.setParameter(0, customerId);
        // list() runs the query at once and returns the matching rows in a list. If no row
        // matches, the list is empty.
        return query.list();
    }

}
