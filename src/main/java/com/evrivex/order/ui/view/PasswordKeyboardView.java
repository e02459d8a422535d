/*
 * Lays out a three-column PasswordKeyboardAdapter grid and builds the typed code in a
 * StringBuilder, reporting the whole string after each accepted press. The "C" key clears
 * everything, and any other key is appended until six characters are held. The listener receives
 * the full string, so a receiver can replace its text instead of tracking single keys.
 */
package com.evrivex.order.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.duty.adapter.PasswordKeyboardAdapter;
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration;
import com.evrivex.order.utils.ToastUtil;

public class PasswordKeyboardView extends FrameLayout {

    RecyclerView mRecyclerView;
    private KeyboardClickListener mListener;
    /**
     * Kept across presses; only the clear key resets it.
     */
    private final StringBuilder mStringBuilder = new StringBuilder();


    public PasswordKeyboardView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public PasswordKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_password_keyboard, this);

        mRecyclerView = view.findViewById(R.id.recycler_view);

        int column = 3;
        GridLayoutManager manager = new GridLayoutManager(getContext(), column);

        PasswordKeyboardAdapter mAdapter = new PasswordKeyboardAdapter(getContext());
        mAdapter.setOnItemClickListener(s -> {
            if (KeyboardNumberView.CLEAR.equals(s)) {
                // Unlike the number keyboard's backspace, clear empties the whole code.
                mStringBuilder.setLength(0);
            }else {
                // A seventh key shows a toast and returns before the listener is called; for
                // example "123456" plus "7" stays "123456".
                if (mStringBuilder.length() >= 6) {
                    ToastUtil.showToast(context.getString(R.string.max_6_text));
                    return;
                }
                mStringBuilder.append(s);
            }

            if (mListener != null) {
                mListener.click(mStringBuilder.toString());
            }
        });

        // 10dp spacing converted to pixels.
        int vertical = (int) (getResources().getDisplayMetrics().density * 10);
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(vertical, column));
        // the key at position 9 spans two columns
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 to 8 fill three full rows, so position 9 starts the fourth row and
                // takes two of its three columns.
                if (position == 9) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }


    public void setClickListener(KeyboardClickListener listener) {
        this.mListener = listener;
    }

    public interface KeyboardClickListener {
        void click(String num);
    }
}
