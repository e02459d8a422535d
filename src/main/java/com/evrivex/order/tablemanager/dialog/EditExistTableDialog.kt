/*
 * A dialog fragment for editing an existing dinner table. The user picks a table from a list,
 * chooses one of three shapes and edits its X, Y, W and H on a scaled canvas, then gets the
 * updated entity back through OnCommitListener. Picking a table sets curTableEntity and
 * tableShapeType, and the radio group, the four text watchers and the confirm button all read
 * these. Each watcher is attached only while its field has focus, and the field's value is
 * normalized when it loses focus. On confirm, the values are divided by the scale rates, written
 * into the entity's edges as strings, and the listener is called.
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
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogEditExistTableBinding
import com.evrivex.order.tablemanager.adapter.SelectTableAdapter
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.SoftInputUtils
import com.evrivex.order.utils.ToastUtil
import kotlin.math.roundToInt

/**
 * tableList is both the adapter's data and the list indexed by the clicked position, so the two
 * must keep the same order and size.
 */
class EditExistTableDialog(private var tableList: List<DinnerTableEntity>) :
    NormalDialogFragment() {

    /**
     * Assigned in initBinding, and every view access below goes through it, so nothing may touch
     * it before the view is inflated.
     */
    private lateinit var _binding: DialogEditExistTableBinding

    /**
     * Called only by the confirm button with the chosen shape and the edited entity; it is
     * lateinit, so confirming before the caller assigns it throws.
     */
    lateinit var OnCommitListener: (TableShapeTypeEnum, DinnerTableEntity)->Unit

    /**
     * The selected table, set by a list click or by the caller before the view is shown; null
     * means nothing is selected, and confirm writes its new edges into this same instance.
     */
    var curTableEntity: DinnerTableEntity? = null

    private var position = -1

    var curTableShapeBean: TableShapeBean? = null

    /**
     * A null value means no shape is chosen and confirm refuses; OVAL and DIAMOND keep W and H
     * equal throughout this dialog.
     */
    var tableShapeType: TableShapeTypeEnum? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_exist_table
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogEditExistTableBinding.inflate(layoutInflater, container, false)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the watchers and listeners are wired before showTableInfo fills the
        // fields, and setRadioButtonCheckText runs last so that checking a button fires the group
        // listener set up in setListener.
        initChildView()
        initTableList()
        initEditXYWH()
        setListener()
        showTableInfo()
        setRadioButtonCheckText(tableShapeType)
    }

    private fun initChildView() {
        hideNavigationBar()
    }

    private fun initEditXYWH() {
        val textWatcherX = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Empty text is skipped so the user can clear the field while typing; text that does
            // not parse, for example a number too large for Int, is replaced by 10.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    var x = s.toString().toIntOrNull() ?: run {
                        _binding.etInputX.setText("10")
                        10
                    }
                    var y = _binding.etInputY.text?.toString()?.toIntOrNull() ?: 10

                    var w = _binding.etInputW.text?.toString()?.toIntOrNull() ?: 80
                    // If the returned value differs, setText puts it back into this same focused
                    // field, which runs this watcher again with the new text.
                    var maxX = ShapeXYWHCompute.getInputMaxX(x)
                    if (x != maxX) {
                        x = maxX
                        _binding.etInputX.setText(x.toString())
                    }
                    // When x plus the current w exceeds the canvas, W is shrunk to getMaxW rather
                    // than moving X; for round shapes H takes the same value to keep the shape
                    // square.
                    if (ShapeXYWHCompute.isExceedCanvasMaxW(x, w)) {
                        val maxW = ShapeXYWHCompute.getMaxW(tableShapeType, x, y)
                        _binding.etInputW.setText(maxW.toString())
                        if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                            _binding.etInputH.setText(maxW.toString())
                        }
                    }
                }
            }
        }

        val textWatcherY = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    // X and H come from the other fields and fall back to 10 and 80 when they are
                    // empty or not numeric, the same defaults the confirm button uses.
                    var x = _binding.etInputX.text?.toString()?.toIntOrNull() ?: 10

                    var h =  _binding.etInputH.text?.toString()?.toIntOrNull() ?: 80

                    var y = s.toString().toIntOrNull() ?: run {
                        _binding.etInputY.setText("10")
                        10
                    }


                    var maxY = ShapeXYWHCompute.getInputMaxY(y)
                    if (y != maxY) {
                        y = maxY
                        _binding.etInputY.setText(y.toString())
                    }

                    if (ShapeXYWHCompute.isExceedCanvasMaxH(y, h)) {
                        val maxH = ShapeXYWHCompute.getMaxH(tableShapeType, x, y)
                        _binding.etInputH.setText(maxH.toString())
                        if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                            _binding.etInputW.setText(maxH.toString())
                        }
                    }
                }
            }
        }

        val textWatcherW = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // For OVAL and DIAMOND the text is mirrored into H before any check, even when
                // empty; H's own watcher is not attached while W has focus, so this does not
                // bounce back.
                if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                    _binding.etInputH.setText(s)
                }

                if (!TextUtils.isEmpty(s)) {
                    var w = s.toString().toIntOrNull() ?: run {
                        _binding.etInputW.setText("80")
                        80
                    }
                    var x = _binding.etInputX.text?.toString()?.toIntOrNull() ?: 10
                    var y = _binding.etInputY.text?.toString()?.toIntOrNull() ?: 10

                    // W is limited with the shape and position taken into account, and the field
                    // is rewritten only when the limited value differs.
                    var maxW = ShapeXYWHCompute.getInputMaxW(tableShapeType, x, y, w)
                    if (w != maxW) {
                        w = maxW
                        _binding.etInputW.setText(w.toString())
                    }
                }
            }


        }

        val textWatcherH = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Mirrors H into W for round shapes, in the same way as the W watcher does in the
                // other direction.
                if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                   _binding.etInputW.setText(s)
                }
                if (!TextUtils.isEmpty(s)) {
                    var h = s.toString().toIntOrNull() ?: run {
                        _binding.etInputH.setText("80")
                        80
                    }
                    var x = _binding.etInputX.text?.toString()?.toIntOrNull() ?: 10
                    var y = _binding.etInputY.text?.toString()?.toIntOrNull() ?: 10

                    var maxH = ShapeXYWHCompute.getInputMaxH(tableShapeType, x, y, h)
                    if (h != maxH) {
                        h = maxH
                        _binding.etInputH.setText(h.toString())
                    }
                }
            }


        }

        // Attaching on focus and detaching on blur means that setText calls made elsewhere on this
        // field never reach its watcher.
        _binding.etInputX.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // 获取焦点执行的操作
                _binding.etInputX.addTextChangedListener(textWatcherX)
            } else {
                // 失去焦点执行的操作
                _binding.etInputX.removeTextChangedListener(textWatcherX)

                // The raw text, which may be empty, is passed for normalization, and the result
                // replaces it after the watcher is removed, so this write does not reach the
                // watcher.
                val minValue = ShapeXYWHCompute.getInputMinXorY(_binding.etInputX.text.toString())
                _binding.etInputX.setText(minValue.toString())

            }
        }


        _binding.etInputY.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // 获取焦点执行的操作
                _binding.etInputY.addTextChangedListener(textWatcherY)
            } else {
                // 失去焦点执行的操作
                _binding.etInputY.removeTextChangedListener(textWatcherY)

                val minValue = ShapeXYWHCompute.getInputMinXorY(_binding.etInputY.text.toString())
                _binding.etInputY.setText(minValue.toString())
            }
        }


        _binding.etInputW.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // 获取焦点执行的操作
                _binding.etInputW.addTextChangedListener(textWatcherW)
            } else {
                // 失去焦点执行的操作
                _binding.etInputW.removeTextChangedListener(textWatcherW)

                // The normalized width is also copied to H for round shapes, so leaving W never
                // leaves the two fields unequal.
                val minValue = ShapeXYWHCompute.getInputMinWorH(_binding.etInputW.text.toString())
                _binding.etInputW.setText(minValue.toString())
                if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                    _binding.etInputH.setText(minValue.toString())
                }
            }
        }


        _binding.etInputH.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // 获取焦点执行的操作
                _binding.etInputH.addTextChangedListener(textWatcherH)
            } else {
                // 失去焦点执行的操作
                _binding.etInputH.removeTextChangedListener(textWatcherH)

                val minValue = ShapeXYWHCompute.getInputMinWorH(_binding.etInputH.text.toString())
                _binding.etInputH.setText(minValue.toString())
                if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
                    _binding.etInputW.setText(minValue.toString())
                }
            }
        }
        // The Done key on the last field clears its focus, which runs the blur normalization
        // above, and hides the keyboard; returning true consumes the action, while any other
        // action returns false and keeps its default handling.
        _binding.etInputH.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                _binding.etInputH.clearFocus()
                context?.let { SoftInputUtils.hideSoftInput(it, _binding.cardview) }
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun initTableList() {
        _binding.rvTableList.layoutManager = LinearLayoutManager(context)
        val adapter = SelectTableAdapter()
        adapter.setNewData(tableList)
        adapter.setOnItemClickListener { _, _, position ->
            this.position = position
            // The adapter position indexes tableList directly, which is why the adapter is given
            // that same list.
            curTableEntity = tableList[position]
            // A null or empty tableType gives no shape, which clears the radio group; otherwise
            // the stored string is mapped to an enum.
            tableShapeType = curTableEntity?.tableType?.let {
                if (!TextUtils.isEmpty(curTableEntity!!.tableType)) {
                    TableShapeTypeEnum.getTableShapeType(it)
                } else {
                    null
                }
            }
            // The fields are filled for the new shape first; checking the matching radio button
            // then runs the group listener, which fills them again.
            showTableInfo()
            setRadioButtonCheckText(tableShapeType)

            _binding.cardList.visibility = View.GONE
        }
        _binding.rvTableList.adapter = adapter
    }

    private fun setListener() {

        // Tapping the card background clears focus from all four fields, which detaches their
        // watchers and normalizes each value.
        _binding.cardview.setOnClickListener {
            context?.let { SoftInputUtils.hideSoftInput(it, _binding.cardview) }
            _binding.etInputX.clearFocus()
            _binding.etInputY.clearFocus()
            _binding.etInputW.clearFocus()
            _binding.etInputH.clearFocus()
        }

        _binding.close.setOnClickListener {
            this.dismiss()
        }

        _binding.flEditTable.setOnClickListener {
            _binding.cardList.visibility = View.VISIBLE
        }

        _binding.closeList.setOnClickListener {
            _binding.cardList.visibility = View.GONE
        }
        // Each branch stores the shape, labels the checked button with the table name and shows or
        // hides the chain icon that marks linked W and H. Any other id, such as the -1 sent when
        // the group is cleared, only refreshes the fields.
        _binding.rgShapeSelect.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_diamond_select -> {
                    tableShapeType = TableShapeTypeEnum.DIAMOND
                    _binding.rbDiamondSelect.text = _binding.tvTableName.text
                    _binding.ivChain.visibility = View.VISIBLE
                    // When switching to a square shape while W or H is being edited, the focused
                    // value is copied to the other field at once.
                    if (_binding.etInputW.hasFocus()) {
                        _binding.etInputH.setText(_binding.etInputW.text)
                    } else if (_binding.etInputH.hasFocus()) {
                        _binding.etInputW.setText(_binding.etInputH.text)
                    }
                }

                R.id.rb_rectangle_select -> {
                    tableShapeType = TableShapeTypeEnum.RECTANGLE
                    _binding.rbRectangleSelect.text = _binding.tvTableName.text
                    _binding.ivChain.visibility = View.GONE
                }

                R.id.rb_round_select -> {
                    tableShapeType = TableShapeTypeEnum.OVAL
                    _binding.rbRoundSelect.text = _binding.tvTableName.text
                    _binding.ivChain.visibility = View.VISIBLE
                    if (_binding.etInputW.hasFocus()) {
                        _binding.etInputH.setText(_binding.etInputW.text)
                    } else if (_binding.etInputH.hasFocus()) {
                        _binding.etInputW.setText(_binding.etInputH.text)
                    }
                }

            }
            // The fields are rebuilt from the stored entity, so any values typed but not yet
            // confirmed are replaced, and a round shape gets its square size here.
            showTableXYWH(curTableEntity)
        }

        _binding.btnSure.setOnClickListener {
            if (curTableEntity == null) {
                ToastUtil.showToast(getString(R.string.dialog_edit_exist_table_select_exist_table))
                return@setOnClickListener
            }
            if (tableShapeType == null) {
                ToastUtil.showToast(getString(R.string.dialog_edit_exist_table_select_table_shape))
                return@setOnClickListener
            }

            // Clearing focus first detaches the watchers and runs each field's blur normalization
            // before the values are read.
            _binding.etInputX.clearFocus()
            _binding.etInputY.clearFocus()
            _binding.etInputW.clearFocus()
            _binding.etInputH.clearFocus()
            var x = _binding.etInputX.text?.toString()?.toIntOrNull() ?: 10
            var y = _binding.etInputY.text?.toString()?.toIntOrNull() ?: 10
            var w = _binding.etInputW.text?.toString()?.toIntOrNull() ?: 80
            var h = _binding.etInputH.text?.toString()?.toIntOrNull() ?: 80

            // Confirm does not clamp here: a position plus size past the canvas is rejected with a
            // toast and the dialog stays open.
            var isMaxX = ShapeXYWHCompute.isExceedCanvasMaxW(x, w)
            if (isMaxX) {
                ToastUtil.showToast(getString(R.string.custom_desk_tips_max_x_w))
                return@setOnClickListener
            }
            var isMaxY = ShapeXYWHCompute.isExceedCanvasMaxH(y, h)
            if (isMaxY) {
                ToastUtil.showToast(getString(R.string.custom_desk_tips_max_y_h))
                return@setOnClickListener
            }

            // This reverses the scaling done in showTableXYWH. For example, with widthScaleRate
            // 0.5, x 120 and w 80, left becomes "240.0" and right becomes "400.0", since the Float
            // result is turned into a string.
            curTableEntity?.run {
                left = (x/TableShapeStyleConfig.widthScaleRate).toString()
                right = ((x+w)/TableShapeStyleConfig.widthScaleRate).toString()
                top = (y/TableShapeStyleConfig.heightScaleRate).toString()
                bottom = ((y+h)/TableShapeStyleConfig.heightScaleRate).toString()
            }
            // Both values were checked for null above; the caller receives the same entity
            // instance, already changed.
            this.OnCommitListener.invoke(tableShapeType!!, curTableEntity!!)
            this.dismiss()
        }
    }

    private fun showTableInfo() {
        // 显示桌台数据信息，目前数据就这些
        curTableEntity ?: return
        showTableXYWH(curTableEntity)

        _binding.tvTableName.text = curTableEntity!!.name

        // The label text comes from the current activity tracked by ActivityManager, not from this
        // fragment's context, and is followed by the guest count.
        val tableGuest: String = ActivityManager.getInstance().currentActivity().getString(R.string.statement_customer)+": ${curTableEntity!!.peopleNumber}"
        _binding.tvTableGuest.text = tableGuest
        _binding.tvTableGuest.visibility = View.VISIBLE
    }

    /**
     * The parameter shadows the field of the same name. A table with an empty tableType gets a
     * default box of 590 to 710 by 330 to 450 in stored units; at rates of 1 this shows X 590, Y
     * 330, W 120, H 120. Otherwise the stored strings are parsed with toFloat, which throws on
     * text that is not numeric.
     */
    private fun showTableXYWH(curTableEntity: DinnerTableEntity?) {
        curTableEntity ?: return

        var left = 0f
        var right = 0f
        var top = 0f
        var bottom = 0f
        if (TextUtils.isEmpty(curTableEntity.tableType)) {
            left = 590*TableShapeStyleConfig.widthScaleRate
            right = 710*TableShapeStyleConfig.widthScaleRate
            top = 330*TableShapeStyleConfig.heightScaleRate
            bottom = 450*TableShapeStyleConfig.heightScaleRate
        } else {
            left = curTableEntity.left.toFloat()*TableShapeStyleConfig.widthScaleRate
            right = curTableEntity.right.toFloat()*TableShapeStyleConfig.widthScaleRate
            top = curTableEntity.top.toFloat()*TableShapeStyleConfig.heightScaleRate
            bottom = curTableEntity.bottom.toFloat()*TableShapeStyleConfig.heightScaleRate
        }
        var w = right-left
        var h = bottom-top
        // Round shapes become square using the smaller side, but never below 80. For example, 150
        // by 100 becomes 100 by 100, and 60 by 70 becomes 80 by 80.
        if (tableShapeType == TableShapeTypeEnum.OVAL || tableShapeType == TableShapeTypeEnum.DIAMOND) {
            w = w.coerceAtMost(h).coerceAtLeast(80f)
            h = w
        }
        // The scaled Float values are rounded to whole numbers because the inputs and watchers
        // only parse Int.
        _binding.etInputX.setText(left.roundToInt().toString())
        _binding.etInputY.setText(top.roundToInt().toString())
        _binding.etInputW.setText(w.roundToInt().toString())
        _binding.etInputH.setText(h.roundToInt().toString())
    }

    /**
     * Passing null clears the selection and all three labels; clearCheck also notifies the group
     * listener.
     */
    private fun setRadioButtonCheckText(tableShapeType: TableShapeTypeEnum?) {
        if (tableShapeType == null) {
            _binding.rgShapeSelect.clearCheck()
            _binding.rbRectangleSelect.text = ""
            _binding.rbRoundSelect.text = ""
            _binding.rbDiamondSelect.text = ""
            return
        }

        // Shapes are matched by their shapeType value. The child index assumes the radio group's
        // children are ordered rectangle, round, diamond, and checking a child runs the group
        // listener, which stores the shape and refreshes the fields.
        if (tableShapeType.shapeType == TableShapeTypeEnum.RECTANGLE.shapeType) {
            _binding.rbRectangleSelect.text = _binding.tvTableName.text
            val view = _binding.rgShapeSelect.getChildAt(0)
            if (view is RadioButton) {
                view.isChecked = true
            }
        } else if (tableShapeType.shapeType == TableShapeTypeEnum.OVAL.shapeType) {
            _binding.rbRoundSelect.text = _binding.tvTableName.text
            val view = _binding.rgShapeSelect.getChildAt(1)
            if (view is RadioButton) {
                view.isChecked = true
            }
        } else if (tableShapeType.shapeType == TableShapeTypeEnum.DIAMOND.shapeType) {
            _binding.rbDiamondSelect.text = _binding.tvTableName.text
            val view = _binding.rgShapeSelect.getChildAt(2)
            if (view is RadioButton) {
                view.isChecked = true
            }
        }
    }
}
