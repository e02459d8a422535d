/*
 * Ties each gateway operation to its HTTP method, URL source and response class, and sends
 * requests through performRequest. Six PUT endpoints carry a body and build their URL from the
 * configured base URL plus a resource name; the seven GET and DELETE endpoints read a full URL
 * from their own EndpointParams map under "path", so that path must be stored before their request
 * is sent.
 */
package com.bralavan.android.sdk.rest;

import com.bralavan.android.sdk.CCConfiguration;
import com.bralavan.android.sdk.model.BralaVanRequest;
import com.bralavan.android.sdk.model.response.Authorization.AuthorizationResponse;
import com.bralavan.android.sdk.model.response.BatchResponse;
import com.bralavan.android.sdk.model.response.Capture.CaptureResponse;
import com.bralavan.android.sdk.model.response.FundingResponse;
import com.bralavan.android.sdk.model.response.InquireResponse;
import com.bralavan.android.sdk.model.response.Profile.ProfileCreateUpdateResponse;
import com.bralavan.android.sdk.model.response.Profile.ProfileDeleteResponse;
import com.bralavan.android.sdk.model.response.Profile.ProfilesResponse;
import com.bralavan.android.sdk.model.response.RefundResponse;
import com.bralavan.android.sdk.model.response.Settlement.SettlementsResponse;
import com.bralavan.android.sdk.model.response.SignatureCaptureResponse;
import com.bralavan.android.sdk.model.response.VoidResponse;

import java.lang.reflect.Type;
import java.util.Map;

/***
 * The gateway's endpoints. Operations with a body are PUT to {URL}/{resource}; the others take the
 * full URL RestApiImpl stored in their EndpointParams.
 */
enum RestEndpoint implements EndPoint {
  /**
   * Body endpoints pass a resource and null params; with base URL U, AUTHORIZATION resolves to
   * U/auth.
   */
  AUTHORIZATION("AUTH", HttpMethods.PUT, "auth", null, AuthorizationResponse.class),
  CAPTURE("CAPTURE", HttpMethods.PUT, "capture", null, CaptureResponse.class),
  VOID("VOID", HttpMethods.PUT, "void", null, VoidResponse.class),
  REFUND("REFUND", HttpMethods.PUT, "refund", null, RefundResponse.class),
  SIGNATURE_CAPTURE("SIGNATURE", HttpMethods.PUT, "sigcap", null, SignatureCaptureResponse.class),
  PROFILE_CREATE_UPDATE("PROFILE", HttpMethods.PUT, "profile", null, ProfileCreateUpdateResponse.class),
  /**
   * Path endpoints pass a null resource and a params map; their URL is only what was put under
   * "path", and a map without that key gives a null URL.
   */
  PROFILE_GET("PROFILE GET", HttpMethods.GET, null, EndpointParams.profileGetParams, ProfilesResponse.class),
  PROFILE_DELETE("PROFILE DELETE", HttpMethods.DELETE, null, EndpointParams.profileDeleteParams, ProfileDeleteResponse.class),
  INQUIRE("INQUIRE", HttpMethods.GET, null, EndpointParams.inquireParams, InquireResponse.class),
  FUNDING("FUNDING", HttpMethods.GET, null, EndpointParams.fundingParams, FundingResponse.class),
  SETTLEMENT_STATUS("SETTLESTAT", HttpMethods.GET, null, EndpointParams.settlementStatusParams, SettlementsResponse.class),
  /**
   * OPEN_BATCH and CLOSE_BATCH share BatchResponse but keep separate maps, so a path stored for
   * one never serves the other.
   */
  OPEN_BATCH("OPEN BATCH", HttpMethods.GET, null, EndpointParams.openBatchParams, BatchResponse.class),
  CLOSE_BATCH("CLOSE BATCH", HttpMethods.GET, null, EndpointParams.closeBatchParams, BatchResponse.class);

  private final String name;
  private final HttpMethods method;
  private final String resource;
  private final Map<String, String> params;
  private final Type responseType;

  /**
   * Every constant sets exactly one of resource and params, which lets getEndpointPath choose by
   * params alone.
   */
  RestEndpoint(String name, HttpMethods method, String resource, Map<String, String> params,
      Type responseType) {
    this.name = name;
    this.method = method;
    this.resource = resource;
    this.params = params;
    this.responseType = responseType;
  }

  @Override public String getName() {
    return name;
  }

  @Override public String getEndpointPath() {
    // The base URL is read from CCConfiguration on each call, so an init made after this enum
    // loads still takes effect.
    return params != null ? params.get("path") : CCConfiguration.getConfigurationURL() + "/" + resource;
  }

  @Override public String getHttpMethod() {
    // Gives the verb string: "GET", "PUT" or "DELETE".
    return method.getName();
  }

  @Override public Type getResponseBodyType() {
    return responseType;
  }

  /***
   * Sends the request on a new task; the delegate gets the answer on the main thread.
   */
  void performRequest(BralaVanRequest request, RestApiDelegate delegate) {
    // A fresh task for each call; passing this endpoint gives the task its path, method and
    // response type through the EndPoint getters.
    new HttpRequestTask().execute(delegate, this, request);
  }
}
