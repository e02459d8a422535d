/*
 * Shows one day's delivery orders as a full-screen dialog, with a Google map and a scrollable
 * order list. initView builds the map, the controls and the list, then initData loads the server
 * options and the orders. getOrders fetches POS and platform deliveries, merges and sorts them,
 * then pushes the result to both orderSources and orderAdapter. Once the map has loaded, each new
 * orderSources value redraws every marker. Map taps and list taps stay in sync through the
 * orderId, which is carried in the marker title "ORDER-<orderId>"; the marker snippet holds the
 * order as JSON, which getInfoWindow reads back.
 */
package com.evrivex.order.googlemap.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.enginelib.business.bean.DeliveryOrderBean
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialogFragment2
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.databinding.FragmentGooglemapDeliveryBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.googlemap.GoogleMapDelegate
import com.evrivex.order.googlemap.GoogleMapDelegateImpl
import com.evrivex.order.googlemap.GoogleMapEvents
import com.evrivex.order.googlemap.GoogleMapMode
import com.evrivex.order.googlemap.GoogleMapUtils
import com.evrivex.order.googlemap.adapter.GoogleMapOrderAdapter
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.online.control.repository.OnlineRepository
import com.evrivex.order.online.control.transfer.http.request.PageVO
import com.evrivex.order.online.control.transfer.http.request.RequestOrderListBody
import com.evrivex.order.online.control.transfer.http.response.DataCallback
import com.evrivex.order.online.control.transfer.http.response.OrderListPage
import com.evrivex.order.ui.dialog.DatePickerDialog
import com.evrivex.order.ui.pop.OptionsPop
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Map calls such as mapDrawMarker, mapClear, myLocation and mapMoveCameraToLocation come from the
 * delegated GoogleMapDelegateImpl. The fragment passes itself to createGoogleMap as the event
 * listener, and to mapSetInfoWindow as the info-window adapter.
 */
class DeliveryGoogleMapFragment : BaseDialogFragment2<FragmentGooglemapDeliveryBinding>(),
    GoogleMapDelegate by GoogleMapDelegateImpl(), GoogleMapEvents, GoogleMap.InfoWindowAdapter {
    /**
     * Holds the selected day and starts at the current time. showDatePicker writes into it;
     * getOrders reads its timeInMillis, both as the POS start_time and as the basis of the
     * platform day window.
     */
    private val currentCalendar: Calendar by lazy { Calendar.getInstance() }
    /**
     * Inflated once in initView and reused for every order bubble. getInfoWindow dereferences it
     * with !!, so it must exist before any order marker shows its window. onDestroyView clears it.
     */
    private var orderInfoWinfow: View? = null
    private var deliveryInfoWinfow: View? = null

    internal lateinit var orderAdapter: GoogleMapOrderAdapter
    /**
     * Latest merged order list. Collection starts in onMapLoaded. Like any StateFlow, it replays
     * the current value to a new collector and skips a value equal to the current one.
     */
    internal val orderSources = MutableStateFlow<List<DeliveryOrderBean>>(emptyList())

    companion object {
        // Marker titles begin with these prefixes. The shown code only parses the ORDER prefix
        // back.
        val GOOGLEMAP_BUBBLE_SHOP = "SHOP"
        val GOOGLEMAP_BUBBLE_ORDER = "ORDER"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate so the dialog is built without a frame, in the full-screen style.
        setStyle(STYLE_NO_FRAME, R.style.fullScreenDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCanceledOnTouchOutside(false)
        setHideNavigationBar()
        initView()
        // initView must run first, because getOrders later writes into orderAdapter, a lateinit
        // that initView assigns.
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        orderInfoWinfow = null
        deliveryInfoWinfow = null
    }

    override fun onMapLoaded() {
        mapSetInfoWindow(this)
        mapMyLocation(GoogleMapMode.Location, R.drawable.icon_googlemap_pos_shop)
        // Markers are only drawn after the map is ready. collectLatest drops a redraw that is
        // still running when a newer list arrives. The initial empty list draws only the shop
        // marker.
        lifecycleScope.launch { orderSources.collectLatest { drawAllMarker() } }
    }

    override fun onMapClick(latlng: LatLng) {
        hideKeyboard()
    }

    /**
     * Hiding and then showing the info window makes the map ask getInfoWindow again, so the bubble
     * is rebuilt. For a title like "ORDER-123", the list scrolls to order "123" and marks it
     * selected.
     */
    override fun onMapMarkerClick(marker: Marker) {
        hideKeyboard()
        if (marker.isInfoWindowShown) marker.hideInfoWindow()
        marker.showInfoWindow()
        mapMoveCameraToLocation(marker.position, ResourcesUtils.getDimen(R.dimen.front_400px))

        val objId = marker.title
        if (objId != null) {
            if (objId.startsWith(GOOGLEMAP_BUBBLE_ORDER, true)) {
                objId.replace("${GOOGLEMAP_BUBBLE_ORDER}-", "").let {
                    cursorOrder(it)
                    effectSelectOrder(it)
                }
            }
        }
    }

    override fun onMapCameraBeginMove() {
        super<GoogleMapEvents>.onMapCameraBeginMove()
    }

    /**
     * Returns the shared view only for ORDER markers whose snippet parses to an order. Any other
     * marker gets null, and with getInfoContents also returning null, the map draws its default
     * window. Because the same view is reused for every order, each field and visibility is set on
     * every call; otherwise the previous order's values would remain.
     */
    override fun getInfoWindow(marker: Marker): View? {
        val objId = marker.title
        if (objId != null) {
            if (objId.startsWith(GOOGLEMAP_BUBBLE_ORDER, true)) {
                val deliver: DeliveryOrderBean? = marker.snippet?.let {
                    if (it.isEmpty()) null else GsonUtil.fromJson(
                        it, DeliveryOrderBean::class.java
                    )
                }
                // An empty or missing snippet means no custom bubble.
                if (deliver == null) return null

                val defaultString = ResourcesUtils.getString(R.string.no_data_placeholder)

                // 订单
                val popView: View = orderInfoWinfow!!
                // 订单号
                popView.findViewById<TextView>(R.id.tv_order_no).text = "#${deliver.orderNo}"
                // 订单地址
                popView.findViewById<TextView>(R.id.tv_order_address).text =
                    GoogleMapUtils.getFullAddress(
                        deliver.clientAddress,
                        deliver.clientSupplementAddress,
                        deliver.clientCountry,
                        deliver.clientState,
                        deliver.clientCity,
                        deliver.clientPostalCode
                    )
                // 顾客手机号
                popView.findViewById<TextView>(R.id.tv_order_phone).text =
                    CommonUtil.formatNewPhoneNum(deliver.clientPhoneNum).let { it.ifEmpty { defaultString } }
                // 备注
                popView.findViewById<LinearLayout>(R.id.ll_order_note).visibility =
                    if (deliver.note.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The note text is written even when its row is hidden, replacing the previous
                // order's note.
                popView.findViewById<TextView>(R.id.tv_order_note).text = deliver.note
                // 配送状态
                popView.findViewById<LinearLayout>(R.id.ll_order_status).visibility =
                    if (deliver.deliveryStatus == 0) View.GONE else View.VISIBLE
                // Visibility is reset to visible first, because the else branch hides it. Status 0
                // hides the whole row; 1, 2 and 3 get their own text and colours. Another non-zero
                // value, for example 4, shows the row but hides this text.
                popView.findViewById<TextView>(R.id.tv_order_status).apply {
                    visibility = View.VISIBLE
                    when (deliver.deliveryStatus) {
                        1 -> {
                            text = ResourcesUtils.getString(R.string.googlemap_delivery_status_pending)
                            setTextColor(Color.WHITE)
                            setBackgroundResource(R.drawable.bg_corner6_bd33d2)
                        }

                        2 -> {
                            text = ResourcesUtils.getString(R.string.googlemap_delivery_status_delivering)
                            setTextColor(Color.WHITE)
                            setBackgroundResource(R.drawable.bg_corner6_06c168)
                        }

                        3 -> {
                            text = ResourcesUtils.getString(R.string.googlemap_delivery_status_completed)
                            setTextColor(Color.parseColor("#818B8E"))
                            setBackgroundResource(R.drawable.bg_corner6_edeff1_d1d5d9)
                        }

                        else -> {
                            visibility = View.GONE
                        }
                    }
                }
                // 司机名称
                popView.findViewById<LinearLayout>(R.id.ll_order_driver).visibility =
                    if (deliver.deliveryPersonName.isNullOrEmpty()) View.GONE else View.VISIBLE
                // When the name is null or empty, the row is already hidden and the text falls
                // back to the placeholder.
                popView.findViewById<TextView>(R.id.tv_order_driver).text =
                    deliver.deliveryPersonName?.ifEmpty { defaultString } ?: defaultString

                return popView
            }
        }
        return null
    }

    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    /**
     * The bubble layout is inflated against mapContainer with attachToRoot false, so it gets
     * layout params without being added to the container. The map fragment is added only in the
     * callback of checkGooglePlayServices.
     */
    private fun initView() {
        if (orderInfoWinfow == null) {
            orderInfoWinfow = LayoutInflater.from(context).inflate(
                R.layout.popup_googlemap_info, getBinding()?.mapContainer, false
            )
        }
        checkGooglePlayServices {
            childFragmentManager.beginTransaction()
                .add(R.id.map_container, createGoogleMap(this)).commit()
        }

        getBinding()?.apply {
            btReturn.setOnClickListener { hideKeyboard();onClose() }
            btSearchQuery.setOnClickListener { hideKeyboard();onOrderRefresh() }
            dvDate.setText(TimeUtils.getUSTimeYMD(currentCalendar.timeInMillis))
            dvDate.setOnClickListener { showDatePicker() }
            // Changing the selected server reloads the orders with the new filter.
            dvServer.selectChangedListener = { onOrderRefresh() }
            srlOrdersRefresh.setOnRefreshListener { hideKeyboard();onOrderRefresh()}
        }

        // A tap on a list row goes to onOrderClick, which moves the map. The reverse direction is
        // handled in onMapMarkerClick.
        orderAdapter = GoogleMapOrderAdapter().also {
            it.setOnItemClickListener { adapter, view, position ->
                val deliver: DeliveryOrderBean? = it.getItem(position)
                if (deliver != null) {
                    onOrderClick(deliver)
                }
            }
            getBinding()?.rvOrders?.adapter = it
            getBinding()?.rvOrders?.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun initData() {
        getServers()
        getOrders()
    }

    private fun showDatePicker() {
        DatePickerDialog(requireContext())
            .apply {
                setCurrentDate(currentCalendar)
                // months is written straight into Calendar.MONTH, which counts from zero. The date
                // label and the reload both use the new day.
                setOnDatePickerListener { year: Int, months: Int, day: Int ->
                    with(currentCalendar) {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, months)
                        set(Calendar.DAY_OF_MONTH, day)
                    }
                    getBinding()?.dvDate?.setText(TimeUtils.getUSTimeYMD(year, months, day))
                    getOrders()
                }
            }.showAs()
    }

    private fun onClose() {
        hideKeyboard()
        dismiss()
    }

    private fun onOrderRefresh() {
        getOrders()
    }

    /**
     * Missing coordinates become (0, 0), and (0, 0) is treated as having no location, which shows
     * a toast. Otherwise the camera moves to the order, its marker is raised with its bubble
     * shown, and its row is marked. The list is not scrolled, because the tap came from the list.
     */
    private fun onOrderClick(deliver: DeliveryOrderBean) {
        hideKeyboard()
        val (lat, lng) = deliver.parseLatLng()?.let { it.first.toDouble() to it.second.toDouble() } ?: (0.0 to 0.0)
        if (lat == 0.0 && lng == 0.0) {
            postEvent(EventToast.ToastResource(R.string.googlemap_error_order_not_latlng))
        } else {
            mapMoveCameraToLocation(
                LatLng(lat, lng), ResourcesUtils.getDimen(R.dimen.front_400px)
            )
            cursorMarker(deliver.orderId)
            effectSelectOrder(deliver.orderId)
        }
    }

    /**
     * Maps orderId to marker and is rebuilt on every drawAllMarker. Orders without an id are
     * stored under "", so a later one replaces an earlier one.
     */
    private val orderMarker: MutableMap<String, Marker> = mutableMapOf()
    /**
     * Every marker's zIndex is reset to 0 and the chosen marker gets 99, so only the chosen marker
     * draws above overlapping ones.
     */
    private fun cursorMarker(orderId: String?) {
        if (orderId.isNullOrEmpty()) return
        orderMarker.values.forEach { it.zIndex = 0f }
        val currMarker = orderMarker[orderId]
        currMarker?.apply {
            zIndex = 99f
            if (isInfoWindowShown) hideInfoWindow()
            showInfoWindow()
        }
    }

    /**
     * Scrolls to the first row with this orderId. Nothing happens when it is not found.
     */
    private fun cursorOrder(orderId: String?) {
        if (orderId.isNullOrEmpty()) return
        val index = orderAdapter.data.indexOfFirst { it.orderId == orderId }
        if (index >= 0) getBinding()?.rvOrders?.smoothScrollToPosition(index)
    }

    /**
     * Both the newly selected row and the previously selected row are notified, so the old
     * highlight is cleared and the new one drawn.
     */
    private fun effectSelectOrder(orderId: String?) {
        val lastSelectIndex: Int = orderAdapter.selectedIndex
        val currSelectIndex: Int = orderAdapter.data.indexOfFirst { it.orderId == orderId }
        orderAdapter.selectedIndex = currSelectIndex
        orderAdapter.notifyItemChanged(currSelectIndex)
        if (lastSelectIndex >= 0) orderAdapter.notifyItemChanged(lastSelectIndex)
    }

    /**
     * Clears the map, redraws the shop marker and every located order, then fits the camera around
     * them. Each marker's title and snippet are what onMapMarkerClick and getInfoWindow read back.
     */
    internal fun drawAllMarker() {
        // 地图缩放处理
        var leftLat: Double = myLocation?.latitude ?: 0.0
        var leftLng: Double = myLocation?.longitude ?: 0.0
        var rightLat: Double = myLocation?.latitude ?: 0.0
        var rightLng: Double = myLocation?.longitude ?: 0.0
        // 待绘制列表
        val orders = orderSources.value
        // 绘制点之前可以清空
        mapClear()
        // Cleared together with the map, so the lookup never keeps markers that were removed.
        orderMarker.clear()
        // 商家点
        myLocation?.let {
            mapDrawMarker(
                it, R.drawable.icon_googlemap_pos_shop
            )
        }
        // 绘制订单点
        orders.forEach { order ->
            val (lat, lng) = order.parseLatLng()?.let { it.first.toDouble() to it.second.toDouble() } ?: (0.0 to 0.0)
            // Orders at (0, 0) are treated as having no location and are skipped.
            if (lat != 0.0 || lng != 0.0) {
                val latlng = LatLng(lat, lng)
                // The bounds start at the shop location, with 0.0 meaning unset, so any order
                // replaces an unset value. Example: shop at (40.7, -74.0), orders at (40.8, -73.9)
                // and (40.6, -74.1). The result is lat 40.6..40.8 and lng -74.1..-73.9.
                if (latlng.latitude < leftLat || leftLat == 0.0) leftLat = latlng.latitude
                if (latlng.longitude < leftLng || leftLng == 0.0) leftLng = latlng.longitude
                if (latlng.latitude > rightLat || rightLat == 0.0) rightLat = latlng.latitude
                if (latlng.longitude > rightLng || rightLng == 0.0) rightLng = latlng.longitude

                // Status 2 uses the delivering icon, status 1 the plain icon, and every other
                // status the invalid icon.
                val id = when (order.deliveryStatus) {
                    2 -> R.drawable.icon_googlemap_pos_delivery
                    1 -> R.drawable.icon_googlemap_pos
                    else -> R.drawable.icon_googlemap_pos_invalid
                }
                mapDrawMarker(
                    latlng, id, "$GOOGLEMAP_BUBBLE_ORDER-${order.orderId}", GsonUtil.jsonToString(order)
                )?.apply {
                    zIndex = 0f
                    // New markers start at zIndex 0, matching the reset that cursorMarker
                    // performs.
                    orderMarker[order.orderId ?: ""] = this
                }
            }
        }
        // 比例放置
        if (leftLng == 0.0 || leftLat == 0.0 || rightLng == 0.0 || rightLat == 0.0) {
            // While any bound is still 0.0, for example with no shop location and no located
            // order, the camera only centres on the shop location, if there is one.
            myLocation?.let { mapMoveCameraToLocation(it) }
        } else {
            // The camera is fitted to the two opposite corners of the bounding box found above.
            val leftLatlng = LatLng(leftLat, leftLng)
            val rightLatlng = LatLng(rightLat, rightLng)
            mapMoveCameraToLocation(rightLatlng, leftLatlng)
        }
    }

    /**
     * The filters are read from the views before the coroutine starts, and the refresh spinner is
     * turned on. A failed POS request shows a toast and contributes an empty list. The platform
     * request is capped at 5000 ms; a timeout gives an empty list without a toast. The merged list
     * is sorted by time, newest first, then by status. sortedBy is stable, so [(status 2, t5), (1,
     * t3), (1, t9)] becomes [(1, t9), (1, t3), (2, t5)].
     */
    private fun getOrders() {
        var search: String? = null
        var date: Long? = null
        var serverId: String? = null
        getBinding()?.apply {
            srlOrdersRefresh.isRefreshing = true
            serverId = dvServer.selectOptions.firstOrNull()?.value
            date = currentCalendar.timeInMillis
            search = etSearchInput.text.toString()
        }
        lifecycleScope.launch {
            // 处理供单
            val popOrders: List<DeliveryOrderBean> = try {
                requestPosDeliveries(search, date, serverId)
            } catch (e: Throwable) {
                postEvent(EventToast.ToastString(e.message ?: "error"))
                emptyList()
            }

            // 处理平台单
            val ooOrders: List<DeliveryOrderBean> = try {
                // withTimeoutOrNull can only stop this request because requestOODeliveries waits
                // in a cancellable coroutine.
                withTimeoutOrNull(5000) {
                    requestOODeliveries(search, date, serverId)
                } ?: emptyList()
            } catch (e: Throwable) {
                postEvent(EventToast.ToastString(e.message ?: "error"))
                emptyList()
            }

            // 合并排序
            val orders = (popOrders + ooOrders)
                .sortedByDescending { it.orderCreateAt }
                .sortedBy { it.deliveryStatus }
            // orderSources, which drives the markers, and the adapter, which drives the list, both
            // get the same merged list. Then the spinner stops.
            withContext(Dispatchers.Main) {
                orderSources.value = orders
                orderAdapter.setNewData(orders)
                orderAdapter.notifyDataSetChanged()
                getBinding()?.srlOrdersRefresh?.isRefreshing = false
            }
        }
    }

    private fun getServers() {
        lifecycleScope.launch {
            // Each shop user becomes an option with the userName as its label and the accountId as
            // its value. getOrders sends the first selected value as the server id.
            val servers = requestWaiters()
            withContext(Dispatchers.Main) {
                getBinding()?.dvServer?.apply {
                    options.clear()
                    options.addAll(servers.map { OptionsPop.Option(it.userName, it.accountId) })
                    close()
                }
            }
        }
    }

    private suspend fun requestPosDeliveries(
        search: String?, date: Long?, serverId: String?
    ): List<DeliveryOrderBean> = suspendCoroutine { continuation ->
        SendToContentServer.sendData("order/query/delivery/list", hashMapOf<String, String?>().also {
            // The filters go out as strings; the date goes as the selected epoch milliseconds, and
            // null values stay null in the map. Null response data resumes with an empty list. A
            // failure resumes with a new Exception carrying only the message, which getOrders
            // catches.
            it["search"] = search
            it["user_id"] = serverId
            it["start_time"] = date?.toString()
        }, object : NetCallback<ResponseProtocol<List<DeliveryOrderBean>>> {
            override fun onResult(data: ResponseProtocol<List<DeliveryOrderBean>>) {
                continuation.resume(data.data ?: emptyList())
            }

            override fun onComplete() { }

            override fun onFail(e: Throwable) {
                continuation.resumeWithException(Exception(e.message ?: "error"))
            }
        })
    }

    internal suspend fun requestOODeliveries(
        search: String?, date: Long?, serverId: String?
    ): List<DeliveryOrderBean> {
        // Without a merchantId, no request is made and the result is empty.
        return GlobalDataManger.shopInfoManger.shopInfo?.merchantId?.let { merchantId ->
            // 一天开始时间：00:00:00.000
            val oneDayStartTime: Instant = (if ((date ?: 0L) > 0L) {
                LocalDateTime.ofInstant(Instant.ofEpochMilli(date ?: 0L), ZoneId.systemDefault())
                    .toLocalDate()
            } else {
                LocalDate.now()
            })
                .atTime(0, 0, 0, 0)
                .atZone(ZoneId.systemDefault())
                .toInstant()
            // 一天结束时间：23:59:59.999
            val oneDayEndTime: Instant = oneDayStartTime
                .plus(1, java.time.temporal.ChronoUnit.DAYS)
                .minus(1, java.time.temporal.ChronoUnit.MILLIS)
            // 请求
            suspendCancellableCoroutine { continuation ->
                OnlineRepository().getOrderList(RequestOrderListBody(
                    merchantId,
                    PageVO(1, 300),
                    endTime = oneDayEndTime.toEpochMilli(),
                    startTime = oneDayStartTime.toEpochMilli(),
                    keyword = search ?: "",
                    orderType = "2",
                    orderBy = "createTime desc",
                    serverId = serverId ?: ""
                ), object : DataCallback<OrderListPage> {
                    // The request asks for page 1 with up to 300 orders of type "2", newest first.
                    // Orders with originType "0" are dropped. The rest are copied into
                    // DeliveryOrderBean with orderSort as orderNo; other fields such as the
                    // delivery status and coordinates are not copied.
                    override fun onSuccess(data: OrderListPage) {
                        continuation.resume(data.list?.filter { it.originType != "0" }?.map { order ->
                            DeliveryOrderBean().apply {
                                orderId = order.orderId
                                orderNo = order.orderSort
                                orderCreateAt = order.createTime
                                note = order.note
                                clientName = order.username
                                clientPhoneNum = order.mobile
                                clientAddress = order.address
                            }
                        } ?: emptyList())
                    }

                    // The error is passed through unchanged, so getOrders shows its message in a
                    // toast.
                    override fun onFailed(t: Throwable) {
                        continuation.resumeWithException(t)
                    }
                })
            }
        } ?: emptyList()
    }

    /**
     * Waits for queryAllUser to report back, then returns UserManager.shopUserList rather than
     * anything passed to the callback.
     */
    private suspend fun requestWaiters(): List<ShopUserEntity> =
        suspendCoroutine { continuation ->
            UserManager.queryAllUser {
                continuation.resume(UserManager.shopUserList)
            }
        }
}
