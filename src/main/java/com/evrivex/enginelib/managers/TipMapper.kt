/*
 * Converts tip entries between TipObj, the all-string structure exchanged with the backend, and
 * TipSettingsBean, the local form used by PaymentSettingsAdapter. tipValue marks an entry as
 * normal, no-tip or custom, and isOpen and isDefault map to booleans through 1/0 strings. For
 * fixed amounts (type 2) the backend value is the amount times 100, while the local tipPrice is
 * the plain amount. Percentage entries (type 1) carry the percentage itself as both the backend
 * value and the local name.
 */
package com.evrivex.enginelib.managers

import com.evrivex.common.utils.MathUtils
import com.evrivex.common.utils.StringUtils
import java.math.BigDecimal

object TipMapper {

    private const val TIP_VALUE_NO = "2"
    private const val TIP_VALUE_NORMAL = "1"
    private const val TIP_VALUE_CUSTOM = "3"

    private const val DEFAULT_YES = "1"
    private const val DEFAULT_NO = "0"

    private const val OPEN_YES = "1"
    private const val OPEN_NO = "0"

    private const val TYPE_PERCENT = 1
    private const val TYPE_FIXED = 2

    /**
     * 根据[TipSettingsBean] 生成上传给后台接口的数据结构
     * @param bean TipSettingsBean 已经操作过开关的数据
     * @return TipObj 生成给后台的[TipObj]数据
     *
     * tipValue为1正常小费  2为noTip  3为diyTip
     */
    fun toTipObj(bean: TipSettingsBean): TipObj {
        val tipValue = toTipValue(bean)
        return TipObj(
            value = toTipObjValue(bean),
            isDefault = if (bean.isDefault) DEFAULT_YES else DEFAULT_NO,
            sort = "${bean.sortBy}",
            isOpen = if (bean.isEnable) OPEN_YES else OPEN_NO,
            type = "${bean.tipType}",
            tipValue = tipValue
        )
    }

    /**
     * 生成[TipObj.value]，noTip / diyTip 为"0"
     */
    private fun toTipObjValue(bean: TipSettingsBean): String {
        // No-tip and custom entries send 0, and so does an unknown tipType. Example: a fixed
        // tipPrice of 1.5 is sent as numerically 150.
        return if (bean.isNoTip || bean.isCustom) {
            "0"
        } else if (bean.tipType == TYPE_PERCENT) {
            // 如果是百分比
            bean.name
        } else if (bean.tipType == TYPE_FIXED) {
            // 如果是固定金额
            MathUtils.mul(with(StringUtils) { bean.tipPrice.toBD() }, BigDecimal("100")).toPlainString()
        } else {
            "0"
        }
    }

    /**
     * 来自后台接口的业务数据[TipObj]
     * 转化为本地使用的数据
     */
    fun toTipSettingsBean(obj: TipObj): TipSettingsBean {
        val isNoTip = obj.tipValue == TIP_VALUE_NO
        val isCustom = obj.tipValue == TIP_VALUE_CUSTOM
        val isSelect = obj.isOpen == OPEN_YES
        return TipSettingsBean(isSelect, isCustom, isNoTip, toTipSettingsName(obj)).apply {
            // An unparsable sort or type falls back to 0 and to 1 (percentage) respectively.
            sortBy = obj.sort.toIntOrNull() ?: 0
            tipType = obj.type.toIntOrNull() ?: 1
            // Example: a fixed value of 150 becomes tipPrice numerically 1.5. For other types
            // tipPrice is the raw value string, and toTipObj sends name rather than tipPrice for
            // percentages.
            tipPrice = if (tipType == TYPE_FIXED) {
                MathUtils.div(with(StringUtils) { obj.value.toBD() }, BigDecimal("100")).toString()
            } else {
                obj.value
            }
            isDefault = obj.isDefault == DEFAULT_YES
        }
    }

    /**
     * 根据[TipObj]的tipValue和type生成本地使用的名称
     * noTip / diyTip 使用 TIP_NO / TIP_DIY
     */
    private fun toTipSettingsName(obj: TipObj): String {
        // obj.type is compared with the tipValue constants because type 1 (percentage) and type 2
        // (fixed) use the same strings. A fixed value of 150 yields name numerically 1.5, matching
        // the divided names transformTip builds, so name matching in PaymentSettingsAdapter lines
        // up across both formats.
        return if (obj.tipValue == TIP_VALUE_NO) {
            PaymentSettingsAdapter.TIP_NO
        } else if (obj.tipValue == TIP_VALUE_CUSTOM) {
            PaymentSettingsAdapter.TIP_DIY
        } else if (obj.type == TIP_VALUE_NORMAL) {
            // 如果是百分比
            obj.value
        } else if (obj.type == TIP_VALUE_NO) {
            // 如果是固定金额
            MathUtils.div(with(StringUtils) { obj.value.toBD() }, BigDecimal("100")).toString()
        } else {
            "0"
        }
    }

    /**
     * 生成给后台的tipValue
     */
    private fun toTipValue(bean: TipSettingsBean): String {
        // isNoTip is checked first, so a bean flagged as both no-tip and custom is sent as 2.
        return if (bean.isNoTip) {
            //noTip 转化为后台的 “2”
            TIP_VALUE_NO
        } else if (bean.isCustom) {
            //diyTip 转化为后台的 “3”
            TIP_VALUE_CUSTOM
        } else {
            //normal  即“1”
            TIP_VALUE_NORMAL
        }
    }
}
