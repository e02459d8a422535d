/*
 * Opens the greenDAO database "front-app" through the generated DevOpenHelper, and handles schema
 * version changes with its own migration instead of the inherited upgrade.
 */
package com.evrivex.order.dbp

import android.content.Context
import android.util.Log
import com.evrivex.order.gen.AutoVoidRecordEntityDao
import com.evrivex.order.gen.DaoMaster
import com.evrivex.order.gen.PrintTaskEntityDao
import org.greenrobot.greendao.database.Database

class DBClientHelper(context: Context) :
    DaoMaster.DevOpenHelper(context, DB_NAME) {

    companion object {
        private const val TAG = "DBClientHelper"
        private const val DB_NAME = "front-app"
    }

    /**
     * Only the print-task and auto-void-record DAO tables are passed to DBMigrationHelper.
     */
    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        Log.d(TAG, "onUpgrade-> old: $oldVersion; new: $newVersion")
        DBMigrationHelper.migrate(db, PrintTaskEntityDao::class.java, AutoVoidRecordEntityDao::class.java)
    }
}
