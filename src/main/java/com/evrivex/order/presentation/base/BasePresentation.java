/*
 * Common base for presentations. Each instance registers with the BasePresentationHelper singleton
 * when constructed and receives a sequential index. show, hide and dismiss keep the helper's
 * registry and the isPresentationShow flag in step with the dialog. The one-argument constructor
 * targets the detected presentation display, falling back to the main display. Clicks handled here
 * go to one optional listener.
 */
package com.evrivex.order.presentation.base;

import android.app.Presentation;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.View;

import com.evrivex.enginelib.util.LogUtil;

public abstract class BasePresentation extends Presentation implements View.OnClickListener {

    public View.OnClickListener onClickListener;
    private static final String TAG = "BasePresentation";
    public boolean isPresentationShow;
    /**
     * Key in the helper's SparseArray, assigned once by add; show puts the instance under it again
     * and dismiss removes it.
     */
    int index;

    public int getIndex() {
        return index;
    }

    /**
     * Without a flagged presentation display, the dialog is bound to the first entry returned by
     * DisplayManager.getDisplays.
     */
    public BasePresentation(Context outerContext) {
        this(outerContext, BasePresentationHelper.getInstance().isHavePresentation() ?
                BasePresentationHelper.getInstance().getPresentationDisplays(outerContext) : BasePresentationHelper.getInstance().getMainDisplays(outerContext));
    }

    public BasePresentation(Context outerContext, Display display) {
        super(outerContext, display);
        // Every constructor registers the instance, even one that is never shown, so the helper's
        // key counter grows with each construction.
        index = BasePresentationHelper.getInstance().add(this);
    }


    private static boolean isFix(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    private static Context getOuterContext(Context inContext) {
        boolean hasOverlayPermission = isFix(inContext);
        return hasOverlayPermission
                ? inContext.getApplicationContext()
                : inContext;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnClickListener(View.OnClickListener l) {
        onClickListener = l;

    }

    /**
     * The helper's hide callback has an empty body, so the entry stays registered. Only the flag
     * changes, which stops getShowPresentation from returning this instance.
     */
    @Override
    public void hide() {
        super.hide();
        BasePresentationHelper.getInstance().hide(this);
        isPresentationShow = false;
    }

    @Override
    public void show() {
        try {
            // With no presentation display flagged, the call returns silently and
            // isPresentationShow stays false.
            if (!BasePresentationHelper.getInstance().isHavePresentation()) {
                return;
            }
            super.show();
            // Notifying the helper queues a delayed message that may hide the previously shown
            // presentation.
            BasePresentationHelper.getInstance().show(index, this);
            isPresentationShow = true;
        } catch (Exception e) {
            LogUtil.d("GGGGG", "base presentation show exception" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        LogUtil.d("GGGGG", "base presentation dismiss");
        isPresentationShow = false;

        // Removal from the helper happens before super.dismiss and also clears the helper's cached
        // display list.
        BasePresentationHelper.getInstance().dismiss(index);
        super.dismiss();
    }


    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
