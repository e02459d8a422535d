/*
 * Toggle switch view that draws a ball bitmap over a rounded GradientDrawable background.
 * onMeasure sizes the view, scales the ball and computes the closed and open ball positions,
 * locLeft and locRight. Touch drags move currentLoc between them and blend the colour by position.
 * A release or setOpen calls moveToDest, which animates to an end, or jumps there when sliding is
 * off. showLastStatus then commits isOpen and notifies the listener. setBgDrawableStatus pushes
 * currentColor, or the disabled colours, to the background and ball paint and invalidates. The
 * holo style fills the background and the light style strokes it.
 */
package com.sunmi.widget.button;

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
import com.sunmi.widget.util.ColorEvaluator;
import com.sunmi.widget.util.DpUtils;

public class SwitchButton extends View {

    private static final int HOLO_COLOR_CLOSE = Color.parseColor("#FFBBBBC7");
    private static final int HOLO_COLOR_OPEN = Color.parseColor("#FFFF6000");

    private static final int LIGHT_COLOR_CLOSE = Color.parseColor("#66FFFFFF");
    private static final int LIGHT_COLOR_OPEN = Color.parseColor("#CCFFFFFF");

    private static final int PAINT_COLOR = Color.parseColor("#FFFFFF");

    private static final int STROKE_WIDTH = 2;

    /**
     * Set by initStyle to the holo or light pair; all drawing and animation use these fields
     * rather than the constants.
     */
    private int COLOR_CLOSE = HOLO_COLOR_CLOSE;
    private int COLOR_OPEN = HOLO_COLOR_OPEN;

    private static final int DURING_TIME = 250;

    private Bitmap ball;
    /**
     * The ball is scaled to the view height plus this margin on each side and drawn offset by it,
     * so it overhangs the background at the top and bottom.
     */
    private int paddingWidth = 1;

    private int locLeft;
    private int locRight;

    /**
     * originX is the raw x at touch down, and moveX is the raw x at the last processed move; their
     * difference shows whether the finger moved.
     */
    private float originX;
    private float moveX;

    /**
     * Left x of the ball, kept between locLeft and locRight during drags and animations.
     */
    private int currentLoc;
    private int real_width;
    private int real_height;
    private Paint paint;
    /**
     * Enabled background colour, blended between COLOR_CLOSE and COLOR_OPEN while dragging.
     */
    private int currentColor;

    public static final int HOLO_STYLE = 1;// 暖橙色
    public static final int LIGHT_STYLE = 2;// 透明白
    private int style = HOLO_STYLE;

    private int def_width = 86;
    private int def_height = 46;

    private boolean isOpen = false;

    private ColorEvaluator colorEvaluator;

    private OnSwitchListener listener;

    private GradientDrawable bgDrawable;

    /**
     * When false, drags are ignored and state changes jump to the end without animating.
     */
    private boolean isSlide = true;

    public interface OnSwitchListener {
        void open();

        void close();
    }

    public SwitchButton(Context context) {
        super(context);
        initView(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Reads isOpen and the style from XML before initStyle runs, because the style decides the
     * padding, shape and colours.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
            isOpen = array.getBoolean(R.styleable.SwitchButton_isOpen, false);
            style = array.getInt(R.styleable.SwitchButton_isStyle, HOLO_STYLE);
            array.recycle();
        }
        paint = new Paint();
        paint.setColor(PAINT_COLOR);
        paint.setAntiAlias(true);
        colorEvaluator = new ColorEvaluator();
        def_width = getResources().getDimensionPixelSize(R.dimen.switch_def_width);
        def_height = getResources().getDimensionPixelSize(R.dimen.switch_def_height);
        initStyle();

    }

    private void initStyle() {

        if (style == HOLO_STYLE) {
            paddingWidth = DpUtils.dip2px(getContext(), 2.5f);
            // mutate() gives this view its own drawable state, so recolouring does not change
            // other users of the same shape resource.
            bgDrawable = (GradientDrawable) getContext().getDrawable(R.drawable.switch_holo_shape).mutate();
            COLOR_CLOSE = HOLO_COLOR_CLOSE;
            COLOR_OPEN = HOLO_COLOR_OPEN;

        } else {
            paddingWidth = DpUtils.dip2px(getContext(), 2f);
            bgDrawable = (GradientDrawable) getContext().getDrawable(R.drawable.switch_light_shape).mutate();
            COLOR_CLOSE = LIGHT_COLOR_CLOSE;
            COLOR_OPEN = LIGHT_COLOR_OPEN;
        }
        if (style == HOLO_STYLE) {
            bgDrawable.setColor(isOpen ? COLOR_OPEN : COLOR_CLOSE);
        } else {
            bgDrawable.setStroke(STROKE_WIDTH, isOpen ? COLOR_OPEN : COLOR_CLOSE);
        }
        setBackground(bgDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        real_width = measureDimension(def_width, widthMeasureSpec);
        real_height = measureDimension(def_height, heightMeasureSpec);
        setMeasuredDimension(real_width, real_height);
        // The ball is decoded and scaled on every measure, which also recreates it after a detach
        // recycled it. A 46 px height with paddingWidth 3 px gives a 52 px square.
        ball = BitmapFactory.decodeResource(getResources(), R.drawable.switch_ball);
        ball = ThumbnailUtils.extractThumbnail(ball, real_height + paddingWidth * 2, real_height + paddingWidth * 2);//调整小球大小
        if (bgDrawable != null) {
            bgDrawable.setCornerRadius((real_width / 2) + 10);
            setBackground(bgDrawable);
        }
        if (ball != null) {
            // The ball starts paddingWidth left of the view and ends paddingWidth past its right
            // edge, one pixel tighter on each side in light style. For width 86, holo, padding 3
            // and ball 52: locLeft is -3 and locRight is 86 - 52 + 3 = 37.
            locLeft = -paddingWidth + (style == LIGHT_STYLE ? 1 : 0);//根据不同style坐标调整
            locRight = real_width - ball.getWidth() + paddingWidth - (style == LIGHT_STYLE ? 1 : 0);//根据不同style坐标调整
        }
        // Every measure snaps the ball and colour to the end that matches isOpen, which drops any
        // partial drag position.
        currentLoc = isOpen ? locRight : locLeft;
        currentColor = isOpen ? COLOR_OPEN : COLOR_CLOSE;
        setBgDrawableStatus();
    }

    /**
     * define view's width or height by its mode
     *
     * @param defaultSize default width or height
     * @param measureSpec the space requirements imposed by the parent
     * @return the measured size
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        // UNSPECIFIED keeps the default, EXACTLY takes the parent's size, and AT_MOST caps the
        // default: a default of 86 under AT_MOST 60 gives 60.
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("SwitchButton", "onDraw");
        // Only the ball is drawn here, since View paints the background. A top of -paddingWidth
        // centres the ball vertically, because its side is the height plus twice paddingWidth.
        canvas.drawBitmap(ball, currentLoc, -paddingWidth, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_DOWN) {
            originX = event.getRawX();
            moveX = originX;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // With sliding off, moves are passed on and leave the ball in place, and the release
            // still toggles.
            if (!isSlide) {
                return super.onTouchEvent(event);
            }
            // Each move adds only the travel since the previous event.
            currentLoc += (event.getRawX() - moveX);
            moveX = event.getRawX();

            if (currentLoc > locRight) {
                currentLoc = locRight;
            }
            if (currentLoc < locLeft) {
                currentLoc = locLeft;
            }

            // With locLeft -3, locRight 37 and currentLoc 17, the fraction is 20 / 40 = 0.5,
            // halfway between the closed and open colours.
            float fraction = (float) (currentLoc - locLeft) / (float) (locRight - locLeft);

            currentColor = colorEvaluator.evaluate(fraction, COLOR_CLOSE, COLOR_OPEN);

            setBgDrawableStatus();
        } else if (action == MotionEvent.ACTION_UP) {
            currentLoc += (event.getRawX()-moveX);

            if (currentLoc > locRight) {
                currentLoc = locRight;
            }
            if (currentLoc < locLeft) {
                currentLoc = locLeft;
            }

            // After a real drag that ended at the end matching the current state, nothing toggles.
            // A tap with no move, or a drag ending anywhere else, does toggle: an open switch
            // dragged halfway left and released closes.
            if (currentLoc == locLeft && !isOpen && moveX != originX) {
                return super.onTouchEvent(event);
            }

            if (currentLoc == locRight && isOpen && moveX != originX) {
                return super.onTouchEvent(event);
            }

            moveToDest(!isOpen);
        }

        // Consuming ACTION_DOWN is what makes the later moves and the release arrive here.
        return true;
    }

    /**
     * Runs the position and colour animators together, linearly over DURING_TIME and starting from
     * the current values, so a mid-track release continues smoothly. isOpen and the listener
     * change only at the end, through showLastStatus.
     */
    private void moveToDest(final boolean toRight) {

        if (isSlide) {
            ValueAnimator animator = ValueAnimator.ofInt(currentLoc, toRight ? locRight : locLeft);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentLoc = (int) animation.getAnimatedValue();
                    setBgDrawableStatus();
                }
            });
            ValueAnimator colorAnimator = ValueAnimator.ofObject(new ColorEvaluator(), currentColor, toRight ? COLOR_OPEN : COLOR_CLOSE);

            colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentColor = (int) animation.getAnimatedValue();
                }
            });

            AnimatorSet set = new AnimatorSet();
            set.playTogether(animator, colorAnimator);
            set.setInterpolator(new LinearInterpolator());
            set.setDuration(DURING_TIME);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    showLastStatus(toRight);
                }

            });

            set.start();
        } else {
            showLastStatus(toRight);
        }

    }

    private void showLastStatus(boolean toRight) {
        // isOpen is set before the listener runs, so isOpen() already reports the new state inside
        // open() or close().
        if (toRight) {
            isOpen = true;
            currentColor = COLOR_OPEN;
            if (listener != null)
                listener.open();
            currentLoc = locRight;
        } else {
            isOpen = false;
            currentColor = COLOR_CLOSE;
            if (listener != null)
                listener.close();
            currentLoc = locLeft;
        }
        setBgDrawableStatus();

    }

    @Override
    public void setEnabled(boolean enabled) {
        // Re-applies the colours so the enabled or disabled look shows at once.
        super.setEnabled(enabled);
        setBgDrawableStatus();
    }

    private void setBgDrawableStatus() {
        paint.setColor(PAINT_COLOR);
        if (isEnabled()) {
            if (style == HOLO_STYLE) {
                bgDrawable.setColor(currentColor);
            } else {
                bgDrawable.setStroke(STROKE_WIDTH, currentColor);
            }

            setBackground(bgDrawable);

            paint.setColor(PAINT_COLOR);
        } else {
            // Disabled holo uses the RGB of HOLO_COLOR_OPEN or HOLO_COLOR_CLOSE at alpha 0x66
            // instead of 0xFF, chosen by isOpen rather than currentColor.
            if (style == HOLO_STYLE) {
                bgDrawable.setColor(Color.parseColor(isOpen ? "#66" + "FF6000" : "#66" + "BBBBC7"));
            } else {
                bgDrawable.setStroke(STROKE_WIDTH, getResources().getColor(R.color.translucent_white_80));
            }

            setBackground(bgDrawable);
            // A translucent paint colour dims the ball, because drawBitmap applies the paint's
            // alpha.
            paint.setColor(Color.parseColor(style == HOLO_STYLE ? "#D9" + "ffffff" : "#66" + "FFFFFF"));
        }
        invalidate();
    }

    public void setListener(OnSwitchListener listener) {
        this.listener = listener;
    }


    /**
     * requestLayout reruns onMeasure, which rebuilds the ball and end positions for the new
     * padding.
     */
    public void setStyle(int style) {
        this.style = style;
        initStyle();
        requestLayout();
        invalidate();
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Ignored while disabled. A real change goes through moveToDest, so the listener fires here
     * too, after any animation.
     */
    public void setOpen(boolean open) {
        if (!isEnabled()) {
            return;
        }
        if (isOpen != open) {
            moveToDest(open);
        }
    }

    public void setSlide(boolean slide) {
        if (!isEnabled()) {
            return;
        }
        this.isSlide = slide;
    }

    public boolean getSlide() {
        return isSlide;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {//阻止父布局拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ball is null after a detach recycled it, and a new layout pass decodes it again
        // before drawing.
        if (ball == null) {
            requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (ball != null && !ball.isRecycled()) {
            ball.recycle();
            ball = null;
        }
    }
}
