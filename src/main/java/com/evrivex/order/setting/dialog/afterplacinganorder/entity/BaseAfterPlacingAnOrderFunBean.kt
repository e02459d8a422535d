/*
 * Selectable row wrapping one data item; subclasses decide selection, type and name.
 */
package com.evrivex.order.setting.dialog.afterplacinganorder.entity

abstract class BaseAfterPlacingAnOrderFunBean<T>(var select: Boolean, val dataItem: T) {
    abstract fun checkSelected(): Boolean
    abstract fun getItemType(): T
    abstract fun getItemName(): String
}
