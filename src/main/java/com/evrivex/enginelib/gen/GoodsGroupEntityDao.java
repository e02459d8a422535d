/*
 * Maps GoodsGroupEntity objects to rows of the GOODS_GROUP_ENTITY SQLite table for greenDAO, with
 * the text GROUP_ID as key instead of an SQLite row id. createTable sets up the table and a
 * PACKAGE_ID index. bindValues writes an entity's thirteen fields into statement parameters, and
 * readKey and readEntity rebuild keys and objects from cursor rows. Entities attached by this DAO
 * receive the DaoSession passed to the two-argument constructor. _queryGoodsEntity_GroupList loads
 * the rows whose PACKAGE_ID equals its argument through one cached query. Property ordinals,
 * column order, cursor offsets and bind indexes minus one must all stay aligned.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.GoodsGroupEntity;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "GOODS_GROUP_ENTITY".
*/
public class GoodsGroupEntityDao extends AbstractDao<GoodsGroupEntity, String> {

    public static final String TABLENAME = "GOODS_GROUP_ENTITY";

    /**
     * Properties of entity GoodsGroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * GroupId at ordinal 0 is the key; every ordinal is also the column position, so
         * GROUP_LIMIT at 6 is bound as parameter 7 and read from offset + 6.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property PackageId = new Property(1, String.class, "packageId", false, "PACKAGE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ShopId = new Property(3, String.class, "shopId", false, "SHOP_ID");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        public final static Property Msn = new Property(5, String.class, "msn", false, "MSN");
        /**
         * GROUP_LIMIT and IS_DELETED are Java shorts stored in INTEGER columns and read back with
         * getShort.
         */
        public final static Property GroupLimit = new Property(6, short.class, "groupLimit", false, "GROUP_LIMIT");
        public final static Property Sequence = new Property(7, long.class, "sequence", false, "SEQUENCE");
        public final static Property TerminalUpdatedAt = new Property(8, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(9, long.class, "terminalCreatedAt", false, "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(10, long.class, "deletedAt", false, "DELETED_AT");
        public final static Property IsDeleted = new Property(11, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(12, int.class, "isUpdated", false, "IS_UPDATED");
    }

    /**
     * Null when the DAO comes from the one-argument constructor; attachEntity then gives null to
     * each entity.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryGoodsEntity_GroupList and kept for every later call.
     */
    private Query<GoodsGroupEntity> goodsEntity_GroupListQuery;

    public GoodsGroupEntityDao(DaoConfig config) {
        super(config);
    }

    public GoodsGroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix also goes on CREATE INDEX, so calling with true on an existing schema runs
        // both statements without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS_GROUP_ENTITY\" (" +
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: groupId
                "\"PACKAGE_ID\" TEXT," + // 1: packageId
                "\"NAME\" TEXT," + // 2: name
                "\"SHOP_ID\" TEXT," + // 3: shopId
                "\"TOKEN\" TEXT," + // 4: token
                "\"MSN\" TEXT," + // 5: msn
                "\"GROUP_LIMIT\" INTEGER NOT NULL," + // 6: groupLimit
                "\"SEQUENCE\" INTEGER NOT NULL," + // 7: sequence
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL," + // 8: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL," + // 9: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL," + // 10: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL," + // 11: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL);"); // 12: isUpdated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GOODS_GROUP_ENTITY_PACKAGE_ID ON \"GOODS_GROUP_ENTITY\"" +
                " (\"PACKAGE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS_GROUP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsGroupEntity entity) {
        // Null strings below are skipped rather than bound, and prepared statements can be reused,
        // so this clear is what makes each skipped slot SQL NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        // A null groupId leaves parameter 1 NULL, which the NOT NULL primary key rejects.
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(2, packageId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(4, shopId);
        }
 
        // token and msn, like the other text fields, go in as NULL when absent.
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(6, msn);
        }
        // Short and int fields are widened to long here; the statement binds integers only as
        // long.
        stmt.bindLong(7, entity.getGroupLimit());
        stmt.bindLong(8, entity.getSequence());
        stmt.bindLong(9, entity.getTerminalUpdatedAt());
        stmt.bindLong(10, entity.getTerminalCreatedAt());
        stmt.bindLong(11, entity.getDeletedAt());
        stmt.bindLong(12, entity.getIsDeleted());
        stmt.bindLong(13, entity.getIsUpdated());
    }

    /**
     * Same parameters and order as the DatabaseStatement overload; a change to one must be made to
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsGroupEntity entity) {
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(2, packageId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(4, shopId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(6, msn);
        }
        stmt.bindLong(7, entity.getGroupLimit());
        stmt.bindLong(8, entity.getSequence());
        stmt.bindLong(9, entity.getTerminalUpdatedAt());
        stmt.bindLong(10, entity.getTerminalCreatedAt());
        stmt.bindLong(11, entity.getDeletedAt());
        stmt.bindLong(12, entity.getIsDeleted());
        stmt.bindLong(13, entity.getIsUpdated());
    }

    /**
     * Runs the base class's attach, then hands this DAO's session to the entity.
     */
    @Override
    protected final void attachEntity(GoodsGroupEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset marks the entity's first column in the cursor row, and the key is read from
        // there.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public GoodsGroupEntity readEntity(Cursor cursor, int offset) {
        // Six text columns are null-checked, and the seven NOT NULL integer columns are read
        // directly. With offset 0, groupLimit comes from column 6 and isUpdated from column 12.
        GoodsGroupEntity entity = new GoodsGroupEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shopId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msn
            cursor.getShort(offset + 6), // groupLimit
            cursor.getLong(offset + 7), // sequence
            cursor.getLong(offset + 8), // terminalUpdatedAt
            cursor.getLong(offset + 9), // terminalCreatedAt
            cursor.getLong(offset + 10), // deletedAt
            cursor.getShort(offset + 11), // isDeleted
            cursor.getInt(offset + 12) // isUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GoodsGroupEntity entity, int offset) {
        // Fills the given instance from the same offsets as the constructing readEntity, so both
        // give equal field values.
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPackageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShopId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupLimit(cursor.getShort(offset + 6));
        entity.setSequence(cursor.getLong(offset + 7));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 8));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 9));
        entity.setDeletedAt(cursor.getLong(offset + 10));
        entity.setIsDeleted(cursor.getShort(offset + 11));
        entity.setIsUpdated(cursor.getInt(offset + 12));
     }
    
    /**
     * The text groupId is the key, so the rowId from the insert is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(GoodsGroupEntity entity, long rowId) {
        return entity.getGroupId();
    }
    
    @Override
    public String getKey(GoodsGroupEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GoodsGroupEntity entity) {
        // Requires a non-null entity, unlike getKey; a null groupId counts as no key.
        return entity.getGroupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "groupList" to-many relationship of GoodsEntity. */
    public List<GoodsGroupEntity> _queryGoodsEntity_GroupList(String packageId) {
        // Locking on the DAO makes concurrent first calls build the shared query only once.
        synchronized (this) {
            if (goodsEntity_GroupListQuery == null) {
                QueryBuilder<GoodsGroupEntity> queryBuilder = queryBuilder();
                // The PACKAGE_ID condition becomes parameter 0 of the built query; its value is
                // supplied on each call below.
                queryBuilder.where(Properties.PackageId.eq(null));
                goodsEntity_GroupListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not disturb callers on other threads that share the cached query.
        Query<GoodsGroupEntity> query = goodsEntity_GroupListQuery.forCurrentThread();
        query.setParameter(0, packageId);
        // Runs the query and returns all rows whose PACKAGE_ID matches, as entities.
        return query.list();
    }

}
