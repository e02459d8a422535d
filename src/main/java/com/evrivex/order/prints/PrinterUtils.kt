/*
 * Renders orders, payments and test pages to bitmaps and sends them to printers, either as receipt
 * bytes or as TSPL label commands. Most paths set the target device on a shared PrinterManager,
 * initialise it, merge bytes from ESCUtil.getSubBitmap, ESCUtil.nextLine(6) and ESCUtil.cutter(),
 * then hand them to sendRawData. sendRawData queues each copy on a single worker thread, so jobs
 * run one after another in submission order. PrintManager tracks print state: setIsPrint when a
 * copy starts, and overPrint when a job ends, is skipped or fails in most paths. The network path
 * skips the Sunmi manager and instead queues a base64 PrintTaskEntity with PrintTaskManager.
 */
package com.evrivex.order.prints

import android.graphics.Bitmap
import android.util.Base64
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.clientlib.entity.PrintCaseEntity
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.dbp.entity.PrintTaskEntity
import com.evrivex.order.dbp.enums.PrintDeviceTypeEnum
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.mvp.presenter.PrintPresenter
import com.evrivex.order.online.printer.PrinterHolder
import com.evrivex.order.printer.PrintTaskExtData
import com.evrivex.order.printer.PrintTaskManager
import com.evrivex.order.printer.PrinterTask
import com.evrivex.order.prints.enums.PrintTypeEnum
import com.evrivex.order.utils.LogUtils
import com.sunmi.devicemanager.device.Device
import com.sunmi.devicesdk.core.IStateCallback
import com.sunmi.devicesdk.core.PrinterManager
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.ceil

object PrinterUtils {

    private val mManager: PrinterManager by lazy {
        PrinterManager.getInstance()
    }

    private val printPresenter by lazy { PrintPresenter.getInstance() }

    /**
     * One worker thread, so queued sends execute strictly FIFO and a 200 ms pause in one job
     * delays all jobs behind it.
     */
    private val singleThread by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Only logs the reported state; completion and overPrint are decided by commit returning, not
     * by this callback.
     */
    private val commitCallback by lazy {
        object : IStateCallback() {
            override fun onReceiveState(device: Device?, state: Int, msg: String?) {
                LogUtils.dumpLog("sendRawData onReceiveState: $state; $msg", true)
            }
        }
    }

    /**
     * Uses the caller's PrinterManager rather than mManager. A null manager or device returns
     * without calling overPrint, and a caught exception is only printed, also without overPrint.
     */
    @Synchronized
    @JvmStatic
    fun printTest(printerManager: PrinterManager?, device: Device?, num: Int) {
        printerManager ?: return
        device ?: return
        try {
            val bitmap = PrintImageManager.getTestBitmap()
            printerManager.setDefaultDevice(device)
            printerManager.initPrinter()
            val data = BytesUtil.byteMerger(
                arrayOf(
                    ESCUtil.getSubBitmap(bitmap),
                    ESCUtil.nextLine(6),
                    ESCUtil.cutter()
                )
            )
            sendRawData(PrintTypeEnum.TEST, data, printerManager, num)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Has no try block, so exceptions from device setup or bitmap building reach the caller.
     * Prints one label as a single TSPL job.
     */
    @Synchronized
    @JvmStatic
    fun printLabelTest(printerManager: PrinterManager?, device: Device) {
        printerManager ?: return
        printerManager.setDefaultDevice(device)
        printerManager.initPrinter()

        val bitmap = PrintImageManager.getTestLabelBitmap(LabelSizeEnum.LABEL_SIZE_1)
        val data = getLabelByteArrayTSPL(bitmap, LabelSizeEnum.LABEL_SIZE_1)
        sendRawData(PrintTypeEnum.LABEL, data, printerManager, 1)
    }

    /**
     * num below 1 ends the print state immediately. Otherwise the device's ticket configuration
     * for ticketType supplies the language and may exclude this order's type.
     */
    @Synchronized
    @JvmStatic
    fun printOrder(
        o: OrderBean, device: Device, num: Int,
        ticketType: PrinterType = PrinterType.FRONT,
        ticketDetailType: TicketDetailEnum = TicketDetailEnum.PREPARE,
    ) {
        try {
            if (num < 1) {
                PrintManager.getInstance().overPrint()
                return
            }
            val ticketTaskByDevice = printPresenter.getTicketTaskByDevice(device, ticketType)
            val ticketDetail = printPresenter.getTicketDetail(ticketTaskByDevice, ticketDetailType)
            // An excluded order type prints nothing but still calls overPrint, like the num < 1
            // path.
            if (ticketDetail.exceptTypeList != null && ticketDetail.exceptTypeList.contains(o.type)) {
                LogUtils.dumpLog("printOrder:$ticketDetailType exceptTypeList return")
                PrintManager.getInstance().overPrint()
                return
            }
            val languageType = ticketTaskByDevice.mLanguageType
            val bitmap = PrintImageManager.getOrderBitmap(o, languageType, ticketDetailType)
            mManager.setDefaultDevice(device)
            mManager.initPrinter()
            val data = BytesUtil.byteMerger(
                arrayOf(
                    ESCUtil.getSubBitmap(bitmap),
                    ESCUtil.nextLine(6),
                    ESCUtil.cutter()
                )
            )
            sendRawData(PrintTypeEnum.ORDER, data, mManager, num)
        } catch (e: Exception) {
            e.printStackTrace()
            PrintManager.getInstance().overPrint()
        }
    }

    /**
     * Applies the same num and exclusion checks as printOrder but calls no overPrint on any path
     * and never touches mManager; the rendered bitmap goes to the private overload.
     */
    fun printOrderNotUseSunmiSdk(
        o: OrderBean, device: Device, num: Int,
        ticketType: PrinterType = PrinterType.FRONT,
        ticketDetailType: TicketDetailEnum = TicketDetailEnum.PREPARE,
        printTaskExt: PrintTaskExtData = PrintTaskExtData.defaultExtData(),
    ) {
        if (num < 1) {
            return
        }
        val ticketTaskByDevice = printPresenter.getTicketTaskByDevice(device, ticketType)
        val ticketDetail = printPresenter.getTicketDetail(ticketTaskByDevice, ticketDetailType)
        if (ticketDetail.exceptTypeList != null && ticketDetail.exceptTypeList.contains(o.type)) {
            LogUtils.dumpLog("printOrder:$ticketDetailType exceptTypeList return")
            return
        }
        val languageType = ticketTaskByDevice.mLanguageType
        val bitmap = PrintImageManager.getOrderBitmap(o, languageType, ticketDetailType)
        printOrderNotUseSunmiSdk(
            o,
            bitmap,
            num,
            device,
            printTaskExt
        )
    }

    /**
     * Builds an IP_PRINTER task instead of driving the Sunmi manager. o may be null, which leaves
     * orderId and orderNo null.
     */
    private fun printOrderNotUseSunmiSdk(
        o: OrderBean?, bitmap: Bitmap, num: Int, device: Device,
        printTaskExt: PrintTaskExtData = PrintTaskExtData.defaultExtData()
    ) {
        if (num < 1) {
            return
        }

        val printEntity = PrintTaskEntity()
        printEntity.printType = PrintDeviceTypeEnum.IP_PRINTER.type
        // Missing "net_ip" attribute leaves printIp null, and that null is passed on to
        // checkPrintTask.
        printEntity.printIp = device.attributes["net_ip"]
        printEntity.orderId = o?.orderId
        printEntity.orderNo = o?.orderNo
        printEntity.orderSource = printTaskExt.orderSource
        val data = BytesUtil.byteMerger(
            arrayOf(
                ESCUtil.getSubBitmap(bitmap),
                ESCUtil.nextLine(6),
                ESCUtil.cutter()
            )
        )
        // Base64.DEFAULT inserts line breaks every 76 characters in the stored string.
        printEntity.printData = Base64.encodeToString(data, Base64.DEFAULT)
        val task = PrinterTask(printEntity)
        // Copies are carried by the task itself, not by resending as sendRawData does.
        task.data.setPrintCopies(num)

        // 9100 is the common raw-socket printing port.
        PrintTaskManager.checkPrintTask(printEntity.printIp, 9100, task)
    }

    @Synchronized
    @JvmStatic
    fun printOrderPay(o: OrderBean, paymentRecord: PaymentRecordEntity, device: Device, num: Int) {
        // Only card payments print a payment slip; any other method just ends the print state.
        if (PayMethodEnum.CARD.type != paymentRecord.payMethod) {
            PrintManager.getInstance().overPrint()
            return
        }
        try {
            val ticketTaskByDevice =
                printPresenter.getTicketTaskByDevice(device, PrinterType.FRONT)
            val languageType = ticketTaskByDevice.mLanguageType
            val bitmap = PrintImageManager.getOrderPayBitMap(o, paymentRecord, languageType)
            mManager.setDefaultDevice(device)
            mManager.initPrinter()
            val data = BytesUtil.byteMerger(
                arrayOf(
                    ESCUtil.getSubBitmap(bitmap),
                    ESCUtil.nextLine(6),
                    ESCUtil.cutter()
                )
            )
            sendRawData(PrintTypeEnum.PAYMENT, data, mManager, num)
        } catch (e: Exception) {
            e.printStackTrace()
            PrintManager.getInstance().overPrint()
        }
    }

    /**
     * Prints one label per unit of each meal item, numbered within that item: quantity 3 gives
     * "1/3", "2/3", "3/3", and quantity 0 gives an empty range and no label. Per-label copies
     * (printCount) and beep count (didiNum) go into the TSPL PRINT and SOUND commands, so each
     * label is sent with num 1. This overload never calls overPrint.
     */
    @Synchronized
    @JvmStatic
    fun printOrderLabel(
        printerHolder: PrinterHolder,
        device: Device,
        callback: ((isSuccess: Boolean, message: String) -> Unit)? = null
    ) {
        try {
            mManager.setDefaultDevice(device)
            mManager.initPrinter()
            //商品循环执行
            printerHolder.mealList.forEach { vo ->
                (1..vo.quantity).forEach { i ->
                    //SKU标签打印
                    val bitmap = PrintImageManager.getLabelBitmap(
                        printerHolder.printInfo,
                        printerHolder.orderInfo,
                        vo,
                        "$i/${vo.quantity}",
                        LabelSizeEnum.LABEL_SIZE_1
                    )
                    val data = getLabelByteArrayTSPL(
                        bitmap,
                        LabelSizeEnum.LABEL_SIZE_1,
                        printerHolder.printCount,
                        printerHolder.didiNum
                    )
                    sendRawData(PrintTypeEnum.LABEL, data, mManager, 1)
                }
            }

            // Runs once every label has been queued on the worker thread, which can be before any
            // has printed. A caught exception reports false instead.
            callback?.invoke(true, "")
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke(false, e.message ?: "")
        }
    }

    /**
     * Expands goods into one entry per unit, then numbers labels across the whole order. Example:
     * A qty 2 and B qty 1 with print-all give [A, A, B] labelled 1/3, 2/3, 3/3. num becomes the
     * TSPL PRINT count for each label.
     */
    @Synchronized
    @JvmStatic
    fun printOrderLabel(
        o: OrderBean, entity: PrintCaseEntity?,
        device: Device, num: Int
    ) {
        try {
            mManager.setDefaultDevice(device)
            mManager.initPrinter()
            val goodsList = ArrayList<OrderGoodsBean>()
            //全部商品打印
            val isPrintAll = (entity == null ||
                    "ac74da43-588c-44da-a5dc-fd3db3d90989" == entity.printCaseId)
            for (bean in o.goodsList) {
                if (isPrintAll) {
                    for (i in 0 until bean.quantity) {
                        goodsList.add(bean)
                    }
                } else {
                    // With no goods list on the case, every item is skipped and the empty-list
                    // branch below ends the job.
                    val goodsEntityList = entity?.goodsEntityList
                    if (goodsEntityList == null) {
                        continue
                    }
                    // Each matching entry adds the bean again, so a goodsId listed twice in the
                    // case doubles its labels.
                    for (goodsEntity in goodsEntityList) {
                        if (bean.goodsId == goodsEntity.goodsId) {
                            for (i in 0 until bean.quantity) {
                                goodsList.add(bean)
                            }
                        }
                    }
                }
            }
            // Nothing to print still has to end the print state before returning.
            if (goodsList.isEmpty()) {
                PrintManager.getInstance().overPrint()
                LogUtils.dumpLog("label goods list is empty", true)
                return
            }
            val count = goodsList.size
            for (i in goodsList.indices) {
                //SKU标签打印
                val labelItem = i + 1
                val bitmap = PrintImageManager.getLabelBitmap(
                    o,
                    goodsList[i],
                    "$labelItem/$count",
                    LabelSizeEnum.LABEL_SIZE_1
                )
                val data = getLabelByteArrayTSPL(bitmap, LabelSizeEnum.LABEL_SIZE_1, printNum = num)
                sendRawData(PrintTypeEnum.LABEL, data, mManager, 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PrintManager.getInstance().overPrint()
        }
    }

    /**
     * Each call queues one job that prints one copy and, if copies remain, calls this method
     * again, which queues a new job behind anything already waiting. Example num = 3: copy,
     * requeue with 2; copy, requeue with 1; copy, then overPrint. Jobs from other callers can
     * therefore run between copies, and setIsPrint runs once per copy.
     */
    @Synchronized
    fun sendRawData(
        type: PrintTypeEnum,
        data: ByteArray?,
        printerManager: PrinterManager,
        num: Int
    ) {
        if (num < 1) {
            LogUtils.dumpLog("sendRawData -> type:${type.name}; num < 1", true)
            PrintManager.getInstance().overPrint()
            return
        }
        singleThread.execute {
            try {
                PrintManager.getInstance().setIsPrint()
                LogUtils.dumpLog("sendRawData -> type:${type.name}; num:$num", true)
                // Local to this job; it only turns num into the count passed to the follow-up job.
                val realNum = AtomicInteger(num)
                // Re-initialised on the worker thread before every copy, not only by the caller.
                printerManager.initPrinter()
                printerManager.sendDataForOutEvent(data)
                printerManager.commit(commitCallback)
                realNum.decrementAndGet()
                LogUtils.dumpLog("sendRawData end -> $type", true)
                try {
                    // Pauses 200 ms after each commit before the next copy is queued or overPrint
                    // is called; interruption is ignored.
                    Thread.sleep(200)
                } catch (e: Exception) {
                }
                // remaining copies are queued again one at a time
                if (realNum.get() > 0) {
                    sendRawData(type, data, printerManager, realNum.get())
                } else {
                    PrintManager.getInstance().overPrint()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.dumpLog("sendRawData exception -> e:${e.message}", true)
                PrintManager.getInstance().overPrint()
            }
        }
    }

    /**
     * Builds a TSPL job: SIZE from the enum in mm, GAP 0,0 and CLS, then a BITMAP at 0,0 in mode
     * 0, the raw bitmap bytes, and finally PRINT printNum and SOUND didiNum,200. The raw strings
     * begin with a newline, which separates the command groups.
     */
    @Synchronized
    fun getLabelByteArrayTSPL(
        bitmap: Bitmap,
        labelSize: LabelSizeEnum,
        printNum: Int = 1,
        didiNum: Int = 0
    ): ByteArray {

        //标签纸宽度：mm; 高度：mm
        val size = """
SIZE ${labelSize.widthMM} mm, ${labelSize.heightMM} mm
GAP 0,0
CLS
"""
        //打印命令
        val print = """
PRINT $printNum
SOUND $didiNum,200
"""

        val bitmapWidth: Int = bitmap.width
        val bitmapHeight: Int = bitmap.height
        // TSPL BITMAP width is in bytes of 8 dots, rounded up: a 385-pixel-wide bitmap gives 49;
        // the height is in dots.
        val width = ceil(bitmapWidth / 8f).toInt()

        // Must supply width × bitmapHeight bytes so that the header above matches the data that
        // follows it.
        val dataBitmap: ByteArray = BytesUtil.getBitmapLabelBytes(bitmap, true)

        // The BITMAP header has no trailing newline, so the raw bytes follow its final comma
        // directly; all text is encoded as UTF-8.
        val data: ByteArray = BytesUtil.byteMerger(
            arrayOf(
                BytesUtil.toByteArrayOfCharSet(
                    size,
                    "UTF-8"
                ),
                BytesUtil.toByteArrayOfCharSet(
                    "BITMAP 0,0,${width},${bitmapHeight},0,",
                    "UTF-8"
                ), dataBitmap,
                BytesUtil.toByteArrayOfCharSet(
                    print,
                    "UTF-8"
                )
            )
        )
        return data
    }

}
