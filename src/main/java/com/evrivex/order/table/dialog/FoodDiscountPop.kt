/*
 * Builds a dialog for setting discount percentages on a list of order lines and hands the
 * resulting edits to a listener. Each OrderListBean is wrapped in an EditFoodDiscount that keeps
 * three layers of discount: the original one from the goods, a committed applied value, and a
 * pending edit on selected rows. A percent comes from the keyboard view, the scan view or a
 * template chip. updateDiscount pushes it into every selected row, and applyEdit commits pending
 * edits together with the reason text and print flag. onConfirm commits, collects the edited rows,
 * checks the highest percent through GrantDialog and passes FoodDiscountEditInfo entries to
 * onConfirmListener.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextPaint
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.ShopRoleEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.common.utils.MathUtils
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.FoodDiscountEditInfo
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.databinding.PopFoodDiscountBinding
import com.evrivex.order.table.adapter.EditFoodOneDiscountAdapter
import com.evrivex.order.table.adapter.FoodDiscountAdapter
import com.evrivex.order.table.bean.FoodDiscountBean
import com.evrivex.order.table.state.FoodDiscountMethod
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.view.ScanView
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SoftInputUtils
import com.evrivex.order.utils.oneclick.AntiShake
import java.math.BigDecimal
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FoodDiscountPop(
    context: Context,
    private val selectedBean: OrderListBean?,
    private val beans: List<OrderListBean>,
) : BaseDialog<PopFoodDiscountBinding>(context, R.style.common_dialog) {
    /**
     * Used only to measure template names when sizing grid spans, so its text size has to be set
     * in init before the first layout.
     */
    private val textPaint = TextPaint()

    /** 当前折扣率百分数 */
    var discountPercent: BigDecimal = BigDecimal.ZERO
        private set
    var onConfirmListener: ((List<FoodDiscountEditInfo>) -> Unit)? = null

    /**
     * Filled on the IO dispatcher in loadGoods and used directly as the goods adapter's data, so
     * the adapter and this list share the same row objects.
     */
    val editDiscounts = ArrayList<EditFoodDiscount>()

    private val discountMethodAdapter = FoodDiscountAdapter()

    /**
     * getSpanSize indexes this list by adapter position, so it must stay the list given to
     * discountMethodAdapter in initData.
     */
    private val discountTemplates = listOf(
        FoodDiscountBean(FoodDiscountMethod.Commonly, "5"),
        FoodDiscountBean(FoodDiscountMethod.Commonly, "10"),
        FoodDiscountBean(FoodDiscountMethod.Commonly, "20"),
        FoodDiscountBean(FoodDiscountMethod.Military),
        FoodDiscountBean(FoodDiscountMethod.Senior),
        FoodDiscountBean(FoodDiscountMethod.Free),
        FoodDiscountBean(FoodDiscountMethod.Cancel),
    )

    val adapterEditFood by lazy { EditFoodOneDiscountAdapter() }
    var grantedPermission: ShopRoleEntity.ShopRoleRuleEntity? = null
    var isGoodsLoaded = false
    /**
     * Set on a real touch and consumed by the checked listener, so that setting isChecked from
     * code does not trigger a select-all or unselect-all.
     */
    var isCbGoodsAllTouched = false
    /**
     * Starts as null so the first updateDiscountInputState call always applies the enabled states.
     */
    var lastHasSelected: Boolean? = null
    /**
     * Filled from the grant result just before onConfirmListener runs.
     */
    var currentAuthorizer: ShopUserEntity? = null

    init {
        textPaint.isAntiAlias = true
        textPaint.textSize = context.resources.getDimensionPixelSize(R.dimen.front_24sp).toFloat()
        textPaint.alpha = 255
        textPaint.style = Paint.Style.FILL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order below matters: initView attaches the adapters that initAction hooks listeners
        // onto, and initData fills them last.
        setCanceledOnTouchOutside(false)
        initView()
        initAction()
        initData()
    }

    override fun onStart() {
        super.onStart()
        binding.tvTitle.setText(R.string.title_food_discount)
        binding.cbGoodsAll.setText(R.string.combo_selection_all)
        binding.tvDiscount.setText(R.string.discount_label)
        binding.etReason.setHint(R.string.discount_reason)
        binding.cbIsPrint.setText(R.string.discount_print_reason)
        binding.btConfirm.setText(R.string.confirm)
        binding.btCancel.setText(R.string.cancel)
    }

    /**
     * Left empty so the base class frame setup does not apply to this dialog.
     */
    override fun setDialogFrame() {
    }

    private fun initView() {
        binding.flRoot.clipToOutline = true
        binding.flRoot.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0, 0, view.width, view.height,
                    view.resources.getDimension(R.dimen.front_14px)
                )
            }
        }
        // A 12-column grid lets chips of different text widths share rows.
        val layoutManager = GridLayoutManager(context, 12, GridLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // 按文字宽度计算占用的列数，至少占2列
            override fun getSpanSize(position: Int): Int {
                // Say the width resolves to 440, a name measures 70 and the padding is 40: 110 /
                // 440 * 12 = 3, so the chip takes 3 columns; the result is clamped to between 2
                // and 12.
                val width = context.resources.getDimensionPixelSize(R.dimen.front_440px)
                val textWidth =
                    textPaint.measureText(discountTemplates[position].discountName) +
                            context.resources.getDimensionPixelSize(R.dimen.front_40px)
                val spanSize = ceil((textWidth / width * layoutManager.spanCount).toDouble()).toInt()
                return max(min(spanSize, layoutManager.spanCount), 2)
            }
        }
        binding.rvDiscountMethods.layoutManager = layoutManager
        binding.rvDiscountMethods.adapter = discountMethodAdapter
        binding.rvDiscountMethods.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) return
                // Uses the span lookup's row index so only chips below the first row get a top
                // gap.
                val row = layoutManager.spanSizeLookup.getSpanGroupIndex(position, layoutManager.spanCount)
                val margin =
                    if (row == 0) 0 else context.resources.getDimensionPixelSize(R.dimen.front_14px)
                outRect.set(0, margin, 0, 0)
            }
        })

        // The swipe layout only shows a busy spinner while rows load or are updated; user
        // pull-to-refresh is turned off.
        binding.srGoods.isEnabled = false
        val layoutManagerEditFood = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvGoods.layoutManager = layoutManagerEditFood
        binding.rvGoods.adapter = adapterEditFood
        binding.rvGoods.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                // Uses the older position-based overload; every row except the first gets a top
                // gap.
                val margin =
                    if (itemPosition == 0) 0 else context.resources.getDimensionPixelSize(R.dimen.front_14px)
                outRect.set(0, margin, 0, 0)
            }
        })

        binding.keyboardView.precision = 3
        // Caps keyboard input at 100, matching the clamp in updateDiscount.
        binding.keyboardView.maxValue = "100"
    }

    private fun initAction() {
        binding.keyboardView.inputCallBack = setInputCallBack@{ inputText, number ->
            onDiscountInput(inputText, number)
        }
        // The previously selected template is read before selectAt changes, so initDiscount can
        // clear a reason that the old template filled in.
        discountMethodAdapter.setOnItemClickListener { _, _, position ->
            val prevSelectedPosition = discountMethodAdapter.selectAt
            val template = discountMethodAdapter.getItem(position)!!
            discountMethodAdapter.selectAt = position
            discountMethodAdapter.notifyDataSetChanged()
            initDiscount(template, if (prevSelectedPosition >= 0) discountMethodAdapter.getItem(prevSelectedPosition) else null)
        }
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btCancel.setOnClickListener { dismiss() }
        binding.btConfirm.setOnClickListener {
            // performClick from the scan view calls this listener even when the button is
            // disabled, so the enabled state is checked here.
            if (binding.btConfirm.isEnabled) onConfirm()
        }
        binding.flRoot.setOnClickListener {
            binding.etReason.clearFocus()
            binding.svCode.requestFocus()
            SoftInputUtils.hideSoftInput(context, binding.flRoot)
        }
        adapterEditFood.setOnItemClickListener { position, editFood ->
            if (!isGoodsLoaded) return@setOnItemClickListener
            onItemClicked(editFood, position)
        }
        binding.cbGoodsAll.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) isCbGoodsAllTouched = true
            false
        }
        binding.cbGoodsAll.setOnCheckedChangeListener { _, isChecked ->
            if (isCbGoodsAllTouched && isGoodsLoaded) {
                isCbGoodsAllTouched = false
                onSelectAllChanged(isChecked)
            }
        }
        initScanView()
    }

    private fun initData() {
        updateDiscountInputState()
        loadGoods()
        discountMethodAdapter.setNewData(discountTemplates)
    }

    /**
     * Marks the goods as not loaded and shows the spinner while rows are built off the main
     * thread, which keeps clicks and select-all blocked until the adapter has the rows.
     */
    private fun loadGoods() = lifecycleScope.launch {
        isGoodsLoaded = false
        binding.srGoods.isRefreshing = true
        updateDiscountInputState()
        withContext(Dispatchers.IO) {
            editDiscounts.clear()
            beans.forEach { editDiscounts.add(EditFoodDiscount(it)) }
        }
        adapterEditFood.setNewInstance(editDiscounts)
        isGoodsLoaded = true
        binding.srGoods.isRefreshing = false
        updateDiscountInputState()
    }

    private fun resetInput() {
        binding.etReason.setText("")
        binding.cbIsPrint.isChecked = false
        binding.keyboardView.clearInputData()
    }

    private fun onItemClicked(editFood: EditFoodDiscount, position: Int) {
        // A selected row is unselected, which may record a removal of its original discount. An
        // unselected row first commits any pending edit when a rate or template is active, then
        // joins the selection with the current percent.
        if (editFood.isSelected) {
            editFood.unselect()
        } else {
            val discountPercentText = binding.tvDiscountRate.text
            if (discountPercentText.isNotEmpty() || discountMethodAdapter.selectAt > -1) {
                // 前面输入了折扣后选中商品
                applyEdit()
            }
            editFood.select(discountPercent)
        }
        // Set from code while isCbGoodsAllTouched is false, so the checked listener ignores it.
        binding.cbGoodsAll.isChecked = editDiscounts.all { it.isSelected }
        adapterEditFood.notifyItemChanged(position)
        updateDiscountInputState()
    }

    private fun onSelectAllChanged(checked: Boolean) {
        editDiscounts.forEach {
            // Selecting with the current percent replaces any earlier applied value on each row.
            if (checked) it.select(discountPercent) else it.unselect()
        }
        resetInput()
        updateDiscountInputState()
        adapterEditFood.notifyDataSetChanged()
    }

    private fun updateDiscountInputState() {
        val hasSelected = isGoodsLoaded && editDiscounts.any { it.isSelected }
        val isEdited = isGoodsLoaded && editDiscounts.any { it.isEdited }
        binding.cbGoodsAll.isEnabled = isGoodsLoaded
        // Confirm stays disabled while the spinner runs, or when no row is selected and none has
        // committed edits.
        binding.btConfirm.isEnabled = !(binding.srGoods.isRefreshing || (!hasSelected && !isEdited))
        // The input controls only change when the selection state flips; dropping to no selection
        // also clears the reason, print flag and keyboard.
        if (hasSelected == lastHasSelected) return
        lastHasSelected = hasSelected
        binding.keyboardView.isEnabled = hasSelected
        binding.llDiscount.isEnabled = hasSelected
        binding.etReason.isEnabled = hasSelected
        binding.cbIsPrint.isEnabled = hasSelected
        discountMethodAdapter.isEnabled = hasSelected
        if (!hasSelected) resetInput()
    }

    private fun onDiscountInput(inputText: String, number: BigDecimal) {
        updateDiscount(number)
        binding.tvDiscountRate.setText(inputText)
        // Typing a value overrides any template chip, so the chip highlight is removed.
        discountMethodAdapter.selectAt = -1
        discountMethodAdapter.notifyDataSetChanged()
    }

    private fun initDiscount(discount: FoodDiscountBean, lastDiscount: FoodDiscountBean? = null) {
        updateDiscount(discount.discountPercent.toBigDecimal())
        // Clears the keyboard so it does not show a value other than the template percent.
        binding.keyboardView.updateNumber("")
        // Only a Military reason is cleared when switching templates; Senior or Commonly keep the
        // reason until the new branch overwrites it.
        if (lastDiscount?.discountMethod == FoodDiscountMethod.Military) {
            binding.etReason.setText("")
        }
        when (discount.discountMethod) {
            FoodDiscountMethod.Military -> {
                binding.etReason.setText(discount.discountName)
                binding.cbIsPrint.isChecked = true
                // Moves the cursor to the end of the filled reason so typing appends to it.
                binding.etReason.setSelection(binding.etReason.text.length)
            }
            FoodDiscountMethod.Senior -> {
                binding.etReason.setText(discount.discountName)
                binding.cbIsPrint.isChecked = true
                binding.etReason.setSelection(binding.etReason.text.length)
            }
            FoodDiscountMethod.Free -> {
                binding.etReason.setText("")
                binding.cbIsPrint.isChecked = false
            }
            FoodDiscountMethod.Cancel -> {
                binding.etReason.setText("")
                binding.cbIsPrint.isChecked = false
            }
            else -> {}
        }
    }

    private fun updateDiscount(percent: BigDecimal) {
        // Compared against the unclamped input, so sending 150 when the current value is 10 counts
        // as a change and stores 100.
        val change = discountPercent.compareTo(percent) != 0
        discountPercent = if (percent > BigDecimal(100)) BigDecimal(100) else percent
        // A zero percent shows as an empty rate, which onItemClicked reads as no active input.
        binding.tvDiscountRate.setText(if (discountPercent > BigDecimal.ZERO) "$discountPercent" else "")
        if (!change) return
        // Only a real change starts a new pass over the selected rows.
        updateSelectedDiscount()
    }

    private var jobUpdateSelectedDiscount: Job? = null
    private fun setJobUpdateSelectedDiscount(task: Job?) {
        // Cancels the previous pass so only the newest percent ends up in the rows.
        jobUpdateSelectedDiscount?.cancel()
        jobUpdateSelectedDiscount = task
    }

    private fun updateSelectedDiscount() {
        if (!isGoodsLoaded) return
        // Turning the spinner on disables confirm until the pass ends.
        binding.srGoods.isRefreshing = true
        updateDiscountInputState()
        setJobUpdateSelectedDiscount(lifecycleScope.launch {
            // Yields once before the loop and then every 50 rows, so that a newer percent can
            // cancel this pass and the UI stays responsive on long lists.
            delay(1L)
            editDiscounts.forEachIndexed { position, editFoodDiscount ->
                ensureActive()
                if ((position + 1) % 50 == 0) delay(1L)
                if (editFoodDiscount.isSelected) {
                    editFoodDiscount.editDiscount = discountPercent
                    adapterEditFood.notifyItemChanged(position)
                }
            }
            // A cancelled pass never gets here; the job that replaced it turns the spinner off.
            binding.srGoods.isRefreshing = false
            updateDiscountInputState()
        })
    }

    private fun applyEdit() {
        val discountReason = binding.etReason.text.toString().trim()
        val isDiscountPrinted = binding.cbIsPrint.isChecked
        editDiscounts.forEach { editFoodDiscount ->
            val applyingDiscount = editFoodDiscount.editDiscount ?: return@forEach
            // unselect may record a zero discount and its own reason and print values, which the
            // assignments below overwrite.
            editFoodDiscount.unselect()
            when {
                discountReason.isEmpty() -> {
                    // An empty reason becomes "" (clearing) only when the row had an original
                    // reason, and null (no change) otherwise; an unchanged reason is also stored
                    // as null.
                    editFoodDiscount.appliedReason = editFoodDiscount.initReason?.let { "" }
                }
                discountReason != editFoodDiscount.initReason -> {
                    editFoodDiscount.appliedReason = discountReason
                }
                else -> editFoodDiscount.appliedReason = null
            }
            when {
                !isDiscountPrinted -> {
                    // initPrintReason is never null here, so an unchecked box records false; a
                    // checked box records true only if it was false before, and null otherwise.
                    editFoodDiscount.appliedPrintReason = editFoodDiscount.initPrintReason?.let { false }
                }
                isDiscountPrinted != editFoodDiscount.initPrintReason -> {
                    editFoodDiscount.appliedPrintReason = isDiscountPrinted
                }
                else -> editFoodDiscount.appliedPrintReason = null
            }
            editFoodDiscount.appliedDiscount = applyingDiscount
            editFoodDiscount.editDiscount = null
        }
        resetInput()
        updateDiscountInputState()
        adapterEditFood.notifyDataSetChanged()
    }

    private fun onConfirm() {
        applyEdit()
        // 获取编辑的商品
        var maxDiscount = BigDecimal(0)// 取最高折扣率用于判断权限
        val listAppliedGoods = editDiscounts.mapNotNull {
            if (it.isEdited) {
                if (it.appliedDiscount != null && it.appliedDiscount!! > maxDiscount)
                    maxDiscount = it.appliedDiscount!!
                it
            } else null
        }
        // With nothing edited the dialog simply closes without asking for permission.
        if (listAppliedGoods.isEmpty()) {
            dismiss()
            return
        }
        // When AntiShake.check reports true for this key, the confirm is dropped.
        if (AntiShake.check("${this@FoodDiscountPop::class.java.name}.confirm")) return
        GrantDialog.Builder.newInstance(context, UserPermissionEnum.ItemDiscount)
            .setTitle(ResourcesUtils.getString(R.string.grant_title_discount_limit_format2))
            .custom { rules, _ ->
                if (maxDiscount <= BigDecimal.ZERO) return@custom true
                // A grant held from before passes if its inputValue, which defaults to "100",
                // covers the maximum.
                val cachedOk = grantedPermission?.show == true &&
                        maxDiscount <= BigDecimal(grantedPermission!!.get("inputValue", "100"))
                if (cachedOk) return@custom true
                // Otherwise the first shown rule sets the limit; with a maximum of 25 and an
                // inputValue of "20" the check fails and the dialog keeps asking.
                if (rules.any { it.show }) {
                    val configMax = rules.firstOrNull { it.show }
                        ?.get("inputValue", "100")
                        ?: "0"
                    return@custom maxDiscount <= BigDecimal(configMax)
                }
                false
            }
            .showWith { auth, _ ->
                currentAuthorizer = auth.currentAuthorizer
                // Fields that were not edited fall back to the row's original discount, reason and
                // print flag.
                val info = listAppliedGoods.map { editFoodDiscount ->
                    FoodDiscountEditInfo(
                        editFoodDiscount.orderListBean,
                        1,
                        (editFoodDiscount.appliedDiscount ?: editFoodDiscount.initDiscount).toString(),
                        editFoodDiscount.appliedReason ?: editFoodDiscount.initReason,
                        editFoodDiscount.appliedPrintReason ?: editFoodDiscount.initPrintReason,
                    )
                }
                onConfirmListener?.invoke(info)
            }
    }

    private fun initScanView() {
        binding.svCode.apply {
            // Uses the scan view as a hidden input sink so scanner or hardware keys drive the
            // keyboard view.
            setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK)
            setOnScanListener {
                // Scanned text is ignored while no row is selected, matching the disabled
                // keyboard.
                if (!binding.keyboardView.isEnabled)
                    return@setOnScanListener
                when (it) {
                    "\n" -> binding.btConfirm.performClick()
                    "\t" -> {}
                    else -> binding.keyboardView.dealKeyboardInput(it)
                }
            }
            setOnActionCallback {
                if (!binding.keyboardView.isEnabled)
                    return@setOnActionCallback
                when (it) {
                    KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> binding.btConfirm.performClick()
                    else -> binding.keyboardView.dealKeyboardAction(it)
                }
            }
        }
        // Focus is moved off the reason field onto the scan view so key input reaches the scan
        // listeners.
        binding.etReason.clearFocus()
        binding.svCode.requestFocus()
    }

    /**
     * 打折后的商品
     */
    class EditFoodDiscount(
        val orderListBean: OrderListBean
    ) {
        /** 原始商品数据*/
        var goods: OrderInfoBean.OrderGoodsBean = orderListBean.orderGoodsBean

        /** 是否勾选*/
        var isSelected: Boolean = false

        /** 初始的商品总价*/
        var totalFoodPrice: BigDecimal = BigDecimal.ZERO
            set(value) {
                // Keeps the display text in step with the value; the init block relies on this to
                // fill textTotalFoodPrice.
                field = value
                this.textTotalFoodPrice =
                    PriceStringFormat.formatWithScale2(value.toString())
            }
        var initDiscount: BigDecimal = BigDecimal.ZERO
        var appliedDiscount: BigDecimal? = null
            set(value) {
                // Setting null twice or an equal value (by compareTo, so 5 and 5.0 match) skips
                // the recompute.
                if (field == null && value == null) return
                if (value != null && field?.compareTo(value) == 0) return
                field = value
                updateDiscount()
            }
        var editDiscount: BigDecimal? = null
            set(value) {
                if (field == null && value == null) return
                if (value != null && field?.compareTo(value) == 0) return
                field = value
                updateDiscount()
            }
        /**
         * A pending edit wins over a committed value, which wins over the original.
         */
        fun getShownDiscount(): BigDecimal = editDiscount ?: appliedDiscount ?: initDiscount
        fun isDiscountEdited(): Boolean = (editDiscount ?: appliedDiscount)?.run {
            compareTo(initDiscount) != 0
        } ?: false
        /**
         * Values of zero or less blank both price texts; a positive value shows it with a leading
         * "-" and the remaining price.
         */
        var discountPrice: BigDecimal = BigDecimal.ZERO
            set(value) {
                field = value
                when {
                    value > BigDecimal.ZERO -> {
                        this.textDiscountPrice =
                            with(PriceStringFormat.formatWithScale2(field.toString())) {
                                if (isNotEmpty()) "-$this" else ""
                            }
                        this.textDiscountedPrice =
                            PriceStringFormat.formatWithScale2((totalFoodPrice - field).toString())
                    }
                    else -> {
                        this.textDiscountPrice = ""
                        this.textDiscountedPrice = ""
                    }
                }
            }
        var initReason: String? = null
        var appliedReason: String? = null
        var initPrintReason: Boolean? = null
        var appliedPrintReason: Boolean? = null

        var textTotalFoodPrice = ""
        var textDiscountRate = ""
        var textDiscountPrice = ""
        var textDiscountedPrice = ""
        /**
         * A row counts as edited once any applied field is non-null, including a removal stored as
         * zero or "".
         */
        val isEdited: Boolean
            get() = appliedDiscount != null
                    || appliedReason != null
                    || appliedPrintReason != null

        /**
         * This block follows every property declaration, so the setters it triggers are not
         * overwritten by the later "" initializers.
         */
        init {
            totalFoodPrice = orderListBean.oneOrderListBeanPrice
                .toBigDecimalOrNull() ?: BigDecimal("0.00")
            initDiscount = goods.foodDiscountPercent.toBigDecimalOrNull() ?: BigDecimal.ZERO
            initReason = goods.foodDiscountReason
            // Only the string "1" counts as printing the reason, so this is never null.
            initPrintReason = goods.foodDiscountPrintReason == "1"
            initDiscount()
        }

        fun initDiscount() {
            updateDiscount()
        }

        private fun updateDiscount() {
            val shownDiscount = getShownDiscount()
            // For a total of 40 and a shown percent of 20: 20 * 40 / 100 = 8, so textDiscountRate
            // becomes "-20%".
            discountPrice = MathUtils.div(
                MathUtils.mul(shownDiscount, totalFoodPrice), BigDecimal(100)
                )
            textDiscountRate = when {
                shownDiscount > BigDecimal.ZERO -> "-$shownDiscount%"
                else -> ""
            }
        }

        fun select(discount: BigDecimal) {
            isSelected = true
            // Clearing first means a zero percent on a row that had a discount leaves editDiscount
            // at 0, that is, a pending removal.
            cancelDiscount()
            if (discount > BigDecimal.ZERO) editDiscount = discount
        }

        fun unselect() {
            isSelected = false
            cancelDiscount()
            // After cancelDiscount this is non-null only when the original discount was non-zero,
            // so unselecting such a row commits zero and clears the reason and print flag.
            editDiscount?.let {
                appliedDiscount = it
                editDiscount = null
                appliedReason = initReason?.let { "" }
                appliedPrintReason = false
            }
        }

        fun cancelDiscount() {
            // A row that had no discount gets no pending value; one with a discount gets 0 so that
            // its shown discount drops to none.
            editDiscount = if (initDiscount.compareTo(BigDecimal.ZERO) == 0) null else BigDecimal.ZERO
            appliedDiscount = null
            appliedReason = null
            appliedPrintReason = null
        }
    }
}
