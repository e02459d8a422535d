/*
 * Holds shared string keys and values for the settings code, plus IS_DINNER, a mutable static flag
 * that defaults to true.
 */
package com.evrivex.order.setting;

public class NormalConstant {

  /**
   * Loopback address, meaning this device itself.
   */
  public static final String LOCAL_IP = "127.0.0.1";
  public static final String PACKAGE_NAME = "packageName";
  public static final String TEMPLATE = "template";
  public static final String DINNER = "dinner";
  public static final String PRINTER_WIDTH_LARGE = "80";
  public static final String ONLINE = "1";

  public static final String DEFAULT_CASE_ID = "ac74da43-588c-44da-a5dc-fd3db3d90989";
  public static boolean IS_DINNER = true;
}
