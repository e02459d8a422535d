/*
 * A text label with up and down sort arrows that steps through three sort orders as it is clicked.
 * Every constructor calls initView, which inflates the layout into this view, binds the child
 * views, applies the styled attributes and sets up the click handler. The current order is kept in
 * sortMethod. Both clicks and setSortMethod pass through updateSortUi, which switches which arrow
 * images are visible, but only clicks report the new order to the OnViewListener. When the sorting
 * flag is off, the arrows are hidden and clicks change nothing.
 */
package com.evrivex.order.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evrivex.order.R;

public class SortTextView extends LinearLayout {

    private ImageView upView;
    private ImageView upActivityView;
    private ImageView downView;
    private ImageView downActivityView;
    private TextView textView;

    /**
     * Starts as DEFAULT. initView never calls updateSortUi, so the arrows keep the visibility set
     * in the layout until the first click or setSortMethod call.
     */
    private SortMethod sortMethod = SortMethod.DEFAULT;
    /**
     * Replaced in initView by the styled attribute at index 1, which falls back to true when that
     * attribute is not set.
     */
    private boolean isSortting = true;
    private OnViewListener onViewListener;

    /**
     * Updates the state and the arrows without calling onViewListener; only a click does that.
     */
    public void setSortMethod(SortMethod sortMethod) {
        this.sortMethod = sortMethod;
        updateSortUi(sortMethod);
    }

    public void setOnViewListener(OnViewListener onViewListener) {
        this.onViewListener = onViewListener;
    }

    /**
     * getType gives DEFAULT as 0, ASC as 1 and DESC as -1. The constructor always overwrites the
     * field's initial 0.
     */
    public enum SortMethod {
        DEFAULT(0),
        ASC(1),
        DESC(-1);
        private int type = 0;

        public int getType() {
            return type;
        }

        SortMethod(int type) {
            this.type = type;
        }
    }

    public interface OnViewListener {
        /**
         * Gets the label text as it reads at click time, and the order after the click has been
         * applied.
         */
        void onSortClick(String value, SortMethod method);
    }

    private void bindView(View viewGroup) {
        textView = viewGroup.findViewById(R.id.tv_text);
        upView = viewGroup.findViewById(R.id.iv_up_activity);
        upActivityView = viewGroup.findViewById(R.id.iv_up);
        downView = viewGroup.findViewById(R.id.iv_down);
        downActivityView = viewGroup.findViewById(R.id.iv_down_activity);
    }

    public SortTextView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }


    public SortTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SortTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SortTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SortTextView);
        // With this as the root, the inflated views are attached as children and the returned view
        // is this layout itself, so bindView searches the whole inflated tree.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_sort_text, this);

        bindView(inflate);
        String text = typedArray.getString(2);
        int textColor = typedArray.getColor(3, Color.BLACK);

        // getDimension returns pixels, so the fallback is front_20sp already converted to pixels.
        // The size is then applied with COMPLEX_UNIT_PX so it is not scaled a second time.
        float textSize = typedArray.getDimension(4, getResources().getDimensionPixelSize(R.dimen.front_20sp));
        isSortting = typedArray.getBoolean(1, true);
        // The text size is applied only when the attribute at index 0 is true; otherwise the size
        // from the inflated layout stays.
        boolean setTextSize = typedArray.getBoolean(0, false);
        textView.setTextColor(textColor);
        if (setTextSize) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        textView.setText(text);

        // Hiding the arrow container here goes together with the isSortting check in the click
        // handler, so a view with sorting off neither shows nor changes an order.
        findViewById(R.id.ll_sort).setVisibility(isSortting ? View.VISIBLE : View.GONE);

        // Cycles DEFAULT -> DESC -> ASC -> DEFAULT on each click
        setOnClickListener(view -> {
            if (isSortting) {
                switch (sortMethod) {
                    case DEFAULT:
                        sortMethod = SortMethod.DESC;
                        break;
                    case ASC:
                        sortMethod = SortMethod.DEFAULT;
                        break;
                    case DESC:
                        sortMethod = SortMethod.ASC;
                        break;
                }
                // The arrows are updated before the listener runs, so the UI already matches the
                // order the listener receives. For example, one click from DEFAULT gives DESC:
                // iv_down_activity is shown and DESC is reported.
                updateSortUi(sortMethod);
                if (onViewListener != null) {
                    onViewListener.onSortClick(textView.getText().toString(), sortMethod);
                }
            }
        });
        // Recycling comes after every attribute read, and the click lambda reads only fields,
        // never typedArray.
        typedArray.recycle();
    }


    /**
     * Later clicks report this new text, because the listener reads textView at the moment of the
     * click.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Each state leaves exactly one image of each up/down pair visible. DEFAULT shows iv_up and
     * iv_down, ASC replaces iv_up with iv_up_activity, and DESC replaces iv_down with
     * iv_down_activity. The images are found again by id on every call.
     */
    private void updateSortUi(SortMethod sort) {
        ImageView upView = findViewById(R.id.iv_up);
        ImageView upActivityView = findViewById(R.id.iv_up_activity);
        ImageView downView = findViewById(R.id.iv_down);
        ImageView downActivityView = findViewById(R.id.iv_down_activity);


        switch (sort) {
            case DEFAULT:
                upActivityView.setVisibility(View.GONE);
                upView.setVisibility(View.VISIBLE);

                downView.setVisibility(View.VISIBLE);
                downActivityView.setVisibility(View.GONE);

                break;
            case ASC:
                upActivityView.setVisibility(View.VISIBLE);
                upView.setVisibility(View.GONE);

                downView.setVisibility(View.VISIBLE);
                downActivityView.setVisibility(View.GONE);
                break;
            case DESC:
                upActivityView.setVisibility(View.GONE);
                upView.setVisibility(View.VISIBLE);

                downView.setVisibility(View.GONE);
                downActivityView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
