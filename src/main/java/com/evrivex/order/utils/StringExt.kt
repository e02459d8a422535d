/*
 * Helpers for display strings: price and amount formatting, points labels, masked phone numbers,
 * random digit codes and styled SpannableStringBuilder text. Amount helpers parse with BigDecimal,
 * which avoids binary floating-point rounding. Span helpers append text first, then style only the
 * range just appended.
 */
package com.evrivex.order.utils

import com.evrivex.common.utils.PriceStringFormat
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern

/**
 * 价格格式化扩展函数
 *
 * 自动处理以下场景：
 * - null：返回 "0"
 * - 非数字字符串：返回 "0"
 * - 有效数字：保留2位小数（四舍五入）
 *
 * 使用示例：
 * ```
 * var price: String? = null      // null.safeFormat() = "0"
 * price = "abc"                  // "abc".safeFormat() = "0"
 * price = "10.2"                 // "10.2".safeFormat() = "10.2"
 * price = "10.2567"              // "10.2567".safeFormat() = "10.26"
 * price = "  "                   // "  ".safeFormat() = "0"
 * price = "1000"                 // "1000".safeFormat() = "1000"
 * ```
 */
fun String?.safeFormat(): String {
    // 场景1：null 或空字符串 -> 返回 "0"
    if (this.isNullOrBlank()) return "0"

    // Worked example: "10.2567" rounds to 10.26. For "10.00", stripTrailingZeros gives 1E+1 with
    // scale -1, so toPlainString is needed to print "10" instead of exponent form.
    return try {
        // 场景2：尝试转换为 BigDecimal
        val number = BigDecimal(this.trim())

        // 场景3：保留2位小数，四舍五入
        val scaled = number.setScale(2, RoundingMode.HALF_UP)

        // 去除小数点后无意义的0
        // 例如 "10.00" -> "10", "10.50" -> "10.5"
        val stripped = scaled.stripTrailingZeros()

        // 转换为字符串，使用普通格式（非科学计数法）
        if (stripped.scale() <= 0) {
            // 整数，不显示小数点
            stripped.toPlainString()
        } else {
            // 有小数，去除末尾的0
            scaled.stripTrailingZeros().toPlainString()
        }
    } catch (e: NumberFormatException) {
        // 场景4：非数字字符串 -> 返回 "0"
        // 例如 "abc", "12.34.56" 等
        "0"
    }
}

/**
 * Replaces each %s in the receiver, in order, with the next element of args and colours only that
 * inserted text. A null receiver gives an empty builder. Color.parseColor throws on a null or
 * unparseable colour, and more %s than args throws on the array access.
 */
fun String?.textRenderer(
    color: String?,
    vararg args: String?
): SpannableStringBuilder {
    val colorFormatInt = Color.parseColor(color)
    val spannableString = SpannableStringBuilder()
    // 按 %s 拆分并保留 %s 占位符本身
    val dataArray = this?.split(("(?<=" + Pattern.quote("%s") + ")|(?=" + Pattern.quote("%s") + ")").toRegex())
        ?.dropLastWhile { it.isEmpty() }
        ?.toTypedArray()
    var index = 0
    dataArray?.forEach { text ->
        if (text == "%s") {
            val realText = args[index++].orEmpty()
            val formatStart = spannableString.length
            spannableString.append(args[index - 1].orEmpty())
            // The span runs from the old length over the argument's length, so a null argument
            // yields a zero-length span.
            spannableString.setSpan(
                ForegroundColorSpan(colorFormatInt),
                formatStart,
                formatStart + realText.count(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }else {
            spannableString.append(text)
        }
    }
    return spannableString
}
//获取五位随机数
fun getRandomFiveDigitsString(): String {
    // The list is shuffled before taking five, so the digits never repeat and the result may start
    // with 0.
    val allChar = (0..9).toList()  //创建一个长度为10的列表。
    return allChar.shuffled().take(5).joinToString("")  //shuffled打乱集合的。 take取集合前几个，joinToString用分隔符来合并集合
}

//用•••• 代替手机号末四位之前的部分
fun mobileFormat(mobile:String):String{
    // "13812345678" becomes "••••5678". Inputs shorter than four characters are kept whole after
    // the dots.
    return if(mobile.length >= 4){
        "••••" + mobile.takeLast(4)
    }else {
        "••••" + mobile
    }
}

//获取小数位数
fun getDecimalPlaces(number: String): Int {
    // Counts every character after the first dot, trailing zeros included: "1.250" gives 3.
    return if (number.contains(".")) {
        number.substringAfter(".").length
    }else {
        0
    }
}

//积分数量格式化
fun String?.pointsFormat():String{
    // The text prints in BigDecimal.toString form. compareTo ignores scale, so "1.0" gives "1.0
    // Point", while "2" gives "2 Points".
    val infoBigDecimal = BigDecimal(CommonUtil.checkNull(this,"0"))
    return "${infoBigDecimal} ${if (infoBigDecimal.compareTo(BigDecimal.ZERO) == 0 || infoBigDecimal.compareTo(BigDecimal.ONE) == 0) "Point" else "Points"}"
}

fun String?.plusAmount(other:String?):String{
    // Null or non-numeric operands count as zero: "abc".plusAmount("2.5") adds 0 and 2.5 before
    // formatting with formatWithScale2.
    val current = this?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    val add = other?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    val result = current.add(add)
    return PriceStringFormat.formatWithScale2(result.toPlainString())
}

fun String?.subAmount(other:String?):String{
    val current = this?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    val add = other?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    val result = current.subtract(add)
    return PriceStringFormat.formatWithScale2(result.toPlainString())
}

/**
 * Appends text to the receiver, or to a new builder when the receiver is null, and styles only the
 * newly added range. Nothing is styled when the text is null or empty. SPAN_INCLUSIVE_EXCLUSIVE
 * stops text appended later at the span's end from inheriting this size, colour or bold.
 */
fun SpannableStringBuilder?.append(
    text: CharSequence?,
    textSizeResId: Int? = null,
    textColor: Color? = null,
    textBold: Boolean = false
): SpannableStringBuilder {
    val result = this ?: SpannableStringBuilder()
    val old = result.length
    val length = text?.length ?: 0
    text?.let { result.append(it) }
    if (length > 0) {
        textSizeResId?.let {
            result.setSpan(
                AbsoluteSizeSpan(ResourcesUtils.getDimen(it)),
                old,
                old + length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        textColor?.let {
            result.setSpan(
                ForegroundColorSpan(it.toArgb()),
                old,
                old + length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        if (textBold) {
            result.setSpan(
                StyleSpan(Typeface.BOLD),
                old,
                old + length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }
    return result
}
