/*
 * A point refund reply whose code string "200" marks success.
 */
package com.evrivex.order.online.control.transfer.http.response

data class OrderPointRefundResult(val code: String, val data: String, val msg: String,val reponseTime: String) {
    fun isPointRefundSuccess(): Boolean = code == "200"
}
