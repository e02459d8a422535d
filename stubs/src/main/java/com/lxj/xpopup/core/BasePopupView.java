// Stand-in for XPopup 2.x com.lxj.xpopup.core.BasePopupView: a full-window view that holds the popup's own
// layout (getImplLayoutId) in a container placed by the subclass; show() puts it in a Dialog window (or, in
// view mode, over the activity's content), dismiss() takes it away and calls onDismiss and the callback.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    /** Created on the first show, resumed while shown, destroyed with the popup (ends its lifecycleScope). */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    public PopupInfo popupInfo;
    protected Dialog dialog;
    private FrameLayout contentContainer;
    private View implView;
    /** Set once the content has been built and onCreate has run (on the first show). */
    protected boolean isCreated;
    private boolean showing;
    private boolean shownInView;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Places the content container (see addContentContainer) in this full-window view. */
    protected abstract void initPopupContent();

    /** Adds the container with the given layout and inflates the popup's layout into it. */
    protected FrameLayout addContentContainer(FrameLayout.LayoutParams params) {
        contentContainer = new FrameLayout(getContext());
        addView(contentContainer, params);
        if (getImplLayoutId() != 0) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentContainer, false);
            contentContainer.addView(implView);
        }
        return contentContainer;
    }

    public View getPopupImplView() {
        return implView;
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void doAfterDismiss() {
    }

    protected void onDestroy() {
    }

    public boolean isShow() {
        return showing;
    }

    /** True while the popup is not shown (before its first show and after a dismiss). */
    public boolean isDismiss() {
        return !showing;
    }

    public BasePopupView show() {
        // Called off the main thread (a network callback), the popup is shown from the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        if (showing) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        Activity activity = activityOf(getContext());
        boolean viewMode = popupInfo.isViewMode && activity != null;
        if (!viewMode && dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setCancelable(false);
            dialog.setOnKeyListener((d, keyCode, event) -> onKey(keyCode, event));
        }
        if (!isCreated) {
            isCreated = true;
            initPopupContent();
            lifecycle.setCurrentState(Lifecycle.State.CREATED);
            onCreate();
        }
        beforeShow();
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        ViewGroup.LayoutParams full = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (viewMode) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, full);
            setFocusableInTouchMode(true);
            setOnKeyListener((v, keyCode, event) -> onKey(keyCode, event));
            if (popupInfo.isRequestFocus) requestFocus();
        } else {
            dialog.setContentView(this, full);
            dialog.show();
        }
        showing = true;
        shownInView = viewMode;
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        onShow();
        return this;
    }

    private boolean onKey(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) dismiss();
        return true;
    }

    /** The activity the popup was made in, or null. */
    public Activity getActivity() {
        return activityOf(getContext());
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A touch on the shade around the content dismisses the popup when the builder allows it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo != null && popupInfo.isDismissOnTouchOutside
                && !isInside(contentContainer, event)) {
            dismiss();
        }
        return true;
    }

    private static boolean isInside(View view, MotionEvent event) {
        if (view == null) return false;
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = event.getRawX() - at[0];
        float y = event.getRawY() - at[1];
        return x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (shownInView) ((ViewGroup) getParent()).removeView(this);
        else dialog.dismiss();
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        doAfterDismiss();
        if (popupInfo.isDestroyOnDismiss) destroy();
    }

    public void destroy() {
        dialog = null;
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        onDestroy();
    }
}
