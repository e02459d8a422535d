/*
 * Starts MainActivity signed out, finds the account login fragment anywhere in the fragment tree,
 * and drives it by clicks, idling the main looper after each so that posted work runs before
 * anything is checked. Popups are reached through Robolectric shadows: the latest PopupWindow for
 * the language list, and the latest Dialog for the version info and the rounding picker. The
 * rounding test reaches the tax step of shop setup through the activity's presenter. setUp saves
 * the default locale and tearDown restores it in both LocaleChanger and LanguageUtil, so a
 * language picked here does not leak into later tests.
 */
package com.evrivex.order.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.MainActivity;
import com.evrivex.clientlib.MathRoundOffType;
import com.evrivex.order.R;
import com.evrivex.order.login.model.ZBSLoginPresenter;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.utils.LanguageUtil;
import com.franmontiel.localechanger.LocaleChanger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The sign-in screens the program opens on: the login page's language list (a popup window) and
 * version-info popup, and the rounding picker of the shop setup's tax step.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPagePopupsTest {

    private ActivityController<MainActivity> controller;
    private ZBSAccountLoginFragment page;
    /**
     * The default locale at setUp, put back in tearDown after a test switches the language.
     */
    private Locale before;

    @Before
    public void setUp() {
        before = Locale.getDefault();
        // Signed out, as a device shows the login page (another test may have left an account).
        CacheModel.clearAccountInfo();
        // The device id stored here is the serial the version popup must show in brackets, checked
        // as "(pos-device-1)" below.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "pos-device-1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling runs the fragment transactions that MainActivity posted, so the login page exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        page = find(controller.get().getSupportFragmentManager().getFragments(), ZBSAccountLoginFragment.class);
        assertNotNull("the login page shows", page);
    }

    @After
    public void tearDown() {
        LocaleChanger.setLocale(before);
        LanguageUtil.setLocale(before);
        // The activity is taken down through the usual lifecycle order after the locale is
        // restored.
        controller.pause().stop().destroy();
    }

    /** The language button lists the offered languages; picking one makes it the app's language. */
    @Test
    public void pickingALanguageSwitchesTheApp() {
        page.requireView().findViewById(R.id.change_language_container_1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The popup's content is measured and laid out by hand at 600 wide and up to 1000 high so
        // that the RecyclerView lays out its rows; only laid-out children are counted by
        // getChildCount below.
        content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 600, content.getMeasuredHeight());
        RecyclerView list = content.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        // Each row's language label is read in list order, so the expected list fixes both the
        // names and their order.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.language)).getText().toString());
        }
        assertEquals(List.of("English", "中文"), rows);

        // Clicks the second row, the one after "English", which should dismiss the popup and
        // switch the app's language.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertTrue(LanguageUtil.getInstance().isChines());
        // The login page's language label must show the picked language too, not only
        // LanguageUtil.
        assertEquals("中文", ((TextView) page.requireView().findViewById(R.id.language_change_1)).getText().toString());
    }

    /** The version row opens the info popup with this device's serial; its close button dismisses it. */
    @Test
    public void versionInfoShowsTheDeviceAndCloses() {
        page.requireView().findViewById(R.id.layout_version_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String device = ((TextView) dialog.findViewById(R.id.tv_current_devices)).getText().toString();
        // Only the end of the text is checked, so any prefix before the bracketed serial is
        // allowed.
        assertTrue(device, device.endsWith("(pos-device-1)"));

        dialog.findViewById(R.id.close_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Shop setup, tax step: the rounding row opens the rounding picker; the mode picked there and
     * saved becomes the new shop's rounding type and the step shows it.
     */
    @Test
    public void roundingPickerSetsTheShopRounding() {
        ZBSLoginPresenter presenter = controller.get().providePresenter();
        // These presenter calls move from the login page into shop setup; whether the call with 2
        // brought up the tax step is checked by the assertion below.
        presenter.backToAccount(10);
        shadowOf(Looper.getMainLooper()).idle();
        presenter.shopManger.getNavToFragment().invoke(2);
        shadowOf(Looper.getMainLooper()).idle();
        ZBSShopInitTaxFragment taxStep = find(controller.get().getSupportFragmentManager().getFragments(), ZBSShopInitTaxFragment.class);
        assertNotNull("the tax step shows", taxStep);

        taxStep.requireView().findViewById(R.id.half_adjust_edit_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Picks the second option and saves; the assertions below show that this option is FLOOR,
        // labelled with always_down_rounding_mark.
        dialog.findViewById(R.id.container2).performClick();
        dialog.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The pick must reach the shop model that setup builds, not only the label on screen.
        assertEquals(MathRoundOffType.MATH_TYPE_FLOOR, presenter.shopManger.getShopModel().getRoundType());
        assertEquals(taxStep.getString(R.string.always_down_rounding_mark),
                ((TextView) taxStep.requireView().findViewById(R.id.half_adjust_title)).getText().toString());
    }

    /**
     * Depth-first search: each fragment is tested before its child fragments and then its later
     * siblings, so a nested login page is still found; the first match wins, and the result is
     * null when nothing in the tree matches.
     */
    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
