/*
 * Shows a centered loading popup. The loading view is looked up once in onCreate, made visible
 * after the popup shows, and hidden before dismissal finishes.
 */
package com.evrivex.order.order.dialog

import android.content.Context
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.payment.pop.show
import com.lxj.xpopup.core.CenterPopupView

class LoadingPopup(context: Context) : CenterPopupView(context) {

    private var loadingView: View? = null

    override fun onCreate() {
        super.onCreate()
        loadingView = findViewById(R.id.loading_view)
    }

    override fun onShow() {
        super.onShow()
        // Posting delays the visibility change until the view's next message-queue pass after
        // onShow.
        loadingView?.post {
            loadingView?.setVisible(true)
        }
    }

    override fun onDismiss() {
        loadingView?.setVisible(false)
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_loading

    /**
     * Forwards cancelable to the project's show extension; it defaults to true.
     */
    fun showWith(cancelable: Boolean = true) {
        this.show(cancelable)
    }
}
