package com.evrivex.order;

import static com.evrivex.order.http.CloudTestHost.shown;
import static com.evrivex.order.http.CloudTestHost.tap;
import static com.evrivex.order.http.CloudTestHost.waitFor;
import static com.evrivex.order.http.CloudTestHost.withText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.evrivex.enginelib.EngineHost;
import com.evrivex.enginelib.server.GoodsServer;
import com.evrivex.enginelib.server.SyncServer;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.http.RequestModel;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.login.ui.ZBSAccountLoginUserPwdFragment;
import com.evrivex.order.login.ui.ZBSConnectFragment;
import com.evrivex.order.login.ui.ZBSSelectShopFragment;
import com.evrivex.order.manager.LongNetManager;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.table.ui.TableFragment;
import com.evrivex.order.ui.fragment.base.NewMainFragment;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.stubs.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * The person's path from the program's start (issue 10), through the screens: the login form; the
 * owner signs in and picks the demo shop; the device becomes its host (the engine starts in-process
 * and downloads the shop); home shows the floor plan.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private CloudServer cloud;
    private ActivityController<MainActivity> controller;
    private final List<ServiceController<?>> engine = new ArrayList<>();
    private final List<Intent> asked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = CloudTestHost.start();
        CloudTestHost.setDeviceId("pos-device-1");
        CloudTestHost.engineFree();
        // The JVM keeps the engine database of its first Application (see EngineHost.init).
        EngineHost.init(ApiConstants.SERVER_ADDRESS);
    }

    @After
    public void tearDown() {
        try {
            if (controller != null) controller.pause().stop().destroy();
            for (ServiceController<?> service : engine) service.destroy();
        } finally {
            LongNetManager.getInstance().disconnect();
            cloud.stop();
            CacheModel.clearAccountInfo();
            GlobalDataManger.getShopInfoManger().setShopInfo(null);
        }
    }

    /**
     * Launch; the owner signs in on the login form and taps the demo shop on the shop list; with no
     * host yet this device claims it and starts the engine's services (which Android would then
     * create); home shows with the floor plan.
     */
    @Test
    public void signInPickTheShopAndHostIt() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ZBSAccountLoginUserPwdFragment login = shown(activity, ZBSAccountLoginUserPwdFragment.class, 5);
        ((EditText) login.requireView().findViewById(R.id.phone_mail_edit)).setText("5550100");
        ((EditText) login.requireView().findViewById(R.id.pwd_edit)).setText("demo1234");
        login.requireView().findViewById(R.id.login_btn).performClick();

        ZBSSelectShopFragment shops = shown(activity, ZBSSelectShopFragment.class, 20);
        waitFor("the shop list shows the demo shop", activity, 20, () -> withText(shops.requireView(), "Demo Bistro") != null);
        tap(shops.requireView(), "Demo Bistro");

        shown(activity, ZBSConnectFragment.class, 20);
        waitFor("the engine's services are asked for", activity, 20, this::startEngine);
        shown(activity, NewMainFragment.class, 60);
        assertEquals("this device is the host", DeviceUtils.getSN(),
                RequestModel.getInstance().getHostDevice(CacheModel.getAccountInfo().shopId).blockingFirst().data.getDeviceSn());
        shown(activity, TableFragment.class, 10);
    }

    /** Creates and starts the engine's services once the app has asked for them. */
    private boolean startEngine() {
        asked.addAll(EngineHost.startedServices());
        if (asked.stream().noneMatch(i -> i.getComponent() != null && i.getComponent().getClassName().equals(SyncServer.class.getName()))) return false;
        engine.add(Robolectric.buildService(GoodsServer.class, EngineHost.startedService(asked, GoodsServer.class)).create().startCommand(0, 1));
        engine.add(Robolectric.buildService(SyncServer.class, EngineHost.startedService(asked, SyncServer.class)).create().startCommand(0, 1));
        return true;
    }
}
