/*
 * Centered popup where the user picks whether batch setup follows the calendar day (type 1) or the
 * shop's business hours (type 2). On creation it loads the saved type from CacheModel and
 * highlights the matching row. Tapping a row changes only the local choice. Confirm saves the
 * choice, passes it to the callback and dismisses, so closing any other way saves nothing. It also
 * turns the shop's earliest opening time into a day range shown on the business row.
 */
package com.evrivex.order.order.pop

import android.content.Context
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.databinding.PopOrderDateSettingBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.ui.pop.BaseCenterPopupView
import java.text.SimpleDateFormat

class OrderDateSettingPop(context: Context, private val confirmListener: (Int) -> Unit) :
    BaseCenterPopupView<PopOrderDateSettingBinding>(context) {
    /**
     * Current pick, 1 or 2. It is written to the cache only on confirm.
     */
    private var type = 1
    override fun onCreate() {
        super.onCreate()
        type = CacheModel.getBatchSetupAccordingTimeType()
        setLayoutEnabled(type == 1)
        binding.calendar.setOnClickListener {
            type = 1
            setLayoutEnabled(true)
        }

        binding.clBusiness.setOnClickListener {
            type = 2
            setLayoutEnabled(false)
        }

        binding.confirmTextView.setOnClickListener {
            CacheModel.saveBatchSetupAccordingTimeType(type)
            confirmListener.invoke(type)
            dismiss()
        }
        //营业时间
        val shopSettingEntity = GlobalDataManger.shopInfoManger.shopSettingEntity
        // If there is no setting or no opening time, the label keeps its layout text.
        shopSettingEntity?.earliestOpenTime?.let {
            // Expects "H:mm". A part that is not a number makes toInt throw.
            var hour = it.split(":")[0].toInt()
            val min = it.split(":")[1].toInt()
            // An opening time of midnight shows the calendar-day description instead of a range.
            if (hour==0 && min==0){
                binding.tvBusinessTime.text = resources.getString(R.string.calendar_day_description)
            }else{
                var ampm = "AM"
                // Taken from the unshifted time and only when strictly after noon, so 12:00 gives
                // "12:00 PM - 11:59 AM".
                val endAmpm = if (hour * 60 + min > 12 * 60) "PM" else "AM"
                // Shifts to 12-hour form, e.g. 13:30 becomes 01:30 PM. An hour of 12 or less keeps
                // its number; 12 is PM.
                if (hour >= 12) {
                    if (hour > 12) hour -= 12
                    ampm = "PM"
                }
                val dataFormat = SimpleDateFormat("hh:mm")
                val nextDate = dataFormat.parse(hour.toString() + ":" + min)
                val nextDateString = dataFormat.format(nextDate)
                // The range ends one minute before it starts, e.g. 13:30 gives "01:30 PM - 01:29
                // PM".
                nextDate.time = nextDate.time - 1 * 60 * 1000
                val dateString = dataFormat.format(nextDate)
                binding.tvBusinessTime.text = "$nextDateString $ampm - $dateString $endAmpm"
            }
        }
    }

    /**
     * The two rows are kept mutually exclusive: one row is selected, enabled and checked, and the
     * other is not.
     */
    private fun setLayoutEnabled(isCalendar: Boolean) {
        binding.calendar.isSelected = isCalendar
        binding.tvAccording.isEnabled = isCalendar
        binding.tvCalendarTime.isEnabled = isCalendar
        binding.ivCheck.visibility = if (isCalendar) View.VISIBLE else View.GONE

        binding.clBusiness.isSelected = !isCalendar
        binding.tvAccordingBusi.isEnabled = !isCalendar
        binding.tvBusinessTime.isEnabled = !isCalendar
        binding.tvBusinessDesc.isEnabled = !isCalendar
        binding.ivCheckBusi.visibility = if (isCalendar) View.GONE else View.VISIBLE

    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_order_date_setting
    }
}
