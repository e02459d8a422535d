/*
 * Writes SDK messages to the Android debug log under one tag, as "title: message".
 */
package com.bralavan.android.sdk.logging;

import android.util.Log;

/***
 * SDK log output.
 */
public class SdkLogger {

  private static final String TAG = "BralaVanSdk";

  public static void log(String title, String message) {
    Log.d(TAG, title + ": " + message);
  }
}
