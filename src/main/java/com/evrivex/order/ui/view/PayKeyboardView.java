/*
 * Shows the payment-screen keypad of digits, 00, 20, 50, 100, dot and delete, and forwards taps to
 * one OnKeyClickListener. The two-argument constructor inflates pay_keyboard into this
 * FrameLayout, and bindView caches the key views and routes every key to onViewClicked. That
 * method first makes the key's own callback, onNumber, onDot or onDelete, and then calls
 * onComplete. The host must call setOnKeyClickListener before taps have any effect.
 */
package com.evrivex.order.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivex.order.R;

/**
 * 支付界面按键布局
 *
 */

public class PayKeyboardView extends FrameLayout {
    Context mContext;
    OnKeyClickListener onKeyClickListener;

    public PayKeyboardView(Context context) {
        super(context);
    }

    public PayKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates and binds the keys; the other constructors leave the view
        // empty, with no click routing.
        bindView(View.inflate(context, R.layout.pay_keyboard, this));
        mContext = context;
    }

    public PayKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PayKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private TextView key1, key2, key3, key4, key5, key6, key7, key8, key9, key0, key00, key20, key50, key100;

    private TextView keyDot;
    private ImageView keyDelete;

    private void bindView(View rootView){

        key7 = (TextView) rootView.findViewById(R.id.key7);
        key8 = (TextView) rootView.findViewById(R.id.key8);
        key9 = (TextView) rootView.findViewById(R.id.key9);
        keyDelete = (ImageView) rootView.findViewById(R.id.key_delete);
        key4 = (TextView) rootView.findViewById(R.id.key4);
        key5 = (TextView) rootView.findViewById(R.id.key5);
        key6 = (TextView) rootView.findViewById(R.id.key6);
        key100 = (TextView) rootView.findViewById(R.id.key100);
        key1 = (TextView) rootView.findViewById(R.id.key1);
        key2 = (TextView) rootView.findViewById(R.id.key2);
        key3 = (TextView) rootView.findViewById(R.id.key3);
        key50 = (TextView) rootView.findViewById(R.id.key50);
        keyDot = (TextView) rootView.findViewById(R.id.key_dot);
        key0 = (TextView) rootView.findViewById(R.id.key0);
        key00 = (TextView) rootView.findViewById(R.id.key00);
        key20 = (TextView) rootView.findViewById(R.id.key20);
        // Every key shares one handler, so a key added to the layout needs a line here and a case
        // in onViewClicked's switch to reach onNumber, onDot or onDelete.
        rootView.findViewById(R.id.key7).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key8).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key9).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key_delete).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key4).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key5).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key6).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key100).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key1).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key2).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key3).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key50).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key_dot).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key0).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key00).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key20).setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.key7:
            case R.id.key8:
            case R.id.key9:
            case R.id.key4:
            case R.id.key5:
            case R.id.key6:
            case R.id.key1:
            case R.id.key2:
            case R.id.key3:
            case R.id.key0:
            // The 00, 20, 50 and 100 keys go through onNumber just like single digits. The string
            // sent is the key's view tag, not its displayed text, so each key needs a String tag
            // in the layout or the cast throws.
            case R.id.key00:
            case R.id.key50:
            case R.id.key100:
            case R.id.key20:
                if (onKeyClickListener != null)
                    onKeyClickListener.onNumber((String) view.getTag());
                break;
            case R.id.key_delete:
                //点击删除
                if (onKeyClickListener != null)
                    onKeyClickListener.onDelete();
                break;
            case R.id.key_dot:
                if (onKeyClickListener != null) {
                    onKeyClickListener.onDot();
                }
                break;
        }
        // Runs after the switch for every tap, including delete and dot. For example, a tap on
        // key5 gives onNumber with key5's tag and then onComplete, and a tap on key_delete gives
        // onDelete and then onComplete.
        if (onKeyClickListener != null) {
            onKeyClickListener.onComplete();
        }
    }

    /**
     * Replaces any earlier listener; with null, taps do nothing.
     */
    public void setOnKeyClickListener(OnKeyClickListener onKeyClickListener) {
        this.onKeyClickListener = onKeyClickListener;
    }

    /**
     * The callback order is the same for each bound key: exactly one of onNumber, onDot or
     * onDelete, then onComplete.
     */
    public interface OnKeyClickListener {
        void onNumber(String number);

        void onDot();

        void onDelete();

        void onComplete();
    }

}
