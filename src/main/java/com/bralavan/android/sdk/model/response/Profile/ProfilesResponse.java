package com.bralavan.android.sdk.model.response.Profile;

import com.bralavan.android.sdk.model.BralaVanObject;

/***
 * The accounts of a stored profile. The gateway answers with a JSON array, kept here.
 */
public class ProfilesResponse extends BralaVanObject {
  public final ProfileGetResponse[] profiles;

  public ProfilesResponse(ProfileGetResponse[] profiles) {
    this.profiles = profiles;
  }
}
