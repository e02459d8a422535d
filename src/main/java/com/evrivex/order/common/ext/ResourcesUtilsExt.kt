/*
 * Resolves string resources in English whatever the device locale, by reading them through a
 * configuration context built from MainActivity's configuration; an Int extension forwards to it.
 */
package com.evrivex.order.common.ext

import android.content.res.Configuration
import android.content.res.Resources
import com.evrivex.order.MainActivity
import java.util.Locale

/**
 * 获取国际化字符串
 *
 * 根据给定的资源ID和格式化参数，从指定应用的英文资源中获取字符串。
 * 此函数主要用于获取英文版本的字符串，即使设备的当前语言设置不是英文。
 *
 * @param resId 字符串资源的ID
 * @param formatArgs 格式化字符串所需的参数
 * @return 返回从资源中获取并格式化后的字符串
 */
fun getEnglishString(resId: Int, vararg formatArgs: Any): String {
    val activity = MainActivity.getInstance()
    // A copy is changed so the activity's own configuration stays untouched.
    val configuration = Configuration(activity.resources.configuration)
    // 设置配置的语言为英文
    configuration.setLocale(Locale.ENGLISH)
    // 使用新的配置创建上下文，并获取资源
    val resources: Resources = activity.createConfigurationContext(configuration).resources
    // 返回格式化后的字符串
    return resources.getString(resId, *formatArgs)
}

/**
 * Both functions compile to the same static JVM signature, so this one gets another name.
 */
@JvmName("getEnglishStringOf")
fun Int.getEnglishString(vararg formatArgs: Any): String =
    com.evrivex.order.common.ext.getEnglishString(this, *formatArgs)
