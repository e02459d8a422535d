/*
 * Turns order goods lines into OrderListBean rows and builds copies of rows. Each row pairs a
 * goods line with its matching product record. The pairing is done either from products already
 * loaded or after an asynchronous product query. addOrderListBean first checks that the product is
 * on sale, that its SKU count reaches the requested number and that no chosen modifier is sold out
 * or missing. Only then does it deep-copy the row through copyOrderListBean. Both copy methods
 * clear server-side ids, give the line and its modifiers fresh local ids and keep the source ids
 * in copyOriginItemId.
 */
package com.evrivex.order.order.util

import android.text.TextUtils
import android.util.Pair
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.clientlib.entity.TagEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.R
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyExt
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.bean.order.OrderProductExt
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.bean.order.ProductSetBean
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.food.FoodMenuModel
import com.evrivex.order.order.state.CopyResult
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.utils.CollectionUtils
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

object OrderGoodsHelper {

    /**
     * 合并成 ListBean
     */
    @JvmStatic
    fun mergeProductAndGoods(
        goodsBeanList: List<OrderGoodsBean>, orderProductBeans: List<OrderProductBean<*>?>?
    ): List<OrderListBean> {
        // Produces one row per non-null goods line, in input order. A line with no matching
        // product still gets a row, with a null product.
        val orderListBeans = arrayListOf<OrderListBean>()
        for (orderGoodsBean in goodsBeanList) {
            // The list is typed non-null but may be filled from Java, so null entries are skipped.
            if (orderGoodsBean == null) {
                continue
            }
            val orderListBean = OrderListBean()
            orderListBean.orderGoodsBean = orderGoodsBean
            var orderProductBean: OrderProductBean<*>? = null
            // When the product list is null, every row gets a null product.
            if (orderProductBeans != null) {
                // The first product whose id equals goodsId wins. It is deep-cloned so each row
                // owns its product: two lines for the same goods get two separate product objects.
                orderProductBean = orderProductBeans.firstOrNull {
                    TextUtils.equals(
                        orderListBean.orderGoodsBean.goodsId,
                        it?.getProductId()
                    )
                }?.deepClone()

            }
            orderListBean.orderProductBean = orderProductBean
            orderListBeans.add(orderListBean)
        }
        return orderListBeans
    }

    /**
     * 查询商品后合并成 ListBean
     */
    @JvmStatic
    fun orderGoodBean2ListBean(
        orderGoodsList: List<OrderGoodsBean>,
        onError: (Throwable) -> Unit,
        callback: (List<OrderListBean>) -> Unit
    ) {
        // Duplicate ids are queried once. For example, lines for goods A, A and B query [A, B].
        val goodsIdList = orderGoodsList.map { it.goodsId }.distinct().toTypedArray()
        // With no lines, the callback gets an empty list at once and no query is made.
        if (goodsIdList.isEmpty()) {
            callback(emptyList())
            return
        }
        // The result arrives asynchronously. The merge uses the full original list, so duplicate
        // lines each still get their own row.
        ProductPresenterImpl.getInstance().mModel.queryProduct(goodsIdList,
            object : BaseModel.Callback<List<OrderProductBean<*>>> {

                override fun onSuccess(orderProductBeans: List<OrderProductBean<*>>?) {
                    // A null product list from the query yields rows that all have null products.
                    val orderListBeans = mergeProductAndGoods(orderGoodsList, orderProductBeans)
                    callback.invoke(orderListBeans)
                }

                override fun onError(message: String) {
                    // A plain error message is wrapped without an error code; only onFailure
                    // passes one.
                    onError.invoke(CustomException(message = message))
                }

                override fun onFailure(error: Int, message: String) {
                    onError.invoke(CustomException(error, message))
                }

                // Nothing to do here, because the callback has already run in onSuccess or
                // onError.
                override fun onComplete() {}
            })
    }

    private fun queryProductBeanFromFoodManager(idList: Array<String>): List<OrderProductBean<*>> {
        val idListSet = idList.toSet()
        val result = ArrayList<OrderProductBean<*>>()
        for (menu in GlobalDataManger.foodManger.allFoods) {
            for (cat in (menu as FoodMenuModel).categoryBeans) {
                for (good in cat.goodsList) {
                    if (idListSet.contains(good.goodsId)) {
                        if (good.type.toInt() == 1) {
                            result.add(ProductBean(good))
                        } else if (good.type.toInt() == 2) {
                            result.add(ProductSetBean(good))
                        }
                    }
                    if (result.size == idListSet.size) {
                        return result
                    }
                }
            }
        }
        return result
    }

    /**
     * 此函数返回的Pair[first]是为true，允许新增
     * 此函数返回的Pair[second]是提示字符串
     */
    private fun checkAddMoreBean(orderListBean: OrderListBean, targetNum: Int): Pair<Boolean, String> {
        val orderProductBean = orderListBean.orderProductBean
        val orderGoodsBean = orderListBean.orderGoodsBean

        // Without a product, the result is (false, ""). addOrderListBean turns this into the
        // goods-not-found message.
        if (orderProductBean == null) {
            return Pair(false, "")
        }
        val listName: MutableList<String> = ArrayList()
        var enableAddMore = true
        // 目标product
        val targetProduct = orderProductBean
        // Weighed products always count as one. With targetNum 1 they pass the count check; with
        // targetNum 2 they fail, since 1 compared to 2 is below zero.
        val soldCount = if (targetProduct.weightEnable() == 1) {
            //称重商品开卖都是1
            BigDecimal.ONE
        } else {
            OrderProductExt.foodsNumOfSku(targetProduct, orderGoodsBean.skuId)
        }
        if (targetProduct.isSell) {
            // 本商品可以出售
            val limitCount = BigDecimal.valueOf(targetNum.toLong())
            // Example: a count of 5 with targetNum 3 passes, while a count of 2 with targetNum 3
            // fails and records the product name.
            if (soldCount.compareTo(limitCount) >= 0) {
                // Collects the product's modifier groups, dropping any group already present by
                // equals.
                val tagEntities: MutableList<TagEntity> = ArrayList()
                val tags = targetProduct.tagList
                if (tags != null && tags.isNotEmpty()) {
                    //转换成 商品修饰模型
                    val productModifData = ProductPresenterImpl.getInstance().formatTagToProduct(targetProduct.tagList)
                    if (!CollectionUtils.isNullOrEmpty(productModifData)) {
                        for (bean in productModifData) {
                            // 去掉重复的修饰组
                            if (!tagEntities.contains(bean)) {
                                tagEntities.add(bean)
                            }
                        }
                    }
                }

                // 任一修饰沽清或找不到时不允许新增
                if (!CollectionUtils.isNullOrEmpty(orderGoodsBean.attrEntityList)) {
                    // Every chosen modifier except special requirements must be found by attrId in
                    // one of the product's groups.
                    for (attrEntity in orderGoodsBean.attrEntityList) {
                        if (attrEntity.isSpecialRequirement) {
                            // 是特殊要求（备注）类型的，不控制
                            continue
                        }
                        var mergeAttr: AttrEntity? = null
                        // Groups are searched in order, and the search stops at the first group
                        // holding the attribute id.
                        for (productModifDB in tagEntities) {
                            if (CollectionUtils.isNullOrEmpty(productModifDB.attrList))
                                continue
                            for (productAttrDB in productModifDB.attrList) {
                                if (productAttrDB.attrId == attrEntity.attrId) {
                                    mergeAttr = productAttrDB
                                    break
                                }
                            }
                            if (mergeAttr == null) {
                                // 此分类下找不到该修饰，继续找
                                continue
                            }
                            break
                        }
                        // A modifier that is missing or sold out blocks the add. One failing
                        // modifier is enough, so the loop stops there.
                        if (mergeAttr == null || mergeAttr.isSellout) {
                            // 沽清屬性
                            enableAddMore = false
                            break
                        }
                    }
                }
                if (!enableAddMore) {
                    // 提示沽清
                    listName.add(targetProduct.getName())
                }
            } else {
                // 无法正常销售
                enableAddMore = false
                listName.add(targetProduct.getName())
            }
        } else {
            // 无法正常销售
            enableAddMore = false
            listName.add(targetProduct.getName())
        }
        // At most one name is ever collected, since only this row's product is checked. The joined
        // string is therefore either empty or that name.
        return Pair(enableAddMore, TextUtils.join(",", listName))
    }
    /**
     * num is both the count the product must reach and the quantity of the copy.
     */
    fun addOrderListBean(source: OrderListBean,num:Int): CopyResult{
        val checkAddMoreBean = OrderGoodsHelper.checkAddMoreBean(source, num)
        if (!checkAddMoreBean.first){
            // An empty name only happens when no product is attached, so that case reports goods
            // not found instead.
            if(!TextUtils.isEmpty(checkAddMoreBean.second)){
                return CopyResult.Failed(ResourcesUtils.getString(R.string.clone_order_filter_meals) + ": " +  checkAddMoreBean.second)
            }
            return CopyResult.Failed(ResourcesUtils.getString(R.string.goods_not_found))
        }
        val bean = OrderGoodsHelper.copyOrderListBean(source, num)
        return CopyResult.Success(bean)
    }


    //deepcopy
    @JvmStatic
    fun copyOrderListBean(source: OrderListBean,num:Int): OrderListBean {
        val orderGood = source.orderGoodsBean
        // The goods line is cloned deeply, so later edits to the copy leave the source line
        // unchanged.
        val clone = DeepCloneUtils.clone(orderGood, OrderGoodsBean::class.java)

        //先放到原始id字段里面
        clone.copyOriginItemId = clone.goodsUniqueId()
        // goods_id, sku_id 不改
        clone.oPId = ""
        // A fresh local id makes the copy a separate line from its source.
        clone.localOPid = CommonUtil.createId()
        // The fraction num/1 is set only for lines with a customerId; other lines keep the cloned
        // fraction.
        if(!clone.customerId.isNullOrEmpty()){
            clone.fractionNum = FractionEntity(num, 1)
        }
        clone.quantity = num.toLong()

        // Clears the server identifiers and the quit reason, and sets dishType to 0, so none of
        // the source's stored state carries over.
        clone.itemId = ""
        clone.orderId = ""
        clone.subOpId = ""
        clone.dishType = 0
        clone.quitDishReason = ""

        // The save status and time are reset to -1 and 0 instead of taking the source's values.
        clone.saveStatus = -1
        clone.time = 0
        if (clone.attrEntityList != null) {
            // Each modifier and each nested modifier gets a new itemId, with its old id kept in
            // copyOriginItemId. Only these two levels are renumbered.
            for (attr in clone.attrEntityList) {
                attr.copyOriginItemId = attr.itemId
                attr.itemId = CommonUtil.createId()
                if (attr != null && attr.attrEntityList != null) {
                    for (attr2 in attr.attrEntityList) {
                        attr2.copyOriginItemId = attr2.itemId
                        attr2.itemId = CommonUtil.createId()
                    }
                }
            }
        }
        // Pending modification values on the line are cleared so the copy starts without them.
        clone.modifyExt {
            it.modifiedQuality = null
            //复制的时候不能保留
            it.modifiedDishType = null
            //复制的时候不能保留
            it.modifyRefundInMainOpId = null
            //复制的时候不能保留
            it.modifyOriginOrderedId = null
        }


        //赋值进新的对象
        val copyOrderListBean = OrderListBean()
        // The product is deep-cloned too; a null product stays null.
        copyOrderListBean.orderProductBean = source.orderProductBean?.deepClone()
        copyOrderListBean.orderGoodsBean = clone
        copyOrderListBean.shouldForceShowModifier = source.shouldForceShowModifier
        copyOrderListBean.enableAutoSwitchModifierCat = source.enableAutoSwitchModifierCat
        copyOrderListBean.flagModShown = source.flagModShown
        // This flag is reset while the other modifier display flags are copied from the source.
        copyOrderListBean.hasShownModifierForThisLine = false
        return copyOrderListBean
    }

    //deepcopy
    @JvmStatic
    fun copyRefundOrderListBean(source: OrderListBean,num:Int): OrderListBean {
        val orderGood = source.orderGoodsBean
        val clone = DeepCloneUtils.clone(orderGood, OrderGoodsBean::class.java)

        //先放到原始id字段里面
        clone.copyOriginItemId = clone.goodsUniqueId()
        // goods_id, sku_id 不改
        clone.oPId = ""
        clone.localOPid = CommonUtil.createId()
        // Only the quantity changes to num. Any fraction on the line is kept from the source.
        clone.quantity = num.toLong()

        // Server identifiers are cleared so the refund copy is a new line.
        clone.itemId = ""
        clone.orderId = ""
        clone.subOpId = ""
        clone.time = 0

        if (clone.attrEntityList != null) {
            // Modifiers are renumbered on two levels, the same as in copyOrderListBean.
            for (attr in clone.attrEntityList) {
                attr.copyOriginItemId = attr.itemId
                attr.itemId = CommonUtil.createId()
                if (attr != null && attr.attrEntityList != null) {
                    for (attr2 in attr.attrEntityList) {
                        attr2.copyOriginItemId = attr2.itemId
                        attr2.itemId = CommonUtil.createId()
                    }
                }
            }
        }
        clone.modifyExt {
            it.modifiedQuality = null
            //复制的时候不能保留
            it.modifiedDishType = null
            //复制的时候不能保留
            it.modifyRefundInMainOpId = null
            //复制的时候不能保留
            it.modifyOriginOrderedId = null
        }

        //赋值进新的对象
        val copyOrderListBean = OrderListBean()
        copyOrderListBean.orderProductBean = source.orderProductBean?.deepClone()
        copyOrderListBean.orderGoodsBean = clone
        // Only flagModShown is copied. The other modifier flags keep the defaults of a new
        // OrderListBean.
        copyOrderListBean.flagModShown = source.flagModShown
        return copyOrderListBean
    }
}
