package com.evrivex.order.manager;

import com.sunmi.devicemanager.device.Device;
import com.sunmi.devicesdk.core.PrinterManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.ThreadLocalRandom;

/**
 * A network receipt printer for the report tests: a ServerSocket on a loopback address of its own
 * (port 9100, the port the app probes), known to the device manager as the shop's printer; it
 * keeps the bytes it gets.
 */
public final class LoopbackPrinter implements AutoCloseable {

    private final ServerSocket server;
    private final Device device;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public LoopbackPrinter() throws IOException {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        String ip = "127." + random.nextInt(1, 255) + "." + random.nextInt(1, 255) + "." + random.nextInt(1, 255);
        server = new ServerSocket(9100, 10, InetAddress.getByName(ip));
        Thread thread = new Thread(this::serve, "loopback-printer");
        thread.setDaemon(true);
        thread.start();
        device = new Device("net_device", 2, 2);
        device.putAttr("net_ip", ip);
        device.putAttr("net_port", "9100");
        device.putAttr("WIDTH_MODE", "80");
        PrinterManager.registerDevice(device);
    }

    private void serve() {
        try {
            while (true) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        synchronized (received) {
                            received.write(buf, 0, n);
                        }
                    }
                }
            }
        } catch (IOException closed) {
            // closed by close()
        }
    }

    /** What was printed (as the printer's GB18030 text), once it holds the given text or after 15 s. */
    public String awaitText(String expected) throws InterruptedException {
        String text = "";
        for (int i = 0; i < 150 && !text.contains(expected); i++) {
            Thread.sleep(100);
            synchronized (received) {
                text = new String(received.toByteArray(), Charset.forName("GB18030"));
            }
        }
        return text;
    }

    @Override
    public void close() throws IOException {
        PrinterManager.unregisterDevice(device);
        server.close();
    }
}
