/*
 * Shows the offline-mode notice as a dialog fragment, built through view binding. Both the close
 * button and the acknowledge button only dismiss it. The binding field exists only between
 * initBinding and onDestroyView.
 */
package com.evrivex.order.order.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrivex.order.R
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogOfflineModeBinding

class OfflineModeDialog: NormalDialogFragment() {
    private var _binding: DialogOfflineModeBinding? = null

    /**
     * Throws NullPointerException if read before initBinding or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun getLayoutId(): Int {
        return R.layout.dialog_offline_mode
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogOfflineModeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no reference to the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setOnClickListener {
            dismiss()
        }

        binding.know.setOnClickListener {
            dismiss()
        }
    }
}
