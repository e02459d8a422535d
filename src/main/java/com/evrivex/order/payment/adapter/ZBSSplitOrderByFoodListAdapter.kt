/*
 * Drives a RecyclerView of split suborders, one row per customer order, with an "add suborder" row
 * at the end while the count is below the limit. The caller supplies data through submitData for a
 * full refresh or submitDataWithDiff for position-by-position notifications. Both keep the current
 * dish selection when the same customerId and itemIds still exist. Dish taps build a selection
 * inside a single editable order. Row buttons forward to an OperationListener held weakly, and all
 * of them except More then clear the selection. String payloads let rows rebind only their status,
 * dishes, amount, remark or move mask.
 */
package com.evrivex.order.payment.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.databinding.ItemSplitOrderByFoodListAddBinding
import com.evrivex.order.databinding.ItemSplitOrderByFoodListBinding
import com.evrivex.order.order.viewmodel.function.impl.isEditable
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.view.recyclerview.ThrottleClickListener
import java.lang.ref.WeakReference

/**
 * Split Order Page Item
 */
class ZBSSplitOrderByFoodListAdapter(
    private val maxSplitOrderNum: Int = 30,
    listener: OperationListener? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions 0 until size are suborder rows; position size is the add row whenever
     * getShouldShowAdd is true.
     */
    private val orders = mutableListOf<OrderSplitCustomerEntity>()
    /**
     * The order and dishes the user has picked. Null means nothing is selected, and only one order
     * can hold a selection at a time.
     */
    private var selectedDishes: SelectedDish? = null
    /**
     * When true, tapping an unselected dish in the selected order replaces the first selected dish
     * instead of adding another.
     */
    private var isSingleSelectionMode = false

    /**
     * Every callback goes through get(), so nothing is sent once the listener has been collected.
     */
    internal val weakOperationListener = WeakReference(listener)

    /**
     * Passed to every suborder view holder built in onCreateViewHolder, so their holders draw from
     * one pool.
     */
    private val sharedDishViewPool = RecyclerView.RecycledViewPool().apply {
        // 设置子订单 viewType 的最大缓存数
        setMaxRecycledViews(TYPE_ITEM, 15)
    }

    /**
     * Rebuilt only in submitDataWithDiff, mapping customerId to index and skipping orders whose id
     * is null.
     */
    private var idToPositionMap: Map<String, Int> = emptyMap()

    init {
        // Stable ids from getItemId let RecyclerView match existing holders to rows across full
        // refreshes.
        setHasStableIds(true)
    }

    fun submitData(dataList: List<OrderSplitCustomerEntity>) {
        // Carries the selection over: for example, if order A had items 1 and 2 selected and the
        // new A holds items 2 and 3, only item 2 stays selected. If A is missing or keeps none of
        // them, the selection becomes null.
        selectedDishes?.run{
            val selectedOrderId = order.customerId
            val newOrdersMap = dataList.associateBy { it.customerId }

            selectedDishes = newOrdersMap[selectedOrderId]
                ?.let { idOrder ->
                    val oldDishIds = dishes.map { it.itemId }.toSet()
                    val newSelectedDishes = idOrder.goodsList
                        .filter { it.itemId in oldDishIds }
                        .toMutableList()
                    if (newSelectedDishes.isNotEmpty()) {
                        SelectedDish(
                            order = idOrder,
                            dishes = newSelectedDishes
                        )
                    } else {
                        null
                    }
                }
        }

        orders.clear()
        orders.addAll(dataList)
        // With no payload, every row goes through the full onBindViewHolder.
        notifyDataSetChanged()
    }
    /**
     * Ordered List
     *  - update
     *      - add
     *      - remove
     *      - change
     */

    fun submitDataWithDiff(newList: List<OrderSplitCustomerEntity>) {
        // These snapshots are taken before orders is replaced, because the later notifications
        // compare the old size, add-row visibility and deletability state with the new ones.
        val oldList = orders.toList()
        val oldShouldShowAdd = getShouldShowAdd()
        val oldLastUneditableIndex = findLastUneditableOrderIndex()
        val oldHasMultipleOrders = orders.size > 1
        val oldSelectedDishes = selectedDishes
        // Same carry-over as submitData: keep the dishes of the same customerId whose itemId was
        // selected, else drop the selection.
        selectedDishes = oldSelectedDishes?.let { selected ->
            newList.firstOrNull { it.customerId == selected.order.customerId }
                ?.let { idOrder ->
                    val oldDishIds = selected.dishes.map { it.itemId }.toSet()
                    idOrder.goodsList.filter { it.itemId in oldDishIds }.toMutableList()
                        .takeIf { it.isNotEmpty() }
                        ?.let { SelectedDish(order = idOrder, dishes = it) }
                }
        }
        orders.clear()
        orders.addAll(newList)
        idToPositionMap = orders.mapIndexedNotNull { index, order ->
            order.customerId?.let { it to index }
        }.toMap()
        val newShouldShowAdd = getShouldShowAdd()

        // Only overlapping positions are compared. For example, with old [A,B,C] and new [A,C],
        // position 1 is rebound because B became C, and position 2 is then reported removed below.
        for (i in 0 until minOf(oldList.size, newList.size)) {
            val oldOrder = oldList[i]
            val newOrder = newList[i]
            when {
                oldOrder.customerId == newOrder.customerId && oldOrder != newOrder ->
                    notifyItemChanged(i)

                oldOrder.customerId != newOrder.customerId ->{
                    notifyItemChanged(i)
                }
            }
        }
        // isDeletable depends on the last uneditable index and on having more than one order. If
        // either changes, every overlapping row rebinds its dish list so delete controls follow
        // the new rule.
        if (oldLastUneditableIndex != findLastUneditableOrderIndex() ||
            oldHasMultipleOrders != (orders.size > 1)
        ) {
            notifyItemRangeChanged(0, minOf(oldList.size, newList.size), PAYLOAD_ORDER_DISH_CHANGE)
        }
        // A previous selection may have been dropped or narrowed, so the move mask on overlapping
        // rows is refreshed.
        if (oldSelectedDishes != null) {
            notifyItemRangeChanged(0, minOf(oldList.size, newList.size), PAYLOAD_SELECTED_MOVE_TO_STATUS_CHANGE)
        }
        when {
            // Size changes are reported at the tail: old 3 and new 5 inserts 2 rows at position 3,
            // while old 5 and new 3 removes 2 rows from position 3.
            newList.size > oldList.size -> notifyItemRangeInserted(
                oldList.size,
                newList.size - oldList.size
            )

            newList.size < oldList.size -> notifyItemRangeRemoved(
                newList.size,
                oldList.size - newList.size
            )
        }
        when {
            // The add row sits at orders.size after the update. With the limit at 30, going from
            // 29 to 30 orders inserts row 29 above, then removes the add row now at 30.
            oldShouldShowAdd && !newShouldShowAdd -> notifyItemRemoved(orders.size)
            !oldShouldShowAdd && newShouldShowAdd -> notifyItemInserted(orders.size)
        }
    }

    /**
     * Clearing through updateSelectedDish also refreshes the previously selected row and every
     * move mask.
     */
    fun resetSelection() =
        updateSelectedDish(newSelectedDishes = null)


    /**
     * Each side is looked up by customerId; an unknown id is skipped. Both payloads rebind that
     * row's dish list with its current deletability.
     */
    fun updateSubOrderDish(
        source: Pair<String, List<OrderInfoBean.OrderGoodsBean>>,
        target: Pair<String, List<OrderInfoBean.OrderGoodsBean>>
    ) {
        val sourceOrderPosition = findPositionById(id = source.first)
        sourceOrderPosition?.let{
            Log.e("justForTest", "updateSubOrderDish: source $it")
            notifyItemChanged(it, PAYLOAD_ORDER_DISH_REMOVE)
        }
        val targetOrderPosition= findPositionById(id = target.first)
        targetOrderPosition?.let{
            Log.e("justForTest", "updateSubOrderDish: target $it")
            notifyItemChanged(it, PAYLOAD_ORDER_DISH_ADD)
        }
    }

    /**
     * Scans orders linearly; a null id or no match gives null rather than -1.
     */
    private fun findPositionById(id: String?): Int? {
        if (id == null) return null
        val position = orders.indexOfFirst { it.customerId == id }
        return position.takeIf { it != -1 }
    }

    /**
     * Suborder ids are the hash of customerId. The add row uses a fixed constant so it keeps one
     * identity as it moves.
     */
    override fun getItemId(position: Int) =
        if (isAddPosition(position)) {
            ADD_ITEM_ID
        } else {
            orders[position].customerId.hashCode().toLong()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == TYPE_ITEM) {
            val binding =
                ItemSplitOrderByFoodListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ZBSSplitOrderByFoodPageSuborderViewHolder(
                binding,
                onViewClickListener,
                onDishClickListener,
                sharedDishViewPool
            )

        } else {
            val binding =
                ItemSplitOrderByFoodListAddBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            AddViewHolder(binding)
        }

    }

    override fun getItemCount() =
        orders.size + when (getShouldShowAdd()) {
            true -> 1
            false -> 0
        }

    override fun getItemViewType(position: Int) =
        when (isAddPosition(position)) {
            true -> TYPE_ADD
            false -> TYPE_ITEM
        }

    /**
     * Full bind used for refreshes without payloads. The add row only resets its label.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ZBSSplitOrderByFoodPageSuborderViewHolder ->
                holder.bind(
                    isDeletable(position),
                    orders[position],
                    selectedDishes,
                    onViewClickListener
                )

            is AddViewHolder -> holder.updateView()
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list falls back to the base adapter, which calls the full two-argument
        // bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Partial updates apply only to suborder rows; the add row ignores payloads.
            if (holder !is ZBSSplitOrderByFoodPageSuborderViewHolder) return
            // Several payloads can be merged into one bind, so each is applied in turn.
            for (payload in payloads) {
                when (payload as String) {
                    PAYLOAD_ORDER_STATUS_CHANGE -> holder.updateStatus()

                    PAYLOAD_SELECTED_DISH_CHANGE -> holder.updateSelectedDish(selectedDishes)

                    PAYLOAD_ORDER_AMOUNT_CHANGE -> holder.updateAmount()

                    PAYLOAD_ORDER_REMARK_CHANGE -> holder.updateRemark()

                    PAYLOAD_ORDER_DISH_CHANGE -> holder.updateDishList(isDeletable(position))

                    PAYLOAD_ORDER_DISH_ADD -> holder.updateDishList(isDeletable(position))

                    PAYLOAD_ORDER_DISH_REMOVE -> holder.updateDishList(isDeletable(position))

                    PAYLOAD_SELECTED_MOVE_TO_STATUS_CHANGE -> holder.updateMoveMaskView(selectedDishes)

                    else -> super.onBindViewHolder(holder, position, payloads)
                }
            }
        }
       
    }

    /**
     * Clicks are throttled and sent to the listener, with no effect if it has been collected.
     */
    inner class AddViewHolder(private val binding: ItemSplitOrderByFoodListAddBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val onAddClickListener = ThrottleClickListener {
            weakOperationListener.get()?.onOrderAddSuborderClick()
        }

        init {
            binding.root.setOnClickListener(onAddClickListener)
        }

        fun updateView() {
            binding.tvAddSuborder.text =
                itemView.context.getString(R.string.add_new_suborder)
        }
    }

    /**
     * A row is deletable only if it comes after the last non-editable order and there are at least
     * two orders. With editability [no, yes, yes], positions 1 and 2 qualify. If every order is
     * editable, the index is -1, so all rows qualify.
     */
    private fun isDeletable(position: Int) =
        position > findLastUneditableOrderIndex() && orders.size > 1

    private fun findLastUneditableOrderIndex() =
        orders.indexOfLast { !it.isEditable() }

    /**
     * The add row shows only while the count is below maxSplitOrderNum, which defaults to 30.
     */
    private fun getShouldShowAdd() = orders.size < maxSplitOrderNum

    private fun isAddPosition(position: Int) =
        getShouldShowAdd() && position == orders.size

    /**
     * Rebinds the newly selected row, and also the previously selected row when the order changes.
     * It then refreshes the move mask on every suborder row, because the mask depends on whether
     * anything is selected.
     */
    private fun updateSelectedDish(newSelectedDishes: SelectedDish? = null) {

        val lastSelectedDishes = selectedDishes
        selectedDishes = newSelectedDishes

        newSelectedDishes?.run {
            findPositionById(newSelectedDishes.order.customerId)
                ?.let { notifyItemChanged(it, PAYLOAD_SELECTED_DISH_CHANGE) }
        }

        if (lastSelectedDishes?.order?.customerId != newSelectedDishes?.order?.customerId) {
            lastSelectedDishes?.run {
                findPositionById(lastSelectedDishes.order.customerId)
                    ?.let { notifyItemChanged(it, PAYLOAD_SELECTED_DISH_CHANGE) }
            }
        }
        notifyItemRangeChanged(0,orders.size, PAYLOAD_SELECTED_MOVE_TO_STATUS_CHANGE)
    }


    /**
     * Taps on non-editable orders are ignored. Tapping a selected dish in the selected order
     * deselects it; tapping another dish adds it, or replaces the first one in single-selection
     * mode. Tapping a dish in a different order starts a new one-dish selection there, dropping
     * the old one.
     */
    private val onDishClickListener =
        { order: OrderSplitCustomerEntity, dish: OrderInfoBean.OrderGoodsBean ->
            if (order.isEditable()) {
                if (selectedDishes?.order?.customerId == order.customerId) {
                    if (!selectedDishes!!.dishes.removeIf { it.itemId == dish.itemId }) {
                        if (isSingleSelectionMode) {
                            selectedDishes!!.dishes[0] = dish
                        } else {
                            selectedDishes!!.dishes.add(dish)
                        }
                    }
                    // The dish list was changed in place, so the same object is passed again to
                    // trigger the row and mask notifications.
                    updateSelectedDish(selectedDishes)
                    // Removing the last selected dish clears the selection; for example, A [d1]
                    // tapped on d1 ends with no selection.
                    if (selectedDishes!!.dishes.isEmpty()) {
                        updateSelectedDish(newSelectedDishes = null)
                    }
                } else {
                    val newSelectedDishes = SelectedDish(order = order)
                    newSelectedDishes.dishes.add(dish)
                    updateSelectedDish(newSelectedDishes)
                }
            }
        }


    /**
     * Dispatches by the id of the tapped view. Every branch except btnMore falls through to
     * resetSelection at the end.
     */
    private val onViewClickListener =
        listener@{ view: View, binding: ItemSplitOrderByFoodListBinding, order: OrderSplitCustomerEntity ->
            when (view.id) {

                binding.ivDelete.id ->
                    weakOperationListener.get()
                        ?.onOrderDeleteClick(order)

                binding.tvCustomerRemark.id,
                binding.ivModifyCustomerRemark.id ->
                    weakOperationListener.get()
                        ?.onOrderRemarkClick(order)



                binding.btnEditOrder.id ->
                    weakOperationListener.get()
                        ?.onOrderEditClick(order)


                binding.btnCancelOrder.id ->
                    weakOperationListener.get()
                        ?.onOrderCancelClick(order)

                binding.btnCheckoutOrder.id ->
                    weakOperationListener.get()
                        ?.onOrderCheckoutClick(order)


                // Only sent while a selection exists. The early return keeps that selection for
                // the menu action.
                binding.btnMore.id -> {
                    selectedDishes?.run {
                        weakOperationListener.get()?.onOrderMoreClick(
                            selectedDishes!!.order,
                            selectedDishes!!.dishes,
                            view
                        )
                    }
                    // keeps the current selection
                    return@listener
                }

                // The print callback runs only inside the grant dialog's show block for the Print
                // permission. The selection is still reset straight away.
                binding.ivPrintOrder.id ->
                    GrantDialog.Builder(
                        ActivtyInstance.getInstance().context(),
                        *arrayOf(UserPermissionEnum.Print)
                    )
                        .show {
                            weakOperationListener.get()?.onOrderPrintClick(order)
                        }

                binding.tvDiscount.id ->
                    weakOperationListener.get()
                        ?.onOrderDiscountClick(order)


                // Moves the selected dishes from their order to the order whose row was tapped;
                // does nothing without a selection.
                binding.tvMoveToThisCustomer.id -> {
                    selectedDishes?.let {
                        weakOperationListener.get()?.onOrderDishMoved(
                            it.order,
                            order, it.dishes
                        )
                    }
                }
            }
            resetSelection()
        }


    companion object {

        /**
         * View types returned by getItemViewType and checked in onCreateViewHolder.
         */
        const val TYPE_ITEM = 0
        const val TYPE_ADD = 1

        /**
         * Payload keys handled in the partial onBindViewHolder, each mapped to one holder update.
         */
        private const val PAYLOAD_ORDER_STATUS_CHANGE = "payload_order_status_change"
        private const val PAYLOAD_SELECTED_DISH_CHANGE = "payload_selected_dish_change"
        private const val PAYLOAD_SELECTED_MOVE_TO_STATUS_CHANGE = "payload_selected_move_to_status_change"
        private const val PAYLOAD_ORDER_AMOUNT_CHANGE = "payload_order_amount_change"
        private const val PAYLOAD_ORDER_REMARK_CHANGE = "payload_order_remark_change"
        private const val PAYLOAD_ORDER_DISH_CHANGE = "payload_order_dish_change"
        private const val PAYLOAD_ORDER_DISH_ADD = "payload_order_dish_ADD"
        private const val PAYLOAD_ORDER_DISH_REMOVE = "payload_order_dish_remove"


        // 定义一个足够大的常量用于标识“添加”项，确保不与数据项的 ID 冲突
        private const val ADD_ITEM_ID = Long.MAX_VALUE - 0xCAFEL
    }



    /**
     * Callbacks for row actions. The adapter does no editing itself; it passes the affected order,
     * dishes and anchor view to the listener.
     */
    interface OperationListener{

        fun onOrderMoreClick(
            order: OrderSplitCustomerEntity,
            dish: List<OrderInfoBean.OrderGoodsBean>,
            view: View
        )

        fun onOrderRemarkClick(order: OrderSplitCustomerEntity)

        fun onOrderPrintClick(order: OrderSplitCustomerEntity)

        fun onOrderDiscountClick(order: OrderSplitCustomerEntity)

        fun onOrderCancelClick(order: OrderSplitCustomerEntity)

        fun onOrderCheckoutClick(order: OrderSplitCustomerEntity)

        fun onOrderEditClick(order: OrderSplitCustomerEntity)

        fun onOrderAddSuborderClick()

        fun onOrderDeleteClick(order: OrderSplitCustomerEntity)

        fun onOrderDishMoved(
            sourceOrder: OrderSplitCustomerEntity,
            targetOrder: OrderSplitCustomerEntity,
            dish: List<OrderInfoBean.OrderGoodsBean>
        )

    }

}
