/*
 * Lets the user turn automatic rounding-off on or off and pick its type, storing the choice in
 * CacheModel as a type id where 0 means off. initView builds the adapter, initData reads the
 * stored id to set the switch, fill the list and show or hide it, and initAction wires the switch
 * and item taps. Both listeners change the isChecked flags on the shared mSwipeZeroList, save an
 * id and publish a statistics event. initView must run before initData and initAction because the
 * adapter is lateinit.
 */
package com.evrivex.order.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrivex.order.R
import com.evrivex.order.bean.SwipeZeroTypeBean
import com.evrivex.order.databinding.FragmentSettingSwipeZeroBinding
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.mvp.PayPresenterImpl
import com.evrivex.order.setting.adapter.SwipeZeroSettingAdapter
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration
import com.evrivex.order.utils.DataStatisticsUtils
import com.sunmi.widget.button.SwitchButton

class SwipeZeroSettingFragment : BackFragment() {

    /**
     * Assigned only in initView; initData and the listeners in initAction call it before anything
     * else sets it.
     */
    private lateinit var mAdapter: SwipeZeroSettingAdapter
    /**
     * The same list is handed to the adapter, so listeners change isChecked here and then notify
     * the adapter to redraw.
     */
    private val mSwipeZeroList: MutableList<SwipeZeroTypeBean> = ArrayList()

    private var _binding: FragmentSettingSwipeZeroBinding? = null
    /**
     * Valid only between initBinding and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentSettingSwipeZeroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_setting_swipe_zero
    }

    override fun initPresenter() {
    }

    override fun initView() {
        mAdapter = SwipeZeroSettingAdapter()
        binding.rvSwipeZero.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(LinearSpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.front_40px)))
            adapter = mAdapter
        }
    }

    override fun initData() {
        // A value of 0 means off, and any other value is read as the selected type id.
        val swipeZeroType = CacheModel.getSwipeZeroType()
        // The switch's slide is turned off while the stored state is applied, then turned back
        // on.
        binding.stbAutoSwipeZero.slide = false
        binding.stbAutoSwipeZero.isOpen = swipeZeroType != 0
        binding.stbAutoSwipeZero.slide = true
        // Cleared so that a repeated initData does not add the types a second time.
        mSwipeZeroList.clear()
        val swipeZeroTypeList: MutableList<SwipeZeroTypeBean> =
            PayPresenterImpl().swipeZeroTypeList
        // the first type is not offered in this list
        swipeZeroTypeList.removeAt(0)
        // For example, a presenter list of [a, b, c] is shown as [b, c].
        mSwipeZeroList.addAll(swipeZeroTypeList)
        mAdapter.setNewData(mSwipeZeroList)
        // The list is hidden while rounding is off and shown for any non-zero stored id.
        if (swipeZeroType == 0) {
            binding.cvList.visibility = View.GONE
        } else {
            binding.cvList.visibility = View.VISIBLE
        }
    }

    override fun initAction() {
        binding.root.findViewById<RelativeLayout>(R.id.layout_back).setOnClickListener { pop() }
        binding.stbAutoSwipeZero.setListener(object :SwitchButton.OnSwitchListener{
            override fun open() {
                // Switching on always stores id 2 and checks only the item whose id is 2, whatever
                // was chosen before.
                CacheModel.saveSwipeZeroType(2)
                binding.cvList.visibility = View.VISIBLE
                for (it in mSwipeZeroList) {
                    it.isChecked = it.type.id == 2
                }
                mAdapter.notifyDataSetChanged()
                DataStatisticsUtils.publishEvent(
                    "all_order_swipe_zero","detail", "\u9ed8\u8ba4\u62b9\u96f6","item",mSwipeZeroList[1].type.getName())
            }

            // Switching off stores 0 and hides the list but leaves the items' checked flags as
            // they are.
            override fun close() {
                CacheModel.saveSwipeZeroType(0)
                binding.cvList.visibility = View.GONE
            }

        })

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val swipeZeroTypeBean = adapter.getItem(position) as SwipeZeroTypeBean
            (mAdapter.getItem(mAdapter.checkPos) as SwipeZeroTypeBean).isChecked = false
            swipeZeroTypeBean.isChecked = true
            adapter.notifyDataSetChanged()
            // Because the stored id is non-zero, the next initData shows the switch as on with
            // this type.
            CacheModel.saveSwipeZeroType(swipeZeroTypeBean.type.id)
            DataStatisticsUtils.publishEvent(
                "all_order_swipe_zero","detail", "\u9ed8\u8ba4\u62b9\u96f6","item",swipeZeroTypeBean.type!!.getName())
        }
    }
}
