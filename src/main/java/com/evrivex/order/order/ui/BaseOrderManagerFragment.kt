/*
 * Hosts one child fragment at a time in the fl_order_manager container and swaps it when a
 * SwitchOrderEvent arrives: the POS order list by default, or the online order list or the credit
 * card page once a GrantDialog grants permission. The fragment is subscribed to the
 * activity-scoped event bus from initPresenter until onDestroyView. While subscribed, it forwards
 * table search and payment events to the POS child and turns online orders into POS orders. That
 * conversion waits for the order detail, may ask about a points discount, converts the order,
 * stores it in GlobalDataManger and then opens TableOrderFragment.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.Constants
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.inject.PosOrderModule
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.databinding.FragmentManagerOrderBaseBinding
import com.evrivex.order.event.OrderPayEvent
import com.evrivex.order.event.SwitchOrderEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.event.EventToPay
import com.evrivex.order.online.control.event.OnlineToPos
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.manager.qroo2pos.QrOo2PosOrderManager
import com.evrivex.order.online.manager.qroo2pos.bean.Oo2PosTask
import com.evrivex.order.online.ui.OnlineOrderManagerFragment
import com.evrivex.order.presentation.ImageDisplayManager
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.event.TableShapeCheckOrder
import com.evrivex.order.table.ui.TableOrderFragment
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.ui.fragment.base.ContentFragment
import com.evrivex.order.utils.CollectionUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @describe:订单主界面
 */
class BaseOrderManagerFragment : ContentFragment() {
    /**
     * Set in initBinding and cleared in onDestroyView, so the binding getter throws if used
     * outside that window.
     */
    private var _binding: FragmentManagerOrderBaseBinding? = null
    private val binding get() = _binding!!

    /**
     * These track the child currently shown, and each switch clears the field of a child it
     * replaces, so forwarded events reach only a visible child.
     */
    private var posOrderFragment: NewOrderManagerFragment? = null
    private var onlineOrderFragment: OnlineOrderManagerFragment? = null

    override fun initPresenter() {
        // Needed for the @Subscribe handlers below, and paired with the unregister call in
        // onDestroyView.
        EventBusActivityScope.getDefault(_mActivity).register(this)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs on every return to visibility, not just the first.
        ImageDisplayManager.hideOrderView(true)
    }

    override fun initView() {
        Log.e("aaaa", "initView")
        // Keeps an existing POS child if initView runs again while the field is still set.
        if (posOrderFragment == null) {
            posOrderFragment = NewOrderManagerFragment()
        }
        switchFragment(R.id.fl_order_manager, posOrderFragment!!)
    }

    override fun initData() {
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_manager_order_base
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentManagerOrderBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Unregistering before the binding is cleared stops handlers such as the OnlineToPos one,
        // which observes with viewLifecycleOwner, from running after the view is gone.
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
        super.onDestroyView()
        _binding = null
    }

    /*权限默认的跳转接口*/
    private fun redirectPageWithCreditCart() {
        // Either permission may open the page, and the custom rule below decides whether the
        // granted set is enough.
        GrantDialog.Builder(
            context,
            *arrayOf(
                UserPermissionEnum.ViewCredCards,
                UserPermissionEnum.ViewCredCardsMine
            )
        )
            .setHeader(ResourcesUtils.getString(R.string.grant_approval_view_credcard_mine))
            .custom { rule, auth ->
                if (CollectionUtils.isNullOrEmpty(rule)) {
                    // An empty or null rule list never grants access.
                    false
                } else {
                    // When a separate authorizer approves, only the full ViewCredCards permission
                    // counts; otherwise any shown rule, such as ViewCredCardsMine alone, is
                    // enough.
                    if (auth.getCurrentAuthorizer() != null) {
                        rule.any { it.getShow() && it.value == UserPermissionEnum.ViewCredCards.key }
                    } else {
                        rule.any { it.getShow() }
                    }
                }
            }
            .showWith { auth, d ->
                val haveAdmin =
                    auth.getClaimedPermissions()?.any { it.getShow() && it.value == UserPermissionEnum.ViewCredCards.key }
                        ?: false
                // Both flags can be true, and the credit card page receives them as arguments to
                // limit what it lists.
                val haveUser =
                    auth.getClaimedPermissions()
                        ?.any { it.getShow() && it.value == UserPermissionEnum.ViewCredCardsMine.key } ?: false

                // Neither list is shown on this page, so both references are cleared to stop
                // events from being forwarded to them.
                onlineOrderFragment = null
                posOrderFragment = null
                val mBinding = CreditCardFragment2()
                mBinding.arguments = Bundle().apply {
                    putBoolean(CreditCardFragment2.KEY_ARG_RIGHT_ALL, haveAdmin)
                    putBoolean(CreditCardFragment2.KEY_ARG_RIGHT_SELF, haveUser)
                }
                switchFragment(R.id.fl_order_manager, mBinding)
            }
    }

    private fun redirectPageWithOnline() {
        GrantDialog.Builder(
            context,
            *arrayOf(
                UserPermissionEnum.ViewOnlineOrders
            )
        )
            .show { d ->
                posOrderFragment = null
                // Replaces any earlier online child with a new instance after permission is
                // granted.
                onlineOrderFragment = OnlineOrderManagerFragment()
                switchFragment(R.id.fl_order_manager, onlineOrderFragment!!)
            }
    }

    //切换导航
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SwitchOrderEvent) {
        LocalLog.d(TAG, "onEvent: ${event.type}")
        // Type 3 opens credit cards and type 2 opens online orders; any other value, including
        // unknown ones, falls back to the POS list.
        when (event.type) {
            3 -> {
                redirectPageWithCreditCart()
            }

            2 -> {
                redirectPageWithOnline()
            }

            else -> { //现场点餐或是 只兼容其他异常的类型，默认打开pos 窗口
                onlineOrderFragment = null
                // A new POS instance is created on every switch rather than reused.
                posOrderFragment = NewOrderManagerFragment()
                switchFragment(R.id.fl_order_manager, posOrderFragment!!)
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventToPay) {
        AppRouter.toOnlinePayPage(event.orderId, event.fromTable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(onlineToPos: OnlineToPos) {
        val orderId = onlineToPos.orderId
        // The model is fetched per order id, and its detailData drives the rest of this handler.
        val onlineDetailModel: OnlineDetailModel = OnlineDetailModel.getSingleton(orderId)
        val detailData = onlineDetailModel.detailData
        // The observer is tied to the view lifecycle and ignores null values until a detail
        // arrives.
        detailData.observe(viewLifecycleOwner, object : Observer<OnlineOrderDetail?> {
            override fun onChanged(detail: OnlineOrderDetail?) {
            if (detail != null) {
                // The observer is removed on the first non-null detail, so the conversion runs
                // once even if the LiveData emits again.
                detailData.removeObserver(this)
                val pointDiscountPrice = detail.pointDiscountPrice
                // With a points discount above 0, the user is prompted first; a result of 0
                // cancels, while null or any other value proceeds.
                if (pointDiscountPrice > 0) {
                    ZBSDialogManger.showPrompt(
                        context, "",
                        ResourcesUtils.getString(R.string.online_dialog_pint_use_hint)
                    ) { integer ->
                        if (integer == null || integer != 0) {
                            showTableOrderFragment(detail, onlineToPos.fromTable)
                        }
                    }
                } else {
                    showTableOrderFragment(detail, onlineToPos.fromTable)
                }
            }
            }
        })
    }

    /*打开 线上订单*/
    fun showTableOrderFragment(onlineOrderDetail: OnlineOrderDetail, fromTable: Boolean = false) {
        // The callback result is posted to the main thread before any UI work.
        QrOo2PosOrderManager.convertOo2PosOrder(
            Oo2PosTask("", onlineOrderDetail.orderId)
        ) { orderBean, resultMsg ->
            MainThreadExecutor.runOnMainThread {
                // The loading indicator is hidden on both success and failure.
                hideNormalLoading()
                // Any non-empty message is treated as a failure: it is shown and the page is not
                // opened.
                if (!TextUtils.isEmpty(resultMsg)) {
                    ZBSDialogManger.showPrompt(
                        context, "",
                        resultMsg,
                        null
                    )
                    return@runOnMainThread
                }

                // If orderBean or its orderInfoBean is null, nothing more happens.
                orderBean?.orderInfoBean?.let { info ->

                    if (onlineOrderFragment != null) {
                        onlineOrderFragment?.dismissDrawers()
                    }
                    val bundle = Bundle()
                    // A dine-in order with at least one table uses the first table and orderType
                    // "0"; a dine-in order with an empty table list, or any other type, is stored
                    // as a plain order with "1".
                    if (info.type == OrderTypeEnum.DINE_IN.type &&
                        !info.tableEntityList
                            .isNullOrEmpty()
                    ) {
                        val table = TableBean()
                        table.orderBean = orderBean
                        table.dinnerTableEntity = info.tableEntityList[0]
                        GlobalDataManger.tableBean = table
                        bundle.putString("orderType", "0")
                    } else {
                        GlobalDataManger.orderBean = orderBean
                        bundle.putString("orderType", "1")
                    }
                    // The order's control model is set up before TableOrderFragment starts.
                    PosOrderModule.getOrCreateOrderControlModel(requireContext(), requireActivity(), orderBean)
                    bundle.putBoolean(Constants.ENTER_FROM_TABLE, fromTable)
                    startNewTaskFragment(
                        newInstance(
                            TableOrderFragment::class.java,
                            bundle
                        )
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabSelectedEvent(event: TableShapeCheckOrder) {
        posOrderFragment?.let { fragment ->
            if (fragment.mSearch == null) {
                // If the POS child has no search view yet, the search waits for mViewLiveData, and
                // each later emission repeats it with the same table name.
                fragment.mViewLiveData.observe(fragment) {
                    fragment.setTableSearch(event.tableName)
                }
            } else {
                fragment.setTableSearch(event.tableName)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderPayEvent(event: OrderPayEvent?) {
        if (event == null) {
            return
        }
        // Payment events reach only the POS child, and are dropped when another page is shown.
        posOrderFragment?.onEventOrderPayEvent(event)
    }


}
