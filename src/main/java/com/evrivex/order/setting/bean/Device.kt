/*
 * Holds one discovered scanner's name, Ticket type and IP address; type must be assigned before it
 * is read.
 */
package com.evrivex.order.setting.bean

class Device {
    //扫码抢执行部门
    var name: String? = null

    //扫码枪类型
    lateinit var type: Ticket.Type

    //发现的扫描枪的IP地址
    var ipAddress = ""
}
