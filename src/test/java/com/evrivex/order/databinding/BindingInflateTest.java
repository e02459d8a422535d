/*
 * Robolectric test that inflates each generated binding class found beside
 * ActivityMainBinding.class through its static inflate, called by reflection. It gathers every
 * failure instead of stopping at the first. A set-up Activity is first registered with the app's
 * two activity registries and wrapped in the app theme. One assertion at the end reports how many
 * of the counted bindings failed and why.
 */
package com.evrivex.order.databinding;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import com.evrivex.order.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.utils.ActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** Inflates every compiled view-binding class through its own static inflate under the app theme. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

  @Test
  public void everyBindingInflates() throws Exception {
    // Views such as StatusBarView reach the app's managers, which look up the current activity.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ActivtyInstance.getInstance().addRef(activity);
    ActivityManager.getInstance().addActivity(activity);
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(activity, R.style.AppTheme));
    // Lists the directory of the compiled classes, so the binding classes must be loose files on
    // disk; a class inside a jar has a jar: URI that File cannot take.
    File[] files = new File(ActivityMainBinding.class.getResource("ActivityMainBinding.class").toURI())
        .getParentFile().listFiles();
    List<String> failures = new ArrayList<>();
    int count = 0;
    for (File file : files) {
      String name = file.getName();
      // Nested class files, whose names end in $…class, and all other classes are skipped here.
      if (!name.endsWith("Binding.class")) {
        continue;
      }
      Class<?> type = Class.forName("com.evrivex.order.databinding." + name.replace(".class", ""));
      // Each binding is counted before it is inflated, so failed bindings are part of the total.
      count++;
      try {
        Object binding;
        try {
          Method inflate = type.getMethod("inflate", LayoutInflater.class);
          binding = inflate.invoke(null, inflater);
        } catch (NoSuchMethodException merge) {
          // <merge> layouts inflate into a parent.
          Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
          // A throwaway FrameLayout is the parent that the two-argument inflate needs.
          binding = inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()));
        }
        assertTrue(name, ((androidx.viewbinding.ViewBinding) binding).getRoot() != null);
      } catch (Throwable e) {
        // Method.invoke wraps whatever inflate throws in InvocationTargetException, so the cause
        // carries the real error.
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        failures.add(type.getSimpleName() + ": " + cause);
      }
    }
    ActivityManager.getInstance().removeActivity(activity);
    // Guards against an empty directory listing passing with no failures.
    assertTrue("no binding classes found", count > 0);
    assertTrue(failures.size() + " of " + count + " bindings failed:\n" + String.join("\n", failures),
        failures.isEmpty());
  }
}
