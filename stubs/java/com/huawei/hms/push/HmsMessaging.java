// Stand-in for the Huawei HMS push SDK: HmsMessaging; it only records (logs) the auto-init switch.
package com.huawei.hms.push;

import android.content.Context;
import android.util.Log;

public class HmsMessaging {

    private static HmsMessaging instance;

    private boolean autoInitEnabled;

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
        Log.d("HmsMessaging", "auto init " + autoInitEnabled);
    }
}
