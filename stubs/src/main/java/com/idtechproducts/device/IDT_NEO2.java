// Stand-in for the IDTech Universal SDK's IDT_NEO2 (vendor SDK, not served), the USB reader driver
// (VP3350). No reader is plugged in unless a test calls attach(serial); without one every command
// fails and nothing is reported. With one, commands succeed and a started transaction waits for a
// card, which the stand-in never reads.
package com.idtechproducts.device;

import android.content.Context;

public class IDT_NEO2 {
    private static final int OK = 0;
    private static final int BAD_PARAMETER = 0x01;
    private static final int NOT_CONNECTED = 0xFF;
    private static String attachedSerial;

    private final OnReceiverListener listener;
    private boolean listening;

    /** Raw bytes passing to and from the reader. */
    public interface DataListener {
        void onData(byte[] data);
    }

    public IDT_NEO2(OnReceiverListener listener, DataListener dataListener, Context context) {
        this.listener = listener;
    }

    /** Plugs a reader with this serial number in (null unplugs it). */
    public static synchronized void attach(String serialNumber) {
        attachedSerial = serialNumber;
    }

    /** No card is ever read here, so there is no transaction to complete either way. */
    public static void emv_setAutoCompleteTransaction(boolean auto) {
    }

    public void registerListen() {
        boolean wasConnected = device_isConnected();
        listening = true;
        if (!wasConnected && device_isConnected() && listener != null) listener.deviceConnected();
    }

    public void unregisterListen() {
        boolean wasConnected = device_isConnected();
        listening = false;
        if (wasConnected && listener != null) listener.deviceDisconnected();
    }

    public void release() {
        unregisterListen();
    }

    public boolean device_isConnected() {
        synchronized (IDT_NEO2.class) {
            return listening && attachedSerial != null;
        }
    }

    /** The stand-in reader answers the same whatever its model and generation. */
    public void device_setDeviceType(ReaderInfo.DEVICE_TYPE type, int productId) {
    }

    public void device_setNEOGen(int generation) {
    }

    public int device_sendDataCommand(String command, boolean calcLrc, String data, ResDataStruct response) {
        return device_isConnected() ? OK : NOT_CONNECTED;
    }

    public int device_startTransaction(double amount, double amountOther, int type, int timeout, byte[] tags) {
        if (!device_isConnected()) return NOT_CONNECTED;
        return amount > 0 && amountOther >= 0 ? OK : BAD_PARAMETER;
    }

    public int device_cancelTransaction() {
        return device_isConnected() ? OK : NOT_CONNECTED;
    }

    public int device_controlUserInterface(byte[] values) {
        return device_isConnected() ? OK : NOT_CONNECTED;
    }

    public int emv_completeTransaction(boolean commError, byte[] authCode, byte[] iad, byte[] tlvScripts, byte[] tlv) {
        return device_isConnected() ? OK : NOT_CONNECTED;
    }

    public int config_getSerialNumber(StringBuilder serial) {
        if (!device_isConnected()) return NOT_CONNECTED;
        synchronized (IDT_NEO2.class) {
            serial.append(attachedSerial);
        }
        return OK;
    }
}
