/*
 * Base screen for the Fragmentation library's SupportFragment. onCreateView builds the view,
 * preferring a subclass binding over the layout resource, and creates the presenter.
 * onActivityCreated then runs initView, initData and initAction in that order. Popups, dialogs and
 * dialog fragments registered through addBaseShowView are held weakly and dismissed together in
 * onDestroyView. A global layout listener estimates keyboard visibility and re-applies full-screen
 * mode when the keyboard closes; onStop detaches it and onStart reattaches it. pop() takes effect
 * at most once per visible period, and a pop requested while invisible waits until the fragment is
 * visible again.
 */
package com.evrivex.order.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evrivex.loglib.util.LogUtils;
import com.evrivex.order.event.ChangeLanguageEvent;
import com.evrivex.order.ui.dialog.GrantDialog;
import com.evrivex.order.utils.CodeUtils;
import com.evrivex.order.utils.LanguageUtil;
import com.evrivex.order.utils.SpiritIslandEventManager;
import com.lxj.xpopup.core.BasePopupView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description Fragment base
 */
public abstract class BaseFragment extends SupportFragment implements IBaseView {

    /**
     * Root view returned from onCreateView. It is set back to null in onDestroyView, and the
     * keyboard listener checks for that.
     */
    protected View rootView;

    /**
     * Simple name of the runtime subclass, used as the log tag in addOrShowFragment.
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Four registries, one per overlay type, follow the same rules. Each is created on its first
     * registration and holds weak references, so registering never keeps an overlay alive.
     * onDestroyView dismisses the overlays, clears each list and sets it back to null.
     */
    protected List<WeakReference<BasePopupView>> baseShowPopList = null;

    protected List<WeakReference<Dialog>> baseShowDialogList = null;

    protected List<WeakReference<PopupWindow>> baseShowPWList = null;

    protected List<WeakReference<DialogFragment>> baseShowFragmentList = null;

    public void addBaseShowView(BasePopupView popView) {
        if (this.baseShowPopList == null) {
            this.baseShowPopList = new ArrayList<>();
        }
        this.baseShowPopList.add(new WeakReference<>(popView));
    }

    public void addBaseShowView(Dialog dialog) {
        if (this.baseShowDialogList == null) {
            this.baseShowDialogList = new ArrayList<>();
        }
        this.baseShowDialogList.add(new WeakReference<>(dialog));
    }

    protected void addBaseShowView(PopupWindow popupWindow) {
        if (this.baseShowPWList == null) {
            this.baseShowPWList = new ArrayList<>();
        }
        this.baseShowPWList.add(new WeakReference<>(popupWindow));
    }

    protected void addBaseShowView(DialogFragment dialogFragment) {
        if (this.baseShowFragmentList == null) {
            this.baseShowFragmentList = new ArrayList<>();
        }
        this.baseShowFragmentList.add(new WeakReference<>(dialogFragment));
    }

    /**
     * start a fragment in single-top mode
     *
     * @param newFragment
     */
    public void startNewTaskFragment(ISupportFragment newFragment) {
        ((BaseActivity) _mActivity).start(newFragment, ISupportFragment.SINGLETOP);
    }

    /**
     * Returns the same instance after replacing any existing arguments with an empty bundle.
     */
    public static BaseFragment newInstance(BaseFragment fragment) {
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public static BaseFragment newInstance(BaseFragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param mClass BaseFragment Class
     */
    public static BaseFragment newInstance(Class mClass) {
        BaseFragment fragment = CodeUtils.StringToBaseFragment(mClass);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * @param mClass BaseFragment Class
     * @param bundle
     */
    public static BaseFragment newInstance(Class mClass, Bundle bundle) {
        BaseFragment fragment = CodeUtils.StringToBaseFragment(mClass);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Subclasses read these back with getArguments().getString(ARG_PARAM1) or
     * getString(ARG_PARAM2).
     */
    public static BaseFragment newInstance(BaseFragment fragment, String param1, String param2) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    protected static final String ARG_PARAM1 = "param1";
    protected static final String ARG_PARAM2 = "param2";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // While this fragment's view exists, the keyboard overlays the window instead of
            // resizing it. onDestroyView restores ADJUST_RESIZE.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment is not added, no view is built. onActivityCreated makes the same check
        // and skips the init hooks.
        if (!isActive()) {
            return null;
        }
        // A non-null binding root wins. Otherwise the layout from getLayoutResource is inflated,
        // and bindView runs only on that path.
        rootView = initBinding(inflater, container);
        if (rootView == null) {
            rootView = createRootView(inflater, container);
            bindView();
        }
        // Runs before onActivityCreated, so the presenter already exists when initData starts
        // loading.
        initPresenter();
        // Treats the keyboard as shown when the part of the root view's height below the visible
        // frame exceeds 15 percent. Example: with a height of 2000 the threshold is 300. A
        // rect.bottom of 1200 leaves a gap of 800, so the keyboard counts as shown; a rect.bottom
        // of 1900 leaves 100, so it counts as hidden and full-screen is re-applied.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener can still fire after onDestroyView has cleared rootView.
                if (rootView == null) {
                    return;
                }
                Rect rect = new Rect();
                if (rootView == null) {
                    return;
                }
                rootView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = rootView.getRootView().getHeight();
                int keyboardHeight = screenHeight - rect.bottom;
                if (keyboardHeight > screenHeight * 0.15) {
                    onKeyboardVisibilityChanged(true);
                } else {
                    onKeyboardVisibilityChanged(false);
                }
            }
        };
        // The listener is removed again in onStop and re-added in onStart.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        return rootView;
    }

    public View createRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    /**
     * Return the root of a view binding, or null to fall back to inflating getLayoutResource().
     */
    protected abstract View initBinding(LayoutInflater inflater, ViewGroup container);

    public void bindView() {
        // Nothing
    }


    /**
     * 获取加载的布局
     *
     * @return 布局Res Id
     */
    protected abstract int getLayoutResource();

    protected abstract void initView();

    /**
     * load data ，then everything prepared
     */
    protected abstract void initData();

    /**
     * create the presenter; called from onCreateView
     */
    public abstract void initPresenter();

    /**
     * bind listeners
     */
    protected void initAction() {
    }

    /**
     * method callIn when locale language is changed
     */
    protected void updateViewsWithNewLanguage() {
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Only the hidden case acts. Because this runs on every layout pass, setFullScreen is applied
     * repeatedly while the keyboard stays closed.
     */
    private void onKeyboardVisibilityChanged(boolean isShowing) {
        if (!isShowing) {
            setFullScreen();
        }
    }


    /**
     * hide the status bar and the navigation bar
     */
    public void setFullScreen() {
        // Hides both system bars in sticky immersive mode, so a swipe shows them only briefly.
        // _mActivity must be set, which means the fragment must be attached.
        _mActivity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A pop() requested while this fragment was invisible runs here, before the isActive
        // check, once the fragment is visible again.
        if (this.receivePopOnStop) {
            this.receivePopOnStop = false;
            super.pop();
        }
        if (!isActive()) {
            return;
        }
        setFullScreen();
        SpiritIslandEventManager.checkIsSupportSpiritIslandFragment(this, getClass().getSimpleName());
    }

    /**
     * Set by pop() when the fragment is not visible, and consumed by onSupportVisible.
     */
    private boolean receivePopOnStop = false;

    /**
     * Makes repeated pop() calls act once. For example, two quick back presses give two calls, and
     * the second returns early. onSupportInvisible resets the flag.
     */
    private AtomicBoolean isExited = new AtomicBoolean(false);

    @Override
    public void pop() {
        // Only the first caller flips false to true and continues; later callers return until the
        // fragment becomes invisible again.
        if (!isExited.compareAndSet(false, true)) {
            return;
        }
        if (!isSupportVisible()) {
            this.receivePopOnStop = true;
        } else {
            super.pop();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Re-enables pop() for the next time this fragment becomes visible, for example after a
        // fragment above it is popped.
        isExited.set(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When the fragment is not added, this returns before both super and the init hooks.
        if (!isActive()) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Views are set up first, data loads next, and listeners are bound last.
        initView();
        initData();
        initAction();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Delivered on the main thread. The locale is applied before the subclass hook redraws its
     * text. This subscriber is unregistered from the activity-scoped bus in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeLanguageEvent event) {
        if (getContext() != null) {
            LanguageUtil.setSystemLocale(getContext());
        }
        updateViewsWithNewLanguage();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }


    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);

    }

    /**
     * Starts an explicit intent for cls, with the bundle added as extras when it is non-null.
     * Using Fragment.startActivityForResult sends the result to this fragment's onActivityResult.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Requires the host activity to be a BaseActivity; the cast fails otherwise.
     */
    @Override
    public void showLoading() {
        ((BaseActivity) _mActivity).showLoading();
    }

    @Override
    public void hideLoading() {
        ((BaseActivity) _mActivity).hideLoading();
        // Also closes the soft keyboard whenever loading ends.
        hideSoftInput();
    }

    @Override
    public void showLoading(boolean cancelable) {
        ((BaseActivity) _mActivity).showLoading(cancelable);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing before adding ensures the listener is registered only once on this observer.
        // After onDestroyView the listener is null and nothing is re-added.
        if (getView() != null && globalLayoutListener != null) {
            final ViewTreeObserver observer = getView().getViewTreeObserver();
            // add and remove calls on an observer that is no longer alive throw
            // IllegalStateException.
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(globalLayoutListener);
                observer.addOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getView() != null) {
            final ViewTreeObserver observer = getView().getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        // Clearing the listener field stops onStart from reattaching it after the view is gone.
        rootView = null;
        globalLayoutListener = null;
        // Each overlay still reachable is dismissed. Exceptions are swallowed so that one failing
        // dismiss does not stop the rest or the destruction itself.
        if (baseShowPopList != null) {
            for (WeakReference<BasePopupView> mPop : baseShowPopList) {
                BasePopupView popc = mPop.get();
                if (popc != null) {
                    try {
                        popc.dismiss();
                    } catch (Exception e) {

                    }
                }
            }
            this.baseShowPopList.clear();
            this.baseShowPopList = null;
        }
        if (baseShowDialogList != null) {
            for (WeakReference<Dialog> mPop : baseShowDialogList) {
                Dialog popc = mPop.get();
                if (popc != null) {
                    try {
                        popc.dismiss();
                    } catch (Exception e) {

                    }
                }
            }
            this.baseShowDialogList.clear();
            this.baseShowDialogList = null;
        }
        if (baseShowPWList != null) {
            for (WeakReference<PopupWindow> mPop : baseShowPWList) {
                PopupWindow popc = mPop.get();
                if (popc != null) {
                    try {
                        popc.dismiss();
                    } catch (Exception e) {

                    }
                }
            }
            this.baseShowPWList.clear();
            this.baseShowPWList = null;
        }
        if (baseShowFragmentList != null) {
            for (WeakReference<DialogFragment> mPop : baseShowFragmentList) {
                DialogFragment popc = mPop.get();
                if (popc != null) {
                    try {
                        // A DialogFragment is dismissed only when it has a dialog.
                        if (popc.getDialog() != null) {
                            popc.dismiss();
                        }
                    } catch (Exception e) {

                    }
                }
            }
            this.baseShowFragmentList.clear();
            this.baseShowFragmentList = null;
        }
        GrantDialog.Builder.dismiss();
        if (getActivity() != null) {
            // Reverses the ADJUST_NOTHING mode set in onViewCreated.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SpiritIslandEventManager.onDestroyView(this.getClass().getSimpleName());
    }

    /**
     * switchFragment,wilhout addToBackStack
     *
     * @param container
     * @param toFragment
     */
    protected void switchFragment(int container, Fragment toFragment) {
        // Replaces whatever the container holds, without a back-stack entry. A plain commit throws
        // if the state has already been saved.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(container, toFragment);
        transaction.commit();
    }

    /**
     * showFragment without addToBackStack
     *
     * @param container
     * @param toFragment
     */
    protected void showFragment(int container, Fragment toFragment) {
        showFragment(container, toFragment, false);
    }

    /**
     * The tag is the class's simple name, so each class has at most one instance under that tag.
     * If one already exists, it is shown again and the passed toFragment is ignored.
     */
    protected void showFragment(int container, Fragment toFragment, boolean addToBack) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String toTag = toFragment.getClass().getSimpleName();
        Fragment existingFragment = fragmentManager.findFragmentByTag(toTag);
        List<Fragment> allFragments = fragmentManager.getFragments();
        // For each added child fragment, the loop walks up from its view until it reaches a parent
        // whose id is the container. The walk stops at the first parent that is not a View.
        for (Fragment fragment : allFragments) {
            if (fragment != null && fragment.isAdded() && fragment.getView() != null) {
                View fragmentView = fragment.getView();
                if (fragmentView != null) {
                    View view = fragmentView;
                    // hide other visible fragments placed inside the same container
                    while (view != null && view.getParent() != null) {
                        if (view.getParent() instanceof View) {
                            view = (View) view.getParent();
                            if (view.getId() == container) {
                                // && binds tighter than ||. The fragment is left alone when it is
                                // the existing target or is already hidden.
                                if (existingFragment != null && fragment == existingFragment || fragment.isHidden()) {
                                    break;
                                }
                                transaction.hide(fragment);
                                LogUtils.log("hide fragment=" + fragment.getClass().getSimpleName());
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        if (existingFragment != null) {
            LogUtils.log("existingFragment=" + existingFragment.getClass().getSimpleName());
            transaction.show(existingFragment);
            LogUtils.log("show existingFragment=" + existingFragment.getClass().getSimpleName());
        } else {
            transaction.add(container, toFragment, toTag);
            LogUtils.log("add toFragment=" + toFragment.getClass().getSimpleName());
        }
        if (addToBack) {
            transaction.addToBackStack(toTag);
        }
        // Does not throw after the state has been saved, but the change can be lost if the state
        // is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Unlike showFragment, this never hides other fragments in the container. Any Throwable is
     * logged and swallowed.
     */
    protected void addOrShowFragment(int container, Fragment toFragment) {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            String fragmentTag = toFragment.getClass().getSimpleName();
            Fragment targetFragment = fragmentManager.findFragmentByTag(fragmentTag);
            // A fragment that is found and added is re-shown if hidden. Otherwise toFragment
            // is added under the same tag.
            if (targetFragment != null && targetFragment.isAdded()) {
                if (targetFragment.isHidden()) {
                    transaction.show(targetFragment);
                }
            } else {
                transaction.add(container, toFragment, fragmentTag);
            }
            transaction.commitAllowingStateLoss();
        } catch (Throwable e) {
            Log.e(TAG, "addOrShowFragment error", e);
        }
    }

    protected void hideFragment( Fragment toFragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (toFragment != null && toFragment.isAdded()) {
            transaction.hide(toFragment);
        }
        // Commits even when nothing was hidden, which leaves the transaction empty.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Returns false if there is no context, if that context is a destroyed activity, or if the
     * fragment is not added or is detached.
     */
    protected boolean isVibrant() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return false;
            }
        }
        return isAdded() && !isDetached();
    }
}
