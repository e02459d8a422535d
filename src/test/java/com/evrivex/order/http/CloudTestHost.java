package com.evrivex.order.http;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.evrivex.enginelib.EngineHost;

import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.stubs.cloud.CloudServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The cloud stand-in on the app's own cloud address (ApiConstants.SERVER_ADDRESS) for the app's
 * tests, with the demo owner signed in through RequestModel as the login screen does.
 */
public final class CloudTestHost {

    private CloudTestHost() {
    }

    /** Starts the stand-in (waiting while another test run holds the port) and signs the owner in. */
    public static CloudServer startAndSignIn() throws Exception {
        CloudServer cloud = start();
        Result<AccountInfo> login = RequestModel.getInstance().loginWithPhoneAndPwd("5550100", "demo1234").blockingFirst();
        assertTrue(login.msg, login.isSuccess());
        CacheModel.saveAccountInfo(login.data);
        return cloud;
    }

    /** Starts the stand-in on the app's cloud address, waiting while another test run holds the port. */
    public static CloudServer start() throws Exception {
        int port = URI.create(ApiConstants.SERVER_ADDRESS).getPort();
        CloudServer cloud = null;
        for (int i = 0; cloud == null; i++) {
            CloudServer tried = new CloudServer();
            try {
                tried.start(port);
                cloud = tried;
            } catch (BindException taken) {
                tried.stop();
                if (i >= 480) {
                    throw taken;
                }
                Thread.sleep(250);
            }
        }
        return cloud;
    }

    /**
     * The shop's engine on loopback, the device serial the app sends with each engine call
     * (DeviceUtils.getSN; a device has one) and a cashier of the shop signed in.
     */
    public static void openEngine(String shopId, String shopName, String userId) throws Exception {
        EngineHost.open(shopId, shopName);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "pos-sn-1");
        // What the application queued at its start runs now, then both ends take the engine's key again.
        shadowOf(Looper.getMainLooper()).idle();
        com.evrivex.enginelib.kernel.Constant.AES_KEY = EngineHost.KEY;
        com.evrivex.clientlib.Constant.AES_KEY = EngineHost.KEY;
        AccountInfo account = new AccountInfo();
        account.userId = userId;
        account.username = "Ann";
        account.shopId = shopId;
        account.token = EngineHost.TOKEN;
        CacheModel.saveAccountInfo(account);
    }

    /** A test's stand-in with the owner signed in; afterwards it stops and the account is dropped. */
    public static final class SignedIn extends ExternalResource {
        private CloudServer cloud;

        @Override
        protected void before() throws Throwable {
            cloud = startAndSignIn();
        }

        @Override
        protected void after() {
            cloud.stop();
            CacheModel.clearAccountInfo();
        }
    }

    /** The first answer a callback hands over; waiting idles the main looper (Rx's main thread). */
    public static final class Wait<T> {
        private final AtomicBoolean done = new AtomicBoolean();
        private final AtomicReference<T> value = new AtomicReference<>();

        public void set(T data) {
            if (done.compareAndSet(false, true)) {
                value.set(data);
            }
        }

        public T get() throws InterruptedException {
            for (int i = 0; i < 1000 && !done.get(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("answered", done.get());
            return value.get();
        }
    }
}
