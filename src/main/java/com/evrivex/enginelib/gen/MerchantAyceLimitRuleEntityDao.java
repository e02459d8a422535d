/*
 * Maps MerchantAyceLimitRuleEntity objects to and from a SQLite table of ten columns, keyed by a
 * string ID, through greenDAO's AbstractDao. createTable and dropTable build the schema and its
 * CONFIG_ID index. The bindValues overloads write entity fields into statement slots 1 to 10, and
 * the readEntity overloads read them back from a cursor starting at a given offset. The column
 * order is shared by the DDL, the bind slots, the cursor offsets and the Properties ordinals, so
 * all four must change together. Every column except ID is nullable, and every field is a boxed
 * type so that SQL NULL survives the round trip.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.MerchantAyceLimitRuleEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String, so keys are ID values chosen outside the database and never SQLite row
 * ids.
 */
public class MerchantAyceLimitRuleEntityDao  extends AbstractDao<MerchantAyceLimitRuleEntity, String>{
    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MERCHANT_AYCE_LIMIT_RULE_ENTITY";

    public MerchantAyceLimitRuleEntityDao(final DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to AbstractDao along with the config; the one-argument constructor above
     * supplies only the config.
     */
    public MerchantAyceLimitRuleEntityDao(final DaoConfig config,
                                          final DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, both the CREATE TABLE and the CREATE INDEX statements get "IF NOT
     * EXISTS ", so calling this again on an existing schema does not fail. Only ID carries NOT
     * NULL; the other nine columns accept NULL.
     */
    public static void createTable(final Database db, final boolean ifNotExists) {
        final String ifNotExistsSql = ifNotExists ?
                "IF NOT EXISTS "
                : "";
        db.execSQL(new StringBuilder().append("CREATE TABLE ")
                .append(ifNotExistsSql)
                .append("\"MERCHANT_AYCE_LIMIT_RULE_ENTITY\" (")
                .append("\"ID\" TEXT PRIMARY KEY NOT NULL ,")
                .append("\"CONFIG_ID\" TEXT,").append("\"RULE_TYPE\" INTEGER,")
                .append("\"MODE\" INTEGER,").append("\"SCOPE\" INTEGER,")
                .append("\"SCOPE_ID\" TEXT,").append("\"LIMIT_VALUE\" INTEGER,")
                .append("\"CREATE_TIME\" INTEGER,").append("\"UPDATE_TIME\" INTEGER,")
                .append("\"IS_DELETE\" INTEGER);").toString());
        // Must run after the table statement because the index refers to that table; it speeds up
        // lookups filtered or sorted by CONFIG_ID.
        db.execSQL(new StringBuilder().append("CREATE INDEX ")
                .append(ifNotExistsSql)
                .append("IDX_MERCHANT_AYCE_LIMIT_RULE_ENTITY_CONFIG_ID ON \"MERCHANT_AYCE_LIMIT_RULE_ENTITY\" (\"CONFIG_ID\" ASC);")
                .toString());
    }

    /**
     * Without ifExists, SQLite raises an error when the table is absent; dropping the table also
     * removes its CONFIG_ID index.
     */
    public static void dropTable(final Database db, final boolean ifExists) {
        db.execSQL(new StringBuilder().append("DROP TABLE ")
                .append(ifExists ?
                        "IF EXISTS "
                        : "")
                .append("\"MERCHANT_AYCE_LIMIT_RULE_ENTITY\"").toString());
    }

    /**
     * Slots are 1-based, so the column at cursor position k goes into slot k+1. clearBindings runs
     * first because statements are reused across rows. A null field then skips its bind and stays
     * NULL instead of keeping the previous row's value; for example, an entity with scopeId null
     * leaves slot 6 NULL.
     */
    protected final void bindValues(final DatabaseStatement stmt, final MerchantAyceLimitRuleEntity entity) {
        stmt.clearBindings();
        Object value = entity.getId();
        if (value != null) {
            stmt.bindString(1, (String) value);
        }
        value = entity.getConfigId();
        if (value != null) {
            stmt.bindString(2, (String) value);
        }
        value = entity.getRuleType();
        if (value != null) {
            // Integer fields are widened to long for bindLong; readEntity narrows them back with
            // getInt.
            stmt.bindLong(3, ((Integer) value).intValue());
        }
        value = entity.getMode();
        if (value != null) {
            stmt.bindLong(4, ((Integer) value).intValue());
        }
        value = entity.getScope();
        if (value != null) {
            stmt.bindLong(5, ((Integer) value).intValue());
        }
        value = entity.getScopeId();
        if (value != null) {
            stmt.bindString(6, (String) value);
        }
        value = entity.getLimitValue();
        if (value != null) {
            // limitValue, createTime and updateTime are Long and bound with all 64 bits, matching
            // getLong on the read side.
            stmt.bindLong(7, ((Long) value).longValue());
        }
        value = entity.getCreateTime();
        if (value != null) {
            stmt.bindLong(8, ((Long) value).longValue());
        }
        value = entity.getUpdateTime();
        if (value != null) {
            stmt.bindLong(9, ((Long) value).longValue());
        }
        value = entity.getIsDelete();
        if (value != null) {
            stmt.bindLong(10, ((Integer) value).intValue());
        }
    }

    /**
     * Same mapping for the platform SQLiteStatement. Slot numbers and types must stay identical to
     * the DatabaseStatement overload, or rows would differ depending on which statement type is in
     * use.
     */
    protected final void bindValues(final SQLiteStatement stmt, final MerchantAyceLimitRuleEntity entity) {
        stmt.clearBindings();
        Object value = entity.getId();
        if (value != null) {
            stmt.bindString(1, (String) value);
        }
        value = entity.getConfigId();
        if (value != null) {
            stmt.bindString(2, (String) value);
        }
        value = entity.getRuleType();
        if (value != null) {
            stmt.bindLong(3, ((Integer) value).intValue());
        }
        value = entity.getMode();
        if (value != null) {
            stmt.bindLong(4, ((Integer) value).intValue());
        }
        value = entity.getScope();
        if (value != null) {
            stmt.bindLong(5, ((Integer) value).intValue());
        }
        value = entity.getScopeId();
        if (value != null) {
            stmt.bindString(6, (String) value);
        }
        value = entity.getLimitValue();
        if (value != null) {
            stmt.bindLong(7, ((Long) value).longValue());
        }
        value = entity.getCreateTime();
        if (value != null) {
            stmt.bindLong(8, ((Long) value).longValue());
        }
        value = entity.getUpdateTime();
        if (value != null) {
            stmt.bindLong(9, ((Long) value).longValue());
        }
        value = entity.getIsDelete();
        if (value != null) {
            stmt.bindLong(10, ((Integer) value).intValue());
        }
    }

    /**
     * Reads only the ID column at offset+0, so a key can be obtained without building the entity;
     * a NULL column gives a null key.
     */
    public String readKey(final Cursor cursor, final int offset) {
        String key;
        if (cursor.isNull(offset + 0)) {
            key = null;
        } else {
            key = cursor.getString(offset + 0);
        }
        return key;
    }

    /**
     * offset is where this entity's columns begin in the cursor, so the same code works when they
     * follow other columns in a row. Each column is tested with isNull before it is read, so NULL
     * maps to null rather than to a primitive default; for example, a NULL IS_DELETE gives
     * isDelete null, not 0.
     */
    public MerchantAyceLimitRuleEntity readEntity(final Cursor cursor, final int offset) {
        String id;
        String configId;
        Integer ruleType;
        Integer mode;
        Integer scope;
        String scopeId;
        Long limitValue;
        Long createTime;
        Long updateTime;
        Integer isDelete;
        if (cursor.isNull(offset + 0)) {
            id = null;
        } else {
            id = cursor.getString(offset + 0);
        }
        if (cursor.isNull(offset + 1)) {
            configId = null;
        } else {
            configId = cursor.getString(offset + 1);
        }
        if (cursor.isNull(offset + 2)) {
            ruleType = null;
        } else {
            ruleType = Integer.valueOf(cursor.getInt(offset + 2));
        }
        if (cursor.isNull(offset + 3)) {
            mode = null;
        } else {
            mode = Integer.valueOf(cursor.getInt(offset + 3));
        }
        if (cursor.isNull(offset + 4)) {
            scope = null;
        } else {
            scope = Integer.valueOf(cursor.getInt(offset + 4));
        }
        if (cursor.isNull(offset + 5)) {
            scopeId = null;
        } else {
            scopeId = cursor.getString(offset + 5);
        }
        if (cursor.isNull(offset + 6)) {
            limitValue = null;
        } else {
            limitValue = Long.valueOf(cursor.getLong(offset + 6));
        }
        if (cursor.isNull(offset + 7)) {
            createTime = null;
        } else {
            createTime = Long.valueOf(cursor.getLong(offset + 7));
        }
        if (cursor.isNull(offset + 8)) {
            updateTime = null;
        } else {
            updateTime = Long.valueOf(cursor.getLong(offset + 8));
        }
        if (cursor.isNull(offset + 9)) {
            isDelete = null;
        } else {
            isDelete = Integer.valueOf(cursor.getInt(offset + 9));
        }
        // The constructor arguments follow the column order 0 to 9.
        return new MerchantAyceLimitRuleEntity(id, configId, ruleType, mode, scope, scopeId, limitValue, createTime, updateTime, isDelete);
    }

    /**
     * Overwrites every field of an existing entity, id included, using the same offsets as the
     * other readEntity, so a cached object can be refreshed in place.
     */
    public void readEntity(final Cursor cursor, final MerchantAyceLimitRuleEntity entity, final int offset) {
        Integer noValue = null;
        Object value;
        if (cursor.isNull(offset + 0)) {
            value = null;
        } else {
            value = cursor.getString(offset + 0);
        }
        entity.setId((String) value);
        if (cursor.isNull(offset + 1)) {
            value = null;
        } else {
            value = cursor.getString(offset + 1);
        }
        entity.setConfigId((String) value);
        if (cursor.isNull(offset + 2)) {
            value = null;
        } else {
            value = Integer.valueOf(cursor.getInt(offset + 2));
        }
        entity.setRuleType((Integer) value);
        if (cursor.isNull(offset + 3)) {
            value = null;
        } else {
            value = Integer.valueOf(cursor.getInt(offset + 3));
        }
        entity.setMode((Integer) value);
        if (cursor.isNull(offset + 4)) {
            value = null;
        } else {
            value = Integer.valueOf(cursor.getInt(offset + 4));
        }
        entity.setScope((Integer) value);
        if (cursor.isNull(offset + 5)) {
            value = null;
        } else {
            value = cursor.getString(offset + 5);
        }
        entity.setScopeId((String) value);
        if (cursor.isNull(offset + 6)) {
            value = null;
        } else {
            value = Long.valueOf(cursor.getLong(offset + 6));
        }
        entity.setLimitValue((Long) value);
        if (cursor.isNull(offset + 7)) {
            value = null;
        } else {
            value = Long.valueOf(cursor.getLong(offset + 7));
        }
        entity.setCreateTime((Long) value);
        if (cursor.isNull(offset + 8)) {
            value = null;
        } else {
            value = Long.valueOf(cursor.getLong(offset + 8));
        }
        entity.setUpdateTime((Long) value);
        if (cursor.isNull(offset + 9)) {
            // noValue is null, so this branch behaves like the null branches above.
            value = noValue;
        } else {
            value = Integer.valueOf(cursor.getInt(offset + 9));
        }
        entity.setIsDelete((Integer) value);
    }

    /**
     * The ID is assigned before insert, so the SQLite rowId is ignored and the entity's own ID is
     * returned as its key.
     */
    protected final String updateKeyAfterInsert(final MerchantAyceLimitRuleEntity entity, final long rowId) {
        return entity.getId();
    }

    /**
     * A null entity gives a null key instead of an exception.
     */
    public String getKey(final MerchantAyceLimitRuleEntity entity) {
        String key;
        if (entity != null) {
            key = entity.getId();
        } else {
            key = null;
        }
        return key;
    }

    /**
     * True only when the ID field is set; an entity with a null ID is treated as having no key.
     */
    public boolean hasKey(final MerchantAyceLimitRuleEntity entity) {
        boolean hasKey;
        if (entity.getId() != null) {
            hasKey = true;
        } else {
            hasKey = false;
        }
        return hasKey;
    }

    /**
     * Returning true lets AbstractDao run updates and refreshes on rows of this entity.
     */
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Column metadata for building queries. Each ordinal equals the cursor position and the bind
     * slot minus one, and only Id is flagged as the primary key. The fields are listed
     * alphabetically, not in ordinal order.
     */
    public static class Properties {
        public static final Property ConfigId = new Property(1, String.class, "configId", false, "CONFIG_ID");
        public static final Property CreateTime = new Property(7, Long.class, "createTime", false, "CREATE_TIME");
        public static final Property Id = new Property(0, String.class, "id", true, "ID");
        public static final Property IsDelete = new Property(9, Integer.class, "isDelete", false, "IS_DELETE");
        public static final Property LimitValue = new Property(6, Long.class, "limitValue", false, "LIMIT_VALUE");
        public static final Property Mode = new Property(3, Integer.class, "mode", false, "MODE");
        public static final Property RuleType = new Property(2, Integer.class, "ruleType", false, "RULE_TYPE");
        public static final Property Scope = new Property(4, Integer.class, "scope", false, "SCOPE");
        public static final Property ScopeId = new Property(5, String.class, "scopeId", false, "SCOPE_ID");
        public static final Property UpdateTime = new Property(8, Long.class, "updateTime", false, "UPDATE_TIME");
    }
}
