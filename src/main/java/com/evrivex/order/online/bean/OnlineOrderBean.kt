/*
 * Holds one online order as a data class and turns its raw fields into display values: times, a
 * customer line, money strings, status text with a color, and the channel's icon and name. Status,
 * pay, type and channel codes are looked up through OnlineDictionary, cent amounts go through
 * cents2dollar, and epoch times go through TimeUtils. Every derived property is recomputed on each
 * read, so it always follows the current field values. getItemType returns a fixed 1 for the
 * multi-item adapter.
 */
package com.evrivex.order.online.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.online.state.OnlineChannel
import com.evrivex.order.online.state.OnlineDictionary
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.state.OnlinePayStatus
import com.evrivex.order.table.bean.AccountType
import com.evrivex.order.utils.TimeUtils

data class OnlineOrderBean(
    val orderId: String,
    val channelOrderId: String,
    val thirdChannelId: Int,
    val thirdChannelName: String?,
    val accountMobile: String,
    val accountUsername: String,
    val boxFee: Int,
    val channelIds: List<List<Int>>,
    val convFee: Int,
    val createTime: Long,
    val deliveryFee: Int,
    val discountAmout: Int,
    val estimatesTime: Long,
    val isAppointed: Int,
    val mealAmount: Int,
    val mealId: String,
    val mealName: String,
    val mobile: String,
    val modifierAmount: Int,
    val note: String?,
    val oPId: Int,
    val orderChannel: Int,
    val orderChannelName: String? = "",
    val orderSn: String,
    val orderSort: String,
    val orderStatus: String,
    val orderType: String,
    val payStatus: String,
    val payType: String,
    val quantity: String?,
    val refundAmount: Int,
    val refundResptext: String,
    val refundStatus: String,
    val tax: Int,
    val ticketNum: String,
    val tip: Int,
    val totalAmount: Int,
    val transactionFee: Int,
    val userId: Int,
    val username: String,
    val address: String,
    val isTrimester: Int,
    val paymentAmount: Int,
    val originType: String = "1",
    var serverId: String? = "",
    var serverName: String? = ""
) : MultiItemEntity {

    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
     * ignore it, and its backing field is marked transient for serialization.
     */
    @Transient
    var posOrder: OrderBean? = null

    val orderNum: String get() =
        "#$orderSort"

    val createTimeShort: String get() =
        TimeUtils.getUSTimeHM(createTime)

    val createTimeDate: String get() =
        TimeUtils.getUSTimeMD(createTime)

    val estimatesTime_2: String get() =
        TimeUtils.getUSTimeHM(estimatesTime)

    val estimatesDate: String get() =
        TimeUtils.getUSTimeMD(estimatesTime)


    /**
     * For an outside channel, the name is followed by the note in parentheses when it is not empty
     * and then "+" and the mobile, e.g. "Ann(Gate)+123". For the own channel, the mobile follows
     * in parentheses unless it is empty, e.g. "Ann(123)".
     */
    val customerInfo2Line: String get() {
        return StringBuilder().let {
            it.append(username)
            if (isOuterData()) {
                if (!note.isNullOrEmpty()) it.append("($note)")
                it.append("+$mobile")
            } else {
                if (!mobile.isNullOrEmpty()) it.append("($mobile)")
            }
            it.toString()
        }
    }

    /**
     * Shows "--" once the order is fully refunded.
     */
    val totalMoney get() =
        if (payStatus == OnlinePayStatus.REFUND_ALL.status) "--" else cents2dollar(paymentAmount)


    /**
     * An order still waiting for acceptance gets red and its order-status text. Every other order
     * gets green and its pay-status text, whichever later branch is taken.
     */
    val orderStateSimple: Pair<Int, String> get() {
        var color = R.color.red_F54336
        return if (orderStatus == OnlineOrderStatus.WaitingForAccept.status) {
            color to OnlineDictionary.getOrderStatus(orderStatus)
        } else if (payStatus == OnlinePayStatus.NO_PAY.status) {
            color = R.color.green_28B884
            color to OnlineDictionary.getPayStatus(payStatus)
        } else {
            color = R.color.green_28B884
            color to OnlineDictionary.getPayStatus(payStatus)
        }
    }

    val orderState: String get() =
        OnlineDictionary.getOrderStatus(orderStatus)


    /**
     * Shows "--" while the pay status maps to NO_PAY; otherwise shows the pay type's name.
     */
    val payTypeName get() =
        if (OnlineDictionary.getPayStatusType(payStatus) == OnlinePayStatus.NO_PAY) "--" else OnlineDictionary.getPayType(
            payType
        )

    val payState get() = OnlineDictionary.getPayStatus(payStatus)

    /**
     * Both amounts are in cents, e.g. 2500 total minus 500 refunded gives 2000.
     */
    val actualMoney: Int get() =
        totalAmount - refundAmount

    val orderType_2 get() =
        OnlineDictionary.getOrderType(orderType)

    /**
     * A status code that matches no OnlineOrderStatus gives null, so the order counts as not over.
     */
    fun isOver(): Boolean {
        val status = OnlineOrderStatus.values().find { it.status == orderStatus }
        return status == OnlineOrderStatus.Completed || status == OnlineOrderStatus.Refunded
    }

    /**
     * Channel code 1 is the own online channel; any other code counts as outside data.
     */
    fun isOuterData() = orderChannel != 1

    fun isDelivery() = orderType == "2"

    fun isSupportRefund() = isTrimester != 1

    /**
     * The named delivery platforms get their own icon with orderChannelName. Any unmatched channel
     * gets the generic icon and thirdChannelName instead. A null name becomes an empty string.
     */
    val orderChannelInfo: AccountType get() {
        val channel = OnlineDictionary.getOrderChannel(orderChannel)
        return when (channel) {
            OnlineChannel.Online -> AccountType.Online(R.drawable.v_ic_mobile, orderChannelName ?: "")
            OnlineChannel.UberEats -> AccountType.Channel(R.drawable.table_fast_ubereats_rect, orderChannelName ?: "")
            OnlineChannel.Doordash -> AccountType.Channel(R.drawable.table_fast_doordash_rect, orderChannelName ?: "")
            OnlineChannel.Grubhub -> AccountType.Channel(R.drawable.table_fast_grubhub_rect, orderChannelName ?: "")
            else -> AccountType.Channel(R.drawable.table_fast_other_rect, thirdChannelName ?: "")
        }
    }

    override fun getItemType() = 1
}
