/*
 * Shows per-staff tip amounts for a chosen date range, lets a single-day range be edited row by
 * row from a number keyboard and saved in one batch, and prints a tip report. Changing the range
 * or the employee filter goes through refreshRtipList, which writes the range into the shared
 * requestParam, reloads the list, keeps the response in defaultResult and then calls
 * changeSingleDay. changeSingleDay puts the keyboard pane in fl_right when start and end fall on
 * the same date, and the detail pane otherwise. Keyboard input changes the selected row and sets
 * its isEdit flag. Saving collects every flagged row and reloads the list afterwards. Printing
 * first offers to save any unsaved edits.
 */
package com.evrivex.order.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.order.R
import com.evrivex.order.bean.RTipsResult
import com.evrivex.order.bean.RtipBatchData
import com.evrivex.order.bean.StaffRtipDetails
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.FragmentSettingTipCalculationBinding
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.setting.adapter.RtipAdapter
import com.evrivex.order.ui.dialog.CommonPromptPop2
import com.evrivex.order.ui.dialog.CommonSuccessPop
import com.evrivex.order.ui.dialog.DatePickerDialog
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.pop.OptionsPop
import com.evrivex.order.ui.pop.OptionsPop.Option
import com.evrivex.order.ui.view.NumberKeyboardWithClearNextView
import com.evrivex.order.ui.view.SortTextView
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.oneclick.AntiShake
import com.lxj.xpopup.XPopup
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * 小费计算
 */
class TipCalculationFragment: BackFragment() {

    /**
     * Assigned in initBinding. Reading it before then throws.
     */
    private lateinit var bind: FragmentSettingTipCalculationBinding
    /**
     * The keyboard pane used for single-day ranges. It is created once and reused each time the
     * right pane switches back to it, so its callbacks are set again on every switch.
     */
    private val rightFragment by lazy {
        NumberInputNextSaveFragment()
    }

    /**
     * The detail pane, used for multi-day ranges or when a row's view button is tapped.
     */
    private val detailFragment by lazy {
        RtipDetailFragment()
    }
    /**
     * The query map shared by the list and staff-detail requests. refreshRtipList overwrites
     * startTime, endTime and merchantId on each call, but only the employee popup sets or removes
     * accountId, so the employee filter carries over across date changes and prints.
     */
    private val requestParam by lazy {
        mutableMapOf<String, Any>()
    }

    private val adapter by lazy {
        RtipAdapter()
    }

    /**
     * Both bounds start on today, 00:00:00 to 23:59:59, so the first load is a single-day range
     * showing the keyboard.
     */
    private var startDate = LocalDate.now().atStartOfDay()

    private var endDate = LocalDate.now().atTime(23,59,59)
    /**
     * The last successful list response. It restores server order when sorting returns to DEFAULT
     * and supplies the single-day print. It is reset to null on a failed load.
     */
    private var defaultResult: RTipsResult?=null

    /**
     * Built on the first showWaiterPop and reused afterwards. Its selection decides the accountId
     * filter.
     */
    private var waiterPopup: OptionsPop<Option>? = null

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        bind = FragmentSettingTipCalculationBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun getLayoutResource(): Int = R.layout.fragment_setting_tip_calculation

    /**
     * The keyboard is placed before data arrives because the initial range is a single day. The
     * adapter is attached before refreshRtipList so the response has somewhere to go.
     */
    override fun initView() {
        super.initView()
        refreshDateTime()
        showRightNumberKeyboard()
        bind.rcv.layoutManager = LinearLayoutManager(_mActivity)
        bind.rcv.adapter = adapter
        refreshRtipList()
    }

    override fun initAction() {
        super.initAction()
        bind.btnPrint.setOnClickListener {
            printIfSave()
        }
        bind.llBack.layoutBack.setOnClickListener {
            if (AntiShake.check(it.id)) return@setOnClickListener
            pop()
        }
        bind.llStart.setOnClickListener {
            showStartDatePopup()
        }
        bind.llEnd.setOnClickListener {
            showEndDatePopup()
        }
        bind.llOperator.setOnClickListener {
            showWaiterPopup(it)
        }
        // DEFAULT swaps in the server-ordered list from defaultResult. ASC and DESC sort the
        // adapter's rows in place by cent amount. selectIndex is not adjusted, so after a sort the
        // selection follows the position rather than the row.
        bind.sorttv.setOnViewListener { _, method ->

            if (method == SortTextView.SortMethod.DEFAULT) {
                adapter.setNewData(defaultResult?.rtips)
            } else {
                if (method == SortTextView.SortMethod.ASC) {
                    val data = adapter.data
                    if (data.size>1) {
                        data.sortBy {
                            it.getRtipCent()
                        }
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    val data = adapter.data
                    if (data.size>1) {
                        data.sortByDescending {
                            it.getRtipCent()
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // Tapping a row selects it and loads its amount into the keyboard.
        adapter.setOnItemClickListener { _, _, position ->
            changeSelect(position)
        }
        // The view button opens the detail pane even for a single-day range, where it replaces the
        // keyboard.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_view) {
                adapter.selectIndex = position
                showDetailFragment()
            }
        }
    }

    /**
     * Loads the selected row's rtipContent into the keyboard after converting it through
     * dollar2cents and then to text.
     */
    private fun changeSelect(position: Int) {
        adapter.selectIndex = position
        adapter.notifyDataSetChanged()
        adapter.getSelectData()?.let {
            rightFragment.setKeyboardResult(dollar2cents(it.rtipContent).toString())
        }
    }

    /**
     * Asks before printing if any row has unsaved edits. Confirming saves with print set to true,
     * so the report is printed from freshly reloaded data. Cancelling does nothing. Without edits
     * it prints directly.
     */
    private fun printIfSave() {
        if (editData.isNotEmpty()) {
            CommonPromptPop2(
                _mActivity,
                "",
                ResourcesUtils.getString(R.string.data_need_save_and_print),
                ResourcesUtils.getString(R.string.cancel),
                ResourcesUtils.getString(R.string.save_and_print)
            ).apply {
                callBack = {
                    saveSingleDayRtip(true)
                }
            }.let {
                XPopupExt.defaultConfig(XPopup.Builder(_mActivity))
                    .dismissOnTouchOutside(false)
                    .asCustom(it)
                    .show()
            }

        } else {
            doPrint()
        }
    }

    /**
     * Recomputed on every access from the rows currently flagged isEdit. A reload replaces the
     * rows, and that is what removes the flags.
     */
    private val editData get() = adapter.data.filter { it.isEdit }

    /**
     * A single-day print uses the loaded list. A multi-day print first fetches per-staff details
     * with the current requestParam. Both print the range bounds converted through the system time
     * zone.
     */
    private fun doPrint() {
        if (adapter.isSingleDay) {
            printSingleDay()
        } else {
            requestStaffRtipDetail {
                NewPrintManger.printStaffTipReport(
                    null,
                    it,
                    TimeUtils.getUSTime(startDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()),
                    TimeUtils.getUSTime(endDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
                )
            }
        }

    }

    /**
     * Prints defaultResult as last loaded, so edits not yet saved are left out. This is why
     * printIfSave offers to save first.
     */
    fun printSingleDay() {
        NewPrintManger.printStaffTipReport(
            defaultResult,
            null,
            TimeUtils.getUSTime(startDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()),
            TimeUtils.getUSTime(endDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        )
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread. On
     * error nothing is printed and no message is shown.
     */
    private fun requestStaffRtipDetail(printFunc:((MutableList<StaffRtipDetails>)->Unit)?=null) {
        RequestModel.getInstance()
            .getStaffRtipDetails(requestParam)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<MutableList<StaffRtipDetails>>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Result<MutableList<StaffRtipDetails>>) {
                    printFunc?.invoke(t.data)
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    /**
     * printFunc runs only after a successful load, once the adapter and pane reflect the new data.
     * Saving with print uses it to print the refreshed figures.
     */
    fun refreshRtipList(printFunc: (()->Unit)? = null) {
        showNormalLoading()
        // Epoch milliseconds in the device zone. A default range sends 00:00:00 and 23:59:59 of
        // the same day.
        requestParam["startTime"] = startDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        requestParam["endTime"] = endDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        requestParam["merchantId"] = CacheModel.getAccountInfo().shopId
        RequestModel.getInstance()
            .queryRTips(requestParam)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<RTipsResult>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Result<RTipsResult>) {
                    hideNormalLoading()
                    bind.tvTotal.text = ResourcesUtils.getString(R.string.total_money, cents2dollar(t.data.total))
                    val rtips = t.data.rtips
                    defaultResult = t.data
                    // getRtipPrice is called on every row before display, and its return value is
                    // discarded.
                    rtips.forEach {
                        it.getRtipPrice()
                    }
                    // Keeps the selection in range when the new list is shorter. For example,
                    // index 5 with 3 rows becomes 0, and an empty list also resets it to 0.
                    if (adapter.selectIndex >= rtips.size) {
                        adapter.selectIndex = 0
                    }
                    adapter.setNewData(rtips)
                    // Runs after setNewData so the pane it shows reads the new selection.
                    changeSingleDay()
                    printFunc?.invoke()
                }

                // Clears the list, total and defaultResult so stale figures are neither shown nor
                // printed.
                override fun onError(e: Throwable) {
                    hideNormalLoading()
                    defaultResult = null
                    adapter.setNewData(null)
                    bind.tvTotal.text = ""
                    Toast.makeText(_mActivity, e.message, Toast.LENGTH_SHORT).show()
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Compares date parts only. For example, 3/5 00:00 to 3/5 23:59:59 counts as one day, while
     * 3/5 to 3/6 does not. The result switches the employee header variant and the right pane.
     */
    private fun changeSingleDay() {
        val singleDay = startDate.toLocalDate() == endDate.toLocalDate()
        adapter.isSingleDay = singleDay
        bind.tvEmployee.visibility = if (singleDay) View.VISIBLE else View.GONE
        bind.tvEmployeeLong.visibility = if (singleDay) View.GONE else View.VISIBLE
        if (singleDay) {
            showRightNumberKeyboard()
        } else {
            showDetailFragment()
        }
    }

    /**
     * Does nothing when no row is selected, even if other rows are edited. Each edited row becomes
     * one batch entry with its cent amount and the current range.
     */
    private fun saveSingleDayRtip(print: Boolean) {
        val selectData = adapter.getSelectData()
        if (selectData!=null) {
            val list = editData.map {
                RtipBatchData(
                    it.accountId,
                    it.getRtipCent(),
                    startDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    endDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    CacheModel.getAccountInfo().shopId
                )
            }
            showNormalLoading()
            RequestModel.getInstance()
                .updateRtipBatch(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<Any>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // With print set, the list is reloaded and then the fragment is left and the
                    // report printed. Otherwise the list is reloaded and a success dialog is
                    // shown.
                    override fun onNext(t: Result<Any>) {
                        hideNormalLoading()
                        if (print) {
                            refreshRtipList {
                                pop()
                                printSingleDay()
                            }
                            return
                        }
                        refreshRtipList()
                        showSuccessDialog()
                    }

                    override fun onError(e: Throwable) {
                        hideNormalLoading()
                        Toast.makeText(_mActivity, e.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

     /**
      * Both buttons close the dialog and leave the fragment, and the left one prints first.
      * Touching outside does not dismiss it.
      */
     fun showSuccessDialog() {
        CommonSuccessPop(_mActivity,
            ResourcesUtils.getString(R.string.save_order_success),
            ResourcesUtils.getString(R.string.print),
            ResourcesUtils.getString(R.string.exit)
        ).apply {
            leftBtnCallBack = {
                printSingleDay()
                dismiss()
                pop()
            }
            rightBtnCallBack = {
                dismiss()
                pop()
            }
        }.let {
            XPopupExt.defaultConfig(XPopup.Builder(_mActivity))
                .dismissOnTouchOutside(false)
                .asCustom(it)
                .show()
        }
    }

    /**
     * Month ordinal plus one gives 1 to 12, and the times are fixed labels matching the day
     * bounds. For example, March 5 to March 7 reads "3/5 12:00 AM - 3/7 11:59 PM".
     */
    private fun getShowDateTime(): String {
        val startTime = startDate.month.ordinal + 1
        val dayOfMonth = startDate.dayOfMonth
        val startStr = "${startTime}/${dayOfMonth} 12:00 AM"

        val endTime = endDate.month.ordinal + 1
        val endDayOfMonth = endDate.dayOfMonth
        val endStr = "${endTime}/${endDayOfMonth} 11:59 PM"
        return "$startStr - $endStr"
    }

    /**
     * Replaces the pane only when the detail pane is not active, committing immediately so
     * refreshData runs on an attached fragment. Its query is built from the selected row rather
     * than from requestParam.
     */
    private fun showDetailFragment() {
        if (!detailFragment.isActive()) {
            childFragmentManager.beginTransaction().run {
                replace(R.id.fl_right, detailFragment)
                commitNowAllowingStateLoss()
            }
        }

        adapter.getSelectData()?.let { selectData ->
            mutableMapOf<String, Any>().apply {
                put("accountId", selectData.accountId)
                put("merchantId", CacheModel.getAccountInfo().shopId)
                put("startTime", startDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
                put("endTime", endDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
            }.let {
                detailFragment.refreshData(it, selectData.accountName)
            }
        }

    }

    /**
     * Enter and the save callback both save without printing. The next callback leaves the
     * fragment, while the tab key moves to the next row.
     */
    private fun showRightNumberKeyboard() {
        if (!rightFragment.isActive()) {
            childFragmentManager.beginTransaction().run {
                replace(R.id.fl_right, rightFragment)
                commitNowAllowingStateLoss()
            }
        }
        adapter.getSelectData()?.let {
            rightFragment.setKeyboardResult(dollar2cents(it.rtipContent).toString())
        }

        rightFragment.setSaveCallback {
            saveSingleDayRtip(false)
        }
        rightFragment.setNextCallback {
            pop()
        }
        rightFragment.setKeyboardListener(object : NumberKeyboardWithClearNextView.KeyboardListener{
            // Stores the typed text as the selected row's rtipContent and flags the row for the
            // next batch save.
            override fun keyboardResult(content: String) {
                adapter.getSelectData()?.let{
                    it.rtipContent = content ?: ""
                    it.isEdit = true
                    adapter.notifyDataSetChanged()
                }
            }

            override fun enterKey() {
                saveSingleDayRtip(false)
            }

            override fun tabKey() {
                next()
            }

            // Only rows that held an amount are flagged, so rows that were already blank do not
            // enter the batch.
            override fun clearAll() {
                adapter.data.forEach {
                    if (it.rtipContent.isNotEmpty()){
                        it.isEdit = true
                        it.rtipContent = ""
                    }
                }
                rightFragment.setKeyboardResult("")
                adapter.notifyDataSetChanged()
            }

            // Wraps around. For example, with 4 rows index 3 moves to 0.
            override fun next() {
                // nothing to move to when the list is empty
                if (adapter.data.isEmpty()) return
                val selectIndex = (adapter.selectIndex + 1) % adapter.data.size
                changeSelect(selectIndex)
            }
        })
    }

    /**
     * The first open loads all users. On failure a toast is shown, but the popup still opens with
     * whatever user list is available plus the all-employees entry. Later opens reuse the popup
     * without reloading users.
     */
    private fun showWaiterPopup(at: View){
        if (waiterPopup != null) {
            waiterPopup!!.show(at)
        } else {
            showNormalLoading()
            UserManager.queryAllUser { e ->
                MainThreadExecutor.runOnMainThread {
                    hideNormalLoading()
                    e?.let {
                        Toast.makeText(_mActivity, it.message, Toast.LENGTH_SHORT).show()
                    }
                    showWaiterPop(at)
                }
            }
        }
    }

    private fun showWaiterPop(at: View){

        // The user query callback can arrive after the fragment is detached, and requireContext
        // would then throw.
        if (!isAdded) return
        // The value "0" is reserved for all employees, which removes accountId from the query.
        val all = Option(getText(R.string.all_employees).toString(), "0")
        val list = mutableListOf(all)

        UserManager.shopUserList.forEach {
            list.add(Option(it.userName,"${it.accountId}").apply {
                tag = it
            })
        }
        if (waiterPopup == null){
            waiterPopup = OptionsPop<Option>(requireContext(), requireContext().resources.getDimensionPixelSize(R.dimen.front_300px))
            waiterPopup?.let {
                it.setOnItemListener { position, _ ->
                    val option = waiterPopup!!.options[position]!!
                    bind.tvOperator.text = option.label
                    if (option.value == "0"){
                        requestParam.remove("accountId")
                    }else{
                        requestParam["accountId"] = option.value
                    }
                    // Selection changes made while the popup is not showing do not reload the
                    // list.
                    if (waiterPopup!!.isPopup()) {
                        refreshRtipList()
                    }
                }
            }
        }
        // Restores the previous choice across option rebuilds. If the new list is too short for
        // that index, it falls back to 0, the all-employees entry.
        var defaultSelect = 0
        waiterPopup?.selectedIndices?.run {
            if (this.isNotEmpty()) {
                defaultSelect = this[0]
            }
        }

        waiterPopup?.setOptions(list)
        if (defaultSelect < list.size) {
            waiterPopup?.setSelectedIndex(defaultSelect, true)
        } else {
            waiterPopup?.setSelectedIndex(0, true)
        }

        waiterPopup?.show(at)

    }

    /**
     * The picker uses 0-based months, hence the minus one here and plus one below. The start date
     * is limited to the last 180 days and may not come after the end date.
     */
    private fun showStartDatePopup() {
        val dialog = DatePickerDialog(_mActivity)
        dialog.setCurrentDate(startDate.year, startDate.month.value - 1, startDate.dayOfMonth)
        dialog.setMinDayMillis(LocalDateTime.now().minusDays(180).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        dialog.setMaxDay(endDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        dialog.setOnDatePickerListener { year, month, dayOfMonth ->
            if (!isActive()) return@setOnDatePickerListener
            startDate = LocalDateTime.of(year, month+1, dayOfMonth, 0, 0, 0)
            refreshDateTime()
            refreshRtipList()
        }
        dialog.showAs()
    }

    /**
     * The end date may not come before the start date and has no upper limit.
     */
    private fun showEndDatePopup() {
        val dialog = DatePickerDialog(_mActivity)
        dialog.setCurrentDate(endDate.year, endDate.month.value - 1, endDate.dayOfMonth)
        dialog.setMinDayMillis(startDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        dialog.setOnDatePickerListener { year, month, dayOfMonth ->
            if (!isActive()) return@setOnDatePickerListener
            endDate = LocalDateTime.of(year, month+1, dayOfMonth, 23, 59, 59)
            refreshDateTime()
            refreshRtipList()
        }
        dialog.showAs()
    }

    /**
     * Updates both date labels and the combined range text after either bound changes.
     */
    private fun refreshDateTime() {
        bind.tvStart.text = TimeUtils.getUSTimeYMD(startDate)
        bind.tvEnd.text = TimeUtils.getUSTimeYMD(endDate)
        bind.tvDatetime.text = getShowDateTime()
    }

}
