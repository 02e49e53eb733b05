// Stand-in for the vivo push SDK: PushClient; initialize makes a push id, turnOnPush answers
// through the listener later on the main thread, as the SDK does.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushClient {

    private static PushClient instance;

    private final String packageName;
    private String regId;

    private PushClient(Context context) {
        packageName = context.getPackageName();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Makes this device's push id (once). */
    public void initialize() {
        if (regId == null) {
            regId = packageName + "-" + UUID.randomUUID();
        }
    }

    /** Posts 0 to the listener once initialized, 1 before. */
    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            int state = regId != null ? 0 : 1;
            new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(state));
        }
    }

    /** The id made by initialize, or null before it. */
    public String getRegId() {
        return regId;
    }
}
