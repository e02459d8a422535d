/*
 * Immutable holder for one tip option, with every field kept as a string.
 */
package com.evrivex.enginelib.managers

data class TipObj (
    val value:String,
    val isDefault:String,
    val sort:String,
    val isOpen:String, //1是选中
    val type:String,//1 带%的 2不带%的
    val tipValue:String
)
