package com.evrivex.order.dbp

import com.evrivex.order.gen.DaoMaster
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.internal.DaoConfig

/**
 * Carries the rows of the given tables of the app's database across a schema change: each table is
 * copied into NAME_TEMP with the columns the old table and the entity share, all tables are
 * recreated, and the rows are copied back (columns the old table lacked take their defaults).
 */
object DBMigrationHelper {

    fun migrate(db: Database, vararg daoClasses: Class<*>) {
        val configs = daoClasses.map {
            @Suppress("UNCHECKED_CAST")
            DaoConfig(db, it as Class<out org.greenrobot.greendao.AbstractDao<*, *>>)
        }
        val kept = HashMap<String, List<String>>()
        for (config in configs) {
            val table = config.tablename
            if (!tableExists(db, table)) continue
            val old = columns(db, table)
            val common = config.properties.map { it.columnName }.filter { it in old }
            if (common.isEmpty()) continue
            val cols = common.joinToString(",") { "\"$it\"" }
            db.execSQL("DROP TABLE IF EXISTS \"${table}_TEMP\"")
            db.execSQL("CREATE TABLE \"${table}_TEMP\" AS SELECT $cols FROM \"$table\"")
            kept[table] = common
        }
        DaoMaster.dropAllTables(db, true)
        DaoMaster.createAllTables(db, false)
        for ((table, common) in kept) {
            val cols = common.joinToString(",") { "\"$it\"" }
            db.execSQL("INSERT INTO \"$table\" ($cols) SELECT $cols FROM \"${table}_TEMP\"")
            db.execSQL("DROP TABLE \"${table}_TEMP\"")
        }
    }

    private fun tableExists(db: Database, table: String): Boolean =
        db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use {
            it.moveToFirst() && it.getInt(0) > 0
        }

    private fun columns(db: Database, table: String): List<String> =
        db.rawQuery("SELECT * FROM \"$table\" LIMIT 0", null).use { it.columnNames.toList() }
}
