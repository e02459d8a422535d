// Part of the stand-in for Fragmentation (me.yokeyword:fragmentationx): the fragment transactions behind
// loadRootFragment, start, pop and showHideFragment. A started fragment goes into the container of the
// fragment it was started from, which is hidden (or removed, with startWithPop); pop removes it and shows
// that fragment again.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * This stub never calls addToBackStack, and pop removes the fragment and shows its preFragment
 * itself, whereas Fragmentation puts started fragments on the FragmentManager back stack and pops
 * them from it.
 */
final class TransactionDelegate {
    private TransactionDelegate() {
    }

    static void loadRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = (Fragment) fragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) ft.hide(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        if (hide != null && hide != show) ft.hide((Fragment) hide);
        ft.commitAllowingStateLoss();
    }

    static void start(SupportFragment from, ISupportFragment to, int requestCode, int launchMode, boolean popFrom) {
        FragmentManager fm = from.getParentFragmentManager();
        int containerId = from.getId();
        if (launchMode == ISupportFragment.SINGLETOP) {
            SupportFragment top = top(fm, containerId);
            if (top != null && top.getClass() == to.getClass()) {
                top.onNewBundle(((Fragment) to).getArguments());
                return;
            }
        }
        SupportFragment target = (SupportFragment) to;
        target.preFragment = popFrom ? from.preFragment : from;
        if (requestCode != 0) {
            target.resultRequestCode = requestCode;
            target.resultTarget = from;
        }
        FragmentAnimator animator = target.getFragmentAnimator();
        FragmentTransaction ft = fm.beginTransaction().setCustomAnimations(animator.getEnter(), animator.getExit());
        ft.add(containerId, target, target.getClass().getName());
        if (popFrom) ft.remove(from);
        else ft.hide(from);
        ft.commitAllowingStateLoss();
    }

    static void pop(SupportFragment fragment) {
        FragmentManager fm = fragment.getParentFragmentManager();
        FragmentAnimator animator = fragment.getFragmentAnimator();
        FragmentTransaction ft = fm.beginTransaction().setCustomAnimations(animator.getPopEnter(), animator.getPopExit());
        ft.remove(fragment);
        SupportFragment pre = fragment.preFragment;
        if (pre != null && pre.isAdded()) ft.show(pre);
        SupportFragment target = fragment.resultTarget;
        if (target != null) {
            ft.runOnCommit(() -> target.onFragmentResult(fragment.resultRequestCode, fragment.resultCode, fragment.resultData));
        }
        ft.commitAllowingStateLoss();
    }

    /** The last added, not hidden SupportFragment of the manager (in the container, if one is given). */
    static SupportFragment top(FragmentManager fm, int containerId) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden() && !f.isRemoving()
                    && (containerId == 0 || f.getId() == containerId)) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    /** Offers a back press to the visible child fragments first, then to the fragment; a started child pops. */
    static boolean dispatchBack(SupportFragment fragment) {
        SupportFragment child = top(fragment.getChildFragmentManager(), 0);
        if (child != null && dispatchBack(child)) return true;
        if (fragment.onBackPressedSupport()) return true;
        if (fragment.getParentFragment() != null && fragment.preFragment != null) {
            fragment.pop();
            return true;
        }
        return false;
    }
}
