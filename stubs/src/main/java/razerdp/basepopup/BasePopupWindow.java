// Stand-in for BasePopup 2.x (com.github.razerdp:BasePopup) razerdp.basepopup.BasePopupWindow: a PopupWindow
// over the whole activity window, shaded with the background color, holding the subclass's content view
// (onCreateContentView, built in the constructor unless delayInit) centered, at a point, or beside an anchor
// view as the popup gravity says (Gravity.TOP: above it, else below; CENTER_HORIZONTAL: centered on it).
// A touch on the shade or the back key dismisses it and calls the OnDismissListener.
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    /** Told when the popup has been dismissed. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    private final Context context;
    private final int width;
    private final int height;
    private FrameLayout root;
    private View contentView;
    private PopupWindow popupWindow;
    private OnDismissListener onDismissListener;
    private int popupGravity = Gravity.NO_GRAVITY;
    private int offsetY;
    private boolean autoLocate;
    private boolean blurBackground;
    private View anchor;
    private Animator showAnimator;
    private Animator dismissAnimator;
    private int[] atPoint;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this(context, width, height, false);
    }

    /** With delayInit the content view is built on the first show instead of here. */
    public BasePopupWindow(Context context, int width, int height, boolean delayInit) {
        this.context = context;
        this.width = width;
        this.height = height;
        if (!delayInit) init();
    }

    public abstract View onCreateContentView();

    private void init() {
        if (root != null) return;
        root = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                placeContent();
            }
        };
        root.setBackgroundColor(0x8F000000);
        root.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && !isInside(event)) dismiss();
            return true;
        });
        contentView = onCreateContentView();
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                lp != null && width == ViewGroup.LayoutParams.WRAP_CONTENT ? lp.width : width,
                lp != null && height == ViewGroup.LayoutParams.WRAP_CONTENT ? lp.height : height);
        root.addView(contentView, params);
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only onDismiss reaches the listener. The library's OnDismissListener also has
        // onBeforeDismiss, which it asks before dismissing and which can keep the popup open; this
        // stub never calls it.
        popupWindow.setOnDismissListener(() -> {
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
    }

    /** Inflates a layout for onCreateContentView, keeping its layout parameters. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, root, false);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public void setBackgroundColor(int color) {
        init();
        root.setBackgroundColor(color);
    }

    /** Asks for a blurred background; the stand-in keeps the flat shade color. */
    public void setBlurBackgroundEnable(boolean blur) {
        blurBackground = blur;
    }

    public void setWidth(int width) {
        init();
        contentView.getLayoutParams().width = width;
        contentView.requestLayout();
    }

    /** Runs each time the popup is shown. */
    public void setShowAnimator(Animator animator) {
        showAnimator = animator;
    }

    /** Runs on dismiss; the popup goes away when it ends. */
    public void setDismissAnimator(Animator animator) {
        dismissAnimator = animator;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShowing()) popupWindow.dismiss();
            }
        });
    }

    public void setPopupGravity(int gravity) {
        popupGravity = gravity;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /** Moves the popup to the other side of the anchor when it does not fit on the asked side. */
    public void setAutoLocatePopup(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void showPopupWindow() {
        show(null, null);
    }

    public void showPopupWindow(View anchorView) {
        show(anchorView, null);
    }

    public void showPopupWindow(int anchorViewResid) {
        Activity activity = activityOf(context);
        showPopupWindow(activity == null ? null : activity.findViewById(anchorViewResid));
    }

    /** Shows the content with its top left corner at the point of the screen. */
    public void showPopupWindow(int x, int y) {
        show(null, new int[]{x, y});
    }

    private void show(View anchorView, int[] point) {
        init();
        anchor = anchorView;
        atPoint = point;
        if (isShowing()) {
            root.requestLayout();
            return;
        }
        View parent = anchorView;
        if (parent == null) {
            Activity activity = activityOf(context);
            parent = activity.getWindow().getDecorView();
        }
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        if (showAnimator != null) showAnimator.start();
    }

    public void dismiss() {
        if (!isShowing()) return;
        if (dismissAnimator == null) popupWindow.dismiss();
        else if (!dismissAnimator.isStarted()) dismissAnimator.start();
    }

    public void dismissWithOutAnimate() {
        if (dismissAnimator != null) dismissAnimator.cancel();
        if (isShowing()) popupWindow.dismiss();
    }

    private void placeContent() {
        int w = contentView.getWidth();
        int h = contentView.getHeight();
        int[] self = new int[2];
        root.getLocationOnScreen(self);
        float x, y;
        if (atPoint != null) {
            x = atPoint[0] - self[0];
            y = atPoint[1] - self[1];
        } else if (anchor != null) {
            int[] at = new int[2];
            anchor.getLocationOnScreen(at);
            int ax = at[0] - self[0], ay = at[1] - self[1], aw = anchor.getWidth(), ah = anchor.getHeight();
            int horizontal = popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            x = horizontal == Gravity.CENTER_HORIZONTAL ? ax + (aw - w) / 2f
                    : horizontal == Gravity.RIGHT || horizontal == Gravity.END ? ax + aw - w : ax;
            boolean above = (popupGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
            if (autoLocate && !above && ay + ah + h > root.getHeight()) above = true;
            else if (autoLocate && above && ay - h < 0) above = false;
            y = above ? ay - h : ay + ah;
        } else {
            x = (root.getWidth() - w) / 2f;
            y = (root.getHeight() - h) / 2f;
        }
        y += offsetY;
        contentView.setTranslationX(Math.max(0, Math.min(x, root.getWidth() - w)));
        contentView.setTranslationY(Math.max(0, Math.min(y, root.getHeight() - h)));
    }

    private boolean isInside(MotionEvent event) {
        float x = event.getX() - contentView.getTranslationX() - contentView.getLeft();
        float y = event.getY() - contentView.getTranslationY() - contentView.getTop();
        return x >= 0 && y >= 0 && x < contentView.getWidth() && y < contentView.getHeight();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
