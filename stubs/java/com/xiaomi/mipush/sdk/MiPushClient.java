// Stand-in for the Xiaomi push SDK: MiPushClient; registering only records (logs) the call.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        Log.d("MiPushClient", "registerPush " + appId);
    }
}
