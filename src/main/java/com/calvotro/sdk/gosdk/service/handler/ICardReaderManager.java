/*
 * Declares the reader operations as RxJava streams so that callers can chain scanning, connecting,
 * disconnecting and firmware updates; only clear, forgetDevice and the two boolean checks return
 * directly.
 */
package com.calvotro.sdk.gosdk.service.handler;

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo;
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus;
import com.calvotro.sdk.v3.payment.client.bluetooth.BluetoothService;
import io.reactivex.Observable;

/**
 * The card readers the SDK drives, whatever their kind: scanning, connecting, forgetting them,
 * and the one connected now.
 */
public interface ICardReaderManager {
    void clear();

    Observable<BluetoothService> initBluetoothService();

    Observable<ReaderInfo> scanForReaders();

    Observable<ReaderInfo> scanPairedReaders();

    Observable<ReaderInfo> scanLastConnectedReader(String macAddress);

    /**
     * Emits CardReaderStatus, the type whose Connected, Disconnected and Ready cases the
     * connection handlers produce, while disconnect emits ReaderInfo.
     */
    Observable<CardReaderStatus> connect(ReaderInfo readerInfo);

    Observable<ReaderInfo> disconnect(ReaderInfo readerInfo);

    Observable<ReaderInfo> disconnectAll();

    Observable<CardReaderStatus> forceUpdateIngenicoReader();

    void forgetDevice(ReaderInfo readerInfo);

    Observable<ReaderInfo> getConnectedReader();

    boolean isRKINeeded();

    boolean isAnyReaderPaired();
}
