/*
 * Shows a MessageConfirmDialog on a bare Robolectric activity, dismisses it, shows it again, and
 * checks that its binding still holds the message text set before the first show.
 */
package com.evrivex.order.base

import android.app.Activity
import android.os.Looper
import com.evrivex.order.ui.dialog.MessageConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseDialogTest {

    /** A dialog dismissed and shown again still reaches the views it made when first created. */
    @Test
    fun dialogShownAgainKeepsItsBinding() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = MessageConfirmDialog(activity).apply { messageText = "Table 4 is merged" }
        dialog.show()
        // Idling runs the work the show posted, so the dismiss follows a completed show.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.dismiss()
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        // Reading the message through the binding fails if the second show left it pointing at
        // stale views.
        assertEquals("Table 4 is merged", dialog.binding.tvMessage.text.toString())
    }
}
