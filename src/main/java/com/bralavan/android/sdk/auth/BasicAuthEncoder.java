package com.bralavan.android.sdk.auth;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/***
 * Builds the credentials of an HTTP Basic Authorization header.
 */
public class BasicAuthEncoder {

  /***
   * @return Base64 of "userName:password"
   */
  public static String encode(String userName, String password) {
    return Base64.encodeToString((userName + ":" + password).getBytes(StandardCharsets.UTF_8),
        Base64.NO_WRAP);
  }
}
