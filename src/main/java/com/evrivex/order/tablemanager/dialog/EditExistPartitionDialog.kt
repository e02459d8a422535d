/*
 * Lets the user choose a vertical or horizontal partition for an existing entity; confirming
 * passes that type and the DinnerTableEntity, unchanged, to funCreateShape. Tile taps store the
 * choice in checkShapeType and redraw both tiles. Confirming with no choice only shows a toast. No
 * coordinates or styling are written here, so any change to the entity is left to the callback.
 */
package com.evrivex.order.tablemanager.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogEditAddPartitionBinding
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum
import com.evrivex.order.utils.ToastUtil

/**
 * 编辑现有隔板
 */
class EditExistPartitionDialog(var dinnerTableEntity: DinnerTableEntity) : NormalDialogFragment() {

    private lateinit var _binding: DialogEditAddPartitionBinding
    /**
     * Null until a tile is tapped; a null value on confirm means nothing was chosen.
     */
    private var checkShapeType: TableShapeTypeEnum? = null
    /**
     * Because it is lateinit, it must be assigned before confirm is pressed with a choice made, or
     * reading it throws.
     */
    lateinit var funCreateShape: (TableShapeTypeEnum, DinnerTableEntity) -> Unit

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogEditAddPartitionBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_exist_partition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideNavigationBar()

        _binding.flVPartition.setOnClickListener {
            checkShapeType = TableShapeTypeEnum.V_PARTITION
            setPartition(_binding.flVPartition, _binding.ivVSelected, true)
            setPartition(_binding.flHPartition, _binding.ivHSelected, false)
        }

        // Each tap redraws both tiles, so only the tapped one looks selected.
        _binding.flHPartition.setOnClickListener {
            checkShapeType = TableShapeTypeEnum.H_PARTITION
            setPartition(_binding.flVPartition, _binding.ivVSelected, false)
            setPartition(_binding.flHPartition, _binding.ivHSelected, true)
        }

        _binding.close.setOnClickListener {
            dismiss()
        }

        _binding.btnSure.setOnClickListener {
            checkShapeType?.let { shapeType ->
                funCreateShape.invoke(shapeType, dinnerTableEntity)
                // The dialog is dismissed only after the callback returns.
                dismiss()
            } ?: let {
                // Leaves the dialog open so a tile can still be chosen.
                ToastUtil.showToast(getString(R.string.dialog_edit_exist_table_select_table_shape))
            }
        }
    }

    /**
     * A selected tile shows the check icon and the blue-bordered background; an unselected tile
     * hides the icon and uses the grey background.
     */
    private fun setPartition(fl: FrameLayout, iv: ImageView, isCheck: Boolean) {
        if (isCheck) {
            iv.visibility = View.VISIBLE
            fl.background = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.bg_corner10_e1e3eb_border_blue)
        } else {
            iv.visibility = View.GONE
            fl.background = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.bg_corner20_grey_e1e3eb)
        }
    }
}
