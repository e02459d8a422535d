/*
 * Creates a brand-new KdsModel instance every time createModel is called.
 */
package com.evrivex.enginelib.business.model

private object KdsModelCreator : () -> KdsModel {
    override fun invoke(): KdsModel {
        return KdsModel()
    }
}

internal fun createModel(): KdsModel = KdsModelCreator()
