/*
 * Picks sizes for the tip selection screens in after-pay mode from one wide/narrow test on the
 * display's long edge. Main-screen items get dimension resource ids. Sub-screen items get pixel
 * values scaled from a 1920 or 1194 px design width to the current display width. Text helpers
 * turn dimension resources into sp values and switch uniform autosize on or off on a TextView.
 * applyTipAfterPayLayoutDimens walks a root view, resets header, footer, list and signature-line
 * sizes and margins, and hands the footer row's horizontal margins to
 * applyTipAfterPayFooterButtonRowMargins. Every helper reads the display metrics again on each
 * call and keeps no state.
 */
package com.evrivex.order.payment.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

/**
 * Tip after-pay 界面尺寸 profile：统一用「长边 ≥ 1600」判定宽屏 / 窄屏，
 * 子界面尺寸按 **1194** / **1920** 设计稿宽度折算到当前屏宽。
 */
object TipAfterPayUiProfile {

    /** 长边 ≥ 此值视为宽屏 profile。 */
    private const val WIDE_PROFILE_MIN_LONG_EDGE_PX = 1600

    /**
     * 子界面设计稿参考宽度（px）：宽屏 1920，窄屏 1194，按当前屏宽折算。
     */
    private const val SUB_DESIGN_REF_WIDTH_WIDE = 1920f
    private const val SUB_DESIGN_REF_WIDTH_NARROW = 1194f

    /**
     * Returns a resource id, not pixels; the caller resolves it itself, as TipsChooseAdapter does
     * with getDimensionPixelSize.
     */
    fun resolveMainItemWidthRes(context: Context): Int =
        if (isWideAfterPayProfile(context)) {
            R.dimen.tip_item_width_sel_after_pay_main_1920_1080
        } else {
            R.dimen.tip_item_width_sel_after_pay_main_1194_833
        }

    /**
     * Resource id of the main-screen item spacing for the current profile; no scaling is applied
     * here, unlike the sub-screen spacing below.
     */
    fun resolveMainItemSpacingRes(context: Context): Int =
        if (isWideAfterPayProfile(context)) {
            R.dimen.tip_item_spacing_sel_after_pay_main_1920_1080
        } else {
            R.dimen.tip_item_spacing_sel_after_pay_main_1194_833
        }

    /**
     * Sub-screen item width in pixels: a design width of 300 on the wide canvas or 200 on the
     * narrow one, scaled by the display's current width. Example: narrow profile on an 800 px wide
     * display gives 200 × 800 / 1194 = 134.
     */
    fun resolveSubItemWidthDisplayPx(context: Context): Int {
        val wide = isWideAfterPayProfile(context)
        // Scaling uses widthPixels while the profile test uses the long edge. A 1080×1920 portrait
        // display therefore counts as wide, yet scales 300 to 300 × 1080 / 1920 = 168.75, rounded
        // to 169.
        val w = context.resources.displayMetrics.widthPixels
        // refH holds the reference canvas width, 1920 or 1194, that is passed to the scaler.
        val refH = if (wide) SUB_DESIGN_REF_WIDTH_WIDE else SUB_DESIGN_REF_WIDTH_NARROW
        val designW = if (wide) 300 else 200
        return scaleSubDesignPxToDisplayWidthPx(designW, w, refH)
    }

    /**
     * @param signatureVisible 签名区是否可见，决定取 with_sig / no_sig 的设计高度（同样按屏宽折算）。
     */
    fun resolveSubItemHeightDisplayPx(
        context: Context,
        signatureVisible: Boolean,
    ): Int {
        val wide = isWideAfterPayProfile(context)
        val w = context.resources.displayMetrics.widthPixels
        val refH = if (wide) SUB_DESIGN_REF_WIDTH_WIDE else SUB_DESIGN_REF_WIDTH_NARROW
        // Design heights are 280 with the signature area and 380 without on wide, and 200 and 280
        // on narrow, so a visible signature gives the shorter item.
        val designH = if (wide) {
            if (signatureVisible) 280 else 380
        } else {
            if (signatureVisible) 200 else 280
        }
        // Example: wide profile, signature visible, 2560 px display width gives 280 × 2560 / 1920
        // = 373.33, rounded to 373.
        return scaleSubDesignPxToDisplayWidthPx(designH, w, refH)
    }

    fun resolveSubItemSpacingDisplayPx(context: Context): Int {
        val wide = isWideAfterPayProfile(context)
        val w = context.resources.displayMetrics.widthPixels
        val refH = if (wide) SUB_DESIGN_REF_WIDTH_WIDE else SUB_DESIGN_REF_WIDTH_NARROW
        // Spacing of 26 or 18 design px; at exactly the reference width (1920 or 1194) the result
        // equals the design value.
        val designS = if (wide) 26 else 18
        return scaleSubDesignPxToDisplayWidthPx(designS, w, refH)
    }

    /**
     * Proportional scaling: designPx × displayWidth / refCanvasWidth, rounded to the nearest int
     * and never below 1. Example: 18 on the 1194 canvas stays 18 on a 1194 px display and becomes
     * 9 on a 597 px display.
     */
    private fun scaleSubDesignPxToDisplayWidthPx(
        designPxOnRefCanvas: Int,
        displayWidthPx: Int,
        refCanvasWidthPx: Float,
    ): Int {
        // Guards against dividing by zero or scaling by a negative ratio: the unscaled design
        // value comes back, still floored at 1.
        if (refCanvasWidthPx <= 0f || displayWidthPx <= 0) {
            return designPxOnRefCanvas.coerceAtLeast(1)
        }
        return (designPxOnRefCanvas.toFloat() * displayWidthPx / refCanvasWidthPx)
            .roundToInt()
            .coerceAtLeast(1)
    }

    /** 用 scaledDensity·字号 取「逻辑 SP」，供 [TextView.setTextSize] / uniform 使用。 */
    private fun spFromFrontDimen(context: Context, dimenRes: Int): Float {
        // getDimension gives pixels with the resource's unit scaling already applied; dividing by
        // scaledDensity turns that back into sp. Example: 88 px at scaledDensity 2 gives 44.
        val px = context.resources.getDimension(dimenRes)
        val s = context.resources.displayMetrics.scaledDensity
        // Zero or negative density returns 1 sp instead of dividing by it.
        if (s <= 0f) {
            return 1f
        }
        return px / s
    }

    /**
     * Main-screen first line: front_60sp on wide, front_44sp on narrow, both returned as logical
     * sp.
     */
    fun mainAfterPayText1Sp(context: Context): Float {
        return if (isWideAfterPayProfile(context)) {
            spFromFrontDimen(context, R.dimen.front_60sp)
        } else {
            spFromFrontDimen(context, R.dimen.front_44sp)
        }
    }

    /**
     * Second line reads front_48sp or front_36sp. The sub-screen text1 and text2 methods below
     * read the same resources as these main-screen ones, so both screens stay equal unless one
     * side is changed.
     */
    fun mainAfterPayText2Sp(context: Context): Float {
        return if (isWideAfterPayProfile(context)) {
            spFromFrontDimen(context, R.dimen.front_48sp)
        } else {
            spFromFrontDimen(context, R.dimen.front_36sp)
        }
    }

    fun subAfterPayText1Sp(context: Context): Float {
        return if (isWideAfterPayProfile(context)) {
            spFromFrontDimen(context, R.dimen.front_60sp)
        } else {
            spFromFrontDimen(context, R.dimen.front_44sp)
        }
    }

    fun subAfterPayText2Sp(context: Context): Float {
        return if (isWideAfterPayProfile(context)) {
            spFromFrontDimen(context, R.dimen.front_48sp)
        } else {
            spFromFrontDimen(context, R.dimen.front_36sp)
        }
    }

    fun subAfterPayText3Sp(context: Context): Float {
        // 辅助明细文案，略小于主档位字号
        return if (isWideAfterPayProfile(context)) {
            spFromFrontDimen(context, R.dimen.front_36sp)
        } else {
            spFromFrontDimen(context, R.dimen.front_28sp)
        }
    }

    /**
     * 在 after-pay 模式开启 Uniform，窄卡片自动缩小文案而不溢/裁切，
     * **上下限按与 [maxSp] 的差定宽**（maxSp - 8 .. maxSp，步长 1sp）。
     * @param maxSp 与对应 dimen 的逻辑 sp 一致（即 `spFromFrontDimen` 结果）
     */
    fun configureAfterPayUniformAutoSizeSp(
        textView: TextView,
        maxSp: Float,
    ) {
        // Bounds are whole sp: maxSp 44 gives high 44 and low 36. maxSp 5 gives high 5 and a raw
        // low of -3, which is lifted to 1. coerceAtMost keeps low from ever exceeding high.
        val uniformHigh = maxSp.roundToInt().coerceAtLeast(1)
        val uniformLowRaw = (maxSp - 8f).roundToInt().coerceAtLeast(1)
        val uniformLow = uniformLowRaw.coerceAtMost(uniformHigh)
        // 必须先 Uniform 关闭：否则带 Uniform 再改 [setTextSize] 不生效。
        textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
        // Applies maxSp as a plain size while autosize is off; the uniform call after it then sets
        // the range the view may shrink within.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, maxSp)
        // Autosize steps through every whole sp between low and high.
        val gran = 1
        textView.setAutoSizeTextTypeUniformWithConfiguration(
            uniformLow,
            uniformHigh,
            gran,
            TypedValue.COMPLEX_UNIT_SP,
        )
    }

    /**
     * Turns autosize off and sets the dimension's pixel value directly with COMPLEX_UNIT_PX, so no
     * extra sp conversion happens in setTextSize.
     */
    fun clearUniformAutoSizeAndSetTextSizeFromDimen(
        textView: TextView,
        textSizeDimenRes: Int,
    ) {
        textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textView.context.resources.getDimension(textSizeDimenRes),
        )
    }

    /**
     * 主界面 / 子界面 after-pay 共用的宽屏判定：屏幕长边 ≥ [WIDE_PROFILE_MIN_LONG_EDGE_PX]。
     */
    private fun isWideAfterPayProfile(context: Context): Boolean {
        // Example: 1194×833 has long edge 1194 and is narrow; 1920×1080 and 1080×1920 are both
        // wide, since maxOf ignores orientation.
        val dm = context.resources.displayMetrics
        val w = dm.widthPixels
        val h = dm.heightPixels
        // Zero or negative dimensions fall back to the narrow profile.
        if (w <= 0 || h <= 0) {
            return false
        }
        return maxOf(w, h) >= WIDE_PROFILE_MIN_LONG_EDGE_PX
    }

    /**
     * Picks one of four resources, first by button count, then by profile.
     * applyTipAfterPayFooterButtonRowMargins resolves the id to pixels.
     */
    fun resolveFooterButtonsMarginHorizontalRes(
        context: Context,
        twoButtonMode: Boolean,
    ): Int {
        val wide = isWideAfterPayProfile(context)
        return if (twoButtonMode) {
            if (wide) {
                R.dimen.tip_after_pay_footer_buttons_margin_horizontal_two_wide
            } else {
                R.dimen.tip_after_pay_footer_buttons_margin_horizontal_two_narrow
            }
        } else {
            if (wide) {
                R.dimen.tip_after_pay_footer_buttons_margin_horizontal_one_wide
            } else {
                R.dimen.tip_after_pay_footer_buttons_margin_horizontal_one_narrow
            }
        }
    }

    /**
     * after-pay 底部按钮整条的水平边距：宽屏 / 窄屏分档；
     * true = 两个按钮；false = 仅一个按钮。
     */
    fun applyTipAfterPayFooterButtonRowMargins(
        context: Context,
        buttonRow: View,
        twoButtonMode: Boolean,
    ) {
        // A row whose layout params carry no margins is left unchanged.
        val lp = buttonRow.layoutParams as? MarginLayoutParams ?: return
        val hPx = context.resources.getDimensionPixelSize(
            resolveFooterButtonsMarginHorizontalRes(context, twoButtonMode),
        )
        // Left/right and start/end margins all get the same value, so the row stays symmetric
        // whichever pair the layout resolves.
        lp.leftMargin = hPx
        lp.rightMargin = hPx
        lp.marginStart = hPx
        lp.marginEnd = hPx
        // Assigning layoutParams back makes the view request a new layout with the changed
        // margins.
        buttonRow.layoutParams = lp
    }

    /**
     * 主界面 / 子界面 after-pay 统一间距与档位。
     * `isSubScreenRoot`：仅子界面根布局要设顶栏高度。
     */
    fun applyTipAfterPayLayoutDimens(
        context: Context,
        root: View,
        twoFooterButtons: Boolean,
        isSubScreenRoot: Boolean,
    ) {
        // Every view lookup is optional: a root without a given id skips that part, so one method
        // serves both the main and the sub-screen layouts.
        val res = context.resources
        val wide = isWideAfterPayProfile(context)
        (root.findViewById<View>(R.id.l_header))?.let { lHeader ->
            if (isSubScreenRoot) {
                // Header height changes only for the sub-screen root; on the main screen l_header
                // keeps the height from its layout.
                val subHeaderHeightPx = res.getDimensionPixelSize(
                    if (wide) R.dimen.tip_after_pay_sub_header_include_height_wide else R.dimen.tip_after_pay_sub_header_include_height,
                )
                lHeader.layoutParams?.let { lp ->
                    lp.height = subHeaderHeightPx
                    lHeader.layoutParams = lp
                }
            }
        }
        // Title and formula text sizes are set in px from the wide or narrow dimension, and each
        // view's top margin is set alongside.
        root.findViewById<TextView>(R.id.tv_title)?.let { tv ->
            tv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                res.getDimension(if (wide) R.dimen.tip_after_pay_header_title_text_size_wide else R.dimen.tip_after_pay_header_title_text_size),
            )
            val mTop = res.getDimensionPixelSize(
                if (wide) R.dimen.tip_after_pay_header_title_margin_top_wide else R.dimen.tip_after_pay_header_title_margin_top,
            )
            (tv.layoutParams as? MarginLayoutParams)?.let { l ->
                l.topMargin = mTop
                tv.layoutParams = l
            }
        }
        root.findViewById<TextView>(R.id.tv_amount_formula)?.let { tv ->
            tv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                res.getDimension(
                    if (wide) R.dimen.tip_after_pay_header_formula_text_size_wide else R.dimen.tip_after_pay_header_formula_text_size,
                ),
            )
            val mTop = res.getDimensionPixelSize(
                if (wide) R.dimen.tip_after_pay_header_formula_margin_top_wide else R.dimen.tip_after_pay_header_formula_margin_top,
            )
            (tv.layoutParams as? MarginLayoutParams)?.let { l ->
                l.topMargin = mTop
                tv.layoutParams = l
            }
        }
        root.findViewById<TextView>(R.id.tv_powered_by)?.let { tv ->
            val mBot = res.getDimensionPixelSize(
                if (wide) R.dimen.tip_after_pay_footer_powered_margin_bottom_wide else R.dimen.tip_after_pay_footer_powered_margin_bottom,
            )
            (tv.layoutParams as? MarginLayoutParams)?.let { l ->
                l.bottomMargin = mBot
                tv.layoutParams = l
            }
        }
        // The bottom margin is set first. applyTipAfterPayFooterButtonRowMargins then reads the
        // same layoutParams object and adds the horizontal margins, so the row ends up with both
        // changes.
        root.findViewById<View>(R.id.cl_bottom_buttons)?.let { buttonRow ->
            val mBot = res.getDimensionPixelSize(
                if (wide) R.dimen.tip_after_pay_footer_buttons_margin_bottom_wide else R.dimen.tip_after_pay_footer_buttons_margin_bottom,
            )
            (buttonRow.layoutParams as? MarginLayoutParams)?.let { l ->
                l.bottomMargin = mBot
                buttonRow.layoutParams = l
            }
            applyTipAfterPayFooterButtonRowMargins(context, buttonRow, twoFooterButtons)
        }
        // Margins apply only when the list has ConstraintLayout params; goneBottomMargin takes
        // effect when the view its bottom is constrained to is GONE.
        root.findViewById<RecyclerView>(R.id.rv_tip_sel_after_pay)?.let { rv ->
            val mHorPx = res.getDimensionPixelSize(
                if (wide) R.dimen.tip_after_pay_body_rv_margin_horizontal_wide else R.dimen.tip_after_pay_body_rv_margin_horizontal,
            )
            val goneBottom = res.getDimensionPixelSize(
                if (wide) R.dimen.tip_after_pay_body_rv_gone_bottom_wide else R.dimen.tip_after_pay_body_rv_gone_bottom,
            )
            (rv.layoutParams as? ConstraintLayout.LayoutParams)?.let { l ->
                l.leftMargin = mHorPx
                l.rightMargin = mHorPx
                l.marginStart = mHorPx
                l.marginEnd = mHorPx
                l.goneBottomMargin = goneBottom
                rv.layoutParams = l
            }
        }
        // The signature rule line gets horizontal and bottom margins the same way, again only
        // under ConstraintLayout params.
        root.findViewById<View>(R.id.tip_after_pay_signature_rule_line)?.let { line ->
            val mHor = res.getDimensionPixelSize(
                if (wide) R.dimen.tip_after_pay_body_signature_line_margin_horizontal_wide else R.dimen.tip_after_pay_body_signature_line_margin_horizontal,
            )
            val mBot = res.getDimensionPixelSize(
                if (wide) R.dimen.tip_after_pay_body_signature_line_margin_bottom_wide else R.dimen.tip_after_pay_body_signature_line_margin_bottom,
            )
            (line.layoutParams as? ConstraintLayout.LayoutParams)?.let { l ->
                l.leftMargin = mHor
                l.rightMargin = mHor
                l.marginStart = mHor
                l.marginEnd = mHor
                l.bottomMargin = mBot
                line.layoutParams = l
            }
        }
    }

    /**
     * Main-screen item height id from the profile and signature visibility: four resources, wide
     * or narrow, each with or without signature.
     */
    fun resolveMainItemHeightRes(
        context: Context,
        signatureVisible: Boolean,
    ): Int {
        val wide = isWideAfterPayProfile(context)
        return if (wide) {
            if (signatureVisible) {
                R.dimen.tip_item_height_after_pay_wide_with_sig
            } else {
                R.dimen.tip_item_height_after_pay_wide_no_sig
            }
        } else {
            if (signatureVisible) {
                R.dimen.tip_item_height_after_pay_narrow_with_sig
            } else {
                R.dimen.tip_item_height_after_pay_narrow_no_sig
            }
        }
    }
}
