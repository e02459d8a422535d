/*
 * Maps DinnerTypeEntity objects to rows of the DINNER_TYPE_ENTITY SQLite table for greenDAO, keyed
 * by the text TYPE_ID column rather than an SQLite row id. createTable creates the table and a
 * SHOP_ID index. bindValues copies an entity's fields into a statement's parameters for inserts
 * and updates, and readKey and readEntity rebuild keys and objects from cursor rows. The twelve
 * columns are addressed purely by position. A Property's ordinal, its place in createTable, its
 * cursor offset and its bind index minus one must stay in step whenever a column is added or
 * moved.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.DinnerTypeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DINNER_TYPE_ENTITY".
*/
public class DinnerTypeEntityDao extends AbstractDao<DinnerTypeEntity, String> {

    public static final String TABLENAME = "DINNER_TYPE_ENTITY";

    /**
     * Properties of entity DinnerTypeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * TypeId, ordinal 0, is the key; MINIMUM_CONSUMPTION at ordinal 5 is bound as parameter 6
         * and read from offset + 5.
         */
        public final static Property TypeId = new Property(0, String.class, "typeId", true, "TYPE_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sequence = new Property(3, long.class, "sequence", false, "SEQUENCE");
        public final static Property PeopleNumber = new Property(4, int.class, "peopleNumber", false, "PEOPLE_NUMBER");
        /**
         * MINIMUM_CONSUMPTION is a nullable String, so it is stored as TEXT and this DAO never
         * converts it to a number.
         */
        public final static Property MinimumConsumption = new Property(5, String.class, "minimumConsumption", false, "MINIMUM_CONSUMPTION");
        public final static Property IsMinimumConsumption = new Property(6, int.class, "isMinimumConsumption", false, "IS_MINIMUM_CONSUMPTION");
        public final static Property TerminalUpdatedAt = new Property(7, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(8, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(9, long.class, "deletedAt", false, "DELETED_AT");
        public final static Property IsDeleted = new Property(10, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(11, int.class, "isUpdated", false, "IS_UPDATED");
    }


    public DinnerTypeEntityDao(DaoConfig config) {
        super(config);
    }

    public DinnerTypeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards the CREATE INDEX, so with true both statements run without error
        // when the table and index already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DINNER_TYPE_ENTITY\" (" +
                "\"TYPE_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: typeId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"NAME\" TEXT," + // 2: name
                "\"SEQUENCE\" INTEGER NOT NULL," + // 3: sequence
                "\"PEOPLE_NUMBER\" INTEGER NOT NULL," + // 4: peopleNumber
                "\"MINIMUM_CONSUMPTION\" TEXT," + // 5: minimumConsumption
                "\"IS_MINIMUM_CONSUMPTION\" INTEGER NOT NULL," + // 6: isMinimumConsumption
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL," + // 7: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL," + // 8: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL," + // 9: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL," + // 10: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL);"); // 11: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DINNER_TYPE_ENTITY_SHOP_ID ON \"DINNER_TYPE_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DINNER_TYPE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DinnerTypeEntity entity) {
        // Null strings below are left unbound and a prepared statement can be reused, so clearing
        // is what makes an unbound slot hold SQL NULL and not a value from the previous entity.
        stmt.clearBindings();
 
        String typeId = entity.getTypeId();
        // With a null typeId, parameter 1 stays NULL and the NOT NULL primary key fails the
        // insert.
        if (typeId != null) {
            stmt.bindString(1, typeId);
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
        // peopleNumber and the other int or short fields are widened to long for binding.
        stmt.bindLong(5, entity.getPeopleNumber());
 
        String minimumConsumption = entity.getMinimumConsumption();
        // Between the integer bindings, minimumConsumption is the one text value that may be
        // skipped, leaving parameter 6 NULL.
        if (minimumConsumption != null) {
            stmt.bindString(6, minimumConsumption);
        }
        stmt.bindLong(7, entity.getIsMinimumConsumption());
        stmt.bindLong(8, entity.getTerminalUpdatedAt());
        stmt.bindLong(9, entity.getTerminalCreatedAt());
        stmt.bindLong(10, entity.getDeletedAt());
        stmt.bindLong(11, entity.getIsDeleted());
        stmt.bindLong(12, entity.getIsUpdated());
    }

    /**
     * Mirrors the DatabaseStatement overload for raw Android statements; both must keep the same
     * parameter numbers.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DinnerTypeEntity entity) {
        stmt.clearBindings();
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(1, typeId);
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
        stmt.bindLong(5, entity.getPeopleNumber());
 
        String minimumConsumption = entity.getMinimumConsumption();
        if (minimumConsumption != null) {
            stmt.bindString(6, minimumConsumption);
        }
        stmt.bindLong(7, entity.getIsMinimumConsumption());
        stmt.bindLong(8, entity.getTerminalUpdatedAt());
        stmt.bindLong(9, entity.getTerminalCreatedAt());
        stmt.bindLong(10, entity.getDeletedAt());
        stmt.bindLong(11, entity.getIsDeleted());
        stmt.bindLong(12, entity.getIsUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0, where offset is the first column of this entity within the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DinnerTypeEntity readEntity(Cursor cursor, int offset) {
        // isNull guards each TEXT column; integer columns are NOT NULL and read without a check.
        // With offset 0, minimumConsumption comes from column 5, and isDeleted comes from column
        // 10 through getShort.
        DinnerTypeEntity entity = new DinnerTypeEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // typeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // sequence
            cursor.getInt(offset + 4), // peopleNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // minimumConsumption
            cursor.getInt(offset + 6), // isMinimumConsumption
            cursor.getLong(offset + 7), // terminalUpdatedAt
            cursor.getLong(offset + 8), // terminalCreatedAt
            cursor.getLong(offset + 9), // deletedAt
            cursor.getShort(offset + 10), // isDeleted
            cursor.getInt(offset + 11) // isUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DinnerTypeEntity entity, int offset) {
        // Overwrites every field of the given instance from the same offsets used by the
        // constructing readEntity, so both paths produce the same values.
        entity.setTypeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSequence(cursor.getLong(offset + 3));
        entity.setPeopleNumber(cursor.getInt(offset + 4));
        // A NULL MINIMUM_CONSUMPTION column sets the field to null.
        entity.setMinimumConsumption(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsMinimumConsumption(cursor.getInt(offset + 6));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 7));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 8));
        entity.setDeletedAt(cursor.getLong(offset + 9));
        entity.setIsDeleted(cursor.getShort(offset + 10));
        entity.setIsUpdated(cursor.getInt(offset + 11));
     }
    
    /**
     * The key is the entity's own text typeId, so the rowId from the insert is unused and the
     * returned key is what the entity already holds.
     */
    @Override
    protected final String updateKeyAfterInsert(DinnerTypeEntity entity, long rowId) {
        return entity.getTypeId();
    }
    
    @Override
    public String getKey(DinnerTypeEntity entity) {
        // Returns null for a null entity; hasKey below does not make this check.
        if(entity != null) {
            return entity.getTypeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DinnerTypeEntity entity) {
        // The entity must be non-null here; a null typeId is reported as having no key.
        return entity.getTypeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
