/*
 * Runs the shop-setup step where the merchant reviews tax rates and picks a rounding style, with
 * the presenter taken from the host Activity when the fragment attaches. initData fetches the tip
 * and tax config for the current merchant and keeps it in paymentSettingsBean. It maps the
 * config's numeric rounding code onto the shared shopModel.roundType, caches the config and lists
 * the enabled taxes. Row taps and the rounding dialog edit that state in place. Next submits
 * paymentSettingsBean and moves on to the tip step only on success, while Previous returns to the
 * shop-style step.
 */
package com.evrivex.order.login.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.MathRoundOffType.MATH_TYPE_FLOOR
import com.evrivex.clientlib.MathRoundOffType.MATH_TYPE_HALF_EVEN
import com.evrivex.clientlib.MathRoundOffType.MATH_TYPE_HALF_UP
import com.evrivex.clientlib.MathRoundOffType.MATH_TYPE_UP
import com.evrivex.order.R
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.databinding.FragmentShopInitShopTaxBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.login.adapter.ZBSTaxSettingAdapter
import com.evrivex.order.login.dialog.ZBSShopInfoTaxHalfAdjustSelectDialog
import com.evrivex.order.login.dialog.ZBSShopInitTaxSettingDialog
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.login.model.ZBSShopManger
import com.evrivex.order.manager.TipTaxSetClientManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil
import com.lxj.xpopup.XPopup

class ZBSShopInitTaxFragment : NoBackFragment() {
    private var _binding: FragmentShopInitShopTaxBinding? = null
    /**
     * Throws if read before initBinding or after onDestroyView clears _binding, which is why
     * initData checks _binding before touching views.
     */
    private val binding get() = _binding!!
    /**
     * Stays null when the host context is not a PresenterProvider; every use is a safe call, so
     * navigation, submit and rounding updates then silently do nothing.
     */
    var mLoginPresenter: ZBSLoginPresenter? = null
    /**
     * Null until the network load succeeds; Next submits whatever it holds at that moment,
     * including null.
     */
    private var paymentSettingsBean: PaymentSettingsBean? = null
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentShopInitShopTaxBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ZBSLoginPresenter.PresenterProvider) {
            context.providePresenter().apply {
                this@ZBSShopInitTaxFragment.mLoginPresenter = this
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_shop_init_shop_tax
    }

    override fun initPresenter() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy,
        // since the fragment can outlive its view.
        _binding = null
    }


    override fun initView() {
        binding.taxDesTextView.text = String.format(
            requireContext().getString(R.string.personal_tax_style_des_mark),
            mLoginPresenter?.shopManger?.shopModel?.city
        ).toString()

        // Draws the rounding panel from the current roundType before network data arrives;
        // initData redraws it once the config's rounding code is applied.
        resetHalfAdjustStyle()
        taxAdapter.setOnItemClickListener { adapter, view, i ->
            val tax = taxAdapter.getItem(i)!!
            //免税的Item不可编辑
            if (tax.isTaxFree()) return@setOnItemClickListener
            // The non-null assertion throws if the item has no formatted tax name.
            val dialog = ZBSShopInitTaxSettingDialog(tax.getFormattedTaxName()!!, requireContext())
            // Rates are typed as percentages and stored as fractions, e.g. "8.875" becomes
            // 0.08875. Each field is parsed on its own, so a blank or non-numeric entry leaves
            // that rate unchanged while the other two still update.
            dialog.setConfirmBlock { dineInTax, tapInTax, onlineTax ->
                try {
                    tax.dineInRate = dineInTax.toDouble() / 100
                } catch (e: Exception) {
                }
                try {
                    tax.pickupRate = tapInTax.toDouble() / 100
                } catch (e: Exception) {
                }
                try {
                    tax.deliveryRate = onlineTax.toDouble() / 100
                } catch (e: Exception) {
                }
                // Pushes the edited item back into row i so the list shows the new rates.
                taxAdapter.setData(i, tax)
            }
            XPopupExt.defaultConfig(XPopup.Builder(context))
                .asCustom(dialog).show()
        }
        binding.taxRecycleView.layoutManager = LinearLayoutManager(requireContext())
        binding.taxRecycleView.adapter = taxAdapter

        binding.halfAdjustEditView.setOnClickListener {
            selectHalfAdjustStyle()
        }
        binding.selectHalfAdjustView.setOnClickListener {
            selectHalfAdjustStyle()
        }
        binding.preButton.setOnClickListener {
            mLoginPresenter?.apply {
                shopManger?.navToFragment?.invoke(ZBSShopManger.FRAGMENT_INIT_SHOP_STYLE)
            }
        }
        // Next is enabled unconditionally; nothing here checks that the config has loaded or that
        // a rounding style was chosen.
        binding.nextButton.isEnabled = true
        binding.nextButton.setOnClickListener {
            showLoading()
            mLoginPresenter?.apply {
                // The callback's error is null on success, and only then does the flow advance to
                // the tip step.
                shopManger?.submitShopTaxInfo(this@ZBSShopInitTaxFragment.paymentSettingsBean) { e ->
                    this@ZBSShopInitTaxFragment.hideLoading()
                    if (e != null) {
                        ToastUtil.showToast(e.message ?: e.toString())
                    } else {
                        this@ZBSShopInitTaxFragment.mLoginPresenter?.shopManger?.navToFragment?.invoke(ZBSShopManger.FRAGMENT_INIT_SHOP_TIP)
                    }
                }
            }
        }
    }

    //点开舍入方式选择
    private fun selectHalfAdjustStyle() {
        val dialog = ZBSShopInfoTaxHalfAdjustSelectDialog(requireContext())
        // The choice is written straight into the shared shopModel, then the panel is redrawn to
        // match it.
        dialog.confirmBlock = {
            mLoginPresenter?.shopManger?.shopModel?.roundType = it
            resetHalfAdjustStyle()
        }
        // Preselects the current style in the dialog; null means none is chosen yet.
        dialog.roundType = mLoginPresenter?.shopManger?.shopModel?.roundType
        XPopupExt.defaultConfig(XPopup.Builder(context)).asCustom(dialog).show()
    }

    //重置舍入方式
    private fun resetHalfAdjustStyle() {
        val halfAdjustType = mLoginPresenter?.shopManger?.shopModel?.roundType
        // The select prompt is shown only while no rounding style is set, and hidden once one is.
        if (halfAdjustType == null) {
            binding.selectHalfAdjustView.visibility = View.VISIBLE
        } else {
            binding.selectHalfAdjustView.visibility = View.GONE
        }
        // A null or unlisted type leaves the title, description and demo text as they were.
        when (halfAdjustType) {
            MATH_TYPE_HALF_EVEN -> {
                binding.halfAdjustTitle.text = getString(R.string.half_even_rounding_mark)
                binding.halfAdjustDes.text = getString(R.string.half_even_rounding_des_mark)
                binding.halfAdjustDemo.text = getString(R.string.half_even_rounding_demo)
            }

            MATH_TYPE_HALF_UP -> {
                binding.halfAdjustTitle.text = getString(R.string.half_adjust_mark)
                binding.halfAdjustDes.text = getString(R.string.half_adjust_des_mark)
                binding.halfAdjustDemo.text = getString(R.string.half_up_rounding_demo)
            }

            MATH_TYPE_FLOOR -> {
                binding.halfAdjustTitle.text = getString(R.string.always_down_rounding_mark)
                binding.halfAdjustDes.text = getString(R.string.always_down_rounding_des_mark)
                binding.halfAdjustDemo.text = getString(R.string.always_down_rounding_demo)
            }

            MATH_TYPE_UP -> {
                binding.halfAdjustTitle.text = getString(R.string.always_up_rounding_mark)
                binding.halfAdjustDes.text = getString(R.string.always_up_rounding_des_mark)
                binding.halfAdjustDemo.text = getString(R.string.always_up_rounding_demo)
            }
            else -> {}
        }
    }

    //taxList采用paymentSettingsBean的数据
    val taxAdapter = ZBSTaxSettingAdapter()
    /**
     * Populates the shared rounding type and the tax list, so the config's values replace whatever
     * was set before.
     */
    override fun initData() {
        TipTaxSetClientManager.newInstance()
            .getShopTipTaxConfigByNetWork(GlobalDataManger.getMerchantId()) { mBuild, errorMsg ->
                MainThreadExecutor.runOnMainThread {
                    // A non-empty error wins and only shows a toast; an empty error with a null
                    // config does nothing at all.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        errorMsg?.apply {
                            ToastUtil.showToast(this)
                        }
                    } else {
                        if (mBuild != null) {
                            //更新支付数据Bean的缓存
                            this@ZBSShopInitTaxFragment.paymentSettingsBean = mBuild
                            // Codes 1 to 4 map to half-even, half-up, floor and up. Any other
                            // non-null code, e.g. 0 or 5, falls back to half-even, and null keeps
                            // the existing choice.
                            when (mBuild.taxVO?.roundingType) {
                                null -> {}

                                1 -> mLoginPresenter?.shopManger?.shopModel?.roundType =
                                    MATH_TYPE_HALF_EVEN

                                2 -> mLoginPresenter?.shopManger?.shopModel?.roundType =
                                    MATH_TYPE_HALF_UP

                                3 -> mLoginPresenter?.shopManger?.shopModel?.roundType =
                                    MATH_TYPE_FLOOR

                                4 -> mLoginPresenter?.shopManger?.shopModel?.roundType = MATH_TYPE_UP

                                else -> mLoginPresenter?.shopManger?.shopModel?.roundType =
                                    MATH_TYPE_HALF_EVEN
                            }
                            // The view may already be destroyed when the network reply lands, so
                            // the panel is redrawn only while the binding exists.
                            if (_binding != null) resetHalfAdjustStyle()
                            CacheModel.savePaymentSettings(mBuild)
                            // Only the first entry of taxListMap is shown, limited to taxes with
                            // taxEnable == 1. A null taxVO, or a null or empty map, passes null to the
                            // adapter.
                            taxAdapter.setNewData(
                                mBuild.taxVO?.taxListMap?.values?.firstOrNull()
                                    ?.filter { it.taxEnable == 1 }
                            )
                            // The same config is also handed to the pin-code manager, alongside
                            // the CacheModel copy saved above.
                            mLoginPresenter?.loginViewModel?.pinCodeManger?.savePaymentSettings(
                                mBuild
                            )
                        }
                    }
                }
            }
    }

}
