package com.bralavan.android.sdk.rest;

import android.os.AsyncTask;

import com.bralavan.android.sdk.model.BralaVanRequest;

/***
 * Runs one request against an endpoint.
 */
interface HttpService {

  AsyncTask execute(RestApiDelegate delegate, EndPoint endPoint, BralaVanRequest request);

  void cancel();
}
