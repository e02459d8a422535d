/*
 * Enumerates four send-receipt error codes, whose JSON name, value and toString output all equal
 * the constant name. Encode and decode convert between the constants and their string form.
 */
package com.calvotro.sdk.gosdk.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class SendReceiptErrorCode(val value: String) {

    @SerializedName("INVALID_SEND_RECEIPT_REQUEST") INVALID_SEND_RECEIPT_REQUEST("INVALID_SEND_RECEIPT_REQUEST"),
    @SerializedName("EMPTY_ORDER_ID") EMPTY_ORDER_ID("EMPTY_ORDER_ID"),
    @SerializedName("INVALID_EMAIL_ADDRESS") INVALID_EMAIL_ADDRESS("INVALID_EMAIL_ADDRESS"),
    @SerializedName("INVALID_PHONE_NUMBER") INVALID_PHONE_NUMBER("INVALID_PHONE_NUMBER");

    override fun toString(): String {
        return value
    }

    companion object {

        fun encode(data: Any?): String? {
            if (data is SendReceiptErrorCode) {
                return data.toString()
            } else {
                return null
            }
        }

        fun decode(data: Any?): SendReceiptErrorCode? {
            if (null != data) {
                val string = data.toString().lowercase(Locale.ROOT)

                // Walks the constants in declaration order and returns the first whose value
                // matches the input text ignoring case, so "Empty_Order_Id" yields EMPTY_ORDER_ID;
                // no match returns null.
                for (value in SendReceiptErrorCode.values()) {
                    if (data == value || string == value.toString().lowercase(
                            Locale.ROOT)
                    ) {
                        return value
                    }
                }
            }

            return null
        }
    }
}
