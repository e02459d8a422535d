/*
 * Application-wide HTTP configuration, kept as one static instance. A caller builds a config
 * through Builder, which requires an application context, and passes it once to initSConfig. After
 * that, getInstance returns the stored copy; before it, getInstance throws. newBuilder starts a
 * Builder from an existing config's values, for deriving a variant such as a per-call config
 * passed to RetrofitFactory.create.
 */
package com.quanotro.service;

import android.content.Context;

import okhttp3.Interceptor;

public class HttpConfig extends BaseHttpConfig {

    public static final String TAG = "HttpConfig";

    /**
     * Static and unsynchronized: initSConfig sets it once and nothing here resets it, so a second
     * initSConfig call throws.
     */
    private static HttpConfig sConfig;

    private HttpConfig(Builder builder) {
        super(builder);
    }

    public static HttpConfig getInstance() {
        if (sConfig == null)
            throw new RuntimeException("please excute initSConfig method first!!!");

        return sConfig;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * 初始化HttpConfig
     *
     * @param config SConfig
     */
    public static void initSConfig(HttpConfig config) {

        if (sConfig != null)
            throw new RuntimeException(" dMultiple initialization ");

        // Stores a copy made through the Builder copy constructor, so later additions to the
        // caller's interceptor list don't reach the stored config.
        sConfig = new HttpConfig(new Builder(config));
    }

    public static final class Builder extends BaseHttpConfig {
        /**
         * Seconds, since RetrofitFactory applies the timeouts in seconds.
         */
        static final int DEFAULT_TIMEOUT = 30;

        private Builder(HttpConfig config) {
            super(config);
        }


        public Builder() {
            connectTimeout = DEFAULT_TIMEOUT;
            readTimeout = DEFAULT_TIMEOUT;
            writeTimeout = DEFAULT_TIMEOUT;
        }

        public Builder encrypted(boolean isEncrypted) {
            this.isEncrypted = isEncrypted;
            return this;
        }

        public Builder desKey(String desKey) {
            this.desKey = desKey;
            return this;
        }

        public Builder desVI(String desVI) {
            this.desVI = desVI;
            return this;
        }

        public Builder md5Key(String md5Key) {
            this.md5Key = md5Key;
            return this;
        }

        public Builder httpHelper(Class<? extends AbsBaseHelper> clz) {
            this.helperClz = clz;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it can't sit inside a call chain.
         */
        public void retryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public Builder writeTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder log(boolean open) {
            this.showLogInterceptor = open;
            return this;
        }

        public Builder interceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder appContext(Context context) {
            // Only the application context is kept, so the config doesn't hold on to an Activity.
            // A null context throws NullPointerException here.
            this.appContext = context.getApplicationContext();
            return this;
        }

        /**
         * Only the context is checked; the keys, the helper class and the interceptors may be left
         * unset.
         */
        public HttpConfig build() {
            if (appContext == null)
                throw new RuntimeException("please config app context");

            return new HttpConfig(this);
        }
    }


}
