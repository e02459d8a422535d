package com.evrivex.order.utils.payment

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.calvotro.standin.CardReaderStandIn
import com.calvotro.standin.StandInLink
import com.calvotro.standin.StandInLink.waitFor
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.payment.ui.PaxSale
import com.evrivex.order.payment.ui.PaxTill
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Card on the Clover reader: PayCloverUtils pairs the bonded stand-in reader through GoSdk
 * (Robolectric's GATT shadow carries the bytes), then a charge comes back approved.
 */
@RunWith(RobolectricTestRunner::class)
class PayCloverUtilsTest {

    companion object {
        /** A reader bonded over Bluetooth (RP450X, at the given address), as a paired Clover reader is. */
        fun bondedReader(address: String): BluetoothDevice {
            StandInLink.grantBluetooth()
            val adapter = BluetoothAdapter.getDefaultAdapter()
            shadowOf(adapter).setEnabled(true)
            val device = adapter.getRemoteDevice(address)
            shadowOf(device).setName("RP450X")
            shadowOf(adapter).setBondedDevices(setOf(device))
            return device
        }

        /** Drops the reader and the SDK, which outlive a test. */
        fun dropCloverSdk() {
            // PayCloverUtils keeps the SDK, the reader status and the reader in static fields, so
            // each is nulled here, or the next test's init would find the old ones.
            PayCloverUtils.goSdk = null
            PayCloverUtils.cardReaderStatus = null
            PayCloverUtils.reader = null
            // The SDK instance holds this test's Application; the next test makes its own.
            GoSDKCreatorKotlin::class.java.getDeclaredField("goSdk").apply { isAccessible = true }.set(GoSDKCreatorKotlin, null)
        }
    }

    /**
     * The till's shop id "2331" is the same one the second test passes to sign-in and to the pay
     * screen.
     */
    @get:Rule
    val till = PaxTill("2331")

    @After
    fun tearDown() = dropCloverSdk()

    @Test
    fun aChargeOnThePairedReaderComesBackApproved() {
        val app = RuntimeEnvironment.getApplication()
        val device = bondedReader("AA:BB:CC:DD:EE:02")

        // The status stays null until the callback fires, so the safe cast below returns null and
        // waitFor keeps waiting until the status is Ready.
        var status: CardReaderStatus? = null
        PayCloverUtils.init(app, null) { s, _ -> status = s }
        StandInLink.connect(device, CardReaderStandIn("RP450X-0002", 20))
        waitFor { status as? CardReaderStatus.Ready }

        var answer: Triple<Boolean, String?, CardResultBean?>? = null
        // 1250 base cents plus 150 tip cents ask for 14.00, and a full approval is expected, so
        // requested and approved are both 14.00.
        PayCloverUtils.toPay("clover-o1", 1250, 150, null, null, null, null) { ok, code, _, result -> answer = Triple(ok, code, result) }
        val (ok, code, result) = waitFor { answer }
        assertTrue(ok)
        assertEquals("000000", code)
        assertEquals(CardOperationTypeEnum.PAYMENT, result!!.type)
        assertTrue(!result.transId.isNullOrEmpty())
        assertEquals(listOf("12.50", "1.50", "14.00", "14.00"), listOf(result.baseAmount, result.tipAmount, result.requestedAmount, result.approvedAmount))
    }

    /** Clover: a $5 order charged on the paired reader from the pay screen's card tile is recorded. */
    @Test
    fun aCloverSaleFromThePayScreenIsRecorded() {
        val app = RuntimeEnvironment.getApplication()
        val activity = till.controller.get()
        CloudTestHost.signInStaff(activity, "2331", "7373", "LOGIN", "CARD_PAY")
        val device = bondedReader("AA:BB:CC:DD:EE:04")
        var status: CardReaderStatus? = null
        // The same bond, connect and Ready sequence, started here through PayCardCommonUtils with
        // the Clover device type.
        PayCardCommonUtils.init(app, null, PaymentDeviceEnum.Clover) { s, _ -> status = s }
        StandInLink.connect(device, CardReaderStandIn("RP450X-0004", 20))
        waitFor { status as? CardReaderStatus.Ready }
        PaymentDevice.save(app, PaymentDevice(PaymentDeviceEnum.Clover.deviceName.toString(), "", "RP450X-0004"))
        val pay = PaxSale.openPayScreen(activity, "2331")
        PaxSale.tapTender(pay) { it.isCardPayment() }

        val orderId = pay.getOrderBean().orderId
        // The sale is recorded asynchronously after the tender tap, so this polls the order,
        // within a limit of 15, until it has a payment record.
        CloudTestHost.waitFor("the card payment is recorded", activity, 15) { PaxSale.read(activity, orderId).paymentRecordList.orEmpty().isNotEmpty() }
        val record = PaxSale.read(activity, orderId).paymentRecordList.single()
        // compareTo ignores scale, so "5", "5.00" and "5.000" all pass, where BigDecimal equals
        // would not.
        assertEquals(0, BigDecimal("5.00").compareTo(BigDecimal(record.cardPrice)))
        assertEquals("RP450X-0004", record.cardDeviceSN)
    }
}
