/*
 * A full-screen, cancellable dialog fragment that lists swipe-zero types from PayPresenterImpl and
 * pre-checks the one whose type id equals defaultSwipeZeroId. When the only-current-order button
 * is tapped, it reports the checked type id through SwipeZeroConfirmListener. Callers set
 * defaultSwipeZeroId, realMoney and the listener before the view is created, because initData
 * reads them from onViewCreated. initView creates the adapter, so it has to run before initData,
 * which fills that adapter.
 */
package com.evrivex.order.payment.pop

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.evrivex.order.R
import com.evrivex.order.base.BaseDialogFragment
import com.evrivex.order.bean.SwipeZeroTypeBean
import com.evrivex.order.databinding.DialogSwipeZeroSettingBinding
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.adapter.ChooseSwipeZeroAdapter
import com.evrivex.order.payment.mvp.PayPresenterImpl
import com.evrivex.order.utils.DataStatisticsUtils

class ChooseSwipeZeroDialog : BaseDialogFragment(), View.OnClickListener {
    private lateinit var mAdapter: ChooseSwipeZeroAdapter
    private val mSwipeZeroList = ArrayList<SwipeZeroTypeBean>()
    /**
     * Type id to pre-check. If no listed type has this id, no item starts checked.
     */
    var defaultSwipeZeroId = 0
    private var mConfirmListener: SwipeZeroConfirmListener? = null

    // 该被抹零的总金额
    var realMoney: Float = 0f

    private var _binding: DialogSwipeZeroSettingBinding? = null
    /**
     * Throws if read outside the span from initBinding to onDestroyView, because _binding is null
     * there.
     */
    private val binding: DialogSwipeZeroSettingBinding get() = _binding!!

    override fun getLayoutId(): Int = R.layout.dialog_swipe_zero_setting

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        _binding = DialogSwipeZeroSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy once the view is destroyed, even if the fragment instance
        // lives on.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Dismissing by an outside tap or back never calls the confirm listener; only onClick
        // calls it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    /**
     * 初始化view
     */
    private fun initView() {
        showHideOnlyCurrentOrderBt(CacheModel.getSwipeZeroType() == 0)

        mAdapter = ChooseSwipeZeroAdapter()

        binding.rv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as SwipeZeroTypeBean
            // The item at the adapter's checkPos is unchecked before the tapped item is checked,
            // so the old and new choices are not both left checked.
            mAdapter.getItem(mAdapter.checkPos)!!.isChecked = false

            item.isChecked = true

            // A full refresh redraws both the previously checked row and the newly checked one.
            adapter.notifyDataSetChanged()

            showHideOnlyCurrentOrderBt(item.type.id == 0)
        }

        binding.tvOnlyCurrentOrder.setOnClickListener(this)

    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Clearing first stops the list from holding duplicates if initData runs again.
        mSwipeZeroList.clear()

        val swipeZeroTypeList = PayPresenterImpl().getSwipeZeroTypeList()

        showHideOnlyCurrentOrderBt(defaultSwipeZeroId == 0)

        for (item in swipeZeroTypeList) {
            // For example, with defaultSwipeZeroId 2, only the type with id 2 gets isChecked =
            // true.
            item.isChecked = item.type.id == defaultSwipeZeroId
        }
        mSwipeZeroList.addAll(swipeZeroTypeList)

        // Set before setNewData so the rows bind with the amount already in place.
        mAdapter.realMoney = realMoney
        mAdapter.setNewData(mSwipeZeroList)
    }

    /**
     * 本单抹零
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_only_current_order -> {
                // The selection is read at tap time, so it reflects any item clicks since the
                // dialog opened.
                val checkItem = mAdapter.getItem(mAdapter.checkPos)

                mConfirmListener?.onSwipeZeroConfirm(checkItem?.type?.id!!)

                // The listener runs before dismiss. The statistics event after it uses the
                // checkItem captured above.
                dismiss()

                DataStatisticsUtils.publishEvent(
                    "only_order_swipe_zero", "detail", "本单抹零", "item",
                    checkItem?.type!!.name
                )
            }
        }
    }

    fun setSwipeZeroConfirmListener(listener: SwipeZeroConfirmListener) {
        mConfirmListener = listener
    }

    interface SwipeZeroConfirmListener {
        fun onSwipeZeroConfirm(swipeZeroType: Int)

    }

    // 本单抹零按钮当前不做显隐处理
    private fun showHideOnlyCurrentOrderBt(isHide: Boolean) {
    }
}
