/*
 * Holds what the SDK knows about one reader. Type, address and name are fixed at construction,
 * while serial number, pairing, reachability, connection and battery are set through setters
 * afterwards. The static factories fix the type and leave null whatever they do not take.
 */
package com.calvotro.sdk.gosdk.core.domain.model;

/**
 * A card reader as the SDK reports it: its kind, Bluetooth address and name, serial number, and whether
 * it is paired, in range and connected.
 */
public class ReaderInfo {

    public enum ReaderType {
        RP350,
        RP450,
        TEALEAF,
        UNPAIRED,
        NONE
    }

    private final ReaderType readerType;
    private final String mac;
    private final String bluetoothName;
    /**
     * Mutable state, filled in after construction; serialNo stays null until it is set.
     */
    private String serialNo;
    private boolean paired;
    private boolean reachable;
    private boolean connected;
    private int battery;

    /**
     * Any of the three may be null, as the factories for NONE and UNPAIRED show.
     */
    public ReaderInfo(ReaderType readerType, String mac, String bluetoothName) {
        this.readerType = readerType;
        this.mac = mac;
        this.bluetoothName = bluetoothName;
    }

    /**
     * No reader: both address and name are null.
     */
    public static ReaderInfo createNoReaderType() {
        return new ReaderInfo(ReaderType.NONE, null, null);
    }

    /**
     * An unpaired reader is known only by its address; its name is null.
     */
    public static ReaderInfo createUnPairedReaderType(String mac) {
        return new ReaderInfo(ReaderType.UNPAIRED, mac, null);
    }

    public static ReaderInfo createRP450ReaderType(String mac, String bluetoothName) {
        return new ReaderInfo(ReaderType.RP450, mac, bluetoothName);
    }

    public static ReaderInfo createTeaLeafReaderType(String mac, String bluetoothName) {
        return new ReaderInfo(ReaderType.TEALEAF, mac, bluetoothName);
    }

    public ReaderType getReaderType() {
        return readerType;
    }

    public String getMac() {
        return mac;
    }

    /** The Bluetooth address, the same as getMac(). */
    public String getBluetoothIdentifier() {
        return mac;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * GoSdkImpl checks this flag before a sale and when deciding whether a reader is still
     * connected, so it gates charging.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /** The battery level the reader last reported (0 until it reports one). */
    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    @Override
    public String toString() {
        // Battery is not part of the text.
        return "ReaderInfo{readerType=" + readerType + ", mac=" + mac + ", bluetoothName=" + bluetoothName
                + ", serialNo=" + serialNo + ", paired=" + paired + ", reachable=" + reachable + ", connected=" + connected + "}";
    }
}
