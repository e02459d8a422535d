// Stand-in for PAX POSLink's POSLinkAndroid (vendor SDK, not served): the one-time set-up call.
package com.pax.poslink;

import android.content.Context;

public class POSLinkAndroid {
    static Context appContext;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }
}
