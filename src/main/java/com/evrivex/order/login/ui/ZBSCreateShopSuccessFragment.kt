/*
 * Shows the shop that was just created and lets the user continue to shop setup. It reads the id,
 * merchant name and address from the presenter's shopModel, the same object the create screen
 * copies into the cached account just before starting this screen. The init button replaces this
 * screen with the shop-init screen.
 */
package com.evrivex.order.login.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentLoginCreateShopSuccessBinding
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.ui.fragment.base.BackFragment

class ZBSCreateShopSuccessFragment : BackFragment() {

    private var _binding: FragmentLoginCreateShopSuccessBinding? = null
    /**
     * Valid only between initBinding and onDestroyView, because the backing field is cleared there
     * and !! would throw.
     */
    private val binding get() = _binding!!

    private var mLoginPresenter: ZBSLoginPresenter? = null

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        _binding = FragmentLoginCreateShopSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ZBSLoginPresenter.PresenterProvider) {
            mLoginPresenter = (context as ZBSLoginPresenter.PresenterProvider).providePresenter()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null // 释放 Views
    }

    override fun initData() {
    }

    override fun initView() {
        // Prefixes the id with the shop_id_mark string; StringBuilder.append writes "null" for a
        // null value, so a missing id or context shows the text null.
        binding.shopIdText.text = StringBuilder()
            .append(context?.resources?.getString(R.string.shop_id_mark))
            .append(mLoginPresenter?.shopManger?.shopModel?.id).toString()

        binding.shopNameText.text = mLoginPresenter?.shopManger?.shopModel?.merchantName
        binding.shopAddressText.text = mLoginPresenter?.shopManger?.shopModel?.address

        binding.backClickedView.setOnClickListener {
            pop()
        }

        binding.initShopButton.setOnClickListener {
            // startWithPop pops this screen while starting the next, so it is not kept on the back
            // stack.
            startWithPop(ZBSShopInitFragment())
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_login_create_shop_success
    }

    override fun initPresenter() {
    }
}
