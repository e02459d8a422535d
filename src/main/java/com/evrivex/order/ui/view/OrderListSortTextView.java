/*
 * Shows a column label with up and down arrow icons and lets a tap cycle the sort order, reporting
 * each change to a listener. The label text, color, size and whether sorting is enabled come from
 * the SortTextView styleable attributes, read by index in initView. sortMethod holds the current
 * order: a tap moves it from DEFAULT to DESC to ASC and back to DEFAULT, then redraws the arrows
 * and calls onSortClick with the label text. When sorting is disabled, the arrow group is hidden
 * and taps do nothing.
 */
package com.evrivex.order.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrivex.order.R;

public class OrderListSortTextView extends LinearLayout {
    private SortTextView.SortMethod sortMethod = SortTextView.SortMethod.DEFAULT;

    private ImageView downActivityView;
    private ImageView downView;
    private ImageView upActivityView;
    private ImageView upView;
    private TextView textView;
    /**
     * Read from the attributes; false hides the arrows and turns off the tap cycle.
     */
    private boolean isSortting=true; // 是否排序

    private OnViewListener onViewListener;
    public OrderListSortTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public OrderListSortTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public OrderListSortTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public OrderListSortTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    public void setSortMethod(SortTextView.SortMethod sortMethod) {
        this.sortMethod = sortMethod;
        // Does not notify onViewListener, so setting the order from code triggers no sort
        // callback.
        updateSortUi(sortMethod);
    }

    public void setOnViewListener(OnViewListener onViewListener) {
        this.onViewListener = onViewListener;
    }

    private void bindView(View rootView){
        textView = rootView.findViewById(R.id.tv_text);
        upView = rootView.findViewById(R.id.iv_up_activity);
        upActivityView = rootView.findViewById(R.id.iv_up);
        downView = rootView.findViewById(R.id.iv_down);
        downActivityView = rootView.findViewById(R.id.iv_down_activity);
    }

    private void initView(Context context, AttributeSet attrs) {

        // Attributes are read by position in R.styleable.SortTextView: 1 is the sorting flag, 2
        // the text, 3 the color and 4 the size.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SortTextView);

        View rootView = LayoutInflater.from(context).inflate(R.layout.view_order_list_sort_text, this);

        bindView(rootView);
        String text = ta.getString(2);
        int color = ta.getColor(3, Color.BLACK);
        // The fallback size is computed but applied below only when attribute 4 is set; otherwise
        // the TextView keeps the size from its layout.
        float textSize = ta.getDimension(4, getResources().getDimensionPixelSize(R.dimen.front_20sp));

        isSortting = ta.getBoolean(1,true);

        textView.setTextColor(color);
        if (ta.hasValue(4)) {
            // getDimension already returns pixels, so the pixel unit avoids scaling the value a
            // second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        textView.setText(text);

        // GONE rather than INVISIBLE, so the label can take the freed space.
        findViewById(R.id.ll_sort).setVisibility(isSortting?VISIBLE:GONE);
        // The listener sits on the whole view, so a tap anywhere on it advances the order.
        this.setOnClickListener(v -> {
            if(isSortting) {
                switch (sortMethod) {
                    case DEFAULT:
                        sortMethod = SortTextView.SortMethod.DESC;
                        break;
                    case DESC:
                        sortMethod = SortTextView.SortMethod.ASC;
                        break;
                    case ASC:
                        sortMethod = SortTextView.SortMethod.DEFAULT;
                        break;
                    default:
                        break;
                }
                updateSortUi(sortMethod);
                if (onViewListener != null) {
                    // Sends the label as it is shown now, so a later setText changes the name the
                    // listener receives.
                    onViewListener.onSortClick(textView.getText().toString(), sortMethod);
                }
            }
        });
        // Recycled only after every attribute has been read, since a TypedArray must not be read
        // after recycling.
        ta.recycle();
    }

    public void setText(String text){
        textView.setText(text);
    }



    /**
     * Looks the icons up by id on each call, and each state shows one icon of each pair: DEFAULT
     * shows both plain arrows, DESC the active down arrow, and ASC the active up arrow.
     */
    private void updateSortUi(SortTextView.SortMethod sortMethod) {
        ImageView upView = findViewById(R.id.iv_up);
        ImageView upActivityView = findViewById(R.id.iv_up_activity);
        ImageView downView = findViewById(R.id.iv_down);
        ImageView downActivityView = findViewById(R.id.iv_down_activity);

        switch (sortMethod) {
            case DEFAULT:
                upActivityView.setVisibility(GONE);
                upView.setVisibility(VISIBLE);
                downView.setVisibility(VISIBLE);
                downActivityView.setVisibility(GONE);
                break;
            case DESC:
                upActivityView.setVisibility(GONE);
                upView.setVisibility(VISIBLE);
                downView.setVisibility(GONE);
                downActivityView.setVisibility(VISIBLE);
                break;
            case ASC:
                upActivityView.setVisibility(VISIBLE);
                upView.setVisibility(GONE);
                downView.setVisibility(VISIBLE);
                downActivityView.setVisibility(GONE);
                break;
        }
    }

    public interface OnViewListener {
        void onSortClick(String name,SortTextView.SortMethod sortMethod);
    }
}
