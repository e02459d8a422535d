/*
 * The PROFILE_DELETE endpoint's response type: the profile id and the gateway's status for the
 * delete.
 */
package com.bralavan.android.sdk.model.response.Profile;

import com.bralavan.android.sdk.model.BralaVanObject;

/***
 * Profile delete result.
 */
public class ProfileDeleteResponse extends BralaVanObject {
  public String respstat;
  public String profileid;
  public String resptext;
}
