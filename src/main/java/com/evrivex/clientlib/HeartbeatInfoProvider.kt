/*
 * Contract supplying an account id and an account name as read-only strings.
 */
package com.evrivex.clientlib

interface HeartbeatInfoProvider {
    val accountId: String
    val accountName: String
}
