package com.evrivex.order.utils;

import android.util.Log;

import com.evrivex.order.app.AppManager;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own log lines: logcat, and a daily dump file for the lines asked to be kept.
 */
public class LogUtils {

    private static final String TAG = "POS";

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void dumpLog(String msg) {
        dumpLog(msg, false);
    }

    /**
     * @param toFile true also appends the line, with its time, to files/log/dump_yyyyMMdd.txt
     */
    public static void dumpLog(String msg, boolean toFile) {
        Log.i(TAG, String.valueOf(msg));
        if (!toFile) return;
        try {
            File dir = new File(AppManager.getAppContext().getFilesDir(), "log");
            if (!dir.exists()) dir.mkdirs();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            try (FileWriter writer = new FileWriter(new File(dir, "dump_" + day + ".txt"), true)) {
                writer.write(getCurTimeStr() + " " + msg + "\n");
            }
        } catch (Exception e) {
            Log.w(TAG, "dumpLog", e);
        }
    }

    /**
     * @return the current time as "yyyy-MM-dd HH:mm:ss.SSS"
     */
    public static String getCurTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
