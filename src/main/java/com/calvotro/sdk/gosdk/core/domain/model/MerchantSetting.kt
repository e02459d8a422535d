package com.calvotro.sdk.gosdk.core.domain.model

/**
 * One merchant setting: its name (a MerchantSettingName) and value as text.
 */
data class MerchantSetting(val name: String, val value: String)
