/*
 * Groups nine nullable config sections into one value, so readers must check each section before
 * using it.
 */
package com.evrivex.order.online.bean

data class TickConfig(
    val expense: ExpenseConfig?,
    val footer: FooterConfig?,
    val meal: MealConfig?,
    val merchant: MerchantConfig?,
    val note: NoteConfig?,
    val order: OrderConfig?,
    val other: OtherConfig?,
    val pay: PayConfig?,
    val user: UserConfig?
)
