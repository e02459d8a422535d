package com.calvotro.payment.settings

import io.reactivex.Single

/**
 * The merchant's properties stored on the device.
 */
interface PropertiesStore {
    fun load(): Single<MerchantProperties>
}
