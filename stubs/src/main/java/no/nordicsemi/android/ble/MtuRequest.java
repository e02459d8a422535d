/*
 * Stand-in for the Nordic Semiconductor Android BLE library 2.1.x (no.nordicsemi.android:ble), which no
 * registry serves in that version (the generic BleManager API). Called members only.
 */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;
import no.nordicsemi.android.ble.callback.MtuCallback;

/** Asks the device for a larger ATT MTU. */
public final class MtuRequest extends Request {
    final int mtu;
    private MtuCallback callback;

    MtuRequest(int mtu) {
        super(Type.MTU, null);
        this.mtu = mtu;
    }

    public MtuRequest with(MtuCallback callback) {
        this.callback = callback;
        return this;
    }

    void notifyMtuChanged(BluetoothDevice device, int mtu) {
        if (callback != null) callback.onMtuChanged(device, mtu);
        notifySuccess();
    }
}
