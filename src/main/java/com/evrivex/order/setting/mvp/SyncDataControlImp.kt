/*
 * Drives a data sync and publishes its progress as a StateFlow of SyncDataState that starts at
 * Processing(Shop). A sync is either requested over the network or handed to a local service. The
 * later steps run in a fixed chain: syncTipSetting fetches tip settings, syncShopInfo refreshes
 * the cached shop, syncTaxSetting fetches the settings again, and syncSuccess ends the run. Any
 * step can call syncFailed, which stops the chain at that point. originType, recorded by
 * requestSync, decides whether success also fetches an unpublished meal count.
 */
package com.evrivex.order.setting.mvp

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.NetClient
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.business.ISyncDataControl
import com.evrivex.enginelib.business.SyncDataState
import com.evrivex.enginelib.business.SyncDataStep
import com.evrivex.enginelib.business.bean.SyncStepNotify
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType
import com.evrivex.enginelib.server.SyncServer
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.common.inject.OnlineModule
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.callback.silenceDeal
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.login.model.ZBSShopModel
import com.evrivex.order.manager.TipTaxSetClientManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.control.model.BaseHttpModel
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Takes the login presenter so that fetched payment settings can also be pushed into its pin-code
 * manager.
 */
class SyncDataControlImp(private val loginPresenter: ZBSLoginPresenter) : BaseHttpModel(),
    ISyncDataControl {

    companion object {
        private const val TAG = "SyncDataControlImp"
    }

    /**
     * Backing mutable flow, exposed only read-only through syncState; every state change in this
     * class goes through updateSyncState.
     */
    private val _syncState = MutableStateFlow<SyncDataState>(SyncDataState.Processing(SyncDataStep.Shop))
    override val syncState: StateFlow<SyncDataState> = _syncState.asStateFlow()

    override fun updateSyncState(state: SyncDataState) {
        _syncState.value = state
    }

    /**
     * Passes the notify code and data straight to the DataMapper singleton; no sync state changes
     * here.
     */
    override fun notifyStepUpdate(notifyCode: Int, data: SyncStepNotify) {
        DataMapper.getInstance().changeAll(notifyCode, data)
    }

    /**
     * Hands the sync to SyncServer by starting it as a service, with the parameters as intent
     * extras, and returns code 1 at once. The returned protocol only means the service was asked
     * to start, not that the sync ran.
     */
    override fun syncStart(
        isSyncAll: Boolean,
        originType: SyncOriginType,
        start: Long,
        end: Long
    ): com.evrivex.enginelib.kernel.bean.ResponseProtocol<Any> {
        LocalLog.d(TAG, "syncStart: ")

        val application = BaseApplication.getAppContext()
        val intent = Intent(application, SyncServer::class.java).apply {
            action = "action_sync_one_key"
            putExtra("originType", originType.code)
            putExtra("isSyncAll", isSyncAll)
            putExtra("start", start)
            putExtra("end", end)
        }
        application.startService(intent)
        return com.evrivex.enginelib.kernel.bean.ResponseProtocol<Any>().apply {
            code = 1
            msg = "sync start"
        }
    }

    /**
     * For a Manual origin, one more request fetches the merchant's unpublished meal count, and its
     * result is carried in Success; if that request fails, the run becomes Failed instead. Any
     * other origin reports Success with no payload.
     */
    override fun syncSuccess() {
        if (originType == SyncOriginType.Manual) {
            apiService
                .queryUnPublishMealCount(OnlineModule.getMerchantId())
                .silenceDeal({
                    syncFailed(it)
                }, {
                    updateSyncState(SyncDataState.Success(it))
                })
        } else {
            updateSyncState(SyncDataState.Success(null))
        }
    }

    override fun syncFailed(t: Throwable?) {
        updateSyncState(SyncDataState.Failed(t))
    }

    override fun syncCancelled() {
        updateSyncState(SyncDataState.Cancelled)
    }

    override fun syncBusy() {
        updateSyncState(SyncDataState.Busy)
    }

    /**
     * Set by requestSync and read by syncSuccess; it holds only the latest requested origin.
     */
    override var originType = SyncOriginType.None

    override fun requestSync(context: Context, isSyncAll: Boolean, originType: SyncOriginType, start: Long?, end: Long?) {
        Log.d(TAG, "requestSync: ")
        // Every value is sent as a string; a null start or end is sent as "0".
        val params = HashMap<String, String>()
        params["isSyncAll"] = isSyncAll.toString()
        params["originType"] = originType.code.toString()
        params["start"] = (start ?: 0L).toString()
        params["end"] = (end ?: 0L).toString()

        // Stored before the account check, so it changes even when no request is sent.
        this.originType = originType

        val accountInfo = CacheModel.getAccountInfo()
        // Without cached account info nothing is logged or sent, and the state is left as it was.
        if (accountInfo != null) {
            // The log entry records the user, whether it is a full sync and the origin; its action
            // text differs for OrderOnly versus every other origin.
            LogReport.i(
                LogModuleEnum.OTHER.descriptionZh,
                LogModuleEnum.OTHER.descriptionEn,
                mapOf(
                    "isSyncAll" to isSyncAll.toString(),
                    "originType" to originType.code.toString(),
                    "userId" to accountInfo.userId.orEmpty(),
                    "userName" to accountInfo.username.orEmpty(),
                    "action" to if (originType == SyncOriginType.OrderOnly)  "报表页面数据同步"  else  "设置页面数据同步"
                ).toString(),
                LogModuleEnum.OTHER
            );
            // Sent with the shop id, token and device serial number. Only a failure changes the
            // state here, since onResult and onComplete just log; later steps are driven by other
            // callers, such as SyncDataObserver handling pushed messages.
            val dataChangeManger = NetClient.getInstance()
            dataChangeManger.sendData(
                "shop/sync/setting",
                accountInfo.shopId,
                accountInfo.token,
                DeviceUtils.getSN(), params,
                object : NetCallback<ResponseProtocol<Any>> {
                    override fun onResult(protocol: ResponseProtocol<Any>?) {
                        Log.d(TAG, "requestSync: onResult")
                    }

                    override fun onFail(e: Throwable?) {
                        Log.d(TAG, "requestSync: onFail")
                        syncFailed(e)
                    }

                    override fun onComplete() {
                        Log.d(TAG, "requestSync: onComplete")
                    }
                })
        }

    }

    /**
     * 同步tip setting的信息
     */
    override fun syncTipSetting() {
        Log.d(TAG, "syncTipSetting: ")
        // Marks the Tip step before the asynchronous fetch, so observers see it while waiting.
        updateSyncState(SyncDataState.Processing(SyncDataStep.Tip))
        TipTaxSetClientManager.newInstance()
            .getShopTipTaxFromLocalServer { bean: PaymentSettingsBean?, s: String? ->
                MainThreadExecutor.runOnMainThread {
                    // An empty message means success; a null bean is then skipped but the chain
                    // still moves on. A non-empty message is shown and ends the run as Failed with
                    // no throwable.
                    if (TextUtils.isEmpty(s)) {
                        if (bean != null) {
                            CacheModel.savePaymentSettings(bean)
                            loginPresenter.loginViewModel?.pinCodeManger?.savePaymentSettings(bean)
                        }
                        syncShopInfo()
                    } else {
                        ToastUtil.showToast(s.toString())
                        syncFailed(null)
                    }

                }
            }
    }

    /**
     * 同步商户信息
     */
    private fun syncShopInfo() {
        LocalLog.d(TAG, "syncShopExtraInfo: ")
        val accountInfo = CacheModel.getAccountInfo()
        val merchantId = accountInfo?.shopId
        // A missing account or an empty shop id fails the run before any request is made.
        if (TextUtils.isEmpty(merchantId)) {
            syncFailed(null)
        } else {
            // The request runs on the IO scheduler and results come back on the main thread. Any
            // error fails the run with no throwable, so the cause is not carried into Failed.
            RequestModel.getInstance()
                .getShop(merchantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .silenceDeal({
                    syncFailed(null)
                }, { shop: ZBSShopModel ->
                    val info = CacheModel.getAccountInfo()
                    if (info != null) {
                        info.shopId = shop.merchantId
                        info.shopName = shop.merchantName
                        info.shopIcon = shop.logo
                        info.shopTelephone = shop.concatMobile
                        info.shopAddress = shop.address
                        info.timeZone = shop.timeZone
                        info.timeZoneName = shop.timeZoneName
                        info.shopLongitude = shop.longitude
                        info.shopLatitude = shop.latitude
                        info.type = shop.type
                        info.level = shop.level
                        CacheModel.saveAccountInfo(info)
                    }
                    val shopInfoManger = GlobalDataManger.shopInfoManger
                    // The global shop info is replaced only when one is already set; when none is
                    // set, it stays unset.
                    shopInfoManger.shopInfo?.let {
                        Log.d("BBBBB", "syncShopInfo: it=${it.hashCode()}  shop=$shop")
                        GlobalDataManger.setCurrentShopInfo(shop)
                    }
                    // The tax step runs whether or not the account or the global shop info was
                    // updated.
                    syncTaxSetting()
                })
        }
    }

    /**
     * 同步税率
     */
    private fun syncTaxSetting() {
        Log.d(TAG, "syncTaxSetting: ")
        // Same local-server fetch as syncTipSetting, but the bean goes only to CacheModel and not
        // to the pin-code manager; success here ends the chain through syncSuccess.
        updateSyncState(SyncDataState.Processing(SyncDataStep.Tax))
        TipTaxSetClientManager.newInstance()
            .getShopTipTaxFromLocalServer { bean: PaymentSettingsBean?, s: String? ->
                MainThreadExecutor.runOnMainThread {
                    if (TextUtils.isEmpty(s)) {
                        if (bean != null) {
                            CacheModel.savePaymentSettings(bean)
                        }
                        syncSuccess()
                    } else {
                        ToastUtil.showToast(s.toString())
                        syncFailed(null)
                    }
                }
            }
    }

}
