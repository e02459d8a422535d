/*
 * Reads the current connectivity from the system ConnectivityManager and stores it as CONNECTED or
 * DISCONNECTED under the "connectionState" key in the default shared preferences;
 * TaskQueue.refresh calls it before starting its worker.
 */
package com.calvotro.taskqueue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

final class NetworkStatePersister {

  enum ConnectionState {
    CONNECTED,
    DISCONNECTED,
    UNKNOWN
  }

  private final Context context;
  private final SharedPreferences prefs;

  NetworkStatePersister(final Context context) {
    this.context = context;
    this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
  }

  final void updateConnectionState() {
    ConnectivityManager connMan = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connMan.getActiveNetworkInfo();
    // getActiveNetworkInfo returns null when no network is active, and that is treated the same as
    // a network that is not connected.
    boolean isConnected = (networkInfo != null && networkInfo.isConnected());
    ConnectionState connectionState =
        isConnected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    // The enum name is stored so it can be read back with valueOf; apply updates memory at once
    // and writes to disk in the background.
    prefs.edit().putString("connectionState", connectionState.name()).apply();
  }

}
