/*
 * Lets the user choose a vertical or horizontal partition, then fills the given DinnerTableEntity
 * with a default box and fixed styling and passes both to funCreateShape. Each tile's click
 * handler stores its type in checkShapeType and redraws both tiles, so after any tap exactly one
 * tile looks selected. The confirm button reads that choice. The entity is changed in place, so
 * the caller gets back the same object it passed in.
 */
package com.evrivex.order.tablemanager.dialog

import android.os.Bundle
import android.text.TextUtils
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
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum
import com.evrivex.order.utils.ToastUtil

class EditAddPartitionDialog(var dinnerTableEntity: DinnerTableEntity) : NormalDialogFragment() {

    /**
     * Set by initBinding and read by every listener set up in onViewCreated.
     */
    private lateinit var _binding: DialogEditAddPartitionBinding
    /**
     * Null until a tile is tapped; on confirm, null means nothing was chosen, so a toast is shown
     * instead of closing.
     */
    private var checkShapeType: TableShapeTypeEnum? = null
    /**
     * Receives the chosen type and the filled entity; because it is lateinit, reading it before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var funCreateShape: (TableShapeTypeEnum, DinnerTableEntity) -> Unit

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogEditAddPartitionBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_add_partition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideNavigationBar()

        // Both tiles are redrawn on each tap so the previously selected one is cleared.
        _binding.flVPartition.setOnClickListener {
            checkShapeType = TableShapeTypeEnum.V_PARTITION
            setPartition(_binding.flVPartition, _binding.ivVSelected, true)
            setPartition(_binding.flHPartition, _binding.ivHSelected, false)
        }

        _binding.flHPartition.setOnClickListener {
            checkShapeType = TableShapeTypeEnum.H_PARTITION
            setPartition(_binding.flVPartition, _binding.ivVSelected, false)
            setPartition(_binding.flHPartition, _binding.ivHSelected, true)
        }

        _binding.close.setOnClickListener {
            dismiss()
        }

        _binding.btnSure.setOnClickListener {
            // The let branch ends with dismiss(), which returns Unit and never null, so the elvis
            // fallback runs only when checkShapeType is null.
            checkShapeType?.let { shapeType ->

                // 尚未设置坐标时，按隔板方向给出默认坐标
                if (shapeType == TableShapeTypeEnum.H_PARTITION && TextUtils.isEmpty(dinnerTableEntity.left)) {
                    // For H_PARTITION the box spans 30..230 by 30..50 before scaling, which is 200
                    // wide and 20 tall; with both scale rates at 1.5 it becomes left 45, top 45,
                    // right 345, bottom 75.
                    dinnerTableEntity.left = (30f * TableShapeStyleConfig.widthScaleRate).toString()
                    dinnerTableEntity.top = (30f * TableShapeStyleConfig.heightScaleRate).toString()
                    dinnerTableEntity.right = (230f * TableShapeStyleConfig.widthScaleRate).toString()
                    dinnerTableEntity.bottom = (50f * TableShapeStyleConfig.heightScaleRate).toString()
                } else if (checkShapeType == TableShapeTypeEnum.V_PARTITION && TextUtils.isEmpty(dinnerTableEntity.left)) {
                    // V_PARTITION swaps the extents to 20 wide by 200 tall; defaults apply only
                    // when left is null or empty, and an entity that already has coordinates keeps
                    // them.
                    dinnerTableEntity.left = (30f * TableShapeStyleConfig.widthScaleRate).toString()
                    dinnerTableEntity.top = (30f * TableShapeStyleConfig.heightScaleRate).toString()
                    dinnerTableEntity.right = (50f * TableShapeStyleConfig.widthScaleRate).toString()
                    dinnerTableEntity.bottom = (230f * TableShapeStyleConfig.heightScaleRate).toString()
                }

                // Name, text size, colours and label are overwritten on every confirm, even when
                // the coordinates were kept.
                dinnerTableEntity.name = TableShapeTypeEnum.getTableShapeTypeName(shapeType.shapeType)
                dinnerTableEntity.textSize = TableShapeStyleConfig.textSize.toString()
                // Both anchor lists are reset to an empty array string.
                dinnerTableEntity.shapeAnchorArray = "[]"
                dinnerTableEntity.shapeDragAnchorArray = "[]"
                dinnerTableEntity.shapeBackgroundColor = "#BDC5E3"
                dinnerTableEntity.borderColor = "#FFFFFF"
                dinnerTableEntity.textColor = "#2E8EFF"
                dinnerTableEntity.label = ""
                // The callback runs before dismiss, so it always receives the fully filled entity.
                funCreateShape.invoke(shapeType, dinnerTableEntity)
                dismiss()
            } ?: let {
                // The dialog stays open so a tile can still be picked.
                ToastUtil.showToast(getString(R.string.dialog_edit_exist_table_select_table_shape))
            }
        }
    }

    /**
     * Shows or hides the check icon and swaps the tile background between the blue-bordered and
     * grey drawables, which are loaded through the application context.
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
