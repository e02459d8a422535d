/*
 * Maps CategoryEntity objects to and from rows of the CATEGORY_ENTITY SQLite table for greenDAO's
 * AbstractDao, keyed by the text column CATEGORY_ID. Each Property ordinal fixes a column's
 * position: createTable declares the columns in that order, both bindValues overloads bind field N
 * to parameter N+1, and both readEntity variants read field N from cursor column offset+N. The
 * week availability list is kept as one TEXT column, turned to text and back by a single
 * TopMenuBusinessTimeConvert instance. Entities that are loaded or stored receive this DAO's
 * DaoSession through attachEntity.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.CategoryEntity;
import com.evrivex.enginelib.entity.WeekDayTimeLimitBean;
import com.evrivex.enginelib.entity.covert.TopMenuBusinessTimeConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_ENTITY".
 */
public class CategoryEntityDao extends AbstractDao<CategoryEntity, String> {

    /**
     * Name used in the DDL and DROP statements below; all SQL here also spells it out literally,
     * so a rename must touch both.
     */
    public static final String TABLENAME = "CATEGORY_ENTITY";

    /**
     * Properties of entity CategoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only
         * CategoryId sets the key flag, which makes it the entity key for greenDAO.
         */
        public final static Property CategoryId = new Property(0, String.class, "categoryId", true, "CATEGORY_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Msn = new Property(3, String.class, "msn", false, "MSN");
        public final static Property IsDefault = new Property(4, int.class, "isDefault", false, "IS_DEFAULT");
        public final static Property Sequence = new Property(5, long.class, "sequence", false, "SEQUENCE");
        public final static Property Pid = new Property(6, String.class, "pid", false, "PID");
        public final static Property TerminalUpdatedAt = new Property(7, long.class, "terminalUpdatedAt", false,
                "TERMINAL_UPDATED_AT");
        public final static Property TerminalCreatedAt = new Property(8, long.class, "terminalCreatedAt", false,
                "TERMINAL_CREATED_AT");
        public final static Property DeletedAt = new Property(9, long.class, "deletedAt", false, "DELETED_AT");
        /**
         * Held as a short, so it is bound with bindLong and read back with cursor.getShort rather
         * than getInt.
         */
        public final static Property IsDeleted = new Property(10, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsUpdated = new Property(11, int.class, "isUpdated", false, "IS_UPDATED");
        public final static Property ShopId = new Property(12, String.class, "shopId", false, "SHOP_ID");
        public final static Property CnName = new Property(13, String.class, "cnName", false, "CN_NAME");
        public final static Property SalesTimeExtendType = new Property(14, int.class, "salesTimeExtendType", false,
                "SALES_TIME_EXTEND_TYPE");
        public final static Property LimitType = new Property(15, int.class, "limitType", false,
                "LIMIT_TYPE");
        public final static Property AvailableType = new Property(16, int.class, "availableType", false,
                "AVAILABLE_TYPE");
        public final static Property AllowPosOrderOffSaleTime = new Property(17, int.class, "allowPosOrderOffSaleTime", false,
                "ALLOW_POS_ORDER_OFF_SALE_TIME");
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * field is a List of WeekDayTimeLimitBean.
         */
        public final static Property WeekAvailableTimeVO = new Property(18, String.class, "weekAvailableTimeVO", false,
                "WEEK_AVAILABLE_TIME_VO");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands entities a
     * null session.
     */
    private DaoSession daoSession;

    /**
     * One converter per DAO, shared by the bind and read paths so that the text written is the
     * same form that is parsed back.
     */
    private final TopMenuBusinessTimeConvert weekAvailableTimeVOConverter = new TopMenuBusinessTimeConvert();

    public CategoryEntityDao(DaoConfig config) {
        super(config);
    }

    public CategoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the CREATE TABLE and on all three CREATE INDEX statements, so a
        // repeated call with ifNotExists true leaves existing objects alone instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_ENTITY\" (" +
                "\"CATEGORY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: categoryId
                "\"NAME\" TEXT," + // 1: name
                "\"TOKEN\" TEXT," + // 2: token
                "\"MSN\" TEXT," + // 3: msn
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 4: isDefault
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 5: sequence
                "\"PID\" TEXT," + // 6: pid
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 7: terminalUpdatedAt
                "\"TERMINAL_CREATED_AT\" INTEGER NOT NULL ," + // 8: terminalCreatedAt
                "\"DELETED_AT\" INTEGER NOT NULL ," + // 9: deletedAt
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 10: isDeleted
                "\"IS_UPDATED\" INTEGER NOT NULL ," + // 11: isUpdated
                "\"SHOP_ID\" TEXT," + // 12: shopId
                "\"CN_NAME\" TEXT," + // 13: cnName
                "\"SALES_TIME_EXTEND_TYPE\" INTEGER NOT NULL ," + // 14: salesTimeExtendType
                "\"LIMIT_TYPE\" INTEGER NOT NULL ," + // 15: limitType
                "\"AVAILABLE_TYPE\" INTEGER NOT NULL ," + // 16: availableType
                "\"ALLOW_POS_ORDER_OFF_SALE_TIME\" INTEGER NOT NULL ," + // 17: allowPosOrderOffSaleTime
                "\"WEEK_AVAILABLE_TIME_VO\" TEXT);"); // 18: weekAvailableTimeVO
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CATEGORY_ENTITY_SEQUENCE ON \"CATEGORY_ENTITY\"" +
                " (\"SEQUENCE\" ASC);");
        // PID and SHOP_ID get their own ascending indexes, as SEQUENCE does, for lookups and
        // ordering on those columns.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CATEGORY_ENTITY_PID ON \"CATEGORY_ENTITY\"" +
                " (\"PID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CATEGORY_ENTITY_SHOP_ID ON \"CATEGORY_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryEntity entity) {
        // The statement is reused for many entities; clearing first means a skipped null field
        // binds SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        String categoryId = entity.getCategoryId();
        // A null categoryId is left unbound and so becomes NULL, which the PRIMARY KEY NOT NULL
        // column rejects; callers must set the id before insert.
        if (categoryId != null) {
            stmt.bindString(1, categoryId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(4, msn);
        }
        // Primitive fields are always bound, widened to long; these match the NOT NULL INTEGER
        // columns, e.g. isDefault 1 is stored as 1.
        stmt.bindLong(5, entity.getIsDefault());
        stmt.bindLong(6, entity.getSequence());

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(7, pid);
        }
        stmt.bindLong(8, entity.getTerminalUpdatedAt());
        stmt.bindLong(9, entity.getTerminalCreatedAt());
        stmt.bindLong(10, entity.getDeletedAt());
        // Parameter index is ordinal plus one: IsDeleted has ordinal 10 and binds at 11, ShopId
        // below has ordinal 12 and binds at 13.
        stmt.bindLong(11, entity.getIsDeleted());
        stmt.bindLong(12, entity.getIsUpdated());

        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(13, shopId);
        }

        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(14, cnName);
        }
        stmt.bindLong(15, entity.getSalesTimeExtendType());
        stmt.bindLong(16, entity.getLimitType());
        stmt.bindLong(17, entity.getAvailableType());
        stmt.bindLong(18, entity.getAllowPosOrderOffSaleTime());
 
        // A null list leaves parameter 19 as NULL; a non-null list is stored as the converter's
        // string.
        List<WeekDayTimeLimitBean> weekAvailableTimeVO = entity.getWeekAvailableTimeVO();
        if (weekAvailableTimeVO != null) {
            stmt.bindString(19, weekAvailableTimeVOConverter.convertToDatabaseValue(weekAvailableTimeVO));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryEntity entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; any
        // column change must be made in both so the two paths write identical rows.
        stmt.clearBindings();

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(1, categoryId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String msn = entity.getMsn();
        if (msn != null) {
            stmt.bindString(4, msn);
        }
        stmt.bindLong(5, entity.getIsDefault());
        stmt.bindLong(6, entity.getSequence());

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(7, pid);
        }
        stmt.bindLong(8, entity.getTerminalUpdatedAt());
        stmt.bindLong(9, entity.getTerminalCreatedAt());
        stmt.bindLong(10, entity.getDeletedAt());
        stmt.bindLong(11, entity.getIsDeleted());
        stmt.bindLong(12, entity.getIsUpdated());

        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(13, shopId);
        }

        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(14, cnName);
        }
        stmt.bindLong(15, entity.getSalesTimeExtendType());
        stmt.bindLong(16, entity.getLimitType());
        stmt.bindLong(17, entity.getAvailableType());
        stmt.bindLong(18, entity.getAllowPosOrderOffSaleTime());
 
        List<WeekDayTimeLimitBean> weekAvailableTimeVO = entity.getWeekAvailableTimeVO();
        if (weekAvailableTimeVO != null) {
            stmt.bindString(19, weekAvailableTimeVOConverter.convertToDatabaseValue(weekAvailableTimeVO));
        }
    }

    @Override
    protected final void attachEntity(CategoryEntity entity) {
        // The base class registers the entity first; then the session is stored on the entity
        // itself.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so offset points at CATEGORY_ID; a NULL
        // there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CategoryEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+18; with offset 3, categoryId
        // comes from column 3 and weekAvailableTimeVO from column 21. Text columns are checked for
        // NULL, while numeric ones are read directly because the schema declares them NOT NULL.
        CategoryEntity entity = new CategoryEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msn
            cursor.getInt(offset + 4), // isDefault
            cursor.getLong(offset + 5), // sequence
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pid
            cursor.getLong(offset + 7), // terminalUpdatedAt
            cursor.getLong(offset + 8), // terminalCreatedAt
            cursor.getLong(offset + 9), // deletedAt
            cursor.getShort(offset + 10), // isDeleted
            cursor.getInt(offset + 11), // isUpdated
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // shopId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cnName
            cursor.getInt(offset + 14), // salesTimeExtendType
            cursor.getInt(offset + 15), // limitType
            cursor.getInt(offset + 16), // availableType
            cursor.getInt(offset + 17), // allowPosOrderOffSaleTime
            cursor.isNull(offset + 18) ? null : weekAvailableTimeVOConverter.convertToEntityProperty(cursor.getString(offset + 18)) // weekAvailableTimeVO
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CategoryEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column order and
        // null handling as the constructor path.
        entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsDefault(cursor.getInt(offset + 4));
        entity.setSequence(cursor.getLong(offset + 5));
        entity.setPid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 7));
        entity.setTerminalCreatedAt(cursor.getLong(offset + 8));
        entity.setDeletedAt(cursor.getLong(offset + 9));
        entity.setIsDeleted(cursor.getShort(offset + 10));
        entity.setIsUpdated(cursor.getInt(offset + 11));
        entity.setShopId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCnName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSalesTimeExtendType(cursor.getInt(offset + 14));
        entity.setLimitType(cursor.getInt(offset + 15));
        entity.setAvailableType(cursor.getInt(offset + 16));
        entity.setAllowPosOrderOffSaleTime(cursor.getInt(offset + 17));
        // A NULL column gives a null list; otherwise the stored text is parsed back through the
        // shared converter.
        entity.setWeekAvailableTimeVO(cursor.isNull(offset + 18) ? null : weekAvailableTimeVOConverter.convertToEntityProperty(cursor.getString(offset + 18)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CategoryEntity entity, long rowId) {
        // The SQLite rowId is ignored because the key is the text categoryId the entity already
        // carries.
        return entity.getCategoryId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CategoryEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class use UPDATE statements keyed by CATEGORY_ID for these
        // entities.
        return true;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CategoryEntity entity) {
        // Unlike getKey, the entity itself must be non-null here; only a null categoryId returns
        // false.
        return entity.getCategoryId() != null;
    }
}
