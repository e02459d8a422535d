package com.evrivex.order.event

//订单类型 改变eat in take out
class OrderTypeChangeEvent
