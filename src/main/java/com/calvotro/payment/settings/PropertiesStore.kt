package com.calvotro.payment.settings

import com.calvotro.payment.reader.model.ReaderConfig
import io.reactivex.Single

/**
 * The merchant's properties and the reader's settings stored on the device.
 */
interface PropertiesStore {
    fun load(): Single<MerchantProperties>

    fun readerConfig(): Single<ReaderConfig>
}
