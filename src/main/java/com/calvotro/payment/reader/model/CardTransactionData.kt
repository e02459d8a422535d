package com.calvotro.payment.reader.model

/** The card data a reader read, as the kernel's authorization takes it. */
typealias CardTransactionData = com.calvotro.payment.kernel.model.CardData
