package com.evrivex.order.ui.dialog;

import static com.evrivex.order.http.CloudTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.evrivex.order.MainActivity;
import com.evrivex.order.R;
import com.evrivex.order.bean.enums.UserPermissionEnum;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.golobal.SettingManger;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.login.ui.ZBSAccountFragment;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;


/**
 * The PIN pads over the home screen, against the shop's engine: the lock screen (screensaver) that
 * only the signed-in staff member's PIN unlocks, and a manager's PIN approving an action the
 * signed-in member may not do.
 */
@RunWith(RobolectricTestRunner.class)
public class PinDialogsTest {

    private static final String SHOP = "7103";
    private static final String MANAGER = "[{\"label\":\"Login\",\"value\":\"LOGIN\",\"show\":true},"
            + "{\"label\":\"Cash Drawer\",\"value\":\"CASH_DRAWER\",\"show\":true}]";
    private static final String SERVER = "[{\"label\":\"Login\",\"value\":\"LOGIN\",\"show\":true},"
            + "{\"label\":\"Cash Drawer\",\"value\":\"CASH_DRAWER\",\"show\":false}]";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        CloudTestHost.openEngine(SHOP, "Pin Pad Shop", "owner");
        CloudTestHost.staff(SHOP, "pp-ann", "Ann", "515151", "pp-manager", MANAGER);
        CloudTestHost.staff(SHOP, "pp-bo", "Bo", "525252", "pp-server", SERVER);
        // Bo signs in with his PIN, as on the PIN pad.
        assertEquals(1, CloudTestHost.pinSignIn(activity, "525252"));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        GlobalDataManger.getUserManger().setUserEntity(null);
        CacheModel.clearAccountInfo();
    }

    /** Idle time is up: the lock screen shows; another member's PIN leaves it locked, Bo's own unlocks. */
    @Test
    public void lockScreenUnlocksWithTheSignedInMembersPin() throws Exception {
        SettingManger.INSTANCE.noticeOpenScreensaver();
        waitFor("the lock screen shows", activity, 10, () -> ShadowDialog.getLatestDialog() instanceof ScreensaverDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog lock = ShadowDialog.getLatestDialog();

        type(lock, "515151");
        waitFor("Ann's PIN is checked", activity, 20, () -> lock.findViewById(R.id.pwd_1).isEnabled());
        assertTrue("still locked", lock.isShowing());

        type(lock, "525252");
        waitFor("unlocked", activity, 20, () -> !lock.isShowing());
        assertFalse(SettingManger.INSTANCE.isLock());
    }

    /** "exit" on the lock screen signs Bo out: the lock closes and a fresh sign-in page shows. */
    @Test
    public void lockScreenExitReturnsToTheSignInPage() throws Exception {
        Fragment before = CloudTestHost.shown(activity, ZBSAccountFragment.class, 5);
        SettingManger.INSTANCE.noticeOpenScreensaver();
        waitFor("the lock screen shows", activity, 10, () -> ShadowDialog.getLatestDialog() instanceof ScreensaverDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog lock = ShadowDialog.getLatestDialog();

        lock.findViewById(R.id.bt_exit).performClick();
        waitFor("the lock closes on a new sign-in page", activity, 10, () -> !lock.isShowing() && activity.getSupportFragmentManager()
                .getFragments().stream().anyMatch(f -> f instanceof ZBSAccountFragment && f != before && f.isVisible()));
        assertFalse(SettingManger.INSTANCE.isLock());
    }

    /** Bo may not open the cash drawer: the approval pad refuses his own PIN and takes the manager's. */
    @Test
    public void managerPinApprovesWhatTheMemberMayNotDo() throws Exception {
        AtomicBoolean granted = new AtomicBoolean();
        GrantDialog.Builder.newInstance(activity, UserPermissionEnum.CashDrawer).show(dialog -> granted.set(true));
        waitFor("the approval pad shows", activity, 10, () -> ShadowDialog.getLatestDialog() instanceof GrantDialog);
        Dialog pad = ShadowDialog.getLatestDialog();

        type(pad, "525252");
        waitFor("Bo's PIN is checked", activity, 20, () -> pad.findViewById(R.id.pwd_1).isEnabled());
        assertFalse(granted.get());
        assertTrue(pad.isShowing());

        type(pad, "515151");
        waitFor("approved", activity, 20, granted::get);
        assertFalse(pad.isShowing());
    }

    /** Taps the digits on the dialog's keypad. */
    private static void type(Dialog dialog, String pin) {
        int[] keys = {R.id.btn_cpnp_0, R.id.btn_cpnp_1, R.id.btn_cpnp_2, R.id.btn_cpnp_3, R.id.btn_cpnp_4,
                R.id.btn_cpnp_5, R.id.btn_cpnp_6, R.id.btn_cpnp_7, R.id.btn_cpnp_8, R.id.btn_cpnp_9};
        for (char digit : pin.toCharArray()) {
            assertTrue(dialog.findViewById(keys[digit - '0']).performClick());
        }
    }
}
