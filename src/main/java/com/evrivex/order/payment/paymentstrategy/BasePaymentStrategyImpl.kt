/*
 * Base payment strategy that holds what a concrete strategy works with: the params,
 * remaining-payment response, order and subject model stored by setParams, plus weak references to
 * the pay fragment and presentation dialog. UI work goes through withFragment and withPayDialog,
 * which run their block only while that view is still attached or shown, so callbacks arriving
 * after detachPayUI do nothing. Most PaymentStrategy hooks are empty here for subclasses to
 * override. retryAddPayRecord keeps at most one retry dialog and re-runs addPayRecord on confirm.
 * updateInfoCenter first caches a pending info-center message taken from global data, then on a
 * later call stamps it with this order's ids and pushes it.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.entity.InfoCenterBean
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.InfoCenterTypeEnum
import com.evrivex.enginelib.entity.InfoCenterEntity
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.golobal.CentralManager
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.ui.OptimizedPayFragment
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSConformDialog
import com.evrivex.order.ui.dialog.ZBSDialogManger
import java.lang.ref.WeakReference

open class BasePaymentStrategyImpl : PaymentStrategy {
    /**
     * setParams must run before params, paymentRemain or orderBean are read, otherwise Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var params: PaymentParamModel
    lateinit var paymentRemain: PaymentRemainResponse
    
    // 使用弱引用避免内存泄漏
    var fragmentRef: WeakReference<OptimizedPayFragment>? = null
    var payDialogRef: WeakReference<PayPresentationDialog>? = null

    lateinit var orderBean: OrderBean
    var paymentSubjectModel: PaymentSubjectModel? = null

    // addPayRecord失败弹窗，同一时间只弹一个，所以弹窗是策略级别的
    var addPayRecordErrorDialog: ZBSConformDialog? = null

    /**
     * 安全的方法来设置Fragment和Dialog引用，避免内存泄漏
     */
    fun attachPayUI(payFragment: OptimizedPayFragment, payDialog: PayPresentationDialog?) {
        // 先清理旧的引用
        fragmentRef?.clear()
        // The previous fragment reference is cleared first, so a strategy reused for a new screen
        // never reaches the old fragment.
        fragmentRef = WeakReference(payFragment)
        
        payDialogRef?.clear()
        // A null dialog leaves payDialogRef null, and withPayDialog then skips every block.
        payDialogRef = payDialog?.let { WeakReference(it) }
    }
    
    /**
     * 清理所有资源引用，并关闭仍在显示的弹窗
     */
    fun detachPayUI() {
        // 清理Fragment引用
        fragmentRef?.clear()
        fragmentRef = null

        payDialogRef?.apply {
            this.get()?.let{
                // Only a dialog that is still showing is dismissed; an already closed or collected
                // one is just dropped.
                it.takeIf {  it.isShown }?.dismiss()
            }
            this.clear()
        }
        payDialogRef = null
        addPayRecordErrorDialog?.let{
            it.takeIf { it.isShown }?.dismiss()
        }
        // Resetting to null lets the next retryAddPayRecord build a fresh dialog instead of seeing
        // a stale one.
        addPayRecordErrorDialog = null
    }
    
    /**
     * 安全地在Fragment有效时执行操作
     * @param block 要执行的操作，参数为有效的Fragment
     */
    fun withFragment(block: (OptimizedPayFragment) -> Unit) {
        // If the fragment was collected, is not added, or is detached, the block is silently
        // skipped rather than touching a dead view.
        fragmentRef?.get()?.takeIf { it.isAdded && !it.isDetached }?.let(block)
    }
    
    /**
     * 安全地在PayDialog有效时执行操作
     * @param block 要执行的操作，参数为有效的PayDialog
     */
    fun withPayDialog(block: (PayPresentationDialog) -> Unit) {
        // Both isShown and a non-null window are required, so blocks never run against a dialog
        // that has not been shown or is already torn down.
        payDialogRef?.get()?.takeIf { it.isShown && it.window != null }?.let(block)
    }

    override fun setParams(
        params: PaymentParamModel,
        paymentRemain: PaymentRemainResponse,
        payPresentationDialog: PayPresentationDialog?,
        payFragment: OptimizedPayFragment,
        paymentSubjectModel: PaymentSubjectModel?,
        orderBean: OrderBean
    ) {
        this.params = params
        this.paymentRemain = paymentRemain
        attachPayUI(payFragment, payPresentationDialog)
        this.paymentSubjectModel = paymentSubjectModel
        this.orderBean = orderBean
    }
    
    /**
     * 设置支付状态（供子类实现）
     */
    override fun setIsPaying(isPaying: Boolean) {
        // 子类实现
    }

    override fun addPayRecord(cardResult: CardResultBean?) {}

    /**
     * addPayRecord重试
     */
    override fun retryAddPayRecord(cardResult: CardResultBean?, msg: String?) {

        withFragment {
            // Only one retry dialog is kept per strategy. While one is showing, later failures show
            // no new message; detachPayUI is what clears it.
            if(addPayRecordErrorDialog?.isShown != true){
                // requireContext is reached only inside withFragment, so the fragment is attached
                // at this point.
                addPayRecordErrorDialog = ZBSDialogManger.showDialog(
                    it.requireContext(),
                    "",
                    msg,
                    R.string.host_retry,
                    false,
                    true,
                ) { result ->
                    if (result) {
                        // This calls addPayRecord, which is empty in this class; the subclass
                        // version runs, and if it fails again it can come back here.
                        addPayRecord(cardResult)
                    }
                }
            }
        }
    }

    override fun checkPermission(onGrantListener: GrantDialog.OnGrantListener) {}

    override fun payAction(paymentComplete: (CardResultBean?) -> Unit) {}
    

    
    // 缓存infoCenter对象
    private var infoCenter: InfoCenterEntity? = null
    

    /**
     * Works in two phases: while the cache is empty and the fragment is valid, it takes
     * GlobalDataManger.tempDataOfInfoCenter and clears the global value. A later call finds the
     * cache filled and rewrites and pushes it. The cache is not cleared after pushing.
     */
    fun updateInfoCenter() {
        infoCenter?.let {
            // Cached messages of any type other than CALL_HISTORY are kept but never pushed.
            if (InfoCenterTypeEnum.of(it.type) == InfoCenterTypeEnum.CALL_HISTORY) {
                val dataCallerBean = GsonUtil.fromJson<InfoCenterBean.DataCallerBean>(
                    it.data,
                    InfoCenterBean.DataCallerBean::class.java
                )
                dataCallerBean.orderId = orderBean.orderId
                dataCallerBean.orderNO = orderBean.orderNo
                // orderSN is blanked, so only orderId and orderNO carry this order's identity.
                dataCallerBean.orderSN = ""
                it.data = GsonUtil.jsonToString(dataCallerBean)
                CentralManager.pushMessage(it){}
            }
        }?:withFragment {
            infoCenter = GlobalDataManger.tempDataOfInfoCenter
            // Clearing the global copy means only one strategy picks up the pending message.
            GlobalDataManger.tempDataOfInfoCenter = null
        }
    }
}
