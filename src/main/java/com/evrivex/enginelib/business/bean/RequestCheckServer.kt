/*
 * Wraps an optional MessageSubscribe.Subscribes value, which is null when none is given.
 */
package com.evrivex.enginelib.business.bean

class RequestCheckServer(val subscribes: MessageSubscribe.Subscribes? = null)
