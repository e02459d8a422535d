/*
 * Holds one print task as a mutable record. Only the task ID is required. Every other field has a
 * default, mostly null, empty text, 0 or false, while the paper count starts at 1, so a task can
 * be created first and filled in later. As a data class, its copy, equals and hashCode cover every
 * constructor field.
 */
package com.evrivex.order.printer

import com.evrivex.order.log.UploadLogEntity

/**
 * All fields are var and all of them feed the generated equals and hashCode. So a task used as a
 * key in a hash map or set must not be changed while it is stored there.
 */
data class PrintTaskDataExt(
    var printTaskID: String,                        /// 打印任务标识号

    var onlinePrintData: UploadLogEntity.OnlinePrintLog? = null, // 线上打印日志
    var hasHtmlContent: String? = "",               /// 支持HTMLContent的实体
    var ticketConfig: String? = "",                 /// 挑选票据模板配置文件
    var extendJson: String? = "",                   /// 挑选票据模板扩展参数json
    var paperCount: Int = 1,                        /// 打印张数

    var orderId: String? = null,                    // 订单ID
    var orderNo: String? = null,                    // 订单流水号
    var schemeEntityId: String? = null,             // 打印机ID
    var schemeEntityName: String? = null,           // 打印机名称
    var schemeEntityPrinterIp: String? = null,      /// 打印机IP地址
    var isManualPrint: Boolean = false,                   /// 是否手动补打

    var commitId: String? = null,
    var hasPrintTaskAddToPrintQueue: Boolean = false,     ////标记是否被添加过

    var printInfoName: String = "",

    var strReqPrintLogCreateBody: String = "",

    var printGiftCard: Boolean = false,

    var taskSource: Int = 0,  //参考PrintTaskPrintSourceEnum
    var strExtParams: String = "",
    var addTaskTime: Long = 0,
    var printDataType: String = "",

    var strPrinterCommandModel: String = "",  //返回给后台的打印结果

    var templateName: String = "" //模板名

    ,var cueTone: Int? = null// 提示音配置
)
