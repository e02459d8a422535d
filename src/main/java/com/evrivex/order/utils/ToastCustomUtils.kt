/*
 * Shows custom toasts built from an inflated layout: an icon-and-message view placed at centre,
 * top or bottom, or any caller-supplied layout filled by a bind callback. The public entry points
 * drop a null context and a null or empty message, pick an icon (correct, failure, or -1 for none)
 * and delegate to one placement helper. Every display path shares one weak reference to the last
 * toast and cancels that toast, if still reachable, before showing a new one, so a second call
 * normally replaces a first that is still on screen. Any failure while building or showing is
 * caught and swallowed.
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
import androidx.annotation.LayoutRes
import com.evrivex.order.R
import java.lang.ref.WeakReference

class ToastCustomUtils {

    companion object {
        /**
         * Last toast shown by any method here; being weak, it lets the toast be collected once
         * nothing else holds it, so get() may return null and the cancel step is then skipped.
         */
        private var weakReferenceToast: WeakReference<Toast>? = null


            /**
             * 顯示成功（✔）自製CUSTOM_吐司
             * @param context 上下文
             * @param msg 要顯示的訊息
             */
            @JvmStatic
            fun showToastOK(context: Context?, msg: String?) {
                if (context == null) return
                // TextUtils.isEmpty is true for null and for "", so the msg!! below cannot throw;
                // a message of only spaces still passes and is shown.
                if (TextUtils.isEmpty(msg)) return

                // Passing R.drawable.v_icon_correct makes getCustomToastView show the icon;
                // showToast centres the view with no offset.
                showToast(context, msg!!, R.drawable.v_icon_correct)
            }

            /**
             * 顯示成功（✔）自製CUSTOM_吐司（頂部）
             *
             * @param context 上下文
             * @param msg 要顯示的訊息
             */
            @JvmStatic
            fun showTopToastOK(context: Context?, msg: String?) {
                if (context == null) return
                if (TextUtils.isEmpty(msg)) return

                // Same checks as showToastOK, but showTopToast places the view at the top, 40
                // pixels down.
                showTopToast(context, msg!!, R.drawable.v_icon_correct)
            }

            /**
             * 顯示成功（✔）自製CUSTOM_吐司（底部）
             * @param context 上下文
             * @param msg 要顯示的訊息
             */
            @JvmStatic
            fun showBottomToastOK(context: Context?, msg: String?) {
                if (context == null) return
                if (TextUtils.isEmpty(msg)) return

                // showBottomToast places it at the bottom edge with zero offset.
                showBottomToast(context, msg!!, R.drawable.v_icon_correct)
            }


            /**
             * 顯示錯誤（✘）自製CUSTOM_吐司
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
             * 顯示提示（無圖標）自製CUSTOM_吐司
             * @param context 上下文
             * @param msg 要顯示的訊息
             */
            @JvmStatic
            fun showToastHint(context: Context?, msg: String?) {
                if (context == null) return
                if (TextUtils.isEmpty(msg)) return

                // -1 is the value getCustomToastView checks to hide the icon with GONE, leaving
                // only the message.
                showToast(context, msg!!, -1)
            }

            /**
             * 顯示提示（無圖標）自製CUSTOM_吐司（頂部）
             *
             * @param context 上下文
             * @param msg 要顯示的訊息
             */
            @JvmStatic
            fun showTopToastHint(context: Context?, msg: String?) {
                if (context == null) return
                if (TextUtils.isEmpty(msg)) return

                showTopToast(context, msg!!, -1)
            }

            /**
             * 顯示提示（無圖標）自製CUSTOM_吐司（底部）
             * @param context 上下文
             * @param msg 要顯示的訊息
             */
            @JvmStatic
            fun showBottomToastHint(context: Context?, msg: String?) {
                if (context == null) return
                if (TextUtils.isEmpty(msg)) return

                showBottomToast(context, msg!!, -1)
            }

        /**
         * Single-method callback for Java callers, which the two ToastLayoutBinder overloads below
         * wrap into the Kotlin function type.
         */
        interface ToastLayoutBinder {
            fun onBind(view: View)
        }

        @JvmStatic
        @JvmOverloads
        fun showToastWithLayout(
            context: Context?,
            @LayoutRes layoutId: Int,
            gravity: Int = Gravity.CENTER,
            xOffset: Int = 0,
            yOffset: Int = 0,
            duration: Int = Toast.LENGTH_SHORT,
            onBind: ((view: View) -> Unit)? = null
        ) {
            if (context == null) return
            try {
                // Cancels the toast left by this or any sibling method, since they all share the
                // same field, before building a new one.
                if (weakReferenceToast != null) {
                    val toast = weakReferenceToast!!.get()
                    toast?.cancel()
                }

                val inflater = LayoutInflater.from(context)
                // With a null parent the layout's root comes back unattached, ready to become the
                // toast view.
                val root: View = inflater.inflate(layoutId, null)

                // The callback runs before the toast exists, so it fills the inflated views in
                // place; if it throws, the catch below ends the call after the previous toast was
                // already cancelled, and nothing is shown.
                onBind?.invoke(root)

                val toast = Toast(context)
                // Stored before show so the next call of any method here can cancel this toast.
                weakReferenceToast = WeakReference(toast)
                toast.view = root
                toast.duration = duration
                toast.setGravity(gravity, xOffset, yOffset)
                toast.show()
            } catch (e: Throwable) {
            }
        }

        /**
         * Java 相容 overload：layoutId + onBind
         * @param context 上下文
         * @param layoutId toast 版面 id
         * @param onBind 綁定函式
         */
        @JvmStatic
        fun showToastWithLayout(
            context: Context?,
            @LayoutRes layoutId: Int,
            onBind: ToastLayoutBinder?
        ) {
            // A null binder stays null, so showToastWithLayout skips the bind step; otherwise the
            // binder is wrapped in a lambda that forwards the view.
            val bind: ((view: View) -> Unit)? = onBind?.let { handler -> {
                    view: View -> handler.onBind(view)
            } }
            // Spells out the same defaults as the Kotlin signature: centre, 0, 0, LENGTH_SHORT.
            showToastWithLayout(context, layoutId, Gravity.CENTER, 0, 0, Toast.LENGTH_SHORT, bind)
        }

        /**
         * Java 相容 overload：layoutId + gravity/offset/duration + onBind
         * @param context 上下文
         * @param layoutId toast 版面 id
         * @param gravity 可選
         * @param xOffset 可選
         * @param yOffset 可選
         * @param duration 可選
         * @param onBind 綁定函式
         */
        @JvmStatic
        fun showToastWithLayout(
            context: Context?,
            @LayoutRes layoutId: Int,
            gravity: Int,
            xOffset: Int,
            yOffset: Int,
            duration: Int,
            onBind: ToastLayoutBinder?
        ) {
            val bind: ((view: View) -> Unit)? = onBind?.let { handler -> {
                    view: View -> handler.onBind(view)
            } }
            // Passes every value through unchanged; only the callback type is converted.
            showToastWithLayout(context, layoutId, gravity, xOffset, yOffset, duration, bind)
        }


            /**
             * 顯示自製CUSTOM_吐司(置中)
             *
             * @param context 上下文
             * @param msg     要顯示的訊息
             * @param resId   要顯示的圖標
             */
            private fun showToast(context: Context, msg: String, resId: Int) {
                try {
                    if (weakReferenceToast != null) {
                        val toast = weakReferenceToast!!.get()
                        //关闭上一个Toast
                        toast?.cancel()
                    }
                    // The new Toast is held only by the weak reference, and the let block below
                    // runs only while get() still returns it.
                    weakReferenceToast = WeakReference<Toast>(Toast(context))
                    weakReferenceToast?.get()?.let {
                        it.view = getCustomToastView(context, msg, resId)
                        it.setDuration(Toast.LENGTH_SHORT)
                        // Centred with no offset; the three placement helpers differ only in this
                        // gravity and offset.
                        it.setGravity(Gravity.CENTER, 0, 0)
                        it.show()
                    }
                } catch (e: Throwable) {
                }
            }

            /**
             * 顯示自製CUSTOM_吐司(頂部)
             *
             * @param context 上下文
             * @param msg     要顯示的訊息
             * @param resId   要顯示的圖標
             */
            private fun showTopToast(
                context: Context,
                msg: String,
                resId: Int
            ) {
                try {
                    if (weakReferenceToast != null) {
                        val toast = weakReferenceToast!!.get()
                        //关闭上一个Toast
                        toast?.cancel()
                    }
                    weakReferenceToast = WeakReference<Toast>(Toast(context))
                    weakReferenceToast?.get()?.let {
                        it.view = getCustomToastView(context, msg, resId)
                        it.setDuration(Toast.LENGTH_SHORT)
                        // TOP gravity with a y offset of 40 pixels below the top edge.
                        it.setGravity(Gravity.TOP, 0, 40)
                        it.show()
                    }
                } catch (e: Throwable) {
                }
            }

            private fun showBottomToast(
                context: Context,
                msg: String,
                resId: Int
            ) {
                try {
                    if (weakReferenceToast != null) {
                        val toast = weakReferenceToast!!.get()
                        //关闭上一个Toast
                        toast?.cancel()
                    }
                    weakReferenceToast = WeakReference(Toast(context))
                    weakReferenceToast?.get()?.let {
                        it.view = getCustomToastView(context, msg, resId)
                        it.setDuration(Toast.LENGTH_SHORT)
                        it.setGravity(Gravity.BOTTOM, 0, 0)
                        it.show()
                    }
                } catch (e: Throwable) {
                }
            }


            //--------------Custom_TOAST----------------
            /**
             * 设置自定义Toast的视图
             *
             * @param context 上下文
             * @param msg     要顯示的訊息
             * @param resId   要顯示的圖標，-1 表示不顯示圖標
             */
            private fun getCustomToastView(
                context: Context,
                msg: String,
                resId: Int
            ): View {
                // The inflated view is held only locally and handed to the toast.
                val view: View = LayoutInflater.from(context).inflate(R.layout.toast_custom_view, null)
                val tvMsg: TextView = view.findViewById(R.id.tv_msg)
                val icon: ImageView = view.findViewById(R.id.iv_icon)
                // -1 is the no-icon value the hint methods pass; any other value is used as a
                // drawable id, e.g. v_icon_failure shows the failure icon.
                if (resId == -1) {
                    icon.setVisibility(View.GONE)
                } else {
                    icon.setVisibility(View.VISIBLE)
                    icon.setImageResource(resId)
                }
                tvMsg.text = msg
                return view
            }
        }



}
