/*
 * Settings for a discount input popup: a type code, the starting input, caps by amount and
 * percentage kept as strings, and a title.
 */
package com.evrivex.order.order.pop

data class OrderDiscountConfig(var type: Int = 0, var initialInput: String = "", var maxAmount: String = "", var maxPercentage: String = "", var title: String = ""){
    constructor(type: Int) : this(type, "", "", "", "")

    constructor(type: Int, initialInput: String, maxAmount: String, maxPercentage: String) :
        this(type, initialInput, maxAmount, maxPercentage, "")

    /**
     * Declared outside the constructor, so these are left out of equals, hashCode, copy and
     * toString.
     */
    var orderNo : String?=""
    var orderAmount : String?="0.00"
}
