/*
 * Shows a centered popup that lists orders in a five-column grid for merge, split or upgrade
 * flows, chosen by model, and passes the ticked orders to selectedCallBack on confirm. onCreate
 * sets the texts and wires the adapter and listeners. Every later selection change goes through
 * refreshBtn, and in merge mode also through refreshNote; both read mListAdapter.data. Only UNPAID
 * items can be ticked. Selection lives in the isSelect flag on the ItemData objects themselves, so
 * the adapter, select-all and the confirm filter all share it. In split mode the grid can end with
 * an add tile that asks addItemCallback for a new item.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.common.ext.setInVisible
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.databinding.PopMergeOrderBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration
import com.evrivex.order.ui.view.recyclerview.ThrottleClickListener
import com.evrivex.order.utils.ResourcesUtils

/**
 * Des：合单/副单
 */
class SelectSplitOrderPop(
    context: Context,
    private val list: List<ItemData>,
    private val minSelectNum: Int = 2,
    private val model: Int = MERGE_ORDER,
    private val addItemCallback: (() -> ItemData)? = null,
    private var selectedCallBack: ((List<ItemData>) -> Unit)? = null,
) : BaseCenterPopupView<PopMergeOrderBinding>(context) {

    /**
     * Assigned in onCreate; refreshBtn, refreshNote and handleSelectAll all read it, so they may
     * only run after that assignment.
     */
    private lateinit var mListAdapter: CustomAdapter

    companion object {
        /**
         * Values for model; any value other than SPLIT_ORDER or UPGRADE_ORDER gets the merge
         * title.
         */
        const val MERGE_ORDER = 1
        const val SPLIT_ORDER = 2
        const val UPGRADE_ORDER = 3
    }


    /**
     * One grid tile; isSelect is the only selection state and is changed in place by taps and
     * select-all.
     */
    data class ItemData(
        var itemId: String,
        var orderNO: String,
        var payStatus: PayStatus,
        var price: String = "0",
        var isSelect: Boolean = false
    )

    /**
     * Only UNPAID items can be ticked; the other values pick the labels drawn in convert.
     */
    enum class PayStatus(val value: Int) {
        UNPAID(0),
        PART_PAID(1),
        FULL_PAID(2),
        VOID(3),
        FULL_REFUNDED(4)
    }


    override fun onCreate() {
        super.onCreate()
        binding.tvTitleText.text = when (model) {
            SPLIT_ORDER -> context.getString(R.string.split_goods_pop_title)
            UPGRADE_ORDER -> context.getString(R.string.upgrade_order_pop_title)
            else -> context.getString(R.string.merge_order_pop_title)
        }
        binding.tvConfirm.text = if (model == MERGE_ORDER) {
            context.getString(R.string.merge)
        } else {
            context.getString(R.string.sure)
        }
        // The note line is shown only in merge mode and starts empty until refreshNote fills it.
        binding.noteTextView.setVisible(model == MERGE_ORDER)
        binding.noteTextView.text = ""

        binding.rvOrders.layoutManager = GridLayoutManager(context, 5)
        binding.rvOrders.addItemDecoration(
            GridSpaceItemDecoration(
                ResourcesUtils.getDimen(R.dimen.front_10px),
                5
            )
        )
        // Only split mode can show the trailing add tile.
        mListAdapter = CustomAdapter(showAddItem = model == SPLIT_ORDER)
        binding.rvOrders.adapter = mListAdapter
        mListAdapter.setNewData(list)
        // Sets the confirm button and select-all icon from any isSelect flags already true in the
        // incoming list.
        refreshBtn()

        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        // Positions below the data size are real items; the one past the end can only be the add
        // tile, because getItemCount adds that extra slot only while it is shown.
        mListAdapter.setOnItemClickListener { _, _, position ->
            val items = mListAdapter.data
            if (position < items.size) {
                val current = items[position]
                //不能选择的orderNo
                if (current.payStatus != PayStatus.UNPAID) {
                    return@setOnItemClickListener
                }
                // Toggles the flag and redraws only this cell.
                items[position].isSelect = !items[position].isSelect
                mListAdapter.notifyItemChanged(position)
                if (model == MERGE_ORDER) {
                    refreshNote()
                }
            } else {
                // A null from the callback leaves the list unchanged; otherwise a copy with the
                // new item appended replaces the data, and the add tile disappears once there are
                // 30 items.
                val item = addItemCallback?.invoke()
                if (item != null) {
                    val tmp = items.toMutableList()
                    tmp.add(item)
                    mListAdapter.setNewData(tmp)
                }
            }
            refreshBtn()
        }
        binding.tvConfirm.setOnClickListener(ThrottleClickListener {
            // Only ticked items reach the callback, and the popup closes after the callback runs.
            val selectedItems = mListAdapter.data.filter { it.isSelect }
            selectedCallBack?.invoke(selectedItems)
            dismiss()
        })

        binding.ivSelectAll.setOnClickListener { handleSelectAll() }
        binding.tvSelectAll.setOnClickListener { handleSelectAll() }

        // Upgrade mode opens with every unpaid item ticked; this runs last, after the adapter and
        // listeners exist.
        if (model == UPGRADE_ORDER) {
            handleSelectAll()
        }
    }

    /**
     * If any unpaid item is unticked, ticks all unpaid items; otherwise unticks them all. Example:
     * unpaid A ticked and B unticked gives both ticked, and a second press gives both unticked.
     * Items that are not UNPAID are never changed.
     */
    private fun handleSelectAll() {
        val items = mListAdapter.data
        if (items.any { !it.isSelect && it.payStatus == PayStatus.UNPAID }) {
            items.filter { it.payStatus == PayStatus.UNPAID }.forEach {
                it.isSelect = true
            }
        } else {
            items.filter { it.payStatus == PayStatus.UNPAID }.forEach {
                it.isSelect = false
            }
        }
        mListAdapter.notifyItemRangeChanged(0, items.size)
        if (model == MERGE_ORDER) {
            refreshNote()
        }
        refreshBtn()
    }

    inner class CustomAdapter(private val showAddItem: Boolean = false) :
        BaseQuickAdapter<ItemData, BaseViewHolder>(R.layout.item_merge_order) {
        /**
         * Split-mode cap: once there are 30 items, no add tile is offered.
         */
        private val maxSplitOrderNum = 30

        private val TYPE_ITEM = 0
        private val TYPE_ADD = 1

        /**
         * Repeats the base setup and picks the layout by view type; bindViewClickListener makes
         * taps on the add tile reach the same item click listener as order tiles.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            mContext = parent.context
            mLayoutInflater = LayoutInflater.from(mContext)
            return createBaseViewHolder(
                parent,
                if (viewType == TYPE_ADD) R.layout.item_merge_order_add else R.layout.item_merge_order
            ).apply {
                bindViewClickListener(this)
            }
        }

        /**
         * Example in split mode: 29 items give 30 slots, with position 29 being the add tile; 30
         * items give 30 slots and no add tile.
         */
        override fun getItemCount(): Int = mData.size + if (getShouldShowAdd()) 1 else 0

        override fun getItemViewType(position: Int): Int =
            if (isAddPosition(position)) TYPE_ADD else TYPE_ITEM

        private fun getShouldShowAdd(): Boolean = mData.size < maxSplitOrderNum && showAddItem

        private fun isAddPosition(position: Int) = getShouldShowAdd() && position == mData.size

        override fun convert(holder: BaseViewHolder, item: ItemData?) {
            // The add slot past the data end has no item, so nothing is drawn into it here.
            item?.let {
                holder.setText(R.id.tv_oid, "# " + item.orderNO)
                holder.setText(R.id.tv_price, "$" + item.price)
                if (item.payStatus == PayStatus.FULL_REFUNDED) {
                    holder.setText(
                        R.id.tv_paid,
                        ResourcesUtils.getString(R.string.back_money_text)
                    )
                    holder.setTextColor(
                        R.id.tv_paid,
                        ContextCompat.getColor(this@SelectSplitOrderPop.context, R.color.color_2e8eff)
                    )
                } else {
                    holder.setText(R.id.tv_paid, ResourcesUtils.getString(R.string.full_paid))
                    holder.setTextColor(
                        R.id.tv_paid,
                        ContextCompat.getColor(this@SelectSplitOrderPop.context, R.color.color_8acd6a)
                    )
                }
                // The flag passed to setGone is true for fully paid, part-paid and refunded items,
                // so only those show the paid label; refunded ones use the refund text and colour
                // set above.
                holder.setGone(
                    R.id.tv_paid,
                    item.payStatus == PayStatus.FULL_PAID || item.payStatus == PayStatus.PART_PAID || item.payStatus == PayStatus.FULL_REFUNDED
                )
                holder.setGone(R.id.tv_void, item.payStatus == PayStatus.VOID)
                // The check mark is shown only on ticked items.
                holder.setGone(R.id.iv_is_selected, item.isSelect)
                listOf<View>(
                    holder.getView(R.id.ll_parent),
                    holder.getView(R.id.ll_header),
                    holder.getView(R.id.tv_oid),
                    holder.getView(R.id.tv_paid),
                    holder.getView(R.id.tv_price)
                ).forEach {
                    // Every listed view carries the selection state, and each view is enabled only
                    // for an unpaid item.
                    it.isSelected = item.isSelect
                    it.isEnabled = (item.payStatus == PayStatus.UNPAID)
                }
            }
        }
    }

    /**
     * Confirm is enabled only when at least minSelectNum items are ticked (2 by default). The icon
     * shows unselected when none are ticked, all when the ticked count equals the unpaid count,
     * and partial otherwise; for example, 3 unpaid items with 2 ticked give partial.
     */
    private fun refreshBtn() {
        val items = mListAdapter.data
        val selectedNum = items.count { it.isSelect }
        binding.tvConfirm.isEnabled = (selectedNum >= minSelectNum)
        if (selectedNum == 0) {
            binding.ivSelectAll.setImageResource(R.drawable.icon_select_all_unselected)
        } else {
            val unPaidNum = items.count { it.payStatus == PayStatus.UNPAID }
            if (selectedNum == unPaidNum) {
                binding.ivSelectAll.setImageResource(R.drawable.icon_select_all_selected)
            } else {
                binding.ivSelectAll.setImageResource(R.drawable.icon_select_all_partial)
            }
        }
    }

    /**
     * Puts the first ticked order, in list order, into the merge note with its "#"-prefixed number
     * coloured; with nothing ticked it passes false to setInVisible.
     */
    private fun refreshNote() {
        val items = mListAdapter.data
        val firstSelected = items.find { it.isSelect }
        if (firstSelected == null) {
            binding.noteTextView.setInVisible(false)
        } else {
            val orderNo = "#" + firstSelected.orderNO
            val note = context.getString(R.string.merge_order_pop_note, orderNo)
            val spannable = SpannableString(note)
            // The span covers exactly the inserted order number, found by searching the formatted
            // note for it.
            val startIndex = note.indexOf(orderNo)
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.color_ff7446
                    )
                ),
                startIndex,
                startIndex + orderNo.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.noteTextView.text = spannable
            binding.noteTextView.setInVisible(true)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_merge_order
    }
}
