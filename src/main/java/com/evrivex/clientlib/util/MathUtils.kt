/*
 * Divides BigDecimals and rounds numeric strings using a rounding mode held in shared state, and
 * adds fractions stored as numerator/denominator pairs. setRoundTypeNum stores the mode, and
 * divide and getValue read it on every call, using half-up while it is null. The mode must
 * therefore be set before the calls that should use it. getValue sends the string through one of
 * four private rounding helpers, each returning a Double, and then turns that Double into text.
 * Each pairwise fraction sum is reduced by its greatest common divisor.
 */
package com.evrivex.clientlib.util

import com.evrivex.clientlib.MathRoundOffType
import com.evrivex.clientlib.entity.FractionEntity
import java.math.BigDecimal

/***
 * 四舍五入工具类
 */
object MathUtils {
    const val RETAIN_POINT_NUM: Int = 2
    /**
     * Stays null until setRoundTypeNum finds a matching code, and every caller of this object
     * shares it.
     */
    private var roundType: MathRoundOffType? = null

    fun setRoundTypeNum(value: Int?) {
        // A null or unmatched code keeps the previous mode instead of resetting it.
        if(value == null) return
        for(type in MathRoundOffType.values()) {
            if(type.value == value) {
                roundType = type
            }
        }
    }

    fun div(numerator: BigDecimal, denominator: BigDecimal): BigDecimal{
        return divide(numerator, denominator)
    }

    fun divide(numerator: BigDecimal, denominator: BigDecimal, scale: Int = RETAIN_POINT_NUM, roundType: MathRoundOffType = MathUtils.roundType ?: MathRoundOffType.MATH_TYPE_HALF_UP): BigDecimal{
        val mode: Int
        when(roundType){
            MathRoundOffType.MATH_TYPE_UP -> mode = BigDecimal.ROUND_UP
            MathRoundOffType.MATH_TYPE_HALF_UP -> mode = BigDecimal.ROUND_HALF_UP
            MathRoundOffType.MATH_TYPE_FLOOR -> mode = BigDecimal.ROUND_FLOOR
            MathRoundOffType.MATH_TYPE_HALF_EVEN -> mode = BigDecimal.ROUND_HALF_EVEN
            else -> mode = BigDecimal.ROUND_HALF_UP
        }
        // A zero denominator throws ArithmeticException; 10 divided by 3 at scale 2, half-up,
        // gives 3.33.
        val c: BigDecimal = numerator.divide(denominator, scale, mode)
        return c
    }

    fun getValue(value: String): String {
        return getValueByRoundType(value)
    }

    private fun getValueByRoundType(value: String, roundType: MathRoundOffType = MathUtils.roundType ?: MathRoundOffType.MATH_TYPE_HALF_UP, scale: Int = RETAIN_POINT_NUM): String{
        var res: String
        res = when(roundType){
            MathRoundOffType.MATH_TYPE_HALF_UP ->         roundHalfUp(value, scale).toString()
            MathRoundOffType.MATH_TYPE_UP ->             roundUp(value, scale).toString()
            MathRoundOffType.MATH_TYPE_FLOOR ->          roundFloor(value, scale).toString()
            MathRoundOffType.MATH_TYPE_HALF_EVEN ->         roundHalfEven(value, scale).toString()
            else ->                     roundHalfUp(value, scale).toString()
        }
        return res
    }

    //四舍五入
    private fun roundHalfUp(value: String, scale: Int = RETAIN_POINT_NUM): Double {
        // 返回四舍五入后的结果
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        // A non-numeric string throws NumberFormatException, and the Double conversion drops
        // trailing zeros, so "2.5" yields "2.5" rather than "2.50".
        return BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    private fun roundUp(value: String, scale: Int = RETAIN_POINT_NUM): Double {
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        return BigDecimal(value).setScale(scale, BigDecimal.ROUND_UP).toDouble()
    }

    private fun roundFloor(value: String, scale: Int = RETAIN_POINT_NUM): Double {
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        return BigDecimal(value).setScale(scale, BigDecimal.ROUND_FLOOR).toDouble()
    }

    private fun roundHalfEven(value: String, scale: Int = RETAIN_POINT_NUM): Double {
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        return BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_EVEN).toDouble()
    }

    /**
     * Euclid's algorithm: gcd(10, 4) goes to gcd(4, 2), then gcd(2, 0), which is 2.
     */
    private fun gcd(a: Int, b: Int): Int = if(b != 0) gcd(b, a % b) else a

    // 分数加法
    fun addFraction(a: FractionEntity, b: FractionEntity): FractionEntity {
        // For 1/2 + 1/3, up is 1*3 + 1*2 = 5 and down is 6, and a gcd of 1 leaves 5/6; the Int
        // products can overflow.
        val up = a.up * b.down + b.up * a.down
        val down = a.down * b.down
        // A zero numerator makes gcd return down, so the sum becomes 0/1.
        val gcd = gcd(up, down)
        return FractionEntity(up / gcd, down / gcd)
    }

    fun addFraction(list: List<FractionEntity>): FractionEntity {
        if(list.isEmpty()) return FractionEntity(0, 1)
        // A single element is returned as it is, without reduction.
        if(list.size == 1) return list[0]
        var sum: FractionEntity = list[0]
        for(i in 1 until list.size) {
            sum =  addFraction(sum, list[i])
        }
        return sum
    }

    /**
     * 将 String 解析为 Double，失败时返回 null
     */
    @JvmStatic
    fun parseDouble(input: String): Double? {
        return input.toDoubleOrNull()
    }

    /**
     * 将 String 解析为 Double，失败时返回默认值
     */
    @JvmStatic
    fun parseDouble(input: String, default: Double): Double {
        return input.toDoubleOrNull() ?: default
    }
}
