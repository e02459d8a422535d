/*
 * Names the two reversal kinds, VOID and REFUND, with the same text used as the JSON name and as
 * the toString output.
 */
package com.calvotro.sdk.gosdk.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class ReversalResult(val value: String) {

    @SerializedName("VOID") VOID("VOID"),
    @SerializedName("REFUND") REFUND("REFUND");

    override fun toString(): String {
        return value
    }

    companion object {

        fun encode(data: Any?): String? {
            if (data is ReversalResult) {
                return data.toString()
            } else {
                return null
            }
        }

        /**
         * Accepts either the constant itself or text that matches a value ignoring case, so
         * "refund" gives REFUND, while null or unknown text gives null.
         */
        fun decode(data: Any?): ReversalResult? {
            if (null != data) {
                val string = data.toString().lowercase(Locale.ROOT)

                for (value in ReversalResult.values()) {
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
