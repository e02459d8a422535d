/*
 * Stores OrderMemberRecordEntity objects as rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by the entity's own String id rather than by the SQLite row id. createTable
 * and dropTable manage the table and its index on ORDER_ID. Both bindValues methods copy entity
 * fields into statement parameters 1 to 16. readKey and the two readEntity methods read the same
 * columns back from a cursor, starting at a caller-given column offset. Four things must list the
 * sixteen columns in the same order: the Properties ordinals, the CREATE TABLE column list, the
 * bind indexes (always ordinal plus one) and the cursor offsets (offset plus ordinal).
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.OrderMemberRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_MEMBER_RECORD_ENTITY".
*/
public class OrderMemberRecordEntityDao extends AbstractDao<OrderMemberRecordEntity, String> {

    /**
     * The same table name is written out again as a literal in createTable, in the index statement
     * and in dropTable, so renaming the table means editing all four places.
     */
    public static final String TABLENAME = "ORDER_MEMBER_RECORD_ENTITY";

    /**
     * Properties of entity OrderMemberRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. Ordinal 0 doubles as the cursor
         * offset in readKey. The true flag marks this column as the primary key, and no other
         * property sets it.
         */
        public final static Property OrderMemberRecordId = new Property(0, String.class, "orderMemberRecordId", true, "ORDER_MEMBER_RECORD_ID");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property ShopId = new Property(2, String.class, "shopId", false, "SHOP_ID");
        public final static Property MemberId = new Property(3, String.class, "memberId", false, "MEMBER_ID");
        public final static Property MemberName = new Property(4, String.class, "memberName", false, "MEMBER_NAME");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property MemberRating = new Property(6, String.class, "memberRating", false, "MEMBER_RATING");
        public final static Property MemberAccount = new Property(7, String.class, "memberAccount", false, "MEMBER_ACCOUNT");
        public final static Property Gender = new Property(8, String.class, "gender", false, "GENDER");
        public final static Property Discount = new Property(9, String.class, "discount", false, "DISCOUNT");
        public final static Property Balance = new Property(10, String.class, "balance", false, "BALANCE");
        /**
         * From here on the fields are Java primitives, so they can never hold null. That is why
         * the schema declares these columns INTEGER NOT NULL and bindValues binds them without a
         * null check.
         */
        public final static Property TerminalUpdatedAt = new Property(11, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(12, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(13, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * isDeleted is a short. It is read with cursor.getShort and widened to long when it is
         * bound with bindLong.
         */
        public final static Property IsDeleted = new Property(14, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(15, int.class, "isUpdated", false, "IS_UPDATED");
    }


    public OrderMemberRecordEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also passes the DaoSession to the base class. The one-argument constructor
     * above gets by with only the configuration.
     */
    public OrderMemberRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index statement. With ifNotExists set to
        // false, calling this on a database that already has the table throws, because CREATE
        // TABLE fails first.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String properties become nullable TEXT columns. The id is TEXT PRIMARY KEY NOT NULL, so
        // an insert whose id was left unbound fails on the NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_MEMBER_RECORD_ENTITY\" (" +
                "\"ORDER_MEMBER_RECORD_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: orderMemberRecordId
                "\"ORDER_ID\" TEXT," + // 1: orderId
                "\"SHOP_ID\" TEXT," + // 2: shopId
                "\"MEMBER_ID\" TEXT," + // 3: memberId
                "\"MEMBER_NAME\" TEXT," + // 4: memberName
                "\"PHONE\" TEXT," + // 5: phone
                "\"MEMBER_RATING\" TEXT," + // 6: memberRating
                "\"MEMBER_ACCOUNT\" TEXT," + // 7: memberAccount
                "\"GENDER\" TEXT," + // 8: gender
                "\"DISCOUNT\" TEXT," + // 9: discount
                "\"BALANCE\" TEXT," + // 10: balance
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL," + // 11: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL," + // 12: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL," + // 13: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL," + // 14: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL);"); // 15: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ORDER_MEMBER_RECORD_ENTITY_ORDER_ID ON \"ORDER_MEMBER_RECORD_ENTITY\"" +
                " (\"ORDER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes with it, so the ORDER_ID index needs no statement of
        // its own here.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_MEMBER_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderMemberRecordEntity entity) {
        // Prepared statements can be reused across entities, and a null String field skips its
        // bind call. Clearing first makes such a parameter NULL; without it, the previous entity's
        // value at that index would be written again.
        stmt.clearBindings();
 
        String orderMemberRecordId = entity.getOrderMemberRecordId();
        if (orderMemberRecordId != null) {
            // Bind indexes are 1-based: orderMemberRecordId has ordinal 0 and binds at index 1.
            stmt.bindString(1, orderMemberRecordId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(4, memberId);
        }
 
        String memberName = entity.getMemberName();
        if (memberName != null) {
            stmt.bindString(5, memberName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String memberRating = entity.getMemberRating();
        if (memberRating != null) {
            stmt.bindString(7, memberRating);
        }
 
        String memberAccount = entity.getMemberAccount();
        if (memberAccount != null) {
            stmt.bindString(8, memberAccount);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }
 
        String discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(10, discount);
        }
 
        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(11, balance);
        }
        // The primitive fields are bound on every call. For example, terminalUpdatedAt has ordinal
        // 11, so it binds at index 12, and isUpdated (ordinal 15) ends the sequence at 16.
        stmt.bindLong(12, entity.getTerminalUpdatedAt());
        stmt.bindLong(13, entity.getTerminalCreatedAt());
        stmt.bindLong(14, entity.getDeletedAt());
        stmt.bindLong(15, entity.getIsDeleted());
        stmt.bindLong(16, entity.getIsUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderMemberRecordEntity entity) {
        // This overload mirrors the DatabaseStatement one for Android's SQLiteStatement type. Any
        // column change must be made in both methods, with identical indexes.
        stmt.clearBindings();
 
        String orderMemberRecordId = entity.getOrderMemberRecordId();
        if (orderMemberRecordId != null) {
            stmt.bindString(1, orderMemberRecordId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(4, memberId);
        }
 
        String memberName = entity.getMemberName();
        if (memberName != null) {
            stmt.bindString(5, memberName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String memberRating = entity.getMemberRating();
        if (memberRating != null) {
            stmt.bindString(7, memberRating);
        }
 
        String memberAccount = entity.getMemberAccount();
        if (memberAccount != null) {
            stmt.bindString(8, memberAccount);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }
 
        String discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(10, discount);
        }
 
        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(11, balance);
        }
        stmt.bindLong(12, entity.getTerminalUpdatedAt());
        stmt.bindLong(13, entity.getTerminalCreatedAt());
        stmt.bindLong(14, entity.getDeletedAt());
        stmt.bindLong(15, entity.getIsDeleted());
        stmt.bindLong(16, entity.getIsUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway along a cursor row. With offset 5,
        // for example, the key is read from column 5 and balance from column 15.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public OrderMemberRecordEntity readEntity(Cursor cursor, int offset) {
        // Cursor column offset plus n feeds constructor argument n, so this list must follow the
        // entity constructor's parameter order exactly. Text columns that are SQL NULL become Java
        // null instead of being read as strings.
        OrderMemberRecordEntity entity = new OrderMemberRecordEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderMemberRecordId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // memberId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // memberName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // memberRating
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // memberAccount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gender
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // discount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // balance
            cursor.getLong(offset + 11), // terminalUpdatedAt
            cursor.getLong(offset + 12), // terminalCreatedAt
            cursor.getLong(offset + 13), // deletedAt
            cursor.getShort(offset + 14), // isDeleted
            cursor.getInt(offset + 15) // isUpdated
        );
        // A new instance is built for each call. The three-argument readEntity below fills an
        // existing instance instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OrderMemberRecordEntity entity, int offset) {
        // Every field is overwritten, the key included. After this call the instance matches the
        // cursor row in full, with nothing left over from its earlier state.
        entity.setOrderMemberRecordId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMemberId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemberName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMemberRating(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMemberAccount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGender(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDiscount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBalance(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 11));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 12));
        entity.setDeletedAt(cursor.getLong(offset + 13));
        entity.setIsDeleted(cursor.getShort(offset + 14));
        entity.setIsUpdated(cursor.getInt(offset + 15));
     }
    
    @Override
    protected final String updateKeyAfterInsert(OrderMemberRecordEntity entity, long rowId) {
        // The SQLite row id is ignored. The key is the String id that the entity already held
        // before the insert, so nothing is copied back into the entity.
        return entity.getOrderMemberRecordId();
    }
    
    @Override
    public String getKey(OrderMemberRecordEntity entity) {
        // A null entity yields a null key here rather than an exception.
        if(entity != null) {
            return entity.getOrderMemberRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderMemberRecordEntity entity) {
        // Unlike getKey, this method needs a non-null entity, because it calls the getter
        // directly. An entity whose id is still null reports that it has no key.
        return entity.getOrderMemberRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that this entity's fields can be changed in place
        // through setters, which the three-argument readEntity above relies on.
        return true;
    }
    
}
