/*
 * Shows a full-screen dialog that collects a tip after a card payment and reports the chosen
 * amount, plus an optional signature bitmap, through tipSelectBlock. In main screen mode the
 * customer picks the tip and signs here. Otherwise onStart creates a PayPresentationManager,
 * pushes the tip list to the sub screen, and mirrors the sub screen's selection, custom keyboard
 * input and Done events back into tipList. The preset list, the custom tip overlay, the scan view
 * and the sub screen all write the same tipList and afterPayPreviousPositionBeforeCustomOverlay.
 * Both the main Done path and the sub Done path end in performDoneOnce, which invokes the callback
 * at most once and marks the dismiss as confirmed; any other dismiss posts Exit and invokes
 * cancelBlock.
 */
package com.evrivex.order.payment.pop

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialogFragment
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.common.ui.util.FullScreenUtil
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.event.PayPresentationEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.TipLimitPermissionHelper
import com.evrivex.order.payment.adapter.TipAfterPayUiProfile
import com.evrivex.order.payment.adapter.TipsChooseAdapter
import com.evrivex.order.payment.mvp.PayPresentationManager
import com.evrivex.order.payment.mvp.PayPresentationUI
import com.evrivex.order.payment.state.PayPresentationScenes
import com.evrivex.order.presentation.SignatureView
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.view.PriceNumberKeyboardView
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.utils.CommonUtil
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager
import java.math.BigDecimal
import java.util.Locale

class SelectTipAfterPayMainScreenDialog : BaseDialogFragment() {

    /**
     * Receives the tip amount string ("0" when the no-tip item or nothing is selected) and the
     * signature bitmap, or null. Only performDoneOnce invokes it. onDestroyView clears it.
     */
    var tipSelectBlock: ((String, Bitmap?) -> Unit)? = null
    /**
     * Invoked from dismiss only when the dismiss was not confirmed, for example on the back key.
     */
    var cancelBlock: (() -> Unit)? = null
    /**
     * performDoneOnce sets this before calling dismiss, so a confirmed close skips the Exit event
     * and cancelBlock.
     */
    private var isConfirmDismiss = false

    /** Avoid double done when dismiss + subScreen/main callbacks overlap */
    @Volatile
    private var doneProcessed = false
    /**
     * Set in initBinding and nulled in onDestroyView. The getters below that use !! throw if they
     * are called after that.
     */
    private var rootView: View? = null
    private var tipAdapter: TipsChooseAdapter? = null
    /**
     * Reassigned by initTipList, then mutated in place by the merge and selection code. At most
     * one item is expected to have isSelect set, and readers take the first selected item.
     */
    private var tipList = mutableListOf<TipSettingsBean>()
    /**
     * Parsed with BigDecimal for every total, so it must be a plain decimal string such as
     * "10.00".
     */
    private var cardAmount: String = "0"
    private var orderType: Int = 2
    private var needSignature: Boolean = false
    /**
     * When true, no sub-screen manager is created, so all sync calls return early. The signature
     * area and its Clear button appear only in this mode.
     */
    private var isMainScreenMode: Boolean = false
    /**
     * Passed to the tip list lookup and to both tip limit percentage checks.
     */
    private var tipEligibleAmount: String = "0"
    private var isOnlinePay: Boolean = false
    /**
     * Exists only between onStart and onStop, and only when not in main screen mode. Every user of
     * it null-checks it.
     */
    private var subScreenManager: PayPresentationManager? = null

    /** Inline custom tip keyboard overlay */
    private var customTipOverlay: View? = null

    /** Position before opening custom overlay on After-pay tip list (main + sub sync). */
    private var afterPayPreviousPositionBeforeCustomOverlay = -1

    /**
     * Missing arguments leave the field defaults, which match the newInstance defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.fullScreenDialogStyle)
        arguments?.let {
            cardAmount = it.getString(ARG_CARD_AMOUNT, "0") ?: "0"
            orderType = it.getInt(ARG_ORDER_TYPE, 2)
            needSignature = it.getBoolean(ARG_NEED_SIGNATURE, false)
            isMainScreenMode = it.getBoolean(ARG_MAIN_SCREEN_MODE, false)
            tipEligibleAmount = it.getString(ARG_TIP_BASE_AMOUNT, "0") ?: "0"
            isOnlinePay = it.getBoolean(ARG_IS_ONLINE_PAY, false)
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.s_t_a_p_screen_main, container, false)
        return rootView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This listener is called for every key event while the dialog is shown, including
        // hardware keys from the card device or scanner.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (customTipOverlay?.visibility == View.VISIBLE) {
                // Every key event, back included, is forwarded to the card device keyboard handler
                // while the custom overlay is visible, before the back check below.
                IDTechDeviceManager.keyboardInput(event)
            }
            // Back closes the dialog through the unconfirmed dismiss path, which posts Exit and
            // invokes cancelBlock, and then finishes the hosting activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && mActivity != null) {
                dismiss()
                mActivity?.finish()
                return@setOnKeyListener true
            }
            // While the custom tip overlay shows, other keys go on to the focused scan view.
            // Otherwise getIsBack() returns false here, so every other key is reported as consumed.
            customTipOverlay?.visibility != View.VISIBLE && !getIsBack()
        }
        // Forces the window to fill the screen. The frameless full-screen style alone does not set
        // the window size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Must run before either state is shown, because the formula and the Done button state
        // read tipList when no adapter exists yet.
        initTipList()

        // Main screen mode: show tip selection. Otherwise, when tips are selected on the sub screen only,
        // show the waiting-for-customer state.
        if (isMainScreenMode || !PosDataConfig.isSelectTipSubOnly()) {
            showTipSelectState()
        } else {
            // The waiting state never creates the adapter, so the formula and the footer read
            // tipList directly. The footer stays visible because this state only hides the body.
            showWaitForSubSelectState()
            updateAmountFormula()
            setupFooterButtons()
        }
        setupClickListeners()
    }

    /**
     * The manager is rebuilt on every start. The cleanup call first deallocs any manager left from
     * an earlier start, so there is never more than one listener.
     */
    override fun onStart() {
        super.onStart()
        FullScreenUtil.setFullScreen(dialog?.window)
        ensureSubScreenManagerCleaned()
        if (!isMainScreenMode) {
            subScreenManager = PayPresentationManager(
                requireContext(),
                object : PayPresentationUI {
                    override fun onUpdateScenes(event: PayPresentationEvent) {
                        // Sub-screen events can arrive after the fragment is detached; view
                        // lookups would fail then, so those events are dropped.
                        if (!isAdded) return
                        when {
                            event.scenes == PayPresentationScenes.SelectTipAfterPay && !event.mainScreen -> {
                                // Sub screen changed tip selection; mirror selection on main screen and update footer state
                                val list = event.tipList ?: return
                                applyAfterPayTipListUiOnMainFromMergedList(list)
                            }
                            // The sub screen is editing a custom tip. The value is copied into the
                            // custom item, and the main overlay is refreshed, or opened if it is
                            // hidden, so both screens show the same keyboard state.
                            event.scenes == PayPresentationScenes.TipCustomerSet && !event.mainScreen -> {
                                val tipValue = event.customerSetTipValue?.takeIf { it.isNotBlank() } ?: "0"
                                val keyboardContent = event.keyboardInput ?: ""
                                val prevPos = event.previousSelectedPositionBeforeCustom
                                if (prevPos >= 0) {
                                    afterPayPreviousPositionBeforeCustomOverlay = prevPos
                                }
                                tipList.find { it.isCustom }?.tipPrice = tipValue
                                tipAdapter?.notifyDataSetChanged()
                                updateAmountFormula()
                                updateMainCustomTipOverlayIfVisible(tipValue, keyboardContent)
                            }
                            // The customer confirmed on the sub screen. The final list is merged,
                            // the inputEnabled=false sync and WaitingAdjustTip event go out, and
                            // the flow ends on the same single-exit path as the main Done button.
                            event.scenes == PayPresentationScenes.TipSelectAfterPayDone && !event.mainScreen -> {
                                val list = event.tipList ?: return
                                dismissCustomTipOverlayIfVisible()
                                mergeTipListFromSubScreen(list)
                                tipAdapter?.notifyDataSetChanged()
                                updateAmountFormula()
                                syncTipListToSubScreen(tipList, false)

                                subScreenManager?.postScenesEvent(
                                    PayPresentationEvent(PayPresentationScenes.WaitingAdjustTip,true)
                                )
                                showWaitAdjustTipState()
                                // No-tip and no selection both give "0". This matches the amount
                                // computation in onDoneClicked.
                                val tipAmount = tipList.firstOrNull { it.isSelect }
                                    ?.takeUnless { it.isNoTip }?.tipPrice ?: "0"
                                // Close lastPermission dialog when user confirms on sub screen
                                lastPermission?.dismiss()
                                // Same path as main screen onDoneClicked
                                performDoneOnce(tipAmount, event.signNameBitmap)
                            }
                        }
                    }
                }
            )
            // The first push of the list to the sub screen. It carries a copy of the list plus the
            // total, so the sub screen can render before any selection is made.
            val event = PayPresentationEvent(PayPresentationScenes.SelectTipAfterPay, true).apply {
                this.tipList = this@SelectTipAfterPayMainScreenDialog.tipList.toList()
            }
            val currentTip = event.tipList?.firstOrNull { it.isSelect }
                ?.takeUnless { it.isNoTip }?.tipPrice ?: "0"
            // Example: cardAmount "10.00" with a default "1.50" tip selected gives currentPayPrice
            // "11.50". A tipPrice that is not a decimal string makes BigDecimal throw here.
            event.currentPayPrice = BigDecimal(cardAmount).add(BigDecimal(currentTip)).toString()
            event.needSignatureForTipAfterPay = needSignature
            subScreenManager!!.postScenesEvent(event)
        }
    }

    /**
     * The manager is released before super.onStop, so no sub-screen events arrive while the dialog
     * is stopped.
     */
    override fun onStop() {
        ensureSubScreenManagerCleaned()
        super.onStop()
    }

    /**
     * The order matters here: the signature view is looked up while rootView is still set, and the
     * overlay's scan and keyboard callbacks are released before the view references are nulled.
     */
    override fun onDestroyView() {
        ensureSubScreenManagerCleaned()
        // Clear signature block when main screen is destroyed
        if (needSignature && isMainScreenMode && rootView != null) {
            val signatureView = getBodyRoot().findViewById<SignatureView>(R.id.signature_view)
            signatureView?.setSignatureBlock(null)
        }
        releaseCustomTipOverlayResources(customTipOverlay)
        super.onDestroyView()
        // Clears both callbacks after the view is gone, so no later path can report a result.
        clearBlock()
        // Close lastPermission dialog when main screen is destroyed
        lastPermission?.dismiss()
        lastPermission = null
        rootView = null
        tipAdapter = null
        customTipOverlay = null
    }

    /**
     * Safe to call repeatedly. After the first call the manager is null and dealloc is skipped.
     */
    private fun ensureSubScreenManagerCleaned() {
        subScreenManager?.dealloc()
        subScreenManager = null
    }

    private fun clearBlock() {
        tipSelectBlock = null
        cancelBlock = null
    }

    /**
     * If the lookup marks an item as default, that item becomes the only selected one. Example:
     * [10%, 15% default, 20%, Custom] leaves only index 1 selected. With no default, the selection
     * flags stay as the lookup returned them.
     */
    private fun initTipList() {
        tipList = GlobalDataManger.getTipList(orderType, tipEligibleAmount, isOnlinePay)
            .also { list ->
                list.indexOfFirst { it.isDefault }.takeIf { it >= 0 }?.let { defaultIndex ->
                    list.forEachIndexed { index, tip -> tip.isSelect = (index == defaultIndex) }
                }
            }
            .toMutableList()
    }

    /**
     * Apply a tip list (from the sub screen or a local selection) to the main list and refresh the footer.
     */
    private fun applyAfterPayTipListUiOnMainFromMergedList(list: List<TipSettingsBean>) {
        // The overlay is closed first because an incoming list replaces any in-progress custom
        // edit on the main screen.
        dismissCustomTipOverlayIfVisible()
        mergeTipListFromSubScreen(list)
        tipAdapter?.notifyDataSetChanged()
        updateAmountFormula()
        updateDoneButtonState()
    }

    /**
     * Merge sub screen tip list to main list. Replaces the main list when the sizes differ.
     */
    private fun mergeTipListFromSubScreen(list: List<TipSettingsBean>) {
        if (list.size == tipList.size) {
            list.forEachIndexed { index, item ->
                tipList.getOrNull(index)?.apply {
                    isSelect = item.isSelect
                    tipPrice = item.tipPrice
                }
            }
        } else {
            tipList.clear()
            tipList.addAll(list)
            tipAdapter?.setNewData(tipList)
        }
    }

    /**
     * These lookups search the inflated layout each time they are called. All except the
     * wait-adjust root assume rootView is set.
     */
    private fun getBodyRoot(): View = rootView!!.findViewById(R.id.l_body)

    private fun getWaitTipSelRoot(): View = rootView!!.findViewById(R.id.l_wait_tip_sel)

    private fun getWaitAdjustTipRoot(): View? = rootView?.findViewById(R.id.l_wait_adjust_tip)

    private fun getHeaderRoot(): View = rootView!!.findViewById(R.id.l_header)

    private fun getFooterRoot(): View = rootView!!.findViewById(R.id.l_footer)

    /**
     * The formula is updated before the adapter exists, so on first display it reads tipList.
     * setupTipRecyclerView then binds tipList to the adapter.
     */
    fun showTipSelectState() {
        getBodyRoot().visibility = View.VISIBLE
        getWaitTipSelRoot().visibility = View.GONE
        getWaitAdjustTipRoot()?.visibility = View.GONE

        updateAmountFormula()
        setupSignatureArea()
        setupTipRecyclerView()
        setupFooterButtons()
    }

    fun showWaitForSubSelectState() {
        getBodyRoot().visibility = View.GONE
        getWaitTipSelRoot().visibility = View.VISIBLE
        getWaitAdjustTipRoot()?.visibility = View.GONE
    }

    /**
     * Also hides the footer, so Done can no longer be pressed. None of the state methods shown
     * here makes the footer visible again.
     */
    private fun showWaitAdjustTipState() {
        getBodyRoot().visibility = View.GONE
        getWaitTipSelRoot().visibility = View.GONE
        getFooterRoot().visibility = View.GONE
        getWaitAdjustTipRoot()?.visibility = View.VISIBLE
    }

    /**
     * Prefers the adapter data once it exists. Example: card "10" with a selected "2" tip shows
     * "$10.00 + $2.00 = $12.00". Unlike the sync paths, this reads the selected item's tipPrice
     * without the no-tip check.
     */
    private fun updateAmountFormula() {
        val list = tipAdapter?.data ?: tipList
        val tipAmount = list.firstOrNull { it.isSelect }?.tipPrice ?: "0"
        val total = BigDecimal(cardAmount).add(BigDecimal(tipAmount))
        val formula = "$${PriceStringFormat.formatWithScale2(cardAmount)} + $${PriceStringFormat.formatWithScale2(tipAmount)} = $${PriceStringFormat.formatWithScale2(total.toString())}"
        getHeaderRoot().findViewById<TextView>(R.id.tv_amount_formula).text = formula
    }

    /**
     * The adapter, layout manager and spacing decoration are created only once. Later calls only
     * rebind tipList and refresh the list.
     */
    private fun setupTipRecyclerView() {
        val rv = getBodyRoot().findViewById<RecyclerView>(R.id.rv_tip_sel_after_pay)

        if (tipAdapter == null) {
            tipAdapter = TipsChooseAdapter(
                true,
                needSignature && isMainScreenMode
            )
            tipAdapter?.setOnItemClickListener { _, _, position -> onTipSelected(position) }
            rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rv.adapter = tipAdapter

            // Horizontal list dividers
            rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    itemPosition: Int,
                    parent: RecyclerView
                ) {
                    // The last item gets no right offset. Every other item gets the spacing
                    // dimension that the UI profile picks for this context.
                    val lastPosition = rv.adapter?.let { adapter ->
                        adapter.itemCount - 1 == itemPosition
                    } ?: false

                    // Set right spacing for all items except the last one
                    val spacing = if (lastPosition) 0
                    else context?.resources?.getDimension(
                        TipAfterPayUiProfile.resolveMainItemSpacingRes(rv.context)
                    )?.toInt() ?: 0
                    outRect.right = spacing
                }
            })
        }

        tipAdapter?.setNewData(tipList)
        tipAdapter?.notifyDataSetChanged()
    }

    /**
     * A custom item opens the keyboard overlay. A preset item is applied only after the limit
     * permission check passes, and the grant dialog it may show is kept in lastPermission so it
     * can be closed later.
     */
    private fun onTipSelected(position: Int) {
        val list = tipAdapter?.data ?: tipList
        val item = list.getOrNull(position) ?: return

        if (item.isCustom) {
            showCustomTipInputAndHandle(item)
        } else {
            val tipPercent = TipLimitPermissionHelper.computePresetTipPercentForLimitCheck(item, tipEligibleAmount)
            TipLimitPermissionHelper.runWithTipLimitPermissionIfNeeded(
                requireContext(),
                tipPercent,
                { lastPermission = it },
                {
                    // Makes the tapped item the only selected one and resets the custom amount to
                    // "0", so an earlier custom value does not stay in the list.
                    list.forEachIndexed { index, tip ->
                        tip.isSelect = index == position
                        if (tip.isCustom) {
                            tip.tipPrice = "0"
                        }
                    }
                    applyAfterPayTipListUiOnMainFromMergedList(list)
                    syncTipListToSubScreen(list)
                },
            )
        }
    }

    /**
     * The permission dialog most recently created by a tip limit check. It is closed when the sub
     * screen confirms and when the view is destroyed.
     */
    private var lastPermission: GrantDialog? = null

    /**
     * Hide after-pay custom overlay and apply result.
     * [previousSelectedPositionFallback] is used when [afterPayPreviousPositionBeforeCustomOverlay] was not set.
     */
    private fun dismissAfterPayCustomTipOverlay(
        overlay: View,
        tipValue: String,
        selectCustom: Boolean,
        customBean: TipSettingsBean,
        previousSelectedPositionFallback: Int,
    ) {
        // On cancel this writes back the pre-edit value and undoes the live edits the keyboard
        // callback made. On confirm it writes the entered amount.
        customBean.tipPrice = tipValue
        val list = tipAdapter?.data ?: tipList
        // Example: the selection was index 1 before the overlay opened. Cancel selects index 1
        // again, and confirm selects the custom index. If both the stored position and the
        // fallback are -1, no item matches, nothing is selected, and Done becomes disabled.
        val newSelectedPosition = if (selectCustom) {
            list.indexOfFirst { it.isCustom }
        } else {
            val prev = afterPayPreviousPositionBeforeCustomOverlay.takeIf { it >= 0 }
                ?: previousSelectedPositionFallback
            prev
        }
        list.forEachIndexed { index, tip -> tip.isSelect = (index == newSelectedPosition) }
        tipAdapter?.notifyDataSetChanged()
        updateAmountFormula()
        updateDoneButtonState()
        val listForSub = tipAdapter?.data ?: tipList
        syncTipListToSubScreen(listForSub)
        releaseCustomTipOverlayResources(overlay)
        overlay.visibility = View.GONE
        afterPayPreviousPositionBeforeCustomOverlay = -1
    }

    /**
     * Pushes the current list to the sub screen first. The previous selection is recorded only if
     * none is stored yet, so reopening the overlay from sub-screen events keeps the position from
     * before the first open.
     */
    private fun showCustomTipInputAndHandle(customBean: TipSettingsBean) {
        val list = tipAdapter?.data ?: tipList
        syncTipListToSubScreen(list)

        val previousSelectedPosition = list.indexOfFirst { it.isSelect }
        if (afterPayPreviousPositionBeforeCustomOverlay < 0) {
            afterPayPreviousPositionBeforeCustomOverlay = previousSelectedPosition
        }
        val customTipPriceBeforeEdit = customBean.tipPrice
        val tipValue = customTipPriceBeforeEdit.ifEmpty { "0" }

        val overlay = ensureCustomTipOverlay() ?: return
        val tvNumInput = overlay.findViewById<TextView>(R.id.tv_custom_tip_num_input)
        val keyboard = overlay.findViewById<PriceNumberKeyboardView>(R.id.keyboard_view_custom_tip)
        val statusBar = overlay.findViewById<View>(R.id.bt_custom_tip_back)
        val btConfirm = overlay.findViewById<Button>(R.id.bt_custom_tip_total_confirm)

        tvNumInput?.text = tipValue
        // The keyboard works in cents: "1.50" becomes "150". A zero value becomes an empty
        // keyboard. A tipPrice that is not a decimal string throws here.
        val keyboardInput = tipValue.toBigDecimal().multiply(BigDecimal("100")).toLong().toString()
        keyboard?.setKeyBoardInput(if (keyboardInput == "0") "" else keyboardInput)
        updateCustomTipTotalDisplay(btConfirm, tipValue)

        // Each keystroke updates the label, the total button and the custom item, and mirrors the
        // raw keyboard content to the sub screen.
        keyboard?.inputPriceCallBack = { inputStr ->
            tvNumInput?.text = inputStr
            updateCustomTipTotalDisplay(btConfirm, inputStr)
            customBean.tipPrice = inputStr
            val content = keyboard.getContent()
            syncTipCustomerSetToSubScreen(inputStr, content)
        }

        setupScanViewForCustomTip(overlay, keyboard, tvNumInput, btConfirm)

        // The back bar restores the amount from before the edit and reselects the previous item.
        statusBar?.setOnClickListener {
            dismissAfterPayCustomTipOverlay(overlay, customTipPriceBeforeEdit, false, customBean, previousSelectedPosition)
        }
        btConfirm?.setOnClickListener {
            // An empty input is confirmed as the formatted zero amount. The custom percentage is
            // checked against the tip limit before the overlay closes with the custom item
            // selected.
            val tipStr = tvNumInput?.text?.toString()?.trim().orEmpty()
            val tipInput = tipStr.ifEmpty { PriceStringFormat.formatWithScale2("0") }
            val tipPercent = TipLimitPermissionHelper.computeCustomTipPercentForLimitCheck(tipInput, tipEligibleAmount)
            TipLimitPermissionHelper.runWithTipLimitPermissionIfNeeded(
                requireContext(),
                tipPercent,
                { lastPermission = it },
                {
                    dismissAfterPayCustomTipOverlay(overlay, tipInput, true, customBean, previousSelectedPosition)
                },
            )
        }

        overlay.visibility = View.VISIBLE
        // Sent after the overlay becomes visible, so the sub screen opens its own custom keyboard
        // with the same value and the stored previous position.
        syncTipCustomerSetToSubScreen(tipValue, keyboardInput.let { if (it == "0") "" else it })
    }

    /**
     * A ViewStub can be inflated only once, so the inflated overlay is cached and starts hidden.
     * Returns null if the stub cannot be found, and the callers then stop.
     */
    private fun ensureCustomTipOverlay(): View? {
        if (customTipOverlay != null) return customTipOverlay!!
        val stub = rootView?.findViewById<ViewStub>(R.id.stub_custom_tip) ?: return null
        customTipOverlay = stub.inflate()
        customTipOverlay?.visibility = View.GONE
        return customTipOverlay
    }

    /**
     * Applies a custom value that came from the sub screen. A visible overlay is only refreshed. A
     * hidden one is opened through the full setup, which also re-syncs to the sub screen, and its
     * keyboard is then overwritten with the sub screen's raw content.
     */
    private fun updateMainCustomTipOverlayIfVisible(customValue: String, keyboardContent: String) {
        val customBean = tipList.find { it.isCustom } ?: return
        customBean.tipPrice = customValue
        val overlay = ensureCustomTipOverlay() ?: return
        if (overlay.visibility == View.VISIBLE) {
            val tvNumInput = overlay.findViewById<TextView>(R.id.tv_custom_tip_num_input)
            val keyboard = overlay.findViewById<PriceNumberKeyboardView>(R.id.keyboard_view_custom_tip)
            val btConfirm = overlay.findViewById<Button>(R.id.bt_custom_tip_total_confirm)
            val displayValue = customValue.ifEmpty { "0" }
            tvNumInput?.text = displayValue
            keyboard?.setKeyBoardInput(keyboardContent)
            updateCustomTipTotalDisplay(btConfirm, displayValue)
        } else {
            showCustomTipInputAndHandle(customBean)
            val keyboard = overlay.findViewById<PriceNumberKeyboardView>(R.id.keyboard_view_custom_tip)
            keyboard?.setKeyBoardInput(keyboardContent)
        }
    }

    /**
     * Hide the custom tip overlay if it is showing.
     */
    private fun dismissCustomTipOverlayIfVisible() {
        val overlay = customTipOverlay ?: return
        if (overlay.visibility != View.VISIBLE) return
        releaseCustomTipOverlayResources(overlay)
        overlay.visibility = View.GONE
        afterPayPreviousPositionBeforeCustomOverlay = -1
    }

    /**
     * Stop scanner binding and clear keyboard callbacks.
     */
    private fun releaseCustomTipOverlayResources(overlay: View?) {
        if (overlay == null) return
        overlay.findViewById<ScanView>(R.id.sv_code_tip)?.let { sv ->
            sv.setScanEnable(false)
            sv.setOnScanListener { }
            sv.setOnActionCallback { }
        }
        overlay.findViewById<PriceNumberKeyboardView>(R.id.keyboard_view_custom_tip)
            ?.inputPriceCallBack = null
    }

    /**
     * Example: cardAmount "10.00" and tipStr "2.50" give the localized "payable total" label,
     * fixed to English, followed by "12.50". An empty tipStr counts as zero.
     */
    private fun updateCustomTipTotalDisplay(btConfirm: Button?, tipStr: String) {
        if (btConfirm == null) return
        val tipPrice = if (TextUtils.isEmpty(tipStr)) BigDecimal.ZERO else BigDecimal(tipStr)
        val totalPrice = BigDecimal(cardAmount).add(tipPrice)
        val text =
            ResourcesUtils.getStringWithLocal(R.string.cardpay_payable_total, Locale.ENGLISH) + " " + PriceStringFormat.formatWithScale2(totalPrice.toString())
        btConfirm.text = text
    }

    /**
     * Lets a hardware scanner or key input type the custom tip. Digits are appended to the
     * keyboard's cents string. Confirm reads the amount from tvNumInput, so amounts typed this way
     * take effect when confirmed.
     */
    private fun setupScanViewForCustomTip(
        overlay: View,
        keyboardView: PriceNumberKeyboardView?,
        tvNumInput: TextView?,
        btConfirm: Button?
    ) {
        val sv = overlay.findViewById<ScanView>(R.id.sv_code_tip) ?: return
        val keyboard = keyboardView ?: return
        sv.setScanEnable(true)
        sv.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
        sv.setOnScanListener { input ->
            if (TextUtils.isEmpty(input)) return@setOnScanListener
            if (!TextUtils.isDigitsOnly(input)) return@setOnScanListener
            val sb = StringBuilder(keyboard.getContent())
            // Example: the keyboard holds "15" and the scan gives "0". The candidate is 150 cents,
            // which is under the 99999999 cap, so the keyboard becomes "150" and the display shows
            // 1.50.
            val currentPrice = BigDecimal(CommonUtil.checkNull(sb.toString(), "0") + input)
            val maxValue = BigDecimal("99999999")
            if (currentPrice > maxValue) return@setOnScanListener
            sb.append(input)
            keyboard.setKeyBoardInput(sb.toString())
            val displayValue = PriceStringFormat.formatWithScale2(
                BigDecimal(CommonUtil.checkNull(sb.toString(), "0")).divide(BigDecimal("100")).toString()
            )
            tvNumInput?.text = displayValue
            updateCustomTipTotalDisplay(btConfirm, displayValue)
        }
        // 67 is Android's KEYCODE_DEL. It removes the last cent digit; on an empty keyboard it
        // sets "0". The display is then recomputed as cents divided by 100.
        sv.setOnActionCallback { keyCode ->
            if (keyCode == 67) {
                val sb = StringBuilder(keyboard.getContent())
                if (sb.isNotEmpty()) {
                    sb.deleteCharAt(sb.length - 1)
                } else {
                    sb.clear()
                    sb.append("0")
                }
                keyboard.setKeyBoardInput(sb.toString())
                val displayValue = PriceStringFormat.formatWithScale2(
                    BigDecimal(CommonUtil.checkNull(sb.toString(), "0")).divide(BigDecimal("100")).toString()
                )
                tvNumInput?.text = displayValue
                updateCustomTipTotalDisplay(btConfirm, displayValue)
            }
        }
        // Focus is requested after layout so that the scan view receives the key input.
        sv.post { sv.requestFocus() }
    }

    /**
     * Does nothing in main screen mode, because there is no manager. The no-tip item counts as "0"
     * in the total, and the event gets its own copy of the list, while the item objects stay
     * shared.
     */
    private fun syncTipListToSubScreen(list: List<TipSettingsBean>, inputEnabled: Boolean = true) {
        val tipAmount = list.firstOrNull { it.isSelect }?.takeUnless { it.isNoTip }?.tipPrice ?: "0"
        val subScreenManager = subScreenManager ?: return
        val event = PayPresentationEvent(PayPresentationScenes.SelectTipAfterPay, true).apply {
            this.tipList = list.toList()
            this.currentPayPrice = BigDecimal(cardAmount).add(BigDecimal(tipAmount)).toString()
            this.needSignatureForTipAfterPay = needSignature
        }
        subScreenManager.postScenesEvent(event)
    }

    /** Mirror custom tip keyboard state to sub screen. */
    private fun syncTipCustomerSetToSubScreen(customerValue: String, keyboardContent: String) {
        // A blank value becomes "0" so the total can be parsed. The stored previous position lets
        // the sub screen restore the selection if the customer cancels there.
        val value = customerValue.ifBlank { "0" }
        val subScreenManager = subScreenManager ?: return
        val event = PayPresentationEvent(PayPresentationScenes.TipCustomerSet, true).apply {
            this.customerSetTipValue = value
            this.keyboardInput = keyboardContent
            this.currentPayPrice = BigDecimal(cardAmount).add(BigDecimal(value)).toString()
            this.previousSelectedPositionBeforeCustom = afterPayPreviousPositionBeforeCustomOverlay
        }
        subScreenManager.postScenesEvent(event)
    }

    /**
     * The signature area exists only when a signature is needed in main screen mode. Each
     * non-empty stroke enables the Clear button.
     */
    private fun setupSignatureArea() {
        val container = getBodyRoot().findViewById<View>(R.id.signature_container)
        container.visibility = if (needSignature && isMainScreenMode) View.VISIBLE else View.GONE
        
        if (needSignature && isMainScreenMode) {
            val signatureView = getBodyRoot().findViewById<SignatureView>(R.id.signature_view)
            signatureView?.let {
                it.setSignatureBlock { isEmpty ->
                    if (!isEmpty) {
                        updateClearSignatureButtonState()
                    }
                }
            }
        }
    }

    /**
     * Called in both the selection state and the waiting state. Clear is shown only in signature
     * mode, and the layout dimensions are applied for the current signature mode.
     */
    private fun setupFooterButtons() {
        val btDone = getFooterRoot().findViewById<Button>(R.id.bt_done)
        val btClearSignature = getFooterRoot().findViewById<Button>(R.id.bt_clear_signature)
        
        // Controls Clear button visibility
        btClearSignature.visibility =
            if (needSignature && isMainScreenMode) View.VISIBLE else View.GONE
        
        btDone.setOnClickListener { onDoneClicked() }
        btClearSignature.setOnClickListener {
            val signatureView = getBodyRoot().findViewById<SignatureView>(R.id.signature_view)
            signatureView?.clear()
            updateClearSignatureButtonState()
        }
        
        rootView?.let { view ->
            TipAfterPayUiProfile.applyTipAfterPayLayoutDimens(
                requireContext(),
                view,
                needSignature && isMainScreenMode,
                false,
            )
        }
        
        updateDoneButtonState()
        if (needSignature && isMainScreenMode) {
            updateClearSignatureButtonState()
        }
    }

    /**
     * Clear is enabled only while the signature view reports a non-empty signature.
     */
    private fun updateClearSignatureButtonState() {
        if (needSignature && isMainScreenMode) {
            val btClearSignature = getFooterRoot().findViewById<Button>(R.id.bt_clear_signature)
            val signatureView = getBodyRoot().findViewById<SignatureView>(R.id.signature_view)
            btClearSignature.isEnabled = signatureView?.isSignatureEmpty == false
        }
    }

    /**
     * Done is enabled only when an item is selected and it is not a custom item with an empty
     * amount. A custom item holding "0" still counts as valid.
     */
    private fun updateDoneButtonState() {
        val btDone = getFooterRoot().findViewById<Button>(R.id.bt_done)
        val list = tipAdapter?.data ?: tipList
        val hasSelection = list.any { it.isSelect }
        val selectedValid = if (hasSelection) {
            val selected = list.firstOrNull { it.isSelect }
            selected != null && (!selected.isCustom || selected.tipPrice.isNotEmpty())
        } else false
        btDone.isEnabled = selectedValid
    }

    /**
     * Gives the title an empty click handler, so taps on it do nothing.
     */
    private fun setupClickListeners() {
        getHeaderRoot().findViewById<View>(R.id.tv_title)?.setOnClickListener { }
    }

    /**
     * A second tap after completion returns at once. The fallback to tipList covers the waiting
     * state, where no adapter exists.
     */
    private fun onDoneClicked() {
        if (doneProcessed) return
        val list = tipAdapter?.data ?: tipList
        val selected = list.firstOrNull { it.isSelect } ?: tipList.firstOrNull { it.isSelect }
        if (selected == null || (selected.isCustom && selected.tipPrice.isEmpty())) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.please_choose_tip))
            return
        }

        // Hide inline custom keyboard before switching to WaitingAdjustTip.
        dismissCustomTipOverlayIfVisible()

        // Read the signature before switching state
        val signatureView = if (needSignature && isMainScreenMode) {
            // The signature is read before the state switch hides the body. An empty signature
            // produces a null bitmap.
            getBodyRoot().findViewById<SignatureView>(R.id.signature_view)
        } else null
        
        val signNameBitmap = if (signatureView?.isSignatureEmpty == false) {
            signatureView.getSignatureBitmap()
        } else {
            null
        }
        
        // The final list is sent with inputEnabled=false, and WaitingAdjustTip is posted before
        // the main screen switches to the same waiting state.
        val tipAmount = if (selected.isNoTip) "0" else selected.tipPrice
        val syncList = tipAdapter?.data ?: tipList
        syncTipListToSubScreen(syncList, inputEnabled = false)
        subScreenManager?.postScenesEvent(
            PayPresentationEvent(PayPresentationScenes.WaitingAdjustTip,true)
        )
        showWaitAdjustTipState()

        performDoneOnce(tipAmount, signNameBitmap)
    }

    /**
     * Single exit for user done (main screen or sub-screen); runs only once.
     */
    private fun performDoneOnce(tipAmount: String, signNameBitmap: Bitmap?) {
        if (doneProcessed) return
        synchronized(this) {
            if (doneProcessed) return
            doneProcessed = true
        }
        isConfirmDismiss = true
        tipSelectBlock?.invoke(tipAmount, signNameBitmap)
        dismiss()
    }

    /**
     * A dismiss that is not confirmed tells the sub screen to exit and reports a cancel. A
     * confirmed dismiss skips both and closes the dialog directly.
     */
    override fun dismiss() {
        if (!isConfirmDismiss) {
            subScreenManager?.postScenesEvent(PayPresentationEvent(PayPresentationScenes.Exit, true))
            cancelBlock?.invoke()
        }
        super.dismiss()
    }

    /**
     * Bundle keys read back in onCreate. Each key is paired with the same default in newInstance
     * and onCreate.
     */
    companion object {
        private const val ARG_CARD_AMOUNT = "card_amount"
        private const val ARG_ORDER_TYPE = "order_type"
        private const val ARG_NEED_SIGNATURE = "need_signature"
        private const val ARG_MAIN_SCREEN_MODE = "main_screen_mode"
        private const val ARG_TIP_BASE_AMOUNT = "tip_base_amount"
        private const val ARG_IS_ONLINE_PAY = "is_online_pay"

        /**
         * @param tipEligibleAmount Base amount used for tip list and limit checks; defaults to "0".
         * @param isOnlinePay Passed to the tip list lookup.
         */
        fun newInstance(
            cardAmount: String,
            orderType: Int = 2,
            needSignature: Boolean = false,
            isMainScreenMode: Boolean = false,
            tipEligibleAmount: String = "0",
            isOnlinePay: Boolean = false,
        ): SelectTipAfterPayMainScreenDialog {
            return SelectTipAfterPayMainScreenDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_CARD_AMOUNT, cardAmount)
                    putInt(ARG_ORDER_TYPE, orderType)
                    putBoolean(ARG_NEED_SIGNATURE, needSignature)
                    putBoolean(ARG_MAIN_SCREEN_MODE, isMainScreenMode)
                    putString(ARG_TIP_BASE_AMOUNT, tipEligibleAmount)
                    putBoolean(ARG_IS_ONLINE_PAY, isOnlinePay)
                }
            }
        }
    }

    /**
     * Points to the same layout that initBinding inflates.
     */
    override fun getLayoutId(): Int = R.layout.s_t_a_p_screen_main

    /**
     * Always false, so the key listener reports every non-back key as consumed while the custom
     * overlay is hidden.
     */
    override fun getIsBack(): Boolean = false
}
