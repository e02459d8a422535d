/*
 * Wraps one user's tip history as a top-level row in an expandable list. The TipHistoryVO
 * constructor copies the user's details and totals the tips and grand totals with BigDecimal. It
 * then takes the tip list as the row's sub items, placing a bean flagged subTitleFlag in front as
 * a header row.
 */
package com.evrivex.order.statement.mvp

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evrivex.enginelib.business.bean.TipHistoryBean
import com.evrivex.enginelib.business.bean.TipHistoryVO
import java.math.BigDecimal

/**
 * 小费结算 Model
 */
class TipStatementModel : AbstractExpandableItem<TipHistoryBean>, MultiItemEntity {
    var tipHistoryBean: TipHistoryBean? = null

    companion object {
        @JvmField
        val NOMALL = 1
        @JvmField
        val TITLE = 0
    }

    /**
     * Defaults to 0, the TITLE value, so a model counts as a title row until a caller sets NOMALL;
     * getItemType returns this field.
     */
    var type: Int = 0

    var headImg: String? = ""
    var username: String? = ""
    var mobile: String? = ""
    var userId: String = ""
    var totalTips: String = ""
    var totalGrandTotal: String = ""

    constructor()

    constructor(tipVO: TipHistoryVO) {
        this.headImg = tipVO.getUserIcon()
        this.username = tipVO.getUserName()
        this.mobile = tipVO.getUserMobile()
        this.userId = tipVO.getUserId() ?: ""

        // A null price counts as "0"; e.g. tips 1.50 and 2.25 give "3.75". Both sums run before
        // the header row is inserted, so they cover only the VO's entries.
        totalTips = if (tipVO.getTipList().isNotEmpty()) {
            tipVO.getTipList().map { BigDecimal(it.tipPrice?.toString() ?: "0") }
                .reduceOrNull { acc, bigDecimal -> acc.add(bigDecimal) }?.toString() ?: "0"
        } else "0"

        totalGrandTotal = if (tipVO.getTipList().isNotEmpty()) {
            tipVO.getTipList().map { BigDecimal(it.grandTotal?.toString() ?: "0") }
                .reduceOrNull { acc, bigDecimal -> acc.add(bigDecimal) }?.toString() ?: "0"
        } else "0"

        // The header bean goes in at index 0 only when the list has entries, so an empty list gets
        // no header row.
        mSubItems = tipVO.getTipList()
        if (mSubItems != null && mSubItems!!.isNotEmpty()) {
            // Header row shown before the tip entries
            val tipHistoryBean1 = TipHistoryBean()
            tipHistoryBean1.subTitleFlag = true
            mSubItems!!.add(0, tipHistoryBean1)
        }
    }

    override fun getLevel(): Int = 0

    override fun getItemType(): Int = type
}
