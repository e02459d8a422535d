/*
 * Shows a dialog for adding or editing a cash payout record with a payout-to name, an amount and a
 * note. show() raises refreshUI, and the next onResume runs initData once to fill the title and
 * fields from cacheData, or clear them when it is null, and to load the payout-to history. The
 * confirm button, or Enter on the note field, calls commitResult. It validates the input, moves
 * the name to the front of the history and builds an entity that keeps cacheData's identity. It
 * then sends the entity through SendToContentServer, and a successful save passes the record to
 * confirmCallBack. cacheData and both callbacks must be set before the dialog resumes.
 */
package com.evrivex.order.setting.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.CashPayoutRecordEntity
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.common.data.cents2dollarString
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ui.adapter.DividerVertical
import com.evrivex.order.databinding.DialogEditCashPayoutViewBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.ui.view.setThrottleClickListener
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SoftInputUtils
import com.evrivex.order.utils.ToastUtil
import java.util.UUID

class EditCashPayoutDialog : NormalDialogFragment() {

    companion object {
        const val HISTORY_PAYOUT = "history_payout"
    }

    private var _binding: DialogEditCashPayoutViewBinding? = null
    /**
     * Throws NullPointerException if read before initBinding has assigned _binding.
     */
    private val binding get() = _binding!!

    /**
     * Consumed once in onResume, so the fields are reloaded only after each show(), not on every
     * resume, and text the user typed survives a trip to the background.
     */
    private var refreshUI = false
    /**
     * Blocks a second submit while a request is in flight; set in commitResult and cleared in the
     * request's onComplete.
     */
    private var isCommit = false
    /**
     * Null means add mode; otherwise edit mode, and its recordId, terminalCreatedAt and merchantId
     * carry over into the committed record.
     */
    var cacheData: CashPayoutRecordEntity? = null
    private val historyAdapter = HistoryAdapter()
    /**
     * Assigned in initData and shared with historyAdapter; addHistory changes it in place, so the
     * adapter and any holder of the same list see those changes.
     */
    private lateinit var historyPayoutToList: MutableList<String>
    private var textWatcher: TextWatcher? = null
    /**
     * A null callback or a null result gives an empty history.
     */
    var getHistoryPayoutToData: (() -> MutableList<String>?)? = null
    /**
     * Receives the record the server returns, or the submitted record if the response carries no
     * data.
     */
    var confirmCallBack: ((CashPayoutRecordEntity) -> Unit)? = null
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogEditCashPayoutViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initClick()
    }

    override fun onResume() {
        super.onResume()
        if (refreshUI) {
            refreshUI = false
            initData()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Set after super.show because the fragment transaction commits later, so onResume still
        // finds the flag raised.
        refreshUI = true
        isCommit = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Detaches the watcher and closes the keyboard while the views still exist, before the
        // base dismissal runs.
        binding.etPayoutTo.removeTextChangedListener(textWatcher)
        SoftInputUtils.hideSoftInput(requireContext(), binding.etPayoutTo)
        super.onDismiss(dialog)
    }

    private fun initView() {
        binding.rvHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHistory.adapter = historyAdapter
        binding.rvHistory.addItemDecoration(
            DividerVertical(
                binding.rvHistory.resources.getDimensionPixelSize(R.dimen.front_1px),
                1,
                ContextCompat.getColor(binding.rvHistory.context, R.color.color_d2d2d2),
                false,
                false
            )
        )
    }

    private fun initData() {
        binding.tvTitle.text =
            if (cacheData != null) {
                ResourcesUtils.getString(R.string.cash_payout_edit_title)
            } else {
                ResourcesUtils.getString(R.string.cash_payout_add)
            }
        // The list instance returned is used directly, not copied here.
        historyPayoutToList = getHistoryPayoutToData?.invoke() ?: arrayListOf()
        historyAdapter.setNewData(historyPayoutToList)
        // Views may keep text from an earlier show, so add mode clears every field explicitly.
        if (cacheData == null) {
            binding.etPayoutTo.setText("")
            binding.etAmount.setText("")
            binding.etNote.setText("")
        } else {
            cacheData?.let {
                binding.etPayoutTo.setText(it.purpose)
                // outAmount holds cents (commitResult writes it with dollar2cents), shown here as
                // a dollar string for editing.
                binding.etAmount.setText(it.outAmount.cents2dollarString())
                binding.etNote.setText(it.note)
            }
        }
    }

    private fun initClick() {
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.etPayoutTo.setOnFocusChangeListener { _, hasFocus ->
            binding.rvHistory.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
        // Tapping the card body drops focus from the payout-to field, and the history list is
        // hidden with it.
        binding.cardView.setOnClickListener {
            binding.etPayoutTo.clearFocus()
            binding.rvHistory.visibility = View.GONE
        }
        // The watcher is created once and cached, so removing it before adding it keeps repeated
        // calls from stacking duplicates.
        binding.etPayoutTo.removeTextChangedListener(getTextWatcher())
        binding.etPayoutTo.addTextChangedListener(getTextWatcher())
        binding.etPayoutTo.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.etPayoutTo.clearFocus()
                binding.etAmount.requestFocus()
                binding.etAmount.setSelection(binding.etAmount.text?.length ?: 0)
            }
            return@setOnEditorActionListener false
        }
        binding.etPayoutTo.setOnKeyListener { _, keyCode, event ->
            if (!binding.etPayoutTo.isFocused) return@setOnKeyListener true
            // A hardware Enter moves focus on key down only; both down and up are consumed, so no
            // newline is inserted.
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
            ) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    binding.etPayoutTo.clearFocus()
                    binding.etAmount.requestFocus()
                    binding.etAmount.setSelection(binding.etAmount.text?.length ?: 0)
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        binding.etAmount.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.etAmount.clearFocus()
                binding.etNote.requestFocus()
                binding.etNote.setSelection(binding.etNote.text?.length ?: 0)
            }
            return@setOnEditorActionListener false
        }
        binding.etAmount.setOnKeyListener { _, keyCode, event ->
            if (!binding.etAmount.isFocused) return@setOnKeyListener true
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
            ) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    binding.etAmount.clearFocus()
                    binding.etNote.requestFocus()
                    binding.etNote.setSelection(binding.etNote.text?.length ?: 0)
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        binding.etNote.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                commitResult()
            }
            return@setOnEditorActionListener false
        }
        binding.etNote.setOnKeyListener { _, keyCode, event ->
            if (!binding.etNote.isFocused) return@setOnKeyListener true
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
            ) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    commitResult()
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // The position maps straight into historyPayoutToList because the adapter was given that
        // same list.
        historyAdapter.setOnItemClickListener { _, _, position ->
            binding.etPayoutTo.setText(historyPayoutToList[position])
            binding.rvHistory.visibility = View.GONE
        }
        // Clicks within 1000 ms are throttled, and isCommit still guards against a submit that is
        // already running.
        binding.btnConfirm.setThrottleClickListener(1000L) {
            commitResult()
        }
        // The amount watcher shares tvAmountToError with the zero and empty checks below.
        binding.etAmount.setupNumberInputFormatter(binding.tvAmountToError)
    }

    private fun commitResult() {
        // Simulates a card tap so focus leaves the payout-to field and the history closes before
        // validation.
        binding.cardView.performClick()
        val purpose = binding.etPayoutTo.text?.toString()?.trim()
        val amount = binding.etAmount.text?.toString()?.trim()
        // Both errors are checked separately, so both can show at once; the payout error is hidden
        // again by the text watcher.
        if (TextUtils.isEmpty(purpose)) {
            binding.tvPayoutToError.visibility = View.VISIBLE
        }
        // A value that parses to zero, such as "0.00", counts as missing.
        if (TextUtils.isEmpty(amount) || (amount?.toDouble() ?: 0.toDouble()) == 0.toDouble()) {
            binding.tvAmountToError.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(purpose) && !TextUtils.isEmpty(amount) && (amount?.toDouble() ?: 0.toDouble()) != 0.toDouble()) {
            // Checked only after validation, so an invalid attempt never sets the lock.
            if (isCommit) return
            isCommit = true

            // The history is updated before the request, so the name is kept even if the save
            // fails.
            addHistory(purpose!!)

            val currentTime = System.currentTimeMillis()
            val dataCommit = CashPayoutRecordEntity().apply {
                // Edit mode keeps the existing id and creation time; add mode gets a random UUID
                // and the current time, while the update time is always the current time.
                recordId = cacheData?.recordId ?: UUID.randomUUID().toString()
                terminalCreatedAt = cacheData?.terminalCreatedAt ?: currentTime
                merchantId = cacheData?.merchantId ?: GlobalDataManger.getMerchantId()
                this.purpose = purpose
                // The typed dollar text is sent as cents, in string form.
                outAmount = dollar2cents(amount!!).toString()
                note = binding.etNote.text?.toString()?.trim()
                terminalUpdatedAt = currentTime
                serverId = CacheModel.getAccountInfo()?.userId
                serverName = CacheModel.getAccountInfo()?.username
                deviceSn = DeviceUtils.getSN()
            }

            commit(dataCommit)
        }
    }

    private fun getTextWatcher(): TextWatcher {
        if (textWatcher == null) {
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (binding.tvPayoutToError.visibility == View.VISIBLE) {
                        binding.tvPayoutToError.visibility = View.GONE
                    }
                }
            }
        }
        return textWatcher!!
    }

    /**
     * Keeps the five most recent distinct names, newest first. From [A,B,C,D,E], adding C gives
     * [C,A,B,D,E]; adding F gives [F,A,B,C,D,E], and removeAt(5) then drops E.
     */
    private fun addHistory(value: String) {
        if (historyPayoutToList.contains(value)) {
            historyPayoutToList.remove(value)
        }

        historyPayoutToList.add(0, value)

        if (historyPayoutToList.size > 5) {
            historyPayoutToList.removeAt(5)
        }
    }

    private fun commit(dataCommit: CashPayoutRecordEntity) {
        showNormalLoading()
        // UI work in every callback is posted to the main thread, since the callback thread is not
        // fixed here.
        SendToContentServer.updateCashPayoutRecord(dataCommit, object : NetCallback<ResponseProtocol<CashPayoutRecordEntity>> {
            override fun onResult(data: ResponseProtocol<CashPayoutRecordEntity>) {
                MainThreadExecutor.runOnMainThread {
                    if (data.isSuccess()) {
                        confirmCallBack?.invoke(data.data ?: dataCommit)
                    } else {
                        ToastUtil.showToast(ResourcesUtils.getString(R.string.cash_payout_save_fails))
                    }
                }
            }

            override fun onFail(e: Throwable) {
                MainThreadExecutor.runOnMainThread {
                    ToastUtil.showToast(ResourcesUtils.getString(R.string.cash_payout_save_fails))
                }
            }

            // The guard is reset on the calling thread; when onComplete runs, the dialog is
            // dismissed whatever onResult reported, so it closes after a failure toast too.
            override fun onComplete() {
                isCommit = false
                MainThreadExecutor.runOnMainThread {
                    hideNormalLoading()
                    dismiss()
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_cash_payout_view
    }
}
