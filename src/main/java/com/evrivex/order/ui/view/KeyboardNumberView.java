/*
 * Wraps the number pad grid and turns key labels into an edited input string held in one
 * StringBuilder, reporting the whole string to the listener after every press. In integer mode
 * (hasDot off) digits are appended up to maxLength characters, "C" removes the last character, and
 * "." empties the input. In decimal mode digits and "." go through filterNum, which limits the
 * input to at most two decimals and rejects any value above maxNum. setHasDot, setPhone and
 * setMaxNum change the rules for later presses only and leave the current text as it is.
 */
package com.evrivex.order.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration;

public class KeyboardNumberView extends FrameLayout {

    private static final String ZERO = "0";
    public static final String CLEAR = "C";
    public static final String POINTER = ".";

    /**
     * Longest allowed tail, measured from the dot to the end, before a further digit is refused.
     */
    private static final int POINTER_LENGTH = 2;


    RecyclerView mRecyclerView;
    private KeyboardNumberAdapter mAdapter;
    private final StringBuilder mStringBuilder = new StringBuilder();
    private KeyboardClickListener mListener;
    private boolean hasDot = false;
    /**
     * Integer-mode character limit: 2 by default, 11 after setPhone(true).
     */
    private int maxLength = 2;
    /**
     * Decimal-mode upper bound; with the default of 0, only a value of zero can be entered.
     */
    private float maxNum = 0;

    public KeyboardNumberView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public KeyboardNumberView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KeyboardNumberView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public void setCustomKeySize(Size size){
        if(mAdapter!=null) {
            mAdapter.setCustomKeySize(size);
        }
    }

    public void setHasDot(boolean hasDot) {
        this.hasDot = hasDot;
        // The adapter redraws key 9 to match the mode.
        mAdapter.setHasDot(hasDot);
    }

    public void setPhone(boolean isPhone){
        // Only applies in integer mode; decimal mode limits input through filterNum instead.
        this.maxLength = isPhone?11:2;
    }

    public void setMaxNum(float maxNum){
        this.maxNum=maxNum;
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_keyboard, this);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        int column = 3;
        GridLayoutManager manager = new GridLayoutManager(getContext(), column);
        mAdapter = new KeyboardNumberAdapter(getContext());
        mAdapter.setOnItemClickListener(s -> {
            // "C" acts as a backspace here and does nothing when the input is empty.
            if (CLEAR.equals(s)) {
                if (mStringBuilder.length() > 0) {
                    mStringBuilder.deleteCharAt(mStringBuilder.length() - 1);
                }
            } else {
                if (POINTER.equals(s)) {
                    if (hasDot) {
                        filterNum(s);
                    } else {
                        // In integer mode the dot key clears all input.
                        mStringBuilder.setLength(0);
                    }
                } else {
                    if (hasDot) {
                        filterNum(s);
                    } else {
                        if (mStringBuilder.length() < maxLength) {
                            mStringBuilder.append(s);
                        }
                    }
                }
            }

            // The listener hears every press, even one that left the text unchanged.
            if (mListener != null) {
                mListener.click(mStringBuilder.toString());
            }
        });

        // 15dp spacing converted to pixels.
        int vertical = (int) (getResources().getDisplayMetrics().density * 15);
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(vertical, column));


        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Appends s only if the result stays a well-formed number no greater than maxNum.
     */
    private void filterNum(String s) {
        String text = mStringBuilder.toString();
        if (text.contains(POINTER)) {
            if (POINTER.equals(s)) {
                return;
            }

            int length = text.length();
            int i = text.indexOf(POINTER);
            // Example: "12.3" has length 4 and dot index 2, and 4-2=2 passes, so "4" gives
            // "12.34"; then 5-2=3 is over the limit and further digits are refused.
            if ((length - i) > POINTER_LENGTH) {
                return;
            }
        } else {
            // A leading dot is refused, so the input never starts with ".".
            if (text.isEmpty()) {
                if (POINTER.equals(s)) {
                    return;
                }
            } else {
                // After a lone "0" only "." may follow, which blocks entries such as "05".
                if (ZERO.equals(text)) {
                    if (!POINTER.equals(s)) {
                        return;
                    }
                }
            }
        }

        // Trailing-dot text such as "5." parses as 5, so a dot is accepted whenever the integer
        // part is within maxNum.
        double newNum = Double.parseDouble(text + s);
        // Example: with maxNum 100, "10" followed by "1" gives 101 and the key is refused.
        if(newNum>maxNum){
            return;
        }

        mStringBuilder.append(s);
    }

    public void setClickListener(KeyboardClickListener listener) {
        this.mListener = listener;
    }

    public interface KeyboardClickListener {
        void click(String num);
    }
}
