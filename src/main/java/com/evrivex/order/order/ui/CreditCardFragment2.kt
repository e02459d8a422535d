/*
 * Shows the credit card payment records of one business day, with filters for batch, tip state,
 * operator and card or order search, and offers batch submit, a summary report and printing.
 * onViewCreated runs initData, initView and initAction in that order, because initView reads the
 * lateinit start date that initData sets. Each load calls requestBatch first and then
 * requestRecord: the first fetches the day's batches through the presenter, and the second asks
 * the shared OnlinePRModel for records in the computed time window. Results come back through
 * creditCardPageDataState into updatePageInfo, which fills the list, reapplies the chosen sort and
 * selects a record for the embedded tip-setting fragment. An AbnormalPayFixer also scans on view
 * creation, shows its progress in a dialog and reloads the list once it finishes fixing.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.Constants
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.enginelib.entity.OperationLogEntity
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentNewOrderCreditCardBinding
import com.evrivex.order.event.SwitchOrderEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.RoleManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.CreditCardPageData
import com.evrivex.order.online.bean.PaymentRecordCompact
import com.evrivex.order.online.control.model.OnlinePRModel
import com.evrivex.order.order.adapter.OrderCardPaymentAdapter2
import com.evrivex.order.order.dialog.CreditCardSummaryReportPop
import com.evrivex.order.order.event.ClearEditFouceEvent
import com.evrivex.order.order.mvp.OrderManagerCreditCardPresentImpl
import com.evrivex.order.order.pop.OrderDateSettingPop
import com.evrivex.order.order.ui.common.AbnormalPayFixReporter
import com.evrivex.order.order.ui.common.AbnormalPayFixer
import com.evrivex.order.order.ui.common.FixState
import com.evrivex.order.order.ui.dialog.AbnormalPayFixDialog
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.payment.pop.defaultConfig
import com.evrivex.order.ui.dialog.DatePickerDialog
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.pop.OptionsPop
import com.evrivex.order.ui.view.SortTextView
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.CollectionUtils
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SoftInputUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import com.lxj.xpopup.XPopup
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Visibility callbacks of the base fragment drive loading: onSupportVisible reloads and stops the
 * screensaver, and onSupportInvisible starts it again.
 */
class CreditCardFragment2 : BaseLayoutFragment<FragmentNewOrderCreditCardBinding>() {

    /**
     * Argument keys for two booleans read by isAllRight and isOnlySelfRight; a missing key or a
     * missing arguments bundle counts as false.
     */
    companion object {
        val KEY_ARG_RIGHT_ALL = "KEY_ARG_RIGHT_ALL"
        val KEY_ARG_RIGHT_SELF = "KEY_ARG_RIGHT_SELF"
    }

    /**
     * Created with the fragment. initView later hands it this presenter and prModel, so both
     * fragments work on the same data.
     */
    private val orderCreditCardTipSetFragment = OrderCreditCardTipSetFragment()

    /**
     * Read from the arguments on every access, so it always reflects the bundle that was passed
     * in.
     */
    private val isAllRight: Boolean
        get() = arguments?.getBoolean(KEY_ARG_RIGHT_ALL, false) ?: false

    private val isOnlySelfRight: Boolean
        get() = arguments?.getBoolean(KEY_ARG_RIGHT_SELF, false) ?: false

    /**
     * Collection of creditCardPageDataState started in initView; onDestroyView cancels it.
     */
    private var job: Job? = null
    /**
     * Set by initData and later changed by the date picker. initView reads it, so initData must
     * run before initView.
     */
    private lateinit var selectedStartDate: Calendar
    /**
     * Query window in epoch milliseconds, computed by setCurrentDatetime; requestRecord may narrow
     * it per batch without changing these fields.
     */
    private var startTimeMills: Long = 0
    private var endTimeMills: Long = 0
    /**
     * Start of the current business day at the time initData runs; passed to the date picker
     * through setMaxDay.
     */
    private var maxDayMillis: Long = 0
    val presenter = OrderManagerCreditCardPresentImpl()
    /**
     * Starts empty and is refilled by updatePageInfo after each query.
     */
    private val recordAdapter = OrderCardPaymentAdapter2(emptyList())
    /**
     * Sorted by createTime in requestBatch; showBatchPopup turns entry n into option n+1, and
     * requestRecord reads those options as batch boundaries.
     */
    var batchRecords: List<OperationLogEntity> = emptyList()

    /**
     * Index of the checked row, or -1 for none. It is reset when the page becomes visible or on
     * pull-to-refresh, and updatePageInfo starts its auto-select scan from it.
     */
    private var currentCheck: Int = -1

    /**
     * Activity-scoped view model, shared with the tip-setting fragment; it runs the record query
     * and publishes the page data.
     */
    private val prModel: OnlinePRModel by activityViewModels()

    /**
     * The three popups are built lazily and kept, so their selections survive between openings.
     * Until a popup exists, requestRecord uses "0" for its filter.
     */
    private var dateDialog: DatePickerDialog? = null
    private var batchPopup: OptionsPop<OptionsPop.Option>? = null
    private var tipsPopup: OptionsPop<OptionsPop.Option>? = null
    private var waiterPopup: OptionsPop<OptionsPop.Option>? = null

    /**
     * Latest page data received from prModel; the report, submit and print actions all use this
     * snapshot.
     */
    var creditCardPageData = CreditCardPageData()

    /**
     * Loaded from the cache in initData. A value of 2 makes the day start at the shop's earliest
     * open time; any other value uses midnight.
     */
    private var timeType: Int = 1

    /**
     * Last sort column and direction chosen by the user; updatePageInfo reapplies them so a reload
     * keeps the order.
     */
    private var refreshSortMethodType = OrderCardPaymentAdapter2.SortType.SortOrderNo
    private var refreshSortMethod = SortTextView.SortMethod.DEFAULT

    /**
     * Builds the view state, then creates the abnormal-payment fixer and starts its scan.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        initAction()

        // The reporter only writes logs, except onFixDone, which also reloads batches and records.
        abnormalPayFixer = AbnormalPayFixer(
            object : AbnormalPayFixReporter {
                override fun onScanStart(count: Int) {
                    LogReport.i(
                        LogModuleEnum.ORDER.descriptionZh,
                        LogModuleEnum.ORDER.descriptionEn,
                        "开始查询异常支付记录-$count",
                        LogModuleEnum.ORDER
                    )
                }

                override fun onScanDone(scannedCount: Int, repairableCount: Int) {
                    LogReport.i(
                        LogModuleEnum.ORDER.descriptionZh,
                        LogModuleEnum.ORDER.descriptionEn,
                        "扫描完成，扫描了 $scannedCount 条可疑记录，发现 $repairableCount 条可修复记录",
                        LogModuleEnum.ORDER
                    )
                }

                override fun onFixStart(realCount: Int) {
                    LogReport.i(
                        LogModuleEnum.ORDER.descriptionZh,
                        LogModuleEnum.ORDER.descriptionEn,
                        "开始修复异常支付记录-$realCount",
                        LogModuleEnum.ORDER
                    )
                }

                override fun onFixDone(fixedCount: Int) {
                    LogReport.i(
                        LogModuleEnum.ORDER.descriptionZh,
                        LogModuleEnum.ORDER.descriptionEn,
                        "修复异常支付记录完成-$fixedCount",
                        LogModuleEnum.ORDER
                    )

                    // Reloads only while shown; a hidden page reloads anyway through
                    // onSupportVisible when it returns.
                    if (isSupportVisible()) {
                        requestBatch { requestRecord() }
                    }
                }

                override fun onFixFailed(errorMsg: String) {
                    LogReport.i(
                        LogModuleEnum.ORDER.descriptionZh,
                        LogModuleEnum.ORDER.descriptionEn,
                        "修复异常支付记录失败-$errorMsg",
                        LogModuleEnum.ORDER
                    )
                }
            },
        )

        // Collection is set up before the scan starts and renders each state the fixer publishes.
        observeFixState()
        abnormalPayFixer?.fixAbnormalOrders()
    }

    internal var abnormalPayFixer: AbnormalPayFixer? = null

    /**
     * repeatOnLifecycle stops collecting below STARTED and starts again when the view returns. The
     * fixer is read on each restart, so nothing is collected after onDestroyView has cleared it.
     */
    private fun observeFixState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                abnormalPayFixer?.fixState?.collect { renderState(it) }
            }
        }
    }

    private var abnormalPayFixDialog: AbnormalPayFixDialog? = null

    /**
     * Creates the dialog on the first state, using the activity or else the context. If neither
     * exists, that state is dropped and creation is tried again on the next one.
     */
    internal fun renderState(state: FixState) {
        if (abnormalPayFixDialog == null) {
            val ctx = activity ?: context
            abnormalPayFixDialog = if (ctx != null) AbnormalPayFixDialog(ctx) else null
        }
        abnormalPayFixDialog?.updateState(state)
    }

    /**
     * Undoes what onViewCreated and initView set up: the page-data job, the event bus
     * registration, the fixer and its dialog. Clearing the fields lets a recreated view build new
     * ones.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        job?.cancel()
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
        abnormalPayFixer?.exit()
        abnormalPayFixer = null

        abnormalPayFixDialog?.dismiss()
        abnormalPayFixDialog = null
    }

    /**
     * Hides the keyboard and restarts the screensaver that onSupportVisible stopped.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        hideSoftInput()
        SettingManger.startScreensaver()
    }

    private fun initView() {
        // Paired with the unregister in onDestroyView, so each view lifetime registers once for
        // ClearEditFouceEvent.
        EventBusActivityScope.getDefault(_mActivity).register(this)

        val switchDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_switch_icon)
        switchDrawable?.setBounds(
            0, 0,
            resources.getDimensionPixelSize(R.dimen.front_16px),
            resources.getDimensionPixelSize(R.dimen.front_19px),
        )
        // Without ViewCredCardsTotal, the bottom count and total lines are hidden.
        val hasPermission = RoleManger.permissionCheck(
            *arrayOf(
                UserPermissionEnum.ViewCredCardsTotal,
            )
        )
        binding.tvDate.text = TimeUtils.getUSTimeYMD(
            selectedStartDate.get(Calendar.YEAR),
            selectedStartDate.get(Calendar.MONTH),
            selectedStartDate.get(Calendar.DAY_OF_MONTH)
        )
        // Uses the same rule as getWaiterOptions: with only the self right, the label is the
        // current user's name, or "unknow" when no user is loaded; otherwise it shows all
        // operators.
        binding.tvWaiter.text = if (!isAllRight && isOnlySelfRight) {
            val userEntity = GlobalDataManger.userManger.userEntity
            userEntity?.userName ?: "unknow"
        } else {
            ResourcesUtils.getString(R.string.all_operator)
        }
        binding.btnCredit.setCompoundDrawables(null, null, switchDrawable, null)
        binding.recyclerList.layoutManager = LinearLayoutManager(context)
        binding.recyclerList.adapter = recordAdapter
        binding.swipeLayout.isRefreshing = false
        binding.tvBottomCount.visibility = if (hasPermission) View.VISIBLE else View.GONE
        binding.tvBottomTotal.visibility = if (hasPermission) View.VISIBLE else View.GONE

        // Embeds the tip-setting fragment and gives it this fragment's presenter and view model
        // before any data arrives.
        switchFragment(R.id.right_tip_set_fragment, orderCreditCardTipSetFragment)
        orderCreditCardTipSetFragment.presenter = presenter
        orderCreditCardTipSetFragment.prMode = prModel
        // The callback is moved to the UI thread before requesting. After the batches, refresh (a
        // batch that fully succeeded) prints the summary report first; the records are reloaded.
        orderCreditCardTipSetFragment.callBack = { refresh ->
            _mActivity.runOnUiThread {
                requestBatch(AutoPrintAction(refresh, this@CreditCardFragment2))
            }
        }

        // Every emitted page data replaces the local snapshot and redraws the list and totals.
        job = lifecycleScope.launch {
            prModel.creditCardPageDataState.collectLatest {
                creditCardPageData = it
                updatePageInfo(it)
            }
        }
    }

    /**
     * Also called after the date settings popup closes, so a changed time type takes effect and
     * the date goes back to today.
     */
    internal fun initData() {
        timeType = CacheModel.getBatchSetupAccordingTimeType()
        selectedStartDate = Calendar.getInstance()
        setCurrentDatetime()
        // Read after setCurrentDatetime. For example, with type 2, an open time of 05:00:00 and a
        // current time of 03:00, this is yesterday at 05:00:00.
        maxDayMillis = selectedStartDate.timeInMillis
        setDateText()
    }

    /**
     * Clears the selection and reloads batches before records. requestBatch also moves the batch
     * filter back to all batches.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        currentCheck = -1
        requestBatch {
            requestRecord()
        }
        SettingManger.stopScreensaver()
    }

    private fun initAction() {
        // After the settings popup, the window is recomputed from today and everything is
        // reloaded.
        binding.btnSetting.setOnClickListener {
            XPopupExt.show(
                OrderDateSettingPop(_mActivity) {
                    initData()
                    requestBatch { requestRecord() }
                }
            )
        }
        // Posts SwitchOrderEvent(1) on the activity-scoped bus and closes the keyboard; the online
        // button does the same with 2.
        binding.btnCredit.setOnClickListener {
            EventBusActivityScope.getDefault(_mActivity).post(SwitchOrderEvent(1))
            hideSoftInput()
        }

        binding.btnOnline.setOnClickListener {
            EventBusActivityScope.getDefault(_mActivity).post(SwitchOrderEvent(2))
            hideSoftInput()
        }
        binding.swipeLayout.isRefreshing = false
        // Pull-to-refresh reloads only the records; the batch list and batch filter stay as they
        // are.
        binding.swipeLayout.setOnRefreshListener {
            currentCheck = -1
            requestRecord()
        }
        // Refused while prModel reports a record query in progress. Otherwise it checks
        // ViewCredCardsTotal and opens the summary report built from the current snapshot.
        binding.btnBatchReport.setOnClickListener {
            if (prModel.isQueryingCreditCardPaymentRecord.value) {
                ToastUtil.showToast(R.string.credit_card_record_still_loading)
                return@setOnClickListener
            }
            // permission check
            GrantDialog.Builder(
                requireContext(), *arrayOf(
                    UserPermissionEnum.ViewCredCardsTotal
                )
            ).show {
                val pop = CreditCardSummaryReportPop(
                    requireContext(),
                    presenter,
                    creditCardPageData,
                )
                pop.printCallBlock = ReportPopPrepareAction(this@CreditCardFragment2)
                XPopup.Builder(context).defaultConfig()
                    .asCustom(pop)
                    .show()
            }
        }
        // Taps are debounced under a string key, an empty record list is rejected with a toast,
        // and the Batch permission is checked before the child fragment submits.
        binding.btnBatchSubmit.setOnClickListener {
            if (AntiShake.check("CreditCardFragment2::btnBatchSubmit")) {
                return@setOnClickListener
            }
            if (creditCardPageData.paymentRecordList.isEmpty()) {
                ToastUtil.showToast(R.string.no_batch_record)
                return@setOnClickListener
            }
            GrantDialog.Builder(
                context,
                *arrayOf(UserPermissionEnum.Batch),
            ).show {
                orderCreditCardTipSetFragment.batchSubmit()
            }
        }

        // Debounced by view id and refused while a query runs. After the permission check, the
        // presenter prepares the summary from the current records and hands it to
        // ManualPrintCallback.
        binding.btnBatchPrint.setOnClickListener {
            if (AntiShake.check(binding.btnBatchPrint.id)) {
                return@setOnClickListener
            }
            if (prModel.isQueryingCreditCardPaymentRecord.value) {
                ToastUtil.showToast(R.string.credit_card_record_still_loading)
                return@setOnClickListener
            }
            // permission check
            GrantDialog.Builder(
                requireContext(), *arrayOf(
                    UserPermissionEnum.ViewCredCardsTotal,
                )
            ).show {
                presenter.prepareSummaryReportData(creditCardPageData.paymentRecordList, ManualPrintCallback(this@CreditCardFragment2))
            }
        }
        binding.llDate.setOnClickListener { showDatePopup() }
        binding.llBatch.setOnClickListener { showBatchPopup(it) }
        binding.llTips.setOnClickListener { showTipsPopup(it) }
        binding.llWaiter.setOnClickListener { showWaiterPopup(it) }

        binding.wsSearch.setHintText(R.string.search_order_id_operator_hint)
        binding.wsSearch.setOnSearchListener { requestRecord() }
        // Each sort header resets the other two to DEFAULT, so only one column shows a direction.
        // The choice is stored for updatePageInfo.
        binding.textOrderNo.setOnViewListener { viewId, sortMethod ->
            refreshSortMethodType = OrderCardPaymentAdapter2.SortType.SortOrderNo
            refreshSortMethod = sortMethod
            recordAdapter.onSortByOrderNo(sortMethod)
            binding.textPayTime.setSortMethod(SortTextView.SortMethod.DEFAULT)
            binding.textOrderCard.setSortMethod(SortTextView.SortMethod.DEFAULT)
        }
        binding.textPayTime.setOnViewListener { viewId, sortMethod ->
            refreshSortMethodType = OrderCardPaymentAdapter2.SortType.SortPayTime
            refreshSortMethod = sortMethod
            recordAdapter.onSortByOrderTime(sortMethod)
            binding.textOrderNo.setSortMethod(SortTextView.SortMethod.DEFAULT)
            binding.textOrderCard.setSortMethod(SortTextView.SortMethod.DEFAULT)
        }
        binding.textOrderCard.setOnViewListener { viewId, sortMethod ->
            refreshSortMethodType = OrderCardPaymentAdapter2.SortType.SortBankCard
            refreshSortMethod = sortMethod
            recordAdapter.onSortByBankCard(sortMethod)
            binding.textOrderNo.setSortMethod(SortTextView.SortMethod.DEFAULT)
            binding.textPayTime.setSortMethod(SortTextView.SortMethod.DEFAULT)
        }
        // Records the checked position. Only a non-null record is pushed to the tip-setting
        // fragment.
        recordAdapter.setOnCheckChangeListener { position, paymentRecordVo ->
            currentCheck = position
            if (paymentRecordVo != null) {
                focusPaymentItem(paymentRecordVo)
            }
        }
    }

    private fun focusPaymentItem(paymentBean: PaymentRecordCompact) {
        orderCreditCardTipSetFragment.updatePaymentBean(paymentBean)
    }

    private fun clearPaymentItem() {
        orderCreditCardTipSetFragment.updatePaymentBean(null)
    }

    /**
     * Delivered on the main thread; it removes focus from the search box and hides the keyboard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(clearEditFouceEvent: ClearEditFouceEvent) {
        binding.wsSearch.clearFocus()
        context?.let { SoftInputUtils.hideSoftInput(it, binding.wsSearch) }
    }

    /**
     * Computes the query window and the adapter's day bounds from selectedStartDate. With type 2,
     * earliestOpenTime must split on ":" into at least three integer parts, or parsing throws. If
     * the open time lies after the current time, the start moves back one day, so at 03:00 with
     * open time 05:00:00 the business day begins yesterday.
     */
    private fun setCurrentDatetime() {
        if (timeType == 2) {
            val earliestOpenTime = GlobalDataManger.shopInfoManger.shopSettingEntity?.earliestOpenTime
            if (earliestOpenTime != null) {
                val times = earliestOpenTime.split(":")
                selectedStartDate[Calendar.HOUR_OF_DAY] = times[0].toInt()
                selectedStartDate[Calendar.MINUTE] = times[1].toInt()
                selectedStartDate[Calendar.SECOND] = times[2].toInt()
            }

            val now = System.currentTimeMillis()
            if (now < selectedStartDate.timeInMillis) {
                selectedStartDate.add(Calendar.DAY_OF_MONTH, -1)
            }
        } else {
            // Any other type covers a calendar day, from 00:00:00.000 to 23:59:59.999.
            selectedStartDate[Calendar.HOUR_OF_DAY] = 0
            selectedStartDate[Calendar.MINUTE] = 0
            selectedStartDate[Calendar.SECOND] = 0
        }

        selectedStartDate[Calendar.MILLISECOND] = 0
        startTimeMills = selectedStartDate.timeInMillis

        // End is start plus one day minus one second. Example: start D-1 05:00:00 gives end D
        // 04:59:59; the start has no milliseconds and the end takes the last millisecond of its
        // second.
        val cl = selectedStartDate.clone() as Calendar
        cl.add(Calendar.DAY_OF_MONTH, 1)
        cl.add(Calendar.SECOND, -1)
        cl[Calendar.MILLISECOND] = cl.getActualMaximum(Calendar.MILLISECOND)
        endTimeMills = cl.timeInMillis

        // With type 2, the adapter gets the calendar day of the start instead of the business
        // window. For a start of D-1 05:00:00 that is D-1 00:00:00 to D-1 23:59:59.
        if (timeType == 2) {
            val startCal = selectedStartDate.clone() as Calendar
            startCal[Calendar.HOUR_OF_DAY] = 0
            startCal[Calendar.MINUTE] = 0
            startCal[Calendar.SECOND] = 0
            recordAdapter.queryStartDate = startCal.timeInMillis
            startCal[Calendar.HOUR_OF_DAY] = 23
            startCal[Calendar.MINUTE] = 59
            startCal[Calendar.SECOND] = 59
            recordAdapter.queryEndDate = startCal.timeInMillis
        } else {
            recordAdapter.queryStartDate = startTimeMills
            recordAdapter.queryEndDate = endTimeMills
        }
    }

    /**
     * Copies the window into locals so a batch choice narrows only this query. It collects the
     * search text, batch time, tip code, operator and window, then hands them to prModel.
     */
    internal fun requestRecord() {
        binding.swipeLayout.isRefreshing = true
        var startTimeMills = startTimeMills
        var endTimeMills = endTimeMills

        val cardNo = binding.wsSearch.getKeyWord().trim().toString()
        // Popups that were never opened give "0", and text that fails to parse becomes 0 through
        // tryParse.
        val batchTime = batchPopup?.selectedValues?.firstOrNull() ?: "0"
        val bTime = CommonUtil.tryParse(batchTime, 0L)
        val tips = tipsPopup?.selectedValues?.firstOrNull() ?: "0"
        val intTips = CommonUtil.tryParse(tips, 0)
        // With the all right, or with neither right, the operator popup decides ("0" means all).
        // With only the self right, the query is limited to the user's own accountId, or "-1" when
        // no user is loaded.
        val waiter = when {
            isAllRight -> {
                waiterPopup?.selectedValues?.firstOrNull() ?: "0"
            }

            isOnlySelfRight -> {
                GlobalDataManger.userManger.userEntity?.accountId ?: "-1"
            }

            else -> {
                waiterPopup?.selectedValues?.firstOrNull() ?: "0"
            }
        }

        // Example with sorted batch times t1 < t2 < t3: index 1 gives end t1+1 with the day's
        // start kept; index 2 gives start t1+1 and end t2+1; index 0 keeps the whole window.
        batchPopup?.let {
            if (!CollectionUtils.isNullOrEmpty(it.selectedIndices)) {
                val selectedIndex = it.selectedIndices?.get(0) ?: 0
                if (selectedIndex > 0) {
                    // option 0 is "all batches"; option n holds the time of the n-th batch
                    val index = it.selectedIndices[0]

                    if (index == 1) {
                        // first batch: everything up to its batch time
                        endTimeMills = it.options[index].value.toLong() + 1
                    } else if (index >= 2) {
                        // later batch: between the previous batch time and its own batch time
                        endTimeMills = it.options[index].value.toLong() + 1
                        startTimeMills = it.options[index - 1].value.toLong() + 1
                    }
                }
            }
        }

        // Nothing is returned here; the result reaches updatePageInfo through
        // creditCardPageDataState.
        prModel.queryAllPaymentRecord(presenter, intTips, startTimeMills, endTimeMills, waiter, bTime, cardNo)
    }

    /**
     * Resets the batch filter to index 0, then fetches the batches of the current window. A null
     * result becomes an empty list. onComplete runs on the main thread and is skipped once the
     * binding is gone.
     */
    private fun requestBatch(onComplete: (() -> Unit)? = null) {
        // The item listener calls requestRecord only while the popup is showing, so this
        // programmatic reset does not start a query of its own.
        batchPopup?.setSelectedIndex(0, true)
        presenter.queryCreditCardBatchByTime(startTimeMills, endTimeMills) { records, _ ->
            batchRecords = records?.sortedBy { it.createTime } ?: emptyList()

            lifecycleScope.launch(Dispatchers.Main) {
                if (_binding == null) {
                    return@launch
                }
                onComplete?.invoke()
            }
        }
    }

    private fun setDateText() {
        binding.tvDate.text = TimeUtils.getUSTimeYMD(
            selectedStartDate.get(Calendar.YEAR),
            selectedStartDate.get(Calendar.MONTH),
            selectedStartDate.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * Replaces any open picker. A picked day is set with hour and minute 0, and setCurrentDatetime
     * then applies the time type; after that the date text, batches and records are refreshed.
     */
    private fun showDatePopup() {
        dateDialog?.let {
            it.dismiss()
            dateDialog = null
        }
        val builder = DatePickerDialog(requireContext())
        dateDialog = builder
        builder.setOnDatePickerListener { year, month, day ->
            selectedStartDate.set(year, month, day, 0, 0)
            setCurrentDatetime()
            setDateText()
            requestBatch { requestRecord() }
        }
        builder.setCurrentDate(
            selectedStartDate.get(Calendar.YEAR), selectedStartDate.get(Calendar.MONTH),
            selectedStartDate.get(Calendar.DAY_OF_MONTH)
        )
        builder.setMaxDay(maxDayMillis)
        builder.showAs()
    }

    /**
     * The popup is built once, but its options are rebuilt on every opening from the latest
     * batchRecords: "all" with value "0", then one entry per batch whose value is its createTime.
     */
    private fun showBatchPopup(at: View) {
        if (batchPopup == null) {
            val popWidth = resources.getDimensionPixelSize(R.dimen.front_300px)
            batchPopup = OptionsPop<OptionsPop.Option>(requireContext(), popWidth)
            batchPopup?.setOnItemListener { _, value ->
                binding.tvBatch.text = value
                if (batchPopup!!.isPopup) {
                    requestRecord()
                }
            }
            batchPopup?.setSelectedIndex(0, true)
        }
        val options = mutableListOf(
            OptionsPop.Option(
                ResourcesUtils.getString(R.string.all_batch),
                "0"
            )
        )
        for (index in batchRecords.indices) {
            options.add(
                OptionsPop.Option(
                    ResourcesUtils.getString(
                        R.string.batch_option_item_format, (index + 1).toString()
                    ),
                    batchRecords[index].createTime.toString()
                )
            )
        }
        batchPopup?.setOptions(options)
        batchPopup?.show(at)
    }

    /**
     * Built once with the values 0 for all, 1 for no tip and 2 for has tip. mapOf keeps insertion
     * order, so the options appear in that order; requestRecord passes the value as intTips.
     */
    private fun showTipsPopup(at: View) {
        if (tipsPopup == null) {
            val m = mapOf(
                ResourcesUtils.getString(R.string.all_tip) to 0,
                ResourcesUtils.getString(R.string.tip_option_item_notip) to 1,
                ResourcesUtils.getString(R.string.tip_option_item_hastip) to 2,
            )
            val options = m.map {
                OptionsPop.Option(it.key, it.value.toString())
            }
                .toList()

            tipsPopup = OptionsPop(
                requireContext(), resources.getDimensionPixelSize(R.dimen.front_300px)
            )
            tipsPopup?.setOptions(options)
            tipsPopup?.setOnItemListener { _, value ->
                binding.tvTips.text = value
                if (tipsPopup!!.isPopup) {
                    requestRecord()
                }
            }
            tipsPopup?.setSelectedIndex(0, true)
        }
        tipsPopup?.show(at)
    }

    /**
     * With only the self right and a loaded user, the single option is that user, replacing "all".
     * Otherwise the list is "all", every shop user, then the two fixed operator entries.
     */
    private fun getWaiterOptions(): List<OptionsPop.Option> {
        val options = ArrayList<OptionsPop.Option>()
        options.add(
            OptionsPop.Option(
                getText(R.string.all_operator).toString(),
                0.toString()
            )
        )
        if (!isAllRight && isOnlySelfRight) {
            val userEntity = GlobalDataManger.userManger.userEntity
            if (userEntity != null) {
                options.clear()
                options.add(
                    OptionsPop.Option(
                        userEntity.userName,
                        "" + userEntity.accountId
                    )
                )
            }
        } else {
            for (so in UserManager.shopUserList) {
                val option = OptionsPop.Option(so.userName, "" + so.accountId)
                option.tag = so
                options.add(option)
            }
            options.add(OptionsPop.Option(Constants.OO_WAITER_NAME, Constants.OO_WAITER_ID))
            options.add(OptionsPop.Option(Constants.KIOSK_WAITER_NAME, Constants.USER_KIOSK))
        }
        return options
    }

    /**
     * Refreshes the user list behind a loading indicator, then continues on the main thread. It
     * stops if the fragment is detached or its binding is gone. A query error is shown as a toast,
     * but the popup still opens with whatever users are known.
     */
    private fun showWaiterPopup(at: View) {
        showNormalLoading()
        UserManager.queryAllUser { e ->
            MainThreadExecutor.runOnMainThread {
                hideNormalLoading()
                if (!isAdded || view == null) {
                    return@runOnMainThread
                }
                if (_binding == null) {
                    return@runOnMainThread
                }

                if (e != null) {
                    Toast.makeText(_mActivity, e.message, Toast.LENGTH_SHORT).show()
                }

                val options = getWaiterOptions()
                if (waiterPopup == null) {
                    val popWidth = resources.getDimensionPixelSize(R.dimen.front_300px)
                    waiterPopup = OptionsPop<OptionsPop.Option>(requireContext(), popWidth)
                    waiterPopup?.setOnItemListener { _, value ->
                        binding.tvWaiter.text = value
                        if (waiterPopup!!.isPopup) {
                            requestRecord()
                        }
                    }
                }
                // Keeps the previous selection when it is still in range after the options are
                // replaced. For example, index 5 with only 4 options falls back to 0.
                waiterPopup?.let { op ->
                    val index: Int = if (op.selectedIndices.size > 0) {
                        op.selectedIndices[0]
                    } else {
                        0
                    }
                    op.setOptions(options)
                    op.setSelectedIndex(if (index >= options.size) 0 else index, true)
                    op.show(at)
                }
            }
        }
    }

    /**
     * Stops the refresh spinner, swaps in the new records and reapplies the stored sort column and
     * direction.
     */
    internal fun updatePageInfo(creditCardPageData: CreditCardPageData) {
        LocalLog.d(TAG, "updatePageInfo: ${hashCode()}")
        binding.swipeLayout.isRefreshing = false
        val recordCount = creditCardPageData.paymentRecordList.size
        recordAdapter.updateData(creditCardPageData.paymentRecordList)
        if (refreshSortMethodType == OrderCardPaymentAdapter2.SortType.SortOrderNo) {
            recordAdapter.onSortByOrderNo(refreshSortMethod)
        } else if (refreshSortMethodType == OrderCardPaymentAdapter2.SortType.SortPayTime) {
            recordAdapter.onSortByOrderTime(refreshSortMethod)
        } else if (refreshSortMethodType == OrderCardPaymentAdapter2.SortType.SortBankCard) {
            recordAdapter.onSortByBankCard(refreshSortMethod)
        }

        // The plural format is used only for more than one record, so 0 and 1 use the singular
        // string.
        binding.tvBottomCount.text =
            if (recordCount > 1)
                ResourcesUtils.getString(
                    R.string.order_card_pay_count_format_s,
                    recordCount.toString(),
                    PriceStringFormat.formatWithScale2(creditCardPageData.total)
                )
            else
                ResourcesUtils.getString(
                    R.string.order_card_pay_count_format,
                    recordCount.toString(),
                    PriceStringFormat.formatWithScale2(creditCardPageData.total)
                )
        // The subtotal is cardPrice minus gTip computed in BigDecimal, so 100.00 and 15.00 show
        // 85.00.
        val subtotal = BigDecimal(creditCardPageData.cardPrice)
            .subtract(BigDecimal(creditCardPageData.gTip))
            .toPlainString()
        binding.tvBottomTotal.text = ResourcesUtils.getString(
            R.string.order_card_pay_total_format,
            PriceStringFormat.formatWithScale2(subtotal),
            PriceStringFormat.formatWithScale2(creditCardPageData.gTip),
            PriceStringFormat.formatWithScale2(creditCardPageData.tip)
        )
        // Starting at currentCheck, or 0 when nothing is checked, it selects the first record with
        // a zero tip that is not a return, not batched and not fully refunded. For example, with
        // currentCheck 2 and record 3 matching, record 3 is chosen even if record 0 also matches.
        if (creditCardPageData.paymentRecordList.isNotEmpty()) {
            val startIndex = if (currentCheck >= 0) currentCheck else 0
            for (i in startIndex until creditCardPageData.paymentRecordList.size) {
                // compareTo ignores scale, so a tip of 0.00 counts as zero here.
                if (creditCardPageData.paymentRecordList[i].tipAmount.compareTo(BigDecimal.ZERO) == 0 && !creditCardPageData.paymentRecordList[i].isReturn() && !creditCardPageData.paymentRecordList[i].isBatch() && !creditCardPageData.paymentRecordList[i].isAllRefunded()
                ) {
                    currentCheck = i
                    recordAdapter.setSelection(i, true)
                    return
                }
            }
            // If no record from startIndex onward matches, including when currentCheck is past the
            // end, the tip-setting fragment is cleared. An empty list leaves everything unchanged.
            clearPaymentItem()
        }
    }
}
