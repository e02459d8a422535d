/*
 * Maps OrderAttrItemEntity objects to rows of the ORDER_ATTR_ITEM_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by the String orderAttrId. createTable and dropTable manage the
 * schema and its indexes. The two bindValues methods copy entity fields into 1-based statement
 * parameters for writes. readKey and both readEntity methods copy cursor columns back, starting at
 * a caller-given offset. One column order ties the Properties ordinals, the CREATE TABLE column
 * list, the bind indexes (ordinal plus one) and the cursor positions (offset plus ordinal), so
 * adding or moving a field means changing all four in step.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OrderAttrItemEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_ATTR_ITEM_ENTITY".
*/
public class OrderAttrItemEntityDao extends AbstractDao<OrderAttrItemEntity, String> {

    /**
     * createTable and dropTable spell the table name out in their SQL rather than using this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "ORDER_ATTR_ITEM_ENTITY";

    /**
     * Properties of entity OrderAttrItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, Java field name, primary-key flag and column name.
         * This is the only property with the flag set to true. Each ordinal must equal the
         * column's position in CREATE TABLE and the offset used in readEntity.
         */
        public final static Property OrderAttrId = new Property(0, String.class, "orderAttrId", true, "ORDER_ATTR_ID");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property OPId = new Property(2, String.class, "oPId", false, "O_PID");
        public final static Property AttrId = new Property(3, String.class, "attrId", false, "ATTR_ID");
        public final static Property ShopId = new Property(4, String.class, "shopId", false, "SHOP_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property OriginPrice = new Property(6, String.class, "originPrice", false, "ORIGIN_PRICE");
        public final static Property Price = new Property(7, String.class, "price", false, "PRICE");
        /**
         * A primitive field such as this short has no null state, so its column is declared
         * INTEGER NOT NULL and is bound and read without null checks, unlike the String fields.
         */
        public final static Property DishType = new Property(8, short.class, "dishType", false, "DISH_TYPE");
        public final static Property QuitDishReason = new Property(9, String.class, "quitDishReason", false, "QUIT_DISH_REASON");
        public final static Property Num = new Property(10, long.class, "num", false, "NUM");
        public final static Property Sequence = new Property(11, long.class, "sequence", false, "SEQUENCE");
        public final static Property TerminalUpdatedAt = new Property(12, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(13, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(14, long.class, "deletedAt", false, "DELETED_AT");
        public final static Property IsDeleted = new Property(15, short.class, "isDeleted", false, "IS_DELETED");
        /**
         * The Java types differ among the integer properties (short, int, long), but every one of
         * them is stored as an SQLite INTEGER column.
         */
        public final static Property IsUpdated = new Property(16, int.class, "isUpdated", false, "IS_UPDATED");
        public final static Property CnName = new Property(17, String.class, "cnName", false, "CN_NAME");
        public final static Property TagType = new Property(18, int.class, "tagType", false, "TAG_TYPE");
        public final static Property ActionType = new Property(19, int.class, "actionType", false, "ACTION_TYPE");
        public final static Property ItemId = new Property(20, String.class, "itemId", false, "ITEM_ID");
        public final static Property KitchenName = new Property(21, String.class, "kitchenName", false, "KITCHEN_NAME");
        public final static Property KitchenCnName = new Property(22, String.class, "kitchenCnName", false, "KITCHEN_CN_NAME");
        public final static Property DealMethod = new Property(23, int.class, "dealMethod", false, "DEAL_METHOD");
        public final static Property IceLevel = new Property(24, int.class, "iceLevel", false, "ICE_LEVEL");
        public final static Property SugarLevel = new Property(25, int.class, "sugarLevel", false, "SUGAR_LEVEL");
        public final static Property BubbleTeaDimension = new Property(26, int.class, "bubbleTeaDimension", false, "BUBBLE_TEA_DIMENSION");
        public final static Property BubbleTeaCode = new Property(27, String.class, "bubbleTeaCode", false, "BUBBLE_TEA_CODE");
        public final static Property SortIndex = new Property(28, int.class, "sortIndex", false, "SORT_INDEX");
        public final static Property ExtInfo = new Property(29, String.class, "extInfo", false, "EXT_INFO");
    }


    /**
     * Builds the DAO from a table configuration alone, with no session attached.
     */
    public OrderAttrItemEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with the DaoSession that owns it, alongside the table configuration.
     */
    public OrderAttrItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused in every CREATE INDEX below. With ifNotExists true, a repeated
        // call leaves the existing table and indexes in place instead of failing. With false, any
        // existing table or index makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT columns accept NULL, while columns backed by Java primitives are NOT NULL. The
        // primary key is TEXT NOT NULL, so every row needs a non-null orderAttrId, and a duplicate
        // id breaks the uniqueness of the key.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_ATTR_ITEM_ENTITY\" (" +
                "\"ORDER_ATTR_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: orderAttrId
                "\"ORDER_ID\" TEXT," + // 1: orderId
                "\"O_PID\" TEXT," + // 2: oPId
                "\"ATTR_ID\" TEXT," + // 3: attrId
                "\"SHOP_ID\" TEXT," + // 4: shopId
                "\"NAME\" TEXT," + // 5: name
                "\"ORIGIN_PRICE\" TEXT," + // 6: originPrice
                "\"PRICE\" TEXT," + // 7: price
                "\"DISH_TYPE\" INTEGER NOT NULL ," + // 8: dishType
                "\"QUIT_DISH_REASON\" TEXT," + // 9: quitDishReason
                "\"NUM\" INTEGER NOT NULL ," + // 10: num
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 11: sequence
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 12: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 13: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 14: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 15: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 16: isUpdated
                "\"CN_NAME\" TEXT," + // 17: cnName
                "\"TAG_TYPE\" INTEGER NOT NULL ," + // 18: tagType
                "\"ACTION_TYPE\" INTEGER NOT NULL ," + // 19: actionType
                "\"ITEM_ID\" TEXT," + // 20: itemId
                "\"KITCHEN_NAME\" TEXT," + // 21: kitchenName
                "\"KITCHEN_CN_NAME\" TEXT," + // 22: kitchenCnName
                "\"DEAL_METHOD\" INTEGER NOT NULL ," + // 23: dealMethod
                "\"ICE_LEVEL\" INTEGER NOT NULL ," + // 24: iceLevel
                "\"SUGAR_LEVEL\" INTEGER NOT NULL ," + // 25: sugarLevel
                "\"BUBBLE_TEA_DIMENSION\" INTEGER NOT NULL ," + // 26: bubbleTeaDimension
                "\"BUBBLE_TEA_CODE\" TEXT," + // 27: bubbleTeaCode
                "\"SORT_INDEX\" INTEGER NOT NULL ," + // 28: sortIndex
                "\"EXT_INFO\" TEXT);"); // 29: extInfo
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ATTR_ITEM_ENTITY_ORDER_ID ON \"ORDER_ATTR_ITEM_ENTITY\"" +
                " (\"ORDER_ID\" ASC);");
        // Like the ORDER_ID index above, each of these indexes covers one column in ascending
        // order, which lets queries that filter or sort on that column avoid a full table scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ATTR_ITEM_ENTITY_O_PID ON \"ORDER_ATTR_ITEM_ENTITY\"" +
                " (\"O_PID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ATTR_ITEM_ENTITY_ATTR_ID ON \"ORDER_ATTR_ITEM_ENTITY\"" +
                " (\"ATTR_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ATTR_ITEM_ENTITY_SHOP_ID ON \"ORDER_ATTR_ITEM_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        // SEQUENCE is the only indexed column that is numeric; the other indexed columns are TEXT.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_ATTR_ITEM_ENTITY_SEQUENCE ON \"ORDER_ATTR_ITEM_ENTITY\"" +
                " (\"SEQUENCE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_ATTR_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a prepared INSERT or UPDATE statement whose parameters follow the
     * column order. It must stay identical to the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderAttrItemEntity entity) {
        // Statements may be reused across entities. Because a null String field skips its bind
        // call, clearing first is what makes that parameter NULL. Without the clear, the previous
        // entity's value would be left in place and written again.
        stmt.clearBindings();
 
        String orderAttrId = entity.getOrderAttrId();
        if (orderAttrId != null) {
            // Parameter 1 corresponds to ordinal 0. If orderAttrId is null the parameter stays
            // NULL, and the NOT NULL primary key then rejects the insert.
            stmt.bindString(1, orderAttrId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
 
        String oPId = entity.getOPId();
        if (oPId != null) {
            stmt.bindString(3, oPId);
        }
 
        String attrId = entity.getAttrId();
        if (attrId != null) {
            stmt.bindString(4, attrId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(5, shopId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String originPrice = entity.getOriginPrice();
        if (originPrice != null) {
            stmt.bindString(7, originPrice);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(8, price);
        }
        // The short dishType is widened to long for bindLong. For example, dishType 3 binds as 3L
        // to parameter 9, which corresponds to ordinal 8.
        stmt.bindLong(9, entity.getDishType());
 
        String quitDishReason = entity.getQuitDishReason();
        if (quitDishReason != null) {
            stmt.bindString(10, quitDishReason);
        }
        // From here to parameter 17, each primitive is bound unconditionally, so a field the
        // caller never set is stored as its Java default of 0.
        stmt.bindLong(11, entity.getNum());
        stmt.bindLong(12, entity.getSequence());
        stmt.bindLong(13, entity.getTerminalUpdatedAt());
        stmt.bindLong(14, entity.getTerminalCreatedAt());
        stmt.bindLong(15, entity.getDeletedAt());
        // isDeleted is a short, like dishType, and is widened the same way.
        stmt.bindLong(16, entity.getIsDeleted());
        stmt.bindLong(17, entity.getIsUpdated());
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(18, cnName);
        }
        // Parameters 19 and 20 correspond to ordinals 18 and 19; both fields are int values, which
        // bindLong takes without loss.
        stmt.bindLong(19, entity.getTagType());
        stmt.bindLong(20, entity.getActionType());
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(21, itemId);
        }
 
        String kitchenName = entity.getKitchenName();
        if (kitchenName != null) {
            stmt.bindString(22, kitchenName);
        }
 
        String kitchenCnName = entity.getKitchenCnName();
        if (kitchenCnName != null) {
            stmt.bindString(23, kitchenCnName);
        }
        // The four int fields here bind to parameters 24 to 27, that is, ordinals 23 to 26.
        stmt.bindLong(24, entity.getDealMethod());
        stmt.bindLong(25, entity.getIceLevel());
        stmt.bindLong(26, entity.getSugarLevel());
        stmt.bindLong(27, entity.getBubbleTeaDimension());
 
        String bubbleTeaCode = entity.getBubbleTeaCode();
        if (bubbleTeaCode != null) {
            stmt.bindString(28, bubbleTeaCode);
        }
        // sortIndex is an int, bound to parameter 29 for ordinal 28.
        stmt.bindLong(29, entity.getSortIndex());
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            // Parameter 30 is the last one, giving 30 parameters that match the 30 columns of the
            // table.
            stmt.bindString(30, extInfo);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for the platform's SQLiteStatement. Any
     * change to one binding has to be repeated here with the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderAttrItemEntity entity) {
        // Cleared for the same reason as in the other overload: skipped null Strings must end up
        // as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        String orderAttrId = entity.getOrderAttrId();
        if (orderAttrId != null) {
            stmt.bindString(1, orderAttrId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
 
        String oPId = entity.getOPId();
        if (oPId != null) {
            stmt.bindString(3, oPId);
        }
 
        String attrId = entity.getAttrId();
        if (attrId != null) {
            stmt.bindString(4, attrId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(5, shopId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String originPrice = entity.getOriginPrice();
        if (originPrice != null) {
            stmt.bindString(7, originPrice);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(8, price);
        }
        // Same index as the other overload, 9 for dishType. The two methods must agree position by
        // position.
        stmt.bindLong(9, entity.getDishType());
 
        String quitDishReason = entity.getQuitDishReason();
        if (quitDishReason != null) {
            stmt.bindString(10, quitDishReason);
        }
        stmt.bindLong(11, entity.getNum());
        stmt.bindLong(12, entity.getSequence());
        stmt.bindLong(13, entity.getTerminalUpdatedAt());
        stmt.bindLong(14, entity.getTerminalCreatedAt());
        stmt.bindLong(15, entity.getDeletedAt());
        stmt.bindLong(16, entity.getIsDeleted());
        stmt.bindLong(17, entity.getIsUpdated());
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(18, cnName);
        }
        stmt.bindLong(19, entity.getTagType());
        stmt.bindLong(20, entity.getActionType());
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(21, itemId);
        }
 
        String kitchenName = entity.getKitchenName();
        if (kitchenName != null) {
            stmt.bindString(22, kitchenName);
        }
 
        String kitchenCnName = entity.getKitchenCnName();
        if (kitchenCnName != null) {
            stmt.bindString(23, kitchenCnName);
        }
        stmt.bindLong(24, entity.getDealMethod());
        stmt.bindLong(25, entity.getIceLevel());
        stmt.bindLong(26, entity.getSugarLevel());
        stmt.bindLong(27, entity.getBubbleTeaDimension());
 
        String bubbleTeaCode = entity.getBubbleTeaCode();
        if (bubbleTeaCode != null) {
            stmt.bindString(28, bubbleTeaCode);
        }
        // Matches the other overload's parameter 29. extInfo then closes the list at 30.
        stmt.bindLong(29, entity.getSortIndex());
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(30, extInfo);
        }
    }

    /**
     * Reads only the primary key, so a caller can get a row's identity without building a full
     * entity.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key is at offset plus
        // 0. A NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderAttrItemEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must match
        // the ordinals. For example, with offset 5, price (ordinal 7) is read from cursor column
        // 12.
        OrderAttrItemEntity entity = new OrderAttrItemEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderAttrId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // oPId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // attrId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shopId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // originPrice
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // price
            cursor.getShort(offset + 8), // dishType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // quitDishReason
            cursor.getLong(offset + 10), // num
            cursor.getLong(offset + 11), // sequence
            cursor.getLong(offset + 12), // terminalUpdatedAt
            cursor.getLong(offset + 13), // terminalCreatedAt
            cursor.getLong(offset + 14), // deletedAt
            cursor.getShort(offset + 15), // isDeleted
            cursor.getInt(offset + 16), // isUpdated
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // cnName
            cursor.getInt(offset + 18), // tagType
            cursor.getInt(offset + 19), // actionType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // itemId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // kitchenName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // kitchenCnName
            cursor.getInt(offset + 23), // dealMethod
            cursor.getInt(offset + 24), // iceLevel
            cursor.getInt(offset + 25), // sugarLevel
            cursor.getInt(offset + 26), // bubbleTeaDimension
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // bubbleTeaCode
            cursor.getInt(offset + 28), // sortIndex
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // extInfo
        );
        // The returned object is newly allocated on every call; the cursor keeps no reference to
        // it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderAttrItemEntity entity, int offset) {
        // Fills an existing entity in place with the same positions as the constructor path, so
        // refreshing an object keeps its identity instead of allocating a new one.
        entity.setOrderAttrId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOPId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAttrId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShopId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOriginPrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPrice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // dishType is read with getShort to fit the short setter, matching how it was widened when
        // bound.
        entity.setDishType(cursor.getShort(offset + 8));
        entity.setQuitDishReason(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNum(cursor.getLong(offset + 10));
        entity.setSequence(cursor.getLong(offset + 11));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 12));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 13));
        entity.setDeletedAt(cursor.getLong(offset + 14));
        // isDeleted is read back as a short and isUpdated as an int, mirroring the types used when
        // they were bound.
        entity.setIsDeleted(cursor.getShort(offset + 15));
        entity.setIsUpdated(cursor.getInt(offset + 16));
        entity.setCnName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTagType(cursor.getInt(offset + 18));
        entity.setActionType(cursor.getInt(offset + 19));
        entity.setItemId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setKitchenName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setKitchenCnName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDealMethod(cursor.getInt(offset + 23));
        entity.setIceLevel(cursor.getInt(offset + 24));
        entity.setSugarLevel(cursor.getInt(offset + 25));
        entity.setBubbleTeaDimension(cursor.getInt(offset + 26));
        entity.setBubbleTeaCode(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSortIndex(cursor.getInt(offset + 28));
        // The last setter reads offset plus 29, so the cursor must expose at least 30 columns
        // starting at the offset.
        entity.setExtInfo(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(OrderAttrItemEntity entity, long rowId) {
        // rowId is ignored. The key is the text orderAttrId already held by the entity, not
        // SQLite's internal row number, so nothing has to be written back after an insert.
        return entity.getOrderAttrId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderAttrItemEntity entity) {
        // A null entity yields a null key here instead of throwing.
        if(entity != null) {
            return entity.getOrderAttrId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OrderAttrItemEntity entity) {
        // True only when orderAttrId is set. An entity with a null id counts as having no key, and
        // inserting it would fail on the NOT NULL primary key.
        return entity.getOrderAttrId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true permits updates of existing rows by key, which go through the bindValues
        // methods above.
        return true;
    }
    
}
