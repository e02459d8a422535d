/*
 * Listens on the long connection for push codes 1001 to 1005. Each non-null push clears the food
 * manager's load flags and is reposted unchanged on the event bus scoped to the current activity.
 * execute() registers the callback and close() removes it.
 */
package com.evrivex.order.mvp.presenter

import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.manager.LongNetManager

import me.yokeyword.eventbusactivityscope.EventBusActivityScope

object FoodChangerPresenter {


    /**
     * 长链接回调
     */
    private val longConnect by lazy {
        // Created once lazily, so execute() and close() pass the same instance to the manager.
        object : LongNetManager.CallBack<ResponseProtocol<*>> {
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
    fun execute() {
        LongNetManager.getInstance().addLongConnectionCallBack(
            longConnect,
            mutableListOf(1001, 1002, 1003, 1004, 1005)
        )

    }
    fun close(){
        LongNetManager.getInstance().removeLongConnectionCallBack(longConnect)
    }

    /**
     * 处理服务器推送的消息
     */
    fun getMsgFromServer(data: ResponseProtocol<*>?) {
        if(data ==null){
            return
        }

        // Flags are cleared before posting, so subscribers handling the event synchronously
        // already see them cleared.
        GlobalDataManger.getFoodManger().clearAllLoadFlag()

        LogUtil.d("food data from server","clear food manager data")

        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(data)
    }

}
