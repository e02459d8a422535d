/*
 * Sends one order to every ticket kind in a fixed order on the calling thread: front (or check),
 * packer, back, then label. It waits 200 ms between each step.
 */
package com.evrivex.order.manager

import com.evrivex.order.bean.order.OrderBean

internal class PrintFrontTicket(private val type: Int,
                       private val manager: PrintManager,
                       private val orderBean: OrderBean,
                       private val originOrderBean: OrderBean) {
    fun execute() {
        // Type 1 prints a check order in place of the front ticket; every other type goes to
        // printFront.
        if (type == 1) {
            manager.printCheckOrder(orderBean)
        } else {
            manager.printFront(orderBean, type)
        }
        try {
            Thread.sleep(200)
        } catch (e: Exception) {

        }
        // The packer ticket uses originOrderBean, while all other steps use orderBean.
        manager.printPacker(originOrderBean)
        try {
            Thread.sleep(200)
        } catch (e: Exception) {

        }
        manager.printBack(orderBean, type)
        try {
            Thread.sleep(200)
        } catch (e: Exception) {

        }
        manager.printLabel(orderBean, type)
    }
}
