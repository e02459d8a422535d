/*
 * Hosts the online pay screen in a full-screen activity. The activity registers on its
 * activity-scoped event bus while alive; each EventToPay it receives adds an OnlinePayFragment for
 * that order into the main container. A test method opens the data sync dialog.
 */
package com.evrivex.order.online.ui

import android.os.Bundle
import android.view.View
import android.view.Window

import com.evrivex.order.R
import com.evrivex.order.online.control.event.EventToPay
import com.evrivex.order.setting.dialog.DialogSyncDataProcess

import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import me.yokeyword.fragmentation.SupportActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnlineTestActivity : SupportActivity(){

    companion object {

        private const val TAG = "OnlineTestActivity"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Android requires this call before setContentView adds any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Registered here and unregistered in onDestroy, so events reach only a live activity.
        EventBusActivityScope.getDefault(this).register(this)
        // Hides the status and navigation bars; with the sticky immersive flag, a swipe shows them
        // only for a short time.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        setContentView(R.layout.activity_online_test)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusActivityScope.getDefault(this).unregister(this)
    }

    /**
     * Delivered on the main thread, where fragment transactions are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventToPay: EventToPay){
        val onlinePayFragment = OnlinePayFragment.newOnlinePayFragment(eventToPay.orderId, false)
        // Each event adds a new fragment; earlier ones are not replaced.
        supportFragmentManager.beginTransaction().add(R.id.main, onlinePayFragment).commit()
    }

    /**
     * Takes a View so it can serve as a click handler, and shows a sync-data dialog built with
     * false.
     */
    fun test(v: View){
        var dialog = DialogSyncDataProcess(this, false)
        dialog.show()
    }
}
