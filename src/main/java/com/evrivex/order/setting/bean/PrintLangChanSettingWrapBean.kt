/*
 * Wraps any value with a checked flag and description text.
 */
package com.evrivex.order.setting.bean

data class PrintLangChanSettingWrapBean<T>(var isChecked: Boolean,
                                           var desc:String,
                             val data: T) {
}
