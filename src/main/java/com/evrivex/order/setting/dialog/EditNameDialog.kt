/*
 * Shows a dialog with one text field, filled from the title given beforehand, and passes the
 * entered text to a callback set by the caller when the user confirms. The title is read only in
 * onViewCreated, so setTitle must be called before the view is created. The callback is read at
 * click time. Cancel and close just dismiss the dialog, while an empty entry on confirm shows a
 * toast and keeps the dialog open.
 */
package com.evrivex.order.setting.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogEditNameBinding

class EditNameDialog : NormalDialogFragment() {
    private var title: String? = null

    private var _binding: DialogEditNameBinding? = null
    private var itemClick: ((String) -> Unit)? = null

    fun setOnItemClick(itemClick: (String) -> Unit) {
        this.itemClick = itemClick
    }

    /**
     * Throws if used outside the window from initBinding to onDestroyView, because _binding is
     * null before and after it.
     */
    private val binding get() = _binding!!
    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_name
    }

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        _binding = DialogEditNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.areaNode.setText(title)
        // Puts the cursor after the last character, and a null title puts it at 0.
        binding.areaNode.setSelection(title?.length ?: 0)
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.close.setOnClickListener {
            dismiss()
        }

        binding.btnConfirm.setOnClickListener {
            val name = binding.areaNode.text.toString()
            // Only a text of length zero is rejected, so a name made only of spaces is accepted.
            if (name.isEmpty()) {
                Toast.makeText(
                    AppManager.getApplication(),
                    getString(R.string.name_empty_hint),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // If no callback was set, confirming still dismisses the dialog without passing the
            // name anywhere.
            itemClick?.invoke(name)
            dismiss()
        }
    }

    fun setTitle(title: String) {
        this.title = title
    }
}
