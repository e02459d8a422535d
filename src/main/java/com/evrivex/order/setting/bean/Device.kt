package com.evrivex.order.setting.bean

class Device {
    //扫码抢执行部门
    private var name: String? = null

    //扫码枪类型
    lateinit var type: Ticket.Type

    //发现的扫描枪的IP地址
    var ipAddress = ""

    fun getName(): String? = name

    fun setName(name: String) {
        this.name = name
    }
}
