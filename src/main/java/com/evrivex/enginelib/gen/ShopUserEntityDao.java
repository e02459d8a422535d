/*
 * Maps ShopUserEntity objects to a SQLite table whose primary key is a text ACCOUNT_ID supplied by
 * the entity, with an index on MERCHANT_ID. greenDAO's AbstractDao calls createTable for the
 * schema, a bindValues overload for each insert or update, and readKey or readEntity when turning
 * cursor rows back into objects. The thirteen columns split into two text fields, seven NOT NULL
 * numeric fields, then four more text fields. Every position in that sequence is repeated in the
 * Properties ordinals, the CREATE statement, the bind indexes and the cursor offsets, so any
 * change must be made in all of them together.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.ShopUserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SHOP_USER_ENTITY".
*/
public class ShopUserEntityDao extends AbstractDao<ShopUserEntity, String> {

    public static final String TABLENAME = "SHOP_USER_ENTITY";

    /**
     * Properties of entity ShopUserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is ACCOUNT_ID at ordinal 0, not a column named ID, so key lookups,
         * getKey and hasKey all work on the account id.
         */
        public final static Property AccountId = new Property(0, String.class, "accountId", true, "ACCOUNT_ID");
        public final static Property MerchantId = new Property(1, String.class, "merchantId", false, "MERCHANT_ID");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property Level = new Property(3, int.class, "level", false, "LEVEL");
        /**
         * entryTime and leaveTime are primitive longs in NOT NULL columns. They have no NULL
         * state; whatever value the entity holds, including 0, is stored.
         */
        public final static Property EntryTime = new Property(4, long.class, "entryTime", false, "ENTRY_TIME");
        public final static Property LeaveTime = new Property(5, long.class, "leaveTime", false, "LEAVE_TIME");
        public final static Property IsDel = new Property(6, int.class, "isDel", false, "IS_DEL");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        /**
         * The last four properties are nullable text placed after the numeric block. Ordinals 9 to
         * 12 map to bind positions 10 to 13 and to cursor offsets plus 9 to plus 12.
         */
        public final static Property UserName = new Property(9, String.class, "userName", false, "USER_NAME");
        public final static Property HeadImg = new Property(10, String.class, "headImg", false, "HEAD_IMG");
        public final static Property Mobile = new Property(11, String.class, "mobile", false, "MOBILE");
        public final static Property PinCode = new Property(12, String.class, "pinCode", false, "PIN_CODE");
    }


    public ShopUserEntityDao(DaoConfig config) {
        super(config);
    }

    public ShopUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is applied to the index below, so a repeated call with
        // ifNotExists true succeeds for both statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_USER_ENTITY\" (" +
                "\"ACCOUNT_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: accountId
                "\"MERCHANT_ID\" TEXT," + // 1: merchantId
                "\"STATUS\" INTEGER NOT NULL," + // 2: status
                "\"LEVEL\" INTEGER NOT NULL," + // 3: level
                "\"ENTRY_TIME\" INTEGER NOT NULL," + // 4: entryTime
                "\"LEAVE_TIME\" INTEGER NOT NULL," + // 5: leaveTime
                "\"IS_DEL\" INTEGER NOT NULL," + // 6: isDel
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 7: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 8: updateTime
                "\"USER_NAME\" TEXT," + // 9: userName
                "\"HEAD_IMG\" TEXT," + // 10: headImg
                "\"MOBILE\" TEXT," + // 11: mobile
                "\"PIN_CODE\" TEXT);"); // 12: pinCode
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SHOP_USER_ENTITY_MERCHANT_ID ON \"SHOP_USER_ENTITY\"" +
                " (\"MERCHANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopUserEntity entity) {
        // Clearing first resets every parameter to NULL. Because this statement object may be
        // reused across rows, a skipped null field would otherwise keep a value from the previous
        // entity.
        stmt.clearBindings();
 
        // A null account id stays unbound, so the NOT NULL primary key makes the insert fail
        // rather than generating a key.
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
        // The seven numeric fields occupy positions 3 through 9 and are bound unconditionally,
        // with int fields widened to long.
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getEntryTime());
        stmt.bindLong(6, entity.getLeaveTime());
        stmt.bindLong(7, entity.getIsDel());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
 
        // Each trailing text field is bound only when non-null; otherwise its column is stored as
        // NULL.
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(11, headImg);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(12, mobile);
        }
 
        String pinCode = entity.getPinCode();
        if (pinCode != null) {
            stmt.bindString(13, pinCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopUserEntity entity) {
        stmt.clearBindings();
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getEntryTime());
        stmt.bindLong(6, entity.getLeaveTime());
        stmt.bindLong(7, entity.getIsDel());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(11, headImg);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(12, mobile);
        }
 
        String pinCode = entity.getPinCode();
        if (pinCode != null) {
            stmt.bindString(13, pinCode);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the account id from the first column of this entity's block, or null if that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ShopUserEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order exactly. With an offset of 0, mobile comes
        // from column 11 and pinCode from column 12.
        ShopUserEntity entity = new ShopUserEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // merchantId
            cursor.getInt(offset + 2), // status
            cursor.getInt(offset + 3), // level
            cursor.getLong(offset + 4), // entryTime
            cursor.getLong(offset + 5), // leaveTime
            cursor.getInt(offset + 6), // isDel
            cursor.getLong(offset + 7), // createTime
            cursor.getLong(offset + 8), // updateTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // headImg
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mobile
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // pinCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShopUserEntity entity, int offset) {
        // Refills an existing entity with the same mapping as the constructor path, so both must
        // change together when a column is added.
        entity.setAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setLevel(cursor.getInt(offset + 3));
        entity.setEntryTime(cursor.getLong(offset + 4));
        entity.setLeaveTime(cursor.getLong(offset + 5));
        entity.setIsDel(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHeadImg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMobile(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPinCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ShopUserEntity entity, long rowId) {
        // rowId is ignored because ACCOUNT_ID is TEXT and not the rowid. The key already held by
        // the entity is returned unchanged.
        return entity.getAccountId();
    }
    
    @Override
    public String getKey(ShopUserEntity entity) {
        if(entity != null) {
            // Returns the account id as the key, or null for a null entity.
            return entity.getAccountId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopUserEntity entity) {
        // Throws NullPointerException for a null entity. Otherwise it reports only whether an
        // account id has been set.
        return entity.getAccountId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables updates and in-place refresh through the setter-based readEntity.
        return true;
    }
    
}
