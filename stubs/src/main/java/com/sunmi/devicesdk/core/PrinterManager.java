// Stand-in for Sunmi devicesdk's PrinterManager (vendor SDK, not served): builds a print job as
// ESC/POS bytes for the default printer and commits it; a network printer (connectType 2) gets the
// bytes on its net_ip:net_port, any other printer accepts them. The Device Manager's printer list
// holds nothing unless a test registers a printer with registerDevice(); checking a printer finds it
// ready.
package com.sunmi.devicesdk.core;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.sunmi.devicemanager.ICheckDeviceListener;
import com.sunmi.devicemanager.device.Device;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class PrinterManager {
    private static final PrinterManager INSTANCE = new PrinterManager();
    private static final List<Device> DEVICES = new ArrayList<>();

    private final Receipt job = new Receipt();
    private Device defaultDevice;

    public static PrinterManager getInstance() {
        return INSTANCE;
    }

    /** Makes a printer known to the (simulated) Device Manager. */
    public static synchronized void registerDevice(Device device) {
        DEVICES.add(device);
    }

    public static synchronized void unregisterDevice(Device device) {
        DEVICES.remove(device);
    }

    public List<Device> getPrinterDevice() {
        return devices(false);
    }

    public List<Device> getLabelPrinterDevice() {
        return devices(true);
    }

    private static synchronized List<Device> devices(boolean label) {
        List<Device> list = new ArrayList<>();
        for (Device d : DEVICES) if ((d.type == 16) == label) list.add(d);
        return list;
    }

    public void checkDeviceAsync(List<Device> devices, ICheckDeviceListener listener) {
        List<Device> toCheck = new ArrayList<>(devices);
        new Thread(() -> {
            try {
                for (Device device : toCheck) {
                    device.putAttr("state", "1");
                    listener.onDeviceChecked(device, 1, "ready");
                }
                listener.onComplete();
            } catch (RemoteException ignored) {
            }
        }, "sunmi-check-device").start();
    }

    public synchronized void setDefaultDevice(Device device) {
        defaultDevice = device;
    }

    /** Starts a new job. */
    public synchronized void enter(boolean reset) {
        job.reset();
    }

    public synchronized void initPrinter() {
        job.reset();
        job.raw(0x1B, 0x40);
    }

    public synchronized void addText(String text) { job.line(text); }
    public synchronized void addTextAtCenter(String text) { job.raw(0x1B, 0x61, 1); job.line(text); job.raw(0x1B, 0x61, 0); }
    public synchronized void addTextLeftRight(String left, String right) { job.leftRight(columns(), left, right); }
    public synchronized void addTextsAutoWrap(float[] weights, int[] aligns, String[] texts) { job.columns(columns(), weights, aligns, texts); }
    public synchronized void addHorizontalLine(int style) { job.line(Receipt.repeat(style == 0 ? '-' : '=', columns())); }
    public synchronized void addBold(boolean bold) { job.raw(0x1B, 0x45, bold ? 1 : 0); }
    public synchronized void addTextSizeNormal() { job.raw(0x1D, 0x21, 0x00); }
    public synchronized void addTextSizeDouble() { job.raw(0x1D, 0x21, 0x11); }
    public synchronized void addTextSizeWidthHeight(int width, int height) { job.raw(0x1D, 0x21, ((width - 1) & 7) << 4 | ((height - 1) & 7)); }
    public synchronized void addAlignLeft() { job.raw(0x1B, 0x61, 0); }
    public synchronized void addAlignCenter() { job.raw(0x1B, 0x61, 1); }
    public synchronized void addFeedDots(int dots) { job.raw(0x1B, 0x4A, dots & 0xFF); }
    public synchronized void addFeedLine(int lines) { job.raw(0x1B, 0x64, lines & 0xFF); }
    public synchronized void addCutter() { job.raw(0x1D, 0x56, 0x01); }
    public synchronized void addImage(Bitmap bitmap) { job.image(bitmap); }
    public synchronized void addRawData(byte[] data) { job.raw(data); }
    public synchronized void sendDataForOutEvent(byte[] data) { job.raw(data); }

    /** Hands the job to the default printer; false (and a non-zero state) if there is none or it is offline. */
    public boolean commit(IStateCallback callback) {
        Device device;
        byte[] bytes;
        synchronized (this) {
            device = defaultDevice;
            bytes = job.take();
        }
        int state = device == null ? 1 : "0".equals(device.getAttr("state")) || !send(device, bytes) ? 2 : 0;
        String msg = state == 0 ? "printed " + bytes.length + " bytes" : state == 1 ? "no printer selected" : "printer offline";
        if (callback != null) callback.onReceiveState(device, state, msg);
        return state == 0;
    }

    /** A network printer takes the bytes on its port (9100 unless net_port says otherwise); false if it can't be reached. */
    private static boolean send(Device device, byte[] bytes) {
        if (device.connectType != 2) return true;
        String port = device.getAttr("net_port");
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(device.getAttr("net_ip"), port == null ? 9100 : Integer.parseInt(port)), 3000);
            OutputStream out = socket.getOutputStream();
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Character columns of the default printer's paper: 48 on 80 mm, else 32. */
    private int columns() {
        return defaultDevice != null && "80".equals(defaultDevice.getAttr("WIDTH_MODE")) ? 48 : 32;
    }
}
