/*
 * Lets an account pick a break rule. It shows the account's name and avatar, a clock refreshed
 * every 30 seconds, and a list of rules fetched for the account and clock-in time. Rule results
 * arrive through a model callback and are posted to the main thread before they fill the adapter.
 * Picking a rule reports (true, false, rule id); the close icon reports (false, true, 0) through
 * dismiss, which also stops the timer.
 */
package com.evrivex.order.attendance.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.attendance.adapter.BreakAdapter
import com.evrivex.order.attendance.bean.BreakRuleBean
import com.evrivex.order.attendance.bean.MerchantAccountBean
import com.evrivex.order.attendance.mvp.AttendanceModelImpl
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.base.BaseModel
import com.evrivex.order.databinding.DialogBreakInBinding
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastUtil
import java.time.Instant
import java.util.Timer
import java.util.TimerTask

class BreakInDialog(
    context: Context,
    val accountId: Long,
    val account: MerchantAccountBean,
    val clockInTimestamp: Long,
) : BaseDialog<DialogBreakInBinding>(context, R.style.common_dialog){

    /**
     * The third argument is the chosen rule's id, or 0 when the dialog was cancelled.
     */
    var callback: ((success: Boolean, cancel: Boolean, ruleId: Long) -> Unit)? = null

    /**
     * Guards onSelect so that a second tap on the list before dismiss cannot report another rule.
     */
    private var logicLock = false

    private var timer: Timer? = null

    lateinit var handler: Handler

    private var breakTypesAdapter: BreakAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before initAction runs, because getRules posts its results through this handler.
        handler = Handler(Looper.getMainLooper())

        setHideNavigationBar()
        initData()
        initAction()
    }

    override fun onDetachedFromWindow() {
        // Stops the clock task if the window goes away without dismiss, so the task stops posting
        // to the view.
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }

    override fun dismiss() {
        breakTypesAdapter = null
        timer?.cancel()
        timer = null
        logicLock = false
        // The cancel callback runs before super.dismiss. onSelect clears isCancel first, so a
        // chosen rule is not also reported as a cancel.
        if (isCancel) {
            callback?.invoke(false, isCancel, 0L)
        }
        super.dismiss()
    }

    private fun initData() {
        breakTypesAdapter = BreakAdapter(context)
        binding.apply {
            // Falls back to the mobile number when the username is null or empty.
            tvUserName.text = if (account.username.isNullOrEmpty()) account.mobile else account.username
            Glide.with(AppManager.getApplication() as Context)
                .load(if (account.headImg.isNullOrEmpty()) R.drawable.icon_account_default else account.headImg)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(ivUserAvatar)
            rvBreakTypes.apply {
                adapter = breakTypesAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                addItemDecoration(object: RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        itemPosition: Int,
                        parent: RecyclerView
                    ) {
                        // Adds front_20px of space below every rule row.
                        outRect.bottom = resources.getDimensionPixelSize(R.dimen.front_20px)
                    }
                })
            }
        }

        if (timer == null) {
            timer = Timer().apply {
                // The first tick comes after 1 second, then one every 30 seconds, so the minute
                // shown can trail the real clock by up to that interval.
                schedule(object: TimerTask() {
                    override fun run() {
                        // Runs on the Timer thread. The binding checks here and inside the posted
                        // Runnable skip the update once the view binding is gone.
                        if(_binding == null) return
                        binding.tvTime.post(Runnable {
                            if(_binding == null) return@Runnable
                            binding.tvTime.text = TimeUtils.getUSTimeHM(Instant.now().toEpochMilli())
                        })
                    }
                }, 1000, 30000)
            }
        }
    }

    private fun initAction() {
        binding.apply {
            ivClose.setOnClickListener {
                isCancel = true
                dismiss()
            }
        }
        breakTypesAdapter?.setOnItemClickListener { adapter, view, position ->
            val rule = breakTypesAdapter?.getItem(position)
            if (rule != null) {
                onSelect(rule)
            }
        }
        getRules { err, data ->
            if(null != data){
                // Replaces the whole rule list each time a result arrives.
                breakTypesAdapter?.setNewData(data)
                breakTypesAdapter?.notifyDataSetChanged()
            }
            if (err !=null) {
                ToastUtil.showToast(err.message ?: "Error")
            }
        }
    }

    private fun onSelect(breakRule: BreakRuleBean) {
        if (logicLock) return
        logicLock = true
        isCancel = false
        callback?.invoke(true, false, breakRule.id)
        dismiss()
    }

    /**
     * Turns the model's success, failure and error callbacks into one (error, data) callback,
     * always run on the main looper. A null message becomes "Error", and the failure code is
     * dropped.
     */
    private fun getRules(callback: (err: Error?, data: List<BreakRuleBean>?) -> Unit) {
        AttendanceModelImpl.instance.breakGetRules(accountId, clockInTimestamp, object: BaseModel.Callback<List<BreakRuleBean>> {
            override fun onSuccess(data: List<BreakRuleBean>) {
                handler.post {
                    callback.invoke(null, data)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                handler.post {
                    callback.invoke(Error(msg ?: "Error"), null)
                }
            }

            override fun onError(msg: String?) {
                handler.post {
                    callback.invoke(Error(msg ?: "Error"), null)
                }
            }

            override fun onComplete() {
            }
        })
    }

}
