/*
 * One entry of the JSON array that PROFILE_GET answers with; ProfilesResponse holds these entries
 * as an array.
 */
package com.bralavan.android.sdk.model.response.Profile;

import com.bralavan.android.sdk.model.BralaVanObject;

/***
 * One account of a stored profile.
 */
public class ProfileGetResponse extends BralaVanObject {
  public String profileid;
  public String acctid;
  public String account;
  public String expiry;
  public String name;
  public String defaultacct;
}
