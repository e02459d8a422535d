/*
 * Provides a developer screen with four switches, each saved as a boolean in SharedPreferences
 * under its own key. It also provides companion getters that other code can use to read those
 * flags without this screen being open. initView attaches listeners that write each switch's state
 * as it changes. initData loads the stored values back into the switches, defaulting to false. The
 * companion also holds a random count for the add-record failure simulation; it is drawn on first
 * use and cached until clearTryTimes resets it.
 */
package com.evrivex.order.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.databinding.FragmentSettingDeveloperBinding
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.SharedPreferencesUtil

class SettingForDeveloperFragment : BackFragment() {
    private var _binding: FragmentSettingDeveloperBinding? = null
    /**
     * Reading this before initBinding has set _binding throws a NullPointerException.
     */
    private val binding: FragmentSettingDeveloperBinding get() = _binding!!

    override fun getLayoutResource(): Int {
        return R.layout.fragment_setting_developer
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentSettingDeveloperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initPresenter() {
    }

    override fun initView() {
        // The back layout is looked up by id from the root instead of through a binding field; a
        // tap calls pop().
        binding.root.findViewById<RelativeLayout>(R.id.layout_back).setOnClickListener {
            pop()
        }
        // Each change is written at once, so the companion getters see the new value on their next
        // call.
        binding.switch1.setOnCheckedChangeListener { buttonView, isChecked ->
            SharedPreferencesUtil.put(
                context,
                FAILED_TO_ADD_SIMULATED_PAYMENT_RECORD,
                isChecked
            )
        }
        binding.switch2.setOnCheckedChangeListener { buttonView, isChecked ->
            SharedPreferencesUtil.put(context, PAY_SUCCESS_BUT_RETURN_FAILED, isChecked)
        }
        binding.switch3.setOnCheckedChangeListener { buttonView, isChecked ->
            SharedPreferencesUtil.put(context, QUERY_RESULT_IS_FAILED_UNKNOWN, isChecked)
        }
        binding.switch4.setOnCheckedChangeListener { buttonView, isChecked ->
            SharedPreferencesUtil.put(context, ANALOG_PARTIAL_PAYMENT, isChecked)
        }
    }

    override fun initData() {
        // Each switch starts from its stored value, or false if it was never set; the cast assumes
        // a Boolean is stored under that key.
        binding.switch1.isChecked =
            SharedPreferencesUtil.get(context, FAILED_TO_ADD_SIMULATED_PAYMENT_RECORD, false) as Boolean
        binding.switch2.isChecked =
            SharedPreferencesUtil.get(context, PAY_SUCCESS_BUT_RETURN_FAILED, false) as Boolean
        binding.switch3.isChecked =
            SharedPreferencesUtil.get(context, QUERY_RESULT_IS_FAILED_UNKNOWN, false) as Boolean
        binding.switch4.isChecked =
            SharedPreferencesUtil.get(context, ANALOG_PARTIAL_PAYMENT, false) as Boolean

    }

    companion object {
        //模拟加单失败
        fun getAddPayRecordFailed(context: Context): Boolean {
            // Unlike the other getters, this one reads with the caller's Context instead of
            // AppManager's app context.
            return SharedPreferencesUtil.get(
                context,
                FAILED_TO_ADD_SIMULATED_PAYMENT_RECORD,
                false
            ) as Boolean
        }

        /** 模拟加单失败的次数，取值 [0,3]，-1 表示尚未生成 **/
        private var tryTimes = -1

        /**
         * The first call draws a random value from 0..3 inclusive and caches it. Later calls
         * return that same value until clearTryTimes runs, so a first draw of 2 gives 2 every time
         * until cleared.
         */
        fun addPayRecordFailedTimes(): Int {
            if (tryTimes == -1) {
                tryTimes = (0..3).random()
                return tryTimes
            }
            return tryTimes
        }

        /**
         * Setting the value back to -1 makes the next addPayRecordFailedTimes call draw a fresh
         * number.
         */
        fun clearTryTimes() {
            tryTimes = -1
        }

        //模拟支付成功，但返回了Failed
        fun getAnalogPaySuccessButReturnFailed(): Boolean {
            return SharedPreferencesUtil.get(
                AppManager.getAppContext(),
                PAY_SUCCESS_BUT_RETURN_FAILED,
                false
            ) as Boolean
        }

        //模拟查询结果未知失败
        fun getAnalogQueryResultIsFailedUnknown(): Boolean {
            return SharedPreferencesUtil.get(
                AppManager.getAppContext(),
                QUERY_RESULT_IS_FAILED_UNKNOWN,
                false
            ) as Boolean
        }

        //模拟分次支付
        fun getAnalogPartialPayment(): Boolean {
            return SharedPreferencesUtil.get(
                AppManager.getAppContext(),
                ANALOG_PARTIAL_PAYMENT,
                false
            ) as Boolean
        }

        /**
         * Each key string equals its constant name; changing a string would leave values saved
         * under the old key unread.
         */
        private const val FAILED_TO_ADD_SIMULATED_PAYMENT_RECORD =
            "FAILED_TO_ADD_SIMULATED_PAYMENT_RECORD"
        private const val PAY_SUCCESS_BUT_RETURN_FAILED = "PAY_SUCCESS_BUT_RETURN_FAILED"
        private const val QUERY_RESULT_IS_FAILED_UNKNOWN = "QUERY_RESULT_IS_FAILED_UNKNOWN"
        private const val ANALOG_PARTIAL_PAYMENT = "ANALOG_PARTIAL_PAYMENT"
    }
}
