package com.bralavan.android.sdk.rest;

import java.lang.reflect.Type;

/***
 * A gateway endpoint: its name, full URL, HTTP method and the type its JSON answer maps to.
 */
interface EndPoint {

  String getName();

  String getEndpointPath();

  String getHttpMethod();

  Type getResponseBodyType();
}
