/*
 * Entry point for named, persistent task queues, with one shared instance per name. Each instance
 * owns a TaskStore and a TaskQueueWorker. enqueue turns a Task into store columns and hands them
 * to the worker, which inserts them and wakes its background loop. refresh records the
 * connectivity state and then starts or wakes that loop. Unprocessed-count updates from the worker
 * reach the instance listener on the main thread. The static helpers log under the "taskqueue" tag
 * as class, queue name and message, and run actions on the main thread.
 */
package com.calvotro.taskqueue;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class TaskQueue {

  /**
   * No formatting is done at all unless debug logging is enabled for the tag.
   */
  static void logDebug(Class<?> clazz, String qName, String format, Object... args) {
    if (Log.isLoggable("taskqueue", Log.DEBUG)) {
      format = String.format(Locale.US, format, args);
      Log.d("taskqueue", String.format(Locale.US, "%s: queue: %s, %s", clazz.getSimpleName(), qName, format));
    }
  }

  static void logWarning(Class<?> clazz, String qName, String format, Object... args) {
    format = String.format(Locale.US, format, args);
    Log.w("taskqueue", String.format(Locale.US, "%s: queue: %s, %s", clazz.getSimpleName(), qName, format));
  }

  static void logWarn(Class<?> clazz, String qName, String format, Object... args) {
    format = String.format(Locale.US, format, args);
    Log.w("taskqueue", String.format(Locale.US, "%s: queue: %s, %s", clazz.getSimpleName(), qName, format));
  }

  /**
   * Unlike the other helpers, the message is not formatted with arguments; it is inserted as a
   * plain value, and the stack trace follows on its own line.
   */
  static void logError(Class<?> clazz, String qName, String format, Exception e) {
    Log.e("taskqueue", String.format(Locale.US, "%s: queue: %s, %s\n%s", clazz.getSimpleName(), qName, format, Log.getStackTraceString(e)));
  }

  /**
   * The action runs at once when called on the main thread and is otherwise posted to the main
   * looper. Either way it runs on the main thread, but it may run after this call returns.
   */
  static void runOnMain(final Runnable action) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      action.run();
    } else {
      mainHandler.post(action);
    }
  }

  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Guarded by synchronizing on the map itself in getInstance.
   */
  private static final Map<String, TaskQueue> instances = new HashMap<>();

  private final Context context;

  private final TaskQueueWorker worker;

  private UnprocessedCountListener listener = null;

  private static final QueueCallback noopListener = new QueueCallback() { };

  private static UnprocessedCountListener globalListener = null;

  private static QueueCallback defaultListener = noopListener;

  /**
   * The count listener passed to the worker reads queue.listener each time it fires, so while that
   * field is null the updates are dropped.
   */
  private TaskQueue(final Context context, final String name,
                    final QueueCallback listener) {
    this.context = context;
    final TaskQueue queue = this;
    final TaskStore store = new TaskStore(context, name);
    worker = new TaskQueueWorker(context, store, listener,
      new UnprocessedCountListener() {

      @Override
      public final void onUnprocessedCount(final String qName,
          final int unprocessed) {
        if (queue.listener == null) {
          return;
        }
        // Copied to a local so that the null check above and the deferred call see the same
        // reference.
        final UnprocessedCountListener current = queue.listener;
        // The worker already calls this listener through runOnMain, so on that path this call runs
        // inline on the main thread.
        runOnMain(new Runnable() {

          @Override
          public void run() {
            current.onUnprocessedCount(qName, unprocessed);
          }

        });
      }

    });
  }

  public static TaskQueue getInstance(Context context, final String name) {
    // The application context is kept rather than the caller's, because the instance lives in a
    // static map.
    context = context.getApplicationContext();
    final Map<String, TaskQueue> instances = TaskQueue.instances;
    TaskQueue instance;
    synchronized (instances) {
      instance = instances.get(name);
      // Only the first request for a name builds a queue and starts ConnectivityMonitor. Later
      // calls with that name return the same queue, whatever context they pass.
      if (instance == null) {
        instance = new TaskQueue(context, name, defaultListener);
        // The instance listener takes the value globalListener has when the queue is created;
        // queues built earlier keep their own copy.
        instance.listener = globalListener;
        instances.put(name, instance);
        ConnectivityMonitor.start(context);
      }
    }
    return instance;
  }

  /**
   * Updates the stored connection state first, then either starts the worker loop or wakes it
   * while it waits.
   */
  public final TaskQueue refresh() {
    new NetworkStatePersister(context).updateConnectionState();
    worker.startWorker();
    return this;
  }

  public final TaskQueue enqueue(final Task task) {
    final ContentValues values = new ContentValues();
    // Only non-null fields become columns, so unset fields are left out of the insert rather than
    // written as nulls.
    if (task.uri != null) {
      values.put("uri", task.uri);
    }
    if (task.method != null) {
      values.put("method", task.method.name());
    }
    if (task.employeeId != null) {
      values.put("employee_id", task.employeeId);
    }
    if (task.postData != null) {
      values.put("post_data", task.postData);
    }
    if (task.postFile != null) {
      values.put("post_file", task.postFile.getAbsolutePath());
    }
    if (task.state != null) {
      values.put("state", task.state.name());
    }
    if (task.updated != null) {
      values.put("updated", task.updated.toString());
    }
    if (task.tries != null) {
      values.put("tries", task.tries);
    }
    if (task.encrypted != null) {
      // Stored as an integer because the processor reads this column with getInt and treats any
      // non-zero value as true.
      values.put("encrypted", task.encrypted ? 1 : 0);
    }
    // insert also starts or wakes the worker, so enqueued tasks are picked up without a separate
    // refresh.
    worker.insert(values);
    return this;
  }

}
