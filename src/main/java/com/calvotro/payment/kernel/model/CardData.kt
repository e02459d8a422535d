package com.calvotro.payment.kernel.model

import com.calvotro.sdk.gosdk.payment.domain.model.ReaderProgressEvent

/** Card data a reader read, to be authorized: its kind (chip or swipe) and the reader's fields. */
class CardData(val eventType: ReaderProgressEvent.EventType, val fields: Map<String, String>, val readerSerial: String?)
