package com.evrivex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.evrivex.order.bean.HostDeviceBean;
import com.evrivex.order.http.RequestModel;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.login.model.ZBSShopModel;
import com.evrivex.order.login.ui.ZBSAccountLoginUserPwdFragment;
import com.evrivex.order.login.ui.ZBSSelectShopFragment;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.stubs.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The program's start: MainActivity opens on the account screen, the owner signs in against the
 * cloud stand-in (on the address ApiConstants names) and lands on the shop list; the device then
 * claims the shop's host through RequestModel, as the connect screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private CloudServer cloud;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer();
        cloud.start(URI.create(ApiConstants.SERVER_ADDRESS).getPort());
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        cloud.stop();
    }

    @Test
    public void launchSignInAndPickTheShop() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ZBSAccountLoginUserPwdFragment login = find(activity.getSupportFragmentManager().getFragments(), ZBSAccountLoginUserPwdFragment.class);
        assertNotNull("the account screen shows the sign-in form", login);

        ((EditText) login.requireView().findViewById(R.id.phone_mail_edit)).setText("5550100");
        ((EditText) login.requireView().findViewById(R.id.pwd_edit)).setText("demo1234");
        login.requireView().findViewById(R.id.login_btn).performClick();
        assertTrue("signed in and on the shop list", waitFor(() ->
                find(activity.getSupportFragmentManager().getFragments(), ZBSSelectShopFragment.class) != null, 100));
        assertTrue(CacheModel.getAccountInfo().token.length() > 0);

        ZBSSelectShopFragment shops = find(activity.getSupportFragmentManager().getFragments(), ZBSSelectShopFragment.class);
        assertTrue(waitFor(() -> !activity.providePresenter().shopManger.getShopList().isEmpty(), 100));
        List<String> names = new ArrayList<>();
        for (ZBSShopModel shop : activity.providePresenter().shopManger.getShopList()) names.add(shop.getMerchantName());
        assertEquals(List.of("Demo Bistro"), names);
        assertNotNull(shops);

        String shopId = activity.providePresenter().shopManger.getShopList().get(0).getMerchantId();
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "pos-device-1");
        RequestModel.getInstance().setHostDevice(new HostDeviceBean(shopId, "127.0.0.1", "", DeviceUtils.getSN())).blockingFirst();
        assertEquals(DeviceUtils.getSN(), RequestModel.getInstance().getHostDevice(shopId).blockingFirst().data.getDeviceSn());
    }

    private static boolean waitFor(BooleanSupplier done, int tenthsOfSecond) throws InterruptedException {
        for (int i = 0; i < tenthsOfSecond; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
