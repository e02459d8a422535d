/*
 * Stand-in for the Nordic Semiconductor Android BLE library 2.1.x (no.nordicsemi.android:ble), which no
 * registry serves in that version (the generic BleManager API). Called members only.
 */
package no.nordicsemi.android.ble;

/** Callbacks a manager reports its connection events to. */
public interface BleManagerCallbacks {
}
