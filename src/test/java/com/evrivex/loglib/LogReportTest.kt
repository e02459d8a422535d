package com.evrivex.loglib

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.evrivex.loglib.dpq.DBLogUtils
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class LogReportTest {

    private lateinit var server: HttpServer
    private val batches = Collections.synchronizedList(mutableListOf<List<String>>())

    @Before
    fun startCloud() {
        // Stands in for the cloud's log endpoint: keeps each batch's log contents, answers success.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/common/station/log") { ex ->
            val logs = JsonParser.parseString(ex.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonArray
            batches.add(logs.map { it.asJsonObject["msg"].asJsonObject["content"].asString })
            val body = """{"code":200,"msg":"ok"}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopCloud() {
        server.stop(0)
    }

    private fun waitFor(seconds: Int, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(100)
        }
        return condition()
    }

    /** Logs go to the "front-log" database, then the uploader sends them in batches of 30 and deletes them. */
    @Test
    fun recordsLogsAndUploadsThemInBatches() {
        val context = RuntimeEnvironment.getApplication()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 1L shl 30; threshold = 1L shl 20 })

        LogReport.init(context, "http://127.0.0.1:${server.address.port}/", "m1", "Shop", "1", "u1", true)
        for (i in 1..35) LogReport.i("ORDER", "create", "log $i")

        assertTrue(waitFor(5) { DBLogUtils.getLogList(100).size == 35 })
        assertTrue(context.getDatabasePath("front-log").exists())

        // The first upload runs 20 s after init; one run sends up to three batches of 30.
        assertTrue(waitFor(40) { batches.size == 2 && DBLogUtils.getLogList(100).isEmpty() })
        assertEquals((1..30).map { "log $it" }, batches[0])
        assertEquals((31..35).map { "log $it" }, batches[1])
    }
}
