package com.bralavan.android.sdk.rest;

import com.bralavan.android.sdk.model.BralaVanObject;
import com.bralavan.android.sdk.rest.BralaVanExceptions.BralaVanError;

/***
 * Receives the outcome of a RestApi operation.
 */
public interface RestApiDelegate {

  /** The parsed response, of the type of the operation's endpoint. */
  void onApiResponse(BralaVanObject response);

  void onException(BralaVanError error);

  void onProgressUpdate(Integer progress);
}
