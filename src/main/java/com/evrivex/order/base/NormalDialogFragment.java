/*
 * Dialog-fragment base with a frameless style. It builds its view from a binding or, when there is
 * none, from its layout id, and it ignores outside taps. Closing through dismiss() or through
 * cancel re-applies the host activity's full-screen mode when setActivity was called, and notifies
 * the optional DismissListener.
 */
package com.evrivex.order.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.evrivex.order.R;

/**
 * @description
 */
public abstract class NormalDialogFragment extends BaseDialogFragment {

    public BaseActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is created, so the style applies to it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.defaultDialogStyle);
    }

    @Override
    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindView runs only when the layout is inflated, not when a binding supplies the view.
        View view = initBinding(inflater, container);
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            bindView(view);
        }
        // Outside taps never close the dialog. It closes only through cancel or dismiss. A step
        // embedded in another dialog's layout (NewPrinterDialog's pages) has no dialog of its own.
        if (getDialog() != null) getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mActivity != null) {
            mActivity.setFullScreen();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mActivity != null) {
            mActivity.setFullScreen();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss();
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Requires a dialog and an attached context. The decor child whose resource entry name is
     * navigationBarBackground is made invisible, and then the navigation-hiding flags are added.
     */
    public void hideNavigationBar() {
        Window window = getDialog().getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        int count = decorView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = decorView.getChildAt(i);
            final int id = child.getId();
            String resourceEntryName = "";
            // Children without an id are skipped. A failed name lookup leaves the name empty, so
            // that child does not match.
            if (id != View.NO_ID) {
                try {
                    resourceEntryName = getContext().getResources().getResourceEntryName(id);
                }catch (Exception e) {}
                if ("navigationBarBackground".equals(resourceEntryName)) {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The flags are ORed onto the current ones, so flags set earlier are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
