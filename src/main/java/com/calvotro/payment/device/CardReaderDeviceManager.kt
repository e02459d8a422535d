package com.calvotro.payment.device

import com.calvotro.payment.kernel.AidRecord
import com.calvotro.payment.kernel.FirmwareImage
import com.calvotro.payment.kernel.PaymentRequest2
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

/**
 * The card-reader devices the SDK knows of.
 */
interface CardReaderDeviceManager {
    fun getConnectedDevices(): Flow<ConnectedDevice>

    /** Writes the firmware image to the part of the device the request names, reporting progress. */
    fun updateFirmware(device: ConnectedDevice, target: PaymentRequest2, image: FirmwareImage): Observable<AidRecord.UpdateProgress>
}
