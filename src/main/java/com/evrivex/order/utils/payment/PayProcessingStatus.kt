/*
 * Names three payment processing states, declared in the order started, paying, finished.
 */
package com.evrivex.order.utils.payment

enum class PayProcessingStatus {
    STARTED,
    PAYING,
    FINISHED;
}
