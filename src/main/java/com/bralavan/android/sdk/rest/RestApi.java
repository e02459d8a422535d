/*
 * Declares thirteen gateway operations: six send a request model as the body, and seven take plain
 * strings such as ids, dates and batch ids.
 */
package com.bralavan.android.sdk.rest;

import com.bralavan.android.sdk.model.request.Authorization.AuthorizationRequest;
import com.bralavan.android.sdk.model.request.Capture.CaptureRequest;
import com.bralavan.android.sdk.model.request.ProfileCreateUpdateRequest;
import com.bralavan.android.sdk.model.request.RefundRequest;
import com.bralavan.android.sdk.model.request.SignatureCaptureRequest;
import com.bralavan.android.sdk.model.request.VoidRequest;

/***
 * Merchant operations of the gateway. Each runs asynchronously and answers through the delegate on
 * the main thread.
 */
public interface RestApi {

  void authorizePayment(AuthorizationRequest authorizationRequest, RestApiDelegate delegate);

  void capturePayment(CaptureRequest captureRequest, RestApiDelegate delegate);

  void captureSignature(SignatureCaptureRequest signatureCaptureRequest, RestApiDelegate delegate);

  void closeBatch(String batchId, RestApiDelegate delegate);

  /**
   * Both deleteProfile and getProfile take the account id before the profile id.
   */
  void deleteProfile(String accountId, String profileId, RestApiDelegate delegate);

  void fundingPayment(String date, RestApiDelegate delegate);

  void getProfile(String accountId, String profileId, RestApiDelegate delegate);

  /**
   * Takes a date and a batch id; its endpoint maps the answer to a SettlementsResponse holding one
   * entry per batch.
   */
  void inquireSettlementStatus(String date, String batchId, RestApiDelegate delegate);

  void inquireTransaction(String retref, RestApiDelegate delegate);

  void openBatch(String batchId, RestApiDelegate delegate);

  /**
   * The same call creates or updates, depending on whether the request's profile field is set.
   */
  void profileCreateUpdate(ProfileCreateUpdateRequest request, RestApiDelegate delegate);

  void refundPayment(RefundRequest refundRequest, RestApiDelegate delegate);

  void voidPayment(VoidRequest voidRequest, RestApiDelegate delegate);
}
