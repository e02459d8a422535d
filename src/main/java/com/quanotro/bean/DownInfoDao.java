/*
 * Maps DownInfo objects to rows of the DOWN_INFO table for greenDAO, which calls these methods for
 * inserts, updates and loads. Column order is the contract between the parts. The Properties
 * ordinals, the CREATE TABLE order, the 1-based bind indexes (ordinal plus 1) and the cursor
 * offsets (offset plus ordinal) must all agree, so changing one means changing the rest. md5s and
 * state pass through DownInfo's converters, while every other field maps straight to its SQLite
 * type. A null id on insert lets SQLite assign the key, which is then copied back to the entity.
 */
package com.quanotro.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownInfoDao extends AbstractDao<DownInfo, Long> {

    public static final String TABLENAME = "DOWN_INFO";

    /**
     * Properties of entity DownInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the _id primary key; greenDAO queries use these Property objects for column
         * names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property LocalPath = new Property(2, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Md5 = new Property(3, String.class, "md5", false, "MD5");
        /**
         * Declared as String because the column holds the converted JSON text.
         */
        public final static Property Md5s = new Property(4, String.class, "md5s", false, "MD5S");
        public final static Property SectionLength = new Property(5, long.class, "sectionLength", false, "SECTION_LENGTH");
        public final static Property FileLength = new Property(6, long.class, "fileLength", false, "FILE_LENGTH");
        public final static Property Progress = new Property(7, Long.class, "progress", false, "PROGRESS");
        /**
         * Declared as Integer for the same reason: the column holds the converted code.
         */
        public final static Property State = new Property(8, Integer.class, "state", false, "STATE");
        public final static Property ErrorCode = new Property(9, int.class, "errorCode", false, "ERROR_CODE");
        public final static Property ErrorMsg = new Property(10, String.class, "errorMsg", false, "ERROR_MSG");
    }

    /**
     * The converters have no state and are made once per DAO.
     */
    private final DownInfo.Md5sConverter md5sConverter = new DownInfo.Md5sConverter();
    private final DownInfo.StateConverter stateConverter = new DownInfo.StateConverter();

    public DownInfoDao(DaoConfig config) {
        super(config);
    }

    public DownInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the call does nothing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. The NOT NULL columns
        // match the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"LOCAL_PATH\" TEXT," + // 2: localPath
                "\"MD5\" TEXT," + // 3: md5
                "\"MD5S\" TEXT," + // 4: md5s
                "\"SECTION_LENGTH\" INTEGER NOT NULL," + // 5: sectionLength
                "\"FILE_LENGTH\" INTEGER NOT NULL," + // 6: fileLength
                "\"PROGRESS\" INTEGER," + // 7: progress
                "\"STATE\" INTEGER," + // 8: state
                "\"ERROR_CODE\" INTEGER NOT NULL," + // 9: errorCode
                "\"ERROR_MSG\" TEXT);"); // 10: errorMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a missing table succeeds instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownInfo entity) {
        // Clearing first matters because statements are reused. A field that is null now is left
        // unbound, which binds NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so an insert gets a fresh key from SQLite.
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(4, md5);
        }
        String[] md5s = entity.getMd5s();
        if (md5s != null) {
            // Example: md5s {"a","b"} is bound as the text ["a","b"].
            stmt.bindString(5, md5sConverter.convertToDatabaseValue(md5s));
        }
        // Primitives are always bound, so an unset length is stored as 0.
        stmt.bindLong(6, entity.getSectionLength());
        stmt.bindLong(7, entity.getFileLength());
        Long progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(8, progress);
        }
        DownloadState state = entity.getState();
        if (state != null) {
            // state is bound as the integer that StateConverter returns.
            stmt.bindLong(9, stateConverter.convertToDatabaseValue(state));
        }
        stmt.bindLong(10, entity.getErrorCode());
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(11, errorMsg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownInfo entity) {
        // Same bindings for a raw SQLiteStatement; both overloads must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(4, md5);
        }
        String[] md5s = entity.getMd5s();
        if (md5s != null) {
            stmt.bindString(5, md5sConverter.convertToDatabaseValue(md5s));
        }
        stmt.bindLong(6, entity.getSectionLength());
        stmt.bindLong(7, entity.getFileLength());
        Long progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(8, progress);
        }
        DownloadState state = entity.getState();
        if (state != null) {
            stmt.bindLong(9, stateConverter.convertToDatabaseValue(state));
        }
        stmt.bindLong(10, entity.getErrorCode());
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(11, errorMsg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column; every other column is read at offset plus
        // its ordinal.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the full constructor, in column order.
        DownInfo entity = new DownInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id,
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url,
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localPath,
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // md5,
                cursor.isNull(offset + 4) ? null : md5sConverter.convertToEntityProperty(cursor.getString(offset + 4)), // md5s,
                cursor.getLong(offset + 5), // sectionLength,
                cursor.getLong(offset + 6), // fileLength,
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // progress,
                cursor.isNull(offset + 8) ? null : stateConverter.convertToEntityProperty(cursor.getInt(offset + 8)), // state,
                cursor.getInt(offset + 9), // errorCode,
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // errorMsg
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownInfo entity, int offset) {
        // Refills an existing instance instead, as greenDAO does when refreshing an entity.
        // Nullable columns are checked with isNull; primitive ones are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMd5s(cursor.isNull(offset + 4) ? null : md5sConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        // These NOT NULL columns never hold NULL, so getLong reads them without a check.
        entity.setSectionLength(cursor.getLong(offset + 5));
        entity.setFileLength(cursor.getLong(offset + 6));
        entity.setProgress(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        // A NULL state column stays null; otherwise the stored integer goes back through
        // StateConverter.
        entity.setState(cursor.isNull(offset + 8) ? null : stateConverter.convertToEntityProperty(cursor.getInt(offset + 8)));
        entity.setErrorCode(cursor.getInt(offset + 9));
        entity.setErrorMsg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownInfo entity, long rowId) {
        // Copies the SQLite row id into the entity, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownInfo entity) {
        // A null entity, or one not yet inserted, has no key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownInfo entity) {
        // True once the entity has been inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update and refresh existing DownInfo instances in place.
        return true;
    }

}
