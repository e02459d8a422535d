/*
 * Bottom bar control that lets the user pick a price for a special requirement and reports each
 * choice through itemPriceActionBlock as a type code and a price string. The price row stays
 * hidden until the expand button is toggled. That toggle is saved in SettingManger, so
 * setEnableInputNumber(true) can restore it later. Two settings buttons open the same lazily built
 * PopSpecialRequirementSetting, anchored at their own cog icon. setEnableInputNumber shows only
 * one of these two buttons at a time.
 */
package com.evrivex.order.common.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.common.ui.pop.PopSpecialRequirementSetting
import com.evrivex.order.databinding.WidgetSpecialRequirementNumberInputBinding
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.payment.pop.showDefault
import com.evrivex.order.product.pop.SpecialSettingPricePop
import com.lxj.xpopup.XPopup

class WidgetSpecialRequirementSettingButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : LinearLayout(
    context,
    attributeSet
) {

    /**
     * Starts collapsed to match init; it only shows on toggle or
     * setEnableInputNumber(true).
     */
    private var isShowKeyboard: Boolean = false

    private val binding = WidgetSpecialRequirementNumberInputBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Receives (type, price): 0 with an empty string for free, 1 for the fixed amounts, 2 for the
     * Sub100 button and 3 for a custom amount. While it is null, price clicks are dropped.
     */
    var itemPriceActionBlock:((Int,String) -> Unit)? = null

    init {
        // Sets the collapsed look directly, without touching isShowKeyboard or the saved setting.
        hideImmediately()
        binding.specialRequirementTextViewFree.setOnClickListener { dealItemActionPrice(0,"") }
        binding.specialRequirementTextView025.setOnClickListener { dealItemActionPrice(1,"0.25") }
        binding.specialRequirementTextView050.setOnClickListener { dealItemActionPrice(1,"0.50") }
        binding.specialRequirementTextView075.setOnClickListener { dealItemActionPrice(1,"0.75") }
        binding.specialRequirementTextView100.setOnClickListener { dealItemActionPrice(1,"1.00") }
        binding.specialRequirementTextView200.setOnClickListener { dealItemActionPrice(1,"2.00") }
        binding.specialRequirementTextViewSub100.setOnClickListener { dealItemActionPrice(2,"1.00") }
        binding.specialRequirementTextViewCustomerSet.setOnClickListener {
            val price =SpecialSettingPricePop(ActivtyInstance.getInstance().current())
            price.priceCallBack = {
                if(TextUtils.isEmpty(it)){
                    dealItemActionPrice(0,"")
                }else{
                    dealItemActionPrice(3,it)
                }
            }
            price.showDefault()
        }

        binding.ivExpand.setImageResource(R.drawable.v_ic_expand_left)

        binding.btnExpand.setOnClickListener {
            // Only this user toggle writes the setting. hideKeyboard and
            // setEnableInputNumber(false) collapse the view but leave the saved value as it was.
            isShowKeyboard = !isShowKeyboard
            SettingManger.setEnableSpecialRequirementBottomExpandKeyboard(isShowKeyboard)
            updateUI()
        }

        binding.btnSetting.setOnClickListener {
            // Dismissing first keeps the single shared popup from being shown while it is already
            // open. The negative offsets move the popup up and to the left of the cog.
            pop.dismiss()
            XPopup.Builder(context).hasShadowBg(false)
                .atView(binding.ivSettingCog).hasNavigationBar(false)
                .offsetY(-resources.getDimensionPixelSize(R.dimen.front_10px))
                .offsetX(-resources.getDimensionPixelSize(R.dimen.front_35px))
                .asCustom(pop).show()
        }
        binding.btnSettingSmall.setOnClickListener {
            pop.dismiss()
            XPopup.Builder(context).hasShadowBg(false)
                .atView(binding.ivSettingCogSmall).hasNavigationBar(false)
                .offsetY(-resources.getDimensionPixelSize(R.dimen.front_10px))
                .offsetX(-resources.getDimensionPixelSize(R.dimen.front_35px))
                .asCustom(pop).show()
        }

    }

    private fun hideKeyboard(){
        isShowKeyboard = false
        updateUI()
    }

    /**
     * Built on first use. That happens after construction, because init only reads it inside click
     * handlers.
     */
    private val pop by lazy {
        PopSpecialRequirementSetting(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Keeps the popup from staying on screen after the view leaves the window. If the popup
        // was never opened, this call builds it.
        pop.dismiss()
    }

    private fun hideImmediately() {
        binding.apply {
            root.setBackgroundColor(Color.TRANSPARENT)
            llPriceMenu.visibility = GONE
            vDivider.visibility = GONE
            ivExpand.setImageResource(R.drawable.v_ic_expand_left)
        }
    }

    private fun updateUI() {
        binding.apply {
            if (isShowKeyboard) {
                root.setBackgroundColor(Color.parseColor("#D0D3D8"))
                vDivider.visibility = VISIBLE
                llPriceMenu.visibility = VISIBLE
                ivExpand.setImageResource(R.drawable.v_ic_expand_right)
            } else {
                root.setBackgroundColor(Color.TRANSPARENT)
                vDivider.visibility = GONE
                llPriceMenu.visibility = GONE
                ivExpand.setImageResource(R.drawable.v_ic_expand_left)
            }
        }
    }

    /**
     * With true, restores the saved expand state, shows the right container and the expand button,
     * and hides the small cog. With false, collapses the row and shows only the small cog. For
     * example, if the saved value is true, enabling shows the price row at once.
     */
    fun setEnableInputNumber(enable:Boolean){
        if(!enable){
            hideKeyboard()
        }else{
            isShowKeyboard = SettingManger.getEnableSpecialRequirementBottomExpandKeyboard()
            updateUI()
        }
        binding.rightContainer.visibility = if(enable) VISIBLE else GONE
        binding.btnExpand.visibility = if(enable) VISIBLE else GONE
        binding.btnSettingSmall.visibility = if(enable) GONE else VISIBLE
    }

    fun dealItemActionPrice(type:Int,price:String){
        itemPriceActionBlock?.invoke(type, price)
    }
}
