/*
 * A numeric keypad with a decimal point. Inflating its layout into this FrameLayout wires twelve
 * buttons to one click handler. That handler maps the clicked button's id to a key string and
 * passes it to a single KeyboardListener. Digit and point keys report their character with
 * isDelete false, and the back key reports an empty string with isDelete true. Presses made before
 * setListener is called, or after it is given null, are dropped.
 */
package com.evrivex.order.payment.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evrivex.order.R;

public class ZBSKeyboardHasDecimalPointView extends FrameLayout {

    /**
     * Only one listener is held; calling setListener again replaces it, and passing null silences
     * the keyboard.
     */
    private KeyboardListener listener;

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Delegates with null attributes, so code-created instances go through the same inflate and
     * binding path.
     */
    public ZBSKeyboardHasDecimalPointView(Context context) {
        this(context, null);
    }


    public ZBSKeyboardHasDecimalPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZBSKeyboardHasDecimalPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Every button routes to onViewClicked. If an id is missing from the layout, findViewById
     * returns null and the setOnClickListener call here fails.
     */
    private void bindView(View view) {
        view.findViewById(R.id.btn_cpnp_7).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_cpnp_8).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_cpnp_9).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_cpnp_4).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_cpnp_5).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_cpnp_6).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_cpnp_1).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_cpnp_2).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_cpnp_3).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_cpnp_0).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_cpnp_point).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_cpnp_back).setOnClickListener(this::onViewClicked);
    }


    private void init(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated layout to this view, so the returned view
        // is this FrameLayout and bindView searches its children.
        View view = LayoutInflater.from(context).inflate(R.layout.zbs_keyboard_has_decimal_point, this);
        bindView(view);
    }

    /**
     * The suppression is for the switch below, which needs the R.id values to be compile-time
     * constants.
     */
    @SuppressLint("NonConstantResourceId")
    void onViewClicked(View view) {
        // Example: tapping btn_cpnp_7 calls keyboardEvent("7", false), while tapping btn_cpnp_back
        // calls keyboardEvent("", true), so a listener should check isDelete before using value.
        switch (view.getId()) {
            case R.id.btn_cpnp_0:
                if (listener != null) {
                    listener.keyboardEvent("0", false);
                }
                break;
            case R.id.btn_cpnp_1:
                if (listener != null) {
                    listener.keyboardEvent("1", false);
                }
                break;
            case R.id.btn_cpnp_2:
                if (listener != null) {
                    listener.keyboardEvent("2", false);
                }
                break;
            case R.id.btn_cpnp_3:
                if (listener != null) {
                    listener.keyboardEvent("3", false);
                }
                break;
            case R.id.btn_cpnp_4:
                if (listener != null) {
                    listener.keyboardEvent("4", false);
                }
                break;
            case R.id.btn_cpnp_5:
                if (listener != null) {
                    listener.keyboardEvent("5", false);
                }
                break;
            case R.id.btn_cpnp_6:
                if (listener != null) {
                    listener.keyboardEvent("6", false);
                }
                break;
            case R.id.btn_cpnp_7:
                if (listener != null) {
                    listener.keyboardEvent("7", false);
                }
                break;
            case R.id.btn_cpnp_8:
                if (listener != null) {
                    listener.keyboardEvent("8", false);
                }
                break;
            case R.id.btn_cpnp_9:
                if (listener != null) {
                    listener.keyboardEvent("9", false);
                }
                break;
            case R.id.btn_cpnp_point:
                if (listener != null) {
                    listener.keyboardEvent(".", false);
                }
                break;
            case R.id.btn_cpnp_back:
                if (listener != null) {
                    // The empty value carries no character; the delete flag alone signals removal.
                    listener.keyboardEvent("", true);
                }
                break;
            // Only reached for views that bindView did not wire, and these produce no event.
            default:
                break;
        }
    }

    /**
     * Called once per key press with the typed character, or with an empty string and isDelete
     * true for the back key.
     */
    public interface KeyboardListener {
        void keyboardEvent(String value, boolean isDelete);
    }

}
