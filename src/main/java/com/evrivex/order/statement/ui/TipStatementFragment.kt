/*
 * Lists tips grouped per user in an expandable list, under a heading with the sum of every group's
 * total, and prints either the summary or one group's details. showTipList stores the period and
 * filter name that both print methods reuse, so printing reflects the last list shown. Clicking a
 * parent row (item type 0) updates its check state and expands or collapses its children. Clicking
 * the print icon on a row starts detail printing for that position. Each print first shows a
 * prompt and continues only when the prompt's callback result is null or non-zero.
 */
package com.evrivex.order.statement.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.evrivex.enginelib.business.bean.TipHistoryBean
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.StatementFilter
import com.evrivex.order.databinding.FragmentStatementTipsBinding
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.statement.adapter.TipStatementAdapter
import com.evrivex.order.statement.mvp.TipStatementModel
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.math.BigDecimal

class TipStatementFragment : BaseFragment() {
    private val tipAdapter: TipStatementAdapter by lazy { TipStatementAdapter() }
    private var _binding: FragmentStatementTipsBinding? = null
    private val binding get() = _binding!!
    /**
     * Set only when the hosting context provides a login presenter, otherwise it stays null.
     */
    private var mLoginPresenter: ZBSLoginPresenter? = null
    /**
     * Period and filter name from the latest showTipList, passed unchanged to both print calls.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    /**
     * Stays empty until showTipList stores the filter's name.
     */
    var filter: String = ""

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentStatementTipsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = context.providePresenter()
        }
    }

    override fun initView() {
        LinearLayoutManager(context).run {
            orientation = LinearLayoutManager.VERTICAL
            binding.tipsRecycleView.layoutManager = this
        }
        binding.tipsRecycleView.adapter = tipAdapter

    }

    override fun initAction() {
        super.initAction()
        //一级点击：更新小费父项状态，展开/收起
        tipAdapter.setOnItemClickListener { _, _, position ->
            val commonEntity = tipAdapter.getItem(position)!!
            when (commonEntity.itemType) {
                // 小费父项
                0 -> {
                    // Type 0 rows are the per-user parent entries.
                    val entity = commonEntity as TipStatementModel
                    // The check state is updated even when the row has no children. Only expanding
                    // or collapsing depends on there being sub-items.
                    tipAdapter.updateCheck(position)
                    val subItems = entity.subItems
                    // A null sub-item list counts as zero children.
                    if ((subItems?.size ?: 0) > 0) {
                        if (entity.isExpanded) tipAdapter.collapse(position) else tipAdapter.expand(
                            position
                        )
                    }
                }

                else -> {
                    // 无效的实体或类型不匹配
                    LogUtil.e("tip", "无效的实体或类型不匹配：position = $position")
                }
            }
        }
        // 设置打印分项小费
        tipAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // The position is that of the row whose print icon was clicked. printDetial
                // resolves it back to an entity only after the prompt is answered.
                R.id.print_image_view -> {
                    //小费明细
                    printDetial(position)
                }
            }
        }
    }

    fun showTipList(
        startTime: Long,
        endTime: Long,
        filter: StatementFilter,
        list: List<TipStatementModel>
    ) {
        this.startTime = startTime
        this.endTime = endTime
        this.filter = filter.name
        // BigDecimal keeps sums exact, so "1.10" and "2.05" give "3.15", and a null totalTips
        // counts as "0". The result keeps the inputs' scale, so "1.5" plus "2" shows "3.5", while
        // an empty list shows "0.00".
        val amount = if (list.isNullOrEmpty()) "0.00" else {
            list.map { BigDecimal(it.totalTips ?: "0") }.reduce { acc, bigDecimal ->
                acc.add(
                    bigDecimal
                )
            }.toString()
        }
        val time =
            "（${TimeUtils.getUSTimeMDHM(startTime)}-${TimeUtils.getUSTimeMDHM(endTime)}）"
        // Posted to the UI thread. If the view is gone, the heading write is skipped, but the
        // adapter still receives the list.
        _mActivity.runOnUiThread {
            _binding?.tipsTitle?.text = ResourcesUtils.getString(R.string.total1) + " $" + amount + time
            tipAdapter.setNewData(list)
        }
    }

    /**
     * 打印
     */
    fun print() {
        ZBSDialogManger.showPrompt(
            context, ResourcesUtils.getString(R.string.prompt_all_user_tip_summary),
            "",
        ) {
            // A result of exactly 0 stops here.
            if (it == null || it != 0) {
                // Only parent rows are printed, because expanded child rows can also be in the
                // adapter's data.
                tipAdapter.data.filter { entity -> (entity as MultiItemEntity).itemType == 0 }
                    .map { entity -> entity as TipStatementModel }.run {
                        // Nothing prints when there are no parent rows.
                        if (isNotEmpty()) {
                            PrintManager.instance.printTipSummary(this.toMutableList(), filter, startTime, endTime)
                        }
                    }
            }
        }
    }

    /**
     * 打印明细
     */
    fun printDetial(position: Int) {
        ZBSDialogManger.showPrompt(
            context, ResourcesUtils.getString(R.string.prompt_this_user_tip_details),
            "",
        ) {
            if (it == null || it != 0) {
                // A non-parent item at this position, or a parent with no children, ends without
                // printing.
                val entity = tipAdapter.getItem(position) as? TipStatementModel ?: return@showPrompt
                if (entity.subItems.size == 0) return@showPrompt
                // Sub-items that are not a mutable list end without printing.
                val tipList = entity.subItems as? MutableList<TipHistoryBean> ?: return@showPrompt
                PrintManager.instance.printTipDetails(
                    entity.username.orEmpty(),
                    entity.totalTips,
                    entity.totalGrandTotal,
                    tipList,
                    filter,
                    startTime,
                    endTime
                )
            }
        }
    }

    override fun initData() {}

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initPresenter() {}

    override fun getLayoutResource(): Int {
        return R.layout.fragment_statement_tips
    }
}
