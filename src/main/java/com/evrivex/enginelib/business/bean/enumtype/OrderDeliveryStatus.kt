/*
 * Delivery progress states with codes and lowercase keys; of() maps 1 to 3 to their states and
 * every other code to None.
 */
package com.evrivex.enginelib.business.bean.enumtype

enum class OrderDeliveryStatus(val type : Int,val key : String) {
    None(0,"none"),
    Pending(1,"pending"),
    Delivering(2,"delivering"),
    Completed(3,"completed");

    companion object{
        fun of(type:Int) =
            when(type){
                1 -> Pending
                2 -> Delivering
                3 -> Completed
                else -> None
            }

    }
}
