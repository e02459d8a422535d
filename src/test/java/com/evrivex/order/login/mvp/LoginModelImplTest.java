package com.evrivex.order.login.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrivex.clientlib.entity.UserStateInfoBean;
import com.evrivex.enginelib.EngineHost;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.app.BaseApplication;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.login.LoginContract;
import com.evrivex.order.mvp.model.CacheModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Shifts on the shop's engine, sent as MainActivity sends them (sendUserInfo, SendToContentServer). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LoginModelImplTest {

    private static final String USER = "u-shift";

    @Before
    public void setUp() throws Exception {
        CloudTestHost.openEngine("1001", "Demo Bistro", USER);
    }

    @After
    public void tearDown() {
        CacheModel.clearAccountInfo();
    }

    /**
     * The float entered at start opens a shift (ImprestInputDialog), the handover closes it with the
     * counted cash (MainEvent 1); with no shift open a second close is refused.
     */
    @Test
    public void shiftOpensWithItsFloatAndClosesOnce() throws Exception {
        LoginModelImpl model = new LoginModelImpl();
        String accountJson = AppManager.getGson().toJson(CacheModel.getAccountInfo());
        assertEquals("job/create/on", CloudTestHost.sendUserInfo(model, "job/create/on", "100.00", "", "", accountJson));
        assertEquals("job/create/off", CloudTestHost.sendUserInfo(model, "job/create/off", "", USER, "120.00", ""));
        assertEquals("交接班异常", CloudTestHost.sendUserInfo(model, "job/create/off", "", USER, "120.00", ""));
    }

    /** A handover the engine refuses (no shift open) is told to the cashier, as MainActivity sends it. */
    @Test
    public void aRefusedHandoverIsShown() throws Exception {
        new LoginPresenterImpl(new LoginContract.LoginView() {
            public void sendUserInfoSuccess(String msg) { }
            public void showUserInfo(UserStateInfoBean userInfo) { }
            public boolean isActive() { return true; }
            public void showLoading() { }
            public void hideLoading() { }
        }).sendUserInfo("job/create/off", "", USER, "120.00", "");
        assertTrue(CloudTestHost.await(() -> "交接班异常".equals(ShadowToast.getTextOfLatestToast())));
    }

}
