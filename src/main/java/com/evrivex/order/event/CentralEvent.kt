/*
 * Groups the message-center events as subclasses of one open base, so a subscriber can take
 * CentralEvent and tell the cases apart by type. Count changes carry the message type with read
 * and unread counts that default to zero, and the table-opening event defaults its order type to
 * the delivery channel's type.
 */
package com.evrivex.order.event

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.InfoCenterTypeEnum
import com.evrivex.order.bean.ChannelMethod

/*
消息中心事件
 */
open class CentralEvent {
    /*
    消息数量改变
     */
    data class MessageChangedCentralEvent(
        val messageType: InfoCenterTypeEnum,
        val readCount: Long = 0L,
        val unreadCount: Long = 0L
    ) : CentralEvent()


    /*
    消息弹框关闭
     */
    class MessagePopupCloseEvent : CentralEvent()

    /*
    自己开桌点击开台事件
     */
    data class MessageOpenTableEvent(
        val infoId: String,//消息id
        val phone: String?,//电话号码
        val name: String?,//用户昵称
        val orderType: Int=ChannelMethod.Delivery.type//订单类型，开台点餐用的类型，但是字段就是orderType,注意耦合
    ) : CentralEvent()

    /*
    消息中添加了弹框--通用消息的传递数据更新
     */
    data class MessageChangedCentralUpdateEvent(val messageType: InfoCenterTypeEnum) : CentralEvent()

    data class SaveOrderEnterEvent(val infoBean: OrderInfoBean) : CentralEvent()
}
