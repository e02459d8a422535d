/*
 * Runs one pass over a queue's stored tasks. When the device is offline, it returns a failure with
 * its own delay. Otherwise it reads every task in an unprocessed state in _id order, rebuilds each
 * one as a Task, marks it REQUESTING and asks RequestFactory for a request. A task with no request
 * is marked ABANDONED with one more try, and its post file is deleted. Each outcome is a
 * TaskResult whose delay TaskQueueWorker uses to choose the wait before the next pass; once the
 * connectivity check passes, the store is pruned on every exit.
 */
package com.calvotro.taskqueue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

import com.calvotro.common.RetryPolicy;

import java.io.File;
import java.sql.Timestamp;
import java.util.concurrent.Callable;

class TaskProcessor implements Callable {

  /**
   * Outcome of one pass. A delaySeconds of -1 means the processor proposes no wait, so the worker
   * asks its RetryPolicy; a positive value is used directly, capped by the worker.
   */
  final static class TaskResult {

    final RetryPolicy.ServerResult serverResult;

    final long delaySeconds;

    public TaskResult(final RetryPolicy.ServerResult serverResult,
        final long delaySeconds) {
      this.serverResult = serverResult;
      this.delaySeconds = delaySeconds;
    }

    @Override
    public final String toString() {
      return "TaskResult{" + "serverResult=" + serverResult + ", delaySeconds=" + delaySeconds
          + '}';
    }

    private static final TaskResult SUCCESS_NO_DELAY = new TaskResult(
        RetryPolicy.ServerResult.SUCCESS,
        -1L);

    /**
     * The worker takes this positive value as it is: min(240000, 3600000) gives 240000, which is
     * passed to waitForInterval.
     */
    private static final TaskResult FAILURE_DELAY = new TaskResult(
        RetryPolicy.ServerResult.FAILURE,
        4L * 60L * 1000L);

    private static final TaskResult FAILURE_NO_DELAY = new TaskResult(
        RetryPolicy.ServerResult.FAILURE,
        -1L);

  }

  private final Context context;

  private final TaskStore store;

  private final UnprocessedCountListener listener;

  public TaskProcessor(final Context context,
      final TaskStore store,
      final UnprocessedCountListener listener) {
    this.context = context;
    this.store = store;
    this.listener = listener;
  }

  /**
   * Lets the processor be submitted to an ExecutorService; the result is the TaskResult from
   * process.
   */
  @Override
  public Object call() throws Exception {
    return process();
  }

  public final TaskResult process() {
    // If we're not connected, don't even try to do anything. Just wait until it's worth it.
    final ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    final NetworkInfo networkInfo = connMan.getActiveNetworkInfo();
    final boolean isConnected = (networkInfo != null && networkInfo.isConnected());
    // This returns before the try block, so an offline pass neither closes a cursor nor prunes the
    // store.
    if (!isConnected) {
      TaskQueue.logDebug(TaskProcessor.class, store.getName(), "not connected");
      return TaskResult.FAILURE_DELAY;
    }
    Cursor cursor = null;
    try {
      // A failure while building the selection or querying returns with no proposed delay, so the
      // worker's RetryPolicy picks the wait; the finally block below still prunes the store.
      try {
        final Pair<String, String[]> selection = TaskStore.buildSelection(TaskState.UNPROCESSED_STATES);
        cursor = store.query(null, selection.first, selection.second, "_id");
      } catch (Exception e) {
        TaskQueue.logError(TaskProcessor.class, store.getName(), "error processing task", e);
        return TaskResult.FAILURE_NO_DELAY;
      }
      if (cursor == null) {
        TaskQueue.logWarning(TaskProcessor.class, store.getName(), "cursor was null?");
        return TaskResult.FAILURE_NO_DELAY;
      }
      final int unprocessed = cursor.getCount();
      TaskQueue.logDebug(TaskProcessor.class, store.getName(), "unprocessed task count: %d", unprocessed);
      // Nothing to do yet. We'll try again next loop.
      final boolean isEmpty = unprocessed == 0;
      // An empty result counts as a success with no proposed delay, so the worker then takes its
      // wait from the RetryPolicy.
      if (isEmpty || !cursor.moveToFirst()) {
        return TaskResult.SUCCESS_NO_DELAY;
      }
      do {
        final Task.Builder taskBuilder = new Task.Builder();
        taskBuilder.setUri(cursor.getString(cursor.getColumnIndex("uri")));
        taskBuilder.setMethod(HttpMethod.valueOf(cursor.getString(cursor.getColumnIndex("method"))));
        taskBuilder.setEmployeeId(cursor.getString(cursor.getColumnIndex("employee_id")));
        taskBuilder.setState(TaskState.valueOf(cursor.getString(cursor.getColumnIndex("state"))));
        // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss[.f...] format that Timestamp.toString
        // writes in enqueue and updateTaskState. Other text throws here, as does an unknown method
        // or state name above, and the outer catch ends the pass.
        taskBuilder.setUpdated(Timestamp.valueOf(cursor.getString(cursor.getColumnIndex("updated"))));
        taskBuilder.setTries(cursor.getInt(cursor.getColumnIndex("tries")));
        taskBuilder.setPostData(
          cursor.getString(cursor.getColumnIndex("post_data")),
          false
        );
        {
          final String postFileName = cursor.getString(
            cursor.getColumnIndex("post_file")
          );
          // A null post_file column gives no file at all rather than a File with an empty path.
          final File postFile = postFileName != null ? new File(postFileName) : null;
          taskBuilder.setPostFile(postFile);
        }
        // enqueue stores this column as 1 or 0; any non-zero integer reads back as true.
        taskBuilder.setEncrypted(cursor.getInt(cursor.getColumnIndex("encrypted")) != 0);
        final Task task = taskBuilder.build();
        final int id = cursor.getInt(cursor.getColumnIndex("_id"));
        // We are about the request the internet, let's say so.
        TaskQueue.logDebug(TaskProcessor.class, store.getName(), "processing task ID: %d", id);
        // The row moves to REQUESTING with its try count unchanged before any request is built.
        updateTaskState(task, id, TaskState.REQUESTING, task.tries);
        // An obtained request task is not processed here; the null throw ends this run as an error.
        if (RequestFactory.create(context, task) != null) {
          throw null;
        }
        TaskQueue.logWarn(TaskProcessor.class, store.getName(), "unable to obtain request task for task: %s, abandoning", task);
        // Abandoning counts as a try, so tries rises by one. Because ABANDONED is a terminal
        // state, updateTaskState also deletes the post file.
        updateTaskState(task, id, TaskState.ABANDONED, task.tries + 1);
        // Moving past the last row ends the loop, so each row the query returned is handled at
        // most once.
        cursor.moveToNext();
      } while (!cursor.isAfterLast());
    } catch (Exception e) {
      TaskQueue.logError(TaskProcessor.class, store.getName(), "error processing task", e);
      return TaskResult.FAILURE_NO_DELAY;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      store.prune(1000);
    }
    return TaskResult.SUCCESS_NO_DELAY;
  }

  /**
   * Writes the new state, a fresh updated time and the given tries to the row with this _id. The
   * task's post file is deleted only when the state is ABANDONED or SUCCEEDED; other states keep
   * it.
   */
  private void updateTaskState(final Task task,
      final int id,
      final TaskState newState,
      final int tries) {
    TaskQueue.logDebug(TaskProcessor.class, store.getName(), "updating task ID: %d, to new state: %s, tries: %d", id, newState, tries);
    final ContentValues values = new ContentValues();
    values.put("state", newState.name());
    // Timestamp.toString writes the format that process later reads back with Timestamp.valueOf.
    values.put("updated", new Timestamp(System.currentTimeMillis()).toString());
    values.put("tries", tries);
    store.update(values, "_id=?", new String[] {Integer.toString(id)});
    if (newState == TaskState.ABANDONED || newState == TaskState.SUCCEEDED) {
      if (task.postFile != null) {
        task.postFile.delete();
      }
    }
  }

}
