/*
 * Maps ShopRoleEntity objects to a SQLite table keyed by a text ID that the entity supplies
 * itself, plus an index on MERCHANT_ID. greenDAO's AbstractDao calls createTable to set up the
 * schema, one of the bindValues overloads to fill insert and update statements, and readKey or
 * readEntity to rebuild objects from cursor rows. The nine Property ordinals, the CREATE column
 * order, bind positions (ordinal plus one) and cursor offsets (offset plus ordinal) form one
 * mapping that has to change everywhere at once. Text fields may be null, while the int and long
 * fields live in NOT NULL columns.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.ShopRoleEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SHOP_ROLE_ENTITY".
*/
public class ShopRoleEntityDao extends AbstractDao<ShopRoleEntity, String> {

    public static final String TABLENAME = "SHOP_ROLE_ENTITY";

    /**
     * Properties of entity ShopRoleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key. This text id is never generated by the database; it
         * must be set on the entity before insert.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MerchantId = new Property(1, String.class, "merchantId", false, "MERCHANT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Level = new Property(3, int.class, "level", false, "LEVEL");
        public final static Property Rule = new Property(4, String.class, "rule", false, "RULE");
        public final static Property RuleList = new Property(5, String.class, "ruleList", false, "RULE_LIST");
        public final static Property IsDel = new Property(6, int.class, "isDel", false, "IS_DEL");
        /**
         * CreateTime and UpdateTime are stored and read as plain long numbers, with no conversion
         * in this class.
         */
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public ShopRoleEntityDao(DaoConfig config) {
        super(config);
    }

    public ShopRoleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and for its index. With ifNotExists true, a
        // repeated call leaves an existing table and index in place instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_ROLE_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"MERCHANT_ID\" TEXT," + // 1: merchantId
                "\"NAME\" TEXT," + // 2: name
                "\"LEVEL\" INTEGER NOT NULL," + // 3: level
                "\"RULE\" TEXT," + // 4: rule
                "\"RULE_LIST\" TEXT," + // 5: ruleList
                "\"IS_DEL\" INTEGER NOT NULL," + // 6: isDel
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 7: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 8: updateTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SHOP_ROLE_ENTITY_MERCHANT_ID ON \"SHOP_ROLE_ENTITY\"" +
                " (\"MERCHANT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_ROLE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopRoleEntity entity) {
        stmt.clearBindings();
 
        // A null id is left unbound, which puts NULL into a NOT NULL primary key column. The
        // insert then fails with a constraint error rather than receiving a generated key.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // level, isDel, createTime and updateTime are primitives and are always bound. The int
        // fields widen to long for bindLong.
        stmt.bindLong(4, entity.getLevel());
 
        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(5, rule);
        }
 
        String ruleList = entity.getRuleList();
        if (ruleList != null) {
            stmt.bindString(6, ruleList);
        }
        stmt.bindLong(7, entity.getIsDel());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopRoleEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(2, merchantId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getLevel());
 
        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(5, rule);
        }
 
        String ruleList = entity.getRuleList();
        if (ruleList != null) {
            stmt.bindString(6, ruleList);
        }
        stmt.bindLong(7, entity.getIsDel());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null when the key column holds NULL, since the key type is a String rather than
        // a primitive.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ShopRoleEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor in column order. A column added to
        // the table needs a matching constructor argument here.
        ShopRoleEntity entity = new ShopRoleEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // merchantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // level
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rule
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ruleList
            cursor.getInt(offset + 6), // isDel
            cursor.getLong(offset + 7), // createTime
            cursor.getLong(offset + 8) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShopRoleEntity entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructor path.
        // For example, a block starting at offset 3 reads UPDATE_TIME from column 11.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMerchantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.getInt(offset + 3));
        entity.setRule(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRuleList(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsDel(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ShopRoleEntity entity, long rowId) {
        // rowId is ignored. A TEXT primary key is not the rowid, so the key stays whatever id the
        // entity already held.
        return entity.getId();
    }
    
    @Override
    public String getKey(ShopRoleEntity entity) {
        if(entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopRoleEntity entity) {
        // Unlike getKey, this dereferences entity without a check, so a null entity throws
        // NullPointerException. The result tells only whether an id is set, not whether a matching
        // row exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows and refresh existing instances through the setter-based
        // readEntity.
        return true;
    }
    
}
