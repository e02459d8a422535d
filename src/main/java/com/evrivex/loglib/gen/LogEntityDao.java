/*
 * Maps LogEntity objects to rows of LOG_ENTITY and back for greenDAO. Column positions are fixed:
 * 0 id, 1 level, 2 tag, 3 msg. The Properties ordinals, the bind indexes (each one higher, since
 * SQLite binds from 1) and the cursor offsets all follow that order, so a new column has to be
 * added to each of them. The msg value goes through LogMsgConvert in both directions and is stored
 * as TEXT.
 */
package com.evrivex.loglib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.loglib.data.LogEntity;
import com.evrivex.loglib.data.LogMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LogEntityDao extends AbstractDao<LogEntity, Long> {

    public static final String TABLENAME = "LOG_ENTITY";

    /**
     * Properties of entity LogEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to _id, the primary key column; each Property index is that column's position in
         * the table.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Level = new Property(1, int.class, "level", false, "LEVEL");
        public final static Property Tag = new Property(2, String.class, "tag", false, "TAG");
        public final static Property Msg = new Property(3, String.class, "msg", false, "MSG");
    }

    /**
     * One converter per DAO serves every bind and every read of the msg column.
     */
    private final LogEntity.LogMsgConvert msgConverter = new LogEntity.LogMsgConvert();

    public LogEntityDao(DaoConfig config) {
        super(config);
    }

    public LogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEVEL\" INTEGER NOT NULL ," + // 1: level
                "\"TAG\" TEXT," + // 2: tag
                "\"MSG\" TEXT);"); // 3: msg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogEntity entity) {
        // Compiled statements are reused across inserts, so clearing first stops a null field from
        // keeping the previous entity's value; unbound parameters are NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so AUTOINCREMENT assigns the next rowid, which
        // updateKeyAfterInsert then writes onto the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // level is a primitive and its column is NOT NULL, so it is always bound.
        stmt.bindLong(2, entity.getLevel());

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }

        LogMsg msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msgConverter.convertToDatabaseValue(msg));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLevel());

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }

        LogMsg msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msgConverter.convertToDatabaseValue(msg));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LogEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: with offset 4, id is read
        // from column 4 and msg from column 7. level uses getInt with no null check because its
        // column is NOT NULL.
        LogEntity entity = new LogEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // level
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tag
                cursor.isNull(offset + 3) ? null : msgConverter.convertToEntityProperty(cursor.getString(offset + 3)) // msg
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LogEntity entity, int offset) {
        // Fills an existing entity in place, using the same column reads as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevel(cursor.getInt(offset + 1));
        entity.setTag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsg(cursor.isNull(offset + 3) ? null : msgConverter.convertToEntityProperty(cursor.getString(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(LogEntity entity, long rowId) {
        // The key is the SQLite rowid, so the new id is written back onto the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LogEntity entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls to rewrite existing rows by key.
        return true;
    }

}
