/*
 * Shows the shop's tip options for three order types and lets the user edit and save them.
 * getTipTaxInfo turns the cached PaymentSettingsBean into three adapter rows. Tapping a row opens
 * TipSettingEditorPop on a deep copy, and confirming puts the copy back in the adapter.
 * saveTipSettingsBeanVO then writes every row into the bean's tipVO as JSON, uploads the bean and
 * caches it once the server accepts it. A refresh button and a TipTaxInfoChangeEvent both reload
 * the settings and rebuild the rows.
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
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBeanVO
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.bean.pay.TipMapper
import com.evrivex.order.databinding.FragmentSettingTipLayoutBinding
import com.evrivex.order.event.TipTaxInfoChangeEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.manager.TipTaxSetClientManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.setting.adapter.TipSettingItemAdapter
import com.evrivex.order.setting.pop.TipSettingEditorPop
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.deepCopy
import com.lxj.xpopup.core.BasePopupView
import java.math.BigDecimal
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TipSettingFragment : BackFragment() {

    private var _binding: FragmentSettingTipLayoutBinding? = null
    /**
     * Throws a NullPointerException if used before initBinding or after onDestroyView has cleared
     * _binding.
     */
    private val binding get() = _binding!!

    val tipAdapter: TipSettingItemAdapter by lazy { TipSettingItemAdapter() }

    private var dialog: BasePopupView? = null

    /**
     * Read from the cache when the fragment is constructed. It is replaced after a network refresh
     * and on each TipTaxInfoChangeEvent, and saveTipSettingsBeanVO changes it in place.
     */
    var paymentSettingsBean: PaymentSettingsBean? = CacheModel.getPaymentSettingsBean()

    var mLoginPresenter: ZBSLoginPresenter? = null

    /**
     * Set to true after a confirmed edit. onEvent reads it to decide whether an open editor should
     * be closed.
     */
    var isEdited = false

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentSettingTipLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ZBSLoginPresenter.PresenterProvider) {
            this.mLoginPresenter = context.providePresenter()
        }
    }

    override fun initView() {
        // Registers on the event-bus scope of whatever activity ActivityManager reports as
        // current. onDestroy unregisters through the same lookup.
        EventBusActivityScope.getDefault(getCurActivity()).register(this)
        binding.rvTips.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTips.adapter = tipAdapter
    }

    override fun onDestroy() {
        EventBusActivityScope.getDefault(getCurActivity()).unregister(this)
        super.onDestroy()
    }

    override fun initData() {
        getTipTaxInfo()
        // getTipTaxInfo runs before this null check, so the list always gets its three rows, even
        // when tipVO is null and the rows carry null tip lists.
        val tipVO = paymentSettingsBean?.tipVO ?: return
        // A calculateType of 1 selects the before-tax texts, and any other value selects the
        // after-tax texts.
        val isBeforeTax = tipVO.calculateType == 1
        binding.tipAfterTaxTv.text = ResourcesUtils.getString(
            if (isBeforeTax) R.string.tip_before_tax else R.string.tip_after_tax
        )
        binding.tvTipDesc.text = ResourcesUtils.getString(
            if (isBeforeTax) R.string.tip_before_tax_desc else R.string.tip_after_tax_desc
        )
    }

    override fun initAction() {
        super.initAction()

        binding.root.findViewById<RelativeLayout>(R.id.layout_back).setOnClickListener { pop() }

        tipAdapter.setOnItemClickListener { adapter, view, position ->
            val tipSettingsBeanVO =
                tipAdapter.getItem(position)

            val context = requireContext()
            // The popup edits a copy, so the adapter item stays unchanged until the user confirms.
            val copyTipSettingsBeanVO = tipSettingsBeanVO!!.deepCopy()
            dialog = XPopupExt.show(
                TipSettingEditorPop(
                    context,
                    copyTipSettingsBeanVO,
                    {
                        // Finds the row by orderType, not by the tapped position. The rows have
                        // the types 2, 3 and 1, so at most one row matches. If none matches, the
                        // index stays -1 and nothing is saved.
                        var editPosition = -1
                        for ((index, value) in tipAdapter.data.withIndex()) {
                            if (it.orderType == value.orderType) {
                                editPosition = index
                            }
                        }
                        if (editPosition != -1) {
                            tipAdapter.setData(editPosition, it)
                            isEdited = true
                            saveTipSettingsBeanVO()
                        }
                    }
                )
            )

        }
        // Only the main host can pull settings from the network.
        if (!GlobalDataManger.isMainHost()) {
            binding.updateTextView.visibility = View.GONE
        }


        binding.updateTextView.setOnClickListener {
            showLoading()
            TipTaxSetClientManager.newInstance()
                .getShopTipTaxConfigByNetWork(GlobalDataManger.getMerchantId()) { t, msg ->
                    MainThreadExecutor.runOnMainThread {
                        hideLoading()
                        // A non-empty msg is treated as a failure, even if t is also set.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(msg.toString())
                        } else if (t != null) {
                            CacheModel.savePaymentSettings(t)
                            mLoginPresenter?.loginViewModel?.pinCodeManger?.savePaymentSettings(t)
                            paymentSettingsBean = t
                            // The response can arrive after the view is destroyed. initData
                            // rebuilds the rows and labels only while a binding exists.
                            if (_binding != null) initData()
                        }
                    }
                }
        }
    }

    fun saveTipSettingsBeanVO() {
        // Returns without uploading when there are no settings or no tipVO.
        val settingRes = paymentSettingsBean ?: return
        val tipVOBean = settingRes.tipVO ?: return
        tipAdapter.data.forEach { tipSettingsBeanVO ->
            val option = mutableMapOf<String, Boolean>()
            val optionNew = arrayListOf<Any>()

            tipSettingsBeanVO.tipList?.forEachIndexed { index, tipSettingsBean ->

                if (tipSettingsBean.tipType == 2) {
                    // For tipType 2, name is scaled by 100. For example, name "0.15" at index 1
                    // becomes the key "15.00_1_2". A name that is not numeric makes BigDecimal
                    // throw NumberFormatException.
                    option["${
                        BigDecimal(tipSettingsBean.name).multiply(BigDecimal("100"))
                            .toString()
                    }_$index" + "_" + tipSettingsBean.tipType] =
                        tipSettingsBean.isEnable


                } else {
                    option["${tipSettingsBean.name}_$index" + "_" + tipSettingsBean.tipType] =
                        tipSettingsBean.isEnable
                }
                // Keeps one TipMapper object per tip, in list order, for the *OptionNew field.
                optionNew.add(with(TipMapper) { tipSettingsBean.toTipObj() })
            }

            // orderType 1 is pickup, 2 is dine-in and 3 is delivery. Rows with any other type
            // leave tipVO unchanged.
            when (tipSettingsBeanVO.orderType) {
                1 -> {
                    tipVOBean.pickupOption = GsonUtil.jsonToString(option)
                    tipVOBean.pickupOptionNew = GsonUtil.jsonToString(optionNew)
                }

                2 -> {
                    tipVOBean.dineInOption = GsonUtil.jsonToString(option)
                    tipVOBean.dineInOptionNew = GsonUtil.jsonToString(optionNew)
                }

                3 -> {
                    tipVOBean.deliveryOption = GsonUtil.jsonToString(option)
                    tipVOBean.deliveryOptionNew = GsonUtil.jsonToString(optionNew)
                }
            }
        }
        // Uploads the whole bean, which has already been changed in memory. The cache and the
        // presenter's copy are only updated when the upload succeeds.
        TipTaxSetClientManager.newInstance()
            .setShopTipTaxConfig(paymentSettingsBean) { msg ->
                MainThreadExecutor.runOnMainThread {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(msg.toString())
                    } else {
                        // An empty msg means the upload succeeded.
                        ToastUtil.showToast("Saved successfully")
                        CacheModel.savePaymentSettings(paymentSettingsBean)
                        mLoginPresenter?.loginViewModel?.pinCodeManger?.savePaymentSettings(
                            paymentSettingsBean
                        )
                    }
                }
            }
    }

    private fun getTipTaxInfo() {
        // Builds the rows in the order dine-in, delivery, pickup. The adapter positions follow
        // this order.
        val list = arrayListOf<TipSettingsBeanVO>()
        //内用小费设置
        val dineInTipList = paymentSettingsBean?.tipVO?.getDineInTipList()
        val tipSettingsBeanVODineIn = TipSettingsBeanVO(
            2,
            dineInTipList?.toMutableList()
        )
        list.add(tipSettingsBeanVODineIn)
        //外带送到（外卖）
        val deliveryTipList = paymentSettingsBean?.tipVO?.getDeliveryTipList()
        val tipSettingsBeanVODelivery = TipSettingsBeanVO(
            3,
            deliveryTipList?.toMutableList()
        )
        list.add(tipSettingsBeanVODelivery)

        //外带小费设置
        val pickUpTipList = paymentSettingsBean?.tipVO?.getPickUpTipList()
        val tipSettingsBeanVOPickUp = TipSettingsBeanVO(
            1,
            pickUpTipList?.toMutableList()
        )
        list.add(tipSettingsBeanVOPickUp)
        tipAdapter.setNewData(list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(tipTaxInfoChangeEvent: TipTaxInfoChangeEvent) {
        // Closes an open editor only while no edit has been confirmed in this fragment.
        if (dialog?.isShow == true && !isEdited) {
            isEdited = false
            dialog?.dismiss()
            ToastUtil.showToast("Tips and taxes have been modified")
        }
        // Reloads from the cache and rebuilds the rows. The before-tax and after-tax labels are
        // not refreshed here.
        paymentSettingsBean = CacheModel.getPaymentSettingsBean()
        getTipTaxInfo()
    }

    private fun getCurActivity(): Activity {
        // Returns whatever activity ActivityManager currently reports.
        return ActivityManager.getInstance().currentActivity()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_setting_tip_layout
    }

    override fun initPresenter() {}
}
