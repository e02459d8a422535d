package com.evrivex.order.utils.payment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TransactionIdGeneratorTest {

    /** Card on a terminal: every charge is written under a new id, so a retry is never the same charge. */
    @Test
    fun eachChargeGetsANewSixteenDigitHexId() {
        val context = RuntimeEnvironment.getApplication()
        val ids = List(200) { TransactionIdGenerator.generateTransactionId(context) }
        assertEquals(200, ids.toSet().size)
        assertTrue(ids.all { it.matches(Regex("[0-9a-f]{16}")) })
    }
}
