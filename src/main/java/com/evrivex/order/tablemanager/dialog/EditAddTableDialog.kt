/*
 * Shows a form for a table's name, seat count, note, shape and position and size, then builds a
 * DinnerTableEntity from the input and passes it to funCreateShape. onViewCreated sets up the
 * input length limits, the X/Y/W/H editing rules, the click and selection listeners, the default
 * geometry and the shape radio state, in that order. Each of the four coordinate fields has its
 * TextWatcher attached only while it has focus, and that watcher holds the value to a maximum from
 * ShapeXYWHCompute; when the field loses focus the watcher is removed and a minimum is applied.
 * The shared fields tableShapeType and rbCheck decide whether W and H mirror each other (OVAL and
 * DIAMOND) and which radio button shows the table name. funCreateShape is lateinit, so it must be
 * assigned before the confirm button is tapped.
 */
package com.evrivex.order.tablemanager.dialog

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RadioButton
import android.widget.Toast
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogEditAddTableBinding
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SoftInputUtils
import com.evrivex.order.utils.ToastUtil
import kotlin.math.roundToInt

/**
 * 添加/修改桌台dialog
 */
class EditAddTableDialog : NormalDialogFragment() {
    /**
     * 当前新创建的桌台实体
     */
    private lateinit var curTableEntity: DinnerTableEntity

    /**
     * 当前桌台的形状类型
     */
    private var tableShapeType: TableShapeTypeEnum? = null

    /**
     * 当前选中的形状按钮
     */
    private var rbCheck: RadioButton? = null

    /**
     * 当前台面名监听者
     */
    private var textWatcher: TextWatcher? = null

    /**
     * 创建形状的回调接口
     */
    lateinit var funCreateShape: (shapeTypeEnum: TableShapeTypeEnum, tableEntity: DinnerTableEntity) -> Unit

    /**
     * Assigned in initBinding; every view access below assumes initBinding has run first,
     * otherwise the lateinit access throws.
     */
    private lateinit var _binding: DialogEditAddTableBinding

    override fun getLayoutId(): Int = R.layout.dialog_edit_add_table

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToRoot is false, so the root is returned to the base class instead of being added
        // to container here.
        _binding = DialogEditAddTableBinding.inflate(inflater, container, false)
        return _binding.root
    }

    /**
     * setListener must run before setRadioButtonCheckText, because checking a radio button there
     * goes through the group listener that setListener installs. showTableXYWH writes the defaults
     * while none of the X/Y/W/H watchers is attached, so no clamping runs on them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideNavigationBar()
        initChildView()
        initEditXYWH()
        setListener()
        showTableXYWH()
        setRadioButtonCheckText(tableShapeType)
    }

    /**
     * 初始化view
     */
    private fun initChildView() {
        // Name and note are limited to 15 characters in Chinese and 30 otherwise; both fields
        // share the same filter array.
        val chinese = LanguageUtil.getInstance().isChines
        if (chinese) {
            val array1 = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
            _binding.tableName.filters = array1
            _binding.tableNote.filters = array1
        } else {
            val array1 = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
            _binding.tableName.filters = array1
            _binding.tableNote.filters = array1
        }
    }

    /**
     * 初始化EditText xywh控件
     */
    private fun initEditXYWH() {
        // Attached only while X has focus. On non-empty text that cannot be parsed as an Int (for
        // example a value too large for Int), X is reset to 10. Y and W are read from their
        // fields, falling back to 10 and 80.
        val textWatcherX = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    // 当前X的大小
                    val curX = s.toString().toIntOrNull() ?: run {
                        // This setText re-enters this same watcher with "10", because the watcher
                        // is attached while X is focused.
                        _binding.etInputX.setText("10")
                        10
                    }
                    // 当前Y的大小
                    val curY = _binding.etInputY.text?.toString()?.toIntOrNull() ?: 10
                    // 当前W的大小
                    val curW = _binding.etInputW.text?.toString()?.toIntOrNull() ?: 80
                    // x方向可输入的最大x值
                    val maxInputX = ShapeXYWHCompute.getInputMaxX(curX)
                    // Writes only when the value changed, since every setText re-triggers this
                    // watcher and writing unconditionally would recurse without end.
                    if (curX != maxInputX) {
                        _binding.etInputX.setText(maxInputX.toString())
                    }
                    // 如果超出了画布的宽度，就更改W的值
                    if (ShapeXYWHCompute.isExceedCanvasMaxW(maxInputX, curW)) {
                        // W is not focused, so its watcher is not attached and the replacement W
                        // is not clamped again here.
                        val maxW = ShapeXYWHCompute.getMaxW(tableShapeType, maxInputX, curY)
                        _binding.etInputW.setText(maxW.toString())
                        // 如果是圆形或者菱形，W和H一样大
                        if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                            _binding.etInputH.setText(maxW.toString())
                        }
                    }
                }
            }
        }
        // Mirrors the X watcher for the vertical axis, using H (default 80) and the canvas height
        // instead of W and the width.
        val textWatcherY = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    // 当前X的大小
                    val curX = _binding.etInputX.text?.toString()?.toIntOrNull() ?: 10
                    // 当前H的大小
                    val curH = _binding.etInputH.text?.toString()?.toIntOrNull() ?: 80
                    // 当前Y的大小
                    val curY = s.toString().toIntOrNull() ?: run {
                        _binding.etInputY.setText("10")
                        10
                    }
                    // y方向可输入的最大y值
                    val maxInputY = ShapeXYWHCompute.getInputMaxY(curY)
                    if (curY != maxInputY) {
                        _binding.etInputY.setText(maxInputY.toString())
                    }
                    // 如果超出了画布的高度，就更改H的值
                    if (ShapeXYWHCompute.isExceedCanvasMaxH(maxInputY, curH)) {
                        // getMaxH takes the shape, then X, then the clamped Y.
                        val maxH = ShapeXYWHCompute.getMaxH(tableShapeType, curX, maxInputY)
                        _binding.etInputH.setText(maxH.toString())
                        // 如果是圆形或者菱形，W和H一样大
                        if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                            _binding.etInputW.setText(maxH.toString())
                        }
                    }
                }
            }
        }
        // Attached only while W has focus. For OVAL and DIAMOND it first copies W into H, then
        // clamps W to getInputMaxW, which depends on the shape, X, Y and the typed W.
        val textWatcherW = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 如果是圆形，或者菱形，H的宽度就跟着W的宽度 自动变化
                if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                    // The raw text is copied, so an empty or unparsable W also leaves H empty or
                    // unparsable. H's own watcher is detached at this point, so H is not clamped.
                    _binding.etInputH.setText(s)
                }
                if (!TextUtils.isEmpty(s)) {
                    // 当前W的大小
                    val curW = s.toString().toIntOrNull() ?: run {
                        _binding.etInputW.setText("80")
                        80
                    }
                    // 当前X的大小
                    val curX = _binding.etInputX.text?.toString()?.toIntOrNull() ?: 10
                    // 当前Y的大小
                    val curY = _binding.etInputY.text?.toString()?.toIntOrNull() ?: 10
                    // W可输入的最大W值
                    val maxInputW = ShapeXYWHCompute.getInputMaxW(tableShapeType, curX, curY, curW)
                    // Same guard as for X: an unchanged value is not written back, which stops the
                    // re-entry.
                    if (curW != maxInputW) {
                        _binding.etInputW.setText(maxInputW.toString())
                    }
                }
            }
        }
        // Mirror image of the W watcher: for OVAL and DIAMOND, W follows H, and H is clamped to
        // getInputMaxH.
        val textWatcherH = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 如果是圆形，或者菱形，W的宽度就跟着H的宽度 自动变化
                if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                    _binding.etInputW.setText(s)
                }

                if (!TextUtils.isEmpty(s)) {
                    // 当前H的大小
                    val curH = s.toString().toIntOrNull() ?: run {
                        _binding.etInputH.setText("80")
                        80
                    }
                    // 当前X的大小
                    val curX = _binding.etInputX.text?.toString()?.toIntOrNull() ?: 10
                    // 当前Y的大小
                    val curY = _binding.etInputY.text?.toString()?.toIntOrNull() ?: 10
                    // 最大可输入的H的大小
                    val maxInputH = ShapeXYWHCompute.getInputMaxH(tableShapeType, curX, curY, curH)
                    if (curH != maxInputH) {
                        _binding.etInputH.setText(maxInputH.toString())
                    }
                }
            }
        }

        // The watcher is removed before the minimum is written on focus loss, so writing the
        // minimum does not run the maximum clamp again. Because each watcher is detached while its
        // field is unfocused, text set on this field from another field's watcher is not clamped
        // here.
        _binding.etInputX.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                _binding.etInputX.addTextChangedListener(textWatcherX)
            } else {
                _binding.etInputX.removeTextChangedListener(textWatcherX)
                // 获取在x轴方向可输入的最小x值
                val minInputX =
                    ShapeXYWHCompute.getInputMinXorY(_binding.etInputX.text.toString())
                // getInputMinXorY receives the raw text, including an empty string.
                _binding.etInputX.setText(minInputX.toString())
            }
        }
        _binding.etInputY.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                _binding.etInputY.addTextChangedListener(textWatcherY)
            } else {
                _binding.etInputY.removeTextChangedListener(textWatcherY)
                // 获取在y轴方向可输入的最小y
                val minInputY =
                    ShapeXYWHCompute.getInputMinXorY(_binding.etInputY.text.toString())
                _binding.etInputY.setText(minInputY.toString())
            }
        }
        // On focus loss W is raised to its minimum, and for OVAL and DIAMOND that same value is
        // copied into H without H's maximum check.
        _binding.etInputW.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                _binding.etInputW.addTextChangedListener(textWatcherW)
            } else {
                _binding.etInputW.removeTextChangedListener(textWatcherW)
                // 获取W的最小值
                val minInputW = ShapeXYWHCompute.getInputMinWorH(_binding.etInputW.text.toString())
                _binding.etInputW.setText(minInputW.toString())
                // 如果是圆形，或者菱形，H的宽度就跟着W的宽度 自动变化
                if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                    _binding.etInputH.setText(minInputW.toString())
                }
            }
        }
        // Same handling as W, with H as the source field and W following it.
        _binding.etInputH.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                _binding.etInputH.addTextChangedListener(textWatcherH)
            } else {
                _binding.etInputH.removeTextChangedListener(textWatcherH)
                // 获取H的最小值
                val minInputH = ShapeXYWHCompute.getInputMinWorH(_binding.etInputH.text.toString())
                _binding.etInputH.setText(minInputH.toString())
                // 如果是圆形，或者菱形，W的宽度就跟着H的宽度 自动变化
                if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                    _binding.etInputW.setText(minInputH.toString())
                }
            }
        }


        // Only IME_ACTION_DONE is consumed. Clearing focus fires H's focus-loss handler, which
        // applies H's minimum before the keyboard is hidden. Any other action returns false and
        // falls through to the default handling.
        _binding.etInputH.setOnEditorActionListener { v, actionId, event ->
            var consumed = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                _binding.etInputH.clearFocus()
                // 点击H输入框键盘上的完成按钮， 隐藏输入法键盘
                context?.let { SoftInputUtils.hideSoftInput(it, _binding.cardview) }
                consumed = true
            }
            consumed
        }
    }

    /**
     * 设置监听
     * OnClickListener
     */
    private fun setListener() {
        // Tapping the card hides the keyboard and clears focus. Only the field that actually had
        // focus sees a focus change, so only its minimum clamp runs.
        _binding.cardview.setOnClickListener {
            context?.let { SoftInputUtils.hideSoftInput(it, _binding.cardview) }
            _binding.etInputX.clearFocus()
            _binding.etInputY.clearFocus()
            _binding.etInputW.clearFocus()
            _binding.etInputH.clearFocus()
        }
        // 设置形状选择 监听
        _binding.rgShapeSelect.setOnCheckedChangeListener { group, checkedId ->
            rbCheck?.text = ""
            // The previously selected button's label was cleared just above. The new button shows
            // the table name and becomes rbCheck, and the chain icon shows only for OVAL and
            // DIAMOND, the shapes whose W and H are linked.
            when (checkedId) {
                R.id.rb_rectangle_select -> {
                    tableShapeType = TableShapeTypeEnum.RECTANGLE
                    _binding.rbRectangleSelect.text = _binding.tableName.text
                    rbCheck = _binding.rbRectangleSelect
                    _binding.ivChain.visibility = View.GONE
                }

                R.id.rb_round_select -> {
                    tableShapeType = TableShapeTypeEnum.OVAL
                    _binding.rbRoundSelect.text = _binding.tableName.text
                    rbCheck = _binding.rbRoundSelect
                    _binding.ivChain.visibility = View.VISIBLE
                }

                R.id.rb_diamond_select -> {
                    tableShapeType = TableShapeTypeEnum.DIAMOND
                    _binding.rbDiamondSelect.text = _binding.tableName.text
                    rbCheck = _binding.rbDiamondSelect
                    _binding.ivChain.visibility = View.VISIBLE
                }
            }
            // Each shape change resets X/Y/W/H to that shape's defaults, which discards any values
            // the user typed.
            showTableXYWH()
        }
        // 设置桌台名监听
        if (textWatcher == null) {
            // Created once and kept in a field so that the same instance can be removed and added
            // again.
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    // Keeps the selected shape button's label equal to the table name; if no shape
                    // is selected yet, nothing is updated.
                    rbCheck?.text = p0?.toString() ?: ""
                }
            }
        }
        // Removing before adding keeps the listener from being registered twice if setListener
        // runs again.
        _binding.tableName.removeTextChangedListener(textWatcher)
        _binding.tableName.addTextChangedListener(textWatcher)
        // 设置确认创建桌台监听
        _binding.btnSure.setOnClickListener {
            // 桌台名称
            val name = _binding.tableName.text.toString()
            // The checks run in order name, seat count, then shape. The first failure shows a
            // toast and returns, so the dialog stays open.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(AppManager.getApplication(), ResourcesUtils.getString(R.string.table_name_empty_hint), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // 桌台容纳人数
            val str = _binding.tableNum.text.toString()
            // An empty seat count becomes 0 and is then rejected by the num < 1 check.
            val num = if (!TextUtils.isEmpty(str)) {
                str.toInt()
            } else {
                0
            }
            if (num < 1) {
                Toast.makeText(AppManager.getApplication(), ResourcesUtils.getString(R.string.table_num_empty_hint), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // 桌台备注
            val remark = _binding.tableNote.text.toString()
            // 当没有选择任何形状和属性的时候就提示
            if (tableShapeType == null) {
                Toast.makeText(AppManager.getApplication(), ResourcesUtils.getString(R.string.custom_desk_tips_select_shape), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // 创建一个新桌台
            curTableEntity = DinnerTableEntity(name, num, remark)
            // Clearing focus first lets the focused field's focus-loss handler write its minimum
            // before the values are read below.
            _binding.etInputX.clearFocus()
            _binding.etInputY.clearFocus()
            _binding.etInputW.clearFocus()
            _binding.etInputH.clearFocus()
            // 桌台的x值
            val x = _binding.etInputX.text?.toString()?.toIntOrNull() ?: 590
            // 桌台的y值
            val y = _binding.etInputY.text?.toString()?.toIntOrNull() ?: 330
            // 桌台的w值
            val w = _binding.etInputW.text?.toString()?.toIntOrNull() ?: 120
            // 桌台的h值
            val h = _binding.etInputH.text?.toString()?.toIntOrNull() ?: 120
            // The fallbacks 590/330/120/120 apply only to text that cannot be parsed. A table
            // whose X plus W or Y plus H goes past the canvas is rejected instead of being stored.
            if (ShapeXYWHCompute.isExceedCanvasMaxW(x, w)) {
                ToastUtil.showToast(getString(R.string.custom_desk_tips_max_x_w))
                return@setOnClickListener
            }
            if (ShapeXYWHCompute.isExceedCanvasMaxH(y, h)) {
                ToastUtil.showToast(getString(R.string.custom_desk_tips_max_y_h))
                return@setOnClickListener
            }
            // 桌台的左层坐标
            curTableEntity.left = (x / TableShapeStyleConfig.widthScaleRate).toString()
            // 桌台的右层坐标
            curTableEntity.right = ((x + w) / TableShapeStyleConfig.widthScaleRate).toString()
            // 桌台的上层坐标
            curTableEntity.top = (y / TableShapeStyleConfig.heightScaleRate).toString()
            // 桌台的下层坐标
            curTableEntity.bottom = ((y + h) / TableShapeStyleConfig.heightScaleRate).toString()
            // 字体的大小
            curTableEntity.textSize =
                (TableShapeStyleConfig.textSize).toString()
            // 桌台的锚点数组
            curTableEntity.shapeAnchorArray = "[]"
            curTableEntity.shapeDragAnchorArray = "[]"
            // 桌台的背景阴影颜色   固定#BDC5E3
            curTableEntity.shapeBackgroundColor = "#BDC5E3"
            // 桌台边框颜色  固定#FFFFFF
            curTableEntity.borderColor = "#FFFFFF"
            // 桌台文本颜色  固定#2E8EFF
            curTableEntity.textColor = "#2E8EFF"
            // 固定字符串
            curTableEntity.label = ""
            // The edges stored above divide the field values by the scale rates, which undoes the
            // multiplication in showTableXYWH; for example, with a widthScaleRate of 0.5 a field X
            // of 295 and W of 60 gives left 590.0 and right 710.0. tableShapeType is non-null here
            // because the null case returned earlier.
            funCreateShape.invoke(tableShapeType!!, curTableEntity)
            dismiss()
        }
        // 设置取消监听
        _binding.close.setOnClickListener { dismiss() }
    }

    /**
     * 展示形状的XY宽高
     */
    private fun showTableXYWH() {
        // 根据不同的形状显示不同的初始值
        // 桌台的左层坐标
        val left = 590 * TableShapeStyleConfig.widthScaleRate
        // 桌台的右层坐标
        val right = 710 * TableShapeStyleConfig.widthScaleRate
        // 桌台的上层坐标
        val top = 330 * TableShapeStyleConfig.heightScaleRate
        // 桌台的下层坐标
        val bottom = 450 * TableShapeStyleConfig.heightScaleRate

        // With the fixed edges, w is 120 × widthScaleRate and h is 120 × heightScaleRate, both
        // Floats.
        var w = right - left
        var h = bottom - top

        // 如果是圆形，或者菱形，宽高都取两者中较小的值，且不小于80
        if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
            // For example, with rates 1.0 and 0.8, w is 120 and h is 96, so both become 96; with
            // both rates at 0.5 the smaller value, 60, is raised to 80.
            val min = w.coerceAtMost(h).coerceAtLeast(80f)
            h = min
            w = h
        }
        // The values are rounded to whole numbers because the coordinate fields are parsed back
        // with toIntOrNull.
        _binding.etInputX.setText(left.roundToInt().toString())
        _binding.etInputY.setText(top.roundToInt().toString())
        _binding.etInputW.setText(w.roundToInt().toString())
        _binding.etInputH.setText(h.roundToInt().toString())
    }

    /**
     * 设置选中形状的选择框属性
     */
    private fun setRadioButtonCheckText(tableShapeType: TableShapeTypeEnum?) {
        // With no shape, the selection and all three labels are cleared and the chain icon is
        // hidden.
        if (tableShapeType == null) {
            _binding.rgShapeSelect.clearCheck()
            _binding.rbRectangleSelect.text = ""
            _binding.rbRoundSelect.text = ""
            _binding.rbDiamondSelect.text = ""
            _binding.ivChain.visibility = View.GONE
            return
        }
        // Buttons are found by their index in the group, so the children must stay in the order
        // rectangle, round, diamond. Checking one fires the group listener, which sets rbCheck and
        // tableShapeType and resets the geometry.
        when (tableShapeType.shapeType) {
            TableShapeTypeEnum.RECTANGLE.shapeType -> {
                _binding.rbRectangleSelect.text = _binding.tableName.text
                val view = (_binding.rgShapeSelect.getChildAt(0))
                if (view is RadioButton) {
                    view.isChecked = true
                }
            }

            TableShapeTypeEnum.OVAL.shapeType -> {
                _binding.rbRoundSelect.text = _binding.tableName.text
                val view = (_binding.rgShapeSelect.getChildAt(1))
                if (view is RadioButton) {
                    view.isChecked = true
                }
            }

            TableShapeTypeEnum.DIAMOND.shapeType -> {
                _binding.rbDiamondSelect.text = _binding.tableName.text
                val view = (_binding.rgShapeSelect.getChildAt(2))
                if (view is RadioButton) {
                    view.isChecked = true
                }
            }
        }
    }

}
