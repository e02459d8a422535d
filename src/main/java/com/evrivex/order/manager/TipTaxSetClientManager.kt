/*
 * Fetches a merchant's tip/tax payment settings from a remote API or from a local server, and can
 * push settings to that local server. On the network path, getShopTipTaxConfigByNetWork leads to
 * getPayTipTaxFromNetwork and then getPaymentSettings, which runs the request on the io scheduler
 * and returns on the main thread. The fresh data is merged with any cached settings, saved to
 * CacheModel, and uploaded through setShopTipTaxConfig when a server IP is cached. Every path
 * reports through an optional block with either settings or an error string. Instances hold no
 * state; shared state lives in CacheModel.
 */
package com.evrivex.order.manager

import android.annotation.SuppressLint
import android.text.TextUtils
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.bean.pay.PaymentTipBean
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.mvp.model.CacheModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 客显屏点餐时，获取商户tip/tax选项文件，网络获取、本地服务器获取
 */
class TipTaxSetClientManager {

    companion object {
        /**
         * Each call builds a new instance; there is no shared singleton.
         */
        fun newInstance(): TipTaxSetClientManager {
            return TipTaxSetClientManager()
        }
    }


    /**
     * 客显屏点餐时，通过网络获取商户tip/tax设置配置，并发送给本地服务器
     */
    fun getShopTipTaxConfigByNetWork(merchantId: String?, block:((paymentSettingsBean: PaymentSettingsBean?, error: String?)-> Unit)? = null) {
        // A blank, null or "-1" merchant id calls the block with both values null, meaning no
        // settings and no error, and makes no request.
        if (merchantId.isNullOrBlank() || merchantId == "-1") {
            block?.invoke(null, null)
        } else {//获取网络商户小费税率设置数据
            getPayTipTaxFromNetwork(merchantId, block)
        }
    }

    /**
     * 客显屏点餐时，通过本地服务器获取商户tip/tax设置配置
     */
    fun getShopTipTaxConfig(merchantId: String?, block:((paymentSettingsBean: PaymentSettingsBean?, error: String?)-> Unit)? = null) {
        // Same guard as the network path: a blank, null or "-1" id gives (null, null) without
        // asking the local server.
        if (merchantId.isNullOrBlank() || merchantId == "-1") {
            block?.invoke(null, null)
        } else {
            getShopTipTaxFromLocalServer(block)
        }
    }

    fun setShopTipTaxConfig(paymentSettings: PaymentSettingsBean? ,
                            block:((error: String?)-> Unit)? = null
    ) {
        val newPaymentSettings = paymentSettings
        if (newPaymentSettings == null) {
            // Null settings fail at once with a fixed message and send nothing.
            block?.invoke("设置小费、税失败")
            return
        }
        SendToContentServer.setShopTipTaxConfig(newPaymentSettings, object :
            NetCallback<ResponseProtocol<String>>{
            override fun onResult(result: ResponseProtocol<String>) {
                // A null error in the block means success; any non-null string is a failure.
                if (result.isSuccess()) {
                    block?.invoke(null)
                } else {
                    block?.invoke(result.msg ?: "设置小费、税失败")
                }
            }

            override fun onFail(e: Throwable?) {
                // Kotlin's toString on a null Throwable gives "null", so the block still gets a
                // non-null error.
                block?.invoke(e.toString())
            }

            override fun onComplete() {}
        })
    }

    /**
     * 客显屏点餐时，通过本地服务器获取商户tip/tax设置配置
     */
    fun getShopTipTaxFromLocalServer(block:((paymentSettingsBean: PaymentSettingsBean?, error: String?)-> Unit)? = null) {
        SendToContentServer.getShopTipTaxConfig(object :
            NetCallback<ResponseProtocol<PaymentSettingsBean>> {
            override fun onResult(result: ResponseProtocol<PaymentSettingsBean>) {
                if (result.isSuccess()) {
                    //获取小费税成功时
                    val dataPaymentSettingsBean = result.data
                    // A success response with null data is passed on as a failure, using the
                    // server message or an empty string as the error.
                    if (dataPaymentSettingsBean != null && block != null) {
                        block(dataPaymentSettingsBean, null)
                    } else {
                        block?.invoke(null, result.msg ?: "")
                    }
                } else {
                    block?.invoke(null, result.msg ?: "获取小费、税失败")
                }
            }

            override fun onFail(e: Throwable?) {
                // If the exception or its message is null, this passes the text "null" rather than
                // a null error.
                block?.invoke(null, e?.message.toString())
            }

            override fun onComplete() {}
        })
    }


    //获取网络小费税
    private fun getPayTipTaxFromNetwork(merchantId: String?, block: ((paymentSettingsBean: PaymentSettingsBean?, error: String?)-> Unit)? = null) {
        // Returns without calling the block; the public caller has already filtered out blank ids.
        if (TextUtils.isEmpty(merchantId)) {
            return
        }

        getPaymentSettings(merchantId) { success, msg, dataTipPaymentSettings ->
            if (success && dataTipPaymentSettings != null) {
                // When settings are already cached, old-style tip options are converted using the
                // fresh data. With an empty cache, the fetched bean is used as it is.
                val paymentSettingsBeanBrain = CacheModel.getPaymentSettingsBean()
                val paymentSettingsBean: PaymentSettingsBean =
                    if (paymentSettingsBeanBrain != null) {
                        //将旧版tip转换为新tip
                        PaymentTipBean.convertOldTipOptionToNewTipOption(
                            paymentSettingsBeanBrain, dataTipPaymentSettings
                        )
                    } else {
                        dataTipPaymentSettings
                    }
                // Saved before any upload, so the cache keeps the new settings even if the local
                // server push fails.
                CacheModel.savePaymentSettings(paymentSettingsBean)
                // An empty server IP means there is no local server to sync, so the result is
                // returned at once.
                if (TextUtils.isEmpty(CacheModel.getServerIp())) {
                    block?.invoke(paymentSettingsBean, null)
                } else {
                    setShopTipTaxConfig(paymentSettingsBean) { error ->
                        if (TextUtils.isEmpty(error)) {
                            block?.invoke(paymentSettingsBean, null)
                        } else {
                            // A failed upload returns no settings, although they are already
                            // cached.
                            block?.invoke(null, error)
                        }
                    }
                }
            } else {
                block?.invoke(null,msg)
            }
        }
    }

    /**
     * 查询商户支付设置，结果通过callBack返回
     * @param merchantId 商户id
     */
    @SuppressLint("CheckResult")
    private fun getPaymentSettings(merchantId: String?, callBack: (Boolean, String?, PaymentSettingsBean?) -> Unit) {
        // A blank id returns without ever calling callBack.
        if (merchantId.isNullOrBlank()) return
        val bindAccountObservable = RequestModel.getInstance()
            .getPaymentSettings(merchantId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        bindAccountObservable.subscribe(
            {
                // Only code 200 counts as success; msg and data are forwarded whatever the code
                // is.
                callBack(it.code == 200, it.msg, it.data)
            },
            {
                // Stream errors map to a failure carrying the exception message, which may be
                // null.
                callBack(false, it.message, null)
            }
        )
    }
}
