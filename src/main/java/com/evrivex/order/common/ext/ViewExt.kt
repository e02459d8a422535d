/*
 * Extension functions on View, ViewGroup, TextView and EditText. They toggle visibility and
 * enabled state, resize and pad views, inflate layouts, render a view into a bitmap, fade text
 * changes, and group child changes while layout transitions are paused or view transitions are
 * held. The functions share no state. Each acts only on its receiver and, for the recursive and
 * batch helpers, on that receiver's current children.
 */
package com.evrivex.order.common.ext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.InputType
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes

/**
 * Sets isEnabled on every direct child. When recursively is true, a child that is itself a
 * ViewGroup also passes the flag to its own children, so the whole subtree follows. The receiver's
 * own enabled state is left unchanged.
 */
fun ViewGroup.setChildEnable(enable: Boolean, recursively: Boolean) {
    for (index in 0 until childCount) {
        getChildAt(index).apply {
            if (this is ViewGroup && recursively) {
                isEnabled = enable
                setChildEnable(enable, true)
            } else {
                isEnabled = enable
            }
        }
    }
}

fun View.setVisible(
    isVisible: Boolean
) {
    // GONE takes the view out of layout, so its siblings move into its space, unlike setInVisible,
    // which keeps the space.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.setInVisible(
    isVisible: Boolean
) {
    // INVISIBLE hides the view, but it still takes its measured space in layout.
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

/**
 * Inflating with this group as parent resolves the layout root's LayoutParams against it. With
 * attachToRoot false, the inflated view is returned unattached and the caller adds it.
 */
fun ViewGroup.loadView(
    @LayoutRes layoutId: Int,
    attachToRoot: Boolean = false
): View = LayoutInflater.from(this.context).inflate(layoutId, this, attachToRoot)

fun View.setPadding(size: Int) = setPadding(
    size,
    size,
    size,
    size
)

/**
 * The defaults read the current width and height, falling back to WRAP_CONTENT when there are no
 * params, so passing one argument keeps the other dimension as it is.
 */
fun View.setSize(
    width: Int = layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
    height: Int = layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
) = apply {
    if (layoutParams != null) {
        layoutParams.width = width
        layoutParams.height = height
        // 重新赋值以触发重新布局
        layoutParams = layoutParams
    } else {
        layoutParams = ViewGroup.LayoutParams(width, height)
    }
}

/**
 * Same as the setSize above, but both dimensions come from a Size and there are no defaults.
 */
fun View.setSize(
    size: Size
) = apply {
    if (layoutParams != null) {
        layoutParams.width = size.width
        layoutParams.height = size.height
        // 重新赋值以触发重新布局
        layoutParams = layoutParams
    } else {
        layoutParams = ViewGroup.LayoutParams(size.width, size.height)
    }
}

fun View.updateParams(block: ViewGroup.LayoutParams.() -> Unit) {
    // Runs block on the existing params object, so params must already be set. Assigning it back
    // makes the view request a new layout.
    layoutParams = layoutParams.apply(block)
}

/**
 * 将View转成bitmap
 * @receiver View
 * @return Bitmap
 */
fun View.getBitmap(): Bitmap {
    // The bitmap matches the view's current size, so the view must already be laid out; a width or
    // height of 0 makes createBitmap throw.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

//============================ View ext ============================//
fun <T : View> T.setOrHide(condition: Boolean, action: T.() -> Unit) {
    // Shows the view and runs action only when condition is true; otherwise the view becomes GONE
    // and action is skipped.
    if (condition) {
        visibility = View.VISIBLE
        action.invoke(this)
    } else {
        visibility = View.GONE
    }
}

//============================ TextView ext ============================//
fun <T : TextView> T.setOrHide(text: String?, action: T.() -> Unit) {
    // Null and empty text both hide the view, while a string of spaces counts as text and shows
    // it.
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        action.invoke(this)
    }
}

/**
 * 平滑更新文本（带淡入淡出效果）
 * @param newText 新文本
 * @param duration 动画时长
 */
fun TextView.smoothUpdateText(newText: String, duration: Long = 100L) {
    // Fades to transparent over duration, swaps the text in the end action, then fades back in, so
    // an update takes about twice duration: 200 ms with the default 100 ms.
    animate()
        .alpha(0f)
        .setDuration(duration)
        .withEndAction {
            text = newText
            animate()
                .alpha(1f)
                .setDuration(duration)
                .start()
        }
        .start()
}

/**
 * With layoutTransition cleared, children added or removed inside block jump straight to the new
 * layout instead of animating each change.
 */
inline fun ViewGroup.batchUpdateChildren(block: ViewGroup.() -> Unit) {
    // Saved so the finally block can restore it even when block throws.
    val originalTransition = layoutTransition

    try {
        // 禁用布局过渡动画
        layoutTransition = null

        // 批量操作子View
        block()

        // 操作完成后刷新布局
        invalidate()

    } finally {
        // 恢复动画
        layoutTransition = originalTransition
    }
}

/**
 * 带过渡动画的批量子View更新
 */
fun ViewGroup.batchUpdateChildrenWithTransition(block: ViewGroup.() -> Unit) {
    // Records the children present before block and calls startViewTransition on each, so a child
    // that block removes stays drawn until endViewTransition releases it.
    val childrenBefore = ArrayList<View>().apply {
        for (i in 0 until childCount) {
            getChildAt(i).let {
                startViewTransition(it)
                add(it)
            }
        }
    }

    try {
        block()
        // 结束所有子View的过渡
        childrenBefore.forEach { endViewTransition(it) }
    } catch (e: Exception) {
        // 异常时也要清理过渡状态
        childrenBefore.forEach { endViewTransition(it) }
        // Rethrows after the transitions are ended, so the caller still sees the failure.
        throw e
    }
}

/**
 * 安全地设置输入类型，避免触发键盘
 * @param inputType 要设置的输入类型
 */
@SuppressLint("WrongConstant")
fun EditText.setInputTypeSafely(inputType: Int = InputType.TYPE_NULL) {
    // 1. 禁用软键盘显示
    showSoftInputOnFocus = false

    // 2. 如果有焦点，先移除焦点
    val hasFocus = hasFocus()
    // The saved focus state decides at the end whether focus is given back.
    if (hasFocus) {
        clearFocus()
    }

    // 3. 设置输入类型
    this.inputType = inputType

    // 4. 强制隐藏软键盘
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Hides a keyboard that is already showing, since showSoftInputOnFocus only affects later
    // focus changes.
    imm?.hideSoftInputFromWindow(windowToken, 0)

    // 5. 重新获取焦点（如果需要）
    if (hasFocus) {
        // Focus is requested on a later loop pass, after the input type change and keyboard hide
        // are done. showSoftInputOnFocus stays false, so regaining focus does not bring the
        // keyboard back.
        post {
            requestFocus()
        }
    }
}
