/*
 * Runs one REST call off the main thread. execute stores the endpoint, request and delegate.
 * doInBackground then serializes the request to JSON, opens an HttpURLConnection with Basic auth,
 * writes a body only for PUT, reads the reply and hands it to parseResponse. Any stage that fails
 * writes to the shared error field, and later stages append their message to the first one instead
 * of replacing it. onPostExecute then reports either that error or the parsed object to the
 * delegate on the main thread.
 */
package com.bralavan.android.sdk.rest;

import android.os.AsyncTask;
import android.util.Log;

import com.bralavan.android.sdk.CCConfiguration;
import com.bralavan.android.sdk.auth.BasicAuthEncoder;
import com.bralavan.android.sdk.logging.SdkLogger;
import com.bralavan.android.sdk.model.BralaVanObject;
import com.bralavan.android.sdk.model.BralaVanRequest;
import com.bralavan.android.sdk.model.response.Profile.ProfileGetResponse;
import com.bralavan.android.sdk.model.response.Profile.ProfilesResponse;
import com.bralavan.android.sdk.model.response.Settlement.SettlementStatusResponse;
import com.bralavan.android.sdk.model.response.Settlement.SettlementsResponse;
import com.bralavan.android.sdk.rest.BralaVanExceptions.BralaVanError;
import com.bralavan.android.sdk.rest.BralaVanExceptions.CommunicationError;
import com.bralavan.android.sdk.rest.BralaVanExceptions.HttpClientError;
import com.bralavan.android.sdk.rest.BralaVanExceptions.HttpServerError;
import com.bralavan.android.sdk.rest.BralaVanExceptions.JsonParsorError;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/***
 * HttpRequestTask class responsible of performing http asynchronous task
 */
class HttpRequestTask extends AsyncTask<Void, Integer, BralaVanObject>
    implements HttpService {

  /**
   * Assigned in execute before the task starts; doInBackground and parseResponse read it for the
   * URL, HTTP method, name and response type.
   */
  private EndPoint endPoint;
  private BralaVanRequest request;
  private RestApiDelegate delegate;
  /**
   * Set by the first failing stage of doInBackground or by parseResponse; once set, deliverResult
   * reports it instead of any parsed result.
   */
  private BralaVanError error = null;
  private BralaVanObject result = null;

  public HttpRequestTask() {
    super();
  }

  /**
   * Method responsible of deserializing the http json string to the corresponding model object
   *
   * @param jsonResponse JSON response string
   * @return deserialized object
   */
  private BralaVanObject parseResponse(String jsonResponse) {

    BralaVanObject response = null;

    try {
      // These two endpoints reply with a JSON array, so the array is parsed and wrapped in one
      // response object; every other endpoint maps straight to the single body type its EndPoint
      // declares.
      if ("SETTLESTAT".equals(endPoint.getName())) {
        SettlementStatusResponse[] responses = new GsonBuilder()
            .create().fromJson(jsonResponse, SettlementStatusResponse[].class);
        response = new SettlementsResponse(responses);
      } else if ("PROFILE GET".equals(endPoint.getName())) {
        ProfileGetResponse[] profilesResponse = new GsonBuilder()
            .create().fromJson(jsonResponse, ProfileGetResponse[].class);
        response = new ProfilesResponse(profilesResponse);
      } else {
        response = new GsonBuilder()
            .create().fromJson(jsonResponse, endPoint.getResponseBodyType());
      }
    } catch (JsonSyntaxException e) {
      // On malformed JSON the method returns null and records the error, so the delegate gets a
      // JsonParsorError rather than a null result.
      this.error = new JsonParsorError();
      this.error.setErrorMessage(e.getMessage());
    }
    return response;
  }

  @Override protected BralaVanObject doInBackground(Void... params) {

    HttpURLConnection connection = null;
    BralaVanObject response = null;

    try {
      // disableHtmlEscaping keeps characters such as =, & and < literal in the body instead of
      // Gson's default unicode escapes.
      String requestBody = (new GsonBuilder()).disableHtmlEscaping().create().toJson(request);

      Log.d("BralaVan path", endPoint.getEndpointPath());
      URL url = new URL(endPoint.getEndpointPath());
      connection = (HttpURLConnection) url.openConnection();
      connection.setRequestMethod(endPoint.getHttpMethod());
      connection.setRequestProperty("Content-Type", "application/json");
      // Credentials from CCConfiguration go out as HTTP Basic auth on every request this task
      // sends.
      connection.setRequestProperty("Authorization",
          "Basic " + BasicAuthEncoder.encode(CCConfiguration.getConfigurationUserName(),
              CCConfiguration.getConfigurationPassword()));
      // Only PUT gets a body; for other methods the serialized request is built but not written.
      if (endPoint.getHttpMethod().equals(HttpMethods.PUT.getName())) {
        // The length counts UTF-8 bytes, not chars: a body containing "é" is one char longer than
        // ASCII text but two bytes longer.
        connection.setRequestProperty("Content-Length",
            "" + Integer.toString(requestBody.getBytes("UTF-8").length));
        connection.setRequestProperty("Content-Language", "en-US");

        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);

        // Opening the output stream starts sending; the stream is closed before the response is
        // read below.
        DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
        wr.write(requestBody.getBytes("UTF-8"));
        wr.flush();
        wr.close();
      }
    } catch (JsonSyntaxException e) {
      if (this.error == null) {
        this.error = new JsonParsorError();
        this.error.setErrorMessage(e.getMessage());
      } else {
        this.error.setErrorMessage(this.error.getErrorMessage() + "\n Request :" + e.getMessage());
      }
      e.printStackTrace();
    } catch (IOException e) {
      // When an earlier stage already failed, the new message is appended after "Request :" so the
      // first error's type and message are kept.
      if (this.error == null) {
        this.error = new HttpClientError();
        this.error.setErrorMessage(e.getMessage());
      } else {
        this.error.setErrorMessage(this.error.getErrorMessage() + "\n Request :" + e.getMessage());
      }
    } catch (Exception e) {
      if (this.error == null) {
        this.error = new CommunicationError();
        this.error.setErrorMessage(e.getMessage());
      }
    }
    // Runs even when the first block failed; getResponseCode sends the request itself for methods
    // that wrote no body.
    try {
      SdkLogger.log("Connection code", "" + connection.getResponseCode());
      SdkLogger.log("Connection message", connection.getResponseMessage());
      // A non-200 code records an HttpServerError with that code but reading still goes on; for
      // codes of 400 and up getInputStream throws and its message is appended below, and for a
      // code such as 201 the body is parsed yet the recorded error still wins in deliverResult.
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        if (this.error == null) {
          this.error = new HttpServerError();
          this.error.setErrorCode(connection.getResponseCode());
          this.error.setErrorMessage(connection.getResponseMessage());
        } else {
          this.error.setErrorMessage(
              this.error.getErrorMessage() + "\n  Response :" + connection.getResponseMessage());
        }
      }
      InputStream inputStream = connection.getInputStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
      StringBuffer stringBuffer = new StringBuffer();
      String line;
      while ((line = reader.readLine()) != null) {
        // readLine strips line endings, so each line gets '\n' back; the extra whitespace is
        // harmless to the JSON parser.
        stringBuffer.append(line).append('\n');
      }
      reader.close();
      response = parseResponse(stringBuffer.toString());
    } catch (IOException e) {
      if (this.error == null) {
        this.error = new HttpServerError();
        this.error.setErrorMessage(e.getMessage());
      } else {
        this.error.setErrorMessage(this.error.getErrorMessage() + "\n  Response :" + e.getMessage());
      }
    } catch (Exception e) {
      if (this.error == null) {
        this.error = new CommunicationError();
        this.error.setErrorMessage(e.getMessage());
      }
    } finally {
      // Releases the connection whichever branch ended the request.
      if (connection != null) connection.disconnect();
    }
    return response;
  }

  /**
   * Called from onPostExecute on the main thread; a recorded error takes precedence over the
   * result.
   */
  protected void deliverResult(BralaVanObject result) {

    if (this.error != null) {
      delegate.onException(this.error);
    } else if (!isCancelled()) {
      delegate.onApiResponse(result);
    }
  }

  protected void deliverProgress(Integer... values) {
    // Only the first progress value is forwarded, so values must hold at least one element.
    delegate.onProgressUpdate(values[0]);
  }

  @Override public void cancel() {
    // Passing true interrupts the worker thread if doInBackground is running.
    super.cancel(true);
  }

  @Override protected void onPostExecute(BralaVanObject result) {
    deliverResult(result);
  }

  @Override protected void onProgressUpdate(Integer[] values) {
    deliverProgress(values);
  }

  /**
   * The fields must be set before super.execute() because doInBackground reads them on the worker
   * thread; an AsyncTask runs only once, so each call needs a new HttpRequestTask.
   */
  @Override public AsyncTask execute(RestApiDelegate delegate, EndPoint endPoint,
      BralaVanRequest request) {
    this.endPoint = endPoint;
    this.request = request;
    this.delegate = delegate;
    return super.execute();
  }
}
