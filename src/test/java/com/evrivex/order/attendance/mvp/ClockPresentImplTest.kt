/*
 * Drives the ClockPresentImpl instance against a started test cloud and an opened shop engine,
 * with ClockView recording what the presenter reports. Each recorded callback puts its outcome
 * into a CloudTestHost.Wait, and the test swaps in a fresh Wait before each step so that it never
 * reads an earlier answer. mView is set in setUp and cleared in tearDown because the same
 * presenter instance is used by every test.
 */
package com.evrivex.order.attendance.mvp

import android.os.Looper
import android.provider.Settings
import com.evrivex.enginelib.EngineHost
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.attendance.AttendanceContract
import com.evrivex.order.attendance.bean.BreakInOutBean
import com.evrivex.order.attendance.bean.ClockInOutBean
import com.evrivex.order.attendance.bean.ClockTimeBean
import com.evrivex.order.attendance.bean.MerchantAccountBean
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.stubs.cloud.CloudServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The clock page (SmartClockInOutFragment) through its presenter, on the cloud and the shop's engine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ClockPresentImplTest {

    private lateinit var cloud: CloudServer
    private val present = ClockPresentImpl.instance
    private val view = ClockView()

    @Before
    fun setUp() {
        cloud = CloudTestHost.startAndSignIn()
        // The clock-out asks the engine for the staff member's open orders first.
        EngineHost.open(CacheModel.getAccountInfo().shopId, "Demo Bistro")
        // A fixed ANDROID_ID is stored before the main looper is idled, so that work posted while
        // the engine opened runs before any step.
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "pos-sn-1")
        shadowOf(Looper.getMainLooper()).idle()
        // The engine library and the client library each have their own Constant.AES_KEY, so both
        // get the engine host's key.
        com.evrivex.enginelib.kernel.Constant.AES_KEY = EngineHost.KEY
        com.evrivex.clientlib.Constant.AES_KEY = EngineHost.KEY
        present.mView = view
    }

    @After
    fun tearDown() {
        // Clearing mView keeps late callbacks away from this view; stopping the cloud and clearing
        // the cached account makes the next test sign in afresh.
        present.mView = null
        cloud.stop()
        CacheModel.clearAccountInfo()
    }

    /** A staff member signs in by PIN, clocks in, and clocks out with no open orders. */
    @Test
    fun staffClocksInAndOut() {
        // PIN sign-in reports through onUserSignin, with a null error expected, and through
        // onClockTime; a clockInId of 0 means not yet clocked in.
        present.pushSignin("1111")
        assertNull(view.signedIn.get())
        assertEquals(0L, view.clockTime.get()!!.clockInId)

        view.clocked = CloudTestHost.Wait()
        present.pushClockIn()
        assertNull(view.clocked.get())

        view.clockTime = CloudTestHost.Wait()
        // Asking for the clock time again returns the open clock-in, whose id (above 0) the
        // clock-out needs.
        present.entryAttendance(true)
        val clockInId = view.clockTime.get()!!.clockInId
        assertTrue(clockInId > 0)

        view.clocked = CloudTestHost.Wait()
        // If the engine found open orders, onClockOutConfirm would store an error such as "2 open
        // orders" and fail this assertNull.
        present.pushClockOut(clockInId)
        assertNull(view.clocked.get())
        view.clockTime = CloudTestHost.Wait()
        present.entryAttendance(true)
        // After the clock-out the clock time goes back to clockInId 0.
        assertEquals(0L, view.clockTime.get()!!.clockInId)
    }

    /**
     * Records only sign-in, clock time and clock results, and ignores every other callback; the
     * Waits are vars so the test can replace them.
     */
    private class ClockView : AttendanceContract.AttendanceView {
        var signedIn = CloudTestHost.Wait<Error?>()
        var clockTime = CloudTestHost.Wait<ClockTimeBean?>()
        var clocked = CloudTestHost.Wait<Error?>()

        override fun showPageWithLoading(error: Error?) {}
        override fun showPageWithPin() {}
        override fun showPageWithQR() {}
        override fun showPageWithClock() {}
        override fun onQrcodeToken(token: String) {}
        override fun onPinLength(pinLength: Int) {}
        override fun onUserSignin(error: Error?, account: MerchantAccountBean?) = signedIn.set(error)
        override fun onUserExit() {}
        override fun onClockTime(error: Error?, clock: ClockTimeBean?) = clockTime.set(clock)
        override fun onClockOutConfirm(orderCount: Int, isIgnoreOrderCheck: Boolean?, rTip: Long) =
            clocked.set(Error("$orderCount open orders"))
        override fun onClockSuccess(error: Error?, clockVO: ClockInOutBean?, clock: ClockTimeBean?) = clocked.set(error)
        override fun onBreakSuccess(error: Error?, breakVO: BreakInOutBean?, clock: ClockTimeBean?) {}
        override fun onBreakInConfirm(accountId: Long, account: MerchantAccountBean?) {}
        override fun onBreakOutConfirm(accountId: Long, account: MerchantAccountBean?) {}
    }
}
