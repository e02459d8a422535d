/*
 * Sends print jobs for orders, payments, splits, statements, tips and raw data to printers chosen
 * by ticket type. Each public print method calls findDeviceByType, which builds a device list in a
 * background coroutine and hands it to PrintPresenter.checkDevice. When that callback reports
 * success for a device, the matching job is launched on the shared single-thread dispatcher, so
 * jobs started there run one at a time in launch order. A printing flag guarded by a mutex lets
 * jobs call startPrint to wait for the printer and overPrint to release it.
 */
package com.evrivex.order.manager

import android.os.RemoteException
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.clientlib.entity.WorkStateStatsBean
import com.evrivex.enginelib.business.bean.TipHistoryBean
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.bean.SalesEntity
import com.evrivex.order.bean.StatementFilter
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.printer.PrinterType
import com.evrivex.order.bean.printer.TicketDetailEnum
import com.evrivex.order.bean.printer.TicketTask
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.mvp.presenter.PrintPresenter
import com.evrivex.order.order.viewmodel.CreditCardPrintBean
import com.evrivex.order.printer.PrintTaskExtData
import com.evrivex.order.statement.mvp.StatementComprehensivePrintBean
import com.evrivex.order.statement.mvp.TipStatementModel
import com.evrivex.order.utils.LogUtils
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.sunmi.devicemanager.device.Device
import com.sunmi.peripheral.printer.ICallback
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Singleton: the private constructor leaves the companion's instance as the only one, so the
 * printing flag and mutex are shared by every caller.
 */
class PrintManager private constructor(){
    internal val printPresenter: PrintPresenter = PrintPresenter.getInstance()
    /**
     * True while a job holds the printer. startPrint and setIsPrint set it and overPrint clears
     * it.
     */
    @Volatile
    private var printing = AtomicBoolean(false)
    /**
     * Lets only one coroutine at a time run the wait-and-claim step in startPrint, so two waiters
     * cannot both see false and both claim the printer.
     */
    private val mutex = Mutex()
    companion object{
        @JvmField
        val instance: PrintManager = PrintManager()

        @JvmStatic
        fun getInstance(): PrintManager = instance
        // One worker thread for all print jobs. A job that suspends, for example in startPrint's
        // delay, frees the thread so another launched job can run meanwhile.
        val singleThread: ExecutorCoroutineDispatcher by lazy {
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        }

        // Returns true only when connectType equals 16; any other value gives false.
        fun isInnerPrinter(device: Device): Boolean {
            return device.connectType == 16
        }
    }
    /**
     * Polls every 200 ms while the flag is set, then claims it, all under the mutex, so later
     * callers queue on the lock instead of polling. Each caller must end with overPrint, or every
     * later startPrint waits forever.
     */
    internal suspend fun startPrint() {
        mutex.withLock {
            while (printing.get()) delay(200)
            printing.set(true)
        }
    }

    /**
     * Clears the flag without checking who set it, so any call lets the next waiter in startPrint
     * go ahead.
     */
    fun overPrint(){
        printing.set(false)
    }

    /**
     * Claims the printer without waiting or taking the mutex; later startPrint calls wait until
     * overPrint.
     */
    fun setIsPrint() {
        printing.set(true)
    }

    /**
     * Goes through printCheckOrder with manual left false, so the FRONT device lookup still
     * happens before printing.
     */
    fun printPaySuccess(orderBean: OrderBean){
        GlobalScope.launch(singleThread) {
            printCheckOrder(orderBean)
        }
    }

    /**
     * 打印消费者账单
     */
    fun printSinglePayment(orderBean: OrderBean, paymentRecord: PaymentRecordEntity,manual:Boolean = false){
        // Looks only at FRONT printers; the job is built only when checkDevice reports success,
        // and onComplete does nothing.
        findDeviceByType(PrinterType.FRONT, object : PrintPresenter.CheckDeviceCallback{
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    PrintSinglePaymentOnSuccess(this@PrintManager, device, paymentRecord, manual, orderBean).execute()
                }
            }
            override fun onComplete() {}
        })
    }

    /**
     * Skips any device lookup and runs PrintFrontTicket directly on the single-thread dispatcher.
     */
    fun printFrontTicket(orderBean: OrderBean, originOrderBean: OrderBean, type: Int) {
        GlobalScope.launch(singleThread) {
            PrintFrontTicket(type, this@PrintManager, orderBean, originOrderBean).execute()
        }
    }

    /**
     * 打印小票
     */
    fun printFront(orderBean: OrderBean,type: Int) {
        findDeviceByType(PrinterType.FRONT,object : PrintPresenter.CheckDeviceCallback {
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    PrintFrontOnSuccess(this@PrintManager, device, orderBean, type).execute()
                }
            }
            override fun onComplete() {}
        })
    }

    fun printBack(orderBean: OrderBean,type: Int) {
        // Same as the three-argument form with manual set to false.
        printBack(orderBean,type,false)
    }

    /**
     * Uses BACK printers; manual is passed through to printBackOnSuccess.
     */
    fun printBack(orderBean: OrderBean,type: Int,manual:Boolean = false) {
        findDeviceByType(PrinterType.BACK, object : PrintPresenter.CheckDeviceCallback{
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    printBackOnSuccess(device, orderBean, manual, type)
                }
            }
            override fun onComplete() {}
        })
    }

    /**
     * 打印标签
     */
    fun printLabel(orderBean: OrderBean,type: Int,manual: Boolean = false) {
        findDeviceByType(PrinterType.LABEL, object : PrintPresenter.CheckDeviceCallback{
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    PrintLabelOnSuccess(this@PrintManager, device, manual, orderBean).execute()
                }
            }
            override fun onComplete() {}
        })
    }

    /**
     * 根据BACK票据的打印方案判断该订单：方案商品为空返回true，否则订单商品与方案商品无交集时返回true
     */
    internal fun parseBackPrint(it: Device, orderBean: OrderBean): Boolean {
        // Uses this device's BACK task, or TicketTask.getDefault when none is cached. A null
        // entity, or a case id equal to the fixed id below, gives false before any goods are
        // compared.
        val ticketTask = findTicketTaskByDevice(it, PrinterType.BACK)
        ticketTask.mEntity?.apply {
            if ("ac74da43-588c-44da-a5dc-fd3db3d90989" == printCaseId){
                LogUtils.dumpLog("parseBackPrint: 001: $printCaseId",true)
                return false
            }
            if (goodsEntityList.isNullOrEmpty()){
                LogUtils.dumpLog("parseBackPrint: 002",true)
                return true
            }
            val goodsIds = mutableSetOf<String>()
            // Items of type 1 add their own goodsId. Every other item adds the goodsId of each
            // entry in each of its groups, and an item without groups adds nothing.
            orderBean.orderInfoBean.list.forEach { bean ->
                if (bean.type==1) {
                    goodsIds.add(bean.goodsId)
                } else {
                    bean?.groupList?.forEach {
                        it.itemList.forEach { bean ->
                            goodsIds.add(bean.goodsId)
                        }
                    }
                }
            }
            // Leaves only ids found in both the order and the plan. Example: order ids {A, B, C}
            // with plan {C, D} leaves {C}, so the result is false; plan {D} leaves nothing, giving
            // true.
            goodsIds.retainAll(goodsEntityList.map { it.goodsId })
            LogUtils.dumpLog("parseBackPrint: 003: ${GsonUtil.jsonToString(goodsIds)}")
            return goodsIds.isEmpty()
        }
        LogUtils.dumpLog("parseBackPrint: 001: ${ticketTask.mEntity?.printCaseId}",true)
        return false
    }

    /**
     * 打印结账单
     */
    fun printCheckOrder(o: OrderBean, manual: Boolean = false) {
        // Check orders go to FRONT printers; manual is passed on to the callback object.
        findDeviceByType(PrinterType.FRONT, object : PrintPresenter.CheckDeviceCallback {
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    PrintManagerCheckOrderCallback(manual, this@PrintManager, o).onSuccess(device)
                }
            }
            override fun onComplete() {}
        })
    }

    fun printPacker(o: OrderBean, manual: Boolean = false) {
        // Same as the three-argument form with default task data.
        printPacker(o, manual, PrintTaskExtData.defaultExtData())
    }

    /**
     * 打印外卖单
     */
    fun printPacker(o: OrderBean, manual: Boolean = false, printTaskExt: PrintTaskExtData = PrintTaskExtData.defaultExtData()) {
        // Looks only at PACKER printers.
        findDeviceByType(PrinterType.PACKER, object :PrintPresenter.CheckDeviceCallback {
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    PrintPackerOnSuccess(this@PrintManager, device, manual, o).execute()
                }
            }
            override fun onComplete() {}
        })
    }

    fun printSplitCheckOrder(o: OrderBean, splitType: Int) {
        // A split type of 0 returns without cloning or looking for a device.
        if (splitType == 0) return
        // The lookup and print run later in other coroutines, and they get the result of
        // DeepCloneUtils.clone rather than o itself.
        val clone = DeepCloneUtils.clone(o, OrderBean::class.java)
        findDeviceByType(PrinterType.FRONT,object : PrintPresenter.CheckDeviceCallback {
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    printSplitCheckOrderOnSuccess(this@PrintManager, device, clone, splitType)
                }
            }
            override fun onComplete() {}
        })
    }

    fun printSignalSplitCheckOrder(o: OrderBean, customerEntity:OrderSplitCustomerEntity, splitType: Int) {
        if (splitType == 0) return
        val clone = DeepCloneUtils.clone(o, OrderBean::class.java)
        // The split type is stored as a Short on the clone only, before the lookup starts.
        clone.orderInfoBean.splitType = splitType.toShort()
        findDeviceByType(PrinterType.FRONT, object : PrintPresenter.CheckDeviceCallback {
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    PrintSignalSplitCheckOrderOnSuccess(this@PrintManager, device, customerEntity, splitType, clone).execute()
                }
            }
            override fun onComplete() {}
        })
    }

    /**
     * 签到打印
     */
    fun printDuty(bean: WorkStateStatsBean,accountInfo: AccountInfo) {
        // Duty records go to MANAGER printers.
        findDeviceByType(PrinterType.MANAGER, object : PrintPresenter.CheckDeviceCallback{
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    printDutyOnSuccess(device, bean, accountInfo)
                }
            }
            override fun onComplete() {}
        })
    }

    /**
     * 打印退单凭证
     */
    fun printChargeBack(bean: OrderBean, orderNo: String) {
        // Charge-back slips go to FRONT printers together with the given order number.
        findDeviceByType(PrinterType.FRONT, object : PrintPresenter.CheckDeviceCallback{
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    printChargeBackOnSuccess(device, bean, orderNo)
                }
            }
            override fun onComplete() {}
        })
    }
    fun printBackGoods(bean: OrderBean) {
        // Uses BACK printers.
        findDeviceByType(PrinterType.BACK, object : PrintPresenter.CheckDeviceCallback{
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    printBackGoodsOnSuccess(device, bean)
                }
            }
            override fun onComplete() {}
        })
    }

    fun printTable(source: String, dest: String,
            isMove: Boolean) {
        // Table change slips go to BACK printers; source, dest and isMove are passed through
        // unchanged.
        findDeviceByType(PrinterType.BACK, object : PrintPresenter.CheckDeviceCallback{
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    printTableOnSuccess(this@PrintManager, device, source, dest, isMove)
                }
            }
            override fun onComplete() {}
        })
    }

    fun openCashbox(callback: ICallback?) {
        try {
            // With no printer service nothing happens and no toast is shown. Otherwise the toast
            // is shown before the drawer call, and a RemoteException is only printed.
            if (AppManager.getPrinterService() != null) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.open_cash_boxed))
                // 打开钱箱
                AppManager.getPrinterService().openDrawer(callback)
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    fun printSalesStatement(list: List<SalesEntity>, filter: StatementFilter,
            startTime: Long, endTime: Long) {
        // Sales, tip summary, tip detail and comprehensive statements all use MANAGER printers.
        findDeviceByType(PrinterType.MANAGER, object : PrintPresenter.CheckDeviceCallback{
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    PrintSalesStatementOnSuccess(this@PrintManager, device, list, filter, startTime, endTime).execute()
                }
            }
            override fun onComplete() {}
        })
    }
    fun printTipSummary(list: MutableList<TipStatementModel>, filter: String, startTime: Long,
            endTime: Long) {
        findDeviceByType(PrinterType.MANAGER, object : PrintPresenter.CheckDeviceCallback{
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    printTipSummaryOnSuccess(this@PrintManager, device, list, filter, startTime, endTime)
                }
            }
            override fun onComplete() {}
        })
    }

    fun printTipDetails(userName: String, total: String,
            totalGrandPrice: String, list: List<TipHistoryBean>,filter: String, startTime: Long,
            endTime: Long) {
        findDeviceByType(PrinterType.MANAGER, object : PrintPresenter.CheckDeviceCallback{
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    printTipDetailsOnSuccess(this@PrintManager, device, userName, total, totalGrandPrice, list, filter, startTime, endTime)
                }
            }
            override fun onComplete() {}
        })
    }
    fun printData(data: ByteArray) {
        // Raw bytes go to BACK printers without any formatting here.
        findDeviceByType(PrinterType.BACK, object : PrintPresenter.CheckDeviceCallback{
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    printDataOnSuccess(device, data)
                }
            }
            override fun onComplete() {}
        })
    }
    fun setPrintResultCallBack(printListener: PrintPresenter.OnPrintListener?) {
        // The listener is handed to the shared presenter as is, and null is passed through too.
        printPresenter.setOnPrintListener(printListener)
    }

    /**
     * With no cached printer settings, LABEL gets null and every other type gets the presenter's
     * whole list unfiltered. Otherwise each live device that matches a cached entry by id is kept
     * only when that entry has this ticket type checked, and the cached key object is added. A
     * device with no cached entry falls back to isTypeEquals. Example: D1 is cached with BACK
     * checked and FRONT unchecked, and D2 has type 2 and no entry. FRONT yields [D2], while BACK
     * yields [D1's key, D2].
     */
    private fun findDevice(type: PrinterType): List<Device>? {
        LogUtils.dumpLog("findDevice: type: ${type.name}",true)
        val allDeviceList = printPresenter.allDeviceList
        val devices = ArrayList<Device>()
        val deviceMap = CacheModel.getPrinterDeviceList()
        //过滤
        if (deviceMap==null || deviceMap.isEmpty()){
            LogUtils.dumpLog("findDevice: deviceMap isNull: ${GsonUtil.jsonToString(allDeviceList)}",true)
            return if (type==PrinterType.LABEL){
                null
            }else{
                allDeviceList
            }
        }
        // If the presenter's list is null, nothing is added and an empty list is returned.
        allDeviceList?.forEach {
            var isDeviceEquals = false
            for ((key, value) in deviceMap){
                if (key.id == it.id){
                    isDeviceEquals = true
                    if (hasTaskByType(value,type)){
                        devices.add(key)
                    }
                }
            }
            if (!isDeviceEquals){
                if (isTypeEquals(it, type)){
                    devices.add(it)
                }
            }
        }
        LogUtils.dumpLog("findDevice: result: ${GsonUtil.jsonToString(devices)}",true)
        return devices
    }

    /**
     * Used only for live devices that have no cached settings. Example: a device of type 16 asked
     * for FRONT returns false, and any type other than 2 or 16 always returns false.
     */
    private fun isTypeEquals(device: Device, type: PrinterType): Boolean {
        // 设备类型16只打印标签，类型2打印其他票据
        if (device.type == 16 && type == PrinterType.LABEL){
            return true
        }
        return device.type == 2 && type in listOf(PrinterType.FRONT, PrinterType.PACKER, PrinterType.BACK, PrinterType.MANAGER)
    }

    private fun findDeviceByType(type: PrinterType, callback: PrintPresenter.CheckDeviceCallback){
        // Launched without a dispatcher, so GlobalScope uses Dispatchers.Default. The caller
        // returns at once, and the callback fires later on whatever thread checkDevice uses.
        GlobalScope.launch {
            printPresenter.checkDevice(findDevice(type),callback)
        }
    }

    /**
     * Returns num from the first detail matching detail in any task of this type for this device.
     * With no cached tasks or no match it returns 1.
     */
    internal fun findTicketDetailNum(device: Device,type: PrinterType,detail:TicketDetailEnum): Int{
        val deviceList = CacheModel.getPrinterDeviceList(device.id)
        deviceList?.forEach {
            if (it.mType==type){
                it.mDetailList.forEach { detail1->
                    if (detail1.mDetail == detail){
                        return detail1.num
                    }
                }
            }
        }
        return 1
    }

    /**
     * 根据device获取该打印机的票据列表，然后根据type赛选
     */
    internal fun findTicketTaskByDevice(device: Device, type: PrinterType): TicketTask {
        // Returns the first cached task of this type; without one it falls back to
        // TicketTask.getDefault(type), so callers never get null.
        val deviceList = CacheModel.getPrinterDeviceList(device.id)
        deviceList?.forEach {
            if (it.mType==type){
                return it
            }
        }
        return TicketTask.getDefault(type)
    }

    /**
     * 票据列表中指定票据是否已勾选
     */
    private fun hasTaskByType(list: List<TicketTask>?, type: PrinterType): Boolean{
        // The first task of the type decides. An unchecked task, a missing task or a null list all
        // give false.
        list?.forEach {
            if (it.mType==type){
                return it.isChecked
            }
        }
        return false
    }

    /**
     * 打印信用卡批次信息
     */
    fun printBatchInfo(creditCardPrintBean: CreditCardPrintBean){
        // Batch info goes to FRONT printers.
        findDeviceByType(PrinterType.FRONT,object : PrintPresenter.CheckDeviceCallback{
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    printBatchInfoOnSuccess(device, creditCardPrintBean)
                }
            }
            override fun onComplete() {}
        })

    }

    /**
     * 打印综合统计
     */
    fun printStatementComprehensive(printBean: StatementComprehensivePrintBean, startTime: Long, endTime: Long) {
        findDeviceByType(PrinterType.MANAGER, object : PrintPresenter.CheckDeviceCallback{
            override fun onSuccess(device: Device) {
                GlobalScope.launch(singleThread) {
                    printStatementComprehensiveOnSuccess(this@PrintManager, device, printBean, startTime, endTime)
                }
            }
            override fun onComplete() {}
        })
    }
}
