package com.evrivex.loglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.evrivex.loglib.dpq.DBLogUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LogReportTest {

    private HttpServer server;
    private final List<List<String>> batches = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startCloud() throws Exception {
        // Stands in for the cloud's log endpoint: keeps each batch's log contents, answers success.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/common/station/log", ex -> {
            JsonArray logs = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
            List<String> contents = new ArrayList<>();
            for (JsonElement log : logs) {
                contents.add(log.getAsJsonObject().getAsJsonObject("msg").get("content").getAsString());
            }
            batches.add(contents);
            byte[] body = "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopCloud() {
        server.stop(0);
    }

    private static boolean waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    private static List<String> logs(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add("log " + i);
        return list;
    }

    /** Logs go to the "front-log" database, then the uploader sends them in batches of 30 and deletes them. */
    @Test
    public void recordsLogsAndUploadsThemInBatches() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = 1L << 30;
        memoryInfo.threshold = 1L << 20;
        shadowOf(am).setMemoryInfo(memoryInfo);

        LogReport.init(context, "http://127.0.0.1:" + server.getAddress().getPort() + "/", "m1", "Shop", "1", "u1", true, 2);
        for (int i = 1; i <= 35; i++) LogReport.i("ORDER", "create", "log " + i);

        assertTrue(waitFor(5, () -> DBLogUtils.INSTANCE.getLogList(100).size() == 35));
        assertTrue(context.getDatabasePath("front-log").exists());

        // The first upload runs 20 s after init; one run sends up to three batches of 30.
        assertTrue(waitFor(40, () -> batches.size() == 2 && DBLogUtils.INSTANCE.getLogList(100).isEmpty()));
        assertEquals(logs(1, 30), batches.get(0));
        assertEquals(logs(31, 35), batches.get(1));
    }
}
