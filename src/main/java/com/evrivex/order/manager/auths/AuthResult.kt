/*
 * Outcome of an authority check: the grant flag and an optional reason.
 */
package com.evrivex.order.manager.auths

data class AuthResult(val isGranted: Boolean, val msg: String?)
