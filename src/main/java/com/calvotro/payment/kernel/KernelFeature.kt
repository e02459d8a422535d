/*
 * Names nine kernel features as plain constants; nothing here records whether any feature is
 * turned on.
 */
package com.calvotro.payment.kernel

enum class KernelFeature {
    ISSUER_DATA_ENCAPSULATION,
    MANUAL_ENTRY_AVOCADO,
    EXTERNAL_SET_MANUAL_CARD_DATA_RPC,
    FLEX3_VISUAL_AID_PIN_LAYOUT,
    NUM_PAD_LAYOUT_INJECTION,
    DIFF_IN_BUCKET_LOOKUP,
    MULTI_BIN_RPC_SUPPORT,
    MANUAL_ENTRY_WHITELISTING,
    CARD_POLL_TIMEOUT;

}
