/*
 * Lets the user pick one of two ordering styles during shop setup, keeps the choice on the shop
 * model shared through the login presenter, and then moves to the tax step. The presenter comes
 * from the host activity in onAttach when it implements PresenterProvider; otherwise every
 * presenter access is a null-safe no-op. Tapping a panel writes orderingSceneType to the shared
 * model and redraws both panels and the next button. Next saves the type through saveOrderScene,
 * copies it onto the global shop info, and calls the shop manager's navToFragment callback with
 * the tax code.
 */
package com.evrivex.order.login.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentShopInitBusinessStyleBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.login.model.ZBSShopManger
import com.evrivex.order.ui.fragment.base.NoBackFragment

class ZBSShopInitBusinessStyleFragment : NoBackFragment() {
    private var _binding: FragmentShopInitBusinessStyleBinding? = null
    /**
     * Throws if read while _binding is null, that is before initBinding or after onDestroyView, so
     * only code that runs while the view exists may touch it.
     */
    private val binding get() = _binding!!
    private var mLoginPresenter : ZBSLoginPresenter? = null
    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        _binding = FragmentShopInitBusinessStyleBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun initPresenter() {
    }

    override fun getLayoutResource(): Int = R.layout.fragment_shop_init_business_style

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from keeping the destroyed view hierarchy
        // referenced; any later read of binding would throw.
        _binding = null
    }

    /**
     * Android attaches a fragment before it creates the fragment's view, so the presenter is
     * already set when view code runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = context.providePresenter()
        }
    }

    override fun initView() {
        // Both panels start cleared, and at most one is re-enabled from the stored type; an unset
        // or unknown value leaves both off.
        leftContainerEnable(false)
        rightContainerEnable(false)

        // ordering scene type: 2 = left style, 1 = right style
        if (mLoginPresenter?.shopManger?.shopModel?.orderingSceneType == 2) {
            leftContainerEnable(true)
        }

        if (mLoginPresenter?.shopManger?.shopModel?.orderingSceneType == 1) {
            rightContainerEnable(true)
        }

        binding.nextButton.setOnClickListener {
            // Defaults to 1, so only a stored 2 is saved as 2, and any other value the enabled
            // button allows is saved as 1.
            var type = 1
            val isLeft = mLoginPresenter?.shopManger?.shopModel?.orderingSceneType == 2
            if (isLeft) {
                type = 2
            }
            mLoginPresenter?.shopManger?.saveOrderScene(type)
            // If the global shop info is null, the type assignment is skipped and
            // setCurrentShopInfo receives null.
            val shopInfo = GlobalDataManger.shopInfoManger.shopInfo
            shopInfo?.orderingSceneType = type
            GlobalDataManger.setCurrentShopInfo(shopInfo)
            // navToFragment is installed by the parent setup fragment; if it is null, the click
            // saves the choice but does not navigate.
            mLoginPresenter?.shopManger?.navToFragment?.invoke(ZBSShopManger.FRAGMENT_INIT_SHOP_TAX)
        }
        binding.leftContainer.setOnClickListener {
            leftContainerEnable(true)
            rightContainerEnable(false)
            mLoginPresenter?.shopManger?.shopModel?.orderingSceneType = 2
            checkNextButton()
        }

        binding.rightContainer.setOnClickListener {
            leftContainerEnable(false)
            rightContainerEnable(true)
            mLoginPresenter?.shopManger?.shopModel?.orderingSceneType = 1
            checkNextButton()
        }

        checkNextButton()


    }

    private fun checkNextButton() {
        // A null presenter, manager, model or type becomes 0, so the button stays disabled until a
        // style is chosen; for example, a stored 1 gives 1 > 0 and enables it.
        binding.nextButton.isEnabled = (mLoginPresenter?.shopManger?.shopModel?.orderingSceneType ?: 0) > 0
    }

    /**
     * Sets the enabled state of the left panel's background, image, name and description together,
     * and shows or hides its selection mark, so the panel reads as one selected or unselected
     * unit.
     */
    private fun leftContainerEnable(enable: Boolean) {
        if (enable == false) {
            binding.leftBg.setEnabled(false)
            binding.leftSelectedImageView.setVisibility(View.GONE)
            binding.leftStyleImageView.setEnabled(false)
            binding.leftStyleName.setEnabled(false)
            binding.leftStyleDes.setEnabled(false)
        } else {
            binding.leftBg.setEnabled(true)
            binding.leftSelectedImageView.setVisibility(View.VISIBLE)
            binding.leftStyleImageView.setEnabled(true)
            binding.leftStyleName.setEnabled(true)
            binding.leftStyleDes.setEnabled(true)
        }
    }

    /**
     * Mirror of leftContainerEnable for the right panel; the two click handlers call both so
     * exactly one panel appears selected.
     */
    private fun rightContainerEnable(enable: Boolean) {
        if (enable == false) {
            binding.rightBg.setEnabled(false)
            binding.rightSelectedImageView.setVisibility(View.GONE)
            binding.rightStyleImageView.setEnabled(false)
            binding.rightStyleName.setEnabled(false)
            binding.rightStyleDes.setEnabled(false)
        } else {
            binding.rightBg.setEnabled(true)
            binding.rightSelectedImageView.setVisibility(View.VISIBLE)
            binding.rightStyleImageView.setEnabled(true)
            binding.rightStyleName.setEnabled(true)
            binding.rightStyleDes.setEnabled(true)
        }
    }
}
