/*
 * Settings screen where the user picks the shop's ordering scene: the left panel stands for scene
 * 2 and the right panel for scene 1. When the screen opens, initView highlights the panel that
 * matches the stored shop info. Tapping a panel's select button swaps the highlight. If the scene
 * really changes, the tap saves it through the login presenter, writes it into the global shop
 * info, shows a toast and posts a BusinessTypeChangeEvent. The presenter comes from the host in
 * onAttach.
 */
package com.evrivex.order.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentSettingBusinessBinding
import com.evrivex.order.event.OrderEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ToastUtil

import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class BuinessSettingFragment : BackFragment() {
    private var _binding: FragmentSettingBusinessBinding? = null
    private var mLoginPresenter: ZBSLoginPresenter? = null

    /**
     * Valid only between initBinding and onDestroyView, because _binding is null outside that
     * window and the !! throws.
     */
    private val binding get() = _binding!!

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentSettingBusinessBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_setting_business
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment stops referencing a view hierarchy that has been destroyed.
        _binding = null
    }

    override fun initPresenter() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is optional. Without it the saveOrderScene and saveShopInfo calls are
        // skipped, while the global shop info, the toast and the event still update.
        if (context is ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = context.providePresenter()
        }
    }

    override fun initView() {
        // Both panels start off, so at most one is turned on below. If shopInfo is null, both stay
        // off.
        leftContainerEnable(false)
        rightContainerEnable(false)
        // The panel artwork has a Chinese variant and a non-Chinese variant, chosen by the current
        // language.
        if (LanguageUtil.getInstance().isChines) {
            binding.tableFoodImageView.setImageResource(R.drawable.setting_dinner)
            binding.fastFoodImageView.setImageResource(R.drawable.setting_fast)
        } else {
            binding.tableFoodImageView.setImageResource(R.drawable.setting_dinner_en)
            binding.fastFoodImageView.setImageResource(R.drawable.setting_fast_en)
        }
        binding.root.findViewById<RelativeLayout>(R.id.layout_back).setOnClickListener { pop() }
        val shopInfo = GlobalDataManger.shopInfoManger.shopInfo
        shopInfo?.let {
            // Scene 2 lights the left panel, while 1 and any other value light the right one. For
            // example, an orderingSceneType of 0 shows the right panel as current.
            when (it.orderingSceneType) {
                2 -> {
                    leftContainerEnable(true)
                }

                1 -> {
                    rightContainerEnable(true)
                }
                else -> {
                    rightContainerEnable(true)
                }
            }

        }
        binding.leftSelectTextView.setOnClickListener {
            // The highlight switches even when the scene is already 2 or shopInfo is null; only
            // the saving steps depend on those checks.
            leftContainerEnable(true)
            rightContainerEnable(false)
            val shopInfo = GlobalDataManger.shopInfoManger.shopInfo
            shopInfo?.let {
                // Returning from the listener here also skips clearUserInfo, so re-tapping the
                // current scene keeps the user info.
                if (shopInfo.orderingSceneType == 2) return@setOnClickListener
                mLoginPresenter?.shopManger?.saveOrderScene(2)
                shopInfo.orderingSceneType = 2
                GlobalDataManger.setCurrentShopInfo(shopInfo)
                ToastUtil.showToast(R.string.business_set_type_toast)
                EventBusActivityScope.getDefault(activity).post(OrderEvent.BusinessTypeChangeEvent(2))
            }
            // Reached when shopInfo is null or when the scene has just changed to 2.
            UserManager.clearUserInfo()
        }

        binding.rightSelectTextView.setOnClickListener {
            leftContainerEnable(false)
            rightContainerEnable(true)
            val shopInfo = GlobalDataManger.shopInfoManger.shopInfo
            shopInfo?.let {
                if (shopInfo.orderingSceneType == 1) return@setOnClickListener
                shopInfo.orderingSceneType = 1
                GlobalDataManger.setCurrentShopInfo(shopInfo)
                mLoginPresenter?.shopManger?.saveOrderScene(1)
                // Unlike the left branch, this one also persists the updated shopInfo through the
                // pin code manager.
                mLoginPresenter?.loginViewModel?.pinCodeManger?.saveShopInfo(shopInfo)
                ToastUtil.showToast(R.string.business_set_type_toast)
                EventBusActivityScope.getDefault(activity).post(OrderEvent.BusinessTypeChangeEvent(1))
            }
            UserManager.clearUserInfo()
        }
    }

    override fun initData() {

    }

    override fun initAction() {
        super.initAction()
    }

    /**
     * An enabled panel is shown as current: its check image is visible and its button is
     * unselected with the current-type label. A disabled panel hides the check image and shows a
     * selected button with the set-type label.
     */
    private fun leftContainerEnable(enable: Boolean) {
        if (enable == false) {
            binding.leftBg.setEnabled(false)
            binding.leftSelectedImageView.setVisibility(View.GONE)
            binding.leftStyleImageView.setEnabled(false)
            binding.leftStyleName.setEnabled(false)
            binding.leftStyleDes.setEnabled(false)
            binding.leftSelectTextView.setSelected(true)
            binding.leftSelectTextView.setText(R.string.business_set_type)
        } else {
            binding.leftBg.setEnabled(true)
            binding.leftSelectedImageView.setVisibility(View.VISIBLE)
            binding.leftStyleImageView.setEnabled(true)
            binding.leftStyleName.setEnabled(true)
            binding.leftStyleDes.setEnabled(true)
            binding.leftSelectTextView.setSelected(false)
            binding.leftSelectTextView.setText(R.string.business_current_type)
        }

    }

    private fun rightContainerEnable(enable: Boolean) {
        if (enable == false) {
            binding.rightBg.setEnabled(false)
            binding.rightSelectedImageView.setVisibility(View.GONE)
            binding.rightStyleImageView.setEnabled(false)
            binding.rightStyleName.setEnabled(false)
            binding.rightStyleDes.setEnabled(false)
            binding.rightSelectTextView.setSelected(true)
            binding.rightSelectTextView.setText(R.string.business_set_type)
        } else {
            binding.rightBg.setEnabled(true)
            binding.rightSelectedImageView.setVisibility(View.VISIBLE)
            binding.rightStyleImageView.setEnabled(true)
            binding.rightStyleName.setEnabled(true)
            binding.rightStyleDes.setEnabled(true)
            binding.rightSelectTextView.setSelected(false)
            binding.rightSelectTextView.setText(R.string.business_current_type)
        }

    }

}
