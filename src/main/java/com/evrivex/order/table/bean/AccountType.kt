/*
 * Models four kinds of account as a sealed hierarchy: an Empty singleton, a Local account with
 * icon text and name, and Online and Channel accounts with a drawable resource and a name.
 */
package com.evrivex.order.table.bean

import androidx.annotation.DrawableRes

sealed class AccountType {
    object Empty : AccountType()
    class Local(
            val accountIcon: String = "",
            val accountName: String = ""
    ) : AccountType()

    class Online(
            @DrawableRes
            val icon: Int,
            val name: String
    ) : AccountType()

    class Channel(
            @DrawableRes
            val icon: Int,
            val name: String
    ) : AccountType()
}
