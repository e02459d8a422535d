/*
 * Hosts a two-tab print settings screen that swaps the scheme list (tab 0) and the printer check
 * page (tab 1) into the same container. Each child fragment is created on its first selection and
 * then reused, so its state survives tab switches. The refresh button is shown only on tab 1 and
 * forwards to the printer fragment.
 */
package com.evrivex.order.setting

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentPrintSettingBinding
import com.evrivex.order.ui.fragment.base.BackFragment

/**
 * 打印设置
 */
class PrintSettingFragment : BackFragment() {

    private lateinit var binding: FragmentPrintSettingBinding

    /**
     * Stays null until tab 1 is first chosen, so refresh does nothing before then.
     */
    private var printerFragment: PrinterCheckFragment? = null
    private var schemeFragment: PrintSchemeFragment? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_print_setting
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentPrintSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initPresenter() {

    }

    override fun initView() {
        binding.run {
            tvScheme.setOnClickListener {
                chooseTab(0)
            }
            tvPrinterCheck.setOnClickListener {
                chooseTab(1)
            }
            tvRefresh.setOnClickListener {
                printerFragment?.refresh()
            }

            // The back layout is looked up inside the root view and pops this fragment.
            root.findViewById<RelativeLayout>(R.id.layout_back).setOnClickListener {
                pop()
            }
        }
        // The screen always opens on the scheme tab.
        chooseTab(0)
    }

    override fun initData() {

    }

    /**
     * Any index other than 0 is treated as the printer tab.
     */
    private fun chooseTab(index: Int) {
        if (index == 0) {
            binding.tvRefresh.visibility = View.GONE
            if (schemeFragment == null) {
                schemeFragment = PrintSchemeFragment()
            }
            switchFragment(R.id.fl_container, schemeFragment!!)
        } else {
            binding.tvRefresh.visibility = View.VISIBLE
            if (printerFragment == null) {
                printerFragment = PrinterCheckFragment()
            }
            switchFragment(R.id.fl_container, printerFragment!!)
        }

        // The selected tab gets the highlight colour and the other one is cleared to transparent.
        binding.tvScheme.run {
            setBackgroundColor(if (index == 0) Color.parseColor("#FFEFF2FB") else Color.TRANSPARENT)
        }

        binding.tvPrinterCheck.run {
            setBackgroundColor(if (index == 1) Color.parseColor("#FFEFF2FB") else Color.TRANSPARENT)
        }
    }
}
