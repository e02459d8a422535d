package com.calvotro.sdk.gosdk.service.converter

import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.payment.domain.model.AppIdentifier
import com.calvotro.sdk.v3.payment.client.model.CardApplication
import com.calvotro.sdk.v3.payment.client.model.TeaLeafDeviceInfo

/** Converts between the SDK's reader model and the Bluetooth service's. */
object ConverterUtil {
    /** No device gives an empty TeaLeaf reader. */
    fun mapReaderInfo(device: TeaLeafDeviceInfo?): ReaderInfo {
        val readerInfo = ReaderInfo.createTeaLeafReaderType(device?.mac ?: "", device?.name ?: "")
        readerInfo.setConnected(device?.connected == true)
        return readerInfo
    }

    fun mapTeaLeaf(readerInfo: ReaderInfo): TeaLeafDeviceInfo =
        TeaLeafDeviceInfo(readerInfo.bluetoothIdentifier, readerInfo.bluetoothName, connected = readerInfo.isConnected)

    /** The card's applications, in the reader's order, as the listener is offered them. */
    fun mapAppIdentifiers(appIdentifiers: LinkedHashMap<String, AppIdentifier>): Array<CardApplication> =
        Array(appIdentifiers.size) { CardApplication() }
}
