/*
 * Turns online-order codes (order types, channels, order, pay, refund and courier statuses, pay
 * types and tax ids) into display text, and builds filter option lists from the matching enums.
 * Most labels are MultiText pairs resolved by getText, which picks Chinese or English from the
 * current locale unless the caller forces a language. Lookups scan enum values in declaration
 * order and fall back to "unknown", "--", "" or the Third channel when nothing matches.
 * orderServerOptions is the only asynchronous path: it waits for a user query, then hands its list
 * to the callback on the main dispatcher.
 */
package com.evrivex.order.online.state

import android.content.Context
import com.evrivex.enginelib.business.bean.enumtype.OrderServerTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.DateFilter
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ui.widget.OptionEntity
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Locale

object OnlineDictionary {

    fun getDollarText(context: Context, money: String): String {
        return context.getString(R.string.money_dollar, money)
    }

    /**
     * The amount is in cents and goes through cents2dollar before it is put into the money_dollar
     * string.
     */
    fun getDollarText(context: Context, centers: Int): String {
        return context.getString(R.string.money_dollar, centers.cents2dollar())
    }

    fun dateOptions(): List<OptionEntity>{
        return DateFilter.values().map { OptionEntity(it.getName(), it.getName()) }
    }

    fun orderTypeOptions(context: Context): List<OptionEntity>{
        return OnlineOrderType.values().map {
            OptionEntity(
                it.type,
                when (it) {
                    // Pickup, Dine and Takeout labels come from DiningMethodsNameManager, keyed by
                    // a POS order type and a channel name, and not from the enum's own text.
                    OnlineOrderType.Pickup -> DiningMethodsNameManager.getPosOrderDiningMethodsName(context,OrderTypeEnum.PICK_UP.type, ChannelMethod.Pickup.name)
                    OnlineOrderType.Dine -> DiningMethodsNameManager.getPosOrderDiningMethodsName(context,OrderTypeEnum.DINE_IN.type, ChannelMethod.Dinein.name)
                    OnlineOrderType.Takeout -> DiningMethodsNameManager.getPosOrderDiningMethodsName(context,OrderTypeEnum.DELIVERY.type, ChannelMethod.Delivery.name)
                    // For PickupLane, the curbside lookup is also given the enum's own text. Every
                    // other type, including All, shows its enum text directly.
                    OnlineOrderType.PickupLane -> DiningMethodsNameManager.getOnlineOrderDiningMethodsName(context,OrderServerTypeEnum.CURBSIDE, getText(it.text))
                    else -> getText(it.text)
                }
            )
        }
    }
    fun orderChannelOptions(): List<OptionEntity>{
        return OnlineChannel.values().map {
            OptionEntity(it.channel.toString(), getText(it.text))
        }
    }
    fun orderStatusOptions(): List<OptionEntity>{
        // The QR POS receive, reject and merge statuses and Processing are left out of the filter
        // choices. getOrderStatus can still resolve them to text.
        return OnlineOrderStatus.values().filterNot {
            it == OnlineOrderStatus.QrPosReceive
                    || it == OnlineOrderStatus.QrPosReject
                    || it == OnlineOrderStatus.QrPosMerge
                    || it == OnlineOrderStatus.Processing
        }.map {
            OptionEntity(it.status, getText(it.text))
        }
    }

    fun orderServerOptions(callback: ((server: List<OptionEntity>) -> Unit)?) {

        // The list starts with "0" for all servers and "sys_online". Shop users are added after
        // these two entries.
        val list = arrayListOf<OptionEntity>(
            OptionEntity("0",getText(MultiText("全部","All"))),
            OptionEntity("sys_online","Online"),
        )
        // The callback runs only when queryAllUser invokes this block. If shopUserList is null, it
        // still receives the two fixed entries.
        UserManager.queryAllUser {
            UserManager.shopUserList?.let { serverList ->
                list.addAll(serverList.map {
                    OptionEntity(it.accountId,it.userName)
                })
            }
            // A new MainScope is created on each call, so the callback always runs on the main
            // thread even if the query completes elsewhere.
            MainScope().launch(Dispatchers.Main) {
                callback?.invoke(list)
            }
        }
    }

    fun payStatusOptions(): List<OptionEntity>{
        return OnlinePayStatus.values().map {
            OptionEntity(it.status, getText(it.text))
        }
    }

    fun payTypeOptions(): List<OptionEntity>{
        return OnlinePayType.values().map {
            OptionEntity(it.type, getText(it.text))
        }
    }

    private val lan: Locale get() = LanguageUtil.currentLocale

    /**
     * When isChinese is null, only a locale whose language code is "zh" selects zhText, whatever
     * its region. Any other language gets enText.
     */
    fun getText(text: MultiText, isChinese: Boolean? = null): String {
        return if(isChinese == null){
            if(lan.language == "zh"){
                text.zhText
            }else {
                text.enText
            }
        }else{
            if(isChinese) {
                text.zhText
            }else {
                text.enText
            }
        }
    }

    /**
     * 返回订单税名称
     */
    fun getTaxName(id: String?, isChinese:Boolean? = null): String {
        // A null id or an id with no matching TaxLabel yields "unknown".
        return TaxLabel.values().find { it.id == id }?.let {
            getText(it.text, isChinese)
        } ?: "unknown"
    }

    fun getOrderType(type: String): OnlineOrderType?{
        return OnlineOrderType.values().find { item ->
            val list = item.type.split(",")
            // An entry's type may be a comma-separated list. An entry typed "a,b" matches a query
            // of "b". All matches only on its exact string. The first entry in declaration order
            // that matches wins, so a list match on an earlier entry takes precedence over an
            // exact match on a later one.
            item.type == type || (item != OnlineOrderType.All && list.contains(type))
        }
    }

    /**
     * 获取订单类型文案
     */
    fun getOrderTypeString(type: String): String{
        return getOrderType(type)?.let {
            getText(it.text)
        } ?: "unknown"
    }

    /**
     * 支付状态
     * 返回支付状态文字
     */
    fun getPayStatus(status: String, isChinese: Boolean? = null): String {
        return OnlinePayStatus.values().find { it.status == status }?.let {
            getText(it.text,isChinese)
        } ?: "unknown"
    }

    /**
     * 支付状态
     */
    fun getPayStatusType(status: String): OnlinePayStatus? {
        // Returns null on no match so callers can branch on the enum itself.
        return OnlinePayStatus.values().find { it.status == status }
    }

    /**
     * 获取订单支付类型
     * 返回支付方式文案
     */
    fun getPayType(type: String, isChinese:Boolean? = null): String{
        // An unknown pay type shows "--" rather than "unknown".
        return OnlinePayType.values().find { it.type == type }?.let {
            getText(it.text, isChinese)
        }?: "--"
    }

    /**
     * 根据支付类型和支付方式获取对应名称
     */
    fun getPayMethodName(context: Context,payType: Int?, payMethod: Int?, payMethodTitle:String?, cardLastNum: String?): String{
        // payType 2 and 6 map straight to fixed resource strings, and payMethod is then ignored.
        return when(payType) {
            2 -> {
                context.getString(R.string.pay_cardpoint)
            }
            6 -> {
                context.getString(R.string.pay_apple)
            }
            else -> {
                // A null payMethod or one with no matching enum falls through to payMethodTitle,
                // or to "" when that is also null.
                PayMethodEnum.values().find { payMethod?.let {  payMethodId -> it.type == payMethodId } ?: false }?.let {
                    when(it){
                        PayMethodEnum.CASH -> context.getString(R.string.cash)
                        PayMethodEnum.CARD -> context.getString(R.string.bank_card) + "(****${cardLastNum})"
                        PayMethodEnum.GIFT_CARD -> {
                            // Only the last four characters are shown: "12345678" becomes
                            // "****5678". The bank card branch above inserts cardLastNum
                            // unchanged.
                            val cardId = cardLastNum?.takeLast(4)
                            context.getString(R.string.gift_card) + "(****${cardId})"
                        }
                        else -> {
                            payMethodTitle?: ""
                        }
                    }
                }?: (payMethodTitle?: "")
            }
        }
    }

    /**
     * 根据类型获取订单状态
     */
    fun getOrderStatusType(status: String): OnlineOrderStatus?{
        return OnlineOrderStatus.values().find { it.status == status}
    }

    /**
     * 获取订单在线状态文案
     */
    fun getOrderStatus(status: String):String{
        // Uses the same lookup as getOrderStatusType, but returns localized text and "unknown" on
        // a miss.
        return OnlineOrderStatus.values().find { it.status == status}?.let {
            getText(it.text)
        } ?: "unknown"
    }

    /**
     * 返回订单渠道
     */
    fun getOrderChannel(channel: Int): OnlineChannel{
        // An unmatched channel number resolves to Third, never null.
        return OnlineChannel.values().find{ it.channel == channel } ?: OnlineChannel.Third
    }

    /**
     * 返回订单渠道
     */
    fun getOrderChannel(channel: String): OnlineChannel{
        // Matches against the English label, ignoring case, so "ABC" and "abc" select the same
        // channel.
        return OnlineChannel.values().find{ it.text.enText.lowercase(Locale.getDefault()) == channel.lowercase(Locale.getDefault()) } ?: OnlineChannel.Third
    }

    /**
     * 获取订单渠道文案
     * 返回基本当地语言
     */
    fun getOrderChannelString(channel: Int):String{
        // Unmatched numbers show Third's label, consistent with getOrderChannel.
        return OnlineChannel.values().find{ it.channel ==   channel }?.let {
            getText(it.text)
        } ?: getText(OnlineChannel.Third.text)
    }


    /**
     * 获取退单文案
     * @param status
     * 退款状态
     */

    fun getRefundText(status: String): String{
        return OnlineOrderRefundStatus.values().find { it.status == status }?.let {
            // Refund labels are resource ids read through ResourcesUtils, not MultiText pairs. An
            // unmatched status gives an empty string.
            ResourcesUtils.getString(it.text)
        } ?: ""
    }

    /**
     * 返回订单状态文案
     * @param status
     * 配送状态
     */
    fun getThirdCourierStatus(status: Int): String{
        // Courier status is numeric, and an unmatched value shows "unknow".
        return ThirdOrderCourierStatus.values().find { it.status == status }?.let {
            getText(it.text)
        } ?: "unknow"
    }

}
