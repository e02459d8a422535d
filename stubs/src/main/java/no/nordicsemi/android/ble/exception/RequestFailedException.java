/*
 * Stand-in for the Nordic Semiconductor Android BLE library 2.1.x (no.nordicsemi.android:ble), which no
 * registry serves in that version (the generic BleManager API). Called members only.
 */
package no.nordicsemi.android.ble.exception;

/** Thrown by await() when a request fails or the device disconnects; status is the GATT status. */
public class RequestFailedException extends Exception {
    public RequestFailedException(int status) {
        super("Request failed with status " + status);
    }
}
