/*
 * Shows and hides the soft keyboard through InputMethodManager. It also walks a view tree
 * recursively to turn EditText focusability off or on, or to clear EditText focus. showSoftInput
 * defers its work with two posts so the view is laid out and focused before the keyboard is asked
 * for.
 */
package com.evrivex.order.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object SoftInputUtils {
    fun showSoftInput(view: View?) {
        Log.e("SoftInput", "showSoftInput")
        if (view?.context == null) {
            return
        }
        // By the time the post runs, the view may have been hidden or detached. It is checked
        // again at that moment, and nothing happens if it is not shown and attached.
        view.post {
            if (!view.isShown || !view.isAttachedToWindow) {
                return@post
            }

            if (!view.hasFocus()) {
                // The keyboard is shown for the focused view, so focus is taken first if the view
                // lacks it.
                view.requestFocus()
            }

            // The show request waits 200 ms after focus is requested. SHOW_IMPLICIT marks it as
            // not explicitly requested by the user.
            view.postDelayed({
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }, 200)
        }
    }

    fun hideSoftInput(context: Context, view: View? = null) {
        Log.e("SoftInput", "hideSoftInput")
        val mInputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (view != null) {
            // This uses the given view's window token. A detached view has a null token.
            mInputMethodManager.hideSoftInputFromWindow(
                view.windowToken, 0
            )
        } else {
            // Without a view, the token of the Activity's decor view is used. A context that is
            // not an Activity, or has no window token, hides nothing.
            val token = (context as? Activity)?.window?.decorView?.windowToken
            if (token != null) {
                mInputMethodManager.hideSoftInputFromWindow(token, 0)
            }
        }
    }

    /**
     * 禁用所有EditText的焦点获取
     * @param viewGroup 要处理的父容器
     */
    fun disableEditTextFocus(viewGroup: ViewGroup) {
        // This is a depth-first walk. EditTexts at any depth are changed, while other non-group
        // views are left alone.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)

            if (child is EditText) {
                // 禁用EditText的焦点获取
                child.isFocusable = false
                child.isFocusableInTouchMode = false
            } else if (child is ViewGroup) {
                // 递归处理子ViewGroup
                disableEditTextFocus(child)
            }
        }
    }

    /**
     * 启用所有EditText的焦点获取
     * @param viewGroup 要处理的父容器
     */
    fun enableEditTextFocus(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)

            if (child is EditText) {
                // 恢复EditText的焦点获取
                child.isFocusable = true
                // Both flags are set to true for every EditText found, including ones that were
                // not focusable before the disable call.
                child.isFocusableInTouchMode = true
            } else if (child is ViewGroup) {
                // 递归处理子ViewGroup
                enableEditTextFocus(child)
            }
        }
    }

    /**
     * 清除所有EditText的焦点
     * @param viewGroup 要处理的父容器
     */
    fun clearEditTextFocus(viewGroup: ViewGroup) {
        // Uses the same recursive walk as above, but only calls clearFocus and leaves focusability
        // untouched.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)

            if (child is EditText) {
                // 清除EditText的焦点
                child.clearFocus()
            } else if (child is ViewGroup) {
                // 递归处理子ViewGroup
                clearEditTextFocus(child)
            }
        }
    }
}
