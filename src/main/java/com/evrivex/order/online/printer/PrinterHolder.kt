/*
 * Describes one print job: merchant, order, printer settings, the meals for this slip, a call
 * number and a copy count. The type and IP are read straight from printInfo, and getBitmap passes
 * the holder itself to PrintImageCreator for rendering.
 */
package com.evrivex.order.online.printer

import android.content.Context
import android.graphics.Bitmap
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderMealInfoVO
import com.evrivex.order.online.bean.PrintInfo

class PrinterHolder(
    private var copies: Int = 1,           // 打印份数
    val merchantInfo: AccountInfo,  // 商家信息
    val orderInfo: OnlineOrderDetail,         // 订单信息
    val printInfo: PrintInfo, // 打印设置
    val mealList: List<OrderMealInfoVO>,        // 分单的具体内容
    val didiNum: Int = 0          //叫号的小票号
) {
    /**
     * The constructor does not clamp copies: a value of 0 is stored as 0 but read here as 1.
     */
    var printCount: Int
        get() = copies.coerceAtLeast(1)  // 确保始终至少返回1
        set(value) {
            copies = value.coerceAtLeast(1)  // 确保赋值最小为1
        }

    fun getPrintType(): Int {
        return printInfo.type
    }

    fun getIp(): String {
        return printInfo.printerIp
    }

    /**
     * A suspend function, so it must be called from a coroutine.
     */
    suspend fun getBitmap(context: Context): Bitmap? {
        return PrintImageCreator(context).loadAndGetBitmap(this)
    }


    /**
     * This prints the raw copies value, so it can show 0 while printCount returns 1.
     */
    override fun toString(): String {
        return "copies=$copies;  mealList=${mealList.size}"
    }
}
