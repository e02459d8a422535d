/*
 * Lets the user pick one of three trigger-node modes, coded 0, 1 and 2, and returns the code and
 * its display string through callback. initData checks the radio button for the mode stored in
 * SettingManger and loads the fields from it. initData runs before initListener, so that first
 * check does not reach the group listener. After that, each radio change updates triggerNodeMode
 * and triggerNodeModeName. Confirm sends both to the callback. Nothing is saved here.
 */
package com.evrivex.order.setting.dialog.afterplacinganorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogAfterPlacingAnOrderTriggerNodeBinding
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.utils.ResourcesUtils

class AfterPlacingAnOrderTriggerNodeDialog : NormalDialogFragment() {

    /**
     * Starts as the label for mode 0, matching triggerNodeMode's default.
     */
    var triggerNodeModeName = ResourcesUtils.getString(R.string.setting_mode_logout_after_order_trigger_node_after_send)
    var triggerNodeMode:Int = 0

    var callback: ((Int,String) -> Unit)? = null

    private lateinit var _binding: DialogAfterPlacingAnOrderTriggerNodeBinding

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogAfterPlacingAnOrderTriggerNodeBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun getLayoutId() = R.layout.dialog_after_placing_an_order_trigger_node
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initListener()
    }

    private fun initData() {
        // A stored value other than 0, 1 or 2 checks no button, and the fields keep their
        // defaults.
        var mode = SettingManger.getTriggerNodeWithOrderMode()
        if (mode == 0){
            _binding.rbAfterSend.isChecked = true
        }else if (mode == 1){
            _binding.rbAfterPay.isChecked = true
        }else if (mode == 2){
            _binding.rbAfterSendPay.isChecked = true
        }
        // Needed because the radio group listener is not attached yet, so checking a button above
        // does not update the fields.
        setTriggerNodeModeAndName(SettingManger.getTriggerNodeWithOrderMode())
    }

    private fun initListener() {
        _binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_after_pay -> setTriggerNodeModeAndName(1)

                R.id.rb_after_send -> setTriggerNodeModeAndName(0)
                R.id.rb_after_send_pay -> setTriggerNodeModeAndName(2)
            }
        }
        _binding.close.setOnClickListener {
            dismiss()
        }
        _binding.btnCancel.setOnClickListener {
            dismiss()
        }
        _binding.btnConfirm.setOnClickListener {
            // Sends the values from the last selection; if the user changed nothing, these are the
            // values loaded from SettingManger.
            callback?.invoke(triggerNodeMode,triggerNodeModeName)
            dismiss()
        }
    }
    /**
     * Sets the code and its matching string together. Any type other than 0, 1 or 2 leaves both
     * fields unchanged.
     */
    private fun setTriggerNodeModeAndName(type:Int){
        when(type){
            0->{
                triggerNodeMode = 0
                triggerNodeModeName = ResourcesUtils.getString(R.string.setting_mode_logout_after_order_trigger_node_after_send)
            }
            1->{
                triggerNodeMode = 1
                    triggerNodeModeName = ResourcesUtils.getString(R.string.setting_mode_logout_after_order_trigger_node_after_pay)
            }
            2->{
                triggerNodeMode = 2
                triggerNodeModeName = ResourcesUtils.getString(R.string.setting_mode_logout_after_order_trigger_node_after_send_pay)
            }
        }
    }

    private fun initView() {
    }


}
