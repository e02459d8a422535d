/*
 * Shows a centered popup that summarizes unbatched card payments and lets the user settle them as
 * a batch across card devices. On creation it wires the buttons and asks the model for the
 * records. The answer fills the summary views and keeps the device list and per-device counts for
 * later. Submitting shows the loading popup, lets beforeBatchCallback run first if it is set, then
 * hands the stored devices and counts to the presenter. Results return on the main thread: full
 * success closes the popup, and any failure opens a summary dialog whose retry button calls batch
 * again.
 */
package com.evrivex.order.order.dialog

import android.content.Context
import android.view.View
import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.BatchParityHint
import com.evrivex.common.model.MultiBatchResultBean
import com.evrivex.enginelib.business.bean.BatchTodayInfoBean
import com.evrivex.order.R
import com.evrivex.order.databinding.PopCreditCardBatchBinding
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.online.control.model.OnlinePRModel
import com.evrivex.order.order.mvp.OrderManagerCreditCardPresentImpl
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.ui.dialog.CommonPromptPop2
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils.getString
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastUtil.showToast
import com.evrivex.order.utils.oneclick.AntiShake
import com.evrivex.order.utils.payment.PayLoadingPop
import com.evrivex.order.utils.payment.PlatformType

/**
 * prModel runs the query for unbatched records, and presenter is passed to that query as well as
 * running the batch itself.
 */
class BatchCreditCardPop(
    context: Context,
    private val presenter: OrderManagerCreditCardPresentImpl,
    private var prModel: OnlinePRModel
) :
    BaseCenterPopupView<PopCreditCardBatchBinding>(context) {
    /**
     * Set only by refreshUi; supplies the parity hint before batching and the device list during
     * batching.
     */
    private var todayInfoBean: BatchTodayInfoBean? = null
    /**
     * Per-device counts copied from the query result and passed unchanged to the batch operation.
     */
    var snCountMap: Map<String, Int>? = null
    /**
     * Shown on submit and handed to the presenter; nothing in this class hides it.
     */
    var requestLoading: PayLoadingPop? = null
    /**
     * Receives true when no result failed, including an empty result list, and false otherwise.
     */
    var callBack: ((batchStatus: Boolean) -> Unit)? = null
    /**
     * Gets the parity hint and a continuation; batching starts only when the continuation is
     * called.
     */
    var beforeBatchCallback: ((hit: BatchParityHint?, goon: () -> Unit) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        binding.let {
            it.batchCloseDialog.setOnClickListener { dismiss() }
            it.batchCancelButton.setOnClickListener { dismiss() }
            it.batchSubmitBt.setOnClickListener {
                // A click rejected by AntiShake is dropped, so repeated taps do not start
                // overlapping batches.
                if (AntiShake.check("BatchCreditCardPop::batchSubmitBt")) return@setOnClickListener
                handleBatchSubmit()
            }
        }
        initData()
    }

    private fun handleBatchSubmit() {
        requestLoading?.show()
        // With a callback set, the safe call yields Unit and the elvis branch is skipped, so batch
        // waits for goon and is posted to the main thread; only a null callback makes the elvis
        // branch run batch at once.
        beforeBatchCallback?.invoke(todayInfoBean?.batchParityHint) {
            MainThreadExecutor.runOnMainThread { batch() }
        } ?: run {
            batch()
        }
    }

    /**
     * The result lambda stores snCountMap here, while refreshUi stores the bean itself.
     */
    private fun initData() = prModel.queryUnBatchPaymentRecords(presenter) { todayInfoBean->
        this@BatchCreditCardPop.snCountMap = todayInfoBean.snCountMap
        refreshUi(todayInfoBean)
    }

    fun batch() {
        // Logged on every call, including retries from the failure dialog.
        LogReportManger.uploadLog(UploadLogEntity.BatchLog(LogScene.USER_CLICK_BATCH))
        // Until the query in initData returns, todayInfoBean and snCountMap are null: no device
        // list and an empty count map are passed on.
        presenter.toMultiBatchOpt(context, todayInfoBean?.deviceList, snCountMap.orEmpty(), requestLoading) { multiResultList ->
            MainThreadExecutor.runOnMainThread {
                val successCount = multiResultList.count {
                    it.success
                }
                // For example, three results with two successes give failCount 1.
                val failCount = multiResultList.size - successCount

                val failedBatchRecords = arrayListOf<MultiBatchResultBean>()

                // A failed result without cardResult is grouped under the null key, which later
                // counts as an other-platform failure.
                multiResultList.asSequence().filter { !it.success }.groupBy {
                    it.cardResult?.paymentPlatformType
                }.let { failMap ->
                    if (failCount == 0) {
                        // ALL SUCCESS
                        callBack?.invoke(true)
                        showToast(getString(R.string.batch_success))
                        dismiss()
                    } else {
                        // THERE ARE FAILED
                        val hasCodePay = failMap.containsKey(PlatformType.CODE_PAY.value)
                        val hasOtherFailed = failMap.keys.any { key -> key != PlatformType.CODE_PAY.value }

                        val sb = StringBuilder()

                        // successCount plus failCount is simply the size of the result list.
                        sb.append(getString(R.string.batch_completed_prompt, successCount + failCount, successCount, failCount))
                            .append("\n\n")

                        // Sorting descending by the Boolean puts successes first. Entries with a
                        // null or empty SN are left out of the lines and out of
                        // failedBatchRecords, but they still count toward the totals above.
                        multiResultList.sortedByDescending { bean ->
                            bean.success //true is ahead
                        }.forEach {
                            val deviceSN = it.cardResult?.cardDeviceSN
                            if (deviceSN.isNullOrEmpty())
                                return@forEach
                            sb.append("- ${it.cardResult?.cardDeviceSN ?: ""}  ")
                            if (it.success) {
                                sb.append(getString(R.string.succeeded))
                                    .append("\n")
                            } else {
                                sb.append(getString(R.string.failed))
                                    .append("\n")
                                failedBatchRecords.add(it)
                            }
                        }

                        // If only CODE_PAY failed, one failure shows its own message and several
                        // show the CODE_PAY prompt. CODE_PAY together with other failures shows
                        // the combined prompt, and other failures alone show the general prompt.
                        if (hasCodePay || hasOtherFailed) {
                            if (hasCodePay) {
                                if (hasOtherFailed) {
                                    sb.append("\n").append(getString(R.string.batch_failed_prompt_codepay_and_other))
                                } else {
                                    failMap[PlatformType.CODE_PAY.value]?.let { codePayList ->
                                        if (codePayList.size == 1) {
                                            val firstCodeBatchResult = codePayList.first()
                                            sb.append("\n").append(firstCodeBatchResult.msg)

                                        } else {
                                            sb.append("\n").append(getString(R.string.batch_failed_prompt_codepay))
                                        }
                                    }
                                }
                            } else {
                                sb.append("\n").append(getString(R.string.batch_failed_prompt))
                            }
                        }

                        val dialog = CommonPromptPop2(context, getString(R.string.batch_completed), sb.toString(), getString(R.string.batch_ok), getString(R.string.batch_retry), true)
                        // The retry button closes this dialog and reruns the whole batch with the
                        // same stored devices and counts.
                        dialog.callBack = {
                            dialog.dismiss()
                            batch()
                        }
                        XPopupExt.show(dialog)

                        // Reported as soon as the dialog appears, before the user picks OK or
                        // retry.
                        callBack?.invoke(false)
                    }
                    // Runs in both branches; after full success the failed list is empty.
                    LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.BATCH_COMPLETED, hashMapOf("failed" to GsonUtil.jsonToString(failedBatchRecords))))
                }
            }
        }
    }

    private fun refreshUi(todayInfoBean: BatchTodayInfoBean) {
        this@BatchCreditCardPop.todayInfoBean = todayInfoBean
        // The query may return after the view is gone; then only the bean is kept and no views
        // change.
        _binding?.let {
            // With no previous transactions, only today's count is shown; otherwise previous,
            // today and total are shown.
            if (todayInfoBean.previousTransactions == 0) {
                it.threeContainer.visibility = View.GONE
                it.oneContainer.visibility = View.VISIBLE
                it.todayTransTextView2.text = "${todayInfoBean.todayTransactions}"
            } else {
                it.threeContainer.visibility = View.VISIBLE
                it.oneContainer.visibility = View.GONE
                it.preTransTextView.text = "${todayInfoBean.previousTransactions}"
                it.todayTransTextView.text = "${todayInfoBean.todayTransactions}"
                it.totalTransTextView.text = "${todayInfoBean.totalTransactions}"
            }
            val lastBatchTime = todayInfoBean.batchTime
            // Yesterday and today are checked first; a zero time reaches the not-batched text only
            // if neither matches.
            it.lastBatchTimeTextView.text = getString(R.string.last_batch_time) + when {
                TimeUtils.isYesterday(lastBatchTime) -> "${getString(R.string.Yesterday)} ${TimeUtils.getUSTimeHM(lastBatchTime)}"
                TimeUtils.isToday(lastBatchTime) -> "${getString(R.string.today)} ${TimeUtils.getUSTimeHM(lastBatchTime)}"
                lastBatchTime.toInt() == 0 -> getString(R.string.has_not_batch)
                else -> TimeUtils.getUSTime(lastBatchTime)
            }
            // Amounts are prefixed with the money unit and formatted with two decimals.
            it.totalCardChargeTextView.text = "${getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(todayInfoBean.totalCardCharge)}"
            it.totalTipTextView.text = "${getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(todayInfoBean.totalCardTip)}"
            it.openTicketsTextView.text = "${todayInfoBean.openTickets}"
            it.untippedTransTextView.text = "${todayInfoBean.unTippedTransactions}"
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_credit_card_batch
    }

}
