/*
 * Holds one printer's settings together with optional lists of data to print, one list for each
 * kind of print model. Every property is nullable and defaults to null, so a model can be built
 * with just the fields one job needs.
 */
package com.evrivex.order.printer

import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.printer.printmodel.StaffTipPrintModel

data class PrinterCommandModel(
    var ipAddress: String? = null,
    var schemeId: String? = null,
    var type: Int? = null,
    var name: String? = null,
    var printSpeed: String? = null,
    var copies: Int? = null,
    var cueTone: Int? = null,
    var printScheme: PrintSchemeEntity? = null,
    var printData: List<OrderTicketPrintModel>? = null,
    var printLabelData: List<OrderLabelPrintModel>? = null,
    var printBatchData: List<BatchPrintModel>? = null,
    var printPayoutData: List<CashPayoutPrintModel>? = null,
    var printStaffTipData: List<StaffTipPrintModel>? = null,
    var printCashCountData: List<CashCountPrintModel>? = null,
    var printerId: String? = null,
)
