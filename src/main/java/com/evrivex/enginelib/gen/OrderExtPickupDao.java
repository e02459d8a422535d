/*
 * Maps OrderExtPickup objects to rows of the ORDER_EXT_PICKUP table through greenDAO's
 * AbstractDao, keyed by the text orderId. The seven Properties ordinals, the CREATE TABLE columns,
 * the 1-based bind indexes and the cursor offsets share one column order. Values flow out through
 * bindValues and come back through readKey and the two readEntity methods. No type converters or
 * indexes are involved.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OrderExtPickup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_EXT_PICKUP".
*/
public class OrderExtPickupDao extends AbstractDao<OrderExtPickup, String> {
    public static final String TABLENAME = "ORDER_EXT_PICKUP";

    /**
     * Properties of entity OrderExtPickup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's 0-based position, so its bind index is ordinal + 1 and its
         * cursor column is offset + ordinal. For example, pickupStatus at ordinal 3 is bound at 4
         * and read at offset + 3.
         */
        public final static Property OrderId = new Property(0, String.class, "orderId", true, "ORDER_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property OrderNo = new Property(2, String.class, "orderNo", false, "ORDER_NO");
        public final static Property PickupStatus = new Property(3, short.class, "pickupStatus", false, "PICKUP_STATUS");
        public final static Property PickupUpdateTime = new Property(4, long.class, "pickupUpdateTime", false, "PICKUP_UPDATE_TIME");
        public final static Property PickupFirstTime = new Property(5, long.class, "pickupFirstTime", false, "PICKUP_FIRST_TIME");
        public final static Property PickupWaitTime = new Property(6, long.class, "pickupWaitTime", false, "PICKUP_WAIT_TIME");
    }


    public OrderExtPickupDao(DaoConfig config) {
        super(config);
    }
    
    public OrderExtPickupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Unlike the create statements for some other tables, this one creates only the table,
        // with no secondary index, so queries by SHOP_ID or ORDER_NO scan the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_EXT_PICKUP\" (" + //
                "\"ORDER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: orderId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"ORDER_NO\" TEXT," + // 2: orderNo
                "\"PICKUP_STATUS\" INTEGER NOT NULL ," + // 3: pickupStatus
                "\"PICKUP_UPDATE_TIME\" INTEGER NOT NULL ," + // 4: pickupUpdateTime
                "\"PICKUP_FIRST_TIME\" INTEGER NOT NULL ," + // 5: pickupFirstTime
                "\"PICKUP_WAIT_TIME\" INTEGER NOT NULL );"); // 6: pickupWaitTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_EXT_PICKUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderExtPickup entity) {
        // Reset first because a compiled statement can be reused across entities. Null strings
        // left unbound are then written as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(3, orderNo);
        }
        // The short status is widened to long for bindLong. It is stored in an INTEGER NOT NULL
        // column and narrowed back by getShort on read.
        stmt.bindLong(4, entity.getPickupStatus());
        stmt.bindLong(5, entity.getPickupUpdateTime());
        stmt.bindLong(6, entity.getPickupFirstTime());
        stmt.bindLong(7, entity.getPickupWaitTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderExtPickup entity) {
        // The Android SQLiteStatement overload must bind the same indexes in the same order as the
        // DatabaseStatement version above.
        stmt.clearBindings();
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(3, orderNo);
        }
        stmt.bindLong(4, entity.getPickupStatus());
        stmt.bindLong(5, entity.getPickupUpdateTime());
        stmt.bindLong(6, entity.getPickupFirstTime());
        stmt.bindLong(7, entity.getPickupWaitTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads orderId from the first column of the entity's block at the given offset, returning
        // null for a NULL cell.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderExtPickup readEntity(Cursor cursor, int offset) {
        // The offset shifts all seven reads. With offset 2, orderId comes from column 2 and
        // pickupWaitTime from column 8. The four numeric columns are read without null checks
        // because they are NOT NULL.
        OrderExtPickup entity = new OrderExtPickup( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderNo
            cursor.getShort(offset + 3), // pickupStatus
            cursor.getLong(offset + 4), // pickupUpdateTime
            cursor.getLong(offset + 5), // pickupFirstTime
            cursor.getLong(offset + 6) // pickupWaitTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderExtPickup entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets as
        // the constructing variant.
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPickupStatus(cursor.getShort(offset + 3));
        entity.setPickupUpdateTime(cursor.getLong(offset + 4));
        entity.setPickupFirstTime(cursor.getLong(offset + 5));
        entity.setPickupWaitTime(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(OrderExtPickup entity, long rowId) {
        // The key is the caller-set orderId text, so the SQLite rowId from the insert plays no
        // part.
        return entity.getOrderId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderExtPickup entity) {
        if(entity != null) {
            return entity.getOrderId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OrderExtPickup entity) {
        // The entity must be non-null, since getOrderId is called on it without a check.
        return entity.getOrderId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao treat loaded instances as mutable, which matches the
        // in-place readEntity overload.
        return true;
    }
    
}
