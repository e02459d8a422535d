/*
 * Wraps either a locally stored POS order or an online order behind one sealed type, so list code
 * can read both kinds through the same properties. Each property switches on the subclass and maps
 * that subclass's bean fields into display-ready values such as channel, status flags, quantity,
 * address, time, price and account badge. Getters recompute from the wrapped bean on every read;
 * only showCheck and tableId hold state of their own. getItemType returns the constant 1, so a
 * multi-type adapter treats every entry as the same row kind.
 */
package com.evrivex.order.table.bean

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderBean
import com.evrivex.order.online.state.OnlineOrderType
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.TimeUtils
import java.math.BigDecimal
import java.util.Locale

sealed class OrderInfoCompact : MultiItemEntity {
    val orderId: String
        get() = when (this) {
            is LocalOrder -> {
                orderBean.orderId
            }
            is OnlineOrder -> {
                orderBean.orderId
            }
        }
    val orderInfoType: Int
        get() = when (this) {
            is LocalOrder -> {
                orderBean.type
            }
            is OnlineOrder -> {
                orderBean.orderType.toInt()
            }
        }
    /**
     * Local orders map their raw type through ChannelMethod.of; online orders map Dine to Dinein,
     * both Pickup and PickupLane to Pickup, and any other online type to Delivery.
     */
    val orderType: ChannelMethod
        get() = when (this) {
            is LocalOrder -> {
                ChannelMethod.of(orderBean.type)
            }
            is OnlineOrder -> {
                when (orderBean.orderType_2) {
                    OnlineOrderType.Dine -> {
                        ChannelMethod.Dinein
                    }
                    OnlineOrderType.Pickup, OnlineOrderType.PickupLane -> {
                        ChannelMethod.Pickup
                    }
                    else -> {
                        ChannelMethod.Delivery
                    }
                }
            }
        }
    val isPosOrder
        get() = this is LocalOrder
    val isOnlineOrder
        get() = this is OnlineOrder
    /**
     * A local order counts as over only when its numeric status equals COMPLETED; online orders
     * rely on the bean's own isOver.
     */
    val isOver
        get() = when (this) {
            is LocalOrder -> {
                orderBean.status.toInt() == OrderStatusEnum.COMPLETED.status
            }
            is OnlineOrder -> {
                orderBean.isOver()
            }
        }
    /**
     * Only local orders can be in the table-opened state, so online orders always report false.
     */
    val isOnlyOpenTable
        get() = when (this) {
            is LocalOrder -> {
                orderBean.status.toInt() == OrderStatusEnum.TABLE_OPENED.status
            }
            is OnlineOrder -> {
                false
            }
        }
    /**
     * The online quantity is a comma-separated list of counts that are summed, e.g. "2,,3" gives 5
     * because empty pieces count as 0, and a null string gives 0; a non-numeric piece makes toInt
     * throw.
     */
    val quantity
        get() = when (this) {
            is LocalOrder -> {
                orderBean.orderFoodCount.toInt()
            }
            is OnlineOrder -> {
                (orderBean.quantity?.split(",") ?: listOf("0")).sumBy {
                    when {
                        it.isEmpty() -> {
                            0
                        }
                        else -> {
                            it.toInt()
                        }
                    }
                }
            }
        }
    val serverId: String
        get() = when (this) {
            is LocalOrder -> {
                orderBean.userId
            }
            is OnlineOrder -> {
                orderBean.serverId ?: ""
            }
        }
    val customerInfo: String
        get() = when (this) {
            is LocalOrder -> {
                getCustomerInfo(orderBean.clientName, orderBean.clientPhoneNum)
            }
            is OnlineOrder -> {
                getCustomerInfo(orderBean.username, orderBean.mobile)
            }
        }
    /**
     * Non-blank address, supplement and city are joined with ", ", and state and postal code form
     * one "state postal" part only when both are present, e.g. address "1 Main St", city "Austin",
     * state "TX" and blank postal give "1 Main St, Austin".
     */
    val deliveryAddress: String
        get() = when (this) {
            is LocalOrder -> {
                listOfNotNull(
                    orderBean.clientAddress.takeIf { !it.isNullOrBlank() },
                    orderBean.clientSupplementAddress.takeIf { !it.isNullOrBlank() },
                    orderBean.clientCity.takeIf { !it.isNullOrBlank() },
                    "${orderBean.clientState} ${orderBean.clientPostalCode}".takeIf { orderBean.clientState.isNullOrBlank().not() && orderBean.clientPostalCode.isNullOrBlank().not() }
                ).joinToString(", ")
            }
            is OnlineOrder -> {
                orderBean.address
            }
        }
    /**
     * Local orders format their creation time relative to the current clock, while online orders
     * show the estimated time, so the two kinds display different moments.
     */
    val createTime: String
        get() = when (this) {
            is LocalOrder -> {
                TimeUtils.timeToHourAndMin(orderBean.createTime, System.currentTimeMillis())
            }
            is OnlineOrder -> {
                TimeUtils.getUSTimeMDHM(orderBean.estimatesTime)
            }
        }
    val orderNumber: String
        get() = when (this) {
            is LocalOrder -> {
                "#${orderBean.orderNo}"
            }
            is OnlineOrder -> {
                "#${orderBean.orderSort}"
            }
        }
    val orderNo
        get() = when (this) {
            is LocalOrder -> {
                orderBean.orderNo
            }
            is OnlineOrder -> {
                orderBean.orderSort
            }
        }
    val tableNo: String
        get() = when (this) {
            is LocalOrder -> {
                orderBean.cardNum
            }
            is OnlineOrder -> {
                ""
            }
        }
    /**
     * Only the first entry of the table list is used; a null or empty list yields "".
     */
    val tableEntityId: String
        get() = when (this) {
            is LocalOrder -> {
                orderBean.tableEntityList?.firstOrNull()?.tableId ?: ""
            }
            is OnlineOrder -> {
                ""
            }
        }
    val tableEntityName: String
        get() = when (this) {
            is LocalOrder -> {
                orderBean.tableEntityList?.firstOrNull()?.name ?: ""
            }
            is OnlineOrder -> {
                ""
            }
        }
    val phone
        get() = when (this) {
            is LocalOrder -> {
                orderBean.clientPhoneNum
            }
            is OnlineOrder -> {
                orderBean.mobile
            }
        }
    /**
     * A local order shows price when it compares greater than zero and otherwise falls back to
     * totalPrice, e.g. price "0" with totalPrice "12.5" formats totalPrice to two decimals; an
     * empty chosen value gives "". Online totals pass totalAmount to cents2dollar.
     */
    val totalMoney
        get() = when (this) {
            is LocalOrder -> {
                val price = if (BigDecimal(CommonUtil.checkNull(orderBean.price, "0")) > BigDecimal.ZERO) {
                    orderBean.price
                } else {
                    orderBean.totalPrice
                }
                if (!TextUtils.isEmpty(price)) {
                    PriceStringFormat.formatWithScale2(price)
                } else {
                    ""
                }
            }
            is OnlineOrder -> {
                cents2dollar(orderBean.totalAmount)
            }
        }
    /**
     * A channelType of 0 marks an in-store order with a user avatar; any other value shows a
     * platform badge chosen by typeName, with icon 0 and the raw name for unknown platforms.
     */
    val account: AccountType
        get() = when (this) {
            is LocalOrder -> {
                if (orderBean.channelType == 0) {
                    // accountInfo is returned right after getUserInfo is called, so the caller
                    // sees the callback's update only if the callback has already run by then;
                    // otherwise it gets the empty Local placeholder.
                    var accountInfo: AccountType = AccountType.Local()
                    // the callback replaces the placeholder account with the user's avatar and initial
                    UserManager.getUserInfo(orderBean.userId) {
                        // The avatar falls back to the cached account's head image, then to "".
                        val avatarUrl = it?.headImg ?: (CacheModel.getAccountInfo().headImg
                            ?: "")
                        // Only the first letter of the username is kept, uppercased in the default
                        // locale, e.g. "alice" becomes "A".
                        val displayName = if (!TextUtils.isEmpty(orderBean.username)) {
                            orderBean.username
                                .substring(0, 1)
                                .toUpperCase(Locale.getDefault())
                        } else {
                            ""
                        }
                        accountInfo = AccountType.Local(avatarUrl, displayName)
                    }
                    accountInfo
                } else {
                    when (orderBean.typeName) {
                        "DoorDash" -> {
                            AccountType.Channel(R.drawable.table_fast_doordash_rect, "DoorDash")
                        }
                        "UberEats" -> {
                            AccountType.Channel(R.drawable.table_fast_ubereats_rect, "UberEats")
                        }
                        "Grubhub" -> {
                            AccountType.Channel(R.drawable.table_fast_grubhub_rect, "Grubhub")
                        }
                        else -> {
                            AccountType.Channel(0, orderBean.typeName)
                        }
                    }
                }
            }
            is OnlineOrder -> {
                orderBean.orderChannelInfo
            }
        }

    /**
     * Returns the name alone, the phone alone when the name is empty, or "name + phone" when both
     * are present, e.g. ("Ann", "555") gives "Ann + 555"; both empty gives "".
     */
    private fun getCustomerInfo(username: String, phone: String): String {
        var customerInfo = username
        if (TextUtils.isEmpty(username)) {
            customerInfo = phone
        } else {
            if (!TextUtils.isEmpty(phone)) {
                customerInfo = "$username + $phone"
            }
        }
        return customerInfo
    }

    /**
     * Ticket numbers exist only for online orders; local orders return "".
     */
    val ticketNum
        get() = when (this) {
            is LocalOrder -> ""
            is OnlineOrder -> orderBean.ticketNum
        }

    val payType
        get() = when (this) {
            is LocalOrder -> PayMethodTitleUtils.getCustomMethodTitle(orderBean.payMethodTitle)
            is OnlineOrder -> orderBean.payTypeName
        }

    override fun getItemType(): Int = 1

    /**
     * Both fields are set by callers rather than derived from the bean, so they keep their values
     * while the wrapped order changes.
     */
    var showCheck = false
    var tableId: String? = null

    class LocalOrder(val orderBean: OrderInfoBean) : OrderInfoCompact()
    class OnlineOrder(val orderBean: OnlineOrderBean) : OrderInfoCompact()
}
