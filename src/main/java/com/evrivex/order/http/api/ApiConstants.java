package com.evrivex.order.http.api;

import java.net.URI;

/**
 * Cloud addresses. They all come from one setting, the system property "pos.cloud.url" (the
 * start points it at the cloud stand-in), default http://127.0.0.1:8090/; the cloud's websocket
 * listens on the next port.
 */
public class ApiConstants {

    public static final String SERVER_ADDRESS = withSlash(System.getProperty("pos.cloud.url", "http://127.0.0.1:8090/"));

    /** Online-order websocket: same host, next port. */
    public static final String WS_ADDRESS = wsAddress(SERVER_ADDRESS);

    /** Set from the account on every save (CacheModel.saveAccountInfo). */
    public static String APP_ID = "";
    public static String APP_SECRET = "";

    /** Web pages of the cloud. */
    public static final String H5_REGISTER = SERVER_ADDRESS + "h5/register";
    public static final String H5_FORGET_PWD = SERVER_ADDRESS + "h5/forget-password";
    public static final String H5_APPLY_HOST = SERVER_ADDRESS + "h5/apply-host";
    public static final String H5_SETTING_HOST = SERVER_ADDRESS + "h5/setting";
    public static final String H5_URL_CLOCK = SERVER_ADDRESS + "h5/clock";
    public static final String H5_SERVER_COMPREHENSIVE_REPORT = SERVER_ADDRESS + "h5/report/comprehensive";
    public static final String H5_SERVER_EMPLOYEE_REPORT = SERVER_ADDRESS + "h5/report/employee";
    public static final String H5_SERVER_EXCEPTION_REPORT = SERVER_ADDRESS + "h5/report/exception";
    public static final String H5_SERVER_GOODS_REPORT = SERVER_ADDRESS + "h5/report/goods";
    public static final String TERM_OF_SERVICE = SERVER_ADDRESS + "h5/terms-of-service?lang=zh";
    public static final String TERM_OF_SERVICE_EN = SERVER_ADDRESS + "h5/terms-of-service?lang=en";
    public static final String PRIVACY_AGREEMENT = SERVER_ADDRESS + "h5/privacy?lang=zh";
    public static final String PRIVACY_AGREEMENT_EN = SERVER_ADDRESS + "h5/privacy?lang=en";

    /**
     * @param code the shop's mid; the page shows that shop's policy
     */
    public static String getLoginPrivacyPolicy(String code) {
        return SERVER_ADDRESS + "h5/member/privacy?mid=" + (code == null ? "" : code);
    }

    public static String getOrderReviewUrl() {
        return SERVER_ADDRESS + "h5/order/review";
    }

    public static String getOrderReviewAndPointsUrl() {
        return SERVER_ADDRESS + "h5/order/review-points";
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    private static String wsAddress(String server) {
        URI uri = URI.create(server);
        String scheme = "https".equals(uri.getScheme()) ? "wss" : "ws";
        int port = uri.getPort() > 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
        return scheme + "://" + uri.getHost() + ":" + (port + 1) + "/";
    }
}
