/*
 * Exercises the REST client's callback-based operations against a local gateway and against a bare
 * JDK HTTP server. Each test configures CCConfiguration with a base URL and credentials, calls an
 * operation on the RestApiImpl singleton with a Result delegate, and then polls that delegate
 * until a response or an error arrives. The tests switch credentials or servers by calling
 * CCConfiguration.init again before the next call. The path test records the method and URI of
 * every request the server sees and checks them in call order.
 */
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

import com.bralavan.android.sdk.model.response.Profile.ProfilesResponse;
import com.bralavan.android.sdk.model.response.Settlement.SettlementsResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestApiImplTest {

    private static final String MID = "800000000123";
    private GatewayServer gateway;

    @Before
    public void startGateway() throws Exception {
        // Each test gets a fresh gateway. It is started before CCConfiguration points the client
        // at its URL with the same merchant id and credentials the gateway was built with.
        gateway = new GatewayServer(MID, "api-user", "api-pass");
        gateway.start();
        CCConfiguration.init(gateway.getUrl(), MID, "api-user", "api-pass");
    }

    @After
    public void stopGateway() {
        // The gateway is stopped after every test, failed ones included, so no gateway outlives
        // its test.
        gateway.stop();
    }

    /** Collects what the delegate is told, on the main thread. */
    static class Result implements RestApiDelegate {
        /**
         * The delegate callbacks write these fields, and await treats either one becoming non-null
         * as the call having finished.
         */
        BralaVanObject response;
        BralaVanExceptions.BralaVanError error;

        @Override public void onApiResponse(BralaVanObject response) { this.response = response; }
        @Override public void onException(BralaVanExceptions.BralaVanError error) { this.error = error; }
        @Override public void onProgressUpdate(Integer progress) { }

        /**
         * Polls for up to 10 seconds and runs queued main-looper tasks each round, so delegate
         * callbacks posted there get delivered. On timeout it returns false instead of throwing,
         * which is why callers wrap it in assertTrue.
         */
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
        // These values are fixed for every authorization; only the account and the amount vary
        // between tests.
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
        // An error would leave response null, so the field reads below would throw instead of
        // asserting.
        AuthorizationResponse approved = (AuthorizationResponse) auth.response;
        assertEquals("A", approved.respstat);
        assertEquals("12.50", approved.amount);
        // The answer keeps only the last four digits of the sixteen-digit account and masks the
        // other twelve.
        assertEquals("************1111", approved.account);

        Result voided = new Result();
        // The void is keyed by the retrieval reference from the approval, so it can only run after
        // the authorization has been awaited.
        RestApiImpl.getInstance().voidPayment(voidOf(approved.retref), voided);
        assertTrue(voided.await());
        VoidResponse response = (VoidResponse) voided.response;
        assertEquals("A", response.respstat);
        assertEquals(approved.retref, response.retref);
        assertEquals("12.50", response.amount);
    }

    /** A refused login comes back as an HttpServerError with its status; a declined card as a normal answer. */
    @Test
    public void refusedLoginAndDeclinedCard() throws Exception {
        // The user is the same but the password is wrong. The gateway refuses, and the client
        // reports this through onException with the HTTP status, not through onApiResponse.
        CCConfiguration.init(gateway.getUrl(), MID, "api-user", "wrong");
        Result refused = new Result();
        RestApiImpl.getInstance().authorizePayment(authorization("4111111111111111", "5.00"), refused);
        assertTrue(refused.await());
        assertTrue(refused.error instanceof BralaVanExceptions.HttpServerError);
        assertEquals(401, refused.error.getErrorCode());

        // The correct credentials are restored so the second call reaches card processing. Its
        // decline still arrives through onApiResponse, with respstat C.
        CCConfiguration.init(gateway.getUrl(), MID, "api-user", "api-pass");
        Result declined = new Result();
        RestApiImpl.getInstance().authorizePayment(authorization("4111111111111112", "5.00"), declined);
        assertTrue(declined.await());
        assertEquals("C", ((AuthorizationResponse) declined.response).respstat);
    }

    /**
     * The path-based operations build their URLs from their arguments (optional segments left out,
     * the date before the batch id), use their own HTTP method, and read the array answers.
     */
    @Test
    public void pathOperationsAndArrayAnswers() throws Exception {
        // The list is synchronized because the server's handler adds to it from its own threads
        // while the test thread reads it.
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String uri = ex.getRequestURI().toString();
            requests.add(ex.getRequestMethod() + " " + uri);
            // Profile GETs get a two-element array and settlement-status requests get a
            // one-element array. Inquiries get a body that isn't JSON, so the client's parse-error
            // path runs. Every other request gets an empty object.
            String body = uri.contains("/profile/") && "GET".equals(ex.getRequestMethod())
                    ? "[{\"profileid\":\"p1\",\"acctid\":\"1\"},{\"profileid\":\"p1\",\"acctid\":\"2\"}]"
                    : uri.contains("/settlestat") ? "[{\"batchid\":\"17\",\"hoststat\":\"GB\"}]"
                    : uri.contains("/inquire/") ? "not json" : "{}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent as the content length.
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            CCConfiguration.init("http://127.0.0.1:" + server.getAddress().getPort() + "/rest", MID, "api-user", "api-pass");
            RestApi api = RestApiImpl.getInstance();

            Result profiles = new Result();
            // With a null account id the segment is left empty, which produces the double slash in
            // the first expected URI.
            api.getProfile("p1", null, profiles);
            assertTrue(profiles.await());
            assertEquals(2, ((ProfilesResponse) profiles.response).profiles.length);

            Result settlements = new Result();
            // The expected request carries merchid and date as query parameters.
            api.inquireSettlementStatus("20261215", "17", settlements);
            assertTrue(settlements.await());
            assertEquals("GB", ((SettlementsResponse) settlements.response).settlements[0].hoststat);

            Result closed = new Result();
            // A null batch id leaves the batch segment out, so only the merchant id follows
            // closebatch.
            api.closeBatch(null, closed);
            assertTrue(closed.await());

            Result deleted = new Result();
            // Deletion goes out as DELETE to the same profile path, here with account 2.
            api.deleteProfile("p1", "2", deleted);
            assertTrue(deleted.await());

            Result inquired = new Result();
            api.inquireTransaction("100000000001", inquired);
            assertTrue(inquired.await());
            // A 200 answer whose body fails to parse is reported as a JsonParsorError, not as a
            // response.
            assertTrue(inquired.error instanceof BralaVanExceptions.JsonParsorError);

            // Each call was awaited before the next began, so the recorded requests appear in call
            // order.
            assertEquals(Arrays.asList(
                    "GET /rest/profile/p1//" + MID,
                    "GET /rest/settlestat?merchid=" + MID + "&date=20261215",
                    "GET /rest/closebatch/" + MID,
                    "DELETE /rest/profile/p1/2/" + MID,
                    "GET /rest/inquire/100000000001/" + MID), requests);
        } finally {
            // The server is stopped in finally so its port is released even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
