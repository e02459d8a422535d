/*
 * Holds one shared greenDAO session for the log database, created by initDb. Every getDaoSession
 * call clears the session's cache before returning it, and it returns null until initDb has run.
 */
package com.evrivex.loglib.dpq

import android.content.Context

import com.evrivex.loglib.gen.DaoMaster
import com.evrivex.loglib.gen.DaoSession

/**
 * 日志db使用
 */
object DBUtils {

    private var daoSession: DaoSession? = null

    fun initDb(context: Context) {
        // Once a session exists, repeat calls return early and keep it.
        if (getDaoSession() != null) {
            return
        }
        val helper = DBHelper(context)
        val db = helper.writableDatabase
        val daoMaster = DaoMaster(db)
        daoSession = daoMaster.newSession()
    }

    /**
     * 获取 DAOSession
     */
    fun getDaoSession(): DaoSession? {
        daoSession?.clear()
        return daoSession
    }

}
