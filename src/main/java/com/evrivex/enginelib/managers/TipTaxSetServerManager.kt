/*
 * Caches each merchant's tip and tax settings as a JSON string in the local database, with one row
 * per shop. Callers can write the JSON directly, read the stored row, or refresh it from the
 * network. On a refresh, the fetched settings are merged into the stored JSON and saved again. The
 * change is then broadcast to DataMapper only when the saved JSON differs from the last one
 * broadcast.
 */
package com.evrivex.enginelib.managers

import android.text.TextUtils
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.business.SyncDataModel
import com.evrivex.enginelib.business.bean.PaymentSettingsBean
import com.evrivex.enginelib.business.bean.SyncStepNotify
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType
import com.evrivex.enginelib.entity.ShopPayTipTaxSetEntity
import com.evrivex.enginelib.gen.ShopPayTipTaxSetEntityDao
import com.evrivex.enginelib.kernel.Constant
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.network.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TipTaxSetServerManager {

    companion object {
        /**
         * Lives in the companion, so all instances share it. It holds the JSON from the last
         * refresh, which lets an unchanged refresh skip the changeAll broadcast.
         */
        private var lastUpdatedConfig:String?= null
        @JvmStatic
        fun newInstance() = TipTaxSetServerManager()
    }

    /**
     * 设置小费税费信息（DB）
     *
     * @param merchantId         商户id
     * @param paymentTipBeanJson 小费税费信息 JSON 数据
     */
    fun setPayTipTax(merchantId: String?, paymentTipBeanJson: String?): Boolean {
        // An empty id or empty JSON returns false without touching the database.
        if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(paymentTipBeanJson)) {
            return false
        }
        // Reuses the shop's existing row when there is one, so the write replaces it and keeps its
        // other fields.
        val getterbean = getPayTipTax(merchantId) ?: ShopPayTipTaxSetEntity()
        getterbean.shopId = merchantId
        getterbean.payTipTaxInfo = paymentTipBeanJson
        // insertOrReplace returns the row id, and any non-negative id counts as success.
        return EngineHelper.getInstance().daoSession.shopPayTipTaxSetEntityDao.insertOrReplace(getterbean) >= 0
    }

    /**
     * 根据 merchantId 获取已存储的小费税费信息
     *
     * @return ShopPayTipTaxSetEntity 小费信息
     */
    fun getPayTipTax(merchantId: String?): ShopPayTipTaxSetEntity? {
        if (TextUtils.isEmpty(merchantId)) {
            return null
        }
        // unique() yields null when no row matches this shop.
        return EngineHelper.getInstance().daoSession.shopPayTipTaxSetEntityDao
                .queryBuilder()
                .where(ShopPayTipTaxSetEntityDao.Properties.ShopId.eq(merchantId))
                .unique()
    }

    /**
     * 远程获取小费信息存入DB
     */
    fun updatePayTipTaxFromNetwork(merchantId :String?, syncOriginType: SyncOriginType? = null){
        // An empty id returns silently, with no network call and no notification.
        if (TextUtils.isEmpty(merchantId)){
            return
        }
        // Because of observeOn in getPaymentSettings, this callback runs on the main thread, and
        // it does nothing on failure or null data.
        getPaymentSettings(merchantId){ isSuccess: Boolean, _: String?, data: PaymentSettingsBean? ->
            if(isSuccess && data != null){
                // This is the same lookup as getPayTipTax, falling back to a fresh entity when
                // nothing is stored yet.
                var localData = EngineHelper.getInstance().daoSession.shopPayTipTaxSetEntityDao.run {
                    queryBuilder()
                        .where(ShopPayTipTaxSetEntityDao.Properties.ShopId.eq(merchantId))
                        .unique()
                }?:ShopPayTipTaxSetEntity()

                (GsonUtil.fromJson(localData.payTipTaxInfo, PaymentSettingsBean::class.java)?.let {
                    PaymentSettingsAdapter.newInstance().convertOldTipOptionToNewTipOption(it, data)
                }?:data)
                    .also {
                        // These fields are flattened from the nested posTransactionFeeVO,
                        // defaulting to an empty name and a "0.0" fee when it is absent.
                        it.transactionFeeName = data.posTransactionFeeVO?.transactionFeeName ?:""
                        it.posTransactionFee = data.posTransactionFeeVO?.posTransactionFee ?:"0.0"
                        data.posTransactionFeeEnable = data.posTransactionFeeVO?.posTransactionFeeEnable ?:0
                    }
                    .let {
                        localData.apply {
                            shopId = merchantId
                            payTipTaxInfo = GsonUtil.jsonToString(it)
                            EngineHelper.getInstance().daoSession.shopPayTipTaxSetEntityDao.insertOrReplace(this)
                        }
                    }

                // The sync step notification is sent only when the caller supplied an origin.
                if(null != syncOriginType) SyncDataModel.getSyncDataControl().notifyStepUpdate(
                    1036,
                    SyncStepNotify(syncOriginType)
                )
                // The first refresh always broadcasts. A later one broadcasts only if the saved
                // JSON is empty or differs from lastUpdatedConfig. For example, two refreshes
                // returning identical settings broadcast once.
                if (!lastUpdatedConfig.isNullOrEmpty()){
                    if(localData.payTipTaxInfo.isNullOrEmpty() || lastUpdatedConfig != localData.payTipTaxInfo)
                     DataMapper.getInstance().changeAll(Constant.INT_SHOP_TIP_TAX_SETTINGS_INFO,localData.payTipTaxInfo)
                }else{
                    DataMapper.getInstance().changeAll(Constant.INT_SHOP_TIP_TAX_SETTINGS_INFO,localData.payTipTaxInfo)
                }
                lastUpdatedConfig = localData.payTipTaxInfo
            }
        }
    }

    /**
     * A blank id returns without ever invoking the callback. The request runs on the io scheduler
     * and delivers its result on the main thread.
     */
    private fun getPaymentSettings(subMerchantId: String?, callBack: (isSuccess: Boolean, msg: String?, eatintOption: PaymentSettingsBean?) -> Unit) {
        if (subMerchantId.isNullOrBlank()) {
            return
        }
        var observable = RetrofitManager.getInstance().httpApi.getPaymentSettings(subMerchantId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe({
            // A response code of 200 means success. The message and data are passed along even
            // when the code is not 200.
            callBack.invoke(it.code == 200, it.msg, it.data)
        }, {
            // A transport error reports failure with the exception message and no data.
            callBack.invoke(false, it.message, null)
        })
    }

}
