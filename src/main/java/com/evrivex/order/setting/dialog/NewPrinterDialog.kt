/*
 * Hosts a printer setup flow in a dialog fragment by swapping child fragments into
 * new_printer_content. setDialogType must be called before the view is created, because
 * onViewCreated shows step 1 and reading an unset lateinit dialogType throws. Step 1 shows a
 * search page or an add or edit page, depending on the type, and step 2 shows SetPrinterDialog.
 */
package com.evrivex.order.setting.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogNewPrinterBinding

class NewPrinterDialog : NormalDialogFragment() {
    private var _binding: DialogNewPrinterBinding? = null
    /**
     * Valid only between initBinding and onDestroyView. Outside that window _binding is null and
     * this getter throws.
     */
    private val binding get() = _binding!!

    private lateinit var dialogType: String
    /**
     * Defaults to true and is read only when step 2 is built.
     */
    private var isVerifyIp: Boolean = true

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogNewPrinterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showStepFragment(1)
        binding.apply {
            close.setOnClickListener{
                dismiss()
            }
        }
    }

    fun showStepFragment(step: Int) {
        val transaction = childFragmentManager.beginTransaction()

        // Any other step returns without committing. For step 1 with an unmatched type nothing is
        // replaced, but the transaction is still committed.
        when (step) {
            1 -> {
                if(dialogType == "search"){
                    transaction.replace(R.id.new_printer_content, SearchPrinterDialog())
                }
                if(dialogType == "add"){
                    transaction.replace(R.id.new_printer_content, EditOrAddPrinterDialog(dialogType))
                }
                if(dialogType == "edit"){
                    transaction.replace(R.id.new_printer_content, EditOrAddPrinterDialog(dialogType))
                }
            }

            2 -> {
                transaction.replace(R.id.new_printer_content, SetPrinterDialog(dialogType , isVerifyIp))
            }

            else -> return
        }

        transaction.commit()
    }

    fun setDialogType(type: String){
        dialogType = type
    }

    fun setIsVerifyIp(isVerify: Boolean){
        isVerifyIp = isVerify
    }

    override fun getLayoutId(): Int = R.layout.dialog_new_printer

}
