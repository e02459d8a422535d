/*
 * Stand-in for the Nordic Semiconductor Android BLE library 2.1.x (no.nordicsemi.android:ble), which no
 * registry serves in that version (the generic BleManager API). Called members only.
 */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

/** Receives the notifications of one characteristic. */
public final class ValueChangedCallback {
    private DataReceivedCallback callback;

    public ValueChangedCallback with(DataReceivedCallback callback) {
        this.callback = callback;
        return this;
    }

    void notifyValueChanged(BluetoothDevice device, byte[] value) {
        if (callback != null) callback.onDataReceived(device, new Data(value));
    }
}
