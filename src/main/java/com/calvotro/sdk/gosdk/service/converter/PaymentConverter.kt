package com.calvotro.sdk.gosdk.service.converter

import com.calvotro.payment.kernel.PaymentStatus2
import com.calvotro.payment.kernel.model.CardData
import com.calvotro.sdk.gosdk.core.domain.model.ReaderInfo
import com.calvotro.sdk.gosdk.payment.domain.model.ReaderProgressEvent

/** Converts between the Ingenico reader's data and the payment models. */
object PaymentConverter {
    /** The charge's risk attributes, tied to the serial of the reader that read the card. */
    fun mapRiskAttributes(attributes: Map<String, String>, serialNo: String?): Map<String, String> =
        if (serialNo == null) attributes else attributes + ("reader_serial" to serialNo)

    /** What is written back to the chip: the gateway's card data, whether it was approved, and its auth code. */
    fun mapClientData(status: PaymentStatus2?, clientInfo: Map<String, String>?, authCode: String?): Map<String?, String?> {
        val data = LinkedHashMap<String?, String?>()
        clientInfo?.let { data.putAll(it) }
        data["approved"] = (status == PaymentStatus2.PAID).toString()
        if (authCode != null) data["auth_code"] = authCode
        return data
    }

    fun mapCardData(event: ReaderProgressEvent, readerInfo: ReaderInfo): CardData =
        CardData(event.eventType, event.data, readerInfo.serialNo)
}
