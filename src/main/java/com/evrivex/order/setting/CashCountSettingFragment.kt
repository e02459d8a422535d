/*
 * Runs a cash-count screen where each table row is one denomination from a template, and the
 * selected row's count is edited digit by digit from the on-screen keypad or hardware keys. Each
 * edit updates the row's value and the grand total in both cashData and the table. Saving posts
 * the counts as JSON with shop, device and user details, and keeps the returned record in
 * savedCashCount. isEditing() compares against that record to decide whether exit needs a prompt
 * and whether print must save first. A lock flag and the open confirm dialog keep a second save
 * from starting while one is pending.
 */
package com.evrivex.order.setting

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.order.R
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.databinding.FragmentCashCountBinding
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintBusinessDataExt
import com.evrivex.order.setting.bean.CashCountBean
import com.evrivex.order.setting.bean.CashCountBeanWrapper
import com.evrivex.order.setting.bean.CashCountFaceBean
import com.evrivex.order.setting.pop.CashCountRecordPop
import com.evrivex.order.ui.adapter.TableAdapter
import com.evrivex.order.ui.dialog.MessageConfirmDialog
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

/**
 * 现金点钞
 */
class CashCountSettingFragment : BackFragment() {

    /**
     * Assigned in initBinding; binding throws if it is read before that call.
     */
    private lateinit var _binding: FragmentCashCountBinding

    val binding: FragmentCashCountBinding
        get() = _binding

    /**
     * Stays null when there is no context in initView, and every table call below is then skipped.
     */
    private var tableAdapter: TableAdapter? = null

    // 防连续点击
    private var lock: Boolean = false

    /**
     * A count whose decimal string would be longer than six characters is rejected, so the largest
     * count is 999999.
     */
    private val MAX_QTY_LEN = 6

    /**
     * Row index shared by cashData and the table. Rows are added one per cashData entry, so the
     * two line up. It is -1 until the table is built, and onKey(String) ignores input while it is
     * out of range.
     */
    private var cursor: Int = -1

    /**
     * Formatted grand total, set only by editingTable. It is sent in the saved record and compared
     * as a string with the saved totalAmount.
     */
    private var total: String = "0.00"

    /**
     * Rows are changed in place by onKey, clearAll and editingTable.
     */
    private var cashData: List<CashCountFaceBean> = listOf()

    private var recordPop: CashCountRecordPop? = null

    /**
     * Non-null only while the save-and-print confirm is on screen; save() returns early during
     * that time.
     */
    private var saveConfirmDialog: MessageConfirmDialog? = null

    /**
     * Holds the result of the last save. A failed save sets it to null, because the callback
     * stores ret before checking the error.
     */
    private var savedCashCount: CashCountBeanWrapper? = null

    override fun getLayoutResource(): Int = R.layout.fragment_cash_count

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentCashCountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, so the rows exist before initView fills the table from them.
        cashData = CashCountFaceBean.createTemplate()
    }

    override fun initView() {
        super.initView()

        binding.svCode.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
        // This list holds the same key codes that onKey(Int) handles.
        binding.svCode.customActionKeyRange =
            listOf(
                KeyEvent.KEYCODE_DEL,
                KeyEvent.KEYCODE_TAB,
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER,
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_0,
                KeyEvent.KEYCODE_1,
                KeyEvent.KEYCODE_2,
                KeyEvent.KEYCODE_3,
                KeyEvent.KEYCODE_4,
                KeyEvent.KEYCODE_5,
                KeyEvent.KEYCODE_6,
                KeyEvent.KEYCODE_7,
                KeyEvent.KEYCODE_8,
                KeyEvent.KEYCODE_9,
                KeyEvent.KEYCODE_NUMPAD_0,
                KeyEvent.KEYCODE_NUMPAD_1,
                KeyEvent.KEYCODE_NUMPAD_2,
                KeyEvent.KEYCODE_NUMPAD_3,
                KeyEvent.KEYCODE_NUMPAD_4,
                KeyEvent.KEYCODE_NUMPAD_5,
                KeyEvent.KEYCODE_NUMPAD_6,
                KeyEvent.KEYCODE_NUMPAD_7,
                KeyEvent.KEYCODE_NUMPAD_8,
                KeyEvent.KEYCODE_NUMPAD_9,
            )
        // 初始化表格
        tableAdapter = context?.let {
            // Each row shows the face value with a "$" prefix. The count and row-total cells stay
            // blank while the count is zero, the same rule editingTable uses. The first row starts
            // selected.
            TableAdapter(it, binding.tlTable, true).also { adapter ->
                adapter.addHeader(com.evrivex.order.R.layout.item_cash_count_header)
                for (cash in cashData) {
                    adapter.addRow(
                        com.evrivex.order.R.layout.item_cash_count_row,
                        "$${cash.cashFace}",
                        cash.cashCount.takeIf { it > 0 }?.toString().orEmpty(),
                        if (cash.cashCount > 0) "$${cash.cashTotal}" else ""
                    )
                }
                cursor = 0
                adapter.setRowSelected(0)
            }
        }
    }

    override fun initAction() {
        super.initAction()

        binding.llBack.layoutBack.setOnClickListener { exit() }
        binding.btClear.setOnClickListener { clearAll() }
        binding.btNext.setOnClickListener { next() }
        binding.btCancel.setOnClickListener { exit() }
        binding.btSave.setOnClickListener { save(true) }
        binding.btRecord.setOnClickListener { showRecordPop() }
        binding.btPrint.setOnClickListener { print() }

        // 键盘输入
        binding.kbDigit.setListener { key, remove -> onKey(key, remove) }

        binding.svCode.setOnActionCallback { keyCode ->
            onKey(keyCode)
        }

        // Cell clicks are only logged; row clicks move the cursor.
        tableAdapter?.onCellClick = { row, col ->
            Log.i("CashCount", "$row,$col")
        }
        tableAdapter?.onRowClick = { row ->
            cursor = row
            tableAdapter?.setRowSelected(row)
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus goes back to svCode so hardware key presses reach its action callback.
        binding.svCode.requestFocus()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        binding.svCode.requestFocus()
    }

    /**
     * 键盘输入
     */
    private fun onKey(keyCode: Int) {
        // Digit key codes are consecutive, so KEYCODE_7 minus KEYCODE_0 gives "7". Tab, right and
        // down move to the next row, and left and up move back. Delete removes one digit, and
        // Enter saves as a manual save.
        when (keyCode) {
            KeyEvent.KEYCODE_0,
            KeyEvent.KEYCODE_1,
            KeyEvent.KEYCODE_2,
            KeyEvent.KEYCODE_3,
            KeyEvent.KEYCODE_4,
            KeyEvent.KEYCODE_5,
            KeyEvent.KEYCODE_6,
            KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_8,
            KeyEvent.KEYCODE_9 -> {
                onKey((keyCode - KeyEvent.KEYCODE_0).toString(), false)
            }

            KeyEvent.KEYCODE_NUMPAD_0,
            KeyEvent.KEYCODE_NUMPAD_1,
            KeyEvent.KEYCODE_NUMPAD_2,
            KeyEvent.KEYCODE_NUMPAD_3,
            KeyEvent.KEYCODE_NUMPAD_4,
            KeyEvent.KEYCODE_NUMPAD_5,
            KeyEvent.KEYCODE_NUMPAD_6,
            KeyEvent.KEYCODE_NUMPAD_7,
            KeyEvent.KEYCODE_NUMPAD_8,
            KeyEvent.KEYCODE_NUMPAD_9 -> {
                onKey((keyCode - KeyEvent.KEYCODE_NUMPAD_0).toString(), false)
            }

            KeyEvent.KEYCODE_TAB,
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                next()
            }

            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_DPAD_UP -> {
                prev()
            }

            KeyEvent.KEYCODE_DEL -> {
                onKey("", true)
            }

            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                save(true)
            }

            else -> {}
        }
    }

    /**
     * With remove set, the key "C" clears the count; any other key drops the last digit, so 125
     * becomes 12. Otherwise the key is appended: count 12 and key "3" gives 123, and count 0 with
     * key "0" stays 0. The row total is face times count, e.g. face "20" × 3 = 60, formatted by
     * PriceStringFormat. Only this row and the grand total are redrawn.
     */
    private fun onKey(key: String, remove: Boolean = false) {
        if (cursor < 0 || cursor >= cashData.size) {
            return
        }
        val cashFace = cashData[cursor]
        var cashCount = cashFace.cashCount
        var cashTotal: String
        if (remove) {
            if (key.uppercase() == "C") {
                cashCount = 0
            } else {
                if (cashCount > 0) {
                    val num = CommonUtil.tryParse(CommonUtil.checkNull(
                        cashCount.toString().substring(0, cashCount.toString().length - 1), "0"
                    ), 0)
                    cashCount = num
                }
            }
        } else {
            val num = CommonUtil.tryParse("${cashCount}${key}", 0)
            // Appending "9" to 999999 gives 9999999, which is seven characters long, so the count
            // stays unchanged.
            if (num.toString().length <= MAX_QTY_LEN) {
                cashCount = num
            }
        }
        cashFace.cashCount = cashCount
        if (cashCount > 0) {
            cashTotal = PriceStringFormat.formatWithScale2(
                BigDecimal(CommonUtil.checkNull(cashFace.cashFace, "0"))
                    .multiply(BigDecimal(cashCount)).toString()
            )
        } else {
            cashTotal = "0.00"
        }
        cashFace.cashTotal = cashTotal
        editingTable(cursor)
    }

    /**
     * Zeroes every row and redraws the whole table, because the offset defaults to -1.
     */
    private fun clearAll() {
        for (cash in cashData) {
            cash.cashCount = 0
            cash.cashTotal = "0.00"
        }
        editingTable()
    }

    // 上一行
    private fun prev() {
        // Moving up from the first row wraps to the last one, or to 0 if there is no adapter.
        cursor--
        if (cursor < 0) {
            cursor = tableAdapter?.let { it.getRowCount() - 1 } ?: 0
        }
        tableAdapter?.setRowSelected(cursor)
    }

    // 下一行
    private fun next() {
        // Moving down from the last row wraps to the first.
        cursor++
        if (cursor >= (tableAdapter?.getRowCount() ?: 0)) {
            cursor = 0
        }
        tableAdapter?.setRowSelected(cursor)
    }

    // 保存
    private fun save(isManual: Boolean = false) {
        if (lock) {
            return
        }
        if (saveConfirmDialog != null) {
            return
        }
        // 数据未修改不需要保存
        val isEditing = isEditing()
        // Nothing is sent when the counts match the saved record or are all zero.
        if (!isEditing) {
            postEvent(EventToast.ToastResource(R.string.setting_cash_please_edit))
            return
        }

        // The lock is checked again because the confirm callback can fire after another save has
        // started.
        val handler = fun() {
            if (!lock) {
                lock = true
                // The lock is released before the error check, so a failed save can be retried at
                // once.
                requestSave() { e, ret ->
                    lock = false
                    savedCashCount = ret
                    if (e != null) {
                        postEvent(EventToast.ToastString(e.message ?: "error"))
                        return@requestSave
                    }
                    if (isManual) {
                        saveSuccess()
                    } else {
                        // 保存并打印
                        print()
                    }
                }
            }
        }
        if (isManual) {
            handler()
        } else {
            context?.let { context ->
                saveConfirmDialog = MessageConfirmDialog(context).apply {
                    messageText = ResourcesUtils.getString(R.string.setting_cash_save_confirm)
                    cancelText = ResourcesUtils.getString(R.string.cancel)
                    confirmText = ResourcesUtils.getString(R.string.save_and_print)
                    confirmCallback = {
                        handler()
                    }
                    // Clearing the reference on dismiss lets save() open the dialog again later.
                    dismissCallback = {
                        saveConfirmDialog = null
                    }
                    show()
                }
            }
        }
    }

    // 保存成功提示
    private fun saveSuccess() {
        // The save response can arrive after the screen has gone, so no dialog is shown then.
        if (!binding.root.isAttachedToWindow) {
            return
        }
        context?.let { context ->
            MessageConfirmDialog(context).apply {
                iconResId = R.drawable.icon_success
                messageText = ResourcesUtils.getString(R.string.setting_cash_save_success_confirm)
                confirmText = ResourcesUtils.getString(R.string.exit)
                confirmCallback = {
                    pop()
                }
                cancelText = ResourcesUtils.getString(R.string.print)
                // The cancel button is labelled Print. It prints the saved record and then leaves
                // the screen.
                cancelCallback = {
                    print()
                    pop()
                }
                show()
            }
        }
    }

    // 打印
    private fun print() {
        // Unsaved edits go through the save-and-print confirmation. With no edits, the last saved
        // record is printed. With neither, the user is asked to enter counts.
        if (isEditing()) {
            save()
        } else if (savedCashCount != null) {
            NewPrintManger.printCashCountInfo(
                savedCashCount!!, PrintBusinessDataExt.makeCashCountOptions()
            )
        } else {
            postEvent(EventToast.ToastResource(R.string.setting_cash_please_edit))
        }
    }

    // 显示记录
    private fun showRecordPop() {
        context?.let {
            val pop = CashCountRecordPop(it)
            XPopupExt.show(pop)
        }
    }

    // 退出
    private fun exit() {
        // The prompt appears only when isEditing() reports changes. Saving from it is a manual
        // save, and giving up leaves without saving.
        if (isEditing()) {
            context?.let { context ->
                MessageConfirmDialog(context).apply {
                    messageText = ResourcesUtils.getString(R.string.setting_cash_save_confirm)
                    confirmText = ResourcesUtils.getString(R.string.save)
                    confirmCallback = {
                        save(true)
                    }
                    cancelText = ResourcesUtils.getString(R.string.give_up)
                    cancelCallback = {
                        pop()
                    }
                    show()
                }
            }
        } else {
            pop()
        }
    }

    // 是否正在编辑数据
    private fun isEditing(): Boolean {
        // With a saved record, the data counts as edited when the total or the count sum differs
        // from it and the current sum is non-zero. With no saved record, any positive count counts
        // as edited.
        var result = false
        // Example: saved total "60.00" from 20×3. Re-entering 10×3 keeps the count sum at 3, but
        // the total "30.00" differs, so this returns true. Clearing every row makes the sum 0, so
        // this returns false and exit leaves without asking.
        val curCurCount = cashData.sumOf { it.cashCount }
        val oldCurCount = savedCashCount?.getCashBean()?.cashMap?.sumOf { it.cashCount } ?: 0
        if (savedCashCount?.getCashBean() != null) {
            if ((savedCashCount!!.getCashBean()!!.totalAmount != total
                || curCurCount != oldCurCount)
                && curCurCount > 0
            ) {
                result = true
            }
        } else {
            if (curCurCount > 0) {
                result = true
            }
        }
        return result
    }

    /**
     * An offset of -1 redraws the count (column 1) and row total (column 2) of every row;
     * otherwise only the row at offset is redrawn. The grand total is always summed again over all
     * rows from cashTotal.
     */
    private fun editingTable(offset: Int = -1) {
        for ((row, data) in cashData.withIndex()) {
            if (offset < 0 || offset == row) {
                val cashTotal = if (data.cashCount > 0) {
                    "$${data.cashTotal}"
                } else {
                    ""
                }
                tableAdapter?.setCellValue(
                    if (data.cashCount > 0) {
                        data.cashCount.toString()
                    } else {
                        ""
                    }, row, 1
                )
                tableAdapter?.setCellValue(cashTotal, row, 2)
            }
        }
        this.total = PriceStringFormat.formatWithScale2(
            cashData.map { BigDecimal(CommonUtil.checkNull(it.cashTotal, "0")) }
                .reduceOrNull { acc, bigDecimal -> acc.add(bigDecimal) }
                .toString()
        )
        binding.tvTotal.text = "$${this.total}"
    }

    // 构造数据
    private fun makeCashCountBean(): CashCountBeanWrapper {
        return CashCountBeanWrapper(
            null,
            CacheModel.getAccountInfo().shopId,
            DeviceUtils.getSN(),
            CacheModel.getAccountInfo().userId,
            CacheModel.getAccountInfo().username,
            GsonUtil.jsonToString(CashCountBean(total, cashData)),
            null
        );
    }

    // 保存
    private fun requestSave(callback: ((Throwable?, CashCountBeanWrapper?) -> Unit)? = null) {
        showNormalLoading()
        val bean = makeCashCountBean()
        RequestModel.getInstance().cashCountAdd(bean)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Result<CashCountBeanWrapper?>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: Result<CashCountBeanWrapper?>) {
                    hideNormalLoading()
                    if (result.isSuccess()) {
                        // When the response has no data, the locally built record is returned in
                        // its place.
                        callback?.invoke(null, result.data ?: bean)
                    } else {
                        // A non-success result is turned into an Error carrying the server
                        // message.
                        callback?.invoke(Error(result.msg ?: "Error"), null)
                    }
                }

                override fun onError(e: Throwable) {
                    hideNormalLoading()
                    callback?.invoke(e, null)
                }

                override fun onComplete() {}

            })
    }

}
