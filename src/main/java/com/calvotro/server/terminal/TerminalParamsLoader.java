package com.calvotro.server.terminal;

import android.content.Context;
import android.preference.PreferenceManager;
import com.calvotro.core.api.terminal.fd40.responses.TerminalParamsResponse;
import com.google.gson.Gson;

/**
 * Loads the last terminal parameters response kept on the device (JSON under "terminalParamsResponse"
 * in the default preferences); null when none was kept.
 */
public class TerminalParamsLoader {
    private final Context context;

    public TerminalParamsLoader(Context context) {
        this.context = context;
    }

    public TerminalParamsResponse loadResponse() {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("terminalParamsResponse", null);
        return json == null ? null : new Gson().fromJson(json, TerminalParamsResponse.class);
    }
}
