/*
 * Decides whether the redesigned payment visuals apply. The design name is resolved at most once
 * per process into a static cache, from shared preferences or else from loaded terminal
 * parameters, which are then persisted through saveDesign. The result is true only on API levels
 * above 20 when the cached name equals Themes.AVOCADO's name.
 */
package com.calvotro.common.util;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.calvotro.common.log.LogFacade;
import com.calvotro.core.api.terminal.fd40.TerminalParams;
import com.calvotro.core.api.terminal.fd40.responses.TerminalParamsResponse;
import com.calvotro.sdk.v1.configuration.Themes;
import com.calvotro.server.terminal.TerminalParamsLoader;

public final class RedesignTheme {

    /**
     * Null means unresolved. It stays null when neither preferences nor terminal params give a
     * value, so each later call retries the loader.
     */
    private static String cachedDesign = null;

    private RedesignTheme() {
    }


    public static boolean isRedesignEnabled(Context context) {
        if (cachedDesign == null) {
            String savedDesign = PreferenceManager.getDefaultSharedPreferences(context).getString("paymentVisualRedesign", null);
            if (savedDesign == null) {
                TerminalParamsLoader terminalParamsLoader = new TerminalParamsLoader(context);
                TerminalParamsResponse response = terminalParamsLoader.loadResponse();
                TerminalParams terminalParams = null;
                if (response != null) {
                    terminalParams = response.terminalParams;
                }
                if (terminalParams == null) {
                    LogFacade.logDebug(RedesignTheme.class, "No design theme without TerminalParams");
                } else {
                    String design = terminalParams.getParam(TerminalParams.Param.PAYMENT_VISUAL_REDESIGN);
                    // An empty param is stored as DEFAULT's name, so later calls skip the loader
                    // and return false.
                    if (TextUtils.isEmpty(design)) {
                        design = Themes.DEFAULT.name();
                    }

                    saveDesign(context, design);
                }
            } else {
                cachedDesign = savedDesign;
            }

            // On the loader path this logs savedDesign as null, even when a design was just saved.
            LogFacade.logDebug(RedesignTheme.class, "Get design version from shared preferences: %s=%s", "paymentVisualRedesign", savedDesign);
        }

        // SDK_INT above 20 means API 21 or newer.
        return Build.VERSION.SDK_INT > 20 && Themes.AVOCADO.name().equals(cachedDesign);
    }

    /**
     * apply writes the preference asynchronously, while the cache is updated immediately, so the
     * current process sees the new design at once.
     */
    private static void saveDesign(Context context, String design) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("paymentVisualRedesign", design)
                .apply();

        cachedDesign = design;
        LogFacade.logDebug(RedesignTheme.class, "Saved design version in shared preferences: %s=%s", "paymentVisualRedesign", design);
    }
}
