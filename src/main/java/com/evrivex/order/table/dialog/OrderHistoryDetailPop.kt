/*
 * Shows a member's past orders one at a time in a drawer, fetching them from the server a page of
 * QUERY_LIMIT orders at a time. onCreate binds the views, then initData starts the first page load
 * and fills the member header, and initAction wires the back, arrow and order-again buttons.
 * loadRelatedOrders converts each page with convertOrderInfoBean, picks a starting orderIndex and
 * hands it to bindOrderInfo. The arrow handlers and bindOrderInfo share orderList, orderIndex,
 * mPageNum, mTotalPage and mTotalOrder, and mIsLoading keeps a second request from starting while
 * one is in flight. A request still pending when the view detaches is disposed.
 */
package com.evrivex.order.table.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.OrderMemberAggregation
import com.evrivex.enginelib.business.model.TransformUtil
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.adapter.OrderFoodListAdapter
import com.evrivex.order.setting.bean.OrderInfoWrapper
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastUtil
import com.lxj.xpopup.core.DrawerPopupView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.min

@SuppressLint("ViewConstructor")
class OrderHistoryDetailPop(context: Context, val member: OrderMemberAggregation, val score: Int? = null) : DrawerPopupView(context) {
    private lateinit var layout_back: RelativeLayout
    private lateinit var tv_client_phone: TextView
    private lateinit var tv_client_name: TextView
    private lateinit var tv_client_address: TextView
    private lateinit var tv_count_num: TextView
    private lateinit var tv_count_sum: TextView
    private lateinit var tv_time: TextView
    private lateinit var tv_plant: TextView
    private lateinit var tv_type: TextView
    private lateinit var tv_meal: TextView
    private lateinit var tv_amount: TextView
    private lateinit var bt_one_more: Button
    private lateinit var iv_prov: ImageView
    private lateinit var iv_next: ImageView
    private lateinit var rv_meal_list: RecyclerView
    private lateinit var mealAdapter: OrderFoodListAdapter
    /**
     * Holds only the orders of the page last loaded, not every page seen so far.
     */
    private var orderList: List<OrderInfoBean> = emptyList()
    /**
     * Position within orderList, or -1 when the page is empty; the arrows and oneMoreOrder both
     * read it.
     */
    private var orderIndex = -1
    /**
     * One-based page number, set by onNext and not when a request is sent.
     */
    private var mPageNum = 1
    private var mTotalPage = 0
    private var mTotalOrder = 0
    /**
     * Cleared in onNext, in onError, on the missing-shop early return and on detach, so any of
     * these lets the next load run.
     */
    var mIsLoading = false
    private var mDisposable: Disposable? = null
    /**
     * Read only once, in initView, so it must be set before the popup is created to change the
     * button.
     */
    var isDisablePlaceOrder = false

    /**
     * Receives the selected order when the user orders it again, just before the popup dismisses.
     */
    var callback: ((OrderInfoBean) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        // initView must run first, since initData and initAction write to and attach listeners on
        // the views it looks up.
        initView()
        initData()
        initAction()
    }

    private fun initView() {
        mealAdapter = OrderFoodListAdapter()
        layout_back = findViewById(R.id.layout_back)
        tv_client_phone = findViewById(R.id.tv_client_phone)
        tv_client_name = findViewById(R.id.tv_client_name)
        tv_client_address = findViewById(R.id.tv_client_address)
        tv_count_num = findViewById(R.id.tv_count_num)
        tv_count_sum = findViewById(R.id.tv_count_sum)
        tv_plant = findViewById(R.id.tv_plant)
        tv_time = findViewById(R.id.tv_time)
        rv_meal_list = findViewById(R.id.rv_meal_list)
        // This layout manager reports no scrolling, so the dish list never scrolls on its own.
        rv_meal_list.layoutManager = NoScrollLinearLayoutManager(context, RecyclerView.VERTICAL)
        rv_meal_list.addItemDecoration(LinearSpacesItemDecoration(10))
        rv_meal_list.adapter = mealAdapter
        tv_type = findViewById(R.id.tv_type)
        tv_meal = findViewById(R.id.tv_meal)
        tv_amount = findViewById(R.id.tv_amount)
        bt_one_more = findViewById(R.id.bt_one_more)
        bt_one_more.visibility = if (isDisablePlaceOrder) View.INVISIBLE else View.VISIBLE
        iv_prov = findViewById(R.id.iv_prov)
        iv_next = findViewById(R.id.iv_next)
    }

    companion object {
        /**
         * Page size sent to the server, and also used to turn a page index into an overall
         * position and to bound the index in bindOrderInfo.
         */
        val QUERY_LIMIT = 10
    }

    @SuppressLint("CheckResult")

    private fun loadRelatedOrders(pageNum: Int = 1, isLeft: Boolean = false) {
        if (mIsLoading) return
        mIsLoading = true

        LogUtils.log2("getOrderList 1 pageNum=$pageNum")
        // Without a shop id no request is sent, and the flag is reset so a later call can still
        // run.
        if (TextUtils.isEmpty(CacheModel.getAccountInfo().shopId)) {
            mIsLoading = false
            return
        }

        // A missing phone or name is sent as an empty string.
        var phone = member.phone ?: ""
        var name = member.name ?: ""
        // With score 1 and a known phone number, query by phone only
        if (score == 1 && phone.isNotEmpty()) {
            name = ""
        }
        // The loading indicator is hidden again in onNext, in onError or on detach while the
        // request is pending.
        showNormalLoading()
        RequestModel.getInstance()
                .getOrderInfoList(pageNum, QUERY_LIMIT, CacheModel.getAccountInfo().shopId.toInt(), phone, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<OrderInfoWrapper>> {
                    override fun onSubscribe(d: Disposable) {
                        // Kept so onDetachedFromWindow can cancel the request.
                        mDisposable = d
                    }

                    override fun onNext(result: Result<OrderInfoWrapper>) {
                        mIsLoading = false
                        hideNormalLoading()
                        LogUtils.log2("getOrderList 2")
                        if (result.data != null) {
                            // The requested page is stored first and then replaced by the server's
                            // pageNum when the response carries one.
                            mPageNum = pageNum
                            if (result.data?.totalPage != null) {
                                mTotalPage = result.data?.totalPage ?: 0
                            }
                            if (result.data?.pageNum != null) {
                                mPageNum = result.data?.pageNum ?: 0
                            }
                            if (result.data?.total != null) {
                                mTotalOrder = result.data?.total ?: 0
                            }
                            if (result.data?.list != null) {
                                // Conversion returns null for an empty list or any failure, which
                                // leaves an empty orderList; if the response has no list at all,
                                // the previous page's orders stay.
                                orderList = convertOrderInfoBean(result.data?.list) ?: emptyList()
                            }
                            // isLeft comes from the back arrow, so a full page of 10 starts at
                            // index 9, the order just before the one shown; other loads start at
                            // index 0.
                            if (orderList.isNullOrEmpty()) {
                                orderIndex = -1
                            } else if (isLeft) {
                                orderIndex = orderList.size - 1
                            } else {
                                orderIndex = 0
                            }
                            LogUtils.log2("getOrderList3; ${orderList.size}")

                            if(orderIndex>=0) {
                                // Binding is queued on the view's handler and runs on the main
                                // thread after onNext returns.
                                handler.post {
                                    bindOrderInfo(orderIndex)
                                }
                            }

                        }
                    }

                    // On failure, orderList and the page fields keep their previous values.
                    override fun onError(e: Throwable) {
                        mIsLoading = false
                        hideNormalLoading()
                        LogUtils.log2("getOrderList error")
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Turns each non-null entity into an OrderInfoBean by a JSON round trip, then rebuilds its
     * goods list from detailList with each item's attributes and one nested level of
     * sub-attributes. Orders that fail to parse or have no detailList are dropped. Returns null
     * for null or empty input, and for the whole page if any step throws.
     */
    fun convertOrderInfoBean(lst: List<OrderEntity?>?): List<OrderInfoBean>? {
        try {
            if (lst.isNullOrEmpty()) {
                return null
            }
            var lst2 = ArrayList<OrderInfoBean>()
            lst.forEach {
                if (it == null) {
                    return@forEach
                }
                LogUtils.log2("add1:${it.orderId}")
                var goodsEntity = GsonUtil.fromJson<OrderInfoBean>(GsonUtil.jsonToString(TransformUtil.transformToOrderInfoBean(it)), OrderInfoBean::class.java)
                goodsEntity ?: return@forEach
                if (it.detailList == null) {
                    return@forEach
                }
                // Replaces whatever list came from the JSON round trip with goods built from
                // detailList.
                goodsEntity.list = ArrayList<OrderInfoBean.OrderGoodsBean>()
                it.detailList.forEach {orderItemEntity->
                    var goodDetail = GsonUtil.fromJson<OrderInfoBean.OrderGoodsBean>(GsonUtil.jsonToString(TransformUtil.transformToOrderGoodsBean(orderItemEntity)), OrderInfoBean.OrderGoodsBean::class.java)
                    if (goodDetail != null) {
                        orderItemEntity.attrEntityList?.forEach {orderAttrItemEntity->
                            var phoneEntity = GsonUtil.fromJson<AttrEntity>(GsonUtil.jsonToString(TransformUtil.transformToAttrEntity(orderAttrItemEntity)), AttrEntity::class.java)
                            if (phoneEntity != null) {
                                // Only the first level of nested attributes is copied; deeper
                                // levels are not walked.
                                if(orderAttrItemEntity.attrEntityList!=null){
                                    phoneEntity.attrEntityList=ArrayList<AttrEntity>()
                                    orderAttrItemEntity.attrEntityList.forEach {orderAttrItemEntity->
                                        var phoneEntity1 = GsonUtil.fromJson<AttrEntity>(GsonUtil.jsonToString(TransformUtil.transformToAttrEntity(orderAttrItemEntity)), AttrEntity::class.java)
                                        phoneEntity.attrEntityList.add(phoneEntity1)
                                    }
                                }
                                // Created on the first attribute, so goods without attributes keep
                                // a null attrEntityList.
                                if (goodDetail.attrEntityList == null) {
                                    goodDetail.attrEntityList = ArrayList<AttrEntity>()
                                }
                                goodDetail.attrEntityList.add(phoneEntity)
                            }
                        }
                        goodsEntity.list.add(goodDetail)
                    }
                }

                lst2.add(goodsEntity)
            }
            LogUtils.log2("size=${lst2.size}")
            return lst2
        } catch (e: Exception) {
            LogUtils.log2("error=${e.message}")
            return null
        }
    }

    /**
     * Draws the order at orderIndex. An index below 0 wraps orderIndex to the last order, and one
     * at or past min(size, QUERY_LIMIT) wraps it to 0; otherwise the field, not the argument,
     * picks the order, so callers pass orderIndex.
     */
    private fun bindOrderInfo(index: Int) {
        if (orderList.isNullOrEmpty()) {
            orderIndex = -1
            return
        }
        if (index < 0) {
            orderIndex = orderList.size - 1
        }
        if (index >= min(orderList.size, QUERY_LIMIT)) {
            orderIndex = 0
        }
        val item = orderList[orderIndex]
        var lstII = item.list
        var lst = ArrayList<OrderListBean>()
        // Each goods bean is wrapped in an OrderListBean for the adapter.
        lstII.forEach {
            var orderListBean = OrderListBean()
            orderListBean.orderGoodsBean = it
            lst.add(orderListBean)
        }
        // Replaces the member address set by initData with the order's own address.
        tv_client_address.text = item.clientAddress?.trim()
        LogUtils.log2("bindOrderInfo:$orderIndex mPageNum=$mPageNum")
        // Overall position across pages: index 2 on page 3 gives 2 + 1 + (3 - 1) * 10 = 23.
        tv_count_num.text = (orderIndex + 1 + (mPageNum - 1) * QUERY_LIMIT).toString()
        tv_count_sum.text = "/" + mTotalOrder
        mealAdapter.setNewData(lst)
        mealAdapter.mainOrder = item
        mealAdapter.notifyDataSetChanged()
        // The order number is shown with a leading "#", or "-" when empty.
        tv_plant.text = if (!TextUtils.isEmpty(item.orderNo)) "#${item.orderNo}" else "-"
        val span = TimeUtils.getYearsBetweenDate(System.currentTimeMillis(), item.createTime)
        // A positive span picks getUSTime; zero or negative picks getUSTimeMDHM.
        tv_time.text = if (span > 0) TimeUtils.getUSTime(item.createTime) else TimeUtils.getUSTimeMDHM(item.createTime)
        tv_type.text = DiningMethodsNameManager.getPosOrderDiningMethodsName(context, item.type, ChannelMethod.of(item.type).getName())
        // Sum quantities, leaving out items of dish type 1
        var itemCount = item?.list?.filter { it.dishType != 1 }?.map { it.quantity }?.reduceOrNull { acc, fl -> acc + fl }
        // reduceOrNull yields null when no item is left after the filter, which shows as 0.
        if(itemCount==null )itemCount=0
        tv_meal.text = itemCount.toString()
        // totalPrice is shown after "$" as it is, with no rounding or formatting.
        tv_amount.text = "$" + item.totalPrice
    }

    private fun initData() {
        // The load runs in the background, so the header below is filled before any order is
        // shown.
        loadRelatedOrders()
        // A missing phone is passed to formatPhoneNum as "-".
        tv_client_phone.text = CommonUtil.formatPhoneNum(member.phone ?: "-")
        tv_client_name.text = member.name
        // A null name or address counts as not empty and stays visible; only an empty string hides
        // it.
        tv_client_name.visibility = if (member.name?.isEmpty() == true) View.GONE else View.VISIBLE
        tv_client_address.text = member.address
        tv_client_address.visibility = if (member.address?.isEmpty() == true) View.GONE else View.VISIBLE

    }

    private fun initAction() {
        layout_back.setOnClickListener {
            dismiss()
        }
        bt_one_more.setOnClickListener {
            oneMoreOrder()
        }
        iv_prov.setOnClickListener {
            LogUtils.log2("左边点击："+orderIndex+", "+mPageNum+", "+mTotalPage+", "+mTotalOrder)
            // At the first order of a page, the back arrow loads the previous page with isLeft so
            // its last order shows; on page 1 it shows a toast instead.
            if (orderIndex == 0) {
                if (mPageNum > 1) {
                    // mPageNum moves when the page arrives. onNext sets it to the requested page,
                    // then to the pageNum the server returns, when one is sent.
                    loadRelatedOrders(mPageNum - 1, true)
                } else {
                    ToastUtil.showToast(ResourcesUtils.getString(R.string.orderhistorydetailpop_first))
                }
            } else {
                orderIndex--
                bindOrderInfo(orderIndex)
            }
        }
        iv_next.setOnClickListener {
            LogUtils.log2("右边点击："+orderIndex+", "+mPageNum+", "+mTotalPage+", "+mTotalOrder)
            // At the last order of a page, the next arrow loads the following page only while
            // mPageNum is below mTotalPage.
            if (orderIndex == orderList.size - 1) {
                if (mPageNum < mTotalPage) {
                    loadRelatedOrders(mPageNum + 1)
                } else {
                    ToastUtil.showToast(ResourcesUtils.getString(R.string.orderhistorydetailpop_last))
                }
            } else {
                orderIndex++
                bindOrderInfo(orderIndex)
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_order_history_detail
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A pending request is cancelled, so its onNext or onError will not run, which is why the
        // flag and loading indicator are reset here.
        if (mDisposable?.isDisposed == false) {
            mDisposable?.dispose()
            mIsLoading = false
            hideNormalLoading()
        }
        mDisposable = null
    }

    /**
     * Reports that it cannot scroll in either direction.
     */
    class NoScrollLinearLayoutManager(context: Context, orientation: Int) : LinearLayoutManager(context, orientation, false) {

        override fun canScrollVertically(): Boolean {
            return false
        }

        override fun canScrollHorizontally(): Boolean {
            return false
        }
    }

    /**
     * Hands the selected order back through the callback to order it again
     */
    private fun oneMoreOrder() {
        // Nothing happens when no order is shown (orderIndex -1).
        if (orderIndex >= 0) {
            val orderInfoBean = orderList[orderIndex]
            orderInfoBean.list?.forEach {
                // Sets the dish grant on each goods bean in orderList itself, before the callback
                // gets the order.
                with(OrderGoodsBeanExt) { it.setOrderDishGrant(0) }
            }
            callback?.invoke(orderInfoBean)
            dismiss()
        }
    }
}
