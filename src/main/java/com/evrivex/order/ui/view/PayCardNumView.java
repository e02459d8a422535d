/*
 * Wires twelve keys in a fixed keypad layout to a three-method listener, sending digits, the dot
 * and clear as separate events instead of building a string. Each digit key reports the String
 * stored as its view tag, so the digit value comes from the layout rather than from code. setDot
 * enables or disables the dot key and records the flag returned by isDot. The layout is inflated
 * and the keys bound only in the two-argument constructor, the one Android uses when the view is
 * inflated from XML.
 */
package com.evrivex.order.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrivex.order.R;

public class PayCardNumView extends FrameLayout {

    /**
     * Set only by the two-argument constructor.
     */
    Context mContext;

    public PayCardNumView(@NonNull Context context) {
        super(context);

    }

    TextView key7;
    TextView key8;
    TextView key9;
    TextView key4;
    TextView key5;
    TextView key6;
    TextView keyClear;
    TextView key1;
    TextView key2;
    TextView key3;
    TextView key0;
    TextView keyDot;
    /**
     * Mirrors the last setDot call; the dot key's enabled state, not this flag, decides whether
     * onDot fires.
     */
    boolean isDot;

    private void bindView(View rootView) {
        key7 = rootView.findViewById(R.id.key7);
        key8 = rootView.findViewById(R.id.key8);
        key9 = rootView.findViewById(R.id.key9);
        key4 = rootView.findViewById(R.id.key4);
        key5 = rootView.findViewById(R.id.key5);
        key6 = rootView.findViewById(R.id.key6);
        keyClear = rootView.findViewById(R.id.key_clear);
        key1 = rootView.findViewById(R.id.key1);
        key2 = rootView.findViewById(R.id.key2);
        key3 = rootView.findViewById(R.id.key3);
        key0 = rootView.findViewById(R.id.key0);
        keyDot = rootView.findViewById(R.id.key_dot);

        // The same ids are looked up again to attach the shared handler, which tells keys apart by
        // id.
        rootView.findViewById(R.id.key7).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key8).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key9).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key4).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key5).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key6).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key_clear).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key1).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key2).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key3).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key0).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key_dot).setOnClickListener(this::onViewClicked);
    }

    public PayCardNumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root adds the layout's views as children of this frame.
        View rootView = View.inflate(context, R.layout.pay_card_num_view, this);
        bindView(rootView);
        mContext = context;
    }

    public PayCardNumView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PayCardNumView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void onViewClicked(View view) {
        // Ten digit ids share one branch because each key's tag carries its digit.
        switch (view.getId()) {
            case R.id.key0:
            case R.id.key1:
            case R.id.key2:
            case R.id.key3:
            case R.id.key4:
            case R.id.key5:
            case R.id.key6:
            case R.id.key7:
            case R.id.key8:
            case R.id.key9:
                if (onKeyClickListener != null) {
                    // The tag must be a String, or the cast throws ClassCastException.
                    onKeyClickListener.onNumber((String) view.getTag());
                }
                break;
            case R.id.key_dot:
                if (onKeyClickListener != null) {
                    onKeyClickListener.onDot();
                }
                break;
            case R.id.key_clear:
                if (onKeyClickListener != null) {
                    onKeyClickListener.onClear();
                }
                break;
            // Clicks from any other id are ignored.
            default:
        }
    }

    /**
     * Null until setOnKeyClickListener is called; every branch checks it, so earlier presses are
     * dropped.
     */
    OnKeyClickListener onKeyClickListener;

    public boolean isDot() {
        return isDot;
    }

    public void setDot(boolean dot) {
        isDot = dot;
        // A disabled view delivers no click events, so onDot stops firing while dot is false.
        keyDot.setEnabled(dot);
    }

    public interface OnKeyClickListener {
        void onNumber(String num);

        void onDot();

        void onClear();
    }

    public void setOnKeyClickListener(OnKeyClickListener onKeyClickListener) {
        this.onKeyClickListener = onKeyClickListener;
    }

}
