// Stand-in for Sunmi devicesdk's DeviceManager (vendor SDK, not served): the link to the Sunmi
// Device Manager app, whose settings screen it opens when that app is installed.
package com.sunmi.devicesdk.core;

import android.content.Context;
import android.content.Intent;

public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private static final String APP = "com.sunmi.devicemanager";

    private Context context;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void initialization(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void startSettingActivity() {
        if (context == null) return;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(APP);
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
