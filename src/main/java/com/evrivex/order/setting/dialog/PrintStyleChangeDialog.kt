/*
 * Dialog fragment with a switch bound to the stored print-style flag in CacheModel. Opening the
 * dialog loads the flag. Each toggle saves it right away, and a success toast appears only when
 * the switch is turned on.
 */
package com.evrivex.order.setting.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogPrintStyleChangeBinding
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.ToastUtil

class PrintStyleChangeDialog : NormalDialogFragment(), CompoundButton.OnCheckedChangeListener {

    private var _binding: DialogPrintStyleChangeBinding? = null
    private val binding get() = _binding!!

    override fun getLayoutId(): Int {
        return R.layout.dialog_print_style_change
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogPrintStyleChangeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Clearing _binding releases the views. Any later read of binding throws until initBinding
     * runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored state is set before the listener is attached, so the initial value neither
        // re-saves nor shows a toast.
        binding.swi.isChecked = CacheModel.getPrintStyleStatus()
        binding.swi.setOnCheckedChangeListener(this)

        binding.close.setOnClickListener {
            this.dismiss()
        }
    }

    /**
     * Saving happens on every change, in both directions. Turning the switch off saves silently.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        CacheModel.savePrintStyleStatus(isChecked)
        if( isChecked ) {
            ToastUtil.showToast(getString(R.string.print_style_change_success))
        }
    }

}
