// Stand-in for Xprinter POSConnect's device connection (vendor SDK, not served). For an Ethernet
// printer, connect opens a TCP connection to <ip>:9100 off the main thread and reports on the main
// thread: 1 when the printer answered (the probe connection is then closed), 2 when it did not.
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

    IDeviceConnection(int deviceType) {
        this.deviceType = deviceType;
    }

    public void connect(String address, IConnectListener listener) {
        new Thread(() -> {
            int code = CONNECT_FAIL;
            String msg = "no printer of type " + deviceType + " at " + address;
            if (deviceType == POSConnect.DEVICE_TYPE_ETHERNET && address != null && !address.trim().isEmpty()) {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address.trim(), PORT), TIMEOUT_MS);
                    code = CONNECT_SUCCESS;
                    msg = "connected";
                } catch (Exception e) {
                    msg = String.valueOf(e.getMessage());
                }
            }
            int result = code;
            String text = msg;
            new Handler(Looper.getMainLooper()).post(() -> listener.onStatus(result, address, text));
        }, "posconnect").start();
    }
}
