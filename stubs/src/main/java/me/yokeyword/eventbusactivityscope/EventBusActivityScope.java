// Stand-in for EventBusActivityScope (me.yokeyword:eventbus-activity-scope): one greenrobot EventBus per
// activity, so that events posted in one activity reach only the subscribers of that activity. The bus of an
// activity is dropped when the activity is destroyed.
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public final class EventBusActivityScope {
    private static final Map<Activity, EventBus> BUSES = new HashMap<>();
    private static Application registeredOn;

    private EventBusActivityScope() {
    }

    public static synchronized EventBus getDefault(Activity activity) {
        if (activity == null) {
            return new EventBus(); // no activity, no scope: the event reaches no subscriber
        }
        EventBus bus = BUSES.get(activity);
        if (bus == null) {
            watchDestroy(activity.getApplication());
            bus = new EventBus();
            BUSES.put(activity, bus);
        }
        return bus;
    }

    private static void watchDestroy(Application application) {
        if (application == null || application == registeredOn) return;
        registeredOn = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (EventBusActivityScope.class) {
                    BUSES.remove(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
