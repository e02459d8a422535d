/*
 * Creates, drops and registers the tables of the app's local greenDAO database at schema version
 * 116, and opens sessions over them. createAllTables and dropAllTables walk the same list of DAOs,
 * and the constructor registers that same list, so a new table has to be added to all three. A
 * DaoMaster wraps one open Database; each session it hands out shares that database and the
 * registered DAO configurations. The nested helpers tie table creation to the Android open/upgrade
 * cycle; DevOpenHelper answers any version change by discarding every table and recreating them
 * empty.
 */
package com.evrivex.enginelib.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 116): Creates underlying database table using DAO.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the DaoMaster base class and to every OpenHelper, so it is the version SQLite
     * records for the file; bumping it makes the next open of an older file run onUpgrade, which
     * under DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 116;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE with no dependency on the others, so the order here
        // is only the list order; with ifNotExists false a table that already exists makes SQLite
        // reject the statement and stops the remaining creations.
        AbnormalOperationEntityDao.createTable(db, ifNotExists);
        AntiOrderRecordEntityDao.createTable(db, ifNotExists);
        AttrEntityDao.createTable(db, ifNotExists);
        AutoVoidRecordEntityDao.createTable(db, ifNotExists);
        AyceCartLimitTierEntityDao.createTable(db, ifNotExists);
        CashPayoutRecordEntityDao.createTable(db, ifNotExists);
        CategoryEntityDao.createTable(db, ifNotExists);
        DeviceEntityDao.createTable(db, ifNotExists);
        DinnerAreaEntityDao.createTable(db, ifNotExists);
        DinnerLabelEntityDao.createTable(db, ifNotExists);
        DinnerOrderTableEntityDao.createTable(db, ifNotExists);
        DinnerTableEntityDao.createTable(db, ifNotExists);
        DinnerTypeEntityDao.createTable(db, ifNotExists);
        GoodsEntityDao.createTable(db, ifNotExists);
        GoodsGroupEntityDao.createTable(db, ifNotExists);
        GoodsGroupItemEntityDao.createTable(db, ifNotExists);
        GoodsPrintCaseEntityDao.createTable(db, ifNotExists);
        GoodsTagEntityDao.createTable(db, ifNotExists);
        HappyHourSettingEntityDao.createTable(db, ifNotExists);
        InfoCenterEntityDao.createTable(db, ifNotExists);
        MerchantAyceConfigEntityDao.createTable(db, ifNotExists);
        MerchantAyceLimitRuleEntityDao.createTable(db, ifNotExists);
        MerchantLanguageDetailsEntityDao.createTable(db, ifNotExists);
        MerchantLanguageSettingEntityDao.createTable(db, ifNotExists);
        MerchantSetExtOfflineEntityDao.createTable(db, ifNotExists);
        MerchantSettingEntityDao.createTable(db, ifNotExists);
        OperationLogEntityDao.createTable(db, ifNotExists);
        OrderAttrItemEntityDao.createTable(db, ifNotExists);
        OrderAttrItemKdsEntityDao.createTable(db, ifNotExists);
        OrderEntityDao.createTable(db, ifNotExists);
        OrderExtEntityDao.createTable(db, ifNotExists);
        OrderExtPickupDao.createTable(db, ifNotExists);
        OrderItemEntityDao.createTable(db, ifNotExists);
        OrderItemKdsEntityDao.createTable(db, ifNotExists);
        OrderKdsEntityDao.createTable(db, ifNotExists);
        OrderMemberRecordEntityDao.createTable(db, ifNotExists);
        OrderPayRecordEntityDao.createTable(db, ifNotExists);
        OrderSplitCustomerEntityDao.createTable(db, ifNotExists);
        OrderSplitItemEntityDao.createTable(db, ifNotExists);
        OrderTypeEntityDao.createTable(db, ifNotExists);
        OrderUserEntityDao.createTable(db, ifNotExists);
        PaymentTxnEntityDao.createTable(db, ifNotExists);
        PointsSettingEntityDao.createTable(db, ifNotExists);
        PrintCaseEntityDao.createTable(db, ifNotExists);
        PrintRangeEntityDao.createTable(db, ifNotExists);
        PrintSchemeEntityDao.createTable(db, ifNotExists);
        PrinterDeviceLinkEntityDao.createTable(db, ifNotExists);
        PrinterEntityDao.createTable(db, ifNotExists);
        SettingsPickupCallScreenDao.createTable(db, ifNotExists);
        ShopConfigEntityDao.createTable(db, ifNotExists);
        ShopPayTipTaxSetEntityDao.createTable(db, ifNotExists);
        ShopRoleEntityDao.createTable(db, ifNotExists);
        ShopUserEntityDao.createTable(db, ifNotExists);
        ShopUserRoleEntityDao.createTable(db, ifNotExists);
        SkuEntityDao.createTable(db, ifNotExists);
        SpendFreeSettingEntityDao.createTable(db, ifNotExists);
        StockEntityDao.createTable(db, ifNotExists);
        TagEntityDao.createTable(db, ifNotExists);
        TopMenuEntityDao.createTable(db, ifNotExists);
        UserInfoEntityDao.createTable(db, ifNotExists);
        WeightConfigureEntityDao.createTable(db, ifNotExists);
        WeightEntityDao.createTable(db, ifNotExists);
        WorkStateEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Mirrors createAllTables entry for entry; with ifExists true a table that was never
        // created is skipped instead of raising an error, which is why DevOpenHelper passes true.
        AbnormalOperationEntityDao.dropTable(db, ifExists);
        AntiOrderRecordEntityDao.dropTable(db, ifExists);
        AttrEntityDao.dropTable(db, ifExists);
        AutoVoidRecordEntityDao.dropTable(db, ifExists);
        AyceCartLimitTierEntityDao.dropTable(db, ifExists);
        CashPayoutRecordEntityDao.dropTable(db, ifExists);
        CategoryEntityDao.dropTable(db, ifExists);
        DeviceEntityDao.dropTable(db, ifExists);
        DinnerAreaEntityDao.dropTable(db, ifExists);
        DinnerLabelEntityDao.dropTable(db, ifExists);
        DinnerOrderTableEntityDao.dropTable(db, ifExists);
        DinnerTableEntityDao.dropTable(db, ifExists);
        DinnerTypeEntityDao.dropTable(db, ifExists);
        GoodsEntityDao.dropTable(db, ifExists);
        GoodsGroupEntityDao.dropTable(db, ifExists);
        GoodsGroupItemEntityDao.dropTable(db, ifExists);
        GoodsPrintCaseEntityDao.dropTable(db, ifExists);
        GoodsTagEntityDao.dropTable(db, ifExists);
        HappyHourSettingEntityDao.dropTable(db, ifExists);
        InfoCenterEntityDao.dropTable(db, ifExists);
        MerchantAyceConfigEntityDao.dropTable(db, ifExists);
        MerchantAyceLimitRuleEntityDao.dropTable(db, ifExists);
        MerchantLanguageDetailsEntityDao.dropTable(db, ifExists);
        MerchantLanguageSettingEntityDao.dropTable(db, ifExists);
        MerchantSetExtOfflineEntityDao.dropTable(db, ifExists);
        MerchantSettingEntityDao.dropTable(db, ifExists);
        OperationLogEntityDao.dropTable(db, ifExists);
        OrderAttrItemEntityDao.dropTable(db, ifExists);
        OrderAttrItemKdsEntityDao.dropTable(db, ifExists);
        OrderEntityDao.dropTable(db, ifExists);
        OrderExtEntityDao.dropTable(db, ifExists);
        OrderExtPickupDao.dropTable(db, ifExists);
        OrderItemEntityDao.dropTable(db, ifExists);
        OrderItemKdsEntityDao.dropTable(db, ifExists);
        OrderKdsEntityDao.dropTable(db, ifExists);
        OrderMemberRecordEntityDao.dropTable(db, ifExists);
        OrderPayRecordEntityDao.dropTable(db, ifExists);
        OrderSplitCustomerEntityDao.dropTable(db, ifExists);
        OrderSplitItemEntityDao.dropTable(db, ifExists);
        OrderTypeEntityDao.dropTable(db, ifExists);
        OrderUserEntityDao.dropTable(db, ifExists);
        PaymentTxnEntityDao.dropTable(db, ifExists);
        PointsSettingEntityDao.dropTable(db, ifExists);
        PrintCaseEntityDao.dropTable(db, ifExists);
        PrintRangeEntityDao.dropTable(db, ifExists);
        PrintSchemeEntityDao.dropTable(db, ifExists);
        PrinterDeviceLinkEntityDao.dropTable(db, ifExists);
        PrinterEntityDao.dropTable(db, ifExists);
        SettingsPickupCallScreenDao.dropTable(db, ifExists);
        ShopConfigEntityDao.dropTable(db, ifExists);
        ShopPayTipTaxSetEntityDao.dropTable(db, ifExists);
        ShopRoleEntityDao.dropTable(db, ifExists);
        ShopUserEntityDao.dropTable(db, ifExists);
        ShopUserRoleEntityDao.dropTable(db, ifExists);
        SkuEntityDao.dropTable(db, ifExists);
        SpendFreeSettingEntityDao.dropTable(db, ifExists);
        StockEntityDao.dropTable(db, ifExists);
        TagEntityDao.dropTable(db, ifExists);
        TopMenuEntityDao.dropTable(db, ifExists);
        UserInfoEntityDao.dropTable(db, ifExists);
        WeightConfigureEntityDao.dropTable(db, ifExists);
        WeightEntityDao.dropTable(db, ifExists);
        WorkStateEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, and that is the moment the helper's onCreate or
        // onUpgrade runs, so tables exist (or have just been wiped) before the DaoMaster is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        // The DaoMaster built here is not kept, but the returned session holds the same database
        // and DAO configurations, so the master is not needed afterwards.
        DaoMaster daoMaster = new DaoMaster(db);
        // Uses the session-scoped identity cache, the same as the no-argument newSession below.
        return daoMaster.newSession();
    }
    
    /**
     * Adapts a raw Android SQLiteDatabase to greenDAO's Database interface so the rest of the
     * class works with one type.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // The base class stores the database and this schema version; the registrations that
        // follow fill the per-DAO configuration map that every session later reads.
        super(db, SCHEMA_VERSION);
        // Each registration builds the DAO's configuration (table and property metadata) and keys
        // it by DAO class; a DAO left out here is absent from the map the sessions read, even if
        // its table was created.
        registerDaoClass(AbnormalOperationEntityDao.class);
        registerDaoClass(AntiOrderRecordEntityDao.class);
        registerDaoClass(AttrEntityDao.class);
        registerDaoClass(AutoVoidRecordEntityDao.class);
        registerDaoClass(AyceCartLimitTierEntityDao.class);
        registerDaoClass(CashPayoutRecordEntityDao.class);
        registerDaoClass(CategoryEntityDao.class);
        registerDaoClass(DeviceEntityDao.class);
        registerDaoClass(DinnerAreaEntityDao.class);
        registerDaoClass(DinnerLabelEntityDao.class);
        registerDaoClass(DinnerOrderTableEntityDao.class);
        registerDaoClass(DinnerTableEntityDao.class);
        registerDaoClass(DinnerTypeEntityDao.class);
        registerDaoClass(GoodsEntityDao.class);
        registerDaoClass(GoodsGroupEntityDao.class);
        registerDaoClass(GoodsGroupItemEntityDao.class);
        registerDaoClass(GoodsPrintCaseEntityDao.class);
        registerDaoClass(GoodsTagEntityDao.class);
        registerDaoClass(HappyHourSettingEntityDao.class);
        registerDaoClass(InfoCenterEntityDao.class);
        registerDaoClass(MerchantAyceConfigEntityDao.class);
        registerDaoClass(MerchantAyceLimitRuleEntityDao.class);
        registerDaoClass(MerchantLanguageDetailsEntityDao.class);
        registerDaoClass(MerchantLanguageSettingEntityDao.class);
        registerDaoClass(MerchantSetExtOfflineEntityDao.class);
        registerDaoClass(MerchantSettingEntityDao.class);
        registerDaoClass(OperationLogEntityDao.class);
        registerDaoClass(OrderAttrItemEntityDao.class);
        registerDaoClass(OrderAttrItemKdsEntityDao.class);
        registerDaoClass(OrderEntityDao.class);
        registerDaoClass(OrderExtEntityDao.class);
        registerDaoClass(OrderExtPickupDao.class);
        registerDaoClass(OrderItemEntityDao.class);
        registerDaoClass(OrderItemKdsEntityDao.class);
        registerDaoClass(OrderKdsEntityDao.class);
        registerDaoClass(OrderMemberRecordEntityDao.class);
        registerDaoClass(OrderPayRecordEntityDao.class);
        registerDaoClass(OrderSplitCustomerEntityDao.class);
        registerDaoClass(OrderSplitItemEntityDao.class);
        registerDaoClass(OrderTypeEntityDao.class);
        registerDaoClass(OrderUserEntityDao.class);
        registerDaoClass(PaymentTxnEntityDao.class);
        registerDaoClass(PointsSettingEntityDao.class);
        registerDaoClass(PrintCaseEntityDao.class);
        registerDaoClass(PrintRangeEntityDao.class);
        registerDaoClass(PrintSchemeEntityDao.class);
        registerDaoClass(PrinterDeviceLinkEntityDao.class);
        registerDaoClass(PrinterEntityDao.class);
        registerDaoClass(SettingsPickupCallScreenDao.class);
        registerDaoClass(ShopConfigEntityDao.class);
        registerDaoClass(ShopPayTipTaxSetEntityDao.class);
        registerDaoClass(ShopRoleEntityDao.class);
        registerDaoClass(ShopUserEntityDao.class);
        registerDaoClass(ShopUserRoleEntityDao.class);
        registerDaoClass(SkuEntityDao.class);
        registerDaoClass(SpendFreeSettingEntityDao.class);
        registerDaoClass(StockEntityDao.class);
        registerDaoClass(TagEntityDao.class);
        registerDaoClass(TopMenuEntityDao.class);
        registerDaoClass(UserInfoEntityDao.class);
        registerDaoClass(WeightConfigureEntityDao.class);
        registerDaoClass(WeightEntityDao.class);
        registerDaoClass(WorkStateEntityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // IdentityScopeType.Session gives the session an entity cache, so loading the same row
        // twice within one session yields the same object; sessions from this master do not share
        // that cache.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to skip
        // entity caching; the database and configuration map are still the ones shared with every
        // other session from this master.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Records SCHEMA_VERSION with the helper so SQLite can compare it with the version stored
         * in the file when it is opened.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        /**
         * Same as the two-argument form but lets the caller supply the cursor factory used when
         * queries build cursors.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            // onCreate runs only when the database file has no schema yet, so this log line
            // appears once per fresh install or after the file is deleted.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is acceptable here because onCreate only runs on a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Adds no setup of its own; the only difference from OpenHelper is the destructive
         * onUpgrade below.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Worked case: a file stored at version 115 opened by this build (116) arrives here
            // with oldVersion 115 and newVersion 116, and every row in every table is then lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops run before onCreate so that the CREATE TABLE statements, issued without IF NOT
            // EXISTS, find no existing tables.
            dropAllTables(db, true);
            // Reuses the normal creation path so the rebuilt schema matches a fresh install
            // exactly, with every table empty.
            onCreate(db);
        }
    }
    
}
