/*
 * Base for post-order actions: the manager fills dataParams, then calls
 * onExecuteAfterPlacingAnOrderFun on the main thread.
 */
package com.evrivex.order.manager.aftersendorder

/**
 * @Description 下单完成事件的抽象类，用来约束Function的基本写法。
 */
abstract class BaseAfterPlacingAnOrderFun {

    // 需要添加的参数。会在onExecuteAfterPlacingAnOrderFun()执行之前添加到集合中。
    val dataParams by lazy { mutableMapOf<String, Any?>() }

    // 下单完成后需要执行的事情
    abstract fun onExecuteAfterPlacingAnOrderFun()

    var blockCallBack : (()->Unit)?=null

}
