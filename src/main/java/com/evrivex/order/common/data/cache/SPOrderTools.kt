/*
 * Keeps small app settings (an APK path, a language code, a day string and a day counter) in a
 * Preferences DataStore, blocking the calling thread on each read and write. Reads take the first
 * snapshot of the store's data flow. Missing keys fall back to an empty string, the caller's
 * default or the system language. The original order is not written to disk: it is passed through
 * deepCopy and held in a volatile in-memory field, so it is lost when the process ends.
 */
package com.evrivex.order.common.data.cache

import android.content.Context
import android.util.Log

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.order.utils.deepCopy

import java.util.Locale

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object SPOrderTools {
    private val KEY_APK_PATH = stringPreferencesKey("key_apk_path")
    private val KEY_LOCAL = stringPreferencesKey("key_local")
    private val KEY_CURRENT_DAY = stringPreferencesKey("key_current_day")
    private val KEY_DAY_NUM = intPreferencesKey("key_day_num")

    /**
     * Volatile so that a write on one thread is visible to readers on other threads.
     */
    @Volatile
    private var orderInfoBean: OrderInfoBean? = null
    private val KEY_ORDER = stringPreferencesKey("key_order")

    private fun saveData(context: Context, block: (MutablePreferences) -> Unit) {
        // Blocks until the edit is committed, so a getData call that follows sees the new value.
        runBlocking {
            context.pfDataStore.edit {
                block(it)
            }
        }
    }

    private fun <T> getData(context: Context, key: Preferences.Key<T>): T? {
        var ret: T? = null
        runBlocking {
            // first() takes the current snapshot and stops collecting; a missing key yields null.
            ret = context.pfDataStore.data.first()[key]
        }
        return ret
    }

    // Stores the object as JSON, or removes the key when the object is null
    private fun saveObjAsJson(context: Context, obj: Any?, key: Preferences.Key<String>) {
        saveData(context) {
            if (obj == null) {
                it.remove(key)
            } else {
                val json = GsonUtil.jsonToString(obj)
                it[key] = json
            }
        }
    }

    @JvmStatic
    fun saveApkPath(context: Context, path: String) = saveData(context) { it[KEY_APK_PATH] = path }

    @JvmStatic
    fun getApkPath(context: Context): String = getData(context, KEY_APK_PATH) ?: ""

    @JvmStatic
    fun saveCurrentDay(context: Context, currentDay: String) = saveData(context) { it[KEY_CURRENT_DAY] = currentDay }

    @JvmStatic
    fun getCurrentDay(context: Context): String = getData(context, KEY_CURRENT_DAY) ?: ""

    @JvmStatic
    fun saveDayNum(context: Context, num: Int) = saveData(context) { it[KEY_DAY_NUM] = num }

    @JvmStatic
    fun getDayNum(context: Context, defIncrement: Int): Int = getData(context, KEY_DAY_NUM) ?: defIncrement

    @JvmStatic
    fun saveLocal(context: Context, locale: Locale) {
        Log.d(TAG, "saveLocal: $locale")
        // Only the language is stored, so en_US is read back by getLocal as plain en.
        saveData(context) { it[KEY_LOCAL] = locale.language }
    }

    @JvmStatic
    fun getLocal(context: Context): Locale = (getData(context, KEY_LOCAL)
            ?: Locale.getDefault().language).let { Locale(it) }
            .also { Log.d(TAG, "getLocal: $it") }

    @JvmStatic
    fun saveOriginalOrder(context: Context, orderInfoBean: OrderInfoBean?) {
        this.orderInfoBean = orderInfoBean?.deepCopy()
    }

    @JvmStatic
    fun getOriginalOrder(context: Context): OrderInfoBean? {
        return orderInfoBean
    }

}
