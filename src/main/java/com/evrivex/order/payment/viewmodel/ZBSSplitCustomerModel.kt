/*
 * Holds one customer's share of a split order: the dishes assigned to that customer, discount and
 * price strings, and the entity built for that customer. addSplitFood keeps proportionally split
 * dishes ahead of whole dishes, and resetFoodList renumbers both groups. Discounts are spread onto
 * each dish's OrderGoodsBean through OrderBean, using either a fixed amount or a percentage.
 * generateOrderSplitCustomerEntity caches one entity, and generateOrderGoodsBeans reads its
 * customerId, so goods built before that call get a null customerId.
 */
package com.evrivex.order.payment.viewmodel

import android.text.TextUtils
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.payment.adapter.SplitByCustomerFoodListAdapter
import java.math.BigDecimal
import java.util.UUID

class ZBSSplitCustomerModel {

    /**
     * Passed to the adapter only when it is first created, and copied onto the cached entity each
     * time generateOrderSplitCustomerEntity runs.
     */
    var status:Short = 0
    //客人的编号
    var customerID:Int = 1
    // 客人标记
    var customerNode:String = ""
    // 默认是可删除的
    var canDelete:Boolean = true
    // 所属订单的订单号
    var orderNO:String = ""
    // 客人所点的食物集合
    var foodList: MutableList<ZBSSplitFoodModel> = mutableListOf()
    // 折扣价，初始为0
    var discountPrice:String? = "0"

    // 折扣方式
    var discountMethod : Short? = 0

    // 折扣百分比
    var discountPercentage:String? = "0"
    // 税
    var taxPrice:String? = "0"
    // 总价格
    var totalPrice:String? = "0"
    // 价格
    var price:String? = "0"

    /**
     * Created lazily by generalAdapter over this same foodList object, so in-place changes to
     * foodList, such as the clear-and-refill in resetFoodList, are seen by it.
     */
    var adapter:SplitByCustomerFoodListAdapter? = null

    // 添加的回调
    var addFoodCallBack : ((position: Int, food: ZBSSplitFoodModel) -> Unit)? = null

    // 添加食物
    fun addSplitFood(food: ZBSSplitFoodModel): Int {

        //把按比例拆分的菜排到最前面
        var index = 0
        // Split dishes go to the very front, e.g. [S1, D1] plus split S2 gives [S2, S1, D1] before
        // renumbering.
        if (food.isSplitFood) {
            index = 0
            foodList.add(index, food)
        } else {
            //追加到散菜的位置
            index= foodList.filter {
                it.isSplitFood
            }.size

            // The count of split dishes marks the boundary, e.g. with [S1, S2, D1] a whole dish is
            // inserted at 2, after the split dishes and before D1.
            foodList.add(index,food)
        }
        // While split dishes are already first, resetFoodList keeps every item's position, so
        // index still points at the new dish for the callback.
        resetFoodList()
        //添加的回调
        addFoodCallBack?.invoke(index,food)
        return index
    }

    // 删除食物
    fun deleteFood(food: ZBSSplitFoodModel) {
        //按比例拆分的菜和散菜都能删除
        foodList.remove(food)
    }

    /**
     * Returns the same adapter on every later call; a status set after the first call is not
     * passed to it.
     */
    fun generalAdapter():SplitByCustomerFoodListAdapter{
        if (adapter == null){
            adapter = SplitByCustomerFoodListAdapter(foodList,status)
        }
        return adapter!!
    }

    // 是否为空
    val isNoFoods : Boolean
        get() = foodList.isEmpty()

    // 判断是否包含某一个食物
    fun hasFood(food: ZBSSplitFoodModel) : Boolean {
        // Matching uses isEqual, not reference equality.
        return foodList.filter { it.isEqual(food) }.isNotEmpty()
    }

    //获取相同的菜
    fun sameFood(food: ZBSSplitFoodModel): ZBSSplitFoodModel? {
        return foodList.filter { it.isEqual(food) }.firstOrNull()
    }


    //客人点的菜的价格总计
    fun getSumPriceOfCustomer():String{
        // Adds the price of every dish that has an OrderGoodsBean and skips those without one,
        // e.g. "3.50" and "1.25" give "4.75".
        var sumPrice= BigDecimal("0")
        foodList.map {
            it.orderGoodsBean ?. let {
                sumPrice= sumPrice.add(BigDecimal(it.price))
            }
        }
        return sumPrice.toString()
    }

    // 是否选中
    var isSelect = false

    var selected = false

    var customerCount = 0

    // 设置折扣
    fun setDiscount(discount:String, discountMethod:Short, percentage:String) {
        // An empty or null discount is stored as "0".
        discountPrice = if (TextUtils.isEmpty(discount)) {
            "0"
        } else {
            discount
        }

        this.discountMethod = discountMethod

        discountPercentage = percentage

        reCalDiscount()
    }

    // 重新计算折扣
    fun reCalDiscount() {
        // Method 1 spreads a fixed amount over the dishes using this customer's subtotal; any
        // other value, including null, spreads by percentage and then reads the resulting amount
        // back into discountPrice.
        if (discountMethod?.toInt() == 1){
            OrderBean(null).shareDiscountToGoods(
                getSumPriceOfCustomer(),
                discountPrice,
                true,
                goodsFoodOfModel()
            )
        }else {
            OrderBean(null).shareDiscountToGoods(
                discountPercentage,
                true,
                goodsFoodOfModel()
            )
            //重新计算折扣价
            discountPrice = OrderBean(null).getDiscountPriceOfFoods2(goodsFoodOfModel())
        }
    }

    /**
     * Collects the OrderGoodsBean objects held by foodList rather than copies, so whatever
     * OrderBean changes on them shows on this customer's dishes.
     */
    private fun goodsFoodOfModel(): MutableList<OrderInfoBean.OrderGoodsBean>{
        val datas = mutableListOf<OrderInfoBean.OrderGoodsBean>()
        for (bean in foodList){
            bean.orderGoodsBean?.let { datas.add(it) }
        }
        return datas
    }

    //更新食物的分数
    fun updateFoodSplitNumber(
        price: BigDecimal,
        food: ZBSSplitFoodModel,
        foodSplitNumber: FractionEntity,
    ) {
        // Updates every entry that matches by isEqual, not only the first.
        for (bean in foodList){
            if (bean.isEqual(food)){
                bean.orderGoodsBean?.price = price.toString()
                bean.foodSplitNumber = foodSplitNumber
            }
        }
    }

    //重排散菜 按比例拆分的菜
    fun resetFoodList(){
        //首先是按比例拆分的菜
        val splitFoodList= foodList.filter {
            it.isSplitFood
        }
        // Each group is numbered from 0 and given its own size; e.g. two split and three whole
        // dishes give split indexes 0,1 with count 2 and whole indexes 0,1,2 with count 3, and
        // only the first whole dish gets preFoodIsSplitFood true.
        for (index in splitFoodList.indices){
            splitFoodList[index].foodIndex = index
            splitFoodList[index].sameTypeFoodCount = splitFoodList.size
        }
        //散菜
        val scatteredFoodList = foodList.filter {
            !it.isSplitFood
        }
        for (index in scatteredFoodList.indices){
            //处于第一个位置 且前面有按比例拆分的菜
            scatteredFoodList[index].preFoodIsSplitFood = index == 0 && splitFoodList.isNotEmpty()
            scatteredFoodList[index].foodIndex = index
            scatteredFoodList[index].sameTypeFoodCount = scatteredFoodList.size
        }
        // The filtered lists are new lists, so clearing foodList does not empty them, and
        // refilling in place keeps the list object the adapter holds.
        foodList.clear()
        foodList.addAll(splitFoodList)
        foodList.addAll(scatteredFoodList)
    }

    //组装好的客人数据
    var orderSplitCustomerEntity: OrderSplitCustomerEntity? = null

    fun generateOrderSplitCustomerEntity(orderInfoBean: OrderInfoBean){
        // Built only once; later calls refresh only orderNo and status, so the customerId stays
        // the same.
        if (orderSplitCustomerEntity == null){
            orderSplitCustomerEntity = _generateOrderSplitCustomerEntity(orderInfoBean)
        }
        orderSplitCustomerEntity?.orderNo = orderNO
        orderSplitCustomerEntity?.status = status
    }

    private fun _generateOrderSplitCustomerEntity(orderInfoBean: OrderInfoBean): OrderSplitCustomerEntity{
        val orderSplitCustomerEntity = OrderSplitCustomerEntity()
        orderSplitCustomerEntity.goodsList = mutableListOf<OrderInfoBean.OrderGoodsBean>()
        orderSplitCustomerEntity.orderId = orderInfoBean.orderId
        orderSplitCustomerEntity.splitType = 1
        // A new random id for each entity built, so an entity built in
        // generateSplitCustomerEntityForCal gets a different id from any one built later.
        orderSplitCustomerEntity.customerId = UUID.randomUUID().toString()
        orderSplitCustomerEntity.shopId = orderInfoBean.shopId
        orderSplitCustomerEntity.note = customerNode
        orderSplitCustomerEntity.orderNo = orderNO
        orderSplitCustomerEntity.status = status
        orderSplitCustomerEntity.tipGPercentage = orderInfoBean.tipGPercentage
        orderSplitCustomerEntity.tipGMethod = orderInfoBean.tipGMethod
        return orderSplitCustomerEntity
    }

    fun generateOrderGoodsBeans(): MutableList<OrderInfoBean.OrderGoodsBean>{
        val orderGoodsList = mutableListOf<OrderInfoBean.OrderGoodsBean>()
        foodList.map {
            val orderGoodsBean: OrderInfoBean.OrderGoodsBean
            // Each dish is deep-cloned so that setting fractionNum and customerId leaves the beans
            // in foodList unchanged; a dish without an OrderGoodsBean throws here.
            orderGoodsBean = DeepCloneUtils.clone(
                it.orderGoodsBean!!,
                it.orderGoodsBean!!.javaClass
            )
            orderGoodsBean.fractionNum = it.foodSplitNumber
            orderGoodsBean.customerId = orderSplitCustomerEntity?.customerId
            orderGoodsList.add(orderGoodsBean)
        }
        return orderGoodsList
    }

    // 生成OrderSplitCustomerEntity数据
    fun generateSplitCustomerEntityForCal(orderInfoBean: OrderInfoBean) : OrderSplitCustomerEntity {

        // 有组装好的数据则优先使用组装好的
        orderSplitCustomerEntity?.let {
            // A cached entity is returned as is, without rebuilding goodsList or totalPrice from
            // the current foodList.
            return it
        }

        val orderSplitCustomerEntity = _generateOrderSplitCustomerEntity(orderInfoBean)

        orderSplitCustomerEntity.splitType = 1

        // 重新赋值
        orderSplitCustomerEntity.goodsList.clear()

        // Sets the new entity's id on each good, replacing the null that generateOrderGoodsBeans
        // assigns when nothing is cached.
        orderSplitCustomerEntity.goodsList.addAll(generateOrderGoodsBeans().onEach { it.customerId = orderSplitCustomerEntity.customerId })

        orderSplitCustomerEntity.note = customerNode

        // 总价格
        var totalPrice : BigDecimal = BigDecimal(0)
        // A plain sum of the cloned goods' prices, e.g. 4.00 and 2.50 give "6.50".
        orderSplitCustomerEntity.goodsList.map {
            totalPrice = totalPrice.add(BigDecimal(it.price))
        }

        this.orderSplitCustomerEntity?.let {
            orderSplitCustomerEntity.pickFee = it.pickFee
            orderSplitCustomerEntity.deliveryFee = it.deliveryFee
        }

        orderSplitCustomerEntity.totalPrice = totalPrice.toString()

        return orderSplitCustomerEntity
    }

    //订单是否有支付记录
    fun hasPaymentList():Boolean{
        // Returns false while no entity has been generated.
        orderSplitCustomerEntity?.let {
            if (OrderBean(null).customerHasPayList(it)){
                return true
            }
        }
        return false
    }

    //校验是否有拆分的菜品
    fun checkHasSplitFood(): Boolean{
        // True when the customer has any dish, whether split or whole.
        return foodList.isNotEmpty()
    }
}
