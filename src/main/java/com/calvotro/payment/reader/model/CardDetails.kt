package com.calvotro.payment.reader.model

/**
 * The card of a charge as the reader read it: chip or swipe, and the reader's serial.
 */
class CardDetails(val entry: String, val readerSerial: String?)
