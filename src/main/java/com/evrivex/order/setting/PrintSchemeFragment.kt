/*
 * Lists the print schemes that have a printer IP and, through a popup on each row's operate
 * button, records the user's printer association choice for that scheme. The choice becomes an
 * AssociatedPrinterBean saved into a cached map keyed by scheme id, and then only that row is
 * redrawn. The binding lives from initBinding until onDestroyView.
 */
package com.evrivex.order.setting

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentSettingPrintSchemeBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.printer.AssociatedPrinterBean
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.setting.adapter.PrintSchemeAdapter
import com.evrivex.order.setting.dialog.PrintSchemeOperatePop
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.MaxLinearLayoutManager

/**
 * 打印设置的打印方案
 */
class PrintSchemeFragment : BackFragment() {

    private var _binding: FragmentSettingPrintSchemeBinding? = null
    /**
     * Throws if read before initBinding or after onDestroyView, so it must only be used while the
     * view exists.
     */
    private val binding get() = _binding!!

    private val schemeAdapter: PrintSchemeAdapter by lazy {
        PrintSchemeAdapter()
    }

    /**
     * A single popup is built on first use and shared by all rows; its clickListener is replaced
     * on every click so it captures that row's item and position.
     */
    private val operatePop: PrintSchemeOperatePop by lazy {
        PrintSchemeOperatePop(requireContext())
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_setting_print_scheme
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        _binding = FragmentSettingPrintSchemeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initPresenter() {

    }

    override fun initView() {
        binding.rvList.run {
            layoutManager = MaxLinearLayoutManager(
                requireContext(),
                resources.getDimensionPixelSize(R.dimen.front_780px)
            )
            adapter = schemeAdapter
        }
    }

    override fun initAction() {
        super.initAction()
        schemeAdapter.setOnItemChildClickListener { _, view, position ->
            val item = schemeAdapter.getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.tv_operate -> {
                    operatePop.run {
                        // True for every scheme type except the kitchen type.
                        showNotPrintButton = item.type != PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value
                        // Index 1 sets only the first flag and index 3 sets only the second, so
                        // any other index (for example 0 or 2) stores a bean with both false. The
                        // map is read fresh on each pick, or started empty if none is cached, and
                        // the entry for item.id is overwritten, so repeated picks keep only the
                        // last one.
                        clickListener = { _, index ->
                            val bean = AssociatedPrinterBean(
                                (index == 1),
                                (index == 3)
                            )
                            val map = CacheModel.getPrintAssociatedMap() ?: LinkedHashMap()
                            map[item.id] = bean
                            CacheModel.savePrintAssociatedMap(map)

                            schemeAdapter.notifyItemChanged(position)
                        }
                        // Anchors the popup to the tapped button, shifted 30 px upward.
                        XPopupExt.showOffset(view, 0, -30, this@run)
                    }
                }
            }
        }
    }

    override fun initData() {
        //显示有打印机的
        schemeAdapter.setNewData(GlobalDataManger.shopInfoManger.printSchemeList.filter {
            // Schemes with a null or empty printerIp are left out of the list.
            !TextUtils.isEmpty(it.printerIp)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is no longer referenced.
        _binding = null
    }
}
