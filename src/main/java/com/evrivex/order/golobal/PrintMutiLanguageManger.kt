/*
 * Builds translation lookup keys for printed order text and works out which languages a print
 * scheme uses. getMutiLanguageOfOrder collects language ids from every scheme and keys for each
 * food, sku and modifier in an order. It sends them to the content server and passes either the
 * returned details or an error message to a callback. The other methods parse one scheme's
 * bracketed, comma-separated language id list and look ids up in the shop info manager held by
 * GlobalDataManger.
 */
package com.evrivex.order.golobal

import android.text.TextUtils
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.business.bean.enumtype.LanguageKeyTypeEnum
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.bean.enums.LanguageTypeEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt.getOrderId
import com.evrivex.order.bean.order.OrderBeanExt.orderFoods
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.printer.PrintLanguageUtil

object PrintMutiLanguageManger {

    /**
     * The key has the form type_languageId_goodsId. For languageId "2" and goodsId "15" it is the
     * GOODS_NAME type followed by "_2_15". A null goodsId is appended as the text "null". The
     * sibling helpers below use the same layout with their own key type.
     */
    fun getFoodNameKey(
        languageId: String, goodsId: String?
    ): String = LanguageKeyTypeEnum.GOODS_NAME.type.toString() + "_" + languageId + "_" + goodsId


    fun getFoodSkuKey(
        languageId: String, goodsId: String?
    ): String = LanguageKeyTypeEnum.GOODS_SKU.type.toString() + "_" + languageId + "_" + goodsId


    fun getFoodKitchenKey(
        languageId: String, goodsId: String?
    ): String = LanguageKeyTypeEnum.GOODS_KITCHEN_NAME.type.toString() + "_" + languageId + "_" + goodsId


    fun getFoodAttrKey(
        languageId: String, goodsId: String?
    ): String = LanguageKeyTypeEnum.MODIFY_ITEM.type.toString() + "_" + languageId + "_" + goodsId


    fun getFoodAttrKitchenKey(
        languageId: String, goodsId: String?
    ): String =
        LanguageKeyTypeEnum.MODIFY_ITEM_KITCHEN_NAME.type.toString() + "_" + languageId + "_" + goodsId

    fun getFoodSpecialKey(
        languageId: String, goodsId: String?
    ): String =
        LanguageKeyTypeEnum.SPECIAL_REQUIRE_ITEM.type.toString() + "_" + languageId + "_" + goodsId

    /**
     * The callback gets (details, null) on success and (null, message) on failure. With no schemes
     * it gets (null, null) at once and no request is sent.
     */
    fun getMutiLanguageOfOrder(
        schemeList: List<PrintSchemeEntity>,
        orderBean: OrderBean,
        block: (LanguageDetailVO?, String?) -> Unit
    ) {
        if (schemeList.isEmpty()) {
            block(null, null)
            return
        }

        val langList = mutableListOf<String>()
        schemeList.forEach {
            try {
                // A value like "[1, 3]" becomes the ids "1" and "3". An empty value adds nothing.
                // Ids repeated across schemes are removed by distinct() when the request is sent.
                if (!TextUtils.isEmpty(it.languageIds)) langList.addAll(
                    it.languageIds.removeSurrounding("[", "]").split(",").map { s -> s.trim() }
                )
            } catch (e: Exception) {
                // a scheme with malformed language ids is skipped
            }
        }

        val foodKeys = mutableListOf<String>()
        val skuKeys = mutableListOf<String>()
        val attrKeys = mutableListOf<String>()
        val goods = orderFoods(orderBean)
        goods?.forEach {
            // skuKeys is kept unique by hand here, while foodKeys is deduplicated only at the
            // call. Unlike the helper methods above, these keys carry no language id, just
            // type_id.
            if (skuKeys.none { arg -> arg == it.skuId }) skuKeys.add(it.skuId)
            foodKeys.add(LanguageKeyTypeEnum.GOODS_NAME.type.toString() + "_" + it.goodsId)
            foodKeys.add(LanguageKeyTypeEnum.GOODS_SKU.type.toString() + "_" + it.skuId)
            foodKeys.add(LanguageKeyTypeEnum.GOODS_KITCHEN_NAME.type.toString() + "_" + it.goodsId)
            // Each top-level modifier adds its id plus three keys. Its nested children add only a
            // SPECIAL_REQUIRE_ITEM key each.
            it.attrEntityList?.forEach { parent ->
                attrKeys.add(parent.attrId)
                foodKeys.add(LanguageKeyTypeEnum.MODIFY_ITEM.type.toString() + "_" + parent.attrId)
                foodKeys.add(LanguageKeyTypeEnum.MODIFY_ITEM_KITCHEN_NAME.type.toString() + "_" + parent.attrId)
                foodKeys.add(LanguageKeyTypeEnum.SPECIAL_REQUIRE_ITEM.type.toString() + "_" + parent.attrId)
                parent.attrEntityList?.forEach { child ->
                    foodKeys.add(LanguageKeyTypeEnum.SPECIAL_REQUIRE_ITEM.type.toString() + "_" + child.attrId)
                }
            }

        }


        SendToContentServer.getLanguageDetails(
            langList.distinct(),
            foodKeys.distinct(),
            orderBean.getOrderId(),
            skuKeys,
            attrKeys,
            object :
                NetCallback<ResponseProtocol<LanguageDetailVO>> {
                override fun onResult(data: ResponseProtocol<LanguageDetailVO>?) {
                    // Success needs both code 1 and non-null data. Any other response passes its
                    // msg, which is null when the whole response is null.
                    if (data?.code == 1 && data.data != null) {
                        if (data.data != null) block(data.data!!, null)
                    } else {
                        block(null, data?.msg)
                    }
                }

                override fun onFail(e: Throwable?) {
                    block(null, e?.message)
                }

                override fun onComplete() {

                }

            })
    }

    fun getUnMealLanguageType(printSchemeEntity: PrintSchemeEntity): LanguageTypeEnum {
        val langList = mutableListOf<String>()
        // A value like "[4,5]" yields "4" and "5" for the shop info manager to pick the language
        // type from.
        try {
            if (!TextUtils.isEmpty(printSchemeEntity.languageIds)) langList.addAll(
                printSchemeEntity.languageIds.removeSurrounding("[", "]").split(",")
                    .map { it.trim() })
        } catch (e: Exception) {
            // If parsing throws, ENGLISH is returned without consulting the shop info.
            return LanguageTypeEnum.ENGLISH
        }
        return GlobalDataManger.getShopInfoManger().getUnMealLanguageType(langList)
    }

    fun getUnMealLanguageContent(printSchemeEntity: PrintSchemeEntity, id: Int): String {
        val langType = getUnMealLanguageType(printSchemeEntity)
        // The resolved language type picks which translation of string id is returned.
        return PrintLanguageUtil.getStringType(id, langType)
    }

    //打印用到的语言
    fun getLangIdCodeMap(printSchemeEntity: PrintSchemeEntity): Map<Int, String> {
        val langList = mutableListOf<String>()
        val result: MutableMap<Int, String> = mutableMapOf()
        try {
            if (!TextUtils.isEmpty(printSchemeEntity.languageIds)) langList.addAll(
                printSchemeEntity.languageIds.removeSurrounding("[", "]").split(",")
                    .map { it.trim() })
        } catch (e: Exception) {
            return result
        }

        // Ids whose code is null or empty are left out of the map. A repeated id collapses to one
        // entry.
        langList.forEach {
            GlobalDataManger.getShopInfoManger().getLanguageCodeById(it)
                .apply {
                    if (!TextUtils.isEmpty(this)) {
                        // it.toInt() is outside the try. A non-numeric id that does have a code
                        // throws NumberFormatException to the caller.
                        result[it.toInt()] = this!!
                    }
                }
        }
        return result
    }

    fun getLangCodeOfId(languageId: String): String {
        val languageCode = GlobalDataManger.getShopInfoManger().getLanguageCodeById(languageId)
        if (!TextUtils.isEmpty(languageCode)) {
            return languageCode!!
        }

        // Used when the shop info has no code, or an empty one, for this id.
        return "en"
    }
}
