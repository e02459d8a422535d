package com.evrivex.order.member.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.event.ChangeLanguageEvent
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.member.dialog.MemberEditDialog
import com.evrivex.order.member.dialog.MemberUnbindGiftCardDialog
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The Member tab: a member created on its form (the tab reached from home's rail) is then found by the search box; a gift card is bound to a member; a language change relabels the grid header. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MemberFragmentTest {

    @get:Rule
    val home = CloudTestHost.Home()

    @Test
    fun createdMemberIsFoundBySearch() {
        val activity = home.activity()
        // Staff sign-in grants LOGIN and VIEW_MEMBER before the tab is opened.
        CloudTestHost.signInStaff(activity, "1001", "7272", "LOGIN", "VIEW_MEMBER")
        // Index 2 on the home rail is expected to yield the MemberFragment.
        val members = home.tab(2, MemberFragment::class.java)

        members.binding.btnCreate.performClick()
        // Idling the main looper lets the form dialog show before it is fetched as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val form = ShadowDialog.getLatestDialog()
        assertTrue(form is MemberEditDialog)
        form.findViewById<EditText>(R.id.et_first_name).setText("Casey")
        form.findViewById<EditText>(R.id.et_phone).setText("2175550199")
        form.findViewById<View>(R.id.tv_male).performClick()
        form.findViewById<View>(R.id.bt_confirm).performClick()
        // The form closing is taken as the sign that the save finished.
        CloudTestHost.waitFor("the member is saved", activity, 20) { !form.isShowing }

        // Only the search text is set, with no button pressed, so the wait below depends on the
        // fragment searching as the text changes.
        members.binding.etSearchInput.setText("2175550199")
        CloudTestHost.waitFor("the search finds the member", activity, 20) {
            members.members.size == 1 && members.members[0].mobile == "2175550199"
        }
        // The username is also the failure message, so a mismatch shows what was listed.
        assertTrue(members.members[0].username, members.members[0].username.contains("Casey"))
    }

    /** Binding a gift card to a member: the row's Edit, the form's gift card tab, a card bound by its number; then unbound. */
    @Test
    fun aGiftCardIsBoundToAMember() {
        val activity = home.activity()
        // This test starts the fragment directly on the activity instead of through the rail, and
        // signs no staff in.
        val members = MemberFragment()
        activity.start(members)
        CloudTestHost.shown(activity, MemberFragment::class.java, 10)
        members.binding.etSearchInput.setText("2175550122")
        // singleOrNull requires exactly one listed member with this mobile.
        CloudTestHost.waitFor("Jordan is listed", activity, 20) { members.members.singleOrNull()?.mobile == "2175550122" }
        CloudTestHost.tapInList(members.binding.rvMembers, "More")
        val edit = activity.getString(R.string.edit)
        // The safe calls let the wait keep polling while no dialog, window or matching view exists
        // yet.
        CloudTestHost.waitFor("the row's menu shows", activity, 10) { CloudTestHost.withText(ShadowDialog.getLatestDialog()?.window?.decorView, edit) != null }
        CloudTestHost.tap(ShadowDialog.getLatestDialog().window!!.decorView, edit)
        // The form's loading dialog stands above it while the member loads.
        val form = CloudTestHost.dialogWith(activity, R.id.et_first_name)
        assertTrue(form is MemberEditDialog)
        // The first name being filled in marks the member's data as loaded into the form.
        CloudTestHost.waitFor("Jordan's form opens", activity, 20) { form.findViewById<EditText>(R.id.et_first_name).text.toString() == "Jordan" }
        form.findViewById<View>(R.id.rb_mobile).performClick()
        val cards = form.findViewById<RecyclerView>(R.id.rv_gift_cards)
        // Before binding, the list holds a single row, the one that starts a bind.
        CloudTestHost.waitFor("the bind row shows", activity, 20) { cards.adapter?.itemCount == 1 }
        // Under Robolectric the list makes no child views until it is measured and laid out, so an
        // exact 2000x2000 size is forced before getChildAt.
        cards.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 2000, 2000)
        cards.getChildAt(0).performClick()
        val bind = CloudTestHost.dialogWith(activity, R.id.btn_bind_now)
        val keys = intArrayOf(R.id.btn_key_0, R.id.btn_key_1, R.id.btn_key_2, R.id.btn_key_3, R.id.btn_key_4, R.id.btn_key_5,
            R.id.btn_key_6, R.id.btn_key_7, R.id.btn_key_8, R.id.btn_key_9)
        // Each character minus '0' gives its key index; for example '6' - '0' is 6, which selects
        // btn_key_6.
        for (digit in "6000100010002000") bind.findViewById<View>(keys[digit - '0']).performClick()
        bind.findViewById<View>(R.id.btn_bind_now).performClick()
        // Two rows means the bind row plus the newly bound card.
        CloudTestHost.waitFor("the card is listed on Jordan", activity, 20) { cards.adapter?.itemCount == 2 }

        // Unbind: the card's row, unbind, confirm.
        cards.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 2000, 2000)
        (0 until cards.childCount).map { cards.getChildAt(it).findViewById<View>(R.id.tv_unbind) }.single { it != null }!!.performClick()
        val unbind = CloudTestHost.dialogWith(activity, R.id.btn_confirm)
        assertTrue(unbind is MemberUnbindGiftCardDialog)
        unbind.findViewById<View>(R.id.btn_confirm).performClick()
        // Back to one row: only the bind row remains.
        CloudTestHost.waitFor("the card leaves Jordan", activity, 20) { cards.adapter?.itemCount == 1 }
    }

    /** A language change relabels the grid header: the name column reads Name, the gender column Gender. */
    @Test
    fun languageChangeRelabelsTheGridHeader() {
        val activity = home.activity()
        val members = MemberFragment()
        activity.start(members)
        CloudTestHost.shown(activity, MemberFragment::class.java, 10)
        // The event goes on the activity-scoped bus the fragment is reached through, and the
        // looper is idled so its handler runs before the header is read.
        EventBusActivityScope.getDefault(activity).post(ChangeLanguageEvent())
        shadowOf(Looper.getMainLooper()).idle()

        // The expected labels come from the current string resources, not fixed text.
        assertEquals(activity.getString(R.string.name), members.binding.flRoot.tvName.text.toString())
        assertEquals(activity.getString(R.string.member_grid_head_gender), members.binding.flRoot.tvGender.text.toString())
    }
}
