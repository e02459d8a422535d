// Stand-in for the Bolt/CardConnect consumer SDK's ConsumerEditText (vendor SDK, not served): the
// base of the SDK's card input fields; their text keeps digits only.
package com.bolt.consumersdk.views.payment.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ConsumerEditText extends EditText {
    public ConsumerEditText(Context context) {
        super(context);
    }

    public ConsumerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected String digits() {
        return getText() == null ? "" : getText().toString().replaceAll("\\D", "");
    }
}
