/*
 * Keeps one process-wide PaymentSettingsBean: the getter lazily parses the JSON string stored
 * under PAYMENT_SETTINGS_STRING through SpUtil, and savePaymentSettings replaces the in-memory
 * bean from a given JSON string.
 */
package com.evrivex.enginelib.calculator

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.bean.PaymentSettingsBean
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.SpUtil

object CacheModel {
    const val PAYMENT_SETTINGS_STRING = "payment_settings_string"

    var paymentSettingsBean: PaymentSettingsBean? = null
        private set
        get() {
            // Storage is read only while the field is null, so a bean set by savePaymentSettings
            // takes precedence over the stored string.
            if (field == null) {
                field = GsonUtil.fromJson(
                    SpUtil.getClientString(
                        EngineHelper.getInstance().context,
                        PAYMENT_SETTINGS_STRING,
                        ""
                    ),
                    PaymentSettingsBean::class.java
                )
            }
            return field
        }

    fun savePaymentSettings(paymentSettings: String) {
        paymentSettingsBean =
            GsonUtil.fromJson(paymentSettings, PaymentSettingsBean::class.java)
    }
}
