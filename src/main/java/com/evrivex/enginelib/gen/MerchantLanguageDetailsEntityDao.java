/*
 * Maps MerchantLanguageDetailsEntity objects to a nine-column SQLite table keyed by a string ID,
 * through greenDAO's AbstractDao. createTable builds the table plus separate indexes on
 * MERCHANT_ID, KEY_TYPE, KEY_ID and LANGUAGE_ID. KEY_TYPE, CREATE_TIME, UPDATE_TIME and IS_DELETED
 * are declared NOT NULL and held as primitives, so the bind code always writes them and the read
 * code never tests them for NULL. The string columns are nullable and get the null-skip and isNull
 * handling. Column order must match across the DDL, bind slots, cursor offsets and Properties
 * ordinals.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.MerchantLanguageDetailsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * String keys mean IDs are set on the entity before insert rather than generated by SQLite.
 */
public class MerchantLanguageDetailsEntityDao extends AbstractDao<MerchantLanguageDetailsEntity, String>{
    public static final String TABLENAME = "MERCHANT_LANGUAGE_DETAILS_ENTITY";

    public MerchantLanguageDetailsEntityDao(final DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to AbstractDao along with the config; the one-argument constructor above
     * supplies only the config.
     */
    public MerchantLanguageDetailsEntityDao(final DaoConfig config,
                                            final DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The NOT NULL constraints on the four numeric columns match bindValues, which binds them
     * unconditionally, so inserts never violate them. ifNotExistsSql is reused for every
     * statement, so the table and all four indexes are created idempotently or not at all.
     */
    public static void createTable(final Database db, final boolean ifNotExists) {
        final String ifNotExistsSql = ifNotExists ?
                "IF NOT EXISTS "
                : "";
        db.execSQL(new StringBuilder().append("CREATE TABLE ")
                .append(ifNotExistsSql)
                .append("\"MERCHANT_LANGUAGE_DETAILS_ENTITY\" (")
                .append("\"ID\" TEXT PRIMARY KEY NOT NULL ,")
                .append("\"MERCHANT_ID\" TEXT,")
                .append("\"KEY_TYPE\" INTEGER NOT NULL ,")
                .append("\"KEY_ID\" TEXT,")
                .append("\"LANGUAGE_ID\" TEXT,").append("\"VALUE\" TEXT,")
                .append("\"CREATE_TIME\" INTEGER NOT NULL ,")
                .append("\"UPDATE_TIME\" INTEGER NOT NULL ,")
                .append("\"IS_DELETED\" INTEGER NOT NULL );").toString());
        // Each index covers a single column, so a query filtering on several of these columns can
        // use only one index at a time.
        db.execSQL(new StringBuilder().append("CREATE INDEX ")
                .append(ifNotExistsSql)
                .append(
                        "IDX_MERCHANT_LANGUAGE_DETAILS_ENTITY_MERCHANT_ID ON \"MERCHANT_LANGUAGE_DETAILS_ENTITY\" (\"MERCHANT_ID\" ASC);")
                .toString());
        db.execSQL(new StringBuilder().append("CREATE INDEX ")
                .append(ifNotExistsSql)
                .append(
                        "IDX_MERCHANT_LANGUAGE_DETAILS_ENTITY_KEY_TYPE ON \"MERCHANT_LANGUAGE_DETAILS_ENTITY\" (\"KEY_TYPE\" ASC);")
                .toString());
        db.execSQL(new StringBuilder().append("CREATE INDEX ")
                .append(ifNotExistsSql)
                .append(
                        "IDX_MERCHANT_LANGUAGE_DETAILS_ENTITY_KEY_ID ON \"MERCHANT_LANGUAGE_DETAILS_ENTITY\" (\"KEY_ID\" ASC);")
                .toString());
        db.execSQL(new StringBuilder().append("CREATE INDEX ")
                .append(ifNotExistsSql)
                .append(
                        "IDX_MERCHANT_LANGUAGE_DETAILS_ENTITY_LANGUAGE_ID ON \"MERCHANT_LANGUAGE_DETAILS_ENTITY\" (\"LANGUAGE_ID\" ASC);")
                .toString());
    }

    /**
     * Without ifExists, SQLite raises an error if the table is missing; the four indexes go with
     * the table.
     */
    public static void dropTable(final Database db, final boolean ifExists) {
        db.execSQL(new StringBuilder().append("DROP TABLE ")
                .append(ifExists ?
                        "IF EXISTS "
                        : "")
                .append("\"MERCHANT_LANGUAGE_DETAILS_ENTITY\"").toString());
    }

    /**
     * String fields are bound only when non-null, after clearBindings resets the reused statement,
     * so a null string leaves its slot NULL.
     */
    protected final void bindValues(final DatabaseStatement stmt,
                                    final MerchantLanguageDetailsEntity entity) {
        stmt.clearBindings();
        Object value = entity.getId();
        if (value != null) {
            stmt.bindString(1, (String) value);
        }
        value = entity.getMerchantId();
        if (value != null) {
            stmt.bindString(2, (String) value);
        }
        // keyType is a primitive int, so it is always bound; an unset value is stored as 0, not
        // NULL.
        stmt.bindLong(3, entity.getKeyType());
        value = entity.getKeyId();
        if (value != null) {
            stmt.bindString(4, (String) value);
        }
        value = entity.getLanguageId();
        if (value != null) {
            stmt.bindString(5, (String) value);
        }
        value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, (String) value);
        }
        // Slots 7, 8 and 9 are always filled for the same reason, which the NOT NULL schema
        // requires.
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getIsDeleted());
    }

    /**
     * Same mapping for the platform SQLiteStatement and must stay in step with the
     * DatabaseStatement overload.
     */
    protected final void bindValues(final SQLiteStatement stmt, final MerchantLanguageDetailsEntity entity) {
        stmt.clearBindings();
        Object value = entity.getId();
        if (value != null) {
            stmt.bindString(1, (String) value);
        }
        value = entity.getMerchantId();
        if (value != null) {
            stmt.bindString(2, (String) value);
        }
        stmt.bindLong(3, entity.getKeyType());
        value = entity.getKeyId();
        if (value != null) {
            stmt.bindString(4, (String) value);
        }
        value = entity.getLanguageId();
        if (value != null) {
            stmt.bindString(5, (String) value);
        }
        value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, (String) value);
        }
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getIsDeleted());
    }

    /**
     * The key is the ID column at offset+0; NULL gives a null key.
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
     * offset marks the first of this entity's columns in the cursor. Only the string columns are
     * checked with isNull.
     */
    public MerchantLanguageDetailsEntity readEntity(final Cursor cursor, final int offset) {
        String id;
        String merchantId;
        int keyType;
        String keyId;
        String languageId;
        String value;
        long createTime;
        long updateTime;
        int isDeleted;
        if (cursor.isNull(offset + 0)) {
            id = null;
        } else {
            id = cursor.getString(offset + 0);
        }
        if (cursor.isNull(offset + 1)) {
            merchantId = null;
        } else {
            merchantId = cursor.getString(offset + 1);
        }
        // No isNull check here, because the schema guarantees KEY_TYPE has a value.
        keyType = cursor.getInt(offset + 2);
        if (cursor.isNull(offset + 3)) {
            keyId = null;
        } else {
            keyId = cursor.getString(offset + 3);
        }
        if (cursor.isNull(offset + 4)) {
            languageId = null;
        } else {
            languageId = cursor.getString(offset + 4);
        }
        if (cursor.isNull(offset + 5)) {
            value = null;
        } else {
            value = cursor.getString(offset + 5);
        }
        // The timestamps and the deletion flag are read directly because their columns are NOT
        // NULL.
        createTime = cursor.getLong(offset + 6);
        updateTime = cursor.getLong(offset + 7);
        isDeleted = cursor.getInt(offset + 8);
        return new MerchantLanguageDetailsEntity(id, merchantId, keyType, keyId, languageId, value, createTime, updateTime, isDeleted);
    }

    /**
     * Refreshes an existing entity in place from the same offsets. One String variable is reused
     * for each nullable column in turn, and every column is written back, the ID included.
     */
    public void readEntity(final Cursor cursor, final MerchantLanguageDetailsEntity entity, final int offset) {
        String value;
        if (cursor.isNull(offset + 0)) {
            value = null;
        } else {
            value = cursor.getString(offset + 0);
        }
        entity.setId(value);
        if (cursor.isNull(offset + 1)) {
            value = null;
        } else {
            value = cursor.getString(offset + 1);
        }
        entity.setMerchantId(value);
        // Primitive columns are assigned straight from the cursor with no null branch.
        entity.setKeyType(cursor.getInt(offset + 2));
        if (cursor.isNull(offset + 3)) {
            value = null;
        } else {
            value = cursor.getString(offset + 3);
        }
        entity.setKeyId(value);
        if (cursor.isNull(offset + 4)) {
            value = null;
        } else {
            value = cursor.getString(offset + 4);
        }
        entity.setLanguageId(value);
        if (cursor.isNull(offset + 5)) {
            value = null;
        } else {
            value = cursor.getString(offset + 5);
        }
        entity.setValue(value);
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setIsDeleted(cursor.getInt(offset + 8));
    }

    /**
     * The rowId from the insert is ignored because the key is the entity's preset ID.
     */
    protected final String updateKeyAfterInsert(final MerchantLanguageDetailsEntity entity, final long rowId) {
        return entity.getId();
    }

    /**
     * A null entity yields a null key rather than an exception.
     */
    public String getKey(final MerchantLanguageDetailsEntity entity) {
        String key;
        if (entity != null) {
            key = entity.getId();
        } else {
            key = null;
        }
        return key;
    }

    /**
     * True only when the ID is set, so an entity whose ID is null counts as having no key.
     */
    public boolean hasKey(final MerchantLanguageDetailsEntity entity) {
        boolean hasKey;
        if (entity.getId() != null) {
            hasKey = true;
        } else {
            hasKey = false;
        }
        return hasKey;
    }

    /**
     * Returning true lets AbstractDao run updates and refreshes on this entity.
     */
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Query metadata whose ordinals match the column positions. Long.TYPE and Integer.TYPE mark
     * the primitive, NOT NULL columns, while String.class marks the nullable ones.
     */
    public static class Properties {
        public static final Property CreateTime = new Property(6, Long.TYPE, "createTime", false, "CREATE_TIME");
        public static final Property Id = new Property(0, String.class, "id", true, "ID");
        public static final Property IsDeleted = new Property(8, Integer.TYPE, "isDeleted", false, "IS_DELETED");
        public static final Property KeyId = new Property(3, String.class, "keyId", false, "KEY_ID");
        public static final Property KeyType = new Property(2, Integer.TYPE, "keyType", false, "KEY_TYPE");
        public static final Property LanguageId = new Property(4, String.class, "languageId", false, "LANGUAGE_ID");
        public static final Property MerchantId = new Property(1, String.class, "merchantId", false, "MERCHANT_ID");
        public static final Property UpdateTime = new Property(7, Long.TYPE, "updateTime", false, "UPDATE_TIME");
        public static final Property Value = new Property(5, String.class, "value", false, "VALUE");
    }
}
