/*
 * Holds the HTTP settings shared by HttpConfig and its Builder: key strings, timeouts in seconds,
 * a retry count, flags, a helper class, the application context and extra interceptors. The
 * no-argument constructor sets defaults. The copy constructor copies every field and gives the
 * copy its own interceptor list, so adding an interceptor to one object doesn't change the other.
 * Timeouts are counted in seconds because RetrofitFactory applies them with TimeUnit.SECONDS.
 */
package com.quanotro.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

abstract class BaseHttpConfig {

        /**
         * The keys default to empty strings, not null, until a builder sets them.
         */
        protected  String desKey = "";
        protected  String desVI = "";
        protected  String md5Key = "";
        protected int retryCount;
        protected Class<? extends AbsBaseHelper> helperClz;
        protected int connectTimeout;
        protected int readTimeout;
        protected int writeTimeout;
        protected  boolean isEncrypted;
        protected  boolean debug;
        protected  boolean showLogInterceptor;
        protected Context appContext;
        /**
         * This is a raw List, handed out by getInterceptors as List<Interceptor>. Entries must be
         * OkHttp Interceptor instances for RetrofitFactory's loop over them to work.
         */
        protected List interceptors;

        /**
         * The timeouts stay 0 here; only the Builder's public constructor raises them to its
         * default. The retry count starts at 2, which RetrofitFactory treats only as "retry
         * enabled".
         */
        public BaseHttpConfig() {
                interceptors = new ArrayList<>();
                isEncrypted = false;
                debug = false;
                showLogInterceptor = false;
                retryCount = 2;
        }

        public BaseHttpConfig(BaseHttpConfig baseHttpConfig) {
                interceptors = new ArrayList<>();
                this.desKey = baseHttpConfig.desKey;
                this.desVI = baseHttpConfig.desVI;
                this.md5Key = baseHttpConfig.md5Key;
                this.helperClz = baseHttpConfig.helperClz;
                this.connectTimeout = baseHttpConfig.connectTimeout;
                this.readTimeout = baseHttpConfig.readTimeout;
                this.writeTimeout = baseHttpConfig.writeTimeout;
                this.isEncrypted = baseHttpConfig.isEncrypted;
                this.retryCount = baseHttpConfig.retryCount;
                this.debug = baseHttpConfig.debug;
                this.showLogInterceptor = baseHttpConfig.showLogInterceptor;

                // Copies the list's elements into the fresh list; the interceptor objects
                // themselves are shared between the two configs.
                this.interceptors.addAll(baseHttpConfig.interceptors);
                this.appContext = baseHttpConfig.appContext;
        }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public String getDesKey() {
        return desKey;
    }

    public String getDesVI() {
        return desVI;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isShowLogInterceptor() {
        return showLogInterceptor;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Returns the live list, not a copy, so anything added through it changes this config.
     */
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public Context getAppContext() {
        return appContext;
    }

    public Class<? extends AbsBaseHelper> getHelper() {
        return helperClz;
    }

        /**
         * The text includes the key strings as stored and the interceptor count rather than the
         * interceptors themselves.
         */
        @Override
        public String toString() {
                return "Config{ " +
                        " desKey=" + desKey +
                        "  desVI=" + desVI +
                        "  md5Key=" + md5Key +
                        "  writeTimeout=" + writeTimeout +
                        "  connectTimeout=" + connectTimeout +
                        "  readTimeout=" + readTimeout +
                        "  retryCount=" + retryCount +
                        "  isEncrypted=" + isEncrypted +
                        "  showLogInterceptor" + showLogInterceptor +
                        "  interceptors.size()" + interceptors.size() +
                        '}';
        }
}
