/*
 * Holds one queued HTTP request, built through the nested Builder. The Builder starts every task
 * as PENDING with zero tries, not encrypted and stamped with the current time. The fields are
 * final and package-private, so the queue's classes read them directly but cannot reassign them.
 * RequestFactory turns uri, method and postData or postFile into an OkHttp request, and uses the
 * file when both are set.
 */
package com.calvotro.taskqueue;

import java.io.File;
import java.sql.Timestamp;

/**
 * A request to send later: where, how, what body (text or file), for which employee, and its queue
 * state.
 */
public final class Task {
  final String uri;
  final HttpMethod method;
  final String employeeId;
  final String postData;
  final File postFile;
  final TaskState state;
  final Timestamp updated;
  final Integer tries;
  final Boolean encrypted;

  /**
   * Copies the builder's values at build time, so changing the builder afterwards does not change
   * this task's fields.
   */
  private Task(Builder b) {
    uri = b.uri;
    method = b.method;
    employeeId = b.employeeId;
    postData = b.postData;
    postFile = b.postFile;
    state = b.state;
    updated = b.updated;
    tries = b.tries;
    encrypted = b.encrypted;
  }

  @Override
  public String toString() {
    // Leaves out the body, file and employee id, so a logged task shows only its target, method
    // and queue state.
    return "Task{uri=" + uri + ", method=" + method + ", state=" + state + ", tries=" + tries + "}";
  }

  public static final class Builder {
    private String uri;
    private HttpMethod method;
    private String employeeId;
    private String postData;
    private File postFile;
    /**
     * These defaults make a fresh task unsent: PENDING, zero tries, not encrypted, with updated
     * stamped when the Builder is created rather than when build() runs.
     */
    private TaskState state = TaskState.PENDING;
    private Timestamp updated = new Timestamp(System.currentTimeMillis());
    private Integer tries = 0;
    private Boolean encrypted = false;

    public Builder setUri(String uri) {
      this.uri = uri;
      return this;
    }

    public Builder setMethod(HttpMethod method) {
      this.method = method;
      return this;
    }

    public Builder setEmployeeId(String employeeId) {
      this.employeeId = employeeId;
      return this;
    }

    /** The body as text; encode asks for it to be stored URL-encoded. */
    public Builder setPostData(String postData, boolean encode) {
      // A null body stays null even when encode is true; with encode, for example, "a b&c" is
      // stored as "a+b%26c".
      if (postData != null && encode) {
        try {
          postData = java.net.URLEncoder.encode(postData, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
          // UTF-8 is always available on the Java platform, so this wrap only satisfies the
          // checked exception.
          throw new IllegalStateException(e);
        }
      }
      this.postData = postData;
      return this;
    }

    public Builder setPostFile(File postFile) {
      this.postFile = postFile;
      return this;
    }

    public Builder setState(TaskState state) {
      this.state = state;
      return this;
    }

    public Builder setUpdated(Timestamp updated) {
      this.updated = updated;
      return this;
    }

    /**
     * Takes a primitive int, so this setter can never make the boxed tries field null.
     */
    public Builder setTries(int tries) {
      this.tries = tries;
      return this;
    }

    public Builder setEncrypted(boolean encrypted) {
      this.encrypted = encrypted;
      return this;
    }

    public Task build() {
      return new Task(this);
    }
  }
}
