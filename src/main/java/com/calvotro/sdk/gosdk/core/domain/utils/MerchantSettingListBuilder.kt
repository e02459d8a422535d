/*
 * Collects merchant settings as setting-name-to-text pairs through chained setter calls, then
 * turns them into a list of MerchantSetting objects. Each setter uses apply, so it returns this
 * same builder and calls can be chained. Boolean and Long arguments are stored as their toString
 * text, and String arguments are stored unchanged. Every setter goes through add, which writes
 * into one map keyed by setting name, so setting the same name twice keeps only the last value.
 * build only reads that map, so it can be called more than once, and settings never set are left
 * out of its result.
 */
package com.calvotro.sdk.gosdk.core.domain.utils

import com.calvotro.sdk.gosdk.core.domain.model.MerchantSetting
import com.calvotro.sdk.gosdk.model.MerchantSettingName

class MerchantSettingListBuilder {

    /**
     * mutableMapOf gives an insertion-ordered map, so build lists settings in the order they were
     * first set; overwriting a key keeps its first position.
     */
    private val merchantSettingNamesList: MutableMap<MerchantSettingName, String> = mutableMapOf()

    /**
     * For example, rapidDepositEnabled(true) stores the text "true".
     */
    fun rapidDepositEnabled(enabled: Boolean) = apply {
        add(Pair(MerchantSettingName.RAPID_DEPOSIT_ENABLED, enabled.toString()))
    }

    fun merchantPrivacyPolicyUrl(url: String) = apply {
        add(Pair(MerchantSettingName.MERCHANT_PRIVACY_POLICY_URL, url))
    }

    fun paymentNoteRequired(required: Boolean) = apply {
        add(Pair(MerchantSettingName.PAYMENT_NOTE_REQUIRED, required.toString()))
    }

    fun defaultPaymentNote(defaultNote: String) = apply {
        add(Pair(MerchantSettingName.DEFAULT_PAYMENT_NOTE, defaultNote))
    }

    fun paymentNoteInstructions(paymentNoteInstructions: String) = apply {
        add(Pair(MerchantSettingName.PAYMENT_NOTE_INSTRUCTIONS, paymentNoteInstructions))
    }

    /**
     * The key written here is ENABLE_PAYMENT_NOTE_SETTING, which differs from the method name.
     */
    fun paymentNoteEnable(enable: Boolean) = apply {
        add(Pair(MerchantSettingName.ENABLE_PAYMENT_NOTE_SETTING, enable.toString()))
    }

    fun auditRemovedLines(audit: Boolean) = apply {
        add(Pair(MerchantSettingName.AUDIT_REMOVED_LINE_ITEMS, audit.toString()))
    }

    /**
     * This writes EXTERNAL_REFERENCE_ID_ENABLED, not a key named after the invoice number.
     */
    fun invoiceNumberEnabled(enabled: Boolean) = apply {
        add(Pair(MerchantSettingName.EXTERNAL_REFERENCE_ID_ENABLED, enabled.toString()))
    }

    fun invoiceNumberRequired(required: Boolean) = apply {
        add(Pair(MerchantSettingName.INVOICE_ID_REQUIRED, required.toString()))
    }

    fun invoiceIdLabel(label: String) = apply {
        add(Pair(MerchantSettingName.INVOICE_ID_LABEL, label))
    }

    /**
     * The key written is USE_ORDER_ID_AS_INVOICE.
     */
    fun useOrderUUIDAsInvoiceNumber(useOrderUUID: Boolean) = apply {
        add(Pair(MerchantSettingName.USE_ORDER_ID_AS_INVOICE, useOrderUUID.toString()))
    }

    fun tipsEnabled(enabled: Boolean) = apply {
        add(Pair(MerchantSettingName.TIPS_ENABLED, enabled.toString()))
    }

    /**
     * The key written is GO_QUICK_SALES_MODE.
     */
    fun quickSaleModeEnabled(enabled: Boolean) = apply {
        add(Pair(MerchantSettingName.GO_QUICK_SALES_MODE, enabled.toString()))
    }

    fun newSaleInventoryImageEnabled(enabled: Boolean) = apply {
        add(Pair(MerchantSettingName.NEW_SALE_INVENTORY_IMAGE_ENABLED, enabled.toString()))
    }

    fun offlinePayments(enabled: Boolean) = apply {
        add(Pair(MerchantSettingName.OFFLINE_PAYMENTS, enabled.toString()))
    }

    /**
     * The limit is taken as text and stored verbatim, without parsing or range checks.
     */
    fun offlinePaymentsLimit(offlinePaymentsLimit: String) = apply {
        add(Pair(MerchantSettingName.OFFLINE_PAYMENTS_LIMIT, offlinePaymentsLimit))
    }

    fun offlineTotalPaymentsLimit(offlineTotalPaymentsLimit: String) = apply {
        add(Pair(MerchantSettingName.OFFLINE_PAYMENTS_TOTAL_PAYMENTS_LIMIT, offlineTotalPaymentsLimit))
    }

    fun offlinePaymentsPromptThreshold(offlinePaymentsPromptThreshold: String) = apply {
        add(Pair(MerchantSettingName.OFFLINE_PAYMENTS_PROMPT_THRESHOLD, offlinePaymentsPromptThreshold))
    }

    /**
     * The key written is NAME_FOR_CUSTOM_ITEM_REQUIRED.
     */
    fun customNameRequired(customNameRequired: Boolean) = apply {
        add(Pair(MerchantSettingName.NAME_FOR_CUSTOM_ITEM_REQUIRED, customNameRequired.toString()))
    }

    fun removeTaxEnabled(enabled: Boolean) = apply {
        add(Pair(MerchantSettingName.REMOVE_TAX_ENABLED, enabled.toString()))
    }

    /**
     * This takes a String, not a Boolean, and stores it as given.
     */
    fun tipSuggestionsPreTax(preTax: String) = apply {
        add(Pair(MerchantSettingName.TIP_SUGGESTIONS_PRE_TAX, preTax))
    }

    /**
     * The number is stored as its decimal text with no unit conversion, so 15 becomes "15".
     */
    fun inactivityTimeout(timeoutInMinutes: Long) = apply {
        add(Pair(MerchantSettingName.GO_INACTIVITY_TIMEOUT, timeoutInMinutes.toString()))
    }

    fun disputesFrCaEnabled(enabled: Boolean) = apply {
        add(Pair(MerchantSettingName.DISPUTES_FR_CA_ENABLED, enabled.toString()))
    }

    /**
     * A later value for the same name replaces the earlier one.
     */
    private fun add(merchantSettingName: Pair<MerchantSettingName, String>) {
        merchantSettingNamesList[merchantSettingName.first] = merchantSettingName.second
    }

    /**
     * Each setting name is the enum constant's name, so TIPS_ENABLED becomes "TIPS_ENABLED". An
     * empty builder yields an empty list.
     */
    fun build(): List<MerchantSetting> {
        return merchantSettingNamesList.map { it ->
            MerchantSetting(
                name = it.key.name,
                value = it.value
            )
        }
    }
}
