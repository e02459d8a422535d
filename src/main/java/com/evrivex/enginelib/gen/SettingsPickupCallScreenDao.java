/*
 * Stores one settings record per shop id in the SETTINGS_PICKUP_CALL_SCREEN SQLite table through
 * greenDAO, keyed by that TEXT id. Five boolean flags are stored as INTEGER 1 or 0 and turned back
 * into booleans on read, while the other numbers and the update time are plain integers.
 * createTable defines the fifteen columns, bindValues writes them in that order, and readEntity
 * and readKey read them back by offset, so the Properties ordinals, column list, bind indices and
 * cursor offsets must change together.
 */
package com.evrivex.enginelib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrivex.enginelib.entity.SettingsPickupCallScreen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * SHOP_ID is the primary key, so the table holds at most one row per distinct shopId.
 */
public class SettingsPickupCallScreenDao extends AbstractDao<SettingsPickupCallScreen, String> {

    public static final String TABLENAME = "SETTINGS_PICKUP_CALL_SCREEN";

    /**
     * Properties of entity SettingsPickupCallScreen.<br/>
     * Properties point to getters/setters of SettingsPickupCallScreen.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column; each later ordinal is the column's zero-based position,
         * giving bind index ordinal + 1 and cursor index offset + ordinal.
         */
        public final static Property ShopId = new Property(0, String.class, "shopId", true, "SHOP_ID");
        /**
         * boolean properties map to INTEGER columns because SQLite has no separate boolean type;
         * the conversion happens in bindValues and readEntity.
         */
        public final static Property Enabled = new Property(1, boolean.class, "enabled", false, "ENABLED");
        public final static Property DisplayStyle = new Property(2, int.class, "displayStyle", false, "DISPLAY_STYLE");
        public final static Property PosterUrl = new Property(3, String.class, "posterUrl", false, "POSTER_URL");
        public final static Property EnableVoice = new Property(4, boolean.class, "enableVoice", false, "ENABLE_VOICE");
        public final static Property VoiceCount = new Property(5, int.class, "voiceCount", false, "VOICE_COUNT");
        public final static Property EnableSms = new Property(6, boolean.class, "enableSms", false, "ENABLE_SMS");
        public final static Property EnableAutoTaken = new Property(7, boolean.class, "enableAutoTaken", false, "ENABLE_AUTO_TAKEN");
        public final static Property IntervalAutoTaken = new Property(8, int.class, "intervalAutoTaken", false, "INTERVAL_AUTO_TAKEN");
        public final static Property EnableAutoCleanPreparing = new Property(9, boolean.class, "enableAutoCleanPreparing", false, "ENABLE_AUTO_CLEAN_PREPARING");
        public final static Property IntervalAutoCleanPreparing = new Property(10, int.class, "intervalAutoCleanPreparing", false, "INTERVAL_AUTO_CLEAN_PREPARING");
        public final static Property DisplayLang = new Property(11, int.class, "displayLang", false, "DISPLAY_LANG");
        public final static Property FirstDisplayLang = new Property(12, int.class, "firstDisplayLang", false, "FIRST_DISPLAY_LANG");
        public final static Property SecondDisplayLang = new Property(13, int.class, "secondDisplayLang", false, "SECOND_DISPLAY_LANG");
        public final static Property UpdateAt = new Property(14, long.class, "updateAt", false, "UPDATE_AT");
    }


    /**
     * Both constructors pass straight to AbstractDao; the second also hands it the DaoSession.
     */
    public SettingsPickupCallScreenDao(DaoConfig config) {
        super(config);
    }

    public SettingsPickupCallScreenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // No indexes are created, so lookups other than by SHOP_ID scan the table. POSTER_URL is
        // the only nullable column; every other column is NOT NULL. With ifNotExists false,
        // calling this on a database that already has the table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SETTINGS_PICKUP_CALL_SCREEN\" (" +
                "\"SHOP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: shopId
                "\"ENABLED\" INTEGER NOT NULL ," + // 1: enabled
                "\"DISPLAY_STYLE\" INTEGER NOT NULL ," + // 2: displayStyle
                "\"POSTER_URL\" TEXT," + // 3: posterUrl
                "\"ENABLE_VOICE\" INTEGER NOT NULL ," + // 4: enableVoice
                "\"VOICE_COUNT\" INTEGER NOT NULL ," + // 5: voiceCount
                "\"ENABLE_SMS\" INTEGER NOT NULL ," + // 6: enableSms
                "\"ENABLE_AUTO_TAKEN\" INTEGER NOT NULL ," + // 7: enableAutoTaken
                "\"INTERVAL_AUTO_TAKEN\" INTEGER NOT NULL ," + // 8: intervalAutoTaken
                "\"ENABLE_AUTO_CLEAN_PREPARING\" INTEGER NOT NULL ," + // 9: enableAutoCleanPreparing
                "\"INTERVAL_AUTO_CLEAN_PREPARING\" INTEGER NOT NULL ," + // 10: intervalAutoCleanPreparing
                "\"DISPLAY_LANG\" INTEGER NOT NULL ," + // 11: displayLang
                "\"FIRST_DISPLAY_LANG\" INTEGER NOT NULL ," + // 12: firstDisplayLang
                "\"SECOND_DISPLAY_LANG\" INTEGER NOT NULL ," + // 13: secondDisplayLang
                "\"UPDATE_AT\" INTEGER NOT NULL );"); // 14: updateAt
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example dropTable(db, true) runs DROP TABLE IF EXISTS "SETTINGS_PICKUP_CALL_SCREEN";
        // with false, a missing table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SETTINGS_PICKUP_CALL_SCREEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SettingsPickupCallScreen entity) {
        // Clearing first resets every parameter to NULL, so a null shopId or posterUrl is stored
        // as NULL instead of inheriting a value bound for an earlier entity.
        stmt.clearBindings();

        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(1, shopId);
        }
        // Each boolean is bound as 1L for true and 0L for false, so enabled = true stores 1 in
        // ENABLED.
        stmt.bindLong(2, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(3, entity.getDisplayStyle());

        // posterUrl is the one nullable value besides the key; skipping the bind leaves it NULL.
        String posterUrl = entity.getPosterUrl();
        if (posterUrl != null) {
            stmt.bindString(4, posterUrl);
        }
        stmt.bindLong(5, entity.getEnableVoice() ? 1L : 0L);
        stmt.bindLong(6, entity.getVoiceCount());
        stmt.bindLong(7, entity.getEnableSms() ? 1L : 0L);
        stmt.bindLong(8, entity.getEnableAutoTaken() ? 1L : 0L);
        stmt.bindLong(9, entity.getIntervalAutoTaken());
        stmt.bindLong(10, entity.getEnableAutoCleanPreparing() ? 1L : 0L);
        stmt.bindLong(11, entity.getIntervalAutoCleanPreparing());
        stmt.bindLong(12, entity.getDisplayLang());
        stmt.bindLong(13, entity.getFirstDisplayLang());
        stmt.bindLong(14, entity.getSecondDisplayLang());
        // updateAt is a long bound without narrowing, in parameter 15, its ordinal 14 plus one.
        stmt.bindLong(15, entity.getUpdateAt());
    }

    /**
     * Same binding as the DatabaseStatement overload, on Android's SQLiteStatement; the two must
     * stay in step, including the 1L/0L encoding of the five flags.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SettingsPickupCallScreen entity) {
        stmt.clearBindings();

        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(1, shopId);
        }
        stmt.bindLong(2, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(3, entity.getDisplayStyle());

        String posterUrl = entity.getPosterUrl();
        if (posterUrl != null) {
            stmt.bindString(4, posterUrl);
        }
        stmt.bindLong(5, entity.getEnableVoice() ? 1L : 0L);
        stmt.bindLong(6, entity.getVoiceCount());
        stmt.bindLong(7, entity.getEnableSms() ? 1L : 0L);
        stmt.bindLong(8, entity.getEnableAutoTaken() ? 1L : 0L);
        stmt.bindLong(9, entity.getIntervalAutoTaken());
        stmt.bindLong(10, entity.getEnableAutoCleanPreparing() ? 1L : 0L);
        stmt.bindLong(11, entity.getIntervalAutoCleanPreparing());
        stmt.bindLong(12, entity.getDisplayLang());
        stmt.bindLong(13, entity.getFirstDisplayLang());
        stmt.bindLong(14, entity.getSecondDisplayLang());
        stmt.bindLong(15, entity.getUpdateAt());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's slice of the row, shifted by offset when
        // that slice sits inside a wider result; a SQL NULL becomes a Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SettingsPickupCallScreen readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 turns each stored flag back into a boolean, so 1 reads as true, 0 as
        // false, and any other non-zero value, such as 2, also as true. With offset 0, updateAt is
        // read from column 14.
        SettingsPickupCallScreen entity = new SettingsPickupCallScreen(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // shopId
                cursor.getShort(offset + 1) != 0, // enabled
                cursor.getInt(offset + 2), // displayStyle
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // posterUrl
                cursor.getShort(offset + 4) != 0, // enableVoice
                cursor.getInt(offset + 5), // voiceCount
                cursor.getShort(offset + 6) != 0, // enableSms
                cursor.getShort(offset + 7) != 0, // enableAutoTaken
                cursor.getInt(offset + 8), // intervalAutoTaken
                cursor.getShort(offset + 9) != 0, // enableAutoCleanPreparing
                cursor.getInt(offset + 10), // intervalAutoCleanPreparing
                cursor.getInt(offset + 11), // displayLang
                cursor.getInt(offset + 12), // firstDisplayLang
                cursor.getInt(offset + 13), // secondDisplayLang
                cursor.getLong(offset + 14) // updateAt
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SettingsPickupCallScreen entity, int offset) {
        // Refreshes an existing instance in place with the same column order and boolean decoding
        // as the constructor-based overload, overwriting shopId as well.
        entity.setShopId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEnabled(cursor.getShort(offset + 1) != 0);
        entity.setDisplayStyle(cursor.getInt(offset + 2));
        entity.setPosterUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnableVoice(cursor.getShort(offset + 4) != 0);
        entity.setVoiceCount(cursor.getInt(offset + 5));
        entity.setEnableSms(cursor.getShort(offset + 6) != 0);
        entity.setEnableAutoTaken(cursor.getShort(offset + 7) != 0);
        entity.setIntervalAutoTaken(cursor.getInt(offset + 8));
        entity.setEnableAutoCleanPreparing(cursor.getShort(offset + 9) != 0);
        entity.setIntervalAutoCleanPreparing(cursor.getInt(offset + 10));
        entity.setDisplayLang(cursor.getInt(offset + 11));
        entity.setFirstDisplayLang(cursor.getInt(offset + 12));
        entity.setSecondDisplayLang(cursor.getInt(offset + 13));
        entity.setUpdateAt(cursor.getLong(offset + 14));
    }

    /**
     * The key is the shopId already on the entity, so the SQLite rowId from the insert is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(SettingsPickupCallScreen entity, long rowId) {
        return entity.getShopId();
    }

    @Override
    public String getKey(SettingsPickupCallScreen entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getShopId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SettingsPickupCallScreen entity) {
        // True only when a shopId is set; the entity itself must be non-null here, since getShopId
        // is called on it directly.
        return entity.getShopId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true: the entity exposes a setter for every column, which the in-place readEntity
        // relies on.
        return true;
    }

}
