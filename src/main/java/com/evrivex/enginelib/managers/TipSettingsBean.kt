/*
 * Per-option tip state: the three constructor flags set the option's kind, and the mutable fields
 * track selection, ordering and amounts.
 */
package com.evrivex.enginelib.managers

data class TipSettingsBean(
    var isEnable: Boolean,
    val isCustom : Boolean,
    val isNoTip : Boolean,
    var name : String) {
    var isSelect: Boolean = false //是否是当前选中项
    var sortBy = 0  //常用的排序字段
    var isDefault: Boolean = false //是否是默认项 true-绿色圆圈
    var tipType = 1 //百分比小费（0）或者固定金额（1）或者无小费(2)
    var tipPrice = ""//自定义小费
    var mark = ""//设置默认小费的标记
}
