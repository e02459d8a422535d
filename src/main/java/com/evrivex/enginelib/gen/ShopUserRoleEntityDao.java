/*
 * Maps ShopUserRoleEntity objects, each holding a text ACCOUNT_ID and ROLE_ID pair, to a SQLite
 * table keyed by a text ID that the entity supplies. greenDAO's AbstractDao calls createTable for
 * the schema, the bindValues overloads for inserts and updates, and readKey or readEntity to
 * rebuild objects from cursor rows. ACCOUNT_ID is indexed, and no foreign key constraint is
 * declared, so nothing here checks that the account or role ids exist elsewhere. The seven
 * ordinals, CREATE column order, bind positions and cursor offsets must stay aligned.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.ShopUserRoleEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SHOP_USER_ROLE_ENTITY".
*/
public class ShopUserRoleEntityDao extends AbstractDao<ShopUserRoleEntity, String> {

    public static final String TABLENAME = "SHOP_USER_ROLE_ENTITY";

    /**
     * Properties of entity ShopUserRoleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, a text id that is never generated by the database.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MerchantId = new Property(1, String.class, "merchantId", false, "MERCHANT_ID");
        /**
         * accountId and roleId are plain nullable text columns; the table enforces no link between
         * them and any other table.
         */
        public final static Property AccountId = new Property(2, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property RoleId = new Property(3, String.class, "roleId", false, "ROLE_ID");
        public final static Property IsDel = new Property(4, int.class, "isDel", false, "IS_DEL");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public ShopUserRoleEntityDao(DaoConfig config) {
        super(config);
    }

    public ShopUserRoleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The one prefix applies to both the table and the index, so ifNotExists makes the whole
        // method repeatable.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_USER_ROLE_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"MERCHANT_ID\" TEXT," + // 1: merchantId
                "\"ACCOUNT_ID\" TEXT," + // 2: accountId
                "\"ROLE_ID\" TEXT," + // 3: roleId
                "\"IS_DEL\" INTEGER NOT NULL," + // 4: isDel
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 5: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 6: updateTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SHOP_USER_ROLE_ENTITY_ACCOUNT_ID ON \"SHOP_USER_ROLE_ENTITY\"" +
                " (\"ACCOUNT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_USER_ROLE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopUserRoleEntity entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, and the NOT NULL primary key then rejects the insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(3, accountId);
        }
 
        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(4, roleId);
        }
        // isDel, createTime and updateTime are primitives, always bound at positions 5 to 7.
        stmt.bindLong(5, entity.getIsDel());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopUserRoleEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(3, accountId);
        }
 
        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(4, roleId);
        }
        stmt.bindLong(5, entity.getIsDel());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ShopUserRoleEntity readEntity(Cursor cursor, int offset) {
        // Passes the columns in table order to the all-fields constructor. A block starting at
        // offset 4 reads roleId from column 7 and updateTime from column 10.
        ShopUserRoleEntity entity = new ShopUserRoleEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // merchantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accountId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // roleId
            cursor.getInt(offset + 4), // isDel
            cursor.getLong(offset + 5), // createTime
            cursor.getLong(offset + 6) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShopUserRoleEntity entity, int offset) {
        // Refills an existing instance with the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoleId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsDel(cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ShopUserRoleEntity entity, long rowId) {
        // rowId is ignored because the TEXT key is not the rowid. The entity keeps the id it was
        // inserted with.
        return entity.getId();
    }
    
    @Override
    public String getKey(ShopUserRoleEntity entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopUserRoleEntity entity) {
        // Throws NullPointerException on a null entity, and reports only whether an id has been
        // assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits updates and in-place refresh of existing instances.
        return true;
    }
    
}
