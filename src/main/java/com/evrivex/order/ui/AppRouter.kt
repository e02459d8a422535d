/*
 * Builds the fragments for the ordering, cart and payment screens, and opens payment screens once
 * an order lock has been acquired. The cart builders first bind the order to a shared order
 * control model from PosOrderModule, keyed to the hosting activity. They then set the split-order
 * state on that model and return a fragment for the caller to start. The payment entry points take
 * a LOCK_ORDER_PAY lock through LockManager; in its callback they start the page on the current
 * activity via the main thread, or toast the lock message on failure. toPosPayPage also manages
 * the global isEnterPaying flag, clearing it on every exit path or one second after the page is
 * started, and popToMainHome pops fragments back to the main fragment before posting a tab event
 * for tab 0.
 */
package com.evrivex.order.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.business.bean.LockTypeEnum
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.base.BaseActivity
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.inject.PosOrderModule
import com.evrivex.order.event.TabSelectedEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.manager.LockInfoBuilder
import com.evrivex.order.manager.LockManager
import com.evrivex.order.online.ui.OnlinePayFragment
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.payment.ui.OptimizedPayFragment
import com.evrivex.order.payment.ui.ZBSSplitOrderFragment
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.ui.TableOrderFragment
import com.evrivex.order.ui.fragment.base.NewMainFragment
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import me.yokeyword.fragmentation.SupportFragment

object AppRouter {
    /**
     * 跳转到点餐界面
     * @param activity AppCompatActivity
     * @param tableBean TableBean 台桌位信息
     * @param orderBean OrderBean 订单信息
     * @param appendMeals List<OrderInfoBean.OrderGoodsBean>? 追加菜品
     * @param bundle: Bundle? 传入的bundle
     * @return SupportFragment
     */
    @JvmStatic
    fun toShoppingCart(
        activity: FragmentActivity,
        tableBean: TableBean?,
        orderBean: OrderBean,
        bundle: Bundle?,
        appendMeals: List<OrderInfoBean.OrderGoodsBean>? = emptyList(),
        ): SupportFragment {
        // Only when a table with a dinner table entity is given, the order's table list is
        // replaced by a one-item list and the card number is set to the table name; with no table
        // the order keeps its current tables.
        val tempDinnerTableEntity = tableBean?.dinnerTableEntity
        tempDinnerTableEntity?.let {
            val tempDinnerTableList = mutableListOf<DinnerTableEntity>()
            tempDinnerTableList.add(it)
            orderBean.tableEntityList = tempDinnerTableList
            orderBean.orderInfoBean.cardNum = tableBean?.tableName
        }
        // Gets the model owned by this activity, so the fragment returned below works on the same
        // order state that is prepared here.
        val orderControlModel = PosOrderModule.getOrCreateOrderControlModel(
            context = activity,
            owner = activity,
            orderBean = orderBean,
        )
        // Null and empty lists both skip copying; the callback's tips text is appended to the
        // clone_order_filter_meals string and posted as a toast event only when it is non-empty.
        if (!appendMeals.isNullOrEmpty()) {
            orderControlModel.copyOrder(appendMeals) { tips ->
                if (!TextUtils.isEmpty(tips)) {
                    postEvent(EventToast.ToastString("${activity.getString(R.string.clone_order_filter_meals)}: $tips"))
                }
            }
        }
        var fragment: SupportFragment
        // Any split type other than GOODS opens the table order screen; the GOODS split first
        // calls splitOrder on the model, so the split order screen has split data when it starts.
        if (orderBean.splitType != OrderSplitType.GOODS.ordinal) {
            fragment = TableOrderFragment()
        } else {
            orderControlModel.splitOrder()
            fragment = ZBSSplitOrderFragment.newInstance()
        }
        // The bundle is attached as given, so a null bundle leaves the fragment without arguments.
        fragment.arguments = bundle
        return fragment
    }

    /**
     * 跳转至购物车页面
     * @param activity AppCompatActivity
     * @param orderBean OrderBean
     * @param setOrderSplitCustomerId:String? 购物车指定对应的拆单customerId
     * @param bundle Bundle
     * @return SupportFragment
     */
    @JvmStatic
    fun toEditShoppingCart(
        activity: FragmentActivity,
        orderBean: OrderBean,
        setOrderSplitCustomerId:String?,
        bundle: Bundle?
    ): SupportFragment {
        val orderControlModel = PosOrderModule.getOrCreateOrderControlModel(
            context = activity,
            owner = activity,
            orderBean = orderBean,
        )
        // The customer lookup runs only for a non-null id; an id with no match in customerList
        // leaves the model's current split order untouched.
        var orderSplitCustomerEntity:OrderSplitCustomerEntity? = null
        setOrderSplitCustomerId?.let {
            orderSplitCustomerEntity =
                orderBean.orderInfoBean.customerList.firstOrNull() { entity -> entity.customerId == it }
            orderSplitCustomerEntity?.apply {
                // The entity's splitType is a Short, hence the ordinal conversion; a GOODS
                // customer becomes the current split order, while any other split type clears it
                // to null.
                if (splitType == OrderSplitType.GOODS.ordinal.toShort()){
                    orderControlModel.switchCurrentSplitOrder(orderSplitCustomerEntity)
                }else{
                    orderControlModel.switchCurrentSplitOrder(null)
                }
            }
        }
        val  fragment = TableOrderFragment()
        // The isFromDetailPage flag is written into the caller's own bundle; with a null bundle
        // the fragment gets neither arguments nor the flag.
        bundle?.let {
            it.putBoolean("isFromDetailPage", true)
            fragment.arguments = it
        }
        return fragment
    }


    /**
     * 跳转至支付界面
     * @param orderId String
     * @param bundle Bundle
     */
    @JvmStatic
    fun toPosPayPageBySplit(orderId: String?,bundle: Bundle? = null) {
        // TextUtils.isEmpty is true for null as well as "", so the orderId!! below cannot throw.
        if (TextUtils.isEmpty(orderId)) {
            MainThreadExecutor.runOnMainThread {
                ToastUtil.showToast("OrderId is Empty")
            }
            return
        }
        // The lock callback decides the navigation: success starts the pay fragment, failure
        // toasts the lock message, falling back to an empty string.
        LockManager.onLock(
            LockInfoBuilder.buildLockOrderPay(
                lockType = LockTypeEnum.LOCK_ORDER_PAY,
                orderId = orderId!!
            )
        ) { lockResult ->
            if (lockResult.isSuccess()) {
                // With no current activity the callback returns silently, with no toast; otherwise
                // the fragment start is posted to the main thread and passes 1 as the start
                // argument.
                val activity =
                    ActivityManager.getInstance().currentActivity() as AppCompatActivity?
                        ?: return@onLock
                MainThreadExecutor.runOnMainThread {
                    val optimizedPayFragment = OptimizedPayFragment()
                    bundle?.let {
                        optimizedPayFragment.arguments = it
                    }
                    (activity as BaseActivity).start(optimizedPayFragment, 1)
                }
            } else {
                MainThreadExecutor.runOnMainThread {
                    ToastUtil.showToast(lockResult.msg ?: "")
                }
            }
        }
    }


    /**
     * 跳转至支付界面
     * @param orderBean: OrderBean 支付操作订单
     * @param customerId:String? 支付操作对应的拆单customerId
     * @param bundle: Bundle? 传入的bundle
     */
    @JvmStatic
    fun toPosPayPage(orderBean: OrderBean?, customerId:String? = null, bundle: Bundle? = null) {
        // A null order clears isEnterPaying before returning, so the flag is not left set.
        if (orderBean == null) {
            GlobalDataManger.isEnterPaying = false
            MainThreadExecutor.runOnMainThread {
                ToastUtil.showToast("OrderBean is Empty")
            }
            return
        }
        // A pay-first order with no orderId skips LockManager, whose lock is keyed by orderId, and
        // starts the pay page directly.
        if (orderBean.isPayFirst && TextUtils.isEmpty(orderBean.orderId)) {
            val activity = ActivityManager.getInstance().currentActivity() as AppCompatActivity?
            if(activity == null) {
                GlobalDataManger.isEnterPaying = false
                return
            }
            (activity as BaseActivity).start(
                toPayOrder(
                    activity,
                    orderBean,
                    customerId,
                    bundle
                ), 1
            )
            // The flag is cleared one second after the start rather than at once, so it stays set
            // while the pay page is opening.
            MainThreadExecutor.runOnMainThreadDelayed(1000L) {
                GlobalDataManger.isEnterPaying = false
            }
        } else {
            // Every other order goes through the lock; isEnterPaying is set to true as soon as the
            // callback runs, whatever the result, and each branch then clears it.
            LockManager.onLock(
                LockInfoBuilder.buildLockOrderPay(
                    lockType = LockTypeEnum.LOCK_ORDER_PAY,
                    orderId = orderBean.orderId
                )
            ) { lockResult ->
                GlobalDataManger.isEnterPaying = true
                if (lockResult.isSuccess()) {
                    // A missing activity clears the flag and returns without a toast.
                    val activity =
                        ActivityManager.getInstance().currentActivity() as AppCompatActivity?
                    if(activity == null) {
                        GlobalDataManger.isEnterPaying = false
                        return@onLock
                    }
                    // toPayOrder runs inside this main-thread block, so the split order on the
                    // model is switched on the main thread just before the fragment starts.
                    MainThreadExecutor.runOnMainThread {
                        (activity as BaseActivity).start(
                            toPayOrder(
                                activity,
                                orderBean,
                                customerId,
                                bundle
                            ), 1
                        )
                        MainThreadExecutor.runOnMainThreadDelayed(1000L) {
                            GlobalDataManger.isEnterPaying = false
                        }
                    }
                } else {
                    MainThreadExecutor.runOnMainThread {
                        GlobalDataManger.isEnterPaying = false
                        // Here a lock failure with no message falls back to the lock_pay_hint
                        // string, whereas toPosPayPageBySplit shows an empty string.
                        ToastUtil.showToast(lockResult.msg ?: ResourcesUtils.getString(R.string.lock_pay_hint))
                    }
                }
            }
        }
    }


    /**
     * 跳转线上支付界面
     *
     * @param orderId
     * @param fromTable 是否从餐桌界面跳到在线收款界面
     */
    @JvmStatic
    fun toOnlinePayPage(orderId: String?, fromTable: Boolean = false) {
        // Same null-or-empty guard as the split payment entry, which keeps the orderId!! below
        // from throwing.
        if (TextUtils.isEmpty(orderId)) {
            MainThreadExecutor.runOnMainThread {
                ToastUtil.showToast("OrderId is Empty")
            }
            return
        }
        // This path does not touch isEnterPaying, and on success it uses the single-argument
        // start, unlike the pay pages, which pass 1.
        LockManager.onLock(
            LockInfoBuilder.buildLockOrderPay(
                lockType = LockTypeEnum.LOCK_ORDER_PAY,
                orderId = orderId!!
            )
        ) { lockResult ->
            if (lockResult.isSuccess()) {
                val activity =
                    ActivityManager.getInstance().currentActivity() as AppCompatActivity?
                        ?: return@onLock
                MainThreadExecutor.runOnMainThread {
                    (activity as BaseActivity).start(
                        OnlinePayFragment.newOnlinePayFragment(
                            orderId,
                            fromTable
                        )
                    )
                }
            } else {
                MainThreadExecutor.runOnMainThread {
                    ToastUtil.showToast(lockResult.msg ?: ResourcesUtils.getString(R.string.lock_pay_hint))
                }
            }
        }
    }



    /**
     * @param activity AppCompatActivity
     * @param orderBean OrderBean
     * @param setOrderSplitCustomerId:String? 支付操作对应的拆单customerId
     * @param bundle Bundle?
     */
    @JvmStatic
    private fun toPayOrder(
        activity: AppCompatActivity,
        orderBean: OrderBean,
        setOrderSplitCustomerId:String?,
        bundle: Bundle? = null
    ): SupportFragment {
        // Uses the same activity-owned model as the cart screens, so the pay fragment sees the
        // split state set below.
        val orderControlModel = PosOrderModule.getOrCreateOrderControlModel(
            context = activity,
            owner = activity,
            orderBean = orderBean
        )
        // Unlike toEditShoppingCart, the switch always happens here: a null or unmatched id
        // switches the model to null, and a match is used whatever its split type. For example, a
        // customer with a non-GOODS split type becomes current here, while the cart builder would
        // switch to null.
        var orderSplitCustomerEntity:OrderSplitCustomerEntity? = null
        setOrderSplitCustomerId?.let {
            orderSplitCustomerEntity =
                orderBean.orderInfoBean.customerList.firstOrNull() { entity -> entity.customerId == it }
        }
        orderControlModel.switchCurrentSplitOrder(orderSplitCustomerEntity)
        val optimizedPayFragment = OptimizedPayFragment()
        bundle?.let {
            optimizedPayFragment.arguments = it
        }
        return optimizedPayFragment
    }

    /**
     * 跳转到首页
     */
    @JvmStatic
    fun popToMainHome() {
        // Any exception during the walk is logged and swallowed, so the caller never sees a
        // failure.
        try {
            val currentActivity = (ActivtyInstance.getInstance().current() ?: return)
            if (currentActivity !is AppCompatActivity) {
                return
            }

            val fragments = currentActivity.supportFragmentManager.fragments
            if (fragments.isEmpty()) {
                return
            }

            // Walks the fragment list from the top down, calling pop on each SupportFragment until
            // the first NewMainFragment is met; other fragment types are passed over. For
            // [NewMainFragment, Cart, Pay], Pay and then Cart are popped and the walk stops at
            // index 0; with no NewMainFragment present, every SupportFragment is popped.
            var i = fragments.size - 1
            while (i >= 0) {
                val fragment = fragments.get(i)
                if (fragment != null) {
                    if (fragment is NewMainFragment) {
                        break
                    }
                    if (fragment is SupportFragment) {
                        fragment.pop()
                    }
                }
                i--
            }
            // Tab 0 is then selected on the main screen.
            showMainHomePosition(0)
        } catch (e: Exception) {
            LogUtil.e("Exception", e.message ?: "popToMainHome Exception")
        }
    }


    /**
     * 跳转到首页指定的tab
     * @param switchType Int 跳转到首页指定的tab
     */
    @JvmStatic
    private fun showMainHomePosition(switchType: Int) {
        // The event goes through the activity-scoped event bus, so only subscribers registered for
        // the current activity receive it; type is set to 1 after construction.
        val currentActivity = (ActivtyInstance.getInstance().current() as AppCompatActivity)
        ActivtyInstance.getInstance().current() ?: return
        val mEventBus = EventBusActivityScope.getDefault(currentActivity)
        val mTabSelectedEvent = TabSelectedEvent(switchType)
        mTabSelectedEvent.type = 1
        mEventBus.post(mTabSelectedEvent)
    }


}
