/*
 * Maps TopMenuEntity objects to rows of the TOP_MENU_ENTITY SQLite table for greenDAO, keyed by
 * the string category id. Two of its fields are not plain columns: a list of WeekDayTimeLimitBean
 * and a MenuChannelBean. Each is turned into TEXT by its converter when bound, and parsed back by
 * the same converter when read from a cursor. As with other greenDAO mappers, Properties ordinal n
 * is SQL parameter n+1 and cursor column offset+n. The DDL, both bindValues overloads and both
 * readEntity methods must keep that order in step.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.MenuChannelBean;
import com.evrivex.enginelib.entity.TopMenuEntity;
import com.evrivex.enginelib.entity.WeekDayTimeLimitBean;
import com.evrivex.enginelib.entity.covert.MenuChannelConvert;
import com.evrivex.enginelib.entity.covert.TopMenuBusinessTimeConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Unlike a DAO that stores its session, this class keeps no session field and does not override
 * attachEntity.
 */
public class TopMenuEntityDao extends AbstractDao<TopMenuEntity, String> {

    public static final String TABLENAME = "TOP_MENU_ENTITY";

    /**
     * Properties of entity TopMenuEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * CATEGORY_ID is the primary key (the true flag). The rest are plain columns usable in
         * QueryBuilder conditions.
         */
        public final static Property CategoryId = new Property(0, String.class, "categoryId", true, "CATEGORY_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ShopId = new Property(2, String.class, "shopId", false, "SHOP_ID");
        public final static Property IsDeleted = new Property(3, short.class, "isDeleted", false, "IS_DELETED");
        public final static Property TerminalUpdatedAt = new Property(4, long.class, "terminalUpdatedAt", false, "TERMINAL_UPDATED_AT");
        public final static Property LimitType = new Property(5, int.class, "limitType", false, "LIMIT_TYPE");
        public final static Property AvailableType = new Property(6, int.class, "availableType", false, "AVAILABLE_TYPE");
        public final static Property Sequence = new Property(7, long.class, "sequence", false, "SEQUENCE");
        public final static Property CnName = new Property(8, String.class, "cnName", false, "CN_NAME");
        public final static Property AllowPosOrderOffSaleTime = new Property(9, int.class, "allowPosOrderOffSaleTime", false, "ALLOW_POS_ORDER_OFF_SALE_TIME");
        /**
         * Stored as a String column although the entity field is a list; the converter does the
         * translation, so queries on this property compare the converted text.
         */
        public final static Property WeekAvailableTimeVO = new Property(10, String.class, "weekAvailableTimeVO", false, "WEEK_AVAILABLE_TIME_VO");
        /**
         * Likewise held as converted text, and indexed in createTable, so an equality query on it
         * must match the converter's exact output.
         */
        public final static Property MenuChannel = new Property(11, String.class, "menuChannel", false, "MENU_CHANNEL");
    }

    /**
     * One converter instance per DAO, reused for every bind and read of the week availability
     * column.
     */
    private final TopMenuBusinessTimeConvert weekAvailableTimeVOConverter = new TopMenuBusinessTimeConvert();
    /**
     * Reused for every bind and read of the menu channel column.
     */
    private final MenuChannelConvert menuChannelConverter = new MenuChannelConvert();

    /**
     * Without a session the base class is set up from the config alone.
     */
    public TopMenuEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TopMenuEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to both indexes too, so calling again with true skips the table and
        // indexes that already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the ordinals: for example, WEEK_AVAILABLE_TIME_VO is column 10
        // and MENU_CHANNEL column 11.
        db.execSQL("CREATE TABLE " + constraint + "\"TOP_MENU_ENTITY\" (" + //
                "\"CATEGORY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: categoryId
                "\"NAME\" TEXT," + // 1: name
                "\"SHOP_ID\" TEXT," + // 2: shopId
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 3: isDeleted
                "\"TERMINAL_UPDATED_AT\" INTEGER NOT NULL ," + // 4: terminalUpdatedAt
                "\"LIMIT_TYPE\" INTEGER NOT NULL ," + // 5: limitType
                "\"AVAILABLE_TYPE\" INTEGER NOT NULL ," + // 6: availableType
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 7: sequence
                "\"CN_NAME\" TEXT," + // 8: cnName
                "\"ALLOW_POS_ORDER_OFF_SALE_TIME\" INTEGER NOT NULL ," + // 9: allowPosOrderOffSaleTime
                "\"WEEK_AVAILABLE_TIME_VO\" TEXT," + // 10: weekAvailableTimeVO
                "\"MENU_CHANNEL\" TEXT);"); // 11: menuChannel
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TOP_MENU_ENTITY_SHOP_ID ON \"TOP_MENU_ENTITY\"" +
                " (\"SHOP_ID\" ASC);");
        // This index is on the converted text, so it only serves lookups that use the same text
        // form.
        db.execSQL("CREATE INDEX " + constraint + "IDX_TOP_MENU_ENTITY_MENU_CHANNEL ON \"TOP_MENU_ENTITY\"" +
                " (\"MENU_CHANNEL\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the two indexes along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOP_MENU_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopMenuEntity entity) {
        // Clearing first turns any field skipped below into SQL NULL, instead of a value left over
        // from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            // A null categoryId is left unbound, and the NOT NULL primary key then rejects the
            // row.
            stmt.bindString(1, categoryId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
        // isDeleted is a short and is widened to long; the read methods use getShort to narrow it
        // back.
        stmt.bindLong(4, entity.getIsDeleted());
        stmt.bindLong(5, entity.getTerminalUpdatedAt());
        stmt.bindLong(6, entity.getLimitType());
        stmt.bindLong(7, entity.getAvailableType());
        stmt.bindLong(8, entity.getSequence());
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(9, cnName);
        }
        // allowPosOrderOffSaleTime is ordinal 9, so it goes to parameter 10.
        stmt.bindLong(10, entity.getAllowPosOrderOffSaleTime());
 
        List<WeekDayTimeLimitBean> weekAvailableTimeVO = entity.getWeekAvailableTimeVO();
        if (weekAvailableTimeVO != null) {
            // The converter runs only for a non-null list; a null list stays SQL NULL and never
            // reaches the converter.
            stmt.bindString(11, weekAvailableTimeVOConverter.convertToDatabaseValue(weekAvailableTimeVO));
        }
 
        MenuChannelBean menuChannel = entity.getMenuChannel();
        if (menuChannel != null) {
            // Parameter 12 is the last placeholder; a null bean leaves the column NULL.
            stmt.bindString(12, menuChannelConverter.convertToDatabaseValue(menuChannel));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TopMenuEntity entity) {
        // Mirrors the DatabaseStatement overload for the raw Android statement; both must change
        // together.
        stmt.clearBindings();
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(1, categoryId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(3, shopId);
        }
        stmt.bindLong(4, entity.getIsDeleted());
        stmt.bindLong(5, entity.getTerminalUpdatedAt());
        stmt.bindLong(6, entity.getLimitType());
        stmt.bindLong(7, entity.getAvailableType());
        stmt.bindLong(8, entity.getSequence());
 
        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(9, cnName);
        }
        stmt.bindLong(10, entity.getAllowPosOrderOffSaleTime());
 
        List<WeekDayTimeLimitBean> weekAvailableTimeVO = entity.getWeekAvailableTimeVO();
        if (weekAvailableTimeVO != null) {
            // Same rule as the other overload: convert only non-null lists.
            stmt.bindString(11, weekAvailableTimeVOConverter.convertToDatabaseValue(weekAvailableTimeVO));
        }
 
        MenuChannelBean menuChannel = entity.getMenuChannel();
        if (menuChannel != null) {
            stmt.bindString(12, menuChannelConverter.convertToDatabaseValue(menuChannel));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads CATEGORY_ID from the start of this entity's block of columns, which begins at
        // offset when the row comes from a join.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TopMenuEntity readEntity(Cursor cursor, int offset) {
        // Constructor argument order must match column order. A NULL text column yields a null
        // field without calling its converter, so converters only ever see non-null strings.
        TopMenuEntity entity = new TopMenuEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopId
            cursor.getShort(offset + 3), // isDeleted
            cursor.getLong(offset + 4), // terminalUpdatedAt
            cursor.getInt(offset + 5), // limitType
            cursor.getInt(offset + 6), // availableType
            cursor.getLong(offset + 7), // sequence
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cnName
            cursor.getInt(offset + 9), // allowPosOrderOffSaleTime
            cursor.isNull(offset + 10) ? null : weekAvailableTimeVOConverter.convertToEntityProperty(cursor.getString(offset + 10)), // weekAvailableTimeVO
            cursor.isNull(offset + 11) ? null : menuChannelConverter.convertToEntityProperty(cursor.getString(offset + 11)) // menuChannel
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TopMenuEntity entity, int offset) {
        // Refills an existing instance with the same mapping and null handling as the
        // constructor-based readEntity.
        entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsDeleted(cursor.getShort(offset + 3));
        entity.setTerminalUpdatedAt(cursor.getLong(offset + 4));
        entity.setLimitType(cursor.getInt(offset + 5));
        entity.setAvailableType(cursor.getInt(offset + 6));
        entity.setSequence(cursor.getLong(offset + 7));
        entity.setCnName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAllowPosOrderOffSaleTime(cursor.getInt(offset + 9));
        // Each read produces a new list from the stored text, so the entity's list is separate
        // from earlier reads of the same row.
        entity.setWeekAvailableTimeVO(cursor.isNull(offset + 10) ? null : weekAvailableTimeVOConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setMenuChannel(cursor.isNull(offset + 11) ? null : menuChannelConverter.convertToEntityProperty(cursor.getString(offset + 11)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TopMenuEntity entity, long rowId) {
        // The key is the caller's categoryId, so the rowId SQLite returns is not used.
        return entity.getCategoryId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TopMenuEntity entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TopMenuEntity entity) {
        // Without a categoryId the entity counts as unsaved for key lookups.
        return entity.getCategoryId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets the base class update and refresh instances of this entity.
        return true;
    }
    
}
