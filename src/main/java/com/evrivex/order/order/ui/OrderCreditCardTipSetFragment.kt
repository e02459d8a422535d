/*
 * Lets an operator set the tip on one card payment record, apply it through the payment device,
 * and then save the tip record. updatePaymentBean supplies the record, builds the preset tip list
 * and resets the labels. Keyboard, scanner and preset input write either tipInput or totalInput,
 * depending on which container is selected. calPriceFromTip or calTipFromPrice then derives the
 * other value, and updateNum shows both. Saving reads the shown tip, asks for one or two grant
 * dialogs, then calls OrderPaymentCreditCardManger.toAdjustTip. On success it writes the record
 * through prMode or OrderPresenterImpl and reports through callBack. batchSubmit opens the batch
 * popup, which first voids abnormal payments through abnormalPayVoider; that voider is released in
 * onDestroyView.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.Constants
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.evrivex.common.model.BatchParityHint
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentNewOrderCreditCardTipSetBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.online.bean.OrderCardPaymentRecord
import com.evrivex.order.online.bean.PaymentRecordCompact
import com.evrivex.order.online.control.model.OnlinePRModel
import com.evrivex.order.order.adapter.TipTypeAdapter
import com.evrivex.order.order.dialog.BatchCreditCardPop
import com.evrivex.order.order.event.ClearEditFouceEvent
import com.evrivex.order.order.mvp.OrderManagerCreditCardPresentImpl
import com.evrivex.order.order.mvp.OrderPaymentCreditCardManger
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.ui.common.AbnormalPayVoider
import com.evrivex.order.payment.pop.defaultConfig
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.view.ScanView
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration
import com.evrivex.order.utils.AutoMissDialogToast
import com.evrivex.order.utils.MathUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.payment.PayLoadingPop
import com.lxj.xpopup.XPopup
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

/**
 * Left container selected means the tip is typed and the total derived (tipInput → totalInput). Right
 * container means the total is typed and the tip derived (totalInput → tipInput).
 */
class OrderCreditCardTipSetFragment : BaseLayoutFragment<FragmentNewOrderCreditCardTipSetBinding>() {
    /**
     * Full list from GlobalDataManger, custom entries included. The adapter shows only the
     * non-custom entries, so adapter positions index the filtered list, not this one.
     */
    private var tipList: List<TipSettingsBean> = ArrayList()
    /**
     * Tip as a decimal string. calTipFromPrice swaps in a new builder instead of editing this one,
     * so always read it through the field.
     */
    private var tipInput = StringBuilder("")
    /**
     * Total (card amount plus tip) as a decimal string. It is kept in step with tipInput by
     * calPriceFromTip and calTipFromPrice.
     */
    private var totalInput = StringBuilder("")
    /**
     * The record being edited. While it is null, saving does nothing and the tip list stays empty.
     */
    private var orderCardPaymentBean: PaymentRecordCompact? = null
    private var tipAdapter: TipTypeAdapter? = null

    /**
     * Called with false after a single tip record write finishes, and with the popup's own flag
     * after a batch submit.
     */
    var callBack: ((Boolean) -> Unit)? = null
    var presenter: OrderManagerCreditCardPresentImpl? = null
    var prMode: OnlinePRModel? = null

    /**
     * abnormalPayVoider is created here, so batchSubmit's void step only runs once the view
     * exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initAction()
        initAbnormalPayVoider()
    }

    private var abnormalPayVoider: AbnormalPayVoider? = null

    private fun initAbnormalPayVoider() {
        abnormalPayVoider = AbnormalPayVoider()
    }

    /**
     * Empties both values and refreshes the labels, so both show blank until new input arrives.
     */
    private fun clearInput() {
        tipInput.clear()
        totalInput.clear()
        updateNum("")
    }

    private fun initView() {
        //默认第一个
        binding.leftContainer.isSelected = true
        binding.rightContainer.isSelected = false
        // Switching mode clears the keyboard cache and both values, so a number typed as a tip is
        // not read as a total. The focus event and requestFocus send later hardware key input back
        // to the scan view.
        binding.leftContainer.setOnClickListener {
            binding.leftContainer.isSelected = true
            binding.rightContainer.isSelected = false
            binding.keyboardView.clearInputCache()
            clearInput()
            EventBusActivityScope.getDefault(_mActivity).post(ClearEditFouceEvent())
            binding.svCode.requestFocus()
        }
        binding.rightContainer.setOnClickListener {
            binding.leftContainer.isSelected = false
            binding.rightContainer.isSelected = true
            binding.keyboardView.clearInputCache()
            clearInput()
            EventBusActivityScope.getDefault(_mActivity).post(ClearEditFouceEvent())
            binding.svCode.requestFocus()
        }
        // The keyboard hands over a formatted price string. The selected container decides which
        // value it sets and which value is derived.
        binding.keyboardView.inputPriceCallBack = {
            if (binding.leftContainer.isSelected) {
                updateInputText2(tipInput, it)
                calPriceFromTip()
            } else {
                updateInputText2(totalInput, it)
                calTipFromPrice()
            }
        }

        binding.rvTips.layoutManager = GridLayoutManager(context, 3)
        tipAdapter = TipTypeAdapter()
        binding.rvTips.adapter = tipAdapter
        binding.rvTips.addItemDecoration(GridSpaceItemDecoration(10, 3))
        tipAdapter?.setOnItemClickListener { adapter, view, position ->
            //更新list
            val shownTip = tipList.filter { !it.isCustom }[position]
            for (i in 0 until tipList.size) {
                tipList[i].isSelect = tipList[i] === shownTip
            }
            tipAdapter?.notifyDataSetChanged()
            tipInput.clear()
            tipInput.append(shownTip.tipPrice)
            calPriceFromTip()
            // A no-tip preset saves at once. By then calPriceFromTip has already refreshed
            // textTipPrice, which is what the save path reads.
            if (shownTip.isNoTip) {
                binding.saveTipButton.performClick()
            }

        }

        initScanView()
    }

    private fun initScanView() {
        val scanView = binding.svCode
        scanView.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
        scanView.setOnScanListener {
            // Scanned digits are appended to the keyboard content and treated as cents. For
            // example, content "12" plus scan "5" gives "125", shown as 1.25.
            if (TextUtils.isEmpty(it)) return@setOnScanListener
            if (!TextUtils.isDigitsOnly(it)) return@setOnScanListener
            val sbInput = StringBuilder(binding.keyboardView.getContent())
            // 如果数字绝对值超过8位则不接收
            if (BigDecimal(CommonUtil.checkNull(sbInput.toString(), "0") + it).compareTo(BigDecimal(Constants.MAX_INPUT_NUM)) > 0) return@setOnScanListener
            sbInput.append(it)

            val content = sbInput.toString()
            binding.keyboardView.setKeyBoardInput(content)

            // Dividing by 100 turns the cents digits into a price; formatWithScale2 gives the
            // two-decimal string stored in tipInput or totalInput.
            val price = PriceStringFormat.formatWithScale2(BigDecimal(CommonUtil.checkNull(sbInput.toString(), "0"))
                .divide(BigDecimal("100")).toString())
            if (binding.leftContainer.isSelected) {
                updateInputText2(tipInput, price)
                calPriceFromTip()
            } else {
                updateInputText2(totalInput, price)
                calTipFromPrice()
            }
        }
        scanView.setOnActionCallback {
            // Key code 67 is Android's KEYCODE_DEL. It drops the last digit, for example "125" to
            // "12", giving 0.12. On empty content it writes "0", giving 0.00.
            if (it != null && it == 67) { //67表示删除
                val sbInput = StringBuilder(binding.keyboardView.getContent())
                if (sbInput.isNotEmpty()) {
                    sbInput.deleteCharAt(sbInput.lastIndex)
                } else {
                    sbInput.clear()
                    sbInput.append("0")
                }

                val content = sbInput.toString()
                binding.keyboardView.setKeyBoardInput(content)
                val price = PriceStringFormat.formatWithScale2(BigDecimal(CommonUtil.checkNull(sbInput.toString(), "0"))
                    .divide(BigDecimal("100")).toString())
                if (binding.leftContainer.isSelected) {
                    updateInputText2(tipInput, price)
                    calPriceFromTip()
                } else {
                    updateInputText2(totalInput, price)
                    calTipFromPrice()
                }
            }
        }
    }

    fun updatePaymentBean(orderCardPaymentBean: PaymentRecordCompact?) {
        // A record equal to the current one is ignored, so the current input and tip list stay as
        // they are.
        if (this.orderCardPaymentBean == orderCardPaymentBean) return
        this.orderCardPaymentBean = orderCardPaymentBean
        getTipList()
        resetUi()
    }


    /**
     * Replaces the builder's contents in place; updateNum then shows both fields, not just this
     * one.
     */
    private fun updateInputText2(result: java.lang.StringBuilder, key: String) {
        result.clear()
        result.append(key)
        updateNum(result.toString())
    }

    /**
     * Total is cardAmount plus tip, and a null cardAmount counts as 0. For example, card 20.00
     * plus tip 3 gives "23.00". An empty tip gives an empty total.
     */
    private fun calPriceFromTip() {
        totalInput = if (TextUtils.isEmpty(tipInput.toString())) {
            StringBuilder("")
        } else {
            val subPrice = BigDecimal(CommonUtil.checkNull(orderCardPaymentBean?.cardAmount?.toString(), "0")).add(
                BigDecimal(
                    tipInput.toString()
                )
            )
            StringBuilder(PriceStringFormat.formatWithScale2(subPrice.toString()))
        }
    updateNum("")
}

/**
 * Tip is total minus cardAmount, floored at 0.00. For example, with card 20.00, a total of 18
 * gives "0.00" and a total of 25 gives "5.00". An empty total gives an empty tip.
 */
private fun calTipFromPrice() {
    val subPrice: StringBuilder =
        if (TextUtils.isEmpty(totalInput.toString())) {
            StringBuilder("")
        } else {
            if ((orderCardPaymentBean?.cardAmount ?: BigDecimal.ZERO).compareTo(
                    BigDecimal(totalInput.toString())
                ) > 0
            ) {
                StringBuilder(PriceStringFormat.formatWithScale2("0"))
            } else {
                StringBuilder(
                    PriceStringFormat.formatWithScale2(
                        BigDecimal(totalInput.toString()).subtract(
                            orderCardPaymentBean?.cardAmount ?: BigDecimal.ZERO
                        )
                            .toString()
                    )
                )
            }
        }
    tipInput = subPrice
    updateNum("")
}

/**
 * num is not read. The labels always show tipInput and totalInput.
 */
private fun updateNum(num: String) {
    binding.textTipPrice.text = tipInput.toString()
    binding.textTotalPrice.text = totalInput.toString()
}

private fun refreshUI(num: String) {
    binding.textTipPrice.text = num
    val totalPrice = (orderCardPaymentBean?.cardAmount ?: BigDecimal.ZERO).add(BigDecimal(CommonUtil.checkNull(num, "0")))
    binding.textTotalPrice.text = PriceStringFormat.formatWithScale2(totalPrice.toString())
}

/**
 * Clears the labels and keyboard cache, then fills the order number and order total from the
 * record, if there is one.
 */
private fun resetUi() {
    clearUI()
    orderCardPaymentBean?.let {
        binding.textOrderNum.text =
            ResourcesUtils.getString(R.string.oid) + "#" + it.orderSort
        binding.textPayPrice.text =
            ResourcesUtils.getString(R.string.total_maohao) + resources.getString(R.string.money_unit) + it.totalAmount.toPlainString()
    }
}

private fun clearUI() {
    binding.keyboardView.clearInputCache()
    binding.textTipPrice.text = ""
    binding.textTotalPrice.text = ""
    binding.textOrderNum.text = ""
    binding.textPayPrice.text = ""
}

/**
 * Set once per save click to a random UUID plus the order id. uploadLog adds both to every later
 * log, so all the steps of one attempt can be matched.
 */
private var uidOidPair: Pair<String, String>? = null
private var tipAdjustUuid: String? = null

private fun initAction() {
    binding.saveTipButton.setOnClickListener {
        orderCardPaymentBean?.apply {
            toAdjustPaymentTip(this)
        }
    }
}

/**
 * The tip is read from the textTipPrice label, not from tipInput, and an empty label aborts.
 * tipPercent is tip times 100 divided by the tip base; tip 3 on base 20 gives 15.0, and a zero
 * base gives "0". The first grant covers AdjustTip; if the percent is over the shop's set limit, a
 * second AdjustTipLimit grant must also pass.
 */
private fun toAdjustPaymentTip(item: PaymentRecordCompact) {
    if (orderCardPaymentBean == null) return
    val tipAmount = binding.textTipPrice.text.toString()
    if (TextUtils.isEmpty(tipAmount)) {
        return
    } else {
        uidOidPair = Pair(UUID.randomUUID().toString(), item.orderId)
        val startTime = System.currentTimeMillis()
        uploadLog(LogScene.TIP_ADJUST_USER_CLICK, hashMapOf("tipAmount" to tipAmount, "startTime" to "$startTime"))

        val price = BigDecimal(CommonUtil.checkNull(tipAmount, "0"))
        val cardPrice = BigDecimal(CommonUtil.checkNull(item.cardAmount.toString(), "1"))

        val orderSort = orderCardPaymentBean?.orderSort
        val cardAmountTotal = orderCardPaymentBean?.cardAmount
        // The !! calls throw if orderPrice, orderSubtotal or splitType is null.
        val totalForTip = OrderBeanExt.getRealTotalForCalTip(orderCashPrice = orderCardPaymentBean?.orderPrice!!,
            orderSubtotal = orderCardPaymentBean?.orderSubtotal!!,
            payAmountNow = orderCardPaymentBean?.cardAmount.toString()!!,
            splitType = orderCardPaymentBean?.splitType!!,
            payType = orderCardPaymentBean?.payType ?: 0)
        val tipPercent = if (BigDecimal(totalForTip).compareTo(BigDecimal.ZERO) != 0) {
            MathUtils.div(price.multiply(BigDecimal("100")).toDouble(), totalForTip.toDouble()).toString()
        } else {
            "0"
        }

        GrantDialog.Builder(requireContext(), UserPermissionEnum.AdjustTip).setTitle(
            String.format(
                ResourcesUtils.getString(R.string.grant_title_tip_format), tipPercent, PriceStringFormat.formatWithScale2(tipAmount)
            )
        ).setContent(String.format(ResourcesUtils.getString(R.string.grant_content_format1, orderSort, cardAmountTotal))).show {
            val tipValue = tipPercent
            // Converts the tip to cents for the device, so 3.00 becomes 300. toLong drops anything
            // past two decimals.
            val intPrice = BigDecimal(tipAmount).multiply(BigDecimal("100")).toLong()
            if (GlobalDataManger.shopInfoManger.checkTipMoreThanSet(tipValue)) {
                uploadLog(LogScene.TIP_ADJUST_REQUEST_PERMISSION, hashMapOf("tipAmount" to tipAmount))
                GrantDialog.Builder(context, UserPermissionEnum.AdjustTipLimit).setTitle(
                    ResourcesUtils.getString(
                        R.string.grant_title_tip_limit_format,
                        GlobalDataManger.shopInfoManger.shopSettingEntity?.cardTipAndGratuityVO?.cardTipPercent
                            ?: "0"
                    )
                ).show {
                    realAdjustTipAction(item, intPrice, tipAmount, startTime)
                }
            } else {
                realAdjustTipAction(item, intPrice, tipAmount, startTime)
            }
        }
    }
}

/**
 * Merges the scene params with the current attempt's uuid and orderId; before any save click,
 * neither key is added.
 */
private fun uploadLog(scene: LogScene, params: Map<String, String>? = null) {
    val sendMap = HashMap<String, String>()
    sendMap.putAll(params ?: HashMap())
    uidOidPair?.let {
        sendMap["uuid"] = it.first
        sendMap["orderId"] = it.second
    }

    LogReportManger.uploadLog(UploadLogEntity.SimpleLog(scene, sendMap))
}

/**
 * Applies the tip on the payment device first. On failure it shows the message, if there is one,
 * and stops. On success it picks the record write by the record's subtype.
 */
private fun realAdjustTipAction(item: PaymentRecordCompact, price: Long, tipAmount: String, startTime: Long) {
    val ext = PayInfoLogDataExt()
    ext.uuid = uidOidPair?.first
    ext.orderId = uidOidPair?.second
    OrderPaymentCreditCardManger.toAdjustTip(requireContext(), price, item, payInfoLogDataExt = ext) { isOk, msg, _ ->
        val endTime = System.currentTimeMillis()
        uploadLog(LogScene.TIP_ADJUST_COMPLETED, hashMapOf(
                "tipAmount" to tipAmount,
                "endTime" to "$endTime",
                "note" to "支付设备调整完小费",
                "success" to "$isOk",
                "msg" to "$msg",
                "useTime" to "${endTime - startTime}ms"))
        if (!isOk) {
            msg?.let {
                ActivtyInstance.getInstance().context().let { c ->
                    AutoMissDialogToast(c, it).show()
                }
            }
            return@toAdjustTip
        }
        if (item is PaymentRecordCompact.PosPR) {
            onPosPRAdjustSuccess(item.paymentRecord, tipAmount, startTime)
        } else if (item is PaymentRecordCompact.OnlinePR) {
            onOOPRAdjustSuccess(item.paymentRecord, tipAmount, startTime)
        }
    }
}

/**
 * The tip base comes from the same getRealTotalForCalTip call used for the percent in
 * toAdjustPaymentTip, with missing values defaulted here instead of forced.
 */
private fun getTipList() {
    orderCardPaymentBean?.let {
        val orderPrice = orderCardPaymentBean?.orderPrice ?: "0"
        val orderSubtotal = orderCardPaymentBean?.orderSubtotal ?: "0"
        val tolatPrices = orderCardPaymentBean?.cardAmount?.toString() ?: "0"
        val request_price = orderCardPaymentBean?.splitType ?: -1
        val totalForTip =
            OrderBeanExt.getRealTotalForCalTip(orderPrice, orderSubtotal, tolatPrices, request_price, orderCardPaymentBean?.payType ?: 0)
        // The last argument tells GlobalDataManger whether the record is an online one or a POS
        // one.
        tipList = GlobalDataManger.getTipList(it.orderType, totalForTip, it is PaymentRecordCompact.OnlinePR).toMutableList()
        val dataList = tipList.filter {
            !it.isCustom
        }.toMutableList()
        tipAdapter?.setNewData(dataList)
        tipAdapter?.notifyDataSetChanged()
    } ?: run {
        tipAdapter?.setNewData(listOf())
        tipAdapter?.notifyDataSetChanged()
    }
}

/**
 * Writes the tip record through prMode. callBack runs only on success; a failure is only logged.
 * If prMode is null, nothing happens after the device adjust.
 */
private fun onOOPRAdjustSuccess(paymentBean: OrderCardPaymentRecord, tipAmount: String, startTime: Long) {
    val startTime2 = System.currentTimeMillis()
    uploadLog(LogScene.TIP_ADJUST_COMPLETED, hashMapOf("tipAmount" to tipAmount, "note" to "准备添加云端小费记录", "startTime" to "$startTime2"))
    prMode?.doAdjustTipForBatch(paymentBean.id, tipAmount, {
        //成功回调
        val endTime = System.currentTimeMillis()
        uploadLog(LogScene.TIP_ADJUST_RECORD_WRITE_SUCCESS, hashMapOf("tipAmount" to tipAmount, "addRecordUseTime" to "${endTime - startTime2}ms", "allUseTime" to "${endTime - startTime}ms"))
        callBack?.invoke(false)
    }, {

        val endTime = System.currentTimeMillis()
        uploadLog(LogScene.TIP_ADJUST_RECORD_WRITE_FAIL, hashMapOf("msg" to (it.message ?: ""), "tipAmount" to tipAmount, "addRecordUseTime" to "${endTime - startTime2}ms", "allUseTime" to "${endTime - startTime}ms"))
    })
}

/**
 * Without an orderId or a recordId it returns before writing, and callBack is not invoked.
 * Otherwise callBack(false) runs whether the write succeeded or failed, and the log scene records
 * which.
 */
private fun onPosPRAdjustSuccess(paymentBean: OrderPayRecordEntity, tipAmount: String, startTime: Long) {
    val orderId = paymentBean.orderId
    val customerId = paymentBean.customerId
    val recordId = paymentBean.orderRecordId
    if (TextUtils.isEmpty(orderId)) return
    if (TextUtils.isEmpty(recordId)) return
    val startTime2 = System.currentTimeMillis()
    uploadLog(LogScene.TIP_ADJUST_COMPLETED, hashMapOf("tipAmount" to tipAmount, "note" to "准备添加小费记录", "startTime" to "$startTime2"))

    OrderPresenterImpl.getInstance().modifyOrderTipInfo(
        orderId,
        customerId,
        recordId,
        tipAmount
    ) { code, error, msg ->
        val endTime = System.currentTimeMillis()
        val logMap = hashMapOf(
                "tipAmount" to tipAmount,
                "addRecordUseTime" to "${endTime - startTime2}ms",
                "allUseTime" to "${endTime - startTime}ms")
        if (error != null) {
            logMap["msg"] = error.message ?: ""
        }
        uploadLog(if (error == null) LogScene.TIP_ADJUST_RECORD_WRITE_SUCCESS else LogScene.TIP_ADJUST_RECORD_WRITE_FAIL, logMap)

        callBack?.invoke(false)
    }
}

/**
 * Runs only when both presenter and prMode are set; otherwise it does nothing.
 */
fun batchSubmit() {
    presenter?.let { pr ->
        prMode?.let { online ->
            val pop = BatchCreditCardPop(requireContext(), pr, online)
            pop.callBack = fun(isReqMain: Boolean) {
                callBack?.invoke(isReqMain)
            }
            // 设置批量提交前的自动撤销回调
            pop.beforeBatchCallback = fun(batchParityHint: BatchParityHint?, completeCallback: () -> Unit) {
                performVoidBeforeBatch(batchParityHint, completeCallback)
            }

            pop.requestLoading = PayLoadingPop(
                    requireContext(),
                    ResourcesUtils.getString(R.string.request_process_prompt),
                    "",
                    "",
                    ResourcesUtils.getString(R.string.hide),
                    true,
                    null
                )
            XPopup.Builder(context).defaultConfig().asCustom(pop).show()
        }
    }
}

/**
 * 批量提交前自动撤销逻辑
 *
 * @param batchParityHint 批量提交参数
 * @param completeCallback 撤销完成后的回调
 */
private fun performVoidBeforeBatch(batchParityHint: BatchParityHint?, completeCallback: () -> Unit) {
    val online = prMode
    // completeCallback runs from the voider's completion callback, after voidAllAbnormalPay
    // finishes.
    abnormalPayVoider?.voidAllAbnormalPay(online, batchParityHint) {
        LogUtils.d("AutoVoidFlow", "[OrderCreditCardTipSetFragment] voidAllAbnormalPay complete")
        completeCallback()
    }
}

/**
 * Ends and drops the voider together with the view, so performVoidBeforeBatch has none to call
 * after this point.
 */
override fun onDestroyView() {
    super.onDestroyView()
    abnormalPayVoider?.exit()
    abnormalPayVoider = null
}
}
