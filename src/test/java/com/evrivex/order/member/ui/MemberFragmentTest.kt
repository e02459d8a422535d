package com.evrivex.order.member.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.member.dialog.MemberEditDialog
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The Member tab: a member created on its form is then found by the search box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MemberFragmentTest {

    @get:Rule
    val home = CloudTestHost.Home()

    @Test
    fun createdMemberIsFoundBySearch() {
        val activity = home.activity()
        activity.start(MemberFragment())
        val members = CloudTestHost.shown(activity, MemberFragment::class.java, 10)

        members.binding.btnCreate.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = ShadowDialog.getLatestDialog()
        assertTrue(form is MemberEditDialog)
        form.findViewById<EditText>(R.id.et_first_name).setText("Casey")
        form.findViewById<EditText>(R.id.et_phone).setText("2175550199")
        form.findViewById<View>(R.id.tv_male).performClick()
        form.findViewById<View>(R.id.bt_confirm).performClick()
        CloudTestHost.waitFor("the member is saved", activity, 20) { !form.isShowing }

        members.binding.etSearchInput.setText("2175550199")
        CloudTestHost.waitFor("the search finds the member", activity, 20) {
            members.members.size == 1 && members.members[0].mobile == "2175550199"
        }
        assertTrue(members.members[0].username, members.members[0].username.contains("Casey"))
    }
}
