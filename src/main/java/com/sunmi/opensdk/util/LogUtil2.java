/*
 * Writes error-level logs prefixed with the caller's file, line and method, unless the static
 * enabled flag is off.
 */
package com.sunmi.opensdk.util;

import android.util.Log;

public class LogUtil2 {
    public static boolean enabled = true;

    public static void logError(String tag, String msg){
        if(enabled) {
            StackTraceElement[] traceElement = Thread.currentThread().getStackTrace();
            // On Android the first frames are the stack-trace calls and logError itself, so index
            // 3 is the method that called logError.
            StackTraceElement traceElt = traceElement[3];
            String fileName = traceElt.getFileName();
            String methodName = traceElt.getMethodName();
            int lineNumber = traceElt.getLineNumber();
            String methodPosition = fileName + "(" + lineNumber + ") " + methodName;
            Log.e(tag, methodPosition + ": " + msg);
        }
    }
}
