/*
 * Exercises LogReport against a local HttpServer that plays the cloud's log endpoint. Each test
 * calls initReport, which points LogReport at the server's chosen port, then writes logs and polls
 * until the DBLogUtils database and the recorded batches reach the expected state. The server
 * thread appends each request's log contents to batches and takes its reply from answers, so a
 * test can queue a refusal ahead of the default success. waitFor idles the Robolectric main looper
 * while it polls, because the logger's progress is asynchronous.
 */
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
    /**
     * One entry per upload request, in arrival order, holding the content strings of that
     * request's logs. The server's thread writes it and the test thread reads it, hence the
     * synchronized wrapper.
     */
    private final List<List<String>> batches = Collections.synchronizedList(new ArrayList<>());
    /** Answers the cloud gives, in turn; the last one repeats. */
    private final List<String> answers = Collections.synchronizedList(new ArrayList<>(Collections.singletonList("{\"code\":200,\"msg\":\"ok\"}")));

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
            // While more than one answer is queued, the head is consumed; the last one is reused
            // from then on. With a 500 inserted at index 0, the first request gets the refusal and
            // every later request gets the success.
            byte[] body = (answers.size() > 1 ? answers.remove(0) : answers.get(0)).getBytes(StandardCharsets.UTF_8);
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

    /**
     * Each pass idles the main looper so posted main-thread work runs, checks the condition, then
     * sleeps 100 ms. A 5-second wait is about 50 passes, and one final check after the deadline
     * catches a condition met during the last sleep.
     */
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
        // Inclusive on both ends: logs(1, 3) gives "log 1", "log 2" and "log 3", the contents the
        // tests write.
        for (int i = from; i <= to; i++) list.add("log " + i);
        return list;
    }

    private void initReport() {
        Application context = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Reports 1 GiB available against a 1 MiB threshold through the shadowed ActivityManager.
        memoryInfo.availMem = 1L << 30;
        memoryInfo.threshold = 1L << 20;
        shadowOf(am).setMemoryInfo(memoryInfo);
        LogReport.init(context, "http://127.0.0.1:" + server.getAddress().getPort() + "/", "m1", "Shop", "1", "u1", true, 2);
    }

    /** Only logs with a tag and some content are kept. */
    @Test
    public void keepsOnlyLogsWithTagAndContent() throws Exception {
        initReport();
        LogReport.w(null, "title", "no tag");
        LogReport.w("PAY", "title", "");
        LogReport.e("PAY", "title", "kept");
        assertTrue(waitFor(5, () -> !DBLogUtils.INSTANCE.getLogList(100).isEmpty()));
        // The first row can show up before the other two calls are handled; the pause gives them
        // time, so a count of one means they were not stored.
        Thread.sleep(200);
        List<com.evrivex.loglib.data.LogEntity> logs = DBLogUtils.INSTANCE.getLogList(100);
        assertEquals(1, logs.size());
        assertEquals("PAY", logs.get(0).getTag());
        assertEquals(android.util.Log.ERROR, logs.get(0).getLevel());
        assertEquals("kept", logs.get(0).getMsg().getContent());
        assertEquals("m1", logs.get(0).getMsg().getMerchantId());
        // Deletes the kept row so it is not left in the log database.
        DBLogUtils.INSTANCE.deleteLogList(logs);
    }

    /** A batch the cloud refuses stays in the database and goes again on the next run. */
    @Test
    public void refusedBatchIsSentAgain() throws Exception {
        answers.add(0, "{\"code\":500,\"msg\":\"busy\"}");
        initReport();
        for (int i = 1; i <= 3; i++) LogReport.i("ORDER", "create", "log " + i);

        // Two batches and an empty database mean the refused batch was kept, sent again and then
        // deleted.
        assertTrue(waitFor(50, () -> batches.size() >= 2 && DBLogUtils.INSTANCE.getLogList(100).isEmpty()));
        assertEquals(logs(1, 3), batches.get(0));
        assertEquals(batches.get(0), batches.get(1));
    }

    private List<String> uploaded() {
        List<String> all = new ArrayList<>();
        // Iterating a synchronizedList needs its own lock, or the server thread could add a batch
        // during the loop.
        synchronized (batches) {
            for (List<String> batch : batches) all.addAll(batch);
        }
        return all;
    }

    /** Logs go to the "front-log" database, then the uploader sends them in batches of up to 30 and deletes them. */
    @Test
    public void recordsLogsAndUploadsThemInBatches() throws Exception {
        initReport();
        for (int i = 1; i <= 35; i++) LogReport.i("ORDER", "create", "log " + i);

        // Every log is either in the database or already sent.
        assertTrue(waitFor(5, () -> DBLogUtils.INSTANCE.getLogList(100).size() + uploaded().size() == 35));

        // The uploader runs every 20 s; one run sends up to three batches of 30.
        assertTrue(waitFor(45, () -> uploaded().size() == 35 && DBLogUtils.INSTANCE.getLogList(100).isEmpty()));
        assertEquals(logs(1, 35), uploaded());
        // 35 logs against a cap of 30 per batch need at least two requests, for example 30 then 5.
        assertTrue(batches.size() >= 2);
        for (List<String> batch : batches) assertTrue(batch.size() <= 30);
    }
}
