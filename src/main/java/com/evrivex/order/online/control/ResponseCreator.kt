package com.evrivex.order.online.control

/**
 * 响应消息构造器
 */
object ResponseCreator
