/*
 * Request body that assigns an order to a server by id and name; every field may be null.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqChangeWaiterBody(val orderId: String?,
                               val serverId: String?,
                               val serverName: String?)
