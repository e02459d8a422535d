/*
 * Singleton that trades info-center messages (saved orders and call records) with a content server
 * and turns incoming ones into EventBus events scoped to the current activity. Incoming entities
 * arrive through onConsumeMessage. The pull methods fetch counts, single messages and pages, and
 * the push methods wrap payloads in an InfoCenterEntity before saving them. Every network callback
 * switches to the main thread through MainThreadExecutor before it shows toasts or calls back. A
 * repeating Timer health check shares the timer and bindView fields: startHealthCheck replaces any
 * earlier timer, and stopHealthCheck cancels it and clears it.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.InfoCenterBean
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.InfoCenterTypeEnum
import com.evrivex.enginelib.entity.InfoCenterEntity
import com.evrivex.enginelib.entity.InfoCenterUnReadAndReadCountEntity
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.event.CentralEvent
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.manager.LongNetManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.ui.view.SmartToastView
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.IpUtil
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil
import android.util.Log
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

object CentralManager {
    /**
     * Dispatches on the entity type. A SAVE_ORDER payload is normalized and forwarded as a
     * SaveOrderEnterEvent. A CALL_HISTORY payload can trigger an open-table event. Any other type
     * is ignored.
     */
    fun onConsumeMessage(infoEntity: InfoCenterEntity){
        if (infoEntity.type == InfoCenterTypeEnum.SAVE_ORDER.type) {
            try {
                val orderInfo = GsonUtil.fromJson<InfoCenterBean.DataOrderBean>(infoEntity.data, InfoCenterBean.DataOrderBean::class.java)
                orderInfo?.list?.forEach {
                    // Every order in the list is marked with saveStatus 1 before it is forwarded.
                    it.saveStatus = 1
                    it.attrEntityList?.forEach {
                        // A null originPrice counts as "0", so a missing, zero or negative
                        // original price is replaced by the current price; for example,
                        // originPrice "0" and price "12.5" give originPrice "12.5". A non-numeric
                        // originPrice makes BigDecimal throw, which lands in the catch below.
                        if(BigDecimal(CommonUtil.checkNull(it.originPrice,"0")).compareTo(BigDecimal.ZERO)<=0){
                            it.originPrice = it.price
                        }
                        // Applies the same price fallback one level deeper, to the attribute
                        // entries nested inside each attribute.
                        it.attrEntityList?.forEach {
                            if(BigDecimal(CommonUtil.checkNull(it.originPrice,"0")).compareTo(BigDecimal.ZERO)<=0){
                                it.originPrice = it.price
                            }
                        }
                    }
                }
                // A parse failure, a null result or a failed cast ends in the catch, so no
                // event is posted and the error is logged.
                EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(CentralEvent.SaveOrderEnterEvent(orderInfo as OrderInfoBean))
            } catch (e: Exception) {
                Log.e("CentralManager", "save-order message could not be handled", e)
            }
        } else if (infoEntity.type == InfoCenterTypeEnum.CALL_HISTORY.type) {
            // Any exception in this branch is caught and ignored without logging, so nothing is
            // posted.
            try {
                val caller = GsonUtil.fromJson<InfoCenterBean.DataCallerBean>(infoEntity.data, InfoCenterBean.DataCallerBean::class.java)
                // The open-table event fires only for calls with no linked order; a call that
                // already carries an orderId posts nothing.
                if(caller.orderId.isNullOrEmpty()){
                    // When orderType is null, the order type falls back to
                    // ChannelMethod.Delivery.type.
                    noticeMessageOpenTable(infoEntity.infoId,
                        caller.incomingPhone,
                        caller.incomingName,
                        caller.orderType?.toInt()?:ChannelMethod.Delivery.type)
                }
            } catch (e: Exception) { }
        }
    }

    /**
     * 数据变化
     */
    fun noticeMessageUpdate(messageType: InfoCenterTypeEnum) {
    }

    /**
     * 已读
     */
    fun readedMessage(callback:()->Unit){
        // Sends the set-read request with no parameters. The callback runs on the main thread
        // whenever any response arrives, even an unsuccessful one. On failure it never runs.
        SendToContentServer.sendData("order/saveInfo/setReadStatus",object :
            NetCallback<ResponseProtocol<Any>> {
            override fun onFail(e: Throwable?) {

            }
            override fun onResult(data: ResponseProtocol<Any>?) {
                MainThreadExecutor.runOnMainThread {
                    callback.invoke()
                }
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 删除
     */
    fun deleteMessage(messageId:String,messageType: InfoCenterTypeEnum){
        val params = HashMap<String,String>()
        // The id goes under the key info_center_delete_id. There is no callback, so the outcome
        // shows only as a toast on failure or on an unsuccessful response.
        params["info_center_delete_id"] = messageId
        SendToContentServer.sendData("order/saveInfo/delete",params,object : NetCallback<ResponseProtocol<Any>> {
            override fun onFail(e: Throwable?) {
                MainThreadExecutor.runOnMainThread {
                    e?.message?.let {
                        ToastUtil.showToast(it)
                    }
                }
            }
            override fun onResult(data: ResponseProtocol<Any>?) {
                MainThreadExecutor.runOnMainThread {
                    data?.let {
                        if(!it.isSuccess){
                            ToastUtil.showToast(it.msg)
                        }
                    }
                }
            }
            override fun onComplete() {
            }
        })

    }

    /**
     * 拉数量
     */
    fun pullMessageCount(callback:(Long, Long)->Unit){
        // On success the callback receives the read count first and the unread count second. The
        // non-null assertions mean a response with a missing count throws inside the main-thread
        // block.
        SendToContentServer.sendData("order/saveInfo/list/readCount",object: NetCallback<ResponseProtocol<InfoCenterUnReadAndReadCountEntity>> {
            override fun onFail(e: Throwable?) {
                MainThreadExecutor.runOnMainThread {
                    e?.message?.let {
                        ToastUtil.showToast(it)
                    }
                }
            }
            override fun onResult(data: ResponseProtocol<InfoCenterUnReadAndReadCountEntity>?) {
                MainThreadExecutor.runOnMainThread {
                    data?.let {
                        if(it.isSuccess){
                            callback.invoke(it.data!!.readCount!!, it.data!!.unReadCount!!)
                        }else{
                            ToastUtil.showToast(it.msg)
                        }
                    }
                }
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * 拉消息
     */
    fun pullMessage(infoId:String, callback:(data:InfoCenterEntity?, error:Throwable?)->Unit){
        val params = LinkedHashMap<String,String>()
        params["id"] = infoId
        // The callback runs only on a successful response, and its error argument is always null
        // here. A network failure or an unsuccessful response shows a toast and never calls back.
        SendToContentServer.sendData("order/saveInfo/getById",params,object: NetCallback<ResponseProtocol<InfoCenterEntity>> {
            override fun onFail(e: Throwable?) {
                MainThreadExecutor.runOnMainThread {
                    e?.message?.let {
                        ToastUtil.showToast(it)
                    }
                }
            }
            override fun onResult(data: ResponseProtocol<InfoCenterEntity>?) {
                MainThreadExecutor.runOnMainThread {
                    data?.let {
                        if(it.isSuccess){
                            callback.invoke(it.data,null)
                        }else{
                            ToastUtil.showToast(it.msg)
                        }
                    }
                }
            }
            override fun onComplete() {

            }
        })

    }

    /**
     * 拉列表
     */
    fun pullMessages(messageType: InfoCenterTypeEnum?, callback:(list:List<InfoCenterEntity>, error:Throwable?)->Unit){
        // Passes 0 for both pageIndex and pageSize, rather than the default page size of 20.
        pullMessages(messageType,0,0,callback)
    }

    /**
     * 拉列表
     */
    fun pullMessages(messageType: InfoCenterTypeEnum?, pageIndex:Int,pageSize:Int = 20,callback:(list:List<InfoCenterEntity>, error:Throwable?)->Unit){
        // Unlike the other pull methods, this one always calls back. A network failure gives an
        // empty list plus the exception, and a non-success response gives an empty list with a
        // null error.
        SendToContentServer.getSaveOrderList(messageType,pageIndex,pageSize,object: NetCallback<ResponseProtocol<List<InfoCenterEntity>>> {
            override fun onFail(e: Throwable?) {
                MainThreadExecutor.runOnMainThread {
                    e?.message?.let {
                        ToastUtil.showToast(it)
                    }
                    callback.invoke(listOf(), e)
                }
            }

            override fun onResult(data: ResponseProtocol<List<InfoCenterEntity>>?) {
                MainThreadExecutor.runOnMainThread {
                    // Success is judged here by code == 1, not by isSuccess as elsewhere in this
                    // object.
                    if(data != null && data.code == 1) {
                        callback.invoke(data.data ?: listOf(), null)
                    } else {
                        // A null response shows a toast with an empty message.
                        ToastUtil.showToast(data?.msg?:"")
                        callback.invoke(listOf(), null)
                    }
                }
            }

            override fun onComplete() {
            }
        })

    }

    /**
     * 拉订单列表
     */
    fun pullOrderList(callback:(list:List<com.evrivex.enginelib.business.bean.OrderInfoBean>, error:Throwable?)->Unit){
        // Loads SAVE_ORDER messages through the page-0, size-0 call and skips entries with blank
        // data. Each remaining entry is parsed as an enginelib OrderInfoBean, and entries that
        // fail to parse are dropped without notice. The error from the pull is discarded, so the
        // callback always gets null.
        pullMessages(InfoCenterTypeEnum.SAVE_ORDER) { list, e ->
            val data = list.filter {
                !it.data.isBlank()
            }.map {
                try {
                    GsonUtil.fromJson(it.data, com.evrivex.enginelib.business.bean.OrderInfoBean::class.java)
                }catch (e: Exception){
                    null
                }
            }.filterNotNull()
            callback.invoke(data, null)
        }
    }

    /**
     * 保存数据
     */
    fun pushMessage(messageType: InfoCenterTypeEnum, saveData:Any, callback:((String?)->Unit)? = null){
        // The entity is filled from the cached account (read three times) and the device serial
        // number. The data field holds the JSON form of saveData, or an empty string when
        // serialization returns null. createTime is the local clock in milliseconds.
        val message = InfoCenterEntity().apply {
            shopId = CacheModel.getAccountInfo().shopId
            userId = CacheModel.getAccountInfo().userId
            userName = CacheModel.getAccountInfo().username
            msn = DeviceUtils.getSN()
            type = messageType.type
            data = GsonUtil.jsonToString(saveData)?:""
            readStatus = 0
            createTime = System.currentTimeMillis()
        }
        pushMessage(message, callback)
    }

    /**
     * 保存数据
     */
    fun pushMessage(message: InfoCenterEntity, callback:((String?)->Unit)? = null){
        // The callback gets the string the server returns in data. It is null on network failure
        // or a null response, and it is still passed on an unsuccessful response after the toast.
        SendToContentServer.saveOrder(message,object: NetCallback<ResponseProtocol<String>> {
            override fun onFail(e: Throwable?) {
                MainThreadExecutor.runOnMainThread {
                    e?.message?.let {
                        ToastUtil.showToast(it)
                    }
                    callback?.invoke(null)
                }
            }
            override fun onResult(data: ResponseProtocol<String>?) {
                MainThreadExecutor.runOnMainThread {
                    data?.let{
                        if(!it.isSuccess){
                            ToastUtil.showToast(it.msg)
                        }
                    }
                    callback?.invoke(data?.data)
                }
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 保存订单
     */
    fun pushOrder(order: InfoCenterBean.DataOrderBean,callback:((String?)->Unit)? = null){
        // A thin wrapper that fixes the message type to SAVE_ORDER.
        pushMessage(InfoCenterTypeEnum.SAVE_ORDER,order,callback)
    }

    /**
     * 保存通话
     */
    fun pushCaller(caller: InfoCenterBean.DataCallerBean,callback:((String?)->Unit)? = null){
        // A thin wrapper that fixes the message type to CALL_HISTORY.
        pushMessage(InfoCenterTypeEnum.CALL_HISTORY,caller,callback)
    }

    /**
     * 列表数据改变
     */
    fun noticeMessageChanged(messageType: InfoCenterTypeEnum,readCount:Long = 0,unreadCount:Long = 0){
        // Posts to the bus of whatever activity ActivtyInstance reports as current. Both counts
        // default to 0.
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(CentralEvent.MessageChangedCentralEvent(messageType,readCount,unreadCount))
    }

    /**
     * 关闭小窗口
     */
    fun noticeMessageClose(){
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(CentralEvent.MessagePopupCloseEvent())
    }

    /**
     * 触发下单事件
     */
    fun noticeMessageOpenTable(infoId:String,phone:String?,name:String?,orderType:Int){
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(CentralEvent.MessageOpenTableEvent(infoId,phone,name,orderType))
    }

    /**
     * Shared by startHealthCheck, stopHealthCheck and the running task itself, which cancels it.
     */
    var timer:Timer? = null

    /**
     * The view that shows the speed readout. Every health-check update is sent to it, and it may
     * be null.
     */
    var bindView:SmartToastView? = null

    /**
     * Reads the device's inner IP once at start. The first tick runs after 1 s and then every 10
     * s. A tick stops the check when the cached server IP is empty or equals this device's own IP,
     * showing zero speed with a false flag. Otherwise each tick shows LongNetManager's current
     * speed rate with a true flag.
     */
    fun startHealthCheck(){
        val ip = IpUtil.getInnerIpAddress(true)
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                val serverIp = CacheModel.getServerIp()?:""
                if (serverIp.isEmpty() || serverIp == ip) {
                    timer?.cancel()
                    MainThreadExecutor.runOnMainThread {
                        bindView?.setSpeedRate(BigDecimal.ZERO, false)
                    }
                    return
                }
                MainThreadExecutor.runOnMainThread {
                    val speed = LongNetManager.getInstance().currentSpeedRate
                    // The speed is raised to at least 1 for display; for example, a measured rate
                    // of 0 is shown as 1.
                    bindView?.setSpeedRate(BigDecimal(maxOf(speed, 1L)), true)
                }
            }
        }, 1000L, 10000L)
    }

    /**
     * Calls setSpeedRate on the calling thread without MainThreadExecutor. It passes zero with a
     * true flag, unlike the false flag used when the check stops itself.
     */
    fun stopHealthCheck(){
        timer?.cancel()
        timer = null
        bindView?.setSpeedRate(BigDecimal.ZERO, true)
    }
}
