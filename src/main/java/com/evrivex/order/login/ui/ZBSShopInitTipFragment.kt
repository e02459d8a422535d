/*
 * Lets the merchant pick the "after" or "before" tip option and which preset tips are enabled for
 * each order type during shop setup, then saves the choice. initData builds three adapter rows
 * (dine-in 2, delivery 3, pick-up 1) from the cached payment settings and syncs the two option
 * cards. The next button turns each row's enabled flags into a JSON map, writes the maps and
 * calculateType onto the cached tipVO, and saves it through the presenter's shop manager. The
 * presenter comes from onAttach, and on success the cache is updated and navigation moves to the
 * print step, while the back button returns to the tax step.
 */
package com.evrivex.order.login.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.GsonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBeanVO
import com.evrivex.order.databinding.FragmentShopInitShopTipBinding
import com.evrivex.order.login.adapter.TipSettingsAdapter
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.login.model.ZBSShopManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.utils.ToastUtil

/**
 * # ZBSShopInitTipFragment
 *
 * 商家初始化流程中的小费设置页面。
 */
class ZBSShopInitTipFragment : NoBackFragment() {

    /**
     * True means the "after" card is selected; because it starts as true, initData asking for the
     * after mode returns early in checkMode and the cards keep their layout state.
     */
    private var currentMode: Boolean = true

    private val tipAdapter: TipSettingsAdapter by lazy { TipSettingsAdapter() }

    /**
     * Read once when the fragment is built; the next button changes its tipVO in place and writes
     * this same object back to the cache after a successful save.
     */
    internal val paymentSettingsBean = CacheModel.getPaymentSettingsBean()

    // 声明一个可选的 LoginPresenter 变量
    internal var mLoginPresenter: ZBSLoginPresenter? = null

    private var _binding: FragmentShopInitShopTipBinding? = null
    /**
     * Valid only between initBinding and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    override fun getLayoutResource(): Int {
        return R.layout.fragment_shop_init_shop_tip
    }
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentShopInitShopTipBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive the destroyed view.
        _binding = null
    }

    override fun initPresenter() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ZBSLoginPresenter.PresenterProvider) {
            // onAttach runs before the view exists, so the presenter is set before any click
            // listener can fire.
            mLoginPresenter = context.providePresenter()
        }
    }


    override fun initView() {
        binding.rvTips.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTips.adapter = tipAdapter
    }

    override fun initAction() {
        binding.preButton.setOnClickListener {
            mLoginPresenter?.shopManger?.navToFragment?.invoke(ZBSShopManger.FRAGMENT_INIT_SHOP_TAX)
        }
        binding.nextButton.setOnClickListener {
            // Without tip settings the click does nothing and no loading is shown.
            val tipVO = paymentSettingsBean.tipVO ?: return@setOnClickListener
            showLoading()
            // The after mode is stored as 2 and the before mode as 1, matching initData, which
            // treats every value except 1 as after.
            tipVO.calculateType = if (currentMode) 2 else 1
            tipAdapter.data.forEach {
                val map = mutableMapOf<String, Any>()
                it.tipList?.forEachIndexed { index, tipSettingsBean ->
                    val name = "${tipSettingsBean.name}_${index}_${tipSettingsBean.tipType}"
                    map[name] = tipSettingsBean.isEnable
                }
                val jsonString = GsonUtil.jsonToString(map)
                // The row's orderType chooses the target field: 1 pick-up, 2 dine-in, 3 delivery;
                // any other code is dropped.
                when (it.orderType) {
                    1 -> tipVO.pickupOption = jsonString
                    2 -> tipVO.dineInOption = jsonString
                    3 -> tipVO.deliveryOption = jsonString
                    else -> {}
                }
            }
            mLoginPresenter?.shopManger?.saveTipSettings(tipVO) { success, errorMsg->
                hideLoading()
                if (success) {
                    // The cache is updated only after the save succeeds.
                    CacheModel.savePaymentSettings(paymentSettingsBean)
                    mLoginPresenter?.shopManger?.navToFragment?.invoke(ZBSShopManger.FRAGMENT_INIT_SHOP_PRINT)
                } else if (errorMsg != null) {
                    ToastUtil.showToast(errorMsg)
                }
            }

        }
        binding.clAfter.setOnClickListener {
            checkMode(true)
        }
        binding.clBefore.setOnClickListener {
            checkMode(false)
        }
    }

    override fun initData() {
        val adapterData = mutableListOf<TipSettingsBeanVO>()
        // The codes given to each row are the same ones the next button maps back to the option
        // fields.
        adapterData.add(TipSettingsBeanVO(2, paymentSettingsBean?.tipVO?.getDineInTipList()?.toMutableList()))
        adapterData.add(TipSettingsBeanVO(3, paymentSettingsBean?.tipVO?.getDeliveryTipList()?.toMutableList()))
        adapterData.add(TipSettingsBeanVO(1, paymentSettingsBean?.tipVO?.getPickUpTipList()?.toMutableList()))
        tipAdapter.setNewData(adapterData)
        // A calculateType of 1 selects before; any other value, including a missing tipVO, selects
        // after.
        checkMode(paymentSettingsBean?.tipVO?.calculateType != 1)
    }

    private fun checkMode(isAfter: Boolean) {
        // Repeated taps on the selected card are ignored; otherwise both cards are updated so only
        // one shows its check mark.
        if (currentMode == isAfter) return
        currentMode = isAfter
        if (isAfter) {
            setAfter(true)
            setBefore(false)
        } else {
            setAfter(false)
            setBefore(true)
        }
    }


    private fun setAfter(isChecked: Boolean) {
        // Enabled state drives the card's selected look, and the check icon is removed from layout
        // when unchecked.
        binding.bgAfter.isEnabled = isChecked
        binding.ivCheckAfter.visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.tvTitleAfter.isEnabled = isChecked
        binding.tvDescAfter.isEnabled = isChecked
    }

    private fun setBefore(isChecked: Boolean) {
        binding.bgBefore.isEnabled = isChecked
        binding.ivCheckBefore.visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.tvTitleBefore.isEnabled = isChecked
        binding.tvDescBefore.isEnabled = isChecked
    }

}
