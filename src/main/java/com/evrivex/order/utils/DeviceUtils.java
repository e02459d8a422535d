/*
 * Reads device identity and hardware facts: an ID for matching this device, a model string, a
 * printer connection label, whether the inner printer is present, and a display density override
 * that scales dp-based UI to a fixed design width. getSN and getSerial use different sources at
 * each platform level, so their results are not interchangeable; isSelfSn compares against getSN.
 * The identity lookups absorb their failures and fall back to another value or an empty one.
 */
package com.evrivex.order.utils;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.orhanobut.logger.Logger;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.lang.reflect.Method;

public class DeviceUtils {
    public static String getSN() {
        String serial;
        try {
            // Above P the value is the Android ID setting, from O through P it is
            // Build.getSerial(), which throws SecurityException without phone-state permission,
            // and on older releases it is Build.SERIAL. Any exception falls back to the Android ID
            // lookup.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                String ANDROID_ID = Settings.System.getString(AppManager.getApplication().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                serial = ANDROID_ID;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
        } catch (Exception e) {
            serial = Settings.System.getString(AppManager.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return serial;
    }

    public static boolean isSelfSn(String sn){
        if (TextUtils.isEmpty(sn)){
            return false;
        }
        // TextUtils.equals treats two nulls as equal, but the empty check above returns false
        // first, so a null getSN never matches.
        return TextUtils.equals(sn,getSN());
    }

    public static String getPrinterType(int type) {
        // type is matched as a single flag value, so a combination such as 0x06 falls through to
        // the unknown label. The remote, inner, serial and unknown labels come from string
        // resources; the others are fixed text.
        switch (type) {
            case 0x01:
                return ResourcesUtils.getString(R.string.remote);
            case 0x02:
                return "WIFI";
            case 0x04:
                return "USB";
            case 0x08:
                return "BLUETOOTH";
            case 0x010:
                return ResourcesUtils.getString(R.string.inner);
            case 0x20:
                return ResourcesUtils.getString(R.string.serial);
            default:
                return ResourcesUtils.getString(R.string.unknown);
        }
    }

    public static void updateDensity(Context context) {
        // A one-element array lets the callback below replace the scaled density captured here.
        final float[] scaledDensityHolder = new float[1];
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float defaultDensity = metrics.density;
        float defaultDensityDpi = metrics.densityDpi;
        scaledDensityHolder[0] = metrics.scaledDensity;
        Logger.d("updateDensity: " + metrics + " " + metrics.densityDpi);
        // The callback only refreshes the holder after a font-scale change. The target values
        // below are computed once per call, so a later change does not re-run the override.
        context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Logger.d("updateDensity: ==" + context.getResources().getDisplayMetrics().scaledDensity);
                if (newConfig != null && newConfig.fontScale > 0) {
                    scaledDensityHolder[0] = context.getResources().getDisplayMetrics().scaledDensity;
                }
            }

            @Override
            public void onLowMemory() {

            }

        });

        // Scales density so that the screen width maps to a fixed design width: a 1920 px wide
        // screen gives 1920/1920 * 23/16 = 1.4375, so 1 dp is 1.4375 px and densityDpi becomes 230
        // after truncation.
        float targetDensity =(1f*metrics.widthPixels / 1920)  * (23f / 16f);//view resource设计稿 比例
        // Preserves the font-scale ratio: with scaledDensity 2.6 and density 2.0, a ratio of 1.3,
        // the target scaled density is 1.3 * 1.4375 = 1.86875.
        float targetScaledDensity = scaledDensityHolder[0] / defaultDensity * targetDensity;
        int targetDensityDpi = (int) (targetDensity * 160);

        metrics.density = targetDensity;
        metrics.scaledDensity = targetScaledDensity;
        metrics.densityDpi = targetDensityDpi;

        DisplayMetrics applicationDisplayMetrics = context.getResources().getDisplayMetrics();
        applicationDisplayMetrics.density = targetDensity;
        applicationDisplayMetrics.scaledDensity = targetScaledDensity;
        applicationDisplayMetrics.densityDpi = targetDensityDpi;

        Logger.d("updateDensity: " + targetDensity + " " + targetScaledDensity + " " + targetDensityDpi + " " + defaultDensity + " "
                + scaledDensityHolder[0] + " " + defaultDensityDpi);

    }

    /**
     * 获取设备名称  返回 null 显示为 model
     * @param context Context
     * @return String
     */
    public static String getDeviceName(Context context) {
        // Reads the Bluetooth device name from secure settings and falls back to Build.MODEL when
        // it is unset or empty.
        String name = Settings.Secure.getString(context.getContentResolver(),
                "bluetooth_name");
        if (TextUtils.isEmpty(name)) {
            return Build.MODEL;
        }
        return name;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        StringBuilder deviceModel = new StringBuilder();
        try {
            // An empty serial from getSerial still adds the _SN: suffix, with nothing after it.
            deviceModel.append(Build.MANUFACTURER)
                    .append("_")
                    .append(Build.MODEL).append("_")
                    .append("Android Version:")
                    .append(Build.VERSION.RELEASE)
                    .append("_SN:").append(getSerial());
        } catch (Exception e) {
            deviceModel = new StringBuilder();
            deviceModel.append(Build.MANUFACTURER)
                    .append("_")
                    .append(Build.MODEL).append("_")
                    .append("Android Version:")
                    .append(Build.VERSION.RELEASE);
        }
        return deviceModel.toString();
    }

    /**
     * Reads the serial through reflection on the hidden SystemProperties.get. From R onward it
     * uses a vendor-specific property, from O up to R Build.getSerial(), and on older releases
     * ro.serialno. Any failure, such as a missing permission, leaves "".
     */
    public static String getSerial() {
        String serial = "";
        try {
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                serial = (String) get.invoke(c, "ro.sunmi.serial");
            }else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Build.getSerial();
            } else {
                //noinspection JavaReflectionInvocation
                serial = (String) get.invoke(c, "ro.serialno");
            }
        } catch (Exception ignored) {

        }
        return serial;
    }

    /**
     * Always returns false, whatever the context.
     */
    public static boolean isHaveFaceCamera(Context context){
        return false;
    }

    public static boolean hasInnerPrinter(){
        // A missing service means no inner printer, and a state of 505 from updatePrinterState
        // also counts as absent; any exception from the query counts as present.
        SunmiPrinterService innerPrinter = AppManager.getPrinterService();
        if (innerPrinter == null){
            return false;
        }
        try {
            int state = innerPrinter.updatePrinterState();
            if (state == 505){
                return false;
            }
        }catch (Exception e){
            return true;
        }
        return true;
    }
}
