package com.evrivex.order.payment.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getPayMethodType
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.databinding.FragmentPayNewBinding
import com.evrivex.order.event.IslandEvent
import com.evrivex.order.event.OrderAutoExitEvent
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.order.viewmodel.function.PayResultCallback
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.pop.MainScreenPayIsVipDialog
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.presentation.base.BasePresentationHelper
import com.evrivex.order.table.dialog.SelectWaiterPop
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSConformDialog
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.SpiritIslandEventManager
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// This part of OptimizedPayFragment holds the void-record helpers, the staff and
// permission dialogs, the VIP pay flow and the fragment lifecycle hooks.
// Members of the class used here, declared elsewhere:
//   val orderViewModel: OrderControlModel
//   val paymentMemberManger: PaymentMemberManger
//   private val paymentSubjectFragment: PaymentSubjectFragment
//   protected fun initData()
//   private fun popPage()
//   private fun checkOrderCompleted(): Boolean
//   fun updateSplitAmountView(showSplit: Boolean)
//   val orderBean: OrderBean
//   fun payComplete(method: ReceiptGetMethod?, z: Boolean = false, z1: Boolean = false)
//   fun resetPayInputView()
//   private fun showBindMemberPop(type: Int)
//   fun amountChangeNotPay()
class OptimizedPayFragment : NoBackFragment() {
    companion object

    var addPayRecordErrorDialog: ZBSConformDialog? = null

    private lateinit var binding: FragmentPayNewBinding

    private var showCardFee: Boolean = false

    private var cardFee: String = "0"

    override fun getLayoutResource(): Int {
        return R.layout.fragment_pay_new
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        return null
    }

    /**
     * Adds a VOID payment record that reverses [originRecord].
     */
    internal fun addVoidRecord(
        originRecord: PaymentRecordEntity,
        cardResult: CardResultBean?,
        needRollbackSalesAndStock: Boolean = false,
        callBack: ((Boolean, String?) -> Unit)? = null,
    ) {
        // Runs before the void record is built and sent.
        amountChangeNotPay()
        val payMethodType = getPayMethodType(originRecord.payMethod)
        // Card records are reversed by their card price and every other method by its cash price,
        // so the void amount matches the side of the record it cancels.
        val voidAmount =
            if (payMethodType == PayMethodEnum.CARD) originRecord.cardPrice else originRecord.cashPrice
        realAddVoidRecord(
            originRecord,
            cardResult,
            PaymentParamModel(
                payMethodTitle = originRecord.payMethodTitle,
                payAmount = voidAmount,
                payMethodType = payMethodType,
                recordType = PaymentRecordTypeEnum.VOID,
                cardFee = if (showCardFee) cardFee else "0",
                needRollbackSalesAndStock = needRollbackSalesAndStock,
            ),
            callBack
        )
    }

    internal fun realAddVoidRecord(
        originRecord: PaymentRecordEntity,
        cardResult: CardResultBean?,
        params: PaymentParamModel,
        callBack: ((Boolean, String?) -> Unit)? = null,
    ) {
        val payMethodType = getPayMethodType(originRecord.payMethod)
        // The callback receives (true, null) on success and (false, msg) on failure; with no
        // callback the result is dropped.
        showNormalLoading()
        orderViewModel.addPaymentRecord(params, cardResult, originRecord, object : PayResultCallback {
            override fun onSuccess() {
                callBack?.invoke(true, null)
            }

            override fun onFail(msg: String?) {
                callBack?.invoke(false, msg)
            }
        })
    }

    private fun selectWaiter() {
        // The waiter picker opens only after the change-employee permission is granted.
        GrantDialog.Builder.newInstance(context, UserPermissionEnum.ChangeEmployee)
            .onCreated { dialog ->
                addBaseShowView(dialog)
            }
            .show {
                val prettySelectUserPop = SelectWaiterPop(_mActivity)
                prettySelectUserPop.setOnlineOption(orderBean.isOnline)
                prettySelectUserPop.setCallBack { userBean ->
                    paymentSubjectFragment.updateOrderWaiter(userBean.xpId)
                }
                XPopupExt.show(binding.switchUserImageView, prettySelectUserPop)
                // Both the grant dialog and the picker are registered through addBaseShowView.
                addBaseShowView(prettySelectUserPop)
            }
    }

    fun addBaseShowDialog(dialog: Dialog) {
        addBaseShowView(dialog)
    }

    fun addBaseShowPop(dialog: BasePopupView) {
        addBaseShowView(dialog)
    }

    override fun initPresenter() {

    }

    override fun onNewBundle(args: Bundle?) {
        super.onNewBundle(args)
        // Reloads the data when the fragment gets a new bundle.
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderAutoExitEvent(orderAutoExitEvent: OrderAutoExitEvent) {
        // Only auto-exit events of type 110 close this page.
        if (orderAutoExitEvent.type == 110) {
            popPage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(islandEvent: IslandEvent) {
        if (islandEvent is IslandEvent.IslandMemberActionEvent) {
            // Member actions are ignored once the order is completed.
            if (checkOrderCompleted()) {
                return
            }
            showBindMemberPop(0)
            updateSplitAmountView(false)
        }
    }

    fun enablePay() {
        paymentSubjectFragment.enablePay()
    }

    fun disablePay() {
        paymentSubjectFragment.disablePay()
    }

    fun printOrderManual() {
        orderViewModel.printOrderManual()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the first state callback acts; the other two do nothing.
        SpiritIslandEventManager.checkState({ _ ->
            SpiritIslandEventManager.showNew(_mActivity, false)
        }, { }, { })
        SettingManger.startScreensaver()
    }

    /**
     * Shows the post-payment member dialog for [originRecord].
     */
    fun doPayIsVip(originRecord: PaymentRecordEntity, data: CardResultBean) {
        ImageDisplayConfig.setIsPayEndState(true)
        // In this branch the dialog gets the card result and is built in one of two forms,
        // depending on whether the sub-screen mode is on with a presentation attached.
        if (PosDataConfig.shouldEnterPayIsVipFlow()) {
            showMainScreenPayIsVipDialog(
                if (PosDataConfig.isSubScreenModeOn() && BasePresentationHelper.getInstance().checkHavePresentation()) {
                    MainScreenPayIsVipDialog(_mActivity, data)
                } else {
                    MainScreenPayIsVipDialog(_mActivity, data, 1)
                }, originRecord
            )
        } else {
            // Otherwise the dialog gets no card result; it is shown, the payment is completed
            // here, and it is then dismissed at once.
            val dialog = MainScreenPayIsVipDialog(_mActivity, null, 3)
            showMainScreenPayIsVipDialog(dialog, originRecord)
            // Binds the stored member, if there is one, before payment completes.
            MemberConfig.getMemberBean()?.let {
                paymentMemberManger.setCurrentMemberInfoModel(it)
                orderViewModel.bindMember(it)
            }

            payComplete(null)
            resetPayInputView()
            dialog.dismiss()
        }
    }

    private fun showMainScreenPayIsVipDialog(
        dialog: MainScreenPayIsVipDialog,
        originRecord: PaymentRecordEntity,
    ) {
        dialog.apply {
            setPrintTicketBlock {
                orderViewModel.printTradeReceipt(originRecord, it)
            }
            // The lambda reads orderBean each time it is called, not once when the dialog is
            // built.
            setCurOrderBean {
                orderBean
            }
            setPayCompleteBlock {
                // The fragment's own payComplete and resetPayInputView are qualified inside apply,
                // while dismiss() closes the dialog.
                this@OptimizedPayFragment.payComplete(it)
                this@OptimizedPayFragment.resetPayInputView()
                dismiss()
            }
            show(childFragmentManager, "tag")
        }
    }

    private var isGrantModifyAmount: Boolean = false

    /**
     * 授权修改支付金额
     */
    private fun grantModifyPaymentAmount(callback: (() -> Unit)? = null) {
        // Once granted, the permission holds for the rest of this fragment's life, so later calls
        // run the callback with no dialog.
        if (isGrantModifyAmount) {
            // Returns Unit whether or not a callback was given.
            return callback?.invoke() ?: Unit
        }
        GrantDialog.Builder(context, UserPermissionEnum.ModifyPaymentAmount)
            .onCreated { dialog ->
                addBaseShowView(dialog)
            }
            .show {
                // The flag is set before the callback runs, so a nested call from the callback
                // skips the dialog.
                isGrantModifyAmount = true
                callback?.invoke()
            }
    }
}
