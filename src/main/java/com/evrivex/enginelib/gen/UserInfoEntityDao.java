/*
 * Maps UserInfoEntity objects to rows of the USER_INFO_ENTITY SQLite table for greenDAO's
 * AbstractDao, keyed by the String userId. Several places follow the same eleven-column order: the
 * Properties positions, the CREATE TABLE column list, the 1-based bind indexes in both bindValues
 * overloads, and the cursor offsets in readKey and both readEntity methods. A column added or
 * moved in one of them must be changed in all of them. Writes flow from the entity through
 * bindValues into a statement, and reads flow from a cursor through readEntity. createTable and
 * dropTable are static and work on a Database directly, without a DAO instance.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.UserInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO_ENTITY".
*/
public class UserInfoEntityDao extends AbstractDao<UserInfoEntity, String> {

    public static final String TABLENAME = "USER_INFO_ENTITY";

    /**
     * Properties of entity UserInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column position. It equals the cursor offset used
         * in readEntity and is one less than the bind index in bindValues, so UserId 0 binds at 1
         * and IsUpdated 10 binds at 11. The true flag marks UserId as the primary key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Token = new Property(5, String.class, "token", false, "TOKEN");
        /**
         * These long and int properties are primitives, which is why their columns are INTEGER NOT
         * NULL and why they are bound and read without null checks.
         */
        public final static Property TerminalUpdatedAt = new Property(6, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(7, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(8, long.class, "deletedAt", false, "DELETED_AT");
        public final static Property IsDeleted = new Property(9, int.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(10, int.class, "isUpdated", false, "IS_UPDATED");
    }


    public UserInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public UserInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the CREATE TABLE and the SHOP_ID index statement, so
        // createTable(db, true) on a database that already has them does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The TEXT columns accept NULL except USER_ID, whose PRIMARY KEY NOT NULL means an entity
        // with a null userId is rejected on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_ENTITY\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: userId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"USERNAME\" TEXT," + // 2: username
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"ICON\" TEXT," + // 4: icon
                "\"TOKEN\" TEXT," + // 5: token
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL," + // 6: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL," + // 7: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL," + // 8: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL," + // 9: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL);"); // 10: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_INFO_ENTITY_SHOP_ID ON \"USER_INFO_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is dropped explicitly; SQLite removes its SHOP_ID index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoEntity entity) {
        // Clearing first makes every parameter that is skipped below bind as NULL; on a statement
        // used before, a skipped parameter would otherwise keep the earlier value.
        stmt.clearBindings();
 
        // Each nullable String is bound only when non-null, at its Property position plus one
        // because statement parameters are 1-based.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
        // The primitive fields are always bound, and the two int flags widen to long for bindLong.
        stmt.bindLong(7, entity.getTerminalUpdatedAt());
        stmt.bindLong(8, entity.getTerminalCreatedAt());
        stmt.bindLong(9, entity.getDeletedAt());
        stmt.bindLong(10, entity.getIsDeleted());
        stmt.bindLong(11, entity.getIsUpdated());
    }

    /**
     * Same mapping as the DatabaseStatement overload, for the raw SQLiteStatement; the two bodies
     * must stay identical or the two write paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoEntity entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
        stmt.bindLong(7, entity.getTerminalUpdatedAt());
        stmt.bindLong(8, entity.getTerminalCreatedAt());
        stmt.bindLong(9, entity.getDeletedAt());
        stmt.bindLong(10, entity.getIsDeleted());
        stmt.bindLong(11, entity.getIsUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's columns start in the cursor, so the key sits at
        // offset + 0. With offset 0 that is the first column; with five other columns ahead of the
        // entity it is column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserInfoEntity readEntity(Cursor cursor, int offset) {
        // Reads the eleven columns from offset to offset + 10 in Property order. Text columns
        // check isNull to yield null, while the NOT NULL integer columns are read directly; for
        // offset 2, userId comes from column 2 and isUpdated from column 12.
        UserInfoEntity entity = new UserInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // token
            cursor.getLong(offset + 6), // terminalUpdatedAt
            cursor.getLong(offset + 7), // terminalCreatedAt
            cursor.getLong(offset + 8), // deletedAt
            cursor.getInt(offset + 9), // isDeleted
            cursor.getInt(offset + 10) // isUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfoEntity entity, int offset) {
        // Fills an existing instance instead of creating one, overwriting every field including
        // userId, from the same offsets as the other readEntity.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToken(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 6));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 7));
        entity.setDeletedAt(cursor.getLong(offset + 8));
        entity.setIsDeleted(cursor.getInt(offset + 9));
        entity.setIsUpdated(cursor.getInt(offset + 10));
     }
    
    /**
     * The key is the userId already on the entity, not SQLite's rowId, so rowId is ignored and the
     * insert leaves the key unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(UserInfoEntity entity, long rowId) {
        return entity.getUserId();
    }
    
    @Override
    public String getKey(UserInfoEntity entity) {
        // A null entity has no key, reported as null rather than an exception.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoEntity entity) {
        // Unlike getKey this dereferences entity, so the caller must pass a non-null entity.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
