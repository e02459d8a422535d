/*
 * Holds what a Bluetooth scan learned about one card reader: its type, name, identifier, whether
 * it is in range and whether it is bonded. Each value is set through its own setter, and only the
 * name and identifier can be read back.
 */
package com.obrelia.clovergo.reader.model;

/**
 * A card reader seen over Bluetooth: its type, name, address and whether it is in range and bonded.
 */
public class CoreReaderInfo {

    private CoreReaderConstants.DEVICE_TYPE deviceType;
    private String bluetoothName;
    private String bluetoothIdentifier;
    private boolean reachable;
    private boolean paired;

    public void setDeviceType(CoreReaderConstants.DEVICE_TYPE deviceType) {
        this.deviceType = deviceType;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getBluetoothIdentifier() {
        return bluetoothIdentifier;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setBluetoothIdentifier(String bluetoothIdentifier) {
        this.bluetoothIdentifier = bluetoothIdentifier;
    }

    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }
}
