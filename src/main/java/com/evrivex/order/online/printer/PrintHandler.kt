/*
 * Turns one online order and its print configurations into a list of PrinterHolder print jobs,
 * then either renders them into a preview view or sends them to networked printers. The init block
 * runs once per construction. For each PrintInfo it picks the order's meals assigned to that
 * configuration and adds one or more holders to printTaskList, based on its type and print style.
 * getPrintLayout and doPrint only read that list, so they see exactly the jobs built at
 * construction. Printing runs job by job in a main-thread coroutine, with printer connections
 * moved to the IO dispatcher.
 */
package com.evrivex.order.online.printer

import android.content.Context
import android.util.Log
import android.view.View
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.common.data.divide
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderMealInfoVO
import com.evrivex.order.online.bean.PrintInfo
import com.evrivex.order.prints.LabelSizeEnum
import com.evrivex.order.prints.PrintImageManager
import com.evrivex.order.prints.PrinterUtils
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class PrintHandler(
    private val context: Context,
    private val merchantInfo: AccountInfo,
    private val orderInfo: OnlineOrderDetail,
    private val printInfoList: List<PrintInfo>
) {
    companion object {
        private const val TAG = "PrintHandler"
    }

    /**
     * Copy count for the configuration currently being processed. createPrintHolder reads it at
     * call time, so it must be set before the holders for that entry are created.
     */
    private var copies = 1
    /**
     * Filled only by init and printKitchen, in printInfoList order. Each holder is one ticket or
     * label job.
     */
    private val printTaskList = ArrayList<PrinterHolder>()
    /**
     * Beep count for the configuration currently being processed. printKitchen passes this field
     * on, not a parameter, so it must hold the current entry's value.
     */
    private var didiNum: Int = 0

    init {
        // Reads the first entry directly, so constructing with an empty printInfoList throws
        // IndexOutOfBoundsException.
        LocalLog.d(TAG, "PrintHandler printInfo =  ${printInfoList[0]}")
        didiNum = 0
        printTaskList.clear()
        printInfoList.forEach {
            val needPrintMealList = ArrayList<OrderMealInfoVO>()
            var printType = it.type
            var printMethod = 1
            // copies and didiNum are fields shared across the loop, and createPrintHolder reads
            // copies when it is called, so they are reset to their defaults for every entry.
            copies = 1
            didiNum = 0
            // Without extend, the entry keeps one copy, print style 1 and no beeps.
            it.extend?.let { ex ->
                copies = ex.getPrintNumber()
                printMethod = ex.getPrintStyle()
                didiNum = ex.getDiDiNumber()
            }

            // A meal is included when its mealPrintingSchemeIds holds this configuration's id. A
            // meal assigned to several configurations therefore appears in each of their jobs.
            orderInfo.orderMealInfoVOList.forEach { orderMealInfo ->
                if (orderMealInfo.mealPrintingSchemeIds.contains(it.id)) {
                    needPrintMealList.add(orderMealInfo)
                }
            }

            // Types 1 and 3 each get one job with all matched meals, and printOnlineOrder later
            // prints type 3 as labels. Any other type value adds no job.
            when (printType) {
                1 -> {
                    printTaskList.add(
                        createPrintHolder(
                            needPrintMealList,
                            it,
                            didiNum = didiNum
                        )
                    )
                }
                2 -> printKitchen(it, printMethod, needPrintMealList)
                3 -> {
                    printTaskList.add(
                        createPrintHolder(
                            needPrintMealList,
                            it,
                            didiNum = didiNum
                        )
                    )
                }
            }
        }
    }

    private fun printKitchen(
        printInfo: PrintInfo,
        printMethod: Int,
        needPrintMealList: List<OrderMealInfoVO>
    ) {
        // Style 1 is one ticket with every meal line, and 2 is the same ticket with quantities
        // split into single units. Style 3 is one ticket per meal line, and 4 is one ticket per
        // unit. Any other style adds nothing.
        when (printMethod) {
            1 -> {
                printTaskList.add(
                    createPrintHolder(
                        needPrintMealList,
                        printInfo,
                        didiNum = didiNum
                    )
                )
            }
            2 -> {
                val orderMealInfoList = expandMealList(needPrintMealList)
                printTaskList.add(
                    createPrintHolder(
                        orderMealInfoList,
                        printInfo,
                        didiNum = didiNum
                    )
                )
            }
            3 -> {
                // With no matched meals, one empty ticket is still queued rather than none.
                if (needPrintMealList.isEmpty()) {
                    printTaskList.add(
                        createPrintHolder(
                            emptyList(),
                            printInfo,
                            didiNum = didiNum
                        )
                    )
                    return
                }
                needPrintMealList.forEach { meal ->
                    printTaskList.add(
                        createPrintHolder(
                            listOf(meal),
                            printInfo,
                            didiNum = didiNum
                        )
                    )
                }
            }
            4 -> {
                // Example: meals with quantities 2 and 1 expand to three single-unit entries, so
                // three tickets are queued.
                val orderMealInfoList = expandMealList(needPrintMealList)
                if (orderMealInfoList.isEmpty()) {
                    printTaskList.add(
                        createPrintHolder(
                            emptyList(),
                            printInfo,
                            didiNum = didiNum
                        )
                    )
                    return
                }
                orderMealInfoList.forEach { meal ->
                    printTaskList.add(
                        createPrintHolder(
                            listOf(meal),
                            printInfo,
                            didiNum = didiNum
                        )
                    )
                }
            }
        }
    }

    /**
     * Splits every meal with quantity > 1 into single-quantity meals,
     * sharing the amounts and modifiers out evenly.
     */
    private fun expandMealList(mealList: List<OrderMealInfoVO>): List<OrderMealInfoVO> {
        if (mealList.isEmpty()) return emptyList()
        val result = mealList.flatMap { meal ->
            val num = meal.quantity
            // A quantity of 0 or less makes the range below empty, so that meal is dropped from
            // the result.
            if (num == 1) listOf(meal)
            else (0 until num).map {
                // Computed identically for every unit, so each of the num copies carries the
                // meal's totalAmount divided by num.
                val divide = meal.totalAmount.divide(num)
                // Modifier quantities use integer division, so a modifier of quantity 2 on a meal
                // of quantity 3 becomes 0 on each unit.
                val itemOrderModifierInfoVOList =
                    meal.orderModifierInfoVOList.map { modifier ->
                        modifier.copy(
                            quantity = modifier.quantity / num,
                            totalAmount = modifier.totalAmount.divide(num)
                        )
                    }
                meal.copy(
                    quantity = 1,
                    totalAmount = divide,
                    orderModifierInfoVOList = itemOrderModifierInfoVOList
                )
            }
        }
        return result
    }

    /**
     * Copies the current value of the copies field into the holder, so the result depends on which
     * printInfoList entry the init loop is handling.
     */
    private fun createPrintHolder(
        mealList: List<OrderMealInfoVO>,
        printInfo: PrintInfo,
        didiNum: Int = 0
    ) = PrinterHolder(
        copies = copies,
        merchantInfo = merchantInfo,
        orderInfo = orderInfo,
        printInfo = printInfo,
        mealList = mealList,
        didiNum = didiNum
    )

    /**
     * 获取打印小票的UI
     */
    fun getPrintLayout(): View {
        val printImageCreator = PrintImageCreator(context)

        // Blocks the calling thread until every holder's data is loaded into the creator, in
        // task-list order.
        runBlocking {
            printTaskList.forEach { holder ->
                printImageCreator.loadData(holder)
            }
        }
        // The creator itself is the returned View.
        return printImageCreator
    }

    fun doPrint(callback: ((result: Boolean, msg: String) -> Unit)? = null) {
        Log.d(TAG, "doPrint: taskSize=${printTaskList.size}")
        // Each job is awaited in turn because printOnlineOrder suspends, so jobs print one after
        // another.
        MainScope().launch {
            val successNum = AtomicInteger(0)
            val needNum = printTaskList.size
            printTaskList.forEach { printerHolder ->
                printOnlineOrder(printerHolder) { success, _ ->
                    if (success) {
                        successNum.incrementAndGet()
                    }
                }
            }
            // Reports only when the counted successes reach the job count, and fewer successes
            // produce no callback at all. With no jobs needNum is 0, so success is reported at
            // once.
            if (successNum.get() >= needNum) {
                callback?.invoke(true, "all print success")
                LocalLog.i(TAG, "all print success", true)
            }
        }
    }

    private suspend fun printOnlineOrder(
        printerHolder: PrinterHolder,
        callback: ((result: Boolean, msg: String) -> Unit)? = null
    ) {
        val ip = printerHolder.getIp()
        val context = context
        // A holder without an address fails immediately and nothing is sent.
        if (ip.isEmpty()) {
            LocalLog.e(TAG, "print ip is null or empty", upload = true)
            callback?.invoke(false, "print ip is null or empty")
            return
        }

        if (printerHolder.printInfo.type == 3) {
            // Label printer: one label per single item, numbered "n/total"
            withContext(Dispatchers.IO) {
                PrinterProxy.connect(ip = ip, autoCloseType = 0) { printer ->
                    var printCount = 1
                    // Sum of all meal quantities. It is null when mealList is empty, in which case
                    // nothing is printed and the callback is not invoked.
                    val total =
                        printerHolder.mealList.map { it.quantity }.reduceOrNull { acc, i -> acc + i }
                    total?.run {
                        // printCount runs across all meals, so quantities 2 and 3 give labels 1/5
                        // through 5/5.
                        printerHolder.mealList.forEach { meal ->
                            val printNumber = meal.quantity
                            var seq = 0
                            while (seq < printNumber) {
                                val label = PrintImageManager.getLabelBitmap(
                                    printInfo = printerHolder.printInfo,
                                    orderInfo = printerHolder.orderInfo,
                                    orderMealInfo = meal,
                                    seqNum = "${printCount++}/$total",
                                    labelSize = LabelSizeEnum.LABEL_SIZE_1
                                )
                                val cmd = PrinterUtils.getLabelByteArrayTSPL(
                                    label,
                                    LabelSizeEnum.LABEL_SIZE_1,
                                    printerHolder.printCount,
                                    printerHolder.didiNum
                                )
                                printer.printBitmap(cmd, copies = 1)
                                seq++
                            }
                        }
                        // Beeps once after all labels, not once per label.
                        printDiDi(printer, printerHolder.didiNum)
                        callback?.invoke(true, "all print success")
                    }
                }
            }
        } else {
            val bitmap = printerHolder.getBitmap(context)
            bitmap?.let {
                withContext(Dispatchers.IO) {
                    // The whole ticket is one bitmap, sent with the holder's printCount as its
                    // copy count.
                    PrinterProxy.connect(ip = ip, autoCloseType = 0) { printer ->
                        printer.printBitmap(it, printerHolder.printCount)
                        printDiDi(printer, printerHolder.didiNum)
                        callback?.invoke(true, "all print success")
                    }
                }
                // Recycled after the IO block returns, so the bitmap must not be used again
                // afterward.
                it.recycle()
            } ?: run {
                LocalLog.e(TAG, "create bitmap error", upload = true)
                callback?.invoke(false, "create bitmap error")
            }
        }
    }

    /**
     * Sends the beep command; the count is capped at 3 when above 9.
     */
    fun printDiDi(printer: IPrinter, didiNum: Int = 0) {
        // Example: didiNum 5 sends 5, 12 sends 3, and 0 or below sends nothing.
        if (didiNum < 1) return
        val didiCmd = byteArrayOf(0x1B, 0x42, (if (didiNum > 9) 3 else didiNum).toByte(), 8)
        printer.sendRawByteArray(didiCmd, 1)
    }
}
