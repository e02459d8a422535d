/*
 * Hosts the split-order screen for the order held in the activity-scoped OrderControlModel. It
 * observes the model's order data, swaps a goods-based or amount-based child page into a container
 * whenever the order's split type changes, and keeps the header text and print label current. A
 * single throttled click listener routes every header action: leaving (with a save prompt when the
 * split differs from what was stored), switching split type, resetting, saving, cancelling the
 * split, printing, merging and upgrading. Save, upgrade and merge results come back through
 * callback objects that are handed this fragment. The fragment listens on the activity-scoped
 * event bus from onStart to onStop, and while it is visible a backward timer posts an auto-exit
 * event that this same fragment consumes to leave the page.
 */
package com.evrivex.order.payment.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.data.cache.SPOrderTools
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.databinding.FragmentZbssplitOrderBinding
import com.evrivex.order.event.OrderAutoExitEvent
import com.evrivex.order.event.OrderPayEvent
import com.evrivex.order.event.ToMainPager
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.order.viewmodel.function.IOrderPrintFunction
import com.evrivex.order.order.viewmodel.function.IOrderSplitSpecialFunction
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.order.viewmodel.function.impl.isAllPaid
import com.evrivex.order.order.viewmodel.function.impl.isAllRefunded
import com.evrivex.order.order.viewmodel.function.impl.isCanceled
import com.evrivex.order.order.viewmodel.function.impl.isEditable
import com.evrivex.order.order.viewmodel.function.impl.isPartialPaid
import com.evrivex.order.payment.adapter.hasOrderCustomerListDiff
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.payment.pop.SelectSplitOrderPop
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.ui.dialog.CommonPromptPop2
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.recyclerview.ThrottleClickListener
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.safeFormat
import com.lxj.xpopup.XPopup
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZBSSplitOrderFragment : BackFragment() {

    /**
     * Assigned in initBinding, so every later lifecycle method can use it.
     */
    internal lateinit var binding: FragmentZbssplitOrderBinding

    /**
     * Scoped to the activity, so the child split pages and this host read and change the same
     * order data.
     */
    internal val mViewModel: OrderControlModel by activityViewModels()

    /**
     * Reads need the model to already hold a value; with none, the !! throws.
     */
    private val orderBean get() = mViewModel.orderBeanData.value!!.orderBean

    /**
     * Unlike orderBean, this falls back to an empty list when any link in the chain is missing.
     */
    internal val splitList get() = mViewModel.orderBeanData.value?.orderBean?.orderInfoBean?.customerList ?: listOf()

    /**
     * Ordinal of the OrderSplitType currently shown. It stays null until the first observed
     * emission, so that emission always loads a child page.
     */
    private var curViewType: Int? = null;

    /**
     * Kept so that onDestroyView can dismiss the prompt if it is still open.
     */
    private var savePop:CommonPromptPop2? = null

    /**
     * Kept so that the selection callback can dismiss this popup before it runs onSelect.
     */
    private var selectSplitOrderPop:SelectSplitOrderPop? = null

    /**
     * Passed to switchSplitType. Nothing in this class changes it.
     */
    var singleQuantityMode:Boolean = true

    override fun getLayoutResource() = R.layout.fragment_zbssplit_order

    override fun initPresenter() {

    }

    override fun initData() {
    }

    override fun updateViewsWithNewLanguage() {
        updateDesktopText()
        // Any value other than AMOUNT, including null, gets the food label.
        binding.tvSplitType.setText(if (curViewType == OrderSplitType.AMOUNT.ordinal) R.string.order_split_type_price else R.string.order_split_type_food)
        binding.tvUpgradeSplit.setText(R.string.upgrade_split_order)
        binding.tvMergeOrder.setText(R.string.combine)
        binding.tvCancelSplit.setText(R.string.cancel_split)
        binding.tvSave.setText(R.string.save)
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentZbssplitOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each new order value while the view exists. The exit check does not return, so
        // the header and child page still update after exitPage is called.
        mViewModel.orderBeanData.observe(viewLifecycleOwner) {
            if (shouldExitPage(orderBean.orderInfoBean)) {
                exitPage()
            }
            updateDesktopText()
            val orderSplitType = orderBean.splitType
            // The child page is replaced only when the split type differs from the one shown, so
            // ordinary data updates leave the current child page in place.
            if (curViewType == null || orderSplitType != curViewType) {
                curViewType = orderBean.splitType
                if (orderSplitType == OrderSplitType.GOODS.ordinal) {
                    binding.tvSplitType.text = requireContext().getString(R.string.order_split_type_food)
                    // Reset applies only to the amount page and is hidden for splitting by goods.
                    binding.flReset.setVisible(false)
                    binding.gpSplitTypeFood.setVisible(true)
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.cl_container_split_page,
                            ZBSSplitOrderByFoodFragment.newInstance(
                                requireArguments().getBoolean(
                                    "enter_from_table"
                                )
                            )
                        )
                        .commit()
                } else if (orderSplitType == OrderSplitType.AMOUNT.ordinal) {
                    binding.tvSplitType.text = requireContext().getString(R.string.order_split_type_price)
                    binding.flReset.setVisible(true)
                    binding.gpSplitTypeFood.setVisible(false)
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.cl_container_split_page,
                            ZBSSplitByPriceFragmentNew.newInstance(
                                requireArguments().getBoolean(
                                    "enter_from_table"
                                )
                            )
                        )
                        .commit()
                }
            }
        }

        // All header controls share one listener that dispatches on the clicked view's id.
        binding.llSplitType.setOnClickListener(onViewClickListener)
        binding.ivBack.setOnClickListener(onViewClickListener)
        binding.tvDesktop.setOnClickListener(onViewClickListener)
        binding.tvSave.setOnClickListener(onViewClickListener)
        binding.tvPrintUnpaidText.setOnClickListener(onViewClickListener)
        binding.ivPrintUnpaidIcon.setOnClickListener(onViewClickListener)
        binding.tvMergeOrder.setOnClickListener(onViewClickListener)
        binding.tvCancelSplit.setOnClickListener(onViewClickListener)
        binding.tvPrintUnpaidOrder.setOnClickListener(onViewClickListener)
        binding.tvReset.setOnClickListener(onViewClickListener)
        binding.tvUpgradeSplit.setOnClickListener(onViewClickListener)
    }

    /**
     * The when is keyed on view ids. The branches for cancelling the split and switching split
     * type re-check their preconditions before acting.
     */
    private val onViewClickListener = ThrottleClickListener {
        when (it.id) {
            // Back and tapping the desktop title both leave the page. They ask first if the split
            // was edited.
            binding.ivBack.id, binding.tvDesktop.id -> {
                // check if changed before pop
                if (isSplitOrdersChanged()) {
                    showSavePrompt()
                } else {
                    exitPage()
                }
            }
            binding.llSplitType.id -> {
                val message = ResourcesUtils.getString(R.string.order_split_type_change_tip)
                // Nothing happens unless the dialog reports true. The checks after confirmation
                // run in order: payments and editability first, then unsent goods.
                ZBSDialogManger.showDialog(context, "", message) { v ->
                    if (v) {
                        if (!isSwitchSplitTypeAble()) {
                            ToastUtil.showToast(ResourcesUtils.getString(R.string.order_switch_split_type_not_allow))
                            return@showDialog
                        }
                        val waitUpgradeSplitOrders = splitList
                        // Flattens the goods of every split order; a split order whose goodsList
                        // is null adds nothing.
                        val goodsList = ArrayList<OrderInfoBean.OrderGoodsBean>().apply {
                            waitUpgradeSplitOrders.forEach {
                                this.addAll(it.goodsList ?: listOf())
                            }
                        }
                        if (goodsList.any { !it.isOrdered() }) {
                            ToastUtil.showToast(ResourcesUtils.getString(R.string.exist_un_sent_goods_can_not_change_split_type))
                            return@showDialog
                        }
                        // Toggles the type. With GOODS shown the new type is AMOUNT; with AMOUNT
                        // (or null) the new type is GOODS.
                        val desTypeGoods = curViewType == OrderSplitType.GOODS.ordinal
                        val newType = if (desTypeGoods) OrderSplitType.AMOUNT else OrderSplitType.GOODS
                        mViewModel.switchSplitType(newType, singleQuantityMode)
                    }
                }
            }
            binding.tvReset.id -> {
                // reset all splitPrice view to original split order
                val fragment = findChildFragment(ZBSSplitByPriceFragmentNew::class.java)
                fragment?.resetAllSplitOrders()
            }
            binding.tvSave.id -> {
                // 1.根据当前结果，返回上一页
                (mViewModel as IOrderSplitSpecialFunction).saveSplitOrders(onSuccess = ExitAfterSaveSuccess(this), onField = ShowSaveFailedCallback(this))
            }
            binding.tvCancelSplit.id -> {
                // One split order that is not editable is enough to block cancelling.
                if (splitList.any { !it.isEditable() }) {
                    ToastUtil.showToast(getString(R.string.order_has_payment_record_can_not_cancel_split))
                    return@ThrottleClickListener
                }
                val message = ResourcesUtils.getString(R.string.prompt_when_cancel_split_order)
                ZBSDialogManger.showDialog(context, "", message) { v ->
                    if (v) {
                        mViewModel.cancelSplitOrder {
                            // Set before exitPage, so that onDestroyView skips
                            // LockOrderManger.exitOrder for this exit.
                            isCancelSplitScene = true
                            exitPage()
                        }
                    }
                }
            }
            binding.tvPrintUnpaidText.id -> {
                // Printing runs inside the block given to the Print permission dialog.
                GrantDialog.Builder(context, *arrayOf(UserPermissionEnum.Print)).show {
                    // With the setting at 1, only split orders that are not fully paid, not
                    // cancelled and have goods are printed. Otherwise every split order with goods
                    // is printed, and 1 is passed as the second argument.
                    if (SettingManger.getSplitOrderPrintAll() == 1) {
                        (mViewModel as IOrderPrintFunction).printSplitOrderManual(
                            orderBean.orderInfoBean.customerList
                                .filter {
                                    !it.isAllPaid && !it.isCanceled() && !it.goodsList.isNullOrEmpty()
                                }
                        )
                    } else {
                        mViewModel.printSplitOrderManual(
                            orderBean.orderInfoBean.customerList
                                .filter { !it.goodsList.isNullOrEmpty() },
                            1
                        )
                    }
                }
            }
            binding.ivPrintUnpaidIcon.id -> {
                // Flips the setting between 1 and 0; any value other than 1 becomes 1. The label
                // is refreshed right after.
                SettingManger.setSplitOrderPrintAll(
                    if (SettingManger.getSplitOrderPrintAll() == 1)
                        0
                    else
                        1
                )

                showPrintAll()
            }
            binding.tvMergeOrder.id -> {
                // Opens the selection popup in model 1 with a minimum of two orders.
                // MergeSelectedOrders receives the chosen items.
                showSplitOrderSelectionPopup(
                    1,
                    2,
                    MergeSelectedOrders(this)
                )
            }
            binding.tvUpgradeSplit.id -> {
                (mViewModel as IOrderSplitSpecialFunction).saveSplitOrders(onSuccess = ShowSplitSelectionAfterSave(this), onField = ShowSaveFailedCallback(this))

            }
        }
    }

    /**
     * Leaves only for a completed or cancelled order whose first table is missing, is bound to
     * another order, or has status 1 or 4. For example, with a completed order and the table at
     * status 4 the page exits; with status 2 and the same orderId it stays.
     */
    private fun shouldExitPage(orderInfoBean: OrderInfoBean): Boolean {
        val tableEntity = orderInfoBean.tableEntityList?.getOrNull(0)
        val bindingTableAlive = listOf(1, 4).contains(tableEntity?.status)
        val bindingTableFreed = tableEntity == null || (tableEntity?.orderId != null && tableEntity?.orderId != orderInfoBean.orderId)
        return isFinished(orderInfoBean) && (bindingTableFreed || bindingTableAlive)
    }

    private fun isFinished(orderInfoBean: OrderInfoBean): Boolean {
        // Both states count as finished; any other status keeps the page open.
        return orderInfoBean.status.toInt() == OrderStatusEnum.COMPLETED.status ||
                orderInfoBean.status.toInt() == OrderStatusEnum.CANCELED.status
    }

    private fun updateDesktopText() {
        // The sub line starts hidden and is shown again only for dine-in orders split by goods.
        binding.tvDesktopSub.setVisibility(View.GONE)
        if (orderBean.splitType == OrderSplitType.GOODS.ordinal) {
            // Sums the quantities of the order's goods, with 0 when the list is null. Three lines
            // of 2, 1 and 4 give 7.
            val totalPortion = orderBean.orderInfoBean.list?.sumOf { it.quantity.toLong() } ?: 0L
            val totalSplit = splitList.size
            val subText = getString(R.string.order_split_customer_food_count_and_order_count, totalPortion, totalSplit)
            val subStr = SpannableStringBuilder(subText).apply {
                val portionStr = totalPortion.toString()
                val splitStr = totalSplit.toString()
                // Bolds the two numbers by finding their text. The split-count search starts after
                // the portion number, so in "7 items, 7 orders" the second 7 is the one bolded.
                val portionIndex = subText.indexOf(portionStr)
                val splitIndex = subText.indexOf(splitStr, portionIndex + portionStr.length)
                setSpan(StyleSpan(Typeface.BOLD), portionIndex, portionIndex + portionStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), splitIndex, splitIndex + splitStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Dine-in orders show the table name on the main line and the counts below it. Other
            // orders show the counts on the main line.
            if (orderBean.isDineOrder()) {
                val desktopTxt = getString(R.string.order_split_table_number_mark) + orderBean.tableName
                binding.tvDesktop.text = desktopTxt
                binding.tvDesktopSub.apply {
                    visibility = View.VISIBLE
                    text = subStr
                }
            } else {
                binding.tvDesktop.text = subStr
            }
        } else {
            // Splitting by amount shows the order number after "#".
            binding.tvDesktop.text = "#" + orderBean.orderInfoBean.orderNo
        }
        // Refreshed here so the print label follows every header update, including language
        // changes.
        showPrintAll()
    }

    /**
     * Setting 1 shows the unpaid label; any other value shows the print-all label.
     */
    private fun showPrintAll() {
        binding.tvPrintUnpaidText.text =
            if (SettingManger.getSplitOrderPrintAll() == 1)
                getString(R.string.print_unpaid_order)
            else
                getString(R.string.print_all)
    }

    /**
     * Any type other than GOODS, including null, is delegated to the amount page, and the answer
     * is false when that page is missing. For splitting by goods, any split order created on the
     * client, or any difference from the original order in SPOrderTools, counts as a change.
     */
    private fun isSplitOrdersChanged(): Boolean {
        val splitType = curViewType
        return if (splitType == null || splitType != OrderSplitType.GOODS.ordinal) {
            // 按金额拆单
            val byPriceFragment = findChildFragment(ZBSSplitByPriceFragmentNew::class.java)
            byPriceFragment?.isSplitOrdersChanged() ?: false
        } else {
            // 按菜品拆单, 判断是否增加子单或者减少子单
            val originalOrder = SPOrderTools.getOriginalOrder(requireContext())
            val hasNewChildOrderCreated = orderBean.orderInfoBean.customerList.any { it.isClientNewCreate }
            if (hasNewChildOrderCreated || hasOrderCustomerListDiff(originalOrder?.customerList, orderBean.orderInfoBean.customerList)) {
                return true
            }
            false
        }
    }

    /**
     * IDs and order numbers are comma-joined in list order. With no account info, the operator
     * string interpolates to "null-null".
     */
    internal fun uploadUpgradeLog(waitUpgradeSplitOrders: List<OrderSplitCustomerEntity>, result: Boolean) {
        val user = CacheModel.getAccountInfo()
        LogReportManger.uploadLog(
            UploadLogEntity.SimpleLog(
                LogScene.SPLIT_UPGRADE_TO_MAIN,
                hashMapOf(
                    "splitOrderIds" to waitUpgradeSplitOrders.joinToString(",") {
                        it.customerId.toString()
                    },
                    "splitOrderNos" to waitUpgradeSplitOrders.joinToString(",") {
                        it.orderNo.toString()
                    },
                    "mainOrderId" to orderBean.orderInfoBean.orderId,
                    "mainOrderNo" to orderBean.orderInfoBean.orderNo,
                    "msn" to DeviceUtils.getSN(),
                    "operator" to "${user?.userId}-${user?.username}",
                    "result" to result.toString()
                )
            )
        )
    }

    /**
     * Returns the first blocking message, or null when upgrading may go ahead. Editability is
     * checked before fractional goods.
     */
    internal fun checkCanUpgrade(waitUpgradeSplitOrders: List<OrderSplitCustomerEntity>): String? {
        if (waitUpgradeSplitOrders.any { !it.isEditable() }) {
            return getString(R.string.order_has_payment_record_can_not_upgrade)
        }
        val goodsList = ArrayList<OrderInfoBean.OrderGoodsBean>().apply {
            waitUpgradeSplitOrders.forEach {
                this.addAll(it.goodsList ?: listOf())
            }
        }
        // A single goods line whose fractionNum fails isInteger blocks the upgrade.
        if (goodsList.any { !it.fractionNum.isInteger() }) {
            return getString(R.string.order_has_fraction_goods_can_not_upgrade)
        }
        return null
    }

    /**
     * Any payment record on the main order blocks switching. Otherwise every split order must be
     * editable, so an empty split list allows it.
     */
    private fun isSwitchSplitTypeAble(): Boolean {
        return if (orderBean.hasPayList()) {
            false
        } else {
            splitList.all {
                it.isEditable()
            }
        }
    }

    /**
     * Shown when leaving with unsaved edits. The prompt either discards them or saves them, and
     * both paths end with exitPage.
     */
    private fun showSavePrompt() {
        savePop = CommonPromptPop2(
            requireContext(),
            "",
            ResourcesUtils.getString(R.string.split_order_save_tip),
            ResourcesUtils.getString(R.string.cancel),
            ResourcesUtils.getString(R.string.save),
            false
        )
        // Restores the locally held order data, then leaves once the restore calls back.
        savePop?.cancelBack = {
            // 恢复原来的订单数据
            mViewModel.restoreLocalOrder {
                exitPage()
            }
        }
        savePop?.callBack = {
            if(curViewType == null || curViewType != OrderSplitType.GOODS.ordinal) {
                val fragment = findChildFragment(ZBSSplitByPriceFragmentNew::class.java)
                fragment?.saveAllSplitOrders(ShowSaveFailedCallback(this), ExitAfterSaveResult(this))
            } else {
                mViewModel.saveSplitOrders(onSuccess = ExitAfterSaveResult(this), onField = ShowSaveFailedCallback(this))
            }
        }

        XPopupExt.defaultConfig(XPopup.Builder(context))
            .dismissOnTouchOutside(true)
            .asCustom(savePop)
            .show()
    }

    /**
     * Every exit path, from buttons, events and callbacks, goes through here.
     */
    internal fun exitPage() {
        pop()
    }

    /**
     * Set only by the cancel-split flow. It decides whether onDestroyView releases the order.
     */
    internal var isCancelSplitScene = false

    override fun onDestroyView() {
        // 如果不是从取消拆单来的就退出订单
        if (!isCancelSplitScene) {
            // Any exit except cancelling the split releases the order through LockOrderManger.
            LockOrderManger.exitOrder("", null)
        }
        // Dismissed and cleared so the prompt does not outlive the view.
        savePop?.dismiss()
        savePop = null
        super.onDestroyView()
    }

    /**
     * Builds one item per split order, in list order. The when checks cancellation first, so a
     * cancelled order that was paid still shows VOID; after that, full payment comes before
     * partial payment, and partial payment before full refund.
     */
    internal fun showSplitOrderSelectionPopup(
        popModel: Int,
        minSelectNum: Int,
        onSelect: ((List<SelectSplitOrderPop.ItemData>) -> Unit)
    ) {
        selectSplitOrderPop = SelectSplitOrderPop(
            requireContext(),
            splitList.map { item ->
                SelectSplitOrderPop.ItemData(
                    item.customerId,
                    item.orderNo,
                    when {
                        item.status.toInt() == OrderStatusEnum.CANCELED.status -> {
                            SelectSplitOrderPop.PayStatus.VOID
                        }
                        item.isAllPaid -> {
                            SelectSplitOrderPop.PayStatus.FULL_PAID
                        }
                        item.isPartialPaid -> {
                            SelectSplitOrderPop.PayStatus.PART_PAID
                        }
                        item.isAllRefunded -> {
                            SelectSplitOrderPop.PayStatus.FULL_REFUNDED
                        }
                        else -> {
                            SelectSplitOrderPop.PayStatus.UNPAID
                        }
                    },
                    item.price.safeFormat()
                )
            },
            minSelectNum,
            popModel,
            selectedCallBack = {
                selectSplitOrderPop?.dismiss()
                onSelect.invoke(it)
            })
        // Assigned just above, so the !! cannot fail here.
        XPopupExt.show(selectSplitOrderPop!!)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so events posted while stopped do not reach this page.
        EventBusActivityScope.getDefault(_mActivity).register(this)
    }

    override fun onStop() {
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderPayEvent(event: OrderPayEvent) {
        val payState = event.payState
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ToMainPager) {
        // A ToMainPager event closes this page the same way the back button does when nothing
        // changed.
        exitPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun autoExitOnTimeOut(event: OrderAutoExitEvent) {
        // 110: exit event posted by this page's backward timer
        if (event.type == 110) {
            exitPage()
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Stops the backward timer so a hidden page does not exit itself.
        SettingManger.stopBackward()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // On firing, the timer posts the event that autoExitOnTimeOut handles. It is restarted
        // each time the page becomes visible.
        SettingManger.startBackward {
            EventBusActivityScope.getDefault(_mActivity).post(OrderAutoExitEvent(110))
        }
    }
    companion object {
        fun newInstance(fromTable: Boolean = false): ZBSSplitOrderFragment {
            val args = Bundle()
            // The key matches what onViewCreated reads and forwards to the child split pages.
            args.putBoolean("enter_from_table", fromTable)
            val fragment = ZBSSplitOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
