package com.calvotro.taskqueue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Keeps the persisted connection state current while the process runs (started once, by the first
 * queue).
 */
final class ConnectivityMonitor {
  private static boolean started;

  private ConnectivityMonitor() {
  }

  static synchronized void start(Context context) {
    if (started) return;
    started = true;
    final Context app = context.getApplicationContext();
    app.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context c, Intent intent) {
        new NetworkStatePersister(app).updateConnectionState();
      }
    }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }
}
