/*
 * A dialog that lets the user pick one of the given tables, give it a rectangle, oval or diamond
 * shape, and set its x, y, width and height, then passes an edited copy of that table to
 * OnCommitListener. Clicking a row deep-clones the table and applies any bean set through
 * setCopyTableShapeBean to the clone. It then fills the name, guest count, shape radios and four
 * input fields from the clone. Bounds are multiplied by TableShapeStyleConfig scale rates for
 * display and divided by them when stored. Each field clamps its text only while focused and
 * normalizes it when focus leaves, and oval and diamond keep width equal to height.
 */
package com.evrivex.order.tablemanager.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogCopyShapeEditExistTableBinding
import com.evrivex.order.tablemanager.adapter.SelectTableAdapter
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.SoftInputUtils
import com.evrivex.order.utils.ToastUtil
import kotlin.math.roundToInt

/**
 * 复制形状&编辑形状到已有桌位
 */
class CopyShapeEditExistTableDialog(private var tableList: List<DinnerTableEntity>) :
    NormalDialogFragment() {
    /**
     * Assigned in initBinding; every view access in this class assumes initBinding ran before
     * onViewCreated.
     */
    private lateinit var _binding: DialogCopyShapeEditExistTableBinding
    /**
     * Has no default, so the caller must assign it before the user confirms, or reading it throws
     * UninitializedPropertyAccessException. It receives the chosen shape and the edited clone,
     * never an entry of tableList itself.
     */
    lateinit var OnCommitListener: ((shapeType: TableShapeTypeEnum, dinnerTableEntity: DinnerTableEntity) -> Unit)

    // 当前选桌参数
    private var position = -1
    /**
     * Null until a row is clicked. While it is null, showTableInfo, showTableXYWH and
     * onCopyTableToSelectTable return without changes, and confirming shows a toast.
     */
    private var curTableEntity: DinnerTableEntity? = null //当前选择的桌位[DinnerTableEntity]
    // 复制的形状界面配置
    private var copyTableShapeBean: TableShapeBean? = null
    // 表格形状
    var tableShapeType: TableShapeTypeEnum? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_copy_shape_edit_exist_table
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflates with the fragment's own layoutInflater; the inflater parameter is not used.
        _binding = DialogCopyShapeEditExistTableBinding.inflate(layoutInflater, container, false)
        return _binding.root
    }

    /**
     * setListener installs the radio-group listener before setRadioButtonCheckText checks a radio,
     * so that check also runs the listener. On a fresh dialog curTableEntity is null, so
     * showTableInfo returns at once, while the radios still reflect any tableShapeType the caller
     * set beforehand.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initChildView()
        initTableList()
        initEditXYWH()
        setListener()
        showTableInfo() //赋默认值选桌信息
        setRadioButtonCheckText(tableShapeType)
    }

    /**
     * Applies the bean at once only if a table is already picked; otherwise
     * onCopyTableToSelectTable returns early, and the stored bean is applied on the next row
     * click.
     */
    fun setCopyTableShapeBean(shapeBean: TableShapeBean?) {
        this.copyTableShapeBean = shapeBean
        onCopyTableToSelectTable(copyTableShapeBean)
    }

    private fun initChildView() {
        hideNavigationBar()
    }

    /**
     * 设置桌位列表
     */
    private fun initTableList() {
        //设置layoutManager
        _binding.rvTableList.layoutManager = LinearLayoutManager(context)
        val dataAdapter = SelectTableAdapter()
        dataAdapter.setNewData(tableList)
        dataAdapter.setOnItemClickListener { adapter, view, i ->
            position = i
            // The adapter was given this same list, so the click index is also an index into
            // tableList. The dialog edits a copy: the caller's table changes only on commit.
            curTableEntity = DeepCloneUtils.clone(tableList[i], DinnerTableEntity::class.java)
            // tableShapeType becomes null when the clone is null or has an empty tableType, and
            // setRadioButtonCheckText then clears all radios.
            tableShapeType = if (curTableEntity != null) {
                if (!TextUtils.isEmpty(curTableEntity!!.tableType)) {
                    val type = curTableEntity!!.tableType
                    TableShapeTypeEnum.getTableShapeType(type)
                } else {
                    null
                }
            } else {
                null
            }
            // 点击选桌后，将复制的形状转换到选桌上
            onCopyTableToSelectTable(copyTableShapeBean)
            // 设置选桌信息
            showTableInfo()
            // 设置形状显示
            setRadioButtonCheckText(tableShapeType)
            //隐藏显示桌位列表信息
            _binding.cardList.visibility = View.GONE
        }
        // Hiding cardList after the click means the list is shown again only through flEditTable.
        _binding.rvTableList.adapter = dataAdapter
    }

    /**
     * 初始化x,y,w,h输入框的监听
     */
    private fun initEditXYWH() {
        //edittext改动时校正xywh的输入值
        val textWatcherX: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Attached only while etInputX has focus. Empty text is skipped so the user can clear
            // the field, and non-numeric text is reset to 10. Calling setText on etInputX here
            // re-enters this watcher with the new text. Width and height watchers are detached
            // unless their own field is focused, so writing W and H here does not run them.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    var x: Int? = s.toString().toIntOrNull()
                    if (x == null) {
                        x = 10
                        _binding.etInputX.setText(x.toString())
                    }
                    val editTextY = _binding.etInputY.text//Y
                    // Y and W fall back to 10 and 80 when their fields are empty or non-numeric.
                    var y: Int = editTextY?.toString()?.toIntOrNull() ?: 10
                    val editTextW = _binding.etInputW.text//W
                    var w = editTextW?.toString()?.toIntOrNull() ?: 80
                    //input不能大于最大值
                    val inputMaxX = ShapeXYWHCompute.getInputMaxX(x!!)
                    if (x != inputMaxX) {
                        _binding.etInputX.setText(inputMaxX.toString())
                    }
                    //最大W
                    if (ShapeXYWHCompute.isExceedCanvasMaxW(inputMaxX, w)) {
                        //超过更改宽高
                        val inputMaxW = ShapeXYWHCompute.getMaxW(tableShapeType, inputMaxX, y)
                        _binding.etInputW.setText(inputMaxW.toString())
                        if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                            _binding.etInputH.setText(inputMaxW.toString())
                        }
                    }
                }
            }
        }
        //edittext改动时校正xywh的输入值
        val textWatcherY: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Mirrors the x watcher for the vertical axis, pairing y with height and getMaxH
            // instead of x with width.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    val editTextX = _binding.etInputX.text//X
                    val x = editTextX?.toString()?.toIntOrNull() ?: 10
                    val editTextH = _binding.etInputH.text//H
                    val h = editTextH?.toString()?.toIntOrNull() ?: 80
                    var y: Int? = s.toString().toIntOrNull()
                    if (y == null) {
                        y = 10
                        _binding.etInputY.setText(y.toString())
                    }
                    //input不能大于最大值
                    val inputMaxY = ShapeXYWHCompute.getInputMaxY(y!!)
                    if (y != inputMaxY) {
                        _binding.etInputY.setText(inputMaxY.toString())
                    }
                    //最大H
                    if (ShapeXYWHCompute.isExceedCanvasMaxH(inputMaxY, h)) {
                        //超过更改宽高
                        val inputMaxH = ShapeXYWHCompute.getMaxH(tableShapeType, x, inputMaxY)
                        _binding.etInputH.setText(inputMaxH.toString())
                        if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                            _binding.etInputW.setText(inputMaxH.toString())
                        }
                    }
                }
            }
        }
        //edittext改动时校正xywh的输入值
        val textWatcherW: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs before the empty check, so clearing width also clears height for linked
                // shapes. The raw text is copied even when it is not a number.
                if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                    _binding.etInputH.setText(s)
                }
                if (!TextUtils.isEmpty(s)) {
                    // A non-numeric width is reset to 80. That setText re-enters this watcher,
                    // which then parses 80.
                    var width: Int? = s.toString().toIntOrNull()
                    if (width == null) {
                        width = 80
                        _binding.etInputW.setText(width.toString())
                    }
                    val editTextX = _binding.etInputX.text//X
                    val x = editTextX?.toString()?.toIntOrNull() ?: 10
                    val editTextY = _binding.etInputY.text//Y
                    val y = editTextY?.toString()?.toIntOrNull() ?: 10
                    //input不能大于最大值
                    val inputMaxW = ShapeXYWHCompute.getInputMaxW(tableShapeType, x, y, width!!)
                    // When the width differs from the computed limit it is replaced. The
                    // re-entered watcher then mirrors the replaced value into height for oval and
                    // diamond.
                    if (width != inputMaxW) {
                        _binding.etInputW.setText(inputMaxW.toString())
                    }
                }
            }
        }
        //edittext改动时校正xywh的输入值
        val textWatcherH: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The same linkage as the width watcher, in the other direction: height text is
                // copied into width before it is parsed.
                if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                    _binding.etInputW.setText(s)
                }
                if (!TextUtils.isEmpty(s)) {
                    var height: Int? = s.toString().toIntOrNull()
                    if (height == null) {
                        height = 80
                        _binding.etInputH.setText(height.toString())
                    }
                    val editTextX = _binding.etInputX.text//X
                    val x = editTextX?.toString()?.toIntOrNull() ?: 10
                    val editTextY = _binding.etInputY.text//Y
                    val y = editTextY?.toString()?.toIntOrNull() ?: 10
                    //input不能大于最大值
                    val inputMaxH = ShapeXYWHCompute.getInputMaxH(tableShapeType, x, y, height!!)
                    if (height != inputMaxH) {
                        _binding.etInputH.setText(inputMaxH.toString())
                    }
                }
            }
        }
        // Watchers are attached on focus gain and removed on focus loss. Programmatic setText from
        // showTableXYWH, mirroring and radio changes therefore never runs the clamping of
        // unfocused fields. On focus loss the text is replaced by getInputMinXorY of the current
        // string, which may be empty.
        _binding.etInputX.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                _binding.etInputX.addTextChangedListener(textWatcherX)
            } else {
                _binding.etInputX.removeTextChangedListener(textWatcherX)
                //x最小值
                val minX = ShapeXYWHCompute.getInputMinXorY(_binding.etInputX.text.toString())
                // This runs after the watcher is removed, so writing the minimum does not clamp
                // again.
                _binding.etInputX.setText(minX.toString())
            }
        }
        _binding.etInputY.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                _binding.etInputY.addTextChangedListener(textWatcherY)
            } else {
                _binding.etInputY.removeTextChangedListener(textWatcherY)
                //y最小值
                val minY = ShapeXYWHCompute.getInputMinXorY(_binding.etInputY.text.toString())
                _binding.etInputY.setText(minY.toString())
            }
        }
        _binding.etInputW.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                _binding.etInputW.addTextChangedListener(textWatcherW)
            } else {
                _binding.etInputW.removeTextChangedListener(textWatcherW)
                //w最小值
                val minW = ShapeXYWHCompute.getInputMinWorH(_binding.etInputW.text.toString())
                _binding.etInputW.setText(minW.toString())
                // Linked shapes copy the normalized width into height, so both fields leave focus
                // equal.
                if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                    _binding.etInputH.setText(minW.toString())
                }
            }
        }
        _binding.etInputH.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                _binding.etInputH.addTextChangedListener(textWatcherH)
            } else {
                _binding.etInputH.removeTextChangedListener(textWatcherH)
                //h最小值
                val minH = ShapeXYWHCompute.getInputMinWorH(_binding.etInputH.text.toString())
                _binding.etInputH.setText(minH.toString())
                if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                    _binding.etInputW.setText(minH.toString())
                }
            }
        }
        //完成时隐藏软键盘
        _binding.etInputH.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //隐藏软键盘
                _binding.etInputH.clearFocus()
                // clearFocus on the line above has already run the height field's focus-loss
                // normalization before the keyboard is hidden. Returning true consumes the Done
                // action; any other action is left to the default handling.
                context?.let { SoftInputUtils.hideSoftInput(it, _binding.cardview) }
                true
            } else {
                false
            }
        }
    }

    private fun setListener() {
        // 界面点击隐藏软键盘，清除焦点
        _binding.cardview.setOnClickListener {
            // 隐藏软键盘
            context?.let { SoftInputUtils.hideSoftInput(it, _binding.cardview) }
            // Clearing focus runs the focus-loss path of whichever field was being edited. Tapping
            // the card therefore applies the minimum clamp and detaches that field's watcher.
            _binding.etInputX.clearFocus()
            _binding.etInputY.clearFocus()
            _binding.etInputW.clearFocus()
            _binding.etInputH.clearFocus()
        }
        // 关闭界面
        _binding.close.setOnClickListener {
            dismiss()
        }
        //打开桌位列表
        _binding.flEditTable.setOnClickListener {
            // The list card is hidden again by closeList or by clicking a row.
            _binding.cardList.visibility = View.VISIBLE
        }
        //关闭桌位列表
        _binding.closeList.setOnClickListener {
            _binding.cardList.visibility = View.GONE
        }

        // 监听形状选择框
        _binding.rgShapeSelect.setOnCheckedChangeListener { _, checkedId ->
            // 默认形状显示
            when (checkedId) {
                // The checked radio shows the table name as its label, and labels set on other
                // radios earlier are kept. ivChain is shown only for shapes whose width and height
                // are linked.
                R.id.rb_rectangle_select -> {
                    tableShapeType = TableShapeTypeEnum.RECTANGLE
                    _binding.rbRectangleSelect.text = _binding.tvTableName.text
                    _binding.ivChain.visibility = View.GONE
                }

                // After the when, showTableXYWH reloads all four fields from curTableEntity's
                // stored bounds using the new shape. Typed values that were not confirmed are
                // replaced, and oval and diamond get equal width and height.
                R.id.rb_round_select -> {
                    tableShapeType = TableShapeTypeEnum.OVAL
                    _binding.rbRoundSelect.text = _binding.tvTableName.text
                    _binding.ivChain.visibility = View.VISIBLE
                    // Only a focused field is copied into its partner; with neither focused,
                    // showTableXYWH alone sets both.
                    if (_binding.etInputW.hasFocus()) {
                        _binding.etInputH.setText(_binding.etInputW.text)
                    } else if (_binding.etInputH.hasFocus()) {
                        _binding.etInputW.setText(_binding.etInputH.text)
                    }
                }

                R.id.rb_diamond_select -> {
                    tableShapeType = TableShapeTypeEnum.DIAMOND
                    _binding.rbDiamondSelect.text = _binding.tvTableName.text
                    _binding.ivChain.visibility = View.VISIBLE
                    if (_binding.etInputW.hasFocus()) {
                        _binding.etInputH.setText(_binding.etInputW.text)
                    } else if (_binding.etInputH.hasFocus()) {
                        _binding.etInputW.setText(_binding.etInputH.text)
                    }
                }
            }
            // 更新数据显示
            showTableXYWH(curTableEntity)
        }
        // 确认
        _binding.btnSure.setOnClickListener {
            // Both checks leave the dialog open and save nothing.
            if (curTableEntity == null) {
                ToastUtil.showToast(getString(R.string.dialog_edit_exist_table_select_exist_table))
                return@setOnClickListener
            }
            if (tableShapeType == null) {
                ToastUtil.showToast(getString(R.string.dialog_edit_exist_table_select_table_shape))
                return@setOnClickListener
            }
            // Clearing focus first applies each field's focus-loss minimum, so the values read
            // below are normalized and no watcher stays attached.
            _binding.etInputX.clearFocus()
            _binding.etInputY.clearFocus()
            _binding.etInputW.clearFocus()
            _binding.etInputH.clearFocus()
            // 桌子信息
            val inputX = _binding.etInputX.text?.toString()?.toIntOrNull() ?: 0
            // Unparseable fields count as 0 here, not as the 10 and 80 fallbacks the watchers use.
            val inputY = _binding.etInputY.text?.toString()?.toIntOrNull() ?: 0
            val inputW = _binding.etInputW.text?.toString()?.toIntOrNull() ?: 0
            val inputH = _binding.etInputH.text?.toString()?.toIntOrNull() ?: 0
            // 判断输入合理
            if (ShapeXYWHCompute.isExceedCanvasMaxW(inputX, inputW)) {
                // This test uses the confirmed x and w; if it fails, nothing is written to the
                // clone.
                ToastUtil.showToast(getString(R.string.custom_desk_tips_max_x_w))
                return@setOnClickListener
            }
            if (ShapeXYWHCompute.isExceedCanvasMaxH(inputY, inputH)) {
                ToastUtil.showToast(getString(R.string.custom_desk_tips_max_y_h))
                return@setOnClickListener
            }

            // 保存桌位数据
            curTableEntity?.also { table ->
                val left = (inputX / TableShapeStyleConfig.widthScaleRate).toString()
                // This inverts showTableXYWH. For example, with widthScaleRate 2, inputX 100 and
                // inputW 80 give left 50 and right 90. Only the bounds are written here; the shape
                // goes to the listener separately, and the clone's tableType changes only in
                // onCopyTableToSelectTable.
                val right = ((inputX + inputW) / TableShapeStyleConfig.widthScaleRate).toString()
                val top = (inputY / TableShapeStyleConfig.heightScaleRate).toString()
                val bottom = ((inputY + inputH) / TableShapeStyleConfig.heightScaleRate).toString()
                table.left = left
                table.right = right
                table.top = top
                table.bottom = bottom
            }
            // 提交形状
            OnCommitListener.invoke(tableShapeType!!, curTableEntity!!)
            // 关闭
            dismiss()
        }
    }

    /**
     * 展示选桌信息
     */
    private fun showTableInfo() {
        // Returns without touching the views while no table is picked, leaving the name and guest
        // views as the layout defines them.
        val table = curTableEntity?: return
        // 显示形状位置
        showTableXYWH(table)
        // 桌位名称
        _binding.tvTableName.text = table.name
        // 桌位人数
        val customerUnit = ActivityManager.getInstance().currentActivity().getString(R.string.statement_customer)
        // The guest label is read from the current activity's resources through ActivityManager,
        // not from the dialog's context.
        val peoples = table.peopleNumber
        _binding.tvTableGuest.text = "$customerUnit: $peoples"
        _binding.tvTableGuest.visibility = View.VISIBLE
    }

    /**
     * 更新交互形状的坐标
     * 圆形和菱形宽高取两者较小值（最小80），矩形按照保存的坐标显示
     */
    private fun showTableXYWH(dinnerTableEntity: DinnerTableEntity?) {
        // With no table nothing is reset, so the fields keep their current text.
        if (dinnerTableEntity == null) return
        val x: Float
        val y: Float
        val right: Float
        val bottom: Float
        // 默认形状大小
        if (TextUtils.isEmpty(dinnerTableEntity.tableType)) {
            // A table with an empty tableType gets a default box from 590 to 710 across and 330 to
            // 450 down, a 120 by 120 square before scaling.
            x = 590f * TableShapeStyleConfig.widthScaleRate //590
            y = 330f * TableShapeStyleConfig.heightScaleRate //330
            right = 710f * TableShapeStyleConfig.widthScaleRate //710
            bottom = 450f * TableShapeStyleConfig.heightScaleRate //450
        } else {
            // The stored bound strings must parse as floats; otherwise toFloat throws
            // NumberFormatException.
            x = dinnerTableEntity.left.toFloat() * TableShapeStyleConfig.widthScaleRate
            right = dinnerTableEntity.right.toFloat() * TableShapeStyleConfig.widthScaleRate
            y = dinnerTableEntity.top.toFloat() * TableShapeStyleConfig.heightScaleRate
            bottom = dinnerTableEntity.bottom.toFloat() * TableShapeStyleConfig.heightScaleRate
        }
        val w: Float
        val h: Float
        if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
            // 圆形、菱形的最小值为80.0f
            val compareValue = right - x
            val compareV = bottom - y
            // Oval and diamond take the smaller side, with a floor of 80 in display units. For
            // example, sides of 150 and 100 give 100 for both, and sides of 60 and 70 give 80.
            w = compareValue.coerceAtMost(compareV).coerceAtLeast(80.0f)
            h = w
        } else {
            w = right - x
            h = bottom - y
        }
        // Values are rounded to whole numbers because the fields and watchers handle only
        // integers.
        _binding.etInputX.setText(x.roundToInt().toString())
        _binding.etInputY.setText(y.roundToInt().toString())
        _binding.etInputW.setText(w.roundToInt().toString())
        _binding.etInputH.setText(h.roundToInt().toString())
    }

    private fun setRadioButtonCheckText(shapeEnum: TableShapeTypeEnum?) {
        // clearCheck also runs the group listener with an id that matches no branch, so the
        // listener only calls showTableXYWH.
        if (shapeEnum == null) {
            _binding.rgShapeSelect.clearCheck()
            _binding.rbRectangleSelect.text = ""
            _binding.rbRoundSelect.text = ""
            _binding.rbDiamondSelect.text = ""
            _binding.ivChain.visibility = View.GONE
        } else {
            when (shapeEnum.shapeType) {
                TableShapeTypeEnum.RECTANGLE.shapeType -> {
                    _binding.rbRectangleSelect.text = _binding.tvTableName.text
                    // The child indexes 0, 1 and 2 assume the radio group holds rectangle, round
                    // and diamond in that order. Checking the child runs the group listener, which
                    // sets the same shape again and reloads the fields.
                    val childRb = _binding.rgShapeSelect.getChildAt(0)
                    if (childRb is RadioButton) {
                        childRb.isChecked = true
                    }
                }

                TableShapeTypeEnum.OVAL.shapeType -> {
                    _binding.rbRoundSelect.text = _binding.tvTableName.text
                    val childRb = _binding.rgShapeSelect.getChildAt(1)
                    if (childRb is RadioButton) {
                        childRb.isChecked = true
                    }
                }

                TableShapeTypeEnum.DIAMOND.shapeType -> {
                    _binding.rbDiamondSelect.text = _binding.tvTableName.text
                    val childRb = _binding.rgShapeSelect.getChildAt(2)
                    if (childRb is RadioButton) {
                        childRb.isChecked = true
                    }
                }
            }
        }
    }

    /**
     * 将复制的形状转换到选桌上
     */
    private fun onCopyTableToSelectTable(shapeBean: TableShapeBean?) {
        // Does nothing until a table is picked or a bean is set; both setCopyTableShapeBean and a
        // row click call it.
        if (curTableEntity == null) return
        if (shapeBean == null) return
        // 选桌形状类型
        tableShapeType = shapeBean.tableShapeType
        // 保存桌位数据
        curTableEntity?.also { table ->
            table.tableType = shapeBean.tableShapeType.shapeType
            // The bean's bounds are in the same scaled units the fields show, and dividing by the
            // rates converts them to stored units. For example, with widthScaleRate 2 and
            // heightScaleRate 2, bean bounds 100, 60, 180, 140 store as 50, 30, 90, 70.
            val left = (shapeBean.left / TableShapeStyleConfig.widthScaleRate).toString()
            val top = (shapeBean.top / TableShapeStyleConfig.heightScaleRate).toString()
            val right = (shapeBean.right / TableShapeStyleConfig.widthScaleRate).toString()
            val bottom = (shapeBean.bottom / TableShapeStyleConfig.heightScaleRate).toString()
            table.left = left
            table.top = top
            table.right = right
            table.bottom = bottom
        }
    }
}
