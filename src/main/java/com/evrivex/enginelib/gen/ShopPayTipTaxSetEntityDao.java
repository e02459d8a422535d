/*
 * Maps ShopPayTipTaxSetEntity objects to rows of one SQLite table through greenDAO, keyed by a
 * long ID that also serves as the SQLite rowid. greenDAO's AbstractDao drives the calls.
 * createTable builds the schema, and the two bindValues overloads fill insert and update
 * statements. readKey and the two readEntity methods turn cursor rows back into objects. Property
 * ordinals, column order in the CREATE statement, 1-based bind positions and cursor offsets must
 * stay in step, so a column added in one place has to be added in all of them.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.ShopPayTipTaxSetEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SHOP_PAY_TIP_TAX_SET_ENTITY".
*/
public class ShopPayTipTaxSetEntityDao extends AbstractDao<ShopPayTipTaxSetEntity, Long> {

    public static final String TABLENAME = "SHOP_PAY_TIP_TAX_SET_ENTITY";

    /**
     * Properties of entity ShopPayTipTaxSetEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Each ordinal equals its column's position in the table,
         * its bind index minus one, and its distance from the cursor offset.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property CreateTimeAt = new Property(2, long.class, "createTimeAt", false, "CREATE_TIME_AT");
        public final static Property PayTipTaxInfo = new Property(3, String.class, "payTipTaxInfo", false, "PAY_TIP_TAX_INFO");
    }


    public ShopPayTipTaxSetEntityDao(DaoConfig config) {
        super(config);
    }

    public ShopPayTipTaxSetEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, so SQLite treats it as the rowid alias. That is what
        // lets updateKeyAfterInsert copy the insert rowid straight into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_PAY_TIP_TAX_SET_ENTITY\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"CREATE_TIME_AT\" INTEGER NOT NULL," + // 2: createTimeAt
                "\"PAY_TIP_TAX_INFO\" TEXT);"); // 3: payTipTaxInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_PAY_TIP_TAX_SET_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopPayTipTaxSetEntity entity) {
        stmt.clearBindings();
        // The id is a primitive long, so it is bound on every call, including when its value is 0.
        stmt.bindLong(1, entity.getId());
 
        // Null text is left unbound. After clearBindings an unbound parameter is NULL, which the
        // nullable SHOP_ID column accepts.
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
        // Ordinal 2 goes to bind position 3. Positions are ordinal plus one because statement
        // parameters start at 1.
        stmt.bindLong(3, entity.getCreateTimeAt());
 
        String payTipTaxInfo = entity.getPayTipTaxInfo();
        if (payTipTaxInfo != null) {
            stmt.bindString(4, payTipTaxInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopPayTipTaxSetEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
        stmt.bindLong(3, entity.getCreateTimeAt());
 
        String payTipTaxInfo = entity.getPayTipTaxInfo();
        if (payTipTaxInfo != null) {
            stmt.bindString(4, payTipTaxInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, so it is read at offset plus 0.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ShopPayTipTaxSetEntity readEntity(Cursor cursor, int offset) {
        ShopPayTipTaxSetEntity entity = new ShopPayTipTaxSetEntity();
        // Creates an empty entity and delegates to the setter-based overload, so both read paths
        // share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShopPayTipTaxSetEntity entity, int offset) {
        // offset is where this entity's columns begin in the row. For a joined query whose block
        // starts at column 5, PAY_TIP_TAX_INFO is read from column 8.
        entity.setId(cursor.getLong(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTimeAt(cursor.getLong(offset + 2));
        entity.setPayTipTaxInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ShopPayTipTaxSetEntity entity, long rowId) {
        // Because ID is the rowid, the rowid returned by the insert is the key. Writing it back
        // keeps the entity and the stored row in agreement, and the returned value becomes the
        // entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShopPayTipTaxSetEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopPayTipTaxSetEntity entity) {
        // Throws on every call, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refill an existing instance through the setter-based
        // readEntity.
        return true;
    }
    
}
