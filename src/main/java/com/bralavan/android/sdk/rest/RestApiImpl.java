/*
 * Routes each merchant operation to a RestEndpoint constant and its performRequest call.
 * Operations that carry a request object pass it straight through with the delegate. Operations
 * keyed by ids or dates instead build a full URL from the configured base URL and merchant ID,
 * store it under the key "path" in that endpoint's static EndpointParams entry, and only then call
 * performRequest with a null request. A single lazily created instance serves all callers.
 */
package com.bralavan.android.sdk.rest;

import com.bralavan.android.sdk.CCConfiguration;
import com.bralavan.android.sdk.model.request.Authorization.AuthorizationRequest;
import com.bralavan.android.sdk.model.request.Capture.CaptureRequest;
import com.bralavan.android.sdk.model.request.ProfileCreateUpdateRequest;
import com.bralavan.android.sdk.model.request.RefundRequest;
import com.bralavan.android.sdk.model.request.SignatureCaptureRequest;
import com.bralavan.android.sdk.model.request.VoidRequest;

/***
 * This class provides method implementation for merchant operations
 */
class RestApiImpl implements RestApi {

  /**
   * Stays null until the first getInstance call.
   */
  private static RestApiImpl instance;

  private RestApiImpl() {
  }

  /***
   * Singleton instance of RestApiImpl
   * @return RestApiImpl instance
   */
  public static RestApiImpl getInstance() {

    // The unlocked check skips the class lock once the instance exists; the locked re-check stops
    // a thread that waited on the lock from building a second one.
    if (instance == null) {
      synchronized (RestApiImpl.class) {
        if (instance == null) {
          instance = new RestApiImpl();
        }
      }
    }
    return instance;
  }

  @Override public void authorizePayment(AuthorizationRequest authorizationRequest,
      RestApiDelegate delegate) {
    // Operations with a request object need no path entry; the object and delegate go straight to
    // the endpoint.
    RestEndpoint.AUTHORIZATION.performRequest(authorizationRequest, delegate);
  }

  @Override public void capturePayment(CaptureRequest captureRequest, RestApiDelegate delegate) {
    RestEndpoint.CAPTURE.performRequest(captureRequest, delegate);
  }

  @Override public void captureSignature(SignatureCaptureRequest signatureCaptureRequest,
      RestApiDelegate delegate) {
    RestEndpoint.SIGNATURE_CAPTURE.performRequest(signatureCaptureRequest, delegate);
  }

  @Override public void closeBatch(String batchId, RestApiDelegate delegate) {

    // With base URL U, merchant ID M1 and batchId "42" the path is U/closebatch/M1/42; with a null
    // batchId it stops at U/closebatch/M1.
    if (batchId != null) {
      EndpointParams.closeBatchParams.put("path",
          CCConfiguration.getConfigurationURL()
              + "/closebatch/"
              + CCConfiguration.getConfigurationMID()
              + "/"
              + batchId);
    } else {
      EndpointParams.closeBatchParams.put("path",
          CCConfiguration.getConfigurationURL()
              + "/closebatch/"
              + CCConfiguration.getConfigurationMID());
    }

    // No body is sent; the "path" entry lives in static state, so each call overwrites the value
    // the previous close-batch call stored.
    RestEndpoint.CLOSE_BATCH.performRequest(null, delegate);
  }

  @Override public void deleteProfile(String accountId, String profileId,
      RestApiDelegate delegate) {
    // The profile segment sits between account and merchant ID; a null profileId drops it, giving
    // U/profile/A1/M1 instead of U/profile/A1/P9/M1.
    if (profileId != null) {
      EndpointParams.profileDeleteParams.put("path",
          CCConfiguration.getConfigurationURL()
              + "/profile/"
              + accountId
              + "/"
              + profileId
              + "/"
              + CCConfiguration.getConfigurationMID());
    } else {
      EndpointParams.profileDeleteParams.put("path",
          CCConfiguration.getConfigurationURL()
              + "/profile/"
              + accountId
              + "/"
              + CCConfiguration.getConfigurationMID());
    }

    RestEndpoint.PROFILE_DELETE.performRequest(null, delegate);
  }

  @Override public void fundingPayment(String date, RestApiDelegate delegate) {

    // date is appended as given, unencoded, as the date query parameter; when it is null only
    // merchid is sent.
    if (date != null) {
      EndpointParams.fundingParams.put("path",
          CCConfiguration.getConfigurationURL()
              + "/funding?merchid="
              + CCConfiguration.getConfigurationMID()
              + "&date="
              + date);
    } else {
      EndpointParams.fundingParams.put("path",
          CCConfiguration.getConfigurationURL()
              + "/funding?merchid="
              + CCConfiguration.getConfigurationMID());
    }

    RestEndpoint.FUNDING.performRequest(null, delegate);
  }

  @Override public void getProfile(String accountId, String profileId, RestApiDelegate delegate) {

    // Unlike deleteProfile, a null profileId keeps an empty segment: accountId "A1" gives
    // accountPath "A1/", so the path ends /profile/A1//M1.
    String accountPath = (profileId != null) ? accountId + "/" + profileId : accountId + "/";

    EndpointParams.profileGetParams.put("path",
        CCConfiguration.getConfigurationURL()
            + "/profile/"
            + accountPath
            + "/"
            + CCConfiguration.getConfigurationMID());
    RestEndpoint.PROFILE_GET.performRequest(null, delegate);
  }

  @Override public void inquireSettlementStatus(String date, String batchId,
      RestApiDelegate delegate) {

    // date takes precedence when both are given. When both are null, only the merchid query
    // parameter is sent.
    if (date != null) {
      EndpointParams.settlementStatusParams.put("path",
          CCConfiguration.getConfigurationURL()
              + "/settlestat?merchid="
              + CCConfiguration.getConfigurationMID()
              + "&date="
              + date);
    } else if (batchId != null) {
      // With batchId "7" the query becomes ?merchid=M1&batchid=7.
      EndpointParams.settlementStatusParams.put("path",
          CCConfiguration.getConfigurationURL()
              + "/settlestat?merchid="
              + CCConfiguration.getConfigurationMID()
              + "&batchid="
              + batchId);
    } else {
      EndpointParams.settlementStatusParams.put("path",
          CCConfiguration.getConfigurationURL()
              + "/settlestat?merchid="
              + CCConfiguration.getConfigurationMID());
    }
    RestEndpoint.SETTLEMENT_STATUS.performRequest(null, delegate);
  }

  @Override public void inquireTransaction(String retref, RestApiDelegate delegate) {
    // retref goes into the path as given, so retref "R5" yields U/inquire/R5/M1.
    EndpointParams.inquireParams.put("path",
        CCConfiguration.getConfigurationURL()
            + "/inquire/"
            + retref
            + "/"
            + CCConfiguration.getConfigurationMID());
    RestEndpoint.INQUIRE.performRequest(null, delegate);
  }

  @Override public void openBatch(String batchId, RestApiDelegate delegate) {

    // Builds the same two path shapes as closeBatch, with openbatch in place of closebatch.
    if (batchId != null) {
      EndpointParams.openBatchParams.put("path",
          CCConfiguration.getConfigurationURL()
              + "/openbatch/"
              + CCConfiguration.getConfigurationMID()
              + "/"
              + batchId);
    } else {
      EndpointParams.openBatchParams.put("path",
          CCConfiguration.getConfigurationURL()
              + "/openbatch/"
              + CCConfiguration.getConfigurationMID());
    }

    RestEndpoint.OPEN_BATCH.performRequest(null, delegate);
  }

  @Override
  public void profileCreateUpdate(ProfileCreateUpdateRequest request, RestApiDelegate delegate) {
    RestEndpoint.PROFILE_CREATE_UPDATE.performRequest(request, delegate);
  }

  @Override public void refundPayment(RefundRequest refundRequest, RestApiDelegate delegate) {
    RestEndpoint.REFUND.performRequest(refundRequest, delegate);
  }

  @Override public void voidPayment(VoidRequest voidRequest, RestApiDelegate delegate) {
    RestEndpoint.VOID.performRequest(voidRequest, delegate);
  }
}
