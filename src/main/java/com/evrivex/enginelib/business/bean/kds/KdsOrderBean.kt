/*
 * Flattens an order into one bean for the kitchen display, drawing on two sources. OrderEntity
 * supplies identity, status, notes, table and user. OrderKdsEntity supplies the kitchen state, the
 * op id and the timestamps. Each copy overload writes only its own set of fields, so calling both
 * on one instance merges the two sources in either order. Each from factory applies only one of
 * them.
 */
package com.evrivex.enginelib.business.bean.kds

import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.entity.OrderKdsEntity

class KdsOrderBean {

    var orderId = ""
    var orderNo = ""
    var orderNoShow = ""
    var status: Short = 0
    var note: String? = ""
    var backNote: String? = ""
    var type = 1
    var deletedAt : Long = 0
    var isDeleted : Short = 0
    var shopId = ""

    // 包房名称
    var dinnerTableName: String? = null

    // 下单人
    var username: String? = null

    // 厨房状态
    var kdsState: Int = 0

    // 染色ID
    var kdsOpId: String = ""

    // 打印方案改单记录
    var kdsPrintSchemeRecalls: String = ""

    /**
     * Kept as the raw nullable string copied from OrderKdsEntity and never parsed in this class;
     * KdsGroupOpState.listFrom accepts a string of this type.
     */
    var kdsGroupOpStates: String? = null

    // 开始制作时间
    var kdsStartTime: Long = 0

    // KDS 更新时间
    var kdsUpdateTime: Long = 0

    var readyTime:Long = 0

    // 终端更新时间
    var terminalUpdatedAt: Long = 0

    // 终端创建时间
    var terminalCreatedAt: Long = 0

    /**
     * Neither copy overload fills this list, so it stays empty unless a caller assigns it.
     */
    var items : List<KdsOrderItemBean> = listOf()

    fun copy(origin: OrderEntity) {
        this.orderId = origin.orderId
        this.orderNo = origin.orderNo
        this.orderNoShow = origin.orderNoShow
        this.shopId = origin.shopId
        this.status = origin.status
        this.note = origin.note
        this.backNote = origin.backNote
        this.type = origin.type
        this.deletedAt = origin.deletedAt
        this.isDeleted = origin.isDeleted
        // The table name shown is taken from the order's cardNum field.
        dinnerTableName = origin.cardNum
        // kiosk orders carry no user name
        username = if (origin.userId == "sys_kiosk") {
            null
        } else {
            origin.username
        }
    }

    fun copy(origin: OrderKdsEntity) {
        kdsState = origin.kdsState
        kdsOpId = origin.kdsOpId
        kdsPrintSchemeRecalls = origin.kdsPrintSchemeRecalls
        kdsStartTime = origin.kdsStartTime
        kdsUpdateTime = origin.kdsUpdateTime
        terminalUpdatedAt = origin.terminalUpdatedAt
        terminalCreatedAt = origin.terminalCreatedAt
        kdsGroupOpStates = origin.kdsGroupOpStates
        readyTime = origin.readyTime
    }

    companion object {

        /**
         * A bean from one factory has only that source's fields set; for example,
         * from(OrderEntity) leaves kdsState at 0 and kdsOpId empty.
         */
        @JvmStatic
        fun from(origin: OrderEntity): KdsOrderBean {
            val result = KdsOrderBean()
            result.copy(origin)
            return result
        }

        @JvmStatic
        fun from(origin: OrderKdsEntity): KdsOrderBean {
            val result = KdsOrderBean()
            result.copy(origin)
            return result
        }
    }

}
