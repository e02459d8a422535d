/*
 * Stand-in for the Nordic Semiconductor Android BLE library 2.1.x (no.nordicsemi.android:ble), which no
 * registry serves in that version (the generic BleManager API). Called members only.
 */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Writes a value to a characteristic (or, for notifications, to its client configuration descriptor).
 * After split() a value longer than MTU - 3 is written in chunks of that size, one after the other.
 */
public final class WriteRequest extends Request {
    final byte[] value;
    boolean split;
    int offset;
    private DataSentCallback callback;

    WriteRequest(Type type, BluetoothGattCharacteristic characteristic, byte[] value) {
        super(type, characteristic);
        this.value = value;
    }

    public WriteRequest with(DataSentCallback callback) {
        this.callback = callback;
        return this;
    }

    public WriteRequest split() {
        this.split = true;
        return this;
    }

    void notifyDataSent(BluetoothDevice device) {
        if (callback != null) callback.onDataSent(device, new Data(value));
        notifySuccess();
    }
}
