// Stand-in for the Heytap (OPPO) push SDK 2.x: HeytapPushManager; register answers at once with a
// new push id through the callback, on the caller's thread.
package com.heytap.msp.push;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

import org.json.JSONObject;

import java.util.UUID;

public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
        Log.d("HeytapPushManager", "init debug=" + debug);
    }

    /**
     * Calls onRegister(0, id), the id made from the app key and a random UUID.
     */
    public static void register(Context context, String appKey, String appSecret, JSONObject extras,
                                ICallBackResultService callback) {
        if (callback != null) {
            callback.onRegister(0, appKey + "-" + UUID.randomUUID());
        }
    }
}
