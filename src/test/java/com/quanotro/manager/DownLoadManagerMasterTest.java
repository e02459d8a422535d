/*
 * Tests DownLoadManagerMaster end to end against a loopback HTTP server that serves one fixed
 * 100000-byte array from any offset and records every Range header it is sent. Each test seeds the
 * local file (partial, whole, empty or corrupted), adds tasks with whole-file or slice MD5s, and
 * then pumps the main looper while polling. It then checks four things: the callback words Events
 * collected, the exact ranges the server saw, the bytes on disk and the DownloadState that
 * DaoUtils holds for the URL. The server is started before each test and stopped after it, and the
 * library config is installed only on the first test.
 */
package com.quanotro.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /**
     * The downloaded payload; the static block fills it with a position-dependent pattern, so
     * bytes taken from a wrong offset fail the array and MD5 comparisons.
     */
    private static final byte[] CONTENT = new byte[100_000];

    static {
        // The int is cut to its low 8 bits; for example, i = 7 gives 7*31 + 1 = 218, stored as
        // (byte) -38.
        for (int i = 0; i < CONTENT.length; i++) CONTENT[i] = (byte) (i * 31 + i / 7);
    }

    private HttpServer server;
    /**
     * Written by the server's handler thread and read by the test thread, so it is synchronized;
     * tests compare it as a whole, such as one entry "bytes=40000-".
     */
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        // A file server on loopback that honours "RANGE: bytes=N-" as a resumable download needs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // With no Range header the body starts at 0; "bytes=40000-" gives start 40000.
            int start = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            // A request starting at or past the end, such as "bytes=100000-" for a file already
            // whole, gets 416 with no body (length -1).
            if (start >= CONTENT.length) {
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            if (start > 0) {
                // For start 40000 this sends "bytes 40000-99999/100000".
                ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + (CONTENT.length - 1) + "/" + CONTENT.length);
            }
            // A partial reply is 206 with the remaining length, 60000 bytes for start 40000; a
            // full one is 200 with all 100000.
            ex.sendResponseHeaders(start > 0 ? 206 : 200, CONTENT.length - start);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(CONTENT, start, CONTENT.length - start);
            }
        });
        server.start();
    }

    private Application context;
    /**
     * Static, so it outlives the per-test instance and the config is installed only once.
     */
    private static boolean configInstalled;

    @Before
    public void initLibrary() {
        context = RuntimeEnvironment.getApplication();
        // The config is process-wide and installed once; a second initSConfig is refused.
        if (!configInstalled) {
            HttpConfig.initSConfig(new HttpConfig.Builder().appContext(context).build());
            configInstalled = true;
        }
        // Re-run before every test, with that test's application context.
        DaoUtils.getInstance().init(context);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    /**
     * Writes the first bytesOnDisk bytes of CONTENT under files/down/; 0 still leaves an existing,
     * empty file.
     */
    private File localFile(String name, int bytesOnDisk) throws Exception {
        File local = new File(context.getFilesDir(), "down/" + name);
        local.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(CONTENT, 0, bytesOnDisk);
        }
        return local;
    }

    /**
     * Hashes bytes[from, to), so slice i of 10000 bytes is md5(CONTENT, i*10000, (i+1)*10000).
     */
    private static String md5(byte[] bytes, int from, int to) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(bytes, from, to - from);
        return FileUtils.toHexString(digest.digest());
    }

    /** Records the callbacks of one task as short words. */
    static class Events implements DownLoadListener {
        final List<String> list = Collections.synchronizedList(new ArrayList<>());
        @Override public void onDownStart(DownInfo downInfo) { list.add("start"); }
        @Override public void onDownWaiting(DownInfo downInfo) { list.add("waiting"); }
        /**
         * Progress and speed are not recorded, so the list holds only the lifecycle words that the
         * exact-list assertions compare.
         */
        @Override public void onDownProgress(DownInfo downInfo, long progress, long max, boolean isFinish) { }
        @Override public void onDownSpeed(DownInfo downInfo, long speed) { }
        @Override public void onMd5Verify(DownInfo downInfo) { list.add("verify"); }
        @Override public void onDownComplete(DownInfo downInfo) { list.add("complete"); }
        /**
         * Carries the task's error code, such as "error 10003", so a test can check which failure
         * happened.
         */
        @Override public void onDownError(DownInfo downInfo) { list.add("error " + downInfo.getErrorCode()); }

        /**
         * True once the task has either completed or reported any error, so a wait on it ends on
         * failure too.
         */
        boolean ended() {
            return list.contains("complete") || list.stream().anyMatch(e -> e.startsWith("error"));
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Each round first idles the main looper, so callbacks posted to the main thread run before
     * the condition is tested, then sleeps 50 ms; after the deadline the condition is tested once
     * more and that result returned.
     */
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
        // 40000 bytes already on disk, so the only request expected starts at 40000.
        File local = localFile("data.bin", 40_000);
        Events events = new Events();

        DownLoadManagerMaster.getInstance().addTask(url("data.bin"), local.getAbsolutePath(), md5(CONTENT, 0, CONTENT.length), null, events);

        assertTrue(waitFor(20, events::ended));
        // Exactly one request was made, so the bytes already on disk were not fetched again.
        assertEquals(Arrays.asList("bytes=40000-"), ranges);
        assertTrue(events.list.contains("complete"));
        assertArrayEquals(CONTENT, Files.readAllBytes(local.toPath()));
        assertEquals(DownloadState.FINISH, DaoUtils.getInstance().getByUrl(url("data.bin")).getState());
    }

    /** A task added without a listener still downloads and is recorded as finished. */
    @Test
    public void taskWithoutListenerDownloads() throws Exception {
        // No file exists yet, so the whole body is fetched.
        File local = new File(context.getFilesDir(), "plain/data.bin");

        DownLoadManagerMaster.getInstance().addTask(url("plain.bin"), local.getAbsolutePath(), null);

        // With no listener to report the end, the wait polls the recorded state instead.
        assertTrue(waitFor(20, () -> DaoUtils.getInstance().getByUrl(url("plain.bin")).getState() == DownloadState.FINISH));
        assertArrayEquals(CONTENT, Files.readAllBytes(local.toPath()));
    }

    /** A file already whole gets 416 and counts as done; a file whose MD5 is wrong is an error and is deleted. */
    @Test
    public void wholeFileAndWrongMd5() throws Exception {
        File whole = localFile("whole.bin", CONTENT.length);
        Events done = new Events();
        DownLoadManagerMaster.getInstance().addTask(url("whole.bin"), whole.getAbsolutePath(), md5(CONTENT, 0, CONTENT.length), null, done);
        assertTrue(waitFor(20, done::ended));
        assertTrue(done.list.contains("complete"));
        // The full-length file makes the manager ask from 100000, which the server answers with
        // 416.
        assertEquals(Arrays.asList("bytes=100000-"), ranges);

        File wrong = localFile("wrong.bin", 0);
        Events failed = new Events();
        // Thirty-two hex digits that do not match CONTENT's digest.
        DownLoadManagerMaster.getInstance().addTask(url("wrong.bin"), wrong.getAbsolutePath(), "0123456789abcdef0123456789abcdef", null, failed);
        assertTrue(waitFor(20, failed::ended));
        assertTrue(failed.list.contains("error 10003"));
        assertFalse(wrong.exists());
        assertEquals(DownloadState.ERROR, DaoUtils.getInstance().getByUrl(url("wrong.bin")).getState());
    }

    /** With slice MD5s, a corrupt slice on disk is fetched again from its start; the good slices before it are kept. */
    @Test
    public void corruptSliceIsFetchedAgain() throws Exception {
        File local = localFile("sliced.bin", 40_000);
        byte[] onDisk = Files.readAllBytes(local.toPath());
        // XOR with 0x55 changes the byte whatever its value; offset 15000 falls in slice 1 (10000
        // to 19999), so slice 0 still matches its MD5.
        onDisk[15_000] ^= 0x55;
        Files.write(local.toPath(), onDisk);
        String[] md5s = new String[10];
        // Ten slice MD5s of 10000 bytes each cover all 100000 bytes.
        for (int i = 0; i < 10; i++) md5s[i] = md5(CONTENT, i * 10_000, (i + 1) * 10_000);
        Events events = new Events();

        DownLoadManagerMaster.getInstance().addTask(url("sliced.bin"), local.getAbsolutePath(), md5(CONTENT, 0, CONTENT.length),
                md5s, 10_000, CONTENT.length, null, events);

        assertTrue(waitFor(20, events::ended));
        // The single request starts at slice 1's start, not at 40000 nor 0, so slice 0 was kept
        // and everything from the bad slice on was fetched again.
        assertEquals(Arrays.asList("bytes=10000-"), ranges);
        assertTrue(events.list.contains("complete"));
        assertArrayEquals(CONTENT, Files.readAllBytes(local.toPath()));
    }

    /** Adds count whole-file tasks named prefix0.bin, prefix1.bin, ... and returns their events. */
    private List<Events> addTasks(String prefix, int count) throws Exception {
        List<Events> all = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Events events = new Events();
            all.add(events);
            // The URL is prefix + i + ".bin", but the local path is files/prefix/i, so the tasks
            // never share a file.
            DownLoadManagerMaster.getInstance().addTask(url(prefix + i + ".bin"), new File(context.getFilesDir(), prefix + "/" + i).getAbsolutePath(),
                    md5(CONTENT, 0, CONTENT.length), null, events);
        }
        return all;
    }

    /** At most three downloads run at once; a fourth waits and starts when one ends. */
    @Test
    public void fourthTaskWaitsForAFreeSlot() throws Exception {
        List<Events> all = addTasks("q", 4);
        // Checked before the looper is idled, so the waiting callback and the running count of
        // three are expected to be in place as soon as addTask returns.
        assertEquals(Collections.singletonList("waiting"), all.get(3).list);
        assertEquals(3, DownLoadManagerMaster.getInstance().getmRunnings().size());

        assertTrue(waitFor(20, () -> all.stream().allMatch(e -> e.list.contains("complete"))));
        assertEquals("waiting", all.get(3).list.get(0));
        assertTrue(all.get(3).list.contains("start"));
        // Every finished task has been removed from the running list.
        assertEquals(0, DownLoadManagerMaster.getInstance().getmRunnings().size());
    }

    /** Cancelling a running task while two wait starts the first of them; the second keeps its place, told once. */
    @Test
    public void cancelStartsOnlyTheNextWaitingTask() throws Exception {
        // Five tasks give three running and two waiting: c3 and c4.
        List<Events> all = addTasks("c", 5);

        DownLoadManagerMaster.getInstance().cancel(url("c0.bin"));

        // Again checked with no looper idling: the cancel itself starts c3.
        assertTrue(all.get(3).list.contains("start"));
        // c4 received no second waiting callback and has not started.
        assertEquals(Collections.singletonList("waiting"), all.get(4).list);
        // Only c1 to c4 are awaited, since c0 was cancelled.
        assertTrue(waitFor(20, () -> all.subList(1, 5).stream().allMatch(e -> e.list.contains("complete"))));
    }
}
