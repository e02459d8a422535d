package com.evrivex.order.online.control.event

/**
 * 请求OO Order list
 */
class OnlineRefreshList
