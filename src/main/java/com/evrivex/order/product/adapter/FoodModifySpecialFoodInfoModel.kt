/*
 * Models one row of a multi-type order list: a dish, a modifier attached to a dish, or a special
 * requirement attached to a dish or modifier. The three boolean flags and the parentInfoModel
 * chain decide the row kind, and getItemType folds them into one of three view types that name,
 * name2, originPrice and price dispatch on. Quantities are multiplied down the parent chain, so a
 * child row's count reflects how many parent dishes were ordered. Prices are kept as strings and
 * combined with BigDecimal after CommonUtil.checkNull supplies a "0" default, and setPrice and
 * addPrice write back into the attribute entity.
 */
package com.evrivex.order.product.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.order.display.CartModifierQtyDisplayUi
import com.evrivex.order.order.viewmodel.ProductAttrModel
import com.evrivex.order.utils.BusinessEnumGetStringManger
import java.math.BigDecimal
import java.util.Locale

class FoodModifySpecialFoodInfoModel : MultiItemEntity {
    var foodProduct: ProductBean? = null

    var skuEntity: SkuEntity? = null


    var orderDishGrant: Int = 0
    var togo: Int = 0

    /**
     * Dish quantity, defaulting to 1; child rows read it through parentInfoModel to scale their
     * own counts.
     */
    var foodNumber: Int = 1
    /**
     * Per-unit discount that totalFoodPrice subtracts from the SKU price before multiplying by
     * quantity.
     */
    var foodDiscountPrice: String = "0"
    val foodName: String
        get() = if (foodProduct == null) {
            ""
        } else foodProduct!!.name

    val foodName2: String
        get() = if (foodProduct == null) {
            ""
        } else foodProduct!!.chineseName

    val foodSku: String
        get() = if (skuEntity == null) {
            ""
        } else skuEntity!!.name

    val foodSku2: String
        get() = if (skuEntity == null) {
            ""
        } else skuEntity!!.cnName

    val foodNumber_2: String
        get() = foodNumber.toString() + ""

    /**
     * Weighed dishes show goodsWeight followed by its unit; dishes whose weightEnable() is not 1
     * show an empty string.
     */
    val weightFoodNumber: String
        get() = if (foodProduct == null || foodProduct!!.weightEnable() != 1) {
            ""
        } else CommonUtil.checkNull(foodProduct!!.goodsWeight, "") + foodProduct!!.goodsWeightUnit //获取称重菜品数量

    val isWeightFood: Boolean
        get() = foodProduct != null && foodProduct!!.weightEnable() == 1

    val foodPrice: String
        get() = if (skuEntity == null) {
            "0"
        } else skuEntity!!.price

    val foodOriginPrice: String
        get() = if (skuEntity == null) {
            "0"
        } else skuEntity!!.originPrice

    /**
     * Computes (price - discount) × quantity; for example price "12.50", discount "2.50" and
     * foodNumber 3 give "30.00", and text that BigDecimal cannot parse throws
     * NumberFormatException.
     */
    val totalFoodPrice: String
        get() {
            var mFoodPrice = foodPrice
            var mFoodNumber = foodNumber_2
            // Weighed dishes multiply by goodsWeight instead of the item count.
            if (foodProduct != null && foodProduct!!.weightEnable() == 1) {
                mFoodNumber = CommonUtil.checkNull(foodProduct!!.goodsWeight, "0")
            }
            return BigDecimal(CommonUtil.checkNull(mFoodPrice, "0"))
                    .subtract(BigDecimal(CommonUtil.checkNull(foodDiscountPrice, "0")))
                    .multiply(BigDecimal(CommonUtil.checkNull(mFoodNumber, "0")))
                    .toString()
        }

    var isNewAdd = false
    var attrEntityModel: ProductAttrModel? = null

    /**
     * Special-requirement entities route through specialName; other entities use their own name.
     */
    val attrName: String
        get() = if (attrEntityModel == null) {
            ""
        } else if (attrEntityModel!!.attrEntity == null) {
            ""
        } else if (attrEntityModel!!.attrEntity!!.isSpecialRequirement) {
            specialName
        } else attrEntityModel!!.attrEntity!!.name

    val attrName2: String
        get() = if (attrEntityModel == null) {
            ""
        } else if (attrEntityModel!!.attrEntity == null) {
            ""
        } else if (attrEntityModel!!.attrEntity!!.isSpecialRequirement) {
            specialName2
        } else attrEntityModel!!.attrEntity!!.chineseName

    /**
     * A multiplied count of zero becomes an empty string through toZeroString.
     */
    val attrNumber: String
        get() = attrNumberTimesParent.toZeroString()

    /**
     * A modifier's own number times its parent dish's foodNumber; for example 2 per dish with
     * foodNumber 3 gives 6, and without a parent the own number is used.
     */
    val attrNumberTimesParent: Int
        get() {
            if (attrEntityModel == null) {
                return 0
            }
            return if (this.parentInfoModel == null) {
                attrEntityModel!!.number
            } else this.parentInfoModel!!.foodNumber * attrEntityModel!!.number
        }

    val attrOriginPrice: String
        get() = if (attrEntityModel == null) {
            ""
        } else attrEntityModel!!.attrOriginPrice

    val attrPrice: String
        get() = if (attrEntityModel == null) {
            ""
        } else attrEntityModel!!.attrPrice

    /**
     * Returns "" rather than "0" when there is no attribute; otherwise unit attrPrice × multiplied
     * count, for example "1.50" × 6 gives "9.00".
     */
    val totalAttrPrice: String
        get() {
            if (attrEntityModel == null) {
                return ""

            }
            val attrPrice = attrEntityModel!!.attrPrice
            return BigDecimal(CommonUtil.checkNull(attrPrice, "0"))
                    .multiply(BigDecimal(this.attrNumberTimesParent))
                    .toString()
        }

    val specialNumber: String
        get() = specialNumberTimesParent.toZeroString()

    /**
     * Walks up to two levels: a special row under a modifier multiplies its own number by the
     * modifier's number and the grandparent dish's foodNumber, for example 1 × 2 × 3 = 6, and the
     * modifier's attrEntityModel must be non-null in that case or the !! throws.
     */
    val specialNumberTimesParent: Int
        get() {
            if (attrEntityModel == null) {
                return 0
            }
            return if (this.parentInfoModel == null) {
                attrEntityModel!!.number
            } else if (this.parentInfoModel!!.parentInfoModel == null) {
                this.parentInfoModel!!.foodNumber * attrEntityModel!!.number
            } else attrEntityModel!!.number * this.parentInfoModel!!.attrEntityModel!!.number * this.parentInfoModel!!.parentInfoModel!!.foodNumber
        }

    val actionName: String
        get() {
            if (attrEntityModel == null) {
                return ""
            }
            if (attrEntityModel!!.attrEntity == null) {
                return ""
            }
            val attrEntity = attrEntityModel!!.attrEntity!!

            // A trailing space is appended only to non-empty text so the action can be placed
            // directly before a name.
            var speialText = BusinessEnumGetStringManger.getSpecialActionName(attrEntity)
            return if (!TextUtils.isEmpty(speialText)) {
                "$speialText "
            }
            else speialText
        }

    fun getActionName(isEnglishName: Boolean = true): String {
        if (attrEntityModel == null) {
            return ""
        }
        if (attrEntityModel!!.attrEntity == null) {
            return ""
        }
        val attrEntity = attrEntityModel!!.attrEntity!!


        // The flag picks English or Chinese locale text; otherwise this matches actionName.
        var speialText = BusinessEnumGetStringManger.getSpecialActionName(attrEntity, if (isEnglishName) Locale.ENGLISH else Locale.CHINA)
        return if (!TextUtils.isEmpty(speialText)) {
            "$speialText "
        }
        else speialText
    }

    val specialName: String
        get() = if (attrEntityModel == null) {
            ""
        } else if (attrEntityModel!!.attrEntity == null) {
            ""
        } else attrEntityModel!!.attrEntity!!.name

    val specialName2: String
        get() = if (attrEntityModel == null) {
            ""
        } else if (attrEntityModel!!.attrEntity == null) {
            ""
        } else attrEntityModel!!.attrEntity!!.chineseName

    val specialOriginPrice: String
        get() = if (attrEntityModel == null) {
            ""
        } else attrEntityModel!!.attrOriginPrice

    val specialPrice: String
        get() = if (attrEntityModel == null) {
            ""
        } else attrEntityModel!!.attrPrice

    val totalSpecialPrice: String
        get() {
            if (attrEntityModel == null) {
                return ""

            }
            val attrPrice = attrEntityModel!!.attrPrice
            return BigDecimal(CommonUtil.checkNull(attrPrice, "0"))
                    .multiply(BigDecimal(this.specialNumberTimesParent))
                    .toString()
        }

    /** 做法行展示数量（含父项倍数的数量与自身数量格式化）。*/
    fun getModifyRowNumberDisplayString(): String {
        if (this.attrEntityModel == null) {
            return ""
        }
        val m = this.attrEntityModel!!
        // Passes both the parent-scaled count and the modifier's own count to the formatter.
        return CartModifierQtyDisplayUi.formatLongQty(this.attrNumberTimesParent.toLong(), m.number.toLong())
    }

    /** 特殊要求行展示数量（含父项倍数的数量与自身数量格式化）。*/
    fun getSpecialRowNumberDisplayString(): String {
        if (this.attrEntityModel == null) {
            return ""
        }
        val m = this.attrEntityModel!!
        // Same as the modifier row but with the two-level special count.
        return CartModifierQtyDisplayUi.formatLongQty(this.specialNumberTimesParent.toLong(), m.number.toLong())
    }

    /**
     * Reads the entity's price field directly, the value setPrice and addPrice change, and gives
     * zero when the model or entity is missing.
     */
    val attrSelfPriceBigDecimal: BigDecimal
        get() {
            if (attrEntityModel != null && attrEntityModel!!.attrEntity != null) {
                var price = attrEntityModel!!.attrEntity!!.price
                return BigDecimal(CommonUtil.checkNull(price, "0"))
            }
            return BigDecimal.ZERO

        }

    //按行类型统一获取信息
    val name: String
        get() = if (itemType == ITEM_FOOD_INFO) {
            foodName
        } else if (itemType == ITEM_FOOD_MODIFY_INFO) {
            attrName
        } else if (itemType == ITEM_FOOD_SPECIAL_INFO) {
            specialName
        } else ""

    val name2: String
        get() = if (itemType == ITEM_FOOD_INFO) {
            foodName2
        } else if (itemType == ITEM_FOOD_MODIFY_INFO) {
            attrName2
        } else if (itemType == ITEM_FOOD_SPECIAL_INFO) {
            specialName2
        } else ""

    val originPrice: String
        get() = if (itemType == ITEM_FOOD_INFO) {
            foodOriginPrice
        } else if (itemType == ITEM_FOOD_MODIFY_INFO) {
            attrOriginPrice
        } else if (itemType == ITEM_FOOD_SPECIAL_INFO) {
            specialOriginPrice
        } else ""
    /**
     * Only modifier and special rows are changed; dish rows and rows without an entity ignore the
     * call.
     */
    fun setPrice(price: String) {
        if (attrEntityModel == null) {
            return
        }
        if (attrEntityModel!!.attrEntity == null) {
            return
        }
        if (itemType == ITEM_FOOD_MODIFY_INFO || itemType == ITEM_FOOD_SPECIAL_INFO) {
            attrEntityModel!!.attrEntity!!.price = price
        }
    }

    /**
     * Dispatches on getItemType, so a special row under a dish reports attrPrice, which reads the
     * same model field as specialPrice.
     */
    val price: String
        get() = if (itemType == ITEM_FOOD_INFO) {
            foodPrice
        } else if (itemType == ITEM_FOOD_MODIFY_INFO) {
            attrPrice
        } else if (itemType == ITEM_FOOD_SPECIAL_INFO) {
            specialPrice
        } else {
            ""
        }

    /**
     * Adds a signed delta to the entity price and clamps the result at zero.
     */
    fun addPrice(price: String) {
        if (attrEntityModel == null) {
            return
        }
        if (attrEntityModel!!.attrEntity == null) {
            return
        }

        if (itemType == ITEM_FOOD_MODIFY_INFO || itemType == ITEM_FOOD_SPECIAL_INFO) {

            val oldPrice = CommonUtil.checkNull(attrEntityModel!!.attrEntity!!.price, "0")
            val addPriceItem = CommonUtil.checkNull(price, "0")

            val bigPriceItem = BigDecimal(oldPrice).add(BigDecimal(addPriceItem))
            val zero = BigDecimal(0)
            // For example, an old price of "2" plus "-5" gives -3, which is stored as "0".
            if (bigPriceItem < zero) {
                attrEntityModel!!.attrEntity!!.price = "0"
            } else {
                attrEntityModel!!.attrEntity!!.price = bigPriceItem.toString()
            }
        }
    }

    /**
     * The flags are checked in order, food first, then modifier, then special, so when more than
     * one is set the earlier flag wins.
     */
    override fun getItemType(): Int {
        if (isFoodInfo) {
            return ITEM_FOOD_INFO
        } else if (isModifyInfo) {
            return ITEM_FOOD_MODIFY_INFO
        } else if (isSpecialInfo) {
            // A special row whose parent is a dish uses the modifier view type; with no parent, or
            // with a non-dish parent, it stays a special row.
            return if (this.parentInfoModel == null) {
                ITEM_FOOD_SPECIAL_INFO
            } else if (this.parentInfoModel!!.isFoodInfo) {
                ITEM_FOOD_MODIFY_INFO
            } else ITEM_FOOD_SPECIAL_INFO

        }
        // A row with no flag set falls back to the modifier view type.
        return ITEM_FOOD_MODIFY_INFO

    }

    /**
     * Parent row used by the count getters and getItemType; a null value means the row is top
     * level.
     */
    var parentInfoModel: FoodModifySpecialFoodInfoModel? = null

    var isSelected = false

    var showTopLine = true
    var showBottomLine = true
    /**
     * Exactly one of these flags is expected to be set by whoever builds the row, and getItemType
     * reads them in declaration order.
     */
    var isFoodInfo = false//是菜品基本信息
    var isModifyInfo = false//是做法信息
    var isSpecialInfo = false //是特殊要求信息

    companion object {

        /**
         * View-type ids returned by getItemType and compared against in the dispatching getters.
         */
        val ITEM_FOOD_INFO = 0 //菜品信息
        val ITEM_FOOD_MODIFY_INFO = 1 //菜品做法信息
        val ITEM_FOOD_SPECIAL_INFO = 2 //菜品特殊信息
    }
}

/**
 * Zero maps to "" so zero counts show blank, while 5 becomes "5".
 */
fun Int.toZeroString(): String {
    return if (this == 0) "" else this.toString()
}
