/*
 * Shows a statement screen made of seven lists, a donut chart and four channel counters, all
 * filled from one StatementComprehensiveManger. initView attaches a layout manager and adapter to
 * each RecyclerView and sets up the chart. initData then copies every data source from the manager
 * into the adapters, counters and chart. loadData asks the manager to fetch a time range and, on
 * the main thread, reruns initData if no error came back. The view binding exists only between
 * initBinding and onDestroyView, so view work must fall inside that window.
 */
package com.evrivex.order.statement

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.entity.OrderStatsBean
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.enums.StatementChannelTypeEnum
import com.evrivex.order.databinding.NewFragmentStatementComprehensiveBinding
import com.evrivex.order.statement.adapter.StatementComprehensiveListAdapter
import com.evrivex.order.statement.adapter.StatementComprehensiveListAdapter1
import com.evrivex.order.statement.adapter.StatementComprehensiveListAdapter2
import com.evrivex.order.statement.adapter.StatementComprehensiveListAdapter3
import com.evrivex.order.statement.adapter.StatementComprehensiveListAdapter4
import com.evrivex.order.statement.adapter.StatementComprehensiveListAdapter5
import com.evrivex.order.statement.adapter.StatementComprehensiveListAdapter6
import com.evrivex.order.statement.adapter.StatementComprehensiveRightListAdapter
import com.evrivex.order.statement.mvp.StatementComprehensiveManger
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class NewComprehensiveStatementFragment: BaseFragment() {
    private var _binding: NewFragmentStatementComprehensiveBinding? = null
    /**
     * Throws NullPointerException before initBinding or after onDestroyView, which is why loadData
     * tests _binding rather than using this getter.
     */
    private val binding get() = _binding!!
    override fun getLayoutResource(): Int {
        return R.layout.new_fragment_statement_comprehensive
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = NewFragmentStatementComprehensiveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view tree be freed while the fragment lives on; the lazy
        // adapters outlive the view and are attached again by initView on the next view.
        _binding = null
    }

    override fun initPresenter() {

    }


    private val mainAdapter: StatementComprehensiveListAdapter1 by lazy {
        StatementComprehensiveListAdapter1()
    }
    private val dapter2: StatementComprehensiveListAdapter2 by lazy {
        StatementComprehensiveListAdapter2()
    }
    private val dapter3: StatementComprehensiveListAdapter3 by lazy {
        StatementComprehensiveListAdapter3()
    }
    private val dapter4: StatementComprehensiveListAdapter4 by lazy {
        StatementComprehensiveListAdapter4()
    }
    private val dapter5: StatementComprehensiveListAdapter5 by lazy {
        StatementComprehensiveListAdapter5()
    }
    private val dapter6: StatementComprehensiveListAdapter6 by lazy {
        StatementComprehensiveListAdapter6()
    }
    private val dapter7: StatementComprehensiveListAdapter by lazy {
        StatementComprehensiveListAdapter()
    }
    /**
     * Created once per fragment instance and kept across view recreation; every list, counter and
     * chart slice reads its data from this one object.
     */
    private val statementManger: StatementComprehensiveManger by lazy {
        StatementComprehensiveManger()
    }
    private val rightChannelTypeAdapter: StatementComprehensiveRightListAdapter by lazy {
        StatementComprehensiveRightListAdapter()
    }

    /**
     * Each RecyclerView needs its own LinearLayoutManager, because one layout manager cannot be
     * attached to two RecyclerViews at once.
     */
    override fun initView() {
        binding.topRecycleView.layoutManager = LinearLayoutManager(context)
        binding.topRecycleView.adapter = mainAdapter
        binding.secondRecycleView.layoutManager = LinearLayoutManager(context)
        binding.secondRecycleView.adapter = dapter2
        binding.thirdRecycleView.layoutManager = LinearLayoutManager(context)
        binding.thirdRecycleView.adapter = dapter3
        binding.fourthRecycleView.layoutManager = LinearLayoutManager(context)
        binding.fourthRecycleView.adapter = dapter4
        binding.fifthRecycleView.layoutManager = LinearLayoutManager(context)
        binding.fifthRecycleView.adapter = dapter5
        binding.sixthRecycleView.layoutManager = LinearLayoutManager(context)
        binding.sixthRecycleView.adapter = dapter6
        binding.seventhRecycleView.layoutManager = LinearLayoutManager(context)
        binding.seventhRecycleView.adapter = dapter7
        binding.rightRecycleView.layoutManager = LinearLayoutManager(context)
        binding.rightRecycleView.adapter = rightChannelTypeAdapter
        // A hole of 80 percent with a transparent circle of the same radius draws a thin ring;
        // labels, values and legend are hidden or made transparent, so the chart shows only
        // coloured slices and the numbers live in the text views.
        binding.rightPieChartView.setDrawHoleEnabled(true)
        binding.rightPieChartView.description.isEnabled = false
        binding.rightPieChartView.holeRadius = 80f
        binding.rightPieChartView.setHoleColor(Color.WHITE)
        binding.rightPieChartView.setTransparentCircleRadius(80f)
        binding.rightPieChartView.setDrawCenterText(false)
        binding.rightPieChartView.rotationAngle = 0f
        binding.rightPieChartView.isRotationEnabled = false
        binding.rightPieChartView.isHighlightPerTapEnabled = false
        binding.rightPieChartView.setEntryLabelColor(Color.TRANSPARENT)
        val l=binding.rightPieChartView.legend
        l.isEnabled=false
    }

    /**
     * Runs on first display and again after each successful loadData; setNewData replaces each
     * list's contents rather than appending to them.
     */
    override fun initData() {
        mainAdapter.setNewData(statementManger.getMainDataSource())
        dapter2.setNewData(statementManger.getPayTypeDataSource())
        dapter3.setNewData(statementManger.getDinnerTypeDataSource())
        dapter4.setNewData(statementManger.getCreditCardDataSource())
        dapter5.setNewData(statementManger.getPayDevicesDataSource())
        dapter6.setNewData(statementManger.getCashDataSource())
        dapter7.setNewData(statementManger.getUnpaidDataSource())
        binding.orderNumberTextView.text=statementManger.getAllOrderNumber()
        // Counters are reset first so that a channel for which the manager returns null shows zero
        // instead of a value left over from an earlier load.
        binding.rightDineInNumber.text="0"
        binding.rightPickupNumber.text="0"
        binding.rightWalkInNumber.text="0"
        binding.rightDeliverNumber.text="0"
        rightChannelTypeAdapter.setNewData(statementManger.getChannelDataSource())
        // Entries and colours are appended in pairs in the order dine-in, pickup, walk-in,
        // delivery, so slice i always gets colour i; a null channel adds neither and later slices
        // move up together with their colours.
        val singleStatementBeans = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()
        val dinnerInChannel = statementManger.dinnerInChannel
        if (dinnerInChannel != null) {
            // The counter text and the slice weight both come from num; for example, num 12 shows
            // "12" and adds a slice of weight 12f.
            if(TextUtils.isEmpty("${dinnerInChannel.num}")){
                binding.rightDineInNumber.text="0"
                singleStatementBeans.add(PieEntry(0f))
            }else{
                singleStatementBeans.add(PieEntry(dinnerInChannel.num.toFloat()))
                binding.rightDineInNumber.text="${dinnerInChannel.num}"
            }
            colors.add(Color.parseColor("#A1C8FF"))
        }
        val pickupChannel = statementManger.pickupChannel
        if (pickupChannel != null) {
            if(TextUtils.isEmpty("${pickupChannel.num}")){
                binding.rightPickupNumber.text="0"
                singleStatementBeans.add(PieEntry(0f))
            }else{
                binding.rightPickupNumber.text="${pickupChannel.num}"
                singleStatementBeans.add(PieEntry(pickupChannel.num.toFloat()))
            }
            colors.add(Color.parseColor("#BFAFFF"))
        }
        val walkInChannel = statementManger.walkInChannel
        if (walkInChannel != null) {
            if(TextUtils.isEmpty("${walkInChannel.num}")){
                binding.rightWalkInNumber.text="0"
                singleStatementBeans.add(PieEntry(0f))
            }else{
                binding.rightWalkInNumber.text="${walkInChannel.num}"
                singleStatementBeans.add(PieEntry(walkInChannel.num.toFloat()))
            }
            colors.add(Color.parseColor("#FAD391"))
        }
        val deliveryChannel = statementManger.deliveryChannel
        if (deliveryChannel != null) {
            if(TextUtils.isEmpty("${deliveryChannel.num}")){
                binding.rightDeliverNumber.text="0"
                singleStatementBeans.add(PieEntry(0f))
            }else{
                binding.rightDeliverNumber.text="${deliveryChannel.num}"
                singleStatementBeans.add(PieEntry(deliveryChannel.num.toFloat()))
            }
            colors.add(Color.parseColor("#B8E986"))
        }
        // The slices are sized in proportion to their weights: counts 3, 1, 0 and 6 give 30, 10, 0
        // and 60 percent of the ring. A zero entry still takes a slot and a colour.
        val dataSet = PieDataSet(singleStatementBeans, " ")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 10f
        dataSet.selectionShift = 5f
        dataSet.colors = colors
        val pieData = PieData(dataSet)
        // Slice values are drawn in transparent text, so no numbers appear on the ring.
        pieData.setValueTextColor(Color.TRANSPARENT)
        binding.rightPieChartView.setData(pieData)
        // invalidate makes the chart redraw with the new data right away.
        binding.rightPieChartView.invalidate()


    }

    /**
     * Short form that passes only the time range and channel to the manager; any other print
     * options are left to the manager.
     */
    fun print(
        startTime: Long,
        endTime: Long,
        channelTypeEnum: StatementChannelTypeEnum
    ) {
        statementManger.print(startTime, endTime, channelTypeEnum)
    }

    /**
     * Full form that passes each include flag to the manager in the same order as its parameters.
     */
    fun print(
        startTime: Long,
        endTime: Long,
        channelTypeEnum: StatementChannelTypeEnum,
        withSavedOrder: Boolean,
        withPaidOut: Boolean,
        withCashOut: Boolean,
        withTips: Boolean,
        withOrders: Boolean,
        withVoids: Boolean,
        withTendersBalance: Boolean
    ) {
        statementManger.print(
            startTime,
            endTime,
            channelTypeEnum,
            withSavedOrder,
            withPaidOut,
            withCashOut,
            withTips,
            withOrders,
            withVoids,
            withTendersBalance
        )
    }

    fun showOrderStats(orderStats: OrderStatsBean?) {

    }

    /**
     * The manager's callback may arrive off the main thread, so the work is posted to the main
     * thread before it touches views or shows a toast.
     */
    fun loadData(
        startTime: Long,
        endTime: Long,
        type: Int,
        f: ((String?) -> Unit)?
    ) {
        // A non-empty result is an error message; otherwise the loaded data is shown
        statementManger.loadData(startTime,endTime,type){
            MainThreadExecutor.runOnMainThread {
                // f is called before the error check, so the caller gets the result string on both
                // success and failure.
                f?.invoke(it)
                if(!TextUtils.isEmpty(it)){
                    // isEmpty returned false here, so it is non-null; after an error the lists,
                    // counters and chart keep their previous contents.
                    ToastUtil.showToast(it!!)
                    return@runOnMainThread
                }
                // The view may have been destroyed while the load ran, and initData would then
                // throw through the binding getter.
                if (_binding != null) {
                    initData()
                }
            }
        }
    }
}
