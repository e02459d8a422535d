/*
 * Signs in to the test cloud through the SignedIn rule, clocks that account in through
 * AttendanceModelImpl, then reads the attendance statistics for the same account. Both calls
 * report through a BaseModel.Callback into a CloudTestHost.Wait: success gives null or the data,
 * and a failure or error gives its text. The statistics are read only after the clock-in's outcome
 * has been taken, because the row being checked comes from that clock-in.
 */
package com.evrivex.order.attendance.mvp

import com.evrivex.order.app.BaseApplication
import com.evrivex.order.attendance.bean.AttendanceStatisticsBean
import com.evrivex.order.attendance.bean.ClockInOutBean
import com.evrivex.order.base.BaseModel
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.mvp.model.CacheModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The attendance figures of the cloud (merchant/account/attend/list) as AttendanceStatisticsBean rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AttendanceModelImplTest {

    @get:Rule
    val signedIn = CloudTestHost.SignedIn()

    /** Stats: a staff member who clocked in has a row of their own, by name, in the statistics. */
    @Test
    fun aClockedInStaffMemberHasTheirAttendanceRow() {
        // The id is the cached signed-in user's userId, converted because both model calls take a
        // Long.
        val accountId = CacheModel.getAccountInfo().userId.toLong()
        val clocked = CloudTestHost.Wait<String?>()
        AttendanceModelImpl.instance.clockInOrOut(accountId, 1, null, 0, 0, object : BaseModel.Callback<ClockInOutBean> {
            override fun onSuccess(data: ClockInOutBean?) = clocked.set(null)
            override fun onFailure(code: Int, msg: String?) = clocked.set("$code $msg")
            override fun onError(msg: String?) = clocked.set(msg)
            override fun onComplete() {}
        })
        // Null only when onSuccess ran; otherwise the Wait holds the failure code and message,
        // which this assertion then shows.
        assertNull(clocked.get())

        val rows = CloudTestHost.Wait<Any?>()
        AttendanceModelImpl.instance.clockStatistics(accountId, object : BaseModel.Callback<List<AttendanceStatisticsBean>> {
            override fun onSuccess(data: List<AttendanceStatisticsBean>?) = rows.set(data)
            override fun onFailure(code: Int, msg: String?) = rows.set("$code $msg")
            override fun onError(msg: String?) = rows.set(msg)
            override fun onComplete() {}
        })
        // On failure rows holds a String, so this cast throws instead of asserting.
        val stats = rows.get() as List<*>
        // Exactly one row, for this account; an extra row or another account's row fails here.
        assertEquals(listOf(accountId), stats.map { (it as AttendanceStatisticsBean).accountId })
        assertTrue(!(stats[0] as AttendanceStatisticsBean).accountName.isNullOrEmpty())
    }
}
