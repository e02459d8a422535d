/*
 * Stand-in for the Nordic Semiconductor Android BLE library 2.1.x (no.nordicsemi.android:ble), which no
 * registry serves in that version (the generic BleManager API). Called members only.
 */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Connects to one device over the platform GATT, checks its services through the subclass's
 * BleManagerGattCallback, lets it queue its initialisation, then reports the device ready. GATT operations
 * run one at a time in the order they were queued; notifications go to the callback set for their
 * characteristic.
 */
public abstract class BleManager<E extends BleManagerCallbacks> {
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Deque<Request> queue = new ArrayDeque<>();
    private final Map<BluetoothGattCharacteristic, ValueChangedCallback> valueChangedCallbacks = new HashMap<>();
    private Request current;
    private Request connectRequest;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private boolean connected;
    private int mtu = 23;

    /**
     * The constructor takes no callbacks object, and nothing here is ever reported to an E:
     * connection events go only to the subclass's BleManagerGattCallback. The library's
     * setGattCallbacks(E) instead receives onDeviceConnecting, onDeviceConnected, onDeviceReady
     * and the other events.
     */
    public BleManager(Context context) {
        this.context = context;
    }

    protected abstract BleManagerGattCallback getGattCallback();

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Connects to the device; the request completes once the device is ready, or fails. */
    public final Request connect(BluetoothDevice device) {
        Request request = new Request(Request.Type.CONNECT, null) { };
        request.device = device;
        return attach(request);
    }

    /**
     * In the library, disconnect() returns a request that runs after the ones queued before it.
     * This stub returns nothing: it closes the GATT at once and reports the disconnection itself.
     */
    public final void disconnect() {
        BluetoothGatt g;
        synchronized (this) {
            g = gatt;
            gatt = null;
        }
        if (g != null) {
            g.disconnect();
            g.close();
        }
        onDisconnected(BluetoothGatt.GATT_SUCCESS);
    }

    protected final MtuRequest requestMtu(int mtu) {
        return attach(new MtuRequest(mtu));
    }

    protected final WriteRequest enableNotifications(BluetoothGattCharacteristic characteristic) {
        return attach(new WriteRequest(Request.Type.ENABLE_NOTIFICATIONS, characteristic, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE));
    }

    protected final WriteRequest disableNotifications(BluetoothGattCharacteristic characteristic) {
        return attach(new WriteRequest(Request.Type.DISABLE_NOTIFICATIONS, characteristic, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE));
    }

    protected final ValueChangedCallback setNotificationCallback(BluetoothGattCharacteristic characteristic) {
        ValueChangedCallback callback = new ValueChangedCallback();
        synchronized (this) {
            valueChangedCallbacks.put(characteristic, callback);
        }
        return callback;
    }

    protected final ReadRequest readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return attach(new ReadRequest(characteristic));
    }

    protected final WriteRequest writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        return attach(new WriteRequest(Request.Type.WRITE, characteristic, value));
    }

    private <R extends Request> R attach(R request) {
        request.manager = this;
        return request;
    }

    void enqueue(Request request) {
        if (request.type == Request.Type.CONNECT) {
            startConnect(request);
            return;
        }
        synchronized (this) {
            queue.add(request);
        }
        next();
    }

    private void startConnect(Request request) {
        synchronized (this) {
            connectRequest = request;
            device = request.device;
        }
        // The stub always passes autoConnect false and makes a single attempt with no timeout. The
        // library's ConnectRequest also offers useAutoConnect, retry and timeout.
        BluetoothGatt g = request.device.connectGatt(context, false, platformCallback);
        synchronized (this) {
            gatt = g;
        }
        if (g == null) onDisconnected(BluetoothGatt.GATT_FAILURE);
    }

    /** Runs the head of the queue when nothing is running. */
    private void next() {
        Request request;
        BluetoothGatt g;
        synchronized (this) {
            if (current != null || queue.isEmpty()) return;
            request = queue.poll();
            current = request;
            g = gatt;
        }
        if (request.type == Request.Type.READY) {
            complete(request);
            getGattCallback().onManagerReady();
            getGattCallback().onDeviceReady();
            Request connect;
            synchronized (this) {
                connect = connectRequest;
                connectRequest = null;
            }
            if (connect != null) connect.notifySuccess();
            return;
        }
        if (g == null || request.characteristic == null && request.type != Request.Type.MTU) {
            fail(request, BluetoothGatt.GATT_FAILURE);
            return;
        }
        boolean started;
        switch (request.type) {
            case MTU:
                started = g.requestMtu(((MtuRequest) request).mtu);
                break;
            case READ:
                started = g.readCharacteristic(request.characteristic);
                break;
            case WRITE:
                started = writeChunk(g, (WriteRequest) request);
                break;
            default: {
                boolean enable = request.type == Request.Type.ENABLE_NOTIFICATIONS;
                started = g.setCharacteristicNotification(request.characteristic, enable);
                BluetoothGattDescriptor cccd = request.characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (started && cccd == null) {
                    // Nothing to write: the device notifies without a configuration descriptor.
                    complete(request);
                    ((WriteRequest) request).notifyDataSent(device);
                    return;
                }
                if (started) {
                    cccd.setValue(((WriteRequest) request).value);
                    started = g.writeDescriptor(cccd);
                }
            }
        }
        if (!started) fail(request, BluetoothGatt.GATT_FAILURE);
    }

    private boolean writeChunk(BluetoothGatt g, WriteRequest request) {
        int size = request.split ? Math.max(1, mtu - 3) : request.value.length;
        int end = Math.min(request.value.length, request.offset + size);
        BluetoothGattCharacteristic characteristic = request.characteristic;
        characteristic.setValue(Arrays.copyOfRange(request.value, request.offset, end));
        request.offset = end;
        return g.writeCharacteristic(characteristic);
    }

    private void complete(Request request) {
        synchronized (this) {
            if (current == request) current = null;
        }
    }

    private void fail(Request request, int status) {
        complete(request);
        request.notifyFail(device, status);
        next();
    }

    private void onDisconnected(int status) {
        Request pending;
        Request connect;
        synchronized (this) {
            boolean wasConnected = connected;
            connected = false;
            pending = current;
            current = null;
            connect = connectRequest;
            connectRequest = null;
            if (!wasConnected && pending == null && connect == null && queue.isEmpty()) return;
        }
        if (pending != null) pending.notifyFail(device, status);
        Request queued;
        while (true) {
            synchronized (this) {
                queued = queue.poll();
            }
            if (queued == null) break;
            queued.notifyFail(device, status);
        }
        if (connect != null) connect.notifyFail(device, status);
        getGattCallback().onDeviceDisconnected();
    }

    private final BluetoothGattCallback platformCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                synchronized (BleManager.this) {
                    connected = true;
                }
                if (!g.discoverServices()) disconnect();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (BleManager.this) {
                    if (gatt == g) gatt = null;
                }
                g.close();
                onDisconnected(status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BleManagerGattCallback callback = getGattCallback();
            // When the required services are missing, the stub only disconnects. The library also
            // reports onDeviceNotSupported to its callbacks before disconnecting.
            if (status != BluetoothGatt.GATT_SUCCESS || !callback.isRequiredServiceSupported(g)) {
                disconnect();
                return;
            }
            // The subclass queues its setup here; the device is reported ready after all of it ran.
            callback.initialize();
            enqueue(new Request(Request.Type.READY, null) { });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            Request request = current;
            if (status == BluetoothGatt.GATT_SUCCESS) mtu = newMtu;
            if (request instanceof MtuRequest) {
                complete(request);
                ((MtuRequest) request).notifyMtuChanged(device, mtu);
                next();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            Request request = current;
            if (!(request instanceof WriteRequest) || request.type != Request.Type.WRITE) return;
            WriteRequest write = (WriteRequest) request;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(write, status);
            } else if (write.offset < write.value.length) {
                if (!writeChunk(g, write)) fail(write, BluetoothGatt.GATT_FAILURE);
            } else {
                complete(write);
                write.notifyDataSent(device);
                next();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            Request request = current;
            if (!(request instanceof WriteRequest) || request.type == Request.Type.WRITE) return;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(request, status);
            } else {
                complete(request);
                ((WriteRequest) request).notifyDataSent(device);
                next();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            Request request = current;
            if (!(request instanceof ReadRequest)) return;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(request, status);
            } else {
                complete(request);
                ((ReadRequest) request).notifyValueRead(device, value);
                next();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            ValueChangedCallback callback;
            synchronized (BleManager.this) {
                callback = valueChangedCallbacks.get(characteristic);
            }
            if (callback != null) callback.notifyValueChanged(device, value);
        }
    };

    /** The subclass's view of the connection: service check, setup, and the connection events. */
    protected abstract class BleManagerGattCallback {
        protected abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        protected void initialize() {
        }

        protected void onDeviceReady() {
        }

        protected void onManagerReady() {
        }

        protected abstract void onDeviceDisconnected();

        protected void cancelQueue() {
            Request request;
            while (true) {
                synchronized (BleManager.this) {
                    request = queue.poll();
                }
                if (request == null) break;
                request.notifyFail(device, BluetoothGatt.GATT_FAILURE);
            }
        }
    }
}
