/*
 * Declares the log tag and a Preferences DataStore on Context, stored in the file pf_front_order
 * and created once per process.
 */
@file:JvmName("SPOrderToolsKt")

package com.evrivex.order.common.data.cache

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal const val TAG = "SPTools"

val Context.pfDataStore: DataStore<Preferences> by preferencesDataStore(name = "pf_front_order")
