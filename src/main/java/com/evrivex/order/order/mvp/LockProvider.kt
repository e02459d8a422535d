/*
 * Each call returns a fresh Any, never a shared object.
 */
package com.evrivex.order.order.mvp

internal val LockProvider: Function0<Any> = { Any() }
