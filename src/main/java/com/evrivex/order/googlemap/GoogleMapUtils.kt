/*
 * Builds address values for the Google map code: getResolvedAddress packs address parts, distance,
 * duration and an optional "lat,lng" string into a GoogleMapPresenter.PlaceResolved, and the
 * getFullAddress overloads turn address parts into one comma-separated display line. The
 * five-argument getFullAddress passes a null second street line to the six-argument one. Neither
 * method keeps state between calls.
 */
package com.evrivex.order.googlemap

import android.text.TextUtils

import com.evrivex.order.utils.RegexUtil

import java.math.BigDecimal
import java.math.RoundingMode

object GoogleMapUtils {
    private const val TAG = "DistanceUtils"

    fun getResolvedAddress(streetAddressOne: String?, country: String?, state: String?, city: String?, zip: String?,
                           distanceMiles: BigDecimal = BigDecimal.ZERO,
                           durationMinutes: BigDecimal = BigDecimal.ZERO,
                           latLng: String? = null): GoogleMapPresenter.PlaceResolved? {
        // A null or empty first street line gives null, whatever the other arguments hold.
        if (streetAddressOne?.isNotEmpty() == true) {
            val resolved = GoogleMapPresenter.PlaceResolved(streetAddressOne).apply {
                this.country = country
                this.state = state
                this.city = city
                this.postalCode = zip
                this.distanceMiles = distanceMiles
                // Uses 1609.34 metres per mile rounded to two places, so 2 miles gives 3218.68;
                // zero or negative miles give zero.
                distanceMetres = if (distanceMiles > BigDecimal.ZERO) {
                    distanceMiles.multiply(BigDecimal("1609.34")).setScale(2, RoundingMode.HALF_UP)
                } else BigDecimal.ZERO
                // toInt truncates, so 12.7 minutes becomes 12.
                this.durationMinutes = durationMinutes.toInt()
                // For "12.5,-3.25" the groups are "12.5" and "-3.25"; with no match the
                // coordinates are not set.
                val find = "(-?\\d+.(?:\\d+)?),(-?\\d+.(?:\\d+)?)".toRegex().find(latLng ?: "")
                if (find?.groupValues?.size ?: 0 > 2) {
                    latitude = BigDecimal(find!!.groupValues[1]).toDouble()
                    longitude = BigDecimal(find.groupValues[2]).toDouble()
                }
            }
            return resolved
        }

        return null
    }

    /**
     *   get full address for display
     */
    fun getFullAddress(streetAddressOne: String?, country: String?, state: String?, city: String?, zip: String?): String {
        return getFullAddress(streetAddressOne, null, country, state, city, zip)
    }

    /**
     *  获取完整的地址
     */
    fun getFullAddress(streetAddressOne: String?, streetAddressTwo: String?, country: String?, state: String?, city: String?, zip: String?): String {
        // The second street line is joined only to the first segment, after one space.
        val streetTwo = if (!TextUtils.isEmpty(streetAddressTwo)) {
            " $streetAddressTwo"
        } else {
            ""
        }
        if (streetAddressOne != null) {
            // Splits on ASCII or full-width commas and trims each segment.
            val queue: MutableList<String> = streetAddressOne.split(Regex("[,，]")).map {
                return@map it.trim();
            }.toMutableList()

            // Without a city and a state, the trimmed segments are rejoined and the second street
            // line is dropped.
            if (queue.isNotEmpty() && !city.isNullOrEmpty() && !state.isNullOrEmpty()) {
                // long addresses, or two-part addresses in a single script, keep their second segment
                val addressName = if (queue.size >= 5 || (queue.size == 2 && RegexUtil.englishInclude(queue[0]) && RegexUtil.englishInclude(queue[1])) ||
                        (queue.size == 2 && RegexUtil.chineseInclude(queue[0]) && RegexUtil.chineseInclude(queue[1]))) {
                    "${queue[0]}$streetTwo, ${queue[1]}".trim(',', ' ')
                } else {
                    "${queue[0]}$streetTwo"
                }

                // For "12 Main St, Springfield, IL" with city "Springfield", state "IL", zip
                // "62701" and country "US", this gives "12 Main St, Springfield, IL 62701, US"; a
                // null zip leaves just the state, and a null or empty country is left out.
                return listOf(addressName, city, "$state ${zip?.trim() ?: ""}".trim(), country).filter { it.isNullOrEmpty().not() }.joinToString(", ")
            }
            return queue.joinToString(", ");
        }
        return "";
    }

}
