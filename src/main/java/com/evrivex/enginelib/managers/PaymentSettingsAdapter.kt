/*
 * Reconciles tip settings between a locally held PaymentSettingsBean and a newly received one,
 * separately for dine-in, delivery and pickup. Each channel is read into a list of
 * TipSettingsBean: from the JSON list of TipObj when the New field is non-empty, otherwise from
 * the older map of name_index_type keys to booleans. Local on/off states are then copied onto
 * remote entries matched by name. The result is written back into both formats on the new bean.
 * TipMapper does the TipObj conversions, and the noTip and diyTip names defined here mark the
 * no-tip and custom-tip entries in both formats.
 */
package com.evrivex.enginelib.managers

import android.text.TextUtils
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.PaymentSettingsBean
import com.evrivex.enginelib.business.bean.PaymentTipBean
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.loglib.util.LogUtils
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal

class PaymentSettingsAdapter {

    /**
     * 不同版本中小费的序列化数据不同，需要转化老版本的配置
     *
     * 新增了新的字段，但是因为要兼容以前的数据，以前的字段不能删除掉。新字段为空时就用以前的字段，新字段有值时优先使用新字段。
     * 老字段写入按新数据生成key的开关map，新字段写入合并后的[TipObj]列表。
     */
    fun convertOldTipOptionToNewTipOption(
        oldData: PaymentSettingsBean,
        newData: PaymentSettingsBean
    ): PaymentSettingsBean {

        // A channel is rewritten only when both beans carry a tipVO; otherwise its strings stay
        // exactly as received in newData.
        newData.tipVO?.let { currentTipVO ->
            getDineInTipList(currentTipVO)?.let { remoteData ->
                oldData.tipVO?.let { oldTipVO ->
                    getDineInTipList(oldTipVO)?.let { localData ->
                        val convertJson = convertOldToNewData(localData, remoteData)
                        // An empty local list makes convertOldToNewData return an empty string, so
                        // the old-format field keeps the remote value instead of being blanked.
                        if (!TextUtils.isEmpty(convertJson)) {
                            newData.tipVO?.dineInOption = convertJson
                        }
                        // The New field is replaced even when the local list is empty; in that
                        // case it is just the remote list re-serialized through TipMapper.
                        newData.tipVO?.dineInOptionNew =
                            mergeLocalToRemoteData(localData, remoteData)
                    }
                }
            }
        }

        // Same steps as dine-in, applied to the delivery fields.
        newData.tipVO?.let { currentTipVO ->
            getDeliveryTipList(currentTipVO)?.let { remoteData ->
                oldData.tipVO?.let { oldTipVO ->
                    getDeliveryTipList(oldTipVO)?.let { localData ->
                        val convertJson = convertOldToNewData(localData, remoteData)
                        if (!TextUtils.isEmpty(convertJson)) {
                            newData.tipVO?.deliveryOption = convertJson
                        }
                        newData.tipVO?.deliveryOptionNew =
                            mergeLocalToRemoteData(localData, remoteData)
                    }
                }
            }
        }
        // Same steps for the pickup fields; the three blocks are independent, so a channel without
        // data does not stop the others.
        newData.tipVO?.let { currentTipVO ->
            getPickUpTipList(currentTipVO)?.let { remoteData ->
                oldData.tipVO?.let { oldTipVO ->
                    getPickUpTipList(oldTipVO)?.let { localData ->
                        val convertJson = convertOldToNewData(localData, remoteData)
                        if (!TextUtils.isEmpty(convertJson)) {
                            newData.tipVO?.pickupOption = convertJson
                        }
                        newData.tipVO?.pickupOptionNew =
                            mergeLocalToRemoteData(localData, remoteData)
                    }
                }
            }
        }

        return newData
    }

    /**
     * 老版本的数据仅仅是开关的模式
     * 遍历新数据，按名称在老数据中查找，找到则使用老数据的开关值，否则使用新数据的开关值，
     * 通过[getKey]生成key，返回开关map的json。老数据为空时返回空字符串。
     */
    private fun convertOldToNewData(
        oldDataList: List<TipSettingsBean>,
        newDataList: List<TipSettingsBean>
    ): String {
        if (oldDataList.isEmpty()) {
            return ""
        }
        // LinkedHashMap keeps insertion order, so the serialized map lists entries in the same
        // order as newDataList.
        val map = LinkedHashMap<String, Boolean>()
        newDataList.forEach {
            // 通过名称在旧数据中查找
            val oldValue = oldDataList.firstOrNull { old -> old.name == it.name }
            // 如果找到，使用旧数据的enable值
            // 如果未找到，使用新返回的数据
            val isEnable = oldValue?.isEnable ?: it.isEnable
            // map.size is the number of entries already written, which is this entry's position in
            // newDataList. Because every key carries that index, keys never collide, and duplicate
            // names still get their own entry. Example: the third entry, named 10 with tipType 1,
            // gets key 10_2_1.
            val key = getKey(map.size, it.name, it.tipType)
            map[key] = isEnable
        }
        return GsonUtil.jsonToString(map)
    }

    /**
     * 根据名称、序号和类型生成key，类型为2时名称乘以100
     * noTip / diyTip 的key不带类型
     */
    private fun getKey(index: Int, name: String, tipType: Int): String {
        // Example: noTip at position 0 gives noTip_0, which transformTip reads back with type 1
        // and sortBy 0.
        return if (name == TIP_NO || name == TIP_DIY) {
            "${name}_${index}"
        } else {
            if (tipType == 2) {
                // Fixed entries store the amount times 100 so that transformTip can divide it
                // back; name must parse as a number or BigDecimal throws. Example: name 1.5 at
                // position 3 gives 150.0_3_2.
                val percentage = BigDecimal(name).multiply(BigDecimal("100"))
                "${percentage}_${index}_$tipType"
            } else {
                "${name}_${index}_$tipType"
            }
        }
    }

    /**
     * 按名称把本地数据的开关值合并到远程数据中，
     * 返回转换后的[TipObj]列表的json
     */
    private fun mergeLocalToRemoteData(
        localData: List<TipSettingsBean>,
        remoteData: List<TipSettingsBean>,
    ): String {
        val result = mutableListOf<TipObj>()

        remoteData.forEach { newData ->
            // 通过名称在旧数据中查找
            val oldValue = localData.firstOrNull { old -> old.name == newData.name }
            // 如果找到，修改新结构的enable值
            // 如果未找到，则不做修改，使用新返回的数据
            oldValue?.let {
                // This writes onto the remote bean itself; those beans were freshly parsed from
                // newData's strings, and convertOldToNewData has already read them by this point.
                newData.isEnable = it.isEnable
            }
            result.add(TipMapper.toTipObj(newData))
        }

        return GsonUtil.jsonToString(result)
    }

    private fun getDineInTipList(tip: PaymentTipBean): List<TipSettingsBean>? {
        // The TipObj list format wins whenever it is present; the map format is read only when the
        // New field is null or empty.
        return if (!tip.dineInOptionNew.isNullOrEmpty()) {
            transformTipNew(tip.dineInOptionNew)
        } else {
            transformTip(tip.dineInOption)
        }
    }

    private fun getPickUpTipList(tip: PaymentTipBean): List<TipSettingsBean>? {
        return if (!tip.pickupOptionNew.isNullOrEmpty()) {
            transformTipNew(tip.pickupOptionNew)
        } else {
            transformTip(tip.pickupOption)
        }
    }

    private fun getDeliveryTipList(tip: PaymentTipBean): List<TipSettingsBean>? {
        return if (!tip.deliveryOptionNew.isNullOrEmpty()) {
            transformTipNew(tip.deliveryOptionNew)
        } else {
            transformTip(tip.deliveryOption)
        }
    }

    private fun transformTipNew(
        tipOption: String?,
    ): List<TipSettingsBean> {
        LogUtils.d("SelectTipAfterPay", "$tipOption")
        if (tipOption.isNullOrEmpty()) {
            return emptyList()
        }
        val tipList = mutableListOf<TipSettingsBean>()
        // Any parse or mapping exception is swallowed, leaving whatever entries were added before
        // it, possibly none.
        try {
            val result = GsonUtil.fromJson<List<TipObj>>(tipOption, object : TypeToken<List<TipObj>>() {}.type)
            result?.forEach { tips ->
                tipList.add(TipMapper.toTipSettingsBean(tips))
            }
        } catch (e: Exception) {
        }
        // Sorting by sortBy restores display order whatever order the JSON list had.
        return tipList.sortedBy { it.sortBy }
    }

    private fun transformTip(
        tipOption: String?,
    ): List<TipSettingsBean> {
        if (tipOption.isNullOrEmpty()) {
            return emptyList()
        }
        val tipList = mutableListOf<TipSettingsBean>()
        val result =
            GsonUtil.fromJson<Map<String, Boolean>>(
                tipOption,
                object : TypeToken<Map<String, Boolean>>() {}.type
            )
        // key 格式: 名称_序号_类型
        result?.forEach {
            val isSelect = it.value
            // Example: key 10_1_1 splits into value 10, sortBy 1 and type 1. noTip_0 has only two
            // parts, so its type defaults to 1.
            val arrayList = it.key.split("_")
            val value = arrayList.getOrNull(0) ?: "0"
            var fixedTipPrice: String = "0"
            // toInt throws on a non-numeric segment, and unlike in transformTipNew nothing here
            // catches it.
            val type = if (arrayList.size > 2) arrayList[2].toInt() else 1
            if (type == 2) {
                // For fixed amounts the key holds the amount times 100, so both tipPrice and the
                // name are the key value divided by 100. Example: 150_2_2 gives numerically 1.5
                // through MathUtils.div.
                fixedTipPrice = MathUtils.div(BigDecimal(value), BigDecimal("100")).toString()
            }
            val sortBy = if (arrayList.size > 1) arrayList[1].toInt() else 0
            val tipName = if (type == 2) {
                MathUtils.div(BigDecimal(value), BigDecimal("100")).toString()
            } else {
                value
            }
            // Only the last branch sets tipType, so noTip and diyTip beans keep the bean's default
            // type. For non-fixed entries tipPrice stays 0.
            if (tipName == TIP_NO) {
                val isCustomTip = false
                val isNoTip = true
                TipSettingsBean(isSelect, isCustomTip, isNoTip, tipName).apply {
                    this.sortBy = sortBy
                    this.tipPrice = fixedTipPrice
                }.run(tipList::add)
            } else if (tipName == TIP_DIY) {
                val isCustomTip = true
                val isNoTip = false
                TipSettingsBean(isSelect, isCustomTip, isNoTip, tipName).apply {
                    this.sortBy = sortBy
                    this.tipPrice = fixedTipPrice
                }.run(tipList::add)
            } else {
                val isCustomTip = false
                val isNoTip = false
                TipSettingsBean(isSelect, isCustomTip, isNoTip, tipName).apply {
                    this.sortBy = sortBy
                    this.tipType = type
                    this.tipPrice = fixedTipPrice
                }.run(tipList::add)
            }
        }
        return tipList.sortedBy { it.sortBy }
    }

    companion object {
        const val TIP_DIY = "diyTip"
        const val TIP_NO = "noTip"

        /**
         * Returns a fresh instance on each call; the adapter keeps no state between calls.
         */
        fun newInstance(): PaymentSettingsAdapter {
            return PaymentSettingsAdapter()
        }
    }
}
