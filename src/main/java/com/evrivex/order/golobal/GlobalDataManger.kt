/*
 * Process-wide singleton holding the current table, order, payment flags and several manager
 * instances, plus helpers that read merchant fields from the cached account info. It also reports
 * device details to the server on a background coroutine, compares this device's IP and serial
 * number with cached host values, and builds tip options from cached payment settings. getTipList
 * prices enabled tips against a base price, orders and labels them, then appends no-tip and custom
 * entries last.
 */
package com.evrivex.order.golobal

import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.entity.InfoCenterEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.giftcard.bean.CreateGiftCardBundle
import com.evrivex.order.golobal.food.FoodManger
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.login.model.ZBSShopModel
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.InstallApkUtils
import com.evrivex.order.utils.IpUtil
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object GlobalDataManger {

    /**
     * Current table set through setCurrentTable lives here, separate from the tableBean field
     * below.
     */
    val tableManger: TableManger = TableManger()

    var tableBean: TableBean? = null

    var orderBean: OrderBean? = null

    @JvmField
    var isEnterPaying: Boolean = false

    var tempDataOfInfoCenter: InfoCenterEntity? = null

    @JvmField
    val foodManger: FoodManger = FoodManger()

    @JvmField
    var shopInfoManger: ShopInfoManger = ShopInfoManger()

    var appStatusManger: AppStatusManger = AppStatusManger()

    @JvmField
    val mainPageOrderManger: MainPageOrderManger = MainPageOrderManger()
    @JvmField
    var userManger: UserManger = UserManger()
    @JvmField
    var isDealPayEvent: Boolean = false
    /**
     * Filled in by uploadDevicesAppVersion only once a shop id is cached; stays empty until then.
     */
    @JvmField
    var currentAppVersion: String = ""

    /**
     * JvmStatic lets Java callers use these getters as static methods on the object.
     */
    @JvmStatic
    fun getFoodManger(): FoodManger = foodManger

    @JvmStatic
    fun getShopInfoManger(): ShopInfoManger = shopInfoManger

    @JvmStatic
    fun getUserManger(): UserManger = userManger

    fun getCurrentAppVersion(): String = currentAppVersion

    //Gift Card
    var createGiftCardBundle: CreateGiftCardBundle? = null

    //merchant id
    fun getMerchantId(): String {
        val ac = CacheModel.getAccountInfo()
        // Falls back to "-1" when no account is cached, while the other merchant getters fall back
        // to an empty string.
        return ac?.shopId ?: "-1"
    }

    //merchant name
    fun getMerchantName(): String {
        val ac = CacheModel.getAccountInfo()
        return ac?.shopName ?: ""
    }

    //merchant address
    fun getMerchantAddress(): String {
        val ac = CacheModel.getAccountInfo()
        return ac?.shopAddress ?: ""
    }

    //merchant phone number
    fun getMerchantPhone(): String {
        val ac = CacheModel.getAccountInfo()
        return ac?.shopTelephone ?: ""
    }

    //merchant logo
    fun getMerchantLogo(): String {
        val ac = CacheModel.getAccountInfo()
        return ac?.shopIcon ?: ""
    }

    /**
     * Writes to tableManger, not to the tableBean field of this object.
     */
    fun setCurrentTable(bean: TableBean?) {
        tableManger.currentTable = bean
    }

    fun setCurrentShopInfo(bean: ZBSShopModel?) {
        shopInfoManger.saveCurrentShopInfo(bean)
    }

    fun weightAccuracyOf(unitId: Long) {
        shopInfoManger.weightEntityOf(unitId)
    }

    /**
     * Uploads the device info and app version of this device
     */
    fun uploadDevicesAppVersion(context: Context) {
        // Launched in GlobalScope on the IO dispatcher, so the work is not tied to the caller's
        // lifecycle and does not block the calling thread.
        GlobalScope.launch(Dispatchers.IO) {
            val ac = CacheModel.getAccountInfo()
            val shopId = ac?.shopId
            // isEmpty is true for both null and "", so the shopId!! below cannot throw.
            if (TextUtils.isEmpty(shopId)) {
                return@launch
            }
            val params: MutableMap<String, String> = HashMap()
            params["appType"] = "1"
            params["currentIp"] = IpUtil.getInnerIpAddress(true) ?: ""
            val currentAppVersion = InstallApkUtils.getAppVersion(context, context.packageName) ?: ""
            params["currentVersion"] = currentAppVersion
            params["deviceName"] = DeviceUtils.getDeviceModel() ?: ""
            params["merchantId"] = shopId!!
            params["serialNumber"] = DeviceUtils.getSN()
            params["deviceType"] = Build.MODEL
            params["realDeviceName"] = DeviceUtils.getDeviceName(context)
            // Inner printer presence is sent as "1" or "0".
            params["hasInnerPrint"] = if (DeviceUtils.hasInnerPrinter()) "1" else "0"
            // Version is stored before the request runs, so getCurrentAppVersion returns it even
            // if the upload fails.
            this@GlobalDataManger.currentAppVersion = currentAppVersion
            // All callbacks are empty: the server's response and any error are ignored.
            RequestModel.getInstance().uploadDeviceAppVersion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Result<*>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(sResult: Result<*>) {}
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
        }
    }

    /**
     * Whether this device's inner IP is the cached server IP
     */
    @JvmStatic
    fun isMainHost(): Boolean {
        val ip = IpUtil.getInnerIpAddress(true)
        return ip == CacheModel.getServerIp()
    }

    /**
     * Whether this device's serial number is the cached host serial number
     */
    @JvmStatic
    fun isHostDevice(): Boolean = DeviceUtils.getSN() == CacheModel.getHostMsn()

    /**
     * Builds the tip list for the given order type
     * @param basePrice price the tips are calculated from
     * @return generated tip list
     */
    fun getTipList(orderType: Int, basePrice: String = "0", isOnline: Boolean = false): MutableList<TipSettingsBean> {
        val arrayList: ArrayList<TipSettingsBean> = ArrayList<TipSettingsBean>()
        val fixedList: MutableList<TipSettingsBean> = ArrayList<TipSettingsBean>()
        val listByBackup: List<TipSettingsBean>
        /**
         * isOnline: true--online order tip list  false--local tip list
         */
        if (isOnline) {
            // Online lists are looked up by the order type as a string, local lists by the Int;
            // missing settings yield an empty list and so an empty result.
            listByBackup = CacheModel.getPaymentSettingsBean()?.tipVO?.getRealTipListForOO(orderType.toString()) ?: emptyList()
        } else {
            listByBackup = CacheModel.getPaymentSettingsBean()?.tipVO?.getValidTipList(orderType) ?: emptyList()
        }
        /**
         * Keep enabled tips; tips that are not of amount type get a price of 0
         */
        val validList: MutableList<TipSettingsBean> = listByBackup.filter {
            (it.isEnable)
        }.map {
            // Mutates the beans taken from the cached settings directly: selection is cleared and
            // any tip whose type is not 2 gets price "0".
            var tipPrice = 0.toString()
            if (it.tipType == 2) {
                tipPrice = it.tipPrice
            }
            it.isSelect = false
            it.tipPrice = tipPrice
            it
        }.toMutableList()

        // No enabled tips means an empty list is returned.
        if (validList.isEmpty()) {
            return arrayList
        }

        /**
         * Amount type tips: the name becomes the percentage of the base price
         */
        val fixedListByBackup = validList.filter { (!it.isNoTip && !it.isCustom && it.tipType == 2) }.map {
            //percentage = tip price / base price
            val percentage = if (BigDecimal(basePrice)<=BigDecimal.ZERO) "0" else
                BigDecimal(CommonUtil.checkNull(it.tipPrice, "0")).divide(
                    BigDecimal(basePrice), 2, BigDecimal.ROUND_UP)
                    .multiply(BigDecimal("100")).setScale(0).toString()
            val tipPriceVal = BigDecimal(CommonUtil.checkNull(it.tipPrice, "0"))
            // Name becomes the tip's share of the base price computed just above, e.g. tip 5 on
            // base 40: 5/40 = 0.125, rounded up to 0.13, times 100 gives "13"; a base of 0 or less
            // gives "0".
            it.name = percentage
            it.tipPrice = PriceStringFormat.formatWithScale2(tipPriceVal.toString())
            it
        }.sortedBy { bc -> BigDecimal(CommonUtil.checkNull(bc.tipPrice, "0")) }
        // Amount tips are sorted ascending by price and go in first.
        fixedList.addAll(fixedListByBackup)

        /**
         * Percentage type tips: the price is the percentage of the base price
         */
        val percentageListByBackup = validList.filter { (!it.isNoTip && !it.isCustom && it.tipType == 1) }.map {

            // For percentage tips the name already holds the percentage; price = base × name /
            // 100, e.g. base 40 and name 15 give 600 / 100 = 6.
            val percentage = it.name
            val tipPriceVal = MathUtils.div(
                BigDecimal(basePrice).multiply(BigDecimal(CommonUtil.checkNull(it.name, "0"))),
                BigDecimal("100")
            )
            it.name = percentage
            it.tipPrice = PriceStringFormat.formatWithScale2(tipPriceVal.toString())
            it
        }.sortedBy { bc -> BigDecimal(CommonUtil.checkNull(bc.tipPrice, "0")) }
        // Percentage tips follow the amount tips; each group is sorted on its own, so the combined
        // list is not sorted as a whole.
        fixedList.addAll(percentageListByBackup)

        /**
         * Mark the entries from the last one backwards, then restore the original order
         */
        fixedList.reverse()
        // map changes each bean in place, so marks land on fixedList items; for entries A, B, C
        // the reversed order is C, B, A, giving C awesome, B great and A goods.
        val mPoi = fixedList.mapIndexed { index, bc ->
            when (index) {
                0 -> {
                    bc.mark = ResourcesUtils.getString(R.string.tip_mark_awesome)
                }
                1 -> {
                    bc.mark = ResourcesUtils.getString(R.string.tip_mark_great)
                }
                else -> {
                    bc.mark = ResourcesUtils.getString(R.string.tip_mark_goods)
                }
            }
            bc
        }.toMutableList()

        // Restores the original order so the marked entries keep their sorted positions.
        fixedList.reverse()
        arrayList.addAll(fixedList)
        /**
         * No-tip and custom entries go last
         */
        arrayList.addAll(validList.filter {
            (it.isNoTip || it.isCustom)
        })
        // Final order is amount tips, percentage tips, then no-tip and custom entries in cached
        // order; enabled tips of any other type that are neither no-tip nor custom are dropped.
        return arrayList
    }

    /**
     * Always returns true.
     */
    fun foodOrderAddToBottom(): Boolean {
        return true
    }
}
