/*
 * One entry of the JSON array that SETTLEMENT_STATUS answers with; SettlementsResponse keeps these
 * entries as an array.
 */
package com.bralavan.android.sdk.model.response.Settlement;

import com.bralavan.android.sdk.model.BralaVanObject;

/***
 * Settlement state of one batch.
 */
public class SettlementStatusResponse extends BralaVanObject {
  public String merchid;
  public String batchid;
  public String hoststat;
  public String hostbatch;
}
