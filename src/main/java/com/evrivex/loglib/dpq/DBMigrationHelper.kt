/*
 * Upgrades the log database in three steps. It first copies the columns that the old and new
 * schemas share into temporary tables, then recreates the tables, then copies the rows back. The
 * backup pass must finish for every listed DAO before dropAllTables runs, because the drop removes
 * the source data.
 */
package com.evrivex.loglib.dpq

import com.evrivex.loglib.gen.DaoMaster

import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.internal.DaoConfig

/**
 * 日志库升级：保留所列表的数据。每张表先复制到 NAME_TEMP（新旧共有的列），
 * 重建全部表后再复制回来。
 */
class DBMigrationHelper private constructor() {

    companion object {
        private val instance = DBMigrationHelper()

        @JvmStatic
        fun getInstance(): DBMigrationHelper = instance
    }

    fun migrate(db: Database, vararg daoClasses: Class<out AbstractDao<*, *>>) {
        // DaoConfig supplies each DAO's table name and its new column list.
        val configs = daoClasses.map { DaoConfig(db, it) }
        // 备份到临时表
        val kept = configs.associateWith { config ->
            val oldColumns = getColumns(db, config.tablename)
            // Only columns found in both the old table and the DAO are kept. If the old table has
            // A, B and C and the DAO lists A, B and D, then A and B are copied, C is lost, and D
            // is left to its column default.
            val columns = config.allColumns.filter { oldColumns.contains(it) }
            if (columns.isNotEmpty()) {
                val cols = columns.joinToString(",") { "\"$it\"" }
                // Drops any leftover temp table so that CREATE TABLE AS does not fail on an
                // existing name.
                db.execSQL("DROP TABLE IF EXISTS \"${config.tablename}_TEMP\"")
                db.execSQL("CREATE TABLE \"${config.tablename}_TEMP\" AS SELECT $cols FROM \"${config.tablename}\"")
            }
            columns
        }
        // Tables not passed in daoClasses get no temp copy, so their rows are not restored.
        DaoMaster.dropAllTables(db, true)
        DaoMaster.createAllTables(db, false)
        // 复制回新表，新增的列取默认值
        kept.forEach { (config, columns) ->
            if (columns.isNotEmpty()) {
                // A table that was new or unreadable has no shared columns and stays empty as
                // created.
                val cols = columns.joinToString(",") { "\"$it\"" }
                db.execSQL("INSERT INTO \"${config.tablename}\" ($cols) SELECT $cols FROM \"${config.tablename}_TEMP\"")
                // The temp table is dropped only after its rows have been copied back.
                db.execSQL("DROP TABLE \"${config.tablename}_TEMP\"")
            }
        }
    }

    // 旧表不存在时返回空列表
    private fun getColumns(db: Database, tableName: String): List<String> {
        return try {
            // SELECT * with LIMIT 1 still reports column names for an empty table; a missing table
            // raises an error, which the catch turns into an empty list.
            db.rawQuery("SELECT * FROM \"$tableName\" LIMIT 1", null).use { it.columnNames.toList() }
        } catch (e: Exception) {
            emptyList()
        }
    }
}
