/*
 * Maps TagEntity objects to rows of the TAG_ENTITY SQLite table for greenDAO, keyed by the string
 * tag id. The static createTable and dropTable manage the schema. The bindValues overloads write
 * an entity's fields into an insert or update statement. The readEntity methods and readKey
 * rebuild values from a cursor. All of these share one column order: Properties ordinal n is SQL
 * parameter n+1 and cursor column offset+n. Any added or moved field has to change the DDL, both
 * bind methods and both read methods together.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.TagEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TagEntityDao extends AbstractDao<TagEntity, String> {

    public static final String TABLENAME = "TAG_ENTITY";
    /**
     * Only the two-argument constructor sets this session; attachEntity hands it to each entity,
     * so with the one-argument constructor entities get null.
     */
    private DaoSession daoSession;


    /**
     * Properties of entity TagEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, and the true flag marks TAG_ID as
         * the primary key. QueryBuilder conditions such as Properties.ShopId.eq(x) resolve to the
         * quoted column name given last.
         */
        public final static Property TagId = new Property(0, String.class, "tagId", true, "TAG_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ShopId = new Property(2, String.class, "shopId", false, "SHOP_ID");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property Msn = new Property(4, String.class, "msn", false, "MSN");
        /**
         * Fields with primitive types map to NOT NULL INTEGER columns, so every row always holds a
         * number for them; only the String fields can be NULL.
         */
        public final static Property Sequence = new Property(5, long.class, "sequence", false, "SEQUENCE");
        public final static Property TerminalUpdatedAt = new Property(6, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(7, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(8, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * isDeleted is a short, unlike the int flags beside it; bindLong widens it and both read
         * methods use getShort to narrow it back.
         */
        public final static Property IsDeleted = new Property(9, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(10, int.class, "isUpdated", false, "IS_UPDATED");
        public final static Property MultipleEnable = new Property(11, int.class, "multipleEnable", false, "MULTIPLE_ENABLE");
        public final static Property MinNum = new Property(12, int.class, "minNum", false, "MIN_NUM");
        public final static Property MaxNum = new Property(13, int.class, "maxNum", false, "MAX_NUM");
        public final static Property TagType = new Property(14, int.class, "tagType", false, "TAG_TYPE");
        public final static Property CnName = new Property(15, String.class, "cnName", false, "CN_NAME");
    }


    /**
     * Without a session, attachEntity passes null to every entity it attaches.
     */
    public TagEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session because attachEntity needs it after construction.
     */
    public TagEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same optional IF NOT EXISTS prefix goes on the table and on both indexes, so a
        // repeated call with true does not fail on an existing index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the ordinal order that bindValues and readEntity rely on.
        // Inserting a column in the middle shifts every later index.
        db.execSQL("CREATE TABLE " + constraint + "\"TAG_ENTITY\" (" + //
                "\"TAG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tagId
                "\"NAME\" TEXT," + // 1: name
                "\"SHOP_ID\" TEXT," + // 2: shopId
                "\"TOKEN\" TEXT," + // 3: token
                "\"MSN\" TEXT," + // 4: msn
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 5: sequence
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 6: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 7: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 8: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 9: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 10: isUpdated
                "\"MULTIPLE_ENABLE\" INTEGER NOT NULL ," + // 11: multipleEnable
                "\"MIN_NUM\" INTEGER NOT NULL ," + // 12: minNum
                "\"MAX_NUM\" INTEGER NOT NULL ," + // 13: maxNum
                "\"TAG_TYPE\" INTEGER NOT NULL ," + // 14: tagType
                "\"CN_NAME\" TEXT);"); // 15: cnName
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TAG_ENTITY_SHOP_ID ON \"TAG_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        // Indexes on SHOP_ID and SEQUENCE serve queries that filter by shop or order by sequence.
        // SQLite removes them together with the table in dropTable.
        db.execSQL("CREATE INDEX " + constraint + "IDX_TAG_ENTITY_SEQUENCE ON \"TAG_ENTITY\"" +
                " (\"SEQUENCE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws instead of being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TagEntity entity) {
        // Statements are reused across entities, so clearing first makes a null field come out as
        // SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        String tagId = entity.getTagId();
        if (tagId != null) {
            // Binding indexes are 1-based, so ordinal 0 (tagId) is parameter 1; a null tagId is
            // left unbound and the NOT NULL primary key rejects the insert.
            stmt.bindString(1, tagId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(5, msn);
        }
        // Primitive getters cannot be null, so these bind without checks; parameter 6 is sequence
        // at ordinal 5.
        stmt.bindLong(6, entity.getSequence());
        stmt.bindLong(7, entity.getTerminalUpdatedAt());
        stmt.bindLong(8, entity.getTerminalCreatedAt());
        stmt.bindLong(9, entity.getDeletedAt());
        // Each int or short value is widened to long, since SQLite stores them all as INTEGER.
        stmt.bindLong(10, entity.getIsDeleted());
        stmt.bindLong(11, entity.getIsUpdated());
        stmt.bindLong(12, entity.getMultipleEnable());
        stmt.bindLong(13, entity.getMinNum());
        stmt.bindLong(14, entity.getMaxNum());
        stmt.bindLong(15, entity.getTagType());
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            // cnName has ordinal 15, so it is bound at parameter 16, the last placeholder.
            stmt.bindString(16, cnName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TagEntity entity) {
        // Same binding as the DatabaseStatement overload, for the raw Android statement type; the
        // two must be edited in step.
        stmt.clearBindings();
 
        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(1, tagId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(5, msn);
        }
        stmt.bindLong(6, entity.getSequence());
        stmt.bindLong(7, entity.getTerminalUpdatedAt());
        stmt.bindLong(8, entity.getTerminalCreatedAt());
        stmt.bindLong(9, entity.getDeletedAt());
        stmt.bindLong(10, entity.getIsDeleted());
        stmt.bindLong(11, entity.getIsUpdated());
        stmt.bindLong(12, entity.getMultipleEnable());
        stmt.bindLong(13, entity.getMinNum());
        stmt.bindLong(14, entity.getMaxNum());
        stmt.bindLong(15, entity.getTagType());
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(16, cnName);
        }
    }

    @Override
    protected final void attachEntity(TagEntity entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity, so the entity gets a session reference
        // whenever this DAO loads or inserts it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; offset is nonzero when the row comes
        // from a join, e.g. offset 3 reads TAG_ID from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TagEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the TagEntity constructor order, which must match column order. Only
        // String columns are null-checked, since primitives cannot hold null.
        TagEntity entity = new TagEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tagId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msn
            cursor.getLong(offset + 5), // sequence
            cursor.getLong(offset + 6), // terminalUpdatedAt
            cursor.getLong(offset + 7), // terminalCreatedAt
            cursor.getLong(offset + 8), // deletedAt
            cursor.getShort(offset + 9), // isDeleted
            cursor.getInt(offset + 10), // isUpdated
            cursor.getInt(offset + 11), // multipleEnable
            cursor.getInt(offset + 12), // minNum
            cursor.getInt(offset + 13), // maxNum
            cursor.getInt(offset + 14), // tagType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // cnName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TagEntity entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the
        // constructor-based readEntity.
        entity.setTagId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSequence(cursor.getLong(offset + 5));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 6));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 7));
        entity.setDeletedAt(cursor.getLong(offset + 8));
        entity.setIsDeleted(cursor.getShort(offset + 9));
        entity.setIsUpdated(cursor.getInt(offset + 10));
        entity.setMultipleEnable(cursor.getInt(offset + 11));
        entity.setMinNum(cursor.getInt(offset + 12));
        entity.setMaxNum(cursor.getInt(offset + 13));
        entity.setTagType(cursor.getInt(offset + 14));
        entity.setCnName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TagEntity entity, long rowId) {
        // The key is the tagId the caller supplied, not a generated one, so the SQLite rowId is
        // ignored.
        return entity.getTagId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TagEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getTagId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TagEntity entity) {
        // A null tagId counts as having no key.
        return entity.getTagId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets the base class run update and refresh operations on this entity.
        return true;
    }
    
}
