/*
 * The default page needs a second back press within the wait time to exit; any other page posts an
 * event asking to switch to the default tab.
 */
package com.evrivex.order.ui.fragment.base;

import android.widget.Toast;

import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.event.TabSelectedEvent;
import com.evrivex.order.ui.fragment.main.DefaultFragment;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

/**
 * 内容 fragment
 */
public abstract class ContentFragment extends BaseFragment {

    private final static long WAIT_TIME = 2000L;
    /**
     * Last back press time; zero before any press.
     */
    private long TOUCH_TIME = 0L;


    @Override
    public boolean onBackPressedSupport() {
        if (this instanceof DefaultFragment) {
            // A second press within 2000 ms finishes the activity; a slower one restarts the
            // window and shows the toast.
            if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
                _mActivity.finish();
            } else {
                TOUCH_TIME = System.currentTimeMillis();
                Toast.makeText(_mActivity, R.string.press_again_exit, Toast.LENGTH_SHORT).show();
            }
        } else {
            TabSelectedEvent event = new TabSelectedEvent(MainFragment.TYPE_DEFAULT);
            event.setType(MainFragment.TYPE_DEFAULT);
            EventBusActivityScope.getDefault(_mActivity).post(event);
        }

        return true;
    }
}
