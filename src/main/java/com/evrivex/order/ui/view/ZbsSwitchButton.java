/*
 * A two-state toggle view that draws a round knob bitmap over a rounded GradientDrawable
 * background. The background's fill (holo style) or outline (light style) colour follows the
 * knob's position. onMeasure sizes the view, scales the knob and computes the two end positions
 * locLeft and locRight. Touch events drag the knob between those ends, and release calls
 * moveToDest, which animates position and colour together before showLastStatus commits the state
 * and notifies the SwitchButton.OnSwitchListener. Each visual change goes through
 * setBgDrawableStatus, which recolours the background and knob paint for the enabled state and
 * invalidates.
 */
package com.evrivex.order.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sunmi.widget.R;
import com.sunmi.widget.button.SwitchButton;
import com.sunmi.widget.util.ColorEvaluator;
import com.sunmi.widget.util.DpUtils;

public class ZbsSwitchButton extends View {
    public static final int HOLO_STYLE = 1;
    private static final int HOLO_COLOR_CLOSE = Color.parseColor("#FFBBBBC7");
    private static final int HOLO_COLOR_OPEN = Color.parseColor("#FFFF6000");

    public static final int LIGHT_STYLE = 2;
    private static final int LIGHT_COLOR_CLOSE = Color.parseColor("#66FFFFFF");
    private static final int LIGHT_COLOR_OPEN = Color.parseColor("#CCFFFFFF");

    private static final int PAINT_COLOR = Color.parseColor("#FFFFFF");

    private static final int STROKE_WIDTH = 2;
    /**
     * Instance copies of the palette, swapped by initStyle to the chosen style's colours; they are
     * the end points for every colour interpolation below.
     */
    private int COLOR_CLOSE = HOLO_COLOR_CLOSE;
    private int COLOR_OPEN = HOLO_COLOR_OPEN;
    private int paddingWidth = 1;//圆按钮与背景的距离
    /**
     * Any value other than HOLO_STYLE is treated as the light look by initStyle and
     * setBgDrawableStatus, but the 1 px end adjustment in onMeasure applies only to exactly
     * LIGHT_STYLE.
     */
    private int style = 1;
    private static final int DURING_TIME = 250;
    private Paint paint;
    private Bitmap ball;
    private GradientDrawable bgDrawable;
    /**
     * Replaced in initView by dimension resources; used only when the parent does not force an
     * exact size.
     */
    private int def_width = 86;
    private int def_height = 46;

    private int real_width;//控件的真实宽度
    private int real_height;//控件的真实高度

    private int currentLoc;//当前圆按钮的 left 值
    private int currentColor;//当前开关按钮的颜色

    private int locLeft;//圆按钮最左边 left 值
    private int locRight;//圆按钮最右边 left 值

    private ColorEvaluator colorEvaluator;
    private boolean isOpen = false;//默认开关状态
    private boolean isSlide = true;//是否可滑动
    private boolean isClickSelectEnabled = true;
    /**
     * moveX is the raw x of the latest event and originX the raw x at ACTION_DOWN; comparing them
     * at release tells whether the finger moved at all.
     */
    private float moveX;
    private float originX;
    private SwitchButton.OnSwitchListener listener;

    public ZbsSwitchButton(Context context) {
        super(context);
        initView(context, null);
    }

    public ZbsSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ZbsSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public ZbsSwitchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by index: index 0 is the initial open state and index 1 the
            // style, defaulting to closed and holo.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
            isOpen = a.getBoolean(0, false);
            style = a.getInt(1, 1);
            a.recycle();
        }

        paint = new Paint();
        paint.setColor(PAINT_COLOR);
        paint.setAntiAlias(true);
        colorEvaluator = new ColorEvaluator();
        def_width = getResources().getDimensionPixelSize(com.evrivex.order.R.dimen.switch_def_width);
        def_height = getResources().getDimensionPixelSize(com.evrivex.order.R.dimen.switch_def_height);

        initStyle();
    }

    private void initStyle() {
        if(style == HOLO_STYLE){
            paddingWidth = DpUtils.dip2px(getContext(), 2.5f);
            // mutate() gives this view its own drawable state, so the later setColor and setStroke
            // calls do not recolour other users of the same drawable resource.
            bgDrawable = (GradientDrawable) getContext().getDrawable(com.evrivex.order.R.drawable.switch_holo_shape).mutate();
            COLOR_CLOSE = HOLO_COLOR_CLOSE;
            COLOR_OPEN = HOLO_COLOR_OPEN;
        }else {
            paddingWidth = DpUtils.dip2px(getContext(), 2.0f);
            bgDrawable = (GradientDrawable) getContext().getDrawable(com.evrivex.order.R.drawable.switch_light_shape).mutate();
            COLOR_CLOSE = LIGHT_COLOR_CLOSE;
            COLOR_OPEN = LIGHT_COLOR_OPEN;
        }
        // Holo colours the whole fill, while the light style colours only the outline.
        if(style == HOLO_STYLE){
            bgDrawable.setColor(isOpen ? COLOR_OPEN:COLOR_CLOSE);
        }else {
            bgDrawable.setStroke(STROKE_WIDTH, isOpen ? COLOR_OPEN:COLOR_CLOSE);
        }
        setBackground(bgDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        real_width = measureDimension(def_width, widthMeasureSpec);
        real_height = measureDimension(def_height, heightMeasureSpec);
        setMeasuredDimension(real_width, real_height);
        ball = BitmapFactory.decodeResource(getResources(), com.evrivex.order.R.drawable.switch_ball);
        // The knob is the view height plus padding on both sides and is drawn at y =
        // -paddingWidth, so it overhangs top and bottom equally: height 46 with padding 3 gives a
        // 52 px knob spanning -3 to 49.
        int ballSize = (int) real_height + 2*paddingWidth;
        ball = ThumbnailUtils.extractThumbnail(ball, ballSize, ballSize);
        if(bgDrawable != null){
            // Radius is half the width plus 10, e.g. 55 for a width of 90.
            bgDrawable.setCornerRadius(real_width / 2 + 10);
            setBackground(bgDrawable);
        }
        if (ball != null) {
            // Left-edge positions of the knob at each end, reaching paddingWidth past the view;
            // light style pulls each end 1 px inward. Example (holo, width 86, knob 52, padding
            // 3): locLeft = -3, locRight = 86 - 52 + 3 = 37.
            locLeft = -paddingWidth + (style == LIGHT_STYLE ? 1:0);
            locRight = real_width - (ball.getWidth()) + paddingWidth - (style == LIGHT_STYLE ? 1:0);
        }
        // Position and colour are re-derived from isOpen on each measure, so a relayout snaps the
        // knob back to the committed state.
        currentLoc = isOpen ? locRight : locLeft;
        currentColor = isOpen ? COLOR_OPEN : COLOR_CLOSE;
        setBgDrawableStatus();
    }

    /**
     * EXACTLY takes the given size, AT_MOST caps the default at the limit (default 86, limit 60
     * gives 60), and UNSPECIFIED keeps the default.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            //explicit value or MATCH_PARENT
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST){
            result = Math.min(defaultSize, specSize);
        } else {
            result = defaultSize;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("clh","onDraw");
        // Only the knob is drawn here; the track is the view background.
        canvas.drawBitmap(ball, currentLoc, -paddingWidth, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With click selection off or the view disabled, events go to default View handling and
        // the knob never moves.
        if(!isClickSelectEnabled) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();

        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        if (action == MotionEvent.ACTION_DOWN) {
            // Returning true below for ACTION_DOWN is what keeps the rest of the gesture coming to
            // this view.
            moveX = originX = event.getRawX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!isSlide) {
                return super.onTouchEvent(event);
            }
            // Offsets are taken from the previous event's screen x, and the knob is clamped to the
            // two ends.
            float offset = event.getRawX() - moveX;
            moveX = event.getRawX();
            currentLoc = (int) (currentLoc + offset);
            if (currentLoc > locRight) {
                currentLoc = locRight;
            }
            if (currentLoc < locLeft) {
                currentLoc = locLeft;
            }
            // Fraction runs from 0 at locLeft to 1 at locRight; with ends -3 and 37, a knob at 17
            // gives 0.5, a colour halfway between closed and open.
            float fraction = (float) (currentLoc - locLeft) / (locRight - locLeft);
            currentColor = (int) colorEvaluator.evaluate(fraction, COLOR_CLOSE, COLOR_OPEN);
            setBgDrawableStatus();
        } else if (action == MotionEvent.ACTION_UP) {
            float offset = event.getRawX() - moveX;
            currentLoc = (int) (currentLoc + offset);
            if (currentLoc > locRight) {
                currentLoc = locRight;
            }
            if (currentLoc < locLeft) {
                currentLoc = locLeft;
            }
            // A drag that ends back on the side matching the current state does not toggle. Any
            // other release toggles: a tap with no movement, or a drag ending anywhere else. For
            // example, closed with the knob released at 10 of -3..37 animates open.
            if (currentLoc == locLeft && isOpen == false && moveX != originX) {
                return super.onTouchEvent(event);
            }
            if (currentLoc == locRight && isOpen == true && moveX != originX) {
                return super.onTouchEvent(event);
            }
            moveToDest(!isOpen);
        }
        return true;
    }

    /**
     * The parameter shadows the field and is the target state.
     */
    private void moveToDest(final boolean isOpen) {
        if (isSlide) {
            // Starting from currentLoc and currentColor lets a release mid-drag animate on from
            // where the knob is.
            ValueAnimator animator1 = ValueAnimator.ofInt(currentLoc, isOpen ?
                    locRight : locLeft);
            animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentLoc = (int) animation.getAnimatedValue();
                    setBgDrawableStatus();
                }
            });
            ValueAnimator animator2 = ValueAnimator.ofObject(new ColorEvaluator(),
                    currentColor, isOpen ? COLOR_OPEN : COLOR_CLOSE);
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation){
                    // This animator only stores the colour; the repaint comes from the position
                    // animator's update, and both run together for 250 ms with linear timing.
                    currentColor = (int) animation.getAnimatedValue();
                }
            });
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animator1, animator2);
            set.setInterpolator(new LinearInterpolator());
            set.setDuration(DURING_TIME);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The isOpen field and the listener change only here, so during the 250 ms
                    // isOpen() still reports the old state.
                    showLastStatus(isOpen);
                }
            });
            set.start();
        } else {
            // Without sliding, the switch jumps straight to its final state.
            showLastStatus(isOpen);
        }
    }

    /**
     * The listener is called after isOpen and currentColor change but before currentLoc moves and
     * the view repaints.
     */
    private void showLastStatus(boolean isOpen) {
        if (isOpen == true) {
            this.isOpen = true;
            currentColor = COLOR_OPEN;
            if (listener != null) {
                listener.open();
            }
            currentLoc = locRight;
        } else {
            this.isOpen = false;
            currentColor = COLOR_CLOSE;
            if (listener != null) {
                listener.close();
            }
            currentLoc = locLeft;
        }
        setBgDrawableStatus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Repaint so the background switches between its enabled and disabled colours.
        setBgDrawableStatus();
    }

    /**
     * When enabled, the background uses currentColor and the knob is white. When disabled, fixed
     * translucent colours chosen by isOpen replace currentColor and the knob paint is dimmed.
     */
    private void setBgDrawableStatus() {
        paint.setColor(PAINT_COLOR);
        if (isEnabled()) {
            if (style == HOLO_STYLE) {
                bgDrawable.setColor(currentColor);
            }else {
                bgDrawable.setStroke(STROKE_WIDTH, currentColor);
            }
            setBackground(bgDrawable);
            paint.setColor(PAINT_COLOR);
        } else {
            if (style == HOLO_STYLE) {
                bgDrawable.setColor(Color.parseColor(isOpen ? "#66FF6000" : "#66BBBBC7"));
            }else {
                bgDrawable.setStroke(STROKE_WIDTH, getResources().getColor(com.evrivex.order.R.color.translucent_white_80));
            }
            setBackground(bgDrawable);
            paint.setColor(Color.parseColor(style == HOLO_STYLE ? "#D9ffffff" : "#66FFFFFF"));
        }
        invalidate();
    }

    public void setListener(SwitchButton.OnSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * initStyle replaces bgDrawable and paddingWidth; requestLayout then makes onMeasure recompute
     * knob size and end positions.
     */
    public void setStyle(int style) {
        this.style = style;
        initStyle();
        requestLayout();
        invalidate();
    }

    /**
     * @return true 开关打开状态
     * @return false 开关关闭状态
     */
    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Ignored while disabled and when already in the requested state; otherwise the listener fires
     * once the move finishes.
     */
    public void setOpen(boolean isOpen) {
        if (!isEnabled()) {
            return;
        }
        if (this.isOpen != isOpen) {
            moveToDest(isOpen);
        }
    }

    /**
     * @param isSlide true 可滑动, false 不可滑动
     */
    public void setSlide(boolean isSlide) {
        // Calls made while the view is disabled are dropped.
        if (!isEnabled()) {
            return;
        }
        this.isSlide = isSlide;
    }

    public boolean getSlide() {
        return isSlide;
    }

    public boolean isClickSelectEnabled() {
        return isClickSelectEnabled;
    }

    public void setClickSelectEnabled(boolean clickSelectEnabled) {
        isClickSelectEnabled = clickSelectEnabled;
    }

    public interface OnSwitchListener {
        void open();
        void close();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stops parents from intercepting any gesture that reaches this view, so a horizontal drag
        // is not taken over by a scrolling container.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The knob is null after a detach; requesting layout makes onMeasure decode it again
        // before drawing.
        if (ball == null) {
            requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the knob bitmap's memory when the view leaves the window.
        if (ball != null && !ball.isRecycled()) {
            ball.recycle();
            ball = null;
        }
    }
}
