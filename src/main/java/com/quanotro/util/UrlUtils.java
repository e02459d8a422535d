/*
 * Cuts a full address down to the root URL that Retrofit needs as its base.
 */
package com.quanotro.util;

import java.net.URI;

/**
 * 地址工具
 */
public class UrlUtils {

    /**
     * 取地址的 scheme://host[:port]/ 作为 Retrofit 的 baseUrl
     */
    public static String getBasUrl(String url) {
        URI uri = URI.create(url);
        // A relative address has no scheme or host and is rejected here.
        if (uri.getScheme() == null || uri.getHost() == null) {
            throw new IllegalArgumentException("invalid url: " + url);
        }
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort()) + "/";
    }
}
