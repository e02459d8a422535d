package com.evrivex.order.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.mvp.model.CacheModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/**
 * Staff PIN sign-in (the PIN pad's call, UserManger.loginWithPinCode) against the shop's engine:
 * the engine finds the staff member by PIN, the app checks the Login permission of the roles it
 * returns and makes that member the current user.
 */
@RunWith(RobolectricTestRunner.class)
public class PinSignInTest {

    private static final String SHOP = "7101";

    @Before
    public void setUp() throws Exception {
        CloudTestHost.openEngine(SHOP, "Pin Shop", "owner");
        GlobalDataManger.getUserManger().setUserEntity(null);
        CloudTestHost.staff(SHOP, "pin-s1", "Ann", "1111", "pin-cashier", "[{\"label\":\"Login\",\"value\":\"LOGIN\",\"show\":true}]");
        CloudTestHost.staff(SHOP, "pin-s2", "Bo", "2222", "pin-kitchen", "[{\"label\":\"Login\",\"value\":\"LOGIN\",\"show\":false}]");
    }

    @Test
    public void staffPinSignsIn() throws Exception {
        Object[] result = signIn("1111");
        assertEquals(1, result[1]);
        assertEquals("pin-s1", GlobalDataManger.getUserManger().getUserEntity().accountId);
        assertEquals("pin-s1", CacheModel.getAccountInfo().userId);
        assertEquals("Ann", CacheModel.getAccountInfo().username);
    }

    /** An unknown PIN and a PIN whose role may not log in are refused; nobody becomes the user. */
    @Test
    public void unknownPinOrNoLoginRightIsRefused() throws Exception {
        assertEquals(404, signIn("9999")[1]);
        assertEquals(401, signIn("2222")[1]);
        assertNull(GlobalDataManger.getUserManger().getUserEntity());
        assertEquals("owner", CacheModel.getAccountInfo().userId);
    }

    /** The PIN pad's call; the answer comes through the main looper, which is idled meanwhile. */
    private static Object[] signIn(String pin) throws Exception {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        GlobalDataManger.getUserManger().loginWithPinCode(pin, null, (e, code, msg) -> {
            answer.set(new Object[]{e, code, msg});
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNotNull("answered", answer.get());
        assertNull(answer.get()[0]);
        return answer.get();
    }
}
