/*
 * Shows the shop's tax settings: the city, dining-method headers, a rounding-mode section and the
 * list of enabled taxes. Every source of data goes through initPaymentSettingBean: the cached bean
 * at start-up, a network reply from the refresh button, and a TipTaxInfoChangeEvent on a non-main
 * host. It maps the bean's rounding type onto the shop model's roundType, and resetHalfAdjustStyle
 * then reads that value back to pick the texts. The fragment registers on the activity-scoped
 * EventBus in initView and unregisters in onDestroy.
 */
package com.evrivex.order.setting

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.MathRoundOffType
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.FragmentSettingTaxBinding
import com.evrivex.order.event.TipTaxInfoChangeEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.manager.TipTaxSetClientManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.setting.adapter.TaxSettingItemAdapter
import com.evrivex.order.setting.pop.TipTaxSettingPop
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil

import me.yokeyword.eventbusactivityscope.EventBusActivityScope

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaxSettingFragment : BackFragment() {

    /**
     * Set in onAttach only when the host implements PresenterProvider; while it is null, the city
     * and the round type are not set and the rounding section stays hidden.
     */
    var mLoginPresenter: ZBSLoginPresenter? = null
    private val taxAdapter: TaxSettingItemAdapter = TaxSettingItemAdapter()
    /**
     * Read once when the fragment is constructed and read again from the cache in initView.
     */
    private var paymentSettingsBean:PaymentSettingsBean? = CacheModel.getPaymentSettingsBean()

    private var _binding: FragmentSettingTaxBinding? = null
    private val binding get() = _binding!!

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentSettingTaxBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Both registering and unregistering resolve the event bus scope through ActivityManager's
     * current activity.
     */
    private fun getCurActivity() :Activity{
        return ActivityManager.getInstance().currentActivity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Matches the registration done in initView.
        EventBusActivityScope.getDefault(getCurActivity()).unregister(this)
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = context.providePresenter()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_setting_tax
    }

    override fun initPresenter() {
    }

    override fun initView() {
        EventBusActivityScope.getDefault(getCurActivity()).register(this)
        binding.root.findViewById<RelativeLayout>(R.id.layout_back).setOnClickListener { pop() }
        binding.cityTv.text = mLoginPresenter?.shopManger?.shopModel?.city
        // Reloaded from the cache so the screen reflects the most recently saved settings.
        paymentSettingsBean = CacheModel.getPaymentSettingsBean()
        paymentSettingsBean?.let {
            initPaymentSettingBean(it)
        }
        // Each header label comes from DiningMethodsNameManager, given the channel type and its
        // default name.
        binding.tvHeadDinein.text = DiningMethodsNameManager.getPosOrderDiningMethodsName(context, ChannelMethod.Dinein.type, ChannelMethod.Dinein.name)
        binding.tvHeadPickup.text = DiningMethodsNameManager.getPosOrderDiningMethodsName(context, ChannelMethod.Pickup.type, ChannelMethod.Pickup.name)
        binding.tvHeadDelivery.text = DiningMethodsNameManager.getPosOrderDiningMethodsName(context, ChannelMethod.Delivery.type, ChannelMethod.Delivery.name)
        binding.taxRecycleView.layoutManager = LinearLayoutManager(requireContext())
        binding.taxRecycleView.adapter = taxAdapter


    }

    /**
     * Applies the held bean again; when the cache was empty, nothing here changes the views.
     */
    override fun initData() {
        paymentSettingsBean?.let {
            initPaymentSettingBean(it)
        }
    }

    fun initPaymentSettingBean(bean:PaymentSettingsBean){
        GsonUtil.jsonToString(bean)
        paymentSettingsBean = bean
        // For example, a rounding type of 3 becomes MATH_TYPE_FLOOR and 7 falls back to
        // MATH_TYPE_HALF_EVEN. A missing rounding type leaves the shop model's roundType
        // unchanged.
        val type = bean.taxVO?.roundingType?.toInt()
        type?.let {
            mLoginPresenter?.shopManger?.shopModel?.roundType = when (type) {
                1 -> MathRoundOffType.MATH_TYPE_HALF_EVEN
                2 -> MathRoundOffType.MATH_TYPE_HALF_UP
                3 -> MathRoundOffType.MATH_TYPE_FLOOR
                4 -> MathRoundOffType.MATH_TYPE_UP
                else -> MathRoundOffType.MATH_TYPE_HALF_EVEN
            }
        }
        // A reply can arrive after the view is gone; the round type above is still applied.
        if (_binding == null) return
        resetHalfAdjustStyle()
        // Only the first value in taxListMap is used, keeping the taxes whose taxEnable is 1. If
        // the map is missing, null is passed to the adapter.
        val list = bean.taxVO?.taxListMap?.values?.firstOrNull()?.filter {
            it.taxEnable == 1
        }
        taxAdapter.setNewData(list)
    }

    override fun initAction() {
        super.initAction()
        // Opens a pop-up with a URL built from the settings host, the tax type and the current
        // account's shopId.
        binding.editTextView.setOnClickListener {

            val sb = StringBuilder()
            sb.append(ApiConstants.H5_SETTING_HOST).append("?type=tax").append("&merchantId=").append(CacheModel.getAccountInfo()?.shopId)

            XPopupExt.show(
                TipTaxSettingPop(requireContext(), sb.toString())
            )
        }
        // On a non-main host, the screen is refreshed through onEvent instead of this button.
        if(!GlobalDataManger.isMainHost()){
            binding.updateTextView.visibility = View.GONE
        }
        binding.updateTextView.setOnClickListener {
            // The loading indicator shown here is hidden on the main thread inside the callback,
            // on both the error path and the success path.
            showNormalLoading()
            TipTaxSetClientManager.newInstance().getShopTipTaxConfigByNetWork(GlobalDataManger.getMerchantId()){
                data, err ->
                MainThreadExecutor.runOnMainThread {
                    hideNormalLoading()
                    // A non-empty error wins and any data is ignored. A reply with no error and
                    // null data only hides the loading indicator.
                    if(!TextUtils.isEmpty(err)){
                        ToastUtil.showToast(err.toString())
                    }else{
                        if(data!=null){
                            // The screen is updated first, then the bean is saved to CacheModel
                            // and to the pin code manager.
                            initPaymentSettingBean(data)
                            CacheModel.savePaymentSettings(data)
                            mLoginPresenter?.loginViewModel?.pinCodeManger?.savePaymentSettings(data)
                        }

                    }
                }
            }
        }
    }


    /**
     * Visibility depends only on whether roundType is null. A mode outside the four cases shows
     * the section with its texts unchanged.
     */
    private fun resetHalfAdjustStyle() {
        val mode = mLoginPresenter?.shopManger?.shopModel?.roundType
        if (mode == null) {
            binding.halfAdjustContainer.visibility = View.GONE
        } else {
            binding.halfAdjustContainer.visibility = View.VISIBLE
        }
        // Each of the four modes sets its own title, description and demo strings.
        when (mode) {
            MathRoundOffType.MATH_TYPE_HALF_UP -> {
                binding.settingHalfAdjustTitle.text = getString(R.string.half_adjust_mark)
                binding.settingHalfAdjustDes.text = getString(R.string.half_adjust_des_mark)
                binding.settingHalfAdjustDemo.text = getString(R.string.half_up_rounding_demo)
            }
            MathRoundOffType.MATH_TYPE_UP -> {
                binding.settingHalfAdjustTitle.text = getString(R.string.always_up_rounding_mark)
                binding.settingHalfAdjustDes.text = getString(R.string.always_up_rounding_des_mark)
                binding.settingHalfAdjustDemo.text = getString(R.string.always_up_rounding_demo)
            }
            MathRoundOffType.MATH_TYPE_FLOOR -> {
                binding.settingHalfAdjustTitle.text =
                    getString(R.string.always_down_rounding_mark)
                binding.settingHalfAdjustDes.text =
                    getString(R.string.always_down_rounding_des_mark)
                binding.settingHalfAdjustDemo.text = getString(R.string.always_down_rounding_demo)
            }
            MathRoundOffType.MATH_TYPE_HALF_EVEN -> {
                binding.settingHalfAdjustTitle.text =
                    getString(R.string.half_even_rounding_mark)
                binding.settingHalfAdjustDes.text =
                    getString(R.string.half_even_rounding_des_mark)
                binding.settingHalfAdjustDemo.text = getString(R.string.half_even_rounding_demo)
            }
            else -> {
            }
        }
    }

    /**
     * Delivered on the main thread by the activity-scoped bus. Only a non-main host reloads from
     * the cache, and the main host ignores the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TipTaxInfoChangeEvent){
        if(!GlobalDataManger.isMainHost()){
            paymentSettingsBean = CacheModel.getPaymentSettingsBean()
            paymentSettingsBean?.let {
                initPaymentSettingBean(it)
            }
        }
    }

}
