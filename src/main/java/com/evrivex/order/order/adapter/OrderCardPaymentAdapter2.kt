/*
 * Binds card payment records into rows of a single-selection list and reorders the shared data
 * list in place for three sort columns. bindItemView builds the order number and pay time as
 * sized, coloured spans and styles every amount column by the record's return, void, batch and
 * full-refund state, while updateItemView only paints the selection background. The sort methods
 * first order by pay time, then apply their own keys, and each ends with notifyAllChanged so rows
 * redraw in the new order. queryStartDate and queryEndDate must be set before binding for
 * out-of-range orders to be marked.
 */
package com.evrivex.order.order.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.common.ui.adapter.SingleSelectableAdapter
import com.evrivex.order.databinding.ItemOrderCardManagerBinding
import com.evrivex.order.online.bean.PaymentRecordCompact
import com.evrivex.order.ui.view.SortTextView
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal
import java.util.Calendar

/**
 * The constructor list defaults to empty; the sort methods below rearrange the superclass's data
 * list in place.
 */
class OrderCardPaymentAdapter2(data: List<PaymentRecordCompact> = emptyList()) :
    SingleSelectableAdapter<PaymentRecordCompact, ItemOrderCardManagerBinding>(data) {

    companion object {
        private const val TAG = "OrderCardPaymentAdapter"

        const val COLOR_BG_SELECTED = "#FADF9B"
        const val COLOR_TEXT_DISABLED = "#9B9B9B"
        const val COLOR_TEXT_BRATCH = "#9B9B9B"

        const val COLOR_TEXT_REFUND = "#FF6000"
        const val COLOR_TEXT_NORMAL = "#4A4A4A"
    }

    /**
     * Zero in queryStartDate switches the out-of-range check in bindItemView off; any positive
     * value enables it against both bounds.
     */
    var queryStartDate = 0L
    var queryEndDate = 0L

    /**
     * Scratch buckets reused by onSortByOrderNo and cleared at the start of each call, so they
     * hold nothing between sorts.
     */
    private val tempTodayList = mutableListOf<PaymentRecordCompact>()
    private val tempTodayList_P = mutableListOf<PaymentRecordCompact>()
    private val tempYesterdayList = mutableListOf<PaymentRecordCompact>()
    private val tempYesterdayList_P = mutableListOf<PaymentRecordCompact>()

    override fun bindItemView(binding: ItemOrderCardManagerBinding, item: PaymentRecordCompact, position: Int) {
        val colorList = listOf<TextView>(
            binding.orderNo,
            binding.orderTime,
            binding.terminal,
            binding.card,
            binding.gtip,
            binding.amount,
            binding.tip,
            binding.total
        )

        // One grey span instance is attached to the date parts of both the order number text and
        // the pay time text.
        val disableStrikeSpan = ForegroundColorSpan(Color.parseColor(COLOR_TEXT_DISABLED))
        var sb = SpannableStringBuilder()
        sb.clearSpans()
        var sbSpan = AbsoluteSizeSpan(ResourcesUtils.getDimen(R.dimen.front_28sp))
        sb.append("#${item.orderSortWithChildNo}", sbSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With queryStartDate 1000 and queryEndDate 2000, an order created at 2500 or at 500 gets
        // its creation time on a second, grey line; one created at 1500 shows only its number.
        if (queryStartDate > 0L && (item.orderCreateTimestamp > queryEndDate || item.orderCreateTimestamp < queryStartDate)) {
            sb.append("\n")
            // The grey span starts at the newline just appended, e.g. "#12" plus "\n" gives length
            // 4 and start 3, so it covers the break and the whole date.
            var colorPost = sb.length - 1
            var dateSpan = AbsoluteSizeSpan(ResourcesUtils.getDimen(R.dimen.front_20sp))
            sb.append(item.orderCreateTime, dateSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(disableStrikeSpan, colorPost, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.orderNo.text = sb

        sb = SpannableStringBuilder()
        sbSpan = AbsoluteSizeSpan(ResourcesUtils.getDimen(R.dimen.front_24sp))
        sb.append(item.payTime, sbSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append("\n")

        // Same offset trick as the order number: the grey span runs from the newline to the end,
        // leaving the time itself uncoloured.
        var colorPost = sb.length - 1
        var disableDateSpan = AbsoluteSizeSpan(ResourcesUtils.getDimen(R.dimen.front_20sp))
        sb.append(item.payTimeDate, disableDateSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(disableStrikeSpan, colorPost, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.orderTime.text = sb

        binding.terminal.text = item.cardDeviceSN
        binding.card.text = "****${item.cardNoLast4}"
        binding.cardType.text = item.cardType

        // Refunds show every amount with a leading minus; gratuity and tip show the placeholder
        // string when zero or negative instead of a signed number.
        val prefix = if (item.isRefund()) "-" else ""
        binding.gtip.text = if (item.gTip > BigDecimal.ZERO)
            prefix + PriceStringFormat.formatWithScale2(item.gTip.toString())
        else
            ResourcesUtils.getString(R.string.no_data_placeholder)
        binding.amount.text = prefix + PriceStringFormat.formatWithScale2(item.actualCardAmount.toString())
        binding.tip.text = if (item.tipAmount > BigDecimal.ZERO)
            prefix + PriceStringFormat.formatWithScale2(item.tipAmount.toString())
        else
            ResourcesUtils.getString(R.string.no_data_placeholder)
        binding.total.text = prefix + PriceStringFormat.formatWithScale2(item.totalAmount.toString())

        // Flags are reset to anti-alias only on each bind, which drops any strike-through left
        // from an earlier record on a reused row; cardType is not in the list and keeps its own
        // colour.
        colorList.forEach { textView ->
            textView.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            if (item.isReturn()) {
                setTextColor(textView, Color.parseColor(COLOR_TEXT_REFUND))
            } else {
                setTextColor(textView, Color.parseColor(COLOR_TEXT_NORMAL))
            }
            if (item.isVoid()) {
                textView.setPaintFlags(textView.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // Later checks override earlier colours: a batch record turns grey even if it is a
            // return, and a fully refunded record ends grey whatever came before.
            if (item.isBatch()) {
                setTextColor(textView, Color.parseColor(COLOR_TEXT_BRATCH))
                if (item.isReturn()) {
                    textView.setPaintFlags(textView.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }

            if (item.isAllRefunded()) {
                setTextColor(textView, Color.parseColor(COLOR_TEXT_DISABLED))
            }
        }

        // The check mark appears only on batch records and is removed from the layout otherwise.
        binding.check.visibility = if (item.isBatch()) View.VISIBLE else View.GONE
    }

    override fun updateItemView(binding: ItemOrderCardManagerBinding, item: PaymentRecordCompact, position: Int) {
        // isSelect comes from the superclass, so the background here follows its selection state
        // rather than record state.
        val select = isSelect(position)
        binding.root.setBackgroundColor(if (select) Color.parseColor(COLOR_BG_SELECTED) else Color.TRANSPARENT)
    }

    override fun onItemClick(position: Int, itemData: PaymentRecordCompact) {
        // Returns, batch records and fully refunded records swallow the click, so they can never
        // become the selected row.
        if (!itemData.isReturn() && !itemData.isBatch() && !itemData.isAllRefunded()) {
            super.onItemClick(position, itemData)
        }
    }

    fun setTextColor(textView: TextView, color: Int) {
        textView.setTextColor(color)
    }

    /**
     * Integer codes for the three sortable columns.
     */
    enum class SortType(val type: Int) {
        SortOrderNo(0), SortPayTime(1), SortBankCard(2);
    }

    /**
     * Pay time is sorted first so that, since the later sorts are stable, records with equal order
     * numbers stay in pay time order inside each bucket.
     */
    fun onSortByOrderNo(sortType: SortTextView.SortMethod) {
        if (sortType == SortTextView.SortMethod.ASC) {
            data.sortBy { it.payTimeLong }
        } else {
            data.sortByDescending { it.payTimeLong }
        }
        tempTodayList.clear()
        tempTodayList_P.clear()
        tempYesterdayList.clear()
        tempYesterdayList_P.clear()
        // Group by earlier days / today and by plain / "P" order numbers
        for (compact in data) {
            if (isYesterday(compact.payTimeLong)) {
                if (compact.orderSortWithChildNo.contains("P")) {
                    tempYesterdayList_P.add(compact)
                    continue
                }
                tempYesterdayList.add(compact)
                continue
            }
            if (compact.orderSortWithChildNo.contains("P")) {
                tempTodayList_P.add(compact)
                continue
            }
            tempTodayList.add(compact)
        }
        if (sortType == SortTextView.SortMethod.ASC) {
            // Sorts by the pair's first value, then its second: (12, 1), (12, 2), (13, 0) in
            // ascending order.
            tempTodayList.sortWith(compareBy({ it.orderNoWithChildNo.first }, { it.orderNoWithChildNo.second }))
            tempYesterdayList.sortWith(compareBy({ it.orderNoWithChildNo.first }, { it.orderNoWithChildNo.second }))
            tempTodayList_P.sortWith(compareBy({ it.orderNoWithChildNo.first }, { it.orderNoWithChildNo.second }))
            tempYesterdayList_P.sortWith(compareBy({ it.orderNoWithChildNo.first }, { it.orderNoWithChildNo.second }))
            data.clear()
            // Ascending puts plain orders before P orders, today before earlier days in each
            // group; descending below reverses the group order, P orders first.
            data.addAll(tempTodayList)
            if (tempYesterdayList.isNotEmpty()) {
                data.addAll(tempYesterdayList)
            }
            if (tempTodayList_P.isNotEmpty()) {
                data.addAll(tempTodayList_P)
            }
            if (tempYesterdayList_P.isNotEmpty()) {
                data.addAll(tempYesterdayList_P)
            }
        } else {
            tempTodayList.sortWith(compareByDescending<PaymentRecordCompact> { it.orderNoWithChildNo.first }
                .thenByDescending { it.orderNoWithChildNo.second })
            tempYesterdayList.sortWith(compareByDescending<PaymentRecordCompact> { it.orderNoWithChildNo.first }
                .thenByDescending { it.orderNoWithChildNo.second })
            tempTodayList_P.sortWith(compareByDescending<PaymentRecordCompact> { it.orderNoWithChildNo.first }
                .thenByDescending { it.orderNoWithChildNo.second })
            tempYesterdayList_P.sortWith(compareByDescending<PaymentRecordCompact> { it.orderNoWithChildNo.first }
                .thenByDescending { it.orderNoWithChildNo.second })
            data.clear()
            if (tempTodayList_P.isNotEmpty()) {
                data.addAll(tempTodayList_P)
            }
            if (tempYesterdayList_P.isNotEmpty()) {
                data.addAll(tempYesterdayList_P)
            }
            data.addAll(tempTodayList)
            if (tempYesterdayList.isNotEmpty()) {
                data.addAll(tempYesterdayList)
            }
        }
        // The whole list is rebuilt, so every row is refreshed rather than individual moves.
        notifyAllChanged()
    }

    /**
     * Only pay time decides the order here; ties keep their previous relative order.
     */
    fun onSortByOrderTime(sortType: SortTextView.SortMethod) {
        if (sortType == SortTextView.SortMethod.ASC) {
            data.sortBy { it.payTimeLong }
        } else {
            data.sortByDescending { it.payTimeLong }
        }
        notifyAllChanged()
    }

    fun onSortByBankCard(sortType: SortTextView.SortMethod) {
        // The descending pay time sort acts as the tie-breaker: the stable card sort that follows
        // keeps each card's records newest first in both directions.
        data.sortByDescending { it.payTimeLong }
        if (sortType == SortTextView.SortMethod.ASC) {
            data.sortBy { it.cardNoLast4 }
        } else {
            data.sortByDescending { it.cardNoLast4 }
        }
        notifyAllChanged()
    }

    // True if the timestamp lies before the start of today
    private fun isYesterday(timestamp: Long): Boolean {
        // Start of today in the device's default time zone, computed afresh for each record, so
        // any earlier day counts, not just yesterday.
        val instance = Calendar.getInstance()
        instance.set(Calendar.HOUR_OF_DAY, 0)
        instance.set(Calendar.MINUTE, 0)
        instance.set(Calendar.SECOND, 0)
        instance.set(Calendar.MILLISECOND, 0)
        return timestamp < instance.timeInMillis
    }
}
