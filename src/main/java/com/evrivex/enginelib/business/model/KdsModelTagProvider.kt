/*
 * Supplies the constant log tag "KdsModel" through createTag.
 */
package com.evrivex.enginelib.business.model

private object KdsModelTagProvider : () -> String {
    override fun invoke(): String {
        return "KdsModel"
    }
}

internal fun createTag(): String = KdsModelTagProvider()
