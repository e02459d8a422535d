/*
 * Maps a request failure to one int code so callbacks can report all failures the same way.
 */
package com.quanotro.util;

import com.alibaba.fastjson.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 异常转错误码：HTTP 错误取其状态码，其余按类型给 10xx
 */
public class ParseErrorCodeUtil {

    /**
     * Codes 1000 to 1004 sit above three-digit HTTP status codes, so the two kinds never collide.
     */
    public static final int UNKNOWN = 1000;
    public static final int UNKNOWN_HOST = 1001;
    public static final int CONNECT = 1002;
    public static final int TIMEOUT = 1003;
    public static final int PARSE = 1004;

    public static int parseErrorCode(Throwable e) {
        if (e instanceof HttpException) {
            // The HTTP status is passed through, e.g. 404 stays 404.
            return ((HttpException) e).code();
        } else if (e instanceof UnknownHostException) {
            return UNKNOWN_HOST;
        } else if (e instanceof ConnectException) {
            return CONNECT;
        } else if (e instanceof SocketTimeoutException) {
            return TIMEOUT;
        } else if (e instanceof JSONException) {
            return PARSE;
        }
        // Any other Throwable, including null, falls through to 1000.
        return UNKNOWN;
    }
}
