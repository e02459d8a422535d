/*
 * Lists the shop's printers with those tied to this device first, then checks whether each one is
 * online. refresh() gets the list from GlobalDataManger.shopInfoManger, sorts it and fills in
 * display text on the IO dispatcher, and passes it to PrinterCheckAdapter on the main thread. It
 * then checks the printers one at a time and updates each row's status as its result arrives.
 * initView has to wire the adapter before refresh fills it; refresh runs from initData and from
 * the refresh button.
 */
package com.evrivex.order.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.databinding.FragmentPrinterCheckBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.online.printer.PrinterProxy
import com.evrivex.order.setting.adapter.PrinterCheckAdapter
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.DeviceUtils
import kotlin.comparisons.compareBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrinterCheckFragment : BackFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.fragment_printer_check;
    }

    override fun initPresenter() {
    }

    lateinit var binding: FragmentPrinterCheckBinding;
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentPrinterCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    val adapter: PrinterCheckAdapter by lazy { PrinterCheckAdapter() }

    override fun initView() {
        binding.rvList.adapter = adapter;
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())

        binding.root.findViewById<RelativeLayout>(com.evrivex.order.R.id.layout_back)
            .setOnClickListener { v: View? -> pop() }
        binding.tvRefresh.setOnClickListener { v: View? -> refresh() }
    }

    override fun initData() {
        refresh();
    }

    fun refresh() {
        GlobalDataManger.shopInfoManger.getPrinterList { isSuccess, data, list ->
            if (!isSuccess) return@getPrinterList
            // A failed fetch, or a callback that arrives after the fragment is detached, is
            // ignored, so the views and resources below are not touched.
            if (!isAdded) return@getPrinterList
            // Caches check results by IP for this refresh only, so printers that share an IP are
            // checked once.
            val ipStateMap = LinkedHashMap<String, Int>();
            lifecycleScope.launch(Dispatchers.IO) {
                if (list == null) return@launch
                // Sorts by three keys, where 1 comes before 2. The first key puts first a USB
                // printer (printerType 2) whose first device has this device's SN. The second key
                // favours a LAN printer (printerType 1) with any device matching this SN. The last
                // key is printer.type. For example, a USB printer bound here gets (1, 2, type) and
                // a matching LAN printer gets (2, 1, type), so the USB printer comes first.
                val onlinePrinters =
                    list.sortedWith(compareBy({ printer ->
                        if (printer.printerType == 2) {
//                        linked usb 直连
                            if (printer.deviceEntityList.size > 0) {
                                if (printer.deviceEntityList[0].serialNumber == DeviceUtils.getSN()) {
                                    1
                                } else {
                                    2
                                }
                            } else {
                                2;
                            }
                        } else {
                            2
                        }
                    }, { printer ->
                    //Lan局域网打印
                        if (printer.printerType == 1) {
                            if (printer.deviceEntityList.any { it.serialNumber == DeviceUtils.getSN() }) {
                                1
                            } else {
                                2
                            }
                        } else {
                            2
                        }
                    }, { printer ->
                        printer.type
                    }))
                for (printer in onlinePrinters) {
                    // Builds the display text joined with ";  "; an empty list gives an empty
                    // string.
                    printer.deviceNames =
                        printer.deviceEntityList.joinToString(separator = ";  ") { device -> device.realDeviceName }
                    printer.schemeNames =
                        printer.printSchemeEntityList.joinToString(separator = ";  ") { printScheme -> printScheme.name }
                }
                // The list is shown before any checks run, so rows appear at once; the views must
                // be updated on the main thread.
                withContext(Dispatchers.Main) {
                    adapter.setNewData(onlinePrinters);
                    binding.tvBottom.text = String.format(
                        getString(R.string.items_total),
                        onlinePrinters.size.toString()
                    )
                }
                // Checks run one after another on IO. Each result updates only its own row by
                // index, which relies on onlinePrinters being the same list, in the same order,
                // that was given to the adapter.
                for ((index, printer) in onlinePrinters.withIndex()) {
                    val state = if (printer.printerType == 1) {
//                    有的打印机用ip 地址打印 有的用sn获取设备id进行打印,所以存跟deviceName 也就是sn 是一样的,这个要用来判断当前打印机是否在线,给每个打印机一个状态属性
                        if (printer.printerIp.isNotEmpty()) {
                            // The first printer with a given IP makes the blocking
                            // PrinterProxy.checkSocket call; later printers with that IP reuse the
                            // cached state.
                            if (!ipStateMap.containsKey(printer.printerIp)) {
//                            开始阻塞请求check
                                val state = PrinterProxy.checkSocket(printer.printerIp);
                                ipStateMap[printer.printerIp] = state;
                                state
                            } else {
                                ipStateMap[printer.printerIp] ?: 0;
                            }
                        } else {
                            0
                        }
                    } else if (printer.deviceEntityList.size > 0) {
//                    连接的打印机是usb直连的打印机，获取是否在线状态
                        if (printer.deviceEntityList[0].serialNumber == DeviceUtils.getSN()) {
                            // Only a USB printer attached to this device can be checked, through
                            // the printer service; the state is 0 when the service is null.
                            if (AppManager.getPrinterService() == null) 0 else AppManager.getPrinterService()
                                .updatePrinterState();
                        } else {
                            0
                        }
                    } else {
                        0
                    }
                    withContext(Dispatchers.Main) {
                        // The status is set on the main thread just before that row is redrawn, so
                        // the adapter sees the new value.
                        printer.status = state
                        adapter.notifyItemChanged(index);
                    }
                }
            }
        }
    }
}
