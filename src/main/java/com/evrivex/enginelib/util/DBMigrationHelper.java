/*
 * Migrates a greenDAO SQLite schema while keeping its data, in a fixed sequence driven by migrate.
 * First it prunes payment transaction rows with blank order ids and duplicate rows. It then copies
 * each existing listed table into a matching _TEMP table that holds only the columns shared by the
 * old table and the current entity. After DaoMaster drops and recreates all entity tables, the
 * rows in each temp table are inserted back, with fixed or derived values for columns the old
 * table lacked, and the temp table is dropped. The three query helpers print their errors and
 * return an empty, zero or false result.
 */
package com.evrivex.enginelib.util;

import android.database.Cursor;
import android.text.TextUtils;

import com.evrivex.enginelib.gen.CategoryEntityDao;
import com.evrivex.enginelib.gen.DaoMaster;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.PaymentTxnEntityDao;
import com.evrivex.enginelib.gen.ShopConfigEntityDao;
import com.evrivex.enginelib.gen.SkuEntityDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBMigrationHelper {
	
	/**
	 * Created lazily on the first getInstance call and then reused. The helper keeps no
	 * per-migration state, so one instance serves every call.
	 */
	private static DBMigrationHelper instance = null;
	
	public static DBMigrationHelper getInstance() {
		if(instance == null) {
			instance = new DBMigrationHelper();
		}
		return instance;
	}

	/**
	 * 获取表里所有的列。
	 *
	 * @param db 数据库
	 * @param tableName 表名
	 * @return 所有列的集合
	 */
	private static List<String> getColumns(Database db, String tableName) {
		// Column names come from the cursor's metadata, so they are returned even when the table
		// has no rows. On any error, such as a missing table, the empty list is returned.
		List<String> columns = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1", null);
			if (null != cursor) {
				columns = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return columns;
	}

	/**
	 * 获取表里的数据量。
	 *
	 * @param db 数据库
	 * @param tableName 表名
	 * @return 表里所有数据量的大小
	 */
	private static long getCount(Database db, String tableName) {
		List<String> columns = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM " + tableName, null);
			if (null != cursor) {
				return cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return 0;
	}

	/**
	 * 判断该表是否存在
	 *
	 * @param db 数据库
	 * @param tableName 表名
	 * @return 该表是否存在的状态值
	 */
	private static boolean isTableExist(Database db, String tableName) {
		Cursor cursor = null;
		try {
			// sqlite_master holds one row per schema object, so count is 1 for an existing table
			// and 0 otherwise. Spaces around tableName are trimmed first, and any query error
			// reports false.
			String sql = "select count(*) as c from Sqlite_master " +
					" where type ='table' and name ='" + tableName.trim() + "' ";

			cursor = db.rawQuery( sql, null);
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return false;
	}

	/**
	 * 数据库迁移方法。
	 *
	 * @param db 数据库
	 * @param daoClasses 需要迁移的 Dao 类
	 */
	@SuppressWarnings("unchecked")
	public void migrate(Database db, Class... daoClasses) {
		// The order of these steps matters. Pruning runs first so that only surviving rows are
		// copied. Temp tables are filled before the drop because dropAllTables removes only
		// DaoMaster's own tables, which leaves the _TEMP copies in place. createAllTables runs
		// without IF NOT EXISTS, which works only because every table was just dropped.
		dedupePaymentTxnBeforeSchema(db);
		generateTempTables(db, daoClasses);
		DaoMaster.dropAllTables(db, true);
		DaoMaster.createAllTables(db, false);
		restoreData(db, daoClasses);
	}

	/**
	 * 删除 orderId 为空的记录；重复记录只保留 CreateTime 最新（相同时 RecordId 最大）的一条。
	 */
	private static void dedupePaymentTxnBeforeSchema(Database db) {
		// Skips all pruning when the table is missing or lacks the order id, create time or record
		// id column.
		if (!isTableExist(db, "PAYMENT_TXN_ENTITY")) return;
		List<String> columns = getColumns(db, "PAYMENT_TXN_ENTITY");
		String orderIdCol = PaymentTxnEntityDao.Properties.OrderId.columnName;
		String dateCol = PaymentTxnEntityDao.Properties.CreateTime.columnName;
		String txnIdCol = PaymentTxnEntityDao.Properties.RecordId.columnName;
		String bizTypeCol = PaymentTxnEntityDao.Properties.BizType.columnName;
		String shopIdCol = PaymentTxnEntityDao.Properties.ShopId.columnName;
		if (!columns.contains(orderIdCol) || !columns.contains(dateCol) || !columns.contains(txnIdCol)) {
			return;
		}
		try {
			// Removes rows whose order id is NULL, empty or only whitespace. A failure here is
			// printed, and pruning goes on to the duplicate step.
			db.execSQL("DELETE FROM PAYMENT_TXN_ENTITY WHERE " + orderIdCol
					+ " IS NULL OR LENGTH(TRIM(IFNULL(" + orderIdCol + ", ''))) = 0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String sql;
		// A row is deleted when another row with the same key has a later create time, or the same
		// time and a larger record id. Example: for rows (id 5, time 100), (id 7, time 100) and
		// (id 3, time 200) on one order, only id 3 stays; with just the first two rows, id 7
		// stays. A row whose key or time is NULL never compares equal or greater, so this step
		// never deletes it. Shop and biz type form part of the key only when both columns exist.
		if (columns.contains(bizTypeCol) && columns.contains(shopIdCol)) {
			// 同一 shop + bizType + order 只保留一条
			sql = "DELETE FROM PAYMENT_TXN_ENTITY WHERE " + txnIdCol + " IN ("
					+ "SELECT e1." + txnIdCol + " FROM PAYMENT_TXN_ENTITY e1 WHERE EXISTS ("
					+ "SELECT 1 FROM PAYMENT_TXN_ENTITY e2 "
					+ "WHERE e2." + shopIdCol + " = e1." + shopIdCol
					+ " AND e2." + bizTypeCol + " = e1." + bizTypeCol
					+ " AND e2." + orderIdCol + " = e1." + orderIdCol
					+ " AND (e2." + dateCol + " > e1." + dateCol
					+ " OR (e2." + dateCol + " = e1." + dateCol + " AND e2." + txnIdCol + " > e1." + txnIdCol + "))))";
		} else {
			sql = "DELETE FROM PAYMENT_TXN_ENTITY WHERE " + txnIdCol + " IN ("
					+ "SELECT e1." + txnIdCol + " FROM PAYMENT_TXN_ENTITY e1 WHERE EXISTS ("
					+ "SELECT 1 FROM PAYMENT_TXN_ENTITY e2 "
					+ "WHERE e2." + orderIdCol + " = e1." + orderIdCol
					+ " AND (e2." + dateCol + " > e1." + dateCol
					+ " OR (e2." + dateCol + " = e1." + dateCol + " AND e2." + txnIdCol + " > e1." + txnIdCol + "))))";
		}
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成临时表。
	 *
	 * @param db 数据库
	 * @param daoClasses 需要迁移的 Dao 类
	 */
	private void generateTempTables(Database db, Class... daoClasses) {
		for (int i = 0; i < daoClasses.length; i++) {
			DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
			
			String tableName = daoConfig.tablename;
			String tempTableName = daoConfig.tablename.concat("_TEMP");
			
			// Tables absent from the old database get no temp copy, so restoreData later skips
			// them and they start empty.
			if (isTableExist(db, tableName)) {
				List<String> commonColums = new ArrayList<>();

				StringBuilder sb = new StringBuilder();
				sb.append("CREATE TABLE ").append(tempTableName).append(" (");
				String splitComma = "";
				// Only properties the old table already has become temp columns. Example: an old
				// table with A and B and an entity with A, B and C give a temp table of A and B.
				// An old column D that the entity lacks is never copied and is lost.
				for (int j = 0; j < daoConfig.properties.length; j++) {
					String columnName = daoConfig.properties[j].columnName;
					
					List<String> columns = getColumns(db, tableName);
					if (columns.contains(columnName)) {
						commonColums.add(columnName);
						String type = null;
						
						try {
							// The SQL type is taken from the entity's Java field type, not from
							// the old column's declared type. The primary key flag is carried over
							// to the temp column.
							type = getTypeByClass(daoConfig.properties[j].type);
						} catch (Exception exception) {
							exception.printStackTrace();
						}
						
						sb.append(splitComma).append(columnName).append(" ").append(type);
						
						if (daoConfig.properties[j].primaryKey) {
							sb.append(" PRIMARY KEY");
						}
						splitComma = ",";
					}
				}
				sb.append(");");
				
				db.execSQL(sb.toString());
				LogUtil.e("DBMigrationHelper", "generateTempTables: sql:" + sb.toString());
				
				StringBuilder insertTableStringBuilder = new StringBuilder();
				
				insertTableStringBuilder.append("INSERT OR REPLACE INTO ").append(tempTableName).append(" (");
				insertTableStringBuilder.append(TextUtils.join(",", commonColums));
				insertTableStringBuilder.append(") SELECT ");
				insertTableStringBuilder.append(TextUtils.join(",", commonColums));
				insertTableStringBuilder.append(" FROM ").append(tableName).append(";");
				
				db.execSQL(insertTableStringBuilder.toString());
				LogUtil.e("DBMigrationHelper", "generateTempTables: sql:" + insertTableStringBuilder.toString());
			}
		}
	}

	/**
	 * 恢复原有数据。
	 *
	 * @param db 数据库
	 * @param daoClasses 需要迁移的 Dao 类
	 */
	private void restoreData(Database db, Class... daoClasses) {
		for (int i = 0; i < daoClasses.length; i++) {
			DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
			
			String tableName = daoConfig.tablename;
			String tempTableName = daoConfig.tablename.concat("_TEMP");
			
			// Runs only where both the recreated table and its temp copy exist.
			if (isTableExist(db, tableName) && isTableExist(db, tempTableName)) {
				// commonColums names the insert targets and selectColums the matching select
				// expressions. The two are paired by position, so every branch below adds to both
				// lists together or to neither.
				List<String> commonColums = new ArrayList<>();
				List<String> selectColums = new ArrayList<>();
				
				for (int j = 0; j < daoConfig.properties.length; j++) {
					String columnName = daoConfig.properties[j].columnName;
					
					List<String> columns = getColumns(db, tempTableName);
					if (columns.contains(columnName)) {
						commonColums.add(columnName);
						if (tableName.equalsIgnoreCase("PAYMENT_TXN_ENTITY") && columnName.equalsIgnoreCase(PaymentTxnEntityDao.Properties.ShopId.columnName)) {
							// 空值统一为 0，再转为 INTEGER
							selectColums.add("CAST(CASE WHEN TRIM(IFNULL(CAST(" + columnName + " AS TEXT), '')) = '' THEN '0' ELSE TRIM(CAST(" + columnName + " AS TEXT)) END AS INTEGER) AS " + columnName);
						} else {
							selectColums.add(columnName);
						}
					} else {
						try {
							// Columns missing from the temp copy are new in this schema. Each
							// check below gives one table and column pair a fixed literal, and
							// continue skips the generic fallback for it.
							if (tableName.equalsIgnoreCase("SHOP_CONFIG_ENTITY") && columnName.equalsIgnoreCase(ShopConfigEntityDao.Properties.SpecialRequireDefaultOwner.columnName)) {
								selectColums.add("1" + " as " +columnName);
								commonColums.add(columnName);
								continue;
							}
							if (tableName.equalsIgnoreCase("ORDER_ITEM_ENTITY") && columnName.equalsIgnoreCase(OrderItemEntityDao.Properties.WithDivider.columnName)) {
								selectColums.add("0" + " as " +columnName);
								commonColums.add(columnName);
								continue;
							}
							if (tableName.equalsIgnoreCase("SKU_ENTITY") && columnName.equalsIgnoreCase(SkuEntityDao.Properties.AutoOpenEnable.columnName)) {
								selectColums.add("'0'" + " as " +columnName);
								commonColums.add(columnName);
								continue;
							}
							if (tableName.equalsIgnoreCase("SKU_ENTITY") && columnName.equalsIgnoreCase(SkuEntityDao.Properties.FullScreenEnable.columnName)) {
								selectColums.add("'0'" + " as " +columnName);
								commonColums.add(columnName);
								continue;
							}
							if (tableName.equalsIgnoreCase("CATEGORY_ENTITY") && columnName.equalsIgnoreCase(CategoryEntityDao.Properties.SalesTimeExtendType.columnName)) {
								selectColums.add("'1'" + " as " +columnName);
								commonColums.add(columnName);
								continue;
							}
							if (tableName.equalsIgnoreCase("CATEGORY_ENTITY") && columnName.equalsIgnoreCase(CategoryEntityDao.Properties.LimitType.columnName)) {
								selectColums.add("'1'" + " as " +columnName);
								commonColums.add(columnName);
								continue;
							}
							if (tableName.equalsIgnoreCase("CATEGORY_ENTITY") && columnName.equalsIgnoreCase(CategoryEntityDao.Properties.AvailableType.columnName)) {
								selectColums.add("'3'" + " as " +columnName);
								commonColums.add(columnName);
								continue;
							}
							if (tableName.equalsIgnoreCase("CATEGORY_ENTITY") && columnName.equalsIgnoreCase(CategoryEntityDao.Properties.AllowPosOrderOffSaleTime.columnName)) {
								selectColums.add("'1'" + " as " +columnName);
								commonColums.add(columnName);
								continue;
							}
							if (tableName.equalsIgnoreCase("GOODS_ENTITY") && columnName.equalsIgnoreCase(GoodsEntityDao.Properties.SalesTimeExtendType.columnName)) {
								selectColums.add("'1'" + " as " +columnName);
								commonColums.add(columnName);
								continue;
							}
							if (tableName.equalsIgnoreCase("GOODS_ENTITY") && columnName.equalsIgnoreCase(GoodsEntityDao.Properties.LimitType.columnName)) {
								selectColums.add("'1'" + " as " +columnName);
								commonColums.add(columnName);
								continue;
							}
							if (tableName.equalsIgnoreCase("GOODS_ENTITY") && columnName.equalsIgnoreCase(GoodsEntityDao.Properties.AvailableType.columnName)) {
								selectColums.add("'3'" + " as " +columnName);
								commonColums.add(columnName);
								continue;
							}
							if (tableName.equalsIgnoreCase("GOODS_ENTITY") && columnName.equalsIgnoreCase(GoodsEntityDao.Properties.AllowPosOrderOffSaleTime.columnName)) {
								selectColums.add("'1'" + " as " +columnName);
								commonColums.add(columnName);
								continue;
							}
							if (tableName.equalsIgnoreCase("PAYMENT_TXN_ENTITY") && columnName.equalsIgnoreCase(PaymentTxnEntityDao.Properties.PosName.columnName)) {
								selectColums.add("''" + " as " +columnName);
								commonColums.add(columnName);
								continue;
							}
							if (tableName.equalsIgnoreCase("PAYMENT_TXN_ENTITY") && columnName.equalsIgnoreCase(PaymentTxnEntityDao.Properties.PayDeviceName.columnName)) {
								// 按 payDeviceType 回填设备名称
								String payDeviceTypeCol = PaymentTxnEntityDao.Properties.PayDeviceType.columnName;
								// When the old table has the device type column, codes 1 to 4 map
								// to fixed names, and any other value, NULL included, gives an
								// empty string. Without that column, every row gets an empty
								// string.
								if (getColumns(db, tempTableName).contains(payDeviceTypeCol)) {
									selectColums.add("CASE " + payDeviceTypeCol
											+ " WHEN 1 THEN 'PAX s300' WHEN 2 THEN 'Clover' WHEN 3 THEN 'CodePay T2' WHEN 4 THEN 'ID TECH' ELSE '' END as " + columnName);
								} else {
									selectColums.add("''" + " as " + columnName);
								}
								commonColums.add(columnName);
								continue;
							}

							// These are new columns with no explicit default. Primitive and
							// INTEGER properties get 0. Other TEXT and BOOLEAN ones are left out of
							// the insert and take whatever the recreated table supplies. Any other
							// unsupported type throws, is printed, and the column is skipped.
							Class type = daoConfig.properties[j].type;
							if (type.isPrimitive()) {
								selectColums.add("0" + " as " +columnName);
								commonColums.add(columnName);
								continue;
							}
							String typeByClass = getTypeByClass(type);
							if (typeByClass.equals("INTEGER")){
								selectColums.add("0" + " as " +columnName);
								commonColums.add(columnName);
							}
						} catch (Exception exception) {
							exception.printStackTrace();
						}
					}
				}
				
				StringBuilder insertTableStringBuilder = new StringBuilder();
				
				// OR REPLACE lets a row that collides on a primary key or unique constraint of the
				// new table overwrite the earlier row instead of failing.
				insertTableStringBuilder.append("INSERT OR REPLACE INTO ").append(tableName).append(" (");
				insertTableStringBuilder.append(TextUtils.join(",", commonColums));
				insertTableStringBuilder.append(") SELECT ");
				insertTableStringBuilder.append(TextUtils.join(",", selectColums));
				insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");
				
				StringBuilder dropTableStringBuilder = new StringBuilder();
				
				dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);
				
				// These statements are not wrapped in try. A failed insert therefore ends the
				// whole migration with its exception, before the temp table is dropped.
				db.execSQL(insertTableStringBuilder.toString());
				db.execSQL(dropTableStringBuilder.toString());
			
			}
		}
	}

	/**
	 * 根据类判断是什么类型。
	 *
	 * @param type 传入值的类型
	 * @return 对应的数据库字段类型
	 * @throws Exception 类型不支持时抛出
	 */
	private String getTypeByClass(Class<?> type) throws Exception {
		// Maps only String to TEXT; Long, Integer, long, int and short to INTEGER; and Boolean or
		// boolean to BOOLEAN. Any other class, such as Double, is printed and thrown. In
		// restoreData, primitive types are given 0 before they reach this method.
		if (type.equals(String.class)) {
			return "TEXT";
		}
		if (type.equals(Long.class) || type.equals(Integer.class) || type.equals(long.class)
				|| type.equals(int.class) || type.equals(short.class)) {
			return "INTEGER";
		}
		if (type.equals(Boolean.class) || type.equals(boolean.class)) {
			return "BOOLEAN";
		}

		Exception exception = new Exception("migration helper - class doesn't match with the current parameters".concat(" - Class: " + type.toString()));
		exception.printStackTrace();
		throw exception;
	}
	
}
