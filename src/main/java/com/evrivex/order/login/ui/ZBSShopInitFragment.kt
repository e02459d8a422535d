/*
 * Hosts the shop-setup wizard: a four-step header and a child container, R.id.step_fragment, into
 * which each step fragment is swapped. initView shows the business-style step and installs
 * navToFragment on the presenter's shop manager. That callback is what the child steps call to
 * move between steps, so they can only navigate through the lambda this fragment installs. The
 * done code fetches the merchant's tip and tax configuration, saves it, publishes the shared shop
 * model as the current shop, and replaces this fragment with the device connection screen.
 */
package com.evrivex.order.login.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentShopInitBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.login.model.ZBSShopManger
import com.evrivex.order.manager.TipTaxSetClientManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.utils.MainThreadExecutor

class ZBSShopInitFragment : NoBackFragment() {
    private var _binding: FragmentShopInitBinding? = null
    var mLoginPresenter : ZBSLoginPresenter? = null
    private val binding get() = _binding!!
    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        _binding = FragmentShopInitBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun initPresenter() {
    }

    override fun getLayoutResource(): Int = R.layout.fragment_shop_init

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = context.providePresenter()
        }
    }

    override fun initView() {

        setStepViewUI(1)
        // The first step is shown directly instead of through the callback, which is only assigned
        // on the next statement.
        switchFragment(R.id.step_fragment, ZBSShopInitBusinessStyleFragment())
        // step codes: 1 business style, 2 tax, 3 tip, 4 printer, 5 finish setup
        mLoginPresenter?.shopManger?.navToFragment = setNavToFragment@{ code ->
            when (code) {
                // Each branch redraws the header and then swaps in a new step instance, so a
                // step's widgets start fresh; earlier choices survive only on the shared shop
                // model.
                ZBSShopManger.FRAGMENT_INIT_SHOP_STYLE -> {
                    setStepViewUI(1)
                    switchFragment(R.id.step_fragment, ZBSShopInitBusinessStyleFragment())
                }
                ZBSShopManger.FRAGMENT_INIT_SHOP_TAX -> {
                    setStepViewUI(2)
                    switchFragment(R.id.step_fragment, ZBSShopInitTaxFragment())
                }
                ZBSShopManger.FRAGMENT_INIT_SHOP_TIP -> {
                    setStepViewUI(3)
                    switchFragment(R.id.step_fragment, ZBSShopInitTipFragment())
                }
                ZBSShopManger.FRAGMENT_INIT_SHOP_PRINT -> {
                    setStepViewUI(4)
                    switchFragment(R.id.step_fragment, ZBSShopInitPrinterFragment())
                }
                // The done code leaves the header and the child step unchanged and only shows a
                // loading indicator until the network callback returns.
                ZBSShopManger.FRAGMENT_INIT_SHOP_DONE -> {
                    showLoading()
                    TipTaxSetClientManager.newInstance().getShopTipTaxConfigByNetWork(GlobalDataManger.getMerchantId()) { bean, exception ->
                        MainThreadExecutor.runOnMainThread {
                            hideLoading()
                            // Only an empty exception string counts as success; on error the
                            // loading indicator is hidden and the user stays on the current step,
                            // with no message shown here.
                            if (TextUtils.isEmpty(exception)){
                                // A null bean on success skips saving payment settings, but the
                                // shop info is still saved and navigation still happens.
                                bean?.let {
                                    CacheModel.savePaymentSettings(bean)
                                    mLoginPresenter?.loginViewModel?.pinCodeManger?.savePaymentSettings(bean)
                                }
                                // The presenter's shop model, which holds the choices from the
                                // earlier steps, is stored globally and through the pin-code
                                // manager before leaving.
                                GlobalDataManger.setCurrentShopInfo(mLoginPresenter?.shopManger?.shopModel)
                                mLoginPresenter?.loginViewModel?.pinCodeManger?.saveShopInfo(mLoginPresenter?.shopManger?.shopModel)
                                   // 跳转链接设备
                                startWithPop(ZBSConnectFragment(true))

                            }
                        }
                    }



                }
            }
        }


    }

    private fun setStepViewUI(step: Int) {


        binding.step1Num.setEnabled(false)
        binding.step1Line.setEnabled(false)
        binding.step2Num.setEnabled(false)
        binding.step2Line.setEnabled(false)
        binding.step3Num.setEnabled(false)
        binding.step3Line.setEnabled(false)
        binding.step4Num.setEnabled(false)

        binding.step1Name.setEnabled(false)
        binding.step2Name.setEnabled(false)
        binding.step3Name.setEnabled(false)
        binding.step4Name.setEnabled(false)



        binding.hasSetStep1ImageView.setVisibility(View.GONE)
        binding.hasSetStep2ImageView.setVisibility(View.GONE)
        binding.hasSetStep3ImageView.setVisibility(View.GONE)
        binding.hasSetStep4ImageView.setVisibility(View.GONE)

        if (step > 0 ) {
            binding.step1Num.setEnabled(true)
            binding.step1Name.setEnabled(true)
        }
        // Each subtraction counts the steps completed after the previous one, so step n passes
        // exactly the first n-1 of the three later checks.
        var step1 = step -1
        if (step1 > 0) {
            binding.hasSetStep1ImageView.setVisibility(View.VISIBLE)
            binding.step1Line.setEnabled(true)
            binding.step2Num.setEnabled(true)
            binding.step2Name.setEnabled(true)
        }

        var step2 = step1 -1
        if (step2 > 0) {
            binding.hasSetStep2ImageView.setVisibility(View.VISIBLE)
            binding.step2Line.setEnabled(true)
            binding.step3Num.setEnabled(true)
            binding.step3Name.setEnabled(true)
        }

        var step3 = step2 -1
        if (step3 > 0) {
            binding.hasSetStep3ImageView.setVisibility(View.VISIBLE)
            binding.step3Line.setEnabled(true)
            binding.step4Num.setEnabled(true)
            binding.step4Name.setEnabled(true)
        }

    }
}
