/*
 * Groups the sections of a cash count printout as nullable CommonInfo slots, each null until
 * assigned.
 */
package com.evrivex.order.printer

data class CashCountPrintModel(var pageTitle: CommonInfo?=null,
                               var timeInfo: CommonInfo?=null,
                               var countInfo: CommonInfo?=null,
                               var signatureInfo: CommonInfo?=null,
                               var printedInfo: CommonInfo?=null,
                               var ticketConfig:Any?=null,
                               var extendJson: Any?=null)
