/*
 * Applies one batch of sales counts to goods, SKU and attribute entities, and throws when an item
 * is off shelf or sold out. Goods and SKUs come from the maps given at construction, with deleted
 * SKUs as a fallback, while attributes are queried from the DAO session for the shop.
 * processInventory handles goods, then SKUs, then a negative-stock check, then attributes. It
 * changes entities in place and collects them in InventoryProcessResult, and nothing in this class
 * writes them back.
 */
package com.evrivex.enginelib.business.model.refactor

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.entity.AttrEntity
import com.evrivex.enginelib.entity.GoodsEntity
import com.evrivex.enginelib.entity.SkuEntity
import com.evrivex.enginelib.gen.AttrEntityDao
import java.math.BigDecimal

class InventoryProcessor(
    private val goodsEntitiesInShop: Map<String, GoodsEntity>,
    skuEntitiesInShop: Map<String, List<SkuEntity>>,
    private val skuDeletedEntitiesOfShop: Map<String, SkuEntity>,
) {
    /**
     * Flattens the per-key SKU lists into one skuId lookup; if two lists hold the same skuId, the
     * later entry wins.
     */
    private val skuEntitiesInShopMap: Map<String, SkuEntity> =
        skuEntitiesInShop.values.flatten().associateBy { it.skuId }

    /**
     * Holds every entity changed by one call; each SKU in soldOutSkuEntities is also in
     * skuEntityList.
     */
    inner class InventoryProcessResult {
        val goodsEntityList: MutableList<GoodsEntity> = mutableListOf()
        val skuEntityList: MutableList<SkuEntity> = mutableListOf()
        val attrEntityList: MutableList<AttrEntity> = mutableListOf()
        val soldOutSkuEntities: MutableList<SkuEntity> = mutableListOf()
    }

    /**
     * With empty maps no goods or SKU is found, so only attribute sales take effect.
     */
    constructor() : this(emptyMap(), emptyMap(), emptyMap())

    @Throws(Exception::class)
    fun processInventory(
        goodsIdSales: Map<String, Long>,
        skuIdSales: Map<String, GoodsItemProcessor.SaleInfo>,
        attrIdSales: Map<String, Long>,
        shopId: String,
        time: Long
    ): InventoryProcessResult {
        val result = InventoryProcessResult()

        // 处理商品销售
        goodsIdSales.forEach { (goodsId, sale) ->
            findGoodsEntityByGoodsId(goodsId)?.apply {
                this.sales += sale
                this.terminalUpdatedAt = time
                this.isUpdated = 1
                result.goodsEntityList.add(this)
            }
        }

        // 处理SKU销售
        skuIdSales.forEach { (skuId, saleInfo) ->
            findSkuEntityBySkuId(skuId)?.apply {
                val goodsName = findGoodsEntityByGoodsId(goodsId)?.name ?: ""
                // status holds an InventoryStatus ordinal, so 2 means off shelf and 3 means sold
                // out; an off-shelf SKU aborts the whole call.
                if (status.toInt() == InventoryStatus.OFF_SHELF.ordinal) {
                    val skuName = name ?: ""
                    throw Exception("$goodsName - $skuName is off shelf")
                }

                // Only SOLD_OUT-status SKUs track stock: repertoryNumType 1 deducts weight,
                // otherwise quantity is deducted, e.g. stock 5 minus quantity 2 leaves 3; negative
                // stock is caught after the loop.
                if (status.toInt() == InventoryStatus.SOLD_OUT.ordinal) {
                    val remainStock = this.fetchStockNum().let {
                        if (repertoryNumType == 1) it.subtract(saleInfo.weight)
                        else it.subtract(BigDecimal.valueOf(saleInfo.quality))
                    }
                    this.modifyStockNum(remainStock)
                    result.soldOutSkuEntities.add(this)
                }

                sales += saleInfo.quality
                terminalUpdatedAt = time
                isUpdated = 1
                result.skuEntityList.add(this)
            } ?: skuDeletedEntitiesOfShop[skuId]?.apply {
                if (status.toInt() != InventoryStatus.OFF_SHELF.ordinal && status.toInt() == InventoryStatus.SOLD_OUT.ordinal) {
                    val remainStock = this.fetchStockNum().let {
                        if (repertoryNumType == 1) it.subtract(saleInfo.weight) else it.subtract(
                            BigDecimal.valueOf(saleInfo.quality)
                        )
                    }
                    this.modifyStockNum(remainStock)
                    result.soldOutSkuEntities.add(this)
                }
                sales += saleInfo.quality
                terminalUpdatedAt = time
                isUpdated = 1
                result.skuEntityList.add(this)
            }
        }

        // 检查SKU估清业务逻辑
        result.soldOutSkuEntities.find { it.fetchStockNum() < BigDecimal.ZERO }?.let { skuMenuEntity ->
            val goodsName = findGoodsEntityByGoodsId(skuMenuEntity.goodsId)?.name ?: ""
            throw Exception("$goodsName - ${skuMenuEntity.name ?: ""} is sold out")
        }

        // 处理属性销售
        val attrs = EngineHelper.getInstance().daoSession.attrEntityDao.queryBuilder().where(
            AttrEntityDao.Properties.AttrId.`in`(attrIdSales.keys),
            AttrEntityDao.Properties.ShopId.eq(shopId)
        ).list().associateBy { it.attrId }

        // Attribute ids missing from the shop query are skipped; any status other than 2 or 3,
        // including UNKNOWN, adds the sale.
        attrIdSales.forEach { (attrId, sale) ->
            attrs[attrId]?.also { attr ->
                attr.apply {
                    when (status.toInt()) {
                        InventoryStatus.OFF_SHELF.ordinal -> {
                            throw Exception("${this.cnName} is off shelf")
                        }

                        InventoryStatus.SOLD_OUT.ordinal -> {
                            throw Exception("${this.cnName} is sold out")
                        }

                        else -> {
                            this.sales += sale
                            this.terminalUpdatedAt = time
                            this.isUpdated=1
                            result.attrEntityList.add(this)
                        }
                    }
                }
            }
        }

        return result
    }


    private fun findSkuEntityBySkuId(skuId: String): SkuEntity? {
        return skuEntitiesInShopMap[skuId]
    }


    private fun findGoodsEntityByGoodsId(goodsId: String): GoodsEntity? {
        return goodsEntitiesInShop[goodsId]
    }


    /**
     * Resolves goods through the SKU's goodsId and returns null when either lookup misses.
     */
    private fun findGoodsEntityBySkuId(skuId: String): GoodsEntity? {
        return findSkuEntityBySkuId(skuId)?.goodsId?.let { findGoodsEntityByGoodsId(it) }
    }

}
