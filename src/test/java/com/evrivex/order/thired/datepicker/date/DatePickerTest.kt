/*
 * Checks that the date picker fits its day wheel to the chosen month and a maximum date. A
 * listener records each (year, month, day) the picker reports, and each step below is checked
 * against the last record.
 */
package com.evrivex.order.thired.datepicker.date

import com.evrivex.order.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatePickerTest {

    @Test
    fun turningTheMonthToFebruaryFitsTheDayToLeapAndCommonYearsAndKeepsTheMaximum() {
        val picker = DatePicker(RuntimeEnvironment.getApplication())
        val picked = mutableListOf<List<Int>>()
        // The date is set before the listener is attached, so picked holds only the reports of the
        // later steps.
        picker.setDate(2024, 3, 31)
        picker.setOnDateSelectedListener(object : DatePicker.OnDateSelectedListener {
            override fun onDateSelected(year: Int, month: Int, day: Int) {
                picked.add(listOf(year, month, day))
            }
        })
        val yearWheel = picker.findViewById<YearPicker>(R.id.yearPicker_layout_date)
        val monthWheel = picker.findViewById<MonthPicker>(R.id.monthPicker_layout_date)
        val dayWheel = picker.findViewById<DayPicker>(R.id.dayPicker_layout_date)

        // March 31 -> February: 2024 is a leap year, so the day falls back to the 29th.
        monthWheel.setSelectedMonth(2, false)
        assertEquals(listOf(2024, 2, 29), picked.last())
        assertEquals(29, dayWheel.selectedDay)

        // 2023 is not: the 29th becomes the 28th.
        yearWheel.setSelectedYear(2023, false)
        assertEquals(listOf(2023, 2, 28), picked.last())

        // A date past the maximum moves back to it.
        picker.setMaxDate(java.util.GregorianCalendar(2023, 1, 10).timeInMillis)
        // GregorianCalendar counts months from 0, so its month 1 is February and the maximum is
        // 2023-02-10. The picker reports that as month 2, since its months start at 1.
        assertEquals(listOf(2023, 2, 10), picked.last())
        assertEquals(10, dayWheel.selectedDay)
    }
}
