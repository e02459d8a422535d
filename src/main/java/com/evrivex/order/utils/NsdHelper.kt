/*
 * Finds a goods server on the local network through Android network service discovery and reports
 * its host address. discovery stops any earlier search, stores the shop id, shop name and
 * callback, then browses for a fixed TCP service type. Each service found is filtered by
 * checkServerName and, if it matches, resolved so that its address can be passed to the callback.
 * tearDown stops browsing and drops the listener and the callback. One shared instance from
 * getInstance holds the system NsdManager.
 */
package com.evrivex.order.utils

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.text.TextUtils
import android.util.Log
import com.evrivex.enginelib.util.LogUtil

/**
 * Helper class that wraps [NsdManager] functionality.
 */
class NsdHelper private constructor(context: Context) {
    private val TAG = "NsdHelper"

    /**
     * Null when the system service is unavailable; every use goes through a safe call, so
     * discovery then starts nothing.
     */
    private var manager: NsdManager? = null

    private var discoveryListener: NsdManager.DiscoveryListener? = null

    /**
     * A fresh listener is made per search because tearDown hands the stored one to
     * stopServiceDiscovery and then clears it.
     */
    private fun newDiscoverListener() {
        discoveryListener = object : NsdManager.DiscoveryListener {
            override fun onStartDiscoveryFailed(serviceType: String?, errorCode: Int) {
            }

            override fun onStopDiscoveryFailed(serviceType: String?, errorCode: Int) {
            }

            override fun onDiscoveryStarted(serviceType: String?) {
                LogUtil.d(TAG, "onDiscoveryStarted: $serviceType")
            }

            override fun onDiscoveryStopped(serviceType: String?) {

            }

            override fun onServiceFound(serviceInfo: NsdServiceInfo) {
                // Null shop fields become empty strings, which always fail the name check, so such
                // services are ignored.
                if (!checkServerName(serviceInfo.serviceName, NSD_SERVICE_NAME, mShopId ?: "", mShopName ?: "")) {
                    return
                }

                val serviceName = serviceInfo.serviceName

                try {
                    Log.i(TAG, "resolveService:$serviceName")
                    // Resolution is asynchronous. Only a non-empty host address reaches the
                    // callback, and resolve failures are only logged.
                    manager?.resolveService(serviceInfo, object : NsdManager.ResolveListener {
                        override fun onResolveFailed(
                            serviceInfo: NsdServiceInfo?, errorCode: Int
                        ) {
                            Log.e(TAG, "error: $errorCode $serviceInfo")
                        }

                        override fun onServiceResolved(serviceInfo: NsdServiceInfo?) {
                            Log.i(TAG, "resolveService ok:$serviceName ${serviceInfo?.host?.hostAddress}")
                            val address = serviceInfo?.host?.hostAddress
                            if (!address.isNullOrEmpty()) {
                                backListener?.invoke(address)
                            }
                        }
                    })
                    Log.i(TAG, "resolveService10:$serviceName")
                } catch (e: Exception) {
                    Log.e(TAG, "error:${e.message}")
                }
            }

            override fun onServiceLost(serviceInfo: NsdServiceInfo?) {

            }
        }
    }

    private var mShopId: String? = null
    private var mShopName: String? = null
    private var backListener: ((String?) -> Unit)? = null

    /**
     * tearDown runs first even when the arguments are rejected. Both shopId and shopName must be
     * non-empty, or no search is started. With the fixed type, the browsed string is
     * "_front_s1001._tcp.".
     */
    fun discovery(shopId: String?, shopName: String?, backListener: ((String?) -> Unit)? = null) {
        tearDown()

        if (shopId.isNullOrEmpty()) {
            return
        }
        if (shopName.isNullOrEmpty()) {
            return
        }

        val serviceType = "_${NSD_SERVICE_TYPE}._tcp."

        mShopId = shopId
        mShopName = shopName

        this.backListener = backListener

        newDiscoverListener()

        try {
            manager?.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
        } catch (e: Exception) {
            Log.e(TAG, "error:${e.message}")
        }
    }

    /**
     * Names that start with the base name plus "New" are matched by shop id: the name is split on
     * underscores and the fourth piece must equal shopId. For example,
     * "GoodsServer_StarterNew_a_123" splits into four pieces and matches shopId "123". Other names
     * must contain "_" followed by shopName, so "GoodsServer_Starter_Cafe" matches "Cafe".
     */
    fun checkServerName(serviceName: String, baseServiceName: String, shopId: String, shopName: String): Boolean {
        if (serviceName.isNullOrEmpty()) return false
        Log.i("nsd", "checkServerName: $serviceName")
        if (!serviceName.contains(baseServiceName)) return false

        val newServiceName = baseServiceName + "New"
        if (serviceName.startsWith(newServiceName)) {
            if (TextUtils.isEmpty(shopId)) return false

            val subStr = serviceName.substring(serviceName.indexOf(newServiceName))
            val strList = subStr.split("_")
            return strList.size > 3 && shopId == strList[3]
        } else {
            if (TextUtils.isEmpty(shopName)) return false
            return serviceName.contains(String.format("_%s", shopName))
        }
    }

    /**
     * Errors from stopping discovery are caught inside, so the callback, listener and shop name
     * are still cleared. mShopId is left as it is until the next accepted discovery replaces it.
     */
    fun tearDown() {
        try {
            discoveryListener?.let {
                try {
                    manager?.stopServiceDiscovery(it)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "Error stopping service discovery: ${e.message}")
                }
            }
            backListener = null
            discoveryListener = null
            mShopName = null
        } catch (e: Exception) {
            LogUtil.e(TAG, "Error in tearDown: ${e.message}")
        }
    }

    companion object {

        private const val NSD_SERVICE_TYPE = "front_s1001"
        const val NSD_SERVICE_NAME = "GoodsServer_Starter"

        @Volatile
        private var instance: NsdHelper? = null

        /**
         * The instance is created lazily without locking. The first caller's context is the one
         * kept, and later contexts are ignored.
         */
        fun getInstance(context: Context): NsdHelper {
            if (instance == null) {
                instance = NsdHelper(context)
            }
            return instance!!
        }
    }

    init {
        // The application context is used so that the shared instance does not keep a reference to
        // a caller's activity.
        manager = context.applicationContext.getSystemService(Context.NSD_SERVICE) as? NsdManager
    }
}
