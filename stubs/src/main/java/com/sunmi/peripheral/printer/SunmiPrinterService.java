// Stand-in for Sunmi's built-in printer service (vendor SDK, not served; an AIDL service on Sunmi
// devices). It accepts raw ESC/POS bytes into its buffer, prints the buffer on commit (reporting
// code 0 to each job's callback), reports the printer as running (state 1) and kicks the drawer.
package com.sunmi.peripheral.printer;

import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SunmiPrinterService {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final List<ICallback> pending = new ArrayList<>();

    public int updatePrinterState() throws RemoteException {
        return 1;
    }

    public void sendRAWData(byte[] data, ICallback callback) throws RemoteException {
        synchronized (this) {
            if (data != null) buffer.write(data, 0, data.length);
            if (callback != null) pending.add(callback);
        }
        if (callback != null) callback.onRunResult(true);
    }

    public void commitPrinterBuffer() throws RemoteException {
        List<ICallback> done;
        int size;
        synchronized (this) {
            size = buffer.size();
            buffer.reset();
            done = new ArrayList<>(pending);
            pending.clear();
        }
        for (ICallback callback : done) callback.onPrintResult(0, "printed " + size + " bytes");
    }

    public void openDrawer(ICallback callback) throws RemoteException {
        if (callback != null) callback.onRunResult(true);
    }
}
