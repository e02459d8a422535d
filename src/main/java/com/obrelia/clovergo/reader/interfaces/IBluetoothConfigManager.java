package com.obrelia.clovergo.reader.interfaces;

import com.obrelia.clovergo.reader.model.CoreReaderInfo;

/**
 * Bluetooth configuration of card readers: scanning reports each reader found to a callback.
 */
public interface IBluetoothConfigManager {

    interface IBluetoothCallBack {
        void onScanResult(CoreReaderInfo reader);
    }
}
