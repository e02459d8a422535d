/*
 * Checks that CallerUdpListener recovers from a busy port. While another socket holds PORT, start
 * leads to the UdpListenerThread ending. Once that socket closes, a second start receives
 * datagrams and logs each one as "UDP: " plus its text under the CallerUdpListener tag, which
 * ShadowLog captures.
 */
package com.evrivex.order;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** The caller-ID listener that MainActivity starts on the port the caller-ID box sends to. */
@RunWith(RobolectricTestRunner.class)
public class CallerUdpListenerTest {

    /**
     * Read from the pos.caller.port system property, or 3520 when it is unset.
     */
    private static final int PORT = Integer.getInteger("pos.caller.port", 3520);

    @After
    public void tearDown() {
        CallerUdpListener.INSTANCE.stop();
    }

    /** The port is taken when the program starts: once it is free, the next start hears the box. */
    @Test
    public void startsAgainAfterThePortWasTaken() throws Exception {
        // Stops any listener already running, so the next start meets the occupied port.
        CallerUdpListener.INSTANCE.stop();
        try (DatagramSocket other = new DatagramSocket(new InetSocketAddress(PORT))) {
            CallerUdpListener.INSTANCE.start();
            assertTrue("the first listener gives up", waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> "UdpListenerThread".equals(t.getName()))));
        }
        CallerUdpListener.INSTANCE.start();
        String record = "01 N             12/16 09:30:00";
        byte[] bytes = record.getBytes(StandardCharsets.US_ASCII);
        try (DatagramSocket box = new DatagramSocket()) {
            assertTrue("the listener hears the box", waitUntil(() -> {
                // Resent on every pass, because the listener may not be bound yet and a datagram
                // sent before then is lost.
                box.send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), PORT));
                Thread.sleep(100);
                return ShadowLog.getLogsForTag("CallerUdpListener").stream().anyMatch(l -> ("UDP: " + record).equals(l.msg));
            }));
        }
    }

    private static boolean waitUntil(Callable<Boolean> check) throws Exception {
        // At most 50 checks, 100 ms apart: about 5 seconds.
        for (int i = 0; i < 50; i++) {
            if (check.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
