package com.telletro.print.util;

import android.content.Context;

/**
 * 安卓上下文统一管理,某些操作需要用到安卓上下文环境
 **/
public class AndroidPrintContext {
    
    private static Context context = null;


    /**
     * @return android.content.Context 获取安卓上下文
     */
    public static Context getContext() {
        return context;
    }

    /**
     * @param context 安卓上下文
     * @return void 设置安卓上下文
     */
    public static void setContext(Context context) {
        AndroidPrintContext.context = context;
    }

    /**
     * @return void 释放资源
     */
    public static void release() {
        context = null;
    }

}
