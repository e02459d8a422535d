/*
 * Lists the current user's payment devices in a RecyclerView with a header, or shows an empty
 * message when there are none. Each load replaces `dataSource` and sets it on the adapter. It then
 * checks whether only the first device is online, writes the result into that entry's `isOnline`
 * and refreshes the adapter. Deleting goes through a confirm dialog and then removes the device
 * from storage, clears it on the shop info and reloads the list.
 */
package com.evrivex.order.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.databinding.FragmentSettingPaymentDeviceManagementBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.setting.adapter.PayDeviceHasSettingAdapter
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager
import com.evrivex.order.utils.payment.codepay.CodePayUnionSdk

class PaymentDeviceManagementFragment : BaseFragment() {

    private var _binding: FragmentSettingPaymentDeviceManagementBinding? = null

    /**
     * Valid only between `initBinding` and `onDestroyView`; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    var adapter = PayDeviceHasSettingAdapter()
    /**
     * Replaced with a new list on each load; the online checks write `isOnline` into its elements
     * before notifying the adapter.
     */
    private var dataSource = mutableListOf<PaymentDevice>()
    override fun getLayoutResource() =
        R.layout.fragment_setting_payment_device_management

    override fun initPresenter() {
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentSettingPaymentDeviceManagementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initView() {
        binding.deviceRecycleView.layoutManager = LinearLayoutManager(_mActivity)
        // Inflated with a null parent, so the header's root layout attributes are not applied from
        // a parent.
        val headerView = LayoutInflater.from(_mActivity).inflate(R.layout.header_setting_pay_device_setted, null)
        adapter.setHeaderView(headerView)
        binding.deviceRecycleView.adapter = adapter
    }

    override fun initData() {
        mInitData()
    }

    private fun mInitData(isPairCodePay:Boolean = false) {
        // If the fragment has no context, nothing loads, and the views and the online check are
        // left unchanged.
        context?.apply {
            dataSource = PaymentDevice.getCurrentUserPaymentDevices(this).toMutableList()
            adapter.setNewData(dataSource)
            if (dataSource.isEmpty()) {
                binding.emptyTextView.visibility = View.VISIBLE
                binding.deviceRecycleView.visibility = View.GONE
            } else {
                binding.emptyTextView.visibility = View.GONE
                binding.deviceRecycleView.visibility = View.VISIBLE
            }
            // `isPairCodePay` is passed through so that only the CodePay check treats the device
            // as connected.
            checkDeviceIsOnline(isPairCodePay)
        }
    }

    override fun initAction() {
        super.initAction()
        adapter.deleteDeviceBlock = { deleteId ->
            // 点击删除
            ZBSDialogManger.showDialog(
                context,
                "",
                ResourcesUtils.getString(R.string.pay_device_delete_makesure)
            ) {
                if (it) {
                    // 确认删除
                    context?.apply {
                        // Runs the card payment cleanup, then deletes by id, then clears the
                        // shop's payment device.
                        PayCardCommonUtils.deleteCardPaymentDevice()
                        PaymentDevice.deleteDevice(this, deleteId)
                        GlobalDataManger.shopInfoManger.updatePaymentDevice(null)
                    }
                    // Runs after confirmation even when the context was null, and `mInitData` then
                    // does nothing.
                    reloadData()
                }
            }
        }
    }

    /**
     * @description 刷新数据
     */
    fun reloadData(isPairCodePay:Boolean = false) {
        mInitData(isPairCodePay)
    }

    /**
     * @description 检查设备是否可用
     */
    private fun checkDeviceIsOnline(isPairCodePay:Boolean = false) {
        // Only the first entry is checked; other entries keep whatever `isOnline` they were loaded
        // with.
        if (dataSource.isEmpty()) return
        if (dataSource.getOrNull(0)?.deviceName == PaymentDeviceEnum.PAX_S300.deviceName) {
            // The PAX check answers through a callback with no loading indicator.
            PayCardCommonUtils.getPaxDeviceInfo(requireContext(), dataSource.getOrNull(0)?.ipAddress, showLoading = false) { isOnline, _, _ ->
                if (dataSource.isEmpty()) return@getPaxDeviceInfo
                dataSource[0].isOnline = isOnline
                adapter.notifyDataSetChanged()
            }
        } else {
            if (dataSource.getOrNull(0)?.deviceName == PaymentDeviceEnum.CodePayHand.deviceName) {

                // Right after pairing, the device is marked online without asking the SDK.
                dataSource[0].isOnline = if (isPairCodePay) {
                    true
                } else {
                    CodePayUnionSdk.isConnect()
                }
                adapter.notifyDataSetChanged()
            }else if(dataSource.getOrNull(0)?.deviceName == PaymentDeviceEnum.IDTech.deviceName){
                dataSource[0].isOnline = IDTechDeviceManager.isConnect()
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Each item's height is measured by creating a new, unbound view holder and measuring it with
     * unspecified size. The total is capped at `maxHeight`. Example: three 100px items with max
     * 250 give a height of 250, two give 200, and an empty adapter gives 0.
     */
    fun setRecyclerViewHeightBasedOnItems(recyclerView: RecyclerView, maxHeight: Int) {
        val adapter = recyclerView.adapter ?: return
        var totalHeight = 0
        adapter.let {
            for (i in 0 until it.itemCount) {
                val itemView = it.createViewHolder(recyclerView, it.getItemViewType(i)).itemView
                itemView.measure(0, 0)
                totalHeight += itemView.measuredHeight
            }
        }

        val params = recyclerView.layoutParams
        if (totalHeight > maxHeight) {
            params.height = maxHeight
        } else {
            params.height = totalHeight
        }
        recyclerView.layoutParams = params
        recyclerView.requestLayout()
    }
}
