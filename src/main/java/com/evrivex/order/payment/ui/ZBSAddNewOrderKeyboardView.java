/*
 * Numeric keypad view that inflates its own layout of ten digit keys and a back key, and turns
 * each tap into a single listener call. All eleven buttons share onViewClicked, which maps the
 * button id to its digit string or to a delete event. Taps made while no listener is set are
 * ignored.
 */
package com.evrivex.order.payment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evrivex.order.R;

/**
 * 增加新订单时的数字键盘，包括0-9和删除键
 */

public class ZBSAddNewOrderKeyboardView extends FrameLayout{
    /**
     * May be null; every dispatch checks it first.
     */
    private KeyboardListener listener;

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public ZBSAddNewOrderKeyboardView(Context context) {
        // Construction from code goes through the attribute constructor with no attributes.
        this(context, null);
    }

    public ZBSAddNewOrderKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZBSAddNewOrderKeyboardView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both attribute constructors inflate and bind, so the keys work whichever constructor is
        // used.
        init(context, attrs);
    }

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
        view.findViewById(R.id.btn_cpnp_back).setOnClickListener(this::onViewClicked);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the keypad layout as a child of this
        // FrameLayout. The returned view is this container, and the button ids are found inside
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.zbs_add_new_order_keyboard, this);
        bindView(view);
    }

    /**
     * Each digit key sends its digit with isDelete false, e.g. the 7 key sends ("7", false).
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cpnp_7:
                if (listener != null)
                    listener.keyboardEvent("7", false);
                break;
            case R.id.btn_cpnp_8:
                if (listener != null)
                    listener.keyboardEvent("8", false);
                break;
            case R.id.btn_cpnp_9:
                if (listener != null)
                    listener.keyboardEvent("9", false);
                break;
            case R.id.btn_cpnp_4:
                if (listener != null)
                    listener.keyboardEvent("4", false);
                break;
            case R.id.btn_cpnp_5:
                if (listener != null)
                    listener.keyboardEvent("5", false);
                break;
            case R.id.btn_cpnp_6:
                if (listener != null)
                    listener.keyboardEvent("6", false);
                break;
            case R.id.btn_cpnp_1:
                if (listener != null)
                    listener.keyboardEvent("1", false);
                break;
            case R.id.btn_cpnp_2:
                if (listener != null)
                    listener.keyboardEvent("2", false);
                break;
            case R.id.btn_cpnp_3:
                if (listener != null)
                    listener.keyboardEvent("3", false);
                break;
            case R.id.btn_cpnp_0:
                if (listener != null)
                    listener.keyboardEvent("0", false);
                break;
            // The back key sends an empty string with isDelete true, so listeners must check the
            // flag rather than the text.
            case R.id.btn_cpnp_back:
                if (listener != null)
                    listener.keyboardEvent("", true);
                break;
        }
    }

    /**
     * Callback for key taps, where txt holds the digit and is empty for a delete.
     */
    public interface KeyboardListener {
        void keyboardEvent(String txt, boolean isDelete);
    }
}
