package com.bralavan.android.sdk;

/***
 * Gateway settings shared by all requests: the REST base URL, the merchant id and the API
 * credentials sent with Basic authentication.
 */
public class CCConfiguration {

  private static String configurationURL;
  private static String configurationMID;
  private static String configurationUserName;
  private static String configurationPassword;

  /***
   * Sets the gateway settings; call before any RestApi request.
   * @param url REST base URL, without a trailing slash
   * @param mid merchant id
   * @param userName API user name
   * @param password API password
   */
  public static void init(String url, String mid, String userName, String password) {
    configurationURL = url;
    configurationMID = mid;
    configurationUserName = userName;
    configurationPassword = password;
  }

  public static String getConfigurationURL() {
    return configurationURL;
  }

  public static String getConfigurationMID() {
    return configurationMID;
  }

  public static String getConfigurationUserName() {
    return configurationUserName;
  }

  public static String getConfigurationPassword() {
    return configurationPassword;
  }
}
