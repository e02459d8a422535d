/*
 * Sends a print analytics event whose bundle carries the order number and the message only when
 * each is given.
 */
package com.evrivex.order.mvp.presenter

import android.os.Bundle

import com.evrivex.order.app.AppManager
import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.jvm.JvmStatic

object FirebaseAnalyticsPresenter {
    /**
     * Resolved once on first use; if AppManager returns null, that null is cached and every later
     * log call does nothing.
     */
    private val analytics: FirebaseAnalytics? by lazy {
        AppManager.getFirebaseAnalytics()
    }


    const private val EVENT_PRINT = "print"

    @JvmStatic
    fun logPrint(msg: String? = null,orderNo: String? =null ) {


        analytics?.let {
            val bundle = Bundle()
            orderNo?.also {
                bundle.putString("orderNo", it)
            }

            msg?.also {
                bundle.putString("msg", it)
            }

            it.logEvent(EVENT_PRINT, bundle)
        }

    }


}
