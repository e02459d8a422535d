/*
 * Printer step of the setup wizard; initView sets nothing up, and the step only wires a back
 * button and a next button. Both buttons call the parent's navToFragment, with the tip code or the
 * done code, and the done code starts the parent's configuration fetch and completion flow. If the
 * host activity does not provide a presenter, both buttons do nothing.
 */
package com.evrivex.order.login.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentShopInitPrinterBinding
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.login.model.ZBSShopManger
import com.evrivex.order.ui.fragment.base.NoBackFragment

class ZBSShopInitPrinterFragment : NoBackFragment() {
    private var _binding: FragmentShopInitPrinterBinding? = null
    private val binding get() = _binding!!
    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        _binding = FragmentShopInitPrinterBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun initPresenter() {
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = context.providePresenter()
        }
    }
    override fun getLayoutResource(): Int = R.layout.fragment_shop_init_printer

    override fun initData() {
    }
    /**
     * Starts null and is assigned in onAttach, even though it is declared after the methods.
     */
    private var mLoginPresenter : ZBSLoginPresenter? = null
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initView() {


    }
    /**
     * The listeners read binding, so initAction must run while the view exists, between
     * initBinding and onDestroyView.
     */
    override fun initAction() {
        super.initAction()
        // back to the tip step
        binding.preButton.setOnClickListener {
            mLoginPresenter?.shopManger?.navToFragment?.invoke(ZBSShopManger.FRAGMENT_INIT_SHOP_TIP)
        }
        // finish setup
        binding.nextButton.setOnClickListener {
            mLoginPresenter?.shopManger?.navToFragment?.invoke(ZBSShopManger.FRAGMENT_INIT_SHOP_DONE)
        }
    }
}
