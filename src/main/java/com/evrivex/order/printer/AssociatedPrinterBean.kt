/*
 * Holds two mutable printer flags, both false unless set.
 */
package com.evrivex.order.printer

data class AssociatedPrinterBean(
    var useInnerPrinter:Boolean=false,
    var notPrintOnThisPos:Boolean=false)
