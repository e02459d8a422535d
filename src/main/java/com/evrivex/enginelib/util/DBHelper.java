/*
 * Opens the app's greenDAO SQLite database and replaces the default upgrade step with one that
 * keeps data. On a schema version change, onUpgrade passes the listed DAO classes to the migration
 * helper. The helper copies each listed table's rows aside, drops and recreates every table known
 * to DaoMaster, and then copies the saved rows back. Tables whose DAO is not in that list come
 * back empty after an upgrade.
 */
package com.evrivex.enginelib.util;

import android.content.Context;

import com.evrivex.enginelib.gen.AntiOrderRecordEntityDao;
import com.evrivex.enginelib.gen.AttrEntityDao;
import com.evrivex.enginelib.gen.AutoVoidRecordEntityDao;
import com.evrivex.enginelib.gen.CashPayoutRecordEntityDao;
import com.evrivex.enginelib.gen.CategoryEntityDao;
import com.evrivex.enginelib.gen.DaoMaster;
import com.evrivex.enginelib.gen.DeviceEntityDao;
import com.evrivex.enginelib.gen.DinnerAreaEntityDao;
import com.evrivex.enginelib.gen.DinnerLabelEntityDao;
import com.evrivex.enginelib.gen.DinnerOrderTableEntityDao;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.DinnerTypeEntityDao;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupItemEntityDao;
import com.evrivex.enginelib.gen.GoodsPrintCaseEntityDao;
import com.evrivex.enginelib.gen.GoodsTagEntityDao;
import com.evrivex.enginelib.gen.HappyHourSettingEntityDao;
import com.evrivex.enginelib.gen.InfoCenterEntityDao;
import com.evrivex.enginelib.gen.MerchantLanguageDetailsEntityDao;
import com.evrivex.enginelib.gen.MerchantLanguageSettingEntityDao;
import com.evrivex.enginelib.gen.MerchantSetExtOfflineEntityDao;
import com.evrivex.enginelib.gen.MerchantSettingEntityDao;
import com.evrivex.enginelib.gen.OperationLogEntityDao;
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao;
import com.evrivex.enginelib.gen.OrderAttrItemKdsEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderExtPickupDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.OrderItemKdsEntityDao;
import com.evrivex.enginelib.gen.OrderKdsEntityDao;
import com.evrivex.enginelib.gen.OrderMemberRecordEntityDao;
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao;
import com.evrivex.enginelib.gen.OrderTypeEntityDao;
import com.evrivex.enginelib.gen.OrderUserEntityDao;
import com.evrivex.enginelib.gen.PaymentTxnEntityDao;
import com.evrivex.enginelib.gen.PrintCaseEntityDao;
import com.evrivex.enginelib.gen.PrintRangeEntityDao;
import com.evrivex.enginelib.gen.PrintSchemeEntityDao;
import com.evrivex.enginelib.gen.PrinterDeviceLinkEntityDao;
import com.evrivex.enginelib.gen.PrinterEntityDao;
import com.evrivex.enginelib.gen.SettingsPickupCallScreenDao;
import com.evrivex.enginelib.gen.ShopConfigEntityDao;
import com.evrivex.enginelib.gen.ShopRoleEntityDao;
import com.evrivex.enginelib.gen.ShopUserEntityDao;
import com.evrivex.enginelib.gen.ShopUserRoleEntityDao;
import com.evrivex.enginelib.gen.SkuEntityDao;
import com.evrivex.enginelib.gen.SpendFreeSettingEntityDao;
import com.evrivex.enginelib.gen.StockEntityDao;
import com.evrivex.enginelib.gen.TagEntityDao;
import com.evrivex.enginelib.gen.TopMenuEntityDao;
import com.evrivex.enginelib.gen.UserInfoEntityDao;
import com.evrivex.enginelib.gen.WeightEntityDao;
import com.evrivex.enginelib.gen.WorkStateEntityDao;

import org.greenrobot.greendao.database.Database;

/**
 * Table creation on first open comes from the greenDAO development helper, and only the upgrade
 * path is overridden here. A fresh install therefore builds the current schema directly, with no
 * migration.
 */
public class DBHelper extends DaoMaster.DevOpenHelper
{
	
	/**
	 * Database file name. Changing it opens a different, empty database instead of upgrading the
	 * existing one.
	 */
	private static final String DB_NAME = "front-engine";
	
	public DBHelper(Context context)
	{
		// The null argument is the cursor factory, so the platform's default cursors are used. The
		// schema version comes from the generated DaoMaster.
		super(context, DB_NAME, null);
	}
	
	/**
	 * Called by the platform when the stored version is below the schema version. It runs the same
	 * full migration whatever oldVersion and newVersion are, in place of the development helper's
	 * drop-all-and-recreate.
	 */
	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion)
	{
		LogUtil.i("greendao", "onUpgrade");
		// Every entity whose rows must survive an upgrade has to be listed here. migrate drops all
		// tables, and only the tables named in this list are copied out first and restored
		// afterwards. The list order is the order in which tables are copied and restored. A DAO
		// whose table is not yet in the old database is skipped during copying and starts empty.
		DBMigrationHelper.getInstance().migrate(db, AttrEntityDao.class, CategoryEntityDao.class, GoodsEntityDao.class, GoodsGroupEntityDao.class, GoodsGroupItemEntityDao.class, OrderEntityDao.class, OrderItemEntityDao.class, OrderSplitCustomerEntityDao.class,
												SkuEntityDao.class, TagEntityDao.class, UserInfoEntityDao.class, WorkStateEntityDao.class, DinnerAreaEntityDao.class, DinnerTableEntityDao.class, DinnerLabelEntityDao.class, DinnerTypeEntityDao.class, OrderAttrItemEntityDao.class,
												DinnerOrderTableEntityDao.class, PrintCaseEntityDao.class, GoodsPrintCaseEntityDao.class ,GoodsTagEntityDao.class,
												OrderMemberRecordEntityDao.class, StockEntityDao.class, OrderPayRecordEntityDao.class, AntiOrderRecordEntityDao.class, OrderUserEntityDao.class , OrderSplitItemEntityDao.class,
												TopMenuEntityDao.class, MerchantSettingEntityDao.class, OrderTypeEntityDao.class, ShopRoleEntityDao.class, ShopUserEntityDao.class, ShopUserRoleEntityDao.class, WeightEntityDao.class,
												OperationLogEntityDao.class, InfoCenterEntityDao.class , MerchantLanguageSettingEntityDao.class, MerchantLanguageDetailsEntityDao.class,
												PrintSchemeEntityDao.class, PrinterEntityDao.class, DeviceEntityDao.class, PrinterDeviceLinkEntityDao.class, PrintRangeEntityDao.class,
												OrderExtPickupDao.class , SettingsPickupCallScreenDao.class, OrderKdsEntityDao.class,OrderItemKdsEntityDao.class , OrderAttrItemKdsEntityDao.class ,
												HappyHourSettingEntityDao.class, SpendFreeSettingEntityDao.class,
												CashPayoutRecordEntityDao.class,
												ShopConfigEntityDao.class,
												MerchantSetExtOfflineEntityDao.class,
												AutoVoidRecordEntityDao.class,
												PaymentTxnEntityDao.class);
		
		//gen数据表之新增字段解决方案
		//1. 将表名改成临时
		//2. 创建新表
		//3. 将原临时表的数据复制到新表中(新增的字段可以给默认值)
		//4. 删除临时表
	}

}
