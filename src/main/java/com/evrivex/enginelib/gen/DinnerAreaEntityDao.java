/*
 * Maps DinnerAreaEntity objects to rows of the DINNER_AREA_ENTITY SQLite table for greenDAO, using
 * the text AREA_ID as key instead of an SQLite row id. createTable builds the table with indexes
 * on SHOP_ID and SEQUENCE. bindValues fills insert and update statements from an entity, and
 * readKey and readEntity turn cursor rows back into objects. Each entity this DAO attaches is
 * handed the DaoSession given to the two-argument constructor. Property ordinals, the column order
 * in createTable, cursor offsets and bind indexes minus one all have to line up.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.DinnerAreaEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DINNER_AREA_ENTITY".
*/
public class DinnerAreaEntityDao extends AbstractDao<DinnerAreaEntity, String> {

    public static final String TABLENAME = "DINNER_AREA_ENTITY";

    /**
     * Properties of entity DinnerAreaEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; ordinals equal column positions, so SEQUENCE at ordinal 3
         * is bound as parameter 4 and read from offset + 3.
         */
        public final static Property AreaId = new Property(0, String.class, "areaId", true, "AREA_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sequence = new Property(3, long.class, "sequence", false, "SEQUENCE");
        public final static Property IsDefault = new Property(4, int.class, "isDefault", false, "IS_DEFAULT");
        public final static Property TerminalUpdatedAt = new Property(5, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(6, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(7, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * IS_DELETED is a Java short here and is read with getShort, although the column is a
         * plain INTEGER.
         */
        public final static Property IsDeleted = new Property(8, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(9, int.class, "isUpdated", false, "IS_UPDATED");
    }

    /**
     * Stays null when the one-argument constructor is used, and in that case attachEntity hands
     * null to each entity.
     */
    private DaoSession daoSession;


    public DinnerAreaEntityDao(DaoConfig config) {
        super(config);
    }

    public DinnerAreaEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Applied to both CREATE INDEX statements as well, so a repeat call with true leaves an
        // existing table and its indexes untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DINNER_AREA_ENTITY\" (" +
                "\"AREA_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: areaId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"NAME\" TEXT," + // 2: name
                "\"SEQUENCE\" INTEGER NOT NULL," + // 3: sequence
                "\"IS_DEFAULT\" INTEGER NOT NULL," + // 4: isDefault
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL," + // 5: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL," + // 6: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL," + // 7: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL," + // 8: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL);"); // 9: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DINNER_AREA_ENTITY_SHOP_ID ON \"DINNER_AREA_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        // Each index covers a single column; SQLite can use this one when filtering or sorting on
        // SEQUENCE.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DINNER_AREA_ENTITY_SEQUENCE ON \"DINNER_AREA_ENTITY\"" +
                " (\"SEQUENCE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DINNER_AREA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DinnerAreaEntity entity) {
        // Prepared statements may be reused and null strings below are not bound at all, so
        // clearing first makes a skipped slot SQL NULL rather than the last entity's value.
        stmt.clearBindings();
 
        String areaId = entity.getAreaId();
        // A null areaId leaves parameter 1 NULL, which the NOT NULL primary key refuses.
        if (areaId != null) {
            stmt.bindString(1, areaId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSequence());
        stmt.bindLong(5, entity.getIsDefault());
        stmt.bindLong(6, entity.getTerminalUpdatedAt());
        stmt.bindLong(7, entity.getTerminalCreatedAt());
        stmt.bindLong(8, entity.getDeletedAt());
        // The short isDeleted and the int fields are widened to long, the only integer type the
        // statement binds.
        stmt.bindLong(9, entity.getIsDeleted());
        stmt.bindLong(10, entity.getIsUpdated());
    }

    /**
     * Must bind the same values at the same indexes as the DatabaseStatement overload, since
     * either may write a row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DinnerAreaEntity entity) {
        stmt.clearBindings();
 
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(1, areaId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSequence());
        stmt.bindLong(5, entity.getIsDefault());
        stmt.bindLong(6, entity.getTerminalUpdatedAt());
        stmt.bindLong(7, entity.getTerminalCreatedAt());
        stmt.bindLong(8, entity.getDeletedAt());
        stmt.bindLong(9, entity.getIsDeleted());
        stmt.bindLong(10, entity.getIsUpdated());
    }

    /**
     * Runs the base class's attach first, then gives the entity this DAO's session, which is null
     * when the DAO was built without one.
     */
    @Override
    protected final void attachEntity(DinnerAreaEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, offset being where this entity's columns start in a possibly
        // wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DinnerAreaEntity readEntity(Cursor cursor, int offset) {
        // Text columns are null-checked; the others are NOT NULL and read directly. With offset
        // 10, isUpdated comes from column 19.
        DinnerAreaEntity entity = new DinnerAreaEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // areaId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // sequence
            cursor.getInt(offset + 4), // isDefault
            cursor.getLong(offset + 5), // terminalUpdatedAt
            cursor.getLong(offset + 6), // terminalCreatedAt
            cursor.getLong(offset + 7), // deletedAt
            cursor.getShort(offset + 8), // isDeleted
            cursor.getInt(offset + 9) // isUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DinnerAreaEntity entity, int offset) {
        // Refills an existing instance from the same offsets as the constructing readEntity, so
        // both paths give equal field values.
        entity.setAreaId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSequence(cursor.getLong(offset + 3));
        entity.setIsDefault(cursor.getInt(offset + 4));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 5));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 6));
        entity.setDeletedAt(cursor.getLong(offset + 7));
        entity.setIsDeleted(cursor.getShort(offset + 8));
        entity.setIsUpdated(cursor.getInt(offset + 9));
     }
    
    /**
     * The text key is already on the entity, so the rowId returned by the insert is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(DinnerAreaEntity entity, long rowId) {
        return entity.getAreaId();
    }
    
    @Override
    public String getKey(DinnerAreaEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getAreaId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DinnerAreaEntity entity) {
        // Needs a non-null entity, unlike getKey; a null areaId means the entity has no key.
        return entity.getAreaId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
