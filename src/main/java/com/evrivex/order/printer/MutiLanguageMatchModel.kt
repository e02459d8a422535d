/*
 * Pairs two optional names, both null until set by the caller.
 */
package com.evrivex.order.printer

data class MutiLanguageMatchModel(
    var name1: String? = null,
    var name2: String? = null
)
