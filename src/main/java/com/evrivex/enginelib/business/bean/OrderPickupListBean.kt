/*
 * Wraps a list of pickup entries in one mutable field, empty by default.
 */
package com.evrivex.enginelib.business.bean

class OrderPickupListBean {
    var datas: List<OrderPickupBean> = ArrayList()
}
