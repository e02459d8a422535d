/*
 * Drives one queue's background loop on a single daemon thread. Each pass runs a TaskProcessor,
 * reports the unprocessed count on the main thread, and then either loops at once or waits on a
 * shared lock. The wait comes from the processor's positive delay, capped, or otherwise from a
 * RetryPolicy named after the queue. startWorker, called from refresh and insert, submits the loop
 * only once and after that only wakes the waiting thread; the flags and the wait are all guarded
 * by the same lock.
 */
package com.calvotro.taskqueue;

import android.content.ContentValues;
import android.content.Context;

import com.calvotro.common.RetryPolicy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class TaskQueueWorker {

  private final Context context;

  private final TaskStore store;

  private final String queueName;

  private final QueueCallback callback;

  private final UnprocessedCountListener listener;

  /**
   * A single-thread executor, so at most one loop runs per worker; its thread is a daemon and does
   * not keep the JVM from exiting.
   */
  private final ExecutorService executor;

  private final RetryPolicy retryPolicy;

  /**
   * Set once the loop is submitted and never cleared in this class, so later startWorker calls
   * only notify.
   */
  private boolean running = false;

  /**
   * True only while the loop waits after a SERVICE_UNAVAILABLE result; during that time
   * startWorker lets the wait run its full length.
   */
  private boolean serviceUnavailable = false;

  private boolean unused = false;

  private final Object lock = new Object();

  private TaskQueueWorker(final Context context,
                          final TaskStore store,
                          final QueueCallback callback,
                          final ExecutorService executor,
                          final UnprocessedCountListener listener
  ) {
    this.context = context;
    this.store = store;
    this.queueName = store.getName();
    this.callback = callback;
    this.listener = listener;
    this.executor = executor;
    this.retryPolicy = new RetryPolicy(context, queueName + "_taskqueue");

  }

  TaskQueueWorker(final Context context,
                  final TaskStore store,
                  final QueueCallback callback,
                  final UnprocessedCountListener listener) {
    this(
      context,
      store,
      callback,
      Executors.newSingleThreadExecutor(new ThreadFactory() {

        @Override
        public Thread newThread(final Runnable runnable) {
            final Thread thread = new Thread(runnable);
            thread.setName(store.getName() + "-taskqueue");
            thread.setDaemon(true);
            return thread;
        }

      }),
      listener
    );
  }

  final void startWorker() {
    synchronized (lock) {
      if (running) {
        if (serviceUnavailable) {
          TaskQueue.logDebug(TaskQueueWorker.class, queueName, "do not trigger, service unavailable");
        } else {
          TaskQueue.logDebug(TaskQueueWorker.class, queueName, "triggering ...");
          // notifyAll only affects a thread already blocked in waitForInterval; a call made while
          // a pass is running wakes nothing.
          lock.notifyAll();
        }
        return;
      } else {
        running = true;
      }
    }
    final TaskQueueWorker worker = this;
    executor.submit(new Runnable() {

      @Override
      public final void run() {
        TaskQueue.logDebug(TaskQueueWorker.class, worker.queueName, "starting ...");

        while (true) {
          RetryPolicy.ServerResult serverResult;
          final QueueCallback callback = worker.callback;
          TaskQueue.logDebug(TaskQueueWorker.class, worker.queueName, "running ...");
          TaskProcessor.TaskResult taskResult = new TaskProcessor(worker.context, worker.store, worker.listener).process();
          serverResult = taskResult.serverResult;
          TaskQueue.logDebug(TaskQueueWorker.class, worker.queueName, "process tasks, result=%s", taskResult);
          long delaySeconds;
          if (taskResult.delaySeconds > 0L) {
            // Example: the offline result's 240000 stays 240000, while any value above 3600000 is
            // cut to 3600000.
            delaySeconds = Math.min(taskResult.delaySeconds, 60L * 1000L * 60L);
            TaskQueue.logDebug(TaskQueueWorker.class, worker.queueName, "using server delay: %d seconds", delaySeconds);
          } else {
            // Every processor result except the offline one carries -1, so those results take
            // their wait from the retry policy for this server result.
            delaySeconds = worker.retryPolicy.getDelay(taskResult.serverResult);
          }
          // Counting and waiting both happen under the lock. An insert that arrives after the
          // counts therefore blocks until wait releases the lock, and its notifyAll then wakes
          // this thread.
          synchronized (worker.lock) {
            final int unprocessed = worker.store.count(TaskState.UNPROCESSED_STATES);
            TaskQueue.runOnMain(new Runnable() {

              @Override
              public void run() {
                worker.listener.onUnprocessedCount(worker.queueName, unprocessed);
              }

            });
            TaskQueue.logDebug(TaskQueueWorker.class, worker.queueName, "unprocessed count: %d", unprocessed);
            final int pending = worker.store.count(new TaskState[] {TaskState.PENDING});
            TaskQueue.logDebug(TaskQueueWorker.class, worker.queueName, "pending count: %d", pending);
            // Example: SUCCESS with 3 pending tasks loops again at once, while SUCCESS with 0
            // pending, or any failure, waits for delaySeconds.
            boolean tryNow = (serverResult == RetryPolicy.ServerResult.SUCCESS && pending != 0);
            if (!tryNow) {
              worker.serviceUnavailable = serverResult == RetryPolicy.ServerResult.SERVICE_UNAVAILABLE;
              worker.waitForInterval(delaySeconds);
              worker.serviceUnavailable = false;
              TaskQueue.logDebug(TaskQueueWorker.class, worker.queueName, "finished waiting");
            }
          }
        }
      }

    });
  }

  /**
   * The caller must hold lock, as Object.wait requires. The wait releases the lock and ends on
   * timeout or notifyAll. A value of 0 waits until notified, and a negative value throws
   * IllegalArgumentException. An interrupt is swallowed, so the loop simply starts its next pass.
   */
  final void waitForInterval(final long ms) {
    try {
      TaskQueue.logDebug(TaskQueueWorker.class, queueName, "waiting for interval: %d", ms);
      lock.wait(ms);
    } catch (InterruptedException ex) {
      // pass
    }
  }

  /**
   * The insert and the wake-up happen under one lock, so the row is stored before the loop is
   * woken; startWorker re-enters the same monitor, which Java allows.
   */
  final void insert(final ContentValues values) {
    synchronized (lock) {
      TaskQueue.logDebug(TaskQueueWorker.class, queueName, "inserting ...");
      store.insert(values);
      startWorker();
    }
  }

}
