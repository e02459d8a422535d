package com.evrivex.order.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evrivex.order.http.CloudTestHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Telling a guest their table is ready by SMS, and sending the delivery robot to a table, through
 * the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TableNoticeTest {

    @Rule
    public final CloudTestHost.SignedIn cloud = new CloudTestHost.SignedIn();

    /** The SMS goes out to a good number and is refused for a bad one; the robot run is booked. */
    @Test
    public void smsTableReadyAndRobotToTable() throws Exception {
        assertNull(send(new SMSPresenter(), "2175550111")[1]);
        Object[] refused = send(new SMSPresenter(), "12");
        assertNotNull(refused[1]);
        assertEquals(1701, refused[2]);

        CloudTestHost.Wait<Object[]> robot = new CloudTestHost.Wait<>();
        new RobotPresenter().goTable("robot-1", "T1", (data, e, code) -> robot.set(new Object[]{data, e, code}));
        Object[] run = robot.get();
        assertNull(run[1]);
        assertNotNull("the run's record", run[0]);
    }

    private static Object[] send(SMSPresenter presenter, String mobile) throws InterruptedException {
        CloudTestHost.Wait<Object[]> answer = new CloudTestHost.Wait<>();
        presenter.noticePickup("1001", "Demo Bistro", "T1", "Alex", mobile, (data, e, code) -> answer.set(new Object[]{data, e, code}));
        return answer.get();
    }
}
