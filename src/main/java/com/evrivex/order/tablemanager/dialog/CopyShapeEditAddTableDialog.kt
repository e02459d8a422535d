/*
 * Builds a dialog that creates a table from a copied table shape: it preloads the copied bean's
 * shape and geometry, lets the user edit name, capacity, note, shape and x, y, width and height,
 * and passes the result to the funCreateShape callback. Bean coordinates are divided by
 * TableShapeStyleConfig's scale rates into curTableEntity, and showTableXYWH multiplies them back
 * for the four edit fields. Confirming divides the edited values again before the callback. Each
 * coordinate field runs its ShapeXYWHCompute checks only while it has focus, and for OVAL and
 * DIAMOND width and height are kept equal.
 */
package com.evrivex.order.tablemanager.dialog

import android.annotation.SuppressLint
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
import com.evrivex.order.databinding.DialogCopyShapeEditAddTableBinding
import com.evrivex.order.tablemanager.dialog.ShapeXYWHCompute.getInputMaxH
import com.evrivex.order.tablemanager.dialog.ShapeXYWHCompute.getInputMaxW
import com.evrivex.order.tablemanager.dialog.ShapeXYWHCompute.getInputMaxX
import com.evrivex.order.tablemanager.dialog.ShapeXYWHCompute.getInputMaxY
import com.evrivex.order.tablemanager.dialog.ShapeXYWHCompute.getInputMinWorH
import com.evrivex.order.tablemanager.dialog.ShapeXYWHCompute.getInputMinXorY
import com.evrivex.order.tablemanager.dialog.ShapeXYWHCompute.getMaxH
import com.evrivex.order.tablemanager.dialog.ShapeXYWHCompute.getMaxW
import com.evrivex.order.tablemanager.dialog.ShapeXYWHCompute.isExceedCanvasMaxH
import com.evrivex.order.tablemanager.dialog.ShapeXYWHCompute.isExceedCanvasMaxW
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum.DIAMOND
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum.OVAL
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum.RECTANGLE
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SoftInputUtils
import com.evrivex.order.utils.ToastUtil
import kotlin.math.min
import kotlin.math.roundToInt

class CopyShapeEditAddTableDialog : NormalDialogFragment() {
    /**
     * Shape chosen for the new table; null until a copied bean supplies one or the user checks a
     * radio button, and confirm refuses to proceed while it is null.
     */
    private var tableShapeType: TableShapeTypeEnum? = null
    /**
     * Receives the chosen shape and the filled entity on confirm; the caller must assign it before
     * the confirm button is pressed, or the lateinit access throws.
     */
    lateinit var funCreateShape: (tableType: TableShapeTypeEnum, entityValue: DinnerTableEntity) -> Unit
    private lateinit var _binding: DialogCopyShapeEditAddTableBinding
    /**
     * Read once in initChildView during onViewCreated, so it has to be set before the dialog's
     * view is created to have any effect.
     */
    var copyTableShapeBean: TableShapeBean? = null
    /**
     * The radio button currently showing the table name as its label; its text is cleared whenever
     * another shape is checked, so only one button carries the name.
     */
    private var rbCheck: RadioButton? = null

    /**
     * 由已选择的快速桌台修改的桌台实体
     */
    private var curTableEntity: DinnerTableEntity? = null

    override fun getLayoutId(): Int = R.layout.dialog_copy_shape_edit_add_table

    /**
     * Every other method reads _binding, so this inflation has to run before onViewCreated touches
     * any view.
     */
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogCopyShapeEditAddTableBinding.inflate(inflater, container, false)
        return _binding.root
    }

    /**
     * The order matters: initChildView fills tableShapeType and curTableEntity, and setListener
     * registers the radio group listener before setRadioButtonCheckText checks a button, so that
     * listener sets rbCheck and the chain icon visibility.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideNavigationBar()
        initChildView()
        initEditXYWH()
        setListener()
        showTableXYWH(curTableEntity)
        setRadioButtonCheckText(tableShapeType)
    }

    /**
     * Limits name and note to 15 characters when the language is Chinese and to 30 otherwise, then
     * resets the shape and entity state and applies the copied bean if one was given.
     */
    private fun initChildView() {
        if (LanguageUtil.getInstance().isChines()){
            _binding.tableName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
            _binding.tableNote.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
        }else{
            _binding.tableName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
            _binding.tableNote.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        }


        // Resetting here means a dialog without copyTableShapeBean starts with no shape selected
        // and a fresh entity.
        tableShapeType = null
        curTableEntity = DinnerTableEntity("", 1, "")

        copyTableShapeBean?.run {
            onCopyTableToSelectTable(this)
        }
    }

    /**
     * Each of the four watchers is attached only while its own field has focus. As a result,
     * mirroring width into height, or a programmatic setText from showTableXYWH, does not run
     * another field's clamping, and W and H cannot keep re-triggering each other.
     */
    private fun initEditXYWH() {

        val etInputXTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // setText calls below re-enter this same watcher, because it stays attached while X is
            // focused.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    // toIntOrNull gives null for text that is not a valid Int, for example a value
                    // beyond Int range; the field is then reset to 10.
                    var inputX = s.toString().toIntOrNull()
                    val inputY = _binding.etInputY.text?.toString()?.toIntOrNull() ?: 10
                    if (inputX == null) {
                        _binding.etInputX.setText("10")
                        inputX = 10
                    }
                    val inputW = _binding.etInputW.text?.toString()?.toIntOrNull() ?: 80
                    // The x value returned by getInputMaxX replaces the typed text whenever the
                    // two differ.
                    val maxInputX = getInputMaxX(inputX)
                    if (inputX != maxInputX) {
                        _binding.etInputX.setText(maxInputX.toString())
                    }
                    // x 超出范围 -> x, w 互相影响
                    if (isExceedCanvasMaxW(maxInputX, inputW)) {
                        // When the clamped x together with the current width fails
                        // isExceedCanvasMaxW, the width is replaced by getMaxW's value. For OVAL
                        // and DIAMOND the same value goes into height so the shape stays square.
                        val maxW = getMaxW(tableShapeType, maxInputX, inputY)
                        _binding.etInputW.setText(maxW.toString())

                        if (tableShapeType == OVAL || tableShapeType == DIAMOND) {
                            _binding.etInputH.setText(maxW.toString())
                        }
                    }
                }
            }

        }

        val etInputYTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Mirrors the X watcher for the vertical axis: y is clamped by getInputMaxY and, if it
            // no longer fits with the current height, height (and width for OVAL or DIAMOND) is
            // set from getMaxH.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    val inputX = _binding.etInputX.text?.toString()?.toIntOrNull() ?: 10
                    val inputH = _binding.etInputH.text?.toString()?.toIntOrNull() ?: 80
                    var inputY = s.toString().toIntOrNull()
                    if (inputY == null) {
                        _binding.etInputY.setText("10")
                        inputY = 10
                    }
                    val maxInputY = getInputMaxY(inputY)
                    if (inputY != maxInputY) {
                        _binding.etInputY.setText(maxInputY.toString())
                    }
                    // y 超出范围 -> y, h 互相影响
                    if (isExceedCanvasMaxH(maxInputY, inputH)) {
                        val maxH = getMaxH(tableShapeType, inputX, maxInputY)
                        _binding.etInputH.setText(maxH.toString())
                        if (tableShapeType == OVAL || tableShapeType == DIAMOND) {
                            _binding.etInputW.setText(maxH.toString())
                        }
                    }
                }
            }

        }

        val etInputWTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The mirror into height runs before the empty check, so clearing width also
                // clears height for OVAL and DIAMOND. H's watcher is not attached at this point,
                // because H lacks focus.
                if (tableShapeType == OVAL || tableShapeType == DIAMOND) {
                    _binding.etInputH.setText(s)
                }
                if (!TextUtils.isEmpty(s)) {
                    var inputW = s.toString().toIntOrNull()
                    if (inputW == null) {
                        _binding.etInputW.setText("80")
                        inputW = 80
                    }
                    val inputX = _binding.etInputX.text?.toString()?.toIntOrNull() ?: 10
                    val inputY = _binding.etInputY.text?.toString()?.toIntOrNull() ?: 10
                    // Width is clamped against the current x and y by getInputMaxW, which also
                    // receives the shape type; missing x or y count as 10.
                    val maxInputW = getInputMaxW(tableShapeType, inputX, inputY, inputW)
                    if (inputW != maxInputW) {
                        _binding.etInputW.setText(maxInputW.toString())
                    }
                }
            }

        }

        val etInputHTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Same square-keeping rule as the width watcher, in the opposite direction.
                if (tableShapeType == OVAL || tableShapeType == DIAMOND) {
                    _binding.etInputW.setText(s)
                }
                if (!TextUtils.isEmpty(s)) {
                    var inputH = s.toString().toIntOrNull()
                    if (inputH == null) {
                        _binding.etInputH.setText("80")
                        inputH = 80
                    }
                    val inputX = _binding.etInputX.text?.toString()?.toIntOrNull() ?: 10
                    val inputY = _binding.etInputY.text?.toString()?.toIntOrNull() ?: 10
                    // Height is clamped against the current x and y by getInputMaxH, with missing
                    // values defaulting to 10.
                    val maxInputH = getInputMaxH(tableShapeType, inputX, inputY, inputH)
                    if (inputH != maxInputH) {
                        _binding.etInputH.setText(maxInputH.toString())
                    }
                }
            }
        }

        // The watcher is removed before the field is rewritten on focus loss, so the value from
        // getInputMinXorY is written without running the max clamping again.
        _binding.etInputX.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    _binding.etInputX.addTextChangedListener(etInputXTextWatcher)
                } else {
                    _binding.etInputX.removeTextChangedListener(etInputXTextWatcher)
                    val minInputX = getInputMinXorY(_binding.etInputX.text.toString())
                    _binding.etInputX.setText(minInputX.toString())
                }
            }

        _binding.etInputY.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    _binding.etInputY.addTextChangedListener(etInputYTextWatcher)
                } else {
                    _binding.etInputY.removeTextChangedListener(etInputYTextWatcher)
                    val minInputY = getInputMinXorY(_binding.etInputY.text.toString())
                    _binding.etInputY.setText(minInputY.toString())
                }
            }

        _binding.etInputW.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    _binding.etInputW.addTextChangedListener(etInputWTextWatcher)
                } else {
                    _binding.etInputW.removeTextChangedListener(etInputWTextWatcher)
                    // For OVAL and DIAMOND the minimum-adjusted width is copied into height, which
                    // keeps both sides equal after editing ends.
                    val minWorH = getInputMinWorH(_binding.etInputW.text.toString())
                    _binding.etInputW.setText(minWorH.toString())

                    if (tableShapeType == OVAL || tableShapeType == DIAMOND) {
                        _binding.etInputH.setText(minWorH.toString())
                    }
                }
            }

        _binding.etInputH.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    _binding.etInputH.addTextChangedListener(etInputHTextWatcher)
                } else {
                    _binding.etInputH.removeTextChangedListener(etInputHTextWatcher)
                    val minWorH = getInputMinWorH(_binding.etInputH.text.toString())
                    _binding.etInputH.setText(minWorH.toString())
                    if (tableShapeType == OVAL || tableShapeType == DIAMOND) {
                        _binding.etInputW.setText(minWorH.toString())
                    }

                }
            }

        // Pressing Done on the last field clears its focus, which runs the focus-loss adjustment
        // above, then hides the keyboard; returning true consumes the action.
        _binding.etInputH.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    _binding.etInputH.clearFocus()
                    context?.run {
                        SoftInputUtils.hideSoftInput(this, _binding.cardview)
                    }
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Kept in a field so that the same instance can be removed and re-added on tableName.
     */
    private var textWatcher: TextWatcher? = null

    private fun setListener() {
        // Tapping the card clears focus from all four fields, so each one gets its focus-loss
        // adjustment, as well as closing the keyboard.
        _binding.cardview.setOnClickListener {
            context?.run {
                SoftInputUtils.hideSoftInput(this, _binding.cardview)
            }
            _binding.etInputX.clearFocus()
            _binding.etInputY.clearFocus()
            _binding.etInputW.clearFocus()
            _binding.etInputH.clearFocus()
        }

        /**
         * 1. 点击形状时，设置编辑的名称备注等，实体内容
         * 2. 设置当前编辑形状的 TableShapeTypeEnum，大小位置
         */
        _binding.rgShapeSelect.setOnCheckedChangeListener { group, checkedId ->
            rbCheck?.text = ""
            // An id matching none of the three buttons, such as the -1 sent by clearCheck, leaves
            // tableShapeType unchanged but still clears the previous button's label.
            when (checkedId) {
                R.id.rb_rectangle_select -> {
                    tableShapeType = RECTANGLE
                    _binding.rbRectangleSelect.text = _binding.tableName.text
                    rbCheck = _binding.rbRectangleSelect
                    _binding.ivChain.visibility = View.GONE
                }

                R.id.rb_round_select -> {
                    tableShapeType = OVAL
                    _binding.rbRoundSelect.text = _binding.tableName.text
                    rbCheck = _binding.rbRoundSelect
                    // The chain icon is shown only for OVAL and DIAMOND, the shapes whose width
                    // and height are locked together.
                    _binding.ivChain.visibility = View.VISIBLE
                }

                R.id.rb_diamond_select -> {
                    tableShapeType = DIAMOND
                    _binding.rbDiamondSelect.text = _binding.tableName.text
                    rbCheck = _binding.rbDiamondSelect
                    _binding.ivChain.visibility = View.VISIBLE
                }

                else -> {}
            }
            // Refills the four fields from curTableEntity, which is written only from the copied
            // bean or on confirm, so values typed earlier are replaced. For OVAL and DIAMOND the
            // fields are squared.
            showTableXYWH(curTableEntity)
        }

        // Removing before adding keeps a single copy of the watcher on tableName even if
        // setListener runs more than once.
        if (textWatcher == null) {
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Copies the typed name onto whichever shape button is checked, so the selected
                // shape shows the table's name as its label.
                override fun afterTextChanged(s: Editable?) {
                    if (rbCheck != null) {
                        rbCheck!!.text = s?.toString() ?: ""
                    }
                }
            }
        }
        _binding.tableName.removeTextChangedListener(textWatcher)
        _binding.tableName.addTextChangedListener(textWatcher)

        // Checks run in a fixed order (name, then capacity, then shape, then canvas bounds), and
        // the first one that fails shows its message and leaves the dialog open.
        _binding.btnSure.setOnClickListener {
            val tableName: String = _binding.tableName.text.toString()
            if (TextUtils.isEmpty(tableName)) {
                Toast.makeText(
                    AppManager.getApplication(),
                    ResourcesUtils.getString(R.string.table_name_empty_hint),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            val tableNumStr: String = _binding.tableNum.text.toString()
            var tableNum = 0
            if (!TextUtils.isEmpty(tableNumStr)) {
                // Empty capacity stays 0 and is then rejected by the check below, which requires
                // at least 1.
                tableNum = tableNumStr.toInt()
            }
            if (tableNum < 1) {
                Toast.makeText(
                    AppManager.getApplication(),
                    ResourcesUtils.getString(R.string.table_num_empty_hint),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            val tableNote: String = _binding.tableNote.text.toString()
            if (tableShapeType == null) {
                Toast.makeText(
                    AppManager.getApplication(),
                    ResourcesUtils.getString(R.string.custom_desk_tips_select_shape),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // Clearing focus first triggers each field's focus-loss adjustment, so the values read
            // below are the adjusted ones.
            _binding.etInputX.clearFocus()
            _binding.etInputY.clearFocus()
            _binding.etInputW.clearFocus()
            _binding.etInputH.clearFocus()
            // Fallbacks apply only when a field cannot be parsed. Example: x 100 and width 120
            // give left 100 and right 220.
            val left = _binding.etInputX.text?.toString()?.toIntOrNull() ?: 590
            val top = _binding.etInputY.text?.toString()?.toIntOrNull() ?: 330
            val right = left + (_binding.etInputW.text?.toString()?.toIntOrNull() ?: 120)
            val bottom = top + (_binding.etInputH.text?.toString()?.toIntOrNull() ?: 120)

            // right - left is just the width again, so this repeats the canvas check on the final
            // x and width.
            if (isExceedCanvasMaxW(left, right - left)) {
                ToastUtil.showToast(getString(R.string.custom_desk_tips_max_x_w))
                return@setOnClickListener
            }

            if (isExceedCanvasMaxH(top, bottom - top)) {
                ToastUtil.showToast(getString(R.string.custom_desk_tips_max_y_h))
                return@setOnClickListener
            }

            curTableEntity?.run {
                this.name = tableName
                this.peopleNumber = tableNum
                this.remarks = tableNote
                // Dividing by the scale rates reverses the multiplication in showTableXYWH,
                // storing the edges in entity units as strings.
                this.left =
                    (left / TableShapeStyleConfig.widthScaleRate).toString()
                this.right =
                    (right / TableShapeStyleConfig.widthScaleRate).toString()
                this.top =
                    (top / TableShapeStyleConfig.heightScaleRate).toString()
                this.bottom =
                    (bottom / TableShapeStyleConfig.heightScaleRate).toString()
            }
            // The non-null assertions rely on the shape check above and on curTableEntity having
            // been set in initChildView.
            funCreateShape(tableShapeType!!, curTableEntity!!)

            dismiss()
        }
        _binding.close.setOnClickListener {
            dismiss()
        }

    }

    /**
     * 显示桌台的 xywh
     */
    @SuppressLint("SetTextI18n")
    private fun showTableXYWH(curTableEntity: DinnerTableEntity?) {
        // Converts the entity's edges to the field units. Example with both scale rates at 2: left
        // 100, right 200, top 50, bottom 110 give x 200, y 100, w 200, h 120.
        val data = curTableEntity ?: return
        val left: Float = data.left.toFloat() * TableShapeStyleConfig.widthScaleRate
        val right: Float = data.right.toFloat() * TableShapeStyleConfig.widthScaleRate
        val top: Float = data.top.toFloat() * TableShapeStyleConfig.heightScaleRate
        val bottom: Float = data.bottom.toFloat() * TableShapeStyleConfig.heightScaleRate
        var w = right - left
        var h = bottom - top
        // OVAL and DIAMOND use the smaller side, but at least 80. Example: w 200, h 120 gives 120
        // for both; w 60, h 70 gives 80.
        if (tableShapeType == OVAL || tableShapeType == DIAMOND) {
            val hw = min(w, h).coerceAtLeast(80f)
            w = hw
            h = hw
        }
        _binding.etInputX.setText("${left.roundToInt()}")
        _binding.etInputY.setText("${top.roundToInt()}")
        _binding.etInputW.setText("${w.roundToInt()}")
        _binding.etInputH.setText("${h.roundToInt()}")
    }


    /**
     * 根据当前选中的形状及选中的形状，设置选择按钮文字
     */
    @SuppressLint("SetTextI18n")
    private fun setRadioButtonCheckText(tableShapeType: TableShapeTypeEnum?) {
        // With no shape, the group is unchecked and every label is emptied; clearCheck also fires
        // the group listener with -1.
        if (tableShapeType == null) {
            _binding.rgShapeSelect.clearCheck()
            _binding.rbRectangleSelect.text = ""
            _binding.rbRoundSelect.text = ""
            _binding.rbDiamondSelect.text = ""
            _binding.ivChain.visibility = View.GONE
            return
        }

        // Checking the child at index 0, 1 or 2 fires the group listener, which sets rbCheck and
        // the chain icon when that child is the matching button.
        when (tableShapeType.shapeType) {
            RECTANGLE.shapeType -> {
                _binding.rbRectangleSelect.text = _binding.tableName.text
                (_binding.rgShapeSelect.getChildAt(0) as? RadioButton)?.isChecked = true
            }

            OVAL.shapeType -> {
                _binding.rbRoundSelect.text = _binding.tableName.text
                (_binding.rgShapeSelect.getChildAt(1) as? RadioButton)?.isChecked = true
            }

            DIAMOND.shapeType -> {
                _binding.rbDiamondSelect.text = _binding.tableName.text
                (_binding.rgShapeSelect.getChildAt(2) as? RadioButton)?.isChecked = true
            }
        }
    }

    /**
     * 用复制的桌台形状设置当前的 TableShapeTypeEnum 及桌台实体的类型、位置大小
     */
    @SuppressLint("SetTextI18n")
    private fun onCopyTableToSelectTable(data: TableShapeBean?) {
        // Does nothing without an entity or a bean; otherwise the bean's shape becomes the
        // selected type.
        if (curTableEntity == null) {
            return
        }
        if (data == null) {
            return
        }

        tableShapeType = data.tableShapeType
        curTableEntity?.run {
            this.tableType = data.tableShapeType.shapeType
            // Bean coordinates are divided by the scale rates, so showTableXYWH's multiplication
            // gives the bean's values back in the fields.
            this.left = (data.left / TableShapeStyleConfig.widthScaleRate).toString()
            this.top = (data.top / TableShapeStyleConfig.heightScaleRate).toString()
            this.right = (data.right / TableShapeStyleConfig.widthScaleRate).toString()
            this.bottom = (data.bottom / TableShapeStyleConfig.heightScaleRate).toString()
        }
    }

}
