/*
 * Keeps one greenDAO session and one single-thread executor as lazily created, process-wide state,
 * and runs database work on that thread. call, callBlocking and callAsync each create this state
 * on first use, clear the session cache, and then hand the session to the caller's block. closeDb
 * releases everything; a later call builds it again.
 */
package com.evrivex.order.dbp

import android.content.Context
import com.evrivex.order.app.AppManager
import com.evrivex.order.gen.DaoMaster
import com.evrivex.order.gen.DaoSession
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object DBClientUtils {
    @Volatile
    private var dispatcher: CoroutineDispatcher? = null
    @Volatile
    private var executor: ExecutorService? = null
    @Volatile
    private var dbHelper: DBClientHelper? = null
    @Volatile
    private var daoSession: DaoSession? = null

    private val initLock = Any()

    fun initDb(context: Context) {
        val appCtx = context.applicationContext
        ensureDispatcherAndSession(appCtx)
    }

    private fun ensureDispatcherAndSession(appCtx: Context) {
        // This is a lock-free fast path that relies on @Volatile. Inside the lock each field is
        // checked again, so concurrent first callers create only one executor and one session.
        if (daoSession != null && dispatcher != null) return
        synchronized(initLock) {
            if (dispatcher == null) {
                executor = Executors.newSingleThreadExecutor()
                // The dispatcher wraps the same single thread, so blocks from call and callAsync
                // never run at the same time.
                dispatcher = executor!!.asCoroutineDispatcher()
            }
            if (daoSession == null) {
                dbHelper = DBClientHelper(appCtx)
                daoSession = DaoMaster(dbHelper!!.writableDatabase).newSession()
            }
        }
    }

    suspend fun <T> call(block: (DaoSession) -> T): T {
        val appCtx = AppManager.getAppContext().applicationContext
        ensureDispatcherAndSession(appCtx)
        val d = dispatcher ?: throw IllegalStateException("数据库调度器未初始化")
        return withContext(d) {
            val session = daoSession ?: throw IllegalStateException("数据库会话未初始化")
            // Clearing the identity scope makes each block reload entities rather than get objects
            // cached by earlier blocks.
            session.clear()
            block(session)
        }
    }

    fun <T> callBlocking(block: (DaoSession) -> T): T {
        // This blocks the calling thread until the block has finished on the database thread.
        return runBlocking { call(block) }
    }

    fun callAsync(block: (DaoSession) -> Unit) {
        val appCtx = AppManager.getAppContext().applicationContext
        ensureDispatcherAndSession(appCtx)
        val ex = executor ?: throw IllegalStateException("数据库执行器未初始化")
        ex.execute {
            // If closeDb cleared the session before this task ran, the block is skipped without an
            // error.
            val session = daoSession ?: return@execute
            session.clear()
            block(session)
        }
    }

    fun closeDb() {
        var oldExecutor: ExecutorService? = null
        synchronized(initLock) {
            daoSession?.clear()
            daoSession = null

            dbHelper?.close()
            dbHelper = null

            oldExecutor = executor
            executor = null
            dispatcher = null
        }
        // Shutting down outside the lock interrupts the running task and drops queued callAsync
        // blocks.
        oldExecutor?.let { ex ->
            try { ex.shutdownNow() } catch (_: Throwable) {}
        }
    }
}
