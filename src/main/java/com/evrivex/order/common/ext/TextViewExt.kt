/*
 * Extension functions on TextView that watch and trim typed text, set hints and pixel sizes, and
 * color or link parts of a string with spans. Resource text is resolved first, then located with
 * indexOf or regex matches, and ForegroundColorSpan, RelativeSizeSpan or ClickableSpan objects are
 * laid over those ranges. The link helpers also set LinkMovementMethod and a transparent
 * highlight. The membership title builder reads shared state from PosDataConfig, MemberConfig and
 * ImageDisplayConfig. It then passes the chosen string to the list overload of setResStr.
 */
package com.evrivex.order.common.ext

import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.bean.PosPayIsVipBean
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.online.printer.toPrintSize
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.getCardsIc
import com.evrivex.order.utils.ResourcesUtils

import java.math.BigDecimal
import java.util.Locale

/**
 * Reports the trimmed text after every edit; a null or empty Editable reports "". Each call adds
 * another watcher and none is removed, so calling it twice on one view fires both callbacks.
 */
fun TextView.onTextChange(onWatcher: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (TextUtils.isEmpty(s)) {
                onWatcher("")
            } else {
                val content = s.toString().trim()
                onWatcher(content)
            }

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    })
}

fun TextView.setHintCompact(hint: String) {
    // setAutofillHints exists only from API 26, so older devices get just the visible hint.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        this.setAutofillHints(hint)
        this.setHint(hint)
    } else {
        this.setHint(hint)
    }
}

fun TextView.setTextAndPrintSize(text: String, textSize: Float) {
    this.setText(text)
    // The size is applied in raw pixels after the toPrintSize conversion, not in sp.
    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toPrintSize())
}

/**
 * Formats the resource with args and colors the first occurrence of the first argument's toString.
 * That text must appear verbatim in the result. For example, "Total %1$s items" with "5" gives
 * "Total 5 items" and a span over 6..7. With no args, subStr is "", so the span is empty at index
 * 0.
 */
fun TextView.setColoredText(resId: Int, color: Int, vararg args: Any?) {
    val fullText = context.getString(resId, *args) // 使用参数格式化字符串
    val subStr: String = args.firstOrNull()
        ?.toString() ?: ""                               // 取第一个参数作为高亮内容
    // Only the first match is colored, so in "Pay 5, get 5" only the first "5" gets the span.
    val startIndex = fullText.indexOf(subStr)
    val endIndex = startIndex + subStr.length

    val spannable = SpannableString(fullText).apply {
        setSpan(
            ForegroundColorSpan(color),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }


    this.text = spannable
}

/**
 * Same highlighting as the overload above, but the string is loaded for the given locale and
 * formatted with that locale. Locale-specific number formatting can make the output differ from
 * the first argument's toString.
 */
fun TextView.setColoredText(resId: Int, color: Int, locale: Locale, vararg args: Any?) {
    var fullText = ResourcesUtils.getStringWithLocal(resId, locale) // 获取指定Locale的字符串
    // Without args the resource text is used as is, so no format specifiers are processed.
    if (args.isNotEmpty()) {
        fullText = String.format(locale, fullText, *args)
    }
    val subStr: String = args.firstOrNull()
        ?.toString() ?: ""
    val startIndex = fullText.indexOf(subStr)
    val endIndex = startIndex + subStr.length

    val spannable = SpannableString(fullText).apply {
        setSpan(
            ForegroundColorSpan(color),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    this.text = spannable
}
/**
 * Makes the literal "Terms & Privacy Policy" inside login_protocol white, 1.2 times larger,
 * underlined and clickable, calling block on tap. Colors are resolved through
 * MainActivity.getInstance() rather than the view's context.
 */
fun TextView.getLoginProtocol(
    block: () -> Unit
) {
    val text = ResourcesUtils.getString(R.string.login_protocol)
    val startIndex = text.indexOf("Terms & Privacy Policy")
    val endIndex = startIndex + "Terms & Privacy Policy".length

    val spannable = SpannableString(text).apply {

        // Terms & Privacy Policy
        setSpan(
            ForegroundColorSpan(ContextCompat.getColor(MainActivity.getInstance(), R.color.white)),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(
            RelativeSizeSpan(1.2f),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                block()

            }

            // Overrides the default link color so the clickable range stays white rather than
            // taking the theme's link color.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color =
                    ContextCompat.getColor(MainActivity.getInstance(), R.color.white)
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = spannable
    // ClickableSpan only receives taps with LinkMovementMethod. The transparent highlight hides
    // the pressed-link background.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}
/**
 * Resolves the string resource, then delegates to the String overload below.
 */
fun TextView.setResStr(strId: Int, tagStr: String, @ColorInt color: Int, block: (() -> Unit)? = null) {
    val text = ResourcesUtils.getString(strId)
    this.setResStr(text, tagStr, color, block)
}
/**
 * Every regex match of tagStr gets a color span and a click span that runs block. The end is taken
 * from tagStr.length, not the match length. A literal tag "VIP" found at 4 and 12 gives spans 4..7
 * and 12..15. Tags containing regex metacharacters match differently from their literal text.
 */
fun TextView.setResStr(fullText: String, tagStr: String, color: Int, block: (() -> Unit)? = null) {
    val regex = tagStr.toRegex() // 将tagStr转换为正则表达式
    val matches = regex.findAll(fullText) // 查找所有匹配的位置
    val indexes = matches.map { it.range.first }.toList() // 获取所有匹配的起始索引
    val spannable = SpannableString(fullText)
    indexes.forEach { startIndex ->
        val endIndex = startIndex + tagStr.length
        spannable.setSpan(
            ForegroundColorSpan(color),
            startIndex, endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // With no block, tapping still goes through the movement method but does nothing.
                block?.invoke()
            }

            // Underlines the tag and keeps it in the given color instead of the default link
            // color.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = color
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = spannable
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}

/**
 * Colors every match of every tag but adds no click spans. Matches come from all tags, so equal
 * tags such as "10" and "10" span the same range twice with the same color.
 */
fun TextView.setResStr(
    fullText: String,
    tagStr: ArrayList<String>,
    @ColorInt color: Int,
    block: (() -> Unit)? = null
) {
    val indexList: ArrayList<Pair<Int, Int>> = ArrayList()
    tagStr.forEach { curStr: String ->
        val regex = curStr.toRegex() // 将curStr转换为正则表达式
        val matches = regex.findAll(fullText) // 查找所有匹配的位置
        // Each pair holds a match start and the tag's length; the end is their sum.
        val indexes =
            matches.map { Pair(it.range.first, curStr.length) }.toList() // 获取所有匹配的起始索引及长度
        indexList.addAll(indexes)
    }
    val spannable = SpannableString(fullText)
    indexList.forEach { pair ->
        val endIndex = pair.first + pair.second
        spannable.setSpan(
            ForegroundColorSpan(color),
            pair.first, endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    this.text = spannable
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}

/**
 * Builds the "become a member" title and highlights its point numbers, only when
 * payIsVipConfig.isOpen. Order points come from the member card amount, which defaults to "0". The
 * title depends on which of order points and join bonus are positive, isChecked, and the
 * subject-order-points flag. With isEn, getEnglishString is used instead of ResourcesUtils.
 */
fun TextView.getPayIsVipTitleStr(isChecked: Boolean, isEn: Boolean = false) {
    var payIsVipConfig: PosPayIsVipBean =
        PosDataConfig.payIsVipConfig
    val memberCardBean = MemberConfig.memberCardBean

    val curPrice: String = memberCardBean?.mountStr ?: "0"
    // A mountStr that is not a decimal number makes toBigDecimal throw NumberFormatException.
    val rmbNum: BigDecimal = curPrice.toBigDecimal()
    //根据付款金额得到会员积分
    val integral: Int = payIsVipConfig.calculatePoints(rmbNum)

    if (payIsVipConfig.isOpen) {
        val vipJoinBonus: Int = payIsVipConfig.paymentToVipFirstBonusNum
        val vipJoinBonusStr: String = vipJoinBonus.toString()
        // If both values are positive, a checked box gives order plus bind points and an unchecked
        // one gives order points. Order points alone show them only when the subject flag is set.
        // The bonus alone shows it only when checked. Every other case uses the plain register
        // title.
        var payIsVipTitle: String = if (integral > 0 && vipJoinBonus > 0) {
            if (isChecked) {
                if (isEn) {
                    R.string.become_member_title_just_register_get_order_and_bind_points.getEnglishString(
                        integral, vipJoinBonusStr
                    )
                } else {
                    ResourcesUtils.getString(
                        R.string.become_member_title_just_register_get_order_and_bind_points,
                        integral, vipJoinBonusStr
                    )
                }
            } else {
                if (isEn) {
                    R.string.become_member_title_just_register_get_order_points.getEnglishString(
                        integral
                    )
                } else {
                    ResourcesUtils.getString(R.string.become_member_title_just_register_get_order_points, integral)
                }

            }
        } else if (integral > 0 && vipJoinBonus == 0) {
            if (ImageDisplayConfig.getIsSubjectOrderPoints()) {
                if (isEn) {
                    R.string.become_member_title_just_register_get_order_points.getEnglishString(
                        integral
                    )
                } else {
                    ResourcesUtils.getString(
                        R.string.become_member_title_just_register_get_order_points,
                        integral
                    )
                }
            } else {
                if (isEn) {
                    R.string.become_member_title_just_register.getEnglishString()
                } else {
                    ResourcesUtils.getString(R.string.become_member_title_just_register)
                }

            }
        } else if (integral == 0 && vipJoinBonus > 0) {
            if (isChecked) {
                if (isEn) {
                    R.string.become_member_title_just_register_get_bind_points.getEnglishString(
                        vipJoinBonus
                    )
                } else {
                    ResourcesUtils.getString(R.string.become_member_title_just_register_get_bind_points, vipJoinBonus)
                }
            } else {
                if (isEn) {
                    R.string.become_member_title_just_register.getEnglishString(integral)
                } else {
                    ResourcesUtils.getString(R.string.become_member_title_just_register, integral)
                }
            }

        } else {
            if (isEn) {
                R.string.become_member_title_just_register.getEnglishString(integral)
            } else {
                ResourcesUtils.getString(R.string.become_member_title_just_register, integral)
            }

        }
        // Without order points, a title with both points only mentions the bind bonus
        if (integral > 0 && vipJoinBonus > 0 && !ImageDisplayConfig.getIsSubjectOrderPoints()) {
            // For example, integral 20, bonus 50, checked and flag off gives the bind-points title
            // with 50. Unchecked gives the plain title.
            payIsVipTitle = if (isChecked) {
                if (isEn) {

                    R.string.become_member_title_just_register_get_bind_points.getEnglishString(
                        vipJoinBonus
                    )
                } else {
                    ResourcesUtils.getString(R.string.become_member_title_just_register_get_bind_points, vipJoinBonus)
                }

            } else {
                if (isEn) {
                    R.string.become_member_title_just_register.getEnglishString()
                } else {
                    ResourcesUtils.getString(R.string.become_member_title_just_register)
                }

            }
        }
        // Both numbers are matched as decimal strings and tinted with color_f952a1; no click
        // action is attached.
        this.setResStr(
            payIsVipTitle, arrayListOf(integral.toString(), vipJoinBonus.toString()),
            ContextCompat.getColor(this.context, R.color.color_f952a1)
        )
    }
}

/**
 * Looks up the drawable for cardType through getCardsIc and shows it at the start edge.
 * setCompoundDrawablesRelative does not size drawables, so bounds are set to the intrinsic size
 * first. A missing drawable clears the start icon.
 */
fun TextView.setCardIc(cardType: String) {
    val drawable = AppCompatResources.getDrawable(context, cardType.getCardsIc())?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
    this.setCompoundDrawablesRelative(drawable, null, null, null)
}
