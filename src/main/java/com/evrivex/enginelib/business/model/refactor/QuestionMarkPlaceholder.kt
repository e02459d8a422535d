/*
 * Maps any string to a single "?", fitting joinToString's transform type.
 */
package com.evrivex.enginelib.business.model.refactor

// 将每个字符串元素映射为 "?" 占位符
private object QuestionMarkPlaceholder : (String) -> CharSequence {
    override fun invoke(value: String): CharSequence = "?"
}
