/*
 * An Exception subclass that carries only a message string.
 */
package com.evrivex.order.online.manager.qroo2pos.retry

class OoRetryTaskException(message: String) : Exception(message) {

}
