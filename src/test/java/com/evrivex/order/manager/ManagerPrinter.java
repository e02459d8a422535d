package com.evrivex.order.manager;

import com.evrivex.order.printer.LoopbackPrinter;
import com.sunmi.devicemanager.device.Device;
import com.sunmi.devicesdk.core.PrinterManager;

import org.junit.rules.ExternalResource;

import java.nio.charset.Charset;

/**
 * The shop's receipt printer for the report tests: a LoopbackPrinter on port 9100 (the port the app
 * probes) of a loopback address of its own, known to the device manager as a network printer; as a
 * test rule it closes after the test.
 */
public final class ManagerPrinter extends ExternalResource implements AutoCloseable {

    private final LoopbackPrinter printer = new LoopbackPrinter(LoopbackPrinter.Companion.anyLoopbackIp(), 9100);
    private final Device device = new Device("net_device", 2, 2);

    public ManagerPrinter() {
        device.putAttr("net_ip", printer.getIp());
        device.putAttr("net_port", "9100");
        device.putAttr("WIDTH_MODE", "80");
        PrinterManager.registerDevice(device);
    }

    /**
     * What was printed (as the printer's GB18030 text), once it holds the given text or after 15 s;
     * the main looper runs meanwhile (a screen's print starts from its callbacks there).
     */
    public String awaitText(String expected) throws InterruptedException {
        String text = "";
        for (int i = 0; i < 150 && !text.contains(expected); i++) {
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            text = new String(printer.bytes(), Charset.forName("GB18030"));
        }
        return text;
    }

    @Override
    public void close() {
        PrinterManager.unregisterDevice(device);
        printer.close();
    }

    @Override
    protected void after() {
        close();
    }
}
