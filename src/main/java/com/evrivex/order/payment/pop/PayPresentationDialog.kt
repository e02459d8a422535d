/*
 * Runs the card-payment dialog on the front screen through a series of steps: tip choice (a preset
 * or a keypad-entered custom amount), waiting for the card, the result, the signature, the receipt
 * method, an optional member sign-up, and a printing view before it closes. Each step toggles
 * visibility of panels in one layout and redraws a shared header, body and footer, and it reports
 * back to the host through the assignable callback properties. When a customer display is present,
 * each step posts a PayPresentationEvent through PayPresentationManager. Events coming back are
 * routed by onUpdateScenes into the same step methods the front screen uses. One main-looper timer
 * drives every countdown, and a process-wide timestamp holds a 60-second Clover cooldown across
 * dialog instances. setRealPrice or setOnlineRealPrice must run before onCreate, because payPrice
 * is read while building the tip list.
 */
package com.evrivex.order.payment.pop

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.bean.PointsSettingBean
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.databinding.DialogPayPresentationBaseBinding
import com.evrivex.order.event.PayPresentationEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.golobal.TipLimitPermissionHelper
import com.evrivex.order.member.bean.MemberBean
import com.evrivex.order.member.viewmodel.MemberBecomeViewModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.payment.adapter.ReceiptChooseAdapter
import com.evrivex.order.payment.adapter.TipsChooseAdapter
import com.evrivex.order.payment.mvp.PayPresentationManager
import com.evrivex.order.payment.mvp.PayPresentationUI
import com.evrivex.order.payment.state.PayPresentationScenes
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.payment.ui.OptimizedPayFragment
import com.evrivex.order.payment.util.PaymentRecordSignatureExt
import com.evrivex.order.presentation.SignaturePop
import com.evrivex.order.presentation.base.BasePresentationHelper
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.pop.BindingCenterPopupDialog
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.ui.view.setThrottleClickListener
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.MemberConfig
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.RegexUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SoftInputUtils
import com.evrivex.order.utils.ToastHorizontalUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.getCardsIc
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PayProcessingStatus
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager
import com.evrivex.order.utils.showAllToast
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/**
 * orderType, isOnline and the tip base amount select which tip presets GlobalDataManger returns.
 * isSelectTip false skips the tip step, so firstEntryView goes straight to swipeCard.
 */
class PayPresentationDialog(
    context: Context,
    private val orderType: Int,
    private val isOnline: Boolean = false,
    private val isSelectTip: Boolean = true
) : BindingCenterPopupDialog<DialogPayPresentationBaseBinding>(context), PayPresentationUI {

    /**
     * deviceUseTimestamp sits in the companion, so every dialog in the process shares it. A new
     * dialog opened within 60 seconds of the last Clover start still sees the cooldown in
     * checkPosInTimePeriod. Zero means no cooldown: paymentDevice sets it and onSwipCardCompleted
     * resets it to zero.
     */
    companion object {
        // Clover 设备开始使用的时间戳
        private var deviceUseTimestamp: Long = 0L
    }

    /**
     * Only showPayIsVipUi reads this, to show the main-screen member dialog. When it is null, that
     * path returns without showing anything and this dialog stays open. onDestroy sets it back to
     * null.
     */
    var mFragmentManager: FragmentManager? = null
    var parent: OptimizedPayFragment? = null
    /**
     * Amount before tip, as a decimal string. Every total here is BigDecimal(payPrice) plus the
     * tip, so a value BigDecimal cannot parse throws at the first total computed.
     */
    lateinit var payPrice: String
    /**
     * Base for tip presets and tip-limit percentages, derived by OrderBeanExt in setRealPrice or
     * setOnlineRealPrice. While it is null, getTipListBaseAmountForLimit falls back to payPrice.
     */
    private var payPriceTip: String? = null
    /**
     * Starts the card charge. swipeCard passes the total including tip, the tip amount and the tip
     * percent, in that order, all as strings.
     */
    var paymentCallBlock: ((String, String, String) -> Unit)? = null
    /**
     * Receives the signature image. The sub-screen path (ordinal 6) passes null when no bitmap
     * came with the event.
     */
    var signNameCallBlock: ((Bitmap?) -> Unit)? = null
    /**
     * Called by printing with the isCustomer flag; transactionComplete passes false.
     */
    var printTicketBlock: ((Boolean) -> Unit)? = null
    lateinit var becomeMemberViewModel: MemberBecomeViewModel
        private set
    private var emailTextWatcher: TextWatcher? = null
    private var smsTextWatcher: TextWatcher? = null
    var cancelPayBlock: (() -> Unit)? = null
    /**
     * Final hand-off to the host, carrying the receipt method when one was chosen.
     * paymentCompleteDirect passes null. The same block is also handed to the main-screen member
     * dialog.
     */
    var payCompleteBlock: ((ReceiptGetMethod?) -> Unit)? = null

    /**
     * 得到当前订单
     */
    var curOrderBean: (() -> OrderBean?)? = null
    /**
     * Supplies the payment record used by the default signature save and by SMS/Email sending.
     * When it returns null, receipt confirm taps and sub-screen send events do nothing.
     */
    var curPaymentRecord: (() -> PaymentRecordEntity?)? = null
    /**
     * When set, it replaces the default signature persistence in saveSignInfo. Its arguments are
     * the skipped flag and the bitmap.
     */
    var saveSignInfoBlock: ((Boolean, Bitmap?) -> Unit)? = null

    /**
     * Written by the repay button from the allowIgnoreAbnormalRetry value given to
     * initViewPaymented. It is volatile so a read on another thread sees the latest write.
     */
    @Volatile
    var ignoreAbnormalRetry = false

    /**
     * Works together with the ticket-method switch. Only when both are on does signing lead to the
     * receipt-method picker; otherwise the flow goes to member sign-up or straight to completion.
     */
    var isTicketSelectEnable = false

    /**
     * true shows the printing view during transactionComplete; false shows the global loading
     * indicator instead. showPayIsVipUi copies it into the main-screen member dialog.
     */
    var isToPrintUi = true

    /**
     * 为 false 时，关闭弹窗不再通知副屏退出
     */
    private var mIsCleanConfig = true

    /**
     * The getter never returns null. Reading the property while it is empty or cancelled builds a
     * new scope on Dispatchers.Main with a SupervisorJob, so a failing child job does not cancel
     * its siblings.
     */
    var coroutineScope: CoroutineScope? = null
        get() {
            val current = field
            if (current == null || !current.isActive) {
                field = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            }
            return field
        }
    var currentCoroutineJob: Job? = null

    /**
     * Card details from the last completed swipe. becomeMember uses their type and first/last
     * numbers for the member lookup, and showPayIsVipUi passes them to the main-screen member
     * dialog.
     */
    private var payCardResult: CardResultBean? = null

    /**
     * doFlowAfterSign reassigns this after a dismissal, because onDismiss and onDestroy call
     * dealloc on the current instance.
     */
    var manager: PayPresentationManager = PayPresentationManager(context, this)

    private var tipAdapter: TipsChooseAdapter? = null
    private var receiptAdapter: ReceiptChooseAdapter? = null

    /**
     * Gate for close buttons and tip taps. While it is false, header close taps are ignored and
     * selectedTip returns at once.
     */
    private var canOperation: Boolean = true

    /**
     * Tip amount and tip percent as strings, kept in step with the selected TipSettingsBean. Null
     * is read as 0 wherever a total is built.
     */
    private var tipPrice: String = "0";//小费金额
    private var tipPercent: String = "0";//小费百分比
    /**
     * The adapter holds this list by reference. Selection and custom price are changed in place on
     * its beans, so after such edits the adapter only needs a redraw, not new data.
     */
    private var tipList: List<TipSettingsBean> = ArrayList()

    // 进入自定义小费前的选中位置和自定义金额快照，供返回时恢复
    private var tipBeforePayPreviousPositionBeforeCustom: Int = -1
    /**
     * Snapshot taken before entering custom tip: the previously selected index (-1 means none) and
     * the custom row's price. cancelCustomTipAndRestorePreviousSelection restores from it;
     * refreshTipListState, swipeCard, reselectTip and bringCustomTipToListAndSync clear it.
     */
    private var tipBeforePayCustomPriceBeforeEdit: String? = null

    // 副屏输入的邮箱 / 手机号
    var subInputEmail: String? = null
    /**
     * Filled from sub-screen input events (ordinal 19). When non-empty, it prefills the receipt
     * Email or SMS field instead of the order's stored contact.
     */
    var subInputSms: String? = null

    //当前权限的弹窗
    var lastPermission: GrantDialog? = null

    // 支付设备
    var deviceType: PaymentDeviceEnum? = PayCardCommonUtils.getPaymentDeviceEnum(context)

    // 弹窗关闭后 manager 已释放，需要重新创建
    private var needsPresentationManagerRecreation = false

    /**
     * Every countdown runs on this main-looper handler. delayRunnable holds the single active one,
     * and startDelayHandler stops it before starting another.
     */
    val delayHandler = Handler(Looper.getMainLooper())
    private var delayRunnable: Runnable? = null

    /**
     * Both conditions must hold: sub-screen mode on and a presentation present. Otherwise every
     * notify method returns without posting anything.
     */
    private fun isNeedNotifySubScreen(): Boolean {
        return PosDataConfig.isSubScreenModeOn() && BasePresentationHelper.getInstance().checkHavePresentation()
    }

    private fun isOnlySubTipSelection(): Boolean {
        return PosDataConfig.isOnlySubTipSelectionMode()
    }

    private fun getTipListBaseAmountForLimit(): String {
        return payPriceTip ?: payPrice
    }

    /**
     * saveSignInfoBlock takes precedence when set. Otherwise the current payment record, if there
     * is one, is saved asynchronously. With neither, nothing is stored.
     */
    private fun saveSignInfo(skip: Boolean, bitmap: Bitmap? = null) {
        val block = saveSignInfoBlock
        if (block != null) {
            LogUtils.log("persistCustomerSignatureOutcome override skipped=$skip hasBitmap=${bitmap != null}")
            block.invoke(skip, bitmap)
            return
        }
        curPaymentRecord?.invoke()?.let {
            LogUtils.log("persistCustomerSignatureOutcome skipped=$skip ${bitmap != null}")
            PaymentRecordSignatureExt.asyncSaveSignInfo(it, skip, bitmap)
        }
    }

    /**
     * Must run before the dialog is created. payPrice is the amount charged, while payPriceTip,
     * computed from the order's price fields and split type, is the amount tip presets and limits
     * are measured against.
     */
    fun setRealPrice(price: String, orderBean: OrderBean) {
        payPrice = price
        val realTotal =
            OrderBeanExt.getRealTotalForCalTip(orderBean.priceStr, orderBean.totalPriceStr, price, orderBean.splitType)
        payPriceTip = realTotal
    }

    /**
     * Online-order variant: the subtotal arrives in cents and is converted with cents2dollar, and
     * split type 0 is passed.
     */
    fun setOnlineRealPrice(price: String, orderBean: OnlineOrderDetail) {
        payPrice = price
        val realTotal =
            OrderBeanExt.getRealTotalForCalTip(orderBean.cashPriceStrWithoutUnit, cents2dollar(orderBean.realSubtotal), price, 0)
        payPriceTip = realTotal
    }

    /**
     * Steps run in order: the default-flagged preset is marked selected before tipPrice is read
     * from the selection. If no preset carries the default flag, the selection flags as returned
     * are left unchanged. With isSelectTip false the tip starts at 0 even when a preset is
     * selected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        becomeMemberViewModel = MemberBecomeViewModel.newInstance()
        // 默认选中配置为默认的小费
        run {
            val tips = GlobalDataManger.getTipList(orderType, getTipListBaseAmountForLimit(), isOnline)
            val preferIndex = tips.indexOfFirst { it.isDefault }
            if (preferIndex >= 0) {
                tips.forEachIndexed { i, tipSettingsBean ->
                    tipSettingsBean.isSelect = i == preferIndex
                }
            }
            tipList = tips.toMutableList()

        }

        tipPrice = if (isSelectTip) tipList.firstOrNull { it.isSelect }?.tipPrice ?: "0" else "0"

        initViewsInvisible()
        // 首次进场景
        firstEntryView()
        initAction()
    }

    /**
     * Runs on every dismissal, including the dismiss at the end of transactionComplete.
     * mIsCleanConfig is false only after showPayIsVipUi hands over to the main-screen member
     * dialog; in that case the sub-screen is not told to exit or re-enable input. The manager is
     * released here, which is why the recreation flag is set for doFlowAfterSign.
     */
    override fun onDismiss() {
        cancelCoroutines()
        stopDelayHandler()
        //此处进一步说明，外面关闭此处也会走关闭的流程
        if (mIsCleanConfig) {
            notifyExit()
            notifyDisplayCanOperation(true)
        }
        manager.dealloc()
        lastPermission?.dismiss();lastPermission = null
        needsPresentationManagerRecreation = true
        super.onDismiss()
    }

    /**
     * Repeats the dismiss cleanup, but notifies exit whatever mIsCleanConfig holds. It also clears
     * the tip adapter and its one-time flag, so a later onCreate builds them again.
     */
    protected override fun onDestroy() {
        cancelCoroutines()
        stopDelayHandler()
        notifyExit()
        notifyDisplayCanOperation(true)
        manager.dealloc()
        lastPermission?.dismiss();lastPermission = null
        needsPresentationManagerRecreation = true
        resetTipListChromeBinding()

        receiptAdapter = null
        mFragmentManager = null
        super.onDestroy()
    }

    /**
     * Reading coroutineScope goes through its getter. After this the field is null, but the next
     * read still returns a fresh active scope.
     */
    private fun cancelCoroutines() {
        coroutineScope?.cancel()
        coroutineScope = null
        currentCoroutineJob = null
    }

    /**
     * After this, every ?.invoke on these callbacks in this class does nothing.
     */
    fun clearBlock() {
        paymentCallBlock = null
        signNameCallBlock = null
        printTicketBlock = null
        payCompleteBlock = null
        cancelPayBlock = null
        curOrderBean = null
        curPaymentRecord = null
        saveSignInfoBlock = null
    }

    /**
     * Every touch on the dialog calls SettingManger.keepAlive before the normal dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        SettingManger.keepAlive()
        return super.dispatchTouchEvent(event)
    }


    /**
     * Wires the custom-tip panel. Each keypad change updates the local amount and then mirrors it
     * to the sub-screen; the back button restores the selection held before custom entry.
     */
    private fun initAction() {
        binding.apply {
            // 自定义小费：返回 → 恢复快照，并经 notifyTipChange 同步小费列表
            tipCustomerBack.setOnClickListener {
                cancelCustomTipAndRestorePreviousSelection()
            }

            keyboardView.inputPriceCallBack = { it ->
                // 更新界面UI
                updateCustomTip(it)
                // 发送通知给副屏
                notifyCustomerTipSetting()
            }

        }
    }

    /**
     * Hides every step panel. Activity.runOnUiThread runs at once when already on the main thread,
     * so main-thread callers can show a panel right afterwards. From another thread the hide is
     * queued and may run after later visibility changes.
     */
    private fun initViewsInvisible() {
        MainActivity.getInstance().runOnUiThread {
            binding.apply {
                masterContainer.visibility = View.GONE     // 等待操作界面
                customContainer.visibility = View.GONE   // 小费设置界面
                memberContainer.visibility = View.GONE   // 会员信息界面
                emailContainer.visibility = View.GONE      // 邮件地址填写界面
                phoneContainer.visibility = View.GONE      // 短信地址填写界面
                sessionContainer.visibility = View.GONE    // 选择框
            }
        }
    }

    /**
     * Guard for ensureTipListChromeOnce, so the header listener, footer listener, adapter and item
     * decoration are set up once per created dialog. resetTipListChromeBinding clears it.
     */
    private var tipListChromePrepared = false

    private fun resetTipListChromeBinding() {
        tipAdapter = null
        tipListChromePrepared = false
    }

    /**
     * The first call builds the header, footer and adapter; every call then refreshes the list
     * data and selection.
     */
    private fun initViewWithTips() {
        ensureTipListChromeOnce()
        refreshTipListState()
    }

    /** 仅一次：Header、底栏、小费列表 Adapter、ItemDecoration；后续只更新 [refreshTipListState] */
    private fun ensureTipListChromeOnce() {
        // This early return keeps the listeners and the item decoration from being added again
        // each time the tip list reappears. The confirm check rejects two cases: no selection, and
        // a custom row with a null or empty amount. A custom amount of "0" counts as entered.
        if (tipListChromePrepared) return
        tipListChromePrepared = true

        //设置Header
        headRenderer(context.resources.getString(R.string.customer_selecting_tip), close = object : CloseInterface(isShow = true) {
            override fun onClick() {
                // 此处点击小费的关闭，是直接关闭
                if (canOperation) {
                    close()
                }
            }
        })

        //设置底部
        binding.llDialogFooter.visibility = View.VISIBLE

        binding.btDialogFooterCancel.visibility = View.GONE
        binding.btDialogFooterConfirm.visibility = View.VISIBLE
        binding.btDialogFooterConfirm.setTextColor(Color.WHITE)
        binding.btDialogFooterConfirm.text = context.resources.getString(R.string.done)
        binding.btDialogFooterConfirm.background = AppCompatResources.getDrawable(context, R.drawable.order_btn_bg_orange)
        binding.btDialogFooterConfirm.setOnClickListener {
            val isSelected = tipList.firstOrNull { it.isSelect }
            if (isSelected == null || (isSelected.isCustom && isSelected.tipPrice.isNullOrEmpty())) {
                ToastUtil.showToast(R.string.please_choose_tip)
            } else {
                swipeCard()
            }
        }

        //设置主内容
        if (tipAdapter == null) {
            val chooseAdapter = TipsChooseAdapter(false)
            tipAdapter = chooseAdapter
            chooseAdapter.setOnItemClickListener { adapter, view, position ->
                selectedTip(position);
            }
            binding.rvDialogBodyList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.rvDialogBodyList.adapter = tipAdapter
            binding.rvDialogBodyList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Every item after the first gets a left gap of front_40px; the first item
                    // stays flush with the list edge.
                    if (parent.getChildAdapterPosition(view) > 0) {
                        outRect.left = context.resources.getDimensionPixelSize(R.dimen.front_40px)
                    }
                }
            })
        }
    }

    /** 每次进入 masterContainer 时调用：只改列表数据与选中态，不重复 set Callback / Adapter */
    private fun refreshTipListState() {
        // Clearing the snapshot here means a later custom back press cannot restore a stale
        // selection. Confirm is enabled for any selected preset, or for the custom row when it has
        // a non-empty amount; with no selection it is disabled.
        clearTipBeforePaySnapshot()
        binding.masterContainer.visibility = View.VISIBLE
        binding.customContainer.visibility = View.GONE
        updateTipAmountFormula()

        binding.rvDialogBodyList.visibility = View.VISIBLE
        binding.llDialogFooter.visibility = View.VISIBLE
        binding.btDialogFooterConfirm.isEnabled = tipList.firstOrNull { it.isSelect }?.let { bean ->
            !bean.isCustom || bean.tipPrice?.isNotEmpty() == true
        } ?: false

        bindTipAdapterToCurrentList()
    }

    /**
     * 新场景/新会话可能 replace [tipList] 对象；须确保 Adapter 绑定**当前实例**，否则停在旧数据。
     */
    private fun bindTipAdapterToCurrentList() {
        // Returns when ensureTipListChromeOnce has not built the adapter yet. For example, after
        // the ordinal 0 handler in onUpdateScenes assigns event.tipList, the adapter still holds
        // the old list object, so setNewData rebinds it; if the object is unchanged, a redraw is
        // enough.
        val adapter = tipAdapter ?: return
        if (adapter.data === tipList) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.setNewData(tipList)
        }
    }

    /**
     * Derives tipPrice and tipPercent from the selected bean, or sets both to 0 when nothing is
     * selected. In sub-only tip mode only these values change. Otherwise the keypad cache is
     * cleared and the list view is refreshed.
     */
    private fun applyBeforePayTipListUiFromCurrentTipList() {
        tipList.firstOrNull { it.isSelect }?.let { syncTipPriceAndPercentFromBean(it) }
            ?: run {
                tipPrice = "0"
                tipPercent = "0"
            }
        if (!isOnlySubTipSelection()) {
            binding.keyboardView.clearInputCache()
            initViewWithTips()
        }
    }

    /**
     * Takes the sub-screen's list as is. A null list becomes empty, which leaves no selection and
     * a tip of 0.
     */
    private fun applyBeforePayTipListFromChooseTipEvent(event: PayPresentationEvent) {
        tipList = event.tipList ?: emptyList()
        applyBeforePayTipListUiFromCurrentTipList()
    }

    /**
     * Shared by the sub-screen custom-tip event and a local tap on the custom row. A blank value
     * becomes "0". An index carried by the event wins; without one, a snapshot is taken only while
     * the custom panel is hidden, so keypad updates during editing do not overwrite it. customTip
     * runs with notifySub false so the change is not sent back to the sub-screen.
     */
    private fun applyBeforePayCustomTipFromEvent(event: PayPresentationEvent) {
        val rawTipValue = event.customerSetTipValue
        val tipValue = if (rawTipValue.isNullOrBlank()) "0" else rawTipValue
        val previousIndex = event.previousSelectedPositionBeforeCustom
        if (previousIndex >= 0) {
            tipBeforePayPreviousPositionBeforeCustom = previousIndex
        } else if (binding.customContainer.visibility != View.VISIBLE) {
            captureTipBeforePaySnapshotBeforeEnterCustom()
        }
        tipList.firstOrNull { it.isCustom }?.tipPrice = tipValue
        tipList.firstOrNull { it.isCustom }?.let { syncTipPriceAndPercentFromBean(it) }
        binding.keyboardView.setKeyBoardInput(event.keyboardInput)
        customTip(notifySub = false)
    }

    /**
     * currentPayPrice is payPrice plus tipPrice. For example, "20.00" and "3" give 23.00, because
     * BigDecimal addition keeps the larger scale.
     */
    private fun postChooseTipToSubScreenIfNeeded() {
        if (!isNeedNotifySubScreen()) return
        val payPriceTipNow = BigDecimal(CommonUtil.checkNull(tipPrice, "0")).add(BigDecimal(payPrice))
        val event = PayPresentationEvent(PayPresentationScenes.ChooseTip, true)
        event.tipList = tipList
        event.currentPayPrice = payPriceTipNow.toString()
        manager.postScenesEvent(event)
    }

    /**
     * 前屏将自定义小费金额写入 custom tipRow，并同步 tipPrice / tipPercent、keyboard、初始化固定档小费列表，
     * 再发送 tipList + currentPayPrice（若副屏模式开启）。
     */
    internal fun bringCustomTipToListAndSync(tipValue: String) {
        // Does nothing when the list has no custom row. Otherwise the custom row becomes the only
        // selection and the snapshot is dropped, because the amount is now accepted. The updated
        // list and total then go to the sub-screen.
        val customTipBean = tipList.firstOrNull { it.isCustom } ?: return
        customTipBean.tipPrice = tipValue
        tipList.forEach { it.isSelect = false }
        customTipBean.isSelect = true
        tipPrice = tipValue
        clearTipBeforePaySnapshot()
        applyBeforePayTipListUiFromCurrentTipList()
        postChooseTipToSubScreenIfNeeded()
        binding.btDialogFooterConfirm.text = context.resources.getString(R.string.done)
    }

    /**
     * Every key event also goes to IDTechDeviceManager.keyboardInput before normal dialog key
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        IDTechDeviceManager.keyboardInput(event);

        return super.onKeyDown(keyCode, event)
    }


    /**
     * The confirm label shows payPrice plus tipPrice. On confirm, a blank entry counts as "0", and
     * its percentage of the tip base is handed to the tip-limit helper. Any permission dialog the
     * helper produces is kept in lastPermission, so onDismiss can close it.
     * bringCustomTipToListAndSync is the action passed along to apply the amount.
     */
    @SuppressLint("SetTextI18n")
    private fun initViewCustomTip() {
        val realTipPrice: BigDecimal = BigDecimal(CommonUtil.checkNull(tipPrice, "0")).add(BigDecimal(payPrice))

        binding.apply {
            // 显示界面
            masterContainer.visibility = View.GONE  // 等待操作界面
            customContainer.visibility = View.VISIBLE   // 小费设置界面

            // 更新内容
            tvNumInput.setText(tipPrice)   // 更新键盘输入
            btCustomConfirm.text = context.resources.getString(R.string.cardpay_payable_total) + " $" + PriceStringFormat.formatWithScale2(
                CommonUtil.checkNull(realTipPrice.toString(), "0")
            )
            // 按钮事件
            btCustomConfirm.setOnClickListener(View.OnClickListener {
                val rawCustomTip = tvNumInput.getText().toString().trim()
                val customTipStr = rawCustomTip.ifBlank { "0" }
                val tipPercentage = TipLimitPermissionHelper.computeCustomTipPercentForLimitCheck(
                    customTipStr,
                    getTipListBaseAmountForLimit()
                )
                TipLimitPermissionHelper.runWithTipLimitPermissionIfNeeded(
                    context,
                    tipPercentage,
                    { lastPermission = it },
                    { bringCustomTipToListAndSync(customTipStr) },
                )
            })

            // 扫码枪类型
            svCodeTip.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
            // 设置监听扫码
            svCodeTip.setOnScanListener { result ->
                updateCustomTip(result.toString())
                notifyCustomerTipSetting()
            }
            // Scanner results update the amount and notify the sub-screen. This action callback
            // also fills the input box but sends nothing to the sub-screen.
            svCodeTip.setOnActionCallback { inputValue ->
                tvNumInput.setText(inputValue.toString())
                updateCustomTip(inputValue.toString())
            }
        }
    }

    /**
     * Shown while the Clover cooldown runs, with no footer. When the remaining seconds run out,
     * the countdown's end action calls swipeCard. If zero seconds remain, swipeCardCountdown
     * schedules nothing, so no retry follows.
     */
    private fun initViewBeforeWaitingPaymentWithClover() {
        val readySeconds = checkPosInTimePeriod()

        binding.let {
            headRenderer(
                context.resources.getString(R.string.clover_waiting_recover),
            )
            bodyRendererWithState(
                IconStyles.WAITTING
            )
            // 等待状态，没有可以直接操作的地方
            it.llDialogFooter.visibility = View.GONE
        }

        swipeCardCountdown(
            readySeconds,
            context.resources.getString(R.string.clover_ready_togo_after_swipe_card_format)
        ) {
            swipeCard()
        }


    }

    // 等待支付界面
    @SuppressLint("SetTextI18n")
    private fun initViewWaitingPayment() {
        // The close button stays visible unless the device type forbids quitting; a null
        // deviceType keeps it enabled. The body shows three styled spans: the label, the total,
        // and the tip in parentheses.
        val realTip: BigDecimal = BigDecimal(CommonUtil.checkNull(tipPrice, "0")).add(BigDecimal(payPrice))

        var canCancelPay = true
        val header = context.resources.getString(R.string.reselect_tip)
        val backward = object : ActionInterface(header) {
            override fun onClick() {
                reselectTip()
            }
        }
        // deviceType 可能是 null，因此获取允许退出支付的开关判断
        if (deviceType?.allowQuitPay == false) {
            canCancelPay = false
        }
        binding.let {
            it.masterContainer.visibility = View.VISIBLE
            it.customContainer.visibility = View.GONE
            headRenderer(
                context.resources.getString(R.string.waiting_for_card_payment), // Waiting for card payment
                close = object : CloseInterface(canCancelPay) {
                    override fun onClick() {
                        //支付前点击，是直接退出支付
                        if (canCancelPay) {
                            this@PayPresentationDialog.close()
                        }
                    }
                })
            bodyRendererWithState(
                IconStyles.SWIPE_CARD,
                arrayOf(
                    context.resources.getString(R.string.cardpay_payable_total),
                    ": $" + PriceStringFormat.formatWithScale2(realTip.toString()),
                    "(" + ResourcesUtils.getString(R.string.tip) + ":" + ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                        CommonUtil.checkNull(tipPrice, "0")
                    ) + ")"
                )
            )
            it.llDialogFooter.visibility = View.GONE
        }

        // 进入等待界面，检测clover情况
        if (deviceType == PaymentDeviceEnum.Clover) {
            // For Clover, a 60-second countdown with an empty end action runs during the card
            // wait. notifyWaitingPayment sends the same 60 as deviceReadySeconds.
            val readySeconds = 60L
            swipeCardCountdown(
                readySeconds,
                context.resources.getString(R.string.clover_swipe_card_countdown_format)
            ) {
            }
        }
    }

    /**
     * On success it shows the paid total, with no footer and no close button. On failure it shows
     * the reason, plus errorMsg beneath when present, and a repay button that copies
     * allowIgnoreAbnormalRetry into ignoreAbnormalRetry before calling swipeCard. The cancel
     * button appears only when that flag is true. Click listeners are bound only on failure.
     */
    @SuppressLint("SetTextI18n")
    fun initViewPaymented(
        isSuccess: Boolean,
        reason: String,
        totalPrice: BigDecimal? = BigDecimal.ZERO,
        errorMsg: String? = null,
        allowIgnoreAbnormalRetry: Boolean = false
    ) {
        binding.apply {
            headRenderer(
                if (isSuccess) {
                    context.resources.getString(R.string.card_payment_complete)
                } else {
                    context.resources.getString(R.string.card_payment_failed)
                },
                close = object : CloseInterface(!isSuccess) {
                    override fun onClick() {
                        close()
                    }
                })

            if (isSuccess) {
                bodyRendererWithState(
                    IconStyles.SUCCESS, arrayOf(
                        context.resources.getString(R.string.cardpay_paid_total),
                        ": $" + PriceStringFormat.formatWithScale2(totalPrice?.toString() ?: "0"),
                    )
                )
            } else {
                // 失败弹窗内容和显示
                bodyRendererWithState(
                    IconStyles.FAILTURE, arrayOf(reason),
                    errorMsg
                )
            }
            llDialogFooter.visibility = if (isSuccess) View.GONE else View.VISIBLE
            btDialogFooterCancel.visibility = if (!isSuccess && allowIgnoreAbnormalRetry) View.VISIBLE else View.GONE
            btDialogFooterConfirm.visibility = if (isSuccess) View.GONE else View.VISIBLE

            btDialogFooterConfirm.isEnabled = true
            if (!isSuccess) {
                btDialogFooterConfirm.setTextColor(Color.parseColor("#4A4A4A"))
                btDialogFooterConfirm.text = context.resources.getString(R.string.repay)
                btDialogFooterConfirm.background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)
                btDialogFooterConfirm.setOnClickListener {
                    ignoreAbnormalRetry = allowIgnoreAbnormalRetry
                    swipeCard()
                }
                btDialogFooterCancel.setOnClickListener {
                    close();
                }
            }
        }
    }

    // 等待签名界面
    private fun initViewWaitingSignature() {
        // Without the member flow, a 60-second timer calls transactionComplete once its count
        // passes zero. With the member flow on, no timer starts and the step waits for a tap. Skip
        // records a skipped signature and then goes to the receipt picker, member sign-up or
        // completion, in that order of precedence.
        binding.apply {
            initViewsInvisible()
            // 显示界面
            masterContainer.visibility = View.VISIBLE   // 等待操作界面

            headRenderer(
                context.resources.getString(R.string.waiting_for_customer_signature), // Waiting for signature
                close = null
            )

            bodyRendererWithState(
                IconStyles.SIGNATURE
            )

            llDialogFooter.visibility = View.VISIBLE      // footer操作区域显示
            btDialogFooterCancel.visibility = View.GONE        // 隐藏canncel按钮
            btDialogFooterConfirm.visibility = View.VISIBLE   // 展示confirm按钮
            btDialogFooterConfirm.isEnabled = true        // 取消禁用
            btDialogFooterConfirm.setTextColor(Color.parseColor("#4A4A4A"))
            btDialogFooterConfirm.text = context.resources.getString(R.string.skip_print_receipt_for_signature)
            btDialogFooterConfirm.background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)


            // Set OnClickListener for confirm button
            btDialogFooterConfirm.setOnClickListener {
                saveSignInfo(true)
                if (isSelectTicketsMethod() && isTicketSelectEnable) {
                    transactionCompleteBySignatureComplete()
                } else if (PosDataConfig.shouldEnterPayIsVipFlow()) {
                    becomeMember()
                } else {
                    stopDelayHandler()
                    transactionComplete()
                }

            }

            // 设置计时器
            if (!PosDataConfig.shouldEnterPayIsVipFlow()) {
                startDelayHandler(60) { time ->
                    if (time < 0) {
                        stopDelayHandler()
                        transactionComplete()
                    }
                }
            }
        }
    }

    // 签名中界面
    private fun initViewSigning() {
        // 停止计时器
        stopDelayHandler()

        // The signature timeout is stopped first, so the sale is not completed while the customer
        // is signing. Skip here records a skipped signature and completes directly, without the
        // receipt picker or the member step.
        binding.apply {
            // 隐藏其他弹窗
            initViewsInvisible()
            // 显示界面
            masterContainer.visibility = View.VISIBLE   // 等待操作界面

            headRenderer(
                context.resources.getString(R.string.signing), // Waiting for signature
                close = null
            )

            bodyRendererWithState(
                IconStyles.SIGNATURE
            )

            llDialogFooter.visibility = View.VISIBLE      // footer操作区域显示
            btDialogFooterCancel.visibility = View.GONE        // 隐藏canncel按钮
            btDialogFooterConfirm.visibility = View.VISIBLE   // 展示confirm按钮
            btDialogFooterConfirm.isEnabled = true        // 取消禁用
            btDialogFooterConfirm.setTextColor(Color.parseColor("#4A4A4A"))
            btDialogFooterConfirm.text = context.resources.getString(R.string.skip_print_receipt_for_signature)
            btDialogFooterConfirm.background = AppCompatResources.getDrawable(context, R.drawable.btn_border_bg_grey)


            // Set OnClickListener for confirm button
            btDialogFooterConfirm.setOnClickListener {
                // 手工处理支付状态
                saveSignInfo(true)

                // 此时直接调用交易成功API
                transactionComplete()
            }
        }
    }

    // 签名完成界面
    private fun initViewSignatured() {
        // Final signature state: no footer and no close button.
        binding.apply {
            headRenderer(
                context.resources.getString(R.string.signature_complete), // Transaction complete
                close = null
            )

            bodyRendererWithState(
                IconStyles.SUCCESS
            )
            llDialogFooter.visibility = View.GONE      // footer操作区域隐藏
            btDialogFooterConfirm.visibility = View.GONE   // 隐藏confirm按钮
        }

    }


    /**
     * Fields are reset on each entry. The view model's observers are removed before new ones are
     * added, so repeated entries do not stack observers. Confirm stays disabled until the account
     * observer reports a value that RegexUtil.telephone accepts.
     */
    private fun initViewBecomeMember(onSkip: () -> Unit, onNext: () -> Unit) {
        initViewsInvisible()
        binding.memberContainer.visibility = View.VISIBLE
        binding.apply {
            val checkedDrawable = ContextCompat.getDrawable(context, R.drawable.selector_checkbox_style)
            // 设置 Drawable 的大小
            checkedDrawable?.setBounds(
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.front_40px),
                resources.getDimensionPixelSize(R.dimen.front_40px)
            )

            tvMemberInput.setText("")

            rbMemberCardBind.isChecked = true
            tvMemberCardPhone.text = ""
            tvMemberCardNumber.text = MemberConfig.memberCardBean?.formatCardNum ?: ""
            icMemberCard.setImageResource(getCardsIc(MemberConfig.memberCardBean?.carType ?: ""))

            btMemberConfirm.isEnabled = false
            btMemberConfirm.setOnClickListener(View.OnClickListener {
                onNext()
            })
            btMemberSkip.setOnClickListener(View.OnClickListener {
                memberContainer.visibility = View.GONE
                onSkip()
            })

            //所以此处需要重新清空
            becomeMemberViewModel.reset()
            becomeMemberViewModel.removeObserves()
            becomeMemberViewModel.observes(object : MemberBecomeViewModel.OnMemberBecomeObserverListener() {
                override val observePointsSetting: Observer<PointsSettingBean> = Observer { }

                override val observeMemberList: Observer<List<MemberBean>> = Observer { }

                override val observeIsBindCard: Observer<Boolean> = Observer { isNoBindCard ->
                    binding.rbMemberCardBind.isChecked = isNoBindCard
                }

                override val observeBankCard: Observer<String> = Observer { account ->
                    account?.length
                }

                override val observeAccount: Observer<String> = Observer { str ->
                    val isTelephone = RegexUtil.telephone(str)
                    val account: String = CommonUtil.formatNewPhoneNum(str)
                    binding.apply {
                        tvMemberInput.setText(account);
                        tvMemberCardPhone.text = account;
                        btMemberConfirm.isEnabled = isTelephone
                    }
                }
            })

        }
    }

    /**
     * Runs its work through runOnUiThread, so callers on any thread can use it.
     */
    fun initViewTransaction() {
        MainActivity.getInstance().runOnUiThread {
            // 隐藏其他弹窗
            initViewsInvisible()
            // 显示界面
            binding.let {
                it.masterContainer.visibility = View.VISIBLE
                // Transaction complete
                headRenderer(context.resources.getString(R.string.transaction_complete2), close = null)
                bodyRendererWithState(IconStyles.PRINTER, arrayOf(context.resources.getString(R.string.printing)))
                it.llDialogFooter.visibility = View.GONE
                it.btDialogFooterConfirm.visibility = View.GONE
            }
        }
    }

    // 选择小票获取方式
    private fun initViewReceiptMethod(callback: ((ReceiptGetMethod?) -> Unit)) {
        // The header is set INVISIBLE rather than GONE, so it keeps its space. The adapter,
        // decoration and click listener are built only on the first call, so the listener keeps
        // that first call's callback. Later calls only reset the list to every ReceiptGetMethod
        // value with no selection.
        initViewsInvisible()
        binding.apply {
            masterContainer.visibility = View.VISIBLE

            rlDialogHeader.visibility = View.INVISIBLE
            llDialogFooter.visibility = View.GONE
            ivDialogClose.visibility = View.GONE
            bodyRendererWithState(
                IconStyles.NONE, arrayOf(resources.getString(R.string.pay_step_receipt_method_get))
            );

            rvDialogBodyList.visibility = View.VISIBLE
            if (receiptAdapter == null) {
                val chooseAdapter = ReceiptChooseAdapter()
                receiptAdapter = chooseAdapter
                binding.rvDialogBodyList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                binding.rvDialogBodyList.adapter = chooseAdapter
                binding.rvDialogBodyList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        if (parent.getChildAdapterPosition(view) > 0) {
                            outRect.left = context.resources.getDimensionPixelSize(R.dimen.front_40px)
                        }
                    }
                })

                // 2 秒内的重复点击不响应
                var lastClickTime = 0L
                // A tap within 2000 ms of the last accepted tap is dropped: taps at 0, 1500 and
                // 2100 ms invoke the callback at 0 and 2100 only. lastClickTime lives in this
                // closure, so the window also spans re-entries.
                chooseAdapter.setOnItemClickListener { adapter, view, position ->
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime >= TimeUnit.MILLISECONDS.toMillis(2000L)) {
                        lastClickTime = currentTimeMillis
                        callback(chooseAdapter.getItem(position))
                    }
                }
            }
            receiptAdapter?.selectIndex = -1
            receiptAdapter?.setNewData(ReceiptGetMethod.values().toList())
            receiptAdapter?.notifyDataSetChanged()
        }
    }

    // 邮箱输入界面
    private fun initViewReceiptEmail() {
        // Prefill prefers what the customer typed on the sub-screen. Otherwise the order's member
        // email, or an empty string, is shown and pushed to the sub-screen. The watcher is removed
        // before it is added, so re-entry cannot register it twice.
        binding.apply {
            initViewsInvisible()

            masterContainer.visibility = View.GONE
            emailContainer.visibility = View.VISIBLE


            etEmailInput.visibility = View.VISIBLE
            // 初始值,判断是否有内容了
            if (subInputEmail?.isNotEmpty() ?: false) {
                etEmailInput.setText(subInputEmail)
            } else {
                val memberEmail = curOrderBean?.invoke()?.memberEmail ?: ""
                etEmailInput.setText(memberEmail)
                notifySubSmsEmailShow(memberEmail, ReceiptGetMethod.Email)
            }


            if (emailTextWatcher == null) {
                emailTextWatcher = getSmsEmailTextWatcher(etEmailInput, ReceiptGetMethod.Email)
            }
            etEmailInput.removeTextChangedListener(emailTextWatcher)
            etEmailInput.addTextChangedListener(emailTextWatcher)
            // 返回按钮
            emailBack.setOnClickListener(View.OnClickListener {
                // Going back clears the sub-screen field and drops the watcher, so the next entry
                // creates a new one.
                this@PayPresentationDialog.run {
                    masterContainer.visibility = View.VISIBLE

                    emailContainer.visibility = View.GONE
                    // 清空副屏输入框
                    notifySubSmsEmailShow("", null)
                    SoftInputUtils.hideSoftInput(context, etEmailInput)
                    etEmailInput.removeTextChangedListener(emailTextWatcher)
                    emailTextWatcher = null
                }
            })

            // 确定按钮
            btEmailConfirm.text = ResourcesUtils.getString(R.string.sure)
            // Confirm fires at most once per 2000 ms and does nothing unless both the order and
            // the payment record are available. The front screen passes true as the last argument,
            // while sub-screen send events pass false.
            btEmailConfirm.setThrottleClickListener(2000L, clickListener = {
                val inputEmail = etEmailInput.text.toString().trim()
                val orderBean = curOrderBean?.invoke()
                val paymentRecord = curPaymentRecord?.invoke()
                if (orderBean != null && paymentRecord != null) {
                    SoftInputUtils.hideSoftInput(context, etEmailInput)
                    onTicketMethodSendSmsOrEmail(ReceiptGetMethod.Email, inputEmail, orderBean, paymentRecord, true)
                }
            })
        }
    }

    // 手机号填写界面
    private fun initViewReceiptSMS() {
        // Phone prefill order: sub-screen input first, then the order's client phone, then its
        // member phone, else empty. With no order, the field keeps its previous text and nothing
        // is sent to the sub-screen.
        initViewsInvisible()
        binding.apply {
            masterContainer.visibility = View.GONE

            phoneContainer.visibility = View.VISIBLE

            etPhoneInput.visibility = View.VISIBLE
            // 初始手机号
            // 初始值,判断是否有内容了
            if (subInputSms?.isNotEmpty() ?: false) {
                etPhoneInput.setText(subInputSms)
            } else {
                curOrderBean?.invoke()?.run {
                    val clientPhone = if (TextUtils.isEmpty(this.clientPhone)) {
                        this.memberPhone ?: ""
                    } else {
                        this.clientPhone
                    }
                    etPhoneInput.setText(clientPhone)
                    notifySubSmsEmailShow(clientPhone, ReceiptGetMethod.SMS)

                }
            }

            if (smsTextWatcher == null) {
                smsTextWatcher = getSmsEmailTextWatcher(etPhoneInput, ReceiptGetMethod.SMS)
            }
            etPhoneInput.removeTextChangedListener(smsTextWatcher)
            etPhoneInput.addTextChangedListener(smsTextWatcher)

            // 返回按钮
            binding.phoneBack.setOnClickListener(View.OnClickListener {
                this@PayPresentationDialog.run {
                    masterContainer.visibility = View.VISIBLE

                    phoneContainer.visibility = View.GONE

                    // 清空副屏显示
                    notifySubSmsEmailShow("", null)
                    SoftInputUtils.hideSoftInput(context, etPhoneInput)
                    etPhoneInput.removeTextChangedListener(smsTextWatcher)
                    smsTextWatcher = null

                }
            })

            // 确定按钮
            btPhoneConfirm.text = ResourcesUtils.getString(R.string.sure)
            btPhoneConfirm.setThrottleClickListener(2000L, clickListener = {
                val inputPhone = etPhoneInput.text.toString().trim()
                val orderBean = curOrderBean?.invoke()
                val paymentRecord = curPaymentRecord?.invoke()
                if (orderBean != null && paymentRecord != null) {
                    SoftInputUtils.hideSoftInput(context, etPhoneInput)
                    onTicketMethodSendSmsOrEmail(ReceiptGetMethod.SMS, inputPhone, orderBean, paymentRecord, true)
                }
            })
        }
    }

    /**
     * Overlay for sub-only tip mode: the customer display handles the choice while the front shows
     * this panel. Its close button only works while canOperation is true.
     */
    private fun initViewWaitForTipSubSelect() {
        binding.apply {
            // 显示界面
            clOnlySelectTipSub.visibility = View.VISIBLE
            // Set OnClickListener for back button
            ivOnlySelectTipSubClose.setThrottleClickListener(clickListener = {
                if (canOperation) {
                    close()
                }
            })
        }
    }

    private fun hideViewWaitForTipSubSelect() {
        binding.apply {
            clOnlySelectTipSub.visibility = View.GONE
        }
    }


    /**
     * Passing close = null hides the close icon. The default CloseInterface shows it and uses the
     * Clover-aware onClick. owner is set here before any click can reach onClick. Close taps are
     * ignored while canOperation is false, and the backward button shows only when an action is
     * given.
     */
    private fun headRenderer(
        title: String,
        titleColor: Int = Color.parseColor("#2E8EFF"),
        icon: IconLittles = IconLittles.Clock,
        backward: ActionInterface? = null,
        close: CloseInterface? = object : CloseInterface() {})
    {
        close?.owner = this@PayPresentationDialog
        binding.apply {
            ivDialogClose.setVisibility(if (close?.isShow == true) View.VISIBLE else View.GONE)
            ivDialogClose.setOnClickListener(View.OnClickListener {
                if (canOperation) {
                    close?.onClick()
                }
            })
            btDialogBackward.visibility = if (backward != null) View.VISIBLE else View.GONE
            btDialogBackward.setText(backward?.text ?: "")
            btDialogBackward.setOnClickListener(View.OnClickListener {
                backward?.onClick()
            })
            rlDialogHeader.visibility = View.VISIBLE

            tvDialogHeaderText.text = title
            tvDialogHeaderText.setTextColor(titleColor)
            ivDialogHeaderIcon.setImageResource(icon.resId)
        }
    }

    /**
     * 1.支付中，切换成2个或是3个字体不同的效果
     * 2.默认有个图标
     */
    private fun bodyRendererWithState(
        icon: IconStyles,
        titles: Array<String>? = null,
        msg: String? = null
    ) {
        // Every child of the body is hidden first, so only what this call enables stays visible.
        // Up to three titles get the front_32sp, front_42sp and front_32sp sizes, and extra titles
        // are ignored; the whole string takes one color, with a separate one for FAILTURE and
        // TIMEOUT. Null titles hide the subtitle, while an empty array shows it blank. NONE hides
        // the icon, and the loading indicator shows for SWIPE_CARD, SIGNATURE, WAITTING and
        // PRINTER.
        binding.apply {
            llDialogBody.visibility = View.VISIBLE
            llDialogBody.children.forEach {
                it.visibility = View.GONE
            }

            val builder = SpannableStringBuilder()
            val color = when (icon) {
                IconStyles.FAILTURE, IconStyles.TIMEOUT -> {
                    Color.parseColor("#FB5F58")
                }

                else -> {
                    Color.parseColor("#4A4A4A")
                }
            }

            if (msg.isNullOrEmpty().not()) {
                tvMsgDetail.visibility = View.VISIBLE
                tvMsgDetail.text = msg
            } else {
                tvMsgDetail.visibility = View.GONE
            }
            if (titles != null) {
                val dim32 = ResourcesUtils.getDimen(R.dimen.front_32sp)
                val dim42 = ResourcesUtils.getDimen(R.dimen.front_42sp)
                if (titles.isNotEmpty()) {
                    var start = builder.length
                    builder.append(titles[0])
                    builder.setSpan(AbsoluteSizeSpan(dim32), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                if (titles.size > 1) {
                    var start = builder.length
                    builder.append(titles[1])
                    builder.setSpan(AbsoluteSizeSpan(dim42), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                if (titles.size > 2) {
                    var start = builder.length
                    builder.append(titles[2])
                    builder.setSpan(AbsoluteSizeSpan(dim32), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                }
                builder.setSpan(ForegroundColorSpan(color), 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            }

            tvDialogBodySubtitle.visibility = if (titles == null) View.GONE else View.VISIBLE
            tvDialogBodySubtitle.text = builder
            ivDialogBodyIcon.setBackgroundResource(icon.resId)
            ivDialogBodyIcon.visibility = when (icon) {
                IconStyles.NONE -> {
                    View.GONE
                }
                else -> {
                    View.VISIBLE
                }
            }

            lvDialogBodyLoading.visibility = when (icon) {
                IconStyles.SWIPE_CARD, IconStyles.SIGNATURE, IconStyles.WAITTING, IconStyles.PRINTER -> {
                    View.VISIBLE
                }

                else -> {
                    View.GONE
                }
            }
        }
    }

    private fun hideSessionContainer() {
        binding.sessionContainer.visibility = View.GONE
    }

    // 询问框
    internal fun openSession(title: String, message: String, callback: ((Boolean) -> Unit)?) {
        // The empty click listener on the container absorbs taps, so views underneath cannot be
        // pressed. Either answer hides the panel before calling back; with a null callback the
        // panel just closes.
        binding.apply {
            sessionContainer.visibility = View.VISIBLE

            tvSessionHeaderText.text = title
            tvSessionMessage.text = message

            sessionContainer.setOnClickListener(View.OnClickListener {//点击空白区域无响应
            })
            btSessionFooterYes.setOnClickListener(View.OnClickListener {
                hideSessionContainer()
                callback?.invoke(true)
            })
            btSessionFooterNot.setOnClickListener(View.OnClickListener {
                hideSessionContainer()
                callback?.invoke(false)
            })
        }

    }

    /**
     * 倒计时刷新标题，结束后回调 [ended]
     * @return Runnable?
     */
    private fun swipeCardCountdown(secondsPeriod: Long, template: String, ended: (() -> Unit)? = null): Runnable? {
        // Starts only for at least one second and a non-empty template; otherwise it returns null
        // and schedules nothing. Starting it replaces any countdown already running.
        if (secondsPeriod >= 1L && template.isNotEmpty()) {
            return startDelayHandler(secondsPeriod.toInt(), SwipeCardCountdownCallback(template, this, ended))
        }
        return null
    }

    /**
     * @return 返回还剩多少秒才可进行下次操作
     */
    internal fun checkPosInTimePeriod(): Long {
        // 只有用clover设备计算才有效
        if (deviceType == PaymentDeviceEnum.Clover) {
            // Remaining time is 60 seconds minus the seconds since the Clover start, floored at 0.
            // A start 25 s ago gives 35, and one 70 s ago gives 0. Other device types and a zero
            // timestamp give 0.
            val cloverTimestamp = deviceUseTimestamp
            if (cloverTimestamp > 0L) {
                val elapsedSeconds = Duration.between(Instant.ofEpochMilli(cloverTimestamp), Instant.now()).seconds
                return max(60L - elapsedSeconds, 0L)
            }
        }
        return 0L
    }

    /**
     * Same derivation as applyBeforePayTipListUiFromCurrentTipList, without the UI refresh.
     */
    private fun checkSelectTipAndSetTipPrice() {
        tipList.firstOrNull { it.isSelect }?.let {
            syncTipPriceAndPercentFromBean(it)
        } ?: run {
            tipPrice = "0"
            tipPercent = "0"
        }
    }

    /**
     * An active Clover cooldown takes precedence over the tip step. In sub-only tip mode the front
     * shows only the amount formula and the waiting overlay. In both tip branches, notifyTipChange
     * then sends the list to the sub-screen.
     */
    private fun firstEntryView() {
        if (checkPosInTimePeriod() > 0L) {
            waitCloverResume()
        } else {
            if (isSelectTip) {
                if (isOnlySubTipSelection()) {
                    updateTipAmountFormula()
                    initViewWaitForTipSubSelect()
                } else {
                    initViewWithTips()
                }
                notifyTipChange()
            } else {
                swipeCard()
            }
        }
    }

    /**
     * Shows the cooldown wait on this screen and sends the remaining seconds to the sub-screen.
     */
    fun waitCloverResume(){
        initViewBeforeWaitingPaymentWithClover()
        notifyWaitingCloverRecover()
    }

    // 选择小费
    fun selectedTip(indexAt: Int) {
        // tipPercent is set before the limit check, with fixed-amount presets (tipType 2) counted
        // as "0". The selection itself is applied by applySelectedTipChoice, which is passed to
        // the tip-limit helper as its action. An index outside tipList throws.
        if (canOperation.not()) {
            return
        }

        LogUtil.e("QQQQQQQQQQQ", "选择小费：indexAt = $indexAt")

        val tipSettingsBean = tipList[indexAt]
        val newPercentage = TipLimitPermissionHelper.computePresetTipPercentForLimitCheck(
            tipSettingsBean,
            getTipListBaseAmountForLimit()
        )

        // 固定金额小费不计百分比
        if (tipSettingsBean.tipType == 2) {
            tipPercent = "0"
        } else {
            tipPercent = "${newPercentage}"
        }

        TipLimitPermissionHelper.runWithTipLimitPermissionIfNeeded(
            context,
            newPercentage,
            { lastPermission = it },
            { applySelectedTipChoice(indexAt) },
        )
    }

    /**
     * Choosing a preset resets the custom row's amount to "0"; choosing the custom row keeps its
     * amount. For the custom row, an event shaped like the sub-screen's is built, carrying the
     * snapshot index, and run through applyBeforePayCustomTipFromEvent. The sub-screen is notified
     * afterwards, because that path sends nothing itself.
     */
    private fun applySelectedTipChoice(indexAt: Int) {
        // 须先采快照再改 select（此时仍为进 custom 前状态）
        if (tipList.getOrNull(indexAt)?.isCustom == true) {
            captureTipBeforePaySnapshotBeforeEnterCustom()
        }
        val keepCustomPrice = tipList.getOrNull(indexAt)?.isCustom == true
        tipList.forEachIndexed { i, it ->
            it.isSelect = i == indexAt
            if (it.isCustom && !keepCustomPrice) {
                it.tipPrice = "0"
            }
        }
        tipAdapter?.notifyDataSetChanged()

        binding.apply {
            tvDialogBodySubtitle.visibility = View.VISIBLE
            tvDialogBodySubtitle.text = context.resources.getString(R.string.customer_selected_tip)//"Customer selected tip"
            btDialogFooterConfirm.isEnabled = true
            if (tipList[indexAt].isCustom) {
                val ev = PayPresentationEvent(PayPresentationScenes.TipCustomerSet, false).apply {
                    customerSetTipValue =
                        this@PayPresentationDialog.tipList[indexAt].tipPrice?.takeIf { it.isNotBlank() } ?: "0"

                    keyboardInput = ""
                    previousSelectedPositionBeforeCustom = tipBeforePayPreviousPositionBeforeCustom
                }
                applyBeforePayCustomTipFromEvent(ev)
                if (isNeedNotifySubScreen()) notifyCustomerTipSetting()
            } else {
                applyBeforePayTipListUiFromCurrentTipList()
                postChooseTipToSubScreenIfNeeded()
                binding.btDialogFooterConfirm.text = context.resources.getString(R.string.done)
            }
        }
    }

    /**
     * In sub-only mode the front keeps its overlay and shows no keypad. notifySub false is used
     * when the change came from the sub-screen.
     */
    fun customTip(notifySub: Boolean = true) {
        if (!isOnlySubTipSelection()) {
            hideViewWaitForTipSubSelect()
            initViewCustomTip()
        }

        if (isNeedNotifySubScreen() && notifySub) {
            notifyCustomerTipSetting()
        }
    }

    // 更新自定义小费输入
    @SuppressLint("SetTextI18n")
    internal fun updateCustomTip(tipValue: String) {
        // Input that does not parse as a number returns before anything changes, so tipPrice keeps
        // its last valid value. The box shows tipValue as given, while tipPrice stores "0" for
        // blank input.
        val realTipPrice: BigDecimal = CommonUtil.checkNull(tipValue, "0").toBigDecimalOrNull()?.add(BigDecimal(payPrice)) ?: return
        tipPrice = if (tipValue.isBlank()) {
            "0"
        } else {
            tipValue
        }

        binding.tvNumInput.setText(tipValue)
        binding.btCustomConfirm.text = context.resources.getString(R.string.cardpay_payable_total) + " $" + PriceStringFormat.formatWithScale2(
            CommonUtil.checkNull(realTipPrice.toString(), "0")
        )
    }

    /**
     * The snapshot, overlay and any countdown are cleared before the branch. During a Clover
     * cooldown no charge starts and the wait view is shown instead. Otherwise the card-wait view
     * and its event go out, and paymentCallBlock starts the charge: for payPrice 20 and tip 3 it
     * receives "23", "3" and the current tipPercent.
     */
    fun swipeCard() {
        clearTipBeforePaySnapshot()
        hideViewWaitForTipSubSelect()
        val readySeconds = checkPosInTimePeriod()
        val realPrice: BigDecimal = BigDecimal(CommonUtil.checkNull(tipPrice, "0")).add(BigDecimal(payPrice))

        // 停止计时器
        stopDelayHandler()

        if (readySeconds > 0L) {
            waitCloverResume()
        } else {
            initViewWaitingPayment()
            notifyWaitingPayment()

            // 回调发起刷卡支付
            paymentCallBlock?.invoke(CommonUtil.checkNull(realPrice.toString(), "0"), tipPrice, tipPercent)
        }
    }

    // 进入 custom 前快照，供自定义小费「返回」恢复
    private fun captureTipBeforePaySnapshotBeforeEnterCustom() {
        // Records the selected index (-1 if none) and the custom row's price before the custom
        // selection changes them.
        tipBeforePayPreviousPositionBeforeCustom = tipList.indexOfFirst { it.isSelect }
        tipBeforePayCustomPriceBeforeEdit = CommonUtil.checkNull(tipList.firstOrNull { it.isCustom }?.tipPrice, "0")
    }

    private fun clearTipBeforePaySnapshot() {
        tipBeforePayPreviousPositionBeforeCustom = -1
        tipBeforePayCustomPriceBeforeEdit = null
    }

    // 从当前选中项同步 tipPrice / tipPercent（含固定百分比与固定金额）
    private fun syncTipPriceAndPercentFromBean(tipSettingsBean: TipSettingsBean) {
        // For tipType 1 the percent is the bean's name parsed as a number; a non-numeric name
        // throws. For tipType 2 it is tipPrice ÷ payPrice rounded half-up to 2 places, then × 100:
        // 3 / 20 gives 0.15 and then 15.00. tipPercent is still stored as "0" for tipType 2.
        // Disabled, no-tip and custom beans give 0.
        var tipPercentDecimal = BigDecimal.ZERO
        if (tipSettingsBean.isEnable && !tipSettingsBean.isNoTip && !tipSettingsBean.isCustom) {
            tipPercentDecimal = when {
                tipSettingsBean.tipType == 1 -> BigDecimal(tipSettingsBean.name)
                tipSettingsBean.tipType == 2 && BigDecimal(payPrice) > BigDecimal.ZERO -> {
                    BigDecimal(tipSettingsBean.tipPrice).divide(BigDecimal(payPrice), 2, RoundingMode.HALF_UP)
                        .multiply(BigDecimal("100"))
                }

                else -> BigDecimal.ZERO
            }
        }
        tipPercent = if (tipSettingsBean.tipType == 2) "0" else tipPercentDecimal.toString()
        tipPrice = CommonUtil.checkNull(tipSettingsBean.tipPrice, "0")
    }

    // 自定义小费键盘「返回」：恢复 custom 价格、之前的选中项，并经 notifyTipChange 同步小费列表
    private fun cancelCustomTipAndRestorePreviousSelection() {
        // In sub-only mode it reselects from scratch without cancelling the charge. Example:
        // presets at indexes 0–2 with index 1 selected. Tapping custom snapshots 1; typing 5 and
        // pressing back restores the old custom price and reselects index 1 with its tip. With no
        // earlier selection, every selection is cleared instead.
        if (isOnlySubTipSelection()) {
            reselectTip(false)
            return
        }
        val previousPositionBeforeCustom = tipBeforePayPreviousPositionBeforeCustom
        tipList.firstOrNull { it.isCustom }?.tipPrice =
            CommonUtil.checkNull(tipBeforePayCustomPriceBeforeEdit, "0")
        tipList.forEach { it.isSelect = false }
        val previousTipBean = tipList.getOrNull(previousPositionBeforeCustom)
        if (previousTipBean != null) {
            previousTipBean.isSelect = true
            syncTipPriceAndPercentFromBean(previousTipBean)
            clearTipBeforePaySnapshot()
            tipAdapter?.notifyDataSetChanged()
            binding.keyboardView.clearInputCache()
            initViewWithTips()
            notifyTipChange()
        } else {
            clearTipBeforePaySnapshot()
            reselectTip(false)
        }
    }

    // 重新选择小费
    fun reselectTip(isCancelPay: Boolean = true) {
        // Clears every selection and the tip amount; tipPercent keeps its old value. It stops any
        // countdown and redraws the list. By default cancelPayBlock is also invoked, while the
        // custom-tip back path passes false.
        clearTipBeforePaySnapshot()
        tipList.forEach { it.isSelect = false }
        tipPrice = "0"
        binding.keyboardView.clearInputCache()

        stopDelayHandler()

        initViewWithTips()
        notifyTipChange()

        if (isCancelPay) cancelPayBlock?.invoke()
    }

    /**
     * Only Clover starts the cooldown clock; the platform argument is not read.
     */
    fun paymentDevice(paymentPlatformType: Int) {
        // 记录 Clover 开始使用的时间
        if (deviceType == PaymentDeviceEnum.Clover) {
            deviceUseTimestamp = System.currentTimeMillis()
        }
    }

    /**
     * Only hides any open confirmation panel; the status argument is not read.
     */
    fun paymentProcess(processingStatus: PayProcessingStatus) {
        hideSessionContainer()
    }

    // 支付过程中提示信息，仅更新提示信息
    fun updateProcessingStatus(statusText: String) {
        // The header text is skipped when the dialog is not shown or has no window.
        binding.apply {
            if (isShown && window != null) {
                tvDialogHeaderText.text = statusText
            }
        }
    }

    /**
     * onSwipCardCompleted runs first, so the timer stops and the Clover cooldown resets before the
     * next step. On success with the signature switch on, sub-screen mode waits for a sub-screen
     * signature; otherwise a local SignaturePop saves the bitmap (first callback) or a skip
     * (second callback) and continues. With the switch off, doFlowAfterSign runs. On failure the
     * retry view shows, and code "005" sends its own prompt to the sub-screen.
     */
    fun paymentComplete(isSuccess: Boolean, code: String?, msg: String?, totalPrice: BigDecimal? = BigDecimal.ZERO, cardResult: CardResultBean? = null, allowIgnoreAbnormalRetry: Boolean = false) {
        onSwipCardCompleted(code, msg, cardResult)

        if (isSuccess) {
            val subScreenModeOn = PosDataConfig.isSubScreenModeOn()
            val signScreenSwitchOn = PosDataConfig.isSignScreenSwitchOn()
            val ticketMethodSwitchOn = PosDataConfig.isTicketMethodSwitchOn()
            ToastHorizontalUtils.showToastOK(context, String.format(ResourcesUtils.getString(R.string.card_payment_success), totalPrice))

            if (signScreenSwitchOn) {
                if (subScreenModeOn) {
                    waitSignature()
                } else {
                    SignaturePop(context, { bitmap ->
                        saveSignInfo(false, bitmap)
                        signNameCallBlock?.invoke(bitmap)
                        signatureComplete()
                    }, {
                        saveSignInfo(true)
                        if (ticketMethodSwitchOn && isTicketSelectEnable) {
                            transactionCompleteBySignatureComplete()
                        } else if (PosDataConfig.shouldEnterPayIsVipFlow()) {
                            becomeMember()
                        } else {
                            transactionComplete()
                        }
                    }).show()
                }
            } else {
                doFlowAfterSign(ticketMethodSwitchOn)
            }
        } else {
            initViewPaymented(isSuccess, msg ?: "", totalPrice, cardResult?.errorMsg, allowIgnoreAbnormalRetry)
            if (code == "005") {
                notifySwipeFaild("Swipe not accepted.\n Please insert or tap the card.");
            } else {
                notifySwipeFaild();
            }
        }
    }

    /**
     * 刷卡完成后，保存刷卡信息和做其他的处理
     */
    fun onSwipCardCompleted(code: String? = null, msg: String? = null, cardResult: CardResultBean? = null) {
        // 支付中，提示消息
        if (deviceType == PaymentDeviceEnum.Clover && code == "PAYMENT_PROGRESS") {
            // Clover progress messages only change the header. They return before the timer,
            // stored card result and cooldown are touched.
            binding.tvDialogHeaderText.text = msg
            return
        }

        // 清除计时器
        stopDelayHandler()

        payCardResult = cardResult

        // 清除当前clover使用状态
        deviceUseTimestamp = 0L
    }

    /**
     * Rebuilds the manager when the dialog was dismissed, because dismissal released the old one
     * and later sub-screen posts go through it. It then prefers the receipt picker, then member
     * sign-up, then completion.
     */
    fun doFlowAfterSign(isTicketSelectOpen: Boolean) {
        // 弹窗关闭后 manager 已释放，需要重新创建
        if (needsPresentationManagerRecreation) {
            manager = PayPresentationManager(context, this)
            needsPresentationManagerRecreation = false
        }
        if (isTicketSelectOpen && isTicketSelectEnable) {
            transactionCompleteBySignatureComplete()
        } else if (PosDataConfig.shouldEnterPayIsVipFlow()) {
            becomeMember()
        } else {
            transactionComplete()
        }
    }

    // 支付结果，直接使用payCompleteBlock.invoke()回调
    fun paymentCompleteDirect(isSuccess: Boolean, code: String?, msg: String?, totalPrice: BigDecimal? = BigDecimal.ZERO) {
        // 清除计时器
        stopDelayHandler()

        //不处理中间态，只更新提示
        if (code == "PAYMENT_PROGRESS") {
            // Unlike onSwipCardCompleted, progress text is shown for any device type here. This
            // path sends nothing to the sub-screen and has no signature, receipt or member step.
            // On success the host receives null as the receipt method and the dialog closes.
            binding.tvDialogHeaderText.text = msg
            return
        }

        initViewPaymented(isSuccess, msg ?: "", totalPrice)

        if (isSuccess) {
            payCompleteBlock?.invoke(null)
            close()
        }
    }

    /**
     * Shows the signature wait on the front screen and tells the sub-screen to collect the
     * signature.
     */
    fun waitSignature() {
        // 签名界面
        initViewWaitingSignature()
        notifySignName()
    }

    /**
     * Same branching as doFlowAfterSign, without the manager rebuild.
     */
    fun signatureComplete() {
        if (PosDataConfig.isTicketMethodSwitchOn() && isTicketSelectEnable) {
            transactionCompleteBySignatureComplete()
        } else if (PosDataConfig.shouldEnterPayIsVipFlow()) {
            becomeMember()
        } else {
            transactionComplete()
        }
    }

    /**
     * The sub-screen is told first, then the picker opens. SMS and Email move to their input
     * panels, while Print and every other value run their handlers directly.
     */
    fun transactionCompleteBySignatureComplete() {
        notifySelectTicketToSub(PayPresentationScenes.WaitingSelectTicket)
        initViewReceiptMethod(callback = { it ->
            when (it) {
                ReceiptGetMethod.SMS -> {
                    initViewReceiptSMS()
                }

                ReceiptGetMethod.Email -> {
                    initViewReceiptEmail()
                }

                ReceiptGetMethod.Print -> {
                    onTicketMethodPrint()
                }

                else -> {
                    onTicketMethodNone()
                }
            }

        })
    }

    // 交易完成
    fun transactionComplete(isPrint: Boolean = true, receiptGetMethod: ReceiptGetMethod? = null) {
        // Starting the 2-second timer replaces any running countdown, such as the signature
        // timeout. Ticks arrive as 1, 0 and -1. At -1, about 2 seconds in, loading is hidden,
        // payCompleteBlock receives the receipt method and the dialog is dismissed. isPrint false
        // skips the print call.
        notifyTransactionComplete()

        if (isToPrintUi) {
            initViewTransaction()
        } else {
            hideNormalLoading();
            showNormalLoading();
        }

        if (isPrint) {
            printing(false)
        }
        // 设置计时器
        startDelayHandler(2) { time ->
            if (time < 0) {
                hideNormalLoading()
                payCompleteBlock?.invoke(receiptGetMethod)
                dismiss()
            }
        }
    }

    fun printing(isCustomer: Boolean = false) {
        printTicketBlock?.invoke(isCustomer)
    }

    private fun checkTipAndAutoPay() {
        val selected = tipList.firstOrNull { it.isSelect } ?: return
        if (!selected.isCustom) {
            canOperation = false
            notifyDisplayCanOperation(false)
            binding.rvDialogBodyList.postDelayed({
                swipeCard()
                binding.rvDialogBodyList.postDelayed({
                    canOperation = true
                    notifyDisplayCanOperation(true)
                }, 1500L)
            }, 1000L)
        }
    }

    /**
     * Any running countdown is stopped first. The first tick runs immediately, and each callback
     * receives the decremented count: seconds 3 yields 2, 1, 0, -1, one per second, so time < 0
     * arrives about 3 seconds after start. Seconds below 1 return null and schedule nothing. The
     * identity check matters when the callback starts a new countdown, for example the signature
     * timeout calling transactionComplete: the older runnable then leaves its successor running.
     */
    fun startDelayHandler(seconds: Int, run: ((time: Int) -> Unit)): Runnable? {
        var second = seconds
        delayRunnable?.let {
            stopDelayHandler()
        }

        if (second < 1) {
            return null
        }
        delayRunnable = object : Runnable {
            override fun run() {
                second--
                run.invoke(second)

                // 是否继续执行计时器任务
                if (second == -1) {
                    if (delayRunnable === this) stopDelayHandler()
                } else {
                    delayHandler.postDelayed(this, 1000)
                }
            }
        }
        delayHandler.post(delayRunnable!!)
        return delayRunnable
    }

    // 取消计时器
    internal fun stopDelayHandler() {
        // Does nothing when no countdown is active.
        delayRunnable?.let {
            delayHandler.removeCallbacks(it)
            delayRunnable = null
        }
    }

    /**
     * With flag false, only the front formula and the button text are updated.
     */
    fun notifyTipChange(flag: Boolean = true) {
        if (flag && isNeedNotifySubScreen()) {
            postChooseTipToSubScreenIfNeeded()
        }

        updateTipAmountFormula()
        binding.btDialogFooterConfirm.text = context.resources.getString(R.string.done);
    }

    /**
     * The body text reads payPrice + tip = total; payPrice 20 and tip 3.6 sum to 23.6 before
     * formatting. A null tipPrice counts as "0".
     */
    private fun updateTipAmountFormula() {
        val ptp = CommonUtil.checkNull(tipPrice, "0")
        val payPriceTip: BigDecimal = BigDecimal(payPrice).add(BigDecimal(ptp));

        val titles = arrayOf("$${PriceStringFormat.formatWithScale2(payPrice)} + $${PriceStringFormat.formatWithScale2(ptp)} = $${PriceStringFormat.formatWithScale2(payPriceTip.toString())}")
        bodyRendererWithState(IconStyles.NONE, titles);
        binding.rvDialogBodyList.visibility = View.VISIBLE
    }

    /**
     * 协调屏幕状态
     */
    fun notifyDisplayCanOperation(enable: Boolean) {
        // Tells the sub-screen whether it may accept input. onDismiss and onDestroy send true on
        // the way out.
        if (isNeedNotifySubScreen().not()) return

        val event = PayPresentationEvent(PayPresentationScenes.DisplayCanOperation, true)
        event.displayCanOperation = enable

        manager.postScenesEvent(event)
    }


    /**
     * 通知屏幕，等待签名
     */
    fun notifySignName() {
        if (isNeedNotifySubScreen().not()) return

        val event = PayPresentationEvent(PayPresentationScenes.WaitingSigning, true)

        manager.postScenesEvent(event)
    }

    /**
     * 通知副屏等待支付刷卡事件
     */
    fun notifyWaitingPayment() {
        // deviceType is sent as -1 when unknown. The ready seconds are fixed at 60, and the amount
        // includes the tip.
        if (!isNeedNotifySubScreen()) {
            return
        }

        val event = PayPresentationEvent(PayPresentationScenes.WaitingSwipeCard, true)
        event.deviceType = deviceType?.type ?: -1
        event.deviceReadySeconds = 60

        val realTip = BigDecimal(CommonUtil.checkNull(tipPrice, "0")).add(BigDecimal(payPrice));
        event.currentPayPrice = realTip.toString()

        manager.postScenesEvent(event)
    }

    /**
     * 通知副屏等待 Clover 恢复
     */
    fun notifyWaitingCloverRecover() {
        // Sends the remaining cooldown seconds, converted to Int.
        if (!isNeedNotifySubScreen()) {
            return
        }

        val event = PayPresentationEvent(PayPresentationScenes.WaitingCloverRecover, true)
        event.deviceType = deviceType?.type ?: -1
        event.deviceReadySeconds = checkPosInTimePeriod().toInt()

        manager.postScenesEvent(event)
    }

    /**
     * 自定义小费输入变化时，同步键盘输入和金额到副屏
     */
    fun notifyCustomerTipSetting() {
        // customerSetTipValue is the raw text-box content when it has any, otherwise the numeric
        // tip. The snapshot index travels along, so applyBeforePayCustomTipFromEvent can take it
        // back when the event returns.
        if (!isNeedNotifySubScreen()) {
            return
        }

        val event = PayPresentationEvent(PayPresentationScenes.TipCustomerSet, true)
        val cusTipPrice = BigDecimal(CommonUtil.checkNull(tipPrice, "0"));
        val realTip = cusTipPrice.add(BigDecimal(payPrice))
        event.currentPayPrice = realTip.toString()
        event.keyboardInput = binding.keyboardView.getContent()
        val keyboardInputBox = binding.tvNumInput.getText().toString()
        event.customerSetTipValue = if (TextUtils.isEmpty(keyboardInputBox)) cusTipPrice.toString() else keyboardInputBox
        event.previousSelectedPositionBeforeCustom = tipBeforePayPreviousPositionBeforeCustom

        manager.postScenesEvent(event)
    }

    /**
     * 刷卡失败通知
     *
     * @param showMsg 提示语
     */
    fun notifySwipeFaild(showMsg : String ? = null) {
        // showMsg is attached as given, null included.
        if (!isNeedNotifySubScreen()) {
            return
        }

        val event = PayPresentationEvent(PayPresentationScenes.SwipeCardFaild,true)
        event.showMsg = showMsg;

        manager.postScenesEvent(event)
    }

    /**
     * 通知事务完成
     */
    fun notifyTransactionComplete() {
        if (!isNeedNotifySubScreen()) {
            return
        }

        val event = PayPresentationEvent(PayPresentationScenes.TransactionComplete, true)

        manager.postScenesEvent(event)
    }

    /***
     * 通知副屏进入成为会员流程
     */
    fun notifyBecomeMember(isPrint: Boolean = true, receiptGetMethod: ReceiptGetMethod? = null) {
        // The ordinal 13 handler in onUpdateScenes reads these same two fields back into
        // transactionComplete.
        if (!isNeedNotifySubScreen()) {
            return
        }

        val event = PayPresentationEvent(PayPresentationScenes.BecomeMember, true)
        event.isPrint = isPrint
        event.printReceiptGetMethod = receiptGetMethod

        manager.postScenesEvent(event)
    }

    /***
     * 通知副屏执行成为会员
     */
    fun notifyBecomeMemberDoPayIsVip(isPrint: Boolean, receiptGetMethod: ReceiptGetMethod? = null) {
        if (!isNeedNotifySubScreen()) {
            return
        }

        val event = PayPresentationEvent(PayPresentationScenes.BecomeMemberDoPayIsVip, true)
        event.isPrint = isPrint
        event.printReceiptGetMethod = receiptGetMethod
        manager.postScenesEvent(event)
    }

    fun notifyExit() {
        if (!isNeedNotifySubScreen()) {
            return
        }
        val event = PayPresentationEvent(PayPresentationScenes.Exit, true)

        manager.postScenesEvent(event)
    }

    /***
     * 通知主屏界面
     */
    fun notifyImageDisplayMain() {
        if (!isNeedNotifySubScreen()) {
            return
        }
        val event = PayPresentationEvent(PayPresentationScenes.ShowImageDisplayMain, true)
        manager.postScenesEvent(event)
    }

    /**
     * Shows the dialog with back-press and outside-tap cancellation turned off, and returns it for
     * chaining.
     */
    fun apply(): Dialog {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        show()
        return this
    }

    /**
     * Every close path in this class goes through here, so cancelPayBlock runs before the
     * dismissal and the onDismiss cleanup.
     */
    fun close() {
        cancelPayBlock?.invoke()
        dismiss()
    }

    private fun isSelectTicketsMethod(): Boolean {
        return PosDataConfig.isTicketMethodSwitchOn()
    }

    override fun onUpdateScenes(event: PayPresentationEvent) {
        // Every event this dialog posts is built with true as its second argument. Events
        // reporting mainScreen true are ignored, so only events coming from the other screen
        // change state here.
        if (event.mainScreen) {
            return
        }
        Log.d("AAAA", "updateScenes: " + event.scenes)
        // 按 PayPresentationScenes 的序号分发
        when (event.scenes.ordinal) {
            0 -> applyBeforePayTipListFromChooseTipEvent(event)
            // A non-empty list replaces the local one and sets the tip from its selection; an
            // empty list keeps the local choice. In both cases any pending permission dialog is
            // dismissed and swipeCard starts the charge.
            25 -> {
                val newTipList = event.tipList ?: emptyList()
                if (newTipList.isNotEmpty()) {
                    tipList = newTipList
                    checkSelectTipAndSetTipPrice()
                    if (!isOnlySubTipSelection()) {
                        initViewWithTips()
                    }
                }
                lastPermission?.dismiss()
                swipeCard()
            }
            1 -> swipeCard()
            5 -> initViewSigning()
            6 -> {
                val signNameBitmap = event.signNameBitmap
                LogUtils.log("SignatureComplete")
                // A null bitmap is stored as a skipped signature.
                saveSignInfo(signNameBitmap == null, signNameBitmap)
                signNameCallBlock?.invoke(signNameBitmap)
                signatureComplete()
            }
            // Ignored in sub-only tip mode.
            8 -> {
                if (!isOnlySubTipSelection()) {
                    applyBeforePayCustomTipFromEvent(event)
                }
            }
            13 -> transactionComplete(event.isPrint, event.printReceiptGetMethod)
            // Keeps the customer's typed phone or email for prefilling the receipt panels later.
            19 -> {
                when (event.ticketSelectMethod) {
                    ReceiptGetMethod.SMS -> subInputSms = event.inputPhone
                    ReceiptGetMethod.Email -> subInputEmail = event.inputEmail
                    else -> {}
                }
            }
            // Sends with false as the last argument, unlike the front-screen confirm buttons, and
            // needs both the order and the payment record.
            20 -> {
                when (event.ticketSelectMethod) {
                    ReceiptGetMethod.SMS -> {
                        val inputPhone = event.inputPhone
                        val orderBean = curOrderBean?.invoke()
                        val paymentRecord = curPaymentRecord?.invoke()
                        if (orderBean != null && paymentRecord != null) {
                            onTicketMethodSendSmsOrEmail(ReceiptGetMethod.SMS, inputPhone, orderBean, paymentRecord, false)
                        }
                    }
                    ReceiptGetMethod.Email -> {
                        val inputEmail = event.inputEmail
                        val orderBean = curOrderBean?.invoke()
                        val paymentRecord = curPaymentRecord?.invoke()
                        if (orderBean != null && paymentRecord != null) {
                            onTicketMethodSendSmsOrEmail(ReceiptGetMethod.Email, inputEmail, orderBean, paymentRecord, false)
                        }
                    }
                    ReceiptGetMethod.Print -> onTicketMethodPrint(false)
                    else -> onTicketMethodNone(false)
                }
            }
            else -> {}
        }
    }

    /**
     * Looks up a member by the stored card details. An error completes the sale. A found member is
     * applied from the first match and the sale completes. No match stores the card on
     * MemberConfig and opens sign-up. When no error is given, the list is assumed non-null.
     */
    fun becomeMember(isToPringingUi: Boolean = false, isPrint: Boolean = true, receiptGetMethod: ReceiptGetMethod? = null) {
        val cardType = payCardResult?.cardType
        val cardFirst = payCardResult?.cardFirstNum
        val cardLast = payCardResult?.cardLastNum
        showNormalLoading()
        becomeMemberViewModel.getPointsSettingAndMemberList(cardType, cardFirst, cardLast) { e, list ->
            hideNormalLoading()
            becomeMemberViewModel.changeMemberList(list)
            if (e != null) {
                transactionComplete(isPrint, receiptGetMethod)
            } else if (list!!.isNotEmpty()) {
                MemberConfig.setIsCardPay(true)
                MemberConfig.cleanUserIsBinderCard()
                showAllToast(false, false)
                MemberConfig.setAndShowMemeberInfo(list[0])
                transactionComplete(isPrint, receiptGetMethod)
            } else {
                MemberConfig.setMemberCardBean(
                    cardType,
                    cardFirst,
                    cardLast,
                    curOrderBean?.invoke()?.orderId,
                    curOrderBean?.invoke()?.payableOrPaidPrice
                )
                showPayIsVipUi(isToPringingUi, isPrint, receiptGetMethod)
            }
        }
    }

    private fun showPayIsVipUi(isToPringingUi: Boolean = false, isPrint: Boolean, receiptGetMethod: ReceiptGetMethod? = null) {
        // With a customer display, both screens show sign-up. Skip tells the sub-screen to exit
        // and completes with isPrint only; next asks the sub-screen to register. Without a
        // display, a main-screen dialog takes over the callbacks, mIsCleanConfig is cleared so
        // onDismiss leaves the sub-screen alone, and this dialog is dismissed. Without
        // mFragmentManager, nothing is shown.
        if (PosDataConfig.isSubScreenModeOn() && BasePresentationHelper.getInstance().checkHavePresentation()) {
            notifyBecomeMember(isPrint, receiptGetMethod)
            initViewBecomeMember({
                notifyExit()
                transactionComplete(isPrint)
            }, {
                showNormalLoading()
                notifyBecomeMemberDoPayIsVip(isPrint, receiptGetMethod)
                hideNormalLoading()
            })
            return
        }
        val fragmentManager = mFragmentManager ?: return
        val dialog = MainScreenPayIsVipDialog(context, payCardResult, 1)
        dialog.mIsToPrintUi = isToPrintUi
        dialog.isPrint = isPrint
        dialog.receiptGetMethod = receiptGetMethod
        dialog.printTicketBlock = printTicketBlock
        if (curOrderBean != null) {
            // The wrapper asserts non-null when it is called, so it throws if the supplier returns
            // null at that moment.
            dialog.curOrderBean = { curOrderBean?.invoke()!! }
        }
        dialog.payCompleteBlock = payCompleteBlock
        dialog.show(fragmentManager, "tag")
        notifyImageDisplayMain()
        mIsCleanConfig = false
        dismiss()
    }

    /**
     * The default onClick asks for confirmation while the Clover cooldown is running and shows the
     * seconds left. Subclasses that override onClick close without this check.
     * Not inner, so classes outside the dialog can extend it; headRenderer hands it its dialog.
     */
    internal abstract class CloseInterface(val isShow: Boolean = true) {
        /**
         * Must be set before onClick runs; headRenderer sets it. An instance clicked without owner
         * set throws on access.
         */
        internal lateinit var owner: PayPresentationDialog

        /**
         * readySeconds comes from the shared Clover timestamp, so the confirmation also appears
         * for a cooldown started by an earlier dialog.
         */
        open fun onClick() {
            val readySeconds = owner.checkPosInTimePeriod()
            if (readySeconds > 0L) {
                // 在倒计时内，弹窗确认是否取消支付
                owner.openSession(
                    owner.context.resources.getString(R.string.confirm_title_cancel_payment),
                    String.format(owner.context.resources.getString(R.string.clover_reason_clover_limit_timeout_format), readySeconds.toString()),
                    { isConfirm ->
                        if (isConfirm) {
                            owner.close()
                        }
                    }
                )
            } else {
                owner.close()
            }
        }
    }

    /**
     * Layout holding every step panel this class toggles.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_presentation_base;
    }
}
