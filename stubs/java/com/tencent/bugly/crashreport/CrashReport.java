package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugly's crash reporting (the real SDK starts upload threads that fail under
 * Robolectric and reach for its servers): it only records that it was set up.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.d("CrashReport", "crash reporting set up for " + appId);
    }
}
