/*
 * Stand-in for the Nordic Semiconductor Android BLE library 2.1.x (no.nordicsemi.android:ble), which no
 * registry serves in that version (the generic BleManager API). Called members only.
 */
package no.nordicsemi.android.ble.callback;

import android.bluetooth.BluetoothDevice;

public interface MtuCallback {
    void onMtuChanged(BluetoothDevice device, int mtu);
}
