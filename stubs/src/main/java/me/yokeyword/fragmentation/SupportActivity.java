// Stand-in for Fragmentation (me.yokeyword:fragmentationx) me.yokeyword.fragmentation.SupportActivity: an
// activity that loads root fragments, starts fragments from its top fragment and routes the back key through
// its visible fragments (onBackPressedSupport) before popping the top one or finishing.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRoot(getSupportFragmentManager(), containerId, 0, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    /** Starts the fragment on top of the activity's top fragment, in its container. */
    public void start(ISupportFragment toFragment, int launchMode) {
        SupportFragment top = TransactionDelegate.top(getSupportFragmentManager(), 0);
        if (top == null) loadRootFragment(android.R.id.content, toFragment);
        else TransactionDelegate.start(top, toFragment, 0, launchMode, false);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        SupportFragment active = TransactionDelegate.top(getSupportFragmentManager(), 0);
        if (active != null && TransactionDelegate.dispatchBack(active)) return;
        onBackPressedSupport();
    }

    /** No fragment handled the back press: pop the top fragment if it was started, else finish. */
    public void onBackPressedSupport() {
        SupportFragment top = TransactionDelegate.top(getSupportFragmentManager(), 0);
        if (top != null && top.preFragment != null) top.pop();
        else finish();
    }
}
