package com.evrivex.order.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evrivex.order.utils.ActivityManager;
import com.evrivex.order.utils.SettingUtils;

/**
 * Base of the app's activities: sets the layout, registers the activity as the current one, and
 * runs the subclass's initPresenter then initView. Fragment navigation (start, loadRootFragment)
 * and the loading dialogs come from BaseProgressActivity.
 */
public abstract class BaseActivity extends BaseProgressActivity {

    private boolean destroyed;

    public abstract int getLayoutResource();

    public abstract void initPresenter();

    public abstract void initView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        ActivtyInstance.getInstance().addRef(this);
        setContentView(getLayoutResource());
        initPresenter();
        initView();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Fragments torn down by super.onDestroy still look this activity up (NewOrderManagerFragment).
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * @return true until the activity finishes or is destroyed
     */
    @Override
    public boolean isActive() {
        return !destroyed && !isFinishing();
    }

    /** Hides the system bars again, e.g. after a dialog over this activity closes. */
    public void setFullScreen() {
        SettingUtils.setFullScreen(getWindow());
    }
}
