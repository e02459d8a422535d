/*
 * Builds the dialog's view through view binding and shows an empty horizontal list. It then
 * fetches the clock-in app's release entry and fills the list from its detailList. Errors and
 * failures show their message as a toast and leave the list empty.
 */
package com.evrivex.order.attendance.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.order.R
import com.evrivex.order.attendance.adapter.QrAdapter
import com.evrivex.order.attendance.mvp.AttendanceModelImpl
import com.evrivex.order.base.BaseModel
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogDownloadFrontmanagerBinding
import com.evrivex.order.login.model.AppVersonDataListModelItem
import com.evrivex.order.utils.ToastUtil

/**
 * Shows a download QR code per platform for the clock-in app (cloud app type "6").
 */
class DownloadFrontDialog : NormalDialogFragment() {

    /**
     * Names the same layout that initBinding inflates through its generated binding class.
     */
    override fun getLayoutId(): Int = R.layout.dialog_download_frontmanager

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        // Passing false means the returned root is not attached to container here.
        val binding = DialogDownloadFrontmanagerBinding.inflate(inflater, container, false)
        binding.tvTitle.setText(R.string.please_download_frontmanager)
        binding.ivClose.setOnClickListener { dismiss() }
        val adapter = QrAdapter(requireContext())
        binding.rvList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The adapter is attached before the request, so the callback only has to replace its
        // data.
        binding.rvList.adapter = adapter
        AttendanceModelImpl().appFrontManager(object : BaseModel.Callback<AppVersonDataListModelItem?> {
            override fun onSuccess(data: AppVersonDataListModelItem?) {
                // A null reply or a null detailList clears the list instead of failing.
                adapter.setNewData(data?.detailList ?: emptyList())
            }

            override fun onError(message: String?) {
                ToastUtil.showToast(message)
            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtil.showToast(message)
            }

            override fun onComplete() {
            }
        })
        return binding.root
    }
}
