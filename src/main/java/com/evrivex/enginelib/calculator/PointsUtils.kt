/*
 * Works out the amount that earns points when some dishes are excluded. The two list entry points
 * pass a lambda that sums the excluded prices: sumPrice for order items, price for split items,
 * with unparsable values counted as zero. The shared overload then removes the excluded share from
 * the amount net of tip.
 */
package com.evrivex.enginelib.calculator

import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.entity.OrderSplitItemEntity
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.JvmStatic

object PointsUtils {
    @JvmStatic
    fun calPointsAmount(
        totalPrice: String?,
        actualPrice: String?,
        tipPrice: String?,
        excludeDishes: List<OrderItemEntity>
    ) : String? {
        // With nothing excluded, the actual amount passes through unchanged and the summing lambda
        // is never built.
        return if (excludeDishes.isEmpty()) {
            actualPrice
        } else {
            calPointsAmount(totalPrice, actualPrice, tipPrice) {
                var total = BigDecimal.valueOf(0)
                for (excludeDish in excludeDishes) {
                    total += excludeDish.sumPrice.toBigDecimalOrNull() ?: BigDecimal.ZERO
                }
                total
            }
        }
    }

    @JvmStatic
    fun calSplitPointsAmount(
        totalPrice: String?,
        actualPrice: String?,
        tipPrice: String?,
        excludeDishes: List<OrderSplitItemEntity>
    ) : String? {
        return if (excludeDishes.isEmpty()) {
            actualPrice
        } else {
            calPointsAmount(totalPrice, actualPrice, tipPrice) {
                var total = BigDecimal.valueOf(0)
                for (excludeDish in excludeDishes) {
                    // Split items are summed by price, not sumPrice as for order items.
                    total += excludeDish.price.toBigDecimalOrNull() ?: BigDecimal.ZERO
                }
                total
            }
        }
    }

    @JvmStatic
    fun calPointsAmount(
        totalPrice: String?,
        actualPrice: String?,
        tipPrice: String?,
        excludeDishPrice: () -> BigDecimal
    ) : String? {
        val actualBigDecimal = actualPrice?.toBigDecimalOrNull()
        // A missing, unparsable or non-positive actual or total, or an excluded sum that is not
        // positive, returns actualPrice as given, so the division below always has a positive
        // divisor.
        if (actualBigDecimal == null || actualBigDecimal <= BigDecimal.ZERO) {
            return actualPrice
        }
        val totalBigDecimal = totalPrice?.toBigDecimalOrNull()
        if (totalBigDecimal == null || totalBigDecimal <= BigDecimal.ZERO) {
            return actualPrice
        }
        val excludeBigDecimal = excludeDishPrice.invoke()
        if (excludeBigDecimal <= BigDecimal.ZERO) {
            return actualPrice
        }

        //小费
        val tipPriceBigDecimal = tipPrice?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        //计算结果：
        //1、计算排除商品的比例：exclude / total
        //2、去掉金额里面的小费，即：actual - tip
        //3、用总金额减去（2、计算出来的金额*1、计算出来的排除商品价格占比
        val resultBigDecimal =
            actualBigDecimal - ((excludeBigDecimal.divide(totalBigDecimal, 4, RoundingMode.HALF_UP)) * (actualBigDecimal - tipPriceBigDecimal))
        // The ratio is rounded to four places before multiplying, and the result to two. For
        // example, total 100, actual 110, tip 10 and excluded 25 give 110 − 0.2500 × 100 = 85.00,
        // so the tip stays in the result in full.
        return resultBigDecimal.setScale(2, RoundingMode.HALF_UP).toString()
    }
}
