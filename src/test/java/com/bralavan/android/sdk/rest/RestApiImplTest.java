package com.bralavan.android.sdk.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bralavan.android.sdk.CCConfiguration;
import com.bralavan.android.sdk.model.BralaVanObject;
import com.bralavan.android.sdk.model.request.Authorization.AuthorizationRequest;
import com.bralavan.android.sdk.model.request.VoidRequest;
import com.bralavan.android.sdk.model.response.Authorization.AuthorizationResponse;
import com.bralavan.android.sdk.model.response.VoidResponse;
import com.bralavan.gateway.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestApiImplTest {

    private static final String MID = "800000000123";
    private GatewayServer gateway;

    @Before
    public void startGateway() throws Exception {
        gateway = new GatewayServer(MID, "api-user", "api-pass");
        gateway.start();
        CCConfiguration.init(gateway.getUrl(), MID, "api-user", "api-pass");
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    /** Collects what the delegate is told, on the main thread. */
    static class Result implements RestApiDelegate {
        BralaVanObject response;
        BralaVanExceptions.BralaVanError error;

        @Override public void onApiResponse(BralaVanObject response) { this.response = response; }
        @Override public void onException(BralaVanExceptions.BralaVanError error) { this.error = error; }
        @Override public void onProgressUpdate(Integer progress) { }

        boolean await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (response == null && error == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return response != null || error != null;
        }
    }

    static AuthorizationRequest authorization(String account, String amount) {
        AuthorizationRequest request = new AuthorizationRequest();
        request.merchid = MID;
        request.account = account;
        request.expiry = "1230";
        request.amount = amount;
        request.currency = "USD";
        request.orderid = "A-1001";
        return request;
    }

    static VoidRequest voidOf(String retref) {
        VoidRequest request = new VoidRequest();
        request.merchid = MID;
        request.retref = retref;
        return request;
    }

    /** A card payment is authorized, then voided by its retrieval reference. */
    @Test
    public void authorizesThenVoidsAPayment() throws Exception {
        Result auth = new Result();
        RestApiImpl.getInstance().authorizePayment(authorization("4111111111111111", "12.50"), auth);
        assertTrue(auth.await());
        AuthorizationResponse approved = (AuthorizationResponse) auth.response;
        assertEquals("A", approved.respstat);
        assertEquals("12.50", approved.amount);
        assertEquals("************1111", approved.account);

        Result voided = new Result();
        RestApiImpl.getInstance().voidPayment(voidOf(approved.retref), voided);
        assertTrue(voided.await());
        VoidResponse response = (VoidResponse) voided.response;
        assertEquals("A", response.respstat);
        assertEquals(approved.retref, response.retref);
        assertEquals("12.50", response.amount);
    }
}
