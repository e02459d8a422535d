/*
 * BigDecimal money arithmetic that shares one rounding setting, plus fraction sums and lenient
 * parsing. setRoundTypeNum stores a mode in roundType, and mul, divide, div and getValue read it
 * when no mode is passed, falling back to half-up at two decimals. Because roundType is one
 * mutable field on the object, setting it changes rounding for all later callers.
 */
package com.evrivex.common.utils

import com.evrivex.common.model.FractionBean
import com.evrivex.common.model.enums.MathRoundOffType

import java.math.BigDecimal

object MathUtils {


    /**
     * 数字保留两位有效数
     */
    const val RETAIN_POINT_NUM: Int = 2

    /**
     * 舍入方式
     */
    var roundType: MathRoundOffType? = null


    /**
     * A null value, or a code with no matching mode such as 5, leaves the current roundType
     * unchanged.
     */
    fun setRoundTypeNum(value: Int?){
        if(null == value) {
            return
        }
        MathRoundOffType.values().forEach {type->
            if(value == type.value) {
                roundType = type
            }
        }
    }

    /**
     * 加法
     */
    fun add(a: BigDecimal, b: BigDecimal): BigDecimal {
        // Unrounded: 1.005 plus 1 stays 2.005.
        return a.add(b)
    }

    /**
     * 减法
     */
    fun sub(a: BigDecimal, b: BigDecimal): BigDecimal {
        return a.subtract(b)
    }

    /**
     * 乘法
     */
    fun mul(a: BigDecimal, b: BigDecimal): BigDecimal {
        // The product is cut to two places: 1.005 times 1 gives 1.01 under half-up but 1.00 under
        // half-even.
        return getValue(a.multiply(b))
    }

    /**
     * 除法
     */
    fun div(numerator: BigDecimal, denominator: BigDecimal): BigDecimal {
        return try {
            divide(numerator, denominator)
        }catch (e: Throwable){
            // Any failure, such as a zero denominator, yields zero instead of propagating.
            BigDecimal.ZERO
        }
    }

    /**
     * 除法
     * @param numerator 被除数
     * @param denominator 除数
     * @param roundType 舍入方式
     * @param scale 保留位数 default 2
     */
    fun divide(numerator: BigDecimal,denominator: BigDecimal, scale: Int = RETAIN_POINT_NUM ,roundType: MathRoundOffType? = null): BigDecimal {
        // An explicit argument wins, then the shared roundType, then half-up.
        val type = roundType ?: MathUtils.roundType ?: MathRoundOffType.MATH_TYPE_HALF_UP
        val mode = when(type){
            MathRoundOffType.MATH_TYPE_UP -> BigDecimal.ROUND_UP
            MathRoundOffType.MATH_TYPE_FLOOR -> BigDecimal.ROUND_FLOOR
            MathRoundOffType.MATH_TYPE_HALF_EVEN -> BigDecimal.ROUND_HALF_EVEN
            else -> BigDecimal.ROUND_HALF_UP
        }
        // With the default scale, 10 over 3 gives 3.33 under half-up or floor and 3.34 under up.
        return numerator.divide(denominator,scale,mode)
    }


    /**
     * 获取舍入后的数据（2位小数）
     */
    fun getValue(value: BigDecimal): BigDecimal {
        return getValueByRoundType(value, roundType ?: MathRoundOffType.MATH_TYPE_HALF_UP)
    }


    /**
     * 按照舍入类型 获取数值
     * @param value 需要舍入的数据
     * @param scale 小数位数 default 2
     * @param roundType 舍入方式
     */
    fun getValueByRoundType(value: BigDecimal, roundType: MathRoundOffType = MathUtils.roundType ?: MathRoundOffType.MATH_TYPE_HALF_UP, scale: Int = RETAIN_POINT_NUM): BigDecimal {
        // The default roundType argument reads the shared field at each call.
        val resultValue = when (roundType) {
            MathRoundOffType.MATH_TYPE_HALF_UP -> roundHalfUp(value, scale)
            MathRoundOffType.MATH_TYPE_UP -> roundUp(value, scale)
            MathRoundOffType.MATH_TYPE_FLOOR -> roundFloor(value, scale)
            MathRoundOffType.MATH_TYPE_HALF_EVEN -> roundHalfEven(value, scale)
            else -> roundHalfUp(value, scale)
        }
        return resultValue
    }


    private fun roundHalfUp(value: BigDecimal,  scale: Int = RETAIN_POINT_NUM): BigDecimal {
        // Each of the four rounding helpers rejects a negative scale with
        // IllegalArgumentException.
        return if (scale >= 0) {
            value.setScale(scale, BigDecimal.ROUND_HALF_UP)
        } else {
            throw IllegalArgumentException("The scale must be a positive integer or zero")
        }
    }

    /**
     * 默认两位
     * 非负数负数都向上取整
     */
    fun roundUp(value: BigDecimal,  scale: Int = RETAIN_POINT_NUM): BigDecimal {
        return if (scale >= 0) {
            // Rounds away from zero: 1.231 gives 1.24 and -1.231 gives -1.24.
            value.setScale(scale, BigDecimal.ROUND_UP)
        } else {
            throw IllegalArgumentException("The scale must be a positive integer or zero")
        }
    }

    /**
     * 默认两位
     */
    fun roundFloor(value: BigDecimal,  scale: Int = RETAIN_POINT_NUM): BigDecimal {
        return if (scale >= 0) {
            // Rounds toward negative infinity: 1.239 gives 1.23 but -1.231 gives -1.24.
            value.setScale(scale, BigDecimal.ROUND_FLOOR)
        } else {
            throw IllegalArgumentException("The scale must be a positive integer or zero")
        }
    }

    private fun roundHalfEven(value: BigDecimal, scale: Int = RETAIN_POINT_NUM): BigDecimal {
        return if (scale >= 0) {
            // Ties go to the even neighbour: 2.345 gives 2.34, and 2.355 gives 2.36.
            value.setScale(scale, BigDecimal.ROUND_HALF_EVEN)
        } else {
            throw IllegalArgumentException("The scale must be a positive integer or zero")
        }
    }

    /**
     * 最大公约数
     */
    private fun gcd(a: Int, b: Int): Int {
        // Euclid's method: gcd(12, 8) goes to gcd(8, 4), then gcd(4, 0), returning 4.
        return if(b!=0) gcd(b, a % b) else a
    }

    /**
     * 分数相加
     * 1.分母相乘
     * 2.约分分子最大公因数
     */
    fun addFraction(a: FractionBean, b: FractionBean): FractionBean {
        // 1/2 plus 1/3 gives 5/6, already in lowest terms; 1/4 plus 1/4 gives 8/16, reduced by gcd
        // 8 to 1/2.
        val up = a.up * b.down + b.up * a.down
        val down = a.down * b.down
        val factor = gcd(up, down)
        return FractionBean(up / factor, down / factor)
    }


    /**
     * 分数相加
     * 依次累加列表中的分数
     */
    fun addFraction(list: List<FractionBean>): FractionBean {
        // An empty list sums to zero as 0/1.
        if (list.isEmpty()) return FractionBean(0,1)
        // A single fraction is returned as is, without reduction.
        if (list.size == 1) return list[0]
        var a = list[0]
        var index = 1
        while (index < list.size) {
            a = addFraction(a, list[index])
            index++
        }
        return a
    }

    @JvmStatic
    fun parseInt(input: String): Int? {
        // Null for text that is not a whole number, such as "12a".
        return input.toIntOrNull()
    }

    @JvmStatic
    fun parseInt(input: String, defaultValue: Int): Int {
        return input.toIntOrNull() ?: defaultValue
    }

    @JvmStatic
    fun parseDouble(input: String): Double? {
        return input.toDoubleOrNull()
    }

    @JvmStatic
    fun parseDouble(input: String, defaultValue: Double): Double {
        return input.toDoubleOrNull() ?: defaultValue
    }




}
