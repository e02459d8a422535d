/*
 * A popup where the user picks which order sources (in-store, online, third-party platform) and
 * which of three two-state list options filter an order list, then confirms. It holds two
 * OrderSourceSelect objects: the edit copy, which every click changes, and the cache copy, which
 * changes only when the confirm button copies the edit state into it. The saved choice is read
 * from SharedPreferences as JSON when the view is set up and written back on confirm. A merchant
 * request fills estimatesTime, which feeds the "within N minutes" label and rides along in the
 * object handed to orderListFilterListener.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.enginelib.util.SpUtil
import com.evrivex.order.R
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.PopOrderSourceSelectBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.RequestModel
import com.evrivex.order.table.bean.OrderSourceSelect
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import razerdp.basepopup.BasePopupWindow

class OrderSourceSelectPop(context: Context) : BasePopupWindow(context) {
    /**
     * lateinit, so onCreateContentView must have assigned it before initViewShow runs in init;
     * otherwise the first access throws.
     */
    private lateinit var binding: PopOrderSourceSelectBinding
    /**
     * Committed selection: only saveSetState or clearSetCache change it, and it is what the
     * listener receives and what gets persisted.
     */
    private var orderSourceSelectCache = OrderSourceSelect()
    /**
     * Working selection shown on screen; it diverges from the cache until confirm.
     */
    private var orderSourceSelectEdit = OrderSourceSelect()
    var orderListFilterListener: ((orderSourceSelect: OrderSourceSelect) -> Unit)? = null
    /**
     * Fallback minutes, used both in the label format and copied into the result on confirm;
     * replaced once the merchant request succeeds.
     */
    private var estimatesTime: String = "30"

    init {
        setBackgroundColor(Color.TRANSPARENT)
        initViewShow()
        setListener()
        // Fetched at construction and again on each showPopupWindow, so the label follows the
        // latest merchant setting.
        onNetworkCommitOrderTypeChange()
    }

    override fun onCreateContentView(): View {
        binding = PopOrderSourceSelectBinding.bind(createPopupById(R.layout.pop_order_source_select))
        return binding.root
    }

    private fun initViewShow() {
        binding.tvTitle.setText(R.string.order_source)
        binding.rbInStoreOrders.setText(R.string.in_store_orders)
        binding.rbOrderSourceOnlineOrder.setText(R.string.order_source_online_order)
        binding.rbThirdPartyPlatformOrders.setText(R.string.third_party_platform_orders)
        binding.btnSure.setText(R.string.confirm)

        // An empty string means nothing was saved, so both copies keep their defaults.
        val jsonCache = SpUtil.getString(
            ActivityManager.getInstance().currentActivity() as Context, "sp_order_source_select_key", ""
        )
        if (!TextUtils.isEmpty(jsonCache)) {
            val type = object : TypeToken<OrderSourceSelect>() {}.type
            // Parsed twice so cache and edit are separate objects; sharing one instance would let
            // unconfirmed clicks leak into the committed state.
            orderSourceSelectCache = GsonUtil.fromJson(jsonCache, type)
            orderSourceSelectEdit = GsonUtil.fromJson(jsonCache, type)
        }
        // Selected rows get blue text and a visible check icon; unselected rows use the main text
        // color and INVISIBLE, which keeps the icon's layout space.
        if (orderSourceSelectEdit.isInStoreOrdersSelected) {
            binding.rbInStoreOrders.setTextColor(ContextCompat.getColor(context, R.color.blue_2E8EFF))
            binding.ivInStoreOrders.visibility = View.VISIBLE
        } else {
            binding.rbInStoreOrders.setTextColor(ContextCompat.getColor(context, R.color.mainTextColor))
            binding.ivInStoreOrders.visibility = View.INVISIBLE
        }

        if (orderSourceSelectEdit.isOnlineOrderSelected) {
            binding.rbOrderSourceOnlineOrder.setTextColor(ContextCompat.getColor(context, R.color.blue_2E8EFF))
            binding.ivOrderSourceOnlineOrder.visibility = View.VISIBLE
        } else {
            binding.rbOrderSourceOnlineOrder.setTextColor(ContextCompat.getColor(context, R.color.mainTextColor))
            binding.ivOrderSourceOnlineOrder.visibility = View.INVISIBLE
        }

        if (orderSourceSelectEdit.isThirdPartyPlatformOrdersSelected) {
            binding.rbThirdPartyPlatformOrders.setTextColor(ContextCompat.getColor(context, R.color.blue_2E8EFF))
            binding.ivThirdPartyPlatformOrders.visibility = View.VISIBLE
        } else {
            binding.rbThirdPartyPlatformOrders.setTextColor(ContextCompat.getColor(context, R.color.mainTextColor))
            binding.ivThirdPartyPlatformOrders.visibility = View.INVISIBLE
        }
        // The three options are stored as ints where 0 picks the first label and anything else the
        // second.
        setAllDateOrderType(orderSourceSelectEdit.allDateOrderType)
        setIn30sOrderType(orderSourceSelectEdit.in30sOrderType)
        setTimeDistanceType(orderSourceSelectEdit.timeDistanceType)
    }

    private fun setListener() {
        // Each source toggles, but at least one source must stay selected
        binding.llInStoreOrders.setOnClickListener {
            if (orderSourceSelectEdit.isInStoreOrdersSelected) {
                // Deselecting is refused only when this is the last selected source; with only
                // in-store selected, tapping it shows the toast and leaves all state unchanged.
                if (!orderSourceSelectEdit.isOnlineOrderSelected && !orderSourceSelectEdit.isThirdPartyPlatformOrdersSelected) {
                    ToastUtil.showToast("Select at least one!")
                    return@setOnClickListener
                }
                orderSourceSelectEdit.isInStoreOrdersSelected = !orderSourceSelectEdit.isInStoreOrdersSelected
                binding.rbInStoreOrders.setTextColor(ContextCompat.getColor(context, R.color.mainTextColor))
                binding.ivInStoreOrders.visibility = View.INVISIBLE
            } else {
                orderSourceSelectEdit.isInStoreOrdersSelected = !orderSourceSelectEdit.isInStoreOrdersSelected
                binding.rbInStoreOrders.setTextColor(ContextCompat.getColor(context, R.color.blue_2E8EFF))
                binding.ivInStoreOrders.visibility = View.VISIBLE
            }
        }

        binding.llOrderSourceOnlineOrder.setOnClickListener {
            if (orderSourceSelectEdit.isOnlineOrderSelected) {
                if (!orderSourceSelectEdit.isInStoreOrdersSelected && !orderSourceSelectEdit.isThirdPartyPlatformOrdersSelected) {
                    ToastUtil.showToast("Select at least one!")
                    return@setOnClickListener
                }
                orderSourceSelectEdit.isOnlineOrderSelected = !orderSourceSelectEdit.isOnlineOrderSelected
                binding.rbOrderSourceOnlineOrder.setTextColor(ContextCompat.getColor(context, R.color.mainTextColor))
                binding.ivOrderSourceOnlineOrder.visibility = View.INVISIBLE
            } else {
                orderSourceSelectEdit.isOnlineOrderSelected = !orderSourceSelectEdit.isOnlineOrderSelected
                binding.rbOrderSourceOnlineOrder.setTextColor(ContextCompat.getColor(context, R.color.blue_2E8EFF))
                binding.ivOrderSourceOnlineOrder.visibility = View.VISIBLE
            }
        }
        binding.llThirdPartyPlatformOrders.setOnClickListener {
            if (orderSourceSelectEdit.isThirdPartyPlatformOrdersSelected) {
                if (!orderSourceSelectEdit.isInStoreOrdersSelected && !orderSourceSelectEdit.isOnlineOrderSelected) {
                    ToastUtil.showToast("Select at least one!")
                    return@setOnClickListener
                }
                orderSourceSelectEdit.isThirdPartyPlatformOrdersSelected = !orderSourceSelectEdit.isThirdPartyPlatformOrdersSelected
                binding.rbThirdPartyPlatformOrders.setTextColor(ContextCompat.getColor(context, R.color.mainTextColor))
                binding.ivThirdPartyPlatformOrders.visibility = View.INVISIBLE
            } else {
                orderSourceSelectEdit.isThirdPartyPlatformOrdersSelected = !orderSourceSelectEdit.isThirdPartyPlatformOrdersSelected
                binding.rbThirdPartyPlatformOrders.setTextColor(ContextCompat.getColor(context, R.color.blue_2E8EFF))
                binding.ivThirdPartyPlatformOrders.visibility = View.VISIBLE
            }
        }
        // Flips between 0 and 1; any stored non-zero value also goes to 0 on the first tap.
        binding.ivAllDateOrder.setOnClickListener {
            if (0 == orderSourceSelectEdit.allDateOrderType) {
                orderSourceSelectEdit.allDateOrderType = 1
            } else {
                orderSourceSelectEdit.allDateOrderType = 0
            }
            setAllDateOrderType(orderSourceSelectEdit.allDateOrderType)
        }

        binding.ivIn30sOrder.setOnClickListener {
            if (0 == orderSourceSelectEdit.in30sOrderType) {
                orderSourceSelectEdit.in30sOrderType = 1
            } else {
                orderSourceSelectEdit.in30sOrderType = 0
            }
            setIn30sOrderType(orderSourceSelectEdit.in30sOrderType)
        }

        binding.ivTimeDistance.setOnClickListener {
            if (0 == orderSourceSelectEdit.timeDistanceType) {
                orderSourceSelectEdit.timeDistanceType = 1
            } else {
                orderSourceSelectEdit.timeDistanceType = 0
            }
            setTimeDistanceType(orderSourceSelectEdit.timeDistanceType)
        }

        // Order matters: the edit state is copied into the cache before estimatesTime is attached,
        // so the listener and the stored JSON both see the confirmed choice plus the current
        // minutes.
        binding.btnSure.setOnClickListener {
            dismiss()
            saveSetState()
            orderSourceSelectCache.estimatesTime = estimatesTime
            // The listener gets the cache instance itself, not a copy.
            orderListFilterListener?.invoke(orderSourceSelectCache)
            // Persisted after the listener runs, so the next initViewShow restores this exact
            // selection.
            SpUtil.putString(
                context, "sp_order_source_select_key", GsonUtil.jsonToString(orderSourceSelectCache)
            )
        }
    }

    /**
     * 0 shows the all-dates label; any other value shows the today label.
     */
    private fun setAllDateOrderType(allDateOrderType: Int) {
        if (0 == allDateOrderType) {
            binding.tvAllDateOrder.setText(ResourcesUtils.getString(R.string.all_date_orders))
        } else {
            binding.tvAllDateOrder.setText(ResourcesUtils.getString(R.string.today_orders))
        }
    }

    /**
     * Reads estimatesTime at call time, which is why the fetch callback calls this again; with
     * estimatesTime "45", the string's placeholder is filled with "45".
     */
    private fun setIn30sOrderType(in30sOrderType: Int) {
        if (0 == in30sOrderType) {
            binding.tvIn30sOrder.setText(ResourcesUtils.getString(R.string.all_appointment_forms))
        } else {
            binding.tvIn30sOrder.setText(
                String.format(ResourcesUtils.getString(R.string.appointment_form_within_30_minutes), estimatesTime)
            )
        }
    }

    /**
     * 0 shows the most-recent label; any other value shows the farthest label.
     */
    private fun setTimeDistanceType(timeDistanceType: Int) {
        if (0 == timeDistanceType) {
            binding.tvTimeDistance.setText(ResourcesUtils.getString(R.string.order_time_recently))
        } else {
            binding.tvTimeDistance.setText(ResourcesUtils.getString(R.string.order_time_farthest))
        }
    }

    override fun showPopupWindow(v: View) {
        // Restores the edit copy from the cache, dropping clicks made before the popup was last
        // closed without confirming.
        readSetState()
        super.showPopupWindow(v)
        // Re-reads SharedPreferences; when JSON is stored it replaces both copies with fresh
        // parsed objects and redraws every row and label.
        initViewShow()
        onNetworkCommitOrderTypeChange()
    }

    /**
     * Copies the six selection fields only; estimatesTime is set on the cache separately in the
     * confirm handler.
     */
    private fun saveSetState() {
        orderSourceSelectCache.isInStoreOrdersSelected = orderSourceSelectEdit.isInStoreOrdersSelected
        orderSourceSelectCache.isOnlineOrderSelected = orderSourceSelectEdit.isOnlineOrderSelected
        orderSourceSelectCache.isThirdPartyPlatformOrdersSelected = orderSourceSelectEdit.isThirdPartyPlatformOrdersSelected
        orderSourceSelectCache.allDateOrderType = orderSourceSelectEdit.allDateOrderType
        orderSourceSelectCache.in30sOrderType = orderSourceSelectEdit.in30sOrderType
        orderSourceSelectCache.timeDistanceType = orderSourceSelectEdit.timeDistanceType
    }

    private fun readSetState() {
        orderSourceSelectEdit.isInStoreOrdersSelected = orderSourceSelectCache.isInStoreOrdersSelected
        orderSourceSelectEdit.isOnlineOrderSelected = orderSourceSelectCache.isOnlineOrderSelected
        orderSourceSelectEdit.isThirdPartyPlatformOrdersSelected = orderSourceSelectCache.isThirdPartyPlatformOrdersSelected
        orderSourceSelectEdit.allDateOrderType = orderSourceSelectCache.allDateOrderType
        orderSourceSelectEdit.in30sOrderType = orderSourceSelectCache.in30sOrderType
        orderSourceSelectEdit.timeDistanceType = orderSourceSelectCache.timeDistanceType
    }

    /**
     * Resets the committed selection to defaults and stores null under the key; the edit copy
     * keeps its values until readSetState runs on the next show.
     */
    fun clearSetCache() {
        orderSourceSelectCache = OrderSourceSelect()
        SpUtil.putString(context, "sp_order_source_select_key", null)
    }

    // Loads the merchant's estimated time used in the "within N minutes" label
    private fun onNetworkCommitOrderTypeChange() {
        // A missing shop setting or a non-numeric merchantId becomes 0.
        val merchantId =
            GlobalDataManger.shopInfoManger.shopSettingEntity?.merchantId?.toIntOrNull() ?: 0
        // With no merchant the request is skipped and estimatesTime keeps its current value.
        if (merchantId == 0) {
            return
        }
        // The loading indicator is hidden again on every outcome: success, failure result and
        // error.
        showNormalLoading()
        RequestModel.getInstance().getOrderSetBase(merchantId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
                if (result.isSuccess) {
                    hideNormalLoading()
                    // If the response has no estimatesTime entry, the minutes fall back to "30".
                    estimatesTime = result.data.get("estimatesTime") ?: "30"
                    // Uses the edit copy's current option so the label matches what is on screen.
                    setIn30sOrderType(orderSourceSelectEdit.in30sOrderType)
                } else {
                    // A failed result leaves estimatesTime unchanged and shows the server message
                    // when there is one.
                    result?.msg?.let { showToast(it) }
                    hideNormalLoading()
                }
            }, { error ->
                error?.message?.let { showToast(it) }
                hideNormalLoading()
            })
    }

    /**
     * Posts the toast to the main thread, so callers on any thread can use it.
     */
    private fun showToast(str: String) {
        MainThreadExecutor.runOnMainThread { ToastUtil.showToast(str) }
    }
}
