package com.bralavan.android.sdk.model.response;

import com.bralavan.android.sdk.model.BralaVanObject;

/***
 * Funding of a merchant on a date.
 */
public class FundingResponse extends BralaVanObject {
  public String merchid;
  public String date;
  public String amount;
}
