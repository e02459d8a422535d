package com.evrivex.order.utils.payment

import android.os.Looper
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Card on the PAX terminal: the POSLink stand-in at 127.0.0.1 approves the sale, then voids it. */
@RunWith(RobolectricTestRunner::class)
class PayPAXUtilsTest {

    private val ip = "127.0.0.1"

    @After
    fun tearDown() = PayPAXUtils.resetProcessFlag()

    /** Waits on the main looper for the POSLink thread's answer. */
    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        var answer: T? = null
        start { answer = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return answer!!
    }

    @Test
    fun aSaleIsApprovedByTheTerminalAndCanBeVoided() {
        val app = RuntimeEnvironment.getApplication()
        PayPAXUtils.init(app, ip, null)
        val transId = "PAX${System.nanoTime()}"
        val sale = await<Triple<Boolean, String?, CardResultBean?>> { done ->
            PayPAXUtils.toPay("pax-o1", 1250, 0, null, null, transId, null) { ok, code, _, result -> done(Triple(ok, code, result)) }
        }
        assertTrue(sale.first)
        assertEquals("000000", sale.second)
        assertEquals(CardOperationTypeEnum.PAYMENT, sale.third!!.type)
        assertFalse(PayPAXUtils.errorTransMap.containsKey("PAYMENT;pax-o1"))

        val void = await<Pair<Boolean, CardResultBean?>> { done ->
            PayPAXUtils.toVoid(app, ip, transId, null) { ok, _, _, result -> done(ok to result) }
        }
        assertTrue(void.first)
        assertEquals(CardOperationTypeEnum.VOID, void.second!!.type)
    }
}
