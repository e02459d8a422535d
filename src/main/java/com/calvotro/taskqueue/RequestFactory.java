package com.calvotro.taskqueue;

import android.content.Context;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the HTTP request of a task; null when the task has no URI or method.
 */
final class RequestFactory {
  private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

  private RequestFactory() {
  }

  static Request create(Context context, Task task) {
    if (task.uri == null || task.method == null) return null;
    RequestBody body = null;
    if (task.method != HttpMethod.GET) {
      if (task.postFile != null) {
        body = RequestBody.create(task.postFile, JSON);
      } else {
        body = RequestBody.create(task.postData != null ? task.postData : "", JSON);
      }
    }
    return new Request.Builder().url(task.uri).method(task.method.name(), body).build();
  }
}
