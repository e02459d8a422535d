/*
 * Shows a centered popup offering four tax rounding modes, keeps the current choice in roundType,
 * and passes it to confirmBlock when save is pressed. onCreate first replaces a null roundType
 * with half up, then highlights the matching row through resetSelectedStatus, then wires the
 * buttons. Each row click clears all four rows, lights its own row and stores its mode. Rows map
 * as 1 half up, 2 floor, 3 up and 4 half even, and the click handlers and resetSelectedStatus must
 * keep that same mapping. The close and cancel buttons dismiss without calling confirmBlock.
 */
package com.evrivex.order.login.dialog

import android.content.Context
import android.view.View
import com.evrivex.clientlib.MathRoundOffType
import com.evrivex.order.R
import com.evrivex.order.databinding.ShopInitTaxHalfAdjustSelectDialogBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView

class ZBSShopInfoTaxHalfAdjustSelectDialog(context: Context) :
    BaseCenterPopupView<ShopInitTaxHalfAdjustSelectDialogBinding>(context) {

    /**
     * Receives the chosen mode on save; if no block has been assigned, save just dismisses.
     */
    var confirmBlock: ((roundType: MathRoundOffType?) -> Unit)? = null

    /**
     * A value set here before onCreate runs decides which row starts highlighted.
     */
    var roundType: MathRoundOffType? = MathRoundOffType.MATH_TYPE_HALF_UP
    override fun getImplLayoutId(): Int {
        return R.layout.shop_init_tax_half_adjust_select_dialog
    }

    override fun onCreate() {
        super.onCreate()

        // With this fallback a row is always lit, and save hands out a non-null mode unless
        // roundType is set to null later.
        if (roundType == null) {
            roundType = MathRoundOffType.MATH_TYPE_HALF_UP
        }
        resetSelectedStatus()

        binding.closeDialog.setOnClickListener {
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.saveButton.setOnClickListener {
            confirmBlock?.invoke(roundType)
            dismiss()
        }

        // Clearing first keeps exactly one row lit: tapping row 2 while row 1 is selected turns
        // row 1 off, turns row 2 on and stores FLOOR.
        binding.container1.setOnClickListener {
            clearContainerSelectedStatus()
            setContainer1SelectedStatus(true)
            roundType = MathRoundOffType.MATH_TYPE_HALF_UP
        }

        binding.container2.setOnClickListener {
            clearContainerSelectedStatus()
            setContainer2SelectedStatus(true)
            roundType = MathRoundOffType.MATH_TYPE_FLOOR
        }

        binding.container3.setOnClickListener {
            clearContainerSelectedStatus()
            setContainer3SelectedStatus(true)
            roundType = MathRoundOffType.MATH_TYPE_UP
        }

        binding.container4.setOnClickListener {
            clearContainerSelectedStatus()
            setContainer4SelectedStatus(true)
            roundType = MathRoundOffType.MATH_TYPE_HALF_EVEN
        }
    }

    /**
     * Brings the highlight in line with roundType; a null value leaves every row cleared.
     */
    private fun resetSelectedStatus() {
        clearContainerSelectedStatus()
        when (roundType) {
            MathRoundOffType.MATH_TYPE_HALF_UP -> {
                setContainer1SelectedStatus(true)
            }

            MathRoundOffType.MATH_TYPE_UP -> {
                setContainer3SelectedStatus(true)
            }

            MathRoundOffType.MATH_TYPE_FLOOR -> {
                setContainer2SelectedStatus(true)
            }

            MathRoundOffType.MATH_TYPE_HALF_EVEN -> {
                setContainer4SelectedStatus(true)
            }

            null -> {}
        }
    }

    private fun clearContainerSelectedStatus() {
        setContainer1SelectedStatus(false)
        setContainer2SelectedStatus(false)
        setContainer3SelectedStatus(false)
        setContainer4SelectedStatus(false)
    }

    /**
     * Selection is shown by the enabled state of the background and the three texts plus a check
     * icon; GONE takes the icon out of the layout. Rows 2 to 4 repeat this pattern with their own
     * views.
     */
    private fun setContainer1SelectedStatus(isSelected: Boolean) {
        binding.container1Bg.setEnabled(isSelected)
        if (isSelected) {
            binding.leftSelectedImageView1.setVisibility(View.VISIBLE)
        } else {
            binding.leftSelectedImageView1.setVisibility(View.GONE)
        }
        binding.halfAdjustTitle1.isEnabled = isSelected
        binding.halfAdjustDes1.isEnabled = isSelected
        binding.halfAdjustDemo1.isEnabled = isSelected
    }

    private fun setContainer2SelectedStatus(isSelected: Boolean) {
        binding.container2Bg.setEnabled(isSelected)
        if (isSelected) {
            binding.leftSelectedImageView2.setVisibility(View.VISIBLE)
        } else {
            binding.leftSelectedImageView2.setVisibility(View.GONE)
        }
        binding.halfAdjustTitle2.isEnabled = isSelected
        binding.halfAdjustDes2.isEnabled = isSelected
        binding.halfAdjustDemo2.isEnabled = isSelected
    }

    private fun setContainer3SelectedStatus(isSelected: Boolean) {
        binding.container3Bg.setEnabled(isSelected)
        if (isSelected) {
            binding.leftSelectedImageView3.setVisibility(View.VISIBLE)
        } else {
            binding.leftSelectedImageView3.setVisibility(View.GONE)
        }
        binding.halfAdjustTitle3.isEnabled = isSelected
        binding.halfAdjustDes3.isEnabled = isSelected
        binding.halfAdjustDemo3.isEnabled = isSelected
    }

    private fun setContainer4SelectedStatus(isSelected: Boolean) {
        binding.container4Bg.setEnabled(isSelected)
        if (isSelected) {
            binding.leftSelectedImageView4.setVisibility(View.VISIBLE)
        } else {
            binding.leftSelectedImageView4.setVisibility(View.GONE)
        }
        binding.halfAdjustTitle4.isEnabled = isSelected
        binding.halfAdjustDes4.isEnabled = isSelected
        binding.halfAdjustDemo4.isEnabled = isSelected
    }
}
