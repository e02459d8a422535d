/*
 * Shows and edits a by-price split of one order into fixed-amount entries and equally shared
 * entries, using two RecyclerView adapters whose data lists are the working state. Each time the
 * shared OrderControlModel emits an order, both lists are rebuilt from the order's customer list.
 * On the first emission, or when the update type has saveOrder set, the lists are also copied to
 * SharedPreferences, and the summary labels are refreshed. User actions (plus/minus,
 * drag-to-merge, and adding, changing or deleting a fixed amount) change the adapter lists in
 * place and then recompute the unpaid share prices, with any rounding remainder going to the last
 * unpaid share entry. Host code can compare the lists with the stored copies, save them through
 * the view model, or ask for a reset.
 */
package com.evrivex.order.payment.ui

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.databinding.FragmentSplitByPriceLayoutBinding
import com.evrivex.order.log.LogOrderHelper
import com.evrivex.order.order.state.OrderBeanWrapper
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.order.viewmodel.function.impl.createSplitByPriceOrder
import com.evrivex.order.order.viewmodel.function.impl.isAllPaid
import com.evrivex.order.order.viewmodel.function.impl.isPartialPaid
import com.evrivex.order.payment.adapter.hasZBSSplitFixPriceModelListDiff
import com.evrivex.order.payment.adapter.SplitByPriceFixPriceAdapter
import com.evrivex.order.payment.adapter.SplitByPriceShareEquallyPriceAdapter
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.payment.pop.ZBSSplitByCustomerNoteDialog
import com.evrivex.order.payment.pop.ZBSSplitByPriceDialog
import com.evrivex.order.payment.viewmodel.ZBSSplitFixPriceModel
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.recyclerview.ThrottleClickListener
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SharedPreferencesUtil
import com.evrivex.order.utils.safeFormat
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.recycleviewdrag.DragTouchCallback
import com.lxj.xpopup.XPopup
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean

/**
 * initView, initData and initPresenter are empty; the layout comes from initBinding, and all setup
 * runs in onViewCreated.
 */
class ZBSSplitByPriceFragmentNew : BackFragment() {
    companion object {
        /**
         * The whole arguments bundle, including this flag, is later passed to the pay page by
         * saveAmountSplitOrdersAndToPay.
         */
        fun newInstance(fromTable: Boolean = false): ZBSSplitByPriceFragmentNew {
            val bundle = Bundle()
            bundle.putBoolean("enter_from_table", fromTable)
            val fragment = ZBSSplitByPriceFragmentNew()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to the activity, so this fragment reads and writes the same order state as the rest
     * of that activity.
     */
    private val mViewModel: OrderControlModel by activityViewModels()

    private lateinit var binding: FragmentSplitByPriceLayoutBinding

    private lateinit var equallyPriceAdapter: SplitByPriceShareEquallyPriceAdapter
    /**
     * After initFixPriceSplitListData runs, this list ends with the entry from
     * generateAddFixPriceModel, so a size of 1 is treated as having no fixed-amount entries.
     */
    internal lateinit var fixPriceAdapter: SplitByPriceFixPriceAdapter

    /**
     * Both keys are fixed strings, so each new stored copy replaces the previous one, whatever the
     * order.
     */
    private val KEY_SPLIT_BY_PRICE_FIX_WHEN_JOIN = "key_split_by_price_fix_when_join"
    private val KEY_SPLIT_BY_PRICE_EQUALLY_WHEN_JOIN =
        "key_split_by_price_equally_when_join"

    /**
     * Makes the first observer emission store the copies even when its update type does not ask
     * for it.
     */
    private var isInitial = true
    /**
     * Returns an empty list when the order, its info or its customer list is missing, so the
     * rebuild methods produce lists with no entries from the order.
     */
    private fun getSplitList(): List<OrderSplitCustomerEntity> {
        return mViewModel.orderBeanData.value?.orderBean?.orderInfoBean?.customerList
            ?: emptyList()
    }

    /**
     * Requires orderBeanData to already hold a value; only the order itself may be null.
     */
    private val orderBean: OrderBean?
        get() = mViewModel.orderBeanData.value!!.orderBean

    override fun initBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {
        binding = FragmentSplitByPriceLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_split_by_price_layout
    }

    override fun initView() {
    }

    override fun initData() {

    }

    override fun initPresenter() {
    }

    /**
     * Both adapters are created before observing, because the observer and the listeners added
     * afterwards read them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogOrderHelper.enterPage(this.javaClass.simpleName, orderBean?.orderInfoBean?.orderId)
        initFixPriceSplitList(binding)
        initEquallySplitList(binding)
        mViewModel.orderBeanData.observe(viewLifecycleOwner) {
            val data = it as OrderBeanWrapper
            // The fixed list is rebuilt first, because initEquallySplitListData reads its size and
            // its total through totalFixPrice.
            initFixPriceSplitListData(isInitial || data.updateType.saveOrder)
            initEquallySplitListData(isInitial || data.updateType.saveOrder)
            // Runs after both lists are rebuilt, since the labels are derived from both adapters.
            initSummaryData()
            isInitial = false
        }
        addFixAmountListener()
        addShareEquallyListener()
        addSummaryViewListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogOrderHelper.exitPage(this.javaClass.simpleName, orderBean?.orderInfoBean?.orderId)
    }


    private fun addSummaryViewListener() {
        // While any fixed entry exists, the switch is forced back on. Setting isChecked re-enters
        // this listener with true, which takes the same branch and sets it again. With the fixed
        // panel shown, the share grid has 4 columns; otherwise it has 6.
        binding.openFixPriceSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (fixPriceAdapter.data.size > 1) {
                if (!isChecked) {
                    ToastUtil.showToast(R.string.order_split_has_fix_price_allow_not_close_switch_button)
                }
                binding.openFixPriceSwitch.isChecked = true
                return@setOnCheckedChangeListener
            }

            if (isChecked) {
                binding.middleGapView.visibility = View.VISIBLE
                binding.fixPriceContainer.visibility = View.VISIBLE
                (binding.splitPriceShareEquallyRecycleView.layoutManager as GridLayoutManager).spanCount =
                    4
            } else {
                binding.middleGapView.visibility = View.GONE
                binding.fixPriceContainer.visibility = View.GONE
                (binding.splitPriceShareEquallyRecycleView.layoutManager as GridLayoutManager).spanCount =
                    6
            }
        }
        // Keeps at least one unpaid share unit. It only removes the last entry, and only when that
        // entry is deletable and not merged from several units.
        binding.splitPriceNumberSub.setOnClickListener(ThrottleClickListener(block = {
            if (equallySplitCount() <= 1) {
                return@ThrottleClickListener
            }
            val lastData = equallyPriceAdapter.data.last()
            if (!lastData.canDelete) {
                return@ThrottleClickListener
            }
            if (lastData.mergeNum > 1) {
                ToastUtil.showToast(R.string.order_split_price_delete_share_equally_order_error_msg)
                return@ThrottleClickListener
            }
            equallyPriceAdapter.data.removeAt(equallyPriceAdapter.data.size - 1)
            onEquallySplitListSizeChange()
        }))

        // Checks that adding one more unit still leaves each unit at least 0.01. For example, with
        // a total of 100, fixed amounts of 20 and paid shares of 30, the unpaid amount is 50. With
        // 2 unpaid units, each new unit would be 50/3 = 16.66 (rounded down), so the entry is
        // added.
        binding.splitPriceNumberPlus.setOnClickListener(ThrottleClickListener(block = {
            val totalSharePrice = totalPrice().subtract(totalFixPrice())
            val unPaySharePrice = totalSharePrice.subtract(totalPaidPrice())
            var unPayNum = 0
            equallyPriceAdapter.data.forEach {
                if (isUnPaid(it)) {
                    unPayNum += it.mergeNum
                }
            }
            val eachNewPrice = unPaySharePrice.divide(
                BigDecimal(unPayNum + 1), 2, BigDecimal.ROUND_DOWN
            )

            if (eachNewPrice < BigDecimal("0.01")) {
                ToastUtil.showToast(R.string.order_split_price_add_share_equally_order_error_msg)
                return@ThrottleClickListener
            }
            equallyPriceAdapter.data.add(ZBSSplitFixPriceModel().apply {
                isFixedAmount = false
                // The number is taken before the add, so size + 1 equals the new entry's 1-based
                // position. The price is left for onEquallySplitListSizeChange to assign.
                orderNO = "${orderBean!!.orderInfoBean!!.orderNo}-${equallyPriceAdapter.data.size + 1}"
                type = 2
            })
            onEquallySplitListSizeChange()
        }))


        // After the Print permission is granted, it prints every share entry plus the fixed
        // entries of type 1, which leaves out the trailing "add" entry.
        binding.tvPrintSplit.setOnClickListener(ThrottleClickListener(block = {
            GrantDialog.Builder(context, *arrayOf(UserPermissionEnum.Print)).show {
                Log.d("DebugPrint", "onPrint clicked.")
                val orders = equallyPriceAdapter.data.map {
                    createSplitByPriceOrder(orderBean!!.orderInfoBean!!, it)
                }.toMutableList()
                fixPriceAdapter.data.filter{
                    it.type == 1
                }.forEach{
                    orders += createSplitByPriceOrder(orderBean!!.orderInfoBean!!, it)
                }
                mViewModel.printSplitOrderManual(orders)
            }
        }))
    }

    /**
     * The share label shows the unpaid share amount over the unpaid unit count. For example,
     * "50/3" means 50 left to split across 3 units, counting merged entries by their mergeNum.
     */
    private fun initSummaryData() {
        val totalFixPrice = totalFixPrice()
        val totalSharePrice = totalPrice().subtract(totalFixPrice)
        val partSharePrice = totalSharePrice.subtract(totalPaidPrice())
        var shareEquallyCount = 0
        equallyPriceAdapter.data.forEach {
            if (isUnPaid(it)) {
                shareEquallyCount += it.mergeNum
            }
        }

        binding.fixPriceTotal.text = getString(R.string.money_unit) + totalFixPrice
        binding.splitPriceShareEquallyText.text = "$partSharePrice/$shareEquallyCount"
        binding.splitPriceNumberText.text = "$shareEquallyCount"
        
        binding.tvPriceGoodNum.text = resources.getString(
            R.string.order_split_price_price_count_and_order_count,
            "${totalPrice()}",
            "${totalOrderCount()}"
        )

        // Setting the switch here also fires its listener, which sees the fixed entries and keeps
        // it on.
        if (fixPriceAdapter.data.size > 1) {
            binding.openFixPriceSwitch.isChecked = true
            binding.middleGapView.visibility = View.VISIBLE
            binding.fixPriceContainer.visibility = View.VISIBLE
            (binding.splitPriceShareEquallyRecycleView.layoutManager as GridLayoutManager).spanCount =
                4
        }
    }

    private fun initEquallySplitListData(isSaved: Boolean = false) {
        val equallySplitList = ArrayList<ZBSSplitFixPriceModel>()

        // Builds share entries only from customers that are not fixed-amount, copying their stored
        // price, status and mergeNum.
        fun addSplitFromOldSplitList(customerList: List<OrderSplitCustomerEntity>) {
            val equallySharePriceOrder =
                customerList.filter { !it.isFixedAmount }.map {
                    ZBSSplitFixPriceModel().apply {
                        isFixedAmount = false
                        price = it.totalPrice.safeFormat()
                        customerNode = it.note
                        orderSplitCustomerEntity = it
                        orderNO = it.orderNo
                        status = it.status
                        paymentStatus = it.paymentStatus
                        mergeNum = it.mergeNum
                        type = 2
                    }
                }
            equallySplitList.addAll(equallySharePriceOrder)

            // Finds the highest index of any entry that is not unpaid and locks every entry up to
            // it. For example, [unpaid, paid, unpaid] locks indexes 0 and 1, so only index 2 stays
            // deletable.
            equallySplitList.mapIndexed { index, model ->
                return@mapIndexed if (isUnPaid(model)) {
                    index to false
                } else {
                    index to true
                }
            }.filter {
                it.second
            }.maxOfOrNull {
                it.first
            }?.let {
                for (index in 0..it) {
                    equallySplitList[index].canDelete = false
                }
            }
        }

        addSplitFromOldSplitList(getSplitList())

        // Same sum as totalPaidPrice, but computed on the local list, because the adapter still
        // holds the old data.
        val paidOrderPrice = equallySplitList.fold(BigDecimal(0)) { acc, item ->
            if (isUnPaid(item)) acc else acc.add(BigDecimal(item.price.safeFormat()))
        }
        // Uses the fixed list that was rebuilt just before, so the fixed total matches the new
        // data.
        val needPayPrice = totalPrice().subtract(totalFixPrice()).subtract(paidOrderPrice)
        val orderNum = equallySplitList.fold(0) { acc, item ->
            if (isUnPaid(item)) acc + item.mergeNum else acc
        }
        // Only unpaid entries get the remaining amount and unit count for display; their prices
        // stay as stored on the customer entity.
        equallySplitList.filter { isUnPaid(it) }.forEach {
            it.orderTotalPrice = needPayPrice
            it.shareEquallyCount = orderNum
        }

        // The copy is taken before the two default entries below are added, so it holds only
        // entries that came from the order.
        if (isSaved) {
            saveOriginData(
                KEY_SPLIT_BY_PRICE_EQUALLY_WHEN_JOIN,
                GsonUtil.jsonToString(equallySplitList)
            )
        }


        // When the order has neither fixed nor shared entries, it starts with two shared entries,
        // each built by addOneEquallyPriceModel from the whole unpaid amount.
        if (fixPriceAdapter.data.size == 1 && equallySplitList.size == 0) {
            addOneEquallyPriceModel(needPayPrice, equallySplitList)
            addOneEquallyPriceModel(needPayPrice, equallySplitList)
        }
        equallyPriceAdapter.setNewData(equallySplitList)
    }

    private fun saveOriginData(key: String, value: String) {
        SharedPreferencesUtil.put(requireContext(), key, value)
    }

    private fun getOriginData(key: String): String? {
        // Returns null when the stored value is not a String.
        return SharedPreferencesUtil.get(requireContext(), key, "") as? String
    }

    /**
     * Each fixed entry gets the whole order price as orderTotalPrice, and its fixType comes from
     * the stored amountType.
     */
    private fun initFixPriceSplitListData(isSaved: Boolean = false) {
        val fixSplitList = ArrayList<ZBSSplitFixPriceModel>()
        val totalPrice = totalPrice()
        val fixPriceOrder =
            getSplitList().filter { it.isFixedAmount }.map {
                ZBSSplitFixPriceModel().apply {
                    isFixedAmount = true
                    price = it.totalPrice.safeFormat()
                    customerNode = it.note
                    orderTotalPrice = totalPrice
                    orderSplitCustomerEntity = it
                    status = it.status
                    paymentStatus = it.paymentStatus
                    mergeNum = it.mergeNum
                    type = 1
                    fixType = it.amountType.toInt()
                    orderNO = it.orderNo
                }
            }
        fixSplitList.addAll(fixPriceOrder)

        // Same lock rule as the share list: every entry up to the last entry that is not unpaid
        // gets canDelete = false.
        fixSplitList.mapIndexed { index, model ->
            return@mapIndexed if (isUnPaid(model)) {
                index to false
            } else {
                index to true
            }
        }.filter {
            it.second
        }.maxOfOrNull {
            it.first
        }?.let {
            for (index in 0..it) {
                fixSplitList[index].canDelete = false
            }
        }

        // The "add" entry is appended before the copy is stored, so the stored fixed list includes
        // it.
        fixSplitList.add(ZBSSplitFixPriceModel.generateAddFixPriceModel())
        if (isSaved) {
            saveOriginData(KEY_SPLIT_BY_PRICE_FIX_WHEN_JOIN, GsonUtil.jsonToString(fixSplitList))
        }
        fixPriceAdapter.setNewData(fixSplitList)
    }

    /**
     * Sets up the share grid with right and bottom gaps, 6 columns at first, and drag-to-merge.
     */
    private fun initEquallySplitList(binding: FragmentSplitByPriceLayoutBinding) {
        //定义一个item的间距
        binding.splitPriceShareEquallyRecycleView.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                outRect.set(
                    0, 0, resources.getDimensionPixelSize(R.dimen.front_10px),
                    resources.getDimensionPixelSize(R.dimen.front_10px)
                )
            }
        })
        binding.splitPriceShareEquallyRecycleView.layoutManager =
            GridLayoutManager(context, 6)
        equallyPriceAdapter = SplitByPriceShareEquallyPriceAdapter()
        binding.splitPriceShareEquallyRecycleView.adapter = equallyPriceAdapter

        // A drop merges the dragged entry into the target. For example, dragging an entry with
        // mergeNum 1 onto one with mergeNum 2 leaves a single entry with 3 units, then prices and
        // numbers are recomputed. The drop is ignored if either end is at or before the last entry
        // that is not unpaid; that index is -1 when every entry is unpaid.
        val callback = DragTouchCallback(equallyPriceAdapter, true, true)
        callback.setDragHandler(
            ZBSSplitByPriceDragHandlerImpl(
                recyclerView = binding.splitPriceShareEquallyRecycleView,
                adapter = equallyPriceAdapter,
                block = { from, to ->
                    val lastIndex = equallyPriceAdapter.data.indexOfLast { !isUnPaid(it) }
                    if (from <= lastIndex || to <= lastIndex) {
                        return@ZBSSplitByPriceDragHandlerImpl
                    }
                    val fromOrder = equallyPriceAdapter.data.getOrNull(from) ?: return@ZBSSplitByPriceDragHandlerImpl
                    val toOrder = equallyPriceAdapter.data.getOrNull(to) ?: return@ZBSSplitByPriceDragHandlerImpl
                    toOrder.mergeNum += fromOrder.mergeNum
                    equallyPriceAdapter.data.removeAt(from)
                    onEquallySplitListSizeChange()
                }))
        ItemTouchHelper(callback).attachToRecyclerView(binding.splitPriceShareEquallyRecycleView)
    }

    /**
     * The fixed list is a vertical list with only a bottom gap between rows.
     */
    private fun initFixPriceSplitList(binding: FragmentSplitByPriceLayoutBinding) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.fixPriceRecycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                outRect.set(
                    0,
                    0,
                    0,
                    resources.getDimensionPixelSize(R.dimen.front_10px)
                )
            }
        })
        fixPriceAdapter = SplitByPriceFixPriceAdapter()
        binding.fixPriceRecycleView.adapter = fixPriceAdapter
        binding.fixPriceRecycleView.layoutManager = layoutManager
    }

    /**
     * Counts unpaid units, not entries. For example, [paid with mergeNum 1, unpaid with mergeNum
     * 2, unpaid with mergeNum 1] gives 3.
     */
    private fun equallySplitCount(): Int {
        return equallyPriceAdapter.data.sumOf { if (isUnPaid(it)) it.mergeNum else 0 }
    }

    /**
     * Sums every entry in the fixed list, paid or not, including the trailing "add" entry's
     * formatted price.
     */
    private fun totalFixPrice(): BigDecimal {
        return fixPriceAdapter.data.fold(BigDecimal(0)) { acc, item ->
            acc.add(BigDecimal(item.price.safeFormat()))
        }
    }

    /**
     * Counts as paid any share entry that isUnPaid rejects, which includes partially paid ones, at
     * their full listed price.
     */
    private fun totalPaidPrice(): BigDecimal {
        return equallyPriceAdapter.data.fold(BigDecimal(0)) { acc, item ->
            if (!isUnPaid(item)) {
                acc.add(BigDecimal(item.price.safeFormat()))
            } else {
                acc
            }
        }
    }

    /**
     * The order's full price, before fixed amounts and payments are taken off.
     */
    private fun totalPrice(): BigDecimal {
        return BigDecimal(orderBean!!.orderInfoBean!!.price.safeFormat())
    }

    /**
     * 输入一个新的总固定金额，自动调整剩余未付的+新建未付的均分订单的价格
     */
    fun onTotalFixPriceChange() {
        // For example, with a total of 100, fixed amounts of 30, nothing paid and 3 unpaid units
        // of mergeNum 1, the unpaid amount is 70 and each unit gets 23.33. The last unpaid entry
        // is then set to 70 - 23.33 × 2 = 23.34, so the prices add up exactly. Unlike
        // onEquallySplitListSizeChange, this leaves shareEquallyCount and entry numbers as they
        // are.
        val totalFixPrice = totalFixPrice()
        val totalPaidPrice = totalPaidPrice()
        val totalPrice = totalPrice().subtract(totalFixPrice)
        val unPaySharePrice = totalPrice.subtract(totalPaidPrice)
        val unPayNum = equallySplitCount()
        val eachNewPrice =
            unPaySharePrice.divide(BigDecimal(unPayNum), 2, BigDecimal.ROUND_DOWN)
        val unPayOrders = equallyPriceAdapter.data.filter { isUnPaid(it) }
        unPayOrders.forEach {
            val newPrice = eachNewPrice.multiply(BigDecimal(it.mergeNum))
            it.price = newPrice.toString()
            it.orderTotalPrice = unPaySharePrice
        }
        // The last unpaid entry takes whatever rounding down left over, scaled by the units in all
        // the other unpaid entries.
        val lastOrder = unPayOrders.last()
        val changePriceOrder =
            eachNewPrice.multiply(BigDecimal(unPayNum - lastOrder.mergeNum))
        val newPrice = unPaySharePrice.subtract(changePriceOrder)
        lastOrder.price = newPrice.toString()
        equallyPriceAdapter.notifyDataSetChanged()
        binding.fixPriceTotal.text = getString(R.string.money_unit) + totalFixPrice()
        binding.splitPriceShareEquallyText.text = "$unPaySharePrice/$unPayNum"
    }

    /**
     * Reads back the two stored copies and reports a change if either list differs from the
     * current adapter data.
     */
    fun isSplitOrdersChanged(): Boolean {
        val fixSplitListBackUp = GsonUtil.fromJsonList<ZBSSplitFixPriceModel>(
            getOriginData(KEY_SPLIT_BY_PRICE_FIX_WHEN_JOIN),
            ZBSSplitFixPriceModel::class.java
        )
        val fixSplitListCurrent = fixPriceAdapter.data
        val equallySplitListBackUp = GsonUtil.fromJsonList<ZBSSplitFixPriceModel>(
            getOriginData(KEY_SPLIT_BY_PRICE_EQUALLY_WHEN_JOIN),
            ZBSSplitFixPriceModel::class.java
        )
        val equallySplitListCurrent = equallyPriceAdapter.data
        return hasZBSSplitFixPriceModelListDiff(fixSplitListBackUp, fixSplitListCurrent) || hasZBSSplitFixPriceModelListDiff(equallySplitListBackUp, 
            equallySplitListCurrent
        )
    }

    /**
     * Hands the live adapter lists and both callbacks straight to the view model.
     */
    fun saveAllSplitOrders(onFailed: (msg: String) -> Unit, onSuccess: (OrderBean) -> Unit) {
        val fixSplitListCurrent = fixPriceAdapter.data
        val equallySplitListCurrent = equallyPriceAdapter.data
        mViewModel.saveSplitOrders(fixSplitListCurrent, equallySplitListCurrent, onFailed, onSuccess)
    }

    /**
     * Refused if any entry in either list is not unpaid (partially paid counts). Otherwise the
     * view model reset runs only after the user confirms the dialog.
     */
    fun resetAllSplitOrders() {
        if (fixPriceAdapter.data.any { !isUnPaid(it) } || equallyPriceAdapter.data.any { !isUnPaid(it) }) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.order_split_type_reset_not_allow_tip))
            return
        }
        ZBSDialogManger.showDialog(
            context,
            "",
            ResourcesUtils.getString(R.string.reset_split_customer_tip)
        ) {
            if (it) {
                mViewModel.resetSplitOrderByAmount()
            }
        }
    }

    /**
     * Adding, deleting and changing a fixed amount all require at least one unpaid share entry,
     * because onTotalFixPriceChange spreads the rest over unpaid share entries and takes the last
     * of them.
     */
    private fun addFixAmountListener() {
        fixPriceAdapter.onAddFixPriceClickListener = onAddFixPriceClickListener@{
            if (equallyPriceAdapter.data.none { isUnPaid(it) }) {
                ToastUtil.showToast(R.string.order_split_price_add_share_equally_order_error_msg3)
                return@onAddFixPriceClickListener
            }

            val dialog = ZBSSplitByPriceDialog(requireContext()).apply {
                // The new amount goes in before the "add" entry, then the unpaid shares are
                // re-priced against the new fixed total.
                callBack = { fixPrice, _, _ ->
                    addOneFixPriceModel(fixPrice.toBigDecimal(), fixPriceAdapter.data)
                    fixPriceAdapter.notifyDataSetChanged()
                    onTotalFixPriceChange()
                }
                shareEquallyCount = equallySplitCount()
                hasPayPrice = totalFixPrice()
                hasPayedShareEquallyPrice = totalPaidPrice()
                totalPrice = totalPrice()
            }
            XPopupExt.defaultConfig(XPopup.Builder(getContext())).asCustom(dialog).show()
            addBaseShowView(dialog)
        }

        // Deletes the row and renumbers the rows after it, then re-prices the unpaid shares.
        fixPriceAdapter.onDeleteFixPriceClickListener = onDeleteFixPriceClickListener@{ positon, model ->
            if (equallyPriceAdapter.data.none { isUnPaid(it) }) {
                ToastUtil.showToast(R.string.order_split_price_add_share_equally_order_error_msg3)
                return@onDeleteFixPriceClickListener
            }
            removeFixItemAt(positon)
            onTotalFixPriceChange()
        }

        fixPriceAdapter.onModifyFixPriceClickListener = onModifyFixPriceClickListener@{ position, model ->
            if (equallyPriceAdapter.data.none { isUnPaid(it) }) {
                ToastUtil.showToast(R.string.order_split_price_add_share_equally_order_error_msg3)
                return@onModifyFixPriceClickListener
            }

            val dialog = ZBSSplitByPriceDialog(requireContext()).apply {
                // The row's model object itself is given to the dialog; this callback only redraws
                // that row and re-prices the shares.
                modifyCallBack = {
                    fixPriceAdapter.notifyItemChanged(position)
                    onTotalFixPriceChange()
                }
                shareEquallyCount = equallySplitCount()
                modifyFixPriceModel = model
                hasPayPrice = totalFixPrice()
                totalPrice = totalPrice()
                hasPayedShareEquallyPrice = totalPaidPrice()
            }
            XPopupExt.defaultConfig(XPopup.Builder(getContext())).asCustom(dialog).show()
            addBaseShowView(dialog)
        }

        fixPriceAdapter.onAddNoteClickListener = { position, model ->
            val dialog = ZBSSplitByCustomerNoteDialog(
                requireContext(),
                model?.customerNode
            ).apply {
                // Both callbacks are given this fragment, and the note callback also gets the row
                // position.
                callBack = FixAmountCustomerNodeCallback(model, this@ZBSSplitByPriceFragmentNew, position)
                dismissCall = FixAmountFullScreenCallback(this@ZBSSplitByPriceFragmentNew)
            }
            XPopupExt.defaultConfig(XPopup.Builder(getContext())).asCustom(dialog).show()
            addBaseShowView(dialog)
        }

        // Pay and refund both save the lists and then open the pay page for this fixed row.
        fixPriceAdapter.onToPayFixPriceClickListener = { position, model ->
            saveAmountSplitOrdersAndToPay(true, position)
        }

        fixPriceAdapter.onRefundFixPriceClickListener = { position, model ->
            saveAmountSplitOrdersAndToPay(true, position)
        }

        // Prints only this fixed entry, after the Print permission is granted.
        fixPriceAdapter.onPrintFixPriceClickListener = { position, model ->
            GrantDialog.Builder(ActivtyInstance.getInstance().context(), *arrayOf(UserPermissionEnum.Print)).show {
                Log.d("DebugPrint", "onPrint clicked $position")
                model?.let {
                    mViewModel.printSplitOrderManual(listOf(createSplitByPriceOrder(orderBean!!.orderInfoBean!!, it)))
                }
            }
        }
    }

    /**
     * Lets only one save-then-pay run at a time. It is cleared on save failure, when no matching
     * customer order is found, and after navigation starts.
     */
    private val isGoingPayPage = AtomicBoolean(false)

    private fun saveAmountSplitOrdersAndToPay(isFix: Boolean, position: Int) {
        // A second tap while a save is still running is dropped here.
        if (!isGoingPayPage.compareAndSet(false, true)) {
            return
        }

        val fixSplitListCurrent = fixPriceAdapter.data
        val equallySplitListCurrent = equallyPriceAdapter.data
        mViewModel.saveSplitOrders(fixSplitListCurrent, equallySplitListCurrent,{
            isGoingPayPage.set(false)
        }) {
            // Runs in the success callback, so the lookup reads whatever order the view model
            // holds after the save.
            val order = findCustomerOrder(isFix, position) ?: run {
                isGoingPayPage.set(false)
                return@saveSplitOrders
            }
            // The chosen split order is made current before navigating, and this fragment's
            // arguments go along to the pay page.
            mViewModel.switchCurrentSplitOrder(order)
            AppRouter.toPosPayPageBySplit(
                order.orderId,
                requireArguments()
            )
            isGoingPayPage.set(false)
        }
    }

    /**
     * Matches by the row's customerId first; if that id exists but no customer has it, the result
     * is null with no fallback. The fallback by position assumes the rows are in the same order as
     * the customer list after filtering it by isFixedAmount.
     */
    private fun findCustomerOrder(isFix: Boolean, position: Int): OrderSplitCustomerEntity? {
        val customerId = if (isFix) {
            fixPriceAdapter.data.getOrNull(position)?.orderSplitCustomerEntity?.customerId
        } else {
            equallyPriceAdapter.data.getOrNull(position)?.orderSplitCustomerEntity?.customerId
        }
        if (customerId != null) {
            return orderBean!!.orderInfoBean!!.customerList.firstOrNull { it.customerId == customerId }
        }

        // fallback
        return if (isFix) {
            orderBean!!.orderInfoBean!!.customerList?.filter { it.isFixedAmount }
                ?.getOrNull(position)
        } else {
            orderBean!!.orderInfoBean!!.customerList?.filter { !it.isFixedAmount }
                ?.getOrNull(position)
        }
    }

    /**
     * Out-of-range positions are ignored. The rows after the removed one are renumbered as
     * orderNo-f(i+1). For example, removing index 1 from [f1, f2, f3, add] makes the old f3 become
     * f2, and the trailing "add" entry is renumbered too.
     */
    private fun removeFixItemAt(position: Int) {
        if (position in fixPriceAdapter.data.indices) {
            fixPriceAdapter.data.removeAt(position)
            val size = fixPriceAdapter.data.size
            for (i in position until size) {
                val model = fixPriceAdapter.data[i]
                model.orderNO = "${orderBean!!.orderInfoBean!!.orderNo}-f${i + 1}"
            }
            fixPriceAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Renumbers every share entry by position, paid ones included, and sets each unpaid entry to
     * its share times mergeNum. For example, with 50 unpaid and entries [paid, unpaid with
     * mergeNum 1, unpaid with mergeNum 2], there are 3 units at 16.66 each. The second entry gets
     * 16.66, and the last gets 50 - 16.66 × 1 = 33.34.
     */
    private fun onEquallySplitListSizeChange() {
        val totalFixPrice = totalFixPrice()
        val totalPaidPrice = totalPaidPrice()
        val totalPrice = totalPrice().subtract(totalFixPrice)
        val unPaySharePrice = totalPrice.subtract(totalPaidPrice)
        val unPayNum = equallySplitCount()
        val eachNewPrice =
            unPaySharePrice.divide(BigDecimal(unPayNum), 2, BigDecimal.ROUND_DOWN)
        val unPayOrders = equallyPriceAdapter.data.filter { isUnPaid(it) }

        equallyPriceAdapter.data.forEachIndexed { index, zbsSplitFixPriceModel ->
            zbsSplitFixPriceModel.orderNO = "${orderBean!!.orderInfoBean!!.orderNo}-${index + 1}"
            if (isUnPaid(zbsSplitFixPriceModel)) {
                zbsSplitFixPriceModel.orderTotalPrice = unPaySharePrice
                zbsSplitFixPriceModel.shareEquallyCount = unPayNum
                zbsSplitFixPriceModel.price =
                    eachNewPrice.multiply(BigDecimal(zbsSplitFixPriceModel.mergeNum)).toString()
            }
        }
        // unPayOrders is already filtered, so this picks its last element.
        val lastOrder = unPayOrders.last { isUnPaid(it) }
        val changePriceOrder =
            eachNewPrice.multiply(BigDecimal(unPayNum - lastOrder.mergeNum))
        val newPrice = unPaySharePrice.subtract(changePriceOrder)
        lastOrder.price = newPrice.toString()

        equallyPriceAdapter.notifyDataSetChanged()
        binding.splitPriceShareEquallyText.text = "$unPaySharePrice/$unPayNum"
        binding.splitPriceNumberText.text = "$unPayNum"

        // Refreshes the price and order count label, because adding, removing or merging entries
        // changes the entry count.
        binding.tvPriceGoodNum.text = resources.getString(
            R.string.order_split_price_price_count_and_order_count,
            "${totalPrice()}",
            "${totalOrderCount()}"
        )
    }

    /**
     * Counts fixed entries of type 1 plus every share entry, paid or unpaid. A merged entry counts
     * once, however large its mergeNum.
     */
    private fun totalOrderCount(): Int {
        fun getFixCustomerOrderNum() = fixPriceAdapter.data.count { it.type == 1 }
        return getFixCustomerOrderNum() + equallyPriceAdapter.data.size
    }

    private fun addShareEquallyListener() {
        // Refused when only one unpaid share entry is left, so at least one remains to take the
        // rest of the price.
        equallyPriceAdapter.onDeleteShareEquallyPriceClickListener = onDeleteShareEquallyPriceClickListener@{ position, model ->
            if (equallyPriceAdapter.data.filter { isUnPaid(it) }.size == 1) {
                ToastUtil.showToast(R.string.order_split_share_equally_order_need_more_than_one)
                return@onDeleteShareEquallyPriceClickListener
            }
            equallyPriceAdapter.data.removeAt(position!!)
            onEquallySplitListSizeChange()
        }

        // Both the back and checkout buttons on a share row go to the pay flow with isFix = false,
        // and the print icon prints just that row.
        equallyPriceAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_back_order, R.id.btn_price_checkout -> {
                    saveAmountSplitOrdersAndToPay(false, position)
                }

                R.id.iv_print_imageview -> {
                    GrantDialog.Builder(ActivtyInstance.getInstance().context(), *arrayOf(UserPermissionEnum.Print)).show {
                        Log.d("DebugPrint", "onPrint clicked $position")
                        (adapter?.getItem(position) as? ZBSSplitFixPriceModel)?.let {
                            mViewModel.printSplitOrderManual(listOf(createSplitByPriceOrder(orderBean!!.orderInfoBean!!, it)))
                        }
                    }
                }
            }
        }
    }

    /**
     * When the customer entity is present, an entry is unpaid if it is neither partially nor fully
     * paid. Entries built here without an entity use paymentStatus instead, where a full refund
     * counts as unpaid.
     */
    private fun isUnPaid(model: ZBSSplitFixPriceModel): Boolean {
        val status = model.orderSplitCustomerEntity
        if (status != null) {
            return !status.isPartialPaid && !status.isAllPaid
        }
        return model.paymentStatus == OrderPaymentStatusEnum.UNPAID.status || model.paymentStatus == OrderPaymentStatusEnum.FULL_REFUND.status
    }

    /**
     * Public, so dialog code can also add fixed amounts. When the last element is the "add" entry,
     * list.size before the insert equals the new entry's 1-based position. For example, [f1, add]
     * has size 2, so the new entry is "-f2" at index 1.
     */
    fun addOneFixPriceModel(
        fixPrice: BigDecimal,
        list: MutableList<ZBSSplitFixPriceModel>
    ) {
        val addPriceModel = list.last()
        val newOrder = ZBSSplitFixPriceModel().apply {
            isFixedAmount = true
            orderTotalPrice = totalPrice()
            price = fixPrice.toString()
            type = 1
            orderNO = "${orderBean!!.orderInfoBean!!.orderNo}-f${list.size}"
        }
        // keep the "add" entry at the end of the list
        if (addPriceModel.type == 0) {
            list.add(list.size - 1, newOrder)
        } else {
            list.add(newOrder)
        }
    }

    /**
     * Leaves the list unchanged when a share would fall below 0.01. Otherwise every unpaid entry
     * gets the new share, whatever its mergeNum, and the new entry takes the rest. For example,
     * with 100.01 and two unpaid entries of mergeNum 1, they become 33.33 each and the new entry
     * gets 100.01 - 66.66 = 33.35.
     */
    private fun addOneEquallyPriceModel(
        totalPrice: BigDecimal,
        list: MutableList<ZBSSplitFixPriceModel>
    ) {
        val unpaidOrder = list.filter { isUnPaid(it) }
        var unPayNum = 0
        unpaidOrder.forEach {
            unPayNum += it.mergeNum
        }
        val newSharePrice =
            totalPrice.divide(BigDecimal(unPayNum + 1), 2, BigDecimal.ROUND_DOWN)
        if (newSharePrice < BigDecimal("0.01")) {
            return
        }
        var reduceNewPriceSub = totalPrice
        unpaidOrder.forEach { model ->
            model.price = newSharePrice.toString()
            model.shareEquallyCount = unPayNum + 1
            model.orderTotalPrice = totalPrice
            reduceNewPriceSub = reduceNewPriceSub.subtract(newSharePrice)
        }

        val newOrder = ZBSSplitFixPriceModel().apply {
            isFixedAmount = false
            // list.size + 1 is the new entry's 1-based position, since it is appended at the end.
            orderNO = "${orderBean!!.orderInfoBean!!.orderNo}-${list.size + 1}"
            price = reduceNewPriceSub.toString()
            orderTotalPrice = totalPrice
            shareEquallyCount = unPayNum + 1
            type = 2
        }
        list.add(newOrder)
    }
}
