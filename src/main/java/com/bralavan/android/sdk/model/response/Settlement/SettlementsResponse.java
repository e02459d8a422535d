package com.bralavan.android.sdk.model.response.Settlement;

import com.bralavan.android.sdk.model.BralaVanObject;

/***
 * Settlement states of the batches asked for. The gateway answers with a JSON array, kept here.
 */
public class SettlementsResponse extends BralaVanObject {
  public final SettlementStatusResponse[] settlements;

  public SettlementsResponse(SettlementStatusResponse[] settlements) {
    this.settlements = settlements;
  }
}
