/*
 * Clears the cart's order-food-time reminder flag and its popup reference.
 */
package com.evrivex.order.order.ui

suspend fun popOrderFoodTimeWarn(cart: FragmentOrderShoppingCart) {
    cart.shouldShowOrderFoodTimeRemain = false
    cart.popOrderFoodTimeWarn = null
}
