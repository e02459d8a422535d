package com.bralavan.android.sdk.rest;

/***
 * HTTP methods of the gateway endpoints.
 */
enum HttpMethods {
  GET("GET"), PUT("PUT"), DELETE("DELETE");

  private final String name;

  HttpMethods(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
