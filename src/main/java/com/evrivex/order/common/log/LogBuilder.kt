/*
 * Mutable holder for the tag prefix, empty by default, and the printer.
 */
package com.evrivex.order.common.log

open class LogBuilder(
    var prefix:String = "",
    var printer:ILogPrinter = DefaultLogPrinter
)
