// Stand-in for the Umeng common SDK: UMConfigure, analytics set-up; it only logs (when enabled).
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String appKey, String channel) {
        log("preInit " + appKey + " " + channel);
    }

    public static void setProcessEvent(boolean enabled) {
        log("setProcessEvent " + enabled);
    }

    /**
     * Unlike Umeng's SDK, which starts analytics here, this stub only logs the call.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        log("init " + appKey + " " + channel + " " + deviceType);
    }

    static void log(String message) {
        if (logEnabled) {
            Log.d("UMConfigure", message);
        }
    }
}
