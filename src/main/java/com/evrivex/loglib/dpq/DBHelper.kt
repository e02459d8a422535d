/*
 * Opens the log database through the generated DevOpenHelper and replaces its upgrade path, so a
 * schema change migrates the LogEntity table.
 */
package com.evrivex.loglib.dpq

import android.content.Context

import com.evrivex.loglib.gen.DaoMaster
import com.evrivex.loglib.gen.LogEntityDao

import org.greenrobot.greendao.database.Database

/**
 * 日志db使用
 */
class DBHelper(context: Context) :
    DaoMaster.DevOpenHelper(context, DB_NAME) {

    companion object {
        private const val TAG = "DBHelper"
        private const val DB_NAME = "front-log"
    }

    /**
     * Called when the stored schema version differs from the current one; only LogEntityDao is
     * passed to the migration.
     */
    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        DBMigrationHelper.getInstance()
            .migrate(db, LogEntityDao::class.java)
    }

}
