/*
 * Holds per-order-type tip settings as JSON strings in two shapes: an older map whose keys pack
 * value, position and type into underscore-separated parts, and a newer list of TipObj records.
 * The getters turn these strings into TipSettingsBean lists sorted by position, reading the newer
 * field whenever it is non-empty. The companion merges locally stored settings into freshly
 * fetched ones by copying each local enable flag onto the remote entry with the same name. It then
 * writes both string shapes back into the fetched bean.
 */
package com.evrivex.order.bean.pay

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.bean.TipSettingsBean
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.math.BigDecimal

data class PaymentTipBean(var tipEnable: Int? = 1,
                          var dineInOption: String? = "",
                          var pickupOption: String? = "",
                          var deliveryOption: String? = "",
                          var dineInOptionNew: String? = null,
                          var pickupOptionNew: String? = null,
                          var deliveryOptionNew: String? = null,
                          var calculateType: Int? = 1) : Serializable {

    /**
     * 根据ordertype获取Dinein/pickup/delivery的tipList
     */
    fun getRealTipList(): List<TipSettingsBean> {
        // Uses the fixed order type 2, so which list it returns depends on where 2 falls among the
        // OrderTypeEnum values in the when below.
        return getRealTipList(2).filter { it.isEnable }
    }

    fun getRealTipList(orderType: Int): List<TipSettingsBean> {
        // The literal 4 shares the pickup branch. Any order type not listed, including unknown
        // ones, falls through to the dine-in list, and only enabled entries are returned.
        return when (orderType) {
            OrderTypeEnum.FAST_FOOD.type,
            4,
            OrderTypeEnum.PICK_UP.type,
            OrderTypeEnum.WALK_IN.type -> {
                getPickUpTipList()
            }
            OrderTypeEnum.DELIVERY.type -> {
                getDeliveryTipList()
            }
            else -> {
                getDineInTipList()
            }
        }.filter { it.isEnable }
    }

    fun getRealTipListForOO(orderType: String): List<TipSettingsBean> {
        // Uses string codes whose grouping differs from the Int overload: "2" and "13" mean
        // delivery, "3", "4" and "12" mean pickup, and anything else, including an empty string,
        // means dine-in.
        return when (orderType) {
            "2","13" -> {
                getDeliveryTipList()
            }
            "3","4","12" -> {
                getPickUpTipList()
            }
            else -> {
                getDineInTipList()
            }
        }.filter { it.isEnable }
    }

    fun getValidTipList(orderType: Int): List<TipSettingsBean> {
        return getRealTipList(orderType).filter {
            it.isEnable
        }
    }

    /**
     * Dine in tip
     */
    fun getDineInTipList(): List<TipSettingsBean> {
        // The New field wins whenever it is non-null and non-empty, so the older dineInOption is
        // only read as a fallback.
        return if (!dineInOptionNew.isNullOrEmpty()) {
            transformTipNew(dineInOptionNew)

        } else {
            transformTip(dineInOption)
        }
    }

    /**
     * Pickup tip
     */
    fun getPickUpTipList(): List<TipSettingsBean> {
        return if (!pickupOptionNew.isNullOrEmpty()) {
            transformTipNew(pickupOptionNew)
        } else {
            transformTip(pickupOption)
        }
    }

    /**
     * Delivery tip
     */
    fun getDeliveryTipList(): List<TipSettingsBean> {
        return if (!deliveryOptionNew.isNullOrEmpty()) {
            transformTipNew(deliveryOptionNew)
        } else {
            transformTip(deliveryOption)

        }
    }

    private fun transformTipNew(tipOption: String?): List<TipSettingsBean> {
        LogUtils.d("SelectTipAfterPay", tipOption.toString())
        // Null or empty input returns an empty list before any parsing happens.
        if (tipOption.isNullOrEmpty()) return listOf()
        val list = ArrayList<TipSettingsBean>()
        // Any exception is swallowed, so malformed JSON yields an empty list. A failure while
        // mapping keeps the entries added before it.
        try {
            val serverList: List<TipObj>? = GsonUtil.fromJson(tipOption, object : TypeToken<List<TipObj>>() {}.type)
            serverList?.forEach { tipObj ->
                list.add(with(TipMapper) { tipObj.toTipSettingsBean() })
            }
        } catch (_: Exception) {
        }
        // sortedBy is stable, so entries with equal sortBy keep their JSON order.
        return list.sortedBy { it.sortBy }
    }

    /**
     * Every field is a String as received in JSON. Conversion to and from TipSettingsBean goes
     * through TipMapper.
     */
    data class TipObj(
        val value: String,
        val isDefault: String,
        val sort: String,
        val isOpen: String,
        val type: String,
        val tipValue: String
    )

    // 老版本关于数据存储的相关逻辑
    private fun transformTip(tipOption: String?): List<TipSettingsBean> {
        if (tipOption.isNullOrEmpty()) return listOf()
        //{"0.23_0_1":false,"1.2_5_1":false,"15_1_2":true,"20_2_2":true,"25_3_2":true,"noTip_4":true,"diyTip_4":true}
        val list = ArrayList<TipSettingsBean>()
        /**
         * Unlike transformTipNew there is no try here, so malformed JSON or a non-numeric key part
         * throws to the caller.
         */
        val localKeyValue: Map<String, Boolean>? = GsonUtil.fromJson(tipOption, object : TypeToken<Map<String, Boolean>>() {}.type)
        localKeyValue?.forEach { (key, isOpen) ->
            val split = key.split("_")
            var value = split.getOrNull(0) ?: "0"
            val tipType = if (split.size > 2) split[2].toInt() else 1
            val tipPrice = if (tipType == 2) MathUtils.div(BigDecimal(value), BigDecimal("100")).toString() else "0"
            val sortBy = if (split.size > 1) split[1].toInt() else 0
            if (tipType == 2) {
                value = MathUtils.div(BigDecimal(value), BigDecimal("100")).toString()
            }
            // The match runs on the value after scaling. noTip and diyTip keys carry no type part,
            // so they stay unscaled and match here. Only the plain-amount branch sets tipType.
            val tipObj = when (value) {
                "noTip" -> {
                    TipSettingsBean(isOpen, false, true, value).apply {
                        this.sortBy = sortBy
                        this.tipPrice = tipPrice
                    }
                }
                "diyTip" -> {
                    TipSettingsBean(isOpen, true, false, value).apply {
                        this.sortBy = sortBy
                        this.tipPrice = tipPrice
                    }
                }
                else -> {
                    TipSettingsBean(isOpen, false, false, value).apply {
                        this.sortBy = sortBy
                        this.tipType = tipType
                        this.tipPrice = tipPrice
                    }
                }
            }
            // A key is default only when it has a fourth part equal to "1". The three-part keys
            // written by getKey are never default.
            tipObj.isDefault = split.getOrNull(3) == "1"
            list.add(tipObj)
        }
        return list.sortedBy { it.sortBy }
    }

    companion object {
        /**
         * Fixed so that serialized instances stay readable by Java serialization.
         */
        private const val serialVersionUID: Long = 1120

        /**
         * oldData 本地数据
         * newData 接口请求下来的数据
         */
        fun convertOldTipOptionToNewTipOption(oldData: PaymentSettingsBean, newData: PaymentSettingsBean): PaymentSettingsBean {
            // DineIn
            val newDineInTipList = newData.tipVO?.getDineInTipList()
            // The list getters never return null, so this check only skips the merge when tipVO is
            // null on either side.
            if (newDineInTipList != null) {
                val oldDineInTipList = oldData.tipVO?.getDineInTipList()
                if (oldDineInTipList != null) {
                    //将老版本的数据转换为新的
                    val dineInDataString = convertOldToNewData(oldDineInTipList, newDineInTipList)
                    // An empty string means the local list was empty, in which case the fetched
                    // dineInOption is left as it was.
                    if (!TextUtils.isEmpty(dineInDataString)) {
                        newData.tipVO?.dineInOption = dineInDataString
                    }
                    //将用户更改的enable属性同步给服务端
                    newData.tipVO?.dineInOptionNew = mergeLocalToRemoteData(oldDineInTipList, newDineInTipList)
                }
            }

            // Delivery
            val newDeliveryTipList = newData.tipVO?.getDeliveryTipList()
            if (newDeliveryTipList != null) {
                val oldDeliveryTipList = oldData.tipVO?.getDeliveryTipList()
                if (oldDeliveryTipList != null) {
                    //将老版本的数据转换为新的
                    val deliveryDataString = convertOldToNewData(oldDeliveryTipList, newDeliveryTipList)
                    if (!TextUtils.isEmpty(deliveryDataString)) {
                        newData.tipVO?.deliveryOption = deliveryDataString
                    }
                    //将用户更改的enable属性同步给服务端
                    newData.tipVO?.deliveryOptionNew = mergeLocalToRemoteData(oldDeliveryTipList, newDeliveryTipList)
                }
            }

            // PickUp
            val newPickUpTipList = newData.tipVO?.getPickUpTipList()
            if (newPickUpTipList != null) {
                val oldPickUpTipList = oldData.tipVO?.getPickUpTipList()
                if (oldPickUpTipList != null) {
                    //将老版本的数据转换为新的
                    val pickUpDataString = convertOldToNewData(oldPickUpTipList, newPickUpTipList)
                    if (!TextUtils.isEmpty(pickUpDataString)) {
                        newData.tipVO?.pickupOption = pickUpDataString
                    }
                    //将用户更改的enable属性同步给服务端
                    newData.tipVO?.pickupOptionNew = mergeLocalToRemoteData(oldPickUpTipList, newPickUpTipList)
                }
            }
            // Returns the same newData instance, changed in place.
            return newData
        }

        private fun mergeLocalToRemoteData(localList: List<TipSettingsBean>, remoteList: List<TipSettingsBean>): String {
            val list = ArrayList<TipObj>()
            remoteList.forEach {
                // Matching is by name, and the first local match wins. Remote entries with no
                // local match keep their own flag, and local-only entries are dropped.
                val localT = localList.firstOrNull { localT -> localT.name == it.name }
                if (localT != null) {
                    // This mutates the remote bean in place. That bean was freshly parsed by the
                    // getter, so the change reaches the stored strings only through the JSON built
                    // here.
                    it.isEnable = localT.isEnable
                }
                list.add(with(TipMapper) { it.toTipObj() })
            }
            return GsonUtil.jsonToString(list)
        }

        /**
         * oldData本地
         * newData Remote
         * 目的 将 oldData abc 等tip按钮的 isEnable 属性，赋值到 newList中
         *
         */
        @JvmStatic
        private fun convertOldToNewData(oldDataList: List<TipSettingsBean>, newDataList: List<TipSettingsBean>): String {
            // Returning "" is the signal the caller checks with TextUtils.isEmpty.
            if (oldDataList.isEmpty()) return ""

            // mutableMapOf keeps insertion order, so the JSON keys follow the remote list order.
            val map = mutableMapOf<String, Boolean>()
            newDataList.forEach {
                // 1、本地存在内容
                val oldData = oldDataList.firstOrNull { e -> e.name == it.name }
                val name = it.name
                val tipType = it.tipType
                val isEnable = oldData?.isEnable ?: it.isEnable
                // The index is the map size before insertion, so positions are renumbered 0, 1, 2
                // in remote order rather than taken from each entry's sortBy.
                val index = map.size
                val key = getKey(index, name, tipType)
                map[key] = isEnable
            }

            return GsonUtil.jsonToString(map)
        }

        @JvmStatic
        private fun getKey(index: Int, name: String, tipType: Int): String {
            // noTip and diyTip keys get no type part whatever tipType is, which transformTip reads
            // back as type 1.
            return if (name == "noTip" || name == "diyTip") {
                if (tipType == 2) {
                    "${name}_${index}"
                } else {
                    "${name}_${index}"
                }
            } else {
                // Percentages are scaled back up so that transformTip's division round-trips. For
                // example, name "0.15" at index 1 becomes "15.00_1_2".
                if (tipType == 2) {
                    "${BigDecimal(name).multiply(BigDecimal("100"))}_${index}_$tipType"
                } else {
                    "${name}_${index}_$tipType"
                }
            }
        }

    }
}
