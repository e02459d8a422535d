/*
 * Maps AntiOrderRecordEntity objects to rows of the ANTI_ORDER_RECORD_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by the text antiId column. createTable and dropTable manage the
 * schema. The two bindValues overloads copy an entity's fields into a prepared statement for
 * writes, and readKey and the two readEntity methods turn a cursor row back into a key or an
 * entity. All of them depend on one fixed column order: Properties ordinal n is column n of the
 * CREATE TABLE, cursor column offset + n, and statement parameter n + 1.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.AntiOrderRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ANTI_ORDER_RECORD_ENTITY".
*/
public class AntiOrderRecordEntityDao extends AbstractDao<AntiOrderRecordEntity, String> {

    /**
     * Same name as the quoted table name written out in createTable, dropTable and the index name,
     * so a rename has to change all of them together.
     */
    public static final String TABLENAME = "ANTI_ORDER_RECORD_ENTITY";

    /**
     * Properties of entity AntiOrderRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * AntiId is the only one flagged as key, matching the TEXT PRIMARY KEY column.
         */
        public final static Property AntiId = new Property(0, String.class, "antiId", true, "ANTI_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property Msn = new Property(2, String.class, "msn", false, "MSN");
        public final static Property OrderId = new Property(3, String.class, "orderId", false, "ORDER_ID");
        /**
         * orderType is a primitive int, so its column is NOT NULL and it is bound and read with no
         * null check; the same holds for ordinals 9 to 13.
         */
        public final static Property OrderType = new Property(4, int.class, "orderType", false, "ORDER_TYPE");
        public final static Property OrderNo = new Property(5, String.class, "orderNo", false, "ORDER_NO");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(7, String.class, "username", false, "USERNAME");
        public final static Property Reason = new Property(8, String.class, "reason", false, "REASON");
        public final static Property TerminalUpdatedAt = new Property(9, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(10, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(11, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * isDeleted is a short: it is read back with getShort and widened to long when bound into
         * the INTEGER column.
         */
        public final static Property IsDeleted = new Property(12, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(13, int.class, "isUpdated", false, "IS_UPDATED");
    }


    public AntiOrderRecordEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the DaoSession on to AbstractDao so this DAO is tied to that session.
     */
    public AntiOrderRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also guards the index creation below, so with ifNotExists false a second
        // call fails once the table or index already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANTI_ORDER_RECORD_ENTITY\" (" +
                "\"ANTI_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: antiId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"MSN\" TEXT," + // 2: msn
                "\"ORDER_ID\" TEXT," + // 3: orderId
                "\"ORDER_TYPE\" INTEGER NOT NULL," + // 4: orderType
                "\"ORDER_NO\" TEXT," + // 5: orderNo
                "\"USER_ID\" TEXT," + // 6: userId
                "\"USERNAME\" TEXT," + // 7: username
                "\"REASON\" TEXT," + // 8: reason
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL," + // 9: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL," + // 10: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL," + // 11: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL," + // 12: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL);"); // 13: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ANTI_ORDER_RECORD_ENTITY_ORDER_ID ON \"ANTI_ORDER_RECORD_ENTITY\"" +
                " (\"ORDER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the ORDER_ID index together with the table, so no separate index drop is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANTI_ORDER_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AntiOrderRecordEntity entity) {
        // clearBindings resets every parameter to NULL; this is needed because null strings are
        // skipped below, and a reused statement would otherwise keep the previous entity's value
        // in that slot.
        stmt.clearBindings();
 
        // Parameter index is ordinal plus one, e.g. antiId (ordinal 0) goes to parameter 1 and
        // orderType (ordinal 4) to parameter 5.
        String antiId = entity.getAntiId();
        if (antiId != null) {
            stmt.bindString(1, antiId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(3, msn);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(4, orderId);
        }
        // Primitive fields are bound unconditionally, which keeps their NOT NULL columns filled.
        stmt.bindLong(5, entity.getOrderType());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(6, orderNo);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(8, username);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(9, reason);
        }
        stmt.bindLong(10, entity.getTerminalUpdatedAt());
        stmt.bindLong(11, entity.getTerminalCreatedAt());
        stmt.bindLong(12, entity.getDeletedAt());
        stmt.bindLong(13, entity.getIsDeleted());
        stmt.bindLong(14, entity.getIsUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AntiOrderRecordEntity entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; when a
        // column is added or moved, both overloads must change in step.
        stmt.clearBindings();
 
        String antiId = entity.getAntiId();
        if (antiId != null) {
            stmt.bindString(1, antiId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(2, shopId);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(3, msn);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(4, orderId);
        }
        stmt.bindLong(5, entity.getOrderType());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(6, orderNo);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(8, username);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(9, reason);
        }
        stmt.bindLong(10, entity.getTerminalUpdatedAt());
        stmt.bindLong(11, entity.getTerminalCreatedAt());
        stmt.bindLong(12, entity.getDeletedAt());
        stmt.bindLong(13, entity.getIsDeleted());
        stmt.bindLong(14, entity.getIsUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's block; offset lets a joined query
        // place that block later, e.g. offset 14 reads antiId from column 14.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public AntiOrderRecordEntity readEntity(Cursor cursor, int offset) {
        // String columns map SQL NULL to null; primitive columns are read directly, which relies
        // on their NOT NULL constraints because getInt or getLong would turn a NULL into 0.
        AntiOrderRecordEntity entity = new AntiOrderRecordEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // antiId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msn
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderId
            cursor.getInt(offset + 4), // orderType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // orderNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // username
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // reason
            cursor.getLong(offset + 9), // terminalUpdatedAt
            cursor.getLong(offset + 10), // terminalCreatedAt
            cursor.getLong(offset + 11), // deletedAt
            cursor.getShort(offset + 12), // isDeleted
            cursor.getInt(offset + 13) // isUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AntiOrderRecordEntity entity, int offset) {
        // Refills an existing entity in place from the same columns and in the same order as the
        // constructor above.
        entity.setAntiId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderType(cursor.getInt(offset + 4));
        entity.setOrderNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUsername(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReason(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 9));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 10));
        entity.setDeletedAt(cursor.getLong(offset + 11));
        entity.setIsDeleted(cursor.getShort(offset + 12));
        entity.setIsUpdated(cursor.getInt(offset + 13));
     }
    
    @Override
    protected final String updateKeyAfterInsert(AntiOrderRecordEntity entity, long rowId) {
        // The key is the caller-supplied antiId, not the SQLite rowId, so the rowId is ignored and
        // the key is returned unchanged.
        return entity.getAntiId();
    }
    
    @Override
    public String getKey(AntiOrderRecordEntity entity) {
        // Null-safe: a null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getAntiId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AntiOrderRecordEntity entity) {
        // Unlike getKey, this needs a non-null entity. A null antiId means no key, and such an
        // entity cannot be inserted, because the unbound parameter stays NULL and breaks ANTI_ID's
        // NOT NULL constraint.
        return entity.getAntiId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update rows of this table by key.
        return true;
    }
    
}
