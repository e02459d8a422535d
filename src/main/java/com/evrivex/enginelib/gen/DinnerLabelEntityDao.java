/*
 * Maps DinnerLabelEntity objects to rows of the DINNER_LABEL_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by the String labelId. createTable and dropTable manage the table
 * and its two secondary indexes. The base class calls bindValues to copy an entity's nine fields
 * into a prepared statement, and readKey or readEntity to turn a cursor row back into a key or an
 * entity. The Properties ordinals, the CREATE TABLE column order, the 1-based bind indices and the
 * cursor offsets describe one layout, so a column added or moved in one place must change in all
 * of them.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.DinnerLabelEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DINNER_LABEL_ENTITY".
*/
public class DinnerLabelEntityDao extends AbstractDao<DinnerLabelEntity, String> {

    /**
     * The SQL in createTable, dropTable and the index statements spells out this name itself
     * rather than reading the constant, so renaming the table means editing each of those strings.
     */
    public static final String TABLENAME = "DINNER_LABEL_ENTITY";

    /**
     * Properties of entity DinnerLabelEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is flagged true as the primary key. Each ordinal is the column's position
         * after the cursor offset and one less than its bind index, so LabelId binds at 1 and
         * IsUpdated at 9.
         */
        public final static Property LabelId = new Property(0, String.class, "labelId", true, "LABEL_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property TableId = new Property(3, String.class, "tableId", false, "TABLE_ID");
        public final static Property TerminalUpdatedAt = new Property(4, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(5, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(6, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * Kept as a short on the entity but stored in an INTEGER column; bindValues widens it
         * through bindLong and readEntity narrows it back with getShort.
         */
        public final static Property IsDeleted = new Property(7, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(8, int.class, "isUpdated", false, "IS_UPDATED");
    }


    public DinnerLabelEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DinnerLabelEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix applies to the table and both indexes, so with ifNotExists true the
        // method can run again on an existing schema. With false, SQLite rejects the CREATE TABLE
        // if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DINNER_LABEL_ENTITY\" (" +
                "\"LABEL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: labelId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"NAME\" TEXT," + // 2: name
                "\"TABLE_ID\" TEXT," + // 3: tableId
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 4: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 5: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 6: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 7: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL );"); // 8: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DINNER_LABEL_ENTITY_SHOP_ID " +
                "ON \"DINNER_LABEL_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DINNER_LABEL_ENTITY_TABLE_ID " +
                "ON \"DINNER_LABEL_ENTITY\"" +
                " (\"TABLE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so the two indexes from createTable need
        // no separate DROP INDEX.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DINNER_LABEL_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Overload for greenDAO's Database statement wrapper; it must bind the same indices as the
     * SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DinnerLabelEntity entity) {
        // Clearing first means a string skipped as null is written as NULL, rather than keeping a
        // value bound at that index for an earlier entity on the same statement.
        stmt.clearBindings();
 
        String labelId = entity.getLabelId();
        // A null labelId is left unbound, so the row breaks the NOT NULL PRIMARY KEY constraint
        // and SQLite rejects it.
        if (labelId != null) {
            stmt.bindString(1, labelId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindString(4, tableId);
        }
        // The five primitive fields are bound unconditionally, matching their NOT NULL columns; an
        // isDeleted of 1 binds as the long 1.
        stmt.bindLong(5, entity.getTerminalUpdatedAt());
        stmt.bindLong(6, entity.getTerminalCreatedAt());
        stmt.bindLong(7, entity.getDeletedAt());
        stmt.bindLong(8, entity.getIsDeleted());
        stmt.bindLong(9, entity.getIsUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DinnerLabelEntity entity) {
        stmt.clearBindings();
 
        String labelId = entity.getLabelId();
        if (labelId != null) {
            stmt.bindString(1, labelId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindString(4, tableId);
        }
        stmt.bindLong(5, entity.getTerminalUpdatedAt());
        stmt.bindLong(6, entity.getTerminalCreatedAt());
        stmt.bindLong(7, entity.getDeletedAt());
        stmt.bindLong(8, entity.getIsDeleted());
        stmt.bindLong(9, entity.getIsUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, the first of this entity's columns at offset; a NULL there
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DinnerLabelEntity readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so if this entity's columns start at
        // column 9, labelId comes from column 9 and isUpdated from column 17.
        DinnerLabelEntity entity = new DinnerLabelEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // labelId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tableId
            cursor.getLong(offset + 4), // terminalUpdatedAt
            cursor.getLong(offset + 5), // terminalCreatedAt
            cursor.getLong(offset + 6), // deletedAt
            cursor.getShort(offset + 7), // isDeleted
            cursor.getInt(offset + 8) // isUpdated
        );
        return entity;
    }
     
    /**
     * Refills an existing instance and must read the same columns at the same offsets as the
     * constructor-based overload above.
     */
    @Override
    public void readEntity(Cursor cursor, DinnerLabelEntity entity, int offset) {
        entity.setLabelId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTableId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 4));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 5));
        entity.setDeletedAt(cursor.getLong(offset + 6));
        entity.setIsDeleted(cursor.getShort(offset + 7));
        entity.setIsUpdated(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DinnerLabelEntity entity, long rowId) {
        // The key is a caller-supplied text id, so the SQLite rowId is ignored and the entity's
        // own labelId is returned.
        return entity.getLabelId();
    }
    
    @Override
    public String getKey(DinnerLabelEntity entity) {
        if(entity != null) {
            return entity.getLabelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DinnerLabelEntity entity) {
        // Unlike getKey, this reads from entity without a null check, so it expects a non-null
        // argument; an entity whose labelId is still null reports no key.
        return entity.getLabelId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
