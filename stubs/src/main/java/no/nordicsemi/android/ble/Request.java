/*
 * Stand-in for the Nordic Semiconductor Android BLE library 2.1.x (no.nordicsemi.android:ble), which no
 * registry serves in that version (the generic BleManager API). Called members only.
 */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import java.util.concurrent.CountDownLatch;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.exception.RequestFailedException;

/**
 * One GATT operation in the manager's queue. enqueue() runs it after the ones before it; await() also
 * blocks the caller until it is done and throws when it failed.
 */
public abstract class Request {
    enum Type { CONNECT, MTU, WRITE, READ, ENABLE_NOTIFICATIONS, DISABLE_NOTIFICATIONS, READY }

    final Type type;
    final BluetoothGattCharacteristic characteristic;
    BleManager<?> manager;
    BluetoothDevice device;
    private FailCallback failCallback;
    private final CountDownLatch done = new CountDownLatch(1);
    private int failStatus = -1;

    Request(Type type, BluetoothGattCharacteristic characteristic) {
        this.type = type;
        this.characteristic = characteristic;
    }

    public Request fail(FailCallback callback) {
        this.failCallback = callback;
        return this;
    }

    public final void enqueue() {
        manager.enqueue(this);
    }

    public final void await() throws RequestFailedException {
        manager.enqueue(this);
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RequestFailedException(-1);
        }
        if (failStatus != -1) throw new RequestFailedException(failStatus);
    }

    void notifyFail(BluetoothDevice device, int status) {
        failStatus = status;
        if (failCallback != null) failCallback.onRequestFailed(device, status);
        done.countDown();
    }

    void notifySuccess() {
        done.countDown();
    }
}
