/*
 * An immutable value that pairs the Chinese and English theme titles with the LogModuleEnum module
 * the theme can bind to.
 */
package com.evrivex.order.log

import com.evrivex.loglib.data.LogModuleEnum

data class LogTheme(
    /**
     * 主题中文名
     */
    val titleZh: String,
    /**
     * 主题英文名
     */
    val titleEn: String,
    /**
     * 可以绑定的module
     */
    val module: LogModuleEnum
)
