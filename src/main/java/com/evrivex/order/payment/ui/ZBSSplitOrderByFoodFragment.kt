/*
 * Shows the sub-orders of one split order as a four-column grid and sends each card action to the
 * OrderControlModel view model that the activity shares: note, delete, edit, print, checkout,
 * void, discount, splitting and dragging dishes. The grid is filled from the view model's
 * orderBeanData each time it emits, so most actions change the view model and let the list redraw
 * itself. Many handlers first call switchCurrentSplitOrder so that the view-model calls after it
 * act on the chosen sub-order. Checkout, void and discount each pass through a GrantDialog
 * permission prompt first. A void is sent by payment method and ends in addPaymentRecord with a
 * VOID record.
 */
package com.evrivex.order.payment.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getPayMethodType
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.data.cache.SPOrderTools
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.FragmentZbssplitOrderByFoodBinding
import com.evrivex.order.giftcard.mvp.Factor4Presenter
import com.evrivex.order.giftcard.mvp.GiftCardPresenter
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.log.LogOrderHelper
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.order.mvp.OrderPaymentCreditCardManger
import com.evrivex.order.order.pop.ChooseListPop
import com.evrivex.order.order.pop.OrderDiscountConfig
import com.evrivex.order.order.pop.OrderDiscountPop
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.order.viewmodel.function.PayResultCallback
import com.evrivex.order.order.viewmodel.function.impl.isAllPaid
import com.evrivex.order.order.viewmodel.function.impl.isAllRefunded
import com.evrivex.order.order.viewmodel.function.impl.isEditable
import com.evrivex.order.order.viewmodel.function.impl.isPartialPaid
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.evrivex.order.payment.adapter.ZBSSplitOrderByFoodListAdapter
import com.evrivex.order.payment.adapter.hasOrderCustomerListDiff
import com.evrivex.order.payment.adapter.isDelayed
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.pop.PaymentCancelPayDataPop
import com.evrivex.order.payment.pop.SelectSplitOrderPop
import com.evrivex.order.payment.pop.SelectSplitOrderPop.ItemData
import com.evrivex.order.payment.pop.SelectSplitOrderPop.PayStatus
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.payment.pop.ZBSSplitByCustomerNoteDialog
import com.evrivex.order.product.pop.InputQtyPop
import com.evrivex.order.table.ui.TableOrderFragment
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSConformDialog
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.NumberInputPop
import com.evrivex.order.ui.view.recyclerview.GridSpacingItemDecoration
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.safeFormat
import com.lxj.xpopup.XPopup
import me.yokeyword.fragmentation.SupportFragment
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements the adapter's OperationListener, so each button on a sub-order card calls back into
 * one of the override methods below.
 */
class ZBSSplitOrderByFoodFragment : BackFragment(), ZBSSplitOrderByFoodListAdapter.OperationListener {
    var addPayRecordErrorTime = 0
    var addPayRecordErrorDialog: ZBSConformDialog? = null
    private lateinit var binding: FragmentZbssplitOrderByFoodBinding

    /**
     * Scoped to the host activity, so this fragment shares order and split state with the other
     * fragments in that activity, including the parent split screen.
     */
    internal val mViewModel by activityViewModels<OrderControlModel>()

    private lateinit var orderAdapter: ZBSSplitOrderByFoodListAdapter

    /**
     * Both fields keep their defaults until initData reads the shop settings. processVoidResult
     * sends cardFee as the card rate only while showCardFee is true, and "0" otherwise.
     */
    private var showCardFee: Boolean = false
    private var cardFee: String = "0.04"

    private var morePop: ChooseListPop? = null

    private var numberInputPop: NumberInputPop? = null
    private var discountInputPop: NumberInputPop? = null
    private var discountGrantDialog: GrantDialog? = null

    private var remarkDialog: ZBSSplitByCustomerNoteDialog? = null

    private var selectSplitOrderPop: SelectSplitOrderPop? = null

    /**
     * Returns an empty list when any link in the chain is null, so callers never get null.
     */
    private fun getSplitList() = (mViewModel.orderBeanData.value)?.orderBean?.orderInfoBean?.customerList.orEmpty()
    /**
     * Throws if orderBeanData has no value yet, so every caller needs an order to be loaded
     * already.
     */
    private fun getOrderBean() = (mViewModel.orderBeanData.value)!!.orderBean

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 埋点
        val className = this.javaClass.simpleName
        LogOrderHelper.enterPage(className, getOrderBean()?.orderInfoBean?.orderId)

        // The fragment passes itself as the OperationListener for card actions.
        orderAdapter = ZBSSplitOrderByFoodListAdapter(30, this)
        binding.rlvSplitOrder.setHasFixedSize(true)
        binding.rlvSplitOrder.layoutManager = GridLayoutManager(requireContext(), 4)
        // Adding the decoration again would stack the 10-unit gaps and double the spacing between
        // cells.
        if (binding.rlvSplitOrder.itemDecorationCount == 0) {
            binding.rlvSplitOrder.addItemDecoration(GridSpacingItemDecoration(4, 10))
        }
        binding.rlvSplitOrder.adapter = orderAdapter

        // Each emission resubmits the whole sub-order list. Using viewLifecycleOwner stops the
        // updates once the view is destroyed.
        mViewModel.orderBeanData.observe(viewLifecycleOwner) {
            orderAdapter.submitData(getSplitList())
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // 单份数量模式下，若没有待处理的切换后分单，则按数量拆分菜品
        val parent = parentFragment as? ZBSSplitOrderFragment
        // Runs each time the fragment becomes visible. pendingSplitAfterSwitch skips the
        // per-quantity split while a switch is still pending, and a parent of another type counts
        // as "not single-quantity".
        if (parent?.singleQuantityMode == true && !mViewModel.pendingSplitAfterSwitch) {
            mViewModel.splitGoodsWithQuantity()
        }
    }

    companion object {
        /**
         * @param fromTable 是否从桌台页进入
         */
        fun newInstance(fromTable: Boolean = false): ZBSSplitOrderByFoodFragment {
            val args = Bundle()
            // These arguments are later passed whole to the pay page by onOrderCheckoutClick
            // through requireArguments().
            args.putBoolean("enter_from_table", fromTable)
            val fragment = ZBSSplitOrderByFoodFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResource() = R.layout.fragment_zbssplit_order_by_food

    override fun initPresenter() {
    }

    override fun initView() {
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentZbssplitOrderByFoodBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
        // 读取店铺配置
        GlobalDataManger.shopInfoManger.shopSettingEntity?.let {
            // A null settings entity leaves both defaults in place. Only the value 1 turns the fee
            // on.
            showCardFee = it.posTransactionFeeEnable == 1// 是否启用刷卡交易费,0-未启用 1-启用
            cardFee = it.posTransactionFee// 刷卡交易费
        }
    }

    override fun onOrderRemarkClick(order: OrderSplitCustomerEntity) {
        // Sub-orders that can't be edited ignore the tap, and no dialog opens.
        if (order.isEditable().not()) return

        remarkDialog = ZBSSplitByCustomerNoteDialog(
            requireContext(),
            order.note
        ).apply {
            // The sub-order is switched before updateNote because updateNote receives only the
            // text.
            callBack = { text ->
                mViewModel.switchCurrentSplitOrder(order)
                mViewModel.updateNote(text)
            }
        }
        XPopup.Builder(requireContext())
            .let { XPopupExt.defaultConfig(it) }
            .asCustom(remarkDialog)
            .show()
    }

    override fun onOrderDeleteClick(order: OrderSplitCustomerEntity) {
        mViewModel.deleteSplitOrder(order)
    }

    override fun onOrderEditClick(order: OrderSplitCustomerEntity) {
        mViewModel.switchCurrentSplitOrder(order)

        // A sub-order created on this client, or a split list that differs from the cached
        // original, is saved before moving to the table page. An unchanged order moves there at
        // once. Both paths pass is_from_split_list = true.
        if (order.isClientNewCreate || isSplitOrderChanged()) {
            // 保存订单后跳转桌台
            mViewModel.saveOrder(-1) {
                (parentFragment as SupportFragment).start(TableOrderFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("is_from_split_list", true)
                    }
                })
            }
        }else {
            // 订单无变化直接跳转桌台
            (parentFragment as SupportFragment).start(TableOrderFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_from_split_list", true)
                }
            })
        }
    }

    override fun onOrderPrintClick(order: OrderSplitCustomerEntity) {
        mViewModel.switchCurrentSplitOrder(order)
        mViewModel.printOrderManual()
    }

    override fun onOrderAddSuborderClick() {
        mViewModel.addNewSplitOrder()
    }

    override fun onOrderCheckoutClick(order: OrderSplitCustomerEntity) {
        mViewModel.switchCurrentSplitOrder(order)

        // The return inside let is a non-local return from onOrderCheckoutClick. A non-refunded
        // weighed dish whose weight is null, blank, unreadable or zero therefore blocks checkout.
        order.goodsList?.asSequence()
            ?.firstOrNull { it.isWeight() && it.goodsWeight.equalsZero() && it.isRefund()==false}
            ?.let {
                ToastUtil.showToast(getString(R.string.weight_0_dish_can_not_pay))
                return
            }
        (order.goodsList.orEmpty().find { it.isDelayed() } != null).also { hasDelay ->
            if (hasDelay) {
                ToastUtil.showToast(getString(R.string.exist_delay_please_cancel_it_first))
                return
            }
        }

        // The order is placed again under the PlaceOrder permission when the split list changed or
        // the discount authorization changed extInfo. Otherwise the pay page opens directly with
        // this fragment's arguments.
        payBeforeDiscountAuthorization(getOrderBean()) { permissionChanged ->
            val shouldResubmit = isSplitOrderChanged() || permissionChanged
            if (shouldResubmit) {
                requestPlaceOrderPermissionAndSubmit(order.orderId)
            } else {
                AppRouter.toPosPayPageBySplit(order.orderId, requireArguments())
            }
        }
    }

    /**
     * 空值、空白或无法解析时视为 0
     */
    private fun String?.equalsZero(): Boolean {
        // Worked cases: null or "  " gives true, "0.00" gives true because compareTo ignores
        // scale, "abc" gives true through the catch, and "1.5" gives false.
        if (isNullOrBlank()) return true
        return try {
            BigDecimal(this).compareTo(BigDecimal.ZERO) == 0
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Starts false. The compareAndSet in requestPlaceOrderPermissionAndSubmit switches it to true
     * before a submit starts.
     */
    internal val isSendingOrder = AtomicBoolean(false)

    private fun requestPlaceOrderPermissionAndSubmit(orderId: String) {
        GrantDialog
            .Builder
            .newInstance(context, UserPermissionEnum.PlaceOrder)
            .show {
                // Repeated grant confirmations submit only once. The flag is cleared when the
                // submit fails or once the pay page is opened.
                if (isSendingOrder.compareAndSet(false, true)) {
                    // PlaceOrderSuccessHandler receives the orderId so it knows which sub-order to
                    // carry on with after a successful submit.
                    mViewModel.submitSplitOrder(PlaceOrderToastHandler(this), onSuccess = PlaceOrderSuccessHandler(this, orderId))
                }
            }
    }

    private fun isSplitOrderChanged(): Boolean {
        // A missing cached original is passed as null to hasOrderCustomerListDiff, which compares
        // it with the current customer list.
        val originalOrder = SPOrderTools.getOriginalOrder(requireContext())
        return hasOrderCustomerListDiff(originalOrder?.customerList, getOrderBean().orderInfoBean.customerList)
    }

    // 订单作废
    override fun onOrderCancelClick(order: OrderSplitCustomerEntity) {
        mViewModel.switchCurrentSplitOrder(order)

        // When no record can be voided, the tap does nothing and no popup or toast appears.
        val paymentEntityList = filterPayRecordCanVoid(order)
        if (paymentEntityList.isEmpty()) {
            return
        }

        // 已付款
        val paymentCancelPayDataPop = PaymentCancelPayDataPop(
            _mActivity,
            paymentEntityList
        ).apply {
            // Picking a record in the popup starts the permission prompt and the void for that
            // record.
            cancelPaymentBlock = { originRecord ->
                toVoid(order, originRecord)
            }
        }
        XPopupExt.show(paymentCancelPayDataPop)
        addBaseShowView(paymentCancelPayDataPop)
    }

    /**
     * 仅筛选未发生退款的支付记录
     */
    private fun filterPayRecordCanVoid(order: OrderSplitCustomerEntity): List<PaymentRecordEntity> {
        val orderBean = getOrderBean()
        // Starts from the records that getUnFullRefundRecordList keeps, then removes any record
        // whose paid amount plus tip differs from canRefundPrice, which means part of it was
        // refunded already.
        return orderBean.getUnFullRefundRecordList(order.paymentRecordList)
            .toMutableList()
            .also {
                val iterator = it.iterator()
                while (iterator.hasNext()) {
                    val payment = iterator.next()
                    // Card records are measured by cardPrice and all other methods by cashPrice.
                    // handleVoidRequest later uses the same split.
                    val payAmount = if (payment.payMethod == PayMethodEnum.CARD.type) {
                        payment.cardPrice
                    } else {
                        payment.cashPrice
                    }
                    val totalOriginalPay = BigDecimal(payAmount)
                        .add(BigDecimal(CommonUtil.checkNull(payment.tipPrice, "0")))
                    val actualAmountCanRefund = BigDecimal(CommonUtil.checkNull(payment.canRefundPrice, "0"))

                    // Example: cardPrice "20.00" plus tipPrice "3.00" is 23.00. A canRefundPrice
                    // of "23" keeps the record, because compareTo ignores scale, while "10.00"
                    // removes it. A null tip or canRefundPrice counts as "0".
                    if (totalOriginalPay.compareTo(actualAmountCanRefund) != 0) {
                        iterator.remove()
                    }
                }
            }
    }

    /**
     * 作废
     */
    private fun toVoid(
        order: OrderSplitCustomerEntity,
        originRecord: PaymentRecordEntity
    ) {
        // The amount shown in the grant title follows the same card-versus-cash rule as
        // filterPayRecordCanVoid.
        val originPayMethod = getPayMethodType(originRecord.payMethod)

        val originAmount = if (originPayMethod == PayMethodEnum.CARD) {
            originRecord.cardPrice
        } else {
            originRecord.cashPrice
        }
        GrantDialog
            .Builder
            .newInstance(_mActivity, UserPermissionEnum.PayVoid)
            .setTitle(ResourcesUtils.getString(R.string.grant_title_void_format, originAmount))
            .setContent(ResourcesUtils.getString(R.string.grant_content_format2, order.orderNo, order.totalPrice, originRecord.tipPrice))
            .show { grantDialog ->
                handleVoidRequest(order, originRecord, originPayMethod)
                // The dialog is registered through addBaseShowView only after handleVoidRequest
                // has been started.
                grantDialog?.let { addBaseShowView(it) }
            }
    }

    /**
     * 处理作废请求
     * 以支付方式分发处理 void / refund
     */
    private fun handleVoidRequest(
        order: OrderSplitCustomerEntity,
        originRecord: PaymentRecordEntity,
        originPayMethod: PayMethodEnum
    ) {
        // Each branch must reach processVoidResult to write the VOID record. A failed card or
        // Factor4 reply stops the void with at most a toast.
        when (originPayMethod) {
            PayMethodEnum.CARD -> {
                // cardPrice is turned into minor units, so "12.34" becomes 1234. toLong drops any
                // fraction left after the multiply.
                OrderPaymentCreditCardManger.toVoidOrRefund(
                    _mActivity,
                    MathUtils.mul(BigDecimal(originRecord.cardPrice), BigDecimal("100")).toLong(),
                    0L,
                    Long.MAX_VALUE,
                    originRecord
                ) { result, message, cardResultBean ->
                    if (!result) {
                        // An empty failure message gives no toast, so the void ends silently.
                        if (!message.isNullOrEmpty()) {
                            ToastUtil.showToast(message)
                        }
                        return@toVoidOrRefund
                    }

                    processVoidResult(order, originRecord.cardPrice, originPayMethod, originRecord, cardResultBean)
                }
            }

            PayMethodEnum.GIFT_CARD -> {
                // The gift-card result goes to VoidRequestResultHandler, which receives the same
                // order, record and method that the other branches pass to processVoidResult.
                GiftCardPresenter().refundByGiftCard(originRecord, originRecord.cashPrice, VoidRequestResultHandler(originRecord, this, order, originPayMethod))
            }

            PayMethodEnum.GIFT_CARD_FACTOR4 -> {
                Factor4Presenter().voidPayment(originRecord, originRecord.cashPrice) { result, message, response ->
                    if (!result) {
                        ToastUtil.showToast(message ?: getString(R.string.failed))
                        return@voidPayment
                    }

                    // 需要模拟一个cardResultBean，因为后续处理需要使用到
                    val mockResponse = CardResultBean().apply {
                        transId = originRecord.transId
                        cardLastNum = originRecord.cardLastNum
                        aId = (response?.balances?.balance?.firstOrNull()?.amount ?: "0")
                    }

                    processVoidResult(order, originRecord.cashPrice, originPayMethod, originRecord, mockResponse)
                }
            }

            else -> {
                // 现金或其他支付方式
                processVoidResult(order, originRecord.cashPrice, originPayMethod, originRecord, null)

                // 打开钱箱
                PrintManager.instance.openCashbox(null)
            }
        }
    }

    internal fun processVoidResult(
        order: OrderSplitCustomerEntity,
        originAmount: String,
        originPayMethod: PayMethodEnum,
        originRecord: PaymentRecordEntity,
        cardResultBean: CardResultBean?
    ) {
        // Builds the VOID record parameters for any payment method. Example: with the fee enabled
        // and cardFee "0.04", cardRates is "0.04"; with it disabled, cardRates is "0".
        val paymentParamModel = PaymentParamModel(
            amount = originAmount,
            payMethodTitle = originRecord.payMethodTitle,
            payMethod = originPayMethod,
            recordType = PaymentRecordTypeEnum.VOID,
            cardRates = if (showCardFee) cardFee else "0"
        )
        // _processVoidResult accepts a finished model, so a caller that already holds a
        // PaymentParamModel can skip this builder.
        _processVoidResult(order, originAmount, originPayMethod, originRecord, cardResultBean, paymentParamModel)
    }

    internal fun _processVoidResult(
        order: OrderSplitCustomerEntity,
        originAmount: String,
        originPayMethod: PayMethodEnum,
        originRecord: PaymentRecordEntity,
        cardResultBean: CardResultBean?,
        paymentParamModel: PaymentParamModel,
    ) {
        // isCard is worked out here and passed to VoidPayResultCallback along with the other
        // inputs.
        val isCard = originPayMethod == PayMethodEnum.CARD

        // 显示loading
        showNormalLoading()

        mViewModel.addPaymentRecord(paymentParamModel, cardResultBean, originRecord,
            VoidPayResultCallback(isCard, this, order, originAmount, originPayMethod, cardResultBean, paymentParamModel, originRecord))
    }

    /**
     * Position 0 is splitting dishes into chosen sub-orders and position 1 is an even split within
     * this sub-order. The dishes are checked when an option is tapped, not when the menu opens.
     */
    override fun onOrderMoreClick(order: OrderSplitCustomerEntity, dishes: List<OrderInfoBean.OrderGoodsBean>, view: View) {
        val list = listOf(
            getString(R.string.split_dish_to_suborder),
            getString(R.string.split_dish),
        )
        morePop = ChooseListPop(requireContext())
        morePop?.setList(list)
        morePop?.setAutoLocatePopup(true)
        morePop?.setOnItemClickListener { _, _, position ->
            if (!validateDishesBeforeSplit(dishes)) {
                morePop?.dismiss()
                return@setOnItemClickListener
            }
            when (position) {
                0 -> showSplitOrderSelectionPopup { selectedItems ->
                    handleManualSplit(order, dishes, selectedItems)
                }

                1 -> confirmAverageSplit(order, dishes)
            }

            morePop?.dismiss()
        }
        morePop?.showRelativeTo(
            view,
            Gravity.TOP or Gravity.RIGHT,
            ResourcesUtils.getDimen(R.dimen.front_10px),
            -ResourcesUtils.getDimen(R.dimen.front_10px)
        )
        morePop?.showPopupWindow(view)
    }

    /**
     * 分单前校验待分单菜品
     *
     * @param dishes 待分单菜品列表
     * @return true=全部通过，false=有菜品不允许分（已弹Toast提示）
     */
    private fun validateDishesBeforeSplit(dishes: List<OrderInfoBean.OrderGoodsBean>): Boolean {
        // The checks run in order, so a list that is both refunded and unordered shows only the
        // refunded toast.
        when {
            // 已退款菜品不允许分单
            dishes.any { it.isRefund() } -> {
                ToastUtil.showToast(getString(R.string.refunded_dish_can_not_split))
                return false
            }
            // 未点菜菜品不允许分单
            dishes.any { !it.isOrdered() } -> {
                ToastUtil.showToast(getString(R.string.unordered_dish_can_not_split))
                return false
            }
            // 重量为0的称重菜品不允许分单
            dishes.any { it.isWeight() && it.goodsWeight.equalsZero() } -> {
                ToastUtil.showToast(getString(R.string.weight_0_dish_can_not_split))
                return false
            }
            else -> return true
        }
    }

    /**
     * 将菜品分到选中的分单
     */
    internal fun handleManualSplit(
        order: OrderSplitCustomerEntity,
        dishes: List<OrderInfoBean.OrderGoodsBean>,
        selectedItems: List<ItemData>
    ) {
        // Selected ItemData ids are matched against customerId values. Ids with no matching
        // sub-order are dropped, and the targets keep the order of getSplitList.
        val selectedMap = selectedItems.associateBy { it.itemId }
        val targetOrders = getSplitList().filter { selectedMap.containsKey(it.customerId) }
        mViewModel.divideEquallyGoods(dishes, order, targetOrders)
        // The adapter selection is cleared after the move so the dishes moved out are no longer
        // marked.
        orderAdapter.resetSelection()
    }

    /**
     * 等分
     */
    private fun confirmAverageSplit(order: OrderSplitCustomerEntity, dishes: List<OrderInfoBean.OrderGoodsBean>) {
        // Values from 2 to 30 are accepted. For example, entering 3 calls
        // divideEquallyGoods(dishes, order, [order], 3), which divides the dishes within this same
        // sub-order.
        val qtyEditPop = InputQtyPop(
            context = requireContext(),
            title = getString(R.string.split_into_portions),
            initial = 2, max = 30,
            validNumChecker = { value ->
                val isValid = value in 2..30
                Pair(isValid, getString(R.string.split_portions_out_of_range, 30))
            },
            confirmListener = { value ->
                mViewModel.divideEquallyGoods(dishes, order, listOf(order), value)
            }
        )
        XPopupExt.show(qtyEditPop)
        addBaseShowView(qtyEditPop)
    }

    /**
     * @param onSelected 选定分单后的回调
     */
    private fun showSplitOrderSelectionPopup(onSelected: (selectedItem: List<ItemData>) -> Unit) {
        val options = getSplitList().map { customer ->
            ItemData(
                itemId = customer.customerId,
                orderNO = customer.orderNo,
                payStatus = when {
                    // The order of the checks sets the priority: a cancelled sub-order shows VOID
                    // even if it also counts as paid, and a fully paid one shows FULL_PAID before
                    // any partial or refund state.
                    customer.status.toInt() == OrderStatusEnum.CANCELED.status -> PayStatus.VOID
                    customer.isAllPaid -> PayStatus.FULL_PAID
                    customer.isPartialPaid -> PayStatus.PART_PAID
                    customer.isAllRefunded -> PayStatus.FULL_REFUNDED
                    else -> PayStatus.UNPAID
                },
                price = customer.price.safeFormat(),
            )
        }
        // addItemCallback reads getSplitList().last() right after addNewSplitOrder, so it relies
        // on the new sub-order already being at the end of the list when that call returns. The
        // new entry is always shown as UNPAID.
        selectSplitOrderPop = SelectSplitOrderPop(requireContext(), options, minSelectNum = 1, model = 2,
            addItemCallback = {
                mViewModel.addNewSplitOrder()
                val newCustomer = getSplitList().last()

                val newOrderInfo = ItemData(
                    itemId = newCustomer.customerId,
                    orderNO = newCustomer.orderNo,
                    payStatus = PayStatus.UNPAID,
                    price = newCustomer.price.safeFormat()
                )

                newOrderInfo
            },
            selectedCallBack = {
                selectSplitOrderPop?.dismiss()
                onSelected(it)
            }
        )
        XPopupExt.show(selectSplitOrderPop ?: return)
    }

    // 整单打折
    override fun onOrderDiscountClick(order: OrderSplitCustomerEntity) {
        // The ceiling is the total minus the coupon deduction. For example, 50.00 - 5.00 gives
        // "45.00", which is passed as the maximum discount amount.
        if (order.isEditable().not()) return

        val bottomAmount = BigDecimal(order.totalPrice.safeFormat())
            .subtract(BigDecimal(order.actualCouponDeductPrice.safeFormat()))
            .toString()

        // One prompt covers both the percentage and the fixed-amount discount permissions, and the
        // input dialog opens only after authorization succeeds.
        GrantDialog.Builder.newInstance(
            context,
            UserPermissionEnum.OrderDiscountPercent,
            UserPermissionEnum.OrderDiscountPrice
        )
            .setHeader(ResourcesUtils.getString(R.string.grant_approval_order_discount))
            .showWith { authentication, grantDialog ->
                showDiscountInputDialog(order, authentication, bottomAmount)
                grantDialog?.let {
                    addBaseShowView(it)
                }
            }
    }

    private fun showDiscountInputDialog(
        order: OrderSplitCustomerEntity,
        auth: GrantDialog.Authentication,
        maxAmount: String
    ) {
        // maxAmount is used both as the config's limit and as orderAmount, so the dialog measures
        // discounts against the amount left after coupons.
        val config = OrderDiscountConfig(1, "", maxAmount, "100")
        config.orderAmount = maxAmount

        // The claimed permissions are passed only when an authorizer is present. Without one the
        // popup receives null.
        val discountPop = OrderDiscountPop(
            _mActivity,
            config,
            auth.claimedPermissions.takeIf { auth.currentAuthorizer != null },
            null
        ).apply {
            // `== true` turns a null handler result into false, so the popup reads null the same
            // way as a rejected input.
            backListener = { discountType, amount, percentage, user ->
                DiscountInputHandler(auth, this@ZBSSplitOrderByFoodFragment, order, this)(discountType, amount, percentage, user) == true
            }
        }
        XPopupExt.show(discountPop)
        addBaseShowView(discountPop)
    }

    /**
     * 执行菜品拖拽操作
     *
     * @param sourceOrder 操作原订单
     * @param targetOrder 操作目标订单
     * @param dishes 操作的菜品列表
     */
    override fun onOrderDishMoved(
        sourceOrder: OrderSplitCustomerEntity,
        targetOrder: OrderSplitCustomerEntity,
        dishes: List<OrderInfoBean.OrderGoodsBean>
    ) {
        val parent = parentFragment as? ZBSSplitOrderFragment
        // When the parent is not ZBSSplitOrderFragment, moveGoods runs with single-quantity mode
        // off.
        mViewModel.moveGoods(sourceOrder, targetOrder, dishes, parent?.singleQuantityMode == true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 埋点
        val className = this.javaClass.simpleName
        // getOrderBean() still requires a loaded order value here, or it throws during teardown.
        LogOrderHelper.exitPage(className, getOrderBean()?.orderInfoBean?.orderId)

        // Each popup stored in a field is dismissed and cleared so none outlives the view. Popups
        // passed only to addBaseShowView are not handled here.
        discountInputPop?.dismiss()
        discountInputPop = null

        discountGrantDialog?.dismiss()
        discountGrantDialog = null

        numberInputPop?.dismiss()
        numberInputPop = null

        remarkDialog?.dismiss()
        remarkDialog = null

        morePop?.dismiss()
        morePop = null

        selectSplitOrderPop?.dismiss()
        selectSplitOrderPop = null
    }

    /**
     * 支付前折扣授权，回调参数表示授权后订单扩展信息是否发生变化
     */
    private fun payBeforeDiscountAuthorization(order: OrderBean, callback: (Boolean) -> Unit) {
        // extInfo is captured before the discount flow. The callback reports true when the value
        // afterwards differs by equals, for example when authorization wrote new discount data,
        // and onOrderCheckoutClick then places the order again.
        val extInfo = order.extInfo
        GrantDialog.Operations.maximumDiscount(
            _mActivity,
            order,
            { dialog -> addBaseShowView(dialog) },
            { _, _ -> callback(extInfo != order.extInfo) }
        )
    }
}
