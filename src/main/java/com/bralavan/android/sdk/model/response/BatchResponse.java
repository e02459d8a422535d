package com.bralavan.android.sdk.model.response;

import com.bralavan.android.sdk.model.BralaVanObject;

/***
 * Result of opening or closing a batch.
 */
public class BatchResponse extends BralaVanObject {
  public String merchid;
  public String respstat;
  public String batchid;
  public String resptext;
}
