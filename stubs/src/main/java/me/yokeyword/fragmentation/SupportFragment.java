// Stand-in for Fragmentation (me.yokeyword:fragmentationx) me.yokeyword.fragmentation.SupportFragment: a
// fragment that starts, pops and shows/hides other fragments (see TransactionDelegate), delivers results to
// the fragment that started it for a result, is told when it becomes visible or invisible to the user
// (onSupportVisible/onSupportInvisible: resumed, not hidden, and its parent visible), and is offered back presses.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    public SupportActivity _mActivity;

    SupportFragment preFragment;
    SupportFragment resultTarget;
    int resultRequestCode;
    int resultCode = RESULT_CANCELED;
    Bundle resultData;
    private FragmentAnimator fragmentAnimator;
    private boolean supportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    // ---- visibility ----

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && isParentVisible()) dispatchSupportVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchSupportVisible(!hidden && isParentVisible());
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) return true;
        return parent instanceof SupportFragment ? ((SupportFragment) parent).isSupportVisible() : parent.isVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (supportVisible == visible) return;
        supportVisible = visible;
        if (visible) onSupportVisible();
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && (!visible || (child.isResumed() && !child.isHidden()))) {
                    ((SupportFragment) child).dispatchSupportVisible(visible);
                }
            }
        }
        if (!visible) onSupportInvisible();
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    // ---- back ----

    /** Return true when the fragment has handled the back press. */
    public boolean onBackPressedSupport() {
        return false;
    }

    // ---- loading, starting and popping fragments ----

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRoot(getChildFragmentManager(), containerId, 0, toFragment);
    }

    /** Adds the fragments to the container; only the one at showPosition is shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionDelegate.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child.getClass() == fragmentClass) return (T) child;
        }
        return null;
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(this, toFragment, 0, launchMode, false);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        TransactionDelegate.start(this, toFragment, requestCode, STANDARD, false);
    }

    /** Starts the fragment in place of this one, which is removed. */
    public void startWithPop(ISupportFragment toFragment) {
        TransactionDelegate.start(this, toFragment, 0, STANDARD, true);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        TransactionDelegate.start(this, toFragment, 0, STANDARD, !addToBackStack);
    }

    /** Removes this fragment and shows the one it was started from. */
    public void pop() {
        TransactionDelegate.pop(this);
    }

    /** The result that the fragment which started this one for a result receives when this one pops. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Called instead of starting a second instance in SINGLETOP mode, with the new fragment's arguments. */
    public void onNewBundle(Bundle args) {
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = onCreateFragmentAnimator();
        return fragmentAnimator == null ? new DefaultNoAnimator() : fragmentAnimator;
    }

    public void hideSoftInput() {
        View view = _mActivity == null ? null : _mActivity.getCurrentFocus();
        if (view == null) view = getView();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
