/*
 * Maps OrderExtEntity objects to rows of the ORDER_EXT_ENTITY table through greenDAO's
 * AbstractDao, keyed by the text orderId. The Properties ordinals, the CREATE TABLE column order,
 * the 1-based bind indexes and the cursor offsets all describe the same 17 columns in the same
 * order. Writes go through bindValues, and reads come back through readKey and both readEntity
 * methods. The two list-valued fields pass through one ListStringConvert instance each, so they
 * are stored as TEXT and rebuilt on read. createTable and dropTable are static so that schema
 * setup can run before any DAO instance exists.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OrderExtEntity;
import com.evrivex.enginelib.entity.covert.ListStringConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_EXT_ENTITY".
*/
public class OrderExtEntityDao extends AbstractDao<OrderExtEntity, String> {
    public static final String TABLENAME = "ORDER_EXT_ENTITY";

    /**
     * Properties of entity OrderExtEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal here is the column's 0-based position. It must stay in step with the CREATE
         * TABLE order, the bind index (ordinal + 1) and the cursor column (offset + ordinal). For
         * example, ordinal 3, lastStationSendTime, is bound at index 4 and read from offset + 3.
         * Query builders use these Property objects to name columns, so renaming a column only
         * here would break queries against existing tables.
         */
        public final static Property OrderId = new Property(0, String.class, "orderId", true, "ORDER_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property AuthedAyceMenuIds = new Property(2, String.class, "authedAyceMenuIds", false, "AUTHED_AYCE_MENU_IDS");
        public final static Property LastStationSendTime = new Property(3, long.class, "lastStationSendTime", false, "LAST_STATION_SEND_TIME");
        public final static Property LastPadSendTime = new Property(4, long.class, "lastPadSendTime", false, "LAST_PAD_SEND_TIME");
        public final static Property SendOrderTimes = new Property(5, int.class, "sendOrderTimes", false, "SEND_ORDER_TIMES");
        public final static Property OrderFoodTime = new Property(6, long.class, "orderFoodTime", false, "ORDER_FOOD_TIME");
        public final static Property OrderFoodTimeWarnDevices = new Property(7, String.class, "orderFoodTimeWarnDevices", false, "ORDER_FOOD_TIME_WARN_DEVICES");
        public final static Property DeliveryDepartureTime = new Property(8, long.class, "deliveryDepartureTime", false, "DELIVERY_DEPARTURE_TIME");
        public final static Property DeliveryArrivedTime = new Property(9, long.class, "deliveryArrivedTime", false, "DELIVERY_ARRIVED_TIME");
        public final static Property DeliveryEstimatedDurationMinutes = new Property(10, Integer.class, "deliveryEstimatedDurationMinutes", false, "DELIVERY_ESTIMATED_DURATION_MINUTES");
        public final static Property DeliveryLatLng = new Property(11, String.class, "deliveryLatLng", false, "DELIVERY_LAT_LNG");
        public final static Property DeliveryPersonId = new Property(12, String.class, "deliveryPersonId", false, "DELIVERY_PERSON_ID");
        public final static Property DeliveryStatus = new Property(13, int.class, "deliveryStatus", false, "DELIVERY_STATUS");
        public final static Property IsUpdated = new Property(14, int.class, "isUpdated", false, "IS_UPDATED");
        public final static Property TerminalUpdatedAt = new Property(15, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(16, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
    }

    /**
     * Each list column has its own converter instance. The same instance serves both directions:
     * convertToDatabaseValue when binding and convertToEntityProperty when reading a non-null
     * cell.
     */
    private final ListStringConvert authedAyceMenuIdsConverter = new ListStringConvert();
    private final ListStringConvert orderFoodTimeWarnDevicesConverter = new ListStringConvert();

    public OrderExtEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant also hands the DaoSession to AbstractDao; the single-argument form passes only
     * the config.
     */
    public OrderExtEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both CREATE INDEX statements as well as the table, so
        // calling with ifNotExists true is repeatable on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Fields with Java primitive types get INTEGER NOT NULL columns and are always bound.
        // Object-typed fields (String, List, Integer) get nullable columns and are bound only when
        // non-null.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_EXT_ENTITY\" (" + //
                "\"ORDER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: orderId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"AUTHED_AYCE_MENU_IDS\" TEXT," + // 2: authedAyceMenuIds
                "\"LAST_STATION_SEND_TIME\" INTEGER NOT NULL ," + // 3: lastStationSendTime
                "\"LAST_PAD_SEND_TIME\" INTEGER NOT NULL ," + // 4: lastPadSendTime
                "\"SEND_ORDER_TIMES\" INTEGER NOT NULL ," + // 5: sendOrderTimes
                "\"ORDER_FOOD_TIME\" INTEGER NOT NULL ," + // 6: orderFoodTime
                "\"ORDER_FOOD_TIME_WARN_DEVICES\" TEXT," + // 7: orderFoodTimeWarnDevices
                "\"DELIVERY_DEPARTURE_TIME\" INTEGER NOT NULL ," + // 8: deliveryDepartureTime
                "\"DELIVERY_ARRIVED_TIME\" INTEGER NOT NULL ," + // 9: deliveryArrivedTime
                "\"DELIVERY_ESTIMATED_DURATION_MINUTES\" INTEGER," + // 10: deliveryEstimatedDurationMinutes
                "\"DELIVERY_LAT_LNG\" TEXT," + // 11: deliveryLatLng
                "\"DELIVERY_PERSON_ID\" TEXT," + // 12: deliveryPersonId
                "\"DELIVERY_STATUS\" INTEGER NOT NULL ," + // 13: deliveryStatus
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 14: isUpdated
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 15: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL );"); // 16: terminalCreatedAt
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_EXT_ENTITY_SHOP_ID ON \"ORDER_EXT_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        // The two indexes cover SHOP_ID and DELIVERY_PERSON_ID, which lets lookups filtered by
        // those columns avoid a full table scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_EXT_ENTITY_DELIVERY_PERSON_ID ON \"ORDER_EXT_ENTITY\"" +
                " (\"DELIVERY_PERSON_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes along with the table, so no separate DROP INDEX is
        // issued. With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_EXT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderExtEntity entity) {
        // AbstractDao may reuse a compiled statement, so bindings are reset to NULL first. Without
        // this, a null field would silently keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null key is left unbound and so inserts as NULL. That violates ORDER_ID's NOT NULL
        // constraint, so callers must set orderId before inserting.
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        java.util.List<String> authedAyceMenuIds = entity.getAuthedAyceMenuIds();
        if (authedAyceMenuIds != null) {
            // The list is flattened into one string by the converter. A null list stays NULL in
            // the column and is read back as null, not as an empty list.
            stmt.bindString(3, authedAyceMenuIdsConverter.convertToDatabaseValue(authedAyceMenuIds));
        }
        // Primitive getters cannot return null, so these columns are always bound. The int-valued
        // fields are widened to long by bindLong.
        stmt.bindLong(4, entity.getLastStationSendTime());
        stmt.bindLong(5, entity.getLastPadSendTime());
        stmt.bindLong(6, entity.getSendOrderTimes());
        stmt.bindLong(7, entity.getOrderFoodTime());
 
        java.util.List<String> orderFoodTimeWarnDevices = entity.getOrderFoodTimeWarnDevices();
        if (orderFoodTimeWarnDevices != null) {
            stmt.bindString(8, orderFoodTimeWarnDevicesConverter.convertToDatabaseValue(orderFoodTimeWarnDevices));
        }
        stmt.bindLong(9, entity.getDeliveryDepartureTime());
        stmt.bindLong(10, entity.getDeliveryArrivedTime());
 
        Integer deliveryEstimatedDurationMinutes = entity.getDeliveryEstimatedDurationMinutes();
        if (deliveryEstimatedDurationMinutes != null) {
            // The Integer is auto-unboxed here only after the null check, so a missing estimate
            // stays NULL instead of throwing.
            stmt.bindLong(11, deliveryEstimatedDurationMinutes);
        }
 
        String deliveryLatLng = entity.getDeliveryLatLng();
        if (deliveryLatLng != null) {
            stmt.bindString(12, deliveryLatLng);
        }
 
        String deliveryPersonId = entity.getDeliveryPersonId();
        if (deliveryPersonId != null) {
            stmt.bindString(13, deliveryPersonId);
        }
        stmt.bindLong(14, entity.getDeliveryStatus());
        stmt.bindLong(15, entity.getIsUpdated());
        stmt.bindLong(16, entity.getTerminalUpdatedAt());
        stmt.bindLong(17, entity.getTerminalCreatedAt());
    }

    /**
     * The Android SQLiteStatement overload repeats the DatabaseStatement version field for field.
     * Any column change must be made in both, with the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderExtEntity entity) {
        stmt.clearBindings();
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        java.util.List<String> authedAyceMenuIds = entity.getAuthedAyceMenuIds();
        if (authedAyceMenuIds != null) {
            stmt.bindString(3, authedAyceMenuIdsConverter.convertToDatabaseValue(authedAyceMenuIds));
        }
        stmt.bindLong(4, entity.getLastStationSendTime());
        stmt.bindLong(5, entity.getLastPadSendTime());
        stmt.bindLong(6, entity.getSendOrderTimes());
        stmt.bindLong(7, entity.getOrderFoodTime());
 
        java.util.List<String> orderFoodTimeWarnDevices = entity.getOrderFoodTimeWarnDevices();
        if (orderFoodTimeWarnDevices != null) {
            stmt.bindString(8, orderFoodTimeWarnDevicesConverter.convertToDatabaseValue(orderFoodTimeWarnDevices));
        }
        stmt.bindLong(9, entity.getDeliveryDepartureTime());
        stmt.bindLong(10, entity.getDeliveryArrivedTime());
 
        Integer deliveryEstimatedDurationMinutes = entity.getDeliveryEstimatedDurationMinutes();
        if (deliveryEstimatedDurationMinutes != null) {
            stmt.bindLong(11, deliveryEstimatedDurationMinutes);
        }
 
        String deliveryLatLng = entity.getDeliveryLatLng();
        if (deliveryLatLng != null) {
            stmt.bindString(12, deliveryLatLng);
        }
 
        String deliveryPersonId = entity.getDeliveryPersonId();
        if (deliveryPersonId != null) {
            stmt.bindString(13, deliveryPersonId);
        }
        stmt.bindLong(14, entity.getDeliveryStatus());
        stmt.bindLong(15, entity.getIsUpdated());
        stmt.bindLong(16, entity.getTerminalUpdatedAt());
        stmt.bindLong(17, entity.getTerminalCreatedAt());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset + 0 reads orderId
        // regardless of where that block starts in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderExtEntity readEntity(Cursor cursor, int offset) {
        // The offset shifts every column read, which lets the entity start partway through a wider
        // row. With offset 5, orderId comes from column 5 and terminalCreatedAt from column 21.
        // Primitive columns are read without null checks, which relies on their NOT NULL
        // constraints.
        OrderExtEntity entity = new OrderExtEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : authedAyceMenuIdsConverter.convertToEntityProperty(cursor.getString(offset + 2)), // authedAyceMenuIds
            cursor.getLong(offset + 3), // lastStationSendTime
            cursor.getLong(offset + 4), // lastPadSendTime
            cursor.getInt(offset + 5), // sendOrderTimes
            cursor.getLong(offset + 6), // orderFoodTime
            cursor.isNull(offset + 7) ? null : orderFoodTimeWarnDevicesConverter.convertToEntityProperty(cursor.getString(offset + 7)), // orderFoodTimeWarnDevices
            cursor.getLong(offset + 8), // deliveryDepartureTime
            cursor.getLong(offset + 9), // deliveryArrivedTime
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // deliveryEstimatedDurationMinutes
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // deliveryLatLng
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // deliveryPersonId
            cursor.getInt(offset + 13), // deliveryStatus
            cursor.getInt(offset + 14), // isUpdated
            cursor.getLong(offset + 15), // terminalUpdatedAt
            cursor.getLong(offset + 16) // terminalCreatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderExtEntity entity, int offset) {
        // Fills an existing instance from the same column layout instead of constructing one.
        // Every field is overwritten, including with null where a nullable cell is NULL.
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthedAyceMenuIds(cursor.isNull(offset + 2) ? null : authedAyceMenuIdsConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setLastStationSendTime(cursor.getLong(offset + 3));
        entity.setLastPadSendTime(cursor.getLong(offset + 4));
        entity.setSendOrderTimes(cursor.getInt(offset + 5));
        entity.setOrderFoodTime(cursor.getLong(offset + 6));
        entity.setOrderFoodTimeWarnDevices(cursor.isNull(offset + 7) ? null : orderFoodTimeWarnDevicesConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setDeliveryDepartureTime(cursor.getLong(offset + 8));
        entity.setDeliveryArrivedTime(cursor.getLong(offset + 9));
        entity.setDeliveryEstimatedDurationMinutes(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDeliveryLatLng(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeliveryPersonId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeliveryStatus(cursor.getInt(offset + 13));
        entity.setIsUpdated(cursor.getInt(offset + 14));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 15));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(OrderExtEntity entity, long rowId) {
        // The key is the text orderId supplied by the caller, so the SQLite rowId returned by the
        // insert is ignored and the entity is left unchanged.
        return entity.getOrderId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderExtEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getOrderId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OrderExtEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so the entity passed in must not
        // be null.
        return entity.getOrderId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances of this type may have their fields
        // changed after loading, as readEntity with an existing entity does.
        return true;
    }
    
}
