package com.evrivex.order.presentation;

import static com.evrivex.order.http.CloudTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.widget.TextView;

import com.evrivex.order.MainActivity;
import com.evrivex.order.R;
import com.evrivex.order.presentation.base.BasePresentationHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * The customer-facing second screen: with a presentation display attached, the
 * program puts its customer display there and shows the messages the till sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDisplayTest {

    private ActivityController<MainActivity> controller;

    /** The helper keeps its displays and presentations for the process: none stays for the next tests. */
    @After
    public void tearDown() {
        BasePresentationHelper.getInstance().dismissAll();
        BasePresentationHelper.getInstance().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void secondScreenShowsTheCustomerDisplay() throws Exception {
        int id = ShadowDisplayManager.addDisplay("w1024dp-h600dp");
        Display second = ((DisplayManager) RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE)).getDisplay(id);
        shadowOf(second).setFlags(Display.FLAG_SECURE | Display.FLAG_PRESENTATION);

        // A poll an earlier test's start left (300 s on a real-time Timer) would make this start skip its own, and
        // its count (10 in its last 30 s) would make the fresh poll's first tick stop it: stopTask ends it and resets both.
        java.lang.reflect.Method stopTask = ImageDisplayManager.class.getDeclaredMethod("stopTask");
        stopTask.setAccessible(true);
        stopTask.invoke(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The display is looked for at launch and every 30 s after.
        waitFor("the customer display shows", controller.get(), 45, () -> customerDisplay() != null);
        ImageDisplay screen = customerDisplay();
        assertEquals(id, screen.getDisplay().getDisplayId());

        ImageDisplayManager.showToast("Welcome to Demo Bistro");
        waitFor("the message shows", controller.get(), 5,
                () -> "Welcome to Demo Bistro".contentEquals(((TextView) screen.findViewById(R.id.toast_mock)).getText()));
    }

    private static ImageDisplay customerDisplay() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ImageDisplay && d.isShowing()) return (ImageDisplay) d;
        }
        return null;
    }
}
