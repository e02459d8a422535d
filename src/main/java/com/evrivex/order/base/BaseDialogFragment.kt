/*
 * Base DialogFragment whose view comes from initBinding or, when that returns null, from inflating
 * getLayoutId and passing the root to bindView. The window is kept non-focusable until the dialog
 * shows and then made focusable again. When a MainActivity was set with setActivity, the back key
 * dismisses the dialog and finishes that activity; otherwise getIsBack decides whether keys are
 * consumed. dismiss always allows state loss and then asks the activity to reapply fullscreen.
 */
package com.evrivex.order.base

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.utils.SoftInputUtils

abstract class BaseDialogFragment : DialogFragment() {

    var mActivity: MainActivity? = null

    fun setActivity(activity: MainActivity?) {
        this.mActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /** 设置无边框 */
        setStyle(STYLE_NO_FRAME, R.style.myDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A non-null view from initBinding means bindView is never called.
        var view: View? = initBinding(inflater, container)
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false)
            bindView(view)
        }
        return view
    }

    open fun bindView(rootView: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = dialog?.window
        if (window != null) {
            /** 设置无焦点，不获取输入事件 */
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            /** 显示后恢复可获取焦点 */
            dialog?.setOnShowListener {
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
            }
        }

        // The listener receives both down and up key events, so with an activity set the first
        // back event dismisses and finishes. Without one, the default getIsBack of true returns
        // false and lets keys through, while false consumes every key.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && mActivity != null) {
                dismiss()
                mActivity?.finish()
                true
            } else !getIsBack()
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View?

    /**
     * 返回 true 时不拦截按键事件
     */
    open fun getIsBack(): Boolean {
        return true
    }

    override fun dismiss() {
        // Allowing state loss avoids the exception from dismissing after state is saved.
        // setFullScreen here is MainActivity's method, not this class's.
        super.dismissAllowingStateLoss()
        mActivity?.apply {
            setFullScreen()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        /** 先移除已添加的自身再显示 */
        try {
            // The removal commit is queued before the add that show commits. Any exception, such
            // as committing after state is saved, is printed and the dialog is not shown.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setFullScreen() {
        // This affects only the dialog's own decor view and does nothing while the dialog has no
        // window.
        val decorView: View? = dialog?.window?.decorView
        decorView?.apply {
            systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    /**
     * 清除焦点
     */
    fun clearFocus() {
        dialog?.currentFocus?.let {
            val ct = context
            // Without a context, for example when detached, the keyboard is left as is, but focus
            // is still cleared.
            if (ct != null) {
                SoftInputUtils.hideSoftInput(ct, it)
            }
            it.clearFocus()
        }
    }

}
