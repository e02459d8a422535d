/*
 * Shows a short centred toast holding one line of message with a success or failure icon, shifted
 * off centre by a dimension resource. The two public methods reject a null context and a null or
 * empty message; showToast then cancels the previous toast, if still reachable through its weak
 * reference, and shows a new one whose view getCustomToastView inflates from
 * toast_horizontal_view. This weak reference is separate from the one in ToastCustomUtils, so
 * neither class cancels the other's toasts.
 */
package com.evrivex.order.utils

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.evrivex.order.R
import java.lang.ref.WeakReference

class ToastHorizontalUtils {

    companion object {
        /**
         * Weak, so a finished toast can be collected; a null get() just skips the cancel.
         */
        private var weakReferenceToast: WeakReference<Toast>? = null

        private var toastView: View? = null

        /**
         * 顯示成功（✔）水平訊息吐司
         * @param context 上下文
         * @param msg 要顯示的訊息
         */
        @JvmStatic
        fun showToastOK(context: Context?, msg: String?) {
            if (context == null) return
            // isEmpty covers both null and "", so the msg!! below cannot throw.
            if (TextUtils.isEmpty(msg)) return

            showToast(context, msg!!, R.drawable.v_icon_correct)
        }

        /**
         * 顯示錯誤（✘）水平訊息吐司
         * @param context 上下文
         * @param msg 要顯示的故障訊息
         */
        @JvmStatic
        fun showToastFails(context: Context?, msg: String?) {
            if (context == null) return
            if (TextUtils.isEmpty(msg)) return

            showToast(context, msg!!, R.drawable.v_icon_failure)
        }


        /**
         * 顯示自製CUSTOM_吐司(水平吐司)
         * ----------單行訊息----------
         *
         * @param context 上下文
         * @param msg     要顯示的訊息
         * @param resId   要顯示的圖標
         */
        @JvmStatic
        private fun showToast(context: Context, msg: String, resId: Int) {
            try {
                if (weakReferenceToast != null) {
                    val toast = weakReferenceToast!!.get()
                    toast?.cancel()
                }
                weakReferenceToast = WeakReference(Toast(context))
                weakReferenceToast?.run {
                    get()?.let {
                        it.view = getCustomToastView(context, msg, resId)
                        it.duration = Toast.LENGTH_SHORT
                        it.run {
                            val marginY = ResourcesUtils.getDimen(R.dimen.front_50px)
                            // The dimension is negated and used as the y offset from centre; e.g.
                            // a value of 50 gives setGravity(CENTER, 0, -50).
                            setGravity(Gravity.CENTER, 0, -marginY)
                        }
                        it.show()
                    }
                }
            } catch (e: Throwable) {
            }
        }


        /**
         * 顯示自製CUSTOM_吐司(水平吐司)
         * ----------單行訊息----------
         * @param context 上下文
         * @param msg     要顯示的訊息
         * @param resId   要顯示的圖標，-1 表示不顯示圖標
         */
        @JvmStatic
        private fun getCustomToastView(
            context: Context,
            msg: String,
            resId: Int
        ): View {

            // A fresh view is inflated on every call; the field holds it only while it is set up.
            toastView =
                LayoutInflater.from(context).inflate(R.layout.toast_horizontal_view, null)
            val tvMsg: TextView = toastView!!.findViewById(R.id.tv_msg)
            val icon: ImageView = toastView!!.findViewById(R.id.iv_icon)
            // -1 hides the icon, but both public methods here pass a drawable, so calls from this
            // class always show it.
            if (resId == -1) {
                icon.setVisibility(View.GONE)
            } else {
                icon.setVisibility(View.VISIBLE)
                icon.setImageResource(resId)
            }
            tvMsg.text = msg
            val view = toastView!!
            toastView = null
            return view
        }

    }

}
