package com.bralavan.android.sdk.rest;

import java.util.HashMap;
import java.util.Map;

/***
 * Per-endpoint parameters of the path-based operations; "path" holds the full URL of the next
 * request, set by RestApiImpl before it is performed.
 */
class EndpointParams {
  static final Map<String, String> closeBatchParams = new HashMap<>();
  static final Map<String, String> openBatchParams = new HashMap<>();
  static final Map<String, String> profileDeleteParams = new HashMap<>();
  static final Map<String, String> profileGetParams = new HashMap<>();
  static final Map<String, String> fundingParams = new HashMap<>();
  static final Map<String, String> settlementStatusParams = new HashMap<>();
  static final Map<String, String> inquireParams = new HashMap<>();
}
