/*
 * Listens on the long connection for push codes 1013, 1016 and 1021 and turns each into an
 * app-side update. An order change goes to the stored callback and the activity-scoped event bus,
 * a message-count change goes to CentralManager on the main thread, and a reservation change is
 * posted as a DelaySendEvent. execute() registers and stores the callbacks; close() unregisters
 * and drops them. A push without a payload only fires the broadcast callback.
 */
package com.evrivex.order.mvp.presenter

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.InfoCenterTypeEnum
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.order.HandOrderInfo
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.event.OrderChangeEvent
import com.evrivex.order.golobal.CentralManager
import com.evrivex.order.manager.LongNetManager
import com.evrivex.order.table.bean.OrderInfoCompact
import com.evrivex.order.table.event.DelaySendEvent
import com.evrivex.order.utils.MainThreadExecutor
import com.google.gson.Gson

import me.yokeyword.eventbusactivityscope.EventBusActivityScope

object OrderChangePresenter {


    /**
     * 长链接回调
     */
    private val longConnect by lazy {
        // A single lazily created instance, so removeLongConnectionCallBack in close() matches the
        // one registered in execute().
        object : LongNetManager.CallBack<ResponseProtocol<*>?> {
            override fun onResult(data: ResponseProtocol<*>?) {
                getMsgFromServer(data)
            }

            override fun onDisconnect() {

            }
        }
    }

    /**
     * 执行入口
     */
    fun execute(
        callBack: ((OrderInfoCompact) -> Unit)? = null,
        broadCallback: (() -> Unit)? = null
    ) {
        LongNetManager.getInstance()
            .addLongConnectionCallBack(longConnect, mutableListOf(1013,1016,1021))
        // Callbacks are stored after registering, and a later execute() call replaces them.
        this.callBack = callBack
        this.broadCallback = broadCallback
    }

    fun close(){
        LongNetManager.getInstance().removeLongConnectionCallBack(longConnect)
        this.callBack = null
        this.broadCallback= null
    }

    private var callBack: ((OrderInfoCompact) -> Unit)? = null
    private var broadCallback: (() -> Unit)? = null

    /**
     * 处理服务器推送的消息
     */
    internal fun getMsgFromServer(data: ResponseProtocol<*>?) {

        if (data == null) {
            return
        }

        // Checked before the code, so a payload-less push of any code only triggers broadCallback.
        if (data.data == null) {
            this.broadCallback?.invoke()
            return
        }

        when (data.code) {

            // The payload is serialised back to JSON and parsed as OrderInfoBean; callBack gets it
            // wrapped as LocalOrder before the event is posted.
            1013 -> {
                //订单变更
                val orderInfo =
                    GsonUtil.fromJson<OrderInfoBean>(GsonUtil.jsonToString(data.data), OrderInfoBean::class.java)
                this.callBack?.invoke(OrderInfoCompact.LocalOrder(orderInfo))
                EventBusActivityScope
                    .getDefault(ActivtyInstance.getInstance().current())
                    .post(OrderChangeEvent(OrderBean(orderInfo)))

            }

            1016 -> {
            // Runs on the main thread; a payload that is not a String becomes null through the
            // safe cast before parsing.
            MainThreadExecutor.runOnMainThread {
                    //消息数量变更

                    val info = JSONObject.parseObject(data.data as? String)
                    // If parsing gives an object, its read and unread counts are sent for all
                    // message types; otherwise only a SAVE_ORDER change is signalled, with the
                    // remaining arguments left at their defaults.
                    if(info!=null){
                        val readCount = info.getLongValue("readCount")
                        val unReadCount = info.getLongValue("unReadCount")
                        CentralManager.noticeMessageChanged(
                            messageType = InfoCenterTypeEnum.ALL,
                            readCount = readCount,
                            unreadCount = unReadCount
                        )
                    }else{
                        CentralManager.noticeMessageChanged(
                            messageType = InfoCenterTypeEnum.SAVE_ORDER,
                        )
                    }

                }

            }

            // Any failure in parsing or posting is logged, and a malformed payload drops the
            // event.
            1021->{
                //修改预约状态
                try {


                    // Round-trips the payload through Gson so that whatever object type it arrived
                    // as is converted into HandOrderInfo.
                    val itemString = Gson().toJson(data.data)
                    val item = Gson().fromJson<HandOrderInfo>(itemString, HandOrderInfo::class.java)

                    val orderBean:OrderBean = OrderBean(item.orderInfoBean)

                    val event = DelaySendEvent()
                    event.orderBean = orderBean

                    EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(event)


                } catch (e: Exception) {
                    Log.e("OrderChangePresenter", "failed to handle reservation status push", e)
                }

            }
            else -> {

            }

        }

    }

}
