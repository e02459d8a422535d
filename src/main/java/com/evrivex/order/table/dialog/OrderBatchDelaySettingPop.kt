/*
 * Shows a popup that sets a delay in minutes for a batch of order dishes, or clears one, and hands
 * the result back through listeners. onCreate wires the views, then a coroutine wraps each
 * OrderListBean in an EditFoodDelay and preselects the one equal to selectedBean; item taps and
 * select-all are ignored until that finishes. A minute value from the fixed grid, the custom
 * keypad or the exact-time picker becomes currentSetTime and is copied into editDelayTime of the
 * selected items. Selecting another item or confirming commits pending values into
 * appliedDelayTime. On confirm, applied minutes become absolute send times, either passed to
 * beforeConfirmListener or written into the beans by confirmUpdateTime.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.util.DateUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.bean.order.FoodDelayEditInfo
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.databinding.PopOrderBatchDelaySettingBinding
import com.evrivex.order.order.adapter.DelayTimeAdapter
import com.evrivex.order.table.adapter.EditFoodDelayAdapter
import com.evrivex.order.table.bean.DelayTimeBean
import com.evrivex.order.thired.datepicker.time.ExactTimePicker
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeExtUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastUtil
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * data supplies one row per order; selectedBean, when equal to one of them, starts selected.
 */
class OrderBatchDelaySettingPop(
    context: Context,
    private val selectedBean: OrderListBean?,
    private val data: List<OrderListBean>,
) :
    BaseCenterPopupView<PopOrderBatchDelaySettingBinding>(context) {

    // 延迟时间列表
    private val delayMinuteList: List<DelayTimeBean> = listOf(
        DelayTimeBean(1),
        DelayTimeBean(2),
        DelayTimeBean(3),
        DelayTimeBean(5),
        DelayTimeBean(10),
        DelayTimeBean(15),
        DelayTimeBean(20),
        DelayTimeBean(25),
        DelayTimeBean(30),
        DelayTimeBean(35),
        DelayTimeBean(40),
        DelayTimeBean(0, isCustom = true),
    )
    // 当前设置的时间
    private var currentSetTime = ""
    /**
     * True while the exact-time picker is shown; refreshConfirmButton then enables confirm
     * whatever the minute value.
     */
    private var isExactType = false
    val adapterEditFood by lazy { EditFoodDelayAdapter() }
    val adapterFixedTime by lazy { DelayTimeAdapter() }
    /**
     * Assigning a new job cancels the previous one, so only the latest minute choice keeps writing
     * into the items; the loop in updateDelayTime checks for cancellation before each item.
     */
    private var jobUpdateDelayTime: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }
    // 小键盘当前输入框值
    private var changeContent = ""
    // 所选时间最大值
    private var maxMinute: Long = 0
    /**
     * One wrapper per entry of data, in the same order, filled by loadGoods; its indices are used
     * as adapter positions in notifyItemChanged.
     */
    val editBatchDelay: ArrayList<EditFoodDelay> = arrayListOf()
    // 确定前的监听，设置后由其接管提交
    var beforeConfirmListener: ((List<FoodDelayEditInfo>) -> Unit)? = null
    // 批量延迟保存的监听
    var confirmListener: ((List<OrderListBean>) -> Unit)? = null
    // 商品列表是否加载完成
    var isGoodsLoaded = false
    // 精确时间的最大值
    private var endTimeMills: Long = 0

    override fun beforeShow() {
        super.beforeShow()
        // Returns early when the binding is not inflated yet, since the text setters below need
        // it.
        if (_binding == null) {
            return
        }
        binding.topTip.setText(R.string.delay_title)
        binding.tvDelayTime.setText(R.string.delay_time)
        binding.tvExactTime.setText(R.string.exact_time)
        binding.tvCancel.setText(R.string.cancel_delay)
        binding.tvConfirm.setText(R.string.confirm)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_order_batch_delay_setting
    }

    /**
     * maxMinute is computed before any keypad input can arrive, and views and listeners are wired
     * before initData loads the items and sets the picker's limit.
     */
    override fun onCreate() {
        super.onCreate()
        updateMax()
        initView()
        initData()
    }

    private fun initView() {
        // Clips the root to a rounded rectangle with a front_12px radius, computed from the view's
        // current size.
        binding.clRoot.clipToOutline = true
        binding.clRoot.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, view.resources.getDimension(R.dimen.front_12px))
            }
        }
        // The refresh layout serves only as a busy indicator: pulling is disabled, and
        // isRefreshing is toggled in code and read when enabling the buttons.
        binding.srGoods.isEnabled = false
        binding.rvGoods.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvGoods.adapter = adapterEditFood
        binding.rvGoods.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView,
            ) {
                // Every row except the first gets a front_14px top gap.
                outRect.set(
                    0,
                    if (itemPosition == 0) 0 else context.resources.getDimensionPixelSize(R.dimen.front_14px),
                    0,
                    0
                )
            }
        })
        binding.rvMinutes.layoutManager = GridLayoutManager(context, 4)
        // Passes 3 + 1, the same number as the grid's four columns.
        binding.rvMinutes.addItemDecoration(
            GridSpaceItemDecoration(
                ResourcesUtils.getDimen(R.dimen.front_12px),
                3 + 1,
            )
        )
        binding.rvMinutes.adapter = adapterFixedTime
        adapterFixedTime.setNewData(delayMinuteList)
        // 选择固定时间
        adapterFixedTime.setOnItemClickListener { adapter, view, i ->
            if (delayMinuteList.getOrNull(0)?.isEnable == false) {
                // updateDelayActionButtonState enables or disables all options together; the
                // 1-minute entry at index 0 serves as the indicator, so a tap is ignored when no
                // item is selected or not even one minute fits before endTimeMills.
                return@setOnItemClickListener
            }
            // Single choice: only the tapped entry stays selected.
            for (index in delayMinuteList.indices) {
                delayMinuteList[index].isSelected = index == i
            }
            adapterFixedTime.notifyDataSetChanged()
            // The custom entry (time 0) swaps the grid for the keypad instead of applying a value;
            // other entries apply their minutes directly, e.g. tapping 15 sets currentSetTime to
            // "15".
            if (delayMinuteList[i].isCustom) {
                binding.rvMinutes.visibility = View.GONE
                binding.numberKeyboard.visibility = View.VISIBLE
            } else {
                setSelectMinutes(delayMinuteList[i].time.toString())
            }
        }
        binding.tvDelayTime.isSelected = true
        binding.tvDelayTime.setOnClickListener {
            toggleType(false)
        }
        binding.tvExactTime.setOnClickListener {
            // The keypad is hidden only here; toggleType itself only switches the grid and the
            // picker.
            binding.numberKeyboard.visibility = View.GONE
            toggleType(true)
        }
        // Back returns to the grid without clearing what was typed.
        binding.numberKeyboard.onBackClick = setOnBackClick@{
            binding.numberKeyboard.visibility = View.GONE
            binding.rvMinutes.visibility = View.VISIBLE
        }
        binding.numberKeyboard.inputCallBack = setInputCallBack@{ input, num ->
            changeContent(input, num)
            // Each keystroke reapplies the whole typed number to the selected items.
            setSelectMinutes(input)
        }
        binding.tvCancel.setOnClickListener { if (binding.tvCancel.isEnabled) cancelBatchDelay() }
        binding.tvConfirm.setOnClickListener { if (binding.tvConfirm.isEnabled) onConfirm() }
        binding.ivClose.setOnClickListener { dismiss() }
        adapterEditFood.setOnItemClickListener { i, item ->
            if (!isGoodsLoaded) {
                return@setOnItemClickListener
            }
            onFoodItemClicked(item, i)
        }
        binding.cbGoodsAll.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // Marks that the next checked change comes from a real touch; setting isChecked
                // from onFoodItemClicked involves no touch, so it does not trigger select-all.
                isCbGoodsAllTouched = true
            }
            // 返回 false 让 CheckBox 继续处理其他事件
            false
        }
        binding.cbGoodsAll.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isCbGoodsAllTouched || !isGoodsLoaded) {
                return@setOnCheckedChangeListener
            }
            // The flag is consumed so the next programmatic change is ignored again.
            isCbGoodsAllTouched = false
            onSelectAllChanged(isChecked)
        }
        binding.picker.setOnTimeSelectedListener(object : ExactTimePicker.OnTimeSelectedListener {
            override fun onTimeSelected(time: Long) {
                LogUtil.d("延迟时间 onTimeSelected ", DateUtil.formatLongTimeWithSimpleDateFormat(time, "yyyy-MM-dd HH:mm:ss"))
                // The picked timestamp is turned into a minute count by
                // TimeUtils.diffCalculateMinutes and then handled like a tapped or typed value.
                val mins = TimeUtils.diffCalculateMinutes(time)
                setSelectMinutes(mins.toString())
            }
        })
        // endTimeMills is still 0 here; setEndTime assigns the real limit when initData runs.
        binding.picker.maxTime = endTimeMills
        // The picker cannot go below five minutes from now (300,000 ms).
        binding.picker.minTimeFromNow = 5 * 60 * 1000L
    }

    /**
     * Set on ACTION_DOWN and cleared by the checked-change handler.
     */
    var isCbGoodsAllTouched = false

    private fun changeContent(input: String, num: BigDecimal) {
        changeContent = input
        // 溢出则设置最大值
        if (changeContent.isNotEmpty() && changeContent.toLong() > maxMinute) {
            updateMax()
            changeContent = maxMinute.toString()
            binding.numberKeyboard.updateNumber(changeContent)
            ToastUtil.showToast(R.string.delay_oversize)
        }
        refreshConfirmButton()
    }

    private fun updateMax() = run {
        // Whole minutes left until TimeExtUtils.getLast30EndTimeMills(), rounded down by integer
        // division; a gap of 5,430,000 ms gives 90.
        maxMinute = (TimeExtUtils.getLast30EndTimeMills() - System.currentTimeMillis()) / (60 * 1000)
    }

    private fun initData() {
        // loadGoods only launches a coroutine, so the lines below run before the items exist.
        loadGoods()
        setEndTime()
        val now = System.currentTimeMillis()
        for (i in delayMinuteList.indices) {
            // An option is usable when now plus its minutes does not pass endTimeMills; the custom
            // entry, time 0, passes whenever the end lies ahead. updateDelayActionButtonState
            // below recomputes the same flag with an extra item-selected condition.
            delayMinuteList[i].isEnable = now + delayMinuteList[i].time * 60 * 1000 <= endTimeMills
        }
        updateDelayActionButtonState()
    }

    private fun loadGoods() {
        lifecycleScope.launch {
            // Cleared first so taps and select-all are ignored while the list is rebuilt.
            isGoodsLoaded = false
            binding.srGoods.isRefreshing = true
            updateDelayActionButtonState()
            withContext(Dispatchers.IO) {
                // The list is rebuilt off the main thread; handlers that read it check
                // isGoodsLoaded, which stays false until this block returns.
                editBatchDelay.clear()
                data.forEach { bean ->
                    editBatchDelay.add(EditFoodDelay(bean).apply { isSelected = bean == selectedBean })
                }
            }
            adapterEditFood.setNewInstance(editBatchDelay)
            isGoodsLoaded = true
            binding.srGoods.isRefreshing = false
            updateDelayActionButtonState()
            // The countdown starts only after the items are set; onDismiss stops it.
            adapterEditFood.startCountdown(lifecycleScope)
        }
    }

    private fun onFoodItemClicked(item: EditFoodDelay, position: Int) {
        if (item.isSelected) {
            // Deselecting commits this item's pending value through unselect.
            item.unselect()
        } else {
            if (currentSetTime.isNotEmpty()) {
                // A pending time from an earlier choice is committed first, deselecting those
                // items and clearing the input, so the next choice applies only to this item and
                // any chosen afterwards.
                applyEdit()
            }
            item.select()
        }
        // Keeps the select-all box in step; this change is ignored by its listener because
        // isCbGoodsAllTouched is false.
        binding.cbGoodsAll.isChecked = editBatchDelay.all { it.isSelected }
        adapterEditFood.notifyItemChanged(position)
        updateDelayActionButtonState()
    }

    private fun applyEdit() {
        for (item in editBatchDelay) {
            // Items without a pending value are skipped and keep their selection.
            val editDelayTime = item.editDelayTime.takeIf { it.isNotEmpty() } ?: continue
            // unselect overwrites both edit fields, so the value captured above is what ends up in
            // appliedDelayTime.
            item.unselect()
            item.appliedDelayTime = editDelayTime
            item.editDelayTime = ""
        }
        resetInput()
        updateDelayActionButtonState()
        adapterEditFood.notifyDataSetChanged()
    }

    private fun resetInput() {
        currentSetTime = ""
        for (item in delayMinuteList) {
            item.isSelected = false
        }
        adapterFixedTime.notifyDataSetChanged()
        binding.numberKeyboard.clearInputData()
    }

    private fun onSelectAllChanged(checked: Boolean) {
        for (item in editBatchDelay) {
            // Sets flags directly, bypassing select() and unselect(), so existing edit values stay
            // as they are.
            item.isSelected = checked
        }
        adapterEditFood.notifyDataSetChanged()
        updateDelayActionButtonState()
    }

    private fun updateDelayActionButtonState() {
        // All flags stay false until loading finishes.
        val hasSelected = isGoodsLoaded && editBatchDelay.any { it.isSelected }
        val hasModify = isGoodsLoaded && editBatchDelay.any { it.isModify }
        val hasEdited = isGoodsLoaded && editBatchDelay.any { it.isEdited }
        val hasCancelable = isGoodsLoaded && editBatchDelay.any { it.isSelected && it.isCancelDelay }
        // 商品列表加载完成后可全选
        binding.cbGoodsAll.isEnabled = isGoodsLoaded || hasSelected
        // 选择商品后可选择固定时间
        val now = System.currentTimeMillis()
        // Fixed options need at least one selected item and must fit before endTimeMills; e.g.
        // with 12 minutes left, 1 to 10 are enabled and 15 to 40 are not.
        delayMinuteList.forEach { it.isEnable = hasSelected && now + it.time * 60 * 1000 <= endTimeMills }
        adapterFixedTime.notifyDataSetChanged()
        // Confirm needs no write in progress plus a pending or applied value; cancel needs a
        // selected item with any delay, whether initial, applied or pending.
        binding.tvConfirm.isEnabled = !binding.srGoods.isRefreshing && (hasModify || hasEdited)
        binding.tvCancel.isEnabled = !binding.srGoods.isRefreshing && hasCancelable
    }

    private fun setEndTime() {
        // The latest end any delay may reach; it also limits the picker.
        endTimeMills = TimeExtUtils.getLast30EndTimeMills()
        binding.picker.maxTime = endTimeMills
    }

    // 点击确定
    private fun onConfirm() {
        // Pending values are committed before anything is read.
        applyEdit()
        val beforeConfirmListener = this.beforeConfirmListener
        if (beforeConfirmListener != null) {
            // Only items with an applied value are sent.
            val edited = editBatchDelay.filter { it.isEdited }
            val cur = System.currentTimeMillis()
            val infos = edited
                .map { foodEdit ->
                    val orderBean = foodEdit.orderListBean
                    val timeLong = foodEdit.appliedDelayTime.toLongOrNull() ?: 0
                    // Minutes become an absolute time of now plus the minutes plus five seconds,
                    // so 10 gives cur + 605,000 ms; zero or unparsable minutes, such as the "0"
                    // from cancelBatchDelay, give 0.
                    FoodDelayEditInfo(
                        orderBean,
                        timeLong.takeIf { it > 0 }?.let { cur + it * 60 * 1000 + 5 * 1000 } ?: 0
                    )
                }
            // With this listener set, the beans are left unchanged and the popup stays open; the
            // caller can finish through confirmUpdateTime.
            beforeConfirmListener.invoke(infos)
            return
        }
        confirmUpdateTime()
    }

    // 确认最终时间修改
    fun confirmUpdateTime() {
        // Writes send time and minute text into each bean with an applied value: "20" gives cur +
        // 1,205,000 ms and "20", while "0" gives 0 and an empty string. Every bean, changed or
        // not, then goes to confirmListener and the popup closes.
        val cur = System.currentTimeMillis()
        editBatchDelay.forEach { item ->
            if (item.appliedDelayTime.isNotEmpty()) {
                val timeLong = item.appliedDelayTime.toLongOrNull() ?: 0
                item.orderListBean.orderGoodsBean.delaySendTime = timeLong.takeIf { it > 0 }?.let { cur + it * 60 * 1000 + 5 * 1000 } ?: 0
                // 判断是否是取消延迟 置为""
                item.orderListBean.orderGoodsBean.delayTotalMinutes = if (timeLong > 0) item.appliedDelayTime else ""
            }
        }
        confirmListener?.invoke(editBatchDelay.map { it.orderListBean })
        dismiss()
    }

    // 取消延迟
    private fun cancelBatchDelay() {
        editBatchDelay.forEach { item ->
            if (item.isSelected) {
                // "0" is the cancel marker: it counts as a pending edit and later becomes send
                // time 0.
                item.editDelayTime = "0"
                // Deselected directly rather than through unselect(), which would overwrite the
                // marker.
                item.isSelected = false
            }
        }
        updateDelayActionButtonState()
        adapterEditFood.notifyDataSetChanged()
    }

    // 设置选择的minute时间
    private fun setSelectMinutes(minute: String) {
        currentSetTime = minute
        refreshConfirmButton()
        updateDelayTime()
    }

    // 更新 batch delay time
    private fun updateDelayTime() {
        // Before loading completes the value is only stored, not pushed to the items.
        if (!isGoodsLoaded) {
            return
        }
        // The busy flag disables confirm and cancel until the loop finishes.
        binding.srGoods.isRefreshing = true
        updateDelayActionButtonState()
        jobUpdateDelayTime = lifecycleScope.launch {
            // Suspends once before touching the items.
            delay(1)
            for ((i, item) in editBatchDelay.withIndex()) {
                ensureActive()
                // Yields every 50 items, e.g. before indices 49 and 99 of 120, so a long list does
                // not hold the main thread in one stretch.
                if ((i + 1) % 50 == 0) {
                    delay(1)
                }
                if (item.isSelected) {
                    item.editDelayTime = currentSetTime
                    adapterEditFood.notifyItemChanged(i)
                }
            }
            binding.srGoods.isRefreshing = false
            updateDelayActionButtonState()
        }
    }

    // 切换类型
    private fun toggleType(typeTime: Boolean) {
        isExactType = typeTime
        binding.tvDelayTime.isSelected = !typeTime
        binding.tvExactTime.isSelected = typeTime
        binding.rvMinutes.visibility = if (typeTime) View.GONE else View.VISIBLE
        binding.picker.visibility = if (typeTime) View.VISIBLE else View.GONE
        // refreshConfirmButton runs first, so the enabled state set by
        // updateDelayActionButtonState is the one that remains.
        refreshConfirmButton()
        updateDelayActionButtonState()
    }

    private fun refreshConfirmButton() = run {
        // && binds tighter than ||: confirm is enabled when the selected minutes or the keypad
        // value parse above 0, or in exact mode.
        binding.tvConfirm.isEnabled = currentSetTime.isNotEmpty() && currentSetTime.toLong() > 0 || isExactType
            || changeContent.isNotEmpty() && changeContent.toLong() > 0
    }

    override fun onDismiss() {
        // Stops the countdown started in loadGoods.
        adapterEditFood.stopCountdown()
        super.onDismiss()
    }

    /**
     * Holds the three delay stages of one dish: initial from the bean, pending while selected, and
     * applied after a commit.
     */
    class EditFoodDelay(val orderListBean: OrderListBean) {

        var isSelected = false // 选择

        var goods: OrderInfoBean.OrderGoodsBean = orderListBean.orderGoodsBean // 菜品

        /**
         * Minutes already on the bean, empty when none; this and the two setters below refresh
         * textDelayTime.
         */
        var initDelayTime = "" // 初始状态 已延迟时间 “”就是未延迟
            set(value) {
                field = value
                updateShowDelayTime()
            }

        // 编辑未确认
        var editDelayTime: String = "" // 编辑延迟时间 复位时(选择时)置为"" "0"--取消延迟
            set(value) {
                field = value
                updateShowDelayTime()
            }
        // 确定已延迟
        var appliedDelayTime = "" // 确定后的累计延迟时间
            set(value) {
                field = value
                updateShowDelayTime()
            }

        /**
         * Cached copy of showDelayTime, kept current by the setters.
         */
        var textDelayTime = ""

        /**
         * True once a commit has stored any value, "0" included.
         */
        val isEdited: Boolean
            get() = null != appliedDelayTime.takeIf { it.isNotEmpty() }
        val isModify: Boolean
            get() = null != editDelayTime.takeIf { it.isNotEmpty() }
        val isCancelDelay: Boolean
            get() = null != initDelayTime.takeIf { it.isNotEmpty() }
                || null != appliedDelayTime.takeIf { it.isNotEmpty() }
                || null != editDelayTime.takeIf { it.isNotEmpty() }
        // 显示的延迟时间 优先级 编辑未确认 > 确定已延迟 > 初始状态已延迟
        val showDelayTime: String
            get() = editDelayTime.takeIf { it.isNotEmpty() }
                ?: appliedDelayTime.takeIf { it.isNotEmpty() }
                ?: initDelayTime

        private fun updateShowDelayTime() {
            textDelayTime = showDelayTime
        }

        init {
            initDelayTime = goods.delayTotalMinutes
            updateShowDelayTime()
        }

        /**
         * Selecting drops pending and applied values, so the row shows its initial delay again.
         */
        fun select() {
            isSelected = true
            editDelayTime = ""
            appliedDelayTime = ""
        }

        fun unselect() {
            isSelected = false
            // cancelDelayTime loads the initial delay into editDelayTime; when one exists it is
            // moved into appliedDelayTime, so the item then reports isEdited with its initial
            // minutes.
            cancelDelayTime()
            if (editDelayTime.isNotEmpty()) {
                appliedDelayTime = editDelayTime
                editDelayTime = ""
            }
        }

        fun cancelDelayTime() {
            // Reverts the pending value to the initial delay, empty when there was none.
            editDelayTime = if (initDelayTime.isEmpty()) "" else initDelayTime // 未延迟过则置空
            appliedDelayTime = ""
        }
    }

}
