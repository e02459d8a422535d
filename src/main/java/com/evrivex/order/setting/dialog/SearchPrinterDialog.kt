/*
 * Runs a UDP search for network printers, lists each newly answering IP address in a RecyclerView
 * and lets the user pick one to continue printer setup. Tapping a row stores that device as JSON
 * under "deviceInfo" in shared preferences, then asks the enclosing NewPrinterDialog to verify the
 * IP and show step 2. The isSearch property drives the spinner and status text, and the end of the
 * rotation animation sets it back to false. onViewCreated must assign the views and build the
 * animator before the first search, because setting isSearch starts that animator.
 */
package com.evrivex.order.setting.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogSearchPrinterBinding
import com.evrivex.order.setting.adapter.DeviceAdapter
import com.evrivex.order.setting.bean.Device
import com.evrivex.order.setting.bean.Ticket
import com.evrivex.order.utils.SharedPreferencesUtil
import com.google.gson.Gson

import kotlin.properties.Delegates

import net.posprinter.esc.PosUdpNet

class SearchPrinterDialog : NormalDialogFragment() {

    private var _binding: DialogSearchPrinterBinding? = null

    /**
     * Non-null access to the binding. It is valid only between initBinding and onDestroyView, and
     * throws once _binding has been cleared.
     */
    private val binding get() = _binding!!

    override fun initBinding(inflater: LayoutInflater, c: ViewGroup?): View {
        _binding = DialogSearchPrinterBinding.inflate(inflater, c, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_search_printer;
    }

    /**
     * Backing list handed to DeviceAdapter; searchPrinter appends found printers here.
     */
    private val devices = ArrayList<Device>()

    private lateinit var adapter: RecyclerView.Adapter<DeviceAdapter.ViewHolder>

    lateinit var imageView: ImageView

    private lateinit var printImage: ImageView

    private lateinit var rvDevice: RecyclerView

    private lateinit var deviceLayout: LinearLayout

    lateinit var rotationAnimator: ObjectAnimator

    lateinit var searchText: TextView

    /**
     * Every assignment runs the observer, even when the value is unchanged. True starts the spin,
     * shows the spinner and the searching text. False hides the spinner but does not stop the
     * animator. The observer needs rotationAnimator, imageView and searchText assigned and the
     * fragment attached to a context.
     */
    var isSearch: Boolean by Delegates.observable(false) { _, _, new ->
        if (new) {
            rotationAnimator.start()
            imageView.visibility = View.VISIBLE
            searchText.text = requireContext().getString(R.string.printer_searching)
        } else {
            imageView.visibility = View.INVISIBLE
            searchText.text = requireContext().getString(R.string.printer_search_text)
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        searchText = binding.searchText

        imageView = binding.searchLoading

        printImage = binding.printer

        // Must come after imageView is assigned, since the animator targets that view. It must
        // also come before searchPrinter, whose isSearch = true starts the animator.
        rotateImage()

        rvDevice = binding.deviceList
        rvDevice.layoutManager = LinearLayoutManager(BaseApplication.getAppContext())
        adapter = DeviceAdapter(devices)
        rvDevice.adapter = adapter

        deviceLayout = binding.deviceLayout;

        (adapter as DeviceAdapter).setOnItemClickListener { position ->
            var printerDialog = parentFragment as? NewPrinterDialog
            // position indexes the adapter's current list, so the stored entry is the tapped row.
            val devices = (adapter as DeviceAdapter).getDevices()
            SharedPreferencesUtil.put(
                AppManager.getApplication(), "deviceInfo", Gson().toJson(devices[position])
            )
            // Safe calls: if the parent is not a NewPrinterDialog, the device is still saved but
            // no step change happens.
            printerDialog?.setIsVerifyIp(true);
            printerDialog?.showStepFragment(2)
        }
        searchPrinter()
        binding.searchBtn.setOnClickListener {
            searchPrinter()
        }
    }

    private fun rotateImage() {
        // One turn from 0 to 360 degrees with the animator's default duration and no repeat; its
        // end marks the search as finished.
        rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f)

        rotationAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                isSearch = false
            }
            override fun onAnimationCancel(animation: Animator) {
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    private fun searchPrinter() {
        (adapter as DeviceAdapter).clearData()
        isSearch = true
        var net = PosUdpNet()
        val deviceList = (adapter as DeviceAdapter).getDevices();
        // The callback runs once per answering device. The first answer swaps the printer
        // placeholder image for the device list.
        net.searchNetDevice { udpDevice ->
            rotationAnimator.clone()
            printImage.visibility = View.GONE
            deviceLayout.visibility = View.VISIBLE
            // Skip printers whose IP address is already listed
            val existDevice = deviceList.any { it.ipAddress == udpDevice.ipStr }
            if (!existDevice) {
                // New entries get a fixed name and the first ticket type. For example, a second
                // reply from an IP already listed adds nothing.
                val device = Device()
                device.name = "未知"
                device.ipAddress = udpDevice.ipStr
                device.type = Ticket.TYPES[0]
                devices.add(device)
                // Announces only the appended row, at index devices.size - 1. For example, the
                // third printer found is inserted at position 2.
                adapter.notifyItemInserted(devices.size - 1)
            }
        }
    }

    private var discoveryListener: NsdManager.DiscoveryListener = object : NsdManager.DiscoveryListener {
        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            LogUtil.i("print", "发现服务失败")

        }

        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            LogUtil.i("print", "停止发现服务失败")
        }

        override fun onDiscoveryStarted(serviceType: String) {
            LogUtil.i("print", "发现服务：${serviceType}")

        }

        override fun onDiscoveryStopped(serviceType: String) {
            LogUtil.i("print", "发现服务停止")

        }

        override fun onServiceFound(serviceInfo: NsdServiceInfo) {
            LogUtil.i("print", "发现新服务")
            LogUtil.i(
                "print",
                "serviceName:" + serviceInfo.serviceName + ",servicePort:," + "${serviceInfo.port}" + ",serviceHost:" + "${serviceInfo.host}"
            )
        }

        override fun onServiceLost(serviceInfo: NsdServiceInfo) {
            LogUtil.i("print", "服务丢失")
        }
    }
}
