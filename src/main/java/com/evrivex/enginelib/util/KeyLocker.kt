/*
 * Runs caller code under a fair read/write lock shared by every call with the same key, with an
 * optional timeout in seconds. readonly and writable both go through withLock, which gets the
 * key's lock from requestLock under opLocker, locks it, runs the action and then unlocks. The map
 * holds locks only weakly, so a background loop drops dead entries every ten minutes. Each call
 * also starts a watchdog coroutine that logs the caller's stack if the call is still running after
 * ten minutes.
 */
package com.evrivex.enginelib.util

import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object KeyLocker {


    private val TAG:String by lazy {
        "KeyLocker"

    }


    private val scope: CoroutineScope by lazy {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            LogReport.i(
                LogModuleEnum.OTHER.descriptionZh,
                LogModuleEnum.OTHER.descriptionEn,
                TAG + " Unhandled exception: ${throwable.message}\n${throwable.stackTraceToString()}"
            )
        }
        // SupervisorJob keeps one failed coroutine from cancelling the others, and the handler
        // logs any uncaught failure.
        CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)
    }

    private val opLocker = Mutex()
    /**
     * Values are weak so the map never keeps a lock alive by itself, and every read or write of
     * the map happens under opLocker.
     */
    private val locks = hashMapOf<String, WeakReference<ReentrantReadWriteLock>>()

    init {

        // Periodically drop entries whose locks have been garbage collected
        scope.launch {
            while (isActive) {
                // 600000 ms, so one sweep every ten minutes.
                delay(10 * 60 * 1000)
                // A failed sweep is logged, and the loop keeps going.
                kotlin.runCatching {
                    cleanLocks()
                }.getOrElse {
                    LogReport.i(
                        LogModuleEnum.OTHER.descriptionZh,
                        LogModuleEnum.OTHER.descriptionEn,
                        TAG + " clean locks exception: ${it.message}\n${it.stackTraceToString()}"
                    )
                }

            }
        }

    }


    /**
     * Read lock
     * [key] lock key
     * [timeout] timeout in seconds, if given, exception will be thrown if timeout
     * [action] read lock action.
     *
     * @throws TimeoutException
     */
    @JvmStatic
    @JvmOverloads
    @Throws(InterruptedException::class, TimeoutException::class)
    fun <T> readonly(key: String, timeout: Long = -1, action: () -> T): T {
        return withLock(key, false, timeout, action)
    }

    /**
     * Write lock
     * [key] lock key
     * [timeout] timeout in seconds, if given, exception will be thrown if timeout
     * [action] write lock action.
     *
     * @throws TimeoutException
     */
    @JvmStatic
    @JvmOverloads
    @Throws(InterruptedException::class, TimeoutException::class)
    fun <T> writable(key: String, timeout: Long = -1, action: () -> T): T {
        return withLock(key, true, timeout, action)
    }

    @Throws(InterruptedException::class, TimeoutException::class)
    private fun <T> withLock(
        key: String,
        isWritable: Boolean = false,
        timeout: Long = -1,
        action: () -> T
    ): T {
        val lock = requestLock(key)
        // Calls on one key get the same lock while it is alive, so readers can overlap while a
        // writer shuts out all others.
        val l = if (isWritable) lock.writeLock() else lock.readLock()
        // The stack is captured here, on the caller's thread, so the watchdog can report who asked
        // for the lock.
        val stackElements = Thread.currentThread().stackTrace
        // Logs a warning if the lock is still held or awaited after ten minutes
        val timeoutJob = scope.launch {
            delay(10 * 60 * 1000)
            if (isActive) {
                LogReport.w(
                    LogModuleEnum.OTHER.descriptionZh,
                    LogModuleEnum.OTHER.descriptionEn,
                    TAG + " ${if (isWritable) "writable" else "readonly"} lock for $key timeout: ${formattedStackTrace(stackElements)}"
                )
            }
        }
        try {
            // A zero or negative timeout waits without limit but can be interrupted; with timeout
            // 5, the call waits at most five seconds and then throws.
            if (timeout > 0) {
                if (!l.tryLock(timeout, TimeUnit.SECONDS)) {
                    throw TimeoutException("request lock timeout")
                }
            } else {
                l.lockInterruptibly()
            }
            return action()
        } finally {
            // If the lock was never taken, because of a timeout or an interrupt, unlock throws
            // IllegalMonitorStateException; runCatching swallows it so the first exception reaches
            // the caller.
            runCatching {
                l.unlock()
            }
            timeoutJob.cancel()
        }

    }


    private suspend fun cleanLocks() {
        opLocker.withLock {
            val it = locks.iterator()
            while (it.hasNext()) {
                val entry = it.next()

                val key = entry.key
                // A null referent means the lock was garbage collected, so the entry is dead.
                if (entry.value.get() == null) {

                    it.remove()

                }
            }
        }
    }

    @Throws(InterruptedException::class)
    private fun requestLock(key: String): ReentrantReadWriteLock {
        // runBlocking lets this blocking API use the suspending Mutex, so the calling thread waits
        // until opLocker is free.
        return runBlocking {
            opLocker.withLock {
                val l = locks[key]?.get()
                if (l != null) {
                    return@runBlocking l
                }
                // Fair mode hands out the lock in about arrival order, and the returned strong
                // reference keeps it alive while the caller uses it.
                ReentrantReadWriteLock(true).also {
                    locks[key] = WeakReference(it)
                }


            }
        }
    }

    @JvmStatic
    fun formattedStackTrace(stackTrace: Array<StackTraceElement>): String{
        return buildString { for (element in stackTrace) {
            // Each element becomes a tab-indented "at" line, like a JVM stack trace.
            appendLine("\tat $element")
        } }
    }
}
