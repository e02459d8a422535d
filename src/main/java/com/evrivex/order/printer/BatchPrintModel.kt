/*
 * Groups the sections of a batch print as nullable CommonInfo slots, each null until assigned, so
 * callers fill only the sections they need.
 */
package com.evrivex.order.printer

data class BatchPrintModel(var pageTitle:CommonInfo?=null,
                           var operationRecord:CommonInfo?=null,
                           var summary:CommonInfo?=null,
                           var orderDetails:CommonInfo?=null,
                           var orderDetailsList:CommonInfo?=null,
                           var creditCardType:CommonInfo?=null,
                           var creditCardTypeList:CommonInfo?=null,
                           var cardSwipingDevice:CommonInfo?=null,
                           var cardSwipingDeviceList:CommonInfo?=null,
                           var printedInfo:CommonInfo?=null,
                           var ticketConfig:Any?=null,
                           var extendJson:Any?=null)
