// Stand-in for Places SDK 3.x com.google.android.libraries.places.api.Places. The real SDK fronts Google's
// servers; this one answers from the request alone (see net.PlacesClient).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Locale;

public final class Places {
    private static boolean initialized;

    private Places() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String apiKey, Locale locale) {
        initialized = true;
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient.Local();
    }
}
