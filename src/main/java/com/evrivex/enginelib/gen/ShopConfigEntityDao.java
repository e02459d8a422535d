/*
 * Maps ShopConfigEntity objects to SHOP_CONFIG_ENTITY, one row per shopId string key. One boolean
 * field is stored as an INTEGER 1 or 0 and turned back into a boolean on read; all the other
 * fields are numeric and NOT NULL. As in the other DAOs, each Properties ordinal fixes the CREATE
 * TABLE position, the bind index (ordinal plus one) and the cursor column (offset plus ordinal).
 * Both bindValues overloads and both readEntity overloads must agree on that mapping.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.ShopConfigEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SHOP_CONFIG_ENTITY".
*/
public class ShopConfigEntityDao extends AbstractDao<ShopConfigEntity, String> {

    public static final String TABLENAME = "SHOP_CONFIG_ENTITY";

    /**
     * Properties of entity ShopConfigEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * shopId is the primary key, so an entity without one cannot be stored.
         */
        public final static Property ShopId = new Property(0, String.class, "shopId", true, "SHOP_ID");
        /**
         * Declared as boolean.class, but SQLite has no boolean type, so the column is an INTEGER
         * holding 1 or 0.
         */
        public final static Property ShouldPrintKitchenWithModify = new Property(1, boolean.class, "shouldPrintKitchenWithModify", false, "SHOULD_PRINT_KITCHEN_WITH_MODIFY");
        public final static Property TerminalUpdatedAt = new Property(2, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(3, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property IsUpdated = new Property(4, int.class, "isUpdated", false, "IS_UPDATED");
        public final static Property CartModifierQtyDisplayMode = new Property(5, int.class, "cartModifierQtyDisplayMode", false, "CART_MODIFIER_QTY_DISPLAY_MODE");
        public final static Property SpecialRequireDefaultOwner = new Property(6, int.class, "specialRequireDefaultOwner", false, "SPECIAL_REQUIRE_DEFAULT_OWNER");
    }


    public ShopConfigEntityDao(DaoConfig config) {
        super(config);
    }

    public ShopConfigEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the IF NOT EXISTS clause lets creation succeed on an existing
        // table. When it is false, creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_CONFIG_ENTITY\" (" +
                "\"SHOP_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: shopId
                "\"SHOULD_PRINT_KITCHEN_WITH_MODIFY\" INTEGER NOT NULL," + // 1: shouldPrintKitchenWithModify
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL," + // 2: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL," + // 3: terminalCreatedAt
                "\"IS_UPDATED\" INTEGER NOT NULL," + // 4: isUpdated
                "\"CART_MODIFIER_QTY_DISPLAY_MODE\" INTEGER NOT NULL," + // 5: cartModifierQtyDisplayMode
                "\"SPECIAL_REQUIRE_DEFAULT_OWNER\" INTEGER NOT NULL);"); // 6: specialRequireDefaultOwner
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Adds IF EXISTS when asked, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_CONFIG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopConfigEntity entity) {
        // Resets every parameter to NULL, so a null shopId leaves nothing bound from the previous
        // entity.
        stmt.clearBindings();
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(1, shopId);
        }
        // Binds true as 1 and false as 0, the form that readEntity reads back.
        stmt.bindLong(2, entity.getShouldPrintKitchenWithModify() ? 1L: 0L);
        stmt.bindLong(3, entity.getTerminalUpdatedAt());
        stmt.bindLong(4, entity.getTerminalCreatedAt());
        stmt.bindLong(5, entity.getIsUpdated());
        stmt.bindLong(6, entity.getCartModifierQtyDisplayMode());
        stmt.bindLong(7, entity.getSpecialRequireDefaultOwner());
    }

    /**
     * Repeats the binding above for SQLiteStatement, so the two overloads must be changed
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopConfigEntity entity) {
        stmt.clearBindings();
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(1, shopId);
        }
        stmt.bindLong(2, entity.getShouldPrintKitchenWithModify() ? 1L: 0L);
        stmt.bindLong(3, entity.getTerminalUpdatedAt());
        stmt.bindLong(4, entity.getTerminalCreatedAt());
        stmt.bindLong(5, entity.getIsUpdated());
        stmt.bindLong(6, entity.getCartModifierQtyDisplayMode());
        stmt.bindLong(7, entity.getSpecialRequireDefaultOwner());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads shopId from the first column of the block; an SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ShopConfigEntity readEntity(Cursor cursor, int offset) {
        // The arguments go in column order. The boolean is rebuilt by comparing the stored integer
        // with zero.
        ShopConfigEntity entity = new ShopConfigEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // shopId
            cursor.getShort(offset + 1) != 0, // shouldPrintKitchenWithModify
            cursor.getLong(offset + 2), // terminalUpdatedAt
            cursor.getLong(offset + 3), // terminalCreatedAt
            cursor.getInt(offset + 4), // isUpdated
            cursor.getInt(offset + 5), // cartModifierQtyDisplayMode
            cursor.getInt(offset + 6) // specialRequireDefaultOwner
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShopConfigEntity entity, int offset) {
        entity.setShopId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Any non-zero stored value counts as true, so 1 gives true and 0 gives false.
        entity.setShouldPrintKitchenWithModify(cursor.getShort(offset + 1) != 0);
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 2));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 3));
        entity.setIsUpdated(cursor.getInt(offset + 4));
        entity.setCartModifierQtyDisplayMode(cursor.getInt(offset + 5));
        entity.setSpecialRequireDefaultOwner(cursor.getInt(offset + 6));
     }
    
    /**
     * The string key comes from the entity, so rowId plays no part and shopId is returned
     * unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(ShopConfigEntity entity, long rowId) {
        return entity.getShopId();
    }
    
    /**
     * A null entity gives a null key instead of throwing.
     */
    @Override
    public String getKey(ShopConfigEntity entity) {
        if(entity != null) {
            return entity.getShopId();
        } else {
            return null;
        }
    }

    /**
     * Returns true once shopId is set. A null entity throws because it is dereferenced.
     */
    @Override
    public boolean hasKey(ShopConfigEntity entity) {
        return entity.getShopId() != null;
    }

    /**
     * Reports that stored entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
