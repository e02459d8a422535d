/*
 * Maps DinnerTableEntity objects to rows of the DINNER_TABLE_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by the string tableId. Writes go from an entity through bindValues
 * into a prepared statement, and reads go from a cursor row through readEntity, with readKey
 * pulling only the key column. The Properties ordinals, the column order in createTable, the bind
 * indexes in both bindValues overloads and the cursor offsets in both readEntity overloads all
 * follow one 36-column order, so adding or moving a column means changing every one of them
 * together. A lazily built, shared query lists the rows for one AREA_ID to resolve an area's table
 * list.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.DinnerTableEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DINNER_TABLE_ENTITY".
*/
public class DinnerTableEntityDao extends AbstractDao<DinnerTableEntity, String> {

    /**
     * Must agree with the quoted table name in createTable and dropTable, whose SQL strings spell
     * it out rather than reading this constant.
     */
    public static final String TABLENAME = "DINNER_TABLE_ENTITY";

    /**
     * Properties of entity DinnerTableEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Each Property holds the ordinal, the Java type, the field name, the primary-key flag and
         * the column name; TableId is the only one flagged as key. The ordinal is the cursor
         * offset used by readEntity and is one less than the bind index, so Status at ordinal 3 is
         * read at offset + 3 and bound at index 4.
         */
        public final static Property TableId = new Property(0, String.class, "tableId", true, "TABLE_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Primitive int, so it is always bound and its column is declared NOT NULL, unlike the
         * String columns that may hold NULL.
         */
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property OrderId = new Property(4, String.class, "orderId", false, "ORDER_ID");
        public final static Property Images = new Property(5, String.class, "images", false, "IMAGES");
        public final static Property AreaId = new Property(6, String.class, "areaId", false, "AREA_ID");
        public final static Property TypeId = new Property(7, String.class, "typeId", false, "TYPE_ID");
        /**
         * Sequence has its own ascending index in createTable, as do ShopId, Status and AreaId.
         */
        public final static Property Sequence = new Property(8, long.class, "sequence", false, "SEQUENCE");
        public final static Property PeopleNumber = new Property(9, int.class, "peopleNumber", false, "PEOPLE_NUMBER");
        /**
         * Stored as TEXT, so SQL comparisons and ordering on this column are textual, not numeric.
         */
        public final static Property MinimumConsumption = new Property(10, String.class, "minimumConsumption", false, "MINIMUM_CONSUMPTION");
        public final static Property ScanOrder = new Property(11, int.class, "scanOrder", false, "SCAN_ORDER");
        public final static Property Used = new Property(12, long.class, "used", false, "USED");
        public final static Property IsDefault = new Property(13, int.class, "isDefault", false, "IS_DEFAULT");
        public final static Property Remarks = new Property(14, String.class, "remarks", false, "REMARKS");
        public final static Property StartTableTime = new Property(15, long.class, "startTableTime", false, "START_TABLE_TIME");
        public final static Property ClearTableTime = new Property(16, long.class, "clearTableTime", false, "CLEAR_TABLE_TIME");
        /**
         * Price is TEXT as well, so a query ordering by it puts "10" before "9".
         */
        public final static Property Price = new Property(17, String.class, "price", false, "PRICE");
        public final static Property TerminalUpdatedAt = new Property(18, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(19, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(20, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * Declared short; it is widened to long by bindLong when written and read back with
         * getShort, so a stored value outside the short range would not survive the round trip.
         */
        public final static Property IsDeleted = new Property(21, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(22, int.class, "isUpdated", false, "IS_UPDATED");
        public final static Property TableType = new Property(23, String.class, "tableType", false, "TABLE_TYPE");
        public final static Property Label = new Property(24, String.class, "label", false, "LABEL");
        public final static Property TextSize = new Property(25, String.class, "textSize", false, "TEXT_SIZE");
        public final static Property TextColor = new Property(26, String.class, "textColor", false, "TEXT_COLOR");
        public final static Property BorderColor = new Property(27, String.class, "borderColor", false, "BORDER_COLOR");
        public final static Property ShapeBackgroundColor = new Property(28, String.class, "shapeBackgroundColor", false, "SHAPE_BACKGROUND_COLOR");
        /**
         * Left, Top, Right and Bottom are all TEXT columns, so any numeric meaning is up to the
         * code that reads the strings.
         */
        public final static Property Left = new Property(29, String.class, "left", false, "LEFT");
        public final static Property Top = new Property(30, String.class, "top", false, "TOP");
        public final static Property Right = new Property(31, String.class, "right", false, "RIGHT");
        public final static Property Bottom = new Property(32, String.class, "bottom", false, "BOTTOM");
        public final static Property ShapeDragAnchorArray = new Property(33, String.class, "shapeDragAnchorArray", false, "SHAPE_DRAG_ANCHOR_ARRAY");
        public final static Property ShapeAnchorArray = new Property(34, String.class, "shapeAnchorArray", false, "SHAPE_ANCHOR_ARRAY");
        public final static Property ExtInfo = new Property(35, String.class, "extInfo", false, "EXT_INFO");
    }

    /**
     * Cached area lookup query, null until the first call of
     * _queryDinnerAreaEntity_TableEntityList builds it; after that the one instance is shared, and
     * each caller works on a per-thread copy.
     */
    private Query<DinnerTableEntity> dinnerAreaEntity_TableEntityListQuery;

    /**
     * Leaves out the session; the two-argument form passes the DaoSession on to AbstractDao along
     * with the config.
     */
    public DinnerTableEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DinnerTableEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and for each index, so with ifNotExists true the
        // whole method can run against an existing schema without failing, while false makes it
        // fail if the table or any index already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive fields are NOT NULL because bindValues always binds them; String
        // columns accept NULL because a null String is simply left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DINNER_TABLE_ENTITY\" (" +
                "\"TABLE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tableId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"NAME\" TEXT," + // 2: name
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"ORDER_ID\" TEXT," + // 4: orderId
                "\"IMAGES\" TEXT," + // 5: images
                "\"AREA_ID\" TEXT," + // 6: areaId
                "\"TYPE_ID\" TEXT," + // 7: typeId
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 8: sequence
                "\"PEOPLE_NUMBER\" INTEGER NOT NULL ," + // 9: peopleNumber
                "\"MINIMUM_CONSUMPTION\" TEXT," + // 10: minimumConsumption
                "\"SCAN_ORDER\" INTEGER NOT NULL ," + // 11: scanOrder
                "\"USED\" INTEGER NOT NULL ," + // 12: used
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 13: isDefault
                "\"REMARKS\" TEXT," + // 14: remarks
                "\"START_TABLE_TIME\" INTEGER NOT NULL ," + // 15: startTableTime
                "\"CLEAR_TABLE_TIME\" INTEGER NOT NULL ," + // 16: clearTableTime
                "\"PRICE\" TEXT," + // 17: price
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 18: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 19: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 20: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 21: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 22: isUpdated
                "\"TABLE_TYPE\" TEXT," + // 23: tableType
                "\"LABEL\" TEXT," + // 24: label
                "\"TEXT_SIZE\" TEXT," + // 25: textSize
                "\"TEXT_COLOR\" TEXT," + // 26: textColor
                "\"BORDER_COLOR\" TEXT," + // 27: borderColor
                "\"SHAPE_BACKGROUND_COLOR\" TEXT," + // 28: shapeBackgroundColor
                "\"LEFT\" TEXT," + // 29: left
                "\"TOP\" TEXT," + // 30: top
                "\"RIGHT\" TEXT," + // 31: right
                "\"BOTTOM\" TEXT," + // 32: bottom
                "\"SHAPE_DRAG_ANCHOR_ARRAY\" TEXT," + // 33: shapeDragAnchorArray
                "\"SHAPE_ANCHOR_ARRAY\" TEXT," + // 34: shapeAnchorArray
                "\"EXT_INFO\" TEXT);"); // 35: extInfo
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DINNER_TABLE_ENTITY_TABLE_ID ON \"DINNER_TABLE_ENTITY\"" +
                " (\"TABLE_ID\" ASC);");
        // The AREA_ID index serves the area lookup query built at the end of this class; the
        // TABLE_ID index sits beside the primary key on the same column.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DINNER_TABLE_ENTITY_SHOP_ID ON \"DINNER_TABLE_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DINNER_TABLE_ENTITY_STATUS ON \"DINNER_TABLE_ENTITY\"" +
                " (\"STATUS\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DINNER_TABLE_ENTITY_AREA_ID ON \"DINNER_TABLE_ENTITY\"" +
                " (\"AREA_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DINNER_TABLE_ENTITY_SEQUENCE ON \"DINNER_TABLE_ENTITY\"" +
                " (\"SEQUENCE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops the indexes that createTable added, so no
        // separate index drops are needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DINNER_TABLE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DinnerTableEntity entity) {
        // Resets every parameter to NULL first; because null Strings are skipped rather than
        // bound, a reused statement would otherwise keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        // A null tableId leaves index 1 as NULL, which the PRIMARY KEY NOT NULL column rejects on
        // insert.
        String tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindString(1, tableId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // The int is widened to long for bindLong; primitives are bound with no null check because
        // they cannot be null.
        stmt.bindLong(4, entity.getStatus());
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(5, orderId);
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(6, images);
        }
 
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(7, areaId);
        }
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(8, typeId);
        }
        // Index 9 is sequence and index 10 is peopleNumber, matching ordinals 8 and 9 in
        // Properties.
        stmt.bindLong(9, entity.getSequence());
        stmt.bindLong(10, entity.getPeopleNumber());
 
        String minimumConsumption = entity.getMinimumConsumption();
        if (minimumConsumption != null) {
            stmt.bindString(11, minimumConsumption);
        }
        stmt.bindLong(12, entity.getScanOrder());
        stmt.bindLong(13, entity.getUsed());
        stmt.bindLong(14, entity.getIsDefault());
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(15, remarks);
        }
        stmt.bindLong(16, entity.getStartTableTime());
        stmt.bindLong(17, entity.getClearTableTime());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(18, price);
        }
        stmt.bindLong(19, entity.getTerminalUpdatedAt());
        stmt.bindLong(20, entity.getTerminalCreatedAt());
        stmt.bindLong(21, entity.getDeletedAt());
        // The short isDeleted is widened to long; it is read back with getShort in readEntity.
        stmt.bindLong(22, entity.getIsDeleted());
        stmt.bindLong(23, entity.getIsUpdated());
 
        String tableType = entity.getTableType();
        if (tableType != null) {
            stmt.bindString(24, tableType);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(25, label);
        }
 
        String textSize = entity.getTextSize();
        if (textSize != null) {
            stmt.bindString(26, textSize);
        }
 
        String textColor = entity.getTextColor();
        if (textColor != null) {
            stmt.bindString(27, textColor);
        }
 
        String borderColor = entity.getBorderColor();
        if (borderColor != null) {
            stmt.bindString(28, borderColor);
        }
 
        String shapeBackgroundColor = entity.getShapeBackgroundColor();
        if (shapeBackgroundColor != null) {
            stmt.bindString(29, shapeBackgroundColor);
        }
 
        String left = entity.getLeft();
        if (left != null) {
            stmt.bindString(30, left);
        }
 
        String top = entity.getTop();
        if (top != null) {
            stmt.bindString(31, top);
        }
 
        String right = entity.getRight();
        if (right != null) {
            stmt.bindString(32, right);
        }
 
        String bottom = entity.getBottom();
        if (bottom != null) {
            stmt.bindString(33, bottom);
        }
 
        String shapeDragAnchorArray = entity.getShapeDragAnchorArray();
        if (shapeDragAnchorArray != null) {
            stmt.bindString(34, shapeDragAnchorArray);
        }
 
        String shapeAnchorArray = entity.getShapeAnchorArray();
        if (shapeAnchorArray != null) {
            stmt.bindString(35, shapeAnchorArray);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            // The last bind index is 36, which is the last ordinal, 35, plus one.
            stmt.bindString(36, extInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DinnerTableEntity entity) {
        // Same binding order as the DatabaseStatement overload above for Android's own
        // SQLiteStatement type; the two bodies must be kept identical or the two statement paths
        // will store different rows.
        stmt.clearBindings();
 
        String tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindString(1, tableId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getStatus());
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(5, orderId);
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(6, images);
        }
 
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(7, areaId);
        }
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(8, typeId);
        }
        stmt.bindLong(9, entity.getSequence());
        stmt.bindLong(10, entity.getPeopleNumber());
 
        String minimumConsumption = entity.getMinimumConsumption();
        if (minimumConsumption != null) {
            stmt.bindString(11, minimumConsumption);
        }
        stmt.bindLong(12, entity.getScanOrder());
        stmt.bindLong(13, entity.getUsed());
        stmt.bindLong(14, entity.getIsDefault());
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(15, remarks);
        }
        stmt.bindLong(16, entity.getStartTableTime());
        stmt.bindLong(17, entity.getClearTableTime());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(18, price);
        }
        stmt.bindLong(19, entity.getTerminalUpdatedAt());
        stmt.bindLong(20, entity.getTerminalCreatedAt());
        stmt.bindLong(21, entity.getDeletedAt());
        stmt.bindLong(22, entity.getIsDeleted());
        stmt.bindLong(23, entity.getIsUpdated());
 
        String tableType = entity.getTableType();
        if (tableType != null) {
            stmt.bindString(24, tableType);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(25, label);
        }
 
        String textSize = entity.getTextSize();
        if (textSize != null) {
            stmt.bindString(26, textSize);
        }
 
        String textColor = entity.getTextColor();
        if (textColor != null) {
            stmt.bindString(27, textColor);
        }
 
        String borderColor = entity.getBorderColor();
        if (borderColor != null) {
            stmt.bindString(28, borderColor);
        }
 
        String shapeBackgroundColor = entity.getShapeBackgroundColor();
        if (shapeBackgroundColor != null) {
            stmt.bindString(29, shapeBackgroundColor);
        }
 
        String left = entity.getLeft();
        if (left != null) {
            stmt.bindString(30, left);
        }
 
        String top = entity.getTop();
        if (top != null) {
            stmt.bindString(31, top);
        }
 
        String right = entity.getRight();
        if (right != null) {
            stmt.bindString(32, right);
        }
 
        String bottom = entity.getBottom();
        if (bottom != null) {
            stmt.bindString(33, bottom);
        }
 
        String shapeDragAnchorArray = entity.getShapeDragAnchorArray();
        if (shapeDragAnchorArray != null) {
            stmt.bindString(34, shapeDragAnchorArray);
        }
 
        String shapeAnchorArray = entity.getShapeAnchorArray();
        if (shapeAnchorArray != null) {
            stmt.bindString(35, shapeAnchorArray);
        }
 
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(36, extInfo);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row starting at offset; a NULL column gives a null key
        // instead of a String.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DinnerTableEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed in constructor order, which must match the entity's constructor
        // parameters. Primitive columns are read without an isNull check because createTable
        // declares them NOT NULL. With offset 0, status comes from column 3 and extInfo from
        // column 35.
        DinnerTableEntity entity = new DinnerTableEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // orderId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // images
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // areaId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // typeId
            cursor.getLong(offset + 8), // sequence
            cursor.getInt(offset + 9), // peopleNumber
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // minimumConsumption
            cursor.getInt(offset + 11), // scanOrder
            cursor.getLong(offset + 12), // used
            cursor.getInt(offset + 13), // isDefault
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // remarks
            cursor.getLong(offset + 15), // startTableTime
            cursor.getLong(offset + 16), // clearTableTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // price
            cursor.getLong(offset + 18), // terminalUpdatedAt
            cursor.getLong(offset + 19), // terminalCreatedAt
            cursor.getLong(offset + 20), // deletedAt
            cursor.getShort(offset + 21), // isDeleted
            cursor.getInt(offset + 22), // isUpdated
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // tableType
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // label
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // textSize
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // textColor
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // borderColor
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // shapeBackgroundColor
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // left
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // top
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // right
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // bottom
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // shapeDragAnchorArray
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // shapeAnchorArray
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) // extInfo
        );
        // A fresh object is returned for each call; the overload below fills an existing one
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DinnerTableEntity entity, int offset) {
        // Overwrites every field of the given object, the key included, so the object then
        // reflects exactly the row at offset.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setOrderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImages(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAreaId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTypeId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSequence(cursor.getLong(offset + 8));
        entity.setPeopleNumber(cursor.getInt(offset + 9));
        entity.setMinimumConsumption(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setScanOrder(cursor.getInt(offset + 11));
        entity.setUsed(cursor.getLong(offset + 12));
        entity.setIsDefault(cursor.getInt(offset + 13));
        entity.setRemarks(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStartTableTime(cursor.getLong(offset + 15));
        entity.setClearTableTime(cursor.getLong(offset + 16));
        entity.setPrice(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 18));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 19));
        entity.setDeletedAt(cursor.getLong(offset + 20));
        // Uses getShort to match the short type of isDeleted.
        entity.setIsDeleted(cursor.getShort(offset + 21));
        entity.setIsUpdated(cursor.getInt(offset + 22));
        entity.setTableType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLabel(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTextSize(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTextColor(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setBorderColor(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setShapeBackgroundColor(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLeft(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setTop(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setRight(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setBottom(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setShapeDragAnchorArray(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setShapeAnchorArray(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setExtInfo(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DinnerTableEntity entity, long rowId) {
        // The key is the string tableId rather than SQLite's rowid, so rowId is ignored and the
        // entity's own id is returned unchanged.
        return entity.getTableId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DinnerTableEntity entity) {
        // A null entity yields a null key instead of a lookup on it.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DinnerTableEntity entity) {
        // Only tableId decides the result; an entity with an empty but non-null id still counts as
        // having a key.
        return entity.getTableId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be changed after
        // construction, which the setter-based readEntity overload depends on.
        return true;
    }
    
    /** Internal query to resolve the "tableEntityList" to-many relationship of DinnerAreaEntity. */
    public List<DinnerTableEntity> _queryDinnerAreaEntity_TableEntityList(String areaId) {
        // Only the lazy creation is synchronized, so two threads arriving together build the
        // shared query once; running the query happens outside the lock.
        synchronized (this) {
            if (dinnerAreaEntity_TableEntityListQuery == null) {
                QueryBuilder<DinnerTableEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 for AREA_ID; the real area id is set on
                // each call.
                queryBuilder.where(Properties.AreaId.eq(null));
                dinnerAreaEntity_TableEntityListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting the parameter here
        // cannot change the value another thread is about to run with.
        Query<DinnerTableEntity> query = dinnerAreaEntity_TableEntityListQuery.forCurrentThread();
        // With a null areaId the condition becomes AREA_ID = NULL, which SQL never counts as true,
        // so rows with no area are not returned.
        query.setParameter(0, areaId);
        // Runs the query and loads every matching row; when no row matches, the list is empty.
        return query.list();
    }

}
