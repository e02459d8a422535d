/*
 * Maps PrintTaskEntity objects to rows of the PRINT_TASK_ENTITY SQLite table through greenDAO's
 * AbstractDao, with printId as the Long key stored in the "_id" column. One column order is shared
 * by the Properties ordinals, the CREATE TABLE statement, the statement parameter positions
 * (ordinal + 1) and the cursor offsets (offset + ordinal). On writes, AbstractDao asks bindValues
 * to fill a prepared statement, then passes the new row id to updateKeyAfterInsert. On reads,
 * readKey and the readEntity overloads pull columns back by position. The class keeps no state of
 * its own beyond the DaoConfig and session handed to AbstractDao.
 */
package com.evrivex.order.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.order.dbp.entity.PrintTaskEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second type argument, Long, is the key type; it matches the boxed printId, which may be null
 * before the row is inserted.
 */
public class PrintTaskEntityDao extends AbstractDao<PrintTaskEntity, Long> {

    /**
     * Holds the same table name that createTable and dropTable spell out literally, so a rename
     * must change all three places.
     */
    public static final String TABLENAME = "PRINT_TASK_ENTITY";

    /**
     * Properties of entity PrintTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key, and its column is "_id" rather
         * than a name derived from the field; each ordinal equals the cursor column offset and is
         * one less than the bind position.
         */
        public final static Property PrintId = new Property(0, Long.class, "printId", true, "_id");
        /**
         * Properties with primitive Java types (int, long) map to NOT NULL columns, and String
         * properties map to nullable TEXT columns; the bind and read code relies on this split.
         */
        public final static Property PrintType = new Property(1, int.class, "printType", false, "PRINT_TYPE");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property PrintIp = new Property(3, String.class, "printIp", false, "PRINT_IP");
        public final static Property PrintData = new Property(4, String.class, "printData", false, "PRINT_DATA");
        public final static Property PrintCopies = new Property(5, int.class, "printCopies", false, "PRINT_COPIES");
        /**
         * Times are plain long values stored as INTEGER columns; the code applies no unit or
         * time-zone conversion.
         */
        public final static Property PrintAddTime = new Property(6, long.class, "printAddTime", false, "PRINT_ADD_TIME");
        public final static Property PrintIsGiveUp = new Property(7, int.class, "printIsGiveUp", false, "PRINT_IS_GIVE_UP");
        public final static Property PrintGiveUpTime = new Property(8, long.class, "printGiveUpTime", false, "PRINT_GIVE_UP_TIME");
        public final static Property PrintGiveUpReason = new Property(9, String.class, "printGiveUpReason", false, "PRINT_GIVE_UP_REASON");
        public final static Property PrintCount = new Property(10, int.class, "printCount", false, "PRINT_COUNT");
        public final static Property PrintDeviceSN = new Property(11, String.class, "printDeviceSN", false, "PRINT_DEVICE_SN");
        public final static Property ShopId = new Property(12, String.class, "shopId", false, "SHOP_ID");
        public final static Property OrderId = new Property(13, String.class, "orderId", false, "ORDER_ID");
        public final static Property OrderSource = new Property(14, String.class, "orderSource", false, "ORDER_SOURCE");
        public final static Property OrderNo = new Property(15, String.class, "orderNo", false, "ORDER_NO");
        public final static Property PrintSpeed = new Property(16, String.class, "printSpeed", false, "PRINT_SPEED");
        public final static Property Brand = new Property(17, int.class, "brand", false, "BRAND");
        public final static Property CurrentPrinterId = new Property(18, String.class, "currentPrinterId", false, "CURRENT_PRINTER_ID");
        public final static Property CurrentPrintStartTime = new Property(19, long.class, "currentPrintStartTime", false, "CURRENT_PRINT_START_TIME");
        public final static Property OriginPrinterId = new Property(20, String.class, "originPrinterId", false, "ORIGIN_PRINTER_ID");
        /**
         * Ordinal 21 is the last column. A new field needs a new ordinal here, a column in
         * createTable, a bind in both bindValues overloads, and a read in both readEntity
         * overloads, all at the same position.
         */
        public final static Property ExtStrPrintTaskDataExt = new Property(21, String.class, "extStrPrintTaskDataExt", false, "EXT_STR_PRINT_TASK_DATA_EXT");
    }


    /**
     * Builds a DAO from table metadata alone, without a DaoSession.
     */
    public PrintTaskEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO tied to a DaoSession, which AbstractDao keeps alongside the config.
     */
    public PrintTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the concatenated SQL valid, and the empty
        // string leaves plain CREATE statements. The same prefix is reused on every CREATE INDEX
        // below, so a repeat call with true does not fail on indexes that already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves it NULL gets a
        // fresh row id from SQLite, and AUTOINCREMENT keeps ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"PRINT_TASK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: printId
                "\"PRINT_TYPE\" INTEGER NOT NULL ," + // 1: printType
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"PRINT_IP\" TEXT," + // 3: printIp
                "\"PRINT_DATA\" TEXT," + // 4: printData
                "\"PRINT_COPIES\" INTEGER NOT NULL ," + // 5: printCopies
                "\"PRINT_ADD_TIME\" INTEGER NOT NULL ," + // 6: printAddTime
                "\"PRINT_IS_GIVE_UP\" INTEGER NOT NULL ," + // 7: printIsGiveUp
                "\"PRINT_GIVE_UP_TIME\" INTEGER NOT NULL ," + // 8: printGiveUpTime
                "\"PRINT_GIVE_UP_REASON\" TEXT," + // 9: printGiveUpReason
                "\"PRINT_COUNT\" INTEGER NOT NULL ," + // 10: printCount
                "\"PRINT_DEVICE_SN\" TEXT," + // 11: printDeviceSN
                "\"SHOP_ID\" TEXT," + // 12: shopId
                "\"ORDER_ID\" TEXT," + // 13: orderId
                "\"ORDER_SOURCE\" TEXT," + // 14: orderSource
                "\"ORDER_NO\" TEXT," + // 15: orderNo
                "\"PRINT_SPEED\" TEXT," + // 16: printSpeed
                "\"BRAND\" INTEGER NOT NULL ," + // 17: brand
                "\"CURRENT_PRINTER_ID\" TEXT," + // 18: currentPrinterId
                "\"CURRENT_PRINT_START_TIME\" INTEGER NOT NULL ," + // 19: currentPrintStartTime
                "\"ORIGIN_PRINTER_ID\" TEXT," + // 20: originPrinterId
                "\"EXT_STR_PRINT_TASK_DATA_EXT\" TEXT);"); // 21: extStrPrintTaskDataExt
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_TASK_ENTITY_PRINT_TYPE ON \"PRINT_TASK_ENTITY\"" +
                " (\"PRINT_TYPE\" ASC);");
        // Seven single-column ascending indexes are created in all, covering the columns that
        // lookups filter on: type, IP, shop and order fields.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_TASK_ENTITY_TYPE ON \"PRINT_TASK_ENTITY\"" +
                " (\"TYPE\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_TASK_ENTITY_PRINT_IP ON \"PRINT_TASK_ENTITY\"" +
                " (\"PRINT_IP\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_TASK_ENTITY_SHOP_ID ON \"PRINT_TASK_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_TASK_ENTITY_ORDER_ID ON \"PRINT_TASK_ENTITY\"" +
                " (\"ORDER_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_TASK_ENTITY_ORDER_SOURCE ON \"PRINT_TASK_ENTITY\"" +
                " (\"ORDER_SOURCE\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRINT_TASK_ENTITY_ORDER_NO ON \"PRINT_TASK_ENTITY\"" +
                " (\"ORDER_NO\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails if the table is absent, so callers that are unsure
        // whether it exists should pass true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINT_TASK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrintTaskEntity entity) {
        // Null String fields and a null printId are skipped rather than bound. Clearing first
        // makes those parameters NULL; without it, a reused statement would keep the previous
        // entity's value in those positions.
        stmt.clearBindings();
 
        // A null printId leaves parameter 1 NULL, which lets the AUTOINCREMENT key be assigned on
        // insert. A non-null id is written as given.
        Long printId = entity.getPrintId();
        if (printId != null) {
            stmt.bindLong(1, printId);
        }
        // Primitive fields are always bound, because their columns are NOT NULL and a Java int or
        // long cannot be null; ints widen to long for bindLong.
        stmt.bindLong(2, entity.getPrintType());
        stmt.bindLong(3, entity.getType());
 
        String printIp = entity.getPrintIp();
        if (printIp != null) {
            stmt.bindString(4, printIp);
        }
 
        String printData = entity.getPrintData();
        if (printData != null) {
            stmt.bindString(5, printData);
        }
        // Parameters 6 to 9 follow ordinals 5 to 8 (copies, add time, give-up flag, give-up time);
        // each position is one greater than the Properties ordinal.
        stmt.bindLong(6, entity.getPrintCopies());
        stmt.bindLong(7, entity.getPrintAddTime());
        stmt.bindLong(8, entity.getPrintIsGiveUp());
        stmt.bindLong(9, entity.getPrintGiveUpTime());
 
        String printGiveUpReason = entity.getPrintGiveUpReason();
        if (printGiveUpReason != null) {
            stmt.bindString(10, printGiveUpReason);
        }
        stmt.bindLong(11, entity.getPrintCount());
 
        String printDeviceSN = entity.getPrintDeviceSN();
        if (printDeviceSN != null) {
            stmt.bindString(12, printDeviceSN);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(13, shopId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(14, orderId);
        }
 
        String orderSource = entity.getOrderSource();
        if (orderSource != null) {
            stmt.bindString(15, orderSource);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(16, orderNo);
        }
 
        String printSpeed = entity.getPrintSpeed();
        if (printSpeed != null) {
            stmt.bindString(17, printSpeed);
        }
        // Brand is ordinal 17 and so bind position 18. For example, binding it at 17 instead would
        // overwrite printSpeed and leave BRAND unset.
        stmt.bindLong(18, entity.getBrand());
 
        String currentPrinterId = entity.getCurrentPrinterId();
        if (currentPrinterId != null) {
            stmt.bindString(19, currentPrinterId);
        }
        stmt.bindLong(20, entity.getCurrentPrintStartTime());
 
        String originPrinterId = entity.getOriginPrinterId();
        if (originPrinterId != null) {
            stmt.bindString(21, originPrinterId);
        }
 
        String extStrPrintTaskDataExt = entity.getExtStrPrintTaskDataExt();
        if (extStrPrintTaskDataExt != null) {
            stmt.bindString(22, extStrPrintTaskDataExt);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but against Android's SQLiteStatement
     * directly. The two must stay identical in order and null handling, or rows written through
     * one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PrintTaskEntity entity) {
        stmt.clearBindings();
 
        Long printId = entity.getPrintId();
        if (printId != null) {
            stmt.bindLong(1, printId);
        }
        stmt.bindLong(2, entity.getPrintType());
        stmt.bindLong(3, entity.getType());
 
        String printIp = entity.getPrintIp();
        if (printIp != null) {
            stmt.bindString(4, printIp);
        }
 
        String printData = entity.getPrintData();
        if (printData != null) {
            stmt.bindString(5, printData);
        }
        stmt.bindLong(6, entity.getPrintCopies());
        stmt.bindLong(7, entity.getPrintAddTime());
        stmt.bindLong(8, entity.getPrintIsGiveUp());
        stmt.bindLong(9, entity.getPrintGiveUpTime());
 
        String printGiveUpReason = entity.getPrintGiveUpReason();
        if (printGiveUpReason != null) {
            stmt.bindString(10, printGiveUpReason);
        }
        stmt.bindLong(11, entity.getPrintCount());
 
        String printDeviceSN = entity.getPrintDeviceSN();
        if (printDeviceSN != null) {
            stmt.bindString(12, printDeviceSN);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(13, shopId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(14, orderId);
        }
 
        String orderSource = entity.getOrderSource();
        if (orderSource != null) {
            stmt.bindString(15, orderSource);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(16, orderNo);
        }
 
        String printSpeed = entity.getPrintSpeed();
        if (printSpeed != null) {
            stmt.bindString(17, printSpeed);
        }
        stmt.bindLong(18, entity.getBrand());
 
        String currentPrinterId = entity.getCurrentPrinterId();
        if (currentPrinterId != null) {
            stmt.bindString(19, currentPrinterId);
        }
        stmt.bindLong(20, entity.getCurrentPrintStartTime());
 
        String originPrinterId = entity.getOriginPrinterId();
        if (originPrinterId != null) {
            stmt.bindString(21, originPrinterId);
        }
 
        String extStrPrintTaskDataExt = entity.getExtStrPrintTaskDataExt();
        if (extStrPrintTaskDataExt != null) {
            stmt.bindString(22, extStrPrintTaskDataExt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0. A NULL "_id" yields null instead of a number, so callers can
        // tell a missing key from id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PrintTaskEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally in ordinal order, so this call only works while the
        // entity constructor's parameter order matches the Properties list. The offset lets the
        // entity's columns start later in a wider row; with offset 3, for example, printCopies is
        // read from cursor column 8.
        PrintTaskEntity entity = new PrintTaskEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // printId
            cursor.getInt(offset + 1), // printType
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // printIp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // printData
            cursor.getInt(offset + 5), // printCopies
            cursor.getLong(offset + 6), // printAddTime
            cursor.getInt(offset + 7), // printIsGiveUp
            cursor.getLong(offset + 8), // printGiveUpTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // printGiveUpReason
            cursor.getInt(offset + 10), // printCount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // printDeviceSN
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // shopId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // orderId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // orderSource
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // orderNo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // printSpeed
            cursor.getInt(offset + 17), // brand
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // currentPrinterId
            cursor.getLong(offset + 19), // currentPrintStartTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // originPrinterId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // extStrPrintTaskDataExt
        );
        // A new entity is returned for each call, whereas the three-argument overload refills an
        // existing one.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PrintTaskEntity entity, int offset) {
        // Every field is overwritten, including with null for NULL text columns, so no value from
        // the entity's previous state survives.
        entity.setPrintId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPrintType(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setPrintIp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrintData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrintCopies(cursor.getInt(offset + 5));
        entity.setPrintAddTime(cursor.getLong(offset + 6));
        entity.setPrintIsGiveUp(cursor.getInt(offset + 7));
        entity.setPrintGiveUpTime(cursor.getLong(offset + 8));
        entity.setPrintGiveUpReason(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPrintCount(cursor.getInt(offset + 10));
        entity.setPrintDeviceSN(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShopId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOrderId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOrderSource(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOrderNo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPrintSpeed(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBrand(cursor.getInt(offset + 17));
        entity.setCurrentPrinterId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCurrentPrintStartTime(cursor.getLong(offset + 19));
        entity.setOriginPrinterId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setExtStrPrintTaskDataExt(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PrintTaskEntity entity, long rowId) {
        // The row id returned by the insert is written back into the entity, so a caller's object
        // holds its key immediately after insertion. This is valid because an INTEGER PRIMARY KEY
        // column is SQLite's rowid.
        entity.setPrintId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PrintTaskEntity entity) {
        // A null entity gives a null key instead of throwing; otherwise the result is printId,
        // which may itself still be null for an entity that was never inserted.
        if(entity != null) {
            return entity.getPrintId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PrintTaskEntity entity) {
        // An entity counts as having a key only once printId is set, either explicitly or by
        // updateKeyAfterInsert after an insert.
        return entity.getPrintId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place
        // after they are stored.
        return true;
    }
    
}
