package com.evrivex.order.table.dialog;

import android.widget.EditText;

import com.evrivex.order.ui.view.InterceptEditText;

/**
 * Makes a 3-digit prefix field and the number field after it act as one phone number field: the
 * cursor at the end of a full prefix goes on to the start of the number, and the cursor at the
 * start of the number goes back into a prefix that is not full. Each field's selection hook can be
 * switched off while the caller moves the cursor itself.
 */
public class DualEditTextController {
    private static final int PREFIX_LENGTH = 3;
    private final EditText editText1;
    private final EditText editText2;

    public DualEditTextController(EditText editText1, EditText editText2) {
        this.editText1 = editText1;
        this.editText2 = editText2;
        setupEditText1OnSelectionChanged(true);
        setupEditText2OnSelectionChanged(true);
    }

    public void setupEditText1OnSelectionChanged(boolean enable) {
        ((InterceptEditText) editText1).setOnSelectionChanged(!enable ? null : (start, end) -> {
            int length = editText1.getText().length();
            if (start == end && start == length && length >= PREFIX_LENGTH && editText1.hasFocus()) {
                editText2.requestFocus();
                editText2.setSelection(0);
            }
            return null;
        });
    }

    public void setupEditText2OnSelectionChanged(boolean enable) {
        ((InterceptEditText) editText2).setOnSelectionChanged(!enable ? null : (start, end) -> {
            int length = editText1.getText().length();
            if (start == 0 && end == 0 && length < PREFIX_LENGTH && editText2.hasFocus()) {
                editText1.requestFocus();
                editText1.setSelection(length);
            }
            return null;
        });
    }
}
