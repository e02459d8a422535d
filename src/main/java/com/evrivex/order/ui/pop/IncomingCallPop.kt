/*
 * Shows a popup for an incoming phone call with the caller's number, name and past order count. It
 * lets staff open a pickup or delivery order for that caller, or go to the call settings. Building
 * the popup inflates the layout, fills the labels, starts an async lookup of the caller's order
 * history, wires the clicks and posts the caller event, marked as on call, to the current
 * activity's event bus. Choosing a channel builds an OrderBean from cached account info. It then
 * either goes straight to the shopping cart or opens OpenTablePop prefilled with the caller's
 * phone and name, whose result leads to quick table opening or directly to the cart. Both cart
 * routes post OrderAutoExitEvent first and start the cart fragment 500 ms later on the main
 * thread.
 */
package com.evrivex.order.ui.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.OrderMemberAggregation
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.base.BaseActivity
import com.evrivex.order.base.BasePresenter
import com.evrivex.order.bean.ChannelBean
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.ChannelType
import com.evrivex.order.bean.OrderBean2OpenModelWrapper
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.event.CallerEvent
import com.evrivex.order.event.IslandEvent
import com.evrivex.order.event.OrderAutoExitEvent
import com.evrivex.order.golobal.CentralManager
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.IncomingManager
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.manager.OrderTypeManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.setting.IncomingSettingFragment
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.dialog.OpenTablePop
import com.evrivex.order.table.mvp.TablePresenterImpl
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.CodeUtils
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

/**
 * 来电控制弹框
 */
class IncomingCallPop(val context: Context, val childFragmentManager: FragmentManager, val caller: CallerEvent) :
    PopupWindow(context) {

    private lateinit var bt_close: Button
    private lateinit var bt_setting: Button
    private lateinit var ll_open_pickup: LinearLayout
    private lateinit var ll_open_delivery: LinearLayout
    private lateinit var tv_mobile: TextView
    private lateinit var tv_name: TextView
    private lateinit var tv_orders: TextView
    /**
     * Set from outside after construction and only forwarded to the settings fragment, so it may
     * still be null when settings open.
     */
    var islandEvent: IslandEvent.IsLandPostPhoneActionEvent? = null
    private lateinit var tvPopPickupOption: TextView
    private lateinit var tvPopDeliveryOption: TextView
    /**
     * Starts at 0 and changes only when the history lookup returns at least one aggregation entry.
     */
    private var pastOrderCount = 0
    /**
     * A Handler created without a Looper binds to the constructing thread's looper; table-opening
     * callbacks are posted through it to run back on that thread.
     */
    private val handler = Handler()

    /**
     * Order matters: initView assigns the lateinit views that initData and initAction read, and
     * initAction posts the on-call event, so constructing the popup notifies subscribers even
     * before show is called.
     */
    init {
        initView()
        initData()
        initAction()
    }

    private fun initView() {
        // Inflated without a parent, so the popup width is set explicitly from a dimension
        // resource.
        val view = LayoutInflater.from(context).inflate(R.layout.pop_incoming_call, null)
        width = context.resources.getDimensionPixelSize(R.dimen.front_422px)
        // A transparent background leaves only the inflated layout visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = view
        isOutsideTouchable = true
        bt_close = view.findViewById(R.id.bt_close)
        bt_setting = view.findViewById(R.id.bt_setting)
        tv_mobile = view.findViewById(R.id.tv_mobile)
        tv_name = view.findViewById(R.id.tv_name)
        tv_orders = view.findViewById(R.id.tv_orders)
        ll_open_pickup = view.findViewById(R.id.ll_open_pickup)
        ll_open_delivery = view.findViewById(R.id.ll_open_delivery)
        tvPopPickupOption = view.findViewById(R.id.tv_pop_pickup_option)
        tvPopDeliveryOption = view.findViewById(R.id.tv_pop_delivery_option)
    }

    private fun initData() {
        // 此页面为来电弹框
        // 查询历史订单
        caller.phone?.let { phone ->
            if (phone.isNotBlank()) {
                loadMemberAggregation(phone)
            }
        }

        // Each row label comes from DiningMethodsNameManager, which is given a fixed type code and
        // the localized channel string read from the current activity.
        val channelBeanName = ActivityManager.getInstance().currentActivity()
            .getString(R.string.channel_type_pickup)
        val pickup = DiningMethodsNameManager.getPosOrderDiningMethodsName(
            context,
            10,
            channelBeanName
        )
        tvPopPickupOption.text = pickup
        val channelBeanName2 = ActivityManager.getInstance().currentActivity()
            .getString(R.string.channel_type_delivery)
        val delivery = DiningMethodsNameManager.getPosOrderDiningMethodsName(
            context,
            12,
            channelBeanName2
        )
        tvPopDeliveryOption.text = delivery

        tv_mobile.text = CommonUtil.formatPhoneNum(caller.phone)
        tv_name.text = caller.name
        // Placeholder written right away as the past_orders text, a colon and 0; the history
        // callback may later replace it.
        tv_orders.text = context.resources.getString(R.string.past_orders) + ":" + 0
        // Rows whose channel IncomingManager disables are GONE, so their click listeners cannot
        // fire.
        ll_open_pickup.visibility = if (IncomingManager.pickupEnable) View.VISIBLE else View.GONE
        ll_open_delivery.visibility = if (IncomingManager.deliveryEnable) View.VISIBLE else View.GONE

    }

    /**
     * Compares the raw type with each of four OrderTypeEnum constants' type values; any other
     * value yields null.
     */
    private fun getOrderTypeEnum(type: Int): OrderTypeEnum? {
        return when (type) {
            OrderTypeEnum.DINE_IN_NOTABLE.type -> {
                OrderTypeEnum.DINE_IN_NOTABLE
            }
            OrderTypeEnum.PICK_UP.type -> {
                OrderTypeEnum.PICK_UP
            }
            OrderTypeEnum.WALK_IN.type -> {
                OrderTypeEnum.WALK_IN
            }
            OrderTypeEnum.DELIVERY.type -> {
                OrderTypeEnum.DELIVERY
            }
            else -> null
        }
    }

    private fun initAction() {
        bt_close.setOnClickListener {
            dismiss()
        }
        bt_setting.setOnClickListener {
            //进入来电设置页面
            showSettingPage()
        }

        ll_open_pickup.setOnClickListener {
            onClickChannel(ChannelMethod.Pickup)
        }
        ll_open_delivery.setOnClickListener {
            onClickChannel(ChannelMethod.Delivery)
        }
        noticeTakeIncoming()
    }

    /**
     * 通知有来电咨询
     */
    private fun noticeTakeIncoming() {
        // The shared CallerEvent instance itself is changed before posting, so every holder of it
        // sees isOnCall as true.
        caller.isOnCall = true
        // Posted to the activity-scoped bus of ActivtyInstance's current activity.
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(caller)
    }

    private fun onClickChannel(method: ChannelMethod) {
        // Both rows use ChannelType.Own; only the method differs.
        val channelBean = ChannelBean(ChannelType.Own, method)
        showOpenTable(channelBean)
        //其他取消
        CentralManager.noticeMessageClose()
    }

    private fun showSettingPage() {
        val fragment =
            CodeUtils.StringToBaseFragment(IncomingSettingFragment::class.java) as IncomingSettingFragment
        // The island event is handed over before the fragment starts, and the popup dismisses
        // itself afterwards.
        fragment.islandEvent = this@IncomingCallPop.islandEvent
        (ActivtyInstance.getInstance().current() as BaseActivity).start(
            fragment,
            1
        )
        this@IncomingCallPop.dismiss()
    }

    /**
     * 打开外带 或者 外卖表
     * @param channel ChannelBean
     */
    private fun showOpenTable(channel: ChannelBean) {
        //开台时清除会员信息
        UserManager.clearUserInfo()
        // Account info supplies the operator and user id here; shopId is read from a second
        // getAccountInfo call.
        val accountInfo = CacheModel.getAccountInfo()
        val orderBean = OrderBean(OrderInfoBean()).apply {
            operator = accountInfo.username
            userId = accountInfo.userId
            setMSN(DeviceUtils.getSN())
            shopId = CacheModel.getAccountInfo().shopId
        }
        //设置扩展属性
        OrderBean2OpenModelWrapper.mergeChannel2OrderBean(channel, orderBean)
        //OrderBean 到 OpenModel
        val openModel = OrderBean2OpenModelWrapper.orderBean2OpenModel(orderBean)
        //设置来电号码和姓名到openModel
        openModel.phone = caller.phone
        openModel.customerName = caller.name
        // If the shop needs no input for the order type set by mergeChannel2OrderBean, the
        // caller's phone and name go straight onto the order, the channel id is filled in and the
        // cart opens without the dialog; returning skips OpenTablePop.
        if (!GlobalDataManger.getShopInfoManger()
                .orderNeedInputInfo(orderBean.orderInfoBean.type)
        ) {
            orderBean.orderInfoBean.clientPhoneNum = caller.phone
            orderBean.orderInfoBean.clientName = caller.name
            //赋值渠道ID
            orderBean.orderInfoBean.channelId =
                OrderTypeManager.getChannelIdByOrderType(orderBean.orderInfoBean.type)
            enterLocalOrder(orderBean.orderInfoBean, ArrayList())
            dismiss()
            return
        }
        // Otherwise the dialog opens with the caller ID shown and openModel as its defaults;
        // closing the dialog also dismisses this popup.
        val openTablePop = OpenTablePop(context, childFragmentManager)
        //显示顾客ID
        openTablePop.setCallerId(true)
        //设置默认值
        openTablePop.setOpenModel(
            openModel,
            true
        )
        openTablePop.setDismissInterface {
            this@IncomingCallPop.dismiss()
        }
        // The confirmed model is copied back into the orderBean built above before routing.
        openTablePop.setOnDialogListener { model, isCloneOrder ->
            //赋值订单数据
            OrderBean2OpenModelWrapper.openModel2OrderBean(model, orderBean)
            var addAppendMeals: ArrayList<OrderInfoBean.OrderGoodsBean>? = null
            // Append meals are passed on only for cloned orders; otherwise the cart receives null.
            if (model.appendMeals != null && isCloneOrder) {
                addAppendMeals = ArrayList()
                addAppendMeals.addAll(model.appendMeals)
            }
            // Only dine-in with a chosen table opens the table first; every other confirmation
            // goes to enterLocalOrder.
            if(model.tableBean != null && model.channelBean.method == ChannelMethod.Dinein){
                //执行开台创单
                switchOrder(orderBean, model, isCloneOrder)
            }else {
                //进入点餐页面（堂食外带外卖）
                enterLocalOrder(orderBean.orderInfoBean, addAppendMeals)
            }
        }

        openTablePop.show()
    }

    private fun switchOrder(orderBean: OrderBean, model: OpenTablePop.TableOpenModel, isCloneOrder: Boolean) {
        // The non-null assertion relies on the caller having checked tableBean for null.
        val tableBean = model.tableBean!!
        tableBean.orderBean = orderBean
        //执行开台
        TablePresenterImpl.getInstance()
            .openTableQuick(tableBean, model.customerNumber, object : BasePresenter.CallBack<OrderInfoBean> {
                // A success with null data does nothing: no cart and no toast.
                override fun onSuccess(data: OrderInfoBean?) {
                    data?.let {
                        // Both outcomes go through handler, so the UI work runs on the popup's
                        // thread whatever thread the presenter calls back on.
                        handler.post {
                            // The table passed on carries the orderBean attached above, so the
                            // cart opens that order with template 0.
                            goOrder(
                                tableBean,
                                model.appendMeals,
                                0
                            )
                        }
                    }
                }

                override fun onFail(error: String) {
                    handler.post {
                        ToastUtil.showToast(ResourcesUtils.getString(R.string.opne_table_fail))
                    }
                }
            })
    }

    private fun goOrder(
        tableBean: TableBean?,
        appendMeals: List<OrderInfoBean.OrderGoodsBean>?,
        template: Int
    ) {
        var table = tableBean
        //虚拟不存在的本地外带台
        if (table == null) {
            // Reached only with a null table; if createExtraTable also returns null, nothing is
            // posted and no cart starts.
            table = TablePresenterImpl.getInstance().createExtraTable()
        }
        val bundle = Bundle()
        bundle.putInt("template", template)
        bundle.putString("orderType", "0")//0线上订单；1本地订单
        // The call's infoId travels in the bundle next to the order type and template.
        bundle.putString("infoId", caller.infoId)
        if (null != table) {
            val tempTable = table
            // The auto-exit event is posted first, and the cart start waits 500 ms; the current
            // activity is looked up again inside the delayed block.
            EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current() as BaseActivity)
                .post(OrderAutoExitEvent(110))
            MainThreadExecutor.runOnMainThreadDelayed(500) {
                (ActivtyInstance.getInstance().current() as BaseActivity).start(
                    AppRouter.toShoppingCart(
                        ActivtyInstance.getInstance().current() as BaseActivity, tempTable,
                        tempTable.orderBean, bundle, appendMeals
                    ), 1
                )
            }
        }
    }

    /**
     * 进入本地外带或外卖
     * @param infoBean OrderInfoBean
     * @param appendMeals ArrayList<OrderGoodsBean>?
     */
    private fun enterLocalOrder(infoBean: OrderInfoBean, appendMeals: ArrayList<OrderInfoBean.OrderGoodsBean>?) {

        // The info bean is wrapped in a new OrderBean and stored in GlobalDataManger before
        // navigation; no table is passed for these orders.
        val orderBean = OrderBean(infoBean)
        GlobalDataManger.orderBean = orderBean
        val bundle = Bundle()
        //0线上订单；1本地订单
        bundle.putString("orderType", "1")
        // Carries the call's infoId into the cart bundle, as goOrder does.
        bundle.putString("infoId", caller.infoId)
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current() as BaseActivity)
            .post(OrderAutoExitEvent(110))
        // Same sequence as goOrder: the exit event, then the cart started after 500 ms on the main
        // thread.
        MainThreadExecutor.runOnMainThreadDelayed(500) {
            (ActivtyInstance.getInstance().current() as BaseActivity).start(
                AppRouter.toShoppingCart(
                    ActivtyInstance.getInstance().current() as BaseActivity, null,
                    orderBean, bundle, appendMeals
                ), 1
            )
        }
    }

    /**
     * 查询电话号码的历史订单
     * @param phone String
     */
    private fun loadMemberAggregation(phone: String) {
        // The request sends the phone with a fixed status parameter to the member aggregation
        // endpoint.
        val params = HashMap<String, String>()
        params["status"] = "1"
        params["phone"] = phone
        SendToContentServer.sendData(
            "order/query/member/aggregation/mobile",
            params,
            object : NetCallback<ResponseProtocol<List<OrderMemberAggregation>>> {
                override fun onResult(result: ResponseProtocol<List<OrderMemberAggregation>>?) {
                    if (result != null) {
                        // Only the first entry's orderNumber is shown; for example, data
                        // [{orderNumber=5}, {orderNumber=2}] shows the past_orders text followed
                        // by ":5". A null result or empty list leaves 0.
                        if (!result.data.isNullOrEmpty()) {
                            // Posted through tv_orders so the field and the text change on the UI
                            // thread.
                            tv_orders.post {
                                pastOrderCount = result.data[0].orderNumber
                                tv_orders.text = context.resources.getString(R.string.past_orders) +
                                        ":" + pastOrderCount
                            }
                        }
                    }
                }

                // Failures and completion are ignored, so the placeholder count stays.
                override fun onFail(e: Throwable?) {
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Holds a single label string.
     */
    data class ProcessModel(val label: String)
}
