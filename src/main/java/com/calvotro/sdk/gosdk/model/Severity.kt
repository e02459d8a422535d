/*
 * Grades an error as FATAL or ERROR, using the constant name as both the JSON value and the
 * toString output.
 */
package com.calvotro.sdk.gosdk.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class Severity(val value: String) {

    @SerializedName("FATAL") FATAL("FATAL"),
    @SerializedName("ERROR") ERROR("ERROR");

    override fun toString(): String {
        return value
    }

    companion object {

        /**
         * Gives the severity's string for a Severity argument and null for anything else.
         */
        fun encode(data: Any?): String? {
            if (data is Severity) {
                return data.toString()
            } else {
                return null
            }
        }

        /**
         * Compares the input, lowercased with Locale.ROOT, to each lowercased value, so "fatal"
         * yields FATAL; null or unmatched input returns null.
         */
        fun decode(data: Any?): Severity? {
            if (null != data) {
                val string = data.toString().lowercase(Locale.ROOT)

                for (value in Severity.values()) {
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
