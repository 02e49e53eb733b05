// Stand-in for the Umeng analytics SDK: MobclickAgent; it records nothing, it only logs.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.d(TAG, "page collection " + mode);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "profile sign-off");
    }

    public static void onKillProcess(Context context) {
        Log.d(TAG, "kill process");
    }
}
