/*
 * Shows one employee's rtip broken down by period in a list and lets the rtip of a single row be
 * edited. The caller passes request params and the account name to refreshData. It keeps both,
 * loads the rows, and moves the last row into the total line. Tapping a row's edit view opens
 * RtipEditPop, whose callback runs saveRtip. saveRtip reuses the stored params with the new amount
 * and that row's time range, then asks the parent TipCalculationFragment to refresh. refreshData
 * writes to bind directly, so it must be called after initBinding.
 */
package com.evrivex.order.setting

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.order.R
import com.evrivex.order.bean.RtipDetail
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ui.adapter.DividerVertical
import com.evrivex.order.databinding.FragmentRtipDetailBinding
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.setting.adapter.RtipDetailAdapter
import com.evrivex.order.setting.pop.RtipEditPop
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RtipDetailFragment : BackFragment() {
    private lateinit var bind: FragmentRtipDetailBinding
    /**
     * Set by refreshData and handed to the edit popup; it stays null until refreshData has run.
     */
    private var acountName: String? = null
    /**
     * Holds the params from the last refreshData call; saveRtip builds its request from a copy of
     * it.
     */
    private var paramData: Map<String, Any?>? = null
    private val adapter: RtipDetailAdapter by lazy { RtipDetailAdapter() }
    override fun getLayoutResource(): Int {
        return R.layout.fragment_rtip_detail
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        bind = FragmentRtipDetailBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun initView() {
        super.initView()
        bind.rcv.layoutManager = LinearLayoutManager(_mActivity)
        bind.rcv.adapter = adapter
        bind.rcv.addItemDecoration(
            DividerVertical(
                1,
                0,
                Color.parseColor("#dcdcdc"),
                isTop = false,
                isBottom = false
            )
        )
        // The same row at position is read both to fill the popup and, once the popup returns an
        // amount, to supply the time range for saveRtip.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_edit -> {
                    val pop =
                        RtipEditPop(_mActivity, adapter.data[position] as RtipDetail, acountName)
                        { s ->
                            saveRtip(s, adapter.data[position] as RtipDetail)
                        }
                    XPopupExt.show(pop)
                    addBaseShowView(pop)
                }
            }
        }
    }

    /**
     * 保存修改后的Rtip
     */
    private fun saveRtip(rtip: String, detail: RtipDetail) {
        // Copying leaves the stored params untouched for later saves; if refreshData never ran,
        // the request starts from an empty map.
        val params = paramData?.toMutableMap() ?: mutableMapOf()
        // The popup returns dollar text, which is sent as cents, the same unit that cents2dollar
        // converts back from when the total is shown.
        params["rtip"] = dollar2cents(rtip)
        // The row's startTime and endTime go with the amount, so the update carries that row's
        // period.
        params["startTime"] = detail.startTime
        params["endTime"] = detail.endTime
        showNormalLoading()
        RequestModel.getInstance().updateRtip(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<Any>> {
                override fun onNext(result: Result<Any>) {
                    hideNormalLoading()
                    ToastUtil.showToast(result.msg)
                    // The cast requires this fragment to be a child of TipCalculationFragment; any
                    // other parent throws ClassCastException here.
                    val parent = (parentFragment as TipCalculationFragment)
                    parent.refreshRtipList()
                }

                // Errors dismiss the loading dialog and show the error message.
                override fun onError(error: Throwable) {
                    hideNormalLoading()
                    ToastUtil.showToast(error.message ?: error.toString())
                }

                override fun onComplete() {
                }

                override fun onSubscribe(p0: Disposable) {
                }
            })
    }

    /**
     * 刷新明细
     */
    fun refreshData(params: Map<String, Any?>, acountName: String) {
        this.acountName = acountName
        paramData = params
        // The label reads as the employee string resource, then ": ", then the account name.
        bind.tvServer.text =
            ResourcesUtils.getString(R.string.clock_break_employee) + ": " + acountName
        showNormalLoading()
        RequestModel.getInstance().rtipDetail(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<List<RtipDetail>>> {
                override fun onNext(result: Result<List<RtipDetail>>) {
                    hideNormalLoading()
                    val list = result.data
                    // The last element of the response is the total row, not a period. It is
                    // dropped from the list and shown in tvTotal instead. An empty list shows no
                    // total amount.
                    val newList = list.dropLast(1)
                    adapter.setNewData(newList)
                    // For rows [A, B, T], the list shows A and B and tvTotal shows money_unit
                    // followed by cents2dollar(T.rtip).
                    bind.tvTotal.text =
                        ResourcesUtils.getString(R.string.money_unit) + (list.lastOrNull()?.let { cents2dollar(it.rtip) } ?: "")
                }

                // On failure only the loading dialog is hidden, with no toast unlike saveRtip; the
                // list and total keep what they showed before.
                override fun onError(error: Throwable) {
                    hideNormalLoading()
                }

                override fun onComplete() {
                }

                override fun onSubscribe(p0: Disposable) {
                }
            })
    }
}
