/*
 * Adds an EditText helper that attaches a DecimalInputTextWatcher reporting to an error TextView.
 */
@file:JvmName("EditCashPayoutDialogKt")

package com.evrivex.order.setting.dialog

import android.widget.EditText
import android.widget.TextView

fun EditText.setupNumberInputFormatter(tvError: TextView) {
    addTextChangedListener(DecimalInputTextWatcher(this, tvError))
}
