package com.evrivex.order.event

//改变 pickup 列表显示内容，通知右屏
class SettingsPickupScreenChangeEvent
