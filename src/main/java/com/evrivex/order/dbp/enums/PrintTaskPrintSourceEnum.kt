/*
 * Lists the order channels a print task can come from, numbered from one.
 */
package com.evrivex.order.dbp.enums

enum class PrintTaskPrintSourceEnum(val type:Int,val desc:String){
    ORDER_POS(1,"POS ORDER"),
    ORDER_KIOSK(2,"KIOSK ORDER"),
    ORDER_ONLINE(3,"ONLINE ORDER"),
}
