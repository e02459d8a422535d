/*
 * Maps AbnormalOperationEntity objects to the ABNORMAL_OPERATION_ENTITY SQLite table for greenDAO,
 * keyed by the String id column. The Properties ordinals 0 to 20 fix one column order shared by
 * createTable, both bindValues overloads and both readEntity methods. A property with ordinal n is
 * bound at statement index n + 1 and read from cursor column offset + n. AbstractDao drives the
 * work: it calls bindValues when it writes rows and readKey or readEntity when it loads them. The
 * table and its two indexes exist only after the static createTable has run against a Database.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.AbnormalOperationEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ABNORMAL_OPERATION_ENTITY".
*/
public class AbnormalOperationEntityDao extends AbstractDao<AbnormalOperationEntity, String> {

    /**
     * The same literal is repeated inside createTable and dropTable, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "ABNORMAL_OPERATION_ENTITY";

    /**
     * Properties of entity AbnormalOperationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * Only Id has the flag set, which makes the text id the key. Ordinals must stay contiguous
         * and follow the CREATE TABLE column order, because binders and readers use them as
         * positions.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property Msn = new Property(2, String.class, "msn", false, "MSN");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property OrderSource = new Property(4, int.class, "orderSource", false, "ORDER_SOURCE");
        public final static Property OrderId = new Property(5, String.class, "orderId", false, "ORDER_ID");
        public final static Property CustomerId = new Property(6, String.class, "customerId", false, "CUSTOMER_ID");
        /**
         * The field oPId maps to the column O_PID, and queries on the raw column must use that
         * name.
         */
        public final static Property OPId = new Property(7, String.class, "oPId", false, "O_PID");
        public final static Property ItemId = new Property(8, String.class, "itemId", false, "ITEM_ID");
        public final static Property Count = new Property(9, String.class, "count", false, "COUNT");
        public final static Property DiscountPercent = new Property(10, String.class, "discountPercent", false, "DISCOUNT_PERCENT");
        public final static Property PricePrevious = new Property(11, String.class, "pricePrevious", false, "PRICE_PREVIOUS");
        public final static Property PriceUpdated = new Property(12, String.class, "priceUpdated", false, "PRICE_UPDATED");
        public final static Property Remark = new Property(13, String.class, "remark", false, "REMARK");
        public final static Property UserId = new Property(14, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(15, String.class, "userName", false, "USER_NAME");
        public final static Property AuthorizedUserId = new Property(16, String.class, "authorizedUserId", false, "AUTHORIZED_USER_ID");
        public final static Property AuthorizedUserName = new Property(17, String.class, "authorizedUserName", false, "AUTHORIZED_USER_NAME");
        /**
         * Time is one of three primitive properties, along with Type and OrderSource. These get
         * NOT NULL INTEGER columns and are always bound. Every String property is a nullable TEXT
         * column.
         */
        public final static Property Time = new Property(18, long.class, "time", false, "TIME");
        public final static Property StrTime = new Property(19, String.class, "strTime", false, "STR_TIME");
        public final static Property StrUpdatedTime = new Property(20, String.class, "strUpdatedTime", false, "STR_UPDATED_TIME");
    }


    public AbnormalOperationEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession; the session is handed to AbstractDao together
     * with the config.
     */
    public AbnormalOperationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the table and both indexes get IF NOT EXISTS, so running
        // createTable on an existing schema changes nothing. With false, the CREATE TABLE
        // statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so inserting an entity whose id is null leaves that
        // column unbound and the row is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"ABNORMAL_OPERATION_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"MSN\" TEXT," + // 2: msn
                "\"TYPE\" INTEGER NOT NULL," + // 3: type
                "\"ORDER_SOURCE\" INTEGER NOT NULL," + // 4: orderSource
                "\"ORDER_ID\" TEXT," + // 5: orderId
                "\"CUSTOMER_ID\" TEXT," + // 6: customerId
                "\"O_PID\" TEXT," + // 7: oPId
                "\"ITEM_ID\" TEXT," + // 8: itemId
                "\"COUNT\" TEXT," + // 9: count
                "\"DISCOUNT_PERCENT\" TEXT," + // 10: discountPercent
                "\"PRICE_PREVIOUS\" TEXT," + // 11: pricePrevious
                "\"PRICE_UPDATED\" TEXT," + // 12: priceUpdated
                "\"REMARK\" TEXT," + // 13: remark
                "\"USER_ID\" TEXT," + // 14: userId
                "\"USER_NAME\" TEXT," + // 15: userName
                "\"AUTHORIZED_USER_ID\" TEXT," + // 16: authorizedUserId
                "\"AUTHORIZED_USER_NAME\" TEXT," + // 17: authorizedUserName
                "\"TIME\" INTEGER NOT NULL," + // 18: time
                "\"STR_TIME\" TEXT," + // 19: strTime
                "\"STR_UPDATED_TIME\" TEXT);"); // 20: strUpdatedTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ABNORMAL_OPERATION_ENTITY_ORDER_ID ON \"ABNORMAL_OPERATION_ENTITY\"" +
                " (\"ORDER_ID\" ASC);");
        // Ascending indexes on ORDER_ID and TIME serve lookups by order id and filtering or
        // sorting by time. Both indexes take the same constraint prefix as the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ABNORMAL_OPERATION_ENTITY_TIME ON \"ABNORMAL_OPERATION_ENTITY\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its two indexes. With ifExists false, dropping
        // a table that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ABNORMAL_OPERATION_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database wrapper. Statement indexes
     * are 1-based, so property ordinal n goes to index n + 1; for example, Time with ordinal 18
     * binds at index 19.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AbnormalOperationEntity entity) {
        // Null String fields are skipped rather than bound, and clearing first is what leaves them
        // as NULL. Without it, a value from an earlier binding of this statement would be written
        // in their place.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(3, msn);
        }
        // type and orderSource are ints bound through bindLong. As primitives they are bound
        // unconditionally and are never NULL.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getOrderSource());
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(6, orderId);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(7, customerId);
        }
 
        String oPId = entity.getOPId();
        if (oPId != null) {
            stmt.bindString(8, oPId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(9, itemId);
        }
 
        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(10, count);
        }
 
        String discountPercent = entity.getDiscountPercent();
        if (discountPercent != null) {
            stmt.bindString(11, discountPercent);
        }
 
        String pricePrevious = entity.getPricePrevious();
        if (pricePrevious != null) {
            stmt.bindString(12, pricePrevious);
        }
 
        String priceUpdated = entity.getPriceUpdated();
        if (priceUpdated != null) {
            stmt.bindString(13, priceUpdated);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(15, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(16, userName);
        }
 
        String authorizedUserId = entity.getAuthorizedUserId();
        if (authorizedUserId != null) {
            stmt.bindString(17, authorizedUserId);
        }
 
        String authorizedUserName = entity.getAuthorizedUserName();
        if (authorizedUserName != null) {
            stmt.bindString(18, authorizedUserName);
        }
        // time is bound unconditionally at index 19, matching its NOT NULL column.
        stmt.bindLong(19, entity.getTime());
 
        String strTime = entity.getStrTime();
        if (strTime != null) {
            stmt.bindString(20, strTime);
        }
 
        String strUpdatedTime = entity.getStrUpdatedTime();
        if (strUpdatedTime != null) {
            stmt.bindString(21, strUpdatedTime);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but on Android's SQLiteStatement.
     * Both must bind the same fields at the same indexes, so any column change has to be made in
     * both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AbnormalOperationEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(3, msn);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getOrderSource());
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(6, orderId);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(7, customerId);
        }
 
        String oPId = entity.getOPId();
        if (oPId != null) {
            stmt.bindString(8, oPId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(9, itemId);
        }
 
        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(10, count);
        }
 
        String discountPercent = entity.getDiscountPercent();
        if (discountPercent != null) {
            stmt.bindString(11, discountPercent);
        }
 
        String pricePrevious = entity.getPricePrevious();
        if (pricePrevious != null) {
            stmt.bindString(12, pricePrevious);
        }
 
        String priceUpdated = entity.getPriceUpdated();
        if (priceUpdated != null) {
            stmt.bindString(13, priceUpdated);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(15, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(16, userName);
        }
 
        String authorizedUserId = entity.getAuthorizedUserId();
        if (authorizedUserId != null) {
            stmt.bindString(17, authorizedUserId);
        }
 
        String authorizedUserName = entity.getAuthorizedUserName();
        if (authorizedUserName != null) {
            stmt.bindString(18, authorizedUserName);
        }
        stmt.bindLong(19, entity.getTime());
 
        String strTime = entity.getStrTime();
        if (strTime != null) {
            stmt.bindString(20, strTime);
        }
 
        String strUpdatedTime = entity.getStrUpdatedTime();
        if (strUpdatedTime != null) {
            stmt.bindString(21, strUpdatedTime);
        }
    }

    /**
     * Reads only the id, from column offset + 0. The offset lets the entity's columns start
     * partway into a wider cursor row. For example, with offset 5 the key comes from column 5 and
     * time from column 23.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity by passing all 21 columns to the constructor in ordinal order. String
     * columns go through isNull so that SQL NULL becomes Java null. type, orderSource and time are
     * read directly because their columns are NOT NULL.
     */
    @Override
    public AbnormalOperationEntity readEntity(Cursor cursor, int offset) {
        AbnormalOperationEntity entity = new AbnormalOperationEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msn
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // orderSource
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // orderId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // customerId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // oPId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // itemId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // count
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // discountPercent
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pricePrevious
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // priceUpdated
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remark
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // authorizedUserId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // authorizedUserName
            cursor.getLong(offset + 18), // time
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // strTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // strUpdatedTime
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the same column positions, so an object
     * already held can be refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, AbnormalOperationEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setOrderSource(cursor.getInt(offset + 4));
        entity.setOrderId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomerId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOPId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setItemId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDiscountPercent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPricePrevious(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPriceUpdated(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAuthorizedUserId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAuthorizedUserName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTime(cursor.getLong(offset + 18));
        entity.setStrTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setStrUpdatedTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /**
     * The key is the caller-supplied text id, so the SQLite rowId passed in is not used and the
     * existing id is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(AbnormalOperationEntity entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Tolerates null input: a null entity yields a null key.
     */
    @Override
    public String getKey(AbnormalOperationEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads entity.getId() directly, so it expects a non-null entity. An
     * entity whose id is still null counts as having no key.
     */
    @Override
    public boolean hasKey(AbnormalOperationEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Reports the entity type as updatable to AbstractDao. Because updateKeyAfterInsert only
     * returns the id already set, no key is written into the entity after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
