// Stand-in for Xprinter POSConnect's PosUdpNet (vendor SDK, not served): UDP discovery of network
// printers. It finds nothing unless a test registers a printer with register(ip); each registered
// printer is reported once per search.
package net.posprinter.esc;

import java.util.ArrayList;
import java.util.List;

public class PosUdpNet {
    private static final List<String> PRINTERS = new ArrayList<>();

    /** A printer found by the search. */
    public static class UdpDevice {
        public final String ipStr;

        UdpDevice(String ipStr) {
            this.ipStr = ipStr;
        }
    }

    public interface SearchCallback {
        void onDeviceFound(UdpDevice device);
    }

    /** Puts a network printer on the (simulated) LAN. */
    public static synchronized void register(String ip) {
        PRINTERS.add(ip);
    }

    public void searchNetDevice(SearchCallback callback) {
        List<String> found;
        synchronized (PosUdpNet.class) {
            found = new ArrayList<>(PRINTERS);
        }
        for (String ip : found) callback.onDeviceFound(new UdpDevice(ip));
    }
}
