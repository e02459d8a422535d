/*
 * Lists the two printing schemes, each pairing a numeric type with a description.
 */
package com.evrivex.order.printer

enum class PrintingSchemeType(val type:Int,val desc:String){
    RECEPTION(1,"订单小票"),
    KITCHEN(2,"厨房小票")
}
