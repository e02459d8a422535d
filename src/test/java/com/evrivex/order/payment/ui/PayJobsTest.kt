package com.evrivex.order.payment.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.EngineHost
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.entity.ShopRoleEntity
import com.evrivex.enginelib.entity.ShopUserEntity
import com.evrivex.enginelib.entity.ShopUserRoleEntity
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.adapter.PayRecordAdapter
import com.evrivex.order.payment.adapter.PaymentSubjectAdapter
import com.evrivex.order.payment.adapter.SplitAmountAdapter
import com.evrivex.order.payment.adapter.SplitByPriceFixPriceAdapter
import com.evrivex.order.payment.pop.CashPaymentConfirmationPop
import com.evrivex.order.common.inject.PosOrderModule
import com.evrivex.order.order.viewmodel.function.impl.isAllPaid
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.printer.LoopbackPrinter
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.evrivex.order.ui.dialog.InputDialog
import com.evrivex.order.ui.dialog.ZBSConformDialog
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evrivex.order.payment.viewmodel.PaymentSubjectManger
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.setting.PaymentSettingsFragment
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PayPAXUtils
import com.evrivex.order.utils.payment.codepay.CodePayUnionSdk
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager
import com.evrivex.order.peripherals.scales.WeighingScalesManagerTest
import com.idtechproducts.device.IDT_NEO2
import android.hardware.usb.UsbManager
import com.evrivex.order.utils.payment.PayCloverUtilsTest
import com.calvotro.standin.CardReaderStandIn
import com.calvotro.standin.StandInLink
import com.codepay.register.sdk.device.ECRHubDevice
import com.codepay.register.sdk.device.ECRHubWebSocketDiscoveryService
import com.evrivex.order.manager.LongNetManager
import com.evrivex.order.mvp.presenter.ShopSettingsPresenter
import com.evrivex.order.payment.paymentstrategy.CardPayment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import java.time.Duration

/**
 * The payment screen's jobs: the program is started (MainActivity), a cashier signs in with a PIN,
 * and an order of the shop's engine (on loopback) is opened on OptimizedPayFragment through
 * AppRouter.toPosPayPage, as the order screen does; tenders are tapped on the screen.
 */
@RunWith(RobolectricTestRunner::class)
class PayJobsTest {

    private val shop = "2301"
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val till = PaxTill(shop)
    private val controller get() = till.controller
    private var printer: LoopbackPrinter? = null

    @Before
    fun setUp() {
        cashier()
        var signedIn: Int? = null
        GlobalDataManger.getUserManger().loginWithPinCode("1111", null) { _, code, _ -> signedIn = code ?: -1 }
        waitFor("signed in") { signedIn != null }
        assertEquals(1, signedIn)
    }

    @After
    fun tearDown() {
        // the receipt's task finishes before its printer goes, or it stays queued into later tests
        printer?.let { assertTrue("print queue done", CloudTestHost.await { LoopbackPrinter.queueDone() }) }
        printer?.close()
        GlobalDataManger.shopInfoManger.printerList = mutableListOf()
    }

    /** $20 tendered in cash on a $5 order: the change shows and the engine has the order paid. */
    @Test
    fun cashPaysTheOrderAndShowsTheChange() {
        val pay = openPayScreen()
        val due = BigDecimal(pay.amountData.singleRemainingAmount)
        pay.requireView().findViewById<View>(R.id.btn_cpnp_20_price).performClick()
        tapTender(pay) { it.isCashPayment() }

        waitFor("the order is paid in the engine") { read(pay.getOrderBean().orderId).orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID }
        val change = "$" + BigDecimal("20").subtract(due).setScale(2)
        waitFor("the change $change shows") { ShadowDialog.getLatestDialog()?.let { texts(it).contains(change) } == true }
    }

    /** With the receipt: once cash pays the whole order, the paid order's receipt reaches the shop's receipt printer. */
    @Test
    fun cashPaidOrdersReceiptIsPrinted() {
        val receipts = LoopbackPrinter(LoopbackPrinter.anyLoopbackIp(), 9100).servesShop(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER)
        printer = receipts
        val pay = openPayScreen()
        pay.requireView().findViewById<View>(R.id.btn_cpnp_20_price).performClick()
        tapTender(pay) { it.isCashPayment() }

        awaitReceipt(receipts, 0)
    }

    /**
     * The whole order by card on the PAX terminal: approved, the card record (with the
     * terminal's approval) is in the engine, and the card's receipt reaches the shop's receipt printer.
     */
    @Test
    fun cardOnThePaxTerminalPaysTheOrder() {
        val receipts = receiptPrinter()
        val (_, record) = payByCard()

        assertEquals(OrderPaymentStatusEnum.FULL_PAID, read(record.orderId).orderPaymentStatus)
        assertEquals(PayMethodEnum.CARD.type, record.payMethod)
        assertTrue(!record.transId.isNullOrEmpty())
        // The card record carries what the terminal answered: its approval code and its own reference.
        assertTrue(!record.authCode.isNullOrEmpty() && !record.idInPax.isNullOrEmpty())
        awaitReceipt(receipts, 0)
    }

    /**
     * With the payment settings' same-card check on: the card's receipt waits for the check,
     * then prints once; no second one follows once the paid order's pay screen has closed.
     */
    @Test
    fun withTheSameCardCheckTheCardsReceiptPrintsOnce() {
        SettingManger.setDupPayDetectEnable(true)
        val receipts = receiptPrinter()
        val (pay, _) = payByCard()
        val end = awaitReceipt(receipts, 0)
        waitFor("the pay screen closes") { !pay.isAdded }
        assertFalse("a second receipt prints", CloudTestHost.await {
            receipts.bytes().let { b -> (end until b.size - 2).any { b[it] == 0x1D.toByte() && b[it + 1] == 0x76.toByte() && b[it + 2] == 0x30.toByte() } }
        })
    }

    /**
     * A PAX sale whose answer never came back (its transaction written to the order, then
     * approved by the terminal) is found on the terminal when card is tapped again and recorded
     * under its own reference, with no second sale.
     */
    @Test
    fun aPendingPaxSaleIsRecoveredAndRecorded() {
        addPaxTerminal()
        val pay = openPayScreen()
        val trans = PayCardCommonUtils.generatePayTransactionUniqueInfo()!!
        var pending: Boolean? = null
        CardPayment().writeTransInfoToOrder(pay.getOrderBean(), trans) { written ->
            PayPAXUtils.toPay("pax-lost", 500, 0, null, null, trans.transId, null) { ok, _, _, _ -> pending = written && ok }
        }
        waitFor("the lost sale is on the terminal") { pending != null }
        assertTrue(pending!!)

        tapTender(pay) { it.isCardPayment() }

        val orderId = pay.getOrderBean().orderId
        waitFor("the recovered sale is recorded") { read(orderId).paymentRecordList.orEmpty().isNotEmpty() }
        assertEquals(trans.transId, read(orderId).paymentRecordList.single().transId)
        assertEquals(OrderPaymentStatusEnum.FULL_PAID, read(orderId).orderPaymentStatus)
    }

    /** The printer icon on a payment's row prints its receipt again. */
    @Test
    fun aPaymentsReceiptIsPrintedAgainFromItsRow() {
        val receipts = receiptPrinter()
        val (pay, _) = payByCard(R.id.btn_cpnp_2, R.id.btn_cpnp_0, R.id.btn_cpnp_0)
        val printed = awaitReceipt(receipts, 0)
        val rows = pay.requireView().findViewById<RecyclerView>(R.id.rv_record_pay).adapter as PayRecordAdapter
        waitFor("the payment's row is listed") { rows.data.isNotEmpty() }

        // A tap on the row's printer icon, as the list hands it on.
        rows.onItemChildClickListener.onItemChildClick(rows, View(app).apply { id = R.id.iv_print }, 0)

        awaitReceipt(receipts, printed)
    }

    /** A custom tender ("Voucher") is added from the pay screen's Other tile and pays the order. */
    @Test
    fun aCustomTenderAddedOnThePayScreenPaysTheOrder() {
        val pay = openPayScreen()
        tapTender(pay) { it.isOtherPayment() }
        var ask: InputDialog? = null
        waitFor("the tender's name is asked") { ask = find(pay.childFragmentManager.fragments, InputDialog::class.java)?.takeIf { it.view != null }; ask != null }
        ask!!.requireView().findViewById<EditText>(R.id.et_input).setText("Voucher")
        ask!!.requireView().findViewById<View>(R.id.btn_two).performClick()
        try {
            tapTender(pay) { it.customerName == "Voucher" }

            val orderId = pay.getOrderBean().orderId
            waitFor("the order is paid in the engine") { read(orderId).orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID }
            val record = read(orderId).paymentRecordList.single()
            assertEquals(PayMethodEnum.OTHER.type, record.payMethod)
            assertEquals("Voucher", record.payMethodTitle)
        } finally {
            // The tenders live in the app's payment status, which outlives this test.
            PaymentSubjectManger.removeCustomerPayment(CacheModel.getPaymentStatus().othersList.indexOf("Voucher"))
        }
    }

    /**
     * On Settings › Payment's device tab a PAX S300 is added by its address (saved once the
     * terminal answers INIT, with its serial) and removed again from its row's menu.
     */
    @Test
    fun aPaxTerminalIsAddedAndRemovedInThePaymentSettings() {
        val (settings, add) = addDeviceInSettings(PaymentDeviceEnum.PAX_S300)
        add.findViewById<EditText>(R.id.ip_address_input_edit).setText("127.0.0.1")
        add.findViewById<View>(R.id.right_button).performClick()

        waitFor("the terminal is saved") { PaymentDevice.getPaymentDevice(app)?.ipAddress == "127.0.0.1" }
        assertTrue(!PaymentDevice.getPaymentDevice(app)!!.cardDeviceSN.isNullOrEmpty())

        val rows = settings.deviceManagementFragment!!.requireView().findViewById<RecyclerView>(R.id.device_recycle_view)
        waitFor("the terminal's row shows") { rows.findViewHolderForAdapterPosition(1) != null }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.operation_text_view).performClick()
        CloudTestHost.dialogWith(controller.get(), R.id.reset_button).findViewById<View>(R.id.delete_button).performClick()
        waitFor("removing is to be confirmed") { ShadowDialog.getLatestDialog() is ZBSConformDialog }
        (ShadowDialog.getLatestDialog() as ZBSConformDialog).callBack!!.invoke(true)

        assertNull(PaymentDevice.getPaymentDevice(app))
    }

    /**
     * CodePay P5L: the P5L is chosen on Settings › Payment's device tab, the terminal
     * on the shop's network asks this till (whose pair service home starts) to pair, the cashier
     * allows it, and a card payment on the pay screen is then taken on the paired terminal.
     */
    @Test
    fun aPairedCodePayTerminalTakesTheCardPayment() {
        ECRHubWebSocketDiscoveryService.register(ECRHubDevice("P5L00000042", "127.0.0.42"))
        try {
            val (_, add) = addDeviceInSettings(PaymentDeviceEnum.CodePayHand)
            assertTrue(add.findViewById<View>(R.id.ll_device_pair).isShown)
            CodePayUnionSdk.startPairService(controller.get())
            CloudTestHost.dialogWith(controller.get(), R.id.confirm_button).findViewById<View>(R.id.confirm_button).performClick()
            waitFor("the paired terminal is saved") { PaymentDevice.getPaymentDevice(app)?.cardDeviceSN == "P5L00000042" }
            assertEquals("127.0.0.42", PaymentDevice.getPaymentDevice(app)!!.ipAddress)

            val pay = openPayScreen()
            tapTender(pay) { it.isCardPayment() }

            val orderId = pay.getOrderBean().orderId
            waitFor("the card payment is recorded") { read(orderId).paymentRecordList.orEmpty().isNotEmpty() }
            val card = read(orderId).paymentRecordList.single()
            assertEquals(PayMethodEnum.CARD.type, card.payMethod)
            assertEquals(OrderPaymentStatusEnum.FULL_PAID, read(orderId).orderPaymentStatus)
        } finally {
            // The terminal and its pairing live in the stand-in's network, which outlives this test.
            runCatching { CodePayUnionSdk.disconnect() }
            CodePayUnionSdk.unRegister()
            (ECRHubWebSocketDiscoveryService::class.java.getDeclaredField("TERMINALS").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        }
    }

    /**
     * CodePay T2: the saved T2 takes the card through the CodePay Register app on this
     * device; with that app missing, the card payment on the pay screen ends in the failure prompt.
     */
    @Test
    fun aCardPaymentWithoutTheCodePayAppFails() {
        PaymentDevice.save(app, PaymentDevice(PaymentDeviceEnum.CodePay.deviceName.toString(), null, "T2-0001"))
        PayCardCommonUtils.init(app, null, PaymentDeviceEnum.CodePay)
        shadowOf(app).checkActivities(true)
        try {
            tapTender(openPayScreen()) { it.isCardPayment() }
            waitFor("the payment fails") { ShadowDialog.getLatestDialog()?.let { texts(it) }.orEmpty().contains(app.getString(R.string.transaction_failed)) }
        } finally {
            PayCardCommonUtils.deleteCardPaymentDevice()
        }
    }

    /** Clover: Clover is chosen on the device tab and saved with its serial once the bonded reader is ready. */
    @Test
    fun aCloverReaderIsAddedInThePaymentSettings() {
        val reader = PayCloverUtilsTest.bondedReader("AA:BB:CC:DD:EE:03")
        try {
            val (_, add) = addDeviceInSettings(PaymentDeviceEnum.Clover)
            add.findViewById<View>(R.id.right_button).performClick()
            StandInLink.connect(reader, CardReaderStandIn("RP450X-0003", 20))

            waitFor("the reader is saved") { PaymentDevice.getPaymentDevice(app)?.cardDeviceSN == "RP450X-0003" }
            assertEquals(PaymentDeviceEnum.Clover.deviceName, PaymentDevice.getPaymentDevice(app)!!.deviceName)
        } finally {
            PayCloverUtilsTest.dropCloverSdk()
        }
    }

    /**
     * IDTech: with the VP3350 on USB (its permission held) ID TECH is offered on the device
     * tab, and chosen in HID mode it is saved with the reader's serial.
     */
    @Test
    fun anIdTechReaderIsAddedInThePaymentSettings() {
        val usb = shadowOf(app.getSystemService(UsbManager::class.java))
        val vp3350 = WeighingScalesManagerTest.usbDevice(IDTechDeviceManager.VID_IDTECH, IDTechDeviceManager.PID_VP3350, "VP3350")
        usb.addOrUpdateUsbDevice(vp3350, true)
        IDT_NEO2.attach("VP3350-0077")
        try {
            val (_, add) = addDeviceInSettings(PaymentDeviceEnum.IDTech)
            add.findViewById<View>(R.id.right_button).performClick()

            waitFor("the reader is saved") { PaymentDevice.getPaymentDevice(app)?.cardDeviceSN == "VP3350-0077" }
            assertEquals(PaymentDeviceEnum.IDTech.deviceName, PaymentDevice.getPaymentDevice(app)!!.deviceName)
        } finally {
            IDT_NEO2.attach(null)
            usb.removeUsbDevice(vp3350)
        }
    }

    /** Settings › Payment's device tab, with the add-device pop on the chosen model; the screen and the pop. */
    private fun addDeviceInSettings(model: PaymentDeviceEnum): Pair<PaymentSettingsFragment, Dialog> {
        val settings = PaymentSettingsFragment()
        controller.get().start(settings)
        waitFor("the payment settings show") { settings.view != null }
        settings.requireView().findViewById<View>(R.id.tv_payment_device_management).performClick()
        settings.requireView().findViewById<View>(R.id.tv_add_device).performClick()
        val add = CloudTestHost.dialogWith(controller.get(), R.id.ip_address_input_edit)
        add.findViewById<View>(R.id.device_name_text_view).performClick()
        @Suppress("UNCHECKED_CAST")
        val models = CloudTestHost.dialogWith(controller.get(), R.id.recycle_view).findViewById<RecyclerView>(R.id.recycle_view).adapter as BaseQuickAdapter<PaymentDevice, *>
        models.onItemClickListener.onItemClick(models, null, models.data.indexOfFirst { it.deviceName == model.deviceName })
        return settings to add
    }

    /**
     * Settings › Payment's cash confirmation is switched on and kept once the screen closes;
     * a cash payment then waits for the cashier's confirmation before it is recorded.
     */
    @Test
    fun cashPaymentsAwaitConfirmationOnceTheSettingIsOn() {
        val settings = PaymentSettingsFragment()
        controller.get().start(settings)
        waitFor("the payment settings show") { settings.view != null }
        val switch = settings.requireView().findViewById<View>(R.id.switch_cash_payment_setting)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        waitFor("the switch is on") { settings.payModeStatus.cashPaymentSetting }
        settings.pop()
        try {
            waitFor("the setting is kept") { settings.view == null && CacheModel.getPaymentStatus().cashPaymentSetting }
            val pay = openPayScreen()
            tapTender(pay) { it.isCashPayment() }
            waitFor("the cash payment is to be confirmed") { ShadowDialog.getLatestDialog() is CashPaymentConfirmationPop }
            val orderId = pay.getOrderBean().orderId
            assertEquals(OrderPaymentStatusEnum.UNPAID, read(orderId).orderPaymentStatus)

            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()

            waitFor("the order is paid in the engine") { read(orderId).orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID }
        } finally {
            // The setting lives in the app's payment status, which outlives this test.
            CacheModel.savePaymentStatus(CacheModel.getPaymentStatus().apply { cashPaymentSetting = false })
        }
    }

    /** The order is comped (free order) from the keypad's menu: a free record pays it. */
    @Test
    fun theOrderIsComped() {
        val pay = openPayScreen()
        for (key in listOf(R.id.btn_cpnp_5, R.id.btn_cpnp_0, R.id.btn_cpnp_0)) pay.requireView().findViewById<View>(key).performClick()
        pay.requireView().findViewById<View>(R.id.operation_text_view).performClick()
        waitFor("the comp choice shows") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.delete_button) != null }

        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.delete_button).performClick()

        val orderId = pay.getOrderBean().orderId
        waitFor("the order is paid in the engine") { read(orderId).orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID }
        assertEquals(PayMethodEnum.FREE.type, read(orderId).paymentRecordList.single().payMethod)
    }

    /**
     * The cashier (who may modify the payment amount) splits the $5 order in two amounts
     * on the pay screen; each is paid in cash: two $2.50 records and the order paid.
     */
    @Test
    fun theOrderIsPaidInTwoAmounts() {
        val pay = openPayScreen()
        pay.requireView().findViewById<View>(R.id.amount_split_text_view).performClick()
        val plans = pay.requireView().findViewById<RecyclerView>(R.id.rv_split_amount).adapter as SplitAmountAdapter
        waitFor("the split plans show") { plans.data.size > 1 }
        plans.onItemClickListener.onItemClick(plans, null, 1) // one share, two shares...

        val orderId = pay.getOrderBean().orderId
        tapTender(pay) { it.isCashPayment() }
        waitFor("the first amount is paid") { read(orderId).paymentRecordList.orEmpty().isNotEmpty() }
        val done = CloudTestHost.dialogWith(controller.get(), R.id.si_give_change)
        done.findViewById<View>(R.id.btn_confirm).performClick()
        tapTender(pay) { it.isCashPayment() }

        waitFor("the order is paid in the engine") { read(orderId).orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID }
        assertEquals(listOf("2.50", "2.50"), read(orderId).paymentRecordList.map { BigDecimal(it.cashPrice).setScale(2).toString() })
    }

    /** A $2 card payment is voided from the pay screen: the terminal voids it and a void record follows. */
    @Test
    fun aCardPaymentIsVoided() {
        val (pay, card) = payByCard(R.id.btn_cpnp_2, R.id.btn_cpnp_0, R.id.btn_cpnp_0)
        val orderId = card.orderId

        pay.toVoid(card)

        waitFor("a void record follows") { read(orderId).paymentRecordList.orEmpty().size == 2 }
        val void = read(orderId).paymentRecordList.first { it.orderRecordId != card.orderRecordId }
        assertEquals(card.orderRecordId, void.originRecordId)
        assertEquals(OrderPaymentStatusEnum.UNPAID, read(orderId).orderPaymentStatus)
    }

    /**
     * A $1 tip chosen after a $2 card sale: the till that holds the terminal (this one, by
     * the engine's device list and link list) gets the adjust over the engine's push link, the
     * terminal holds the tip and the order's record has it.
     */
    @Test
    fun aTipChosenAfterACardSaleIsAdjustedOnTheTerminal() {
        try {
            LongNetManager.getInstance().initLongConnection()
            ShopSettingsPresenter.execute()
            waitFor("the push link is up") { LongNetManager.getInstance().isConnected }
            val (pay, card) = payByCard(R.id.btn_cpnp_2, R.id.btn_cpnp_0, R.id.btn_cpnp_0)
            var done = false

            pay.handleTipSelectAfterPay("1.00", card, pay.getOrderBean()) { done = true }

            waitFor("the tip is adjusted and written") { done }
            var tip: String? = null
            PayPAXUtils.getLocalDetailReportByECRRefNum(card.transId, null) { _, _, _, data, _ -> tip = data?.tipAmount ?: "none" }
            waitFor("the terminal answers") { tip != null }
            assertEquals(0, BigDecimal("1").compareTo(BigDecimal(tip)))
            assertEquals(0, BigDecimal("1").compareTo(BigDecimal(read(card.orderId).paymentRecordList.single().tipPrice)))
        } finally {
            ShopSettingsPresenter.close()
            LongNetManager.getInstance().disconnect()
            EngineHost.closeLongConnection()
        }
    }

    /**
     * The cashier may not discount the order: a manager's PIN approves it on the pay
     * screen, the discount pop's 10% is taken and the engine's $5 order has $0.50 off.
     */
    @Test
    fun anOrderDiscountIsGivenWithAManagersApproval() {
        val pay = openPayScreen()
        pay.requireView().findViewById<View>(R.id.tv_discount_amount).performClick()
        approveAsManager()
        val quick = CloudTestHost.dialogWith(controller.get(), R.id.rv_quick_actions).findViewById<RecyclerView>(R.id.rv_quick_actions).adapter as BaseQuickAdapter<*, *>

        quick.onItemClickListener.onItemClick(quick, null, 2) // 3.5%, 5%, 10%...

        val orderId = pay.getOrderBean().orderId
        waitFor("the discount is saved") { read(orderId).orderInfoBean.discountPrice?.let { BigDecimal(it).signum() > 0 } == true }
        assertEquals(0, BigDecimal("0.50").compareTo(BigDecimal(read(orderId).orderInfoBean.discountPrice)))
    }

    /**
     * The order is split (the cart's split action) and switched to split by price, which
     * seeds two equal shares; each share is checked out to the pay screen and paid in cash.
     */
    @Test
    fun aSplitOrderIsPaidPartByPart() {
        val (orderId, shares) = splitInTwoShares()

        var paid: OptimizedPayFragment? = null
        for (share in 0..1) {
            paid = payShareInCash(shares, share, paid)
            waitFor("share ${share + 1} is paid") { read(orderId).orderInfoBean.customerList.count { it.isAllPaid } == share + 1 }
        }
        assertEquals(OrderPaymentStatusEnum.FULL_PAID, read(orderId).orderPaymentStatus)
    }

    /**
     * A split share: $1 of the first share's cash payment is refunded from that share's row
     * menu on the Orders screen: the refund is recorded on the share.
     */
    @Test
    fun aSharesPaymentIsRefundedOnItsShare() {
        val (orderId, shares) = splitInTwoShares()
        payShareInCash(shares, 0, null)
        waitFor("the share is paid") { read(orderId).orderInfoBean.customerList.any { it.isAllPaid } }
        val order = read(orderId)
        val share = order.orderInfoBean.customerList.single { it.isAllPaid }

        val payments = PaxSale.refundOnTheRowMenu(controller.get(), order, share, "1.00", "guest request")

        fun refunds() = read(orderId).orderInfoBean.customerList.single { it.customerId == share.customerId }.paymentRecordList.orEmpty()
            .filter { it.type == PaymentRecordTypeEnum.REFUND.type }
        waitFor("the refund is recorded on the share") { refunds().isNotEmpty() }
        assertEquals(share.customerId, refunds().single().customerId)
        var pop: View = payments
        while (pop !is com.lxj.xpopup.core.BasePopupView) pop = pop.parent as View
        pop.dismiss()
    }

    /** A new $5 order split in two equal shares (split by price on the split screen); its id and the shares' list. */
    private fun splitInTwoShares(): Pair<String, RecyclerView> {
        val orderId = openSplitScreen()
        val shares: RecyclerView? = splitByPrice().findViewById(R.id.split_price_share_equally_recycle_view)
        return orderId to shares!!
    }

    /** The share checked out to the pay screen (a new one, not the one paid before) and paid in cash there; that screen. */
    private fun payShareInCash(shares: RecyclerView, share: Int, paidBefore: OptimizedPayFragment?): OptimizedPayFragment {
        val activity = controller.get()
        // the pay screen of the share paid before closes, back to the shares
        waitFor("share ${share + 1} can be checked out") { paidBefore?.view == null && shares.findViewHolderForAdapterPosition(share) != null }
        shares.findViewHolderForAdapterPosition(share)!!.itemView.findViewById<View>(R.id.btn_price_checkout).performClick()
        var pay: OptimizedPayFragment? = null
        waitFor("share ${share + 1} opens on the pay screen") {
            pay = find(activity.supportFragmentManager.fragments, OptimizedPayFragment::class.java)?.takeIf { it !== paidBefore && it.view != null }
            pay != null && find(pay!!.childFragmentManager.fragments, PaymentSubjectFragment::class.java)?.view != null
        }
        tapTender(pay!!) { it.isCashPayment() }
        return pay!!
    }

    /**
     * By dish: the split screen shows the order's soup on the first part and an empty
     * second part; the soup is moved to the second part, which is checked out and paid in cash.
     */
    @Test
    fun aDishMovedToTheSecondPartIsPaidThere() {
        val orderId = openSplitScreen()
        fun dish(i: Int) = part(i)?.findViewById<RecyclerView>(R.id.rv_split_dishes)?.findViewHolderForAdapterPosition(0)
        waitFor("two parts show, the soup on the first") { part(1) != null && dish(0) != null }

        dish(0)!!.itemView.performClick()
        waitFor("the second part offers the move") { part(1)!!.findViewById<View>(R.id.tv_move_to_this_customer).isShown }
        part(1)!!.findViewById<View>(R.id.tv_move_to_this_customer).performClick()
        waitFor("the soup is on the second part") { dish(1) != null && dish(0) == null }
        Thread.sleep(600) // the part's buttons drop a tap within 500 ms of the one before (ThrottleClickListener)

        tapTender(checkout(part(1)!!)) { it.isCashPayment() }
        waitFor("the soup's part is paid") {
            read(orderId).orderInfoBean.customerList.any { part -> part.isAllPaid && part.goodsList.orEmpty().any { it.name == "Soup" } }
        }
    }

    /**
     * Save: a third equal share added on the split by price, then the back arrow: the
     * prompt's save keeps the shares, says so and leaves the split screen.
     */
    @Test
    fun aChangedSplitIsSavedFromTheBackPrompt() {
        openSplitScreen()
        val activity = controller.get()
        val split = find(activity.supportFragmentManager.fragments, ZBSSplitOrderFragment::class.java)!!
        splitByPrice().findViewById<View>(R.id.split_price_number_plus).performClick()
        Thread.sleep(600) // the screen's buttons drop a tap within 500 ms of the one before (ThrottleClickListener)
        split.requireView().findViewById<View>(R.id.iv_back).performClick()

        CloudTestHost.dialogWith(activity, R.id.confirm_button).findViewById<View>(R.id.confirm_button).performClick()

        waitFor("the split screen closes") { !split.isAdded }
        assertEquals(activity.getString(R.string.save_split_order_success), ShadowToast.getTextOfLatestToast())
    }

    /** Note: a note written for a fixed share of the split by price shows on the share's row. */
    @Test
    fun aFixedSharesNoteShowsOnItsRow() {
        openSplitScreen()
        val activity = controller.get()
        val byPrice = splitByPrice()
        byPrice.findViewById<View>(R.id.open_fix_price_switch).performClick()
        val fixed = byPrice.findViewById<RecyclerView>(R.id.fix_price_recycle_view)
        fun row(i: Int) = fixed.findViewHolderForAdapterPosition(i)?.itemView
        waitFor("the add row shows") { row(0) != null }
        row(0)!!.findViewById<View>(R.id.add_fix_price).performClick()
        val share = CloudTestHost.dialogWith(activity, R.id.submit_bt)
        CloudTestHost.typeDigits(share.findViewById(R.id.keyboard_view), "10")
        share.findViewById<View>(R.id.submit_bt).performClick()
        // The new share goes before the add row.
        waitFor("the fixed share shows") { row(0)?.findViewById<View>(R.id.iv_modify_comment) != null }
        row(0)!!.findViewById<View>(R.id.iv_modify_comment).performClick()
        val note = CloudTestHost.dialogWith(activity, R.id.submit_note_button)
        note.findViewById<EditText>(R.id.note_edit).setText("Window seat")

        note.findViewById<View>(R.id.submit_note_button).performClick()

        waitFor("the note shows on the row") { row(0)?.findViewById<TextView>(R.id.note_text_view)?.text?.toString() == "Window seat" }
    }

    /** Fixed amount: a fixed share keyed in by amount from the point key (".5") is a $0.50 share. */
    @Test
    fun aFixedAmountKeyedFromThePointIsAdded() {
        openSplitScreen()
        val byPrice = splitByPrice()
        byPrice.findViewById<View>(R.id.open_fix_price_switch).performClick()
        val fixed = byPrice.findViewById<RecyclerView>(R.id.fix_price_recycle_view)
        waitFor("the add row shows") { fixed.findViewHolderForAdapterPosition(0) != null }
        fixed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.add_fix_price).performClick()
        val share = CloudTestHost.dialogWith(controller.get(), R.id.submit_bt)
        share.findViewById<View>(R.id.current_allocation_type_text_view).performClick()
        val pad = share.findViewById<View>(R.id.has_point_keyboard_view)
        pad.findViewById<View>(R.id.btn_cpnp_point).performClick()
        CloudTestHost.typeDigits(pad, "5")

        share.findViewById<View>(R.id.submit_bt).performClick()

        // The new share goes before the add row.
        assertEquals("0.50", (fixed.adapter as SplitByPriceFixPriceAdapter).data.first().price)
    }

    /** The member pop opened on the pay screen and closed with no member leaves the order without one. */
    @Test
    fun theMemberPopClosesWithoutAMember() {
        val pay = openPayScreen()
        pay.requireView().findViewById<View>(R.id.bind_member_text_view).performClick()
        val pop = CloudTestHost.dialogWith(controller.get(), R.id.iv_close)

        pop.findViewById<View>(R.id.iv_close).performClick()

        waitFor("the member pop closes") { !pop.isShowing }
        assertTrue(pay.getOrderBean().memberCardId.isNullOrEmpty())
    }

    /**
     * Cash: a $2 cash payment, its done dialog closed, is voided from the pay screen's
     * void list: the list shows on top, and a void record follows with the order unpaid again.
     */
    @Test
    fun aCashPaymentIsVoidedFromTheVoidList() {
        val pay = openPayScreen()
        for (key in listOf(R.id.btn_cpnp_2, R.id.btn_cpnp_0, R.id.btn_cpnp_0)) pay.requireView().findViewById<View>(key).performClick()
        tapTender(pay) { it.isCashPayment() }
        val orderId = pay.getOrderBean().orderId
        waitFor("the cash payment is recorded") { read(orderId).paymentRecordList.orEmpty().isNotEmpty() }
        val done = CloudTestHost.dialogWith(controller.get(), R.id.si_give_change)
        done.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("the done dialog closes") { !done.isShowing }

        pay.requireView().findViewById<View>(R.id.cancel_pay_text_view).performClick()
        val list = CloudTestHost.dialogWith(controller.get(), R.id.cancel_payment_recycle_view)
        val rows = list.findViewById<RecyclerView>(R.id.cancel_payment_recycle_view).adapter as BaseQuickAdapter<*, *>
        rows.onItemClickListener.onItemClick(rows, null, 0)
        list.findViewById<View>(R.id.cancel_pay_text_view).performClick()

        waitFor("a void record follows") { read(orderId).paymentRecordList.orEmpty().size == 2 }
        assertEquals(OrderPaymentStatusEnum.UNPAID, read(orderId).orderPaymentStatus)
    }

    /** The split by dish screen's part at that position, once its row shows. */
    private fun part(i: Int): View? = find(controller.get().supportFragmentManager.fragments, ZBSSplitOrderByFoodFragment::class.java)!!.requireView()
        .findViewById<RecyclerView>(R.id.rlv_split_order).findViewHolderForAdapterPosition(i)?.itemView?.takeIf { it.findViewById<View>(R.id.btn_checkout_order) != null }

    /** A part's checkout tapped on the split screen; the pay screen it opens, once its tenders show. */
    private fun checkout(part: View): OptimizedPayFragment {
        part.findViewById<View>(R.id.btn_checkout_order).performClick()
        var pay: OptimizedPayFragment? = null
        waitFor("the part opens on the pay screen") {
            pay = find(controller.get().supportFragmentManager.fragments, OptimizedPayFragment::class.java)?.takeIf { it.view != null }
            pay != null && find(pay!!.childFragmentManager.fragments, PaymentSubjectFragment::class.java)?.view != null
        }
        return pay!!
    }

    /** The split screen switched to split by price (its prompt confirmed) with its two equal shares; that screen's view. */
    private fun splitByPrice(): View {
        val activity = controller.get()
        find(activity.supportFragmentManager.fragments, ZBSSplitOrderFragment::class.java)!!.requireView().findViewById<View>(R.id.ll_split_type).performClick()
        waitFor("the split type prompt shows") { ShadowDialog.getLatestDialog() is ZBSConformDialog }
        (ShadowDialog.getLatestDialog() as ZBSConformDialog).callBack!!.invoke(true)
        var byPrice: View? = null
        waitFor("two equal shares show") {
            byPrice = find(activity.supportFragmentManager.fragments, ZBSSplitByPriceFragmentNew::class.java)?.view
            byPrice?.findViewById<RecyclerView>(R.id.split_price_share_equally_recycle_view)?.adapter?.itemCount == 2
        }
        return byPrice!!
    }

    /** A new $5 order split as the cart's split action does, on its split screen; the order's id. */
    private fun openSplitScreen(): String {
        val orderId = EngineHost.createOrder(shop, "pg1", "ps1", "Soup", "5.00", 0, 0).orderId
        val activity = controller.get()
        val model = PosOrderModule.getOrCreateOrderControlModel(activity, activity, read(orderId))
        model.splitOrder()
        activity.start(ZBSSplitOrderFragment.newInstance(true))
        waitFor("the split screen opens") { find(activity.supportFragmentManager.fragments, ZBSSplitOrderFragment::class.java)?.view != null }
        return orderId
    }

    /** Pack fee: a $1.00 pack fee keyed in on the pay screen of a pickup order is saved on the engine's order. */
    @Test
    fun aPackFeeIsAddedOnThePayScreen() {
        val pay = openPayScreen()

        keyInAmount(pay, R.id.tv_pack_pee_amount, R.id.btn_cpnp_1, R.id.btn_cpnp_00)

        val orderId = pay.getOrderBean().orderId
        waitFor("the pack fee is saved") { BigDecimal(read(orderId).orderInfoBean.pickFee ?: "0").signum() > 0 }
        assertEquals(0, BigDecimal("1.00").compareTo(BigDecimal(read(orderId).orderInfoBean.pickFee)))
    }

    /**
     * A 20% gratuity keyed in on the pay screen, which a manager's PIN approves: the
     * engine's $5 order has a $1 G-tip.
     */
    @Test
    fun aGratuityIsSetWithAManagersApproval() {
        val pay = openPayScreen()
        keyInAmount(pay, R.id.tv_g_tip_amount, R.id.btn_cpnp_2, R.id.btn_cpnp_0)

        approveAsManager()

        val orderId = pay.getOrderBean().orderId
        waitFor("the gratuity is saved") { BigDecimal(read(orderId).orderInfoBean.tipGPrice ?: "0").signum() > 0 }
        assertEquals(0, BigDecimal("1.00").compareTo(BigDecimal(read(orderId).orderInfoBean.tipGPrice)))
    }

    /** Taps the pay screen's amount, keys the digits on the keypad of the pop that shows and confirms. */
    private fun keyInAmount(pay: OptimizedPayFragment, amount: Int, vararg keys: Int) {
        pay.requireView().findViewById<View>(amount).performClick()
        val input = CloudTestHost.dialogWith(controller.get(), R.id.keyboard_view)
        for (key in keys) input.findViewById<View>(R.id.keyboard_view).findViewById<View>(key).performClick()
        input.findViewById<View>(R.id.btn_confirm).performClick()
    }

    /** A cashier whose role may take and void payments, signed in later with PIN 1111. */
    private fun cashier() {
        val db = EngineHelper.getInstance().daoSession
        db.shopUserEntityDao.insertOrReplace(ShopUserEntity().apply {
            accountId = "pay-s1"; merchantId = shop; userName = "Ann"; pinCode = "1111"; status = 1
        })
        val rules = listOf("LOGIN", "CASH_PAY", "CARD_PAY", "PAY_VOID_REFUND", "MODIFY_PAYMENT_AMOUNT", "PRINT", "COMP", "CUSTOM_PAY", "PLACE_ORDER")
            .joinToString(",", "[", "]") { "{\"label\":\"$it\",\"value\":\"$it\",\"show\":true}" }
        db.shopRoleEntityDao.insertOrReplace(ShopRoleEntity().apply { id = "pay-cashier"; merchantId = shop; name = "Cashier"; ruleList = rules })
        db.shopUserRoleEntityDao.insertOrReplace(ShopUserRoleEntity().apply {
            id = "pay-s1-role"; merchantId = shop; accountId = "pay-s1"; roleId = "pay-cashier"
        })
        // The role of a manager (approveAsManager) who may approve discounts and gratuity.
        val approvals = listOf("LOGIN", "ORDER_DISCOUNT", "ORDER_DISCOUNT_AMOUNT", "MODIFY_GTIP")
            .joinToString(",", "[", "]") { "{\"label\":\"$it\",\"value\":\"$it\",\"show\":true}" }
        db.shopRoleEntityDao.insertOrReplace(ShopRoleEntity().apply { id = "pay-manager"; merchantId = shop; name = "Manager"; ruleList = approvals })
        db.shopUserRoleEntityDao.insertOrReplace(ShopUserRoleEntity().apply {
            id = "pay-m1-role"; merchantId = shop; accountId = "pay-m1"; roleId = "pay-manager"
        })
    }

    private fun addPaxTerminal() = PaxSale.addPaxTerminal(controller.get())

    private fun openPayScreen() = PaxSale.openPayScreen(controller.get(), shop)

    private fun payByCard(vararg keys: Int) = PaxSale.payByCard(controller.get(), shop, *keys)

    /**
     * The shop's receipt printer: a network printer (on port 9100 of a loopback address of its own)
     * holding the shop's card receipt scheme, as the engine's printer list hands it to the app.
     */
    private fun receiptPrinter() = LoopbackPrinter.receiptsOfTheShop(shop).also { printer = it }

    /**
     * Waits for a whole receipt received after the first bytes: ESC/POS raster bands (GS v 0) and the
     * paper feed that ends the ticket (TemplatePrintUtil); where it ends.
     */
    private fun awaitReceipt(printer: LoopbackPrinter, from: Int): Int {
        var end = -1
        waitFor("a receipt reaches the printer") {
            val bytes = printer.bytes()
            fun at(i: Int, vararg b: Int) = i + b.size <= bytes.size && b.indices.all { bytes[i + it] == b[it].toByte() }
            var band = (from until bytes.size).firstOrNull { at(it, 0x1D, 0x76, 0x30) } ?: return@waitFor false
            while (band + 8 <= bytes.size) {
                val next = band + 8 + ((bytes[band + 4].toInt() and 0xff) or (bytes[band + 5].toInt() and 0xff shl 8)) *
                    ((bytes[band + 6].toInt() and 0xff) or (bytes[band + 7].toInt() and 0xff shl 8))
                if (at(next, 0x0A, 0x0A, 0x0A)) end = next + 3
                if (!at(next, 0x1D, 0x76, 0x30)) break
                band = next
            }
            end >= 0
        }
        return end
    }

    /** The manager, whose PIN is as long as the shop's PINs (the pad takes that many), approves on the pad that shows. */
    private fun approveAsManager() {
        val pin = "2".repeat(GlobalDataManger.shopInfoManger.shopSettingEntity?.pinCodeLength ?: 6)
        EngineHelper.getInstance().daoSession.shopUserEntityDao.insertOrReplace(ShopUserEntity().apply {
            accountId = "pay-m1"; merchantId = shop; userName = "Bea"; pinCode = pin; status = 1
        })
        val pad = CloudTestHost.dialogWith(controller.get(), R.id.kv_keyboard)
        repeat(pin.length) { pad.findViewById<View>(R.id.btn_cpnp_2).performClick() }
    }

    private fun tapTender(pay: OptimizedPayFragment, which: (PaymentSubjectModel) -> Boolean) = PaxSale.tapTender(pay, which)

    private fun read(orderId: String) = PaxSale.read(controller.get(), orderId)

    private fun waitFor(what: String, done: () -> Boolean) {
        for (i in 0 until 300) {
            // The screen's clock moves on with the wait (layout frames, delayed posts).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
        val dialog = ShadowDialog.getLatestDialog()?.let { texts(it).replace('\n', '|') }
        throw AssertionError("$what (last toast: ${ShadowToast.getTextOfLatestToast()}; last dialog: $dialog)")
    }

    private fun texts(dialog: Dialog): String {
        val out = StringBuilder()
        fun walk(v: View) {
            if (v is TextView) out.append(v.text).append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(dialog.window!!.decorView)
        return out.toString()
    }

    private fun <T> find(fragments: List<Fragment>, type: Class<T>): T? {
        for (f in fragments) {
            if (type.isInstance(f)) return type.cast(f)
            find(f.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }
}
