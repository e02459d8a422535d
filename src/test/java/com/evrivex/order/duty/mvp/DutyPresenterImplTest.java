/*
 * Robolectric tests of DutyPresenterImpl against an engine host that setUp opens for shop 1001,
 * with the device serial, both libraries' AES keys and a saved account all matched to it. Shifts
 * are opened and closed through CloudTestHost.sendUserInfo and checked with the status helper.
 * They are read back through the presenter into DutyView, which turns each view callback into an
 * EngineHost.Answer that the test reads with get(). The printed duty ticket is taken from the
 * ManagerPrinter that setUp creates; tearDown closes it and clears the cached account.
 */
package com.evrivex.order.duty.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.evrivex.clientlib.entity.UserStateInfoBean;
import com.evrivex.clientlib.entity.WorkStateHistoryBean;
import com.evrivex.clientlib.entity.WorkStateStatsBean;
import com.evrivex.enginelib.EngineHost;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.app.BaseApplication;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.duty.DutyContract;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.login.mvp.LoginModelImpl;
import com.evrivex.order.manager.ManagerPrinter;
import com.evrivex.order.manager.PrintManager;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.utils.ResourcesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A shift on the shop's engine: opened with a float, its figures shown and printed, then closed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DutyPresenterImplTest {

    /**
     * The staff id that the first test opens its shift under, and that the open shift's status
     * reports back.
     */
    private static final String USER = "u-duty";
    private ManagerPrinter printer;

    @Before
    public void setUp() throws Exception {
        // Shop id "1001" here matches account.shopId below.
        EngineHost.open("1001", "Demo Bistro");
        // The device serial the app sends with each engine call (DeviceUtils.getSN); a device has one.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "pos-sn-duty");
        // Runs what is queued on the main looper before the keys and the account are set.
        shadowOf(Looper.getMainLooper()).idle();
        // Both libraries' AES_KEY fields take the same EngineHost.KEY, so client and engine hold
        // one key.
        com.evrivex.enginelib.kernel.Constant.AES_KEY = EngineHost.KEY;
        com.evrivex.clientlib.Constant.AES_KEY = EngineHost.KEY;
        AccountInfo account = new AccountInfo();
        account.userId = USER;
        account.username = "Bea";
        account.shopId = "1001";
        // The account carries the token that EngineHost exposes.
        account.token = EngineHost.TOKEN;
        CacheModel.saveAccountInfo(account);
        printer = new ManagerPrinter();
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
        CacheModel.clearAccountInfo();
    }

    /**
     * MainActivity finds no shift (job status) and its ImprestInputDialog opens one with the float;
     * DutyShiftFragment shows the shift's figures, and its confirm prints the duty report and closes
     * the shift (MainEvent 1) with the takings.
     */
    @Test
    public void shiftOpenedWithAFloatIsPrintedAndClosed() throws Exception {
        LoginModelImpl login = new LoginModelImpl();
        // Before the shift opens, the status lookup gives null.
        assertNull(status(login));
        // Opens the shift with a 100.00 float; sendUserInfo is checked to return the path it was
        // called with.
        assertEquals("job/create/on", CloudTestHost.sendUserInfo(login, "job/create/on", "100.00", "", "",
                AppManager.getGson().toJson(CacheModel.getAccountInfo())));
        // The open shift's status now names this account's user id.
        assertEquals(USER, status(login).userId);

        DutyView view = new DutyView();
        new DutyPresenterImpl(view).getCurrentData();
        // The presenter reports through showWorkState, and the float comes back as the shift's
        // cash.
        WorkStateStatsBean stats = view.state.get();
        assertEquals(100.0, Double.parseDouble(stats.cash), 0.001);

        PrintManager.Companion.getInstance().printDuty(stats, CacheModel.getAccountInfo());
        String title = ResourcesUtils.getPrintString(R.string.ticket_duty);
        // Waits on the captured print output for the account's username.
        String ticket = printer.awaitText("Bea");
        assertTrue(ticket, ticket.contains(title) && ticket.contains("Bea"));

        // Closes the shift with stats.realMoney as the takings; afterwards the status is null
        // again.
        assertEquals("job/create/off", CloudTestHost.sendUserInfo(login, "job/create/off", "", USER, stats.realMoney, ""));
        assertNull(status(login));
    }

    /** DutyHistoryFragment: a closed shift is listed in the staff member's history, and its figures come back for a reprint. */
    @Test
    public void closedShiftIsListedInTheHistoryWithItsFigures() throws Exception {
        // Uses a user id that no other test opens shifts under, so the history below holds exactly
        // this one shift; the changed account is saved back to CacheModel.
        CacheModel.getAccountInfo().userId = "u-history";
        CacheModel.saveAccountInfo(CacheModel.getAccountInfo());
        LoginModelImpl login = new LoginModelImpl();
        assertEquals("job/create/on", CloudTestHost.sendUserInfo(login, "job/create/on", "50.00", "", "",
                AppManager.getGson().toJson(CacheModel.getAccountInfo())));
        // The shift is closed at once, with takings equal to the 50.00 float.
        assertEquals("job/create/off", CloudTestHost.sendUserInfo(login, "job/create/off", "", "u-history", "50.00", ""));

        DutyView view = new DutyView();
        DutyPresenterImpl presenter = new DutyPresenterImpl(view);
        presenter.getHistoryData("");
        List<WorkStateHistoryBean> history = view.history.get();
        assertEquals(1, history.size());
        // getItemData answers through showItemState, whose cash is the 50.00 float.
        presenter.getItemData(history.get(0));
        assertEquals(50.0, Double.parseDouble(view.item.get().cash), 0.001);
    }

    /** DutyShiftFragment on a device where no shift was ever opened: the loading goes away. */
    @Test
    public void noShiftOnTheDeviceHidesTheLoading() throws Exception {
        // A device id under which no shift was ever opened.
        CloudTestHost.setDeviceId("pos-sn-no-shift");
        DutyView view = new DutyView();
        new DutyPresenterImpl(view).getCurrentData();
        // Only hideLoading sets this answer; onFailed leaves it alone.
        assertTrue(view.loadingHidden.get());
    }

    /**
     * Records each view callback in its own Answer. onFailed fails the three data answers, so
     * whichever one a test reads carries the message.
     */
    private static final class DutyView implements DutyContract.DutyView {
        final EngineHost.Answer<WorkStateStatsBean> state = new EngineHost.Answer<>();
        final EngineHost.Answer<WorkStateStatsBean> item = new EngineHost.Answer<>();
        final EngineHost.Answer<List<WorkStateHistoryBean>> history = new EngineHost.Answer<>();
        final EngineHost.Answer<Boolean> loadingHidden = new EngineHost.Answer<>();

        public void showWorkState(WorkStateStatsBean myWorkState) { state.set(myWorkState); }
        public void showItemState(WorkStateStatsBean historyState) { item.set(historyState); }
        public void showHistoryState(List<WorkStateHistoryBean> list) { history.set(list); }
        public void onFailed(String msg) {
            state.fail(new AssertionError(msg));
            item.fail(new AssertionError(msg));
            history.fail(new AssertionError(msg));
        }
        /**
         * Always reports active.
         */
        public boolean isActive() { return true; }
        public void showLoading() { }
        public void hideLoading() { loadingHidden.set(true); }
    }

    /**
     * Turns the callbacks of LoginModelImpl.getLoginInfo into one value. onSuccess sets it,
     * onError and onFailure fail it with the message (and code), and onComplete does nothing. The
     * tests read a null result as no open shift.
     */
    private static UserStateInfoBean status(LoginModelImpl model) throws InterruptedException {
        EngineHost.Answer<UserStateInfoBean> answer = new EngineHost.Answer<>();
        model.getLoginInfo(new BaseModel.Callback<UserStateInfoBean>() {
            public void onSuccess(UserStateInfoBean info) { answer.set(info); }
            public void onError(String message) { answer.fail(new AssertionError(message)); }
            public void onFailure(int code, String message) { answer.fail(new AssertionError(code + " " + message)); }
            public void onComplete() { }
        });
        return answer.get();
    }

}
