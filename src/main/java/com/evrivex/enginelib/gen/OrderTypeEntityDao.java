/*
 * Maps OrderTypeEntity objects to rows of the ORDER_TYPE_ENTITY SQLite table for greenDAO, keyed
 * by a string id that the caller supplies. Each column's ordinal in Properties ties three places
 * together: the column order in createTable, the one-based parameter index in bindValues (ordinal
 * plus one), and the cursor column in readEntity (offset plus ordinal). AbstractDao calls
 * bindValues before it runs insert or update statements, and calls readEntity and readKey when it
 * turns query rows into objects. It uses getKey, hasKey and updateKeyAfterInsert to track each
 * entity's identity.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OrderTypeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_TYPE_ENTITY".
*/
public class OrderTypeEntityDao extends AbstractDao<OrderTypeEntity, String> {

    /**
     * The framework uses this table name, so it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "ORDER_TYPE_ENTITY";

    /**
     * Properties of entity OrderTypeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks ID as the primary key. Ordinals must stay consecutive
         * and follow the CREATE TABLE column order, because binding and reading both compute
         * positions from them.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IsEnable = new Property(2, int.class, "isEnable", false, "IS_ENABLE");
        public final static Property Sort = new Property(3, long.class, "sort", false, "SORT");
        public final static Property IsChange = new Property(4, int.class, "isChange", false, "IS_CHANGE");
        public final static Property IsDefault = new Property(5, int.class, "isDefault", false, "IS_DEFAULT");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property OrderType = new Property(7, int.class, "orderType", false, "ORDER_TYPE");
        public final static Property IsDel = new Property(8, int.class, "isDel", false, "IS_DEL");
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(10, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property MerchantId = new Property(11, String.class, "merchantId", false, "MERCHANT_ID");
        public final static Property DingStyleId = new Property(12, int.class, "dingStyleId", false, "DING_STYLE_ID");
        public final static Property ChooseMenuName = new Property(13, String.class, "chooseMenuName", false, "CHOOSE_MENU_NAME");
        public final static Property ChooseMenuId = new Property(14, String.class, "chooseMenuId", false, "CHOOSE_MENU_ID");
    }


    public OrderTypeEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the superclass. This DAO has no attachEntity override, so its
     * entities are not given the session here.
     */
    public OrderTypeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, which
        // succeeds on an existing table. When it is false no clause is added, so creating a table
        // that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_TYPE_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IS_ENABLE\" INTEGER NOT NULL," + // 2: isEnable
                "\"SORT\" INTEGER NOT NULL," + // 3: sort
                "\"IS_CHANGE\" INTEGER NOT NULL," + // 4: isChange
                "\"IS_DEFAULT\" INTEGER NOT NULL," + // 5: isDefault
                "\"TYPE\" INTEGER NOT NULL," + // 6: type
                "\"ORDER_TYPE\" INTEGER NOT NULL," + // 7: orderType
                "\"IS_DEL\" INTEGER NOT NULL," + // 8: isDel
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 9: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 10: updateTime
                "\"MERCHANT_ID\" TEXT," + // 11: merchantId
                "\"DING_STYLE_ID\" INTEGER NOT NULL," + // 12: dingStyleId
                "\"CHOOSE_MENU_NAME\" TEXT," + // 13: chooseMenuName
                "\"CHOOSE_MENU_ID\" TEXT);"); // 14: chooseMenuId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true the IF EXISTS clause turns dropping a missing table into a no-op
        // instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_TYPE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills the prepared insert or update statement through greenDAO's Database wrapper. The
     * SQLiteStatement overload below must bind the same values at the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderTypeEntity entity) {
        // The statement object is reused for many entities, so clearing first resets every
        // parameter to NULL. Each null string below is then just skipped and stored as NULL,
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, which the NOT NULL primary key rejects, so the
            // id must be set before insert.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // The int flags and codes are bound with bindLong, which widens them without loss.
        // readEntity reads them back with getInt.
        stmt.bindLong(3, entity.getIsEnable());
        stmt.bindLong(4, entity.getSort());
        stmt.bindLong(5, entity.getIsChange());
        stmt.bindLong(6, entity.getIsDefault());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getOrderType());
        stmt.bindLong(9, entity.getIsDel());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getUpdateTime());
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(12, merchantId);
        }
        stmt.bindLong(13, entity.getDingStyleId());
 
        String chooseMenuName = entity.getChooseMenuName();
        if (chooseMenuName != null) {
            stmt.bindString(14, chooseMenuName);
        }
 
        String chooseMenuId = entity.getChooseMenuId();
        if (chooseMenuId != null) {
            stmt.bindString(15, chooseMenuId);
        }
    }

    /**
     * Performs the same binding for the platform SQLiteStatement, so any column change must be
     * made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderTypeEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getIsEnable());
        stmt.bindLong(4, entity.getSort());
        stmt.bindLong(5, entity.getIsChange());
        stmt.bindLong(6, entity.getIsDefault());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getOrderType());
        stmt.bindLong(9, entity.getIsDel());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getUpdateTime());
 
        String merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindString(12, merchantId);
        }
        stmt.bindLong(13, entity.getDingStyleId());
 
        String chooseMenuName = entity.getChooseMenuName();
        if (chooseMenuName != null) {
            stmt.bindString(14, chooseMenuName);
        }
 
        String chooseMenuId = entity.getChooseMenuId();
        if (chooseMenuId != null) {
            stmt.bindString(15, chooseMenuId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is the first column of this entity's block in the row.
        // An SQL NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds an empty entity with the no-argument constructor and fills it through the
     * three-argument overload, so both read paths share one column mapping.
     */
    @Override
    public OrderTypeEntity readEntity(Cursor cursor, int offset) {
        OrderTypeEntity entity = new OrderTypeEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OrderTypeEntity entity, int offset) {
        // The offset lets this entity's columns start anywhere in a wider row. With offset 3, name
        // comes from column 4 and chooseMenuId from column 17.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Primitive fields are read with getInt or getLong and no null check, which relies on
        // these columns being NOT NULL in createTable.
        entity.setIsEnable(cursor.getInt(offset + 2));
        entity.setSort(cursor.getLong(offset + 3));
        entity.setIsChange(cursor.getInt(offset + 4));
        entity.setIsDefault(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setOrderType(cursor.getInt(offset + 7));
        entity.setIsDel(cursor.getInt(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setUpdateTime(cursor.getLong(offset + 10));
        entity.setMerchantId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDingStyleId(cursor.getInt(offset + 12));
        entity.setChooseMenuName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChooseMenuId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /**
     * The key is a string the caller assigns, so the SQLite rowId plays no part and the entity's
     * existing id is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(OrderTypeEntity entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * A null entity gives a null key instead of throwing.
     */
    @Override
    public String getKey(OrderTypeEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so a null entity throws. It returns true only
     * when an id string is set.
     */
    @Override
    public boolean hasKey(OrderTypeEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Reports that stored entities of this type may be updated in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
