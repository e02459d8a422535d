/*
 * Stand-in for the Nordic Semiconductor Android BLE library 2.1.x (no.nordicsemi.android:ble), which no
 * registry serves in that version (the generic BleManager API). Called members only.
 */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.data.Data;

/** Reads the value of a characteristic. */
public final class ReadRequest extends Request {
    private DataReceivedCallback callback;

    ReadRequest(BluetoothGattCharacteristic characteristic) {
        super(Type.READ, characteristic);
    }

    public ReadRequest with(DataReceivedCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public ReadRequest fail(FailCallback callback) {
        super.fail(callback);
        return this;
    }

    void notifyValueRead(BluetoothDevice device, byte[] value) {
        if (callback != null) callback.onDataReceived(device, new Data(value));
        notifySuccess();
    }
}
