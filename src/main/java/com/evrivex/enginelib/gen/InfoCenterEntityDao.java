/*
 * Maps InfoCenterEntity objects to rows of the INFO_CENTER_ENTITY SQLite table for greenDAO's
 * AbstractDao, keyed by the String infoId. All column code shares one layout: the Properties
 * ordinals, the column list in createTable, the 1-based bind positions in both bindValues
 * overloads, and the cursor reads in both readEntity methods. Ordinal n is bind position n+1 and
 * cursor column offset+n. Writes go from entity to statement through bindValues, and reads go from
 * cursor to a new or existing entity through readEntity, so a column change must be made in every
 * one of these places in the same slot.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.InfoCenterEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "INFO_CENTER_ENTITY".
*/
public class InfoCenterEntityDao extends AbstractDao<InfoCenterEntity, String> {

    /**
     * Same name as the quoted table name in the CREATE TABLE, CREATE INDEX and DROP TABLE
     * statements below; renaming one without the others would point queries and schema statements
     * at different tables.
     */
    public static final String TABLENAME = "INFO_CENTER_ENTITY";

    /**
     * Properties of entity InfoCenterEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name.
         * InfoId at ordinal 0 is bound at position 1 and read from cursor column offset+0. It is
         * the only property with the primary-key flag set, matching INFO_ID TEXT PRIMARY KEY in
         * createTable.
         */
        public final static Property InfoId = new Property(0, String.class, "infoId", true, "INFO_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property Msn = new Property(2, String.class, "msn", false, "MSN");
        /**
         * A primitive int has no null, so its column is INTEGER NOT NULL and bindValues always
         * binds it. The String columns around it stay NULL when their field is null.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property ClientOrderId = new Property(4, String.class, "clientOrderId", false, "CLIENT_ORDER_ID");
        public final static Property OrderId = new Property(5, String.class, "orderId", false, "ORDER_ID");
        public final static Property Data = new Property(6, String.class, "data", false, "DATA");
        public final static Property OperationReason = new Property(7, String.class, "operationReason", false, "OPERATION_REASON");
        public final static Property UserId = new Property(8, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(9, String.class, "userName", false, "USER_NAME");
        /**
         * Ordinal 10, so bindValues writes it at position 11 and readEntity reads it from
         * offset+10.
         */
        public final static Property ReadStatus = new Property(10, int.class, "readStatus", false, "READ_STATUS");
        /**
         * CreateTime and UpdateTime are Java longs in INTEGER columns, and SQLite INTEGER holds
         * the full 64-bit range, so no value is narrowed on the way in or out.
         */
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
    }


    /**
     * Builds the DAO from table metadata alone, with no session passed on.
     */
    public InfoCenterEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; this DAO keeps no field for it and does not
     * override attachEntity.
     */
    public InfoCenterEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix goes on the table and on both indexes, so a repeated
        // call does nothing. With false, calling it when the table already exists makes the first
        // execSQL fail before either index is created.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields map to nullable TEXT, while int and long fields map to INTEGER NOT NULL
        // because a primitive cannot be null. Inserting an entity whose infoId is null fails on
        // the NOT NULL primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"INFO_CENTER_ENTITY\" (" +
                "\"INFO_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: infoId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"MSN\" TEXT," + // 2: msn
                "\"TYPE\" INTEGER NOT NULL," + // 3: type
                "\"CLIENT_ORDER_ID\" TEXT," + // 4: clientOrderId
                "\"ORDER_ID\" TEXT," + // 5: orderId
                "\"DATA\" TEXT," + // 6: data
                "\"OPERATION_REASON\" TEXT," + // 7: operationReason
                "\"USER_ID\" TEXT," + // 8: userId
                "\"USER_NAME\" TEXT," + // 9: userName
                "\"READ_STATUS\" INTEGER NOT NULL," + // 10: readStatus
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 11: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 12: updateTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_INFO_CENTER_ENTITY_SHOP_ID ON \"INFO_CENTER_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        // Together with the SHOP_ID index above, this gives ascending indexes on shop and on
        // creation time, so queries filtered by shop or ranged and sorted by CREATE_TIME can use
        // an index instead of scanning every row.
        db.execSQL("CREATE INDEX " + constraint + "IDX_INFO_CENTER_ENTITY_CREATE_TIME ON \"INFO_CENTER_ENTITY\"" +
                " (\"CREATE_TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error. SQLite removes
        // a table's indexes together with the table, so the two indexes need no DROP of their own.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFO_CENTER_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Copies one entity into a prepared statement for greenDAO's Database wrapper, one parameter
     * per column in ordinal order. The SQLiteStatement overload below must bind exactly the same
     * way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, InfoCenterEntity entity) {
        // A statement can be reused for many entities, and SQLite keeps a parameter's value until
        // bindings are cleared. Clearing first makes every parameter NULL, so a null field skipped
        // below is written as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        String infoId = entity.getInfoId();
        // A null String is not bound at all, which leaves the parameter NULL after clearBindings;
        // for infoId that NULL then violates the NOT NULL primary key on insert.
        if (infoId != null) {
            stmt.bindString(1, infoId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(3, msn);
        }
        // An int getter widens to long for bindLong and needs no null check; a type of 3 is stored
        // as INTEGER 3.
        stmt.bindLong(4, entity.getType());
 
        String clientOrderId = entity.getClientOrderId();
        if (clientOrderId != null) {
            stmt.bindString(5, clientOrderId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(6, orderId);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(7, data);
        }
 
        String operationReason = entity.getOperationReason();
        if (operationReason != null) {
            stmt.bindString(8, operationReason);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
        // Positions 11 to 13 carry the readStatus, createTime and updateTime primitives at
        // ordinals 10 to 12.
        stmt.bindLong(11, entity.getReadStatus());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's own statement type. Any change to one
     * must be repeated in the other, or the two write paths would store different rows for the
     * same entity.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InfoCenterEntity entity) {
        stmt.clearBindings();
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(1, infoId);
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
 
        String clientOrderId = entity.getClientOrderId();
        if (clientOrderId != null) {
            stmt.bindString(5, clientOrderId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(6, orderId);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(7, data);
        }
 
        String operationReason = entity.getOperationReason();
        if (operationReason != null) {
            stmt.bindString(8, operationReason);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
        stmt.bindLong(11, entity.getReadStatus());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());
    }

    /**
     * Reads only the primary key, without building an entity. The offset is where this table's
     * columns begin in the cursor, so with offset 0 the key is column 0, and with offset 5 it is
     * column 5.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity through the all-fields constructor, whose argument order must match the
     * column order. For a cursor whose columns for this table start at offset 4, infoId comes from
     * column 4 and updateTime from column 16. TEXT columns are checked with isNull so that SQL
     * NULL becomes Java null; INTEGER columns are read directly because they are declared NOT
     * NULL.
     */
    @Override
    public InfoCenterEntity readEntity(Cursor cursor, int offset) {
        InfoCenterEntity entity = new InfoCenterEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // infoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msn
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // clientOrderId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // orderId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // data
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // operationReason
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userName
            cursor.getInt(offset + 10), // readStatus
            cursor.getLong(offset + 11), // createTime
            cursor.getLong(offset + 12) // updateTime
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the same column layout. A String field
     * goes back to null wherever the row holds NULL, so the object ends up matching the row
     * exactly.
     */
    @Override
    public void readEntity(Cursor cursor, InfoCenterEntity entity, int offset) {
        entity.setInfoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setClientOrderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrderId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOperationReason(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReadStatus(cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
     }
    
    /**
     * The key is the entity's own infoId, not SQLite's rowid, so rowId plays no part and the
     * result is whatever infoId the entity already had.
     */
    @Override
    protected final String updateKeyAfterInsert(InfoCenterEntity entity, long rowId) {
        return entity.getInfoId();
    }
    
    /**
     * Gives null both for a null entity and for an entity whose infoId is null.
     */
    @Override
    public String getKey(InfoCenterEntity entity) {
        if(entity != null) {
            return entity.getInfoId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; the result is false only when infoId is null.
     */
    @Override
    public boolean hasKey(InfoCenterEntity entity) {
        return entity.getInfoId() != null;
    }

    /**
     * Tells the base class that InfoCenterEntity objects can be changed after construction, as the
     * in-place readEntity does through their setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
