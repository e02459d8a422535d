package com.bralavan.android.sdk.rest;

/***
 * Errors a RestApi operation can end with.
 */
public class BralaVanExceptions {

  /** Base error: an HTTP status code where there is one, and a message. */
  public static class BralaVanError {
    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
      return errorCode;
    }

    public void setErrorCode(int errorCode) {
      this.errorCode = errorCode;
    }

    public String getErrorMessage() {
      return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
    }
  }

  /** The request could not be built or sent. */
  public static class CommunicationError extends BralaVanError {
  }

  /** Writing the request failed. */
  public static class HttpClientError extends BralaVanError {
  }

  /** The gateway answered with an error status, or reading its answer failed. */
  public static class HttpServerError extends BralaVanError {
  }

  /** The answer was not the JSON expected. */
  public static class JsonParsorError extends BralaVanError {
  }
}
