// Stand-in for Xprinter POSConnect's device connection (vendor SDK, not served). For an Ethernet
// printer, connect opens a TCP connection to <ip>:9100 off the main thread and reports on the main
// thread: 1 when the printer answered (the connection stays open until close), 2 when it did not.
// Other kinds (USB, Bluetooth) have no device here and fail.
package net.posprinter;

import android.os.Handler;
import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.Socket;

public class IDeviceConnection {
    private static final int CONNECT_SUCCESS = 1;
    private static final int CONNECT_FAIL = 2;
    private static final int PORT = 9100;
    private static final int TIMEOUT_MS = 3000;

    private final int deviceType;
    private volatile Socket socket;

    IDeviceConnection(int deviceType) {
        this.deviceType = deviceType;
    }

    public void connect(String address, IConnectListener listener) {
        new Thread(() -> {
            int code = CONNECT_FAIL;
            String msg = "no printer of type " + deviceType + " at " + address;
            if (deviceType == POSConnect.DEVICE_TYPE_ETHERNET && address != null && !address.trim().isEmpty()) {
                Socket opened = new Socket();
                try {
                    opened.connect(new InetSocketAddress(address.trim(), PORT), TIMEOUT_MS);
                    socket = opened;
                    code = CONNECT_SUCCESS;
                    msg = "connected";
                } catch (Exception e) {
                    close(opened);
                    msg = String.valueOf(e.getMessage());
                }
            }
            int result = code;
            String text = msg;
            new Handler(Looper.getMainLooper()).post(() -> listener.onStatus(result, address, text));
        }, "posconnect").start();
    }

    public void close() {
        close(socket);
        socket = null;
    }

    private static void close(Socket s) {
        try {
            if (s != null) s.close();
        } catch (Exception ignored) {
        }
    }
}
