/*
 * Shows the cash payout records for one chosen month, filtered by operator and by a payout-to
 * note, with pull-to-refresh and load-more paging. Every query reads one shared
 * QueryCashPayoutRecord that the controls change in place before calling refreshing(). Its
 * moreTime field decides whether a response replaces the list (0) or is appended to it (the last
 * row's terminalUpdatedAt). Each successful response also refills the totals, the payout-to
 * suggestions and the operator options. Adds, edits and deletes change dataList and the running
 * totals in place rather than querying again, then push the list to the adapter through
 * setNewData.
 */
package com.evrivex.order.setting

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.CashPayoutResultDataBean
import com.evrivex.enginelib.business.QueryCashPayoutRecord
import com.evrivex.enginelib.entity.CashPayoutRecordEntity
import com.evrivex.enginelib.util.DateUtil
import com.evrivex.enginelib.util.TimeUtils
import com.evrivex.order.R
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ui.adapter.DividerVertical
import com.evrivex.order.databinding.FragmentCashPayoutBinding
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.order.pop.ChooseListPop
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintBusinessDataExt
import com.evrivex.order.setting.adapter.CashPayoutAdapter
import com.evrivex.order.setting.dialog.EditCashPayoutDialog
import com.evrivex.order.setting.dialog.PayoutToSuccessDialog
import com.evrivex.order.setting.dialog.PromptDialog
import com.evrivex.order.ui.dialog.DateMonthPickerDialog
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.pop.OptionsPop
import com.evrivex.order.ui.pop.OptionsPop.Option
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SoftInputUtils
import com.evrivex.order.utils.ToastUtil
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import java.time.LocalDate

class CashPayoutFragment : BackFragment() {
    /**
     * Set only in initBinding, and binding asserts it is non-null, so binding may only be read
     * after the layout has been inflated.
     */
    private var _bingding: FragmentCashPayoutBinding? = null
    private val binding get() = _bingding!!
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        _bingding = FragmentCashPayoutBinding.inflate(inflater, container, false)
        return _bingding?.root
    }
    private var editCashPayoutDialog: EditCashPayoutDialog? = null
    private var morePop: ChooseListPop? = null
    private var operatorSelectPop: OptionsPop<Option>? = null

    /**
     * Rebuilt on every successful list response, with an "all operators" entry whose empty value
     * clears the operator filter.
     */
    private val operatorList = mutableListOf<Option>() // 操作员选项
    /**
     * The adapter's rows come from this list, so adapter positions are used directly as indexes
     * into it. It holds only pages loaded so far, newest terminalUpdatedAt first.
     */
    val dataList = mutableListOf<CashPayoutRecordEntity>()

    override fun initView() {
        super.initView()
        initRv()
        initLick()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private val cashPayoutAdapter = CashPayoutAdapter()

    /**
     * Only the year and month are used, and a picked date is always stored as the first day of its
     * month.
     */
    private var selectDate: LocalDate = LocalDate.now()
    /**
     * Filters and the paging cursor live here between requests, so a reload keeps the current
     * month, operator and note.
     */
    private var queryDataBean = QueryCashPayoutRecord()

    /**
     * Filled from the last successful response and handed to the edit dialog through a lambda, so
     * the dialog reads the current contents when it asks.
     */
    private val payoutToList = ArrayList<String>()
    /**
     * One instance is reused for every confirmed add or edit, so it is dismissed before it is
     * shown again.
     */
    private var payoutToSuccessDialog = PayoutToSuccessDialog()

    private fun initRv() {
        with(binding) {
            val context = rvList.context
            rvList.apply {
                layoutManager = LinearLayoutManager(activity)
                adapter = cashPayoutAdapter
                // 添加 RecyclerView 分割线
                addItemDecoration(
                    DividerVertical(
                        dividerHeight = resources.getDimensionPixelSize(R.dimen.front_1px),
                        color = ContextCompat.getColor(context, R.color.gray_E7E7EC)
                    )
                )
            }

            refreshLayout.setRefreshHeader(MaterialHeader(requireContext()))
            // A moreTime of 0 makes the response handler clear dataList before adding the new
            // rows.
            refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
                queryDataBean.moreTime = 0L
                refreshing()
            }

            // The cursor is the oldest loaded row's time. With an empty list it falls back to 0,
            // so load-more then reloads from the start.
            refreshLayout.setOnLoadmoreListener { refreshLayout: RefreshLayout ->
                queryDataBean.moreTime = if (dataList.isNotEmpty()) dataList.last().terminalUpdatedAt else 0L
                refreshing()
            }
        }
    }

    /**
     * month.value is 1-based (January = 1), matching queryMonth. autoRefresh fires the refresh
     * listener, which sends the first query.
     */
    override fun initData() {
        super.initData()
        queryDataBean.queryYear = selectDate.year
        queryDataBean.queryMonth = selectDate.month.value
        binding.refreshLayout.autoRefresh()
    }

    private fun initLick() {
        with(binding) {
            llBack.layoutBack.setOnClickListener { view: View ->
                SoftInputUtils.hideSoftInput(requireContext(), etSearchInput)
                pop()
            }

            llDate.setOnClickListener { view: View ->
                showDatePopup()
            }

            llOperator.setOnClickListener { view: View ->
                showOperatorPop(view)
            }

            llAddCashPayout.setOnClickListener {
                showEditPayoutDialog()
            }
            cashPayoutAdapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tv_more -> {
                        showOptionPop(view, context, position)
                    }
                }
            }

            // getTextWatcher returns one cached instance, so removing it before adding it keeps
            // repeated calls from stacking duplicate watchers.
            etSearchInput.removeTextChangedListener(getTextWatcher())
            etSearchInput.addTextChangedListener(getTextWatcher())
            // Clears the note filter and reloads from the first page. setText("") also makes the
            // watcher swap the icons back.
            ivSearchInputClear.setOnClickListener {
                etSearchInput.setText("")
                queryDataBean.moreTime = 0L
                queryDataBean.queryPayoutToNote = ""
                refreshing()
            }
            // Returns true for every action id, so all editor actions are consumed, but only the
            // search action queries.
            etSearchInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    queryDataBean.moreTime = 0L
                    queryDataBean.queryPayoutToNote = etSearchInput.text.toString().trim()
                    refreshing()
                }
                true
            }
            // Handles hardware Enter. Querying only on ACTION_DOWN keeps one press from sending
            // two requests (down and up). While the field is unfocused, every key is consumed.
            etSearchInput.setOnKeyListener { _, keyCode, event ->
                if (!etSearchInput.isFocused) {
                    return@setOnKeyListener true
                }
                return@setOnKeyListener when (keyCode) {
                    KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            queryDataBean.moreTime = 0L
                            queryDataBean.queryPayoutToNote = etSearchInput.text.toString().trim()
                            refreshing()
                        }
                        true
                    }

                    else -> false
                }
            }
        }
    }

    /**
     * The dialog is created once and reused. A null data opens it for a new record and a record
     * opens it for editing. The callbacks are reassigned on each call.
     */
    private fun showEditPayoutDialog(data: CashPayoutRecordEntity? = null) {
        if (editCashPayoutDialog == null) {
            editCashPayoutDialog = EditCashPayoutDialog()
        }

        editCashPayoutDialog?.cacheData = data
        editCashPayoutDialog?.getHistoryPayoutToData = { payoutToList }

        // Matched by recordId. A new record raises totalNum by one. An edited one has its old
        // amount taken off before the new amount is added, so the total moves by the difference:
        // old 500, new 800 gives +300. Null amounts count as 0.
        editCashPayoutDialog?.confirmCallBack = { newData ->
            val dataEntity = dataList.find { it.recordId == newData.recordId }

            if (dataEntity == null) {
                //新添加
                totalNum += 1
            } else {
                //更新
                dataList.remove(dataEntity)
                totalAmount -= dataEntity.outAmount?.toInt() ?: 0
            }

            dataList.add(newData)
            if (dataList.size > 1) {
                // Keeps newest first, so dataList.last() still gives the oldest time for the
                // load-more cursor.
                dataList.sortByDescending { it.terminalUpdatedAt }
            }
            setNewData()

            totalAmount += newData.outAmount?.toInt() ?: 0
            setOrderTotal()
            payoutToSuccessDialog.setValue(newData.purpose, newData.outAmount)
            payoutToSuccessDialog.clickBlock = {
                if (it == 0) {
                    // Choice 0 in the success dialog prints the saved record as a manual print.
                    NewPrintManger.printCashPayoutInfo(newData, PrintBusinessDataExt().apply { isManualPrint = true })
                }
            }
            if (payoutToSuccessDialog.isShow()) {
                payoutToSuccessDialog.dismiss()
            }
            payoutToSuccessDialog.show(childFragmentManager, "")
        }
        editCashPayoutDialog?.show(childFragmentManager, "EditCashPayoutDialog")
    }

    private fun showDatePopup() {
        // The earliest selectable month is the start of 2025. The picker's month is 0-based, hence
        // the -1 here and the +1 in the listener.
        val dateModeDialog = DateMonthPickerDialog(ActivityManager.getInstance().currentActivity())
        dateModeDialog.setMinDayMillis(DateUtil.getYearStartTime(2025))
        dateModeDialog.setCurrentDate(selectDate.year, selectDate.month.value - 1)
        dateModeDialog.setOnDatePickerListener { year: Int, monthOfYear: Int ->
            if (!isActive) return@setOnDatePickerListener
            // Picking March gives monthOfYear 2, stored as month 3.
            selectDate = LocalDate.of(year, monthOfYear + 1, 1)
            // The current month gets a fixed label. Another month of the current year shows the
            // month alone, and a month of another year adds the year. Chinese locales use numeric
            // month and year suffixes, and other locales use getMonthName.
            val dateText: String = if (TimeUtils.isCurMonth(year, monthOfYear)) {
                ResourcesUtils.getString(R.string.current_month)
            } else {
                if (TimeUtils.isCurYear(selectDate.toEpochDay())) {
                    if (LanguageUtil.getCurrentLocale(context).language == LanguageUtil.LOCALE_CHINESE.language) {
                        "${monthOfYear + 1}月"
                    } else {
                        val month = monthOfYear + 1
                        com.evrivex.order.utils.TimeUtils.getMonthName(month)
                    }
                } else {
                    if (LanguageUtil.getCurrentLocale(context).language == LanguageUtil.LOCALE_CHINESE.language) {
                        "${year}年 ${monthOfYear + 1}月"
                    } else {
                        val month = monthOfYear + 1
                        com.evrivex.order.utils.TimeUtils.getMonthName(month) + " " + year
                    }
                }
            }
            binding.tvDate.text = dateText
            // Sets a new month and resets the cursor, so the list reloads from the first page.
            queryDataBean.queryYear = year
            queryDataBean.queryMonth = monthOfYear + 1
            queryDataBean.moreTime = 0L
            refreshing()
        }
        dateModeDialog.showAs()
    }

    private fun showOperatorPop(anchorView: View) {
        if (operatorSelectPop == null) {
            // Created once. The listener reads the chosen option from the popup's own options,
            // which are set to operatorList before each show.
            operatorSelectPop = OptionsPop(
                requireContext(),
                requireContext().resources.getDimensionPixelSize(R.dimen.front_300px)
            )
            operatorSelectPop?.setOnItemListener { i, s ->
                val option = operatorSelectPop?.options?.get(i)
                queryDataBean.queryOperatorUserId = option?.value ?: ""
                binding.tvOperator.text = option?.label
                // A selection sends a new query only while the popup is showing.
                if (operatorSelectPop?.isPopup() == true) {
                    queryDataBean.moreTime = 0L
                    refreshing()
                }
            }
        }
        // Set data and show the popup
        operatorSelectPop?.options = operatorList
        // Defaults to index 0, the "all operators" entry, when the current filter matches no
        // option.
        var selectedIndex = 0
        operatorList.forEachIndexed { i, option ->
            if (queryDataBean.queryOperatorUserId == option.value) {
                selectedIndex = i
            }
        }
        operatorSelectPop?.setSelectedIndex(selectedIndex, true)
        operatorSelectPop?.show(anchorView)
    }

    /**
     * cacuNo is the adapter position of the tapped row. The menu listener is replaced on every
     * call, so it always uses the latest position.
     */
    private fun showOptionPop(view: View, context: Context?, cacuNo: Int) {
        if (context == null) return
        val moreOption = arrayListOf<String>().apply {
            add(ResourcesUtils.getString(R.string.edit))
            add(ResourcesUtils.getString(R.string.delete))
        }
        if (morePop == null) {
            morePop = ChooseListPop(context)
        }
        morePop?.setList(moreOption)
        morePop?.setOnItemClickListener { adapter, view, position ->
            when (position) {
                // Positions match the order of moreOption: 0 is edit, 1 is delete.
                0 -> {
                    showEditPayoutDialog(dataList[cacuNo])
                }

                1 -> {
                    val promptDialog = PromptDialog()
                    promptDialog.setContent(ResourcesUtils.getString(R.string.cash_payout_delete_hint))
                    promptDialog.clickBlock = setClickBlock@{
                        // 0 取消 1 确认
                        if (it == 0) return@setClickBlock
                        // The record is looked up by index only once the user confirms.
                        val item = dataList[cacuNo]
                        deleteCashPayoutRecord(item, cacuNo)
                    }
                    promptDialog.show(childFragmentManager, "PromptDialog")
                }
            }

            morePop?.dismiss()
        }

        morePop?.setAutoLocatePopup(true)
        // The negative y offset moves the popup upward, and the x offset shifts it sideways.
        val offsetY = -ResourcesUtils.getDimen(R.dimen.front_20px)
        morePop?.showRelativeTo(
            view,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            ResourcesUtils.getDimen(R.dimen.front_40px),
            offsetY
        )
    }

    private fun refreshing() {
        getCashPayoutList()
    }

    /**
     * Paging is driven entirely by queryDataBean.moreTime, and the response is handled on the main
     * thread.
     */
    private fun getCashPayoutList(sMore: Int = 0) {
        SendToContentServer.getCashPayoutRecord(queryDataBean,
            object : NetCallback<ResponseProtocol<CashPayoutResultDataBean>> {
                override fun onResult(response: ResponseProtocol<CashPayoutResultDataBean>) {
                    MainThreadExecutor.runOnMainThread {
                        if (response.isSuccess) {
                            // A moreTime of 0 replaces the list. Otherwise an empty page shows "no
                            // more data" and returns early, leaving the list, totals, suggestions
                            // and operators unchanged.
                            when (queryDataBean.moreTime) {
                                0L -> dataList.clear()
                                else -> {
                                    if (response.data?.dataList.isNullOrEmpty()) {
                                        ToastUtil.showToast(ResourcesUtils.getString(R.string.no_more_data))
                                        return@runOnMainThread
                                    }
                                }
                            }
                            dataList.addAll(response.data?.dataList ?: emptyList())
                            // The server totals replace the running totals that local edits had
                            // adjusted.
                            totalNum = response.data?.totalNum ?: 0
                            totalAmount = response.data?.totalAmount ?: 0
                            setOrderTotal()

                            payoutToList.clear()
                            payoutToList.addAll(response.data?.payoutToList.orEmpty())

                            // Rebuilt as the "all" entry followed by each server pair, with first
                            // as the label and second as the filter value.
                            operatorList.clear()
                            operatorList.add(
                                Option(
                                    ResourcesUtils.getString(R.string.cash_payout_all_operators),
                                    ""
                                )
                            )
                            response.data?.operatorList?.forEach {
                                operatorList.add(Option(it.first, it.second))
                            }
                            setNewData()

                        } else {
                            ToastUtil.showToast(ResourcesUtils.getString(R.string.cash_payout_get_fails))
                        }
                    }
                }

                override fun onFail(throwable: Throwable?) {
                    MainThreadExecutor.runOnMainThread {
                        ToastUtil.showToast(ResourcesUtils.getString(R.string.cash_payout_get_fails))
                    }
                }

                override fun onComplete() {
                    MainThreadExecutor.runOnMainThread {
                        // Both indicators are stopped, whichever of them started the request.
                        binding.refreshLayout.finishRefresh()
                        binding.refreshLayout.finishLoadmore()
                    }
                }
            })
    }

    /**
     * totalNum and totalAmount are changed locally by add, edit and delete between loads.
     * totalAmount is in cents and is shown through cents2dollar.
     */
    private var totalNum = 0
    private var totalAmount = 0
    private fun setOrderTotal() {
        binding.tvTotal.text = String.format(
            ResourcesUtils.getString(R.string.cash_payout_list_total), totalNum, totalAmount.cents2dollar() ?: 0
        )
    }


    /**
     * Shows the loading indicator until onComplete. On success the local list and totals are
     * updated rather than queried again.
     */
    fun deleteCashPayoutRecord(
        data: CashPayoutRecordEntity,
        position: Int
    ) {
        showNormalLoading()
        SendToContentServer.deleteCashPayoutRecord(data.recordId,
            object : NetCallback<ResponseProtocol<String?>> {
                override fun onResult(response: ResponseProtocol<String?>) {
                    MainThreadExecutor.runOnMainThread {
                        if (response.isSuccess) {
                            // The row is removed by its recordId, so a list that changed since the
                            // menu opened still loses only that record.
                            dataList.removeAll { it.recordId == data.recordId }
                            setNewData()

                            // Deleting a 300-cent record from 5 records totalling 2000 leaves 4
                            // records totalling 1700.
                            totalNum -= 1
                            totalAmount -= data.outAmount?.toInt() ?: 0
                            setOrderTotal()
                            ToastUtil.showToast(ResourcesUtils.getString(R.string.cash_payout_delete_success))
                        } else {
                            ToastUtil.showToast(ResourcesUtils.getString(R.string.cash_payout_delete_fails))
                        }
                    }
                }

                override fun onFail(t: Throwable?) {
                    MainThreadExecutor.runOnMainThread {
                        ToastUtil.showToast(ResourcesUtils.getString(R.string.cash_payout_delete_fails))
                    }
                }

                override fun onComplete() {
                    hideNormalLoading()
                }
            })
    }

    private fun setNewData() {
        // Passes the same dataList instance on each call after it has been changed in place.
        cashPayoutAdapter.setNewData(dataList)
    }

    /**
     * Cached so initLick can remove and re-add the same instance. Typing only swaps the icons, and
     * queries are sent only by search, Enter or clear.
     */
    private var textWatcher: TextWatcher? = null
    private fun getTextWatcher(): TextWatcher {
        if (textWatcher == null) {
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // An empty field shows the search icon and hides the clear button, and any
                    // text does the reverse.
                    if (s.isNullOrEmpty()) {
                        binding.ivSearchInputScale.visibility = View.VISIBLE
                        binding.ivSearchInputClear.visibility = View.GONE
                    } else {
                        binding.ivSearchInputScale.visibility = View.GONE
                        binding.ivSearchInputClear.visibility = View.VISIBLE
                    }
                }
            }
        }
        return textWatcher!!
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_cash_payout
    }
}
