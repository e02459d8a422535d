package com.evrivex.order.common.ui.widget

/**
 * 选项：key 为选项值，text 为显示文字
 */
data class OptionEntity(val key: String?, val text: String?)
