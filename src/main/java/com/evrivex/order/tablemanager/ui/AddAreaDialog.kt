/*
 * Dialog fragment that shows one text field for an area name, with a title, an optional hint and
 * an optional confirm label, and hands the typed text to a callback on confirm. The setters only
 * fill fields, and onViewCreated copies those fields into the views, so the setters take effect
 * only when called before the view is created. Confirm does not close the dialog; dismissal is
 * left to the callback's owner.
 */
package com.evrivex.order.tablemanager.ui

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogAddAreaBinding
import com.evrivex.order.utils.EditTextMaxLengthTextWatcher

class AddAreaDialog : NormalDialogFragment() {

    /**
     * Holds a value only from initBinding to onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: DialogAddAreaBinding? = null
    private val binding get() = _binding!!

    private var title: String? = null
    private var name: String? = null
    private var hint: String? = null
    private var confirmName: String? = null

    private var itemClick: ((String) -> Unit)? = null

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogAddAreaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setOnItemClick(itemClick: (String) -> Unit) {
        this.itemClick = itemClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.defaultDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.areaTitle.text = title
        binding.areaNode.setText(name)
        // Places the cursor after the preset name, or at 0 when there is none.
        binding.areaNode.setSelection(name?.length ?: 0)

        hint?.let {
            binding.areaNode.hint = hint
        }

        binding.areaNode.addTextChangedListener(EditTextMaxLengthTextWatcher(binding.areaNode, 30, 15))

        // Setting a confirm label also changes the field's input type, so a dialog without one
        // keeps the layout's default input type.
        confirmName?.let {
            binding.btnConfirm.text = confirmName
            binding.areaNode.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.areaClose.setOnClickListener {
            dismiss()
        }

        // The text is passed as typed, untrimmed and possibly empty.
        binding.btnConfirm.setOnClickListener {
            val trim = binding.areaNode.text.toString()
            itemClick?.invoke(trim)
        }
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setName(name: String) {
        this.name = name
    }

    fun setHint(hint: String) {
        this.hint = hint
    }

    fun setConfirmName(name: String) {
        this.confirmName = name
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_add_area
    }
}
