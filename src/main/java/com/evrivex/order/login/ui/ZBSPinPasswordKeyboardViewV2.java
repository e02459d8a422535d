/*
 * Draws a PIN keypad from an inflated layout and turns key taps and scanned barcodes into calls on
 * a single KeyboardListener. Construction only inflates the layout and reads two boolean style
 * attributes. The key listeners, the optional grid re-layout and the ScanView overlay are set up
 * on the first attach to a window. Each event carries a string and a delete flag: digits arrive as
 * their own character with false, the C key as "C" with true, and the back key or a ScanView
 * action as an empty string with true.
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

import com.evrivex.order.R;
import com.evrivex.order.ui.view.ScanView;

/**
 * 自定义PIN码数字键盘
 */

public class ZBSPinPasswordKeyboardViewV2 extends FrameLayout {

    /**
     * Receives every key and scan event; while it is null, taps and scans are dropped.
     */
    private KeyboardListener listener;
    private ScanView scanView;
    /**
     * Decides whether the ScanView is VISIBLE or GONE; read from the style attribute at index 1.
     */
    private boolean isScanEnable = true;

    /**
     * When true, initKeysView re-lays out the grid and shows the C key; read from the style
     * attribute at index 0.
     */
    private boolean isClear = false;
    /**
     * Handed to the ScanView when it is built, so a value set through setIntercept before attach
     * still takes effect.
     */
    private boolean isIntercept = true;
    private GridLayout gridLayout;

    public ZBSPinPasswordKeyboardViewV2(Context context) {
        this(context, null);
    }

    public ZBSPinPasswordKeyboardViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZBSPinPasswordKeyboardViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scanView == null) bindView(this);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.zbs_pin_password_keyboard_v2, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZBSPinPasswordKeyboardView);

        // Attributes are read by styleable index; when they are absent, scanning stays enabled and
        // clear mode stays off.
        isScanEnable = typedArray.getBoolean(1, true);
        isClear = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    private void bindView(View rootView) {
        // gridLayout stays null until this runs, which is why setBorder checks it.
        gridLayout = rootView.findViewById(R.id.vg_cpnp_container);

        rootView.findViewById(R.id.btn_cpnp_7).setOnClickListener(v -> onClicked(v));
        rootView.findViewById(R.id.btn_cpnp_7).setOnClickListener(v -> onClicked(v));
        rootView.findViewById(R.id.btn_cpnp_8).setOnClickListener(v -> onClicked(v));
        rootView.findViewById(R.id.btn_cpnp_9).setOnClickListener(v -> onClicked(v));
        rootView.findViewById(R.id.btn_cpnp_4).setOnClickListener(v -> onClicked(v));
        rootView.findViewById(R.id.btn_cpnp_5).setOnClickListener(v -> onClicked(v));
        rootView.findViewById(R.id.btn_cpnp_6).setOnClickListener(v -> onClicked(v));
        rootView.findViewById(R.id.btn_cpnp_1).setOnClickListener(v -> onClicked(v));
        rootView.findViewById(R.id.btn_cpnp_2).setOnClickListener(v -> onClicked(v));
        rootView.findViewById(R.id.btn_cpnp_3).setOnClickListener(v -> onClicked(v));
        rootView.findViewById(R.id.btn_cpnp_0).setOnClickListener(v -> onClicked(v));
        rootView.findViewById(R.id.btn_cpnp_c).setOnClickListener(v -> onClicked(v));
        rootView.findViewById(R.id.btn_cpnp_back).setOnClickListener(v -> onClicked(v));

        initKeysView();
        initScanView();
    }

    private void initKeysView() {
        if (isClear) {
            gridLayout.findViewById(R.id.btn_cpnp_0);
            View keyC = gridLayout.findViewById(R.id.btn_cpnp_c);
            int childCount = gridLayout.getChildCount();
            int columnCount = gridLayout.getColumnCount();
            // Places every child by its index in row-major order, with weight 1 on both axes so
            // cells share space evenly; with 3 columns, child 10 lands in row 3 (10 / 3) and
            // column 1 (10 % 3).
            for (int i = 0; i < childCount; i++) {
                int r = i / columnCount;
                int c = i % columnCount;
                View childAt = gridLayout.getChildAt(i);
                GridLayout.LayoutParams params = (GridLayout.LayoutParams) childAt.getLayoutParams();
                params.rowSpec = GridLayout.spec(r, 1, 1f);
                params.columnSpec = GridLayout.spec(c, 1, 1f);
                childAt.setLayoutParams(params);
            }
            keyC.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds the scanner overlay from the current isScanEnable and isIntercept values, wires its
     * callbacks to the listener and adds it as the last child of this FrameLayout; each call adds
     * another ScanView.
     */
    public void initScanView() {
        scanView = new ScanView(getContext(), null);
        scanView.setVisibility(isScanEnable ? VISIBLE : GONE);
        scanView.setIntercept(isIntercept);
        scanView.setScanModel(ScanView.ScanModel.SCAN_MODEL_BREAK);
        scanView.setOnScanListener((barcode) -> {
            try {
                // Only strings that Integer.parseInt accepts are forwarded, as the raw barcode
                // with isDelete false; text with letters, or digits beyond int range such as
                // "12345678901", throws NumberFormatException and is only logged.
                Integer.parseInt(barcode);
                if (listener != null) listener.keyboardEvent(barcode, false);
            } catch (NumberFormatException e) {
                Log.e("ZBSPinPasswordKeyboardView", "scanView.setOnScanListener error", e);
            } catch (Exception e) {
            }
            return null;
        });
        // Any ScanView action is reported the same way as the back key, as an empty value with
        // isDelete true.
        scanView.setOnActionCallback(actionType -> {
            if (listener != null) {
                listener.keyboardEvent("", true);
            }
            return null;
        });
        addView(scanView);
    }


    /**
     * Maps the clicked key's id to an event; ids not listed here produce nothing.
     */
    private void onClicked(View v) {
        if (listener == null) return;
        int viewId = v.getId();
        if (viewId == R.id.btn_cpnp_7) {
            listener.keyboardEvent("7", false);
        } else if (viewId == R.id.btn_cpnp_8) {
            listener.keyboardEvent("8", false);
        } else if (viewId == R.id.btn_cpnp_9) {
            listener.keyboardEvent("9", false);
        } else if (viewId == R.id.btn_cpnp_4) {
            listener.keyboardEvent("4", false);
        } else if (viewId == R.id.btn_cpnp_5) {
            listener.keyboardEvent("5", false);
        } else if (viewId == R.id.btn_cpnp_6) {
            listener.keyboardEvent("6", false);
        } else if (viewId == R.id.btn_cpnp_1) {
            listener.keyboardEvent("1", false);
        } else if (viewId == R.id.btn_cpnp_2) {
            listener.keyboardEvent("2", false);
        } else if (viewId == R.id.btn_cpnp_3) {
            listener.keyboardEvent("3", false);
        } else if (viewId == R.id.btn_cpnp_c) {
            // The C key is flagged as a delete with "C" as its value, so receivers that look only
            // at the flag treat it like back.
            listener.keyboardEvent("C", true);
        } else if (viewId == R.id.btn_cpnp_0) {
            listener.keyboardEvent("0", false);
        } else if (viewId == R.id.btn_cpnp_back) {
            listener.keyboardEvent("", true);
        }
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps every grid child between the bordered and borderless rounded backgrounds; before the
     * first attach the grid is unbound and the call does nothing, and isBorder must be non-null
     * because it is unboxed.
     */
    public void setBorder(Boolean isBorder) {
        if (gridLayout == null) return;
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            gridLayout.getChildAt(i).setBackgroundResource(isBorder ? R.drawable.common_number_shape_r10 : R.drawable.common_number_shape_noline_r10);
        }
    }

    /**
     * The value and delete flag for each key tap and scanner event, as produced in onClicked and
     * initScanView.
     */
    public interface KeyboardListener {
        void keyboardEvent(String value, boolean isDelete);
    }

    /**
     * Stores the flag for a ScanView not yet built and forwards it to the current one if it
     * exists; isIntercept must be non-null because it is unboxed.
     */
    public void setIntercept(Boolean isIntercept) {
        this.isIntercept = isIntercept;
        if (scanView != null) {
            scanView.setIntercept(isIntercept);
        }
    }


}
