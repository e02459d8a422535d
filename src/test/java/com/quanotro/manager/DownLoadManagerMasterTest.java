package com.quanotro.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quanotro.bean.DownInfo;
import com.quanotro.bean.DownloadState;
import com.quanotro.listener.DownLoadListener;
import com.quanotro.service.HttpConfig;
import com.quanotro.util.DaoUtils;
import com.quanotro.util.FileUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownLoadManagerMasterTest {

    private static final byte[] CONTENT = new byte[100_000];

    static {
        for (int i = 0; i < CONTENT.length; i++) CONTENT[i] = (byte) (i * 31 + i / 7);
    }

    private HttpServer server;
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        // A file server on loopback that honours "RANGE: bytes=N-" as a resumable download needs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/data.bin", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            int start = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            if (start >= CONTENT.length) {
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            if (start > 0) {
                ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + (CONTENT.length - 1) + "/" + CONTENT.length);
            }
            ex.sendResponseHeaders(start > 0 ? 206 : 200, CONTENT.length - start);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(CONTENT, start, CONTENT.length - start);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static boolean waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** A download cut off at 40000 bytes resumes from there and ends verified and recorded as finished. */
    @Test
    public void resumesAnInterruptedDownload() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        HttpConfig.initSConfig(new HttpConfig.Builder().appContext(context).build());
        DaoUtils.getInstance().init(context);

        File local = new File(context.getFilesDir(), "down/data.bin");
        local.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(CONTENT, 0, 40_000);
        }
        String md5 = FileUtils.toHexString(MessageDigest.getInstance("MD5").digest(CONTENT));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/data.bin";

        List<String> events = Collections.synchronizedList(new ArrayList<>());
        DownLoadManagerMaster.getInstance().addTask(url, local.getAbsolutePath(), md5, null, new DownLoadListener() {
            @Override public void onDownStart(DownInfo downInfo) { events.add("start"); }
            @Override public void onDownWaiting(DownInfo downInfo) { events.add("waiting"); }
            @Override public void onDownProgress(DownInfo downInfo, long progress, long max, boolean isFinish) { }
            @Override public void onDownSpeed(DownInfo downInfo, long speed) { }
            @Override public void onMd5Verify(DownInfo downInfo) { events.add("verify"); }
            @Override public void onDownComplete(DownInfo downInfo) { events.add("complete"); }
            @Override public void onDownError(DownInfo downInfo) { events.add("error " + downInfo.getErrorCode()); }
        });

        assertTrue(waitFor(20, () -> events.contains("complete") || events.stream().anyMatch(e -> e.startsWith("error"))));
        assertEquals(Arrays.asList("bytes=40000-"), ranges);
        assertTrue(events.contains("complete"));
        assertArrayEquals(CONTENT, Files.readAllBytes(local.toPath()));
        assertEquals(DownloadState.FINISH, DaoUtils.getInstance().getByUrl(url).getState());
    }
}
