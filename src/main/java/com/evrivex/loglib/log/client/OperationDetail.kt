/*
 * Common base for every operation log detail, whose extra text may be null.
 */
package com.evrivex.loglib.log.client

interface OperationDetail {
    val extra: String?
}
