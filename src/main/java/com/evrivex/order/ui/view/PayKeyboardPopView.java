/*
 * Shows a payment keypad of digit, X, dot, delete, clear and confirm keys, and turns each tap into
 * a call on one OnKeyClickListener. The two-argument constructor inflates pay_keyboard_pop into
 * this FrameLayout, and bindView caches the key views and routes each key's click to
 * onViewClicked, which picks the callback by view id. Until the host calls setOnKeyClickListener,
 * taps are ignored. setDot and setViewEnabled let the host switch keys on or off.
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
 * 支付按键弹窗
 */
public class PayKeyboardPopView extends FrameLayout {

    /**
     * Holds the value last passed to setDot and starts false; the dot key itself keeps the
     * layout's enabled state until setDot is first called.
     */
    boolean isDot;
    /**
     * Null until setOnKeyClickListener is called, so onViewClicked checks it before every call.
     */
    OnKeyClickListener onKeyClickListener;
    Context mContext;
    private TextView key1, key2, key3, key4, key5, key6, key7, key8, key9, key0, keyX, keyDot, keyClear, keyConfirm;

    private ImageView ivKeyDelete;

    public PayKeyboardPopView(Context context) {
        super(context);
    }


    public PayKeyboardPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates and binds the keys, so setDot and click routing work only
        // for views built through it, which is the constructor Android's inflater uses for views
        // declared in XML. With this as root, the layout is attached and View.inflate returns this
        // view itself.
        bindView(View.inflate(context, R.layout.pay_keyboard_pop, this));
        mContext = context;
    }

    private void bindView(View rootView) {

        key7 = (TextView) rootView.findViewById(R.id.key7);
        key8 = (TextView) rootView.findViewById(R.id.key8);
        key9 = (TextView) rootView.findViewById(R.id.key9);
        ivKeyDelete = (ImageView) rootView.findViewById(R.id.iv_key_delete);
        key4 = (TextView) rootView.findViewById(R.id.key4);
        key5 = (TextView) rootView.findViewById(R.id.key5);
        key6 = (TextView) rootView.findViewById(R.id.key6);
        keyClear = (TextView) rootView.findViewById(R.id.key_clear);
        key1 = (TextView) rootView.findViewById(R.id.key1);
        key2 = (TextView) rootView.findViewById(R.id.key2);
        key3 = (TextView) rootView.findViewById(R.id.key3);
        keyX = (TextView) rootView.findViewById(R.id.key_x);
        key0 = (TextView) rootView.findViewById(R.id.key0);
        keyDot = (TextView) rootView.findViewById(R.id.key_dot);
        keyConfirm = (TextView) rootView.findViewById(R.id.key_confirm);

        // A key wired here but absent from onViewClicked's switch would make no callback when
        // tapped.
        rootView.findViewById(R.id.key7).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key8).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key9).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_key_delete).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key4).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key5).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key6).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key_clear).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key1).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key2).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key3).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key_x).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key0).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key_dot).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.key_confirm).setOnClickListener(this::onViewClicked);
    }


    public PayKeyboardPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PayKeyboardPopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public boolean isDot() {
        return isDot;
    }

    public void setDot(boolean dot) {
        isDot = dot;
        // A disabled view gets no clicks, so onDot cannot fire while dot is false.
        keyDot.setEnabled(dot);
    }

    /**
     * key is a view id, not a key value; findViewById returns null for an id outside this layout,
     * and the call would then throw NullPointerException.
     */
    public void setViewEnabled(int key, boolean enable) {
        findViewById(key).setEnabled(enable);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_key_delete:
                //点击删除
                if (onKeyClickListener != null)
                    onKeyClickListener.onDelete();
                break;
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
            // The ten digit keys and the X key share one path. The string sent is the key's view
            // tag rather than its text, so the layout must give each a String tag: another type
            // would throw ClassCastException, and a missing tag sends null.
            case R.id.key_x:
                if (onKeyClickListener != null)
                    onKeyClickListener.onNumber((String) view.getTag());
                break;
            case R.id.key_clear:
                if (onKeyClickListener != null)
                    onKeyClickListener.onClear();
                break;
            case R.id.key_confirm:
                if (onKeyClickListener != null)
                    onKeyClickListener.onConfirm();
                break;
            case R.id.key_dot:
                if (onKeyClickListener != null) {
                    onKeyClickListener.onDot();
                }
                break;


        }

    }

    /**
     * Replaces any earlier listener; passing null turns all callbacks off.
     */
    public void setOnKeyClickListener(OnKeyClickListener onKeyClickListener) {
        this.onKeyClickListener = onKeyClickListener;
    }

    public interface OnKeyClickListener {
        void onNumber(String number);


        void onOthers(String string);

        void onDot();

        void onClear();

        void onDelete();

        void onConfirm();
    }
}
