/*
 * Holds the shop state used by the order app's login and shop-setup flow, and wraps the shop,
 * payment, tip and ordering-scene requests of RequestModel. Each request runs on the io scheduler,
 * and all but setLastMerchant deliver results on the Android main thread. Results reach callers
 * through callbacks, not return values. Some calls also write shared fields: getShopList replaces
 * shopList, createShop replaces shopModel and then calls setLastMerchant, and saveOrderScene
 * updates shopModel. createShop reads the createShop* fields and offsetHour, so those must be set
 * before it runs, and submitShopTaxInfo reads shopModel's roundType.
 */
package com.evrivex.order.login.model

import com.evrivex.clientlib.MathRoundOffType
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.bean.AccountInShopInfoBean
import com.evrivex.order.bean.ReqPaymentTipBean
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.bean.pay.PaymentTaxBean
import com.evrivex.order.bean.pay.PaymentTipBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.googlemap.bean.Prediction
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.mvp.model.CacheModel
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ZBSShopManger {

    companion object {
        /**
         * Step codes numbered 1 to 5, in the order style, tax, tip, print, done. This class never
         * passes them anywhere itself.
         */
        const val FRAGMENT_INIT_SHOP_STYLE: Int = 1
        const val FRAGMENT_INIT_SHOP_TAX: Int = 2
        const val FRAGMENT_INIT_SHOP_TIP: Int = 3
        const val FRAGMENT_INIT_SHOP_PRINT: Int = 4
        const val FRAGMENT_INIT_SHOP_DONE: Int = 5
    }

    var shopList: MutableList<ZBSShopModel> = mutableListOf()
    /**
     * Assigned by a caller. Nothing in this class invokes it.
     */
    var navToFragment: ((Int) -> Unit)? = null
    /**
     * Filled only through reloadAddressData and read only through the index-checked and lookup
     * methods below.
     */
    private val addressList: MutableList<Prediction> = mutableListOf()
    /**
     * Starts as an empty model rather than null. createShop later replaces it with the server's
     * data, which is null if the response carried none.
     */
    var shopModel: ZBSShopModel? = ZBSShopModel()

    //for create shop
    var createShopName: String? = null
    var createShopAddress: String? = null
    var createShopPlaceId: String? = null
    var createShopCity: String? = null
    /**
     * Sent as "timeZone" by createShop. A null value is sent as 0L.
     */
    var offsetHour: Long? = 0

    fun clearAddressList() = addressList.clear()

    /**
     * The list is cleared first, so a null argument leaves it empty and a second reload never
     * appends to the old entries.
     */
    fun reloadAddressData(list: MutableList<Prediction>?)  {
        clearAddressList()
        list?.let { addressList.addAll(it) }
    }

    fun countOfAddressList(): Int = addressList.size
    /**
     * Matches the exact description and returns the first hit. It returns null when nothing
     * matches.
     */
    fun getPlaceIdByAddress(address: String): String? = addressList.find { address == it.description }?.placeId
    /**
     * Out-of-range indexes give null instead of throwing. For example, with 3 entries, index 3 and
     * index -1 both return null.
     */
    fun addressItemOfIndex(index: Int): Prediction? =
        if (index in 0 until countOfAddressList()) addressList[index] else null

    fun countOfShops(): Int = shopList.size
    fun itemOfIndex(index: Int): ZBSShopModel? =
        if (index in 0 until countOfShops()) shopList[index] else null

    /**
     * The fetched shop is passed to block but not stored. A failed Result becomes a Throwable
     * carrying the server message, and transport errors are passed through unchanged.
     */
    fun getShopInfo(merchantId: String, block: (Throwable?, ZBSShopModel?) -> Unit) {
        RequestModel.getInstance().getShop(merchantId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<ZBSShopModel>> {
                override fun onSubscribe(p0: Disposable) {

                }

                override fun onNext(p0: Result<ZBSShopModel>) {

                    if (p0.isSuccess) block(null, p0.data)
                    else block(Throwable(p0.msg), null)

                }

                override fun onError(p0: Throwable) {
                    block(p0, null)
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * On success the shopList reference is swapped for the server's list, so anyone holding the
     * old list keeps stale data. On failure shopList is left as it was.
     */
    fun getShopList(block: (Throwable?) -> Unit) {
        RequestModel.getInstance().shopList.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<MutableList<ZBSShopModel>>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Result<MutableList<ZBSShopModel>>) {
                    if (t.isSuccess) {
                        shopList = t.data
                        block(null)
                    } else {
                        block(Throwable(t.msg))
                    }
                }

                override fun onError(e: Throwable) {
                    block(e)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Fields whose createShop* source is null are left out of the request map rather than sent as
     * null.
     */
    fun createShop(block: (Throwable?) -> Unit) {
        val map: MutableMap<String, Any> = HashMap()
        createShopAddress?.let { map["address"] = it }
        createShopName?.let { map["merchantName"] = it }
        createShopCity?.let { map["city"] = it }
        createShopPlaceId?.let { map["placeId"] = it }
        // The contact number comes from the cached account and is skipped when it is null.
        CacheModel.getAccountInfo().mobile?.let { map["contactMobile"] = it }
        map["logo"] = ""

        val updateBusinessInfoDTO: MutableMap<String, Any> = HashMap()
        // Business info is always sent with availableType 1 and an empty updateBusinessTime map.
        updateBusinessInfoDTO["availableType"] = 1
        updateBusinessInfoDTO["updateBusinessTime"] = HashMap<String, String>()
        map["updateBusinessInfoDTO"] = updateBusinessInfoDTO

        map["timeZone"] = offsetHour?:0L
        LogUtil.i("TTTTT","create shop ")
        RequestModel.getInstance().createShop(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<ZBSShopModel>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Result<ZBSShopModel>) {
                    if (t.isSuccess) {
                        LogUtil.i("TTTTT","create shop end")
                        // shopModel must be assigned before setLastMerchant runs, because that
                        // call reads shopModel?.id.
                        this@ZBSShopManger.shopModel = t.data
                        setLastMerchant()
                        block(null)
                    } else {
                        block(Throwable(t.msg))
                    }
                }

                override fun onError(e: Throwable) {
                    block(e)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Fire-and-forget: there is no observeOn and no callback, and failures are only logged. A null
     * shopModel id is still passed to the request.
     */
    fun setLastMerchant() {
        RequestModel.getInstance().setLastMerchant(shopModel?.id)
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { err -> LogUtil.i("ZBSShopManger", "set last merchant failed: ${err.message}") })
    }

    /**
     * A null model returns without ever calling callBack. The id is preferred, with merchantId as
     * the fallback.
     */
    fun getPaymentSettings(model: ZBSShopModel?, callBack: (isSuccess: Boolean, statusDesc: String?, bean: PaymentSettingsBean?) -> Unit) {
        model?:return
        getPaymentSettings(merchantId = model.id ?: model.merchantId, callBack = callBack)
    }

    fun getPaymentSettings(merchantId: String?, callBack: (isSuccess: Boolean, statusDesc: String?, bean: PaymentSettingsBean?) -> Unit) {

        // A null or blank id also returns silently, so callers cannot rely on callBack always
        // firing.
        if (merchantId.isNullOrBlank()) return

        // Success is judged by result.code == 200, not by isSuccess as in the Observer-based
        // methods. A transport error reports false with the exception message.
        RequestModel.getInstance().getPaymentSettings(merchantId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { result ->
                //success
                callBack(result.code == 200, result.msg, result.data)
            } , { err ->
                //error
                callBack(false, err.message, null)
            })
    }

    /**
     * 获取当前商铺内的账户信息
     */
    fun getAccountInfo(model: ZBSShopModel?, callBack: (isSuccess: Boolean, statusDesc: String?, bean: AccountInShopInfoBean?) -> Unit) {
        // Returns without a callback when model is null. Otherwise it queries the account by the
        // shop id (or merchantId) and the cached account's userId.
        model?:return
        RequestModel.getInstance()
            .getAccountInfo(model.id ?: model.merchantId, CacheModel.getAccountInfo().userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { result ->
                //success
                callBack(result.code == 200, result.msg, result.data)
            } , { err ->
                //error
                callBack(false, err.message, null)
            })
    }

    fun updatePinCode(code: String, callBack: (isSuccess: Boolean, statusDesc: String?, bean: Any?) -> Unit) {
        // Reads the current shop from GlobalDataManger rather than from shopModel, and returns
        // silently when none is set.
        val shopInfo = GlobalDataManger.shopInfoManger.shopInfo?:return
        RequestModel.getInstance()
            .updatePinCodeInShop(code, shopInfo.id ?: shopInfo.merchantId, CacheModel.getAccountInfo().userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { result ->
                //success
                callBack(result.code == 200, result.msg, result.data)
            } , { err ->
                //error
                callBack(false, err.message, null)
            })
    }

    fun submitShopTaxInfo(settingsBean: PaymentSettingsBean?, block: (Throwable?) -> Unit) {


        // A null settings bean is reported to block as success, without sending any request.
        if (settingsBean == null) {
            block(null)
            return
        }

        // The merchant id comes from the cached account, not from shopModel. It is left out of the
        // map when null.
        val merchantId = CacheModel.getAccountInfo().shopId

        val map: MutableMap<String, Any> = HashMap()

        // Maps the local rounding type to the server code: UP→4, HALF_EVEN→1, HALF_UP→2, FLOOR→3.
        // Any other value, or a null shopModel, leaves roundingType out of the map.
        when(shopModel?.roundType) {
            MathRoundOffType.MATH_TYPE_UP -> {
                map["roundingType"] = 4
            }
            MathRoundOffType.MATH_TYPE_HALF_EVEN -> {
                map["roundingType"] = 1
            }
            MathRoundOffType.MATH_TYPE_HALF_UP -> {
                map["roundingType"] = 2
            }
            MathRoundOffType.MATH_TYPE_FLOOR -> {
                map["roundingType"] = 3
            }
            else -> {}
        }

        if (merchantId != null) {
            map["merchantId"] = merchantId
        }
        // These two values are fixed for every tax submission.
        map["taxCalculateType"] = 1
        map["type"] = 2
        val subDTOList: MutableList<Map<String, Any?>> = mutableListOf()
        val taxContents = arrayListOf<PaymentTaxBean>()

        // Flattens every list in taxListMap, treating null lists as empty, then keeps only taxes
        // with taxEnable == 1. For example, lists of 2 and 1 taxes with two enabled give a
        // taxDTOList of 2 maps. If none are enabled, an empty list is sent.
        settingsBean.taxVO?.taxListMap?.forEach { taxContents.addAll(it.value.orEmpty()) }
        taxContents.filter { it.taxEnable == 1 }?.let {
            it.forEach {
                subDTOList.add(it.toMap())
            }
        }
        map["taxDTOList"] = subDTOList

        RequestModel.getInstance().updateShopTax(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Result<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Result<Any>) {
                    if (t.isSuccess) block(null)
                    else block(Throwable(t.msg))
                }

                override fun onError(e: Throwable) {
                    block(e)
                }

                override fun onComplete() {
                }
            })

    }

    /**
     * Copies the dine-in, pickup and delivery options into the request bean along with the cached
     * shopId, which may be null. Success is judged by code == 200.
     */
    fun saveTipSettings(tipBean: PaymentTipBean, callBack: (isSuccess: Boolean, statusDesc: String?) -> Unit) {

        val merchantId = CacheModel.getAccountInfo().shopId
        val tipReqBean = ReqPaymentTipBean(
            tipEnable = tipBean.tipEnable,
            dineInTip = tipBean.dineInOption,
            pickupTip = tipBean.pickupOption,
            deliveryTip = tipBean.deliveryOption,
            merchantId = merchantId,
            calculateType = tipBean.calculateType
        )

        RequestModel.getInstance().saveTipSettings(tipReqBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { result ->
                //success
                callBack(result.code == 200, result.msg)
            } , { err ->
                //error
                callBack(false, err.message)
            })
    }

    /**
     * The caller gets no result. A non-200 response leaves orderingSceneType unchanged without
     * logging anything, and only transport errors are logged.
     */
    fun saveOrderScene(scene: Int) {

        val merchantId = CacheModel.getAccountInfo().shopId

        // The local orderingSceneType is updated only after a successful response arrives, on the main
        // thread.
        RequestModel.getInstance().saveOrderScene(scene, merchantId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { result ->
                if (result.code == 200) shopModel?.orderingSceneType = scene
                //success
            } , { err ->
                //error
                LogUtil.i("ZBSShopManger", "save order scene failed: ${err.message}")
            })
    }
}
