/*
 * Lists four RKI error codes, each serialized by Gson under its own name, with toString returning
 * that same string.
 */
package com.calvotro.sdk.gosdk.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class RkiErrorCode(val value: String) {

    @SerializedName("INVALID_CONFIGURATION") INVALID_CONFIGURATION("INVALID_CONFIGURATION"),
    @SerializedName("RATE_LIMIT_REACHED") RATE_LIMIT_REACHED("RATE_LIMIT_REACHED"),
    @SerializedName("FAILED_TO_FETCH_KEYS") FAILED_TO_FETCH_KEYS("FAILED_TO_FETCH_KEYS"),
    @SerializedName("READER_ERROR") READER_ERROR("READER_ERROR");

    override fun toString(): String {
        return value
    }

    companion object {

        /**
         * Returns the code's string only for an RkiErrorCode; any other input, including the plain
         * string form, yields null.
         */
        fun encode(data: Any?): String? {
            if (data is RkiErrorCode) {
                return data.toString()
            } else {
                return null
            }
        }

        fun decode(data: Any?): RkiErrorCode? {
            if (null != data) {
                // Lowercasing both sides with Locale.ROOT lets "rate_limit_reached" match
                // RATE_LIMIT_REACHED whatever the device locale.
                val string = data.toString().lowercase(Locale.ROOT)

                for (value in RkiErrorCode.values()) {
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
