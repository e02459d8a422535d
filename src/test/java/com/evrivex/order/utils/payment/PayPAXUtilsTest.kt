package com.evrivex.order.utils.payment

import android.os.Looper
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.MultiBatchResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Card on the PAX terminal: the POSLink stand-in at 127.0.0.1 approves the sale, then voids it; a
 * sale is refunded later and the terminal's batch is closed, as the order screens ask PayCardCommonUtils.
 */
@RunWith(RobolectricTestRunner::class)
class PayPAXUtilsTest {

    private val ip = "127.0.0.1"

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        PayPAXUtils.resetProcessFlag()
        PayCardCommonUtils.deleteCardPaymentDevice()
    }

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

    /** A sale on the terminal at this address, as the pay screen takes it: its ECR reference. */
    private fun sale(at: String, cents: Long): String {
        PayCardCommonUtils.init(app, at, PaymentDeviceEnum.PAX_S300)
        val transId = "PAX${System.nanoTime()}"
        assertTrue(await<Boolean> { done -> PayPAXUtils.toPay("pax-$transId", cents, 0, null, null, transId, null) { ok, _, _, _ -> done(ok) } })
        return transId
    }

    /**
     * The abnormal-payment repair (AbnormalPayFixer) and the batch's auto-void (AbnormalPayVoider)
     * ask a terminal by address about a sale: one it took is answered (query done, definite, paid)
     * with its result; one it never took (query done, definite, not paid).
     */
    @Test
    fun aTerminalIsAskedByAddressAboutASale() {
        val transId = sale(ip, 500)
        val ask = { id: String -> await<List<Any?>> { done -> PayPAXUtils.queryPayTransactionResult(ip, id) { a, b, c, r -> done(listOf(a, b, c, r?.cardResult)) } } }

        val taken = ask(transId)
        val never = ask("PAX-never")

        assertEquals(listOf(true, true, true), taken.take(3))
        assertEquals(transId, (taken[3] as CardResultBean).transId)
        assertEquals(listOf(true, true, false, null), never)
    }

    /** A sale the terminal approved whose answer never came back is reported when the order is paid again, not sold twice. */
    @Test
    fun aRetriedSaleThatTheTerminalApprovedIsNotChargedAgain() {
        val transId = sale(ip, 500)
        PayPAXUtils.errorTransMap["PAYMENT;pax-$transId"] = transId

        val retry = await<Pair<Boolean, CardResultBean?>> { done ->
            PayPAXUtils.toPay("pax-$transId", 500, 0, null, null, null, null) { ok, _, _, result -> done(ok to result) }
        }

        assertTrue(retry.first)
        assertEquals(transId, retry.second!!.transId)
    }

    /** $2 of a $5 card sale is refunded later on the terminal (order screen's card records). */
    @Test
    fun aCardSaleIsRefundedInPartLater() {
        val transId = sale(ip, 500)

        val refund = await<Pair<Boolean, CardResultBean?>> { done ->
            PayCardCommonUtils.toRefund("pax-r1", transId, app, 200, 0, false, PaymentDeviceEnum.PAX_S300.type) { ok, _, result -> done(ok to result) }
        }

        assertTrue(refund.first)
        assertEquals(CardOperationTypeEnum.REFUND, refund.second!!.type)
    }

    /** A refund the terminal made whose answer never came back is reported when it is asked again, not refunded twice. */
    @Test
    fun aRetriedRefundThatTheTerminalMadeIsNotRefundedAgain() {
        val transId = sale(ip, 500)
        val refund = { await<CardResultBean?> { done -> PayPAXUtils.toRefund("pax-r$transId", transId, 200, 0) { _, _, _, result -> done(result) } } }
        val made = refund()!!.transId!!
        PayPAXUtils.errorTransMap["REFUND;pax-r$transId"] = made

        assertEquals(made, refund()!!.transId)
    }

    /** A lookup of an earlier sale that fails (no terminal address yet) leaves the terminal free for the next sale. */
    @Test
    fun aFailedLookupOfAnEarlierSaleLeavesTheTerminalFree() {
        PayPAXUtils.init(app, "", null)
        PayPAXUtils.errorTransMap["PAYMENT;pax-unset"] = "PAX-earlier"
        assertFalse(await<Boolean> { done -> PayPAXUtils.toPay("pax-unset", 500, 0, null, null, null, null) { ok, _, _, _ -> done(ok) } })

        PayPAXUtils.init(app, ip, null)
        assertTrue(await<Boolean> { done -> PayPAXUtils.toPay("pax-next", 500, 0, null, null, null, null) { ok, _, _, _ -> done(ok) } })
    }

    /** A sale's tip is adjusted later on the terminal ($1 on a $5 sale). */
    @Test
    fun aCardSalesTipIsAdjustedLater() {
        val transId = sale(ip, 500)

        val adjust = await<Pair<Boolean, CardResultBean?>> { done ->
            PayCardCommonUtils.toAdjust(app, ip, 100, transId, PaymentDeviceEnum.PAX_S300.type, false) { ok, _, result -> done(ok to result) }
        }

        assertTrue(adjust.first)
        assertEquals(CardOperationTypeEnum.ADJUST_TIP, adjust.second!!.type)
    }

    /**
     * Batch close of the shop's two PAX terminals settles each one's open batch in turn;
     * closing again finds nothing left, and so succeeds.
     */
    @Test
    fun theTerminalsBatchesAreClosed() {
        val other = "127.0.0.2"
        sale(other, 300)
        sale(ip, 500)
        val terminals = { mutableListOf(PaymentDevice(PaymentDeviceEnum.PAX_S300.deviceName.toString(), ip), PaymentDevice(PaymentDeviceEnum.PAX_S300.deviceName.toString(), other)) }

        val closed = await<MutableList<MultiBatchResultBean>> { done -> PayCardCommonUtils.toBatchAll(app, terminals(), done) }
        val again = await<MutableList<MultiBatchResultBean>> { done -> PayCardCommonUtils.toBatchAll(app, terminals(), done) }

        assertEquals(listOf(true, true), closed.map { it.success })
        // A terminal with nothing left to settle answers NOT FOUND, which counts as closed.
        assertEquals(listOf(true, true), again.map { it.success })
        assertEquals(listOf("100023: NOT FOUND", "100023: NOT FOUND"), again.map { it.msg })
    }
}
