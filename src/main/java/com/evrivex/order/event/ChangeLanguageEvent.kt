package com.evrivex.order.event

/*
国际化切换
 */
class ChangeLanguageEvent {
}
