/*
 * A numeric keypad reports each digit button, a back button and scanner input through one listener
 * call, keyboardEvent(code, isBack). The layout is inflated into this FrameLayout, the buttons are
 * wired, and a ScanView is then created in code and added on top. A styled attribute decides
 * whether the scan view is shown. Any event that arrives while no listener is set is dropped.
 */
package com.evrivex.order.login.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.ScanView;

public class ZBSPinPasswordKeyboardView extends FrameLayout {
    /**
     * Null until setListener is called; the button and scan handlers check for null and drop
     * events until then.
     */
    private KeyboardListener listener;
    private GridLayout gridLayout;
    private ScanView scanView;
    private boolean isScanEnable = true;

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the bordered or borderless shape to every child of the grid; it relies on
     * gridLayout, which init sets during construction.
     */
    public void setBorder(Boolean isBorder) {
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            int bgId = R.drawable.common_number_shape_noline;
            if (isBorder) {
                bgId = R.drawable.common_number_shape;
            }
            gridLayout.getChildAt(i).setBackgroundResource(bgId);
        }
    }

    public ZBSPinPasswordKeyboardView(@NonNull Context context) {
        this(context, null);
    }

    public ZBSPinPasswordKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZBSPinPasswordKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View root = LayoutInflater.from(context).inflate(R.layout.zbs_pin_password_keyboard, this);
        // Attributes are read once; the TypedArray is recycled right after the boolean is taken.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZBSPinPasswordKeyboardView);
        // index 1 of the styleable: whether the scan view is shown
        isScanEnable = typedArray.getBoolean(1, true);

        typedArray.recycle();

        bindView(root);
    }

    private void bindView(View root) {
        gridLayout = root.findViewById(R.id.vg_cpnp_container);
        root.findViewById(R.id.btn_cpnp_7).setOnClickListener(this::onClicked);
        root.findViewById(R.id.btn_cpnp_7).setOnClickListener(this::onClicked);
        root.findViewById(R.id.btn_cpnp_8).setOnClickListener(this::onClicked);
        root.findViewById(R.id.btn_cpnp_9).setOnClickListener(this::onClicked);
        root.findViewById(R.id.btn_cpnp_4).setOnClickListener(this::onClicked);
        root.findViewById(R.id.btn_cpnp_5).setOnClickListener(this::onClicked);
        root.findViewById(R.id.btn_cpnp_6).setOnClickListener(this::onClicked);
        root.findViewById(R.id.btn_cpnp_1).setOnClickListener(this::onClicked);
        root.findViewById(R.id.btn_cpnp_2).setOnClickListener(this::onClicked);
        root.findViewById(R.id.btn_cpnp_3).setOnClickListener(this::onClicked);
        root.findViewById(R.id.btn_cpnp_0).setOnClickListener(this::onClicked);
        root.findViewById(R.id.btn_cpnp_back).setOnClickListener(this::onClicked);

        // Built after the buttons and added last, so it sits above the inflated layout, because
        // FrameLayout draws later children on top.
        initScanView();
    }

    public void initScanView() {
        //动态创建
        scanView = new ScanView(getContext(), null);
        scanView.setVisibility(isScanEnable ? VISIBLE : GONE);
        // Break scan mode is set before the listeners, and visibility follows the styled
        // attribute, which defaults to shown.
        scanView.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK);
        // A scanned value is forwarded whole as one code only if it parses as an int: "1234"
        // becomes a single event, while "12a" or "99999999999" (beyond int range) is logged and
        // dropped.
        scanView.setOnScanListener(value -> {
            try{
                Integer.parseInt(value);
                if (listener != null) {
                    listener.keyboardEvent(value, false);
                }
            }catch (NumberFormatException e){
                Log.e("ZBSPinPasswordKeyboardView", "scanView.setOnScanListener error", e);
            }
            return null;
        });

        //退格按键
        scanView.setOnActionCallback(value -> {
            // Any action from the scanner is forwarded as a back event with an empty code, the
            // same event the on-screen back button sends.
            if (listener != null) {
                listener.keyboardEvent("", true);
            }
            return null;
        });

        addView(scanView);
    }

    /**
     * Maps each button id to its digit string; the back button sends an empty code with isBack
     * true, and unknown ids send nothing.
     */
    private void onClicked(View view) {
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_cpnp_7) {
            listener.keyboardEvent("7", false);
        } else if (id == R.id.btn_cpnp_8) {
            listener.keyboardEvent("8", false);
        } else if (id == R.id.btn_cpnp_9) {
            listener.keyboardEvent("9", false);
        } else if (id == R.id.btn_cpnp_4) {
            listener.keyboardEvent("4", false);
        } else if (id == R.id.btn_cpnp_5) {
            listener.keyboardEvent("5", false);
        } else if (id == R.id.btn_cpnp_6) {
            listener.keyboardEvent("6", false);
        } else if (id == R.id.btn_cpnp_1) {
            listener.keyboardEvent("1", false);
        } else if (id == R.id.btn_cpnp_2) {
            listener.keyboardEvent("2", false);
        } else if (id == R.id.btn_cpnp_3) {
            listener.keyboardEvent("3", false);
        } else if (id == R.id.btn_cpnp_0) {
            listener.keyboardEvent("0", false);
        } else if (id == R.id.btn_cpnp_back) {
            listener.keyboardEvent("", true);
        }
    }

    /**
     * Receives keypad input; code is a digit or a scanned numeric string, and it is empty when
     * isBack is true.
     */
    public interface KeyboardListener {
        void keyboardEvent(String code, boolean isBack);
    }
}
