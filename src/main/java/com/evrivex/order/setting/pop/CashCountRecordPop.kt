/*
 * Shows a centered popup listing the cash-count records for the current shop and device over a
 * recent time window, newest first. onCreate sets up the close buttons, the swipe-refresh control
 * and the list, then loads data; pulling to refresh repeats the same request. The request runs on
 * the io scheduler and its result is handled on the main thread, where a popup that is already
 * dismissed ignores it. The adapter is the only shared state, and each successful load replaces
 * its contents.
 */
package com.evrivex.order.setting.pop

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.databinding.DialogCashCountRecordsBinding
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.setting.adapter.CashCountRecordAdapter
import com.evrivex.order.setting.bean.CashCountBeanRequest
import com.evrivex.order.setting.bean.CashCountBeanWrapper
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.TimeUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import java.time.Instant

class CashCountRecordPop(context: Context) :
    BaseCenterPopupView<DialogCashCountRecordsBinding>(context) {

    /**
     * Created in initView and nullable, so the result handlers reach it through safe calls.
     */
    private var recordAdapter: CashCountRecordAdapter? = null

    override fun onCreate() {
        super.onCreate()
        initView()
        // initView must run first so that the adapter is attached before any result arrives.
        requestData()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    fun initView() {
        recordAdapter = CashCountRecordAdapter(context)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btClose.setOnClickListener { dismiss() }
        binding.srlRefresh.setOnRefreshListener {
            requestData()
        }
        binding.rvRecords.adapter = recordAdapter
        binding.rvRecords.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Adds a front_40px bottom gap below every row, the last one included.
        binding.rvRecords.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                outRect.set(0, 0, 0, resources.getDimensionPixelSize(R.dimen.front_40px))
            }

        })
    }

    /**
     * The callback gets (null, data) on success or (throwable, null) on failure, and it runs after
     * the adapter is updated; on success it gets result.data as received, not the sorted copy.
     */
    fun requestData(
        callback: ((throwable: Throwable?, cashCountBean: List<CashCountBeanWrapper>?) -> Unit)? = null
    ) {
        // The window starts three days before now and ends at TimeUtils.getTodayLast(); for
        // example, a call at 14:00 on the 10th asks for records from 14:00 on the 7th through the
        // end of today.
        val yesterday = Instant.now().minus(Duration.ofDays(3))
        binding.srlRefresh.isRefreshing = true
        RequestModel.getInstance().cashCountList(CashCountBeanRequest(
            CacheModel.getAccountInfo().shopId,
            DeviceUtils.getSN(),
            "",
            yesterday.toEpochMilli(),
            TimeUtils.getTodayLast().timeInMillis
        )).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Result<List<CashCountBeanWrapper>>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: Result<List<CashCountBeanWrapper>>) {
                    // Once the popup is dismissed, a late response neither touches the binding nor
                    // invokes the callback.
                    if (isDismiss()) return
                    binding.srlRefresh.isRefreshing = false
                    if (result.isSuccess()) {
                        recordAdapter?.apply {
                            // Records with a null createTime sort as 0, so they appear last.
                            setNewData(result.data?.sortedByDescending { it.createTime ?: 0 })
                        }
                        recordAdapter?.notifyDataSetChanged()
                        callback?.invoke(
                            null, result.data
                        )
                    } else {
                        // A null message falls back to "Error" for both the toast and the Error
                        // passed to the callback.
                        postEvent(EventToast.ToastString(result.msg ?: "Error"))
                        callback?.invoke(
                            Error(result.msg ?: "Error"), null
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    // Same dismissal guard as onNext, so a network failure after closing is
                    // dropped silently.
                    if (isDismiss()) return
                    binding.srlRefresh.isRefreshing = false
                    postEvent(EventToast.ToastString(e.message ?: "error"))
                    callback?.invoke(
                        e, null
                    )
                }

                override fun onComplete() {
                }

            })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_cash_count_records
    }


}
