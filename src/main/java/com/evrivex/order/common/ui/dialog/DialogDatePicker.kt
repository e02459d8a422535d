/*
 * Wraps the platform date picker in a DialogFragment that opens on today's date and blocks future
 * dates. Dates are resolved in the time zone from the global time_zone setting, or in the default
 * zone if that setting is absent. The chosen date goes to the listener as epoch milliseconds.
 */
package com.evrivex.order.common.ui.dialog

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.provider.Settings
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evrivex.order.R
import java.util.Calendar
import java.util.TimeZone

class DialogDatePicker : DialogFragment(), DatePickerDialog.OnDateSetListener {

    private fun getTimeZone(): TimeZone {
        // Returns null when the setting is absent, which leads to the default-zone branch.
        val timeZone = Settings.Global.getString(requireContext().contentResolver, "time_zone")
        return if (timeZone != null) {
            TimeZone.getTimeZone(timeZone)
        } else {
            TimeZone.getDefault()
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The calendar gives today's year, month and day in the chosen zone as the initial
        // selection.
        val calendar = Calendar.getInstance(getTimeZone())
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            requireActivity(),
            R.style.datePicker,
            this,
            year,
            month,
            day,
        )
        val datePicker = datePickerDialog.datePicker
        // Future dates cannot be picked, because the limit is the current instant.
        datePicker.maxDate = System.currentTimeMillis()
        try {
            // 通过反射调整标题中月日文字的大小
            val mDelegate = datePicker.javaClass.getDeclaredField("mDelegate")
            mDelegate.isAccessible = true
            val delegate = mDelegate.get(datePicker)

            if (delegate != null) {
                val mHeaderMonthDay = delegate.javaClass.getDeclaredField("mHeaderMonthDay")
                mHeaderMonthDay.isAccessible = true
                val header = mHeaderMonthDay.get(delegate) as? TextView
                header?.textSize = 20f
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return datePickerDialog
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Only the date fields are overwritten, so the result keeps the current time of day. For
        // example, choosing the 5th at 14:30 gives the 5th at 14:30 in that zone.
        val calendar = Calendar.getInstance(getTimeZone())
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        onDateSelectListener?.invoke(calendar.timeInMillis)
    }

    private var onDateSelectListener: ((Long) -> Unit)? = null

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setOnDateSelectListener(listener: (Long) -> Unit): DialogDatePicker {
        this.onDateSelectListener = listener
        return this
    }

    companion object {
        private const val TAG = "DatePickerFragment"

        fun newInstance(): DialogDatePicker {
            // The arguments bundle is empty; the dialog reads its settings from the clock and time
            // zone, not from the arguments.
            val args = Bundle()

            val fragment = DialogDatePicker()
            fragment.arguments = args
            return fragment
        }
    }
}
